/*
 * Lists group members, each with a name, a role badge, a detail text and an optional remove
 * button. The display name comes from GroupAssigneeHelper. The detail text joins the mobile label
 * with either a pending notice or the email. Taps on the remove button and on the row go to
 * optional listeners. canManage is fixed at construction and decides whether the remove button is
 * shown.
 */
package in.fensaro.teamtask.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.GroupMember;
import in.fensaro.teamtask.util.GroupAssigneeHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {

    public interface RemoveListener {
        void onRemove(GroupMember member);
    }

    public interface MemberClickListener {
        void onMemberClick(GroupMember member);
    }

    private final List<GroupMember> members = new ArrayList<>();
    private final RemoveListener listener;
    private final boolean canManage;
    private final MemberClickListener clickListener;

    /**
     * This two-argument form leaves row taps with no listener.
     */
    public GroupMemberAdapter(RemoveListener listener, boolean canManage) {
        this(listener, canManage, null);
    }

    public GroupMemberAdapter(RemoveListener listener, boolean canManage,
                              MemberClickListener clickListener) {
        this.listener = listener;
        this.canManage = canManage;
        this.clickListener = clickListener;
    }

    /**
     * Copies the given list into the adapter's own list, and a null list just clears it.
     */
    public void setMembers(List<GroupMember> list) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_group_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GroupMember member = members.get(position);
        holder.tvMemberName.setText(GroupAssigneeHelper.resolveDisplayName(member));

        String role = member.getRole();
        // An admin or owner role, in any case, maps to the owner label. A locally pending member
        // gets the pending label, and anyone else gets the member label. The role check comes
        // first, so a pending member with an admin role still shows as owner.
        if (!TextUtils.isEmpty(role) && ("admin".equalsIgnoreCase(role)
                || "owner".equalsIgnoreCase(role))) {
            holder.tvMemberRole.setText(R.string.group_role_owner);
            holder.tvMemberRole.setVisibility(View.VISIBLE);
        } else if (member.isLocalPending()) {
            holder.tvMemberRole.setText(R.string.member_pending_short);
            holder.tvMemberRole.setVisibility(View.VISIBLE);
        } else {
            holder.tvMemberRole.setText(R.string.group_role_member);
            holder.tvMemberRole.setVisibility(View.VISIBLE);
        }

        // A newline is added only when the builder already holds text, so the detail never starts
        // with a blank line.
        StringBuilder detail = new StringBuilder();
        if (!TextUtils.isEmpty(member.getMobile())) {
            detail.append(holder.itemView.getContext().getString(
                    R.string.service_subscriber_mobile_label, member.getMobile()));
        }
        if (member.isLocalPending()) {
            if (detail.length() > 0) {
                detail.append("\n");
            }
            // The pending text uses the mobile whenever it is non-null, even if it is empty. It
            // falls back to the email only for a null mobile.
            detail.append(holder.itemView.getContext().getString(
                    R.string.member_pending_label,
                    member.getMobile() != null ? member.getMobile() : member.getEmail()));
        } else if (!TextUtils.isEmpty(member.getEmail())
                && (TextUtils.isEmpty(member.getMobile())
                || member.getEmail().contains("@"))) {
            // The email is added when it is non-empty and either there is no mobile or the email
            // contains @. Mobile 123 with email a@b gives two lines, while mobile 123 with email
            // abc shows only the mobile line.
            if (detail.length() > 0) {
                detail.append("\n");
            }
            detail.append(member.getEmail());
        }
        holder.tvMemberEmail.setText(detail.toString());
        // Both listeners are set on every bind, and the null checks make them optional. The remove
        // listener is still attached when the button is hidden.
        holder.btnRemoveMember.setVisibility(canManage ? View.VISIBLE : View.GONE);
        holder.btnRemoveMember.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRemove(member);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMemberClick(member);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMemberName;
        TextView tvMemberRole;
        TextView tvMemberEmail;
        Button btnRemoveMember;

        ViewHolder(View itemView) {
            super(itemView);
            tvMemberName = itemView.findViewById(R.id.tvMemberName);
            tvMemberRole = itemView.findViewById(R.id.tvMemberRole);
            tvMemberEmail = itemView.findViewById(R.id.tvMemberEmail);
            btnRemoveMember = itemView.findViewById(R.id.btnRemoveMember);
        }
    }
}
