/*
 * Plays the two true-or-false addition games end to end. play reads both operands and the shown
 * sum, taps the wrong button when asked, then the right one, and steps the clock so the next
 * question appears. Each round is checked three ways: the intent to ResultActivity, the answer log
 * in the PassData singleton, and today's stats row. A third test draws hundreds of questions
 * straight from Addition4 to check the operand ranges for each difficulty, and for the custom
 * range set through the in-game dialog.
 */
package com.wellaren.mathforkids.addition;

import static com.wellaren.mathforkids.addition.AdditionPlay.assertResult;
import static com.wellaren.mathforkids.addition.AdditionPlay.idle;
import static com.wellaren.mathforkids.addition.AdditionPlay.number;
import static com.wellaren.mathforkids.addition.AdditionPlay.open;
import static com.wellaren.mathforkids.addition.AdditionPlay.statsRow;
import static com.wellaren.mathforkids.addition.AdditionPlay.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.userStats.PassData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** Addition games 5 (true or false) and 6 (timed true or false). */
@RunWith(RobolectricTestRunner.class)
public class AdditionQuizGamesTest {

    /** Answers questions from..to, the first of them after two wrong taps, waiting for each next one. */
    private static void play(Activity game, int from, int to, long pause) {
        for (int q = from; q <= to; q++) {
            assertEquals(String.valueOf(q), text(game, R.id.qno));
            int a = number(game, R.id.n1), b = number(game, R.id.n2), shown = number(game, R.id.ans);
            // A false sum must exceed the true one by 2 to 6. For example, 4 + 5 shown as 12
            // passes (12 − 9 = 3), while shown as 8 fails the check.
            boolean sumIsTrue = shown == a + b;
            assertTrue(sumIsTrue || (shown - a - b >= 2 && shown - a - b <= 6));
            View wrong = game.findViewById(sumIsTrue ? R.id.opt2 : R.id.opt1);
            // Both wrong taps land on the first question, yet the results below expect only one
            // wrong, so a repeat tap is not counted again.
            if (q == from) {
                wrong.performClick();
                wrong.performClick();
            }
            game.findViewById(sumIsTrue ? R.id.opt1 : R.id.opt2).performClick();
            // The pause lets the game's delayed step to the next question run before qno is read
            // again.
            idle(pause);
        }
    }

    @Test
    public void game5EndsAfterTheSavedNumberOfRightAnswers() {
        AdditionGame5Activity game = open(AdditionGame5Activity.class, R.id.text_viewa4, 0, 20).get();
        assertEquals("/20", text(game, R.id.question));
        // Twenty questions with one missed first try give 19 right and 1 wrong, and false appears
        // only at index 0 of the bool list.
        play(game, 1, 20, 500);

        assertResult(game, "ADDITION_GAME_5", 19, 1);
        PassData passData = PassData.getInstance();
        assertTrue(passData.get_Ad_Game5());
        assertEquals(20, passData.getEqu_list().size());
        assertEquals(20, passData.getChoice_list().size());
        assertEquals(Boolean.FALSE, passData.getBool_list().get(0));
        assertEquals(19, Collections.frequency(passData.getBool_list(), true));
        // The row holds difficulty 0, 19 right, 1 wrong and game index 4 under game id 3.
        assertArrayEquals(new int[]{0, 19, 1, 4}, statsRow(3));
    }

    @Test
    public void game6CountsATimeoutAsWrong() throws Exception {
        ActivityController<AdditionGame6Activity> controller = open(AdditionGame6Activity.class, R.id.text_viewa5, 1, 10);
        AdditionGame6Activity game = controller.get();
        // question 1 is left alone: ten bullets of 800 ms fill, then it counts wrong
        long end = System.currentTimeMillis() + 15000;
        // Each pass sleeps 200 ms of wall time and then idles the looper 200 ms. It gives up after
        // 15 s, well above the 10 × 800 ms = 8 s the countdown takes.
        while (!"2".equals(text(game, R.id.qno)) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            idle(200);
        }
        assertEquals("1", text(game, R.id.wrong1));
        assertEquals("0", text(game, R.id.right1));
        // The timed-out first question and the wrong tap on question 2 make the 2 wrong; the other
        // 8 questions are right.
        play(game, 2, 10, 400);

        assertResult(game, "ADDITION_GAME_6", 8, 2);
        // pause runs the activity's onPause before the answer log and the stats row are read.
        controller.pause();
        assertEquals(Arrays.asList(false, false, true, true, true, true, true, true, true, true),
                PassData.getInstance().getBool_list());
        assertTrue(PassData.getInstance().get_Ad_Game5());
        assertArrayEquals(new int[]{1, 8, 2, 5}, statsRow(4));
    }

    @Test
    public void game5OperandsFollowTheDifficultyAndTheCustomRange() {
        int[][] ranges = {{1, 30}, {50, 999}, {20, 39}};
        // Level 3 saves difficulty 2 but turns the custom flag on, so its operands come from
        // ADD_MIN..ADD_MAX. The expected 20..39 shows the max of 40 is never drawn. Levels 1 and 2
        // leave the flag off, so the same min and max must have no effect there.
        for (int level = 1; level <= 3; level++) {
            new SharedPreference("pref_name_save_setting", "pref_key_save_setting")
                    .saveSetting(RuntimeEnvironment.getApplication(), Math.min(level, 2));
            MyConstant.ADD_CUSTOM = level == 3;
            MyConstant.ADD_MIN = 20;
            MyConstant.ADD_MAX = 40;
            AdditionGame5Activity game = Robolectric.buildActivity(AdditionGame5Activity.class).setup().get();
            int[] seen = {Integer.MAX_VALUE, Integer.MIN_VALUE};
            for (int i = 0; i < 200; i++) {
                // Addition4 is called straight to draw a fresh question without answering, so 200
                // draws give 400 operands per level.
                game.Addition4();
                for (int n : new int[]{number(game, R.id.n1), number(game, R.id.n2)}) {
                    seen[0] = Math.min(seen[0], n);
                    seen[1] = Math.max(seen[1], n);
                }
            }
            int[] range = ranges[level - 1];
            assertTrue(Arrays.toString(seen), seen[0] >= range[0] && seen[1] <= range[1]);
            // near is a tenth of the span plus one. For 1..30 it is 29 / 10 + 1 = 3, so the draws
            // must reach below 4 and above 27. For 50..999 it is 95.
            int near = (range[1] - range[0]) / 10 + 1;
            assertTrue(Arrays.toString(seen), seen[0] < range[0] + near && seen[1] > range[1] - near);
        }
        // the max released at or below the min drops the min to 10, and OK draws within 10..19
        AdditionGame5Activity game = open(AdditionGame5Activity.class, R.id.text_viewa4, 0, 10).get();
        game.findViewById(R.id.bg_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ch_custom).performClick();
        SeekBar max = dialog.findViewById(R.id.seek_max);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself to act out releasing the max slider.
        max.setProgress(1);
        shadowOf(max).getOnSeekBarChangeListener().onStopTrackingTouch(max);
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("10 20", MyConstant.ADD_MIN + " " + MyConstant.ADD_MAX);
        assertTrue(number(game, R.id.n1) < 20 && number(game, R.id.n2) < 20);
        // ADD_CUSTOM is static, so it is switched back off for code that runs afterwards.
        MyConstant.ADD_CUSTOM = false;
    }
}
