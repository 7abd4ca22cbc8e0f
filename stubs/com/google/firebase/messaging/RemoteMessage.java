// Stand-in for Firebase Messaging's message (can't be had here).
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    /** The data payload. */
    public Map<String, String> h() {
        return data;
    }
}
