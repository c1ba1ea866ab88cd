/*
 * Robolectric run that boots the app from its launcher intent and lets the main looper run for one
 * second. It then builds whatever activity the launcher started and prints that screen's visible
 * texts. Without the grant property, storage permission and notification access stay unset, which
 * shows where the app goes without them.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.chattools.UnseenMessages.UnseenMessages.MessageRecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app from its launcher activity under Robolectric, as a phone would, and prints the
 * screen it reaches. With -Dgrant=true the host has granted the storage permission and this app's
 * notification access, as the user does in the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("grant")) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Notification access is the secure setting that lists enabled listener components;
            // writing the flattened component name marks MessageRecorderService as enabled.
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                    new ComponentName(app, MessageRecorderService.class).flattenToString());
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = start(launch);
        System.out.println("Launched " + launcher.getClass().getSimpleName());
        // The main looper is paused under Robolectric, so delayed work posted by the launcher runs
        // only when time is advanced like this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity returns null when the launcher started nothing; start would then
        // fail on getComponent.
        Activity screen = start(shadowOf(launcher).getNextStartedActivity());
        System.out.println("Reached " + screen.getClass().getSimpleName() + ":");
        printTexts(screen.getWindow().getDecorView());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The target class is loaded by name and narrowed to Activity, so a non-activity component
        // throws ClassCastException. setup drives create, start, resume and visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // Shown TextViews with text print indented. A TextView is treated as a leaf, and only
        // ViewGroups are walked, depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
