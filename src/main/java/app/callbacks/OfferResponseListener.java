/*
 * Parses the JSON reply to a follower-offer request and updates the owning Seguidores screen. The
 * reply's codigo picks the outcome: 1 stores the offer's id and points on datosSeguidor and shows
 * them, 2 to 4 each show a long toast, and any other code shows nothing. Every path, including a
 * malformed reply, ends with Seguidores.ocultarCarga.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Seguidores;

public class OfferResponseListener implements Response.Listener {
    public final Seguidores.SeguidorOfertaTask owner;

    public OfferResponseListener(Seguidores.SeguidorOfertaTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object respuesta) {
        // The response must be a JSONObject. A missing codigo, oferta, _id or puntos throws
        // JSONException, and if puntos is missing, offerId has already been overwritten.
        JSONObject jsonres = (JSONObject) respuesta;
        try {
            int codigo = jsonres.getInt("codigo");
            switch (codigo) {
                case 1:
                    JSONObject oferta = jsonres.getJSONObject("oferta");
                    owner.seguidores.datosSeguidor.offerId = oferta.getString("_id");
                    owner.seguidores.datosSeguidor.points = oferta.getInt("puntos");
                    // usuarioInsta takes the offer id just stored, and verificado is cleared; both
                    // are set before mostrarDatos is called.
                    owner.seguidores.usuarioInsta = owner.seguidores.datosSeguidor.offerId;
                    owner.seguidores.verificado = false;
                    Seguidores.mostrarDatos(owner.seguidores);
                    break;
                case 2:
                    Toast.makeText(owner.seguidores, owner.seguidores.getString(R.string.errorCargarDatos), Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(owner.seguidores, owner.seguidores.getString(R.string.noOfertas), Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(owner.seguidores, owner.seguidores.getString(R.string.esperaMas), Toast.LENGTH_LONG).show();
                    break;
            }
            // Also reached for codes that match no case.
            Seguidores.ocultarCarga(owner.seguidores);
        } catch (JSONException e) {
            Toast.makeText(owner.seguidores, owner.seguidores.getString(R.string.errorConvertir), Toast.LENGTH_LONG).show();
            Seguidores.ocultarCarga(owner.seguidores);
        }
    }
}
