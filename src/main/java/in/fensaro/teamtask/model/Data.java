/*
 * Extends Mtask.Data with one list field that Gson reads, previous_date, and an alias getter that
 * returns the inherited assigned name.
 */
package in.fensaro.teamtask.model;

import java.util.List;

/**
 * A task row of api_get_mytask / api_missedtarget: the fields of Mtask.Data plus the earlier
 * deadlines.
 */
public class Data extends Mtask.Data {

    /** Earlier deadlines, oldest first; empty when the target date never changed. */
    private List<String> previous_date;

    /**
     * Returns null when the reply has no previous_date key.
     */
    public List<String> getPrevious_date() {
        return previous_date;
    }

    /** Read from allocated_to_name (Mtask.Data's assigned_to_name takes that key). */
    public String getAllocated_to_name() {
        return getAssigned_to_name();
    }
}
