/*
 * Handles the reply to Inicio.RegisterTask's registration request. Only codigo 1 shows the
 * account-created screen. Any other code, or a reply without an integer codigo, falls back to
 * Inicio.showAccountError, the same call ErrorFallbackListener makes.
 */
package app.callbacks;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.pantallas.Inicio;

public class ResultJsonListener implements Response.Listener {
    public final Inicio.RegisterTask owner;

    public ResultJsonListener(Inicio.RegisterTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object respuesta) {
        JSONObject json = (JSONObject) respuesta;
        try {
            int codigo = json.getInt("codigo");
            if (codigo == 1) {
                Inicio.showAccountCreated(owner.inicio);
            } else {
                Inicio.showAccountError(owner.inicio);
            }
        } catch (JSONException e) {
            Inicio.showAccountError(owner.inicio);
        }
    }
}
