/*
 * Stand-in for Google Mobile Ads' native-ad NativeAdView, used in layouts (ad services are not rebuilt
 * here): an empty container.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    /**
     * Only the inflation constructor is declared here, while the library's view can also be built
     * in code from a Context alone.
     */
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
