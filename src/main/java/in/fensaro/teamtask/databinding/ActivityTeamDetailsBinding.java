/*
 * Binds the activity_team_details layout, giving typed access to a RecyclerView and three text
 * views under a LinearLayout root. Both inflate overloads end in bind, which resolves the four ids
 * in a fixed order and constructs the instance only if every one is found. Otherwise the first id
 * not found is named in a NullPointerException. The field taskRecycler is filled from the resource
 * id task_recycler, so the Java name and the layout id differ.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityTeamDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView taskRecycler;

    public final TextView tvAssignby;

    public final TextView tvTask;

    public final TextView tvTitle;

    private ActivityTeamDetailsBinding(LinearLayout rootView, RecyclerView taskRecycler,
            TextView tvAssignby, TextView tvTask, TextView tvTitle) {
        this.rootView = rootView;
        this.taskRecycler = taskRecycler;
        this.tvAssignby = tvAssignby;
        this.tvTask = tvTask;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTeamDetailsBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes have no container to resolve
        // against, and the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static ActivityTeamDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, which bind needs; attachment
        // happens separately through addView.
        View root = inflater.inflate(R.layout.activity_team_details, parent, false);
        // A true attachToParent with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTeamDetailsBinding bind(View rootView) {
        // Each failed lookup breaks out to report the first missing view.
        int id;
        missingId: {
            // Lookup order decides which name is reported: if task_recycler and tvTitle are both
            // absent, the break fires here first and id stays R.id.task_recycler.
            id = R.id.task_recycler;
            RecyclerView taskRecycler = ViewBindings.findChildViewById(rootView, id);
            if (taskRecycler == null) {
                break missingId;
            }

            id = R.id.tvAssignby;
            TextView tvAssignby = ViewBindings.findChildViewById(rootView, id);
            if (tvAssignby == null) {
                break missingId;
            }

            id = R.id.tvTask;
            TextView tvTask = ViewBindings.findChildViewById(rootView, id);
            if (tvTask == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All four references are non-null at this point; the cast requires the root to be a
            // LinearLayout.
            return new ActivityTeamDetailsBinding((LinearLayout) rootView, taskRecycler, tvAssignby,
                    tvTask, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
