// Stand-in for the com.novoda.merlin library (not served here): see Merlin.
package com.novoda.merlin;

/**
 * Told when the network goes away.
 */
public interface Disconnectable {
    void onDisconnect();
}
