/*
 * Lists the My Space modules, each pairing a title string resource with a text key; fromKey turns
 * a key back into a module and falls back to the dashboard.
 */
package in.fensaro.teamtask.myspace;

import in.fensaro.teamtask.R;

public enum SpaceModule {
    PERSONAL_DASHBOARD(R.string.myspace_personal_dashboard, "personal_dashboard"),
    EXPENSES(R.string.myspace_expenses, "expenses"),
    INCOME(R.string.myspace_income, "income"),
    INVESTMENTS(R.string.myspace_investments, "investments"),
    SALES(R.string.myspace_sales, "sales"),
    LOANS_DUES(R.string.myspace_loans_dues, "loans_dues"),
    ASSETS(R.string.myspace_assets, "assets"),
    NOTES(R.string.myspace_notes, "notes"),
    CHECKLISTS(R.string.myspace_checklists, "checklists"),
    REMINDERS(R.string.myspace_reminders, "reminders"),
    CALENDAR(R.string.myspace_calendar, "calendar"),
    DOCUMENTS(R.string.myspace_documents, "documents"),
    PASSWORDS(R.string.myspace_passwords, "passwords"),
    WHEREABOUTS(R.string.myspace_whereabouts, "whereabouts"),
    SHARED_WITH_ME(R.string.myspace_shared_with_me, "shared_with_me"),
    SHARED_BY_ME(R.string.myspace_shared_by_me, "shared_by_me");

    private final int titleRes;
    /**
     * Each constant's key is distinct, so the first match in fromKey is the only match.
     */
    private final String contextKey;

    SpaceModule(int titleRes, String contextKey) {
        this.titleRes = titleRes;
        this.contextKey = contextKey;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getContextKey() {
        return contextKey;
    }

    /**
     * Matches ignoring case, so income or Income both give INCOME. A null, empty or unknown key
     * returns PERSONAL_DASHBOARD instead of failing, so the result alone does not show whether the
     * key was recognised.
     */
    public static SpaceModule fromKey(String key) {
        if (key == null) {
            return PERSONAL_DASHBOARD;
        }
        // Linear scan over values(), which returns a fresh copy of the sixteen constants on each
        // call.
        for (SpaceModule module : values()) {
            if (module.contextKey.equalsIgnoreCase(key)) {
                return module;
            }
        }
        return PERSONAL_DASHBOARD;
    }
}
