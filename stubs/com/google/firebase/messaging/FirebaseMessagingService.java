// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging
// SDK, not served by Maven Central): the service the SDK hands incoming messages and new tokens
// to. As in the real SDK, both callbacks do nothing here; the app's subclass overrides them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
