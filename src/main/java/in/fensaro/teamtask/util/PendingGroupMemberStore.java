/*
 * Keeps locally added group members in SharedPreferences, one Gson-encoded list per group.
 * addPending and removeByMobile rewrite the list, and getPending reads it back with every entry
 * flagged pending. mergeWithApiMembers appends the entries the server does not list yet to the
 * server list and prunes the rest. Entries match by mobile key, or else by email, ignoring case
 * and surrounding spaces.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.fensaro.teamtask.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Members added on this device that the server does not list yet, kept per group as a JSON array
 * in SharedPreferences. They leave the store once the server lists them (same mobile or email).
 */
public final class PendingGroupMemberStore {

    private static final String PREFS = "pending_group_members";

    private PendingGroupMemberStore() {
    }

    public static void addPending(Context context, String groupId, String name, String mobile,
                                  String email) {
        GroupMember member = new GroupMember();
        member.setFullName(name);
        member.setMobile(TextUtils.isEmpty(mobile) ? null : mobile);
        member.setEmail(email != null ? email : "");
        List<GroupMember> list = getPending(context, groupId);
        // A second add of the same person replaces the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            // Walking backwards lets remove(i) run without skipping the entry that shifts into
            // slot i.
            if (matches(list.get(i), member)) list.remove(i);
        }
        list.add(member);
        save(context, groupId, list);
    }

    /** Removes the entries with this mobile, or the email-only entry with this email. */
    public static void removeByMobile(Context context, String groupId, String mobile) {
        List<GroupMember> list = getPending(context, groupId);
        String key = mobileKey(mobile);
        for (int i = list.size() - 1; i >= 0; i--) {
            String m = mobileKey(list.get(i).getMobile());
            // && binds tighter than ||, so an entry goes when its mobile key equals the given one,
            // or when it has no mobile key and its email equals the given value, ignoring case; an
            // email passed in place of the mobile therefore drops an email-only entry.
            if (m.equals(key) || m.isEmpty() && key.equalsIgnoreCase(list.get(i).getEmail())) list.remove(i);
        }
        save(context, groupId, list);
    }

    public static List<GroupMember> getPending(Context context, String groupId) {
        String json = prefs(context).getString(key(groupId), null);
        List<GroupMember> list = null;
        // Nothing stored, or an empty string, gives an empty list that can be changed.
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<GroupMember>>() {
            }.getType());
        }
        if (list == null) list = new ArrayList<>();
        // Every loaded entry is marked pending, whatever was saved; GroupAssigneeHelper copies
        // this flag into its rows.
        for (GroupMember m : list) m.setLocalPending(true);
        return list;
    }

    /**
     * The API members followed by the pending entries the API does not list; entries it lists are
     * dropped from the store. A null API list leaves only the pending entries.
     */
    public static List<GroupMember> mergeWithApiMembers(Context context, String groupId,
                                                        List<GroupMember> apiMembersOrNull) {
        List<GroupMember> out = new ArrayList<>();
        if (apiMembersOrNull != null) out.addAll(apiMembersOrNull);
        List<GroupMember> pending = getPending(context, groupId);
        List<GroupMember> kept = new ArrayList<>();
        for (GroupMember p : pending) {
            boolean listed = false;
            for (GroupMember m : out) {
                // Only entries not flagged pending count as listed, so pending entries passed in
                // with the server list cannot prune the store.
                if (m != null && !m.isLocalPending() && matches(m, p)) {
                    listed = true;
                    break;
                }
            }
            if (!listed) kept.add(p);
        }
        // The store is rewritten only when an entry was dropped, so a merge that changes nothing
        // costs no write.
        if (kept.size() != pending.size()) save(context, groupId, kept);
        out.addAll(kept);
        return out;
    }

    private static boolean matches(GroupMember a, GroupMember b) {
        String ma = mobileKey(a.getMobile());
        if (!ma.isEmpty() && ma.equals(mobileKey(b.getMobile()))) return true;
        // The email test needs a non-empty email on the first member and compares the two trimmed,
        // ignoring case.
        return !TextUtils.isEmpty(a.getEmail()) && a.getEmail().trim().equalsIgnoreCase(
                b.getEmail() != null ? b.getEmail().trim() : "");
    }

    /** The last ten digits, or the trimmed text when it is not a ten-digit number. */
    private static String mobileKey(String mobile) {
        String n = ContactHelper.normalizeMobile(mobile);
        return !n.isEmpty() ? n : (mobile != null ? mobile.trim() : "");
    }

    private static void save(Context context, String groupId, List<GroupMember> list) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getPending sees the change.
        prefs(context).edit().putString(key(groupId), new Gson().toJson(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String groupId) {
        // A null group id gives the key "group_null".
        return "group_" + groupId;
    }
}
