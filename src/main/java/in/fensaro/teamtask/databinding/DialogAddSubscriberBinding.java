/*
 * Binds the dialog_add_subscriber layout, exposing the EditText fields etSubscriberMobile,
 * etSubscriberName and etSubscriberRate under a LinearLayout root. Both inflate overloads end in
 * bind. bind finds the three views by id in that order and only then calls the private
 * constructor, so a binding cannot exist with any field null. If a lookup fails, the failed id's
 * resource name is thrown in a NullPointerException.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class DialogAddSubscriberBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot as a LinearLayout.
     */
    private final LinearLayout rootView;

    public final EditText etSubscriberMobile;

    public final EditText etSubscriberName;

    public final EditText etSubscriberRate;

    private DialogAddSubscriberBinding(LinearLayout rootView, EditText etSubscriberMobile,
            EditText etSubscriberName, EditText etSubscriberRate) {
        this.rootView = rootView;
        this.etSubscriberMobile = etSubscriberMobile;
        this.etSubscriberName = etSubscriberName;
        this.etSubscriberRate = etSubscriberRate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent gives the root no container for its layout attributes, and nothing is
     * attached.
     */
    public static DialogAddSubscriberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAddSubscriberBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root, not parent, comes back and reaches bind;
        // addView attaches it afterwards when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_add_subscriber, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogAddSubscriberBinding bind(View rootView) {
        // Each failed lookup breaks out to report the first missing view.
        int id;
        missingId: {
            // For example, if etSubscriberMobile is found and etSubscriberName is not, id is
            // R.id.etSubscriberName at the break, so etSubscriberRate is never looked up.
            id = R.id.etSubscriberMobile;
            EditText etSubscriberMobile = ViewBindings.findChildViewById(rootView, id);
            if (etSubscriberMobile == null) {
                break missingId;
            }

            id = R.id.etSubscriberName;
            EditText etSubscriberName = ViewBindings.findChildViewById(rootView, id);
            if (etSubscriberName == null) {
                break missingId;
            }

            id = R.id.etSubscriberRate;
            EditText etSubscriberRate = ViewBindings.findChildViewById(rootView, id);
            if (etSubscriberRate == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast requires a LinearLayout root.
            return new DialogAddSubscriberBinding((LinearLayout) rootView, etSubscriberMobile,
                    etSubscriberName, etSubscriberRate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so an absent view crashes the caller unless caught.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
