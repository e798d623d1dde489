/*
 * Shows the team-task workspace home, either for the personal workspace or for the active group,
 * and routes each menu tap to another screen. The mode comes from the fragment arguments and
 * defaults to personal. onViewCreated binds the views and wires the clicks; updateHeader and
 * updateServiceVisibility then set the title and which sections show. In group mode, cached group
 * data is applied first and then refreshed through WorkspaceHelper, which calls
 * updateServiceVisibility back. Navigation replaces the container R.id.frame and adds a back-stack
 * entry, except the schedule picker, which opens as a dialog.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.DashboardSummaryResponse;
import in.fensaro.teamtask.model.GroupItem;
import in.fensaro.teamtask.model.GroupListResponse;
import in.fensaro.teamtask.model.GroupMember;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.DailyServiceSetupHelper;
import in.fensaro.teamtask.util.GroupAssigneeHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scoped workspace home: personal or selected group only.
 */
public class WorkspaceMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key read in onViewCreated. Its expected values are MODE_PERSONAL or MODE_GROUP, and
     * every branch tests only for MODE_GROUP, so a missing or unknown value behaves as personal.
     */
    public static final String ARG_MODE = "workspace_mode";
    public static final String MODE_PERSONAL = "personal";
    public static final String MODE_GROUP = "group";

    /**
     * Set once per view in onViewCreated. Because it is always compared as
     * MODE_GROUP.equals(mode), a null value would also fall into the personal branch.
     */
    private String mode;
    /**
     * Retrofit service built in onViewCreated. The group refresh, the daily-service dialog, the
     * dashboard request and the team list all use it, so none of them may run before the view
     * exists.
     */
    private Apicall apicall;

    /**
     * Header and group-link views; updateHeader sets their text and visibility, and
     * updateServiceVisibility later hides the hint.
     */
    private TextView tvWorkspaceTitle;
    private TextView tvWorkspaceHint;
    private View layGroupLinks;
    private TextView btnManageGroup;
    private TextView btnCreateGroup;
    private TextView btnAllGroups;

    /**
     * Builds only a personal-mode instance. A group-mode instance needs a Bundle whose ARG_MODE is
     * MODE_GROUP, supplied some other way.
     */
    public static WorkspaceMenuFragment newPersonalInstance() {
        WorkspaceMenuFragment f = new WorkspaceMenuFragment();
        Bundle b = new Bundle();
        b.putString(ARG_MODE, MODE_PERSONAL);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_workspace_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Creates a fresh service object from the shared Retrofit client each time the view is
        // created.
        apicall = RetroInstance.getClient().create(Apicall.class);
        // Falls back to personal both when there are no arguments and, through getString's
        // default, when the key is absent.
        mode = getArguments() != null
                ? getArguments().getString(ARG_MODE, MODE_PERSONAL)
                : MODE_PERSONAL;

        tvWorkspaceTitle = view.findViewById(R.id.tvWorkspaceTitle);
        tvWorkspaceHint = view.findViewById(R.id.tvWorkspaceHint);
        layGroupLinks = view.findViewById(R.id.layGroupLinks);
        btnManageGroup = view.findViewById(R.id.btnManageGroup);
        btnCreateGroup = view.findViewById(R.id.btnCreateGroup);
        btnAllGroups = view.findViewById(R.id.btnAllGroups);
        // These fields are declared further down the class, but they are assigned here along with
        // the others.
        btnEnableDailyService = view.findViewById(R.id.btnEnableDailyService);
        layServiceSection = view.findViewById(R.id.layServiceSection);
        layTaskSection = view.findViewById(R.id.layTaskSection);
        tvServiceSectionLabel = view.findViewById(R.id.tvServiceSectionLabel);
        tvTaskSectionLabel = view.findViewById(R.id.tvTaskSectionLabel);
        layTodayLog = view.findViewById(R.id.layTodayLog);
        layServiceSubscribers = view.findViewById(R.id.layServiceSubscribers);
        layServiceReports = view.findViewById(R.id.layServiceReports);
        layServiceMyAccount = view.findViewById(R.id.layServiceMyAccount);
        layDashboardSummary = view.findViewById(R.id.layDashboardSummary);
        tvStatReceived = view.findViewById(R.id.tvStatReceived);
        tvStatGiven = view.findViewById(R.id.tvStatGiven);
        tvStatGroups = view.findViewById(R.id.tvStatGroups);
        tvStatGroupSplit = view.findViewById(R.id.tvStatGroupSplit);
        tvDashboardGroupsDetail = view.findViewById(R.id.tvDashboardGroupsDetail);

        // These rows are kept only as locals because they just need the click listener; onClick
        // tells them apart by view id.
        View layAssignTask = view.findViewById(R.id.layAssignTask);
        View layMyTask = view.findViewById(R.id.layMyTask);
        View layCheckShedule = view.findViewById(R.id.layCheckShedule);
        View layAssignToTeam = view.findViewById(R.id.layAssignToTeam);
        View layArchive = view.findViewById(R.id.layArchive);

        layAssignTask.setOnClickListener(this);
        layMyTask.setOnClickListener(this);
        layCheckShedule.setOnClickListener(this);
        layAssignToTeam.setOnClickListener(this);
        layArchive.setOnClickListener(this);
        layTodayLog.setOnClickListener(this);
        layServiceSubscribers.setOnClickListener(this);
        layServiceReports.setOnClickListener(this);
        layServiceMyAccount.setOnClickListener(this);

        // The group buttons use lambdas rather than the shared onClick switch.
        btnManageGroup.setOnClickListener(v -> openGroupMembers());
        // Passing true sets the open_create flag on GroupsFragment; the All Groups button below
        // passes false.
        btnCreateGroup.setOnClickListener(v -> openGroupsList(true));
        btnAllGroups.setOnClickListener(v -> openGroupsList(false));
        btnEnableDailyService.setOnClickListener(v -> enableDailyService());

        updateHeader();
        BreadcrumbHelper.showTeamTaskMenu(this);

        // In group mode the stored metadata for the active group is applied before the network
        // refresh. This lets the service sections reflect cached data right away instead of
        // waiting for the API.
        if (MODE_GROUP.equals(mode)) {
            InternalStorage.getmInstance(requireContext())
                    .applyCachedGroupMeta(WorkspaceHelper.getActiveGroupId(requireContext()));
            updateServiceVisibility();
        }
        // The summary block starts hidden; loadDashboardSummary is the only place in this class
        // that makes it visible.
        if (layDashboardSummary != null) {
            layDashboardSummary.setVisibility(View.GONE);
        }
        refreshGroupModeAndUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume repeats the header and group refresh, so coming back from a pushed screen
        // re-reads the current active group and its label.
        updateHeader();
        refreshGroupModeAndUi();
        if (layDashboardSummary != null) {
            layDashboardSummary.setVisibility(View.GONE);
        }
        BreadcrumbHelper.showTeamTaskMenu(this);
    }

    /**
     * In personal mode visibility is recomputed at once. In group mode the active group is
     * reloaded from the API first, and updateServiceVisibility is passed as the callback to run
     * afterwards.
     */
    private void refreshGroupModeAndUi() {
        if (!MODE_GROUP.equals(mode)) {
            updateServiceVisibility();
            return;
        }
        WorkspaceHelper.refreshActiveGroupFromApi(requireContext(), apicall,
                this::updateServiceVisibility);
    }

    /**
     * Both modes show the group links and the Create/All buttons. Only group mode shows Manage,
     * because that button needs an active group.
     */
    private void updateHeader() {
        if (MODE_GROUP.equals(mode)) {
            tvWorkspaceTitle.setText(getString(R.string.workspace,
                    WorkspaceHelper.getWorkspaceLabel(requireContext())));
            layGroupLinks.setVisibility(View.VISIBLE);
            btnManageGroup.setVisibility(View.VISIBLE);
            btnCreateGroup.setVisibility(View.VISIBLE);
            btnAllGroups.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                // In group mode the activity title is the workspace label; in personal mode it is
                // the user's full name from storage.
                getActivity().setTitle(WorkspaceHelper.getWorkspaceLabel(requireContext()));
            }
        } else {
            tvWorkspaceTitle.setText(getString(R.string.workspace, getString(R.string.personal_workspace)));
            layGroupLinks.setVisibility(View.VISIBLE);
            btnManageGroup.setVisibility(View.GONE);
            btnCreateGroup.setVisibility(View.VISIBLE);
            btnAllGroups.setVisibility(View.VISIBLE);
            tvWorkspaceHint.setVisibility(View.VISIBLE);
            tvWorkspaceHint.setText(R.string.personal_groups_hint);
            if (getActivity() != null) {
                getActivity().setTitle(InternalStorage.getmInstance(requireContext()).getFullName());
            }
        }
    }

    /**
     * isService needs both group mode and a service-type workspace. isProvider is read every time
     * but only matters once isService is true.
     */
    private void updateServiceVisibility() {
        boolean isService = MODE_GROUP.equals(mode)
                && WorkspaceHelper.isServiceGroupWorkspace(requireContext());
        boolean isProvider = WorkspaceHelper.isGroupProvider(requireContext());

        // The two labels and the service section are switched together, so the labels appear only
        // when there is a service section to separate from the task rows.
        layServiceSection.setVisibility(isService ? View.VISIBLE : View.GONE);
        tvServiceSectionLabel.setVisibility(isService ? View.VISIBLE : View.GONE);
        tvTaskSectionLabel.setVisibility(isService ? View.VISIBLE : View.GONE);
        // The hint and the daily-service button are hidden on every call, whatever the mode.
        tvWorkspaceHint.setVisibility(View.GONE);

        btnEnableDailyService.setVisibility(View.GONE);

        // For non-service workspaces the individual service rows keep their previous visibility,
        // but their parent section is already GONE.
        if (!isService) {
            return;
        }

        // Example: a provider sees Today Log, Subscribers and Reports, and a non-provider sees My
        // Account and Reports. Reports is shown in both cases.
        layTodayLog.setVisibility(isProvider ? View.VISIBLE : View.GONE);
        layServiceSubscribers.setVisibility(isProvider ? View.VISIBLE : View.GONE);
        layServiceMyAccount.setVisibility(isProvider ? View.GONE : View.VISIBLE);
        layServiceReports.setVisibility(View.VISIBLE);
    }

    /**
     * With no active group id the user goes to the groups list instead. Otherwise the setup dialog
     * runs and then refreshGroupModeAndUi reloads the group so the new service state is picked up.
     * The empty check assumes the helper never returns null.
     */
    private void enableDailyService() {
        String groupId = WorkspaceHelper.getActiveGroupId(requireContext());
        if (groupId.isEmpty()) {
            openGroupsList(false);
            return;
        }
        DailyServiceSetupHelper.showSetupDialog(this, apicall, groupId, this::refreshGroupModeAndUi);
    }

    /**
     * Makes the container visible before the request, so until a reply arrives it shows whatever
     * the layout text currently holds.
     */
    private void loadDashboardSummary() {
        if (!isAdded() || getContext() == null || layDashboardSummary == null) {
            return;
        }
        layDashboardSummary.setVisibility(View.VISIBLE);
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        apicall.dashboardSummary(storage.getUserId(), storage.getOrgId())
                .enqueue(new Callback<DashboardSummaryResponse>() {
                    @Override
                    public void onResponse(Call<DashboardSummaryResponse> call,
                                           Response<DashboardSummaryResponse> response) {
                        // The reply can arrive after the fragment is detached, so isAdded is
                        // checked before getString or any view is touched. The status match
                        // ignores case.
                        if (!isAdded() || response.body() == null || !"success".equalsIgnoreCase(response.body().getStatus())) {
                            return;
                        }
                        bindDashboardSummary(response.body());
                    }

                    @Override
                    public void onFailure(Call<DashboardSummaryResponse> call, Throwable t) {
                        // Failure is ignored — no dialog
                    }
                });
    }

    /**
     * Each TextView is null-checked because findViewById returns null when the layout lacks that
     * id.
     */
    private void bindDashboardSummary(DashboardSummaryResponse body) {
        DashboardSummaryResponse.TaskSummary recv = body.getTasksReceived();
        DashboardSummaryResponse.TaskSummary given = body.getTasksGiven();
        DashboardSummaryResponse.GroupsBlock groups = body.getGroups();

        if (tvStatReceived != null) {
            tvStatReceived.setText(getString(R.string.dash_tasks_received,
                    recv.getTotal(), recv.getCompleted(), recv.getPending(), recv.getOverdue()));
        }
        if (tvStatGiven != null) {
            tvStatGiven.setText(getString(R.string.dash_tasks_given,
                    given.getTotal(), given.getCompleted(), given.getPending(), given.getOverdue()));
        }
        if (tvStatGroups != null) {
            tvStatGroups.setText(getString(R.string.dash_groups_total, groups.getTotalCount()));
        }
        if (tvStatGroupSplit != null) {
            tvStatGroupSplit.setText(getString(R.string.dash_groups_split,
                    groups.getOwnedCount(), groups.getJoinedCount()));
        }
        if (tvDashboardGroupsDetail != null) {
            tvDashboardGroupsDetail.setText(buildGroupsDetailText(groups));
        }
    }

    /**
     * Example: two owned groups and one joined group give the owned header, two lines, a blank
     * line, the joined header and one line. The final trim removes the trailing newline. When both
     * lists are empty, the single "no groups" string is returned instead.
     */
    private String buildGroupsDetailText(DashboardSummaryResponse.GroupsBlock groups) {
        StringBuilder sb = new StringBuilder();
        List<DashboardSummaryResponse.GroupSummary> owned = groups.getOwned();
        List<DashboardSummaryResponse.GroupSummary> joined = groups.getJoined();
        if (owned.isEmpty() && joined.isEmpty()) {
            return getString(R.string.dash_no_groups);
        }
        if (!owned.isEmpty()) {
            sb.append(getString(R.string.dash_owned_section)).append('\n');
            for (DashboardSummaryResponse.GroupSummary g : owned) {
                sb.append(formatGroupLine(g)).append('\n');
            }
        }
        if (!joined.isEmpty()) {
            // The blank separator is added only when an owned section was already written, so a
            // joined-only result starts with its header.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(getString(R.string.dash_joined_section)).append('\n');
            for (DashboardSummaryResponse.GroupSummary g : joined) {
                sb.append(formatGroupLine(g)).append('\n');
            }
        }
        return sb.toString().trim();
    }

    /**
     * Missing name, member count and owner fall back to the group-workspace string, "0" and a
     * dash. No more than six member names are listed. Example: eight members give six
     * comma-separated names followed by "…", while six members give all six names with no
     * ellipsis.
     */
    private String formatGroupLine(DashboardSummaryResponse.GroupSummary g) {
        String name = g.getName() != null ? g.getName() : getString(R.string.group_workspace);
        String count = g.getMemberCount() != null ? g.getMemberCount() : "0";
        String owner = g.getOwnerName() != null && !g.getOwnerName().isEmpty()
                ? g.getOwnerName() : "—";
        StringBuilder members = new StringBuilder();
        List<GroupMember> list = g.getMembers();
        int limit = Math.min(list.size(), 6);
        for (int i = 0; i < limit; i++) {
            if (i > 0) {
                members.append(", ");
            }
            members.append(GroupAssigneeHelper.resolveDisplayName(list.get(i)));
        }
        if (list.size() > limit) {
            members.append("…");
        }
        return getString(R.string.dash_group_line, name, count, owner, members.toString());
    }

    /**
     * The open_create boolean tells GroupsFragment whether to start in create mode; the "GROUPS"
     * back-stack name is the same in both cases.
     */
    private void openGroupsList(boolean openCreate) {
        GroupsFragment f = new GroupsFragment();
        Bundle b = new Bundle();
        b.putBoolean("open_create", openCreate);
        f.setArguments(b);
        replaceFragment(f, "GROUPS");
    }

    /**
     * Without an active group the user gets a plain GroupsFragment with no open_create argument.
     * Otherwise GroupDetailFragment receives the id and cached name, and is_owner is taken from
     * whether the user is the group's provider.
     */
    private void openGroupMembers() {
        String groupId = WorkspaceHelper.getActiveGroupId(requireContext());
        String groupName = InternalStorage.getmInstance(requireContext()).getActiveGroupName();
        if (groupId.isEmpty()) {
            replaceFragment(new GroupsFragment(), "GROUPS");
            return;
        }
        GroupDetailFragment f = new GroupDetailFragment();
        Bundle b = new Bundle();
        b.putString("group_id", groupId);
        b.putString("group_name", groupName);
        b.putBoolean("is_owner", WorkspaceHelper.isGroupProvider(requireContext()));
        f.setArguments(b);
        replaceFragment(f, "GROUP_DETAIL");
    }
    /**
     * View fields declared after the methods but assigned in onViewCreated. Their values come from
     * the current layout and are replaced each time the view is recreated.
     */
    private View layDashboardSummary;
    private TextView tvStatReceived;
    private TextView tvStatGiven;
    private TextView tvStatGroups;
    private TextView tvStatGroupSplit;
    private TextView tvDashboardGroupsDetail;
    private View layServiceSection;
    private View layTaskSection;
    private View tvServiceSectionLabel;
    private View tvTaskSectionLabel;
    private View layTodayLog;
    private View layServiceSubscribers;
    private View layServiceReports;
    private View layServiceMyAccount;
    private Button btnEnableDailyService;

    /**
     * Assign to team: user must have an existing group/team — pick one, then open hub.
     */
    private void pickExistingTeamThenOpenHub() {
        // Guards against being called while detached, since requireContext below would throw.
        if (!isAdded() || getContext() == null) {
            return;
        }
        // The spinner stays up until either callback dismisses it.
        AlertDialog loading = new SpotsDialog(requireContext());
        loading.show();

        apicall.listMyGroups(InternalStorage.getmInstance(requireContext()).getUserId())
                .enqueue(new Callback<GroupListResponse>() {
                    @Override
                    public void onResponse(Call<GroupListResponse> call,
                                           Response<GroupListResponse> response) {
                        // The dialog is dismissed before the isAdded check, so it is closed even
                        // when the fragment has gone.
                        if (loading.isShowing()) {
                            loading.dismiss();
                        }
                        if (!isAdded()) {
                            return;
                        }

                        // teams and ownedFlags are parallel lists: index i in both describes the
                        // same group, owned groups first and then joined ones. Example: two owned
                        // and one joined give flags [true, true, false], so choosing item 2 opens
                        // the joined group as a non-owner.
                        List<GroupItem> teams = new ArrayList<>();
                        List<Boolean> ownedFlags = new ArrayList<>();
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            if (response.body().getOwned() != null) {
                                for (GroupItem g : response.body().getOwned()) {
                                    teams.add(g);
                                    ownedFlags.add(true);
                                }
                            }
                            if (response.body().getJoined() != null) {
                                for (GroupItem g : response.body().getJoined()) {
                                    teams.add(g);
                                    ownedFlags.add(false);
                                }
                            }
                        }

                        // An empty list covers an HTTP error, a non-success status, a missing body
                        // and a user with no groups. All of these show the same toast.
                        if (teams.isEmpty()) {
                            Toast.makeText(getContext(), R.string.assign_no_teams_yet,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        CharSequence[] names = new CharSequence[teams.size()];
                        for (int i = 0; i < teams.size(); i++) {
                            String n = teams.get(i).getName();
                            // Unnamed groups are labeled with their 1-based position, for example
                            // "Team 3" for index 2.
                            names[i] = n != null ? n : "Team " + (i + 1);
                        }

                        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                                .setTitle(R.string.assign_pick_team_title)
                                .setItems(names, (dialog, which) -> {
                                    GroupItem selected = teams.get(which);
                                    boolean owned = ownedFlags.get(which);
                                    // The active group must be switched before openTeamHub,
                                    // because that method reads the group id from WorkspaceHelper
                                    // rather than from the selected item.
                                    WorkspaceHelper.switchToGroup(requireContext(), selected, owned);
                                    // For an owned group the owner shown is the current user's
                                    // stored full name; otherwise it is the name the API sent with
                                    // the group.
                                    String ownerDisplay = owned
                                            ? InternalStorage.getmInstance(requireContext()).getFullName()
                                            : selected.getOwnerName();
                                    openTeamHub(selected.getName(), ownerDisplay, owned,
                                            selected.getMemberCount());
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }

                    @Override
                    public void onFailure(Call<GroupListResponse> call, Throwable t) {
                        if (loading.isShowing()) {
                            loading.dismiss();
                        }
                        // Failures show the throwable's message inside the network-error string,
                        // but only while the fragment is still attached.
                        if (isAdded()) {
                            Toast.makeText(getContext(),
                                    getString(R.string.network_error, t.getMessage()),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /** Opens the team hub for the active group. */
    private void openTeamHub(String teamName) {
        // This overload treats the user as owner with no explicit owner name or member count, so
        // the main overload fills owner_name with the user's full name.
        openTeamHub(teamName, null, true, null);
    }

    private void openTeamHub(String teamName, String ownerName, boolean isOwner, String memberCount) {
        // Posting to the main looper delays the transaction until the current dialog click has
        // finished. isAdded is checked again because the fragment may detach in between.
        // commitAllowingStateLoss lets the commit proceed even after the activity has saved its
        // state.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            GroupDetailFragment f = new GroupDetailFragment();
            Bundle b = new Bundle();
            b.putString("group_id", WorkspaceHelper.getActiveGroupId(requireContext()));
            // A null team name falls back to the current workspace label.
            b.putString("group_name", teamName != null ? teamName
                    : WorkspaceHelper.getWorkspaceLabel(requireContext()));
            b.putBoolean("is_owner", isOwner);
            // An explicit owner name wins. Otherwise an owner gets their own name, and a non-owner
            // gets no owner_name key at all.
            if (ownerName != null) {
                b.putString("owner_name", ownerName);
            } else if (isOwner) {
                b.putString("owner_name",
                        InternalStorage.getmInstance(requireContext()).getFullName());
            }
            if (memberCount != null) {
                b.putString("member_count", memberCount);
            }
            f.setArguments(b);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, f)
                    .addToBackStack("TEAM_OVERVIEW")
                    .commitAllowingStateLoss();
        });
    }

    /**
     * Uses a plain commit, which throws IllegalStateException if called after the activity has
     * saved its state. Click handlers normally run before that point.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack(tag);
        ft.commit();
    }

    /**
     * The FRAG argument tells EmployeeList which flow it serves; the only caller here passes
     * "ASSIGN_TASk", which is also used as the back-stack name.
     */
    private Fragment employeeListFragment(String fragType) {
        EmployeeList fragment = new EmployeeList();
        Bundle args = new Bundle();
        args.putString("FRAG", fragType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Every branch except the schedule picker swaps the content container through
        // replaceFragment. The team and archive entries first do extra setup.
        switch (v.getId()) {
            case R.id.layAssignTask:
                replaceFragment(employeeListFragment("ASSIGN_TASk"), "ASSIGN_TASk");
                break;
            case R.id.layMyTask:
                replaceFragment(new MyTaskFragment(), "MY_TASK");
                break;
            case R.id.layCheckShedule:
                // The schedule check opens DashboardFragment's date picker as a dialog on the
                // activity's fragment manager, leaving this screen in place.
                DialogFragment newFragment = new DashboardFragment.DatePickerFragment();
                FragmentManager fm = requireActivity().getSupportFragmentManager();
                newFragment.show(fm, "datePicker");
                break;
            case R.id.layAssignToTeam:
                pickExistingTeamThenOpenHub();
                break;
            case R.id.layArchive:
                // The archive screen reuses MissTarget with TYPE set to MISS_TARGET, and that
                // string is also its back-stack name.
                MissTarget archiveFragment = new MissTarget();
                Bundle archiveBundle = new Bundle();
                archiveBundle.putString("TYPE", "MISS_TARGET");
                archiveFragment.setArguments(archiveBundle);
                replaceFragment(archiveFragment, "MISS_TARGET");
                break;
            case R.id.layTodayLog:
                replaceFragment(new ServiceTodayLogFragment(), "SERVICE_TODAY_LOG");
                break;
            case R.id.layServiceSubscribers:
                replaceFragment(new ServiceSubscribersFragment(), "SERVICE_SUBSCRIBERS");
                break;
            case R.id.layServiceReports:
                replaceFragment(new ServiceReportsFragment(), "SERVICE_REPORTS");
                break;
            case R.id.layServiceMyAccount:
                replaceFragment(new ServiceMyAccountFragment(), "SERVICE_MY_ACCOUNT");
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
