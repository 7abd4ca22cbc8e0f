// Stand-in for the Google sign-in client (sign-in can't be had here).
package com.google.android.gms.auth.api.signin;

import android.content.Context;


import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInClient {

    public final Context a;
    public final GoogleSignInOptions c_4;
    /** The API client that runs its calls. */
    public final GoogleApiClient g = new GoogleApiClient();

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        a = context;
        c_4 = options;
    }

    /** The sign-in implementation: 1 fallback, 2 Play services, 3 none. The stand-ins play Play services' part. */
    public int c() {
        return 2;
    }
}
