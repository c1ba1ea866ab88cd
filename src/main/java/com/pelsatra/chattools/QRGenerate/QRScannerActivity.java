/*
 * QR screen: onCreate makes the scan button open StartScannerActivity. Each onResume initialises
 * the AppLovin SDK, and once it reports back, loads a native ad whose events go to QrAdListener
 * together with the ad container.
 */
package com.pelsatra.chattools.QRGenerate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.qrscan.QrAdListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.daina.chattools.R;

/**
 * The QR screen: a native ad and the button that opens the scanner.
 */
public class QRScannerActivity extends AppCompatActivity {

    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_activity_scanner);
        findViewById(R.id.scan).setOnClickListener(v -> startActivity(new Intent(this, StartScannerActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The loader is created inside the init callback, so loading starts only after
        // initialisation finishes; every resume makes a new loader and replaces the field.
        AppLovinSdk.initializeSdk(this, configuration -> {
            nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_AD_UNIT_ID", this);
            nativeAdLoader.setNativeAdListener(new QrAdListener(this, findViewById(R.id.native_ad_layout)));
            nativeAdLoader.loadAd();
        });
    }
}
