// Stand-in for Google Play services' task implementation (not served by the registries here):
// completes once, then runs each listener on the executor it was given.
package c.c.a.b.k;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class e0<TResult> extends Task<TResult> {

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    @Override
    public e0<TResult> a(Executor executor, OnCompleteListener<TResult> listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    @Override
    public e0<TResult> a(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored here. Play services also removes the listener when that activity
        // stops.
        return a(TaskExecutors.a, listener);
    }

    @Override
    public synchronized boolean d() {
        return complete && exception == null;
    }

    @Override
    public synchronized TResult b() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failed task throws IllegalStateException here. Play services throws
            // RuntimeExecutionException.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    @Override
    public synchronized <X extends Throwable> TResult a(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return b();
    }

    public void setResult(TResult value) {
        finish(value, null);
    }

    public void setException(Exception failure) {
        finish(null, failure);
    }

    private void finish(TResult value, Exception failure) {
        List<Runnable> calls;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = failure;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
