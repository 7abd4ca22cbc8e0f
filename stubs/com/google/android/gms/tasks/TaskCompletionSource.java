// Stand-in for Google Play services' TaskCompletionSource (not served by the registries here):
// the task that its holder completes.
package com.google.android.gms.tasks;

import c.c.a.b.k.e0;

public class TaskCompletionSource<TResult> {

    public final e0<TResult> a = new e0<>();
}
