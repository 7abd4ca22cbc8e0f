// Stand-in for Google Play services' ApiException (not served by the registries here): a failed
// status as an exception.
package c.c.a.b.c.n;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {

    public final Status status;

    public b_2(Status status) {
        super(status.code + ": API call failed");
        this.status = status;
    }
}
