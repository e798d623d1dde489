package in.fensaro.teamtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.fragment.AsigntoTeamFragment;
import in.fensaro.teamtask.fragment.GroupDetailFragment;
import in.fensaro.teamtask.fragment.GroupsFragment;
import in.fensaro.teamtask.fragment.WorkspaceMenuFragment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * Groups, the team hub, members, workspaces and the daily service workspace, from the app's start
 * (home -> Team Task -> the workspace menu). A tall screen keeps every row of a list laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupJobsTest extends AppTestBase {

    private MainContainer home;

    // ---- setup that the server holds before the user acts ----

    /** A group the owner made earlier; a service group when a type is given. */
    private String group(JsonObject owner, String name, String type) {
        String id = api("api_create_group", "name", name, "userID", id(owner), "orgID", "1", "timezone", "UTC")
                .get("group_id").getAsString();
        if (type != null) {
            api("api_setup_service_group", "userID", id(owner), "group_id", id, "group_mode", "service",
                    "service_type", type, "default_unit", type.equals("milk") ? "liter" : "copy");
        }
        return id;
    }

    private void join(String group, JsonObject owner, String email) {
        JsonObject r = api("api_add_group_member", "group_id", group, "admin_userID", id(owner), "member_email", email,
                "member_mobile", "");
        assertEquals(r.toString(), "success", r.get("status").getAsString());
    }

    private void subscriber(String group, JsonObject owner, String name, String mobile, String order, String rate) {
        api("api_add_subscriber", "userID", id(owner), "group_id", group, "display_name", name, "member_mobile", mobile,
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
        api("api_batch_service_logs", "userID", id(owner), "group_id", group, "log_date", day, "logs_json", json + "]");
    }

    private String members(String group) {
        return server.store.table("group_members").stream().filter(m -> m.get("group_id").equals(group))
                .map(m -> server.store.user(m.get("userID").toString()).fullName).collect(Collectors.joining(","));
    }

    // ---- driving the app ----

    /**
     * Launches to home (afresh: what the last run started is left behind), lets its start-up calls
     * (the subscription status among them) answer, and taps the Team Task tile.
     */
    private void teamTask(JsonObject user) {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        home = home(user);
        replies();
        click(home.findViewById(R.id.layTeamTask));
    }

    /** Team Task -> All my groups -> the group's row. */
    private void openGroup(JsonObject user, String name) {
        teamTask(user);
        click(withText(frame(), "All my groups"));
        click(row(R.id.rvGroups, name));
        replies();
    }

    /** As the owner: the group's row -> Team overview (the hub), or the group workspace. */
    private void ownerOpens(JsonObject owner, String name, String choice) {
        openGroup(owner, name);
        pick(alert(), choice);
        Class<?> want = choice.equals("Team overview") ? GroupDetailFragment.class : WorkspaceMenuFragment.class;
        waitUntil(() -> want.isInstance(shown(home)));
        replies();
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
        return row(frame().findViewById(list), text);
    }

    private static View row(View list, String text) {
        View v = withText(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps what shows this text: the view itself or the tile around it that takes the tap. */
    private void tap(String text) {
        View v = withText(frame(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        replies();
        click(v);
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the item of the dialog's list that shows this text. */
    private void pick(AlertDialog d, String item) {
        ListView items = d.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + texts(view(d)));
    }

    /** The user has granted every permission the app asks for (contacts among them). */
    private void grantAll() {
        try {
            shadowOf(app()).grantPermissions(app().getPackageManager().getPackageInfo(app().getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the system's permission prompt that the app's permission screen (started last) raises. */
    private void answerPrompt(boolean grant) {
        Activity prompt = next();
        ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app()).grantPermissions(asked.requestedPermissions);
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
    }

    private void submit(AlertDialog d) {
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    private void back() {
        replies();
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

    /** The user leaves the screen while the endpoint's next request is under way. */
    private void leavesDuring(String name, StubServer.Handler answer) {
        meanwhile(name, answer, home::onBackPressed);
    }

    private long groups(JsonObject owner) {
        return server.store.table("groups").stream().filter(g -> g.get("owner").equals(id(owner))).count();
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

        // Left before the replies: the group is still made, and set up as a service.
        leavesDuring("api_create_group", null);
        click(withText(frame(), "Create group"));
        createGroup("Evening Papers", 1);
        replies();
        assertTrue(fragment() instanceof WorkspaceMenuFragment);
        g = server.store.table("groups").get(1);
        assertEquals("Evening Papers service newspaper copy", g.get("name") + " " + g.get("group_mode") + " "
                + g.get("service_type") + " " + g.get("default_unit"));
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
        // The status the app holds is from its start (four groups): the dialog opens, the server refuses.
        click(withText(frame(), "Create group"));
        createGroup("Sixth", -1);
        waitToast("Group limit reached: you can own 5 groups");
        assertEquals(5, groups(asha));

        // From a fresh start the app knows the limit: the paywall shows, no create dialog.
        teamTask(asha);
        click(withText(frame(), "Create new group"));
        AlertDialog paywall = alert();
        assertEquals("Subscription required\nYour plan does not allow more groups\nOK", texts(view(paywall)));
        submit(paywall);

        // An expired trial refuses even the first group; only the test's own admin call makes one paid.
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        post("/admin/subscription", "userID", id(ravi), "trial_end", LocalDate.now().minusDays(1).toString());
        teamTask(ravi);
        click(withText(frame(), "Create new group"));
        paywall = alert();
        assertTrue(texts(view(paywall)).contains("Your plan does not allow more groups"));
        submit(paywall);
        assertEquals(0, groups(ravi));
        post("/admin/subscription", "userID", id(ravi), "subscription_status", "active");
        teamTask(ravi);
        click(withText(frame(), "Create new group"));
        createGroup("Ravi Papers", 1);
        waitToast("Group created");
        assertEquals("My groups\nRavi Papers\n1 members · Newspaper", list(R.id.rvGroups, "Ravi Papers"));

        // The request fails after the user has left: the menu is back and nothing fails.
        leavesDuring("api_create_group", req -> "down");
        click(withText(frame(), "Create group"));
        createGroup("Ravi Crew", -1);
        replies();
        assertTrue(fragment() instanceof WorkspaceMenuFragment);
        assertEquals(1, groups(ravi));
    }

    // ---- 2. list groups ----

    @Test
    public void listGroups() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        join(group(asha, "Morning Milk", "milk"), asha, "ravi@example.com");
        group(asha, "Site Crew", null);
        join(group(ravi, "Ravi Papers", "newspaper"), ravi, "asha@example.com");
        teamTask(asha);
        // Left before the list arrives: the menu is back and nothing fails.
        leavesDuring("api_list_my_groups", null);
        click(withText(frame(), "All my groups"));
        replies();
        assertTrue(fragment() instanceof WorkspaceMenuFragment);
        click(withText(frame(), "All my groups"));
        assertEquals("My groups\nMorning Milk\n2 members · Milk\nMy groups\nSite Crew\n1 members · Tasks\n"
                + "Joined groups\nRavi Papers\nOwner: Ravi Kumar · Newspaper", list(R.id.rvGroups, "Ravi Papers"));
        click(row(R.id.rvGroups, "Ravi Papers"));
        // A joined group's row opens its team hub.
        waitUntil(() -> fragment() instanceof GroupDetailFragment && texts(frame()).contains("Created by Ravi Kumar"));
        assertTrue(texts(frame()).startsWith("Ravi Papers\nNewspaper\nCreated by Ravi Kumar\n2 members"));
        // An owned group's row offers the hub or the group workspace; the workspace menu shows that group.
        back();
        // Left at once, before the hub's replies arrive: the list is back and nothing fails.
        row(R.id.rvGroups, "Ravi Papers").performClick();
        home.onBackPressed();
        settle();
        assertTrue(fragment() instanceof GroupsFragment);
        click(row(R.id.rvGroups, "Morning Milk"));
        pick(alert(), "Open group workspace");
        waitUntil(() -> fragment() instanceof WorkspaceMenuFragment);
        assertEquals("Workspace: Morning Milk", texts(frame().findViewById(R.id.tvWorkspaceTitle)));
        waitUntil(() -> texts(frame()).contains("Today's log"));
    }

    // ---- 3. team hub ----

    @Test
    public void teamHub() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        register("Meena Iyer", "meena@example.com", "9876500003");
        String crew = group(asha, "Site Crew", null);
        join(crew, asha, "ravi@example.com");
        api("api_inserttask", "userID", id(asha), "orgID", "1", "group_id", crew, "title", "Fix the gate",
                "task_detail", "", "allocated_to", id(ravi), "timezone", "UTC", "deadline_time", "");
        ownerOpens(asha, "Site Crew", "Team overview");
        assertEquals("Asha Rao\nOwner\nMobile: 9876500001\nasha@example.com\nRemove\n"
                + "Ravi Kumar\nMember\nMobile: 9876500002\nravi@example.com\nRemove", list(R.id.rvMembers, "Ravi Kumar"));
        // A member's row opens their task history.
        click(row(R.id.rvMembers, "Ravi Kumar"));
        assertTrue(fragment() instanceof AsigntoTeamFragment);
        waitUntil(() -> texts(frame()).contains("Fix the gate"));
        assertTrue(texts(frame()).contains("Assigned To : Ravi Kumar"));
        back();

        // By email: a registered user joins, an unknown address is kept as a pending invite.
        addByEmail("meena@example.com");
        waitToast("Member added");
        list(R.id.rvMembers, "Meena Iyer");
        addByEmail("dev@example.com");
        assertTrue(list(R.id.rvMembers, "dev@example.com").endsWith("dev@example.com\nPending\nPending invite: dev@example.com\nRemove"));
        assertEquals("Asha Rao,Ravi Kumar,Meena Iyer", members(crew));
        assertEquals("dev@example.com", server.store.table("group_invites").get(0).get("email"));

        // Remove a member (confirmed).
        click(row(R.id.rvMembers, "Ravi Kumar").findViewById(R.id.btnRemoveMember));
        AlertDialog confirm = alert();
        assertTrue(texts(view(confirm)).startsWith("Remove this member from the group?"));
        submit(confirm);
        waitToast("Member removed");
        waitUntil(() -> !texts(frame().findViewById(R.id.rvMembers)).contains("Ravi Kumar"));
        assertEquals("Asha Rao,Meena Iyer", members(crew));
    }

    /** The hub's Add member by email dialog, typed and submitted. */
    private void addByEmail(String email) {
        click(withText(frame(), "Add member by email"));
        AlertDialog d = alert();
        ((EditText) ((android.view.ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(email);
        submit(d);
        waitUntil(() -> !d.isShowing());
    }

    @Test
    public void teamHubAddFromContacts() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        register("Kiran Shah", "kiran@example.com", "9876500004");
        String milk = group(asha, "Morning Milk", "milk");
        PhoneContacts.serve(new String[]{"Kiran Shah", "+91 98765 00004", "Kiran@Example.com"},
                new String[]{"Dev Patel", "98765-00005"}, new String[]{"Me", "9876500001"});
        grantAll();
        ownerOpens(asha, "Morning Milk", "Team overview");
        list(R.id.rvMembers, "Asha Rao");
        click(withText(frame(), "Add from contacts"));
        AlertDialog picker = alert();
        View rv = picker.findViewById(R.id.rvContacts);
        waitUntil(() -> texts(rv).contains("Dev Patel") && texts(rv).contains("Kiran Shah") && !texts(rv).contains("Me"));
        ((EditText) picker.findViewById(R.id.edtContactSearch)).setText("dev");
        idle();
        assertEquals("Dev Patel\n9876500005", texts(rv));
        click(row(rv, "Dev Patel"));
        ((EditText) picker.findViewById(R.id.edtContactSearch)).setText("");
        idle();
        click(row(rv, "Kiran Shah"));
        submit(picker);
        waitToast("Added 2 of 2 contacts");
        String shown = list(R.id.rvMembers, "Dev Patel");
        assertTrue(shown, shown.contains("Kiran Shah\nMember\nMobile: 9876500004"));
        assertTrue(shown, shown.contains("Dev Patel\nPending\nMobile: 9876500005\nPending invite: 9876500005"));
        assertEquals("Asha Rao,Kiran Shah", members(milk));
        assertEquals("9876500005", server.store.table("group_invites").get(0).get("mobile"));
        // In a service group the added contacts are its subscribers too.
        waitUntil(() -> server.store.table("service_subscribers").size() == 2);
    }

    @Test
    public void teamHubRules() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        String crew = group(asha, "Site Crew", null);
        JsonObject worker = null;
        for (int i = 2; i <= 8; i++) {
            worker = register("Worker " + i, "w" + i + "@example.com", "98765000" + (10 + i));
            join(crew, asha, "w" + i + "@example.com");
        }
        ownerOpens(asha, "Site Crew", "Team overview");
        addByEmail("kavi@example.org");
        addByEmail("nila@example.org");
        list(R.id.rvMembers, "nila@example.org");
        // A pending invite has no task history yet.
        click(row(R.id.rvMembers, "kavi@example.org"));
        assertEquals("This member has not joined TeamTask yet", toast());
        // Ten with the invites: the member limit shows the paywall instead of the dialog.
        click(withText(frame(), "Add member by email"));
        AlertDialog paywall = alert();
        assertEquals("Subscription required\nYour plan does not allow more members\nOK", texts(view(paywall)));
        submit(paywall);
        // Removing one pending invite (on the device) leaves the other.
        click(row(R.id.rvMembers, "kavi@example.org").findViewById(R.id.btnRemoveMember));
        waitToast("Member removed");
        waitUntil(() -> !texts(frame().findViewById(R.id.rvMembers)).contains("kavi@example.org"));
        assertTrue(list(R.id.rvMembers, "nila@example.org").contains("nila@example.org\nPending"));
        // Contacts need the permission; taken back in the system's settings and declined, nothing opens.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_CONTACTS);
        click(withText(frame(), "Add from contacts"));
        answerPrompt(false);
        assertEquals("Contacts permission denied", toast());

        // A member sees the team but cannot add or remove.
        openGroup(worker, "Site Crew");
        String hub = list(R.id.rvMembers, "Worker 8");
        assertFalse(hub.contains("Remove") || texts(frame()).contains("Add member by email")
                || texts(frame()).contains("Add from contacts"));

        // Once the trial has expired, no member can be added.
        post("/admin/subscription", "userID", id(asha), "trial_end", LocalDate.now().minusDays(1).toString());
        ownerOpens(asha, "Site Crew", "Team overview");
        list(R.id.rvMembers, "Worker 8");
        click(withText(frame(), "Add member by email"));
        assertTrue(texts(view(alert())).contains("Your plan does not allow more members"));
    }

    // ---- 4. workspace menu ----

    /** The hub's Open group workspace: the group's workspace menu, once it has read the group. */
    private String openWorkspace() {
        click(withText(frame(), "Open group workspace"));
        waitUntil(() -> fragment() instanceof WorkspaceMenuFragment && frame().findViewById(R.id.layServiceSection) != null);
        replies();
        return texts(frame());
    }

    @Test
    public void workspaceMenu() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        join(group(asha, "Morning Milk", "milk"), asha, "ravi@example.com");
        teamTask(asha);
        assertFalse(texts(frame()).contains("Daily service"));
        // Assigned to team: pick one of the user's groups, which opens its hub.
        tap("Assigned to team");
        pick(alert(), "Morning Milk");
        waitUntil(() -> fragment() instanceof GroupDetailFragment);
        list(R.id.rvMembers, "Ravi Kumar");
        assertEquals("Workspace: Morning Milk\nManage group members\nCreate new group\nAll my groups\nDaily service\n"
                + "Today's log\nSubscribers\nMonthly reports\nTasks\nAssign new task\nMy tasks\nCheck schedule\n"
                + "Assigned to team\nOverdue", openWorkspace());
        // A member of the service group sees My account and the reports.
        openGroup(ravi, "Morning Milk");
        assertTrue(openWorkspace().contains("Daily service\nMonthly reports\nMy account\nTasks"));
    }

    @Test
    public void workspaceMenuRules() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        teamTask(asha);
        tap("Assigned to team");
        waitToast("You have no teams yet. Create a group first.");
        // A tasks group's workspace has no daily service section.
        group(asha, "Site Crew", null);
        ownerOpens(asha, "Site Crew", "Open group workspace");
        assertTrue(texts(frame()).startsWith("Workspace: Site Crew\nManage group members\nCreate new group\nAll my groups\n"
                + "Assign new task"));
    }

    // ---- 5-8. the daily service workspace ----

    private JsonObject asha;
    private String milk;

    /** Asha's milk round with Gopal (route 1, 50 a liter) and Lakshmi (route 2, 60 a liter). */
    private void milkRound() {
        asha = register("Asha Rao", "asha@example.com", "9876500001");
        milk = group(asha, "Morning Milk", "milk");
        subscriber(milk, asha, "Lakshmi", "9876500021", "2", "60");
        subscriber(milk, asha, "Gopal", "9876500022", "1", "50");
    }

    /** The owner: Team Task -> All my groups -> the round -> Open group workspace -> the tile. */
    private void ownerTile(String tile) {
        ownerOpens(asha, "Morning Milk", "Open group workspace");
        waitUntil(() -> texts(frame()).contains(tile));
        tap(tile);
    }

    @Test
    public void subscribers() {
        milkRound();
        register("Meena Iyer", "meena@example.com", "9876500003");
        ownerTile("Subscribers");
        assertEquals("Gopal\n9876500022 · Pending\nRate: ₹50.00 per liter\nLakshmi\n9876500021 · Pending\n"
                + "Rate: ₹60.00 per liter", list(R.id.rvSubscribers, "Lakshmi"));
        click(withText(frame(), "Add subscriber"));
        AlertDialog add = alert();
        type(view(add), R.id.etSubscriberName, "Meena Iyer");
        type(view(add), R.id.etSubscriberMobile, "9876500003");
        type(view(add), R.id.etSubscriberRate, "55");
        submit(add);
        waitToast("Subscriber added");
        assertTrue(list(R.id.rvSubscribers, "Meena").startsWith("Meena Iyer\n9876500003\nRate: ₹55.00 per liter\nGopal"));
        Map<String, Object> b = server.store.table("service_subscribers").get(2);
        assertEquals("Meena Iyer 9876500003 55 0", b.get("display_name") + " " + b.get("mobile") + " "
                + b.get("rate_per_unit") + " " + b.get("route_order"));

        // The screen is left before the add fails: the menu is back and nothing fails.
        click(withText(frame(), "Add subscriber"));
        add = alert();
        type(view(add), R.id.etSubscriberName, "Ravi Kumar");
        leavesDuring("api_add_subscriber", req -> "down");
        submit(add);
        replies();
        assertTrue(fragment() instanceof WorkspaceMenuFragment);
        assertEquals(3, server.store.table("service_subscribers").size());
    }

    @Test
    public void todaysLog() {
        milkRound();
        ownerTile("Today's log");
        String today = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(new Date());
        String rows = list(R.id.rvTodayLog, "Lakshmi");
        assertTrue(rows, rows.startsWith("Gopal\nMobile: 9876500022\nRate: 50 per liter\nMorning delivery\nQuantity"));
        assertEquals(today, texts(frame().findViewById(R.id.tvLogDate)));
        View gopal = row(R.id.rvTodayLog, "Gopal"), lakshmi = row(R.id.rvTodayLog, "Lakshmi");
        type(gopal, R.id.etMorningQty, "2");
        type(lakshmi, R.id.etEveningQty, "1.5");
        type(lakshmi, R.id.etEveningExtra, "left at the gate");
        click(frame().findViewById(R.id.btnSaveAll));
        waitToast("Saved");
        String day = LocalDate.now().toString();
        assertEquals(day + " Gopal morning 2 100, " + day + " Lakshmi evening 1.5 90", server.store.table("service_logs")
                .stream().map(l -> l.get("log_date") + " " + (l.get("subscriber_id").equals(sid("Gopal")) ? "Gopal " : "Lakshmi ")
                        + l.get("delivery_slot") + " " + l.get("quantity") + " " + l.get("amount")).collect(Collectors.joining(", ")));
        // The previous day is empty; the next brings back what the server holds for today.
        tap("Previous day");
        replies();
        assertFalse(texts(frame().findViewById(R.id.tvLogDate)).equals(today));
        assertEquals("Quantity", texts(row(R.id.rvTodayLog, "Gopal").findViewById(R.id.etMorningQty)));
        tap("Next day");
        replies();
        assertEquals(today, texts(frame().findViewById(R.id.tvLogDate)));
        assertEquals("2", texts(row(R.id.rvTodayLog, "Gopal").findViewById(R.id.etMorningQty)));
        lakshmi = row(R.id.rvTodayLog, "Lakshmi");
        assertEquals("1.5\nleft at the gate", texts(lakshmi.findViewById(R.id.etEveningQty)) + "\n"
                + texts(lakshmi.findViewById(R.id.etEveningExtra)));
    }

    /**
     * A day's save is sent under that day in ASCII digits, in a locale with its own digits too; a day
     * that did not load saves nothing; the screen is left before a save's or a load's reply.
     */
    @Test
    public void todaysLogDays() {
        milkRound();
        ownerOpens(asha, "Morning Milk", "Open group workspace");
        inMarathi(() -> {
            tap("Today's log");
            type(row(R.id.rvTodayLog, "Gopal"), R.id.etMorningQty, "2");
            click(frame().findViewById(R.id.btnSaveAll));
            waitToast("Saved");
        });
        String day = LocalDate.now().toString();
        assertEquals(day, server.store.table("service_logs").get(0).get("log_date"));

        type(row(R.id.rvTodayLog, "Lakshmi"), R.id.etEveningQty, "1");
        leavesDuring("api_batch_service_logs", null);
        click(frame().findViewById(R.id.btnSaveAll));
        replies();
        assertTrue(fragment() instanceof WorkspaceMenuFragment);
        assertEquals(2, server.store.table("service_logs").size());

        leavesDuring("api_list_subscribers", req -> "down");
        tap("Today's log");
        replies();
        assertTrue(fragment() instanceof WorkspaceMenuFragment);

        tap("Today's log");
        assertEquals("2", texts(row(R.id.rvTodayLog, "Gopal").findViewById(R.id.etMorningQty)));
        server.on("api_list_service_logs", req -> "down");
        tap("Next day");
        replies();
        click(frame().findViewById(R.id.btnSaveAll));
        assertEquals("No subscribers yet", toast());
        assertEquals(day + " " + day, server.store.table("service_logs").stream().map(l -> l.get("log_date").toString())
                .collect(Collectors.joining(" ")));
    }

    @Test
    public void reports() {
        milkRound();
        String day = LocalDate.now().toString(), lastMonth = LocalDate.now().minusMonths(1).toString();
        logs(milk, asha, day, "Gopal", "morning", "2", "Gopal", "evening", "1", "Lakshmi", "morning", "1.5");
        logs(milk, asha, lastMonth, "Gopal", "morning", "5");
        inMarathi(() -> ownerTile("Monthly reports"));
        String month = day.substring(0, 7);
        waitUntil(() -> texts(frame()).contains("Lakshmi"));
        assertEquals("Month: " + month + "\n\nTotal quantity: 4.5 liter\nTotal amount: ₹240.00\n"
                + "Gopal\n3 liter\nAmount: ₹150.00\nLakshmi\n1.5 liter\nAmount: ₹90.00",
                texts(frame()).substring(texts(frame()).indexOf("Month:")));
        type(frame(), R.id.etReportMonth, lastMonth.substring(0, 7));
        click(withText(frame(), "View"));
        waitUntil(() -> !texts(frame()).contains("Lakshmi"));
        assertTrue(texts(frame()).endsWith("Total quantity: 5 liter\nTotal amount: ₹250.00\nGopal\n5 liter\nAmount: ₹250.00"));

        // Left before the report fails: the menu is back and nothing fails.
        back();
        leavesDuring("api_service_report", req -> "down");
        tap("Monthly reports");
        replies();
        assertTrue(fragment() instanceof WorkspaceMenuFragment);
    }

    @Test
    public void myAccount() {
        milkRound();
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        join(milk, asha, "ravi@example.com");
        subscriber(milk, asha, "Ravi Kumar", "9876500002", "3", "50");
        String day = LocalDate.now().toString();
        logs(milk, asha, day, "Gopal", "morning", "2", "Ravi Kumar", "morning", "1", "Ravi Kumar", "evening", "0.5");
        openGroup(ravi, "Morning Milk");
        openWorkspace();
        inMarathi(() -> tap("My account"));
        list(R.id.rvMyLogs, "evening");
        assertEquals("Total quantity: 1.5 liter\nTotal amount: 75\n"
                + "Ravi Kumar · " + day + " · morning · 1 liter · ₹50.00\n"
                + "Ravi Kumar · " + day + " · evening · 0.5 liter · ₹25.00", texts(frame()));

        // Left before the replies: the menu is back and nothing fails.
        back();
        leavesDuring("api_service_report", null);
        tap("My account");
        replies();
        assertTrue(fragment() instanceof WorkspaceMenuFragment);
    }

    @Test
    public void serviceRules() {
        milkRound();
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        join(milk, asha, "ravi@example.com");
        group(asha, "Evening Papers", "newspaper");
        // A subscriber needs a name.
        ownerTile("Subscribers");
        list(R.id.rvSubscribers, "Lakshmi");
        click(withText(frame(), "Add subscriber"));
        AlertDialog add = alert();
        type(view(add), R.id.etSubscriberMobile, "9876500009");
        submit(add);
        assertEquals("Enter a name", toast());
        assertEquals(2, server.store.table("service_subscribers").size());
        // A day with nothing entered is not sent.
        back();
        tap("Today's log");
        list(R.id.rvTodayLog, "Lakshmi");
        click(frame().findViewById(R.id.btnSaveAll));
        assertEquals("Nothing to save", toast());
        assertTrue(server.store.table("service_logs").isEmpty());
        // A month the server cannot read shows no totals.
        back();
        tap("Monthly reports");
        waitUntil(() -> texts(frame()).contains("Total amount"));
        type(frame(), R.id.etReportMonth, "June");
        click(withText(frame(), "View"));
        waitUntil(() -> texts(frame()).endsWith("No deliveries yet"));
        // A round without subscribers has no log to keep.
        ownerOpens(asha, "Evening Papers", "Open group workspace");
        tap("Today's log");
        waitToast("No subscribers yet");
        // A member who is not a subscriber sees none of the round's deliveries.
        logs(milk, asha, LocalDate.now().toString(), "Gopal", "morning", "2");
        openGroup(ravi, "Morning Milk");
        openWorkspace();
        tap("My account");
        waitUntil(() -> texts(frame()).contains("Total quantity"));
        replies();
        assertEquals("Total quantity: 0 liter\nTotal amount: 0", texts(frame()));
    }
}
