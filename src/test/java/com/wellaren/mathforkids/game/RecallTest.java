/*
 * Plays the memory match game, a grid of twelve cards each showing a number or an expression,
 * where cards pair up by the value kept in their tag. cardsByValue groups the cards by tag, checks
 * that each expression evaluates to its tag, and checks that the six expressions dealt use the
 * signs x, x, -, ÷, ÷ and +. clearRound clicks every pair through that grouping. Each test sets
 * the ad switch with PiecesPlay.adsOn and stores a best score before building the activity, then
 * advances time with idle to reach new rounds, time-up dialogs and the result intent.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.PiecesPlay.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecallTest {

    /**
     * Application context and score store used to seed the best score before play and to read it
     * back at the end.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference("pref_name", "pref_key");

    @Test
    public void recallClearsARoundTakesExtraTimeAndEndsWithScoreAndBest() {
        PiecesPlay.adsOn();
        // A stored best of 0 means the final score also becomes the best.
        prefs.saveBestScoreMemoryMatch(ctx, 0);
        // The activity is built from the intent its Games tile starts.
        Game_MemoryMatchActivity game = Robolectric.buildActivity(Game_MemoryMatchActivity.class,
                PiecesPlay.openTile(R.id.bg_game15, Game_MemoryMatchActivity.class)).setup().get();
        GridLayout grid = game.findViewById(R.id.grid);
        // The groups keep the grid order of their first card, because the map is a LinkedHashMap.
        List<List<TextView>> groups = new ArrayList<>(cardsByValue(grid).values());

        // two cards of different values turn face up, then face down again
        TextView one = groups.get(0).get(0), other = groups.get(1).get(0);
        one.performClick();
        other.performClick();
        // The second card is face up, shown as white text.
        assertEquals(Color.WHITE, other.getCurrentTextColor());
        idle(1700);
        // After 1.7 s the unmatched first card turns face down again (transparent text), and the
        // second stays on the board.
        assertEquals(Color.TRANSPARENT, one.getCurrentTextColor());
        assertEquals(View.VISIBLE, other.getVisibility());

        // the six pairs cleared: the seconds left are scored and a shorter round is dealt
        clearRound(grid);
        int score = Integer.parseInt(text(game, R.id.best_score));
        // best_score shows the running score; the first round gives between 100 and 120.
        assertTrue(score > 100 && score < 120);
        idle(1000);
        int clock = Integer.parseInt(text(game, R.id.timer));
        // One second later the next round is dealt with at most 110 seconds.
        assertTrue(clock > 100 && clock <= 110);
        // Checks that the newly dealt round is well formed.
        cardsByValue(grid);

        // time up: the extra time is a rewarded video, then the clock runs again
        Dialog dialog = timeUp(game, clock);
        dialog.findViewById(R.id.ok).performClick();
        // idle(0) runs the tasks that ok posted before the dialog is checked.
        idle(0);
        assertFalse(dialog.isShowing());
        idle(2000);
        // After the rewarded video the clock again reads above 100.
        assertTrue(Integer.parseInt(text(game, R.id.timer)) > 100);
        assertFalse(game.isFinishing());

        // time up again, and closing the dialog ends the game
        timeUp(game, 110).findViewById(R.id.close).performClick();
        Intent done = shadowOf(game).getNextStartedActivity();
        assertEquals(Result_GameActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("GAME_MEMORY_MATCH_ACTIVITY", done.getStringExtra("KEY_ACTIVITY"));
        String finalScore = done.getStringExtra("score");
        // The final score is at least the first round's, and as a new best it is also sent as
        // best.
        assertTrue(Integer.parseInt(finalScore) >= score);
        assertEquals(finalScore, done.getStringExtra("best"));
        assertTrue(game.isFinishing());
        Result_GameActivity result = Robolectric.buildActivity(Result_GameActivity.class, done).setup().get();
        assertEquals(finalScore, text(result, R.id.rt));
        // The result screen shows the same value as both score and best.
        assertEquals(finalScore, text(result, R.id.wr));
        assertEquals(Integer.parseInt(finalScore), prefs.getBestScoreMemoryMatch(ctx));
    }

    @Test
    public void roundsShortenByTenSecondsToFortyAndScoreSecondsLeftTimesTheRound() {
        PiecesPlay.adsOn();
        // A best of 5000 is higher than any play, so it must survive.
        prefs.saveBestScoreMemoryMatch(ctx, 5000);
        // Built without an intent, unlike the first test.
        Game_MemoryMatchActivity game = Robolectric.buildActivity(Game_MemoryMatchActivity.class).setup().get();
        GridLayout grid = game.findViewById(R.id.grid);
        int score = 0;
        for (int round = 1; round <= 9; round++) {
            clearRound(grid);
            int gained = Integer.parseInt(text(game, R.id.best_score)) - score;
            score += gained;
            // last is the round's starting clock and limit the next one's: round 1 gives 120 and
            // 110, round 8 gives 50 and 40, round 9 gives 40 and 40.
            int last = Math.max(40, 130 - 10 * round), limit = Math.max(40, 120 - 10 * round);
            assertEquals(0, gained % round);
            // The gain is seconds left times the round number; in round 3 it must be 3 * s with s
            // from 91 to 100.
            assertTrue(gained / round > last - 10 && gained / round <= last);
            idle(1000);
            int clock = Integer.parseInt(text(game, R.id.timer));
            // The new clock may lag its limit by up to two seconds.
            assertTrue(clock <= limit && clock > limit - 3);
        }

        // the extra-time offer left unanswered for five seconds ends the game; the higher stored best stays
        timeUp(game, 40);
        // Five unanswered seconds on the offer end the game.
        idle(5000);
        Intent done = shadowOf(game).getNextStartedActivity();
        assertEquals(String.valueOf(score), done.getStringExtra("score"));
        assertEquals("5000", done.getStringExtra("best"));
        // The lower score leaves both the sent and the stored best at 5000.
        assertEquals(5000, prefs.getBestScoreMemoryMatch(ctx));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Cards by their value; each card's expression gives the value it is matched by, and six kinds of pair are dealt. */
    private static Map<Object, List<TextView>> cardsByValue(GridLayout grid) {
        assertEquals(12, grid.getChildCount());
        Map<Object, List<TextView>> byValue = new LinkedHashMap<>();
        String signs = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView card = (TextView) grid.getChildAt(i);
            // A card reads either "n" or "a op b", with spaces between the parts.
            String[] parts = card.getText().toString().split(" ");
            int value = Integer.parseInt(parts[0]);
            if (parts.length == 3) {
                int b = Integer.parseInt(parts[2]);
                signs += parts[1];
                // x multiplies, - subtracts, + adds, and any other sign divides with integer
                // division: "12 ÷ 4" gives 3.
                value = parts[1].equals("x") ? value * b : parts[1].equals("-") ? value - b
                        : parts[1].equals("+") ? value + b : value / b;
            }
            // The card's tag must equal the boxed value the expression gives.
            assertEquals(card.getTag(), value);
            byValue.computeIfAbsent(card.getTag(), k -> new ArrayList<>()).add(card);
        }
        char[] kinds = signs.toCharArray(), dealt = "xx-÷÷+".toCharArray();
        Arrays.sort(kinds);
        Arrays.sort(dealt);
        // After sorting, the signs must match x, x, -, ÷, ÷, + exactly, whatever order the cards
        // were dealt in.
        assertArrayEquals(dealt, kinds);
        return byValue;
    }

    /** Matches all six pairs, then waits for the next round to be dealt. */
    private static void clearRound(GridLayout grid) {
        for (List<TextView> cards : cardsByValue(grid).values()) {
            // Cards of one value are clicked two at a time, so a value with four cards is cleared
            // as two pairs.
            for (int i = 0; i < cards.size(); i += 2) {
                cards.get(i).performClick();
                cards.get(i + 1).performClick();
                // 900 ms let a matched pair disappear.
                idle(900);
                assertEquals(View.INVISIBLE, cards.get(i).getVisibility());
            }
        }
        // 1.7 s let the next round be dealt.
        idle(1700);
    }

    /** Lets the clock run out and returns the extra-time dialog, its countdown started. */
    private static Dialog timeUp(Game_MemoryMatchActivity game, int seconds) {
        // Two seconds past the clock make sure time-up has fired.
        idle((seconds + 2) * 1000L);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(game.isFinishing());
        // idle(0) runs pending tasks so the dialog's countdown starts.
        idle(0);
        return dialog;
    }
}
