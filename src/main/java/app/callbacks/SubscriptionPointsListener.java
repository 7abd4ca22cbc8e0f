/*
 * Applies the server's reply to a channel points claim from Suscriptores.SuscriptorRegistroTask.
 * Codigo 1 shows a success toast and adds the current offer's points to the shared Inicio.datos
 * balance. Codes 2 to 4 show short error toasts, and other codes show nothing. Every path, a
 * malformed reply included, ends in Suscriptores.restaurarBotones.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Inicio;
import site.diamantes.app.pantallas.Suscriptores;

public class SubscriptionPointsListener implements Response.Listener {
    public final Suscriptores.SuscriptorRegistroTask owner;

    public SubscriptionPointsListener(Suscriptores.SuscriptorRegistroTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject res = (JSONObject) response;
        try {
            int codigo = res.getInt("codigo");
            switch (codigo) {
                case 1:
                    Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.exito), Toast.LENGTH_LONG).show();
                    // The amount comes from datosCanal, stored when the offer arrived; a balance
                    // of 200 with an offer worth 25 becomes 225.
                    Inicio.datos.points += owner.suscriptores.datosCanal.points;
                    break;
                case 2:
                    Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.errorGuardar), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.ofertaExpirada), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.errorPuntos), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Also reached for codes that match no case.
            Suscriptores.restaurarBotones(owner.suscriptores);
        } catch (JSONException e) {
            Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.errorConvertir), Toast.LENGTH_SHORT).show();
            Suscriptores.restaurarBotones(owner.suscriptores);
        }
    }
}
