/*
 * Binds the row_contact layout, a LinearLayout root with one CheckBox and two TextViews, and
 * exposes them as final fields. inflate creates the tree and delegates to bind. bind looks up the
 * three children in order and throws a NullPointerException naming the first absent ID instead of
 * returning a partial binding.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under checkContact must be a CheckBox or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CheckBox checkContact;

  @NonNull
  public final TextView tvContactDetail;

  @NonNull
  public final TextView tvContactName;

  private RowContactBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkContact,
      @NonNull TextView tvContactDetail, @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.checkContact = checkContact;
    this.tvContactDetail = tvContactDetail;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root. When attachToParent is true,
    // parent must be non-null because addView is then called on it directly.
    View root = inflater.inflate(R.layout.row_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // On the first missing child the break exits with id still set to that child's ID. For
    // example, with tvContactDetail absent, checkContact is found, the block then exits, and
    // tvContactName is never searched.
    missingId: {
      id = R.id.checkContact;
      CheckBox checkContact = ViewBindings.findChildViewById(rootView, id);
      if (checkContact == null) {
        break missingId;
      }

      id = R.id.tvContactDetail;
      TextView tvContactDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDetail == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new RowContactBinding((LinearLayout) rootView, checkContact, tvContactDetail,
          tvContactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
