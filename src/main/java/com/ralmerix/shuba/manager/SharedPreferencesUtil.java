/*
 * Wraps one SharedPreferences file behind a static holder. init must run before getInstance, which
 * returns null until then; a second init replaces the holder. Each put opens its own editor and
 * calls apply(). apply updates the in-memory values at once and writes to disk in the background,
 * so a get right after a put sees the new value.
 */
package com.ralmerix.shuba.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file, opened once by AppApplication.initPrefs and used through getInstance().
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil prefsUtil;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public static void init(Context context, String name, int mode) {
        prefsUtil = new SharedPreferencesUtil(context, name, mode);
    }

    public static SharedPreferencesUtil getInstance() {
        return prefsUtil;
    }

    /**
     * The one-argument getters default to false and 0.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    public String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public void putBoolean(String key, boolean value) {
        // Every put is a separate edit and apply, so setting several keys in a row makes several
        // disk writes.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
