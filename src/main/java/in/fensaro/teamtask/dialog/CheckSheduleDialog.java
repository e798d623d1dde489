/*
 * Shows the tasks already scheduled for a user on a date and lets the user keep that date or pick
 * a new one before a SetsheduleDialog opens. The caller must supply the DATE, SCHEDULED_DATE,
 * TASK_ID and TYPE arguments. registerUI copies SCHEDULED_DATE and TASK_ID into static fields,
 * fetches the scheduled tasks for that date and wires the buttons. The static SCHEDULE_DATE is
 * shared with the nested DatePickerFragment, which overwrites it with the picked date, and
 * callDailog forwards whatever value it holds at that moment. Dismissing this dialog by any route
 * runs onDismiss, which opens SetsheduleDialog with the listener given to the constructor.
 */
package in.fensaro.teamtask.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ScheduledAdapter;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.DissmisLitsner;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CheckSheduleDialog extends DialogFragment {
    DissmisLitsner dissmisLitsner;
    Apicall apicall;
    /**
     * Static, so the value is shared by every instance and by the nested picker, and it outlives
     * this dialog until another write replaces it.
     */
    private static String SCHEDULE_DATE="NA";
    private static String TASK_ID="";
    private Retrofit retrofit;
    ScheduledAdapter scheduledAdapter;
    List<Mtask.Data> scheduledList;
    private TextView tvScheduleDate,tvUserName,tvChangeDate,tvConfirmDate;
    private RecyclerView task_recycler;
    private CardView cardNotask;

    public CheckSheduleDialog() {
    }

    public CheckSheduleDialog(DissmisLitsner dissmisLitsner) {
        this.dissmisLitsner=dissmisLitsner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_check_shedule, container, false);
        registerUI(v);
        return v;

    }
    /**
     * Must run after arguments are set, since getArguments is read without a null check. The API
     * interface is created here because getScheduledTask uses it.
     */
    private void registerUI(View v) {
        retrofit= RetroInstance.getClient();
        apicall=retrofit.create(Apicall.class);
        task_recycler = v. findViewById(R.id.task_recycler);
        cardNotask=v.findViewById(R.id.cardNotask);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        task_recycler.setLayoutManager(mLayoutManager);
        task_recycler.setItemAnimator(new DefaultItemAnimator());
        task_recycler.setHasFixedSize(true);
        tvUserName=v.findViewById(R.id.tvUserName);
        tvScheduleDate=v.findViewById(R.id.tvScheduleDate);
        tvChangeDate=v.findViewById(R.id.tvChangeDate);
        tvConfirmDate=v.findViewById(R.id.tvConfirmDate);

        // DATE is only displayed in tvScheduleDate, while SCHEDULED_DATE is the value sent to the
        // server and forwarded to the next dialog.
        String s_date=getArguments().getString("DATE");
        SCHEDULE_DATE=getArguments().getString("SCHEDULED_DATE");
        TASK_ID =getArguments().getString("TASK_ID");
        tvScheduleDate.setText(s_date);

        tvChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into both tvScheduleDate and SCHEDULE_DATE,
                // then dismisses this dialog, whose onDismiss opens SetsheduleDialog.
                DialogFragment start=new DatePickerFragment(tvScheduleDate);
                FragmentManager manager=getChildFragmentManager();
                start.show(manager, "datePicker");
            }
        });
        tvConfirmDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                callDailog();
            }
        });

        getScheduledTask(s_date);

    }


    private void getScheduledTask(String s_date) {
        // The request is keyed by the organisation id and user id from InternalStorage and by the
        // static SCHEDULE_DATE, not by the displayed text.
        Call<Mtask> scheduledCall=apicall.getScheduledTask(InternalStorage.getmInstance(getContext()).getOrgId()
                ,InternalStorage.getmInstance(getContext()).getUserId(),SCHEDULE_DATE);
        scheduledCall.enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {

                // The list is filled and the no-task card hidden only for a successful HTTP
                // response whose status is "success", compared case-insensitively. Any other
                // outcome, including a network failure, leaves the card as the layout defines it.
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        scheduledList=response.body().getData();
                        cardNotask.setVisibility(View.GONE);
                        scheduledAdapter=new ScheduledAdapter(scheduledList,getContext(),"CHECKED_SCHEDULE");
                        task_recycler.setAdapter(scheduledAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {

            }
        });
    }


    /**
     * Builds the next dialog from TASK_ID, the current SCHEDULE_DATE and the TYPE argument, so a
     * date chosen in the picker replaces the one this dialog received.
     */
    private void callDailog() {
         SetsheduleDialog fragment=new SetsheduleDialog(dissmisLitsner);
        Bundle bundle=new Bundle();
        bundle.putString("TASK_ID",TASK_ID);
        bundle.putString("SCHEDULED_DATE",SCHEDULE_DATE);
        bundle.putString("TYPE",getArguments().getString("TYPE"));
        fragment.setArguments(bundle);
        // Uses the activity's fragment manager rather than this dialog's child manager, because
        // this dialog is being dismissed. Any fragment already tagged dialog1 is removed in the
        // same transaction, and the transaction is put on the back stack.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog1");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        fragment.show(ft, "dialog1");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one the date picker triggers, so the next dialog
        // opens in each case.
        callDailog();
    }

    /**
     * A static nested class, so it holds no reference to the outer dialog. It writes the outer
     * static SCHEDULE_DATE directly and reaches the outer dialog only through getParentFragment.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
        TextView textView;
        public DatePickerFragment() {
        }
        /**
         * Only this constructor sets the TextView. A picker built with the no-argument
         * constructor, as during re-creation, has none, which is why onDateSet checks for null.
         */
        public DatePickerFragment(TextView textView) {
            this.textView=textView;
        }
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final Calendar c= Calendar.getInstance();
            int year=c.get(Calendar.YEAR);
            int month=c.get(Calendar.MONTH);
            int day=c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog pickerDialog=new DatePickerDialog(getActivity(),this,year,month,day);
            DatePicker datePicker=pickerDialog.getDatePicker();
            // The minimum is the current moment, so the picker opens on today and earlier days
            // cannot be selected.
            pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return pickerDialog;
        }
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int date) {
            DecimalFormat mFormat = new DecimalFormat("00");
            // DecimalFormat "00" pads the day and month to two digits, and the zero-based month is
            // raised by one. For example, day 5 with month index 2 becomes 05/03 followed by the
            // year.
            String dates=mFormat.format(Double.valueOf(date)) + "/" + mFormat.format(Double.valueOf(month+1)) + "/" +year;
            SCHEDULE_DATE=dates;
            if (textView != null) {
                textView.setText(dates);
            }

            // The picker closes itself and then its parent's dialog. This requires it to be shown
            // through a DialogFragment's child fragment manager, as tvChangeDate does; otherwise
            // getParentFragment gives no DialogFragment and the next line throws.
            dismiss();
            ((DialogFragment) getParentFragment()).getDialog().dismiss();

        }
    }
}
