/*
 * Volley error callback for a registration request: any failure, whatever the VolleyError holds,
 * goes to Inicio.showAccountError on the Inicio that owns the task.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import site.diamantes.app.pantallas.Inicio;

public class ErrorFallbackListener implements Response.ErrorListener {
    public final Inicio.RegisterTask owner;

    public ErrorFallbackListener(Inicio.RegisterTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError responseError) {
        Inicio.showAccountError(owner.inicio);
    }
}
