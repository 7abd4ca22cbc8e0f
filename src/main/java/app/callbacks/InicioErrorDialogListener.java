/*
 * Volley error callback for the persona lookup: any failed request shows the owning Inicio's
 * dialogoDesconectado, and changes no other state.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import site.diamantes.app.pantallas.Inicio;

public class InicioErrorDialogListener implements Response.ErrorListener {
    public final Inicio.FetchPersonaTask owner;

    public InicioErrorDialogListener(Inicio.FetchPersonaTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.inicio.dialogoDesconectado.show();
    }
}
