/*
 * Wraps a log list response, a status and message plus the entries; Gson leaves logs null when the
 * key is absent.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class ServiceLogListResponse {
    private String status;
    private String message;
    private List<ServiceLogEntry> logs;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ServiceLogEntry> getLogs() {
        return logs;
    }
}
