/*
 * Binds a row layout with two text views, storing each as a final field with the row root. inflate
 * creates the row and may add it to a parent, while bind checks that both views exist and is the
 * only caller of the private constructor.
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

public final class RowServiceSubscriberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubscriberDetail;

  @NonNull
  public final TextView tvSubscriberTitle;

  private RowServiceSubscriberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSubscriberDetail, @NonNull TextView tvSubscriberTitle) {
    this.rootView = rootView;
    this.tvSubscriberDetail = tvSubscriberDetail;
    this.tvSubscriberTitle = tvSubscriberTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowServiceSubscriberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowServiceSubscriberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the row layout params from parent. It also
    // keeps the returned view as the row itself, which bind needs.
    View root = inflater.inflate(R.layout.row_service_subscriber, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, and a null parent then fails here
      // with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowServiceSubscriberBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, the break at the first check leaves id at R.id.tvSubscriberDetail,
    // so only that ID is reported.
    missingId: {
      id = R.id.tvSubscriberDetail;
      TextView tvSubscriberDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriberDetail == null) {
        break missingId;
      }

      id = R.id.tvSubscriberTitle;
      TextView tvSubscriberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriberTitle == null) {
        break missingId;
      }

      return new RowServiceSubscriberBinding((LinearLayout) rootView, tvSubscriberDetail,
          tvSubscriberTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
