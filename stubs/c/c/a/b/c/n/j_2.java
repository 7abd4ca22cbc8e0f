// Stand-in for Google Play services' Result (not served by the registries here).
package c.c.a.b.c.n;

import com.google.android.gms.common.api.Status;

public interface j_2 {

    Status getStatus();
}
