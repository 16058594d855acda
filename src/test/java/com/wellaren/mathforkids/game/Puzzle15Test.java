/*
 * Drives the 15-puzzle activity through Robolectric: opening it from its Games tile, picking a
 * target pattern in the dialog, clicking grid cells to slide tiles, and checking the result,
 * pause, help and restart. The board lives in the text of each cell's first child, with 16
 * standing for the blank, whose cell is GONE. labels reads a board under that rule and lay writes
 * one, so a test can set an exact position and then click a cell. The first test stores a best
 * score of 40 before opening, so the shown best and the result check both have a known value.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.Games2Play.assertResult;
import static com.wellaren.mathforkids.game.GamesPlay.open;
import static com.wellaren.mathforkids.game.GamesPlay.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

import java.util.Arrays;

/** The 15-puzzle: the pattern dialog, sliding, the end, pause, help and restart. */
@RunWith(RobolectricTestRunner.class)
public class Puzzle15Test {

    /** The labels of a 4x4 grid of cells, each a container holding its tile. */
    private static int[] labels(GridLayout grid) {
        // Sixteen slots in grid order, row by row; the blank is kept as 16 so that a full board
        // sorts to 1..16.
        int[] labels = new int[16];
        for (int i = 0; i < 16; i++) {
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            String label = ((TextView) cell.getChildAt(0)).getText().toString();
            // An empty label is the blank; a label written by lay as "16" parses to the same 16.
            labels[i] = label.isEmpty() ? 16 : Integer.parseInt(label);
            // Every read also checks visibility, so a board whose blank is not hidden, or whose
            // tile is hidden, fails here.
            assertEquals(labels[i] == 16 ? View.GONE : View.VISIBLE, cell.getVisibility());
        }
        return labels;
    }

    /** Lays the board out as given; the game keeps its board in these labels. */
    private static void lay(GridLayout grid, int... board) {
        // The board must hold at least 16 values; a shorter one throws before the loop ends.
        for (int i = 0; i < 16; i++) {
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            ((TextView) cell.getChildAt(0)).setText(String.valueOf(board[i]));
            cell.setVisibility(board[i] == 16 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Proves only that the board holds each of 1..16 once, not that it is out of order.
     */
    private static void assertShuffled(int[] board) {
        int[] sorted = board.clone();
        Arrays.sort(sorted);
        for (int i = 0; i < 16; i++) assertEquals(i + 1, sorted[i]);
    }

    @Test
    public void aPickedPatternIsPlayedToTheResult() {
        new SharedPreference("pref_name", "pref_key").saveBestScorePuzzle15(RuntimeEnvironment.getApplication(), 40);
        Game_Puzzle15_Activity game = open(Game_Puzzle15_Activity.class, R.id.bg_game6).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup patterns = dialog.findViewById(R.id.categories);
        // The pattern dialog offers nine choices.
        assertEquals(9, patterns.getChildCount());
        assertEquals("40", text(game, R.id.best_score));

        patterns.getChildAt(1).performClick(); // column order, blank bottom right
        assertFalse(dialog.isShowing());
        GridLayout grid = game.findViewById(R.id.grid);
        assertShuffled(labels(grid));
        assertEquals("00", text(game, R.id.timer));

        // two slides from the column-order target: 8, then 12, move left into the blank
        lay(grid, 1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15, 4, 16, 8, 12);
        // Cell 14 holds 8 and the blank is at 13, in the same row just left of it, so the click
        // slides 8 left.
        grid.getChildAt(14).performClick();
        assertArrayEquals(new int[]{1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15, 4, 8, 16, 12}, labels(grid));
        assertFalse(game.isFinishing());
        // Cell 15 holds 12 with the blank now at 14, and this slide completes the column-order
        // target after exactly two moves.
        grid.getChildAt(15).performClick();

        int seconds = Integer.parseInt(text(game, R.id.minute)) * 60 + Integer.parseInt(text(game, R.id.timer));
        // The expected score is (moves + seconds) / 2 with integer division; with 2 moves and 0
        // seconds it is 1, and 40 is the stored best.
        assertResult(game, "GAME_PUZZLE15_ACTIVITY", (2 + seconds) / 2, 40);
    }

    @Test
    public void onlyANeighbourOfTheBlankMovesAndNeverAcrossARowEdge() {
        ActivityController<Game_Puzzle15_Activity> controller = open(Game_Puzzle15_Activity.class, R.id.bg_game6);
        Game_Puzzle15_Activity game = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick(); // closing picks row order
        GridLayout grid = game.findViewById(R.id.grid);
        // The blank starts at index 4, the first cell of row two.
        int[] board = {1, 2, 3, 4, 16, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        lay(grid, board);

        // Index 3 is next to index 4 in the list but ends row one, so this click must not move
        // anything.
        grid.getChildAt(3).performClick();  // last of row one, beside the blank only by index
        grid.getChildAt(9).performClick();  // not a neighbour
        assertArrayEquals(board, labels(grid));
        // Rejected clicks add nothing to the move count.
        assertEquals(0, game.moveCount);

        // Trace: label 1 at index 0 drops into the blank at 4, leaving the blank at 0; then label
        // 2 at index 1 slides left into it, leaving the blank at 1.
        grid.getChildAt(0).performClick();  // above the blank
        grid.getChildAt(1).performClick();  // beside it
        assertArrayEquals(new int[]{2, 16, 3, 4, 1, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, labels(grid));
        assertEquals(2, game.moveCount);

        // The blank is now at index 3, the end of row one.
        lay(grid, 1, 2, 3, 16, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        grid.getChildAt(4).performClick();  // first of row two, beside the blank only by index
        // The blank is still at index 3, so the row-two cell at index 4 did not move.
        assertEquals(16, labels(grid)[3]);
        controller.pause();
    }

    @Test
    public void pauseHelpAndRestart() {
        ActivityController<Game_Puzzle15_Activity> controller = open(Game_Puzzle15_Activity.class, R.id.bg_game6);
        Game_Puzzle15_Activity game = controller.get();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.categories)).getChildAt(8).performClick();
        GridLayout grid = game.findViewById(R.id.grid);
        // The starting board is read before any move so it can be compared with the help dialog.
        int[] start = labels(grid);

        game.findViewById(R.id.pause_game).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.pause).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.pause_game).getVisibility());
        // Pausing drops the timer, and play makes a new one.
        assertNull(game.timer);
        game.findViewById(R.id.play).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.pause).getVisibility());
        assertNotNull(game.timer);

        // help shows the starting board and the target, numbers running backwards
        game.findViewById(R.id.bg_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        // The help dialog's first grid repeats the starting board, and its second grid shows the
        // target.
        assertArrayEquals(start, labels(help.findViewById(R.id.grid1)));
        assertArrayEquals(new int[]{15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 16},
                labels(help.findViewById(R.id.grid2)));
        help.findViewById(R.id.close).performClick();
        assertFalse(help.isShowing());

        int blank = 0;
        for (int i = 0; i < 16; i++) if (start[i] == 16) blank = i;
        // Picks the cell left of the blank, or the one right of it when the blank is in column 0,
        // so the click is always a legal slide within the row; a blank at 8 makes this click 9.
        grid.getChildAt(blank % 4 == 0 ? blank + 1 : blank - 1).performClick();
        assertEquals(1, game.moveCount);
        game.findViewById(R.id.pause_game).performClick();
        // Restart is reached with the pause panel showing.
        game.findViewById(R.id.restart_game).performClick();
        assertEquals(0, game.moveCount);
        assertEquals(View.VISIBLE, game.findViewById(R.id.pause_game).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.pause).getVisibility());
        assertEquals("00", text(game, R.id.timer));
        // Restart deals a new board that is again a full permutation and resets moves, timer and
        // pause panel.
        assertShuffled(labels(grid));
        controller.pause();
    }
}
