/*
 * Robolectric tests that play the board-style subtraction games through their views. Each test
 * opens a game from its menu tile through the base class. It plays by clicking keypad keys, answer
 * cells or cards, and calls idle to advance the paused main looper so delayed steps such as the
 * next question or a card flip-back can run. Each test then checks the screen the game started
 * and, for the one-player games, the single stored stats row. The type helper depends on KEYS
 * being ordered by digit.
 */
package com.wellaren.mathforkids.subtraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.Result_2PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Subtraction games played on a board: two players, keypads, columns, the memory match. */
@RunWith(RobolectricTestRunner.class)
public class SubtractionBoardTest extends SubtractionTestBase {
    /**
     * Indexed by digit value, so KEYS[4] is the key for 4; type relies on this order.
     */
    static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
            R.id.key7, R.id.key8, R.id.key9};

    static void type(Activity a, String digits) {
        // c - '0' turns '7' into 7; the string must hold only the characters 0 to 9, since any
        // other character indexes outside KEYS.
        for (char c : digits.toCharArray()) click(a, KEYS[c - '0']);
    }

    static List<TextView> cells(ViewGroup row) {
        List<TextView> list = new ArrayList<>();
        // Children keep their on-screen order, so the last element is the rightmost cell; every
        // child must be a TextView or the cast fails.
        for (int i = 0; i < row.getChildCount(); i++) list.add((TextView) row.getChildAt(i));
        return list;
    }

    /** Picks a choice in the level dialog that games 7 and 8 show, and starts. */
    static void pickLevel(int choice) {
        // Takes the most recently shown dialog, so this must run right after the action that opens
        // the level dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(choice).performClick();
        d.findViewById(R.id.start).performClick();
    }

    @Test
    public void game3TwoPlayersPlayTenRounds() {
        SubtractionGame3Activity g = open(0, R.id.text_views2);
        int[][] sides = {{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}, {R.id.opt11, R.id.opt21, R.id.opt31, R.id.opt41}};
        for (int round = 1; round <= 10; round++) {
            // Both players' question views must show the same two numbers.
            assertEquals(text(g, R.id.n1) + text(g, R.id.n2), text(g, R.id.n11) + text(g, R.id.n21));
            String answer = String.valueOf(num(g, R.id.n1) - num(g, R.id.n2));
            // Only in round 1 does one side first tap a wrong option, which drops the score shown
            // in right1 to -1; the other side then wins that round.
            if (round == 1) {
                SubtractionQuizTest.tap(g, sides[0], answer, false);
                assertEquals("-1", text(g, R.id.right1));
            }
            SubtractionQuizTest.tap(g, sides[round == 1 ? 1 : 0], answer, true);
            idle(1000);
        }
        Intent result = next(g, Result_2PlayerActivity.class);
        assertEquals("SUBTRACTION_GAME_3", result.getStringExtra("KEY_ACTIVITY"));
        // 8 and 1 fit one side's nine wins in rounds 2 to 10 less one for the wrong tap, and the
        // other side's single win in round 1.
        assertEquals("8 1", result.getStringExtra("right") + " " + result.getStringExtra("right1"));
        // The two-player game writes no stats row.
        assertEquals(0, stats().size());
    }

    @Test
    public void game4ChecksThreeAnswersAndAddsToTodaysStatsOnBack() {
        SubtractionGame4Activity g = open(0, R.id.text_views3);
        int[][] rows = {{R.id.n11, R.id.n21, R.id.ans1}, {R.id.n12, R.id.n22, R.id.ans2}, {R.id.n1, R.id.n2, R.id.ans3}};
        for (int[] row : rows) {
            assertEquals(View.GONE, g.findViewById(R.id.verify).getVisibility());
            click(g, row[2]);
            int diff = num(g, row[0]) - num(g, row[1]);
            // Each answer gets an extra trailing 7 that bg_clear is expected to remove, and row
            // two is off by one so it is marked wrong. For 15 - 6 the first row types 97 and,
            // after the clear, must keep 9 to turn green.
            type(g, String.valueOf(row[2] == R.id.ans2 ? diff + 1 : diff) + "7");
            click(g, R.id.bg_clear);
        }
        assertEquals(View.VISIBLE, g.findViewById(R.id.verify).getVisibility());
        click(g, R.id.verify);
        // A second verify must not count again: the stats below stay at two right and one wrong.
        click(g, R.id.verify);
        assertEquals(Color.GREEN, ((TextView) g.findViewById(R.id.ans1)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) g.findViewById(R.id.ans2)).getCurrentTextColor());
        click(g, R.id.bg_back);
        next(g, SubtractionActivity.class);
        // Back writes the row: game 2, level 0, two right, one wrong.
        assertStats(2, 0, 2, 1, 3);

        click(g, R.id.next);
        assertEquals("", text(g, R.id.ans1));
        assertEquals(View.GONE, g.findViewById(R.id.next).getVisibility());
        g.onBackPressed();  // back again on this screen adds nothing more
        assertStats(2, 0, 2, 1, 3);
        // Reopening from the menu builds a new game activity, and this time all three rows are
        // answered correctly.
        g = open(0, R.id.text_views3);
        for (int[] row : rows) {
            click(g, row[2]);
            type(g, String.valueOf(num(g, row[0]) - num(g, row[1])));
        }
        click(g, R.id.verify);
        g.onBackPressed();
        // The same day's row is added to rather than duplicated: 2 earlier right plus 3 now gives
        // 5, with wrong still 1.
        assertStats(2, 0, 5, 1, 3);
    }

    @Test
    public void game7TypesColumnDifferencesAtTheChosenLength() {
        SubtractionGame7Activity g = open(0, R.id.text_views6);
        // check2 gives three-digit first numbers, as the loop checks.
        pickLevel(R.id.check2);
        for (int q = 1; q <= 10; q++) {
            assertEquals(String.valueOf(q), text(g, R.id.count));
            assertEquals(3, text(g, R.id.num1).length());
            String answer = String.valueOf(num(g, R.id.num1) - num(g, R.id.num2));
            // There is one answer box per digit of the difference, with the ones box last.
            List<TextView> boxes = cells(g.findViewById(R.id.l_ans));
            assertEquals(answer.length(), boxes.size());
            TextView ones = boxes.get(boxes.size() - 1);
            if (q != 2) ones.performClick();  // from question 2 on the ones box is picked already
            // Digits go in from the ones box leftward, so the difference is typed reversed; for
            // example, 152 is typed as 251.
            String reversed = new StringBuilder(answer).reverse().toString();
            if (q == 1) {
                // Question 1 first gets a wrong ones digit, one more mod 10 (for 152 a 3 instead
                // of 2), then the rest. The ones box is then picked again and the right digit
                // retyped, and this question is the one wrong in the 9 to 1 result.
                type(g, (char) ('0' + (answer.charAt(answer.length() - 1) - '0' + 1) % 10) + reversed.substring(1));
                ones.performClick();
                type(g, reversed.substring(0, 1));
            } else {
                type(g, reversed);
            }
            if (q == 2) type(g, "1");  // a key in the pause before the next question does nothing
            idle(300);
        }
        assertResult(next(g, ResultActivity.class), "SUBTRACTION_GAME_7", 9, 1);
        // The row is expected at level 1 here, although open stored level 0.
        assertStats(5, 1, 9, 1, 5);
    }

    @Test
    public void game8FillsTheHiddenDigitsAndSavesStatsOnBack() {
        SubtractionGame8Activity g = open(0, R.id.text_views7);
        pickLevel(R.id.check2);
        for (int q = 1; q <= 3; q++) {
            assertEquals(3, ((ViewGroup) g.findViewById(R.id.l_num1)).getChildCount());
            // %03d pads the difference to the three answer cells, so 42 becomes 042 and digit i of
            // each string lines up with cell i of its row.
            String[] numbers = {String.valueOf(g.minuend), String.valueOf(g.subtrahend),
                    String.format("%03d", g.difference)};
            int[] rows = {R.id.l_num1, R.id.l_num2, R.id.l_ans};
            List<TextView> hidden = new ArrayList<>();
            List<String> digits = new ArrayList<>();
            for (int r = 0; r < 3; r++) {
                List<TextView> row = cells(g.findViewById(rows[r]));
                for (int i = 0; i < row.size(); i++) {
                    // Hidden cells show ? and are collected row by row, each paired with the digit
                    // it hides.
                    if (row.get(i).getText().toString().equals("?")) {
                        hidden.add(row.get(i));
                        digits.add(numbers[r].substring(i, i + 1));
                    }
                }
            }
            assertEquals(3, hidden.size());
            for (int i = 0; i < hidden.size(); i++) {
                hidden.get(i).performClick();
                // On question 1 the last hidden cell first gets a wrong digit (one more mod 10),
                // is picked again and is then given the right one; only this question is counted
                // wrong.
                if (q == 1 && i == hidden.size() - 1) {
                    type(g, String.valueOf((Integer.parseInt(digits.get(i)) + 1) % 10));
                    hidden.get(i).performClick();
                }
                type(g, digits.get(i));
            }
            idle(300);
        }
        click(g, R.id.bg_level);
        pickLevel(R.id.check4);
        // Choosing check4 through bg_level rebuilds the rows with five answer cells.
        assertEquals(5, ((ViewGroup) g.findViewById(R.id.l_ans)).getChildCount());
        click(g, R.id.bg_back);
        next(g, SubtractionActivity.class);
        // Back stores game 6 at level 2 with two right and one wrong from the three questions.
        assertStats(6, 2, 2, 1, 1);
    }

    @Test
    public void memoryMatchClearsTheBoardAndDealsANewRound() {
        SubstractionGameMemoryMatchActivity g = open(0, R.id.text_views9);
        List<TextView> cards = cells(g.findViewById(R.id.grid));
        assertEquals(12, cards.size());
        TextView first = cards.get(0), other = null;
        // other ends up as the last card whose tag differs from the first, so at least one such
        // card must exist.
        for (TextView c : cards) if (!c.getTag().equals(first.getTag())) other = c;
        first.performClick();
        other.performClick();
        idle(2500);
        // After 2.5 seconds the mismatched pair is shown and both cards are clickable again.
        assertTrue(first.isShown() && first.isEnabled() && other.isEnabled());

        for (TextView a : cards) {
            // Matched cards turn invisible and are skipped, so each pair is played only once.
            if (a.getVisibility() != View.VISIBLE) continue;
            for (TextView b : cards) {
                if (b != a && b.getVisibility() == View.VISIBLE && b.getTag().equals(a.getTag())) {
                    a.performClick();
                    b.performClick();
                    idle(1000);
                    assertEquals(View.INVISIBLE, a.getVisibility());
                    break;
                }
            }
        }
        // Clearing every pair counts one round; 1.5 seconds later all twelve cards are dealt
        // visible again.
        assertEquals(1, g.roundCount);
        idle(1500);
        for (TextView c : cards) assertEquals(View.VISIBLE, c.getVisibility());
        click(g, R.id.bg_back);
        next(g, SubtractionActivity.class);
    }
}
