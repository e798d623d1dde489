/*
 * Shows one row_team_details row per Mtask.Data entry, with the name from getAssigned_to_name and
 * the status from getTaskstatus. Views are looked up once per holder, and only their text is set
 * on each bind.
 */
package in.fensaro.teamtask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.Mtask;

import java.util.List;

/**
 * Members of a task's team (api_get_team): each member's name and task status.
 */
public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> {
    /**
     * Held as given; getItemCount reads its size, so it must not be null.
     */
    List<Mtask.Data> teamList;

    /**
     * The context argument is not kept.
     */
    public TeamAdapter(List<Mtask.Data> teamList, Context ctx) {
        this.teamList = teamList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null name or status shows as an empty TextView.
        holder.tvMemberName.setText(teamList.get(position).getAssigned_to_name());
        holder.tvStatus.setText(teamList.get(position).getTaskstatus());
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvMemberName;
        private final TextView tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMemberName = itemView.findViewById(R.id.tvMemberName);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
