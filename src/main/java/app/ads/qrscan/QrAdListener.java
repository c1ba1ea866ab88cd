/*
 * Puts each loaded native ad into a container on the QR scanner screen and keeps only the latest
 * ad on the activity. The previous ad is destroyed through the activity's loader before the new ad
 * and its view take its place. Failed loads and clicks do nothing, so the container stays as it
 * was.
 */
package app.ads.qrscan;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.pelsatra.chattools.QRGenerate.QRScannerActivity;

public class QrAdListener extends MaxNativeAdListener {


    public final QRScannerActivity activity;
    public final FrameLayout container;


    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
        if (activity.nativeAd != null) {
            activity.nativeAdLoader.destroy(activity.nativeAd);
        }
        activity.nativeAd = ad;

        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        // Removing all views first keeps a single ad view in the container.
        container.addView(maxNativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }

    public QrAdListener(QRScannerActivity activity, FrameLayout adContainer) {
        super();
        this.activity = activity;
        this.container = adContainer;
    }

}
