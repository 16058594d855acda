/*
 * Robolectric tests of the tap-to-add game check the board loaded from GameJson and taps that
 * clear cells adding up to the target. They also cover scoring and the saved best, the time-up
 * dialog with its extra time, and the video hint. setUp runs before each test to clear night mode,
 * store "0" under "ad" in the "pangolin" preferences and reset the best to 0; the hint test then
 * stores "1" instead. The tests read the activity's fields directly: textViews is the board,
 * hinttextViews holds the cells whose sum is the current target, and score is the round count.
 */
package com.wellaren.mathforkids.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.AppConst;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.util.GameJson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Tap to add: boards, targets, cleared boards, the clock and its extra time. */
@RunWith(RobolectricTestRunner.class)
public class TapAddTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference("pref_name", "pref_key");

    @Before
    public void setUp() {
        MyConstant.NIGHTMODE_SETTING = false;
        // commit writes synchronously, so the value is in place before any activity reads it.
        ctx.getSharedPreferences("pangolin", Context.MODE_PRIVATE).edit().putString("ad", "0").commit();
        prefs.saveBestScoreClearboard(ctx, 0);
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by whole seconds, running every delayed task due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(TapAddActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void clearedBoardScoresAndTimeUpEndsOnTheResultAfterExtraTime() throws Exception {
        GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
        menu.findViewById(R.id.bg_game11).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(TapAddActivity.class.getName(), intent.getComponent().getClassName());
        TapAddActivity game = Robolectric.buildActivity(TapAddActivity.class, intent).setup().get();

        // the board is level 2 of the boards GameJson keeps, keys "1" to "48", digits 1 to 6
        JSONObject board = new JSONObject(GameJson.getData(ctx)).getJSONArray("Levels").getJSONObject(2);
        // Cell i must show key i + 1 of level 2, covering keys "1" to "48".
        for (int i = 0; i < 48; i++) {
            assertEquals(board.getString(String.valueOf(i + 1)), game.textViews.get(i).getText().toString());
        }
        // a cell outside the target (and not the target's value on its own), tapped and tapped again, clears nothing
        String targetText = text(game, R.id.tv_result);
        // The chosen cell is outside the target set and does not equal the target, so tapping it
        // alone can never complete a sum.
        TextView other = game.textViews.stream()
                .filter(c -> !game.hinttextViews.contains(c) && !c.getText().toString().equals(targetText)).findFirst().get();
        other.performClick();
        other.performClick();
        // Two taps leave no tag, so the second tap undoes the selection the first one made.
        assertNull(other.getTag());
        // The loop repeats until a round scores. Each pass taps the target cells in turn,
        // iterating over a copy because clearing can change hinttextViews. A cell goes GONE only
        // on the tap where the running sum reaches the target: with target 9 made of 4 and 5, the
        // first tap leaves its cell visible and the second clears.
        while (game.score == 0) {
            int target = Integer.parseInt(text(game, R.id.tv_result));
            int sum = 0;
            for (TextView cell : new ArrayList<>(game.hinttextViews)) {
                sum += Integer.parseInt(cell.getText().toString());
                cell.performClick();
                assertEquals(sum == target, cell.getVisibility() == View.GONE);
            }
            assertEquals(target, sum);
        }
        assertEquals("1", text(game, R.id.tv_score));

        // 201 seconds runs past the round clock, so the time-up dialog is showing.
        idle(201);
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue(timeUp.isShowing());
        timeUp.findViewById(R.id.ok).performClick();
        // After ok, the same dialog is still the latest at 19 seconds and has been replaced by 21
        // seconds; that is the extra time.
        idle(19);
        assertEquals(timeUp, ShadowDialog.getLatestDialog());
        idle(2);
        assertTrue(ShadowDialog.getLatestDialog() != timeUp && ShadowDialog.getLatestDialog().isShowing());
        // Closing the final dialog starts the result screen with score 1. That score is also the
        // new best, since setUp stored 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(Result_GameActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("score"));
        assertEquals("1", result.getStringExtra("best"));
        assertEquals("GAME_UNFILL_ACTIVITY", result.getStringExtra("KEY_ACTIVITY"));
        assertEquals(1, prefs.getBestScoreClearboard(ctx));
    }

    @Test
    public void boardsUseDigitsUpToNineAndLongerTargetsFromScoreFive() throws Exception {
        TapAddActivity game = Robolectric.buildActivity(TapAddActivity.class).setup().get();
        // For scores 0 and 5, startNewRound builds a new board, and GameJson is read after each
        // one. Below 5 the digits stay within 6 and a target takes 2 to 5 cells. From 5 on, the
        // digits reach 9 and a target takes 3 to 6 cells.
        for (int score : new int[]{0, 5}) {
            game.score = score;
            game.startNewRound();
            int max = 0;
            JSONArray levels = new JSONObject(GameJson.getData(ctx)).getJSONArray("Levels");
            assertEquals(100, levels.length());
            for (int l = 0; l < 100; l++) {
                // Keys "0" to "48" are read, 49 per level, and each must be at least 1.
                for (int k = 0; k <= 48; k++) {
                    int digit = levels.getJSONObject(l).getInt(String.valueOf(k));
                    assertTrue(digit >= 1);
                    max = Math.max(max, digit);
                }
            }
            assertEquals(score < 5 ? 6 : 9, max);
            int cells = game.hinttextViews.size();
            assertTrue(score < 5 ? cells >= 2 && cells <= 5 : cells >= 3 && cells <= 6);
        }
    }

    @Test
    public void videoHintMarksTheTargetCellsAndTheUnansweredTimeUpDialogEndsTheGame() {
        // Storing "1" under "ad" and initialising the SDK config before the build make the hint
        // button go through the rewarded video.
        ctx.getSharedPreferences("pangolin", Context.MODE_PRIVATE).edit().putString("ad", "1").commit();
        GameSDKConfig.init(AppConst.APP_ID, AppConst.APP_NAME, AppConst.BANNER_UNIT_ID,
                AppConst.INTERSTITIAL_FULL_UNIT_ID, AppConst.REWARD_VIDEO_UNIT_ID, AppConst.SPLASH_UNIT_ID);
        TapAddActivity game = Robolectric.buildActivity(TapAddActivity.class).setup().get();
        game.findViewById(R.id.btn_hint).performClick();
        // idle(0) runs the tasks already posted, after which every target cell has the btn_bg2
        // background.
        idle(0);
        for (TextView cell : game.hinttextViews) {
            assertEquals(R.drawable.btn_bg2, shadowOf((BitmapDrawable) cell.getBackground()).getCreatedFromResId());
        }
        idle(201);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // If the time-up dialog is left unanswered, nothing starts at first; after 6 more seconds
        // the result opens with score 0.
        assertNull(shadowOf(game).getNextStartedActivity());
        idle(6);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(Result_GameActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("score"));
    }
}
