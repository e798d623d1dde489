/*
 * Holds final references to three text views of a row layout, found once so a row can be filled
 * without lookups. Callers either inflate the row, optionally adding it to a parent, or hand an
 * inflated root to bind. Both paths verify all three views before building an instance.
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

public final class RowServiceReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReportAmount;

  @NonNull
  public final TextView tvReportName;

  @NonNull
  public final TextView tvReportQty;

  private RowServiceReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReportAmount, @NonNull TextView tvReportName,
      @NonNull TextView tvReportQty) {
    this.rootView = rootView;
    this.tvReportAmount = tvReportAmount;
    this.tvReportName = tvReportName;
    this.tvReportQty = tvReportQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowServiceReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowServiceReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_service_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowServiceReportBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order tvReportAmount, tvReportName, tvReportQty. The first null
    // breaks out, leaving id at that view's ID.
    missingId: {
      id = R.id.tvReportAmount;
      TextView tvReportAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReportAmount == null) {
        break missingId;
      }

      id = R.id.tvReportName;
      TextView tvReportName = ViewBindings.findChildViewById(rootView, id);
      if (tvReportName == null) {
        break missingId;
      }

      id = R.id.tvReportQty;
      TextView tvReportQty = ViewBindings.findChildViewById(rootView, id);
      if (tvReportQty == null) {
        break missingId;
      }

      // This line is reached only when all three views are found. The LinearLayout cast can still
      // throw ClassCastException for a root of another type.
      return new RowServiceReportBinding((LinearLayout) rootView, tvReportAmount, tvReportName,
          tvReportQty);
    }
    // Example: a row lacking tvReportQty passes the first two checks, so the message names
    // R.id.tvReportQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
