/*
 * Stores the pin-enabled flag and the pin code in the default SharedPreferences through a lazily
 * created singleton. Each setter commits at once. Reads fall back to false and to an empty string
 * when nothing is saved.
 */
package com.velrabex.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesHelper {
    private static final String PROP_PIN_ENABLED = "pin.enabled";
    private static final String PROP_PIN_CODE = "pin.code";

    private static PreferencesHelper instance;
    private SharedPreferences mPreferences;
    /**
     * One editor is reused by every setter.
     */
    private SharedPreferences.Editor mEditor;

    private PreferencesHelper(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mPreferences.edit();
    }

    public static PreferencesHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used, and later arguments are ignored.
            instance = new PreferencesHelper(context);
        }

        return instance;
    }

    public void setPinEnabled(boolean enabled) {
        mEditor.putBoolean(PROP_PIN_ENABLED, enabled);
        // commit writes synchronously before returning.
        mEditor.commit();
    }

    public boolean isPinEnabled() {
        return mPreferences.getBoolean(PROP_PIN_ENABLED, false);
    }

    public void setPinCode(String pin) {
        mEditor.putString(PROP_PIN_CODE, pin);
        mEditor.commit();
    }

    public String getPinCode() {
        // An empty string means no pin has been saved.
        return mPreferences.getString(PROP_PIN_CODE, "");
    }
}
