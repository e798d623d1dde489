/*
 * Binds the activity_main_container layout: a LinearLayout root with a breadcrumb divider, a
 * horizontally scrolling breadcrumb row and a frame. bind resolves the four children in a fixed
 * order and fails on the first one absent. inflate only wraps layout inflation around bind.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityMainContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on the divider.
   */
  @NonNull
  public final View breadcrumbDivider;

  /**
   * Looked up separately from breadcrumbScroll; bind does not check that the row sits inside the
   * scroll view.
   */
  @NonNull
  public final LinearLayout breadcrumbRow;

  @NonNull
  public final HorizontalScrollView breadcrumbScroll;

  @NonNull
  public final FrameLayout frame;

  private ActivityMainContainerBinding(@NonNull LinearLayout rootView,
      @NonNull View breadcrumbDivider, @NonNull LinearLayout breadcrumbRow,
      @NonNull HorizontalScrollView breadcrumbScroll, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.breadcrumbDivider = breadcrumbDivider;
    this.breadcrumbRow = breadcrumbRow;
    this.breadcrumbScroll = breadcrumbScroll;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_container, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainContainerBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order divider, row, scroll, frame. The first null ends the block
    // with id set to that child's id, and later children are not searched.
    missingId: {
      id = R.id.breadcrumbDivider;
      View breadcrumbDivider = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbDivider == null) {
        break missingId;
      }

      id = R.id.breadcrumbRow;
      LinearLayout breadcrumbRow = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbRow == null) {
        break missingId;
      }

      id = R.id.breadcrumbScroll;
      HorizontalScrollView breadcrumbScroll = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbScroll == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast assumes the root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new ActivityMainContainerBinding((LinearLayout) rootView, breadcrumbDivider,
          breadcrumbRow, breadcrumbScroll, frame);
    }
    // Uses the id left by the failed lookup, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
