/*
 * Stand-in for AppLovin's interstitial ad (ad services are not rebuilt here): never ready.
 */
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
    public boolean isReady() {
        // Always false here, whereas AppLovin's class returns true once an ad has loaded.
        return false;
    }
}
