// Stand-in for the com.novoda.merlin library (not served here): see Merlin.
package com.novoda.merlin;

/**
 * Whether a connected network was there when Merlin looked.
 */
public class NetworkStatus {
    private final boolean available;

    NetworkStatus(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
