// Stand-in for Firebase Remote Config's component (can't be had here): one config a namespace.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigComponent {

    private final Map<String, FirebaseRemoteConfig> configs = new HashMap<>();

    public synchronized FirebaseRemoteConfig a(String namespace) {
        return configs.computeIfAbsent(namespace, name -> new FirebaseRemoteConfig());
    }
}
