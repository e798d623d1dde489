/*
 * Shows the remark history for scheduled tasks: comment, scheduled date, author name and an
 * optional photo loaded with Glide from an asset URL, which opens in BrowserActivity when tapped.
 * It also holds a date-picker dialog fragment. Starting from today, that fragment takes a chosen
 * date, formats it two ways and hands it with the task id to CheckSheduleDialog, replacing any
 * dialog already shown under the tag "dialog".
 */
package in.fensaro.teamtask.adapter;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.BrowserActivity;
import in.fensaro.teamtask.dialog.CheckSheduleDialog;
import in.fensaro.teamtask.model.ScheduledRemark;
import in.fensaro.teamtask.util.ApiConfig;
import in.fensaro.teamtask.util.DissmisLitsner;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class RemarkAdapter extends RecyclerView.Adapter<RemarkAdapter.ViewHolder>{
    /**
     * Held by reference and must be non-null, since its size and items are read directly.
     */
    List<ScheduledRemark.Data> taskList;
    Context ctx;

    public RemarkAdapter(List<ScheduledRemark.Data> taskList, Context ctx) {
        this.taskList = taskList;
        this.ctx=ctx;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_schedule_history,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvComment.setText(taskList.get(position).getComment());
        holder.tvScheduledDate.setText(taskList.get(position).getScheduleddate());
        holder.tvName.setText(taskList.get(position).getFullName());
        String imge = taskList.get(position).getPhoto1();
        // The photo value is expected to be non-null; empty means the remark has no image.
        if (!imge.isEmpty()) {
            // Load errors thrown by Glide are swallowed, leaving the placeholder or previous image
            // in place.
            try {
                Glide.with(ctx)
                        .load(ApiConfig.teamTaskAssetUrl(imge))
                        .centerCrop()
                        .placeholder(R.drawable.ic_image_black_24dp)
                        .into(holder.imgImage);
            } catch (Exception ignored) {

            }
            // The tap opens the same asset URL that was loaded into the thumbnail, passed as the
            // URL extra.
            holder.imgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ctx, BrowserActivity.class);
                    intent.putExtra("URL", ApiConfig.teamTaskAssetUrl(imge));
                    ctx.startActivity(intent);
                }
            });
        } else {
            // Clearing the pending request, the drawable and the listener stops a recycled row
            // from showing or opening the previous remark's photo.
            Glide.with(ctx).clear(holder.imgImage);
            holder.imgImage.setImageDrawable(null);
            holder.imgImage.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }


    /**
     * Only the image, comment, name and scheduled-date views are looked up from the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAssignby;

        private TextView tvStatus;

        private TextView tvTargetDate;

        private TextView tvTargetTime;

        private ImageView imgImage;

        private TextView tvComment;

        private TextView tvName;

        private TextView tvScheduledDate;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgImage=itemView.findViewById(R.id.imgImage);
            tvComment=itemView.findViewById(R.id.tvComment);
            tvName=itemView.findViewById(R.id.tvName);
            tvScheduledDate=itemView.findViewById(R.id.tvScheduledDate);
        }
    }









    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
        String taskID;
        /**
         * The framework recreates fragments through the no-argument constructor, so the task id is
         * kept in the arguments rather than only in the field.
         */
        public DatePickerFragment(){
        }

        /**
         * Stores the id in both the field and the arguments bundle; the bundle copy is what
         * survives recreation.
         */
        public DatePickerFragment(String taskID){
            this.taskID=taskID;
            Bundle args = new Bundle();
            args.putString("TASK_ID", taskID);
            setArguments(args);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Reading back from the arguments restores taskID after the fragment has been rebuilt
            // through the empty constructor.
            if (getArguments() != null) taskID = getArguments().getString("TASK_ID");

            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Date picker starting today; past dates are not selectable
            android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker();
            // The minimum date is the current instant, so today stays selectable.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The "00" pattern pads to two digits; day 5 with month index 2 gives "05/03/"
            // followed by the year for DATE, and the year followed by "-03-05" for SCHEDULED_DATE.
            DecimalFormat df = new DecimalFormat("00");
            // DatePicker months are zero-based, hence month+1 in both formats.
            String date = df.format(Double.valueOf(day))+"/"+df.format(Double.valueOf(month+1))+"/"+year;
            // The dismiss callback is empty, so nothing here reacts when the schedule dialog
            // closes.
            CheckSheduleDialog checkSheduleDialog=new CheckSheduleDialog(new DissmisLitsner() {
                @Override
                public void onDissmis() {

                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("DATE",date);
            bundle.putString("SCHEDULED_DATE",year+"-"+df.format(Double.valueOf(month+1))+"-"+df.format(Double.valueOf(day)));
            bundle.putString("TASK_ID",taskID);
            checkSheduleDialog.setArguments(bundle);
            // Needs the fragment to still be attached, because getActivity() is dereferenced. Any
            // earlier fragment tagged "dialog" is removed in the same transaction, so only one is
            // shown.
            FragmentTransaction ft =getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding to the back stack lets a back press reverse this transaction, closing the new
            // dialog and restoring any removed one.
            ft.addToBackStack(null);
            checkSheduleDialog.show(ft, "dialog");
        }



    }
}
