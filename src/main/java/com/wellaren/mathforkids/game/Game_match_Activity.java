/*
 * Runs a timed matching round in which five arithmetic expressions must each be paired with their
 * answer among five shuffled tiles. init_game builds the board and starts the countdown. Taps go
 * through onClick to check_qns or check_ans, which hold the first pick and pass the pair to
 * compare once a second pick arrives. Each matched pair fades out, and after the fifth, restart
 * rebuilds the board with ten fewer seconds and adds to the score. When the countdown runs out,
 * Extra_time offers a rewarded-ad continuation for five seconds before Game_over sends the score
 * to Result_GameActivity, with the fields state, numberOfMatches, timerMilli, combo and
 * currentScore carrying progress between these steps.
 */
package com.wellaren.mathforkids.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The activity registers itself as the click listener for all ten tiles and for the back and
 * restart controls, so onClick routes every tap by view id.
 */
public class Game_match_Activity extends BaseGameActivity implements View.OnClickListener {


    /**
     * result1 to result5 hold the correct value of question rows q1 to q5 in row order, and the
     * answer tiles show the same values in shuffled order. operationType selects which operator
     * layout init_game builds.
     */
    int operationType, result1, result2, result3, result4, result5;
    /**
     * Whole seconds left on the timer, as last parsed by calc_score.
     */
    int endTime;
    /**
     * Views of the first and second pick of the current pair, kept so compare can fade out or
     * shake both.
     */
    View clickedView2, selectedView1;
    LinearLayout question, question2, question3, question4, question5, bg_game;
    TextView answer1, answer2, answer3, answer4, answer5;
    ImageView restart;
    LinearLayout l1, pause, bg_back, bg_time;
    TextView timer, scoreValue;
    TextView questionOne1, questionOne2, questionTwo1, questionTwo2, questionThree1, questionThree2,
            questionFour1, questionFour2, questionFive1, questionFive2;
    TextView questionSign1, questionSign2, questionSign3, questionSign4, questionSign5;
    /**
     * Values of the current pair: a question row contributes its stored result and an answer tile
     * the number it shows, so equal values mean a match.
     */
    Integer clickedFirst, clickedSecond;
    /**
     * state is 2 while waiting for a first pick and 1 while waiting for the second.
     * numberOfMatches counts the pairs still on the board, from 5 down to 1. timerMilli is the
     * current round length in milliseconds, and combo counts the boards cleared since restartGame.
     */
    int timerMilli, state, numberOfMatches, combo, currentScore;
    Typeface fonts;
    FrameLayout adLayout;

    /**
     * The round countdown, paired with the five-second countdown of the extra-time dialog;
     * Game_over cancels and nulls both.
     */
    CountDownTimer mCoundDownTimer;
    CountDownTimer finalResultTimeTimer;
    Animation mRightAnswerAnimBack;
    Animation mMenuAnim;

    /**
     * Set when the last pair of a board is matched and cleared again by init_game. While it is
     * set, Extra_time shows no dialog, so a countdown that ends during the 1.1 s delay before the
     * next board does not offer extra time.
     */
    boolean mFinalResultIsSendFirstly;
    /**
     * Set when a rewarded ad succeeds; showRewardedVdo uses it to choose between resuming the
     * countdown and ending the game.
     */
    boolean isReward;
    /**
     * Left and right operands of rows one to five; row i displays ni1, its sign, then ni2.
     */
    public int n11, n12, n21, n22, n31, n32, n41, n42, n51, n52;
    public int sgn1, sgn2, sgn3, sgn4;
    /**
     * init_game uses these twice: first as scratch for the chosen quotient of a division row, then
     * for the shuffled values written to tiles ans1 to ans5.
     */
    public int ans1, ans2, ans3, ans4, ans5;
    SharedPreference preference;

    /**
     * Shows the custom toast layout centred for a short time; it is used when a rewarded ad fails
     * to load.
     */
    private void CustomToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Called when the round countdown ends. It shows a non-cancellable dialog with its own
     * five-second countdown. The close button, or the countdown running out, ends the game. The ok
     * button stops the countdown and requests a rewarded ad, and a successful load resumes play
     * through showRewardedVdo.
     */
    private void Extra_time() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.game_time_dialog);
        LinearLayout bg_dialog = (LinearLayout) dialog.findViewById(R.id.bg_dialog);
        final LinearLayout yes = (LinearLayout) dialog.findViewById(R.id.ok);
        Animation zoomin_zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        // The click listeners are attached inside onTick, so they are reassigned every second and
        // the buttons respond only after the first tick.
        this.finalResultTimeTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                ((TextView) dialog.findViewById(R.id.counter)).setText("" + (millisUntilFinished / 1000));
                ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                        Game_match_Activity.this.Game_over();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Stopping the dialog countdown first keeps onFinish from ending the game
                        // while the ad is loading.
                        if(finalResultTimeTimer!= null) {
                            finalResultTimeTimer.cancel();
                        }
                        GMRewardVideoAd.getInstance().loadRewardAd(Game_match_Activity.this, new AdCallback() {
                            @Override
                            public void successful() {
                                showRewardedVdo();
                                dialog.dismiss();
                            }

                            // On a load failure only the toast appears, and the dialog is left
                            // open.
                            @Override
                            public void error() {
                                CustomToast();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                Game_match_Activity.this.Game_over();
            }
        };
        // The dialog is skipped when the board has just been cleared, or when the activity is
        // already finishing.
        if (!mFinalResultIsSendFirstly && !isFinishing()) {
            this.isReward = false;
            // Night mode swaps the dialog and button backgrounds for darker drawables.
            if (MyConstant.NIGHTMODE_SETTING) {
                bg_dialog.setBackgroundResource(R.drawable.night_option);
                yes.setBackgroundResource(R.drawable.bg_wrong);
            }else{
                bg_dialog.setBackgroundResource(R.drawable.blue);
                yes.setBackgroundResource(R.drawable.red1);
            }
            yes.setAnimation(zoomin_zoomout);
            dialog.show();
            this.finalResultTimeTimer.start();
        }
    }

    /**
     * Ends the game. It adds the remaining time and the combo bonus to the score, then stops both
     * countdowns so neither can call Extra_time or Game_over again. Finally it opens the result
     * screen with the score, the stored best score and an identifier of this game.
     */
    private void Game_over() {
        String finalScore;
        // This must run before the timer text is set to 0 below, because calc_score reads the
        // remaining seconds from that text.
        calc_score();
        if (this.finalResultTimeTimer != null) {
            this.finalResultTimeTimer.cancel();
            this.finalResultTimeTimer = null;
        }
        if (this.mCoundDownTimer != null) {
            this.mCoundDownTimer.cancel();
            this.mCoundDownTimer = null;
        }
        this.timer.setText("0");
        Intent score = new Intent(this, Result_GameActivity.class);
        Bundle b = new Bundle();
        b.putString("score", String.valueOf(currentScore));

        finalScore = String.valueOf(preference.getBestScoreMatch(this));
        b.putString("best", finalScore);
        // Tells the result screen which game produced the score.
        b.putString("KEY_ACTIVITY","GAME_MATCH_ACTIVITY");
        score.putExtras(b);
        // finish removes this round from the back stack, so leaving the result screen does not
        // return to the ended game.
        finish();
        startActivity(score);
        GMInterstitialFullAd.getInstance().loadInterFullAd(Game_match_Activity.this);
    }

    /**
     * Plays a short pop animation on a tapped control for feedback.
     */
    private void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * Adds the whole seconds shown on the timer plus ten points per cleared board. Example: the
     * timer shows 37 and combo is 2, so 37 + 20 = 57 is added. The text must hold a plain integer,
     * which is what timer() and Game_over write.
     */
    private void calc_score() {
        endTime = Integer.parseInt(timer.getText().toString());
        currentScore += endTime + (combo * 10);
    }

    // The first pick of a pair is held until the second pick arrives, then both are compared.
    private void check_ans(int ans, View v) {
        v.startAnimation(this.mMenuAnim);
        v.setEnabled(false);
        // Disabling every answer tile after an answer pick leaves only question rows clickable, so
        // each pair is always one answer and one question.
        this.answer1.setEnabled(false);
        this.answer2.setEnabled(false);
        this.answer3.setEnabled(false);
        this.answer4.setEnabled(false);
        this.answer5.setEnabled(false);
        // First pick: store its value and view, then wait for the second pick.
        if (state == 2) {
            clickedFirst = Integer.valueOf(ans);
            selectedView1 = v;
            state--;
            return;
        }
        clickedSecond = Integer.valueOf(ans);
        clickedView2 = v;
        // Second pick: reset to waiting for a first pick and judge the pair.
        if (state <= 1) {
            state = 2;
            compare();
            return;
        }
        state--;
    }

    /**
     * Mirrors check_ans for question rows. Every row is disabled, so a question pick must be
     * followed by an answer pick.
     */
    private void check_qns(int ans, View v) {
        v.startAnimation(this.mMenuAnim);
        v.setEnabled(false);
        this.question.setEnabled(false);
        this.question2.setEnabled(false);
        this.question3.setEnabled(false);
        this.question4.setEnabled(false);
        this.question5.setEnabled(false);
        if (state == 2) {
            clickedFirst = Integer.valueOf(ans);
            selectedView1 = v;
            state--;
            return;
        }
        clickedSecond = Integer.valueOf(ans);
        clickedView2 = v;
        if (state <= 1) {
            state = 2;
            compare();
            return;
        }
        state--;
    }

    /**
     * Judges the pair held in clickedFirst and clickedSecond. Given init_game's ranges, every
     * result lies between 0 and 99. A mismatch shakes both views, plays sound 3 and re-enables all
     * tiles. A match disables both views, plays sound 2 and fades them out. Two rows with equal
     * results can each be matched with any tile showing that value.
     */
    private void compare() {
        try {
            state = 2;
            if (clickedFirst != clickedSecond) {


                wrong_animation(selectedView1, clickedView2);
                SoundManager.playSound(3, 1.0f);
                selectedView1 = null;
                clickedView2 = null;
                return;
            }
            selectedView1.setEnabled(false);
            clickedView2.setEnabled(false);
            SoundManager.playSound(2, 1.0f);
            make_invisible(selectedView1, clickedView2);
            // numberOfMatches counts the pairs left including this one, so a value of 1 means this
            // match cleared the board.
            if (numberOfMatches > 1) {
                numberOfMatches--;
            } else {
                // The flag is set before the delayed restart so that a countdown ending in the
                // meantime does not open the extra-time dialog.
                mFinalResultIsSendFirstly = true;
                restart();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an integer from 1 to range inclusive; for example, getRandom(8) gives 1 to 8.
     * init_game adds one more, so its operands start at 2.
     */
    private int getRandom(int range) {
        return new Random().nextInt(range) + 1;
    }

    /**
     * Rebuilds the board and starts a countdown of timerValue milliseconds. It resets the pick
     * state and shows all ten views. It then fills the rows with operands for a randomly chosen
     * operator layout, records each row's correct result, and writes those results to the answer
     * tiles in shuffled order.
     */
    private void init_game(int timerValue) {
        this.mFinalResultIsSendFirstly = false;
        this.isReward = false;
        // timer() reads timerMilli, so it has to be assigned before the countdown starts.
        this.timerMilli = timerValue;
        timer();
        this.bg_game.startAnimation(this.mRightAnswerAnimBack);
        this.numberOfMatches = 5;
        this.state = 2;
        this.clickedFirst = null;
        this.clickedSecond = null;
        this.question.setVisibility(View.VISIBLE);
        this.question2.setVisibility(View.VISIBLE);
        this.question3.setVisibility(View.VISIBLE);
        this.question4.setVisibility(View.VISIBLE);
        this.question5.setVisibility(View.VISIBLE);
        this.answer1.setVisibility(View.VISIBLE);
        this.answer2.setVisibility(View.VISIBLE);
        this.answer3.setVisibility(View.VISIBLE);
        this.answer4.setVisibility(View.VISIBLE);
        this.answer5.setVisibility(View.VISIBLE);
        ArrayList answer = new ArrayList();
        // getRandom(4) returns 1 to 4, so operationType is 2 to 5, and the value 5 falls to the
        // default branch.
        int randomOperation = getRandom(4);
        operationType = randomOperation + 1;
        switch (operationType) {
            case 1:
                n11 = getRandom(48);
                n11++;
                n12 = getRandom(48);
                n12++;
                n21 = getRandom(48);
                n21++;
                n22 = getRandom(48);
                n22++;
                n31 = getRandom(8);
                n31++;
                n32 = getRandom(10);
                n32++;
                ans4 = getRandom(8);
                ans4++;
                n42 = getRandom(10);
                n42++;
                n51 = getRandom(10);
                n51++;
                n52 = getRandom(8);
                n52++;
                n41 = ans4 * n42;
                if (n21 < n22) {
                    int temp = n21;
                    n21 = n22;
                    n22 = temp;
                }
                answer.add(Integer.valueOf(n11 + n12));
                answer.add(Integer.valueOf(n21 - n22));
                answer.add(Integer.valueOf(n31 * n32));
                answer.add(Integer.valueOf(ans4));
                answer.add(Integer.valueOf(n51 * n52));
                result1 = n11 + n12;
                result2 = n21 - n22;
                result3 = n31 * n32;
                result4 = ans4;
                result5 = n51 * n52;
                this.questionSign1.setText("+");
                this.questionSign2.setText("-");
                this.questionSign3.setText("X");
                this.questionSign4.setText("÷");
                this.questionSign5.setText("x");
                break;
            // Layout: minus, times, divide, plus, divide.
            case 2:
                // getRandom(48) plus one gives operands from 2 to 49, so a sum is at most 98.
                n11 = getRandom(48);
                n11++;
                n12 = getRandom(48);
                n12++;
                n21 = getRandom(10);
                n21++;
                n22 = getRandom(8);
                n22++;
                // For division the quotient is drawn first (2 to 9), then the divisor (2 to 11),
                // and the dividend is their product, so the division is always exact. Example:
                // ans3 = 4 and n32 = 6 give n31 = 24, shown as 24 ÷ 6 with answer 4.
                ans3 = getRandom(8);
                ans3++;
                n32 = getRandom(10);
                n32++;
                n41 = getRandom(48);
                n41++;
                n42 = getRandom(48);
                n42++;
                ans5 = getRandom(8);
                ans5++;
                n52 = getRandom(10);
                n52++;
                n31 = ans3 * n32;
                n51 = ans5 * n52;
                // The swap puts the larger operand first, so the difference is never negative;
                // equal operands give 0.
                if (n11 < n12) {
                    int temp = n11;
                    n11 = n12;
                    n12 = temp;
                }
                answer.add(Integer.valueOf(n11 - n12));
                // The factors are 2 to 11 and 2 to 9, so the product is at most 99.
                answer.add(Integer.valueOf(n21 * n22));
                answer.add(Integer.valueOf(ans3));
                answer.add(Integer.valueOf(n41 + n42));
                answer.add(Integer.valueOf(ans5));
                result1 = n11 - n12;
                result2 = n21 * n22;
                result3 = ans3;
                result4 = n41 + n42;
                result5 = ans5;
                this.questionSign1.setText("-");
                this.questionSign2.setText("x");
                this.questionSign3.setText("÷");
                this.questionSign4.setText("+");
                this.questionSign5.setText("÷");
                break;
            // Layout: times, divide, plus, minus, plus.
            case 3:
                n11 = getRandom(10);
                n11++;
                n12 = getRandom(8);
                n12++;
                ans2 = getRandom(8);
                ans2++;
                n22 = getRandom(10);
                n22++;
                n31 = getRandom(48);
                n31++;
                n32 = getRandom(48);
                n32++;
                n41 = getRandom(48);
                n41++;
                n42 = getRandom(48);
                n42++;
                n51 = getRandom(48);
                n51++;
                n52 = getRandom(48);
                n52++;
                n21 = ans2 * n22;
                if (n41 < n42) {
                    int temp = n41;
                    n41 = n42;
                    n42 = temp;
                }
                answer.add(Integer.valueOf(n11 * n12));
                answer.add(Integer.valueOf(ans2));
                answer.add(Integer.valueOf(n31 + n32));
                answer.add(Integer.valueOf(n41 - n42));
                answer.add(Integer.valueOf(n51 + n52));
                result1 = n11 * n12;
                result2 = ans2;
                result3 = n31 + n32;
                result4 = n41 - n42;
                result5 = n51 + n52;
                this.questionSign1.setText("x");
                this.questionSign2.setText("÷");
                this.questionSign3.setText("+");
                this.questionSign4.setText("-");
                this.questionSign5.setText("+");
                break;
            // Layout: plus, minus, times, divide, times; used for operationType 5.
            default:
                n11 = getRandom(48);
                n11++;
                n12 = getRandom(48);
                n12++;
                n21 = getRandom(48);
                n21++;
                n22 = getRandom(48);
                n22++;
                n31 = getRandom(8);
                n31++;
                n32 = getRandom(10);
                n32++;
                ans4 = getRandom(8);
                ans4++;
                n42 = getRandom(10);
                n42++;
                n51 = getRandom(10);
                n51++;
                n52 = getRandom(8);
                n52++;
                n41 = ans4 * n42;
                if (n21 < n22) {
                    int temp = n21;
                    n21 = n22;
                    n22 = temp;
                }
                answer.add(Integer.valueOf(n11 + n12));
                answer.add(Integer.valueOf(n21 - n22));
                answer.add(Integer.valueOf(n31 * n32));
                answer.add(Integer.valueOf(ans4));
                answer.add(Integer.valueOf(n51 * n52));
                result1 = n11 + n12;
                result2 = n21 - n22;
                result3 = n31 * n32;
                result4 = ans4;
                result5 = n51 * n52;
                this.questionSign1.setText("+");
                this.questionSign2.setText("-");
                this.questionSign3.setText("x");
                this.questionSign4.setText("÷");
                this.questionSign5.setText("x");
                break;
            // Layout: divide, plus, minus, times, minus; each of the two subtraction rows gets its
            // own swap.
            case 4:
                ans1 = getRandom(8);
                ans1++;
                n12 = getRandom(10);
                n12++;
                n21 = getRandom(48);
                n21++;
                n22 = getRandom(48);
                n22++;
                n31 = getRandom(48);
                n31++;
                n32 = getRandom(48);
                n32++;
                n41 = getRandom(10);
                n41++;
                n42 = getRandom(8);
                n42++;
                n51 = getRandom(48);
                n51++;
                n52 = getRandom(48);
                n52++;
                n11 = ans1 * n12;
                if (n31 < n32) {
                    int temp = n31;
                    n31 = n32;
                    n32 = temp;
                }
                if (n51 < n52) {
                    int temp = n51;
                    n51 = n52;
                    n52 = temp;
                }
                answer.add(Integer.valueOf(ans1));
                answer.add(Integer.valueOf(n21 + n22));
                answer.add(Integer.valueOf(n31 - n32));
                answer.add(Integer.valueOf(n41 * n42));
                answer.add(Integer.valueOf(n51 - n52));
                result1 = ans1;
                result2 = n21 + n22;
                result3 = n31 - n32;
                result4 = n41 * n42;
                result5 = n51 - n52;
                this.questionSign1.setText("÷");
                this.questionSign2.setText("+");
                this.questionSign3.setText("-");
                this.questionSign4.setText("x");
                this.questionSign5.setText("-");
                break;
        }
        // Only the tile order is shuffled; result1 to result5 stay in row order, and onClick
        // compares against them.
        Collections.shuffle(answer);
        // These assignments overwrite the quotient scratch values stored in the ans fields above.
        this.ans1 = ((Integer) answer.get(0)).intValue();
        this.ans2 = ((Integer) answer.get(1)).intValue();
        this.ans3 = ((Integer) answer.get(2)).intValue();
        this.ans4 = ((Integer) answer.get(3)).intValue();
        this.ans5 = ((Integer) answer.get(4)).intValue();
        this.questionOne1.setText(String.valueOf(n11));
        this.questionOne2.setText(String.valueOf(n12));
        this.questionTwo1.setText(String.valueOf(n21));
        this.questionTwo2.setText(String.valueOf(n22));
        this.questionThree1.setText(String.valueOf(n31));
        this.questionThree2.setText(String.valueOf(n32));
        this.questionFour1.setText(String.valueOf(n41));
        this.questionFour2.setText(String.valueOf(n42));
        this.questionFive1.setText(String.valueOf(n51));
        this.questionFive2.setText(String.valueOf(n52));
        this.answer1.setText(String.valueOf(this.ans1));
        this.answer2.setText(String.valueOf(this.ans2));
        this.answer3.setText(String.valueOf(this.ans3));
        this.answer4.setText(String.valueOf(this.ans4));
        this.answer5.setText(String.valueOf(this.ans5));
    }

    /**
     * Looks up every view, applies the loaded typeface and registers this activity as click
     * listener. fonts must already be loaded when this runs.
     */
    private void initializeId() {
        this.l1 = (LinearLayout) findViewById(R.id.l1);
        this.pause = (LinearLayout) findViewById(R.id.pause);
        this.bg_back = (LinearLayout) findViewById(R.id.bg_back);
        this.bg_time = (LinearLayout) findViewById(R.id.bg_timer);
        this.timer = (TextView) findViewById(R.id.timer);
        this.timer.setTypeface(this.fonts);
        this.scoreValue = (TextView) findViewById(R.id.best_score);
        this.scoreValue.setTypeface(this.fonts);
        this.question = (LinearLayout) findViewById(R.id.q1);
        this.question2 = (LinearLayout) findViewById(R.id.q2);
        this.question3 = (LinearLayout) findViewById(R.id.q3);
        this.question4 = (LinearLayout) findViewById(R.id.q4);
        this.question5 = (LinearLayout) findViewById(R.id.q5);
        this.bg_game = (LinearLayout) findViewById(R.id.bg_game);
        this.question.setOnClickListener(this);
        this.question2.setOnClickListener(this);
        this.question3.setOnClickListener(this);
        this.question4.setOnClickListener(this);
        this.question5.setOnClickListener(this);
        this.questionOne1 = (TextView) findViewById(R.id.n11);
        this.questionOne1.setTypeface(this.fonts);
        this.questionOne2 = (TextView) findViewById(R.id.n12);
        this.questionOne2.setTypeface(this.fonts);
        this.questionTwo1 = (TextView) findViewById(R.id.n21);
        this.questionTwo1.setTypeface(this.fonts);
        this.questionTwo2 = (TextView) findViewById(R.id.n22);
        this.questionTwo2.setTypeface(this.fonts);
        this.questionThree1 = (TextView) findViewById(R.id.n31);
        this.questionThree1.setTypeface(this.fonts);
        this.questionThree2 = (TextView) findViewById(R.id.n32);
        this.questionThree2.setTypeface(this.fonts);
        this.questionFour1 = (TextView) findViewById(R.id.n41);
        this.questionFour1.setTypeface(this.fonts);
        this.questionFour2 = (TextView) findViewById(R.id.n42);
        this.questionFour2.setTypeface(this.fonts);
        this.questionFive1 = (TextView) findViewById(R.id.n51);
        this.questionFive1.setTypeface(this.fonts);
        this.questionFive2 = (TextView) findViewById(R.id.n52);
        this.questionFive2.setTypeface(this.fonts);
        this.questionSign1 = (TextView) findViewById(R.id.sgn1);
        this.questionSign1.setTypeface(this.fonts);
        this.questionSign2 = (TextView) findViewById(R.id.sgn2);
        this.questionSign2.setTypeface(this.fonts);
        this.questionSign3 = (TextView) findViewById(R.id.sgn3);
        this.questionSign3.setTypeface(this.fonts);
        this.questionSign4 = (TextView) findViewById(R.id.sgn4);
        this.questionSign4.setTypeface(this.fonts);
        this.questionSign5 = (TextView) findViewById(R.id.sgn5);
        this.questionSign5.setTypeface(this.fonts);
        this.answer1 = (TextView) findViewById(R.id.ans1);
        this.answer1.setTypeface(this.fonts);
        this.answer2 = (TextView) findViewById(R.id.ans2);
        this.answer2.setTypeface(this.fonts);
        this.answer3 = (TextView) findViewById(R.id.ans3);
        this.answer3.setTypeface(this.fonts);
        this.answer4 = (TextView) findViewById(R.id.ans4);
        this.answer4.setTypeface(this.fonts);
        this.answer5 = (TextView) findViewById(R.id.ans5);
        this.answer5.setTypeface(this.fonts);
        this.answer1.setOnClickListener(this);
        this.answer2.setOnClickListener(this);
        this.answer3.setOnClickListener(this);
        this.answer4.setOnClickListener(this);
        this.answer5.setOnClickListener(this);
        ImageView back = (ImageView) findViewById(R.id.back);
        this.restart = (ImageView) findViewById(R.id.btn_restart);
        this.bg_back.setOnClickListener(this);
        this.restart.setOnClickListener(this);
    }

    /**
     * Starts a fresh game. It hides the pause overlay, resets the round to 60 seconds and the
     * score, time and combo to zero, and builds a new board. It also re-enables every tile that an
     * earlier pick or pause may have left disabled.
     */
    private void restartGame() {
        this.pause.setVisibility(View.GONE);
        this.timerMilli = 60000;
        this.currentScore = 0;
        this.endTime = 0;
        this.combo = 0;
        init_game(60000);
        this.question.setEnabled(true);
        this.question2.setEnabled(true);
        this.question3.setEnabled(true);
        this.question4.setEnabled(true);
        this.question5.setEnabled(true);
        this.answer1.setEnabled(true);
        this.answer2.setEnabled(true);
        this.answer3.setEnabled(true);
        this.answer4.setEnabled(true);
        this.answer5.setEnabled(true);
    }

    /**
     * Loads a banner ad into the adViewTop container.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this,(RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * In night mode every tile gets the same background. Otherwise question row i and answer tile
     * i share a coloured background by position, which says nothing about which tile matches,
     * because the answers are shuffled.
     */
    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {
            this.l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            this.question.setBackgroundResource(R.drawable.night_btn);
            this.question2.setBackgroundResource(R.drawable.night_btn);
            this.question3.setBackgroundResource(R.drawable.night_btn);
            this.question4.setBackgroundResource(R.drawable.night_btn);
            this.question5.setBackgroundResource(R.drawable.night_btn);
            this.answer1.setBackgroundResource(R.drawable.night_btn);
            this.answer2.setBackgroundResource(R.drawable.night_btn);
            this.answer3.setBackgroundResource(R.drawable.night_btn);
            this.answer4.setBackgroundResource(R.drawable.night_btn);
            this.answer5.setBackgroundResource(R.drawable.night_btn);
            this.bg_back.setBackgroundResource(R.drawable.night_back_bg);
            this.bg_time.setBackgroundResource(R.drawable.night_game_level);
            return;
        }
        this.l1.setBackgroundColor(getResources().getColor(R.color.white));
        this.question.setBackgroundResource(R.drawable.btn_bg5);
        this.question2.setBackgroundResource(R.drawable.btn_bg2);
        this.question3.setBackgroundResource(R.drawable.btn_bg3);
        this.question4.setBackgroundResource(R.drawable.btn_bg4);
        this.question5.setBackgroundResource(R.drawable.btn_bg1);
        this.answer1.setBackgroundResource(R.drawable.btn_bg5);
        this.answer2.setBackgroundResource(R.drawable.btn_bg2);
        this.answer3.setBackgroundResource(R.drawable.btn_bg3);
        this.answer4.setBackgroundResource(R.drawable.btn_bg4);
        this.answer5.setBackgroundResource(R.drawable.btn_bg1);
        this.bg_back.setBackgroundResource(R.drawable.layout_bg_add);
        this.bg_time.setBackgroundResource(R.drawable.bg_timer);
    }

    /**
     * Starts a countdown of timerMilli that writes the remaining whole seconds to the timer text
     * each second, which is the text calc_score later parses. When the countdown ends it hands
     * over to Extra_time.
     */
    private void timer() {
        mCoundDownTimer = new CountDownTimer((long) this.timerMilli, 1000) {
            public void onTick(long millisUntilFinished) {
                Game_match_Activity.this.timer.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                Extra_time();
            }
        }.start();
    }

    /**
     * Plays a 100 ms pop animation on both matched views, then hides them and re-enables every
     * tile. Hidden views take no clicks, so matched pairs stay out of play even though they are
     * enabled.
     */
    public void make_invisible(final View btn, final View btn1) {
        Animation fade = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        fade.setDuration(100);
        btn.startAnimation(fade);
        btn1.startAnimation(fade);
        // Both views share one Animation object, so its single end callback hides them together.
        fade.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                btn.setVisibility(View.INVISIBLE);
                btn1.setVisibility(View.INVISIBLE);
                Game_match_Activity.this.question.setEnabled(true);
                Game_match_Activity.this.question2.setEnabled(true);
                Game_match_Activity.this.question3.setEnabled(true);
                Game_match_Activity.this.question4.setEnabled(true);
                Game_match_Activity.this.question5.setEnabled(true);
                Game_match_Activity.this.answer1.setEnabled(true);
                Game_match_Activity.this.answer2.setEnabled(true);
                Game_match_Activity.this.answer3.setEnabled(true);
                Game_match_Activity.this.answer4.setEnabled(true);
                Game_match_Activity.this.answer5.setEnabled(true);
            }
        });
    }

    /**
     * Cancels the round countdown so it cannot open the extra-time dialog after leaving, then
     * returns to GameActivity and requests an interstitial ad.
     */
    @Override
    public void onBackPressed() {
        if (this.mCoundDownTimer != null) {
            this.mCoundDownTimer.cancel();
            this.mCoundDownTimer = null;
        }
        finish();
        startActivity(new Intent(Game_match_Activity.this, GameActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(Game_match_Activity.this);
    }

    /**
     * Every tap plays sound 1 first. Answer tiles pass the number they display, while question
     * rows pass their stored correct result, so a match means equal values.
     */
    @Override
    public void onClick(View v) {
        SoundManager.playSound(1, 1.0f);
        switch (v.getId()) {
            case R.id.ans1:
                check_ans(Integer.parseInt(this.answer1.getText().toString()), v);
                return;
            case R.id.ans2:
                check_ans(Integer.parseInt(this.answer2.getText().toString()), v);
                return;
            case R.id.ans3:
                check_ans(Integer.parseInt(this.answer3.getText().toString()), v);
                return;
            case R.id.ans4:
                check_ans(Integer.parseInt(this.answer4.getText().toString()), v);
                return;
            case R.id.ans5:
                check_ans(Integer.parseInt(this.answer5.getText().toString()), v);
                return;
            case R.id.bg_back:
                animateClicked(v);
                onBackPressed();
                return;
            case R.id.btn_restart:
                restartGame();
                return;
            case R.id.q1:
                check_qns(this.result1, v);
                return;
            case R.id.q2:
                check_qns(this.result2, v);
                return;
            case R.id.q3:
                check_qns(this.result3, v);
                return;
            case R.id.q4:
                check_qns(this.result4, v);
                return;
            case R.id.q5:
                check_qns(this.result5, v);
                return;
            default:
                return;
        }
    }

    /**
     * Android requires the title feature to be requested before setContentView. The font and
     * animations are loaded before initializeId and restartGame because both use them, and
     * restartGame starts the first round.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_match);
        this.fonts = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        // Uses the same preference name and key whenever the activity creates the helper.
        if (preference == null){
            preference = new SharedPreference("pref_name", "pref_key");
        }

        this.mRightAnswerAnimBack = AnimationUtils.loadAnimation(this, R.anim.flip);
        this.mMenuAnim = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        initializeId();
        restartGame();
        Load_Reward();
        // Shows the stored best score for this game next to the board.
        this.scoreValue.setText(String.valueOf(preference.getBestScoreMatch(this)));
        setBg();

        setAd();
    }

    /**
     * Shows the pause overlay and cancels the countdown; only restartGame, restart or
     * showRewardedVdo start a countdown again. A pending first pick is dropped: its animation is
     * cleared, state returns to 2 and all tiles are enabled again.
     */
    protected void onPause() {
        super.onPause();
        this.pause.setVisibility(View.VISIBLE);
        if (this.mCoundDownTimer != null) {
            this.mCoundDownTimer.cancel();
            this.mCoundDownTimer = null;
        }
        if (this.selectedView1 != null) {
            this.selectedView1.clearAnimation();
            this.selectedView1 = null;
            this.state = 2;
            this.question.setEnabled(true);
            this.question2.setEnabled(true);
            this.question3.setEnabled(true);
            this.question4.setEnabled(true);
            this.question5.setEnabled(true);
            this.answer1.setEnabled(true);
            this.answer2.setEnabled(true);
            this.answer3.setEnabled(true);
            this.answer4.setEnabled(true);
            this.answer5.setEnabled(true);
        }
        // Clears any animation still running on the second pick of the last pair.
        if (this.clickedView2 != null) {
            this.clickedView2.clearAnimation();
            this.clickedView2 = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the stored purchase choice is above zero, the ad container is hidden.
        if (SharedPreference.getBuyChoice(this) > 0){
            this.adLayout.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);
    }

    private void Load_Reward() {

    }

    /**
     * Called once the board is cleared. After 1100 ms on the main thread it stops the countdown
     * and shortens the round by ten seconds, down to a floor of ten. It then builds a new board,
     * counts the cleared board in combo and adds to the score. Example: 60000 becomes 50000, and
     * from 20000 onward the round stays at 10000.
     */
    public void restart() {

        SoundManager.playSound(2, 1.0f);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                if (Game_match_Activity.this.mCoundDownTimer != null) {
                    Game_match_Activity.this.mCoundDownTimer.cancel();
                    Game_match_Activity.this.mCoundDownTimer = null;
                }
                if (Game_match_Activity.this.timerMilli > 10000) {
                    Game_match_Activity gameActivity = Game_match_Activity.this;
                    gameActivity.timerMilli -= 10000;
                } else {
                    Game_match_Activity.this.timerMilli = 10000;
                }
                Game_match_Activity.this.init_game(Game_match_Activity.this.timerMilli);
                // combo is raised before calc_score, so the first cleared board already earns 10
                // bonus points.
                Game_match_Activity.this.combo++;
                Game_match_Activity.this.calc_score();
            }
        }, 1100);
    }

    /**
     * Called after a rewarded ad loads. It marks the reward, hides the pause overlay and starts a
     * new countdown of the current timerMilli, so the player gets the full round length again on
     * the unchanged board.
     */
    public void showRewardedVdo(){
        this.isReward = true;
        Load_Reward();
        if (this.isReward) {
            this.pause.setVisibility(View.GONE);
            timer();
            return;
        }
        Game_over();
    }

    /**
     * Shakes both views of a wrong pair for 40 ms and re-enables all ten tiles at once, so a new
     * pair can be picked straight away; already matched tiles stay hidden.
     */
    public void wrong_animation(View b1, View b2) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        shake.setDuration(40);
        b1.startAnimation(shake);
        b2.startAnimation(shake);
        question.setEnabled(true);
        question2.setEnabled(true);
        question3.setEnabled(true);
        question4.setEnabled(true);
        question5.setEnabled(true);
        answer1.setEnabled(true);
        answer2.setEnabled(true);
        answer3.setEnabled(true);
        answer4.setEnabled(true);
        answer5.setEnabled(true);
    }
}
