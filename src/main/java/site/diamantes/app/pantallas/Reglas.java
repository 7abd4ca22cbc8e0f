/*
 * Shows the terms screen that the task screens launch until the user accepts. Back presses only
 * show a toast, so the only way out is to tick the checkbox and press accept. That stores the
 * "terminos" flag in the "diamonds.data" preferences and finishes, which reveals the screen that
 * launched it.
 */
package site.diamantes.app.pantallas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import site.diamantes.app.R;

public class Reglas extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reglas);
    }

    @Override
    public void onBackPressed() {
        // El usuario no puede devolverse de esta pantalla
        Toast.makeText(this, getString(R.string.noSaltarPaso), Toast.LENGTH_SHORT).show();
    }

    /**
     * With the box unticked nothing is saved and the screen stays open. Once accepted, apply
     * updates the in-memory preferences at once, so a screen that reads "terminos" after this
     * finishes already sees true.
     */
    public void aceptarCondiciones (View view) {
        CheckBox aceptado = findViewById(R.id.cb_condiciones);
        if (aceptado.isChecked()) {
            SharedPreferences diamantes = getSharedPreferences("diamonds.data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editar = diamantes.edit();
            editar.putBoolean("terminos", true);
            editar.apply();
            finish();
        } else {
            Toast.makeText(this, getString(R.string.noAceptado), Toast.LENGTH_SHORT).show();
        }
    }
}
