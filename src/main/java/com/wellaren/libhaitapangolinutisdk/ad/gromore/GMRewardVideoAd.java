/*
 * Lazily created singleton that passes reward-video requests, with the caller's AdCallback,
 * straight to AdManager.loadRewardVideoAd.
 */
package com.wellaren.libhaitapangolinutisdk.ad.gromore;

import android.app.Activity;

import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;

public class GMRewardVideoAd {

    private static GMRewardVideoAd singleton;

    public static GMRewardVideoAd getInstance() {
        if (singleton == null) {
            singleton = new GMRewardVideoAd();
        }
        return singleton;
    }

    public void loadRewardAd(Activity activity, AdCallback adCallback) {
        AdManager.getInstance().loadRewardVideoAd(activity, adCallback);

    }
}
