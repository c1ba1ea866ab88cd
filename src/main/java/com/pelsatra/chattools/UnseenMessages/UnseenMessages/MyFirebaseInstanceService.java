/*
 * Posts a notification for each incoming push message, but only when the boolean "START" in the
 * private "PRIVATE" preferences is false. The notification shows the message's own title and body.
 * Tapping it opens Unseen_MainActivity with the extra "notify" set to true.
 */
package com.pelsatra.chattools.UnseenMessages.UnseenMessages;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.daina.chattools.R;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceService extends com.google.firebase.messaging.FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {


        // get shared preferences
        final SharedPreferences prefs = getSharedPreferences("PRIVATE",MODE_PRIVATE);
        // A missing "START" key counts as true, so nothing is posted until something stores false
        // under that key.
        final boolean START = prefs.getBoolean("START", true);

        if ( (!START) ) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8 and later need a channel before anything can be posted; the builder
                // below uses the same "channel-01" id.
                NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel-01")
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(remoteMessage.getNotification().getTitle())
                    .setAutoCancel(true)
                    .setContentText(remoteMessage.getNotification().getBody());


            Intent intent = new Intent(this, Unseen_MainActivity.class);
            intent.putExtra("notify", true);
            // CLEAR_TOP with SINGLE_TOP brings an existing Unseen_MainActivity to the front and
            // hands it this intent instead of stacking a second copy; NEW_TASK is needed because a
            // service has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // With request code 0 and FLAG_UPDATE_CURRENT, every message reuses one PendingIntent
            // and replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingIntent);

            // Add as notification
// clear all notification when click on it

            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL; // this will make clear notification
            // Because the id is always 1, each new message replaces the earlier notification
            // instead of adding another.
            notificationManager.notify(1, builder.build());
            Log.i("TAG","on recieved notification");


        }
    }


}
