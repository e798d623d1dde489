/*
 * Binds the fragment_ps_whereabouts layout, a LinearLayout, to twelve typed views. They include
 * title and note fields, camera and gallery buttons with a photo label and image preview, a GPS
 * text, and a save button. There is also a search field and button, and a list of entries with its
 * empty-state text. The inflate overloads inflate the layout and hand the result to bind, which
 * can also be used alone on an existing view. bind checks the twelve children in a fixed order and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing one.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentPsWhereaboutsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind's cast requires the layout's top element to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWhereCamera;

  @NonNull
  public final Button btnWhereGallery;

  @NonNull
  public final Button btnWhereSave;

  @NonNull
  public final Button btnWhereSearch;

  @NonNull
  public final EditText etWhereNote;

  @NonNull
  public final EditText etWhereSearch;

  @NonNull
  public final EditText etWhereTitle;

  @NonNull
  public final ImageView imgWherePreview;

  @NonNull
  public final RecyclerView rvWhereabouts;

  @NonNull
  public final TextView tvWhereEmpty;

  @NonNull
  public final TextView tvWhereGps;

  @NonNull
  public final TextView tvWherePhoto;

  private FragmentPsWhereaboutsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnWhereCamera, @NonNull Button btnWhereGallery, @NonNull Button btnWhereSave,
      @NonNull Button btnWhereSearch, @NonNull EditText etWhereNote,
      @NonNull EditText etWhereSearch, @NonNull EditText etWhereTitle,
      @NonNull ImageView imgWherePreview, @NonNull RecyclerView rvWhereabouts,
      @NonNull TextView tvWhereEmpty, @NonNull TextView tvWhereGps, @NonNull TextView tvWherePhoto) {
    this.rootView = rootView;
    this.btnWhereCamera = btnWhereCamera;
    this.btnWhereGallery = btnWhereGallery;
    this.btnWhereSave = btnWhereSave;
    this.btnWhereSearch = btnWhereSearch;
    this.etWhereNote = etWhereNote;
    this.etWhereSearch = etWhereSearch;
    this.etWhereTitle = etWhereTitle;
    this.imgWherePreview = imgWherePreview;
    this.rvWhereabouts = rvWhereabouts;
    this.tvWhereEmpty = tvWhereEmpty;
    this.tvWhereGps = tvWhereGps;
    this.tvWherePhoto = tvWherePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPsWhereaboutsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout_ attributes get no
    // container-specific layout parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPsWhereaboutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true, LayoutInflater would return the parent, but bind must
    // get the inflated root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_ps_whereabouts, parent, false);
    // Requires a non-null parent whenever attachToParent is true, as addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPsWhereaboutsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares one exit: a null result breaks out with id still set to that lookup's
    // ID. For example, with etWhereTitle missing, the four buttons and the other two fields are
    // found, id ends at R.id.etWhereTitle, and the five remaining lookups never run.
    missingId: {
      id = R.id.btnWhereCamera;
      Button btnWhereCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnWhereCamera == null) {
        break missingId;
      }

      id = R.id.btnWhereGallery;
      Button btnWhereGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnWhereGallery == null) {
        break missingId;
      }

      id = R.id.btnWhereSave;
      Button btnWhereSave = ViewBindings.findChildViewById(rootView, id);
      if (btnWhereSave == null) {
        break missingId;
      }

      id = R.id.btnWhereSearch;
      Button btnWhereSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnWhereSearch == null) {
        break missingId;
      }

      id = R.id.etWhereNote;
      EditText etWhereNote = ViewBindings.findChildViewById(rootView, id);
      if (etWhereNote == null) {
        break missingId;
      }

      id = R.id.etWhereSearch;
      EditText etWhereSearch = ViewBindings.findChildViewById(rootView, id);
      if (etWhereSearch == null) {
        break missingId;
      }

      id = R.id.etWhereTitle;
      EditText etWhereTitle = ViewBindings.findChildViewById(rootView, id);
      if (etWhereTitle == null) {
        break missingId;
      }

      id = R.id.imgWherePreview;
      ImageView imgWherePreview = ViewBindings.findChildViewById(rootView, id);
      if (imgWherePreview == null) {
        break missingId;
      }

      id = R.id.rvWhereabouts;
      RecyclerView rvWhereabouts = ViewBindings.findChildViewById(rootView, id);
      if (rvWhereabouts == null) {
        break missingId;
      }

      id = R.id.tvWhereEmpty;
      TextView tvWhereEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvWhereEmpty == null) {
        break missingId;
      }

      id = R.id.tvWhereGps;
      TextView tvWhereGps = ViewBindings.findChildViewById(rootView, id);
      if (tvWhereGps == null) {
        break missingId;
      }

      id = R.id.tvWherePhoto;
      TextView tvWherePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvWherePhoto == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; a root of another type than
      // LinearLayout throws ClassCastException here.
      return new FragmentPsWhereaboutsBinding((LinearLayout) rootView, btnWhereCamera,
          btnWhereGallery, btnWhereSave, btnWhereSearch, etWhereNote, etWhereSearch, etWhereTitle,
          imgWherePreview, rvWhereabouts, tvWhereEmpty, tvWhereGps, tvWherePhoto);
    }
    // getResourceName gives a name like "in.fensaro.teamtask:id/tvWhereGps" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view, whatever its type, is reported with the same exception type, so the
    // message text is what tells a caller which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
