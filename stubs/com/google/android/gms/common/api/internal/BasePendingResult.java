// Stand-in for Google Play services' pending result (not served by the registries here): a result
// set once, reported to the listeners that wait for it.
package com.google.android.gms.common.api.internal;


import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult<R extends Result> {

    public interface StatusListener {
        void onComplete(Status status);
    }

    private R result;
    private final List<StatusListener> listeners = new ArrayList<>();

    /** A result of a call on this API client. */
    public BasePendingResult(GoogleApiClient client) {
    }

    /** Sets the result. */
    public final void a(R value) {
        List<StatusListener> waiting;
        synchronized (this) {
            // A second call just replaces the result here, where the library's pending result
            // refuses a result that is set twice.
            result = value;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (StatusListener listener : waiting) {
            listener.onComplete(value.getStatus());
        }
    }

    /** Reports the result's status to the listener once it is set. */
    public final void a(StatusListener listener) {
        synchronized (this) {
            if (result == null) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(result.getStatus());
    }

    public final synchronized R getResult() {
        return result;
    }
}
