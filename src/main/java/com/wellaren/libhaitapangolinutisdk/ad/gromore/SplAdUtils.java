/*
 * Shows a splash ad in a given container, then starts the main activity class set in GameSDKConfig
 * and finishes the current activity. All state is static: showAd resets the flags, stores the
 * container and context, posts a 3000 ms fallback message and requests the ad. Any of these events
 * leads to goToMainActivity: a load error, the SDK timeout, a skip, the countdown ending, a
 * missing splash view, the fallback firing before any load result, or a resume after a stop. The
 * mHasGoneMain flag makes the navigation run at most once per showAd. The host's stop and resume
 * reach this flow through onStopAd and onResumeAd.
 */
package com.wellaren.libhaitapangolinutisdk.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;

public class SplAdUtils {

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    /**
     * Message code for the fallback navigation that the handler runs once AD_TIME_OUT has passed.
     */
    private static final int MSG_GO_MAIN = 1;
    /**
     * Set when the page stops and cleared when a new splash flow starts, so every resume after a
     * stop jumps straight to the main page.
     */
    private static boolean mForceGoMain;//页面停止后，恢复时直接跳转到主页面

    /**
     * Must be an Activity, since goToMainActivity casts it to finish it.
     */
    private static Context context;

    private static ViewGroup mSplashContainer;

    private static TTAdNative mTTAdNative;
    /**
     * Becomes true as soon as any load result arrives (error, timeout or load), which turns the
     * pending fallback message into a no-op.
     */
    private static boolean mHasLoaded;
    /**
     * Guard that makes goToMainActivity start the main activity at most once per showAd call.
     */
    private static boolean mHasGoneMain;

    private static final String TAG = "AdManager";
    /**
     * The no-argument Handler constructor binds to the looper of the thread that first initializes
     * this class, so that thread needs a looper, such as the main thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If a load result has already come in, navigation is left to the ad callbacks;
            // otherwise the 3000 ms wait has run out and the flow moves on.
            if (msg.what == MSG_GO_MAIN) {
                if (mHasLoaded) {
                    return;
                }
                goToMainActivity();
            }
        }
    };

    /**
     * 加载开屏广告
     */
    private static void loadSplashAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GameSDKConfig.getSplashCodeId()) //广告位id
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(new MediationSplashRequestInfo("pangle", "YOUR_ADN_SLOT_ID", "YOUR_APP_ID", "") {
                            // Each override returns the superclass value, so the request info
                            // carries exactly the constructor's arguments.
                            @Override
                            public String getAdnName() {
                                return super.getAdnName();
                            }

                            @Override
                            public String getAdnSlotId() {
                                return super.getAdnSlotId();
                            }

                            @Override
                            public String getAppId() {
                                return super.getAppId();
                            }

                            @Override
                            public String getAppkey() {
                                return super.getAppkey();
                            }
                        })
                        .setVolume(0.7F)
                        .build())
                .setImageAcceptedSize(GameSDKConfig.getSplashWidth(), GameSDKConfig.getSplashHeight())
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("AdManager", message);
                Log.d("AdManager", code + "");
                // The flag is set before navigating so the fallback message cannot trigger a
                // second attempt; the mHasGoneMain guard would also stop one.
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("AdManager", "开屏广告请求成功");
                // The flag is set before the null check, so from here on the pending fallback
                // message no longer navigates.
                mHasLoaded = true;
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // With no splash view there is nothing to show, so the flow moves to the main page
                // at once.
                if (view != null) {
                    //把SplashView 添加到ViewGroup中
                    if (mSplashContainer == null) {
                        System.out.println("SplAdUtils.onSplashAdLoad父布局为null");
                        return;
                    }
                    // The container is cleared first so only this splash view is shown.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    //view为null直接进入主页面
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    // Skip and countdown end both lead to the same single navigation.
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        });
    }

    /**
     * 跳转到主页面
     */
    private static void goToMainActivity() {
        // Repeated triggers, such as a skip after the fallback has fired, return here without
        // starting another activity.
        if (mHasGoneMain) {
            return;
        }
        mHasGoneMain = true;
        // Starts the activity class set in GameSDKConfig, clears the splash views, then finishes
        // the current activity through the Activity cast.
        Intent intent = new Intent(context, GameSDKConfig.getCls());
        context.startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        ((Activity) context).finish();
    }

    /**
     * 页面恢复时，若之前已停止过则直接跳转到主页面
     */
    public static void onResumeAd() {
        // After a stop, resuming removes the pending fallback message and goes to the main page at
        // once, even if the ad is still showing.
        if (mForceGoMain) {
            handler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
    }

    /**
     * Only sets the flag; the navigation itself waits for the next onResumeAd.
     */
    public static void onStopAd() {
        mForceGoMain = true;
    }

    /**
     * Resets all three flags so a new flow can run again after an earlier one has navigated.
     */
    public static void showAd(ViewGroup mSplashContainer, Context context) {
        mForceGoMain = false;
        mHasLoaded = false;
        mHasGoneMain = false;
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // The fallback is posted before the request so it covers the whole load; it fires only if
        // no load result has set mHasLoaded by then.
        handler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // The container and context are stored before loadSplashAd, because the load callbacks and
        // goToMainActivity read them.
        SplAdUtils.mSplashContainer = mSplashContainer;
        SplAdUtils.context = context;
        loadSplashAd();
    }

}
