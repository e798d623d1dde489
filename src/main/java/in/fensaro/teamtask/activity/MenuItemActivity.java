package in.fensaro.teamtask.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.MenuItemAdapter;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lists unread tasks, chats or notifications for the current user, chosen by the "TYPE" extra.
 */
public class MenuItemActivity extends AppCompatActivity {

    RecyclerView rvScheduld;
    MenuItemAdapter menuItemAdapter;
    List<Mtask.Data> unreadList = new ArrayList<>();
    TextView tvTitle;
    Retrofit retrofit;
    Apicall apicall;
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item);
        registerUI();
    }

    private void registerUI() {
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
        rvScheduld = findViewById(R.id.rvScheduld);
        tvTitle = findViewById(R.id.tvTitle);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvScheduld.setLayoutManager(mLayoutManager);
        rvScheduld.setItemAnimator(new DefaultItemAnimator());
        rvScheduld.setHasFixedSize(true);
        loadUnreadItems();
    }

    /**
     * A missing TYPE means NEW_TASK. Any unknown TYPE shows an error and finishes the activity.
     */
    private void loadUnreadItems() {

        Call<Mtask> unreadCall;
        String finalType = "NEW_TASK";
        Intent intent = getIntent();
        if (intent != null) {
            finalType = intent.getStringExtra("TYPE");

        }
        if (finalType == null) {
            finalType = "NEW_TASK";
        }
        if (finalType.equalsIgnoreCase("NEW_TASK")) {
            setTitle(R.string.new_tasks_assigned);
            unreadCall = apicall.getUnReadTask(InternalStorage.getmInstance(this).getUserId());
        } else if (finalType.equalsIgnoreCase("NEW_CHAT")) {
            setTitle(R.string.messages);
            unreadCall = apicall.getUnReaChat(InternalStorage.getmInstance(this).getUserId());
        } else if (finalType.equalsIgnoreCase("NOTIFICATION")) {
            setTitle(R.string.notifications);
            unreadCall = apicall.getUnReaNotification(InternalStorage.getmInstance(this).getUserId());
        } else {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String finalType1 = finalType;
        // Runs from onCreate and from every onResume. Dismissing here keeps one spinner at a time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new SpotsDialog(this);
        loadingDialog.show();
        unreadCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Reset first, so a null body, missing status, non-success or null data shows the
                // no-record text with an empty list instead of stale rows.
                unreadList = new ArrayList<>();
                if (!response.isSuccessful() || response.body() == null || response.body().getStatus() == null || !response.body().getStatus().equalsIgnoreCase("success") || response.body().getData() == null) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(R.string.no_record_found);
                } else {
                    unreadList = response.body().getData();
                    tvTitle.setVisibility(View.GONE);

                }
                // finalType1 tells the adapter which kind of list it holds.
                menuItemAdapter = new MenuItemAdapter(unreadList, MenuItemActivity.this, finalType1);
                rvScheduld.setAdapter(menuItemAdapter);
            }

            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // On failure the existing adapter and rows stay in place.
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.no_record_found);
                Toast.makeText(MenuItemActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

            }
        });

    }


    @Override
    protected void onResume() {

        super.onResume();
        // Reloads on each resume. On first start this follows the load from onCreate, and the
        // spinner check above covers the overlap.
        loadUnreadItems();
    }

}
