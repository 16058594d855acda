package com.wellaren.libhaitapangolinutisdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class RedirectUtil {

    private static final String MARKET_DETAILS = "market://details?id=";
    private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the link. A store link that no store app can open falls back to the store's web page.
     */
    public static void showAppInStore(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            if (link.startsWith(MARKET_DETAILS)) {
                showAppInStore(activity, WEB_DETAILS + link.substring(MARKET_DETAILS.length()));
            }
        }
    }
}
