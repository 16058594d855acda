/*
 * Robolectric tests drive the sudoku game only through its views. They open it from the games
 * menu's level dialog, then play notes, hints, a mistake, erase and the full solution. They also
 * check the blank count of each level and the failed dialog that follows three mistakes. The
 * private helpers read the board back from the shown cells, find cells by resource name and press
 * the digit keys, and SudokuSolver fills whatever is left. The static MyConstant fields are shared
 * state, so each test sets them before it builds an activity.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.GamesPlay.ads;
import static com.wellaren.mathforkids.game.GamesPlay.assertStarted;
import static com.wellaren.mathforkids.game.GamesPlay.idle;
import static com.wellaren.mathforkids.game.GamesPlay.number;
import static com.wellaren.mathforkids.game.GamesPlay.result;
import static com.wellaren.mathforkids.game.GamesPlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SudokuTest {

    /**
     * Digit keys in order, so KEYS[d - 1] is the key for digit d; press depends on this order.
     */
    private static final int[] KEYS = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five,
            R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    @Test
    public void sudokuFromTheLevelDialogIsPlayedWithDigitsNotesAndHintsToTheResult() {
        ads(false);
        MyConstant.NIGHTMODE_SETTING = false;
        GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
        menu.findViewById(R.id.bg_game5).performClick();
        // The tile opens a level dialog, and choosing easy only records a started intent; the test
        // builds the game from that same intent so it carries the chosen level.
        ShadowDialog.getLatestDialog().findViewById(R.id.easy).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Game_sudoku_Activity.class.getName(), intent.getComponent().getClassName());
        Game_sudoku_Activity game = Robolectric.buildActivity(Game_sudoku_Activity.class, intent).setup().get();
        // The game opens behind the pause layer, and cells can only be played after play hides it.
        assertEquals(View.VISIBLE, game.findViewById(R.id.pause).getVisibility());
        game.findViewById(R.id.play).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.pause).getVisibility());
        int[][] grid = grid(game);
        // Easy keeps at most 35 blanks, the first bound used in
        // levelsBlankUpToTheirCountOfAValidBoard.
        assertTrue(blanks(grid) <= 35);
        int[] a = firstBlank(grid);
        TextView first = cell(game, a[0], a[1]);

        // notes toggle digits in the cell (two digits other than its answer, which the hint then writes)
        int answer = game.puzzle[Integer.parseInt(first.getTag(R.id.x).toString())][Integer.parseInt(first.getTag(R.id.y).toString())];
        // These are two digits that differ from the answer and from each other, wrapping 9 back to
        // 1: an answer of 8 gives notes 9 and 1, and an answer of 9 gives 1 and 2.
        int note1 = answer % 9 + 1, note2 = note1 % 9 + 1;
        first.performClick();
        game.findViewById(R.id.bg_note).performClick();
        assertEquals(game.getString(R.string.on), text(game, R.id.note_status));
        press(game, note1);
        press(game, note2);
        // Pressing note1 a second time toggles it off, so only note2 is left in the cell.
        press(game, note1);
        assertEquals(String.valueOf(note2), first.getText().toString());
        game.findViewById(R.id.bg_note).performClick();

        // the free hint writes the answer; the next one comes from a rewarded video
        game.findViewById(R.id.bg_hint).performClick();
        // The hint replaces the remaining note with a single digit.
        assertTrue(first.getText().length() == 1);
        assertEquals("AD", text(game, R.id.hint_count));
        game.findViewById(R.id.bg_hint).performClick();
        // Once the free hint is used, the counter reads "AD", and the next hint tap changes it to
        // "+1".
        assertEquals("+1", text(game, R.id.hint_count));

        // a digit already in the row is a mistake; erase empties the cell again
        grid = grid(game);
        // The board is read again because the hint filled the first blank.
        int[] b = firstBlank(grid);
        TextView second = cell(game, b[0], b[1]);
        second.performClick();
        // inRow returns a digit already present in that row, so entering it can only be a clash.
        press(game, inRow(grid, b[0]));
        assertEquals("1", text(game, R.id.mistake_count));
        game.findViewById(R.id.bg_erase).performClick();
        assertEquals("", second.getText().toString());

        // The board is solved as shown, with the hinted digit in place and the mistake erased; a
        // null would mean the shown digits have no solution.
        int[][] solved = SudokuSolver.Solve(grid(game));
        assertNotNull(solved);
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Only empty cells are filled, so the givens and the hinted digit stay untouched.
                if (cell(game, r, c).getText().length() == 0) {
                    cell(game, r, c).performClick();
                    press(game, solved[r][c]);
                }
            }
        }
        // Elapsed time in seconds: 2 on the minute view and 15 on the timer give 135.
        int seconds = number(game, R.id.minute) * 60 + number(game, R.id.timer);
        Intent end = result(game, "GAME_SUDOKU_ACTIVITY");
        assertEquals(String.valueOf(seconds), end.getStringExtra("score"));
        // Each Robolectric test starts with empty preferences, so this first finished game becomes
        // the best.
        assertEquals(seconds, new SharedPreference("pref_name", "pref_key").getBestScoreSudoku(game));
    }

    @Test
    public void levelsBlankUpToTheirCountOfAValidBoard() {
        // These are the upper bounds on blanks for levels 1 to 3. A board must have more than half
        // its bound: for level 2 that means 23 to 45 blanks, since 45 / 2 is 22.
        int[] draws = {35, 45, 57};
        for (int level = 1; level <= 3; level++) {
            // The level is a static field, so it is set before the activity is built.
            MyConstant.gameType = level;
            int[][] grid = grid(Robolectric.buildActivity(Game_sudoku_Activity.class).setup().get());
            int blanks = blanks(grid);
            assertTrue(blanks + " blanks", blanks > draws[level - 1] / 2 && blanks <= draws[level - 1]);
            assertNotNull(SudokuSolver.Solve(grid));
        }
    }

    @Test
    public void threeMistakesOpenTheFailedDialog() {
        ads(true);
        MyConstant.gameType = 1;
        Game_sudoku_Activity game = Robolectric.buildActivity(Game_sudoku_Activity.class).setup().get();
        game.findViewById(R.id.play).performClick();

        // retry through the rewarded video takes one mistake back
        Dialog failed = mistakes(game, 3);
        failed.findViewById(R.id.retry).performClick();
        // Retry through the video does not close the dialog at once; it only closes after
        // idle(100).
        assertTrue(failed.isShowing());
        idle(100);
        assertFalse(failed.isShowing());
        assertEquals("2", text(game, R.id.mistake_count));

        // a new game starts over behind the pause layer
        failed = mistakes(game, 1);
        // The failed dialog opens again here after a single mistake, because the count already
        // stood at 2.
        failed.findViewById(R.id.bg_newgame).performClick();
        assertFalse(failed.isShowing());
        assertEquals("0", text(game, R.id.mistake_count));
        // A new game resets the count and brings the pause layer back, so play is clicked again
        // below.
        assertEquals(View.VISIBLE, game.findViewById(R.id.pause).getVisibility());

        // with unlimited hints, retry takes one mistake back and closes the dialog at once
        SharedPreference.setValUnlimitedHint(game, true);
        game.findViewById(R.id.play).performClick();
        failed = mistakes(game, 3);
        // With unlimited hints saved, retry closes the dialog without waiting.
        failed.findViewById(R.id.retry).performClick();
        assertFalse(failed.isShowing());
        assertEquals("2", text(game, R.id.mistake_count));
        // One more mistake brings the count from 2 to 3; home starts GameActivity and finishes the
        // game.
        mistakes(game, 1).findViewById(R.id.bg_home).performClick();
        assertStarted(game, GameActivity.class);
        assertTrue(game.isFinishing());
    }

    /** Enters digits that clash with their row until the failed dialog shows. */
    private static Dialog mistakes(Game_sudoku_Activity game, int count) {
        // Each pass clicks the first blank, enters a clashing digit, then erases it. The same
        // blank is reused on the next pass and only the mistake count grows. Callers must pass
        // exactly the number that brings the count to 3.
        for (int i = 0; i < count; i++) {
            int[][] grid = grid(game);
            int[] blank = firstBlank(grid);
            cell(game, blank[0], blank[1]).performClick();
            press(game, inRow(grid, blank[0]));
            game.findViewById(R.id.bg_erase).performClick();
        }
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals("3", text(game, R.id.mistake_count));
        return failed;
    }

    private static void press(Game_sudoku_Activity game, int digit) {
        // The digit must be 1 to 9; a 0 throws ArrayIndexOutOfBoundsException.
        game.findViewById(KEYS[digit - 1]).performClick();
    }

    private static TextView cell(Game_sudoku_Activity game, int row, int col) {
        // Cell ids are resolved by name with a 1-based row and column, so row 0, column 8 looks up
        // "tv1_9".
        int id = game.getResources().getIdentifier("tv" + (row + 1) + "_" + (col + 1), "id", game.getPackageName());
        return game.findViewById(id);
    }

    /** The board as shown, 0 for an empty cell. */
    private static int[][] grid(Game_sudoku_Activity game) {
        int[][] grid = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                String shown = cell(game, r, c).getText().toString();
                // Any non-empty text is parsed as a number, so a cell showing something other than
                // one digit would throw NumberFormatException.
                grid[r][c] = shown.isEmpty() ? 0 : Integer.parseInt(shown);
            }
        }
        return grid;
    }

    private static int blanks(int[][] grid) {
        int blanks = 0;
        for (int[] row : grid) {
            for (int value : row) {
                blanks += value == 0 ? 1 : 0;
            }
        }
        return blanks;
    }

    /**
     * The scan runs row by row, so the blank returned is the top-most one and the left-most within
     * its row.
     */
    private static int[] firstBlank(int[][] grid) {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (grid[r][c] == 0) {
                    return new int[]{r, c};
                }
            }
        }
        throw new AssertionError("no empty cell");
    }

    /**
     * Returns the first non-zero digit of the row and throws if the whole row is empty.
     */
    private static int inRow(int[][] grid, int row) {
        for (int value : grid[row]) {
            if (value != 0) {
                return value;
            }
        }
        throw new AssertionError("empty row");
    }
}
