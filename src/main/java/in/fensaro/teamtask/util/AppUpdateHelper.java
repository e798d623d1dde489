/*
 * Checks the server for a newer client build, asks the user whether to install it, then downloads
 * the APK, verifies it and hands it to the system installer. checkAndPrompt fetches version.json
 * on a shared background thread and compares its versionCode with the installed one. A newer
 * version leads to a dialog, and accepting it runs startDownload, which streams the file into the
 * cache while reporting progress. The file is installed only if its package name and signing
 * certificates match the running app. Results return to the caller on the UI thread through
 * Callback and StatusListener, and a forced update withholds onContinue so the user cannot skip
 * it.
 */
package in.fensaro.teamtask.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.AppVersionInfo;
import in.fensaro.teamtask.network_apicall.ServerOverrideInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OTA update check, download and install.
 */
public final class AppUpdateHelper {

    /**
     * The version check and the APK download both run on this single thread, so a download
     * submitted while a check is still running waits until the check finishes.
     */
    private static final ExecutorService EXEC = Executors.newSingleThreadExecutor();

    /**
     * onContinue means the caller may carry on. It fires when there is no update, when the check
     * fails, when the user picks Later, when a non-forced download fails, and after the installer
     * is launched for a non-forced update. onDeferred fires instead when install permission is
     * missing.
     */
    public interface Callback {
        void onContinue();

        /** Called when the user must first allow installs from unknown sources. */
        default void onDeferred() {
        }
    }

    /**
     * Every call on this listener is made on the UI thread, so implementations can update views
     * directly.
     */
    public interface StatusListener {
        void onStatus(String message);

        void onProgress(boolean visible, int percent);
    }

    private AppUpdateHelper() {
    }

    /**
     * If the activity is null or finishing, the method returns before anything else and neither
     * callback fires. Otherwise the checking status is posted, then the fetch and version lookup
     * run off the UI thread and the decision is made back on it.
     */
    public static void checkAndPrompt(Activity activity, StatusListener status, Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (status != null) {
            activity.runOnUiThread(() -> {
                status.onStatus(activity.getString(R.string.update_checking));
                status.onProgress(false, 0);
            });
        }
        EXEC.execute(() -> {
            AppVersionInfo info = fetchVersionInfo();
            int installed = installedVersionCode(activity);
            activity.runOnUiThread(() -> {
                // The activity may have finished while the network call was running. In that case
                // nothing else happens and no callback is invoked.
                if (activity.isFinishing()) {
                    return;
                }
                // A failed fetch, unparsable JSON or an empty APK URL all count as no update, so a
                // broken check never blocks the user.
                if (info == null || info.getApkUrl().isEmpty()) {
                    callback.onContinue();
                    return;
                }
                // Only a strictly higher code prompts the user. For example, server 27 against
                // installed 27 continues, while server 28 against installed 27 shows the dialog.
                if (info.getVersionCode() <= installed) {
                    callback.onContinue();
                    return;
                }
                showUpdateDialog(activity, info, status, callback);
            });
        });
    }

    /**
     * On Android P and later the long version code is cast to int. If the lookup throws, 26 is
     * returned, so any server versionCode of 26 or below is then treated as not newer.
     */
    private static int installedVersionCode(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0)
                        .getLongVersionCode();
            }
            return activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 26;
        }
    }

    /**
     * Builds a fresh client with 12 second connect and read timeouts and ServerOverrideInterceptor
     * in its chain. Any HTTP failure, empty body or parse error returns null rather than throwing.
     */
    private static AppVersionInfo fetchVersionInfo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS)
                .addInterceptor(new ServerOverrideInterceptor())
                .build();
        // The no-cache header asks intermediaries to revalidate, so a stale copy of version.json
        // does not hide a new release.
        Request request = new Request.Builder()
                .url(ApiConfig.CLIENT_VERSION_JSON)
                .header("Cache-Control", "no-cache")
                .get()
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            String json = response.body().string();
            // Removes a leading byte-order mark so it is not passed to Gson as part of the JSON
            // text.
            if (json != null && !json.isEmpty() && json.charAt(0) == '\uFEFF') {
                json = json.substring(1);
            }
            return new Gson().fromJson(json, AppVersionInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A forced update makes the dialog non-cancelable and omits the Later button, which leaves
     * Update as the only way out.
     */
    private static void showUpdateDialog(Activity activity, AppVersionInfo info,
                                         StatusListener status, Callback callback) {
        String message = info.getMessage();
        // If the server sends no message, a default text is used with the server's versionName
        // filled in.
        if (message.isEmpty()) {
            message = activity.getString(R.string.update_available_message, info.getVersionName());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_available_title)
                .setMessage(message)
                .setCancelable(!info.isForceUpdate())
                .setPositiveButton(R.string.update_now, (d, w) -> startDownload(activity, info, status, callback));
        if (!info.isForceUpdate()) {
            builder.setNegativeButton(R.string.update_later, (d, w) -> callback.onContinue());
        }
        builder.show();
    }

    private static void startDownload(Activity activity, AppVersionInfo info,
                                      StatusListener status, Callback callback) {
        // On Android O and later, without permission to install packages the download is not
        // started. The user is sent to the unknown-sources settings screen for this app, and
        // onDeferred is called instead of onContinue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                Toast.makeText(activity, R.string.update_allow_unknown_apps, Toast.LENGTH_LONG).show();
                Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(settings);
                callback.onDeferred();
                return;
            }
        }

        if (status != null) {
            status.onStatus(activity.getString(R.string.update_downloading));
            status.onProgress(true, 0);
        }

        // The maximum of 100 matches the percent values that downloadApk reports.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.update_downloading);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();

        EXEC.execute(() -> {
            try {
                // The progress callback runs on the executor thread, so each update is posted to
                // the UI thread. The dialog is touched only while it is still showing.
                File apk = downloadApk(activity, info.getApkUrl(), percent -> {
                    activity.runOnUiThread(() -> {
                        if (!activity.isFinishing() && progressDialog.isShowing()) {
                            progressDialog.setIndeterminate(false);
                            progressDialog.setProgress(percent);
                        }
                        if (status != null) {
                            status.onProgress(true, percent);
                        }
                    });
                });
                // The dialog is dismissed before the finishing check, so it does not stay on
                // screen even when the activity is closing.
                activity.runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    // A missing file counts as a failure. A non-forced update continues, while a
                    // forced one only shows the failure status and leaves the user on the current
                    // screen.
                    if (apk == null || !apk.exists()) {
                        Toast.makeText(activity, R.string.update_download_failed, Toast.LENGTH_LONG).show();
                        if (!info.isForceUpdate()) {
                            callback.onContinue();
                        } else if (status != null) {
                            status.onStatus(activity.getString(R.string.update_download_failed));
                        }
                        return;
                    }
                    // Once the installer is started, a non-forced update continues at once. A
                    // forced one calls neither callback, so the caller stays waiting.
                    installApk(activity, apk);
                    if (status != null) {
                        status.onStatus(activity.getString(R.string.update_installing));
                    }
                    if (!info.isForceUpdate()) {
                        callback.onContinue();
                    }
                });
            } catch (Exception e) {
                activity.runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity,
                            activity.getString(R.string.update_download_failed) + ": " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                    if (!info.isForceUpdate()) {
                        callback.onContinue();
                    } else if (status != null) {
                        status.onStatus(activity.getString(R.string.update_download_failed));
                    }
                });
            }
        });
    }

    private interface ProgressCallback {
        void onProgress(int percent);
    }

    /**
     * Uses longer timeouts than the version check (30 s connect, 120 s read), since the body is a
     * whole APK. Non-2xx responses throw with the status code.
     */
    private static File downloadApk(Activity activity, String apkUrl, ProgressCallback callback) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(new ServerOverrideInterceptor())
                .build();
        Request request = new Request.Builder().url(apkUrl).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new Exception("HTTP " + response.code());
            }

            ResponseBody body = response.body();
            long total = body.contentLength();
            File cacheDir = new File(activity.getCacheDir(), "apk");
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                throw new Exception("Cannot create download folder");
            }
            // The fixed name means each download overwrites the previous update file in the cache
            // apk folder.
            File outFile = new File(cacheDir, "ClientApp-update.apk");

            try (InputStream in = body.byteStream();
                 FileOutputStream out = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[8192];
                long downloaded = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    // Progress is reported only when the server sends a content length. Otherwise
                    // there are no updates until the final 100.
                    if (total > 0) {
                        // The long multiplication avoids overflow on large files. For example,
                        // 2,500,000 of 5,000,000 bytes gives 50. A callback fires only when the
                        // whole percent changes, so about 101 UI posts at most.
                        int percent = (int) ((downloaded * 100) / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            callback.onProgress(percent);
                        }
                    }
                }
                out.flush();
            }
            // A file that fails verification is deleted before the exception, so a mismatched APK
            // is never left behind or installed.
            if (!matchesInstalledApp(activity, outFile)) {
                outFile.delete();
                throw new Exception("Package verification failed");
            }
            // Reports 100 only after verification passes, even if the loop already reached it.
            callback.onProgress(100);
            return outFile;
        }
    }

    /**
     * Returns true only if the archive's package name equals this app's and its signer set exactly
     * equals the installed app's non-empty signer set. Any lookup exception counts as a mismatch.
     */
    private static boolean matchesInstalledApp(Activity activity, File apkFile) {
        PackageManager pm = activity.getPackageManager();
        String ownPackage = activity.getPackageName();
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? PackageManager.GET_SIGNING_CERTIFICATES
                : PackageManager.GET_SIGNATURES;
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), flags);
            if (archive == null || !ownPackage.equals(archive.packageName)) {
                return false;
            }
            Set<Signature> installedSigners = signersOf(pm.getPackageInfo(ownPackage, flags));
            return !installedSigners.isEmpty() && installedSigners.equals(signersOf(archive));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a set, so signer order does not affect the comparison. Missing signing info yields
     * an empty set, which matchesInstalledApp rejects.
     */
    private static Set<Signature> signersOf(PackageInfo info) {
        Signature[] signatures;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
        } else {
            signatures = info.signatures;
        }
        return signatures == null ? Collections.emptySet() : new HashSet<>(Arrays.asList(signatures));
    }

    /**
     * The authority is the package name plus .fileprovider, which must match a FileProvider
     * declared by the app or getUriForFile throws. The installer is granted read access to that
     * content URI, and NEW_TASK starts it in its own task.
     */
    private static void installApk(Activity activity, File apkFile) {
        Uri apkUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
