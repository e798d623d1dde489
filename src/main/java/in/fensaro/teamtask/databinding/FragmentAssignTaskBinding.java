/*
 * Binds fragment_assign_task, whose LinearLayout root holds eleven named views: an
 * AutoCompleteTextView, two Buttons, five EditTexts, a LinearLayout, a RadioButton and a
 * SearchableSpinner. Either inflate overload passes the root to bind, which checks the views in
 * field order and constructs the binding only when all eleven are found. A missing view ends the
 * checks at once and produces a NullPointerException carrying its resource name, so later views
 * are never looked up.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import in.fensaro.teamtask.R;

public final class FragmentAssignTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autocomplete;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtAttachFile;

  @NonNull
  public final EditText edtCapturePhoto;

  @NonNull
  public final EditText edtTask;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final EditText edtTrgetDate;

  @NonNull
  public final LinearLayout layTagetDate;

  @NonNull
  public final RadioButton rdSkip;

  /**
   * Filled from the id sp_emp. The lookup's result is assigned as a SearchableSpinner, so the
   * layout must place that class under this id or bind throws ClassCastException.
   */
  @NonNull
  public final SearchableSpinner spEmp;

  /**
   * Private, with one parameter per field. bind supplies them in declaration order after
   * confirming each is non-null.
   */
  private FragmentAssignTaskBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autocomplete, @NonNull Button btnProceed,
      @NonNull Button btnSubmit, @NonNull EditText edtAttachFile,
      @NonNull EditText edtCapturePhoto, @NonNull EditText edtTask, @NonNull EditText edtTitle,
      @NonNull EditText edtTrgetDate, @NonNull LinearLayout layTagetDate,
      @NonNull RadioButton rdSkip, @NonNull SearchableSpinner spEmp) {
    this.rootView = rootView;
    this.autocomplete = autocomplete;
    this.btnProceed = btnProceed;
    this.btnSubmit = btnSubmit;
    this.edtAttachFile = edtAttachFile;
    this.edtCapturePhoto = edtCapturePhoto;
    this.edtTask = edtTask;
    this.edtTitle = edtTitle;
    this.edtTrgetDate = edtTrgetDate;
    this.layTagetDate = layTagetDate;
    this.rdSkip = rdSkip;
    this.spEmp = spEmp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from XML are not applied, since
    // there is no container to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build the root's LayoutParams here. Attaching is deferred to addView
    // so that root, not parent, reaches bind and its LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_assign_task, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignTaskBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.autocomplete;
      AutoCompleteTextView autocomplete = ViewBindings.findChildViewById(rootView, id);
      if (autocomplete == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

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

      id = R.id.edtTask;
      EditText edtTask = ViewBindings.findChildViewById(rootView, id);
      if (edtTask == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.edtTrgetDate;
      EditText edtTrgetDate = ViewBindings.findChildViewById(rootView, id);
      if (edtTrgetDate == null) {
        break missingId;
      }

      id = R.id.layTagetDate;
      LinearLayout layTagetDate = ViewBindings.findChildViewById(rootView, id);
      if (layTagetDate == null) {
        break missingId;
      }

      id = R.id.rdSkip;
      RadioButton rdSkip = ViewBindings.findChildViewById(rootView, id);
      if (rdSkip == null) {
        break missingId;
      }

      id = R.id.sp_emp;
      SearchableSpinner spEmp = ViewBindings.findChildViewById(rootView, id);
      if (spEmp == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the layout's top element
      // to be a LinearLayout.
      return new FragmentAssignTaskBinding((LinearLayout) rootView, autocomplete, btnProceed,
          btnSubmit, edtAttachFile, edtCapturePhoto, edtTask, edtTitle, edtTrgetDate, layTagetDate,
          rdSkip, spEmp);
    }
    // For example, if autocomplete and both buttons are present but edtAttachFile is not, id still
    // holds R.id.edtAttachFile and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
