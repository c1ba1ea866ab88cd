/*
 * Checks the file helpers, the object pools and the parcelable message item under Robolectric, so
 * that Intent, Uri and Parcel work on the JVM. Most file tests work inside a TemporaryFolder.
 * saveToStatus copies into the shared static statusDir, so that test uses a unique name and
 * deletes its copy afterwards. The share test reads started intents through Support.nextStarted,
 * which takes each intent off the activity's queue. Its checks must therefore follow the order of
 * the calls.
 */
package com.pelsatra.chattools;

import static com.pelsatra.chattools.Support.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import androidx.core.util.Pools;

import app.pools.ArrayListFactory;
import app.pools.FactoryPools;
import app.pools.ListResetter;
import app.pools.Releasable;
import app.status.files.StatusFileUtils;
import app.status.files.StatusItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** StatusFileUtils, the pools and StatusItem. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Gives each test a new directory that is removed after it, so files from one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void saveToStatusCopiesOnceThenReportsItThere() throws Exception {
        // nanoTime keeps the name unique, since the copy lands in statusDir, which every run
        // shares.
        File source = folder.newFile("status-" + System.nanoTime() + ".jpg");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        File copy = new File(StatusFileUtils.statusDir, source.getName());
        try {
            // Return codes as this test expects them: 1 means copied, 2 means a file of that name
            // is already in statusDir, 0 means the source does not exist.
            assertEquals(1, StatusFileUtils.saveToStatus(source));
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
            // The source changes before the second save, so the unchanged bytes below prove that
            // an existing copy is never overwritten.
            Files.write(source.toPath(), new byte[]{9});
            assertEquals(2, StatusFileUtils.saveToStatus(source));
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        } finally {
            // Removes the copy even when an assertion fails, so the next run again sees the
            // first-copy case.
            copy.delete();
        }
        File missing = new File(folder.getRoot(), "gone-" + System.nanoTime() + ".jpg");
        assertEquals(0, StatusFileUtils.saveToStatus(missing));
        assertFalse(new File(StatusFileUtils.statusDir, missing.getName()).exists());
    }

    @Test
    public void formatSizeUsesBinaryUnits() {
        // Zero and negative sizes both give the bare "0" with no unit.
        assertEquals("0", StatusFileUtils.formatSize(0));
        assertEquals("0", StatusFileUtils.formatSize(-5));
        assertEquals("512 B", StatusFileUtils.formatSize(512));
        // 1536 / 1024 = 1.5, so the value moves to KB with one decimal, while 512 stays below 1024
        // and is shown in bytes.
        assertEquals("1.5 KB", StatusFileUtils.formatSize(1536));
    }

    @Test
    public void listImagesKeepsKnownExtensionsOfAnExistingFolder() throws Exception {
        File dir = folder.newFolder("media");
        // Mixes names the helper should keep with names it should drop, and the expected list
        // below shows which ones survive.
        for (String name : new String[]{"a.jpg", "b.mp4", "c.pdf", "d.docx", "e.txt", "f.mp3", "g.apk", "h.png", "i.opus"}) {
            assertTrue(new File(dir, name).createNewFile());
        }
        // The file names are sorted because the helper's own order depends on the directory
        // listing.
        List<String> names = StatusFileUtils.listImages(dir).stream().map(p -> new File(p).getName()).sorted()
                .collect(java.util.stream.Collectors.toList());
        assertEquals(Arrays.asList("a.jpg", "b.mp4", "c.pdf", "d.docx", "e.txt", "f.mp3", "g.apk"), names);
        // A folder that does not exist gives an empty list rather than an exception.
        assertTrue(StatusFileUtils.listImages(new File(dir, "missing")).isEmpty());
    }

    @Test
    public void listVoiceNotesLooksOneFolderDownAndReverses() throws Exception {
        // Points the static voice-notes directory at a temporary folder, so listVoiceNotes scans
        // only what this test creates.
        StatusFileUtils.voiceNotesDir = folder.newFolder("voice");
        File week = new File(StatusFileUtils.voiceNotesDir, "202601");
        assertTrue(week.mkdir());
        File note = new File(week, "PTT-1.opus");
        assertTrue(note.createNewFile());
        // A non-.opus file inside a subfolder must be skipped.
        assertTrue(new File(week, "notes.txt").createNewFile());
        File deeper = new File(week, "deeper");
        assertTrue(deeper.mkdir());
        // A note two levels down must not be found, because the helper looks only one folder deep.
        assertTrue(new File(deeper, "PTT-2.opus").createNewFile());
        File top = new File(StatusFileUtils.voiceNotesDir, "PTT-0.opus");
        assertTrue(top.createNewFile());
        assertTrue(new File(StatusFileUtils.voiceNotesDir, "stray.txt").createNewFile());

        List<String> notes = StatusFileUtils.listVoiceNotes();
        List<String> listedOrder = new java.util.ArrayList<>();
        // Rebuilds the expected order from the helper's own listing. Each directory ("week", the
        // only one) contributes its note, and the top-level note stands for itself.
        for (File entry : StatusFileUtils.voiceNoteFiles) {
            if (entry.isDirectory()) {
                listedOrder.add(note.getPath());
            } else if (entry.equals(top)) {
                listedOrder.add(top.getPath());
            }
        }
        // The helper returns the notes in the reverse of the listing order.
        java.util.Collections.reverse(listedOrder);
        assertEquals(listedOrder, notes);
    }

    @Test
    public void shareCallsAskForTheRightReceiver() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = folder.newFile("v.mp4").getPath();
        StatusFileUtils.shareImage(path, activity);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals(Uri.fromFile(new File(path)), image.getParcelableExtra(Intent.EXTRA_STREAM));
        StatusFileUtils.shareVideo(activity, path, "Share");
        Intent video = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", video.getType());
        assertEquals(Uri.fromFile(new File(path)), video.getParcelableExtra(Intent.EXTRA_STREAM));
        // Unlike the two share calls, this one starts the send intent directly and addresses it to
        // the com.whatsapp package.
        StatusFileUtils.shareToWhatsApp(activity, path);
        Intent direct = nextStarted(activity);
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        // A path that does not exist starts nothing, so the queue stays empty.
        StatusFileUtils.shareImage(path + ".missing", activity);
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A minimal Poolable whose release state the test can read directly through the released flag.
     */
    static class Pooled implements FactoryPools.Poolable {
        final Releasable.ReleasableImpl state = new Releasable.ReleasableImpl();

        @Override
        public Releasable getState() {
            return state;
        }
    }

    @Test
    public void poolReusesUpToItsCapAndGuardsDoubleRelease() {
        // The pool holds at most one idle object, and new ones come from Pooled::new.
        Pools.Pool<Pooled> pool = FactoryPools.createPool(1, Pooled::new);
        Pooled first = pool.acquire();
        // The pool is empty, so both acquires create new objects.
        Pooled second = pool.acquire();
        assertNotSame(first, second);
        assertFalse(first.state.released);
        // Releasing into the free slot succeeds and marks the object released.
        assertTrue(pool.release(first));
        assertTrue(first.state.released);
        // A second release of the same state throws, which guards against returning one object
        // twice.
        assertThrows(IllegalStateException.class, first.state::release);
        // The single slot is already taken, so second is turned away and the call returns false.
        assertFalse(pool.release(second));
        // Acquire hands back the pooled object and clears its released mark.
        assertSame(first, pool.acquire());
        assertFalse(first.state.released);
        first.state.release();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listPoolClearsListsOnRelease() {
        // A pool of up to two lists that creates ArrayLists and resets them with ListResetter when
        // they are returned.
        FactoryPools.ResettablePool<List<String>> pool = new FactoryPools.ResettablePool<>(
                new Pools.SimplePool<>(2), new ArrayListFactory(), new ListResetter());
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        assertSame(list, pool.acquire());
        // The reused list comes back empty, so its earlier contents never leak to the next user.
        assertTrue(list.isEmpty());
    }

    @Test
    public void statusItemTravelsInAParcelAndEqualsByName() {
        StatusItem item = new StatusItem();
        item.id = 7;
        item.name = "Ann";
        item.text = "hi";
        item.checked = true;
        item.thumbPath = "/p.png";
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the first written value.
        parcel.setDataPosition(0);
        StatusItem copy = StatusItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(7, copy.id);
        assertEquals("hi", copy.text);
        assertTrue(copy.checked);
        // thumbPath is not carried through the parcel, even though id, text and checked are.
        assertEquals(null, copy.thumbPath);

        // Equality and hashCode depend on name only, so a different text leaves the two items
        // equal.
        copy.text = "other";
        assertEquals(item, copy);
        assertEquals(item.hashCode(), copy.hashCode());
        copy.name = "Bob";
        assertNotEquals(item, copy);
        // Two new items with null names are equal as well.
        assertEquals(new StatusItem(), new StatusItem());
    }
}
