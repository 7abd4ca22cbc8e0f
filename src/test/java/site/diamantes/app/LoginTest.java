/*
 * Tests Login: the privacy checkbox that guards sign-in, the result the host returns for the
 * account picker and the policy link. Each test signs out and clears the AppLovin consent first,
 * so no test sees another's sign-in or consent. The pedirCuenta helper ticks the box, taps sign in
 * and returns the request for the picker. Tests then answer it through receiveResult, as the host
 * would.
 */
package site.diamantes.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import c.c.d.l.b0.a0;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import site.diamantes.app.pantallas.Inicio;
import site.diamantes.app.pantallas.Login;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Login login;

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().a();
        AppLovinPrivacySettings.consent = null;
        // Login is built only after that reset, so it starts signed out.
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().a();
    }

    /** Ticks the box, taps sign in and returns the sign-in request the host got. */
    private ShadowActivity.IntentForResult pedirCuenta() {
        ((CheckBox) login.findViewById(R.id.cb_politicas)).setChecked(true);
        login.findViewById(R.id.sign_in).performClick();
        return shadowOf(login).getNextStartedActivityForResult();
    }

    @Test
    public void signInOpensInicio() {
        ShadowActivity.IntentForResult pedido = pedirCuenta();
        // The sign-in click records ad consent as true and starts the account picker for a result
        // with code 7777.
        assertEquals(7777, pedido.requestCode);
        assertTrue(AppLovinPrivacySettings.consent);

        // The extras give the account's id, email and name, from which the Firebase sign-in is
        // made.
        Intent cuenta = new Intent().putExtra("id", "g-1").putExtra("email", "ana@correo.example").putExtra("name", "Ana");
        shadowOf(login).receiveResult(pedido.intent, Activity.RESULT_OK, cuenta);

        // Sign-in finishes in the background, so the test waits for Login to close before it
        // checks that Inicio was asked for.
        assertTrue(Host.await(login::isFinishing));
        assertEquals(Inicio.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("ana@correo.example", ((a0) FirebaseAuth.getInstance().f).c_4.f);
    }

    @Test
    public void signInNeedsThePrivacyBox() {
        login.findViewById(R.id.sign_in).performClick();

        // Without the box ticked, nothing is started and consent stays null.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertNull(AppLovinPrivacySettings.consent);
        assertEquals("Primero acepta las políticas de privacidad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAccountOrFailedStatusToastsError() {
        ShadowActivity.IntentForResult pedido = pedirCuenta();

        shadowOf(login).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
        assertEquals("No se pudo iniciar sesión", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts proves that the second failure shows its own toast.
        ShadowToast.reset();
        // A status of 12500 fails even with RESULT_OK. After both failures nobody is signed in and
        // Login stays open.
        shadowOf(login).receiveResult(pedido.intent, Activity.RESULT_OK,
                new Intent().putExtra("email", "ana@correo.example").putExtra("googleSignInStatus", 12500));
        assertEquals("No se pudo iniciar sesión", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().f);
        assertFalse(login.isFinishing());
    }

    @Test
    public void privacyLinkOpensPolicyPage() {
        login.leerPoliticas(null);

        // The link opens the policy page under Inicio.dominioUrl.
        assertEquals(Inicio.dominioUrl + "/privacy.html", Host.nextStarted().getDataString());
    }
}
