package com.pelsatra.chattools.QRGenerate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class StartScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The view is created in code, so the layout has no scanner view.
        scannerView = new ZXingScannerView(this);   // Programmatically initialize the scannerView
        setContentView(scannerView);   // Set the scannerView as the content view
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop the preview, release the camera and quit its handler thread
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        // use the first back-facing camera, otherwise the last camera found
        scannerView.startCamera();
    }

    /**
     * A decoded code is not used here; the view stops its preview when it hands one over.
     */
    @Override
    public void handleResult(Result result) {
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
