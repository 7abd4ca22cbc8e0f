/*
 * Shows the privacy page in a WebView, loaded from Inicio.dominioUrl, so it uses the configured
 * domain once Inicio has read remote config.
 */
package site.diamantes.app.pantallas;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import site.diamantes.app.R;

public class Privacidad extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacidad);

        WebView webView = findViewById(R.id.web_privacidad);
        webView.loadUrl(Inicio.dominioUrl + "/privacy.html");
    }
}
