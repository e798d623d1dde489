/*
 * Describes one subscriber as read by Gson, with snake_case keys mapped onto fields. routeOrder
 * and ratePerUnit are strings, so ordering or pricing needs parsing first.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

public class ServiceSubscriber {
    @SerializedName("subscriber_id")
    private String subscriberId;
    @SerializedName("display_name")
    private String displayName;
    private String mobile;
    @SerializedName("address_note")
    private String addressNote;
    @SerializedName("route_order")
    private String routeOrder;
    @SerializedName("rate_per_unit")
    private String ratePerUnit;
    private String status;
    /**
     * The JSON key here is userID, unlike the snake_case keys on the other fields.
     */
    @SerializedName("userID")
    private String userId;

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public String getRouteOrder() {
        return routeOrder;
    }

    public String getRatePerUnit() {
        return ratePerUnit;
    }

    public String getAddressNote() {
        return addressNote;
    }

    /**
     * True only for a non-null status equal to pending in any letter case, so PENDING matches and
     * a missing status gives false.
     */
    public boolean isPending() {
        return status != null && status.equalsIgnoreCase("pending");
    }
}
