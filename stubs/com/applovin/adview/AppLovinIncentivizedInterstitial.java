// Stand-in for the AppLovin SDK's rewarded ad (ads can't be had here): an ad loads on the main
// thread at once, and showing it plays it through to a verified reward.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {

    private final String zoneId;
    private AppLovinAd loaded;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    /**
     * This stub always succeeds on the main thread. The AppLovin SDK fetches over the network and
     * may call failedToReceiveAd.
     */
    public void preload(AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = new AppLovinAd(zoneId);
            listener.adReceived(loaded);
        });
    }

    public boolean isAdReadyToDisplay() {
        return loaded != null;
    }

    /**
     * This stub fires every callback at once, with a full view and a verified reward.
     */
    public void show(Context context, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback,
                     AppLovinAdDisplayListener display) {
        AppLovinAd ad = loaded;
        loaded = null;
        display.adDisplayed(ad);
        playback.videoPlaybackBegan(ad);
        reward.userRewardVerified(ad, Collections.emptyMap());
        playback.videoPlaybackEnded(ad, 100, true);
        display.adHidden(ad);
    }
}
