/*
 * Binds My Space images into ImageViews with Glide. Each bind method either clears and hides the
 * view or makes it visible and loads into it, and bindThumb first turns a stored file url into a
 * loadable one with resolveUrl.
 */
package in.fensaro.teamtask.util;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import in.fensaro.teamtask.R;

import java.util.Locale;

/**
 * Shows My Space attachments: a local preview before upload and the thumbnail of a saved file.
 */
public final class PsMediaUi {

    private PsMediaUi() {
    }

    /** Shows the picked or captured image; null hides the view. */
    public static void bindLocalPreview(ImageView view, @Nullable Uri uri) {
        if (view == null) return;
        if (uri == null) {
            // Clearing the Glide target cancels any load still under way, so it cannot land in the
            // view later.
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Glide.with(view).load(uri).centerCrop().into(view);
    }

    /** Loads a saved file's thumbnail; rows are recycled, so an empty url clears and hides it. */
    public static void bindThumb(ImageView view, String fileUrl) {
        if (view == null) return;
        if (TextUtils.isEmpty(fileUrl)) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // A failed load shows ic_image_black_24dp instead of leaving the view blank.
        Glide.with(view).load(resolveUrl(fileUrl)).centerCrop()
                .error(R.drawable.ic_image_black_24dp).into(view);
    }

    /** "" stays "", http(s) urls stay as they are, a relative path goes under the asset root. */
    public static String resolveUrl(String fileUrl) {
        if (fileUrl == null || fileUrl.trim().isEmpty()) return "";
        String url = fileUrl.trim();
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) return url;
        while (url.startsWith("/")) url = url.substring(1);
        return ApiConfig.teamTaskAssetUrl(url);
    }
}
