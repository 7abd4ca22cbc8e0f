// Stand-in for Google Play services' pending-result-to-task helper (not served by the registries
// here): its default status-to-exception converter.
package c.c.a.b.c.o;

import c.b.a.e.h0.d_2;

import com.google.android.gms.common.api.Status;

public class t {

    /**
     * This stub always gives a plain ApiException. Play services gives a ResolvableApiException
     * when the status has a resolution.
     */
    public static final b_2 a = d_2::a;

    public interface b_2 {
        Exception a(Status status);
    }
}
