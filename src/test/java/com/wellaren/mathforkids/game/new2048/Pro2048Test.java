/*
 * Robolectric tests of the 2048 variant, where the drawn tile random_tv is dragged onto grid cells
 * held in game.textViews and merges in a chain with equal neighbours. Tests write numbers straight
 * into the cells, drop tiles through dropOn's simulated touch and drag events, and advance time so
 * the merge steps finish. start fixes game.random so that every later draw takes the first entry
 * of whichever table is in use. Results and best scores pass through Result_GameActivity and
 * SharedPreference.
 */
package com.wellaren.mathforkids.game.new2048;

import static com.wellaren.mathforkids.game.PiecesPlay.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.GameActivity;
import com.wellaren.mathforkids.game.PiecesPlay;
import com.wellaren.mathforkids.game.Result_GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class Pro2048Test {

    /** Cells of a path of doubling tiles 2, 4, 8 ... 1024 next to the empty corner cell 0. */
    private static final int[] SNAKE = {1, 2, 3, 7, 6, 5, 4, 8, 9, 10};

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference("pref_name", "pref_key");

    @Test
    public void bothTilesOpen2048AndReaching2048EndsOnTheResultKeepingTheHigherBest() {
        PiecesPlay.adsOn();
        // The best is reset to 0, so the result below reports "0" as the earlier best.
        prefs.saveBestScorePro2048(ctx, 0);
        PiecesPlay.openTile(R.id.bg_game1, Pro2048Activity.class);
        Pro2048Activity game = start(PiecesPlay.openTile(R.id.bg_game14, Pro2048Activity.class));
        String first = text(game, R.id.random_tv);
        // The first tile was drawn before start replaced random, so it can be 2, 4 or 8.
        assertTrue(first.equals("2") || first.equals("4") || first.equals("8"));
        dropOn(game, 15);
        assertEquals(first, game.textViews.get(15).getText().toString());
        // a 2 next to a 2 merges into 4 and scores the 2 it met
        dropOn(game, 0);
        dropOn(game, 1);
        assertEquals("4", game.textViews.get(0).getText().toString());
        assertEquals("0", game.textViews.get(1).getText().toString());
        assertEquals("2", text(game, R.id.tv_score));

        // a 2 dropped at the head of 2, 4 ... 1024 merges all the way up to 2048
        for (TextView cell : game.textViews) cell.setText("0");
        for (int k = 0; k < SNAKE.length; k++) game.textViews.get(SNAKE[k]).setText(String.valueOf(2 << k));
        // The 2 at cell 0 meets the 2 at cell 1 to make 4, which meets 4 at cell 2, and so on
        // until 1024 plus 1024 gives 2048.
        dropOn(game, 0);
        idle(6000);
        Intent done = shadowOf(game).getNextStartedActivity();
        assertEquals(Result_GameActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("2048", done.getStringExtra("score"));
        // best carries the stored best from before this game, and the result screen then saves
        // 2048.
        assertEquals("0", done.getStringExtra("best"));
        assertEquals("GAME_PRO2048_ACTIVITY", done.getStringExtra("KEY_ACTIVITY"));
        assertTrue(game.isFinishing());
        Result_GameActivity result = Robolectric.buildActivity(Result_GameActivity.class, done).setup().get();
        assertEquals("2048", ((TextView) result.findViewById(R.id.wr)).getText().toString());
        assertEquals(2048, prefs.getBestScorePro2048(ctx));

        // points are better when higher: a lower score later keeps 2048
        Bundle lower = new Bundle();
        lower.putString("score", "100");
        lower.putString("best", "2048");
        lower.putString("KEY_ACTIVITY", "GAME_PRO2048_ACTIVITY");
        result = Robolectric.buildActivity(Result_GameActivity.class,
                new Intent(ctx, Result_GameActivity.class).putExtras(lower)).setup().get();
        assertEquals("2048", ((TextView) result.findViewById(R.id.wr)).getText().toString());
        assertEquals(2048, prefs.getBestScorePro2048(ctx));
    }

    @Test
    public void at256TheRewardShowsTheNextTileAndAFullBoardOffersANewGame() {
        PiecesPlay.adsOn();
        Pro2048Activity game = start(new Intent(ctx, Pro2048Activity.class));
        dropOn(game, 15); // the first tile, drawn at random
        // Tiles 2 to 128 go on cells 1, 2, 3, 7, 6, 5 and 4, so dropping a 2 on cell 0 chains up
        // to 256 on cell 4.
        for (int k = 0; k < 7; k++) game.textViews.get(SNAKE[k]).setText(String.valueOf(2 << k));
        dropOn(game, 0);
        idle(4000);
        assertEquals("256", game.textViews.get(4).getText().toString());
        // Reaching 256 hides the next-tile preview and offers the reward button.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.random_tv1).getVisibility());
        View reward = game.findViewById(R.id.btn_reward);
        assertEquals(View.VISIBLE, reward.getVisibility());
        reward.performClick();
        // The button stays visible until the looper runs the video's posted result.
        assertEquals(View.VISIBLE, reward.getVisibility());
        idle(0); // the rewarded video of the ad stand-in
        assertEquals(View.GONE, reward.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.random_tv1).getVisibility());

        // the last free cell filled without a merge: the board is full
        String tile = text(game, R.id.random_tv);
        // Every cell gets double the drawn tile, so nothing merges, and only cell 0 is left empty
        // for the last drop.
        for (TextView cell : game.textViews) cell.setText(String.valueOf(2 * Integer.parseInt(tile)));
        game.textViews.get(0).setText("0");
        dropOn(game, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A full board shows the dialog and hides the drawn tile until a new game restores it.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.random_tv).getVisibility());
        dialog.findViewById(R.id.bg_newgame).performClick();
        assertFalse(dialog.isShowing());
        for (TextView cell : game.textViews) assertEquals("0", cell.getText().toString());
        assertEquals("0", text(game, R.id.tv_score));
        assertEquals(View.VISIBLE, game.findViewById(R.id.random_tv).getVisibility());

        // back asks first; yes goes to the Games menu
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void above256TheTilesComeFromTheTableOfThePlayersAge() {
        // With PRO2048EASY off, a 512 on the board puts play above 256. Draws then come from the
        // saved age's table, and with random fixed, the first entry: 64 for age 1 and 16 for age
        // 2.
        MyConstant.PRO2048EASY = false;
        String[] next = {"64", "16"};
        for (int age = 1; age <= 2; age++) {
            prefs.saveSettingAge(ctx, age);
            Pro2048Activity game = start(new Intent(ctx, Pro2048Activity.class));
            game.textViews.get(5).setText("512");
            dropOn(game, 0);
            assertEquals(next[age - 1], text(game, R.id.random_tv1));
        }
    }

    @Test
    public void aChainGoesOnThroughTheTileBesideTheLastOne() {
        Pro2048Activity game = start(new Intent(ctx, Pro2048Activity.class));
        dropOn(game, 15); // the first tile, drawn at random
        // of the two 4s beside the 2, only the one beside the 8 is on the chain
        game.textViews.get(1).setText("2");
        game.textViews.get(5).setText("4");
        game.textViews.get(2).setText("4");
        game.textViews.get(3).setText("8");
        dropOn(game, 0);
        idle(1000);
        assertEquals("16", game.textViews.get(3).getText().toString());
        assertEquals("0", game.textViews.get(2).getText().toString());
        assertEquals("4", game.textViews.get(5).getText().toString());
    }

    /** Opens the game with every new tile a 2 (first of each table) and the how-to-play closed. */
    private static Pro2048Activity start(Intent intent) {
        Pro2048Activity game = Robolectric.buildActivity(Pro2048Activity.class, intent).setup().get();
        // nextInt always returns 0; the other Random methods keep their normal behaviour.
        game.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        game.findViewById(R.id.closeHow).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.howLay).getVisibility());
        idle(800);
        return game;
    }

    private static String text(Pro2048Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Touches the tile to drag and drops it on a cell, as the system's drag and drop would. */
    private static void dropOn(Pro2048Activity game, int index) {
        View tile = game.findViewById(R.id.random_tv);
        // ACTION_DOWN on the drawn tile starts the game's drag.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        View cell = ((GridLayout) game.findViewById(R.id.gridLay)).getChildAt(index);
        // a new drag has no drop target yet, so the drop enters the cell first
        ReflectionHelpers.setField(cell.getViewRootImpl(), "mCurrentDragView", null);
        // Each cell receives DRAG_STARTED with the tile as local state before the drop, and
        // DRAG_ENDED after it, as the platform sends them.
        cell.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(tile).build());
        PiecesPlay.drop(tile, cell);
        cell.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(tile).build());
        // 1500 of idle time lets the merge steps posted by the drop run.
        idle(1500);
    }
}
