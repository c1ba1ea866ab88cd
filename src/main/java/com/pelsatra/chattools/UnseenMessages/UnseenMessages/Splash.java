/*
 * Splash screen that decides where the app goes next. In onCreate it records two checks: whether
 * the app may write external storage, which always counts as granted below Android 6, and whether
 * this package is an enabled notification listener. One second later it opens Unseen_MainActivity
 * or Unseen_PermissionActivity and finishes itself.
 */
package com.pelsatra.chattools.UnseenMessages.UnseenMessages;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;

public class Splash extends AppCompatActivity {

    public boolean  storagePermissionGranted = false;
    public boolean  notificationAccessGranted = false;

    // logs the call and starts the activity unless the intent is null
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped quietly instead of throwing.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            storagePermissionGranted = true;
        else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            storagePermissionGranted = true;

        // check for notification permission
        String packageName = getPackageName();
        // The value is a colon-separated list of flattened component names, such as
        // "a.b/.Listener:c.d/.Svc". It is null or empty when no listener is enabled, and the check
        // below then stays false.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        boolean notificationListener = false;
        if (!TextUtils.isEmpty(flat)) {
            String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // An entry without a "/" unflattens to null and is skipped.
                ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    // Only the package is compared, so any listener component from this app
                    // counts, and the loop stops at the first match.
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        notificationListener = true;
                        break;
                    }
                }
            }
        }

        notificationAccessGranted = notificationListener;


        // Both flags are already set by the time this runs on the main thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {



                Intent intent = null;
                // Unseen_MainActivity opens only when both permissions are granted; otherwise
                // Unseen_PermissionActivity handles setup.
                if(notificationAccessGranted && storagePermissionGranted)
                    intent = new Intent(Splash.this, Unseen_MainActivity.class);
                else
                    intent = new Intent(Splash.this, Unseen_PermissionActivity.class);
                safeStartActivity(Splash.this, intent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();






            }
        }, 1000);
    }
}
