/*
 * Binds the row_group layout, a LinearLayout root holding three text views for a group's name,
 * meta line and section. inflate creates the tree from the layout resource and delegates to bind.
 * bind checks each required child id in turn and either returns a fully populated binding or
 * throws a NullPointerException naming the first missing id. getRoot returns the root that bind
 * received.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGroupMeta;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupSection;

  private RowGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGroupMeta,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupSection) {
    this.rootView = rootView;
    this.tvGroupMeta = tvGroupMeta;
    this.tvGroupName = tvGroupName;
    this.tvGroupSection = tvGroupSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_group, parent, false);
    // Attaching is done here rather than by the inflater. A true flag with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Order is meta, name, section. With name and section both missing, only tvGroupName appears
      // in the message.
      id = R.id.tvGroupMeta;
      TextView tvGroupMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMeta == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupSection;
      TextView tvGroupSection = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSection == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new RowGroupBinding((LinearLayout) rootView, tvGroupMeta, tvGroupName,
          tvGroupSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
