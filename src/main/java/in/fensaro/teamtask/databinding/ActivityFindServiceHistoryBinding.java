/*
 * Gives typed access to a progress bar, a list and an empty-text view of the
 * activity_find_service_history layout, rooted in a FrameLayout. inflate builds the tree and
 * delegates to bind. bind looks up the three children in a fixed order and either builds the
 * binding or throws, naming the first child it could not find.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityFindServiceHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbFsHistory;

  @NonNull
  public final RecyclerView rvFsHistory;

  @NonNull
  public final TextView tvFsHistoryEmpty;

  /**
   * Private, so every instance passes through the checks in bind.
   */
  private ActivityFindServiceHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar pbFsHistory, @NonNull RecyclerView rvFsHistory,
      @NonNull TextView tvFsHistoryEmpty) {
    this.rootView = rootView;
    this.pbFsHistory = pbFsHistory;
    this.rvFsHistory = rvFsHistory;
    this.tvFsHistoryEmpty = tvFsHistoryEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object bind received, narrowed to FrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFindServiceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindServiceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params without adding it; the add happens only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_find_service_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindServiceHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to a single error path, and because id is set
    // before each search it still holds the failing id there. If pbFsHistory and tvFsHistoryEmpty
    // were both absent, only pbFsHistory is reported, since the search stops at the first miss.
    missingId: {
      id = R.id.pbFsHistory;
      ProgressBar pbFsHistory = ViewBindings.findChildViewById(rootView, id);
      if (pbFsHistory == null) {
        break missingId;
      }

      id = R.id.rvFsHistory;
      RecyclerView rvFsHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvFsHistory == null) {
        break missingId;
      }

      id = R.id.tvFsHistoryEmpty;
      TextView tvFsHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFsHistoryEmpty == null) {
        break missingId;
      }

      return new ActivityFindServiceHistoryBinding((FrameLayout) rootView, pbFsHistory, rvFsHistory,
          tvFsHistoryEmpty);
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
