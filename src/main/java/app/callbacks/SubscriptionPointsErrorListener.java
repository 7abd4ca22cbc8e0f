/*
 * Volley error callback for a channel points claim. It shows a short errorSolicitar toast and
 * calls Suscriptores.restaurarBotones, the same final step SubscriptionPointsListener takes on
 * every path.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Suscriptores;

public class SubscriptionPointsErrorListener implements Response.ErrorListener {
    public final Suscriptores.SuscriptorRegistroTask owner;

    public SubscriptionPointsErrorListener(Suscriptores.SuscriptorRegistroTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.errorSolicitar), Toast.LENGTH_SHORT).show();
        Suscriptores.restaurarBotones(owner.suscriptores);
    }
}
