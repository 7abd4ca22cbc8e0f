/*
 * Keeps a static reference to the running Application and one lazily built Volley request queue
 * that any class can reach through getInstance. The queue is created on the first
 * addToRequestQueue call, backed by a disk cache under the app's cache directory and a HurlStack
 * network, and is started before it is stored and reused for every later request.
 */
package site.diamantes.app.funciones;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class Aplicacion extends Application {

    public static final String TAG = Aplicacion.class.getSimpleName();
    public RequestQueue requestQueue;
    public static Aplicacion instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static reference is only set once the framework runs onCreate, so getInstance
        // returns null if it is called earlier.
        instance = this;
    }

    public static synchronized Aplicacion getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so all requests queued here can be matched or cancelled
        // together by that one tag.
        req.setTag(TAG);
        if (requestQueue == null) {
            Context context = getApplicationContext();
            BasicNetwork network = new BasicNetwork(new HurlStack());
            File cacheDir = new File(context.getCacheDir(), "volley");
            DiskBasedCache disk = new DiskBasedCache(cacheDir);
            RequestQueue queue = new RequestQueue(disk, network);

            queue.start();
            requestQueue = queue;
        }
        requestQueue.add(req);
    }
}
