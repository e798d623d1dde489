/*
 * Binds activity_schedule_notification: a list and a title under a LinearLayout root. It uses the
 * id names task_recycler and tvTite, which activity_note_pad also uses. Each binding searches only
 * under its own root, so the shared ids do not mix views between layouts.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class ActivityScheduleNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.task_recycler.
   */
  @NonNull
  public final RecyclerView taskRecycler;

  @NonNull
  public final TextView tvTite;

  private ActivityScheduleNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView taskRecycler, @NonNull TextView tvTite) {
    this.rootView = rootView;
    this.taskRecycler = taskRecycler;
    this.tvTite = tvTite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the add is explicit and conditional.
    View root = inflater.inflate(R.layout.activity_schedule_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // task_recycler is searched before tvTite, so it is reported first when both are absent.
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityScheduleNotificationBinding((LinearLayout) rootView, taskRecycler, tvTite);
    }
    // id still holds the failing lookup's id when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
