/*
 * getInstance must run before get, put or getData, because those static methods use the store it
 * opens. Every call reopens sp under the given name, so the last name passed applies to all later
 * reads and writes. The returned object holds no state of its own. get and put pick the typed
 * accessor from the runtime class of the value: Boolean, Long, Integer, Float, and otherwise
 * String.
 */
package com.wellaren.libhaitapangolinutisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences store, opened by getInstance. Values are read and
 * written by the type of the default or value passed in.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil singleton;

    private static SharedPreferences sp;

    public static SharedPreferencesUtil getInstance(Context context, String name) {
        // Reassigned on every call, even when the singleton already exists.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (singleton == null) {
            singleton = new SharedPreferencesUtil();
        }
        return singleton;
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, reaches getString, so get(key, null) returns the
        // stored string or null.
        return sp.getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply() writes to disk in the background, but a following get already sees the new value
        // in memory.
        editor.apply();
    }

    public static String getData(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
