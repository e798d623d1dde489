/*
 * Binds fragment_archive_list, a LinearLayout root with a RecyclerView, rvArchivelist, and a
 * TextView, tvTitle. Either inflate overload hands the inflated root to bind. bind looks up the
 * two views in that order and builds the binding only when both exist; otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentArchiveListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvArchivelist;

  @NonNull
  public final TextView tvTitle;

  private FragmentArchiveListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvArchivelist, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvArchivelist = rvArchivelist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create LayoutParams for the root
    // while still returning the root itself, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_archive_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvArchivelist;
      RecyclerView rvArchivelist = ViewBindings.findChildViewById(rootView, id);
      if (rvArchivelist == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentArchiveListBinding((LinearLayout) rootView, rvArchivelist, tvTitle);
    }
    // For example, if rvArchivelist was found but tvTitle was not, id holds R.id.tvTitle at the
    // break and the message names tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
