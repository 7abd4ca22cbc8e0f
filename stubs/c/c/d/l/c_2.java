// Stand-in for Firebase Authentication's sign-in result (can't be had here).
package c.c.d.l;

import com.google.firebase.auth.FirebaseUser;

public class c_2 {

    public final FirebaseUser a;

    public c_2(FirebaseUser user) {
        a = user;
    }
}
