/*
 * Drives the My Space screens end to end from the home screen, as a user would, and checks both
 * what the screen shows and what lands in the test server's store and files. Each test registers
 * users, opens My Space through mySpace, and moves between tiles with tap, open and back. Form
 * dialogs are found through form and filled by hint with type and field. Camera, gallery, document
 * pickers, permissions, alarms and location are answered through Robolectric shadows instead of
 * real system screens. ShadowLocationServices.fix is static state shared by all tests, so it is
 * cleared around each one.
 */
package in.fensaro.teamtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.fragment.ChecklistItemsFragment;
import in.fensaro.teamtask.fragment.ExpensesFragment;
import in.fensaro.teamtask.fragment.MoneyHubFragment;
import in.fensaro.teamtask.fragment.MySpaceMenuFragment;
import in.fensaro.teamtask.fragment.PsModuleFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * My Space's jobs from the app's start: module records, personal reminders, sharing, checklists,
 * expenses, documents, passwords, whereabouts and the money hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = ShadowLocationServices.class)
public class MySpaceJobsTest extends AppTestBase {

    /**
     * Clears any location fix before a test, so no test sees a fix another test left behind.
     */
    @Before
    public void noFixYet() {
        // With no fix set, the Places screen reports that it could not get the location, as
        // placesNeedPermissionAndFix shows.
        ShadowLocationServices.fix = null;
    }

    /**
     * Clears the fix again after a test, so the static field never carries a fix into the next
     * test class.
     */
    @After
    public void noFix() {
        ShadowLocationServices.fix = null;
    }

    /** Home -> My Space. */
    private MainContainer mySpace(JsonObject user) {
        // Drains every queued started activity with an empty loop body. Later calls to
        // getNextStartedActivity, as in documents and whereabouts, then return only what this My
        // Space screen started.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // What earlier screens started is gone with them.
        }
        // A user opened again after another user, as in shareNote and sharingRules, gets a fresh
        // home screen. Its My Space menu is checked before any tile is tapped.
        MainContainer home = home(user);
        click(home.findViewById(R.id.layMySpace));
        assertTrue(shown(home) instanceof MySpaceMenuFragment);
        return home;
    }

    private static View frame(Activity a) {
        return a.findViewById(R.id.frame);
    }

    /** Taps the tile (or list row) showing this text, scrolling the list to it as a user would. */
    private void tap(Activity a, String text) {
        // Finds the first RecyclerView under the frame. Tiles and rows are found by the text they
        // show, so rows not yet bound must be scrolled into view first.
        RecyclerView rv = list(frame(a));
        // Scrolls by half the list height at most 20 times, and stops as soon as the text is on
        // screen. A list short enough to show the text at once is never scrolled.
        for (int i = 0; i < 20 && !texts(frame(a)).contains(text); i++) {
            rv.scrollBy(0, rv.getHeight() / 2);
            idle();
        }
        // The matched view is often a TextView inside a row. The loop climbs to the nearest
        // ancestor that has a click listener, so the tap reaches the row or tile handler.
        View v = withText(frame(a), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /**
     * Depth-first search in child order. It returns the first RecyclerView met, the view itself if
     * it is one, or null when none exists under v.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        // The instanceof check sits in the loop condition, so a plain View ends the loop at once
        // and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = list(((ViewGroup) v).getChildAt(i));
            if (rv != null) return rv;
        }
        return null;
    }

    /** Waits until the screen shows the text. */
    private void see(Activity a, String text) {
        // On timeout this rethrows with the screen's texts and the last toast, so a failed wait
        // shows what was actually displayed instead of a bare assertion.
        try {
            waitUntil(() -> texts(frame(a)).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(frame(a)) + "\ntoast: " + toast());
        }
    }

    /** The form dialog shown last, once it is up. */
    private AlertDialog form() {
        // Waits for both conditions because the dialog can exist before it is showing. Fields
        // looked up in a dialog that is not yet up would not be found.
        waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        return (AlertDialog) dialog();
    }

    /** Types into the field with this hint. */
    private static void type(View root, String hint, String text) {
        field(root, hint).setText(text);
    }

    /**
     * Requires exactly one EditText with this hint. Two fields sharing a hint fail here, and so
     * does a missing one, and the failure message lists the visible texts.
     */
    private static EditText field(View root, String hint) {
        List<EditText> found = new ArrayList<>();
        find(root, hint, found);
        // Because find collects every match, a duplicate hint is caught here instead of silently
        // typing into the first match.
        assertEquals("field " + hint + " in:\n" + texts(root), 1, found.size());
        return found.get(0);
    }

    /**
     * Walks the whole view tree recursively and adds every EditText whose hint equals the given
     * text. It never stops early.
     */
    private static void find(View v, String hint, List<EditText> found) {
        // contentEquals compares against the CharSequence hint, so a styled hint with the same
        // characters still matches.
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) found.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), hint, found);
        }
    }

    private static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    private void submit(AlertDialog d) {
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Answers the camera as the system would: the photo is written where EXTRA_OUTPUT points. */
    private void answerCamera(Activity a) throws Exception {
        // The photo request must be the next activity started for a result. Its action is checked
        // before anything is answered.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        Uri out = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider shares cache/camera/ under the path "camera".
        Files.write(new File(app().getCacheDir(), out.getPath()).toPath(), "JPEG photo".getBytes());
        // The result data is null, as a camera that writes to EXTRA_OUTPUT returns. The screen has
        // to pick the photo up from the file written just above.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Backs out of the camera, as a user who takes no photo. */
    private void cancelCamera(Activity a) {
        // Answers the pending request with RESULT_CANCELED and no data. The tests use this to
        // check that any photo chosen earlier, or none, is what stays attached.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
    }

    /** A content Uri that a provider serves with these bytes. */
    private Uri content(String uri, String bytes) {
        Uri u = Uri.parse(uri);
        // The supplier builds a new stream on every open, so the app can read the same Uri more
        // than once and always gets the full bytes.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(u, () -> new ByteArrayInputStream(bytes.getBytes()));
        return u;
    }

    /** Answers the gallery picker with a picked image holding these bytes. */
    private void answerGallery(Activity a, String name, String bytes) {
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        Uri uri = content("content://media/external/images/" + name, bytes);
        // The picked image is returned as the result Intent's data Uri. That Uri is registered
        // through content, so reading it yields these bytes.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private void back(Activity a) {
        a.onBackPressed();
        idle();
    }

    /** Opens the tile and waits for its list (its empty label). */
    private void open(Activity a, String tile, String empty) {
        tap(a, tile);
        see(a, empty);
    }

    /** Picks a date in the date picker that the field opens. */
    private void pickDate(View field, LocalDate date) {
        click(field);
        DatePickerDialog p = (DatePickerDialog) dialog();
        // java.time months run from 1 to 12, while DatePicker months start at 0. March, month 3,
        // is passed as 2.
        p.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(p.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void pickTime(View field, int hour, int minute) {
        click(field);
        TimePickerDialog p = (TimePickerDialog) dialog();
        p.updateTime(hour, minute);
        click(p.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A record saved by the user through the API (setup). */
    private String record(JsonObject user, String module, String title, String note) {
        // Saves the record straight through the API, with no screen involved, and returns the new
        // row's id. optionalPartsMayBeLeftOut passes that id on as a checklist_id.
        return api("api_ps_save", "userID", user.get("userID").getAsString(), "module", module, "title", title,
                "note", note).get("id").getAsString();
    }

    /** The form was refused with this toast. */
    private static void refused(String message) {
        assertEquals(message, toast());
        // Clears the shown toasts, so the next refused or toast check sees only a toast raised
        // after this one.
        ShadowToast.reset();
    }

    /** The reminder alarms set for PsPersonalReminderReceiver. */
    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Keeps only alarms whose PendingIntent targets PsPersonalReminderReceiver. Alarms set by
        // other parts of the app are ignored.
        return shadowOf(am).getScheduledAlarms().stream().filter(x -> PsPersonalReminderReceiver.class.getName()
                .equals(shadowOf(x.operation).getSavedIntent().getComponent().getClassName())).collect(Collectors.toList());
    }

    @Test
    public void moduleRecords() throws Exception {
        // Camera permission is granted before any camera button is pressed. The Camera taps below
        // then go straight to the capture request that answerCamera reads.
        MainContainer a = mySpace(register("Asha Rao", "asha@example.com", "9876500001"));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        open(a, "Notes", "No notes yet");
        click(a.findViewById(R.id.btnPsAdd));
        AlertDialog d = form();
        type(root(d), "Title", "Groceries");
        type(root(d), "Tags", "home");
        type(root(d), "Write your note", "Milk, eggs, rice");
        submit(d);
        see(a, "home · Milk, eggs, rice");
        tap(a, "Groceries");
        // Opening a saved note shows its title, its body and an OK button. The tags appear only in
        // the list line checked above, as tags then a dot then the note.
        assertEquals("Groceries\nMilk, eggs, rice\nOK", texts(root(form())));
        back(a);

        // Three days ahead keeps the event in the future, and its list line must show the ISO date
        // exactly as LocalDate prints it.
        LocalDate day = LocalDate.now().plusDays(3);
        open(a, "Calendar", "No events yet");
        click(a.findViewById(R.id.btnPsAdd));
        d = form();
        type(root(d), "Title", "Dentist");
        pickDate(field(root(d), "Date (yyyy-MM-dd)"), day);
        submit(d);
        see(a, "Dentist\n" + day);
        back(a);

        tap(a, "Money");
        open(a, "Income", "No income yet");
        click(a.findViewById(R.id.btnPsAdd));
        d = form();
        type(root(d), "Title", "Salary");
        type(root(d), "Amount", "50000");
        type(root(d), "Source", "Office");
        click(withText(root(d), "Camera"));
        answerCamera(a);
        // The camera result is attached while the dialog stays open. The label changes before
        // anything is submitted.
        assertTrue(texts(root(d)).contains("Photo attached"));
        submit(d);
        see(a, "This month: INR 50000.00");
        see(a, "Salary\n" + LocalDate.now() + "\nOffice\nINR 50000");
        back(a);

        open(a, "Loans", "No loans or dues yet");
        click(a.findViewById(R.id.btnPsAdd));
        d = form();
        type(root(d), "Title", "Bike loan");
        type(root(d), "Amount", "1200");
        type(root(d), "Person or party", "Ravi");
        click(withText(root(d), "Owed to me"));
        click(withText(root(d), "Gallery"));
        answerGallery(a, "bike.jpg", "bike photo");
        // A camera shot begun and backed out of keeps the picked photo.
        click(withText(root(d), "Camera"));
        cancelCamera(a);
        // The loan is submitted after a cancelled camera shot. The stored file checked below must
        // still be the gallery bytes, not the camera's.
        submit(d);
        see(a, "Bike loan\n" + LocalDate.now() + "\nRavi · owed to me\nINR 1200");
        // The four rows are the note, the event, the income and the loan, in save order. Only the
        // last two carry a photo.
        List<Map<String, Object>> saved = server.store.table("ps");
        assertEquals(4, saved.size());
        // Each of the two photo rows must point to a file that the upload actually stored under
        // its file_url.
        for (Map<String, Object> r : saved.subList(2, 4)) {
            assertTrue(r.toString(), server.store.files.containsKey((String) r.get("file_url")));
        }
        // Row 3, the loan, holds the gallery bytes, which proves the cancelled camera shot did not
        // replace the picked photo.
        assertEquals("bike photo", new String(server.store.files.get((String) saved.get(3).get("file_url"))));
    }

    @Test
    public void personalReminder() throws Exception {
        MainContainer a = mySpace(register("Asha Rao", "asha@example.com", "9876500001"));
        open(a, "Reminders", "No reminders yet");
        click(a.findViewById(R.id.btnPsAdd));
        AlertDialog d = form();
        type(root(d), "Title", "Pay rent");
        // Tomorrow at 09:30 is in the future, so an alarm must be set. A past time sets none, as
        // optionalPartsMayBeLeftOut checks.
        LocalDate day = LocalDate.now().plusDays(1);
        pickDate(field(root(d), "Date (yyyy-MM-dd)"), day);
        pickTime(field(root(d), "Remind at (HH:mm)"), 9, 30);
        submit(d);
        see(a, "Pay rent\n" + day + " 09:30:00");

        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarms().get(0);
        // The trigger time is the picked local date and time in the device zone, converted to
        // epoch milliseconds. 09:30 local therefore gives different instants in different zones.
        assertEquals(day.atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.getTriggerAtMs());
        // Fires the alarm's PendingIntent by hand instead of waiting for the clock, so the
        // receiver runs now.
        alarm.operation.send(app(), 0, null);
        idle();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Pay rent", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You have a reminder", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent is started and must open MainContainer.
        assertEquals(MainContainer.class, start(shadowOf(n.contentIntent).getSavedIntent()).getClass());
    }

    @Test
    public void moneyHub() {
        MainContainer a = mySpace(register("Asha Rao", "asha@example.com", "9876500001"));
        tap(a, "Money");
        assertTrue(shown(a) instanceof MoneyHubFragment);
        open(a, "Expenses", "No expenses yet");
        assertTrue(shown(a) instanceof ExpensesFragment);
        back(a);
        // Each pair holds a hub tile and the empty label its list shows. Every one of these opens
        // in the shared PsModuleFragment, while Expenses has its own fragment.
        String[][] modules = {{"Income", "No income yet"}, {"Investments", "No investments yet"},
                {"Sales", "No sales yet"}, {"Loans", "No loans or dues yet"}, {"Assets", "No assets yet"}};
        for (String[] m : modules) {
            open(a, m[0], m[1]);
            assertTrue(shown(a) instanceof PsModuleFragment);
            // back returns to the money hub, so the next tile in the list is found there.
            back(a);
        }
    }

    @Test
    public void shareNote() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        // Two notes are saved, and Gate code is saved last.
        record(asha, "notes", "Wifi", "Pass: tulip77");
        record(asha, "notes", "Gate code", "4321");
        MainContainer a = mySpace(asha);
        open(a, "Shared by me", "You have not shared anything yet");
        click(a.findViewById(R.id.btnPsAdd));
        AlertDialog d = form();
        // The picker lists Gate code, saved last, at position 0, so the later-saved note comes
        // first.
        assertEquals("Gate code", d.getListView().getItemAtPosition(0).toString());
        // Position 1 picks the earlier note, Wifi. The shared row below must name Wifi, not Gate
        // code.
        d.getListView().performItemClick(null, 1, 1);
        type(root(d), "Mobile number to share with", "9876500002");
        submit(d);
        // The sharer's row shows the title, today's date, the mobile number it was shared with,
        // and the note text.
        see(a, "Wifi\n" + LocalDate.now() + "\nShared with 9876500002 · Pass: tulip77");

        MainContainer r = mySpace(ravi);
        // The recipient's list shows the same note with the sharer's name and mobile in place of
        // the recipient's.
        open(r, "Shared with me", "Wifi");
        assertTrue(texts(frame(r)).contains("Shared by Asha Rao (9876500001) · Pass: tulip77"));
    }

    @Test
    public void checklistItems() {
        MainContainer a = mySpace(register("Asha Rao", "asha@example.com", "9876500001"));
        open(a, "Checklists", "No checklists yet");
        click(a.findViewById(R.id.btnPsAdd));
        AlertDialog d = form();
        // A checklist needs only a title. Tapping its row then opens the item screen for that
        // checklist.
        type(root(d), "Title", "Trip");
        submit(d);
        see(a, "Trip");
        tap(a, "Trip");
        assertTrue(shown(a) instanceof ChecklistItemsFragment);
        see(a, "No items yet");
        click(a.findViewById(R.id.btnPsAdd));
        d = form();
        type(root(d), "Item", "Passport");
        type(root(d), "Detail 1 (optional)", "Blue folder");
        type(root(d), "Detail 2 (optional)", "Top drawer");
        click(withText(root(d), "Gallery"));
        answerGallery(a, "passport.jpg", "passport photo");
        submit(d);
        see(a, "Passport\n" + LocalDate.now() + "\nBlue folder\nTop drawer");
        // Row 0 of ps is the checklist, so row 1 is the new item. The same map is held on to, so
        // the toggles below can be read from it.
        Map<String, Object> item = server.store.table("ps").get(1);
        assertEquals("passport photo", new String(server.store.files.get((String) item.get("file_url"))));
        tap(a, "Passport");
        // One tap marks the item done. The screen adds the done tag and the stored is_done becomes
        // "1".
        see(a, "Top drawer · done");
        assertEquals("1", item.get("is_done"));
        tap(a, "Passport");
        // The second tap clears it. The test waits on the held row itself until is_done reads "0"
        // again.
        waitUntil(() -> "0".equals(item.get("is_done")));
        see(a, "Blue folder\nTop drawer");
        assertFalse(texts(frame(a)).contains("done"));
    }

    @Test
    public void expenses() throws Exception {
        MainContainer a = mySpace(register("Asha Rao", "asha@example.com", "9876500001"));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        tap(a, "Money");
        open(a, "Expenses", "No expenses yet");
        see(a, "This month: INR 0.00");
        click(a.findViewById(R.id.btnAddExpense));
        AlertDialog d = form();
        type(root(d), "What did you spend on?", "Lunch");
        type(root(d), "Amount", "250.50");
        type(root(d), "Category (optional)", "Food");
        type(root(d), "Note", "with team");
        // The first day of the current month is still this month, so the amount must count toward
        // the month's total.
        pickDate(field(root(d), "Date (yyyy-MM-dd)"), LocalDate.now().withDayOfMonth(1));
        pickTime(field(root(d), "Time (HH:mm)"), 13, 5);
        click(withText(root(d), "Camera"));
        answerCamera(a);
        submit(d);
        // The total moves from 0.00 to 250.50, with two decimal places kept from the typed amount.
        see(a, "This month: INR 250.50");
        see(a, "Lunch\n" + LocalDate.now().withDayOfMonth(1) + " 13:05:00\nFood · with team\nINR 250.50");
        Map<String, Object> e = server.store.table("ps_expense").get(0);
        assertEquals("JPEG photo", new String(server.store.files.get((String) e.get("file_url"))));
        ((EditText) a.findViewById(R.id.etExpenseChat)).setText("How much did I spend this month?");
        click(a.findViewById(R.id.btnExpenseChatSend));
        // The assistant answers a total question with the same this-month sum the header shows.
        assertEquals("You: How much did I spend this month?\nAssistant: This month you spent INR 250.50.",
                ((TextView) a.findViewById(R.id.tvExpenseChat)).getText().toString());
    }

    @Test
    public void documents() throws Exception {
        MainContainer a = mySpace(register("Asha Rao", "asha@example.com", "9876500001"));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        open(a, "Docs", "No documents yet");
        // The title is typed into the Docs screen itself, not into a dialog. Every file uploaded
        // in one batch takes this title.
        type(frame(a), "Document title", "Insurance");
        click(a.findViewById(R.id.btnDocCamera));
        answerCamera(a);
        click(a.findViewById(R.id.btnDocPick));
        // Picking opens ACTION_OPEN_DOCUMENT. The answer comes back as ClipData holding two Uris,
        // as a multi-select picker returns.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, req.intent.getAction());
        Uri policy = content("content://com.android.externalstorage.documents/document/policy.pdf", "%PDF policy");
        Uri receipt = content("content://com.android.externalstorage.documents/document/receipt.png", "PNG receipt");
        Intent picked = new Intent();
        // The policy is the first clip item and the receipt the second. That order decides which
        // numbered title each file gets.
        picked.setClipData(new ClipData("docs", new String[]{"*/*"}, new ClipData.Item(policy)));
        picked.getClipData().addItem(new ClipData.Item(receipt));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, picked);
        // One camera photo plus two picked files makes three files waiting for upload.
        see(a, "3 files ready to upload");
        click(a.findViewById(R.id.btnDocUpload));
        waitUntil(() -> "Documents uploaded".equals(toast()));
        // The three uploads are titled with the typed title and a running number.
        see(a, "Insurance (1)");
        see(a, "Insurance (2)");
        see(a, "Insurance (3)");
        assertTrue(texts(frame(a)).contains("No files picked"));
        // Insurance (2) is the policy, the first picked file after the camera photo. Tapping it
        // opens the stored file's URL with ACTION_VIEW.
        tap(a, "Insurance (2)");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = view.getDataString();
        assertTrue(url, url.startsWith("https://www.teamtask-server.example/api_teamtask/upload"));
        assertTrue(url, url.endsWith("policy.pdf"));
        // The URL's last path segment is the key under which the server stored the policy bytes.
        assertEquals("%PDF policy", new String(server.store.files.get(Uri.parse(url).getLastPathSegment())));
    }

    @Test
    public void passwords() {
        MainContainer a = mySpace(register("Asha Rao", "asha@example.com", "9876500001"));
        open(a, "Passwords", "No passwords yet");
        click(a.findViewById(R.id.btnAddPassword));
        AlertDialog d = form();
        type(root(d), "Title", "Bank");
        type(root(d), "Website", "bank.example");
        type(root(d), "Username", "asha.rao");
        type(root(d), "Password", "s3cret!");
        type(root(d), "Note", "PIN kept apart");
        submit(d);
        // The saved password is masked with eight dots and a Show button, whatever the real
        // password's length.
        see(a, "Bank\nbank.example\nasha.rao\n••••••••\nShow");
        tap(a, "Show");
        see(a, "asha.rao\ns3cret!\nHide");
        // The row is the grandparent of the title text, and long-pressing it copies the real
        // password.
        View row = (View) withText(frame(a), "Bank").getParent().getParent();
        // performLongClick returns true only when a long-click handler consumed the press.
        assertTrue(row.performLongClick());
        idle();
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret!", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Password copied", toast());
        // The Note field is stored in the row's extra_info column.
        assertEquals("PIN kept apart", server.store.table("ps").get(0).get("extra_info"));
    }

    @Test
    public void whereabouts() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        // A place saved in advance at latitude 12.98. The device is put at 12.9716 on the same
        // longitude, about 0.93 km south.
        api("api_ps_whereabouts_save", "userID", asha.get("userID").getAsString(), "title", "Parking at mall",
                "note", "Basement B1", "lat", "12.9800000", "lng", "77.5946000");
        // Sets the location fix that the Places screen will read once location permission is
        // granted.
        ShadowLocationServices.at(12.9716, 77.5946);
        MainContainer a = mySpace(asha);
        tap(a, "Places");
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(ask.requestedPermissions);
        // Two results, one for each permission the screen asked for, both granted. The fix is then
        // read and shown with six decimals and its accuracy.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        see(a, "Location: 12.971600, 77.594600 (±5 m)");
        type(frame(a), "Place name", "Office parking");
        type(frame(a), "Note", "Level 2 near the lift");
        click(a.findViewById(R.id.btnWhereGallery));
        answerGallery(a, "pillar.jpg", "pillar photo");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(a.findViewById(R.id.btnWhereCamera));
        cancelCamera(a);
        click(a.findViewById(R.id.btnWhereSave));
        waitUntil(() -> "Place saved".equals(toast()));
        // Row 0 is the place saved in advance, so row 1 is the one saved here, stored at the
        // device's latitude.
        Map<String, Object> place = server.store.table("ps").get(1);
        // The stored latitude equals the current fix within 1e-7, so the place is saved where the
        // device is, not taken from text the user typed.
        assertEquals(12.9716, (Double) place.get("lat"), 1e-7);
        assertEquals("pillar photo", new String(server.store.files.get((String) place.get("file_url"))));

        type(frame(a), "Search saved places", "parking");
        click(a.findViewById(R.id.btnWhereSearch));
        // Both titles match the lower-case search. Distances come from the current fix: 0.00 km
        // for the place just saved, and 0.0084 degrees of latitude, about 0.93 km, for the place
        // saved in advance.
        see(a, "Office parking\n" + LocalDate.now() + "\nLevel 2 near the lift · 0.00 km\n"
                + "Parking at mall\n" + LocalDate.now() + "\nBasement B1 · 0.93 km");
        tap(a, "Parking at mall");
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is a geo URI with the place's coordinates to six decimals and its title,
        // URL-encoded, as the label.
        assertEquals("geo:12.980000,77.594600?q=12.980000,77.594600(Parking%20at%20mall)", map.getDataString());
    }

    @Test
    public void requiredFieldsAreRefused() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        // A checklist is saved in advance, so its item screen can be reached to test an item with
        // no title.
        record(asha, "checklists", "Trip", "");
        MainContainer a = mySpace(asha);
        open(a, "Notes", "No notes yet");
        click(a.findViewById(R.id.btnPsAdd));
        type(root(form()), "Tags", "home");
        submit(form());
        refused("Enter a title");
        back(a);
        open(a, "Checklists", "Trip");
        tap(a, "Trip");
        click(a.findViewById(R.id.btnPsAdd));
        type(root(form()), "Detail 1 (optional)", "Blue folder");
        submit(form());
        refused("Enter a title");
        back(a);
        // Two backs are needed: one from the item screen to the checklist list, and one to the My
        // Space menu.
        back(a);
        open(a, "Passwords", "No passwords yet");
        click(a.findViewById(R.id.btnAddPassword));
        AlertDialog pw = form();
        type(root(pw), "Password", "s3cret!");
        submit(pw);
        refused("Enter a title");
        // The password dialog stays open after a refusal, so the same dialog is corrected and
        // submitted again.
        assertTrue(pw.isShowing());
        type(root(pw), "Title", "Mail");
        type(root(pw), "Password", "");
        submit(pw);
        refused("Enter a password");
        assertTrue(pw.isShowing());
        // The dialog is cancelled, so nothing is saved from it.
        click(pw.getButton(DialogInterface.BUTTON_NEGATIVE));
        back(a);
        open(a, "Docs", "No documents yet");
        click(a.findViewById(R.id.btnDocUpload));
        refused("Enter a document title");
        type(frame(a), "Document title", "Insurance");
        click(a.findViewById(R.id.btnDocUpload));
        refused("Pick a file first");
        back(a);
        tap(a, "Places");
        click(a.findViewById(R.id.btnWhereSave));
        refused("Enter a title");
        click(a.findViewById(R.id.btnWhereSearch));
        refused("Type something to search");
        back(a);
        tap(a, "Money");
        open(a, "Income", "No income yet");
        click(a.findViewById(R.id.btnPsAdd));
        type(root(form()), "Title", "Bonus");
        submit(form());
        refused("Enter an amount");
        back(a);
        open(a, "Expenses", "No expenses yet");
        click(a.findViewById(R.id.btnAddExpense));
        type(root(form()), "What did you spend on?", "Taxi");
        submit(form());
        refused("Enter an amount");
        // Waits for pending work before counting. Only the checklist saved in advance may be in
        // ps, and no expense at all.
        settle();
        assertEquals(1, server.store.table("ps").size());
        assertTrue(server.store.table("ps_expense").isEmpty());
    }

    @Test
    public void optionalPartsMayBeLeftOut() throws Exception {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        // The Passport item is tied to the Trip checklist through its id. The Groceries checklist
        // opened below must not show it.
        String trip = record(asha, "checklists", "Trip", "");
        api("api_ps_save", "userID", asha.get("userID").getAsString(), "module", "checklist_item",
                "checklist_id", trip, "title", "Passport");
        record(asha, "checklists", "Groceries", "");
        MainContainer a = mySpace(asha);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        open(a, "Notes", "No notes yet");
        click(a.findViewById(R.id.btnPsAdd));
        type(root(form()), "Write your note", "Call the plumber");
        submit(form());
        // A note with no title is listed under a dash.
        see(a, "—");
        tap(a, "—");
        assertEquals("Call the plumber\nOK", texts(root(form())));
        back(a);
        open(a, "Reminders", "No reminders yet");
        click(a.findViewById(R.id.btnPsAdd));
        AlertDialog d = form();
        type(root(d), "Title", "Missed call back");
        // Yesterday's date is accepted. With no time picked, the time is also past, so no alarm is
        // set.
        pickDate(field(root(d), "Date (yyyy-MM-dd)"), LocalDate.now().minusDays(1));
        submit(d);
        see(a, "Missed call back");
        assertTrue("no alarm for a past time", reminderAlarms().isEmpty());
        back(a);
        open(a, "Checklists", "Groceries");
        tap(a, "Groceries");
        see(a, "No items yet");
        click(a.findViewById(R.id.btnPsAdd));
        type(root(form()), "Item", "Rice");
        type(root(form()), "Detail 2 (optional)", "5 kg");
        submit(form());
        see(a, "Rice\n" + LocalDate.now() + "\n5 kg");
        // The item screen lists only the items of the opened checklist.
        assertFalse(texts(frame(a)).contains("Passport"));
        back(a);
        back(a);
        tap(a, "Money");
        open(a, "Sales", "No sales yet");
        click(a.findViewById(R.id.btnPsAdd));
        type(root(form()), "Amount", "700");
        click(withText(root(form()), "Camera"));
        cancelCamera(a);
        assertTrue(texts(root(form())).contains("No photo attached"));
        submit(form());
        see(a, "—\n" + LocalDate.now() + "\nINR 700");
        // Rows are Trip, Passport, Groceries, the note, the reminder and then this sale at index
        // 5. With no photo attached, its file_url is an empty string.
        assertEquals("", server.store.table("ps").get(5).get("file_url"));
    }

    @Test
    public void totalsCountThisMonthOnly() {
        MainContainer a = mySpace(register("Asha Rao", "asha@example.com", "9876500001"));
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        tap(a, "Money");
        open(a, "Income", "No income yet");
        // 300 is dated last month and 200 is dated today, so only 200 counts toward this month.
        for (String amount : new String[]{"300", "200"}) {
            click(a.findViewById(R.id.btnPsAdd));
            AlertDialog d = form();
            type(root(d), "Title", "Rent " + amount);
            type(root(d), "Amount", amount);
            if (amount.equals("300")) pickDate(field(root(d), "Date (yyyy-MM-dd)"), lastMonth);
            submit(d);
            see(a, "Rent " + amount);
        }
        // The month's total is 200.00, so the 300 from last month is left out.
        see(a, "This month: INR 200.00");
        back(a);
        open(a, "Expenses", "No expenses yet");
        click(a.findViewById(R.id.btnAddExpense));
        AlertDialog d = form();
        type(root(d), "Amount", "80");
        type(root(d), "Category (optional)", "Fuel");
        pickDate(field(root(d), "Date (yyyy-MM-dd)"), lastMonth);
        submit(d);
        // An expense with no title is listed under its category, with the picked date.
        see(a, "Fuel\n" + lastMonth);
        see(a, "This month: INR 0.00");
        EditText chat = a.findViewById(R.id.etExpenseChat);
        chat.setText("What is my total?");
        click(a.findViewById(R.id.btnExpenseChatSend));
        chat.setText("Remind me about fuel");
        click(a.findViewById(R.id.btnExpenseChatSend));
        // A total question gets the month's sum, 0.00 here since the only expense is from last
        // month. Any other message is echoed back as noted.
        assertEquals("You: What is my total?\nAssistant: This month you spent INR 0.00.\n"
                + "You: Remind me about fuel\nAssistant: Expenses: noted \"Remind me about fuel\".",
                ((TextView) a.findViewById(R.id.tvExpenseChat)).getText().toString());
    }

    @Test
    public void sharingRules() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        JsonObject meena = register("Meena Iyer", "meena@example.com", "9876500003");
        MainContainer a = mySpace(asha);
        open(a, "Shared by me", "You have not shared anything yet");
        click(a.findViewById(R.id.btnPsAdd));
        // With no notes to pick from, the add button shows a toast instead of a form.
        waitUntil(() -> "Add a note first to share it".equals(toast()));
        record(asha, "notes", "Gate code", "4321");
        click(a.findViewById(R.id.btnPsAdd));
        submit(form());
        refused("Enter a mobile number");
        click(a.findViewById(R.id.btnPsAdd));
        // The number is typed with a country code and spaces, yet it still reaches the user
        // registered as 9876500002, and the sharer's row shows it as typed.
        type(root(form()), "Mobile number to share with", "+91 98765 00002");
        submit(form());
        see(a, "Shared with +91 98765 00002");
        back(a);
        open(a, "Shared with me", "Nothing shared with you yet");
        // The second user receives the shared note. The third user receives nothing.
        open(mySpace(ravi), "Shared with me", "Shared by Asha Rao (9876500001) · 4321");
        open(mySpace(meena), "Shared with me", "Nothing shared with you yet");
    }

    @Test
    public void placesNeedPermissionAndFix() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        MainContainer a = mySpace(asha);
        tap(a, "Places");
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        // Both permissions are denied, which gives the refusal toast. The later Save tap asks for
        // them again.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        refused("Location permission is needed");
        type(frame(a), "Place name", "Office parking");
        click(a.findViewById(R.id.btnWhereSave));
        ask = shadowOf(a).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(ask.requestedPermissions);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Permission is granted but no fix is set, so the screen reports that it could not get the
        // location and nothing is saved.
        see(a, "Could not get your location");
        click(a.findViewById(R.id.btnWhereSave));
        waitUntil(() -> "Could not get your location".equals(toast()));
        assertTrue(server.store.table("ps").isEmpty());
        type(frame(a), "Search saved places", "parking");
        click(a.findViewById(R.id.btnWhereSearch));
        see(a, "No places match your search");
        // Taps while the first fix is still under way save the place once.
        ShadowLocationServices.at(12.9716, 77.5946);
        // Two quick taps while the fix is still being read. The count below must still be one
        // saved place.
        a.findViewById(R.id.btnWhereSave).performClick();
        a.findViewById(R.id.btnWhereSave).performClick();
        waitUntil(() -> "Place saved".equals(toast()));
        // Waits for all pending work, so a second save, if one were made, would already be in the
        // store before counting.
        settle();
        assertEquals(1, server.store.table("ps").size());
    }
}
