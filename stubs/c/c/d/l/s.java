// Stand-in for Firebase Authentication's Google credential (can't be had here).
package c.c.d.l;

public class s {

    /** ID token and access token. */
    public final String a, b;

    public s(String idToken, String accessToken) {
        a = idToken;
        b = accessToken;
    }
}
