/*
 * At startup, opens the "pangolin" preference store and records in GameSDKConfig the channel, the
 * application and its version name. Only if consent was saved by an earlier launch (sp_privacy
 * true) does it set up the ad config and Umeng analytics here. Otherwise GameSDK does that setup
 * once the user agrees in its dialog. Utils.netAd() runs on every launch.
 */
package com.wellaren.libhaitapangolinutisdk;

import android.content.pm.PackageManager;

import androidx.multidex.MultiDexApplication;

import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.libhaitapangolinutisdk.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Done before any SharedPreferencesUtil.get or put, here and in GameSDK, so those calls
        // use the "pangolin" store.
        SharedPreferencesUtil.getInstance(this, "pangolin");

        try {
            // The channel comes from the manifest meta-data key UMENG_CHANNEL. If the package
            // lookup throws NameNotFoundException, "def" is used instead.
            GameSDKConfig.setCHANNEL(getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            GameSDKConfig.setCHANNEL("def");
        }

        GameSDKConfig.setApplication(this);
        GameSDKConfig.setVERSION(Utils.getAppVersionName(this));

        // Defaults to false when nothing was ever saved; GameSDK writes this key when the dialog
        // is answered.
        Boolean privacy = (Boolean) SharedPreferencesUtil.get("sp_privacy", false);
        if(privacy){
            GameSDKConfig.init(AppConst.APP_ID, AppConst.APP_NAME, AppConst.BANNER_UNIT_ID,
                    AppConst.INTERSTITIAL_FULL_UNIT_ID, AppConst.REWARD_VIDEO_UNIT_ID,
                    AppConst.SPLASH_UNIT_ID);

            // Umeng receives the same channel that was set above, so the channel sent to analytics
            // matches GameSDKConfig.
            UMConfigure.init(App.this, AppConst.UM_APP_ID, GameSDKConfig.getCHANNEL(), UMConfigure.DEVICE_TYPE_PHONE, null);

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

        // Not guarded by the consent check, unlike the setup above.
        Utils.netAd();
    }
}
