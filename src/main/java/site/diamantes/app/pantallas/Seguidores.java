/*
 * Runs an Instagram follow-for-points flow inside an embedded WebView. The user signs in on the
 * page and taps load. The screen then reads the Instagram user id from the WebView cookies and
 * sends SeguidorOfertaTask to ask the server for an offer, which is stored in datosSeguidor.
 * Follow opens the target profile. Verify searches that page's text, and a final count with
 * matches sends SeguidorRegistroTask to register the follow. The handlers share usuarioInsta,
 * instagramId and verificado, with "DIAMANTESDEFECTO" meaning unset, and the static helpers let
 * any holder of the activity update the views and close the loading dialog.
 */
package site.diamantes.app.pantallas;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonObjectRequest;
import c.c.d.l.b0.a0;
import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.OfferErrorListener;
import app.callbacks.OfferResponseListener;
import app.callbacks.PointsErrorListener;
import app.callbacks.PointsResponseListener;

import app.data.OfferData;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.R;
import site.diamantes.app.funciones.Aplicacion;

public class Seguidores extends AppCompatActivity {
    public WebView webView;
    public TextView usuarioLabel;
    public Button cargarButton;
    public Button suscribirButton;
    public Button verificarButton;
    public LinearLayout accionesLayout;

    //firebase
    public FirebaseUser usuarioFirebase;

    public String usuarioInsta;
    public String instagramId;
    public boolean verificado;

    public OfferData datosSeguidor;
    public Dialog cargandoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seguidores);

        SharedPreferences diamantes = getSharedPreferences("diamonds.data", Context.MODE_PRIVATE);
        boolean aceptado = diamantes.getBoolean("terminos", false);

        instagramId = "DIAMANTESDEFECTO";

        // Starting the terms screen does not stop onCreate. This screen is still built fully
        // underneath and becomes visible when Reglas finishes.
        if (!aceptado) {
            Intent reglas = new Intent(this, Reglas.class);
            startActivity(reglas);
        }

        // The loading dialog ignores back presses and outside touches. Every path that shows it
        // therefore depends on ocultarCarga or restaurarBotones being called to close it.
        cargandoDialog = new Dialog(this);
        cargandoDialog.setContentView(R.layout.estilo_cargando);
        cargandoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cargandoDialog.setCanceledOnTouchOutside(false);
        cargandoDialog.setCancelable(false);

        usuarioFirebase = FirebaseAuth.getInstance().f;
        datosSeguidor = new OfferData();
        usuarioInsta = "DIAMANTESDEFECTO";
        verificado = false;

        usuarioLabel = findViewById(R.id.instaUsuario);
        suscribirButton = findViewById(R.id.instaSeguir);
        verificarButton = findViewById(R.id.instaVerificar);
        cargarButton = findViewById(R.id.instaCargar);
        accionesLayout = findViewById(R.id.instaAcciones);

        webView = findViewById(R.id.cargarInstagram);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.instagram.com");
        // A WebViewClient keeps link navigation inside this WebView. The session cookies and page
        // text that the load and verify handlers inspect come from this view.
        webView.setWebViewClient(new WebViewClient());

        suscribirButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while usuarioInsta still holds the sentinel, which the load
                // handler resets before every offer request. Loading the profile is what enables
                // verify, which mostrarDatos disables.
                if (!usuarioInsta.equals("DIAMANTESDEFECTO")) {
                    Toast.makeText(Seguidores.this, getString(R.string.sigueUsuario), Toast.LENGTH_SHORT).show();
                    String url = "https://www.instagram.com/" + usuarioInsta + "/?hl=en";
                    webView.loadUrl(url);
                    verificarButton.setEnabled(true);
                }
            }
        });

        verificarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!usuarioInsta.equals("DIAMANTESDEFECTO")) {
                    // The URL check is a plain substring match against usuarioInsta. If the
                    // current page is not that profile, this reloads it and asks the user to tap
                    // verify again. The search runs asynchronously, and its result arrives in the
                    // FindListener below.
                    if (webView.getUrl().contains(usuarioInsta)) {
                        webView.findAllAsync("Message");
                    } else {
                        String url = "https://www.instagram.com/" + usuarioInsta + "/?hl=en";
                        webView.loadUrl(url);
                        Toast.makeText(Seguidores.this, getString(R.string.presionaBotonVerificar), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        webView.setFindListener(new WebView.FindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                // Intermediate callbacks are ignored; only the final count counts. The URL is
                // checked again because the user may have navigated away before the result
                // arrived. verificado makes only the first matching result register. For example,
                // 3 matches on the target profile with verificado false show the dialog, set the
                // flag and start one registration, and later matches only clear highlights.
                if (isDoneCounting) {
                    if (numberOfMatches > 0) {
                        if (!verificado && webView.getUrl().contains(usuarioInsta)) {
                            cargandoDialog.show();
                            verificado = true;
                            new SeguidorRegistroTask().execute();
                        }
                        webView.clearMatches();
                    } else {
                        Toast.makeText(Seguidores.this, getString(R.string.noverifico), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cargarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CookieManager cookieManager = CookieManager.getInstance();
                // Reads the cookies for whatever page is showing, so load only succeeds while a
                // signed-in Instagram page is loaded; otherwise cookies is null or lacks
                // ds_user_id and the toast is shown.
                String cookies = cookieManager.getCookie(webView.getUrl());

                if (cookies != null && cookies.contains("ds_user_id")) {
                    String[] separados = cookies.split(";");

                    // For a cookie string "a=1; ds_user_id=123; b=2", splitting on ";" gives "
                    // ds_user_id=123", and splitting that on "=" puts "123" at index 1. Only the
                    // first segment containing the name is used.
                    for (String separado : separados) {
                        if (separado.contains("ds_user_id")) {
                            String[] separado2 = separado.split("=");
                            instagramId = separado2[1];
                            break;
                        }
                    }
                    cargandoDialog.show();
                    // Clearing offerId and usuarioInsta before the request makes follow and verify
                    // ignore taps until a new offer fills them.
                    datosSeguidor.offerId = null;
                    usuarioInsta = "DIAMANTESDEFECTO";
                    new SeguidorOfertaTask().execute();
                } else {
                    Toast.makeText(Seguidores.this, getString(R.string.noInstagram), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void videoTutorialInsta (View view) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Inicio.tutorialInstagram));
        startActivity(i);
    }

    /**
     * These helpers are static and take the activity, so code holding only a task's seguidores
     * reference can update the screen. Each one skips its work once the activity is finishing or
     * destroyed. This one shows "@" followed by offerId and a reward label, for example the seguir
     * string plus " +15P" for 15 points. It also swaps the load button for the action row and
     * disables verify until follow is tapped.
     */
    public static void mostrarDatos (Seguidores activity) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            String usuario = "@" + activity.datosSeguidor.offerId;
            activity.usuarioLabel.setText(usuario);
            String textoBoton = activity.getString(R.string.seguir) + " +" + activity.datosSeguidor.points + "P";
            activity.suscribirButton.setText(textoBoton);
            activity.verificarButton.setEnabled(false);
            activity.cargarButton.setVisibility(View.GONE);
            activity.accionesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the layout to its state before an offer was loaded and closes the dialog.
     * ocultarCarga only closes the dialog and leaves the views as they are.
     */
    public static void restaurarBotones (Seguidores activity) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.accionesLayout.setVisibility(View.GONE);
            activity.cargarButton.setVisibility(View.VISIBLE);
            activity.cargandoDialog.dismiss();
        }
    }

    public static void ocultarCarga (Seguidores activity) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.cargandoDialog.dismiss();
        }
    }

    /**
     * Builds the offer address from Inicio.seguidoresUrl, the c_4.f value of usuarioFirebase and
     * instagramId, then queues a Volley request on Aplicacion's queue and returns at once. Volley
     * delivers the listener callbacks on the main thread, and the listeners receive this task,
     * whose seguidores field leads back to the activity.
     */
    public class SeguidorOfertaTask extends AsyncTask {
        public final Seguidores seguidores = Seguidores.this;
        @Override
        public Object doInBackground(Object[] objects) {
            String url = Inicio.seguidoresUrl + "/instagram/seguidores/oferta/" + ((a0) usuarioFirebase).c_4.f + "/" + instagramId;

            // 0 = GET
            JsonObjectRequest offer = new JsonObjectRequest(0,
                    url,
                    (JSONObject) null,
                    new OfferResponseListener(this),
                    new OfferErrorListener(this)
            );
            Aplicacion.getInstance().addToRequestQueue(offer);
            return null;
        }
    }

    /**
     * Posts campana, correo, instagram, app and idioma to the registration path, with app fixed to
     * "diamantes_uno". The points listeners receive this task. If building the JSON fails, the
     * screen is reset to its state before an offer was loaded.
     */
    public class SeguidorRegistroTask extends AsyncTask {
        public final Seguidores seguidores = Seguidores.this;
        @Override
        public Object doInBackground(Object[] objects) {
            String direccion = Inicio.seguidoresUrl + "/instagram/seguidores/registro";
            JSONObject registro = new JSONObject();
            try {
                registro.put("campana", datosSeguidor.offerId);
                registro.put("correo", ((a0) usuarioFirebase).c_4.f);
                registro.put("instagram", instagramId);
                registro.put("app", "diamantes_uno");
                registro.put("idioma", Inicio.idioma);
                // 1 = POST
                JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest(1,
                        direccion,
                        registro,
                        new PointsResponseListener(this),
                        new PointsErrorListener(this)
                );
                Aplicacion.getInstance().addToRequestQueue(jsonObjectRequest);
            } catch (JSONException e) {
                Toast.makeText(Seguidores.this, getString(R.string.errorEnviar), Toast.LENGTH_SHORT).show();
                restaurarBotones(Seguidores.this);
            }
            return null;
        }
    }
}
