/*
 * Wraps the fragment_ps_documents layout as typed, non-null references to its views. These are a
 * camera button, a pick button and an upload button, a title field, a horizontally scrolling strip
 * of pending previews with its label, and a documents list with its empty-state text. Both inflate
 * overloads inflate the layout and end in bind, and bind can also be called on a view that was
 * inflated elsewhere. bind looks up nine child views in a fixed order and builds the object only
 * when every lookup succeeds; the first absent view stops it with an exception. The fields are
 * final, so one instance always points at the tree it was built from.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentPsDocumentsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the view it receives to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDocCamera;

  @NonNull
  public final Button btnDocPick;

  @NonNull
  public final Button btnDocUpload;

  @NonNull
  public final EditText etDocTitle;

  @NonNull
  public final HorizontalScrollView hsvPendingDocs;

  @NonNull
  public final LinearLayout llPendingDocPreviews;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final TextView tvDocEmpty;

  @NonNull
  public final TextView tvPendingDocs;

  private FragmentPsDocumentsBinding(@NonNull LinearLayout rootView, @NonNull Button btnDocCamera,
      @NonNull Button btnDocPick, @NonNull Button btnDocUpload, @NonNull EditText etDocTitle,
      @NonNull HorizontalScrollView hsvPendingDocs, @NonNull LinearLayout llPendingDocPreviews,
      @NonNull RecyclerView rvDocuments, @NonNull TextView tvDocEmpty,
      @NonNull TextView tvPendingDocs) {
    this.rootView = rootView;
    this.btnDocCamera = btnDocCamera;
    this.btnDocPick = btnDocPick;
    this.btnDocUpload = btnDocUpload;
    this.etDocTitle = etDocTitle;
    this.hsvPendingDocs = hsvPendingDocs;
    this.llPendingDocPreviews = llPendingDocPreviews;
    this.rvDocuments = rvDocuments;
    this.tvDocEmpty = tvDocEmpty;
    this.tvPendingDocs = tvPendingDocs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPsDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root element get no layout parameters from a
    // container; use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPsDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the parent is only used to build layout
    // parameters, and attaching is done by hand below so that bind receives the inflated view
    // itself rather than the parent that LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_ps_documents, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPsDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check jumps past the end of this labeled block to the error path, and id still
    // holds the ID of the lookup that failed. For example, if btnDocPick is absent, btnDocCamera
    // is found, id is left at R.id.btnDocPick, and the seven later lookups never run.
    missingId: {
      id = R.id.btnDocCamera;
      Button btnDocCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnDocCamera == null) {
        break missingId;
      }

      id = R.id.btnDocPick;
      Button btnDocPick = ViewBindings.findChildViewById(rootView, id);
      if (btnDocPick == null) {
        break missingId;
      }

      id = R.id.btnDocUpload;
      Button btnDocUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnDocUpload == null) {
        break missingId;
      }

      id = R.id.etDocTitle;
      EditText etDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (etDocTitle == null) {
        break missingId;
      }

      id = R.id.hsvPendingDocs;
      HorizontalScrollView hsvPendingDocs = ViewBindings.findChildViewById(rootView, id);
      if (hsvPendingDocs == null) {
        break missingId;
      }

      id = R.id.llPendingDocPreviews;
      LinearLayout llPendingDocPreviews = ViewBindings.findChildViewById(rootView, id);
      if (llPendingDocPreviews == null) {
        break missingId;
      }

      id = R.id.rvDocuments;
      RecyclerView rvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.tvDocEmpty;
      TextView tvDocEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDocEmpty == null) {
        break missingId;
      }

      id = R.id.tvPendingDocs;
      TextView tvPendingDocs = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingDocs == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new FragmentPsDocumentsBinding((LinearLayout) rootView, btnDocCamera, btnDocPick,
          btnDocUpload, etDocTitle, hsvPendingDocs, llPendingDocPreviews, rvDocuments, tvDocEmpty,
          tvPendingDocs);
    }
    // Turns the numeric ID into a readable name for the error message, for example
    // "in.fensaro.teamtask:id/btnDocCamera".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
