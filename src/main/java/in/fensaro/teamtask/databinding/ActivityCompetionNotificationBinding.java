/*
 * Gives typed access to the seventeen required views of the activity_competion_notification
 * layout: six buttons, three images, seven text views and one ExpandableTextView. The inflate
 * overloads build the tree from that layout and then delegate to bind, which callers can also use
 * on a root they inflated themselves. bind resolves every child by id before it builds the object,
 * so the fields are set once through the private constructor and are never null afterwards. If any
 * child is absent, no binding is returned and a NullPointerException names the first id that is
 * missing.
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

public final class ActivityCompetionNotificationBinding implements ViewBinding {
  /**
   * Holds the layout root, which getRoot returns as a LinearLayout; bind casts the incoming root
   * to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAssignToOther;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final Button btnSendReport;

  @NonNull
  public final Button btnSetShedule;

  @NonNull
  public final ImageView imgAttachment;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final ImageView imgTeam;

  @NonNull
  public final TextView tvAssignby;

  @NonNull
  public final TextView tvCompetionReport;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTargetDate;

  @NonNull
  public final TextView tvTargetDateLable;

  @NonNull
  public final TextView tvTargetTime;

  /**
   * Unlike the other text fields, this one is typed as the app's own ExpandableTextView, so the
   * view in the layout with this id must be of that class.
   */
  @NonNull
  public final ExpandableTextView tvTask;

  @NonNull
  public final TextView tvTite;

  /**
   * Private, so that a binding can only come from bind, after every lookup has succeeded; the
   * arguments arrive in the same order in which bind resolves them.
   */
  private ActivityCompetionNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAssignToOther, @NonNull Button btnDelete, @NonNull Button btnHistory,
      @NonNull Button btnMessage, @NonNull Button btnSendReport, @NonNull Button btnSetShedule,
      @NonNull ImageView imgAttachment, @NonNull ImageView imgImage, @NonNull ImageView imgTeam,
      @NonNull TextView tvAssignby, @NonNull TextView tvCompetionReport, @NonNull TextView tvStatus,
      @NonNull TextView tvTargetDate, @NonNull TextView tvTargetDateLable,
      @NonNull TextView tvTargetTime, @NonNull ExpandableTextView tvTask,
      @NonNull TextView tvTite) {
    this.rootView = rootView;
    this.btnAssignToOther = btnAssignToOther;
    this.btnDelete = btnDelete;
    this.btnHistory = btnHistory;
    this.btnMessage = btnMessage;
    this.btnSendReport = btnSendReport;
    this.btnSetShedule = btnSetShedule;
    this.imgAttachment = imgAttachment;
    this.imgImage = imgImage;
    this.imgTeam = imgTeam;
    this.tvAssignby = tvAssignby;
    this.tvCompetionReport = tvCompetionReport;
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
    return rootView;
  }

  @NonNull
  public static ActivityCompetionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompetionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the layout's root, not the parent;
    // attaching, if wanted, happens on the next lines, after the parent has provided layout
    // params.
    View root = inflater.inflate(R.layout.activity_competion_notification, parent, false);
    // A true flag with a null parent fails on the addView call, so a non-null parent is a
    // precondition whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompetionNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block: any failed lookup jumps past the return to the throw below, with id left at
    // the id it was looking for. Because the lookups follow field order, if btnHistory and imgTeam
    // were both missing, only btnHistory would be named.
    missingId: {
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

      id = R.id.tvAssignby;
      TextView tvAssignby = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignby == null) {
        break missingId;
      }

      id = R.id.tvCompetionReport;
      TextView tvCompetionReport = ViewBindings.findChildViewById(rootView, id);
      if (tvCompetionReport == null) {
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
      // The declared type is taken from the variable, so a view with this id that is not an
      // ExpandableTextView fails with ClassCastException rather than returning null.
      ExpandableTextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTite;
      TextView tvTite = ViewBindings.findChildViewById(rootView, id);
      if (tvTite == null) {
        break missingId;
      }

      // This line is reached only when all seventeen lookups are non-null. The cast requires the
      // root to be a LinearLayout.
      return new ActivityCompetionNotificationBinding((LinearLayout) rootView, btnAssignToOther,
          btnDelete, btnHistory, btnMessage, btnSendReport, btnSetShedule, imgAttachment, imgImage,
          imgTeam, tvAssignby, tvCompetionReport, tvStatus, tvTargetDate, tvTargetDateLable,
          tvTargetTime, tvTask, tvTite);
    }
    // Converts the failing id to its resource name, so the message shows a readable name and not a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
