/*
 * Gson fills the status and message fields; isSuccess compares status with "success" ignoring
 * case, and a missing message reads as an empty string.
 */
package in.fensaro.teamtask.findservice;

/**
 * Gson model of the api_fs_chat_send reply.
 */
public class FsChatSendResponse {

    private String status;
    private String message;

    public boolean isSuccess() {
        return status != null && status.equalsIgnoreCase("success");
    }

    public String getMessage() {
        return message != null ? message : "";
    }
}
