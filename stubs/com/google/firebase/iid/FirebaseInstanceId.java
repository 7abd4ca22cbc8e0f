// Stand-in for Firebase Instance ID (can't be had here): one push token for this install.
package com.google.firebase.iid;

import c.b.a.e.h0.d_2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    /** The Firebase app. */
    public final FirebaseApp b = FirebaseApp.g();
    /**
     * A new id each process, where Firebase keeps an install's id across launches.
     */
    private final String id = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId i() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The token of this install for the sender and scope. */
    public Task<InstanceIdResult> a(String senderId, String scope) {
        return d_2.d(new InstanceIdResult(id + ":" + senderId + ":" + scope));
    }
}
