/*
 * Maps each My Space module to a fixed UI profile: the server module key, string resources for the
 * help banner, empty state, add button and footer, and flags for which form fields and actions
 * appear. forModule is the only way to get one; it picks a case per module, fills a private
 * Builder, and build copies every value into the final public fields. Flags a case does not set
 * stay false, so each case lists only what it turns on. Modules without a case fall to a list-only
 * placeholder profile.
 */
package in.fensaro.teamtask.myspace;

import in.fensaro.teamtask.R;

/** Per-module copy and form layout for Ps modules (My Space). */
public final class PsModuleUi {
    public final SpaceModule module;
    /**
     * Key sent to the server for this module; in every explicit case it equals the module's
     * context key, and the default branch reads getContextKey directly.
     */
    public final String apiModule;
    /**
     * Every branch of forModule calls help, empty, add and footer, so none of these four resource
     * ids is left at 0.
     */
    public final int helpBannerRes;
    public final int emptyRes;
    public final int addButtonRes;
    public final int footerHelpRes;
    /**
     * Each flag says whether the form shows that input; hasParty is set for SALES and LOANS_DUES,
     * and hasDirection only for LOANS_DUES.
     */
    public final boolean hasAmount;
    public final boolean hasCategory;
    public final boolean hasParty;
    public final boolean hasDate;
    public final boolean hasDirection;
    public final boolean hasFileUrl;
    /**
     * listOnly is true for SHARED_WITH_ME and the default branch; canShare is true only for
     * SHARED_BY_ME.
     */
    public final boolean listOnly;
    public final boolean canShare;

    /**
     * Copies the builder's values once; since the fields are final and the builder is private, a
     * profile cannot change after forModule returns it.
     */
    private PsModuleUi(Builder b) {
        module = b.module;
        apiModule = b.apiModule;
        helpBannerRes = b.helpBannerRes;
        emptyRes = b.emptyRes;
        addButtonRes = b.addButtonRes;
        footerHelpRes = b.footerHelpRes;
        hasAmount = b.hasAmount;
        hasCategory = b.hasCategory;
        hasParty = b.hasParty;
        hasDate = b.hasDate;
        hasDirection = b.hasDirection;
        hasFileUrl = b.hasFileUrl;
        listOnly = b.listOnly;
        canShare = b.canShare;
    }

    /**
     * Example: forModule(LOANS_DUES) gives apiModule loans_dues with amount, party, date,
     * direction and file URL on, and category, listOnly and canShare off. A null module throws
     * NullPointerException at the switch.
     */
    public static PsModuleUi forModule(SpaceModule module) {
        switch (module) {
            case INCOME:
                return new Builder(module, "income")
                        .help(R.string.ps_help_income)
                        .empty(R.string.ps_empty_income)
                        .add(R.string.ps_add_income)
                        .footer(R.string.ps_footer_money)
                        .amount(true).category(true).date(true).fileUrl(true)
                        .build();
            case INVESTMENTS:
                return new Builder(module, "investments")
                        .help(R.string.ps_help_investments)
                        .empty(R.string.ps_empty_investments)
                        .add(R.string.ps_add_investment)
                        .footer(R.string.ps_footer_money)
                        .amount(true).category(true).date(true).fileUrl(true)
                        .build();
            case SALES:
                return new Builder(module, "sales")
                        .help(R.string.ps_help_sales)
                        .empty(R.string.ps_empty_sales)
                        .add(R.string.ps_add_sale)
                        .footer(R.string.ps_footer_money)
                        .amount(true).party(true).date(true).fileUrl(true)
                        .build();
            case LOANS_DUES:
                return new Builder(module, "loans_dues")
                        .help(R.string.ps_help_loans)
                        .empty(R.string.ps_empty_loans)
                        .add(R.string.ps_add_loan)
                        .footer(R.string.ps_footer_money)
                        .amount(true).party(true).date(true).direction(true).fileUrl(true)
                        .build();
            case ASSETS:
                return new Builder(module, "assets")
                        .help(R.string.ps_help_assets)
                        .empty(R.string.ps_empty_assets)
                        .add(R.string.ps_add_asset)
                        .footer(R.string.ps_footer_money)
                        .amount(true).category(true).date(true).fileUrl(true)
                        .build();
            // Notes turn on only the category flag, and checklists below turn on no field flags at
            // all.
            case NOTES:
                return new Builder(module, "notes")
                        .help(R.string.ps_help_notes)
                        .empty(R.string.ps_empty_notes)
                        .add(R.string.ps_add_note)
                        .footer(R.string.ps_footer_notes)
                        .category(true)
                        .build();
            case CHECKLISTS:
                return new Builder(module, "checklists")
                        .help(R.string.ps_help_checklists)
                        .empty(R.string.ps_empty_checklists)
                        .add(R.string.ps_add_checklist)
                        .footer(R.string.ps_footer_checklists)
                        .build();
            // Reminders have date and file URL but no amount; calendar below has only date.
            case REMINDERS:
                return new Builder(module, "reminders")
                        .help(R.string.ps_help_reminders)
                        .empty(R.string.ps_empty_reminders)
                        .add(R.string.ps_add_reminder)
                        .footer(R.string.ps_footer_reminders)
                        .date(true).fileUrl(true)
                        .build();
            case CALENDAR:
                return new Builder(module, "calendar")
                        .help(R.string.ps_help_calendar)
                        .empty(R.string.ps_empty_calendar)
                        .add(R.string.ps_add_event)
                        .footer(R.string.ps_footer_calendar)
                        .date(true)
                        .build();
            case DOCUMENTS:
                return new Builder(module, "documents")
                        .help(R.string.ps_help_documents)
                        .empty(R.string.ps_empty_documents)
                        .add(R.string.ps_add_document)
                        .footer(R.string.ps_footer_documents)
                        .fileUrl(true)
                        .build();
            // Although list-only, this profile still sets an add-button text, so addButtonRes is
            // filled like every other profile.
            case SHARED_WITH_ME:
                return new Builder(module, "shared_with_me")
                        .help(R.string.ps_help_shared_with_me)
                        .empty(R.string.ps_empty_shared_with_me)
                        .add(R.string.ps_add_dummy)
                        .footer(R.string.ps_footer_shared)
                        .listOnly(true)
                        .build();
            // Shared-by-me turns on canShare and uses the share text as its add button, with no
            // form field flags.
            case SHARED_BY_ME:
                return new Builder(module, "shared_by_me")
                        .help(R.string.ps_help_shared_by_me)
                        .empty(R.string.ps_empty_shared_by_me)
                        .add(R.string.ps_share_item)
                        .footer(R.string.ps_footer_shared)
                        .canShare(true)
                        .build();
            // Reached for PERSONAL_DASHBOARD, EXPENSES, PASSWORDS and WHEREABOUTS: placeholder
            // texts, the submit string on the add button, and list-only. A module given its own
            // form needs a new case above.
            default:
                return new Builder(module, module.getContextKey())
                        .help(R.string.myspace_module_placeholder)
                        .empty(R.string.myspace_coming_soon_data)
                        .add(R.string.submit)
                        .footer(R.string.myspace_module_placeholder)
                        .listOnly(true)
                        .build();
        }
    }

    /**
     * Mutable staging object for forModule; each setter returns this so calls chain, and fields
     * start at 0 or false until set.
     */
    private static final class Builder {
        final SpaceModule module;
        final String apiModule;
        int helpBannerRes;
        int emptyRes;
        int addButtonRes;
        int footerHelpRes;
        boolean hasAmount;
        boolean hasCategory;
        boolean hasParty;
        boolean hasDate;
        boolean hasDirection;
        boolean hasFileUrl;
        boolean listOnly;
        boolean canShare;

        /**
         * The module and API key are fixed up front; every other value is optional.
         */
        Builder(SpaceModule module, String apiModule) {
            this.module = module;
            this.apiModule = apiModule;
        }

        Builder help(int res) {
            helpBannerRes = res;
            return this;
        }

        Builder empty(int res) {
            emptyRes = res;
            return this;
        }

        Builder add(int res) {
            addButtonRes = res;
            return this;
        }

        Builder footer(int res) {
            footerHelpRes = res;
            return this;
        }

        Builder amount(boolean v) {
            hasAmount = v;
            return this;
        }

        Builder category(boolean v) {
            hasCategory = v;
            return this;
        }

        Builder party(boolean v) {
            hasParty = v;
            return this;
        }

        Builder date(boolean v) {
            hasDate = v;
            return this;
        }

        Builder direction(boolean v) {
            hasDirection = v;
            return this;
        }

        Builder fileUrl(boolean v) {
            hasFileUrl = v;
            return this;
        }

        Builder listOnly(boolean v) {
            listOnly = v;
            return this;
        }

        Builder canShare(boolean v) {
            canShare = v;
            return this;
        }

        /**
         * May be called more than once; each call makes a new PsModuleUi from the builder's
         * current values.
         */
        PsModuleUi build() {
            return new PsModuleUi(this);
        }
    }
}
