/*
 * Plays the decimal menu and its four games under Robolectric. A tile is tapped on
 * DecimalActivity, the started intent is taken from the shadow, and the game is built from it.
 * Answers are worked out from the operands on screen and matched against an option's text. setUp
 * stores difficulty 0 and ten questions before each test, since several tests build a game
 * straight without the menu. After a round the tests check the intent to the result screen, the
 * answer log in PassData and today's single game_stats row. The timed true-or-false game needs
 * real waiting, which awaitTimeout provides.
 */
package com.wellaren.mathforkids.decimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.Result_2PlayerActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class DecimalGamesTest {

    /**
     * Option ids of the single-player four-choice games, in the order option() searches them.
     */
    private static final int[] OPTIONS = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");

    @Before
    public void setUp() {
        MyConstant.NIGHTMODE_SETTING = false;
        MyConstant.ADD_CUSTOM = false;
        // With difficulty 0 and ten questions, tests that set nothing of their own expect "/10"
        // and operands in 1..10 with one decimal place.
        prefs.saveSettingDecimal(ctx, 0);
        prefs.saveQnoDecimal(ctx, 10);
        MyConstant.decimalGameQns = 10; // the menu sets it from the preference
    }

    @Test
    public void menuOpensEachGameAndSettingsStoreDifficultyAndCount() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.decimal).performClick();
        // started checks that the intent MainActivity fired for the decimal tile names
        // DecimalActivity, and the menu is built from that intent.
        DecimalActivity menu = Robolectric.buildActivity(DecimalActivity.class, started(home, DecimalActivity.class)).setup().get();

        int[] tiles = {R.id.text_viewa, R.id.text_viewa1, R.id.text_viewa2, R.id.text_viewa3, R.id.setting};
        Class<?>[] targets = {DecimalGame1Activity.class, DecimalGame2Activity.class, DecimalGame3Activity.class,
                DecimalGame4Activity.class, DecimalGameLevelActivity.class};
        // The fifth tile opens DecimalGameLevelActivity, and tapTiles returns its intent last, so
        // the level screen is built from it.
        DecimalGameLevelActivity level = Robolectric.buildActivity(DecimalGameLevelActivity.class, tapTiles(menu, tiles, targets)).setup().get();
        // The flag is set first so the assert after the taps can show that choosing a level clears
        // it.
        MyConstant.ADD_CUSTOM = true;
        // checkBoxC stores difficulty 2 and twenty stores 20 questions; each tap unchecks the
        // other boxes of its group.
        level.findViewById(R.id.checkBoxC).performClick();
        level.findViewById(R.id.twenty).performClick();
        assertTrue(checked(level, R.id.checkBoxC) && !checked(level, R.id.checkBoxA) && !checked(level, R.id.checkBoxB));
        assertTrue(checked(level, R.id.twenty) && !checked(level, R.id.ten) && !checked(level, R.id.thirty));
        assertFalse(MyConstant.ADD_CUSTOM);
        assertEquals(2, prefs.getSettingDecimal(ctx));
        assertEquals(20, prefs.getQnoDecimal(ctx));
        level.findViewById(R.id.back).performClick();
        assertTrue(level.isFinishing());

        // a new menu reads both back; the game then asks 20 hard questions
        ActivityController<DecimalActivity> again = Robolectric.buildActivity(DecimalActivity.class).setup();
        // For difficulty 2 the settings icon must come from setting3; getCreatedFromResId names
        // the resource the drawable was loaded from.
        assertEquals(R.drawable.setting3, shadowOf(((ImageView) again.get().findViewById(R.id.setimg)).getDrawable()).getCreatedFromResId());
        again.get().findViewById(R.id.text_viewa).performClick();
        Activity game = Robolectric.buildActivity(DecimalGame1Activity.class, started(again.get(), DecimalGame1Activity.class)).setup().get();
        assertEquals("/20", text(game, R.id.question));
        // An n1 of at least 50 places the question in the hard 50..950 range that the difficulty
        // test checks.
        assertTrue(number(game, R.id.n1) >= 50);

        // The menu has just handled a tile tap, so a second must pass before bg_back is tapped or
        // the tap would be ignored.
        idle(1000);
        again.get().findViewById(R.id.bg_back).performClick();
        // The flag is tested with a bit mask because the intent may carry other flags as well.
        assertTrue((started(again.get(), MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void addGameCountsFirstTapsAndEndsOnResult() {
        DecimalActivity menu = Robolectric.buildActivity(DecimalActivity.class).setup().get();
        menu.findViewById(R.id.text_viewa).performClick();
        Activity game = Robolectric.buildActivity(DecimalGame1Activity.class, started(menu, DecimalGame1Activity.class)).setup().get();
        assertEquals("/10", text(game, R.id.question));

        playOptions(game, '+', 10);

        assertResult(started(game, ResultActivity.class), "DECIMAL_GAME_1", "9", "1");
        assertTrue(game.isFinishing());
        // Game 13 at type 5 holds 9 right and 1 wrong with game index 1, in a single row for
        // today.
        assertStats(13, 5, 9, 1, 1);
        PassData data = PassData.getInstance();
        assertEquals(10, data.getEqu_list().size());
        assertEquals("+", data.get_Operator());
        assertEquals(Boolean.FALSE, data.getBool_list().get(0));
        assertEquals(Boolean.TRUE, data.getBool_list().get(9));
        // A finished round sets both the operator and the pass flag in PassData.
        assertTrue(data.getPass_Call());
    }

    @Test
    public void subtractGameAddsToTodaysStatsRow() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Seeds game 14's row for today with profile 0, difficulty 0, 5 right, 2 wrong, type 5 and
        // index 1, so the round has a row to add to.
        new DataBaseHelper(ctx).insertData_stats(14, 0, 0, 5, 2, today, 5, 1);
        DecimalActivity menu = Robolectric.buildActivity(DecimalActivity.class).setup().get();
        menu.findViewById(R.id.text_viewa1).performClick();
        Activity game = Robolectric.buildActivity(DecimalGame2Activity.class, started(menu, DecimalGame2Activity.class)).setup().get();
        // n1 is never below n2, so the difference is never negative.
        assertTrue(number(game, R.id.n1) >= number(game, R.id.n2));

        playOptions(game, '-', 10);

        assertResult(started(game, ResultActivity.class), "DECIMAL_GAME_2", "9", "1");
        // The existing row grows by the round: 5 + 9 = 14 right and 2 + 1 = 3 wrong, still a
        // single row.
        assertStats(14, 5, 14, 3, 1);
        assertEquals("-", PassData.getInstance().get_Operator());
    }

    @Test
    public void subtractGameTappedDuringTheLastAnswerEndsOnce() {
        // A one-question round, so the right tap is also the last answer.
        MyConstant.decimalGameQns = 1;
        Activity game = Robolectric.buildActivity(DecimalGame2Activity.class).setup().get();
        // Rounding to one decimal removes float error. For example, 7.3 − 2.1 gives 5.1999…, times
        // 10 rounds to 52, giving 5.2, the same double the option's text parses to.
        double answer = Math.round((number(game, R.id.n1) - number(game, R.id.n2)) * 10) / 10.0;
        option(game, OPTIONS, answer, true).performClick();
        // bg_back is tapped before the delayed end runs. The round must still end on
        // ResultActivity with 1 right and a single stats row.
        game.findViewById(R.id.bg_back).performClick();
        idle(1000);
        assertResult(started(game, ResultActivity.class), "DECIMAL_GAME_2", "1", "0");
        assertStats(14, 5, 1, 0, 1);
    }

    @Test
    public void difficultySetsRangesAndDecimalPlaces() {
        double[][] ranges = {{1, 10}, {1, 30}, {50, 950}};
        for (int setting = 0; setting < 3; setting++) {
            prefs.saveSettingDecimal(ctx, setting);
            Activity game = Robolectric.buildActivity(DecimalGame1Activity.class).setup().get();
            for (int id : new int[]{R.id.n1, R.id.n2}) {
                String shown = text(game, id);
                double value = Double.parseDouble(shown);
                assertTrue(shown, value >= ranges[setting][0] && value <= ranges[setting][1]);
                // The decimal places are the characters after the point. For "3.45", the length is
                // 4 and the point is at index 1, so 4 − 1 − 1 = 2. Setting 0 wants one place; the
                // others want two.
                assertEquals(shown, setting == 0 ? 1 : 2, shown.length() - shown.indexOf('.') - 1);
            }
        }
    }

    @Test
    public void twoPlayersScoreFirstTapsAndRaceToTenRounds() {
        DecimalActivity menu = Robolectric.buildActivity(DecimalActivity.class).setup().get();
        menu.findViewById(R.id.text_viewa2).performClick();
        Activity game = Robolectric.buildActivity(DecimalGame3Activity.class, started(menu, DecimalGame3Activity.class)).setup().get();
        int[] bottom = {R.id.opt11, R.id.opt21, R.id.opt31, R.id.opt41};

        // round 1: the top player taps wrong (-1), the bottom player then wins it (+1)
        double answer = answer(game, R.id.n1, R.id.sgn, R.id.n2);
        option(game, OPTIONS, answer, false).performClick();
        option(game, bottom, answer, true).performClick();
        assertEquals("-1", text(game, R.id.right1));
        assertEquals("1", text(game, R.id.right11));
        // Once the bottom player wins the round, the top player's options are disabled until the
        // next question.
        assertFalse(game.findViewById(R.id.opt1).isEnabled());
        idle(1000);
        // Rounds 2 to 10 go to the top player: −1 + 9 = 8, against the bottom player's 1.
        for (int round = 2; round <= 10; round++) {
            option(game, OPTIONS, answer(game, R.id.n1, R.id.sgn, R.id.n2), true).performClick();
            idle(1000);
        }

        Intent end = started(game, Result_2PlayerActivity.class);
        assertEquals("8", end.getStringExtra("right"));
        assertEquals("1", end.getStringExtra("right1"));
        assertEquals("DECIMAL_GAME_3", end.getStringExtra("KEY_ACTIVITY"));
    }

    @Test
    public void trueFalseGameAsksTheSetCountAndEndsOnResult() {
        DecimalActivity menu = Robolectric.buildActivity(DecimalActivity.class).setup().get();
        menu.findViewById(R.id.text_viewa3).performClick();
        ActivityController<DecimalGame4Activity> ctl =
                Robolectric.buildActivity(DecimalGame4Activity.class, started(menu, DecimalGame4Activity.class)).setup();
        DecimalGame4Activity game = ctl.get();

        for (int q = 1; q <= 10; q++) {
            // The shown answer counts as true when it lies within 0.001 of the rounded result, to
            // allow for float noise.
            boolean shownIsRight = Math.abs(answer(game, R.id.n1, R.id.sgn, R.id.n2) - number(game, R.id.ans)) < 0.001;
            if (q == 1) {
                game.findViewById(shownIsRight ? R.id.opt2 : R.id.opt1).performClick();
                // The wrong tap is counted at once, before the right tap is made.
                assertEquals("1", text(game, R.id.wrong1));
            }
            game.findViewById(shownIsRight ? R.id.opt1 : R.id.opt2).performClick();
            idle(400);
        }

        assertResult(started(game, ResultActivity.class), "DECIMAL_GAME_4", "9", "1");
        ctl.pause();
        // Game 4 at type 5 with game index 5 holds 9 right and 1 wrong.
        assertStats(4, 5, 9, 1, 5);
        PassData data = PassData.getInstance();
        assertTrue(data.get_Deci_Game4());
        assertEquals(10, data.getOperator_list().size());
        assertEquals(10, data.getChoice_list().size());
        assertEquals(Boolean.FALSE, data.getBool_list().get(0));
    }

    @Test
    public void trueFalseTimeoutCountsOneWrongAndMovesOn() throws Exception {
        ActivityController<DecimalGame4Activity> ctl = Robolectric.buildActivity(DecimalGame4Activity.class).setup();
        DecimalGame4Activity game = ctl.get();
        boolean shownIsRight = Math.abs(answer(game, R.id.n1, R.id.sgn, R.id.n2) - number(game, R.id.ans)) < 0.001;
        game.findViewById(shownIsRight ? R.id.opt2 : R.id.opt1).performClick();
        // Starting the count at 9 leaves a single tick before ten, so the wait is short.
        game.elapsedTicks = 9; // the last second of the first countdown
        idle(700);
        awaitTimeout(() -> game.elapsedTicks);
        assertEquals("1", text(game, R.id.wrong1)); // a wrong tap and its timeout count once
        assertEquals("2", text(game, R.id.qno));

        game.elapsedTicks = 9; // the second question is left unanswered
        awaitTimeout(() -> game.elapsedTicks);
        assertEquals("2", text(game, R.id.wrong1));
        assertEquals("3", text(game, R.id.qno));
        ctl.pause();
    }

    /** Waits (in real time: the countdowns run on java.util.Timer) for the tenth tick, then lets the timeout run. */
    public static void awaitTimeout(IntSupplier ticks) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Each pass sleeps 20 ms of wall time so the timer thread can tick, then runs whatever it
        // posted to the main looper. The 5 s limit keeps a stalled countdown from hanging the
        // test.
        while (ticks.getAsInt() < 10 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, ticks.getAsInt());
        // The extra 500 ms lets the timeout move to the next question and update the counters.
        idle(500);
    }

    /** Plays a four-option round: the first question is answered wrong once, every question right. */
    private static void playOptions(Activity game, char op, int questions) {
        for (int q = 1; q <= questions; q++) {
            assertEquals(String.valueOf(q), text(game, R.id.qno));
            double answer = op == '+' ? number(game, R.id.n1) + number(game, R.id.n2) : number(game, R.id.n1) - number(game, R.id.n2);
            answer = Math.round(answer * 10) / 10.0;
            if (q == 1) {
                // With right false, option returns the first choice whose value differs from the
                // answer.
                option(game, OPTIONS, answer, false).performClick();
            }
            option(game, OPTIONS, answer, true).performClick();
            idle(500);
        }
    }

    private static double answer(Activity game, int a, int sign, int b) {
        // Only a "+" sign adds; any other sign text subtracts.
        double value = text(game, sign).equals("+") ? number(game, a) + number(game, b) : number(game, a) - number(game, b);
        return Math.round(value * 10) / 10.0;
    }

    private static TextView option(Activity game, int[] ids, double answer, boolean right) {
        for (int id : ids) {
            TextView option = game.findViewById(id);
            // The == comparison on doubles holds because both sides are parsed from text and
            // rounded the same way. The first option whose match agrees with right is returned.
            if ((number(game, id) == answer) == right) {
                return option;
            }
        }
        // Reached when no option fits, for example when a wrong choice is wanted but all four
        // equal the answer.
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option for " + answer);
    }

    /** Today's single game_stats row of this game: profile 0, the game's difficulty, the counts, GAME_INDEX. */
    public static void assertStats(int gameId, int type, int correct, int wrong, int index) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Cursor rows = new DataBaseHelper(RuntimeEnvironment.getApplication()).getAll_stats();
        int found = 0;
        while (rows.moveToNext()) {
            // Rows are matched on the game id in column 0 and the type in column 6. Each match
            // must also hold profile 0, the current difficulty, the counts, today's date and the
            // index, and exactly one match may exist.
            if (rows.getInt(0) == gameId && rows.getInt(6) == type) {
                found++;
                assertEquals(0, rows.getInt(1));
                assertEquals(MyConstant.getSetting, rows.getInt(2));
                assertEquals(correct, rows.getInt(3));
                assertEquals(wrong, rows.getInt(4));
                assertEquals(today, rows.getString(5));
                assertEquals(index, rows.getInt(7));
            }
        }
        assertEquals(1, found);
    }

    public static void assertResult(Intent end, String key, String right, String wrong) {
        assertEquals(key, end.getStringExtra("KEY_ACTIVITY"));
        assertEquals(right, end.getStringExtra("right"));
        assertEquals(wrong, end.getStringExtra("wrong"));
    }

    /** Taps each tile in turn, checks the screen it starts, and returns the last intent. */
    public static Intent tapTiles(Activity menu, int[] tiles, Class<?>[] targets) {
        Intent last = null;
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            last = started(menu, targets[i]);
            idle(1000); // the menu ignores taps for a second after each one
        }
        return last;
    }

    public static Intent started(Activity from, Class<?> target) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // screen started. If nothing was started, the call fails at getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    public static boolean checked(Activity a, int id) {
        // The cast to CompoundButton lets the same check serve every checkable view on the level
        // screen.
        return ((android.widget.CompoundButton) a.findViewById(id)).isChecked();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static double number(Activity a, int id) {
        return Double.parseDouble(text(a, id));
    }

    public static void idle(long ms) {
        // Advances the main looper's clock without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
