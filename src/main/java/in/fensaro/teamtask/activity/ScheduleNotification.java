/*
 * Lists the current user's tasks for today in one of two modes chosen by the "TYPE" extra:
 * "SCHEDULED" (case ignored) shows today's scheduled tasks, and any other value shows the list
 * under the header asking for tasks to be scheduled. onCreate wires the recycler, then
 * getScheduledTask sets the header, calls the matching endpoint with the org id, user id and
 * AppConstant's current date, and builds a new adapter from the reply. Adapter callbacks either
 * open MainContainer for one task or call getScheduledTask again. taskList and the adapter field
 * are overwritten on each load.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.RemarkLitner;
import in.fensaro.teamtask.adapter.ScheduleNotificationAdapter;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppConstant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ScheduleNotification extends AppCompatActivity {


    /**
     * Replaced, never appended to, on each successful reply; it is the list given to the newest
     * adapter.
     */
    List<Mtask.Data> taskList;
    private Retrofit retrofit;
    Apicall apicall;
    private RecyclerView task_recycler;
    ScheduleNotificationAdapter scheduleNotificationAdapter;
    TextView tvTite;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_notification);

        registreUI();

        // First load; the spinner it shows is dismissed in both the response and the failure
        // callbacks.
        getScheduledTask(InternalStorage.getmInstance(this).getUserId(), AppConstant.getCurrentDate());

    }

    private void registreUI() {
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
        task_recycler = findViewById(R.id.task_recycler);
        tvTite = findViewById(R.id.tvTite);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        task_recycler.setLayoutManager(mLayoutManager);
        task_recycler.setItemAnimator(new DefaultItemAnimator());
        task_recycler.setHasFixedSize(true);


    }

    private void getScheduledTask(String userID, String date) {
        android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        // The mode is read from the intent again on every call, so reloads started from the list
        // stay in the same mode. Both modes send the org id, user id and date; they differ only in
        // the endpoint and the header text.
        String type = getIntent().getStringExtra("TYPE");
        retrofit2.Call<Mtask> scheduledCall;
        if (type.equalsIgnoreCase("SCHEDULED")) {
            tvTite.setText(" LIST OF TODAY'S SCHEDULED TASKS ");
            scheduledCall = apicall.getScheduledTask(InternalStorage.getmInstance(this).getOrgId(), userID, date);
        } else {
            tvTite.setText("Following Tasks are Mandatory To Be Scheduled  Through Set Schedule / Update on Task Window");
            scheduledCall = apicall.getSchedulTask(InternalStorage.getmInstance(this).getOrgId(), userID, date);
        }
        scheduledCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                dialog.dismiss();
                taskList = new ArrayList<>();
                taskList.clear();
                // Everything below sits inside this check, so a non-2xx reply leaves the header,
                // the list and the adapter as they were; only the spinner is dismissed.
                if (response.isSuccessful()) {
                    // Any status other than "success" (case ignored) keeps taskList empty, sets
                    // the mode's no-task header and shows a toast. The empty list still replaces
                    // the adapter, so old rows disappear.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        taskList = response.body().getData();
                    } else {
                        if (type.equalsIgnoreCase("SCHEDULED")) {
                            tvTite.setText(R.string.no_task_scheduled_today);
                        } else {
                            tvTite.setText("No Task Is Due For Updation");
                        }
                        Toast.makeText(ScheduleNotification.this, R.string.no_task_scheduled_on_date, Toast.LENGTH_SHORT).show();
                    }


                    // onRemider and onDelete reload the same list and read the current date again;
                    // onHistory and onCompetion open the task's history or completion report.
                    scheduleNotificationAdapter = new ScheduleNotificationAdapter(taskList, ScheduleNotification.this, new RemarkLitner() {
                        // History and completion both open MainContainer, passing TYPE "HISTORY"
                        // or "COMPLETION" along with TASK_ID; onAskReport, onArchive and
                        // onButtonclicks do nothing here.
                        @Override
                        public void onHistory(String taskID) {

                            Intent intent = new Intent(getApplicationContext(), MainContainer.class);
                            intent.putExtra("TYPE", "HISTORY");
                            intent.putExtra("TASK_ID", taskID);
                            startActivity(intent);


                        }

                        @Override
                        public void onRemider(String taskID) {
                            getScheduledTask(InternalStorage.getmInstance(getApplicationContext()).getUserId(), AppConstant.getCurrentDate());
                        }

                        @Override
                        public void onCompetion(String taskID) {
                            Intent intent = new Intent(getApplicationContext(), MainContainer.class);
                            intent.putExtra("TYPE", "COMPLETION");
                            intent.putExtra("TASK_ID", taskID);
                            startActivity(intent);
                        }

                        @Override
                        public void onAskReport(String taskID) {

                        }

                        @Override
                        public void onDelete(String taskID, Integer pos) {
                            getScheduledTask(InternalStorage.getmInstance(getApplicationContext()).getUserId(), AppConstant.getCurrentDate());
                        }

                        @Override
                        public void onArchive(String taskID) {

                        }

                        @Override
                        public void onButtonclicks(String taskID) {

                        }
                    });
                    task_recycler.setAdapter(scheduleNotificationAdapter);


                }
            }

            // Network and conversion failures only dismiss the spinner; the list on screen stays.
            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Single-mode form of getScheduledTask: it always calls the getSchedulTask endpoint, leaves
     * the header alone before the request, shows the date-based no-task message on a non-success
     * status, and wires only onHistory; every other adapter callback does nothing.
     */
    private void getSchedulTask(String userID, String date) {
        android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        retrofit2.Call<Mtask> scheduledCall = apicall.getSchedulTask(InternalStorage.getmInstance(this).getOrgId(), userID, date);
        scheduledCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                dialog.dismiss();
                taskList = new ArrayList<>();
                taskList.clear();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        taskList = response.body().getData();
                    } else {
                        tvTite.setText(R.string.no_task_scheduled_on_date);

                        Toast.makeText(ScheduleNotification.this, R.string.no_task_scheduled_on_date, Toast.LENGTH_SHORT).show();
                    }


                    scheduleNotificationAdapter = new ScheduleNotificationAdapter(taskList, ScheduleNotification.this, new RemarkLitner() {
                        @Override
                        public void onHistory(String taskID) {

                            Intent intent = new Intent(getApplicationContext(), MainContainer.class);
                            intent.putExtra("TYPE", "HISTORY");
                            intent.putExtra("TASK_ID", taskID);
                            startActivity(intent);


                        }

                        @Override
                        public void onRemider(String taskID) {

                        }

                        @Override
                        public void onCompetion(String taskID) {

                        }

                        @Override
                        public void onAskReport(String taskID) {

                        }

                        @Override
                        public void onDelete(String taskID, Integer pos) {

                        }

                        @Override
                        public void onArchive(String taskID) {

                        }

                        @Override
                        public void onButtonclicks(String taskID) {

                        }
                    });
                    task_recycler.setAdapter(scheduleNotificationAdapter);


                }
            }

            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

}
