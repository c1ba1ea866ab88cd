// Stand-in for AppLovin MAX's SDK entry point: no ad server; initialising completes at once.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    /** Called on the main thread once the SDK is initialised. */
    public interface SdkInitializationListener {
        void onSdkInitialized(Configuration configuration);
    }

    /** What the SDK knows after initialising: here only the mediation provider. */
    public static class Configuration {
        public final String mediationProvider;

        Configuration(String mediationProvider) {
            this.mediationProvider = mediationProvider;
        }
    }

    private static AppLovinSdk instance;
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Configuration configuration = new Configuration(getInstance(context).mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }
}
