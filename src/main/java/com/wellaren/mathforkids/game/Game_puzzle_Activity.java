/*
 * Runs a timed arithmetic puzzle in which ten shuffled number tiles are swapped into five
 * two-operand equations whose results are already shown. init_game builds operands so that every
 * row has a matching pair among the tiles, writes the tiles in random order, empties the row cells
 * to "0" and starts a one-second clock. Every tap goes from onClick to get_value, which pairs two
 * taps and calls swap. swap exchanges the pair's text, background and text color, then check_eq
 * re-scores all five rows, updating the solved flags and the mistake count. When all rows are
 * solved, or the clock reaches 500, game_over scores the round and opens the result screen one
 * second later.
 */
package com.wellaren.mathforkids.game;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the single click listener for every answer tile, every row cell, the back layout and the
 * restart button, all registered in initializeID, and keeps all round state in the fields below.
 */
public class Game_puzzle_Activity extends BaseGameActivity implements View.OnClickListener {
    SharedPreference preferences;
    /**
     * Per-row latch for counting mistakes: armed at the start and whenever the row becomes
     * correct, cleared when a wrong fill is counted, so a row that stays wrong while other rows
     * are swapped adds to wrongCount only once.
     */
    boolean row1Pending, row2Pending, row3Pending, row4Pending, row5Pending;
    Animation flipAnimation, zoomAnimation;
    /**
     * pendingText holds the value of the first tapped view of a pair and answerText that of the
     * second; swap writes each into the other view.
     */
    String pendingText, answerText;
    /**
     * The two views of the current tap pair; onPause sets both back to null.
     */
    View firstSelectedView, secondSelectedView;
    /**
     * Backgrounds captured at tap time, in the same order as the texts, so a swap moves each
     * background along with its number.
     */
    Drawable pendingBackground, answerBackground;
    /**
     * Taps still needed to complete a pair: 2 means nothing is selected, 1 means one view waits
     * for its partner.
     */
    int pendingClicks;
    /**
     * Null whenever no clock is running; game_over, onPause and onBackPressed cancel it and set it
     * to null, and time replaces it.
     */
    Timer gameTimer;
    /**
     * Carries the delayed launch of the result screen; onBackPressed empties its queue so that
     * launch cannot follow a back press.
     */
    Handler resultHandler = new Handler();
    /**
     * Seconds counter written to timerText on each tick; game_over reads the shown text rather
     * than this field.
     */
    int elapsedSeconds;
    /**
     * Mistakes counted by check_eq during the round; each one costs 20 points in game_over.
     */
    int wrongCount;
    /**
     * 500 minus the seconds on screen when the round ends.
     */
    int baseScore;
    /**
     * Score handed to the result screen, clamped so it is never below 0.
     */
    int finalScore;
    FrameLayout noAdLayout;
    LinearLayout rootLayout;
    LinearLayout pauseLayout, gameBgLayout, backLayout, timerBgLayout, extraLayout;
    ImageView restartButton;
    TextView timerText, bestScoreText;
    /**
     * Loaded from assets in onCreate before initializeID applies it to every number view.
     */
    Typeface numberFont;
    TextView equals1, equals2, equals3, equals4, equals5;
    TextView operator1, operator2, operator3, operator4, operator5;
    TextView answer1, answer2, answer3, answer4, answer5, answer6, answer7, answer8, answer9, answer10;
    /**
     * Operand cells of the five rows, left and right of the operator; the text "0" marks an empty
     * cell.
     */
    TextView row1Left, row1Right, row2Left, row2Right, row3Left, row3Right, row4Left, row4Right, row5Left, row5Right;
    /**
     * Target result of each row, written by init_game; swap never selects these views because they
     * have no click listener.
     */
    TextView row1Result, row2Result, row3Result, row4Result, row5Result;
    /**
     * Row targets: sumValue for row 1, differenceValue for row 2, productResult for row 3 and
     * quotientValue for row 5; row 4 shows factorF instead.
     */
    int productResult, quotientValue, sumValue, differenceValue;
    /**
     * Operands for rows 1 and 2, each drawn from 2 to 49.
     */
    int operandA, operandB, operandC, operandD;
    /**
     * Small factors for rows 3, 4 and 5, drawn from 2 to 9 or from 2 to 11.
     */
    int factorA, factorB, factorC, factorD, factorE, factorF;
    /**
     * Dividend tile for row 4, equal to factorC times factorF so the division is exact.
     */
    int productValue;
    /**
     * Picks which operator layout check_eq applies to the rows; init_game sets it to 1.
     */
    int operationMode;
    /**
     * True while a row's current cells satisfy its equation; swap ends the round only when all
     * five are true together.
     */
    boolean row1Solved, row2Solved, row3Solved, row4Solved, row5Solved;

    /**
     * Plays the short pop-in animation on a pressed control; onClick uses it for the back and
     * restart controls only.
     */
    private void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.pop_in_low));
    }

    /**
     * Re-scores all five rows after every swap by parsing the ten operand cells and five targets,
     * so each row's state always follows whatever currently sits in it. For each row, a 0 in
     * either cell means incomplete and resets the colors; a full correct row turns green and plays
     * sound 2 only on the change to solved; a full wrong row turns red and counts a mistake with
     * sound 3 only when its latch is armed.
     */
    private void check_eq() {
        // Every cell holds digits written by init_game or swap; "0" can stand for an empty cell
        // because every generated tile value is at least 2.
        int r11 = Integer.parseInt(row1Left.getText().toString().trim());
        int r12 = Integer.parseInt(row1Right.getText().toString().trim());
        int r21 = Integer.parseInt(row2Left.getText().toString().trim());
        int r22 = Integer.parseInt(row2Right.getText().toString().trim());
        int r31 = Integer.parseInt(row3Left.getText().toString().trim());
        int r32 = Integer.parseInt(row3Right.getText().toString().trim());
        int r41 = Integer.parseInt(row4Left.getText().toString().trim());
        int r42 = Integer.parseInt(row4Right.getText().toString().trim());
        int r51 = Integer.parseInt(row5Left.getText().toString().trim());
        int r52 = Integer.parseInt(row5Right.getText().toString().trim());
        int result1 = Integer.parseInt(row1Result.getText().toString().trim());
        int result2 = Integer.parseInt(row2Result.getText().toString().trim());
        int result3 = Integer.parseInt(row3Result.getText().toString().trim());
        int result4 = Integer.parseInt(row4Result.getText().toString().trim());
        int result5 = Integer.parseInt(row5Result.getText().toString().trim());
        // operationMode selects which operator each row uses
        switch (operationMode) {
            // init_game sets operationMode to 1, which matches no case label, so this branch
            // scores every round it starts; its operators +, -, x, ÷, x match the labels init_game
            // writes.
            default:
                // Example: row 1 with cells 17 and 0 is incomplete, so the solved flag drops, the
                // result returns to its neutral color and only 17 gets the plain tile background.
                if (r11 == 0 || r12 == 0) {
                    row1Solved = false;
                    // Night mode uses white result text and day mode the dark color, the same pair
                    // setUpUI applies, so an emptied row loses any red or green it had.
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row1Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row1Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    // Only a filled cell is reset here; an empty cell keeps whatever background
                    // arrived with its 0 in the swap.
                    if (r11 != 0) row1Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r12 != 0) row1Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result1 == r11 + r12) {
                    // Sound 2 plays only on the change from unsolved to solved, since this check
                    // runs for every row on every swap. Example: target 30 with cells 12 and 18
                    // passes because 12 + 18 = 30.
                    if (!row1Solved) SoundManager.playSound(2, 1);
                    row1Solved = true;
                    row1Left.setBackgroundResource(R.drawable.btn_bg5);
                    row1Right.setBackgroundResource(R.drawable.btn_bg5);
                    row1Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    // Re-arming the latch means that breaking this row again later counts as a
                    // fresh mistake.
                    row1Pending = true;
                } else {
                    // Example: cells 12 and 17 against target 30 land here, so both cells and the
                    // result turn red.
                    row1Solved = false;
                    row1Left.setBackgroundResource(R.drawable.bg_wrong);
                    row1Right.setBackgroundResource(R.drawable.bg_wrong);
                    row1Result.setTextColor(getResources().getColor(R.color.red));
                    // Only the first wrong state after the start or after a solve is counted;
                    // later swaps that leave this row wrong skip this block and add nothing.
                    if (row1Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row1Pending = false;
                    }
                }

                // Row 2 subtracts in cell order: 40 and 15 meet a target of 25, while 15 and 40
                // give -15 and are wrong.
                if (r21 == 0 || r22 == 0) {
                    row2Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row2Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row2Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r21 != 0) row2Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r22 != 0) row2Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result2 == r21 - r22) {
                    // Once solved, re-scoring this row on later swaps keeps it green without
                    // replaying the sound.
                    if (!row2Solved) SoundManager.playSound(2, 1);
                    row2Solved = true;
                    row2Left.setBackgroundResource(R.drawable.btn_bg5);
                    row2Right.setBackgroundResource(R.drawable.btn_bg5);
                    row2Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row2Pending = true;
                } else {
                    row2Solved = false;
                    row2Left.setBackgroundResource(R.drawable.bg_wrong);
                    row2Right.setBackgroundResource(R.drawable.bg_wrong);
                    row2Result.setTextColor(getResources().getColor(R.color.red));
                    if (row2Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row2Pending = false;
                    }
                }

                // Row 3 multiplies, and its target is factorA times factorB; 4 and 7 meet 28 in
                // either order.
                if (r31 == 0 || r32 == 0) {
                    row3Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row3Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row3Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r31 != 0) row3Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r32 != 0) row3Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result3 == r31 * r32) {
                    if (!row3Solved) SoundManager.playSound(2, 1);
                    row3Solved = true;
                    row3Left.setBackgroundResource(R.drawable.btn_bg5);
                    row3Right.setBackgroundResource(R.drawable.btn_bg5);
                    row3Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row3Pending = true;
                } else {
                    row3Solved = false;
                    row3Left.setBackgroundResource(R.drawable.bg_wrong);
                    row3Right.setBackgroundResource(R.drawable.bg_wrong);
                    row3Result.setTextColor(getResources().getColor(R.color.red));
                    if (row3Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row3Pending = false;
                    }
                }

                // The check below accepts only a pair that divides exactly with a quotient equal to
                // the result. Example: result 3 matches 12 / 4, but not 13 / 4 if a 13 tile exists.
                // r42 is never 0 there because this guard catches it first.
                if (r41 == 0 || r42 == 0) {
                    // Row 4's tiles are productValue and factorC, so the intended pair for target
                    // 5 might be 30 and 6.
                    row4Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row4Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row4Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r41 != 0) row4Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r42 != 0) row4Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (r41 % r42 == 0 && result4 == r41 / r42) {
                    // Example: 30 and 6 pass both tests since 30 % 6 is 0 and 30 / 6 = 5; 6 and 30
                    // fail because 6 % 30 is 6.
                    if (!row4Solved) SoundManager.playSound(2, 1);
                    row4Solved = true;
                    row4Left.setBackgroundResource(R.drawable.btn_bg5);
                    row4Right.setBackgroundResource(R.drawable.btn_bg5);
                    row4Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row4Pending = true;
                } else {
                    row4Solved = false;
                    row4Left.setBackgroundResource(R.drawable.bg_wrong);
                    row4Right.setBackgroundResource(R.drawable.bg_wrong);
                    row4Result.setTextColor(getResources().getColor(R.color.red));
                    if (row4Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row4Pending = false;
                    }
                }

                // Row 5 multiplies too; its target quotientValue is factorD times factorE, so 8
                // and 3 meet 24.
                if (r51 == 0 || r52 == 0) {
                    row5Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row5Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row5Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r51 != 0) row5Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r52 != 0) row5Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result5 == r51 * r52) {
                    if (!row5Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row5Solved = true;
                    row5Left.setBackgroundResource(R.drawable.btn_bg5);
                    row5Right.setBackgroundResource(R.drawable.btn_bg5);
                    row5Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row5Pending = true;
                } else {
                    row5Solved = false;
                    row5Left.setBackgroundResource(R.drawable.bg_wrong);
                    row5Right.setBackgroundResource(R.drawable.bg_wrong);
                    row5Result.setTextColor(getResources().getColor(R.color.red));
                    if (row5Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row5Pending = false;
                    }
                }
                // Without this break control would fall into case 2 and re-score every row a
                // second time with that mode's operators.
                break;

            // Mode 2 applies subtraction, multiplication, exact division, addition and plain
            // integer division to rows 1 to 5.
            case 2:
                // The same three outcomes as in mode 1, with row 1 now checked as left minus
                // right, e.g. 40 and 15 for 25.
                if (r11 == 0 || r12 == 0) {
                    row1Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row1Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row1Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r11 != 0) row1Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r12 != 0) row1Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result1 == r11 - r12) {
                    if (!row1Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row1Solved = true;
                    row1Left.setBackgroundResource(R.drawable.btn_bg5);
                    row1Right.setBackgroundResource(R.drawable.btn_bg5);
                    row1Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row1Pending = true;
                } else {
                    row1Solved = false;
                    row1Left.setBackgroundResource(R.drawable.bg_wrong);
                    row1Right.setBackgroundResource(R.drawable.bg_wrong);
                    row1Result.setTextColor(getResources().getColor(R.color.red));
                    if (row1Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row1Pending = false;
                    }
                }

                // Row 2 multiplies here, so 6 and 9 meet a target of 54.
                if (r21 == 0 || r22 == 0) {
                    row2Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row2Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row2Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r21 != 0) row2Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r22 != 0) row2Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result2 == r21 * r22) {
                    if (!row2Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row2Solved = true;
                    row2Left.setBackgroundResource(R.drawable.btn_bg5);
                    row2Right.setBackgroundResource(R.drawable.btn_bg5);
                    row2Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row2Pending = true;
                } else {
                    row2Solved = false;
                    row2Left.setBackgroundResource(R.drawable.bg_wrong);
                    row2Right.setBackgroundResource(R.drawable.bg_wrong);
                    row2Result.setTextColor(getResources().getColor(R.color.red));
                    if (row2Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row2Pending = false;
                    }
                }

                // Row 3 needs an exact quotient in this mode: 20 and 4 meet 5, while 21 and 4 fail
                // the remainder test.
                if (r31 == 0 || r32 == 0) {
                    row3Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row3Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row3Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r31 != 0) row3Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r32 != 0) row3Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (r31 % r32 == 0 && result3 == r31 / r32) {
                    if (!row3Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row3Solved = true;
                    row3Left.setBackgroundResource(R.drawable.btn_bg5);
                    row3Right.setBackgroundResource(R.drawable.btn_bg5);
                    row3Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row3Pending = true;
                } else {
                    row3Solved = false;
                    row3Left.setBackgroundResource(R.drawable.bg_wrong);
                    row3Right.setBackgroundResource(R.drawable.bg_wrong);
                    row3Result.setTextColor(getResources().getColor(R.color.red));
                    if (row3Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row3Pending = false;
                    }
                }

                // Row 4 adds in this mode, e.g. 13 and 29 for 42.
                if (r41 == 0 || r42 == 0) {
                    row4Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row4Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row4Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r41 != 0) row4Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r42 != 0) row4Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result4 == r41 + r42) {
                    if (!row4Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row4Solved = true;
                    row4Left.setBackgroundResource(R.drawable.btn_bg5);
                    row4Right.setBackgroundResource(R.drawable.btn_bg5);
                    row4Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row4Pending = true;
                } else {
                    row4Solved = false;
                    row4Left.setBackgroundResource(R.drawable.bg_wrong);
                    row4Right.setBackgroundResource(R.drawable.bg_wrong);
                    row4Result.setTextColor(getResources().getColor(R.color.red));
                    if (row4Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row4Pending = false;
                    }
                }

                // Row 5 here compares Java integer division with no remainder test, so cells 7 and
                // 2 meet a target of 3 just as 6 and 2 do.
                if (r51 == 0 || r52 == 0) {
                    row5Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row5Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row5Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r51 != 0) row5Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r52 != 0) row5Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result5 == r51 / r52) {
                    if (!row5Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row5Solved = true;
                    row5Left.setBackgroundResource(R.drawable.btn_bg5);
                    row5Right.setBackgroundResource(R.drawable.btn_bg5);
                    row5Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row5Pending = true;
                } else {
                    row5Solved = false;
                    row5Left.setBackgroundResource(R.drawable.bg_wrong);
                    row5Right.setBackgroundResource(R.drawable.bg_wrong);
                    row5Result.setTextColor(getResources().getColor(R.color.red));
                    if (row5Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row5Pending = false;
                    }
                }

                // Ends mode 2 so the mode 3 checks do not run as well.
                break;
            // Mode 3 applies multiplication, integer division, addition, subtraction and addition
            // to rows 1 to 5.
            case 3:
                // Row 1 multiplies here, e.g. 5 and 8 for 40.
                if (r11 == 0 || r12 == 0) {
                    row1Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row1Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row1Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r11 != 0) row1Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r12 != 0) row1Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result1 == r11 * r12) {
                    if (!row1Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row1Solved = true;
                    row1Left.setBackgroundResource(R.drawable.btn_bg5);
                    row1Right.setBackgroundResource(R.drawable.btn_bg5);
                    row1Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row1Pending = true;
                } else {
                    row1Solved = false;
                    row1Left.setBackgroundResource(R.drawable.bg_wrong);
                    row1Right.setBackgroundResource(R.drawable.bg_wrong);
                    row1Result.setTextColor(getResources().getColor(R.color.red));
                    if (row1Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row1Pending = false;
                    }
                }

                // Row 2 uses integer division without a remainder test, so 9 and 4 meet a target
                // of 2.
                if (r21 == 0 || r22 == 0) {
                    row2Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row2Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row2Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r21 != 0) row2Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r22 != 0) row2Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result2 == r21 / r22) {
                    if (!row2Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row2Solved = true;
                    row2Left.setBackgroundResource(R.drawable.btn_bg5);
                    row2Right.setBackgroundResource(R.drawable.btn_bg5);
                    row2Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row2Pending = true;
                } else {
                    row2Solved = false;
                    row2Left.setBackgroundResource(R.drawable.bg_wrong);
                    row2Right.setBackgroundResource(R.drawable.bg_wrong);
                    row2Result.setTextColor(getResources().getColor(R.color.red));
                    if (row2Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row2Pending = false;
                    }
                }

                // Row 3 adds in this mode, e.g. 11 and 20 for 31.
                if (r31 == 0 || r32 == 0) {
                    row3Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row3Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row3Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r31 != 0) row3Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r32 != 0) row3Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result3 == r31 + r32) {
                    if (!row3Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row3Solved = true;
                    row3Left.setBackgroundResource(R.drawable.btn_bg5);
                    row3Right.setBackgroundResource(R.drawable.btn_bg5);
                    row3Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row3Pending = true;
                } else {
                    row3Solved = false;
                    row3Left.setBackgroundResource(R.drawable.bg_wrong);
                    row3Right.setBackgroundResource(R.drawable.bg_wrong);
                    row3Result.setTextColor(getResources().getColor(R.color.red));
                    if (row3Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row3Pending = false;
                    }
                }

                // Row 4 subtracts in cell order, so 50 and 8 meet 42 but 8 and 50 do not.
                if (r41 == 0 || r42 == 0) {
                    row4Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row4Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row4Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r41 != 0) row4Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r42 != 0) row4Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result4 == r41 - r42) {
                    if (!row4Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row4Solved = true;
                    row4Left.setBackgroundResource(R.drawable.btn_bg5);
                    row4Right.setBackgroundResource(R.drawable.btn_bg5);
                    row4Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row4Pending = true;
                } else {
                    row4Solved = false;
                    row4Left.setBackgroundResource(R.drawable.bg_wrong);
                    row4Right.setBackgroundResource(R.drawable.bg_wrong);
                    row4Result.setTextColor(getResources().getColor(R.color.red));
                    if (row4Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row4Pending = false;
                    }
                }

                // Row 5 adds in this mode, e.g. 7 and 7 for 14.
                if (r51 == 0 || r52 == 0) {
                    row5Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row5Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row5Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r51 != 0) row5Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r52 != 0) row5Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result5 == r51 + r52) {
                    if (!row5Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row5Solved = true;
                    row5Left.setBackgroundResource(R.drawable.btn_bg5);
                    row5Right.setBackgroundResource(R.drawable.btn_bg5);
                    row5Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row5Pending = true;
                } else {
                    row5Solved = false;
                    row5Left.setBackgroundResource(R.drawable.bg_wrong);
                    row5Right.setBackgroundResource(R.drawable.bg_wrong);
                    row5Result.setTextColor(getResources().getColor(R.color.red));
                    if (row5Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row5Pending = false;
                    }
                }

                // Ends mode 3 so the mode 4 checks do not run as well.
                break;
            // Mode 4 applies integer division, addition, subtraction, multiplication and
            // subtraction to rows 1 to 5.
            case 4:
                // Row 1 uses integer division without a remainder test, so 17 and 5 meet a target
                // of 3.
                if (r11 == 0 || r12 == 0) {
                    row1Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row1Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row1Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r11 != 0) row1Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r12 != 0) row1Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result1 == r11 / r12) {
                    if (!row1Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row1Solved = true;
                    row1Left.setBackgroundResource(R.drawable.btn_bg5);
                    row1Right.setBackgroundResource(R.drawable.btn_bg5);
                    row1Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row1Pending = true;
                } else {
                    row1Solved = false;
                    row1Left.setBackgroundResource(R.drawable.bg_wrong);
                    row1Right.setBackgroundResource(R.drawable.bg_wrong);
                    row1Result.setTextColor(getResources().getColor(R.color.red));
                    if (row1Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row1Pending = false;
                    }
                }

                // Row 2 adds in this mode, e.g. 21 and 4 for 25.
                if (r21 == 0 || r22 == 0) {
                    row2Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row2Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row2Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r21 != 0) row2Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r22 != 0) row2Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result2 == r21 + r22) {
                    if (!row2Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row2Solved = true;
                    row2Left.setBackgroundResource(R.drawable.btn_bg5);
                    row2Right.setBackgroundResource(R.drawable.btn_bg5);
                    row2Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row2Pending = true;
                } else {
                    row2Solved = false;
                    row2Left.setBackgroundResource(R.drawable.bg_wrong);
                    row2Right.setBackgroundResource(R.drawable.bg_wrong);
                    row2Result.setTextColor(getResources().getColor(R.color.red));
                    if (row2Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row2Pending = false;
                    }
                }

                // Row 3 subtracts in cell order, e.g. 30 and 12 for 18.
                if (r31 == 0 || r32 == 0) {
                    row3Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row3Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row3Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r31 != 0) row3Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r32 != 0) row3Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result3 == r31 - r32) {
                    if (!row3Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row3Solved = true;
                    row3Left.setBackgroundResource(R.drawable.btn_bg5);
                    row3Right.setBackgroundResource(R.drawable.btn_bg5);
                    row3Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row3Pending = true;
                } else {
                    row3Solved = false;
                    row3Left.setBackgroundResource(R.drawable.bg_wrong);
                    row3Right.setBackgroundResource(R.drawable.bg_wrong);
                    row3Result.setTextColor(getResources().getColor(R.color.red));
                    if (row3Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row3Pending = false;
                    }
                }

                // Row 4 multiplies in this mode, e.g. 3 and 11 for 33.
                if (r41 == 0 || r42 == 0) {
                    row4Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row4Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row4Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r41 != 0) row4Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r42 != 0) row4Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result4 == r41 * r42) {
                    if (!row4Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row4Solved = true;
                    row4Left.setBackgroundResource(R.drawable.btn_bg5);
                    row4Right.setBackgroundResource(R.drawable.btn_bg5);
                    row4Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row4Pending = true;
                } else {
                    row4Solved = false;
                    row4Left.setBackgroundResource(R.drawable.bg_wrong);
                    row4Right.setBackgroundResource(R.drawable.bg_wrong);
                    row4Result.setTextColor(getResources().getColor(R.color.red));
                    if (row4Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row4Pending = false;
                    }
                }

                // Row 5 subtracts in cell order, e.g. 45 and 45 for 0.
                if (r51 == 0 || r52 == 0) {
                    row5Solved = false;
                    if (MyConstant.NIGHTMODE_SETTING) {
                        row5Result.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        row5Result.setTextColor(getResources().getColor(R.color.transparent_black));
                    }
                    if (r51 != 0) row5Left.setBackgroundResource(R.drawable.btn_bg2);
                    if (r52 != 0) row5Right.setBackgroundResource(R.drawable.btn_bg2);
                } else if (result5 == r51 - r52) {
                    if (!row5Solved) {
                        SoundManager.playSound(2, 1);
                    }
                    row5Solved = true;
                    row5Left.setBackgroundResource(R.drawable.btn_bg5);
                    row5Right.setBackgroundResource(R.drawable.btn_bg5);
                    row5Result.setTextColor(getResources().getColor(R.color.darkgreen));
                    row5Pending = true;
                } else {
                    row5Solved = false;
                    row5Left.setBackgroundResource(R.drawable.bg_wrong);
                    row5Right.setBackgroundResource(R.drawable.bg_wrong);
                    row5Result.setTextColor(getResources().getColor(R.color.red));
                    if (row5Pending) {
                        wrongCount++;
                        SoundManager.playSound(3, 1);
                        row5Pending = false;
                    }
                }


                break;
        }

    }

    /**
     * Re-enables every row cell and answer tile; get_value disables each tapped view until swap
     * runs, so a restart between the two taps of a pair would otherwise leave that view
     * unresponsive.
     */
    private void enableAll() {
        row1Left.setEnabled(true);
        row1Right.setEnabled(true);
        row2Left.setEnabled(true);
        row2Right.setEnabled(true);
        row3Left.setEnabled(true);
        row3Right.setEnabled(true);
        row4Left.setEnabled(true);
        row4Right.setEnabled(true);
        row5Left.setEnabled(true);
        row5Right.setEnabled(true);

        answer1.setEnabled(true);
        answer2.setEnabled(true);
        answer3.setEnabled(true);
        answer4.setEnabled(true);
        answer5.setEnabled(true);
        answer6.setEnabled(true);
        answer7.setEnabled(true);
        answer8.setEnabled(true);
        answer9.setEnabled(true);
        answer10.setEnabled(true);
    }

    /**
     * Stops the clock, scores the round and opens the result screen after a one-second delay.
     */
    private void game_over() {
        // Cancelling first stops further ticks from advancing the shown seconds that the score is
        // read from.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        // Reads the seconds on screen, so the score matches what the player saw; ending at 120
        // seconds gives a base of 380.
        baseScore = 500 - Integer.parseInt(timerText.getText().toString());
        // Example: base 380 with 3 mistakes gives (int) 1330.0 - 60 = 1270; at 500 seconds the
        // base is 0, so any mistake would make it negative.
        finalScore = (int) (baseScore * 3.5) - (wrongCount * 20);
        // Example: base 10 with 2 mistakes gives 35 - 40 = -5, which is stored as 0.
        if (finalScore < 0) {
            finalScore = 0;
        }
        // The launch waits one second on resultHandler, which keeps the final board visible and
        // lets onBackPressed cancel the launch in that window.
        resultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Game_puzzle_Activity.this, Result_GameActivity.class);
                Bundle extras = new Bundle();
                extras.putString("score", String.valueOf(finalScore));
                // best is read from stored preferences at launch time and passed as text, like the
                // score.
                extras.putString("best", String.valueOf(preferences.getBestScorePuzzle(Game_puzzle_Activity.this)));
                // Tags the extras with this game's key so the result screen receives which game
                // produced the score.
                extras.putString("KEY_ACTIVITY", "GAME_PUZZLE_ACTIVITY");
                intent.putExtras(extras);
                // Finishing before the new screen starts means this finished board is not kept
                // under the result screen.
                finish();
                startActivity(intent);
                // An interstitial ad is requested after the result screen has been started.
                GMInterstitialFullAd.getInstance().loadInterFullAd(Game_puzzle_Activity.this);
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // After the base handling, the rest cancels the pending result launch and the clock, then
        // opens GameActivity.
        super.onBackPressed();
        // Passing null removes every queued callback, so backing out during game_over's delay does
        // not still open the result screen.
        resultHandler.removeCallbacksAndMessages(null);
        // A cancelled Timer cannot be reused, so it is dropped to null here as elsewhere.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        finish();
        // Opens GameActivity explicitly after finishing this one, then requests an interstitial
        // ad.
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Returns a value from 1 to bound inclusive; init_game adds 1 more, so getRandom(48) + 1
     * ranges from 2 to 49. bound must be positive or nextInt throws.
     */
    private int getRandom(int bound) {
        return new Random().nextInt(bound) + 1;
    }

    // The first tap stores the selected cell, the second tap swaps the two cells.
    private void get_value(View v, Drawable bg, String value) {
        // The tapped view zooms and is disabled, so it cannot be tapped again as its own partner;
        // swap enables both views again.
        try {
            v.startAnimation(zoomAnimation);
            v.setEnabled(false);
            // A count of 2 means this is the first tap: its value, background and view are kept
            // and the count drops to 1.
            if (pendingClicks == 2) {
                pendingText = value;
                pendingBackground = bg;
                firstSelectedView = v;
                pendingClicks--;
            } else {
                // Any later tap is the second half of a pair and fills the answer-side fields.
                answerText = value;
                answerBackground = bg;
                secondSelectedView = v;
                // A count of 1 completes the pair: it resets to 2 and swap runs; a count above 2
                // is only decremented and nothing is swapped.
                if (pendingClicks <= 1) {
                    pendingClicks = 2;
                    swap();
                } else {
                    pendingClicks--;
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException is printed and the rest of this tap is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Starts or restarts a round: hides the pause overlay, resets colors, re-enables all views,
     * replaces the clock, clears the tap pair, mistakes, latches and solved flags, then deals new
     * numbers so nothing from an earlier round reaches check_eq.
     */
    private void init_game() {
        // Hides the overlay that onPause showed, so restart is also the way back into play after a
        // pause.
        pauseLayout.setVisibility(View.GONE);
        // setUpUI runs before any text is written, so leftover red or green from the last round is
        // gone before new values appear.
        setUpUI();
        enableAll();
        // time cancels any running clock before starting a new one from 1.
        time();
        gameBgLayout.startAnimation(flipAnimation);
        // A half-finished tap pair from before the restart is abandoned here.
        pendingClicks = 2;

        baseScore = 0;
        wrongCount = 0;

        // Latches start armed so the first wrong fill of each row counts as a mistake.
        row1Pending = true;
        row2Pending = true;
        row3Pending = true;
        row4Pending = true;
        row5Pending = true;

        // Every row cell starts empty, written as "0", which check_eq treats as incomplete.
        row1Left.setText("0");
        row1Right.setText("0");
        row2Left.setText("0");
        row2Right.setText("0");
        row3Left.setText("0");
        row3Right.setText("0");
        row4Left.setText("0");
        row4Right.setText("0");
        row5Left.setText("0");
        row5Right.setText("0");


        ArrayList<Integer> list;
        list = new ArrayList<>();

        row1Solved = false;
        row2Solved = false;
        row3Solved = false;
        row4Solved = false;
        row5Solved = false;

        // Mode 1 reaches check_eq's default branch, whose operators match the labels written
        // below.
        operationMode = 1;
        operator1.setText("+");
        operator2.setText("-");
        operator3.setText("x");
        operator4.setText("\u00f7");
        operator5.setText("x");

        // Each operand is drawn from 2 to 49.
        operandA = getRandom(48) + 1;
        operandB = getRandom(48) + 1;
        operandC = getRandom(48) + 1;
        operandD = getRandom(48) + 1;

        // factorA, factorF and factorE range from 2 to 9; factorB, factorC and factorD range from
        // 2 to 11.
        factorA = getRandom(8) + 1;
        factorB = getRandom(10) + 1;
        factorF = getRandom(8) + 1;
        factorC = getRandom(10) + 1;
        factorD = getRandom(10) + 1;
        factorE = getRandom(8) + 1;
        // Row 4's dividend: with factorC 6 and factorF 5 it is 30, so 30 ÷ 6 reaches the target 5
        // with no remainder.
        productValue = factorC * factorF;

        // Puts the larger operand first so row 2's target is never negative; drawing 12 and 30
        // swaps them to give 30 - 12 = 18, and equal draws give a target of 0.
        if (operandC < operandD) {
            int temp;
            temp = operandD;
            operandD = operandC;
            operandC = temp;
        }
        // Example: operands 17 and 13 give a row 1 target of 30.
        sumValue = operandA + operandB;
        differenceValue = operandC - operandD;
        // Example: factorA 4 and factorB 7 give a row 3 target of 28.
        productResult = factorA * factorB;
        // Example: factorD 8 and factorE 3 give a row 5 target of 24.
        quotientValue = factorD * factorE;


        // The ten tiles are exactly the operands of the five rows, so every row has a matching
        // pair; values are drawn independently, so equal tiles can appear.
        list.add(operandA);
        list.add(operandB);
        list.add(operandC);
        list.add(operandD);
        list.add(factorA);
        list.add(factorB);
        list.add(productValue);
        list.add(factorC);
        list.add(factorD);
        list.add(factorE);
        // The shuffle breaks the link between tile position and row.
        Collections.shuffle(list);
        answer1.setText(String.valueOf(list.get(0)));
        answer2.setText(String.valueOf(list.get(1)));
        answer3.setText(String.valueOf(list.get(2)));
        answer4.setText(String.valueOf(list.get(3)));
        answer5.setText(String.valueOf(list.get(4)));
        answer6.setText(String.valueOf(list.get(5)));
        answer7.setText(String.valueOf(list.get(6)));
        answer8.setText(String.valueOf(list.get(7)));
        answer9.setText(String.valueOf(list.get(8)));
        answer10.setText(String.valueOf(list.get(9)));

        // Targets are written last, after the tiles, and stay fixed for the whole round.
        row1Result.setText(String.valueOf(sumValue));
        row2Result.setText(String.valueOf(differenceValue));
        row3Result.setText(String.valueOf(productResult));
        // Row 4 shows factorF, not productValue, because its tiles are the dividend and factorC.
        row4Result.setText(String.valueOf(factorF));
        row5Result.setText(String.valueOf(quotientValue));
    }

    /**
     * Binds every view, applies the number font and registers this activity as click listener; it
     * must run after numberFont is loaded and before init_game touches the views.
     */
    private void initializeID() {
        rootLayout = (LinearLayout) findViewById(R.id.l1);
        pauseLayout = (LinearLayout) findViewById(R.id.pause);
        gameBgLayout = (LinearLayout) findViewById(R.id.game_bg);
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        timerBgLayout = (LinearLayout) findViewById(R.id.bg_timer);

        timerText = (TextView) findViewById(R.id.timer);
        // numberFont is applied to each number view as it is bound, so it must already be loaded.
        timerText.setTypeface(numberFont);
        bestScoreText = (TextView) findViewById(R.id.best_score);
        bestScoreText.setTypeface(numberFont);

        row1Left = (TextView) findViewById(R.id.n11);
        row1Left.setTypeface(numberFont);
        row1Right = (TextView) findViewById(R.id.n12);
        row1Right.setTypeface(numberFont);
        row2Left = (TextView) findViewById(R.id.n21);
        row2Left.setTypeface(numberFont);
        row2Right = (TextView) findViewById(R.id.n22);
        row2Right.setTypeface(numberFont);
        row3Left = (TextView) findViewById(R.id.n31);
        row3Left.setTypeface(numberFont);
        row3Right = (TextView) findViewById(R.id.n32);
        row3Right.setTypeface(numberFont);
        row4Left = (TextView) findViewById(R.id.n41);
        row4Left.setTypeface(numberFont);
        row4Right = (TextView) findViewById(R.id.n42);
        row4Right.setTypeface(numberFont);
        row5Left = (TextView) findViewById(R.id.n51);
        row5Left.setTypeface(numberFont);
        row5Right = (TextView) findViewById(R.id.n52);
        row5Right.setTypeface(numberFont);
        operator1 = (TextView) findViewById(R.id.sgn1);
        operator1.setTypeface(numberFont);
        operator2 = (TextView) findViewById(R.id.sgn2);
        operator2.setTypeface(numberFont);
        operator3 = (TextView) findViewById(R.id.sgn3);
        operator3.setTypeface(numberFont);
        operator4 = (TextView) findViewById(R.id.sgn4);
        operator4.setTypeface(numberFont);
        operator5 = (TextView) findViewById(R.id.sgn5);
        operator5.setTypeface(numberFont);
        equals1 = (TextView) findViewById(R.id.eql1);
        equals1.setTypeface(numberFont);
        equals2 = (TextView) findViewById(R.id.eql2);
        equals2.setTypeface(numberFont);
        equals3 = (TextView) findViewById(R.id.eql3);
        equals3.setTypeface(numberFont);
        equals4 = (TextView) findViewById(R.id.eql4);
        equals4.setTypeface(numberFont);
        equals5 = (TextView) findViewById(R.id.eql5);
        equals5.setTypeface(numberFont);
        row1Result = (TextView) findViewById(R.id.res1);
        row1Result.setTypeface(numberFont);
        row2Result = (TextView) findViewById(R.id.res2);
        row2Result.setTypeface(numberFont);
        row3Result = (TextView) findViewById(R.id.res3);
        row3Result.setTypeface(numberFont);
        row4Result = (TextView) findViewById(R.id.res4);
        row4Result.setTypeface(numberFont);
        row5Result = (TextView) findViewById(R.id.res5);
        row5Result.setTypeface(numberFont);
        answer1 = (TextView) findViewById(R.id.ans1);
        answer1.setTypeface(numberFont);
        answer2 = (TextView) findViewById(R.id.ans2);
        answer2.setTypeface(numberFont);
        answer3 = (TextView) findViewById(R.id.ans3);
        answer3.setTypeface(numberFont);
        answer4 = (TextView) findViewById(R.id.ans4);
        answer4.setTypeface(numberFont);
        answer5 = (TextView) findViewById(R.id.ans5);
        answer5.setTypeface(numberFont);
        answer6 = (TextView) findViewById(R.id.ans6);
        answer6.setTypeface(numberFont);
        answer7 = (TextView) findViewById(R.id.ans7);
        answer7.setTypeface(numberFont);
        answer8 = (TextView) findViewById(R.id.ans8);
        answer8.setTypeface(numberFont);
        answer9 = (TextView) findViewById(R.id.ans9);
        answer9.setTypeface(numberFont);
        answer10 = (TextView) findViewById(R.id.ans10);
        answer10.setTypeface(numberFont);

        // Restart is an image button whose clicks reach onClick under btn_restart.
        restartButton = (ImageView) findViewById(R.id.btn_restart);
        ImageView backButton=(ImageView)findViewById(R.id.back);

        // The back control listens through its layout, bg_back, which is the id onClick matches.
        backLayout.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        // Only row cells and answer tiles are selectable; the operator, equals and result views
        // get no listener.
        row1Left.setOnClickListener(this);
        row1Right.setOnClickListener(this);
        row2Left.setOnClickListener(this);
        row2Right.setOnClickListener(this);
        row3Left.setOnClickListener(this);
        row3Right.setOnClickListener(this);
        row4Left.setOnClickListener(this);
        row4Right.setOnClickListener(this);
        row5Left.setOnClickListener(this);
        row5Right.setOnClickListener(this);
        answer1.setOnClickListener(this);
        answer2.setOnClickListener(this);
        answer3.setOnClickListener(this);
        answer4.setOnClickListener(this);
        answer5.setOnClickListener(this);
        answer6.setOnClickListener(this);
        answer7.setOnClickListener(this);
        answer8.setOnClickListener(this);
        answer9.setOnClickListener(this);
        answer10.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every click before dispatch, including back and restart.
        SoundManager.playSound(1, 1);
        // Back and restart animate first; each tile or cell passes its own current text and
        // background to get_value.
        switch (view.getId()) {
            case R.id.bg_back:
                animateClicked(view);
                onBackPressed();
                break;
            case R.id.btn_restart:
                animateClicked(view);
                init_game();
                break;
            case R.id.ans1:
                // The text is read at click time, so a tile that just received "0" in a swap
                // passes "0" onward.
                get_value(view, view.getBackground(), answer1.getText().toString());
                break;
            case R.id.ans2:
                get_value(view, view.getBackground(), answer2.getText().toString());
                break;
            case R.id.ans3:
                get_value(view, view.getBackground(), answer3.getText().toString());
                break;
            case R.id.ans4:
                get_value(view, view.getBackground(), answer4.getText().toString());
                break;
            case R.id.ans5:
                get_value(view, view.getBackground(), answer5.getText().toString());
                break;
            case R.id.ans6:
                get_value(view, view.getBackground(), answer6.getText().toString());
                break;
            case R.id.ans7:
                get_value(view, view.getBackground(), answer7.getText().toString());
                break;
            case R.id.ans8:
                get_value(view, view.getBackground(), answer8.getText().toString());
                break;
            case R.id.ans9:
                get_value(view, view.getBackground(), answer9.getText().toString());
                break;
            case R.id.ans10:
                get_value(view, view.getBackground(), answer10.getText().toString());
                break;
            case R.id.n11:
                get_value(view, view.getBackground(), row1Left.getText().toString());
                break;
            case R.id.n12:
                get_value(view, view.getBackground(), row1Right.getText().toString());
                break;
            case R.id.n21:
                get_value(view, view.getBackground(), row2Left.getText().toString());
                break;
            case R.id.n22:
                get_value(view, view.getBackground(), row2Right.getText().toString());
                break;
            case R.id.n31:
                get_value(view, view.getBackground(), row3Left.getText().toString());
                break;
            case R.id.n32:
                get_value(view, view.getBackground(), row3Right.getText().toString());
                break;
            case R.id.n41:
                get_value(view, view.getBackground(), row4Left.getText().toString());
                break;
            case R.id.n42:
                get_value(view, view.getBackground(), row4Right.getText().toString());
                break;
            case R.id.n51:
                get_value(view, view.getBackground(), row5Left.getText().toString());
                break;
            case R.id.n52:
                get_value(view, view.getBackground(), row5Right.getText().toString());
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_puzzle);
        // Loaded before initializeID, which applies this typeface to every number view.
        numberFont = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        // Both animations are loaded before init_game starts the flip and before any tap plays the
        // zoom.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        // preferences must exist before the best score is read below and in game_over.
        if(preferences==null)
            preferences = new SharedPreference("pref_name", "pref_key");
        // Views are bound first because init_game writes to them immediately.
        initializeID();
        init_game();
        // Shows the stored best puzzle score once, at creation.
        bestScoreText.setText(String.valueOf(preferences.getBestScorePuzzle(this)));
        // The banner ad is loaded after the layout and board are ready.
        setAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The overlay covers the board until init_game hides it on restart.
        pauseLayout.setVisibility(View.VISIBLE);
        // The clock stops here and onResume does not restart it; only init_game, through restart,
        // starts a new one.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        // Clearing a selected view stops its zoom animation and forgets it as part of the tap
        // pair.
        if (firstSelectedView != null) {
            firstSelectedView.clearAnimation();
            firstSelectedView = null;
        }
        if (secondSelectedView != null) {
            secondSelectedView.clearAnimation();
            secondSelectedView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A positive value from getBuyChoice hides noAdLayout.
        if (SharedPreference.getBuyChoice(this) > 0) {
            noAdLayout.setVisibility(View.GONE);
        }
        // RemoveBackButton.hideBackButtonBar is called on every resume, not only at creation.
        RemoveBackButton.hideBackButtonBar(this);
    }

    private void setAd() {
        // Loads the banner ad into the adViewTop container.
        RelativeLayout adViewTop = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, adViewTop);
    }
    /**
     * Returns row cells and answer tiles to their starting look and applies night or day colors;
     * init_game calls it before new numbers are written.
     */
    private void setUpUI(){
        // Empty row cells use blank_bg with grey text, and swap carries that look to whichever
        // view takes the "0".
        row1Left.setBackgroundResource(R.drawable.blank_bg);
        row1Left.setTextColor(Color.parseColor("#cecdcd"));
        row1Right.setBackgroundResource(R.drawable.blank_bg);
        row1Right.setTextColor(Color.parseColor("#cecdcd"));
        row2Left.setBackgroundResource(R.drawable.blank_bg);
        row2Left.setTextColor(Color.parseColor("#cecdcd"));
        row2Right.setBackgroundResource(R.drawable.blank_bg);
        row2Right.setTextColor(Color.parseColor("#cecdcd"));
        row3Left.setBackgroundResource(R.drawable.blank_bg);
        row3Left.setTextColor(Color.parseColor("#cecdcd"));
        row3Right.setBackgroundResource(R.drawable.blank_bg);
        row3Right.setTextColor(Color.parseColor("#cecdcd"));
        row4Left.setBackgroundResource(R.drawable.blank_bg);
        row4Left.setTextColor(Color.parseColor("#cecdcd"));
        row4Right.setBackgroundResource(R.drawable.blank_bg);
        row4Right.setTextColor(Color.parseColor("#cecdcd"));
        row5Left.setBackgroundResource(R.drawable.blank_bg);
        row5Left.setTextColor(Color.parseColor("#cecdcd"));
        row5Right.setBackgroundResource(R.drawable.blank_bg);
        row5Right.setTextColor(Color.parseColor("#cecdcd"));

        // Answer tiles start with the plain tile background and white text.
        answer1.setBackgroundResource(R.drawable.btn_bg2);
        answer1.setTextColor(getResources().getColor(R.color.white));
        answer2.setBackgroundResource(R.drawable.btn_bg2);
        answer2.setTextColor(getResources().getColor(R.color.white));
        answer3.setBackgroundResource(R.drawable.btn_bg2);
        answer3.setTextColor(getResources().getColor(R.color.white));
        answer4.setBackgroundResource(R.drawable.btn_bg2);
        answer4.setTextColor(getResources().getColor(R.color.white));
        answer5.setBackgroundResource(R.drawable.btn_bg2);
        answer5.setTextColor(getResources().getColor(R.color.white));
        answer6.setBackgroundResource(R.drawable.btn_bg2);
        answer6.setTextColor(getResources().getColor(R.color.white));
        answer7.setBackgroundResource(R.drawable.btn_bg2);
        answer7.setTextColor(getResources().getColor(R.color.white));
        answer8.setBackgroundResource(R.drawable.btn_bg2);
        answer8.setTextColor(getResources().getColor(R.color.white));
        answer9.setBackgroundResource(R.drawable.btn_bg2);
        answer9.setTextColor(getResources().getColor(R.color.white));
        answer10.setBackgroundResource(R.drawable.btn_bg2);
        answer10.setTextColor(getResources().getColor(R.color.white));

        // Night mode sets dark backgrounds and white result, operator and equals text; day mode
        // uses a white root and the dark color.
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            timerBgLayout.setBackgroundResource(R.drawable.night_game_level);

            row1Result.setTextColor(getResources().getColor(R.color.white));
            row2Result.setTextColor(getResources().getColor(R.color.white));
            row3Result.setTextColor(getResources().getColor(R.color.white));
            row4Result.setTextColor(getResources().getColor(R.color.white));
            row5Result.setTextColor(getResources().getColor(R.color.white));
            operator1.setTextColor(getResources().getColor(R.color.white));
            operator2.setTextColor(getResources().getColor(R.color.white));
            operator3.setTextColor(getResources().getColor(R.color.white));
            operator4.setTextColor(getResources().getColor(R.color.white));
            operator5.setTextColor(getResources().getColor(R.color.white));
            equals1.setTextColor(getResources().getColor(R.color.white));
            equals2.setTextColor(getResources().getColor(R.color.white));
            equals3.setTextColor(getResources().getColor(R.color.white));
            equals4.setTextColor(getResources().getColor(R.color.white));
            equals5.setTextColor(getResources().getColor(R.color.white));

        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            timerBgLayout.setBackgroundResource(R.drawable.bg_timer);

            row1Result.setTextColor(getResources().getColor(R.color.transparent_black));
            row2Result.setTextColor(getResources().getColor(R.color.transparent_black));
            row3Result.setTextColor(getResources().getColor(R.color.transparent_black));
            row4Result.setTextColor(getResources().getColor(R.color.transparent_black));
            row5Result.setTextColor(getResources().getColor(R.color.transparent_black));
            operator1.setTextColor(getResources().getColor(R.color.transparent_black));
            operator2.setTextColor(getResources().getColor(R.color.transparent_black));
            operator3.setTextColor(getResources().getColor(R.color.transparent_black));
            operator4.setTextColor(getResources().getColor(R.color.transparent_black));
            operator5.setTextColor(getResources().getColor(R.color.transparent_black));
            equals1.setTextColor(getResources().getColor(R.color.transparent_black));
            equals2.setTextColor(getResources().getColor(R.color.transparent_black));
            equals3.setTextColor(getResources().getColor(R.color.transparent_black));
            equals4.setTextColor(getResources().getColor(R.color.transparent_black));
            equals5.setTextColor(getResources().getColor(R.color.transparent_black));
        }
    }

    /**
     * Swaps the two tapped views, re-scores the board, ends the round when every row is solved and
     * restores the plain look of filled answer tiles.
     */
    private void swap() {
        try {
            // Reset first, so the next tap starts a new pair even if a null view throws below.
            pendingClicks = 2;
            // Backgrounds cross over: the first view takes the second's and the second takes the
            // first's.
            firstSelectedView.setBackground(answerBackground);
            secondSelectedView.setBackground(pendingBackground);
            TextView tmpFirst, tmpSecond;
            tmpFirst = (TextView) firstSelectedView;
            tmpSecond = (TextView) secondSelectedView;
            //---Swap related items---
            int COLOR_TO_BE_SWAPPED = tmpFirst.getCurrentTextColor();
            // Both colors are read before either is written, so the views trade colors. Example:
            // moving white tile 17 into an empty grey cell leaves 17 white in the row and a grey 0
            // in the tile slot.
            int COLOR_TO_BE_SWAPPED_TWO = tmpSecond.getCurrentTextColor();
            tmpFirst.setText(answerText);
            tmpSecond.setText(pendingText);
            tmpFirst.setTextColor(COLOR_TO_BE_SWAPPED_TWO);
            tmpSecond.setTextColor(COLOR_TO_BE_SWAPPED);
            //---Swap related items---
            firstSelectedView.setEnabled(true);
            secondSelectedView.setEnabled(true);
            // check_eq must follow the text change because it parses each cell's current text.
            check_eq();
            // Both views pop out after scoring, so the new colors are already in place.
            animate(firstSelectedView, secondSelectedView);
            // The round ends only when all five flags are true after the same re-score.
            if (row1Solved && row2Solved && row3Solved && row4Solved && row5Solved) {
                game_over();
            }
                // Tile slots holding a real number return to the plain background, undoing red or
                // green carried from a row; slots holding "0" keep the blank look that came from
                // the row cell.
                if(!answer1.getText().toString().trim().equals("0"))
                    answer1.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer2.getText().toString().trim().equals("0"))
                    answer2.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer3.getText().toString().trim().equals("0"))
                    answer3.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer4.getText().toString().trim().equals("0"))
                    answer4.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer5.getText().toString().trim().equals("0"))
                    answer5.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer6.getText().toString().trim().equals("0"))
                    answer6.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer7.getText().toString().trim().equals("0"))
                    answer7.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer8.getText().toString().trim().equals("0"))
                    answer8.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer9.getText().toString().trim().equals("0"))
                    answer9.setBackgroundResource(R.drawable.btn_bg2);
                if(!answer10.getText().toString().trim().equals("0"))
                    answer10.setBackgroundResource(R.drawable.btn_bg2);

        } catch (NullPointerException e) {
            // A NullPointerException, for example from a view cleared by onPause, is printed and
            // the swap stops at that point.
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh one-second clock shown in timerText, ending the round at 500 seconds.
     */
    private void time() {
        // Starts at 1 so the first tick, one second after start, shows 1.
        elapsedSeconds = 1;
        // a restart must not leave the previous timer ticking
        if (gameTimer != null) {
            gameTimer.cancel();
        }
        // A new Timer is needed because a cancelled one cannot be scheduled again.
        gameTimer = new Timer();
        // The task runs on the Timer's background thread, so the text update and game_over are
        // passed to the UI thread where views may be changed.
        gameTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerText.setText(String.valueOf(elapsedSeconds));
                        // At 500 the counter stops rising and game_over cancels the clock; the
                        // base score is then 0.
                        if (elapsedSeconds >= 500) {
                            game_over();
                        } else
                            elapsedSeconds++;
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Runs one pop_out animation, shortened to 100 ms, on both swapped views; the same Animation
     * object drives both views.
     */
    public void animate(View v1, View v2) {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        animation.setDuration(100);
        v1.startAnimation(animation);
        v2.startAnimation(animation);
    }
}
