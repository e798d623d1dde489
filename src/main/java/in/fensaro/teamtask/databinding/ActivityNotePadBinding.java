/*
 * Holds typed references to ten children of the activity_note_pad layout under a RelativeLayout
 * root. They are a send button, a chat text field, camera and mic images, two LinearLayout
 * containers, two lists and two text views. bind finds them one after another and stops at the
 * first absent one. inflate only prepares the root and hands it to bind.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityNotePadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.button_send. The field name drops the underscore and camel-cases it, as do
   * layoutChatbox (layout_chatbox) and taskRecycler (task_recycler).
   */
  @NonNull
  public final ImageButton buttonSend;

  @NonNull
  public final EditText chatbox;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgMic;

  /**
   * A different container from layoutChatbox; each is bound from its own id.
   */
  @NonNull
  public final LinearLayout layTask;

  @NonNull
  public final LinearLayout layoutChatbox;

  /**
   * rvImage and taskRecycler are two separate RecyclerView instances found under different ids.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView taskRecycler;

  @NonNull
  public final TextView tvTask;

  /**
   * tvTite is kept as spelled, matching R.id.tvTite.
   */
  @NonNull
  public final TextView tvTite;

  private ActivityNotePadBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonSend, @NonNull EditText chatbox, @NonNull ImageView imgCamera,
      @NonNull ImageView imgMic, @NonNull LinearLayout layTask,
      @NonNull LinearLayout layoutChatbox, @NonNull RecyclerView rvImage,
      @NonNull RecyclerView taskRecycler, @NonNull TextView tvTask, @NonNull TextView tvTite) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.chatbox = chatbox;
    this.imgCamera = imgCamera;
    this.imgMic = imgMic;
    this.layTask = layTask;
    this.layoutChatbox = layoutChatbox;
    this.rvImage = rvImage;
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
  public static ActivityNotePadBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; it gets the view only through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_note_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotePadBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups in declared order. For example, if only imgMic is missing, button_send, chatbox
    // and imgCamera succeed, id becomes R.id.imgMic and the block breaks. The six later children
    // are never searched, and the message names imgMic.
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

      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgMic;
      ImageView imgMic = ViewBindings.findChildViewById(rootView, id);
      if (imgMic == null) {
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

      id = R.id.rvImage;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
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

      // Reached only when all ten were found. The root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityNotePadBinding((RelativeLayout) rootView, buttonSend, chatbox, imgCamera,
          imgMic, layTask, layoutChatbox, rvImage, taskRecycler, tvTask, tvTite);
    }
    // Converts the id held at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
