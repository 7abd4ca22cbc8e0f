// Stand-in for Firebase Instance ID's metadata (can't be had here).
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

public class Metadata {

    /** The sender id of the app: the stand-in app has no project number. */
    public static String a(FirebaseApp app) {
        return "0";
    }
}
