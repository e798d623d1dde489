/*
 * Describes one group as strings: id, name, member count, owner name, role, mode, service type and
 * default unit.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

public class GroupItem {

    @SerializedName("group_id")
    private String groupId;

    private String name;

    @SerializedName("member_count")
    private String memberCount;

    @SerializedName("owner_name")
    private String ownerName;

    private String role;

    /**
     * Each of these last three fields accepts a snake_case key, a camelCase key or a short key.
     * For example, group_mode, groupMode and mode all fill groupMode.
     */
    @SerializedName(value = "group_mode", alternate = {"groupMode", "mode"})
    private String groupMode;

    @SerializedName(value = "service_type", alternate = {"serviceType", "type"})
    private String serviceType;

    @SerializedName(value = "default_unit", alternate = {"defaultUnit", "unit"})
    private String defaultUnit;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    /**
     * Kept as a String, like memberCount in the dashboard group summary.
     */
    public String getMemberCount() {
        return memberCount;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getRole() {
        return role;
    }

    public String getGroupMode() {
        return groupMode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getDefaultUnit() {
        return defaultUnit;
    }
}
