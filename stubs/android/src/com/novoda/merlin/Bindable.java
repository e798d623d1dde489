// Stand-in for the com.novoda.merlin library (not served here): see Merlin.
package com.novoda.merlin;

/**
 * Told the network status whenever Merlin is bound.
 */
public interface Bindable {
    void onBind(NetworkStatus networkStatus);
}
