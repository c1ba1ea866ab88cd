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

    /** What the SDK knows after initialising; nothing here reads it. */
    public static class Configuration {
    }

    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** Only AppLovin's own mediation exists here, so the choice changes nothing. */
    public void setMediationProvider(String mediationProvider) {
    }

    /**
     * The context is unused, and initialising never fails here.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Configuration configuration = new Configuration();
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }
}
