/*
 * Shows ten cards, each tied to its own rewarded video ad worth 1, 2, 4, 6, 8, 10, 15, 20, 30 or
 * 50 points. onCreate preloads every ad, and each load listener turns its card green when an ad
 * arrives or preloads again if loading fails. A card's ganarN handler records the amount in
 * selectedAmount, whitens the card and shows the ad with this activity as listener. The playback
 * and reward callbacks set two flags, and adHidden reads selectedAmount, reloads that ad and calls
 * rewardPoints only when both flags are true. rewardPoints raises the local total in Inicio.datos,
 * may unlock a feature saved in preferences, and posts the amount to the server through
 * PointsTask.
 */
package site.diamantes.app.pantallas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.callbacks.NoopErrorListener;
import app.callbacks.NoopJsonListener;

import c.c.d.l.b0.a0;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import site.diamantes.app.R;
import site.diamantes.app.funciones.Aplicacion;

import ui.util.card.colors.CardColors;

public class Ganar extends AppCompatActivity implements AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener, AppLovinAdDisplayListener {

    public FirebaseUser currentUser;

    /**
     * Opened on the "diamonds.data" file, whose "desbloqueado" key stores whether the extra
     * feature has been unlocked.
     */
    public SharedPreferences preferences;
    /**
     * Mirrors the saved flag. Once it is true, rewardPoints no longer checks the point threshold.
     */
    public boolean unlocked;

    /**
     * State for the one ad currently on screen. The flags are filled in by the ad callbacks while
     * it plays, and all three fields are reset to false, false and 0 in adHidden.
     */
    public boolean rewardVerified;
    public boolean videoCompleted;
    /**
     * Holds the points of the ad being shown, which is also the switch key in adHidden. 0 means no
     * ad was started from a card.
     */
    public int selectedAmount;

    public TextView infoView;
    public Button morePointsButton;

    /**
     * The number in each field name equals the points its ad pays. The same suffix links each
     * interstitial to its load listener, its card and its ganar handler.
     */
    public AppLovinIncentivizedInterstitial interstitial1;
    public AppLovinIncentivizedInterstitial interstitial2;
    public AppLovinIncentivizedInterstitial interstitial4;
    public AppLovinIncentivizedInterstitial interstitial6;
    public AppLovinIncentivizedInterstitial interstitial8;
    public AppLovinIncentivizedInterstitial interstitial10;
    public AppLovinIncentivizedInterstitial interstitial15;
    public AppLovinIncentivizedInterstitial interstitial20;
    public AppLovinIncentivizedInterstitial interstitial30;
    public AppLovinIncentivizedInterstitial interstitial50;

    public AppLovinAdLoadListener loadListener1;
    public AppLovinAdLoadListener loadListener2;
    public AppLovinAdLoadListener loadListener4;
    public AppLovinAdLoadListener loadListener6;
    public AppLovinAdLoadListener loadListener8;
    public AppLovinAdLoadListener loadListener10;
    public AppLovinAdLoadListener loadListener15;
    public AppLovinAdLoadListener loadListener20;
    public AppLovinAdLoadListener loadListener30;
    public AppLovinAdLoadListener loadListener50;

    /**
     * Each card turns green when its ad is loaded and white once its ad has been shown, so the
     * color shows which amounts are ready.
     */
    public CardView card1;
    public CardView card2;
    public CardView card4;
    public CardView card6;
    public CardView card8;
    public CardView card10;
    public CardView card15;
    public CardView card20;
    public CardView card30;
    public CardView card50;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganar);

        //El usuario no se ha autenticado correctamente - Cancelamos instancia
        this.currentUser = FirebaseAuth.getInstance().f;
        // Without a signed-in user, the server call in PointsTask would have no uid to send.
        if (this.currentUser == null) {
            this.finish();
        }

        this.rewardVerified = false;
        this.videoCompleted = false;
        this.selectedAmount = 0;

        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = this.getSharedPreferences("diamonds.data", Context.MODE_PRIVATE);
        this.unlocked = this.preferences.getBoolean("desbloqueado",false);

        this.card1 = findViewById(R.id.tarjeta1);
        this.card2 = findViewById(R.id.tarjeta2);
        this.card4 = findViewById(R.id.tarjeta4);
        this.card6 = findViewById(R.id.tarjeta6);
        this.card8 = findViewById(R.id.tarjeta8);
        this.card10 = findViewById(R.id.tarjeta10);
        this.card15 = findViewById(R.id.tarjeta15);
        this.card20 = findViewById(R.id.tarjeta20);
        this.card30 = findViewById(R.id.tarjeta30);
        this.card50 = findViewById(R.id.tarjeta50);

        this.morePointsButton = findViewById(R.id.boton_mas_puntos);
        this.infoView = findViewById(R.id.info_funcion);
        // Restores the unlocked layout on each launch from the saved flag, the same state
        // unlockFeature sets when the threshold is first passed.
        if (this.unlocked){
            this.infoView.setVisibility(View.GONE);
            this.morePointsButton.setVisibility(View.VISIBLE);
        }

        // Each ad is created with its own zone string and the shared SDK instance tied to this
        // activity.
        this.interstitial1 = AppLovinIncentivizedInterstitial.create("4fb8f0000e3e27b5", AppLovinSdk.getInstance(this));
        this.interstitial2 = AppLovinIncentivizedInterstitial.create("5fac56f5e997f74f", AppLovinSdk.getInstance(this));
        this.interstitial4 = AppLovinIncentivizedInterstitial.create("fe6e916e2cb7fce8", AppLovinSdk.getInstance(this));
        this.interstitial6 = AppLovinIncentivizedInterstitial.create("edadca1ca04de3ef", AppLovinSdk.getInstance(this));
        this.interstitial8 = AppLovinIncentivizedInterstitial.create("0aaae0f5cffb760e", AppLovinSdk.getInstance(this));
        this.interstitial10 = AppLovinIncentivizedInterstitial.create("28ab3989f4a21559", AppLovinSdk.getInstance(this));
        this.interstitial15 = AppLovinIncentivizedInterstitial.create("578948f89a3dca17", AppLovinSdk.getInstance(this));
        this.interstitial20 = AppLovinIncentivizedInterstitial.create("74a2cecdd4067fe0", AppLovinSdk.getInstance(this));
        this.interstitial30 = AppLovinIncentivizedInterstitial.create("36ee65e0978130a7", AppLovinSdk.getInstance(this));
        this.interstitial50 = AppLovinIncentivizedInterstitial.create("c226fa7eb3b34e34", AppLovinSdk.getInstance(this));

        // When an ad arrives, the card turns green. When loading fails, the same ad preloads again
        // with this same listener, so loading repeats until an ad is received.
        this.loadListener1 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card1);

            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial1.preload(Ganar.this.loadListener1);
            }
        };

        this.loadListener2 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card2);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial2.preload(Ganar.this.loadListener2);
            }
        };

        this.loadListener4 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card4);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial4.preload(Ganar.this.loadListener4);
            }
        };

        this.loadListener6 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card6);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial6.preload(Ganar.this.loadListener6);
            }
        };

        this.loadListener8 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card8);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial8.preload(Ganar.this.loadListener8);
            }
        };

        this.loadListener10 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card10);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial10.preload(Ganar.this.loadListener10);
            }
        };

        this.loadListener15 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card15);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial15.preload(Ganar.this.loadListener15);
            }
        };

        this.loadListener20 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card20);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial20.preload(Ganar.this.loadListener20);
            }
        };

        this.loadListener30 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card30);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial30.preload(Ganar.this.loadListener30);
            }
        };

        this.loadListener50 = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                CardColors.setColor(Ganar.this, R.color.verde, Ganar.this.card50);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Ganar.this.interstitial50.preload(Ganar.this.loadListener50);
            }
        };

        // The preloads start only after all ten listener fields are assigned, because each failure
        // callback reads its listener back from the field to retry.
        this.interstitial1.preload(this.loadListener1);
        this.interstitial2.preload(this.loadListener2);
        this.interstitial4.preload(this.loadListener4);
        this.interstitial6.preload(this.loadListener6);
        this.interstitial8.preload(this.loadListener8);
        this.interstitial10.preload(this.loadListener10);
        this.interstitial15.preload(this.loadListener15);
        this.interstitial20.preload(this.loadListener20);
        this.interstitial30.preload(this.loadListener30);
        this.interstitial50.preload(this.loadListener50);


    }

    @Override
    public void adDisplayed(AppLovinAd ad) {

    }

    /**
     * Runs when any shown ad closes and decides whether to grant points. The ad is found again
     * from selectedAmount, because this one activity listens to all ten ads.
     */
    @Override
    public void adHidden(AppLovinAd ad) {
        int recompensa = 0;
        AppLovinIncentivizedInterstitial interstitial = null;
        AppLovinAdLoadListener loadListener = null;
        // The default branch covers a hide event with no card selection, for example
        // selectedAmount 0. It only clears state, with no reload and no reward.
        switch (this.selectedAmount) {
            case 1:
                interstitial = this.interstitial1;
                loadListener = this.loadListener1;
                recompensa = 1;
                break;
            case 2:
                interstitial = this.interstitial2;
                loadListener = this.loadListener2;
                recompensa = 2;
                break;
            case 4:
                interstitial = this.interstitial4;
                loadListener = this.loadListener4;
                recompensa = 4;
                break;
            case 6:
                interstitial = this.interstitial6;
                loadListener = this.loadListener6;
                recompensa = 6;
                break;
            case 8:
                interstitial = this.interstitial8;
                loadListener = this.loadListener8;
                recompensa = 8;
                break;
            case 10:
                interstitial = this.interstitial10;
                loadListener = this.loadListener10;
                recompensa = 10;
                break;
            case 15:
                interstitial = this.interstitial15;
                loadListener = this.loadListener15;
                recompensa = 15;
                break;
            case 20:
                interstitial = this.interstitial20;
                loadListener = this.loadListener20;
                recompensa = 20;
                break;
            case 30:
                interstitial = this.interstitial30;
                loadListener = this.loadListener30;
                recompensa = 30;
                break;
            case 50:
                interstitial = this.interstitial50;
                loadListener = this.loadListener50;
                recompensa = 50;
                break;
            default:
                this.videoCompleted = false;
                this.rewardVerified = false;
                this.selectedAmount = 0;
                return;
        }
        // Reloads the ad that was just used, so its card turns green again when the next one
        // arrives.
        interstitial.preload(loadListener);
        // Both conditions must hold. Say the user skips the 10-point ad at 80%: fullyWatched is
        // false, so only the toast shows. If the reward is rejected, rewardVerified stays false
        // and there is also no reward.
        if (this.videoCompleted && this.rewardVerified) {
            this.rewardPoints(recompensa);
        } else {
            Toast.makeText(this, this.getString(R.string.noFullVideo), Toast.LENGTH_SHORT).show();
        }
        // Clearing the flags here stops a true value from one ad from counting toward the next
        // one.
        this.videoCompleted = false;
        this.rewardVerified = false;
        this.selectedAmount = 0;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        // Overwritten on every playback end, so only the last playback of the current ad counts.
        this.videoCompleted = fullyWatched;
    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
        // This is the only place that sets the reward flag to true. The rejection, over-quota and
        // failure callbacks below do nothing, so in those cases the flag stays false and adHidden
        // grants no points.
        this.rewardVerified = true;
    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> response) {

    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {

    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int errorCode) {

    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd ad) {

    }
    /**
     * Builds a POST to Inicio.apiUrl + "/persona/puntos" with a body of the form {"uid": ...,
     * "puntos": amount} and hands it to the shared Volley queue. Volley then sends the request on
     * its own threads, and the response and error go to the two listener objects built with this
     * task.
     */
    public class PointsTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            // rewardPoints calls execute with an Integer[] of one element, so the varargs array
            // arrives as Integer[], the cast holds, and element 0 is the amount.
            Integer[] puntos = (Integer[]) objects;

            JSONObject jsonBody = new JSONObject();

            try {
                a0 usr = (a0) Ganar.this.currentUser;
                // The uid is read from the current user after the cast to a0. If this cast fails,
                // a ClassCastException is thrown, which this catch does not handle.
                jsonBody.put("uid", usr.c_4.b);
                jsonBody.put("puntos", puntos[0]);

                String url = Inicio.apiUrl + "/persona/puntos";

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST, url, jsonBody,
                        new NoopJsonListener(this),
                        new NoopErrorListener(this));

                Aplicacion.getInstance().addToRequestQueue(jsonObjectRequest);

            } catch (JSONException e) {
            }

            // Returns null and has no post-execute step. The outcome is left entirely to the
            // Volley listeners.
            return null;
        }

    }

    /**
     * selectedAmount is set before show, so adHidden can match the closing ad to its amount. The
     * activity is passed as the context and as the reward, playback and display listener.
     */
    public void ganar1(View v) {
        if (this.interstitial1.isAdReadyToDisplay()) {
            this.selectedAmount = 1;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card1);
            this.interstitial1.show(this, this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 2-point ad and card.
     */
    public void ganar2(View v) {
        if (this.interstitial2.isAdReadyToDisplay()) {
            this.selectedAmount = 2;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card2);
            this.interstitial2.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 4-point ad and card.
     */
    public void ganar4(View v) {
        if (this.interstitial4.isAdReadyToDisplay()) {
            this.selectedAmount = 4;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card4);
            this.interstitial4.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 6-point ad and card.
     */
    public void ganar6(View v) {
        if (this.interstitial6.isAdReadyToDisplay()) {
            this.selectedAmount = 6;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card6);
            this.interstitial6.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 8-point ad and card.
     */
    public void ganar8(View v) {
        if (this.interstitial8.isAdReadyToDisplay()) {
            this.selectedAmount = 8;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card8);
            this.interstitial8.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 10-point ad and card.
     */
    public void ganar10(View v) {
        if (this.interstitial10.isAdReadyToDisplay()) {
            this.selectedAmount = 10;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card10);
            this.interstitial10.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 15-point ad and card.
     */
    public void ganar15(View v) {
        if (this.interstitial15.isAdReadyToDisplay()) {
            this.selectedAmount = 15;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card15);
            this.interstitial15.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 20-point ad and card.
     */
    public void ganar20(View v) {
        if (this.interstitial20.isAdReadyToDisplay()) {
            this.selectedAmount = 20;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card20);
            this.interstitial20.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 30-point ad and card.
     */
    public void ganar30(View v) {
        if (this.interstitial30.isAdReadyToDisplay()) {
            this.selectedAmount = 30;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card30);
            this.interstitial30.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ganar1, for the 50-point ad and card.
     */
    public void ganar50(View v) {
        if (this.interstitial50.isAdReadyToDisplay()) {
            this.selectedAmount = 50;
            CardColors.setColor(Ganar.this,R.color.blanco,this.card50);
            this.interstitial50.show(this,this, this, this);
        } else {
            Toast.makeText(this, this.getString(R.string.noAnuncioDisponible), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only from adHidden after a fully watched and verified ad. The toast joins the two
     * strings around the amount, for example the reward text, then 10, a space and the points
     * word.
     */
    public final void rewardPoints(int recompensa) {
        Toast.makeText(this, this.getString(R.string.recompensaMore) +
                recompensa + " " + this.getString(R.string.puntos), Toast.LENGTH_SHORT).show();
        // The shared in-memory total is raised before and apart from the server call, so the
        // screen count changes even if the POST never succeeds.
        Inicio.datos.points += recompensa; //Incrementamos sus puntos
        if (!this.unlocked) {
            // The unlock threshold depends on the language setting, and both limits are strict. In
            // English, a total of 145 plus 10 gives 155, which is over 150 and unlocks. In other
            // languages, a total of exactly 20 does not unlock, while 21 does.
            if (Inicio.idioma.equals("English")) {
                if (Inicio.datos.points > 150) {
                    this.unlockFeature();
                }
            } else {
                if (Inicio.datos.points > 20) {
                    this.unlockFeature();
                }
            }
        }
        // A new task is created each time because an AsyncTask instance can only be executed once.
        new Ganar.PointsTask().execute(new Integer[]{recompensa});
    }

    /**
     * Shows the extra button and hides the info text, then saves the flag that onCreate reads on
     * the next launch.
     */
    public final void unlockFeature() {
        this.unlocked = true;
        this.infoView.setVisibility(View.GONE);
        this.morePointsButton.setVisibility(View.VISIBLE);

        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("desbloqueado", true);
        // apply writes to disk in the background. The in-memory preferences already return true at
        // once.
        editor.apply(); //Guardamos cambios

        Toast.makeText(this, this.getString(R.string.nuevaFuncion), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens Recompensas and finishes this screen, so pressing back does not return here.
     */
    public void masPuntos(View v){
        Intent intent = new Intent(this, Recompensas.class);
        this.startActivity(intent);
        this.finish();
    }
}
