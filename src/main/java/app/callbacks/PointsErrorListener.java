/*
 * Volley error callback for a follower points claim. It shows a short errorSolicitar toast and
 * calls Seguidores.restaurarBotones, the same final step PointsResponseListener takes on every
 * path.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Seguidores;

public class PointsErrorListener implements Response.ErrorListener {
    public final Seguidores.SeguidorRegistroTask owner;

    public PointsErrorListener(Seguidores.SeguidorRegistroTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(owner.seguidores, owner.seguidores.getString(R.string.errorSolicitar), Toast.LENGTH_SHORT).show();
        Seguidores.restaurarBotones(owner.seguidores);
    }
}
