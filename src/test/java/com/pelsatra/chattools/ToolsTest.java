/*
 * Covers the status saver with its ads, the tools menu, the QR and scanner screens, the video
 * player, the image preview and the bundled heading font. Static fields such as
 * StatusFileUtils.statusesDir and VideoHolder.videoPath are set before a screen is built, because
 * the screen reads them when it is created. Timed behaviour, such as ad retries and the camera
 * opening, is checked by moving or polling the main looper.
 */
package com.pelsatra.chattools;

import static com.pelsatra.chattools.Support.idle;
import static com.pelsatra.chattools.Support.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.StatusInterstitialListener;
import app.status.files.StatusFileUtils;
import app.status.files.video.VideoHolder;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.daina.chattools.R;
import com.pelsatra.chattools.QRGenerate.QRScannerActivity;
import com.pelsatra.chattools.QRGenerate.StartScannerActivity;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Splash;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.StyledTextView;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_MainActivity;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.downloads.ImagePreviewActivity;
import com.pelsatra.chattools.whatstools.Whats_MainActivity;
import me.dm7.barcodescanner.core.CameraWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The status saver, tools, QR and scanner screens, the player, the preview, the font. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Holds the test's status files and pictures, and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void statusSaverShowsStatusesAdsAndTheInterstitialOnBack() throws Exception {
        // Points the saver at a temporary folder holding one image and one video.
        StatusFileUtils.statusesDir = folder.newFolder(".Statuses");
        assertTrue(new File(StatusFileUtils.statusesDir, "a.jpg").createNewFile());
        assertTrue(new File(StatusFileUtils.statusesDir, "b.mp4").createNewFile());
        ActivityController<Status_MainActivity> controller = Robolectric.buildActivity(Status_MainActivity.class).create();
        Status_MainActivity saver = controller.get();
        // The activity is only created and no ad has loaded yet, so Back goes straight to the
        // tools screen.
        saver.onBackPressed();
        assertEquals(Whats_MainActivity.class.getName(), startedClass(saver));
        controller.start().resume().visible();
        idle();
        // Both status files appear in the list once the activity is resumed and idle.
        assertEquals(2, ((RecyclerView) saver.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(((FrameLayout) saver.findViewById(R.id.native_ad_layout)).getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(1, saver.adStatus);
        assertTrue(saver.interstitialAd.isReady());
        saver.onBackPressed();
        assertEquals(Whats_MainActivity.class.getName(), startedClass(saver));
        // The interstitial is no longer ready after Back, and the tools screen is still the next
        // one opened.
        assertTrue(!saver.interstitialAd.isReady());
    }

    @Test
    public void failedInterstitialRetriesAfterGrowingDelays() {
        Status_MainActivity saver = Robolectric.buildActivity(Status_MainActivity.class).setup().get();
        StatusInterstitialListener listener = new StatusInterstitialListener(saver);
        saver.adStatus = 0;
        // The first failure raises retryCount to 1 and schedules a reload.
        listener.onAdLoadFailed("unit", null);
        assertEquals(1, saver.retryCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(0, saver.adStatus);
        // The reload runs exactly at 2000 ms: adStatus becomes 1 and retryCount returns to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, saver.adStatus);
        assertEquals(0, saver.retryCount);

        saver.adStatus = 0;
        saver.retryCount = 9;
        // Starting from a count of nine, the reload waits 64 s: nothing has happened at 63 s, and
        // it runs one second later.
        listener.onAdLoadFailed("unit", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(63));
        assertEquals(0, saver.adStatus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, saver.adStatus);
    }

    @Test
    public void toolsScreenOpensEachTool() {
        Whats_MainActivity tools = Robolectric.buildActivity(Whats_MainActivity.class).setup().get();
        // Each tool button opens its screen, and each intent is taken off the queue in turn.
        tools.findViewById(R.id.unseen).performClick();
        assertEquals(Splash.class.getName(), startedClass(tools));
        tools.findViewById(R.id.status_saver).performClick();
        assertEquals(Status_MainActivity.class.getName(), startedClass(tools));
        tools.findViewById(R.id.qr_scanner).performClick();
        assertEquals(QRScannerActivity.class.getName(), startedClass(tools));
    }

    @Test
    public void qrScreenShowsAnAdAndOpensTheScanner() {
        QRScannerActivity qr = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        idle();
        // After idle, the native ad has loaded and its view sits inside native_ad_layout.
        assertNotNull(qr.nativeAd);
        assertTrue(((FrameLayout) qr.findViewById(R.id.native_ad_layout)).getChildAt(0) instanceof MaxNativeAdView);
        qr.findViewById(R.id.scan).performClick();
        assertEquals(StartScannerActivity.class.getName(), startedClass(qr));
    }

    @Test
    public void scannerOpensTheBackCameraOnResumeAndReleasesItOnPause() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 faces the front and camera 1 the back, so opening 1 shows that the back camera
        // was chosen.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        ActivityController<StartScannerActivity> controller = Robolectric.buildActivity(StartScannerActivity.class).setup();
        StartScannerActivity scanner = controller.get();
        // The camera wrapper is set asynchronously, so the loop polls every 10 ms, idling the main
        // looper, for at most about five seconds.
        for (int i = 0; i < 500 && ReflectionHelpers.getField(scanner.scannerView, "mCameraWrapper") == null; i++) {
            Thread.sleep(10);
            idle();
        }
        CameraWrapper wrapper = ReflectionHelpers.getField(scanner.scannerView, "mCameraWrapper");
        assertEquals(1, wrapper.mCameraId);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        controller.pause();
        // Pausing releases the camera and clears the wrapper, so the next resume opens it again.
        assertTrue(shadowOf(wrapper.mCamera).isReleased());
        assertNull(ReflectionHelpers.getField(scanner.scannerView, "mCameraWrapper"));
    }

    @Test
    public void playerPlaysTheHeldPath() {
        // The player takes its path from the static VideoHolder field, which must be set before
        // the activity is built.
        VideoHolder.videoPath = "/sdcard/v.mp4";
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals("/sdcard/v.mp4", video.getVideoPath());
        // The video starts as soon as the screen is set up.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.backButton.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void previewShowsTheImageExtra() throws Exception {
        File picture = folder.newFile("p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 3 x 2 PNG, so an intrinsic width of 3 shows that this exact file was decoded and
            // displayed.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(Support.app(), ImagePreviewActivity.class).putExtra("image", picture.getPath());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertEquals(3, preview.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void hubHeadingUsesTheBundledFont() {
        Unseen_MainActivity hub = Robolectric.buildActivity(Unseen_MainActivity.class).setup().get();
        TextView heading = hub.findViewById(R.id.heading);
        assertTrue(heading instanceof StyledTextView);
        Typeface font = heading.getTypeface();
        // The shadow typeface records the font file it came from, so the family name shows which
        // asset was loaded.
        assertTrue(shadowOf(font).getFontDescription().getFamilyName().contains("oswald_bold.ttf"));
    }
}
