/*
 * Shows the stored messages of one sender and app in a vertical list, and lets the user delete
 * checked messages or open a share screen to reply. onCreate reads the "text" and "pack" extras
 * and uses them to query the Room-backed Model table synchronously on the main thread. It maps
 * each row into a StatusItem, hands that list to ConversationAdapter, then wires the header,
 * delete, back and reply controls. Deleting removes each checked row from the database and from
 * the adapter's list, with one transaction per item.
 */
package com.pelsatra.chattools.UnseenMessages.UnseenMessages;

import app.status.files.StatusItem;
import app.unseen.adapters.ConversationAdapter;
import app.database.DatabaseManager;
import app.database.MessageDaoImpl;
import app.image.loader.ImageLoader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.daina.chattools.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class Unseen_ChatActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public ConversationAdapter adapter;
    public Button replyButton;
    /**
     * Rows in the order SQLite returns them; the query has no ORDER BY.
     */
    public List<StatusItem> messages;
    public ImageView deleteButton;
    public Toolbar toolbar;
    /**
     * text is the name filter for the query and is later overwritten with its display form; pack
     * is the package filter.
     */
    public String text, pack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unseen_activity_chat);
        DatabaseManager.INSTANCE.init(this);

        this.getSharedPreferences("PRIVATE", MODE_PRIVATE);
        Intent intent = getIntent();
        text = intent.getStringExtra("text");
        pack = intent.getStringExtra("pack");

        // Load all stored messages of this contact and app
        MessageDaoImpl dao = DatabaseManager.INSTANCE.database.messageDao();
        // The query declares two arguments, so bind indexes 1 and 2 match the two placeholders. A
        // missing extra binds NULL, and "name = NULL" never matches in SQL, so the query then
        // returns no rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Model WHERE name = ? AND pack=?", 2);
        if (text == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, text);
        }
        if (pack == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, pack);
        }
        dao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        ArrayList<StatusItem> list;
        try {
            // Column indexes are resolved once before the loop. A missing column throws
            // IllegalArgumentException before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int selectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
            int packIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pack");
            int mobileNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobileNumber");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StatusItem item = new StatusItem();
                item.id = cursor.getInt(idIndex);
                item.name = cursor.getString(nameIndex);
                item.text = cursor.getString(textIndex);
                // isSelected is stored as an integer; any non-zero value marks the item checked.
                item.checked = cursor.getInt(selectedIndex) != 0;
                item.pack = cursor.getString(packIndex);
                item.mobileNumber = cursor.getString(mobileNumberIndex);
                // The path column is stored in mimeType, which the icon loader below uses as its
                // image source.
                item.mimeType = cursor.getString(pathIndex);
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        messages = list;

        ImageView icon = findViewById(R.id.icon);
        try {
            // Loads the last row's path. On an empty list, get(-1) throws, the catch swallows it,
            // and the icon keeps its layout default.
            ImageLoader.with(this).load(messages.get(messages.size() - 1).mimeType).into(icon);
        } catch (Exception ignored) {

        }

        replyButton = findViewById(R.id.reply);
        replyButton.setOnClickListener(this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView textViewName = findViewById(R.id.textViewName);

        // Show only the part after "@" without its first character
        if (text != null && text.contains("@"))
            text = text.split("@")[1].substring(1);
        textViewName.setText(text);


        deleteButton = findViewById(R.id.delete);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion works only while the adapter is in selection mode; otherwise a snackbar
                // explains how to select.
                if (adapter.selectionMode) {
                    int i = 0;
                    // i advances only when an item is kept, because remove(i) shifts the next item
                    // into slot i. Example: [A✓, B, C✓] removes A, keeps B at i=0, then removes C
                    // at i=1, and the loop ends at size 2.
                    while (i < adapter.conversations.size()) {
                        StatusItem model = adapter.conversations.get(i);
                        if (model.checked) {
                            MessageDaoImpl dao = DatabaseManager.INSTANCE.database.messageDao();
                            dao.db.assertNotSuspendingTransaction();
                            // Each checked item gets its own transaction. If handle throws,
                            // endTransaction rolls back and the exception escapes before
                            // remove(i), so the database and the list stay in step for that item.
                            dao.db.beginTransaction();
                            try {
                                dao.deletionAdapter.handle(model);
                                dao.db.setTransactionSuccessful();
                            } finally {
                                dao.db.endTransaction();
                            }
                            adapter.conversations.remove(i);

                        } else {
                            i++;
                        }
                    }
                    // The whole list is refreshed once, after all removals.
                    adapter.notifyDataSetChanged();


                } else {
                    Snackbar
                            .make(deleteButton, getResources().getString(R.string.delete_info), Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        });

        // The toolbar's navigation icon finishes directly, while the separate back icon goes
        // through onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        recyclerView = findViewById(R.id.recycler_view_chat);
        adapter = new ConversationAdapter(this, messages);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        try {
            // Scrolls toward the last message; an empty list skips the scroll, since position -1
            // is invalid.
            if (messages.size() != 0)
                recyclerView.smoothScrollToPosition(messages.size() - 1);
        } catch (Exception ignored) {
        }

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View view) {
        // Only the reply button is routed here.
        if (view.getId() == R.id.reply) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The share intent is restricted to one package; if that package is not installed,
            // startActivity throws ActivityNotFoundException and a toast is shown.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Enter Your Message");
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No application installed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
