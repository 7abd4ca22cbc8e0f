/*
 * Parses the reply to a channel-offer request and updates the owning Suscriptores screen. Codigo 1
 * stores the offer's id, url and points on datosCanal and shows them, 2 to 4 each show a long
 * toast, and other codes show nothing. Every path, including a reply with missing fields, finishes
 * with Suscriptores.ocultarCarga.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Suscriptores;

public class SubscriptionOfferListener implements Response.Listener {
    public final Suscriptores.SuscriptorOfertaTask owner;

    public SubscriptionOfferListener(Suscriptores.SuscriptorOfertaTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object respuesta) {
        // The response must be a JSONObject. A missing field throws JSONException partway through,
        // so fields assigned before it keep their new values; for example, a reply lacking puntos
        // leaves offerId and url already updated.
        JSONObject jsonres = (JSONObject) respuesta;
        try {
            int codigo = jsonres.getInt("codigo");
            switch (codigo) {
                case 1:
                    JSONObject oferta = jsonres.getJSONObject("oferta");
                    owner.suscriptores.datosCanal.offerId = oferta.getString("_id");
                    owner.suscriptores.datosCanal.url = oferta.getString("url");
                    owner.suscriptores.datosCanal.points = oferta.getInt("puntos");
                    // nombreBusqueda takes the offer id just stored, and verificando is cleared;
                    // both are set before mostrarDatos is called.
                    owner.suscriptores.nombreBusqueda = owner.suscriptores.datosCanal.offerId;
                    owner.suscriptores.verificando = false;
                    Suscriptores.mostrarDatos(owner.suscriptores);
                    break;
                case 2:
                    Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.errorCargarDatos), Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.noOfertas), Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.esperaMas), Toast.LENGTH_LONG).show();
                    break;
            }
            // Also reached for codes that match no case.
            Suscriptores.ocultarCarga(owner.suscriptores);
        } catch (JSONException e) {
            Toast.makeText(owner.suscriptores, owner.suscriptores.getString(R.string.errorConvertir), Toast.LENGTH_LONG).show();
            Suscriptores.ocultarCarga(owner.suscriptores);
        }
    }
}
