/*
 * Wraps one inflated row_assignedto_team layout: a LinearLayout root holding 25 required child
 * views, namely seven buttons, four image views, thirteen text views and one ExpandableTextView.
 * Callers either inflate the layout through one of the two inflate overloads or hand an already
 * inflated view to bind. Both paths end in bind, which resolves every child by ID once and passes
 * them all to the private constructor. The result exposes the children as final fields, so a
 * caller can set text, images and listeners without further lookups, and getRoot returns the row
 * view itself. A layout lacking any listed ID fails in bind with a NullPointerException rather
 * than yielding a partial binding.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.util.ExpandableTextView;

public final class RowAssignedtoTeamBinding implements ViewBinding {
  /**
   * The row's top-level view, kept private and exposed through getRoot. bind casts the passed view
   * to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven Button fields, like every field here, are set once in the constructor, are never
   * null once bind returns, and point at views inside rootView.
   */
  @NonNull
  public final Button btnAskReport;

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
  public final Button btnRemind;

  /**
   * bind assigns each found view to an ImageView local, so a view of another class under one of
   * these four IDs makes that assignment throw ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final ImageView imgAttachment;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final ImageView imgTeam;

  @NonNull
  public final TextView tvAssigDatelable;

  @NonNull
  public final TextView tvAssignDate;

  @NonNull
  public final TextView tvAssignby;

  @NonNull
  public final TextView tvAssignbyLable;

  @NonNull
  public final TextView tvCompetionReport;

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
   * Typed as the app's ExpandableTextView rather than a plain TextView, so the view under tvTask
   * in the layout must be that class for bind to succeed.
   */
  @NonNull
  public final ExpandableTextView tvTask;

  @NonNull
  public final TextView tvTite;

  /**
   * Private, so instances only come from bind, which has already found every argument. A view
   * added to the layout has to be threaded through the field list, this parameter list and the
   * constructor call at the end of bind together, in matching order.
   */
  private RowAssignedtoTeamBinding(@NonNull LinearLayout rootView, @NonNull Button btnAskReport,
      @NonNull Button btnAssignToOther, @NonNull Button btnDelete, @NonNull Button btnHistory,
      @NonNull Button btnMessage, @NonNull Button btnNotes, @NonNull Button btnRemind,
      @NonNull ImageView imgAttachment, @NonNull ImageView imgEdit, @NonNull ImageView imgImage,
      @NonNull ImageView imgTeam, @NonNull TextView tvAssigDatelable,
      @NonNull TextView tvAssignDate, @NonNull TextView tvAssignby,
      @NonNull TextView tvAssignbyLable, @NonNull TextView tvCompetionReport,
      @NonNull TextView tvPriviousdate, @NonNull TextView tvRefNumber, @NonNull TextView tvSerialNo,
      @NonNull TextView tvStatus, @NonNull TextView tvTargetDate,
      @NonNull TextView tvTargetDateLable, @NonNull TextView tvTargetTime,
      @NonNull ExpandableTextView tvTask, @NonNull TextView tvTite) {
    this.rootView = rootView;
    this.btnAskReport = btnAskReport;
    this.btnAssignToOther = btnAssignToOther;
    this.btnDelete = btnDelete;
    this.btnHistory = btnHistory;
    this.btnMessage = btnMessage;
    this.btnNotes = btnNotes;
    this.btnRemind = btnRemind;
    this.imgAttachment = imgAttachment;
    this.imgEdit = imgEdit;
    this.imgImage = imgImage;
    this.imgTeam = imgTeam;
    this.tvAssigDatelable = tvAssigDatelable;
    this.tvAssignDate = tvAssignDate;
    this.tvAssignby = tvAssignby;
    this.tvAssignbyLable = tvAssignbyLable;
    this.tvCompetionReport = tvCompetionReport;
    this.tvPriviousdate = tvPriviousdate;
    this.tvRefNumber = tvRefNumber;
    this.tvSerialNo = tvSerialNo;
    this.tvStatus = tvStatus;
    this.tvTargetDate = tvTargetDate;
    this.tvTargetDateLable = tvTargetDateLable;
    this.tvTargetTime = tvTargetTime;
    this.tvTask = tvTask;
    this.tvTite = tvTite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind. When inflate was called with
    // attachToParent true, it already sits inside that parent.
    return rootView;
  }

  @NonNull
  public static RowAssignedtoTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the row is inflated standalone: layout_ attributes on its
    // root have no parent to resolve against, and the caller must add the view to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssignedtoTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but always with attachToRoot false, so LayoutInflater returns the
    // row root itself rather than parent while still using parent to build its layout params.
    // Attaching, if asked, is done by hand; with attachToParent true the caller must pass a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.row_assignedto_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so a missing view is reported the same way whichever
    // entry point is used.
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout. It does no inflating itself and costs one ID
   * search per child.
   */
  @NonNull
  public static RowAssignedtoTeamBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still holding the failing ID. Success returns from inside the block, so the code after it
    // only runs on failure. Lookups stop at the first gap: if both imgEdit and tvTask were absent,
    // only imgEdit is reported because it is checked first.
    missingId: {
      id = R.id.btnAskReport;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and its result is cast to the local's declared type.
      Button btnAskReport = ViewBindings.findChildViewById(rootView, id);
      if (btnAskReport == null) {
        break missingId;
      }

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

      id = R.id.btnRemind;
      Button btnRemind = ViewBindings.findChildViewById(rootView, id);
      if (btnRemind == null) {
        break missingId;
      }

      id = R.id.imgAttachment;
      ImageView imgAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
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

      id = R.id.tvAssignbyLable;
      TextView tvAssignbyLable = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignbyLable == null) {
        break missingId;
      }

      id = R.id.tvCompetionReport;
      TextView tvCompetionReport = ViewBindings.findChildViewById(rootView, id);
      if (tvCompetionReport == null) {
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
      // Same lookup, but the target type is ExpandableTextView, so a plain TextView under
      // R.id.tvTask would fail the cast here.
      ExpandableTextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTite;
      TextView tvTite = ViewBindings.findChildViewById(rootView, id);
      if (tvTite == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast throws ClassCastException if rootView
      // is some other kind of view.
      return new RowAssignedtoTeamBinding((LinearLayout) rootView, btnAskReport, btnAssignToOther,
          btnDelete, btnHistory, btnMessage, btnNotes, btnRemind, imgAttachment, imgEdit, imgImage,
          imgTeam, tvAssigDatelable, tvAssignDate, tvAssignby, tvAssignbyLable, tvCompetionReport,
          tvPriviousdate, tvRefNumber, tvSerialNo, tvStatus, tvTargetDate, tvTargetDateLable,
          tvTargetTime, tvTask, tvTite);
    }
    // getResourceName gives the full package:type/entry name, so the message names the ID as
    // written in the layout rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries no cause and is raised before any binding object is created, so
    // callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
