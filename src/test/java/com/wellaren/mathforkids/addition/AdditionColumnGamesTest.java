/*
 * Robolectric tests play addition games 7 and 8 through the on-screen digit keys. Each test reads
 * the operands from the game's views and works out every digit the way column addition does. It
 * types a wrong digit once so that one mistake is counted, then checks the round result and the
 * stats row through the AdditionPlay helpers. The level is picked in the dialog that opens with
 * each game; the idle calls between boards let the game deal the next one.
 */
package com.wellaren.mathforkids.addition;

import static com.wellaren.mathforkids.addition.AdditionPlay.assertBackToMenu;
import static com.wellaren.mathforkids.addition.AdditionPlay.assertResult;
import static com.wellaren.mathforkids.addition.AdditionPlay.idle;
import static com.wellaren.mathforkids.addition.AdditionPlay.number;
import static com.wellaren.mathforkids.addition.AdditionPlay.open;
import static com.wellaren.mathforkids.addition.AdditionPlay.statsRow;
import static com.wellaren.mathforkids.addition.AdditionPlay.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaren.mathforkids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Addition games 7 (column sum typed digit by digit) and 8 (fill the ? digits), with their level dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdditionColumnGamesTest {

    /**
     * Indexed by digit: KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    /**
     * Taps the key for one digit; digit must be 0 to 9.
     */
    private static void key(Activity game, int digit) {
        game.findViewById(KEYS[digit]).performClick();
    }

    /** Picks a level box of the level dialog and starts. */
    private static void chooseLevel(int check) {
        // The level dialog must already be showing when this is called, and it must close once
        // start is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(check).performClick();
        dialog.findViewById(R.id.start).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void game7ColumnSumTypedDigitByDigit() {
        // With level check2 the test plays ten questions. Each has two three-digit operands, the
        // first never smaller, so the sum has three or four answer boxes.
        AdditionGame7Activity game = open(AdditionGame7Activity.class, R.id.text_viewa6, 0, 10).get();
        chooseLevel(R.id.check2);
        assertEquals("/10", text(game, R.id.max_count));
        for (int q = 1; q <= 10; q++) {
            assertEquals(String.valueOf(q), text(game, R.id.count));
            int a = number(game, R.id.num1), b = number(game, R.id.num2);
            assertTrue(a >= b && b >= 100 && a <= 999);
            String sum = String.valueOf(a + b);
            LinearLayout boxes = game.findViewById(R.id.l_ans);
            assertEquals(sum.length(), boxes.getChildCount());
            // The ones digit of the sum; for a sum of 1234 it is 4.
            int units = sum.charAt(sum.length() - 1) - '0';
            // the ones box first (picked already from question 2 on), then leftwards; a wrong ones
            // digit is typed once and then mended
            if (q != 2) boxes.getChildAt(sum.length() - 1).performClick();
            // On question 1 the ones digit is typed wrong as (units + 1) % 10, for example 0 for
            // units 9. The digits to its left are then typed without tapping their boxes, which
            // relies on the game moving left after each key.
            key(game, q == 1 ? (units + 1) % 10 : units);
            for (int i = sum.length() - 2; i >= 0; i--) {
                key(game, sum.charAt(i) - '0');
            }
            // The ones box of question 1 is picked again and mended, so this round ends with 9
            // right and 1 wrong.
            if (q == 1) {
                boxes.getChildAt(sum.length() - 1).performClick();
                key(game, units);
            }
            if (q == 2) key(game, units);  // a key in the pause before the next question does nothing
            // Gives the game 300 ms to show the next question before the loop reads it.
            idle(300);
        }

        assertResult(game, "ADDITION_GAME_7", 9, 1);
        assertArrayEquals(new int[]{1, 9, 1, 6}, statsRow(5));
    }

    /** Works out each ? of the column sum (one per column) and types it; the last ? wrong first if asked. */
    private static void solve(Activity game, boolean wrongFirst) {
        // solve: rows[0] and rows[1] are the two addends and rows[2] is the sum. Columns are
        // counted from the right (col 0 is the ones), because the rows can differ in length.
        LinearLayout[] rows = {game.findViewById(R.id.l_num1), game.findViewById(R.id.l_num2),
                game.findViewById(R.id.l_ans)};
        // Typing lags one ? behind, so that the last ? can be typed wrong first when wrongFirst is
        // set.
        TextView last = null;
        int lastDigit = 0;
        int carry = 0;
        for (int col = 0; col < rows[2].getChildCount(); col++) {
            TextView[] cell = new TextView[3];
            int[] d = new int[3];
            int blank = -1;
            for (int r = 0; r < 3; r++) {
                // A row shorter than the sum has no cell in its leftmost columns and adds 0 there.
                int i = rows[r].getChildCount() - 1 - col;
                if (i < 0) continue;
                cell[r] = (TextView) rows[r].getChildAt(i);
                String s = cell[r].getText().toString();
                if (s.equals("?")) blank = r;
                else d[r] = Integer.parseInt(s);
            }
            // A ? in the sum is (top + bottom + carry) % 10. A ? in an addend is the sum digit
            // less the other addend and the carry. The added 20 keeps this from going negative:
            // sum digit 1, other digit 8, carry 1 gives (1 - 8 - 1 + 20) % 10 = 2, and 2 + 8 + 1 =
            // 11.
            if (blank == 2) d[2] = (d[0] + d[1] + carry) % 10;
            else if (blank >= 0) d[blank] = (d[2] - d[1 - blank] - carry + 20) % 10;
            // The carry is taken after the ? is filled in, so it uses the worked-out digit.
            carry = (d[0] + d[1] + carry) / 10;
            if (blank < 0) continue;
            if (last != null) {
                last.performClick();
                key(game, lastDigit);
            }
            last = cell[blank];
            lastDigit = d[blank];
        }
        // The last ? is typed here; with wrongFirst it first gets (digit + 1) % 10 and is then
        // picked again and mended.
        last.performClick();
        if (wrongFirst) {
            key(game, (lastDigit + 1) % 10);
            last.performClick();
        }
        key(game, lastDigit);
    }

    @Test
    public void game8FilledDigitsAreCountedAndSavedOnBack() {
        // Level check3 deals boards with four cells in the top row. Three boards are solved, only
        // the first with a wrong digit, and leaving through bg_back saves the row.
        AdditionGame8Activity game = open(AdditionGame8Activity.class, R.id.text_viewa7, 0, 10).get();
        chooseLevel(R.id.check3);
        for (int board = 1; board <= 3; board++) {
            LinearLayout top = game.findViewById(R.id.l_num1);
            assertEquals(4, top.getChildCount());
            solve(game, board == 1);
            idle(300);
        }
        game.findViewById(R.id.bg_back).performClick();
        assertBackToMenu(game);
        assertArrayEquals(new int[]{2, 2, 1, 1}, statsRow(6));

        // a second visit on the same day adds to that row
        game = open(AdditionGame8Activity.class, R.id.text_viewa7, 0, 10).get();
        // Level check4 gives the second addend five cells. One more board solved without a mistake
        // raises only the second value of the same stats row.
        chooseLevel(R.id.check4);
        assertEquals(5, ((LinearLayout) game.findViewById(R.id.l_num2)).getChildCount());
        solve(game, false);
        idle(300);
        game.onBackPressed();
        assertBackToMenu(game);
        assertArrayEquals(new int[]{2, 3, 1, 1}, statsRow(6));
    }
}
