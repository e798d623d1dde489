/*
 * Data-binding id table; only the catch-all id _all, zero, is defined.
 */
package in.fensaro.teamtask;

public class BR {
    public static final int _all = 0;
}
