/*
 * Permission screen that collects two grants through two switches: write access to external
 * storage, and notification-listener access for this package. The done button opens
 * Unseen_MainActivity only when both flags are true. Storage goes through the runtime permission
 * dialog with request code 324. Notification access goes through the system settings screen, whose
 * result is not handled, so onResume checks it again. notificationGranted only ever becomes true,
 * while storageGranted is cleared when the storage permission is denied.
 */
package com.pelsatra.chattools.UnseenMessages.UnseenMessages;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daina.chattools.R;

public class Unseen_PermissionActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public SwitchCompat storageSwitch;
    public SwitchCompat notificationSwitch;
    public Button doneButton;
    public boolean storageGranted = false;
    public boolean notificationGranted = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unseen_activity_permission);

        storageSwitch = findViewById(R.id.storage_access);
        notificationSwitch = findViewById(R.id.notification_access);

        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        
        storageSwitch.setOnCheckedChangeListener(this);
        notificationSwitch.setOnCheckedChangeListener(this);
        
        // Before API 23, permissions are granted at install time, so storage counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            storageSwitch.setChecked(true);
            storageGranted = true;
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                storageGranted = true;
                storageSwitch.setChecked(true);
            }
        }

        // Presets the switch when access was already enabled earlier.
        if (isNotificationAccessEnabled()) {
            notificationGranted = true;
            notificationSwitch.setChecked(true);
        }
    }

    /**
     * The secure setting is a colon-separated list of flattened component names, such as
     * "pkg.a/.Svc:pkg.b/.X". The method returns true when any entry's package equals this app's
     * package. Entries that fail to parse are skipped.
     */
    public final boolean isNotificationAccessEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.storage_access:
                // Unchecking does nothing here, so a flag set earlier stays true.
                if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(Unseen_PermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 324 is matched in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(Unseen_PermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 324);
                    }
                    else
                        storageGranted = true;
                }
                break;

            case R.id.notification_access:
                if (isChecked && !isNotificationAccessEnabled()) {
                    try {

                        Log.i("TAG", "notification setting");
                        // The request code 1 result is not handled; onResume picks up the change
                        // instead.
                        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 1);
                    } catch (Exception ignored) { }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 324) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            // setChecked re-enters onCheckedChanged: when granted, that call only sets the flag
            // again, and when unchecked it does nothing, so there is no loop.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storageGranted = true;
                storageSwitch.setChecked(true);
                } else {
                storageGranted = false;
                storageSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.i("TAG", "storage : "+storageGranted);
        Log.i("TAG", "notification : "+notificationGranted);
        // Both grants are required before moving on.
        if (storageGranted && notificationGranted) {
            startActivity(new Intent(this, Unseen_MainActivity.class));
            finish();
        } else {
            Toast.makeText(this , "allow permissions", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only sets the flag to true. If access is revoked in settings, the flag stays true for
        // the life of this activity.
        if (isNotificationAccessEnabled())
            notificationGranted =  true;
    }
}
