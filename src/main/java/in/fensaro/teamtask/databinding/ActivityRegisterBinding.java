/*
 * Gives typed access to the views of the activity_register layout under a ScrollView root: a
 * button, five text fields and a link text. bind resolves the seven children in a fixed order and
 * fails on the first one absent. inflate builds the tree and calls bind. The binding hands out
 * views only; comparing values such as the two password fields is not done here.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRegister;

  /**
   * A separate EditText from edtPassword; nothing here links their contents.
   */
  @NonNull
  public final EditText edtConfirmPassword;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final EditText edtMobile;

  @NonNull
  public final EditText edtPassword;

  /**
   * Typed as TextView, not Button, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView txtLoginLink;

  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull Button btnRegister,
      @NonNull EditText edtConfirmPassword, @NonNull EditText edtEmail,
      @NonNull EditText edtFullName, @NonNull EditText edtMobile, @NonNull EditText edtPassword,
      @NonNull TextView txtLoginLink) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtFullName = edtFullName;
    this.edtMobile = edtMobile;
    this.edtPassword = edtPassword;
    this.txtLoginLink = txtLoginLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the ScrollView root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that attaching is controlled only by attachToParent below; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order btnRegister, edtConfirmPassword, edtEmail, edtFullName, edtMobile,
    // edtPassword, txtLoginLink. If edtEmail is missing, two lookups succeed, id becomes
    // R.id.edtEmail, and the last four are skipped.
    missingId: {
      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.edtConfirmPassword;
      EditText edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtFullName;
      EditText edtFullName = ViewBindings.findChildViewById(rootView, id);
      if (edtFullName == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      EditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.txtLoginLink;
      TextView txtLoginLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginLink == null) {
        break missingId;
      }

      // Reached only after all seven succeed. The cast throws ClassCastException if the root is
      // not a ScrollView.
      return new ActivityRegisterBinding((ScrollView) rootView, btnRegister, edtConfirmPassword,
          edtEmail, edtFullName, edtMobile, edtPassword, txtLoginLink);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
