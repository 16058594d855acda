/*
 * Runs a 4x4 drag-and-drop merge game. The player drags the spawned power-of-two tile shown in
 * dragValueView onto an empty cell, and that value then merges step by step along a path of cell
 * indices returned by LongMarge, adding to the score and moving a progress bar toward 2048.
 * onCreate finds the two tile views, init wires listeners and theme, and newGame builds the grid
 * and the first spawn. ChoiceTouchListener snapshots the board and starts the drag,
 * ChoiceDragListener highlights the path and handles the drop, and Update with continueUpdate
 * performs one merge every 500 ms. The canDrag flag gates new drags: it is cleared on drop and set
 * again by delayed callbacks.
 */
package com.wellaren.mathforkids.game.new2048;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.BaseGameActivity;
import com.wellaren.mathforkids.game.GameActivity;
import com.wellaren.mathforkids.game.Result_GameActivity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Pro2048Activity extends BaseGameActivity implements View.OnClickListener {
    public static final String TAG = "MainActivity";
    public SharedPreference sharedPreference;
    public int startPos;
    /**
     * Cell TextViews in grid child order, so a list index equals the cell's position tag;
     * pathIndices and every full-board scan index into this list, and newGame clears it before the
     * grid is rebuilt.
     */
    public ArrayList<TextView> textViews = new ArrayList<>();
    int score = 0, randomIndex, rows, columns;
    TextView nextValueView, dragValueView, scoreView;
    Random random = new Random();
    ImageView rewardButton, progressDot2, progressDot3, progressDot4, closeHowButton;
    ConstraintLayout mainLayout, howLayout;
    LinearLayout timerLayout, backLayout, scoreLayout;
    GridLayout gameGrid;
    FrameLayout frameLayout;
    TextView[][] cellGrid;
    /**
     * Path returned by LongMarge for the cell under the drag, as indices into textViews, or null;
     * the delayed drop callback reads whatever this field holds when it runs.
     */
    List<Integer> pathIndices;
    /**
     * startRow and startCol come from the hovered cell's tags; successfulDrops counts placements
     * made once the progress bar has reached 49, and at three it brings the reward button back.
     */
    int startRow, startCol, successfulDrops;
    ProgressBar progressBar;
    /**
     * Pool that the next tile value is drawn from uniformly; repeated entries make a value more
     * likely, and generateRandomNum only ever replaces it with the pool for a higher tier.
     */
    Integer[] spawnValues;
    /**
     * Row/column snapshot of the cell numbers, rebuilt on every touch-down so LongMarge sees the
     * board as it was when the drag began.
     */
    int[][] boardValues;
    /**
     * canDrag must be true for a touch to start a drag; it is set after the next tile appears,
     * after a drag ends, and when a merge chain finishes.
     */
    boolean canDrag, rewardGranted;
    SharedPreference prefs;
    Typeface typeface;

    /**
     * Rebuilds the board as columns*rows containers that each hold one square TextView. The
     * containers carry the drag listeners, so a drop lands on the container and the cell is read
     * as its first child.
     */
    private void CreateViewsInGridLayout() {
        gameGrid.removeAllViews();
        int cols = columns;
        int rows = this.rows;

        gameGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gameGrid.setColumnCount(columns);
        gameGrid.setRowCount(columns);

        int screenWidth = DisplayManager.getScreenWidth(this);
        // Cells share 90% of the screen width: on a 1080 px screen the usable width is 1080 - 108
        // = 972, each container is 972 / 4 = 243 px square, and the inner TextView is 243 - 20 =
        // 223 px.
        int screenWidth2 = screenWidth - screenWidth / 10;

        // One cell container with a centered TextView per grid position
        for (int num = 0; num < cols * rows; num++) {
            LinearLayout ln = new LinearLayout(this);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(Math.round(screenWidth2 / columns), Math.round(screenWidth2 / columns));
            lparams.weight = 1;
            ln.setLayoutParams(lparams);
            ln.setGravity(Gravity.CENTER);
            ln.setPadding(5, 5, 5, 5);

            TextView button = new TextView(this);
            // 20 px smaller than its container, leaving a visible gap between tiles on top of the
            // 5 px padding.
            int width = (Math.round(screenWidth2 / columns) - 20);
            button.setHeight(width);
            button.setWidth(width);
            button.setTextSize(25f);
            button.setTypeface(typeface);
            button.setTextColor(getResources().getColor(R.color.blackgray));
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            button.setBackgroundResource(R.drawable.squ_p_day);
            button.setGravity(Gravity.CENTER);
            ln.addView(button);
            gameGrid.addView(ln);
            ln.setOnDragListener(new ChoiceDragListener());
        }
        // Must run after every container has been added, because it reads the cells back by child
        // index.
        PutTextViewInArray();
    }

    /**
     * Hands the score, the stored best score and the caller key to the result screen; the activity
     * finishes before the result screen is launched, so going back from it does not return to this
     * board.
     */
    private void GameOver() {
        Intent intent = new Intent(this, Result_GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("score", String.valueOf(score));
        bundle.putString("best", String.valueOf(prefs.getBestScorePro2048(this)));
        bundle.putString("KEY_ACTIVITY", "GAME_PRO2048_ACTIVITY");
        intent.putExtras(bundle);

        if (score > 0) {
            prefs.getBestScorePro2048(this);
        }
        finish();
        startActivity(intent);
    }

    /**
     * Appends each grid cell to textViews, sets its text to "0" (the empty-cell marker every check
     * relies on) and tags it with its position. It appends rather than replaces, so textViews must
     * be cleared before each rebuild.
     */
    private void PutTextViewInArray() {
        int cols = columns;
        int rows = this.rows;
        for (int num = 0; num < cols * rows; num++) {
            LinearLayout ren = (LinearLayout) gameGrid.getChildAt(num);
            textViews.add((TextView) ren.getChildAt(0));
            textViews.get(num).setText("0");
            textViews.get(num).setTag(num);
        }
    }

    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));

    }

    /**
     * Picks the tile drawable for the cell's number, from 2 up to 2048; any other value, including
     * 0, leaves the current background untouched. Cell text must parse as an integer, or parseInt
     * throws.
     */
    private void backGround(TextView textView) {

        switch (Integer.parseInt(textView.getText().toString().trim())) {
            case 2:
                textView.setBackgroundResource(R.drawable.btn_bg2);
                break;
            case 4:
                textView.setBackgroundResource(R.drawable.btn_bg1);
                break;
            case 8:
                textView.setBackgroundResource(R.drawable.btn_bg3);
                break;
            case 16:
                textView.setBackgroundResource(R.drawable.btn_bg4);
                break;
            case 32:
                textView.setBackgroundResource(R.drawable.btn_bg12);
                break;
            case 64:
                textView.setBackgroundResource(R.drawable.btn_bg6);
                break;
            case 128:
                textView.setBackgroundResource(R.drawable.btn_bg7);
                break;
            case 256:
                textView.setBackgroundResource(R.drawable.btn_bg8);
                break;
            case 512:
                textView.setBackgroundResource(R.drawable.btn_bg9);
                break;
            case 1024:
                textView.setBackgroundResource(R.drawable.btn_bg10);
                break;
            case 2048:
                textView.setBackgroundResource(R.drawable.btn_bg11);
                break;
        }
    }

    /**
     * Stops the game when no cell holds 0. Update calls it only when a drop found no merge path,
     * so a full board with a path still available keeps play going.
     */
    private void checkGridAvailable() {
        boolean hasEmptyCell = false;
        for (int index = 0; index < gameGrid.getChildCount(); index++) {
            LinearLayout rowLayout = (LinearLayout) gameGrid.getChildAt(index);
            TextView currentItem = (TextView) rowLayout.getChildAt(0);
            int value = Integer.parseInt(currentItem.getText().toString());

            if (value == 0) {
                hasEmptyCell = true;
                break;
            }
        }

        if (!hasEmptyCell) {
            custom_dialog();
            SoundManager.playSound(9, 1);

            dragValueView.setVisibility(View.INVISIBLE);
            nextValueView.setVisibility(View.INVISIBLE);
            // With the touch listener removed, no drag can start until newGame installs a new one.
            dragValueView.setOnTouchListener(null);
        }
    }

    /**
     * Shared by every cell container. Hovering previews the merge path, leaving removes the
     * preview, and a drop places the tile and starts the merge chain.
     */
    public class ChoiceDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    dragValueView.setBackgroundResource(R.drawable.squ_p_day);
                    dragValueView.setTextColor(getResources().getColor(R.color.blackgray));
                    setGridBg();
                    break;
                // The row/column tags read here were set by ChoiceTouchListener when the drag
                // started, so a drag always rebuilds them before this runs.
                case DragEvent.ACTION_DRAG_ENTERED:

                    final LinearLayout layout = (LinearLayout) v;
                    final TextView view = (TextView) layout.getChildAt(0);

                    startRow = (int) view.getTag(R.id.x);
                    startCol = (int) view.getTag(R.id.y);
                    int spawn = Integer.parseInt(dragValueView.getText().toString().trim());

                    // The path depends on the board snapshot, the hovered cell and the value being
                    // dragged; each cell on it is tinted so the player sees which tiles will
                    // merge.
                    LongMarge mainPaths = new LongMarge(boardValues, startRow, startCol, spawn);
                    pathIndices = mainPaths.getPathArray();

                    if (pathIndices != null) {
                        for (int index = 0; index < pathIndices.size(); index++) {
                            Log.d(TAG, "mainPathCoordinates: " + pathIndices);
                            textViews.get(pathIndices.get(index)).setBackgroundResource(R.drawable.correct_cell_moved);
                            textViews.get(pathIndices.get(index)).setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    break;

                // The path is recomputed from the last hovered cell and the grid is repainted,
                // which removes the highlight left by ACTION_DRAG_ENTERED.
                case DragEvent.ACTION_DRAG_EXITED:

                    int spawn1 = Integer.parseInt(dragValueView.getText().toString().trim());

                    LongMarge paths = new LongMarge(boardValues, startRow, startCol, spawn1);
                    pathIndices = paths.getPathArray();
                    setGridBg();
                    break;
                // Restores the dragged tile's look, and 500 ms later lets a new drag begin even if
                // the merge chain is still running.
                case DragEvent.ACTION_DRAG_ENDED:
                    dragValueView.setTextColor(getResources().getColor(R.color.white));
                    backGround(dragValueView);
                    dragValueView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canDrag = true;
                        }
                    }, 500);
                    break;
                // Only an empty target takes the dragged value. A new tile is spawned after
                // placement, and the merge chain is scheduled in every case.
                case DragEvent.ACTION_DROP:
                    final TextView view1 = (TextView) ((LinearLayout) v).getChildAt(0);
                    Log.d(TAG, " TAG " + view1.getTag());

                    // Text of only whitespace or exactly "0" counts as an empty cell.
                    if (view1.getText().toString().trim().length() == 0 || view1.getText() == "0") {
                        view1.setText(dragValueView.getText());
                        view1.setTextColor(getResources().getColor(R.color.white));
                        backGround(view1);
                        generateRandomNum();
                        SoundManager.playSound(2, 1);
                        // Counting starts once the progress bar has reached 49, the level set for
                        // a 256 tile. Three placements after that show the reward button again.
                        if (progressBar.getProgress() >= 49) {
                            successfulDrops++;
                            if (successfulDrops >= 3) {
                                rewardButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The 500 ms delay lets the placed tile show before it starts merging;
                    // pathIndices is read when the callback runs, not when it is posted.
                    gameGrid.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Update(view1, pathIndices, 0);
                        }
                    }, 500);
                    canDrag = false;
                    break;
            }
            return true;
        }
    }

    /**
     * On touch-down, and only while canDrag is set, maps every cell to its row and column, copies
     * the board numbers into boardValues, and starts a system drag with the touched view as local
     * state.
     */
    private final class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (canDrag && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                int index = 0, jIndex = 0;

                // Walks the children in order and fills four columns per row, so child n gets row
                // n / 4 and column n % 4. For example, child 6 is row 1, column 2.
                for (int num = 0; num < gameGrid.getChildCount(); num++) {
                    LinearLayout rowLayout = (LinearLayout) gameGrid.getChildAt(num);
                    TextView currentItem = (TextView) rowLayout.getChildAt(0);
                    Log.d("GRID_CHECK", "init: " + index + jIndex);
                    cellGrid[index][jIndex] = currentItem;
                    currentItem.setTag(R.id.x, index);
                    currentItem.setTag(R.id.y, jIndex);
                    jIndex += 1;
                    if (index > 3)
                        index = 0;
                    if (jIndex > 3) {
                        index += 1;
                        jIndex = 0;
                    }
                }
                // A fresh array on every touch, so the snapshot never holds values from an earlier
                // drag.
                boardValues = null;
                boardValues = new int[columns][rows];
                for (int i = 0; i < columns; i++) {
                    for (int j = 0; j < rows; j++) {
                        Log.d(TAG, " val " + boardValues[i][j]);
                        boardValues[i][j] = Integer.parseInt(cellGrid[i][j].getText().toString());
                        Log.d(TAG, "ssssss: " + boardValues[i][j]);
                    }
                }

                for (int i = 0; i < columns; i++) {
                    for (int j = 0; j < rows; j++) {

                        Log.d(TAG, " val1 :" + boardValues[i][j]);

                        Log.d(TAG, "onTouch: " + i + j);
                    }
                }
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(null, shadowBuilder, view, 0);
                SoundManager.playSound(10, 1);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Next link of the merge chain: when the index passes the path's end, dragging is enabled
     * again, otherwise the value moved in the last step merges into the next path cell. The grid
     * is repainted either way, clearing path highlights.
     */
    public void continueUpdate(int i, List<Integer> pathIndices, TextView currentView) {
        if (i >= pathIndices.size()) {
            dragValueView.setEnabled(true);
            canDrag = true;

        } else {
            Update(currentView, pathIndices, i);
        }
        setGridBg();
    }

    /**
     * One merge step: adds the value of view to the path cell at index i, empties view, and after
     * 500 ms hands the merged cell to continueUpdate as the source for index i + 1. The value
     * therefore moves along the path and grows at each step. A null path means nothing merges, so
     * only the full-board check runs.
     */
    public void Update(final TextView view, final List<Integer> pathIndices, final int i) {

        if (pathIndices != null) {
            SoundManager.playSound(1, 1);
            final TextView textView = textViews.get(pathIndices.get(i));
            String value = view.getText().toString().trim();
            String received = textView.getText().toString().trim();

            // Example: a 4 dropped next to a 4 makes the path cell 8, and the dropped cell goes
            // back to 0.
            textView.setText(String.valueOf(Integer.parseInt(value) + Integer.parseInt(received)));
            view.setText("0");
            view.setBackgroundResource(R.drawable.squ_p_day);
            view.setTextColor(getResources().getColor(R.color.blackgray));
            textView.setTextColor(getResources().getColor(R.color.white));
            backGround(textView);
            // Posting to the main looper keeps each later step on the UI thread and spaces the
            // steps 500 ms apart.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    continueUpdate(i + 1, pathIndices, textView);
                }
            }, 500);
            // The drag source stays disabled until continueUpdate reaches the end of the path.
            dragValueView.setEnabled(false);

            // Score rises by the value that was absorbed, not by the merged total. In the 4 + 4
            // example the score gains 4, and a received value of 0 leaves it unchanged.
            if (score + Integer.parseInt(received) > score) {
                score += Integer.parseInt(received);
                scoreView.setText("" + score);
            }
            setProgressBar(Integer.parseInt(value) + Integer.parseInt(received));
            // Any merge reaching 2048 or more ends the game. Pending chain steps are removed from
            // this step's handler, and touching is disabled.
            if ((Integer.parseInt(value) + Integer.parseInt(received)) >= 2048) {
                setProgressBar(2048);
                handler.removeCallbacksAndMessages(null);
                GameOver();
                dragValueView.setOnTouchListener(null);
            }

        } else {
            checkGridAvailable();
        }
    }

    /**
     * Try-again dialog sized from the screen width. On a 1080 px screen the panel is 1080 - 135 =
     * 945 px wide and 945 - 315 = 630 px high. It cannot be cancelled, so the player must pick new
     * game or home.
     */
    private void custom_dialog() {
        DisplayManager.getScreenHeight(this);
        int width = DisplayManager.getScreenWidth(this);
        int widths = width - width / 8;

        int widthsBar = widths / 3;
        int heightDiff = widthsBar;
        final Dialog MyDialog = new Dialog(this, R.style.AlertDialogCustom);
        // The window is non-focusable while it is being shown and made focusable right after show,
        // a common Android way to open a dialog without bringing back hidden system bars.
        MyDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        MyDialog.setCancelable(false);
        MyDialog.setContentView(R.layout.try_again_lay);
        RemoveBackButton.hideNavigationDialog(MyDialog);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.width = widths;
        params.height = widths - heightDiff;
        params.gravity = Gravity.CENTER;

        LinearLayout linearLayout = (LinearLayout) MyDialog.findViewById(R.id.bg_dialog);
        linearLayout.setLayoutParams(params);

        TextView title = (TextView) MyDialog.findViewById(R.id.title);
        LinearLayout frameLayout = (LinearLayout) MyDialog.findViewById(R.id.frame);
        final LinearLayout homeLayout = (LinearLayout) MyDialog.findViewById(R.id.bg_home);
        final LinearLayout newGameLayout = (LinearLayout) MyDialog.findViewById(R.id.bg_newgame);

        if (MyConstant.NIGHTMODE_SETTING) {
            homeLayout.setBackgroundResource(R.drawable.night_btn);
            frameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            newGameLayout.setBackgroundResource(R.drawable.night_btn);
        } else {
            homeLayout.setBackgroundResource(R.drawable.btn_bg3);
            frameLayout.setBackgroundResource(0);
            newGameLayout.setBackgroundResource(R.drawable.btn_bg2);
        }
        // Restarts on the same activity. newGame rebuilds the grid and reinstalls the touch
        // listener removed by checkGridAvailable.
        newGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(1, 1);
                MyDialog.dismiss();
                newGame();
                GMInterstitialFullAd.getInstance().loadInterFullAd(Pro2048Activity.this);
            }
        });
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(1, 1);
                MyDialog.dismiss();
                gameExit();
            }
        });


        MyDialog.show();
        MyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    /**
     * Leaves for the game menu, finishing this activity so back does not return to an abandoned
     * board.
     */
    private void gameExit() {
        finish();
        startActivity(new Intent(this, GameActivity.class));
    }

    /**
     * Finds the highest tile while scanning the cells and picks the spawn pool for that tier, then
     * shows the next tile. Example: a highest tile of 16 gives {2, 2, 4, 4, 8, 16}. A highest tile
     * of exactly 8 or 32 matches no tier, so the previous pool stays.
     */
    private void generateRandomNum() {

        int num = 2;
        for (int index = 0; index < textViews.size(); index++) {

            if (Integer.parseInt(textViews.get(index).getText().toString().trim()) > num) {

                num = Integer.parseInt(textViews.get(index).getText().toString().trim());
            }
            if (num > 8 && num < 32) {
               spawnValues = new Integer[]{2, 2, 4, 4, 8, 16};
            }
            if (num > 32 && num <= 64) {
                spawnValues = new Integer[]{2, 4, 4, 8, 8, 8, 16, 32};
            }
            if (num > 64 && num <= 128) {
                spawnValues = new Integer[]{2, 4, 8, 16, 16, 32, 32, 64};
            }
            // Above 128 the pools depend on the stored age setting and on the easy-mode flag: age
            // above 1 without easy mode uses one pair of pools, and every other case uses the
            // other pair.
            int star = prefs.getSettingAge(this);
            if (star > 1) {
                if (!MyConstant.PRO2048EASY) {
                    if (num > 128 && num <= 256) {
                        spawnValues = new Integer[]{4, 8, 16, 32, 32, 64, 64, 128};
                    }
                    if (num > 256) {
                        spawnValues = new Integer[]{16, 32, 64, 64, 128, 128, 256};
                    }
                } else {
                    if (num > 128 && num <= 256) {
                        spawnValues = new Integer[]{16, 32, 32, 64, 64, 64, 128};
                    }
                    if (num > 256) {
                        spawnValues = new Integer[]{64, 64, 128, 128, 256};
                    }
                }
            } else {
                if (num > 128 && num <= 256) {
                    spawnValues = new Integer[]{16, 32, 32, 64, 64, 64, 128};
                }
                if (num > 256) {
                    spawnValues = new Integer[]{64, 64, 128, 128, 256};
                }
            }
        }
        // Runs after the pool is final, so the next value is drawn from the pool for the current
        // board.
        noShiftAnim();
    }

    /**
     * Finds the screen widgets and registers this activity as their click handler. dragValueView
     * and nextValueView must already be assigned, because their typeface is set here.
     */
    private void init() {

        gameGrid = (GridLayout) findViewById(R.id.gridLay);
        RelativeLayout rootLayout = findViewById(R.id.r_lay);
        backLayout = findViewById(R.id.bg_back);
        backLayout.setOnClickListener(this);
        scoreLayout = findViewById(R.id.bg_score);
        timerLayout = findViewById(R.id.bg_timer);
        timerLayout.setOnClickListener(this);
        mainLayout = findViewById(R.id.l1);
        ImageView progressDot1 = findViewById(R.id.p_dot1);
        progressDot2 = findViewById(R.id.p_dot2);
        progressDot3 = findViewById(R.id.p_dot3);
        progressDot4 = findViewById(R.id.p_dot4);
        rewardButton = findViewById(R.id.btn_reward);
        rewardButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        scoreView = findViewById(R.id.tv_score);
        scoreView.setTypeface(typeface);
        dragValueView.setTypeface(typeface);
        nextValueView.setTypeface(typeface);
        howLayout = findViewById(R.id.howLay);
        closeHowButton = findViewById(R.id.closeHow);
        closeHowButton.setOnClickListener(this);

        initMode();
    }

    private void initMode() {
        if (MyConstant.NIGHTMODE_SETTING) {
            gameGrid.setBackgroundResource(R.drawable.blank_bg1);
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            timerLayout.setBackgroundResource(R.drawable.night_game_level);
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            scoreLayout.setBackgroundResource(R.drawable.night_top_game);
        } else {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            gameGrid.setBackgroundResource(R.drawable.blank_bg2);
            timerLayout.setBackgroundResource(R.drawable.bg_timer);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            scoreLayout.setBackgroundResource(R.drawable.layout_bg3);
        }
    }

    /**
     * Resets everything for a fresh 4x4 game: the spawn pool goes back to {2, 4, 8}, both tile
     * views are emptied, the progress dots and bar are reset, and the grid is rebuilt. Order
     * matters: textViews is cleared before the grid is recreated, and generateRandomNum needs the
     * new cells in place.
     */
    private void newGame() {
        columns = 4;
        rows = 4;
        spawnValues = new Integer[]{2, 4, 8};
        // An empty nextValueView makes noShiftAnim draw the first value itself rather than reuse a
        // value left from the last game.
        dragValueView.setText("");
        nextValueView.setText("");
        dragValueView.setVisibility(View.VISIBLE);
        nextValueView.setVisibility(View.VISIBLE);
        rewardButton.setVisibility(View.GONE);
        progressDot2.setBackgroundColor(getResources().getColor(R.color.grey1));
        progressDot3.setBackgroundColor(getResources().getColor(R.color.grey1));
        progressDot4.setBackgroundColor(getResources().getColor(R.color.grey1));
        progressBar.setProgress(0);
        dragValueView.setOnTouchListener(new ChoiceTouchListener());
        cellGrid = null;
        cellGrid = new TextView[rows][columns];
        textViews.clear();
        CreateViewsInGridLayout();
        generateRandomNum();
        score = 0;
        scoreView.setText("" + score);
        loadRewardedVideo();
    }

    /**
     * Moves the shown next value into the draggable tile, then 700 ms later draws a new next value
     * from spawnValues and allows dragging. A drag is therefore only possible once the next tile
     * has shown.
     */
    private void noShiftAnim() {
        // Empty only at the start of a game; the first draggable value is drawn here.
        if (nextValueView.getText().equals("")) {
            randomIndex = random.nextInt(spawnValues.length);
            nextValueView.setText(String.format(Locale.getDefault(), "%d", spawnValues[randomIndex]));
        }

        dragValueView.setText(nextValueView.getText());
        nextValueView.setBackgroundResource(R.drawable.squ_p_day);
        dragValueView.setTextColor(getResources().getColor(R.color.white));
        nextValueView.setTextColor(getResources().getColor(R.color.blackgray));
        backGround(dragValueView);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                randomIndex = random.nextInt(spawnValues.length);
                nextValueView.setText(String.format(Locale.getDefault(), "%d", spawnValues[randomIndex]));
                nextValueView.setTextColor(getResources().getColor(R.color.white));
                canDrag = true;
                backGround(nextValueView);
            }
        }, 700);
        // Half transparency marks the next tile as a preview that cannot be dragged.
        nextValueView.setAlpha(0.5f);
    }

    /**
     * Confirmation dialog for leaving the game. Yes exits to the game menu and no only closes the
     * dialog; any exception while building it is printed and ignored.
     */
    private void quitPop() {
        try {
            final Dialog MyDialog = new Dialog(this, R.style.AlertDialogCustom);
            MyDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            MyDialog.setContentView(R.layout.mul_quit_dialog_lay);
            RemoveBackButton.hideNavigationDialog(MyDialog);

            RelativeLayout layout = MyDialog.findViewById(R.id.bg_dialog);
            Button yesButton = MyDialog.findViewById(R.id.btn_yes);
            Button noButton = MyDialog.findViewById(R.id.btn_no);

            if (MyConstant.NIGHTMODE_SETTING) {
                layout.setBackgroundResource(R.drawable.night_top_game);
                yesButton.setBackgroundResource(R.drawable.night_btn);
                noButton.setBackgroundResource(R.drawable.night_btn);
            } else {
                layout.setBackgroundResource(R.drawable.newgamebutton);
                yesButton.setBackgroundResource(R.drawable.btn_bg2);
                noButton.setBackgroundResource(R.drawable.btn_bg1);
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundManager.playSound(1, 1);
                    MyDialog.dismiss();
                    gameExit();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundManager.playSound(1, 1);
                    MyDialog.dismiss();
                }
            });

            MyDialog.show();
            MyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back shows the quit confirmation instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        quitPop();
    }

    /**
     * Every click animates and plays a sound, then is dispatched on the view id. The reward button
     * loads a rewarded ad and grants the reward only from the ad's success callback; an ad error
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        animateClicked(view);
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.bg_back:
                onBackPressed();
                break;
            case R.id.bg_timer:
                howLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_reward:
                GMRewardVideoAd.getInstance().loadRewardAd(this, new AdCallback() {
                    @Override
                    public void successful() {
                        showRewardedVdo();
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.closeHow:
                howLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up the screen in order: the two tile views first, then init, then newGame, which needs
     * widgets found in init, then the banner ad. The help overlay is hidden once the stored value
     * is above 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro2048);

        if (prefs == null)
            prefs = new SharedPreference("pref_name", "pref_key");
        if (sharedPreference == null)
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        dragValueView = (TextView) findViewById(R.id.random_tv);
        nextValueView = (TextView) findViewById(R.id.random_tv1);
        init();
        newGame();
        setAd();

        if (sharedPreference.getValue(this) > 1) {
            howLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a banner into the top ad container.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, super.findViewById(R.id.adViewTop));
    }

    /**
     * Hides the navigation bars on every resume, since they can come back while the activity is
     * paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Repaints every cell from its number, which clears path highlights; empty cells keep their
     * current background.
     */
    private void setGridBg() {
        for (int index = 0; index < textViews.size(); index++) {
            backGround(textViews.get(index));
        }
    }

    /**
     * Moves the bar to a fixed level for each merged power of two, and never lowers it. For
     * example, a 128 raises a bar below 33 to 33 and turns the second dot green. Each milestone's
     * one-time effects happen only while the bar is still below its level.
     */
    private void setProgressBar(int i) {
        switch (i) {
            case 4:
                if (progressBar.getProgress() < 5)
                    progressBar.setProgress(5);
                break;
            case 8:
                if (progressBar.getProgress() < 10)
                    progressBar.setProgress(10);
                break;
            case 16:
                if (progressBar.getProgress() < 15)
                    progressBar.setProgress(15);
                break;
            case 32:
                if (progressBar.getProgress() < 20)
                    progressBar.setProgress(20);
                break;
            case 64:
                if (progressBar.getProgress() < 25)
                    progressBar.setProgress(25);
                break;
            case 128:
                if (progressBar.getProgress() < 33) {
                    progressBar.setProgress(33);
                    progressDot2.setBackgroundColor(getResources().getColor(R.color.green));
                }
                break;
            case 256:
                // At the 256 level the next-tile preview is hidden and the reward button shown;
                // claiming the reward brings the preview back.
                if (progressBar.getProgress() < 49) {
                    progressBar.setProgress(49);
                    nextValueView.setVisibility(View.INVISIBLE);
                    rewardButton.setVisibility(View.VISIBLE);
                }
                break;
            case 512:
                if (progressBar.getProgress() < 66) {
                    progressBar.setProgress(66);
                    progressDot3.setBackgroundColor(getResources().getColor(R.color.green));
                }
                break;
            case 1024:
                if (progressBar.getProgress() < 80)
                    progressBar.setProgress(80);
                break;
            case 2048:
                if (progressBar.getProgress() < 100) {
                    progressBar.setProgress(100);
                    progressDot4.setBackgroundColor(getResources().getColor(R.color.green));
                }
                break;
        }
    }

    /**
     * Reward for watching the ad: hides the reward button, shows the next-tile preview again and
     * restarts the placement count, so three more drops are needed before the button returns.
     */
    public void showRewardedVdo() {
        rewardGranted = true;
        if (1!=0) {
            // Reward the user.
            rewardButton.setVisibility(View.GONE);
            nextValueView.setVisibility(View.VISIBLE);
            this.rewardGranted = true;
            successfulDrops = 0;
        }
        loadRewardedVideo();
    }

    private void loadRewardedVideo() {
    }
}
