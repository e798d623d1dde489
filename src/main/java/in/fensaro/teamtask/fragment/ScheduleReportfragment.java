/*
 * Shows the remarks and photos of one task. Depending on the TYPE argument, it loads either the
 * scheduled-remark history or the completion report. registrUI first creates the image list, API
 * client and layout managers, and loadRemarks then uses all of them. Its response builds the
 * remark adapter and passes the remarks to setImages, which fills a horizontal photo strip.
 */
package in.fensaro.teamtask.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.RemarkAdapter;
import in.fensaro.teamtask.adapter.ScheduleImageAdapter;
import in.fensaro.teamtask.model.ScheduledRemark;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ScheduleReportfragment extends Fragment {
    private Retrofit retrofit;
    Apicall apicall;
    private RecyclerView rvRemark, rvImage;
    List<ScheduledRemark.Data> remarkList;
    RemarkAdapter remarkAdapter;
    List<String> imageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_schedule, container, false);
        // Must come before loadRemarks, whose request and callback use apicall, both RecyclerViews
        // and imageList created there.
        registrUI(view);
        loadRemarks();
        getActivity().setTitle(getString(R.string.reports));
        return view;
    }

    private void loadRemarks() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orgID", InternalStorage.getmInstance(getContext()).getOrgId());
        // The fragment expects arguments holding both TASK_ID and TYPE; the org id comes from
        // local storage.
        map.put("task_id", getArguments().getString("TASK_ID"));
        Call<ScheduledRemark> scheduledRemarkCall;
        // A TYPE of "HISTORY", in any letter case, picks the scheduled-remark call; any other
        // value picks the completion report.
        if (getArguments().getString("TYPE").equalsIgnoreCase("HISTORY"))
            scheduledRemarkCall = apicall.getScheduledRemark(map);
        else scheduledRemarkCall = apicall.getCompetionReport(map);

        scheduledRemarkCall.enqueue(new Callback<ScheduledRemark>() {
            @Override
            public void onResponse(Call<ScheduledRemark> call, Response<ScheduledRemark> response) {
                if (response.isSuccessful()) {
                    // Status is compared ignoring case. Any other status shows the no-record
                    // toast, while an unsuccessful HTTP response or a failed call shows nothing at
                    // all.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        remarkList = response.body().getData();
                        remarkAdapter = new RemarkAdapter(remarkList, getContext());
                        rvRemark.setAdapter(remarkAdapter);
                        setImages(remarkList);
                    } else {
                        //no record found
                        Toast.makeText(getContext(), R.string.no_record_found, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ScheduledRemark> call, Throwable t) {

            }
        });

    }

    public void updateStatusBarColor(String color) {// Color string as accepted by Color.parseColor, e.g. "#RRGGBB"
        Window window = getActivity().getWindow();

        // This flag lets the window draw the system bar background, which is what
        // setStatusBarColor colors.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor(color));
    }

    /**
     * Only photo1 of each remark is used, and empty strings are skipped. For example, three
     * remarks with photos "a", "" and "b" add ["a", "b"]. Items are appended to the list made in
     * registrUI.
     */
    private void setImages(List<ScheduledRemark.Data> remarkList) {
        for (int i = 0; i < remarkList.size(); i++) {
            String img = remarkList.get(i).getPhoto1();
            if (!img.isEmpty()) {
                imageList.add(remarkList.get(i).getPhoto1());
            }
        }
        ScheduleImageAdapter scheduleImageAdapter = new ScheduleImageAdapter(imageList, getContext());
        rvImage.setAdapter(scheduleImageAdapter);
    }

    private void registrUI(View view) {
        imageList = new ArrayList<>();
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
        rvRemark = view.findViewById(R.id.rvRemark);
        rvImage = view.findViewById(R.id.rvImage);
        // Remarks scroll vertically with a fixed-size list, and images scroll horizontally.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvRemark.setLayoutManager(mLayoutManager);
        rvRemark.setItemAnimator(new DefaultItemAnimator());
        rvRemark.setHasFixedSize(true);
        rvImage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }
}
