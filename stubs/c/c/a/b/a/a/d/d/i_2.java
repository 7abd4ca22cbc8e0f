// Stand-in for Google sign-in's helper (sign-in can't be had here): the sign-in Intent that the
// host answers, and the result read back from the Intent it returns. The host returns the chosen
// account as the extras id, email and name, and may give a status code as googleSignInStatus.
package c.c.a.b.a.a.d.d;

import android.content.Context;
import android.content.Intent;
import android.util.Log;


import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import org.json.JSONException;

public final class i_2 {

    public static final Logger a = new Logger();

    /** The sign-in Intent for these options. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("serverClientId", options.serverClientId);
        intent.putStringArrayListExtra("scopes", new ArrayList<>(options.scopes));
        return intent;
    }

    /** The result carried by the returned Intent; null without one. */
    public static GoogleSignInResult a(Intent data) {
        if (data == null) {
            return null;
        }
        String email = data.getStringExtra("email");
        int code = data.getIntExtra("googleSignInStatus", email == null ? 12501 : 0);
        GoogleSignInAccount account = null;
        if (email != null && code == 0) {
            try {
                account = new GoogleSignInAccount(data.getStringExtra("id"), email, data.getStringExtra("name"));
            } catch (JSONException e) {
                code = 12500;
            }
        }
        return new GoogleSignInResult(new Status(code), account);
    }

    /** Signs out: the stand-in keeps no Google session on the device. */
    public static void a(Context context) {
        a.a("Signed out of Google on " + context.getPackageName());
    }

    public static final class Logger {

        public void a(String message) {
            Log.d("GoogleSignIn", message);
        }
    }
}
