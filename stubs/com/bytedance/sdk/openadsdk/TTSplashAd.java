// Stand-in for the Pangle ad SDK type TTSplashAd: its view is a plain TextView saying "Ad".
// Setting the interaction listener posts, on the main looper, shown and then, after SHOW_TIME_MS,
// time over (the end of the splash).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {

    private static final long SHOW_TIME_MS = 3000;
    private static final int TYPE_SPLASH = 1;

    private final TextView splashView;

    TTSplashAd(Context context) {
        splashView = new TextView(context);
        splashView.setText("Ad");
        splashView.setGravity(Gravity.CENTER);
        splashView.setTextColor(Color.DKGRAY);
        splashView.setBackgroundColor(Color.LTGRAY);
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        TTAdNative.main().post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(splashView, TYPE_SPLASH);
            }
        });
        TTAdNative.main().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, SHOW_TIME_MS);
    }
}
