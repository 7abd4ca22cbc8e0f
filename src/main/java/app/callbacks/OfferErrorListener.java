/*
 * Volley error callback for the follower-offer request. It shows a long errorSolicitar toast, then
 * calls Seguidores.ocultarCarga, the same final step OfferResponseListener takes on every path.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Seguidores;

public class OfferErrorListener implements Response.ErrorListener {
    public final Seguidores.SeguidorOfertaTask owner;

    public OfferErrorListener(Seguidores.SeguidorOfertaTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(owner.seguidores, owner.seguidores.getString(R.string.errorSolicitar), Toast.LENGTH_LONG).show();
        Seguidores.ocultarCarga(owner.seguidores);
    }
}
