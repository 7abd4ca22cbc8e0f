// Stand-in for Google Play services' pending result whose result is given at once (not served by
// the registries here).
package c.c.a.b.c.n.m;

import c.c.a.b.c.n.e_2;
import c.c.a.b.c.n.j_2;

import com.google.android.gms.common.api.internal.BasePendingResult;

public class q extends BasePendingResult<j_2> {

    public q(e_2 client) {
        super(client);
    }
}
