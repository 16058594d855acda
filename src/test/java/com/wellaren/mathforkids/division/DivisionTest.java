/*
 * Covers the division menu and every screen it opens, one test per job plus the rules those jobs
 * rest on. open builds a fresh DivisionActivity, taps a tile and builds the game from the intent
 * it started. Answers are worked out from the operands on screen and picked by their text through
 * option, tile or the keypad helper type. reset turns the custom range off with bounds 1..2 before
 * each test. Rounds are checked through the result intent, the PassData answer log and today's
 * game_stats rows, which rows reads for type 3 and profile 0.
 */
package com.wellaren.mathforkids.division;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DivisionTest {

    /**
     * Division difficulty and question count are stored under their own preference names, apart
     * from the names the addition and decimal tests use.
     */
    private final SharedPreference prefs = new SharedPreference("pref_name_save_setting_division", "pref_key_save_setting_division");
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // These are static fields, so each test starts with custom mode off and bounds 1..2.
        // game6MaxReleasedAtTheMinimumKeepsACustomRange relies on those bounds.
        MyConstant.DIV_CUSTOM = false;
        MyConstant.DIV_MIN = 1;
        MyConstant.DIV_MAX = 2;
        MyConstant.NIGHTMODE_SETTING = false;
    }

    // ---- job 1: the menu and its settings

    @Test
    public void menuTilesOpenTheirScreensAndSettingsAreSavedAndRead() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.division).performClick();
        DivisionActivity menu = Robolectric.buildActivity(DivisionActivity.class, assertStarted(home, DivisionActivity.class)).setup().get();
        int[] tiles = {R.id.text_viewd, R.id.text_viewd1, R.id.text_viewd2, R.id.text_viewd3, R.id.text_viewd4,
                R.id.text_viewd5, R.id.text_viewd6, R.id.text_viewd7, R.id.text_viewd8, R.id.text_viewd9, R.id.setting};
        Class<?>[] targets = {DivisionGame5Activity.class, DivisionGame1Activity.class, DivisionGame2Activity.class,
                DivisionGame3Activity.class, DivisionGame4Activity.class, DivisionGame6Activity.class, DivisionGame7Activity.class,
                DivisionGame8Activity.class, DivisionGame9Activity.class, DivisionGameMemoryMatchActivity.class, DivisionGameLevel.class};
        Intent started = null;
        // The eleven tiles map by index to targets: tile i must start targets[i].
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            started = shadowOf(menu).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            // Tapping the first tile right after another tap must start nothing; the idle below
            // then opens the one-second gap.
            menu.findViewById(tiles[0]).performClick(); // a second tap within a second is ignored
            assertNull(shadowOf(menu).getNextStartedActivity());
            idle(1000);
        }

        MyConstant.DIV_CUSTOM = true;
        // The last intent in the loop is the one for DivisionGameLevel, so the level screen is
        // built from it.
        DivisionGameLevel level = Robolectric.buildActivity(DivisionGameLevel.class, started).setup().get();
        assertTrue(((CheckBox) level.findViewById(R.id.checkBoxA)).isChecked());
        // C stores difficulty 2 and twenty stores 20 questions. The taps also uncheck A and clear
        // the custom flag set just before.
        level.findViewById(R.id.checkBoxC).performClick();
        level.findViewById(R.id.twenty).performClick();
        assertFalse(MyConstant.DIV_CUSTOM);
        assertFalse(((CheckBox) level.findViewById(R.id.checkBoxA)).isChecked());
        assertEquals(2, prefs.getSettingValueDivision(ctx));
        assertEquals(20, prefs.getQnoDivision(ctx));
        level.findViewById(R.id.back).performClick();
        assertTrue(level.isFinishing());

        // Seeding 10 shows that a new menu replaces the static count with the saved 20 and copies
        // the difficulty into getSetting.
        MyConstant.divisionGameQns = 10;
        menu = Robolectric.buildActivity(DivisionActivity.class).setup().get();
        assertEquals(20, MyConstant.divisionGameQns);
        assertEquals(2, MyConstant.getSetting);
        menu.findViewById(R.id.bg_back).performClick();
        assertStarted(menu, MainActivity.class);
        assertTrue(menu.isFinishing());
    }

    // ---- job 2: learn the division tables

    @Test
    public void learnScreenShowsTheTableOfTheTappedDivisor() {
        DivisionGame5Activity learn = open(R.id.text_viewd, DivisionGame5Activity.class).get();
        assertEquals("1\u00F71=1", text(learn, R.id.table));
        assertEquals("12\u00F71=12", text(learn, R.id.table11));
        learn.findViewById(R.id.no7).performClick();
        assertEquals("7\u00F77=1", text(learn, R.id.table));
        // table6 is the seventh row (7 × 7 = 49) and table11 the twelfth (7 × 12 = 84).
        assertEquals("49\u00F77=7", text(learn, R.id.table6));
        assertEquals("84\u00F77=12", text(learn, R.id.table11));
        learn.findViewById(R.id.bg_back).performClick();
        assertStarted(learn, DivisionActivity.class);
    }

    // ---- job 3: game 1, pick the quotient

    @Test
    public void game1CountsFirstTapsAndEndsOnResultWithStatsAndAnswers() {
        DivisionGame1Activity game = open(R.id.text_viewd1, DivisionGame1Activity.class).get();
        assertEquals("/10", text(game, R.id.question));
        int[] opts = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
        String firstWrong = null;
        for (int q = 1; q <= 10; q++) {
            assertEquals(String.valueOf(q), text(game, R.id.qno));
            // Integer division gives the exact quotient, because every question's dividend divides
            // evenly, as the difficulty test checks.
            String ans = String.valueOf(num(game, R.id.n1) / num(game, R.id.n2));
            if (q == 1) {
                // The same wrong option is tapped twice. Its text is kept to match the first entry
                // of the choice list.
                View wrong = option(game, opts, ans, false);
                firstWrong = ((TextView) wrong).getText().toString();
                wrong.performClick();
                wrong.performClick();
            }
            option(game, opts, ans, true).performClick();
            idle(500);
        }
        Intent result = assertStarted(game, ResultActivity.class);
        // The doubled tap still counts one wrong: 9 right, 1 wrong.
        assertResult(result, "9", "1", "DIVISION_GAME_1");
        assertTrue(game.isFinishing());
        // Game 0 holds difficulty 0, 9 right, 1 wrong and game index 1.
        assertArrayEquals(new int[]{0, 9, 1, 1}, onlyRow(0));
        PassData pass = PassData.getInstance();
        assertEquals(10, pass.getEqu_list().size());
        assertEquals(firstWrong, pass.getChoice_list().get(0));
        assertEquals(Arrays.asList(false, true, true, true, true, true, true, true, true, true), pass.getBool_list());
        assertEquals("\u00F7", pass.get_Operator());
    }

    @Test
    public void customRangeDialogRestartsTheRoundWithFactorsFromMinToMaxLessOne() {
        DivisionGame1Activity game = open(R.id.text_viewd1, DivisionGame1Activity.class).get();
        option(game, new int[]{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4},
                String.valueOf(num(game, R.id.n1) / num(game, R.id.n2)), true).performClick();
        idle(500);
        game.findViewById(R.id.bg_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With min progress 5 and max progress 9, both the divisor and the quotient must lie in
        // 5..8, so the max itself is never drawn.
        dialog.findViewById(R.id.ch_custom).performClick();
        ((SeekBar) dialog.findViewById(R.id.seek_max)).setProgress(9);
        ((SeekBar) dialog.findViewById(R.id.seek_min)).setProgress(5);
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(MyConstant.DIV_CUSTOM);
        assertFalse(dialog.isShowing());
        assertEquals("1", text(game, R.id.qno));
        assertEquals("0", text(game, R.id.right1));
        for (int q = 0; q < 12; q++) {
            int dividend = num(game, R.id.n1), divisor = num(game, R.id.n2);
            assertInRange(divisor, 5, 8);
            assertInRange(dividend / divisor, 5, 8);
            assertEquals(0, dividend % divisor);
            // Division1 draws the next question straight, twelve draws in all.
            game.Division1();
        }
    }

    // ---- job 4: game 2, the missing number

    @Test
    public void game2AsksForTheHiddenDividendOrDivisorAndEndsOnResult() {
        DivisionGame2Activity game = open(R.id.text_viewd2, DivisionGame2Activity.class).get();
        int[] opts = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
        assertEquals("?", text(game, R.id.n2)); // the first question hides the divisor
        for (int q = 1; q <= 10; q++) {
            int quotient = num(game, R.id.ans);
            // When n2 shows "?", the divisor is n1 / quotient; otherwise the dividend is n2 ×
            // quotient. For example, an n2 of 4 and a quotient of 3 give 12.
            String ans = "?".equals(text(game, R.id.n2))
                    ? String.valueOf(num(game, R.id.n1) / quotient) : String.valueOf(num(game, R.id.n2) * quotient);
            // The wrong tap on question 2 puts false at index 1 of the bool list.
            if (q == 2) option(game, opts, ans, false).performClick();
            option(game, opts, ans, true).performClick();
            idle(500);
        }
        assertResult(assertStarted(game, ResultActivity.class), "9", "1", "DIVISION_GAME_2");
        // Game 1 row with game index 2.
        assertArrayEquals(new int[]{0, 9, 1, 2}, onlyRow(1));
        PassData pass = PassData.getInstance();
        assertTrue(pass.get_Ad_Game2());
        assertEquals(10, pass.getBool_Var1st().size());
        // The first entry is false, in line with question 1 hiding the divisor.
        assertFalse(pass.getBool_Var1st().get(0));
        assertFalse(pass.getBool_list().get(1));
    }

    @Test
    public void game2HiddenDividendOptionsInCustomModeLieJustAboveIt() {
        DivisionGame2Activity game = open(R.id.text_viewd2, DivisionGame2Activity.class).get();
        // The custom flag and bounds are set after the game opens, so they take effect from the
        // next Division2 draw.
        MyConstant.DIV_CUSTOM = true;
        MyConstant.DIV_MIN = 3;
        MyConstant.DIV_MAX = 9;
        for (int q = 0; q < 10; q++) {
            game.Division2();
            // The dividend is rebuilt from the divisor in n2 and the quotient in ans, as n1 holds
            // the hidden value. Every option must lie in dividend..dividend+10.
            int dividend = num(game, R.id.n2) * num(game, R.id.ans);
            for (int id : new int[]{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}) {
                assertInRange(num(game, id), dividend, dividend + 10);
            }
        }
    }

    // ---- job 5: game 3, two players

    @Test
    public void game3ScoresEachPlayersFirstTapAndEndsAfterTenOnTwoPlayerResult() {
        DivisionGame3Activity game = open(R.id.text_viewd3, DivisionGame3Activity.class).get();
        int[] p1 = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
        int[] p2 = {R.id.opt11, R.id.opt21, R.id.opt31, R.id.opt41};
        for (int q = 1; q <= 10; q++) {
            String ans = String.valueOf(num(game, R.id.n1) / num(game, R.id.n2));
            // The bottom player's half mirrors the top's question, which is checked through n11.
            assertEquals(text(game, R.id.n1), text(game, R.id.n11));
            if (q == 1) {
                View wrong = option(game, p1, ans, false);
                wrong.performClick();
                wrong.performClick();
                // Two wrong taps leave the top score at −1, not −2.
                assertEquals("-1", text(game, R.id.right1));
                // The bottom player takes round 1; rounds 2 to 10 go to the top player, giving −1
                // + 9 = 8 against 1.
                option(game, p2, ans, true).performClick();
            } else {
                option(game, p1, ans, true).performClick();
            }
            // A full second lets the next round come up before its options are read.
            idle(1000);
        }
        assertEquals("8", text(game, R.id.right1));
        assertEquals("1", text(game, R.id.right11));
        Intent result = assertStarted(game, Result_2PlayerActivity.class);
        assertEquals("8", result.getStringExtra("right"));
        assertEquals("1", result.getStringExtra("right1"));
        assertEquals("DIVISION_GAME_3", result.getStringExtra("KEY_ACTIVITY"));
    }

    // ---- job 6: game 4, three problems on a keypad

    @Test
    public void game4ChecksThreeTypedQuotientsOncePerRoundAndSavesStatsOnBack() {
        DivisionGame4Activity game = open(R.id.text_viewd4, DivisionGame4Activity.class).get();
        // Each row lists the dividend, divisor and answer field of one of the three problems.
        int[][] rows = {{R.id.n11, R.id.n21, R.id.ans1}, {R.id.n12, R.id.n22, R.id.ans2}, {R.id.n1, R.id.n2, R.id.ans3}};
        for (int round = 0; round < 2; round++) {
            for (int r = 0; r < 3; r++) {
                // verify stays hidden while the answers are typed.
                assertEquals(View.GONE, game.findViewById(R.id.verify).getVisibility());
                int ans = num(game, rows[r][0]) / num(game, rows[r][1]);
                // Tapping an answer field selects it for the keypad.
                game.findViewById(rows[r][2]).performClick();
                // A right answer is typed with an extra 7 that bg_clear takes off: quotient 6 is
                // typed as 67 and cleared back to 6. In round 0 the second problem gets quotient +
                // 1 and no clear, so it stays wrong.
                type(game, round == 0 && r == 1 ? ans + 1 : ans * 10 + 7);
                if (round > 0 || r != 1) game.findViewById(R.id.bg_clear).performClick(); // drops the 7
            }
            game.findViewById(R.id.verify).performClick();
            // The second verify must not count the round again.
            game.findViewById(R.id.verify).performClick();
            assertEquals(View.VISIBLE, game.findViewById(R.id.next).getVisibility());
            game.findViewById(R.id.next).performClick();
        }
        game.findViewById(R.id.bg_back).performClick();
        assertStarted(game, DivisionActivity.class);
        // Two rounds of three give 5 right and 1 wrong, saved as game 2 with game index 3 when the
        // screen is left.
        assertArrayEquals(new int[]{0, 5, 1, 3}, onlyRow(2));
    }

    @Test
    public void game4SavesTheRoundOnceWhenLeftTwice() {
        DivisionGame4Activity game = open(R.id.text_viewd4, DivisionGame4Activity.class).get();
        int[][] rows = {{R.id.n11, R.id.n21, R.id.ans1}, {R.id.n12, R.id.n22, R.id.ans2}, {R.id.n1, R.id.n2, R.id.ans3}};
        for (int r = 0; r < 3; r++) {
            game.findViewById(rows[r][2]).performClick();
            // Only the third problem gets quotient + 1, so the round holds 2 right and 1 wrong.
            type(game, num(game, rows[r][0]) / num(game, rows[r][1]) + (r == 2 ? 1 : 0));
        }
        game.findViewById(R.id.verify).performClick();
        game.findViewById(R.id.bg_back).performClick();
        game.findViewById(R.id.bg_back).performClick(); // the screen is still open under the menu
        // The row holds the round once, 2 and 1, not doubled.
        assertArrayEquals(new int[]{0, 2, 1, 3}, onlyRow(2));
    }

    // ---- job 7: game 6, true or false; the question count and difficulty come from the settings

    @Test
    public void game6JudgesTheShownQuotientForTheSavedCountAndEndsOnResult() {
        // Twenty questions at difficulty 2 are saved before the menu opens, so the menu passes
        // them on.
        prefs.saveQnoDivision(ctx, 20);
        prefs.saveSettingDivision(ctx, 2);
        DivisionGame6Activity game = open(R.id.text_viewd5, DivisionGame6Activity.class).get();
        assertEquals("/20", text(game, R.id.question));
        for (int q = 1; q <= 20; q++) {
            int divisor = num(game, R.id.n2);
            // Difficulty 2 draws divisors from 11..30.
            assertInRange(divisor, 11, 30);
            boolean right = num(game, R.id.n1) / divisor == num(game, R.id.ans);
            // A wrong tap on question 3 is the only miss.
            if (q == 3) game.findViewById(right ? R.id.opt2 : R.id.opt1).performClick();
            game.findViewById(right ? R.id.opt1 : R.id.opt2).performClick();
            idle(500);
        }
        assertResult(assertStarted(game, ResultActivity.class), "19", "1", "DIVISION_GAME_6");
        // Game 3 row at difficulty 2: 19 right, 1 wrong, game index 4.
        assertArrayEquals(new int[]{2, 19, 1, 4}, onlyRow(3));
        // This game sets the same PassData flag as the addition true-or-false game.
        assertTrue(PassData.getInstance().get_Ad_Game5());
        assertEquals(20, PassData.getInstance().getBool_list().size());
    }

    @Test
    public void game6MaxReleasedAtTheMinimumKeepsACustomRange() {
        DivisionGame6Activity game = open(R.id.text_viewd5, DivisionGame6Activity.class).get();
        game.findViewById(R.id.bg_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ch_custom).performClick();
        SeekBar max = dialog.findViewById(R.id.seek_max);
        ((SeekBar) dialog.findViewById(R.id.seek_min)).setProgress(5);
        // The max is moved below the min of 5 and released through the listener, since setProgress
        // alone does not call onStopTrackingTouch.
        max.setProgress(3);
        shadowOf(max).getOnSeekBarChangeListener().onStopTrackingTouch(max);
        dialog.findViewById(R.id.ok).performClick();
        // After OK the divisor lies in 1..2, the bounds reset() left in DIV_MIN and DIV_MAX.
        assertInRange(num(game, R.id.n2), 1, 2);
    }

    // ---- job 8: game 7, the table drill with its level dialog

    @Test
    public void game7DrillsTheChosenLevelAndSavesStatsOnBack() {
        DivisionGame7Activity game = open(R.id.text_viewd6, DivisionGame7Activity.class).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Picking three closes the dialog and drills the table of 3; the last row shows 36 and 3.
        dialog.findViewById(R.id.three).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("3", text(game, R.id.level));
        assertEquals("36", text(game, R.id.no121));
        assertEquals("3", text(game, R.id.no122));
        int[] dividends = {R.id.no11, R.id.no21, R.id.no31, R.id.no41, R.id.no51, R.id.no61,
                R.id.no71, R.id.no81, R.id.no91, R.id.no101, R.id.no111, R.id.no121};
        // The first answer field is selected; bg_shift then moves on after each entry.
        game.findViewById(R.id.ans1).performClick();
        for (int r = 0; r < 12; r++) {
            // verify stays invisible until the twelfth answer is in.
            assertEquals(View.INVISIBLE, game.findViewById(R.id.verify).getVisibility());
            int ans = num(game, dividends[r]) / 3;
            // Only the last row gets quotient + 1, that is 12 + 1 = 13.
            type(game, r == 11 ? ans + 1 : ans);
            game.findViewById(R.id.bg_shift).performClick();
        }
        game.findViewById(R.id.verify).performClick();
        // The wrong answer is marked in red.
        assertEquals(game.getResources().getColor(R.color.red), ((TextView) game.findViewById(R.id.ans12)).getCurrentTextColor());
        game.findViewById(R.id.ans12).performClick();
        // Two clears remove both digits of 13 before 12 is typed.
        game.findViewById(R.id.bg_clear).performClick();
        game.findViewById(R.id.bg_clear).performClick();
        type(game, 12);
        game.findViewById(R.id.verify).performClick();
        // The half second lets the finished drill open its next dialog.
        idle(500);
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(next != dialog && next.isShowing());
        // Shuffling reorders the rows; once sorted, the dividends are still 3 to 36 in steps of 3.
        next.findViewById(R.id.ch_shuffle).performClick();
        List<Integer> shown = new ArrayList<>();
        for (int id : dividends) shown.add(num(game, id));
        shown.sort(null);
        assertEquals(Arrays.asList(3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36), shown);
        next.findViewById(R.id.close).performClick();
        game.findViewById(R.id.bg_back).performClick();
        assertStarted(game, DivisionActivity.class);
        assertTrue(game.isFinishing());
        // Game 7 row with game index 5 holds the first check's 11 right and 1 wrong. The corrected
        // answer is not counted again.
        assertArrayEquals(new int[]{0, 11, 1, 5}, onlyRow(7));
    }

    // ---- job 9: game 8, timed true or false

    @Test
    public void game8JudgesBeforeTheTimerAndEndsOnResult() {
        ActivityController<DivisionGame8Activity> c = open(R.id.text_viewd7, DivisionGame8Activity.class);
        DivisionGame8Activity game = c.get();
        idle(700); // the first countdown starts
        // The settings dialog is opened and closed mid-round, and play then goes on as usual.
        game.findViewById(R.id.bg_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        for (int q = 1; q <= 10; q++) {
            boolean right = num(game, R.id.n1) / num(game, R.id.n2) == num(game, R.id.ans);
            if (q == 1) game.findViewById(right ? R.id.opt2 : R.id.opt1).performClick();
            game.findViewById(right ? R.id.opt1 : R.id.opt2).performClick();
            idle(400);
        }
        // pause runs onPause before the result and stats are read.
        c.pause();
        assertResult(assertStarted(game, ResultActivity.class), "9", "1", "DIVISION_GAME_8");
        // Game 4 row with game index 6.
        assertArrayEquals(new int[]{0, 9, 1, 6}, onlyRow(4));
        assertEquals(10, PassData.getInstance().getChoice_list().size());
    }

    @Test
    public void game8CountsAQuestionLeftUnansweredAsWrong() {
        // A single question that is left unanswered.
        MyConstant.divisionGameQns = 1;
        ActivityController<DivisionGame8Activity> c = Robolectric.buildActivity(DivisionGame8Activity.class).setup();
        // The countdown needs real time, so each pass sleeps 50 ms and idles 50 ms until a screen
        // is started, for at most 30 s.
        long end = System.currentTimeMillis() + 30000;
        Intent result = null;
        while (result == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(50);
            result = shadowOf(c.get()).getNextStartedActivity();
        }
        c.pause();
        // The timeout alone gives 0 right and 1 wrong.
        assertResult(result, "0", "1", "DIVISION_GAME_8");
    }

    // ---- job 10: game 9, the answer grid

    @Test
    public void game9AnswersEachEquationOnTheGridAndEndsOnResult() {
        DivisionGame9Activity game = open(R.id.text_viewd8, DivisionGame9Activity.class).get();
        GridLayout grid = game.findViewById(R.id.grid);
        // Difficulty 0 gives a 3 × 3 grid.
        assertEquals(9, grid.getChildCount());
        for (int q = 1; q <= 9; q++) {
            // Each question is read after 800 ms, so the equation has been set.
            idle(800);
            // The equation reads dividend, the ÷ sign and divisor, with a space on each side of
            // the sign.
            String[] eq = text(game, R.id.equation).split(" \u00F7 ");
            int ans = Integer.parseInt(eq[0]) / Integer.parseInt(eq[1]);
            // tile skips disabled tiles. A wrong tile is tapped once on question 1, before the
            // right one.
            if (q == 1) tile(grid, ans, false).performClick();
            tile(grid, ans, true).performClick();
            idle(800);
        }
        // Nine questions with one miss give 8 right and 1 wrong.
        assertEquals("8", text(game, R.id.right));
        assertResult(assertStarted(game, ResultActivity.class), "8", "1", "DIVISION_GAME_9");
        assertArrayEquals(new int[]{0, 8, 1, 7}, onlyRow(8));
    }

    // ---- job 11: memory match

    @Test
    public void memoryMatchRemovesMatchedPairsAndDealsANewRoundWhenCleared() {
        DivisionGameMemoryMatchActivity game = open(R.id.text_viewd9, DivisionGameMemoryMatchActivity.class).get();
        GridLayout grid = game.findViewById(R.id.grid);
        // Twelve cards; cards sharing a tag form a pair.
        assertEquals(12, grid.getChildCount());
        Map<String, List<View>> byTag = new HashMap<>();
        for (int i = 0; i < 12; i++) {
            View card = grid.getChildAt(i);
            byTag.computeIfAbsent(card.getTag().toString(), k -> new ArrayList<>()).add(card);
        }
        List<List<View>> groups = new ArrayList<>(byTag.values());
        // With at least two tags, one card from each is flipped. After 3 s the first card must be
        // visible and enabled again.
        if (groups.size() > 1) { // a pair that does not match turns back over
            View a = groups.get(0).get(0), b = groups.get(1).get(0);
            a.performClick();
            b.performClick();
            idle(3000);
            assertEquals(View.VISIBLE, a.getVisibility());
            assertTrue(a.isEnabled());
        }
        for (List<View> g : groups) {
            // Each tag group is taken two cards at a time, so every group must hold an even number
            // of cards.
            for (int i = 0; i < g.size(); i += 2) {
                g.get(i).performClick();
                g.get(i + 1).performClick();
                idle(1000);
                // A matched card is hidden after a second.
                assertEquals(View.INVISIBLE, g.get(i).getVisibility());
            }
        }
        // With all pairs gone, the 2 s wait lets a new round be dealt with all twelve cards
        // showing.
        idle(2000);
        for (int i = 0; i < 12; i++) assertEquals(View.VISIBLE, grid.getChildAt(i).getVisibility());
        game.findViewById(R.id.bg_back).performClick();
        assertStarted(game, DivisionActivity.class);
    }

    // ---- rules the jobs rest on

    @Test
    public void difficultyPicksTheFactorRangeAndTheGridSize() {
        // The allowed range for both the divisor and the quotient at each difficulty.
        int[][] ranges = {{1, 10}, {7, 19}, {11, 30}};
        for (int s = 0; s < 3; s++) {
            prefs.saveSettingDivision(ctx, s);
            DivisionGame1Activity game = Robolectric.buildActivity(DivisionGame1Activity.class).setup().get();
            for (int q = 0; q < 30; q++) {
                int dividend = num(game, R.id.n1), divisor = num(game, R.id.n2);
                assertInRange(divisor, ranges[s][0], ranges[s][1]);
                assertInRange(dividend / divisor, ranges[s][0], ranges[s][1]);
                assertEquals(0, dividend % divisor);
                // The correct quotient must be among the four options on every draw.
                assertNotNull(option(game, new int[]{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4},
                        String.valueOf(dividend / divisor), true));
                game.Division1();
            }
            DivisionGame9Activity grid = Robolectric.buildActivity(DivisionGame9Activity.class).setup().get();
            // Game 9's grid has (s + 3)² tiles: 9, 16 and 25 for difficulties 0 to 2.
            assertEquals((s + 3) * (s + 3), ((GridLayout) grid.findViewById(R.id.grid)).getChildCount());
        }
    }

    @Test
    public void roundsOfOneDayAddUpInOneStatsRowPerDifficulty() {
        MyConstant.divisionGameQns = 10;
        // A clean round and a round with a wrong tap on every question add up in one row: 10 right
        // and 10 wrong.
        playGame6(true);
        playGame6(false);
        assertArrayEquals(new int[]{0, 10, 10, 4}, onlyRow(3));
        // A round at difficulty 1 opens a second row for the same day, so rows are kept per
        // difficulty.
        prefs.saveSettingDivision(ctx, 1);
        playGame6(true);
        assertEquals(2, rows(3).size());
    }

    // ---- helpers

    private void playGame6(boolean right) {
        DivisionGame6Activity game = Robolectric.buildActivity(DivisionGame6Activity.class).setup().get();
        for (int q = 0; q < 10; q++) {
            boolean shownRight = num(game, R.id.n1) / num(game, R.id.n2) == num(game, R.id.ans);
            // In a wrong round each question gets a wrong tap before the right one.
            if (!right) game.findViewById(shownRight ? R.id.opt2 : R.id.opt1).performClick();
            game.findViewById(shownRight ? R.id.opt1 : R.id.opt2).performClick();
            idle(500);
        }
    }

    private <T extends Activity> ActivityController<T> open(int tile, Class<T> cls) {
        DivisionActivity menu = Robolectric.buildActivity(DivisionActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        // The game is built from the intent the tile started, once it is checked to name cls.
        return Robolectric.buildActivity(cls, assertStarted(menu, cls)).setup();
    }

    private static Intent assertStarted(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent from the queue. If nothing was started, the
        // call fails at getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertResult(Intent result, String right, String wrong, String key) {
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(right, result.getStringExtra("right"));
        assertEquals(wrong, result.getStringExtra("wrong"));
        assertEquals(key, result.getStringExtra("KEY_ACTIVITY"));
    }

    private static void assertInRange(int v, int min, int max) {
        assertTrue(v + " not in " + min + ".." + max, v >= min && v <= max);
    }

    private static void assertArrayEquals(int[] expected, int[] actual) {
        // Comparing the printed forms lets a null row fail with a readable message.
        assertEquals(Arrays.toString(expected), Arrays.toString(actual));
    }

    /** The option (or tile) showing the answer, or one showing something else. */
    private static View option(Activity a, int[] ids, String ans, boolean right) {
        for (int id : ids) {
            // Returns the first id whose text equals ans when right is true, or differs from it
            // when right is false, and null if none does.
            if (text(a, id).equals(ans) == right) return a.findViewById(id);
        }
        return null;
    }

    private static View tile(GridLayout grid, int ans, boolean right) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is a ViewGroup whose first child is the number TextView.
            TextView t = (TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            if (t.isEnabled() && (Integer.parseInt(t.getText().toString()) == ans) == right) return t;
        }
        return null;
    }

    private static void type(Activity a, int number) {
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
        // Each digit picks its key, so 47 taps key4 and then key7.
        for (char d : String.valueOf(number).toCharArray()) a.findViewById(keys[d - '0']).performClick();
    }

    private static String text(Activity a, int id) {
        // The text is trimmed, so a padded label still parses as a number.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static int num(Activity a, int id) {
        return Integer.parseInt(text(a, id));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Today's game_stats rows of a division game: difficulty, correct, wrong, game index. */
    private List<int[]> rows(int gameId) {
        List<int[]> rows = new ArrayList<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        try (Cursor c = new DataBaseHelper(ctx).getAll_stats()) {
            while (c.moveToNext()) {
                // Only rows for gameId at type 3, profile 0 and today's date are read.
                if (c.getInt(0) == gameId && c.getInt(6) == 3 && today.equals(c.getString(5)) && c.getInt(1) == 0) {
                    rows.add(new int[]{c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(7)});
                }
            }
        }
        return rows;
    }

    private int[] onlyRow(int gameId) {
        List<int[]> rows = rows(gameId);
        // Exactly one such row must exist.
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
