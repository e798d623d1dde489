/*
 * Holds typed references to the three required views of R.layout.fragment_check_scheduled under a
 * LinearLayout root: a RecyclerView, a SearchableSpinner from the searchable spinner library and a
 * title TextView. inflate inflates the layout without attaching it and passes the tree to bind.
 * bind finds each view by id and throws, naming the first one absent, so a built binding never has
 * null fields.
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

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import in.fensaro.teamtask.R;

public final class FragmentCheckScheduledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvScheduld;

  @NonNull
  public final SearchableSpinner spEmp;

  @NonNull
  public final TextView tvTitle;

  private FragmentCheckScheduledBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvScheduld, @NonNull SearchableSpinner spEmp,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvScheduld = rvScheduld;
    this.spEmp = spEmp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckScheduledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckScheduledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false only gives the root layout parameters; attaching
    // happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_scheduled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckScheduledBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order rvScheduld, sp_emp, tvTitle; if both rvScheduld and tvTitle were
      // absent, only rvScheduld would be reported.
      id = R.id.rvScheduld;
      RecyclerView rvScheduld = ViewBindings.findChildViewById(rootView, id);
      if (rvScheduld == null) {
        break missingId;
      }

      id = R.id.sp_emp;
      SearchableSpinner spEmp = ViewBindings.findChildViewById(rootView, id);
      if (spEmp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentCheckScheduledBinding((LinearLayout) rootView, rvScheduld, spEmp, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
