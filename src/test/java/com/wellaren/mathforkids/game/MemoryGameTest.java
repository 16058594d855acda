/*
 * Plays the memory game, whose running total is flashed step by step on a number view. A
 * TextWatcher records every value shown, total folds those steps into the expected answer, and
 * option finds a visible option button that does or does not hold it. The tests cover levels
 * rising on a right answer and the game ending on a wrong one, round length and distinct options
 * up to level 24, time-up with extra time, hint and replay in both ad modes, and closing the
 * time-up dialog.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.Games2Play.assertResult;
import static com.wellaren.mathforkids.game.GamesPlay.ads;
import static com.wellaren.mathforkids.game.GamesPlay.idle;
import static com.wellaren.mathforkids.game.GamesPlay.open;
import static com.wellaren.mathforkids.game.GamesPlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Memory, running total: the flashed steps, the options, levels, time-up, extra time, hint and replay. */
@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {

    /**
     * Four option ids; opt4 is checked never to hold the total.
     */
    private static final int[] OPTIONS = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4};

    /** Records every step the game flashes on its number view. */
    private static List<String> watch(Game_Memory_Activity game) {
        // The list fills through the listener, so it also picks up the "?" that ends each round.
        List<String> steps = new ArrayList<>();
        ((TextView) game.findViewById(R.id.num)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                steps.add(s.toString());
            }
        });
        return steps;
    }

    /** Waits for the "?" after the steps and returns the running total of the steps flashed. */
    private static int total(Game_Memory_Activity game, List<String> steps) {
        // Three seconds of looper time let the whole round flash and the options appear.
        idle(3000);
        assertEquals("?", steps.get(steps.size() - 1));
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameOpt).getVisibility());
        // The first step is a bare number and each later one a sign then a number, folded left to
        // right with no precedence: "5", "+3", "x2" give (5+3)x2 = 16; any sign but + or - counts
        // as a product.
        int total = Integer.parseInt(steps.get(0));
        for (String step : steps.subList(1, steps.size() - 1)) {
            int n = Integer.parseInt(step.substring(1));
            total = step.charAt(0) == '+' ? total + n : step.charAt(0) == '-' ? total - n : total * n;
            assertTrue(total >= 0);
        }
        return total;
    }

    /** The option showing (or, with same false, not showing) the total. */
    private static View option(Game_Memory_Activity game, int total, boolean same) {
        for (int id : OPTIONS) {
            View option = game.findViewById(id);
            // Only visible options count, since the hint hides one.
            if (option.getVisibility() == View.VISIBLE && (Integer.parseInt(text(game, id)) == total) == same) return option;
        }
        return null;
    }

    @Test
    public void theRightTotalRaisesTheLevelAndAWrongOneEnds() {
        // With a best of 7 seeded, the single point scored later leaves the best at 7.
        new SharedPreference("a", "b").saveBestScoreMemory(RuntimeEnvironment.getApplication(), 7);
        Game_Memory_Activity game = open(Game_Memory_Activity.class, R.id.bg_game7).get();
        List<String> steps = watch(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.bg_start).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.gameOpt).getVisibility());

        game.findViewById(R.id.btn_start).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.bg_start).getVisibility());
        option(game, total(game, steps), true).performClick();
        // Clearing the list makes the next total read only the next round.
        steps.clear();
        int total = total(game, steps);
        assertEquals("2", text(game, R.id.levels));
        // A wrong option at level 2 ends the game with score 1 once the 1.1 s delay has run.
        option(game, total, false).performClick();
        idle(1100);
        assertResult(game, "GAME_MEMORY_ACTIVITY", 1, 7);
    }

    @Test
    public void roundsGrowWithTheLevelAndTheAnswerIsAmongTheOptions() {
        Game_Memory_Activity game = open(Game_Memory_Activity.class, R.id.bg_game7).get();
        List<String> steps = watch(game);
        game.findViewById(R.id.btn_start).performClick();
        Set<Character> ops = new HashSet<>();
        // Up to level 10 a round is a start number, two steps and "?", four entries; after that it
        // is five. By level 20 no product step has been seen.
        for (int level = 1; level <= 24; level++) {
            int total = total(game, steps);
            assertEquals(String.valueOf(level), text(game, R.id.levels));
            assertEquals(level <= 10 ? 4 : 5, steps.size());
            for (String step : steps.subList(1, steps.size() - 1)) ops.add(step.charAt(0));
            if (level == 20) assertFalse(ops.contains('x'));

            Set<String> shown = new HashSet<>();
            for (int id : OPTIONS) shown.add(text(game, id));
            assertEquals(4, shown.size());
            // The right total is never on the fourth option.
            assertNotEquals(String.valueOf(total), text(game, R.id.opt4));
            option(game, total, true).performClick();
            steps.clear();
        }
    }

    /** Lets the clock run out, takes the extra time, then a hint and a replay, and lets it run out again. */
    private static void extraTimeHintAndReplay(boolean ads) {
        ads(ads);
        Game_Memory_Activity game = open(Game_Memory_Activity.class, R.id.bg_game7).get();
        List<String> steps = watch(game);
        game.findViewById(R.id.btn_start).performClick();
        int total = total(game, steps);
        // Kept so the replay can be compared with the first showing.
        List<String> round = new ArrayList<>(steps);

        // Fifteen seconds with no answer runs the clock out and brings up the dialog.
        idle(15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        idle(1000);
        // A second after the extra time the timer shows 19.
        assertEquals("19", text(game, R.id.timer));

        game.findViewById(R.id.bg_hint).performClick();
        idle(600);
        int hidden = 0;
        // The hint hides exactly one option, and the right one stays visible.
        for (int id : OPTIONS) if (game.findViewById(id).getVisibility() != View.VISIBLE) hidden++;
        assertEquals(1, hidden);
        assertEquals(View.VISIBLE, option(game, total, true).getVisibility());

        steps.clear();
        game.findViewById(R.id.bg_equation).performClick();
        idle(3000);
        // The replay flashes the same steps; the trailing "?" is left out of the comparison.
        assertEquals(round.subList(0, round.size() - 1), steps.subList(0, steps.size() - 1));
        assertEquals("?", text(game, R.id.num));

        // Twenty more seconds run the clock out again, and leaving the dialog unanswered for 6.5 s
        // ends the game with score and best 0.
        idle(20000);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(6500);
        assertResult(game, "GAME_MEMORY_ACTIVITY", 0, 0);
    }

    @Test
    public void timeUpOffersExtraTimeWithAdsOff() {
        extraTimeHintAndReplay(false);
    }

    @Test
    public void timeUpOffersExtraTimeThroughTheRewardedVideo() {
        extraTimeHintAndReplay(true);
    }

    @Test
    public void closingTheTimeUpDialogEnds() {
        Game_Memory_Activity game = open(Game_Memory_Activity.class, R.id.bg_game7).get();
        game.findViewById(R.id.btn_start).performClick();
        idle(18000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing instead of taking extra time ends the game after 1.1 s with nothing scored.
        dialog.findViewById(R.id.close).performClick();
        idle(1100);
        assertResult(game, "GAME_MEMORY_ACTIVITY", 0, 0);
    }
}
