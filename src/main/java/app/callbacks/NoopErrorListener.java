/*
 * Error callback for a points request that ignores the failure; the constructor argument is not
 * kept.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import site.diamantes.app.pantallas.Ganar;

public class NoopErrorListener implements Response.ErrorListener {
    public NoopErrorListener(Ganar.PointsTask ganar) {
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
