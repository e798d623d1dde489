/*
 * Holds final references to the five text views of a row layout, looked up once so the row can be
 * filled directly. inflate creates the row from its layout resource and may add it to a parent,
 * while bind checks an existing root. Either way, an instance exists only when all five views were
 * found.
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

public final class RowPsPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPwPassword;

  @NonNull
  public final TextView tvPwTitle;

  @NonNull
  public final TextView tvPwToggle;

  @NonNull
  public final TextView tvPwUrl;

  @NonNull
  public final TextView tvPwUser;

  /**
   * Private so that bind, which has already checked every view, is the only place an instance is
   * made.
   */
  private RowPsPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPwPassword,
      @NonNull TextView tvPwTitle, @NonNull TextView tvPwToggle, @NonNull TextView tvPwUrl,
      @NonNull TextView tvPwUser) {
    this.rootView = rootView;
    this.tvPwPassword = tvPwPassword;
    this.tvPwTitle = tvPwTitle;
    this.tvPwToggle = tvPwToggle;
    this.tvPwUrl = tvPwUrl;
    this.tvPwUser = tvPwUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same root that was passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static RowPsPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToRoot true it would return the parent,
    // and bind would then search the parent instead of the row.
    View root = inflater.inflate(R.layout.row_ps_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPsPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view, and id then holds that view's
    // ID for the error below.
    missingId: {
      id = R.id.tvPwPassword;
      TextView tvPwPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPwPassword == null) {
        break missingId;
      }

      id = R.id.tvPwTitle;
      TextView tvPwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwTitle == null) {
        break missingId;
      }

      id = R.id.tvPwToggle;
      TextView tvPwToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwToggle == null) {
        break missingId;
      }

      id = R.id.tvPwUrl;
      TextView tvPwUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPwUrl == null) {
        break missingId;
      }

      id = R.id.tvPwUser;
      TextView tvPwUser = ViewBindings.findChildViewById(rootView, id);
      if (tvPwUser == null) {
        break missingId;
      }

      return new RowPsPasswordBinding((LinearLayout) rootView, tvPwPassword, tvPwTitle, tvPwToggle,
          tvPwUrl, tvPwUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
