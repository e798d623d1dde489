/*
 * Binds the fragment_report_schedule layout, a LinearLayout, to its two lists, one for images and
 * one for remarks. inflate produces the layout and passes it to bind. bind requires both lists and
 * throws a NullPointerException naming the first one it cannot find.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentReportScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvRemark;

  private FragmentReportScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvImage, @NonNull RecyclerView rvRemark) {
    this.rootView = rootView;
    this.rvImage = rvImage;
    this.rvRemark = rvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the inflated root rather than the parent;
    // attaching, if asked, follows on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportScheduleBinding bind(@NonNull View rootView) {
    int id;
    // If rvImage is found but rvRemark is not, id is R.id.rvRemark when the block is left, so the
    // message names rvRemark.
    missingId: {
      id = R.id.rvImage;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.rvRemark;
      RecyclerView rvRemark = ViewBindings.findChildViewById(rootView, id);
      if (rvRemark == null) {
        break missingId;
      }

      return new FragmentReportScheduleBinding((LinearLayout) rootView, rvImage, rvRemark);
    }
    // On the failure path only; this call throws Resources.NotFoundException instead if the ID has
    // no name in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
