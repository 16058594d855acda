/*
 * Robolectric tests for the subtraction menu, the level settings screen, the one-player quiz games
 * that end on ResultActivity, the number ranges of each level and the custom range dialog. Tests
 * set the stored level through open or prefs and play by reading the shown numbers, computing the
 * answer and tapping the matching option. They call idle so delayed steps can run. Results are
 * checked through the started intent's extras, the PassData singleton and the single stats row.
 * The tap helper is also used by the board tests.
 */
package com.wellaren.mathforkids.subtraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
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

/** Subtraction menu, settings and the quiz games that end on ResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class SubtractionQuizTest extends SubtractionTestBase {
    /**
     * The four answer buttons of the one-player quiz screens.
     */
    static final int[] OPTIONS = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};

    /** Taps the first option showing (or not showing) the value. */
    static void tap(Activity a, int[] ids, String value, boolean right) {
        for (int id : ids) {
            // With right true this matches the option showing value; with false it matches the
            // first option not showing it. Only the first match is clicked, and finding none fails
            // the test.
            if (text(a, id).equals(value) == right) {
                click(a, id);
                return;
            }
        }
        throw new AssertionError("no option for " + value);
    }

    @Test
    public void homeTileOpensTheMenuWhichOpensEveryGameAndSettingsAreSavedAndUsed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.subtraction);
        // The menu is kept as a controller so it can later be paused and resumed.
        ActivityController<? extends Activity> menuScreen = start(next(home, SubtractionActivity.class));
        Activity menu = menuScreen.get();
        // Ten questions is the count before any setting is chosen.
        assertEquals(10, MyConstant.subtractionGameQns);
        int[] tiles = {R.id.text_views, R.id.text_views1, R.id.text_views2, R.id.text_views3, R.id.text_views4,
                R.id.text_views5, R.id.text_views6, R.id.text_views7, R.id.text_views8, R.id.text_views9};
        Class<?>[] games = {SubtractionGame1Activity.class, SubtractionGame2Activity.class, SubtractionGame3Activity.class,
                SubtractionGame4Activity.class, SubtractionGame5Activity.class, SubtractionGame6Activity.class,
                SubtractionGame7Activity.class, SubtractionGame8Activity.class, SubtractionGame9Activity.class,
                SubstractionGameMemoryMatchActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(menu, tiles[i]);
            next(menu, games[i]);
            click(menu, tiles[i]);
            // A second tap before the looper advances starts nothing; idle(1000) then passes that
            // window before the next tile is tried.
            assertEquals(null, shadowOf(menu).getNextStartedActivity());
            idle(1000);
        }

        // Set beforehand so the assertion below shows that picking a level turns custom mode off.
        MyConstant.SUB_CUSTOM = true;
        click(menu, R.id.setting);
        SubtractionGameLevel level = (SubtractionGameLevel) start(next(menu, SubtractionGameLevel.class)).get();
        click(level, R.id.checkBoxC);
        // checkBoxC stores setting 2 and unchecks checkBoxA; thirty stores 30 questions.
        click(level, R.id.thirty);
        assertFalse(MyConstant.SUB_CUSTOM);
        assertTrue(((CheckBox) level.findViewById(R.id.checkBoxC)).isChecked());
        assertFalse(((CheckBox) level.findViewById(R.id.checkBoxA)).isChecked());
        assertEquals(2, prefs.getSettingValueSubtraction(level));
        assertEquals(30, prefs.getQnoSubtraction(level));
        click(level, R.id.back);
        assertTrue(level.isFinishing());

        idle(1000);
        // Resuming the menu rereads the settings, giving 30 questions and the level 2 icon.
        menuScreen.pause().resume();
        assertEquals(30, MyConstant.subtractionGameQns);
        assertEquals(R.drawable.setting3, shadowOf(((ImageView) menu.findViewById(R.id.setimg)).getDrawable()).getCreatedFromResId());
        click(menu, R.id.text_views);
        Activity game1 = start(next(menu, SubtractionGame1Activity.class)).get();
        assertEquals("/30", text(game1, R.id.question));
        // Level 2 draws from 50 to 999, so n1 is at least 50.
        assertTrue(num(game1, R.id.n1) >= 50);

        idle(1000);
        click(menu, R.id.bg_back);
        Intent back = next(menu, MainActivity.class);
        // The menu's back button returns home with FLAG_ACTIVITY_CLEAR_TOP, and the system back
        // key also goes home.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        menu.onBackPressed();
        next(menu, MainActivity.class);
    }

    @Test
    public void game1PicksTheDifferenceUntilTheRoundEnds() {
        SubtractionGame1Activity g = open(0, R.id.text_views);
        for (int q = 1; q <= 10; q++) {
            assertEquals(String.valueOf(q), text(g, R.id.qno));
            String answer = String.valueOf(num(g, R.id.n1) - num(g, R.id.n2));
            // Question 1 is answered wrong and then right; afterwards the counters read 0 right
            // and 1 wrong, so a corrected question counts only as wrong.
            if (q == 1) tap(g, OPTIONS, answer, false);
            if (q == 2) assertEquals("0 1", text(g, R.id.right1) + " " + text(g, R.id.wrong1));
            tap(g, OPTIONS, answer, true);
            if (q == 10) click(g, R.id.bg_back); // a tap while the last answer shows ends the round once
            idle(500);
        }
        assertResult(next(g, ResultActivity.class), "SUBTRACTION_GAME_1", 9, 1);
        assertTrue(g.isFinishing());
        // Row: game 0, level 0, nine right, one wrong, last value 1.
        assertStats(0, 0, 9, 1, 1);
        PassData pass = PassData.getInstance();
        assertEquals(10, pass.getAns_list().size());
        // Per-question results start with false for question 1 and true for question 2.
        assertEquals(Arrays.asList(false, true), pass.getBool_list().subList(0, 2));
        assertEquals("-", pass.get_Operator());
    }

    @Test
    public void game2FindsTheMissingNumber() {
        SubtractionGame2Activity g = open(1, R.id.text_views1);
        for (int q = 1; q <= 10; q++) {
            int diff = num(g, R.id.ans);
            // One side shows ?. When n2 is hidden it is n1 minus the difference, otherwise n1 is
            // hidden and equals n2 plus it; with n2 4 and difference 3, the hidden n1 is 7.
            String answer = text(g, R.id.n2).equals("?") ? String.valueOf(num(g, R.id.n1) - diff)
                    : String.valueOf(num(g, R.id.n2) + diff);
            // Only question 3 is answered wrong first, which the bool list records at index 2.
            if (q == 3) tap(g, OPTIONS, answer, false);
            tap(g, OPTIONS, answer, true);
            // A settings tap during the last answer still ends on ResultActivity.
            if (q == 10) click(g, R.id.bg_setting);
            idle(500);
        }
        assertResult(next(g, ResultActivity.class), "SUBTRACTION_GAME_2", 9, 1);
        assertStats(1, 1, 9, 1, 2);
        PassData pass = PassData.getInstance();
        assertTrue(pass.get_Ad_Game2());
        assertEquals(10, pass.getBool_Var1st().size());
        assertEquals(false, pass.getBool_list().get(2));
    }

    /** Plays a true/false round: the shown answer is right when it equals n1 - n2. */
    static void playTrueFalse(Activity g, int wrongAt) {
        for (int q = 1; q <= 10; q++) {
            assertEquals(String.valueOf(q), text(g, R.id.qno));
            // opt1 answers true and opt2 false; the statement is true when n1 - n2 equals the
            // shown answer.
            boolean isTrue = num(g, R.id.n1) - num(g, R.id.n2) == num(g, R.id.ans);
            if (q == wrongAt) {
                click(g, isTrue ? R.id.opt2 : R.id.opt1);
                // A count of 1 only holds when no earlier question was wrong.
                assertEquals("1", text(g, R.id.wrong1));
            }
            click(g, isTrue ? R.id.opt1 : R.id.opt2);
            idle(500);
        }
    }

    @Test
    public void game5TrueOrFalseAndBackGoesToTheSubtractionMenu() {
        SubtractionGame5Activity g = open(0, R.id.text_views4);
        // Back before playing starts the subtraction menu, yet the test keeps playing the same
        // activity.
        g.onBackPressed();
        next(g, SubtractionActivity.class);
        playTrueFalse(g, 4);
        assertResult(next(g, ResultActivity.class), "SUBTRACTION_GAME_5", 9, 1);
        assertStats(3, 0, 9, 1, 4);
        assertTrue(PassData.getInstance().get_Ad_Game5());
        assertEquals(10, PassData.getInstance().getChoice_list().size());
    }

    @Test
    public void game6TimedTrueOrFalse() {
        SubtractionGame6Activity g = open(2, R.id.text_views5);
        playTrueFalse(g, 1);
        assertResult(next(g, ResultActivity.class), "SUBTRACTION_GAME_6", 9, 1);
        // The stats row is checked after the game has been paused, stopped and destroyed.
        game.pause().stop().destroy();
        assertStats(4, 2, 9, 1, 5);
        assertTrue(PassData.getInstance().get_Ad_Game5());
    }

    @Test
    public void game9AnswersEveryEquationOnTheGrid() {
        SubtractionGame9Activity g = open(1, R.id.text_views8);
        android.widget.GridLayout grid = g.findViewById(R.id.grid);
        // Sixteen grid cells, each a container whose first child is the answer tile.
        assertEquals(16, grid.getChildCount());
        idle(700);
        for (int q = 1; q <= 16; q++) {
            // Parentheses are dropped and the terms subtracted left to right, so (12 - 3) - 4
            // gives 12, 3, 4 and an answer of 5.
            String[] parts = text(g, R.id.equation).replaceAll("[()]", "").split(" - ");
            int answer = Integer.parseInt(parts[0]);
            for (int i = 1; i < parts.length; i++) answer -= Integer.parseInt(parts[i]);
            TextView right = null, wrong = null;
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView tile = (TextView) ((android.view.ViewGroup) grid.getChildAt(i)).getChildAt(0);
                // Disabled tiles were answered already and are skipped.
                if (!tile.isEnabled()) continue;
                // right is the enabled tile showing the answer and wrong is the last other enabled
                // tile; on question 1 at least one wrong tile must remain.
                if (tile.getText().toString().equals(String.valueOf(answer))) right = tile;
                else wrong = tile;
            }
            if (q == 1) wrong.performClick();
            right.performClick();
            idle(1500);
        }
        // Sixteen equations with one wrong first tap give 15 right and 1 wrong.
        assertResult(next(g, ResultActivity.class), "SUBTRACTION_GAME_9", 15, 1);
        assertStats(8, 1, 15, 1, 7);
    }

    static void assertInRange(int larger, int smaller, int lo, int hi) {
        // The larger number must come first, the smaller must be at least lo and the larger at
        // most hi; the message shows the failing pair.
        assertTrue(larger + " - " + smaller, larger >= smaller && smaller >= lo && larger <= hi);
    }

    @Test
    public void eachLevelDrawsItsRangeWithTheLargerNumberFirst() {
        // Expected bounds for stored levels 0, 1 and 2.
        int[][] ranges = {{1, 10}, {1, 30}, {50, 999}};
        for (int level = 0; level < 3; level++) {
            // Each level is stored before the five games are built, so they start with it.
            prefs.saveSettingSubtraction(RuntimeEnvironment.getApplication(), level);
            int lo = ranges[level][0], hi = ranges[level][1];
            SubtractionGame1Activity g1 = Robolectric.buildActivity(SubtractionGame1Activity.class).setup().get();
            SubtractionGame2Activity g2 = Robolectric.buildActivity(SubtractionGame2Activity.class).setup().get();
            SubtractionGame3Activity g3 = Robolectric.buildActivity(SubtractionGame3Activity.class).setup().get();
            SubtractionGame4Activity g4 = Robolectric.buildActivity(SubtractionGame4Activity.class).setup().get();
            SubtractionGame5Activity g5 = Robolectric.buildActivity(SubtractionGame5Activity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                // Each call draws a new question, twenty times per game per level.
                g1.Subtraction1();
                assertInRange(num(g1, R.id.n1), num(g1, R.id.n2), lo, hi);
                g2.Subtraction1();
                // Game 2's second number is derived as n1 minus the shown difference.
                assertInRange(num(g2, R.id.n1), num(g2, R.id.n1) - num(g2, R.id.ans), lo, hi);
                g3.Subtraction1();
                assertInRange(num(g3, R.id.n11), num(g3, R.id.n21), lo, hi);
                g4.Exam();
                assertInRange(num(g4, R.id.n12), num(g4, R.id.n22), lo, hi);
                g5.Subtraction4();
                int diff = num(g5, R.id.n1) - num(g5, R.id.n2), shown = num(g5, R.id.ans);
                assertInRange(num(g5, R.id.n1), num(g5, R.id.n2), lo, hi);
                // Game 5 shows either the true difference or a false one 2 to 6 above it.
                assertTrue(shown == diff || (shown >= diff + 2 && shown <= diff + 6));
            }
        }
    }

    @Test
    public void customRangeDialogRestartsTheRoundWithinTheRange() {
        SubtractionGame1Activity g = open(2, R.id.text_views);
        String answer = String.valueOf(num(g, R.id.n1) - num(g, R.id.n2));
        tap(g, OPTIONS, answer, true);
        idle(500);
        // One right answer moves to question 2, so the restart below is visible.
        assertEquals("2", text(g, R.id.qno));

        click(g, R.id.bg_setting);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ch_custom).performClick();
        ((SeekBar) d.findViewById(R.id.seek_min)).setProgress(3);
        ((SeekBar) d.findViewById(R.id.seek_max)).setProgress(5);
        // Each seek step is 10, so progress 3 and 5 read 30 and 50.
        assertEquals("30 50", ((TextView) d.findViewById(R.id.val_min)).getText() + " " + ((TextView) d.findViewById(R.id.val_max)).getText());
        d.findViewById(R.id.ok).performClick();
        assertFalse(d.isShowing());
        assertTrue(MyConstant.SUB_CUSTOM);
        // OK restarts the round at question 1 with a right count of 0, and the setting icon marks
        // custom mode.
        assertEquals("1 0", text(g, R.id.qno) + " " + text(g, R.id.right1));
        assertEquals(R.drawable.setting_check, shadowOf(((ImageView) g.findViewById(R.id.setting)).getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 20; i++) {
            // With 30 and 50 chosen, both numbers stay within 30 to 49.
            assertInRange(num(g, R.id.n1), num(g, R.id.n2), 30, 49);
            g.Subtraction1();
        }

        click(g, R.id.bg_setting);
        d = ShadowDialog.getLatestDialog();
        // the max released at or below the min keeps the range drawable
        SeekBar max = d.findViewById(R.id.seek_max);
        max.setProgress(1);
        // setProgress does not call onStopTrackingTouch, so the release is invoked directly.
        shadowOf(max).getOnSeekBarChangeListener().onStopTrackingTouch(max);
        // After the max is released at 10, the stored bounds read 10 and 20.
        assertEquals("10 20", MyConstant.SUB_MIN + " " + MyConstant.SUB_MAX);
        d.findViewById(R.id.ch_custom).performClick();
        d.findViewById(R.id.close).performClick();
        assertTrue(MyConstant.SUB_CUSTOM);
        g.Subtraction1();
        // Closing the dialog keeps custom mode, and the next question falls within 10 to 19.
        assertInRange(num(g, R.id.n1), num(g, R.id.n2), 10, 19);
    }

    @Test
    public void game6TimeoutCountsWrongAndMovesOn() throws InterruptedException {
        SubtractionGame6Activity g = open(1, R.id.text_views5);
        idle(700);
        long end = System.currentTimeMillis() + 30000;
        // Each turn lets both real time and looper time pass, so the test does not depend on which
        // clock the question timer follows; it waits at most 30 seconds of wall time.
        while (text(g, R.id.qno).equals("1") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle(500);
        }
        game.pause();
        // A timed-out question counts as wrong and moves on: question 2, 0 right, 1 wrong, and a
        // single false result.
        assertEquals("2 0 1", text(g, R.id.qno) + " " + text(g, R.id.right1) + " " + text(g, R.id.wrong1));
        assertEquals(Arrays.asList(false), g.boolList);
    }
}
