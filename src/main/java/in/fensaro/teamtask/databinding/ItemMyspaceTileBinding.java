/*
 * Binds the item_myspace_tile layout, whose root is a LinearLayout holding three TextViews.
 * inflate builds the tree and passes its root to bind. bind looks up the three children in order
 * and constructs the binding only when all of them are present, otherwise it throws naming the
 * first absent id.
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

public final class ItemMyspaceTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTileEmoji;

  @NonNull
  public final TextView tvTileHint;

  @NonNull
  public final TextView tvTileTitle;

  /**
   * Private, so an instance comes only from bind. All three view parameters are TextView, so a
   * swap in the call would compile but leave the emoji, hint and title fields on the wrong views.
   */
  private ItemMyspaceTileBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTileEmoji,
      @NonNull TextView tvTileHint, @NonNull TextView tvTileTitle) {
    this.rootView = rootView;
    this.tvTileEmoji = tvTileEmoji;
    this.tvTileHint = tvTileHint;
    this.tvTileTitle = tvTileTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyspaceTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, then adds the root to parent itself. parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemMyspaceTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_myspace_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyspaceTileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out with id set to that view's id. If tvTileEmoji and tvTileHint are
    // found but tvTileTitle is not, the break at the third step makes the message name
    // tvTileTitle.
    missingId: {
      id = R.id.tvTileEmoji;
      TextView tvTileEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvTileEmoji == null) {
        break missingId;
      }

      id = R.id.tvTileHint;
      TextView tvTileHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTileHint == null) {
        break missingId;
      }

      id = R.id.tvTileTitle;
      TextView tvTileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTileTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the layout's root element
      // to be a LinearLayout.
      return new ItemMyspaceTileBinding((LinearLayout) rootView, tvTileEmoji, tvTileHint,
          tvTileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
