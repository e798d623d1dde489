/*
 * Lists subscribers, each as a title plus a detail text built from whichever of mobile, pending
 * status and rate are present. setItems replaces the whole list and redraws, and onBindViewHolder
 * assembles the detail with a StringBuilder, adding separators only after earlier content.
 */
package in.fensaro.teamtask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.ServiceSubscriber;
import in.fensaro.teamtask.util.ServiceAmountHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.util.ArrayList;
import java.util.List;

public class ServiceSubscriberAdapter extends RecyclerView.Adapter<ServiceSubscriberAdapter.Holder> {

    private final List<ServiceSubscriber> items = new ArrayList<>();

    public void setItems(List<ServiceSubscriber> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_service_subscriber, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        ServiceSubscriber s = items.get(position);
        h.tvTitle.setText(s.getDisplayName());
        // Mobile and the pending marker share a line joined by " · ", and the rate goes on a new
        // line. With no mobile, pending set and a rate, the detail is the pending text, a line
        // break, then the rate label, with no leading separator.
        StringBuilder detail = new StringBuilder();
        if (s.getMobile() != null && !s.getMobile().isEmpty()) {
            detail.append(s.getMobile());
        }
        // Each separator is added only when the builder already holds text, so an empty detail
        // never starts with " · " or a blank line.
        if (s.isPending()) {
            if (detail.length() > 0) detail.append(" · ");
            detail.append(h.itemView.getContext().getString(R.string.service_pending));
        }
        if (s.getRatePerUnit() != null && !s.getRatePerUnit().isEmpty()) {
            if (detail.length() > 0) detail.append("\n");
            // The unit in the rate label comes from WorkspaceHelper for the view's context, not
            // from the subscriber, and is looked up again on every bind.
            String unit = WorkspaceHelper.getActiveDefaultUnit(h.itemView.getContext());
            detail.append(h.itemView.getContext().getString(
                    R.string.service_rate_label,
                    ServiceAmountHelper.formatCurrency(s.getRatePerUnit()),
                    unit));
        }
        h.tvDetail.setText(detail.toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvDetail;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvSubscriberTitle);
            tvDetail = itemView.findViewById(R.id.tvSubscriberDetail);
        }
    }
}
