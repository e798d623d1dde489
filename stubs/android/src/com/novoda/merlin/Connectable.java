// Stand-in for the com.novoda.merlin library (not served here): see Merlin.
package com.novoda.merlin;

/**
 * Told when the network comes back.
 */
public interface Connectable {
    void onConnect();
}
