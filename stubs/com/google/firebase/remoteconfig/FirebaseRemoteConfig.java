// Replacement for Firebase Remote Config (can't be had here): fetches the console's values from
// the settings file stubs/remote_config.properties; a system property of the same key overrides
// a value.
package com.google.firebase.remoteconfig;

import android.os.AsyncTask;

import c.b.a.e.h0.d_2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {

    /** Executor of fetches and settings. */
    public final Executor b = AsyncTask.THREAD_POOL_EXECUTOR;
    /** Activated and default values. */
    public final ConfigGetParameterHandler g = new ConfigGetParameterHandler();

    public volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(new FirebaseRemoteConfigSettings.Builder(), null);
    private long lastFetch;

    /** Fetches the values, unless fetched within the minimum interval, and activates them. */
    public Task<Boolean> a() {
        return d_2.a(b, () -> {
            long now = System.currentTimeMillis();
            if (lastFetch != 0 && now - lastFetch < settings.a * 1000) {
                return false;
            }
            Map<String, String> fetched = fetch();
            lastFetch = now;
            // True only when the values differ from the activated ones, where Firebase reports
            // whether a newer fetch was activated even if its values match.
            boolean changed = !fetched.equals(g.a);
            g.a.clear();
            g.a.putAll(fetched);
            return changed;
        });
    }

    /** The value of the key: activated, else default, else empty. */
    public String a(String key) {
        String value = ConfigGetParameterHandler.b(g.a, key);
        if (value == null) {
            value = ConfigGetParameterHandler.b(g.b, key);
        }
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch() throws IOException {
        Properties file = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
            if (in == null) {
                throw new IOException("remote_config.properties not found");
            }
            file.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        Map<String, String> values = new HashMap<>();
        for (String key : file.stringPropertyNames()) {
            values.put(key, System.getProperty(key, file.getProperty(key)));
        }
        return values;
    }
}
