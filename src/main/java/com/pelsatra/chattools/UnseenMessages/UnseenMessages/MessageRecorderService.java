/*
 * Notification listener that turns each com.whatsapp notification into a StatusItem row. It
 * filters by package and by the group-summary flag, copies title and text, saves the large icon as
 * a PNG, then inserts the row. The database is initialised on each post, since the service may run
 * before any screen has done so.
 */
package com.pelsatra.chattools.UnseenMessages.UnseenMessages;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.database.DatabaseManager;
import app.status.files.StatusItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records each message that com.whatsapp posts as a notification, so that it can be read after the
 * sender deletes it. Group summaries repeat other notifications and are left out.
 */
public class MessageRecorderService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        // FLAG_GROUP_SUMMARY is masked out of the flags bit field, so other flags set on the
        // notification do not affect this test.
        if (!"com.whatsapp".equals(sbn.getPackageName())
                || (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // A row needs both a name and a text; a notification missing either is dropped rather than
        // stored half empty.
        if (title == null || text == null) {
            return;
        }
        StatusItem item = new StatusItem();
        item.name = title.toString();
        item.text = text.toString();
        item.pack = sbn.getPackageName();
        item.thumbPath = saveIcon(notification.getLargeIcon());
        // After the first call, init only checks for null, so calling it on every notification
        // costs little.
        DatabaseManager.INSTANCE.init(this);
        DatabaseManager.INSTANCE.database.messageDao().insert(item);
    }

    /**
     * Saves the icon as a PNG in the app's files folder and returns its path, or null when there
     * is no icon or it cannot be saved.
     */
    public String saveIcon(Icon icon) {
        Drawable drawable = icon == null ? null : icon.loadDrawable(this);
        if (drawable == null) {
            return null;
        }
        // A drawable with no intrinsic size reports -1, so each side is raised to at least 1
        // pixel; a sizeless icon becomes a 1x1 bitmap instead of making createBitmap fail.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        try {
            // createTempFile gives each icon a unique name, so icons never overwrite each other;
            // this class never deletes these files.
            File file = File.createTempFile("icon", ".png", getFilesDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (IOException e) {
            Log.e("MessageRecorder", "cannot save icon", e);
            return null;
        }
    }
}
