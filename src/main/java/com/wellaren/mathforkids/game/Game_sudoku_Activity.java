/*
 * Runs a 9x9 Sudoku round in an Android activity: it builds a random grid, blanks cells, shows the
 * board, takes digit and note input, counts mistakes and times the player. To build a grid it
 * fills the three diagonal 3x3 boxes at random, fills the rest by backtracking, copies the full
 * grid into puzzle as the answer, then zeroes random cells of solution, which becomes the board
 * shown. Tapping a blank cell selects it, and the digit, erase, note and hint buttons all write
 * through SetNumber; checkInput judges a normal entry against puzzle, and a solver call can swap
 * in another answer that fits the current entries. A Timer ticks on the UI thread and is cancelled
 * on pause, on leaving and when the failure dialog opens. Three mistakes open a dialog offering
 * retry, new game or menu; when all 81 cells match, the time becomes the score and a best-time
 * record.
 */
package com.wellaren.mathforkids.game;

import static com.wellaren.mathforkids.constants.MyConstant.NIGHTMODE_SETTING;
import static com.wellaren.mathforkids.constants.MyConstant.gameType;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.Timer;
import java.util.TimerTask;

/**
 * State is shared through fields rather than arguments: cells holds the grid views, selectedCell
 * is the target of input, solution and puzzle hold the shown board and the answer, and timer,
 * seconds and minutes drive the clock.
 */
public class Game_sudoku_Activity extends BaseGameActivity implements View.OnClickListener {

    //node và noNote
    private final String NOTE = "note";
    /**
     * NOTE and NO_NOTE are the values stored under each cell's R.id.isNote tag. Only NO_NOTE cells
     * count as real entries in checkInput and checkMatrix, and only cells not tagged NO_NOTE have
     * digits stripped by removeFromNote.
     */
    private final String NO_NOTE = "no_note";
    LinearLayout rootLayout;
    //top
    TextView numberButton1, numberButton2, numberButton3, numberButton4,
            numberButton5, numberButton6, numberButton7, numberButton8, numberButton9,
            mistakeCountText, noteStatusText, hintCountText, timerText, minuteText;
    ImageView pauseButton, playButton;
    LinearLayout pauseLayout;
    LinearLayout pauseButtonLayout, eraseLayout,
            backLayout, mistakeLayout, timerBackground;
    FrameLayout noteLayout, hintLayout;
    FrameLayout adFrame;
    //vị trí(tv1_1 -> tv9_9)
    TextView cellRow1Col1, cellRow1Col2, cellRow1Col3, cellRow1Col4, cellRow1Col5,
            cellRow1Col6, cellRow1Col7, cellRow1Col8, cellRow1Col9, cellRow2Col1,
            cellRow2Col2, cellRow2Col3, cellRow2Col4, cellRow2Col5, cellRow2Col6,
            cellRow2Col7, cellRow2Col8, cellRow2Col9, cellRow3Col1, cellRow3Col2,
            cellRow3Col3, cellRow3Col4, cellRow3Col5, cellRow3Col6, cellRow3Col7,
            cellRow3Col8, cellRow3Col9, cellRow4Col1, cellRow4Col2, cellRow4Col3,
            cellRow4Col4, cellRow4Col5, cellRow4Col6, cellRow4Col7, cellRow4Col8,
            cellRow4Col9, cellRow5Col1, cellRow5Col2, cellRow5Col3, cellRow5Col4,
            cellRow5Col5, cellRow5Col6, cellRow5Col7, cellRow5Col8, cellRow5Col9,
            cellRow6Col1, cellRow6Col2, cellRow6Col3, cellRow6Col4, cellRow6Col5,
            cellRow6Col6, cellRow6Col7, cellRow6Col8, cellRow6Col9, cellRow7Col1,
            cellRow7Col2, cellRow7Col3, cellRow7Col4, cellRow7Col5, cellRow7Col6,
            cellRow7Col7, cellRow7Col8, cellRow7Col9, cellRow8Col1, cellRow8Col2,
            cellRow8Col3, cellRow8Col4, cellRow8Col5, cellRow8Col6, cellRow8Col7,
            cellRow8Col8, cellRow8Col9, cellRow9Col1, cellRow9Col2, cellRow9Col3,
            cellRow9Col4, cellRow9Col5, cellRow9Col6, cellRow9Col7, cellRow9Col8,
            cellRow9Col9;
    View separatorLine1, separatorLine2, separatorLine3, separatorLine4,
            separatorLine5, separatorLine6, separatorLine7, separatorLine8,
            separatorLine9, separatorLine10, separatorLine11, separatorLine12,
            separatorLine13, separatorLine14, separatorLine15, separatorLine16;

    //array for cells
    TextView[][] cells;

    //variable
    View selectedCell;
    /**
     * Created in onCreate with the sudoku best-score names; GameOver reads and writes the best
     * time through it.
     */
    SharedPreference preference;

    /**
     * When mistakeCount reaches 3 in checkInput, the failure dialog opens. hintCount starts at 1
     * each game and is shown as +n, or as AD once it falls to 0 or below.
     */
    int mistakeCount = 0, hintCount = 1;
    /**
     * Only the retry button's ad path sets rewardRequested, so showRewardedVdo can tell a retry
     * reward (one mistake removed) from a hint reward (one hint added). rewardShown is set at the
     * start of that method and cleared in both of its branches.
     */
    boolean noteMode, rewardShown, rewardRequested = false;

    //timer
    Timer timer;
    /**
     * seconds holds the next value the timer will show, not the value on screen: a tick displays
     * seconds and then increments it, so after showing 07 the field holds 8. minutes is reset to 0
     * in setUpGame and rises by one each time seconds passes 59.
     */
    int seconds, minutes;

    //puzzle
    int solution[][], puzzle[][];

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView; the fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_sudoku);
        // The preference object is created only once, on the first onCreate, and stays with this
        // instance.
        if (preference == null) {
            preference = new SharedPreference("best_score_name_sudoku",
                    "best_score_key_sudoku");
        }
        noteMode = false;
        rewardShown = false;
        Load_Reward();
        // Order matters here: initializeIds binds the views, newGame builds the cells array
        // through setUpGame, and only after that can initMode call resetView, which walks cells.
        initializeIds();
        newGame();
        initMode();
        setAd();
    }

    private void setAd() {
       // Loads a banner ad into the RelativeLayout with id adViewTop.
       GMBannerAd.getInstance().loadBannerAd(this,(RelativeLayout)
               super.findViewById(R.id.adViewTop));
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity rather than the default handling, so the timer is
        // stopped and the game menu activity is started.
        finishActivity();
    }

    private void finishActivity() {
        // The timer is cancelled and nulled first so no further tick is scheduled after the
        // activity closes; a null timer is skipped.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // finish is called before GameActivity is started; the launch still happens, because
        // finish only schedules this activity to close.
        finish();
        Intent intent = new Intent(Game_sudoku_Activity.this, GameActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(Game_sudoku_Activity.this);
    }

    /**
     * Binds every view from activity_game_sudoku and makes this activity the click listener for
     * the toolbar layouts and the nine digit buttons. Grid cells get their listeners later, in
     * setUpGame, and only when they are blank.
     */
    private void initializeIds() {
        rootLayout = findViewById(R.id.l1);
        //top
        ImageView back, note;
        back = findViewById(R.id.back);
        note = findViewById(R.id.note);
        mistakeCountText = findViewById(R.id.mistake_count);
        noteStatusText = findViewById(R.id.note_status);
        hintCountText = findViewById(R.id.hint_count);
        TextView mistakeTotalText = findViewById(R.id.total_mistake);
        timerText = findViewById(R.id.timer);
        minuteText = findViewById(R.id.minute);
        pauseLayout = findViewById(R.id.pause);
        playButton = findViewById(R.id.play);
        // The pause overlay starts hidden; newGame shows it again straight away, so each game
        // opens in the paused state.
        pauseLayout.setVisibility(View.GONE);

        //background
        timerBackground = findViewById(R.id.bg_timer);
        backLayout = findViewById(R.id.bg_back);
        mistakeLayout = findViewById(R.id.bg_mistake);
        pauseButtonLayout = findViewById(R.id.bg_pause);
        // Listeners sit on the bg_ layouts, which is why onClick switches on those ids rather than
        // on the icon ids.
        pauseButtonLayout.setOnClickListener(this);
        noteLayout = findViewById(R.id.bg_note);
        noteLayout.setOnClickListener(this);
        hintLayout = findViewById(R.id.bg_hint);
        hintLayout.setOnClickListener(this);
        eraseLayout = findViewById(R.id.bg_erase);
        eraseLayout.setOnClickListener(this);
        cellRow1Col1 = findViewById(R.id.tv1_1);
        cellRow1Col2 = findViewById(R.id.tv1_2);
        cellRow1Col3 = findViewById(R.id.tv1_3);
        cellRow1Col4 = findViewById(R.id.tv1_4);
        cellRow1Col5 = findViewById(R.id.tv1_5);
        cellRow1Col6 = findViewById(R.id.tv1_6);
        cellRow1Col7 = findViewById(R.id.tv1_7);
        cellRow1Col8 = findViewById(R.id.tv1_8);
        cellRow1Col9 = findViewById(R.id.tv1_9);
        cellRow2Col1 = findViewById(R.id.tv2_1);
        cellRow2Col2 = findViewById(R.id.tv2_2);
        cellRow2Col3 = findViewById(R.id.tv2_3);
        cellRow2Col4 = findViewById(R.id.tv2_4);
        cellRow2Col5 = findViewById(R.id.tv2_5);
        cellRow2Col6 = findViewById(R.id.tv2_6);
        cellRow2Col7 = findViewById(R.id.tv2_7);
        cellRow2Col8 = findViewById(R.id.tv2_8);
        cellRow2Col9 = findViewById(R.id.tv2_9);
        cellRow3Col1 = findViewById(R.id.tv3_1);
        cellRow3Col2 = findViewById(R.id.tv3_2);
        cellRow3Col3 = findViewById(R.id.tv3_3);
        cellRow3Col4 = findViewById(R.id.tv3_4);
        cellRow3Col5 = findViewById(R.id.tv3_5);
        cellRow3Col6 = findViewById(R.id.tv3_6);
        cellRow3Col7 = findViewById(R.id.tv3_7);
        cellRow3Col8 = findViewById(R.id.tv3_8);
        cellRow3Col9 = findViewById(R.id.tv3_9);
        cellRow4Col1 = findViewById(R.id.tv4_1);
        cellRow4Col2 = findViewById(R.id.tv4_2);
        cellRow4Col3 = findViewById(R.id.tv4_3);
        cellRow4Col4 = findViewById(R.id.tv4_4);
        cellRow4Col5 = findViewById(R.id.tv4_5);
        cellRow4Col6 = findViewById(R.id.tv4_6);
        cellRow4Col7 = findViewById(R.id.tv4_7);
        cellRow4Col8 = findViewById(R.id.tv4_8);
        cellRow4Col9 = findViewById(R.id.tv4_9);
        cellRow5Col1 = findViewById(R.id.tv5_1);
        cellRow5Col2 = findViewById(R.id.tv5_2);
        cellRow5Col3 = findViewById(R.id.tv5_3);
        cellRow5Col4 = findViewById(R.id.tv5_4);
        cellRow5Col5 = findViewById(R.id.tv5_5);
        cellRow5Col6 = findViewById(R.id.tv5_6);
        cellRow5Col7 = findViewById(R.id.tv5_7);
        cellRow5Col8 = findViewById(R.id.tv5_8);
        cellRow5Col9 = findViewById(R.id.tv5_9);
        cellRow6Col1 = findViewById(R.id.tv6_1);
        cellRow6Col2 = findViewById(R.id.tv6_2);
        cellRow6Col3 = findViewById(R.id.tv6_3);
        cellRow6Col4 = findViewById(R.id.tv6_4);
        cellRow6Col5 = findViewById(R.id.tv6_5);
        cellRow6Col6 = findViewById(R.id.tv6_6);
        cellRow6Col7 = findViewById(R.id.tv6_7);
        cellRow6Col8 = findViewById(R.id.tv6_8);
        cellRow6Col9 = findViewById(R.id.tv6_9);
        cellRow7Col1 = findViewById(R.id.tv7_1);
        cellRow7Col2 = findViewById(R.id.tv7_2);
        cellRow7Col3 = findViewById(R.id.tv7_3);
        cellRow7Col4 = findViewById(R.id.tv7_4);
        cellRow7Col5 = findViewById(R.id.tv7_5);
        cellRow7Col6 = findViewById(R.id.tv7_6);
        cellRow7Col7 = findViewById(R.id.tv7_7);
        cellRow7Col8 = findViewById(R.id.tv7_8);
        cellRow7Col9 = findViewById(R.id.tv7_9);
        cellRow8Col1 = findViewById(R.id.tv8_1);
        cellRow8Col2 = findViewById(R.id.tv8_2);
        cellRow8Col3 = findViewById(R.id.tv8_3);
        cellRow8Col4 = findViewById(R.id.tv8_4);
        cellRow8Col5 = findViewById(R.id.tv8_5);
        cellRow8Col6 = findViewById(R.id.tv8_6);
        cellRow8Col7 = findViewById(R.id.tv8_7);
        cellRow8Col8 = findViewById(R.id.tv8_8);
        cellRow8Col9 = findViewById(R.id.tv8_9);
        cellRow9Col1 = findViewById(R.id.tv9_1);
        cellRow9Col2 = findViewById(R.id.tv9_2);
        cellRow9Col3 = findViewById(R.id.tv9_3);
        cellRow9Col4 = findViewById(R.id.tv9_4);
        cellRow9Col5 = findViewById(R.id.tv9_5);
        cellRow9Col6 = findViewById(R.id.tv9_6);
        cellRow9Col7 = findViewById(R.id.tv9_7);
        cellRow9Col8 = findViewById(R.id.tv9_8);
        cellRow9Col9 = findViewById(R.id.tv9_9);
        numberButton1 = findViewById(R.id.btn_one);
        numberButton2 = findViewById(R.id.btn_two);
        numberButton3 = findViewById(R.id.btn_three);
        numberButton4 = findViewById(R.id.btn_four);
        numberButton5 = findViewById(R.id.btn_five);
        numberButton6 = findViewById(R.id.btn_six);
        numberButton7 = findViewById(R.id.btn_seven);
        numberButton8 = findViewById(R.id.btn_eight);
        numberButton9 = findViewById(R.id.btn_nine);
        ImageView clearButton = findViewById(R.id.clear);
        ImageView hint = findViewById(R.id.hint);
        pauseButton = findViewById(R.id.btn_pause);

        //interface
        TextView colon = findViewById(R.id.colon);

        LinearLayout box1 = findViewById(R.id.box1);
        LinearLayout box2 = findViewById(R.id.box2);
        LinearLayout box3 = findViewById(R.id.box3);
        LinearLayout box4 = findViewById(R.id.box4);
        LinearLayout box5 = findViewById(R.id.box5);
        LinearLayout box6 = findViewById(R.id.box6);
        LinearLayout box7 = findViewById(R.id.box7);
        LinearLayout box8 = findViewById(R.id.box8);
        LinearLayout box9 = findViewById(R.id.box9);

        separatorLine1 = findViewById(R.id.view1);
        separatorLine2 = findViewById(R.id.view2);
        separatorLine3 = findViewById(R.id.view3);
        separatorLine4 = findViewById(R.id.view4);
        separatorLine5 = findViewById(R.id.view5);
        separatorLine6 = findViewById(R.id.view6);
        separatorLine7 = findViewById(R.id.view7);
        separatorLine8 = findViewById(R.id.view8);
        separatorLine9 = findViewById(R.id.view9);
        separatorLine10 = findViewById(R.id.view10);
        separatorLine11 = findViewById(R.id.view11);
        separatorLine12 = findViewById(R.id.view12);
        separatorLine13 = findViewById(R.id.view13);
        separatorLine14 = findViewById(R.id.view14);
        separatorLine15 = findViewById(R.id.view15);
        separatorLine16 = findViewById(R.id.view16);

        // adding onClick listeners
        backLayout.setOnClickListener(this);
        // Each digit button passes its digit to SetNumber as a string, and noteMode there decides
        // whether it becomes a note or an entry.
        numberButton1.setOnClickListener(this);
        numberButton2.setOnClickListener(this);
        numberButton3.setOnClickListener(this);
        numberButton4.setOnClickListener(this);
        numberButton5.setOnClickListener(this);
        numberButton6.setOnClickListener(this);
        numberButton7.setOnClickListener(this);
        numberButton8.setOnClickListener(this);
        numberButton9.setOnClickListener(this);
    }

    /**
     * Every click first pops the view and plays sound 1, then dispatches on the view id; an id
     * without a case gets only that feedback.
     */
    @Override
    public void onClick(View v) {

        animateClick(v);
        SoundManager.playSound(1, 1);

        switch (v.getId()) {
            case R.id.bg_back: {
                onBackPressed();
                break;
            }
            case R.id.bg_pause: {
                // Pausing disables and hides the pause button, shows the overlay that holds the
                // play button and stops the clock. resetView also clears the selection and the
                // row, column and box highlight.
                pauseButton.setEnabled(false);
                pauseButton.setVisibility(View.INVISIBLE);
                pauseLayout.setVisibility(View.VISIBLE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                resetView();
                break;
            }
            // Each digit case passes a one-character string, which SetNumber either toggles as a
            // note or enters and checks.
            case R.id.btn_one: {
                SetNumber("1");
                break;
            }
            case R.id.btn_two: {
                SetNumber("2");
                break;
            }
            case R.id.btn_three: {
                SetNumber("3");
                break;
            }
            case R.id.btn_four: {
                SetNumber("4");
                break;
            }
            case R.id.btn_five: {
                SetNumber("5");
                break;
            }
            case R.id.btn_six: {
                SetNumber("6");
                break;
            }
            case R.id.btn_seven: {
                SetNumber("7");
                break;
            }
            case R.id.btn_eight: {
                SetNumber("8");
                break;
            }
            case R.id.btn_nine: {
                SetNumber("9");
                break;
            }
            case R.id.bg_note: {
                toggleNote();
                break;
            }
            case R.id.bg_erase: {
                // Erase is SetNumber with an empty string: in note mode it clears all notes in the
                // cell, otherwise it empties the cell and skips checkInput.
                SetNumber("");
                break;
            }
            case R.id.bg_hint: {
                // With the unlimited-hint setting, showHint runs every time and still lowers
                // hintCount. Otherwise a hint uses up hintCount, and at 0 a rewarded video is
                // requested; on success showRewardedVdo adds one hint rather than giving one.
                if (SharedPreference.getValUnlimitedHint(this)) {
                    showHint();
                } else {
                    if (hintCount > 0) {
                        showHint();
                    } else {
                        // rewardRequested stays false on this path, so showRewardedVdo treats the
                        // reward as a hint.
                        GMRewardVideoAd.getInstance().loadRewardAd(this, new AdCallback() {
                            @Override
                            public void successful() {
                                showRewardedVdo();
                            }

                            @Override
                            public void error() {
                                CustomToast(getString(R.string.no_video));
                            }
                        });
                    }
                }
                break;
            }
        }
    }

    //animation
    private void animateClick(View v) {
        // Loads pop_in_low, shortens it to 200 ms and starts it on the clicked view.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        animation.setDuration(200);
        v.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeGame only attaches the play button listener; since onPause cancelled the timer,
        // the clock stays stopped until play is pressed.
        resumeGame();
        RemoveBackButton.hideBackButtonBar(this);
        // When the stored purchase choice is above 0, adFrame is hidden, but only if that field
        // has been set.
        if (SharedPreference.getBuyChoice(this) > 0) {
            if (adFrame != null)
                adFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Leaving the screen forces the paused state: the selection is cleared, the overlay shown, the
     * pause button hidden and the timer cancelled, so time away is not counted.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resetView();
        pauseLayout.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void resumeGame() {
        //resume
        playButton.setOnClickListener(v -> {
            // Any timer still running is cancelled before time() creates a new one, so two timers
            // never tick the same fields.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            SoundManager.playSound(1, 1);
            pauseButton.setEnabled(true);
            pauseButton.setVisibility(View.VISIBLE);
            // The clock resumes from the seconds text on screen; minutes keeps its field value,
            // which minuteText already shows.
            seconds = Integer.parseInt(timerText.getText().toString());
            pauseLayout.setVisibility(View.GONE);
            time();
        });
    }

    //hiển thị hint
    private void showHint() {
        // Note mode is switched off first so that SetNumber below writes a normal entry and runs
        // checkInput, rather than toggling a note.
        noteMode = false;
        noteStatusText.setText(getString(R.string.off));
        if (NIGHTMODE_SETTING) {
            noteLayout.setBackgroundResource(R.drawable.night_btn);
        } else {
            noteLayout.setBackgroundResource(R.drawable.btn_bg4);
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        int x, y;
        // With no selected cell nothing happens at all: no digit is written, no count changes and
        // no toast appears.
        if (selectedCell != null) {
            // x and y are the tags set on blank cells in setUpGame, the indices into cells and
            // puzzle for this cell.
            x = Integer.parseInt(selectedCell.getTag(R.id.x).toString());
            y = Integer.parseInt(selectedCell.getTag(R.id.y).toString());
            // The answer is only written if the cell does not already show it as a normal entry.
            // Writing it runs checkInput with a matching value, which removes that digit from
            // nearby notes.
            if (!((TextView) selectedCell).getText().toString().equals(String.valueOf(puzzle[x][y]))
                    || selectedCell.getTag(R.id.isNote).toString().trim().equals(NOTE)) {
                SetNumber(String.valueOf(puzzle[x][y]));
            }
            ((TextView) selectedCell).setTextColor(getResources().getColor(R.color.hint));
            // The hint colour is applied after SetNumber, which sets the normal entry colour, so
            // the hint colour wins. clearAnim stops the animateNum pulses before pop_out plays on
            // this cell.
            clearAnim();
            selectedCell.startAnimation(animation);
            SoundManager.playSound(4, 1);
            // Re-highlighting keeps the row, column and box shaded around the hinted cell.
            changeColor(selectedCell,
                    String.valueOf(x),
                    String.valueOf(y));
            // hintCount drops even under unlimited hints, so it can go below 0 while the label
            // stays AD. Example: from 1, one hint leaves 0 and shows AD; a rewarded video then
            // brings it back to 1 and shows +1.
            hintCount--;
            if (hintCount <= 0) {
                hintCountText.setText("AD");
            } else {
                hintCountText.setText("+" + hintCount);
            }
        }
    }

    /**
     * Stops any running animation on all 81 cells; it is called before new highlights, pulses,
     * hints and the failure dialog so old effects stop.
     */
    private void clearAnim() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                cells[i][j].clearAnimation();
            }
        }
    }

    /**
     * Restarts the clock at 0:00 with seconds set to 1, so the first tick shows 01. It then builds
     * cells from the 81 views and fills them from solution: a 0 becomes an empty, selectable cell
     * with x and y tags, and any other value becomes a fixed given. newGame cancels the timer
     * started here right afterwards.
     */
    @SuppressLint("SetTextI18n")
    private void setUpGame() {
        //start timer
        seconds = 1;
        minutes = 0;
        minuteText.setText("0");
        timerText.setText("00");
        //cancel before
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        time();

        // The outer index groups the views by their Col number and the inner by their Row number,
        // so cells[i][j] is the view named cellRow(j+1)Col(i+1). Swapping the two indices keeps
        // every row, column and 3x3 box intact, and cells, solution and puzzle use the same [i][j]
        // order throughout, so the rules still hold.
        cells = new TextView[][]{
                {cellRow1Col1, cellRow2Col1, cellRow3Col1,
                        cellRow4Col1, cellRow5Col1, cellRow6Col1,
                        cellRow7Col1, cellRow8Col1, cellRow9Col1},
                {cellRow1Col2, cellRow2Col2, cellRow3Col2,
                        cellRow4Col2, cellRow5Col2, cellRow6Col2,
                        cellRow7Col2, cellRow8Col2, cellRow9Col2},
                {cellRow1Col3, cellRow2Col3, cellRow3Col3,
                        cellRow4Col3, cellRow5Col3, cellRow6Col3,
                        cellRow7Col3, cellRow8Col3, cellRow9Col3},
                {cellRow1Col4, cellRow2Col4, cellRow3Col4,
                        cellRow4Col4, cellRow5Col4, cellRow6Col4,
                        cellRow7Col4, cellRow8Col4, cellRow9Col4},
                {cellRow1Col5, cellRow2Col5, cellRow3Col5,
                        cellRow4Col5, cellRow5Col5, cellRow6Col5,
                        cellRow7Col5, cellRow8Col5, cellRow9Col5},
                {cellRow1Col6, cellRow2Col6, cellRow3Col6,
                        cellRow4Col6, cellRow5Col6, cellRow6Col6,
                        cellRow7Col6, cellRow8Col6, cellRow9Col6},
                {cellRow1Col7, cellRow2Col7, cellRow3Col7,
                        cellRow4Col7, cellRow5Col7, cellRow6Col7,
                        cellRow7Col7, cellRow8Col7, cellRow9Col7},
                {cellRow1Col8, cellRow2Col8, cellRow3Col8,
                        cellRow4Col8, cellRow5Col8, cellRow6Col8,
                        cellRow7Col8, cellRow8Col8, cellRow9Col8},
                {cellRow1Col9, cellRow2Col9, cellRow3Col9,
                        cellRow4Col9, cellRow5Col9, cellRow6Col9,
                        cellRow7Col9, cellRow8Col9, cellRow9Col9}
        };

        // Clickable and enabled are reset on every cell first, so a view that was a given in the
        // last game can become selectable again.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                cells[i][j].setClickable(true);
                cells[i][j].setEnabled(true);
            }
        }
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                //set note
                cells[i][j].setTag(R.id.isNote, NO_NOTE);

                // A 0 in solution marks a blank. Only blanks get x and y tags and a listener, and
                // every method that parses those tags receives a cell reached through a blank's
                // listener.
                if (solution[i][j] == 0) {//if cell empty
                    cells[i][j].setText("");
                    cells[i][j].setTag(R.id.x, String.valueOf(i));
                    cells[i][j].setTag(R.id.y, String.valueOf(j));
                    // Tapping a blank highlights its row, column and box and makes it
                    // selectedCell, the target of later SetNumber and showHint calls.
                    cells[i][j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeColor(view,
                                    String.valueOf(view.getTag(R.id.x)),
                                    String.valueOf(view.getTag(R.id.y)));
                            selectedCell = view;
                        }
                    });
                } else {//if cell not empty
                    // Givens are drawn at Textsize25 in the theme's text colour and made
                    // non-clickable, so tapping them does not select them.
                    cells[i][j].setText(String.valueOf(solution[i][j]));
                    cells[i][j].setClickable(false);
                    if (NIGHTMODE_SETTING) {
                        cells[i][j].setTextColor(getResources().getColor(R.color.white));
                    } else {
                        cells[i][j].setTextColor(getResources().getColor(R.color.black));
                    }
                    cells[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.Textsize25));
                }
            }
        }
    }

    //khởi tạo trò chơi mới
    @SuppressLint("SetTextI18n")
    private void newGame() {

        // Starts a fresh round: resets note mode and mistakes, builds a grid whose number of
        // blanks depends on gameType, lays it out, and leaves it paused behind the overlay so the
        // clock starts only from play.
        noteMode = false;
        mistakeCount = 0;
        mistakeCountText.setText(String.valueOf(0));

        // gameType sets how many cells removeKDigits draws for blanking: 1 gives 35, 2 gives 45,
        // and any other value gives 57. Draws can repeat, so the real number of blanks can be
        // lower.
        if (gameType == 1) {
            Sudoku(9, 35);
        } else if (gameType == 2) {
            Sudoku(9, 45);
        } else {
            Sudoku(9, 57);
        }

        // Sudoku must run first, because it allocates the solution and puzzle arrays that
        // fillValues writes into.
        fillValues();

        setUpGame();
        resetView();
        // setUpGame started a timer, and cancelling it here means each game opens paused, with the
        // clock starting only when play is pressed.
        pauseLayout.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // set note text
        if (noteMode) {
            noteStatusText.setText(getString(R.string.on));
            if (NIGHTMODE_SETTING) {
                noteLayout.setBackgroundResource(R.drawable.blank_bg1);
            } else {
                noteLayout.setBackgroundResource(R.drawable.btn_bg1);
            }
        } else {
            noteStatusText.setText(getString(R.string.off));
            if (NIGHTMODE_SETTING) {
                noteLayout.setBackgroundResource(R.drawable.night_btn);
            } else {
                noteLayout.setBackgroundResource(R.drawable.btn_bg4);
            }
        }

        // Each new game resets to one free hint.
        hintCount = 1;
        hintCountText.setText("+" + hintCount);
    }

    //nhập số (hoặc note) vào ô đang chọn
    private void SetNumber(String number) {

        // Writes only to selectedCell; with no selection it shows a short toast and does nothing
        // else. This happens right after a pause or a new game too, because resetView clears the
        // selection.
        if (selectedCell != null) {

            TextView cell = ((TextView) selectedCell);
            cell.setTextColor(getResources().getColor(R.color.colorAccent));
            if (noteMode) {
                // In note mode, a cell that holds a normal entry is emptied first so notes never
                // mix with an entry; the cell is then restyled as a two-line, left-aligned note
                // and tagged NOTE.
                String isNote = cell.getTag(R.id.isNote).toString().trim();
                if (isNote.equals(NO_NOTE))
                    cell.setText("");
                cell.setMaxLines(2);
                cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                cell.setGravity(Gravity.START);
                if (NIGHTMODE_SETTING) {
                    cell.setTextColor(getResources().getColor(R.color.note_night));
                } else {
                    cell.setTextColor(getResources().getColor(R.color.note_day));
                }
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.Textsize20));
                cell.setTag(R.id.isNote, NOTE);
                // An empty string clears every note in the cell. A digit already present is
                // removed, otherwise it is appended: notes 35 become 3 with 5, and 357 with 7.
                if (number.equals("")) {
                    cell.setText("");
                } else {
                    if (isExists(cell, number)) {
                        // replace removes every occurrence and isExists is a substring test, so
                        // with single digits this toggles exactly that digit.
                        String currentNumber = cell.getText().toString().trim();
                        currentNumber = currentNumber.replace(number, "");
                        cell.setText(currentNumber);
                    } else {
                        cell.append(number);
                    }
                }
                // Editing a note stops all pulses but does not call checkInput, so a note never
                // counts as a mistake.
                clearAnim();
            } else {
                // A normal entry uses a one-character length filter, centred text and the NO_NOTE
                // tag, which replaces any notes the cell held.
                cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.Textsize25));
                if (NIGHTMODE_SETTING) {
                    cell.setTextColor(getResources().getColor(R.color.white));
                } else {
                    cell.setTextColor(getResources().getColor(R.color.black));
                }
                int x = Integer.parseInt(selectedCell.getTag(R.id.x).toString());
                int y = Integer.parseInt(selectedCell.getTag(R.id.y).toString());
                cell.setText(number);
                cell.setGravity(Gravity.CENTER);
                cell.setTag(R.id.isNote, NO_NOTE);
                // Pulses every cell showing this digit so the player can see where it already
                // stands.
                animateNum(number);
                // Only a non-empty entry is judged, so erasing never adds a mistake.
                if (!number.equals("")) {
                    checkInput(selectedCell);
                }
            }
        } else {
            Toast.makeText(Game_sudoku_Activity.this, "请选择一个数字", Toast.LENGTH_SHORT).show();
        }
    }

    //animation set number
    private void animateNum(String number) {
        // Cells whose whole trimmed text equals the digit get the zoom animation, and that
        // includes a note cell holding only that digit. An empty digit matches nothing because of
        // the second test. clearAnim first ends the previous pulse.
        Animation animation = AnimationUtils.loadAnimation
                (this, R.anim.zoomin_zoomout_coloringbook);
        clearAnim();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                String text = cells[i][j].getText().toString().trim();
                if (text.equals(number) && !text.equals("")) {
                    cells[i][j].setAnimation(animation);
                }
            }
        }
    }

    //highlight hàng, cột
    private void changeColor(final View selectedCell, String stringrow, String stringcol) {

        // Plays the select sound and stops pulses, then repaints all 81 cells: first the base
        // colour, then a highlight if the cell shares a row, column or 3x3 box with row and col,
        // and finally the selected view's own colour. row and col come from the x and y tags, so
        // they must parse to values from 0 to 8.
        SoundManager.playSound(6, 1);
        clearAnim();

        final int row = Integer.parseInt(stringrow);
        final int col = Integer.parseInt(stringcol);

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (NIGHTMODE_SETTING) {
                    cells[i][j].setBackgroundColor(getResources().getColor(R.color.grey1));
                    //clicked row
                    if (row == i) {
                        cells[i][j].setBackgroundColor
                                (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked column
                    if (col == j) {
                        cells[i][j].setBackgroundColor
                                (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 1
                    if (row < 3 && col < 3) {
                        if (i < 3 && j < 3)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 2
                    if (row > 2 && row < 6 && col > 2 && col < 6) {
                        if (i > 2 && i < 6 && j > 2 && j < 6)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 3
                    if (row > 5 && col < 3) {
                        if (i > 5 && j < 3)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 4
                    if (row < 3 && col > 5) {
                        if (i < 3 && j > 5)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 5
                    if (row > 5 && col > 5) {
                        if (i > 5 && j > 5)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 6
                    if (row > 2 && row < 6 && col < 3) {
                        if (i > 2 && i < 6 && j < 3)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 7
                    if (row < 3 && col > 2 && col < 6) {
                        if (i < 3 && j > 2 && j < 6)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 8
                    if (row > 5 && col > 2 && col < 6) {
                        if (i > 5 && j > 2 && j < 6)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    //clicked nhóm vuông 9
                    if (row > 2 && row < 6 && col > 5) {
                        if (i > 2 && i < 6 && j > 5)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row_night));
                    }
                    // This is set after the shading in every pass, so the selected cell keeps its
                    // own colour even though it lies in its own row, column and box.
                    selectedCell.setBackgroundColor(getResources()
                            .getColor(R.color.clicked_view_night));
                } else {
                    // Day mode applies the same row, column and box rules with the day colours.
                    cells[i][j].setBackgroundColor(getResources().getColor(R.color.white));
                    //clicked row
                    if (row == i) {
                        cells[i][j].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                    //clicked column
                    if (col == j) {
                        cells[i][j].setBackgroundColor(getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 1
                    if (row < 3 && col < 3) {
                        if (i < 3 && j < 3)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 2
                    if (row > 2 && row < 6 && col > 2 && col < 6) {
                        if (i > 2 && i < 6 && j > 2 && j < 6)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 3
                    if (row > 5 && col < 3) {
                        if (i > 5 && j < 3)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 4
                    if (row < 3 && col > 5) {
                        if (i < 3 && j > 5)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 5
                    if (row > 5 && col > 5) {
                        if (i > 5 && j > 5)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 6
                    if (row > 2 && row < 6 && col < 3) {
                        if (i > 2 && i < 6 && j < 3)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 7
                    if (row < 3 && col > 2 && col < 6) {
                        if (i < 3 && j > 2 && j < 6)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 8
                    if (row > 5 && col > 2 && col < 6) {
                        if (i > 5 && j > 2 && j < 6)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked nhóm vuông 9
                    if (row > 2 && row < 6 && col > 5) {
                        if (i > 2 && i < 6 && j > 5)
                            cells[i][j].setBackgroundColor
                                    (getResources().getColor(R.color.clicked_row));
                    }
                    //clicked view
                    selectedCell.setBackgroundColor
                            (getResources().getColor(R.color.clicked_view));
                }
            }
        }
    }

    //đổi màu chữ khi sai số
    private void checkInput(View v) {
        // Judges the entry in v against puzzle and the other entries. check is a snapshot of the
        // board in which givens and normal entries are digits and empty or note cells are 0, so
        // notes never block a digit.
        int row1 = Integer.parseInt(v.getTag(R.id.x).toString());
        int col1 = Integer.parseInt(v.getTag(R.id.y).toString());
        int[][] check = new int[9][9];

        for (int k = 0; k < 9; k++) {
            for (int t = 0; t < 9; t++) {
                String text = cells[k][t].getText().toString().trim();
                if (!text.equals("") && cells[k][t].getTag(R.id.isNote).toString()
                        .trim().equals(NO_NOTE)) {
                    check[k][t] = Integer.parseInt(cells[k][t].getText().toString().trim());
                } else {
                    check[k][t] = 0;
                }
            }
        }
        String currentNumber = cells[row1][col1].getText().toString().trim();
        // An entry equal to the answer is accepted, and its digit is stripped from notes in the
        // same row, column and box. A different digit is a mistake if it clashes with another
        // entry; if it does not clash, the board goes to SudokuSolver.Solve, and a returned grid
        // replaces puzzle as the answer.
        if (!currentNumber.equals(String.valueOf(puzzle[row1][col1]))) {
            if (!isSafe(check, row1, col1)) {
                ((TextView) v).setTextColor(getResources().getColor(R.color.darkred));
                mistakeCount++;
                SoundManager.playSound(3, 1);
            } else {
                int[][] anotherSolution = SudokuSolver.Solve(check);
                if (anotherSolution != null) {
                    puzzle = anotherSolution;

                    // Notes are cleaned with the new answer in place, before the entry is compared
                    // with it again.
                    removeFromNote(selectedCell, currentNumber);
                    System.out.println("--------------------");
                    SudokuSolver.print(puzzle, 9);
                    // If the new answer still disagrees with the entry, it counts as a mistake; a
                    // null result from Solve is counted the same way below.
                    if (!cells[row1][col1].getText().toString().trim().equals(String.valueOf(puzzle[row1][col1]))) {
                        ((TextView) v).setTextColor(getResources().getColor(R.color.darkred));
                        mistakeCount++;
                        SoundManager.playSound(3, 1);
                    }
                } else {
                    ((TextView) v).setTextColor(getResources().getColor(R.color.darkred));
                    mistakeCount++;
                    SoundManager.playSound(3, 1);
                }
            }
        } else {
            removeFromNote(selectedCell, currentNumber);
        }

        // The label is refreshed after every judged entry, whether or not the count changed.
        mistakeCountText.setText(String.valueOf(mistakeCount));

        // checkMatrix compares against puzzle after any swap, so completion is measured against
        // whichever answer is current.
        checkMatrix(puzzle);

        // At 3 mistakes the selection is cleared and the failure dialog opens, which also stops
        // the clock.
        if (mistakeCount >= 3) {
            resetView();
            custom_dialog();
        }
    }

    //check sudoku
    private boolean isSafe(int[][] check, int r, int c) {

        // Returns true when check[r][c] appears nowhere else in row r, column c or its 3x3 box; t
        // is 3 for a 9x9 array, and r 4, c 7 give startRow 3 and startCol 6. The box scan runs
        // only when the row and column scans pass, and it skips cells sharing row r or column c,
        // which those scans already covered. break leaves only the inner loop, but sOK stays
        // false. endRow and endCol are only logged.
        boolean rOK = true, cOK = true, sOK = true;
        int t = (int) Math.sqrt(check.length);
        int startRow = r - (r % t), endRow = startRow + t;
        int startCol = c - (c % t), endCol = startCol + t;
        int n = check[r][c];


        for (int i = 0; i < 9; i++) {
            if (check[r][i] == n && (i != c)) {
                Log.d("SAFE_CHECK", "found in row");
                rOK = false;
                break;
            }
        }
        if (rOK) {
            for (int i = 0; i < 9; i++) {
                if (check[i][c] == n && (i != r)) {
                    Log.d("SAFE_CHECK", "found in col");
                    cOK = false;
                    break;
                }
            }
        }
        if (rOK && cOK) {
            for (int i = startRow; i < startRow + t; i++) {
                for (int j = startCol; j < startCol + t; j++) {
                    if (check[i][j] == n && (i != r) && (j != c)) {
                        Log.d("SAFE_CHECK", "found in grid");
                        sOK = false;
                        break;
                    }
                }
            }
        }
        Log.d("SAFE_CHECK", "startRow: " + startRow + " startCol: " + startCol + " endRow: " + endRow + " endCol: " + endCol);
        return rOK && cOK && sOK;
    }

    //kiểm tra ma trận 0(ok)
    private void checkMatrix(int[][] check) {

        // Counts cells whose normal entry text equals check; matching givens count too, since they
        // are tagged NO_NOTE. When all 81 cells match, the game ends.
        int n = 0;

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells[i][j].getText().toString().trim().equals(String.valueOf(check[i][j])) &&
                        cells[i][j].getTag(R.id.isNote).toString().trim().equals(NO_NOTE)) {
                    n++;
                }
            }
        }

        if (n == 81) {
            GameOver();
        }
    }

    //game over
    private void GameOver() {
        // Stops the clock and turns the time shown into seconds. It saves that time as the best
        // when no best exists yet (stored as 0) or when it is lower, then opens the result screen
        // with the score, the best time and this activity's key, and loads an interstitial.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        int score, seconds, minutes;
        minutes = Integer.parseInt(minuteText.getText().toString().trim());
        seconds = Integer.parseInt(timerText.getText().toString().trim());
        // Example: minute text 3 and seconds text 07 give 3 * 60 + 7 = 187. These locals shadow
        // the clock fields, which are left unchanged.
        score = minutes * 60 + seconds;
        if (preference.getBestScoreSudoku(this) == 0 || score < preference.getBestScoreSudoku(this)) {
            preference.saveBestScoreSudoku(this, score);
        }

        Log.d("LEADERBOARD_TEST", "score: " + score);
        Intent intent = new Intent(Game_sudoku_Activity.this, Result_GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("score", String.valueOf(score));
        bundle.putString("best", String.valueOf(preference.getBestScoreSudoku(this)));
        bundle.putString("KEY_ACTIVITY", "GAME_SUDOKU_ACTIVITY");
        intent.putExtras(bundle);
        finish();
        startActivity(intent);

        GMInterstitialFullAd.getInstance().loadInterFullAd(Game_sudoku_Activity.this);
    }

    //Dialog
    private void custom_dialog() {
        // The clock stops while the dialog is open; retry restarts it, and new game leaves it
        // stopped until play is pressed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        int screenHeight = DisplayManager.getScreenHeight(this);
        int screenWidth = DisplayManager.getScreenWidth(this);
        // The dialog body is 7/8 of the screen width wide and two thirds of that tall: a 1080 px
        // wide screen gives 945 by 630.
        int finalWidth = screenWidth - screenWidth / 8;
        int differrent = finalWidth / 3;
        clearAnim();

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        // FLAG_NOT_FOCUSABLE is set here, before show, and cleared right after show at the end of
        // this method, so the window is created without focus and gains it once it is shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //if user click oustsite will not cancle
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_failed);
        RemoveBackButton.hideBackButtonBar(this);
        //find view

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.width = finalWidth;
        params.height = finalWidth - differrent;
        params.gravity = Gravity.CENTER;
        LinearLayout bg = dialog.findViewById(R.id.bg_dialog);
        bg.setLayoutParams(params);
        TextView title = dialog.findViewById(R.id.title);
        TextView txt_Retry = dialog.findViewById(R.id.txt_retry);
        LinearLayout buttonRetry = dialog.findViewById(R.id.retry);
        LinearLayout frame = dialog.findViewById(R.id.frame);
        LinearLayout buttonMenu = dialog.findViewById(R.id.bg_home);
        LinearLayout buttonNewGame = dialog.findViewById(R.id.bg_newgame);

        //change color button
        if (NIGHTMODE_SETTING) {
            buttonMenu.setBackgroundResource(R.drawable.night_btn);
            buttonRetry.setBackgroundResource(R.drawable.night_btn);
            frame.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            buttonNewGame.setBackgroundResource(R.drawable.night_btn);
        } else {
            buttonMenu.setBackgroundResource(R.drawable.btn_bg3);
            buttonRetry.setBackgroundResource(R.drawable.btn_bg4);
            frame.setBackgroundResource(0);
            buttonNewGame.setBackgroundResource(R.drawable.btn_bg2);
        }

        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                // With unlimited hints, retry takes one mistake off the count, never going below
                // 0, closes the dialog and restarts the clock. Otherwise a rewarded ad must
                // succeed before the dialog closes.
                if (SharedPreference.getValUnlimitedHint(Game_sudoku_Activity.this)) {
                    mistakeCount--;
                    if (mistakeCount < 0) {
                        mistakeCount = 0;
                    }
                    mistakeCountText.setText(String.valueOf(mistakeCount));
                    dialog.dismiss();
                    // The old timer is cancelled but not nulled, and time() replaces the field
                    // anyway; seconds is reloaded from the screen so the clock carries on from the
                    // time shown.
                    if (timer != null) {
                        timer.cancel();
                    }
                    seconds = Integer.parseInt(timerText.getText().toString());
                    time();
                } else {
                    GMRewardVideoAd.getInstance().loadRewardAd(Game_sudoku_Activity.this, new AdCallback() {
                        @Override
                        public void successful() {
                            dialog.dismiss();
                            // rewardRequested marks this reward as a retry, so showRewardedVdo
                            // removes a mistake instead of adding a hint.
                            rewardRequested = true;
                            showRewardedVdo();
                        }

                        @Override
                        public void error() {
                            CustomToast(getString(R.string.no_video));
                        }
                    });
                }
            }
        });

        buttonNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                // New game replaces the board and the counts and leaves the game paused behind its
                // overlay.
                dialog.dismiss();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                newGame();
                clearAnim();
            }
        });
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                // Menu leaves through finishActivity, the same path as back.
                dialog.dismiss();
                finishActivity();
            }
        });

        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    //custom Toast
    private void CustomToast(String context) {
        // Inflates custom_toast, puts the message in customToastText and shows it centred for a
        // short time; it carries the no-video message when a rewarded ad fails.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast
                , null);

        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);

        TextView tv = layout.findViewById(R.id.customToastText);
        tv.setText(context);


        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //ẩn note
    private void removeFromNote(View v, String currentNumber) {

        // Strips currentNumber from every cell not tagged NO_NOTE in the same row x, column y and
        // 3x3 box as v; normal entries and givens are left alone, and replace drops every copy of
        // the digit.
        int x = Integer.parseInt(v.getTag(R.id.x).toString());
        int y = Integer.parseInt(v.getTag(R.id.y).toString());

        for (int i = 0; i < 9; i++) {

            if (!cells[x][i].getTag(R.id.isNote).toString().trim().equals(NO_NOTE)) {
                cells[x][i].setText(cells[x][i].getText().toString().trim()
                        .replace(currentNumber, ""));
            }
        }
        for (int i = 0; i < 9; i++) {
            if (!cells[i][y].getTag(R.id.isNote).toString().trim().equals(NO_NOTE)) {
                cells[i][y].setText(cells[i][y].getText().toString().trim()
                        .replace(currentNumber, ""));
            }
        }

        // t is 3 for the 9x9 solution array, so x 4, y 7 give box rows 3 to 5 and columns 6 to 8.
        int t = (int) Math.sqrt(solution.length);

        int startRow = x - (x % t), endRow = startRow + t;
        int startCol = y - (y % t), endCol = startCol + t;

        for (int i = startRow; i < endRow; i++) {
            for (int j = startCol; j < endCol; j++) {
                if (!cells[i][j].getTag(R.id.isNote).toString().trim().equals(NO_NOTE)) {
                    cells[i][j].setText(cells[i][j].getText().toString().trim()
                            .replace(currentNumber, ""));
                }
            }
        }
    }

    //true khi không còn ô trống
    private boolean isEmpty() {
        // Note cells count as filled, because only cells with empty text are counted.
        int count = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells[i][j].getText().toString().trim().equals("")) {
                    count++;
                }
            }
        }
        return count == 0;
    }

    /**
     * A substring test on the trimmed text; a null cell gives false. With the single digits
     * SetNumber passes in, it tells whether that note is present.
     */
    private boolean isExists(TextView cell, String number) {
        if ((cell != null) && (cell.getText().toString().trim().contains(number))) {
            return true;
        }
        return false;
    }

    //bật note mode
    private void toggleNote() {
        // Flips noteMode and shows on or off with the matching drawable for the theme; showHint
        // and newGame set the off state directly.
        if (noteMode) {
            noteMode = false;
            noteStatusText.setText(getString(R.string.off));
            if (NIGHTMODE_SETTING) {
                noteLayout.setBackgroundResource(R.drawable.night_btn);
            } else {
                noteLayout.setBackgroundResource(R.drawable.btn_bg4);
            }

        } else {
            noteMode = true;
            noteStatusText.setText(getString(R.string.on));
            if (NIGHTMODE_SETTING) {
                noteLayout.setBackgroundResource(R.drawable.blank_bg1);
            } else {
                noteLayout.setBackgroundResource(R.drawable.btn_bg1);
            }
        }
    }

    //timer 1
    private void time() {
        // Schedules a tick every second after a one-second delay, and each tick runs on the UI
        // thread because it changes views. A tick shows seconds padded to two digits and then
        // increments it; past 59 the minute goes up, 00 is shown, this timer is cancelled and a
        // new one starts with seconds 1. Trace: 58, 59, then 60 is replaced at once by 00 with
        // minutes up by one, and 01 follows a second later.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        if (seconds < 10) {
                            timerText.setText("0" + seconds);
                        } else {
                            timerText.setText(String.valueOf(seconds));
                        }
                        if (seconds > 59) {
                            minutes++;
                            timerText.setText("00");
                            minuteText.setText(String.valueOf(minutes));
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            seconds = 1;
                            time();
                        } else {
                            seconds++;
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /*------ mode ------*/
    private void initMode() {
        // Applies the night or day look from NIGHTMODE_SETTING to the root, the toolbar layouts,
        // the digit buttons and the action buttons. resetView in each branch paints the cells, so
        // cells must already exist, which onCreate ensures by calling newGame first.
        if (NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            //level
            timerBackground.setBackgroundResource(R.drawable.night_game_level);
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            mistakeLayout.setBackgroundResource(R.drawable.night_top_game);
            pauseButtonLayout.setBackgroundResource(R.drawable.night_top_game);
            //bg cell
            resetView();
            //number
            numberButton1.setBackgroundResource(R.drawable.night_btn);
            numberButton2.setBackgroundResource(R.drawable.night_btn);
            numberButton3.setBackgroundResource(R.drawable.night_btn);
            numberButton4.setBackgroundResource(R.drawable.night_btn);
            numberButton5.setBackgroundResource(R.drawable.night_btn);
            numberButton6.setBackgroundResource(R.drawable.night_btn);
            numberButton7.setBackgroundResource(R.drawable.night_btn);
            numberButton9.setBackgroundResource(R.drawable.night_btn);
            numberButton8.setBackgroundResource(R.drawable.night_btn);

            //others
            eraseLayout.setBackgroundResource(R.drawable.night_btn);
            hintLayout.setBackgroundResource(R.drawable.night_btn);
            noteLayout.setBackgroundResource(R.drawable.night_btn);

        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            //level
            timerBackground.setBackgroundResource(R.drawable.bg_timer);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            mistakeLayout.setBackgroundResource(R.drawable.layout_bg2);
            pauseButtonLayout.setBackgroundResource(R.drawable.layout_bg3);

            //bg cell
            resetView();
            //number
            numberButton1.setBackgroundResource(R.drawable.btn_bg4);
            numberButton2.setBackgroundResource(R.drawable.btn_bg4);
            numberButton3.setBackgroundResource(R.drawable.btn_bg4);
            numberButton4.setBackgroundResource(R.drawable.btn_bg4);
            numberButton5.setBackgroundResource(R.drawable.btn_bg4);
            numberButton6.setBackgroundResource(R.drawable.btn_bg4);
            numberButton7.setBackgroundResource(R.drawable.btn_bg4);
            numberButton8.setBackgroundResource(R.drawable.btn_bg4);
            numberButton9.setBackgroundResource(R.drawable.btn_bg4);
            //others
            eraseLayout.setBackgroundResource(R.drawable.btn_bg4);
            hintLayout.setBackgroundResource(R.drawable.btn_bg4);
            noteLayout.setBackgroundResource(R.drawable.btn_bg4);
        }
    }

    //resetview (of cell)
    private void resetView() {

        // Clears the selection, so SetNumber only shows its toast and showHint does nothing until
        // a cell is tapped again, and paints every cell in the theme's base colour, removing the
        // row, column and box highlights.
        selectedCell = null;
        if (NIGHTMODE_SETTING) {
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    cells[i][j].setBackgroundColor(getResources().getColor(R.color.grey1));
                }
            }
        } else {
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    cells[i][j].setBackgroundColor(getResources().getColor(R.color.white));

                }
            }
        }
    }


    /**
     * ****************************************************************
     * **         SUDOKU GENERATION START                           ***
     * ****************************************************************
     */
    int K;
    /**
     * N is the side length, Grid_size its square root and K the number of removal draws; Sudoku
     * sets all three before generation.
     */
    int N;
    int Grid_size;

    /**
     * Stores N and K and allocates fresh solution and puzzle arrays of zeros. Generation relies on
     * those zeros, because the row, column and box tests only compare against digits 1 to N. After
     * fillValues, solution holds the board shown, with 0 for blanks, and puzzle holds the complete
     * answer.
     */
    void Sudoku(int N, int K) {
        this.N = N;
        this.K = K;

        // For N 9 this is 3; the box loops assume N is a perfect square.
        Grid_size = (int) Math.sqrt(N);
        solution = new int[N][N];
        puzzle = new int[N][N];
    }

    /**
     * Returns an int from 1 to range inclusive: Math.random is below 1, so random * range + 1
     * floors to at most range. Example: range 9 gives 1 to 9.
     */
    int randomInt(int range) {
        double res = Math.random() * range + 1;
        res = Math.floor(res);
        return (int) res;
    }

    /**
     * Fills the 3x3 box whose top-left cell is row, col with distinct random digits, drawing again
     * until isNumberInBox reports the digit absent from the box. Only the box is checked, which is
     * enough for the diagonal boxes because they share no row or column.
     */
    void fillBox(int row, int col) {
        for (int i = 0; i < Grid_size; i++) {
            for (int j = 0; j < Grid_size; j++) {
                int num;
                do {
                    num = randomInt(N);
                } while (!isNumberInBox(row, col, num));
                solution[row + i][col + j] = num;
            }
        }
    }

    /**
     * Returns true when num is absent from the box at row, col, and false as soon as it is found.
     */
    boolean isNumberInBox(int row, int col, int num) {
        for (int i = 0; i < Grid_size; i++) {
            for (int j = 0; j < Grid_size; j++) {
                if (solution[row + i][col + j] == num) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With N 9 and Grid_size 3 this fills the boxes at 0,0, 3,3 and 6,6, which share no row or
     * column, so each can be filled at random without conflict.
     */
    void fillDiagonalBoxes() {
        for (int i = 0; i < N; i += Grid_size) {
            fillBox(i, i);
        }
    }

    /**
     * Returns true when num is absent from the row; isNumberInColumn does the same for a column.
     */
    boolean isNumberInRow(int row, int num) {
        for (int i = 0; i < N; i++) {
            if (solution[row][i] == num) {
                return false;
            }
        }
        return true;
    }

    boolean isNumberInColumn(int col, int num) {
        for (int i = 0; i < N; i++) {
            if (solution[i][col] == num) {
                return false;
            }
        }
        return true;
    }

    /**
     * i - i % Grid_size rounds down to the start of the box: i 7 gives 6.
     */
    boolean isValidPlacement(int i, int j, int num) {

        return (isNumberInRow(i, num) && (isNumberInColumn(j, num)) && isNumberInBox(i - i % Grid_size, j - j % Grid_size, num));
    }

    /**
     * Fills every cell outside the diagonal boxes by backtracking, row by row. Each call first
     * moves the position: past the end of a row it goes to the next row, in rows 0-2 it jumps over
     * columns 0-2, in rows 3-5 over columns 3-5, and in rows 6-8 reaching column 6 ends the row.
     * It then tries 1 to N, recurses on the next column and clears the digit on failure; false
     * tells the caller to try its next digit.
     */
    boolean fillCells(int i, int j) {
        // The i < N - 1 test keeps i at most 8 here, and the end of the grid is detected in the
        // last band below.
        if (j >= N && i < N - 1) {
            i++;
            j = 0;
        }
        if (i >= N && j >= N) {
            return true;
        }
        // Example: row 4 with j 3 becomes j 6, row 7 with j 6 moves to row 8, j 0, and row 8 with
        // j 6 returns true because every cell is filled.
        if (i < Grid_size) {
            if (j < Grid_size) {
                j = Grid_size;
            }
        } else if (i < N - Grid_size) {
            if (j == (i / Grid_size) * Grid_size) {
                j += Grid_size;
            }
        } else {
            if (j == N - Grid_size) {
                i++;
                j = 0;
                if (i >= N) {
                    return true;
                }
            }
        }
        // Digits are tried in order 1 to N, so given the same diagonal boxes the completed grid is
        // always the same; the random boxes are its only source of variety.
        for (int num = 1; num <= N; num++) {
            if (isValidPlacement(i, j, num)) {
                solution[i][j] = num;
                if (fillCells(i, j + 1)) {
                    return true;
                }
                solution[i][j] = 0;
            }
        }
        return false;
    }

    //Sudoku.remove
    public void removeKDigits() {

        // Copies the full grid into puzzle, which then serves as the answer, before K cells of
        // solution are zeroed to form the board.
        for (int i = 0; i < solution.length; i++) {
            for (int j = 0; j < solution[i].length; j++) {
                puzzle[i][j] = solution[i][j];
            }
        }

        int count = K;
        while (count != 0) {
            // randomInt gives 1 to 80, so i = cellId / 9 is 0 to 8 and j ends as cellId % 9, also
            // 0 to 8; cellId 0 never occurs, so cell 0,0 is never blanked. Example: 40 gives i 4
            // and j 40 % 9 + 1 - 1 = 4.
            int cellId = randomInt((N - 1) * (N + 1));

            int i = (cellId / N);
            int j = cellId % 9 + 1;
            if (j != 0) {
                j = j - 1;
            }
            // count drops on every draw, even when the cell was already 0, so repeated draws leave
            // fewer than K blanks.
            count--;
            solution[i][j] = 0;
        }
    }

    //Sudoku.fillValues
    public void fillValues() {
        // Order matters: the diagonal boxes come first, then fillCells from row 0, column
        // Grid_size (the first cell after the box at 0,0), then blanking; Sudoku must have run
        // before this to allocate the arrays.
        fillDiagonalBoxes();
        fillCells(0, Grid_size);
        removeKDigits();
    }

    /**
     * Called from the successful callback of a rewarded ad request, on either the hint path or the
     * retry path. It restarts the clock from the seconds shown, hides the pause overlay and shows
     * the pause button. It then grants the reward: with rewardRequested set, it clears the flag
     * and takes one mistake off; otherwise it adds one hint and updates the label.
     */
    public void showRewardedVdo() {
        rewardShown = true;
        seconds = Integer.parseInt(timerText.getText().toString());
        pauseLayout.setVisibility(View.GONE);
        // The hint path reaches this with the clock still running; two timers would tick it twice.
        if (timer != null) {
            timer.cancel();
        }
        time();
        Load_Reward();
        pauseButton.setVisibility(View.VISIBLE);

        // rewardShown was set true at the top, so on the retry path the mistake branch runs.
        if (rewardRequested) {
            rewardRequested = false;
            if (rewardShown) {
                rewardShown = false;
                // The dialog opens only at 3 or more mistakes, so one reward leaves the count at 2
                // or more, and the next mistake reaches 3 and opens the dialog again.
                mistakeCount--;
                int x = mistakeCount;
                mistakeCountText.setText(String.valueOf(x));
            } else
                custom_dialog();
        } else {
            if (rewardShown) {
                rewardShown = false;
                // hintCount was 0 on this path, so it becomes 1 and the label shows +1.
                hintCount++;
                hintCountText.setText("+" + hintCount);
            }
        }
    }

    private void Load_Reward() {
    }
}
