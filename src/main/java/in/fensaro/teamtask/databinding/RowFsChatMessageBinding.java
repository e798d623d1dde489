/*
 * Holds typed references to the views of the row_fs_chat_message layout: a bubble container and
 * two text views under a FrameLayout root. Callers read views as fields instead of repeating
 * lookups. Both inflate overloads end in bind, which finds each child id in a fixed order, casts
 * the root and builds the instance. getRoot returns that same root. A failed lookup throws before
 * construction, so no instance ever holds a null field.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowFsChatMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layFsBubble;

  @NonNull
  public final TextView tvFsMsg;

  @NonNull
  public final TextView tvFsTime;

  private RowFsChatMessageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layFsBubble, @NonNull TextView tvFsMsg, @NonNull TextView tvFsTime) {
    this.rootView = rootView;
    this.layFsBubble = layFsBubble;
    this.tvFsMsg = tvFsMsg;
    this.tvFsTime = tvFsTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFsChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFsChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params
    // while leaving insertion to the explicit addView below. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.row_fs_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFsChatMessageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.layFsBubble;
      // Lookups run bubble, message, time. If both tvFsMsg and tvFsTime are absent, the exception
      // names only tvFsMsg, because the first miss skips the rest.
      LinearLayout layFsBubble = ViewBindings.findChildViewById(rootView, id);
      if (layFsBubble == null) {
        break missingId;
      }

      id = R.id.tvFsMsg;
      TextView tvFsMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFsMsg == null) {
        break missingId;
      }

      id = R.id.tvFsTime;
      TextView tvFsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFsTime == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new RowFsChatMessageBinding((FrameLayout) rootView, layFsBubble, tvFsMsg, tvFsTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
