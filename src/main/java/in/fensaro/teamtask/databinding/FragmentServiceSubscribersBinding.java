/*
 * Gives the subscribers layout a typed binding made up of the root, an add button and a list. The
 * two inflate overloads build the tree from the layout resource and pass it to bind. bind finds
 * each child by ID, stops at the first one that is absent, and throws with that view's resource
 * name.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentServiceSubscribersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddSubscriber;

  @NonNull
  public final RecyclerView rvSubscribers;

  private FragmentServiceSubscribersBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddSubscriber, @NonNull RecyclerView rvSubscribers) {
    this.rootView = rootView;
    this.btnAddSubscriber = btnAddSubscriber;
    this.rvSubscribers = rvSubscribers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceSubscribersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceSubscribersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose so the inflater never attaches; parent is used only to create
    // layout params.
    View root = inflater.inflate(R.layout.fragment_service_subscribers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceSubscribersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnAddSubscriber is checked before rvSubscribers. If both are missing, id stops at
    // R.id.btnAddSubscriber and only that view is named in the error.
    missingId: {
      id = R.id.btnAddSubscriber;
      Button btnAddSubscriber = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSubscriber == null) {
        break missingId;
      }

      id = R.id.rvSubscribers;
      RecyclerView rvSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribers == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayout, even when both children are
      // found.
      return new FragmentServiceSubscribersBinding((LinearLayout) rootView, btnAddSubscriber,
          rvSubscribers);
    }
    // Reached only through a break, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
