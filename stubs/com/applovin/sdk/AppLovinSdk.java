// Stand-in for the AppLovin SDK (ads can't be had here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    /**
     * Here this only creates the shared instance. The AppLovin SDK also starts its own
     * initialization.
     */
    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }
}
