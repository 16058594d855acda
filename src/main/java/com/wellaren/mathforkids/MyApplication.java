/*
 * Keeps the application context in a static field for code that has no Context at hand.
 */
package com.wellaren.mathforkids;

import android.content.Context;

import com.wellaren.libhaitapangolinutisdk.App;

/**
 * Application class; gives SharedPreference the application context.
 */
public class MyApplication extends App {

    private static Context context;

    @Override
    public void onCreate() {
        // Set before super.onCreate(), so getAppContext() already returns it while the
        // superclass's onCreate runs.
        context = getApplicationContext();
        super.onCreate();
    }

    public static Context getAppContext() {
        return context;
    }
}
