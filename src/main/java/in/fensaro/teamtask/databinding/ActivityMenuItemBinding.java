/*
 * Holds a list and a title text from the activity_menu_item layout, under a LinearLayout root.
 * inflate creates the tree and passes it to bind. bind looks up both children in order and builds
 * the binding only when both are present.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.rvScheduld, spelled as the field is.
   */
  @NonNull
  public final RecyclerView rvScheduld;

  @NonNull
  public final TextView tvTitle;

  private ActivityMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvScheduld, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvScheduld = rvScheduld;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; attachToParent decides separately whether the root is added to parent.
    View root = inflater.inflate(R.layout.activity_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // rvScheduld is searched first, so if both children are missing the message names rvScheduld.
    missingId: {
      id = R.id.rvScheduld;
      RecyclerView rvScheduld = ViewBindings.findChildViewById(rootView, id);
      if (rvScheduld == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ActivityMenuItemBinding((LinearLayout) rootView, rvScheduld, tvTitle);
    }
    // Builds the message from the resource name of whichever id was being searched when the block
    // broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
