/*
 * Runs a 4x4 sliding-tile game. Value 16 marks the blank cell, and that cell's view is hidden. A
 * dialog that cannot be cancelled stores one of nine target orders in solutionOrder and calls
 * initGame. initGame shuffles tileValues, matches its parity to the target so the board can be
 * solved, writes it into gameGrid and starts a one-second Timer. Each cell view keeps its grid
 * index; tapping a cell next to the blank swaps their texts, counts a move and checks every cell
 * against the target, and a full match turns time and moves into a score for the result screen.
 * Pausing, leaving and winning cancel the Timer; play and restart schedule a new one.
 */
package com.wellaren.mathforkids.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * During play the board exists only as the texts of gameGrid's cell TextViews. tileValues records
 * the dealt order and solutionOrder the target. Both are indexed by cell position in the row-major
 * order (row*4+column) that the move rules assume.
 */
public class Game_Puzzle15_Activity extends BaseGameActivity implements View.OnClickListener {
    /**
     * A permutation of 1 to 16 dealt by the last initGame, where 16 is the blank. Moves change
     * cell texts, not this list.
     */
    ArrayList<Integer> tileValues = new ArrayList<>();
    GridLayout gameGrid;
    /**
     * Holds only the most recently scheduled Timer. Every path that stops the clock cancels it
     * before setting it to null, so a null check tells whether a tick is pending.
     */
    Timer timer;
    TextView secondsText, minutesText, bestScoreText;
    /**
     * elapsedSeconds is the value the next tick will display, not the value already shown.
     * moveCount rises by one per successful swap.
     */
    int elapsedSeconds, elapsedMinutes, moveCount;
    Typeface typeface;
    LinearLayout backLayout,spareLayout, timerLayout, topLayout, helpLayout;
    FrameLayout pauseLayout,adLayout ;
    ImageView playButton;
    Button pauseButton, restartButton;
    SharedPreference preference;
    /**
     * Target order for the current round, read cell by cell. The position of 16 in it is where the
     * gap must end. It is replaced when a dialog choice is made.
     */
    ArrayList<Integer> solutionOrder = new ArrayList<>();

    /**
     * Starts a round against the current solutionOrder, so solutionOrder must be set first; the
     * dialog handlers and restart are the callers. The shuffle works on tileValues in place, so
     * the list keeps holding 1 to 16.
     */
    private void initGame() {
        Collections.shuffle(tileValues);
        // A start whose parity differs from the target can never reach it, so two tiles that are
        // not the blank are exchanged to match it.
        if (parity(tileValues) != parity(solutionOrder)) {
            // Picks a pair of cells clear of the blank. If the blank is at index 0 or 1, indices 2
            // and 3 are exchanged; otherwise 0 and 1 are. Swapping two adjacent real tiles changes
            // the inversion count by exactly one and leaves the blank in place, which flips the
            // parity.
            int a = tileValues.indexOf(16) < 2 ? 2 : 0;
            Collections.swap(tileValues, a, a + 1);
        }
        moveCount = 0;
        // Starts at 1 because each tick shows elapsedSeconds before incrementing it, so the first
        // tick, one second after scheduling, shows 01.
        elapsedSeconds = 1;
        elapsedMinutes = 0;
        pauseLayout.setVisibility(View.GONE);
        gridClickEvent(gameGrid);
        Animate();
        // Cancelling any running Timer before time() runs keeps a restart from leaving two timers
        // incrementing the same counters twice per second.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The labels are reset here because the first tick only arrives one second after time()
        // schedules it.
        secondsText.setText("00");
        minutesText.setText("0");

        time();
    }

    /**
     * Returns the solvability parity of a 16-cell order. It counts inversions over all values,
     * with 16 as the largest, and adds the blank's row (index/4) and column (index%4). Each slide
     * swaps the blank with a neighbour, which flips both the permutation parity and the parity of
     * row plus column, so every move keeps the sum mod 2. Example: getStructure1 has no inversions
     * and its blank at index 15 adds 3+3, giving 0.
     */
    private int parity(ArrayList<Integer> order) {
        int p = 0;
        for (int a = 0; a < order.size(); a++) {
            for (int b = a + 1; b < order.size(); b++) {
                if (order.get(a) > order.get(b)) p++;
            }
            if (order.get(a) == 16) p += a / 4 + a % 4;
        }
        return p % 2;
    }

    //dùng khi order thay đổi toàn bộ
    private void gridClickEvent(GridLayout roview) {

        // Rebuilds the board from tileValues and rebinds each cell's listener. All cells are shown
        // first so that the cell hidden in the previous round reappears before the new blank is
        // hidden.
        for (int i = 0; i < roview  .getChildCount(); i++) {
            LinearLayout frameLayout = (LinearLayout) roview.getChildAt(i);
            frameLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < roview.getChildCount(); i++) {
            LinearLayout frameLayout = (LinearLayout) roview.getChildAt(i);
            TextView tile = (TextView) frameLayout.getChildAt(0);
            tile.setText(String.valueOf(tileValues.get(i)));
            if (tile.getText().toString().equals("16")) {
                frameLayout.setVisibility(View.GONE);
            }
            // The captured index is the cell's position, not its tile. swap moves texts between
            // fixed views, so the index stays correct after any number of moves.
            final int j = i;
            // click tile
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   moveAnimation(j, v);
                }
            });
        }
    }

    //move with check validation animation and action

    private void moveAnimation(int i, View v) {
        // Only cells beside the blank move. Left and right need the edge check because indices
        // wrap across rows: with i=3, a blank at 4 is the first cell of the next row, not a
        // neighbour. Up and down need no check, since i±4 outside 0..15 can never equal the
        // blank's index.
        if (getPosition() == i + 1 || getPosition() == i - 1) {
            if (getPosition() == i + 1 && i != 3 && i != 7 && i != 11) { // no move across the row edge
                swap(i, i + 1);
            }
            if (getPosition() == i - 1 && i != 4 && i != 8 && i != 12) {
                swap(i, i - 1);
            }
        } else
            if (getPosition() == i + 4 || getPosition() == i - 4) {

            if (getPosition() == i + 4) {
                swap(i, i + 4);
            }
            if (getPosition() == i - 4) {
                swap(i, i - 4);
            }
        }
        // Runs after every tap, including taps that moved nothing.
        checkMatrix();  // check xem nó có theo thứ tự chưa;

    }

// tra ve chỉ cso bang textview
    private int getPosition() {
        // Finds the blank by scanning the cell texts for "16", because the board is the only live
        // record of positions during play. Returns 0 if no cell holds it.
        for (int j = 0; j < gameGrid.getChildCount(); j++) {
            LinearLayout container = (LinearLayout) gameGrid.getChildAt(j);
            TextView tile = (TextView) container.getChildAt(0);
            if (tile.getText().toString().equals("16")) {
                return j;
            }
        }
        return 0;
    }

    // tạo animation
    private void Animate() {
        //loop through the items of the GridLayout

        for (int i = 0; i < gameGrid.getChildCount(); i++) {
            //get the Linearlayout view
            LinearLayout child = (LinearLayout) gameGrid.getChildAt(i);
            //create the animation

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_out);
            //set duration
            animation.setDuration(50);
            //set the offset
            animation.setStartOffset((i * 50));

            // Each cell gets a 50 ms pop_out animation that starts 50 ms after the previous
            // cell's, so cell 15's would start at 750 ms. The hidden blank cell gets no animation.
            if (!((TextView) child.getChildAt(0)).getText().toString().equals("16")) {

                //set the animation
                child.setAnimation(animation);
            }
        }

    }
//  hoan đổi vi trí  , actions

    private void swap(int i, int j) {
        // Exchanges the two cells' texts, so the tile views never move. Callers check adjacency
        // before calling, and each call counts as one move and plays sound 6.
        SoundManager.playSound(6,1.0f);
        moveCount++;

        LinearLayout container = (LinearLayout) gameGrid.getChildAt(i);
        TextView tile1 = (TextView) container.getChildAt(0);
        String num1 = tile1.getText().toString().trim();

        LinearLayout container1 = (LinearLayout) gameGrid.getChildAt(j);
        TextView tile2 = (TextView) container1.getChildAt(0);
        String num2 = tile2.getText().toString().trim();

        tile1.setText(num2);
        tile2.setText(num1);

        // Visibility follows the text. All cells are shown, then whichever cell now reads "16" is
        // hidden, which moves the gap to the cell the tapped tile left.
        for (int k = 0; k < gameGrid.getChildCount(); k++) {
            LinearLayout child = (LinearLayout) gameGrid.getChildAt(k);
            TextView tile = (TextView) child.getChildAt(0);
            child.setVisibility(View.VISIBLE);
        }
        for (int m = 0; m < gameGrid.getChildCount(); m++) {
            LinearLayout child = (LinearLayout) gameGrid.getChildAt(m);
            TextView tile = (TextView) child.getChildAt(0);

            if (tile.getText().toString().equals("16")) {
                child.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Counts the cells whose text equals solutionOrder at the same index. The blank's cell counts
     * too, so the round ends only when the gap also sits where the target places 16.
     */
    private void checkMatrix() {
        int tmp = 0;
        for (int i = 0; i < gameGrid.getChildCount(); i++) {
            LinearLayout frameLayout = (LinearLayout) gameGrid.getChildAt(i);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (textView.getText().toString().equals(String.valueOf(solutionOrder.get(i)))) {
                tmp++;
            }
        }
        if (tmp == 16) {
            GameOver();
        }
    }


    // hiệu ứng
    private void animateClicked(View view) {

        // Press feedback for the shared onClick handler. It loads a new pop_in_low animation on
        // every tap.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));

    }


    //thời gian
    private void time() {
        // Ticks every second after a one-second delay. TimerTask runs on the Timer's own thread,
        // so label updates are posted through runOnUiThread. Callers cancel any earlier Timer
        // before calling this.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (elapsedSeconds < 10) {
                            secondsText.setText("0" + elapsedSeconds);
                        } else {
                            secondsText.setText(String.valueOf(elapsedSeconds));
                        }
                        // At 60, the tick's own "60" is overwritten by "00" and one minute is
                        // added. The Timer is then replaced and elapsedSeconds reset to 1. Trace:
                        // the tick that shows 59 leaves 60; the next shows minutes+1 and 00; a
                        // second later the new Timer shows 01.
                        if (elapsedSeconds > 59) {
                            elapsedMinutes++;
                            secondsText.setText("00");
                            minutesText.setText(String.valueOf(elapsedMinutes));
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            elapsedSeconds = 1;
                            time();
                        } else {
                            elapsedSeconds++;
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Ends a solved round. It stops the clock, computes the score and replaces this activity with
     * the result screen.
     */
    private void GameOver() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        // Time is read back from the labels as whole minutes times 60 plus the seconds shown.
        // Example: "1" and "30" with 40 moves gives a time of 90 and a score of (40+90)/2 = 65,
        // using integer division.
        int time = (Integer.parseInt(minutesText.getText().toString().trim()) * 60 + Integer.parseInt(secondsText.getText().toString().trim()));
        int score = (moveCount + time) / 2;
        Intent intent = new Intent(this, Result_GameActivity.class);
        Bundle extras = new Bundle();
        // Every extra is sent as a string, including the stored best score and a tag that names
        // this game for Result_GameActivity.
        extras.putString("score", String.valueOf(score));
        extras.putString("best", String.valueOf(preference.getBestScorePuzzle15(this)));
        extras.putString("KEY_ACTIVITY", "GAME_PUZZLE15_ACTIVITY");
        intent.putExtras(extras);
        // Finishing first takes this activity off the back stack, so leaving the result screen
        // does not return to a solved board.
        finish();
        startActivity(intent);
         GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Loads a banner into the adViewTop container.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }



    /**
     * The Timer is cancelled because its thread would otherwise keep running and posting label
     * updates after finish. Back then leads to GameActivity and an interstitial is requested.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
        startActivity(new Intent(Game_Puzzle15_Activity.this, GameActivity.class));
         GMInterstitialFullAd.getInstance().loadInterFullAd(this);

    }


    //help dialog

    private void helpDialog() {
         // Shows the dealt order beside the target. grid1 reads tileValues, which is the order
         // from the last initGame and not the current board, since moves change only cell texts.
         // Each grid's children are indexed directly into the 16-entry lists, and the cell reading
         // "16" is hidden in both.
         Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.help_dialog);
        // The dialog cannot be cancelled, so only the close icon dismisses it. The clock keeps
        // running while it is open.
        dialog.setCancelable(false);
        RemoveBackButton.hideNavigationDialog(dialog);
        LinearLayout dialogbg = dialog.findViewById(R.id.bg_help);
        GridLayout grid1 = dialog.findViewById(R.id.grid1);
        GridLayout grid2 = dialog.findViewById(R.id.grid2);
        // Only backgrounds depend on the mode; both branches fill the grids in the same way.
        if (MyConstant.NIGHTMODE_SETTING) {
            dialogbg.setBackgroundResource(R.drawable.night_btn);
            grid1.setBackgroundResource(R.drawable.blank_bg1);
            grid2.setBackgroundResource(R.drawable.blank_bg1);
            for (int i = 0; i < grid1.getChildCount(); i++) {
                LinearLayout frameLayout = (LinearLayout) grid1.getChildAt(i);
                 TextView textView = (TextView) frameLayout.getChildAt(0);
                textView.setBackgroundResource(R.drawable.night_btn);
                textView.setText(String.valueOf(tileValues.get(i)));
                if (textView.getText().toString().equals("16")) {
                    frameLayout.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < grid2.getChildCount(); i++) {
                LinearLayout frameLayout = (LinearLayout) grid2.getChildAt(i);
                TextView textView = (TextView) frameLayout.getChildAt(0);
                textView.setBackgroundResource(R.drawable.night_btn);
                textView.setText(String.valueOf(solutionOrder.get(i)));
                if (textView.getText().toString().equals("16")) {
                    frameLayout.setVisibility(View.GONE);
                }
            }

            
        } else {
            dialogbg.setBackgroundResource(R.drawable.night_btn);
            grid1.setBackgroundResource(R.drawable.blank_bg2);
            grid2.setBackgroundResource(R.drawable.blank_bg2);
            for (int i = 0; i < grid1.getChildCount(); i++) {
                LinearLayout frameLayout = (LinearLayout) grid1.getChildAt(i);
                 TextView textView = (TextView) frameLayout.getChildAt(0);
                textView.setBackgroundResource(R.drawable.btn_bg6);
                textView.setText(String.valueOf(tileValues.get(i)));
                if (textView.getText().toString().equals("16")) {
                    frameLayout.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < grid2.getChildCount(); i++) {
                LinearLayout frameLayout = (LinearLayout) grid2.getChildAt(i);
                 TextView textView = (TextView) frameLayout.getChildAt(0);
                textView.setBackgroundResource(R.drawable.btn_bg6);
                textView.setText(String.valueOf(solutionOrder.get(i)));
                if (textView.getText().toString().equals("16")) {
                    frameLayout.setVisibility(View.GONE);
                }
            }
        }
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
       
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }




    /**
     * Applies night or day backgrounds according to MyConstant.NIGHTMODE_SETTING. No cell text is
     * touched here, so it can run before any round is dealt.
     */
    private void initMode() {

        if (MyConstant.NIGHTMODE_SETTING) {
            gameGrid.setBackgroundResource(R.drawable.blank_bg1);
            helpLayout.setBackgroundResource(R.drawable.night_btn);
            topLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));

            timerLayout.setBackgroundResource(R.drawable.night_game_level);
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            pauseButton.setBackgroundResource(R.drawable.night_btn);
            restartButton.setBackgroundResource(R.drawable.night_btn);

            for (int m = 0; m < gameGrid.getChildCount(); m++) {
                LinearLayout frameLayout = (LinearLayout) gameGrid.getChildAt(m);
                TextView textView = (TextView) frameLayout.getChildAt(0);
                textView.setBackgroundResource(R.drawable.night_btn);
            }
        } else {

            topLayout.setBackgroundColor(getResources().getColor(R.color.white));
            helpLayout.setBackgroundResource(R.drawable.btn_bg4);
            gameGrid.setBackgroundResource(R.drawable.blank_bg2);
            timerLayout.setBackgroundResource(R.drawable.bg_timer);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            restartButton.setBackgroundResource(R.drawable.btn_bg2);
            pauseButton.setBackgroundResource(R.drawable.btn_bg5);

            for (int m = 0; m < gameGrid.getChildCount(); m++) {
                LinearLayout frameLayout = (LinearLayout) gameGrid.getChildAt(m);
                TextView textView = (TextView) frameLayout.getChildAt(0);
                textView.setBackgroundResource(R.drawable.btn_bg6);
            }
        }
    }


    /**
     * Stops the clock by cancelling the Timer while keeping elapsedSeconds and elapsedMinutes.
     * onPause also calls it, so leaving the screen pauses the round.
     */
    private void pauseGame() {
        pauseButton.setVisibility(View.INVISIBLE);
        pauseLayout.setVisibility(View.VISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Brings back the pause button and reschedules time(), whose first tick comes one second
     * later. Example: paused with "05" showing, the next tick shows 06.
     */
    private void resumeGame() {
        pauseButton.setVisibility(View.VISIBLE);
        // Seconds resume one past the text shown at pause time. Minutes stay in elapsedMinutes,
        // which pausing does not touch.
        elapsedSeconds = Integer.parseInt(secondsText.getText().toString()) + 1;
        pauseLayout.setVisibility(View.GONE);
        time();
    }


    /**
     * Builds the target picker that opens with the activity. It cannot be cancelled, so the first
     * round begins only through a category tap or the close icon. The dialog's size comes from the
     * screen width: w is the width minus a twelfth, and the height adds w/8. Example: a width of
     * 1080 px gives w = 990, b = 123 and a 990 by 1113 box.
     */
    private void dialogType() {
        DisplayManager.getScreenHeight(this );
        int w = DisplayManager.getScreenWidth(this );
        w = w - (w / 12);
         int b = w / 8;

         final Dialog dialog = new Dialog(this , R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The flag is set before show() and cleared right after, so the dialog is focusable once
        // it is showing.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_type_game15);
        RemoveBackButton.hideNavigationDialog(dialog);

        // Both sizes are overwritten below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = w;
        layoutParams.height = b + w;
        layoutParams.gravity = Gravity.CENTER;
        ConstraintLayout bg = dialog.findViewById(R.id.bg_dialog);
        bg.setLayoutParams(layoutParams);
        ImageView onegame = (ImageView) dialog.findViewById(R.id.close);
        LinearLayout llplay = dialog.findViewById(R.id.categories);
        GridLayout grid1 = dialog.findViewById(R.id.grid1);
        GridLayout grid2 = dialog.findViewById(R.id.grid2);
        GridLayout grid3 = dialog.findViewById(R.id.grid3);
        GridLayout grid4 = dialog.findViewById(R.id.grid4);
        GridLayout grid5 = dialog.findViewById(R.id.grid5);
        GridLayout grid6 = dialog.findViewById(R.id.grid6);
        GridLayout grid7 = dialog.findViewById(R.id.grid7);
        GridLayout grid8 = dialog.findViewById(R.id.grid8);
        GridLayout grid9 = dialog.findViewById(R.id.grid9);

        // Only backgrounds change with the mode; no tile text in the nine preview grids is set
        // here.
        if (MyConstant.NIGHTMODE_SETTING) {
            bg.setBackgroundResource(R.drawable.night_btn );
            grid1.setBackgroundResource(R.drawable.blank_bg1);
            grid2.setBackgroundResource(R.drawable.blank_bg1);
            grid3.setBackgroundResource(R.drawable.blank_bg1);
            grid4.setBackgroundResource(R.drawable.blank_bg1);
            grid5.setBackgroundResource(R.drawable.blank_bg1);
            grid6.setBackgroundResource(R.drawable.blank_bg1);
            grid7.setBackgroundResource(R.drawable.blank_bg1);
            grid8.setBackgroundResource(R.drawable.blank_bg1);
            grid9.setBackgroundResource(R.drawable.blank_bg1);



        } else {
            bg.setBackgroundResource(R.drawable.night_btn );
            grid1.setBackgroundResource(R.drawable.blank_bg2);
            grid2.setBackgroundResource(R.drawable.blank_bg2);
            grid3.setBackgroundResource(R.drawable.blank_bg2);
            grid4.setBackgroundResource(R.drawable.blank_bg2);
            grid5.setBackgroundResource(R.drawable.blank_bg2);
            grid6.setBackgroundResource(R.drawable.blank_bg2);
            grid7.setBackgroundResource(R.drawable.blank_bg2);
            grid8.setBackgroundResource(R.drawable.blank_bg2);
            grid9.setBackgroundResource(R.drawable.blank_bg2);
        }


        for (int m = 0; m < grid1.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid1.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);
            }
        }
        for (int m = 0; m < grid2.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid2.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);

            }
        }
        for (int m = 0; m < grid3.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid3.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);

            }
        }
        for (int m = 0; m < grid4.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid4.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);

            }
        }
        for (int m = 0; m < grid5.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid5.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);

            }
        }
        for (int m = 0; m < grid6.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid6.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);

            }
        }
        for (int m = 0; m < grid7.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid7.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);

            }
        }
        for (int m = 0; m < grid8.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid8.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);

            }
        }
        for (int m = 0; m < grid9.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) grid9.getChildAt(m);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg6);

            }
        }


        // Child i of the categories row selects getStructure(i+1) as the target. The dialog is
        // dismissed before the round is dealt.
        for (int i = 0; i < llplay.getChildCount(); i++) {
            int finalI = i;
            llplay.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (finalI == 0) {
                        solutionOrder = getStructure1();
                    } else if (finalI == 1) {
                        solutionOrder = getStructure2();
                    } else if (finalI == 2) {
                        solutionOrder = getStructure3();
                    } else if (finalI == 3) {
                        solutionOrder = getStructure4();
                    } else if (finalI == 4) {
                        solutionOrder = getStructure5();
                    } else if (finalI == 5) {
                        solutionOrder = getStructure6();
                    } else if (finalI == 6) {
                        solutionOrder = getStructure7();
                    } else if (finalI == 7) {
                        solutionOrder = getStructure8();
                    } else if (finalI == 8) {
                        solutionOrder = getStructure9();
                    }
                    initGame();
                }
            });
        }


        // The close icon still starts a round, using the plain row order from getStructure1.
        onegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                solutionOrder = getStructure1();
                initGame();
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }


    
    // ra ngang
    private ArrayList<Integer> getStructure1() {
        // Row-major 1 to 15 with the blank in the last cell. This is also the target used when the
        // picker is closed.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(1);
        arrayList.add(2);
        arrayList.add(3);
        arrayList.add(4);
        arrayList.add(5);
        arrayList.add(6);
        arrayList.add(7);
        arrayList.add(8);
        arrayList.add(9);
        arrayList.add(10);
        arrayList.add(11);
        arrayList.add(12);
        arrayList.add(13);
        arrayList.add(14);
        arrayList.add(15);
        arrayList.add(16);

        return arrayList;
    }
    
    // column order
    private ArrayList<Integer> getStructure2() {
        // The cell at row r, column c holds c*4+r+1. The blank stays at index 15.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(1);
        arrayList.add(5);
        arrayList.add(9);
        arrayList.add(13);
        arrayList.add(2);
        arrayList.add(6);
        arrayList.add(10);
        arrayList.add(14);
        arrayList.add(3);
        arrayList.add(7);
        arrayList.add(11);
        arrayList.add(15);
        arrayList.add(4);
        arrayList.add(8);
        arrayList.add(12);
        arrayList.add(16);
        return arrayList;
    }
    
    private ArrayList<Integer> getStructure3() {
        // Same column order as getStructure2, but the first column is reversed to 4, 3, 2, 1 from
        // top to bottom. The blank is at index 15.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(4);
        arrayList.add(5);
        arrayList.add(9);
        arrayList.add(13);
        arrayList.add(3);
        arrayList.add(6);
        arrayList.add(10);
        arrayList.add(14);
        arrayList.add(2);
        arrayList.add(7);
        arrayList.add(11);
        arrayList.add(15);
        arrayList.add(1);
        arrayList.add(8);
        arrayList.add(12);
        arrayList.add(16);
        return arrayList;
    }
    
    //xoáy ốc nghịch dọc
    private ArrayList<Integer> getStructure4() {
        // Values wind outward from index 5 (row 1, column 1). They fill the central two by two,
        // then climb the left column, cross the top row, descend the right column and run back
        // along the bottom row. The blank ends at index 12, the bottom-left cell.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(7);
        arrayList.add(8);
        arrayList.add(9);
        arrayList.add(10);
        arrayList.add(6);
        arrayList.add(1);
        arrayList.add(2);
        arrayList.add(11);
        arrayList.add(5);
        arrayList.add(4);
        arrayList.add(3);
        arrayList.add(12);
        arrayList.add(16);
        arrayList.add(15);
        arrayList.add(14);
        arrayList.add(13);
        return arrayList;
    }
    
    // đường thẳng bé lẻ
    private ArrayList<Integer> getStructure5() {
        // Odd values fill the top two rows and even values the bottom two, with the blank last.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(1);
        arrayList.add(3);
        arrayList.add(5);
        arrayList.add(7);
        arrayList.add(9);
        arrayList.add(11);
        arrayList.add(13);
        arrayList.add(15);
        arrayList.add(2);
        arrayList.add(4);
        arrayList.add(6);
        arrayList.add(8);
        arrayList.add(10);
        arrayList.add(12);
        arrayList.add(14);
        arrayList.add(16);
        return arrayList;
    }
    
    // đt chẵn
    private ArrayList<Integer> getStructure6() {
        // Even values fill the top two rows, so the blank sits at index 7, the end of row 1. Odd
        // values fill the bottom two rows.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(2);
        arrayList.add(4);
        arrayList.add(6);
        arrayList.add(8);
        arrayList.add(10);
        arrayList.add(12);
        arrayList.add(14);
        arrayList.add(16);
        arrayList.add(1);
        arrayList.add(3);
        arrayList.add(5);
        arrayList.add(7);
        arrayList.add(9);
        arrayList.add(11);
        arrayList.add(13);
        arrayList.add(15);
        return arrayList;
    }

    private ArrayList<Integer> getStructure7() {
        // Values run along diagonals that head down and right, starting from the bottom-left
        // corner. 1 is at index 12, then 2 and 3, then 4 to 6, and the main diagonal 7 to 10 runs
        // from top-left to bottom-right. The blank ends at index 3, top-right.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(7);
        arrayList.add(11);
        arrayList.add(14);
        arrayList.add(16);
        arrayList.add(4);
        arrayList.add(8);
        arrayList.add(12);
        arrayList.add(15);
        arrayList.add(2);
        arrayList.add(5);
        arrayList.add(9);
        arrayList.add(13);
        arrayList.add(1);
        arrayList.add(3);
        arrayList.add(6);
        arrayList.add(10);
        return arrayList;
    }

    private ArrayList<Integer> getStructure8() {
        // A clockwise spiral inward from the top-left: the top row, down the right column, back
        // along the bottom row, up the left column, then inward. The blank ends at index 9 (row 2,
        // column 1).
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(1);
        arrayList.add(2);
        arrayList.add(3);
        arrayList.add(4);
        arrayList.add(12);
        arrayList.add(13);
        arrayList.add(14);
        arrayList.add(5);
        arrayList.add(11);
        arrayList.add(16);
        arrayList.add(15);
        arrayList.add(6);
        arrayList.add(10);
        arrayList.add(9);
        arrayList.add(8);
        arrayList.add(7);
        return arrayList;
    }

    // dt ngược

    private ArrayList<Integer> getStructure9() {
        // 15 down to 1 in row-major order with the blank last. 105 inversions plus 6 for the blank
        // give a parity of 1, so shuffles that come out even get the corrective swap for this
        // target.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(15);
        arrayList.add(14);
        arrayList.add(13);
        arrayList.add(12);
        arrayList.add(11);
        arrayList.add(10);
        arrayList.add(9);
        arrayList.add(8);
        arrayList.add(7);
        arrayList.add(6);
        arrayList.add(5);
        arrayList.add(4);
        arrayList.add(3);
        arrayList.add(2);
        arrayList.add(1);
        arrayList.add(16);
        return arrayList;
    }
  
    /**
     * Shared handler for back, help, restart, pause and play. Every tap plays the press animation
     * and sound 1 before it is dispatched by id.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);
        SoundManager.playSound(1,1.0f);
        switch (v.getId()) {
            case R.id.bg_back:
                onBackPressed();
                break;
            case R.id.bg_help:
                helpDialog();
                break;


            // Restart keeps the current solutionOrder and deals again. The pause button is shown
            // here because restarting from the paused state skips resumeGame, while initGame hides
            // the pause overlay itself.
            case R.id.restart_game:
                pauseButton.setVisibility(View.VISIBLE);
                initGame();
                break;
            case R.id.pause_game:
                pauseGame();
                break;
            case R.id.play:
                resumeGame();
                break;

        }
    }


    /**
     * The clock is not restarted here, so after onPause the round stays paused until play is
     * tapped. The ad container is hidden only when it is set and getBuyChoice returns more than 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adLayout != null && SharedPreference.getBuyChoice(this)>0)
        adLayout.setVisibility(View.GONE);
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Pausing on every onPause keeps the Timer from counting while the activity is not in the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseGame();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_puzzle15);

        if (preference == null) {
            preference = new SharedPreference("pref_name", "pref_key");
        }

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        // Fills tileValues once with 1 to 16. Every round reshuffles this same list.
        for (int i = 1; i < 17; i++) {
            tileValues.add(i);
        }


        backLayout = findViewById(R.id.bg_back);
        timerLayout = findViewById(R.id.bg_timer);
        topLayout = findViewById(R.id.l1);
        helpLayout = findViewById(R.id.bg_help);
        bestScoreText = findViewById(R.id.best_score);
        bestScoreText.setTypeface(typeface);
        bestScoreText.setText(String.valueOf(preference.getBestScorePuzzle15(this

        )));
        pauseLayout = findViewById(R.id.pause);
        playButton = findViewById(R.id.play);
        ImageView backButton = findViewById(R.id.back);
        pauseButton = findViewById(R.id.pause_game);
        pauseButton.setTypeface(typeface);
        restartButton = findViewById(R.id.restart_game);
        restartButton.setTypeface(typeface);
        ImageView help = findViewById(R.id.help);

        playButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        pauseButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        secondsText = findViewById(R.id.timer);
        secondsText.setTypeface(typeface);
        minutesText = findViewById(R.id.minute);
        minutesText.setTypeface(typeface);
        gameGrid = findViewById(R.id.grid);

        restartButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        // Only the font and visibility are set here. Cell texts are written later by
        // gridClickEvent, once a round starts.
        for (int m = 0; m < gameGrid.getChildCount(); m++) {
            LinearLayout frameLayout = (LinearLayout) gameGrid.getChildAt(m);
            frameLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            textView.setTypeface(typeface);
        }
        // The picker dialog is shown first and initMode themes the board underneath it. The round,
        // including its timer, begins only when a dialog choice calls initGame.
        dialogType();
        initMode();
        setAd();
    }
}
