/*
 * Binds the row_mtask layout, the largest row here, exposing thirty child views of a LinearLayout
 * root as final typed fields. The fields are seven buttons, a MaterialCardView, three image views,
 * an inner LinearLayout, a progress bar, fourteen plain text views, two ExpandableTextView fields
 * and a bare View. Both inflate overloads produce the view tree and pass it to bind. bind resolves
 * all thirty ids one by one in field order and calls the private constructor only when none is
 * missing. Each field is assigned once and never reassigned, so callers may cache the binding per
 * row view.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.util.ExpandableTextView;

public final class RowMtaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Seven Button fields run from here to btnSetShedule. The binding only stores them; listeners,
   * text and visibility all come from callers.
   */
  @NonNull
  public final Button btnAssignToOther;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final Button btnNotes;

  @NonNull
  public final Button btnSendReport;

  @NonNull
  public final Button btnSetShedule;

  /**
   * Typed as MaterialCardView, so callers can use card-specific methods without casting. A
   * different widget at this id in the layout fails with a ClassCastException when bind assigns
   * it.
   */
  @NonNull
  public final MaterialCardView cvAssignee;

  /**
   * Three ImageView fields follow; their images come from the layout or from callers, never from
   * this class.
   */
  @NonNull
  public final ImageView imgAttachment;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final ImageView imgTeam;

  /**
   * This inner LinearLayout is found by id inside the row and is a different object from the root
   * held in rootView.
   */
  @NonNull
  public final LinearLayout layDelete;

  /**
   * The binding passes the ProgressBar through untouched; its range and current value are set by
   * the layout and callers.
   */
  @NonNull
  public final ProgressBar progressPriority;

  /**
   * From here to tvTargetTime every field is a plain TextView. Names are kept exactly as the
   * layout ids, because bind looks each one up through the matching R.id constant.
   */
  @NonNull
  public final TextView tvAssigDatelable;

  @NonNull
  public final TextView tvAssignDate;

  @NonNull
  public final TextView tvAssignby;

  @NonNull
  public final TextView tvAssigneeInitials;

  @NonNull
  public final TextView tvCompetionReport;

  @NonNull
  public final TextView tvLableAssignby;

  @NonNull
  public final TextView tvPriviousdate;

  @NonNull
  public final TextView tvRefNumber;

  @NonNull
  public final TextView tvSerialNo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTargetDate;

  @NonNull
  public final TextView tvTargetDateLable;

  @NonNull
  public final TextView tvTargetTime;

  /**
   * tvTask and tvTite are typed as the app's ExpandableTextView while tvTask2 is a plain TextView.
   * The layout must use that class or a subclass at those ids, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvTask;

  @NonNull
  public final TextView tvTask2;

  @NonNull
  public final ExpandableTextView tvTite;

  /**
   * Declared as plain View, so any widget at this id satisfies bind, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View viewStatusDot;

  /**
   * Takes the root plus thirty views, in the same order as the fields. Being private, it is
   * reached only through bind, after every argument has passed its null check.
   */
  private RowMtaskBinding(@NonNull LinearLayout rootView, @NonNull Button btnAssignToOther,
      @NonNull Button btnDelete, @NonNull Button btnHistory, @NonNull Button btnMessage,
      @NonNull Button btnNotes, @NonNull Button btnSendReport, @NonNull Button btnSetShedule,
      @NonNull MaterialCardView cvAssignee, @NonNull ImageView imgAttachment,
      @NonNull ImageView imgImage, @NonNull ImageView imgTeam, @NonNull LinearLayout layDelete,
      @NonNull ProgressBar progressPriority, @NonNull TextView tvAssigDatelable,
      @NonNull TextView tvAssignDate, @NonNull TextView tvAssignby,
      @NonNull TextView tvAssigneeInitials, @NonNull TextView tvCompetionReport,
      @NonNull TextView tvLableAssignby, @NonNull TextView tvPriviousdate,
      @NonNull TextView tvRefNumber, @NonNull TextView tvSerialNo, @NonNull TextView tvStatus,
      @NonNull TextView tvTargetDate, @NonNull TextView tvTargetDateLable,
      @NonNull TextView tvTargetTime, @NonNull ExpandableTextView tvTask,
      @NonNull TextView tvTask2, @NonNull ExpandableTextView tvTite, @NonNull View viewStatusDot) {
    this.rootView = rootView;
    this.btnAssignToOther = btnAssignToOther;
    this.btnDelete = btnDelete;
    this.btnHistory = btnHistory;
    this.btnMessage = btnMessage;
    this.btnNotes = btnNotes;
    this.btnSendReport = btnSendReport;
    this.btnSetShedule = btnSetShedule;
    this.cvAssignee = cvAssignee;
    this.imgAttachment = imgAttachment;
    this.imgImage = imgImage;
    this.imgTeam = imgTeam;
    this.layDelete = layDelete;
    this.progressPriority = progressPriority;
    this.tvAssigDatelable = tvAssigDatelable;
    this.tvAssignDate = tvAssignDate;
    this.tvAssignby = tvAssignby;
    this.tvAssigneeInitials = tvAssigneeInitials;
    this.tvCompetionReport = tvCompetionReport;
    this.tvLableAssignby = tvLableAssignby;
    this.tvPriviousdate = tvPriviousdate;
    this.tvRefNumber = tvRefNumber;
    this.tvSerialNo = tvSerialNo;
    this.tvStatus = tvStatus;
    this.tvTargetDate = tvTargetDate;
    this.tvTargetDateLable = tvTargetDateLable;
    this.tvTargetTime = tvTargetTime;
    this.tvTask = tvTask;
    this.tvTask2 = tvTask2;
    this.tvTite = tvTite;
    this.viewStatusDot = viewStatusDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMtaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row has no parent layout params and is left detached for a caller, such
    // as a list adapter, to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMtaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; insertion happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_mtask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMtaskBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The thirty lookups follow field order, and the first miss skips the rest. A layout lacking
      // both btnNotes and tvStatus therefore reports only btnNotes, and tvStatus surfaces only
      // after btnNotes is restored.
      id = R.id.btnAssignToOther;
      Button btnAssignToOther = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignToOther == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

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

      id = R.id.btnNotes;
      Button btnNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnNotes == null) {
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

      id = R.id.cvAssignee;
      // The card lookup is typed by assignment, so a mismatched widget class is caught here rather
      // than at first use.
      MaterialCardView cvAssignee = ViewBindings.findChildViewById(rootView, id);
      if (cvAssignee == null) {
        break missingId;
      }

      id = R.id.imgAttachment;
      ImageView imgAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.imgImage;
      ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.imgTeam;
      ImageView imgTeam = ViewBindings.findChildViewById(rootView, id);
      if (imgTeam == null) {
        break missingId;
      }

      id = R.id.layDelete;
      LinearLayout layDelete = ViewBindings.findChildViewById(rootView, id);
      if (layDelete == null) {
        break missingId;
      }

      id = R.id.progressPriority;
      // The progress bar is required like every other view; a layout without it cannot produce a
      // binding at all.
      ProgressBar progressPriority = ViewBindings.findChildViewById(rootView, id);
      if (progressPriority == null) {
        break missingId;
      }

      id = R.id.tvAssigDatelable;
      TextView tvAssigDatelable = ViewBindings.findChildViewById(rootView, id);
      if (tvAssigDatelable == null) {
        break missingId;
      }

      id = R.id.tvAssignDate;
      TextView tvAssignDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignDate == null) {
        break missingId;
      }

      id = R.id.tvAssignby;
      TextView tvAssignby = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignby == null) {
        break missingId;
      }

      id = R.id.tvAssigneeInitials;
      TextView tvAssigneeInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvAssigneeInitials == null) {
        break missingId;
      }

      id = R.id.tvCompetionReport;
      TextView tvCompetionReport = ViewBindings.findChildViewById(rootView, id);
      if (tvCompetionReport == null) {
        break missingId;
      }

      id = R.id.tvLableAssignby;
      TextView tvLableAssignby = ViewBindings.findChildViewById(rootView, id);
      if (tvLableAssignby == null) {
        break missingId;
      }

      id = R.id.tvPriviousdate;
      TextView tvPriviousdate = ViewBindings.findChildViewById(rootView, id);
      if (tvPriviousdate == null) {
        break missingId;
      }

      id = R.id.tvRefNumber;
      TextView tvRefNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRefNumber == null) {
        break missingId;
      }

      id = R.id.tvSerialNo;
      TextView tvSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNo == null) {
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
      // ExpandableTextView lookups depend on the layout declaring that exact type or a subclass at
      // this id.
      ExpandableTextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTask2;
      TextView tvTask2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask2 == null) {
        break missingId;
      }

      id = R.id.tvTite;
      ExpandableTextView tvTite = ViewBindings.findChildViewById(rootView, id);
      if (tvTite == null) {
        break missingId;
      }

      id = R.id.viewStatusDot;
      // Because the target type is View, this lookup can only fail by being absent, never by type.
      View viewStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusDot == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException. Argument order
      // must match the constructor's parameter list exactly, because many neighbours share the
      // TextView type and a swap would still compile.
      return new RowMtaskBinding((LinearLayout) rootView, btnAssignToOther, btnDelete, btnHistory,
          btnMessage, btnNotes, btnSendReport, btnSetShedule, cvAssignee, imgAttachment, imgImage,
          imgTeam, layDelete, progressPriority, tvAssigDatelable, tvAssignDate, tvAssignby,
          tvAssigneeInitials, tvCompetionReport, tvLableAssignby, tvPriviousdate, tvRefNumber,
          tvSerialNo, tvStatus, tvTargetDate, tvTargetDateLable, tvTargetTime, tvTask, tvTask2,
          tvTite, viewStatusDot);
    }
    // getResourceName gives package:type/entry, so a missing status view reads as
    // in.fensaro.teamtask:id/tvStatus in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding; callers see either all
    // thirty fields set or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
