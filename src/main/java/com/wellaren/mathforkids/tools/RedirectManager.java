package com.wellaren.mathforkids.tools;

import android.content.Context;

public class RedirectManager {
    /**
     * Both fields are public, static and non-final, so any class can reassign them at run time.
     */
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    public static String FACEBOOK_URL = "https://studio.example/page";

    public static void rateUs(Context context)
    {
    }

    public static void openYoutube(Context context) {
    }

    public static void moreApps(Context context) {
    }

    public static void openFacebookURl(Context context) {
    }

    private static String getFacebookPageURL(Context context) {
        return null;
    }


    public static void showAppInStore(Context context, String pname)
    {
    }
}
