/*
 * Checks the result screen, built from an intent carrying score, best and KEY_ACTIVITY: its rt and
 * wr views show the score and the best, and its share, crown, restart, exit and back controls lead
 * where each test expects. The first test takes a real result intent from a mixed quiz with one
 * right answer. The second builds intents through show for each game key and checks how the best
 * is kept, which game restart opens, and that sudoku scores are shown as minutes and seconds.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.GamesPlay.assertStarted;
import static com.wellaren.mathforkids.game.GamesPlay.idle;
import static com.wellaren.mathforkids.game.GamesPlay.open;
import static com.wellaren.mathforkids.game.GamesPlay.result;
import static com.wellaren.mathforkids.game.GamesPlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.game.new2048.Pro2048Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultGameTest {

    @Test
    public void resultShowsScoreAndBestThenRestartsExitsAndShares() {
        Game_mix_Activity game = open(Game_mix_Activity.class, R.id.bg_game4).get();
        int[] options = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};
        int answer = GamesPlay.calc(GamesPlay.number(game, R.id.n1), text(game, R.id.sgn), GamesPlay.number(game, R.id.n2));
        // Taps each option equal to the answer, giving a score of 1.
        for (int id : options) {
            if (GamesPlay.number(game, id) == answer) {
                game.findViewById(id).performClick();
            }
        }
        idle(500);
        game.findViewById(R.id.done).performClick();
        Intent end = result(game, "MIX_ACTIVITY");

        Result_GameActivity result = Robolectric.buildActivity(Result_GameActivity.class, end).setup().get();
        assertEquals("1", text(result, R.id.rt));
        assertEquals("1", text(result, R.id.wr));
        result.findViewById(R.id.bg_share).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("My Best Score in math game1", share.getStringExtra(Intent.EXTRA_TEXT));
        idle(1000);
        result.findViewById(R.id.bg_crown).performClick();
        // The crown starts no activity.
        assertNull(shadowOf(result).getNextStartedActivity());
        idle(1000);
        result.findViewById(R.id.restart).performClick();
        assertStarted(result, Game_mix_Activity.class);
        // Restart opens the mixed quiz again and finishes the result screen.
        assertTrue(result.isFinishing());

        // A fresh result screen is built for each check, because the previous one has finished.
        result = Robolectric.buildActivity(Result_GameActivity.class, end).setup().get();
        result.findViewById(R.id.exit).performClick();
        assertStarted(result, GameActivity.class);
        result = Robolectric.buildActivity(Result_GameActivity.class, end).setup().get();
        result.onBackPressed();
        assertStarted(result, GameActivity.class);
    }

    @Test
    public void eachGameKeepsItsOwnBestAndRestartsItself() {
        String[] keys = {"GAME_MEMORY_MATCH_ACTIVITY", "GAME_MATCH_ACTIVITY", "GAME_PUZZLE_ACTIVITY",
                "GAME_MEMORY_ACTIVITY", "GAME_CALCULATOR_ACTIVITY", "GAME_UNFILL_ACTIVITY", "GAME_PUZZLE15_ACTIVITY"};
        Class<?>[] games = {Game_MemoryMatchActivity.class, Game_match_Activity.class, Game_puzzle_Activity.class,
                Game_Memory_Activity.class, GameFastCalculatorActivity.class, TapAddActivity.class,
                Game_Puzzle15_Activity.class};
        // keys and games are matched by index.
        for (int i = 0; i < keys.length; i++) {
            // the 15-puzzle counts moves and seconds: lower is better
            boolean lower = i == keys.length - 1;
            Result_GameActivity first = show(keys[i], "30", "0");
            assertEquals("30", text(first, R.id.wr));
            Result_GameActivity better = show(keys[i], lower ? "20" : "40", "30");
            assertEquals(lower ? "20" : "40", text(better, R.id.wr));
            // Trace: 30 with best 0 shows 30 as best; 40 over 30 shows 40; then 30 under 40 shows
            // 30 as the score while 40 stays the best (20 in place of 40 for the puzzle).
            Result_GameActivity worse = show(keys[i], "30", lower ? "20" : "40");
            assertEquals("30", text(worse, R.id.rt));
            assertEquals(lower ? "20" : "40", text(worse, R.id.wr));
            worse.findViewById(R.id.restart).performClick();
            // Restart opens the game that matches the key.
            assertStarted(worse, games[i]);
        }

        // sudoku shows times; the game stores its best time itself
        Result_GameActivity sudoku = show("GAME_SUDOKU_ACTIVITY", "125", "125");
        // 125 seconds are shown as 2:05, that is 2 * 60 + 5.
        assertEquals("2:05", text(sudoku, R.id.rt));
        assertEquals("2:05", text(sudoku, R.id.wr));
        sudoku.findViewById(R.id.restart).performClick();
        assertStarted(sudoku, Game_sudoku_Activity.class);
        Result_GameActivity pro2048 = show("GAME_PRO2048_ACTIVITY", "64", "0");
        assertEquals("64", text(pro2048, R.id.rt));
        pro2048.findViewById(R.id.restart).performClick();
        // The 2048 score is shown as sent, and restart opens Pro2048Activity.
        assertStarted(pro2048, Pro2048Activity.class);
    }

    private static Result_GameActivity show(String key, String score, String best) {
        // Carries the score and best as strings, plus the game key that the screen checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result_GameActivity.class)
                .putExtra("score", score).putExtra("best", best).putExtra("KEY_ACTIVITY", key);
        return Robolectric.buildActivity(Result_GameActivity.class, intent).setup().get();
    }
}
