// Stand-in for Firebase Authentication (can't be had here): signs in, in memory, the account that
// a Google credential's ID token names.
package com.google.firebase.auth;

import c.b.a.e.h0.d_2;
import c.c.d.l.b0.a0;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** The signed-in user, or null. */
    public FirebaseUser f;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Signs in with the credential. */
    public Task<AuthResult> a(GoogleAuthCredential credential) {
        try {
            // Reads the ID token as plain JSON with no server check, where Firebase verifies the
            // credential with its backend.
            JSONObject token = new JSONObject(credential.a);
            a0 user = new a0(token.getString("sub"), token.getString("email"), token.optString("name"));
            f = user;
            return d_2.d(new AuthResult(user));
        } catch (JSONException e) {
            return d_2.a(new IllegalArgumentException("The supplied auth credential is malformed", e));
        }
    }

    /** Signs out. */
    public void a() {
        f = null;
    }
}
