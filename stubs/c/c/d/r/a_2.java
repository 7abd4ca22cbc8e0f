// Stand-in for Firebase Instance ID's result (can't be had here).
package c.c.d.r;

public class a_2 {

    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    /** The token. */
    public String a() {
        return token;
    }
}
