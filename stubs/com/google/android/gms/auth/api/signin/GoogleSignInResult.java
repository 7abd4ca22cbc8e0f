// Stand-in for Google sign-in's result (sign-in can't be had here).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

    public final Status b;
    /** The signed-in account, or null. */
    public final GoogleSignInAccount c;

    /**
     * The arguments run status first here. Google's constructor takes the account first, then the
     * status.
     */
    public GoogleSignInResult(Status status, GoogleSignInAccount account) {
        b = status;
        c = account;
    }
}
