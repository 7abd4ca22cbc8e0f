// Stand-in for Google sign-in's sign-out call (sign-in can't be had here).
package c.c.a.b.a.a.d.d;


import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class j_2 extends BasePendingResult<Status> {

    public j_2(GoogleApiClient client) {
        super(client);
    }
}
