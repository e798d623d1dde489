/*
 * Gives typed access to the views of the activity_chat_box layout, so callers do not have to look
 * each one up themselves. A caller either uses one of the inflate methods, which build the view
 * tree and pass its root to bind, or calls bind directly on a root that is already inflated. bind
 * looks up all eight required children by id, and it calls the private constructor only when every
 * lookup succeeds. Each public field is therefore non-null for as long as the object exists, and a
 * missing child makes bind throw rather than return a partial binding.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityChatBoxBinding implements ViewBinding {
  /**
   * Holds the inflated root, which getRoot returns as a RelativeLayout; the cast in bind fixes
   * this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonSend;

  @NonNull
  public final EditText chatbox;

  @NonNull
  public final Button h;

  @NonNull
  public final LinearLayout layTask;

  @NonNull
  public final LinearLayout layoutChatbox;

  @NonNull
  public final RecyclerView taskRecycler;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final TextView tvTite;

  private ActivityChatBoxBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton buttonSend,
      @NonNull EditText chatbox, @NonNull Button h, @NonNull LinearLayout layTask,
      @NonNull LinearLayout layoutChatbox, @NonNull RecyclerView taskRecycler,
      @NonNull TextView tvTask, @NonNull TextView tvTite) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.chatbox = chatbox;
    this.h = h;
    this.layTask = layTask;
    this.layoutChatbox = layoutChatbox;
    this.taskRecycler = taskRecycler;
    this.tvTask = tvTask;
    this.tvTite = tvTite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params until the caller adds
    // it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root, which
    // bind needs, and not the parent; a given parent still supplies layout params to the root.
    View root = inflater.inflate(R.layout.activity_chat_box, parent, false);
    // Passing true for attachToParent requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // holds that view's id. The checks run in the order of the fields, so only the first missing
    // view is reported: if chatbox and tvTask are both absent, the message names chatbox.
    missingId: {
      id = R.id.button_send;
      ImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.chatbox;
      EditText chatbox = ViewBindings.findChildViewById(rootView, id);
      if (chatbox == null) {
        break missingId;
      }

      id = R.id.h;
      Button h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.layTask;
      LinearLayout layTask = ViewBindings.findChildViewById(rootView, id);
      if (layTask == null) {
        break missingId;
      }

      id = R.id.layout_chatbox;
      LinearLayout layoutChatbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatbox == null) {
        break missingId;
      }

      id = R.id.task_recycler;
      RecyclerView taskRecycler = ViewBindings.findChildViewById(rootView, id);
      if (taskRecycler == null) {
        break missingId;
      }

      id = R.id.tvTask;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTite;
      TextView tvTite = ViewBindings.findChildViewById(rootView, id);
      if (tvTite == null) {
        break missingId;
      }

      // This line runs only after all eight lookups have found their views. The cast throws
      // ClassCastException if the root passed in is not a RelativeLayout.
      return new ActivityChatBoxBinding((RelativeLayout) rootView, buttonSend, chatbox, h, layTask,
          layoutChatbox, taskRecycler, tvTask, tvTite);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
