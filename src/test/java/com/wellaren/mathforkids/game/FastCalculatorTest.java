/*
 * Drives the fast calculator game under Robolectric by opening it from the Games menu, waiting out
 * the countdown, reading the equation on show and tapping the grid tile that holds (or does not
 * hold) its answer. The answer comes from a small recursive-descent parser over the shared fields
 * expression and at, so answer must reset both before sum runs. timeUp pauses the game, sets
 * elapsedSeconds, resumes it and sleeps in real time, because the question clock runs on a
 * java.util.Timer rather than the main looper. The tests check scoring, the doubled score, the
 * best score and the result screen, and the extra-time dialog with ads off and on.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.Games2Play.assertResult;
import static com.wellaren.mathforkids.game.Games2Play.start;
import static com.wellaren.mathforkids.game.GamesPlay.ads;
import static com.wellaren.mathforkids.game.GamesPlay.idle;
import static com.wellaren.mathforkids.game.GamesPlay.open;
import static com.wellaren.mathforkids.game.GamesPlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The fast calculator: nine equations a level, scoring, the doubled score, the best and time-up. */
@RunWith(RobolectricTestRunner.class)
public class FastCalculatorTest {

    /**
     * The equation with its spaces stripped, and at, the index of the next unread character; sum,
     * product and operand all read and advance these.
     */
    private String expression;
    private int at;

    /** Works out the equation on show: numbers, + - x and ÷, and brackets. */
    private int answer(GameFastCalculatorActivity game) {
        // Stripping spaces lets the parser see only digits, operators and brackets, so "(3 + 4) x
        // 2" becomes "(3+4)x2".
        expression = text(game, R.id.equation).replace(" ", "");
        at = 0;
        return sum();
    }

    /**
     * Lowest precedence, folded left to right: for "8-3+2" product gives 8, then minus 3 makes 5,
     * then plus 2 makes 7.
     */
    private int sum() {
        int value = product();
        while (at < expression.length() && "+-".indexOf(expression.charAt(at)) >= 0) {
            // The at++ consumes the operator before product reads the right-hand operand.
            value = expression.charAt(at++) == '+' ? value + product() : value - product();
        }
        return value;
    }

    /**
     * Binds tighter than sum, so for "2+3x4" this call returns 3x4 = 12 and sum adds it to 2,
     * giving 14.
     */
    private int product() {
        int value = operand();
        while (at < expression.length() && "x\u00f7".indexOf(expression.charAt(at)) >= 0) {
            int divisor;
            if (expression.charAt(at++) == 'x') {
                value *= operand();
            } else {
                divisor = operand();
                // The test fails unless the division is exact, so 12÷4 passes while 7÷2 would stop
                // the test here.
                assertEquals(0, value % divisor);
                value /= divisor;
            }
        }
        return value;
    }

    private int operand() {
        // The first at++ skips the opening bracket and the second skips the closing one, which
        // must follow the inner sum.
        if (expression.charAt(at) == '(') {
            at++;
            int value = sum();
            at++;
            return value;
        }
        // Reads a run of digits; there is no unary minus, so an empty run makes parseInt throw.
        int start = at;
        while (at < expression.length() && Character.isDigit(expression.charAt(at))) at++;
        return Integer.parseInt(expression.substring(start, at));
    }

    /** A tile still in play showing (or, with same false, not showing) the answer. */
    private static TextView tile(GameFastCalculatorActivity game, int answer, boolean same) {
        // Each grid child is a ViewGroup whose first child is the number TextView.
        GridLayout grid = game.findViewById(R.id.grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tile = (TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            // Comparing the match with same picks either a right or a wrong tile; disabled tiles
            // are skipped, and null comes back when none fits.
            if (tile.isEnabled() && (Integer.parseInt(tile.getText().toString()) == answer) == same) return tile;
        }
        return null;
    }

    /** Waits out the 3, 2, 1 before a level. */
    private static void ready(GameFastCalculatorActivity game, int level) {
        // Five seconds of looper time lets the countdown finish before the level count, the hidden
        // overlay and the nine tiles are checked.
        idle(5000);
        assertEquals(String.valueOf(level), text(game, R.id.level_count));
        assertEquals(View.GONE, game.findViewById(R.id.lay_ready).getVisibility());
        assertEquals(9, ((GridLayout) game.findViewById(R.id.grid)).getChildCount());
    }

    /** Runs the clock of the question on show to its tenth and last tick. */
    private static void timeUp(GameFastCalculatorActivity game) throws InterruptedException {
        // elapsedSeconds is written between pause and play, so the resumed clock carries on from
        // nine.
        game.findViewById(R.id.bg_pause).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.pause_lay).getVisibility());
        game.elapsedSeconds = 9;    // nine of the ten 3-second ticks have passed
        game.findViewById(R.id.play).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.pause_lay).getVisibility());
        // After the sleep, idle runs the work the timer posted to the main looper, so the time-up
        // dialog is showing.
        Thread.sleep(3300);         // the bullets run on a java.util.Timer, in real time
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLevelOfNineDoublesTheScoreAndTimeUpEnds() throws InterruptedException {
        // Seeding a best of 10 lets the test see the best rise to 12.
        new SharedPreference("a", "b").saveBestScoreCalculator(RuntimeEnvironment.getApplication(), 10);
        GameFastCalculatorActivity game = open(GameFastCalculatorActivity.class, R.id.bg_game9).get();
        ready(game, 1);
        for (int q = 1; q <= 9; q++) {
            int answer = answer(game);
            // Questions 2 and 3 each get two wrong taps before the right one, and the score must
            // read 0 after them.
            if (q == 2 || q == 3) {
                tile(game, answer, false).performClick();
                tile(game, answer, false).performClick();
                assertEquals("0", text(game, R.id.score));
            }
            TextView right = tile(game, answer, true);
            right.performClick();
            assertFalse(right.isEnabled());
            // Gives the game time to bring up the next question.
            idle(1500);
        }
        // 1; a wrong tap takes it to 0 and the right tap after it earns nothing; a wrong tap at 0
        // stays 0; six more right make 6, doubled to 12
        assertEquals("12", text(game, R.id.score));
        assertEquals(12, new SharedPreference("a", "b").getBestScoreCalculator(game));
        ready(game, 2);

        // Time-up at level 2, left unanswered, ends the game with score and best both 12.
        timeUp(game);
        idle(5000);
        assertResult(game, "GAME_CALCULATOR_ACTIVITY", 12, 12);
    }

    /** Time-up, extra time, and the question carries on with a full clock. */
    private void extraTime(boolean ads) throws InterruptedException {
        // The ad switch is set before the game opens.
        ads(ads);
        ActivityController<GameFastCalculatorActivity> controller = open(GameFastCalculatorActivity.class, R.id.bg_game9);
        GameFastCalculatorActivity game = controller.get();
        ready(game, 1);
        timeUp(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // With ads off the dialog closes on the OK tap; with ads on it is still showing at this
        // point, and either way it is gone 100 ms later.
        assertEquals(!ads, !dialog.isShowing());
        idle(100);
        assertFalse(dialog.isShowing());
        // A zero count and a live timer mean the question restarts with its full clock.
        assertEquals(0, game.elapsedSeconds);
        assertNotNull(game.bulletTimer);
        idle(6000);
        assertFalse(game.isFinishing());
        // Proves the game still answers taps after the extra time.
        tile(game, answer(game), true).performClick();
        assertEquals("1", text(game, R.id.score));

        game.findViewById(R.id.bg_back).performClick();
        start(game, GameActivity.class);
        // The best is 1, the single point scored before going back.
        assertEquals(1, new SharedPreference("a", "b").getBestScoreCalculator(game));
        controller.pause();
    }

    @Test
    public void extraTimeWithAdsOff() throws InterruptedException {
        extraTime(false);
    }

    @Test
    public void extraTimeThroughTheRewardedVideo() throws InterruptedException {
        extraTime(true);
    }
}
