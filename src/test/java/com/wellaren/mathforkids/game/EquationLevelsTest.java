/*
 * Robolectric tests of the equation puzzle: the 500-level grid with its locks, the
 * Game_Equation_Activity dispatcher, and Result_Game2Activity for equation, math-pieces and
 * random-number results. For MyConstant.clickedLevel, the dispatcher finishes and starts the easy,
 * medium or hard board. Each board is solved by reading every equation's number and sign cells,
 * computing its value in result(), typing it on the digit pad or taking a hint when it is
 * negative, then submitting. Levels and positions pass between screens through MyConstant and
 * MPConstant statics and the completed-level preference, so each test sets these before building
 * an activity.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.Games2Play.start;
import static com.wellaren.mathforkids.game.GamesPlay.ads;
import static com.wellaren.mathforkids.game.GamesPlay.idle;
import static com.wellaren.mathforkids.game.GamesPlay.open;
import static com.wellaren.mathforkids.game.GamesPlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.mathpieces.Game_MathPieces_Activity;
import com.wellaren.mathforkids.game.mathpieces.MPConstant;
import com.wellaren.mathforkids.game.random_number.RandomGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Equation levels: the level grid, the easy, medium and hard boards, and Result_Game2Activity. */
@RunWith(RobolectricTestRunner.class)
public class EquationLevelsTest {

    /** Each answer field with the cells of its equation: number, sign, number[, sign, number]. */
    private static final int[][] EASY = {
            {R.id.ans1, R.id.num11, R.id.sgn1, R.id.num12}, {R.id.ans2, R.id.num21, R.id.sgn2, R.id.num22},
            {R.id.ans3, R.id.num11, R.id.sgn3, R.id.num21}, {R.id.ans4, R.id.num12, R.id.sgn4, R.id.num22}};
    /**
     * Two row equations of three numbers (ans1, ans2) and three column equations of two (ans3 to
     * ans5); each number cell sits in one row and one column, e.g. num13 in ans1 and ans5.
     */
    private static final int[][] MEDIUM = {
            {R.id.ans1, R.id.num11, R.id.sgn11, R.id.num12, R.id.sgn12, R.id.num13},
            {R.id.ans2, R.id.num21, R.id.sgn21, R.id.num22, R.id.sgn22, R.id.num23},
            {R.id.ans3, R.id.num11, R.id.sgn3, R.id.num21}, {R.id.ans4, R.id.num12, R.id.sgn4, R.id.num22},
            {R.id.ans5, R.id.num13, R.id.sgn5, R.id.num23}};
    /**
     * A 3 by 3 grid whose three rows (ans1 to ans3) and three columns (ans4 to ans6) each carry
     * two signs.
     */
    private static final int[][] HARD = {
            {R.id.ans1, R.id.num11, R.id.sgn11, R.id.num12, R.id.sgn12, R.id.num13},
            {R.id.ans2, R.id.num21, R.id.sgn21, R.id.num22, R.id.sgn22, R.id.num23},
            {R.id.ans3, R.id.num31, R.id.sgn31, R.id.num32, R.id.sgn32, R.id.num33},
            {R.id.ans4, R.id.num11, R.id.sgn41, R.id.num21, R.id.sgn42, R.id.num31},
            {R.id.ans5, R.id.num12, R.id.sgn51, R.id.num22, R.id.sgn52, R.id.num32},
            {R.id.ans6, R.id.num13, R.id.sgn61, R.id.num23, R.id.sgn62, R.id.num33}};
    /**
     * Indexed by digit, so KEYS[c - '0'] is the key for character c.
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    /** The result of an equation on the board, worked from left to right as the board reads. */
    private static int result(Activity game, int[] equation) {
        // No precedence: 2 + 3 x 4 gives (2 + 3) x 4 = 20, not 14.
        int value = Integer.parseInt(text(game, equation[1]));
        for (int i = 2; i < equation.length; i += 2) {
            int n = Integer.parseInt(text(game, equation[i + 1]));
            String sign = text(game, equation[i]);
            value = sign.equals("+") ? value + n : sign.equals("-") ? value - n : value * n;
            // Any sign other than + or - has already been multiplied by this point; this check
            // then fails the test on it.
            assertEquals(true, sign.equals("+") || sign.equals("-") || sign.equals("x"));
        }
        return value;
    }

    private static void type(Activity game, int field, String digits) {
        game.findViewById(field).performClick();
        // Only digits can be typed: a '-' would index KEYS at a negative position and throw, which
        // is why solve() skips negative answers.
        for (char c : digits.toCharArray()) game.findViewById(KEYS[c - '0']).performClick();
    }

    /** Types every answer that the pad can type, takes hints for the negative ones, and submits. */
    private static void solve(Activity game, int[][] board) {
        for (int[] equation : board) {
            int answer = result(game, equation);
            if (answer >= 0) type(game, equation[0], String.valueOf(answer));
        }
        for (int[] equation : board) {
            // Each field left empty by a negative answer gets one hint tap, and the check below
            // expects the hint to have filled it with its value.
            if (text(game, equation[0]).isEmpty()) game.findViewById(R.id.bg_hint).performClick();
        }
        for (int[] equation : board) assertEquals(result(game, equation), Integer.parseInt(text(game, equation[0])));
        assertEquals(View.VISIBLE, game.findViewById(R.id.bg_submit).getVisibility());
        // bg_submit's visibility is the ready check on every board, but only the easy board
        // submits through it; medium and hard use submit.
        game.findViewById(board == EASY ? R.id.bg_submit : R.id.submit).performClick();
        idle(300);
    }

    /** Opens the game for this level as the level grid does, and starts its clock. */
    private static Activity level(int level) throws Exception {
        MyConstant.clickedLevel = level;
        Activity dispatch = Robolectric.buildActivity(Game_Equation_Activity.class).setup().get();
        // The dispatcher finishes itself at once; its started intent names the board class, which
        // is loaded by name and built with that intent.
        assertTrue(dispatch.isFinishing());
        Intent intent = shadowOf(dispatch).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // pause stays visible until btn_start starts the clock.
        assertEquals(View.VISIBLE, game.findViewById(R.id.pause).getVisibility());
        game.findViewById(R.id.btn_start).performClick();
        assertEquals(String.valueOf(level), text(game, R.id.levels));
        return game;
    }

    private static TextView levelTile(RecyclerView grid, int position, boolean locked) {
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        // lock is VISIBLE on a locked tile and INVISIBLE, not GONE, on an open one; positions are
        // 0-based while tiles show 1-based levels, so position 2 reads 3.
        assertEquals(locked ? View.VISIBLE : View.INVISIBLE, item.findViewById(R.id.lock).getVisibility());
        TextView tile = item.findViewById(R.id.level);
        assertEquals(String.valueOf(position + 1), tile.getText().toString());
        return tile;
    }

    @Test
    public void anOpenLevelIsSolvedAndNextOpensTheFollowingOne() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With level 2 saved as completed, level 3 (position 2) is open and level 5 (position 4)
        // is locked.
        new SharedPreference("a", "b").saveCompletedLevel(ctx, 2);
        Game_equation_levels_Activity levels = open(Game_equation_levels_Activity.class, R.id.bg_game8).get();
        idle(100);
        RecyclerView grid = levels.findViewById(R.id.recyclerview);
        assertEquals(500, grid.getAdapter().getItemCount());
        levelTile(grid, 4, true).performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());
        levelTile(grid, 2, false).performClick();
        assertEquals(3, MyConstant.clickedLevel);
        Activity dispatch = start(levels, Game_Equation_Activity.class).get();
        GameEquationsEasy game = start(dispatch, GameEquationsEasy.class).get();
        game.findViewById(R.id.btn_start).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.pause).getVisibility());

        // a wrong answer is marked and ends nothing; clear takes it back digit by digit
        int right = result(game, EASY[0]);
        // ans1 gets right + 1 and the others their values, so exactly one field is wrong at
        // submit.
        type(game, R.id.ans1, String.valueOf(right + 1));
        for (int[] equation : new int[][]{EASY[1], EASY[2], EASY[3]}) type(game, equation[0], String.valueOf(result(game, equation)));
        game.findViewById(R.id.bg_submit).performClick();
        idle(300);
        assertFalse(game.isFinishing());
        assertEquals(game.getColor(R.color.red), ((TextView) game.findViewById(R.id.ans1)).getCurrentTextColor());
        assertEquals(game.getColor(R.color.colorGreen), ((TextView) game.findViewById(R.id.ans2)).getCurrentTextColor());
        game.findViewById(R.id.ans1).performClick();
        // One clear tap per typed digit, e.g. two for 12, empties ans1; with a field empty,
        // bg_submit is hidden again.
        for (int i = String.valueOf(right + 1).length(); i > 0; i--) game.findViewById(R.id.bg_clear).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.bg_submit).getVisibility());
        type(game, R.id.ans1, String.valueOf(right));
        game.findViewById(R.id.bg_submit).performClick();
        idle(300);

        Result_Game2Activity result = start(game, Result_Game2Activity.class).get();
        assertTrue(game.isFinishing());
        assertEquals("EQUATION", result.getIntent().getStringExtra("KEY_ACTIVITY"));
        assertEquals("3", text(result, R.id.levels));
        // Solving level 3 raises the saved completed level from 2 to 3, and next moves
        // clickedLevel on to 4.
        assertEquals(3, new SharedPreference("a", "b").getCompletedLevel(ctx));
        result.findViewById(R.id.next).performClick();
        assertEquals(4, MyConstant.clickedLevel);
        start(result, Game_Equation_Activity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void theLevelPicksTheBoardAndEveryPatternAddsUp() throws Exception {
        int[][][] boards = {EASY, MEDIUM, HARD};
        // First level of each board group; four levels are solved in each.
        int[] firsts = {1, 11, 21};
        for (int b = 0; b < 3; b++) {
            for (int level = firsts[b]; level < firsts[b] + 4; level++) {
                Activity game = level(level);
                solve(game, boards[b]);
                start(game, Result_Game2Activity.class);
            }
        }
        // Group ends: level 10 still uses the easy board, 20 the medium board, and 500 the hard
        // board.
        assertEquals(GameEquationsEasy.class, level(10).getClass());
        assertEquals(GameEquationsMedium.class, level(20).getClass());
        assertEquals(GameEquationsHard.class, level(500).getClass());
    }

    /** Lets the clock run out, takes extra time and a hint, and lets the clock run out again. */
    private static void timeUp(boolean ads) throws Exception {
        ads(ads);
        Activity game = level(1);
        // 45 seconds of looper time run the clock past its end, so the time-up dialog shows.
        idle(45000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        // After ok, one idle second leaves the timer at 19.
        assertEquals("19", text(game, R.id.timer));
        game.findViewById(R.id.bg_hint).performClick();
        idle(1000);
        // The hint fills ans1, the first easy equation, with its value, and a second later the
        // timer reads 18.
        assertEquals(String.valueOf(result(game, EASY[0])), text(game, R.id.ans1));
        assertEquals("18", text(game, R.id.timer));

        // The remaining 19 seconds run out and the dialog shows again.
        idle(19000);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With ads on, close finishes the game at once; with ads off the test waits five seconds;
        // either way the level grid must have been started.
        if (ads) {
            dialog.findViewById(R.id.close).performClick();
            assertTrue(game.isFinishing());
        } else {
            idle(5000);
        }
        start(game, Game_equation_levels_Activity.class);
    }

    @Test
    public void timeUpOffersExtraTimeWithAdsOff() throws Exception {
        timeUp(false);
    }

    @Test
    public void timeUpOffersExtraTimeThroughTheRewardedVideo() throws Exception {
        timeUp(true);
    }

    @Test
    public void resultRestartsExitsSharesAndServesEveryLevelGame() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreference prefs = new SharedPreference("a", "b");
        MyConstant.clickedLevel = 7;
        Intent equation = new Intent(ctx, Result_Game2Activity.class).putExtra("KEY_ACTIVITY", "EQUATION");
        Result_Game2Activity result = Robolectric.buildActivity(Result_Game2Activity.class, equation).setup().get();
        result.findViewById(R.id.bg_share).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with clickedLevel, here 7.
        assertEquals("My Best Score in math game7", share.getStringExtra(Intent.EXTRA_TEXT));
        result.findViewById(R.id.bg_restart).performClick();
        assertNull(shadowOf(result).getNextStartedActivity());   // one action a second
        idle(1000);
        result.findViewById(R.id.bg_restart).performClick();
        start(result, Game_Equation_Activity.class);
        // Restart replays the same level, so clickedLevel stays 7.
        assertEquals(7, MyConstant.clickedLevel);

        prefs.saveLevelMathpieces(ctx, 3);
        result = Robolectric.buildActivity(Result_Game2Activity.class, equation).setup().get();
        result.findViewById(R.id.bg_exit).performClick();
        start(result, GameActivity.class);
        // Exiting an equation result leaves the math-pieces level preference at 3.
        assertEquals(3, prefs.getLevelMathpieces(ctx));

        MPConstant.LEVEL_POS = 3;
        result = Robolectric.buildActivity(Result_Game2Activity.class,
                new Intent(equation).putExtra("KEY_ACTIVITY", "GAME_MATHPIECES")).setup().get();
        // LEVEL_POS is 0-based: position 3 shows level 4.
        assertEquals("4", text(result, R.id.levels));
        result.findViewById(R.id.next).performClick();
        assertEquals(Game_MathPieces_Activity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // restart plays the level just shown again
        MPConstant.LEVEL_POS = 3;
        result = Robolectric.buildActivity(Result_Game2Activity.class,
                new Intent(equation).putExtra("KEY_ACTIVITY", "GAME_MATHPIECES")).setup().get();
        result.findViewById(R.id.bg_restart).performClick();
        assertEquals(Game_MathPieces_Activity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // LEVEL_POS was set back to 3 before this result, so these checks see restart alone: the
        // position stays 3 and MPConstant.LEVEL is 4, the level shown.
        assertEquals(3, MPConstant.LEVEL_POS);
        assertEquals(4, MPConstant.LEVEL);

        MyConstant.LEVEL_POS = 149;
        result = Robolectric.buildActivity(Result_Game2Activity.class,
                new Intent(equation).putExtra("KEY_ACTIVITY", "RANDOM_NUMBER")).setup().get();
        // Random-number results also show LEVEL_POS + 1, so 149 reads 150; at this position the
        // next button is hidden, and restart opens RandomGameActivity.
        assertEquals("150", text(result, R.id.levels));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.bg_next).getVisibility());
        result.findViewById(R.id.bg_restart).performClick();
        assertEquals(RandomGameActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
