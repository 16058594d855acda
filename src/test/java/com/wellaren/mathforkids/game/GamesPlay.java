package com.wellaren.mathforkids.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.AppConst;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.mathforkids.constants.MyConstant;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Opens the games from the Games menu tiles and reads where they end. */
final class GamesPlay {

    private GamesPlay() {
    }

    /** Turns the remote ad switch on (the stand-in ad SDK started, as after consent) or off. */
    static void ads(boolean on) {
        if (on) {
            GameSDKConfig.init(AppConst.APP_ID, AppConst.APP_NAME, AppConst.BANNER_UNIT_ID,
                    AppConst.INTERSTITIAL_FULL_UNIT_ID, AppConst.REWARD_VIDEO_UNIT_ID, AppConst.SPLASH_UNIT_ID);
        }
        SharedPreferencesUtil.put("ad", on ? "1" : "0");
    }

    /** Opens the Games menu, taps a tile and starts the game it opened. */
    static <T extends Activity> ActivityController<T> open(Class<T> game, int tile) {
        MyConstant.NIGHTMODE_SETTING = false;
        GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(game, intent).setup();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int number(Activity activity, int id) {
        return Integer.parseInt(text(activity, id).trim());
    }

    /** a op b for the signs the games show. */
    static int calc(int a, String op, int b) {
        switch (op.trim()) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "÷":
                return a / b;
            default:
                return a * b;
        }
    }

    /** The game finished and opened Result_GameActivity with its key; returns that intent. */
    static Intent result(Activity game, String key) {
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(Result_GameActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(key, result.getStringExtra("KEY_ACTIVITY"));
        assertTrue(game.isFinishing());
        return result;
    }

    static void assertStarted(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
    }
}
