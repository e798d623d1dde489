/*
 * Maps the today-log layout onto typed fields: three buttons, a list and four text views under a
 * LinearLayout root. inflate builds the tree from the layout resource and passes it to bind. bind
 * searches beneath the root for each of the eight IDs in a fixed order and builds the binding only
 * when all of them are present. Any missing view stops construction with an exception that names
 * it. The binding holds no state beyond these references, so a new inflate or bind is needed
 * whenever the view tree is rebuilt.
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

public final class FragmentServiceTodayLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextDay;

  @NonNull
  public final Button btnPrevDay;

  @NonNull
  public final Button btnSaveAll;

  @NonNull
  public final RecyclerView rvTodayLog;

  @NonNull
  public final TextView tvLogDate;

  @NonNull
  public final TextView tvLogHelp;

  @NonNull
  public final TextView tvLogTime;

  @NonNull
  public final TextView tvServiceTypeInfo;

  private FragmentServiceTodayLogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNextDay, @NonNull Button btnPrevDay, @NonNull Button btnSaveAll,
      @NonNull RecyclerView rvTodayLog, @NonNull TextView tvLogDate, @NonNull TextView tvLogHelp,
      @NonNull TextView tvLogTime, @NonNull TextView tvServiceTypeInfo) {
    this.rootView = rootView;
    this.btnNextDay = btnNextDay;
    this.btnPrevDay = btnPrevDay;
    this.btnSaveAll = btnSaveAll;
    this.rvTodayLog = rvTodayLog;
    this.tvLogDate = tvLogDate;
    this.tvLogHelp = tvLogHelp;
    this.tvLogTime = tvLogTime;
    this.tvServiceTypeInfo = tvServiceTypeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceTodayLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceTodayLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false; when attachToParent is true, the next
    // step adds the view by hand. A true flag with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_service_today_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceTodayLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups run in the order buttons, list, then text views. Each one sets id before
    // searching, so the first null leaves id on that view. For example, if btnPrevDay and
    // tvLogTime are both missing, the loop breaks at btnPrevDay, the second lookup, and the error
    // names only btnPrevDay.
    missingId: {
      id = R.id.btnNextDay;
      Button btnNextDay = ViewBindings.findChildViewById(rootView, id);
      if (btnNextDay == null) {
        break missingId;
      }

      id = R.id.btnPrevDay;
      Button btnPrevDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevDay == null) {
        break missingId;
      }

      id = R.id.btnSaveAll;
      Button btnSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAll == null) {
        break missingId;
      }

      id = R.id.rvTodayLog;
      RecyclerView rvTodayLog = ViewBindings.findChildViewById(rootView, id);
      if (rvTodayLog == null) {
        break missingId;
      }

      id = R.id.tvLogDate;
      TextView tvLogDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDate == null) {
        break missingId;
      }

      id = R.id.tvLogHelp;
      TextView tvLogHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvLogHelp == null) {
        break missingId;
      }

      id = R.id.tvLogTime;
      TextView tvLogTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTime == null) {
        break missingId;
      }

      id = R.id.tvServiceTypeInfo;
      TextView tvServiceTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTypeInfo == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentServiceTodayLogBinding((LinearLayout) rootView, btnNextDay, btnPrevDay,
          btnSaveAll, rvTodayLog, tvLogDate, tvLogHelp, tvLogTime, tvServiceTypeInfo);
    }
    // Turns the numeric ID into its package:type/entry name so the message points to a specific
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
