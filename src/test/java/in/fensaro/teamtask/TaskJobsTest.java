/*
 * Drives the task screens end to end under Robolectric. Each test registers users and seeds
 * groups, tasks and chat straight through the server API, then taps through the real activities
 * and fragments, and checks both what the screens show and what the server holds afterwards. The
 * private helpers supply what the host cannot show: they answer the cropper and file picker with
 * canned results, set the date and time pickers, press dialog buttons, and deliver push messages
 * whose notification is then opened. List contents are read by binding every adapter position into
 * a fresh view holder, so rows off screen count too. Checks follow waitUntil or idle, so each runs
 * only once the screen has caught up.
 */
package in.fensaro.teamtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import droidninja.filepicker.FilePickerConst;

import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.firebase.FireBaseMessaging;
import in.fensaro.teamtask.fragment.AssignTaskFragment;
import in.fensaro.teamtask.fragment.FensaRoHomeFragment;
import in.fensaro.teamtask.fragment.GroupDetailFragment;
import in.fensaro.teamtask.util.ApiConfig;
import in.fensaro.teamtask.util.AppConstant;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The task jobs: assign, my tasks, task screens, chat, notes, reassign. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest extends AppTestBase {

    /** The user's My tasks screen (Team Task, then My task), once the task of that title shows. */
    private MainContainer myTasks(JsonObject user, String title) {
        // Both taps go through the home screen's fragments. The wait on the title means the
        // caller's row lookups find the task rather than a list that is still loading.
        MainContainer home = home(user);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layMyTask));
        waitUntil(() -> texts(screen(home)).contains(title));
        return home;
    }

    /** A 1x1 PNG, as a photo the user picks. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** What each of the list's rows shows, top to bottom, as a row bound for its position. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list, Function<View, T> read) {
        // A list with no adapter set fails with a NullPointerException at getItemCount, so callers
        // wait for the adapter before reading, as taskNotes does.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<T> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A new holder is created and bound for each position, so rows that are not laid out
            // on screen are read too. This code never adds these holders to the list.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(read.apply(h.itemView));
        }
        return out;
    }

    private static List<String> titles(RecyclerView list) {
        // Works only for adapters whose row layout has tvTite. A row without it makes findViewById
        // return null, and the cast text read throws.
        return rows(list, v -> ((TextView) v.findViewById(R.id.tvTite)).getText().toString());
    }

    /** A chat row: "me: text" on the user's side, "sender: text" on the other. */
    private static String message(View v) {
        // A visible laySender marks the row as the user's own message, giving for example "me: On
        // it". Otherwise the row gives the sender's name and body as "Name: text".
        return v.findViewById(R.id.laySender).getVisibility() == View.VISIBLE
                ? "me: " + ((TextView) v.findViewById(R.id.text_sent_message_body)).getText()
                : ((TextView) v.findViewById(R.id.text_message_name)).getText() + ": "
                + ((TextView) v.findViewById(R.id.text_message_body)).getText();
    }

    /** The row of a list that shows the text. */
    private static View row(View root, String text) {
        // withText finds the view showing the text. Climbing parents until the next parent is a
        // RecyclerView gives the row's item view, whose children include the row's buttons. Text
        // that is not inside a RecyclerView makes the climb fail with an exception instead of
        // returning.
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first view of that type under the root. */
    private static <T extends View> T first(View root, Class<T> type) {
        // Depth-first, pre-order search: the root is tested before its children, and the first
        // match down the earliest branch wins. Returns null when nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = first(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The text field of a dialog. */
    private static EditText field(Dialog d) {
        // Returns the first EditText in the dialog's window, or null if it has none. assignNewTask
        // waits for a non-null result before typing.
        return first(d.getWindow().getDecorView(), EditText.class);
    }

    /** Taps the item of the list dialog shown last. */
    private void choose(String item) {
        // Compares the string form of each item with the name sought, then clicks child i for
        // position i. These line up only while the list is unscrolled, so that child i is position
        // i.
        ListView list = first(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                // Lets the click handler and any screen change it starts run before the caller
                // checks the result.
                idle();
                return;
            }
        }
        // No item matched, so the test fails and names the item it looked for.
        throw new AssertionError("no item " + item);
    }

    /** Clicks a button of the dialog shown last. */
    private void press(int which) {
        Dialog d = dialog();
        // The app may show either an AndroidX or a platform AlertDialog, and each has its own
        // getButton. which is one of DialogInterface's BUTTON_ constants.
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which));
    }

    /** Answers the camera/cropper the host started: the user picks a photo, the cropper returns its copy. */
    private void takePhoto(Activity host) {
        // The host's latest startActivityForResult is taken as the cropper request. The cropper is
        // built from that same intent, so it runs with what the host asked for.
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // nanoTime gives each call its own URI, so every photo has its own freshly registered
        // stream.
        Uri picked = Uri.parse("content://media/photo" + System.nanoTime());
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PNG));
        // Hands the picked URI to the cropper as its picker's result. The cropper's own result
        // code and intent then go back to the host through the request the host made.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        shadowOf(host).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Clearing the started-activity queue keeps these intents from being returned by a later
        // next() or takePhoto.
        shadowOf(app()).clearNextStartedActivities();
        idle();
    }

    /** Answers the document picker the host started with a file the user picks. */
    private void pickDocument(Activity host, String name) throws Exception {
        // As in takePhoto, the host's latest request for a result is taken as the picker's. The
        // file is written to the cache dir first, so its URI points at real bytes.
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        File doc = new File(app().getCacheDir(), name);
        Files.write(doc.toPath(), "brief".getBytes());
        // The result carries the chosen files as an ArrayList of file URIs under
        // KEY_SELECTED_DOCS, with one entry here.
        ArrayList<Uri> docs = new ArrayList<>(Collections.singletonList(Uri.fromFile(doc)));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, docs));
        shadowOf(app()).clearNextStartedActivities();
        idle();
    }

    /** Picks a date, then a time, in the pickers the app shows. */
    private void pickDateTime(int year, int month, int day, int hour, int minute) {
        ((DatePickerDialog) dialog()).updateDate(year, month - 1, day);
        // DatePicker months are zero-based, hence month - 1: (2031, 5, 20) sets 20 May 2031. The
        // cast on the next line holds only because confirming the date brings up the time picker,
        // so the order date, then time, is required.
        press(DialogInterface.BUTTON_POSITIVE);
        ((TimePickerDialog) dialog()).updateTime(hour, minute);
        // Confirming the time is what fills the form's target. assignNewTask then expects
        // "2031-05-20 17:30:00" on the server.
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The user's tasks as the server lists them. */
    private JsonObject tasksOf(JsonObject user, String group) {
        // An empty group lists all of the user's tasks, and a group id narrows the list to that
        // team's. When nothing is left, the answer's status is "error", which the tests use to
        // show a task has gone.
        return api("api_get_mytask", "orgID", "1", "userID", id(user), "type", "", "group_id", group);
    }

    /** A group the owner made, with members added by mobile, as the server holds it. */
    private String group(JsonObject owner, String name, JsonObject... members) {
        // Creates the group, then adds each member by mobile, with the owner acting as admin. With
        // no members passed, no one is added; assignRefusals uses it this way.
        String g = api("api_create_group", "name", name, "userID", id(owner), "orgID", "1", "timezone", "UTC")
                .get("group_id").getAsString();
        for (JsonObject m : members) {
            api("api_add_group_member", "group_id", g, "admin_userID", id(owner), "member_mobile", m.get("mobile").getAsString());
        }
        return g;
    }

    /** A task that the creator assigned (to ids joined by commas), as the server holds it; its id. */
    private String task(JsonObject by, String to, String title, String detail, String deadline, String group) {
        // Posts straight to the server without the app. An empty deadline or group is sent as an
        // empty string, and the returned task_id is what later API calls and pushes use.
        return api("api_inserttask", "title", title, "task_detail", detail, "allocated_to", to, "deadline_time", deadline,
                "orgID", "1", "userID", id(by), "timezone", "UTC", "group_id", group).get("task_id").getAsString();
    }

    /** Uploads a document to the task (api_insert_taskdoc) as its creator's app does; its stored name. */
    private String attach(String taskId, String name) throws Exception {
        // The multipart body is built by hand with the fixed boundary B: a task_id field, then a
        // file part carrying the PNG bytes under the given name, then the closing --B--. The CRLFs
        // are part of the multipart format.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api_teamtask/api_insert_taskdoc").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--B\r\nContent-Disposition: form-data; name=\"task_id\"\r\n\r\n" + taskId + "\r\n--B\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes());
            out.write(PNG);
            out.write("\r\n--B--\r\n".getBytes());
        }
        // Reading the response code completes the request. A status other than 200 fails the test
        // before the detail lookup.
        assertEquals(200, c.getResponseCode());
        // The stored filename is read back from the task detail, not reused from the name sent.
        // taskDetails builds the expected browser URL from it.
        return api("api_taskdetail", "task_id", taskId).get("filename").getAsString();
    }

    /** Taps an item of the home screen's action bar. */
    private Activity menu(MainContainer home, int item) {
        // Fires the options item as a tap would. next() returns the activity the tap started, so
        // the item must be one that opens a screen.
        shadowOf(home).clickMenuItem(item);
        return next();
    }

    /** A push of that type about the task arrives, and the user taps its notification. */
    private Activity push(String type, String taskId) {
        // The data map carries the title, message, type and task id. The type decides which screen
        // the notification opens: the task, the completion report or the chat.
        Map<String, String> data = new HashMap<>();
        data.put("Title", "Task " + taskId);
        data.put("message", type);
        data.put("type", type);
        data.put("task_id", taskId);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling every notification first makes the one this push posts the only one, so
        // get(0) below is that notification.
        nm.cancelAll();
        // setupService creates the messaging service so that onMessageReceived runs with a
        // context, as it does when the system calls it.
        Robolectric.setupService(FireBaseMessaging.class).onMessageReceived(new RemoteMessage(data));
        // The notification's content PendingIntent is unwrapped to its saved intent, and that
        // intent is started, which is what a tap would open.
        return start(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
    }

    /** Pick people, name the team, fill the form with a target, photo and file: the task is theirs. */
    @Test
    public void assignNewTask() throws Exception {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        // Two phone contacts: one whose number, written with a country prefix and spaces, matches
        // a registered user, and one that matches nobody. The toast below counts them as 1
        // assignable and 1 invite pending.
        PhoneContacts.serve(new String[]{"Bala B", "+91 90000 00002"}, new String[]{"Dev", "9000000004"});
        MainContainer home = home(asha);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layAssignTask));
        // The people list fills asynchronously. Waiting for the unmatched contact shows that both
        // entries have loaded.
        waitUntil(() -> texts(screen(home)).contains("Dev"));
        click(row(screen(home), "Bala"));
        click(row(screen(home), "Dev"));
        click(home.findViewById(R.id.btnSubmit));
        // Submit asks for a team name in a dialog. The wait covers the dialog showing with its
        // text field.
        waitUntil(() -> dialog() != null && dialog().isShowing() && field(dialog()) != null);
        field(dialog()).setText("Launch crew");
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> shown(home) instanceof AssignTaskFragment);
        assertEquals("1 people can be assigned now, 1 invites pending", toast());
        View form = shown(home).getView();
        ((EditText) form.findViewById(R.id.autocomplete)).setText("Print flyers");
        ((EditText) form.findViewById(R.id.edtTask)).setText("500 copies");
        click(form.findViewById(R.id.edtTrgetDate));
        // 20 May 2031 at 17:30, checked below as the stored deadline.
        pickDateTime(2031, 5, 20, 17, 30);
        click(form.findViewById(R.id.edtCapturePhoto));
        // Each helper answers the host's latest request for a result, so it must follow its own
        // click.
        takePhoto(home);
        click(form.findViewById(R.id.edtAttachFile));
        pickDocument(home, "brief.pdf");
        // The message argument prints the form's texts if either attachment label is missing.
        assertTrue(texts(form), texts(form).contains("Image attached") && texts(form).contains("File attached"));
        click(form.findViewById(R.id.btnSubmit));
        waitUntil(() -> shown(home) instanceof FensaRoHomeFragment);
        assertEquals("Task assigned successfully", toast());
        // The assignee's first listed task is the one just assigned, since nothing else was seeded
        // for them.
        JsonObject task = tasksOf(bala, "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Print flyers", task.get("title").getAsString());
        assertEquals("500 copies", task.get("task_detail").getAsString());
        assertEquals(id(bala), task.get("allocated_to").getAsString());
        assertEquals("2031-05-20 17:30:00", task.get("deadline_time").getAsString());
        assertEquals("Asha", task.get("assigned_by").getAsString());
        // The photo and file names are checked only by their ending, because the server picks the
        // rest of each stored name.
        assertTrue(task.get("photo").getAsString().endsWith(".jpg"));
        assertTrue(task.get("filename").getAsString().endsWith("brief.pdf"));
        // The assigned task counts as one new task for the assignee until it is opened.
        assertEquals(1, api("api_getcount_newtask", "userID", id(bala)).get("count").getAsInt());
        JsonObject crew = api("api_list_my_groups", "userID", id(asha)).getAsJsonArray("owned").get(0).getAsJsonObject();
        assertEquals("Launch crew", crew.get("name").getAsString());
        // member_count comes back as a string, so it is compared as one.
        assertEquals("2", crew.get("member_count").getAsString());
    }

    /** Nobody chosen is refused; past the plan's group limit the paywall shows and no team is made. */
    @Test
    public void assignRefusals() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        register("Bala", "bala@x.in", "9000000002");
        // Five groups made up front fill the plan's group limit, so the sixth one requested below
        // must be refused.
        for (int i = 1; i <= 5; i++) group(asha, "Crew " + i);
        MainContainer home = home(asha);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layAssignTask));
        waitUntil(() -> texts(screen(home)).contains("Bala"));
        // Submitting with nobody picked stops at the toast, without opening the team-name dialog.
        click(home.findViewById(R.id.btnSubmit));
        assertEquals("Select staff", toast());
        click(row(screen(home), "Bala"));
        click(home.findViewById(R.id.btnSubmit));
        field(dialog()).setText("Crew 6");
        press(DialogInterface.BUTTON_POSITIVE);
        // The refusal comes as a dialog, not as a toast.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Your plan does not allow more groups"));
        // settle() lets any pending server call finish before the count, so a group created late
        // would show as a sixth.
        settle();
        assertEquals(5, api("api_list_my_groups", "userID", id(asha)).getAsJsonArray("owned").size());
    }

    /**
     * In a team's workspace the people are its members, the user and phone contacts resolved by
     * mobile; the form opens without a team step, refuses an empty title, and a skipped date is none.
     */
    @Test
    public void assignInTeam() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        JsonObject carl = register("Carl", "carl@x.in", "9000000003");
        String crew = group(asha, "Crew", bala);
        // The contact's number is written with a leading 0 and spaces, yet it resolves by mobile
        // to the third registered user.
        PhoneContacts.serve(new String[]{"Carl C", "090000 00003"});
        MainContainer home = home(asha);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layAssignToTeam));
        // Assign-to-team first asks for the team in a list dialog.
        waitUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("Crew"));
        choose("Crew");
        waitUntil(() -> shown(home) instanceof GroupDetailFragment);
        click(home.findViewById(R.id.btnAssignNewTask));
        waitUntil(() -> texts(screen(home)).contains("Carl C"));
        // Self and a contact are picked, but the team member is not, so the task goes to those two
        // only.
        click(row(screen(home), "Self"));
        click(row(screen(home), "Carl C"));
        click(home.findViewById(R.id.btnSubmit));
        waitUntil(() -> shown(home) instanceof AssignTaskFragment);
        View form = shown(home).getView();
        // Submitting with an empty title is refused with a toast, and the form stays open.
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Enter a title", toast());
        ((EditText) form.findViewById(R.id.autocomplete)).setText("Stock count");
        // Choosing skip hides the target date section, and the server then holds the zero date
        // checked below.
        click(form.findViewById(R.id.rdSkip));
        assertEquals(View.GONE, form.findViewById(R.id.layTagetDate).getVisibility());
        click(form.findViewById(R.id.btnSubmit));
        waitUntil(() -> shown(home) instanceof FensaRoHomeFragment);
        JsonObject task = tasksOf(carl, "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Stock count", task.get("title").getAsString());
        // allocated_to is the chosen ids joined by commas, here the user's own id first.
        assertEquals(id(asha) + "," + id(carl), task.get("allocated_to").getAsString());
        assertEquals("0000-00-00 00:00:00", task.get("deadline_time").getAsString());
        // The team-filtered list holds the task as well, so it was filed under the team.
        assertEquals(1, tasksOf(carl, crew).getAsJsonArray("data").size());
    }

    /**
     * Only tasks assigned to the user appear: three of the four seeded. The test checks the
     * default order, the order after the second sort option, and three filters: a text search over
     * details, a reference number that matches nothing, and a title picked from a list dialog.
     */
    @Test
    public void myTasks() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        task(asha, id(bala), "Alpha", "paint the gate", "2031-03-01 10:00:00", "");
        task(asha, id(bala), "Beta", "fix the pump", "2031-01-01 10:00:00", "");
        String gamma = task(asha, id(bala), "Gamma", "count stock", "", "");
        // Only Gamma gets a schedule date, and it has no deadline. The default order below puts it
        // first.
        api("api_setshedule", "task_id", gamma, "scheduleddate", "2030-01-02", "userID", id(bala), "orgID", "1");
        task(asha, id(asha), "Own", "not Bala's", "", "");
        MainContainer home = home(bala);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layMyTask));
        RecyclerView list = home.findViewById(R.id.task_recycler);
        // The wait is on the row count, because titles() binds every row whether it is shown or
        // not.
        waitUntil(() -> titles(list).size() == 3);
        assertEquals(Arrays.asList("Gamma", "Alpha", "Beta"), titles(list));
        Spinner sort = home.findViewById(R.id.spinner);
        // Waiting for Beta at the top shows that the list has taken the new order.
        sort.setSelection(1);
        waitUntil(() -> titles(list).get(0).equals("Beta"));
        assertEquals(Arrays.asList("Beta", "Alpha", "Gamma"), titles(list));
        ((EditText) home.findViewById(R.id.edtSearchTask)).setText("pump");
        assertEquals(Collections.singletonList("Beta"), titles(list));
        ((EditText) home.findViewById(R.id.edtRefNumb)).setText("9");
        assertEquals("No data matching", toast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutEmptyState).getVisibility());
        // The title filter opens a list dialog of titles instead of taking typed text.
        click(home.findViewById(R.id.edtSearTitle));
        choose("Alpha");
        assertEquals(Collections.singletonList("Alpha"), titles(list));
    }

    /** From a team's page the list holds that team's tasks only. */
    @Test
    public void teamTasks() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        String crew = group(asha, "Crew", bala);
        task(asha, id(bala), "Team job", "", "", crew);
        task(asha, id(bala), "Own job", "", "", "");
        MainContainer home = home(bala);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layAssignToTeam));
        waitUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("Crew"));
        choose("Crew");
        waitUntil(() -> shown(home) instanceof GroupDetailFragment);
        // The team page's view-tasks button lists only tasks filed under the team, so the user's
        // other task stays out.
        click(home.findViewById(R.id.btnViewTeamTasks));
        RecyclerView list = home.findViewById(R.id.task_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Collections.singletonList("Team job"), titles(list));
    }

    /**
     * A new task opened from the new-tasks badge shows what the server holds and is marked read;
     * its attachment opens in the browser. The creator opens the report notification, archives the
     * completed task, and it leaves the assignee's list.
     */
    @Test
    public void taskDetails() throws Exception {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        String fence = task(asha, id(bala), "Fence", "mend the north fence", "2031-05-20 17:30:00", "");
        // The attachment's stored name is what the browser URL is built from later on.
        String doc = attach(fence, "plan.pdf");
        MainContainer home = home(bala);
        // notification1 opens the list of new tasks.
        Activity news = menu(home, R.id.notification1);
        waitUntil(() -> texts(screen(news)).contains("Title: Fence"));
        click(row(screen(news), "Title: Fence"));
        Activity details = next();
        waitUntil(() -> texts(screen(details)).contains("mend the north fence"));
        // The details are matched as one newline-joined block, so the order of labels matters. The
        // assigned-on value is today's date in the app's own format, and the deadline is split
        // into a date and a time.
        assertTrue(texts(screen(details)).contains("Title: Fence\nmend the north fence\nAssigned by\nAsha\nAssigned on\n"
                + AppConstant.changeDate(Store.today()) + "\nTarget date and time\n20/05/2031\n17:30:00\nStatus\nPending"));
        // Opening the task brings the new-task count down to 0.
        assertEquals(0, api("api_getcount_newtask", "userID", id(bala)).get("count").getAsInt());
        click(details.findViewById(R.id.imgAttachment));
        Activity browser = next();
        // The attachment opens in a WebView at the asset URL built from the stored name.
        assertEquals(ApiConfig.teamTaskAssetUrl(doc), shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());

        // The assignee reports the task done through the API, which gives the creator a report to
        // open.
        api("api_completionreport", "task_id", fence, "userID", id(bala), "orgID", "1", "comment", "done", "status", "comleted");
        // home() is called again so that the rest of the test acts as the creator.
        home = home(asha);
        // notification2 opens the creator's report notifications.
        Activity notes = menu(home, R.id.notification2);
        waitUntil(() -> texts(screen(notes)).contains("Title: Fence"));
        click(row(screen(notes), "Title: Fence"));
        Activity report = next();
        waitUntil(() -> texts(screen(report)).contains("Completed"));
        assertTrue(texts(screen(report)).contains("Assigned To\nBala"));
        click(report.findViewById(R.id.btnDelete));
        // The dialog offers archive or delete. Archive is chosen here, and delete in
        // taskNotifications.
        click(dialog().findViewById(R.id.rbArchive));
        press(DialogInterface.BUTTON_POSITIVE);
        // The report screen closes itself after the action.
        waitUntil(report::isFinishing);
        assertEquals("Task Archive Successfully", toast());
        assertEquals(0, api("api_notification_count", "userID", id(asha)).get("count").getAsInt());
        // The assignee's list now returns status "error", meaning no tasks are left.
        assertEquals("error", tasksOf(bala, "").get("status").getAsString());
    }

    /**
     * A new-task push opens the task with its dates (assigned on its creation day) and marks it
     * read; the creator's completion push shows the team and each member's status, and the
     * creator deletes the task.
     */
    @Test
    public void taskNotifications() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        JsonObject carl = register("Carl", "carl@x.in", "9000000003");
        // Two comma-joined assignees make this a team task, shown later as one list of names.
        String roof = task(asha, id(bala) + "," + id(carl), "Roof", "fix the tiles", "2031-05-20 17:30:00", "");
        // Signing in as the assignee first means the screen opened by the push loads as that user.
        home(bala);
        Activity news = push("New Task", roof);
        waitUntil(() -> texts(screen(news)).contains("fix the tiles"));
        assertTrue(texts(screen(news)), texts(screen(news)).contains("Title: Roof\nfix the tiles\nAssigned by\nAsha\nAssigned on\n"
                + AppConstant.changeDate(Store.today()) + "\nTarget date and time\n20/05/2031\n17:30:00\nStatus\nPending"));
        assertEquals(0, api("api_getcount_newtask", "userID", id(bala)).get("count").getAsInt());

        api("api_completionreport", "task_id", roof, "userID", id(bala), "orgID", "1", "comment", "done", "status", "comleted");
        home(asha);
        Activity report = push("completionreport", roof);
        waitUntil(() -> texts(screen(report)).contains("Completed"));
        // The creator's view lists both assignees comma-joined, and the deadline's date only,
        // without the time.
        assertTrue(texts(screen(report)).contains("Title: Roof\nfix the tiles\nAssigned to\nBala, Carl\n"
                + "Target date and time\n20/05/2031\nStatus\nCompleted"));
        // The team icon opens each member's own status: one completed, one still pending.
        click(report.findViewById(R.id.imgTeam));
        Activity team = next();
        waitUntil(() -> texts(screen(team)).contains("Carl"));
        assertTrue(texts(screen(team)).contains("Roof\nfix the tiles\nAssigned by\nAsha\nTeam members\nBala\nCompleted\nCarl\nPending"));
        click(report.findViewById(R.id.btnDelete));
        // rbDelete removes the task rather than archiving it, so the other assignee has no tasks
        // left either.
        click(dialog().findViewById(R.id.rbDelete));
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(report::isFinishing);
        assertEquals("Task Deleted Successfully", toast());
        assertEquals("error", tasksOf(carl, "").get("status").getAsString());
    }

    /**
     * Messages sent show on the user's side, others' on the other side; the open chat refreshes;
     * a second task's chat opened from a push leaves the first chat on its own task.
     */
    @Test
    public void taskChat() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        String fence = task(asha, id(bala), "Fence", "mend it", "", "");
        // The creator's message exists before the chat opens, so the list starts with one row.
        api("chat", "task_id", fence, "talk", "Start today?", "userID", id(asha));
        MainContainer home = myTasks(bala, "Fence");
        click(row(screen(home), "Fence").findViewById(R.id.btnMessage));
        Activity chat = next();
        RecyclerView list = chat.findViewById(R.id.task_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Opening the chat brings the new-chat count down to 0.
        assertEquals(0, api("api_getcount_newchat", "userID", id(bala)).get("count").getAsInt());
        ((EditText) chat.findViewById(R.id.chatbox)).setText("On it");
        click(chat.findViewById(R.id.button_send));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Asha: Start today?", "me: On it"), rows(list, TaskJobsTest::message));
        api("chat", "task_id", fence, "talk", "Thanks", "userID", id(asha));
        // Advancing the main looper by five seconds lets the open chat's timed refresh run, and
        // that refresh fetches the message posted by API with no tap in the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Asha: Thanks", rows(list, TaskJobsTest::message).get(2));

        String gate = task(asha, id(bala), "Gate", "oil it", "", "");
        // A chat push about a second task arrives while the first chat is open. The message sent
        // afterwards must still land in the first chat's list.
        push("chat box", gate);
        ((EditText) chat.findViewById(R.id.chatbox)).setText("Fence done");
        click(chat.findViewById(R.id.button_send));
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("me: Fence done", rows(list, TaskJobsTest::message).get(3));
    }

    /**
     * A note added shows in the grid, opens in EditNotes, and its change is saved on the server;
     * a camera photo shows in the strip and opens zoomed.
     */
    @Test
    public void taskNotes() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        String fence = task(asha, id(bala), "Fence", "mend it", "", "");
        MainContainer home = myTasks(bala, "Fence");
        click(row(screen(home), "Fence").findViewById(R.id.btnNotes));
        Activity pad = next();
        // The grid gets its adapter only once the notes load, so the wait below checks for the
        // adapter before counting.
        RecyclerView grid = pad.findViewById(R.id.task_recycler);
        ((EditText) pad.findViewById(R.id.chatbox)).setText("Buy 20 posts");
        click(pad.findViewById(R.id.button_send));
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // A note card's texts are today's date, then the note, joined by a newline through
        // texts().
        assertEquals(Store.today() + "\nBuy 20 posts", rows(grid, AppTestBase::texts).get(0));
        click(row(screen(pad), "Buy 20 posts").findViewById(R.id.cardNote));
        Activity edit = next();
        EditText note = edit.findViewById(R.id.textView1);
        assertEquals("Buy 20 posts", note.getText().toString());
        note.setText("Buy 24 posts");
        click(edit.findViewById(R.id.btnSubmit));
        waitUntil(edit::isFinishing);
        assertEquals("Buy 24 posts", api("api_getmynotepad", "task_id", fence, "userID", id(bala))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("talk").getAsString());
        // The pad is resumed by hand so that its reload on resume picks up the edited note.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pad);
        waitUntil(() -> rows(grid, AppTestBase::texts).get(0).endsWith("Buy 24 posts"));

        // The camera icon starts a request for a result on the pad itself, and takePhoto answers
        // it.
        click(pad.findViewById(R.id.imgCamera));
        takePhoto(pad);
        RecyclerView strip = pad.findViewById(R.id.rvImage);
        assertEquals(1, strip.getAdapter().getItemCount());
        // idle() lays out the strip so that its first child exists to be clicked.
        idle();
        click(strip.getChildAt(0).findViewById(R.id.imgImage));
        Activity zoom = next();
        // A non-null drawable shows that the zoom screen loaded the photo.
        assertTrue(((ImageView) zoom.findViewById(R.id.imgImage)).getDrawable() != null);
    }

    /** The assignee hands a task on: the server's assignees change and it leaves their list. */
    @Test
    public void reassign() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        JsonObject carl = register("Carl", "carl@x.in", "9000000003");
        String fence = task(asha, id(bala), "Fence", "mend it", "", "");
        MainContainer home = myTasks(bala, "Fence");
        // The row's hand-on button opens a people picker inside the home screen.
        click(row(screen(home), "Fence").findViewById(R.id.btnAssignToOther));
        waitUntil(() -> texts(screen(home)).contains("Carl"));
        click(row(screen(home), "Carl"));
        click(home.findViewById(R.id.btnSubmit));
        // A confirmation dialog follows submit, and pressing OK sends the change.
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> shown(home) instanceof FensaRoHomeFragment);
        assertEquals("Task assigned to Carl", toast());
        // The server now holds only the new assignee, so the old one was replaced, not joined.
        assertEquals(id(carl), api("api_taskdetail", "task_id", fence).get("allocated_to").getAsString());
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layMyTask));
        // Reopening My tasks waits for the empty state, because the previous assignee has no task
        // left.
        waitUntil(() -> home.findViewById(R.id.layoutEmptyState).getVisibility() == View.VISIBLE);
        assertTrue(texts(screen(home)).contains("No tasks yet") && !texts(screen(home)).contains("Fence"));
    }

    /** A team's task cannot be handed on; handing on to nobody is refused. */
    @Test
    public void reassignRefusals() {
        JsonObject asha = register("Asha", "asha@x.in", "9000000001");
        JsonObject bala = register("Bala", "bala@x.in", "9000000002");
        JsonObject carl = register("Carl", "carl@x.in", "9000000003");
        // Roof has two assignees, so it counts as a group task and cannot be handed on.
        task(asha, id(bala) + "," + id(carl), "Roof", "", "", "");
        task(asha, id(bala), "Fence", "", "", "");
        MainContainer home = myTasks(bala, "Roof");
        click(row(screen(home), "Roof").findViewById(R.id.btnAssignToOther));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Group Task cannot be diverted to other"));
        // Pressing OK closes the refusal dialog, and the list stays as it was.
        press(DialogInterface.BUTTON_POSITIVE);
        RecyclerView list = home.findViewById(R.id.task_recycler);
        // Scrolling to position 1 brings the second row into view, since row() searches only views
        // that are laid out.
        list.scrollToPosition(1);
        idle();
        click(row(screen(home), "Fence").findViewById(R.id.btnAssignToOther));
        waitUntil(() -> texts(screen(home)).contains("Carl"));
        // Submitting the picker with nobody chosen gives the same "Select staff" refusal as
        // assigning does.
        click(home.findViewById(R.id.btnSubmit));
        assertEquals("Select staff", toast());
    }
}
