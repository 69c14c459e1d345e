/*
 * Stand-in for the app's AppLovin ad layer (ad services are not rebuilt here): nothing loads,
 * so there is never an interstitial to show.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers;

import android.app.Activity;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxInterstitialAd;

public class ApplovinAdsMgr {
    public static void loadApplovinInterstitial(Activity activity) {
    }

    public static void showApplovinIntersitial(Activity activity) {
    }

    public static MaxInterstitialAd getInterstitialAd() {
        return null;
    }

    public static void loadAppLovinBannerAd(Activity activity, LinearLayout container) {
    }
}
