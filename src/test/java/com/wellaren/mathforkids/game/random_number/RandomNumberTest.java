/*
 * Drives the target-number puzzle through Robolectric: from the games menu tile into the level
 * grid, then RandomGameActivity, then the result screen and on to the next level. Expected targets
 * and hints come from the shipped JSON asset, parsed with the game's own model classes, so every
 * check follows the data. Hints of the form "a op b = r" are split by play() and fed to the button
 * grid, which lets one test replay all levels from their hints. The tests share state with the
 * activities through static MyConstant fields and a SharedPreference holding the unlocked level,
 * and setUp resets both. The main looper is idled after each start so that posted work runs before
 * the assertions.
 */
package com.wellaren.mathforkids.game.random_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellaren.libhaitapangolinutisdk.AppConst;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.GameActivity;
import com.wellaren.mathforkids.game.Result_Game2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Make the target number: the level list, the game, its hints and the shipped levels. */
@RunWith(RobolectricTestRunner.class)
public class RandomNumberTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Used only to save and read back the random-game level that the activities update.
     */
    private final SharedPreference prefs = new SharedPreference("pref_name", "pref_key");

    @Before
    public void setUp() {
        // Static flags outlive a single test in the same JVM, so each test starts from day mode,
        // no ads and level 0.
        MyConstant.NIGHTMODE_SETTING = false;
        ads("0");
        prefs.saveLevelRandomGame(ctx, 0);
    }

    /**
     * commit() writes synchronously, so the next activity built reads the new flag; only "1" also
     * initialises the SDK config from the app constants, and "0" leaves it untouched.
     */
    private void ads(String on) {
        ctx.getSharedPreferences("pangolin", Context.MODE_PRIVATE).edit().putString("ad", on).commit();
        if (on.equals("1")) {
            GameSDKConfig.init(AppConst.APP_ID, AppConst.APP_NAME, AppConst.BANNER_UNIT_ID,
                    AppConst.INTERSTITIAL_FULL_UNIT_ID, AppConst.REWARD_VIDEO_UNIT_ID, AppConst.SPLASH_UNIT_ID);
        }
    }

    /**
     * Runs every task already queued on the paused main looper, such as posts made during onCreate
     * or by a click handler.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Parsing with the game's own reader and model means a change to the asset changes the
     * expectations too.
     */
    private List<RandomNumber> levels() {
        return new Gson().fromJson(RnJson.readJSONFromAsset(ctx), AllGames.class).getRandomGameLevels();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Checking the intent's target first makes a wrong navigation fail here, instead of as an
        // odd failure inside buildActivity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private RandomGameActivity open(int pos) {
        // The game reads its level from these statics, not from the intent; LEVEL is the 1-based
        // number shown, so open(0) plays level 1.
        MyConstant.LEVEL_POS = pos;
        MyConstant.LEVEL = pos + 1;
        return start(RandomGameActivity.class, new Intent(ctx, RandomGameActivity.class));
    }

    /** Text of slot 0-4 of equation row r. */
    private static String slot(RandomGameActivity game, int r, int s) {
        // Each row child is a RelativeLayout whose first child is the TextView; slot 0 is the
        // first operand, 2 the second and 4 the result.
        return ((TextView) ((RelativeLayout) game.eqViews.get(r).getChildAt(s)).getChildAt(0)).getText().toString();
    }

    /** Taps the enabled number or operator button showing this text. */
    private static void tap(RandomGameActivity game, String text) {
        for (int i = 0; i < game.bottomGrid.getChildCount(); i++) {
            TextView button = (TextView) ((LinearLayout) game.bottomGrid.getChildAt(i)).getChildAt(0);
            if (button.getText().toString().equals(text)) {
                // Fails if the matching button is disabled, which happens when its number is
                // already used in a filled row.
                assertTrue(text, button.isEnabled());
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Plays hint "a op b = r" as row r of the game, checks the row shows r, and returns it. */
    private static String play(RandomGameActivity game, int row, String hint) {
        String[] t = hint.split(" ");
        // Later rows start with the previous row's result already in slot 0, so only row 0 needs
        // its first operand tapped; after "9 ÷ 4 = 2", row 1 begins with 2.
        if (row == 0) {
            tap(game, t[0]);
        } else {
            assertEquals(t[0], slot(game, row, 0));
        }
        tap(game, t[1]);
        tap(game, t[2]);
        // The result fills in as soon as the second operand is tapped, with no further input.
        assertEquals(t[4], slot(game, row, 4));
        return t[4];
    }

    @Test
    public void levelFromTheGamesTileIsSolvedWithAVideoHintAndNextOpensTheNextLevel() {
        ads("1");
        GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
        // This tile leads to the level grid; start() checks that the intent targets
        // GameLevelsActivity.
        menu.findViewById(R.id.bg_game10).performClick();
        GameLevelsActivity list = start(GameLevelsActivity.class, shadowOf(menu).getNextStartedActivity());

        list.findViewById(R.id.bg_tutorial).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.close).performClick();
        assertFalse(help.isShowing());

        RecyclerView grid = list.findViewById(R.id.rv_level);
        // With progress 0, only position 0 is open: tile 1 shows its lock and a tap on it starts
        // nothing.
        assertEquals(150, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lock).getVisibility());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.level).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.level).performClick();
        RandomGameActivity game = start(RandomGameActivity.class, shadowOf(list).getNextStartedActivity());

        RandomNumber level = levels().get(0);
        assertEquals("1", ((TextView) game.findViewById(R.id.level_no)).getText().toString());
        assertEquals("" + level.getRandomNumber(), ((TextView) game.findViewById(R.id.game_random_number)).getText().toString());
        // a row that misses the target carries its result into the next row; undo takes it all back
        String n = "" + level.getNumbers()[0];
        play(game, 0, n + " - " + n + " = 0");
        assertEquals("0", slot(game, 1, 0));
        for (int i = 0; i < 4; i++) {
            game.findViewById(R.id.bg_undo).performClick();
        }
        for (int s = 0; s < 5; s++) {
            assertEquals("", slot(game, 0, s));
        }

        // the hint comes after the rewarded video of the ad stand-in
        game.findViewById(R.id.bg_hint).performClick();
        // The counter rises only when the looper delivers the reward callback, so it is still 0
        // straight after the click.
        assertEquals(0, MyConstant.HINT_CLICKED_TIMES);
        idle();
        assertEquals(1, MyConstant.HINT_CLICKED_TIMES);
        Dialog hints = ShadowDialog.getLatestDialog();
        RecyclerView hintList = hints.findViewById(R.id.hint_list_view);
        // Hint rows carry a "1) " prefix, which substring(3) strips before the hint is played.
        String hint = ((TextView) hintList.getChildAt(0).findViewById(R.id.hint_txt)).getText().toString();
        assertEquals("1) " + level.getHints().get(0), hint);
        hints.findViewById(R.id.close_dialog).performClick();
        play(game, 0, hint.substring(3));

        // Solving starts the result screen tagged RANDOM_NUMBER and raises the saved level from 0
        // to 1 before that screen opens.
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals("RANDOM_NUMBER", result.getStringExtra("KEY_ACTIVITY"));
        assertEquals(1, prefs.getLevelRandomGame(ctx));
        Result_Game2Activity end = start(Result_Game2Activity.class, result);
        assertEquals("1", ((TextView) end.findViewById(R.id.levels)).getText().toString());
        end.findViewById(R.id.next).performClick();
        RandomGameActivity next = start(RandomGameActivity.class, shadowOf(end).getNextStartedActivity());
        assertEquals("2", ((TextView) next.findViewById(R.id.level_no)).getText().toString());
        assertEquals("" + levels().get(1).getRandomNumber(), ((TextView) next.findViewById(R.id.game_random_number)).getText().toString());
    }

    @Test
    public void everyShippedLevelIsSolvedInTheGameByItsHints() {
        List<RandomNumber> levels = levels();
        assertEquals(150, levels.size());
        for (int p = 0; p < levels.size(); p++) {
            RandomNumber level = levels.get(p);
            List<String> hints = level.getHints();
            // Each level gives one hint per row, so maxHints is also the number of rows its
            // solution uses.
            assertTrue(level.getMaxHints() >= 1 && level.getMaxHints() <= 5);
            assertEquals(level.getMaxHints(), hints.size());
            // the grid holds two rows of numbers, each with two operators beside them
            assertEquals(0, level.getNumbers().length % 2);
            RandomGameActivity game = open(p);
            String last = "";
            // Each hint fills one row; the level may only count as complete after the last one,
            // whose result must be the target.
            for (int h = 0; h < hints.size(); h++) {
                assertFalse("level " + (p + 1), game.isLevelCompleted);
                last = play(game, h, hints.get(h));
            }
            assertEquals("" + level.getRandomNumber(), last);
            assertTrue("level " + (p + 1), game.isLevelCompleted);
        }
        // Solving all 150 levels in order leaves the saved level at 150.
        assertEquals(150, prefs.getLevelRandomGame(ctx));
        // replaying an early level keeps the progress
        play(open(0), 0, levels.get(0).getHints().get(0));
        assertEquals(150, prefs.getLevelRandomGame(ctx));
    }

    @Test
    public void divisionTruncatesSubtractionGoesBelowZeroAndUsedRowsWaitForUndo() {
        RandomGameActivity game = open(0); // numbers 8 9 4 5, two rows
        // 9 ÷ 4 shows 2, so division drops the remainder; 2 - 9 then shows -7.
        play(game, 0, "9 ÷ 4 = 2");
        play(game, 1, "2 - 9 = -7");
        // Both rows are filled, so tapping 8 changes nothing: row 1 still shows 9 and results keep
        // two entries.
        tap(game, "8");
        assertEquals("9", slot(game, 1, 2));
        assertEquals(2, game.results.size());
        // One undo empties row 1's second operand and result, so 4 can replace 9, giving 2 - 4 =
        // -2, which is not the target.
        game.findViewById(R.id.bg_undo).performClick();
        assertEquals("", slot(game, 1, 4));
        tap(game, "4");
        assertEquals("-2", slot(game, 1, 4));
        assertFalse(game.isLevelCompleted);
    }

    @Test
    public void hintsNeedAVideoUntilMaxHintsThenShowAtOnce() {
        ads("1");
        // Position 30 is level 31, which allows two hints.
        RandomGameActivity game = open(30);
        assertEquals(2, game.maxHints);
        // Presses 1 and 2 open no dialog until idle() delivers the reward; press 3, past maxHints,
        // shows the dialog at once, and the counter stays at 2.
        for (int times = 1; times <= 3; times++) {
            int shown = ShadowDialog.getShownDialogs().size();
            game.findViewById(R.id.bg_hint).performClick();
            assertEquals(times > 2 ? shown + 1 : shown, ShadowDialog.getShownDialogs().size());
            idle();
            assertEquals(Math.min(times, 2), MyConstant.HINT_CLICKED_TIMES);
            ShadowDialog.getLatestDialog().findViewById(R.id.close_dialog).performClick();
        }
    }
}
