/*
 * Binds the row_group_member layout: a LinearLayout root with a remove button and text views for a
 * member's name, email and role. Callers get views as final fields. inflate builds the tree and
 * forwards it to bind, which resolves the four child ids in a fixed order. A binding exists only
 * once every lookup has succeeded; any miss ends in a NullPointerException that carries the
 * resource name of the first missing id.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only stores this button and sets no listener, text or visibility on it; callers
   * wire its behaviour.
   */
  @NonNull
  public final Button btnRemoveMember;

  @NonNull
  public final TextView tvMemberEmail;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberRole;

  private RowGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull Button btnRemoveMember,
      @NonNull TextView tvMemberEmail, @NonNull TextView tvMemberName,
      @NonNull TextView tvMemberRole) {
    this.rootView = rootView;
    this.btnRemoveMember = btnRemoveMember;
    this.tvMemberEmail = tvMemberEmail;
    this.tvMemberName = tvMemberName;
    this.tvMemberRole = tvMemberRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; when attachToParent is true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.row_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGroupMemberBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The button is checked first, then email, name and role. A layout missing both
      // btnRemoveMember and tvMemberRole reports only btnRemoveMember.
      id = R.id.btnRemoveMember;
      Button btnRemoveMember = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveMember == null) {
        break missingId;
      }

      id = R.id.tvMemberEmail;
      TextView tvMemberEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEmail == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvMemberRole;
      TextView tvMemberRole = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRole == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; otherwise this cast throws a ClassCastException before
      // any binding is returned.
      return new RowGroupMemberBinding((LinearLayout) rootView, btnRemoveMember, tvMemberEmail,
          tvMemberName, tvMemberRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
