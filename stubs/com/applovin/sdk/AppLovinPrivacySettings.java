// Stand-in for the AppLovin SDK's privacy settings (ads can't be had here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    /** The consent given, null until set. */
    public static Boolean consent;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        consent = hasUserConsent;
    }
}
