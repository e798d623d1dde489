/*
 * Holds a status and message, the owned and joined group lists, and one group's id and name at top
 * level.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupListResponse {

    private String status;
    private String message;
    
    @SerializedName("group_id")
    private String groupId;
    private String name;
    
    private List<GroupItem> owned;
    private List<GroupItem> joined;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Both list getters return null when the key is missing, unlike the dashboard groups block,
     * which substitutes empty lists.
     */
    public List<GroupItem> getOwned() {
        return owned ;
    }

    public List<GroupItem> getJoined() {
        return joined;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
