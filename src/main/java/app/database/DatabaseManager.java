/*
 * Keeps one Room database for the whole process; callers must call init with any Context before
 * reading database, which stays null until the first init.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the app's one message database. Its queries run on the calling thread, as the screens
 * that read it do on the main thread.
 */
public enum DatabaseManager {
    INSTANCE;

    public MessageDatabase database;

    /**
     * Builds the database on the first call; later calls keep it.
     */
    public synchronized void init(Context context) {
        // The check runs under the enum's lock, so two first calls at once, such as the recorder
        // service and a screen, build one instance, not two.
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), MessageDatabase.class, "messages.db")
                    .allowMainThreadQueries()
                    .build();
        }
    }
}
