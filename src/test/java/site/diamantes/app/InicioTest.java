package site.diamantes.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.diamantes.app.pantallas.Inicio;
import site.diamantes.app.pantallas.Login;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @After
    public void tearDown() {
        System.clearProperty("api");
        System.clearProperty("dominio");
    }

    @Test
    public void signedOutStartTakesConfigAndOpensLogin() {
        FirebaseAuth.getInstance().a();
        System.setProperty("api", "http://127.0.0.1:9/api-prueba");
        System.setProperty("dominio", "http://127.0.0.1:9/dominio-prueba");

        Activity inicio = Host.launch();
        Activity login = Host.followNext();

        assertTrue(login instanceof Login);
        assertTrue(inicio.isFinishing());
        assertEquals("http://127.0.0.1:9/api-prueba", Inicio.apiUrl);
        assertEquals("http://127.0.0.1:9/dominio-prueba", Inicio.dominioUrl);
    }
}
