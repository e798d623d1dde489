/*
 * Turns the my-account layout into typed view references. inflate builds the view tree from the
 * layout resource and hands it to bind, which finds the log list and summary text beneath the root
 * and wraps them, with the root, in a single object whose fields never change. Callers display
 * getRoot and fill the public fields.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentServiceMyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMyLogs;

  @NonNull
  public final TextView tvMyAccountSummary;

  private FragmentServiceMyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMyLogs, @NonNull TextView tvMyAccountSummary) {
    this.rootView = rootView;
    this.rvMyLogs = rvMyLogs;
    this.tvMyAccountSummary = tvMyAccountSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but a non-null parent still lets it work out
    // layout params; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_service_my_account, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceMyAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a failed lookup, id still holds the ID being sought, so the code after this block can
    // name the absent view.
    missingId: {
      id = R.id.rvMyLogs;
      RecyclerView rvMyLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvMyLogs == null) {
        break missingId;
      }

      id = R.id.tvMyAccountSummary;
      TextView tvMyAccountSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccountSummary == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentServiceMyAccountBinding((LinearLayout) rootView, rvMyLogs,
          tvMyAccountSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
