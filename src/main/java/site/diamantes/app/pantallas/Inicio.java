/*
 * Start screen that sends a signed-out user to Login, and for a signed-in user loads the account
 * from the backend and shows the main view with the point total. onCreate applies the remote
 * config settings and waits on remoteConfig.a(). That task's listener then overwrites the static
 * URLs, app and package slots, featured package and tutorial links before it starts
 * FetchPersonaTask. The static fields, above all datos and the URLs, are shared with the other
 * screens. The static helpers take the activity as an argument and switch its views. One contact
 * dialog serves three actions, chosen by setting accion before it is shown.
 */
package site.diamantes.app.pantallas;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.e.h0.d_2;
import c.c.a.b.a.a.d.d.i_2;
import c.c.a.b.c.n.m.q;
import c.c.a.b.c.o.j0;
import c.c.a.b.c.o.k0;
import c.c.a.b.c.o.t;
import c.c.d.l.b0.a0;

import com.android.volley.toolbox.JsonObjectRequest;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.iid.Metadata;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.ErrorFallbackListener;
import app.callbacks.InicioErrorDialogListener;
import app.callbacks.PersonaLoginListener;
import app.callbacks.ResultJsonListener;
import app.callbacks.TokenUploadListener;
import app.data.AccountData;

import site.diamantes.app.R;
import site.diamantes.app.funciones.Aplicacion;

public class Inicio extends AppCompatActivity {

    /**
     * Built-in endpoints kept until the remote config listener replaces them. They are static, so
     * Login and Privacidad read the latest dominioUrl. idioma is filled in onCreate only for a
     * signed-in user.
     */
    public static String apiUrl = "https://api.appsite.example",
            seguidoresUrl = "https://fol.appsite.example",
            idioma;

    /**
     * Shared account record. It is created anew in onCreate only on the signed-in path and stays
     * null before that, so showAccountData, registerAccount and onResume depend on that path
     * having run.
     */
    public static AccountData datos;
    public FirebaseUser currentUser;
    public TextView datosTexto;
    public LinearLayout vistaInicio, vistaPrincipal;
    public Dialog dialogoContacto, dialogoDesconectado;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Pending dialog action: 0 means none, 1 the account page, 2 the store page, 3 the support
     * mail. The ir* handlers set it before showing dialogoContacto, and both dialog buttons reset
     * it to 0.
     */
    public int accion;
    /**
     * Set in onCreate so that the onResume which follows it does not rebuild the label. On the
     * signed-out path datosTexto and datos are never set.
     */
    public boolean skipResume;

    /**
     * Five app-name and package slots holding "NONE" until the remote config listener overwrites
     * them pairwise.
     */
    public static String
            appUno = "NONE", appDos = "NONE", appTres = "NONE", appCuatro = "NONE", appCinco = "NONE",
            paqueteUno = "NONE", paqueteDos = "NONE", paqueteTres = "NONE", paqueteCuatro = "NONE", paqueteCinco = "NONE";
    /**
     * Stays 0 until the config listener reads the long parameter "paqueteDestacado".
     */
    public static long paqueteDestacado = 0;

    /**
     * Default tutorial links, replaced by config values on the signed-in path.
     */
    public static String
            tutorialInstagram = "https://www.youtube.com/watch?v=G88BVgYR5Qs&feature=youtu.be&t=8", tutorialYoutube = "https://www.youtube.com/watch?v=03HwHJg-5Ig",
            dominioUrl = "https://www.appsite.example";

    /**
     * Swaps the loading view for the main view. Unlike showAccountData, it leaves the points label
     * as it is.
     */
    public static void showAccountCreated(Inicio inicio) {

        Toast.makeText(inicio, inicio.getString(R.string.cuentaCreadaExito), Toast.LENGTH_SHORT).show();
        inicio.vistaInicio.setVisibility(View.GONE);
        inicio.vistaPrincipal.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error toast, then replaces this screen with Login. finish() keeps the user from
     * going back here.
     */
    public static void showAccountError(Inicio inicio) {

        Toast.makeText(inicio, inicio.getString(R.string.noCreada), Toast.LENGTH_SHORT).show();
        inicio.startActivity(new Intent(inicio, Login.class));
        inicio.finish();
    }

    /**
     * Label format is the "datos" string, a space, the points and "P". For example, 150 points
     * gives "<datos> 150P". TokenTask starts only after the account is shown.
     */
    public static void showAccountData(Inicio inicio) {

        String texto = inicio.getString(R.string.datos) + " " + datos.points + "P";
        inicio.datosTexto.setText(texto);
        inicio.vistaInicio.setVisibility(View.GONE);
        inicio.vistaPrincipal.setVisibility(View.VISIBLE);
        inicio.new TokenTask().execute();
    }

    /**
     * Resets the shared account to token "None" and 0 points. The label shows 0P before
     * RegisterTask posts the new account.
     */
    public static void registerAccount(Inicio inicio) {

        datos.token = "None";
        datos.points = 0;
        String texto = inicio.getString(R.string.datos) + " " + datos.points + "P";
        inicio.datosTexto.setText(texto);
        inicio.new RegisterTask().execute();
    }

    /**
     * Remote config must finish before any account request, because the listener may replace
     * apiUrl, which FetchPersonaTask builds its URL from.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);

        // Setting skipResume here pairs with onResume, which runs right after onCreate.
        AppLovinSdk.initializeSdk(this);
        skipResume = true;

        FirebaseApp firebaseApp = FirebaseApp.g();
        firebaseApp.a();
        remoteConfig = firebaseApp.d.a(RemoteConfigComponent.class).a("firebase");
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.c_4 = 0L;
        // Apply the remote config settings on the config's executor
        d_2.a(remoteConfig.b,
                new c.c.d.y.e_2(remoteConfig, new FirebaseRemoteConfigSettings(configSettings, null)));

        OnCompleteListener<Boolean> action;
        Task<Boolean> task;

        // Assigns currentUser and branches on it. A null user takes the else branch, which only
        // routes to Login.
        if ((currentUser = FirebaseAuth.getInstance().f) != null) {

            // English name of the device language with its first letter forced upper case. For
            // example, a Spanish locale gives "Spanish". The value is sent as "idioma" by
            // RegisterTask.
            String lang = Locale.getDefault().getDisplayLanguage(Locale.US);
            StringBuilder cadena = new StringBuilder(lang);
            cadena.setCharAt(0, Character.toUpperCase(cadena.charAt(0)));
            idioma = cadena.toString();

            accion = 0;

            // A fresh record per creation, replacing any record a previous instance left in the
            // static field.
            datos = new AccountData();
            datosTexto = findViewById(R.id.texto_datos);
            vistaInicio = findViewById(R.id.vista_inicio);
            vistaPrincipal = findViewById(R.id.vista_principal);
            dialogoContacto = new Dialog(this);
            dialogoContacto.setContentView(R.layout.mensaje_externo);
            dialogoContacto.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Touching outside does not close the dialog, so it closes only through its two
            // buttons, and both of them reset accion.
            dialogoContacto.setCanceledOnTouchOutside(false);

            Button botonAceptar = dialogoContacto.findViewById(R.id.boton_aceptar),
                    botonCancelar = dialogoContacto.findViewById(R.id.boton_cancelar);

            botonCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogoContacto.dismiss();
                    accion = 0;
                }
            });

            botonAceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any other value, including 0, matches no case, so Accept does nothing and
                    // the dialog stays open.
                    switch (accion) {

                        case 1:

                            dialogoContacto.dismiss();
                            accion = 0;
                            // The account page URL is dominioUrl plus "/request.php?uid=" and a
                            // value read from the signed-in user, so it follows any domain remote
                            // config supplied.
                            String miCuenta = dominioUrl + "/request.php?uid=" + ((a0) currentUser).c_4.b;
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(miCuenta)));
                            break;

                        case 2:

                            dialogoContacto.dismiss();
                            accion = 0;
                            // Opens this app's own store listing through the market scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=site.diamantes.app")));
                            break;

                        case 3:

                            dialogoContacto.dismiss();
                            accion = 0;
                            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
                            // The subject comes from the "soporte" string.
                            Intent mail = new Intent(Intent.ACTION_SENDTO);
                            mail.setData(Uri.parse("mailto:contacto@appsite.example"));
                            mail.putExtra(Intent.EXTRA_EMAIL, "contacto@appsite.example");
                            mail.putExtra(Intent.EXTRA_SUBJECT, Inicio.this.getString(R.string.soporte));
                            startActivity(mail);
                            break;
                    }
                }
            });

            dialogoDesconectado = new Dialog(this);
            dialogoDesconectado.setContentView(R.layout.mensaje_desconectado);
            dialogoDesconectado.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogoDesconectado.setCanceledOnTouchOutside(false);

            Button botonReiniciar = dialogoDesconectado.findViewById(R.id.reintentar);
            // Retry dismisses the dialog and issues a new FetchPersonaTask against the current
            // apiUrl.
            botonReiniciar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogoDesconectado.dismiss();
                    new FetchPersonaTask().execute();
                }
            });

            task = remoteConfig.a();

            action = new OnCompleteListener<Boolean>() {

                @Override
                public void onComplete(Task<Boolean> task) {

                    // When task.d() is true, the config values replace the static defaults.
                    // Otherwise the defaults stay, and the account fetch at the end of the else
                    // branch still runs.
                    if (task.d()) {

                        apiUrl = remoteConfig.a("api");
                        dominioUrl = remoteConfig.a("dominio");
                        seguidoresUrl = remoteConfig.a("seguidores");

                        // Read "activo" as a boolean: activated values first, then defaults
                        ConfigGetParameterHandler parametros = remoteConfig.g;
                        // "activo" resolution: an activated value matching
                        // ConfigGetParameterHandler.c keeps true and one matching
                        // ConfigGetParameterHandler.d gives false. Otherwise the default value
                        // decides, and only a ConfigGetParameterHandler.c match keeps true. A
                        // missing or unmatched value is reported through
                        // ConfigGetParameterHandler.a and yields false.
                        String valorActivo = ConfigGetParameterHandler.b(parametros.a, "activo");
                        // Starts true, and the labeled block lets each matching case exit early
                        // with the value already settled.
                        boolean activo = true;
                        comprobar:
                        {
                            if (valorActivo != null) {
                                if (ConfigGetParameterHandler.c.matcher(valorActivo).matches()) {
                                    break comprobar;
                                }
                                if (ConfigGetParameterHandler.d.matcher(valorActivo).matches()) {
                                    activo = false;
                                    break comprobar;
                                }
                            }
                            // Reached only when there is no activated value, or it matched neither
                            // pattern. For example, no activated value and a default that matches
                            // c leaves activo true.
                            String valorDefecto = ConfigGetParameterHandler.b(parametros.b, "activo");
                            if (valorDefecto != null) {
                                if (!ConfigGetParameterHandler.c.matcher(valorDefecto).matches()) {
                                    if (!ConfigGetParameterHandler.d.matcher(valorDefecto).matches()) {
                                        ConfigGetParameterHandler.a("activo", "Boolean");
                                    }
                                    activo = false;
                                }
                            } else {
                                ConfigGetParameterHandler.a("activo", "Boolean");
                                activo = false;
                            }
                        }

                        // Informacion opens on top of this screen with the four config strings.
                        // This activity keeps going and still fetches the account below, so the
                        // main view is ready when the user returns.
                        if (activo) {

                            String titulo = remoteConfig.a("titulo"),
                                    texto = remoteConfig.a("texto"),
                                    boton = remoteConfig.a("boton"),
                                    url = remoteConfig.a("url");

                            Intent intent = new Intent(Inicio.this, Informacion.class);
                            intent.putExtra("titulo", titulo);
                            intent.putExtra("texto", texto);
                            intent.putExtra("boton", boton);
                            intent.putExtra("url", url);

                            startActivity(intent);
                        }

                        // Each app name is stored next to its package, so the five pairs stay
                        // aligned by position.
                        appUno = remoteConfig.a("appUno");
                        paqueteUno = remoteConfig.a("paqueteUno");

                        appDos = remoteConfig.a("appDos");
                        paqueteDos = remoteConfig.a("paqueteDos");

                        appTres = remoteConfig.a("appTres");
                        paqueteTres = remoteConfig.a("paqueteTres");

                        appCuatro = remoteConfig.a("appCuatro");
                        paqueteCuatro = remoteConfig.a("paqueteCuatro");

                        appCinco = remoteConfig.a("appCinco");
                        paqueteCinco = remoteConfig.a("paqueteCinco");

                        // Read "paqueteDestacado" as a long: activated values first, then defaults
                        ConfigGetParameterHandler valores = remoteConfig.g;
                        Long destacadoActivo = ConfigGetParameterHandler.a(valores.a, "paqueteDestacado");
                        long destacado;
                        if (destacadoActivo != null) {
                            destacado = destacadoActivo;
                        } else {
                            Long destacadoDefecto = ConfigGetParameterHandler.a(valores.b, "paqueteDestacado");
                            if (destacadoDefecto != null) {
                                destacado = destacadoDefecto;
                            } else {
                                // The value is missing from both sources, so it is reported and
                                // falls back to 0.
                                ConfigGetParameterHandler.a("paqueteDestacado", "Long");
                                destacado = 0L;
                            }
                        }
                        // For example, no activated value and a default of 42 gives 42, and an
                        // activated value of 7 wins over any default.
                        paqueteDestacado = destacado;

                        tutorialInstagram = remoteConfig.a("tutorialInstagram");
                        tutorialYoutube = remoteConfig.a("tutorialYoutube");

                        // The account fetch runs whether or not task.d() is true, so the screen
                        // still loads with the built-in URLs.
                        new FetchPersonaTask().execute();

                    } else
                        new FetchPersonaTask().execute();
                }
            };

        } else {

            // Signed-out path: config still runs so that Login and Privacidad see the configured
            // dominioUrl.
            task = remoteConfig.a();

            action = new OnCompleteListener<Boolean>() {

                @Override
                public void onComplete(Task<Boolean> task) {

                    if (task.d()) {

                        apiUrl = remoteConfig.a("api");
                        dominioUrl = remoteConfig.a("dominio");
                    }

                    // Login opens whatever the config outcome, and finish() removes this screen
                    // from the back stack.
                    startActivity(new Intent(Inicio.this, Login.class));
                    finish();
                }
            };
        }

        // Registers whichever listener the branch above chose. All further startup work happens
        // inside it.
        task.a(this, action);
    }

    @Override
    public void onResume() {

        super.onResume();

        // On later resumes, for example after returning from Ganar, the label is rebuilt from the
        // shared datos.points, so any change made to datos while this screen was away shows up.
        if (!skipResume) {

            String texto = getString(R.string.datos) + " " + datos.points + "P";
            datosTexto.setText(texto);

        } else {
            skipResume = false;
        }
    }

    /**
     * Asks the backend for the signed-in user's account record. The task is passed to both
     * listeners, and its inicio field gives them a reference to the activity.
     */
    public class FetchPersonaTask extends AsyncTask<Void, Void, Void> {
        public final Inicio inicio = Inicio.this;

        @Override
        public Void doInBackground(Void... voids) {

            // The URL is apiUrl, then "/persona/obtener/", then a value read from the signed-in
            // user, so it uses whatever apiUrl the config listener set before this task ran.
            final String url = apiUrl + "/persona/obtener/" + ((a0) currentUser).c_4.b;

            // Method 0: GET
            JsonObjectRequest request = new JsonObjectRequest(
                    0,
                    url,
                    (JSONObject) null,
                    new PersonaLoginListener(this),
                    new InicioErrorDialogListener(this));

            // Only enqueues the request, and the Volley queue performs it. The background method
            // returns at once, and the result arrives in the listeners.
            Aplicacion.getInstance().addToRequestQueue(request);
            return null;
        }
    }

    /**
     * Creates the account on the backend with a JSON body holding the user's uid, email, name and
     * the idioma computed in onCreate.
     */
    public class RegisterTask extends AsyncTask<Void, Void, Void> {
        public final Inicio inicio = Inicio.this;

        @Override
        public Void doInBackground(Void... voids) {

            final String url = apiUrl + "/persona/nueva";
            JSONObject data = new JSONObject();

            try {

                data.put("uid", ((a0) currentUser).c_4.b);
                data.put("email", ((a0) currentUser).c_4.f);
                data.put("idioma", idioma);
                data.put("idioma", idioma);
                data.put("nombre", ((a0) currentUser).c_4.d);

                // Method 1: POST
                JsonObjectRequest request = new JsonObjectRequest(
                        1,
                        url,
                        data,
                        new ResultJsonListener(this),
                        new ErrorFallbackListener(this));

                Aplicacion.getInstance().addToRequestQueue(request);

            } catch (JSONException e) {
                // A body that cannot be built sends the user back to Login with the error toast.
                showAccountError(Inicio.this);
            }

            return null;
        }
    }

    /**
     * Requests an instance ID token for the "*" scope and hands the resulting task to
     * TokenUploadListener on the TaskExecutors.a executor.
     */
    public class TokenTask extends AsyncTask<Void, Void, Void> {
        public final Inicio inicio = Inicio.this;

        @Override
        public Void doInBackground(Void... voids) {

            FirebaseInstanceId instanceId = FirebaseInstanceId.i();
            Task<InstanceIdResult> tokenTask = instanceId.a(
                    Metadata.a(instanceId.b),
                    "*");
            TokenUploadListener listener = new TokenUploadListener(this);
            tokenTask.a(TaskExecutors.a, listener);

            return null;
        }
    }

    /**
     * The layout's click handlers set accion first, so that Accept in the shared dialog knows
     * which action to run.
     */
    public void irMiCuenta(View v) {

        accion = 1;
        dialogoContacto.show();
    }

    public void irValorar(View v) {

        accion = 2;
        dialogoContacto.show();
    }

    public void irPoliticas(View v) {startActivity(new Intent(this, Privacidad.class));}

    public void irContactar(View v) {

        accion = 3;
        dialogoContacto.show();
    }

    public void irGanar(View v) {startActivity(new Intent(this, Ganar.class));}

    /**
     * Signs out of Firebase and out of Google Sign-In. It builds the same options as Login, so the
     * client matches the one used to sign in.
     */
    public void cerrarSesion(View v) {

        FirebaseAuth.getInstance().a();

        GoogleSignInClient apiClient;

        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.q);
        builder.a(getString(R.string.default_web_client_id));
        builder.a.add(GoogleSignInOptions.m);
        GoogleSignInOptions options = builder.a();
        d_2.b(options);
        apiClient = new GoogleSignInClient(this, options);

        GoogleApiClient googleApiClient = apiClient.g;
        Context context = apiClient.a;

        // When c() returns 3, the sign-out result is a q object completed at once with Status.f,
        // instead of a call made through googleApiClient.
        boolean noImplementation = apiClient.c() == 3;

        // Sign out of the Google account as well
        i_2.a.a("Signing out");
        i_2.a(context);

        BasePendingResult signOutResult;

        if (noImplementation) {
            Status status = Status.f;
            d_2.a(status, "Result must not be null");
            signOutResult = new q(googleApiClient);
            signOutResult.a(status);
        } else {
            signOutResult = googleApiClient.a(new c.c.a.b.a.a.d.d.j_2(googleApiClient));
        }

        k0 converter = new k0();
        t.b_2 errors = t.a;
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        signOutResult.a(new j0(signOutResult, source, converter, errors));

        // Login opens straight away, without waiting for the sign-out result above to complete.
        startActivity(new Intent(this, Login.class));
        finish();
    }
}
