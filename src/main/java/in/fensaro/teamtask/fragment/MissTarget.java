/*
 * Lists the signed-in user's tasks from the getUnTraget request and lets the user narrow them,
 * either by typing text matched against each task's detail or by picking a title from a separately
 * fetched title list. onCreateView calls registerUI, which binds views, builds the shared apicall
 * and starts getMyTask; getTitle runs next and fills names for the title picker. taskList is
 * shared state: getMyTask replaces it, filter reads it to build the rows the adapter shows, and
 * allocatedTo searches it for the assignee that reminders and report requests are sent to. Each
 * list request shows a SpotsDialog spinner and closes it in both the success and failure
 * callbacks.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MissTarget extends Fragment {

    RecyclerView task_recycler;
    TextView tvTite;
    SearchableSpinner sp_emp;

    AsignedToTeamAdapter asignedToTeamAdapter;
    /**
     * Full unfiltered task list from the last successful load; filter builds subsets from it
     * without changing it, so clearing the search box brings every row back.
     */
    List<Data> taskList;

    Retrofit retrofit;
    Apicall apicall;

    /**
     * Parallel to titleList: names[i] holds titleList.get(i).getTitle(). It stays null until
     * getTitle gets its first successful response.
     */
    private CharSequence[] names;
    List<Mtask.Data> titleList;

    private EditText edtSearchTask, edtSearTitle;

    List<String> empNameList;
    List<Employee.users> employeeList;
    ArrayAdapter<String> adapter;

    public MissTarget() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asignto_team, container, false);
        registerUI(view);

        // Must run after registerUI, because it uses the apicall instance created there.
        getTitle();

        sp_emp = view.findViewById(R.id.sp_emp);



        return view;
    }

    public void updateStatusBarColor(String color) {
        Window window = getActivity().getWindow();

        // This sets the window to be able to update the properties
        // of the colours
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Here we update the colours using parse colours which gets the
        // colours in the #FFFFFF HEX representation
        // and also plain old colours such as black, white, red, ect...
        window.setStatusBarColor(Color.parseColor(color));
    }

    public void getTitle() {
        taskList = new ArrayList<>();


        final AlertDialog dialog = new SpotsDialog(getContext());

        dialog.show();
        // The title query is keyed by the ALLOCATED_TO fragment argument, not by the stored user
        // id that getMyTask uses.
        Call<Mtask> mtaskCall = apicall.getTitle(getArguments().getString("ALLOCATED_TO"));

        mtaskCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                dialog.dismiss();
                // A non-2xx reply shows a toast and leaves names as it was. A 2xx reply whose
                // status is not "success" (compared case-insensitively) changes nothing.
                if (!response.isSuccessful()) {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    return;
                } else if (response.body().getStatus().equalsIgnoreCase("success")) {

                    titleList = response.body().getData();

                    // Sized to the list, so the index the picker reports maps straight to names
                    // and titleList.
                    names = new CharSequence[titleList.size()];

                    for (int i = 0; i < titleList.size(); i++) {
                        names[i] = titleList.get(i).getTitle();
                    }
                }
            }

            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {
                // On a network failure only the spinner closes. names keeps its previous value, so
                // the picker still shows old titles or none.
                dialog.dismiss();
            }
        });


    }

    /**
     * Shows names as a pick list. Choosing entry i filters the tasks by that title as a
     * case-insensitive substring, so picking "Report" also keeps a task titled "Weekly report".
     */
    public void openDialog(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder1.setTitle("");

        builder1.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                filter(names[which].toString(), "title");
            }
        });
        builder1.show();
    }

    private void registerUI(View view) {

        edtSearchTask = view.findViewById(R.id.edtSearchTask);
        edtSearTitle = view.findViewById(R.id.edtSearTitle);
        tvTite = view.findViewById(R.id.tvTite);

        // One Retrofit service is built here and used by every request in this fragment.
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


        // The title field works like a button: a click opens the title pick list, and the chosen
        // title drives the filter.
        edtSearTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(view);
            }
        });

        edtSearchTask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-filters after every edit, matching against task detail text. An empty field
            // matches every task, which restores the full list.
            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), "task");
            }
        });

        // The task load starts here, inside view setup, so it is already in flight when
        // onCreateView calls getTitle.
        getMyTask();


        sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getEmployee() {
        final AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();
        Call<Employee> employeeCall;
        if (InternalStorage.getmInstance(getContext()).getROLE().equalsIgnoreCase("Staff")) {
            employeeCall = apicall.getMytem(InternalStorage.getmInstance(getContext()).getOrgId(), InternalStorage.getmInstance(getContext()).getUserId());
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

    private void setEmpSpiner(List<Employee.users> userList) {

        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                empNameList.add(userList.get(i).getFullName().toString());
            }
        }

        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, empNameList);
        sp_emp.setAdapter(adapter);
        sp_emp.setTitle(getString(R.string.select));

    }

    /**
     * Reloads the task list from the server and rebuilds the adapter with callbacks for history,
     * completion, reminder, report request and delete. It is called on first setup and again after
     * any delete.
     */
    public void getMyTask() {
        final AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();
        // The old rows are dropped before the request. On success the list is replaced by the
        // response data.
        taskList.clear();
        // The request is keyed by the stored user id and org id.
        Call<Mytask> mtaskCall = apicall.getUnTraget(InternalStorage.getmInstance(getContext()).getUserId(), InternalStorage.getmInstance(getContext()).getOrgId());
        mtaskCall.enqueue(new Callback<Mytask>() {
            @Override
            public void onResponse(Call<Mytask> call, Response<Mytask> response) {
                dialog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    return;
                } else if (response.body().getStatus().equalsIgnoreCase("success")) {

                    // The empty-state label tvTite is hidden only on a "success" status. Any other
                    // status shows it (see the else branch) and leaves the previous adapter in
                    // place.
                    tvTite.setVisibility(View.GONE);

                    taskList = response.body().getData();


                    // A new adapter in "MISS_TARGET" mode is built on every load with the full
                    // list. Any filter applied before the reload is not carried over, although the
                    // search box text stays.
                    asignedToTeamAdapter = new AsignedToTeamAdapter("MISS_TARGET", taskList, getActivity(), new RemarkLitner() {
                        @Override
                        public void onHistory(String taskID) {

                            ScheduleReportfragment fragment = new ScheduleReportfragment();
                            Bundle bundle = new Bundle();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            bundle.putString("TASK_ID", taskID);
                            // History also passes the ALLOCATED_TO argument as userID; the
                            // completion branch below sends only TASK_ID and TYPE.
                            bundle.putString("userID", getArguments().getString("ALLOCATED_TO"));
                            bundle.putString("TYPE", "HISTORY");
                            fragment.setArguments(bundle);
                            // Adding to the back stack makes Back return to this list instead of
                            // leaving the container.
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.replace(R.id.frame, fragment);
                            fragmentTransaction.commit();
                        }

                        @Override
                        public void onCompetion(String taskID) {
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
                            // Nothing is sent until the user taps "send". The dialog is not
                            // cancelable, so it closes only through one of its two buttons.
                            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                    .setTitle(R.string.send_reminder)
                                    .setCancelable(false)
                                    .setMessage("Following Message will be Sent:\n" + "'Assignor is Reminding You To Complete this Task'".trim())
                                    .setPositiveButton("send", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendReminder(taskID);
                                        }
                                    })
                                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }

                        @Override
                        public void onAskReport(String taskID) {
                            // Same confirm-then-send pattern as the reminder, but "Send" calls
                            // askForReport.
                            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                    .setTitle("")
                                    .setCancelable(false)
                                    .setMessage("Following Message will be sent: " + "'Assignor is Asking for Urgent Report on this Task'".trim())
                                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            askForReport(taskID);
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }

                        @Override
                        public void onDelete(String taskID, Integer position) {
                            // After a delete the whole list is fetched again rather than removing
                            // the row at position, so the rows and taskList come from the server
                            // again.
                            getMyTask();
                        }

                        @Override
                        public void onArchive(String taskID) {

                        }

                        @Override
                        public void onButtonclicks(String taskID) {
                        }

                    });
                    task_recycler.setAdapter(asignedToTeamAdapter);
                    // Called right after setAdapter on an adapter that already holds the new list.
                    asignedToTeamAdapter.notifyDataSetChanged();

                } else {
                    tvTite.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Call<Mytask> call, Throwable t) {
                dialog.dismiss();

            }
        });
    }

    /** The listed task's assignees: no starter of this screen passes ALLOCATED_TO. */
    private String allocatedTo(String taskID) {
        // Linear scan in list order; the first task whose id equals taskID exactly supplies the
        // assignee. If no task matches, the result is an empty string.
        for (Data task : taskList) {
            if (task.getTask_id().equals(taskID)) {
                return task.getAllocated_to();
            }
        }
        return "";
    }

    /**
     * The reminder is sent to the task's assignees. A toast appears only on HTTP success; a
     * network failure shows nothing.
     */
    private void sendReminder(String taskID) {
        // The body has three keys: userID (the task's assignee from allocatedTo), orgID (from
        // storage) and task_id.
        HashMap<String, String> map = new HashMap<>();
        map.put("userID", allocatedTo(taskID));
        map.put("orgID", InternalStorage.getmInstance(getContext()).getOrgId());
        map.put("task_id", taskID);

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

    /**
     * Sends the same three-key body as sendReminder, but to askReport. Both callbacks are empty,
     * so the user gets no success or failure feedback.
     */
    private void askForReport(String taskID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userID", allocatedTo(taskID));
        map.put("orgID", InternalStorage.getmInstance(getContext()).getOrgId());
        map.put("task_id", taskID);

        Call<CommonResponce> responceCall = apicall.askReport(map);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {

            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    /**
     * Case-insensitive substring match. type "title" checks getTitle and type "task" checks
     * getTask_detail; any other type matches nothing. Example: text "pay" with type "title" keeps
     * a task titled "Payroll check", because "payroll check" contains "pay".
     */
    private void filter(String text, String type) {
        ArrayList<Data> result = new ArrayList<>();

        for (Data task : taskList) {
            if (task.getTitle().toLowerCase().contains(text.toLowerCase()) && type.equalsIgnoreCase("title")) {
                result.add(task);
            } else if (task.getTask_detail().toLowerCase().contains(text.toLowerCase()) && type.equalsIgnoreCase("task")) {
                result.add(task);
            }
        }
        // The adapter only exists once the task list has loaded
        if (asignedToTeamAdapter != null) {
            // setUser swaps only the rows shown; taskList stays complete for the next filter.
            asignedToTeamAdapter.setUser(result);
        }

    }
}
