/*
 * Binds the task list layout into eleven typed fields: two buttons, three AppCompatEditText
 * inputs, two LinearLayout containers, a Spinner, a RecyclerView and two text views. Either
 * inflate overload loads the layout unattached and hands the tree to bind, which finds each child
 * by id in declaration order and stops at the first absent one. A binding is built only once all
 * eleven views are found, so every public field is non-null; otherwise bind throws with the
 * missing view's resource name.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentMyTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTeamAssign;

  @NonNull
  public final Button btnTeamMenu;

  @NonNull
  public final AppCompatEditText edtRefNumb;

  @NonNull
  public final AppCompatEditText edtSearTitle;

  @NonNull
  public final AppCompatEditText edtSearchTask;

  @NonNull
  public final LinearLayout layTeamHubActions;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RecyclerView taskRecycler;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvTite;

  /**
   * Takes arguments in the same order as bind passes them. Several share a type (three
   * AppCompatEditText, two Buttons, two LinearLayouts, two TextViews), so reordering parameters
   * here without matching bind would silently swap fields instead of failing to compile.
   */
  private FragmentMyTaskBinding(@NonNull LinearLayout rootView, @NonNull Button btnTeamAssign,
      @NonNull Button btnTeamMenu, @NonNull AppCompatEditText edtRefNumb,
      @NonNull AppCompatEditText edtSearTitle, @NonNull AppCompatEditText edtSearchTask,
      @NonNull LinearLayout layTeamHubActions, @NonNull LinearLayout layoutEmptyState,
      @NonNull Spinner spinner, @NonNull RecyclerView taskRecycler,
      @NonNull TextView tvEmptySubtitle, @NonNull TextView tvTite) {
    this.rootView = rootView;
    this.btnTeamAssign = btnTeamAssign;
    this.btnTeamMenu = btnTeamMenu;
    this.edtRefNumb = edtRefNumb;
    this.edtSearTitle = edtSearTitle;
    this.edtSearchTask = edtSearchTask;
    this.layTeamHubActions = layTeamHubActions;
    this.layoutEmptyState = layoutEmptyState;
    this.spinner = spinner;
    this.taskRecycler = taskRecycler;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvTite = tvTite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root rather than the
    // parent; attaching happens through addView only on request.
    View root = inflater.inflate(R.layout.fragment_my_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if no Spinner existed under R.id.spinner, the seven earlier lookups succeed and
    // id stays at R.id.spinner. The break then skips the return, and the list, subtitle and title
    // are never looked up.
    missingId: {
      id = R.id.btnTeamAssign;
      Button btnTeamAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamAssign == null) {
        break missingId;
      }

      id = R.id.btnTeamMenu;
      Button btnTeamMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamMenu == null) {
        break missingId;
      }

      id = R.id.edtRefNumb;
      // The view under this id must be an AppCompatEditText or a subclass; any other view type
      // throws ClassCastException at this assignment instead of taking the missing-view path.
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

      id = R.id.layTeamHubActions;
      LinearLayout layTeamHubActions = ViewBindings.findChildViewById(rootView, id);
      if (layTeamHubActions == null) {
        break missingId;
      }

      id = R.id.layoutEmptyState;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The id here, task_recycler, differs from the field name taskRecycler, so a failure reports
      // task_recycler, and renaming the field does not change which view is found.
      id = R.id.task_recycler;
      RecyclerView taskRecycler = ViewBindings.findChildViewById(rootView, id);
      if (taskRecycler == null) {
        break missingId;
      }

      id = R.id.tvEmptySubtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvTite;
      TextView tvTite = ViewBindings.findChildViewById(rootView, id);
      if (tvTite == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMyTaskBinding((LinearLayout) rootView, btnTeamAssign, btnTeamMenu,
          edtRefNumb, edtSearTitle, edtSearchTask, layTeamHubActions, layoutEmptyState, spinner,
          taskRecycler, tvEmptySubtitle, tvTite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
