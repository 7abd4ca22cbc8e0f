// Stand-in for the Firebase app (can't be had here): holds the components that the app asks for.
package com.google.firebase;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Map;

public class FirebaseApp {

    private static FirebaseApp instance;

    /** The components, by type. */
    public final Components d = new Components();

    public static synchronized FirebaseApp g() {
        if (instance == null) {
            // The app is made on first use, where Firebase's getInstance throws until the default
            // app is initialized.
            instance = new FirebaseApp();
        }
        return instance;
    }

    /** Checks that the app is not deleted: this one never is. */
    public void a() {
    }

    public static final class Components {
        private final Map<Class<?>, Object> components = Map.of(RemoteConfigComponent.class, new RemoteConfigComponent());

        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
