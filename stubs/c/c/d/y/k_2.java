// Stand-in for Firebase Remote Config's settings (can't be had here).
package c.c.d.y;

public class k_2 {

    /** Minimum fetch interval in seconds. */
    public final long a;

    public k_2(b_2 builder, Object unused) {
        a = builder.c_4;
    }

    /** Builder. */
    public static class b_2 {
        /** Minimum fetch interval in seconds: 12 hours unless set. */
        public long c_4 = 12 * 60 * 60;
    }
}
