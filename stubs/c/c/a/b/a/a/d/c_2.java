// Stand-in for Google sign-in's result (sign-in can't be had here).
package c.c.a.b.a.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class c_2 {

    public final Status b;
    /** The signed-in account, or null. */
    public final GoogleSignInAccount c;

    public c_2(Status status, GoogleSignInAccount account) {
        b = status;
        c = account;
    }
}
