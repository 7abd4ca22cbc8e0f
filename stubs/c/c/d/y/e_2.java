// Stand-in for Firebase Remote Config's call that applies settings (can't be had here).
package c.c.d.y;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {

    private final FirebaseRemoteConfig config;
    private final FirebaseRemoteConfigSettings settings;

    public e_2(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
