/*
 * Reads a single status value from JSON; its one getter returns that field.
 */
package in.fensaro.teamtask.model;

public class Token {
    private String status;

    public String getStatus_ab_token() {
        return status;
    }
}
