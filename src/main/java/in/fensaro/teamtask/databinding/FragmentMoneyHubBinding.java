/*
 * Binds the money hub layout, a LinearLayout root holding one RecyclerView of tiles. inflate loads
 * the layout unattached and calls bind, which looks up that RecyclerView by id. bind either
 * returns the binding or throws, naming the id, when the view is absent.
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

public final class FragmentMoneyHubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvMoneyTiles;

  private FragmentMoneyHubBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMoneyTiles) {
    this.rootView = rootView;
    this.rvMoneyTiles = rvMoneyTiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which the cast in bind
    // relies on; attaching follows separately.
    View root = inflater.inflate(R.layout.fragment_money_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoneyHubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single required view, the only break is taken when rvMoneyTiles is absent.
    missingId: {
      id = R.id.rvMoneyTiles;
      RecyclerView rvMoneyTiles = ViewBindings.findChildViewById(rootView, id);
      if (rvMoneyTiles == null) {
        break missingId;
      }

      return new FragmentMoneyHubBinding((LinearLayout) rootView, rvMoneyTiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
