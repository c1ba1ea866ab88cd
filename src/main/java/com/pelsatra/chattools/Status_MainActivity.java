/*
 * Status saver screen. onCreate fills a three-column grid from statusesDir and starts loading an
 * interstitial with StatusInterstitialListener, while each onResume loads a fresh native ad once
 * the SDK is ready. onBackPressed reads adStatus to choose between showing the interstitial and
 * opening Whats_MainActivity directly.
 */
package com.pelsatra.chattools;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.StatusAdListener;
import app.ads.StatusInterstitialListener;
import app.status.files.StatusFileUtils;
import app.unseen.adapters.VideoListAdapter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.daina.chattools.R;
import com.pelsatra.chattools.whatstools.Whats_MainActivity;

/**
 * The status saver: a grid of the statuses WhatsApp keeps, a native ad, and an interstitial that
 * Back shows once it has loaded.
 */
public class Status_MainActivity extends AppCompatActivity {

    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    public MaxInterstitialAd interstitialAd;
    /** 1 once the interstitial has loaded. */
    public int adStatus;
    public int retryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_activity_main);

        RecyclerView grid = findViewById(R.id.list);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // The folder is listed only here, so statuses added while this screen is open appear only
        // once it is created again.
        grid.setAdapter(new VideoListAdapter(this, StatusFileUtils.listImages(StatusFileUtils.statusesDir), ""));

        // The interstitial starts loading as soon as the screen is made, so it may already be
        // ready by the time the user presses Back.
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this);
        interstitialAd.setListener(new StatusInterstitialListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // Runs on every resume, after SDK initialisation reports back; a new native ad loader
        // replaces the previous one, and StatusAdListener is given the ad container.
        AppLovinSdk.initializeSdk(this, configuration -> {
            nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_AD_UNIT_ID", this);
            nativeAdLoader.setNativeAdListener(new StatusAdListener(this, findViewById(R.id.native_ad_layout)));
            nativeAdLoader.loadAd();
        });
    }

    @Override
    public void onBackPressed() {
        // The interstitial's listener goes on to the tools screen once the ad is hidden.
        if (adStatus == 1) {
            interstitialAd.showAd();
        } else {
            startActivity(new Intent(this, Whats_MainActivity.class));
        }
    }
}
