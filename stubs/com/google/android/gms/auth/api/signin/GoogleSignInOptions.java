// Stand-in for Google sign-in's options (sign-in can't be had here): the scopes asked for and the
// server client id that ID tokens are requested for.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {

    /** The email scope. */
    public static final String m = "email";
    /** Default sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions q = new GoogleSignInOptions(Collections.singleton("profile"), null);

    public final Set<String> scopes;
    public final String serverClientId;

    public GoogleSignInOptions(Set<String> scopes, String serverClientId) {
        this.scopes = Collections.unmodifiableSet(new HashSet<>(scopes));
        this.serverClientId = serverClientId;
    }

    /** Builder. */
    public static final class a_2 {
        /** The scopes asked for. */
        public final Set<String> a;
        private String serverClientId;

        public a_2(GoogleSignInOptions base) {
            a = new HashSet<>(base.scopes);
            serverClientId = base.serverClientId;
        }

        /** Asks for an ID token for this server client id. */
        public a_2 a(String serverClientId) {
            // Any value is taken here, null or empty included. Google's requestIdToken rejects an
            // empty id or a second, different one.
            this.serverClientId = serverClientId;
            return this;
        }

        /** Builds the options. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a, serverClientId);
        }
    }
}
