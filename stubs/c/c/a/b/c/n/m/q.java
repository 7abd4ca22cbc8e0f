// Stand-in for Google Play services' pending result whose result is given at once (not served by
// the registries here).
package c.c.a.b.c.n.m;


import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class q extends BasePendingResult<Result> {

    public q(GoogleApiClient client) {
        super(client);
    }
}
