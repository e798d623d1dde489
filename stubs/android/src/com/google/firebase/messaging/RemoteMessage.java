// Stand-in for com.google.firebase:firebase-messaging (not served here): a push message's data payload.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * One push message; whoever delivers it builds it from its data keys and values.
 */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    /**
     * Gives null if built with null, unlike the library's getData.
     */
    public Map<String, String> getData() {
        return data;
    }
}
