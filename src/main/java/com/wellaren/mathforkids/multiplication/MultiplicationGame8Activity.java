/*
 * Runs a timed true-or-false multiplication quiz: each round shows a × b = c, where c is either
 * the real product or the product plus 2 to 6, and the player taps true or false before ten
 * bullets go dark. Multiplication4 builds each question and starts setTimer, and onClick scores a
 * tap and, 400 ms after a correct one, moves to the next question or to gameOver. The timer's
 * tenth tick counts an unanswered question as wrong and moves on. The counts, questionIndex,
 * bulletIndex, answeredFlag, isFalse and the static mainHandler are shared by these paths, and
 * mainHandler's pending posts are cleared at each new question. gameOver adds the totals to
 * today's stats row, puts the per-question lists in PassData and opens ResultActivity, while the
 * settings dialog pauses the countdown and then either resumes it or restarts the game.
 */
package com.wellaren.mathforkids.multiplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles taps for the two answer options, the back button and the settings button itself, so
 * onClick switches on the view id.
 */
public class MultiplicationGame8Activity extends Activity implements View.OnClickListener {
    TextView questionCounterView, number1View, number2View, answerView, rightCountView, wrongCountView,
            questionNumberView, signView, equalsView, option1TextView, option2TextView;
    ImageView bullet1, bullet2, bullet3, bullet4, bullet5, bullet6, bullet7, bullet8, bullet9, bullet10;
    LinearLayout option1Layout, option2Layout, backLayout, settingLayout, contentLayout;
    /**
     * Set when a wrong tap was already counted for the current question, so the timeout does not
     * count that question a second time. Multiplication4 clears it.
     */
    public boolean isFalse = false;
    Animation flipAnimation;
    Timer timer;
    /**
     * Static and bound to the main looper, so every instance of this activity shares it. Each
     * removeCallbacksAndMessages(null) call drops every pending post, including a pending timeout
     * or a pending move to the next question.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    FrameLayout adFrame;
    DataBaseHelper dbHelper;
    PassData passData;
    /**
     * Filled with one entry per shown question by Multiplication4. boolList gets one entry per
     * question that was scored, either by a first tap or by a timeout.
     */
    ArrayList<String> factor1List, factor2List, equationList, answerList, choiceList;
    String operator;
    ArrayList<Boolean> boolList;
    /**
     * Delay before the first tick and time between ticks, in milliseconds, handed to
     * Timer.scheduleAtFixedRate by setTimer.
     */
    int timerDelay, timerPeriod;

    public SharedPreference settingSp;
    ImageView settingIcon;
    Intent intent;
    /**
     * questionIndex is the 1-based number of the current question once Multiplication4 has run.
     * bulletIndex counts darkened bullets from 0 to 10. answeredFlag is 0 until the first tap on a
     * question and 1 after it. shownAnswer is the value shown to the right of the equals sign.
     */
    int correctAnswers, factor1, factor2, product, questionIndex = 0, shownAnswer, rightCount = 0, wrongCount = 0,
            bulletIndex = 0, answeredFlag;
    private boolean isPaused = false;

    /**
     * Plays the pop_in_low animation on the tapped view, and is used for every button in this
     * screen.
     */
    private void animateClicked(View view) {
        Animation shakeTime;
        shakeTime = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(shakeTime);
    }

    /**
     * Opens the range dialog. The countdown is stopped first and bulletIndex is kept, so the close
     * icon can resume the same question, while OK starts a new game.
     */
    private void dialogCustomize() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        String FONT_PATH = "fonts/ARLRDBD.TTF";
        Typeface typefaceForDialog = Typeface.createFromAsset(getAssets(), FONT_PATH);

        int screenHeight = DisplayManager.getScreenHeight(MultiplicationGame8Activity.this);
        int screenWidth = DisplayManager.getScreenWidth(MultiplicationGame8Activity.this);

        // The dialog is made square at eight ninths of the screen width, e.g. a width of 1080
        // gives 1080 - 120 = 960 for both sides.
        screenWidth = screenWidth - (screenWidth / 9);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setContentView(R.layout.dialog_customize1);

        RemoveBackButton.hideNavigationDialog(dialog);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        p.width = screenWidth;
        p.height = screenWidth;
        p.gravity = Gravity.CENTER;

        final ConstraintLayout constParent = dialog.findViewById(R.id.parent);
        constParent.setLayoutParams(p);

        final CheckBox customiseCB = dialog.findViewById(R.id.ch_custom);
        final SeekBar seekBar1 = dialog.findViewById(R.id.seek_min);
        final SeekBar seekBar2 = dialog.findViewById(R.id.seek_max);
        final TextView tv1 = dialog.findViewById(R.id.val_min);
        final TextView tv2 = dialog.findViewById(R.id.val_max);
        ImageView close = dialog.findViewById(R.id.close);
        Button okButton = dialog.findViewById(R.id.ok);
        TextView custom = dialog.findViewById(R.id.txt_custom);
        final TextView min = dialog.findViewById(R.id.title_min);
        final TextView max = dialog.findViewById(R.id.title_max);

        custom.setTypeface(typefaceForDialog);
        min.setTypeface(typefaceForDialog);
        max.setTypeface(typefaceForDialog);
        okButton.setTypeface(typefaceForDialog);
        tv2.setTypeface(typefaceForDialog);
        tv1.setTypeface(typefaceForDialog);

        // With custom range off, the sliders and their labels are dimmed to half alpha and the
        // sliders and value texts are disabled. The checkbox listener below undoes this.
        if (!MyConstant.MUL_CUSTOM) {
            seekBar1.setAlpha((float) 0.5);
            seekBar2.setAlpha((float) 0.5);
            tv1.setAlpha((float) 0.5);
            tv2.setAlpha((float) 0.5);
            min.setAlpha((float) 0.5);
            max.setAlpha((float) 0.5);

            seekBar1.setEnabled(false);
            seekBar2.setEnabled(false);
            tv1.setEnabled(false);
            tv2.setEnabled(false);
        }

        if (MyConstant.NIGHTMODE_SETTING) {
            constParent.setBackgroundResource(R.drawable.night_home);
            okButton.setBackgroundResource(R.drawable.night_btn);
        } else {
            constParent.setBackgroundResource(R.drawable.subtraction);
            okButton.setBackgroundResource(R.drawable.btn_bg5);
        }

        customiseCB.setChecked(MyConstant.MUL_CUSTOM);
        seekBar2.setProgress(MyConstant.MUL_MAX);
        seekBar1.setProgress(MyConstant.MUL_MIN);
        tv2.setText(String.valueOf(MyConstant.MUL_MAX));
        tv1.setText(String.valueOf(MyConstant.MUL_MIN));

        // The checkbox state is kept in a one-element array because the anonymous listeners can
        // only capture effectively final locals but must change the value. It is written to
        // MyConstant.MUL_CUSTOM only when OK is pressed.
        final boolean[] customBoolean = {MyConstant.MUL_CUSTOM};

        customiseCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(1, 1);
                // Flips the pending state and dims or restores the slider controls to match, then
                // sets the checkbox to the flipped value.
                if (customBoolean[0]) {
                    customBoolean[0] = false;
                    seekBar1.setAlpha((float) 0.5);
                    seekBar2.setAlpha((float) 0.5);
                    tv1.setAlpha((float) 0.5);
                    tv2.setAlpha((float) 0.5);
                    min.setAlpha((float) 0.5);
                    max.setAlpha((float) 0.5);

                    seekBar1.setEnabled(false);
                    seekBar2.setEnabled(false);
                    tv1.setEnabled(false);
                    tv2.setEnabled(false);
                } else {
                    customBoolean[0] = true;
                    seekBar1.setAlpha((float) 1);
                    seekBar2.setAlpha((float) 1);
                    tv1.setAlpha((float) 1);
                    tv2.setAlpha((float) 1);
                    min.setAlpha((float) 1);
                    max.setAlpha((float) 1);

                    seekBar1.setEnabled(true);
                    seekBar2.setEnabled(true);
                    tv1.setEnabled(true);
                    tv2.setEnabled(true);
                }
                customiseCB.setChecked(customBoolean[0]);
            }
        });
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes straight to the shared MyConstant.MUL_MAX on each move, so the new
                // maximum stays even if the dialog is closed with the close icon rather than OK.
                MyConstant.MUL_MAX = progress;
                tv2.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When released, the maximum is raised to at least 2. If the minimum is now at or
                // above the maximum, the minimum slider is reset to 1, e.g. with min 7 and max
                // dropped to 5, min becomes 1.
                if (seekBar.getProgress() <= 2) {
                    seekBar2.setProgress(2);
                }
                if (MyConstant.MUL_MIN >= MyConstant.MUL_MAX) {
                    seekBar1.setProgress(1);
                }
            }
        });

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes straight to MyConstant.MUL_MIN, like the max slider does.
                MyConstant.MUL_MIN = progress;
                tv1.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When released, a minimum of 0 is raised to 1, and a minimum at or above the
                // maximum is sent back to 1.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
                if (MyConstant.MUL_MIN >= MyConstant.MUL_MAX) {
                    seekBar.setProgress(1);
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();

                // Resumes the countdown from the bullet it stopped at, because dialogCustomize
                // cancelled the timer on opening.
                setTimer(bulletIndex);

                if (MyConstant.MUL_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                // Commits the checkbox choice, then zeroes every count and questionIndex and swaps
                // in fresh per-question lists, so the next Multiplication4 call starts the game
                // again at question 1.
                MyConstant.MUL_CUSTOM = customBoolean[0];
                correctAnswers = 0;
                wrongCount = 0;
                rightCount = 0;
                answeredFlag = 0;
                questionIndex = 0;
                questionNumberView.setText(String.valueOf(0));
                rightCountView.setText(String.valueOf(rightCount));
                wrongCountView.setText(String.valueOf(wrongCount));
                dialog.dismiss();

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Earlier questions are erased from PassData as well, so the result screen data
                // covers only the restarted game.
                passData.eraseData();
                factor1List = new ArrayList<>();
                factor2List = new ArrayList<>();
                equationList = new ArrayList<>();
                answerList = new ArrayList<>();
                choiceList = new ArrayList<>();
                boolList = new ArrayList<>();

                // questionIndex goes from 0 to 1 in this call, so the first question's 700 ms
                // start delay applies again.
                Multiplication4();

                if (MyConstant.MUL_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });

        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
    }


    /**
     * Returns column 3 of the last stats row matching game id, profile, difficulty, date and game
     * type (columns 0, 1, 2, 5 and 6), or 0 when none matches. Every row is read.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Scans the whole stats cursor and keeps overwriting the result, so the last matching row
        // wins.
        Cursor cursor = dbHelper.getAll_stats();
        int correct = 0;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                correct = cursor.getInt(3);
            }
        }
        cursor.close();
        return correct;
    }

    /**
     * Same match as getCorrect, but returns column 4, the wrong count. It returns 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        int wrong = 0;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                wrong = cursor.getInt(4);
            }
        }
        cursor.close();
        return wrong;
    }

    /**
     * Binds views, applies the shared font and hooks this activity as click listener. It must run
     * before Multiplication4, which writes to these views.
     */
    private void initIds() {
        String FONT_PATH = "fonts/ARLRDBD.TTF";
        Typeface typefaceForTV = Typeface.createFromAsset(getAssets(), FONT_PATH);

        backLayout = findViewById(R.id.bg_back);
        settingLayout = findViewById(R.id.bg_setting);
        rightCountView = findViewById(R.id.right1);

        rightCountView.setTypeface(typefaceForTV);
        wrongCountView = findViewById(R.id.wrong1);
        wrongCountView.setTypeface(typefaceForTV);
        questionNumberView = findViewById(R.id.qno);
        questionNumberView.setTypeface(typefaceForTV);
        signView = findViewById(R.id.sgn);
        signView.setTypeface(typefaceForTV);
        equalsView = findViewById(R.id.eql);
        equalsView.setTypeface(typefaceForTV);

        questionCounterView = findViewById(R.id.question);
        questionCounterView.setTypeface(typefaceForTV);
        // Shows the total after the current number, e.g. "/10" when multiplicationGameQns is 10.
        questionCounterView.setText("/" + MyConstant.multiplicationGameQns);
        number1View = findViewById(R.id.n1);
        number1View.setTypeface(typefaceForTV);
        number2View = findViewById(R.id.n2);
        number2View.setTypeface(typefaceForTV);
        answerView = findViewById(R.id.ans);
        answerView.setTypeface(typefaceForTV);
        // Underlines the shown answer, keeping the flags already set on the view.
        answerView.setPaintFlags(answerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        option1TextView = findViewById(R.id.opt11);
        option2TextView = findViewById(R.id.opt21);

        option1Layout = findViewById(R.id.opt1);
        option1Layout.setOnClickListener(this);

        option2Layout = findViewById(R.id.opt2);
        option2Layout.setOnClickListener(this);

        ImageView backButton = findViewById(R.id.bck);
        backLayout.setOnClickListener(this);

        settingIcon = findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);

        contentLayout = findViewById(R.id.l6);

        bullet1 = findViewById(R.id.i1);
        bullet2 = findViewById(R.id.i2);
        bullet3 = findViewById(R.id.i3);
        bullet4 = findViewById(R.id.i4);
        bullet5 = findViewById(R.id.i5);
        bullet6 = findViewById(R.id.i6);
        bullet7 = findViewById(R.id.i7);
        bullet8 = findViewById(R.id.i8);
        bullet9 = findViewById(R.id.i9);
        bullet10 = findViewById(R.id.i10);
        // Every bullet starts in its unlit state. Multiplication4 sets them again for day or night
        // mode.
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

        // Loaded once here and replayed on contentLayout for each new question.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
    }

    /**
     * True when a stats row already exists with the same game id, profile, difficulty, date and
     * game type.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Stops at the first matching row and closes the cursor on both exit paths.
        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }


    /**
     * Keeps one stats row per day, profile, difficulty and game: this game uses game id 4 and type
     * 2. The day key is today's date as yyyy-MM-dd.
     */
    private void saveGameStats() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final String today = df.format(new Date());

        // If today's row exists, this game's right and wrong counts are added to the stored ones.
        // Otherwise a new row is inserted with this game's counts.
        if (isExist(today, 4, MyConstant.getSetting, settingSp.getCurrentProfile(this), 2)) {
            dbHelper.update_Stats(4, settingSp.getCurrentProfile(this),
                    MyConstant.getSetting,
                    rightCount + getCorrect(today, 4, MyConstant.getSetting,
                            settingSp.getCurrentProfile(this),
                            2),
                    wrongCount + getWrong(today, 4, MyConstant.getSetting,
                            settingSp.getCurrentProfile(this),
                            2),
                    today, 2);
        } else {
            dbHelper.insertData_stats(4,
                    settingSp.getCurrentProfile(this),
                    MyConstant.getSetting,
                    rightCount,
                    wrongCount,
                    today, 2, 6);
        }
    }


    /**
     * Loads a banner into the adViewTop container through the GroMore banner helper.
     */
    private void setAd() {
        RelativeLayout adViewTop = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, adViewTop);
    }

    /**
     * Starts the per-question countdown from index, the number of bullets already darkened, so a
     * resume continues where it stopped. It cancels any running timer first, as two live timers
     * would both advance bulletIndex.
     */
    private void setTimer(final int index) {
        Log.d("TIMER_TEST", "delay: " + timerDelay + " period: " + timerPeriod);
        // Timer.scheduleAtFixedRate needs a positive period and a non-negative delay, so values of
        // 0 or below are raised to 1 ms.
        if (timerDelay <= 0) {
            timerDelay = 1;
        }

        if (timerPeriod <= 0) {
            timerPeriod = 1;
        }

        // Stored first so the ticks below count up from the resume point. It is 0 for a new
        // question.
        this.bulletIndex = index;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = new Timer();

        // With delay 1000 and period 1500, tick n comes at 1000 + (n - 1) × 1500 ms, so the tenth
        // tick comes at 14500 ms and the timeout 500 ms after it.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // Ticks run on the Timer's own thread, so each one is posted to the UI thread,
                // where bulletIndex, the views and the counts are also changed by taps.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick darkens one bullet, from bullet10 down to bullet1, and plays
                        // the tick sound.
                        bulletIndex++;
                        if (bulletIndex == 1) {

                            bullet10.setBackgroundResource(R.drawable.night_bullets);

                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 2) {

                            bullet9.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 3) {
                            bullet8.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 4) {
                            bullet7.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 5) {
                            bullet6.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 6) {
                            bullet5.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 7) {
                            bullet4.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 8) {
                            bullet3.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 9) {
                            bullet2.setBackgroundResource(R.drawable.night_bullets);

                            SoundManager.playSound(4, 1);
                        }
                        if (bulletIndex == 10) {
                            bullet1.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                            // The tenth tick stops the timer, so no eleventh tick can run.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // The timeout is posted on mainHandler, so a new question or a
                            // gameOver call in the 500 ms before it runs removes it.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoundManager.playSound(3, 1);
                                    // Time ran out without a wrong answer already counted
                                    if (!isFalse) {
                                        wrongCount++;
                                        boolList.add(false);
                                    }
                                    // questionIndex is the number of the question that just timed
                                    // out, so the game ends only after the last one, e.g. question
                                    // 10 of 10.
                                    if (questionIndex < MyConstant.multiplicationGameQns) {
                                        Multiplication4();
                                    } else {
                                        gameOver();
                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        }, this.timerDelay, this.timerPeriod);
    }

    /**
     * Resets the per-question state, restyles the screen, makes a new question and logs it, then
     * starts the countdown. Every path to the next question, a new game or the first question goes
     * through here.
     */
    public void Multiplication4() {

        bulletIndex = 0;
        isFalse = false;
        // Drops any pending timeout or move from the previous question so it cannot score or
        // advance this one.
        mainHandler.removeCallbacksAndMessages(null);

        if (MyConstant.NIGHTMODE_SETTING) {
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
        } else {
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

        contentLayout.startAnimation(flipAnimation);

        // A random colour is picked every time but is only used as the background in day mode.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            contentLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }
        // Each new question accepts one scored tap again.
        answeredFlag = 0;

        questionIndex++;

        option1TextView.setTextColor(Color.WHITE);
        option2TextView.setTextColor(Color.WHITE);

        // Correct taps disable both options, so they are enabled again here.
        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);


        Random random = new Random();

        // Every difficulty uses the same 1000 ms delay and 1500 ms period. Only the factor ranges
        // differ.
        if (MyConstant.MUL_CUSTOM) {
            timerDelay = 1000;
            timerPeriod = 1500;

            // Factors fall in MUL_MIN up to MUL_MAX - 1, e.g. min 2 and max 9 give nextInt(7) + 2,
            // that is 2 to 8. Random.nextInt needs MUL_MAX greater than MUL_MIN.
            factor1 = random.nextInt(MyConstant.MUL_MAX - MyConstant.MUL_MIN) + MyConstant.MUL_MIN;
            factor2 = random.nextInt(MyConstant.MUL_MAX - MyConstant.MUL_MIN) + MyConstant.MUL_MIN;

            Log.d("CUSTOM_TEST", "min1: " + MyConstant.MUL_MIN + " max1: " + MyConstant.MUL_MAX + " min2: " + MyConstant.MUL_MIN + " max2: " + MyConstant.MUL_MAX);
        } else if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

            timerDelay = 1000;
            timerPeriod = 1500;

            // Easy: both factors in 1 to 10.
            factor1 = random.nextInt(10) + 1;
            factor2 = random.nextInt(10) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            timerDelay = 1000;
            timerPeriod = 1500;
            // Medium: the first factor is in 4 to 8 and the second in 11 to 98.
            factor1 = random.nextInt(5) + 4;
            factor2 = random.nextInt(88) + 11;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            timerDelay = 1000;
            timerPeriod = 1500;
            // Hard: both factors in 11 to 31.
            factor1 = random.nextInt(21) + 11;
            factor2 = random.nextInt(21) + 11;
        }

        // num3 is 0 to 4, so the wrong value is the product plus 2 to 6, e.g. 6 × 7 gives 42 and
        // one of 44 to 48.
        int num3 = random.nextInt(5);
        product = factor1 * factor2;
        List<Integer> answerOptions = new ArrayList<>();
        answerOptions.add(product);
        answerOptions.add(product + num3 + 2);
        // After the shuffle either value is equally likely to be first, and that value is shown,
        // so true is the right answer about half the time.
        Collections.shuffle(answerOptions);

        shownAnswer = answerOptions.get(0);


        number1View.setText(Integer.toString(factor1));
        number2View.setText(Integer.toString(factor2));
        answerView.setText(Integer.toString((shownAnswer)));
        factor1List.add(factor1 + "");
        factor2List.add(factor2 + "");
        operator = "x";
        equationList.add(factor1 + " x " + factor2);
        answerList.add(product + "");
        choiceList.add(shownAnswer + "");
        option1TextView.setText(R.string.true1);
        option2TextView.setText(R.string.false1);
        rightCountView.setText(Integer.toString(rightCount));
        wrongCountView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionIndex));

        // Only the first question of a game waits 700 ms before its countdown. The posted task
        // reads bulletIndex when it runs, which this method has just set to 0.
        if(questionIndex == 1) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTimer(bulletIndex);
                }
            }, 700);
        } else {
            setTimer(bulletIndex);
        }
    }

    /**
     * Ends the game: saves stats, hands the question lists to PassData, finishes this screen and
     * opens ResultActivity with the counts and this game's key.
     */
    public void gameOver() {
        // Clears pending posts so a timeout or a next-question move cannot run after the game
        // ends.
        mainHandler.removeCallbacksAndMessages(null);
        String rightcount = Integer.toString(rightCount), wrongcount = Integer.toString(wrongCount);

        saveGameStats();

        passData.setEqu_1st(factor1List);
        passData.setEqu_2nd(factor2List);
        passData.set_Operator(operator);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);
        // Sets PassData's game-5 ad flag to true.
        passData.set_Ad_Game5(true);

        finish();
        intent = new Intent(this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right", rightcount);
        b.putString("wrong", wrongcount);
        b.putString("KEY_ACTIVITY", "MULTIPLICATION_GAME_8");
        intent.putExtras(b);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Stops the countdown and pending posts before leaving, otherwise they would keep running for
     * the finished activity. It then returns to MultiplicationActivity.
     */
    @Override
    public void onBackPressed() {
        mainHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
        intent = new Intent(this, MultiplicationActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onClick(View v) {
        animateClicked(v);
        // When questionIndex is one past the question count, any tap just opens
        // MultiplicationActivity.
        if (questionIndex == (MyConstant.multiplicationGameQns + 1)) {
            intent = new Intent(this, MultiplicationActivity.class);
            startActivity(intent);
            return;
        }
        switch (v.getId()) {

            case R.id.bg_back: {
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;
            }
            case R.id.bg_setting: {
                SoundManager.playSound(1, 1);
                dialogCustomize();
                break;
            }
            case R.id.opt1: {
                // Option 1 is the true button, so it is right when the shown value is the product.
                if (shownAnswer == product) {
                    // correctAnswers grows on every correct tap, even when a wrong tap came first.
                    // rightCount grows only when this is the question's first tap.
                    correctAnswers++;
                    option1Layout.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        rightCount++;
                        boolList.add(true);
                    }

                    // Both options are locked after a correct tap, so the question can only
                    // advance once through the post below.
                    option1Layout.setEnabled(false);
                    option2Layout.setEnabled(false);

                    rightCountView.setText(Integer.toString(rightCount));
                    wrongCountView.setText(Integer.toString(wrongCount));
                    questionNumberView.setText(Integer.toString(questionIndex));

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // questionIndex is the current 1-based number, so with 10 questions
                            // the check passes once question 10 is answered.
                            if (questionIndex > (MyConstant.multiplicationGameQns - 1)) {
                                gameOver();
                            } else {
                                // The countdown is stopped before the next question so its timeout
                                // cannot fire for the new one.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                mainHandler.removeCallbacksAndMessages(null);
                                Multiplication4();
                            }
                        }
                    }, 400);
                } else {
                    // A wrong first tap counts as wrong and sets isFalse. The options stay enabled
                    // and the countdown keeps running, so a later correct tap still advances
                    // without raising rightCount, and a timeout advances without counting again.
                    if (answeredFlag == 0) {
                        answeredFlag++;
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
            }
            case R.id.opt2: {
                // Option 2 is the false button, so it is right when the shown value differs from
                // the product.
                if (shownAnswer != product) {
                    option2Layout.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        rightCount++;
                        boolList.add(true);
                    }

                    correctAnswers++;

                    if (answeredFlag == 0) {
                        answeredFlag++;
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
                            if (questionIndex > (MyConstant.multiplicationGameQns - 1)) {
                                gameOver();
                            } else {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                mainHandler.removeCallbacksAndMessages(null);
                                Multiplication4();
                            }
                        }
                    }, 400);
                } else {
                    if (answeredFlag == 0) {
                        answeredFlag++;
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
    }

    /**
     * Order matters: the lists and views must exist before Multiplication4 writes to them, and the
     * difficulty must be read from preferences before Multiplication4 picks factor ranges.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication_game8);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears PassData so a result screen never gets data from an earlier game.
        passData.eraseData();
        factor1List = new ArrayList<>();
        factor2List = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        boolList = new ArrayList<>();
        initIds();
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }

        // The difficulty goes into the shared static MyConstant.getSetting, which Multiplication4
        // and saveGameStats read.
        MyConstant.getSetting = settingSp.getSettingValueMultiplication(this);

        Multiplication4();

        if (MyConstant.MUL_CUSTOM) {
            settingIcon.setImageResource(R.drawable.setting_check);
        } else {
            settingIcon.setImageResource(R.drawable.setting);
        }
        setAd();
    }

    /**
     * Stops the countdown but keeps bulletIndex, so onResume can continue the same question.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (SharedPreference.getBuyChoice(this) > 0 && adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }

        // Only a resume after a pause restarts the countdown. The first resume after onCreate does
        // not, since Multiplication4 has already started it.
        if (isPaused) {
            setTimer(bulletIndex);

            isPaused = false;
        }

        RemoveBackButton.hideBackButtonBar(this);
    }
}
