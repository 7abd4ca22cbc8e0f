/*
 * Tests Inicio, the launcher screen. It covers loading the config, sending signed-out users to
 * Login, registering new users, the offline dialog and retry, the announcement screen, the menu's
 * dialog actions, refreshing on resume and bad backend answers. Each test gets its own backend,
 * whose URL reaches the app through the config properties. principal signs in uid u1 and waits for
 * the main view. People are seeded into the backend beforehand when a test needs an existing
 * account.
 */
package site.diamantes.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import backend.Servidor;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.PersonaLoginListener;
import app.callbacks.ResultJsonListener;

import site.diamantes.app.pantallas.Ganar;
import site.diamantes.app.pantallas.Informacion;
import site.diamantes.app.pantallas.Inicio;
import site.diamantes.app.pantallas.Login;
import site.diamantes.app.pantallas.Privacidad;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        servidor = Host.servidor();
    }

    @After
    public void tearDown() {
        Host.terminar(servidor);
    }

    /** Signs in uid "u1" and starts Inicio until its main view shows. */
    private Inicio principal() throws Exception {
        // The sign-in must happen before launch, because Inicio checks it on start.
        Host.entrar("u1", "ana@correo.example", "Ana");
        return Host.principal();
    }

    @Test
    public void signedOutStartTakesConfigAndOpensLogin() {
        Activity inicio = Host.launch();
        // With nobody signed in, Inicio asks for Login and finishes, but it has already stored the
        // config's URLs in its static fields.
        Activity login = Host.followNext();

        assertTrue(login instanceof Login);
        assertTrue(inicio.isFinishing());
        assertEquals(servidor.url(), Inicio.apiUrl);
        assertEquals(servidor.url(), Inicio.dominioUrl);
    }

    @Test
    public void knownUserSeesPointsAndUploadsToken() throws Exception {
        // Seeds the token "viejo" so the later check proves that a new token was uploaded.
        Host.persona(servidor, "u1", "ana@correo.example", 150, "viejo");

        Inicio inicio = principal();

        assertEquals("Tus puntos: 150P", inicio.datosTexto.getText().toString());
        assertEquals("site.diamantes.plus", Inicio.paqueteUno);
        assertEquals(1, Inicio.paqueteDestacado);
        assertEquals(servidor.url(), Inicio.seguidoresUrl);
        String token = FirebaseInstanceId.i().a("0", "*").b().a();
        // The token upload runs in the background, so the backend record is polled until it holds
        // this token.
        assertTrue(Host.await(() -> token.equals(servidor.persona("u1").optString("token"))));
    }

    @Test
    public void newUserIsRegistered() throws Exception {
        // No person u1 exists yet, so Inicio registers one from the sign-in's email and name,
        // starting at 0 points.
        Inicio inicio = principal();

        assertEquals("Tu cuenta se creó con éxito", ShadowToast.getTextOfLatestToast());
        assertEquals("Tus puntos: 0P", inicio.datosTexto.getText().toString());
        JSONObject persona = servidor.persona("u1");
        assertEquals("ana@correo.example", persona.getString("email"));
        assertEquals("Ana", persona.getString("nombre"));
        assertEquals(Inicio.idioma, persona.getString("idioma"));
    }

    @Test
    public void refusedRegistrationGoesBackToLogin() throws Exception {
        // The email is already held by uid "otro"; this test expects the registration of u1 to be
        // refused and to lead back to Login.
        Host.persona(servidor, "otro", "ana@correo.example", 0, "None");
        Host.entrar("u1", "ana@correo.example", "Ana");

        Activity inicio = Host.launch();
        Activity login = Host.followNext();

        assertTrue(login instanceof Login);
        assertTrue(inicio.isFinishing());
        assertEquals("No se pudo crear tu cuenta", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableBackendShowsDialogAndRetries() throws Exception {
        Host.persona(servidor, "u1", "ana@correo.example", 7, "t");
        String url = servidor.url();
        // The backend is stopped before launch, so Inicio's first request fails and shows the
        // dialog.
        servidor.detener();
        Host.entrar("u1", "ana@correo.example", "Ana");

        Inicio inicio = (Inicio) Host.launch();
        assertTrue(Host.await(() -> inicio.dialogoDesconectado.isShowing()));

        Servidor vuelto = Servidor.iniciar(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        try {
            // The new server starts empty, so the person is seeded again before the retry.
            Host.persona(vuelto, "u1", "ana@correo.example", 7, "t");
            inicio.dialogoDesconectado.findViewById(R.id.reintentar).performClick();
            assertFalse(inicio.dialogoDesconectado.isShowing());
            assertTrue(Host.await(() -> inicio.vistaPrincipal.getVisibility() == View.VISIBLE));
            assertEquals("Tus puntos: 7P", inicio.datosTexto.getText().toString());
        } finally {
            // tearDown stops only the first server, so this one is stopped here.
            vuelto.detener();
        }
    }

    @Test
    public void activeAnnouncementOpensInformacion() throws Exception {
        // With "activo" set, the config marks the announcement active and Inicio opens Informacion
        // after sign-in. terminar clears the property.
        System.setProperty("activo", "true");
        Host.entrar("u1", "ana@correo.example", "Ana");
        Host.launch();

        Activity info = Host.followNext();

        assertTrue(info instanceof Informacion);
        assertEquals("Novedades", ((android.widget.TextView) info.findViewById(R.id.info_titulo)).getText().toString());
        info.findViewById(R.id.info_aceptar).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=site.diamantes.app", Host.nextStarted().getDataString());
    }

    @Test
    public void inactiveAnnouncementDoesNotOpen() throws Exception {
        // The person is seeded so that no registration step interferes. The check then shows that
        // no screen was asked for.
        Host.persona(servidor, "u1", "ana@correo.example", 1, "t");
        principal();

        assertNull(Host.nextStarted());
    }

    @Test
    public void menuDialogActions() throws Exception {
        Inicio inicio = principal();
        // One dialog serves every menu item, so the same accept button runs whichever action was
        // chosen last.
        View aceptar = inicio.dialogoContacto.findViewById(R.id.boton_aceptar);

        inicio.irMiCuenta(null);
        assertTrue(inicio.dialogoContacto.isShowing());
        aceptar.performClick();
        assertFalse(inicio.dialogoContacto.isShowing());
        // The account request page carries the signed-in uid.
        assertEquals(servidor.url() + "/request.php?uid=u1", Host.nextStarted().getDataString());

        inicio.irValorar(null);
        aceptar.performClick();
        assertEquals("market://details?id=site.diamantes.app", Host.nextStarted().getDataString());

        inicio.irContactar(null);
        aceptar.performClick();
        Intent correo = Host.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, correo.getAction());
        assertEquals("mailto:contacto@appsite.example", correo.getDataString());

        inicio.irMiCuenta(null);
        // Cancelling resets accion to 0, so a later accept starts nothing.
        inicio.dialogoContacto.findViewById(R.id.boton_cancelar).performClick();
        assertFalse(inicio.dialogoContacto.isShowing());
        assertEquals(0, inicio.accion);
        aceptar.performClick();
        assertNull(Host.nextStarted());
    }

    @Test
    public void menuOpensPrivacyAndGanar() throws Exception {
        Inicio inicio = principal();

        inicio.irPoliticas(null);
        Activity privacidad = Host.start(Host.nextStarted());
        assertTrue(privacidad instanceof Privacidad);
        WebView web = privacidad.findViewById(R.id.web_privacidad);
        // The policy page comes from the configured domain, here the test server.
        assertEquals(servidor.url() + "/privacy.html", shadowOf(web).getLastLoadedUrl());

        inicio.irGanar(null);
        assertEquals(Ganar.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signOutOpensLogin() throws Exception {
        Inicio inicio = principal();

        // Signing out clears the Firebase user, asks for Login and finishes Inicio.
        inicio.cerrarSesion(null);

        assertNull(FirebaseAuth.getInstance().f);
        assertEquals(Login.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(inicio.isFinishing());
    }

    @Test
    public void resumeShowsCurrentPoints() throws Exception {
        Host.persona(servidor, "u1", "ana@correo.example", 10, "t");
        Host.entrar("u1", "ana@correo.example", "Ana");
        // Built directly rather than with Host.principal, so the test keeps the controller it
        // needs for pause and resume.
        ActivityController<Inicio> controlador = Robolectric.buildActivity(Inicio.class).setup();
        Inicio inicio = controlador.get();
        assertTrue(Host.await(() -> inicio.vistaPrincipal.getVisibility() == View.VISIBLE));

        // The static points are changed behind the screen; onResume must redraw the text from
        // them.
        Inicio.datos.points = 25;
        controlador.pause().resume();

        assertEquals("Tus puntos: 25P", inicio.datosTexto.getText().toString());
    }

    @Test
    public void unparsableAccountAnswers() throws Exception {
        Inicio inicio = principal();

        // The listeners are fed answers directly. A codigo 1 account answer shows the toast and
        // finishes Inicio, and a registration answer with no fields is treated as a failure.
        new PersonaLoginListener(inicio.new FetchPersonaTask()).onResponse(new JSONObject("{\"codigo\":1}"));
        assertEquals("No se pudieron cargar los datos", ShadowToast.getTextOfLatestToast());
        assertTrue(inicio.isFinishing());

        new ResultJsonListener(inicio.new RegisterTask()).onResponse(new JSONObject("{}"));
        assertEquals("No se pudo crear tu cuenta", ShadowToast.getTextOfLatestToast());
    }
}
