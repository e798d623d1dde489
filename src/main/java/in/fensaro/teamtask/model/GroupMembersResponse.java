/*
 * Carries a status, a message and a list of GroupMember entries. getMembers returns null when no
 * list was sent.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class GroupMembersResponse {

    private String status;
    private String message;
    private List<GroupMember> members;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GroupMember> getMembers() {
        return members;
    }
}
