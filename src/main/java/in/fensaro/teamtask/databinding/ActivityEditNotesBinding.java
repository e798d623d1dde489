/*
 * Gives typed access to the five required children of the activity_edit_notes layout under a
 * RelativeLayout root. One of these children is the app's own LineEditText rather than a framework
 * widget. Callers get a binding from inflate, which calls bind on the freshly inflated root, or
 * from bind on a root they already have. bind resolves every id before it calls the private
 * constructor, so a binding exists only when the whole set was found. A missing view makes bind
 * throw an exception that names the first missing id.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.util.LineEditText;

public final class ActivityEditNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button camera;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final RecyclerView rvImage;

  /**
   * Typed as the app's LineEditText, so the view with id textView1 in the layout must be of that
   * class, or the lookup's cast fails.
   */
  @NonNull
  public final LineEditText textView1;

  private ActivityEditNotesBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull Button camera, @NonNull LinearLayout layBottom, @NonNull RecyclerView rvImage,
      @NonNull LineEditText textView1) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.camera = camera;
    this.layBottom = layBottom;
    this.rvImage = rvImage;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root rather than the parent;
    // attaching is done by hand next, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_edit_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNotesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, btnSubmit through textView1, and each sets id before
    // searching, so the first one to return null breaks out with its own id. If camera and rvImage
    // were both missing, camera would be reported.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.camera;
      Button camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.layBottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.rvImage;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.textView1;
      LineEditText textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only after all five views were found; the root must be a RelativeLayout for the
      // cast to succeed.
      return new ActivityEditNotesBinding((RelativeLayout) rootView, btnSubmit, camera, layBottom,
          rvImage, textView1);
    }
    // getResourceName maps the failing id to its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
