/*
 * Robolectric tests for the result screens that follow a game: the one-player ResultActivity, the
 * two-player Result_2PlayerActivity and ResultDataActivity. A game hands its answers to the
 * screens through the PassData singleton, and hands the game key and scores through intent extras;
 * fillAnswers() seeds PassData in a fixed pattern where every fourth answer is wrong, so the
 * expected rows can be worked out. The key tables check that each game key restarts its own game
 * and exits to its topic menu. The scrolling tests step the answer list so recycled rows are
 * checked after they rebind, and click() waits out the screen's tap lock between taps.
 */
package com.wellaren.mathforkids;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.libhaitapangolinutisdk.moreapps.AdItem;
import com.wellaren.libhaitapangolinutisdk.moreapps.MoreApps;
import com.wellaren.mathforkids.addition.AdditionActivity;
import com.wellaren.mathforkids.addition.AdditionGame1Activity;
import com.wellaren.mathforkids.addition.AdditionGame2Activity;
import com.wellaren.mathforkids.addition.AdditionGame3Activity;
import com.wellaren.mathforkids.addition.AdditionGame5Activity;
import com.wellaren.mathforkids.addition.AdditionGame6Activity;
import com.wellaren.mathforkids.addition.AdditionGame7Activity;
import com.wellaren.mathforkids.addition.AdditionGame9Activity;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.decimal.DecimalActivity;
import com.wellaren.mathforkids.decimal.DecimalGame1Activity;
import com.wellaren.mathforkids.decimal.DecimalGame2Activity;
import com.wellaren.mathforkids.decimal.DecimalGame3Activity;
import com.wellaren.mathforkids.decimal.DecimalGame4Activity;
import com.wellaren.mathforkids.division.DivisionActivity;
import com.wellaren.mathforkids.division.DivisionGame1Activity;
import com.wellaren.mathforkids.division.DivisionGame2Activity;
import com.wellaren.mathforkids.division.DivisionGame3Activity;
import com.wellaren.mathforkids.division.DivisionGame6Activity;
import com.wellaren.mathforkids.division.DivisionGame8Activity;
import com.wellaren.mathforkids.division.DivisionGame9Activity;
import com.wellaren.mathforkids.exponential.ExponentialActivity;
import com.wellaren.mathforkids.exponential.ExponentialGame3Activity;
import com.wellaren.mathforkids.exponential.SqRootGame3Activity;
import com.wellaren.mathforkids.fraction.FractionActivity;
import com.wellaren.mathforkids.fraction.FractionGame1Activity;
import com.wellaren.mathforkids.fraction.FractionGame2Activity;
import com.wellaren.mathforkids.fraction.FractionGame3Activity;
import com.wellaren.mathforkids.fraction.FractionGame4Activity;
import com.wellaren.mathforkids.fraction.FractionGame5Activity;
import com.wellaren.mathforkids.fraction.FractionGame6Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationActivity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame1Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame2Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame3Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame6Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame8Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame9Activity;
import com.wellaren.mathforkids.subtraction.SubtractionActivity;
import com.wellaren.mathforkids.subtraction.SubtractionGame1Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame2Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame3Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame5Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame6Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame7Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame9Activity;
import com.wellaren.mathforkids.userStats.PassData;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Before
    public void resetStatics() {
        // The night-mode flag is static and outlives a test, so it is reset so that every screen
        // builds in day mode.
        MyConstant.NIGHTMODE_SETTING = false;
    }

    @Test
    public void resultShowsTheCountsAndAnswersThenRestartsSharesAndExits() {
        // Ten rows, of which k = 0, 4 and 8 are wrong.
        fillAnswers(10, null);
        ResultActivity result = result(ResultActivity.class, "ADDITION_GAME_1", "right", "7", "wrong", "3");
        // The counts show the "right" and "wrong" extras exactly as passed.
        assertEquals("7", text(result, R.id.rt));
        assertEquals("3", text(result, R.id.wr));
        // The answer list stays hidden until the answers button is tapped.
        assertFalse(result.findViewById(R.id.layout_result_data_screen).isShown());
        click(result, R.id.ans);
        RecyclerView list = result.findViewById(R.id.recyclerview);
        assertTrue(list.isShown());
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 0 is k = 0: first operand "0", chosen 0 + 5 = 5, and the correct 0 + 1 = 1 shown in
        // brackets as "(1)".
        View wrongRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("0", text(wrongRow, R.id.tv_equ1st));
        assertEquals("5", text(wrongRow, R.id.tv_choice));
        assertEquals("(1)", text(wrongRow, R.id.tv_ans));
        click(result, R.id.iv_cross);
        assertFalse(list.isShown());

        click(result, R.id.bg_share);
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with this package's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + result.getPackageName()));
        click(result, R.id.restart);
        // Restart opens the game named by the key and finishes the result screen.
        assertStarted(result, AdditionGame1Activity.class);
        assertTrue(result.isFinishing());
        click(result, R.id.exit);
        assertStarted(result, AdditionActivity.class);

        ResultActivity next = result(ResultActivity.class, "ADDITION_GAME_1", "right", "0", "wrong", "0");
        // With both counts "0" the answers button is not shown, even though PassData still holds
        // the ten rows.
        assertFalse(next.findViewById(R.id.ans).isShown());
        // Back goes to the topic menu, like Exit.
        next.onBackPressed();
        assertStarted(next, AdditionActivity.class);
    }

    @Test
    public void answerListsOfEveryKindMarkOnlyTheWrongRowsWhileScrolling() {
        // Each kind sets one PassData layout flag; "plain" sets none, and both Fraction kinds also
        // set the Fraction_Game1 flag.
        String[] kinds = {"plain", "Ad_Game5", "Deci_Game4", "Ad_Game2", "Fraction_Game1", "Fraction_Game5", "Expo_Game3", "SqRoot_Game3"};
        for (String kind : kinds) {
            fillAnswers(30, kind);
            ResultActivity result = result(ResultActivity.class, "ADDITION_GAME_1", "right", "22", "wrong", "8");
            click(result, R.id.ans);
            RecyclerView list = result.findViewById(R.id.recyclerview);
            // Fraction kinds use the fraction adapter and the rest use the plain one.
            assertEquals(kind.startsWith("Fraction") ? ResultDataFracAdapter.class : ResultDataAdapter.class,
                    list.getAdapter().getClass());
            // Forty scrolls of 80 px with a short idle after each; checking every visible row each
            // step catches recycled holders that keep another row's correction or brackets.
            for (int step = 0; step < 40; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    // The same k % 4 rule fillAnswers() uses to mark wrong rows.
                    boolean right = list.getChildAdapterPosition(row) % 4 != 0;
                    TextView correction = row.findViewById(R.id.tv_ans);
                    // A correction counts as shown only when it is visible and non-empty, so
                    // either hiding it or clearing it passes for a right row.
                    boolean shown = correction.isShown() && correction.getText().length() > 0;
                    assertEquals(kind + " row " + list.getChildAdapterPosition(row), !right, shown);
                    // Bracket views exist only in the fraction row layout and must show only on
                    // wrong rows.
                    assertEquals(kind.startsWith("Fraction") && !right, row.findViewById(R.id.tv_barcket1) != null
                            && row.findViewById(R.id.tv_barcket1).isShown());
                }
                list.scrollBy(0, 80);
                idle(20);
            }
            // The last child at position 29 proves the scroll reached the end of the 30 rows
            // (0..29).
            assertEquals(29, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
        }
    }

    @Test
    public void dataScreenShowsEachEquationAsARow() {
        fillAnswers(3, null);
        ResultDataActivity data = result(ResultDataActivity.class, "ADDITION_GAME_1");
        LinearLayout rows = data.findViewById(R.id.container);
        assertEquals(3, rows.getChildCount());
        // One row per equation; the third is k = 2, shown as "  2 + 1" with two leading spaces.
        assertEquals("  2 + 1", ((TextView) rows.getChildAt(2)).getText().toString());
    }

    @Test
    public void rowsLeftUnansweredShowNoVerdictWhileScrolling() {
        fillAnswers(30, null);
        // Leaves verdicts only for rows 0..9, so rows 10..29 keep their equations but have no
        // right or wrong flag.
        PassData.getInstance().getBool_list().subList(10, 30).clear();
        ResultActivity result = result(ResultActivity.class, "ADDITION_GAME_1", "right", "7", "wrong", "3");
        click(result, R.id.ans);
        RecyclerView list = result.findViewById(R.id.recyclerview);
        for (int step = 0; step < 40; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (list.getChildAdapterPosition(row) >= 10) {
                    // Rows without a verdict show an empty choice and no icon, including after a
                    // holder is recycled.
                    assertEquals("", text(row, R.id.tv_choice));
                    assertNull(((ImageView) row.findViewById(R.id.iv)).getDrawable());
                }
            }
            list.scrollBy(0, 80);
            idle(20);
        }
    }

    @Test
    public void everyGameKeyRestartsItsGameAndExitsToItsMenu() {
        // Each row holds a key as it is spelled, the game Restart should open and the menu Exit
        // should open; the square root game exits to ExponentialActivity.
        Object[][] keys = {
                {"ADDITION_GAME_1", AdditionGame1Activity.class, AdditionActivity.class},
                {"ADDTITION_GAME_2", AdditionGame2Activity.class, AdditionActivity.class},
                {"ADDITION_GAME_5", AdditionGame5Activity.class, AdditionActivity.class},
                {"ADDITION_GAME_6", AdditionGame6Activity.class, AdditionActivity.class},
                {"ADDITION_GAME_7", AdditionGame7Activity.class, AdditionActivity.class},
                {"ADDITION_GAME_9", AdditionGame9Activity.class, AdditionActivity.class},
                {"SUBTRACTION_GAME_1", SubtractionGame1Activity.class, SubtractionActivity.class},
                {"SUBTRACTION_GAME_2", SubtractionGame2Activity.class, SubtractionActivity.class},
                {"SUBTRACTION_GAME_5", SubtractionGame5Activity.class, SubtractionActivity.class},
                {"SUBTRACTION_GAME_6", SubtractionGame6Activity.class, SubtractionActivity.class},
                {"SUBTRACTION_GAME_7", SubtractionGame7Activity.class, SubtractionActivity.class},
                {"SUBTRACTION_GAME_9", SubtractionGame9Activity.class, SubtractionActivity.class},
                {"MULTIPLICATION_GAME_1", MultiplicationGame1Activity.class, MultiplicationActivity.class},
                {"MULTIPLICATION_GAME_2", MultiplicationGame2Activity.class, MultiplicationActivity.class},
                {"MULTIPLICATION_GAME_6", MultiplicationGame6Activity.class, MultiplicationActivity.class},
                {"MULTIPLICATION_GAME_8", MultiplicationGame8Activity.class, MultiplicationActivity.class},
                {"MULTIPLICATION_GAME_9", MultiplicationGame9Activity.class, MultiplicationActivity.class},
                {"DIVISION_GAME_1", DivisionGame1Activity.class, DivisionActivity.class},
                {"DIVISION_GAME_2", DivisionGame2Activity.class, DivisionActivity.class},
                {"DIVISION_GAME_6", DivisionGame6Activity.class, DivisionActivity.class},
                {"DIVISION_GAME_8", DivisionGame8Activity.class, DivisionActivity.class},
                {"DIVISION_GAME_9", DivisionGame9Activity.class, DivisionActivity.class},
                {"EXPONENTIAL_GAME_3", ExponentialGame3Activity.class, ExponentialActivity.class},
                {"SQROOT_GAME_3", SqRootGame3Activity.class, ExponentialActivity.class},
                {"DECIMAL_GAME_1", DecimalGame1Activity.class, DecimalActivity.class},
                {"DECIMAL_GAME_2", DecimalGame2Activity.class, DecimalActivity.class},
                {"DECIMAL_GAME_3", DecimalGame3Activity.class, DecimalActivity.class},
                {"DECIMAL_GAME_4", DecimalGame4Activity.class, DecimalActivity.class},
                {"FRACTION_GAME_1", FractionGame1Activity.class, FractionActivity.class},
                {"FRACTION_GAME_2", FractionGame2Activity.class, FractionActivity.class},
                {"FRACTION_GAME_3", FractionGame3Activity.class, FractionActivity.class},
                {"FRACTION_GAME_4", FractionGame4Activity.class, FractionActivity.class},
                {"FRACTION_GAME_5", FractionGame5Activity.class, FractionActivity.class},
                {"FRACTION_GAME_6", FractionGame6Activity.class, FractionActivity.class}};
        for (Object[] key : keys) {
            // One right answer and no wrong ones, so the screen builds with nonzero counts.
            ResultActivity result = result(ResultActivity.class, (String) key[0], "right", "1", "wrong", "0");
            click(result, R.id.restart);
            assertStarted(result, (Class<?>) key[1]);
            // Exit is still tapped on the instance Restart finished, and it must still start the
            // menu.
            click(result, R.id.exit);
            assertStarted(result, (Class<?>) key[2]);
        }
    }

    @Test
    public void twoPlayerResultShowsBothScoresAndEveryWayOutLeadsToTheMenuOfItsGame() {
        Object[][] keys = {
                {"ADDITION_GAME_3", AdditionGame3Activity.class, AdditionActivity.class},
                {"SUBTRACTION_GAME_3", SubtractionGame3Activity.class, SubtractionActivity.class},
                {"MULTIPLICATION_GAME_3", MultiplicationGame3Activity.class, MultiplicationActivity.class},
                {"DIVISION_GAME_3", DivisionGame3Activity.class, DivisionActivity.class},
                {"DECIMAL_GAME_3", DecimalGame3Activity.class, DecimalActivity.class}};
        for (Object[] key : keys) {
            // In two-player mode "right" and "right1" are the two scores, shown in rt and wr as
            // given, including "-1".
            Result_2PlayerActivity result = result(Result_2PlayerActivity.class, (String) key[0], "right", "8", "right1", "-1");
            assertEquals("8", text(result, R.id.rt));
            assertEquals("-1", text(result, R.id.wr));
            // Back, Restart and Exit are all tried on one instance; Back and Exit both lead to the
            // game's menu.
            result.onBackPressed();
            assertStarted(result, (Class<?>) key[2]);
            click(result, R.id.restart);
            assertStarted(result, (Class<?>) key[1]);
            click(result, R.id.exit);
            assertStarted(result, (Class<?>) key[2]);
        }
    }

    @Test
    public void promotionCardOpensTheStoreLinkOfItsAppOnBothResultScreens() {
        // The test needs at least one promotion item for the card to show.
        assertFalse(MoreApps.AD_ITEMS.isEmpty());
        // A single answer row, so the one-player screen has data to build from.
        fillAnswers(1, null);
        Activity[] screens = {result(ResultActivity.class, "ADDITION_GAME_1", "right", "1", "wrong", "0"),
                result(Result_2PlayerActivity.class, "ADDITION_GAME_3", "right", "1", "right1", "0")};
        for (Activity screen : screens) {
            screen.findViewById(R.id.picture).performClick();
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            boolean known = false;
            for (AdItem item : MoreApps.AD_ITEMS) {
                // The |= over every item checks that the opened link belongs to one of the listed
                // apps.
                known |= item.getLink().equals(store.getDataString());
            }
            assertTrue(store.getDataString(), known);
            screen.findViewById(R.id.button).performClick();
            // The card's button opens the same link as its picture.
            assertEquals(store.getDataString(), shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }

    /**
     * Fills PassData as a game leaves it: "k + 1" for k = 0..n-1, answered wrong (k + 5) when k % 4 == 0.
     * kind names the PassData flag of the game's answer layout, or null for a plain quiz.
     */
    private static void fillAnswers(int n, String kind) {
        PassData passData = PassData.getInstance();
        // PassData is a singleton that outlives a call, so it is erased before it is refilled for
        // each kind.
        passData.eraseData();
        boolean fraction = kind != null && kind.startsWith("Fraction");
        ArrayList<String> first = new ArrayList<>(), second = new ArrayList<>(), equations = new ArrayList<>(),
                answers = new ArrayList<>(), choices = new ArrayList<>(), operators = new ArrayList<>();
        ArrayList<Boolean> right = new ArrayList<>(), blankFirst = new ArrayList<>();
        // Fraction rows append a newline and 7 to each value; for k = 2, first is "2\n7" and the
        // answer is "3\n7".
        String den = fraction ? "\n7" : "";
        for (int k = 0; k < n; k++) {
            first.add(k + den);
            second.add(1 + den);
            equations.add(k + " + 1");
            answers.add((k + 1) + den);
            // For example, k = 4 is wrong with choice 9, and k = 5 is right with choice 6.
            choices.add((k % 4 == 0 ? k + 5 : k + 1) + den);
            right.add(k % 4 != 0);
            // Marks even rows, so the flag alternates from row to row.
            blankFirst.add(k % 2 == 0);
            operators.add("+");
        }
        passData.setEqu_1st(first);
        passData.setEqu_2nd(second);
        passData.set_Operator("+");
        passData.setEqu_list(equations);
        passData.setAns_list(answers);
        passData.setChoice_list(choices);
        passData.setBool_list(right);
        passData.setBool_Var1st(blankFirst);
        passData.setOperator_list(operators);
        // At most one kind flag is true, except that both Fraction kinds also set Fraction_Game1
        // through the fraction test.
        passData.set_Ad_Game5("Ad_Game5".equals(kind));
        passData.set_Deci_Game4("Deci_Game4".equals(kind));
        passData.set_Ad_Game2("Ad_Game2".equals(kind));
        passData.set_Fraction_Game1(fraction);
        passData.set_Fraction_Game5("Fraction_Game5".equals(kind));
        passData.set_Expo_Game3("Expo_Game3".equals(kind));
        passData.set_SqRoot_Game3("SqRoot_Game3".equals(kind));
    }

    private static <T extends Activity> T result(Class<T> screen, String key, String... extras) {
        Intent intent = new Intent().putExtra("KEY_ACTIVITY", key);
        // Extras come in key/value pairs; ("right", "7", "wrong", "3") gives two extras, and an
        // odd count runs past the array's end.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a button and waits out the screen's tap lock. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // 1100 ms of looper time passes, so the next tap in the same test is accepted.
        idle(1100);
    }

    private static void assertStarted(Activity screen, Class<?> target) {
        // getNextStartedActivity() takes the intent off the queue, so repeated calls check starts
        // in the order they happened.
        assertEquals(target.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
