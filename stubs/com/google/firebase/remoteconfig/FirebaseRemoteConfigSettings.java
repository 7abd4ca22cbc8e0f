// Stand-in for Firebase Remote Config's settings (can't be had here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    /** Minimum fetch interval in seconds. */
    public final long a;

    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
        a = builder.c_4;
    }

    /** Builder. */
    public static class Builder {
        /** Minimum fetch interval in seconds: 12 hours unless set. */
        public long c_4 = 12 * 60 * 60;
    }
}
