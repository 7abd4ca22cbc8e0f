// Stand-in for Google Play services' Task (not served by the registries here): the result of an
// asynchronous call. Its one implementation is c.c.a.b.k.e0.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {

    /** Whether the task completed with a result. */
    public abstract boolean d();

    /** The result; throws when the task failed or is not complete. */
    public abstract TResult b();

    /** The result, or the failure thrown as X when it is one. */
    public abstract <X extends Throwable> TResult a(Class<X> type) throws X;

    /** Runs the listener on the executor once the task is complete. */
    public abstract Task<TResult> a(Executor executor, OnCompleteListener<TResult> listener);

    /** Runs the listener on the main thread once the task is complete. */
    public abstract Task<TResult> a(Activity activity, OnCompleteListener<TResult> listener);
}
