/*
 * Holds a module name, a list of PsItem entries, a month total, a currency, a checklist title, and
 * a status and message.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class PsListResponse {
    private String status;
    private String message;
    private String module;
    private String month_total;
    private String currency;
    private List<PsItem> items;
    private String checklist_title;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getModule() {
        return module;
    }

    public List<PsItem> getItems() {
        return items;
    }

    public String getMonth_total() {
        // A missing total becomes an empty string and a missing currency becomes INR. Items and
        // checklist title stay null when absent.
        return month_total != null ? month_total : "";
    }

    public String getCurrency() {
        return currency != null ? currency : "INR";
    }

    public String getChecklist_title() {
        return checklist_title;
    }
}
