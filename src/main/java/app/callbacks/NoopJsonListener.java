/*
 * Success callback for a points request that discards the reply and keeps no reference.
 */
package app.callbacks;

import com.android.volley.Response;

import site.diamantes.app.pantallas.Ganar;

public class NoopJsonListener implements Response.Listener {
    public NoopJsonListener(Ganar.PointsTask ganar) {
    }
    @Override
    public void onResponse(Object response) {

    }
}
