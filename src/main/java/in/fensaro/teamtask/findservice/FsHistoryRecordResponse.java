/*
 * Only declares the status and message fields that Gson fills; it has no accessors.
 */
package in.fensaro.teamtask.findservice;

/**
 * Gson model of the api_fs_history_record reply; nothing reads it.
 */
public class FsHistoryRecordResponse {

    private String status;
    private String message;
}
