/*
 * Shows one task opened from a notification, identified by the TASK_ID extra of the launching
 * intent, and lets the user act on it. On creation it binds the views, then starts two
 * asynchronous Retrofit requests: one loads the task details and one sends the task ID to the
 * updateNewNotification endpoint. The details callback fills the views and stores the photo and
 * attachment names, which the click handlers later turn into asset URLs. Buttons open chat, notes
 * and history screens, a completion dialog, or a date picker that leads into a schedule dialog;
 * the completion and schedule paths reload the details when their dialog reports dismissal.
 * Archive and delete go through a chooser and a confirmation, call the server, and close the
 * screen on success.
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

/**
 * One listener serves every button and the task image; onClick dispatches on the view ID.
 */
public class NewTaskNotification extends AppCompatActivity implements View.OnClickListener {
    private TextView tvTite, tvSerialNo, tvRefNumber, tvAssignDate,
            tvTask, tvStatus,tvTargetDate,tvTargetTime,tvAssignby;
    private ImageView imgImage,imgAttachment;

    private Button btnSendReport, btnSetShedule, btnMessage, btnNotes, btnHistory,btnDelete;

    private Retrofit retrofit;
    Apicall apicall;
    /**
     * Hold the photo and attachment file names from the latest successful details response; the
     * click handlers read them at click time to build asset URLs.
     */
    String image="",fileName="";
    LinearLayout layDelete;
    /**
     * Kept as a field so the radio listener inside showArchiveDeleteDialog can close the chooser
     * it belongs to.
     */
    AlertDialog archiveDeleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.row_mtask);

        regiterUI();
    }

    private void regiterUI() {

        // The Apicall proxy has to exist before getTaskDetails and updateNewNotification run at
        // the end of this method.
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);

        tvSerialNo = findViewById(R.id.tvSerialNo);
        tvRefNumber = findViewById(R.id.tvRefNumber);
        tvAssignDate = findViewById(R.id.tvAssignDate);
        tvTite = findViewById(R.id.tvTite);
        tvTask = findViewById(R.id.tvTask);
        tvStatus = findViewById(R.id.tvStatus);
        imgImage = findViewById(R.id.imgImage);
        imgAttachment = findViewById(R.id.imgAttachment);
        layDelete = findViewById(R.id.layDelete);
        // The layout's own delete row stays hidden here; deletion is reached through btnDelete and
        // the chooser dialog instead.
        layDelete.setVisibility(View.GONE);
        tvTargetDate = findViewById(R.id.tvTargetDate);
        tvTargetTime = findViewById(R.id.tvTargetTime);
        tvAssignby = findViewById(R.id.tvAssignby);

        btnSendReport = findViewById(R.id.btnSendReport);
        btnSetShedule = findViewById(R.id.btnSetShedule);
        btnMessage = findViewById(R.id.btnMessage);
        btnNotes = findViewById(R.id.btnNotes);
        btnHistory = findViewById(R.id.btnHistory);
        btnDelete = findViewById(R.id.btnDelete);

        btnSendReport.setOnClickListener(this);
        btnSetShedule.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnNotes.setOnClickListener(this);
        imgImage.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // Both requests use the same TASK_ID extra and run in parallel; neither waits for the
        // other to finish.
        Intent intent = getIntent();
        getTaskDetails(intent.getStringExtra("TASK_ID"));
        updateNewNotification(intent.getStringExtra("TASK_ID"));
    }

    private void getTaskDetails(String taskID) {
        HashMap<String, String> map = new HashMap<>();
        // The details request is scoped by the organisation and user IDs held in InternalStorage,
        // plus the task ID.
        map.put("orgID", InternalStorage.getmInstance(this).getOrgId());
        map.put("userID", InternalStorage.getmInstance(this).getUserId());
        map.put("task_id", taskID);
        Call<Mtask.Data> dataCall = apicall.getTaskDetails(map);
        dataCall.enqueue(new Callback<Mtask.Data>() {
            @Override
            public void onResponse(Call<Mtask.Data> call, Response<Mtask.Data> response) {
                // Only a successful HTTP response updates the views; any other response leaves
                // them as laid out.
                if (response.isSuccessful()) {

                    tvTite.setText(getString(R.string.title_with_label,response.body().getTitle()));
                    // The serial number is fixed at 1 because this screen shows a single task.
                    tvSerialNo.setText("1");
                    tvRefNumber.setText(response.body().getTask_id());
                    tvTask.setText(response.body().getTask_detail());
                    tvStatus.setText(response.body().getTaskstatus());
                    // The raw deadline is shown first; the try block below replaces it with the
                    // formatted date when changeDate succeeds, and otherwise it stays.
                    tvTargetDate.setText(response.body().getDeadline_time());
                    image=response.body().getPhoto();
                    fileName=response.body().getFilename();
                    String deadlineTime = response.body().getDeadline_time();
                    response.body().getDeadline_time();
                    // Expects the deadline and created-on values as a date and a time separated by
                    // a space. For a value "D T", split gives ["D", "T"], so index 0 is the date
                    // and index 1 the time. For the created-on value only the date part is used.
                    List<String> targetDateList = Arrays.asList(deadlineTime.split(" "));
                    List<String> assignDateList = Arrays.asList(response.body().getCreatedon().split(" "));

                    String target_date = targetDateList.get(0);
                    String assign_date = assignDateList.get(0);
                    String time = targetDateList.get(1);
                    // Both conversions share one try block, so an exception from the first call
                    // leaves tvAssignDate unset as well as keeping the raw target text.
                    try {
                        tvTargetDate.setText(AppConstant.changeDate(target_date));
                        tvAssignDate.setText(AppConstant.changeDate(assign_date));
                    } catch (Exception emx){

                    }
                    tvTargetTime.setText(time);
                    tvAssignby.setText(response.body().getAssigned_byname());
                    // The attachment icon appears only when the response names a file.
                    if (fileName.isEmpty()){
                        imgAttachment.setVisibility(View.GONE);
                    }else {
                        imgAttachment.setVisibility(View.VISIBLE);
                    }
                    // The listener is set again on each reload and reads the fileName field, so it
                    // always opens the newest attachment.
                    imgAttachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(NewTaskNotification.this,BrowserActivity.class);
                            intent.putExtra("URL",ApiConfig.teamTaskAssetUrl(fileName));
                            startActivity(intent);
                        }
                    });

                    if (image.isEmpty()){
                        imgImage.setVisibility(View.GONE);
                    }else {
                        imgImage.setVisibility(View.VISIBLE);
                        try {
                            // Loads through the application context, shows the placeholder until
                            // the photo arrives, and center-crops it to the view.
                            Glide.with(getApplicationContext())
                                    .load(ApiConfig.teamTaskAssetUrl(image))
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_image_black_24dp)
                                    .into(imgImage);
                        }catch (Exception esx){}

                    }
                }
            }

            @Override
            public void onFailure(Call<Mtask.Data> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every branch takes the task ID from the intent that launched this screen.
        Intent intentInfo = getIntent();
        switch (view.getId()){
            case R.id.btnSendReport:
                // When the completion dialog reports dismissal, the details are fetched again so
                // the shown status follows the change.
                CompletionDialog fragment = new CompletionDialog(new DissmisLitsner() {
                    @Override
                    public void onDissmis() {
                        Intent intent = getIntent();
                        getTaskDetails(intent.getStringExtra("TASK_ID"));
                    }
                });

                Bundle bundle = new Bundle();
                // The dialog receives the literal "date" as DATE and "NEW" as TYPE, along with the
                // task ID.
                bundle.putString("DATE", "date");
                bundle.putString("TASK_ID", intentInfo.getStringExtra("TASK_ID"));
                bundle.putString("TYPE", "NEW");
                fragment.setArguments(bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Removing any fragment already tagged "dialog" keeps only one such dialog on
                // screen. addToBackStack lets Back undo the transaction, and show commits it.
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                fragment.show(ft, "dialog");
                break;
            case R.id.btnSetShedule:
                Intent schedulIntent = getIntent();
                // The task ID and listener are passed through the constructor, which also keeps
                // the task ID in the arguments Bundle. On dismissal the details are reloaded.
                DialogFragment datePickerFragment = new DatePickerFragment(schedulIntent.getStringExtra("TASK_ID"), new DissmisLitsner() {
                    @Override
                    public void onDissmis() {
                        Toast.makeText(NewTaskNotification.this, "call", Toast.LENGTH_SHORT).show();
                        Intent intent = getIntent();
                        getTaskDetails(intent.getStringExtra("TASK_ID"));
                    }
                });
                FragmentManager manager = getSupportFragmentManager();
                datePickerFragment.show(manager, "datePicker");
                break;
            case R.id.btnDelete:
               // This is the only call site, and it always passes "Completed", so the archive
               // option here always leads to the archive confirmation.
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
            case R.id.btnHistory:
                // History reuses MainContainer, selected by the TYPE extra "HISTORY", for this
                // task ID.
                Intent intent = new Intent(getApplicationContext(), MainContainer.class);
                intent.putExtra("TYPE", "HISTORY");
                intent.putExtra("TASK_ID", intentInfo.getStringExtra("TASK_ID"));
                startActivity(intent);
                break;
            case R.id.imgImage:
                Intent browserIntent=new Intent(this,BrowserActivity.class);
                // Tapping the photo opens its asset URL in BrowserActivity, built from the image
                // name stored by the last details load.
                browserIntent.putExtra("URL",ApiConfig.teamTaskAssetUrl(image));
                startActivity(browserIntent);
                break;

        }
    }

    private void checkDate() {

    }

    /**
     * Builds a chooser from the daiog_seection layout with archive and delete radio buttons.
     * Picking either closes the chooser and opens a non-cancelable confirmation, where "Yes" runs
     * archiveTask or deleteTask for taskID. status decides whether archiving is offered or only
     * explained.
     */
    private void showArchiveDeleteDialog(final String taskID, final String status) {

        LayoutInflater linf = LayoutInflater.from(this);
        View inflator = linf.inflate(R.layout.daiog_seection, null);

        RadioGroup rgAbsence = inflator.findViewById(R.id.rgAbsence);
        RadioButton rbArchive = inflator.findViewById(R.id.rbArchive);
        RadioButton rbDelete = inflator.findViewById(R.id.rbDelete);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        rgAbsence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rbArchive:
                        // archiveDeleteDialog is assigned before the chooser is shown, so it is set by the
                        // time a radio button can be checked. Picking an option closes the chooser
                        // before the confirmation opens.
                        archiveDeleteDialog.dismiss();
                        // The comparison ignores case. Any other status gets an information dialog
                        // whose "Ok" only closes it.
                        if (status.equalsIgnoreCase("Completed")){
                            new androidx.appcompat.app.AlertDialog.Builder(NewTaskNotification.this).setTitle("").setCancelable(false).setMessage(R.string.confirm_archive).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    archiveTask(taskID);
                                }
                            })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();

                        }else {
                            new androidx.appcompat.app.AlertDialog.Builder(NewTaskNotification.this).setTitle("").setCancelable(false).setMessage("Only COMPLETED TASKS Can Be Archived").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                        }

                        break;

                    case R.id.rbDelete:
                        archiveDeleteDialog.dismiss();
                        new androidx.appcompat.app.AlertDialog.Builder(NewTaskNotification.this)
                                .setTitle("").setCancelable(false)
                                .setMessage("All data will be deleted for ever, \nAre you sure to delete this task?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteTask(taskID);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).show();

                        break;
                }
            }
        });

        alert.setView(inflator);
        // The dialog must be created and stored in the field before show, because the radio
        // listener dismisses it through that field.
        archiveDeleteDialog = alert.create();
        archiveDeleteDialog.setTitle("");
        archiveDeleteDialog.show();

    }

    /**
     * Sends only the task ID. On success it shows a toast and finish() closes this screen. A
     * non-successful response or a failure keeps the screen open with no message.
     */
    public void deleteTask(final String taskID){

        HashMap<String, String> map = new HashMap<>();
        map.put("task_id",taskID);
        Call<CommonResponce> responceCall = apicall.deleteTask(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if (response.isSuccessful()){
                    Toast.makeText(NewTaskNotification.this, "Task Deleted Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });


    }

    /**
     * Mirrors deleteTask against the archive endpoint: the task ID is sent, and on success a toast
     * is shown and the screen closes.
     */
    public void archiveTask(final String taskID){
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id",taskID);

        Call<CommonResponce> responceCall = apicall.archiveTask(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if (response.isSuccessful()){
                    Toast.makeText(NewTaskNotification.this, "Task Archive Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    private void updateNewNotification(String taskID) {
        // Unlike the other calls, the task ID is passed directly rather than in a map. The
        // response is not used on either path.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    /**
     * Date picker for scheduling the task. Its result is handed to CheckSheduleDialog, together
     * with the task ID and the activity's dismissal listener.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener  {


        String taskID;
        DissmisLitsner dissmisLitsner;

        /**
         * An empty public constructor lets the framework recreate the fragment; in that case the
         * task ID comes back only from the arguments.
         */
        public DatePickerFragment() {
        }

        /**
         * Stores the task ID both in the field and in the arguments Bundle, so it survives
         * recreation.
         */
        public DatePickerFragment(String taskID, DissmisLitsner dissmisLitsner) {
            this.taskID = taskID;
            this.dissmisLitsner = dissmisLitsner;
            Bundle args = new Bundle();
            args.putString("TASK_ID", taskID);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Rereads the task ID from the arguments, which are kept across recreation, rather
            // than relying on the field alone.
            if (getArguments() != null) taskID = getArguments().getString("TASK_ID");
            // The picker opens on today's year, month and day.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker picker = datePickerDialog.getDatePicker();

            // Setting the minimum to the current time disables every day before today.
            picker.setMinDate(System.currentTimeMillis());


            return datePickerDialog;
        }
        /**
         * DatePicker reports month zero-based, so 1 is added before formatting;
         * DecimalFormat("00") pads each part to two digits.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {

            DecimalFormat df = new DecimalFormat("00");


            // For day 5 and month index 2, date becomes "05/03/" followed by the year, and
            // SCHEDULED_DATE becomes the year followed by "-03-05".
            String date = df.format(Double.valueOf( day))+ "/" + df.format(Double.valueOf( month + 1)) + "/" + year;
            final String SCHEDULED_DATE = year + "-" + df.format(Double.valueOf(month + 1)) + "-" + df.format(Double.valueOf(day));


            // Passing the activity's listener on means that dismissing the schedule dialog reloads
            // the task details in the activity.
            CheckSheduleDialog fragment = new CheckSheduleDialog(dissmisLitsner);

            Bundle bundle = new Bundle();
            bundle.putString("DATE", date);
            bundle.putString("TASK_ID", taskID);
            bundle.putString("TYPE", "NEW");
            bundle.putString("SCHEDULED_DATE", SCHEDULED_DATE);

            fragment.setArguments(bundle);
            // The schedule dialog is added through the activity's fragment manager, so it is
            // hosted by the activity while this picker closes. As with the completion dialog, any
            // earlier "dialog" fragment is removed first.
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
