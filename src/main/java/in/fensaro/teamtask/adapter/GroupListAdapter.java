/*
 * Shows the groups the user owns, followed by those they joined, in one RecyclerView list.
 * setGroups flattens both inputs into items and a parallel ownedFlags list. Each row reads its
 * flag to choose its section label, its metadata line and the owned value passed to
 * GroupClickListener on tap.
 */
package in.fensaro.teamtask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.GroupItem;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {

    public interface GroupClickListener {
        void onGroupClick(GroupItem group, boolean owned);
    }

    /**
     * items and ownedFlags match index for index. setGroups is the only code that writes them, and
     * it always changes both together.
     */
    private final List<GroupItem> items = new ArrayList<>();
    private final List<Boolean> ownedFlags = new ArrayList<>();
    private final GroupClickListener listener;

    public GroupListAdapter(GroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Owned groups come first, then joined ones, each keeping its input order, and a null list
     * counts as empty. Two owned groups and one joined group give flags true, true, false.
     */
    public void setGroups(List<GroupItem> owned, List<GroupItem> joined) {
        items.clear();
        ownedFlags.clear();
        if (owned != null) {
            for (GroupItem group : owned) {
                items.add(group);
                ownedFlags.add(true);
            }
        }
        if (joined != null) {
            for (GroupItem group : joined) {
                items.add(group);
                ownedFlags.add(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GroupItem item = items.get(position);
        final boolean owned = ownedFlags.get(position);

        holder.tvGroupSection.setText(owned
                ? holder.itemView.getContext().getString(R.string.my_groups)
                : holder.itemView.getContext().getString(R.string.joined_groups));
        holder.tvGroupName.setText(item.getName());

        // Owned rows show the member count and the group type label, and joined rows show the
        // owner name and the type label, separated by a middle dot.
        if (owned) {
            holder.tvGroupMeta.setText(holder.itemView.getContext().getString(
                    R.string.group_member_count, safeCount(item.getMemberCount()))
                    + " · " + WorkspaceHelper.getGroupTypeLabel(holder.itemView.getContext(), item));
        } else {
            holder.tvGroupMeta.setText(holder.itemView.getContext().getString(
                    R.string.group_owner_label, safeText(item.getOwnerName()))
                    + " · " + WorkspaceHelper.getGroupTypeLabel(holder.itemView.getContext(), item));
        }

        holder.itemView.setOnClickListener(v -> listener.onGroupClick(item, owned));
    }

    /**
     * A null or empty count shows as 0, and a null or empty owner name as a dash, so the format
     * strings always receive a value.
     */
    private String safeCount(String count) {
        return count == null || count.isEmpty() ? "0" : count;
    }

    private String safeText(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupSection;
        TextView tvGroupName;
        TextView tvGroupMeta;

        ViewHolder(View itemView) {
            super(itemView);
            tvGroupSection = itemView.findViewById(R.id.tvGroupSection);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            tvGroupMeta = itemView.findViewById(R.id.tvGroupMeta);
        }
    }
}
