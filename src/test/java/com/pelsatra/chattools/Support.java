/*
 * Helpers shared by the Robolectric tests, all acting on the current test's Application. They
 * grant the app's two accesses, run the main looper, take started intents off an activity's queue,
 * rebuild and fill the singleton message database, and lay out RecyclerView rows so that they can
 * be clicked. Each helper must be called inside a running Robolectric test, because each one
 * reaches the test environment.
 */
package com.pelsatra.chattools;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseManager;
import app.status.files.StatusItem;

import com.pelsatra.chattools.UnseenMessages.UnseenMessages.MessageRecorderService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the host's grants, the main looper, started screens and shown texts. */
final class Support {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user grants the storage permission and, in the system settings, notification access. */
    static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The platform lists granted notification listeners in this secure setting as flattened
        // component names, so naming MessageRecorderService here counts as access granted.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), MessageRecorderService.class).flattenToString());
    }

    /**
     * Runs every task already due on the main looper without moving the clock, so posted dialogs
     * and loads complete.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the oldest started intent off the activity's queue and fails the test when there is
     * none. Calling it again returns the next intent.
     */
    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    static String startedClass(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    /** A fresh database for each test, since the manager outlives a test's application. */
    static DatabaseManager freshDatabase() {
        // Closes the previous test's database before clearing the field. Without clearing it, init
        // would keep the old instance.
        if (DatabaseManager.INSTANCE.database != null) {
            DatabaseManager.INSTANCE.database.close();
            DatabaseManager.INSTANCE.database = null;
        }
        DatabaseManager.INSTANCE.init(app());
        return DatabaseManager.INSTANCE;
    }

    /**
     * Inserts one message row through the DAO and returns the item used to insert it.
     */
    static StatusItem row(String name, String text, String pack, String path) {
        StatusItem item = new StatusItem();
        item.name = name;
        item.text = text;
        item.pack = pack;
        item.thumbPath = path;
        DatabaseManager.INSTANCE.database.messageDao().insert(item);
        return item;
    }

    /** Lays the list out so that its rows exist, then returns the row at position. */
    static View rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so a position past what fits in 4000 px would fail here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the text of every TextView under view, depth first in child order. This lets a test
     * search the texts of a whole window, such as a dialog.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Only the static helpers are used, so no instances are made.
     */
    private Support() {
    }
}
