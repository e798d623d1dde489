/*
 * Drives the Find Service screens end to end, starting from the home tile under Robolectric with a
 * test server behind the app. Each test seeds providers, and where needed bills, through admin
 * endpoints. It sets or clears the shadow location fix, opens the screen and acts through real
 * views: editor actions, clicks and touch events on the radar. It then checks what the UI drew or
 * started, and what the server recorded. Helpers compute where the radar should place a provider
 * with the same formula the screen uses, so taps can land on dots. Tests share static state, the
 * location fix and the history tracker's recent keys, which the setup resets before each test.
 */
package in.fensaro.teamtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.fensaro.teamtask.activity.CustomerInvoiceDetailActivity;
import in.fensaro.teamtask.activity.FindServiceActivity;
import in.fensaro.teamtask.activity.FindServiceChatActivity;
import in.fensaro.teamtask.activity.ServiceProviderProfileActivity;
import in.fensaro.teamtask.findservice.FsHistoryTracker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

/**
 * Find Service jobs from the app's start (home -> Find Service) against the stand-in: search on the
 * radar, a provider's profile, chat, history, bills and the bill's PDF; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLocationServices.class, ShadowPdfDocument.class})
public class FindServiceJobsTest extends AppTestBase {

    /** Where the device is in most tests: south of Shree Dairy, west of Milkha Singh. */
    private static final double LAT = 19.1440, LNG = 77.3075;

    // The registered customer for the current test; its id is sent with every chat, history and
    // bill request.
    private JsonObject user;

    @Before
    public void providers() throws Exception {
        // Both resets are needed because they are static and outlive a test. A leftover fix would
        // hide the no-location fallback, and leftover recent keys would make a repeated search or
        // view count as already recorded.
        ShadowLocationServices.fix = null;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FsHistoryTracker.class, "recentKeys")).clear();
        // The README's sample providers (its sample bill is left out: the tests bill their own).
        String sample = new String(Files.readAllBytes(Paths.get("stubs/server/data/findservice.json")), "UTF-8");
        // Only the "providers" array of the sample file is posted, so the sample's bill never
        // reaches the server.
        adminJson("fs_providers", new JsonParser().parse(sample).getAsJsonObject().get("providers").toString());
        // A carpenter whose name, not category, matches "milk".
        adminJson("fs_providers", "[{provider_id: '9', full_name: 'Milkha Singh', mobile: '+91 98765 00009',"
                + " category_name: 'Carpenter', category_key: 'carpenter', lat: 19.1440, lng: 77.3200}]");
        // Registered after the providers exist; every helper below acts as this customer.
        user = register("Asha", "asha@example.com", "9000000001");
    }

    /** home -> Find Service tile, with location allowed; returns once the location is settled. */
    private FindServiceActivity findService() {
        // Granted before the tile is clicked, so the screen finds location allowed when it starts
        // and does not ask.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        click(shown(home(user)).getView().findViewById(R.id.layFindService));
        FindServiceActivity fs = (FindServiceActivity) next();
        // The status leaves the locating text once a fix arrives or the fallback is chosen.
        // Callers can read the status or search right after this returns.
        waitUntil(() -> !status(fs).equals(app().getString(R.string.find_service_locating)));
        return fs;
    }

    private static String status(Activity fs) {
        return ((TextView) fs.findViewById(R.id.tvFindServiceStatus)).getText().toString();
    }

    /** Types the query and presses the keyboard's Search action; waits for the reply. */
    private void search(FindServiceActivity fs, String query) {
        EditText q = fs.findViewById(R.id.etFindServiceSearch);
        q.setText(query);
        // Sends the keyboard's Search action directly, as pressing the key would; a blank query is
        // rejected with a toast rather than searched.
        q.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The status reads "Searching…" while the request is out and changes to the result count
        // when the reply lands.
        waitUntil(() -> !status(fs).startsWith("Searching"));
    }

    /** Where the radar should draw a provider at lat/lng seen from a device at (fromLat, fromLng). */
    private static float[] dot(View radar, double fromLat, double fromLng, double lat, double lng) {
        float[] d = new float[2];
        Location.distanceBetween(fromLat, fromLng, lat, lng, d);
        float cx = radar.getWidth() / 2f, cy = radar.getHeight() / 2f;
        // The distance in metres is scaled against 15 km, capped at 1 so farther points sit on the
        // rim, then mapped to the radius minus a 24 px margin. The bearing is measured clockwise
        // from north. For a 400×400 view (cx = cy = 200, usable radius 176), a provider about 1.6
        // km due north gives r ≈ 1600/15000 × 176 ≈ 18.8 and lands near (200, 181.2).
        double r = Math.min(1, d[0] / 15000) * (Math.min(cx, cy) - 24), b = Math.toRadians(d[1]);
        // Sine for x and minus cosine for y put north at the top and east to the right, since
        // screen y grows downward.
        return new float[]{(float) (cx + r * Math.sin(b)), (float) (cy - r * Math.cos(b))};
    }

    /** The radar shows a dot (radius 14) at each point, and no other. */
    private static void assertDots(View radar, float[]... expected) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888));
        // Drawing into a bitmap-backed canvas lets the shadow canvas record every circle the radar
        // paints.
        radar.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<float[]> dots = new ArrayList<>();
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent c = drawn.getDrawnCircle(i);
            // Only circles of radius 14 count as provider dots; rings and other circles the radar
            // draws are skipped by this filter.
            if (c.radius == 14f) {
                dots.add(new float[]{c.centerX, c.centerY});
            }
        }
        // The count check catches extra dots; the loop below accepts each expected point within 1
        // px of some drawn dot.
        assertEquals(expected.length, dots.size());
        for (float[] e : expected) {
            assertTrue(dots.stream().anyMatch(d -> Math.hypot(d[0] - e[0], d[1] - e[1]) < 1));
        }
    }

    /** A finger's tap at a point of a view, through the activity's window. */
    private void tap(Activity a, View v, float[] p) {
        int[] at = new int[2];
        // Dispatching through the activity needs window coordinates, so the view's offset in the
        // window is added to the view-local point.
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + p[0], at[1] + p[1], 0);
            a.dispatchTouchEvent(e);
            e.recycle();
        }
        // The click handler may post work, so the main looper is drained before the caller checks
        // what opened.
        idle();
    }

    @Test
    public void searchNearbyPlacesMatchesOnTheRadar() {
        ShadowLocationServices.at(LAT, LNG);
        FindServiceActivity fs = findService();
        assertEquals("Ready. Type what you need.", status(fs));
        search(fs, "milk");
        // Shree Dairy (category), Milkha Singh (name); More Milk Centre is 23 km away, beyond 15 km.
        assertEquals("2 providers found for \"milk\"", status(fs));
        View radar = fs.findViewById(R.id.radarView);
        // The first point is the supplier matched by category, about 1.6 km north. The second is
        // the carpenter matched by name, east on the same latitude.
        assertDots(radar, dot(radar, LAT, LNG, 19.1585, 77.3075), dot(radar, LAT, LNG, 19.1440, 77.3200));
        search(fs, "carpet cleaning");
        assertEquals("0 providers found for \"carpet cleaning\"", status(fs));
        // An empty result must leave no dots at all, so the earlier two are cleared rather than
        // kept.
        assertDots(radar);
    }

    /** Searches and taps the dot of the provider at lat/lng: its profile opens. */
    private Activity profile(FindServiceActivity fs, String query, double lat, double lng) {
        search(fs, query);
        return tapDot(fs, lat, lng);
    }

    private Activity tapDot(FindServiceActivity fs, double lat, double lng) {
        View radar = fs.findViewById(R.id.radarView);
        // The dot is placed relative to the same origin the screen uses, so the computed point
        // matches what was drawn.
        Location at = ShadowLocationServices.fix; // none: the code's fallback, 19.15, 77.30
        tap(fs, radar, at != null ? dot(radar, at.getLatitude(), at.getLongitude(), lat, lng)
                : dot(radar, 19.15, 77.30, lat, lng));
        // A tap that misses every dot starts no activity, so the next activity would not be a
        // profile and the class check fails.
        Activity profile = next();
        assertEquals(ServiceProviderProfileActivity.class, profile.getClass());
        return profile;
    }

    @Test
    public void pickAProviderOpensItsProfileCallAndWhatsApp() {
        ShadowLocationServices.at(LAT, LNG);
        FindServiceActivity fs = findService();
        Activity profile = profile(fs, "milk", 19.1585, 77.3075);
        assertEquals("\uD83E\uDD5B\nShree Dairy\nMilk Supplier \u00b7 Ramesh Patil \u00b7 Online\n1.6 km away\n"
                + "Fresh cow and buffalo milk delivered every morning.\nShivaji Nagar, Nanded\nChat\nCall\nWhatsApp",
                texts(profile.findViewById(android.R.id.content)));
        click(profile.findViewById(R.id.btnProviderCall));
        Intent dial = shadowOf(app()).getNextStartedActivity();
        // The dial intent carries the ten-digit number with no country code.
        assertEquals(Intent.ACTION_DIAL + " tel:9876500001", dial.getAction() + " " + dial.getDataString());
        click(profile.findViewById(R.id.btnProviderWhatsApp));
        Intent wa = shadowOf(app()).getNextStartedActivity();
        // The WhatsApp link carries the number with the 91 prefix and a URL-encoded greeting that
        // names the business.
        assertEquals(Intent.ACTION_VIEW + " https://wa.me/919876500001?text="
                + Uri.encode("Hello Shree Dairy, I found you on TeamTask Find Service."),
                wa.getAction() + " " + wa.getDataString());
        // Meena Tailors left no number.
        Activity tailor = profile(fs, "tailor", 19.1450, 77.3120);
        click(tailor.findViewById(R.id.btnProviderCall));
        assertEquals("No mobile number for this provider", toast());
        click(tailor.findViewById(R.id.btnProviderWhatsApp));
        assertEquals("No mobile number for this provider", toast());
        // Neither button started anything for the provider without a number.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** The side (gravity) and time of the chat bubble showing this text, or null. */
    private static String bubble(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(R.id.tvFsMsg)).getText())) {
                // The bubble's side is read from its FrameLayout gravity: END is the customer's
                // own message, START the provider's.
                int side = ((FrameLayout.LayoutParams) row.findViewById(R.id.layFsBubble).getLayoutParams()).gravity;
                // Any other gravity is returned as its raw number so a failing assertion shows it.
                // Only rows currently attached to the RecyclerView are searched.
                return (side == Gravity.END ? "right " : side == Gravity.START ? "left " : side + " ")
                        + ((TextView) row.findViewById(R.id.tvFsTime)).getText();
            }
        }
        // Null means no attached row shows this text yet, which lets callers poll with waitUntil.
        return null;
    }

    /** With a greeting Shree Dairy left: home -> Find Service -> its dot -> Chat, once the chat has loaded. */
    private Activity chat() {
        // The provider's message is stored before the chat opens, so the first load already has
        // one bubble to wait for.
        post("/admin/fs_chat_reply", "userID", id(user), "provider_id", "1", "message", "Fresh milk every morning");
        ShadowLocationServices.at(LAT, LNG);
        click(profile(findService(), "milk", 19.1585, 77.3075).findViewById(R.id.btnProviderChat));
        Activity chat = next();
        assertEquals(FindServiceChatActivity.class, chat.getClass());
        // Waiting for that bubble ensures the first chat load has finished before the test acts.
        waitUntil(() -> bubble(chat.findViewById(R.id.rvFsChat), "Fresh milk every morning") != null);
        return chat;
    }

    @Test
    public void chatWithAProvider() {
        String uid = id(user);
        Activity chat = chat();
        RecyclerView rv = chat.findViewById(R.id.rvFsChat);
        assertTrue(bubble(rv, "Fresh milk every morning").startsWith("left 20"));
        ((EditText) chat.findViewById(R.id.etFsChat)).setText("Two litres tomorrow, please");
        click(chat.findViewById(R.id.btnFsChatSend));
        // Once the server holds it, the bubble shows the server's copy (with its time).
        waitUntil(() -> bubble(rv, "Two litres tomorrow, please").startsWith("right 20"));
        // Also checks the stored record: the exact text with the customer as sender.
        assertTrue(api("api_fs_chat_list", "userID", uid, "provider_id", "1").toString()
                .contains("\"message_text\":\"Two litres tomorrow, please\",\"sender_role\":\"customer\""));
        post("/admin/fs_chat_reply", "userID", uid, "provider_id", "1", "message", "Sure, before 7 am");
        settle();
        // A reply posted on the server is not pushed to the screen; the chat learns of it only on
        // its next poll.
        assertNull(bubble(rv, "Sure, before 7 am"));
        // The chat polls every 4 s while it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> bubble(rv, "Sure, before 7 am") != null);
        assertTrue(bubble(rv, "Sure, before 7 am").startsWith("left 20"));
        // Three messages: the greeting, the customer's text and the reply, with none duplicated by
        // the poll.
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    /** The history's rows as "title | subtitle", top first. */
    private static String rows(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            out.append(((TextView) row.findViewById(R.id.tvFsHistTitle)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.tvFsHistSubtitle)).getText()).append('\n');
        }
        // One line per attached row, so only rows laid out on screen appear.
        return out.toString();
    }

    private Activity history(FindServiceActivity fs) {
        click(fs.findViewById(R.id.btnFindServiceHistory));
        Activity history = next();
        RecyclerView rv = history.findViewById(R.id.rvFsHistory);
        // The list loads asynchronously; at least one row means the reply has been bound.
        waitUntil(() -> rv.getChildCount() > 0);
        return history;
    }

    @Test
    public void historyListsSearchesAndActionsNewestFirstAndReopensThem() {
        ShadowLocationServices.at(LAT, LNG);
        FindServiceActivity fs = findService();
        search(fs, "milk");
        // Each action waits until the server holds it before the next, so the entries keep a fixed
        // order.
        waitUntil(() -> recorded() == 1);
        Activity profile = tapDot(fs, 19.1585, 77.3075);
        waitUntil(() -> recorded() == 2);
        click(profile.findViewById(R.id.btnProviderChat));
        next();
        waitUntil(() -> recorded() == 3);
        search(fs, "tailor");
        waitUntil(() -> recorded() == 4);
        Activity history = history(fs);
        RecyclerView rv = history.findViewById(R.id.rvFsHistory);
        // Newest first: the later search, the chat, the profile view, then the first search.
        assertEquals("Search: tailor | Searched \u2014 Just now\n"
                + "Milk Supplier: Shree Dairy | Chatted \u2014 Just now\n"
                + "Milk Supplier: Shree Dairy | Viewed profile \u2014 Just now\n"
                + "Search: milk | Searched \u2014 Just now\n", rows(rv));
        // Row 3 is the oldest entry, the "milk" search; tapping it closes the history and re-runs
        // that search.
        click(rv.getChildAt(3));
        assertTrue(history.isFinishing());
        // CLEAR_TOP + SINGLE_TOP: the system hands the intent to the Find Service screen below.
        Intent rerun = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, rerun.getFlags()
                & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Robolectric does not deliver the intent to the existing screen by itself, so the test
        // does it the way the system would with these flags.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(fs, rerun);
        // The search starts synchronously on the new intent; the status changes before any reply.
        assertEquals("Searching for \"milk\"\u2026", status(fs));
        waitUntil(() -> status(fs).equals("2 providers found for \"milk\""));
        // Row 1 is the chat entry; it reopens the chat titled with the provider's business.
        click(((RecyclerView) history(fs).findViewById(R.id.rvFsHistory)).getChildAt(1));
        Activity chat = next();
        assertEquals(FindServiceChatActivity.class + " Shree Dairy", chat.getClass() + " "
                + ((AppCompatActivity) chat).getSupportActionBar().getTitle());
        // Row 2 is the profile view; it reopens the provider's profile.
        click(((RecyclerView) history(fs).findViewById(R.id.rvFsHistory)).getChildAt(2));
        Activity shown = next();
        assertEquals(ServiceProviderProfileActivity.class, shown.getClass());
        assertEquals("Shree Dairy", ((TextView) shown.findViewById(R.id.tvProviderName)).getText().toString());
    }

    /** How many entries the server holds in the user's history. */
    private int recorded() {
        // Counts the "items" array in the server's history reply.
        return api("api_fs_history_list", "userID", id(user)).getAsJsonArray("items").size();
    }

    /** Bills of the user (two) and of another customer, as providers would have billed them. */
    private void bills() {
        // A second customer is registered so a bill billed to someone else exists; the list must
        // not show it.
        String uid = id(user), other = register("Bhim", "bhim@example.com", "9000000002")
                .get("userID").getAsString();
        // The slash in the second invoice number is kept on purpose: the shared PDF's file name
        // must replace it.
        adminJson("fs_invoices", "[" + bill("21", uid, "SD-0021", "2026-10-31", "Cow milk (litre)", "30", "60.00")
                + "," + bill("22", uid, "SD/0022", "2026-11-30", "Curd (500 g)", "4", "40.00")
                + "," + bill("23", other, "SD-0023", "2026-12-31", "Cow milk (litre)", "10", "60.00") + "]");
    }

    private static String bill(String id, String uid, String number, String date, String item, String qty,
                               String rate) {
        // Tax is 2.5% CGST plus 2.5% SGST and no IGST, so the total is 1.05 × subtotal. For 30 ×
        // 60.00 = 1800.00, each tax is 45.00 and the total 1890.00; for 4 × 40.00 = 160.00, the
        // total is 168.00.
        double amount = Double.parseDouble(qty) * Double.parseDouble(rate);
        // Locale.US keeps a dot as the decimal separator in the formatted amounts whatever the
        // host locale is.
        return String.format(Locale.US, "{invoice_id: '%s', userID: '%s', invoice_number: '%s', invoice_date: '%s',"
                + " customer_name: 'Asha', customer_mobile: '9000000001', customer_address: 'Shivaji Nagar, Nanded',"
                + " provider_name: 'Ramesh Patil', provider_business: 'Shree Dairy', provider_mobile: '9876500001',"
                + " provider_address: 'Shivaji Nagar', provider_city: 'Nanded', payment_status: 'unpaid',"
                + " items: [{item_name: '%s', quantity: '%s', rate: '%s', amount: '%.2f'}], subtotal: '%.2f',"
                + " cgst_amount: '%.2f', sgst_amount: '%.2f', igst_amount: '0.00', grand_total: '%.2f'}",
                id, uid, number, date, item, qty, rate, amount, amount, amount * .025, amount * .025, amount * 1.05);
    }

    /** home -> Find Service -> My bills; opens the bill in the given row. */
    private Activity openBill(int row) {
        bills();
        FindServiceActivity fs = findService();
        click(fs.findViewById(R.id.btnFindServiceBills));
        Activity list = next();
        RecyclerView rv = list.findViewById(R.id.recycler);
        waitUntil(() -> rv.getChildCount() > 0);
        // Only the two bills of this customer, later invoice date first, each with its grand total
        // and unpaid status.
        assertEquals("SD/0022\n\u20b9 168.00\nShree Dairy\n2026-11-30\nUNPAID\n"
                + "SD-0021\n\u20b9 1890.00\nShree Dairy\n2026-10-31\nUNPAID", texts(rv));
        // Row 0 is the newer bill, row 1 the older.
        click(rv.getChildAt(row));
        Activity bill = next();
        assertEquals(CustomerInvoiceDetailActivity.class, bill.getClass());
        TextView totals = bill.findViewById(R.id.txtTotals);
        // The detail loads asynchronously; filled totals mean the whole bill has been bound.
        waitUntil(() -> totals.length() > 0);
        return bill;
    }

    @Test
    public void billsListNewestFirstAndOpenOne() {
        Activity bill = openBill(1);
        // The line shows quantity, rate and amount; the totals repeat the figures worked out in
        // bill().
        assertEquals("Shree Dairy\nShivaji Nagar\nNanded\n9876500001\nSD-0021\n2026-10-31 \u00b7 UNPAID\nBill to\n"
                + "Asha\n9000000001\nShivaji Nagar, Nanded\n\u2022 Cow milk (litre)  x30 @ 60.00 = \u20b91800.00\n"
                + "Subtotal: \u20b91800.00\nCGST: \u20b945.00  SGST: \u20b945.00  IGST: \u20b90.00\n"
                + "TOTAL: \u20b91890.00\nShare bill PDF", texts(bill.findViewById(android.R.id.content)));
    }

    @Test
    public void shareABillAsPdf() throws Exception {
        Activity bill = openBill(0);
        click(bill.findViewById(R.id.btnShare));
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which holds the type, the subject and the
        // file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " application/pdf SD/0022", send.getAction() + " " + send.getType()
                + " " + send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is exposed through the app's FileProvider under "invoices", with the slash in
        // the invoice number replaced by an underscore.
        assertEquals("content://in.fensaro.teamtask.fileprovider/invoices/SD_0022.pdf", uri.toString());
        String pdf = new String(Files.readAllBytes(new File(app().getCacheDir(), "invoices/SD_0022.pdf").toPath()),
                "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));
        // One page sized 595×842 points, the A4 size in PDF units.
        assertTrue(pdf.contains("/Type/Pages/Kids[4 0 R ]/Count 1") && pdf.contains("/MediaBox[0 0 595 842]"));
        // What the helper drew on the page: the provider, the invoice, its lines and total.
        for (String t : new String[]{"(Shree Dairy)", "(INVOICE  SD/0022)", "(Asha)",
                "(Curd \\(500 g\\)  x4 @ 40.00 = Rs 160.00)", "(TOTAL: Rs 168.00)"}) {
            // Text drawn on a PDF page appears as a string followed by the Tj operator.
            // Parentheses inside it are escaped, and the amounts use "Rs" in place of the rupee
            // sign.
            assertTrue(t, pdf.contains(t + " Tj"));
        }
    }

    @Test
    public void searchFallsBackWithoutALocationAndNeedsAQuery() {
        FindServiceActivity fs = findService();
        // No fix was set after setup cleared it, so the screen falls back at once.
        assertEquals("Location unavailable; searching without it", status(fs));
        search(fs, "  ");
        // A query of spaces only is rejected with a toast and is not searched.
        assertEquals("Type what you are looking for", toast());
        // Distances are taken from the fallback position (19.15, 77.30), not from a fix.
        Activity profile = profile(fs, "milk", 19.1585, 77.3075);
        // From the fallback the supplier is about 0.95 km north and 0.79 km east, about 1.2 km in
        // all, versus 1.6 km from the usual position.
        assertEquals("1.2 km away", ((TextView) profile.findViewById(R.id.tvProviderDistance)).getText().toString());
        // Location refused: the screen asks for it, then the fallback serves as well.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(shown(home(user)).getView().findViewById(R.id.layFindService));
        FindServiceActivity refused = (FindServiceActivity) next();
        assertEquals("Allow location access to find services near you", status(refused));
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        // Answers the screen's own request with both permissions denied, as the system dialog
        // would.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Location unavailable; searching without it", status(refused));
    }

    @Test
    public void profileTapsAndNumbers() {
        // A provider whose mobile has only five digits; its buttons must act as if it had none.
        adminJson("fs_providers", "[{provider_id: '10', full_name: 'Kiran Joshi', mobile: '12345',"
                + " category_name: 'Painter', lat: 19.1300, lng: 77.3075}]");
        ShadowLocationServices.at(LAT, LNG);
        FindServiceActivity fs = findService();
        search(fs, "painter");
        // A tap 50 px from the only dot (more than 48) opens nothing.
        View radar = fs.findViewById(R.id.radarView);
        float[] kiranDot = dot(radar, LAT, LNG, 19.1300, 77.3075);
        // The dot is about 1.6 km due south of the device; 50 px below it lies outside the 48 px
        // tap radius.
        tap(fs, radar, new float[]{kiranDot[0], kiranDot[1] + 50});
        // The missed tap started nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The second search redraws the same single dot, and this tap lands on it.
        Activity kiran = profile(fs, "painter", 19.1300, 77.3075);
        click(kiran.findViewById(R.id.btnProviderCall));
        assertEquals("No mobile number for this provider", toast());
        click(kiran.findViewById(R.id.btnProviderWhatsApp));
        assertEquals("No mobile number for this provider", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // "+91 98765 00009": digits only, the country code not doubled.
        Activity milkha = profile(fs, "carpenter", 19.1440, 77.3200);
        click(milkha.findViewById(R.id.btnProviderCall));
        assertEquals("tel:919876500009", shadowOf(app()).getNextStartedActivity().getDataString());
        click(milkha.findViewById(R.id.btnProviderWhatsApp));
        // The WhatsApp link's path holds the same normalized digits.
        assertEquals("/919876500009", shadowOf(app()).getNextStartedActivity().getData().getPath());
        // A device without a dialer or WhatsApp.
        shadowOf(app()).checkActivities(true);
        click(milkha.findViewById(R.id.btnProviderCall));
        assertEquals("Something went wrong", toast());
        click(milkha.findViewById(R.id.btnProviderWhatsApp));
        assertEquals("WhatsApp is not installed", toast());
    }

    @Test
    public void chatKeepsAMessageTheServerDidNotGet() {
        Activity chat = chat();
        RecyclerView rv = chat.findViewById(R.id.rvFsChat);
        EditText text = chat.findViewById(R.id.etFsChat);
        text.setText("   ");
        // A blank message is not sent and adds no bubble.
        click(chat.findViewById(R.id.btnFsChatSend));
        assertEquals(1, rv.getAdapter().getItemCount());
        // With the test server down, the next send fails.
        server.stop();
        text.setText("Open today?");
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The message is shown at once, before the server replies.
        assertEquals(2, rv.getAdapter().getItemCount());
        // After the failure the app shows a toast, removes the unsent bubble, puts the text back
        // in the field and enables Send again; the asserts below check each of these.
        waitUntil(() -> "Message not sent".equals(toast()));
        assertEquals("Open today?", text.getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(chat.findViewById(R.id.btnFsChatSend).isEnabled());
    }

    @Test
    public void historyAndBillsSayWhenEmptyAndRepeatsRecordOnce() {
        ShadowLocationServices.at(LAT, LNG);
        FindServiceActivity fs = findService();
        click(fs.findViewById(R.id.btnFindServiceHistory));
        Activity history = next();
        waitUntil(() -> history.findViewById(R.id.tvFsHistoryEmpty).getVisibility() == View.VISIBLE);
        // An empty reply shows only the empty-state text; no rows are drawn.
        assertEquals("No history yet", texts(history.findViewById(android.R.id.content)));
        click(fs.findViewById(R.id.btnFindServiceBills));
        Activity bills = next();
        waitUntil(() -> bills.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        assertEquals("No bills yet", texts(bills.findViewById(android.R.id.content)));
        // The same search and profile again within 20 s are recorded once.
        profile(fs, "milk", 19.1585, 77.3075);
        // Different case and a trailing space still count as the same search, so it is not
        // recorded again.
        profile(fs, "Milk ", 19.1585, 77.3075);
        // Two entries: one search and one profile view, not four.
        waitUntil(() -> recorded() == 2);
        settle();
        // Checked again after settling, so a late write of the repeats would show here.
        assertEquals(2, recorded());
    }
}
