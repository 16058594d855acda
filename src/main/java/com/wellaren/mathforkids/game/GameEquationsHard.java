/*
 * Runs one round of the hard equations puzzle: a 3x3 grid of numbers whose three rows and three
 * columns each form an equation, with six blank answer cells filled from an on-screen keypad.
 * checklevel maps the chosen level to one of four operator patterns. loadQuestions then writes the
 * signs, draws the random numbers and stores the six expected results, which checkAns, is_resultOk
 * and setHint compare against. A CountDownTimer drives the time limit; on expiry extraTime offers
 * more time through a dialog. pausedTime and resumingFromPause let the start button resume a
 * paused round instead of generating a new one, and hints or extra time come either from an
 * unlimited-hint preference or from a successful rewarded ad.
 */
package com.wellaren.mathforkids.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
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
 * A single click handler serves every tappable view, and onClick dispatches on the view id.
 */
public class GameEquationsHard extends Activity implements View.OnClickListener {
    /**
     * Expected results: 1 to 3 are the grid rows, 4 to 6 the columns, in the same order as the
     * answer1 to answer6 cells; loadNums1 to loadNums4 set them.
     */
    int expectedAnswer1;
    int expectedAnswer2;
    int expectedAnswer3;
    int expectedAnswer4;
    int expectedAnswer5;
    int expectedAnswer6;
    /**
     * Remaining time in milliseconds, read back from the seconds shown in timerText by pauseTimer
     * and passed to startTimer to resume.
     */
    public int pausedTime;
    LinearLayout pauseLayout;
    /**
     * Tells showRewardedVdo which reward to apply: true means the reward was for extra time, false
     * means it was for a hint.
     */
    boolean extraTimeRewarded;
    /**
     * Set in onPause once a countdown value has been captured, so the start button restarts the
     * timer from pausedTime instead of loading a new question set.
     */
    boolean resumingFromPause;
    boolean hintRewardPending;
    /**
     * Main round countdown; set to null whenever it is cancelled, so the null checks elsewhere
     * mean "no round running".
     */
    CountDownTimer gameTimer;
    /**
     * Five-second countdown inside the time-up dialog; if it finishes without a choice, the player
     * is sent back to the level list.
     */
    CountDownTimer extraTimeTimer;
    Typeface typeface;
    LinearLayout backLayout,timerLayout,levelLayout,boardLayout,clearLayout,hintLayout,submitLayout;
    ImageView startButton,clearButton,submitButton;
    TextView levelText,timerText;
    TextView digitKey0,digitKey1,digitKey2,digitKey3,digitKey4,digitKey5,digitKey6,digitKey7,digitKey8,digitKey9;
    TextView operatorSign11,operatorSign12,operatorSign21,operatorSign22,operatorSign31,operatorSign32,operatorSign41,operatorSign42,operatorSign51,operatorSign52,operatorSign61,operatorSign62;
    TextView answer1,answer2,answer3,answer4,answer5,answer6;
    TextView number11,number12,number13,number21,number22,number23,number31,number32,number33;
    TextView equalSign1,equalSign2,equalSign3,equalSign4,equalSign5,equalSign6;
    /**
     * Answer cell that receives keypad digits; it stays null until the player taps one of the six
     * answer cells, so keys and clear do nothing before that.
     */
    View selectedView;
    FrameLayout adFrame;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The typeface must be loaded before initIds, which applies it to every text view, and
        // initIds must run before setBg, which restyles the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_equations_hard);
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        resumingFromPause =false;
        Load_Reward();
        initIds();
        setBg();
        setAd();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown and captures the seconds left, so time does not run while the
        // activity is in the background.
        pauseTimer();
        if(pausedTime != 0){    //if not equal to zero prevent the timer came back to max time
            resumingFromPause = true;
        }
        // Shows the pause overlay, which also blocks the hint button until the start button hides
        // it again.
        pauseLayout.setVisibility(View.VISIBLE);
        Log.d("TESTING_PAUSE", "onPause is called");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied each time the screen comes back to the foreground.
        RemoveBackButton.hideBackButtonBar(this);
        // Hides the ad container when the stored buy choice is above zero; the null check covers
        // the case where no container has been assigned.
        if (SharedPreference.getBuyChoice(this) > 0 && adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }
    }


    private void Load_Reward() {

    }


    /**
     * Applies a reward after a successful rewarded-ad load; the callers set up state first, with
     * pauseTimer for a hint and extraTimeRewarded for extra time.
     */
    public void showRewardedVdo() {
        hintRewardPending = true;
        // Hint branch: fills one answer, then restarts the countdown from the time captured just
        // before the ad was shown.
        if(!extraTimeRewarded) {    //reward was for a hint
            if (1 != 0)
            {
                setHint();
                startTimer(pausedTime);
                hintRewardPending = false;
            } else {
                startTimer(pausedTime);
            }
        }else{  //reward was for extra time
            if(1 != 0)
            {
                // Extra-time branch: starts a fresh countdown of EXTRA_TIME and clears the flag,
                // so the next reward is treated as a hint again.
                startTimer(MyConstant.EXTRA_TIME);
                extraTimeRewarded =false;
            }else{
                startActivity(new Intent(this, Game_equation_levels_Activity.class));
            }
        }
        // Hides the pause overlay so the round is playable right after the reward.
        pauseLayout.setVisibility(View.GONE);
        Load_Reward();
    }


    /**
     * Cancels the running countdown and records the displayed seconds as milliseconds in
     * pausedTime.
     */
    public void pauseTimer(){
        if(gameTimer != null){
            gameTimer.cancel();
            gameTimer = null;
        }
        // Worked example: with "12" on screen, pausedTime becomes 12 * 1000 = 12000, so resuming
        // restarts a 12-second countdown; up to a second of the current tick is lost.
        pausedTime = (Integer.parseInt(timerText.getText().toString())*1000);
    }


    /**
     * Starts a new countdown of _time milliseconds that ticks once per second; the caller must
     * have cancelled any earlier gameTimer, because this overwrites the field without cancelling
     * it.
     */
    public void startTimer(int _time) {
        gameTimer = new CountDownTimer(_time, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded down, e.g. 9400 ms left is displayed as 9.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            public void onFinish() {
                timerText.setText("0");
                // When time runs out, the player gets the time-up dialog instead of an immediate
                // game over.
                extraTime();
            }
        }.start();
    }


    private void setAd(){

    }

    /**
     * Shows the custom centred toast layout; it is used when a rewarded ad fails to load.
     */
    private void CustomToast(){
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Looks up every view, applies the font, starts the pulsing animation on the start button and
     * routes all clicks to onClick.
     */
    private void initIds() {
        final Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_low);
        pauseLayout = (LinearLayout)findViewById(R.id.pause);
        // The round begins paused: the overlay and its start button must be tapped before a
        // question set is loaded and the timer starts.
        pauseLayout.setVisibility(View.VISIBLE);
        startButton = (ImageView) findViewById(R.id.btn_start);
        startButton.startAnimation (zoomIn);
        ImageView backButton = (ImageView) findViewById(R.id.back);
        backLayout = (LinearLayout)findViewById(R.id.bg_back);
        timerLayout = (LinearLayout)findViewById(R.id.bg_timer);
        levelLayout = (LinearLayout)findViewById(R.id.bg_level);
        boardLayout = (LinearLayout)findViewById(R.id.l1);
        clearLayout = (LinearLayout)findViewById(R.id.bg_clear);
        hintLayout = (LinearLayout)findViewById(R.id.bg_hint);
        submitLayout = (LinearLayout)findViewById(R.id.bg_submit);
        timerText = (TextView) findViewById(R.id.timer);
        timerText.setTypeface(typeface);
        levelText = (TextView) findViewById(R.id.levels);
        levelText.setTypeface(typeface);
        digitKey0 = (TextView) findViewById(R.id.key0);
        digitKey0.setTypeface(typeface);
        digitKey1 = (TextView) findViewById(R.id.key1);
        digitKey1.setTypeface(typeface);
        digitKey2 = (TextView) findViewById(R.id.key2);
        digitKey2.setTypeface(typeface);
        digitKey3 = (TextView) findViewById(R.id.key3);
        digitKey3.setTypeface(typeface);
        digitKey4 = (TextView) findViewById(R.id.key4);
        digitKey4.setTypeface(typeface);
        digitKey5 = (TextView) findViewById(R.id.key5);
        digitKey5.setTypeface(typeface);
        digitKey6 = (TextView) findViewById(R.id.key6);
        digitKey6.setTypeface(typeface);
        digitKey7 = (TextView) findViewById(R.id.key7);
        digitKey7.setTypeface(typeface);
        digitKey8 = (TextView) findViewById(R.id.key8);
        digitKey8.setTypeface(typeface);
        digitKey9 = (TextView) findViewById(R.id.key9);
        digitKey9.setTypeface(typeface);
        clearButton = (ImageView) findViewById(R.id.clear);
        ImageView hintButton = (ImageView) findViewById(R.id.hint);
        submitButton = (ImageView) findViewById(R.id.submit);
        operatorSign11 = (TextView) findViewById(R.id.sgn11);
        operatorSign11.setTypeface(typeface);
        operatorSign12 = (TextView) findViewById(R.id.sgn12);
        operatorSign12.setTypeface(typeface);
        operatorSign21 = (TextView) findViewById(R.id.sgn21);
        operatorSign21.setTypeface(typeface);
        operatorSign22 = (TextView) findViewById(R.id.sgn22);
        operatorSign22.setTypeface(typeface);
        operatorSign31 = (TextView) findViewById(R.id.sgn31);
        operatorSign31.setTypeface(typeface);
        operatorSign32 = (TextView) findViewById(R.id.sgn32);
        operatorSign32.setTypeface(typeface);
        operatorSign41 = (TextView) findViewById(R.id.sgn41);
        operatorSign41.setTypeface(typeface);
        operatorSign42 = (TextView) findViewById(R.id.sgn42);
        operatorSign42.setTypeface(typeface);
        operatorSign51 = (TextView) findViewById(R.id.sgn51);
        operatorSign51.setTypeface(typeface);
        operatorSign52 = (TextView) findViewById(R.id.sgn52);
        operatorSign52.setTypeface(typeface);
        operatorSign61 = (TextView) findViewById(R.id.sgn61);
        operatorSign61.setTypeface(typeface);
        operatorSign62 = (TextView) findViewById(R.id.sgn62);
        operatorSign62.setTypeface(typeface);
        answer1 = (TextView) findViewById(R.id.ans1);
        answer1.setTypeface(typeface);
        answer2 = (TextView) findViewById(R.id.ans2);
        answer2.setTypeface(typeface);
        answer3 = (TextView) findViewById(R.id.ans3);
        answer3.setTypeface(typeface);
        answer4 = (TextView) findViewById(R.id.ans4);
        answer4.setTypeface(typeface);
        answer5 = (TextView) findViewById(R.id.ans5);
        answer5.setTypeface(typeface);
        answer6= (TextView) findViewById(R.id.ans6);
        answer6.setTypeface(typeface);
        number11 = (TextView) findViewById(R.id.num11);
        number11.setTypeface(typeface);
        number12 = (TextView) findViewById(R.id.num12);
        number12.setTypeface(typeface);
        number13 = (TextView) findViewById(R.id.num13);
        number13.setTypeface(typeface);
        number21 = (TextView) findViewById(R.id.num21);
        number21.setTypeface(typeface);
        number22 = (TextView) findViewById(R.id.num22);
        number22.setTypeface(typeface);
        number23 = (TextView) findViewById(R.id.num23);
        number23.setTypeface(typeface);
        number31 = (TextView) findViewById(R.id.num31);
        number31.setTypeface(typeface);
        number32 = (TextView) findViewById(R.id.num32);
        number32.setTypeface(typeface);
        number33 = (TextView) findViewById(R.id.num33);
        number33.setTypeface(typeface);
        equalSign1 = (TextView) findViewById(R.id.equal1);
        equalSign1.setTypeface(typeface);
        equalSign2 = (TextView) findViewById(R.id.equal2);
        equalSign2.setTypeface(typeface);
        equalSign3 = (TextView) findViewById(R.id.equal3);
        equalSign3.setTypeface(typeface);
        equalSign4 = (TextView) findViewById(R.id.equal4);
        equalSign4.setTypeface(typeface);
        equalSign5 = (TextView) findViewById(R.id.equal5);
        equalSign5.setTypeface(typeface);
        equalSign6 = (TextView) findViewById(R.id.equal6);
        equalSign6.setTypeface(typeface);



        startButton.setOnClickListener(this);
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
        clearButton.setOnClickListener(this);
        // The listener is on the hint layout rather than the hint image, so the onClick case is
        // R.id.bg_hint.
        hintLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        answer1.setOnClickListener(this);
        answer2.setOnClickListener(this);
        answer3.setOnClickListener(this);
        answer4.setOnClickListener(this);
        answer5.setOnClickListener(this);
        answer6.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }


    /**
     * Deletes the last character of the selected answer and resets its colour to white, which
     * drops any green or red marking from a previous submit.
     */
    private void backSpace() {
        if (selectedView != null) {
            // Trimmed before measuring, so surrounding whitespace never counts as a character to
            // delete.
            String value = ((TextView) selectedView).getText().toString().trim();
            if (value.length() != 0) {
                ((TextView) selectedView).setText(value.substring(0, value.length() - 1));
                ((TextView) selectedView).setTextColor(getResources().getColor(R.color.white));
                // Re-evaluates the submit button, since emptying a cell must hide it again.
                check_if_empty();
            }
        }
    }


    /**
     * Submit is visible only while all six answer cells hold text; this is what keeps is_resultOk
     * from parsing an empty cell.
     */
    private void check_if_empty() {
        if(!answer1.getText().toString().equals("") && !answer2.getText().toString().equals("") && !answer3.getText().toString().equals("") && !answer4.getText().toString().equals("") && !answer5.getText().toString().equals("") && !answer6.getText().toString().equals("")){
            submitLayout.setVisibility(View.VISIBLE);
        }else{
            submitLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Appends one keypad digit to the selected answer cell, with a click sound even if no cell is
     * selected.
     */
    private void setText(String value) {  //to add digit value from keypad to answer
        SoundManager.playSound(6, 1);
        if (selectedView != null) {
            // Caps each answer at four digits; a fifth key press is ignored. The largest answers
            // fit, e.g. loadNums4's (a+d)*g is at most 198 * 9 = 1782.
            if(((TextView)selectedView).getText().toString().length() != 4) {
                ((TextView) selectedView).append(value);
                ((TextView) selectedView).setTextColor(getResources().getColor(R.color.white));
                check_if_empty();
            }
        }
    }


    /**
     * Marks the tapped answer cell as the input target; every cell is first reset to white text
     * and the plain background, so only one cell ever shows as selected.
     */
    private void selectView(View view) {    //answer selection
        SoundManager.playSound(6, 1);
        selectedView=view;
        answer1.setTextColor(getResources().getColor(R.color.white));
        answer2.setTextColor(getResources().getColor(R.color.white));
        answer3.setTextColor(getResources().getColor(R.color.white));
        answer4.setTextColor(getResources().getColor(R.color.white));
        answer5.setTextColor(getResources().getColor(R.color.white));
        answer6.setTextColor(getResources().getColor(R.color.white));
        answer1.setBackgroundResource(R.drawable.blank_bg);
        answer2.setBackgroundResource(R.drawable.blank_bg);
        answer3.setBackgroundResource(R.drawable.blank_bg);
        answer4.setBackgroundResource(R.drawable.blank_bg);
        answer5.setBackgroundResource(R.drawable.blank_bg);
        answer6.setBackgroundResource(R.drawable.blank_bg);
        // After the reset, only the tapped cell gets the selected background; its earlier green or
        // red marking is gone as well.
        view.setBackgroundResource(R.drawable.selected_bg);
        ((TextView) view).setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onClick(View view) {
        animateClicked(view);
        switch (view.getId()){
            case R.id.bg_back:
                SoundManager.playSound(1,1);
                onBackPressed();
                break;
            case R.id.btn_start:
                SoundManager.playSound(1,1);

                // Resume after a pause keeps the current numbers and time; otherwise checklevel
                // generates a new question set and a full-length timer.
                if(resumingFromPause){  //resume from pause
                    startTimer(pausedTime);
                    resumingFromPause =false;   //set to false after used it
                }else{  //start the game
                    checklevel();
                }
                // The overlay is hidden in both cases, which re-enables the hint button.
                pauseLayout.setVisibility(View.GONE);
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
            case R.id.ans1:
            case R.id.ans2:
            case R.id.ans3:
            case R.id.ans4:
            case R.id.ans5:
            case R.id.ans6:
                selectView(view);
                break;
            case R.id.clear:
                SoundManager.playSound(5, 1);
                backSpace();
                break;
            case R.id.bg_hint:
                SoundManager.playSound(1, 1);
                if(pauseLayout.getVisibility() == View.VISIBLE) // prevent using hint while the game is paused
                {
                    return;
                }

                // With the unlimited-hint preference set, the hint is applied at once and the
                // timer keeps running.
                if (SharedPreference.getValUnlimitedHint(GameEquationsHard.this)) {
                    setHint();
                } else {

                    //load and show Reward Video Ad
                    GMRewardVideoAd.getInstance().loadRewardAd(this, new AdCallback() {
                        @Override
                        public void successful() {
                            // pauseTimer must run before showRewardedVdo, because it stores the
                            // remaining time that the hint branch restarts from.
                            pauseTimer();
                            showRewardedVdo();
                        }

                        @Override
                        public void error() {
                            CustomToast();
                        }
                    });
                }
                break;
            case R.id.submit:
                SoundManager.playSound(5, 1);
                checkAns();
                // checkAns colours each cell first; the round only ends when all six values match.
                if(is_resultOk())
                {
                    gameOver();
                }
                break;
        }

    }

    /**
     * Colours each non-empty answer green or red by comparing its integer value with the expected
     * result; empty cells keep their look.
     */
    private void checkAns() {
        if(!answer1.getText().toString().equals("")){
            // The comparison is numeric, so "0012" counts as 12 here; setHint compares text
            // instead and would treat that cell as wrong.
            if(expectedAnswer1==Integer.parseInt(answer1.getText().toString().trim())){
                answer1.setBackgroundResource(R.drawable.correct_ans);
                answer1.setTextColor(getResources().getColor(R.color.colorGreen));
            }
            else{
                answer1.setBackgroundResource(R.drawable.wrong_ans);
                answer1.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if(!answer2.getText().toString().equals("")){
            if(expectedAnswer2==Integer.parseInt(answer2.getText().toString().trim())){
                answer2.setBackgroundResource(R.drawable.correct_ans);
                answer2.setTextColor(getResources().getColor(R.color.colorGreen));
            }
            else{
                answer2.setBackgroundResource(R.drawable.wrong_ans);
                answer2.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if(!answer3.getText().toString().equals("")){
            if(expectedAnswer3==Integer.parseInt(answer3.getText().toString().trim())){
                answer3.setBackgroundResource(R.drawable.correct_ans);
                answer3.setTextColor(getResources().getColor(R.color.colorGreen));
            }
            else{
                answer3.setBackgroundResource(R.drawable.wrong_ans);
                answer3.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if(!answer4.getText().toString().equals("")){
            if(expectedAnswer4==Integer.parseInt(answer4.getText().toString().trim())){
                answer4.setBackgroundResource(R.drawable.correct_ans);
                answer4.setTextColor(getResources().getColor(R.color.colorGreen));
            }
            else{
                answer4.setBackgroundResource(R.drawable.wrong_ans);
                answer4.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if(!answer5.getText().toString().equals("")){
            if(expectedAnswer5==Integer.parseInt(answer5.getText().toString().trim())){
                answer5.setBackgroundResource(R.drawable.correct_ans);
                answer5.setTextColor(getResources().getColor(R.color.colorGreen));
            }
            else{
                answer5.setBackgroundResource(R.drawable.wrong_ans);
                answer5.setTextColor(getResources().getColor(R.color.red));
            }
        }
        if(!answer6.getText().toString().equals("")){
            if(expectedAnswer6 == Integer.parseInt(answer6.getText().toString().trim())){
                answer6.setBackgroundResource(R.drawable.correct_ans);
                answer6.setTextColor(getResources().getColor(R.color.colorGreen));
            }
            else{
                answer6.setBackgroundResource(R.drawable.wrong_ans);
                answer6.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Returns true only when all six parsed answers equal the expected values; it relies on submit
     * being visible only when no cell is empty.
     */
    private boolean is_resultOk(){
        boolean correct = false;

        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, hence the
        // dependence on check_if_empty.
        int ans1 = Integer.parseInt(answer1.getText().toString().trim());
        int ans2 = Integer.parseInt(answer2.getText().toString().trim());
        int ans3 = Integer.parseInt(answer3.getText().toString().trim());
        int ans4 = Integer.parseInt(answer4.getText().toString().trim());
        int ans5 = Integer.parseInt(answer5.getText().toString().trim());
        int ans6 = Integer.parseInt(answer6.getText().toString().trim());

        if(ans1 == expectedAnswer1 && ans2 == expectedAnswer2 && ans3 == expectedAnswer3 && ans4==expectedAnswer4 && ans5==expectedAnswer5 && ans6==expectedAnswer6){
            correct =true;
        }
        return  correct;
    }


    /**
     * Walks the answers in order 1 to 6 and writes the expected value into the first cell that is
     * empty or whose text differs from it; nothing changes when all six already match.
     */
    private void setHint() {    //fills in the first answer that is missing or wrong
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        SoundManager.playSound(5, 1);
        // Example: if answer1 shows "15" and expectedAnswer1 is 15, the check moves on to answer2;
        // if answer2 is empty it is filled and animated, and answers 3 to 6 are left as they are.
        if(!answer1.getText().toString().equals("") && answer1.getText().toString().equals(String.valueOf(expectedAnswer1))){
            if(!answer2.getText().toString().equals("") && answer2.getText().toString().equals(String.valueOf(expectedAnswer2))){
                if(!answer3.getText().toString().equals("") && answer3.getText().toString().equals(String.valueOf(expectedAnswer3))){
                    if(!answer4.getText().toString().equals("") && answer4.getText().toString().equals(String.valueOf(expectedAnswer4))){
                        if(!answer5.getText().toString().equals("") && answer5.getText().toString().equals(String.valueOf(expectedAnswer5))){
                            if(!answer6.getText().toString().equals("") && answer6.getText().toString().equals(String.valueOf(expectedAnswer6))){
                                //do nothing
                            }else{
                                answer6.setText(String.valueOf(expectedAnswer6));
                                answer6.startAnimation(ani);
                                check_if_empty();
                            }
                        }else{
                            answer5.setText(String.valueOf(expectedAnswer5));
                            answer5.startAnimation(ani);
                            check_if_empty();
                        }
                    }else{
                        answer4.setText(String.valueOf(expectedAnswer4));
                        answer4.startAnimation(ani);
                        check_if_empty();
                    }
                }else{
                    answer3.setText(String.valueOf(expectedAnswer3));
                    answer3.startAnimation(ani);
                    check_if_empty();
                }
            }else{
                answer2.setText(String.valueOf(expectedAnswer2));
                answer2.startAnimation(ani);
                check_if_empty();
            }
        }else{
            answer1.setText(String.valueOf(expectedAnswer1));
            answer1.startAnimation(ani);
            check_if_empty();
        }

    }

    /**
     * Ends a solved round: stops the timer, hides submit, requests an interstitial ad and opens
     * the result screen after a short delay.
     */
    private void gameOver() {
        // Cancelling here stops onFinish from opening the time-up dialog after the puzzle is
        // already solved.
        if(gameTimer != null){
            gameTimer.cancel();
            gameTimer = null;
        }

        submitLayout.setVisibility(View.INVISIBLE);

        //load and show Interstitial Ad
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);

        // The 300 ms delay on the main looper lets the last click sound and animation play before
        // the screen changes.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //start result of Game2
                Intent intent = new Intent(GameEquationsHard.this, Result_Game2Activity.class);
                intent.putExtra("KEY_ACTIVITY", "EQUATION");
                // Finishing before starting the result activity removes this round from the back
                // stack.
                finish();
                startActivity(intent);
            }
        }, 300);

    }


    /**
     * Chooses the operator pattern from MyConstant.clickedLevel: levels 21, 25, 29 and so on up to
     * 500 use pattern 1, 22, 26 and so on pattern 2, and likewise for 3 and 4.
     */
    public void checklevel() {  //levels cycle through the four question patterns
        boolean found = false;
        // Example: level 30 is not reached by 21 + 4k or 22 + 4k, but 23 + 4*2 = 31 overshoots and
        // 22 + 4*2 = 30 matches, so pattern 2 loads.
        for (int i = 21; i <= 500; i+=4) {
            if (i == MyConstant.clickedLevel) {
                loadQuestions(1);
                found = true;
                break;
            }
        }
        // Each later scan runs only if no earlier one matched; a level below 21 or above 500
        // matches none, so no questions load and no timer starts.
        if (!found) {
            for (int i = 22; i <= 500; i+=4) {
                if (i == MyConstant.clickedLevel) {
                    loadQuestions(2);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            for (int i = 23; i <= 500; i+=4) {
                if (i == MyConstant.clickedLevel) {
                    loadQuestions(3);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            for (int i = 24; i <= 500; i+=4) {
                if (i == MyConstant.clickedLevel) {
                    loadQuestions(4);
                    found = true;
                    break;
                }
            }
        }
    }


    /**
     * Resets per-round state, starts the full hard-mode countdown, then writes the twelve sign
     * labels for the chosen pattern and fills the grid.
     */
    public void loadQuestions(int count) {

        levelText.setText(String.valueOf(MyConstant.clickedLevel));
        extraTimeRewarded = false;
        submitLayout.setVisibility(View.INVISIBLE);
        hintRewardPending =false;

        // Cleared so a value from a previous pattern cannot remain; loadNums then overwrites all
        // six anyway.
        expectedAnswer1 = 0;   //reset back to default
        expectedAnswer2 = 0;   //reset back to default
        expectedAnswer3 = 0;   //reset back to default
        expectedAnswer4 = 0;   //reset back to default
        expectedAnswer5 = 0;

        // The timer starts before the numbers are drawn; it always begins at HARD_MAX_TIME, even
        // on a replay.
        startTimer(MyConstant.HARD_MAX_TIME);
        // The sign texts are display only: the results come from the formulas in the matching
        // loadNums method, so a sign changed here must also be changed there. The signs are read
        // left to right, e.g. "-" then "x" in row 2 of pattern 1 stands for (d-e)*f.
        if (count == 1) {
            operatorSign11.setText("x");
            operatorSign12.setText("+");
            operatorSign21.setText("-");
            operatorSign22.setText("x");
            operatorSign31.setText("+");
            operatorSign32.setText("-");
            operatorSign41.setText("+");
            operatorSign42.setText("-");
            operatorSign51.setText("+");
            operatorSign52.setText("+");
            operatorSign61.setText("-");
            operatorSign62.setText("x");

            loadNums1();
        } else if (count==2){
            operatorSign11.setText("-");
            operatorSign12.setText("+");
            operatorSign21.setText("x");
            operatorSign22.setText("-");
            operatorSign31.setText("+");
            operatorSign32.setText("x");
            operatorSign41.setText("x");
            operatorSign42.setText("-");
            operatorSign51.setText("+");
            operatorSign52.setText("+");
            operatorSign61.setText("-");
            operatorSign62.setText("+");
            loadNums2();
        }else if (count==3){
            operatorSign11.setText("-");
            operatorSign12.setText("+");
            operatorSign21.setText("+");
            operatorSign22.setText("+");
            operatorSign31.setText("x");
            operatorSign32.setText("-");
            operatorSign41.setText("+");
            operatorSign42.setText("-");
            operatorSign51.setText("x");
            operatorSign52.setText("-");
            operatorSign61.setText("x");
            operatorSign62.setText("+");
            loadNums3();
        }else if(count==4){
            operatorSign11.setText("-");
            operatorSign12.setText("x");
            operatorSign21.setText("+");
            operatorSign22.setText("+");
            operatorSign31.setText("+");
            operatorSign32.setText("-");
            operatorSign41.setText("+");
            operatorSign42.setText("x");
            operatorSign51.setText("x");
            operatorSign52.setText("-");
            operatorSign61.setText("+");
            operatorSign62.setText("-");
            loadNums4();
        }

    }

    // grid cells: a b c / d e f / g h i; answers 1-3 are the rows, answers 4-6 the columns
    private void loadNums1() {  //a*b+c --- (d-e)*f --- g+h-i --- a+d-g --- b+e+h --- (c-f)*i
        // Ranges: getrandomNum(99) gives 1 to 99, getrandomNum(9) 1 to 9, and getrandomNum(79) +
        // 20 gives 21 to 99.
        int num1 = getrandomNum(99); //a

        int num2 = getrandomNum(9); //b

        // c is at least 21 while f is at most 9, so the column (c-f)*i is always positive.
        int num3 = getrandomNum(79) + 20; //c

        int num4 = getrandomNum(79) + 20;    //d

        // e is drawn up to d, so d-e is never negative.
        int num5 = getrandomNum(num4); //e

        int num6 = getrandomNum(9);      //f

        int num7 = getrandomNum(79) + 20;   //h

        int num8 = getrandomNum(9);      //i

        // g is bounded by a+d so that column a+d-g is not negative: above 100, g is at most 79 and
        // stays below the sum; otherwise g is at most the sum, e.g. a=30, d=40 gives g in 1..70
        // and a result of 0 to 69.
        int sum = num1 + num4;

        int num9;   //g

        if(sum > 100){
            num9 = getrandomNum(79);
        }else{
            num9 = getrandomNum(sum);
        }

        number11.setText(String.valueOf(num1));    //a
        number12.setText(String.valueOf(num2));    //b
        number13.setText(String.valueOf(num3));     //c
        number21.setText(String.valueOf(num4));     //d
        number22.setText(String.valueOf(num5));     //e
        number23.setText(String.valueOf(num6));     //f
        number31.setText(String.valueOf(num9));     //g
        number32.setText(String.valueOf(num7));     //h
        number33.setText(String.valueOf(num8));     //i

        // Worked example: a=12, b=3, c=25 gives 12*3+25 = 61 for the first row.
        expectedAnswer1 = (num1 * num2) + num3;
        expectedAnswer2 = (num4 - num5) * num6;
        expectedAnswer3 = num9 + num7 - num8;
        expectedAnswer4 = sum - num9;
        expectedAnswer5 = num2 + num5 + num7;
        expectedAnswer6 = (num3 - num6) * num8;
    }


    /**
     * Same row-and-column layout as loadNums1, with the bounds chosen so that every subtraction
     * result is zero or more.
     */
    private void loadNums2(){   // a-b+c --- d*e-f --- (g+h)*i --- a*d-g --- b+e+h --- c-f+i

        int num1 = getrandomNum(79) + 20; //a

        // b is at most a, so a-b is zero or more.
        int num2 = getrandomNum(num1); //b

        int num3 = getrandomNum(79) + 20; //c

        int num4 = getrandomNum(9);    //d

        int num5 = getrandomNum(9); //e
        int temp3 = num4 * num5;

        // f is capped by both d*e and c, so row d*e-f and column c-f are both zero or more; e.g.
        // d=3, e=2, c=40 limits f to 1..6.
        int num6 = getrandomNum(Math.min(temp3, num3));      //f

        int num7 = getrandomNum(99);   //h

        int num8 = getrandomNum(9);      //i

        int num9;   //g

        int temp2 = (num1 * num4);

        // a*d above 100 caps g at 99, which stays below the product; otherwise g is at most a*d,
        // so column a*d-g is zero or more.
        if(temp2 > 100){
            num9 = getrandomNum(99);
        }else{
            num9 = getrandomNum (temp2);
        }

        number11.setText(String.valueOf(num1));    //a
        number12.setText(String.valueOf(num2));    //b
        number13.setText(String.valueOf(num3));     //c
        number21.setText(String.valueOf(num4));     //d
        number22.setText(String.valueOf(num5));     //e
        number23.setText(String.valueOf(num6));     //f
        number31.setText(String.valueOf(num9));     //g
        number32.setText(String.valueOf(num7));     //h
        number33.setText(String.valueOf(num8));     //i

        // The signs show "-" then "+", so the first row is evaluated left to right as (a-b)+c.
        expectedAnswer1 = (num1 - num2) + num3;
        expectedAnswer2 = temp3 - num6;
        expectedAnswer3 = (num9 + num7) * num8;
        expectedAnswer4 = temp2 - num9;
        expectedAnswer5 = num2 + num5 + num7;
        expectedAnswer6 = (num3 - num6) + num8;
    }

    /**
     * The names differ from the grid here: num8 is g, num7 is h and num10 is i; the comments on
     * the setText calls give the cell each value goes to.
     */
    private void loadNums3(){   // a-b+c --- d+e+f --- g*h-i --- a+d-g --- b*e-h --- c*f+i

        int num1 = getrandomNum(79) + 20; //a

        int num2 = getrandomNum(num1); //b

        int num3 = getrandomNum(99); //c

        int num4 = getrandomNum(79) + 20;    //d

        int num5 = getrandomNum(9); //e

        int num6 = getrandomNum(9);      //f

        // h is at most b*e, so column b*e-h is zero or more, and at most 9, which keeps the
        // product g*h small.
        int num7 = getrandomNum(Math.min(9, num2 * num5));   //h

        int num8;      //g

        // a+d is at least 42 since both are 21 to 99; g is bounded by that sum as in loadNums1, so
        // a+d-g is zero or more.
        int temp2 = (num1 + num4);

        if(temp2 > 100){
            num8 = getrandomNum(99);
        }else{
            num8 = getrandomNum (temp2);
        }

        // num9 holds g*h, the first part of row 3; i is bounded by it so that g*h-i is zero or
        // more, e.g. g=10, h=4 gives i in 1..40.
        int num9 = num8 * num7;
        int num10;  //i
        // When g*h is above 100, i is at most 99 and still below the product.
        if(num9 > 100){
            num10 = getrandomNum(99);
        }else{
            num10 = getrandomNum (num9);
        }

        number11.setText(String.valueOf(num1));    //a
        number12.setText(String.valueOf(num2));    //b
        number13.setText(String.valueOf(num3));     //c
        number21.setText(String.valueOf(num4));     //d
        number22.setText(String.valueOf(num5));     //e
        number23.setText(String.valueOf(num6));     //f
        number31.setText(String.valueOf(num8));     //g
        number32.setText(String.valueOf(num7));     //h
        number33.setText(String.valueOf(num10));     //i

        expectedAnswer1 = (num1 - num2) + num3;
        expectedAnswer2 = num4 + num5 + num6;
        expectedAnswer3 = num9 - num10;
        expectedAnswer4 = temp2 - num8;
        expectedAnswer5 = (num2 * num5) - num7;
        expectedAnswer6 =( num3 * num6) + num10;
    }

    /**
     * The first row is (a-b)*c, shown by the signs "-" then "x"; num10 holds b*e and num11 holds
     * g+h.
     */
    private void loadNums4(){   // (a-b)*c --- d+e+f --- g+h-i --- (a+d)*g --- b*e-h --- c+f-i


        int num1 = getrandomNum(79) + 20; //a

        int num2 = getrandomNum(num1); //b

        int num3 = getrandomNum(9); //c

        int num4 = getrandomNum(99);    //d

        int num5 = getrandomNum(9); //e

        int num6 = getrandomNum(99);      //f

        int num7 = getrandomNum(9);   //g

        int num8;      //h

        // h is bounded by b*e, with 99 as the limit when b*e is above 100, so column b*e-h is zero
        // or more.
        int num10 = (num2 * num5);
        if(num10 > 100){
            num8 = getrandomNum(99);
        }else{
            num8 = getrandomNum (num10);
        }

        int num11 = (num7 + num8);
        int num12;  //i
        // i must keep two results from going negative, row g+h-i and column c+f-i, so its limit is
        // the smaller of the two sums; e.g. g+h=30, c+f=20 gives i in 1..20.
        if(num11 > 100){
            num12 = getrandomNum(Math.min(99, num3 + num6));
        }else{
            num12 = getrandomNum (Math.min(num11, num3 + num6));
        }

        number11.setText(String.valueOf(num1));    //a
        number12.setText(String.valueOf(num2));    //b
        number13.setText(String.valueOf(num3));     //c
        number21.setText(String.valueOf(num4));     //d
        number22.setText(String.valueOf(num5));     //e
        number23.setText(String.valueOf(num6));     //f
        number31.setText(String.valueOf(num7));     //g
        number32.setText(String.valueOf(num8));     //h
        number33.setText(String.valueOf(num12));     //i

        // Results can reach four digits here: (a-b)*c is at most 98*9 and (a+d)*g at most 198*9 =
        // 1782.
        expectedAnswer1 = (num1 - num2) * num3;
        expectedAnswer2 = num5 + num4 + num6;
        expectedAnswer3 = num11 - num12;
        expectedAnswer4 = (num1 + num4) * num7;
        expectedAnswer5 = (num10) - num8;
        expectedAnswer6 = (num3 + num6) - num12;
    }


    /**
     * Returns a value from 1 to maximum inclusive, since nextInt gives 0 to maximum-1; maximum
     * must be positive or nextInt throws IllegalArgumentException.
     */
    private int getrandomNum(int maximum) {
        return new Random().nextInt(maximum)+1;
    }


    /**
     * Styles the board and buttons: night mode uses fixed dark drawables, otherwise the board gets
     * a colour picked at random from the androidcolors array on each launch.
     */
    private void setBg() {
        Random rnd = new Random();
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // The colour is picked even in night mode, where it is not used.
        int randomAndroidColor = androidColors[rnd.nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            boardLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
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
        } else {
            boardLayout.setBackgroundColor(randomAndroidColor);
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
     * Plays the short pop animation on the clicked view; onClick calls it for every click before
     * acting.
     */
    private void animateClicked(View views) {

        Animation ani = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        views.startAnimation(ani);
    }

    /**
     * Shows a non-cancellable time-up dialog with a five-second countdown: OK grants extra time,
     * directly or through a rewarded ad, while the close button or letting the countdown expire
     * goes back to the level list.
     */
    private void extraTime(){
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so back or an outside tap cannot dismiss it and leave the round with no
        // timer running.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.game_time_dialog);
        LinearLayout layout,ok;
        layout = dialog.findViewById(R.id.bg_dialog);
        ok = dialog.findViewById(R.id.ok);
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);


        // The close and OK listeners are attached inside onTick, so they are active only once the
        // countdown has started ticking.
        extraTimeTimer  = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                ((TextView)dialog.findViewById(R.id.counter)).setText(String.valueOf(millisUntilFinished / 1000));

                ((ImageView)dialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // finish comes first here; onBackPressed below also finishes this
                        // activity.
                        finish();
                        if(extraTimeTimer != null){
                            extraTimeTimer.cancel();
                            extraTimeTimer = null;
                        }
                        onBackPressed();
                    }
                });

                // OK stops the dialog countdown first, so it cannot send the player back to the
                // level list while an ad is loading.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(extraTimeTimer != null){
                            extraTimeTimer.cancel();
                            extraTimeTimer = null;
                        }

                        // The unlimited-hint preference also skips the ad for extra time and adds
                        // EXTRA_TIME at once.
                        if (SharedPreference.getValUnlimitedHint(GameEquationsHard.this)) {
                            startTimer(MyConstant.EXTRA_TIME);
                            dialog.dismiss();
                        } else {

                            //load and show Reward Video Ad
                            GMRewardVideoAd.getInstance().loadRewardAd(GameEquationsHard.this, new AdCallback() {
                                @Override
                                public void successful() {
                                    // The flag must be set before showRewardedVdo so that it takes
                                    // the extra-time branch instead of applying a hint.
                                    extraTimeRewarded = true;
                                    showRewardedVdo();
                                    dialog.dismiss();
                                }

                                @Override
                                public void error() {
                                    CustomToast();
                                }
                            });
                        }
                    }
                });
            }

            // No choice within five seconds ends the round and goes back to the level list.
            public void onFinish() {
                dialog.dismiss();
                onBackPressed();
            }
        };

        // The dialog and its countdown are skipped when the activity is already finishing, e.g.
        // after the player has left the screen.
        if (!isFinishing()) {
            if (MyConstant.NIGHTMODE_SETTING) {
                layout.setBackgroundResource(R.drawable.night_option);
                ok.setBackgroundResource(R.drawable.bg_wrong);
            }else {
                layout.setBackgroundResource(R.drawable.blue);
                ok.setBackgroundResource(R.drawable.red1);
            }
            ok.setAnimation(ani);
            dialog.show();
            extraTimeTimer.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling the round timer keeps its onFinish from opening the time-up dialog after this
        // screen has closed.
        if(gameTimer != null){
            gameTimer.cancel();
            gameTimer =null;
        }
        startActivity(new Intent(GameEquationsHard.this,Game_equation_levels_Activity.class));
        finish();
    }
}
