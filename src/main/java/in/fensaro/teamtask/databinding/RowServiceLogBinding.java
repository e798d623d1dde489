/*
 * Binds a row layout whose one required child is a text view, held as a final field with the row
 * root. Both inflate overloads reach bind, which is the only caller of the private constructor.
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

public final class RowServiceLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogLine;

  private RowServiceLogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogLine) {
    this.rootView = rootView;
    this.tvLogLine = tvLogLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowServiceLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowServiceLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it only supplies layout params here. The row joins it through addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_service_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowServiceLogBinding bind(@NonNull View rootView) {
    int id = R.id.tvLogLine;
    // A missing text view throws NullPointerException at once, naming R.id.tvLogLine by its full
    // resource name. The cast below then requires a LinearLayout root.
    TextView tvLogLine = ViewBindings.findChildViewById(rootView, id);
    if (tvLogLine == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new RowServiceLogBinding((LinearLayout) rootView, tvLogLine);
  }
}
