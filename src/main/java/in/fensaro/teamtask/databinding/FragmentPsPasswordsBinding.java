/*
 * Binds the fragment_ps_passwords layout to three typed views under a LinearLayout root: an add
 * button, a passwords list, and the text shown when that list is empty. inflate creates the layout
 * and forwards it to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first one absent, so a returned binding has every field set.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentPsPasswordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPassword;

  @NonNull
  public final RecyclerView rvPasswords;

  @NonNull
  public final TextView tvPasswordEmpty;

  private FragmentPsPasswordsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddPassword, @NonNull RecyclerView rvPasswords,
      @NonNull TextView tvPasswordEmpty) {
    this.rootView = rootView;
    this.btnAddPassword = btnAddPassword;
    this.rvPasswords = rvPasswords;
    this.tvPasswordEmpty = tvPasswordEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPsPasswordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPsPasswordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below so that the
    // inflated root, not the parent, is what bind gets.
    View root = inflater.inflate(R.layout.fragment_ps_passwords, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPsPasswordsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming it. For example, if tvPasswordEmpty is missing,
    // btnAddPassword and rvPasswords are found and id is R.id.tvPasswordEmpty when the block is
    // left.
    missingId: {
      id = R.id.btnAddPassword;
      Button btnAddPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPassword == null) {
        break missingId;
      }

      id = R.id.rvPasswords;
      RecyclerView rvPasswords = ViewBindings.findChildViewById(rootView, id);
      if (rvPasswords == null) {
        break missingId;
      }

      id = R.id.tvPasswordEmpty;
      TextView tvPasswordEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordEmpty == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentPsPasswordsBinding((LinearLayout) rootView, btnAddPassword, rvPasswords,
          tvPasswordEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example
    // "in.fensaro.teamtask:id/rvPasswords".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
