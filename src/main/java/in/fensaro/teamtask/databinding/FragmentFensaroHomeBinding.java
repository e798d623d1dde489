/*
 * Inflates or binds R.layout.fragment_fensaro_home and keeps final references to its views.
 * inflate creates the tree without letting the inflater attach it, adds it to parent only when
 * asked, then passes it to bind. bind resolves each id with ViewBindings.findChildViewById and
 * calls the private constructor only once all of them resolve. As a result, getRoot and every
 * field are non-null on any instance returned.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

/**
 * Binds R.layout.fragment_fensaro_home: three layouts and a title, all required, under a
 * ScrollView root.
 */
public final class FragmentFensaroHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layFindService;

  @NonNull
  public final LinearLayout layMySpace;

  @NonNull
  public final LinearLayout layTeamTask;

  @NonNull
  public final TextView tvFensaRoTitle;

  /**
   * Private, so bind is the only way to get an instance and its non-null checks can't be skipped.
   */
  private FragmentFensaroHomeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layFindService, @NonNull LinearLayout layMySpace,
      @NonNull LinearLayout layTeamTask, @NonNull TextView tvFensaRoTitle) {
    this.rootView = rootView;
    this.layFindService = layFindService;
    this.layMySpace = layMySpace;
    this.layTeamTask = layTeamTask;
    this.tvFensaRoTitle = tvFensaRoTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFensaroHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFensaroHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_fensaro_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFensaroHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Stops at the first absent view in the order layFindService, layMySpace, layTeamTask,
    // tvFensaRoTitle. Later gaps go unreported until that one is fixed.
    missingId: {
      id = R.id.layFindService;
      LinearLayout layFindService = ViewBindings.findChildViewById(rootView, id);
      if (layFindService == null) {
        break missingId;
      }

      id = R.id.layMySpace;
      LinearLayout layMySpace = ViewBindings.findChildViewById(rootView, id);
      if (layMySpace == null) {
        break missingId;
      }

      id = R.id.layTeamTask;
      LinearLayout layTeamTask = ViewBindings.findChildViewById(rootView, id);
      if (layTeamTask == null) {
        break missingId;
      }

      id = R.id.tvFensaRoTitle;
      TextView tvFensaRoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFensaRoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a ScrollView.
      return new FragmentFensaroHomeBinding((ScrollView) rootView, layFindService, layMySpace,
          layTeamTask, tvFensaRoTitle);
    }
    // For example, a tree lacking only layMySpace yields a message whose package-qualified id ends
    // in id/layMySpace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
