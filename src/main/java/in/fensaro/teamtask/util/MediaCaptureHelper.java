/*
 * Prepares a camera capture. It builds a timestamped file path under the cache, wraps it in a
 * FileProvider content Uri and hands that Uri to the camera app, which writes the photo there. The
 * fragment gets the outcome in onActivityResult under the given request code and reads the photo
 * from the returned path.
 */
package in.fensaro.teamtask.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera capture for the My Space screens: the photo is written by the camera app into
 * cache/camera/, shared through the app's FileProvider.
 */
public final class MediaCaptureHelper {

    private MediaCaptureHelper() {
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the camera for a result and returns the path it will write. The file is not created
     * here, so it exists only once a photo has been taken.
     */
    public static String launchCamera(Fragment fragment, int requestCode) {
        Context context = fragment.requireContext();
        File dir = new File(context.getCacheDir(), "camera");
        // The directory must lie under one of the FileProvider's configured paths, or
        // getUriForFile throws IllegalArgumentException.
        dir.mkdirs();
        // Names go to the second, so two captures within one second get the same path.
        File photo = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date()) + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, "in.fensaro.teamtask.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write through the content Uri without file permissions
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
        return photo.getAbsolutePath();
    }

    /** The permissions the app asks for at start for capturing media. */
    public static String[] runtimePermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }
}
