/*
 * Binds activity_note_zome_image: a LinearLayout root holding one ImageView. With a single
 * required child, bind checks it inline rather than through a labeled block. inflate feeds bind
 * the freshly built tree.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityNoteZomeImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.imgImage; it is non-null whenever a binding exists.
   */
  @NonNull
  public final ImageView imgImage;

  private ActivityNoteZomeImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgImage) {
    this.rootView = rootView;
    this.imgImage = imgImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteZomeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteZomeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_note_zome_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteZomeImageBinding bind(@NonNull View rootView) {
    // Only one lookup, so the id for the message is known without tracking which search failed.
    int id = R.id.imgImage;
    ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
    if (imgImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ActivityNoteZomeImageBinding((LinearLayout) rootView, imgImage);
  }
}
