package com.wellaren.mathforkids.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the generated tap-to-add level JSON in the app's private preferences.
 */
public class GameJson {

    private static final String PREFS_NAME = "pref_name_game_json";
    private static final String PREFS_KEY = "pref_key_game_json";

    /**
     * Returns null when nothing was saved yet.
     */
    public static String getData(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(PREFS_KEY, null);
    }

    public static void saveData(Context context, String json) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFS_KEY, json);
        editor.apply();
    }
}
