// Stand-in for an AppLovin ad (ads can't be had here).
package com.applovin.sdk;

/**
 * A class in this stub, while the AppLovin SDK declares AppLovinAd as an interface.
 */
public class AppLovinAd {

    public final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
