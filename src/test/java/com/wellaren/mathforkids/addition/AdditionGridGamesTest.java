/*
 * Robolectric tests play addition game 9 and the addition memory match. Each test parses the "a +
 * b" text shown in the equation and on each card, and finds tiles or cards by value in the
 * GridLayout. They check the wrong count, the fading and hiding of answered items, the result and
 * stats row, and how the board size and number ranges grow with the level. The idle calls step the
 * main looper past the game's delays between questions and card flips.
 */
package com.wellaren.mathforkids.addition;

import static com.wellaren.mathforkids.addition.AdditionPlay.assertBackToMenu;
import static com.wellaren.mathforkids.addition.AdditionPlay.assertResult;
import static com.wellaren.mathforkids.addition.AdditionPlay.idle;
import static com.wellaren.mathforkids.addition.AdditionPlay.open;
import static com.wellaren.mathforkids.addition.AdditionPlay.statsRow;
import static com.wellaren.mathforkids.addition.AdditionPlay.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.wellaren.mathforkids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Addition game 9 (the answer grid) and the addition memory match. */
@RunWith(RobolectricTestRunner.class)
public class AdditionGridGamesTest {

    /** The terms of the equation on show, each checked against the range of the level. */
    private static int[] terms(Activity game, int max) {
        // Splits the equation on " + ", so "3 + 5 + 1" gives {3, 5, 1}; each term must lie between
        // 1 and max.
        String[] parts = text(game, R.id.equation).split(" \\+ ");
        int[] terms = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            terms[i] = Integer.parseInt(parts[i]);
            assertTrue(terms[i] >= 1 && terms[i] <= max);
        }
        return terms;
    }

    /** An answer tile still in play whose value is (or, with same false, is not) the given sum. */
    private static TextView tile(GridLayout grid, int sum, boolean same) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid cell is a ViewGroup whose first child holds the number. Answered tiles are
            // disabled and skipped; the result is null when no tile matches.
            TextView tile = (TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            if (tile.isEnabled() && (Integer.parseInt(tile.getText().toString()) == sum) == same) return tile;
        }
        return null;
    }

    @Test
    public void game9EndsWhenEveryTileIsAnswered() {
        AdditionGame9Activity game = open(AdditionGame9Activity.class, R.id.text_viewa8, 0, 10).get();
        GridLayout grid = game.findViewById(R.id.grid);
        // The level passed to open here gives a 3 by 3 grid; the 800 ms idle lets the first
        // equation appear.
        assertEquals(9, grid.getChildCount());
        idle(800);
        for (int q = 1; q <= 9; q++) {
            int[] terms = terms(game, 9);
            assertTrue(terms.length == 2 || terms.length == 3);
            int sum = 0;
            for (int t : terms) sum += t;
            // Two wrong taps on question 1 are counted once, so the round ends with 8 right and 1
            // wrong.
            if (q == 1) {
                tile(grid, sum, false).performClick();
                tile(grid, sum, false).performClick();
                assertEquals("1", text(game, R.id.wrong));
            }
            TextView right = tile(grid, sum, true);
            right.performClick();
            // The answered tile fades to alpha 0.3, and the 1500 ms idle lets the next equation
            // come up.
            assertEquals(0.3f, right.getAlpha(), 0.01f);
            idle(1500);
        }

        assertResult(game, "ADDITION_GAME_9", 8, 1);
        assertArrayEquals(new int[]{0, 8, 1, 8}, statsRow(8));
    }

    /** The memory cards grouped by the sum they stand for. */
    private static Map<Object, List<TextView>> cardsBySum(GridLayout grid) {
        // A LinkedHashMap keeps the groups in grid order. Every card starts visible and face down,
        // with transparent text, and its tag must equal the number it shows: either the sum of "a
        // + b" or a single number.
        Map<Object, List<TextView>> bySum = new LinkedHashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView card = (TextView) grid.getChildAt(i);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertEquals(Color.TRANSPARENT, card.getCurrentTextColor());
            String[] parts = card.getText().toString().split(" \\+ ");
            int value = parts.length == 2 ? Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]) : Integer.parseInt(parts[0]);
            assertEquals(card.getTag(), value);
            bySum.computeIfAbsent(card.getTag(), k -> new ArrayList<>()).add(card);
        }
        // Every sum must be on an even number of cards, so the whole board can be cleared in
        // pairs.
        for (List<TextView> cards : bySum.values()) assertEquals(0, cards.size() % 2);
        return bySum;
    }

    @Test
    public void memoryMatchClearsTheBoardAndDealsAnotherRound() {
        AdditionGameMemoryMatchActivity game =
                open(AdditionGameMemoryMatchActivity.class, R.id.text_viewa9, 0, 10).get();
        GridLayout grid = game.findViewById(R.id.grid);
        assertEquals(12, grid.getChildCount());
        List<List<TextView>> groups = new ArrayList<>(cardsBySum(grid).values());

        // two cards of different sums turn face up, then face down again
        TextView first = groups.get(0).get(0), other = groups.get(1).get(0);
        first.performClick();
        other.performClick();
        assertEquals(Color.WHITE, other.getCurrentTextColor());
        idle(1700);
        assertEquals(Color.TRANSPARENT, first.getCurrentTextColor());
        assertEquals(View.VISIBLE, other.getVisibility());

        // Each group is cleared two cards at a time. 900 ms after the second tap, the first card
        // of the pair must be hidden.
        for (List<TextView> group : groups) {
            for (int i = 0; i < group.size(); i += 2) {
                group.get(i).performClick();
                group.get(i + 1).performClick();
                idle(900);
                assertEquals(View.INVISIBLE, group.get(i).getVisibility());
            }
        }
        // Once the board is empty, 1700 ms later a fresh face-down board must be dealt and no
        // other screen started.
        idle(1700);
        cardsBySum(grid);
        assertNull(shadowOf(game).getNextStartedActivity());

        game.findViewById(R.id.bg_back).performClick();
        assertBackToMenu(game);
    }

    @Test
    public void gridsGrowWithTheDifficulty() {
        // Per level: the value passed to open, the tile count, the largest term allowed, and the
        // smaller of the two possible term counts. Level 1 gives 16 tiles with 3 or 4 terms up to
        // 50; level 2 gives 25 tiles with 4 or 5 terms up to 100.
        int[][] levels = {{1, 16, 50, 3}, {2, 25, 100, 4}};
        for (int[] level : levels) {
            AdditionGame9Activity game = open(AdditionGame9Activity.class, R.id.text_viewa8, level[0], 10).get();
            assertEquals(level[1], ((GridLayout) game.findViewById(R.id.grid)).getChildCount());
            idle(800);
            int count = terms(game, level[2]).length;
            assertTrue(count == level[3] || count == level[3] + 1);
        }

        AdditionGameMemoryMatchActivity memory =
                open(AdditionGameMemoryMatchActivity.class, R.id.text_viewa9, 2, 10).get();
        GridLayout cards = memory.findViewById(R.id.grid);
        // At the level passed as 2, the memory board has 18 cards and every sum lies between 80
        // and 196.
        assertEquals(18, cards.getChildCount());
        for (Object sum : cardsBySum(cards).keySet()) {
            assertTrue((Integer) sum >= 80 && (Integer) sum <= 196);
        }
    }
}
