/*
 * Exercises the multiplication section with Robolectric: each test saves a level and question
 * count, builds the menu, taps a tile to get the intent, builds the game from that intent and
 * plays it through its views. Outcomes are checked in the result intent's extras, the PassData
 * singleton and today's game_stats row. Static MyConstant fields and PassData are shared with the
 * activities and reset before every test. idle(ms) advances the paused main looper, so delayed
 * work such as dealing the next question or flipping cards back runs at known points. The helpers
 * at the end cover navigation (prefs, menu, started, open, ended), reading (text, num, stats) and
 * play (playFour, playTrueFalse, option, tile, type).
 */
package com.wellaren.mathforkids.multiplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.Result_2PlayerActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntSupplier;

/** The multiplication menu, its settings and its games, each played from the menu tile to its end. */
@RunWith(RobolectricTestRunner.class)
public class MultiplicationTest {
    /**
     * The four answer buttons of the single-player pick games, searched by option().
     */
    private static final int[] FOUR = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
    /**
     * Indexed by digit, so type() turns a character into its key with KEYS[ch - '0'].
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5,
            R.id.key6, R.id.key7, R.id.key8, R.id.key9};
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Custom range off with bounds 1..2, and PassData emptied so answer lists from an earlier
        // test do not add to this one.
        MyConstant.NIGHTMODE_SETTING = false;
        MyConstant.MUL_CUSTOM = false;
        MyConstant.MUL_MIN = 1;
        MyConstant.MUL_MAX = 2;
        PassData.getInstance().eraseData();
    }

    @Test
    public void menuTilesOpenTheirScreensAndBackGoesHome() {
        // tiles[i] must open targets[i]: the ten game tiles, then settings
        // (MultiplicationGameLevel) and back (MainActivity).
        int[] tiles = {R.id.text_viewm, R.id.text_viewm1, R.id.text_viewm2, R.id.text_viewm3, R.id.text_viewm4,
                R.id.text_viewm5, R.id.text_viewm6, R.id.text_viewm7, R.id.text_viewm8, R.id.text_viewm9,
                R.id.setting, R.id.bg_back};
        Class<?>[] targets = {MultiplicationGame4Activity.class, MultiplicationGame1Activity.class,
                MultiplicationGame2Activity.class, MultiplicationGame3Activity.class, MultiplicationGame5Activity.class,
                MultiplicationGame6Activity.class, MultiplicationGame7Activity.class, MultiplicationGame8Activity.class,
                MultiplicationGame9Activity.class, MultiplicationGameMemoryMatchActivity.class,
                MultiplicationGameLevel.class, MainActivity.class};
        // The menu loads the saved count into MyConstant.multiplicationGameQns when it is created,
        // as the next check shows.
        prefs(0, 10);
        Intent fromHome = started(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.multiplication,
                MultiplicationActivity.class);
        MultiplicationActivity menu = Robolectric.buildActivity(MultiplicationActivity.class, fromHome).setup().get();
        assertEquals(10, MyConstant.multiplicationGameQns);
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            idle(1000);
        }
    }

    @Test
    public void settingsSaveLevelAndCountThatTheGamesUse() {
        // Set first, to show that choosing a level turns custom mode off.
        MyConstant.MUL_CUSTOM = true;
        MultiplicationGameLevel level = Robolectric.buildActivity(MultiplicationGameLevel.class,
                started(menu(0, 10), R.id.setting, MultiplicationGameLevel.class)).setup().get();
        // Saved level 0 shows box A checked; ticking B and "twenty" saves level 1 and 20
        // questions.
        assertTrue(((CheckBox) level.findViewById(R.id.checkBoxA)).isChecked());
        level.findViewById(R.id.checkBoxB).performClick();
        level.findViewById(R.id.twenty).performClick();
        assertFalse(((CheckBox) level.findViewById(R.id.checkBoxA)).isChecked());
        assertFalse(MyConstant.MUL_CUSTOM);
        SharedPreference sp = new SharedPreference("", "");
        assertEquals(1, sp.getSettingValueMultiplication(ctx));
        assertEquals(20, sp.getQnoMultiplication(ctx));
        level.findViewById(R.id.back).performClick();
        assertTrue(level.isFinishing());

        MultiplicationActivity menu = Robolectric.buildActivity(MultiplicationActivity.class).setup().get();
        // A fresh menu rereads the count, and game 1 shows it as "/20" with MyConstant.getSetting
        // at 1.
        assertEquals(20, MyConstant.multiplicationGameQns);
        Activity game = Robolectric.buildActivity(MultiplicationGame1Activity.class,
                started(menu, R.id.text_viewm1, MultiplicationGame1Activity.class)).setup().get();
        assertEquals("/20", text(game, R.id.question));
        assertEquals(1, MyConstant.getSetting);
    }

    @Test
    public void timesTablesShowThePickedNumberAndSwitchRange() {
        Activity t = open(MultiplicationGame4Activity.class, 0, 10, R.id.text_viewm).get();
        int[] rows = {R.id.table, R.id.table1, R.id.table2, R.id.table3, R.id.table4, R.id.table5, R.id.table6,
                R.id.table7, R.id.table8, R.id.table9, R.id.table10, R.id.table11};
        // Rows read "n x k = product" for k from 1 to 12, so after picking 7 the last row is
        // 7x12=84.
        assertEquals("1x1=1", text(t, rows[0]));
        t.findViewById(R.id.no7).performClick();
        assertEquals("7x12=84", text(t, rows[11]));
        // The range button swaps the number buttons from 1..12 to 13..24 and then shows "1-12";
        // the table switches to the first button, giving 13x2=26 in row 2.
        t.findViewById(R.id.range).performClick();
        assertEquals("1-12", text(t, R.id.range));
        assertEquals("13", text(t, R.id.no1));
        assertEquals("24", text(t, R.id.no12));
        assertEquals("13x2=26", text(t, rows[1]));
        t.findViewById(R.id.no3).performClick();
        assertEquals("15x12=180", text(t, rows[11]));
        // Switching back restores the buttons, and the table again shows 1, as 1x5=5 proves.
        t.findViewById(R.id.range).performClick();
        assertEquals("3", text(t, R.id.no3));
        assertEquals("1x5=5", text(t, rows[4]));
        t.findViewById(R.id.bg_back).performClick();
        assertEquals(MultiplicationActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickTheProductEndsOnResultsWithStatsAndAnswerList() {
        Activity g = open(MultiplicationGame1Activity.class, 0, 10, R.id.text_viewm1).get();
        assertEquals("/10", text(g, R.id.question));
        // One wrong tap on the first question, then ten right ones, gives 9 right and 1 wrong.
        playFour(g, FOUR, 10, () -> num(g, R.id.n1) * num(g, R.id.n2), 500);
        Bundle b = ended(g, ResultActivity.class, "MULTIPLICATION_GAME_1");
        assertEquals("9", b.getString("right"));
        assertEquals("1", b.getString("wrong"));
        PassData pd = PassData.getInstance();
        assertEquals(10, pd.getEqu_list().size());
        // The wrong tap is recorded as false before the same question's right tap, and its chosen
        // value differs from the answer.
        assertEquals(Arrays.asList(false, true), pd.getBool_list().subList(0, 2));
        assertNotEquals(pd.getAns_list().get(0), pd.getChoice_list().get(0));
        assertEquals("x", pd.get_Operator());
        // Difficulty 0, 9 right, 1 wrong, game index 1.
        assertArrayEquals(new int[]{0, 9, 1, 1}, stats(0));
    }

    @Test
    public void customRangeDialogRestartsWithTheChosenFactors() {
        Activity g = open(MultiplicationGame1Activity.class, 0, 10, R.id.text_viewm1).get();
        playFour(g, FOUR, 1, () -> num(g, R.id.n1) * num(g, R.id.n2), 500);
        g.findViewById(R.id.bg_setting).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.close).performClick();
        assertFalse(d.isShowing());
        assertFalse(MyConstant.MUL_CUSTOM);

        g.findViewById(R.id.bg_setting).performClick();
        d = ShadowDialog.getLatestDialog();
        idle(100);
        d.findViewById(R.id.ch_custom).performClick();
        ((SeekBar) d.findViewById(R.id.seek_max)).setProgress(6);
        ((SeekBar) d.findViewById(R.id.seek_min)).setProgress(3);
        d.findViewById(R.id.ok).performClick();
        assertTrue(MyConstant.MUL_CUSTOM);
        // OK restarts the game: question 1 and no wrong answers.
        assertEquals("1", text(g, R.id.qno));
        assertEquals("0", text(g, R.id.wrong1));
        for (int q = 0; q < 20; q++) {
            int a = num(g, R.id.n1), b = num(g, R.id.n2);
            assertTrue(a >= 3 && a <= 5 && b >= 3 && b <= 5);
            int matches = 0;
            for (int id : FOUR) {
                // Every option lies 0 to 9 above the product, and exactly one equals it.
                int o = num(g, id) - a * b;
                assertTrue(o >= 0 && o <= 9);
                if (o == 0) matches++;
            }
            assertEquals(1, matches);
            ((MultiplicationGame1Activity) g).Multiplication1();
        }
    }

    @Test
    public void levelsPickFactorRangesAndBoardSizes() {
        // For each level, {minA, maxA, minB, maxB}: level 1 pairs 4..8 with 11..98, and level 2
        // uses 11..30 for both.
        int[][] ranges = {{1, 10, 1, 10}, {4, 8, 11, 98}, {11, 30, 11, 30}};
        for (int level = 0; level < 3; level++) {
            MultiplicationGame1Activity g = open(MultiplicationGame1Activity.class, level, 10, R.id.text_viewm1).get();
            for (int q = 0; q < 40; q++) {
                int a = num(g, R.id.n1), b = num(g, R.id.n2);
                int[] r = ranges[level];
                assertTrue(level + ": " + a + "x" + b, a >= r[0] && a <= r[1] && b >= r[2] && b <= r[3]);
                int matches = 0;
                for (int id : FOUR) if (num(g, id) == a * b) matches++;
                assertEquals(1, matches);
                g.Multiplication1();
            }
            Activity grid = open(MultiplicationGame9Activity.class, level, 10, R.id.text_viewm8).get();
            // Game 9's board is (level + 3) squared, so 9, 16 or 25 tiles; memory match deals 12
            // cards, or 18 at level 2.
            assertEquals((level + 3) * (level + 3), ((GridLayout) grid.findViewById(R.id.grid)).getChildCount());
            Activity cards = open(MultiplicationGameMemoryMatchActivity.class, level, 10, R.id.text_viewm9).get();
            assertEquals(level == 2 ? 18 : 12, ((GridLayout) cards.findViewById(R.id.grid)).getChildCount());
        }
    }

    @Test
    public void missingFactorEndsOnResultsWithItsAnswerList() {
        Activity g = open(MultiplicationGame2Activity.class, 1, 10, R.id.text_viewm2).get();
        // At level 1 one factor is hidden as "?"; the answer lambda divides the product by
        // whichever factor is shown.
        assertEquals("?", text(g, R.id.n2));
        playFour(g, FOUR, 10, () -> num(g, R.id.ans) / num(g, text(g, R.id.n1).equals("?") ? R.id.n2 : R.id.n1), 500);
        Bundle b = ended(g, ResultActivity.class, "MULTIPLICATION_GAME_2");
        assertEquals("9", b.getString("right"));
        assertEquals("1", b.getString("wrong"));
        PassData pd = PassData.getInstance();
        // The run sets the Ad_Game2 flag and stores one Bool_Var1st entry per question.
        assertTrue(pd.get_Ad_Game2());
        assertEquals(10, pd.getBool_Var1st().size());
        assertArrayEquals(new int[]{1, 9, 1, 2}, stats(1));
    }

    @Test
    public void missingFactorOptionsInCustomModeLieJustAboveTheFactor() {
        MultiplicationGame2Activity g = open(MultiplicationGame2Activity.class, 1, 10, R.id.text_viewm2).get();
        // Set after opening, so only the generator calls below use the custom bounds; alternating
        // both generators covers either hidden side.
        MyConstant.MUL_CUSTOM = true;
        MyConstant.MUL_MIN = 3;
        MyConstant.MUL_MAX = 9;
        for (int q = 0; q < 20; q++) {
            if (q % 2 == 0) g.Multiplication1(); else g.Multiplication2();
            int factor = num(g, R.id.ans) / num(g, text(g, R.id.n1).equals("?") ? R.id.n2 : R.id.n1);
            for (int id : FOUR) assertTrue(num(g, id) - factor >= 0 && num(g, id) - factor <= 9);
        }
    }

    @Test
    public void twoPlayersScoreFirstTapsUntilTenRightAnswers() {
        Activity g = open(MultiplicationGame3Activity.class, 0, 10, R.id.text_viewm3).get();
        int[] top = FOUR, bottom = {R.id.opt11, R.id.opt21, R.id.opt31, R.id.opt41};
        for (int q = 0; q < 10; q++) {
            String right = String.valueOf(num(g, R.id.n1) * num(g, R.id.n2));
            // Both players' halves show the same question.
            assertEquals(text(g, R.id.n11), text(g, R.id.n1));
            if (q == 0) {
                // A wrong tap by the top player shows -1; the bottom player's right tap then takes
                // question 1, so the top ends with 9 - 1 = 8 and the bottom with 1.
                click(g, option(g, top, right, false));
                assertEquals("-1", text(g, R.id.right1));
                click(g, option(g, bottom, right, true));
            } else {
                click(g, option(g, top, right, true));
            }
            idle(1000);
        }
        Bundle b = ended(g, Result_2PlayerActivity.class, "MULTIPLICATION_GAME_3");
        assertEquals("8", b.getString("right"));
        assertEquals("1", b.getString("right1"));
    }

    @Test
    public void keypadChecksThreeProductsAndSavesStatsOnBack() {
        Activity g = open(MultiplicationGame5Activity.class, 0, 10, R.id.text_viewm4).get();
        View verify = g.findViewById(R.id.verify);
        // The verify button appears only once all three answer fields hold a value.
        type(g, R.id.ans1, num(g, R.id.n11) * num(g, R.id.n21));
        type(g, R.id.ans2, num(g, R.id.n12) * num(g, R.id.n22));
        assertEquals(View.GONE, verify.getVisibility());
        type(g, R.id.ans3, 9);
        // Clear empties the field that was typed in last.
        click(g, R.id.bg_clear);
        assertEquals("", text(g, R.id.ans3));
        type(g, R.id.ans3, num(g, R.id.n1) * num(g, R.id.n2) + 1);
        assertEquals(View.VISIBLE, verify.getVisibility());
        click(g, R.id.verify);
        // The second verify press is not counted again: stats show 2 right and 1 wrong, from the
        // product off by one.
        click(g, R.id.verify);
        assertEquals(View.VISIBLE, g.findViewById(R.id.next).getVisibility());
        // Next deals a new round with empty fields and verify hidden again.
        click(g, R.id.next);
        assertEquals("", text(g, R.id.ans1));
        assertEquals(View.GONE, verify.getVisibility());
        click(g, R.id.bg_back);
        assertEquals(MultiplicationActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        // Leaving saves level 0, 2 right, 1 wrong, game index 3.
        assertArrayEquals(new int[]{0, 2, 1, 3}, stats(2));
    }

    @Test
    public void keypadSavesTheRoundOnceWhenLeftTwice() {
        Activity g = open(MultiplicationGame5Activity.class, 0, 10, R.id.text_viewm4).get();
        type(g, R.id.ans1, num(g, R.id.n11) * num(g, R.id.n21));
        type(g, R.id.ans2, num(g, R.id.n12) * num(g, R.id.n22));
        type(g, R.id.ans3, num(g, R.id.n1) * num(g, R.id.n2) + 1);
        click(g, R.id.verify);
        click(g, R.id.bg_back);
        // Stats stay at one round's counts, so the second back saves nothing more.
        click(g, R.id.bg_back); // the screen is still open under the menu
        assertArrayEquals(new int[]{0, 2, 1, 3}, stats(2));
    }

    @Test
    public void statsOfTheSameDayAddUpInOneRow() {
        for (int round = 0; round < 2; round++) {
            // Two rounds at level 2 on the same day merge into one row: 4 right and 2 wrong in
            // total.
            Activity g = open(MultiplicationGame5Activity.class, 2, 10, R.id.text_viewm4).get();
            type(g, R.id.ans1, num(g, R.id.n11) * num(g, R.id.n21));
            type(g, R.id.ans2, num(g, R.id.n12) * num(g, R.id.n22));
            type(g, R.id.ans3, 1);
            click(g, R.id.verify);
            g.onBackPressed();
        }
        assertArrayEquals(new int[]{2, 4, 2, 3}, stats(2));
    }

    @Test
    public void trueOrFalseEndsOnResults() {
        Activity g = open(MultiplicationGame6Activity.class, 2, 10, R.id.text_viewm5).get();
        // The shown answer is true when it equals the product; opt1 answers true and opt2 false.
        playTrueFalse(g, 500);
        Bundle b = ended(g, ResultActivity.class, "MULTIPLICATION_GAME_6");
        assertEquals("9", b.getString("right"));
        assertEquals("1", b.getString("wrong"));
        // The run sets the Ad_Game5 flag, stores ten choices and saves level 2, 9 right, 1 wrong,
        // game index 4.
        assertTrue(PassData.getInstance().get_Ad_Game5());
        assertEquals(10, PassData.getInstance().getChoice_list().size());
        assertArrayEquals(new int[]{2, 9, 1, 4}, stats(3));
    }

    @Test
    public void trueOrFalseMaxReleasedAtTheMinimumKeepsACustomRange() {
        Activity g = open(MultiplicationGame6Activity.class, 0, 10, R.id.text_viewm5).get();
        click(g, R.id.bg_setting);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ch_custom).performClick();
        SeekBar max = d.findViewById(R.id.seek_max);
        ((SeekBar) d.findViewById(R.id.seek_min)).setProgress(5);
        max.setProgress(3);
        // setProgress does not call onStopTrackingTouch, so the release is delivered by hand.
        shadowOf(max).getOnSeekBarChangeListener().onStopTrackingTouch(max);
        d.findViewById(R.id.ok).performClick();
        assertTrue(num(g, R.id.n1) <= 2 && num(g, R.id.n2) <= 2);
    }

    @Test
    public void tableDrillChecksAllRowsOnceAndShufflesInItsLevelDialog() {
        // The game opens with its level dialog, and picking seven closes it and shows 7.
        MultiplicationGame7Activity g = open(MultiplicationGame7Activity.class, 1, 10, R.id.text_viewm6).get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.seven).performClick();
        assertFalse(d.isShowing());
        assertEquals("7", text(g, R.id.level));
        int[] answers = {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4, R.id.ans5, R.id.ans6, R.id.ans7, R.id.ans8,
                R.id.ans9, R.id.ans10, R.id.ans11, R.id.ans12};
        // Every answer is 7 × row except row 5, which gets 36 instead of 35: 11 right, 1 wrong.
        for (int i = 0; i < 12; i++) type(g, answers[i], 7 * (i + 1) + (i == 4 ? 1 : 0));
        assertEquals(View.VISIBLE, g.findViewById(R.id.verify).getVisibility());
        click(g, R.id.verify);
        assertEquals(11, g.correctCount);
        assertEquals(1, g.wrongCount);
        // After row 5 is selected, two clears remove both digits of 36; rechecking with 35 still
        // leaves 11, as only the first check counts.
        click(g, answers[4]);
        click(g, R.id.bg_clear);
        click(g, R.id.bg_clear);
        type(g, answers[4], 35);
        click(g, R.id.verify);
        assertEquals(11, g.correctCount);
        // After the check the level dialog comes back; shuffle reorders the 1..12 factor column
        // and clears the answers.
        idle(500);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.ch_shuffle).performClick();
        assertTrue(g.shuffleEnabled);
        Set<String> right = new HashSet<>();
        for (int id : new int[]{R.id.no12, R.id.no22, R.id.no32, R.id.no42, R.id.no52, R.id.no62, R.id.no72,
                R.id.no82, R.id.no92, R.id.no102, R.id.no112, R.id.no122}) right.add(text(g, id));
        assertEquals(12, right.size());
        assertTrue(right.containsAll(Arrays.asList("1", "6", "12")));
        assertEquals("", text(g, R.id.ans1));
        d.findViewById(R.id.close).performClick();
        click(g, R.id.bg_back);
        assertEquals(MultiplicationActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        // Saved as level 1, 11 right, 1 wrong, game index 5.
        assertArrayEquals(new int[]{1, 11, 1, 5}, stats(7));
    }

    @Test
    public void timedTrueOrFalseEndsOnResults() {
        ActivityController<MultiplicationGame8Activity> c = open(MultiplicationGame8Activity.class, 0, 10, R.id.text_viewm7);
        playTrueFalse(c.get(), 400);
        // Pausing runs onPause before the result intent and stats are read.
        c.pause();
        Bundle b = ended(c.get(), ResultActivity.class, "MULTIPLICATION_GAME_8");
        assertEquals("9", b.getString("right"));
        assertEquals("1", b.getString("wrong"));
        assertArrayEquals(new int[]{0, 9, 1, 6}, stats(4));
    }

    @Test
    public void timeRunningOutCountsWrongAndMovesOn() throws Exception {
        ActivityController<MultiplicationGame8Activity> c = open(MultiplicationGame8Activity.class, 0, 10, R.id.text_viewm7);
        MultiplicationGame8Activity g = c.get();
        // Makes the countdown fire almost at once; it runs outside the looper, so the loop below
        // sleeps real time (up to 200 × 20 ms) and idles the looper until bulletIndex reaches 10.
        g.timerDelay = 1;
        g.timerPeriod = 1;
        idle(700);
        for (int i = 0; i < 200 && g.bulletIndex < 10; i++) {
            Thread.sleep(20);
            idle(0);
        }
        idle(500);
        c.pause();
        // A timeout counts one wrong answer, records false and moves on to question 2.
        assertEquals("1", text(g, R.id.wrong1));
        assertEquals("2", text(g, R.id.qno));
        assertEquals(Arrays.asList(false), g.boolList);
    }

    @Test
    public void answerGridTakesEachTileOnceAndEndsOnResults() {
        Activity g = open(MultiplicationGame9Activity.class, 0, 10, R.id.text_viewm8).get();
        ViewGroup grid = g.findViewById(R.id.grid);
        idle(800);
        for (int q = 0; q < 9; q++) {
            int product = 1;
            // The equation reads "a x b", and its factors are multiplied to find the product tile.
            for (String f : text(g, R.id.equation).split(" x ")) product *= Integer.parseInt(f);
            if (q == 0) tile(grid, product, false).performClick();
            View right = tile(grid, product, true);
            right.performClick();
            // A tile answered right is disabled, so tile() cannot pick it again.
            assertFalse(right.isEnabled());
            idle(1500);
        }
        // Nine tiles with one wrong tap first end with 8 right and 1 wrong, and game index 7 is
        // saved.
        assertEquals("8", text(g, R.id.right));
        Bundle b = ended(g, ResultActivity.class, "MULTIPLICATION_GAME_9");
        assertEquals("8", b.getString("right"));
        assertEquals("1", b.getString("wrong"));
        assertArrayEquals(new int[]{0, 8, 1, 7}, stats(8));
    }

    @Test
    public void memoryMatchHidesPairsAndDealsAgain() {
        MultiplicationGameMemoryMatchActivity g = open(MultiplicationGameMemoryMatchActivity.class, 0, 10, R.id.text_viewm9).get();
        ViewGroup grid = g.findViewById(R.id.grid);
        Map<String, List<View>> byTag = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            // Cards with equal tags match, and each tag group holds an even number of cards, taken
            // in pairs below.
            byTag.computeIfAbsent(card.getTag().toString(), k -> new ArrayList<>()).add(card);
        }
        List<List<View>> groups = new ArrayList<>(byTag.values());
        // A mismatched pair flips back after the delay: both cards stay visible and enabled, and
        // no match is counted.
        if (groups.size() > 1) {
            groups.get(0).get(0).performClick();
            groups.get(1).get(0).performClick();
            idle(2500);
            assertEquals(View.VISIBLE, groups.get(0).get(0).getVisibility());
            assertTrue(groups.get(1).get(0).isEnabled());
            assertEquals(0, g.matchCount);
        }
        for (List<View> group : groups) {
            for (int i = 0; i < group.size(); i += 2) {
                group.get(i).performClick();
                group.get(i + 1).performClick();
                idle(900);
                // A matched pair turns invisible; level 0's 12 cards give 6 matches.
                assertEquals(View.INVISIBLE, group.get(i).getVisibility());
            }
        }
        assertEquals(6, g.matchCount);
        // Once the board is cleared, a new round is dealt after the delay, with roundCount 1 and
        // the cards visible again.
        idle(2000);
        assertEquals(1, g.roundCount);
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
        g.findViewById(R.id.bg_back).performClick();
        assertTrue(g.isFinishing());
        assertEquals(MultiplicationActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private void prefs(int level, int questions) {
        // Written where the menu reads them in onCreate, so they must be saved before the menu is
        // built.
        SharedPreference sp = new SharedPreference("", "");
        sp.saveSettingMultiplication(ctx, level);
        sp.saveQnoMultiplication(ctx, questions);
    }

    private MultiplicationActivity menu(int level, int questions) {
        prefs(level, questions);
        return Robolectric.buildActivity(MultiplicationActivity.class).setup().get();
    }

    /**
     * Taps the view, then asserts that the next started intent targets cls and returns it.
     */
    private Intent started(Activity from, int tile, Class<?> cls) {
        from.findViewById(tile).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Returns the controller rather than the activity, so tests can also pause it.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> cls, int level, int questions, int tile) {
        return Robolectric.buildActivity(cls, started(menu(level, questions), tile, cls)).setup();
    }

    /**
     * The game must have started the target with this KEY_ACTIVITY tag and be finishing; the
     * extras hold the scores.
     */
    private Bundle ended(Activity game, Class<?> target, String key) {
        Intent i = shadowOf(game).getNextStartedActivity();
        assertEquals(target.getName(), i.getComponent().getClassName());
        assertEquals(key, i.getStringExtra("KEY_ACTIVITY"));
        assertTrue(game.isFinishing());
        return i.getExtras();
    }

    /** Today's game_stats row of a multiplication game: difficulty, correct, wrong, game index. */
    private int[] stats(int gameId) {
        // Columns used: 0 game id, 2 difficulty, 3 right, 4 wrong, 5 date as yyyy-MM-dd and 7 game
        // index; column 6 must be 2.
        Cursor c = new DataBaseHelper(ctx).getAll_stats();
        int[] row = null;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        while (c.moveToNext()) {
            if (c.getInt(0) == gameId && c.getInt(6) == 2) {
                // A second matching row fails the test, which is how merging rounds of the same
                // day is checked.
                assertEquals(null, row);
                assertEquals(today, c.getString(5));
                row = new int[]{c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(7)};
            }
        }
        c.close();
        // Null when no row matches, which the local assertArrayEquals prints as "null".
        return row;
    }

    /** Answers every question right, after one wrong tap on the first. */
    private void playFour(Activity g, int[] options, int questions, IntSupplier answer, long pause) {
        for (int q = 0; q < questions; q++) {
            // Read before any tap, since a right tap leads to the next question and changes the
            // views.
            String right = String.valueOf(answer.getAsInt());
            if (q == 0) click(g, option(g, options, right, false));
            click(g, option(g, options, right, true));
            idle(pause);
        }
    }

    private void playTrueFalse(Activity g, long pause) {
        for (int q = 0; q < 10; q++) {
            boolean isTrue = num(g, R.id.ans) == num(g, R.id.n1) * num(g, R.id.n2);
            if (q == 0) click(g, isTrue ? R.id.opt2 : R.id.opt1);
            click(g, isTrue ? R.id.opt1 : R.id.opt2);
            idle(pause);
        }
    }

    /**
     * Returns the first id whose text equals value, or differs from it when equal is false; the
     * trailing 0 is never reached, as fail() throws first.
     */
    private int option(Activity g, int[] ids, String value, boolean equal) {
        for (int id : ids) if (text(g, id).equals(value) == equal) return id;
        fail("no option " + (equal ? "" : "other than ") + value);
        return 0;
    }

    private View tile(ViewGroup grid, int value, boolean equal) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = (TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            // Only enabled tiles count, so tiles already answered are skipped.
            if (t.isEnabled() && t.getText().toString().equals(String.valueOf(value)) == equal) return t;
        }
        fail("no tile for " + value);
        return null;
    }

    private void type(Activity g, int field, int value) {
        click(g, field);
        // Tapping the field selects it, then each digit key is tapped in order: 84 taps key8 and
        // then key4.
        for (char ch : String.valueOf(value).toCharArray()) click(g, KEYS[ch - '0']);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int num(Activity a, int id) {
        return Integer.parseInt(text(a, id));
    }

    private static void idle(long ms) {
        // Advances the looper clock by ms, running every task due by then; idle(0) runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertArrayEquals(int[] expected, int[] actual) {
        // Compares string forms, so a failure prints both arrays and a null row is shown as
        // "null".
        assertEquals(Arrays.toString(expected), Arrays.toString(actual));
    }
}
