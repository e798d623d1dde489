/*
 * Works as a pass-through start screen. On creation it schedules the daily reminder alarms and
 * sets the activity title to the stored full name. On the first resume it switches to the personal
 * workspace and replaces itself with FensaRoHomeFragment. The nested DatePickerFragment turns a
 * picked date into two formatted strings and opens CheckScheduled with them.
 */
package in.fensaro.teamtask.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.TaskReminderHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.text.DecimalFormat;
import java.util.Calendar;

public class DashboardFragment extends Fragment {

    /**
     * Set before posting so repeated resumes post at most one replacement; reset when the fragment
     * is gone by the time the post runs, so a later resume can try again.
     */
    private boolean openedHome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty View serves as the layout, since the fragment is replaced on its first resume.
        View view = new View(requireContext());

        TaskReminderHelper.startDailyAlarms(requireContext());

        String fullName = InternalStorage.getmInstance(requireContext()).getFullName();
        // The title is left alone when the stored name is null or "NA" in any letter case.
        if (getActivity() != null && fullName != null && !fullName.equalsIgnoreCase("NA")) {
            getActivity().setTitle(fullName);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        openFensaRoHomeSafe();
    }

    /** Replaces this fragment with the personal home once, posted to the main looper. */
    private void openFensaRoHomeSafe() {
        if (openedHome || !isAdded() || getActivity() == null) {
            return;
        }
        openedHome = true;
        // Posted so the transaction runs after onResume returns; commitAllowingStateLoss lets it
        // go through even after the state was saved.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdded() || getActivity() == null) {
                openedHome = false;
                return;
            }
            WorkspaceHelper.switchToPersonal(requireContext());
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, FensaRoHomeFragment.newInstance())
                    .commitAllowingStateLoss();
        });
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(requireActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            DecimalFormat formatter = new DecimalFormat("00");
            String date = formatter.format(day) + "/" + formatter.format(month + 1) + "/" + year;
            String sDate = year + "-" + formatter.format(month + 1) + "-" + formatter.format(day);
            CheckScheduled fragment = new CheckScheduled();
            Bundle bundle = new Bundle();
            bundle.putString("DATE", sDate);
            bundle.putString("DATE_", date);
            fragment.setArguments(bundle);
            // Added to the back stack so Back returns from CheckScheduled.
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }
}
