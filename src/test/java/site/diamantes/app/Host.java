/*
 * Plays the host's role for the Robolectric tests: starts and stops the backend replacement, seeds
 * it with people over HTTP, signs in and starts screens from intents. It also runs the main looper
 * until a condition holds. Configuration flows to the app through system properties, which are set
 * in servidor and cleared in terminar. The usual order is servidor, then persona and entrar, then
 * launch or principal, with terminar last. nextStarted and followNext read the queue of start
 * requests that Robolectric records.
 */
package site.diamantes.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.Servidor;


import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import site.diamantes.app.pantallas.Inicio;

/** The host's part under Robolectric: starts the app's screens as Android does and runs its main looper. */
public final class Host {

    private Host() {
    }

    /** Starts the backend replacement on a free port and points the remote config at it. */
    public static Servidor servidor() throws IOException {
        Servidor servidor = Servidor.iniciar(0);
        // All three config keys point at the same server. "activo" is not set here, but terminar
        // clears it because tests set it themselves.
        for (String clave : new String[]{"api", "dominio", "seguidores"}) {
            System.setProperty(clave, servidor.url());
        }
        return servidor;
    }

    /** Stops the server and clears the config overrides and the signed-in user. */
    public static void terminar(Servidor servidor) {
        servidor.detener();
        // The keys are cleared so a following test without a server does not reach a stopped one.
        for (String clave : new String[]{"api", "dominio", "seguidores", "activo"}) {
            System.clearProperty(clave);
        }
        FirebaseAuth.getInstance().a();
    }

    /** Signs in to Firebase with the Google account, as Login does. */
    public static void entrar(String id, String email, String nombre) throws JSONException {
        FirebaseAuth.getInstance().a(new GoogleAuthCredential(new GoogleSignInAccount(id, email, nombre).d, null));
    }

    /** Adds a person to the backend with these points and token. */
    public static void persona(Servidor servidor, String uid, String email, int puntos, String token) throws IOException, JSONException {
        // The three requests run in this order: the person is created, then the points and token
        // are set. The name is always "Ana" and the language always Spanish, whatever is passed
        // in.
        post(servidor.url() + "/persona/nueva", new JSONObject().put("uid", uid).put("email", email).put("idioma", "Spanish").put("nombre", "Ana"));
        post(servidor.url() + "/persona/puntos", new JSONObject().put("uid", uid).put("puntos", puntos));
        post(servidor.url() + "/persona/token", new JSONObject().put("uid", uid).put("token", token));
    }

    private static void post(String url, JSONObject cuerpo) throws IOException {
        java.net.HttpURLConnection conexion = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // Sending a body makes HttpURLConnection issue a POST.
        conexion.setDoOutput(true);
        conexion.getOutputStream().write(cuerpo.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the response waits for the server to finish. An HTTP error status makes
        // getInputStream throw an IOException, which the caller sees.
        conexion.getInputStream().readAllBytes();
    }

    /** Runs the main looper, with the app's background work, until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) {
        // The deadline is in wall-clock time because the background threads run in real time,
        // outside the paused main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is drained before each check, so the condition sees the results posted by
            // background work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked after the condition, so the condition is always checked at
            // least once, even if the deadline has already passed.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // Sleeping gives the background threads time between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the launcher screen, signed in, and waits for its main view. */
    public static Inicio principal() {
        Inicio inicio = (Inicio) launch();
        // vistaPrincipal may still be null while Inicio loads, so it is null-checked before its
        // visibility.
        if (!await(() -> inicio.vistaPrincipal != null && inicio.vistaPrincipal.getVisibility() == View.VISIBLE)) {
            throw new AssertionError("the main view did not show");
        }
        return inicio;
    }

    /** Starts the manifest's launcher screen. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent; without a launcher activity the intent is null and
        // start fails.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the screen that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the screen through create, start, resume and visible, as a real launch
            // would.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen that the app asked to start, or null. */
    public static Intent nextStarted() {
        // Removes the intent from Robolectric's queue, so repeated calls return successive
        // requests and then null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen that the app asks to start and starts it; null when none is asked for. */
    public static Activity followNext() {
        // The one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        if (!await(() -> (next[0] = nextStarted()) != null)) {
            return null;
        }
        return start(next[0]);
    }
}
