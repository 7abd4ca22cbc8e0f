// Stand-in for Firebase Remote Config's call that applies settings (can't be had here).
package c.c.d.y;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {

    private final f_2 config;
    private final k_2 settings;

    public e_2(f_2 config, k_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
