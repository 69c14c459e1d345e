/*
 * Holds the preferences file name that MySHaredPreferncesClass opens, along with a stored Context.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.constatnt;

import android.content.Context;

public class ConstantClass {
    public final String SharedPreferencesValue = "SharedPreferencesValue";
    Context context;

    public ConstantClass(Context context) {
        this.context = context;
    }
}
