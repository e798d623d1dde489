/*
 * Carries a status, a message and a task id, each returned as sent and null when absent.
 */
package in.fensaro.teamtask.model;

public class AssignTask {

    private String message,status,task_id;

    public String getTask_id() {
        return task_id;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
