// Stand-in for Google Play services' static helpers for tasks and checks (not served by the
// registries here).
package c.b.a.e.h0;

import c.c.a.b.k.e0;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class d_2 {

    /** A task done with this value. */
    public static <T> e0<T> d(T value) {
        e0<T> task = new e0<>();
        task.setResult(value);
        return task;
    }

    /** A task failed with this exception. */
    public static <T> e0<T> a(Exception failure) {
        e0<T> task = new e0<>();
        task.setException(failure);
        return task;
    }

    /** The API exception for this status. */
    public static ApiException a(Status status) {
        return new ApiException(status);
    }

    /** A task of the call, run on the executor. */
    public static <T> e0<T> a(Executor executor, Callable<T> call) {
        e0<T> task = new e0<>();
        // A null call fails the task here with the NullPointerException it throws. The Play
        // services call rejects a null argument at once.
        executor.execute(() -> {
            try {
                task.setResult(call.call());
            } catch (Exception failure) {
                task.setException(failure);
            }
        });
        return task;
    }

    public static <T> T b(T value) {
        return a(value, "null reference");
    }

    public static <T> T a(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
