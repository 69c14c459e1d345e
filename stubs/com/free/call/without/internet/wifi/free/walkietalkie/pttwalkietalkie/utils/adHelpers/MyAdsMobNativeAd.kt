/*
 * Stand-in for the app's native-ad layer over Facebook Audience Network (ad services are not
 * rebuilt here): nothing loads and the containers stay empty.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers

import android.app.Activity
import com.facebook.ads.NativeAdLayout

class MyAdsMobNativeAd {
    companion object {
        fun loadFBNativeAd(activity: Activity) {
        }

        fun showFbNative(activity: Activity, container: NativeAdLayout?) {
        }
    }
}
