/*
 * Saves and reads one device-name string in a private SharedPreferences file named by
 * ConstantClass. The constructor opens that file, and both accessors depend on it.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.constatnt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MySHaredPreferncesClass extends Application {

    ConstantClass constantClass;
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    public MySHaredPreferncesClass(Context context) {
        this.context = context;
        this.constantClass = new ConstantClass(this);
        sharedPreferences = context.getSharedPreferences(constantClass.SharedPreferencesValue, Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    static final String KEY_IS_SAVED_DEVICE_NAME_VALUES = "KEY_IS_SAVED_DEVICE_NAME_VALUES";

    public String getDeviceNameValue() {
        // Returns the literal "empty" when no name has been saved yet.
        return sharedPreferences.getString(KEY_IS_SAVED_DEVICE_NAME_VALUES, "empty");
    }

    public void setDeviceNameValue(String deviceNameValue) {
        editor = sharedPreferences.edit();
        editor.putString(KEY_IS_SAVED_DEVICE_NAME_VALUES, deviceNameValue);
        // apply queues the write in the background, and commit then writes it synchronously on the
        // calling thread.
        editor.apply();
        editor.commit();
    }


}
