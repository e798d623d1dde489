/*
 * Binds the dialog_contact_picker layout, exposing the EditText edtContactSearch, the RecyclerView
 * rvContacts and the TextView tvContactHint under a LinearLayout root. Each inflate overload ends
 * in bind. bind resolves the three ids in that order and calls the private constructor only when
 * all are found. The first id not found is named in a NullPointerException, so a constructed
 * binding never has a null field.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class DialogContactPickerBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final EditText edtContactSearch;

    public final RecyclerView rvContacts;

    public final TextView tvContactHint;

    private DialogContactPickerBinding(LinearLayout rootView, EditText edtContactSearch,
            RecyclerView rvContacts, TextView tvContactHint) {
        this.rootView = rootView;
        this.edtContactSearch = edtContactSearch;
        this.rvContacts = rvContacts;
        this.tvContactHint = tvContactHint;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogContactPickerBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params are derived for the root and nothing is attached;
        // the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static DialogContactPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, not parent; addView attaches
        // it afterwards only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_contact_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogContactPickerBinding bind(View rootView) {
        // Each failed lookup breaks out to report the first missing view.
        int id;
        missingId: {
            // If edtContactSearch is found but rvContacts is not, id is R.id.rvContacts when the
            // break runs, tvContactHint is never looked up, and the message names rvContacts.
            id = R.id.edtContactSearch;
            EditText edtContactSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtContactSearch == null) {
                break missingId;
            }

            id = R.id.rvContacts;
            RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
            if (rvContacts == null) {
                break missingId;
            }

            id = R.id.tvContactHint;
            TextView tvContactHint = ViewBindings.findChildViewById(rootView, id);
            if (tvContactHint == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast requires the root to be a
            // LinearLayout.
            return new DialogContactPickerBinding((LinearLayout) rootView, edtContactSearch,
                    rvContacts, tvContactHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so an absent view surfaces as a runtime crash unless
        // the caller catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
