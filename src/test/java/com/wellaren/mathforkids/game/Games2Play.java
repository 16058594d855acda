package com.wellaren.mathforkids.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the games 6 to 9 hand on, beside GamesPlay. */
final class Games2Play {

    private Games2Play() {
    }

    /** Starts the activity that the given one started last, which must be of the given class. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup();
    }

    /** The game finished and opened Result_GameActivity with this score, best and key. */
    static void assertResult(Activity game, String key, int score, int best) {
        Intent result = GamesPlay.result(game, key);
        assertEquals(String.valueOf(score), result.getStringExtra("score"));
        assertEquals(String.valueOf(best), result.getStringExtra("best"));
    }
}
