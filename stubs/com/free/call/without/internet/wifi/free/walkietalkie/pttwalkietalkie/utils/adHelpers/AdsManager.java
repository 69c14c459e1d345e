/*
 * Stand-in for the app's ad layer over Google Mobile Ads and Facebook Audience Network (ad
 * services are not rebuilt here): banners and interstitials load and show nothing.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

public class AdsManager {
    private static final String PLAY_STORE = "com.android.vending";

    public static void loadFBBanner(LinearLayout container, View line, Activity activity) {
    }

    public static void loadAdmobBannerSimple(LinearLayout container, Activity activity) {
    }

    public static void loadFbInterstitialAd(Activity activity) {
    }

    public static void showFbInterstitialAd(Activity activity) {
    }

    public static void loadAdMobInterstitialSimple(Activity activity) {
    }

    public static void onShowAdsMobInterstitialSimple(Activity activity) {
    }

    public static AdSize getAdsMobBannerAdsSize(Activity activity) {
        return AdSize.BANNER;
    }

    /** True when the Play Store installed this app, as PackageManager reports it. */
    public static boolean isAppInstalledFromPlay(Context context) {
        try {
            return PLAY_STORE.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
