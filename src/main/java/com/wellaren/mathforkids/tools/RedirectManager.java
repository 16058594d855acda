/*
 * Opens outside pages from the app by sending a VIEW intent for a URI through open. It covers the
 * store listing for rating, the publisher's other apps, a video page and a social page. The store
 * calls try a market: URI first and fall back to a web URL for the same listing.
 */
package com.wellaren.mathforkids.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.wellaren.mathforkids.MainActivity;

public class RedirectManager {
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    public static String FACEBOOK_URL = "https://studio.example/page";
    public static String YOUTUBE_URL = "https://studio.example/videos";

    public static void rateUs(Context context)
    {
        showAppInStore(context, context.getPackageName());
    }

    public static void openYoutube(Context context) {
        open(context, YOUTUBE_URL);
    }

    public static void moreApps(Context context) {
        try {
            open(context, "market://search?q=pub:Sample Publisher");
        } catch (ActivityNotFoundException e) {
            open(context, "https://play.google.com/store/search?q=pub:Sample Publisher");
        }
    }

    public static void openFacebookURl(Context context) {
        open(context, getFacebookPageURL(context));
    }

    private static String getFacebookPageURL(Context context) {
        // The Facebook app opens the page by id; without it the page opens in the browser.
        if (MainActivity.isPackageExisted(context, "com.facebook.katana")) {
            return "fb://page/" + FACEBOOK_PAGE_ID;
        }
        return FACEBOOK_URL;
    }


    public static void showAppInStore(Context context, String pname)
    {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // market: scheme. The catch then opens the same listing as a Play Store web page.
            open(context, "market://details?id=" + pname);
        } catch (ActivityNotFoundException e) {
            open(context, "https://play.google.com/store/apps/details?id=" + pname);
        }
    }

    /**
     * Every redirect goes through here, so a link with no handling app shows up as an
     * ActivityNotFoundException from startActivity.
     */
    private static void open(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
