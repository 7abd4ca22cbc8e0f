/*
 * Runs a YouTube subscribe-for-points flow in an embedded WebView, in the same shape as the
 * Instagram follow screen. The page starts on the user's mobile profile. Every finished page load
 * records paginaActual and, until it is known, derives canalId from the address. Load asks the
 * server for a channel through SuscriptorOfertaTask, and subscribe opens datosCanal.url. Verify
 * searches the subscriptions feed for nombreBusqueda, and a match sends SuscriptorRegistroTask.
 * Verify does nothing while nombreBusqueda is null, and this class only ever clears it, so the
 * field must be filled on the activity before verification can start.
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

import app.data.SubscriptionData;

import app.callbacks.SubscriptionOfferErrorListener;
import app.callbacks.SubscriptionOfferListener;
import app.callbacks.SubscriptionPointsErrorListener;
import app.callbacks.SubscriptionPointsListener;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.R;
import site.diamantes.app.funciones.Aplicacion;

public class Suscriptores extends AppCompatActivity {
    public WebView webView;
    public TextView usuarioLabel;
    public Button cargarButton;
    public Button suscribirButton;
    public Button verificarButton;
    public LinearLayout accionesLayout;

    //firebase
    public FirebaseUser usuarioFirebase;

    public String paginaActual;
    public String canalId;
    public String nombreBusqueda;
    public SubscriptionData datosCanal;
    public Dialog cargandoDialog;
    public boolean verificando;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suscriptores);

        SharedPreferences diamantes = getSharedPreferences("diamonds.data", Context.MODE_PRIVATE);
        boolean aceptado = diamantes.getBoolean("terminos", false);

        // The terms screen opens on top while onCreate carries on, so this screen is ready once
        // Reglas finishes.
        if (!aceptado) {
            Intent reglas = new Intent(this, Reglas.class);
            startActivity(reglas);
        }

        usuarioFirebase = FirebaseAuth.getInstance().f;
        datosCanal = new SubscriptionData();
        // paginaActual uses the string "NULL" as its unset value, which is not a null reference. A
        // null canalId means the channel is still unknown, and it switches on extraction in
        // onPageFinished.
        paginaActual = "NULL";
        canalId = null;
        nombreBusqueda = null;
        verificando = false;

        webView = findViewById(R.id.cargarYoutube);
        usuarioLabel = findViewById(R.id.youtubeUsuario);
        cargarButton = findViewById(R.id.youtubeCargar);
        suscribirButton = findViewById(R.id.youtubeSeguir);
        verificarButton = findViewById(R.id.youtubeVerificar);
        accionesLayout = findViewById(R.id.youtubeAcciones);

        cargandoDialog = new Dialog(Suscriptores.this);
        cargandoDialog.setContentView(R.layout.estilo_cargando);
        cargandoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cargandoDialog.setCanceledOnTouchOutside(false);
        cargandoDialog.setCancelable(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://m.youtube.com/profile");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // paginaActual tracks every finished page, including redirects, so it always holds
                // the latest loaded address.
                paginaActual = url;

                // Extrae el canal del usuario desde la direccion del perfil
                if (canalId == null) {
                    // Examples: an address ending "/channel/UCabc?cli=1" is split on "/channel/"
                    // and then on the escaped "?cli", leaving "UCabc". "/user/name" is handled the
                    // same way. Any other page that is not a sign-in, no-app, google.com or
                    // channel-creation page takes everything after "youtube.com/", query included.
                    // Once set, canalId is never recomputed here, so the first matching address
                    // decides it.
                    if (paginaActual.contains("/user/")) {
                        String[] separar = paginaActual.split("/user/");
                        String[] separar2 = separar[1].split("\\?cli");
                        canalId = separar2[0];
                    } else if (paginaActual.contains("/channel/")) {
                        String[] separar = paginaActual.split("/channel/");
                        String[] separar2 = separar[1].split("\\?cli");
                        canalId = separar2[0];
                    } else if (!paginaActual.contains("mv-google") && !paginaActual.contains("noapp=1") && !paginaActual.contains("google.com") && !paginaActual.contains("create_channel")) {
                        String[] separar = paginaActual.split("youtube\\.com/");
                        canalId = separar[1];
                    }
                }
            }
        });

        cargarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load needs a channel. Without one, this reloads the profile so onPageFinished
                // gets another chance to set canalId.
                if (canalId != null) {
                    cargandoDialog.show();
                    // Clearing the offer fields, nombreBusqueda and paginaActual before the
                    // request makes subscribe and verify ignore taps until the response fills them
                    // again.
                    datosCanal.offerId = null;
                    datosCanal.url = null;
                    nombreBusqueda = null;
                    paginaActual = "NULL";
                    new SuscriptorOfertaTask().execute();
                } else {
                    Toast.makeText(Suscriptores.this, getString(R.string.esperaPerfil), Toast.LENGTH_SHORT).show();
                    webView.loadUrl("https://m.youtube.com/profile");
                }
            }
        });

        suscribirButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datosCanal.url != null) {
                    Toast.makeText(Suscriptores.this, getString(R.string.suscribeteCanal), Toast.LENGTH_SHORT).show();
                    // datosCanal.url is used as a path relative to the mobile site root. Opening
                    // it is what enables verify, which mostrarDatos disables.
                    String direccion = "https://m.youtube.com/" + datosCanal.url;
                    webView.loadUrl(direccion);
                    verificarButton.setEnabled(true);
                }
            }
        });

        verificarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nombreBusqueda != null) {
                    // The search only runs on the subscriptions feed. On any other page this
                    // navigates there and tells the user to look for the channel, so a second tap
                    // is needed.
                    if (webView.getUrl().contains("/feed/channels")) {
                        webView.findAllAsync(nombreBusqueda);
                    } else {
                        webView.loadUrl("https://m.youtube.com/feed/channels");
                        Toast.makeText(Suscriptores.this, getString(R.string.debesBuscarYT), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        webView.setFindListener(new WebView.FindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                // This listener acts on every callback that reports matches, not only the final
                // count, so one search can reach it several times. Setting verificando and
                // clearing nombreBusqueda before the task starts means only the first such
                // callback registers, and it must also be on the feed page.
                if (numberOfMatches > 0) {
                    if (!verificando) {
                        if (webView.getUrl().contains("/feed/channels")) {
                            nombreBusqueda = null;
                            verificando = true;
                            cargandoDialog.show();
                            new SuscriptorRegistroTask().execute();
                        }
                    }

                    webView.clearMatches();
                } else {
                    Toast.makeText(Suscriptores.this, getString(R.string.noverifico), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void videoTutorialYT (View view) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Inicio.tutorialYoutube));
        startActivity(i);
    }


    /**
     * The helpers skip their work once the activity is finishing or destroyed. This one shows
     * offerId with no prefix and a label such as the suscribir string plus " +20P" for 20 points,
     * swaps the load button for the action row and disables verify until subscribe is tapped.
     */
    public static void mostrarDatos (Suscriptores activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.usuarioLabel.setText(activity.datosCanal.offerId);
            String textoBoton = activity.getString(R.string.suscribir) + " +" + activity.datosCanal.points + "P";
            activity.suscribirButton.setText(textoBoton);
            activity.verificarButton.setEnabled(false);
            activity.cargarButton.setVisibility(View.GONE);
            activity.accionesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the state before an offer was loaded and closes the dialog. ocultarCarga only
     * closes the dialog.
     */
    public static void restaurarBotones (Suscriptores activity) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.accionesLayout.setVisibility(View.GONE);
            activity.cargarButton.setVisibility(View.VISIBLE);
            activity.cargandoDialog.dismiss();
        }
    }

    public static void ocultarCarga (Suscriptores activity) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.cargandoDialog.dismiss();
        }
    }

    /**
     * Posts campana, correo, youtube, app and idioma to the registration path, where youtube is
     * the canalId taken from the page address and app is fixed to "diamantes_uno". The points
     * listeners reach the screen through suscriptores. If building the JSON fails, the screen is
     * reset to its state before an offer was loaded.
     */
    public class SuscriptorRegistroTask extends AsyncTask {
        public final Suscriptores suscriptores = Suscriptores.this;
        @Override
        public Object doInBackground(Object[] objects) {
            JSONObject registro = new JSONObject();
            try {
                registro.put("campana", datosCanal.offerId);
                registro.put("correo", ((a0) usuarioFirebase).c_4.f);
                registro.put("youtube", canalId);
                registro.put("app", "diamantes_uno");
                registro.put("idioma", Inicio.idioma);
                String direccion = Inicio.seguidoresUrl + "/youtube/suscriptores/registro";
                // 1 = POST
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1,
                        direccion,
                        registro,
                        new SubscriptionPointsListener(this),
                        new SubscriptionPointsErrorListener(this)
                );
                Aplicacion.getInstance().addToRequestQueue(jsonObjectRequest);
            } catch (JSONException e) {
                Toast.makeText(Suscriptores.this, getString(R.string.errorEnviar), Toast.LENGTH_SHORT).show();
                restaurarBotones(Suscriptores.this);
            }
            return null;
        }
    }

    public class SuscriptorOfertaTask extends AsyncTask {
        public final Suscriptores suscriptores = Suscriptores.this;
        @Override
        public Object doInBackground(Object[] objects) {
            // The c_4.f value of usuarioFirebase and canalId are joined into the path unencoded.
            // The request is queued on Aplicacion's Volley queue, which delivers the listener
            // callbacks on the main thread.
            String url = Inicio.seguidoresUrl + "/youtube/suscriptores/oferta/" + ((a0) usuarioFirebase).c_4.f + "/" + canalId;

            // 0 = GET
            JsonObjectRequest offer = new JsonObjectRequest(0,
                    url,
                    (JSONObject) null,
                    new SubscriptionOfferListener(this),
                    new SubscriptionOfferErrorListener(this)
            );
            Aplicacion.getInstance().addToRequestQueue(offer);
            return null;
        }
    }
}
