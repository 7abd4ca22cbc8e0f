// Stand-in for Google Play services' pending-result-to-task listener (not served by the
// registries here): completes the source's task once the pending result is set.
package c.c.a.b.c.o;


import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public class j0 implements BasePendingResult.StatusListener {

    private final BasePendingResult<?> pending;
    private final TaskCompletionSource<Void> source;
    private final k0 converter;
    private final t.b_2 errors;

    public j0(BasePendingResult<?> pending, TaskCompletionSource<Void> source, k0 converter, t.b_2 errors) {
        this.pending = pending;
        this.source = source;
        this.converter = converter;
        this.errors = errors;
    }

    @Override
    public void onComplete(Status status) {
        if (status.h()) {
            source.a.setResult(converter.a(pending.getResult()));
        } else {
            source.a.setException(errors.a(status));
        }
    }
}
