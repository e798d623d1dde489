/*
 * Renders task records as cards and wires each card's buttons to the actions a user can take on
 * that task. Binding splits the deadline and creation timestamps into date and time parts, formats
 * dates through AppConstant.changeDate, and picks the assigner and status text from the record.
 * Scheduling goes through DatePickerFragment, which opens CheckSheduleDialog for the chosen day.
 * Archive and delete go through showArchiveDeleteDialog, a second confirmation, and then
 * archiveTask or deleteTask on the Apicall built in the constructor. Results reach the host
 * through the RemarkLitner passed in, and the Activity must be an AppCompatActivity because every
 * dialog is shown on its support fragment manager.
 */
package in.fensaro.teamtask.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.BrowserActivity;
import in.fensaro.teamtask.activity.ChatBox;
import in.fensaro.teamtask.activity.NotePadActivity;
import in.fensaro.teamtask.dialog.CheckSheduleDialog;
import in.fensaro.teamtask.dialog.CompletionDialog;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.ApiConfig;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.DissmisLitsner;
import in.fensaro.teamtask.util.ExpandableTextView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ScheduleNotificationAdapter extends RecyclerView.Adapter<ScheduleNotificationAdapter.ViewHolder> {
    List<Mtask.Data> taskList;
    Activity ctx;
    /**
     * Receives every action that needs the host: history, completion report, and the results of
     * delete and archive through onDelete.
     */
    RemarkLitner remarkLitner;
    Retrofit retrofit;
    Apicall apicall;
    /**
     * Assigned each time showArchiveDeleteDialog runs and read later by that dialog's radio
     * listener to close it.
     */
    AlertDialog archiveDeleteDialog;


    public ScheduleNotificationAdapter(List<Mtask.Data> taskList, Activity ctx, RemarkLitner remarkLitner) {
        this.taskList = taskList;
        this.ctx = ctx;
        this.remarkLitner = remarkLitner;
        // One Retrofit client and Apicall proxy are created per adapter and shared by deleteTask
        // and archiveTask.
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
    }

    @Override
    public ScheduleNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_mtask, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ScheduleNotificationAdapter.ViewHolder holder, int position) {
        String deadLineTime = taskList.get(position).getDeadline_time();

        String createdOn = taskList.get(position).getCreatedon();
        // split(" ") cuts on every space, so element 0 is the date and element 1 the time.
        // deadline_time must therefore contain a space, or get(1) throws
        // IndexOutOfBoundsException. From createdon only element 0 is used.
        List<String> itemsTargetDateList = Arrays.asList(deadLineTime.split(" "));
        List<String> createdDate = Arrays.asList(createdOn.split(" "));

        String targetDate = itemsTargetDateList.get(0);
        String assignDate = createdDate.get(0);
        String targetTime = itemsTargetDateList.get(1);
        holder.tvAssignDate.setText(AppConstant.changeDate(assignDate));
        // The all-zero date string is shown verbatim together with the time, skipping changeDate.
        if (targetDate.equalsIgnoreCase("0000-00-00")) {
            holder.tvTargetDate.setText(targetDate + " " + targetTime);

        } else {
            // If changeDate throws, the exception is printed and the target date text is not
            // updated for this bind.
            try {
                holder.tvTargetDate.setText(AppConstant.changeDate(targetDate) + " " + targetTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String image = taskList.get(position).getPhoto();
        // Tasks whose assigned_by equals the stored user id, ignoring case, are labelled Self
        // instead of with the assigner's name.
        if (taskList.get(position).getAssigned_by().equalsIgnoreCase(InternalStorage.getmInstance(ctx).getUserId())) {
            holder.tvAssignby.setText("Self");

        } else {
            holder.tvAssignby.setText(taskList.get(position).getAssigned_byname());
        }
        // Visibility is set in both branches because holders are recycled. Otherwise a row reused
        // from a task with a photo would keep its image view visible for a task without one.
        if (image.isEmpty()) {
            holder.imgImage.setVisibility(View.GONE);
        } else {
            holder.imgImage.setVisibility(View.VISIBLE);
            try {
                Glide.with(ctx)
                        .load(ApiConfig.teamTaskAssetUrl(image)).centerCrop()
                        .placeholder(R.drawable.ic_image_black_24dp).into(holder.imgImage);
            } catch (Exception e) {
            }
        }
        // Tapping the task text copies it to the system clipboard and confirms with a short toast.
        holder.tvTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) ctx.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(holder.tvTask.getText().toString());
                Toast.makeText(ctx.getApplicationContext(), "Copied :)", Toast.LENGTH_SHORT).show();
            }
        });

        // Opens BrowserActivity with a URL extra holding the same asset address the thumbnail was
        // loaded from.
        holder.imgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, BrowserActivity.class);
                intent.putExtra("URL", ApiConfig.teamTaskAssetUrl(image));
                ctx.startActivity(intent);
            }
        });
        holder.imgAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, BrowserActivity.class);
                ctx.startActivity(intent);
            }
        });
        holder.tvTask.setText(taskList.get(position).getTask_detail());
        // The title goes through the title_with_label format string, so the label wording lives in
        // resources.
        holder.tvTite.setText(holder.itemView.getContext().getString(R.string.title_with_label, taskList.get(position).getTitle()));


        // Completed tasks, matched ignoring case, show Completed and the completion-report link.
        // Other tasks show Not Yet Started when schedule_date is the all-zero string, or Scheduled
        // on plus the formatted date. In both of those cases the link is hidden again, since the
        // row may be recycled.
        if (taskList.get(position).getTaskstatus().equalsIgnoreCase("Completed")) {
            holder.tvStatus.setText("Completed");
            holder.tvCompetionReport.setVisibility(View.VISIBLE);
        } else {
            if (taskList.get(position).getSchedule_date().equalsIgnoreCase("0000-00-00")) {
                holder.tvStatus.setText("Not Yet Started");
                holder.tvCompetionReport.setVisibility(View.GONE);
            } else {
                holder.tvCompetionReport.setVisibility(View.GONE);
                holder.tvStatus.setText("Scheduled on  " + AppConstant.changeDate(taskList.get(position).getSchedule_date()));
            }

        }


        // Hands the task id and listener to the date picker. The cast means a host that is not an
        // AppCompatActivity throws ClassCastException on tap.
        holder.btnSetShedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment(taskList.get(position).getTask_id(), remarkLitner);
                FragmentManager fm = ((AppCompatActivity) ctx).getSupportFragmentManager();
                newFragment.show(fm, "datePicker");
            }
        });

        holder.btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is left entirely to the host, keyed by the task id.
                remarkLitner.onHistory(taskList.get(position).getTask_id());
            }
        });

        // Opens CompletionDialog in HISTORY mode with the all-zero DATE and this task's id. A
        // fragment already tagged dialog is removed in the same transaction, so only one such
        // dialog exists, and the transaction goes on the back stack.
        holder.btnSendReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompletionDialog dialog = new CompletionDialog(new DissmisLitsner() {
                    @Override
                    public void onDissmis() {

                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("DATE", "0000-00-00");
                bundle.putString("TYPE", "HISTORY");
                bundle.putString("TASK_ID", taskList.get(position).getTask_id());
                dialog.setArguments(bundle);
                FragmentTransaction ft = ((AppCompatActivity) ctx).getSupportFragmentManager().beginTransaction();
                Fragment prev = ((AppCompatActivity) ctx).getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                dialog.show(ft, "dialog");
            }
        });
        holder.tvCompetionReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The completion report is handled by the host through the listener, keyed by task
                // id.
                remarkLitner.onCompetion(taskList.get(position).getTask_id());
            }
        });
        holder.btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the chat and notes screens receive only the task id, under the TASK_ID
                // extra.
                Intent intent = new Intent(ctx, ChatBox.class);
                intent.putExtra("TASK_ID", taskList.get(position).getTask_id());
                ctx.startActivity(intent);


            }
        });
        holder.btnNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, NotePadActivity.class);
                intent.putExtra("TASK_ID", taskList.get(position).getTask_id());
                ctx.startActivity(intent);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The position is passed along so the host's onDelete can tell which row to drop
                // once the server call returns.
                showArchiveDeleteDialog(taskList.get(position).getTask_id(), taskList.get(position).getTaskstatus(), position);


            }
        });


    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Caches each view the card binds so recycled rows reuse them; btnNotes is a TextView even
     * though it acts as a button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTite;
        ExpandableTextView tvTask;
        private TextView tvTargetDate;
        private TextView tvStatus, tvAssignDate, tvCompetionReport;
        private TextView tvTargetTime;
        private ImageView imgImage, imgAttachment;
        private Button btnSendReport, btnDelete;
        private Button btnSetShedule;
        private Button btnHistory;
        private Button btnMessage;
        private TextView tvAssignby;
        private TextView btnNotes;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAssignDate = itemView.findViewById(R.id.tvAssignDate);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            tvTite = itemView.findViewById(R.id.tvTite);
            btnNotes = itemView.findViewById(R.id.btnNotes);
            tvCompetionReport = itemView.findViewById(R.id.tvCompetionReport);
            imgAttachment = itemView.findViewById(R.id.imgAttachment);
            imgImage = itemView.findViewById(R.id.imgImage);
            tvTask = itemView.findViewById(R.id.tvTask);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvTargetDate = itemView.findViewById(R.id.tvTargetDate);
            tvTargetTime = itemView.findViewById(R.id.tvTargetTime);
            tvAssignby = itemView.findViewById(R.id.tvAssignby);
            btnSendReport = itemView.findViewById(R.id.btnSendReport);
            btnSetShedule = itemView.findViewById(R.id.btnSetShedule);
            btnMessage = itemView.findViewById(R.id.btnMessage);
            btnHistory = itemView.findViewById(R.id.btnHistory);

        }
    }

    /**
     * Static with a public empty constructor so the fragment manager can rebuild it. After a
     * rebuild taskID is restored from the arguments, but remarkLitner stays null, which is why
     * onDateSet checks it.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        String taskID;
        RemarkLitner remarkLitner;

        /**
         * Used by the framework when re-creating the fragment; both fields start null.
         */
        public DatePickerFragment() {
        }

        public DatePickerFragment(String taskID, RemarkLitner remarkLitner) {
            this.taskID = taskID;
            this.remarkLitner = remarkLitner;
            // The id is also stored in the arguments bundle because the bundle survives
            // re-creation while plain fields do not.
            Bundle args = new Bundle();
            args.putString("TASK_ID", taskID);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the id back from the arguments, covering a fragment rebuilt through the empty
            // constructor.
            if (getArguments() != null) taskID = getArguments().getString("TASK_ID");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog;


            // Create a new instance of DatePickerDialog and return it
            datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker();
            // The minimum date is the current moment, so days before today cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The 00 pattern pads day and month to two digits, and DatePicker months start at
            // zero, hence month + 1. Example: day 5 of the third month arrives as month 2, so DATE
            // becomes 05/03/year and SCHEDULED_DATE becomes year-03-05.
            DecimalFormat f = new DecimalFormat("00");

            String startDate = f.format(Double.valueOf(day)) + "/" + f.format(Double.valueOf(month + 1)) + "/" + year;
            // When CheckSheduleDialog closes, onRemider is called with an empty string, but only
            // if the listener is still set.
            CheckSheduleDialog dialog = new CheckSheduleDialog(new DissmisLitsner() {
                @Override
                public void onDissmis() {
                    if (remarkLitner != null) {
                        remarkLitner.onRemider("");
                    }
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("DATE", startDate);
            bundle.putString("TYPE", "scheduletask");
            bundle.putString("SCHEDULED_DATE", year + "-" + f.format(Double.valueOf(month + 1)) + "-" + f.format(Double.valueOf(day)));
            bundle.putString("TASK_ID", taskID);
            dialog.setArguments(bundle);
            // Same replace-then-show pattern as the report dialog: any fragment tagged dialog is
            // removed before this one is shown.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            dialog.show(ft, "dialog");
        }
    }

    /**
     * Sends the task id to the delete endpoint asynchronously. Retrofit calls onResponse for any
     * HTTP response received, whatever its status, and onDelete runs there without reading the
     * body. onFailure, for network or conversion errors, does nothing.
     */
    public void deleteTask(final String taskID, final Integer pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskID);
        Call<CommonResponce> responceCall = apicall.deleteTask(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                remarkLitner.onDelete(taskID, pos);

            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as deleteTask against the archive endpoint. The result is also reported through
     * onDelete, so the host treats an archived row like a deleted one.
     */
    public void archiveTask(final String taskID, final Integer pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskID);
        Call<CommonResponce> responceCall = apicall.archiveTask(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                remarkLitner.onDelete(taskID, pos);

            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }


    /**
     * Shows a two-option chooser; checking either option closes it at once and opens a second
     * confirmation. Archive goes ahead only when status equals Completed ignoring case; otherwise
     * an Ok-only notice appears and no request is sent. Delete always asks before calling
     * deleteTask.
     */
    private void showArchiveDeleteDialog(final String taskID, final String status, final Integer pos) {
        // Inflated without a parent because the AlertDialog supplies its own container through
        // setView.
        final View confirmDialog = LayoutInflater.from(ctx).inflate(R.layout.daiog_seection, null);
        RadioGroup rgAbsence = confirmDialog.findViewById(R.id.rgAbsence);
        RadioButton rbArchive = confirmDialog.findViewById(R.id.rbArchive);
        RadioButton rbDelete = confirmDialog.findViewById(R.id.rbDelete);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        rgAbsence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbArchive:
                        // archiveDeleteDialog is assigned and shown at the end of this method. It is
                        // therefore set before any option can be checked.
                        archiveDeleteDialog.dismiss();

                        if (status.equalsIgnoreCase("Completed")) {
                            new androidx.appcompat.app.AlertDialog.Builder(ctx)
                                    .setTitle("")
                                    .setCancelable(false)
                                    .setMessage(R.string.confirm_archive)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            archiveTask(taskID, pos);
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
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
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }


                        break;
                    case R.id.rbDelete:
                        archiveDeleteDialog.dismiss();
                        new androidx.appcompat.app.AlertDialog.Builder(ctx)
                                .setTitle("")
                                .setCancelable(false)
                                .setMessage("All data will be deleted for ever,Are you sure to delete this task?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteTask(taskID, pos);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                        break;


                }
            }
        });

        alertDialog.setView(confirmDialog);
        // Stored in the field so the radio listener, which runs after this method returns, can
        // dismiss it. Each call replaces the previous reference.
        archiveDeleteDialog = alertDialog.create();
        archiveDeleteDialog.setTitle("");
        archiveDeleteDialog.show();
    }
}
