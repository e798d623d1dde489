/*
 * Gives typed, final references to the eleven required views of R.layout.fragment_blank under a
 * ScrollView root. Callers either call inflate, which builds the view tree and hands it to bind,
 * or call bind on a tree that is already inflated. bind looks up each child by id in a fixed
 * order. It builds an instance through the private constructor only when every lookup succeeds, so
 * no field is ever null; otherwise it throws, naming the first absent id.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentBlankBinding implements ViewBinding {
  /**
   * Kept as ScrollView so getRoot can return that exact type without a cast at the call site.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnGoDashboard;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView headerCoverImage;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmpID;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView userProfileName;

  @NonNull
  public final ImageButton userProfilePhoto;

  /**
   * Only bind calls this, after checking that each argument is non-null; the fields are final, so
   * a binding keeps pointing at the views of one tree for its whole lifetime.
   */
  private FragmentBlankBinding(@NonNull ScrollView rootView, @NonNull Button btnGoDashboard,
      @NonNull Button btnLogout, @NonNull ImageView headerCoverImage,
      @NonNull RelativeLayout profileLayout, @NonNull TextView tvDesignation,
      @NonNull TextView tvEmail, @NonNull TextView tvEmpID, @NonNull TextView tvLanguage,
      @NonNull TextView tvMobile, @NonNull TextView userProfileName,
      @NonNull ImageButton userProfilePhoto) {
    this.rootView = rootView;
    this.btnGoDashboard = btnGoDashboard;
    this.btnLogout = btnLogout;
    this.headerCoverImage = headerCoverImage;
    this.profileLayout = profileLayout;
    this.tvDesignation = tvDesignation;
    this.tvEmail = tvEmail;
    this.tvEmpID = tvEmpID;
    this.tvLanguage = tvLanguage;
    this.tvMobile = tvMobile;
    this.userProfileName = userProfileName;
    this.userProfilePhoto = userProfilePhoto;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies layout parameters for the root.
    // The addView below does the attaching, so parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing id throws after the view may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBlankBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so when a lookup returns null, the id left in
      // this variable is exactly the one reported below.
      id = R.id.btnGoDashboard;
      Button btnGoDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDashboard == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.header_cover_image;
      ImageView headerCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (headerCoverImage == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.tvDesignation;
      TextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmpID;
      TextView tvEmpID = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpID == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.user_profile_name;
      TextView userProfileName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileName == null) {
        break missingId;
      }

      id = R.id.user_profile_photo;
      ImageButton userProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhoto == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ScrollView; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentBlankBinding((ScrollView) rootView, btnGoDashboard, btnLogout,
          headerCoverImage, profileLayout, tvDesignation, tvEmail, tvEmpID, tvLanguage, tvMobile,
          userProfileName, userProfilePhoto);
    }
    // getResourceName gives the package-qualified name, so a tree that has btnGoDashboard but
    // lacks btnLogout ends with a message whose id part reads id/btnLogout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
