/*
 * Holds one expense record with ids, amount, currency, category, title, note, attachment and
 * dates, all as strings.
 */
package in.fensaro.teamtask.model;

public class PsExpense {
    private String expense_id;
    private String userID;
    private String orgID;
    private String amount;
    private String currency;
    private String category;
    private String title;
    private String note;
    private String file_url;
    private String file_name;
    private String expense_date;
    private String created_at;

    public String getExpense_id() {
        return expense_id;
    }

    public String getUserID() {
        return userID;
    }

    public String getOrgID() {
        return orgID;
    }

    /**
     * The amount stays a string. null becomes "0", so parsing gives zero instead of an error, but
     * an empty string is passed through unchanged.
     */
    public String getAmount() {
        return amount != null ? amount : "0";
    }

    public String getCurrency() {
        // Both null and empty currency fall back to INR, whereas PsExpenseListResponse replaces
        // only null.
        return currency != null && !currency.isEmpty() ? currency : "INR";
    }

    public String getCategory() {
        return category != null ? category : "";
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getNote() {
        return note != null ? note : "";
    }

    public String getFile_url() {
        return file_url != null ? file_url : "";
    }

    public String getFile_name() {
        return file_name != null ? file_name : "";
    }

    public String getExpense_date() {
        return expense_date != null ? expense_date : "";
    }

    /**
     * Only created_at and the three ids can return null; the other getters turn null into a
     * default.
     */
    public String getCreated_at() {
        return created_at;
    }
}
