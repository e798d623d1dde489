/*
 * Models a report response parsed by Gson: a status and message, one overall Summary of totals,
 * and a by_subscriber list with one BySubscriber row per subscriber. Both nested classes are
 * static, so Gson can create them without an outer instance.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceReportResponse {
    private String status;
    private String message;
    private Summary summary;
    @SerializedName("by_subscriber")
    private List<BySubscriber> bySubscriber;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Summary getSummary() {
        return summary;
    }

    public List<BySubscriber> getBySubscriber() {
        return bySubscriber;
    }

    /**
     * Overall totals arrive as strings and need parsing before use; unit is given only here, not
     * on the per-subscriber rows.
     */
    public static class Summary {
        @SerializedName("total_quantity")
        private String totalQuantity;
        private String unit;
        @SerializedName("total_amount")
        private String totalAmount;

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public String getUnit() {
            return unit;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }

    /**
     * Per-subscriber totals, keyed by subscriber_id and display_name, the same JSON keys used by
     * ServiceLogEntry and ServiceSubscriber.
     */
    public static class BySubscriber {
        @SerializedName("subscriber_id")
        private String subscriberId;
        @SerializedName("display_name")
        private String displayName;
        @SerializedName("total_quantity")
        private String totalQuantity;
        @SerializedName("total_amount")
        private String totalAmount;

        public String getSubscriberId() {
            return subscriberId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
