package in.fensaro.teamtask.util;

import android.content.Context;
import android.text.TextUtils;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.GroupItem;
import in.fensaro.teamtask.model.GroupListResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single source of truth for the active workspace (personal or group) and its {@code group_id}.
 *
 * - The personal workspace is always `""` (never null).
 * - A group workspace uses the group id with a trailing ".0" removed.
 */
public final class WorkspaceHelper {

    /**
     * The personal workspace is the empty string, not null, and callers test isEmpty().
     */
    public static final String PERSONAL_ID = "";

    private WorkspaceHelper() {}

    // ---------- Active Workspace ----------

    public static boolean isGroupWorkspace(Context context) {
        // Any non-empty stored id counts as a group workspace.
        String g = InternalStorage.getmInstance(context).getActiveGroupId();
        return g != null && !g.isEmpty();
    }

    /**
     * Returns the active group id, or "" for the personal workspace.
     */
    public static String getActiveGroupId(Context context) {
        String g = InternalStorage.getmInstance(context).getActiveGroupId();
        return g == null ? PERSONAL_ID : g;
    }

    /**
     * The group id to send as an API request param; "" for the personal workspace.
     */
    public static String getGroupIdParam(Context context) {
        return getActiveGroupId(context);
    }

    /**
     * Adds group_id to the request map only when a group workspace is active.
     */
    public static void putGroupIdIfActive(Context context, HashMap<String, String> map) {
        String g = getActiveGroupId(context);
        // In the personal workspace the map gets no group_id key at all, rather than an empty
        // value.
        if (!g.isEmpty()) {
            map.put("group_id", g);
        }
    }

    // ---------- Mutations (Single Entry Points) ----------

    /**
     * Revert to the personal workspace. Clears all active group
     * keys such as role / mode / service type.
     */
    public static void switchToPersonal(Context context) {
        InternalStorage is = InternalStorage.getmInstance(context);
        // Every active-group key is reset, so for example isGroupProvider returns false after
        // switching to personal.
        is.saveActiveGroupId(PERSONAL_ID);
        is.saveActiveGroupName("");
        is.saveActiveGroupMode("");
        is.saveActiveGroupServiceType("");
        is.saveActiveGroupDefaultUnit("");
        is.saveActiveGroupRole("");
    }

    /**
     * Switch to a group workspace by bare id/name. Prefer
     * {@link #switchToGroup(Context, GroupItem, boolean)}; use this
     * only if meta is not available.
     */
    public static void switchToGroup(Context context, String groupId, String groupName) {
        InternalStorage is = InternalStorage.getmInstance(context);
        // A null id stores the personal id, while the given name is still saved.
        String id = groupId == null ? PERSONAL_ID : normalizeGroupId(groupId);
        is.saveActiveGroupId(id);
        is.saveActiveGroupName(groupName == null ? "" : groupName);
        // reapply any cached meta for this id so workspace state stays coherent.
        is.applyCachedGroupMeta(id);
    }

    /**
     * Preferred switch path: stores group id / name / mode / type / unit / role.
     * When the role is not available, it defaults to admin when owned / member when joined.
     */
    public static void switchToGroup(Context context, GroupItem item, boolean asAdmin) {
        if (item == null) return;
        InternalStorage is = InternalStorage.getmInstance(context);

        // Normalizing makes "12.0" and "12" select the same group and share cached meta.
        String id = normalizeGroupId(item.getGroupId());
        is.saveActiveGroupId(id == null ? PERSONAL_ID : id);
        is.saveActiveGroupName(item.getName() == null ? "" : item.getName());

        // mode / service type / unit: prefer API value, then cache, then default.
        String mode = resolveMode(is, id, item.getGroupMode());
        String type = resolveServiceType(is, id, item.getServiceType(), mode);
        String unit = resolveUnit(is, id, item.getDefaultUnit(), type);

        is.saveActiveGroupMode(mode);
        is.saveActiveGroupServiceType(type);
        is.saveActiveGroupDefaultUnit(unit);
        // The resolved values are also cached per group id, so later switches or failed refreshes
        // can reapply them.
        is.saveGroupMeta(id, mode, type, unit);

        // A role from the server wins, and asAdmin only supplies the default.
        String role = item.getRole();
        if (TextUtils.isEmpty(role)) {
            role = asAdmin ? "admin" : "member";
        }
        is.saveActiveGroupRole(role);
    }

    // ---------- Refresh From Api (Falls Back To Cache) ----------

    public interface RefreshCallback { void onComplete(); }

    /**
     * Refreshes mode / service type / unit of the active group from the server
     * (owned groups first, then joined ones). If there is no active group, the API is
     * unavailable or the group is not found, the cached meta is applied instead.
     * The callback is always invoked.
     */
    public static void refreshActiveGroupFromApi(final Context context, Apicall apicall, final RefreshCallback callback) {
        // Normalized so it compares equal to the normalized ids from the server lists.
        final String activeId = normalizeGroupId(getActiveGroupId(context));
        if (activeId.isEmpty() || apicall == null) {
            if (callback != null) callback.onComplete();
            return;
        }

        final InternalStorage is = InternalStorage.getmInstance(context);
        // Cached meta is applied before the request so values are in place while the call is
        // pending.
        is.applyCachedGroupMeta(activeId);

        String uid = is.getUserId();
        // The request runs asynchronously, and every response and failure path ends by invoking
        // the callback once.
        apicall.listMyGroups(uid).enqueue(new Callback<GroupListResponse>() {
            @Override
            public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse> response) {
                boolean applied = false;
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())) {
                    GroupListResponse body = response.body();
                    // Owned groups are checked first, so a group found in both lists gets the
                    // admin default role.
                    applied = applyIfMatch(context, body.getOwned(), activeId, true);
                    if (!applied) {
                        applied = applyIfMatch(context, body.getJoined(), activeId, false);
                    }
                }
                if (!applied) {
                    // no usable server data → keep the cached mode / type / unit
                    is.applyCachedGroupMeta(activeId);
                }
                if (callback != null) callback.onComplete();
            }

            @Override
            public void onFailure(Call<GroupListResponse> call, Throwable t) {
                // network failure → keep the cached values
                is.applyCachedGroupMeta(activeId);
                if (callback != null) callback.onComplete();
            }
        });
    }

    private static boolean applyIfMatch(Context context, List<GroupItem> list, String activeId, boolean asAdmin) {
        if (list == null) return false;
        for (GroupItem g : list) {
            if (g.getGroupId() != null && activeId.equals(normalizeGroupId(g.getGroupId()))) {
                switchToGroup(context, g, asAdmin);
                return true;
            }
        }
        return false;
    }

    // ---------- Meta Resolution ----------

    /** Mode from the API, then the cache, otherwise "tasks". */
    private static String resolveMode(InternalStorage is, String groupId, String apiMode) {
        // A blank or null API mode falls back to the cached mode, then "tasks".
        if (!TextUtils.isEmpty(apiMode)) return apiMode.trim();
        String cached = is.getCachedGroupMode(groupId);
        if (!TextUtils.isEmpty(cached)) return cached;
        return "tasks";
    }

    /** Service type from the API, then the cache, otherwise "generic". */
    private static String resolveServiceType(InternalStorage is, String groupId, String apiType, String mode) {
        if (!TextUtils.isEmpty(apiType)) return apiType.trim();
        String cached = is.getCachedGroupServiceType(groupId);
        if (!TextUtils.isEmpty(cached)) return cached;
        return ServiceGroupHelper.isServiceMode(mode)
                ? "generic"
                : "generic";
    }

    private static String resolveUnit(InternalStorage is, String groupId, String apiUnit, String type) {
        if (!TextUtils.isEmpty(apiUnit)) return apiUnit.trim();
        String cached = is.getCachedGroupDefaultUnit(groupId);
        if (!TextUtils.isEmpty(cached)) return cached;
        // With no API or cached unit, the unit follows the resolved service type.
        return ServiceGroupHelper.defaultUnitForType(type);
    }

    // ---------- Normalisation ----------

    /**
     * Trims the group id and drops a trailing ".0" that the server may send for
     * numeric ids (such as "12.0").
     */
    public static String normalizeGroupId(String groupId) {
        if (groupId == null) return PERSONAL_ID;
        String g = groupId.trim();
        // Only ids ending in ".0" are parsed. "12.0" becomes "12" and " 7.0 " becomes "7", while
        // "abc.0" fails to parse and is returned trimmed.
        if (g.endsWith(".0")) {
            try {
                double d = Double.parseDouble(g);
                return String.valueOf((long) d);
            } catch (NumberFormatException ignore) {
                return g;
            }
        }
        return g;
    }

    // ---------- Convenience ----------

    public static boolean isServiceGroupWorkspace(Context context) {
        return ServiceGroupHelper.isServiceMode(InternalStorage.getmInstance(context).getActiveGroupMode());
    }

    /** Whether the user is a provider (admin/owner) in the active group. */
    public static boolean isGroupProvider(Context context) {
        String role = InternalStorage.getmInstance(context).getActiveGroupRole();
        // Both "admin" and "owner", in any case, count as provider; "member" or an empty role do
        // not.
        return "admin".equalsIgnoreCase(role)
                || "owner".equalsIgnoreCase(role);
    }

    /** Default unit of the active group, falling back to the default for its service type. */
    public static String getActiveDefaultUnit(Context context) {
        InternalStorage is = InternalStorage.getmInstance(context);
        String unit = is.getActiveGroupDefaultUnit();
        if (TextUtils.isEmpty(unit)) {
            unit = ServiceGroupHelper.defaultUnitForType(is.getActiveGroupServiceType());
        }
        return unit;
    }

    /** Label for a group row: tasks, milk, newspaper or generic service. */
    public static String getGroupTypeLabel(Context context, GroupItem g) {
        // A null item is labelled as a tasks group.
        if (g == null) return context.getString(R.string.group_type_tasks);
        if (ServiceGroupHelper.isServiceMode(g.getGroupMode())) {
            String t = g.getServiceType();
            if ("milk".equalsIgnoreCase(t))
                return context.getString(R.string.group_badge_service_milk);
            if ("newspaper".equalsIgnoreCase(t))
                return context.getString(R.string.group_badge_service_paper);
            return context.getString(R.string.group_badge_service_generic);
        }
        return context.getString(R.string.group_badge_tasks);
    }

    public static String getWorkspaceLabel(Context context) {
        InternalStorage is = InternalStorage.getmInstance(context);
        if (isGroupWorkspace(context)) {
            String name = is.getActiveGroupName();
            // An empty or null stored name falls back to the generic group workspace label.
            return (name != null && !name.isEmpty()) ? name : context.getString(R.string.group_workspace);
        }
        return context.getString(R.string.personal_workspace);
    }
}
