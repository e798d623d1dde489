/*
 * Holds a status and message plus optional user and schedule ids.
 */
package in.fensaro.teamtask.model;

public class CommonResponce {

    private String status,message, userID, taskschedule_id;
    private Boolean pending;

    public String getTaskschedule_id() {
        return taskschedule_id;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * pending is a boxed Boolean, so a missing value reads as false instead of failing on
     * unboxing.
     */
    public boolean isPending() {
        return pending != null && pending;
    }

    public String getUserID() {
        return userID;
    }
}
