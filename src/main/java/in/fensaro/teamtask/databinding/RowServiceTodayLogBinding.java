/*
 * Holds typed references to the ten child views of the row_service_today_log layout, whose root is
 * a LinearLayout: the morning and evening quantity and extra inputs, their unit and preview
 * labels, and the subscriber name and mobile labels. Callers get an instance either from inflate,
 * which creates the layout and then hands it to bind, or from bind on a view that is already
 * inflated. bind resolves every child once, so later code reads the public fields instead of
 * calling findViewById again. The constructor is private, so no instance can exist with unresolved
 * views.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowServiceTodayLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEveningExtra;

  @NonNull
  public final EditText etEveningQty;

  @NonNull
  public final EditText etMorningExtra;

  @NonNull
  public final EditText etMorningQty;

  @NonNull
  public final TextView tvEveningPreview;

  @NonNull
  public final TextView tvEveningUnit;

  @NonNull
  public final TextView tvMorningPreview;

  @NonNull
  public final TextView tvMorningUnit;

  @NonNull
  public final TextView tvSubscriberMobile;

  @NonNull
  public final TextView tvSubscriberName;

  private RowServiceTodayLogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEveningExtra, @NonNull EditText etEveningQty,
      @NonNull EditText etMorningExtra, @NonNull EditText etMorningQty,
      @NonNull TextView tvEveningPreview, @NonNull TextView tvEveningUnit,
      @NonNull TextView tvMorningPreview, @NonNull TextView tvMorningUnit,
      @NonNull TextView tvSubscriberMobile, @NonNull TextView tvSubscriberName) {
    this.rootView = rootView;
    this.etEveningExtra = etEveningExtra;
    this.etEveningQty = etEveningQty;
    this.etMorningExtra = etMorningExtra;
    this.etMorningQty = etMorningQty;
    this.tvEveningPreview = tvEveningPreview;
    this.tvEveningUnit = tvEveningUnit;
    this.tvMorningPreview = tvMorningPreview;
    this.tvMorningUnit = tvMorningUnit;
    this.tvSubscriberMobile = tvSubscriberMobile;
    this.tvSubscriberName = tvSubscriberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowServiceTodayLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowServiceTodayLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards, so bind sees the same view whether or
    // not it is attached. When attachToParent is true, parent must be non-null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.row_service_today_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowServiceTodayLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it;
    // reaching the return means all ten views were found. Lookups run in a fixed order from
    // etEveningExtra to tvSubscriberName, so when several views are missing only the first in that
    // order is named in the exception.
    missingId: {
      id = R.id.etEveningExtra;
      EditText etEveningExtra = ViewBindings.findChildViewById(rootView, id);
      if (etEveningExtra == null) {
        break missingId;
      }

      id = R.id.etEveningQty;
      EditText etEveningQty = ViewBindings.findChildViewById(rootView, id);
      if (etEveningQty == null) {
        break missingId;
      }

      id = R.id.etMorningExtra;
      EditText etMorningExtra = ViewBindings.findChildViewById(rootView, id);
      if (etMorningExtra == null) {
        break missingId;
      }

      id = R.id.etMorningQty;
      EditText etMorningQty = ViewBindings.findChildViewById(rootView, id);
      if (etMorningQty == null) {
        break missingId;
      }

      id = R.id.tvEveningPreview;
      TextView tvEveningPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvEveningPreview == null) {
        break missingId;
      }

      id = R.id.tvEveningUnit;
      TextView tvEveningUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvEveningUnit == null) {
        break missingId;
      }

      id = R.id.tvMorningPreview;
      TextView tvMorningPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningPreview == null) {
        break missingId;
      }

      id = R.id.tvMorningUnit;
      TextView tvMorningUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningUnit == null) {
        break missingId;
      }

      id = R.id.tvSubscriberMobile;
      TextView tvSubscriberMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriberMobile == null) {
        break missingId;
      }

      id = R.id.tvSubscriberName;
      TextView tvSubscriberName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriberName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose top element is another type
      // throws ClassCastException even when all children are present.
      return new RowServiceTodayLogBinding((LinearLayout) rootView, etEveningExtra, etEveningQty,
          etMorningExtra, etMorningQty, tvEveningPreview, tvEveningUnit, tvMorningPreview,
          tvMorningUnit, tvSubscriberMobile, tvSubscriberName);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
