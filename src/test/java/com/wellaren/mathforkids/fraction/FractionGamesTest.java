/*
 * Robolectric tests that drive the fraction menu, its four option-tap games (add, subtract,
 * multiply, divide), its two timed true/false games and the level screen through real clicks. They
 * then check the ResultActivity intent, the saved stats and the PassData singleton. result() works
 * out each answer independently from the shown n1 and n2 cells, and option() or tapTruth() taps
 * whichever button matches it, so the tests hold whatever numbers the games draw. MyConstant
 * statics and the fraction preferences are shared by all tests and reset in setUp before each one.
 */
package com.wellaren.mathforkids.fraction;

import static com.wellaren.mathforkids.decimal.DecimalGamesTest.assertResult;
import static com.wellaren.mathforkids.decimal.DecimalGamesTest.assertStats;
import static com.wellaren.mathforkids.decimal.DecimalGamesTest.awaitTimeout;
import static com.wellaren.mathforkids.decimal.DecimalGamesTest.checked;
import static com.wellaren.mathforkids.decimal.DecimalGamesTest.idle;
import static com.wellaren.mathforkids.decimal.DecimalGamesTest.started;
import static com.wellaren.mathforkids.decimal.DecimalGamesTest.tapTiles;
import static com.wellaren.mathforkids.decimal.DecimalGamesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.ResultDataFracAdapter;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.userStats.PassData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class FractionGamesTest {

    /**
     * The four answer buttons of the option games; the true/false games tap only opt1 and opt2.
     */
    private static final int[] OPTIONS = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Preference wrapper the tests write before building activities; the difficulty and
     * question-count assertions show the activities read these same values.
     */
    private final SharedPreference prefs = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");

    @Before
    public void setUp() {
        // Reset because tests below change these values, and the "/10" labels and nine-plus-one
        // tallies assume ten questions at difficulty 0.
        MyConstant.NIGHTMODE_SETTING = false;
        MyConstant.ADD_CUSTOM = false;
        prefs.saveSettingFraction(ctx, 0);
        prefs.saveQnoFraction(ctx, 10);
    }

    @Test
    public void menuOpensEachGameAndSetsTheFractionCount() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.fraction).performClick();
        FractionActivity menu = Robolectric.buildActivity(FractionActivity.class, started(home, FractionActivity.class)).setup().get();

        int[] tiles = {R.id.text_viewa, R.id.text_viewa1, R.id.text_viewa2, R.id.text_viewa3, R.id.text_viewa4,
                R.id.text_viewa5, R.id.setting};
        Class<?>[] targets = {FractionGame1Activity.class, FractionGame2Activity.class, FractionGame3Activity.class,
                FractionGame4Activity.class, FractionGame6Activity.class, FractionGame5Activity.class,
                FractionGameLevelActivity.class};
        // tapTiles gets each tile and the activity it should open in matching order, so the fifth
        // tile (text_viewa4) pairs with FractionGame6Activity and the sixth with
        // FractionGame5Activity; the intent it returns, for the last pair, builds the level
        // screen.
        FractionGameLevelActivity level = Robolectric.buildActivity(FractionGameLevelActivity.class, tapTiles(menu, tiles, targets)).setup().get();
        level.findViewById(R.id.checkBoxB).performClick();
        level.findViewById(R.id.thirty).performClick();
        // Checking B and picking thirty leaves exactly one box of each group checked, and
        // difficulty B is saved as setting 1.
        assertTrue(checked(level, R.id.checkBoxB) && !checked(level, R.id.checkBoxA) && !checked(level, R.id.checkBoxC));
        assertTrue(checked(level, R.id.thirty) && !checked(level, R.id.ten) && !checked(level, R.id.twenty));
        assertEquals(1, prefs.getSettingFraction(ctx));
        level.findViewById(R.id.back).performClick();
        assertTrue(level.isFinishing());

        // on a fresh start the menu copies the fraction count, not the decimal one
        MyConstant.fractionGameQns = 0;
        // With fractionGameQns cleared and the decimal values set to differ, a new menu must load
        // 30, the count picked above, into fractionGameQns and leave decimalGameQns at 10 rather
        // than copying the saved decimal 20; getSetting reads 1 from box B.
        MyConstant.decimalGameQns = 10;
        prefs.saveQnoDecimal(ctx, 20);
        Robolectric.buildActivity(FractionActivity.class).setup();
        assertEquals(30, MyConstant.fractionGameQns);
        assertEquals(10, MyConstant.decimalGameQns);
        assertEquals(1, MyConstant.getSetting);

        idle(1000);
        menu.findViewById(R.id.bg_back).performClick();
        started(menu, MainActivity.class);
    }

    @Test
    public void addGameEndsOnResultWhoseAnswerListShowsFractions() {
        FractionActivity menu = Robolectric.buildActivity(FractionActivity.class).setup().get();
        menu.findViewById(R.id.text_viewa).performClick();
        Activity game = Robolectric.buildActivity(FractionGame1Activity.class, started(menu, FractionGame1Activity.class)).setup().get();
        // The question label ends with the count of ten saved in setUp.
        assertEquals("/10", text(game, R.id.question));
        game.findViewById(R.id.bg_setting).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.howLay).getVisibility());
        game.findViewById(R.id.closeHow).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.howLay).getVisibility());

        playOptions(game, '+');

        Intent end = started(game, ResultActivity.class);
        // The expected "9" and "1" fit ten questions where the first, tapped wrong before its
        // right option, scores only as wrong, as the right1 and wrong1 checks in
        // multiplyGameTakesOnlyOptionsEqualToTheProduct show.
        assertResult(end, "FRACTION_GAME_1", "9", "1");
        assertStats(13, 6, 9, 1, 1);
        PassData data = PassData.getInstance();
        assertTrue(data.get_Fraction_Game1());
        assertEquals(10, data.getAns_list().size());
        // FALSE because question 1 got a wrong tap before its right one.
        assertEquals(Boolean.FALSE, data.getBool_list().get(0));

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, end).setup().get();
        // Tapping ans opens the answer list; idling lets the RecyclerView lay out so row 0 exists.
        result.findViewById(R.id.ans).performClick();
        idle(500);
        RecyclerView list = result.findViewById(R.id.recyclerview);
        assertTrue(list.getAdapter() instanceof ResultDataFracAdapter);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertNotNull(row);
        TextView first = row.findViewById(R.id.tv_equ1st);
        // A row's first equation cell uses FractionTextView and shows the text PassData holds for
        // that question.
        assertTrue(first instanceof FractionTextView);
        assertEquals(data.getEqu_1st().get(0), first.getText().toString());
    }

    @Test
    public void subtractGameEndsOnResult() {
        playFromMenu(R.id.text_viewa1, FractionGame2Activity.class, '-');
    }

    @Test
    public void multiplyGameEndsOnResult() {
        playFromMenu(R.id.text_viewa2, FractionGame3Activity.class, 'x');
    }

    @Test
    public void divideGameEndsOnResult() {
        playFromMenu(R.id.text_viewa3, FractionGame4Activity.class, '/');
    }

    @Test
    public void multiplyGameTakesOnlyOptionsEqualToTheProduct() {
        Activity game = Robolectric.buildActivity(FractionGame3Activity.class).setup().get();
        int[] product = result(game, 'x');
        TextView[] wrong = new TextView[2];
        int n = 0;
        for (int id : OPTIONS) {
            TextView option = game.findViewById(id);
            // Picks two options to overwrite, skipping any whose tag is "1"; n keeps the loop from
            // filling more than two.
            if (!"1".equals(option.getTag()) && n < 2) {
                wrong[n++] = option;
            }
        }
        // same denominator, other numerator: wrong, and the question stays
        setOption(wrong[0], product[0] + product[1], product[1]);
        wrong[0].performClick();
        idle(500);
        assertEquals("1", text(game, R.id.qno));
        // the product not in lowest terms: right
        setOption(wrong[1], product[0] * 2, product[1] * 2);
        wrong[1].performClick();
        idle(500);
        assertEquals("2", text(game, R.id.qno));
        assertEquals("0", text(game, R.id.right1));
        assertEquals("1", text(game, R.id.wrong1));
    }

    /** The bar (x 100 to 250, y 100 to 106 in a 350 x 200 view) is drawn only under "numerator\ndenominator". */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onlyFractionTextGetsABar() {
        // Each value is drawn into a 350 by 200 bitmap; pixel (200, 102) lies inside the bar, so
        // it must be black for "3\n7" and fully transparent (0) for "121".
        for (String value : new String[]{"3\n7", "121"}) {
            FractionTextView view = new FractionTextView(ctx);
            view.setText(value);
            view.setTextColor(Color.BLACK);
            view.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 350, 200);
            Bitmap bitmap = Bitmap.createBitmap(350, 200, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            assertEquals(value, value.contains("\n") ? Color.BLACK : 0, bitmap.getPixel(200, 102));
        }
    }

    @Test
    public void difficultySetsProperFractionsLargerFirst() {
        // Largest denominator allowed at settings 0, 1 and 2.
        int[] maxDenominator = {10, 15, 50};
        for (int setting = 0; setting < 3; setting++) {
            prefs.saveSettingFraction(ctx, setting);
            Activity game = Robolectric.buildActivity(FractionGame1Activity.class).setup().get();
            int[] a = fraction(text(game, R.id.n1));
            int[] b = fraction(text(game, R.id.n2));
            for (int[] f : new int[][]{a, b}) {
                // Each operand is proper: numerator at least 1, below its denominator, which stays
                // within the setting's cap.
                assertTrue(f[0] >= 1 && f[0] < f[1] && f[1] <= maxDenominator[setting]);
            }
            // Cross-multiplied form of a >= b; e.g. 3/4 and 2/3 give 9 >= 8.
            assertTrue(a[0] * b[1] >= b[0] * a[1]);
            if (setting == 2) {
                // At the hardest setting at least one numerator has two digits.
                assertTrue(Math.max(a[0], b[0]) >= 10);
            }
        }
    }

    @Test
    public void timedTrueFalseTileFiveEndsOnResult() {
        playTimedFromMenu(R.id.text_viewa4, FractionGame6Activity.class, "FRACTION_GAME_6", 6, 1);
    }

    @Test
    public void timedTrueFalseTileSixEndsOnResult() {
        playTimedFromMenu(R.id.text_viewa5, FractionGame5Activity.class, "FRACTION_GAME_5", 2, 5);
    }

    @Test
    public void timeoutsCountOneWrongAndMoveOn() throws Exception {
        ActivityController<FractionGame5Activity> five = Robolectric.buildActivity(FractionGame5Activity.class).setup();
        // A wrong tap leaves the question open, so the timeout that follows lands on the same
        // question.
        tapTruth(five.get(), false);
        five.get().elapsedTicks = 9; // the last second of the first countdown
        idle(700);
        // awaitTimeout takes the tick counter as a supplier because FractionGame5Activity counts
        // in elapsedTicks and FractionGame6Activity in tickCount.
        awaitTimeout(() -> five.get().elapsedTicks);
        assertEquals("1", text(five.get(), R.id.wrong1)); // a wrong tap and its timeout count once
        assertEquals("2", text(five.get(), R.id.qno));
        five.pause();

        ActivityController<FractionGame6Activity> six = Robolectric.buildActivity(FractionGame6Activity.class).setup();
        six.get().tickCount = 9; // the first question is left unanswered
        awaitTimeout(() -> six.get().tickCount);
        assertEquals("1", text(six.get(), R.id.wrong1));
        assertEquals("2", text(six.get(), R.id.qno));
        six.pause();
    }

    @Test
    public void aTapWhileTheLastAnswerShowsEndsTheGameOnce() {
        List<Class<? extends Activity>> games = Arrays.asList(FractionGame1Activity.class, FractionGame2Activity.class, FractionGame3Activity.class,
                FractionGame4Activity.class);
        char[] ops = {'+', '-', 'x', '/'};
        for (int g = 0; g < games.size(); g++) {
            Activity game = Robolectric.buildActivity(games.get(g)).setup().get();
            for (int q = 1; q <= 10; q++) {
                option(game, result(game, ops[g]), true).performClick();
                // The games need 500 ms after a right tap to show the next question; the tenth tap
                // gets no idle, so the back tap lands while the last answer still shows.
                idle(q < 10 ? 500 : 0);
            }
            game.findViewById(R.id.bg_back).performClick();
            idle(1000);
            started(game, ResultActivity.class);
            // started() took the one ResultActivity intent, and the null check proves no second
            // start followed.
            assertNull(shadowOf(game).getNextStartedActivity());
            // Game ids run 13 to 16 in ops order, with all ten answers right and none wrong.
            assertStats(13 + g, 6, 10, 0, 1);
        }
    }

    @Test
    public void aRightTapWhileTheTimeoutWaitsCountsOnce() throws Exception {
        ActivityController<FractionGame5Activity> five = Robolectric.buildActivity(FractionGame5Activity.class).setup();
        five.get().elapsedTicks = 9;
        idle(700);
        // Unlike the timeout test, no wrong tap comes first: awaitTick stops inside the 500 ms
        // before the timeout counts, and the right tap made there must win, giving one right, no
        // wrong and question 2.
        awaitTick(() -> five.get().elapsedTicks);
        tapTruth(five.get(), true);
        idle(500);
        assertEquals(Arrays.asList("1", "0", "2"), Arrays.asList(text(five.get(), R.id.right1), text(five.get(), R.id.wrong1), text(five.get(), R.id.qno)));
        five.pause();

        ActivityController<FractionGame6Activity> six = Robolectric.buildActivity(FractionGame6Activity.class).setup();
        six.get().tickCount = 9;
        awaitTick(() -> six.get().tickCount);
        tapTruth(six.get(), true);
        idle(500);
        assertEquals(Arrays.asList("1", "0", "2"), Arrays.asList(text(six.get(), R.id.right1), text(six.get(), R.id.wrong1), text(six.get(), R.id.qno)));
        six.pause();
    }

    /** Waits for the tenth tick, then 150 ms of the 500 ms before the timeout counts. */
    private static void awaitTick(IntSupplier ticks) throws InterruptedException {
        // Wall-clock limit: the loop ends after five seconds even if ticks never reach ten, and
        // the asserts that follow then fail instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        while (ticks.getAsInt() < 10 && System.currentTimeMillis() < end) {
            // Sleeping lets real time pass, and idling runs what the main looper has queued, so
            // the tick count can advance.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(150);
    }

    private void playFromMenu(int tile, Class<? extends Activity> gameClass, char op) {
        FractionActivity menu = Robolectric.buildActivity(FractionActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        Activity game = Robolectric.buildActivity(gameClass, started(menu, gameClass)).setup().get();
        playOptions(game, op);
        // Maps the operator to the game id and key: '-' gives 14 and FRACTION_GAME_2, 'x' gives 15
        // and FRACTION_GAME_3, '/' gives 16 and FRACTION_GAME_4; callers pass only these three.
        int gameId = op == '-' ? 14 : op == 'x' ? 15 : 16;
        String key = "FRACTION_GAME_" + (gameId - 12);
        assertResult(started(game, ResultActivity.class), key, "9", "1");
        assertStats(gameId, 6, 9, 1, 1);
        assertTrue(PassData.getInstance().get_Fraction_Game1());
        assertEquals(10, PassData.getInstance().getEqu_list().size());
    }

    private void playTimedFromMenu(int tile, Class<? extends Activity> gameClass, String key, int gameId, int index) {
        FractionActivity menu = Robolectric.buildActivity(FractionActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(gameClass, started(menu, gameClass)).setup();
        playTrueFalse(ctl.get());
        assertResult(started(ctl.get(), ResultActivity.class), key, "9", "1");
        ctl.pause();
        assertStats(gameId, 6, 9, 1, index);
        PassData data = PassData.getInstance();
        assertTrue(data.get_Fraction_Game5() && data.get_Fraction_Game1());
        // The timed games fill the operator and choice lists with one entry per question.
        assertEquals(10, data.getOperator_list().size());
        assertEquals(10, data.getChoice_list().size());
    }

    /** Answers the first question wrong once and every question right. */
    private static void playOptions(Activity game, char op) {
        for (int q = 1; q <= 10; q++) {
            assertEquals(String.valueOf(q), text(game, R.id.qno));
            int[] answer = result(game, op);
            if (q == 1) {
                // The extra wrong tap leaves qno at 1, so the right tap that follows still answers
                // question 1.
                option(game, answer, false).performClick();
            }
            option(game, answer, true).performClick();
            // Gives the game time to show the next question before qno is read again.
            idle(500);
        }
    }

    private static void playTrueFalse(Activity game) {
        assertEquals("/10", text(game, R.id.question));
        for (int q = 1; q <= 10; q++) {
            if (q == 1) {
                tapTruth(game, false);
                // A wrong true/false answer counts at once: wrong1 reads 1 before the right tap.
                assertEquals("1", text(game, R.id.wrong1));
            }
            tapTruth(game, true);
            // The true/false games get 400 ms between answers, less than the 500 ms of the option
            // games.
            idle(400);
        }
    }

    private static void tapTruth(Activity game, boolean right) {
        String sign = text(game, R.id.sgn);
        // Maps the shown sign to result()'s operator; "÷" becomes '/', and any sign other than +,
        // - or ÷ is treated as multiplication.
        char op = sign.equals("+") ? '+' : sign.equals("-") ? '-' : sign.equals("÷") ? '/' : 'x';
        boolean shownIsRight = same(fraction(text(game, R.id.ans)), result(game, op));
        // opt1 is taken as "true" and opt2 as "false": to answer right, claim true exactly when
        // the shown ans equals the computed result.
        game.findViewById(shownIsRight == right ? R.id.opt1 : R.id.opt2).performClick();
    }

    /** The result of the shown question in lowest terms (differences are taken larger minus smaller). */
    private static int[] result(Activity game, char op) {
        int[] a = fraction(text(game, R.id.n1));
        int[] b = fraction(text(game, R.id.n2));
        long n, d;
        if (op == '+' || op == '-') {
            // Cross-multiplied numerator over the product of denominators; e.g. 3/4 and 1/6 give
            // 22/24 for + and 14/24 for -.
            n = (long) a[0] * b[1] + (op == '+' ? 1 : -1) * (long) b[0] * a[1];
            d = (long) a[1] * b[1];
        } else if (op == 'x') {
            n = (long) a[0] * b[0];
            d = (long) a[1] * b[1];
        } else {
            // Division multiplies by the reciprocal: 3/4 ÷ 1/6 gives 18/4.
            n = (long) a[0] * b[1];
            d = (long) a[1] * b[0];
        }
        // abs turns a negative difference into larger minus smaller, whichever operand is larger.
        n = Math.abs(n);
        // gcd reduces 22/24 to 11/12, 14/24 to 7/12 and 18/4 to 9/2; when n is 0, gcd(0, d) is d
        // and the result is 0/1.
        long g = java.math.BigInteger.valueOf(n).gcd(java.math.BigInteger.valueOf(d)).longValue();
        return new int[]{(int) (n / g), (int) (d / g)};
    }

    private static TextView option(Activity game, int[] answer, boolean right) {
        for (int id : OPTIONS) {
            TextView option = game.findViewById(id);
            // Compares values through same(), so an unreduced option like 6/16 still matches 3/8;
            // returns the first option whose match status is the one asked for.
            if (same(fraction(option.getText().toString()), answer) == right) {
                return option;
            }
        }
        // Fails the test when no option fits, e.g. a wrong one is asked for but every option
        // equals the answer.
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    private static void setOption(TextView option, int n, int d) {
        // Text and both tags get the same value, so the option cannot show one fraction while its
        // tags hold another.
        option.setText(n + "\n" + d);
        option.setTag(R.id.tag_first, String.valueOf(n));
        option.setTag(R.id.tag_second, String.valueOf(d));
    }

    private static boolean same(int[] f, int[] reduced) {
        // Cross-multiplication compares values without reducing f: 6/16 against 3/8 gives 6*8 ==
        // 3*16.
        return (long) f[0] * reduced[1] == (long) reduced[0] * f[1];
    }

    private static int[] fraction(String text) {
        // Expects "numerator\ndenominator"; text without a line break makes parts[1] throw, and
        // non-digits throw NumberFormatException.
        String[] parts = text.split("\n");
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }
}
