// Stand-in for Firebase Messaging's service (can't be had here): an Android service that push
// messages are handed to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A new push token. */
    public void a(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, where Firebase's service returns one.
        return null;
    }
}
