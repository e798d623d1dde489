/*
 * Inflates or wraps a row layout and keeps direct references to its thumbnail image and four text
 * views, so a caller can fill a row without repeated lookups. Both inflate overloads end in bind,
 * which is the only caller of the private constructor, so every instance holds all five views. The
 * references are final and are set once.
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

public final class RowPsExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgExpenseThumb;

  @NonNull
  public final TextView tvExpenseRowAmount;

  @NonNull
  public final TextView tvExpenseRowDate;

  @NonNull
  public final TextView tvExpenseRowMeta;

  @NonNull
  public final TextView tvExpenseRowTitle;

  private RowPsExpenseBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgExpenseThumb,
      @NonNull TextView tvExpenseRowAmount, @NonNull TextView tvExpenseRowDate,
      @NonNull TextView tvExpenseRowMeta, @NonNull TextView tvExpenseRowTitle) {
    this.rootView = rootView;
    this.imgExpenseThumb = imgExpenseThumb;
    this.tvExpenseRowAmount = tvExpenseRowAmount;
    this.tvExpenseRowDate = tvExpenseRowDate;
    this.tvExpenseRowMeta = tvExpenseRowMeta;
    this.tvExpenseRowTitle = tvExpenseRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPsExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPsExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params. Attaching by
    // hand below keeps the row root, not the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.row_ps_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPsExpenseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the one shared error path. Because id
    // still holds the ID last tried, the message names the first view not found, and no later
    // lookups run.
    missingId: {
      id = R.id.imgExpenseThumb;
      ImageView imgExpenseThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgExpenseThumb == null) {
        break missingId;
      }

      id = R.id.tvExpenseRowAmount;
      TextView tvExpenseRowAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseRowAmount == null) {
        break missingId;
      }

      id = R.id.tvExpenseRowDate;
      TextView tvExpenseRowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseRowDate == null) {
        break missingId;
      }

      id = R.id.tvExpenseRowMeta;
      TextView tvExpenseRowMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseRowMeta == null) {
        break missingId;
      }

      id = R.id.tvExpenseRowTitle;
      TextView tvExpenseRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseRowTitle == null) {
        break missingId;
      }

      return new RowPsExpenseBinding((LinearLayout) rootView, imgExpenseThumb, tvExpenseRowAmount,
          tvExpenseRowDate, tvExpenseRowMeta, tvExpenseRowTitle);
    }
    // Example: if the date view is absent, id is still R.id.tvExpenseRowDate, and getResourceName
    // gives a name shaped like package:id/tvExpenseRowDate, which ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
