/*
 * Robolectric tests for the unseen-messages hub, the single-list screen UnseenActivity and its
 * media tabs, the language and exit dialogs, and native ad replacement. Each test starts after
 * Support.freshDatabase and builds activities through Robolectric controllers. It checks started
 * intents, visible texts and stored preferences. Media tests point the static StatusFileUtils
 * folders at temporary directories.
 */
package com.pelsatra.chattools;

import static com.pelsatra.chattools.Support.app;
import static com.pelsatra.chattools.Support.idle;
import static com.pelsatra.chattools.Support.nextStarted;
import static com.pelsatra.chattools.Support.rowAt;
import static com.pelsatra.chattools.Support.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AudioFragment;
import app.fragment.ChatFragment;
import app.fragment.DocumentsFragment;
import app.fragment.ImageFragment;
import app.fragment.VideoFragment;
import app.fragment.VoiceFragment;
import app.status.files.StatusFileUtils;
import app.status.files.UnseenActivity;
import app.status.files.video.VideoHolder;
import app.unseen.adapters.FileListAdapter;
import app.unseen.adapters.VideoListAdapter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.daina.chattools.R;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_MainActivity;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.downloads.ImagePreviewActivity;
import com.pelsatra.chattools.whatstools.Whats_MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/** The hub, the single list screen, the media lists, language, exit and ads. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        Support.freshDatabase();
    }

    private static ActivityController<Unseen_MainActivity> hub() {
        // setup drives the full start-up sequence, so the returned hub already has its views, tabs
        // and menu.
        return Robolectric.buildActivity(Unseen_MainActivity.class).setup();
    }

    private static SharedPreferences prefs() {
        // The preferences file named PRIVATE, where the tests read START, LANG and LANG_INDEX.
        return app().getSharedPreferences("PRIVATE", Context.MODE_PRIVATE);
    }

    @Test
    public void hubTabsShortcutsAndBack() {
        ActivityController<Unseen_MainActivity> controller = hub();
        Unseen_MainActivity hub = controller.get();
        String[] tabs = {"Chat", "Images", "Videos", "Voice", "Audios", "Documents"};
        // Tab count and each title are checked in order, so reordering or renaming tabs breaks
        // this test.
        assertEquals(tabs.length, hub.tabLayout.getTabCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], hub.tabLayout.getTabAt(i).getText().toString());
        }
        int[] buttons = {R.id.deleted_messages, R.id.voice, R.id.images, R.id.videos, R.id.audio, R.id.documents};
        String[] types = {"CHAT_FRAGMENT", "VOICE_FRAGMENT", "IMAGE_FRAGMENT", "VIDEO_FRAGMENT", "AUDIO_FRAGMENT", "DOCUMENTS_FRAGMENT"};
        // Buttons and types are paired by index; each click must start UnseenActivity with the
        // matching FRAGMENT_TYPE extra. The button order differs from the tab order: voice comes
        // second here.
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            Intent intent = nextStarted(hub);
            assertEquals(UnseenActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("FRAGMENT_TYPE"));
        }
        hub.findViewById(R.id.status_saver).performClick();
        assertEquals(Status_MainActivity.class.getName(), startedClass(hub));
        hub.findViewById(R.id.more).performClick();
        // The more button must start no activity at all.
        assertNull(shadowOf(hub).getNextStartedActivity());

        // Back from the hub must open Whats_MainActivity and finish the hub. Destroying it must
        // then leave START false; the default of true is what a missing key would read.
        hub.onBackPressed();
        assertEquals(Whats_MainActivity.class.getName(), startedClass(hub));
        assertTrue(hub.isFinishing());
        controller.destroy();
        assertFalse(prefs().getBoolean("START", true));
    }

    private static UnseenActivity single(String type) {
        // Builds the single-list screen for one FRAGMENT_TYPE value, fully set up so that its
        // fragment and action bar title exist.
        Intent intent = new Intent(app(), UnseenActivity.class).putExtra("FRAGMENT_TYPE", type);
        return Robolectric.buildActivity(UnseenActivity.class, intent).setup().get();
    }

    @Test
    public void singleListScreenShowsTheFragmentOfItsType() {
        // Each row pairs a type with the fragment class and title it must produce; the last row
        // shows that an unknown type falls back to the documents list.
        Object[][] cases = {
                {"CHAT_FRAGMENT", ChatFragment.class, R.string.deleted_head},
                {"VOICE_FRAGMENT", VoiceFragment.class, R.string.voice_head},
                {"IMAGE_FRAGMENT", ImageFragment.class, R.string.image_head},
                {"VIDEO_FRAGMENT", VideoFragment.class, R.string.video_head},
                {"AUDIO_FRAGMENT", AudioFragment.class, R.string.audio_head},
                {"SOMETHING_ELSE", DocumentsFragment.class, R.string.document_head}};
        for (Object[] c : cases) {
            UnseenActivity activity = single((String) c[0]);
            assertEquals(c[1], activity.currentFragment.getClass());
            assertEquals(activity.getString((Integer) c[2]), activity.getSupportActionBar().getTitle().toString());
        }
        UnseenActivity activity = single("CHAT_FRAGMENT");
        // Up navigation on the single-list screen must finish it.
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    private static RecyclerView list(UnseenActivity activity) {
        // Reads the list from the current fragment's view, so the fragment's view must already
        // have been created.
        return activity.currentFragment.getView().findViewById(R.id.list);
    }

    @Test
    public void mediaListsShowTheirFoldersAndOpenTheTappedFile() throws Exception {
        // The folders are static fields, so each one is pointed at a temporary folder before the
        // screen that lists it is built.
        StatusFileUtils.imagesDir = folder.newFolder("images");
        File picture = new File(StatusFileUtils.imagesDir, "a.jpg");
        assertTrue(picture.createNewFile());
        assertTrue(new File(StatusFileUtils.imagesDir, "b.gif").createNewFile());
        UnseenActivity images = single("IMAGE_FRAGMENT");
        assertTrue(list(images).getAdapter() instanceof VideoListAdapter);
        assertTrue(list(images).getLayoutManager() instanceof GridLayoutManager);
        // With a.jpg and b.gif in the folder, the list must hold exactly one item: the gif is not
        // listed.
        assertEquals(1, list(images).getAdapter().getItemCount());
        // Tapping the picture must open ImagePreviewActivity with the file's path in the image
        // extra.
        rowAt(list(images), 0).performClick();
        Intent preview = nextStarted(images);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(picture.getPath(), preview.getStringExtra("image"));

        StatusFileUtils.videosDir = folder.newFolder("videos");
        File video = new File(StatusFileUtils.videosDir, "v.mp4");
        assertTrue(video.createNewFile());
        // The shadow retriever reports 65000 ms for this path: 65 s is one minute and five
        // seconds, shown as 1:05 with the seconds padded to two digits.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        UnseenActivity videos = single("VIDEO_FRAGMENT");
        assertEquals("1:05", ((TextView) rowAt(list(videos), 0).findViewById(R.id.video)).getText().toString());
        rowAt(list(videos), 0).performClick();
        // Videos open in VideoPlayerActivity, and the path goes through VideoHolder.videoPath
        // rather than an intent extra.
        assertEquals(VideoPlayerActivity.class.getName(), startedClass(videos));
        assertEquals(video.getPath(), VideoHolder.videoPath);

        StatusFileUtils.documentsDir = folder.newFolder("documents");
        File document = new File(StatusFileUtils.documentsDir, "report.pdf");
        // 1536 bytes divided by 1024 gives 1.5, so the row's date view must read 1.5 KB.
        java.nio.file.Files.write(document.toPath(), new byte[1536]);
        UnseenActivity documents = single("DOCUMENTS_FRAGMENT");
        assertTrue(list(documents).getAdapter() instanceof FileListAdapter);
        assertEquals("1.5 KB", ((TextView) rowAt(list(documents), 0).findViewById(R.id.date)).getText().toString());
        rowAt(list(documents), 0).performClick();
        Intent open = nextStarted(documents);
        // A document opens through an ACTION_VIEW intent carrying a file Uri and type
        // application/pdf for report.pdf.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(document), open.getData());
        assertEquals("application/pdf", open.getType());

        StatusFileUtils.audioDir = folder.newFolder("audio");
        File song = new File(StatusFileUtils.audioDir, "song.mp3");
        assertTrue(song.createNewFile());
        // 3725000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds, shown as 1:2:05: minutes
        // are not padded, seconds are.
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        UnseenActivity audio = single("AUDIO_FRAGMENT");
        assertEquals("1:2:05", ((TextView) rowAt(list(audio), 0).findViewById(R.id.date)).getText().toString());
        // Audio also plays in VideoPlayerActivity, passed through VideoHolder.
        rowAt(list(audio), 0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), startedClass(audio));
        assertEquals(song.getPath(), VideoHolder.videoPath);
    }

    @Test
    public void languageChoiceIsStoredAndApplied() {
        // Codes and expected Images titles line up by index with the radio buttons in
        // languageGroup; a new hub is built for each language.
        String[] codes = {"en", "hi", "de", "es", "ar"};
        String[] images = {"Images", "तस्वीरें", "Bilder", "Imágenes", "الصور"};
        for (int index = 0; index < codes.length; index++) {
            ActivityController<Unseen_MainActivity> controller = hub();
            Unseen_MainActivity hub = controller.get();
            shadowOf(hub).clickMenuItem(R.id.menu_language);
            assertTrue(hub.languageDialog.isShowing());
            ((RadioButton) hub.languageGroup.getChildAt(index)).setChecked(true);
            hub.languageDialog.findViewById(R.id.done).performClick();
            // Lets queued main-thread work run before the stored values and the recreated activity
            // are checked.
            idle();
            assertFalse(hub.languageDialog.isShowing());
            assertEquals(index, prefs().getInt("LANG_INDEX", -1));
            assertEquals(codes[index], prefs().getString("LANG", null));
            // The controller must now hold a new instance whose strings come from the chosen
            // locale and whose dialog opens with the same choice checked.
            Unseen_MainActivity recreated = controller.get();
            assertNotSame(hub, recreated);
            assertEquals(images[index], recreated.getString(R.string.image_head));
            assertTrue(((RadioButton) recreated.languageGroup.getChildAt(index)).isChecked());
            // Each hub is torn down before the next loop, so only one hub is live at a time.
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "en")
    public void listScreenIsRecreatedWhenTheLanguageChanged() {
        ActivityController<UnseenActivity> controller = Robolectric.buildActivity(UnseenActivity.class,
                new Intent(app(), UnseenActivity.class).putExtra("FRAGMENT_TYPE", "CHAT_FRAGMENT")).setup();
        UnseenActivity first = controller.get();
        // A full stop and restart with LANG unchanged must keep the same activity instance.
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(first == controller.get());
        // commit writes LANG at once, so the next restart sees de; the screen must then recreate
        // itself, leaving a new instance in the controller.
        prefs().edit().putString("LANG", "de").commit();
        controller.pause().stop().restart();
        idle();
        assertNotSame(first, controller.get());
    }

    @Test
    public void exitDialogFinishesOnlyOnExit() {
        Unseen_MainActivity hub = hub().get();
        // The exit menu item shows exitDialog. Not now must close it and keep the hub open; Exit
        // must close it and finish the hub.
        shadowOf(hub).clickMenuItem(R.id.menu_exit);
        assertTrue(hub.exitDialog.isShowing());
        hub.exitDialog.findViewById(R.id.not_now).performClick();
        assertFalse(hub.exitDialog.isShowing() || hub.isFinishing());
        shadowOf(hub).clickMenuItem(R.id.menu_exit);
        hub.exitDialog.findViewById(R.id.exit).performClick();
        assertFalse(hub.exitDialog.isShowing());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void newNativeAdReplacesAndDestroysTheOldOne() {
        ActivityController<Unseen_MainActivity> controller = hub();
        Unseen_MainActivity hub = controller.get();
        FrameLayout container = hub.findViewById(R.id.native_ad_layout);
        // The first native ad is loaded during setup, and its view is already the first child of
        // native_ad_layout.
        MaxAd first = hub.nativeAd;
        assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);
        // Pause then resume loads another ad. The old ad must then be destroyed and the new one
        // live and distinct, while the container still holds one view: the new view replaces the
        // old one rather than being added beside it.
        controller.pause().resume();
        idle();
        assertTrue(first.destroyed);
        assertFalse(hub.nativeAd.destroyed);
        assertNotSame(first, hub.nativeAd);
        assertEquals(1, container.getChildCount());
    }
}
