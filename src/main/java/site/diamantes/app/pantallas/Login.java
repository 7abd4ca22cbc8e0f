/*
 * Sign-in screen. Once the policy checkbox is ticked, the button records AppLovin consent and
 * launches a Google sign-in intent with request code 7777. onActivityResult turns the returned
 * data into a GoogleSignInAccount task, builds a GoogleAuthCredential from the account and passes
 * it to auth.a. LoginResultListener handles the Firebase outcome. A failed task or a null account
 * shows the error toast instead.
 */
package site.diamantes.app.pantallas;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.e.h0.d_2;
import c.c.a.b.a.a.d.d.i_2;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

import app.callbacks.LoginResultListener;

import site.diamantes.app.R;

public class Login extends AppCompatActivity {

    /**
     * Created in onCreate with the Web client ID options and used by the sign-in button to build
     * its intent.
     */
    public GoogleSignInClient googleClient;
    public FirebaseAuth auth;
    public CheckBox checkPoliticas;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 7777 is the code passed to startActivityForResult below. Results with other codes are
        // ignored here.
        if (requestCode == 7777) {

            GoogleSignInResult result = i_2.a(data);

            // There are three cases. No result gives a failed task with Status.h. A result whose
            // status h() is true and whose c is non-null gives a task holding c. Anything else
            // gives a failed task carrying the result's own status.
            Task<GoogleSignInAccount> task = result == null
                    ? d_2.a(d_2.a(Status.h))
                    : result.b.h() && result.c != null
                    ? d_2.d(result.c)
                    : d_2.a(d_2.a(result.b));

            try {

                // Returns the account, or throws ApiException for a failed task, which the catch
                // turns into the error toast.
                GoogleSignInAccount account = task.a(ApiException.class);

                if (account != null) {

                    GoogleAuthCredential credential = new GoogleAuthCredential(account.d, null);

                    Task<AuthResult> firebaseTask = auth.a(credential);

                    LoginResultListener resultListener = new LoginResultListener(this);
                    // Sign-in only continues in LoginResultListener, which runs on
                    // TaskExecutors.a.
                    firebaseTask.a(TaskExecutors.a, resultListener);

                } else
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();

            } catch (ApiException e) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        checkPoliticas = findViewById(R.id.cb_politicas);

        // Same options as Inicio.cerrarSesion builds, so sign-in and sign-out use matching client
        // settings.
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.q);
        builder.a(getString(R.string.default_web_client_id));
        builder.a.add(GoogleSignInOptions.m);
        GoogleSignInOptions options = builder.a();
        d_2.b(options);
        googleClient = new GoogleSignInClient(this, options);

        auth = FirebaseAuth.getInstance();

        SignInButton signIn = findViewById(R.id.sign_in);
        signIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing is launched and no consent is recorded until the policy box is checked.
                if (checkPoliticas.isChecked()) {

                    AppLovinPrivacySettings.setHasUserConsent(true, Login.this);

                    GoogleSignInClient client = googleClient;
                    Context context = client.a;
                    Intent intent;
                    // Build the sign-in intent for the available implementation
                    switch (c.c.a.b.a.a.d.i_2.a[client.c() - 1]) {
                        case 1: {
                            i_2.a.a("getFallbackSignInIntent()");
                            intent = i_2.a(context, client.c_4);
                            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                            break;
                        }
                        case 2:
                            intent = i_2.a(context, client.c_4);
                            break;
                        default: {
                            i_2.a.a("getNoImplementationSignInIntent()");
                            intent = i_2.a(context, client.c_4);
                            intent.setAction("com.google.android.gms.auth.NO_IMPL");
                            break;
                        }
                    }

                    startActivityForResult(intent, 7777);

                } else
                    Toast.makeText(Login.this, R.string.primeroAcepta, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the privacy page outside the app under Inicio.dominioUrl, which holds the configured
     * domain once Inicio's config listener has run.
     */
    public void leerPoliticas(View v) {

        String politicas = Inicio.dominioUrl + "/privacy.html";
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(politicas)));
    }
}
