/*
 * Binds the dialog_check_shedule layout, giving typed access to nine views under a RelativeLayout
 * root: the CardView cardNotask, the LinearLayouts layButtom and layHeder, a RecyclerView and five
 * text views. Both inflate overloads hand the inflated root to bind. bind resolves the nine ids
 * one after another and constructs the instance only after all succeed. The field taskRecycler is
 * filled from R.id.task_recycler, the same id name that ActivityTeamDetailsBinding uses, but each
 * bind searches only under its own root, so the two lookups never reach each other's views.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class DialogCheckSheduleBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as RelativeLayout, so callers need no cast.
     */
    private final RelativeLayout rootView;

    public final CardView cardNotask;

    public final LinearLayout layButtom;

    public final LinearLayout layHeder;

    public final RecyclerView taskRecycler;

    public final TextView tvChangeDate;

    public final TextView tvConfirmDate;

    public final TextView tvScheduleDate;

    public final TextView tvTite;

    public final TextView tvUserName;

    private DialogCheckSheduleBinding(RelativeLayout rootView, CardView cardNotask,
            LinearLayout layButtom, LinearLayout layHeder, RecyclerView taskRecycler,
            TextView tvChangeDate, TextView tvConfirmDate, TextView tvScheduleDate, TextView tvTite,
            TextView tvUserName) {
        this.rootView = rootView;
        this.cardNotask = cardNotask;
        this.layButtom = layButtom;
        this.layHeder = layHeder;
        this.taskRecycler = taskRecycler;
        this.tvChangeDate = tvChangeDate;
        this.tvConfirmDate = tvConfirmDate;
        this.tvScheduleDate = tvScheduleDate;
        this.tvTite = tvTite;
        this.tvUserName = tvUserName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DialogCheckSheduleBinding inflate(LayoutInflater inflater) {
        // A null parent gives the root no container for its layout attributes; the caller attaches
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static DialogCheckSheduleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned View is the layout root that bind expects;
        // parent, if given, only shapes layout params before addView.
        View root = inflater.inflate(R.layout.dialog_check_shedule, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The nine lookups run in sequence. For example, if only tvScheduleDate is absent, the first
     * six succeed, id becomes R.id.tvScheduleDate, and the break skips tvTite and tvUserName, so
     * that name goes into the message.
     */
    public static DialogCheckSheduleBinding bind(View rootView) {
        // Each failed lookup breaks out to report the first missing view.
        int id;
        missingId: {
            id = R.id.cardNotask;
            CardView cardNotask = ViewBindings.findChildViewById(rootView, id);
            if (cardNotask == null) {
                break missingId;
            }

            id = R.id.layButtom;
            LinearLayout layButtom = ViewBindings.findChildViewById(rootView, id);
            if (layButtom == null) {
                break missingId;
            }

            id = R.id.layHeder;
            LinearLayout layHeder = ViewBindings.findChildViewById(rootView, id);
            if (layHeder == null) {
                break missingId;
            }

            // The lookup is scoped to rootView, so only this layout's RecyclerView with this id is
            // returned.
            id = R.id.task_recycler;
            RecyclerView taskRecycler = ViewBindings.findChildViewById(rootView, id);
            if (taskRecycler == null) {
                break missingId;
            }

            id = R.id.tvChangeDate;
            TextView tvChangeDate = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeDate == null) {
                break missingId;
            }

            id = R.id.tvConfirmDate;
            TextView tvConfirmDate = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmDate == null) {
                break missingId;
            }

            id = R.id.tvScheduleDate;
            TextView tvScheduleDate = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleDate == null) {
                break missingId;
            }

            id = R.id.tvTite;
            TextView tvTite = ViewBindings.findChildViewById(rootView, id);
            if (tvTite == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // All nine references are non-null here; the cast throws ClassCastException if the
            // root is not a RelativeLayout.
            return new DialogCheckSheduleBinding((RelativeLayout) rootView, cardNotask, layButtom,
                    layHeder, taskRecycler, tvChangeDate, tvConfirmDate, tvScheduleDate, tvTite,
                    tvUserName);
        }
        // id comes from R, so getResourceName resolves it to a full name ending in the entry, for
        // example id/tvScheduleDate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
