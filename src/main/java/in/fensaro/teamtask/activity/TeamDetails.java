/*
 * Shows one task's text, title and assigner taken from the launching Intent, then fetches a list
 * for that task's id over Retrofit and shows it in a RecyclerView through TeamAdapter. onCreate
 * inflates the layout and calls registerUI, which reads the extras, builds the API client,
 * configures the list and starts getTeam; the asynchronous callback then attaches the adapter.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ChatAdapter;
import in.fensaro.teamtask.adapter.TeamAdapter;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TeamDetails extends AppCompatActivity {
    private Retrofit retrofit;
    ChatAdapter chatAdapter;
    Apicall apicall;
    List<Mtask.Data> taskList;
    private TextView tvTask,tvAssignby,tvTitle;
    private EditText chatbox;
    private ImageButton button_send;
    private RecyclerView task_recycler;
    /**
     * Static, so the id is shared by every instance and replaced on each new launch.
     */
    private static String TASK_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_details);
        registerUI();
    }

    private void registerUI() {
        Intent intent=getIntent();
        TASK_ID=intent.getStringExtra("TASK_ID");
        retrofit= RetroInstance.getClient();
        apicall=retrofit.create(Apicall.class);
        task_recycler=findViewById(R.id.task_recycler);
        tvTask=findViewById(R.id.tvTask);
        tvAssignby=findViewById(R.id.tvAssignby);
        tvTitle=findViewById(R.id.tvTitle);
        tvTask.setText(intent.getStringExtra("TASK"));
        tvTitle.setText(intent.getStringExtra("TITLE"));
        tvAssignby.setText(intent.getStringExtra("ASSIGNES_BY"));
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        // Stacking from the end anchors items to the bottom, so the last entries are visible
        // first.
        layoutManager.setStackFromEnd(true);
        task_recycler.setLayoutManager(layoutManager);
        task_recycler.setItemAnimator(new DefaultItemAnimator());
        task_recycler.setHasFixedSize(true);
        // Called last because the callback sets the adapter on task_recycler, which must already
        // be found and configured.
        getTeam(TASK_ID);

    }

    private void getTeam(String taskID) {
        Call<Mtask> dataCall=apicall.getTeam(taskID);
        dataCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {

                // The adapter is attached only when the HTTP call succeeds and the body status
                // equals "success", ignoring case, so "SUCCESS" also passes; otherwise the list
                // stays empty.
                if ((response.isSuccessful())&&(response.body().getStatus().equalsIgnoreCase("success"))){
                    taskList=response.body().getData();
                    TeamAdapter teamAdapter =new TeamAdapter(taskList,TeamDetails.this);
                    task_recycler.setAdapter(teamAdapter);
                }
            }

            // A network failure is ignored, leaving the list without an adapter.
            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {

            }
        });
    }
}
