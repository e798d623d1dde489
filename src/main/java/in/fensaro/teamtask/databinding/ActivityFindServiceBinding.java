/*
 * Gives typed access to the views of the activity_find_service layout: two buttons, an edit text,
 * a text view and the app's own ServiceRadarView, all under a LinearLayout root. Both inflate
 * overloads go through bind, which can also be called on a root inflated elsewhere. bind finds the
 * five children in a fixed order and builds the binding through the private constructor only when
 * all of them are present. Each field is final and non-null after construction, and a missing view
 * makes bind throw rather than return.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.findservice.ServiceRadarView;

public final class ActivityFindServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFindServiceBills;

  @NonNull
  public final Button btnFindServiceHistory;

  @NonNull
  public final EditText etFindServiceSearch;

  /**
   * Declared as the app's ServiceRadarView, so the layout view with id radarView must be that
   * class, or bind fails with ClassCastException.
   */
  @NonNull
  public final ServiceRadarView radarView;

  @NonNull
  public final TextView tvFindServiceStatus;

  private ActivityFindServiceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFindServiceBills, @NonNull Button btnFindServiceHistory,
      @NonNull EditText etFindServiceSearch, @NonNull ServiceRadarView radarView,
      @NonNull TextView tvFindServiceStatus) {
    this.rootView = rootView;
    this.btnFindServiceBills = btnFindServiceBills;
    this.btnFindServiceHistory = btnFindServiceHistory;
    this.etFindServiceSearch = etFindServiceSearch;
    this.radarView = radarView;
    this.tvFindServiceStatus = tvFindServiceStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the call returns the inflated root needed by bind; a
    // parent, if given, only supplies layout params until the manual addView below.
    View root = inflater.inflate(R.layout.activity_find_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id at the missing view. Order
    // decides what is reported: with etFindServiceSearch and tvFindServiceStatus both absent, the
    // message names etFindServiceSearch.
    missingId: {
      id = R.id.btnFindServiceBills;
      Button btnFindServiceBills = ViewBindings.findChildViewById(rootView, id);
      if (btnFindServiceBills == null) {
        break missingId;
      }

      id = R.id.btnFindServiceHistory;
      Button btnFindServiceHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnFindServiceHistory == null) {
        break missingId;
      }

      id = R.id.etFindServiceSearch;
      EditText etFindServiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (etFindServiceSearch == null) {
        break missingId;
      }

      id = R.id.radarView;
      ServiceRadarView radarView = ViewBindings.findChildViewById(rootView, id);
      if (radarView == null) {
        break missingId;
      }

      id = R.id.tvFindServiceStatus;
      TextView tvFindServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFindServiceStatus == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded, and only if the root is a LinearLayout, or the
      // cast throws.
      return new ActivityFindServiceBinding((LinearLayout) rootView, btnFindServiceBills,
          btnFindServiceHistory, etFindServiceSearch, radarView, tvFindServiceStatus);
    }
    // Resolves the failing id to its resource name so that the exception message shows a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
