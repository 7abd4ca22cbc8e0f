// Stand-in for Google Play services' task executors (not served by the registries here).
package c.c.a.b.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class j_2 {

    /** Runs each command on the main thread. */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
