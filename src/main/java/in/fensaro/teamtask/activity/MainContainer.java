/*
 * Hosts the app's main screen: one frame whose fragment is picked from the launching intent's TYPE
 * extra, with the home screen as the default. On that default path it also watches connectivity
 * through Merlin, puts a NoInternet fragment in the frame when the network drops and restores home
 * when it returns, sends the device's push token, and fetches three badge counts. The counts are
 * shown on action-bar menu items, so they are requested from onCreate and again once the menu is
 * inflated, and refreshBadgeCounts throttles the repeat requests from onResume. Menu items either
 * open the profile fragment in the frame or start MenuItemActivity with a TYPE extra.
 */
package in.fensaro.teamtask.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.juanlabrador.badgecounter.BadgeCounter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.NetworkStatus;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.NoInternet;
import in.fensaro.teamtask.R;
import in.fensaro.teamtask.fragment.BlankFragment;
import in.fensaro.teamtask.fragment.FensaRoHomeFragment;
import in.fensaro.teamtask.fragment.MissTarget;
import in.fensaro.teamtask.fragment.ScheduleReportfragment;
import in.fensaro.teamtask.model.Count;
import in.fensaro.teamtask.model.Login;
import in.fensaro.teamtask.model.Token;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.MediaCaptureHelper;
import in.fensaro.teamtask.util.SubscriptionHelper;
import in.fensaro.teamtask.util.TaskReminderHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainContainer extends AppCompatActivity {

    ActionBar actionBar;
    Retrofit retrofit;
    Apicall apicall;
    Merlin merlin;
    /**
     * Set only in onCreateOptionsMenu and null before that, so a count response that arrives first
     * makes menu.findItem throw, and the catch blocks in the count callbacks swallow it.
     */
    private Menu menu;
    /**
     * Wall-clock time in ms of the last badge fetch; it starts at zero, so the first unforced call
     * passes the interval check on any real clock.
     */
    private long lastBadgeRefreshAt;
    /**
     * Unforced refreshes closer than this to the previous one are skipped: a fetch at t=0 and a
     * resume at t=45000 ms sends nothing, while a resume at t=61000 ms fetches again.
     */
    private static final long BADGE_REFRESH_MIN_INTERVAL_MS = 60_000L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);
        actionBar = getSupportActionBar();
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_person_pin_24);
        }

        // All three callback kinds are enabled here, but callbacks are registered only on the
        // default branch below, so the COMPLETION, HISTORY and MISS_TARGET launches bind Merlin
        // with nothing listening.
        merlin = new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(this);


        Intent intent = getIntent();
        String type = null;
        if (intent != null) {
            type = intent.getStringExtra("TYPE");
        }
        // A missing intent or TYPE extra falls back to "Dash", which matches none of the named
        // cases and so reaches the home branch.
        if (type == null) {
            type = "Dash";
        }
        // Matching ignores case, so "completion" also opens this screen; this branch and HISTORY
        // differ only in the TYPE handed to ScheduleReportfragment, and TASK_ID is forwarded as
        // given, possibly null.
        if (type.equalsIgnoreCase("COMPLETION")) {
            ScheduleReportfragment fragment = new ScheduleReportfragment();
            Bundle bundle = new Bundle();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            bundle.putString("TASK_ID", intent.getStringExtra("TASK_ID"));
            bundle.putString("TYPE", "COMPLETION");
            fragment.setArguments(bundle);
            // The entry is added to the back stack without a name, so navigateBreadcrumb cannot
            // pop to it by name.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        } else if (type.equalsIgnoreCase("HISTORY")) {
            ScheduleReportfragment fragment = new ScheduleReportfragment();
            Bundle bundle = new Bundle();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            bundle.putString("TASK_ID", intent.getStringExtra("TASK_ID"));
            bundle.putString("TYPE", "HISTORY");
            fragment.setArguments(bundle);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        } else if (type.equalsIgnoreCase("MISS_TARGET")) {
            MissTarget fragment = new MissTarget();
            Bundle bundle = new Bundle();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            bundle.putString("TYPE", "MISS_TARGET");
            fragment.setArguments(bundle);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        } else {
            // Home branch: shows home with a cleared back stack, then registers the connectivity
            // listeners, which start receiving events once merlin.bind runs in onStart.
            showFensaRoHome(true);
            merlin.registerConnectable(new Connectable() {
                @Override
                public void onConnect() {
                    // Only an empty frame or one showing NoInternet is replaced, so a screen the
                    // user has moved to survives a reconnect.
                    restorePersonalIfNoInternet();
                }
            });
            merlin.registerDisconnectable(new Disconnectable() {
                @Override
                public void onDisconnect() {
                    // Connectivity events can arrive while the activity is closing, and no
                    // fragment swap is attempted then.
                    if (isFinishing()) {
                        return;
                    }
                    // commitAllowingStateLoss lets the swap go through even after state has been
                    // saved, for example when the event comes after onStop, at the cost of the
                    // change possibly being lost on restore.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, new NoInternet()).commitAllowingStateLoss();
                }
            });
            // onBind reports the current status once bound, so a launch without network shows
            // NoInternet at once instead of waiting for a change.
            merlin.registerBindable(new Bindable() {
                @Override
                public void onBind(NetworkStatus networkStatus) {

                    if (isFinishing()) {
                        return;
                    }
                    boolean isnet = networkStatus.isAvailable();
                    if (!isnet) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new NoInternet()).commitAllowingStateLoss();
                    } else {
                        restorePersonalIfNoInternet();
                    }
                }
            });
            // Both requests go out before the options menu exists; onCreateOptionsMenu asks for
            // the counts again for that reason.
            saveFcmToken();
            refreshBadgeCounts(true);
        }

        // Runs on every create whatever the TYPE; the base listener passed here leaves the
        // permission outcome unhandled in this class.
        Dexter.withActivity(this)
                .withPermissions(appendContactsPermission(MediaCaptureHelper.runtimePermissions()))
                .withListener(new BaseMultiplePermissionsListener())
                .check();

    }

    /**
     * Copies base, treating null as empty, then adds READ_CONTACTS only if absent: {CAMERA}
     * becomes {CAMERA, READ_CONTACTS}, while {CAMERA, READ_CONTACTS} stays at two entries.
     */
    private String[] appendContactsPermission(String[] base) {
        java.util.ArrayList<String> perms = new java.util.ArrayList<>();
        if (base != null) {
            for (String p : base) {
                perms.add(p);
            }
        }
        if (!perms.contains(android.Manifest.permission.READ_CONTACTS)) {
            perms.add(android.Manifest.permission.READ_CONTACTS);
        }
        return perms.toArray(new String[0]);
    }

    private void restorePersonalIfNoInternet() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (current == null || current instanceof NoInternet) {
            showFensaRoHome(true);
        }
    }

    /**
     * @param target "__home__" shows the home screen; any other non-empty name pops the back stack to that entry.
     */
    public void navigateBreadcrumb(String target) {
        // The sentinel is checked before the empty test, so "__home__" never reaches popBackStack.
        if ("__home__".equals(target)) {
            showFensaRoHome(true);
            return;
        }
        if (target == null || target.isEmpty()) {
            return;
        }
        // Flag 0 pops the entries above the named one and leaves it on top; if no entry has that
        // name, nothing is popped.
        getSupportFragmentManager().popBackStack(target, 0);
    }

    /**
     * With clearBackStack false it returns early when home is already shown; with true it always
     * rebuilds, and every call in this class passes true.
     */
    private void showFensaRoHome(boolean clearBackStack) {
        if (isFinishing()) {
            return;
        }
        if (!clearBackStack) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
            if (current instanceof FensaRoHomeFragment) {
                return;
            }
        }
        // Switching workspace and starting the daily alarms happen on every rebuild, including
        // each reconnect that replaces NoInternet.
        WorkspaceHelper.switchToPersonal(this);
        TaskReminderHelper.startDailyAlarms(this);
        // Null with INCLUSIVE removes every back-stack entry, and since the pop is queued before
        // the replace, the new home fragment is not undone by it and Back from home leaves the
        // activity.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, FensaRoHomeFragment.newInstance())
                .commitAllowingStateLoss();
        String fullName = InternalStorage.getmInstance(this).getFullName();
        // A stored name of null or "NA" (any case) falls back to the default title string.
        if (actionBar != null && fullName != null && !fullName.equalsIgnoreCase("NA")) {
            actionBar.setTitle(fullName);
        } else if (actionBar != null) {
            actionBar.setTitle(R.string.fensaro_home_title);
        }
        BreadcrumbHelper.hide(this);
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException on an
     * unknown string, which is not caught here.
     */
    public void changeColor(String color) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
        }
    }

    private void saveFcmToken() {
        // Sends the stored user id, the stored push token and the time zone; the response outcome
        // is not used and failures are silent.
        Call<Token> stringCall = apicall.saveDeviceToken(InternalStorage.getmInstance(this).getUserId(), InternalStorage.getmInstance(this).getFmcmToken(), AppConstant.getTimeZone());
        stringCall.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the notification1 badge: a non-success status resets it to 0, while an HTTP error
     * leaves it unchanged; a null body, null status or null menu throws inside the try and is
     * swallowed.
     */
    private void getNewTaskCount() {
        Call<Count> stringCall = apicall.getNewTaskCount(InternalStorage.getmInstance(this).getUserId());
        stringCall.enqueue(new Callback<Count>() {
            @Override
            public void onResponse(Call<Count> call, Response<Count> response) {
                try {

                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            MenuItem newTaskItem = menu.findItem(R.id.notification1);
                            updateCount(newTaskItem, response.body().getCount());
                        } else {
                            MenuItem newTaskItem = menu.findItem(R.id.notification1);
                            updateCount(newTaskItem, 0);
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Count> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow as getNewTaskCount, but the count goes to the notification item's chat badge.
     */
    private void getNewChatCount() {
        Call<Count> stringCall = apicall.getNewChatCount(InternalStorage.getmInstance(this).getUserId());
        stringCall.enqueue(new Callback<Count>() {
            @Override
            public void onResponse(Call<Count> call, Response<Count> response) {
                try {

                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            MenuItem chatItem = menu.findItem(R.id.notification);
                            updateCount(chatItem, response.body().getCount());
                        } else {
                            MenuItem chatItem = menu.findItem(R.id.notification);
                            updateCount(chatItem, 0);
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Count> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike the other two counts, a non-success status leaves this badge unchanged instead of
     * resetting it to 0.
     */
    private void getNotificationCount() {
        Call<Count> stringCall = apicall.getNotificationCount(InternalStorage.getmInstance(this).getUserId());
        stringCall.enqueue(new Callback<Count>() {
            @Override
            public void onResponse(Call<Count> call, Response<Count> response) {
                try {

                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            MenuItem notificationItem = menu.findItem(R.id.notification2);
                            updateCount(notificationItem, response.body().getCount());
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Count> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a spinner dialog while employee details are fetched; the dialog is dismissed on both
     * the response and failure paths, and on a success status the first user's details are stored
     * and their name becomes the title.
     */
    private void userLogin(String userName, String password) {
        final AlertDialog dialog = new SpotsDialog(MainContainer.this);
        dialog.show();
        Call<Login> call = apicall.getEmpDetails(userName, password);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                dialog.dismiss();
                if (!response.isSuccessful()) {

                    Toast.makeText(MainContainer.this, "Fail", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        InternalStorage.getmInstance(MainContainer.this).savDesignation(response.body().getUsers().get(0).getDesignation());
                        InternalStorage.getmInstance(MainContainer.this).saveFullName(response.body().getUsers().get(0).getFullName());
                        actionBar.setTitle(response.body().getUsers().get(0).getFullName());
                        InternalStorage.getmInstance(MainContainer.this).saveEmail(response.body().getUsers().get(0).getEmail());
                        InternalStorage.getmInstance(MainContainer.this).saveMobile(response.body().getUsers().get(0).getMobile());
                        InternalStorage.getmInstance(MainContainer.this).saveEmpID(response.body().getUsers().get(0).getEmail());

                    } else {
                        Toast.makeText(MainContainer.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Reads the store listing page in the background and, once done, shows the update dialog if
     * the version text found there differs from the one passed in; the returned JSONObject is
     * always empty, so the result travels through latestVersion, written in doInBackground and
     * read in onPostExecute.
     */
    private class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {

        private String latestVersion;
        private String currentVersion;

        public ForceUpdateAsync(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {

                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=in.fensaro.teamtask&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Every sibling of every matching element overwrites latestVersion, so the
                    // last one visited wins; no match leaves it null and no dialog is shown.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                latestVersion = sibElemet.text();
                            }

                        }
                    }
                }

            } catch (IOException e) {
                // A timeout after 30 s or any other IOException leaves latestVersion null, which
                // suppresses the dialog.
                e.printStackTrace();
            }
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {
                // The comparison ignores case but is otherwise exact, so "1.2" against "1.2.0"
                // counts as different and shows the dialog.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    showUpdateDialog();
                }
            }
            super.onPostExecute(jsonObject);
        }
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out; tapping it opens the
     * store page through a market: URI and also dismisses the dialog.
     */
    private void showUpdateDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.update_available)
                .setMessage(getString(R.string.update_app_message))
                .setCancelable(false)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }
                }).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        merlin.bind();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Binding again here is needed because onPause unbinds and a pause/resume cycle does not
        // pass through onStart.
        merlin.bind();
        SubscriptionHelper.refreshStatus(this);

        // Unforced, so a resume within 60 s of the last fetch, such as the one right after
        // onCreate's forced fetch, sends no requests.
        refreshBadgeCounts(false);
    }

    private void refreshBadgeCounts(boolean force) {
        long now = System.currentTimeMillis();
        // Force skips the interval check; the timestamp is updated before the requests, so it
        // moves even if they all fail.
        if (!force && now - lastBadgeRefreshAt < BADGE_REFRESH_MIN_INTERVAL_MS) {
            return;
        }
        lastBadgeRefreshAt = now;
        getNewTaskCount();
        getNewChatCount();
        getNotificationCount();
    }

    @Override
    protected void onPause() {
        // Unbinding before super.onPause stops connectivity events from reaching fragments while
        // the activity is pausing.
        merlin.unbind();
        super.onPause();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        this.menu = menu;
        // Every badge starts at zero until a server count arrives through updateCount.
        int mNotificationCounter = 0;


        // Sets up each item's badge with its icon and blue color at zero; the count callbacks
        // later pass only the item and a number.
        BadgeCounter.update(
                this,
                menu.findItem(R.id.notification),
                R.drawable.ic_action_chat,
                BadgeCounter.BadgeColor.BLUE,
                mNotificationCounter
        );
        BadgeCounter.update(
                this,
                menu.findItem(R.id.notification1),
                R.drawable.ic_action_chatbox,
                BadgeCounter.BadgeColor.BLUE,
                mNotificationCounter
        );
        BadgeCounter.update(
                this,
                menu.findItem(R.id.notification2),
                R.drawable.ic_action_notification,
                BadgeCounter.BadgeColor.BLUE,
                mNotificationCounter
        );
        // The counts asked for in onCreate can arrive before this menu exists; ask again now.
        refreshBadgeCounts(true);
        // Returning true makes the inflated menu visible.
        return true;
    }


    private void updateCount(MenuItem item, Integer count) {
        BadgeCounter.update(item, count);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The home button toggles: if the profile BlankFragment is showing it goes home,
            // otherwise it opens that fragment under back-stack name "profile", which
            // navigateBreadcrumb can pop to.
            case android.R.id.home:
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
                if (current instanceof BlankFragment) {
                    showFensaRoHome(true);
                    return true;
                }
                BlankFragment fragment = new BlankFragment();
                Bundle bundle = new Bundle();
                bundle.putString("FRAG", "frag");
                fragment.setArguments(bundle);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                ft.replace(R.id.frame, fragment).addToBackStack("profile");
                ft.commit();
                break;
            // Each badge item starts MenuItemActivity with a TYPE naming its list: NEW_CHAT here,
            // NEW_TASK and NOTIFICATION below.
            case R.id.notification:

                Intent intent1 = new Intent(this, MenuItemActivity.class);
                intent1.putExtra("TYPE", "NEW_CHAT");
                startActivity(intent1);
                return true;
            case R.id.notification1:
                Intent intent = new Intent(this, MenuItemActivity.class);
                intent.putExtra("TYPE", "NEW_TASK");
                startActivity(intent);
                menu.findItem(R.id.notification);
                break;
            case R.id.notification2:
                Intent intent2 = new Intent(this, MenuItemActivity.class);
                intent2.putExtra("TYPE", "NOTIFICATION");
                startActivity(intent2);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // The cases that break out of the switch reach this line and report the item as handled.
        return true;
    }


}
