/*
 * Binds the row_fs_history layout and exposes its LinearLayout root plus three text views for the
 * emoji, title and subtitle. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each id below the root and constructs the binding only after all three are found.
 * Otherwise it throws a NullPointerException naming the first missing id. Fields are final and set
 * once, so a binding always points at the tree it was bound to.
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

public final class RowFsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFsHistEmoji;

  @NonNull
  public final TextView tvFsHistSubtitle;

  @NonNull
  public final TextView tvFsHistTitle;

  private RowFsHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFsHistEmoji,
      @NonNull TextView tvFsHistSubtitle, @NonNull TextView tvFsHistTitle) {
    this.rootView = rootView;
    this.tvFsHistEmoji = tvFsHistEmoji;
    this.tvFsHistSubtitle = tvFsHistSubtitle;
    this.tvFsHistTitle = tvFsHistTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no parent layout params and stays detached until a caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root's layout params; attaching is left to addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_fs_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFsHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Checks run emoji, subtitle, title. A layout lacking both subtitle and title reports only
      // tvFsHistSubtitle.
      id = R.id.tvFsHistEmoji;
      TextView tvFsHistEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvFsHistEmoji == null) {
        break missingId;
      }

      id = R.id.tvFsHistSubtitle;
      TextView tvFsHistSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFsHistSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFsHistTitle;
      TextView tvFsHistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFsHistTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new RowFsHistoryBinding((LinearLayout) rootView, tvFsHistEmoji, tvFsHistSubtitle,
          tvFsHistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
