/*
 * Room database at schema version 1 whose only entity is StatusItem; messageDao returns the DAO
 * used to insert and list rows.
 */
package app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.status.files.StatusItem;

/**
 * The recorded messages, one StatusItem row each in table Model.
 */
@Database(entities = {StatusItem.class}, version = 1, exportSchema = false)
public abstract class MessageDatabase extends RoomDatabase {
    public abstract MessageDaoImpl messageDao();
}
