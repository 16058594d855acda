/*
 * Robolectric tests drive the addition menu, its level settings and games 1 to 4. Each test reads
 * the numbers on screen, works out the answer and taps the matching option or types it on the
 * digit keys. It then checks the started intent, the PassData singleton and the rows written to
 * game_stats. The activities read static MyConstant fields that the tests also change, so these
 * are reset before every test. Difficulty and question count live in SharedPreferences. idle moves
 * the main looper on so that the delayed posts that show the next question or end the round can
 * run.
 */
package com.wellaren.mathforkids.addition;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.Result_2PlayerActivity;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.ToIntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdditionGamesTest {

    /**
     * Option views of player one; OPTIONS_P2 holds the matching views of the second player in game
     * 3.
     */
    private static final int[] OPTIONS = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
    private static final int[] OPTIONS_P2 = {R.id.opt11, R.id.opt21, R.id.opt31, R.id.opt41};
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
    /**
     * Answer for games that show both addends.
     */
    private static final ToIntFunction<Activity> SUM = g -> num(g, R.id.n1) + num(g, R.id.n2);
    /**
     * Answer when one addend shows "?": the sum less the shown addend. With n1 "?", n2 7 and ans
     * 19 it gives 12.
     */
    private static final ToIntFunction<Activity> MISSING = g -> num(g, R.id.ans)
            - (text(g, R.id.n1).equals("?") ? num(g, R.id.n2) : num(g, R.id.n1));

    @Before
    public void resetStatics() {
        MyConstant.ADD_CUSTOM = false;
        MyConstant.ADD_MIN = 10;
        MyConstant.ADD_MAX = 20;
        MyConstant.NIGHTMODE_SETTING = false;
        MyConstant.additionGameQns = 10;
    }

    @Test
    public void menuTilesOpenTheTenGamesTheSettingsAndHome() {
        AdditionActivity menu = Robolectric.buildActivity(AdditionActivity.class).setup().get();
        // tiles and targets are parallel arrays; tapping tiles[i] must start targets[i]. The
        // one-second idle between taps keeps each tap apart from the previous one.
        int[] tiles = {R.id.text_viewa, R.id.text_viewa1, R.id.text_viewa2, R.id.text_viewa3, R.id.text_viewa4,
                R.id.text_viewa5, R.id.text_viewa6, R.id.text_viewa7, R.id.text_viewa8, R.id.text_viewa9, R.id.setting};
        Class<?>[] targets = {AdditionGame1Activity.class, AdditionGame2Activity.class, AdditionGame3Activity.class,
                AdditionGame4Activity.class, AdditionGame5Activity.class, AdditionGame6Activity.class,
                AdditionGame7Activity.class, AdditionGame8Activity.class, AdditionGame9Activity.class,
                AdditionGameMemoryMatchActivity.class, GameLevel.class};
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(menu.findViewById(tiles[i]).isShown());
            menu.findViewById(tiles[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            idle(1000);
        }
        menu.findViewById(R.id.bg_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void settingsSaveDifficultyAndQuestionCountThatTheGamesUse() {
        // The custom range starts on so the test can check that choosing a level in GameLevel
        // turns it off.
        MyConstant.ADD_CUSTOM = true;
        AdditionActivity menu = Robolectric.buildActivity(AdditionActivity.class).setup().get();
        GameLevel level = Robolectric.buildActivity(GameLevel.class, tap(menu, R.id.setting)).setup().get();
        // The defaults are box A and ten questions; box B and twenty replace them and are saved
        // when back is tapped, box B as difficulty 1.
        assertTrue(((CheckBox) level.findViewById(R.id.checkBoxA)).isChecked());
        assertTrue(((RadioButton) level.findViewById(R.id.ten)).isChecked());
        level.findViewById(R.id.checkBoxB).performClick();
        level.findViewById(R.id.twenty).performClick();
        assertFalse(((CheckBox) level.findViewById(R.id.checkBoxA)).isChecked());
        assertTrue(((CheckBox) level.findViewById(R.id.checkBoxB)).isChecked());
        assertFalse(((RadioButton) level.findViewById(R.id.ten)).isChecked());
        assertFalse(MyConstant.ADD_CUSTOM);
        level.findViewById(R.id.back).performClick();
        assertTrue(level.isFinishing());
        assertEquals(1, prefs("pref_name_save_setting").getInt("pref_key_save_setting", -1));
        assertEquals(20, prefs("pref_name_save_qno").getInt("pref_key_save_qno", -1));

        // Set back to 10 so that the "/20" below can only come from the menu reading the saved
        // question count.
        MyConstant.additionGameQns = 10;  // the menu reloads it from the settings
        menu = Robolectric.buildActivity(AdditionActivity.class).setup().get();
        AdditionGame1Activity game = Robolectric.buildActivity(AdditionGame1Activity.class, tap(menu, R.id.text_viewa)).setup().get();
        assertEquals("/20", text(game, R.id.question));
        Intent result = play(game, 20, 0, SUM);
        assertEquals("20", result.getStringExtra("right"));
        // The stats row is game 0, difficulty 1, 20 correct, 0 wrong, type 0.
        assertArrayEquals(new int[]{0, 1, 20, 0, 0}, statsRows(0)[0]);
    }

    @Test
    public void game1PicksTheSumAndEndsOnTheResultScreen() {
        AdditionActivity menu = Robolectric.buildActivity(AdditionActivity.class).setup().get();
        AdditionGame1Activity game = Robolectric.buildActivity(AdditionGame1Activity.class, tap(menu, R.id.text_viewa)).setup().get();
        assertEquals("/10", text(game, R.id.question));
        // Question 1 gets two wrong taps before the right one; the round still counts it once as
        // wrong and not as right, giving 9 right and 1 wrong.
        Intent result = play(game, 10, 1, SUM);

        assertTrue(game.isFinishing());
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("9", result.getStringExtra("right"));
        assertEquals("1", result.getStringExtra("wrong"));
        assertEquals("ADDITION_GAME_1", result.getStringExtra("KEY_ACTIVITY"));
        PassData passData = PassData.getInstance();
        assertTrue(passData.getPass_Call());
        assertEquals(10, passData.getEqu_list().size());
        assertEquals(10, passData.getChoice_list().size());
        // The first question, answered wrong first, is recorded as false and the second as true.
        assertEquals(Arrays.asList(false, true), passData.getBool_list().subList(0, 2));
        assertArrayEquals(new int[]{0, 0, 9, 1, 0}, statsRows(0)[0]);
    }

    @Test
    public void customRangeDialogRestartsTheRoundWithItsRange() {
        AdditionGame1Activity game = Robolectric.buildActivity(AdditionGame1Activity.class).setup().get();
        // A wrong tap before the range is changed, to check that the restart drops it.
        tapOption(game, OPTIONS, SUM.applyAsInt(game), false);
        game.findViewById(R.id.bg_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The seek bars stay disabled until ch_custom is ticked.
        assertFalse(dialog.findViewById(R.id.seek_min).isEnabled());
        dialog.findViewById(R.id.ch_custom).performClick();
        ((SeekBar) dialog.findViewById(R.id.seek_min)).setProgress(3);
        ((SeekBar) dialog.findViewById(R.id.seek_max)).setProgress(5);
        // Progress 3 and 5 become min 30 and max 50 on screen, and the operands that follow lie
        // between 30 and 49.
        assertEquals("50", ((TextView) dialog.findViewById(R.id.val_max)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(MyConstant.ADD_CUSTOM);
        assertInRange(game, R.id.n1, 30, 49);
        assertInRange(game, R.id.n2, 30, 49);
        // play checks that question numbering starts again at 1, and the earlier wrong tap does
        // not show in the result.
        assertEquals("0", play(game, 10, 0, SUM).getStringExtra("wrong"));
    }

    @Test
    public void game2FindsTheMissingAddendAndEndsOnTheResultScreen() {
        AdditionActivity menu = Robolectric.buildActivity(AdditionActivity.class).setup().get();
        AdditionGame2Activity game = Robolectric.buildActivity(AdditionGame2Activity.class, tap(menu, R.id.text_viewa1)).setup().get();
        // Game 2 hides the second addend as "?" on its first question; MISSING works out the
        // hidden number.
        assertEquals("?", text(game, R.id.n2));
        Intent result = play(game, 10, 2, MISSING);

        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("8", result.getStringExtra("right"));
        assertEquals("2", result.getStringExtra("wrong"));
        // The key string is checked exactly as the game sends it.
        assertEquals("ADDTITION_GAME_2", result.getStringExtra("KEY_ACTIVITY"));
        assertTrue(PassData.getInstance().get_Ad_Game2());
        assertEquals(10, PassData.getInstance().getBool_Var1st().size());
        // Game 2 writes its stats under game id 1.
        assertArrayEquals(new int[]{1, 0, 8, 2, 0}, statsRows(1)[0]);
    }

    @Test
    public void aTapWhileTheLastAnswerShowsEndsTheRoundOnce() {
        // With one question, a right tap ends the round after a delay. The back and setting taps
        // land inside that delay and must not end the round a second time: each game has a single
        // row with one correct answer.
        MyConstant.additionGameQns = 1;
        AdditionGame1Activity game1 = Robolectric.buildActivity(AdditionGame1Activity.class).setup().get();
        AdditionGame2Activity game2 = Robolectric.buildActivity(AdditionGame2Activity.class).setup().get();
        tapOption(game1, OPTIONS, SUM.applyAsInt(game1), true);
        tapOption(game2, OPTIONS, MISSING.applyAsInt(game2), true);
        game1.findViewById(R.id.bg_back).performClick();
        game2.findViewById(R.id.bg_setting).performClick();
        idle(1000);
        assertArrayEquals(new int[]{0, 0, 1, 0, 0}, statsRows(0)[0]);
        assertArrayEquals(new int[]{1, 0, 1, 0, 0}, statsRows(1)[0]);
    }

    @Test
    public void game3TwoPlayersRaceTenRoundsToTheTwoPlayerResult() {
        AdditionActivity menu = Robolectric.buildActivity(AdditionActivity.class).setup().get();
        AdditionGame3Activity game = Robolectric.buildActivity(AdditionGame3Activity.class, tap(menu, R.id.text_viewa2)).setup().get();
        // Both players get the same question; n11 is the second player's copy of n1.
        assertEquals(text(game, R.id.n1), text(game, R.id.n11));
        tapOption(game, OPTIONS, SUM.applyAsInt(game), false);
        // A wrong tap costs player one a point, leaving -1; player two's right tap on the same
        // question scores 1 and moves on.
        assertEquals("-1", text(game, R.id.right1));
        tapOption(game, OPTIONS_P2, SUM.applyAsInt(game), true);
        assertEquals("1", text(game, R.id.right11));
        // Player one wins rounds 2 to 10, ending at -1 + 9 = 8 against player two's 1. Each 1100
        // ms idle lets the next round appear.
        for (int round = 2; round <= 10; round++) {
            idle(1100);
            tapOption(game, OPTIONS, SUM.applyAsInt(game), true);
        }
        idle(1100);

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(Result_2PlayerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("8", result.getStringExtra("right"));
        assertEquals("1", result.getStringExtra("right1"));
        assertEquals("ADDITION_GAME_3", result.getStringExtra("KEY_ACTIVITY"));
        // -1 selects every row, so the two-player game must write no stats at all.
        assertEquals(0, statsRows(-1).length);
    }

    @Test
    public void game4ChecksThreeTypedSumsAndSavesStatsOnBack() {
        AdditionActivity menu = Robolectric.buildActivity(AdditionActivity.class).setup().get();
        AdditionGame4Activity game = Robolectric.buildActivity(AdditionGame4Activity.class, tap(menu, R.id.text_viewa3)).setup().get();
        // The right sum is typed with an extra 7 after it and then bg_clear is tapped. The stats
        // at the end, 5 right and 1 wrong over two boards, need this field to count as right, so
        // the trailing 7 must be gone after the clear.
        type(game, R.id.ans1, sum(game, R.id.n11, R.id.n21) * 10 + 7);
        game.findViewById(R.id.bg_clear).performClick();
        type(game, R.id.ans2, sum(game, R.id.n12, R.id.n22));
        // verify stays hidden until the third field has a value.
        assertFalse(game.findViewById(R.id.verify).isShown());
        type(game, R.id.ans3, sum(game, R.id.n1, R.id.n2) + 1);
        game.findViewById(R.id.verify).performClick();
        // The second verify tap must add nothing to the count.
        game.findViewById(R.id.verify).performClick();
        assertTrue(game.findViewById(R.id.next).isShown());

        // next clears all three fields for a new board.
        game.findViewById(R.id.next).performClick();
        assertEquals("", text(game, R.id.ans1));
        type(game, R.id.ans1, sum(game, R.id.n11, R.id.n21));
        type(game, R.id.ans2, sum(game, R.id.n12, R.id.n22));
        type(game, R.id.ans3, sum(game, R.id.n1, R.id.n2));
        game.findViewById(R.id.verify).performClick();
        game.findViewById(R.id.bg_back).performClick();

        assertEquals(AdditionActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(new int[]{2, 0, 5, 1, 0}, statsRows(2)[0]);
        // A second back on the same finished board leaves the row unchanged.
        game.onBackPressed();  // back again on this screen adds nothing more
        assertArrayEquals(new int[]{2, 0, 5, 1, 0}, statsRows(2)[0]);
    }

    @Test
    public void operandsFollowTheDifficultyAndEachQuestionHasOneRightOption() {
        // Expected operand range per level: the three saved difficulties, then the custom range,
        // where ADD_MIN 30 and ADD_MAX 50 give 30 to 49.
        int[][] ranges = {{1, 10}, {1, 30}, {50, 999}, {30, 49}};
        for (int level = 0; level < ranges.length; level++) {
            MyConstant.ADD_CUSTOM = level == 3;
            MyConstant.ADD_MIN = 30;
            MyConstant.ADD_MAX = 50;
            // The custom case (level 3) saves difficulty 2; ADD_CUSTOM set to true is what selects
            // the custom range.
            prefs("pref_name_save_setting").edit().putInt("pref_key_save_setting", Math.min(level, 2)).commit();
            AdditionGame1Activity game1 = Robolectric.buildActivity(AdditionGame1Activity.class).setup().get();
            AdditionGame2Activity game2 = Robolectric.buildActivity(AdditionGame2Activity.class).setup().get();
            AdditionGame3Activity game3 = Robolectric.buildActivity(AdditionGame3Activity.class).setup().get();
            AdditionGame4Activity game4 = Robolectric.buildActivity(AdditionGame4Activity.class).setup().get();
            int[] r = ranges[level];
            // Thirty fresh questions per level, calling each game's question builder directly, so
            // that the range and the one-right-option checks see many random draws.
            for (int k = 0; k < 30; k++) {
                game1.Addition1();
                game2.Addition2();
                assertInRange(game1, R.id.n1, r[0], r[1]);
                assertInRange(game1, R.id.n2, r[0], r[1]);
                assertInRange(game2, R.id.n2, r[0], r[1]);
                assertEquals(1, count(game1, OPTIONS, SUM.applyAsInt(game1)));
                assertEquals(1, count(game2, OPTIONS, MISSING.applyAsInt(game2)));
                if (level == 3) {
                    // In the custom range every option of game 2 lies between the answer and the
                    // answer plus 19.
                    for (int id : OPTIONS) {
                        assertInRange(game2, id, MISSING.applyAsInt(game2), MISSING.applyAsInt(game2) + 19);
                    }
                }
                if (level < 3) {
                    game3.Addition1();
                    game4.Exam();
                    assertInRange(game3, R.id.n11, r[0], r[1]);
                    assertInRange(game4, R.id.n22, r[0], r[1]);
                    assertEquals(1, count(game3, OPTIONS_P2, SUM.applyAsInt(game3)));
                }
            }
        }
    }

    @Test
    public void statsOfTheDayAddUpPerDifficulty() {
        // Two rounds at difficulty 0 and one at difficulty 1, each with 3 missed questions, so
        // each round ends at 7 right and 3 wrong.
        for (int level : new int[]{0, 0, 1}) {
            prefs("pref_name_save_setting").edit().putInt("pref_key_save_setting", level).commit();
            play(Robolectric.buildActivity(AdditionGame1Activity.class).setup().get(), 10, 3, SUM);
        }
        // Rounds of one game at the same difficulty add up in one row: level 0 gives 14 right and
        // 6 wrong. The query orders the rows by difficulty.
        int[][] rows = statsRows(0);
        assertEquals(2, rows.length);
        assertArrayEquals(new int[]{0, 0, 14, 6, 0}, rows[0]);
        assertArrayEquals(new int[]{0, 1, 7, 3, 0}, rows[1]);
    }

    /** Answers each question, tapping a wrong option twice first on the first {@code wrongFirst} ones. */
    private static Intent play(Activity game, int questions, int wrongFirst, ToIntFunction<Activity> answer) {
        // Before answering, each question's number is checked to match its place in the round.
        // After the right tap, 600 ms of idle lets the next question or the result screen come up.
        // The intent returned is the one started after the last question.
        for (int q = 0; q < questions; q++) {
            assertEquals(String.valueOf(q + 1), text(game, R.id.qno));
            int ans = answer.applyAsInt(game);
            if (q < wrongFirst) {
                tapOption(game, OPTIONS, ans, false);
                tapOption(game, OPTIONS, ans, false);
            }
            tapOption(game, OPTIONS, ans, true);
            idle(600);
        }
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * Taps the first option whose text equals answer when right is true, or differs from it when
     * false; fails the test if there is none.
     */
    private static void tapOption(Activity game, int[] options, int answer, boolean right) {
        for (int id : options) {
            if (text(game, id).equals(String.valueOf(answer)) == right) {
                game.findViewById(id).performClick();
                return;
            }
        }
        fail("no such option");
    }

    private static int count(Activity game, int[] options, int answer) {
        int n = 0;
        for (int id : options) {
            n += text(game, id).equals(String.valueOf(answer)) ? 1 : 0;
        }
        return n;
    }

    /**
     * Taps the field and then one key per digit, so value must not be negative.
     */
    private static void type(Activity game, int field, int value) {
        game.findViewById(field).performClick();
        for (char c : String.valueOf(value).toCharArray()) {
            game.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private static Intent tap(Activity menu, int tile) {
        menu.findViewById(tile).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /** game_stats rows of a game (all rows for -1) as {GAME_ID, DIFFICULTY, CORRECT, WRONG, GAME_TYPE}. */
    private static int[][] statsRows(int gameId) {
        // CAST(? AS INTEGER) < 0 is true for -1, which selects every row; for any other id the
        // GAME_ID condition filters. The id is bound to both placeholders, and try-with-resources
        // closes the cursor.
        try (Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT GAME_ID, DIFFICULTY, CORRECT, WRONG, GAME_TYPE FROM game_stats WHERE CAST(? AS INTEGER) < 0 OR GAME_ID = ? ORDER BY DIFFICULTY",
                new String[]{String.valueOf(gameId), String.valueOf(gameId)})) {
            int[][] rows = new int[c.getCount()][5];
            for (int r = 0; c.moveToNext(); r++) {
                for (int i = 0; i < 5; i++) {
                    rows[r][i] = c.getInt(i);
                }
            }
            return rows;
        }
    }

    private static void assertInRange(Activity game, int id, int min, int max) {
        int n = num(game, id);
        assertTrue(n + " not in " + min + ".." + max, n >= min && n <= max);
    }

    /**
     * Compares the arrays through Arrays.toString, so a failure message shows both arrays in full.
     */
    private static void assertArrayEquals(int[] expected, int[] actual) {
        assertEquals(Arrays.toString(expected), Arrays.toString(actual));
    }

    private static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static int sum(Activity game, int a, int b) {
        return num(game, a) + num(game, b);
    }

    /**
     * Throws on "?" or empty text, so it is only called on views that hold a number.
     */
    private static int num(Activity game, int id) {
        return Integer.parseInt(text(game, id));
    }

    private static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock on by ms and runs the delayed posts that fall due.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
