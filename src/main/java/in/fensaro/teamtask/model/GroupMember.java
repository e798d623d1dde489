/*
 * Plain holder filled by Gson, with userId mapped from the JSON key userID and the other fields
 * matched by name. Name, mobile and email can be set after parsing. The transient localPending
 * flag is skipped by Gson in both directions, so it is false on every parsed member.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

/**
 * One member of a group as api_list_group_members sends it, or a member kept on the device as
 * pending (localPending, never read from JSON).
 */
public class GroupMember {

    @SerializedName("userID")
    private String userId;
    private String fullName;
    private String mobile;
    private String email;
    private String role;
    private transient boolean localPending;

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * role has no setter; within this class it is set only by parsing.
     */
    public String getRole() {
        return role;
    }

    public boolean isLocalPending() {
        return localPending;
    }

    public void setLocalPending(boolean localPending) {
        this.localPending = localPending;
    }
}
