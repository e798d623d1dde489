/*
 * Shows the tasks assigned to one team member, whose id and name arrive in the arguments as
 * "ALLOCATED_TO" and "ALLOCATED_TO_NAME", and lets the assignor act on them. getMyTask fetches the
 * list using the sort choice kept in InternalStorage, and choosing a new sort saves the choice and
 * fetches again. Search boxes and a title picker narrow the loaded list locally through filter,
 * which hands the matches to the adapter. Adapter callbacks open report screens, send reminders or
 * report requests, or start a chain for changing a target date: DatePickerFragment stores the date
 * in static fields, show_Timepicker appends the time, and changeTargetDate posts the result and
 * reloads the list.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.AsignedToTeamAdapter;
import in.fensaro.teamtask.adapter.RemarkLitner;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Data;
import in.fensaro.teamtask.model.Employee;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.model.Mytask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.VoiceInputHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the listener for the sort spinner, which registerUI wires up; the searchable employee
 * spinner has its own anonymous listener.
 */
public class AsigntoTeamFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Task titles for the title picker, filled by getTitle in the same order as titleList; stays
     * null until that request succeeds.
     */
    private CharSequence[] names;
    private RecyclerView task_recycler;
    AsignedToTeamAdapter asignedToTeamAdapter;
    List<Data> taskList;
    private EditText edtSearchTask,edtSearTitle,edtRefNumb;
    private Spinner spinner;
    private SearchableSpinner sp_emp;
    /**
     * Last time picked in show_Timepicker, used as the starting time of the next picker; as int
     * fields they start at 0, so the first picker opens at 00:00.
     */
    private int mHour, mMinute;
    /**
     * Static so the static DatePickerFragment, which holds no reference to this fragment, can hand
     * the picked date to show_Timepicker. TARGET_DATE is the server form and TARGET_DATE_DISPLAY the
     * display form.
     */
    static String TARGET_DATE = "", TARGET_DATE_DISPLAY = "";

    /**
     * These strings are sent to the server as the type of getMyTask, and the saved sort index
     * picks one of them, so their order must match positions 0 to 2 handled in onItemSelected.
     */
    String[] taskChoice = {"Scheduled date of Tasks", "Target date of Tasks","Date of Assigning the Tasks"};
    ArrayAdapter<String> adapter;
    TextView tvTite,tvTitle;
    List<String> empNameList;
    /**
     * Set by getEmployee from a successful response and then turned into spinner names by
     * setEmpSpiner.
     */
    List<Employee.users> employeeList;
    /**
     * Set by getTitle; names holds its titles at the same indexes.
     */
    List<Mtask.Data> titleList;
    Retrofit retrofit;
    Apicall apicall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // registerUI has to run before getTitle, because registerUI creates apicall, which
        // getTitle uses for its request.
        View view = inflater.inflate(R.layout.fragment_asignto_team, container, false);
        registerUI(view);
        getActivity().setTitle(" ");
        // Assumes the caller put both "ALLOCATED_TO_NAME" and "ALLOCATED_TO" into the arguments;
        // every request here reads them back from the arguments.
        tvTitle.setText("Assigned To : "+getArguments().getString("ALLOCATED_TO_NAME"));

        getTitle();
        sp_emp = view.findViewById(R.id.sp_emp);
        return view;
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
     * Color.parseColor throws IllegalArgumentException for a string it cannot read.
     */
    public void updateStatusBarColor(String color) {// Color string as accepted by Color.parseColor
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }




    /**
     * Loads the titles of the member's tasks and copies them into names for openDialog. A progress
     * dialog covers the request and is dismissed on every outcome. A reply whose status is not
     * "success" leaves names as it was, and an HTTP error only shows a toast.
     */
    public void getTitle() {

        // Starts from an empty list; the getMyTask response later replaces this reference with the
        // fetched tasks.
        taskList = new ArrayList<>();

        final AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();
        Call<Mtask> mtaskCall = apicall.getTitle(getArguments().getString("ALLOCATED_TO"));
        mtaskCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                dialog.dismiss();

                if (!response.isSuccessful()) {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        titleList = response.body().getData();
                        // Sized to titleList so that a row index in the picker maps to the title
                        // at the same index.
                        names = new CharSequence[titleList.size()];
                        for (int i = 0; i < titleList.size(); i++) {

                            names[i] = titleList.get(i).getTitle();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Lists the loaded titles and runs filter with the chosen one, so the recycler shows only
     * tasks whose fields contain that title text, matched the same way as typed search text.
     */
    public void openDialog(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder1.setTitle("");
        builder1.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                filter(names[which].toString(),"title");
            }
        });
        builder1.show();
    }


    /**
     * Finds the views, builds the Retrofit client, sets up the recycler and the search listeners,
     * then starts the first task fetch. Must run before any method here that calls apicall.
     */
    private void registerUI(View view) {
        spinner = view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, taskChoice);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
        // Restores the saved sort index so that the spinner shows the same choice that the fetch
        // at the end of this method sends.
        spinner.setSelection(InternalStorage.getmInstance(getContext()).getAssigntoTeamSort());
        edtRefNumb = view.findViewById(R.id.edtRefNumb);
        tvTitle = view.findViewById(R.id.tvTitle);
        edtSearchTask = view.findViewById(R.id.edtSearchTask);
        edtSearTitle = view.findViewById(R.id.edtSearTitle);

        VoiceInputHelper.attachMic(this, edtSearTitle);

        VoiceInputHelper.attachMic(this, edtSearchTask);
        tvTite = view.findViewById(R.id.tvTite);
        // Every request in this fragment goes through this apicall instance.
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
        empNameList = new ArrayList<>();

        task_recycler = view.findViewById(R.id.task_recycler);
        sp_emp = view.findViewById(R.id.sp_emp);
        taskList = new ArrayList<>();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        task_recycler.setLayoutManager(mLayoutManager);
        task_recycler.setItemAnimator(new DefaultItemAnimator());
        task_recycler.setHasFixedSize(true);

        // The title box works as a button that opens the title picker rather than as a typed
        // search.
        edtSearTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(view);
            }
        });
        // Filters on each edit using the whole current text. Empty text matches every task, since
        // contains("") is true, so clearing the box shows the full list again.
        edtSearchTask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                filter(s.toString(),"task");
            }
        });
        // The reference-number box uses the same filter, so it matches the text against all the
        // searched fields, not only the task id.
        edtRefNumb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                filter(s.toString(),"REF");
            }
        });

        // First fetch, using the member id from the arguments and the type string at the saved
        // sort index.
        getMyTask(getArguments().getString("ALLOCATED_TO"),taskChoice[InternalStorage.getmInstance(getContext()).getAssigntoTeamSort()]);
        sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads employees for sp_emp. A role equal to "Staff", ignoring case, gets getMytem with the
     * org and user id; any other role gets getEmployee for the whole org. On a non-success status
     * employeeList keeps its previous value, which may still be null, and setEmpSpiner handles
     * null by adding no names.
     */
    private void getEmployee() {
        final AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();
        Call<Employee> employeeCall;
        if(InternalStorage.getmInstance(getContext()).getROLE().equalsIgnoreCase("Staff")) {
            employeeCall = apicall.getMytem(InternalStorage.getmInstance(getContext()).getOrgId(),InternalStorage.getmInstance(getContext()).getUserId());
        } else {
            employeeCall = apicall.getEmployee(InternalStorage.getmInstance(getContext()).getOrgId());
        }
        employeeCall.enqueue(new Callback<Employee>() {
            @Override
            public void onResponse(Call<Employee> call, Response<Employee> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        employeeList = response.body().getUsers();
                    }
                    setEmpSpiner(employeeList);
                }
            }

            @Override
            public void onFailure(Call<Employee> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Appends each user's full name to empNameList, which registerUI creates once, keeping the
     * order of userList, then gives the list to the searchable spinner with the select title.
     */
    private void setEmpSpiner(List<Employee.users> userList) {

        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                String newName = userList.get(i).getFullName().toString();
                empNameList.add(newName);
            }
        }

        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, empNameList);
        sp_emp.setAdapter(adapter);
        sp_emp.setTitle(getString(R.string.select));
    }

    /**
     * Fetches the member's tasks for one sort type and, on success, hides the empty notice and
     * builds a fresh adapter over the returned list, wiring every row action back into this
     * fragment. A non-success status shows tvTite instead, an HTTP error shows a toast, and a
     * network failure only closes the progress dialog.
     */
    public void getMyTask(String userID,String type) {

        final AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();
        taskList.clear();
        // type is one of the taskChoice strings, and the group id comes from WorkspaceHelper for
        // the current context.
        Call<Mytask> mtaskCall = apicall.getTask1(InternalStorage.getmInstance(getContext()).getOrgId(),
                userID,type,WorkspaceHelper.getGroupIdParam(getContext()));
        mtaskCall.enqueue(new Callback<Mytask>() {
            @Override
            public void onResponse(Call<Mytask> call, Response<Mytask> response) {
                dialog.dismiss();

                if (!response.isSuccessful()) {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        tvTite.setVisibility(View.GONE);

                        taskList = response.body().getData();
                        asignedToTeamAdapter = new AsignedToTeamAdapter("ASSIGN_TEAM",taskList, getActivity(), new RemarkLitner() {
                            @Override
                            public void onHistory(String taskID) {
                                // Opens the report screen in history mode for this task and passes
                                // the member's id as "userID". It is added to the back stack so
                                // that Back returns to this list.
                                ScheduleReportfragment fragment = new ScheduleReportfragment();
                                Bundle bundle = new Bundle();
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                bundle.putString("TASK_ID", taskID);
                                bundle.putString("userID", getArguments().getString("ALLOCATED_TO"));
                                bundle.putString("TYPE", "HISTORY");
                                fragment.setArguments(bundle);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.replace(R.id.frame, fragment);
                                fragmentTransaction.commit();

                            }

                            @Override
                            public void onCompetion(String taskID) {
                                // Same screen in completion mode; only the task id and the type
                                // are passed.
                                ScheduleReportfragment fragment = new ScheduleReportfragment();
                                Bundle bundle = new Bundle();
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                bundle.putString("TASK_ID", taskID);

                                bundle.putString("TYPE", "COMPLETION");
                                fragment.setArguments(bundle);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.replace(R.id.frame, fragment);
                                fragmentTransaction.commit();

                            }

                            @Override
                            public void onRemider(String taskID) {
                                // Asks for confirmation before sendReminder runs. The dialog
                                // cannot be cancelled, so the user must press send or cancel.
                                new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                        .setTitle(R.string.send_reminder)
                                        .setCancelable(false)
                                        .setMessage("Following Message will be Sent:\n" + "'Assignor is Reminding You To Complete this Task'")
                                        .setPositiveButton("send", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                sendReminder(taskID);
                                            }
                                        })
                                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();

                                            }
                                        }).show();

                            }

                            @Override
                            public void onAskReport(String taskID) {

                                // Same confirmation pattern as the reminder, ending in
                                // askForReport.
                                new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                        .setTitle("")
                                        .setCancelable(false)
                                        .setMessage("Following Message will be sent: " + "'Assignor is Asking for Urgent Report on this Task'")
                                        .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                askForReport(taskID);
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();

                                            }
                                        }).show();

                            }

                            @Override
                            public void onDelete(String taskID,Integer position) {
                                // Reloads the whole list with the current sort rather than
                                // dropping the row at position.
                                getMyTask(getArguments().getString("ALLOCATED_TO"),taskChoice[InternalStorage.getmInstance(getContext()).getAssigntoTeamSort()]);
                            }

                            @Override
                            public void onArchive(String taskID) {

                                // Opens EmployeeList through replaceFragment with FRAG
                                // "ASSIGN_TO_OTHER" and this task id.
                                replaceFragment(new EmployeeList(), "ASSIGN_TO_OTHER", taskID);

                            }
                            @Override
                            public void onButtonclicks(String taskID) {
                                DialogFragment newFragment = new DatePickerFragment();
                                Bundle args = new Bundle();
                                args.putString("TASK_ID", taskID);
                                newFragment.setArguments(args);
                                // The child fragment manager makes this fragment the picker's
                                // parent, which DatePickerFragment needs so that getParentFragment
                                // can be cast back here in onDateSet.
                                FragmentManager manager = getChildFragmentManager();
                                newFragment.show(manager, "datePicker");
                                // The time picker is opened by the date picker once a date is
                                // set, so the time is always appended to the picked date.

                            }

                        });
                        // A new adapter is set on every successful fetch, so filter always works
                        // on the adapter built for the latest list.
                        task_recycler.setAdapter(asignedToTeamAdapter);
                        asignedToTeamAdapter.notifyDataSetChanged();
                    } else
                        tvTite.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<Mytask> call, Throwable t) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Passes FRAG and TASK_ID in a new Bundle, swaps the fragment into R.id.frame and adds the
     * change to the back stack under "fragment", so Back returns here.
     */
    private void replaceFragment(Fragment fragment, String frag, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("FRAG", frag);
        bundle.putString("TASK_ID", id);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack("fragment");
        ft.commit();
    }


    /**
     * Posts the member id, org id and task id to the remind endpoint. Only an HTTP success gives
     * feedback, a toast; a network failure passes silently.
     */
    private void sendReminder(String taskId) {
        HashMap<String, String> map = new HashMap<>();

        map.put("userID", getArguments().getString("ALLOCATED_TO"));
        map.put("orgID", InternalStorage.getmInstance(getContext()).getOrgId());
        map.put("task_id", taskId);
        Call<CommonResponce> responceCall = apicall.remind(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {

                if (response.isSuccessful()) {

                    Toast.makeText(getContext(), "Send Successfully", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {


            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each case saves the position and then reads it back, so the type fetched is
        // taskChoice[position]. For example, position 1 saves 1 and fetches "Target date of
        // Tasks". Any other position does nothing.
        switch (position) {
            case 0:
                InternalStorage.getmInstance(getContext()).saveAssignTeamSort(0);
                getMyTask(getArguments().getString("ALLOCATED_TO"),taskChoice[InternalStorage.getmInstance(getContext()).getAssigntoTeamSort()]);

                break;
            case 1:
                InternalStorage.getmInstance(getContext()).saveAssignTeamSort(1);
                getMyTask(getArguments().getString("ALLOCATED_TO"),taskChoice[InternalStorage.getmInstance(getContext()).getAssigntoTeamSort()]);

                break;
            case 2:
                InternalStorage.getmInstance(getContext()).saveAssignTeamSort(2);
                getMyTask(getArguments().getString("ALLOCATED_TO"),taskChoice[InternalStorage.getmInstance(getContext()).getAssigntoTeamSort()]);

                break;


        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Static nested so the framework can recreate it through its no-argument constructor. It
     * therefore reports the date through the outer static fields, then opens the time picker of
     * its parent fragment for the task id in its arguments.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Builds the date dialog and sets the current time as its minimum, so days before today
         * cannot be chosen.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            pickerDialog.getDatePicker();
            pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return pickerDialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Keep the chosen date for display (dd/MM/yyyy) and for the server (yyyy-MM-dd)
            DecimalFormat mFormat = new DecimalFormat("00");
            // DatePicker months start at zero, so one is added, and DecimalFormat("00") pads to
            // two digits. Day 5 with month index 2 gives "05/03/" followed by the year.
            String date = mFormat.format(Double.valueOf(day)) + "/" + mFormat.format(Double.valueOf(month + 1)) + "/" + year;
            TARGET_DATE_DISPLAY = date;
            // Server form: year, month and day joined by dashes with the same padding. The task id
            // travels through this dialog's arguments back to show_Timepicker.
            TARGET_DATE = year + "-" + mFormat.format(Double.valueOf(month + 1)) + "-" + mFormat.format(Double.valueOf(day));
            ((AsigntoTeamFragment) getParentFragment()).show_Timepicker(getArguments().getString("TASK_ID"));
        }
    }

    /**
     * Opens a 24-hour time picker at the last picked time. On set, it appends the time to both
     * target-date strings and asks for confirmation, and Submit passes the server form to
     * changeTargetDate. Cancel leaves the date unsent.
     */
    public void show_Timepicker(String taskId) {

        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int pHour, int pMinute) {

                        mHour = pHour;
                        mMinute = pMinute;

                        // Zero-pads both parts: hour 9 and minute 5 become "09:05", so TARGET_DATE
                        // ends up as the date followed by " 09:05:00".
                        String time = String.format(Locale.US, "%02d:%02d", pHour, pMinute);
                        // Appends to whatever the static fields hold, so it relies on onDateSet
                        // having just rewritten both. Opening the time picker only from onDateSet
                        // keeps a single time suffix on each date.
                        TARGET_DATE_DISPLAY = TARGET_DATE_DISPLAY + " " + time + ":00";
                        TARGET_DATE = TARGET_DATE + " " + time + ":00";

                        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                .setTitle("")
                                .setCancelable(false)
                                .setMessage("New Target Date Is " + TARGET_DATE_DISPLAY)
                                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        dialog.dismiss();
                                        // Sends the yyyy-MM-dd form. TARGET_DATE_DISPLAY is used only for
                                        // the message above.
                                        changeTargetDate(TARGET_DATE, taskId);

                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();

                                    }
                                }).show();

                    }

                }, mHour, mMinute, true);
        timePickerDialog.show();
    }
    /**
     * Posts the new deadline as "deadline_time" with the task id. On an HTTP success it shows the
     * server's message and reloads the list with the current sort, so the new date appears; a
     * network failure shows the throwable's text in a toast.
     */
    private void changeTargetDate(String target_date, String task_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deadline_time", target_date);
        map.put("task_id", task_id);
        Call<CommonResponce> responceCall = apicall.changeTargetDate(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {

                if (response.isSuccessful()) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    getMyTask(getArguments().getString("ALLOCATED_TO"),taskChoice[InternalStorage.getmInstance(getContext()).getAssigntoTeamSort()]);
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
                Toast.makeText(getContext(), "error" + t, Toast.LENGTH_SHORT).show();


            }
        });
    }
    /**
     * Same request fields as sendReminder, sent to the ask-report endpoint; on an HTTP success the
     * server's message is shown through AppConstant.showMessage.
     */
    private void askForReport(String taskId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userID", getArguments().getString("ALLOCATED_TO"));
        map.put("orgID", InternalStorage.getmInstance(getContext()).getOrgId());
        map.put("task_id", taskId);
        Call<CommonResponce> responceCall = apicall.askReport(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if (response.isSuccessful()) {

                    AppConstant.showMessage(getContext(), response.body().getMessage());

                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {


            }
        });
    }

    /**
     * Builds a new list of the tasks from taskList where the text appears, ignoring case, in the
     * id, detail, title, assigner, deadline, creator id or schedule date, and gives it to the
     * adapter. taskList itself is never changed, so a later search always starts from the full
     * set. For example, "rep" keeps a task titled "Weekly Report".
     */
    private void filter(String text,String type) {

        // Nothing to filter until the task list has been loaded
        if (asignedToTeamAdapter == null) {
            return;
        }

        ArrayList<Data> result = new ArrayList();

        for (Data task : taskList) {
            if (task.getTask_id().toLowerCase().contains(text.toLowerCase())||task.getTask_detail().toLowerCase()
                    .contains(text.toLowerCase())||task.getTask_id().toLowerCase().contains(text.toLowerCase())
                    
                            ||task.getTitle()
                    .toLowerCase().contains(text.toLowerCase())||task.getAssigned_by()
                    .toLowerCase().contains(text.toLowerCase())||task.getDeadline_time()
                    .toLowerCase().contains(text.toLowerCase())||task.getCreatedby_id()
                    .toLowerCase().contains(text.toLowerCase())||task.getSchedule_date()
                    .toLowerCase().contains(text.toLowerCase()))
            {

                result.add(task);
            }
        }

        asignedToTeamAdapter.setUser(result);

    }

    /**
     * Passes voice-input results to VoiceInputHelper with edtSearchTask as the target field; the
     * text it sets then goes through that field's watcher and filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, edtSearchTask);
    }
}
