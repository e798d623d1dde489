/*
 * Lists the tasks scheduled on a date passed in the fragment arguments, for the signed-in user or
 * a chosen colleague. registerUI sets up the list and starts getEmployee, whose Retrofit callback
 * fills the searchable spinner with "self" followed by the returned names. Selecting a spinner
 * entry calls getScheduledTask with the matching user id, and its callback replaces the
 * RecyclerView adapter with a ScheduledAdapter over the result. The arguments must hold "DATE",
 * which is sent to the server, and "DATE_", which is shown in the heading.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ScheduledAdapter;
import in.fensaro.teamtask.model.Employee;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CheckScheduled extends Fragment implements View.OnClickListener {

    static String TARGET_DATE = "";

    static String ALLOCATED_TO = "";
    private EditText edtTitle;
    private EditText edtTask, edtAttachFile, edtCapturePhoto;
    private EditText edtTrgetDate;

    private LinearLayout layTagetDate;
    private SearchableSpinner sp_emp;
    private Button btnSubmit;
    private Button btnProceed;
    private RadioButton rdSkip;

    /**
     * Created in registerUI before getEmployee runs; both network methods rely on apicall being
     * set.
     */
    Retrofit retrofit;
    Apicall apicall;

    List<String> empNameList;
    ArrayAdapter<String> adapter;
    /**
     * Stays null until a response arrives with status "success". Its indices sit one below the
     * spinner positions because of the leading "self" entry.
     */
    List<Employee.users> employeeList;

    String mImagePath = "NA";
    private TextView tvTitle;
    private int mHour, mMinute;

    RecyclerView rvScheduld;

    ScheduledAdapter scheduledAdapter;
    List<Mtask.Data> scheduledList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_check_scheduled, container, false);
        registerUI(view);
        getActivity().setTitle(getString(R.string.check_schedule_title));
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    private void registerUI(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        rvScheduld = view.findViewById(R.id.rvScheduld);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvScheduld.setLayoutManager(mLayoutManager);
        rvScheduld.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        rvScheduld.setHasFixedSize(true);
        mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        mMinute = Calendar.getInstance().get(Calendar.MINUTE);

        sp_emp = view.findViewById(R.id.sp_emp);
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);

        empNameList = new ArrayList<>();
        getEmployee();
        sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "self" entry, which loads the signed-in user's tasks. For
                // example, position 3 reads employeeList.get(2).
                if (position == 0) {
                    getScheduledTask(InternalStorage.getmInstance(getContext()).getUserId());
                } else {
                    getScheduledTask(employeeList.get(position - 1).getUserID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set so the window paints the status bar and
     * setStatusBarColor takes effect. Color.parseColor accepts strings such as "#RRGGBB" and
     * throws IllegalArgumentException on text it cannot parse.
     */
    public void updateStatusBarColor(String color) {// Color must be in hexadecimal fromat

        Window window = getActivity().getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }

    private void getEmployee() {
        Call<Employee> employeeCall;
        // The role check ignores case. Staff fetch their own team through getMytem, which takes
        // their user id; every other role fetches the whole organisation's employees.
        if (InternalStorage.getmInstance(getContext()).getROLE().equalsIgnoreCase("Staff")) {
            employeeCall = apicall.getMytem(InternalStorage.getmInstance(getContext()).getOrgId(), InternalStorage.getmInstance(getContext()).getUserId());
        } else {
            employeeCall = apicall.getEmployee(InternalStorage.getmInstance(getContext()).getOrgId());
        }

        employeeCall.enqueue(new Callback<Employee>() {
            @Override
            public void onResponse(Call<Employee> call, Response<Employee> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        employeeList = response.body().getUsers();
                    }
                }
                // Runs whatever the outcome, so a failed call or a non-success status still leaves
                // the spinner with at least "self".
                setEmpSpiner(employeeList);
            }

            @Override
            public void onFailure(Call<Employee> call, Throwable t) {
                // Without the list, the spinner holds just "self", so the user's own tasks load.
                setEmpSpiner(employeeList);
            }
        });
    }

    private void setEmpSpiner(List<Employee.users> userList) {
        // The list may arrive after the screen is left.
        if (!isAdded()) return;
        // "self" is added first so that it always sits at position 0, which the selection listener
        // depends on.
        empNameList.add("self");
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                empNameList.add(userList.get(i).getFullName().toString());
            }
        }

        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, empNameList);
        sp_emp.setAdapter(adapter);
        sp_emp.setTitle(getString(R.string.select));
    }

    private void getScheduledTask(String userID) {
        // The progress dialog is shown before the call and dismissed in both callbacks.
        AlertDialog dialog = new SpotsDialog(getContext());
        String sdate = getArguments().getString("DATE");
        dialog.show();
        Call<Mtask> scheduledCall = apicall.getScheduledTask(InternalStorage.getmInstance(getContext()).getOrgId()
                , userID, getArguments().getString("DATE"));

        scheduledCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                // Dismissed before the isAdded check, so the dialog closes even when the fragment
                // has already been left.
                dialog.dismiss();
                if (!isAdded()) return;
                scheduledList = new ArrayList<>();
                scheduledList.clear();
                // An unsuccessful HTTP response leaves the previous heading and adapter untouched.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        tvTitle.setText("Tasks Scheduled on " + getArguments().getString("DATE_"));
                        scheduledList = response.body().getData();
                    } else {
                        // A non-success status still falls through to set an adapter, this time
                        // over the empty list, which clears rows from any earlier selection.
                        tvTitle.setText(R.string.no_task_scheduled_on_date);
                        Toast.makeText(getContext(), R.string.no_task_scheduled_on_date, Toast.LENGTH_SHORT).show();
                    }
                    // A new adapter is created on every load rather than updating the old one, so
                    // each selection shows only that user's tasks.
                    scheduledAdapter = new ScheduledAdapter(scheduledList, getContext(), "CHECKED_SCHEDULE");
                    rvScheduld.setAdapter(scheduledAdapter);
                }
            }

            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

}
