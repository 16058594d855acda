/*
 * Runs a timed true-or-false subtraction quiz. Each question shows a subtraction with a proposed
 * result, which is either the real difference or that difference plus 2 to 6, and the player taps
 * one of two options to judge it. Subtraction4 builds each question and starts a ten-tick
 * countdown through setTimer. Either a tap in onClick or the tenth tick records the outcome, then
 * calls Subtraction4 again or, after the last question, gameOver. Counters, the per-question
 * lists, answerState and tickCount are fields shared by all these paths, and every change to them
 * runs on the main thread. gameOver merges the score into the day's stats row, hands the lists to
 * the PassData singleton and opens ResultActivity. The settings dialog stops the countdown, edits
 * the custom range in MyConstant, and either resumes the question or restarts the game.
 */
package com.wellaren.mathforkids.subtraction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick handler serves the back area, the settings area and both answer options, dispatching
 * on the view id.
 */
public class SubtractionGame6Activity extends Activity implements View.OnClickListener {
        LinearLayout backLayout, gameLayout;
        TextView rightCountView, wrongCountView, questionNumberView, signView, equalsView, questionTotalText, number1View, number2View, answerView, option1TextView, option2TextView;
        /**
         * Countdown markers for the current question: the timer marks them from bullet10 down to
         * bullet1, and Subtraction4 resets all ten.
         */
        ImageView bullet1, bullet2, bullet3, bullet4, bullet5, bullet6, bullet7, bullet8, bullet9, bullet10;
        /**
         * Per-question records for the result screen: Subtraction4 appends one entry each to
         * equationList, answerList and choiceList, and gameOver passes them to PassData.
         */
        ArrayList<String> equationList, answerList, choiceList;
        /**
         * Holds one entry per question, true or false, added by the first tap or by a timeout;
         * later taps on the same question add nothing.
         */
        ArrayList<Boolean> boolList;
        ArrayList<String> firstOperands, secondOperands;
        Animation flipAnimation;
        DataBaseHelper dbHelper;
        Intent intent;
        PassData passData;
        /**
         * difference is the true result of the shown subtraction, and correctAnswer is the value
         * actually displayed, so the two are equal only when the displayed equation is right.
         * answerState is 0 until a tap has been scored for the current question.
         */
        int difference, correctAnswer, questionIndex=0, rightCount=0, wrongCount=0, answeredCount=0, answerState, operand1, operand2;
        /**
         * Ticks elapsed on the current question, 0 to 10; it is kept across pauses and the
         * settings dialog so the countdown resumes where it stopped.
         */
        int tickCount=0;
        /**
         * Set when the first tap on the current question was wrong. Subtraction4 resets it for each
         * new question.
         */
        public boolean isFalse = false;
        String operator;
        /**
         * Carries the delayed steps: the timeout step, the advance after a correct tap and the
         * first timer start. Subtraction4, gameOver and onBackPressed clear every pending post
         * with removeCallbacksAndMessages(null).
         */
        static Handler mainHandler = new Handler(Looper.getMainLooper());
        FrameLayout adFrame;
        public SharedPreference settingSp;
        ImageView settingIcon;
        LinearLayout settingLayout, option1Layout, option2Layout;
        Timer timer;
        /**
         * Timer delay and tick length in milliseconds, set by Subtraction4 from the difficulty or
         * custom mode.
         */
        int initialDelay, period;
        /**
         * Set by onPause so that onResume knows the countdown was stopped and has to be restarted.
         */
        private boolean isPaused = false;

    /**
     * Plays the pop_in_low animation on the tapped view as visual feedback; it changes no game
     * state.
     */
    private void animateClicked(View view) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * The countdown is stopped while the dialog is open. The close icon resumes it from tickCount,
     * and the play button starts a new game.
     */
    private void dialogCustomize(){
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + "ARLRDBD.TTF");
        int width = DisplayManager.getScreenWidth(this);
        // The dialog is a square of eight ninths of the screen width; for a 1080 px wide screen
        // this is 1080 - 120 = 960 px on each side.
        int dialogWidth = width - (width/9);

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by tapping outside it, so it only closes through the
        // close icon or the play button, and each of those restarts the countdown.
        dialog.setCancelable(false);
        // This flag is held only while the dialog is being shown; the last step of this method
        // clears it, so the window is focusable once it is visible.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(dialog);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogWidth;
        layoutParams.gravity = Gravity.CENTER;

        final ConstraintLayout parentlayout = (ConstraintLayout) dialog.findViewById(R.id.parent);
        parentlayout.setLayoutParams(layoutParams);

        final CheckBox check = (CheckBox) dialog.findViewById(R.id.ch_custom);
        final SeekBar minSeekBar = (SeekBar) dialog.findViewById(R.id.seek_min);
        final SeekBar maxSeekBar = (SeekBar) dialog.findViewById(R.id.seek_max);
        final TextView minValue = (TextView) dialog.findViewById(R.id.val_min);
        final TextView maxValue = (TextView) dialog.findViewById(R.id.val_max);
        ImageView ok = (ImageView) dialog.findViewById(R.id.close);
        Button play = (Button) dialog.findViewById(R.id.ok);
        TextView customTextV = (TextView) dialog.findViewById(R.id.txt_custom);
        final TextView minTextV = (TextView) dialog.findViewById(R.id.title_min);
        final TextView maxTextV = (TextView) dialog.findViewById(R.id.title_max);

        customTextV.setTypeface(tf);
        minTextV.setTypeface(tf);
        maxTextV.setTypeface(tf);
        play.setTypeface(tf);
        maxValue.setTypeface(tf);
        minValue.setTypeface(tf);

        // When the custom range is off, the range controls are shown dimmed and cannot be used.
        if(!MyConstant.SUB_CUSTOM){
            minSeekBar.setAlpha(0.5f);
            maxSeekBar.setAlpha(0.5f);
            minValue.setAlpha(0.5f);
            maxValue.setAlpha(0.5f);
            minTextV.setAlpha(0.5f);
            maxTextV.setAlpha(0.5f);
            minSeekBar.setEnabled(false);
            maxSeekBar.setEnabled(false);
            minValue.setEnabled(false);
            maxValue.setEnabled(false);
        }

        if(MyConstant.NIGHTMODE_SETTING){
            parentlayout.setBackgroundResource(R.drawable.night_home);
            play.setBackgroundResource(R.drawable.night_btn);
        }else {
            parentlayout.setBackgroundResource(R.drawable.subtraction);
            play.setBackgroundResource(R.drawable.btn_bg5);
        }

        check.setChecked(MyConstant.SUB_CUSTOM);
        // Seek bar progress counts in tens, so a stored maximum of 50 becomes progress 5. Both
        // listeners turn progress back into values with progress * 10.
        maxSeekBar.setProgress(MyConstant.SUB_MAX/10);
        minSeekBar.setProgress(MyConstant.SUB_MIN/10);
        maxValue.setText(String.valueOf(MyConstant.SUB_MAX));
        minValue.setText(String.valueOf(MyConstant.SUB_MIN));

        // checkbox state, applied to MyConstant.SUB_CUSTOM only when play is pressed
        final boolean[] flags = {MyConstant.SUB_CUSTOM};
        check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                if (flags[0]){
                    flags[0] = false;
                    minSeekBar.setAlpha(0.5f);
                    maxSeekBar.setAlpha(0.5f);
                    minValue.setAlpha(0.5f);
                    maxValue.setAlpha(0.5f);
                    minTextV.setAlpha(0.5f);
                    maxTextV.setAlpha(0.5f);
                    minSeekBar.setEnabled(false);
                    maxSeekBar.setEnabled(false);
                    minValue.setEnabled(false);
                    maxValue.setEnabled(false);
                }
                else {
                    flags[0] = true;
                    minSeekBar.setAlpha(1f);
                    maxSeekBar.setAlpha(1f);
                    minValue.setAlpha(1f);
                    maxValue.setAlpha(1f);
                    minTextV.setAlpha(1f);
                    maxTextV.setAlpha(1f);
                    minSeekBar.setEnabled(true);
                    maxSeekBar.setEnabled(true);
                    minValue.setEnabled(true);
                    maxValue.setEnabled(true);
                }
                check.setChecked(flags[0]);
            }
        });

        // Unlike the checkbox, moving either seek bar writes MyConstant.SUB_MAX or SUB_MIN at
        // once, so a range change stays in effect even if the dialog is closed with the close
        // icon.
        maxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MyConstant.SUB_MAX = progress*10;
                maxValue.setText(String.valueOf(MyConstant.SUB_MAX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A maximum at progress 2 or below snaps to progress 2. This re-enters
                // onProgressChanged and sets SUB_MAX to 20, so the maximum is never below 20.
                if(seekBar.getProgress() <= 2){
                    maxSeekBar.setProgress(2);
                }

                // If the new maximum is not above the minimum, the minimum drops to 10 so the
                // nextInt bound in Subtraction4 stays positive.
                if(MyConstant.SUB_MIN >= MyConstant.SUB_MAX){
                    minSeekBar.setProgress(1);
                }
            }
        });

        minSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MyConstant.SUB_MIN = progress*10;
                minValue.setText(String.valueOf(MyConstant.SUB_MIN));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The minimum is held at progress 1 or above, which is a value of 10, and the
                // setProgress call stores the new value through onProgressChanged.
                if(seekBar.getProgress() <= 1){
                    seekBar.setProgress(1);
                }

                // A minimum that reaches or passes the maximum is pulled back to 10. For example,
                // with a maximum of 40, dragging the minimum to 50 leaves it at 10, which keeps
                // SUB_MAX - SUB_MIN positive for nextInt.
                if(MyConstant.SUB_MIN >= MyConstant.SUB_MAX){
                    seekBar.setProgress(1);
                }
            }
        });

        // The close icon keeps the old SUB_CUSTOM value, because only play copies flags[0] into
        // it, and continues the current question from its elapsed ticks.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                setTimer(tickCount);
                if(MyConstant.SUB_CUSTOM)
                    settingIcon.setImageResource(R.drawable.setting_check);
                else
                    settingIcon.setImageResource(R.drawable.setting);
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                // Starts a fresh game with the new setting. The counters, the PassData contents
                // and every per-question list are cleared before Subtraction4 shows question 1.
                MyConstant.SUB_CUSTOM = flags[0];
                rightCount=0;
                wrongCount=0;
                answeredCount=0;
                answerState = 0;
                questionIndex = 0;
                questionNumberView.setText(String.valueOf(0));
                rightCountView.setText(String.valueOf(rightCount));
                wrongCountView.setText(String.valueOf(wrongCount));
                dialog.dismiss();
                passData.eraseData();
                firstOperands = new ArrayList<>();
                secondOperands = new ArrayList<>();
                equationList = new ArrayList<>();
                answerList = new ArrayList<>();
                choiceList = new ArrayList<>();
                boolList = new ArrayList<>();
                // Subtraction4 raises questionIndex from 0 to 1, so this fresh game also gets the
                // 700 ms wait before its first countdown.
                Subtraction4();
                if(MyConstant.SUB_CUSTOM)
                    settingIcon.setImageResource(R.drawable.setting_check);
                else
                    settingIcon.setImageResource(R.drawable.setting);
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Returns the stored correct count of the row keyed by these five values, or 0 if no row
     * matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType){
        int correct = 0;
        // Scans the whole stats table. Columns used: 0 game id, 1 profile id, 2 difficulty, 3
        // correct, 4 wrong, 5 date, 6 game type. If several rows match, the last one wins.
        Cursor cursor = dbHelper.getAll_stats();
        while(cursor.moveToNext()){
            if(cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType)
                correct = cursor.getInt(3);
        }
        cursor.close();
        return correct;
    }

    /**
     * Uses the same full scan and match as getCorrect, but reads column 4, the wrong count; it
     * returns 0 if no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType){
        int wrong = 0;
        Cursor cursor = dbHelper.getAll_stats();
        while(cursor.moveToNext()){
            if(cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType)
                wrong = cursor.getInt(4);
        }
        cursor.close();
        return wrong;
    }

    /**
     * True if any row matches game id, profile id, difficulty, date and game type.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType){
        boolean flag = false;

        Cursor cursor = dbHelper.getAll_stats();
        while(cursor.moveToNext()){
            if(cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType)
                flag = true;
        }
        cursor.close();
        return flag;
    }

    /**
     * Keeps one row per game id, profile id, difficulty, game type and calendar day. A second game
     * on the same day adds to that row, for example 7 right stored plus 8 right now gives 15.
     */
    private void saveGameStats(){
        // The day key is the local date as yyyy-MM-dd in the device's default time zone, so games
        // played on the same calendar day share one row.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        String date = sdfDate.format(now);
        // gameId and gameType are fixed for this game and, together with the date, profile and
        // difficulty, form the row key that isExist, getCorrect and getWrong match on.
        int gameId = 4;
        int profileId = settingSp.getCurrentProfile(this);
        int difficulty = MyConstant.getSetting;
        int gameType = 1;
        // An existing row is updated with the sums; otherwise a new row is inserted with only this
        // game's counts.
        if(isExist(date, gameId, difficulty, profileId, gameType)){
            int correct = getCorrect(date, gameId, difficulty, profileId, gameType);
            int wrong = getWrong(date, gameId, difficulty, profileId, gameType);
            dbHelper.update_Stats(gameId, settingSp.getCurrentProfile(this), difficulty,
                    correct + rightCount,
                    wrong + wrongCount, date, gameType);
        }else {
            dbHelper.insertData_stats(gameId, settingSp.getCurrentProfile(this), difficulty,
                    rightCount, wrongCount, date, gameType, 5);
        }
    }

    /**
     * Loads a banner ad into the adViewTop container; it does not touch game state.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(
                this, ((RelativeLayout)findViewById(R.id.adViewTop)));
    }

    /**
     * timerCount is the number of ticks already used, so resuming with 4 finishes after six more
     * ticks. Subtraction4 always passes 0.
     */
    private void setTimer(int timerCount){
        // Timer.scheduleAtFixedRate throws on a negative delay or a non-positive period. Both
        // fields start at 0 until Subtraction4 sets them, so they are raised to at least 1 ms here.
        if(initialDelay <= 0) {
            initialDelay = 1;
        }
        if(period <= 0){
            period = 1;
        }
        tickCount = timerCount;
        // Any running timer is cancelled first, so only one countdown ticks at a time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        // each tick marks one bullet, from the last to the first; after ten the question times out
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread; the tick and all view changes
                // are posted to the main thread, where every other method reads tickCount.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tickCount += 1;
                        // Tick n marks bullet 11 - n, so tick 3 marks bullet8 and tick 10 marks
                        // bullet1. With 1000 ms ticks the last bullet is reached after ten
                        // seconds, and with 800 ms ticks after eight.
                        if (tickCount == 1) {
                            bullet10.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 2) {
                            bullet9.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 3) {
                            bullet8.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 4) {
                            bullet7.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 5) {
                            bullet6.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 6) {
                            bullet5.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 7) {
                            bullet4.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 8) {
                            bullet3.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 9) {
                            bullet2.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 10) {
                            bullet1.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                            // The tenth tick stops the timer itself, so there is no eleventh tick.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // The timeout is resolved 500 ms later on mainHandler, where a later
                            // Subtraction4, gameOver or onBackPressed can still clear it.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoundManager.playSound(3, 1);
                                    // A question that timed out gets one wrong entry here, unless
                                    // a tap already recorded one.
                                    if (answerState == 0) {
                                        wrongCount++;
                                        boolList.add(false);
                                    }
                                    // questionIndex is the 1-based number of the question just
                                    // shown, because Subtraction4 increments it before display.
                                    // Reaching subtractionGameQns therefore means the last
                                    // question is finished.
                                    if (questionIndex >= MyConstant.subtractionGameQns) {
                                        gameOver();
                                    } else {
                                        Subtraction4();
                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        }, initialDelay, period);
    }

    /**
     * Builds and shows the next question, appends its records, and starts its countdown. It is
     * called from onCreate, from the play button, after a correct tap and after a timeout.
     */
    public void Subtraction4(){
        // Resetting tickCount makes the new countdown start full; setTimer at the end of this
        // method receives this 0.
        tickCount = 0;
        isFalse = false;
        // Pending timeout or advance steps that belong to the previous question are dropped, so
        // they cannot score or advance twice.
        mainHandler.removeCallbacksAndMessages(null);
        if((MyConstant.NIGHTMODE_SETTING) == true){
            bullet1.setBackgroundResource(R.drawable.bullet);
            bullet2.setBackgroundResource(R.drawable.bullet);
            bullet3.setBackgroundResource(R.drawable.bullet);
            bullet4.setBackgroundResource(R.drawable.bullet);
            bullet5.setBackgroundResource(R.drawable.bullet);
            bullet6.setBackgroundResource(R.drawable.bullet);
            bullet7.setBackgroundResource(R.drawable.bullet);
            bullet8.setBackgroundResource(R.drawable.bullet);
            bullet9.setBackgroundResource(R.drawable.bullet);
            bullet10.setBackgroundResource(R.drawable.bullet);
        }else{
            bullet1.setBackgroundResource(R.drawable.bullet_select);
            bullet2.setBackgroundResource(R.drawable.bullet_select);
            bullet3.setBackgroundResource(R.drawable.bullet_select);
            bullet4.setBackgroundResource(R.drawable.bullet_select);
            bullet5.setBackgroundResource(R.drawable.bullet_select);
            bullet6.setBackgroundResource(R.drawable.bullet_select);
            bullet7.setBackgroundResource(R.drawable.bullet_select);
            bullet8.setBackgroundResource(R.drawable.bullet_select);
            bullet9.setBackgroundResource(R.drawable.bullet_select);
            bullet10.setBackgroundResource(R.drawable.bullet_select);
        }

        gameLayout.startAnimation(flipAnimation);
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random random1 = new Random();
        // nextInt(length) gives an index from 0 to length - 1 into the color array, which is used
        // only in day mode.
        int random = random1.nextInt(androidColors.length);
        int randomColor = androidColors[random];
        if(MyConstant.NIGHTMODE_SETTING == true)
            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        else
            gameLayout.setBackgroundColor(randomColor);

        if(MyConstant.NIGHTMODE_SETTING == true) {
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);

            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        }
        else {
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);

            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }
        // answerState returns to 0 so the first tap on this question is scored.
        answerState = 0;
        // questionIndex is raised before display, so it holds the 1-based number of the question
        // on screen.
        questionIndex++;
        option1TextView.setTextColor(Color.WHITE);
        option2TextView.setTextColor(Color.WHITE);
        // These re-enable the options that a correct tap on the previous question disabled.
        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);
        Random rand1 = new Random();
        int one, two, diff;

        //custom range
        if(MyConstant.SUB_CUSTOM){
            initialDelay = 1000;
            period = 1000;

            one = rand1.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            two = rand1.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            operand1 = one;
            operand2 = two;
            Log.d("CUSTOM_TEST", "min: " + MyConstant.SUB_MIN + " max: " + MyConstant.SUB_MAX);
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_EASY ) {
            initialDelay = 1000;
            period = 1000;
            one = rand1.nextInt(10) + 1;
            two = rand1.nextInt(10) + 1;
            operand1 = one;
            operand2 = two;
        } else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM ) {
            initialDelay = 800;
            period = 800;
            one = rand1.nextInt(30) + 1;
            two = rand1.nextInt(30) + 1;
            operand1 = one;
            operand2 = two;
        } else if(MyConstant.getSetting == MyConstant.TYPE_HARD) {
            initialDelay = 800;
            period = 800;
            one = rand1.nextInt(950) + 50;
            two = rand1.nextInt(950) + 50;
            operand1 = one;
            operand2 = two;
        }
        // random2 is 0 to 4, so a wrong proposed result is 2 to 6 above the true difference.
        int random2 = rand1.nextInt(5);

        // The larger operand is always shown first, so the difference is never negative. For
        // example, 7 and 12 show as 12 - 7 with a difference of 5. Equal operands take the else
        // branch and give 0.
        if (operand1 > operand2) {
            diff = operand1 - operand2;
            difference = diff;
            // diff + operand2 is just operand1, the larger operand.
            number1View.setText(Integer.toString(diff + operand2));
            number2View.setText(Integer.toString(operand2));

            /* Passing*/
            firstOperands.add("" + operand1);
            secondOperands.add("" + operand2);
            operator = "-";
            equationList.add( operand1 + " - " + operand2);
            answerList.add("" + difference);
        }
        else{
            diff = operand2 - operand1;
            difference = diff;
            number2View.setText(Integer.toString(operand1));
            number1View.setText(Integer.toString(operand2));
            firstOperands.add("" + operand2);
            secondOperands.add("" + operand1);
            operator = "-";
            equationList.add( operand2 + " - " + operand1);
            answerList.add("" + difference);
        }
        // Holds the true difference and a wrong value. For example, a diff of 5 with random2 of 3
        // gives {5, 10}. After shuffling, the first element is displayed, so either candidate can
        // be shown.
        ArrayList list = new ArrayList();
        list.add(diff);
        list.add(diff + (random2 + 2));
        Collections.shuffle(list);
        correctAnswer = (int) list.get(0);
        answerView.setText(Integer.toString(correctAnswer));
        // choiceList stores the displayed value, while answerList stores the true one.
        choiceList.add("" + correctAnswer);
        option1TextView.setText(R.string.true1);
        option2TextView.setText(R.string.false1);
        rightCountView.setText(Integer.toString(rightCount));
        wrongCountView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionIndex));
        System.out.print("Addition4call");

        // The first question of a game starts its countdown 700 ms later through mainHandler;
        // later questions start it at once.
        if( questionIndex == 1){
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTimer(tickCount);
                }
            }, 700);
        }else {
            setTimer(tickCount);
        }
    }

    /**
     * Ends the game: pending posts are cleared, the stats are saved, PassData receives the lists,
     * and ResultActivity gets the counts as strings plus the KEY_ACTIVITY tag.
     */
    public void gameOver() {
        mainHandler.removeCallbacksAndMessages(null);
        String right1 = Integer.toString(rightCount);
        String wrong1 = Integer.toString(wrongCount);

        /* Save Game Stats*/
        saveGameStats();

        /* Passing*/
        passData.setEqu_1st(firstOperands);
        passData.setEqu_2nd(secondOperands);
        passData.set_Operator(operator);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);

        passData.set_Ad_Game5(true);

        // finish() only marks the activity to close, so the intent and the ad call below still
        // run.
        finish();

        intent = new Intent(this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right", right1);
        b.putString("wrong", wrong1);
        b.putString("KEY_ACTIVITY", "SUBTRACTION_GAME_6");
        intent.putExtras(b);
        startActivity(intent);

        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onBackPressed() {
        mainHandler.removeCallbacksAndMessages(null);
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
        intent = new Intent(this, SubtractionActivity.class);
        startActivity(intent);

        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onClick(View view) {
        animateClicked(view);
        // Once questionIndex is one past the question count, any tap opens SubtractionActivity
        // instead of being handled as a game action.
        if(questionIndex == MyConstant.subtractionGameQns+1){
            intent = new Intent(this, SubtractionActivity.class);
            startActivity(intent);
            return;
        }
        switch (view.getId()){
            case R.id.bg_back:
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;
            case R.id.bg_setting:
                SoundManager.playSound(1, 1);
                dialogCustomize();
                break;
            // Option 1 is right when the displayed result equals the true difference, and option 2
            // is right when it does not.
            case R.id.opt1:
                if (correctAnswer == difference) {
                    answeredCount++;
                    option1Layout.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    // Only the first tap on a question is scored. After a wrong tap answerState is
                    // already 1, so a later correct tap turns green and advances but adds nothing
                    // to rightCount or boolList.
                    if (answerState == 0) {
                        answerState++;
                        rightCount++;
                        boolList.add(true);
                    }
                    option1Layout.setEnabled(false);
                    option2Layout.setEnabled(false);
                    rightCountView.setText(Integer.toString(rightCount));
                    wrongCountView.setText(Integer.toString(wrongCount));
                    questionNumberView.setText(Integer.toString(questionIndex));
                    // The next step runs 400 ms after the tap. Because questionIndex is 1-based,
                    // reaching subtractionGameQns ends the game: for example, with 10 questions, a
                    // tap on question 10 calls gameOver.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (questionIndex > MyConstant.subtractionGameQns - 1) {
                                gameOver();
                            } else {
                                // The running countdown is stopped before the next question so no
                                // tick lands on the old question.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                mainHandler.removeCallbacksAndMessages(null);
                                Subtraction4();
                            }
                        }
                    }, 400);
                } else {
                    // A wrong tap leaves both options enabled, so the player can still tap the
                    // other one. answerState stops the timeout from counting this question wrong a
                    // second time.
                    if (answerState == 0) {
                        answerState++;
                        wrongCount++;
                        isFalse = true;
                        boolList.add(false);
                    }
                    rightCountView.setText(Integer.toString(rightCount));
                    wrongCountView.setText(Integer.toString(wrongCount));
                    questionNumberView.setText(Integer.toString(questionIndex));
                    option1Layout.setBackgroundResource(R.drawable.red);
                    option1TextView.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;
            case R.id.opt2:
                // This mirrors the option 1 branch with the test inverted. Here option 2 is right
                // because the displayed value is the wrong candidate.
                if (correctAnswer != difference) {
                    option2Layout.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    if (answerState == 0) {
                        answerState++;
                        rightCount++;
                        boolList.add(true);
                    }
                    answeredCount++;
                    if (answerState == 0) {
                        answerState++;
                        rightCount++;
                    }
                    option1Layout.setEnabled(false);
                    option2Layout.setEnabled(false);
                    rightCountView.setText(Integer.toString(rightCount));
                    wrongCountView.setText(Integer.toString(wrongCount));
                    questionNumberView.setText(Integer.toString(questionIndex));
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (questionIndex > MyConstant.subtractionGameQns - 1) {
                                gameOver();
                            } else {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                mainHandler.removeCallbacksAndMessages(null);
                                Subtraction4();
                            }
                        }
                    }, 400);
                } else {
                    // A wrong first tap on option 2 is scored once, just as for option 1, and both
                    // options stay enabled.
                    if (answerState == 0) {
                        answerState++;
                        wrongCount++;
                        isFalse = true;
                        boolList.add(false);
                    }
                    option2Layout.setBackgroundResource(R.drawable.red);
                    option2TextView.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                    rightCountView.setText(Integer.toString(rightCount));
                    wrongCountView.setText(Integer.toString(wrongCount));
                    questionNumberView.setText(Integer.toString(questionIndex));
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before the content view is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game6);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // PassData is a shared singleton, so entries left from an earlier game are erased before
        // this game appends new ones.
        passData.eraseData();
        firstOperands = new ArrayList<>();
        secondOperands = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        boolList = new ArrayList<>();

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + "ARLRDBD.TTF");

        backLayout = (LinearLayout)findViewById(R.id.bg_back);
        settingLayout = (LinearLayout)findViewById(R.id.bg_setting);
        rightCountView = (TextView)findViewById(R.id.right1);
        rightCountView.setTypeface(tf);
        wrongCountView = (TextView)findViewById(R.id.wrong1);
        wrongCountView.setTypeface(tf);
        questionNumberView = (TextView)findViewById(R.id.qno);
        questionNumberView.setTypeface(tf);
        signView = (TextView)findViewById(R.id.sgn);
        signView.setTypeface(tf);
        equalsView=(TextView)findViewById(R.id.eql);
        equalsView.setTypeface(tf);
        questionTotalText = (TextView)findViewById(R.id.question);
        questionTotalText.setTypeface(tf);
        // Shows the total number of questions after a slash, next to the current question number.
        questionTotalText.setText("/" + MyConstant.subtractionGameQns);
        number1View = (TextView)findViewById(R.id.n1);
        number1View.setTypeface(tf);
        number2View = (TextView)findViewById(R.id.n2);
        number2View.setTypeface(tf);
        answerView=(TextView)findViewById(R.id.ans);
        answerView.setTypeface(tf);
        answerView.setPaintFlags(answerView.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        option1TextView =(TextView)findViewById(R.id.opt11);
        option2TextView =(TextView)findViewById(R.id.opt21);
        option1Layout=(LinearLayout)findViewById(R.id.opt1);
        option1Layout.setOnClickListener(this);
        option2Layout=(LinearLayout)findViewById(R.id.opt2);
        option2Layout.setOnClickListener(this);
        ImageView image = (ImageView)findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        settingIcon = (ImageView)findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);
        gameLayout = (LinearLayout)findViewById(R.id.ls6);
        bullet1=(ImageView)findViewById(R.id.i1);
        bullet2=(ImageView)findViewById(R.id.i2);
        bullet3=(ImageView)findViewById(R.id.i3);
        bullet4=(ImageView)findViewById(R.id.i4);
        bullet5=(ImageView)findViewById(R.id.i5);
        bullet6=(ImageView)findViewById(R.id.i6);
        bullet7=(ImageView)findViewById(R.id.i7);
        bullet8=(ImageView)findViewById(R.id.i8);
        bullet9=(ImageView)findViewById(R.id.i9);
        bullet10 = (ImageView)findViewById(R.id.i10);
        flipAnimation= AnimationUtils.loadAnimation(this, R.anim.flip);
        System.out.println("Addition4call");
        // The preference store is created only if it has not been set yet; it supplies the saved
        // difficulty below and the current profile in saveGameStats.
        if(settingSp == null)
            settingSp = new SharedPreference("pref_name_save_setting_subtraction", "pref_key_save_setting_subtraction");
        // Subtraction4 reads this setting to pick the operand range and tick length, so it must load
        // before the first question.
        MyConstant.getSetting = settingSp.getSettingValueSubtraction(this);

        // This call shows question 1, and its countdown starts 700 ms later.
        Subtraction4();
        if(MyConstant.SUB_CUSTOM)
            settingIcon.setImageResource(R.drawable.setting_check);
        else
            settingIcon.setImageResource(R.drawable.setting);

        setAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system navigation bar is hidden again on every resume.
        RemoveBackButton.hideBackButtonBar(this);
        if(SharedPreference.getBuyChoice(this) > 0 && adFrame != null)
            adFrame.setVisibility(View.GONE);
        // Only a resume after onPause restarts the timer. On the first resume the timer already
        // comes from Subtraction4 in onCreate.
        if(isPaused){
            setTimer(tickCount);
        }
    }
}
