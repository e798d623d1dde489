/*
 * A task-list reply holding a status string and its list of entries; a JSON parser fills the
 * fields, as there are no setters.
 */
package in.fensaro.teamtask.model;

import java.util.List;

/**
 * Reply of api_get_mytask and api_missedtarget.
 */
public class Mytask {

    private String status;

    /** Null when the reply has no data key. */
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }
}
