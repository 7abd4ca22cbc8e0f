/*
 * Runs the whole app start once and keeps whatever screen it reaches for inspection, rather than
 * asserting anything. Control passes from the backend replacement to Host, which launches the
 * manifest's launcher screen and follows each screen it asks for. The last screen is then drawn
 * into a bitmap.
 */
package site.diamantes.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.Servidor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as Android does it under Robolectric (the README's start command): the backend
 * replacement on the port that stubs/remote_config.properties names, the manifest's application and
 * launcher screen, then each screen the app opens until one settles. Prints the
 * screen showing and writes a picture of it to target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws IOException {
        // The fixed port here, unlike Host.servidor's free one, must match the configured backend
        // address so the app reaches this server.
        Servidor.iniciar(8642);
        Activity screen = Host.launch();
        Activity next;
        // Each followNext call waits up to 10 s for another start request, so the loop ends on the
        // first screen that asks for none within that time.
        while ((next = Host.followNext()) != null) {
            screen = next;
        }
        // Drains pending main-looper work, such as layout posted by the last screen, so the decor
        // view has a size before it is measured.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so this needs a decor view that has
        // been laid out.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File("target/pantalla.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Pantalla: " + screen.getClass().getSimpleName() + " (" + file.getAbsolutePath() + ")");
    }
}
