/*
 * Binds the activity_task_details layout, whose only bound child is the tvHeading text view under
 * a LinearLayout root. inflate produces the tree and hands the root to bind, which checks the one
 * id before constructing the instance.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityTaskDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvHeading;

    private ActivityTaskDetailsBinding(LinearLayout rootView, TextView tvHeading) {
        this.rootView = rootView;
        this.tvHeading = tvHeading;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTaskDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTaskDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // inflate is told not to attach, so the result is the layout root. addView attaches it
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_task_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTaskDetailsBinding bind(View rootView) {
        int id = R.id.tvHeading;
        TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
        if (tvHeading == null) {
            // With a single lookup, the failed id is known directly; the message ends in
            // id/tvHeading.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
        return new ActivityTaskDetailsBinding((LinearLayout) rootView, tvHeading);
    }
}
