/*
 * Lists the teams the user owns and has joined, lets them create a team, and routes a chosen team
 * to its hub (GroupDetailFragment) or to a group workspace menu. onViewCreated builds the API
 * client, reads the pick-for-assign flag, wires the adapter and calls loadGroups. Every selection
 * path calls WorkspaceHelper.switchToGroup before it replaces the content of R.id.frame. Creating
 * runs promptCreateGroup (subscription check), then showCreateGroupDialog, then createGroup, and
 * for service teams setupServiceGroup; these reload the list afterwards if the fragment is still
 * added.
 */
package in.fensaro.teamtask.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.GroupListAdapter;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.GroupItem;
import in.fensaro.teamtask.model.GroupListResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.ServiceGroupHelper;
import in.fensaro.teamtask.util.SubscriptionHelper;
import in.fensaro.teamtask.util.VoiceInputHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupsFragment extends Fragment {

    /**
     * When true in the arguments and the screen is not picking for assign, the create prompt opens
     * by itself once the view is set up.
     */
    public static final String ARG_OPEN_CREATE = "open_create";

    /** When set, selecting a team opens its hub directly instead of offering the workspace choice. */
    public static final String ARG_PICK_FOR_ASSIGN = "pick_for_assign";
    /**
     * Built in onViewCreated, so loadGroups, createGroup and setupServiceGroup must not run before
     * it.
     */
    private Apicall apicall;
    private GroupListAdapter adapter;
    /**
     * Both lists are replaced with new ones on every response, failed or not; a network failure
     * leaves them as they were, so the adapter shows the last loaded or initial empty lists.
     */
    private List<GroupItem> ownedGroups = new ArrayList<>();
    private List<GroupItem> joinedGroups = new ArrayList<>();
    /**
     * Read once from the arguments in onViewCreated; it hides the create button and skips the
     * owner's choice dialog.
     */
    private boolean pickForAssign;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_groups, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Retrofit retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);

        // Missing arguments count as false, so a plain GroupsFragment shows the normal team list.
        pickForAssign = getArguments() != null && getArguments().getBoolean(ARG_PICK_FOR_ASSIGN, false);
        if (getActivity() != null) {
            getActivity().setTitle(pickForAssign ? R.string.assign_pick_team_title : R.string.groups);
        }

        RecyclerView rv = view.findViewById(R.id.rvGroups);
        Button btnCreate = view.findViewById(R.id.btnCreateGroup);
        TextView tvHeader = view.findViewById(R.id.tvGroupsHeader);
        TextView tvInfo = view.findViewById(R.id.tvGroupsInfo);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter calls back with the tapped item and whether it came from the owned list.
        adapter = new GroupListAdapter(this::onGroupSelected);
        rv.setAdapter(adapter);

        if (pickForAssign) {
            // The header and info views are null-checked here, while the create button is used
            // directly.
            if (tvHeader != null) {
                tvHeader.setText(R.string.assign_pick_team_title);
            }
            if (tvInfo != null) {
                tvInfo.setText(R.string.assign_pick_team_hint);
            }
            // In pick mode the button is hidden and gets no click listener, so no team can be
            // created from this screen.
            btnCreate.setVisibility(View.GONE);
        } else {
            btnCreate.setOnClickListener(v -> promptCreateGroup());
        }

        // Shows a progress dialog until the list request returns.
        loadGroups();

        // post queues the prompt on the button's message queue, so it runs after onViewCreated has
        // finished rather than during it.
        if (!pickForAssign && getArguments() != null && getArguments().getBoolean(ARG_OPEN_CREATE, false)) {
            btnCreate.post(this::promptCreateGroup);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the breadcrumb matches the mode after returning from the
        // back stack.
        BreadcrumbHelper.showTeamTaskLeaf(this,
                pickForAssign ? R.string.assign_pick_team_title : R.string.groups);
    }

    private void promptCreateGroup() {
        // If the host is not an AppCompatActivity, the prompt does nothing.
        if (getActivity() instanceof AppCompatActivity) {
            SubscriptionHelper.ensureCanCreateGroup((AppCompatActivity) getActivity(),
                    ok -> {
                // The create dialog opens only when the subscription check reports true.
                if (ok) {
                    showCreateGroupDialog();
                }
            });
        }
    }

    private void onGroupSelected(GroupItem item, boolean isOwner) {
        // Reads the same argument again, so either this value or the field can turn on the direct
        // hub path.
        boolean pick = getArguments() != null && getArguments().getBoolean(ARG_PICK_FOR_ASSIGN, false);
        if (pick || pickForAssign) {
            WorkspaceHelper.switchToGroup(getContext(), item, isOwner);
            openTeamHub(item, isOwner);
            return;
        }

        // Owners choose between the hub (item 0) and the group workspace menu (item 1); both
        // choices switch the workspace first.
        if (isOwner) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(item.getName())
                    .setItems(new CharSequence[]{
                            getString(R.string.team_overview_title),
                            getString(R.string.open_group_workspace)
                    }, (dialog, which) -> {
                        WorkspaceHelper.switchToGroup(getContext(), item, true);
                        if (which == 0) {
                            openTeamHub(item, true);
                        } else {
                            openWorkspaceMenu();
                        }
                    })
                    .show();
        } else {
            // Joined members skip the choice and go straight to the hub.
            WorkspaceHelper.switchToGroup(getContext(), item, false);
            openTeamHub(item, false);
        }
    }

    /**
     * Owner name comes from local storage when the user owns the team, otherwise from the item if
     * present; member_count is added only when known, and a null name becomes an empty string.
     */
    private void openTeamHub(GroupItem item, boolean isOwner) {
        GroupDetailFragment f = new GroupDetailFragment();
        Bundle args = new Bundle();
        args.putString("group_id", item.getGroupId());
        args.putString("group_name", item.getName() != null ? item.getName() : "");
        args.putBoolean("is_owner", isOwner);
        if (isOwner) {
            args.putString("owner_name", InternalStorage.getmInstance(requireContext()).getFullName());
        } else if (item.getOwnerName() != null) {
            args.putString("owner_name", item.getOwnerName());
        }
        if (item.getMemberCount() != null) {
            args.putString("member_count", item.getMemberCount());
        }
        f.setArguments(args);

        // Arguments are built first, but nothing is shown if the fragment has lost its activity.
        if (getActivity() == null) {
            return;
        }
        // commitAllowingStateLoss does not throw if the activity state is already saved, though
        // the transaction may then be lost on restore.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame, f)
                .addToBackStack("TEAM_OVERVIEW")
                .commitAllowingStateLoss();
    }

    /**
     * Replaces the content frame with the user's task list under back-stack name MY_TASK.
     */
    private void openGroupTasks() {
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, new MyTaskFragment())
                .addToBackStack("MY_TASK");
        ft.commit();
    }

    /**
     * workspace_mode "group" is passed to the menu; plain commit() throws if the activity state
     * was already saved.
     */
    private void openWorkspaceMenu() {
        WorkspaceMenuFragment f = new WorkspaceMenuFragment();
        Bundle args = new Bundle();
        args.putString("workspace_mode", "group");
        f.setArguments(args);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, f)
                .addToBackStack("WORKSPACE_MENU");
        ft.commit();
    }

    /**
     * Passes only id, name and owner flag; the workspace is switched only when an item is given.
     */
    private void openGroupDetail(String groupId, String name, boolean isOwner, GroupItem item) {
        GroupDetailFragment f = new GroupDetailFragment();
        Bundle b = new Bundle();
        b.putString("group_id", groupId);
        b.putString("group_name", name);
        b.putBoolean("is_owner", isOwner);
        f.setArguments(b);
        if (item != null) {
            WorkspaceHelper.switchToGroup(getContext(), item, isOwner);
        }
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, f).addToBackStack("group_detail");
        ft.commit();
    }

    /**
     * Inflated with a null parent because the AlertDialog supplies the container through setView.
     */
    private void showCreateGroupDialog() {
        View dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_create_group, null, false);
        EditText etName = dialogView.findViewById(R.id.etGroupName);
        // The spoken result returns through onActivityResult below.
        VoiceInputHelper.attachMic(this, etName);
        RadioGroup rgType = dialogView.findViewById(R.id.rgGroupType);
        final RadioButton rbService = dialogView.findViewById(R.id.rbService);
        LinearLayout layServiceOptions = dialogView.findViewById(R.id.layServiceOptions);
        Spinner spServiceType = dialogView.findViewById(R.id.spServiceType);

        ArrayAdapter<String> svcAdapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                new String[]{getString(R.string.service_milk), getString(R.string.service_newspaper), getString(R.string.service_generic)});
        spServiceType.setAdapter(svcAdapter);

        // The service type spinner is visible only while the service radio button is checked.
        rgType.setOnCheckedChangeListener((group, checkedId) ->
                layServiceOptions.setVisibility(checkedId == R.id.rbService ? View.VISIBLE : View.GONE));

        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.create_group)
                .setView(dialogView)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    // The positive button closes the dialog by default, so an empty name shows the
                    // toast and the typed input is lost.
                    String name = etName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(getContext(), R.string.group_name_required, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isService = rbService.isChecked();
                    // The spinner order matches the adapter array: position 0 gives milk, 1 gives
                    // newspaper, and any other, such as 2, gives generic; the value is ignored for
                    // non-service teams.
                    String serviceType = "generic";
                    int p = spServiceType.getSelectedItemPosition();
                    if (p == 0) serviceType = "milk";
                    else if (p == 1) serviceType = "newspaper";
                    createGroup(name, isService, serviceType);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The progress dialog is dismissed on every path, either here or inside setupServiceGroup,
     * which receives it.
     */
    private void createGroup(String name, boolean isService, String serviceType) {
        android.app.AlertDialog alertDialog = new SpotsDialog(requireContext());
        alertDialog.show();
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        apicall.createGroup(name, storage.getUserId(), storage.getOrgId(), AppConstant.getTimeZone())
                .enqueue(new Callback<GroupListResponse>() {
                    @Override
                    public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse> response) {
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            // Local count goes up by one, for example 2 to 3; the next successful
                            // loadGroups overwrites it with the server's owned count.
                            storage.saveGroupsUsed(storage.getGroupsUsed() + 1);
                            String newGroupId = response.body().getGroupId();
                            // An empty group id skips service setup and the team is treated as a
                            // plain one.
                            if (isService && !TextUtils.isEmpty(newGroupId)) {
                                setupServiceGroup(alertDialog, newGroupId, serviceType);
                            } else {
                                alertDialog.dismiss();
                                // Checked after dismissing so that getContext and getString are
                                // not used on a detached fragment, where getString would throw.
                                if (!isAdded()) return;
                                Toast.makeText(getContext(), R.string.group_created, Toast.LENGTH_SHORT).show();
                                loadGroups();
                            }
                        } else {
                            alertDialog.dismiss();
                            if (!isAdded()) return;
                            // The server's message is preferred, with the generic error string as
                            // the fallback.
                            String message = response.body() != null ? response.body().getMessage() : null;
                            Toast.makeText(getContext(),
                                    message != null ? message : getString(R.string.error),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupListResponse> call, Throwable t) {
                        alertDialog.dismiss();
                        if (!isAdded()) return;
                        // The network error string is formatted with the throwable's message.
                        Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setupServiceGroup(android.app.AlertDialog alertDialog, final String groupId, final String serviceType) {
        // The dialog's context, as this may run after the screen is left; the setup still goes out.
        InternalStorage storage = InternalStorage.getmInstance(alertDialog.getContext());
        // The unit is the helper's default for the chosen type, stored with the group meta.
        final String unit = ServiceGroupHelper.defaultUnitForType(serviceType);
        apicall.setupServiceGroup(storage.getUserId(), groupId, "service", serviceType, unit)
                .enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                        // Dismissed first, whatever the outcome, since the create step handed the
                        // dialog over still showing.
                        alertDialog.dismiss();
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            // Meta is stored locally only when the server reports success here,
                            // but the team already exists, so the created toast and reload follow
                            // in every case.
                            storage.saveGroupMeta(groupId, "service", serviceType, unit);
                        }
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), R.string.group_created, Toast.LENGTH_SHORT).show();
                        loadGroups();
                    }

                    @Override
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        alertDialog.dismiss();
                        // On a network failure the service meta is stored locally anyway.
                        storage.saveGroupMeta(groupId, "service", serviceType, unit);
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), R.string.group_created, Toast.LENGTH_SHORT).show();
                        loadGroups();
                    }
                });
    }

    /**
     * The request is keyed by the stored user id and returns owned and joined lists separately.
     */
    private void loadGroups() {
        android.app.AlertDialog alertDialog = new SpotsDialog(requireContext());
        alertDialog.show();
        apicall.listMyGroups(InternalStorage.getmInstance(requireContext()).getUserId())
                .enqueue(new Callback<GroupListResponse>() {
                    @Override
                    public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse> response) {
                        alertDialog.dismiss();
                        // A detached fragment returns before touching the lists or the adapter.
                        if (!isAdded()) return;
                        ownedGroups = new ArrayList<>();
                        joinedGroups = new ArrayList<>();
                        // A non-success or empty response leaves both lists empty, so the adapter
                        // is cleared.
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            if (response.body().getOwned() != null) {
                                ownedGroups.addAll(response.body().getOwned());
                            }
                            if (response.body().getJoined() != null) {
                                joinedGroups.addAll(response.body().getJoined());
                            }
                            // Syncs the used-groups count to the owned total, for example 3 owned
                            // teams store 3.
                            InternalStorage.getmInstance(requireContext()).saveGroupsUsed(ownedGroups.size());
                        }
                        adapter.setGroups(ownedGroups, joinedGroups);
                    }

                    @Override
                    public void onFailure(Call<GroupListResponse> call, Throwable t) {
                        alertDialog.dismiss();
                        // Has no isAdded check and hands the adapter whatever lists were last
                        // kept.
                        adapter.setGroups(ownedGroups, joinedGroups);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, null);
    }
}
