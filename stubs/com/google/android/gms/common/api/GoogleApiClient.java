// Stand-in for Google Play services' API client (sign-in can't be had here): the service answers
// each call it is given with success at once.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class GoogleApiClient {

    /** Runs the call. */
    public <T extends BasePendingResult<Status>> T a(T call) {
        // Succeeds at once without reaching any service. Google's client sends the call to Play
        // services.
        call.a(Status.f);
        return call;
    }
}
