/*
 * Lazily created singleton that passes banner loading, with the same activity and container,
 * straight to AdManager.loadBannerAd.
 */
package com.wellaren.libhaitapangolinutisdk.ad.gromore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class GMBannerAd {

    private static final String TAG = GMBannerAd.class.getSimpleName();

    private static GMBannerAd singleton;

    public static GMBannerAd getInstance() {
        if (singleton == null) {
            singleton = new GMBannerAd();
        }
        return singleton;
    }

    /**
     * Adds no behaviour of its own beyond the call it forwards.
     */
    public void loadBannerAd(final Activity activity, final RelativeLayout bannerContainer) {
        AdManager.getInstance().loadBannerAd(activity, bannerContainer);

    }
}
