/*
 * Imports group members as service subscribers one at a time, chaining each request through the
 * completion callback of DailyServiceSetupHelper.addSubscriberFromMember so the calls never
 * overlap. Members that are null, the signed-in user, or admins are skipped without a request. The
 * ImportCallback receives the number of members handed off once the list is exhausted or the
 * fragment detaches.
 */
package in.fensaro.teamtask.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import in.fensaro.teamtask.model.GroupMember;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.List;

public final class ServiceSubscriberSyncHelper {

    public interface ImportCallback {
        void onComplete(int importedCount);
    }

    private ServiceSubscriberSyncHelper() {
    }

    public static void importMembers(Fragment fragment, Apicall apicall, String groupId,
                                     List<GroupMember> members, ImportCallback callback) {
        // Null or empty input reports zero at once without touching the fragment.
        if (members == null || members.isEmpty()) {
            if (callback != null) {
                callback.onComplete(0);
            }
            return;
        }
        importNext(fragment, apicall, groupId, members, 0, 0, callback);
    }

    private static void importNext(Fragment fragment, Apicall apicall, String groupId,
                                   List<GroupMember> members, int index, int imported,
                                   ImportCallback callback) {
        // A detached fragment ends the chain early, since the checks below need its context.
        if (index >= members.size() || !fragment.isAdded()) {
            if (callback != null) {
                callback.onComplete(imported);
            }
            return;
        }
        GroupMember member = members.get(index);
        // Skips recurse synchronously rather than through a callback, so a long run of skipped
        // members deepens the call stack.
        if (shouldSkipMember(fragment, member)) {
            importNext(fragment, apicall, groupId, members, index + 1, imported, callback);
            return;
        }
        // index and imported are captured per call, so each run of the callback moves on to the
        // next member; if the callback is never run, the chain stops and ImportCallback is never
        // called.
        DailyServiceSetupHelper.addSubscriberFromMember(fragment, apicall, groupId, member,
                () -> importNext(fragment, apicall, groupId, members, index + 1,
                        imported + 1, callback));
    }

    /**
     * Skips null entries, the signed-in user (matched by user id or normalized mobile), and any
     * member whose role is "admin".
     */
    private static boolean shouldSkipMember(Fragment fragment, GroupMember member) {
        if (member == null) {
            return true;
        }
        String selfId = InternalStorage
                .getmInstance(fragment.requireContext())
                .getUserId();
        if (!TextUtils.isEmpty(member.getUserId()) && member.getUserId().equals(selfId)) {
            return true;
        }
        // The stored mobile and the member's mobile both go through the same normalizeMobile call
        // before they are compared.
        String selfMobile = ContactHelper.normalizeMobile(
                InternalStorage
                        .getmInstance(fragment.requireContext())
                        .getMOBILE());
        if (!TextUtils.isEmpty(member.getMobile())
                && ContactHelper.normalizeMobile(member.getMobile()).equals(selfMobile)) {
            return true;
        }
        return member.getRole() != null && member.getRole().equalsIgnoreCase("admin");
    }
}
