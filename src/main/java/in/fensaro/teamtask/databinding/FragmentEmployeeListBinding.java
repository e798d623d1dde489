/*
 * Gives final references to a submit Button, a search AppCompatEditText and a RecyclerView from
 * R.layout.fragment_employee_list, rooted at a RelativeLayout. inflate inflates without attaching,
 * adds the root to parent itself only when asked, and hands the tree to bind. bind finds the three
 * views by id in turn and throws a NullPointerException naming the first absent one, so a returned
 * binding has every field set.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentEmployeeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatEditText edtSearchName;

  @NonNull
  public final RecyclerView taskRecycler;

  private FragmentEmployeeListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull AppCompatEditText edtSearchName,
      @NonNull RecyclerView taskRecycler) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtSearchName = edtSearchName;
    this.taskRecycler = taskRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout parameters; the addView below needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_employee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in the order btnSubmit, edtSearchName, task_recycler; if only edtSearchName
      // is missing, id stays R.id.edtSearchName at the break.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtSearchName;
      AppCompatEditText edtSearchName = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchName == null) {
        break missingId;
      }

      id = R.id.task_recycler;
      RecyclerView taskRecycler = ViewBindings.findChildViewById(rootView, id);
      if (taskRecycler == null) {
        break missingId;
      }

      // Casts the root, so bind on a tree whose root is not a RelativeLayout throws
      // ClassCastException.
      return new FragmentEmployeeListBinding((RelativeLayout) rootView, btnSubmit, edtSearchName,
          taskRecycler);
    }
    // Reached only by a break, with id set to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
