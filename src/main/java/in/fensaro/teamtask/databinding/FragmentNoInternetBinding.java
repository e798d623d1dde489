/*
 * Binds the no-internet layout: an image, a RippleBackground container named content and a
 * RelativeLayout, all under a LinearLayout root. inflate loads the layout unattached and passes it
 * to bind, which looks up the three views by id in that order. bind returns a binding only when
 * all three exist; otherwise it throws with the resource name of the first missing one.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skyfishjy.library.RippleBackground;

import in.fensaro.teamtask.R;

public final class FragmentNoInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView centerImage;

  /**
   * Typed as RippleBackground, so the view under R.id.content must be that class or a subclass;
   * the binding itself starts no animation on it.
   */
  @NonNull
  public final RippleBackground content;

  @NonNull
  public final RelativeLayout layNoInternet;

  private FragmentNoInternetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView centerImage, @NonNull RippleBackground content,
      @NonNull RelativeLayout layNoInternet) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.content = content;
    this.layNoInternet = layNoInternet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; addView attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.centerImage;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      // R here is the app's own resource class, so this is the layout's id named content, not the
      // platform's android.R.id.content.
      id = R.id.content;
      RippleBackground content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layNoInternet;
      RelativeLayout layNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layNoInternet == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root throws ClassCastException here.
      return new FragmentNoInternetBinding((LinearLayout) rootView, centerImage, content,
          layNoInternet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
