/*
 * Exposes the ten LinearLayout sections and the workspace label TextView of
 * R.layout.fragment_dashboard as final fields under a RelativeLayout root. inflate builds the view
 * tree and defers to bind. bind is the only caller of the private constructor, so no instance can
 * exist with a field unset. The lookups in bind follow the constructor's parameter order and stop
 * at the first id the tree lacks, which is then reported by its resource name.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout, matching the type getRoot declares, so callers can use RelativeLayout
   * methods on it directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layArchive;

  @NonNull
  public final LinearLayout layAssignTask;

  @NonNull
  public final LinearLayout layAssignToTeam;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final LinearLayout layCheckShedule;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layGroups;

  @NonNull
  public final LinearLayout layMyTask;

  @NonNull
  public final LinearLayout layReport;

  @NonNull
  public final LinearLayout layWorkspaceBar;

  @NonNull
  public final TextView tvWorkspaceLabel;

  /**
   * Takes eleven child views plus the root, all checked non-null by bind before this runs.
   */
  private FragmentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layArchive, @NonNull LinearLayout layAssignTask,
      @NonNull LinearLayout layAssignToTeam, @NonNull LinearLayout layBottom,
      @NonNull LinearLayout layCheckShedule, @NonNull LinearLayout layContent,
      @NonNull LinearLayout layGroups, @NonNull LinearLayout layMyTask,
      @NonNull LinearLayout layReport, @NonNull LinearLayout layWorkspaceBar,
      @NonNull TextView tvWorkspaceLabel) {
    this.rootView = rootView;
    this.layArchive = layArchive;
    this.layAssignTask = layAssignTask;
    this.layAssignToTeam = layAssignToTeam;
    this.layBottom = layBottom;
    this.layCheckShedule = layCheckShedule;
    this.layContent = layContent;
    this.layGroups = layGroups;
    this.layMyTask = layMyTask;
    this.layReport = layReport;
    this.layWorkspaceBar = layWorkspaceBar;
    this.tvWorkspaceLabel = tvWorkspaceLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given a parent's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater only uses parent for layout parameters. The
    // addView below does the attaching and fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break leaves the failing id here. For example,
      // a tree lacking layGroups, with the six earlier views present, breaks with id equal to
      // R.id.layGroups.
      id = R.id.layArchive;
      LinearLayout layArchive = ViewBindings.findChildViewById(rootView, id);
      if (layArchive == null) {
        break missingId;
      }

      id = R.id.layAssignTask;
      LinearLayout layAssignTask = ViewBindings.findChildViewById(rootView, id);
      if (layAssignTask == null) {
        break missingId;
      }

      id = R.id.layAssignToTeam;
      LinearLayout layAssignToTeam = ViewBindings.findChildViewById(rootView, id);
      if (layAssignToTeam == null) {
        break missingId;
      }

      id = R.id.layBottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.layCheckShedule;
      LinearLayout layCheckShedule = ViewBindings.findChildViewById(rootView, id);
      if (layCheckShedule == null) {
        break missingId;
      }

      id = R.id.layContent;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.layGroups;
      LinearLayout layGroups = ViewBindings.findChildViewById(rootView, id);
      if (layGroups == null) {
        break missingId;
      }

      id = R.id.layMyTask;
      LinearLayout layMyTask = ViewBindings.findChildViewById(rootView, id);
      if (layMyTask == null) {
        break missingId;
      }

      id = R.id.layReport;
      LinearLayout layReport = ViewBindings.findChildViewById(rootView, id);
      if (layReport == null) {
        break missingId;
      }

      id = R.id.layWorkspaceBar;
      LinearLayout layWorkspaceBar = ViewBindings.findChildViewById(rootView, id);
      if (layWorkspaceBar == null) {
        break missingId;
      }

      id = R.id.tvWorkspaceLabel;
      TextView tvWorkspaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspaceLabel == null) {
        break missingId;
      }

      // The root is cast only now, after all eleven lookups; a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentDashboardBinding((RelativeLayout) rootView, layArchive, layAssignTask,
          layAssignToTeam, layBottom, layCheckShedule, layContent, layGroups, layMyTask, layReport,
          layWorkspaceBar, tvWorkspaceLabel);
    }
    // Reached only through a break; getResourceName returns the package-qualified name, ending in
    // id/layGroups in the example above, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
