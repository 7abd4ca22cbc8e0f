// Stand-in for Firebase Remote Config's component (can't be had here): one config a namespace.
package c.c.d.y;

import java.util.HashMap;
import java.util.Map;

public class n {

    private final Map<String, f_2> configs = new HashMap<>();

    public synchronized f_2 a(String namespace) {
        return configs.computeIfAbsent(namespace, name -> new f_2());
    }
}
