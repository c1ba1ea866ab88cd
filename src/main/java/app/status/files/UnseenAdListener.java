/*
 * Receives native ad callbacks from the AppLovin MAX loader and places the loaded ad view in the
 * given container on the shared Unseen_MainActivity. The activity owns the current ad and its
 * loader, so a load destroys any previous ad before storing the new one. Failed loads and clicks
 * do nothing.
 */
package app.status.files;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_MainActivity;

public class UnseenAdListener extends MaxNativeAdListener {
    public final Unseen_MainActivity activity;
    public final FrameLayout adContainer;


    public UnseenAdListener(Unseen_MainActivity activity, FrameLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
        // The prior ad is destroyed through the same loader, which releases it before its
        // reference is overwritten.
        if (activity.nativeAd != null) {
            activity.nativeAdLoader.destroy(activity.nativeAd);
        }

        // Save ad for cleanup.
        activity.nativeAd = ad;

        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
    }
}
