/*
 * Gives a space-module layout typed references under a RelativeLayout root: a title, placeholder
 * and empty-state text, a body container, and a chat area made of a container, a scroll view, a
 * transcript text, an input field and a send button. inflate builds the tree from the layout
 * resource and passes it to bind. bind finds all nine children beneath the root in a fixed order
 * before building the binding, and throws on the first one that is missing, so a caller never gets
 * a binding with a null field. Which parts are visible at any time is left to the code that uses
 * these fields.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentSpaceModuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChatSend;

  @NonNull
  public final EditText etChatInput;

  @NonNull
  public final LinearLayout layModuleBody;

  @NonNull
  public final LinearLayout layModuleChat;

  @NonNull
  public final ScrollView scrollChat;

  @NonNull
  public final TextView tvChatTranscript;

  @NonNull
  public final TextView tvModuleEmpty;

  @NonNull
  public final TextView tvModulePlaceholder;

  @NonNull
  public final TextView tvModuleTitle;

  private FragmentSpaceModuleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnChatSend, @NonNull EditText etChatInput,
      @NonNull LinearLayout layModuleBody, @NonNull LinearLayout layModuleChat,
      @NonNull ScrollView scrollChat, @NonNull TextView tvChatTranscript,
      @NonNull TextView tvModuleEmpty, @NonNull TextView tvModulePlaceholder,
      @NonNull TextView tvModuleTitle) {
    this.rootView = rootView;
    this.btnChatSend = btnChatSend;
    this.etChatInput = etChatInput;
    this.layModuleBody = layModuleBody;
    this.layModuleChat = layModuleChat;
    this.scrollChat = scrollChat;
    this.tvChatTranscript = tvChatTranscript;
    this.tvModuleEmpty = tvModuleEmpty;
    this.tvModulePlaceholder = tvModulePlaceholder;
    this.tvModuleTitle = tvModuleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpaceModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; a caller can add getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpaceModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attachToRoot is always false; the manual
    // addView below is the only place the view is attached.
    View root = inflater.inflate(R.layout.fragment_space_module, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpaceModuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order: chat button and input, the two containers, the scroll view,
    // then the four text views. A break leaves id on the first view not found. If tvModuleEmpty
    // and tvModuleTitle are both missing, the seventh lookup breaks and only tvModuleEmpty is
    // reported; tvModuleTitle is never checked.
    missingId: {
      id = R.id.btnChatSend;
      Button btnChatSend = ViewBindings.findChildViewById(rootView, id);
      if (btnChatSend == null) {
        break missingId;
      }

      id = R.id.etChatInput;
      EditText etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.layModuleBody;
      // The result is typed as LinearLayout, so if the view with this ID is some other class, the
      // assignment fails with a ClassCastException rather than a break.
      LinearLayout layModuleBody = ViewBindings.findChildViewById(rootView, id);
      if (layModuleBody == null) {
        break missingId;
      }

      id = R.id.layModuleChat;
      LinearLayout layModuleChat = ViewBindings.findChildViewById(rootView, id);
      if (layModuleChat == null) {
        break missingId;
      }

      id = R.id.scrollChat;
      ScrollView scrollChat = ViewBindings.findChildViewById(rootView, id);
      if (scrollChat == null) {
        break missingId;
      }

      id = R.id.tvChatTranscript;
      TextView tvChatTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTranscript == null) {
        break missingId;
      }

      id = R.id.tvModuleEmpty;
      TextView tvModuleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleEmpty == null) {
        break missingId;
      }

      id = R.id.tvModulePlaceholder;
      TextView tvModulePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvModulePlaceholder == null) {
        break missingId;
      }

      id = R.id.tvModuleTitle;
      TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTitle == null) {
        break missingId;
      }

      // All nine children are non-null here. The root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new FragmentSpaceModuleBinding((RelativeLayout) rootView, btnChatSend, etChatInput,
          layModuleBody, layModuleChat, scrollChat, tvChatTranscript, tvModuleEmpty,
          tvModulePlaceholder, tvModuleTitle);
    }
    // The resource name, such as one ending in ":id/scrollChat", becomes part of the exception
    // message. A NullPointerException is used so the failure looks like the null the lookup
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
