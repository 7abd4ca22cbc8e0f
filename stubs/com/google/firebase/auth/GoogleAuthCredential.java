// Stand-in for Firebase Authentication's Google credential (can't be had here).
package com.google.firebase.auth;

public class GoogleAuthCredential {

    /** ID token and access token. */
    public final String a, b;

    public GoogleAuthCredential(String idToken, String accessToken) {
        a = idToken;
        b = accessToken;
    }
}
