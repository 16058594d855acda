/*
 * Static fields with no synchronization hold process-wide state, and each getter returns what was
 * last set. String and object getters return null until then. setApplication must run before init
 * and before the splash size getters: init passes the stored application to the ad SDK, and the
 * size getters read its display metrics. init stores the four ad unit ids first and starts the ad
 * SDK after.
 */
package com.wellaren.libhaitapangolinutisdk.config;

import android.app.Activity;
import android.app.Application;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.TTAdManagerHolder;

/**
 * Static settings shared by the library: channel, version, the application and current activity,
 * and the ad unit ids that init stores before starting the ad SDK.
 */
public class GameSDKConfig {

    private static String CHANNEL;
    private static String VERSION;
    private static Application application;
    /**
     * Keeps a strong reference to the last activity passed to setActivity until another one
     * replaces it.
     */
    private static Activity activity;
    private static Class<?> cls;

    private static String bannerCodeId;
    private static String fullScreenVideoCodeId;
    private static String rewardVideoCodeId;
    private static String splashCodeId;

    public static void init(String appId, String appName, String bannerId, String interstitialId,
                            String rewardId, String splashId) {
        bannerCodeId = bannerId;
        // The interstitial id is stored and returned as the full-screen video id.
        fullScreenVideoCodeId = interstitialId;
        rewardVideoCodeId = rewardId;
        splashCodeId = splashId;
        // Passes the stored application, not a context given to init, so setApplication must
        // already have run.
        TTAdManagerHolder.init(application, appId, appName);
    }

    public static String getCHANNEL() {
        return CHANNEL;
    }

    public static void setCHANNEL(String channel) {
        CHANNEL = channel;
    }

    public static void setVERSION(String version) {
        VERSION = version;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    /**
     * The activity the splash continues to.
     */
    public static Class<?> getCls() {
        return cls;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getFullScreenVideoCodeId() {
        return fullScreenVideoCodeId;
    }

    public static String getRewardVideoCodeId() {
        return rewardVideoCodeId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    /**
     * Full screen width and height in pixels, read from the application's display metrics on each
     * call.
     */
    public static int getSplashWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSplashHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }
}
