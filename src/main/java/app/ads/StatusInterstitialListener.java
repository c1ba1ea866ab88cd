/*
 * Drives the interstitial ad on the status screen through the activity's shared fields. A
 * successful load sets adStatus to 1 and clears retryCount. A failed load schedules another loadAd
 * after a delay that grows with each failure. When the ad is closed, the tools screen opens. If
 * the ad fails to show, a new load starts at once without touching the retry count.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.pelsatra.chattools.Status_MainActivity;
import com.pelsatra.chattools.whatstools.Whats_MainActivity;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

public class StatusInterstitialListener implements MaxAdListener {

    public final Status_MainActivity activity;

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Reset retry attempt
        activity.adStatus = 1;
        activity.retryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Retry with exponentially growing delays, capped at 64 seconds
        activity.retryCount++;
        // The delay is 2 to the power min(6, retryCount) seconds: the first failure waits 2 s, the
        // second 4 s, and the sixth and later failures wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, activity.retryCount ) ) );

        // The no-argument Handler binds to the Looper of the thread that delivers this callback,
        // so the reload runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Interstitial ad is hidden; continue to the tools screen
        safedkStartActivity(activity, new Intent(activity, Whats_MainActivity.class));
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Interstitial ad failed to display; load the next one
        activity.interstitialAd.loadAd();
    }

    public StatusInterstitialListener(Status_MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs a fixed marker string, then starts the activity; a null intent is skipped without
     * error.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
