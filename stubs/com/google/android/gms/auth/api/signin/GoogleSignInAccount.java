// Stand-in for Google sign-in's account (sign-in can't be had here): the chosen account, with an
// ID token that carries its id, email and name.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {

    public final String id, email, name;
    /** The ID token. */
    public final String d;

    public GoogleSignInAccount(String id, String email, String name) throws JSONException {
        this.id = id;
        this.email = email;
        this.name = name;
        // This token is unsigned JSON here. A Google ID token is a signed JWT.
        d = new JSONObject().put("sub", id).put("email", email).put("name", name).toString();
    }
}
