/*
 * Carries a subscription status response from Gson: the plan state, trial end, group usage against
 * limits, and whether another group may be created.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionStatus {
    private String status;
    private String message;
    @SerializedName("subscription_status")
    private String subscriptionStatus;
    @SerializedName("trial_end")
    private String trialEnd;
    /**
     * Missing numeric or boolean keys leave the primitive defaults of 0 and false, so an absent
     * can_create_group reads as not allowed and an absent groups_limit reads as 0.
     */
    @SerializedName("groups_used")
    private int groupsUsed;
    @SerializedName("groups_limit")
    private int groupsLimit;
    @SerializedName("members_limit_per_group")
    private int membersLimitPerGroup;
    @SerializedName("can_create_group")
    private boolean canCreateGroup;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getTrialEnd() {
        return trialEnd;
    }

    public int getGroupsUsed() {
        return groupsUsed;
    }

    public int getGroupsLimit() {
        return groupsLimit;
    }

    public int getMembersLimitPerGroup() {
        return membersLimitPerGroup;
    }

    /**
     * The getter name is the is-prefix joined to the field name canCreateGroup.
     */
    public boolean isCanCreateGroup() {
        return canCreateGroup;
    }
}
