/*
 * Binds dialog_setup_service, whose LinearLayout root holds a single Spinner, spServiceType. Both
 * inflate overloads pass the inflated root to bind. bind returns a binding once the spinner is
 * found and otherwise throws a NullPointerException naming the missing id.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class DialogSetupServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spServiceType;

  private DialogSetupServiceBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spServiceType) {
    this.rootView = rootView;
    this.spServiceType = spServiceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetupServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetupServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by inflate, so root is the inflated
    // LinearLayout and not parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_setup_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetupServiceBinding bind(@NonNull View rootView) {
    // With one required view there is nothing to break out of, so a single direct check takes the
    // place of the labeled block used by the other bindings.
    int id = R.id.spServiceType;
    Spinner spServiceType = ViewBindings.findChildViewById(rootView, id);
    if (spServiceType == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogSetupServiceBinding((LinearLayout) rootView, spServiceType);
  }
}
