/*
 * Binds a row layout that holds a thumbnail image and four text views, and exposes each as a final
 * field. Callers either inflate the row, optionally adding it to a parent, or pass an already
 * inflated root to bind. Both paths check that all five views exist before an instance is built,
 * and both return it with the same root.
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

public final class RowPsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPsItemThumb;

  @NonNull
  public final TextView tvPsItemAmount;

  @NonNull
  public final TextView tvPsItemDate;

  @NonNull
  public final TextView tvPsItemMeta;

  @NonNull
  public final TextView tvPsItemTitle;

  private RowPsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPsItemThumb,
      @NonNull TextView tvPsItemAmount, @NonNull TextView tvPsItemDate,
      @NonNull TextView tvPsItemMeta, @NonNull TextView tvPsItemTitle) {
    this.rootView = rootView;
    this.imgPsItemThumb = imgPsItemThumb;
    this.tvPsItemAmount = tvPsItemAmount;
    this.tvPsItemDate = tvPsItemDate;
    this.tvPsItemMeta = tvPsItemMeta;
    this.tvPsItemTitle = tvPsItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_ps_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers passing no
    // parent must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgPsItemThumb;
      // The lookup searches the views under rootView. The order of these checks decides which ID
      // is reported when several are absent; here the image is checked first.
      ImageView imgPsItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgPsItemThumb == null) {
        break missingId;
      }

      id = R.id.tvPsItemAmount;
      TextView tvPsItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPsItemAmount == null) {
        break missingId;
      }

      id = R.id.tvPsItemDate;
      TextView tvPsItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPsItemDate == null) {
        break missingId;
      }

      id = R.id.tvPsItemMeta;
      TextView tvPsItemMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvPsItemMeta == null) {
        break missingId;
      }

      id = R.id.tvPsItemTitle;
      TextView tvPsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPsItemTitle == null) {
        break missingId;
      }

      // The cast runs only after all five views are found. A root that is not a LinearLayout then
      // fails with ClassCastException instead of the missing-ID message.
      return new RowPsItemBinding((LinearLayout) rootView, imgPsItemThumb, tvPsItemAmount,
          tvPsItemDate, tvPsItemMeta, tvPsItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
