/*
 * Shows the signed-in user's task list, or a team's tasks when a team hub is requested or the
 * current workspace is a group, and lets the user sort, search and act on those tasks.
 * onCreateView resolves the team-hub mode, builds the views in registerUI, then starts two
 * independent server calls: getTitle fills the title picker and getMyTask loads the tasks with the
 * saved sort. The task list held in taskList is the source for both the adapter and the local
 * search filter, and updateEmptyState switches between the list and the empty-state panel after
 * each load or filter. Row actions from the adapter open report, history or reassignment screens
 * by replacing the fragment in R.id.frame and adding it to the back stack.
 */
package in.fensaro.teamtask.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.MyTaskAdpter;
import in.fensaro.teamtask.adapter.RemarkLitner;
import in.fensaro.teamtask.model.Data;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.model.Mytask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.VoiceInputHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyTaskFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Argument keys read in onCreateView: a boolean that turns on team-hub mode and the team name
     * shown in the title and breadcrumb.
     */
    public static final String ARG_TEAM_HUB = "team_hub";
    public static final String ARG_TEAM_NAME = "team_name";

    Apicall apicall;
    /**
     * Tasks from the last successful fetch; filter searches this list, so a search only sees tasks
     * loaded so far.
     */
    List<Data> taskList;
    AlertDialog dialog;
    private RecyclerView task_recycler;
    ListView listView;
    private Spinner spinner;
    private EditText edtSearchTask, edtSearTitle, edtRefNumb;
    /**
     * Task titles from getTitle, offered by openDialog; it stays null until that call succeeds
     * with a non-null data list.
     */
    private CharSequence names[];
    List<Mtask.Data> titleList;
    /**
     * Sort options from the array resource; each entry is both the spinner label and the sort
     * value sent to the server.
     */
    String[] taskChoice;
    MyTaskAdpter myTaskAdpter;
    ArrayAdapter<String> adapter;
    TextView tvTite;

    TextView tvEmptySubtitle;
    View layoutEmptyState;

    /**
     * True when the screen shows a team's tasks; it changes the page title, the breadcrumb, the
     * empty-state text and whether the team action bar is shown.
     */
    private boolean teamHub;
    private String teamName;
    View layTeamHubActions;

    // Skips the spinner callback fired by the initial setSelection
    private boolean ignoreSpinnerCallback;

    private Retrofit retrofit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_task, container, false);

        // A missing arguments bundle means personal mode with an empty team name.
        teamHub = getArguments() != null && getArguments().getBoolean(ARG_TEAM_HUB, false);
        teamName = getArguments() != null ? getArguments().getString(ARG_TEAM_NAME, "") : "";
        // Team-hub mode is also forced when the active workspace is a group, in which case the
        // workspace label replaces any passed team name.
        if (!teamHub && WorkspaceHelper.isGroupWorkspace(requireContext())) {
            teamHub = true;
            teamName = WorkspaceHelper.getWorkspaceLabel(requireContext());
        }

        // registerUI must run first: it loads taskChoice and creates apicall, both of which the
        // sort key lookup and the two fetches below rely on.
        registerUI(view);

        String sortKey = safeTaskSortKey();
        getTitle();
        getMyTask(sortKey);

        if (getActivity() != null) {
            // The team title is used only when a non-empty team name is known; otherwise the
            // personal title is shown even in team-hub mode.
            if (teamHub && teamName != null && !teamName.isEmpty()) {
                getActivity().setTitle(getString(R.string.team_tasks_title, teamName));
            } else {
                getActivity().setTitle(R.string.my_tasks);
            }
        }

        return view;
    }

    /**
     * Maps the saved sort index to its sort value, falling back to index 0 when the stored index
     * is out of range. For example, with three options and a saved index of 5, the result is
     * taskChoice[0]. If the options are not loaded yet, the literal "schedule_date" is used
     * instead.
     */
    private String safeTaskSortKey() {
        if (taskChoice == null || taskChoice.length == 0) {
            return "schedule_date";
        }
        int saved = InternalStorage.getmInstance(getContext()).getMyTaskSort();
        if (saved < 0 || saved >= taskChoice.length) {
            saved = 0;
        }
        return taskChoice[saved];
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a hex
     * value without the leading '#'. The system-bar flag is needed for setStatusBarColor to take
     * effect.
     */
    public void updateStatusBarColor(String color) {
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }


    /**
     * Lists the fetched task titles; picking one runs the same text filter as the search box,
     * using the full title as the query.
     */
    public void openDialog(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        builder1.setTitle("");
        builder1.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                filter(names[which].toString());
            }
        });
        builder1.show();
    }


    /**
     * Fetches tasks for the stored org and user with the given sort value and the workspace group
     * parameter, showing a blocking progress dialog until the call returns. On success a new
     * adapter is built around the returned list and replaces the one set up in registerUI.
     */
    public void getMyTask(String sort) {
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        android.app.AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();

        // The request runs asynchronously, so the callback below can arrive after the user has
        // left the screen; getContext is checked before the error toast for that reason.
        Call<Mytask> call = apicall.getTask1(InternalStorage.getmInstance(getContext()).getOrgId(),
                InternalStorage.getmInstance(getContext()).getUserId(), sort,
                WorkspaceHelper.getGroupIdParam(getContext()));
        call.enqueue(new Callback<Mytask>() {
            @Override
            public void onResponse(Call<Mytask> call, Response<Mytask> response) {
                dialog.dismiss();

                // An HTTP error or an empty body shows an error toast and the empty state, leaving
                // the current adapter contents unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                    updateEmptyState(true);
                    return;
                }

                String status = response.body().getStatus();
                // This clears the list that the current adapter still references before taskList
                // is pointed at the new response data.
                if (taskList != null) {
                    taskList.clear();
                } else {
                    taskList = new ArrayList<>();
                }

                if (status != null && status.equalsIgnoreCase("success")) {
                    // The response list replaces taskList outright, so later searches run over
                    // exactly what the server returned; a null list is treated as no tasks.
                    taskList = response.body().getData();
                    if (taskList == null) {
                        taskList = new ArrayList<>();
                    }
                    if (taskList.isEmpty()) {
                        updateEmptyState(true);
                    } else {
                        updateEmptyState(false);
                    }

                    // Row callbacks for this adapter: history and completion open
                    // ScheduleReportfragment with a TYPE value, reminder and delete refetch with
                    // the saved sort, and ask-report opens EmployeeList in reassignment mode. This
                    // set differs from the one in registerUI, where reminder and ask-report do
                    // nothing.
                    myTaskAdpter = new MyTaskAdpter(taskList, getActivity(), new RemarkLitner() {
                        @Override
                        public void onHistory(String taskID) {

                            ScheduleReportfragment sf = new ScheduleReportfragment();
                            Bundle bundle = new Bundle();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            bundle.putString("TASK_ID", taskID);
                            bundle.putString("userID", InternalStorage.getmInstance(getContext()).getUserId());
                            bundle.putString("TYPE", "HISTORY");
                            sf.setArguments(bundle);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.replace(R.id.frame, sf);
                            fragmentTransaction.commit();
                        }

                        @Override
                        public void onCompetion(String taskID) {

                            ScheduleReportfragment sf = new ScheduleReportfragment();
                            Bundle bundle = new Bundle();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            bundle.putString("TASK_ID", taskID);
                            bundle.putString("userID", InternalStorage.getmInstance(getContext()).getUserId());
                            sf.setArguments(bundle);
                            // The TYPE value still reaches the fragment because setArguments keeps
                            // this same Bundle instance.
                            bundle.putString("TYPE", "COMPLETION");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.replace(R.id.frame, sf);
                            fragmentTransaction.commit();
                        }

                        @Override
                        public void onRemider(String taskID) {
                            getMyTask(safeTaskSortKey());
                        }

                        @Override
                        public void onAskReport(String taskID) {
                            // Opens the employee picker with FRAG set to "ASSIGN_TO_OTHER" and the
                            // task id so that the chosen employee can receive this task.
                            replaceFragment(new EmployeeList(), "ASSIGN_TO_OTHER", taskID);
                        }

                        @Override
                        public void onDelete(String taskID, Integer pos) {
                            getMyTask(safeTaskSortKey());

                        }

                        @Override
                        public void onArchive(String taskID) {

                        }

                        @Override
                        public void onButtonclicks(String taskID) {

                        }
                    });
                    task_recycler.setAdapter(myTaskAdpter);
                } else {
                    // Any status other than "success", compared case-insensitively, is treated as
                    // an empty result.
                    updateEmptyState(true);
                }


            }

            @Override
            public void onFailure(Call<Mytask> call, Throwable t) {
                // A network failure only closes the progress dialog, so the list and empty state
                // stay as they were.
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads the user's task titles for the title picker. A failed call or a non-success status
     * leaves names unchanged, so the picker keeps any earlier titles.
     */
    public void getTitle() {
        Call<Mtask> call = apicall.getTitle(InternalStorage.getmInstance(getContext()).getUserId());
        call.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null && status.equalsIgnoreCase("success")) {
                        titleList = response.body().getData();
                        if (titleList == null) {
                            return;
                        }
                        // names is rebuilt in the same order as titleList, so index 'which' in
                        // openDialog matches titleList.get(which).
                        names = new CharSequence[titleList.size()];
                        for (int i = 0; i < titleList.size(); i++) {
                            names[i] = titleList.get(i).getTitle();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {

            }
        });


    }


    /**
     * Binds all views, creates the API client, restores the saved sort into the spinner and
     * installs an initial adapter over the empty taskList, so the list has an adapter before the
     * first fetch completes.
     */
    private void registerUI(View view) {
        taskList = new ArrayList<>();
        taskChoice = getResources().getStringArray(R.array.task_sort_options);

        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);

        spinner = view.findViewById(R.id.spinner);
        ArrayAdapter aa = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, taskChoice);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
        // Uses the same bounds check as safeTaskSortKey, so the spinner position and the fetched
        // sort value agree.
        int savedSort = InternalStorage.getmInstance(getContext()).getMyTaskSort();
        if (savedSort < 0 || savedSort >= taskChoice.length) {
            savedSort = 0;
        }
        // The flag is set before the saved choice is restored; the spinner reports it on its next
        // layout, once the listener is set. That first callback is then swallowed instead of
        // saving the sort again and starting a second fetch next to the one in onCreateView.
        ignoreSpinnerCallback = true;
        spinner.setSelection(savedSort);
        spinner.setOnItemSelectedListener(this);

        task_recycler = view.findViewById(R.id.task_recycler);
        edtSearchTask = view.findViewById(R.id.edtSearchTask);
        edtSearTitle = view.findViewById(R.id.edtSearTitle);
        edtRefNumb = view.findViewById(R.id.edtRefNumb);
        tvTite = view.findViewById(R.id.tvTite);
        tvEmptySubtitle = view.findViewById(R.id.tvEmptySubtitle);
        layoutEmptyState = view.findViewById(R.id.layoutEmptyState);
        layTeamHubActions = view.findViewById(R.id.layTeamHubActions);
        // Runs after layTeamHubActions is bound; teamHub is already resolved by onCreateView at
        // this point.
        setupTeamHubActions(view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        task_recycler.setLayoutManager(mLayoutManager);
        task_recycler.setItemAnimator(new DefaultItemAnimator());
        // Fixed size is declared because the list's own dimensions do not depend on how many rows
        // the adapter holds.
        task_recycler.setHasFixedSize(true);

        myTaskAdpter = new MyTaskAdpter(taskList, getActivity(), new RemarkLitner() {
            @Override
            public void onHistory(String taskID) {
                ScheduleReportfragment sf = new ScheduleReportfragment();
                Bundle bundle = new Bundle();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                bundle.putString("TASK_ID", taskID);
                bundle.putString("userID", InternalStorage.getmInstance(getContext()).getUserId());
                bundle.putString("TYPE", "HISTORY");
                sf.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frame, sf);
                fragmentTransaction.commit();
            }

            @Override
            public void onCompetion(String taskID) {
                ScheduleReportfragment sf = new ScheduleReportfragment();
                Bundle bundle = new Bundle();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                bundle.putString("TASK_ID", taskID);
                bundle.putString("userID", InternalStorage.getmInstance(getContext()).getUserId());
                sf.setArguments(bundle);
                bundle.putString("TYPE", "COMPLETION");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.frame, sf);
                fragmentTransaction.commit();
            }

            @Override
            public void onRemider(String taskID) {

            }

            @Override
            public void onAskReport(String taskID) {

            }

            @Override
            public void onDelete(String taskID, Integer pos) {
                getMyTask(safeTaskSortKey());

            }

            @Override
            public void onArchive(String taskID) {

            }

            @Override
            public void onButtonclicks(String taskID) {

            }
        });
        task_recycler.setAdapter(myTaskAdpter);
        edtSearTitle = view.findViewById(R.id.edtSearTitle);
        edtSearchTask = view.findViewById(R.id.edtSearchTask);
        // Both search fields get a mic button; recognised speech comes back through
        // onActivityResult.
        VoiceInputHelper.attachMic(this, edtSearTitle);
        VoiceInputHelper.attachMic(this, edtSearchTask);


        // The title field opens a picker on tap rather than being typed into.
        edtSearTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(view);
            }
        });
        // Every edit re-filters the full taskList, so clearing the box restores all tasks because
        // every string contains the empty string.
        edtSearchTask.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // The reference-number box uses the same filter, so it matches against all the task
        // fields, not just a reference field.
        edtRefNumb.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the title logic in onCreateView so that the breadcrumb is refreshed whenever the
        // fragment returns to the foreground, for example after coming back from a report screen.
        if (teamHub && teamName != null && !teamName.isEmpty()) {
            BreadcrumbHelper.showTeamTaskLeaf(this, getString(R.string.team_tasks_title, teamName));
        } else {
            BreadcrumbHelper.showTeamTaskLeaf(this, R.string.my_tasks);
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Consumes only the first callback after registerUI restores the selection; every later
        // user selection saves and refetches.
        if (ignoreSpinnerCallback) {
            ignoreSpinnerCallback = false;
            return;
        }
        // Only the first three positions are saved and refetched; any further entries in the
        // options array are ignored here.
        if (position >= 0 && position <= 2) {
            InternalStorage.getmInstance(getContext()).saveMytaskSort(position);
            getMyTask(safeTaskSortKey());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Keeps the tasks in which any of several text fields contains the query, ignoring case. For
     * example, "lab" keeps a task titled "Lab report". The matches are pushed to the existing
     * adapter with setUser, and an empty result shows both the empty state and a toast. Each field
     * getter is dereferenced directly, so a null field on a task throws.
     */
    private void filter(String text) {
        ArrayList<Data> filteredlist = new ArrayList<>();

        for (Data task : taskList) {
            if (!task.getTask_id().toLowerCase().contains(text.toLowerCase()) &&
                    !task.getTask_detail().toLowerCase().contains(text.toLowerCase()) &&
                    !task.getTask_id().toLowerCase().contains(text.toLowerCase()) &&
                    !task.getTitle().toLowerCase().contains(text.toLowerCase()) &&
                    !task.getAssigned_by().toLowerCase().contains(text.toLowerCase()) &&
                    !task.getDeadline_time().toLowerCase().contains(text.toLowerCase()) &&
                    !task.getCreatedby_id().toLowerCase().contains(text.toLowerCase()) &&


                    !task.getSchedule_date().toLowerCase().contains(text.toLowerCase())
            ) {
                continue;
            }
            filteredlist.add(task);
        }

        myTaskAdpter.setUser(filteredlist);
        if (filteredlist.isEmpty()) {
            updateEmptyState(true);
            Toast.makeText(getContext(), R.string.no_data_matching, Toast.LENGTH_SHORT).show();
        } else {
            updateEmptyState(false);
        }
    }

    /**
     * Toggles between the empty panel and the list as a pair so that only one is visible. The
     * subtitle text depends on team-hub mode. Nothing happens if the layout has no empty-state
     * view.
     */
    private void updateEmptyState(boolean empty) {
        if (layoutEmptyState == null) {
            return;
        }
        layoutEmptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        task_recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (tvEmptySubtitle != null) {
            tvEmptySubtitle.setText(teamHub ? R.string.team_task_empty_subtitle : R.string.task_empty_subtitle);
        }
    }

    /**
     * The team action bar is hidden in personal mode. In team-hub mode each button is wired only
     * if the layout provides it.
     */
    private void setupTeamHubActions(View view) {
        if (layTeamHubActions == null) {
            return;
        }
        if (!teamHub) {
            layTeamHubActions.setVisibility(View.GONE);
            return;
        }
        layTeamHubActions.setVisibility(View.VISIBLE);
        View btnAssign = view.findViewById(R.id.btnTeamAssign);
        View btnMenu = view.findViewById(R.id.btnTeamMenu);
        if (btnAssign != null) {
            btnAssign.setOnClickListener(v -> openAssignFromTeam());
        }
        if (btnMenu != null) {
            btnMenu.setOnClickListener(v -> openTeamMenu());
        }
    }

    /**
     * Opens the employee picker in new-assignment mode, using FRAG value "ASSIGN_TASk" with no
     * task id, as a named back-stack entry.
     */
    private void openAssignFromTeam() {
        if (getActivity() == null) {
            return;
        }
        EmployeeList employeeList = new EmployeeList();
        Bundle bundle = new Bundle();
        bundle.putString("FRAG", "ASSIGN_TASk");
        employeeList.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, employeeList)
                .addToBackStack("ASSIGN_TASk")
                .commit();
    }

    /**
     * Opens the workspace menu in group mode, passing "group" under the key "workspace_mode".
     */
    private void openTeamMenu() {
        if (getActivity() == null) {
            return;
        }
        WorkspaceMenuFragment fragment = new WorkspaceMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("workspace_mode", "group");
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .addToBackStack("WORKSPACE_MENU")
                .commit();
    }

    /**
     * Generic navigation helper: passes the mode string and task id under the keys "FRAG" and
     * "TASK_ID", then swaps the target into R.id.frame under the back-stack name "fragment".
     */
    private void replaceFragment(Fragment fragment, String frag, String taskID) {
        Bundle bundle = new Bundle();
        bundle.putString("FRAG", frag);
        bundle.putString("TASK_ID", taskID);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack("fragment");
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voice results are dispatched with edtSearchTask as the target field, and
        // VoiceInputHelper decides from requestCode whether the result is one of its own.
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, edtSearchTask);
    }

    /**
     * Date dialog that writes the picked day into an EditText as dd/MM/yyyy and caps the
     * selectable date at the current time.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        EditText editText;

        /**
         * The no-argument constructor is used when the framework recreates the dialog, which
         * leaves editText null; onDateSet checks for that.
         */
        public DatePickerFragment() {
        }

        public DatePickerFragment(EditText editText) {
            this.editText = editText;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens on today's date in the device's default time zone.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            datePickerDialog.getDatePicker();
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            DecimalFormat mFormat = new DecimalFormat("00");
            String date = mFormat.format(Double.valueOf(day)) + "/" + mFormat.format(Double.valueOf(month + 1)) + "/" + year;
            if (editText != null) {
                editText.setText(date);
            }
        }

    }

}
