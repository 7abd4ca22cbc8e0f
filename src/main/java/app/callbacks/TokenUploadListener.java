/*
 * Completion callback for the Firebase instance-id lookup started by Inicio.TokenTask. When
 * task.d() is true and task.b() is non-null, it compares the resulting token with
 * Inicio.datos.token. Only if they differ, it posts the user's uid and the new token to apiUrl
 * plus "/persona/token" through the app-wide Volley queue. The reply and any network error are
 * ignored, and Inicio.datos.token is not updated here.
 */
package app.callbacks;

import c.c.d.l.b0.a0;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.funciones.Aplicacion;
import site.diamantes.app.pantallas.Inicio;

public class TokenUploadListener implements OnCompleteListener<InstanceIdResult> {
    public final Inicio.TokenTask owner;

    public TokenUploadListener(Inicio.TokenTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (task.d() && task.b() != null) {
            String token = task.b().a();
            // Solo se envía el token si cambió respecto al guardado
            if (!Inicio.datos.token.equals(token)) {
                JSONObject tokenj = new JSONObject();
                try {
                    tokenj.put("uid", ((a0) owner.inicio.currentUser).c_4.b);
                    tokenj.put("token", token);
                    String url = Inicio.apiUrl + "/persona/token";
                    JsonObjectRequest tokenSend = new JsonObjectRequest(Request.Method.POST, url, tokenj, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    Aplicacion.getInstance().addToRequestQueue(tokenSend);
                } catch (JSONException ignored) {
                }
            }
        }
    }
}
