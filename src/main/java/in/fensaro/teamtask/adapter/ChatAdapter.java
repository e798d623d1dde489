/*
 * Binds chat messages to RecyclerView rows. Each row holds both an outgoing and an incoming bubble
 * layout, and only one of them is shown. The current user's id is read once from InternalStorage
 * when the adapter is built. Each message's user id is compared with it to pick the side. A date
 * header appears above a message only when its date differs from the message before it, so the
 * list must already be in display order.
 */
package in.fensaro.teamtask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.Chat;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    Context ctx;
   List<Chat.Data> taskList;
   String userID;

    /**
     * Keeps the caller's list object itself, not a copy, so later replaceAll calls clear and
     * refill that same object. A null list becomes an empty one, so getItemCount and replaceAll
     * never see null. The user id is fixed here, so a different logged-in user needs a new
     * adapter.
     */
    public ChatAdapter(List<Chat.Data> taskList,Context context) {
        this.taskList = taskList != null ? taskList : new ArrayList<>();
        this.ctx = context;
        this.userID =  InternalStorage.getmInstance(ctx).getUserId();
    }

    /**
     * Changes the held list in place instead of replacing the reference. Null input leaves the
     * adapter empty, and notifyDataSetChanged then redraws every row.
     */
    public void replaceAll(List<Chat.Data> next) {
        this.taskList.clear();
        if (next != null) {
            this.taskList.addAll(next);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chatbox, parent, false);

        return new ChatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatAdapter.ViewHolder holder, int position) {

        String nowdate = taskList.get(position).getChatdate();

        // The first row always shows its date. Each later row compares its date with the row
        // above, ignoring case: dates Mon, Mon, Tue give headers on rows 0 and 2 only. A null
        // previous date counts as different. Visibility is set on every path because a recycled
        // holder keeps whatever state the last bound row left.
        if (position == 0) {
            holder.tvDate.setText(nowdate);
            holder.tvDate.setVisibility(View.VISIBLE);
        } else {
            String prev = taskList.get(position - 1).getChatdate();
            if (prev != null && prev.equalsIgnoreCase(nowdate)) {
                holder.tvDate.setVisibility(View.GONE);
            } else {
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(nowdate);
            }
        }

        String msgUser = taskList.get(position).getUserID();
        // A message whose user id matches the stored id, ignoring case, goes in the sender bubble,
        // which has no name field. Anything else, including a null user id, is shown as received,
        // with the sender's name.
        if (msgUser != null && msgUser.equalsIgnoreCase(userID)) {
            holder.layReciver.setVisibility(View.GONE);
            holder.laySender.setVisibility(View.VISIBLE);
            holder.text_sent_message_body.setText(taskList.get(position).getTalk());
            holder.text_message_sent_time.setText(taskList.get(position).getChattime());
        } else {
            holder.layReciver.setVisibility(View.VISIBLE);
            holder.laySender.setVisibility(View.GONE);
            holder.text_message_name.setText(taskList.get(position).getSender());
            holder.text_message_body.setText(taskList.get(position).getTalk());
            holder.text_message_time.setText(taskList.get(position).getChattime());
        }

    }


    @Override
    public int getItemCount() {
        return taskList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvDate;
        private LinearLayout layReciver;
        private TextView text_message_name;
        private TextView text_message_body;
        private TextView text_message_time;
        private LinearLayout laySender;
        private TextView text_sent_message_body;
        private TextView text_message_sent_time;


        public ViewHolder(View itemView) {
            super(itemView);
            text_message_name = itemView.findViewById(R.id.text_message_name);
            text_message_body = itemView.findViewById(R.id.text_message_body);
            text_message_time = itemView.findViewById(R.id.text_message_time);
            text_sent_message_body = itemView.findViewById(R.id.text_sent_message_body);
            text_message_sent_time = itemView.findViewById(R.id.text_message_sent_time);
            layReciver=itemView.findViewById(R.id.layReciver);
            laySender=itemView.findViewById(R.id.laySender);
            tvDate=itemView.findViewById(R.id.tvDate);
        }

    }

}
