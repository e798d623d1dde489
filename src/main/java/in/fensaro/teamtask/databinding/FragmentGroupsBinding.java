/*
 * Binds the group list layout. inflate loads the layout unattached and passes the tree to bind,
 * which finds a create button, a RecyclerView and two text views by id, in that order. bind
 * returns a binding only when all four exist; otherwise it throws with the resource name of the
 * first absent view, so callers never see a partly filled binding.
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

public final class FragmentGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvGroupsHeader;

  @NonNull
  public final TextView tvGroupsInfo;

  private FragmentGroupsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreateGroup,
      @NonNull RecyclerView rvGroups, @NonNull TextView tvGroupsHeader,
      @NonNull TextView tvGroupsInfo) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.rvGroups = rvGroups;
    this.tvGroupsHeader = tvGroupsHeader;
    this.tvGroupsInfo = tvGroupsInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout parameters but false for attaching, so the result is the layout
    // root that bind expects. The parent receives it through addView only when asked.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the failing view. With
    // tvGroupsHeader absent, for example, the error names tvGroupsHeader and tvGroupsInfo is never
    // looked up.
    missingId: {
      id = R.id.btnCreateGroup;
      Button btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tvGroupsHeader;
      TextView tvGroupsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupsHeader == null) {
        break missingId;
      }

      id = R.id.tvGroupsInfo;
      TextView tvGroupsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupsInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root makes this cast throw ClassCastException.
      return new FragmentGroupsBinding((LinearLayout) rootView, btnCreateGroup, rvGroups,
          tvGroupsHeader, tvGroupsInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
