/*
 * Drives the addition games under Robolectric the way a child reaches them. open stores the
 * difficulty and question count in shared preferences, clears the custom-range and night-mode
 * flags, taps a tile on a freshly set-up AdditionActivity and builds the game from the intent that
 * tap started. The other helpers read the screen and advance the main looper's clock. They also
 * check what a finished game leaves behind: the intent to ResultActivity or back to the menu, and
 * today's row in the game_stats table.
 */
package com.wellaren.mathforkids.addition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Opens the addition games from their menu tiles and reads what they hand on and store. */
final class AdditionPlay {

    private AdditionPlay() {
    }

    /** Saves the difficulty and question count, opens the addition menu, taps a tile and starts its game. */
    static <T extends Activity> ActivityController<T> open(Class<T> game, int tile, int level, int questions) {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreference settings = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        settings.saveSetting(ctx, level);
        settings.saveQnoAddition(ctx, questions);
        // Both flags are static, so they are cleared here to keep a value set elsewhere from
        // changing what the game draws or how it looks.
        MyConstant.ADD_CUSTOM = false;
        MyConstant.NIGHTMODE_SETTING = false;
        AdditionActivity menu = Robolectric.buildActivity(AdditionActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue. The game is built from
        // that same intent, so it sees whatever extras the menu put in it.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(game, intent).setup();
    }

    /**
     * Advances the paused main looper's clock by millis and runs the tasks due by then, so delayed
     * moves to the next question fire without real waiting.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int number(Activity activity, int id) {
        return Integer.parseInt(text(activity, id));
    }

    /** The game finished and opened ResultActivity with these counts and its own key. */
    static void assertResult(Activity game, String key, int right, int wrong) {
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(String.valueOf(right), result.getStringExtra("right"));
        assertEquals(String.valueOf(wrong), result.getStringExtra("wrong"));
        assertEquals(key, result.getStringExtra("KEY_ACTIVITY"));
        // The game must also have finished itself, not just started the result screen.
        assertTrue(game.isFinishing());
    }

    /** The game left for the addition menu. */
    static void assertBackToMenu(Activity game) {
        Intent menu = shadowOf(game).getNextStartedActivity();
        assertEquals(AdditionActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    /** Today's only game_stats row of an addition game: {difficulty, correct, wrong, game index}, or null. */
    static int[] statsRow(int gameId) {
        // The date text must match the yyyy-MM-dd string stored in column 5.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        Cursor cursor = db.getAll_stats();
        int[] row = null;
        while (cursor.moveToNext()) {
            // A row counts only if column 0 is gameId, column 6 is 0 and column 5 is today. A
            // second match fails at once, so a game has to add to one daily row rather than insert
            // a new one.
            if (cursor.getInt(0) == gameId && cursor.getInt(6) == 0 && today.equals(cursor.getString(5))) {
                assertNull("one row a day", row);
                row = new int[]{cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(7)};
            }
        }
        cursor.close();
        db.close();
        return row;
    }
}
