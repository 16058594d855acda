/*
 * Robolectric tests that drive the powers-and-roots section of the app through its views: the
 * menu, the settings screen, the two learn tables, the two play games and the two practice games.
 * Each test opens screens by clicking tiles and rebuilding the activity named in the captured
 * start intent. It then taps keypad keys or answer options and reads back view texts, colours and
 * visibility. Several kinds of state are shared between screens and checked here: static fields in
 * MyConstant, values saved through SharedPreference, the PassData singleton that carries practice
 * answers to the result screen, and the stats and user tables read through DataBaseHelper. Timed
 * behaviour, such as ignored double taps and the pause after a practice answer, only runs when
 * idle() advances the main looper clock.
 */
package com.wellaren.mathforkids.exponential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExponentialTest {

    /**
     * Indexed by digit value, so type() finds the key for character d at KEYS[d - '0']; the order
     * must stay key0 to key9.
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
    /**
     * Entry i of ANSWERS, NUMBERS and POWERS belong to the same on-screen question, and powers()
     * and playRound rely on that pairing.
     */
    private static final int[] ANSWERS = {R.id.ans1, R.id.ans2, R.id.ans3};
    private static final int[] NUMBERS = {R.id.n1, R.id.n2, R.id.n3};
    private static final int[] POWERS = {R.id.p1, R.id.p2, R.id.p3};
    /**
     * The four choice views of a practice question; option() expects exactly these four to show
     * distinct texts.
     */
    private static final int[] OPTIONS = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
    /**
     * Stats rows are expected to carry this yyyy-MM-dd string in their sixth column.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void reset() {
        // Static fields keep their values from one test to the next in the same JVM, so this one
        // is set again before each test.
        MyConstant.NIGHTMODE_SETTING = false;
    }

    @Test
    public void menuOpensEveryScreenAndSettingsStoreTypeAndCount() {
        // The cast inside open() is checked only at this assignment, so a different started class
        // fails the test with a ClassCastException.
        ExponentialActivity menu = open(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.square_root);
        assertEquals("Learn powers x²", text(menu, R.id.tv3));
        assertEquals("√ Learn roots", text(menu, R.id.tv4));
        // tiles[i] is expected to start screens[i]; the two arrays must stay in the same order.
        int[] tiles = {R.id.learn_root, R.id.learn_exponential, R.id.play_root, R.id.play_exponential,
                R.id.practice_root, R.id.practice_exponential};
        Class<?>[] screens = {SqRootGame1Activity.class, ExponentialGame1Activity.class, SqRootGame2Activity.class,
                ExponentialGame2Activity.class, SqRootGame3Activity.class, ExponentialGame3Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            // a second tap within a second is ignored
            menu.findViewById(R.id.setting).performClick();
            // Only the tile tap starts an activity; the assertNull below shows the settings tap
            // right after it started nothing.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(menu).getNextStartedActivity());
            // Moves the clock past the one-second window so that the next tile tap in the loop is
            // accepted.
            idle(1000);
        }

        ExponentialSettingActivity settings = open(menu, R.id.setting);
        DataBaseHelper db = new DataBaseHelper(settings);
        // Settings updates an existing user row, so one is inserted before any setting is clicked.
        db.insertData_user("kid", 0, "", "", 0, 1, 1, 1, 1, 0, 1, 1);
        settings.findViewById(R.id.checkBoxC).performClick();
        settings.findViewById(R.id.thirty).performClick();
        // Clicking C leaves A and B unchecked, and clicking thirty leaves ten and twenty
        // unchecked, so each group keeps a single choice.
        assertEquals(Arrays.asList(false, false, true, false, false, true), checked(settings,
                R.id.checkBoxA, R.id.checkBoxB, R.id.checkBoxC, R.id.ten, R.id.twenty, R.id.thirty));
        Cursor user = db.getAll_user();
        user.moveToFirst();
        assertEquals(2, user.getInt(user.getColumnIndex(DataBaseHelper.USER_COL10)));
        assertEquals(1, user.getInt(user.getColumnIndex(DataBaseHelper.USER_COL9)));
        user.close();
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());

        // A fresh menu picks up the new choices as static values: game type 2 for checkbox C and
        // 30 questions for the thirty button.
        ExponentialActivity again = menu();
        assertEquals(2, MyConstant.ExponentialGameType);
        assertEquals(30, MyConstant.exponentialGameQns);
        ExponentialSettingActivity reopened = open(again, R.id.setting);
        assertEquals(Arrays.asList(true, true), checked(reopened, R.id.checkBoxC, R.id.thirty));
        // The last accepted tap on this menu was the settings tile, so the clock is moved on
        // before bg_back can count.
        idle(1000);
        again.findViewById(R.id.bg_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void learnRootsShowsTheTableFromOneElevenOrTwentyOne() {
        SqRootGame1Activity learn = open(menu(), R.id.learn_root);
        // Each block shows a number n in result1 and n squared in no1. For example, after btn2 the
        // rows are 11 with 121 and 20 with 400.
        assertEquals(Arrays.asList("1", "1", "10", "100"), texts(learn, R.id.result1, R.id.no1, R.id.result10, R.id.no10));
        learn.findViewById(R.id.btn2).performClick();
        assertEquals(Arrays.asList("11", "121", "20", "400"), texts(learn, R.id.result1, R.id.no1, R.id.result10, R.id.no10));
        learn.findViewById(R.id.btn3).performClick();
        assertEquals(Arrays.asList("21", "441", "30", "900"), texts(learn, R.id.result1, R.id.no1, R.id.result10, R.id.no10));
        backToMenu(learn);
    }

    @Test
    public void learnPowersShowsTheChosenBaseToThePowersOneToFour() {
        ExponentialGame1Activity learn = open(menu(), R.id.learn_exponential);
        learn.findViewById(R.id.btn20).performClick();
        // Base 20 raised to the powers 1 to 4 gives 20, 400, 8000 and 160000 in result1 to
        // result4.
        assertEquals(Arrays.asList("20", "20", "1", "4", "20", "400", "8000", "160000"), texts(learn,
                R.id.no1, R.id.no4, R.id.pow1, R.id.pow4, R.id.result1, R.id.result2, R.id.result3, R.id.result4));
        backToMenu(learn);
    }

    @Test
    public void playRootsCountsTheFirstVerifyAndSavesStatsOnBack() {
        SqRootGame2Activity game = open(menu(), R.id.play_root);
        // Root answers are capped at three digits, so "999" is the longest text the field keeps.
        playRound(game, "999", roots(game));
        // Each game screen writes rows with its own first and last values; here these are 12 and
        // 1.
        assertEquals(Arrays.asList("12,0,0,2,1," + TODAY + ",4,1"), stats(game));
    }

    @Test
    public void playPowersCountsTheFirstVerifyAndSavesStatsOnBack() {
        ExponentialGame2Activity game = open(menu(), R.id.play_exponential);
        // The six-digit cap fits the largest power the game asks for, 20^4 = 160000.
        playRound(game, "999999", powers(game));
        assertEquals(Arrays.asList("11,0,0,2,1," + TODAY + ",4,3"), stats(game));
    }

    @Test
    public void practiceRootsEndsOnTheResultWithTheAnswerList() {
        SqRootGame3Activity game = open(menu(), R.id.practice_root);
        List<String> asked = new ArrayList<>();
        // Two wrong taps on the first of 10 questions still leave 9 right and 1 wrong in the
        // result extras.
        Intent result = practise(game, 10, () -> root(game, R.id.n1), asked);
        assertResult(result, "9", "1", "SQROOT_GAME_3", asked);
        int first = Integer.parseInt(asked.get(0));
        // Root equations are stored as "√" followed by the square; for example, an asked root of 7
        // is stored as √49.
        assertEquals("√" + first * first, PassData.getInstance().getEqu_list().get(0));
        assertTrue(PassData.getInstance().get_SqRoot_Game3());
        assertEquals(Arrays.asList("10,0,0,9,1," + TODAY + ",4,2"), stats(game));
    }

    @Test
    public void practicePowersEndsOnTheResultAfterTheStoredCount() {
        // The saved count replaces the default, so the practice screen shows "/20" and ends after
        // 20 questions.
        new SharedPreference("", "").saveQnoExponential(RuntimeEnvironment.getApplication(), 20);
        ExponentialGame3Activity game = open(menu(), R.id.practice_exponential);
        List<String> asked = new ArrayList<>();
        Intent result = practise(game, 20, () -> pow(game, R.id.n1, R.id.n2), asked);
        assertResult(result, "19", "1", "EXPONENTIAL_GAME_3", asked);
        // Power equations are stored as "base ^ exponent"; the first answer must equal base to
        // that exponent.
        String[] first = PassData.getInstance().getEqu_list().get(0).split(" \\^ ");
        assertEquals(asked.get(0), String.valueOf((int) Math.pow(Integer.parseInt(first[0]), Integer.parseInt(first[1]))));
        assertTrue(PassData.getInstance().get_Expo_Game3());
        assertEquals(Arrays.asList("9,0,0,19,1," + TODAY + ",4,4"), stats(game));
    }

    @Test
    public void numberRangesFollowTheStoredType() {
        // For game types 0, 1 and 2, roots may reach 10, 20 or 30 and bases 7, 14 or 20; exponents
        // stay between 1 and 4.
        int[] roots = {10, 20, 30}, bases = {7, 14, 20};
        for (int type = 0; type < 3; type++) {
            new SharedPreference("", "").saveSettingExponential(RuntimeEnvironment.getApplication(), type);
            // Holds the largest value seen for each kind of screen. It is rebuilt for each type,
            // so maxima from one type do not carry into the next.
            int[] top = new int[4];
            SqRootGame2Activity sq = Robolectric.buildActivity(SqRootGame2Activity.class).setup().get();
            ExponentialGame2Activity ex = Robolectric.buildActivity(ExponentialGame2Activity.class).setup().get();
            for (int round = 0; round < 40; round++) {
                for (int i = 0; i < 3; i++) {
                    top[0] = within(top[0], root(sq, NUMBERS[i]), roots[type]);
                    top[1] = within(top[1], number(ex, NUMBERS[i]), bases[type]);
                    within(0, number(ex, POWERS[i]), 4);
                }
                sq.findViewById(R.id.next).performClick();
                ex.findViewById(R.id.next).performClick();
            }
            // A count of 40 keeps the practice screens running for all 40 answers taken below.
            MyConstant.exponentialGameQns = 40;
            SqRootGame3Activity sq3 = Robolectric.buildActivity(SqRootGame3Activity.class).setup().get();
            ExponentialGame3Activity ex3 = Robolectric.buildActivity(ExponentialGame3Activity.class).setup().get();
            for (int q = 0; q < 40; q++) {
                top[2] = within(top[2], root(sq3, R.id.n1), roots[type]);
                top[3] = within(top[3], number(ex3, R.id.n1), bases[type]);
                within(0, number(ex3, R.id.n2), 4);
                option(sq3, String.valueOf(root(sq3, R.id.n1))).performClick();
                option(ex3, String.valueOf(pow(ex3, R.id.n1, R.id.n2))).performClick();
                // Lets the delayed move to the next practice question run before its numbers are
                // read.
                idle(500);
            }
            if (type > 0) {
                // For types 1 and 2, each screen must show at least one value above the previous
                // type's limit within the 40 samples, which shows the range really grew.
                assertTrue(Arrays.toString(top), top[0] > roots[type - 1] && top[1] > bases[type - 1]
                        && top[2] > roots[type - 1] && top[3] > bases[type - 1]);
            }
        }
    }

    @Test
    public void statsAddUpPerDayAndTypeAcrossSessions() {
        // With one practice question, a single correct tap ends each practice screen.
        MyConstant.exponentialGameQns = 1;
        for (int session = 0; session < 2; session++) {
            SqRootGame2Activity sq = Robolectric.buildActivity(SqRootGame2Activity.class).setup().get();
            solve(sq, roots(sq));
            ExponentialGame2Activity ex = Robolectric.buildActivity(ExponentialGame2Activity.class).setup().get();
            solve(ex, powers(ex));
            SqRootGame3Activity sq3 = Robolectric.buildActivity(SqRootGame3Activity.class).setup().get();
            option(sq3, String.valueOf(root(sq3, R.id.n1))).performClick();
            ExponentialGame3Activity ex3 = Robolectric.buildActivity(ExponentialGame3Activity.class).setup().get();
            option(ex3, String.valueOf(pow(ex3, R.id.n1, R.id.n2))).performClick();
            idle(500);
        }
        new SharedPreference("", "").saveSettingExponential(RuntimeEnvironment.getApplication(), 1);
        SqRootGame2Activity harder = Robolectric.buildActivity(SqRootGame2Activity.class).setup().get();
        // Leaving a play screen under type 1 writes its own row instead of adding to the type-0
        // row.
        harder.findViewById(R.id.bg_back).performClick();
        // After two sessions the type-0 rows hold summed counts: 6 for the play games (2 sessions
        // × 3 questions) and 2 for practice (2 × 1).
        assertEquals(Arrays.asList("12,0,0,6,0," + TODAY + ",4,1", "11,0,0,6,0," + TODAY + ",4,3",
                "10,0,0,2,0," + TODAY + ",4,2", "9,0,0,2,0," + TODAY + ",4,4", "12,0,1,0,0," + TODAY + ",4,1"),
                stats(harder));
    }

    @Test
    public void aTapWhileTheLastAnswerShowsEndsThePracticeOnce() {
        MyConstant.exponentialGameQns = 1;
        SqRootGame3Activity sq3 = Robolectric.buildActivity(SqRootGame3Activity.class).setup().get();
        option(sq3, String.valueOf(root(sq3, R.id.n1))).performClick();
        sq3.findViewById(R.id.bg_back).performClick();
        ExponentialGame3Activity ex3 = Robolectric.buildActivity(ExponentialGame3Activity.class).setup().get();
        option(ex3, String.valueOf(pow(ex3, R.id.n1, R.id.n2))).performClick();
        ex3.findViewById(R.id.bg_back).performClick();
        // The tap on bg_back comes while the answer is still showing, before the delayed end of
        // the practice runs.
        idle(1000);
        // one result screen each
        assertEquals(ResultActivity.class.getName(), shadowOf(sq3).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ResultActivity.class.getName(), shadowOf(ex3).getNextStartedActivity().getComponent().getClassName());
        // Only one start is recorded for ex3, so the delayed end and the back tap did not both
        // open the result screen.
        assertNull(shadowOf(ex3).getNextStartedActivity());
        // Each practice screen adds one stats row.
        assertEquals(Arrays.asList("10,0,0,1,0," + TODAY + ",4,2", "9,0,0,1,0," + TODAY + ",4,4"), stats(sq3));
    }

    // ---- helpers ----

    private static ExponentialActivity menu() {
        // A fresh menu built straight from its class, without going through MainActivity.
        return Robolectric.buildActivity(ExponentialActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int tile) {
        from.findViewById(tile).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name from the intent that cannot be loaded fails the test as an assertion
            // error.
            throw new AssertionError(e);
        }
    }

    private static void idle(int ms) {
        // Runs every main-looper task that falls due within the given number of milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(text(a, id));
        }
        return out;
    }

    private static List<Boolean> checked(Activity a, int... ids) {
        List<Boolean> out = new ArrayList<>();
        for (int id : ids) {
            out.add(((CompoundButton) a.findViewById(id)).isChecked());
        }
        return out;
    }

    private static int number(Activity a, int id) {
        return Integer.parseInt(text(a, id));
    }

    private static int root(Activity a, int id) {
        // Rounding the square root and then checking the square shows that the displayed number is
        // a perfect square; for example, 441 gives 21, while 440 would fail.
        int root = (int) Math.round(Math.sqrt(number(a, id)));
        assertEquals(root * root, number(a, id));
        return root;
    }

    private static int pow(Activity a, int base, int exponent) {
        // Rounding removes floating-point error from Math.pow; for example, 14 and 3 give 2744.
        return (int) Math.round(Math.pow(number(a, base), number(a, exponent)));
    }

    private static int[] roots(Activity a) {
        return new int[]{root(a, R.id.n1), root(a, R.id.n2), root(a, R.id.n3)};
    }

    private static int[] powers(Activity a) {
        return new int[]{pow(a, R.id.n1, R.id.p1), pow(a, R.id.n2, R.id.p2), pow(a, R.id.n3, R.id.p3)};
    }

    /** Checks 1 <= value <= max and returns the larger of top and value. */
    private static int within(int top, int value, int max) {
        // The failure message names the value that fell outside the range and the limit it broke.
        assertTrue(value + " not in 1.." + max, value >= 1 && value <= max);
        return Math.max(top, value);
    }

    /** The one option showing the right answer, the other three all different. */
    private static View option(Activity game, String right) {
        View hit = null;
        List<String> shown = texts(game, OPTIONS);
        // All four options must differ, so at most one of them can match the right answer.
        assertEquals(4, shown.stream().distinct().count());
        for (int i = 0; i < OPTIONS.length; i++) {
            if (shown.get(i).equals(right)) {
                hit = game.findViewById(OPTIONS[i]);
            }
        }
        // The failure message lists the shown options when none of them is the right answer.
        assertNotNull(shown + " lacks " + right, hit);
        return hit;
    }

    /** All three right, verified, then Back. */
    private static void solve(Activity game, int[] right) {
        // Typing all three answers correctly before verify makes the round count as fully right.
        for (int i = 0; i < 3; i++) {
            type(game, ANSWERS[i], String.valueOf(right[i]));
        }
        game.findViewById(R.id.verify).performClick();
        game.findViewById(R.id.bg_back).performClick();
    }

    private static void backToMenu(Activity screen) {
        screen.findViewById(R.id.bg_back).performClick();
        // Back finishes the game screen and starts the menu rather than just returning to it.
        assertTrue(screen.isFinishing());
        assertEquals(ExponentialActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(Activity game, int field, String digits) {
        // The answer field is tapped first so that the following key presses go into it.
        game.findViewById(field).performClick();
        for (char d : digits.toCharArray()) {
            // Only the characters 0 to 9 are allowed here; any other character would index outside
            // KEYS.
            game.findViewById(KEYS[d - '0']).performClick();
        }
    }

    /** Two right answers and one wrong one, verified twice, then Next and Back. */
    private static void playRound(Activity game, String capped, int[] right) {
        // The digit typed past the cap is dropped, so the field still shows exactly the cap.
        type(game, R.id.ans3, capped + "9");
        assertEquals(capped, text(game, R.id.ans3));
        // One clear tap for each digit the field kept.
        for (int i = 0; i < capped.length(); i++) {
            game.findViewById(R.id.bg_clear).performClick();
        }
        type(game, R.id.ans1, String.valueOf(right[0]));
        type(game, R.id.ans2, String.valueOf(right[1]));
        // Verify stays hidden until all three answer fields hold text.
        assertEquals(View.GONE, game.findViewById(R.id.verify).getVisibility());
        // One more than the right value, so this answer is sure to be wrong.
        type(game, R.id.ans3, String.valueOf(right[2] + 1));
        assertEquals(View.VISIBLE, game.findViewById(R.id.verify).getVisibility());
        game.findViewById(R.id.verify).performClick();
        // A second verify must not change the colours or the counts; only the first check is
        // recorded in the stats.
        game.findViewById(R.id.verify).performClick();
        int[] colours = {Color.GREEN, Color.GREEN, Color.RED};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], ((TextView) game.findViewById(ANSWERS[i])).getCurrentTextColor());
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.next).getVisibility());
        game.findViewById(R.id.next).performClick();
        // Next empties all three answers and hides itself again until the next verify.
        assertEquals(Arrays.asList("", "", ""), texts(game, ANSWERS));
        assertEquals(View.GONE, game.findViewById(R.id.next).getVisibility());
        backToMenu(game);
    }

    /** Answers every question; the first gets two wrong taps before the right one. */
    private static Intent practise(Activity game, int count, IntSupplier answer, List<String> asked) {
        // The question header shows the total number of questions, for example "/10".
        assertEquals("/" + count, text(game, R.id.question));
        String firstChoice = null;
        for (int q = 1; q <= count; q++) {
            assertEquals(String.valueOf(q), text(game, R.id.qno));
            String right = String.valueOf(answer.getAsInt());
            asked.add(right);
            View hit = option(game, right);
            // Picks opt2 as the miss when the right answer is opt1, and opt1 in every other case,
            // so the miss always differs from the hit.
            View miss = game.findViewById(hit.getId() == R.id.opt1 ? R.id.opt2 : R.id.opt1);
            if (q == 1) {
                // The first wrong pick is kept so it can be compared with the first entry of the
                // choice list.
                firstChoice = ((TextView) miss).getText().toString();
                miss.performClick();
                miss.performClick();
            }
            hit.performClick();
            // Lets the delayed step to the next question, or to the result screen after the last
            // one, run.
            idle(500);
        }
        // After the last answer the practice screen has finished and started the result screen.
        assertTrue(game.isFinishing());
        assertEquals(firstChoice, PassData.getInstance().getChoice_list().get(0));
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * Checks the result intent extras and the PassData lists against what was asked.
     */
    private static void assertResult(Intent result, String right, String wrong, String key, List<String> asked) {
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Arrays.asList(right, wrong, key), Arrays.asList(result.getStringExtra("right"),
                result.getStringExtra("wrong"), result.getStringExtra("KEY_ACTIVITY")));
        PassData data = PassData.getInstance();
        assertEquals(asked, data.getAns_list());
        assertEquals(asked.size(), data.getEqu_list().size());
        assertEquals(asked.size(), data.getChoice_list().size());
        List<Boolean> flags = data.getBool_list();
        // Only the first question had wrong taps, so it alone is flagged false and every other
        // question is flagged true.
        assertFalse(flags.get(0));
        assertEquals(asked.size() - 1, flags.stream().filter(b -> b).count());
    }

    private static List<String> stats(Context c) {
        // Each row is read as its first eight columns joined with commas, in the order the cursor
        // returns the rows.
        Cursor cur = new DataBaseHelper(c).getAll_stats();
        List<String> rows = new ArrayList<>();
        while (cur.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                row.append(i == 0 ? "" : ",").append(cur.getString(i));
            }
            rows.add(row.toString());
        }
        cur.close();
        return rows;
    }
}
