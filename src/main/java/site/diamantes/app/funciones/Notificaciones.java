/*
 * Receives push messages and turns each one into a high-priority notification that opens Inicio
 * when tapped. onMessageReceived first stores the notification manager and, on Android O and
 * later, registers the "NOTICIAS" channel. It then calls showNotification, which reads the title
 * and body from the message's data and posts them. showNotification relies on that order, because
 * it uses the manager field that onMessageReceived sets.
 */
package site.diamantes.app.funciones;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Inicio;

public class Notificaciones extends FirebaseMessagingService {

    public NotificationManager notificationManager;


    @Override
    public void a(String token) {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels only exist from API 26. On older versions the lights, vibration
        // and sound set on the builder in showNotification take effect instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "NOTICIAS", "Noticias", NotificationManager.IMPORTANCE_HIGH);

            // configure channel settings
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(this.getResources().getColor(R.color.colorPrimary));
            notificationChannel.enableVibration(true);
            // Pattern {0, 500} means no delay before starting, then one 500 ms vibration.
            notificationChannel.setVibrationPattern(new long[]{0, 500});

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, attributes);
            // Registering the same channel ID on every message is allowed. Android keeps the
            // existing channel, so settings the user changed are not reset.
            this.notificationManager.createNotificationChannel(notificationChannel);
        }

        this.showNotification(remoteMessage);
    }


    public final void showNotification(RemoteMessage remoteMessage) {
        // Title and body come from the message's data map under "cuerpo" and "titulo". If a key is
        // absent, the notification is built with a null value for that text.
        String body = remoteMessage.h().get("cuerpo");
        String title = remoteMessage.h().get("titulo");

        Intent intent = new Intent(this, Inicio.class);
        // With CLEAR_TOP and SINGLE_TOP, an Inicio already in the task is brought forward and
        // given the intent, and the activities above it are cleared, instead of a second copy
        // being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "NOTICIAS");

        builder.N.icon = R.mipmap.icono_app;
        builder.N.when = System.currentTimeMillis();
        builder.b(title);
        builder.a(body);
        // The light blinks in the primary color, on for 300 ms and off for 600 ms.
        builder.setLights(this.getResources().getColor(R.color.colorPrimary), 300, 600);

        long[] pattern ={0, 500};
        builder.N.vibrate = pattern;

        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.f = pendingIntent;
        builder.a(true);

        // The notification ID is always 1, so each new message replaces the one already shown
        // instead of adding another.
        this.notificationManager.notify(1, builder.a());
    }
}
