/*
 * Shows the current user's service totals for this month and their service logs from the first of
 * the month up to today, within the active workspace group. loadAccountData opens one progress
 * dialog and requests the monthly report. Whether that request succeeds or fails, it then calls
 * loadLogs, which is the only place the dialog is dismissed. The two requests therefore run one
 * after the other under a single spinner. Both write to the summary label and the log adapter,
 * which are fields, and only after checking isAdded.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ServiceLogAdapter;
import in.fensaro.teamtask.model.ServiceLogListResponse;
import in.fensaro.teamtask.model.ServiceReportResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceMyAccountFragment extends Fragment {

    private Apicall apicall;
    private ServiceLogAdapter adapter;
    /**
     * Keeps its layout text unless a report response carries a summary.
     */
    private TextView tvSummary;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_my_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apicall = RetroInstance.getClient().create(Apicall.class);
        tvSummary = view.findViewById(R.id.tvMyAccountSummary);
        RecyclerView rv = view.findViewById(R.id.rvMyLogs);
        adapter = new ServiceLogAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        if (getActivity() != null) getActivity().setTitle(R.string.service_my_account);
        loadAccountData();
    }

    private void loadAccountData() {
        AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        InternalStorage st = InternalStorage.getmInstance(requireContext());
        // The group id is read once and reused for both requests.
        String groupId = WorkspaceHelper.getActiveGroupId(requireContext());

        Calendar cal = Calendar.getInstance();
        // The month string holds only year and month, so changing the day just below does not
        // affect it.
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(cal.getTime());
        // Moving the calendar to day 1 gives the start of the log range; on the 17th of a month,
        // the range runs from that month's 01 to its 17.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String from = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
        // A fresh Calendar is used for the end date because cal now points at day 1.
        String to = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());

        // The report is asked for by month, with empty strings for the last two arguments.
        apicall.serviceReport(st.getUserId(), groupId, month, "", "")
                .enqueue(new Callback<ServiceReportResponse>() {
                    @Override
                    public void onResponse(Call<ServiceReportResponse> call, Response<ServiceReportResponse> response) {
                        // The summary text is replaced only when a summary is present and the
                        // screen is still shown. A missing quantity or amount shows "0", and a
                        // missing unit shows nothing.
                        if (isAdded() && response.isSuccessful() && response.body() != null && response.body().getSummary() != null) {
                            ServiceReportResponse.Summary s = response.body().getSummary();
                            tvSummary.setText(getString(R.string.service_total_qty,
                                    s.getTotalQuantity() != null ? s.getTotalQuantity() : "0",
                                    s.getUnit() != null ? s.getUnit() : "") + "\n" +
                                    getString(R.string.service_total_amount,
                                            s.getTotalAmount() != null ? s.getTotalAmount() : "0"));
                        }
                        // Logs load even when the report was unsuccessful or had no summary; the
                        // dialog is handed on so loadLogs can close it.
                        loadLogs(st.getUserId(), groupId, from, to, dialog);
                    }

                    @Override
                    public void onFailure(Call<ServiceReportResponse> call, Throwable t) {
                        // A failed report call only skips the summary, with no message, and the
                        // logs still load.
                        loadLogs(st.getUserId(), groupId, from, to, dialog);
                    }
                });
    }

    /**
     * Takes ownership of the dialog opened in loadAccountData and dismisses it in both callbacks,
     * before the isAdded check.
     */
    private void loadLogs(String userId, String groupId, String from, String to, AlertDialog dialog) {
        apicall.listServiceLogs(userId, groupId, from, to, "")
                .enqueue(new Callback<ServiceLogListResponse>() {
                    @Override
                    public void onResponse(Call<ServiceLogListResponse> call, Response<ServiceLogListResponse> response) {
                        dialog.dismiss();
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null && response.body().getLogs() != null) {
                            adapter.setItems(response.body().getLogs());
                        } else {
                            // On an unsuccessful response or a missing log list, the list is
                            // cleared and the no-logs toast is shown.
                            adapter.setItems(null);
                            Toast.makeText(getContext(), R.string.service_no_logs, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceLogListResponse> call, Throwable t) {
                        dialog.dismiss();
                        if (!isAdded()) return;
                        // On network failure the list keeps whatever it showed before, and only an
                        // error toast appears.
                        Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
