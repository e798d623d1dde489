// Stand-in for com.google.firebase:firebase-messaging (not served here). Push delivery is Google's
// service on another machine: whoever delivers a push calls onMessageReceived as the system would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A Service that is handed new push tokens and received messages; subclasses override the two.
 */
public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
