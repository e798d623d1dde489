/*
 * Keeps a local copy of the user's subscription limits and answers from that copy alone whether a
 * group or a member may be added. refreshStatus fetches the status asynchronously and, on a
 * successful response, cacheStatus writes it into InternalStorage; the check methods read only
 * storage, so they reflect the last cached values until a refresh completes. ensureCanCreateGroup
 * pairs the group check with a paywall dialog.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.SubscriptionStatus;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionHelper {

    private SubscriptionHelper() {
    }

    public interface StatusCallback {
        void onResult(boolean allowed);
    }

    public static void refreshStatus(Context context) {
        Apicall apicall = RetroInstance.getClient().create(Apicall.class);
        InternalStorage storage = InternalStorage.getmInstance(context);
        apicall.getSubscriptionStatus(storage.getUserId(), storage.getOrgId())
                .enqueue(new Callback<SubscriptionStatus>() {
                    @Override
                    public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
                        // Responses that fail, have no body, or carry a status other than
                        // "success" leave the cache untouched.
                        if (!response.isSuccessful() || response.body() == null
                                || !"success".equalsIgnoreCase(response.body().getStatus())) {
                            return;
                        }
                        cacheStatus(context, response.body());
                    }

                    @Override
                    public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
                        // Cached limits remain in effect until next successful fetch.
                    }
                });
    }

    public static void cacheStatus(Context context, SubscriptionStatus status) {
        InternalStorage storage = InternalStorage.getmInstance(context);
        // Empty status and trial-end strings are not written, so previously cached values survive.
        if (!TextUtils.isEmpty(status.getSubscriptionStatus())) {
            storage.saveSubscriptionStatus(status.getSubscriptionStatus());
        }
        if (!TextUtils.isEmpty(status.getTrialEnd())) {
            storage.saveTrialEnd(status.getTrialEnd());
        }
        storage.saveGroupsUsed(status.getGroupsUsed());
        // Non-positive limits fall back to 5 groups and 10 members per group; groups used and the
        // create-group flag are stored as received.
        storage.saveGroupsLimit(status.getGroupsLimit() > 0 ? status.getGroupsLimit() : 5);
        storage.saveMembersLimit(status.getMembersLimitPerGroup() > 0 ? status.getMembersLimitPerGroup() : 10);
        storage.saveCanCreateGroup(status.isCanCreateGroup());
    }

    public static boolean canCreateGroup(Context context) {
        InternalStorage storage = InternalStorage.getmInstance(context);
        // A cached create-group flag overrides the status rules below, which apply only when no
        // flag has been stored.
        if (storage.hasCanCreateGroupFlag()) {
            return storage.getCanCreateGroup();
        }

        String status = storage.getSubscriptionStatus();
        if ("active".equalsIgnoreCase(status)) {
            return storage.getGroupsUsed() < storage.getGroupsLimit();
        }
        // A trial or missing status allows up to 5 groups regardless of the cached limit, so 4
        // used allows creating and 5 does not; any other status, such as "expired", denies.
        if ("trial".equalsIgnoreCase(status) || TextUtils.isEmpty(status)) {
            return storage.getGroupsUsed() < 5;
        }
        return false;
    }

    public static boolean canAddMember(Context context, int currentMemberCount) {
        InternalStorage storage = InternalStorage.getmInstance(context);
        // An expired status blocks adding outright; otherwise, with limit 10, a count of 9 allows
        // and 10 denies.
        int limit = storage.getMembersLimit() > 0 ? storage.getMembersLimit() : 10;
        String status = storage.getSubscriptionStatus();
        if ("expired".equalsIgnoreCase(status)) {
            return false;
        }
        return currentMemberCount < limit;
    }

    /**
     * The callback runs synchronously in both branches and must not be null; on denial the dialog
     * is shown before false is reported.
     */
    public static void ensureCanCreateGroup(AppCompatActivity activity, StatusCallback callback) {
        if (canCreateGroup(activity)) {
            callback.onResult(true);
            return;
        }
        showPaywall(activity, activity.getString(R.string.paywall_create_group));
        callback.onResult(false);
    }

    public static void showPaywall(AppCompatActivity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.subscription_required)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
