/*
 * Binds the activity_splash layout, exposing its logo image, progress bar and three text views as
 * final fields so callers can update them without id lookups. inflate builds the tree and passes
 * its root to bind. bind checks the five ids in order and only then wraps them around a
 * RelativeLayout root. The first id that is not found stops the lookup and is reported by name in
 * a NullPointerException, so a constructed binding never holds a null field.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Private and returned by getRoot as a RelativeLayout, so callers need no cast.
     */
    private final RelativeLayout rootView;

    public final ImageView imgCompanyLogo;

    public final ProgressBar progressUpdate;

    public final TextView tvCompanyName;

    public final TextView tvDevelopedBy;

    public final TextView txtUpdateStatus;

    private ActivitySplashBinding(RelativeLayout rootView, ImageView imgCompanyLogo,
            ProgressBar progressUpdate, TextView tvCompanyName, TextView tvDevelopedBy,
            TextView txtUpdateStatus) {
        this.rootView = rootView;
        this.imgCompanyLogo = imgCompanyLogo;
        this.progressUpdate = progressUpdate;
        this.tvCompanyName = tvCompanyName;
        this.tvDevelopedBy = tvDevelopedBy;
        this.txtUpdateStatus = txtUpdateStatus;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params are derived for the root and nothing is attached;
        // the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned View is the inflated root rather than parent.
        // When parent is non-null it only shapes the root's layout params before addView attaches
        // it; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The five lookups run in field order. With progressUpdate and txtUpdateStatus both absent,
     * the break leaves id at R.id.progressUpdate, and that is the name reported.
     */
    public static ActivitySplashBinding bind(View rootView) {
        // Each failed lookup breaks out to report the first missing view.
        int id;
        missingId: {
            id = R.id.imgCompanyLogo;
            ImageView imgCompanyLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgCompanyLogo == null) {
                break missingId;
            }

            id = R.id.progressUpdate;
            ProgressBar progressUpdate = ViewBindings.findChildViewById(rootView, id);
            if (progressUpdate == null) {
                break missingId;
            }

            id = R.id.tvCompanyName;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tvDevelopedBy;
            TextView tvDevelopedBy = ViewBindings.findChildViewById(rootView, id);
            if (tvDevelopedBy == null) {
                break missingId;
            }

            id = R.id.txtUpdateStatus;
            TextView txtUpdateStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtUpdateStatus == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; a root of another type passed
            // to bind throws ClassCastException here.
            return new ActivitySplashBinding((RelativeLayout) rootView, imgCompanyLogo,
                    progressUpdate, tvCompanyName, tvDevelopedBy, txtUpdateStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the failed id into its full resource name, for example one ending
        // in id/txtUpdateStatus.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
