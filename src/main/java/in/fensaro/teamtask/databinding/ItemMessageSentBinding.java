/*
 * Binds the item_message_sent layout, whose root is a ConstraintLayout holding two TextViews. The
 * inflate overloads build the tree and pass its root to bind. bind finds both children and
 * constructs the binding only when neither is missing.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ItemMessageSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textMessageSentTime;

  @NonNull
  public final TextView textSentMessageBody;

  /**
   * Private, so an instance comes only from bind. Both TextView parameters share a type, so the
   * call in bind must pass the time view first and the body view second.
   */
  private ItemMessageSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textMessageSentTime, @NonNull TextView textSentMessageBody) {
    this.rootView = rootView;
    this.textMessageSentTime = textMessageSentTime;
    this.textSentMessageBody = textSentMessageBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, then adds the root to parent itself. parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to that view's id. If text_message_sent_time is
    // missing, the body is never searched and the message names the time view.
    missingId: {
      id = R.id.text_message_sent_time;
      TextView textMessageSentTime = ViewBindings.findChildViewById(rootView, id);
      if (textMessageSentTime == null) {
        break missingId;
      }

      id = R.id.text_sent_message_body;
      TextView textSentMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (textSentMessageBody == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast requires the layout's root element to
      // be a ConstraintLayout.
      return new ItemMessageSentBinding((ConstraintLayout) rootView, textMessageSentTime,
          textSentMessageBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
