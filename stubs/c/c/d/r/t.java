// Stand-in for Firebase Instance ID's metadata (can't be had here).
package c.c.d.r;

import c.c.d.d_2;

public class t {

    /** The sender id of the app: the stand-in app has no project number. */
    public static String a(d_2 app) {
        return "0";
    }
}
