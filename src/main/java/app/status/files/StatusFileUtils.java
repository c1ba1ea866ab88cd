/*
 * Static helpers for the status and media screens: copying a file into a save folder, scanning
 * fixed messaging-app media folders for paths, formatting durations and sizes, and opening or
 * sharing files through intents. The folders are computed once from external storage when the
 * class loads. The list methods replace the static path lists on every call, and every intent goes
 * through safedkStartActivity.
 */
package app.status.files;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusFileUtils {

    public static final File statusDir = new File(Environment.getExternalStorageDirectory(), "Green WhatsApp Status");
    public static File imagesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Images");
    public static File videosDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Video");
    public static File voiceNotesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Voice Notes");
    public static File documentsDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Documents");
    public static File audioDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Audio");
    public static File statusesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");

    /*IMAGES, VIDEOS, DOCUMENTS AND AUDIO FILES*/
    public static List<String> imagePaths;
    /*VOICE NOTE FILES*/
    public static List<String> voiceNotePaths;

    public static File[] voiceNoteFiles;

    /**
     * SAVE TO STATUS FILES
     */
    public static int saveToStatus(File realPath) {

        // Copies realPath into statusDir under the same name and never overwrites. Returns 2 when
        // that name already exists there, 1 once the copy completed and 0 when it failed, leaving
        // no partial file behind.
        File file = null;
        // MAKE FILE
        statusDir.mkdirs();
        // The parent here is statusDir itself, which mkdirs above has already tried to create.
        file = new File(statusDir, realPath.getName());
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // COPY
        int status;

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If createNewFile failed, the output stream still tries to create the file.
            FileChannel src = null, dst = null;
            try {
                src = new FileInputStream(realPath).getChannel();
                dst = new FileOutputStream(file).getChannel();
                // Copies src.size() bytes into the destination starting at position 0.
                dst.transferFrom(src, 0, src.size());
            } catch (Exception e) {
                file.delete();
                // The finally block still runs after this return, so both channels are closed on
                // the failure path as well.
                return 0;
            } finally {
                if (src != null) {
                    try {
                        src.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (dst != null) {
                    try {
                        dst.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            status = 1; // saved
        } else {
            status = 2;
        }
        return status;
    }

    public static String getVideoDuration(File file){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getAbsolutePath());
        // extractMetadata returns null when the file has no duration, and Long.parseLong then
        // throws NumberFormatException.
        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String hms = "";
        int hours = (int) (duration / (1000*60*60));
        long millis = duration % (1000*60*60);
        // Only millis is cast before the division; it is below one hour in milliseconds, so it
        // fits an int.
        int minutes = (int) millis / (1000*60);
        int seconds = (int) ((millis % (1000*60)) / 1000);
        if (hours > 0) {
            hms += hours + ":";
        }
        // Minutes are not zero-padded. For example, 3725000 ms gives hours 1, remainder 125000,
        // minutes 2 and seconds 5, so the result is "1:2:05". A duration of 65000 ms gives "1:05".
        hms += minutes + ":" + ((seconds < 10) ? "0" + seconds : seconds);

        return hms;
    }

    public static void openFile(final Context context, String url) {
        // Create URI
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Log.i("TAG", "types mini: " + URLConnection.guessContentTypeFromName(url));
        // The MIME type is guessed from the file name and can be null when the extension is
        // unknown.
        intent.setDataAndType(sharedFileUri(url), URLConnection.guessContentTypeFromName(url));

        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            // When no app can view the file, ActivityNotFoundException is caught and nothing
            // happens.
            safedkStartActivity(context, intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the whole number of times 1024 divides into the size. 1536 gives 1.06,
        // so index 1 and "1.5 KB"; 500 gives index 0 and "500 B". Zero or negative sizes return
        // "0" with no unit.
        int digitsGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitsGroups)) + " " + units[digitsGroups];

    }

    /**
     * Populate the list with media and document files of the directory
     */
    public static List<String> listImages(File mediaDirectory) {
        // Each call replaces the static list, and the returned object is that same list.
        imagePaths = new ArrayList<String>();
        File[] allFiles = mediaDirectory.listFiles();
        if (allFiles != null) {
            for (File file : allFiles) {
                // Names match by substring, so a name like "x.docx" is also listed. A missing or
                // unreadable directory gives a null array and an empty list.
                if (file.getName().contains(".jpg") || file.getName().contains(".mp4") ||
                        file.getName().contains(".pdf") || file.getName().contains(".apk") || file.getName().contains(".mp3")
                        || file.getName().contains(".doc") || file.getName().contains(".txt")) {

                    imagePaths.add(file.getPath());
                }
            }
        }
        return imagePaths;
    }

    /**
     * @return list with voice notes
     */
    public static List<String> listVoiceNotes() {
        voiceNotePaths = new ArrayList<String>();
        voiceNoteFiles = voiceNotesDir.listFiles();
        if (voiceNoteFiles != null) {
            for (File file : voiceNoteFiles) {
                // Files containing .opus are taken from the folder and from its subfolders one
                // level deep.
                if (file.getName().contains(".opus")) {
                    voiceNotePaths.add(file.getPath());
                } else {
                    File subDirectory = new File(file.getPath());
                    try {

                        // For a plain file this is null, and the loop's exception is caught and
                        // printed, so scanning continues with the next entry.
                        File[] subDirectoryFilesList = subDirectory.listFiles();
                        for (File f : subDirectoryFilesList) {
                            if (f.getName().contains(".opus")) {
                                voiceNotePaths.add(f.getPath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reverses the order in which listFiles returned the entries.
        Collections.reverse(voiceNotePaths);
        return voiceNotePaths;
    }


    public static void shareImage(String filePath, Context context) {
        // A missing file makes this method return without starting anything.
        if (new File(filePath).exists()) {
            Uri imageUri = sharedFileUri(filePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            safedkStartActivity(context, Intent.createChooser(shareIntent, "Share Image"));

        }
    }

    public static void shareVideo(Context context, String filePath, String title) {

        if (new File(filePath).exists()) {
            Uri videoUri = sharedFileUri(filePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            safedkStartActivity(context, Intent.createChooser(shareIntent, title));
        }
    }

    /**
     * SHARE A VIDEO DIRECTLY TO WHATSAPP
     */
    public static void shareToWhatsApp(Context context, String path) {
        // setPackage restricts the send to that one app. If no activity matches,
        // ActivityNotFoundException is not caught here and reaches the caller.
        if (new File(path).exists()) {
            Uri videoUri = sharedFileUri(path);
            Intent videoIntent = new Intent(Intent.ACTION_SEND);
            videoIntent.setType("video/*");
            videoIntent.setPackage("com.whatsapp");
            videoIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            safedkStartActivity(context, videoIntent);
        }
    }

    /**
     * A file Uri for path, with the VM policy reset so that the Uri may leave the app.
     */
    public static Uri sharedFileUri(String path) {
        // The new empty policy replaces the VM policy for the whole process on every call.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        return Uri.fromFile(new File(path));
    }

    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
