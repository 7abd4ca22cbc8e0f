/*
 * Handles the reply to the persona lookup from Inicio.FetchPersonaTask. Codigo 1 copies the
 * persona's token and puntos into the shared static Inicio.datos and shows the account. Any other
 * code starts registration. A reply missing fields shows a toast and closes Inicio.
 */
package app.callbacks;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Inicio;

public class PersonaLoginListener implements Response.Listener {
    public final Inicio.FetchPersonaTask owner;

    public PersonaLoginListener(Inicio.FetchPersonaTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject respuesta = (JSONObject) response;
        try {
            int codigo = respuesta.getInt("codigo");
            if (codigo == 1) {
                JSONObject persona = respuesta.getJSONObject("persona");
                // TokenUploadListener later compares this token, and the points listeners add to
                // this balance.
                Inicio.datos.token = persona.getString("token");
                Inicio.datos.points = persona.getInt("puntos");
                Inicio.showAccountData(owner.inicio);
            } else {
                Inicio.registerAccount(owner.inicio);
            }
        }
        catch(JSONException error)
        {
            Toast.makeText(owner.inicio, R.string.errorCargarDatos, Toast.LENGTH_SHORT).show();
            owner.inicio.finish();
        }
    }
}
