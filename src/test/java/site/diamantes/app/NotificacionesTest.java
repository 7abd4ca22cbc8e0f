/*
 * Checks that a push message carrying titulo and cuerpo data posts a notification with id 1 on the
 * NOTICIAS channel, using those values as its title and text. Tapping it opens Inicio. The service
 * is only created, not started, and onMessageReceived is called directly, as the messaging library
 * would call it.
 */
package site.diamantes.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.diamantes.app.funciones.Notificaciones;
import site.diamantes.app.pantallas.Inicio;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    @Test
    public void pushPostsNotificationThatOpensInicio() {
        Notificaciones servicio = Robolectric.setupService(Notificaciones.class);

        servicio.onMessageReceived(new RemoteMessage(Map.of("titulo", "Hola", "cuerpo", "Tienes puntos nuevos")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is posted under id 1, so the notification is looked up by that id.
        Notification aviso = shadowOf(manager).getNotification(1);
        assertEquals("NOTICIAS", aviso.getChannelId());
        assertEquals("Hola", aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tienes puntos nuevos", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The PendingIntent's saved intent shows which screen a tap would open.
        assertEquals(Inicio.class.getName(), shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
