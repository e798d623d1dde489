/*
 * Binds fragment_asignto_team, a LinearLayout root holding three AppCompatEditText fields, a
 * SearchableSpinner, a plain Spinner, a RecyclerView and two TextViews. Both inflate paths end in
 * bind, which resolves these eight views by id one after another and constructs the binding only
 * when all are present. The first missing id stops the search and is reported in a
 * NullPointerException. Ids written in snake case, such as sp_emp and task_recycler, are exposed
 * under camel-case field names.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import in.fensaro.teamtask.R;

public final class FragmentAsigntoTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edtRefNumb;

  @NonNull
  public final AppCompatEditText edtSearTitle;

  @NonNull
  public final AppCompatEditText edtSearchTask;

  /**
   * bind assigns the sp_emp lookup to a SearchableSpinner variable, and the generic lookup is cast
   * at that assignment. A view of another class under this id therefore throws ClassCastException
   * inside bind.
   */
  @NonNull
  public final SearchableSpinner spEmp;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RecyclerView taskRecycler;

  /**
   * tvTite and tvTitle are separate views with separate ids, and both must exist in the layout.
   */
  @NonNull
  public final TextView tvTite;

  @NonNull
  public final TextView tvTitle;

  private FragmentAsigntoTeamBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edtRefNumb, @NonNull AppCompatEditText edtSearTitle,
      @NonNull AppCompatEditText edtSearchTask, @NonNull SearchableSpinner spEmp,
      @NonNull Spinner spinner, @NonNull RecyclerView taskRecycler, @NonNull TextView tvTite,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edtRefNumb = edtRefNumb;
    this.edtSearTitle = edtSearTitle;
    this.edtSearchTask = edtSearchTask;
    this.spEmp = spEmp;
    this.spinner = spinner;
    this.taskRecycler = taskRecycler;
    this.tvTite = tvTite;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsigntoTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsigntoTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView rather than inflate, so the returned view is the layout
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_asignto_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsigntoTeamBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edtRefNumb;
      AppCompatEditText edtRefNumb = ViewBindings.findChildViewById(rootView, id);
      if (edtRefNumb == null) {
        break missingId;
      }

      id = R.id.edtSearTitle;
      AppCompatEditText edtSearTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtSearTitle == null) {
        break missingId;
      }

      id = R.id.edtSearchTask;
      AppCompatEditText edtSearchTask = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchTask == null) {
        break missingId;
      }

      id = R.id.sp_emp;
      SearchableSpinner spEmp = ViewBindings.findChildViewById(rootView, id);
      if (spEmp == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.task_recycler;
      RecyclerView taskRecycler = ViewBindings.findChildViewById(rootView, id);
      if (taskRecycler == null) {
        break missingId;
      }

      id = R.id.tvTite;
      TextView tvTite = ViewBindings.findChildViewById(rootView, id);
      if (tvTite == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentAsigntoTeamBinding((LinearLayout) rootView, edtRefNumb, edtSearTitle,
          edtSearchTask, spEmp, spinner, taskRecycler, tvTite, tvTitle);
    }
    // Every break follows a failed lookup, so id names that view. For example, if edtSearchTask is
    // the first absent view, the message ends with id/edtSearchTask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
