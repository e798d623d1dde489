/*
 * Shows one task that was opened from a notification, found by the TASK_ID extra, and offers
 * follow-up actions on it. On creation the views are wired and three independent asynchronous
 * calls start: one fetches task details to fill the screen, and two report the notification to the
 * server and ignore the reply. The TYPE extra shapes the screen. For ARCHIVE the delete button
 * deletes directly after a confirmation; for any other type it opens a chooser between archiving
 * and deleting. A successful delete or archive shows a toast and finishes the activity. A nested
 * date picker fragment formats a chosen date and opens a schedule dialog with it.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.dialog.CheckSheduleDialog;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.DissmisLitsner;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every clickable view registered in regiterUI is handled by the single onClick switch on view id.
 * archiveDeleteDialog holds the current chooser so that its radio listener can close it.
 */
public class CompetionNotification extends AppCompatActivity implements View.OnClickListener{

    private Button btnSendReport;
    private Button btnSetShedule;
    private Button btnMessage;
    private Button btnHistory;
    private Button btnDelete;
    /**
     * Both are set once in regiterUI, and every network call in this class goes through apicall,
     * so it must exist before the first request.
     */
    private  Retrofit retrofit;
    Apicall apicall;
    private TextView tvCompetionReport;
    private TextView tvTask;
    private TextView tvTargetTime;
    private TextView tvTite;
    private TextView tvStatus;
    private TextView tvAssignby;
    private TextView tvTargetDate;
    private Button btnAssignToOther;
    private ImageView imgTeam;
    /**
     * Reassigned each time showArchiveDeleteDialog runs; the radio listener always dismisses
     * whichever instance was created last.
     */
    AlertDialog archiveDeleteDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competion_notification);
        // regiterUI both binds views and starts the first requests, so it must run after
        // setContentView has inflated the layout.
        regiterUI();
    }

    private void regiterUI() {
        // apicall is created before the three calls at the end of this method, which depend on it.
        retrofit= RetroInstance.getClient();
        apicall=retrofit.create(Apicall.class);
        tvTite=findViewById(R.id.tvTite);
        tvStatus=findViewById(R.id.tvStatus);
        imgTeam=findViewById(R.id.imgTeam);
        tvCompetionReport=findViewById(R.id.tvCompetionReport);
        tvTask=findViewById(R.id.tvTask);
        tvTargetDate=findViewById(R.id.tvTargetDate);
        tvTargetTime=findViewById(R.id.tvTargetTime);
        tvAssignby=findViewById(R.id.tvAssignby);
        btnSendReport=findViewById(R.id.btnSendReport);
        btnSetShedule=findViewById(R.id.btnSetShedule);
        btnMessage=findViewById(R.id.btnMessage);
        btnHistory=findViewById(R.id.btnHistory);
        btnDelete=findViewById(R.id.btnDelete);
        btnAssignToOther=findViewById(R.id.btnAssignToOther);
        btnSendReport.setOnClickListener(this);
        btnSetShedule.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        tvCompetionReport.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnAssignToOther.setOnClickListener(this);
        Intent intent=getIntent();
        // The three requests are queued together and may finish in any order; only getTaskDetails
        // touches the views, so their order does not matter.
        getTaskDetails(    intent.getStringExtra("TASK_ID"));
updateNotification(intent.getStringExtra("TASK_ID"),intent.getStringExtra("ID"));
updateNewNotification(intent.getStringExtra("TASK_ID"));
// TYPE is read with no null check, so the launching intent must supply it. The ARCHIVE relabel
// matches the direct-delete branch in onClick.
if(intent.getStringExtra("TYPE").equalsIgnoreCase("ARCHIVE")){
    btnDelete.setText(R.string.delete);
}
// Hiding the completion-report link for CHECKED_SCHEDULE also means its onClick case cannot be
// reached.
if(intent.getStringExtra("TYPE").equalsIgnoreCase("CHECKED_SCHEDULE")){
   tvCompetionReport.setVisibility(View.GONE);
}

    }

    /**
     * Sends the organisation id and user id from InternalStorage along with the task id. Retrofit
     * runs the callback on the main thread, so the views can be set directly.
     */
    private void getTaskDetails(String taskID) {
        HashMap<String,String>map=new HashMap<>();
        map.put("orgID", InternalStorage.getmInstance(this).getOrgId());
        map.put("userID",InternalStorage.getmInstance(this).getUserId());
        map.put("task_id",taskID);
        Call<Mtask.Data>dataCall=apicall.getTaskDetails(map);
        dataCall.enqueue(new Callback<Mtask.Data>() {
            @Override
            public void onResponse(Call<Mtask.Data> call, Response<Mtask.Data> response) {
                // A non-2xx response or a network failure leaves every view at its layout default.
                if(response.isSuccessful()){
                    tvTite.setText(getString(R.string.title_with_label,response.body().getTitle()));
                    tvTask.setText(response.body().getTask_detail());
                    tvStatus.setText(response.body().getTaskstatus());
                    // The raw deadline is shown first and is replaced below only when reformatting
                    // succeeds, so a parse failure leaves the raw text visible.
                    tvTargetDate.setText(response.body().getDeadline_time());
                    // The deadline must hold a date part and a time part separated by a space,
                    // because index 1 is read. Index 0 is the date and index 1 is the time.
                    List<String> deadlineParts = Arrays.asList(response.body().getDeadline_time().split(" "));
                    String date=deadlineParts.get(0);
                    String time=deadlineParts.get(1);
                    // This sentinel value is shown as it is instead of being passed through the
                    // date parser.
                    if(date.equalsIgnoreCase("0000-00-00")){
                        tvTargetDate.setText(date);
                    }else {
                        // Reorders year-month-day into day/month/year. Both patterns use the same
                        // fields, so only the order and the separators change.
                        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            Date newDate = null;
                            newDate = input.parse(date);
                            String finalDate = output.format(newDate);
                            tvTargetDate.setText( finalDate );
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    tvAssignby.setText(response.body().getAssigned_to_name());
                    // A comma in allocated_to is taken as more than one assignee, so the team icon
                    // is shown only for multi-person tasks.
                    if(response.body().getAllocated_to().contains(",")){
                        imgTeam.setVisibility(View.VISIBLE);
                    }else{
                        imgTeam.setVisibility(View.GONE);
                    }
                    // The listener captures this response, so the team screen gets the id, detail,
                    // title and assigner from the latest successful details call.
                    imgTeam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(CompetionNotification.this,TeamDetails.class);
                            intent.putExtra("TASK_ID",response.body().getTask_id());
                            intent.putExtra("TASK",response.body().getTask_detail());
                            intent.putExtra("TITLE",response.body().getTitle());
                            intent.putExtra("ASSIGNES_BY",response.body().getAssigned_by());
                            startActivity(intent);

                        }
                    });



                }
            }

            // A failed request leaves the screen unfilled and shows no message.
            @Override
            public void onFailure(Call<Mtask.Data> call, Throwable t) {

            }
        });
    }

    /**
     * Sends only the task id. The reply is discarded, so nothing on screen waits for it or changes
     * because of it.
     */
    private void updateNewNotification(String taskID) {
        Call<CommonResponce>dataCall=  apicall.updateNewNotification(taskID);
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
     * Sends the task id, the stored user id and the notification's ID extra. As in
     * updateNewNotification, the outcome is discarded.
     */
    private void updateNotification(String task_id, String id) {
        Call<CommonResponce>dataCall=  apicall.udateNotification(task_id, InternalStorage.getmInstance(this).getUserId(),id);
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
      // The launching intent is read again on each click, so every action uses the same TASK_ID
      // that loaded the screen.
      Intent intent1=getIntent();
        switch (v.getId()){
            // The completion report and the history both open MainContainer and differ only in the
            // TYPE extra that selects what it shows.
            case R.id.tvCompetionReport:{
Intent intent=new Intent(getApplicationContext(),MainContainer.class);
intent.putExtra("TYPE","COMPLETION");
intent.putExtra("TASK_ID",intent1.getStringExtra("TASK_ID"));
startActivity(intent);
                break;
            }
            case R.id.btnHistory: {
                Intent intent=new Intent(getApplicationContext(),MainContainer.class);
                intent.putExtra("TYPE","HISTORY");
                intent.putExtra("TASK_ID",intent1.getStringExtra("TASK_ID"));
                startActivity(intent);
                break;
            }
            // The chat screen receives only the task id.
            case R.id.btnMessage:
                Intent intent11=new Intent(this,ChatBox.class);
                intent11.putExtra("TASK_ID",intent1.getStringExtra("TASK_ID"));
                startActivity(intent11);
                break;
            case R.id.btnDelete: {
                    // Archived tasks can only be deleted, so they skip the chooser. Other types
                    // pass the fixed status "Completed", so from this screen the chooser's archive
                    // option always reaches the archive confirmation.
                    if(intent1.getStringExtra("TYPE").equalsIgnoreCase("ARCHIVE")){
                        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("").setCancelable(false)
                                .setMessage("All data will be deleted for ever, \nAre you sure to delete this task?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion starts only after Yes; deleteTask closes this
                                        // screen if the request succeeds.
                                        deleteTask(intent1.getStringExtra("TASK_ID"));
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                    }else {
                        showArchiveDeleteDialog(intent1.getStringExtra("TASK_ID"),"Completed");

                    }

                break;
            }


        }

    }

    private void checkDate() {
    }
    /**
     * Inflates a two-option radio layout into a dialog. Checking an option closes this chooser and
     * opens a second confirmation that cannot be cancelled, and only that confirmation runs the
     * request. The chooser has no buttons of its own, so picking an option is its only action
     * besides dismissing it.
     */
    private void showArchiveDeleteDialog(String taskId, String status) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View confirmDialog = inflater.inflate(R.layout.daiog_seection, null);
        final RadioGroup rgAbsence=confirmDialog.findViewById(R.id.rgAbsence);
        final RadioButton rbArchive=confirmDialog.findViewById(R.id.rbArchive);
        final RadioButton rbDelete=confirmDialog.findViewById(R.id.rbDelete);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        rgAbsence.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rbArchive:
                    // The chooser is dismissed before the confirmation opens, so only one dialog
                    // is visible. archiveDeleteDialog is assigned when the chooser is created, which
                    // happens before any option can be checked.
                    archiveDeleteDialog.dismiss();
                    // Any status other than "Completed", compared case-insensitively, shows a
                    // notice instead of archiving.
                    if(status.equalsIgnoreCase("Completed")){
                        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("").setCancelable(false)
                                .setMessage(R.string.confirm_archive)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        archiveTask(taskId);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }else {
                        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("").setCancelable(false)
                                .setMessage("Only COMPLETED TASKS Can Be Archived")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }


                    break;
                // Uses the same confirmation text as the archived-task branch in onClick, and then
                // calls deleteTask.
                case R.id.rbDelete:
                    archiveDeleteDialog.dismiss();
                    new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("").setCancelable(false)
                            .setMessage("All data will be deleted for ever, \nAre you sure to delete this task?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteTask(taskId);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                    break;
            }



        });
        // The radio layout must be set before create() so that the built dialog contains it.
        alert.setView(confirmDialog);

        archiveDeleteDialog=alert.create();
        archiveDeleteDialog.setTitle("");
        archiveDeleteDialog.show();


    }
    /**
     * Sends only the task id. On HTTP success it shows a toast and finishes, returning to the
     * previous screen; an error code or a network failure leaves the screen open with no message.
     */
    public void deleteTask(String task_id) {
        HashMap<String,String>map=new HashMap<>();
        map.put("task_id",task_id);

        Call<CommonResponce>responceCall=apicall.deleteTask(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if(response.isSuccessful()){
                    Toast.makeText(CompetionNotification.this, "Task Deleted Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });

    }
    /**
     * Works the same way as deleteTask but calls the archive endpoint.
     */
    public void archiveTask(String task_id) {
        HashMap<String,String>map=new HashMap<>();
        map.put("task_id",task_id);
        Call<CommonResponce>responceCall=apicall.archiveTask(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                // This closes the screen only on an HTTP success. An error code or a network
                // failure leaves it open.
                if(response.isSuccessful()){
                    Toast.makeText(CompetionNotification.this, "Task Archive Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });


    }






    /**
     * A date picker limited to today onwards; the chosen date is formatted and passed to
     * CheckSheduleDialog as the DATE argument. It must be hosted by a FragmentActivity, because
     * onDateSet uses that activity's support fragment manager.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it

            DatePickerDialog pickerDialog=new DatePickerDialog(getActivity(), this, year, month, day);
            pickerDialog.getDatePicker();
            // Setting the minimum to the current moment blocks past days while keeping today
            // selectable.
            pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());




            return pickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            DecimalFormat dformat=new  DecimalFormat("00");
            // DatePicker months start at zero, so 1 is added, and the "00" pattern pads to two
            // digits. For example, day 5 with month 2 gives "05/03/" followed by the year.
            String d=dformat.format((double)day)+"/"+dformat.format((double)month+1)+"/"+year;

            // The dismissal callback is empty, so closing the schedule dialog causes no follow-up
            // here.
            CheckSheduleDialog checkSheduleDialog = new CheckSheduleDialog(new DissmisLitsner() {
                @Override
                public void onDissmis() {

                }
            });
            Bundle args = new Bundle();
            args.putString("DATE", d);
            checkSheduleDialog.setArguments(args);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // Any dialog already shown under the tag "dialog" is removed in the same transaction,
            // so only one schedule dialog exists at a time. addToBackStack lets Back undo the
            // show.
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            checkSheduleDialog.show(ft, "dialog");


        }
    }
}
