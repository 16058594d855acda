/*
 * Checks that the home screen shows its games tile only when the ad switch is on and that tapping
 * it starts the Games menu. Every tile of the menu must then start its own game, the sudoku tile
 * only after a level is picked from a dialog that also stores the level, and the back button
 * finishes the menu.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.game.GamesPlay.ads;
import static com.wellaren.mathforkids.game.GamesPlay.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.mathpieces.MathPiecesLevelsActivity;
import com.wellaren.mathforkids.game.new2048.Pro2048Activity;
import com.wellaren.mathforkids.game.random_number.GameLevelsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

    @Test
    public void gamesTileOpensTheMenuWhoseTilesOpenTheirGames() {
        ads(false);
        // With the switch off the games tile is hidden, so a second home screen is built after
        // turning it on.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.games).getVisibility());
        ads(true);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.games).getVisibility());
        home.findViewById(R.id.games).performClick();
        assertStarted(home, GameActivity.class);

        GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs in step with games, so tiles[i] must start games[i]; bg_game1 and bg_game14 both
        // lead to Pro2048Activity, and bg_game5 is tested apart below.
        int[] tiles = {R.id.bg_game1, R.id.bg_game2, R.id.bg_game3, R.id.bg_game4, R.id.bg_game6, R.id.bg_game7,
                R.id.bg_game8, R.id.bg_game9, R.id.bg_game10, R.id.bg_game11, R.id.bg_game12, R.id.bg_game14,
                R.id.bg_game15};
        Class<?>[] games = {Pro2048Activity.class, Game_puzzle_Activity.class, Game_match_Activity.class,
                Game_mix_Activity.class, Game_Puzzle15_Activity.class, Game_Memory_Activity.class,
                Game_equation_levels_Activity.class, GameFastCalculatorActivity.class, GameLevelsActivity.class,
                TapAddActivity.class, MathPiecesLevelsActivity.class, Pro2048Activity.class,
                Game_MemoryMatchActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each tap is checked at once, because getNextStartedActivity hands back the intents
            // one at a time.
            menu.findViewById(tiles[i]).performClick();
            assertStarted(menu, games[i]);
        }

        // the sudoku tile asks for the level first; the level goes on in MyConstant.gameType
        int[] levels = {R.id.easy, R.id.medium, R.id.hard};
        for (int i = 0; i < levels.length; i++) {
            menu.findViewById(R.id.bg_game5).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(levels[i]).performClick();
            // Easy, medium and hard store 1, 2 and 3, i + 1 for each place in levels.
            assertEquals(i + 1, MyConstant.gameType);
            assertTrue(!dialog.isShowing());
            assertStarted(menu, Game_sudoku_Activity.class);
        }
        menu.findViewById(R.id.bg_game5).performClick();
        // Closing the level dialog dismisses it without starting the sudoku game.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        menu.findViewById(R.id.bg_back).performClick();
        assertTrue(menu.isFinishing());
    }
}
