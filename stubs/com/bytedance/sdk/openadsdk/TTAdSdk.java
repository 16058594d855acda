// Stand-in for the Pangle ad SDK entry point TTAdSdk: init starts the stand-in SDK (no network,
// no account) and getAdManager hands out its TTAdManager, null until init has run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static final String TAG = "TTAdSdk";

    private static TTAdManager adManager;

    public static void init(Context context, String appId, String appName) {
        if (adManager == null) {
            adManager = new TTAdManager();
            Log.i(TAG, "stand-in ad SDK started for " + appName + " (" + appId + ")");
        }
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
