/*
 * Holds typed references to the send button, text field and list of the activity_find_service_chat
 * layout, so callers do not repeat id searches. Callers get an instance in one of two ways:
 * inflate builds the view tree and hands it to bind, or bind is called directly on an existing
 * tree. bind checks every required child before the private constructor runs, so a returned
 * binding never holds a null field.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

/**
 * Immutable after construction: each public field stays tied to the one view tree it was bound
 * from.
 */
public final class ActivityFindServiceChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFsChatSend;

  @NonNull
  public final EditText etFsChat;

  @NonNull
  public final RecyclerView rvFsChat;

  private ActivityFindServiceChatBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFsChatSend, @NonNull EditText etFsChat,
      @NonNull RecyclerView rvFsChat) {
    this.rootView = rootView;
    this.btnFsChatSend = btnFsChatSend;
    this.etFsChat = etFsChat;
    this.rvFsChat = rvFsChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindServiceChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindServiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. The parent still
    // supplies layout params, but the add is done explicitly below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_find_service_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindServiceChatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the first
    // missing child. For example, with etFsChat absent, the button is found, id becomes
    // R.id.etFsChat, and that name goes into the exception.
    missingId: {
      id = R.id.btnFsChatSend;
      Button btnFsChatSend = ViewBindings.findChildViewById(rootView, id);
      if (btnFsChatSend == null) {
        break missingId;
      }

      id = R.id.etFsChat;
      EditText etFsChat = ViewBindings.findChildViewById(rootView, id);
      if (etFsChat == null) {
        break missingId;
      }

      id = R.id.rvFsChat;
      RecyclerView rvFsChat = ViewBindings.findChildViewById(rootView, id);
      if (rvFsChat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityFindServiceChatBinding((LinearLayout) rootView, btnFsChatSend, etFsChat,
          rvFsChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
