/*
 * Wraps the miss-target layout, whose only bound view is its FrameLayout root. bind makes no child
 * lookups, so it cannot fail on a missing id.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.fensaro.teamtask.R;

public final class FragmentMissTargetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMissTargetBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_miss_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissTargetBinding bind(@NonNull View rootView) {
    // Guards the single reference this binding keeps and fails with the message rootView instead
    // of wrapping null, since no child lookup touches the view first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout fails this cast with ClassCastException.
    return new FragmentMissTargetBinding((FrameLayout) rootView);
  }
}
