/*
 * Shows service log entries as single lines of text in a RecyclerView. setItems replaces the whole
 * list and redraws every row, and onBindViewHolder joins the entry's fields into one line with " ·
 * " separators, substituting defaults for missing values.
 */
package in.fensaro.teamtask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.ServiceLogEntry;
import in.fensaro.teamtask.util.ServiceAmountHelper;

import java.util.ArrayList;
import java.util.List;

public class ServiceLogAdapter extends RecyclerView.Adapter<ServiceLogAdapter.Holder> {

    private final List<ServiceLogEntry> items = new ArrayList<>();

    /**
     * The entries are copied into this adapter's own list, so later changes to the caller's list
     * only appear after another setItems call; passing null just empties the list.
     */
    public void setItems(List<ServiceLogEntry> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_service_log, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        ServiceLogEntry e = items.get(position);
        // Name, amount and remarks carry their own separator, so a missing one leaves no extra " ·
        // ", while slot always sits between separators even when empty. For example, no name, slot
        // "AM", quantity "2", unit "L" and no amount or remarks gives the log date followed by " ·
        // AM · 2 L".
        String person = e.getDisplayName() != null
                ? e.getDisplayName() + " · " : "";
        String slot = e.getDeliverySlot() != null ? e.getDeliverySlot() : "";
        String qty = e.getQuantity() != null ? e.getQuantity() : "0";
        String unit = e.getUnit() != null ? e.getUnit() : "";
        String amount = e.getAmount() != null && !e.getAmount().isEmpty()
                ? " · " + ServiceAmountHelper.formatCurrency(e.getAmount()) : "";
        String desc = e.getRemarks() != null && !e.getRemarks().isEmpty()
                ? " · " + e.getRemarks() : "";
        h.tvLine.setText(person + e.getLogDate() + " · " + slot + " · " + qty + " " + unit + amount + desc);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvLine;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvLine = itemView.findViewById(R.id.tvLogLine);
        }
    }
}
