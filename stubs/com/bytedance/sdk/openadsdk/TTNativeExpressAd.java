// Stand-in for the Pangle ad SDK type TTNativeExpressAd (banner): its view is a plain TextView
// saying "Ad", built with the Context given to createAdNative. render() posts, on the main looper,
// render success and then shown to the interaction listener; nothing happens after destroy().
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    private static final int TYPE_BANNER = 1;

    private final int width;
    private final int height;
    private TextView adView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        adView = new TextView(context);
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.DKGRAY);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setMinimumWidth(width);
        adView.setMinimumHeight(height);
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The stand-in banner has no dislike menu, so the callback is never called.
    }

    public void render() {
        TTAdNative.main().post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || adView == null) {
                    return;
                }
                listener.onRenderSuccess(adView, width, height);
                listener.onAdShow(adView, TYPE_BANNER);
            }
        });
    }

    public View getExpressAdView() {
        return adView;
    }

    public void destroy() {
        listener = null;
        adView = null;
    }
}
