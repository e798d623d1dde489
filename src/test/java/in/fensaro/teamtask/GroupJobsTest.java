package in.fensaro.teamtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.fragment.AsigntoTeamFragment;
import in.fensaro.teamtask.fragment.GroupDetailFragment;
import in.fensaro.teamtask.fragment.WorkspaceMenuFragment;

import java.time.LocalDate;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Groups, the team hub, members, workspaces and the daily service workspace, from the app's start
 * (home -> Team Task -> the workspace menu). A tall screen keeps every row of a list laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupJobsTest extends AppTestBase {

    private MainContainer home;

    /** The phone's contacts as the system's contacts provider serves them (phones and emails). */
    public static class Contacts extends ContentProvider {
        static String[][] people = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            for (int i = 0; i < people.length; i++) {
                if (phones) c.addRow(new Object[]{i, people[i][0], people[i][1]});
                else if (people[i].length > 2) c.addRow(new Object[]{i, people[i][2]});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- setup that the server holds before the user acts ----

    private static String uid(JsonObject user) {
        return user.get("userID").getAsString();
    }

    /** A group the owner made earlier; a service group when a type is given. */
    private String group(JsonObject owner, String name, String type) {
        String id = api("api_create_group", "name", name, "userID", uid(owner), "orgID", "1", "timezone", "UTC")
                .get("group_id").getAsString();
        if (type != null) {
            api("api_setup_service_group", "userID", uid(owner), "group_id", id, "group_mode", "service",
                    "service_type", type, "default_unit", type.equals("milk") ? "liter" : "copy");
        }
        return id;
    }

    private void join(String group, JsonObject owner, String email) {
        JsonObject r = api("api_add_group_member", "group_id", group, "admin_userID", uid(owner), "member_email", email,
                "member_mobile", "");
        assertEquals(r.toString(), "success", r.get("status").getAsString());
    }

    private void subscriber(String group, JsonObject owner, String name, String mobile, String order, String rate) {
        api("api_add_subscriber", "userID", uid(owner), "group_id", group, "display_name", name, "member_mobile", mobile,
                "member_email", "", "address_note", "", "route_order", order, "rate_per_unit", rate);
    }

    private String sid(String name) {
        return server.store.table("service_subscribers").stream().filter(b -> b.get("display_name").equals(name))
                .findFirst().get().get("subscriber_id").toString();
    }

    /** A day's deliveries saved earlier: name, slot, quantity, ... */
    private void logs(String group, JsonObject owner, String day, String... entries) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < entries.length; i += 3) {
            json.append(i > 0 ? "," : "").append("{\"subscriber_id\":\"").append(sid(entries[i]))
                    .append("\",\"delivery_slot\":\"").append(entries[i + 1]).append("\",\"quantity\":\"")
                    .append(entries[i + 2]).append("\"}");
        }
        api("api_batch_service_logs", "userID", uid(owner), "group_id", group, "log_date", day, "logs_json", json + "]");
    }

    private String members(String group) {
        return server.store.table("group_members").stream().filter(m -> m.get("group_id").equals(group))
                .map(m -> server.store.user(m.get("userID").toString()).fullName).collect(Collectors.joining(","));
    }

    // ---- driving the app ----

    /** Launches to home (afresh: what the last run started is left behind) and taps the Team Task tile. */
    private void teamTask(JsonObject user) {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        home = home(user);
        click(home.findViewById(R.id.layTeamTask));
    }

    /** Team Task -> All my groups -> the group's row. */
    private void openGroup(JsonObject user, String name) {
        teamTask(user);
        click(withText(frame(), "All my groups"));
        click(row(R.id.rvGroups, name));
    }

    /** As the owner: the group's row -> Team overview (the hub), or the group workspace. */
    private void ownerOpens(JsonObject owner, String name, String choice) {
        openGroup(owner, name);
        click(withText(view(alert()), choice));
        Class<?> want = choice.equals("Team overview") ? GroupDetailFragment.class : WorkspaceMenuFragment.class;
        waitUntil(() -> want.isInstance(shown(home)));
    }

    private Fragment fragment() {
        return shown(home);
    }

    private View frame() {
        return shown(home).requireView();
    }

    /** The app's own (non-progress) dialog that shows now. */
    private AlertDialog alert() {
        waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        return (AlertDialog) dialog();
    }

    private static View view(android.app.Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Waits until the frame's list (by id) shows this text, then gives the list's texts. */
    private String list(int list, String text) {
        waitUntil(() -> frame().findViewById(list) != null && texts(frame().findViewById(list)).contains(text));
        return texts(frame().findViewById(list));
    }

    /** The row of the frame's list that shows this text. */
    private View row(int list, String text) {
        list(list, text);
        View v = withText(frame().findViewById(list), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private void submit(AlertDialog d) {
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    private void back() {
        home.onBackPressed();
        idle();
    }

    /** In the open groups list's create dialog: name, type (service with a type position, or tasks), Submit. */
    private void createGroup(String name, int serviceType) {
        AlertDialog d = alert();
        type(view(d), R.id.etGroupName, name);
        if (serviceType >= 0) {
            click(d.findViewById(R.id.rbService));
            ((Spinner) d.findViewById(R.id.spServiceType)).setSelection(serviceType);
        }
        submit(d);
    }

    private long groups(JsonObject owner) {
        return server.store.table("groups").stream().filter(g -> g.get("owner").equals(uid(owner))).count();
    }

    // ---- 1. create a group ----

    @Test
    public void createGroup() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        teamTask(asha);
        click(withText(frame(), "Create new group"));
        createGroup("Morning Milk", 0);
        waitToast("Group created");
        assertEquals("My groups\nMorning Milk\n1 members · Milk", list(R.id.rvGroups, "Morning Milk"));
        Map<String, Object> g = server.store.table("groups").get(0);
        assertEquals("service milk liter", g.get("group_mode") + " " + g.get("service_type") + " " + g.get("default_unit"));
    }

    @Test
    public void createGroupRules() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        for (int i = 1; i <= 4; i++) group(asha, "Crew " + i, null);
        teamTask(asha);
        click(withText(frame(), "All my groups"));
        list(R.id.rvGroups, "Crew 4");
        click(withText(frame(), "Create group"));
        createGroup("  ", -1);
        assertEquals("Enter a group name", toast());
        assertEquals(4, groups(asha));

        click(withText(frame(), "Create group"));
        createGroup("Site Crew", -1);
        list(R.id.rvGroups, "Site Crew");
        assertEquals(5, groups(asha));
        // The limit is reached; the status this screen holds is from the start, the server refuses.
        click(withText(frame(), "Create group"));
        createGroup("Sixth", -1);
        waitToast("Group limit reached: you can own 5 groups");
        assertEquals(5, groups(asha));

        // From a fresh start the app knows the limit: the paywall shows, no create dialog.
        teamTask(asha);
        click(withText(frame(), "Create new group"));
        AlertDialog paywall = alert();
        assertEquals("Subscription required\nYour plan does not allow more groups\nOK", texts(view(paywall)));

        // An expired trial refuses even the first group; only the test's own admin call makes one paid.
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        post("/admin/subscription", "userID", uid(ravi), "trial_end", LocalDate.now().minusDays(1).toString());
        teamTask(ravi);
        click(withText(frame(), "Create new group"));
        assertTrue(texts(view(alert())).contains("Your plan does not allow more groups"));
        assertEquals(0, groups(ravi));
        post("/admin/subscription", "userID", uid(ravi), "subscription_status", "active");
        teamTask(ravi);
        click(withText(frame(), "Create new group"));
        createGroup("Ravi Papers", 1);
        waitToast("Group created");
        assertEquals("My groups\nRavi Papers\n1 members · Newspaper", list(R.id.rvGroups, "Ravi Papers"));
    }
}
