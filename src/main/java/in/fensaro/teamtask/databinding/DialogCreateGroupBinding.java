/*
 * Inflates the dialog_create_group layout, or wraps a copy that is already inflated, and exposes
 * its root ScrollView and six child views as final fields. Both inflate overloads pass the root to
 * bind. bind looks up each view by id in a fixed order and builds the object only when all six are
 * present; otherwise it throws with the name of the first absent id. A binding keeps the views it
 * found and never looks them up again.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class DialogCreateGroupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final LinearLayout layServiceOptions;

  @NonNull
  public final RadioButton rbService;

  @NonNull
  public final RadioButton rbTasks;

  @NonNull
  public final RadioGroup rgGroupType;

  @NonNull
  public final Spinner spServiceType;

  private DialogCreateGroupBinding(@NonNull ScrollView rootView, @NonNull EditText etGroupName,
      @NonNull LinearLayout layServiceOptions, @NonNull RadioButton rbService,
      @NonNull RadioButton rbTasks, @NonNull RadioGroup rgGroupType,
      @NonNull Spinner spServiceType) {
    this.rootView = rootView;
    this.etGroupName = etGroupName;
    this.layServiceOptions = layServiceOptions;
    this.rbService = rbService;
    this.rbTasks = rbTasks;
    this.rgGroupType = rgGroupType;
    this.spServiceType = spServiceType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's XML layout
    // attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build the root's LayoutParams. Attaching is left to addView
    // below, so inflate returns the root itself rather than parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.dialog_create_group, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGroupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etGroupName;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.layServiceOptions;
      LinearLayout layServiceOptions = ViewBindings.findChildViewById(rootView, id);
      if (layServiceOptions == null) {
        break missingId;
      }

      id = R.id.rbService;
      RadioButton rbService = ViewBindings.findChildViewById(rootView, id);
      if (rbService == null) {
        break missingId;
      }

      id = R.id.rbTasks;
      RadioButton rbTasks = ViewBindings.findChildViewById(rootView, id);
      if (rbTasks == null) {
        break missingId;
      }

      id = R.id.rgGroupType;
      RadioGroup rgGroupType = ViewBindings.findChildViewById(rootView, id);
      if (rgGroupType == null) {
        break missingId;
      }

      id = R.id.spServiceType;
      Spinner spServiceType = ViewBindings.findChildViewById(rootView, id);
      if (spServiceType == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's top ScrollView. Any other type fails with
      // ClassCastException, and only after all six lookups have passed.
      return new DialogCreateGroupBinding((ScrollView) rootView, etGroupName, layServiceOptions,
          rbService, rbTasks, rgGroupType, spServiceType);
    }
    // For example, if rbService is absent, the first two views were found and the message names
    // rbService.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
