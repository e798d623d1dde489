/*
 * Binds the daiog_seection layout, exposing the radio buttons rbArchive and rbDelete and the radio
 * group rgAbsence under a LinearLayout root. bind looks them up in that order and builds the
 * instance only when all three are found, so every field of a constructed binding is non-null. The
 * first id not found ends the lookup early and is reported by its resource name.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class DaiogSeectionBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final RadioButton rbArchive;

    public final RadioButton rbDelete;

    public final RadioGroup rgAbsence;

    private DaiogSeectionBinding(LinearLayout rootView, RadioButton rbArchive, RadioButton rbDelete,
            RadioGroup rgAbsence) {
        this.rootView = rootView;
        this.rbArchive = rbArchive;
        this.rbDelete = rbDelete;
        this.rgAbsence = rgAbsence;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DaiogSeectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DaiogSeectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params because attachToRoot is false; inflate therefore
        // returns the layout root, which bind requires.
        View root = inflater.inflate(R.layout.daiog_seection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DaiogSeectionBinding bind(View rootView) {
        // Each failed lookup breaks out to report the first missing view.
        int id;
        missingId: {
            // If rbArchive is found but rbDelete is not, id is R.id.rbDelete when the break runs,
            // so rgAbsence is never looked up and the message names rbDelete.
            id = R.id.rbArchive;
            RadioButton rbArchive = ViewBindings.findChildViewById(rootView, id);
            if (rbArchive == null) {
                break missingId;
            }

            id = R.id.rbDelete;
            RadioButton rbDelete = ViewBindings.findChildViewById(rootView, id);
            if (rbDelete == null) {
                break missingId;
            }

            id = R.id.rgAbsence;
            RadioGroup rgAbsence = ViewBindings.findChildViewById(rootView, id);
            if (rgAbsence == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
            return new DaiogSeectionBinding((LinearLayout) rootView, rbArchive, rbDelete, rgAbsence);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
