/*
 * Robolectric tests of math pieces cover the level list, dragging bottom pieces onto board cells,
 * the hint, and marking and fixing a wrong board. They also cover next and exit on the result
 * screen, level unlocking, and a sweep that solves all 100 shipped levels. Levels come from
 * MpJson's asset parsed with Gson. A cell whose getDragable is true is a slot, its answer is
 * getCellTxt, and the bottom grid holds one piece per slot. MPConstant.LEVEL_POS and the saved
 * mathpieces level are shared state that the tests set first and read back.
 */
package com.wellaren.mathforkids.game.mathpieces;

import static com.wellaren.mathforkids.game.PiecesPlay.background;
import static com.wellaren.mathforkids.game.PiecesPlay.drop;
import static com.wellaren.mathforkids.game.PiecesPlay.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.game.PiecesPlay;
import com.wellaren.mathforkids.game.Result_Game2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MathPiecesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference("pref_name", "pref_key");

    @Test
    public void levelOneFromTheGamesMenuTakesAHintAndAFixAndUnlocksLevelTwo() {
        PiecesPlay.adsOn();
        // A saved level of 0 opens only the first level, so clicking position 1 below starts
        // nothing.
        prefs.saveLevelMathpieces(ctx, 0);
        MathPiecesLevelsActivity menu = Robolectric.buildActivity(MathPiecesLevelsActivity.class,
                PiecesPlay.openTile(R.id.bg_game12, MathPiecesLevelsActivity.class)).setup().get();
        idle(100);
        level(menu, 1).performClick();
        assertNull("level 2 is locked", shadowOf(menu).getNextStartedActivity());
        Game_MathPieces_Activity game = start(menu, 0);
        assertEquals("Level 1", ((TextView) game.findViewById(R.id.tv_level)).getText().toString());
        // The test's own copy of level 1 supplies the answer of each slot.
        List<Cell> cells = levels().get(0).getCells();
        List<Integer> slots = slots(cells);

        // the hint is a rewarded video; then the first empty cell and its piece light up (and pulse until the
        // next drop: frames wait meanwhile, as the simulated pulse of two views sharing one animation never ends)
        ShadowChoreographer.setPaused(true);
        game.findViewById(R.id.bg_hint).performClick();
        idle(300);
        // The hint lights the first slot in board order.
        int first = slots.get(0);
        assertEquals(R.drawable.hint_cell, background(cell(game, first)));
        String answer = cells.get(first).getCellTxt();
        assertEquals(R.drawable.hint_cell, background(piece(game, answer)));

        // the first cell gets the piece of another cell: the full board is checked wrong
        int other = slots.get(1);
        // other ends as the last slot whose answer differs from the first slot's. It keeps
        // slots.get(1) only if every answer matches.
        for (int slot : slots) {
            if (!cells.get(slot).getCellTxt().equals(answer)) other = slot;
        }
        String otherAnswer = cells.get(other).getCellTxt();
        // The first two chosen slots receive each other's answers, and every other slot gets its
        // own. The board is then full but wrong, so no result starts.
        place(game, cells.get(other).getCellTxt(), first);
        ShadowChoreographer.setPaused(false);
        place(game, answer, other);
        for (int slot : slots) {
            if (slot != first && slot != other) place(game, cells.get(slot).getCellTxt(), slot);
        }
        assertNull(shadowOf(game).getNextStartedActivity());
        int wrong = 0;
        for (int j = 0; j < cells.size(); j++) {
            int bg = background(cell(game, j));
            if (bg == R.drawable.wrong_cell || bg == R.drawable.wrong_cell_fixed) wrong++;
        }
        // At least five cells are marked wrong or wrong-fixed; only the count is checked, not
        // which cells.
        assertTrue(wrong >= 5);

        // both go back down to empty pieces and then into their own cells
        drop(cell(game, first), piece(game, ""));
        drop(cell(game, other), piece(game, ""));
        idle(150);
        assertEquals("", cell(game, first).getText().toString());
        place(game, answer, first);
        // With the first cell fixed, the other cell still holds a wrong piece, so the level does
        // not end.
        assertNull(shadowOf(game).getNextStartedActivity());
        place(game, otherAnswer, other);

        Intent done = shadowOf(game).getNextStartedActivity();
        assertEquals(Result_Game2Activity.class.getName(), done.getComponent().getClassName());
        assertEquals("GAME_MATHPIECES", done.getStringExtra("KEY_ACTIVITY"));
        assertTrue(game.isFinishing());
        Result_Game2Activity result = Robolectric.buildActivity(Result_Game2Activity.class, done).setup().get();
        // The result screen shows level 1 as done, and the saved level is raised to 1.
        assertEquals("1", ((TextView) result.findViewById(R.id.levels)).getText().toString());
        assertEquals(1, prefs.getLevelMathpieces(ctx));

        // next opens level 2, not 3, and the level list has it unlocked
        idle(1000);
        // next opens level 2 (LEVEL_POS 1) and does not raise the saved level again.
        result.findViewById(R.id.next).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        Game_MathPieces_Activity game2 = Robolectric.buildActivity(Game_MathPieces_Activity.class, next).setup().get();
        assertEquals("Level 2", ((TextView) game2.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(1, MPConstant.LEVEL_POS);
        assertEquals(1, prefs.getLevelMathpieces(ctx));
        // A fresh level list reads the saved level, so position 1 now starts a game.
        menu = Robolectric.buildActivity(MathPiecesLevelsActivity.class).setup().get();
        idle(100);
        level(menu, 1).performClick();
        assertNotNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void exitAfterASolvedLevelUnlocksOnlyTheNextOne() {
        prefs.saveLevelMathpieces(ctx, 0);
        MPConstant.LEVEL_POS = 0;
        // The result screen is built directly, with LEVEL_POS 0, to test exit alone.
        Result_Game2Activity result = Robolectric.buildActivity(Result_Game2Activity.class,
                new Intent(ctx, Result_Game2Activity.class).putExtra("KEY_ACTIVITY", "GAME_MATHPIECES")).setup().get();
        idle(1000);
        result.findViewById(R.id.bg_exit).performClick();
        assertEquals(1, MPConstant.LEVEL_POS);
        assertEquals(1, prefs.getLevelMathpieces(ctx));
    }

    @Test
    public void everyShippedLevelIsSolvedByPlacingItsOwnPieces() {
        List<PiecesGameLevel> levels = levels();
        assertEquals(100, levels.size());
        for (int i = 0; i < levels.size(); i++) {
            List<Cell> cells = levels.get(i).getCells();
            int size = cells.size();
            // Levels 0 to 34 have 56 cells, 35 to 69 have 72, and 70 to 99 have 90; for example,
            // index 50 must have 72.
            assertTrue(size == (i < 35 ? 56 : i < 70 ? 72 : 90));
            // LEVEL_POS is zero-based and LEVEL is one-based, and both are set before the build.
            MPConstant.LEVEL_POS = i;
            MPConstant.LEVEL = i + 1;
            Game_MathPieces_Activity game = Robolectric.buildActivity(Game_MathPieces_Activity.class).setup().get();
            idle(300);
            assertEquals(size, ((GridLayout) game.findViewById(R.id.lvl_grid)).getChildCount());
            List<Integer> slots = slots(cells);
            assertEquals(slots.size(), ((GridLayout) game.findViewById(R.id.bottom_grid)).getChildCount());
            for (int slot : slots) {
                // No result may start before the last slot is filled.
                assertNull("level " + (i + 1) + " ended early", shadowOf(game).getNextStartedActivity());
                place(game, cells.get(slot).getCellTxt(), slot);
            }
            Intent done = shadowOf(game).getNextStartedActivity();
            assertEquals("level " + (i + 1), Result_Game2Activity.class.getName(), done.getComponent().getClassName());
            game.finish();
        }
    }

    private List<PiecesGameLevel> levels() {
        return new Gson().fromJson(MpJson.readJSONFromAsset(ctx), PiecesAllGames.class).getTimerGameLevels();
    }

    private static List<Integer> slots(List<Cell> cells) {
        List<Integer> slots = new ArrayList<>();
        for (int j = 0; j < cells.size(); j++) {
            if (cells.get(j).getDragable()) slots.add(j);
        }
        return slots;
    }

    /** The label of a level in the list. */
    private static View level(Activity menu, int position) {
        RecyclerView list = menu.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null when no holder is laid out for that
        // position, so this would throw.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.level);
    }

    private static Game_MathPieces_Activity start(Activity menu, int position) {
        level(menu, position).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Game_MathPieces_Activity game = Robolectric.buildActivity(Game_MathPieces_Activity.class, intent).setup().get();
        idle(300);
        return game;
    }

    private static TextView cell(Activity game, int index) {
        // Each board cell is a LinearLayout whose first child is the TextView.
        return (TextView) ((LinearLayout) ((GridLayout) game.findViewById(R.id.lvl_grid)).getChildAt(index)).getChildAt(0);
    }

    /** The first piece at the bottom showing this text ("" for an emptied one). */
    private static TextView piece(Activity game, String text) {
        GridLayout grid = game.findViewById(R.id.bottom_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tile = (TextView) ((LinearLayout) grid.getChildAt(i)).getChildAt(0);
            // When pieces repeat a text, the earliest one in grid order is returned.
            if (tile.getText().toString().equals(text)) return tile;
        }
        throw new AssertionError("no piece " + text);
    }

    /** Drags the piece showing text onto a board cell; the game checks the board 100 ms later. */
    private static void place(Activity game, String text, int index) {
        drop(piece(game, text), cell(game, index));
        // The cell must show the piece's text right after the drop, before any time passes.
        assertEquals(text, cell(game, index).getText().toString());
        idle(150);
    }
}
