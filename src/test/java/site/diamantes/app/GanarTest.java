/*
 * Drives the points-earning screens against the backend replacement: Ganar's ad cards,
 * Recompensas' app list, the Reglas gate and the Instagram and YouTube offer screens. Each test
 * starts with person u1 holding 10 points and signed in, so every expected total below is 10 plus
 * what was earned. Inicio.datos is static and shared by every screen, so points earned on one
 * screen are read back through it. The helpers ganar and abrir reach screens by taking the intents
 * that Robolectric recorded and starting them through Host. Host.await runs the main looper while
 * background work, such as the backend update, catches up.
 */
package site.diamantes.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.Servidor;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.callbacks.OfferErrorListener;
import app.callbacks.OfferResponseListener;
import app.callbacks.PointsResponseListener;

import site.diamantes.app.pantallas.Ganar;
import site.diamantes.app.pantallas.Inicio;
import site.diamantes.app.pantallas.Recompensas;
import site.diamantes.app.pantallas.Reglas;
import site.diamantes.app.pantallas.Seguidores;
import site.diamantes.app.pantallas.Suscriptores;

@RunWith(RobolectricTestRunner.class)
public class GanarTest {

    /**
     * A fresh backend for each test, started in setUp and stopped in tearDown.
     */
    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        // The server must be up, with the config properties pointing at it, before the person is
        // added and before any screen starts.
        servidor = Host.servidor();
        Host.persona(servidor, "u1", "ana@correo.example", 10, "t");
        Host.entrar("u1", "ana@correo.example", "Ana");
    }

    @After
    public void tearDown() {
        // Also clears the config properties and the Firebase sign-in, which would otherwise leak
        // into the next test.
        Host.terminar(servidor);
    }

    /** Starts Inicio signed in, then Ganar from its menu. */
    private Ganar ganar(String idioma) {
        Inicio inicio = Host.principal();
        // The language is set after Inicio has loaded and before Ganar starts. The unlock tests
        // show it picks the threshold: past 20 points for Spanish, past 150 for English.
        Inicio.idioma = idioma;
        inicio.irGanar(null);
        Ganar ganar = (Ganar) Host.start(Host.nextStarted());
        // Ganar is returned only after card50's background has turned verde. If that does not
        // happen within Host.await's 10 s, the assertion fails here.
        assertTrue(Host.await(() -> color(ganar.card50) == color(ganar, R.color.verde)));
        return ganar;
    }

    private static int color(View card) {
        // Assumes the background is a plain ColorDrawable; any other drawable makes the cast
        // throw.
        return ((ColorDrawable) card.getBackground()).getColor();
    }

    /**
     * Resolves a color resource to its ARGB value so it can be compared with a background or text
     * color.
     */
    private static int color(Context context, int recurso) {
        return context.getResources().getColor(recurso);
    }

    @Test
    public void watchedAdAddsPoints() throws Exception {
        Ganar ganar = ganar("Spanish");
        assertEquals(color(ganar, R.color.verde), color(ganar.card10));

        // Starting at 10 points, this card adds 10, giving the 20 checked in the app right away
        // and in the backend once the upload finishes.
        ganar.card10.performClick();

        assertEquals("Ganaste 10 puntos", ShadowToast.getTextOfLatestToast());
        assertEquals(20, Inicio.datos.points);
        assertTrue(Host.await(() -> servidor.persona("u1").optInt("puntos") == 20));
        // The card is verde again after the click.
        assertEquals(color(ganar, R.color.verde), color(ganar.card10));
    }

    @Test
    public void adNotReadyOrNotFullyWatchedAddsNothing() {
        Ganar ganar = ganar("Spanish");

        // The first click earns 2 points (10 + 2 = 12). The second finds no ad ready, so it only
        // shows the toast.
        ganar.card2.performClick();
        ganar.card2.performClick();
        assertEquals("No hay anuncio disponible, intenta más tarde", ShadowToast.getTextOfLatestToast());
        assertEquals(12, Inicio.datos.points);

        // selectedAmount is set by hand because show is called directly rather than through a card
        // click.
        ganar.selectedAmount = 4;
        ganar.interstitial4.show(ganar, ganar, new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                // Reports 40 percent watched and not fully watched, whatever the SDK passes in, so
                // no points may be added.
                ganar.videoPlaybackEnded(ad, 40, false);
            }
        }, ganar);
        assertEquals("Debes ver el video completo para ganar puntos", ShadowToast.getTextOfLatestToast());
        assertEquals(12, Inicio.datos.points);
        // After the refused reward, interstitial4 becomes ready to show again.
        assertTrue(Host.await(() -> ganar.interstitial4.isAdReadyToDisplay()));
    }

    @Test
    public void unlockPastTwentyThenMorePointsOpensRecompensas() {
        Ganar ganar = ganar("Spanish");
        // 10 + 8 = 18, which is not past the Spanish threshold of 20, so the screen stays locked.
        ganar.card8.performClick();
        assertFalse(ganar.unlocked);

        // 18 + 4 = 22 passes 20: the toast shows, the more-points button appears and
        // "desbloqueado" is saved in diamonds.data.
        ganar.card4.performClick();

        assertEquals("¡Nueva función desbloqueada!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ganar.morePointsButton.getVisibility());
        assertTrue(ganar.getSharedPreferences("diamonds.data", Context.MODE_PRIVATE).getBoolean("desbloqueado", false));
        ganar.morePointsButton.performClick();
        // The button finishes Ganar and asks for Recompensas.
        assertTrue(ganar.isFinishing());
        assertEquals(Recompensas.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void englishUnlocksPastOneHundredFifty() {
        Ganar ganar = ganar("English");
        Inicio.datos.points = 100;
        // 100 + 50 = 150 does not unlock, so the English threshold needs more than 150.
        ganar.card50.performClick();
        assertFalse(ganar.unlocked);

        // 150 + 1 = 151 is past it.
        ganar.card1.performClick();

        assertTrue(ganar.unlocked);
    }

    @Test
    public void recompensasShowsConfiguredApps() {
        // masPuntos is called directly with a null view, as the button's click handler would be.
        ganar("Spanish").masPuntos(null);
        Activity recompensas = Host.start(Host.nextStarted());

        TextView uno = recompensas.findViewById(R.id.nombreUno);
        // The first app comes from the remote config. InicioTest shows paqueteDestacado is 1,
        // which matches the verde, bold styling of app one here.
        assertEquals("Diamantes Plus", uno.getText().toString());
        assertEquals(color(recompensas, R.color.verde), uno.getCurrentTextColor());
        assertEquals(Typeface.BOLD, uno.getTypeface().getStyle());
        assertEquals(View.VISIBLE, recompensas.findViewById(R.id.appDos).getVisibility());
        // Only two apps are configured, so the third row is hidden.
        assertEquals(View.GONE, recompensas.findViewById(R.id.appTres).getVisibility());

        recompensas.findViewById(R.id.appUno).performClick();
        // Nothing is started for real: nextStarted pops each recorded intent in order, so every
        // assertion reads the intent from the call just before it.
        assertEquals("https://play.google.com/store/apps/details?id=site.diamantes.plus", Host.nextStarted().getDataString());
        ((Recompensas) recompensas).abrirCalificar(null);
        assertEquals("https://play.google.com/store/apps/details?id=site.diamantes.app", Host.nextStarted().getDataString());
        ((Recompensas) recompensas).abrirInsta(null);
        assertEquals(Seguidores.class.getName(), Host.nextStarted().getComponent().getClassName());
        ((Recompensas) recompensas).abrirYT(null);
        assertEquals(Suscriptores.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** Starts Inicio signed in, then the offers screen from Recompensas, with the rules accepted or not. */
    private Activity abrir(boolean instagram, boolean aceptadas) {
        Inicio inicio = Host.principal();
        // commit writes synchronously, so the offer screens see "terminos" as soon as they start.
        inicio.getSharedPreferences("diamonds.data", Context.MODE_PRIVATE).edit().putBoolean("terminos", aceptadas).commit();
        inicio.irGanar(null);
        // Clicks the more-points button even though Ganar is not unlocked here; performClick does
        // not check visibility.
        Host.start(Host.nextStarted()).findViewById(R.id.boton_mas_puntos).performClick();
        Recompensas recompensas = (Recompensas) Host.start(Host.nextStarted());
        if (instagram) {
            recompensas.abrirInsta(null);
        } else {
            recompensas.abrirYT(null);
        }
        // With the rules not accepted, the offer screen then asks for Reglas, which the caller
        // takes with nextStarted.
        return Host.start(Host.nextStarted());
    }

    /** Plays the WebView's part: reports the result of its find. */
    private static void encontrado(WebView web, int coincidencias) {
        // Takes the find listener that the screen put on the WebView, read from the private field
        // by reflection.
        WebView.FindListener listener = ReflectionHelpers.getField(web, "mFindListener");
        // Calls onFindResultReceived with active match 0, this many matches and done counting, as
        // the WebView would once the page search ends.
        listener.onFindResultReceived(0, coincidencias, true);
    }

    @Test
    public void rulesOnFirstVisit() {
        abrir(true, false);
        Reglas reglas = (Reglas) Host.start(Host.nextStarted());

        // Back is refused while the rules are pending, and the screen stays open.
        reglas.onBackPressed();
        assertEquals("No puedes saltar este paso", ShadowToast.getTextOfLatestToast());
        assertFalse(reglas.isFinishing());

        // Accepting without the checkbox ticked is refused.
        reglas.aceptarCondiciones(null);
        assertEquals("Debes aceptar las reglas para continuar", ShadowToast.getTextOfLatestToast());
        assertFalse(reglas.isFinishing());

        ((CheckBox) reglas.findViewById(R.id.cb_condiciones)).setChecked(true);
        // With the box ticked, Reglas finishes and records "terminos" as true.
        reglas.aceptarCondiciones(null);
        assertTrue(reglas.isFinishing());
        assertTrue(reglas.getSharedPreferences("diamonds.data", Context.MODE_PRIVATE).getBoolean("terminos", false));

        abrir(false, true);
        // With the rules accepted, the offer screen asks for no further screen.
        assertNull(Host.nextStarted());
    }

    @Test
    public void instagramFollowEarnsPoints() throws Exception {
        Seguidores seguidores = (Seguidores) abrir(true, true);
        // With no Instagram cookies, the offer load is refused.
        seguidores.cargarButton.performClick();
        assertEquals("Inicia sesión en Instagram primero", ShadowToast.getTextOfLatestToast());
        CookieManager.getInstance().setCookie("https://www.instagram.com", "csrftoken=x");
        seguidores.cargarButton.performClick();
        // A csrftoken cookie alone is not enough.
        assertEquals("Inicia sesión en Instagram primero", ShadowToast.getTextOfLatestToast());

        // Once ds_user_id is set, its value becomes instagramId and the offer loads from the
        // backend.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=4242");
        seguidores.cargarButton.performClick();
        assertTrue(Host.await(() -> seguidores.accionesLayout.getVisibility() == View.VISIBLE));
        assertEquals("4242", seguidores.instagramId);
        assertEquals("@diamantes.oficial", seguidores.usuarioLabel.getText().toString());
        assertEquals("Seguir +5P", seguidores.suscribirButton.getText().toString());

        seguidores.suscribirButton.performClick();
        // Following the offer loads the account's page with hl=en in the WebView.
        assertEquals("https://www.instagram.com/diamantes.oficial/?hl=en", seguidores.webView.getUrl());
        seguidores.verificarButton.performClick();
        // The verify button starts a page search; one reported match counts as done, and 10 + 5 =
        // 15 is credited.
        encontrado(seguidores.webView, 1);

        // The load button reappearing marks the end of one offer cycle, after the points were
        // saved.
        assertTrue(Host.await(() -> seguidores.cargarButton.getVisibility() == View.VISIBLE));
        assertEquals("¡Listo! Se sumaron tus puntos", ShadowToast.getTextOfLatestToast());
        assertEquals(15, Inicio.datos.points);
        assertEquals(15, servidor.persona("u1").getInt("puntos"));
    }

    @Test
    public void youtubeSubscriptionEarnsPointsOnce() throws Exception {
        Suscriptores suscriptores = (Suscriptores) abrir(false, true);
        // Before a channel page has loaded, no offer can be requested.
        suscriptores.cargarButton.performClick();
        assertEquals("Espera a que cargue tu perfil de YouTube", ShadowToast.getTextOfLatestToast());

        // Plays the WebView finishing a channel page. The channel id is the path segment after
        // /channel/, without the query, giving UCana.
        shadowOf(suscriptores.webView).getWebViewClient().onPageFinished(suscriptores.webView, "https://m.youtube.com/channel/UCana?cli=1");
        assertEquals("UCana", suscriptores.canalId);
        suscriptores.cargarButton.performClick();
        assertTrue(Host.await(() -> suscriptores.accionesLayout.getVisibility() == View.VISIBLE));
        assertEquals("Diamantes TV", suscriptores.usuarioLabel.getText().toString());
        assertEquals("Suscribirse +8P", suscriptores.suscribirButton.getText().toString());

        suscriptores.suscribirButton.performClick();
        assertEquals("https://m.youtube.com/channel/UCdiamantestv", suscriptores.webView.getUrl());
        // The first verify click only opens the subscriptions feed. The second, below, starts the
        // search whose one match credits 10 + 8 = 18.
        suscriptores.verificarButton.performClick();
        assertEquals("https://m.youtube.com/feed/channels", suscriptores.webView.getUrl());
        suscriptores.verificarButton.performClick();
        encontrado(suscriptores.webView, 1);

        assertTrue(Host.await(() -> suscriptores.cargarButton.getVisibility() == View.VISIBLE));
        assertEquals(18, Inicio.datos.points);
        assertEquals(18, servidor.persona("u1").getInt("puntos"));

        suscriptores.cargarButton.performClick();
        // The backend has no second offer, and the toast comes from an async answer, hence the
        // wait.
        assertTrue(Host.await(() -> "No hay ofertas disponibles por ahora".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void tutorialsOpenConfiguredVideos() {
        ((Seguidores) abrir(true, true)).videoTutorialInsta(null);
        // The Instagram tutorial URL comes from the config through Inicio.tutorialInstagram. The
        // YouTube one is a fixed address.
        assertEquals(Inicio.tutorialInstagram, Host.nextStarted().getDataString());
        ((Suscriptores) abrir(false, true)).videoTutorialYT(null);
        assertEquals("https://www.youtube.com/watch?v=03HwHJg-5Ig", Host.nextStarted().getDataString());
    }

    @Test
    public void offerAndRegistrationFailures() throws Exception {
        Seguidores seguidores = (Seguidores) abrir(true, true);
        // The listeners are fed made-up server answers directly, bypassing the network, to reach
        // each failure branch.
        OfferResponseListener oferta = new OfferResponseListener(seguidores.new SeguidorOfertaTask());

        // codigo 4 means asking too soon and codigo 1 means an unreadable answer. The error
        // listener, given a null error, reports that the server could not be reached.
        oferta.onResponse(new JSONObject("{\"codigo\":4}"));
        assertEquals("Espera un poco antes de pedir otra oferta", ShadowToast.getTextOfLatestToast());
        oferta.onResponse(new JSONObject("{\"codigo\":1}"));
        assertEquals("La respuesta del servidor no es válida", ShadowToast.getTextOfLatestToast());
        new OfferErrorListener(seguidores.new SeguidorOfertaTask()).onErrorResponse(null);
        assertEquals("No se pudo contactar al servidor", ShadowToast.getTextOfLatestToast());

        // The offer's 5 points are set, yet the answer codigo 3 (expired) leaves Inicio.datos at
        // the starting 10.
        seguidores.datosSeguidor.points = 5;
        new PointsResponseListener(seguidores.new SeguidorRegistroTask()).onResponse(new JSONObject("{\"codigo\":3}"));
        assertEquals("La oferta ya expiró", ShadowToast.getTextOfLatestToast());
        assertEquals(10, Inicio.datos.points);
    }
}
