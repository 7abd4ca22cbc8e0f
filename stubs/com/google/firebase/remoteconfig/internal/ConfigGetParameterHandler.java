// Stand-in for Firebase Remote Config's value lookup (can't be had here).
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class ConfigGetParameterHandler {

    /** Values read as true and as false. */
    public static final Pattern c = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE),
            d = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Activated values and default values. */
    public final Map<String, String> a = new ConcurrentHashMap<>(), b = new ConcurrentHashMap<>();

    /** The string value of the key, or null. */
    public static String b(Map<String, String> values, String key) {
        return values.get(key);
    }

    /** The value of the key as a Long, or null. */
    public static Long a(Map<String, String> values, String key) {
        String value = values.get(key);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Reports that the key has no value of the type. */
    public static void a(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
