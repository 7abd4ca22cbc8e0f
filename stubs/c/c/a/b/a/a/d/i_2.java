// Stand-in for the Google sign-in client's switch map (sign-in can't be had here): implementation
// number to case.
package c.c.a.b.a.a.d;

public final class i_2 {

    public static final int[] a = {1, 2, 3};
}
