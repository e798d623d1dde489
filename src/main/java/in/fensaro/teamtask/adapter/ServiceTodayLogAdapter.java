/*
 * Edits today's morning and evening quantities and extra notes for each subscriber, writing every
 * keystroke straight into the row objects that getRows exposes. setConfig sets a service type,
 * unit and unit label shared by all rows, and onBindViewHolder pushes them into the holder before
 * binding. Each holder keeps its four text watchers in fields so they can be detached before the
 * holder is reused for another row. Both preview texts are rebuilt through
 * ServiceLogDescriptionHelper whenever any field of the row changes.
 */
package in.fensaro.teamtask.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.ServiceTodayLogRow;
import in.fensaro.teamtask.util.ServiceLogDescriptionHelper;

import java.util.ArrayList;
import java.util.List;

public class ServiceTodayLogAdapter extends RecyclerView.Adapter<ServiceTodayLogAdapter.Holder> {

    private final List<ServiceTodayLogRow> rows = new ArrayList<>();
    private String serviceType = "";
    private String unit = "";
    private String unitLabel = "";

    /**
     * Null arguments become empty strings, and the full refresh makes every visible holder pick up
     * the new values through onBindViewHolder.
     */
    public void setConfig(String serviceType, String unit, String unitLabel) {
        this.serviceType = serviceType != null ? serviceType : "";
        this.unit = unit != null ? unit : "";
        this.unitLabel = unitLabel != null ? unitLabel : "";
        notifyDataSetChanged();
    }

    public void setRows(List<ServiceTodayLogRow> data) {
        rows.clear();
        if (data != null) rows.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy; since the watchers write edits into these row
     * objects, this is how a caller reads what was typed. Changing the list from outside without
     * notifying the adapter leaves the rows on screen out of step.
     */
    public List<ServiceTodayLogRow> getRows() {
        return rows;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_service_today_log, parent, false);
        // The config passed here is overwritten by updateConfig on every bind, so a new holder
        // never renders with stale values.
        return new Holder(v, serviceType, unit, unitLabel);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        // The config must be applied before bind, because bindSubscriberName and refreshPreviews
        // read unitLabel, serviceType and unit from the holder; in the other order they would
        // render with the values from the holder's previous bind.
        h.updateConfig(serviceType, unit, unitLabel);
        h.bind(rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvMobile;
        private final TextView tvMorningUnit;
        private final TextView tvEveningUnit;
        private final TextView tvMorningPreview;
        private final TextView tvEveningPreview;
        private final EditText etMorningQty;
        private final EditText etEveningQty;
        private final EditText etMorningExtra;
        private final EditText etEveningExtra;

        private String serviceType;
        private String unit;
        private String unitLabel;
        private ServiceTodayLogRow boundRow;

        /**
         * Kept as fields so removeWatchers can detach exactly the instances added for the previous
         * row.
         */
        private TextWatcher morningQtyWatcher;
        private TextWatcher eveningQtyWatcher;
        private TextWatcher morningExtraWatcher;
        private TextWatcher eveningExtraWatcher;

        Holder(@NonNull View itemView, String serviceType, String unit, String unitLabel) {
            super(itemView);
            this.serviceType = serviceType;
            this.unit = unit;
            this.unitLabel = unitLabel;
            tvName = itemView.findViewById(R.id.tvSubscriberName);
            tvMobile = itemView.findViewById(R.id.tvSubscriberMobile);
            tvMorningUnit = itemView.findViewById(R.id.tvMorningUnit);
            tvEveningUnit = itemView.findViewById(R.id.tvEveningUnit);
            tvMorningPreview = itemView.findViewById(R.id.tvMorningPreview);
            tvEveningPreview = itemView.findViewById(R.id.tvEveningPreview);
            etMorningQty = itemView.findViewById(R.id.etMorningQty);
            etEveningQty = itemView.findViewById(R.id.etEveningQty);
            etMorningExtra = itemView.findViewById(R.id.etMorningExtra);
            etEveningExtra = itemView.findViewById(R.id.etEveningExtra);
        }

        void updateConfig(String serviceType, String unit, String unitLabel) {
            this.serviceType = serviceType;
            this.unit = unit;
            this.unitLabel = unitLabel;
            tvMorningUnit.setText(unitLabel);
            tvEveningUnit.setText(unitLabel);
        }

        void bind(ServiceTodayLogRow row) {
            boundRow = row;
            // Detach the previous row's watchers so the setText calls below don't write into it.
            removeWatchers();

            bindSubscriberName(row);

            etMorningQty.setText(row.getMorningQty());
            etEveningQty.setText(row.getEveningQty());
            etMorningExtra.setText(row.getMorningExtraNote());
            etEveningExtra.setText(row.getEveningExtraNote());

            // The setText calls above fire no watcher, so the previews are computed here once for
            // the restored values.
            refreshPreviews(row);

            // Each watcher captures this bind's row, so text typed into the field updates only
            // that row and then rebuilds both previews. The watchers are added only after the
            // fields are filled, so filling them never writes back into the row.
            morningQtyWatcher = afterChangeWatcher(s -> {
                row.setMorningQty(s);
                refreshPreviews(row);
            });
            eveningQtyWatcher = afterChangeWatcher(s -> {
                row.setEveningQty(s);
                refreshPreviews(row);
            });
            morningExtraWatcher = afterChangeWatcher(s -> {
                row.setMorningExtraNote(s);
                refreshPreviews(row);
            });
            eveningExtraWatcher = afterChangeWatcher(s -> {
                row.setEveningExtraNote(s);
                refreshPreviews(row);
            });

            etMorningQty.addTextChangedListener(morningQtyWatcher);
            etEveningQty.addTextChangedListener(eveningQtyWatcher);
            etMorningExtra.addTextChangedListener(morningExtraWatcher);
            etEveningExtra.addTextChangedListener(eveningExtraWatcher);
        }

        /**
         * When the name is empty, the name view shows a mobile-based or unknown-customer string,
         * and the second line is hidden with no rate shown. With a name, the second line holds the
         * mobile label and, on a new line, the rate label. For a name with no mobile and rate
         * "40", only the rate label shows there. The rate string is passed to the label as stored,
         * without currency formatting.
         */
        private void bindSubscriberName(ServiceTodayLogRow row) {
            String name = row.getSubscriber().getDisplayName();
            String mobile = row.getSubscriber().getMobile();
            if (TextUtils.isEmpty(name)) {
                tvName.setText(!TextUtils.isEmpty(mobile)
                        ? itemView.getContext().getString(R.string.service_customer_mobile, mobile)
                        : itemView.getContext().getString(R.string.service_customer_unknown));
                tvMobile.setVisibility(View.GONE);
            } else {
                tvName.setText(name);
                if (!TextUtils.isEmpty(mobile)) {
                    tvMobile.setText(itemView.getContext()
                            .getString(R.string.service_subscriber_mobile_label, mobile));
                    tvMobile.setVisibility(View.VISIBLE);
                } else {
                    tvMobile.setVisibility(View.GONE);
                }
                String rate = row.getSubscriber().getRatePerUnit();
                if (!TextUtils.isEmpty(rate)) {
                    // The visibility set just above records whether this bind already wrote mobile
                    // text. Because that text replaced the view's contents through setText,
                    // appending adds only to this row's text; otherwise setText is used so a
                    // recycled holder's old text is replaced.
                    if (tvMobile.getVisibility() == View.VISIBLE) {
                        tvMobile.append("\n" + itemView.getContext().getString(
                                R.string.service_rate_label, rate, unitLabel));
                    } else {
                        tvMobile.setVisibility(View.VISIBLE);
                        tvMobile.setText(itemView.getContext().getString(
                                R.string.service_rate_label, rate, unitLabel));
                    }
                }
            }
        }

        /**
         * Both slots are rebuilt even when only one field changed, each with its own slot key,
         * quantity and note plus the subscriber's rate.
         */
        private void refreshPreviews(ServiceTodayLogRow row) {
            String ratePerUnit = row.getSubscriber().getRatePerUnit();
            tvMorningPreview.setText(ServiceLogDescriptionHelper.buildPreview(
                    itemView.getContext(),
                    serviceType,
                    unit,
                    "morning",
                    row.getMorningQty(),
                    row.getMorningExtraNote(),
                    ratePerUnit));
            tvEveningPreview.setText(ServiceLogDescriptionHelper.buildPreview(
                    itemView.getContext(),
                    serviceType,
                    unit,
                    "evening",
                    row.getEveningQty(),
                    row.getEveningExtraNote(),
                    ratePerUnit));
        }

        private void removeWatchers() {
            etMorningQty.removeTextChangedListener(morningQtyWatcher);
            etEveningQty.removeTextChangedListener(eveningQtyWatcher);
            etMorningExtra.removeTextChangedListener(morningExtraWatcher);
            etEveningExtra.removeTextChangedListener(eveningExtraWatcher);
        }

        /**
         * The new value is taken in onTextChanged, where s is the field's whole current text
         * rather than only the changed range; a null sequence is passed on as an empty string.
         */
        private TextWatcher afterChangeWatcher(ValueSetter setter) {
            return new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setter.set(s != null ? s.toString() : "");
                }
                @Override public void afterTextChanged(Editable s) {}
            };
        }

        private interface ValueSetter {
            void set(String value);
        }
    }
}
