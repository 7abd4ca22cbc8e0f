/*
 * Completion callback for a Firebase sign-in task. When task.d() is true it opens Inicio and
 * closes Login. Otherwise it shows a short error toast and leaves Login open.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import site.diamantes.app.R;
import site.diamantes.app.pantallas.Inicio;
import site.diamantes.app.pantallas.Login;

// Se encarga de verificar que se haya podido autenticar y luego dirige al Inicio.
public class LoginResultListener implements OnCompleteListener<AuthResult> {
    public final Login login;

    public LoginResultListener(Login login) {
        this.login = login;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.d()) {
            Intent i = new Intent(login, Inicio.class);
            login.startActivity(i);
            // finish removes Login from the back stack, so pressing Back from Inicio does not
            // return to the sign-in form.
            login.finish();
        } else {
            Toast.makeText(login, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
