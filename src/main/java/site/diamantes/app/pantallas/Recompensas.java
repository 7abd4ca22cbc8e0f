/*
 * Builds a rewards screen that lists up to five promoted apps and highlights one of them. Every
 * value comes from static fields on Inicio. The slot names and highlight are read once in
 * onCreate, so later changes to those fields only show when the screen is recreated. The package
 * fields, however, are read again at tap time by the download handlers. The public methods that
 * take a View serve as click handlers: they open the two task screens, this app's own store
 * listing, or the store listing for the package stored in a slot.
 */
package site.diamantes.app.pantallas;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import site.diamantes.app.R;

public class Recompensas extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recompensas);

        LinearLayout appUno = findViewById(R.id.appUno);
        LinearLayout appDos = findViewById(R.id.appDos);
        LinearLayout appTres = findViewById(R.id.appTres);
        LinearLayout appCuatro = findViewById(R.id.appCuatro);
        LinearLayout appCinco = findViewById(R.id.appCinco);

        TextView uno = findViewById(R.id.nombreUno);
        TextView dos = findViewById(R.id.nombreDos);
        TextView tres = findViewById(R.id.nombreTres);
        TextView cuatro = findViewById(R.id.nombreCuatro);
        TextView cinco = findViewById(R.id.nombreCinco);

        // "NONE" marks an empty slot. Such a row is left as the layout declares it, and its label
        // keeps the layout's text. Each slot is tested on its own, so slots one and three can show
        // while slot two stays hidden.
        if (!Inicio.paqueteUno.equals("NONE")) {
            uno.setText(Inicio.appUno);
            appUno.setVisibility(View.VISIBLE);
        }

        if (!Inicio.paqueteDos.equals("NONE")) {
            dos.setText(Inicio.appDos);
            appDos.setVisibility(View.VISIBLE);
        }

        if (!Inicio.paqueteTres.equals("NONE")) {
            tres.setText(Inicio.appTres);
            appTres.setVisibility(View.VISIBLE);
        }

        if (!Inicio.paqueteCuatro.equals("NONE")) {
            cuatro.setText(Inicio.appCuatro);
            appCuatro.setVisibility(View.VISIBLE);
        }

        if (!Inicio.paqueteCinco.equals("NONE")) {
            cinco.setText(Inicio.appCinco);
            appCinco.setVisibility(View.VISIBLE);
        }

        // Highlighting is separate from visibility. A value of 2 colours and bolds the second name
        // even when paqueteDos is "NONE" and that row was never made visible. Zero skips the
        // switch, and any value outside 1 to 5 matches no case, so every name keeps its default
        // style.
        if (Inicio.paqueteDestacado != 0) {
            switch ((int) Inicio.paqueteDestacado) {
                case 1:
                    uno.setTextColor(getResources().getColor(R.color.verde));
                    uno.setTypeface(Typeface.SERIF, Typeface.BOLD);
                    break;
                case 2:
                    dos.setTextColor(getResources().getColor(R.color.verde));
                    dos.setTypeface(Typeface.SERIF, Typeface.BOLD);
                    break;
                case 3:
                    tres.setTextColor(getResources().getColor(R.color.verde));
                    tres.setTypeface(Typeface.SERIF, Typeface.BOLD);
                    break;
                case 4:
                    cuatro.setTextColor(getResources().getColor(R.color.verde));
                    cuatro.setTypeface(Typeface.SERIF, Typeface.BOLD);
                    break;
                case 5:
                    cinco.setTextColor(getResources().getColor(R.color.verde));
                    cinco.setTypeface(Typeface.SERIF, Typeface.BOLD);
            }
        }
    }

    /**
     * Starts the YouTube subscription screen on top of this one, leaving this screen in the back
     * stack; abrirInsta does the same for the Instagram follow screen.
     */
    public void abrirYT (View view) {
        Intent i = new Intent(Recompensas.this, Suscriptores.class);
        startActivity(i);
    }

    public void abrirInsta (View view) {
        Intent i = new Intent(Recompensas.this, Seguidores.class);
        startActivity(i);
    }

    public void abrirCalificar (View view) {
        // ACTION_VIEW with a store web address lets the system choose which installed app handles
        // it. This one always opens this app's own listing.
        Intent calificar = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=site.diamantes.app"));
        startActivity(calificar);
    }

    public void downloadUno (View view) {
        // Appends the slot's package name to the listing address. The package field is read when
        // the user taps, not when the screen opened. Slots two to five repeat this with their own
        // fields.
        String direccion = "https://play.google.com/store/apps/details?id=" + Inicio.paqueteUno;
        Intent downloadUno = new Intent(Intent.ACTION_VIEW, Uri.parse(direccion));
        startActivity(downloadUno);
    }

    public void downloadDos (View view) {
        String direccion = "https://play.google.com/store/apps/details?id=" + Inicio.paqueteDos;
        Intent downloadDos = new Intent(Intent.ACTION_VIEW, Uri.parse(direccion));
        startActivity(downloadDos);
    }

    public void downloadTres (View view) {
        String direccion = "https://play.google.com/store/apps/details?id=" + Inicio.paqueteTres;
        Intent downloadTres = new Intent(Intent.ACTION_VIEW, Uri.parse(direccion));
        startActivity(downloadTres);
    }

    public void downloadCuatro (View view) {
        String direccion = "https://play.google.com/store/apps/details?id=" + Inicio.paqueteCuatro;
        Intent downloadCuatro = new Intent(Intent.ACTION_VIEW, Uri.parse(direccion));
        startActivity(downloadCuatro);
    }

    public void downloadCinco (View view) {
        String direccion = "https://play.google.com/store/apps/details?id=" + Inicio.paqueteCinco;
        Intent downloadCinco = new Intent(Intent.ACTION_VIEW, Uri.parse(direccion));
        startActivity(downloadCinco);
    }
}
