/*
 * Wraps R.layout.fragment_dashboard_main, which has a RelativeLayout root and two required
 * LinearLayout children. inflate turns the layout into views and calls bind. bind finds
 * layGroupsHub and then layPersonalHub by id, and only then builds the binding through the private
 * constructor.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentDashboardMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layGroupsHub;

  @NonNull
  public final LinearLayout layPersonalHub;

  private FragmentDashboardMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layGroupsHub, @NonNull LinearLayout layPersonalHub) {
    this.rootView = rootView;
    this.layGroupsHub = layGroupsHub;
    this.layPersonalHub = layPersonalHub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dashboard_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layGroupsHub;
      LinearLayout layGroupsHub = ViewBindings.findChildViewById(rootView, id);
      if (layGroupsHub == null) {
        break missingId;
      }

      // Checked only after layGroupsHub was found, so if both are missing the error names
      // layGroupsHub.
      id = R.id.layPersonalHub;
      LinearLayout layPersonalHub = ViewBindings.findChildViewById(rootView, id);
      if (layPersonalHub == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, else it throws ClassCastException.
      return new FragmentDashboardMainBinding((RelativeLayout) rootView, layGroupsHub,
          layPersonalHub);
    }
    // getResourceName turns the id left by the break into its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
