/*
 * Binds the row_emp layout, a LinearLayout root holding a CheckBox and two TextViews, so callers
 * reach them through final fields instead of repeated lookups. inflate builds the tree, optionally
 * adds it to a parent, and delegates to bind. bind checks the three IDs in order and throws a
 * NullPointerException naming the first missing one.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowEmpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed CheckBox, so the layout entry for checkEmp must be a CheckBox or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final CheckBox checkEmp;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  private RowEmpBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkEmp,
      @NonNull TextView tvMobile, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkEmp = checkEmp;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root itself. Adding it to parent
    // happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.row_emp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEmpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Checks checkEmp, then tvMobile, then tvName. id always holds the ID of the lookup in
    // progress, so a break reports exactly the view that was not found.
    missingId: {
      id = R.id.checkEmp;
      CheckBox checkEmp = ViewBindings.findChildViewById(rootView, id);
      if (checkEmp == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only with all three found. rootView must be a LinearLayout for the cast.
      return new RowEmpBinding((LinearLayout) rootView, checkEmp, tvMobile, tvName);
    }
    // The package:type/entry resource name makes the failing ID readable in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
