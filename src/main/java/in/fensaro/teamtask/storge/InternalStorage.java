/*
 * Stores the signed-in user's profile, sort choices, subscription and plan figures, language and
 * active-group details as key-value pairs in one private SharedPreferences file, reached through
 * the single instance from getmInstance. Every accessor looks the file up by name, so all of them
 * see the same data, and writes use apply, which updates memory at once and saves to disk in the
 * background. Group metadata can also be cached per group id and copied into the active slots with
 * applyCachedGroupMeta. clearSession empties the file on logout but carries the language and any
 * real FCM token across.
 */
package in.fensaro.teamtask.storge;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Getters fall back to "NA" for the profile fields and to "" for the trial, subscription and group
 * fields, so callers must test for the sentinel that matches each field.
 */
public class InternalStorage {
    /**
     * Created once by getmInstance and never reset, so the same object serves the rest of the
     * process.
     */
    private static InternalStorage mInstance;
    /**
     * Static, so the context is shared by every instance; it is the only handle used to reach the
     * preferences file.
     */
    private static Context mcontext;
    /**
     * Name of the single preferences file holding every key below; changing it would leave
     * previously saved values unreachable.
     */
    private static String NameSharePref = "task_data";

    /**
     * These key strings are the names stored on disk; renaming one makes the matching getter
     * return its default for data saved under the old name.
     */
    private static String USER_NAME = "userName";
    private static String  FULL_NAME= "fullname";
    private static String  EMAIL_ID= "email";
    private static String  USER_ID = "userID";
    private static String  PASSWORD = "password";
    private static String ORG_ID ="organisationID";
    private static String DESIGNATION = "designation";
    private static String MOBILE = "mobile";
    private static String EMP_ID = "empid";
    private static String ROLE = "role";
    private static String FCM_TOKEN = "fcmtoken";
    /**
     * The two sort keys hold ints, not strings; reading them with getString would throw a
     * ClassCastException.
     */
    private static String MY_TASK_SORT = "mysort";
    private static String ASSIGNTO_TEAM_SORT = "assingnsort";

    // Trial and subscription fields; empty string = not yet set.
    private static String TRIAL_START = "trial_start";
    private static String TRIAL_END = "trial_end";
    private static String SUBSCRIPTION_STATUS = "subscription_status";

    // Per-device language preference, stored as a locale code such as "en".
    private static String LANGUAGE = "language";

    // Active group context: a client-side cache of the group the user is currently
    // working in, its mode, and their role in it.
    private static String ACTIVE_GROUP_ID = "active_group_id";
    private static String ACTIVE_GROUP_NAME = "active_group_name";
    private static String ACTIVE_GROUP_MODE = "active_group_mode";
    private static String ACTIVE_GROUP_SERVICE_TYPE = "active_group_service_type";
    private static String ACTIVE_GROUP_DEFAULT_UNIT = "active_group_default_unit";
    private static String ACTIVE_GROUP_ROLE = "active_group_role";

    // Plan data: group usage and limits.
    private static String GROUPS_USED = "groups_used";
    /**
     * Plan values are stored as int and boolean and read back with defaults of 0 groups used, 5
     * groups, 10 members and true.
     */
    private static String GROUPS_LIMIT = "groups_limit";
    private static String MEMBERS_LIMIT = "members_limit";
    private static String CAN_CREATE_GROUP = "can_create_group";

    /**
     * Package-private and it assigns the static field, so building another instance inside this
     * package also swaps the context that the existing singleton uses.
     */
    InternalStorage(Context mcontext) {
        this.mcontext = mcontext;
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances; only the first
     * caller's context is kept and later arguments are ignored.
     */
    public static synchronized InternalStorage getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new InternalStorage(context);
        }
        return mInstance;
    }

    public void saveUserName(String userName) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_NAME, userName);
        // apply returns before the disk write finishes and reports no error; a getter called right
        // after still sees the new value from memory.
        editor.apply();
    }


    public void saveMytaskSort(Integer sort) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The Integer is unboxed here, so passing null throws a NullPointerException before
        // anything is written.
        editor.putInt(MY_TASK_SORT, sort);
        editor.apply();
    }


    public void saveAssignTeamSort(Integer sort) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ASSIGNTO_TEAM_SORT, sort);
        editor.apply();
    }

    public void saveFullName(String fullName) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FULL_NAME, fullName);
        editor.apply();
    }

    public void saveEmail(String email) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EMAIL_ID, email);
        editor.apply();
    }

    public void savDesignation(String desig) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DESIGNATION, desig);
        editor.apply();
    }
    public void saveMobile(String mobile) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MOBILE, mobile);
        editor.apply();
    }

    public void saveEmpID(String empID) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EMP_ID, empID);
        editor.apply();
    }


    public void saveRole(String role) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ROLE, role);
        editor.apply();
    }

    public boolean saveOrgID(String organisationID) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ORG_ID, organisationID);
        editor.apply();
        // Always returns true: apply gives no result, so the return value says nothing about
        // whether the save reached disk.
        return true;
    }

    public boolean savePassword(String password) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PASSWORD, password);
        editor.apply();
        return true;
    }



    public boolean saveToken(String token) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FCM_TOKEN, token);
        editor.apply();
        return true;
    }

    public boolean saveUserID(String userID) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, userID);
        editor.apply();
        return true;
    }

    public String getUserName() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // "NA" is returned when the key was never saved or has been wiped, for example right after
        // clearSession.
        return sharedPreferences.getString(USER_NAME, "NA");
    }

    public String getFullName() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(FULL_NAME, "NA");
    }

    public String getMOBILE() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(MOBILE, "NA");
    }

    public String getEmailId() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(EMAIL_ID, "NA");
    }
    public String getEmpId() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(EMP_ID, "NA");
    }
    public String getDESIGNATION() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(DESIGNATION, "NA");
    }

    public String getUserId() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID, "NA");
    }

    public String getOrgId() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(ORG_ID, "NA");
    }

    public String getPASSWORD() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(PASSWORD, "NA");
    }
    public String getFmcmToken() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // clearSession treats this "NA" default as meaning no token and does not write it back.
        return sharedPreferences.getString(FCM_TOKEN, "NA");
    }

    public String getROLE() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(ROLE, "NA");
    }

    public Integer getMyTaskSort() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // 0 when no sort was saved; saveMytaskSort stores any int, with no range check.
        return sharedPreferences.getInt(MY_TASK_SORT, 0);
    }



    public Integer getAssigntoTeamSort() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getInt(ASSIGNTO_TEAM_SORT, 0);
    }

    // ---- Trial / subscription ----

    public void saveTrialStart(String trialStart) {
        // Null is stored as "", so after a null save the getter returns the same "" as for a key
        // that was never set.
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TRIAL_START, trialStart != null ? trialStart : "");
        editor.apply();
    }

    public void saveTrialEnd(String trialEnd) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TRIAL_END, trialEnd != null ? trialEnd : "");
        editor.apply();
    }

    public void saveSubscriptionStatus(String status) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SUBSCRIPTION_STATUS, status != null ? status : "");
        editor.apply();
    }

    public String getTrialStart() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(TRIAL_START, "");
    }

    public String getTrialEnd() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(TRIAL_END, "");
    }

    public String getSubscriptionStatus() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(SUBSCRIPTION_STATUS, "");
    }

    // ---- Per-device language ----

    /** Persist a locale code; null stores "en". */
    public void saveLanguage(String languageCode) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LANGUAGE, languageCode != null ? languageCode : "en");
        editor.apply();
    }

    /** Returns the stored locale code. Defaults to "en". */
    public String getLanguage() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(LANGUAGE, "en");
    }

    // ---- Active group -------------------------------------------------
    // The group the app currently operates in, cached on the client.

    /** Persist the active group's id. Empty string means "no active group yet". */
    public void saveActiveGroupId(String groupId) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // Builds, fills and applies a fresh editor in one chain; a null id becomes "", which
        // getActiveGroupId reports the same as never set.
        sharedPreferences.edit().putString(ACTIVE_GROUP_ID, groupId != null ? groupId : "").apply();
    }

    /** Returns the active group id, or "" if none has been set yet. */
    public String getActiveGroupId() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(ACTIVE_GROUP_ID, "");
    }

    /** Persist the active group's display name. */
    public void saveActiveGroupName(String groupName) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        sharedPreferences.edit().putString(ACTIVE_GROUP_NAME, groupName != null ? groupName : "").apply();
    }

    public String getActiveGroupName() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(ACTIVE_GROUP_NAME, "");
    }

    /** Persist the active group's mode. */
    public void saveActiveGroupMode(String groupMode) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        sharedPreferences.edit().putString(ACTIVE_GROUP_MODE, groupMode != null ? groupMode : "").apply();
    }

    public String getActiveGroupMode() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(ACTIVE_GROUP_MODE, "");
    }

    /** Persist the active group's service type. */
    public void saveActiveGroupServiceType(String serviceType) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        sharedPreferences.edit().putString(ACTIVE_GROUP_SERVICE_TYPE, serviceType != null ? serviceType : "").apply();
    }

    public String getActiveGroupServiceType() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(ACTIVE_GROUP_SERVICE_TYPE, "");
    }

    /** Persist the active group's default unit. */
    public void saveActiveGroupDefaultUnit(String defaultUnit) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        sharedPreferences.edit().putString(ACTIVE_GROUP_DEFAULT_UNIT, defaultUnit != null ? defaultUnit : "").apply();
    }

    public String getActiveGroupDefaultUnit() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(ACTIVE_GROUP_DEFAULT_UNIT, "");
    }

    /** Persist the viewer's role in the active group. */
    public void saveActiveGroupRole(String role) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        sharedPreferences.edit().putString(ACTIVE_GROUP_ROLE, role != null ? role : "").apply();
    }

    public String getActiveGroupRole() {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sharedPreferences.getString(ACTIVE_GROUP_ROLE, "");
    }

    // ---- Per-group meta cache ----
    // Each group's mode, service_type, and default_unit are stored under separate keys.
    //
    // Keys: gm_mode_<groupId>, gm_type_<groupId>, gm_unit_<groupId>

    private String groupMetaKey(String groupId, String field) {
        // Example: groupId "42" with field "mode" gives "gm_mode_42". The field tokens used are
        // "mode", "type" and "unit", and callers pass ids that are already trimmed.
        return "gm_" + field + "_" + groupId;
    }

    /**
     * Null or blank ids return "" without reading the file. The id is trimmed the same way
     * saveGroupMeta trims it, so " 42 " and "42" read the same key.
     */
    private String getGroupMetaField(String groupId, String field) {
        if (groupId == null || groupId.trim().isEmpty()) return "";
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sp.getString(groupMetaKey(groupId.trim(), field), "");
    }

    /** Persist per-group mode, service type, and default unit in a single write. */
    public void saveGroupMeta(String groupId, String mode, String serviceType, String defaultUnit) {
        // A null or blank id writes nothing, so no key with an empty id suffix such as "gm_mode_"
        // is ever created.
        if (groupId == null || groupId.trim().isEmpty()) return;
        String id = groupId.trim();
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // All three keys go through one editor and one apply, so they are saved together; nulls
        // are stored as "" and so read back as not cached.
        sp.edit()
                .putString(groupMetaKey(id, "mode"), mode != null ? mode : "")
                .putString(groupMetaKey(id, "type"), serviceType != null ? serviceType : "")
                .putString(groupMetaKey(id, "unit"), defaultUnit != null ? defaultUnit : "")
                .apply();
    }

    /**
     * The tokens passed here must match those written by saveGroupMeta, or the lookup misses and
     * returns "".
     */
    public String getCachedGroupMode(String groupId) { return getGroupMetaField(groupId, "mode"); }
    public String getCachedGroupServiceType(String groupId) { return getGroupMetaField(groupId, "type"); }
    public String getCachedGroupDefaultUnit(String groupId) { return getGroupMetaField(groupId, "unit"); }

    /** Copy the non-empty cached meta of a group into the active slots. */
    public void applyCachedGroupMeta(String groupId) {
        // Only non-empty cached values overwrite the active slots: with a cached mode but empty
        // type and unit, only the active mode changes and the other two keep their old values. The
        // active id, name and role are not touched and must be set separately, and each save below
        // is its own apply.
        if (groupId == null || groupId.trim().isEmpty()) return;
        String mode = getCachedGroupMode(groupId);
        if (mode != null && !mode.isEmpty()) saveActiveGroupMode(mode);
        String type = getCachedGroupServiceType(groupId);
        if (type != null && !type.isEmpty()) saveActiveGroupServiceType(type);
        String unit = getCachedGroupDefaultUnit(groupId);
        if (unit != null && !unit.isEmpty()) saveActiveGroupDefaultUnit(unit);
    }

    // ---- Plan data ----

    /** Persist the number of groups in use. */
    public void saveGroupsUsed(int count) {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // No bounds are checked; zero, negative or any other int is stored as given.
        sp.edit().putInt(GROUPS_USED, count).apply();
    }

    public int getGroupsUsed() {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        return sp.getInt(GROUPS_USED, 0);
    }

    /** Persist the maximum number of groups the user may create. Default 5. */
    public void saveGroupsLimit(int limit) {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        sp.edit().putInt(GROUPS_LIMIT, limit).apply();
    }

    public int getGroupsLimit() {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // 5 is returned until a limit has been saved, and again after clearSession.
        return sp.getInt(GROUPS_LIMIT, 5);
    }

    /** Persist the member-per-group limit from the plan. Default 10. */
    public void saveMembersLimit(int limit) {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        sp.edit().putInt(MEMBERS_LIMIT, limit).apply();
    }

    public int getMembersLimit() {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // 10 is returned until a limit has been saved, and again after clearSession.
        return sp.getInt(MEMBERS_LIMIT, 10);
    }

    /** Persist whether the user is allowed to create another group. Default true. */
    public void saveCanCreateGroup(boolean canCreate) {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        sp.edit().putBoolean(CAN_CREATE_GROUP, canCreate).apply();
    }

    public boolean getCanCreateGroup() {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // Returns true when nothing is stored, so a missing flag and a stored true look the same;
        // hasCanCreateGroupFlag tells them apart.
        return sp.getBoolean(CAN_CREATE_GROUP, true);
    }

    /** True if a can_create_group flag has ever been stored. */
    public boolean hasCanCreateGroupFlag() {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // contains reports presence only, so a stored false still counts as a flag.
        return sp.contains(CAN_CREATE_GROUP);
    }

    /** Wipe all prefs on logout, keeping the language preference and any stored FCM token. */
    public void clearSession() {
        SharedPreferences sp = mcontext.getSharedPreferences(NameSharePref, MODE_PRIVATE);
        // Both values are read before the clear because it wipes them; a never-set language comes
        // back as "en" and is then stored explicitly.
        String preservedLanguage = sp.getString(LANGUAGE, "en");
        String preservedToken = sp.getString(FCM_TOKEN, "NA");
        SharedPreferences.Editor editor = sp.edit();
        // The editor applies clear before any put on the same editor, whatever the call order, so
        // the puts below survive it.
        editor.clear();
        editor.putString(LANGUAGE, preservedLanguage);
        // "NA" is the getter default, so an absent token stays absent instead of being saved as
        // the text "NA"; a stored token whose value is exactly "NA" is dropped as well.
        if (preservedToken != null && !"NA".equals(preservedToken)) {
            editor.putString(FCM_TOKEN, preservedToken);
        }
        // Everything else is gone after this, including the profile, password, active group,
        // per-group gm_ keys, plan figures and sort choices, so their getters fall back to their
        // defaults.
        editor.apply();
    }

}
