/*
 * Shows task records as rows with a title and detail line, and on tap opens either the chat screen
 * or the task details screen. The mode string given to the constructor is fixed for the adapter's
 * life and drives both halves: binding shows a heading only in NOTIFICATION mode, and the click
 * handler picks the target activity and extras from the same value.
 */
package in.fensaro.teamtask.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.ChatBox;
import in.fensaro.teamtask.activity.TaskDetails;
import in.fensaro.teamtask.model.Mtask;

import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder>{
    /**
     * Holds the caller's list by reference, so changes the caller makes show up after the next
     * notify call.
     */
    List<Mtask.Data> schedulList;
    Context ctx;
    /**
     * Compared case-insensitively against NOTIFICATION, NEW_CHAT and NEW_TASK. Null or any other
     * value gives rows that do nothing when tapped.
     */
    String type;

    public MenuItemAdapter(List<Mtask.Data> schedulList, Context ctx, String type) {
        this.schedulList = schedulList;
        this.ctx=ctx;
        this.type=type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_scheduled,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Outside notification mode the heading is set to GONE on every bind, so a recycled row
        // never keeps a heading from an earlier mode.
        if (type!=null&&type.equalsIgnoreCase("NOTIFICATION")){
            holder.tvHeading.setVisibility(View.VISIBLE);
            String notifType = schedulList.get(position).getType();
            // A switch on a null String throws NullPointerException, so a missing type is mapped
            // to the empty string and falls to the default case.
            if (notifType == null) {
                notifType = "";
            }
            switch (notifType) {
                case "sendreport":
                    holder.tvHeading.setText("Task Completed By Assignee");
                    break;
                case "askreport":
                    holder.tvHeading.setText("Assignor Need Urgent Report On The Task");
                    break;
                // Clearing the text here stops a recycled row from showing the heading of the
                // record it showed before.
                default:
                    holder.tvHeading.setText("");
                    break;
            }
        }else {
            holder.tvHeading.setVisibility(View.GONE);
        }
        String title = schedulList.get(position).getTitle();
        String detail = schedulList.get(position).getTask_detail();
        // A null title or detail is passed to the label format as an empty string, so the label
        // still appears with nothing after it.
        holder.tvTitle.setText(holder.itemView.getContext().getString(R.string.title_with_label,
                title != null ? title : ""));
        holder.tvTask.setText(holder.itemView.getContext().getString(R.string.task_with_label,
                detail != null ? detail : ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no mode set, a tap is consumed without opening any screen.
                if (type == null) {
                    return;
                }
                // Chat and new-task taps send "Not Require" as ID, because only the task id is
                // needed there.
                if (type.equalsIgnoreCase("NEW_CHAT")){
                    Intent intent=new Intent(ctx, ChatBox.class);
                    intent.putExtra("TASK_ID",schedulList.get(position).getTask_id());
                    intent.putExtra("TYPE",type);
                    intent.putExtra("ID","Not Require");
                    ctx.startActivity(intent);
                }else if (type.equalsIgnoreCase("NEW_TASK")){
                    Intent intent=new Intent(ctx, TaskDetails.class);
                    intent.putExtra("TASK_ID",schedulList.get(position).getTask_id());
                    intent.putExtra("TYPE",type);
                    intent.putExtra("ID","Not Require");
                    ctx.startActivity(intent);
                }else if (type.equalsIgnoreCase("NOTIFICATION")){
                    Intent intent=new Intent(ctx, TaskDetails.class);
                    intent.putExtra("TASK_ID",schedulList.get(position).getTask_id());
                    intent.putExtra("TYPE",type);
                    intent.putExtra("ID",schedulList.get(position).getId());
                    ctx.startActivity(intent);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return schedulList!=null?schedulList.size():0;
    }


    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHeading;

        private TextView tvTitle;

        private TextView tvTask;

        ImageView imgImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHeading=itemView.findViewById(R.id.tvHeading);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvTask=itemView.findViewById(R.id.tvTask);
            imgImage=itemView.findViewById(R.id.imgImage);
        }
    }
}
