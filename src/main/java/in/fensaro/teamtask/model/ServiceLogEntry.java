/*
 * Holds one service log record that Gson fills from JSON by setting the private fields directly.
 * The @SerializedName annotations map snake_case keys such as log_id and delivery_slot onto the
 * camelCase fields, while quantity, unit, amount and remarks use their own names as keys.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

public class ServiceLogEntry {
    @SerializedName("log_id")
    private String logId;
    @SerializedName("subscriber_id")
    private String subscriberId;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("log_date")
    private String logDate;
    @SerializedName("delivery_slot")
    private String deliverySlot;
    /**
     * Quantity and amount are kept as strings, so callers must parse them before any arithmetic.
     */
    private String quantity;
    private String unit;
    private String amount;
    private String remarks;

    public String getLogId() {
        return logId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLogDate() {
        return logDate;
    }

    public String getDeliverySlot() {
        return deliverySlot;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }
}
