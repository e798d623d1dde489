/*
 * Robolectric tests that drive the app from its launcher through the update check, sign-up,
 * sign-in, home navigation, action-bar badges, profile, offline handling, push messages and daily
 * reminder alarms, with a test server behind every call. The private helpers find screens by
 * reading the shadow application's queue of started activity intents, which is shared state. A
 * helper that reads the queue consumes what it reads, so drain runs before a tap whose started
 * screen is wanted. Notifications are cancelled before each push or alarm, so exactly one posted
 * notification can be checked and its content intent started.
 */
package in.fensaro.teamtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import in.fensaro.teamtask.activity.ChatBox;
import in.fensaro.teamtask.activity.CompetionNotification;
import in.fensaro.teamtask.activity.FindServiceActivity;
import in.fensaro.teamtask.activity.LoginActivity;
import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.activity.NewTaskNotification;
import in.fensaro.teamtask.activity.NotePadActivity;
import in.fensaro.teamtask.activity.ScheduleNotification;
import in.fensaro.teamtask.activity.SplashActivity;
import in.fensaro.teamtask.activity.TaskDetails;
import in.fensaro.teamtask.firebase.FireBaseMessaging;
import in.fensaro.teamtask.fragment.BlankFragment;
import in.fensaro.teamtask.fragment.FensaRoHomeFragment;
import in.fensaro.teamtask.fragment.MissTarget;
import in.fensaro.teamtask.fragment.MySpaceMenuFragment;
import in.fensaro.teamtask.fragment.MyTaskFragment;
import in.fensaro.teamtask.fragment.ScheduleReportfragment;
import in.fensaro.teamtask.fragment.WorkspaceMenuFragment;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The shell's jobs from the app's start: update check, register, login, home, badges and unread
 * lists, profile, offline, push and daily reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends AppTestBase {
    /** Starts the launcher without following it (it may stop at the update dialog). */
    private Activity splash() {
        // The package manager resolves the launch intent to the launcher activity. The started
        // screen is returned without waiting for whatever it starts next, so the caller can
        // inspect a pending update dialog first.
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the screen the app opened last, past Dexter's permission prompt of home. */
    private Activity opened() {
        // Each call removes one intent from the queue. Intents for classes in the com.karumi
        // package are discarded until a screen of the app itself is found.
        Intent i = shadowOf(app()).getNextStartedActivity();
        while (i != null && i.getComponent().getClassName().startsWith("com.karumi")) {
            i = shadowOf(app()).getNextStartedActivity();
        }
        // An empty queue fails with a readable message here, instead of failing inside start with
        // a null intent.
        assertNotNull("no activity was started", i);
        return start(i);
    }

    /** Forgets the screens started so far. */
    private void drain() {
        // The loop body is empty on purpose: each condition check pops one queued intent, so the
        // loop ends with the queue empty. Later reads then see only screens started after this
        // call.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }

    /**
     * The version name is derived from the code, so a code of 27 gives "1.2." + (27 - 19) =
     * "1.2.8", the text the prompt is checked for. The force flag is written as a bare JSON
     * boolean, and the message is always empty.
     */
    private void publishVersion(int code, boolean force) {
        adminJson("version_json", "{\"version_code\":" + code + ",\"version_name\":\"1.2." + (code - 19)
                + "\",\"apk_url\":\"https://www.teamtask-server.example/teamtask/clientapp/ClientApp.apk\","
                + "\"force_update\":" + force + ",\"message\":\"\"}");
    }

    /**
     * The check finishes asynchronously, so this waits until a dialog is both an AlertDialog and
     * showing. After that wait the cast cannot fail.
     */
    private AlertDialog updateDialog() {
        waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        return (AlertDialog) dialog();
    }

    /**
     * Sets the text directly with no key events, so only what the screen reads on submit is
     * exercised.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The breadcrumb bar's crumbs and separators, "" when it is hidden. */
    private static String crumbs(Activity a) {
        // A bar that is not VISIBLE reads as "". Otherwise the line breaks between pieces are
        // dropped, so crumbs and separators compare as one string such as "Home › Team Task".
        View bar = a.findViewById(R.id.breadcrumbScroll);
        return bar.getVisibility() != View.VISIBLE ? "" : texts(bar).replace("\n", "");
    }

    /** A task the other user assigns to the user; returns its id. */
    private String assign(JsonObject by, JsonObject to, String title) {
        // The detail is the title plus " today", for example "Fix pump today", which later tests
        // wait for on the detail screen. The organisation is always "1", and the new id is read as
        // a string from the response's task_id.
        return api("api_inserttask", "title", title, "task_detail", title + " today", "allocated_to", id(to),
                "userID", id(by), "orgID", "1").get("task_id").getAsString();
    }

    /** The action-bar item's action view (its icon, described by the item's title, and badge). */
    private static ViewGroup actionItem(MainContainer home, int title) {
        // Items are matched by content description equal to the title string, and the match's
        // parent is the whole action view. With no match, get(0) throws IndexOutOfBoundsException.
        ViewGroup bar = home.findViewById(androidx.appcompat.R.id.action_bar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, home.getString(title), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ViewGroup) found.get(0).getParent();
    }

    private static String badge(MainContainer home, int id) {
        // Child 1 of the action view is the count. A hidden count reads as "", so "no badge" and
        // "zero shown" compare alike.
        TextView count = (TextView) actionItem(home, id).getChildAt(1);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Taps a row of the list that the action-bar item opens; returns the screen the row opens. */
    private Activity openRow(MainContainer home, int item, String title) {
        // The list screen loads its rows asynchronously. The wait needs an adapter and at least
        // one laid-out row before a row can be matched by its "Title: " text.
        click(actionItem(home, item));
        Activity list = opened();
        RecyclerView rows = list.findViewById(R.id.rvScheduld);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        click(row(rows, "Title: " + title));
        return opened();
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView rows, String text) {
        // Only children currently attached to the RecyclerView are searched, so a row outside the
        // laid-out area is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        // The error lists the text of every laid-out row, to show what was on screen instead.
        throw new AssertionError("no row shows " + text + " in:\n" + texts(rows));
    }

    /** Taps the action bar's home (profile) icon. */
    private void tapHomeIcon(MainContainer home) {
        // Every ImageButton child of the action bar gets a click, and the home icon is such a
        // child. The idle afterwards lets posted fragment changes run before the caller reads the
        // screen.
        ViewGroup bar = home.findViewById(androidx.appcompat.R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        idle();
    }

    /** The language the voice prompt asks for, from the mic of My Tasks' search field. */
    private String voicePromptLanguage(MainContainer home) {
        // My Tasks is reached through the Team Task tile first. Its search field then gets a
        // single ACTION_UP at x = width − 1, y = 1, the right edge where the mic sits. The next
        // started activity must be the speech recognizer, and its language extra is returned.
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layMyTask));
        EditText search = home.findViewById(R.id.edtSearchTask);
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getWidth() - 1, 1, 0));
        Intent speech = shadowOf(app()).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        return speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    /** Sets the device's network as the system would and sends the connectivity broadcast. */
    private void network(boolean up) {
        // The network info is built from (state, type, subtype, available, connected). Passing
        // true gives a connected Wi‑Fi network, and false a disconnected one. The broadcast plus
        // idle lets the app's receivers react before the test checks the screen.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, up));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** Delivers a data message as the push service would; returns the screen its notification opens. */
    private Activity push(FireBaseMessaging fcm, String type, String taskId) {
        // Earlier notifications are cleared so the size check counts only the one this message
        // posts.
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // The same string goes in as both message and type. The assertion below therefore checks
        // that the notification title equals the sent type, for example "New Task".
        Map<String, String> data = new HashMap<>();
        data.put("Title", "Team Task");
        data.put("message", type);
        data.put("type", type);
        data.put("task_id", taskId);
        fcm.onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(type, 1, posted.size());
        assertEquals(type, shadowOf(posted.get(0)).getContentTitle());
        // The content intent's saved Intent is started directly, which stands for the user tapping
        // the notification.
        return start(shadowOf(posted.get(0).contentIntent).getSavedIntent());
    }

    /** The alarms that home armed, by time of day. */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // The scheduled alarms are copied into a new list before sorting, and the comparator
        // orders them by formatted time.
        List<ShadowAlarmManager.ScheduledAlarm> all = new ArrayList<>(shadowOf((AlarmManager)
                app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
        // Zero-padded "HH:mm" strings sort in time order, so "10:00" < "16:01" < "17:00". Alarms
        // on different days at the same time would tie.
        all.sort((a, b) -> time(a).compareTo(time(b)));
        return all;
    }

    private static String time(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Formats in the default time zone. Locale.US keeps the digits ASCII so the strings match
        // the expected ones.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(alarm.getTriggerAtMs()));
    }

    /** Fires the alarm as the system would; returns the screen its notification opens. */
    private ScheduleNotification fire(ShadowAlarmManager.ScheduledAlarm alarm, String text) throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // Sending the alarm's PendingIntent is what the system does at trigger time. The idle
        // afterwards lets the receiver build and post its notification.
        alarm.operation.send();
        idle();
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(text, shadowOf(posted.get(0)).getContentTitle());
        ScheduleNotification list = (ScheduleNotification) start(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        RecyclerView rows = list.findViewById(R.id.task_recycler);
        // Only the adapter is waited for, since the list may legitimately be empty. Callers wait
        // for specific rows themselves.
        waitUntil(() -> rows.getAdapter() != null);
        return list;
    }

    /** Taps a button of the reminder list's row for that task; returns the screen it opens, if any. */
    private Intent rowAction(Activity list, String title, int button) {
        // Draining first makes the returned intent the one this tap started. It is null when the
        // button only opens a dialog, as with the delete button.
        drain();
        click(row(list.findViewById(R.id.task_recycler), "Title: " + title).findViewById(button));
        return shadowOf(app()).getNextStartedActivity();
    }

    private static String today() {
        // This is the yyyy-MM-dd form in which the tests pass dates to the API and read them back.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The dialog fragment shown under the tag, once it has its view. */
    private DialogFragment dialogFragment(AppCompatActivity a, String tag) {
        // A fragment is found by tag as soon as it is added, but its dialog exists only later. The
        // wait needs both, so callers can read getDialog or getView immediately.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks archive or delete in the row's chooser and answers the confirmation. */
    private void archiveOrDelete(Activity list, String title, int choice, String answer) {
        // The delete button opens a chooser dialog. The chosen radio button is checked and the app
        // gets an idle pass. dialog() is then read again, so the answer button is looked up in
        // whichever dialog is showing at that point.
        rowAction(list, title, R.id.btnDelete);
        ((RadioButton) dialog().findViewById(choice)).setChecked(true);
        idle();
        click(withText(dialog().getWindow().getDecorView(), answer));
    }

    @Test
    public void startAndUpdateCheck() {
        // Publishing code 26 leads straight to login with no dialog. Publishing 27 below does
        // raise a prompt.
        publishVersion(26, false);
        assertEquals(LoginActivity.class, launch().getClass());
        assertNull("no prompt for the installed version", dialog());

        publishVersion(27, false);
        // The published file is not a valid package, so an accepted update always fails
        // verification in this test.
        adminJson("publish?name=ClientApp.apk", "not an android package");
        splash();
        AlertDialog prompt = updateDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Version 1.2.8 is available."));
        // Declining a non-forced update continues the normal start to the login screen.
        click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, next().getClass());

        // With install permission granted, accepting downloads the file. Verification fails, a
        // toast reports it, and the start still goes on to login.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        splash();
        click(updateDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("Update download failed: Package verification failed", toast());
        assertEquals(LoginActivity.class, next().getClass());

        // Code 26 is published again so the registration below is not stopped by a prompt.
        publishVersion(26, false);
        MainContainer home = home(register("Asha Rao", "asha@example.com", "9876500001"));
        assertEquals("Asha Rao", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void updateCheckBranches() {
        // A body that is not JSON is ignored and the app starts normally.
        adminJson("version_json", "<html>not found</html>");
        assertEquals(LoginActivity.class, launch().getClass());
        // A higher code with an empty download URL and no force flag still starts normally without
        // a prompt.
        adminJson("version_json", "{\"version_code\":30,\"version_name\":\"1.3.0\",\"apk_url\":\"\"}");
        assertEquals(LoginActivity.class, launch().getClass());

        // A forced update has no Later and cannot be cancelled; it waits for install permission.
        publishVersion(27, true);
        adminJson("publish?name=ClientApp.apk", "not an android package");
        // The splash is built through a controller so its pause and resume can be driven later.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog prompt = updateDialog();
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(prompt).isCancelable());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // Without install permission, accepting a forced update opens the settings screen for
        // unknown sources and shows a status line instead.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app()).getNextStartedActivity().getAction());
        TextView status = splash.get().findViewById(R.id.txtUpdateStatus);
        assertEquals("Allow installs from this app to update", status.getText().toString());

        // Back from settings with permission: the check runs again; a refused APK leaves the user here.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        // Pausing and resuming stands for coming back from settings, which runs the check again.
        splash.pause().resume();
        click(updateDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // A forced update that fails keeps the user on the splash screen: it is not finishing, and
        // nothing else was started.
        waitUntil(() -> "Update download failed".contentEquals(status.getText()));
        assertEquals("Update download failed: Package verification failed", toast());
        assertFalse(splash.get().isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void register() {
        Activity login = launch();
        click(login.findViewById(R.id.txtSignUp));
        // Each row breaks one rule and lines up by index with the expected error below. For
        // example, row 3 has the mobile "98765", which gives error_invalid_mobile.
        String[][] bad = {
                {"", "9876500002", "secret1", "secret1"},
                {"ravi@", "9876500002", "secret1", "secret1"},
                {"ravi@example.com", "", "secret1", "secret1"},
                {"ravi@example.com", "98765", "secret1", "secret1"},
                {"ravi@example.com", "9876500002", "", ""},
                {"ravi@example.com", "9876500002", "abc", "abc"},
                {"ravi@example.com", "9876500002", "secret1", "secret2"}};
        int[] errors = {R.string.error_enter_email, R.string.error_invalid_email, R.string.error_enter_mobile,
                R.string.error_invalid_mobile, R.string.error_enter_password, R.string.error_password_length,
                R.string.error_password_mismatch};
        type(login, R.id.edtFullName, "Ravi Kumar");
        for (int i = 0; i < bad.length; i++) {
            type(login, R.id.edtEmail, bad[i][0]);
            type(login, R.id.edtMobile, bad[i][1]);
            type(login, R.id.edtPassword, bad[i][2]);
            type(login, R.id.edtConfirmPassword, bad[i][3]);
            click(login.findViewById(R.id.btnRegister));
            assertEquals(login.getString(errors[i]), toast());
        }
        // None of the rejected forms reached the server.
        assertTrue("nothing was sent", server.store.users.isEmpty());

        type(login, R.id.edtEmail, "ravi@example.com");
        // The mobile is entered with a country prefix and spaces. It is found by its ten bare
        // digits below, so the value is normalised before it is sent.
        type(login, R.id.edtMobile, "+91 98765 00002");
        type(login, R.id.edtPassword, "secret1");
        type(login, R.id.edtConfirmPassword, "secret1");
        click(login.findViewById(R.id.btnRegister));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("Registered", toast());
        assertEquals("Ravi Kumar", server.store.findUser("9876500002").fullName);
        // The id stored on the device equals the server's id for the new user, which shows sign-up
        // also signs the user in.
        assertEquals(server.store.findUser("ravi@example.com").userID, InternalStorage.getmInstance(app()).getUserId());
        MainContainer home = (MainContainer) next();
        assertTrue(shown(home) instanceof FensaRoHomeFragment);
        assertEquals("Ravi Kumar", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void login() {
        register("Meena Iyer", "meena@example.com", "9876500003");
        Activity login = launch();
        type(login, R.id.edtUserName, "meena@example.com");
        // A wrong password shows a toast, and the stored user id stays "NA", the signed-out value.
        type(login, R.id.edtPssword, "wrong12");
        click(login.findViewById(R.id.btnLogin));
        waitUntil(() -> "Invalid password".equals(toast()));
        assertEquals("NA", InternalStorage.getmInstance(app()).getUserId());

        // An unknown email switches the form to registration (btnRegister appears), with the email
        // carried into the registration field.
        type(login, R.id.edtUserName, "new@example.com");
        click(login.findViewById(R.id.btnLogin));
        waitUntil(() -> login.findViewById(R.id.btnRegister) != null);
        assertEquals("User not registered", toast());
        assertEquals("new@example.com", ((TextView) login.findViewById(R.id.edtEmail)).getText().toString());

        click(login.findViewById(R.id.txtLoginLink));
        // Login also accepts the mobile number instead of the email.
        type(login, R.id.edtUserName, "9876500003");
        type(login, R.id.edtPssword, "secret1");
        click(login.findViewById(R.id.btnLogin));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Successful login finishes the login screen, so back does not return to it.
        assertTrue(login.isFinishing());
        MainContainer home = (MainContainer) next();
        assertEquals("Meena Iyer", home.getSupportActionBar().getTitle().toString());
        assertEquals("meena@example.com", InternalStorage.getmInstance(app()).getEmailId());
    }

    @Test
    public void refusedRegistrationAndUnreachableServer() {
        register("Meena Iyer", "meena@example.com", "9876500003");
        Activity login = launch();
        click(login.findViewById(R.id.txtSignUp));
        type(login, R.id.edtFullName, "Meena Two");
        // The email differs from the registered one only in letter case and is still refused, so
        // the duplicate check ignores case.
        type(login, R.id.edtEmail, "MEENA@example.com");
        type(login, R.id.edtMobile, "9876500004");
        type(login, R.id.edtPassword, "secret1");
        type(login, R.id.edtConfirmPassword, "secret1");
        click(login.findViewById(R.id.btnRegister));
        waitUntil(() -> "Email already registered".equals(toast()));
        assertEquals(1, server.store.users.size());
        assertEquals("NA", InternalStorage.getmInstance(app()).getUserId());
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(login.findViewById(R.id.txtLoginLink));
        // With the server stopped, login ends in the login_failed toast and the login screen stays
        // open.
        server.stop();
        type(login, R.id.edtUserName, "meena@example.com");
        type(login, R.id.edtPssword, "secret1");
        click(login.findViewById(R.id.btnLogin));
        waitUntil(() -> login.getString(R.string.login_failed).equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void homeTilesAndBreadcrumbs() {
        MainContainer home = home(register("Asha Rao", "asha@example.com", "9876500001"));
        // The home screen shows no breadcrumbs. Each level below it shows the path, and tapping a
        // crumb returns to that level.
        assertEquals("", crumbs(home));
        click(home.findViewById(R.id.layTeamTask));
        assertTrue(shown(home) instanceof WorkspaceMenuFragment);
        assertEquals("Home › Team Task", crumbs(home));
        click(home.findViewById(R.id.layMyTask));
        assertTrue(shown(home) instanceof MyTaskFragment);
        assertEquals("Home › Team Task › My tasks", crumbs(home));
        click(withText(home.findViewById(R.id.breadcrumbRow), "Team Task"));
        assertTrue(shown(home) instanceof WorkspaceMenuFragment);
        assertEquals("Home › Team Task", crumbs(home));
        click(withText(home.findViewById(R.id.breadcrumbRow), "Home"));
        assertTrue(shown(home) instanceof FensaRoHomeFragment);
        assertEquals("", crumbs(home));

        click(home.findViewById(R.id.layMySpace));
        assertTrue(shown(home) instanceof MySpaceMenuFragment);
        assertEquals("Home › My Space", crumbs(home));
        click(withText(home.findViewById(R.id.breadcrumbRow), "Home"));
        assertTrue(shown(home) instanceof FensaRoHomeFragment);

        click(home.findViewById(R.id.layFindService));
        // Find Service opens its own activity while home stays alive underneath.
        assertEquals(FindServiceActivity.class, opened().getClass());
        assertFalse(home.isFinishing());
    }

    @Test
    public void badgesAndUnreadLists() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String pump = assign(ravi, asha, "Fix pump");
        // Asking for a report on the assigned task gives the assignee one notification. The chat
        // message from the other user gives one unread chat.
        api("ask_report", "task_id", pump, "userID", id(asha), "orgID", "1");
        String shed = assign(asha, ravi, "Paint shed");
        api("chat", "task_id", shed, "talk", "Which colour?", "userID", id(ravi));

        MainContainer home = home(asha);
        // The badges load asynchronously, so all three counts are awaited together.
        waitUntil(() -> badge(home, R.string.new_tasks_assigned).equals("1") && badge(home, R.string.chat_box).equals("1")
                && badge(home, R.string.notifications).equals("1"));

        Activity task = openRow(home, R.string.new_tasks_assigned, "Fix pump");
        assertEquals(TaskDetails.class, task.getClass());
        waitUntil(() -> texts(screen(task)).contains("Fix pump today"));
        assertTrue(texts(screen(task)).contains(home.getString(R.string.new_task_assigned)));

        Activity note = openRow(home, R.string.notifications, "Fix pump");
        assertEquals(TaskDetails.class, note.getClass());
        waitUntil(() -> texts(screen(note)).contains("Fix pump today"));
        assertTrue(texts(screen(note)).contains("New Notification"));

        Activity chat = openRow(home, R.string.chat_box, "Paint shed");
        assertEquals(ChatBox.class, chat.getClass());
        waitUntil(() -> texts(screen(chat)).contains("Which colour?"));

        // settle and drain let the reads made by opening the rows finish and forget the screens
        // already opened. A fresh launch then shows all badges cleared and the new-task list
        // empty.
        settle();
        drain();
        MainContainer again = (MainContainer) launch();
        waitUntil(() -> badge(again, R.string.new_tasks_assigned).isEmpty() && badge(again, R.string.chat_box).isEmpty()
                && badge(again, R.string.notifications).isEmpty());
        click(actionItem(again, R.string.new_tasks_assigned));
        Activity none = opened();
        waitUntil(() -> texts(screen(none)).contains(none.getString(R.string.no_record_found)));
    }

    @Test
    public void profile() {
        // With a signed-in user, the splash goes straight to home. Home is built through a
        // controller so host.get() returns the recreated instance after the language change.
        signIn(register("Asha Rao", "asha@example.com", "9876500001"));
        splash();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ActivityController<MainContainer> host = Robolectric.buildActivity(MainContainer.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        MainContainer home = host.get();
        // The voice prompt follows the app language, English here, with region IN.
        assertEquals("en-IN", voicePromptLanguage(home));
        tapHomeIcon(home);
        assertTrue(shown(home) instanceof BlankFragment);
        View profile = shown(home).getView();
        // The profile text is compared only up to the dashboard button's label, which is language
        // dependent.
        assertEquals("Asha Rao\nAdmin\nEmployee ID: EMP1\nMobile: 9876500001\nEmail: asha@example.com\nLanguage: English",
                texts(profile).substring(0, texts(profile).indexOf("\n" + home.getString(R.string.go_to_dashboard))));
        click(profile.findViewById(R.id.btnGoDashboard));
        assertTrue(shown(home) instanceof WorkspaceMenuFragment);
        // The dashboard button shows the workspace menu with an empty back stack.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        // The home icon toggles: the first tap opens the profile and the second returns to the
        // home fragment.
        tapHomeIcon(home);
        tapHomeIcon(home);
        assertTrue(shown(home) instanceof FensaRoHomeFragment);
        tapHomeIcon(home);
        profile = shown(home).getView();
        click(profile.findViewById(R.id.tvLanguage));
        // Picking list item 1 switches to Hindi. The change is stored and home is destroyed and
        // recreated in the new locale.
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(1);
        idle();
        assertEquals("भाषा बदल दी गई", toast());
        assertEquals("hi", InternalStorage.getmInstance(app()).getLanguage());
        assertTrue(home.isDestroyed());
        home = host.get();
        assertEquals("hi", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(shown(home) instanceof FensaRoHomeFragment);
        assertEquals("hi-IN", voicePromptLanguage(home));

        tapHomeIcon(home);
        drain();
        assertEquals("भाषा: हिन्दी", ((TextView) shown(home).getView().findViewById(R.id.tvLanguage)).getText().toString());
        click(shown(home).getView().findViewById(R.id.btnLogout));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
        assertEquals("NA", InternalStorage.getmInstance(app()).getUserId());
        // Logout clears the user id but keeps the chosen language.
        assertEquals("hi", InternalStorage.getmInstance(app()).getLanguage());
        Intent loginIntent = shadowOf(app()).getNextStartedActivity();
        // Login is started with FLAG_ACTIVITY_CLEAR_TASK, so back from it leaves the app instead
        // of returning to home.
        assertTrue((loginIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Activity login = start(loginIntent);
        assertEquals(LoginActivity.class, login.getClass());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void offline() {
        MainContainer home = home(register("Asha Rao", "asha@example.com", "9876500001"));
        network(false);
        // A disconnected broadcast swaps in the NoInternet screen. Reconnecting restores the home
        // fragment and its title.
        assertTrue(shown(home) instanceof NoInternet);
        network(true);
        assertTrue(shown(home) instanceof FensaRoHomeFragment);
        assertEquals("Asha Rao", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void push() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        // Only this task carries an explicit deadline, and the notification screens show it as the
        // target date.
        String pump = api("api_inserttask", "title", "Fix pump", "task_detail", "Fix pump today", "allocated_to", id(asha),
                "userID", id(ravi), "orgID", "1", "deadline_time", "2030-01-15 10:00:00").get("task_id").getAsString();
        String shed = assign(asha, ravi, "Paint shed");
        api("api_completionreport", "task_id", shed, "userID", id(ravi), "comment", "Painted");
        api("chat", "task_id", shed, "talk", "Done, see photo", "userID", id(ravi));
        // A task assigned with an earlier deadline that the user gave the other user. Only this
        // one may appear in the missed-target list below.
        api("api_inserttask", "title", "File returns", "task_detail", "File returns", "allocated_to", id(ravi),
                "userID", id(asha), "orgID", "1", "deadline_time", "2020-01-15 10:00:00");
        FireBaseMessaging fcm = Robolectric.setupService(FireBaseMessaging.class);
        // The new token is reported to the server once home opens, which the wait confirms.
        fcm.onNewToken("token-asha-1");
        home(asha);
        waitUntil(() -> server.store.user(id(asha)).token.equals("token-asha-1"));

        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        // All three message types open the same new-task screen for the task. Its assign date is
        // today in dd/MM/yyyy.
        for (String type : new String[] {"New Task", "taskreminder", "askforreport"}) {
            Activity task = push(fcm, type, pump);
            assertEquals(NewTaskNotification.class, task.getClass());
            waitUntil(() -> texts(screen(task)).contains("Title: Fix pump"));
            assertEquals(today, ((TextView) task.findViewById(R.id.tvAssignDate)).getText().toString());
            assertEquals("15/01/2030", ((TextView) task.findViewById(R.id.tvTargetDate)).getText().toString());
        }
        Activity report = push(fcm, "completionreport", shed);
        assertEquals(CompetionNotification.class, report.getClass());
        waitUntil(() -> texts(screen(report)).contains("Title: Paint shed"));
        assertTrue(texts(screen(report)).contains("Completed"));
        Activity chat = push(fcm, "chat box", shed);
        assertEquals(ChatBox.class, chat.getClass());
        waitUntil(() -> texts(screen(chat)).contains("Done, see photo"));
        // A missed-target message carries no task id and opens home on the MissTarget fragment,
        // which lists only overdue tasks.
        MainContainer missed = (MainContainer) push(fcm, "Target Missed", "");
        assertTrue(shown(missed) instanceof MissTarget);
        waitUntil(() -> texts(screen(missed)).contains("Title: File returns"));
        assertFalse(texts(screen(missed)).contains("Fix pump"));
    }

    @Test
    public void dailyReminders() throws Exception {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String pump = assign(ravi, asha, "Fix pump");
        // One task is scheduled for today with a remark. The second stays unscheduled, which gives
        // the two reminder lists different rows.
        api("api_setshedule", "task_id", pump, "scheduleddate", today(), "userID", id(asha), "comment", "Before noon");
        assign(ravi, asha, "Order paint");
        home(asha);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(3, alarms.size());
        // Home arms three alarms. The first, at 10:00, lists scheduled tasks. The two later ones
        // list tasks that have no schedule yet, told apart by the TYPE extra of each alarm's
        // intent.
        String[] armed = {"10:00 SCHEDULED", "16:01 NOTSCHEDULED", "17:00 NOTSCHEDULED"};
        for (int i = 0; i < 3; i++) {
            assertEquals(armed[i], time(alarms.get(i)) + " " + shadowOf(alarms.get(i).operation).getSavedIntent().getStringExtra("TYPE"));
        }

        ScheduleNotification list = fire(alarms.get(0), "Today's Scheduled Tasks");
        waitUntil(() -> texts(screen(list)).contains("Title: Fix pump"));
        assertTrue(texts(screen(list)).contains("LIST OF TODAY'S SCHEDULED TASKS"));
        assertFalse(texts(screen(list)).contains("Order paint"));
        // The schedule date is shown in the form AppConstant.changeDate gives.
        assertTrue(texts(screen(list)).contains("Scheduled on  " + AppConstant.changeDate(today())));

        Intent chat = rowAction(list, "Fix pump", R.id.btnMessage);
        assertEquals(ChatBox.class.getName(), chat.getComponent().getClassName());
        assertEquals(pump, chat.getStringExtra("TASK_ID"));
        Intent notes = rowAction(list, "Fix pump", R.id.btnNotes);
        assertEquals(NotePadActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(pump, notes.getStringExtra("TASK_ID"));
        // The history button opens home on the schedule report, where the remark given when
        // scheduling appears.
        MainContainer history = (MainContainer) start(rowAction(list, "Fix pump", R.id.btnHistory));
        assertTrue(shown(history) instanceof ScheduleReportfragment);
        waitUntil(() -> texts(screen(history)).contains("Before noon"));

        ScheduleNotification due = fire(alarms.get(1), "Task Mandatory For Updation");
        waitUntil(() -> texts(screen(due)).contains("Title: Order paint"));
        assertFalse(texts(screen(due)).contains("Fix pump"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void reminderRowActionsChangeWhatTheServerHolds() throws Exception {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String pump = assign(ravi, asha, "Fix pump");
        api("api_setshedule", "task_id", pump, "scheduleddate", today(), "userID", id(asha), "comment", "Before noon");
        String paint = assign(ravi, asha, "Order paint");
        String fence = assign(ravi, asha, "Mend fence");
        home(asha);
        // The 17:00 alarm lists the three unscheduled tasks.
        ScheduleNotification due = fire(alarms().get(2), "Task Mandatory For Updation");
        waitUntil(() -> texts(screen(due)).contains("Title: Mend fence"));

        // Schedule: today's date in the picker, confirm it, a remark; the row leaves the list.
        rowAction(due, "Order paint", R.id.btnSetShedule);
        // Scheduling is a chain of three dialog fragments: the date picker, a confirmation tagged
        // "dialog" and a remark tagged "dialog1". Accepting the picker's default picks today.
        DatePickerDialog picker = (DatePickerDialog) dialogFragment(due, "datePicker").getDialog();
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(dialogFragment(due, "dialog").getView().findViewById(R.id.tvConfirmDate));
        View remark = dialogFragment(due, "dialog1").getView();
        ((EditText) remark.findViewById(R.id.edtComment)).setText("After lunch");
        click(remark.findViewById(R.id.tvSubmit));
        waitUntil(() -> !texts(screen(due)).contains("Order paint"));
        // The server now holds today as the task's schedule date, and the row is gone from the
        // list.
        assertEquals(today(), api("api_taskdetail", "task_id", paint).get("scheduleddate").getAsString());

        // Only completed tasks can be archived; delete removes the task and its row.
        archiveOrDelete(due, "Mend fence", R.id.rbArchive, "Ok");
        // Archiving a pending task changes nothing on the server: the status stays Pending.
        assertEquals("Pending", api("api_taskdetail", "task_id", fence).get("taskstatus").getAsString());
        archiveOrDelete(due, "Mend fence", R.id.rbDelete, "Yes");
        waitUntil(() -> texts(screen(due)).contains("No Task Is Due For Updation"));
        // Deleting removes the task on the server, which then answers "Task not found", and the
        // now empty list shows its message.
        assertEquals("Task not found", api("api_taskdetail", "task_id", fence).get("message").getAsString());

        // Report: the task is completed; the list then links its report, and it can be archived.
        ScheduleNotification list = fire(alarms().get(0), "Today's Scheduled Tasks");
        waitUntil(() -> texts(screen(list)).contains("Title: Fix pump"));
        rowAction(list, "Fix pump", R.id.btnSendReport);
        View report = dialogFragment(list, "dialog").getView();
        ((EditText) report.findViewById(R.id.edtComment)).setText("Pump fixed");
        click(report.findViewById(R.id.tvSubmit));
        // Sending the report marks the task Completed on the server, so a fresh reminder list
        // shows its completion report link.
        waitUntil(() -> api("api_taskdetail", "task_id", pump).get("taskstatus").getAsString().equals("Completed"));
        ScheduleNotification again = fire(alarms().get(0), "Today's Scheduled Tasks");
        waitUntil(() -> texts(screen(again)).contains("Title: Fix pump"));
        Intent completion = rowAction(again, "Fix pump", R.id.tvCompetionReport);
        // The link opens home with TYPE "COMPLETION", and the report comment is shown there.
        assertEquals("COMPLETION", completion.getStringExtra("TYPE"));
        MainContainer shown = (MainContainer) start(completion);
        waitUntil(() -> texts(screen(shown)).contains("Pump fixed"));
        archiveOrDelete(again, "Fix pump", R.id.rbArchive, "Yes");
        waitUntil(() -> !texts(screen(again)).contains("Fix pump") && texts(screen(again)).contains("Order paint"));
        // After archiving, only the task scheduled today through the picker remains in today's
        // schedule on the server, so the count is 1.
        assertEquals(1, api("api_checkscedule", "userID", id(asha), "date", today()).getAsJsonArray("data").size());
    }
}
