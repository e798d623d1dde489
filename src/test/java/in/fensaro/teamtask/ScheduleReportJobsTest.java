/*
 * Robolectric tests that drive the app's task follow-up screens against a test server and then
 * check both the screens and the server's records. Each test registers two users through api
 * calls, creates tasks with assign, opens the home activity as one of them and clicks through the
 * schedule, completion report, member history, archive or check-schedule screens. The private
 * helpers wrap the repeated steps: waiting for a RecyclerView row or a tagged dialog fragment,
 * answering date pickers, and feeding results back to the crop and file-picker activities that the
 * app starts for result. Because row() scans only laid-out children, the tall h4000dp screen lets
 * more rows be laid out as children at once.
 */
package in.fensaro.teamtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.activity.TaskDetails;
import in.fensaro.teamtask.fragment.AsigntoTeamFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The task follow-up jobs: schedules, completion reports, member history, missed targets, check schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ScheduleReportJobsTest extends AppTestBase {

    /** A task that one user assigns to others (ids CSV); returns its id. */
    private String assign(JsonObject by, String to, String title, String... more) {
        // Key/value pairs in alternating order, with orgID fixed to "1". The detail is the title
        // plus " today", so later tests can find a task's detail screen by texts such as "Fix pump
        // today".
        String[] f = {"title", title, "task_detail", title + " today", "allocated_to", to, "userID", id(by), "orgID", "1"};
        // Extra pairs go after the base ten entries. For example, more = {"group_id", g} gives a
        // twelve-entry array.
        String[] all = Arrays.copyOf(f, f.length + more.length);
        System.arraycopy(more, 0, all, f.length, more.length);
        // The caller gets back the server's task_id, which it uses in later api checks.
        return api("api_inserttask", all).get("task_id").getAsString();
    }

    /** A field of the task's first schedule remark as the server holds it ("" before there is one). */
    private String remark(String task, String field) {
        // The first schedule remark is read through the history endpoint. Tests poll this with
        // waitUntil until a field becomes non-empty.
        JsonArray all = api("api_historyscheuled_report", "task_id", task).getAsJsonArray("data");
        // An empty data array gives "" instead of failing, so polling can go on until the remark
        // exists.
        return all.size() > 0 ? all.get(0).getAsJsonObject().get(field).getAsString() : "";
    }

    /** The list's row that shows the text (a RecyclerView child). */
    private View row(RecyclerView list, String text) {
        // The wait needs both an adapter and the text somewhere in the list before the children
        // are scanned. Otherwise the loop could run on a list that is still loading.
        waitUntil(() -> list.getAdapter() != null && texts(list).contains(text));
        // Only laid-out children are scanned. The first child whose combined text contains the
        // text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message includes all of the list's text, so a wrong label or format can be
        // seen at once.
        throw new AssertionError("no row shows " + text + " in:\n" + texts(list));
    }

    /** The shown dialog fragment under the tag, once it is up. */
    private View dialogView(FragmentActivity home, String tag) {
        // The wait covers both the fragment being added and its dialog existing, because
        // getDialog() can be null just after the fragment is found. Casting and dereferencing
        // earlier would fail.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        // The decor view is returned so that findViewById reaches every view of the dialog's
        // layout.
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Answers the open date picker with that day. */
    private void pickDate(LocalDate day) {
        // The wait must see a showing DatePickerDialog, not just any dialog, before it is cast on
        // the next line.
        waitUntil(() -> dialog() instanceof DatePickerDialog && dialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months are zero-based: a day in March has getMonthValue() 3 and is passed as
        // 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Answers the cropper the app started with a picked image, as the cropper returns it. */
    private void answerCrop(Activity host) throws IOException {
        // The image file lives in the app's cache directory. Its five bytes are what
        // completionReportWithPhoto later expects as the stored upload's length.
        File image = File.createTempFile("site", ".jpg", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // This takes the next activity the host started for result. The assert makes a test fail
        // here if the app launched something other than the cropper.
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        assertTrue(asked.getComponent().getClassName().endsWith("CropImageActivity"));
        // The result is delivered as RESULT_OK with the file's Uri under the extra key the app
        // reads. idle() then runs the looper so the app's result handling finishes before the
        // caller checks fields.
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("CROP_IMAGE_EXTRA_URI", Uri.fromFile(image)));
        idle();
    }

    /** Answers the file picker the app started with a document the system picker served. */
    private void answerFilePick(Activity host, String name, String content) {
        // The document Uri is built under the downloads documents authority, with the given name
        // as its last segment.
        Uri doc = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        // The content resolver is registered to serve the bytes, so the app reads exactly this
        // content when it opens the Uri.
        shadowOf(app().getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(content.getBytes()));
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        assertTrue(asked.getComponent().getClassName().endsWith("FilePickerActivity"));
        // The reply carries a one-element list of Uris under SELECTED_DOCS.
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(doc))));
        idle();
    }

    /** Home -> Team Task -> My tasks; returns the task list. */
    private RecyclerView myTasks(MainContainer home) {
        // Path from home: the Team Task tile, then My tasks. The list is looked up afterwards,
        // once the screen that holds it is shown.
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layMyTask));
        return home.findViewById(R.id.task_recycler);
    }

    /**
     * This sets the text directly, without key events, so only the field's content changes.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void scheduleTask() throws IOException {
        // The assignee is the first user and the assigner is the second; both tasks below are
        // given to the assignee.
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String pump = assign(ravi, id(asha), "Fix pump");
        String roof = assign(ravi, id(asha), "Check roof");
        LocalDate day = LocalDate.now().plusDays(2);
        // Another task is scheduled on the same day first. The check dialog for that day then has
        // a row to find.
        api("api_setshedule", "task_id", roof, "scheduleddate", day.toString(), "userID", id(asha), "comment", "after rain");

        MainContainer home = home(asha);
        RecyclerView tasks = myTasks(home);
        // The set-schedule button opens a date picker. Only after a day is picked does the
        // "dialog" fragment list that day's tasks.
        click(row(tasks, "Fix pump").findViewById(R.id.btnSetShedule));
        pickDate(day);
        View check = dialogView(home, "dialog");
        row(check.findViewById(R.id.task_recycler), "Title: Check roof");
        // Confirming the date in the check dialog ("dialog") leads to the schedule form, shown
        // under the tag "dialog1".
        click(check.findViewById(R.id.tvConfirmDate));
        View set = dialogView(home, "dialog1");
        type(set, R.id.edtComment, "Will bring a new valve");
        click(set.findViewById(R.id.edtCapturePhoto));
        answerCrop(home);
        // After the crop result, the photo field shows the image_attached string instead of a
        // path.
        assertEquals(home.getString(R.string.image_attached), ((EditText) set.findViewById(R.id.edtCapturePhoto)).getText().toString());
        click(set.findViewById(R.id.tvSubmit));
        // The wait targets photo1 because the photo upload must have finished before the remark
        // fields are compared.
        waitUntil(() -> !remark(pump, "photo1").isEmpty());
        assertEquals("Will bring a new valve", remark(pump, "comment"));
        // The day is also set on the task itself, not only in the remark history.
        assertEquals(day.toString(), api("api_taskdetail", "task_id", pump).get("scheduleddate").getAsString());

        // The list is read from the activity again, and the history button on that row opens the
        // remark and image lists.
        click(row(tasks = home.findViewById(R.id.task_recycler), "Fix pump").findViewById(R.id.btnHistory));
        RecyclerView history = home.findViewById(R.id.rvRemark);
        View entry = row(history, "Will bring a new valve");
        // An entry's text holds the scheduler's name, a newline and the day in ISO form, that is
        // day.toString().
        assertTrue(texts(entry).contains("Asha Rao\n" + day));
        // One image item matches the one photo sent with the remark.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvImage)).getAdapter().getItemCount());
    }

    /** Turned while the picker, then the schedule form, shows: the day is still set for that task. */
    @Test
    public void scheduleOutlivesRotation() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String pump = assign(ravi, id(asha), "Fix pump");
        LocalDate day = LocalDate.now().plusDays(2);

        MainContainer home = home(asha);
        // The notification menu item opens a screen with a scheduled list. Tapping a row there
        // starts TaskDetails.
        shadowOf(home).clickMenuItem(R.id.notification1);
        click(row(next().findViewById(R.id.rvScheduld), "Title: Fix pump"));
        // TaskDetails is rebuilt from the intent the app started, so that it runs under a
        // controller that can recreate it.
        ActivityController<TaskDetails> details = Robolectric.buildActivity(TaskDetails.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        click(details.get().findViewById(R.id.btnSetShedule));
        // The activity is recreated while the date picker shows. pickDate then only succeeds if a
        // picker is up again on the new instance.
        details.recreate();
        pickDate(day);
        click(dialogView(details.get(), "dialog").findViewById(R.id.tvConfirmDate));
        dialogView(details.get(), "dialog1");
        // A second recreation happens while the form shows. The form is looked up again on
        // details.get(), the new instance.
        details.recreate();
        View set = dialogView(details.get(), "dialog1");
        type(set, R.id.edtComment, "After the rain");
        click(set.findViewById(R.id.tvSubmit));
        waitUntil(() -> !remark(pump, "comment").isEmpty());
        // Joining the two fields lets one assert check both the kept day and the comment.
        assertEquals(day + " After the rain", remark(pump, "scheduleddate") + " " + remark(pump, "comment"));
    }

    /** Change date: the picked day is the one scheduled; an empty remark is refused; a file pick backed out of, then a document; a listed row. */
    @Test
    public void scheduleChangeDateRemarkAndDocument() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String pump = assign(ravi, id(asha), "Fix pump");
        String roof = assign(ravi, id(asha), "Check roof");
        // The first day is one day ahead and the second is three days ahead. The final assert
        // shows that the second one wins.
        LocalDate first = LocalDate.now().plusDays(1), second = LocalDate.now().plusDays(3);
        api("api_setshedule", "task_id", roof, "scheduleddate", first.toString(), "userID", id(asha), "comment", "x");

        MainContainer home = home(asha);
        click(row(myTasks(home), "Fix pump").findViewById(R.id.btnSetShedule));
        pickDate(first);
        View check = dialogView(home, "dialog");
        // Tapping a row in the check dialog opens that task's screen, and next() takes that
        // activity.
        click(row(check.findViewById(R.id.task_recycler), "Title: Check roof"));
        Activity listed = next();
        waitUntil(() -> texts(screen(listed)).contains("Check roof today"));
        // The completion report link stays hidden for the listed task, which has no report.
        assertEquals(View.GONE, listed.findViewById(R.id.tvCompetionReport).getVisibility());

        // Change date opens a new picker. The day picked there is the one that gets submitted, not
        // the day confirmed first.
        click(check.findViewById(R.id.tvChangeDate));
        pickDate(second);
        View set = dialogView(home, "dialog1");
        // Submitting with no remark is refused with a toast.
        click(set.findViewById(R.id.tvSubmit));
        assertEquals("Please Enter Remark", toast());
        type(set, R.id.edtComment, "Parts arrive later");
        click(set.findViewById(R.id.edtAttachFile));
        // This backs out of the file picker: RESULT_CANCELED with no data must leave the attach
        // field empty.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("", ((EditText) set.findViewById(R.id.edtAttachFile)).getText().toString());
        click(set.findViewById(R.id.edtAttachFile));
        answerFilePick(home, "parts.pdf", "%PDF parts");
        // Cancelled before the reply: the schedule and its document are still sent.
        meanwhile("api_setshedule", null, () -> set.findViewById(R.id.tvCancel).performClick());
        // Submission with the picked document. The cancel click is queued to run while the
        // api_setshedule request is pending.
        click(set.findViewById(R.id.tvSubmit));
        replies();
        waitUntil(() -> !remark(pump, "doc1").isEmpty());
        assertEquals(second + " Parts arrive later", remark(pump, "scheduleddate") + " " + remark(pump, "comment"));
        // The uploaded bytes are stored under the name that doc1 holds, and they match the picked
        // content.
        assertEquals("%PDF parts", new String(server.store.files.get(remark(pump, "doc1"))));
        // The task's own scheduleddate is the changed day.
        assertEquals(second.toString(), api("api_taskdetail", "task_id", pump).get("scheduleddate").getAsString());
    }

    @Test
    public void completionReport() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String pump = assign(ravi, id(asha), "Fix pump");

        MainContainer home = home(asha);
        RecyclerView tasks = myTasks(home);
        // The send-report button opens the report form under the tag "dialog".
        click(row(tasks, "Fix pump").findViewById(R.id.btnSendReport));
        View report = dialogView(home, "dialog");
        type(report, R.id.edtComment, "Valve replaced");
        click(report.findViewById(R.id.edtAttachFile));
        answerFilePick(home, "bill.pdf", "%PDF bill");
        click(report.findViewById(R.id.tvSubmit));
        // Waiting for a "Completion report" line in the list shows that it refreshed after the
        // submit.
        waitUntil(() -> texts(tasks).contains("\nCompletion report\n"));
        View done = row(tasks, "Fix pump");
        assertEquals("Completed", api("api_taskdetail", "task_id", pump).get("taskstatus").getAsString());
        // The assigner's first unread notice names this task and has the type sendreport.
        JsonObject note = api("api_get_unreadnotification", "userID", id(ravi)).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(pump + " sendreport", note.get("task_id").getAsString() + " " + note.get("type").getAsString());
        // The completion report link opens the remark list for the task.
        click(done.findViewById(R.id.tvCompetionReport));
        View entry = row(home.findViewById(R.id.rvRemark), "Valve replaced");
        // The entry starts with the reporter's name, a newline and today's ISO date.
        assertTrue(texts(entry).startsWith("Asha Rao\n" + LocalDate.now()));
        click(entry.findViewById(R.id.imgImage));
        // Tapping the attachment starts a viewer with a URL extra.
        String url = shadowOf(app()).getNextStartedActivity().getStringExtra("URL");
        // The text after the last '/' is the stored file's key: a URL ending in /x.pdf gives
        // x.pdf.
        assertEquals("%PDF bill", new String(server.store.files.get(url.substring(url.lastIndexOf('/') + 1))));
    }

    /** The shown AlertDialog (appcompat), once it is up. */
    private androidx.appcompat.app.AlertDialog alert() {
        // The wait needs an appcompat AlertDialog that is showing, so the cast below holds.
        waitUntil(() -> dialog() instanceof androidx.appcompat.app.AlertDialog && dialog().isShowing());
        return (androidx.appcompat.app.AlertDialog) dialog();
    }

    private static String message(androidx.appcompat.app.AlertDialog a) {
        // The body text is read from the framework message view inside the alert.
        return ((TextView) a.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void memberTaskHistory() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        // The assigner creates a group, and the assignee is added to it by mobile number.
        String group = api("api_create_group", "userID", id(asha), "name", "Plant crew", "orgID", "1").get("group_id").getAsString();
        api("api_add_group_member", "admin_userID", id(asha), "group_id", group, "member_mobile", "9876500002");
        // The target is tomorrow at 10:00:00, in the same "date time" format the server returns.
        String target = LocalDate.now().plusDays(1) + " 10:00:00";
        String meter = assign(asha, id(ravi), "Read meter", "group_id", group, "deadline_time", target);
        assign(asha, id(ravi), "Other work");

        MainContainer home = home(asha);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layAssignToTeam));
        // The first entry of the list the alert offers is picked, which leads to the member list.
        alert().getListView().performItemClick(null, 0, 0);
        waitUntil(() -> home.findViewById(R.id.rvMembers) != null);
        click(row(home.findViewById(R.id.rvMembers), "Ravi Kumar"));
        waitUntil(() -> shown(home) instanceof AsigntoTeamFragment);
        // The member's task screen title names the assignee.
        assertEquals("Assigned To : Ravi Kumar", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView tasks = home.findViewById(R.id.task_recycler);
        row(tasks, "Read meter");
        assertFalse(texts(tasks).contains("Other work"));

        // Ask report first asks for confirmation. A second alert then reports the result.
        click(row(tasks, "Read meter").findViewById(R.id.btnAskReport));
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        // The wait is for the second alert's message, since both dialogs are appcompat alerts.
        waitUntil(() -> dialog().isShowing() && "Report requested".equals(message(alert())));
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        JsonObject asked = api("api_get_unreadnotification", "userID", id(ravi)).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(meter + " askreport", asked.get("task_id").getAsString() + " " + asked.get("type").getAsString());

        LocalDate later = LocalDate.now().plusDays(5);
        click(row(tasks, "Read meter").findViewById(R.id.imgEdit));
        pickDate(later);
        // All shown dialogs are searched for the showing TimePickerDialog that the edit flow opens
        // after the date.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof TimePickerDialog && d.isShowing()).findFirst().get();
        time.updateTime(16, 30);
        // The time is confirmed inside inMarathi. The message below is still expected in exactly
        // the form shown.
        inMarathi(() -> click(time.getButton(DialogInterface.BUTTON_POSITIVE)));
        androidx.appcompat.app.AlertDialog confirm = alert();
        // The confirm message shows the day as dd/MM/yyyy: day 7 of month 3 becomes "07/03/" plus
        // the year.
        String shown = later.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals("New Target Date Is " + shown + " 16:30:00", message(confirm));
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> "Target date changed".equals(toast()));
        JsonObject task = api("api_taskdetail", "task_id", meter);
        // The server stores the new target as an ISO date plus " 16:30:00".
        assertEquals(later + " 16:30:00", task.get("deadline_time").getAsString());
        // The old target is kept as a one-element JSON array in previous_date.
        assertEquals("[\"" + target + "\"]", task.get("previous_date").toString());
        waitUntil(() -> texts(tasks).contains(shown));
        View changed = row(tasks, "Read meter");
        // The row shows the earlier target, tomorrow, as the previous date in dd/MM/yyyy.
        assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) changed.findViewById(R.id.tvPriviousdate)).getText().toString());
    }

    @Test
    public void missedTargets() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        // "Passed" is yesterday at 10:00:00, a target that has already gone by.
        String passed = LocalDate.now().minusDays(1) + " 10:00:00";
        String pump = assign(asha, id(ravi), "Fix pump", "deadline_time", passed);
        // Three tasks must stay out of the archive. One has a future target, one was assigned by
        // the other user and one is completed. Only Fix pump should show.
        assign(asha, id(ravi), "Paint shed", "deadline_time", LocalDate.now().plusDays(1) + " 10:00:00");
        assign(ravi, id(asha), "Clean tank", "deadline_time", passed);
        String done = assign(asha, id(ravi), "Mow lawn", "deadline_time", passed);
        api("api_completionreport", "task_id", done, "userID", id(ravi), "comment", "done");

        MainContainer home = home(asha);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layArchive));
        RecyclerView tasks = home.findViewById(R.id.task_recycler);
        View missed = row(tasks, "Fix pump");
        // Exactly one item shows that the three other tasks are excluded.
        assertEquals(1, tasks.getAdapter().getItemCount());
        assertTrue(texts(missed).contains("Assigned To : \nRavi Kumar"));

        click(missed.findViewById(R.id.btnAskReport));
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        // The check polls until the notification api reports success, since the request is sent
        // after the confirm.
        waitUntil(() -> api("api_get_unreadnotification", "userID", id(ravi)).get("status").getAsString().equals("success"));
        JsonObject asked = api("api_get_unreadnotification", "userID", id(ravi)).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(pump + " askreport", asked.get("task_id").getAsString() + " " + asked.get("type").getAsString());

        click(missed.findViewById(R.id.btnRemind));
        androidx.appcompat.app.AlertDialog remind = alert();
        // The reminder dialog's title is the send_reminder string.
        assertEquals(home.getString(R.string.send_reminder), ((TextView) remind.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(remind.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> "Send Successfully".equals(toast()));

        click(missed.findViewById(R.id.btnDelete));
        // Delete opens a dialog with a delete choice, and then a confirming alert.
        click(((android.app.Dialog) dialog()).findViewById(R.id.rbDelete));
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        // The check waits for tvTite to become visible before asking the server about the task.
        waitUntil(() -> ((TextView) home.findViewById(R.id.tvTite)).getVisibility() == View.VISIBLE);
        assertEquals("Task not found", api("api_taskdetail", "task_id", pump).get("message").getAsString());
    }

    @Test
    public void checkScheduleForDate() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        LocalDate day = LocalDate.now().plusDays(4);
        // Setup for the check: one task per user is scheduled on the day, and a third task on the
        // next day, which must be left out.
        String pump = assign(asha, id(ravi), "Fix pump");
        String shed = assign(ravi, id(asha), "Paint shed");
        String later = assign(asha, id(ravi), "Mow lawn");
        api("api_setshedule", "task_id", pump, "scheduleddate", day.toString(), "userID", id(ravi), "comment", "x");
        api("api_setshedule", "task_id", shed, "scheduleddate", day.toString(), "userID", id(asha), "comment", "x");
        api("api_setshedule", "task_id", later, "scheduleddate", day.plusDays(1).toString(), "userID", id(ravi), "comment", "x");

        MainContainer home = home(asha);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layCheckShedule));
        pickDate(day);
        RecyclerView tasks = home.findViewById(R.id.rvScheduld);
        // The default "self" view shows the viewer's own task scheduled that day.
        row(tasks, "Title: Paint shed");
        TextView title = home.findViewById(R.id.tvTitle);
        // The title reads "Tasks Scheduled on " plus the day as dd/MM/yyyy.
        assertEquals("Tasks Scheduled on " + day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), title.getText().toString());
        Spinner people = home.findViewById(R.id.sp_emp);
        assertEquals("self", people.getAdapter().getItem(0));
        assertEquals("Ravi Kumar", people.getAdapter().getItem(2));
        // Index 2 of the spinner is the other user. The list then shows only that user's task on
        // that day, so the count is one.
        people.setSelection(2);
        View pumpRow = row(tasks, "Title: Fix pump");
        assertEquals(1, tasks.getAdapter().getItemCount());
        click(pumpRow);
        Activity task = next();
        waitUntil(() -> texts(screen(task)).contains("Fix pump today"));
        // The opened task has no report, so the completion report link is hidden.
        assertEquals(View.GONE, task.findViewById(R.id.tvCompetionReport).getVisibility());
    }

    /** A photo goes with the report (its own upload, then the notice); an empty comment is refused. */
    @Test
    public void completionReportWithPhoto() throws IOException {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String pump = assign(ravi, id(asha), "Fix pump");

        MainContainer home = home(asha);
        click(row(myTasks(home), "Fix pump").findViewById(R.id.btnSendReport));
        View report = dialogView(home, "dialog");
        // Submitting with no comment shows a toast and leaves the task Pending.
        click(report.findViewById(R.id.tvSubmit));
        assertEquals("Please Enter Comment", toast());
        assertEquals("Pending", api("api_taskdetail", "task_id", pump).get("taskstatus").getAsString());
        type(report, R.id.edtComment, "Valve replaced");
        click(report.findViewById(R.id.edtCapturePhoto));
        answerCrop(home);
        click(report.findViewById(R.id.tvSubmit));
        // The check waits until "upload" appears anywhere in the report history reply, meaning the
        // photo went up before the check.
        waitUntil(() -> api("api_completionreporthistory", "task_id", pump).toString().contains("upload"));
        JsonObject done = api("api_completionreporthistory", "task_id", pump).getAsJsonArray("data").get(0).getAsJsonObject();
        // The stored photo has length 5, the five bytes that answerCrop wrote.
        assertEquals(5, server.store.files.get(done.get("photo1").getAsString()).length);
        assertEquals("sendreport", api("api_get_unreadnotification", "userID", id(ravi)).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("type").getAsString());
    }

    /** The other starter (the team's assigned history list); a done task; a cancelled target change. */
    @Test
    public void memberHistoryFromTeamList() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        String group = api("api_create_group", "userID", id(asha), "name", "Plant crew", "orgID", "1").get("group_id").getAsString();
        api("api_add_group_member", "admin_userID", id(asha), "group_id", group, "member_mobile", "9876500002");
        String meter = assign(asha, id(ravi), "Read meter", "group_id", group);
        // The task is completed through the api, so the member's history shows it as done.
        api("api_completionreport", "task_id", meter, "userID", id(ravi), "comment", "Reading 4411");

        MainContainer home = home(asha);
        click(home.findViewById(R.id.layTeamTask));
        click(home.findViewById(R.id.layAssignToTeam));
        alert().getListView().performItemClick(null, 0, 0);
        // The assigned-history button appears once the team screen has loaded.
        waitUntil(() -> home.findViewById(R.id.btnAssignedHistory) != null);
        click(home.findViewById(R.id.btnAssignedHistory));
        // The assigned history lists members in a task_recycler. Tapping the member opens that
        // member's tasks.
        click(row(home.findViewById(R.id.task_recycler), "Ravi Kumar"));
        waitUntil(() -> shown(home) instanceof AsigntoTeamFragment);
        RecyclerView tasks = home.findViewById(R.id.task_recycler);
        View done = row(tasks, "Read meter");
        // The completed row shows COMPLETED followed by the completion report link.
        assertTrue(texts(done).contains("COMPLETED\nCompletion report"));

        click(done.findViewById(R.id.imgEdit));
        pickDate(LocalDate.now().plusDays(2));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof TimePickerDialog && d.isShowing()).findFirst().get();
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // The target change is declined at the confirm alert. settle() lets any pending work
        // finish before the server is read.
        click(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        settle();
        // The deadline keeps the value the server gave the task when it was created without one.
        assertEquals("0000-00-00 00:00:00", api("api_taskdetail", "task_id", meter).get("deadline_time").getAsString());

        click(row(tasks, "Read meter").findViewById(R.id.tvCompetionReport));
        // The report list shows the comment that was sent through the api.
        row(home.findViewById(R.id.rvRemark), "Reading 4411");
    }

    /**
     * Nothing scheduled: the check-schedule screen (left before the team list arrives, then with no
     * team list, when the user's own day still loads) and the schedule dialog say so.
     */
    @Test
    public void nothingScheduled() {
        JsonObject asha = register("Asha Rao", "asha@example.com", "9876500001");
        JsonObject ravi = register("Ravi Kumar", "ravi@example.com", "9876500002");
        assign(ravi, id(asha), "Fix pump");
        LocalDate day = LocalDate.now().plusDays(1);

        MainContainer home = home(asha);
        click(home.findViewById(R.id.layTeamTask));
        // Back is pressed while the team list request is pending, so the check-schedule screen is
        // left before that reply arrives.
        meanwhile("api_get_employeelist1", null, home::onBackPressed);
        click(home.findViewById(R.id.layCheckShedule));
        pickDate(day);
        // Releasing the held reply after leaving must not stop the test from going on.
        replies();
        // From here on, the team list endpoint answers "down". The user's own day still loads and
        // shows the no-task message.
        server.on("api_get_employeelist1", req -> "down");
        click(home.findViewById(R.id.layCheckShedule));
        pickDate(day);
        String none = home.getString(R.string.no_task_scheduled_on_date);
        waitUntil(() -> none.equals(toast()));
        // With nothing scheduled, the title shows the same no_task_scheduled_on_date text as the
        // toast.
        assertEquals(none, ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());

        home.onBackPressed();
        click(home.findViewById(R.id.layMyTask));
        click(row(home.findViewById(R.id.task_recycler), "Fix pump").findViewById(R.id.btnSetShedule));
        pickDate(day);
        View check = dialogView(home, "dialog");
        settle();
        // In the schedule dialog, an empty day shows the no-task card.
        assertEquals(View.VISIBLE, check.findViewById(R.id.cardNotask).getVisibility());
        // The dialog shows the picked day as dd/MM/yyyy.
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) check.findViewById(R.id.tvScheduleDate)).getText().toString());
    }
}
