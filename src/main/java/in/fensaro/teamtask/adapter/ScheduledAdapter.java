/*
 * Lists tasks as rows showing their title and detail through labelled string resources. Tapping a
 * row opens CompetionNotification for that task, passing its id and the type string the
 * constructor received.
 */
package in.fensaro.teamtask.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.CompetionNotification;
import in.fensaro.teamtask.model.Mtask;

import java.util.List;

public class ScheduledAdapter extends RecyclerView.Adapter<ScheduledAdapter.ViewHolder> {
    List<Mtask.Data> schedulList;
    Context ctx;
    /**
     * Not shown in the row; it is only forwarded as the TYPE extra when a row is tapped.
     */
    String type;

    public ScheduledAdapter(List<Mtask.Data> schedulList, Context ctx, String type) {
        this.schedulList = schedulList;
        this.type = type;
        this.ctx = ctx;
    }

    @Override
    public ScheduledAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_scheduled, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ScheduledAdapter.ViewHolder holder, final int position) {
        // Both texts go through format strings with a label, so only the task's own title and
        // detail come from the record.
        holder.tvTitle.setText(holder.itemView.getContext().getString(R.string.title_with_label, schedulList.get(position).getTitle()));

        holder.tvTask.setText(holder.itemView.getContext().getString(R.string.task_with_label, schedulList.get(position).getTask_detail()));

        // The whole row is the tap target; the task id is read from the list at this position when
        // the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, CompetionNotification.class);
                intent.putExtra("TASK_ID", schedulList.get(position).getTask_id());
                intent.putExtra("TYPE", type);
                ctx.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return schedulList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTask;
        ImageView imgImage;

        /**
         * Views are looked up once per holder and reused each time the row is bound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvTask=itemView.findViewById(R.id.tvTask);
          imgImage=itemView.findViewById(R.id.imgImage);
        }
    }
}
