/*
 * Holds a status, message, module and id, plus an optional reminder id and a file url and name.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

public class PsSaveResponse {
    private String status;
    private String message;
    private String module;
    private String id;

    @SerializedName("reminder_id")
    private String reminderId;

    @SerializedName("file_url")
    private String fileUrl;

    @SerializedName("file_name")
    private String fileName;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getModule() {
        return module;
    }

    public String getId() {
        return id;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getReminderId() {
        // Falls back to the general id when reminder_id is absent. A response with only id 42
        // therefore reports 42 as its reminder id.
        return reminderId != null ? reminderId : id;
    }
}
