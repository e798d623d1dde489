/*
 * Holds final references to one image view and three text views of a row layout. Inflating and
 * binding both go through bind, which confirms each view exists before the private constructor
 * stores it, so no field is null once an instance exists.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowScheduleHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScheduledDate;

  private RowScheduleHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgImage,
      @NonNull TextView tvComment, @NonNull TextView tvName, @NonNull TextView tvScheduledDate) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvScheduledDate = tvScheduledDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowScheduleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the returned row has no parent
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowScheduleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it while leaving the
    // row unattached. addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.row_schedule_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowScheduleHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and reaches the throw, with id naming the
    // lookup that failed.
    missingId: {
      id = R.id.imgImage;
      ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvScheduledDate;
      TextView tvScheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduledDate == null) {
        break missingId;
      }

      return new RowScheduleHistoryBinding((LinearLayout) rootView, imgImage, tvComment, tvName,
          tvScheduledDate);
    }
    // Example: if only the name view is absent, the image and comment lookups pass, id becomes
    // R.id.tvName, and the thrown message ends in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
