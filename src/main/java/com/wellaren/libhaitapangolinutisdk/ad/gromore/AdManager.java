/*
 * Loads and immediately shows reward-video, full-screen video and banner ads through the ad SDK's
 * TTAdNative, using code ids from GameSDKConfig. Each path first reads the stored "ad" preference:
 * when it is "0", or is missing and so defaults to "0", the reward and full-screen paths report
 * success to the caller at once and the banner path does nothing. Each path then takes the
 * TTAdManager from TTAdManagerHolder and returns silently if there is none. Otherwise it builds an
 * AdSlot and requests the ad. In the load callback it attaches an interaction listener and shows
 * or renders the ad, and results reach the caller through AdCallback.successful or
 * AdCallback.error.
 */
package com.wellaren.libhaitapangolinutisdk.ad.gromore;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.libhaitapangolinutisdk.utils.UIUtils;

import java.util.List;

public class AdManager {

    private static final String TAG = AdManager.class.getSimpleName();

    /**
     * Lazily created on the first getInstance call and then shared by every caller, including the
     * GM* wrapper classes.
     */
    private static AdManager singleton;

    /**
     * Static, so it holds the most recently loaded banner across all calls; a previous banner is
     * destroyed before this is overwritten, which leaves at most one live banner here.
     */
    private static TTNativeExpressAd ttBannerAd;

    /**
     * Set when a reward ad finishes loading and not cleared anywhere in this class.
     */
    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * Set when a full-screen ad loads, and set back to null right after the show call and again on
     * close, complete or skip.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;


    public static AdManager getInstance() {
        if (singleton == null) {
            singleton = new AdManager();
        }
        return singleton;
    }

    /**
     * 激励视频
     *
     * @param activity
     * @param adCallback
     */
    public void loadRewardVideoAd(final Activity activity, final AdCallback adCallback) {
        // A missing preference counts as "0", so ads stay off until the value is stored as
        // something else; the caller still gets successful, so a reward flow goes on as if the
        // video had been watched.
        if (SharedPreferencesUtil.getData("ad", "0").equals("0")) {
            if (adCallback != null) {
                adCallback.successful();
            }
            return;
        }

        // With no ad manager the method returns without calling adCallback, so the caller gets
        // neither success nor error.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            return;
        }
        // A new TTAdNative is created on each call and bound to the given activity.
        TTAdNative ttAdNative = ttAdManager.createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GameSDKConfig.getRewardVideoCodeId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // A load failure goes straight to adCallback.error; the ad is never shown in that case.
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadRewardVideoAd code: " + code + " message: " + message);
                if (adCallback != null) {
                    adCallback.error();
                }
            }

            // Both cache callbacks only log; the ad is shown from onRewardVideoAdLoad without
            // waiting for the cache.
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "onRewardVideoCached");
            }


            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ttRewardVideoAd = ad;
                // The listener is attached before showRewardVideoAd below, so no show or reward
                // event is missed.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "RewardVideo onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "RewardVideo onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "RewardVideo onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "RewardVideo onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "RewardVideo onVideoError");
                        if (adCallback != null) {
                            adCallback.error();
                        }
                    }

                    // Only logs; the caller's outcome is decided in onRewardArrived instead.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.e(TAG, "RewardVideo onRewardVerify");
                    }

                    // A valid reward maps to successful and an invalid one to error; with a null
                    // callback the result is only logged.
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        Log.e(TAG, "RewardVideo onRewardArrived  isRewardValid" + (isRewardValid ? "1" : "0"));
                        if (adCallback == null) {
                            return;
                        }
                        if (isRewardValid) {
                            adCallback.successful();
                        } else {
                            adCallback.error();
                        }
                    }

                    // Skipping the video counts as a failure for the caller.
                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "RewardVideo onSkippedVideo");
                        if (adCallback != null) {
                            adCallback.error();
                        }
                    }
                });
                //该方法直接展示广告
                ttRewardVideoAd.showRewardVideoAd(activity);
            }

        });

    }


    /**
     * 插屏
     *
     * @param activity
     */
    public void loadFullScreenVideoAd(final Activity activity, final AdCallback adCallback) {
        // Same flow as the reward path, but success is reported on close or skip rather than on a
        // verified reward.
        Log.i("AdManager", "loadFullScreenVideoAd");
        // With ads off, the caller gets successful at once, so an interstitial step is simply
        // passed over.
        if (SharedPreferencesUtil.getData("ad", "0").equals("0")) {
            if (adCallback != null) {
                adCallback.successful();
            }
            return;
        }
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            return;
        }
        TTAdNative ttAdNative = ttAdManager.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GameSDKConfig.getFullScreenVideoCodeId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadFullScreenVideoAd code: " + code + " message: " + message);
                // A load error is the only path in this method that reports error to the caller.
                if (adCallback != null) {
                    adCallback.error();
                }
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ttFullScreenVideoAd = ad;

                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "loadFullScreenVideoAd onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "loadFullScreenVideoAd onAdVideoBarClick");
                    }

                    // Closing the ad reports success whether or not the video was watched to the
                    // end.
                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "loadFullScreenVideoAd onAdClose");
                        ttFullScreenVideoAd = null;
                        if (adCallback != null) {
                            adCallback.successful();
                        }
                    }

                    // Completion clears the field but does not call the callback; success comes
                    // later from onAdClose.
                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "loadFullScreenVideoAd onVideoComplete");
                        ttFullScreenVideoAd = null;
                    }

                    // A skip is also reported as success, unlike the reward path, where a skip is
                    // an error.
                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "loadFullScreenVideoAd onSkippedVideo");
                        if (adCallback != null) {
                            adCallback.successful();
                        }
                        ttFullScreenVideoAd = null;
                    }
                });
                // Shows the ad at once with the GAME_GIFT_BONUS scene and a null custom scene
                // string.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                // Cleared straight after the show call; the listener above is attached to the ad
                // object itself, so its callbacks still fire.
                ttFullScreenVideoAd = null;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG, "loadFullScreenVideoAd onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.e(TAG, "loadFullScreenVideoAd onFullScreenVideoCached");
            }

        });
    }

    /**
     * Divides pixels by the display density and adds 0.5 before truncating, so the result rounds
     * to the nearest dp; for example, 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which
     * becomes 33.
     */
    private static int px2dip(Activity activity, float pxValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * banner
     */
    public void loadBannerAd(final Activity activity, final RelativeLayout bannerContainer) {
        // With ads off, the container is left as it is: not shown and not cleared.
        if (SharedPreferencesUtil.getData("ad", "0").equals("0")) {
            return;
        }

        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        if (mTTAdManager == null) {
            return;
        }

        //创建TTAdNative对象
        bannerContainer.setVisibility(View.VISIBLE);
        // The container is made visible and emptied before the request, so an old banner is gone
        // even if this load fails.
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(activity);
        bannerContainer.removeAllViews();

        // Asks for a banner of 300×45 dp, converted to pixels for the current screen by
        // UIUtils.dp2px.
        int dp300 = UIUtils.dp2px(activity, 300.0f);
        int dp45 = UIUtils.dp2px(activity, 45.0f);
        // Only one ad is requested, so only the first element of the returned list is used.
        mTTAdNative.loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId(GameSDKConfig.getBannerCodeId())
                .setAdCount(1)
                .setImageAcceptedSize(dp300, dp45)
                .build(), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadBannerAd code: " + code + " message: " + message);
                // On a load error the container stays visible but empty.
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "loadBannerAd onNativeExpressAdLoad");
                // An empty or null result is ignored, which leaves the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The banner being replaced is destroyed first, so the static field never drops a
                // live banner without releasing it.
                if (ttBannerAd != null) {
                    ttBannerAd.destroy();
                }
                ttBannerAd = ads.get(0);
                ttBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "loadBannerAd onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "loadBannerAd onAdShow");
                        System.out.println("PangolinAdUtils.onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(TAG, "loadBannerAd onRenderFail");
                    }

                    // The express view is added only after rendering succeeds; it is read from the
                    // static field, which holds the banner rendered below.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e(TAG, "loadBannerAd onRenderSuccess");
                        View adView = ttBannerAd.getExpressAdView();
                        bannerContainer.removeAllViews();
                        if (adView != null) {
                            bannerContainer.addView(adView);
                        }
                    }
                });
                // When the user picks a dislike option, the banner view is removed, but the
                // container stays visible.
                ttBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        bannerContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {}

                    @Override
                    public void onShow() {}

                });
                // Starts rendering, which ends in onRenderSuccess or onRenderFail; it comes after
                // both listeners are set so neither event is missed.
                ttBannerAd.render();

            }
        });
    }

}
