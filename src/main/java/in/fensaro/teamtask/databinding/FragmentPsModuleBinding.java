/*
 * Holds typed references into the fragment_ps_module layout: an add button, a summary line, a list
 * of items with its empty-state text, and two help texts. Both inflate overloads inflate the
 * layout and pass it to bind. bind resolves the six children in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first one it could not find. The layout
 * root must be a RelativeLayout, and getRoot returns it.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentPsModuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPsAdd;

  /**
   * bind reads this ID through a lookup typed as TextView, so the view with this ID must be a
   * TextView or the assignment fails with ClassCastException.
   */
  @NonNull
  public final TextView layPsHelp;

  @NonNull
  public final RecyclerView rvPsItems;

  @NonNull
  public final TextView tvPsEmpty;

  @NonNull
  public final TextView tvPsHelpBanner;

  @NonNull
  public final TextView tvPsSummary;

  private FragmentPsModuleBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPsAdd,
      @NonNull TextView layPsHelp, @NonNull RecyclerView rvPsItems, @NonNull TextView tvPsEmpty,
      @NonNull TextView tvPsHelpBanner, @NonNull TextView tvPsSummary) {
    this.rootView = rootView;
    this.btnPsAdd = btnPsAdd;
    this.layPsHelp = layPsHelp;
    this.rvPsItems = rvPsItems;
    this.tvPsEmpty = tvPsEmpty;
    this.tvPsHelpBanner = tvPsHelpBanner;
    this.tvPsSummary = tvPsSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPsModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches below if asked, so bind always receives the layout's
    // own root view and the parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_ps_module, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on parent
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPsModuleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check leaves the block with id still set to the ID just searched. For example, a
    // missing tvPsEmpty leaves id at R.id.tvPsEmpty after btnPsAdd, layPsHelp and rvPsItems were
    // found, and tvPsHelpBanner and tvPsSummary are never looked up.
    missingId: {
      id = R.id.btnPsAdd;
      Button btnPsAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPsAdd == null) {
        break missingId;
      }

      id = R.id.layPsHelp;
      TextView layPsHelp = ViewBindings.findChildViewById(rootView, id);
      if (layPsHelp == null) {
        break missingId;
      }

      id = R.id.rvPsItems;
      RecyclerView rvPsItems = ViewBindings.findChildViewById(rootView, id);
      if (rvPsItems == null) {
        break missingId;
      }

      id = R.id.tvPsEmpty;
      TextView tvPsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPsEmpty == null) {
        break missingId;
      }

      id = R.id.tvPsHelpBanner;
      TextView tvPsHelpBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvPsHelpBanner == null) {
        break missingId;
      }

      id = R.id.tvPsSummary;
      TextView tvPsSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvPsSummary == null) {
        break missingId;
      }

      return new FragmentPsModuleBinding((RelativeLayout) rootView, btnPsAdd, layPsHelp, rvPsItems,
          tvPsEmpty, tvPsHelpBanner, tvPsSummary);
    }
    // Reached only on the failure path; the name has the form package:type/entry, for example
    // "in.fensaro.teamtask:id/btnPsAdd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
