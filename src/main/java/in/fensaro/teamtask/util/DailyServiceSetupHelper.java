/*
 * Switches a group to daily-service mode and then imports its members as subscribers, behind one
 * progress dialog. showSetupDialog lets the user pick a service type and calls setupServiceGroup.
 * On success setupServiceGroup caches the mode, type, default unit and admin role in
 * InternalStorage, then hands over to importMembersThenFinish. That method fetches the member
 * list, merges it with locally pending members, or uses only the pending ones when the request
 * fails, and passes them to ServiceSubscriberSyncHelper.importMembers, whose callback ends the
 * flow and runs onSuccess. addSubscriberFromMember is a separate single-member call whose callback
 * runs whatever the outcome.
 */
package in.fensaro.teamtask.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.GroupMember;
import in.fensaro.teamtask.model.GroupMembersResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Enables Daily Service mode and imports group members as subscribers. */
public final class DailyServiceSetupHelper {

    private DailyServiceSetupHelper() {
    }

    /**
     * Needs an attached fragment, since requireContext throws otherwise.
     */
    public static void showSetupDialog(Fragment fragment, Apicall apicall, String groupId,
            Runnable onSuccess) {
        View form = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_setup_service, null, false);
        Spinner spType = form.findViewById(R.id.spServiceType);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(fragment.requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                new String[] {
                        fragment.getString(R.string.service_milk),
                        fragment.getString(R.string.service_newspaper),
                        fragment.getString(R.string.service_generic)
                });
        spType.setAdapter(typeAdapter);

        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.setup_daily_service)
                .setView(form)
                .setPositiveButton(R.string.submit, (d, w) -> {
                    // Spinner positions map to API codes: 0 gives "milk", 1 gives "newspaper" and
                    // anything else gives "generic", so the mapping depends on the adapter's array
                    // order.
                    String serviceType = "generic";
                    int pos = spType.getSelectedItemPosition();
                    if (pos == 0) serviceType = "milk";
                    else if (pos == 1) serviceType = "newspaper";
                    setupServiceGroup(fragment, apicall, groupId, serviceType, onSuccess);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void setupServiceGroup(Fragment fragment, Apicall apicall, String groupId,
            String serviceType, Runnable onSuccess) {
        // This progress dialog stays up through setup and the member import. It is dismissed only
        // in the error paths, in the final import callback, or once the screen has been left.
        android.app.AlertDialog dialog = new SpotsDialog(fragment.requireContext());
        dialog.show();
        // Storage is taken while the fragment is attached, so the callback can still write to it
        // after the fragment is detached.
        final InternalStorage storage = InternalStorage.getmInstance(fragment.requireContext());
        // The default unit is derived from the service type, sent with the request and cached on
        // success.
        String defaultUnit = ServiceGroupHelper.defaultUnitForType(serviceType);

        apicall.setupServiceGroup(
                        storage.getUserId(),
                        groupId,
                        "service",
                        serviceType,
                        defaultUnit)
                .enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call,
                            Response<CommonResponce> response) {
                        // Success needs an HTTP success code, a body and a status of "success",
                        // compared ignoring case.
                        if (response.isSuccessful()
                                && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            // These cached values are written before the member import starts and
                            // stay even if the import later fails.
                            storage.saveActiveGroupMode("service");
                            storage.saveActiveGroupServiceType(serviceType);
                            storage.saveActiveGroupDefaultUnit(defaultUnit);
                            storage.saveGroupMeta(groupId, "service", serviceType, defaultUnit);
                            storage.saveActiveGroupRole("admin");
                            importMembersThenFinish(fragment, apicall, groupId, dialog, onSuccess);
                            return;
                        }
                        dialog.dismiss();
                        // The dialog is dismissed first; the toast needs an attached fragment for
                        // its strings and context.
                        if (!fragment.isAdded()) return;
                        // The server's message is preferred, with the generic error string as
                        // fallback.
                        String msg = response.body() != null ? response.body().getMessage() : null;
                        Toast.makeText(fragment.getContext(),
                                msg != null ? msg : fragment.getString(R.string.error),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        dialog.dismiss();
                        if (!fragment.isAdded()) return;
                        // The network error string is formatted with the throwable's message.
                        Toast.makeText(fragment.getContext(),
                                fragment.getString(R.string.network_error, t.getMessage()),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static void importMembersThenFinish(Fragment fragment, Apicall apicall,
            String groupId, android.app.AlertDialog dialog, Runnable onSuccess) {
        // If the user has left the screen before setup returned, the import is skipped.
        if (!fragment.isAdded()) {
            dialog.dismiss();
            return;
        }
        InternalStorage storage = InternalStorage.getmInstance(fragment.requireContext());
        apicall.listGroupMembers(groupId, storage.getUserId())
                .enqueue(new Callback<GroupMembersResponse>() {
                    @Override
                    public void onResponse(Call<GroupMembersResponse> call,
                            Response<GroupMembersResponse> response) {
                        if (!fragment.isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        // fromApi stays null for any unsuccessful response, and the merge below
                        // then receives null.
                        List<GroupMember> fromApi = null;
                        if (response.isSuccessful()
                                && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            fromApi = response.body().getMembers();
                        }
                        // Combines the API members with members kept locally for this group by
                        // PendingGroupMemberStore.
                        List<GroupMember> members = PendingGroupMemberStore.mergeWithApiMembers(
                                fragment.requireContext(), groupId, fromApi);
                        ServiceSubscriberSyncHelper.importMembers(fragment, apicall, groupId, members,
                                imported -> {
                                    dialog.dismiss();
                                    if (!fragment.isAdded()) return;
                                    Toast.makeText(fragment.getContext(),
                                            fragment.getString(R.string.setup_daily_service_done_import, imported),
                                            Toast.LENGTH_LONG).show();
                                    if (onSuccess != null) onSuccess.run();
                                });
                    }

                    @Override
                    public void onFailure(Call<GroupMembersResponse> call, Throwable t) {
                        if (!fragment.isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        // When the member request fails, only the locally pending members are
                        // imported, and the toast shows no count.
                        List<GroupMember> members = PendingGroupMemberStore.getPending(
                                fragment.requireContext(), groupId);
                        ServiceSubscriberSyncHelper.importMembers(fragment, apicall, groupId, members,
                                imported -> {
                                    dialog.dismiss();
                                    if (!fragment.isAdded()) return;
                                    Toast.makeText(fragment.getContext(),
                                            fragment.getString(R.string.setup_daily_service_done),
                                            Toast.LENGTH_SHORT).show();
                                    if (onSuccess != null) onSuccess.run();
                                });
                    }
                });
    }

    /**
     * The subscriber name falls back from full name to email to mobile. A null member or no usable
     * name skips the request and just runs onDone.
     */
    public static void addSubscriberFromMember(Fragment fragment, Apicall apicall, String groupId,
            GroupMember member, Runnable onDone) {
        if (member == null) {
            if (onDone != null) onDone.run();
            return;
        }
        String name = member.getFullName();
        if (TextUtils.isEmpty(name)) {
            name = !TextUtils.isEmpty(member.getEmail()) ? member.getEmail() : member.getMobile();
        }
        if (TextUtils.isEmpty(name)) {
            if (onDone != null) onDone.run();
            return;
        }
        InternalStorage storage = InternalStorage.getmInstance(fragment.requireContext());
        // A missing mobile or email is sent as ""; the last three arguments are always "", "0" and
        // "".
        apicall.addSubscriber(
                        storage.getUserId(),
                        groupId,
                        name,
                        member.getMobile() != null ? member.getMobile() : "",
                        member.getEmail() != null ? member.getEmail() : "",
                        "",
                        "0",
                        "")
                .enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call,
                            Response<CommonResponce> response) {
                        // onDone runs after both success and failure without inspecting the
                        // response, so callers can chain the next member either way.
                        if (onDone != null) onDone.run();
                    }

                    @Override
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        if (onDone != null) onDone.run();
                    }
                });
    }
}
