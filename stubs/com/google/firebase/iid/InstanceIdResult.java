// Stand-in for Firebase Instance ID's result (can't be had here).
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    /** The token. */
    public String a() {
        return token;
    }
}
