/*
 * Checks the first screens: Splash, which after its delay routes to the hub or to the permission
 * screen, and the permission gate with its two switches. Access depends on two grants: the storage
 * permission, granted through the shadow application, and notification-listener access, read from
 * secure settings. Support.grantAll sets both. The gate test also calls onRequestPermissionsResult
 * and onResume by hand, in the order the system would.
 */
package com.pelsatra.chattools;

import static com.pelsatra.chattools.Support.grantAll;
import static com.pelsatra.chattools.Support.nextStarted;
import static com.pelsatra.chattools.Support.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Splash;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_MainActivity;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Splash's routing and the permission gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs the splash to resumed, then moves the main looper one second ahead so its delayed
     * routing has run.
     */
    private Splash splashAfterOneSecond() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void splashOpensTheHubWhenBothAreGranted() {
        grantAll();
        Splash splash = splashAfterOneSecond();
        assertEquals(Unseen_MainActivity.class.getName(), startedClass(splash));
        // The splash finishes after routing, so Back cannot return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensThePermissionScreenUnlessBothAreGranted() {
        assertEquals(Unseen_PermissionActivity.class.getName(), startedClass(splashAfterOneSecond()));
        // The storage grant alone is not enough, because notification access is still missing.
        shadowOf(Support.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(Unseen_PermissionActivity.class.getName(), startedClass(splashAfterOneSecond()));
    }

    @Test
    public void gateAsksForEachAccessAndOpensTheHubOnlyWithBoth() {
        Unseen_PermissionActivity gate = Robolectric.buildActivity(Unseen_PermissionActivity.class).setup().get();
        // Turning on the storage switch requests the permission with request code 324.
        gate.storageSwitch.setChecked(true);
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertEquals(324, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        gate.notificationSwitch.setChecked(true);
        // Notification access cannot be requested at runtime, so that switch opens the listener
        // settings screen.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted(gate).getAction());

        // A denial turns the switch back off and leaves storageGranted false.
        gate.onRequestPermissionsResult(324, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(gate.storageSwitch.isChecked());
        assertFalse(gate.storageGranted);
        // The shadow grant makes the later permission check agree with the GRANTED result
        // delivered next.
        shadowOf(Support.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gate.onRequestPermissionsResult(324, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(gate.storageGranted && gate.storageSwitch.isChecked());
        // Drops the settings intent so that the assertion below sees only what Done starts.
        shadowOf(gate).clearNextStartedActivities();
        gate.doneButton.performClick();
        // With notification access still missing, Done only shows a toast and stays on the screen.
        assertEquals("allow permissions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gate).getNextStartedActivity());

        grantAll();
        // onResume re-reads both grants, which are now present, so Done opens the hub and finishes
        // the gate.
        gate.onResume();
        gate.doneButton.performClick();
        assertEquals(Unseen_MainActivity.class.getName(), startedClass(gate));
        assertTrue(gate.isFinishing());
    }
}
