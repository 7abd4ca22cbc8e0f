/*
 * Shows an information screen whose title, text, button label and link all come from the launching
 * intent's extras "titulo", "texto", "boton" and "url". The button's click handler, accion, opens
 * the stored link with ACTION_VIEW.
 */
package site.diamantes.app.pantallas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import site.diamantes.app.R;

public class Informacion extends AppCompatActivity {
    public String url;

    public void accion(View v) {
        // Relies on the "url" extra having been passed. With no extra the field is null, and
        // Uri.parse throws. If no installed app handles the link, startActivity throws
        // ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacion);

        String valorTitulo = this.getIntent().getStringExtra("titulo");
        String valorTexto = this.getIntent().getStringExtra("texto");
        String valorBoton = this.getIntent().getStringExtra("boton");
        // Kept in a field because accion runs later, when the button is clicked, long after
        // onCreate has returned.
        this.url = this.getIntent().getStringExtra("url");

        TextView titulo = findViewById(R.id.info_titulo);
        TextView texto = findViewById(R.id.info_texto);
        Button boton = findViewById(R.id.info_aceptar);

        // A missing extra leaves that view with no text, since setText receives null.
        titulo.setText(valorTitulo);
        texto.setText(valorTexto);
        boton.setText(valorBoton);
    }
}
