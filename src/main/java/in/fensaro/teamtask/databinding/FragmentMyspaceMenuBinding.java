/*
 * Binds the my-space menu layout: a LinearLayout root holding a tile RecyclerView and a header
 * TextView. inflate loads the layout unattached and calls bind, which finds the RecyclerView and
 * then the header by id. bind returns a binding only when both exist; otherwise it throws with the
 * first missing id's resource name.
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

public final class FragmentMyspaceMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMySpaceTiles;

  @NonNull
  public final TextView tvMySpaceHeader;

  private FragmentMyspaceMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMySpaceTiles, @NonNull TextView tvMySpaceHeader) {
    this.rootView = rootView;
    this.rvMySpaceTiles = rvMySpaceTiles;
    this.tvMySpaceHeader = tvMySpaceHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyspaceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyspaceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forced to false so the returned view is the layout root, which bind casts to LinearLayout;
    // the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_myspace_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyspaceMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If both views were missing, the error names only rvMySpaceTiles, because the first failed
    // lookup ends the block.
    missingId: {
      id = R.id.rvMySpaceTiles;
      RecyclerView rvMySpaceTiles = ViewBindings.findChildViewById(rootView, id);
      if (rvMySpaceTiles == null) {
        break missingId;
      }

      id = R.id.tvMySpaceHeader;
      TextView tvMySpaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMySpaceHeader == null) {
        break missingId;
      }

      // A root of any other class than LinearLayout throws ClassCastException here.
      return new FragmentMyspaceMenuBinding((LinearLayout) rootView, rvMySpaceTiles,
          tvMySpaceHeader);
    }
    // getResourceName returns the name in package:type/entry form, so the message identifies the
    // exact id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
