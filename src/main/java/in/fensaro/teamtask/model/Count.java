/*
 * Holds a status string and an int count that stays 0 if never set.
 */
package in.fensaro.teamtask.model;

public class Count {

    private String status;

    private int count;

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
