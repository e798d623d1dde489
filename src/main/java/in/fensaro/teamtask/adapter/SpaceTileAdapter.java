/*
 * Shows tiles, each with an emoji, a title and an optional hint, and forwards taps on a tile to
 * the Listener given at construction. setItems replaces the whole list and redraws, and each bind
 * sets the tile's views and click handler from scratch.
 */
package in.fensaro.teamtask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.myspace.SpaceTile;

import java.util.ArrayList;
import java.util.List;

public class SpaceTileAdapter extends RecyclerView.Adapter<SpaceTileAdapter.Holder> {

    public interface Listener {
        void onTileClick(SpaceTile tile);
    }

    private final List<SpaceTile> items = new ArrayList<>();
    /**
     * May be null, in which case taps on tiles do nothing.
     */
    private final Listener listener;

    public SpaceTileAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<SpaceTile> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myspace_tile, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SpaceTile tile = items.get(position);
        holder.tvEmoji.setText(tile.emoji);
        // titleRes and hintRes are used as string resource IDs through setText(int).
        holder.tvTitle.setText(tile.titleRes);
        // A hintRes of 0 marks a tile without a hint, since Android never assigns 0 as a resource
        // ID. Visibility is set in both branches because a holder that showed a hint for an
        // earlier tile may be reused for one without.
        if (tile.hintRes != 0) {
            holder.tvHint.setVisibility(View.VISIBLE);
            holder.tvHint.setText(tile.hintRes);
        } else {
            holder.tvHint.setVisibility(View.GONE);
        }
        // A new click handler is set on every bind and captures this position's tile, so a reused
        // holder reports the tile it shows now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTileClick(tile);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvEmoji;
        final TextView tvTitle;
        final TextView tvHint;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvEmoji = itemView.findViewById(R.id.tvTileEmoji);
            tvTitle = itemView.findViewById(R.id.tvTileTitle);
            tvHint = itemView.findViewById(R.id.tvTileHint);
        }
    }
}
