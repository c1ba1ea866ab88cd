// Stand-in for Firebase's messaging service: no push server. A message reaches the service as a
// start intent with "title" and "body" extras, and is handed to onMessageReceived().
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each message that reaches the service. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Runs on the main thread, unlike Firebase, which delivers messages on a background
            // thread.
            onMessageReceived(new RemoteMessage(intent.getStringExtra("title"), intent.getStringExtra("body")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
