/*
 * Stand-in for Facebook Audience Network's NativeAdLayout, used in layouts (ad services are not rebuilt
 * here): an empty container.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
