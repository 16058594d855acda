/*
 * Plays three Games-menu games through Robolectric by reading the numbers and signs on screen,
 * working answers out with calc and clicking views. In the math puzzle, ten answer tiles are
 * swapped into five rows of two cells so that each row's sign gives its result; a backtracking
 * search finds an order that does. In the match game each question row is paired with a result
 * tile under a countdown, and the two match tests cover time-up with ads on and with ads off. The
 * mixed quiz counts the first tap of each question and keeps its best score. idle advances the
 * main looper, so animations, clocks and dialogs run while the test waits.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.GamesPlay.ads;
import static com.wellaren.mathforkids.game.GamesPlay.calc;
import static com.wellaren.mathforkids.game.GamesPlay.idle;
import static com.wellaren.mathforkids.game.GamesPlay.number;
import static com.wellaren.mathforkids.game.GamesPlay.open;
import static com.wellaren.mathforkids.game.GamesPlay.result;
import static com.wellaren.mathforkids.game.GamesPlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellaren.mathforkids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGamesTest {

    /**
     * Ten answer tile ids; an index into this array is also an index into the tiles and order
     * arrays.
     */
    private static final int[] ANS = {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4, R.id.ans5, R.id.ans6,
            R.id.ans7, R.id.ans8, R.id.ans9, R.id.ans10};
    /**
     * Slot number at maps to CELLS[at / 2][at % 2]: the left and right cell of row at / 2.
     */
    private static final int[][] CELLS = {{R.id.n11, R.id.n12}, {R.id.n21, R.id.n22}, {R.id.n31, R.id.n32},
            {R.id.n41, R.id.n42}, {R.id.n51, R.id.n52}};
    private static final int[] SIGNS = {R.id.sgn1, R.id.sgn2, R.id.sgn3, R.id.sgn4, R.id.sgn5};
    private static final int[] RESULTS = {R.id.res1, R.id.res2, R.id.res3, R.id.res4, R.id.res5};

    @Test
    public void mathPuzzleSwapsTilesIntoTheRowsAndEndsOnTheResult() {
        Game_puzzle_Activity game = open(Game_puzzle_Activity.class, R.id.bg_game2).get();
        // Tile values are read before any swap, so their indexes stay tied to the ANS ids.
        int[] tiles = new int[10];
        for (int i = 0; i < 10; i++) {
            tiles[i] = number(game, ANS[i]);
        }
        int[] order = new int[10];
        // If no order makes all five rows right, the array becomes null and the test fails here.
        assertNotNull(solve(game, tiles, order, new boolean[10], 0) ? order : null);

        // a wrong pair in row 1 is one mistake; both tiles go back to where they came from
        int a = order[2], b = 3;
        while (calc(tiles[a], text(game, SIGNS[0]), tiles[order[b]]) == number(game, RESULTS[0])) {
            b++;
        }
        b = order[b];
        swap(game, ANS[a], CELLS[0][0]);
        swap(game, ANS[b], CELLS[0][1]);
        // A wrong row turns res1 red.
        assertEquals(game.getResources().getColor(R.color.red), ((TextView) game.findViewById(R.id.res1)).getCurrentTextColor());
        // Swapping both tiles back restores the starting layout, so the solution order found
        // earlier still applies.
        swap(game, CELLS[0][0], ANS[a]);
        swap(game, CELLS[0][1], ANS[b]);

        for (int i = 0; i < 10; i++) {
            // Slot i goes to row i / 2, side i % 2: 0 to n11, 1 to n12, 2 to n21, and so on.
            swap(game, ANS[order[i]], CELLS[i / 2][i % 2]);
        }
        // The score is worked out from the timer before idling: (500 - timer) * 3.5 truncated,
        // minus 20, floored at 0; a timer of 490 gives 35 - 20 = 15.
        int score = Math.max(0, (int) ((500 - number(game, R.id.timer)) * 3.5) - 20);
        idle(1000);
        Intent end = result(game, "GAME_PUZZLE_ACTIVITY");
        assertEquals(String.valueOf(score), end.getStringExtra("score"));
        // The test expects a stored best of "0" for this game.
        assertEquals("0", end.getStringExtra("best"));
    }

    private static void swap(Game_puzzle_Activity game, int first, int second) {
        game.findViewById(first).performClick();
        game.findViewById(second).performClick();
    }

    /** Puts the tiles in row order (left, right of row 1, then row 2...) so that every row is right. */
    private static boolean solve(Game_puzzle_Activity game, int[] tiles, int[] order, boolean[] used, int at) {
        // All ten slots are filled, so every row has been checked.
        if (at == 10) {
            return true;
        }
        int row = at / 2;
        for (int i = 0; i < 10; i++) {
            if (used[i]) {
                continue;
            }
            // Only a right-hand slot is checked, once its row's left tile is placed; tiles of
            // value 0 are never tried on the right.
            if (at % 2 == 1) {
                int left = tiles[order[at - 1]];
                if (tiles[i] == 0 || calc(left, text(game, SIGNS[row]), tiles[i]) != number(game, RESULTS[row])) {
                    continue;
                }
            }
            // Marks the tile, tries the remaining slots, and unmarks it if they fail, so the next
            // candidate can be tried.
            used[i] = true;
            order[at] = i;
            if (solve(game, tiles, order, used, at + 1)) {
                return true;
            }
            used[i] = false;
        }
        // No unused tile fits this slot, so the caller moves on to its next candidate.
        return false;
    }

    @Test
    public void matchPairsQuestionsWithResultsAndTimeUpOffersExtraTime() {
        // Ads on: time-up shows an extra-time dialog whose ok is exercised below.
        ads(true);
        Game_match_Activity game = open(Game_match_Activity.class, R.id.bg_game3).get();
        int[] questions = {R.id.q1, R.id.q2, R.id.q3, R.id.q4, R.id.q5};
        int[][] numbers = {{R.id.n11, R.id.n12}, {R.id.n21, R.id.n22}, {R.id.n31, R.id.n32}, {R.id.n41, R.id.n42},
                {R.id.n51, R.id.n52}};
        for (int r = 0; r < 5; r++) {
            int value = calc(number(game, numbers[r][0]), text(game, SIGNS[r]), number(game, numbers[r][1]));
            // Only on the first row is a wrong result tile tapped first; the 300 ms let its shake
            // finish before the question is tapped again.
            if (r == 0) {
                // a wrong pair shakes and stays on the board
                game.findViewById(questions[r]).performClick();
                game.findViewById(answer(game, value, false)).performClick();
                idle(300);
            }
            game.findViewById(questions[r]).performClick();
            int answer = answer(game, value, true);
            game.findViewById(answer).performClick();
            idle(300);
            assertEquals(View.INVISIBLE, game.findViewById(questions[r]).getVisibility());
            // Matched tiles become INVISIBLE, and answer skips invisible tiles, so later rows only
            // pick from those still shown.
            assertEquals(View.INVISIBLE, game.findViewById(answer).getVisibility());
        }
        // a cleared round deals a new one with 10 s less on the clock
        idle(1100);
        assertEquals(View.VISIBLE, game.findViewById(R.id.q1).getVisibility());
        // The new round's clock starts at 50 seconds.
        assertClock(game, 50);

        // Letting the 50 seconds run out brings up the time-up dialog.
        idle(50000);
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue(timeUp.isShowing());
        idle(100);
        timeUp.findViewById(R.id.ok).performClick();
        idle(100);
        assertFalse(timeUp.isShowing());
        // Taking the extra time puts the clock back to 50.
        assertClock(game, 50);

        idle(50000);
        Dialog again = ShadowDialog.getLatestDialog();
        // The second time-up builds a new dialog, and closing it ends the game.
        assertNotSame(timeUp, again);
        idle(100);
        again.findViewById(R.id.close).performClick();
        Intent end = result(game, "GAME_MATCH_ACTIVITY");
        // The five pairs matched earlier must be worth at least 20.
        assertTrue(Integer.parseInt(end.getStringExtra("score")) >= 20);
    }

    private static void assertClock(Game_match_Activity game, int seconds) {
        int shown = number(game, R.id.timer);
        // Allows the shown clock to sit up to two seconds under the expected value, for the time
        // spent idling since it was set.
        assertTrue(shown + " s", shown <= seconds && shown >= seconds - 2);
    }

    /** The first shown result tile holding (or, with right false, not holding) the value. */
    private static int answer(Game_match_Activity game, int value, boolean right) {
        for (int id : ANS) {
            View tile = game.findViewById(id);
            // Keeps a tile that is present and shown, and whose value equals or differs from value
            // as right asks; ids missing from the layout give null and are skipped.
            if (tile != null && tile.getVisibility() == View.VISIBLE && (number(game, id) == value) == right) {
                return id;
            }
        }
        // Fails the test when no shown tile fits.
        throw new AssertionError("no result tile for " + value);
    }

    @Test
    public void matchExtraTimeWithAdsOffComesAtOnceAndTheDialogRunsOut() {
        ads(false);
        Game_match_Activity game = open(Game_match_Activity.class, R.id.bg_game3).get();
        // Sixty seconds run out the starting clock without any move.
        idle(60000);
        Dialog timeUp = ShadowDialog.getLatestDialog();
        idle(100);
        timeUp.findViewById(R.id.ok).performClick();
        assertFalse(timeUp.isShowing());
        idle(100);
        // With ads off, ok gives the extra time at once: the dialog is gone and the clock is back
        // to 60.
        assertClock(game, 60);
        // nothing chosen: the dialog's 5 s run out and the game ends
        idle(65000);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(timeUp, again);
        assertFalse(again.isShowing());
        // With nothing matched, the score is at most 1.
        assertTrue(Integer.parseInt(result(game, "GAME_MATCH_ACTIVITY").getStringExtra("score")) <= 1);
    }

    @Test
    public void mixedQuizCountsTheFirstTapOfEachQuestionAndKeepsItsBest() {
        Game_mix_Activity game = open(Game_mix_Activity.class, R.id.bg_game4).get();
        tapMix(game, true);
        tapMix(game, false);
        tapMix(game, true);
        tapMix(game, true);
        // Three questions were right at the first tap and one was wrong first; the later right tap
        // on that one is not counted.
        assertEquals("3", text(game, R.id.right1));
        assertEquals("1", text(game, R.id.wrong1));
        game.findViewById(R.id.done).performClick();
        Intent end = result(game, "MIX_ACTIVITY");
        // A score of 2 fits three right minus one wrong.
        assertEquals("2", end.getStringExtra("score"));
        assertEquals("2", end.getStringExtra("best"));

        // a lower score leaves the best; back goes to the Games menu
        game = open(Game_mix_Activity.class, R.id.bg_game4).get();
        // The best of 2 was stored and is shown when the game is opened again.
        assertEquals("2", text(game, R.id.best_score));
        tapMix(game, false);
        game.findViewById(R.id.bg_back).performClick();
        GamesPlay.assertStarted(game, GameActivity.class);
        game = open(Game_mix_Activity.class, R.id.bg_game4).get();
        // Leaving through back after a lower round keeps the best at 2.
        assertEquals("2", text(game, R.id.best_score));
    }

    /** Answers the shown question: right at once, or wrong first and then right. */
    private static void tapMix(Game_mix_Activity game, boolean right) {
        int answer = calc(number(game, R.id.n1), text(game, R.id.sgn), number(game, R.id.n2));
        int[] options = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
        // A wrong answer taps the first option that differs from the answer, then falls through to
        // tap the right one.
        if (!right) {
            for (int id : options) {
                if (number(game, id) != answer) {
                    game.findViewById(id).performClick();
                    break;
                }
            }
        }
        for (int id : options) {
            if (number(game, id) == answer) {
                game.findViewById(id).performClick();
                break;
            }
        }
        // Half a second lets the next question be shown.
        idle(500);
    }
}
