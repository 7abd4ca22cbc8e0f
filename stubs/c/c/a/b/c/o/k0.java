// Stand-in for Google Play services' result converter (not served by the registries here): a
// result that carries nothing but its status becomes no value.
package c.c.a.b.c.o;

import com.google.android.gms.common.api.Result;

public class k0 {

    public Void a(Result result) {
        return null;
    }
}
