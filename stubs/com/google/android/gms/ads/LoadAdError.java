/*
 * Stand-in for Google Mobile Ads' load error (ad services are not rebuilt here).
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
