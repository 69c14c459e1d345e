/*
 * Stand-in for Facebook Audience Network's MediaView, used in layouts (ad services are not rebuilt
 * here): an empty container.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
