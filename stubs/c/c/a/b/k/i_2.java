// Stand-in for Google Play services' TaskCompletionSource (not served by the registries here):
// the task that its holder completes.
package c.c.a.b.k;

public class i_2<TResult> {

    public final e0<TResult> a = new e0<>();
}
