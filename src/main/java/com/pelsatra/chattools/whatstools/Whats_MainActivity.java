/*
 * Tools hub: onCreate inflates the layout and gives each of three buttons a handler that starts
 * its own activity with no extras. Splash opens the unseen messages part, then come the status
 * saver and the QR screen.
 */
package com.pelsatra.chattools.whatstools;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.daina.chattools.R;
import com.pelsatra.chattools.QRGenerate.QRScannerActivity;
import com.pelsatra.chattools.Status_MainActivity;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Splash;

/**
 * The tools screen: the unseen messages part, the status saver and the QR scanner.
 */
public class Whats_MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whats_activity_main);
        // The handlers only start the next screen; this activity never calls finish, so it stays
        // underneath and Back returns to it.
        findViewById(R.id.unseen).setOnClickListener(v -> startActivity(new Intent(this, Splash.class)));
        findViewById(R.id.status_saver).setOnClickListener(v -> startActivity(new Intent(this, Status_MainActivity.class)));
        findViewById(R.id.qr_scanner).setOnClickListener(v -> startActivity(new Intent(this, QRScannerActivity.class)));
    }
}
