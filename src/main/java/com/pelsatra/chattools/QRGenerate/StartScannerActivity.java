package com.pelsatra.chattools.QRGenerate;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AppCompatActivity;

import j.a.a.a.b_2;
import j.a.a.a.c_2;
import j.a.a.a.d_2;
import j.a.a.b.a_2;

public class StartScannerActivity extends AppCompatActivity implements a_2.b_2 {

    public a_2 scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The view is created in code, so the layout has no scanner view.
        scannerView = new a_2(this);   // Programmatically initialize the scannerView
        setContentView(scannerView);   // Set the scannerView as the content view
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop the preview, release the camera and quit its handler thread
        j.a.a.a.a_2 cameraView = this.scannerView;
        // The camera is only released while held; setting b to null marks it released, so a second
        // onPause skips this block.
        if (cameraView.b != null) {
            cameraView.c.f();
            d_2 preview = cameraView.c;
            preview.b = null;
            preview.h = null;
            cameraView.b.a.release();
            cameraView.b = null;
        }
        // The thread is quit and cleared so that onResume builds a new one, because a quit looper
        // cannot run further tasks.
        HandlerThread handlerThread = cameraView.f;
        if (handlerThread != null) {
            handlerThread.quit();
            cameraView.f = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        j.a.a.a.a_2 cameraView = this.scannerView;
        // use the first back-facing camera, otherwise the last camera found
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // This stays -1 when the device reports no cameras, and that value is posted as is.
        int cameraId = -1;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
            cameraId = i;
        }
        // This is always null after onPause, so each resume creates a fresh thread.
        if (cameraView.f == null) {
            cameraView.f = new c_2(cameraView);
        }
        c_2 handlerThread = cameraView.f;
        // The posted task runs on the handler thread's looper, not on the main thread.
        new Handler(handlerThread.getLooper()).post(new b_2(handlerThread, cameraId));
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
