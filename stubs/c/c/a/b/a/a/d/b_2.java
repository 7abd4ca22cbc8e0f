// Stand-in for the Google sign-in client (sign-in can't be had here).
package c.c.a.b.a.a.d;

import android.content.Context;

import c.c.a.b.c.n.e_2;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class b_2 {

    public final Context a;
    public final GoogleSignInOptions c_4;
    /** The API client that runs its calls. */
    public final e_2 g = new e_2();

    public b_2(Context context, GoogleSignInOptions options) {
        a = context;
        c_4 = options;
    }

    /** The sign-in implementation: 1 fallback, 2 Play services, 3 none. The stand-ins play Play services' part. */
    public int c() {
        return 2;
    }
}
