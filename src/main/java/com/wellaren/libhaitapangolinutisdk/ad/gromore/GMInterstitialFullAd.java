/*
 * Lazily created singleton that starts a full-screen video ad through AdManager, logging each call
 * under the "AdManager" tag.
 */
package com.wellaren.libhaitapangolinutisdk.ad.gromore;

import android.app.Activity;
import android.util.Log;

public class GMInterstitialFullAd {


    private static GMInterstitialFullAd singleton;

    public static GMInterstitialFullAd getInstance() {
        Log.i("AdManager", "GMInterstitialFullAd getInstance ======");
        if (singleton == null) {
            singleton = new GMInterstitialFullAd();
        }
        return singleton;
    }

    public void loadInterFullAd(Activity activity) {
        Log.i("AdManager", "GMInterstitialFullAd loadInterFullAd");
        // The callback is null, so the outcome of the ad is only logged and never reported back.
        AdManager.getInstance().loadFullScreenVideoAd(activity, null);
    }
}
