package com.wellaren.mathforkids.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import com.wellaren.libhaitapangolinutisdk.AppConst;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.mathforkids.constants.MyConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

import java.time.Duration;

/** Opens the games of the Games menu with the ad switch on, and drags and drops as the system would. */
public final class PiecesPlay {

    private PiecesPlay() {
    }

    /** Stores the ad switch "1" (the Games tile shows) and starts the ad SDK, so rewarded videos run through the stand-in. */
    public static void adsOn() {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("pangolin", Context.MODE_PRIVATE).edit().putString("ad", "1").commit();
        GameSDKConfig.init(AppConst.APP_ID, AppConst.APP_NAME, AppConst.BANNER_UNIT_ID,
                AppConst.INTERSTITIAL_FULL_UNIT_ID, AppConst.REWARD_VIDEO_UNIT_ID, AppConst.SPLASH_UNIT_ID);
        MyConstant.NIGHTMODE_SETTING = false;
    }

    /** Taps a tile of the Games menu and returns the intent it starts. */
    public static Intent openTile(int tile, Class<?> expected) {
        GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The drop of a drag whose local state is the dragged view, delivered to the target. */
    public static void drop(View dragged, View target) {
        target.dispatchDragEvent(DragEventBuilder.newBuilder()
                .setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
    }

    /** The drawable resource a view's background was made from. */
    public static int background(View view) {
        Drawable background = view.getBackground();
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }
}
