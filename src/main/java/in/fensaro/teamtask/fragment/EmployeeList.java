/*
 * Lets the user pick people from the organisation or active group, plus phone contacts, and then
 * acts on that pick according to the "FRAG" argument: it opens the new-task form, creates a team,
 * adds members to the current team, or reassigns a task. Loading runs getEmployee or
 * loadGroupAssignees, then prepareBaseListThenLoadContacts, which shows the list at once. When
 * contacts permission is granted, mergePhoneContacts appends unknown numbers as pending entries,
 * and lookupRegisteredMobiles tries to match them to user ids. The selection lives in the static
 * userList map, whose values are either user ids or PENDING_MOBILE_PREFIX plus a mobile.
 * Submitting first tries to turn pending values into ids before continueWithResolvedSelection
 * branches. Calls over several people run one at a time, each callback starting the next index,
 * and the recursive steps stop once the fragment is no longer added.
 */
package in.fensaro.teamtask.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ButtonClick;
import in.fensaro.teamtask.adapter.EmpListAdapter;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.ContactEntry;
import in.fensaro.teamtask.model.Employee;
import in.fensaro.teamtask.model.GroupListResponse;
import in.fensaro.teamtask.model.GroupMember;
import in.fensaro.teamtask.model.GroupMembersResponse;
import in.fensaro.teamtask.model.MobileLookupResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.ContactHelper;
import in.fensaro.teamtask.util.GroupAssigneeHelper;
import in.fensaro.teamtask.util.PendingGroupMemberStore;
import in.fensaro.teamtask.util.SubscriptionHelper;
import in.fensaro.teamtask.util.VoiceInputHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds two pieces of shared state that every step reads or rewrites: employeeList, the rows the
 * picker can show, and userList, the current selection. Network callbacks replace or mutate both,
 * then call refreshAdapter or filter so the visible rows follow.
 */
public class EmployeeList extends Fragment {

    /** Prefix of selection values that hold a mobile number not yet resolved to a user id. */
    public static final String PENDING_MOBILE_PREFIX = "pending:";

    /**
     * Selection map, recreated empty in registerUI each time the view is built. Values are either
     * a user id or PENDING_MOBILE_PREFIX plus a mobile. Resolved entries written here are keyed by
     * the user id itself. Because it is public and static, one map is shared by every instance of
     * this fragment and by any other class that reads it.
     */
    public static HashMap<String, String> userList;
    EmpListAdapter empListAdapter;

    Retrofit retrofit;
    Apicall apicall;
    /**
     * Reassigned wholesale by the loaders and by mergePhoneContacts, so the adapter only sees
     * changes after refreshAdapter or filter hands it a new list. The entry objects themselves are
     * shared, so setUserID and setPending changes made on them show up in the adapter.
     */
    List<Employee.users> employeeList = new ArrayList<>();
    /**
     * Matched exactly in the switch statements, so the mixed-case "ASSIGN_TASk" must be passed as
     * written. The equalsIgnoreCase checks elsewhere in the class would also accept other casings.
     */
    private String fragType = "";
    private Button btnSubmit;
    private RecyclerView task_recycler;
    private EditText edtSearchName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_employee_list, container, false);
        registerUI(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in registerUI from fragType. This falls back to the assign-new-task
        // label only when the activity has no title, so the breadcrumb is never empty.
        CharSequence title = getActivity() != null ? getActivity().getTitle() : null;
        if (title == null || title.length() == 0) {
            title = getString(R.string.assign_new_task);
        }
        BreadcrumbHelper.showTeamTaskLeaf(this, title);
    }

    private void registerUI(View v) {
        userList = new HashMap<>();
        btnSubmit = v.findViewById(R.id.btnSubmit);

        // With no arguments, fragType is "". No case below then matches, so the button keeps its
        // layout visibility and the title is left unchanged.
        fragType = getArguments() != null ? getArguments().getString("FRAG", "") : "";
        switch (fragType) {
            // Assign-task, assign-existing-team and assign-to-other collect a multi-person
            // selection and finish with the submit button. Assign-to-team and archive act on a
            // single row click instead, so they hide the button.
            case "ASSIGN_TASk":
                btnSubmit.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    getActivity().setTitle(R.string.assign_new_task);
                }
                break;
            case "ASSIGN_EXISTING_TEAM":
                btnSubmit.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    String teamName = getArguments() != null ? getArguments().getString("TEAM_NAME", "") : "";
                    if (!TextUtils.isEmpty(teamName)) {
                        // The chosen team's name is put into the title when the caller supplied
                        // it; otherwise the generic team title is used.
                        getActivity().setTitle(getString(R.string.assign_to_team_contacts_title, teamName));
                    } else {
                        getActivity().setTitle(R.string.assigned_to_team);
                    }
                }
                break;
            case "ASSIGN_TO_TEAM":
                btnSubmit.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().setTitle(R.string.assigned_to_team);
                }
                break;
            case "ARCHIVE":
                btnSubmit.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().setTitle(R.string.archived_tasks);
                }
                break;
            case "ASSIGN_TO_OTHER":
                btnSubmit.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    getActivity().setTitle(R.string.assign_to_other);
                }
                break;

        }

        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);


        edtSearchName = v.findViewById(R.id.edtSearchName);
        edtSearchName.setHint(R.string.search_name_or_number);
        // Speech results for this field come back through onActivityResult, which forwards them to
        // VoiceInputHelper.dispatchResult.
        VoiceInputHelper.attachMic(this, edtSearchName);

        task_recycler = v.findViewById(R.id.task_recycler);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        task_recycler.setLayoutManager(mLayoutManager);
        task_recycler.setItemAnimator(new DefaultItemAnimator());
        task_recycler.setHasFixedSize(true);

        // The adapter starts with the current, still empty, employeeList; real rows arrive later
        // through refreshAdapter once getEmployee finishes.
        empListAdapter = new EmpListAdapter(fragType, employeeList, new ButtonClick() {
            // A row with no user id is a phone contact not yet matched to a user, so it cannot be
            // opened and only gets a toast. For assign-existing-team and assign-to-other no case
            // matches, and those flows act through the submit button instead.
            @Override
            public void onButtonClick(String userID, String name) {
                if (TextUtils.isEmpty(userID)) {
                    Toast.makeText(getContext(), R.string.assign_not_in_team_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (fragType) {
                    case "ASSIGN_TASk":
                        replaceFragment(new AssignTaskFragment(), userID, name);
                        break;

                    case "ASSIGN_TO_TEAM":
                        replaceFragment(new AsigntoTeamFragment(), userID, name);
                        break;
                    case "ARCHIVE":
                        replaceFragment(new ArchiveList(), userID, name);
                        break;
                }
            }
        });
        task_recycler.setAdapter(empListAdapter);

        // The load starts before the search watcher is attached, but filter guards against a null
        // adapter or list, so early typing is harmless.
        getEmployee();

        edtSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs on every edit and always starts from the full employeeList, not
                // from the previous result.
                filter(s.toString());

            }
        });

        btnSubmit.setOnClickListener(v1 -> {
            // The check is repeated in continueWithResolvedSelection, because resolving can empty
            // or change the map before that method runs.
            if (userList == null || userList.isEmpty()) {
                Toast.makeText(getContext(), R.string.select_staff, Toast.LENGTH_SHORT).show();
                return;
            }
            resolveSelectionThenContinue();

        });
    }

    /**
     * Looks up selected contacts that have no user id yet by mobile number; outside the
     * assign-task and existing-team flows, still unresolved ones are added to the active group.
     */
    private void resolveSelectionThenContinue() {
        // Example: a selection of {"u5"→"u5", k→"pending:98765"} gives ["98765"] after
        // normalising, so the lookup path runs; with only resolved ids, the flow continues at
        // once.
        List<String> pendingMobiles = collectPendingMobiles();
        if (pendingMobiles.isEmpty()) {
            continueWithResolvedSelection();
            return;
        }

        Toast.makeText(getContext(), R.string.assign_resolving_contact, Toast.LENGTH_SHORT).show();
        // onDone runs after a successful lookup and also on network failure while the fragment is
        // attached, so this block always gets a chance to continue.
        lookupRegisteredMobiles(pendingMobiles, null, () -> {
            upgradePendingSelectionsFromEmployeeList();
            // These two flows go on even with unresolved numbers left. assignIntoExistingTeam and
            // createTeamAndAddMembers add members by mobile themselves, and
            // openAssignFormForCurrentTeam uses only the resolved ids.
            if ("ASSIGN_TASk".equalsIgnoreCase(fragType)
                    || "ASSIGN_EXISTING_TEAM".equalsIgnoreCase(fragType)) {
                continueWithResolvedSelection();
                return;
            }
            List<String> stillPending = collectPendingMobiles();
            if (stillPending.isEmpty()) {
                continueWithResolvedSelection();
            } else if (WorkspaceHelper.isGroupWorkspace(requireContext())) {
                // In a group workspace, each remaining number is sent as an add-member request to
                // the active group, one at a time, in the hope that the server returns a user id
                // for it.
                resolvePendingViaGroupMembers(stillPending, 0);
            } else {
                Toast.makeText(getContext(), R.string.assign_not_in_team_toast, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns normalised mobiles from every pending selection value and skips values that
     * normalise to empty. The list may contain the same number twice; lookupRegisteredMobiles
     * removes duplicates.
     */
    private List<String> collectPendingMobiles() {
        List<String> pendingMobiles = new ArrayList<>();
        if (userList == null) {
            return pendingMobiles;
        }
        for (String value : userList.values()) {
            if (value == null || !value.startsWith(PENDING_MOBILE_PREFIX)) {
                continue;
            }
            String mobile = ContactHelper.normalizeMobile(value.substring(PENDING_MOBILE_PREFIX.length()));
            if (!TextUtils.isEmpty(mobile)) {
                pendingMobiles.add(mobile);
            }
        }
        return pendingMobiles;
    }

    /**
     * Replaces pending selections whose mobile now matches a list entry with a user id
     * by that user id, then refreshes the list.
     */
    private void upgradePendingSelectionsFromEmployeeList() {
        // Runs after any step that may have given list entries a user id. The new map is built
        // separately and then copied back, so the keys being iterated are not changed during the
        // loop. The same map object is kept, which matters because userList is shared.
        if (userList == null || employeeList == null) {
            return;
        }
        HashMap<String, String> updated = new HashMap<>();
        for (String key : userList.keySet()) {
            String value = userList.get(key);
            if (value == null || !value.startsWith(PENDING_MOBILE_PREFIX)) {
                updated.put(key, value);
                continue;
            }
            String mobile = ContactHelper.normalizeMobile(value.substring(PENDING_MOBILE_PREFIX.length()));
            // Example: value "pending:98765" where the list entry with that mobile now has id "u7"
            // becomes "u7"→"u7" and the old key is dropped. Two pending values for the same person
            // collapse into one entry.
            Employee.users match = findByMobile(mobile);
            if (match != null && !TextUtils.isEmpty(match.getUserID())) {
                match.setPending(false);
                updated.put(match.getUserID(), match.getUserID());
            } else {
                updated.put(key, value);
            }
        }
        userList.clear();
        userList.putAll(updated);
        refreshAdapter(employeeList);
        // refreshAdapter shows the whole list, so an active search is re-applied to keep the
        // visible rows matching the query.
        if (edtSearchName != null && !TextUtils.isEmpty(edtSearchName.getText())) {
            filter(edtSearchName.getText().toString());
        }
    }

    /**
     * Walks the mobiles by index, with each callback calling the next index. Success and failure
     * both advance, so one bad number does not stop the rest.
     */
    private void resolvePendingViaGroupMembers(List<String> mobiles, int index) {
        if (!isAdded()) {
            return;
        }
        if (index >= mobiles.size()) {
            // The final upgrade also converts pending values stored under other keys, since a
            // matched list entry received its new user id in onResponse below.
            upgradePendingSelectionsFromEmployeeList();
            if (collectPendingMobiles().isEmpty()) {
                continueWithResolvedSelection();
            } else {
                Toast.makeText(getContext(), R.string.assign_not_in_team_toast, Toast.LENGTH_LONG).show();
            }
            return;
        }
        String mobile = mobiles.get(index);
        String groupId = WorkspaceHelper.getActiveGroupId(requireContext());
        String adminId = InternalStorage.getmInstance(requireContext()).getUserId();
        apicall.addGroupMember(groupId, adminId, "", mobile).enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                CommonResponce body = response.body();
                // Success needs an HTTP success, a body and a "success" status. An invite is
                // recognised either by the pending flag or by "invite" anywhere in the message,
                // lower-cased with the US locale so the match does not depend on the device
                // language.
                boolean ok = response.isSuccessful() && body != null && "success".equalsIgnoreCase(body.getStatus());
                boolean pendingInvite = body != null && (body.isPending() ||
                        (body.getMessage() != null && body.getMessage().toLowerCase(Locale.US).contains("invite")));
                // Only a direct add that returns a user id counts as resolved; invites leave the
                // number pending, and the final check then reports it as not in the team.
                if (ok && !pendingInvite && !TextUtils.isEmpty(body.getUserID())) {
                    Employee.users local = findByMobile(mobile);
                    if (local != null) {
                        local.setUserID(body.getUserID());
                        local.setPending(false);
                    }
                    // Drops the selection entry held under the mobile-based key and stores the new
                    // id under its own key.
                    String oldKey = "m:" + mobile;
                    userList.remove(oldKey);
                    userList.put(body.getUserID(), body.getUserID());
                }
                resolvePendingViaGroupMembers(mobiles, index + 1);
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
                resolvePendingViaGroupMembers(mobiles, index + 1);
            }
        });
    }

    /**
     * Shared end point of every submit path. isAdded is checked because this is often reached from
     * network callbacks after the user may have left the screen.
     */
    private void continueWithResolvedSelection() {
        if (!isAdded() || userList == null || userList.isEmpty()) {
            Toast.makeText(getContext(), R.string.select_staff, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (fragType) {
            case "ASSIGN_TASk":
                // In a group workspace the team already exists, so the form opens directly;
                // otherwise the user first names a new team, which the selected people join.
                if (WorkspaceHelper.isGroupWorkspace(requireContext())) {
                    openAssignFormForCurrentTeam();
                } else {
                    showCreateTeamNameDialog();
                }
                break;
            case "ASSIGN_EXISTING_TEAM":
                assignIntoExistingTeam();
                break;
            case "ASSIGN_TO_OTHER":
                // Assign-to-other sends only resolved ids; pending numbers cannot receive a task,
                // so a selection made only of them stops here.
                ArrayList<String> idList = collectResolvedUserIds();
                if (idList.isEmpty()) {
                    Toast.makeText(getContext(), R.string.assign_not_in_team_toast, Toast.LENGTH_LONG).show();
                    return;
                }
                // Example: ids ["7", "12"] give "7,12", the format asssignToOther sends as the
                // userID field.
                String user = TextUtils.join(",", idList);
                (new AlertDialog.Builder(requireContext()))
                        .setTitle("")
                        .setCancelable(false)
                        .setMessage(R.string.are_you_sure)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // TASK_ID comes from the arguments this fragment was opened with for
                            // the assign-to-other flow.
                            asssignToOther(getArguments().getString("TASK_ID"), user);
                            dialog.dismiss();
                        })
                        .show();
        }
    }

    /** Group workspace: opens the new task form for the selected users in the active team. */
    private void openAssignFormForCurrentTeam() {
        // Pending mobiles are left out here, because in a group workspace assigning needs users
        // who already have ids.
        ArrayList<String> idList = collectResolvedUserIds();
        if (idList.isEmpty()) {
            Toast.makeText(getContext(), R.string.assign_not_in_team_toast, Toast.LENGTH_LONG).show();
            return;
        }
        // The stored active group name wins; the workspace label is used only when no name was
        // saved.
        String teamName = InternalStorage.getmInstance(requireContext()).getActiveGroupName();
        if (TextUtils.isEmpty(teamName)) {
            teamName = WorkspaceHelper.getWorkspaceLabel(requireContext());
        }
        String userCsv = TextUtils.join(",", idList);
        replaceFragment(new AssignTaskFragment(), userCsv, teamName);
    }

    /**
     * Adds every selected person to the active group by mobile, then opens the task form for those
     * who can be assigned. Outside a group workspace there is no team to add to, so it asks the
     * user to pick one.
     */
    private void assignIntoExistingTeam() {
        if (!WorkspaceHelper.isGroupWorkspace(requireContext())) {
            Toast.makeText(getContext(), R.string.assign_pick_team_title, Toast.LENGTH_SHORT).show();
            return;
        }
        List<SelectedPerson> people = buildSelectedPeople();
        if (people.isEmpty()) {
            Toast.makeText(getContext(), R.string.select_staff, Toast.LENGTH_SHORT).show();
            return;
        }
        String groupId = WorkspaceHelper.getActiveGroupId(requireContext());
        // Team name fallback order: the TEAM_NAME argument, then the stored active group name,
        // then the generic group label, so the next screen always gets a non-empty name.
        String teamName = getArguments() != null ? getArguments().getString("TEAM_NAME", "") : "";
        if (TextUtils.isEmpty(teamName)) {
            teamName = InternalStorage.getmInstance(requireContext()).getActiveGroupName();
        }
        if (TextUtils.isEmpty(teamName)) {
            teamName = getString(R.string.group_workspace);
        }
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        // The spinner dialog is handed down the chain and dismissed only in
        // finishTeamCreateAndOpenAssign, so it stays visible across all the add-member calls.
        addSelectedMembersToGroup(dialog, groupId, teamName, people, 0, new ArrayList<>(), 0);
    }

    /**
     * Keeps selection order as the map yields it and removes repeats with a linear contains check.
     * The current user is not filtered out here; finishTeamCreateAndOpenAssign does that.
     */
    private ArrayList<String> collectResolvedUserIds() {
        ArrayList<String> idList = new ArrayList<>();
        if (userList == null) {
            return idList;
        }
        for (String value : userList.values()) {
            if (!TextUtils.isEmpty(value) && !value.startsWith(PENDING_MOBILE_PREFIX)
                    && !idList.contains(value)) {
                idList.add(value);
            }
        }
        return idList;
    }

    private void showCreateTeamNameDialog() {
        if (!isAdded() || getContext() == null) {
            return;
        }
        final EditText input = new EditText(requireContext());
        input.setHint(R.string.create_team_assign_hint);
        // Converts 16 dp to pixels; on a screen with density 2.0 that is 32 px of padding on each
        // side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        input.setPadding(pad, pad, pad, pad);
        VoiceInputHelper.attachMic(this, input);

        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.create_team_assign_title)
                .setMessage(R.string.contact_invite_hint)
                .setView(input)
                .setCancelable(true)
                .setPositiveButton(R.string.create_team_assign_continue, (dialog, which) -> {
                    String teamName = input.getText() != null ? input.getText().toString().trim() : "";
                    // An empty name shows a toast and opens a fresh dialog; the first dialog has
                    // already closed, so the user just sees it again.
                    if (TextUtils.isEmpty(teamName)) {
                        Toast.makeText(getContext(), R.string.group_name_required, Toast.LENGTH_SHORT).show();
                        showCreateTeamNameDialog();
                        return;
                    }
                    // The subscription check needs an AppCompatActivity; in any other host the
                    // team is created without it. With the check, nothing happens unless it
                    // reports that the user can proceed.
                    if (getActivity() instanceof AppCompatActivity) {
                        SubscriptionHelper.ensureCanCreateGroup(
                                (AppCompatActivity) getActivity(),
                                canProceed -> {
                                    if (canProceed) {
                                        createTeamAndAddMembers(teamName);
                                    }
                                });
                    } else {
                        createTeamAndAddMembers(teamName);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Turns the selection into one person per user id or per mobile, for adding to a group.
     * Pending values give a mobile only. Resolved values give an id plus the mobile of the
     * matching list entry, if any. The current user is skipped because the creator is already in
     * the team.
     */
    private List<SelectedPerson> buildSelectedPeople() {
        List<SelectedPerson> people = new ArrayList<>();
        if (userList == null) {
            return people;
        }
        Set<String> seen = new HashSet<>();
        String selfId = InternalStorage.getmInstance(requireContext()).getUserId();
        for (String key : userList.keySet()) {
            String value = userList.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            String userId = null;
            String mobile = null;
            if (value.startsWith(PENDING_MOBILE_PREFIX)) {
                mobile = ContactHelper.normalizeMobile(value.substring(PENDING_MOBILE_PREFIX.length()));
            } else {
                userId = value;
                if (selfId != null && selfId.equals(userId)) {
                    continue;
                }
                Employee.users match = findByUserId(userId);
                if (match != null) {
                    mobile = ContactHelper.normalizeMobile(match.getMobile());
                }
            }
            // Ids and mobiles use separate prefixes, so an id and a mobile with the same digits
            // never count as duplicates. Example: "u5" selected twice yields one person.
            String dedupe = !TextUtils.isEmpty(userId) ? "u:" + userId : "m:" + mobile;
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(userId)) {
                continue;
            }
            if (!seen.add(dedupe)) {
                continue;
            }
            String name = "";
            if (!TextUtils.isEmpty(userId)) {
                Employee.users byId = findByUserId(userId);
                if (byId != null && byId.getFullName() != null) {
                    name = byId.getFullName();
                }
            }
            if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile)) {
                Employee.users byMobile = findByMobile(mobile);
                if (byMobile != null && byMobile.getFullName() != null) {
                    name = byMobile.getFullName();
                }
            }
            // Name fallback: the full name found by id, then by mobile, then the mobile itself,
            // then the id. A pending number with no contact name is shown as its number.
            if (TextUtils.isEmpty(name)) {
                name = !TextUtils.isEmpty(mobile) ? mobile : userId;
            }
            people.add(new SelectedPerson(userId, mobile, name));
        }
        return people;
    }

    /**
     * Linear scan that returns the first entry with that id, or null for an empty id or no match.
     */
    private Employee.users findByUserId(String userId) {
        if (TextUtils.isEmpty(userId) || employeeList == null) {
            return null;
        }
        for (Employee.users user : employeeList) {
            if (user != null && userId.equals(user.getUserID())) {
                return user;
            }
        }
        return null;
    }

    /**
     * The selection is captured before the request, so later changes to userList do not affect who
     * is added.
     */
    private void createTeamAndAddMembers(String teamName) {
        if (!isAdded()) {
            return;
        }
        List<SelectedPerson> people = buildSelectedPeople();
        if (people.isEmpty()) {
            Toast.makeText(getContext(), R.string.select_staff, Toast.LENGTH_SHORT).show();
            return;
        }
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        apicall.createGroup(teamName, storage.getUserId(), storage.getOrgId(), AppConstant.getTimeZone())
                .enqueue(new Callback<GroupListResponse>() {
                    @Override
                    public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse> response) {
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())
                                && !TextUtils.isEmpty(response.body().getGroupId())) {
                            // On success the usage counter goes up by one, the app switches to the
                            // new group, and the user is recorded as its admin in "tasks" mode
                            // before members are added to it.
                            storage.saveGroupsUsed(storage.getGroupsUsed() + 1);
                            String groupId = WorkspaceHelper.normalizeGroupId(response.body().getGroupId());
                            WorkspaceHelper.switchToGroup(requireContext(), groupId, teamName);
                            storage.saveActiveGroupMode("tasks");
                            storage.saveActiveGroupRole("admin");
                            storage.saveGroupMeta(groupId, "tasks", "", "");
                            addSelectedMembersToGroup(dialog, groupId, teamName, people, 0, new ArrayList<>(), 0);
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // The server's message is shown when there is one; otherwise the
                            // generic error string.
                            String message = response.body() != null ? response.body().getMessage() : null;
                            Toast.makeText(getContext(), message != null ? message : getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupListResponse> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (isAdded()) {
                            Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Recursive over people by index. assignableIds collects ids that can receive a task, and
     * pendingInviteCount counts people left as invites or failures. Both are passed to
     * finishTeamCreateAndOpenAssign when the index passes the end.
     */
    private void addSelectedMembersToGroup(android.app.AlertDialog dialog, String groupId, String teamName,
            List<SelectedPerson> people, int index, ArrayList<String> assignableIds, int pendingInviteCount) {
        if (!isAdded()) {
            return;
        }
        if (index >= people.size()) {
            finishTeamCreateAndOpenAssign(dialog, groupId, teamName, assignableIds, pendingInviteCount);
            return;
        }
        SelectedPerson person = people.get(index);
        // Someone who already has an id is assignable whatever the add call returns, so this is
        // recorded before the request.
        if (!TextUtils.isEmpty(person.userId) && !assignableIds.contains(person.userId)) {
            assignableIds.add(person.userId);
        }
        String mobile = ContactHelper.normalizeMobile(person.mobile);
        // A person with no usable mobile cannot be added by number, so they are skipped without a
        // call and not counted as pending.
        if (TextUtils.isEmpty(mobile)) {
            addSelectedMembersToGroup(dialog, groupId, teamName, people, index + 1, assignableIds, pendingInviteCount);
            return;
        }
        // The application context is taken now so the callbacks can write to the pending store
        // without requireContext, which throws once the fragment is detached.
        final Context appContext = requireContext().getApplicationContext();
        String adminId = InternalStorage.getmInstance(requireContext()).getUserId();
        apicall.addGroupMember(groupId, adminId, "", mobile).enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                int nextPending = pendingInviteCount;
                CommonResponce body = response.body();
                boolean ok = response.isSuccessful() && body != null && "success".equalsIgnoreCase(body.getStatus());
                boolean pendingInvite = body != null && (body.isPending() ||
                        (body.getMessage() != null && body.getMessage().toLowerCase(java.util.Locale.US).contains("invite")));
                // A direct add that returns an id makes the person assignable and updates their
                // list entry, so later lookups by mobile find the id.
                if (ok && !pendingInvite && body != null && !TextUtils.isEmpty(body.getUserID())) {
                    if (!assignableIds.contains(body.getUserID())) {
                        assignableIds.add(body.getUserID());
                    }
                    Employee.users local = findByMobile(mobile);
                    if (local != null) {
                        local.setUserID(body.getUserID());
                        local.setPending(false);
                    }
                } else if (ok && pendingInvite) {
                    nextPending++;
                    PendingGroupMemberStore.addPending(appContext, groupId, person.name, mobile, "");
                } else if (!ok) {
                    nextPending++;
                    PendingGroupMemberStore.addPending(appContext, groupId, person.name, mobile, "");
                } else if (ok && TextUtils.isEmpty(person.userId)) {
                    nextPending++;
                    PendingGroupMemberStore.addPending(appContext, groupId, person.name, mobile, "");
                }
                addSelectedMembersToGroup(dialog, groupId, teamName, people, index + 1, assignableIds, nextPending);
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
                // A network failure is treated like a rejected add: the person is stored as
                // pending locally and counted.
                PendingGroupMemberStore.addPending(appContext, groupId, person.name, mobile, "");
                addSelectedMembersToGroup(dialog, groupId, teamName, people, index + 1, assignableIds, pendingInviteCount + 1);
            }
        });
    }

    /**
     * The dialog is dismissed before the isAdded check, so it closes even if the user has left the
     * screen.
     */
    private void finishTeamCreateAndOpenAssign(android.app.AlertDialog dialog, String groupId, String teamName,
            ArrayList<String> assignableIds, int pendingInviteCount) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!isAdded()) {
            return;
        }
        // Adds any other resolved selected ids, except the current user, that the member calls did
        // not already supply. Those people can still be assigned even without a mobile to add them
        // by.
        for (String id : collectResolvedUserIds()) {
            String selfId = InternalStorage.getmInstance(requireContext()).getUserId();
            if (selfId != null && selfId.equals(id)) {
                continue;
            }
            if (!assignableIds.contains(id)) {
                assignableIds.add(id);
            }
        }
        int assignable = assignableIds.size();
        // Example: two assignable ids and one invite show a summary with 2 and 1, then open the
        // task form for "id1,id2". With none assignable, the new team's detail screen opens so the
        // invites can be followed up.
        if (assignable > 0) {
            Toast.makeText(getContext(),
                    getString(R.string.create_team_assign_summary, assignable, pendingInviteCount),
                    Toast.LENGTH_LONG).show();
            String userCsv = TextUtils.join(",", assignableIds);
            replaceFragment(new AssignTaskFragment(), userCsv, teamName);
        } else {
            Toast.makeText(getContext(), R.string.create_team_assign_pending_only, Toast.LENGTH_LONG).show();
            GroupDetailFragment detail = new GroupDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("group_id", groupId);
            bundle.putString("group_name", teamName);
            bundle.putBoolean("is_owner", true);
            detail.setArguments(bundle);
            if (getActivity() != null) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, detail).addToBackStack("group_detail");
                ft.commit();
            }
        }
    }

    /**
     * Immutable snapshot of one selected person. userId is null for a pending contact, and mobile
     * may be null for a resolved user missing from the list.
     */
    private static final class SelectedPerson {
        final String userId;
        final String mobile;
        final String name;

        SelectedPerson(String userId, String mobile, String name) {
            this.userId = userId;
            this.mobile = mobile;
            this.name = name;
        }
    }

    /**
     * userID may hold several comma-separated ids from continueWithResolvedSelection. Any server
     * message is shown; only a "success" status moves on to the dashboard.
     */
    private void asssignToOther(String taskID, String userID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskID);
        map.put("userID", userID);

        Call<CommonResponce> assignCall = apicall.assign_to_other(map);
        assignCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if ("success".equalsIgnoreCase(response.body().getStatus())) {
                        replaceFragment(new DashboardFragment(), "", "");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the colour with Color.parseColor, which throws IllegalArgumentException for text it
     * cannot parse. The system-bar-background flag is set so the new status bar colour is actually
     * drawn.
     */
    public void updateStatusBarColor(String color) {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    private void getEmployee() {
        // Cleared before loading, so a reload never mixes old rows with new ones.
        employeeList = new ArrayList<>();
        if (WorkspaceHelper.isGroupWorkspace(requireContext())) {
            loadGroupAssignees();
            return;
        }
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        Call<Employee> employeeCall;
        // Staff accounts load only their own team (org plus user id); every other role loads the
        // whole organisation.
        if (InternalStorage.getmInstance(getContext()).getROLE().equalsIgnoreCase("Staff")) {
            employeeCall = apicall.getMytem(
                    InternalStorage.getmInstance(getContext()).getOrgId(),
                    InternalStorage.getmInstance(getContext()).getUserId()
            );
        } else {
            employeeCall = apicall.getEmployee(InternalStorage.getmInstance(getContext()).getOrgId());
        }
        employeeCall.enqueue(new Callback<Employee>() {
            @Override
            public void onResponse(Call<Employee> call, Response<Employee> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A failed or non-success reply leaves an empty list. The flow still goes on to
                // contacts, so the picker can offer phone contacts even when the member list fails
                // to load.
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())
                        && response.body().getUsers() != null) {
                    employeeList = new ArrayList<>(response.body().getUsers());
                } else {
                    employeeList = new ArrayList<>();
                }
                prepareBaseListThenLoadContacts();
            }

            @Override
            public void onFailure(Call<Employee> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                employeeList = new ArrayList<>();
                prepareBaseListThenLoadContacts();
            }
        });
    }

    private void loadGroupAssignees() {
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        String groupId = WorkspaceHelper.getActiveGroupId(requireContext());
        String userId = InternalStorage.getmInstance(getContext()).getUserId();
        apicall.listGroupMembers(groupId, userId).enqueue(new Callback<GroupMembersResponse>() {
            @Override
            public void onResponse(Call<GroupMembersResponse> call, Response<GroupMembersResponse> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                // Server members are merged with the invites stored locally for this group. A
                // failed reply passes null, so only the stored ones are used.
                List<GroupMember> members = PendingGroupMemberStore.mergeWithApiMembers(
                        requireContext(), groupId,
                        response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())
                                ? response.body().getMembers() : null);
                // Assign-to-team leaves the current user out, because that flow lists other
                // people's work.
                boolean includeSelf = !"ASSIGN_TO_TEAM".equalsIgnoreCase(fragType);
                employeeList = GroupAssigneeHelper.toAssigneeList(requireContext(), members, includeSelf);
                prepareBaseListThenLoadContacts();
            }

            @Override
            public void onFailure(Call<GroupMembersResponse> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                // Without a network reply, the locally stored pending invites are the only members
                // shown.
                List<GroupMember> members = PendingGroupMemberStore.getPending(requireContext(), groupId);
                employeeList = GroupAssigneeHelper.toAssigneeList(requireContext(), members,
                        !"ASSIGN_TO_TEAM".equalsIgnoreCase(fragType));
                prepareBaseListThenLoadContacts();
            }
        });
    }

    /** Show assignment list immediately; merge phone contacts when READ_CONTACTS is granted. */
    private void prepareBaseListThenLoadContacts() {
        // Runs after every load path, whatever its outcome, and is the only route into the
        // contacts merge.
        if (!isAdded()) {
            return;
        }
        if (employeeList == null) {
            employeeList = new ArrayList<>();
        }

        // Outside group workspaces and the assign-to-team flow, the current user is put first
        // under the self label so a task can be assigned to oneself. Group lists get this through
        // the includeSelf flag instead.
        if (!"ASSIGN_TO_TEAM".equalsIgnoreCase(fragType)
                && !WorkspaceHelper.isGroupWorkspace(requireContext())) {
            boolean hasSelf = false;
            String selfId = InternalStorage.getmInstance(getContext()).getUserId();
            for (Employee.users u : employeeList) {
                if (u != null && selfId != null && selfId.equals(u.getUserID())) {
                    hasSelf = true;
                    break;
                }
            }
            if (!hasSelf) {
                Employee.users self = new Employee.users();
                self.setFullName(getString(R.string.assign_self_label));
                self.setUserID(selfId);
                self.setMobile(InternalStorage.getmInstance(getContext()).getMOBILE());
                employeeList.add(0, self);
            }
        }

        // The list is shown before the permission request, so the user sees the members even if
        // contacts are refused.
        refreshAdapter(employeeList);

        requestContactsAndMerge();
    }

    private void requestContactsAndMerge() {
        if (!isAdded()) {
            return;
        }
        Dexter.withContext(requireContext()).withPermission(Manifest.permission.READ_CONTACTS).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                mergePhoneContacts();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                Toast.makeText(getContext(), R.string.contacts_permission_assign_hint, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // The request is allowed to go on rather than showing a separate explanation
                // first.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Adds every contact whose number does not match a listed person as a pending row with no user
     * id. Contacts that do match only fill in missing fields on the existing row. New numbers are
     * then looked up in the background.
     */
    private void mergePhoneContacts() {
        if (!isAdded() || getContext() == null) {
            return;
        }
        List<ContactEntry> contacts = ContactHelper.loadContacts(requireContext());
        String selfMobile = ContactHelper.normalizeMobile(
                InternalStorage.getmInstance(requireContext()).getMOBILE());

        // Index of listed people by normalised mobile. If two people share a number, the later one
        // wins.
        HashMap<String, Employee.users> byMobile = new HashMap<>();
        for (Employee.users user : employeeList) {
            if (user == null) {
                continue;
            }
            String mobile = ContactHelper.normalizeMobile(user.getMobile());
            if (!TextUtils.isEmpty(mobile)) {
                byMobile.put(mobile, user);
            }
        }

        List<Employee.users> merged = new ArrayList<>(employeeList);
        int added = 0;
        // Contacts not matching a listed user are added as pending and then looked up by mobile.
        List<String> unresolvedMobiles = new ArrayList<>();
        for (ContactEntry contact : contacts) {
            if (contact == null || TextUtils.isEmpty(contact.getMobile())) {
                continue;
            }
            String mobile = ContactHelper.normalizeMobile(contact.getMobile());
            // Contacts with the current user's own number are skipped, so the user is not listed
            // twice.
            if (TextUtils.isEmpty(mobile) || mobile.equals(selfMobile)) {
                continue;
            }
            Employee.users existing = byMobile.get(mobile);
            if (existing != null) {
                if (TextUtils.isEmpty(existing.getMobile())) {
                    existing.setMobile(mobile);
                }
                if (TextUtils.isEmpty(existing.getFullName())
                        && !TextUtils.isEmpty(contact.getDisplayName())) {
                    existing.setFullName(contact.getDisplayName());
                }
                if (!TextUtils.isEmpty(existing.getUserID())) {
                    existing.setPending(false);
                }
                continue;
            }
            Employee.users fromContact = new Employee.users();
            fromContact.setFullName(contact.getDisplayName());
            fromContact.setMobile(mobile);
            fromContact.setUserID(null);
            fromContact.setPending(true);
            merged.add(fromContact);
            // Registering the new row in the index makes a second contact with the same number
            // reuse it instead of adding a duplicate.
            byMobile.put(mobile, fromContact);
            unresolvedMobiles.add(mobile);
            added++;
        }

        employeeList = merged;
        refreshAdapter(employeeList);

        // The count is reported only while no search is active. When the device has no contacts at
        // all, a no-contacts hint is shown instead.
        if (added > 0 && edtSearchName != null && TextUtils.isEmpty(edtSearchName.getText())) {
            Toast.makeText(getContext(), getString(R.string.contacts_loaded_for_assign, added), Toast.LENGTH_SHORT).show();
        } else if (contacts.isEmpty()) {
            Toast.makeText(getContext(), R.string.no_contacts_found, Toast.LENGTH_SHORT).show();
        }

        if (edtSearchName != null && !TextUtils.isEmpty(edtSearchName.getText())) {
            filter(edtSearchName.getText().toString());
        }

        if (!unresolvedMobiles.isEmpty()) {
            // No callback is passed: matches just update the rows in place, and the adapter is
            // refreshed if any were found.
            lookupRegisteredMobiles(unresolvedMobiles, null, null);
        }
    }

    /**
     * Removes duplicate mobiles, sends them comma-joined with the current user id, and applies the
     * matches to employeeList. onDone runs on every exit except a reply that arrives after the
     * fragment is detached. Both callers in this class pass null for the mobile to select.
     */
    private void lookupRegisteredMobiles(List<String> mobiles, String selectAfterResolveMobile,
            Runnable onDone) {
        if (!isAdded() || mobiles == null || mobiles.isEmpty()) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        // A HashSet removes repeats after normalising, so "98765" given twice is sent once; the
        // order in the joined string is not fixed.
        Set<String> unique = new HashSet<>();
        for (String m : mobiles) {
            String n = ContactHelper.normalizeMobile(m);
            if (!TextUtils.isEmpty(n)) {
                unique.add(n);
            }
        }
        if (unique.isEmpty()) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        String csv = TextUtils.join(",", unique);
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        apicall.lookupUsersByMobile(userId, csv).enqueue(new Callback<MobileLookupResponse>() {
            @Override
            public void onResponse(Call<MobileLookupResponse> call,
                    Response<MobileLookupResponse> response) {
                if (!isAdded()) {
                    return;
                }
                boolean anyResolved = false;
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())
                        && response.body().getUsers() != null) {
                    anyResolved = applyLookupMatches(response.body().getUsers());
                }
                if (anyResolved) {
                    refreshAdapter(employeeList);
                    if (edtSearchName != null && !TextUtils.isEmpty(edtSearchName.getText())) {
                        filter(edtSearchName.getText().toString());
                    }
                }
                // When a mobile to select is given and it now matches a row with an id, that row
                // is added to the selection.
                if (!TextUtils.isEmpty(selectAfterResolveMobile)) {
                    String want = ContactHelper.normalizeMobile(selectAfterResolveMobile);
                    Employee.users match = findByMobile(want);
                    if (match != null && !TextUtils.isEmpty(match.getUserID())) {
                        selectUser(match);
                    }
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onFailure(Call<MobileLookupResponse> call, Throwable t) {
                if (isAdded() && onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    /** @return true if at least one contact was resolved to an org user id */
    private boolean applyLookupMatches(List<MobileLookupResponse.Match> matches) {
        if (matches == null || employeeList == null) {
            return false;
        }
        HashMap<String, MobileLookupResponse.Match> byMobile = new HashMap<>();
        for (MobileLookupResponse.Match match : matches) {
            // Matches without a user id are ignored, so a pending row is never given an empty id.
            if (match == null || TextUtils.isEmpty(match.getUserID())) {
                continue;
            }
            String mobile = ContactHelper.normalizeMobile(match.getMobile());
            if (!TextUtils.isEmpty(mobile)) {
                byMobile.put(mobile, match);
            }
        }
        if (byMobile.isEmpty()) {
            return false;
        }
        boolean changed = false;
        for (Employee.users user : employeeList) {
            if (user == null) {
                continue;
            }
            String mobile = ContactHelper.normalizeMobile(user.getMobile());
            MobileLookupResponse.Match match = byMobile.get(mobile);
            if (match == null) {
                continue;
            }
            // The server's id wins when the row has none or a different one.
            if (TextUtils.isEmpty(user.getUserID())
                    || !match.getUserID().equals(user.getUserID())) {
                user.setUserID(match.getUserID());
            }
            user.setPending(false);
            if (TextUtils.isEmpty(user.getFullName()) && !TextUtils.isEmpty(match.getFullName())) {
                user.setFullName(match.getFullName());
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Both sides are normalised before comparing, so formatting differences in stored numbers do
     * not stop a match. It returns the first matching row, or null for an empty number.
     */
    private Employee.users findByMobile(String mobile) {
        String want = ContactHelper.normalizeMobile(mobile);
        if (TextUtils.isEmpty(want) || employeeList == null) {
            return null;
        }
        for (Employee.users user : employeeList) {
            if (user != null && want.equals(ContactHelper.normalizeMobile(user.getMobile()))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Puts the user's id into the selection and removes the selection entry held under the
     * mobile-based key, so the person is not selected twice. Rows without an id are ignored.
     */
    private void selectUser(Employee.users user) {
        if (user == null || TextUtils.isEmpty(user.getUserID())) {
            return;
        }
        user.setPending(false);
        String mobile = ContactHelper.normalizeMobile(user.getMobile());
        if (!TextUtils.isEmpty(mobile)) {
            userList.remove("m:" + mobile);
        }
        userList.put(user.getUserID(), user.getUserID());
        refreshAdapter(employeeList);
        if (edtSearchName != null && !TextUtils.isEmpty(edtSearchName.getText())) {
            filter(edtSearchName.getText().toString());
        }
    }

    /**
     * Gives the adapter a new list, so later additions to or reassignments of employeeList reach
     * it only through another refresh. The row objects are shared, not copied.
     */
    private void refreshAdapter(List<Employee.users> list) {
        if (empListAdapter == null) {
            return;
        }
        empListAdapter.setUser(list != null ? new ArrayList<>(list) : new ArrayList<>());
    }

    /**
     * Matches by name, case-insensitively, or by the raw stored mobile. Example: "+91 98" gives
     * the digits "9198", so a stored mobile containing "9198" matches even though the typed text
     * has a plus sign and a space. Whitespace-only text matches every row, since the empty query
     * is contained in every name.
     */
    private void filter(String text) {
        if (empListAdapter == null || employeeList == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            empListAdapter.setUser(new ArrayList<>(employeeList));
            return;
        }
        String query = text.toLowerCase(Locale.getDefault()).trim();
        String queryDigits = query.replaceAll("[^0-9]", "");

        ArrayList<Employee.users> result = new ArrayList<>();
        for (Employee.users item : employeeList) {
            if (item == null) {
                continue;
            }
            String name = item.getFullName() != null ? item.getFullName().toLowerCase(Locale.getDefault()) : "";
            String mobile = item.getMobile() != null ? item.getMobile() : "";
            boolean nameMatch = name.contains(query);
            boolean mobileMatch = mobile.contains(query)
                    || (!queryDigits.isEmpty() && mobile.contains(queryDigits));
            if (nameMatch || mobileMatch) {
                result.add(item);
            }
        }
        empListAdapter.setUser(result);
    }

    /**
     * ALLOCATED_TO may be a single id, a comma-separated list, or "" for the dashboard. The bundle
     * is built before the activity check, and if the fragment is detached nothing is shown. Each
     * replacement is added to the back stack, so back returns to this picker.
     */
    private void replaceFragment(Fragment fragment, String userID, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("ALLOCATED_TO", userID);
        bundle.putString("ALLOCATED_TO_NAME", userName);
        fragment.setArguments(bundle);
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack("fragment");
        ft.commit();
    }

    /**
     * Forwards results so speech recognised from the mic button is written into the search field,
     * which then filters through the text watcher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, edtSearchName);
    }

}
