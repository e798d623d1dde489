/*
 * Lists scheduled tasks and lets the user pick a date for one, which then opens a confirmation
 * dialog. Each row shows task text and a status line. Its schedule button opens a date picker
 * fragment keyed by the row's task id, and tapping the row starts CompetionNotification for that
 * task. The nested DatePickerFragment turns a chosen date into two formatted strings. It passes
 * them with the task id to CheckSheduleDialog in a Bundle. The nested picker keeps its task id in
 * its fragment arguments so the id outlives recreation.
 */
package in.fensaro.teamtask.adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.CompetionNotification;
import in.fensaro.teamtask.dialog.CheckSheduleDialog;
import in.fensaro.teamtask.model.Scheduled;
import in.fensaro.teamtask.util.DissmisLitsner;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class ChecedCheduledAdapter extends RecyclerView.Adapter<ChecedCheduledAdapter.ViewHolder> {

    Context ctx;
    List<Scheduled.Data> taskList;

    /**
     * The list is held as given and must not be null, since getItemCount reads its size directly.
     */
    public ChecedCheduledAdapter(List<Scheduled.Data> taskList,Context context) {
        this.taskList = taskList;
        this.ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_scheduled, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {

        holder.tvTask.setText(taskList.get(position).getTask_details());
        holder.tvTite.setText(taskList.get(position).getTitle());
        holder.tvAssignby.setText(taskList.get(position).getTask_details());

        // The status depends on the title. When the title equals the all-zero date string, the row
        // says Not Yet Started. Otherwise it says Scheduled on, followed by the task details.
        // getTitle must not return null here, as equalsIgnoreCase is called on it.
        if((taskList.get(position).getTitle().equalsIgnoreCase("0000-00-00"))){
            holder.tvStatus.setText("Not Yet Started");
        }else{
            holder.tvStatus.setText("Scheduled on "+taskList.get(position).getTask_details());
        }



        holder.btnSetShedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an AppCompatActivity, because it is cast to reach the
                // support fragment manager; any other context throws ClassCastException. The
                // picker shown is the one nested in MyTaskAdpter, built with this row's task id.
                DialogFragment newFragment = new MyTaskAdpter.DatePickerFragment(taskList.get(position).getTask_id());
                FragmentManager fragmentManager= ((AppCompatActivity)(ctx)).getSupportFragmentManager();
                newFragment.show(fragmentManager, "datePicker");
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's task id reaches the activity as the TASK_ID intent extra.
                Intent intent=new Intent(ctx, CompetionNotification.class);
                intent.putExtra("TASK_ID", taskList.get(position).getTask_id());
                ctx.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        return taskList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTite;
        private TextView tvTask;
        private TextView tvStatus;
        private TextView tvTargetDate;
        private TextView tvTargetTime;
        private TextView tvAssignby;
        private Button btnSendReport;
        private Button btnSetShedule;
        private Button btnMessage;
        private Button btnHistory;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTite = itemView.findViewById(R.id.tvTite);
            tvTask = itemView.findViewById(R.id.tvTask);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvTargetDate = itemView.findViewById(R.id.tvTargetDate);
            tvTargetTime = itemView.findViewById(R.id.tvTargetTime);
            tvAssignby = itemView.findViewById(R.id.tvAssignby);
            btnSendReport = itemView.findViewById(R.id.btnSendReport);
            btnSetShedule = itemView.findViewById(R.id.btnSetShedule);
            btnMessage = itemView.findViewById(R.id.btnMessage);
            btnHistory=itemView.findViewById(R.id.btnHistory);

        }

    }



    /**
     * A date picker dialog that forwards the chosen date and its task id to CheckSheduleDialog.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        String taskID;
        /**
         * The framework calls this empty constructor when it recreates the fragment. taskID is
         * then restored from the arguments in onCreateDialog.
         */
        public DatePickerFragment() {
        }

        /**
         * Stores the id both in the field and in the argument Bundle, and only the Bundle survives
         * fragment recreation.
         */
        public DatePickerFragment(String taskID) {
            this.taskID = taskID;
            Bundle args = new Bundle();
            args.putString("TASK_ID", taskID);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reloads the id from the arguments first, so a recreated fragment still has its task
            // id.
            if (getArguments() != null) taskID = getArguments().getString("TASK_ID");
            // The picker opens on today's date, by the device's default time zone.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker();

            // Past dates cannot be picked
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // The picker gives a zero-based month, hence month+1, and the 00 pattern pads to two
            // digits. Day 5 with month index 2 gives 05/03/ followed by the year for DATE, and the
            // year followed by -03-05 for SCHEDULED_DATE.
            DecimalFormat df = new DecimalFormat("00");
            String DateStr = df.format(Double.valueOf(day)) +"/" + df.format(Double.valueOf(month+1)) +"/"+ year;

            CheckSheduleDialog checkSheduleDialog = new CheckSheduleDialog(new DissmisLitsner() {
                @Override
                public void onDissmis() {

                }
            });

            Bundle bundle = new Bundle();
            bundle.putString("DATE",DateStr);
            bundle.putString("SCHEDULED_DATE", year+"-"+df.format(Double.valueOf(month+1)) +"-"+ df.format(Double.valueOf(day)));
            bundle.putString("TASK_ID",taskID);


            checkSheduleDialog.setArguments(bundle);

            // Any fragment already tagged dialog is removed in the same transaction before the new
            // one is shown under that tag, so the earlier dialog is replaced. addToBackStack lets
            // Back undo the transaction. getActivity must be non-null here, so the fragment must
            // still be attached.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            checkSheduleDialog.show(ft, "dialog");

        }
    


        }
        

}
