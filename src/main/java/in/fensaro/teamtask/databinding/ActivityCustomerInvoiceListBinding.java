/*
 * Gives typed access to the three views of the activity_customer_invoice_list layout, a progress
 * bar, a recycler view and a text view, under a FrameLayout root. inflate builds the tree and
 * passes its root to bind, and bind checks the three ids in turn before it calls the private
 * constructor. No partial binding is ever returned: either all three fields are set, or a
 * NullPointerException names the id that was missing.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityCustomerInvoiceListBinding implements ViewBinding {
  /**
   * Holds the layout root, returned by getRoot as a FrameLayout, which is the type bind casts to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtEmpty;

  private ActivityCustomerInvoiceListBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progress, @NonNull RecyclerView recycler, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.progress = progress;
    this.recycler = recycler;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerInvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself, and any parent only
    // supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_customer_invoice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerInvoiceListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup records its id first, so a break carries the missing id to the throw. With both
    // recycler and txtEmpty absent, the message names recycler because it is checked earlier.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null, and only if the root is a FrameLayout.
      return new ActivityCustomerInvoiceListBinding((FrameLayout) rootView, progress, recycler,
          txtEmpty);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
