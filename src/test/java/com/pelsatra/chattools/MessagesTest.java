/*
 * Drives the notification recorder, the message database, the chat list, the chat screen and the
 * pushed-message service through Robolectric. Every test starts from a new database built by
 * Support.freshDatabase, and rows are added with Support.row. The tests read back what the screens
 * stored or showed: the DAO's rows, RecyclerView rows laid out by Support.rowAt, and intents
 * popped by Support.nextStarted. getAll returns the newest row first, and several assertions
 * depend on that order.
 */
package com.pelsatra.chattools;

import static com.pelsatra.chattools.Support.app;
import static com.pelsatra.chattools.Support.idle;
import static com.pelsatra.chattools.Support.nextStarted;
import static com.pelsatra.chattools.Support.row;
import static com.pelsatra.chattools.Support.rowAt;
import static com.pelsatra.chattools.Support.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import app.database.DatabaseManager;
import app.database.MessageDaoImpl;
import app.fragment.ChatFragment;
import app.status.files.StatusItem;
import app.status.files.UnseenActivity;

import com.daina.chattools.R;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.MessageRecorderService;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.MyFirebaseInstanceService;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_ChatActivity;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Recording, the database, the chat list, the chat screen and pushed messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * DAO of the database built in setUp. It is replaced before every test, so rows from earlier
     * tests are gone.
     */
    private MessageDaoImpl dao;

    @Before
    public void setUp() {
        // Rebuilds the database for each test, because DatabaseManager.INSTANCE outlives a test's
        // application.
        dao = Support.freshDatabase().database.messageDao();
    }

    /**
     * Wraps a notification as though the package pack had posted it with id 1, no tag, this
     * process's uid and user, and a post time of 0.
     */
    private static StatusBarNotification posted(String pack, Notification.Builder builder) {
        return new StatusBarNotification(pack, pack, 1, null, Process.myUid(), 0, builder.build(),
                Process.myUserHandle(), null, 0);
    }

    /**
     * A message-style notification on channel "c" with the given title as sender and text as
     * message.
     */
    private static Notification.Builder message(String title, String text) {
        return new Notification.Builder(app(), "c").setSmallIcon(R.drawable.icon)
                .setContentTitle(title).setContentText(text);
    }

    @Test
    public void recorderStoresWhatsAppMessagesOnly() {
        MessageRecorderService recorder = Robolectric.buildService(MessageRecorderService.class).create().get();
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Only this message carries a large icon, so only Ann's row should get a saved picture.
        recorder.onNotificationPosted(posted("com.whatsapp", message("Ann", "hi").setLargeIcon(icon)));
        recorder.onNotificationPosted(posted("com.whatsapp", message("Bob", "yo")));
        // Comes from another package and must be ignored.
        recorder.onNotificationPosted(posted("org.other", message("Eve", "spam")));
        // A group summary is ignored even though it comes from the right package.
        recorder.onNotificationPosted(posted("com.whatsapp", message("Ann", "2 messages").setGroup("g").setGroupSummary(true)));
        // A notification with no text is ignored.
        recorder.onNotificationPosted(posted("com.whatsapp", new Notification.Builder(app(), "c")
                .setSmallIcon(R.drawable.icon).setContentTitle("no text")));

        List<StatusItem> rows = dao.getAll();
        // Five posts yield two rows: Ann's first message and Bob's.
        assertEquals(2, rows.size());
        // Rows come newest first, so Bob, who was posted later, is at index 0.
        StatusItem bob = rows.get(0), ann = rows.get(1);
        assertEquals("Bob", bob.name);
        assertNull(bob.thumbPath);
        assertEquals("hi", ann.text);
        assertEquals("com.whatsapp", ann.pack);
        // The large icon is written as a non-empty PNG directly inside the app's files directory,
        // and its path is stored as thumbPath.
        File saved = new File(ann.thumbPath);
        assertEquals(app().getFilesDir(), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
    }

    @Test
    public void databaseIsBuiltOnceAndDeletesByIdInTableModel() {
        DatabaseManager manager = DatabaseManager.INSTANCE;
        // Calling init again must keep the existing database object rather than build a new one.
        Object database = manager.database;
        manager.init(app());
        assertSame(database, manager.database);
        row("Ann", "1", "com.whatsapp", null);
        StatusItem second = row("Ann", "2", "com.whatsapp", null);
        // Takes the id of the newest row, which is "2", so the deletion below removes that row and
        // leaves "1".
        second.id = dao.getAll().get(0).id;
        dao.deletionAdapter.handle(second);
        List<StatusItem> rows = dao.getAll();
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).text);
        // A raw query checks that the rows live in a table named Model with these columns.
        try (android.database.Cursor cursor = dao.db.query("SELECT isSelected, path, pack, mobileNumber FROM Model", null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    /**
     * Hosts ChatFragment inside UnseenActivity, chosen by the FRAGMENT_TYPE extra.
     */
    private ChatFragment chatList() {
        Intent intent = new Intent(app(), UnseenActivity.class).putExtra("FRAGMENT_TYPE", "CHAT_FRAGMENT");
        UnseenActivity activity = Robolectric.buildActivity(UnseenActivity.class, intent).setup().get();
        return (ChatFragment) activity.currentFragment;
    }

    @Test
    public void chatListShowsOneRowPerNameAndOpensTheChat() {
        row("Ann", "first", "com.whatsapp", null);
        row("Bob", "hello", "com.whatsapp", null);
        // Ann has two messages, so the list should still show one row for her, holding her newest
        // text.
        row("Ann", "newest", "com.whatsapp", null);
        ChatFragment fragment = chatList();
        assertEquals(2, fragment.chats.size());
        androidx.recyclerview.widget.RecyclerView list = fragment.getView().findViewById(R.id.list);
        View ann = rowAt(list, 0);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.title)).getText().toString());
        assertEquals("newest", ((TextView) ann.findViewById(R.id.text)).getText().toString());

        ann.performClick();
        // The chat is opened with the sender's name in "text" and the source package in "pack".
        Intent opened = nextStarted(fragment.getActivity());
        assertEquals(Unseen_ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Ann", opened.getStringExtra("text"));
        assertEquals("com.whatsapp", opened.getStringExtra("pack"));

        // A long click starts selection mode with Ann selected.
        rowAt(list, 0).performLongClick();
        // Swaps the rows under the adapter: Bob is now at position 0 and shows no mark, so the
        // mark follows the item, not the position.
        java.util.Collections.swap(fragment.chats, 0, 1);
        fragment.adapter.notifyDataSetChanged();
        assertEquals(View.INVISIBLE, rowAt(list, 0).findViewById(R.id.viewSelected).getVisibility());
        // In selection mode a click selects Bob, giving two selected chats and a visible bar.
        rowAt(list, 0).performClick();
        assertEquals(View.VISIBLE, fragment.selectionBar.getVisibility());
        assertEquals("2 chats selected", fragment.selectedCountText.getText().toString());
        // Deselecting both chats ends selection mode and hides the bar.
        rowAt(list, 0).performClick();
        rowAt(list, 1).performClick();
        assertEquals(View.INVISIBLE, fragment.selectionBar.getVisibility());
        assertFalse(fragment.adapter.selectionMode);
        // Clicks made in selection mode only toggle, and the chat intent was already taken off the
        // queue above, so nothing new was started.
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
    }

    /**
     * Opens the chat screen for name under the com.whatsapp package.
     */
    private static Unseen_ChatActivity chat(String name) {
        Intent intent = new Intent(app(), Unseen_ChatActivity.class).putExtra("text", name).putExtra("pack", "com.whatsapp");
        return Robolectric.buildActivity(Unseen_ChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatScreenShowsOneChatAndDeletesTheSelectedMessages() throws Exception {
        File picture = new File(app().getFilesDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String text : new String[]{"a", "b", "c"}) {
            row("Ann", text, "com.whatsapp", picture.getPath());
        }
        // The screen filters by both name and package, so neither of these rows shows up.
        row("Ann", "elsewhere", "org.other", null);
        row("Bob", "other chat", "com.whatsapp", null);
        Unseen_ChatActivity activity = chat("Ann");
        assertEquals(3, activity.messages.size());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.textViewName)).getText().toString());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.icon)).getDrawable());

        // Deleting with nothing selected shows a dialog carrying the delete_info text. idle lets
        // the dialog appear before its texts are searched.
        activity.deleteButton.performClick();
        idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.delete_info)));

        // Outside selection mode a click does not check a message.
        rowAt(activity.recyclerView, 1).performClick();
        assertFalse(activity.messages.get(1).checked);
        rowAt(activity.recyclerView, 0).performLongClick();
        // Three clicks on row 2 toggle it on, off and on again, so rows 0 and 2 end up selected.
        rowAt(activity.recyclerView, 2).performClick();
        rowAt(activity.recyclerView, 2).performClick();
        rowAt(activity.recyclerView, 2).performClick();
        activity.deleteButton.performClick();
        assertEquals(1, activity.adapter.conversations.size());
        assertEquals("b", activity.adapter.conversations.get(0).text);
        // Five rows minus the two deleted leaves three in the database, and only "b" remains in
        // Ann's chat.
        assertEquals(3, dao.getAll().size());
        assertEquals(1, chat("Ann").messages.size());

        // Makes Robolectric check whether a started intent can be resolved, so the reply button
        // finds no receiver and shows its toast.
        shadowOf(app()).checkActivities(true);
        activity.replyButton.performClick();
        assertEquals("No application installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatTitleIsTheNameAfterTheAt() {
        // The title is the text after "@", without the space that followed it.
        assertEquals("Bob", ((TextView) chat("group@ Bob").findViewById(R.id.textViewName)).getText().toString());
        // A null name opens an empty chat instead of failing.
        assertEquals(0, chat(null).messages.size());
    }

    @Test
    public void pushedMessageIsNotifiedOnlyWhenStartIsFalse() {
        Intent push = new Intent(app(), MyFirebaseInstanceService.class).putExtra("title", "News").putExtra("body", "Read me");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // START is not yet set to false in the preferences, so this start posts nothing.
        Robolectric.buildService(MyFirebaseInstanceService.class, push).create().startCommand(0, 1);
        assertEquals(0, shadowOf(manager).size());

        // commit writes synchronously, so the next service start already sees START as false.
        app().getSharedPreferences("PRIVATE", Context.MODE_PRIVATE).edit().putBoolean("START", false).commit();
        Robolectric.buildService(MyFirebaseInstanceService.class, push).create().startCommand(0, 1);
        // The message is posted with notification id 1 on channel "channel-01".
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("channel-01", notification.getChannelId());
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification opens the hub with the "notify" flag set.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Unseen_MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("notify", false));
    }
}
