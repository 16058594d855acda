/*
 * Runs a timed true-or-false division quiz: each round shows a dividend, a divisor and a proposed
 * quotient that is either right or 2 to 6 too high, and the player taps true or false before ten
 * countdown bullets run out. Division4 builds a round and starts setTimer; the last tick of the
 * countdown and a right tap in onClick both lead to the next Division4 call or, after the last
 * question, to gameOver. Per-question strings and result flags collect in list fields that
 * gameOver hands to the PassData singleton, while the totals are added to the stats database
 * before ResultActivity opens. Delayed steps go through the static main-thread Handler, and
 * clearing it while cancelling the Timer is how a round is stopped on back, restart or game end.
 * The settings dialog stops the countdown, edits the custom range held in MyConstant, and either
 * resumes the countdown or restarts the game from question one.
 */
package com.wellaren.mathforkids.division;

import android.annotation.SuppressLint;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One quiz session; the fields below hold the current round, the running totals and the
 * per-question history until gameOver or a restart from the settings dialog.
 */
public class DivisionGame8Activity extends Activity implements View.OnClickListener {
    /**
     * Countdown for the current question, set to null whenever it is cancelled so later checks can
     * tell whether one is running; a cancelled Timer cannot be scheduled again, so setTimer
     * creates a new one each time.
     */
    Timer timer;
    TextView questionNoView, rightCountView, answerView, questionView,
            firstNumberView, secondNumberView, option1View, option2View,
            wrongCountView, signView, equalsView;
    LinearLayout option1Layout, option2Layout, backLayout, settingLayout;
    /**
     * Set by onPause so that onResume knows it must restart the countdown from elapsedTicks.
     */
    private boolean isPaused = false;
    Intent nextIntent;
    ImageView settingIcon;
    FrameLayout adContainer;
    LinearLayout questionLayout;
    /**
     * Ten countdown markers; tick n recolours marker number 11 - n, so they fill from bullet10View
     * down to bullet1View and the tenth tick marks the last one.
     */
    ImageView bullet1View, bullet2View, bullet3View, bullet4View, bullet5View,
            bullet6View, bullet7View, bullet8View, bullet9View, bullet10View;
    Animation flipAnimation;
    /**
     * True once the current question got a wrong first tap; the timeout step then skips adding a
     * second wrong for the same question.
     */
    public boolean isFalse = false;

    /**
     * shownAnswer is the quotient offered on screen and correctAnswer the real one; questionCount
     * is the 1-based number of the current question, rightCount and wrongCount are session totals,
     * and answeredCount is 0 until the first tap on a question is scored and 1 afterwards.
     */
    int shownAnswer, correctAnswer, dividend, divisor, questionCount = 0, correctCount = 0, rightCount = 0,
            wrongCount = 0, answeredCount;
    /**
     * initialDelay and tickPeriod are Timer milliseconds set per round by Division4; elapsedTicks
     * counts the ticks of the current question from 0 up to 10.
     */
    int initialDelay, tickPeriod, elapsedTicks = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise Android
        // rejects the request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_game8);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears whatever an earlier game left in the shared PassData singleton before this
        // session starts collecting into new lists.
        passData.eraseData();
        // The history lists must exist before Division4 runs, because every round appends to them.
        dividendList = new ArrayList<>();
        secondOperands = new ArrayList<>();
        equations = new ArrayList<>();
        answers = new ArrayList<>();
        choices = new ArrayList<>();
        resultFlags = new ArrayList<>();
        initIds();


        // Created here on first use and kept for saveGameStats, which reads the current profile id
        // through it.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }

        // The stored difficulty has to be in MyConstant.getSetting before Division4 chooses a
        // number range from it.
        MyConstant.getSetting = settingSp.getSettingValueDivision(this);
        Division4();

        // The settings icon shows a check mark while custom range mode is on.
        if (MyConstant.DIV_CUSTOM) {
            settingIcon.setImageResource(R.drawable.setting_check);
        } else {
            settingIcon.setImageResource(R.drawable.setting);
        }
        setAd();
    }

    /**
     * Loads a banner ad into the adViewTop container through the GroMore banner wrapper.
     */
    private void setAd() {
        RelativeLayout bannerContainer = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, bannerContainer);
    }

    /**
     * Shows the custom range dialog over the game. The countdown is stopped first; the close icon
     * resumes it from elapsedTicks, while OK applies the checkbox and starts a whole new game.
     */
    private void dialogCustomize() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Typeface typeface = Typeface.createFromAsset(
                this.getAssets(), "fonts/ARLRDBD.TTF");
        DisplayManager.getScreenHeight(this);
        int width = DisplayManager.getScreenWidth(this);
        // The dialog is a square whose side is the screen width less a ninth, e.g. a 1080 px wide
        // screen gives 1080 - 120 = 960 px for both width and height.
        int w = width - width / 9;

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The window is kept non-focusable while it is shown, and focus is given back only after
        // show(), so it does not take focus while RemoveBackButton hides the navigation bar for
        // it.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(dialog);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.width = w;
        lp.height = w;
        lp.gravity = Gravity.CENTER;
        final ConstraintLayout relativeLayout = dialog.findViewById(R.id.parent);
        relativeLayout.setLayoutParams(lp);

        final CheckBox checkBox = dialog.findViewById(R.id.ch_custom);
        final SeekBar minSeekBar = dialog.findViewById(R.id.seek_min);
        final SeekBar maxSeekBar = dialog.findViewById(R.id.seek_max);

        final TextView minValue = dialog.findViewById(R.id.val_min);
        final TextView maxValue = dialog.findViewById(R.id.val_max);
        ImageView imageView = dialog.findViewById(R.id.close);
        Button button = dialog.findViewById(R.id.ok);
        TextView textView1 = dialog.findViewById(R.id.txt_custom);
        TextView textView2 = dialog.findViewById(R.id.title_min);
        TextView textView3 = dialog.findViewById(R.id.title_max);

        textView1.setTypeface(typeface);
        textView2.setTypeface(typeface);
        textView3.setTypeface(typeface);
        button.setTypeface(typeface);
        maxValue.setTypeface(typeface);
        minValue.setTypeface(typeface);


        // With custom mode off, the range controls are dimmed and disabled, showing the stored
        // range without letting it change.
        if (!MyConstant.DIV_CUSTOM) {
            minSeekBar.setAlpha(0.5f);
            maxSeekBar.setAlpha(0.5f);
            minValue.setAlpha(0.5f);
            maxValue.setAlpha(0.5f);
            textView2.setAlpha(0.5f);
            textView3.setAlpha(0.5f);

            minSeekBar.setEnabled(false);
            maxSeekBar.setEnabled(false);
            minValue.setEnabled(false);
            maxValue.setEnabled(false);

        }

        if (MyConstant.NIGHTMODE_SETTING) {
            relativeLayout.setBackgroundResource(R.drawable.night_home);
            button.setBackgroundResource(R.drawable.night_btn);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.subtraction);
            button.setBackgroundResource(R.drawable.btn_bg5);
        }

        // Controls are loaded from MyConstant before any listener is attached below, so these
        // setProgress calls write nothing back.
        checkBox.setChecked(MyConstant.DIV_CUSTOM);
        maxSeekBar.setProgress(MyConstant.DIV_MAX);
        minSeekBar.setProgress(MyConstant.DIV_MIN);
        maxValue.setText(String.valueOf(MyConstant.DIV_MAX));
        minValue.setText(String.valueOf(MyConstant.DIV_MIN));

        // One-element array so the anonymous listeners can change the pending custom flag; it is
        // copied into MyConstant.DIV_CUSTOM only when OK is pressed, so closing with the X
        // discards a checkbox change.
        final boolean[] act1 = {MyConstant.DIV_CUSTOM};


        // Each tap flips the pending flag and dims and disables, or restores and enables, the
        // range controls to match it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                if (act1[0]) {
                    act1[0] = false;
                    minSeekBar.setAlpha(0.5f);
                    maxSeekBar.setAlpha(0.5f);
                    minValue.setAlpha(0.5f);
                    maxValue.setAlpha(0.5f);
                    textView2.setAlpha(0.5f);
                    textView3.setAlpha(0.5f);

                    minSeekBar.setEnabled(false);
                    maxSeekBar.setEnabled(false);
                    minValue.setEnabled(false);
                    maxValue.setEnabled(false);
                } else {
                    act1[0] = true;
                    minSeekBar.setAlpha(1);
                    maxSeekBar.setAlpha(1);
                    minValue.setAlpha(1);
                    maxValue.setAlpha(1);
                    textView2.setAlpha(1);
                    textView3.setAlpha(1);

                    minSeekBar.setEnabled(true);
                    maxSeekBar.setEnabled(true);
                    minValue.setEnabled(true);
                    maxValue.setEnabled(true);
                }
                // Sets the box from act1 so the shown state and the pending flag agree after each
                // tap.
                checkBox.setChecked(act1[0]);
            }
        });
        maxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // The maximum is written straight into MyConstant on each change, so a new range
                // is kept even if the dialog is closed with the X instead of OK.
                MyConstant.DIV_MAX = i;
                maxValue.setText(String.valueOf(i));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the maximum is held at 2 or more, and if the minimum is not below it
                // the minimum drops to 1; e.g. min 6 and max dragged to 4 gives min 1, which keeps
                // max - min positive for the nextInt calls in Division4.
                if (seekBar.getProgress() <= 2) {
                    maxSeekBar.setProgress(2);
                }
                if (MyConstant.DIV_MIN >= MyConstant.DIV_MAX) {
                    minSeekBar.setProgress(1);

                }


            }
        });

        minSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Like the maximum, the minimum goes into MyConstant on every change, not only on
                // OK.
                MyConstant.DIV_MIN = i;
                minValue.setText(String.valueOf(i));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the minimum is held at 1 or more and set back to 1 if it reached the
                // maximum; e.g. max 5 and min dragged to 5 gives min 1.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
                if (MyConstant.DIV_MIN >= MyConstant.DIV_MAX) {
                    seekBar.setProgress(1);
                }

            }
        });


        // Closes without applying the checkbox, resumes the countdown at the tick where the dialog
        // stopped it, and refreshes the icon for the unchanged mode.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                setTimer(elapsedTicks);
                if (MyConstant.DIV_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);


                } else {
                    settingIcon.setImageResource(R.drawable.setting);



                }
            }
        });


        // Applies the pending custom flag and restarts the session, clearing counters and history
        // so the new game's results do not mix with the old ones.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                MyConstant.DIV_CUSTOM = act1[0];
                rightCount = 0;
                wrongCount = 0;
                correctCount = 0;
                answeredCount = 0;
                // questionCount goes to 0 so Division4 raises it to 1 and takes the first-question
                // path with its 700 ms start delay.
                questionCount = 0;
                questionNoView.setText(String.valueOf(0));
                rightCountView.setText(String.valueOf(rightCount));
                wrongCountView.setText(String.valueOf(wrongCount));
                dialog.dismiss();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // PassData is cleared again and fresh lists are made, so ResultActivity sees only
                // questions of the restarted game.
                passData.eraseData();
                dividendList = new ArrayList<>();
                secondOperands = new ArrayList<>();
                equations = new ArrayList<>();
                answers = new ArrayList<>();
                choices = new ArrayList<>();
                resultFlags = new ArrayList<>();
                Division4();


                if (MyConstant.DIV_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });
        dialog.show();
        // Focus is returned only now that the dialog is on screen, so its controls can take input.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


    }

    /**
     * Binds the views, gives the text views the bundled font, makes this activity the click
     * listener for both options, back and settings, and loads the flip animation that Division4
     * plays at each new question.
     */
    private void initIds() {
        Typeface typeface = Typeface.createFromAsset(
                this.getAssets(), "fonts/ARLRDBD.TTF");
        backLayout = findViewById(R.id.bg_back);
        settingLayout = findViewById(R.id.bg_setting);
        rightCountView = findViewById(R.id.right1);

        rightCountView.setTypeface(typeface);
        wrongCountView = findViewById(R.id.wrong1);
        wrongCountView.setTypeface(typeface);
        questionNoView = findViewById(R.id.qno);
        questionNoView.setTypeface(typeface);
        signView = findViewById(R.id.sgn);
        signView.setTypeface(typeface);
        equalsView = findViewById(R.id.eql);
        equalsView.setTypeface(typeface);

        questionView = findViewById(R.id.question);
        questionView.setTypeface(typeface);
        // Shows the question total as a suffix, e.g. "/10", beside the current question number.
        questionView.setText("/" + MyConstant.divisionGameQns);

        firstNumberView = findViewById(R.id.n1);
        firstNumberView.setTypeface(typeface);
        secondNumberView = findViewById(R.id.n2);
        secondNumberView.setTypeface(typeface);
        answerView = findViewById(R.id.ans);
        answerView.setTypeface(typeface);
        // Keeps any flags already on the paint and adds underlining, so the proposed answer reads
        // as the blank of the equation.
        answerView.setPaintFlags(answerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        option1View = findViewById(R.id.opt11);
        option2View = findViewById(R.id.opt21);


        option1Layout = findViewById(R.id.opt1);
        // Both answer layouts route to onClick, which tells them apart by view id.
        option1Layout.setOnClickListener(this);
        option2Layout = findViewById(R.id.opt2);
        option2Layout.setOnClickListener(this);

        ImageView backImageView = findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        settingIcon = findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);


        questionLayout = findViewById(R.id.l6);
        bullet1View = findViewById(R.id.i1);
        bullet2View = findViewById(R.id.i2);
        bullet3View = findViewById(R.id.i3);
        bullet4View = findViewById(R.id.i4);
        bullet5View = findViewById(R.id.i5);
        bullet6View = findViewById(R.id.i6);
        bullet7View = findViewById(R.id.i7);
        bullet8View = findViewById(R.id.i8);
        bullet9View = findViewById(R.id.i9);
        bullet10View = findViewById(R.id.i10);


        bullet1View.setBackgroundResource(R.drawable.bullet_select);
        bullet2View.setBackgroundResource(R.drawable.bullet_select);
        bullet3View.setBackgroundResource(R.drawable.bullet_select);
        bullet4View.setBackgroundResource(R.drawable.bullet_select);
        bullet5View.setBackgroundResource(R.drawable.bullet_select);
        bullet6View.setBackgroundResource(R.drawable.bullet_select);
        bullet7View.setBackgroundResource(R.drawable.bullet_select);
        bullet8View.setBackgroundResource(R.drawable.bullet_select);
        bullet9View.setBackgroundResource(R.drawable.bullet_select);
        bullet10View.setBackgroundResource(R.drawable.bullet_select);

        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);


    }

    /**
     * Builds and shows one question, then starts its countdown. It begins by clearing
     * elapsedTicks, isFalse and every pending Handler message, so a leftover timeout or delayed
     * advance from the previous question cannot fire against this one.
     */
    public void Division4() {
        elapsedTicks = 0;
        isFalse = false;
        // mainHandler is static, so this drops messages posted by any instance of this activity,
        // not only this one.
        mainHandler.removeCallbacksAndMessages(null);
        // All ten markers go back to the unfilled look of the current theme before the countdown
        // starts filling them.
        if (MyConstant.NIGHTMODE_SETTING) {
            bullet1View.setBackgroundResource(R.drawable.bullet);
            bullet2View.setBackgroundResource(R.drawable.bullet);
            bullet3View.setBackgroundResource(R.drawable.bullet);
            bullet4View.setBackgroundResource(R.drawable.bullet);
            bullet5View.setBackgroundResource(R.drawable.bullet);
            bullet6View.setBackgroundResource(R.drawable.bullet);
            bullet7View.setBackgroundResource(R.drawable.bullet);
            bullet8View.setBackgroundResource(R.drawable.bullet);
            bullet9View.setBackgroundResource(R.drawable.bullet);
            bullet10View.setBackgroundResource(R.drawable.bullet);
        } else {
            bullet1View.setBackgroundResource(R.drawable.bullet_select);
            bullet2View.setBackgroundResource(R.drawable.bullet_select);
            bullet3View.setBackgroundResource(R.drawable.bullet_select);
            bullet4View.setBackgroundResource(R.drawable.bullet_select);
            bullet5View.setBackgroundResource(R.drawable.bullet_select);
            bullet6View.setBackgroundResource(R.drawable.bullet_select);
            bullet7View.setBackgroundResource(R.drawable.bullet_select);
            bullet8View.setBackgroundResource(R.drawable.bullet_select);
            bullet9View.setBackgroundResource(R.drawable.bullet_select);
            bullet10View.setBackgroundResource(R.drawable.bullet_select);
        }
        questionLayout.startAnimation(flipAnimation);

//        Code for Random Color Generate

        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // A random colour from the androidcolors array, used as the question background in day
        // mode only.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];

//        Set background

        if (MyConstant.NIGHTMODE_SETTING) {
            questionLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);

            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);

            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            questionLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);

            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);

            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }
        // answeredCount returns to 0 so the first tap on the new question is scored, and
        // questionCount moves to the number shown for this question.
        answeredCount = 0;
        questionCount++;
        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        // Re-enables the options, which a right answer on the previous question left disabled.
        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);
        Random random = new Random();
        // offset is 0 to 4 and decides how far the wrong candidate sits above the real quotient.
        int offset = random.nextInt(5);

        // Each branch sets the tick timing and draws a divisor and a quotient; the dividend is
        // made as quotient times divisor, so the division comes out even and correctAnswer equals
        // the quotient drawn.
        if (MyConstant.DIV_CUSTOM) {
            initialDelay = 1000;
            tickPeriod = 1500;
            int max1 = MyConstant.DIV_MAX;
            int min1 = MyConstant.DIV_MIN;
            // Both draws fall in [min, max - 1]; e.g. min 2 and max 6 allow 2 to 5, so a quotient
            // 5 and divisor 3 give 15 ÷ 3.
            dividend = random.nextInt(max1 - min1) + min1;
            divisor = random.nextInt(max1 - min1) + min1;
            dividend = dividend * divisor;
            Log.d("CUSTOM_TEST", "min1: " + min1 + " max1: " + max1 + " min2: " + min1 + " max2: " + max1);
        } else if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            initialDelay = 1000;
            tickPeriod = 1500;
            // Easy uses 1 to 10 for both, so the largest question is 100 ÷ 10.
            divisor = random.nextInt(10) + 1;
            dividend = random.nextInt(10) + 1;
            dividend = dividend * divisor;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            initialDelay = 1000;
            tickPeriod = 1500;
            // Medium keeps the quotient at 4 to 8 and the divisor at 11 to 98; e.g. 6 and 25 give
            // 150 ÷ 25.
            dividend = random.nextInt(5) + 4;
            divisor = random.nextInt(88) + 11;
            dividend = dividend * divisor;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            initialDelay = 1000;
            tickPeriod = 1500;
            // Hard uses 11 to 30 for both, up to 900 ÷ 30.
            divisor = random.nextInt(20) + 11;
            dividend = random.nextInt(20) + 11;
            dividend = dividend * divisor;
        }
        correctAnswer = dividend / divisor;
        // Each round appends one entry to every history list, keeping them aligned by question
        // index for ResultActivity.
        dividendList.add(dividend + "");
        secondOperands.add(divisor + "");
        operator = "÷";
        equations.add(dividend + " " + "÷" + " " + divisor);
        answers.add(correctAnswer + "");
        // Two candidates, the quotient and the quotient plus 2 to 6, are shuffled and the first is
        // shown, so the shown answer is right about half the time; e.g. quotient 6 with offset 3
        // gives candidates 6 and 11.
        ArrayList<Integer> choices1 = new ArrayList<>();
        choices1.add(correctAnswer);
        choices1.add((correctAnswer + (offset + 2)));
        Collections.shuffle(choices1);

        shownAnswer = choices1.get(0);
        // Records which answer was offered so the result screen can show it against the real
        // quotient.
        choices.add(shownAnswer + "");
        firstNumberView.setText(Integer.toString(dividend));
        secondNumberView.setText(Integer.toString(divisor));
        answerView.setText(Integer.toString(shownAnswer));
        // option1 carries the true1 string and option2 the false1 string; onClick treats opt1 as
        // claiming the shown answer is right and opt2 as claiming it is wrong.
        option1View.setText(R.string.true1);
        option2View.setText(R.string.false1);
        rightCountView.setText(Integer.toString(rightCount));
        wrongCountView.setText(Integer.toString(wrongCount));
        questionNoView.setText(Integer.toString(questionCount));


        // Only the first question waits 700 ms before its countdown begins; later questions start
        // counting at once.
        if (questionCount == 1) {
            mainHandler.postDelayed(new Runnable() {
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
     * Starts the countdown from elapsedTicks1, so a resume after a pause or after the dialog
     * continues where it stopped. It cancels any running timer before starting the new one.
     */
    private void setTimer(int elapsedTicks1) {
        // Timer.scheduleAtFixedRate throws on a negative delay or a period of zero or less, so
        // both values are raised to at least 1 ms.
        if (initialDelay <= 0) {
            initialDelay = 1;
        }
        if (tickPeriod <= 0) {
            tickPeriod = 1;
        }
        // The schedule restarts with initialDelay, so a resumed countdown waits that long before
        // its next tick and then continues from the stored count.
        elapsedTicks = elapsedTicks1;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread; the view updates and the tick count
                // change are posted to the UI thread, so elapsedTicks changes only there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With a 1000 ms delay and 1500 ms period, tick 10 comes about 1000 + 9 ×
                        // 1500 = 14500 ms after the countdown starts.
                        elapsedTicks++;

                        // Each tick fills one marker and plays sound 4; the checks are exact, so a
                        // count above 10 fills nothing.
                        if (elapsedTicks == 1) {

                            bullet10View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 2) {

                            bullet9View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 3) {

                            bullet8View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                        }
                        if (elapsedTicks == 4) {

                            bullet7View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                        }
                        if (elapsedTicks == 5) {

                            bullet6View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                        }
                        if (elapsedTicks == 6) {

                            bullet5View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                        }
                        if (elapsedTicks == 7) {

                            bullet4View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                        }
                        if (elapsedTicks == 8) {

                            bullet3View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                        }
                        if (elapsedTicks == 9) {

                            bullet2View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                        }
                        // The tenth tick ends the time: the countdown is stopped, and after 500 ms
                        // the question is scored as a timeout and play moves on.
                        if (elapsedTicks == 10) {
                            bullet1View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // time ran out: count as wrong unless already answered wrong
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoundManager.playSound(3, 1);
                                    if (!isFalse) {
                                        wrongCount++;
                                        resultFlags.add(false);
                                    }

                                    // With divisionGameQns 10, a timeout on question 10 ends the
                                    // game while earlier timeouts lead to the next question.
                                    if (questionCount < MyConstant.divisionGameQns) {
                                        Division4();
                                    } else {
                                        gameOver();
                                    }
                                }
                            }, 500);

                        }


                    }
                });
            }
        }, (long) initialDelay, (long) tickPeriod);
    }

    /**
     * Ends the session: pending Handler steps are dropped, totals go into the stats table, the
     * history lists go to PassData for ResultActivity, and this activity finishes while
     * ResultActivity starts with the right and wrong counts as strings and a key naming this game.
     */
    public void gameOver() {
        mainHandler.removeCallbacksAndMessages(null);
        String rightAnswer = Integer.toString(rightCount);
        String wrongAnswer = Integer.toString(wrongCount);
        // Totals are saved before the screen changes, using the right and wrong counts as they
        // stand when the last question ends.
        saveGameStats();
        passData.setEqu_1st(dividendList);
        passData.setEqu_2nd(secondOperands);
        passData.set_Operator(operator);
        passData.setEqu_list(equations);
        passData.setAns_list(answers);
        passData.setChoice_list(choices);
        passData.setBool_list(resultFlags);
        // Sets the PassData flag that the result side reads for its ad handling.
        passData.set_Ad_Game5(true);
        finish();
        nextIntent = new Intent(this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", rightAnswer);
        bundle.putString("wrong", wrongAnswer);
        bundle.putString("KEY_ACTIVITY", "DIVISION_GAME_8");
        nextIntent.putExtras(bundle);
        startActivity(nextIntent);
        // Requests an interstitial ad through the GroMore wrapper after the result screen is
        // started.
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Plays the pop_in_low animation on the tapped view as feedback.
     */
    private void animateClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * Shared by every instance and tied to the main looper, so posted runnables run on the UI
     * thread and removeCallbacksAndMessages(null) clears all pending steps at once.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stops pending steps and the countdown before finishing, so no delayed Division4 or gameOver
     * runs on the closed screen, then returns to DivisionActivity.
     */
    @Override
    public void onBackPressed() {
        mainHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
        nextIntent = new Intent(this, DivisionActivity.class);
        startActivity(nextIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Handles taps on both answer options, settings and back. Only the first tap on a question is
     * scored, through answeredCount; a wrong tap leaves both options enabled, so a later tap on
     * the other option still turns green and advances without adding to rightCount.
     */
    @Override
    public void onClick(View view) {
        animateClicked(view);
        // Once the count is past the last question, any tap leads to DivisionActivity instead of
        // being scored.
        if (questionCount == (MyConstant.divisionGameQns + 1)) {
            nextIntent = new Intent(this, DivisionActivity.class);
            startActivity(nextIntent);
        } else {
            switch (view.getId()) {
                // The true option is right when the shown answer equals the real quotient.
                case R.id.opt1:
                    if (shownAnswer == correctAnswer) {
                        correctCount++;
                        option1Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        if (answeredCount == 0) {
                            answeredCount++;
                            rightCount++;
                            resultFlags.add(true);
                        }
                        // Both options are disabled so further taps cannot score during the 400 ms
                        // before the next question.
                        option1Layout.setEnabled(false);

                        option2Layout.setEnabled(false);
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNoView.setText(Integer.toString(questionCount));

                        // After 400 ms the game ends if this was the last question (with 10
                        // questions, questionCount 10 > 9); otherwise the countdown is cancelled
                        // and the next question is built.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (questionCount > (MyConstant.divisionGameQns - 1)) {
                                    gameOver();
                                } else {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    mainHandler.removeCallbacksAndMessages(null);
                                    Division4();
                                }
                            }
                        }, 400);
                    } else {
                        // A wrong first tap counts one wrong and sets isFalse so the timeout will
                        // not count this question again; the countdown keeps running and the
                        // question ends at ten ticks unless the other option is tapped first.
                        if (answeredCount == 0) {
                            answeredCount++;
                            wrongCount++;
                            isFalse = true;
                            resultFlags.add(false);

                        }
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNoView.setText(Integer.toString(questionCount));
                        option1Layout.setBackgroundResource(R.drawable.red);
                        option1View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;
                case R.id.opt2:
                    // The false option is right when the shown answer differs from the real
                    // quotient.
                    if (shownAnswer != correctAnswer) {
                        option2Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        if (answeredCount == 0) {
                            answeredCount++;
                            rightCount++;
                            resultFlags.add(true);
                        }

                        correctCount++;
                        if (answeredCount == 0) {
                            answeredCount++;
                            rightCount++;
                        }
                        option1Layout.setEnabled(false);

                        option2Layout.setEnabled(false);
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNoView.setText(Integer.toString(questionCount));

                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (questionCount > (MyConstant.divisionGameQns - 1)) {
                                    gameOver();
                                } else {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    mainHandler.removeCallbacksAndMessages(null);
                                    Division4();
                                }
                            }
                        }, 400);
                    } else {
                        if (answeredCount == 0) {
                            answeredCount++;
                            wrongCount++;
                            isFalse = true;
                            resultFlags.add(false);

                        }
                        option2Layout.setBackgroundResource(R.drawable.red);
                        option2View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNoView.setText(Integer.toString(questionCount));
                    }
                    break;
                // Opens the range dialog, which stops the countdown until it is closed.
                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);
                    dialogCustomize();
                    break;
                // Goes through onBackPressed so the Handler and countdown are cleared before
                // leaving.
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    onBackPressed();
                    break;
            }
        }
    }

    /**
     * Scans every stats row and returns column 3 of the last row that matches game id in column 0,
     * date in column 5, difficulty in column 2, profile in column 1 and game type in column 6; 0
     * when nothing matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor_stats = dbHelper.getAll_stats();
        int correct = 0;
        while (cursor_stats.moveToNext()) {

            if (cursor_stats.getInt(0) == gameId && (cursor_stats.getString(5)).equals(date) && cursor_stats.getInt(2) == difficulty) {
                if (cursor_stats.getInt(1) == profileId && cursor_stats.getInt(1) == profileId) {
                    if (cursor_stats.getInt(6) == gameType) {
                        correct = cursor_stats.getInt(3);

                    }
                }
            }
        }
        cursor_stats.close();
        return correct;
    }

    /**
     * Same row match as getCorrect, returning column 4 of the last matching row, or 0 when nothing
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor_stats = dbHelper.getAll_stats();
        int wrong = 0;
        while (cursor_stats.moveToNext()) {

            if (cursor_stats.getInt(0) == gameId && (cursor_stats.getString(5)).equals(date) && cursor_stats.getInt(2) == difficulty) {
                if (cursor_stats.getInt(1) == profileId && cursor_stats.getInt(1) == profileId) {
                    if (cursor_stats.getInt(6) == gameType) {
                        wrong = cursor_stats.getInt(4);

                    }

                }
            }
        }
        cursor_stats.close();
        return wrong;
    }

    /**
     * Same row match as getCorrect but stops at the first hit; the cursor is closed on both return
     * paths.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor_stats = dbHelper.getAll_stats();
        while (cursor_stats.moveToNext()) {
            if (cursor_stats.getInt(0) == gameId && (cursor_stats.getString(5)).equals(date) && cursor_stats.getInt(2) == difficulty) {
                if (cursor_stats.getInt(1) == profileId) {
                    if (cursor_stats.getInt(6) == gameType) {
                        cursor_stats.close();
                        return true;
                    }

                }


            }

        }
        cursor_stats.close();
        return false;
    }

    /**
     * Adds this session's totals to today's row for game 4 and type 3 under the current difficulty
     * and profile, or inserts a new row if none exists. Example: a stored 7 right and 2 wrong plus
     * a session of 8 and 2 gives 15 and 4.
     */
    private void saveGameStats() {
        // The yyyy-MM-dd text must match the date stored in column 5 for the lookups to find
        // today's row.
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String currentDate = dateFormat.format(date);
        int game = 4;
        // The difficulty key is MyConstant.getSetting even when the custom range was played.
        if (isExist(currentDate, game, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3)) {
            dbHelper.update_Stats(game, settingSp.getCurrentProfile(this), MyConstant.getSetting, getCorrect(currentDate, game, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3) + rightCount,
                    getWrong(currentDate, game, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3) + wrongCount, currentDate, 3);

        } else {
            dbHelper.insertData_stats(game, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, currentDate, 3, 6);

        }

    }

    /**
     * Per-question history, one string added by each Division4 call: the shown answers, dividends,
     * divisors, equation text and real quotients.
     */
    ArrayList<String> choices, dividendList, secondOperands, equations, answers;
    PassData passData;
    String operator;
    DataBaseHelper dbHelper;
    /**
     * Preference helper for the difficulty and profile id, created in onCreate.
     */
    public SharedPreference settingSp;

    /**
     * One flag per scored outcome: true for a right first tap, false for a wrong first tap or for
     * a timeout with no wrong tap recorded.
     */
    ArrayList<Boolean> resultFlags;


    /**
     * Stops the countdown and marks the pause; elapsedTicks keeps its value so onResume continues
     * from the same marker.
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
        if (SharedPreference.getBuyChoice(this) > 0 && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        // Restarts the countdown only after a pause, not on the first resume after onCreate, where
        // Division4 has already started it.
        if (isPaused) {
            setTimer(elapsedTicks);

            isPaused = false;
        }
        // Hides the system navigation bar again each time the screen returns.
        RemoveBackButton.hideBackButtonBar(this);
    }

}
