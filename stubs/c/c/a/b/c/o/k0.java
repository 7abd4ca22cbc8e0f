// Stand-in for Google Play services' result converter (not served by the registries here): a
// result that carries nothing but its status becomes no value.
package c.c.a.b.c.o;

import c.c.a.b.c.n.j_2;

public class k0 {

    public Void a(j_2 result) {
        return null;
    }
}
