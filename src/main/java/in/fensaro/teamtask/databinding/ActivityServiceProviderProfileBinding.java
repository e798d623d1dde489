/*
 * Wraps the activity_service_provider_profile layout so callers reach its three buttons and six
 * text views through typed fields instead of repeated id lookups. Both inflate overloads end in
 * bind. bind resolves every view by id under the root, casts the root to ScrollView and passes all
 * ten references to the private constructor. Because the constructor is private, an instance
 * exists only after every lookup has succeeded; otherwise bind throws before anything is built.
 * The fields are final, so each reference stays fixed for the binding's lifetime and points into
 * the inflated view tree.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityServiceProviderProfileBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, whose return type is narrowed to ScrollView so callers
     * get that type without a cast.
     */
    private final ScrollView rootView;

    public final Button btnProviderCall;

    public final Button btnProviderChat;

    public final Button btnProviderWhatsApp;

    public final TextView tvProviderAddress;

    public final TextView tvProviderBio;

    public final TextView tvProviderDistance;

    public final TextView tvProviderEmoji;

    public final TextView tvProviderMeta;

    public final TextView tvProviderName;

    private ActivityServiceProviderProfileBinding(ScrollView rootView, Button btnProviderCall,
            Button btnProviderChat, Button btnProviderWhatsApp, TextView tvProviderAddress,
            TextView tvProviderBio, TextView tvProviderDistance, TextView tvProviderEmoji,
            TextView tvProviderMeta, TextView tvProviderName) {
        this.rootView = rootView;
        this.btnProviderCall = btnProviderCall;
        this.btnProviderChat = btnProviderChat;
        this.btnProviderWhatsApp = btnProviderWhatsApp;
        this.tvProviderAddress = tvProviderAddress;
        this.tvProviderBio = tvProviderBio;
        this.tvProviderDistance = tvProviderDistance;
        this.tvProviderEmoji = tvProviderEmoji;
        this.tvProviderMeta = tvProviderMeta;
        this.tvProviderName = tvProviderName;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root's own layout attributes have no container to
     * resolve against and nothing is attached; the caller places getRoot() itself.
     */
    public static ActivityServiceProviderProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityServiceProviderProfileBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because inflate would otherwise return
        // parent instead of the layout root, and bind must receive the layout root. Here parent
        // only supplies layout params, and attachment is done separately by addView.
        View root = inflater.inflate(R.layout.activity_service_provider_profile, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ScrollView that holds views with all nine ids. The lookups run in a fixed
     * order, so if btnProviderChat and tvProviderBio are both absent, the exception names
     * btnProviderChat, the earlier one.
     */
    public static ActivityServiceProviderProfileBinding bind(View rootView) {
        // Each failed lookup breaks out to report the first missing view.
        int id;
        missingId: {
            id = R.id.btnProviderCall;
            Button btnProviderCall = ViewBindings.findChildViewById(rootView, id);
            if (btnProviderCall == null) {
                break missingId;
            }

            id = R.id.btnProviderChat;
            Button btnProviderChat = ViewBindings.findChildViewById(rootView, id);
            if (btnProviderChat == null) {
                break missingId;
            }

            id = R.id.btnProviderWhatsApp;
            Button btnProviderWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (btnProviderWhatsApp == null) {
                break missingId;
            }

            id = R.id.tvProviderAddress;
            TextView tvProviderAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderAddress == null) {
                break missingId;
            }

            id = R.id.tvProviderBio;
            TextView tvProviderBio = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderBio == null) {
                break missingId;
            }

            id = R.id.tvProviderDistance;
            TextView tvProviderDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderDistance == null) {
                break missingId;
            }

            id = R.id.tvProviderEmoji;
            TextView tvProviderEmoji = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderEmoji == null) {
                break missingId;
            }

            id = R.id.tvProviderMeta;
            TextView tvProviderMeta = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderMeta == null) {
                break missingId;
            }

            id = R.id.tvProviderName;
            TextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderName == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null. The cast throws
            // ClassCastException if bind was handed a root that is not a ScrollView.
            return new ActivityServiceProviderProfileBinding((ScrollView) rootView, btnProviderCall,
                    btnProviderChat, btnProviderWhatsApp, tvProviderAddress, tvProviderBio,
                    tvProviderDistance, tvProviderEmoji, tvProviderMeta, tvProviderName);
        }
        // id still holds the last id tried, which is the one that failed. For example, with
        // btnProviderCall found and btnProviderChat absent, id is R.id.btnProviderChat, and
        // getResourceName yields a full name ending in id/btnProviderChat.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so an absent view surfaces as a runtime crash unless
        // the caller catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
