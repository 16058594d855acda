/*
 * An Android activity for a four-box addition and subtraction puzzle. Four random numbers each
 * feed two equations, one along each row and one down each column, and the player types the four
 * results on a digit pad. Play starts only when the pause overlay's start button is tapped, which
 * picks the puzzle type from MyConstant.clickedLevel and starts a countdown. When time runs out, a
 * dialog offers extra time, granted at once or after a rewarded ad. A hint, either free or
 * ad-gated, fills in one correct answer. A correct submission opens the result screen. The fields
 * pausedTime, resumedFromPause, extraTimeRequested and rewardWatched carry state between the
 * timer, the pause overlay and the ad callbacks.
 */
package com.wellaren.mathforkids.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.Random;

/**
 * Serves as the click listener for every key, answer box and control, so all input goes through
 * onClick.
 */
public class GameEquationsEasy extends Activity implements View.OnClickListener {
    Typeface typeface;
    TextView equalSign2,digitKey9,equalSign3,equalSign4,digitKey0,digitKey1,digitKey2,digitKey3,digitKey4,digitKey5,digitKey6,digitKey7,digitKey8;
    int answer1,answer2,answer3,answer4;
    TextView sign2,sign3,sign4,sign1;
    TextView number11,number12,number21,number22,equalSign1;
    TextView levelText,timerText,answerView1,answerView2,answerView3,answerView4;
    CountDownTimer gameTimer;
    /**
     * Remaining game time in milliseconds, captured by pauseTimer from the on-screen seconds and
     * used to restart the countdown after a pause or a hint ad.
     */
    public int pausedTime;
    /**
     * When true, the start button resumes the saved countdown instead of generating a new puzzle.
     */
    boolean resumedFromPause = false;
    LinearLayout levelLayout,timerLayout,submitLayout;
    LinearLayout backLayout,mainLayout,clearLayout,hintLayout;
    FrameLayout adContainer;
    ImageView startButton;
    LinearLayout pauseLayout;

    /**
     * Tells showRewardedVdo which reward the ad grants: extra time when true, a hint when false.
     */
    boolean extraTimeRequested;
    boolean rewardWatched;

    CountDownTimer extraTimeTimer;
    /**
     * The answer box that digit and clear keys act on; it stays null until the player taps a box,
     * so keys do nothing before that.
     */
    View selectedView;

    /**
     * Shows the custom_toast layout centred for a short time; the two ad callbacks call it when a
     * rewarded ad fails to load.
     */
    private void CustomToast() {
        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Plays the pop_in_low animation on whatever view was tapped; onClick calls it first for every
     * click.
     */
    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(GameEquationsEasy.this, R.anim.pop_in_low));
    }

    /**
     * Deletes the last character of the selected box, resets its colour to white, and rechecks
     * whether Submit should stay visible. For example, "12" becomes "1", and "1" becomes "", which
     * hides Submit.
     */
    private void backSpace() {
        if (selectedView != null) {
            // Trimming first means any surrounding whitespace is not counted as a digit to delete.
            String answer = ((TextView) selectedView).getText().toString().trim();
            if (answer.length()!= 0) {
                ((TextView) selectedView).setText(answer.substring(0,answer.length()-1));
                ((TextView) selectedView).setTextColor(getResources().getColor(R.color.white));
                // Re-evaluated because emptying a box must hide the Submit button again.
                check_if_empty();
            }
        }

    }

    /**
     * Marks each filled box green with the correct background or red with the wrong one; empty
     * boxes keep their current look.
     */
    private void checkAns() {

        // Empty boxes are skipped because parseInt would throw on an empty string.
        if(!answerView1.getText().toString().equals("")) {
            // The comparison is numeric, so typed "07" counts as correct when the answer is 7.
            if (answer1 == Integer.parseInt(answerView1.getText().toString().trim())) {
                answerView1.setBackgroundResource(R.drawable.correct_ans);
                answerView1.setTextColor(getResources().getColor(R.color.colorGreen));
            } else {
                answerView1.setBackgroundResource(R.drawable.wrong_ans);
                answerView1.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if(!answerView2.getText().toString().equals("")) {
            if (answer2 == Integer.parseInt(answerView2.getText().toString().trim())) {
                answerView2.setBackgroundResource(R.drawable.correct_ans);
                answerView2.setTextColor(getResources().getColor(R.color.colorGreen));
            } else {
                answerView2.setBackgroundResource(R.drawable.wrong_ans);
                answerView2.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if(!answerView3.getText().toString().equals("")) {
            if (answer3 == Integer.parseInt(answerView3.getText().toString().trim())) {
                answerView3.setBackgroundResource(R.drawable.correct_ans);
                answerView3.setTextColor(getResources().getColor(R.color.colorGreen));
            } else {
                answerView3.setBackgroundResource(R.drawable.wrong_ans);
                answerView3.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if(!answerView4.getText().toString().equals("")) {
            if (answer4 == Integer.parseInt(answerView4.getText().toString().trim())) {
                answerView4.setBackgroundResource(R.drawable.correct_ans);
                answerView4.setTextColor(getResources().getColor(R.color.colorGreen));
            } else {
                answerView4.setBackgroundResource(R.drawable.wrong_ans);
                answerView4.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Shows the Submit button only when all four boxes hold text; otherwise it is made invisible,
     * keeping its space in the layout.
     */
    private void check_if_empty() {
        if (!answerView1.getText().toString().equals("")&&!answerView2.getText().toString().equals("")&&!answerView3.getText().toString().equals("")&&!answerView4.getText().toString().equals("")){
            submitLayout.setVisibility(View.VISIBLE);
        }else {
            submitLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs when the game countdown ends. It opens a modal dialog with its own 5-second countdown.
     * Tapping OK grants MyConstant.EXTRA_TIME, either directly when the unlimited-hint preference
     * is set or through a rewarded ad. Tapping close, or letting the 5 seconds run out, leaves for
     * the level list.
     */
    private void extraTime() {

        final Dialog dialog = new Dialog(GameEquationsEasy.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back and outside taps cannot dismiss it without a choice; the user
        // must press a button or wait.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.game_time_dialog);

        LinearLayout bg_dialog = (LinearLayout) dialog.findViewById(R.id.bg_dialog);
        LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok);
        Animation animZoom = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);

        // Five seconds ticking once a second; the counter shows 5000/1000 = 5 down to the whole
        // seconds left.
        extraTimeTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                // Timing out without a choice dismisses the dialog and leaves through
                // onBackPressed, which starts the level list and finishes this activity.
                dialog.dismiss();
                onBackPressed();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The counter view and both button listeners are looked up and reassigned on every
                // tick.
                TextView counter = dialog.findViewById(R.id.counter);
                counter.setText(String.valueOf(millisUntilFinished / 1000));

                ImageView close = dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playSound(1, 1);
                        dialog.dismiss();
                        // Finishes the activity, cancels the dialog countdown so its onFinish
                        // cannot call onBackPressed a second time, then opens the level list.
                        GameEquationsEasy.this.finish();
                        if (extraTimeTimer != null) {
                            extraTimeTimer.cancel();
                            extraTimeTimer = null;
                        }
                        onBackPressed();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playSound(1, 1);

                        // Stops the 5-second countdown first so the dialog cannot time out while
                        // the ad loads or plays.
                        if (extraTimeTimer != null) {
                            extraTimeTimer.cancel();
                            extraTimeTimer = null;
                        }

                        // Users with the unlimited-hint preference get the extra time immediately,
                        // with no ad.
                        if (SharedPreference.getValUnlimitedHint(GameEquationsEasy.this)) {
                            startTimer(MyConstant.EXTRA_TIME);
                            dialog.dismiss();
                        } else {
                            // Must be set before the ad loads, so that showRewardedVdo grants
                            // extra time rather than a hint.
                            extraTimeRequested = true;

                            if (extraTimeTimer != null) {
                                extraTimeTimer.cancel();
                                extraTimeTimer = null;
                            }

                            // The dialog is dismissed only after the ad loads successfully;
                            // showRewardedVdo then starts the EXTRA_TIME countdown.
                            GMRewardVideoAd.getInstance().loadRewardAd(GameEquationsEasy.this, new AdCallback() {
                                @Override
                                public void successful() {

                                    showRewardedVdo();
                                    dialog.dismiss();
                                }

                                @Override
                                public void error() {
                                    // On failure only the toast appears; the dialog stays open
                                    // with its countdown already cancelled, so the player can tap
                                    // OK again or close.
                                    CustomToast();
                                }
                            });
                        }
                    }
                });
            }
        };


        // Showing a dialog for an activity that is already finishing can fail, so the dialog and
        // its countdown start only while the activity is alive.
        if (!isFinishing()) {
            if (MyConstant.NIGHTMODE_SETTING) {
                bg_dialog.setBackgroundResource(R.drawable.night_option);
                ok.setBackgroundResource(R.drawable.bg_wrong);

            } else {
                bg_dialog.setBackgroundResource(R.drawable.blue);
                ok.setBackgroundResource(R.drawable.red1);
            }

            ok.setAnimation(animZoom);

            dialog.show();

            extraTimeTimer.start();
        }
    }

    /**
     * Ends a solved puzzle. It stops the countdown, hides Submit so it cannot be tapped again,
     * loads an interstitial ad, and after 300 ms replaces this activity with the result screen.
     */
    private void gameOver() {
        if(gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        // Hiding Submit here keeps a second tap from re-running gameOver during the 300 ms delay.
        submitLayout.setVisibility(View.INVISIBLE);

        GMInterstitialFullAd.getInstance().loadInterFullAd(GameEquationsEasy.this);

        // The delay runs on the main looper, so finish and startActivity run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(GameEquationsEasy.this,Result_Game2Activity.class);
                intent.putExtra("KEY_ACTIVITY", "EQUATION");
                GameEquationsEasy.this.finish();
                startActivity(intent);
            }
        }, 300);
    }

    /**
     * Returns a uniform value from 1 to max inclusive, because nextInt(max) gives 0 to max-1. For
     * example, getrandomNum(89)+10 yields 11 to 99. max must be at least 1, which every caller in
     * this class satisfies.
     */
    private int getrandomNum(int max) {
        int randomNumber=0;
        Random random = new Random();
        randomNumber = random.nextInt(max) + 1;
        return randomNumber;
    }

    /**
     * Binds every view, applies the custom typeface to all text, and registers this activity as
     * the click listener. It also shows the pause overlay with a pulsing start button, so nothing
     * runs until the player taps start. It must run after typeface is created and before setBg,
     * which uses these views.
     */
    private void initIds() {
        Animation animZoom_negative = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_low);

        pauseLayout = findViewById(R.id.pause);
        pauseLayout.setVisibility(View.VISIBLE);

        startButton = findViewById(R.id.btn_start);
        startButton.startAnimation(animZoom_negative);

        ImageView back = findViewById(R.id.back);
        backLayout = findViewById(R.id.bg_back);
        timerLayout = findViewById(R.id.bg_timer);
        levelLayout = findViewById(R.id.bg_level);
        mainLayout = findViewById(R.id.l1);
        clearLayout = findViewById(R.id.bg_clear);
        hintLayout = findViewById(R.id.bg_hint);
        submitLayout = findViewById(R.id.bg_submit);
        timerText = findViewById(R.id.timer);
        timerText.setTypeface(typeface);
        levelText = findViewById(R.id.levels);
        levelText.setTypeface(typeface);

        digitKey0 = findViewById(R.id.key0);
        digitKey0.setTypeface(typeface);
        digitKey1 = findViewById(R.id.key1);
        digitKey1.setTypeface(typeface);
        digitKey2 = findViewById(R.id.key2);
        digitKey2.setTypeface(typeface);
        digitKey3 = findViewById(R.id.key3);
        digitKey3.setTypeface(typeface);
        digitKey4 = findViewById(R.id.key4);
        digitKey4.setTypeface(typeface);
        digitKey5 = findViewById(R.id.key5);
        digitKey5.setTypeface(typeface);
        digitKey6 = findViewById(R.id.key6);
        digitKey6.setTypeface(typeface);
        digitKey7 = findViewById(R.id.key7);
        digitKey7.setTypeface(typeface);
        digitKey8 = findViewById(R.id.key8);
        digitKey8.setTypeface(typeface);
        digitKey9 = findViewById(R.id.key9);
        digitKey9.setTypeface(typeface);

        ImageView clear = findViewById(R.id.clear);
        ImageView hint = findViewById(R.id.hint);
        ImageView submit = findViewById(R.id.submit);


        answerView1 = findViewById(R.id.ans1);
        answerView1.setTypeface(typeface);

        answerView2 = findViewById(R.id.ans2);
        answerView2.setTypeface(typeface);

        answerView3 = findViewById(R.id.ans3);
        answerView3.setTypeface(typeface);

        answerView4 = findViewById(R.id.ans4);
        answerView4.setTypeface(typeface);

        number11 = findViewById(R.id.num11);
        number11.setTypeface(typeface);
        number12 = findViewById(R.id.num12);
        number12.setTypeface(typeface);
        number21 = findViewById(R.id.num21);
        number21.setTypeface(typeface);
        number22 = findViewById(R.id.num22);
        number22.setTypeface(typeface);

        sign1 = findViewById(R.id.sgn1);
        sign1.setTypeface(typeface);
        sign2 = findViewById(R.id.sgn2);
        sign2.setTypeface(typeface);
        sign3 = findViewById(R.id.sgn3);
        sign3.setTypeface(typeface);
        sign4 = findViewById(R.id.sgn4);
        sign4.setTypeface(typeface);
        equalSign1 = findViewById(R.id.equal1);
        equalSign1.setTypeface(typeface);
        equalSign2 = findViewById(R.id.equal2);
        equalSign2.setTypeface(typeface);
        equalSign3 = findViewById(R.id.equal3);
        equalSign3.setTypeface(typeface);
        equalSign4 = findViewById(R.id.equal4);
        equalSign4.setTypeface(typeface);

        // Only the start button is tappable outside the overlay at first; checks on pauseLayout
        // elsewhere block the hint while the overlay is shown.
        startButton.setOnClickListener(this);

        backLayout.setOnClickListener(this);
        digitKey0.setOnClickListener(this);
        digitKey1.setOnClickListener(this);
        digitKey2.setOnClickListener(this);
        digitKey3.setOnClickListener(this);
        digitKey4.setOnClickListener(this);
        digitKey5.setOnClickListener(this);
        digitKey6.setOnClickListener(this);
        digitKey7.setOnClickListener(this);
        digitKey8.setOnClickListener(this);
        digitKey9.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        hintLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        answerView1.setOnClickListener(this);
        answerView2.setOnClickListener(this);
        answerView3.setOnClickListener(this);
        answerView4.setOnClickListener(this);
    }

    /**
     * Returns true only when all four boxes parse to their expected answers. Any empty or
     * unparsable box makes parseInt throw, and the catch leaves the result false.
     */
    private boolean is_resultOk() {
        boolean res=false;
        // All four parses sit inside one try, so a single bad box fails the whole check.
        try {
            int ans1=Integer.parseInt(answerView1.getText().toString().trim());
            int ans2=Integer.parseInt(answerView2.getText().toString().trim());
            int ans3=Integer.parseInt(answerView3.getText().toString().trim());
            int ans4=Integer.parseInt(answerView4.getText().toString().trim());
            if (ans1== answer1&&ans2== answer2&&ans3== answer3&&ans4== answer4) {
                res=true;
            }
        }catch (Exception e){}
        return res;
    }

    /**
     * Type 1 puzzle: row sums and differences of the form n1+n2 and n3-n4, and column ones of the
     * form n1+n3 and n2-n4. n2 and n3 fall in 11 to 99, and n4 is at most the smaller of them, so
     * both differences are at least 0. For example, n2=40, n3=25 and n4=25 gives answer2 = 0 and
     * answer4 = 15.
     */
    private void loadNums1() {
        int number1,number2,number3,number4;
        number1=getrandomNum(99);
        number2=getrandomNum(89)+10;
        number3=getrandomNum(89)+10;
        // Capping n4 by the smaller of n2 and n3 keeps both subtractions, n3-n4 and n2-n4,
        // non-negative.
        if (number2<number3){
            number4=getrandomNum(number2);
        }else {
            number4=getrandomNum(number3);
        }
        number11.setText(String.valueOf(number1));
        number12.setText(String.valueOf(number2));
        number21.setText(String.valueOf(number3));
        number22.setText(String.valueOf(number4));
        // Every answer here is at most 99+99 = 198, so it fits the three-digit limit in setText.
        answer1=number1+number2;
        answer2=number3-number4;
        answer3=number1+number3;
        answer4=number2-number4;
    }

    /**
     * Type 2 puzzle: n1 falls in 31 to 99, and n2 and n3 are each at most n1, so n1-n2 and n1-n3
     * are never negative. The sums n3+n4 and n2+n4 stay at most 198.
     */
    private void loadNums2() {
        int number1=getrandomNum(69)+30;
        int number2=getrandomNum(number1);
        int number3=getrandomNum(number1);
        int number4=getrandomNum(99);
        number11.setText(String.valueOf(number1));
        number12.setText(String.valueOf(number2));
        number21.setText(String.valueOf(number3));
        number22.setText(String.valueOf(number4));
        answer1=number1-number2;
        answer2=number3+number4;
        answer3=number1-number3;
        answer4=number2+number4;
    }

    /**
     * Type 3 puzzle: n1 and n2 fall in 21 to 99, and n3 and n4 are bounded by them. The column
     * differences n1-n3 and n2-n4 are therefore at least 0, and the row sums are at most 198.
     */
    private void loadNums3() {
        int number1=getrandomNum(79)+20;
        int number2=getrandomNum(79)+20;
        int number3=getrandomNum(number1);
        int number4=getrandomNum(number2);
        number11.setText(String.valueOf(number1));
        number12.setText(String.valueOf(number2));
        number21.setText(String.valueOf(number3));
        number22.setText(String.valueOf(number4));
        answer1=number1+number2;
        answer2=number3+number4;
        answer3=number1-number3;
        answer4=number2-number4;
    }

    /**
     * Type 4 puzzle: n2 is at most n1 and n4 is at most n3, so the row differences are
     * non-negative. The column sums n1+n3 and n2+n4 are at most 198.
     */
    private void loadNums4() {
        int number1=getrandomNum(79)+20;
        int number2=getrandomNum(number1);
        int number3=getrandomNum(79)+20;
        int number4=getrandomNum(number3);
        number11.setText(String.valueOf(number1));
        number12.setText(String.valueOf(number2));
        number21.setText(String.valueOf(number3));
        number22.setText(String.valueOf(number4));
        answer1=number1-number2;
        answer2=number3-number4;
        answer3=number1+number3;
        answer4=number2+number4;
    }

    /**
     * Makes the tapped answer box the target for digit keys. It plays a tap sound and resets all
     * four boxes to white text on the blank background, which also clears any green or red marks
     * from checkAns. It then highlights only the chosen box.
     */
    private void selectView(View view) {
        SoundManager.playSound(6, 1);
        selectedView = view;
        answerView1.setTextColor(getResources().getColor(R.color.white));
        answerView2.setTextColor(getResources().getColor(R.color.white));
        answerView3.setTextColor(getResources().getColor(R.color.white));
        answerView4.setTextColor(getResources().getColor(R.color.white));
        answerView1.setBackgroundResource(R.drawable.blank_bg);
        answerView2.setBackgroundResource(R.drawable.blank_bg);
        answerView3.setBackgroundResource(R.drawable.blank_bg);
        answerView4.setBackgroundResource(R.drawable.blank_bg);
        // Applied after the reset so the chosen box ends up with the selected background.
        view.setBackgroundResource(R.drawable.selected_bg);
        ((TextView) view).setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Styles the screen for the current mode. Night mode uses dark grey with night drawables;
     * otherwise the main layout gets a random colour from the androidcolors array and the day
     * drawables.
     */
    private void setBg() {
        Resources res = getResources();
        int[] androidColors = res.getIntArray(R.array.androidcolors);
        Random random = new Random();
        int randomAndroidColor = androidColors[random.nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING){
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            digitKey0.setBackgroundResource(R.drawable.night_btn);
            digitKey1.setBackgroundResource(R.drawable.night_btn);
            digitKey2.setBackgroundResource(R.drawable.night_btn);
            digitKey3.setBackgroundResource(R.drawable.night_btn);
            digitKey4.setBackgroundResource(R.drawable.night_btn);
            digitKey5.setBackgroundResource(R.drawable.night_btn);
            digitKey6.setBackgroundResource(R.drawable.night_btn);
            digitKey7.setBackgroundResource(R.drawable.night_btn);
            digitKey8.setBackgroundResource(R.drawable.night_btn);
            digitKey9.setBackgroundResource(R.drawable.night_btn);
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            levelLayout.setBackgroundResource(R.drawable.night_top_game);
            timerLayout.setBackgroundResource(R.drawable.night_game_level);
            hintLayout.setBackgroundResource(R.drawable.night_btn);
            clearLayout.setBackgroundResource(R.drawable.night_btn);
            submitLayout.setBackgroundResource(R.drawable.night_btn);
        }else {
            mainLayout.setBackgroundColor(randomAndroidColor);
            digitKey0.setBackgroundResource(R.drawable.btn_bg2);
            digitKey1.setBackgroundResource(R.drawable.btn_bg2);
            digitKey2.setBackgroundResource(R.drawable.btn_bg2);
            digitKey3.setBackgroundResource(R.drawable.btn_bg2);
            digitKey4.setBackgroundResource(R.drawable.btn_bg2);
            digitKey5.setBackgroundResource(R.drawable.btn_bg2);
            digitKey6.setBackgroundResource(R.drawable.btn_bg2);
            digitKey7.setBackgroundResource(R.drawable.btn_bg2);
            digitKey8.setBackgroundResource(R.drawable.btn_bg2);
            digitKey9.setBackgroundResource(R.drawable.btn_bg2);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            levelLayout.setBackgroundResource(R.drawable.layout_bg3);
            timerLayout.setBackgroundResource(R.drawable.bg_timer);
            hintLayout.setBackgroundResource(R.drawable.btn_bg2);
            clearLayout.setBackgroundResource(R.drawable.btn_bg2);
            submitLayout.setBackgroundResource(R.drawable.btn_bg5);
        }
    }

    /**
     * Writes the correct value into the first box, in order 1 to 4, whose text differs from its
     * answer, with a pop-out animation. Only one box changes per call, and if all four already
     * match, nothing changes. The match is by string, so a typed "07" is replaced by "7".
     */
    private void setHint() {
        Animation object_in = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        SoundManager.playSound(5, 1);
        // An empty box also fails the string match, so the empty check is already covered by the
        // inequality.
        if (answerView1.getText().toString().equals("")||(!answerView1.getText().toString().equals(String.valueOf(answer1)))){
            answerView1.setText(String.valueOf(answer1));
            answerView1.startAnimation(object_in);
            check_if_empty();
        }else if (answerView2.getText().toString().equals("")||(!answerView2.getText().toString().equals(String.valueOf(answer2)))){
            answerView2.setText(String.valueOf(answer2));
            answerView2.startAnimation(object_in);
            check_if_empty();
        }
        else if (answerView3.getText().toString().equals("")||(!answerView3.getText().toString().equals(String.valueOf(answer3)))){
            answerView3.setText(String.valueOf(answer3));
            answerView3.startAnimation(object_in);
            check_if_empty();
        }
        else if (answerView4.getText().toString().equals("")||(!answerView4.getText().toString().equals(String.valueOf(answer4)))){
            answerView4.setText(String.valueOf(answer4));
            answerView4.startAnimation(object_in);
            check_if_empty();
        }
    }

    /**
     * Appends a digit to the selected box unless it already holds three characters. The longest
     * answer, 198, has three digits.
     */
    private void setText(String digit) {
        SoundManager.playSound(6, 1);
        if (selectedView != null) {
            String answerView = ((TextView) selectedView).getText().toString();
            // A fourth digit is ignored silently; the sound still plays.
            if (answerView.length() != 3) {
                ((TextView) selectedView).append(digit);
                ((TextView) selectedView).setTextColor(getResources().getColor(R.color.white));
                check_if_empty();
            }

        }
    }

    /**
     * Maps the chosen level to one of four puzzle types: levels 1, 5 and 9 use type 1; 2, 6 and 10
     * use type 2; 3 and 7 use type 3; and 4 and 8 use type 4. Any other level loads nothing and
     * starts no timer.
     */
    public void checklevel() {

        switch (MyConstant.clickedLevel) {
            case 1:
            case 5:
            case 9:
                loadQuestions(1);
                break;
            case 2:
            case 6:
            case 10:
                loadQuestions(2);
                break;
            case 3:
            case 7:
                loadQuestions(3);
                break;
            case 4:
            case 8:
                loadQuestions(4);
                break;
        }
    }

    /**
     * Resets the per-puzzle state, starts a fresh EASY_MAX_TIME countdown, and sets the four
     * operator signs before generating numbers. Each sign matches the operator its loadNums method
     * uses for the same answer; for type 1, sign1 "+" pairs with answer1 = n1+n2.
     */
    public void loadQuestions(int level) {
        levelText.setText(String.valueOf(MyConstant.clickedLevel));

        // Cleared so that a hint ad during this puzzle is treated as a hint, not as extra time.
        extraTimeRequested = false;

        submitLayout.setVisibility(View.INVISIBLE);
        rewardWatched = false;
        answer1=0;
        answer2=0;
        answer3=0;
        answer4=0;
        // The countdown starts before the numbers are shown; the order has no effect on the timer.
        startTimer(MyConstant.EASY_MAX_TIME);
        if(level==1) {
            sign1.setText("+");
            sign2.setText("-");
            sign3.setText("+");
            sign4.setText("-");
            loadNums1();
        }else if(level==2) {
            sign1.setText("-");
            sign2.setText("+");
            sign3.setText("-");
            sign4.setText("+");
            loadNums2();
        }else if(level==3) {
            sign1.setText("+");
            sign2.setText("+");
            sign3.setText("-");
            sign4.setText("-");
            loadNums3();
        }else if (level==4) {
            sign1.setText("-");
            sign2.setText("-");
            sign3.setText("+");
            sign4.setText("+");
            loadNums4();
        }
    }

    @Override
    public void onBackPressed() {
        if(gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        startActivity(new Intent(GameEquationsEasy.this,Game_equation_levels_Activity.class));
        finish();
    }

    /**
     * Dispatches every tap by view id after a shared click animation. Hint, submit and start also
     * run game logic, while digit keys and answer boxes only edit input.
     */
    @Override
    public void onClick(View clickedView) {
        animateClicked(clickedView);
        switch (clickedView.getId()) {
            case R.id.bg_back:
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;
            case R.id.bg_hint:
                SoundManager.playSound(1, 1);

                // The hint does nothing while the pause overlay is showing, that is, before start
                // or after a pause.
                if (pauseLayout.getVisibility() == View.VISIBLE) return;

                // With unlimited hints the box is filled immediately and the countdown keeps
                // running.
                if (SharedPreference.getValUnlimitedHint(this)) {
                    setHint();
                } else {
                    // extraTimeRequested was cleared by loadQuestions, so a successful ad leads
                    // showRewardedVdo to fill a hint.
                    GMRewardVideoAd.getInstance().loadRewardAd(GameEquationsEasy.this, new AdCallback() {
                        @Override
                        public void successful() {
                            // Pausing before the reward saves the remaining time into pausedTime,
                            // which showRewardedVdo then restarts from.
                            pauseTimer();
                            showRewardedVdo();
                        }

                        @Override
                        public void error() {
                            CustomToast();
                        }
                    });
                    break;
                }
                break;
            case R.id.bg_clear:
                SoundManager.playSound(6, 1);
                backSpace();
                break;
            case R.id.bg_submit:
                SoundManager.playSound(1, 1);
                // Colours are applied even when some answers are wrong, so the player sees which
                // boxes to fix.
                checkAns();
                // Only a fully correct board ends the puzzle; otherwise play continues with the
                // same timer.
                if (is_resultOk())
                gameOver();
                break;
            case R.id.ans1:
            case R.id.ans2:
            case R.id.ans3:
            case R.id.ans4:
                selectView(clickedView);
                break;
            case R.id.key0:
                setText("0");
                break;
            case R.id.key1:
                setText("1");
                break;
            case R.id.key2:
                setText("2");
                break;
            case R.id.key3:
                setText("3");
                break;
            case R.id.key4:
                setText("4");
                break;
            case R.id.key5:
                setText("5");
                break;
            case R.id.key6:
                setText("6");
                break;
            case R.id.key7:
                setText("7");
                break;
            case R.id.key8:
                setText("8");
                break;
            case R.id.key9:
                setText("9");
                break;
            case R.id.btn_start:
                SoundManager.playSound(1, 1);
                // After onPause has saved a non-zero pausedTime, start resumes the old puzzle;
                // otherwise it builds a new one from the level.
                if (resumedFromPause) {
                    startTimer(pausedTime);  // Resume the timer from paused value
                    resumedFromPause = false;
                } else {
                    checklevel();  // Start a new level
                }
                pauseLayout.setVisibility(View.GONE);  // Hide the pause screen
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_equations_easy);

        // Loaded from the app's assets and shared by every text view that initIds sets up.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        resumedFromPause = false;

        Load_Reward();

        initIds();

        setBg();

        setAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the countdown and saves the seconds currently shown, in milliseconds, into
        // pausedTime.
        pauseTimer();  // Pause the timer

        // Only set `resumedFromPause` if the timer was actually started
        if (pausedTime != 0) {
            // This flag makes the start button resume the saved time; when pausedTime is 0, start
            // loads a new puzzle instead.
            resumedFromPause = true;
        }

        // The overlay blocks hints and must be dismissed with start, which restarts the timer.
        pauseLayout.setVisibility(View.VISIBLE);  // Show the pause screen
        Log.d("TESTING_PAUSE", "onPause triggered");
    }


    @Override
    protected void onResume() {
        super.onResume();

        RemoveBackButton.hideBackButtonBar(this);

        if(SharedPreference.getBuyChoice(this)>0){
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining time comes from the displayed whole seconds, not the timer itself. If "12" is
     * showing with 12.8 s actually left, pausedTime becomes 12000 and the fraction is dropped.
     */
    public void pauseTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();  // Cancel the current timer
            gameTimer = null;  // Clear the reference
        }

        // Store the remaining time properly
        pausedTime = Integer.parseInt(timerText.getText().toString()) * 1000;  // Convert to milliseconds
    }


    /**
     * Grants the reward after a rewarded ad. For a hint, extraTimeRequested is false: it fills one
     * box and restarts the countdown from pausedTime. For extra time, it starts a
     * MyConstant.EXTRA_TIME countdown and clears the request. Either way the pause overlay is
     * hidden so play can continue.
     */
    public void showRewardedVdo() {
        rewardWatched = true; // Hint logic

        // The branch depends on extraTimeRequested as set by the hint button, which leaves it
        // false, or by the extra-time dialog, which sets it true.
        if (!extraTimeRequested) {
            if (rewardWatched) {
                setHint();
                startTimer(pausedTime); // Continue game timer
                rewardWatched = false;
            } else {
                startTimer(pausedTime); // Resume normal timer
            }
        } else {
            // Clearing the flag here makes the next ad default to a hint again.
            if (rewardWatched) {
                startTimer(MyConstant.EXTRA_TIME); // Add extra time
                extraTimeRequested = false;
            } else {
                startActivity(new Intent(GameEquationsEasy.this, Game_equation_levels_Activity.class));
            }
        }

        // Hidden in both paths, because the timer has just been restarted and input should be
        // live.
        pauseLayout.setVisibility(View.GONE); // Hide the pause screen

        Load_Reward();
    }


    /**
     * Starts a new countdown of the given milliseconds, ticking every second, and stores it in
     * gameTimer so pauseTimer, gameOver and onBackPressed can cancel it.
     */
    public void startTimer(int milliseconds) {  // Accept milliseconds as a parameter
        gameTimer = new CountDownTimer(milliseconds, 1000) {  // Time in ms, tick every second

            // Shows 0, because ticks use integer division and may not reach 0 on their own, then
            // opens the extra-time offer.
            public void onFinish() {
                timerText.setText("0");
                extraTime();
            }

            // Writes whole seconds rounded down; pauseTimer later reads this text back, so it is
            // the value a pause resumes from.
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                Log.d("TIMER_TEST", "onTick: " + millisUntilFinished);
            }
        }.start();
    }

    private void setAd() {
    }

    private void Load_Reward() {
    }

}
