/*
 * Room DAO over table Model: insert adds one recorded message and getAll returns every row. The
 * constructor also builds a delete-by-id adapter that other code runs against the same
 * RoomDatabase it keeps in db.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.status.files.StatusItem;

import java.util.List;

/**
 * Reads and writes table Model. Unseen_ChatActivity runs its own query on db and deletes through
 * deletionAdapter, inside its own transaction.
 */
@Dao
public abstract class MessageDaoImpl {

    public final RoomDatabase db;
    public final EntityDeletionOrUpdateAdapter<StatusItem> deletionAdapter;

    public MessageDaoImpl(RoomDatabase db) {
        this.db = db;
        // Each item's id is bound to the single placeholder, so only the id decides which row is
        // deleted; the item's other fields play no part.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<StatusItem>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "DELETE FROM `Model` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, StatusItem item) {
                statement.bindLong(1, item.id);
            }
        };
    }

    @Insert
    public abstract void insert(StatusItem item);

    /**
     * Every row, newest first.
     */
    @Query("SELECT * FROM Model ORDER BY id DESC")
    public abstract List<StatusItem> getAll();
}
