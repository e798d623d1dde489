/*
 * Shows the archived tasks for one user and date, read from the fragment arguments ALLOCATED_TO
 * and DATE, together with the organisation ID from InternalStorage. onCreateView inflates the
 * layout, then registerUI sets up the Retrofit client and the RecyclerView before sending the
 * request, so the list already has its layout manager when an adapter arrives. The asynchronous
 * callback closes the progress dialog and installs a ScheduledAdapter in ARCHIVE mode, which is
 * empty when the server reports anything other than success.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ScheduledAdapter;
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

public class ArchiveList extends Fragment {
    RecyclerView rvArchivelist;
    List<Mtask.Data> scheduledList;
    ScheduledAdapter scheduledAdapter;
    Retrofit retrofit;
    Apicall apicall;
    TextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_archive_list, container, false);
        registerUI(view);
        return view;
    }

    private void registerUI(View view) {
        retrofit=RetroInstance.getClient();
        apicall=retrofit.create(Apicall.class);
        tvTitle=view.findViewById(R.id.tvTitle);
        rvArchivelist=view.findViewById(R.id.rvArchivelist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvArchivelist.setLayoutManager(mLayoutManager);
        rvArchivelist.setItemAnimator(new DefaultItemAnimator());
        rvArchivelist.setHasFixedSize(true);
        // The fragment must be created with arguments that include ALLOCATED_TO, because
        // getArguments() without them throws here.
        getTask(getArguments().getString("ALLOCATED_TO"));

    }

    /**
     * Color.parseColor accepts forms such as "#3F51B5" or "#803F51B5" and throws
     * IllegalArgumentException for any other string. The fragment must be attached, since
     * getActivity() supplies the window.
     */
    public void updateStatusBarColor(String color) {// Color must be in hexadecimal fromat
        Window window =getActivity(). getWindow();
        // let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(Color.parseColor(color));
    }

    private void getTask(String userID) {
        AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();

        // Retrofit runs the call off the main thread and delivers onResponse and onFailure back on
        // it, which is why the callbacks can update views directly.
        Call<Mtask> scheduledCall = apicall.getArchiveTask(
                InternalStorage.getmInstance(getContext()).getOrgId(),
                userID, getArguments().getString("DATE"));
        scheduledCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                dialog.dismiss();
                 // A fresh empty list on each response means a non-success status still shows an
                 // empty adapter instead of stale rows.
                 scheduledList = new ArrayList<>();
                scheduledList.clear();
                // A non-2xx HTTP response only closes the dialog and leaves any earlier adapter in
                // place. On a 2xx response the body is assumed to be non-null.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        scheduledList = response.body().getData();
                    } else {
                        Toast.makeText(getContext(), R.string.no_data_found, Toast.LENGTH_SHORT).show();
                        tvTitle.setText(R.string.no_data_found);
                    }
                     scheduledAdapter=new ScheduledAdapter(scheduledList,getContext(),"ARCHIVE");
                    rvArchivelist.setAdapter(scheduledAdapter);
                }
            }

            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {
                // Network or parsing failures only close the dialog and show no message.
                dialog.dismiss();
            }
        });
    }
}
