package in.fensaro.teamtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.google.gson.JsonObject;

import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.model.Login;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.network_apicall.ServerOverrideInterceptor;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AuthSessionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Test base: starts the backend stand-in in-process on a free port, points the app at it through
 * the teamtask.server setting, and drives the app from its launcher as a user would.
 */
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(ServerOverrideInterceptor.PROPERTY, server.url());
        // A spinner tells its listener of a selection on its next layout, as on a device
        // (Robolectric's default calls it within setSelection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(ServerOverrideInterceptor.PROPERTY);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
        // A device starts each process afresh; this host keeps statics from test to test, and
        // creates the next test's application (which reads the stored language) before its
        // @Before: the app's storage bound to the first context it saw, Dexter's prompt state,
        // FileProvider's roots.
        clearStatic(InternalStorage.class, "mInstance");
        clearStatic(Dexter.class, "instance");
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A form POST to the stand-in, as another party or the test itself would send it. */
    protected JsonObject post(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            return send(path, "application/x-www-form-urlencoded", body.toString());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls an endpoint of the app's API (api_teamtask/NAME). */
    protected JsonObject api(String name, String... fields) {
        return post("/api_teamtask/" + name, fields);
    }

    /** Loads data that only another party publishes, through the stand-in's admin path. */
    protected JsonObject adminJson(String name, String json) {
        try {
            return send("/admin/" + name, "application/json", json);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject send(String path, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return new Gson().fromJson(bytes.toString("UTF-8"), JsonObject.class);
    }

    /** Registers an account on the stand-in and returns its Login reply. */
    protected JsonObject register(String name, String email, String mobile) {
        JsonObject user = api("api_register_user", "mobile", mobile, "email", email,
                "password", "secret1", "timezone", "UTC", "full_name", name);
        assertEquals(user.toString(), "success", user.get("status").getAsString());
        return user;
    }

    /** The userID of a Login reply. */
    protected static String id(JsonObject user) {
        return user.get("userID").getAsString();
    }

    /** Stores the session as the app's login does, so that the launcher goes to home. */
    protected void signIn(JsonObject user) {
        Login login = new Gson().fromJson(user, Login.class);
        AuthSessionHelper.saveSession(app(), login, user.get("email").getAsString(), "secret1");
    }

    /** Launches the manifest's launcher activity and follows it to the screen it opens. */
    protected Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher in the manifest", launcher);
        start(launcher);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next();
    }

    /** Builds and shows the activity that an intent names, as the system would. */
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the app asked for last. */
    protected Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    /**
     * Stores the user's session and launches the app, which then shows home; its start-up permission
     * prompt (Dexter's screen) is answered as a user allowing everything.
     */
    protected MainContainer home(JsonObject user) {
        signIn(user);
        Activity shown = launch();
        assertEquals(MainContainer.class, shown.getClass());
        Intent asked = shadowOf(app()).peekNextStartedActivity();
        if (asked != null && DexterActivity.class.getName().equals(asked.getComponent().getClassName())) {
            Activity prompt = next();
            ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app()).grantPermissions(request.requestedPermissions);
                prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
            shadowOf(app()).clearNextStartedActivities();
            idle();
        }
        return (MainContainer) shown;
    }

    /** The fragment that the host screen shows in its frame. */
    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as replies from the stand-in arrive. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies that are under way arrive (about half a second). */
    protected void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Waits until no call of the app is under way and every reply has reached the screen (before
     * leaving a screen: its late replies would find it gone).
     */
    protected void replies() {
        Dispatcher calls = ((OkHttpClient) RetroInstance.getClient().callFactory()).dispatcher();
        do {
            waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /**
     * While the endpoint's next request is under way, the user does this (on the main thread); only
     * then does the reply go: the answer given ("down", not JSON, fails the app's call as a lost
     * connection does), else its own.
     */
    protected void meanwhile(String name, StubServer.Handler answer, Runnable userAction) {
        StubServer.Handler own = server.handler(name);
        server.on(name, req -> {
            server.on(name, own);
            CountDownLatch done = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(() -> {
                userAction.run();
                done.countDown();
            });
            done.await(15, TimeUnit.SECONDS);
            return (answer != null ? answer : own).handle(req);
        });
    }

    /** Does this with the device set to a language that has its own digits (Marathi: ०-९). */
    protected static void inMarathi(Runnable userSteps) {
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("mr"));
        try {
            userSteps.run();
        } finally {
            Locale.setDefault(device);
        }
    }

    /** Every text shown under a view (texts, then hints of empty fields), one per line. */
    public static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 || !(v instanceof EditText) ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The visible view showing exactly this text. */
    public static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        find(root, text, found);
        if (found.isEmpty()) fail("no view shows \"" + text + "\" in:\n" + texts(root));
        return found.get(0);
    }

    private static void find(View v, String text, List<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), text, found);
        }
    }

    /** Clicks a view as a user would and lets the main looper run. */
    protected void click(View v) {
        assertEquals("not clickable while hidden", View.VISIBLE, v.getVisibility());
        v.performClick();
        idle();
    }

    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
