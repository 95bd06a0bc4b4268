/*
 * Reads go straight to the default preferences; writes gather in one editor until commit, which
 * writes them synchronously.
 */
package com.ralmerix.shuba.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The default shared preferences with batched writes: set values, then commit.
 */
public class PreferencesWrapper {
    private final SharedPreferences prefs;
    /**
     * Made on the first set and dropped after commit; getBooleanValue doesn't see values still
     * waiting in it.
     */
    private SharedPreferences.Editor editor;

    public PreferencesWrapper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putBoolean(key, value);
    }

    /**
     * With nothing pending, commit does nothing.
     */
    public void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
