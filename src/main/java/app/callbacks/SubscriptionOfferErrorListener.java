/*
 * Volley error callback for the channel-offer request. It shows a long errorSolicitar toast, then
 * calls Suscriptores.ocultarCarga, the same final step SubscriptionOfferListener takes on every
 * path.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Suscriptores;

public class SubscriptionOfferErrorListener implements Response.ErrorListener {

    public final Suscriptores.SuscriptorOfertaTask owner;

    public SubscriptionOfferErrorListener(Suscriptores.SuscriptorOfertaTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.errorSolicitar), Toast.LENGTH_LONG).show();
        Suscriptores.ocultarCarga(owner.suscriptores);
    }
}
