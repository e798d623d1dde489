/*
 * Holds a list of expenses with a month start, end, total and currency.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class PsExpenseListResponse {
    private String status;
    private String message;
    private String month_start;
    private String month_end;
    private String month_total;
    private String currency;
    private List<PsExpense> expenses;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PsExpense> getExpenses() {
        return expenses;
    }

    public String getMonth_total() {
        // The total stays a string and defaults to "0.00" when missing, whereas PsListResponse
        // defaults its total to an empty string.
        return month_total != null ? month_total : "0.00";
    }

    public String getMonth_start() {
        return month_start;
    }

    public String getMonth_end() {
        return month_end;
    }

    public String getCurrency() {
        // Only null becomes INR; an empty currency string is returned as is.
        return currency != null ? currency : "INR";
    }
}
