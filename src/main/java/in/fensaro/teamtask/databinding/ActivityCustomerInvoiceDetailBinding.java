/*
 * Gives typed access to the views of the activity_customer_invoice_detail layout, whose root is a
 * ScrollView that holds a button, a progress bar and seven text views. Inflation goes through
 * inflate, which always ends in bind; bind can also be given a root inflated elsewhere. bind finds
 * each of the nine children by id in a fixed order and builds the binding only if none is missing.
 * The resulting object sets its fields once and never changes them, so code that holds it can use
 * every field without null checks.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityCustomerInvoiceDetailBinding implements ViewBinding {
  /**
   * Holds the inflated root, typed as ScrollView because bind casts the root it receives to that
   * class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnShare;

  /**
   * Like every field here it is final and non-null; bind refuses to build the object when the
   * progress view is absent.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtBillTo;

  @NonNull
  public final TextView txtItems;

  @NonNull
  public final TextView txtMeta;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtTotals;

  @NonNull
  public final TextView txtVendorCompany;

  @NonNull
  public final TextView txtVendorContact;

  private ActivityCustomerInvoiceDetailBinding(@NonNull ScrollView rootView,
      @NonNull Button btnShare, @NonNull ProgressBar progress, @NonNull TextView txtBillTo,
      @NonNull TextView txtItems, @NonNull TextView txtMeta, @NonNull TextView txtNotes,
      @NonNull TextView txtTotals, @NonNull TextView txtVendorCompany,
      @NonNull TextView txtVendorContact) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.progress = progress;
    this.txtBillTo = txtBillTo;
    this.txtItems = txtItems;
    this.txtMeta = txtMeta;
    this.txtNotes = txtNotes;
    this.txtTotals = txtTotals;
    this.txtVendorCompany = txtVendorCompany;
    this.txtVendorContact = txtVendorContact;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout on its own, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root, which bind
    // expects, even when a parent is given for layout params.
    View root = inflater.inflate(R.layout.activity_customer_invoice_detail, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerInvoiceDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id variable is updated before each lookup, so a break leaves it pointing at the view
    // that was not found. The order is fixed: btnShare is checked first and txtVendorContact last,
    // so a layout that lacks both reports btnShare.
    missingId: {
      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.progress;
      // The ProgressBar type is taken from the variable; a view with this id of an unrelated class
      // would raise ClassCastException here.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtBillTo;
      TextView txtBillTo = ViewBindings.findChildViewById(rootView, id);
      if (txtBillTo == null) {
        break missingId;
      }

      id = R.id.txtItems;
      TextView txtItems = ViewBindings.findChildViewById(rootView, id);
      if (txtItems == null) {
        break missingId;
      }

      id = R.id.txtMeta;
      TextView txtMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtMeta == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtTotals;
      TextView txtTotals = ViewBindings.findChildViewById(rootView, id);
      if (txtTotals == null) {
        break missingId;
      }

      id = R.id.txtVendorCompany;
      TextView txtVendorCompany = ViewBindings.findChildViewById(rootView, id);
      if (txtVendorCompany == null) {
        break missingId;
      }

      id = R.id.txtVendorContact;
      TextView txtVendorContact = ViewBindings.findChildViewById(rootView, id);
      if (txtVendorContact == null) {
        break missingId;
      }

      // Runs only when all nine views were found; the root must actually be a ScrollView, or the
      // cast throws.
      return new ActivityCustomerInvoiceDetailBinding((ScrollView) rootView, btnShare, progress,
          txtBillTo, txtItems, txtMeta, txtNotes, txtTotals, txtVendorCompany, txtVendorContact);
    }
    // Looks up the resource name of the id that failed so the exception message carries a readable
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
