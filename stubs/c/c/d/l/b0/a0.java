// Stand-in for Firebase Authentication's user implementation (can't be had here).
package c.c.d.l.b0;

import com.google.firebase.auth.FirebaseUser;

public class a0 extends FirebaseUser {

    public final Info c_4;

    public a0(String uid, String email, String name) {
        c_4 = new Info(uid, email, name);
    }

    public static final class Info {
        /** Uid, name and email. */
        public final String b, d, f;

        Info(String uid, String email, String name) {
            b = uid;
            d = name;
            f = email;
        }
    }
}
