/*
 * Serves as the top-level menu: on view creation it starts the daily task reminders and sets the
 * title, and three tiles lead to the personal workspace menu, the My Space menu or a separate
 * service search activity. The two menu tiles replace the fragment in R.id.frame and push a named
 * back-stack entry, so Back returns here.
 */
package in.fensaro.teamtask.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.FindServiceActivity;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.TaskReminderHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

/**
 * Home screen to choose Team Task, My Space, or Find Service.
 */
public class FensaRoHomeFragment extends Fragment {

    public static FensaRoHomeFragment newInstance() {
        return new FensaRoHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fensaro_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so alarm start-up is requested each time this screen's view
        // is rebuilt.
        TaskReminderHelper.startDailyAlarms(requireContext());
        updateActionBarTitle();
        view.findViewById(R.id.layTeamTask).setOnClickListener(v -> openTeamTask());
        view.findViewById(R.id.layMySpace).setOnClickListener(v -> openMySpace());
        view.findViewById(R.id.layFindService).setOnClickListener(v -> openFindService());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBarTitle();
        // The home screen hides the breadcrumb that deeper screens show.
        BreadcrumbHelper.hide(getActivity());
    }

    private void updateActionBarTitle() {
        if (getActivity() == null) return;
        String fullName = InternalStorage.getmInstance(requireContext()).getFullName();
        // A missing name or the literal NA, in any case, falls back to the default home title.
        if (fullName != null && !fullName.equalsIgnoreCase("NA")) {
            getActivity().setTitle(fullName);
        } else {
            getActivity().setTitle(R.string.fensaro_home_title);
        }
    }

    private void openTeamTask() {
        if (getActivity() == null) return;
        // The workspace is switched to personal before the menu opens, so the menu starts in that
        // mode.
        WorkspaceHelper.switchToPersonal(requireContext());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, WorkspaceMenuFragment.newPersonalInstance());
        ft.addToBackStack("team_task");
        ft.commit();
    }

    private void openMySpace() {
        if (getActivity() == null) return;
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, MySpaceMenuFragment.newInstance());
        ft.addToBackStack("my_space");
        ft.commit();
    }

    private void openFindService() {
        if (getActivity() == null) return;
        // Service search opens as its own activity rather than replacing this fragment.
        startActivity(new Intent(requireContext(), FindServiceActivity.class));
    }
}
