/*
 * Renders generic items as rows with title, optional amount, date, a meta line joined from
 * subtitle, note, status and distance, and a thumbnail. It forwards row taps to an optional
 * Listener. The list is an internal copy replaced as a whole by setItems, which redraws all rows.
 */
package in.fensaro.teamtask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.PsItem;
import in.fensaro.teamtask.util.PsMediaUi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PsItemAdapter extends RecyclerView.Adapter<PsItemAdapter.Holder> {

    public interface Listener {
        void onItemClick(PsItem item);
    }

    private final List<PsItem> items = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    private final Listener listener;

    public PsItemAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<PsItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_ps_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PsItem item = items.get(position);
        // An empty title is shown as an em dash so the row never looks blank.
        holder.tvTitle.setText(item.getTitle().isEmpty() ? "—" : item.getTitle());
        // Amount is shown only when present, and currency is prefixed only when non-empty. For
        // example, currency "USD" with amount "12" shows "USD 12", while an empty currency shows
        // just "12".
        if (!item.getAmount().isEmpty()) {
            String cur = item.getCurrency().isEmpty() ? "" : item.getCurrency() + " ";
            holder.tvAmount.setText(cur + item.getAmount());
            holder.tvAmount.setVisibility(View.VISIBLE);
        } else {
            // The text is also cleared when hidden, so a recycled row cannot show a stale amount
            // if it is made visible later.
            holder.tvAmount.setText("");
            holder.tvAmount.setVisibility(View.GONE);
        }
        holder.tvDate.setText(item.getDate());
        StringBuilder meta = new StringBuilder();
        String subtitle = item.getSubtitle();
        // A subtitle equal to the file URL is skipped so the raw URL does not appear as text. An
        // empty file URL never matches, so any non-empty subtitle is then kept.
        boolean subtitleIsFile = !item.getFileUrl().isEmpty()
                && subtitle.equals(item.getFileUrl());
        if (!subtitle.isEmpty() && !subtitleIsFile) {
            meta.append(subtitle);
        }
        if (!item.getNote().isEmpty()) {
            if (meta.length() > 0) {
                meta.append(" · ");
            }
            String note = item.getNote();
            // Notes longer than 80 characters are cut to their first 80 and end with an ellipsis;
            // a 100-character note shows 80 characters plus "…".
            if (note.length() > 80) {
                note = note.substring(0, 80) + "…";
            }
            meta.append(note);
        }
        if (!item.getStatus().isEmpty()) {
            if (meta.length() > 0) {
                meta.append(" · ");
            }
            meta.append(item.getStatus());
        }
        // Distance is nullable and only added when set. Locale.US keeps a dot as the decimal
        // separator on any device, so 3.456 is shown as "3.46 km".
        if (item.getDistanceKm() != null) {
            if (meta.length() > 0) {
                meta.append(" · ");
            }
            meta.append(String.format(Locale.US, "%.2f km", item.getDistanceKm()));
        }
        holder.tvMeta.setText(meta.toString());
        holder.tvMeta.setVisibility(meta.length() > 0 ? View.VISIBLE : View.GONE);
        PsMediaUi.bindThumb(holder.imgThumb, item.getFileUrl());
        // The listener captures the item from this bind; rebinding the holder replaces the
        // listener with one for the new item.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imgThumb;
        final TextView tvTitle;
        final TextView tvAmount;
        final TextView tvDate;
        final TextView tvMeta;

        Holder(@NonNull View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgPsItemThumb);
            tvTitle = itemView.findViewById(R.id.tvPsItemTitle);
            tvAmount = itemView.findViewById(R.id.tvPsItemAmount);
            tvDate = itemView.findViewById(R.id.tvPsItemDate);
            tvMeta = itemView.findViewById(R.id.tvPsItemMeta);
        }
    }
}
