/*
 * Sends Find Service searches and provider contact actions to the server in the background,
 * dropping repeats of the same action within a short window. Each public record method starts from
 * baseFields, which supplies the user id, adds the action's own fields, and builds a key of user,
 * action and target. It then hands the key and fields to enqueue. enqueue checks and updates the
 * static recentKeys map, then posts the fields through Retrofit. A failed request removes its key
 * so the same action can be sent again at once.
 */
package in.fensaro.teamtask.findservice;

import android.content.Context;
import android.text.TextUtils;

import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fire-and-forget server tracking for Find Service searches and contact actions.
 */
public final class FsHistoryTracker {

    /**
     * Values sent as action_type: recordSearch uses ACTION_SEARCH, and callers pass the others to
     * recordProviderAction.
     */
    public static final String ACTION_SEARCH = "search";
    public static final String ACTION_CALL = "call";
    public static final String ACTION_CHAT = "chat";
    public static final String ACTION_PROFILE = "profile";
    public static final String ACTION_WHATSAPP = "whatsapp";

    /**
     * Window in milliseconds during which a second call with the same dedupe key is dropped.
     */
    private static final long LOCAL_DEDUP_MS = 20_000L;
    /**
     * Maps each dedupe key to the time in milliseconds it was last sent, shared by every call and
     * bounded by the size check in enqueue.
     */
    private static final Map<String, Long> recentKeys = new HashMap<>();

    private FsHistoryTracker() {
    }

    /**
     * The key uses the trimmed, lower-cased query, so "Plumber " and "plumber" within 20 s count
     * as one search, while the payload keeps the trimmed original casing.
     */
    public static void recordSearch(Context context, String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        Map<String, String> fields = baseFields(context);
        if (fields == null) {
            return;
        }
        fields.put("action_type", ACTION_SEARCH);
        fields.put("search_query", query.trim());
        enqueue(context, dedupeKey(fields.get("userID"), ACTION_SEARCH, "q:" + query.trim().toLowerCase()), fields);
    }

    /**
     * The key "p:"+id is the same as in the string overload, so one action on one provider is
     * deduplicated across both overloads; FsProvider getters turn null names, category, emoji and
     * mobile into "".
     */
    public static void recordProviderAction(Context context, String actionType, FsProvider provider) {
        if (provider == null || TextUtils.isEmpty(provider.getProviderId())) {
            return;
        }
        Map<String, String> fields = baseFields(context);
        if (fields == null) {
            return;
        }
        fields.put("action_type", actionType);
        fields.put("provider_id", provider.getProviderId());
        fields.put("provider_name", provider.getFullName());
        fields.put("business_name", provider.getBusinessName());
        fields.put("category_name", provider.getCategoryName());
        fields.put("category_key", provider.getCategoryKey() != null ? provider.getCategoryKey() : "");
        fields.put("icon_emoji", provider.getIconEmoji());
        fields.put("photo_url", provider.getPhotoUrl() != null ? provider.getPhotoUrl() : "");
        fields.put("mobile", provider.getMobile());
        enqueue(context, dedupeKey(fields.get("userID"), actionType, "p:" + provider.getProviderId()), fields);
    }

    /**
     * Optional values are left out of the payload when empty rather than sent as "", and
     * providerName fills both provider_name and business_name.
     */
    public static void recordProviderAction(Context context, String actionType, String providerId,
                                            String providerName, String categoryName, String mobile) {
        if (TextUtils.isEmpty(providerId)) {
            return;
        }
        Map<String, String> fields = baseFields(context);
        if (fields == null) {
            return;
        }
        fields.put("action_type", actionType);
        fields.put("provider_id", providerId);
        if (!TextUtils.isEmpty(providerName)) {
            fields.put("provider_name", providerName);
            fields.put("business_name", providerName);
        }
        if (!TextUtils.isEmpty(categoryName)) {
            fields.put("category_name", categoryName);
        }
        if (!TextUtils.isEmpty(mobile)) {
            fields.put("mobile", mobile);
        }
        enqueue(context, dedupeKey(fields.get("userID"), actionType, "p:" + providerId), fields);
    }

    /**
     * Returns null, which makes every caller stop without sending, when context is null or the
     * stored user id is empty or "NA" in any case; otherwise returns a new mutable map holding
     * only userID.
     */
    private static Map<String, String> baseFields(Context context) {
        if (context == null) {
            return null;
        }
        String userId = InternalStorage.getmInstance(context.getApplicationContext()).getUserId();
        if (TextUtils.isEmpty(userId) || "NA".equalsIgnoreCase(userId)) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("userID", userId);
        return fields;
    }

    /**
     * For example user "42", action "call", provider "7" gives "42|call|p:7".
     */
    private static String dedupeKey(String userId, String action, String target) {
        return userId + "|" + action + "|" + target;
    }

    private static void enqueue(Context context, String dedupeKey, Map<String, String> fields) {
        long now = System.currentTimeMillis();
        Long last = recentKeys.get(dedupeKey);
        // Example: sent 10,000 ms ago gives 10,000 < 20,000, so it is dropped; sent 25,000 ms ago,
        // it is sent again.
        if (last != null && now - last < LOCAL_DEDUP_MS) {
            return;
        }
        // The time is stored before the request starts, so a repeat made while the first request
        // is still in flight is also dropped.
        recentKeys.put(dedupeKey, now);
        // Once more than 80 keys are held the whole map is wiped and only the current key kept, so
        // older keys lose their suppression.
        if (recentKeys.size() > 80) {
            recentKeys.clear();
            recentKeys.put(dedupeKey, now);
        }

        Apicall api = RetroInstance.getClient().create(Apicall.class);
        api.fsHistoryRecord(fields).enqueue(new Callback<FsHistoryRecordResponse>() {
            @Override
            public void onResponse(Call<FsHistoryRecordResponse> call,
                                   Response<FsHistoryRecordResponse> response) {
            }

            @Override
            public void onFailure(Call<FsHistoryRecordResponse> call, Throwable t) {
                // onResponse does nothing, so any server reply, including a non-2xx one that
                // Retrofit delivers there, keeps the key; only a transport failure frees it for an
                // immediate retry.
                recentKeys.remove(dedupeKey);
            }
        });
    }
}
