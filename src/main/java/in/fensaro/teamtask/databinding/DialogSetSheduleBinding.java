/*
 * Binds the dialog_set_shedule layout, a RelativeLayout root holding four EditText fields, a
 * header LinearLayout and three TextViews. Both inflate overloads end in bind, which resolves the
 * eight views by id in field order. It constructs the binding only if none is missing, and
 * otherwise throws a NullPointerException naming the missing id. Callers read the views through
 * the public final fields and the root through getRoot.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class DialogSetSheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtAttachFile;

  @NonNull
  public final EditText edtCapturePhoto;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final EditText edthsheduleDate;

  @NonNull
  public final LinearLayout layHeder;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private and reached only from bind after all eight lookups succeeded, so every field is
   * non-null.
   */
  private DialogSetSheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtAttachFile, @NonNull EditText edtCapturePhoto,
      @NonNull EditText edtComment, @NonNull EditText edthsheduleDate,
      @NonNull LinearLayout layHeder, @NonNull TextView tvCancel, @NonNull TextView tvHeader,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edtAttachFile = edtAttachFile;
    this.edtCapturePhoto = edtCapturePhoto;
    this.edtComment = edtComment;
    this.edthsheduleDate = edthsheduleDate;
    this.layHeder = layHeder;
    this.tvCancel = tvCancel;
    this.tvHeader = tvHeader;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetSheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container to build LayoutParams from, so the root's layout
    // attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetSheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout root. Had it been
    // true, inflate would return parent and the RelativeLayout cast in bind would fail.
    View root = inflater.inflate(R.layout.dialog_set_shedule, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetSheduleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // findChildViewById searches only the descendants of rootView, so each id must belong to a
    // child view and never to the root itself.
    missingId: {
      id = R.id.edtAttachFile;
      EditText edtAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (edtAttachFile == null) {
        break missingId;
      }

      id = R.id.edtCapturePhoto;
      EditText edtCapturePhoto = ViewBindings.findChildViewById(rootView, id);
      if (edtCapturePhoto == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.edthsheduleDate;
      EditText edthsheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (edthsheduleDate == null) {
        break missingId;
      }

      id = R.id.layHeder;
      LinearLayout layHeder = ViewBindings.findChildViewById(rootView, id);
      if (layHeder == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout, the layout's top element. Any other type
      // fails with ClassCastException, and only after all eight lookups have passed.
      return new DialogSetSheduleBinding((RelativeLayout) rootView, edtAttachFile, edtCapturePhoto,
          edtComment, edthsheduleDate, layHeder, tvCancel, tvHeader, tvSubmit);
    }
    // getResourceName returns the package-qualified name. For example, if tvSubmit is the first
    // view missing, the message ends with in.fensaro.teamtask:id/tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
