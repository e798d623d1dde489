/*
 * Models a dashboard summary made of a status and message, task-count blocks for tasks received
 * and tasks given, and a groups block. The getters for nested blocks and lists return new empty
 * objects instead of null, so a chain such as getGroups().getOwned().size() needs no null checks.
 * These empty objects are made fresh on each call and are never stored back. Field names match the
 * snake_case JSON keys, either directly or through @SerializedName.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DashboardSummaryResponse {

    private String status;
    private String message;
    private TaskSummary tasks_received;
    private TaskSummary tasks_given;
    private GroupsBlock groups;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TaskSummary getTasksReceived() {
        // A missing block yields a TaskSummary whose counts are all 0.
        return tasks_received != null ? tasks_received : new TaskSummary();
    }

    public TaskSummary getTasksGiven() {
        return tasks_given != null ? tasks_given : new TaskSummary();
    }

    public GroupsBlock getGroups() {
        return groups != null ? groups : new GroupsBlock();
    }

    /**
     * Holds counts for each task state. total is read as sent and is not computed from the other
     * fields.
     */
    public static class TaskSummary {
        private int total;
        private int completed;

        @SerializedName("in_progress")
        private int inProgress;

        private int pending;

        @SerializedName("not_started")
        private int notStarted;

        private int overdue;

        public int getTotal() {
            return total;
        }

        public int getCompleted() {
            return completed;
        }

        public int getPending() {
            return pending;
        }

        public int getInProgress() {
            return inProgress;
        }

        public int getNotStarted() {
            return notStarted;
        }

        public int getOverdue() {
            return overdue;
        }
    }

    /**
     * The three counts come from the response and are not derived from the sizes of the owned and
     * joined lists.
     */
    public static class GroupsBlock {
        @SerializedName("owned_count")
        private int ownedCount;

        @SerializedName("joined_count")
        private int joinedCount;

        @SerializedName("total_count")
        private int totalCount;

        private List<GroupSummary> owned;
        private List<GroupSummary> joined;

        public int getOwnedCount() {
            return ownedCount;
        }

        public int getJoinedCount() {
            return joinedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<GroupSummary> getOwned() {
            return owned != null ? owned : new ArrayList<>();
        }

        public List<GroupSummary> getJoined() {
            return joined != null ? joined : new ArrayList<>();
        }
    }

    /**
     * member_count is kept as a String, so callers must parse it if they need a number.
     */
    public static class GroupSummary {
        @SerializedName("group_id")
        private String groupId;
        private String name;

        @SerializedName("member_count")
        private String memberCount;

        @SerializedName("owner_name")
        private String ownerName;

        private String role;
        private List<GroupMember> members;

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public String getRole() {
            return role;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public List<GroupMember> getMembers() {
            return members != null ? members : new ArrayList<>();
        }
    }
}
