/*
 * Shows one team group's detail screen: a header with title, creator and member count, a badge for
 * the group kind, a member list, and buttons that replace the R.id.frame container with task,
 * history, workspace and subscriber screens. onViewCreated reads the group id and the viewer's
 * owner flag from the arguments, stores this group's role, then starts the loads. Members come
 * from listGroupMembers merged with a device-side pending store, and each add or remove path that
 * changes anything ends in loadMembers, which redraws the list and the count. The owner name and
 * count can arrive later from listMyGroups, and the badge and service controls are redrawn from
 * the stored group mode whenever the active group is refreshed.
 */
package in.fensaro.teamtask.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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
import in.fensaro.teamtask.adapter.ContactListAdapter;
import in.fensaro.teamtask.adapter.GroupMemberAdapter;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.ContactEntry;
import in.fensaro.teamtask.model.GroupItem;
import in.fensaro.teamtask.model.GroupListResponse;
import in.fensaro.teamtask.model.GroupMember;
import in.fensaro.teamtask.model.GroupMembersResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.ContactHelper;
import in.fensaro.teamtask.util.DailyServiceSetupHelper;
import in.fensaro.teamtask.util.GroupAssigneeHelper;
import in.fensaro.teamtask.util.PendingGroupMemberStore;
import in.fensaro.teamtask.util.ServiceGroupHelper;
import in.fensaro.teamtask.util.SubscriptionHelper;
import in.fensaro.teamtask.util.VoiceInputHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupDetailFragment extends Fragment {

    /**
     * These five keys are what callers put in the argument Bundle. onViewCreated reads them with
     * defaults of "" and false, so a missing key gives an empty group id rather than null.
     */
    public static final String ARG_GROUP_ID = "group_id";
    public static final String ARG_GROUP_NAME = "group_name";
    public static final String ARG_IS_OWNER = "is_owner";
    public static final String ARG_OWNER_NAME = "owner_name";
    public static final String ARG_MEMBER_COUNT = "member_count";

    /**
     * groupId is sent with every group request and pending-store call. It is set only in
     * onViewCreated, so no request runs before then.
     */
    private String groupId;
    private String groupName;
    /**
     * isOwner starts from the argument, but applyOwnerFromList can raise it to true later. The
     * adapter and the add-button visibility take its value once, at view creation, so a later
     * change reaches only the header text and refreshGroupTypeUi.
     */
    private boolean isOwner;
    private String ownerName;
    /**
     * A text hint shown until loadMembers writes the real size of the merged list. It may come
     * from the arguments or from the group list.
     */
    private String memberCountHint;
    private Apicall apicall;
    private GroupMemberAdapter adapter;
    private TextView tvEmptyMembers;
    private TextView tvGroupOwner;
    private TextView tvMemberCount;
    private TextView tvGroupTypeBadge;
    private Button btnSetupService;
    private Button btnManageSubscribers;
    private TextView tvServiceMemberHint;
    /**
     * Holds the device contacts, minus the user's own number, for the picker that is open. Every
     * search filters this full list again, not the previous filtered result.
     */
    private List<ContactEntry> allContacts = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the view keeps its layout defaults: no adapter, no click listeners and
        // no requests.
        if (args == null) return;

        groupId = args.getString(ARG_GROUP_ID, "");
        groupName = args.getString(ARG_GROUP_NAME, "");
        isOwner = args.getBoolean(ARG_IS_OWNER, false);
        ownerName = args.getString(ARG_OWNER_NAME, "");
        memberCountHint = args.getString(ARG_MEMBER_COUNT, "");
        // This one client is reused by every request and helper call in the fragment.
        apicall = RetroInstance.getClient().create(Apicall.class);

        TextView tvGroupTitle = view.findViewById(R.id.tvGroupTitle);
        tvGroupOwner = view.findViewById(R.id.tvGroupOwner);
        tvMemberCount = view.findViewById(R.id.tvMemberCount);
        tvGroupTypeBadge = view.findViewById(R.id.tvGroupTypeBadge);
        Button btnOpenWorkspace = view.findViewById(R.id.btnOpenWorkspace);
        Button btnViewTeamTasks = view.findViewById(R.id.btnViewTeamTasks);
        Button btnAssignNewTask = view.findViewById(R.id.btnAssignNewTask);
        Button btnAssignedHistory = view.findViewById(R.id.btnAssignedHistory);
        btnSetupService = view.findViewById(R.id.btnSetupService);
        btnManageSubscribers = view.findViewById(R.id.btnManageSubscribers);
        tvServiceMemberHint = view.findViewById(R.id.tvServiceMemberHint);
        Button btnAddMember = view.findViewById(R.id.btnAddMember);
        Button btnAddFromContacts = view.findViewById(R.id.btnAddFromContacts);
        RecyclerView rvMembers = view.findViewById(R.id.rvMembers);
        tvEmptyMembers = view.findViewById(R.id.tvEmptyMembers);

        tvGroupTitle.setText(groupName);
        // The first bind runs with whatever owner name the arguments gave. It runs again below or
        // after the group-list lookup once a name is found.
        bindOwnerAndCount();
        if (getActivity() != null) {
            getActivity().setTitle(R.string.team_overview_title);
        }
        rvMembers.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the remove and history callbacks plus the owner flag as it stands now.
        // A boolean is passed by value, so a later change to isOwner does not reach it.
        adapter = new GroupMemberAdapter(this::removeMember, isOwner, this::openMemberTaskHistory);
        rvMembers.setAdapter(adapter);

        // Only owners see the two add buttons. The assigned-history button is shown to every
        // viewer.
        int ownerVisibility = isOwner ? View.VISIBLE : View.GONE;
        btnAddMember.setVisibility(ownerVisibility);
        btnAddFromContacts.setVisibility(ownerVisibility);
        btnAssignedHistory.setVisibility(View.VISIBLE);

        btnAddMember.setOnClickListener(v -> showAddMemberByEmailDialog());
        btnAddFromContacts.setOnClickListener(v -> requestContactsAndPick());
        btnOpenWorkspace.setOnClickListener(v -> openGroupWorkspaceMenu());
        btnViewTeamTasks.setOnClickListener(v -> openTeamTasks());
        btnAssignNewTask.setOnClickListener(v -> openAssignNewTask());
        btnAssignedHistory.setOnClickListener(v -> openAssignedHistoryPicker());
        btnSetupService.setOnClickListener(v -> showSetupServiceDialog());
        btnManageSubscribers.setOnClickListener(v -> openSubscribers());
        // A long press on the title is a second way into the workspace menu, the same as the
        // workspace button.
        tvGroupTitle.setOnLongClickListener(v -> {
            openGroupWorkspaceMenu();
            return true;
        });

        // The active workspace is switched to this group, then the role is stored as "admin" or
        // "member" according to isOwner.
        WorkspaceHelper.switchToGroup(getContext(), groupId, groupName);
        if (isOwner) {
            InternalStorage.getmInstance(requireContext()).saveActiveGroupRole("admin");
            // An owner with no name from the arguments is the signed-in user, so the stored full
            // name fills it and the header is rebound.
            if (TextUtils.isEmpty(ownerName)) {
                ownerName = InternalStorage.getmInstance(requireContext()).getFullName();
                bindOwnerAndCount();
            }
        } else {
            InternalStorage.getmInstance(requireContext()).saveActiveGroupRole("member");
        }

        // The badge is drawn twice: at once from whatever mode storage holds now, and again when
        // the refresh calls back. The isAdded check skips the second draw if the fragment has
        // detached, because requireContext would throw then.
        WorkspaceHelper.refreshActiveGroupFromApi(requireContext(), apicall, () -> {
            if (isAdded()) {
                refreshGroupTypeUi();
            }
        });
        refreshGroupTypeUi();
        loadMembers();

        // This is reached mostly by non-owners whose arguments carried no owner name, since owners
        // were given a name above.
        if (TextUtils.isEmpty(ownerName)) {
            resolveOwnerFromGroupsApi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The breadcrumb leaf falls back to the generic overview title when the group name is
        // empty.
        String leaf = !TextUtils.isEmpty(groupName) ? groupName : getString(R.string.team_overview_title);
        BreadcrumbHelper.showTeamTaskLeaf(this, leaf);
    }

    /**
     * The creator name is picked in order: ownerName, then the user's full name when owner, then
     * the group workspace string. The count is written only when the hint is non-empty. A late
     * call can replace the count that loadMembers wrote with the hint from the group list.
     */
    private void bindOwnerAndCount() {
        if (tvGroupOwner != null) {
            String name;
            if (!TextUtils.isEmpty(ownerName)) {
                name = ownerName;
            } else if (isOwner) {
                name = InternalStorage.getmInstance(requireContext()).getFullName();
            } else {
                name = getString(R.string.group_workspace);
            }
            tvGroupOwner.setText(getString(R.string.group_created_by, name));
        }
        if (tvMemberCount != null && !TextUtils.isEmpty(memberCountHint)) {
            tvMemberCount.setText(getString(R.string.group_member_count, memberCountHint));
        }
    }

    /**
     * One request with no retry. A failure or an empty body leaves the header with its fallback
     * text.
     */
    private void resolveOwnerFromGroupsApi() {
        apicall.listMyGroups(InternalStorage.getmInstance(requireContext()).getUserId()).enqueue(new Callback<GroupListResponse>() {
            @Override
            public void onResponse(@NonNull Call<GroupListResponse> call, @NonNull Response<GroupListResponse> response) {
                if (!isAdded() || response.body() == null) {
                    return;
                }
                GroupListResponse body = response.body();
                // The || short-circuits, so the joined list is searched only when the group is not
                // in the owned list. Ownership wins when the id appears in both.
                if (applyOwnerFromList(body.getOwned(), true)
                        || applyOwnerFromList(body.getJoined(), false)) {
                    bindOwnerAndCount();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GroupListResponse> call, @NonNull Throwable t) {
            }

        });
    }

    /**
     * An item matches when either its raw id or its WorkspaceHelper.normalizeGroupId form equals
     * groupId. For an owned item, isOwner becomes true and an empty ownerName takes the user's
     * name. For a joined item, ownerName is replaced only by a non-empty value. For example, a
     * joined item with owner "" and count "4" leaves ownerName alone, sets the hint to "4" and
     * returns true.
     */
    private boolean applyOwnerFromList(List<GroupItem> list, boolean owned) {
        if (list == null) {
            return false;
        }
        for (GroupItem item : list) {
            // Null entries and entries without an id are skipped instead of failing the whole
            // lookup.
            if (item == null || item.getGroupId() == null) {
                continue;
            }
            if (!groupId.equals(WorkspaceHelper.normalizeGroupId(item.getGroupId()))
                    && !groupId.equals(item.getGroupId())) {
                continue;
            }
            if (owned) {
                isOwner = true;
                if (TextUtils.isEmpty(ownerName)) {
                    ownerName = InternalStorage.getmInstance(requireContext()).getFullName();
                }
            } else if (!TextUtils.isEmpty(item.getOwnerName())) {
                ownerName = item.getOwnerName();
            }
            if (!TextUtils.isEmpty(item.getMemberCount())) {
                memberCountHint = item.getMemberCount();
            }
            // The first match ends the search, so later duplicates of the same id are ignored.
            return true;
        }
        // false means nothing changed, and the caller then skips rebinding the header.
        return false;
    }

    /**
     * Opens the task list in team-hub mode under this group's name. The back-stack entry makes
     * Back return to this screen.
     */
    private void openTeamTasks() {
        MyTaskFragment fragment = new MyTaskFragment();
        Bundle args = new Bundle();
        args.putBoolean("team_hub", true);
        args.putString("team_name", groupName);
        fragment.setArguments(args);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack("TEAM_HUB");
        ft.commit();
    }

    /**
     * EmployeeList serves both this entry and the history picker below. Only the FRAG value and
     * the back-stack name tell them apart, and those strings are passed exactly as written.
     */
    private void openAssignNewTask() {
        EmployeeList employeeList = new EmployeeList();
        Bundle args = new Bundle();
        args.putString("FRAG", "ASSIGN_TASk");
        employeeList.setArguments(args);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, employeeList).addToBackStack("ASSIGN_TASk");
        ft.commit();
    }

    private void openAssignedHistoryPicker() {
        EmployeeList employeeList = new EmployeeList();
        Bundle args = new Bundle();
        args.putString("FRAG", "ASSIGN_TO_TEAM");
        employeeList.setArguments(args);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, employeeList).addToBackStack("ASSIGN_TO_TEAM");
        ft.commit();
    }

    /**
     * History opens only for a member with a server user id who is not locally pending, because
     * that id is sent as ALLOCATED_TO.
     */
    private void openMemberTaskHistory(GroupMember member) {
        if (member == null) return;
        if (TextUtils.isEmpty(member.getUserId()) || member.isLocalPending()) {
            Toast.makeText(getContext(), R.string.member_no_userid, Toast.LENGTH_SHORT).show();
            return;
        }
        AsigntoTeamFragment fragment = new AsigntoTeamFragment();
        Bundle args = new Bundle();
        args.putString("ALLOCATED_TO", member.getUserId());
        // The shown name comes from GroupAssigneeHelper, not straight from the member's full name.
        args.putString("ALLOCATED_TO_NAME", GroupAssigneeHelper.resolveDisplayName(member));
        fragment.setArguments(args);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack("ASSIGNED_HISTORY");
        ft.commit();
    }

    /**
     * The badge and service controls come from the stored group mode, not from the arguments. In
     * service mode the service type is compared without regard to case: "milk" and "newspaper" get
     * their own badge, and any other value gets the generic service badge.
     */
    private void refreshGroupTypeUi() {
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        String mode = storage.getActiveGroupMode();
        if (ServiceGroupHelper.isServiceMode(mode)) {
            String type = storage.getActiveGroupServiceType();
            if ("milk".equalsIgnoreCase(type)) {
                tvGroupTypeBadge.setText(R.string.group_badge_service_milk);
            } else if ("newspaper".equalsIgnoreCase(type)) {
                tvGroupTypeBadge.setText(R.string.group_badge_service_paper);
            } else {
                tvGroupTypeBadge.setText(R.string.group_badge_service_generic);
            }
        } else {
            tvGroupTypeBadge.setText(R.string.group_badge_tasks);
        }
        boolean isService = ServiceGroupHelper.isServiceMode(mode);
        btnSetupService.setVisibility(View.GONE);
        // Managing subscribers needs both owner rights and a service group. The hint below shows
        // to any viewer of a service group.
        btnManageSubscribers.setVisibility(isOwner && isService ? View.VISIBLE : View.GONE);
        tvServiceMemberHint.setVisibility(isService ? View.VISIBLE : View.GONE);
    }

    private void openSubscribers() {
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, new ServiceSubscribersFragment()).addToBackStack("SERVICE_SUBSCRIBERS");
        ft.commit();
    }

    /**
     * The id, name and role are written to storage before the refresh, so the refresh and the menu
     * act on this group. Navigation waits for the refresh callback and is skipped if the fragment
     * has detached by then.
     */
    private void openGroupWorkspaceMenu() {
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        storage.saveActiveGroupId(groupId);
        storage.saveActiveGroupName(groupName);
        storage.saveActiveGroupRole(isOwner ? "admin" : "member");
        WorkspaceHelper.refreshActiveGroupFromApi(requireContext(), apicall, () -> {
            if (!isAdded()) {
                return;
            }
            WorkspaceMenuFragment fragment = new WorkspaceMenuFragment();
            Bundle args = new Bundle();
            args.putString("workspace_mode", "group");
            fragment.setArguments(args);
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame, fragment).addToBackStack("WORKSPACE_MENU");
            ft.commit();
        });
    }

    /**
     * After the setup helper calls back, the badge is redrawn from storage and the workspace menu
     * opens.
     */
    private void showSetupServiceDialog() {
        DailyServiceSetupHelper.showSetupDialog(this, apicall, groupId, () -> {
            refreshGroupTypeUi();
            openGroupWorkspaceMenu();
        });
    }

    /**
     * Reads the stored mode on each call, so it reflects the latest refresh rather than the state
     * at view creation.
     */
    private boolean isServiceGroup() {
        return ServiceGroupHelper.isServiceMode(InternalStorage.getmInstance(requireContext()).getActiveGroupMode());
    }

    /**
     * Does nothing outside a service group. The null last argument means no callback runs after
     * the subscriber request.
     */
    private void ensureSubscriberForMember(GroupMember member) {
        if (!isServiceGroup() || member == null) {
            return;
        }
        DailyServiceSetupHelper.addSubscriberFromMember(this, apicall, groupId, member, null);
    }

    /**
     * A contact has no server user id, so a temporary GroupMember is built from its name, mobile
     * and email alone.
     */
    private void ensureSubscriberForContact(ContactEntry contact) {
        if (!isServiceGroup() || contact == null) {
            return;
        }
        GroupMember member = new GroupMember();
        member.setFullName(contact.getDisplayName());
        member.setMobile(contact.getMobile());
        member.setEmail(contact.getEmail());
        DailyServiceSetupHelper.addSubscriberFromMember(this, apicall, groupId, member, null);
    }

    /**
     * The plan limit is checked for each new position, from currentCount up to currentCount +
     * additionalCount - 1. For example, with 3 rows and 2 new members, canAddMember runs with 3
     * and then 4. The first refusal shows the paywall once and returns false. A count of 0 returns
     * true. The check is skipped when the host is not an AppCompatActivity, because the paywall
     * needs one. The current count is the adapter's rows, which include pending entries.
     */
    private boolean ensureCanAddMembers(int additionalCount) {
        if (!(getActivity() instanceof AppCompatActivity)) {
            return true;
        }
        int currentCount = adapter.getItemCount();
        for (int i = 0; i < additionalCount; i++) {
            if (!SubscriptionHelper.canAddMember(requireContext(), currentCount + i)) {
                SubscriptionHelper.showPaywall((AppCompatActivity) getActivity(),
                        getString(R.string.paywall_add_member));
                return false;
            }
        }
        return true;
    }

    /**
     * Granting opens the picker and denial shows a toast. When a rationale is due, the request
     * simply continues with no explanation shown.
     */
    private void requestContactsAndPick() {
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        openContactPicker();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(getContext(), R.string.contacts_permission_denied, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * The user's own number goes through ContactHelper.normalizeMobile and is compared by exact
     * string equality with each entry's mobile. Only equal entries are dropped.
     */
    private void openContactPicker() {
        allContacts = ContactHelper.loadContacts(requireContext());
        String selfMobile = ContactHelper.normalizeMobile(InternalStorage.getmInstance(requireContext()).getMOBILE());
        List<ContactEntry> filteredSelf = new ArrayList<>();
        for (ContactEntry entry : allContacts) {
            if (!entry.getMobile().equals(selfMobile)) {
                filteredSelf.add(entry);
            }
        }
        allContacts = filteredSelf;
        // If the list is empty after the user's own number is dropped, no dialog opens.
        if (allContacts.isEmpty()) {
            Toast.makeText(getContext(), R.string.no_contacts_found, Toast.LENGTH_SHORT).show();
            return;
        }

        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_contact_picker, null, false);
        EditText edtSearch = dialogView.findViewById(R.id.edtContactSearch);
        // Spoken input comes back through onActivityResult, which forwards it to VoiceInputHelper.
        VoiceInputHelper.attachMic(this, edtSearch);
        RecyclerView rvContacts = dialogView.findViewById(R.id.rvContacts);
        ContactListAdapter contactAdapter = new ContactListAdapter();
        rvContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContacts.setAdapter(contactAdapter);
        contactAdapter.setItems(allContacts);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change filters the full allContacts list again and replaces the
                // adapter's items.
                contactAdapter.setItems(ContactHelper.filterContacts(allContacts, s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_from_contacts)
                .setView(dialogView)
                .setPositiveButton(R.string.add_selected, (dialog, which) -> {
                    // The dialog closes on this press anyway, so an empty selection means opening
                    // the picker again.
                    List<ContactEntry> selected = contactAdapter.getSelectedContacts();
                    if (selected.isEmpty()) {
                        Toast.makeText(getContext(), R.string.select_contacts_first, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The limit is checked once for the whole batch before any request. A refusal
                    // adds none of the selected contacts.
                    if (!ensureCanAddMembers(selected.size())) {
                        return;
                    }
                    addMembersFromContacts(selected);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The limit is checked before the dialog opens, for one member. Only emptiness is checked: any
     * other trimmed text is sent as the email with an empty mobile.
     */
    private void showAddMemberByEmailDialog() {
        if (!ensureCanAddMembers(1)) {
            return;
        }
        EditText input = new EditText(getContext());
        input.setHint(R.string.member_email_hint);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_member)
                .setView(input)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    String email = input.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        Toast.makeText(getContext(), R.string.error_invalid_email, Toast.LENGTH_SHORT).show();
                    } else {
                        addMember("", email);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void addMembersFromContacts(List<ContactEntry> contacts) {
        // One spinner covers the whole batch and is dismissed only when the chain ends or stops
        // because the screen was left.
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        // The chain starts at index 0 with no successes counted.
        addContactsSequentially(contacts, 0, 0, dialog);
    }

    // Adds one contact per request, chaining the next request from each callback.
    private void addContactsSequentially(List<ContactEntry> contacts, int index, int successCount, android.app.AlertDialog dialog) {
        // Recursion ends once index passes the last contact, and apart from a reply that finds the
        // screen left this is the only place the batch spinner is dismissed. An empty list ends
        // immediately with "0 of 0". successCount counts only replies whose status is "success".
        // For example, 3 contacts with 2 successes report 2 and 3 to contacts_added_result. The
        // member list is reloaded once, at the end.
        if (index >= contacts.size()) {
            dialog.dismiss();
            Toast.makeText(getContext(),
                    getString(R.string.contacts_added_result, successCount, contacts.size()),
                    Toast.LENGTH_SHORT).show();
            loadMembers();
            return;
        }

        ContactEntry contact = contacts.get(index);
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        // The arguments go in this order: group, acting user id, the contact's email, the
        // contact's mobile.
        apicall.addGroupMember(groupId, storage.getUserId(), contact.getEmail(), contact.getMobile())
                .enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(@NonNull Call<CommonResponce> call, @NonNull Response<CommonResponce> response) {
                        // Once the screen is left, the chain stops here: the remaining contacts
                        // are never sent, and no result toast or reload follows.
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        // Any successful reply with a body, whatever its status, records the
                        // contact in the pending store and may add a subscriber. Only a "success"
                        // status raises the count. A non-2xx reply or one without a body records
                        // nothing and moves on.
                        int nextSuccess = successCount;
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            PendingGroupMemberStore.addPending(requireContext(), groupId,
                                    contact.getDisplayName(), contact.getMobile(), contact.getEmail());
                            ensureSubscriberForContact(contact);
                            nextSuccess++;
                        } else if (response.isSuccessful() && response.body() != null) {
                            PendingGroupMemberStore.addPending(requireContext(), groupId,
                                    contact.getDisplayName(), contact.getMobile(), contact.getEmail());
                            ensureSubscriberForContact(contact);
                        }
                        // The next request starts only from this callback, so requests for one
                        // batch never overlap.
                        addContactsSequentially(contacts, index + 1, nextSuccess, dialog);
                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonResponce> call, @NonNull Throwable t) {
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        // A network failure still records the contact as pending, but it adds no
                        // subscriber and does not count as a success.
                        PendingGroupMemberStore.addPending(requireContext(), groupId,
                                contact.getDisplayName(), contact.getMobile(), contact.getEmail());
                        addContactsSequentially(contacts, index + 1, successCount, dialog);
                    }

                });
    }

    /**
     * Adds one member with one request. In both callbacks the spinner is dismissed before the
     * isAdded check, so it never stays open after the screen is left.
     */
    private void addMember(String mobile, String email) {
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        // Null email or mobile is sent as "", and the same values go into the pending record.
        apicall.addGroupMember(groupId, storage.getUserId(),
                email != null ? email : "", mobile != null ? mobile : "")
                .enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(@NonNull Call<CommonResponce> call, @NonNull Response<CommonResponce> response) {
                        dialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            Toast.makeText(getContext(), R.string.member_added, Toast.LENGTH_SHORT).show();
                            // The pending record is named by the email when there is one, else by
                            // the mobile. For example, email "x" with mobile "" gives the name
                            // "x".
                            String displayName = !TextUtils.isEmpty(email) ? email : mobile;
                            PendingGroupMemberStore.addPending(requireContext(), groupId,
                                    displayName, mobile, email);
                            GroupMember pending = new GroupMember();
                            pending.setFullName(displayName);
                            pending.setMobile(mobile);
                            pending.setEmail(email);
                            ensureSubscriberForMember(pending);
                            loadMembers();
                        } else {
                            // The server message, when there is one, is shown in place of the
                            // generic error text.
                            String message = response.body() != null ? response.body().getMessage() : null;
                            // A rejected reply still records the member as pending when either
                            // field is non-empty, so the row appears after the reload.
                            if (!TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(email)) {
                                String displayName = !TextUtils.isEmpty(email) ? email : mobile;
                                PendingGroupMemberStore.addPending(requireContext(), groupId,
                                        displayName, mobile, email);
                                loadMembers();
                            }
                            Toast.makeText(getContext(), message != null ? message : getString(R.string.error),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonResponce> call, @NonNull Throwable t) {
                        dialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        // A network failure records nothing and only reports the exception
                        // message.
                        Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()),
                                Toast.LENGTH_SHORT).show();
                    }

                });
    }

    private void removeMember(GroupMember member) {
        // A locally pending member exists only in the device store. It is removed by mobile number
        // (by email when it has none) at once, with no confirmation and no server call.
        if (member.isLocalPending()) {
            PendingGroupMemberStore.removeByMobile(requireContext(), groupId,
                    TextUtils.isEmpty(member.getMobile()) ? member.getEmail() : member.getMobile());
            loadMembers();
            Toast.makeText(getContext(), R.string.member_removed, Toast.LENGTH_SHORT).show();
            return;
        }
        // A server-side member needs confirmation. The request sends that member's user id as the
        // one to remove.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.confirm_remove_member)
                .setPositiveButton(R.string.remove, (dialog, which) -> {
                    android.app.AlertDialog loading = new SpotsDialog(requireContext());
                    loading.show();
                    InternalStorage storage = InternalStorage.getmInstance(requireContext());
                    apicall.removeGroupMember(groupId, storage.getUserId(), member.getUserId())
                            .enqueue(new Callback<CommonResponce>() {
                                @Override
                                public void onResponse(@NonNull Call<CommonResponce> call, @NonNull Response<CommonResponce> response) {
                                    loading.dismiss();
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Only a "success" status reloads the list. Any other reply or
                                    // a failure shows the generic error and leaves the list as it
                                    // was.
                                    if (response.isSuccessful() && response.body() != null
                                            && "success".equalsIgnoreCase(response.body().getStatus())) {
                                        Toast.makeText(getContext(), R.string.member_removed, Toast.LENGTH_SHORT).show();
                                        loadMembers();
                                    } else {
                                        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<CommonResponce> call, @NonNull Throwable t) {
                                    loading.dismiss();
                                    if (!isAdded()) {
                                        return;
                                    }
                                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                }

                            });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Each call shows its own spinner, so overlapping reloads each show and dismiss their own. The
     * count text is set to the final list size on both paths, replacing any hint.
     */
    private void loadMembers() {
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        apicall.listGroupMembers(groupId, InternalStorage.getmInstance(requireContext()).getUserId())
                .enqueue(new Callback<GroupMembersResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GroupMembersResponse> call, @NonNull Response<GroupMembersResponse> response) {
                        dialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        // null stands for a reply that was not a "success", and it is passed on to
                        // the merge as is.
                        List<GroupMember> apiMembers = null;
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            apiMembers = response.body().getMembers();
                        }
                        List<GroupMember> members = PendingGroupMemberStore.mergeWithApiMembers(
                                requireContext(), groupId, apiMembers);
                        adapter.setMembers(members);
                        tvEmptyMembers.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                        if (tvMemberCount != null) {
                            tvMemberCount.setText(getString(R.string.group_member_count_int, members.size()));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GroupMembersResponse> call, @NonNull Throwable t) {
                        dialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        // Without a server reply, only this device's pending members for the group
                        // are listed.
                        List<GroupMember> members = PendingGroupMemberStore.getPending(requireContext(), groupId);
                        adapter.setMembers(members);
                        tvEmptyMembers.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                        if (tvMemberCount != null) {
                            tvMemberCount.setText(getString(R.string.group_member_count_int, members.size()));
                        }
                    }

                });
    }

    /**
     * Every result is forwarded to VoiceInputHelper.dispatchResult, the counterpart of the
     * attachMic call in the contact picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, null);
    }
}
