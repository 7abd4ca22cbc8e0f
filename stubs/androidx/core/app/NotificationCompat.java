// Stand-in for AndroidX Core's NotificationCompat.Builder (not served by the registries here):
// collects what the caller sets and builds a real android.app.Notification from it.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        /** The notification being built: icon, when and vibrate are set on it directly. */
        public final Notification N = new Notification();
        /** Content intent. */
        public PendingIntent f;

        private final Context context;
        private final String channelId;
        private CharSequence title, text;
        private int lightColor, lightOnMs, lightOffMs;
        private Uri sound;
        private boolean autoCancel;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        /** Content title. */
        public Builder b(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Content text. */
        public Builder a(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setLights(int argb, int onMs, int offMs) {
            lightColor = argb;
            lightOnMs = onMs;
            lightOffMs = offMs;
            return this;
        }

        public Builder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        /** Auto-cancel. */
        public Builder a(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            // Uses the platform Notification.Builder(Context, String), which exists only from API
            // 26. The AndroidX builder also works on older API levels.
            return new Notification.Builder(context, channelId)
                    .setSmallIcon(N.icon)
                    .setWhen(N.when)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setLights(lightColor, lightOnMs, lightOffMs)
                    .setSound(sound)
                    .setVibrate(N.vibrate)
                    .setContentIntent(f)
                    .setAutoCancel(autoCancel)
                    .build();
        }
    }
}
