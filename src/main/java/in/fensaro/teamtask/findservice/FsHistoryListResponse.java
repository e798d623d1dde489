/*
 * Gson fills status, message and the item list; isSuccess needs a status of "success" ignoring
 * case, and a missing message reads as "".
 */
package in.fensaro.teamtask.findservice;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the api_fs_history_list reply. getItems never returns null.
 */
public class FsHistoryListResponse {

    private String status;
    private String message;
    private List<FsHistoryItem> items;

    public boolean isSuccess() {
        return status != null && status.equalsIgnoreCase("success");
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    /**
     * A missing list gives a new empty list on each call, so changes to it are not kept.
     */
    public List<FsHistoryItem> getItems() {
        return items != null ? items : new ArrayList<>();
    }
}
