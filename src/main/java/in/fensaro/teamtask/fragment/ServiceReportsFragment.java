/*
 * Shows a monthly service report for the active workspace group. When the view is created, the
 * month field is filled with the current month and that report is fetched at once; the load button
 * fetches again for whatever month is typed. Each request sends the stored user id, the active
 * group id and the month, plus two empty trailing parameters. A reply with status "success" goes
 * to bindReport, which writes the summary text and installs a new row adapter. Any other reply
 * clears the list and shows the no-logs message. A modal spinner covers each request.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.ServiceReportResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.ServiceAmountHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceReportsFragment extends Fragment {

    /**
     * Set in onViewCreated and read by loadReport and bindReport, so neither may run before the
     * view exists.
     */
    private Apicall apicall;
    private RecyclerView rvRows;
    private TextView tvSummary;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_reports, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apicall = RetroInstance.getClient().create(Apicall.class);
        EditText etMonth = view.findViewById(R.id.etReportMonth);
        Button btnLoad = view.findViewById(R.id.btnLoadReport);
        tvSummary = view.findViewById(R.id.tvReportSummary);
        rvRows = view.findViewById(R.id.rvReportRows);
        rvRows.setLayoutManager(new LinearLayoutManager(getContext()));

        // Locale.US keeps the month as ASCII digits in yyyy-MM form whatever the device language,
        // so the request value does not depend on the device language.
        String currentMonth = new SimpleDateFormat("yyyy-MM", Locale.US)
                .format(Calendar.getInstance().getTime());
        etMonth.setText(currentMonth);

        if (getActivity() != null) {
            getActivity().setTitle(R.string.service_reports);
        }
        // The typed text is trimmed, and a blank field is dropped by the guard in loadReport.
        btnLoad.setOnClickListener(v -> loadReport(etMonth.getText().toString().trim()));
        // The first load uses the same string written into the field, so the field and the shown
        // report agree from the start.
        loadReport(currentMonth);
    }

    private void loadReport(String month) {
        // A blank month opens no spinner and sends no request.
        if (TextUtils.isEmpty(month)) return;
        AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        apicall.serviceReport(storage.getUserId(), WorkspaceHelper.getActiveGroupId(requireContext()),
                month, "", "").enqueue(new Callback<ServiceReportResponse>() {
            @Override
            public void onResponse(Call<ServiceReportResponse> call, Response<ServiceReportResponse> response) {
                dialog.dismiss();
                // The spinner is dismissed before this check so it closes even after the fragment
                // has left its activity. Views and resources are only touched while the fragment
                // is attached.
                if (!isAdded()) return;
                if (!response.isSuccessful() || response.body() == null
                        || !"success".equalsIgnoreCase(response.body().getStatus())) {
                    tvSummary.setText(R.string.service_no_logs);
                    // Removing the adapter keeps rows from a previously loaded month from staying
                    // under a failed one.
                    rvRows.setAdapter(null);
                    return;
                }
                // The month captured at request time is passed on, so the header matches the data
                // even if the field was edited meanwhile.
                bindReport(response.body(), month);
            }

            @Override
            public void onFailure(Call<ServiceReportResponse> call, Throwable t) {
                dialog.dismiss();
                if (!isAdded()) return;
                Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindReport(ServiceReportResponse body, String month) {
        ServiceReportResponse.Summary summary = body.getSummary();
        if (summary != null) {
            // Missing totals fall back to "0" and a missing unit to empty text. With quantity null
            // and unit "L", the line is built from "0" and "L".
            String qty = summary.getTotalQuantity() != null ? summary.getTotalQuantity() : "0";
            String unit = summary.getUnit() != null ? summary.getUnit() : "";
            String amt = summary.getTotalAmount() != null ? summary.getTotalAmount() : "0";
            // Produces the month header, a blank line, the total quantity with unit, then the
            // total amount formatted by ServiceAmountHelper.
            tvSummary.setText(getString(R.string.service_report_month, month)
                    + "\n\n"
                    + getString(R.string.service_report_total_qty, qty, unit)
                    + "\n"
                    + getString(R.string.service_report_total_amount, ServiceAmountHelper.formatCurrency(amt)));
        } else {
            // Without a summary block, only the month header is shown.
            tvSummary.setText(getString(R.string.service_report_month, month));
        }

        List<ServiceReportResponse.BySubscriber> rows = body.getBySubscriber();
        // A null list still installs an adapter, so old rows are replaced by an empty list.
        if (rows == null) rows = new ArrayList<>();
        // The unit comes from the summary, or is empty when there is none. The constructor also
        // maps a null unit to empty.
        rvRows.setAdapter(new SimpleReportAdapter(rows, summary != null ? summary.getUnit() : ""));
    }

    /**
     * Holds one load's rows and a single unit shared by every row. bindReport replaces the whole
     * adapter rather than updating it.
     */
    private static class SimpleReportAdapter extends RecyclerView.Adapter<SimpleReportAdapter.H> {
        private final List<ServiceReportResponse.BySubscriber> items;
        private final String unit;

        SimpleReportAdapter(List<ServiceReportResponse.BySubscriber> items, String unit) {
            this.items = items;
            this.unit = unit != null ? unit : "";
        }

        @NonNull
        @Override
        public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_service_report, parent, false);
            return new H(v);
        }

        @Override
        public void onBindViewHolder(@NonNull H holder, int position) {
            ServiceReportResponse.BySubscriber row = items.get(position);
            // A missing display name is shown as a dash.
            holder.tvName.setText(row.getDisplayName() != null ? row.getDisplayName() : "—");
            String qty = row.getTotalQuantity() != null ? row.getTotalQuantity() : "0";
            holder.tvQty.setText(holder.itemView.getContext().getString(R.string.service_report_row_qty, qty, unit));
            // The row amount goes to formatCurrency as received. The quantity, by contrast, gets a
            // "0" fallback above.
            holder.tvAmount.setText(holder.itemView.getContext().getString(R.string.service_report_row_amount,
                    ServiceAmountHelper.formatCurrency(row.getTotalAmount())));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the three text views once per inflated row, so binding only sets text.
         */
        static class H extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvQty;
            final TextView tvAmount;

            H(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvReportName);
                tvQty = itemView.findViewById(R.id.tvReportQty);
                tvAmount = itemView.findViewById(R.id.tvReportAmount);
            }
        }
    }
}
