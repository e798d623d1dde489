/*
 * A Gson model of a chat reply, holding a status, a message and a list of chat messages. Its
 * getters turn null into an empty string or an empty list, and isSuccess treats a missing status
 * as failure. FsChatMessage also builds a local entry for text the user has just sent.
 */
package in.fensaro.teamtask.findservice;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FsChatListResponse {

    private String status;
    private String message;

    @SerializedName("thread_id")
    private String threadId;

    private List<FsChatMessage> messages;

    public boolean isSuccess() {
        return status != null && status.equalsIgnoreCase("success");
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    public List<FsChatMessage> getMessages() {
        // When the list is null, each call returns a new empty list, so items added to that list
        // are not kept.
        return messages != null ? messages : new ArrayList<>();
    }

    public static class FsChatMessage {

        @SerializedName("message_id")
        private String messageId;

        @SerializedName("message_text")
        private String messageText;

        @SerializedName("sender_role")
        private String senderRole;

        private boolean mine;

        @SerializedName("created_at")
        private String createdAt;

        /** Local placeholder for a message the user has just sent */
        public static FsChatMessage optimisticMine(String text) {
            FsChatMessage m = new FsChatMessage();
            // The "tmp-" prefix plus the current time in milliseconds keeps the placeholder id
            // apart from ids sent by the server.
            m.messageId = "tmp-" + System.currentTimeMillis();
            m.messageText = text;
            m.senderRole = "customer";
            m.mine = true;
            m.createdAt = "";
            return m;
        }

        public String getMessageId() {
            return messageId != null ? messageId : "";
        }

        public String getMessageText() {
            return messageText != null ? messageText : "";
        }

        /**
         * A message counts as the user's own when the local flag is set or the sender role equals
         * "customer" in any case. So server messages with the customer role show as own.
         */
        public boolean isMine() {
            if (mine) return true;
            return senderRole != null && senderRole.equalsIgnoreCase("customer");
        }

        public String getCreatedAt() {
            return createdAt != null ? createdAt : "";
        }
    }
}
