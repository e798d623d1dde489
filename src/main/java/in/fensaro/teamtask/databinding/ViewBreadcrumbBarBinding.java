/*
 * Binds the view_breadcrumb_bar layout, a horizontally scrolling root that wraps one LinearLayout
 * row. inflate creates the layout and delegates to bind, which looks up the row and reuses the
 * root itself as the scroll view, so only one child lookup can fail.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ViewBreadcrumbBarBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout breadcrumbRow;

  @NonNull
  public final HorizontalScrollView breadcrumbScroll;

  private ViewBreadcrumbBarBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout breadcrumbRow, @NonNull HorizontalScrollView breadcrumbScroll) {
    this.rootView = rootView;
    this.breadcrumbRow = breadcrumbRow;
    this.breadcrumbScroll = breadcrumbScroll;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBreadcrumbBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBreadcrumbBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached separately after inflation, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_breadcrumb_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBreadcrumbBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.breadcrumbRow;
      LinearLayout breadcrumbRow = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbRow == null) {
        break missingId;
      }

      // The scroll view is the layout root, so no lookup is made and breadcrumbScroll, rootView
      // and getRoot all refer to the same object. A root of any other type throws
      // ClassCastException here.
      HorizontalScrollView breadcrumbScroll = (HorizontalScrollView) rootView;

      return new ViewBreadcrumbBarBinding((HorizontalScrollView) rootView, breadcrumbRow,
          breadcrumbScroll);
    }
    // Only the breadcrumbRow lookup can break out of the block, so id always names that view when
    // this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
