/*
 * Shared steps for the subtraction tests. Before each test the MyConstant statics are reset. open
 * stores the difficulty through prefs, builds the menu, taps a tile and starts whatever activity
 * it launched, keeping its controller in game so tests can drive the lifecycle. The other helpers
 * read view text, advance the main looper, check the next started screen and read the game_stats
 * rows from the database.
 */
package com.wellaren.mathforkids.subtraction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the subtraction tests: start from the menu, open a tile, read views and stored stats. */
abstract class SubtractionTestBase {
    /**
     * Tests write the difficulty through this before a screen is built, and read back the saved
     * level and question count.
     */
    final SharedPreference prefs = new SharedPreference("pref_name_save_setting_subtraction", "pref_key_save_setting_subtraction");
    ActivityController<? extends Activity> game;

    @Before
    public void resetStatics() {
        // These fields are static and tests change them, so each test starts with custom mode off,
        // a range of 10 to 20 and night mode off.
        MyConstant.SUB_CUSTOM = false;
        MyConstant.SUB_MIN = 10;
        MyConstant.SUB_MAX = 20;
        MyConstant.NIGHTMODE_SETTING = false;
    }

    static void idle(long ms) {
        // Runs the main-looper tasks due within ms on the paused clock, which is how delayed game
        // steps are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Stores the difficulty, opens the menu and taps the tile; returns the game the tile started. */
    <T extends Activity> T open(int level, int tile) {
        // Stored before the menu is built so the menu and the game start with this level.
        prefs.saveSettingSubtraction(RuntimeEnvironment.getApplication(), level);
        SubtractionActivity menu = Robolectric.buildActivity(SubtractionActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        // The launch the tile fired; start builds that activity with the same intent.
        Intent started = shadowOf(menu).getNextStartedActivity();
        game = start(started);
        // Lets work posted during startup run before the game is returned.
        idle(100);
        // The caller's type must match the activity the tile starts, or the cast fails where the
        // result is used.
        @SuppressWarnings("unchecked") T g = (T) game.get();
        return g;
    }

    static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The intent must name a component explicitly, since its class name decides which
            // activity is built.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume so its views are ready.
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int num(Activity a, int id) {
        // Throws NumberFormatException on text such as ? or an empty box.
        return Integer.parseInt(text(a, id));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Asserts that the activity started the given screen and returns that intent. */
    static Intent next(Activity a, Class<?> target) {
        // Takes the launch off Robolectric's queue, so each call checks the following launch; if
        // none is left the intent is null and the call fails.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Asserts the ResultActivity extras a quiz sends. */
    static void assertResult(Intent result, String key, int right, int wrong) {
        assertEquals(key, result.getStringExtra("KEY_ACTIVITY"));
        assertEquals(String.valueOf(right), result.getStringExtra("right"));
        assertEquals(String.valueOf(wrong), result.getStringExtra("wrong"));
    }

    /** game_stats rows as {game id, profile, difficulty, correct, wrong, type, index}. */
    static List<int[]> stats() {
        List<int[]> rows = new ArrayList<>();
        Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getAll_stats();
        while (c.moveToNext()) {
            // Column 5 is skipped, and the array follows the order given in the comment above.
            rows.add(new int[]{c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(6), c.getInt(7)});
        }
        c.close();
        return rows;
    }

    static void assertStats(int gameId, int level, int right, int wrong, int index) {
        List<int[]> rows = stats();
        // Exactly one row is allowed, with profile 0 and type 1 fixed.
        assertEquals(1, rows.size());
        assertEquals(java.util.Arrays.toString(new int[]{gameId, 0, level, right, wrong, 1, index}),
                java.util.Arrays.toString(rows.get(0)));
    }
}
