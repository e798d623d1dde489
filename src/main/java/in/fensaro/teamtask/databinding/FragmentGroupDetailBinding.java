/*
 * Holds typed references to the views of the group detail layout, so callers reach each widget
 * without looking it up themselves. Either inflate overload loads the layout unattached and hands
 * the new tree to bind. bind looks up sixteen child views by id in a fixed order and stops at the
 * first one that is absent. Only when every lookup succeeds does bind call the private
 * constructor, so a returned binding has no null field; otherwise bind throws with the missing
 * view's resource name.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentGroupDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot, which returns it with its
   * ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddFromContacts;

  @NonNull
  public final Button btnAddMember;

  @NonNull
  public final Button btnAssignNewTask;

  @NonNull
  public final Button btnAssignedHistory;

  @NonNull
  public final Button btnManageSubscribers;

  @NonNull
  public final Button btnOpenWorkspace;

  @NonNull
  public final Button btnSetupService;

  @NonNull
  public final Button btnViewTeamTasks;

  /**
   * Only the reference is held; the binding sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvEmptyMembers;

  @NonNull
  public final TextView tvGroupOwner;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvGroupTypeBadge;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMembersHint;

  @NonNull
  public final TextView tvServiceMemberHint;

  /**
   * Private, so instances come from bind, which has already checked every argument for null.
   * Values are stored as given, and the argument order must match the call in bind because most
   * parameters share a type.
   */
  private FragmentGroupDetailBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAddFromContacts, @NonNull Button btnAddMember,
      @NonNull Button btnAssignNewTask, @NonNull Button btnAssignedHistory,
      @NonNull Button btnManageSubscribers, @NonNull Button btnOpenWorkspace,
      @NonNull Button btnSetupService, @NonNull Button btnViewTeamTasks,
      @NonNull RecyclerView rvMembers, @NonNull TextView tvEmptyMembers,
      @NonNull TextView tvGroupOwner, @NonNull TextView tvGroupTitle, @NonNull TextView tvGroupTypeBadge,
      @NonNull TextView tvMemberCount, @NonNull TextView tvMembersHint,
      @NonNull TextView tvServiceMemberHint) {
    this.rootView = rootView;
    this.btnAddFromContacts = btnAddFromContacts;
    this.btnAddMember = btnAddMember;
    this.btnAssignNewTask = btnAssignNewTask;
    this.btnAssignedHistory = btnAssignedHistory;
    this.btnManageSubscribers = btnManageSubscribers;
    this.btnOpenWorkspace = btnOpenWorkspace;
    this.btnSetupService = btnSetupService;
    this.btnViewTeamTasks = btnViewTeamTasks;
    this.rvMembers = rvMembers;
    this.tvEmptyMembers = tvEmptyMembers;
    this.tvGroupOwner = tvGroupOwner;
    this.tvGroupTitle = tvGroupTitle;
    this.tvGroupTypeBadge = tvGroupTypeBadge;
    this.tvMemberCount = tvMemberCount;
    this.tvMembersHint = tvMembersHint;
    this.tvServiceMemberHint = tvServiceMemberHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout's own root rather
    // than the parent; a given parent still supplies the root's layout parameters. Attaching is
    // done by hand afterwards, so bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break leaves this labelled block and falls through to the error path below; the return at
    // its end is the only exit on success.
    missingId: {
      id = R.id.btnAddFromContacts;
      Button btnAddFromContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFromContacts == null) {
        break missingId;
      }

      id = R.id.btnAddMember;
      Button btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.btnAssignNewTask;
      Button btnAssignNewTask = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignNewTask == null) {
        break missingId;
      }

      id = R.id.btnAssignedHistory;
      Button btnAssignedHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignedHistory == null) {
        break missingId;
      }

      id = R.id.btnManageSubscribers;
      Button btnManageSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (btnManageSubscribers == null) {
        break missingId;
      }

      id = R.id.btnOpenWorkspace;
      Button btnOpenWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWorkspace == null) {
        break missingId;
      }

      id = R.id.btnSetupService;
      Button btnSetupService = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupService == null) {
        break missingId;
      }

      id = R.id.btnViewTeamTasks;
      Button btnViewTeamTasks = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTeamTasks == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tvEmptyMembers;
      TextView tvEmptyMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMembers == null) {
        break missingId;
      }

      id = R.id.tvGroupOwner;
      TextView tvGroupOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupOwner == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupTypeBadge;
      TextView tvGroupTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTypeBadge == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvMembersHint;
      TextView tvMembersHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMembersHint == null) {
        break missingId;
      }

      id = R.id.tvServiceMemberHint;
      TextView tvServiceMemberHint = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceMemberHint == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView or a subclass; any other root throws
      // ClassCastException here even when all sixteen children were found.
      return new FragmentGroupDetailBinding((ScrollView) rootView, btnAddFromContacts, btnAddMember,
          btnAssignNewTask, btnAssignedHistory, btnManageSubscribers, btnOpenWorkspace,
          btnSetupService, btnViewTeamTasks, rvMembers, tvEmptyMembers, tvGroupOwner, tvGroupTitle,
          tvGroupTypeBadge, tvMemberCount, tvMembersHint, tvServiceMemberHint);
    }
    // Reached only through a break. The numeric id becomes its resource name so the message names
    // the missing view, and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
