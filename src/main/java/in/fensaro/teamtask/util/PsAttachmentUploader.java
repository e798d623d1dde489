/*
 * Uploads one attachment as a multipart POST. A content Uri is first copied to a cache file by
 * copyUriToCache, then the file and the stored user id are sent through Apicall.uploadPsFile, and
 * the Listener hears one of onUploaded or onFailed. Failures before the request, such as an
 * unreadable Uri or a missing file, are reported at once on the calling thread; reply outcomes
 * come through Retrofit's callback.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.PsSaveResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads one My Space attachment (api_ps_upload_file) and reports its server url and name.
 */
public final class PsAttachmentUploader {

    /**
     * Receives the outcome of upload; fileUrl may be empty when the reply carries none.
     */
    public interface Listener {
        void onUploaded(String fileUrl, String fileName);

        void onFailed(String message);
    }

    private PsAttachmentUploader() {
    }

    /**
     * Sends contentUri (copied to the cache first) or else file. The listener is called once, on
     * the main thread as Retrofit delivers it.
     */
    public static void upload(Context context, @Nullable Uri contentUri, @Nullable File file,
                              Listener listener) {
        // The callbacks keep the application context, so the upload does not hold on to a finished
        // activity.
        Context app = context.getApplicationContext();
        try {
            // A content Uri wins over the file argument when both are given.
            if (contentUri != null) file = copyUriToCache(app, contentUri);
        } catch (IOException e) {
            listener.onFailed(e.getMessage() != null ? e.getMessage() : app.getString(R.string.error));
            return;
        }
        if (file == null || !file.exists()) {
            listener.onFailed(app.getString(R.string.error));
            return;
        }
        final String localName = file.getName();
        // The content type is guessed from the file extension, with application/octet-stream as
        // the fallback below.
        String mime = URLConnection.guessContentTypeFromName(localName);
        // The user id goes as its own text/plain form part, beside the file part named "file".
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"),
                InternalStorage.getmInstance(app).getUserId());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", localName,
                RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
        RetroInstance.getClient().create(Apicall.class).uploadPsFile(userId, part)
                .enqueue(new Callback<PsSaveResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PsSaveResponse> call, @NonNull Response<PsSaveResponse> response) {
                        PsSaveResponse body = response.body();
                        // Success needs an HTTP 2xx, a parsed body and a status of "success" in
                        // any case; anything else is a failure.
                        if (response.isSuccessful() && body != null && body.getStatus() != null
                                && body.getStatus().equalsIgnoreCase("success")) {
                            listener.onUploaded(body.getFileUrl() != null ? body.getFileUrl() : "",
                                    !TextUtils.isEmpty(body.getFileName()) ? body.getFileName() : localName);
                        } else {
                            // The server's message is shown when present, otherwise the generic
                            // error string.
                            listener.onFailed(body != null && !TextUtils.isEmpty(body.getMessage())
                                    ? body.getMessage() : app.getString(R.string.error));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PsSaveResponse> call, @NonNull Throwable t) {
                        // Network and parsing failures land here, with the throwable's message
                        // formatted into network_error.
                        listener.onFailed(app.getString(R.string.network_error, t.getMessage()));
                    }
                });
    }

    /**
     * A file:// Uri is its own file; a content:// Uri is copied to cache/ps_upload/ under its
     * display name.
     */
    public static File copyUriToCache(Context context, Uri uri) throws IOException {
        // A file Uri is used in place, with no copy.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        String name = null;
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The resolver may return no cursor or no row, which leaves the name to the fallbacks
            // below.
            if (c != null && c.moveToFirst()) name = c.getString(0);
        }
        if (TextUtils.isEmpty(name)) name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = "file_" + System.currentTimeMillis();
        File dir = new File(context.getCacheDir(), "ps_upload");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        // Slashes in the display name would point into subdirectories, so they become underscores;
        // a second copy under the same name overwrites the earlier one.
        File out = new File(dir, name.replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        }
        return out;
    }
}
