/*
 * Binds the views of the fragment_workspace_menu layout to typed fields, so callers can use them
 * without their own findViewById calls. Either inflate overload turns the layout into a view tree
 * and passes its root to bind. Callers that already hold an inflated tree can call bind directly.
 * bind looks up twenty-seven child ids in a fixed order and calls the private constructor only
 * when every one is found. The binding keeps the RelativeLayout root and one final reference per
 * child view, and holds nothing else.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentWorkspaceMenuBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private, so callers reach it only through getRoot, which returns
   * it typed as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and every public field below is assigned once in the constructor. bind builds an instance
   * only after each lookup returned non-null, so none of them is null on a returned binding.
   */
  @NonNull
  public final TextView btnAllGroups;

  @NonNull
  public final TextView btnCreateGroup;

  /**
   * The only Button among the fields; the rest are TextView or LinearLayout. bind assigns each
   * lookup result to a variable of the matching type, so a view of another type under this id
   * fails with ClassCastException inside bind.
   */
  @NonNull
  public final Button btnEnableDailyService;

  @NonNull
  public final TextView btnManageGroup;

  @NonNull
  public final LinearLayout layArchive;

  @NonNull
  public final LinearLayout layAssignTask;

  @NonNull
  public final LinearLayout layAssignToTeam;

  @NonNull
  public final LinearLayout layCheckShedule;

  @NonNull
  public final LinearLayout layDashboardSummary;

  @NonNull
  public final LinearLayout layGroupLinks;

  @NonNull
  public final LinearLayout layMyTask;

  @NonNull
  public final LinearLayout layServiceMyAccount;

  @NonNull
  public final LinearLayout layServiceReports;

  @NonNull
  public final LinearLayout layServiceSection;

  @NonNull
  public final LinearLayout layServiceSubscribers;

  @NonNull
  public final LinearLayout layTaskSection;

  @NonNull
  public final LinearLayout layTodayLog;

  @NonNull
  public final LinearLayout layWorkspaceHeader;

  @NonNull
  public final TextView tvDashboardGroupsDetail;

  @NonNull
  public final TextView tvServiceSectionLabel;

  @NonNull
  public final TextView tvStatGiven;

  @NonNull
  public final TextView tvStatGroupSplit;

  @NonNull
  public final TextView tvStatGroups;

  @NonNull
  public final TextView tvStatReceived;

  @NonNull
  public final TextView tvTaskSectionLabel;

  @NonNull
  public final TextView tvWorkspaceHint;

  @NonNull
  public final TextView tvWorkspaceTitle;

  /**
   * Private, so an instance comes only from bind, which has already checked every argument for
   * null. Arguments follow the same order as the fields and the lookups. Most arguments share a
   * type, so two swapped arguments would still compile but bind each field to the wrong view.
   */
  private FragmentWorkspaceMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAllGroups, @NonNull TextView btnCreateGroup,
      @NonNull Button btnEnableDailyService, @NonNull TextView btnManageGroup,
      @NonNull LinearLayout layArchive, @NonNull LinearLayout layAssignTask,
      @NonNull LinearLayout layAssignToTeam, @NonNull LinearLayout layCheckShedule,
      @NonNull LinearLayout layDashboardSummary, @NonNull LinearLayout layGroupLinks,
      @NonNull LinearLayout layMyTask, @NonNull LinearLayout layServiceMyAccount,
      @NonNull LinearLayout layServiceReports, @NonNull LinearLayout layServiceSection,
      @NonNull LinearLayout layServiceSubscribers, @NonNull LinearLayout layTaskSection,
      @NonNull LinearLayout layTodayLog, @NonNull LinearLayout layWorkspaceHeader,
      @NonNull TextView tvDashboardGroupsDetail, @NonNull TextView tvServiceSectionLabel,
      @NonNull TextView tvStatGiven, @NonNull TextView tvStatGroupSplit,
      @NonNull TextView tvStatGroups, @NonNull TextView tvStatReceived,
      @NonNull TextView tvTaskSectionLabel, @NonNull TextView tvWorkspaceHint,
      @NonNull TextView tvWorkspaceTitle) {
    this.rootView = rootView;
    this.btnAllGroups = btnAllGroups;
    this.btnCreateGroup = btnCreateGroup;
    this.btnEnableDailyService = btnEnableDailyService;
    this.btnManageGroup = btnManageGroup;
    this.layArchive = layArchive;
    this.layAssignTask = layAssignTask;
    this.layAssignToTeam = layAssignToTeam;
    this.layCheckShedule = layCheckShedule;
    this.layDashboardSummary = layDashboardSummary;
    this.layGroupLinks = layGroupLinks;
    this.layMyTask = layMyTask;
    this.layServiceMyAccount = layServiceMyAccount;
    this.layServiceReports = layServiceReports;
    this.layServiceSection = layServiceSection;
    this.layServiceSubscribers = layServiceSubscribers;
    this.layTaskSection = layTaskSection;
    this.layTodayLog = layTodayLog;
    this.layWorkspaceHeader = layWorkspaceHeader;
    this.tvDashboardGroupsDetail = tvDashboardGroupsDetail;
    this.tvServiceSectionLabel = tvServiceSectionLabel;
    this.tvStatGiven = tvStatGiven;
    this.tvStatGroupSplit = tvStatGroupSplit;
    this.tvStatGroups = tvStatGroups;
    this.tvStatReceived = tvStatReceived;
    this.tvTaskSectionLabel = tvTaskSectionLabel;
    this.tvWorkspaceHint = tvWorkspaceHint;
    this.tvWorkspaceTitle = tvWorkspaceTitle;
  }

  /**
   * Returns the same view that bind received, whether or not it has been attached to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root element produce no
   * LayoutParams. The caller must attach the returned root itself, for example through
   * setContentView or addView.
   */
  @NonNull
  public static FragmentWorkspaceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when the root's layout_ attributes must be resolved against a container.
   * When attachToParent is true, parent must not be null, because addView is called on it with no
   * check.
   */
  @NonNull
  public static FragmentWorkspaceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, and bind
    // needs that root. parent still shapes the root's LayoutParams, and the next step does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_workspace_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that contains the required ids, not only one built by inflate. It throws
   * NullPointerException naming the first missing id. It throws ClassCastException if rootView is
   * not a RelativeLayout or if a found view has another type.
   */
  @NonNull
  public static FragmentWorkspaceMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks out of this block as soon as one returns null, and the remaining lookups
    // are skipped. Every step sets id before its lookup, so after a break id holds the id that
    // failed. If btnAllGroups is found but btnCreateGroup is not, the second step breaks with id
    // equal to R.id.btnCreateGroup, and no later view is searched.
    missingId: {
      id = R.id.btnAllGroups;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, so an id placed on the root element is not found here.
      TextView btnAllGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnAllGroups == null) {
        break missingId;
      }

      id = R.id.btnCreateGroup;
      TextView btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.btnEnableDailyService;
      Button btnEnableDailyService = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableDailyService == null) {
        break missingId;
      }

      id = R.id.btnManageGroup;
      TextView btnManageGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnManageGroup == null) {
        break missingId;
      }

      id = R.id.layArchive;
      LinearLayout layArchive = ViewBindings.findChildViewById(rootView, id);
      if (layArchive == null) {
        break missingId;
      }

      id = R.id.layAssignTask;
      LinearLayout layAssignTask = ViewBindings.findChildViewById(rootView, id);
      if (layAssignTask == null) {
        break missingId;
      }

      id = R.id.layAssignToTeam;
      LinearLayout layAssignToTeam = ViewBindings.findChildViewById(rootView, id);
      if (layAssignToTeam == null) {
        break missingId;
      }

      id = R.id.layCheckShedule;
      LinearLayout layCheckShedule = ViewBindings.findChildViewById(rootView, id);
      if (layCheckShedule == null) {
        break missingId;
      }

      id = R.id.layDashboardSummary;
      LinearLayout layDashboardSummary = ViewBindings.findChildViewById(rootView, id);
      if (layDashboardSummary == null) {
        break missingId;
      }

      id = R.id.layGroupLinks;
      LinearLayout layGroupLinks = ViewBindings.findChildViewById(rootView, id);
      if (layGroupLinks == null) {
        break missingId;
      }

      id = R.id.layMyTask;
      LinearLayout layMyTask = ViewBindings.findChildViewById(rootView, id);
      if (layMyTask == null) {
        break missingId;
      }

      id = R.id.layServiceMyAccount;
      LinearLayout layServiceMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (layServiceMyAccount == null) {
        break missingId;
      }

      id = R.id.layServiceReports;
      LinearLayout layServiceReports = ViewBindings.findChildViewById(rootView, id);
      if (layServiceReports == null) {
        break missingId;
      }

      id = R.id.layServiceSection;
      LinearLayout layServiceSection = ViewBindings.findChildViewById(rootView, id);
      if (layServiceSection == null) {
        break missingId;
      }

      id = R.id.layServiceSubscribers;
      LinearLayout layServiceSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (layServiceSubscribers == null) {
        break missingId;
      }

      id = R.id.layTaskSection;
      LinearLayout layTaskSection = ViewBindings.findChildViewById(rootView, id);
      if (layTaskSection == null) {
        break missingId;
      }

      id = R.id.layTodayLog;
      LinearLayout layTodayLog = ViewBindings.findChildViewById(rootView, id);
      if (layTodayLog == null) {
        break missingId;
      }

      id = R.id.layWorkspaceHeader;
      LinearLayout layWorkspaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (layWorkspaceHeader == null) {
        break missingId;
      }

      id = R.id.tvDashboardGroupsDetail;
      TextView tvDashboardGroupsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardGroupsDetail == null) {
        break missingId;
      }

      id = R.id.tvServiceSectionLabel;
      TextView tvServiceSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceSectionLabel == null) {
        break missingId;
      }

      id = R.id.tvStatGiven;
      TextView tvStatGiven = ViewBindings.findChildViewById(rootView, id);
      if (tvStatGiven == null) {
        break missingId;
      }

      id = R.id.tvStatGroupSplit;
      TextView tvStatGroupSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvStatGroupSplit == null) {
        break missingId;
      }

      id = R.id.tvStatGroups;
      TextView tvStatGroups = ViewBindings.findChildViewById(rootView, id);
      if (tvStatGroups == null) {
        break missingId;
      }

      id = R.id.tvStatReceived;
      TextView tvStatReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvStatReceived == null) {
        break missingId;
      }

      id = R.id.tvTaskSectionLabel;
      TextView tvTaskSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSectionLabel == null) {
        break missingId;
      }

      id = R.id.tvWorkspaceHint;
      TextView tvWorkspaceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspaceHint == null) {
        break missingId;
      }

      id = R.id.tvWorkspaceTitle;
      TextView tvWorkspaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspaceTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. The cast requires the layout's root
      // element to be a RelativeLayout.
      return new FragmentWorkspaceMenuBinding((RelativeLayout) rootView, btnAllGroups, btnCreateGroup,
          btnEnableDailyService, btnManageGroup, layArchive, layAssignTask, layAssignToTeam,
          layCheckShedule, layDashboardSummary, layGroupLinks, layMyTask, layServiceMyAccount,
          layServiceReports, layServiceSection, layServiceSubscribers, layTaskSection, layTodayLog,
          layWorkspaceHeader, tvDashboardGroupsDetail, tvServiceSectionLabel, tvStatGiven,
          tvStatGroupSplit, tvStatGroups, tvStatReceived, tvTaskSectionLabel, tvWorkspaceHint,
          tvWorkspaceTitle);
    }
    // Turns the numeric id into its resource name, e.g. "in.fensaro.teamtask:id/layTodayLog", so
    // the message names the view. getResourceName throws Resources.NotFoundException if the id has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException because a required view came back null. The
    // message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
