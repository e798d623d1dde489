/*
 * Binds the item_chatbox layout, whose root is a LinearLayout, to two LinearLayout fields and one
 * TextView field. The inflate overloads build the tree and pass its root to bind. bind finds each
 * child in turn and constructs the binding only when all three are present.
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

public final class ItemChatboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layReciver;

  @NonNull
  public final LinearLayout laySender;

  @NonNull
  public final TextView tvDate;

  /**
   * Arguments arrive in the same order as bind finds them. Both LinearLayout parameters share a
   * type, so swapping them would compile but bind each field to the wrong view.
   */
  private ItemChatboxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layReciver,
      @NonNull LinearLayout laySender, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.layReciver = layReciver;
    this.laySender = laySender;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, then adds the root to parent itself. parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemChatboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chatbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out with id set to that view's id. If layReciver is found and
    // laySender is not, tvDate is never looked up and the message names laySender.
    missingId: {
      id = R.id.layReciver;
      LinearLayout layReciver = ViewBindings.findChildViewById(rootView, id);
      if (layReciver == null) {
        break missingId;
      }

      id = R.id.laySender;
      LinearLayout laySender = ViewBindings.findChildViewById(rootView, id);
      if (laySender == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the layout's root element
      // to be a LinearLayout.
      return new ItemChatboxBinding((LinearLayout) rootView, layReciver, laySender, tvDate);
    }
    // For example, a missing tvDate yields "Missing required view with ID:
    // in.fensaro.teamtask:id/tvDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
