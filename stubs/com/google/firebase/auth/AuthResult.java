// Stand-in for Firebase Authentication's sign-in result (can't be had here).
package com.google.firebase.auth;

import com.google.firebase.auth.FirebaseUser;

public class AuthResult {

    public final FirebaseUser a;

    public AuthResult(FirebaseUser user) {
        a = user;
    }
}
