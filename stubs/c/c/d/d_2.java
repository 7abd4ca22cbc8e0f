// Stand-in for the Firebase app (can't be had here): holds the components that the app asks for.
package c.c.d;

import c.c.d.y.n;

import java.util.Map;

public class d_2 {

    private static d_2 instance;

    /** The components, by type. */
    public final Components d = new Components();

    public static synchronized d_2 g() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Checks that the app is not deleted: this one never is. */
    public void a() {
    }

    public static final class Components {
        private final Map<Class<?>, Object> components = Map.of(n.class, new n());

        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
