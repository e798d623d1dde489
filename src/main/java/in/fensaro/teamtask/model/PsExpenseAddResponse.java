/*
 * Carries a status, a message and an expense id, each returned as sent and null when absent.
 */
package in.fensaro.teamtask.model;

public class PsExpenseAddResponse {
    private String status;
    private String message;
    private String expense_id;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getExpense_id() {
        return expense_id;
    }
}
