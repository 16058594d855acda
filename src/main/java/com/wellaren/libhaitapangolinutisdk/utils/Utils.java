/*
 * Helpers for reading this app's own package info and for one background HTTP request. The version
 * getters look up this package's PackageInfo and return "" or 0 when the lookup fails. netAd takes
 * its URL from the application stored in GameSDKConfig, so setApplication must run first. It
 * writes through SharedPreferencesUtil, so getInstance must have opened a store before the answer
 * arrives. Callers that need the answer join netAdThread.
 */
package com.wellaren.libhaitapangolinutisdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.wellaren.libhaitapangolinutisdk.R;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Used for both connect and read, so a stalled server ends each phase after 5 seconds.
     */
    private static final int TIMEOUT_MS = 5000;

    /**
     * The latest switch request, so a caller can wait for its answer (join).
     */
    public static Thread netAdThread;

    public static String getAppVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = getPackageInfo(context);
            // getLongVersionCode exists from API 28 (P); on older versions the int versionCode is
            // widened to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Asks the ad switch URL (string setting ad_switch_url) on a background thread and stores the
     * trimmed answer under "ad". A failed request keeps the stored value.
     */
    public static void netAd() {
        // Read on the calling thread before the worker starts.
        final String url = GameSDKConfig.getApplication().getString(R.string.ad_switch_url);
        // Every call replaces netAdThread, so a join waits only for the latest request.
        netAdThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    // Any status other than 200, other 2xx codes included, returns without
                    // storing, and the finally block still disconnects.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "netAd response " + connection.getResponseCode());
                        return;
                    }
                    StringBuilder body = new StringBuilder();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line breaks, so the lines are joined with nothing between
                        // them; "1\n" becomes "1".
                        body.append(line);
                    }
                    reader.close();
                    // Runs on the worker thread; trimming stores a body of " 1 " as "1".
                    SharedPreferencesUtil.put("ad", body.toString().trim());
                } catch (IOException e) {
                    Log.w(TAG, "netAd failed: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        netAdThread.start();
    }
}
