// Stand-in for the Pangle ad SDK type TTAdNative: loads stand-in ads, no network. Like a real SDK,
// each load answers later, posted on the main looper: a slot without a code id gets onError,
// any other gets a stand-in ad whose show reports its events to the listeners the caller sets.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the code id, every load ignores the slot's load type and mediation settings and
 * builds its ads locally. A banner load always gives at least one ad, so an ad count of 0 or less
 * still yields one banner of the slot's width and height.
 */
public class TTAdNative {

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static final int ERROR_NO_CODE_ID = 1;
    private static final String MESSAGE_NO_CODE_ID = "no code id in the ad slot";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static boolean hasCodeId(AdSlot adSlot) {
        return adSlot.codeId != null && !adSlot.codeId.isEmpty();
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener) {
        main().post(new Runnable() {
            @Override
            public void run() {
                if (!hasCodeId(adSlot)) {
                    listener.onError(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        main().post(new Runnable() {
            @Override
            public void run() {
                if (!hasCodeId(adSlot)) {
                    listener.onError(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        main().post(new Runnable() {
            @Override
            public void run() {
                if (!hasCodeId(adSlot)) {
                    listener.onError(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        main().post(new Runnable() {
            @Override
            public void run() {
                if (!hasCodeId(adSlot)) {
                    listener.onError(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot.width, adSlot.height));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }
}
