/*
 * Binds a list of Data task records into rows that show the task's dates, status, assigner and
 * attachment icons, and wires each row's buttons. Most row actions either pass the task id to the
 * host through RemarkLitner callbacks, or open ChatBox, NotePadActivity, TeamDetails or
 * BrowserActivity with the task id or an asset URL. Deleting or archiving goes through three
 * steps: a radio-button chooser, a non-cancelable confirmation, then a Retrofit call whose reply
 * calls remarkLitner.onDelete with the row position. A nested DatePickerFragment lets the user
 * pick today or a later date and hands it, in two formats, to CheckSheduleDialog.
 */
package in.fensaro.teamtask.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.BrowserActivity;
import in.fensaro.teamtask.activity.ChatBox;
import in.fensaro.teamtask.activity.NotePadActivity;
import in.fensaro.teamtask.activity.TeamDetails;
import in.fensaro.teamtask.dialog.CheckSheduleDialog;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Data;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.ApiConfig;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.DissmisLitsner;
import in.fensaro.teamtask.util.ExpandableTextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One Apicall is built in the constructor and shared by deleteTask and archiveTask. Click
 * listeners read taskList at click time, using the position captured at bind time.
 */
public class AsignedToTeamAdapter extends
        RecyclerView.Adapter<AsignedToTeamAdapter.ViewHolder> {
    /**
     * Backing rows, kept by reference; getItemCount, every bind and every click read from it by
     * position.
     */
    List<Data> taskList;
    /**
     * Used as the context for Glide, InternalStorage, the dialogs and every startActivity call
     * from a row.
     */
    Activity ctx;
    /**
     * Host callbacks that receive the task id for completion report, history, ask-report, remind,
     * edit, divert and removal.
     */
    RemarkLitner remarkLitner;
    Retrofit retrofit;
    Apicall apicall;
    /**
     * Row mode: "MISS_TARGET" (any case) shows the allocated person under "Assigned To : "; any
     * other value shows the assigner.
     */
    String type = "NA";
    /**
     * Holds the latest delete/archive chooser; each showArchiveDeleteDialog call replaces it.
     */
    AlertDialog archiveDeleteDialog;

    /**
     * Creates the Retrofit service once from RetroInstance's client; itemList is stored as given,
     * not copied.
     */
    public AsignedToTeamAdapter(String type, List<Data> itemList, Activity ctx, RemarkLitner remarkLitner) {
        this.taskList = itemList;
        this.ctx = ctx;
        this.remarkLitner = remarkLitner;
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
        this.type = type;
    }

    /**
     * Swaps the list reference and redraws every row; already-bound listeners then read the new
     * list at the same positions.
     */
    public void setUser(ArrayList<Data> data) {
        this.taskList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent so the layout params resolve, but leaves attaching the view to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assignedto_team, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The serial number is one-based: position 0 shows "Serial Number : 1".
        holder.tvSerialNo.setText("Serial Number : " + (position + 1));
        // The previous-dates field is shown only for a non-null, non-empty list; otherwise it is
        // hidden, so a recycled row does not keep old text.
        if (taskList.get(position).getPrevious_date() != null) {
            if (!taskList.get(position).getPrevious_date().isEmpty()) {
                AtomicReference<String> priviousDate = new AtomicReference<>();
                StringBuilder sb = new StringBuilder();
                // List.forEach needs API 24; below that, sb stays empty and the field is shown
                // with no text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A one-element array gives the lambda a mutable counter, since lambdas can
                    // capture only effectively final locals.
                    int index[] = {0};

                    taskList.get(position).getPrevious_date().forEach(item -> {
                        // Keeps the part before the first space, so an entry "yyyy-MM-dd HH:mm:ss"
                        // becomes "yyyy-MM-dd".
                        String pdate = Arrays.asList(item.split(" ")).get(0);

                        // Only the first entry is tested for the all-zero date; each later entry
                        // goes through changeDate on a new line, so entries A and B render as
                        // changeDate(A), newline, changeDate(B).
                        if (index[0] == 0) {
                            if (item.contains("0000-00-00")) {
                                sb.append("No Taget Date");
                            } else {
                                sb.append(AppConstant.changeDate(pdate));
                            }
                        } else {
                            sb.append("\n" + AppConstant.changeDate(pdate));
                        }
                        index[0]++;
                    });


                }

                holder.tvPriviousdate.setVisibility(View.VISIBLE);
                holder.tvPriviousdate.setText(sb);
            } else {
                holder.tvPriviousdate.setVisibility(View.GONE);
            }

        } else {
            holder.tvPriviousdate.setVisibility(View.GONE);
        }
        String deadLineTime = taskList.get(position).getDeadline_time();
        String createdOn = taskList.get(position).getCreatedon();
        // Expects non-null deadline_time and createdon; only the date part before the first space
        // is kept from each.
        List<String> deadlineList = Arrays.asList(deadLineTime.split(" "));
        List<String> craetedOnList = Arrays.asList(createdOn.split(" "));
        String targetDate = deadlineList.get(0);
        String asignDate = craetedOnList.get(0);
        holder.tvAssignDate.setText(AppConstant.changeDate(asignDate));
        // The all-zero target date is shown as it is, not passed through AppConstant.changeDate.
        if (targetDate.equalsIgnoreCase("0000-00-00")) {
            holder.tvTargetDate.setText(targetDate);
        } else {
            holder.tvTargetDate.setText(AppConstant.changeDate(targetDate));
        }

        holder.tvRefNumber.setText(taskList.get(position).getTask_id());
        holder.tvTask.setText(taskList.get(position).getTask_detail());
        holder.tvTite.setText(holder.itemView.getContext().getString(R.string.title_with_label, taskList.get(position).getTitle()));
        if (type.equalsIgnoreCase("MISS_TARGET")) {
            holder.tvAssignby.setText(taskList.get(position).getAllocated_to_name());
            holder.tvAssignbyLable.setText("Assigned To : ");
        } else {
            // A match between assigned_by and the logged-in user id from InternalStorage shows
            // "Self" instead of the id.
            if (taskList.get(position).getAssigned_by().equalsIgnoreCase(InternalStorage.getmInstance(ctx).getUserId())) {

                holder.tvAssignby.setText("Self");
            } else {
                holder.tvAssignby.setText(taskList.get(position).getAssigned_by());
            }

        }

        // Status precedence: "Completed" (any case) wins first, then an all-zero schedule date
        // means not started, else the parsed schedule date. Only completed rows show the
        // completion-report link.
        if (taskList.get(position).getTaskstatus().equalsIgnoreCase("Completed")) {
            holder.tvStatus.setText("COMPLETED");
            holder.tvCompetionReport.setVisibility(View.VISIBLE);
        } else if (taskList.get(position).getSchedule_date().equalsIgnoreCase("0000-00-00")) {
            holder.tvStatus.setText("Not Yet Started");
            holder.tvCompetionReport.setVisibility(View.GONE);
        } else {


            // Reformats the schedule date, so a date Y-03-05 is shown as "Scheduled on 05/03/Y".
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
            Date newDate = null;
            try {
                newDate = input.parse(taskList.get(position).getSchedule_date());
                String date = output.format(newDate);
                holder.tvCompetionReport.setVisibility(View.GONE);
                holder.tvStatus.setText("Scheduled on " + date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Replaced by the chat listener set later in this method, since a View keeps only its last
        // OnClickListener.
        holder.btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        String image = taskList.get(position).getPhoto();
        String file = taskList.get(position).getFilename();
        // An empty filename hides the attachment icon and an empty photo hides the image; both
        // strings must be non-null.
        if (file.isEmpty()) {
            holder.imgAttachment.setVisibility(View.GONE);

        } else {
            holder.imgAttachment.setVisibility(View.VISIBLE);
        }
        if (image.isEmpty()) {
            holder.imgImage.setVisibility(View.GONE);

        } else {
            holder.imgImage.setVisibility(View.VISIBLE);
            try {
                // Loads the photo from its asset URL, cropped to fill the view, with the
                // placeholder drawable shown until it arrives.
                Glide.with(ctx)
                        .load(ApiConfig.teamTaskAssetUrl(image))
                        .centerCrop()
                        .placeholder(R.drawable.ic_image_black_24dp)
                        .into(holder.imgImage);
            } catch (Exception e) {

            }

        }

        // Tapping the photo opens the same asset URL in BrowserActivity, passed in the "URL"
        // extra; the attachment icon below does the same with the filename.
        holder.imgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, BrowserActivity.class);
                intent.putExtra("URL", ApiConfig.teamTaskAssetUrl(image));
                ctx.startActivity(intent);
            }
        });
        holder.imgAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, BrowserActivity.class);
                intent.putExtra("URL", ApiConfig.teamTaskAssetUrl(file));
                ctx.startActivity(intent);
            }
        });

        // This and the next three buttons pass only the task id, each to its matching RemarkLitner
        // callback.
        holder.tvCompetionReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarkLitner.onCompetion(taskList.get(position).getTask_id());
            }
        });
        holder.btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarkLitner.onHistory(taskList.get(position).getTask_id());
            }
        });

        holder.btnAskReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarkLitner.onAskReport(taskList.get(position).getTask_id());
            }
        });
        holder.btnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarkLitner.onRemider(taskList.get(position).getTask_id());
            }
        });

        holder.btnAssignToOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A comma in allocated_to marks a task held by several people. Only
                // single-assignee tasks reach remarkLitner.onArchive; group tasks get an
                // information dialog instead.
                if (!taskList.get(position).getAllocated_to().contains(",")) {
                    remarkLitner.onArchive(taskList.get(position).getTask_id());
                } else {

                    new androidx.
                            appcompat.app.AlertDialog.Builder(ctx).setTitle("").setCancelable(false).
                            setMessage("Group Task cannot be diverted to other")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();

                                }
                            }).show();
                }
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Delete/archive is offered only when the task's creator id equals the logged-in
                // user id; anyone else gets a notice.
                if (taskList.get(position).getCreatedby_id().equals(InternalStorage.getmInstance(ctx).getUserId())) {
                    // Passes the position along so the host can drop this row once the server
                    // replies.
                    showArchiveDeleteDialog(taskList.get(position).getTask_id(), taskList.get(position).getTaskstatus(), position);

                } else {

                    new androidx.
                            appcompat.app.AlertDialog.Builder(ctx).setTitle("").setCancelable(false).
                            setMessage("Only Tasks Assigned To SELF Can Be Deleted/Archived")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();

                                }
                            }).show();
                }

            }
        });


        // Uses the same comma test as the divert button: the team icon appears only for group
        // tasks.
        if (taskList.get(position).getAllocated_to().contains(",")) {
            holder.imgTeam.setVisibility(View.VISIBLE);
        } else {
            holder.imgTeam.setVisibility(View.GONE);
        }
        holder.imgTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands TeamDetails the id, detail, title and assigner, so that screen starts with
                // the task's basic fields.
                Intent intent = new Intent(ctx, TeamDetails.class);
                intent.putExtra("TASK_ID", taskList.get(position).getTask_id());
                intent.putExtra("TASK", taskList.get(position).getTask_detail());
                intent.putExtra("TITLE", taskList.get(position).getTitle());
                intent.putExtra("ASSIGNES_BY", taskList.get(position).getAssigned_by());
                ctx.startActivity(intent);
            }
        });
        // Chat and notes screens each receive only the task id, under "TASK_ID".
        holder.btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, ChatBox.class);
                intent.putExtra("TASK_ID", taskList.get(position).getTask_id());
                ctx.startActivity(intent);
            }
        });
        holder.btnNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, NotePadActivity.class);
                intent.putExtra("TASK_ID", taskList.get(position).getTask_id());
                ctx.startActivity(intent);
            }
        });
        // The edit icon sends the task id to remarkLitner.onButtonclicks.
        holder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarkLitner.onButtonclicks(taskList.get(position).getTask_id());
            }
        });


    }

    @Override
    public int getItemCount() {
        // Row count follows the current list reference, so it changes as soon as setUser runs.
        return taskList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAssignDate;
        private TextView tvRefNumber;
        private TextView tvTite;

        ExpandableTextView tvTask;
        private TextView tvStatus;
        private TextView tvTargetDate;
        private TextView tvTargetTime;
        private TextView tvAssignby;

        private Button btnRemind;
        private Button btnMessage;
        private Button btnAskReport;
        private Button btnHistory;
        private TextView tvCompetionReport;
        private Button btnDelete;
        private Button btnAssignToOther;
        private Button btnNotes;
        private ImageView imgImage;
        private ImageView imgAttachment;
        private ImageView imgEdit;
        private TextView tvSerialNo;
        private ImageView imgTeam;
        private TextView tvAssignbyLable;
        private TextView tvPriviousdate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPriviousdate = itemView.findViewById(R.id.tvPriviousdate);
            tvAssignDate = itemView.findViewById(R.id.tvAssignDate);
            imgEdit = itemView.findViewById(R.id.imgEdit);
            tvRefNumber = itemView.findViewById(R.id.tvRefNumber);
            tvSerialNo = itemView.findViewById(R.id.tvSerialNo);
            tvAssignDate = itemView.findViewById(R.id.tvAssignDate);
            imgTeam = itemView.findViewById(R.id.imgTeam);
            tvTite = itemView.findViewById(R.id.tvTite);
            tvAssignbyLable = itemView.findViewById(R.id.tvAssignbyLable);
            tvCompetionReport = itemView.findViewById(R.id.tvCompetionReport);
            btnNotes = itemView.findViewById(R.id.btnNotes);
            imgImage = itemView.findViewById(R.id.imgImage);
            imgAttachment = itemView.findViewById(R.id.imgAttachment);
            tvTask = itemView.findViewById(R.id.tvTask);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvTargetDate = itemView.findViewById(R.id.tvTargetDate);
            tvTargetTime = itemView.findViewById(R.id.tvTargetTime);
            tvAssignby = itemView.findViewById(R.id.tvAssignby);
            btnRemind = itemView.findViewById(R.id.btnRemind);
            btnMessage = itemView.findViewById(R.id.btnMessage);
            btnAskReport = itemView.findViewById(R.id.btnAskReport);
            btnHistory = itemView.findViewById(R.id.btnHistory);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnAssignToOther = itemView.findViewById(R.id.btnAssignToOther);
        }
    }

    /**
     * Checking Archive or Delete in the chooser dismisses it at once and opens a non-cancelable
     * confirmation. Archive goes on only when status is "Completed" (any case). Confirming calls
     * archiveTask or deleteTask with the same task id and position.
     */
    private void showArchiveDeleteDialog(String taskID, String status, Integer positin) {
        View confirmDialog = LayoutInflater.from(ctx).inflate(R.layout.daiog_seection, null);
        RadioGroup rgAbsence = confirmDialog.findViewById(R.id.rgAbsence);
        RadioButton archiveButton = confirmDialog.findViewById(R.id.rbArchive);
        RadioButton deleteButton = confirmDialog.findViewById(R.id.rbDelete);
        final AlertDialog.Builder alert = new AlertDialog.Builder(ctx);


        rgAbsence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbArchive:
                        // archiveDeleteDialog is assigned before show(), so it already refers to this
                        // chooser when a radio button is checked.
                        archiveDeleteDialog.dismiss();

                        //check state of task
                        if (status.equalsIgnoreCase("Completed")) {
                            new androidx.
                                    appcompat.app.AlertDialog.Builder(ctx).setTitle("").setCancelable(false).
                                    setMessage(R.string.confirm_archive)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            archiveTask(taskID, positin);
                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // User cancelled the dialog
                                }
                            }).show();
                        } else {
                            // A task that is not completed only gets a notice; its Ok button
                            // closes the dialog through AlertDialog's default button handling.
                            new androidx.
                                    appcompat.app.AlertDialog.Builder(ctx).setTitle("").setCancelable(false).
                                    setMessage("Only COMPLETED TASKS Can Be Archived")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {


                                        }
                                    }).show();

                        }
                        break;

                    case R.id.rbDelete:
                        archiveDeleteDialog.dismiss();
                        new androidx.
                                appcompat.app.AlertDialog.Builder(ctx).setTitle("").setCancelable(false).
                                setMessage("All data will be deleted for ever, \nAre you sure to delete this task?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        deleteTask(taskID, positin);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                dialog.dismiss();
                            }
                        }).show();
                        break;

                    default:
                        break;
                }
            }
        });
        alert.setView(confirmDialog);
        archiveDeleteDialog = alert.create();
        archiveDeleteDialog.setTitle("");

        archiveDeleteDialog.show();
    }

    /**
     * Declared static with a public no-argument constructor so the fragment manager can recreate
     * it. The task id survives recreation through the arguments bundle, not through the field.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        String taskID;

        public DatePickerFragment() {
        }

        public DatePickerFragment(String id) {
            taskID = id;
            Bundle args = new Bundle();
            args.putString("TASK_ID", id);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the id back from the arguments, which survive recreation; the field set by the
            // one-argument constructor does not.
            if (getArguments() != null) taskID = getArguments().getString("TASK_ID");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog picker = new DatePickerDialog(getActivity(), this, year, month, day);

            DatePicker datePicker = picker.getDatePicker();
            // Sets the minimum to the current time, so only today or later can be picked.
            datePicker.setMinDate(System.currentTimeMillis());
            return picker;
        }

        /**
         * DatePicker months are zero-based, hence month + 1, and DecimalFormat("00") pads to two
         * digits. Picking day 5 of month index 2 gives DATE "05/03/Y" and SCHEDULED_DATE
         * "Y-03-05".
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            DecimalFormat f = new DecimalFormat("00");

            String date = f.format(Double.valueOf(day)) + "/" + f.format(Double.valueOf(month + 1)) + "/" + year;
            DialogFragment newFragment = new CheckSheduleDialog(new DissmisLitsner() {
                @Override
                public void onDissmis() {

                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("DATE", date);
            bundle.putString("SCHEDULED_DATE", year + "-" + f.format(Double.valueOf(month + 1)) + "-" + f.format(Double.valueOf(day)));
            bundle.putString("TASK_ID", taskID);
            newFragment.setArguments(bundle);
            // Any fragment already tagged "dialog" is removed first, so only one is shown. The
            // transaction goes on the back stack, so Back undoes it.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            newFragment.show(ft, "dialog");

        }
    }

    /**
     * Sends task_id in the background. Retrofit calls onResponse for any HTTP reply, including
     * error statuses, and the body is not read; the host is then told to remove the row at
     * positin. On a network failure nothing is reported.
     */
    public void deleteTask(String taskID, Integer positin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskID);
        Call<CommonResponce> responceCall = apicall.deleteTask(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                remarkLitner.onDelete(taskID, positin);
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as deleteTask but against the archive endpoint; an archived task is also reported
     * through onDelete, so the host handles both removals alike.
     */
    public void archiveTask(String taskID, Integer position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskID);
        Call<CommonResponce> responceCall = apicall.archiveTask(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                remarkLitner.onDelete(taskID, position);
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

}
