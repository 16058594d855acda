/*
 * Runs a timed true-or-false quiz on decimal addition and subtraction: each round shows two random
 * decimals, an operator and a proposed result, and the player taps True or False. setQuestion
 * picks Addition or Subtraction at random. Both reset the board, draw operands by difficulty,
 * record the question in parallel lists and call setTimer, whose ten ticks light ten bullets; on
 * the tenth tick an unanswered question is counted wrong and the game moves on. onClick scores
 * taps and advances 400 ms after a correct one, while a wrong tap is scored once and the round
 * then waits for the countdown. The counters, answeredFlag, isFalse and elapsedTicks are shared by
 * these paths and by the pause, resume and settings-dialog code, which stop the timer and restart
 * it from the saved tick; gameOver writes totals to the stats database, hands the lists to
 * PassData and opens ResultActivity.
 */
package com.wellaren.mathforkids.decimal;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single onClick handles taps on both option panels, the back panel and the settings button;
 * initIds registers this activity as the listener for each of them.
 */
public class DecimalGame4Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Board views for the two operands, the operator sign, the proposed result, the question
     * number and the running right and wrong scores; questionView holds the "/total" suffix shown
     * next to the question number.
     */
    TextView questionNoView, signView, questionView, number1View, number2View, answerView, option1TrueView, option2FalseView, rightCountView, wrongCountView;
    /**
     * option1Layout is the True panel and option2Layout the False panel; a tap turns them green or
     * red, and each new question resets their backgrounds.
     */
    LinearLayout option1Layout, option2Layout, backLayout, bgSettingLayout, mainLayout;
    /**
     * bulletImage1 to bulletImage10 are the countdown lights; setTimer lights them one per tick,
     * from bulletImage10 down to bulletImage1.
     */
    ImageView settingButton, bulletImage1, bulletImage2, bulletImage3, bulletImage4, bulletImage5, bulletImage6, bulletImage7, bulletImage8, bulletImage9, bulletImage10;
    /**
     * The running countdown; it is set to null wherever it is cancelled, so other code can test
     * whether a timer is active.
     */
    Timer countdownTimer;
    FrameLayout bannerContainer;
    public SharedPreference settingSp;
    /**
     * answeredFlag stays 0 until the first tap in a question and stops a second tap from scoring.
     * timerDelay and timerPeriod are milliseconds set per difficulty. elapsedTicks counts the
     * current question's ticks from 0 to 10 and survives pauses, so the countdown can resume where
     * it stopped.
     */
    int rightCount = 0, wrongCount = 0, correctCount = 0, questionCount = 0, answeredFlag, timerDelay, timerPeriod, elapsedTicks = 0;
    /**
     * answerValue is the true result and chosenValue is the value shown as the proposal.
     * chosenValue is copied from answerValue or from answerValue plus a whole number, so the two
     * are equal exactly when the proposal is correct.
     */
    double chosenValue, answerValue, operand1, operand2;
    Intent launchIntent;
    PassData passData;

    private boolean isPaused;
    /**
     * Set when the player taps a wrong option, so the time-up handler does not count the same
     * question wrong a second time.
     */
    public boolean isFalse = false;

    /**
     * Parallel per-question records: Addition or Subtraction appends one entry to each list for
     * every question, and gameOver passes them to PassData. boolList gets its entry only when the
     * question is scored, either by a tap or by time-up.
     */
    ArrayList<String> firstOperandList, secondOperandList, operatorList, equationList, answerList, choiceList;
    ArrayList<Boolean> boolList;
    Animation flipAnimation;
    DataBaseHelper dbHelper;
    /**
     * Static handler on the main thread that carries the delayed advance, time-up and first-timer
     * posts. removeCallbacksAndMessages(null) clears all of them at once, including any posted by
     * another instance of this activity.
     */
    static Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Plays the pop-in animation on the tapped view; every handled click uses it.
     */
    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * Opens the custom-range dialog over the game. The countdown is cancelled first so no ticks
     * pass while the dialog is up. Closing the dialog resumes the countdown from elapsedTicks,
     * while OK restarts the whole session.
     */
    private void dialogCustomize() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        DisplayManager.getScreenHeight(this);
        int width2 = DisplayManager.getScreenWidth(this);
        // The dialog side is the screen width minus a ninth, e.g. a 1080 px screen gives 1080 -
        // 120 = 960 px. That value is used for both width and height, so the panel is square and
        // centred.
        int i5 = width2 - (width2 / 9);

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key or an outside tap cannot dismiss it; only the close and
        // OK handlers close it, and both restart the timer.
        dialog.setCancelable(false);
        // The window is made non-focusable before show() and the flag is cleared right after, at
        // the end of this method. This keeps the dialog from taking focus while RemoveBackButton
        // hides the navigation bar, and clearing the flag lets the dialog take input focus again.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(dialog);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.width = i5;
        params.height = i5;
        params.gravity = Gravity.CENTER;
        ConstraintLayout layout = (ConstraintLayout) dialog.findViewById(R.id.parent);
        layout.setLayoutParams(params);

        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.ch_custom);
        final SeekBar seekBarMin = (SeekBar) dialog.findViewById(R.id.seek_min);
        final SeekBar seekBarMax = (SeekBar) dialog.findViewById(R.id.seek_max);
        final TextView textMin = (TextView) dialog.findViewById(R.id.val_min);
        final TextView textMax = (TextView) dialog.findViewById(R.id.val_max);
        ImageView closeDialogButton = (ImageView) dialog.findViewById(R.id.close);
        Button okDialogButton = (Button) dialog.findViewById(R.id.ok);
        TextView customText = (TextView) dialog.findViewById(R.id.txt_custom);
        TextView title_min = (TextView) dialog.findViewById(R.id.title_min);
        TextView title_max = (TextView) dialog.findViewById(R.id.title_max);

        customText.setTypeface(typeface);
        title_min.setTypeface(typeface);
        title_max.setTypeface(typeface);
        okDialogButton.setTypeface(typeface);
        textMax.setTypeface(typeface);
        textMin.setTypeface(typeface);
        // With custom ranges off, the sliders and their labels start at half opacity and disabled;
        // the checkbox handler below toggles this same group of views.
        if (!MyConstant.ADD_CUSTOM) {
            seekBarMin.setAlpha(0.5f);
            seekBarMax.setAlpha(0.5f);
            textMin.setAlpha(0.5f);
            textMax.setAlpha(0.5f);
            title_min.setAlpha(0.5f);
            title_max.setAlpha(0.5f);
            seekBarMin.setEnabled(false);
            seekBarMax.setEnabled(false);
            textMin.setEnabled(false);
            textMax.setEnabled(false);
        }
        if (MyConstant.NIGHTMODE_SETTING) {
            layout.setBackgroundResource(R.drawable.night_home);
            okDialogButton.setBackgroundResource(R.drawable.night_btn);
        } else {
            layout.setBackgroundResource(R.drawable.subtraction);
            okDialogButton.setBackgroundResource(R.drawable.btn_bg5);
        }
        // The initial state comes from the static MyConstant values; each slider step is 10 units,
        // so ADD_MAX 200 shows as progress 20.
        checkBox.setChecked(MyConstant.ADD_CUSTOM);
        seekBarMax.setProgress(MyConstant.ADD_MAX / 10);
        seekBarMin.setProgress(MyConstant.ADD_MIN / 10);
        textMax.setText(String.valueOf(MyConstant.ADD_MAX));
        textMin.setText(String.valueOf(MyConstant.ADD_MIN));
        // One-element array so the anonymous listeners can change the pending checkbox choice. It
        // is copied into MyConstant.ADD_CUSTOM only when OK is tapped, so closing the dialog
        // discards a toggle.
        final boolean[] customValue = {MyConstant.ADD_CUSTOM};
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                // Flips the pending value and dims or enables the slider group to match. It then
                // sets the checkbox to the pending value, so the tick mark and customValue cannot
                // disagree.
                if (customValue[0]) {
                    customValue[0] = false;


                    seekBarMin.setAlpha(0.5f);
                    seekBarMax.setAlpha(0.5f);
                    textMin.setAlpha(0.5f);
                    textMax.setAlpha(0.5f);
                    title_min.setAlpha(0.5f);
                    title_max.setAlpha(0.5f);
                    seekBarMin.setEnabled(false);
                    seekBarMax.setEnabled(false);
                    textMin.setEnabled(false);
                    textMax.setEnabled(false);
                } else {
                    customValue[0] = true;

                    seekBarMin.setAlpha(1f);
                    seekBarMax.setAlpha(1f);
                    textMin.setAlpha(1f);
                    textMax.setAlpha(1f);
                    title_min.setAlpha(1f);
                    title_max.setAlpha(1f);
                    seekBarMin.setEnabled(true);
                    seekBarMax.setEnabled(true);
                    textMin.setEnabled(true);
                    textMax.setEnabled(true);
                }
                checkBox.setChecked(customValue[0]);
            }
        });
        seekBarMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // Writes to the static setting on every move, before OK is tapped, so a moved
                // slider keeps its value even if the dialog is closed.
                MyConstant.ADD_MAX = progress * 10;
                textMax.setText(String.valueOf(MyConstant.ADD_MAX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                // On release, a maximum at progress 2 or less is raised to 2 (value 20). If the
                // minimum is then not below the maximum, the minimum slider resets to progress 1
                // (value 10); e.g. min 50 with max dragged to 30 resets min to 10. setProgress
                // fires onProgressChanged, which updates the static value and its label.
                if (seek.getProgress() <= 2) {
                    seekBarMax.setProgress(2);
                }
                if (MyConstant.ADD_MIN >= MyConstant.ADD_MAX) {
                    seekBarMin.setProgress(1);
                }
            }
        });
        seekBarMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                MyConstant.ADD_MIN = progress * 10;
                textMin.setText(String.valueOf(MyConstant.ADD_MIN));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                // Same clamping for the minimum: progress 0 or 1 becomes 1 (value 10), and a
                // minimum at or above the maximum also falls back to 10.
                if (seek.getProgress() <= 1) {
                    seek.setProgress(1);
                }
                if (MyConstant.ADD_MIN >= MyConstant.ADD_MAX) {
                    seek.setProgress(1);
                }
            }
        });
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                // Resumes the countdown from the tick reached before the dialog opened; the
                // settings icon then shows a check while custom ranges are on.
                setTimer(elapsedTicks);
                if (MyConstant.ADD_CUSTOM) {
                    settingButton.setImageResource(R.drawable.setting_check);
                } else {
                    settingButton.setImageResource(R.drawable.setting);
                }
            }
        });
        okDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                // OK commits the checkbox choice and starts a new session. Scores, counters and
                // all record lists are cleared, PassData is erased, and setQuestion draws question
                // 1, whose timer starts after the 700 ms first-question delay.
                MyConstant.ADD_CUSTOM = customValue[0];

                rightCount = 0;
                wrongCount = 0;
                correctCount = 0;
                answeredFlag = 0;
                questionCount = 0;
                questionNoView.setText(String.valueOf(0));
                rightCountView.setText(String.valueOf(rightCount));
                wrongCountView.setText(String.valueOf(wrongCount));
                dialog.dismiss();
                passData.eraseData();
                firstOperandList = new ArrayList<>();
                secondOperandList = new ArrayList<>();
                equationList = new ArrayList<>();
                answerList = new ArrayList<>();
                choiceList = new ArrayList<>();
                boolList = new ArrayList<>();
                operatorList = new ArrayList<>();
                setQuestion();
                if (MyConstant.ADD_CUSTOM) {
                    settingButton.setImageResource(R.drawable.setting_check);
                } else {
                    settingButton.setImageResource(R.drawable.setting);
                }
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Scans every stats row and returns column 3 of the last row whose game id, date, difficulty,
     * profile and game type match; it returns 0 when no row matches. The cursor is closed before
     * returning.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        int correct = 0;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty && cursor.getInt(1)
                    == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                correct = cursor.getInt(3);
            }
        }
        cursor.close();
        return correct;
    }

    /**
     * Draws a uniform value in [min, max) and rounds it to two decimals by formatting. With German
     * symbols the text uses a comma: min 1, max 30 and nextDouble 0.5 give 15.5, formatted as
     * "15,50", which stringToDouble parses back to 15.5. Rounding can land exactly on max, e.g.
     * 29.996 becomes 30.0.
     */
    private double getRandomDoubleNum(int min, int max) {
        Random random = new Random();
        double range = max - min;
        double shifted;
        // A range that is infinite as a double falls back to 0 instead of being scaled.
        if (Double.valueOf(range).isInfinite()) {
            shifted = 0;
        } else {
            shifted = random.nextDouble() * range + min;
        }
        DecimalFormat precision = new DecimalFormat("0.00");
        precision.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMAN));
        return stringToDouble(precision.format(shifted));
    }

    /**
     * One-decimal variant used on easy: min 1, max 10 and nextDouble 0.42 give 1 + 0.42 * 9 =
     * 4.78, formatted as "4,8" and parsed to 4.8.
     */
    private double getRandomDoubleNumEasy(int min, int max) {
        Random random = new Random();
        double range = max - min;
        double shifted;
        if (Double.valueOf(range).isInfinite()) {
            shifted = 0;
        } else {
            shifted = random.nextDouble() * range + min;
        }
        DecimalFormat precision = new DecimalFormat("0.0");
        precision.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMAN));

        double doubleRandom = stringToDouble(precision.format(shifted));
        Log.d("RANDOM_DOUBLE", "getRandomDoubleNum: " + doubleRandom);
        return doubleRandom;
    }

    /**
     * Same scan as getCorrect but reads column 4, the stored wrong count, from the last matching
     * row; it returns 0 when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        int wrong = 0;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty && cursor.getInt(1)
                    == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                wrong = cursor.getInt(4);
            }
        }
        cursor.close();
        return wrong;
    }

    /**
     * Binds the views, applies the shared font and registers the click listeners. It must run
     * before setQuestion, which writes to these views. The question counter appears beside
     * "/total", where total is MyConstant.decimalGameQns.
     */
    private void initIds() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        backLayout = findViewById(R.id.bg_back);
        bgSettingLayout = findViewById(R.id.bg_setting);
        rightCountView = findViewById(R.id.right1);
        rightCountView.setTypeface(typeface);
        wrongCountView = findViewById(R.id.wrong1);
        wrongCountView.setTypeface(typeface);
        questionNoView = findViewById(R.id.qno);
        questionNoView.setTypeface(typeface);
        signView = findViewById(R.id.sgn);
        signView.setTypeface(typeface);

        questionView = findViewById(R.id.question);
        questionView.setTypeface(typeface);
        questionView.setText("/" + String.valueOf(MyConstant.decimalGameQns));

        number1View = findViewById(R.id.n1);
        number1View.setTypeface(typeface);
        number2View = findViewById(R.id.n2);
        number2View.setTypeface(typeface);
        answerView = findViewById(R.id.ans);
        answerView.setTypeface(typeface);
        option1TrueView = findViewById(R.id.opt11);
        option2FalseView = findViewById(R.id.opt21);
        option1Layout = findViewById(R.id.opt1);
        option1Layout.setOnClickListener(this);
        option2Layout = findViewById(R.id.opt2);
        option2Layout.setOnClickListener(this);
        ImageView backImage = findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        settingButton = findViewById(R.id.setting);
        settingButton.setOnClickListener(this);
        mainLayout = findViewById(R.id.l6);

        bulletImage1 = findViewById(R.id.i1);
        bulletImage2 = findViewById(R.id.i2);
        bulletImage3 = findViewById(R.id.i3);
        bulletImage4 = findViewById(R.id.i4);
        bulletImage5 = findViewById(R.id.i5);
        bulletImage6 = findViewById(R.id.i6);
        bulletImage7 = findViewById(R.id.i7);
        bulletImage8 = findViewById(R.id.i8);
        bulletImage9 = findViewById(R.id.i9);
        bulletImage10 = findViewById(R.id.i10);

        // Every bullet starts unlit; Addition and Subtraction reset them for each question to the
        // day or night variant.
        bulletImage1.setBackgroundResource(R.drawable.bullet_select);
        bulletImage2.setBackgroundResource(R.drawable.bullet_select);
        bulletImage3.setBackgroundResource(R.drawable.bullet_select);
        bulletImage4.setBackgroundResource(R.drawable.bullet_select);
        bulletImage5.setBackgroundResource(R.drawable.bullet_select);
        bulletImage6.setBackgroundResource(R.drawable.bullet_select);
        bulletImage7.setBackgroundResource(R.drawable.bullet_select);
        bulletImage8.setBackgroundResource(R.drawable.bullet_select);
        bulletImage9.setBackgroundResource(R.drawable.bullet_select);
        bulletImage10.setBackgroundResource(R.drawable.bullet_select);

        // Loaded once and replayed on mainLayout at each new question.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
    }


    /**
     * Returns true at the first stats row that matches all five keys and closes the cursor on both
     * paths.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty && cursor.getInt(1)
                    == profileId && cursor.getInt(6) == gameType) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Merges this session's scores into today's stats row for game id 4 and type 5 at the current
     * difficulty and profile. If the row exists, its stored counts are added to, e.g. 3 right
     * stored plus 5 this session writes 8. Otherwise a new row is inserted with the session
     * counts.
     */
    private void saveGameStats() {
        // The date key is the local day as yyyy-MM-dd, so sessions played on the same day share
        // one row.
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date();
        String date = df2.format(date2);

        if (isExist(date, 4, MyConstant.getSetting, settingSp.getCurrentProfile(this), 5)) {
            dbHelper.update_Stats(4, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    getCorrect(date, 4, MyConstant.getSetting, settingSp.getCurrentProfile(this), 5) + rightCount,
                    getWrong(date, 4, MyConstant.getSetting, settingSp.getCurrentProfile(this), 5) + wrongCount,
                    date, 5);
        } else {
            dbHelper.insertData_stats(4, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, date, 5, 5);

        }
    }
    /**
     * Loads the banner into the adViewTop container.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, findViewById(R.id.adViewTop));
    }

    /**
     * Picks addition or subtraction with even odds. Both paths fully reset the board and restart
     * the countdown, so this is the single entry point for moving to a new question.
     */
    private void setQuestion() {
        Random r = new Random();
        if (r.nextInt(2) == 1) {
            Subtraction();
        } else {
            Addition();
        }
    }

    /**
     * Starts a fixed-rate countdown from the ticks already elapsed, replacing any running timer.
     * Each tick moves to the UI thread, increments elapsedTicks and lights that tick's bullet,
     * from bulletImage10 at tick 1 to bulletImage1 at tick 10, so a resume at tick 4 continues at
     * tick 5. Easy uses 1000 ms per tick (10 s in total); medium and hard use 800 ms (8 s).
     */
    private void setTimer(int ticks) {
        // Timer rejects a negative delay or a non-positive period, so zero or negative values are
        // raised to 1 ms.
        if (timerDelay <= 0) {
            timerDelay = 1;
        }
        if (timerPeriod <= 0) {
            timerPeriod = 1;
        }
        elapsedTicks = ticks;
        if (countdownTimer != null) {
            // The old timer is cancelled first so that only one countdown runs. Without this, each
            // restart would add another timer that lights bullets and scores time-ups.
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so all view and counter updates
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        elapsedTicks++;
                        if (elapsedTicks == 1) {
                            bulletImage10.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 2) {
                            bulletImage9.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 3) {
                            bulletImage8.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 4) {
                            bulletImage7.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 5) {
                            bulletImage6.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 6) {
                            bulletImage5.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 7) {
                            bulletImage4.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 8) {
                            bulletImage3.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 9) {
                            bulletImage2.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        // Tick 10 ends the question: the timer is cancelled and nulled. 500 ms
                        // later, a question not already marked wrong by a tap is scored wrong, and
                        // the game either ends after the last question or moves to the next one.
                        if (elapsedTicks == 10) {
                            bulletImage1.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //time Up
                                    SoundManager.playSound(3, 1);
                                    // Skips scoring when a wrong tap already counted this
                                    // question. A correct tap advances within 400 ms, cancelling
                                    // the timer and clearing pending posts, so this branch mostly
                                    // sees unanswered questions and questions answered wrong.
                                    if (isFalse == false) {
                                        wrongCount++;
                                        boolList.add(false);
                                    }
                                    // questionCount was already incremented for the current
                                    // question, so reaching decimalGameQns means the last question
                                    // has been played.
                                    if (questionCount >= MyConstant.decimalGameQns) {
                                        gameOver();
                                    } else {
                                        setQuestion();
                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        }, timerDelay, timerPeriod);
    }

    /**
     * Parses formatted text back to a double, turning the German decimal comma into a dot first,
     * e.g. "12,05" becomes 12.05. On a parse failure it starts a fresh question and returns 0.0 to
     * the caller.
     */
    private Double stringToDouble(String input) {
        try {
            // Replace comma with dot for accurate conversion
            if (input.indexOf(",") != -1) {
                String newNum = input.replace(",", ".");
                input = newNum;
            }
            return Double.parseDouble(input.trim());
        } catch (NumberFormatException nfe) {
            setQuestion();
            return 0.00;
        }
    }


    /**
     * Builds one addition question. It resets per-question state and the board, draws two operands
     * by difficulty and puts the larger one on top. It then appends the question to the record
     * lists, shows either the true sum or a decoy, and starts the countdown.
     */
    public void Addition() {

        signView.setText("+");
        // Removing all handler posts drops any pending time-up or advance from the previous
        // question, so that post cannot score against this one.
        elapsedTicks = 0;
        isFalse = false;
        uiHandler.removeCallbacksAndMessages(null);

        // The bullets return to the unlit look for the current theme before the countdown lights
        // them again.
        if(MyConstant.NIGHTMODE_SETTING)
        {
            bulletImage1.setBackgroundResource(R.drawable.bullet);
            bulletImage2.setBackgroundResource(R.drawable.bullet);
            bulletImage3.setBackgroundResource(R.drawable.bullet);
            bulletImage4.setBackgroundResource(R.drawable.bullet);
            bulletImage5.setBackgroundResource(R.drawable.bullet);
            bulletImage6.setBackgroundResource(R.drawable.bullet);
            bulletImage7.setBackgroundResource(R.drawable.bullet);
            bulletImage8.setBackgroundResource(R.drawable.bullet);
            bulletImage9.setBackgroundResource(R.drawable.bullet);
            bulletImage10.setBackgroundResource(R.drawable.bullet);
        }
        else
        {
            bulletImage1.setBackgroundResource(R.drawable.bullet_select);
            bulletImage2.setBackgroundResource(R.drawable.bullet_select);
            bulletImage3.setBackgroundResource(R.drawable.bullet_select);
            bulletImage4.setBackgroundResource(R.drawable.bullet_select);
            bulletImage5.setBackgroundResource(R.drawable.bullet_select);
            bulletImage6.setBackgroundResource(R.drawable.bullet_select);
            bulletImage7.setBackgroundResource(R.drawable.bullet_select);
            bulletImage8.setBackgroundResource(R.drawable.bullet_select);
            bulletImage9.setBackgroundResource(R.drawable.bullet_select);
            bulletImage10.setBackgroundResource(R.drawable.bullet_select);
        }


        mainLayout.startAnimation(flipAnimation);
        // In day mode the background takes a random colour from the androidcolors resource array
        // for each question; night mode always uses dark grey.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            bgSettingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);

        } else {
            mainLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            bgSettingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }


        // answeredFlag 0 reopens scoring and questionCount moves to this question's number. Both
        // option panels are re-enabled with white text, since a tap on the last question may have
        // disabled them or turned their text black.
        answeredFlag = 0;
        questionCount++;
        option1TrueView.setTextColor(Color.WHITE);
        option2FalseView.setTextColor(Color.WHITE);
        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);
        // The operands start as the previous question's values; if the difficulty matches none of
        // the three types, those values and the previous timing are reused.
        double oprnd1 = operand1, oprnd2 = operand2;
        Random r = new Random();
        // Easy uses one decimal, 1 to 10, 1000 ms per tick. Medium uses two decimals, 1 to 30, 800
        // ms per tick. Hard uses two decimals, 50 to 950, 800 ms per tick.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            timerDelay = 1000;
            timerPeriod = 1000;
            oprnd1 = getRandomDoubleNumEasy(1, 10);
            oprnd2 = getRandomDoubleNumEasy(1, 10);
            operand1 = oprnd1;
            operand2 = oprnd2;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            timerDelay = 800;
            timerPeriod = 800;
            oprnd1 = getRandomDoubleNum(1, 30);
            oprnd2 = getRandomDoubleNum(1, 30);
            operand1 = oprnd1;
            operand2 = oprnd2;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            timerDelay = 800;
            timerPeriod = 800;
            oprnd1 = getRandomDoubleNum(50, 950);
            oprnd2 = getRandomDoubleNum(50, 950);
            operand1 = oprnd1;
            operand2 = oprnd2;
        }
        // Ranges from 0 to 4, so the decoy is the answer plus a whole number from 2 to 6.
        int randomDouble = r.nextInt(5);
        DecimalFormat precision;

        // The sum is rounded at the difficulty's precision, which removes binary noise from double
        // addition, e.g. 1.1 + 2.2 gives 3.3000000000000003 and formats back to 3.3.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            precision = new DecimalFormat("0.0");
        } else {
            precision = new DecimalFormat("0.00");
        }
        precision.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMAN));

        // The larger operand goes on the top line. Both branches compute the same sum; they differ
        // only in which view each operand lands in and in the order of the operand lists.
        if (oprnd1 > oprnd2) {
            answerValue = oprnd1 + oprnd2;
            answerValue = stringToDouble(precision.format(answerValue));
            String operandOneStr = String.valueOf(oprnd1);
            // String.valueOf gives a single digit after the point for values such as 15.5 or 15.0.
            // Outside easy mode a trailing 0 is appended, so 15.5 shows as 15.50 while 15.25 is
            // unchanged.
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                int decimalValue = operandOneStr.indexOf(".");
                int strLength = operandOneStr.substring(decimalValue + 1).length();
                if (strLength == 1) {
                    operandOneStr += "0";
                }
            }
            number1View.setText(operandOneStr);
            String operandTwoStr = String.valueOf(oprnd2);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                int decimalValue = operandTwoStr.indexOf(".");
                int strLength = operandTwoStr.substring(decimalValue + 1).length();
                if (strLength == 1) {
                    operandTwoStr += "0";
                }
            }
            number2View.setText(operandTwoStr);
            // The operand and answer lists store the raw double text without padding; the first
            // list receives the top-line operand.
            firstOperandList.add(String.valueOf("" + operand1));
            secondOperandList.add(String.valueOf("" + operand2));
            operatorList.add("+");
            equationList.add(operand1 + " + " + operand2);
            answerList.add(String.valueOf("" + answerValue));
        } else {
            answerValue = oprnd2 + oprnd1;
            answerValue = stringToDouble(precision.format(answerValue));
            String operandOneStr = String.valueOf(oprnd1);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                int decimalValue = operandOneStr.indexOf(".");
                int strLength = operandOneStr.substring(decimalValue + 1).length();
                if (strLength == 1) {
                    operandOneStr += "0";
                }
            }
            number2View.setText(operandOneStr);
            String operandTwoStr = String.valueOf(oprnd2);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                int decimalValue = operandTwoStr.indexOf(".");
                int strLength = operandTwoStr.substring(decimalValue + 1).length();
                if (strLength == 1) {
                    operandTwoStr += "0";
                }
            }
            number1View.setText(operandTwoStr);
            firstOperandList.add(String.valueOf("" + operand2));
            secondOperandList.add(String.valueOf("" + operand1));
            operatorList.add("+");
            equationList.add(operand1 + " + " + operand2);
            answerList.add(String.valueOf("" + answerValue));
        }
        // The pair holds the true answer and a decoy; after the shuffle the first one is shown, so
        // the proposal is correct about half the time. For example, answer 12.35 with randomDouble
        // 1 gives the decoy 15.35, and if the decoy is shown, False is the right tap.
        ArrayList<Double> choices = new ArrayList<>();
        choices.add(answerValue);
        choices.add(answerValue + (double) (randomDouble + 2));
        Collections.shuffle(choices);
        chosenValue = choices.get(0);
        String answerString = String.valueOf(chosenValue);
        if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
            int decimalValue = answerString.indexOf(".");
            int strLength = answerString.substring(decimalValue + 1).length();
            if (strLength == 1) {
                answerString += "0";
            }
        }
        answerView.setText(answerString);
        // choiceList records the proposed value exactly as displayed, padding included.
        choiceList.add(answerString);
        option1TrueView.setText(R.string.true1);
        option2FalseView.setText(R.string.false1);
        rightCountView.setText(Integer.toString(rightCount));
        wrongCountView.setText(Integer.toString(wrongCount));
        questionNoView.setText(Integer.toString(questionCount));

        System.out.print("Addition4call");
        // The first question's countdown starts after 700 ms, and later questions start it at
        // once. The delayed start is posted on uiHandler, so a removeCallbacksAndMessages call
        // before it runs cancels it as well.
        if (questionCount == 1) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTimer(elapsedTicks);
                }
            }, 700);
        } else {
            setTimer(elapsedTicks);
        }
    }

    /**
     * Same flow as Addition with a minus sign. The larger operand is always on top and is the one
     * subtracted from, so the result is never negative, and equal operands give 0.
     */
    public void Subtraction() {
        signView.setText("-");
        elapsedTicks = 0;
        isFalse = false;
        uiHandler.removeCallbacksAndMessages(null);

        if(MyConstant.NIGHTMODE_SETTING)
        {
            bulletImage1.setBackgroundResource(R.drawable.bullet);
            bulletImage2.setBackgroundResource(R.drawable.bullet);
            bulletImage3.setBackgroundResource(R.drawable.bullet);
            bulletImage4.setBackgroundResource(R.drawable.bullet);
            bulletImage5.setBackgroundResource(R.drawable.bullet);
            bulletImage6.setBackgroundResource(R.drawable.bullet);
            bulletImage7.setBackgroundResource(R.drawable.bullet);
            bulletImage8.setBackgroundResource(R.drawable.bullet);
            bulletImage9.setBackgroundResource(R.drawable.bullet);
            bulletImage10.setBackgroundResource(R.drawable.bullet);
        }
        else
        {
            bulletImage1.setBackgroundResource(R.drawable.bullet_select);
            bulletImage2.setBackgroundResource(R.drawable.bullet_select);
            bulletImage3.setBackgroundResource(R.drawable.bullet_select);
            bulletImage4.setBackgroundResource(R.drawable.bullet_select);
            bulletImage5.setBackgroundResource(R.drawable.bullet_select);
            bulletImage6.setBackgroundResource(R.drawable.bullet_select);
            bulletImage7.setBackgroundResource(R.drawable.bullet_select);
            bulletImage8.setBackgroundResource(R.drawable.bullet_select);
            bulletImage9.setBackgroundResource(R.drawable.bullet_select);
            bulletImage10.setBackgroundResource(R.drawable.bullet_select);
        }

        mainLayout.startAnimation(flipAnimation);
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            bgSettingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            mainLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            bgSettingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }

        answeredFlag = 0;
        questionCount++;
        option1TrueView.setTextColor(Color.WHITE);
        option2FalseView.setTextColor(Color.WHITE);
        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);
        double oprnd1 = operand1, oprnd2 = operand2;
        Random r = new Random();
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            timerDelay = 1000;
            timerPeriod = 1000;
            oprnd1 = getRandomDoubleNumEasy(1, 10);
            oprnd2 = getRandomDoubleNumEasy(1, 10);
            operand1 = oprnd1;
            operand2 = oprnd2;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            timerDelay = 800;
            timerPeriod = 800;
            oprnd1 = getRandomDoubleNum(1, 30);
            oprnd2 = getRandomDoubleNum(1, 30);
            operand1 = oprnd1;
            operand2 = oprnd2;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            timerDelay = 800;
            timerPeriod = 800;
            oprnd1 = getRandomDoubleNum(50, 950);
            oprnd2 = getRandomDoubleNum(50, 950);
            operand1 = oprnd1;
            operand2 = oprnd2;
        }
        int randomDouble = r.nextInt(5);
        DecimalFormat prec;
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            prec = new DecimalFormat("0.0");
        } else {
            prec = new DecimalFormat("0.00");
        }
        prec.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMAN));

        if (oprnd1 > oprnd2) {
            answerValue = oprnd1 - oprnd2;
            // Rounding at the difficulty's precision removes binary noise from the difference;
            // e.g. 8.45 and 3.2 give 5.25 on medium.
            answerValue = stringToDouble(prec.format(answerValue));
            String operandOneStr = String.valueOf(oprnd1);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                int decimalValue = operandOneStr.indexOf(".");
                int strLength = operandOneStr.substring(decimalValue + 1).length();
                if (strLength == 1) {
                    operandOneStr += "0";
                }
            }
            number1View.setText(operandOneStr);
            String operandTwoStr = String.valueOf(oprnd2);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                int decimalValue = operandTwoStr.indexOf(".");
                int strLength = operandTwoStr.substring(decimalValue + 1).length();
                if (strLength == 1) {
                    operandTwoStr += "0";
                }
            }
            number2View.setText(operandTwoStr);
            firstOperandList.add(String.valueOf("" + operand1));
            secondOperandList.add(String.valueOf("" + operand2));
            operatorList.add("-");
            equationList.add(operand1 + " - " + operand2);
            answerList.add(String.valueOf("" + answerValue));
        } else {
            // Here operand2 is larger or equal, so it is shown on top and subtracted from; the
            // equation text is written in the same order.
            answerValue = oprnd2 - oprnd1;
            answerValue = stringToDouble(prec.format(answerValue));
            String operandOneStr = String.valueOf(oprnd1);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                int decimalValue = operandOneStr.indexOf(".");
                int strLength = operandOneStr.substring(decimalValue + 1).length();
                if (strLength == 1) {
                    operandOneStr += "0";
                }
            }
            number2View.setText(operandOneStr);
            String operandTwoStr = String.valueOf(oprnd2);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                int decimalValue = operandTwoStr.indexOf(".");
                int strLength = operandTwoStr.substring(decimalValue + 1).length();
                if (strLength == 1) {
                    operandTwoStr += "0";
                }
            }
            number1View.setText(operandTwoStr);
            firstOperandList.add(String.valueOf("" + operand2));
            secondOperandList.add(String.valueOf("" + operand1));
            operatorList.add("-");
            equationList.add(operand2 + " - " + operand1);
            answerList.add(String.valueOf("" + answerValue));
        }
        // Same answer-or-decoy choice as Addition; the decoy is always 2 to 6 above the true
        // difference.
        ArrayList<Double> choices = new ArrayList<>();
        choices.add(answerValue);
        choices.add(answerValue + (double) (randomDouble + 2));
        Collections.shuffle(choices);
        chosenValue = choices.get(0);
        String answerString = String.valueOf(chosenValue);
        if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
            int decimalValue = answerString.indexOf(".");
            int strLength = answerString.substring(decimalValue + 1).length();
            if (strLength == 1) {
                answerString += "0";
            }
        }
        answerView.setText(answerString);
        choiceList.add(answerString);
        option1TrueView.setText(R.string.true1);
        option2FalseView.setText(R.string.false1);
        rightCountView.setText(Integer.toString(rightCount));
        wrongCountView.setText(Integer.toString(wrongCount));
        questionNoView.setText(Integer.toString(questionCount));

        System.out.print("Addition4call");
        if (questionCount == 1) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTimer(elapsedTicks);
                }
            }, 700);
        } else {
            setTimer(elapsedTicks);
        }
    }

    /**
     * Ends the session. It clears pending posts, merges the scores into the stats table, hands all
     * record lists to PassData with this game's flag, closes this screen and opens ResultActivity
     * with the right and wrong totals as strings and DECIMAL_GAME_4 as the activity key. The
     * time-up path and the delayed advance after a correct tap both call it.
     */
    public void gameOver() {
        uiHandler.removeCallbacksAndMessages(null);
        String rightStr = Integer.toString(rightCount);
        String wrongStr = Integer.toString(wrongCount);
        saveGameStats();
        // Logs the first recorded choice and answer; both lists get an entry for each question
        // played, including the first one.
        Log.e("DeciChoice", choiceList.get(0));
        Log.e("DeciAns", answerList.get(0));
        passData.setEqu_1st(firstOperandList);
        passData.setEqu_2nd(secondOperandList);
        passData.setOperator_list(operatorList);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);
        passData.set_Deci_Game4(true);
        // finish only marks this activity for closing, so the lines after it still run and start
        // the result screen.
        finish();
        launchIntent = new Intent(DecimalGame4Activity.this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", rightStr);
        bundle.putString("wrong", wrongStr);
        bundle.putString("KEY_ACTIVITY", "DECIMAL_GAME_4");
        launchIntent.putExtras(bundle);
        startActivity(launchIntent);

        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Stops the countdown and every pending post before leaving, so no tick or time-up fires on a
     * finished screen, then returns to DecimalActivity.
     */
    @Override
    public void onBackPressed() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
        finish();
        launchIntent = new Intent(DecimalGame4Activity.this, DecimalActivity.class);
        startActivity(launchIntent);

        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Handles the True panel (opt1), the False panel (opt2), settings and back. When questionCount
     * equals decimalGameQns + 1, a tap opens DecimalActivity instead.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);
        if (questionCount != MyConstant.decimalGameQns + 1) {
            switch (v.getId()) {
                case R.id.opt1: {
                    // True is the right tap when the shown value is the real answer. Exact double
                    // equality works here because chosenValue is either a copy of answerValue or
                    // differs from it by at least 2.
                    if (chosenValue == answerValue) {
                        correctCount++;
                        option1Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // Only the first tap of a question is scored; answeredFlag stops a later
                        // tap from adding to the totals.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            boolList.add(true);
                        }

                        // Both panels are locked, and 400 ms later the game moves to the next
                        // question or ends. questionCount greater than decimalGameQns - 1 means
                        // the current question was the last one.
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNoView.setText(Integer.toString(questionCount));

                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (questionCount > MyConstant.decimalGameQns - 1) {
                                    gameOver();
                                } else {
                                    // The countdown is stopped and all posts are cleared, so the
                                    // finished question's time-up cannot fire after the move.
                                    if (countdownTimer != null) {
                                        countdownTimer.cancel();
                                        countdownTimer = null;
                                    }
                                    uiHandler.removeCallbacksAndMessages(null);
                                    setQuestion();
                                }
                            }
                        }, 400);
                    } else {
                        // A wrong tap is scored once and sets isFalse so time-up does not add a
                        // second wrong. Both panels stay enabled, and the question moves on only
                        // when the countdown runs out.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            isFalse = true;
                            boolList.add(false);
                        }
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNoView.setText(Integer.toString(questionCount));
                        option1Layout.setBackgroundResource(R.drawable.red);
                        option1TrueView.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;
                }
                case R.id.opt2: {
                    // False is the right tap when a decoy is shown; scoring and advancing mirror
                    // the True case.
                    if (chosenValue != answerValue) {
                        option2Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            boolList.add(true);
                        }
                        correctCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                        }
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNoView.setText(Integer.toString(questionCount));

                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (questionCount > MyConstant.decimalGameQns - 1) {
                                    gameOver();
                                } else {
                                    if (countdownTimer != null) {
                                        countdownTimer.cancel();
                                        countdownTimer = null;
                                    }
                                    uiHandler.removeCallbacksAndMessages(null);
                                    setQuestion();
                                }
                            }
                        }, 400);
                    } else {
                        // A wrong False tap is scored once, and the panel turns red with black
                        // text; the countdown still decides when the question ends.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            isFalse = true;
                            boolList.add(false);
                        }
                        option2Layout.setBackgroundResource(R.drawable.red);
                        option2FalseView.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNoView.setText(Integer.toString(questionCount));
                    }
                    break;
                }
                case R.id.setting:
                    SoundManager.playSound(1, 1);
                    // Opens the range dialog, which pauses the countdown until the dialog is
                    // closed.
                    dialogCustomize();
                    break;
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    onBackPressed();
                    break;
            }
        } else {
            // Reached when questionCount is one past decimalGameQns; any tap then opens
            // DecimalActivity without finishing this screen.
            launchIntent = new Intent(DecimalGame4Activity.this, DecimalActivity.class);
            startActivity(launchIntent);
        }
    }

    /**
     * Sets up a fresh session: it erases the shared PassData, creates empty record lists, binds
     * the views, loads the saved decimal difficulty into MyConstant.getSetting, draws the first
     * question and loads the banner. The order matters because setQuestion reads the views, the
     * lists and the difficulty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before content is set on the window, so it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_game4);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        passData.eraseData();
        firstOperandList = new ArrayList<>();
        secondOperandList = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        boolList = new ArrayList<>();
        operatorList = new ArrayList<>();
        initIds();
        // Created only when no preference helper has been set; the two names select the store that
        // holds saved settings.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        // Copies the stored difficulty into the static setting that Addition, Subtraction and
        // saveGameStats read.
        MyConstant.getSetting = settingSp.getSettingDecimal(this);

        // isPaused starts false so the first onResume does not start a second countdown on top of
        // the one setQuestion schedules.
        isPaused = false;
        setQuestion();
        if (MyConstant.ADD_CUSTOM) {
            settingButton.setImageResource(R.drawable.setting_check);
        } else {
            settingButton.setImageResource(R.drawable.setting);
        }
        setAd();
    }

    /**
     * Cancels the countdown but keeps elapsedTicks; isPaused tells onResume to restart from the
     * same tick.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the system bars again each time the screen returns to the front.
        RemoveBackButton.hideBackButtonBar(this);
        // bannerContainer is never bound to a view in this screen
        if (SharedPreference.getBuyChoice(this) > 0 && bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
        // Restarts the countdown only after a pause, continuing from the saved tick; e.g. if
        // paused after tick 6, the next tick is 7 and lights bulletImage4.
        if (isPaused) {
            setTimer(elapsedTicks);
            isPaused = false;
        }
    }
}
