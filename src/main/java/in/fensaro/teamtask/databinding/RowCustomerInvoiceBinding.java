/*
 * Binds the row_customer_invoice layout: a LinearLayout root with five TextViews that callers fill
 * in directly through public final fields. Both inflate overloads inflate the layout and pass the
 * result to bind, and bind alone can wrap a tree inflated elsewhere. bind resolves the five IDs in
 * declaration order and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException with the resource name of the first one missing.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowCustomerInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All five fields are TextView. A view of another class under one of these IDs makes bind throw
   * ClassCastException at that lookup.
   */
  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInvoiceNumber;

  @NonNull
  public final TextView txtPaymentStatus;

  @NonNull
  public final TextView txtProvider;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, and both verify
   * every child first.
   */
  private RowCustomerInvoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDate,
      @NonNull TextView txtInvoiceNumber, @NonNull TextView txtPaymentStatus,
      @NonNull TextView txtProvider, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtInvoiceNumber = txtInvoiceNumber;
    this.txtPaymentStatus = txtPaymentStatus;
    this.txtProvider = txtProvider;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCustomerInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is not attached and its root layout_ attributes are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCustomerInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build fitting layout params while
    // still returning the row root, which bind needs.
    View root = inflater.inflate(R.layout.row_customer_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCustomerInvoiceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // If txtProvider were missing, the three lookups before it succeed, the block exits with id
    // equal to R.id.txtProvider, and txtTotal is never looked up.
    missingId: {
      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtInvoiceNumber;
      TextView txtInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.txtPaymentStatus;
      TextView txtPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentStatus == null) {
        break missingId;
      }

      id = R.id.txtProvider;
      TextView txtProvider = ViewBindings.findChildViewById(rootView, id);
      if (txtProvider == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only with all five found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new RowCustomerInvoiceBinding((LinearLayout) rootView, txtDate, txtInvoiceNumber,
          txtPaymentStatus, txtProvider, txtTotal);
    }
    // Converts the failing integer ID to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
