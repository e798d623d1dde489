/*
 * Shows one task, identified by the TASK_ID intent extra. The details are loaded from the server
 * and bound into the views, and a CompletionDialog report refreshes them. regiterUI wires the
 * views, reads the TASK_ID, ID and TYPE extras, starts the detail request and the
 * notification-marking calls, and picks the heading and delete-row visibility from TYPE. When the
 * response arrives, bindTaskDetails fills the views, and for completed tasks it hides the schedule
 * and report buttons. onClick sends each button to another screen or dialog, passing the intent's
 * TASK_ID. The archive/delete dialog chain ends in archiveTask or deleteTask, which close the
 * screen on success. DatePickerFragment picks a date and hands it to CheckSheduleDialog.
 */
package in.fensaro.teamtask.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.dialog.CheckSheduleDialog;
import in.fensaro.teamtask.dialog.CompletionDialog;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.ApiConfig;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.DissmisLitsner;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TaskDetails extends AppCompatActivity implements View.OnClickListener {
    private TextView tvHeading, tvTite, tvTask, tvStatus, tvTargetDate, tvTargetTime;
    private TextView tvAssignDate, tvAssignby,tvCompetionReport;
    /**
     * Label and reference-number views; the label text changes from its layout value to "Assigned
     * To" for completed tasks.
     */
    TextView tvLableAssignby, tvRefNumber;
    private ImageView imgImage, imgAttachment;
    private Button btnSetShedule, btnSendReport, btnMessage, btnHistory, btnNotes, btnDelete;
    LinearLayout layDelete;
    Apicall apicall;
    private Retrofit retrofit;
    /**
     * Photo path from the last detail response; empty until one arrives. The imgImage click
     * handler reads it at click time.
     */
    String image = "";
    /**
     * Attachment file name from the last detail response; the attachment click listener reads this
     * field when tapped, not when it was set.
     */
    String fileName = "";
    /**
     * Holds the option dialog so the radio-group listener, which runs later, can dismiss it.
     */
    AlertDialog archiveDeleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        regiterUI();
    }

    private void regiterUI() {
        // Builds the Apicall proxy once; every network method of this activity uses the apicall
        // field, so it must be set before any request below.
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
        tvRefNumber = findViewById(R.id.tvRefNumber);
        tvAssignDate = findViewById(R.id.tvAssignDate);
        layDelete = findViewById(R.id.layDelete);
        tvLableAssignby = findViewById(R.id.tvLableAssignby);
        tvCompetionReport=findViewById(R.id.tvCompetionReport);
        tvHeading = findViewById(R.id.tvHeading);
        tvTite = findViewById(R.id.tvTite);
        tvTask = findViewById(R.id.tvTask);
        tvStatus = findViewById(R.id.tvStatus);
        imgImage = findViewById(R.id.imgImage);
        imgAttachment = findViewById(R.id.imgAttachment);
        tvTargetDate = findViewById(R.id.tvTargetDate);
        tvTargetTime = findViewById(R.id.tvTargetTime);
        tvAssignby = findViewById(R.id.tvAssignby);
        btnSendReport = findViewById(R.id.btnSendReport);
        btnSetShedule = findViewById(R.id.btnSetShedule);
        btnMessage = findViewById(R.id.btnMessage);
        btnNotes = findViewById(R.id.btnNotes);
        btnHistory = findViewById(R.id.btnHistory);
        btnDelete = findViewById(R.id.btnDelete);
        // Each view goes through safeClick, so a layout lacking one of these ids does not throw on
        // setOnClickListener.
        safeClick(btnSendReport, this);
        safeClick(btnSetShedule, this);
        safeClick(btnMessage, this);
        safeClick(btnHistory, this);
        safeClick(btnNotes, this);
        safeClick(imgImage, this);
        safeClick(btnDelete, this);
        safeClick(tvCompetionReport, this);
        
        Intent intent = getIntent();
        String taskId = intent != null ? intent.getStringExtra("TASK_ID") : null;
        String notifId = intent != null ? intent.getStringExtra("ID") : null;
        String type = intent != null ? intent.getStringExtra("TYPE") : null;

        // A missing TASK_ID becomes "" for the detail request and both notification calls. The
        // onClick handlers still read the raw extra, which may be null.
        if (taskId == null) taskId = "";

        getTaskDetails(taskId);
        // The value "Not Require" means no notification record needs marking, so only real ids
        // reach updateNotification.
        if (notifId != null && !"Not Require".equalsIgnoreCase(notifId)) {
            updateNotification(taskId, notifId);
        }
        // Runs for every launch, regardless of TYPE or the ID extra.
        updateNewNotification(taskId);
        if (type == null) type = "";
        // Only NOTIFICATION shows the delete row. An unknown or empty TYPE keeps the heading from
        // the layout and hides the row.
        switch (type) {
            case "NEW_TASK":
                if (tvHeading != null) tvHeading.setText(getString(R.string.new_task_assigned));
                if (layDelete != null) layDelete.setVisibility(View.GONE);
                break;
            case "NOTIFICATION":
                if (tvHeading != null) tvHeading.setText("New Notification");
                if (layDelete != null) layDelete.setVisibility(View.VISIBLE);
                break;
            case "NEW_CHAT":
                if (tvHeading != null) tvHeading.setText("New Messages");
                if (layDelete != null) layDelete.setVisibility(View.GONE);
                break;
            default:
                if (layDelete != null) layDelete.setVisibility(View.GONE);
                break;
        }
    }

    private void safeClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

     /**
      * Sends org id, user id and task id from InternalStorage as a map. A successful body goes to
      * bindTaskDetails. A non-success code, a null body, a binding exception or a network failure
      * each show the same error toast.
      */
     private void getTaskDetails(String taskID) {
        HashMap<String, String> hasMap = new HashMap<>();
        hasMap.put("orgID", InternalStorage.getmInstance(this).getOrgId());
        hasMap.put("userID", InternalStorage.getmInstance(this).getUserId());
        hasMap.put("task_id", taskID);
        Call<Mtask.Data> dataCall = apicall.getTaskDetails(hasMap);
        dataCall.enqueue(new Callback<Mtask.Data>() {
            @Override
            public void onResponse(Call<Mtask.Data> call, Response<Mtask.Data> response) {
                // The response may arrive after the user has left; returning early avoids toasts
                // and view updates on a finishing activity.
                if (isFinishing()) return;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        bindTaskDetails(response.body());
                    } catch (Exception e) {
                        Toast.makeText(TaskDetails.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TaskDetails.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Mtask.Data> call, Throwable t) {
                if (isFinishing()) return;
                Toast.makeText(TaskDetails.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

   /**
    * Null fields from the response become empty strings, so setText never receives null. The
    * method is also rerun after a completion report, so each call overwrites the previous values.
    */
   private void bindTaskDetails(Mtask.Data body) {
        if (tvTite != null) tvTite.setText(getString(R.string.title_with_label, body.getTitle() != null ? body.getTitle() : ""));
        if (tvTask != null) tvTask.setText(body.getTask_detail() != null ? body.getTask_detail() : "");
        if (tvRefNumber != null) tvRefNumber.setText(body.getTask_id() != null ? body.getTask_id() : "");
        if (tvStatus != null) tvStatus.setText(body.getTaskstatus() != null ? body.getTaskstatus() : "");
        if (tvAssignby != null) tvAssignby.setText(body.getAssigned_byname() != null ? body.getAssigned_byname() : "");
        // For a completed task the assignee row switches from the assigner's name to the
        // assignee's name, and the report-viewing link appears in place of the schedule and report
        // buttons.
        if (body.getTaskstatus()!=null && body.getTaskstatus().equalsIgnoreCase("completed")){
            if (btnSetShedule != null) btnSetShedule.setVisibility(View.GONE);
            if (tvLableAssignby != null) tvLableAssignby.setText("Assigned To");
            if (btnSendReport != null) btnSendReport.setVisibility(View.GONE);
            if (tvAssignby != null) tvAssignby.setText(body.getAssigned_to_name() != null ? body.getAssigned_to_name() : "");
            if (tvCompetionReport != null) tvCompetionReport.setVisibility(View.VISIBLE);
        }
        image = body.getPhoto() != null ? body.getPhoto() : "";
        fileName = body.getFilename() != null ? body.getFilename() : "";

        String targetDateTime = body.getDeadline_time();
        String assignDateTime = body.getCreatedon();
        // The all-zero placeholder makes a missing deadline reach the "0000-00-00" check below,
        // which shows no_target_date instead of a formatted date.
        if (targetDateTime == null || targetDateTime.isEmpty()) targetDateTime = "0000-00-00 00:00:00";
        if (assignDateTime == null || assignDateTime.isEmpty()) assignDateTime = "0000-00-00 00:00:00";

        // The value splits on runs of whitespace, so "<date>  <time>" gives two items; a value
        // with no space gives one, and targetTime then falls back to "00:00:00".
        List<String> deadlineDateTime = Arrays.asList(targetDateTime.trim().split("\\s+"));
        List<String> assignDateList = Arrays.asList(assignDateTime.trim().split("\\s+"));


        String targetDate = deadlineDateTime.get(0);
        String assignDate = assignDateList.get(0);
        String targetTime = deadlineDateTime.size()> 1 ?deadlineDateTime.get(1) : "00:00:00";
         
        // A changeDate failure is caught and logged. Views set before the failing call keep their
        // new text; later ones keep the old text.
        try {
             if (tvTargetDate != null) {
                if (targetDate.equalsIgnoreCase("0000-00-00")) {
                    tvTargetDate.setText(getString(R.string.no_target_date));
                } else {
                    tvTargetDate.setText(AppConstant.changeDate(targetDate));
                }
            }
            if (tvAssignDate != null) tvAssignDate.setText(AppConstant.changeDate(assignDate));
            if (tvTargetTime != null) tvTargetTime.setText(targetTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

         if (imgAttachment != null) {
            // An empty file name hides the attachment icon. Otherwise a tap opens BrowserActivity
            // with the asset URL built from fileName.
            if (fileName.isEmpty()) {
                imgAttachment.setVisibility(View.GONE);
            } else {
                imgAttachment.setVisibility(View.VISIBLE);
                imgAttachment.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent attachmentIntent = new Intent(TaskDetails.this, BrowserActivity.class);
                        attachmentIntent.putExtra("URL", ApiConfig.teamTaskAssetUrl(fileName));
                        startActivity(attachmentIntent);
                    }
                });
            }
        }
        
         if (imgImage != null) {
            if (image.isEmpty()) {
                imgImage.setVisibility(View.GONE);
            } else {
                imgImage.setVisibility(View.VISIBLE);
                try {
                    // Glide is given the application context, and any exception from starting the
                    // load is swallowed, so a bad photo path leaves the placeholder or a blank
                    // image instead of aborting the bind.
                    Glide.with(getApplicationContext())
                            .load(ApiConfig.teamTaskAssetUrl(image))
                            .centerCrop()
                            .placeholder(R.drawable.ic_image_black_24dp)
                            .into(imgImage);
                } catch (Exception e) {
                    // Ignore image load errors
                }
            }
        }
    }
    /**
     * Reports the task id to the server with no user id. Both callbacks are empty, so the outcome
     * never affects the screen.
     */
    private void updateNewNotification(String taskID) {
        Call<CommonResponce> dataCall = apicall.updateNewNotification(taskID);
        dataCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    
    /**
     * Marks the notification for the stored user. Fire-and-forget like updateNewNotification.
     */
    private void updateNotification(String taskID, String id) {
        // Sends the task id, the stored user id and the notification id from the ID extra. Like
        // updateNewNotification, it ignores the result.
        Call<CommonResponce> dataCall = apicall.udateNotification(taskID, InternalStorage.getmInstance(this).getUserId(), id);
        dataCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
   	// Every branch reads TASK_ID straight from the launching intent, so it can be null when the
   	// extra was missing.
   	Intent intentInfo = getIntent();
        switch (v.getId()) {
            case R.id.btnHistory:
            	 Intent intent = new Intent(getApplicationContext(), MainContainer.class);
                intent.putExtra("TYPE", "HISTORY");
               	intent.putExtra("TASK_ID", intentInfo.getStringExtra("TASK_ID"));
                startActivity(intent);
                break;
            case R.id.btnDelete:
            	// The status argument is always "Completed" here, so the archive choice always
            	// leads to the confirm prompt from this button.
            	showArchiveDeleteDialog(intentInfo.getStringExtra("TASK_ID"),"Completed");
                break;
            case R.id.btnMessage:
                Intent messageIntent = new Intent(this, ChatBox.class);
                messageIntent.putExtra("TASK_ID", intentInfo.getStringExtra("TASK_ID"));
                startActivity(messageIntent);
                break;

            case R.id.btnNotes:
                Intent NotesIntent = new Intent(this, NotePadActivity.class);
                NotesIntent.putExtra("TASK_ID", intentInfo.getStringExtra("TASK_ID"));
                startActivity(NotesIntent);
                break;

            case R.id.imgImage:
                Intent browserIntent = new Intent(this, BrowserActivity.class);
                browserIntent.putExtra("URL", ApiConfig.teamTaskAssetUrl(image));
                startActivity(browserIntent);
                break;

            case R.id.btnSendReport:
                // Dismissing the report dialog reloads the details, so a task that became
                // completed switches to the completed layout without reopening the screen.
                CompletionDialog fragment = new CompletionDialog(new DissmisLitsner() {
                    @Override
                    public void onDissmis() {
                        Intent intentInfo = getIntent();
                        getTaskDetails(intentInfo.getStringExtra("TASK_ID"));
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("DATE", "date");
                bundle.putString("TASK_ID", intentInfo.getStringExtra("TASK_ID"));
                bundle.putString("TYPE", "NEW");
                fragment.setArguments(bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // An earlier dialog with the same "dialog" tag is removed in the same transaction,
                // so two report dialogs never stack. addToBackStack lets Back pop the new one.
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                fragment.show(ft, "dialog");
                break;
            case R.id.tvCompetionReport:
                Intent competionIntent = new Intent(getApplicationContext(), MainContainer.class);
                competionIntent.putExtra("TYPE", "COMPLETION");
                competionIntent.putExtra("TASK_ID", intentInfo.getStringExtra("TASK_ID"));
                startActivity(competionIntent);
                break;

            case R.id.btnSetShedule:
                Intent schedulIntent = getIntent();
                // The task id travels to the date picker so its onDateSet can pass it on to the
                // schedule dialog.
                DialogFragment start = new DatePickerFragment(schedulIntent.getStringExtra("TASK_ID"));
                FragmentManager manager = getSupportFragmentManager();
                start.show(manager, "datePicker");
                break;

            default:
                break;
        }
    }

    private void checkDate() {
    }


    /**
     * Inflates a two-option radio layout into a plain dialog. Picking an option dismisses that
     * dialog and opens a non-cancelable confirm prompt; only "Yes" starts the archive or delete
     * request. Archiving is allowed only when status equals "Completed", ignoring case; any other
     * status shows a notice instead.
     */
    private void showArchiveDeleteDialog(String taskID,String status) {
        View view = LayoutInflater.from(this).inflate(R.layout.daiog_seection, null);
        RadioGroup rgAbsence = view.findViewById(R.id.rgAbsence);
        RadioButton rbArchive = view.findViewById(R.id.rbArchive);
        RadioButton rbDelete = view.findViewById(R.id.rbDelete);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        rgAbsence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rbArchive:
                        // archiveDeleteDialog is assigned before show(), so it is set by the time a choice
                        // can fire.
                        archiveDeleteDialog.dismiss();
                        // status is compared ignoring case, so "completed" from another caller
                        // would also pass.
                        if (status.equalsIgnoreCase("Completed")) {
                            new androidx.appcompat.app.AlertDialog.Builder(TaskDetails.this).setTitle("").setCancelable(false).setMessage(R.string.confirm_archive).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    archiveTask(taskID);

                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            new androidx.appcompat.app.AlertDialog.Builder(TaskDetails.this).setTitle("").setCancelable(false).setMessage("Only COMPLETED TASKS Can Be Archived").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }

                        break;

                    case R.id.rbDelete:
                        archiveDeleteDialog.dismiss();
                        new androidx.appcompat.app.AlertDialog.Builder(TaskDetails.this).setTitle("").setCancelable(false).setMessage("All data will be deleted for ever, \nAre you sure to delete this task?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                deleteTask(taskID);

                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                }
            }
        });
        alert.setView(view);
        // Creation and assignment happen before show(), since the radio listener dismisses this
        // field.
        archiveDeleteDialog = alert.create();
        archiveDeleteDialog.setTitle("");
        archiveDeleteDialog.show();
    }

    /**
     * Posts the task id. Any HTTP success code shows a toast and closes the screen. Error codes
     * and network failures change nothing on screen.
     */
    public void deleteTask(String taskID) {
        HashMap<String, String> hasMap = new HashMap<>();
        hasMap.put("task_id", taskID);
        Call<CommonResponce> responceCall = apicall.deleteTask(hasMap);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(TaskDetails.this, "Task Deleted Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
            }
        });
    }
    /**
     * Same flow as deleteTask, but with the archive endpoint and message. The screen only closes
     * on an HTTP success code.
     */
    public void archiveTask(String taskID) {
        HashMap<String, String> hasMap = new HashMap<>();
        hasMap.put("task_id", taskID);
        Call<CommonResponce> responceCall = apicall.archiveTask(hasMap);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(TaskDetails.this, "Task Archive Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
            }
        });
    }

    /**
     * A DialogFragment that shows a date picker and then opens CheckSheduleDialog with the chosen
     * date. The task id is kept in the arguments bundle as well as the field; the no-argument
     * constructor is what the framework uses to re-create the fragment, and onCreateDialog
     * restores taskID from the arguments then.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        String taskID;

        public DatePickerFragment() {
        }

        public DatePickerFragment(String taskID) {
            this.taskID = taskID;
            Bundle args = new Bundle();
            args.putString("TASK_ID", taskID);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Re-reads the id from the arguments, since after re-creation the field set by the
            // one-argument constructor is gone.
            if (getArguments() != null) taskID = getArguments().getString("TASK_ID");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog d = new DatePickerDialog(getActivity(), this, year, month, day);
            d.getDatePicker();
            // The minimum is the current moment, so days before today cannot be chosen; today
            // remains selectable.
            d.getDatePicker().setMinDate(System.currentTimeMillis());
            return d;
        }

        /**
         * DatePicker months start at 0, hence month + 1. The "00" pattern pads to two digits. For
         * example, day 5 and month index 2 in year Y give "05/03/Y" for display and "Y-03-05" as
         * SCHEDULED_DATE.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String date = decimalFormat.format(Double.valueOf(day)) + "/" + decimalFormat.format(Double.valueOf((month + 1))) + "/" + year;
            String SCHEDULED_DATE = year + "-" + decimalFormat.format(Double.valueOf((month + 1))) + "-" + decimalFormat.format(Double.valueOf(day));
            // The dismiss callback is empty, so closing the schedule dialog does not reload the
            // task details.
            CheckSheduleDialog fragment = new CheckSheduleDialog(new DissmisLitsner() {
                @Override
                public void onDissmis() {
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("DATE", date);
            bundle.putString("TASK_ID", taskID);
            bundle.putString("TYPE", "NEW");
            bundle.putString("SCHEDULED_DATE", SCHEDULED_DATE);
            fragment.setArguments(bundle);
            // The activity's fragment manager is used with the same "dialog" tag as the report
            // dialog, so an open report or schedule dialog is replaced rather than stacked.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            fragment.show(ft, "dialog");
        }
    }
}
