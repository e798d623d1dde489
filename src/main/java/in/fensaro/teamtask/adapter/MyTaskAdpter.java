/*
 * Binds a list of task records into rows of a RecyclerView, showing dates, assignee, status colour
 * and attachments. It wires each row's buttons to screens, dialogs, or callbacks on the
 * RemarkLitner listener. Deleting and archiving go through Retrofit calls on Apicall, and the
 * result reaches the listener through onDelete. The archiveDeleteDialog field is shared between
 * showArchiveDeleteDialog and its radio listener, so the dialog must be created and stored before
 * any radio choice can run. The nested DatePickerFragment opens a schedule dialog for a picked
 * day. The static text helpers make a TextView collapse to a few lines and expand again through a
 * clickable suffix.
 */
package in.fensaro.teamtask.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.BrowserActivity;
import in.fensaro.teamtask.activity.ChatBox;
import in.fensaro.teamtask.activity.NotePadActivity;
import in.fensaro.teamtask.activity.TeamDetails;
import in.fensaro.teamtask.dialog.CheckSheduleDialog;
import in.fensaro.teamtask.dialog.CompletionDialog;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Data;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.ApiConfig;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.DissmisLitsner;
import in.fensaro.teamtask.util.ExpandableTextView;
import in.fensaro.teamtask.util.MySpannable;
import in.fensaro.teamtask.util.TaskUiHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds the task list by reference and does not copy it, so callers that change the list must
 * still notify the adapter.
 */
public class MyTaskAdpter extends RecyclerView.Adapter<MyTaskAdpter.ViewHolder> {
    Apicall apicall;
    /**
     * Rows are read from this list by position; it may be null, which getItemCount treats as zero
     * rows.
     */
    List<Data> taskList;
    /**
     * Must be an AppCompatActivity for the schedule and report buttons, because their listeners
     * cast it to reach the support FragmentManager.
     */
    Activity ctx;
    Retrofit retrofit;
    /**
     * Receives the row actions the adapter does not handle itself: onAskReport, onHistory,
     * onRemider, onCompetion and onDelete.
     */
    RemarkLitner remarkLitner;
    /**
     * Written only in showArchiveDeleteDialog and read by its radio listener to close the chooser;
     * it always refers to the most recently shown chooser.
     */
    AlertDialog archiveDeleteDialog;

    /**
     * The Apicall service is built once from the shared Retrofit client and reused for every
     * delete and archive request from this adapter.
     */
    public MyTaskAdpter(List<Data> taskList, Activity context, RemarkLitner remarkLitner) {

        this.taskList = taskList;
        this.ctx = context;
        this.remarkLitner = remarkLitner;
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still lets the layout params from the row XML apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_mtask, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Swaps in a new list reference and redraws every row, because no finer change information is
     * available.
     */
    public void setUser(ArrayList<Data> arrayList) {
        this.taskList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Data task = taskList.get(position);
        String targetdate = task.getDeadline_time();
        String assignDate = task.getCreatedon();
        // A missing deadline or creation time is replaced by an all-zero placeholder, so the split
        // and get(0) below always have a date part.
        if (targetdate == null || targetdate.isEmpty()) {
            targetdate = "0000-00-00 00:00:00";
        }
        if (assignDate == null || assignDate.isEmpty()) {
            assignDate = "0000-00-00 00:00:00";
        }
        // Splits a "date time" string on the space. For example, "yyyy-MM-dd HH:mm:ss" gives a
        // two-element list, with the date first and the time second.
        List<String> targetdateList = Arrays.asList(targetdate.split(" "));
        List<String> assignDatetimeList = Arrays.asList(assignDate.split(" "));
        String date = targetdateList.get(0);
        // Used when the deadline string has no time part after the space.
        String time = "00:00:00";
        if (targetdateList.size() > 1) {
            time = targetdateList.get(1);
        }
        assignDate = assignDatetimeList.get(0);
        // The serial number is the 1-based row position, so position 0 shows "#1".
        holder.tvSerialNo.setText("#" + (position + 1));
        // The previous-date block is shown only for a non-null, non-empty list; in every other
        // case, both the label and its text are hidden.
        if (task.getPrevious_date() != null) {
            if (!task.getPrevious_date().isEmpty()) {
                AtomicReference<String> dateofPrevious = new AtomicReference<>();
                StringBuilder stringBuilder = new StringBuilder();
                // List.forEach needs API 24. On older releases the builder stays empty, yet the
                // label and text view are still made visible below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A one-element array is used because a lambda can only capture effectively
                    // final locals; the counter tells the first entry, which gets no leading
                    // newline, from the rest.
                    int[] index = {0};
                    task.getPrevious_date().forEach(preViousDate -> {
                        String pdate = Arrays.asList(preViousDate.split(" ")).get(0);
                        if (index[0] == 0) {
                            // Only the first entry checks for the zero-date placeholder. Later
                            // entries are always passed to AppConstant.changeDate and go on their
                            // own line.
                            if (preViousDate.contains("0000-00-00")) {
                                stringBuilder.append("No Taget Date");
                            } else {
                                stringBuilder.append(AppConstant.changeDate(pdate));
                            }
                        } else {
                            stringBuilder.append("\n" + AppConstant.changeDate(pdate));
                        }
                        index[0]++;
                    });
                }
                holder.tvPriviousdate.setVisibility(View.VISIBLE);
                holder.tvTargetDateLable.setVisibility(View.VISIBLE);
                holder.tvPriviousdate.setText(stringBuilder);
            } else {
                holder.tvPriviousdate.setVisibility(View.GONE);
                holder.tvTargetDateLable.setVisibility(View.GONE);
            }

        } else {
            holder.tvPriviousdate.setVisibility(View.GONE);
            holder.tvTargetDateLable.setVisibility(View.GONE);
        }

        // assignDate now holds only the date part, taken from the split above.
        holder.tvAssignDate.setText(AppConstant.changeDate(assignDate));
        holder.tvTargetDate.setText(TaskUiHelper.dueDateLabel(ctx, task));
        // The time comes from the deadline string, or "00:00:00" when that string has no time
        // part.
        holder.tvTargetTime.setText(time);

        // A comma in allocated_to marks a task shared by several people; the team icon appears
        // only then, and the same test blocks reassignment below.
        if (task.getAllocated_to() != null && task.getAllocated_to().contains(",")) {
            holder.imgTeam.setVisibility(View.VISIBLE);

        } else {
            holder.imgTeam.setVisibility(View.GONE);

        }
        // Attached even when the icon is hidden; it hands the task id, detail, title and assigner
        // to the team screen.
        holder.imgTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ctx, TeamDetails.class);
                intent.putExtra("TASK_ID", task.getTask_id());
                intent.putExtra("TASK", task.getTask_detail());
                intent.putExtra("TITLE", task.getTitle());
                intent.putExtra("ASSIGNES_BY", task.getAssigned_by());
                ctx.startActivity(intent);
            }
        });

        holder.btnAssignToOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group tasks only get an informational dialog. A single-assignee task is passed
                // to the listener to ask for reassignment.
                if (task.getAllocated_to() != null && task.getAllocated_to().contains(",")) {
                    new androidx.appcompat.app.AlertDialog.Builder(ctx)
                            .setTitle("")
                            .setCancelable(false)
                            .setMessage("Group Task cannot be diverted to other")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })


                            .show();


                } else {
                    remarkLitner.onAskReport(task.getTask_id());
                }
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the task's creator, compared by exact match against the stored user id,
                // gets the archive/delete chooser. Everyone else gets a refusal message.
                if (task.getCreatedby_id() != null && task.getCreatedby_id().equals(InternalStorage.getmInstance(ctx).getUserId())) {

                    // The bind-time position is captured here and travels through the API
                    // callbacks to onDelete.
                    showArchiveDeleteDialog(task.getTask_id(), task.getTaskstatus(), position);

                } else {
                    new androidx.appcompat.app.AlertDialog.Builder(ctx)
                            .setTitle("")
                            .setCancelable(false)
                            .setMessage("Only Tasks Assigned To SELF Can Be Deleted/Archived")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })


                            .show();
                }
            }
        });
        // Null photo and file names become empty strings, which hides their icons below and keeps
        // null out of the asset URL builder.
        String image = task.getPhoto() != null ? task.getPhoto() : "";
        String file = task.getFilename() != null ? task.getFilename() : "";

        // The assignee name drives both the text and the avatar. It is "Self" when the creator
        // matches the user (ignoring case), otherwise assigned_by, otherwise empty.
        String assignedName = "";
        String createdBy = task.getCreatedby_id();
        if (createdBy != null && createdBy.equalsIgnoreCase(InternalStorage.getmInstance(ctx).getUserId())) {
            assignedName = "Self";
            holder.tvAssignby.setText("Self");
        } else if (task.getAssigned_by() != null) {
            assignedName = task.getAssigned_by();
            holder.tvAssignby.setText(assignedName);
        } else {
            holder.tvAssignby.setText("");
        }
        // Index 0 is the card background colour resource and index 1 is the initials text colour
        // resource, both derived from the name.
        int[] avatarColors = TaskUiHelper.avatarColorsForName(assignedName);
        // Guarded because findViewById returns null when the inflated row has no view with that
        // id.
        if (holder.cvAssignee != null) {
            holder.cvAssignee.setCardBackgroundColor(ContextCompat.getColor(ctx, avatarColors[0]));
        }
        if (holder.tvAssigneeInitials != null) {
            holder.tvAssigneeInitials.setTextColor(ContextCompat.getColor(ctx, avatarColors[1]));
            holder.tvAssigneeInitials.setText(TaskUiHelper.initials(assignedName));
        }

        if (file.isEmpty()) {
            holder.imgAttachment.setVisibility(View.GONE);
        } else {
            holder.imgAttachment.setVisibility(View.VISIBLE);

        }
        if (image.isEmpty()) {
            holder.imgImage.setVisibility(View.GONE);
        } else {
            holder.imgImage.setVisibility(View.VISIBLE);
            // Any exception thrown while starting the Glide load is swallowed, so one bad image
            // reference cannot break the rest of the bind.
            try {
                Glide.with(ctx)
                        .load(ApiConfig.teamTaskAssetUrl(image)).centerCrop()
                        .placeholder(R.drawable.ic_image_black_24dp)
                        .into(holder.imgImage);
            } catch (Exception ignored) {
            }
        }
        // Set even when the image is hidden. It opens the same asset URL that Glide loaded, in the
        // in-app browser.
        holder.imgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ctx, BrowserActivity.class);
                intent.putExtra("URL", ApiConfig.teamTaskAssetUrl(image));
                ctx.startActivity(intent);
            }
        });
        // Opens the attachment through the same asset URL builder as the image, but using the file
        // name.
        holder.imgAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ctx, BrowserActivity.class);
                intent.putExtra("URL", ApiConfig.teamTaskAssetUrl(file));
                ctx.startActivity(intent);
            }
        });

        holder.tvRefNumber.setText("Ref: " + task.getTask_id());
        holder.tvTask.setText(task.getTask_detail());
        holder.tvTite.setText(task.getTitle() != null ? task.getTitle() : "");

        holder.tvStatus.setText(TaskUiHelper.statusLabel(ctx, task));

        // The completion-report link appears only for status "Completed", ignoring case. A null
        // status hides it.
        if (task.getTaskstatus() != null && task.getTaskstatus().equalsIgnoreCase("Completed")) {
            holder.tvCompetionReport.setVisibility(View.VISIBLE);

        } else {
            holder.tvCompetionReport.setVisibility(View.GONE);

        }
        // One status kind feeds the dot tint, the progress value and the progress tint, so all
        // three stay in agreement.
        int statusKind = TaskUiHelper.resolveStatusKind(task);
        int statusColor = ContextCompat.getColor(ctx, TaskUiHelper.statusColorRes(statusKind));
        // The dot is tinted only when both the view and its background drawable exist.
        if (holder.viewStatusDot != null && holder.viewStatusDot.getBackground() != null) {
            holder.viewStatusDot.getBackground().setTint(statusColor);
        }
        if (holder.progressPriority != null) {
            holder.progressPriority.setProgress(TaskUiHelper.priorityPercent(statusKind));
            holder.progressPriority.setProgressTintList(ColorStateList.valueOf(statusColor));
        }

        holder.btnSetShedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task id goes into the fragment's arguments, so the date picker still knows
                // it if the framework recreates the dialog.
                DialogFragment newFragment = new DatePickerFragment(task.getTask_id());
                FragmentManager fragmentManager = ((AppCompatActivity) ctx).getSupportFragmentManager();

                newFragment.show(fragmentManager, "datePicker");

            }
        });
        holder.btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is handled by the listener, identified only by task id.
                remarkLitner.onHistory(task.getTask_id());
            }
        });
        holder.btnSendReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the completion dialog is dismissed, the listener's onRemider is called with
                // this task's id.
                CompletionDialog fragment = new CompletionDialog(new DissmisLitsner() {
                    @Override
                    public void onDissmis() {
                        remarkLitner.onRemider(task.getTask_id());
                    }
                });
                Bundle args = new Bundle();
                // DATE is the date part of the deadline computed at bind time, not the assignment
                // date.
                args.putString("DATE", date);
                args.putString("TYPE", "HISTORY");
                args.putString("TASK_ID", task.getTask_id());
                fragment.setArguments(args);
                FragmentTransaction ft = ((AppCompatActivity) ctx).getSupportFragmentManager().beginTransaction();
                // Any fragment already shown under the "dialog" tag is removed in the same
                // transaction, so only one such dialog exists. The schedule dialog opened from
                // DatePickerFragment shares this tag.
                Fragment prev = ((AppCompatActivity) ctx).getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                // Adding to the back stack lets Back pop the dialog and reverse the removal of the
                // previous one.
                ft.addToBackStack(null);

                fragment.show(ft, "dialog");
            }
        });
        holder.tvCompetionReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The completion report is shown by the listener, not by the adapter.
                remarkLitner.onCompetion(task.getTask_id());
            }
        });

        holder.btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chat and notes screens receive only the task id, under the "TASK_ID" extra.
                Intent intent = new Intent(ctx, ChatBox.class);
                intent.putExtra("TASK_ID", task.getTask_id());
                ctx.startActivity(intent);
            }
        });
        holder.btnNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ctx, NotePadActivity.class);
                intent.putExtra("TASK_ID", task.getTask_id());
                ctx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return taskList != null ? taskList.size() : 0;
    }

    /**
     * Static so the framework can recreate it without an adapter instance. It picks a day and then
     * opens the schedule-check dialog for the stored task.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String taskID;

        /**
         * The framework uses this empty constructor when recreating the fragment; taskID is then
         * restored from the arguments in onCreateDialog.
         */
        public DatePickerFragment() {
        }

        /**
         * Stores the id both in the field and in the arguments bundle, because only the bundle
         * survives recreation.
         */
        public DatePickerFragment(String taskID) {
            this.taskID = taskID;
            Bundle args = new Bundle();
            args.putString("TASK_ID", taskID);
            setArguments(args);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reloads the id from the arguments, so a recreated instance has it too.
            if (getArguments() != null) taskID = getArguments().getString("TASK_ID");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date in the device's default time zone.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // The minimum date is the current instant, so earlier days cannot be chosen, while
            // today stays selectable.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            DecimalFormat mFormat = new DecimalFormat("00");
            // The month arrives zero-based, so 1 is added. "00" zero-pads, so day 5 with month
            // index 2 gives "05/03/" followed by the year.
            String date = mFormat.format(Double.valueOf(day)) + "/" + mFormat.format(Double.valueOf(month + 1)) + "/" + year;

            // The dismiss callback does nothing, so nothing in this fragment reacts when the
            // schedule dialog closes.
            CheckSheduleDialog fragment = new CheckSheduleDialog(new DissmisLitsner() {
                @Override
                public void onDissmis() {


                }
            });
            Bundle args = new Bundle();
            args.putString("DATE", date);
            args.putString("TYPE", "mytask");
            // The same day is also sent as year-month-day with zero-padded parts, next to the
            // day/month/year display form in DATE.
            args.putString("SCHEDULED_DATE", year + "-" + mFormat.format(Double.valueOf(month + 1)) + "-" + mFormat.format(Double.valueOf(day)));
            args.putString("TASK_ID", taskID);
            fragment.setArguments(args);
            // Uses the same "dialog" tag replacement and back-stack step as the report button, so
            // a schedule dialog replaces any dialog already shown under that tag.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            fragment.show(ft, "dialog");

        }
    }


    /**
     * Looks up every row view once at creation, so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPriviousdate;
        private TextView tvRefNumber;
        private TextView tvAssignDate;
        private TextView tvTite;
        private TextView tvSerialNo;
        private ImageView imgTeam;
        private TextView tvCompetionReport;
        private ImageView imgAttachment;
        private ImageView imgImage;
        /**
         * Package-visible, unlike the other fields, and typed as the custom ExpandableTextView
         * that shows the task detail.
         */
        ExpandableTextView tvTask;
        private TextView tvStatus;
        private TextView tvTargetDate;
        private TextView tvTargetTime;
        private TextView tvTargetDateLable;
        private TextView tvAssignby;
        private View viewStatusDot;
        private ProgressBar progressPriority;
        private MaterialCardView cvAssignee;
        private TextView tvAssigneeInitials;
        private Button btnSendReport;
        private Button btnSetShedule;
        private Button btnMessage;
        private Button btnNotes;
        private Button btnHistory;
        private Button btnDelete;
        private Button btnAssignToOther;


        /**
         * Views missing from the layout stay null; the bind code checks only viewStatusDot,
         * progressPriority, cvAssignee and tvAssigneeInitials.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPriviousdate = itemView.findViewById(R.id.tvPriviousdate);
            tvRefNumber = itemView.findViewById(R.id.tvRefNumber);
            tvAssignDate = itemView.findViewById(R.id.tvAssignDate);
            tvTite = itemView.findViewById(R.id.tvTite);
            tvSerialNo = itemView.findViewById(R.id.tvSerialNo);
            imgTeam = itemView.findViewById(R.id.imgTeam);
            tvCompetionReport = itemView.findViewById(R.id.tvCompetionReport);
            imgAttachment = itemView.findViewById(R.id.imgAttachment);
            imgImage = itemView.findViewById(R.id.imgImage);
            tvTask = itemView.findViewById(R.id.tvTask);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvTargetDate = itemView.findViewById(R.id.tvTargetDate);
            tvTargetTime = itemView.findViewById(R.id.tvTargetTime);
            tvTargetDateLable = itemView.findViewById(R.id.tvTargetDateLable);
            tvAssignby = itemView.findViewById(R.id.tvAssignby);
            viewStatusDot = itemView.findViewById(R.id.viewStatusDot);
            progressPriority = itemView.findViewById(R.id.progressPriority);
            cvAssignee = itemView.findViewById(R.id.cvAssignee);
            tvAssigneeInitials = itemView.findViewById(R.id.tvAssigneeInitials);
            btnSendReport = itemView.findViewById(R.id.btnSendReport);
            btnSetShedule = itemView.findViewById(R.id.btnSetShedule);
            btnMessage = itemView.findViewById(R.id.btnMessage);
            btnNotes = itemView.findViewById(R.id.btnNotes);
            btnHistory = itemView.findViewById(R.id.btnHistory);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnAssignToOther = itemView.findViewById(R.id.btnAssignToOther);



        }

    }

    /**
     * Sends the task id as a map, which Apicall is expected to post. Any HTTP response calls
     * onDelete with the captured position, and the listener, not this adapter, updates the list.
     */
    public void deleteTask(String taskid, Integer pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskid);

        Call<CommonResponce> responceCall = apicall.deleteTask(map);

        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                // The response body and status code are not inspected before the listener is told.
                remarkLitner.onDelete(taskid, pos);
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    /**
     * Follows the same request-and-callback flow as deleteTask, but on the archive endpoint.
     * Success is also reported through onDelete, so the listener removes the row in both cases.
     */
    public void archiveTask(String taskid, Integer pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskid);

        Call<CommonResponce> responceCall = apicall.archiveTask(map);

        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                remarkLitner.onDelete(taskid, pos);
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the archive/delete chooser. The dialog is kept in archiveDeleteDialog so the radio listener can
     * close it; it is assigned below before it is shown, so the field is set before any selection
     * can happen.
     */
    private void showArchiveDeleteDialog(String taskid, String status, Integer pos) {
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        View confirmDialog = LayoutInflater.from(ctx).inflate(R.layout.daiog_seection, null);
        RadioGroup rgAbsence = confirmDialog.findViewById(R.id.rgAbsence);
        RadioButton rbArchive = confirmDialog.findViewById(R.id.rbArchive);
        RadioButton rbDelete = confirmDialog.findViewById(R.id.rbDelete);

        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);


        // Either radio choice first closes the chooser, then opens a confirmation. Nothing changes
        // on the server until Yes is pressed there.
        rgAbsence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rbArchive: {
                        archiveDeleteDialog.dismiss();
                        // Archiving needs status "Completed", ignoring case; a null status falls
                        // into the refusal branch.
                        if ("Completed".equalsIgnoreCase(status)) {

                            new androidx.appcompat.app.AlertDialog.Builder(ctx)
                                    .setTitle("")
                                    .setCancelable(false)
                                    .setMessage(R.string.confirm_archive)

                                    // Specifying a listener allows you to take an action before dismissing the dialog.
                                    // The dialog is automatically dismissed when a dialog button is clicked.
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The button dismisses this dialog on its own, so only
                                            // the request needs to be started.
                                            archiveTask(taskid, pos);

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })


                                    .show();
                        } else {

                            new androidx.appcompat.app.AlertDialog.Builder(ctx)
                                    .setTitle("")
                                    .setCancelable(false)
                                    .setMessage("Only COMPLETED TASKS Can Be Archived")

                                    // Specifying a listener allows you to take an action before dismissing the dialog.
                                    // The dialog is automatically dismissed when a dialog button is clicked.
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        // The empty handler is enough, because pressing a dialog
                                        // button dismisses the dialog anyway.
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();

                        }

                        break;
                    }
                    case R.id.rbDelete: {
                        // Unlike archive, delete has no status check, so any task owned by the
                        // creator can be deleted after confirmation.
                        archiveDeleteDialog.dismiss();
                        new androidx.appcompat.app.AlertDialog.Builder(ctx)
                                .setTitle("")
                                .setCancelable(false)
                                .setMessage("All data will be deleted for ever,Are you sure to delete this task?")

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Continue with delete operation
                                        deleteTask(taskid, pos);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })


                                .show();

                        break;
                    }

                    default:
                        break;

                }


            }

        });
        // The view is set, and the dialog is created and stored, before show(). The radio listener
        // reads the field only after the dialog is visible.
        alert.setView(confirmDialog);
        archiveDeleteDialog = alert.create();
        archiveDeleteDialog.setTitle("");
        archiveDeleteDialog.show();

    }


    /**
     * Shortens a TextView to maxLine lines followed by expandText, or appends expandText to the
     * full text. Line positions are only known after layout, so the work happens in a one-time
     * global layout listener.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The original text is cached in the tag only on the first call. Later collapse and expand
        // rounds restore from it instead of from the already shortened text.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removing the listener at once keeps it to one run; otherwise the setText calls
                // below would trigger more layouts and run it again.
                obs.removeGlobalOnLayoutListener(this);
                // A maxLine of 0 cuts the text after the first line.
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Characters as long as the suffix are dropped before the line end, so the
                    // suffix roughly fits; the result is then parsed as HTML and given a clickable
                    // span.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Makes the first occurrence of spanableText clickable. If the text does not contain it, the
     * spanned text is returned without a span.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    // After expanding, the link turns into "See Less" on the full text; after
                    // collapsing, it turns into ".. See More" at 3 lines. Both rebuild from the
                    // tagged original text.
                    if (viewMore) {
                        // Setting the same layout params again requests a new layout, so the fresh
                        // global layout listener gets a pass with the new text.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "See Less", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, ".. See More", true);
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        // The caller sets this with BufferType.SPANNABLE and LinkMovementMethod, which is what
        // lets the span receive taps.
        return ssb;

    }


}
