/*
 * Fixed ad-unit and Umeng identifiers passed to GameSDKConfig.init and UMConfigure.init by both
 * App and GameSDK.
 */
package com.wellaren.libhaitapangolinutisdk;

public class AppConst {

    public static final String APP_ID = "YOUR_PANGLE_APP_ID";
    public static final String APP_NAME = "宝宝数学";

    public static final String BANNER_UNIT_ID = "YOUR_BANNER_UNIT_ID";
    public static final String INTERSTITIAL_FULL_UNIT_ID = "YOUR_INTERSTITIAL_FULL_UNIT_ID";
    public static final String REWARD_VIDEO_UNIT_ID = "YOUR_REWARD_VIDEO_UNIT_ID";
    public static final String SPLASH_UNIT_ID = "YOUR_SPLASH_UNIT_ID";

    public static final String UM_APP_ID = "YOUR_UMENG_APP_KEY";
}
