/*
 * Holds direct references to the 14 required children of the row_check_scheduled layout, whose
 * root must be a LinearLayout: four buttons, eight text views and two plain views. Either inflate
 * overload builds the view tree and hands it to bind, and bind may also be called alone on an
 * existing tree. bind finds each child by ID in a fixed order. Only when every one is present does
 * it create the binding through the private constructor; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowCheckScheduledBinding implements ViewBinding {
  /**
   * The row root returned by getRoot. bind casts the incoming view to this type, so any other root
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final Button btnSendReport;

  @NonNull
  public final Button btnSetShedule;

  @NonNull
  public final TextView tvAssignby;

  @NonNull
  public final TextView tvAssignbyLable;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTargetDate;

  @NonNull
  public final TextView tvTargetDateLable;

  @NonNull
  public final TextView tvTargetTime;

  /**
   * Unlike tvTask in the assigned-to-team row, this is a plain TextView, so any TextView or
   * subclass under that ID is accepted.
   */
  @NonNull
  public final TextView tvTask;

  @NonNull
  public final TextView tvTite;

  /**
   * viewLine and viewLine2 are typed as plain View, so bind accepts any view class under those IDs
   * and only checks that they are present.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Private. Every argument comes from a successful lookup in bind and is passed in the same order
   * as the fields are declared.
   */
  private RowCheckScheduledBinding(@NonNull LinearLayout rootView, @NonNull Button btnHistory,
      @NonNull Button btnMessage, @NonNull Button btnSendReport, @NonNull Button btnSetShedule,
      @NonNull TextView tvAssignby, @NonNull TextView tvAssignbyLable, @NonNull TextView tvStatus,
      @NonNull TextView tvTargetDate, @NonNull TextView tvTargetDateLable,
      @NonNull TextView tvTargetTime, @NonNull TextView tvTask, @NonNull TextView tvTite,
      @NonNull View viewLine, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.btnMessage = btnMessage;
    this.btnSendReport = btnSendReport;
    this.btnSetShedule = btnSetShedule;
    this.tvAssignby = tvAssignby;
    this.tvAssignbyLable = tvAssignbyLable;
    this.tvStatus = tvStatus;
    this.tvTargetDate = tvTargetDate;
    this.tvTargetDateLable = tvTargetDateLable;
    this.tvTargetTime = tvTargetTime;
    this.tvTask = tvTask;
    this.tvTite = tvTite;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCheckScheduledBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to resolve against
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCheckScheduledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row itself. A true attachToParent
    // then adds the row by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.row_check_scheduled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCheckScheduledBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // id is updated before each lookup, so on the first null result the break leaves id naming
    // exactly that view and the lookups after it are skipped. For example, if only viewLine2 were
    // absent, all 13 earlier lookups succeed and the message names viewLine2.
    missingId: {
      id = R.id.btnHistory;
      Button btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      Button btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnSendReport;
      Button btnSendReport = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReport == null) {
        break missingId;
      }

      id = R.id.btnSetShedule;
      Button btnSetShedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSetShedule == null) {
        break missingId;
      }

      id = R.id.tvAssignby;
      TextView tvAssignby = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignby == null) {
        break missingId;
      }

      id = R.id.tvAssignbyLable;
      TextView tvAssignbyLable = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignbyLable == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTargetDate;
      TextView tvTargetDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDate == null) {
        break missingId;
      }

      id = R.id.tvTargetDateLable;
      TextView tvTargetDateLable = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDateLable == null) {
        break missingId;
      }

      id = R.id.tvTargetTime;
      TextView tvTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTime == null) {
        break missingId;
      }

      id = R.id.tvTask;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTite;
      TextView tvTite = ViewBindings.findChildViewById(rootView, id);
      if (tvTite == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // The target type is View, so no cast can fail for this entry; only absence causes a break.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Only reached when all 14 children were found. The LinearLayout cast throws
      // ClassCastException for a root of another class.
      return new RowCheckScheduledBinding((LinearLayout) rootView, btnHistory, btnMessage,
          btnSendReport, btnSetShedule, tvAssignby, tvAssignbyLable, tvStatus, tvTargetDate,
          tvTargetDateLable, tvTargetTime, tvTask, tvTite, viewLine, viewLine2);
    }
    // Turns the integer ID into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
