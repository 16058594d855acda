/*
 * Runs a true/false subtraction quiz. Each question shows the larger of two random numbers minus
 * the smaller, next to one candidate answer, and the player taps one of two options to judge
 * whether that answer is right. onCreate binds the views and creates empty history lists, then
 * Subtraction4 builds each question. onClick scores taps, and after a correct judgement it posts
 * either the next question or gameOver 500 ms later. gameOver adds the session's counts to a
 * per-day database row and hands the history lists to the shared PassData before starting
 * ResultActivity. A settings dialog edits the static custom range in MyConstant and restarts the
 * counters.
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

public class SubtractionGame5Activity extends Activity implements View.OnClickListener {
    FrameLayout adLayout;

    /**
     * answeredThisRound is 0 until the first tap on the current question is scored, and later taps
     * on that question change neither count. chosenAnswer is the value on screen and correctAnswer
     * the true difference. The first option is the right pick exactly when the two are equal.
     */
    int answeredThisRound, chosenAnswer, correctAnswer, secondNumber;

    /**
     * questionIndex is the number shown for the current question and is raised by Subtraction4.
     * answeredCount counts questions finished with a correct judgement and is compared with
     * MyConstant.subtractionGameQns to end the game.
     */
    int questionIndex = 0;
    int answeredCount = 0;
    /**
     * Only the first tap of a question is scored, so each finished question adds exactly one to
     * either rightCount or wrongCount.
     */
    int rightCount = 0;
    int wrongCount = 0;

    PassData passData;
    int firstNumber;
    Intent levelIntent;

    DataBaseHelper dbHelper;
    TextView questionView;
    TextView firstNumberView;

    TextView secondNumberView;
    TextView answerView;
    TextView rightView;
    TextView wrongView;
    TextView questionNoView;
    TextView signView;
    TextView equalsView;
    TextView trueLabel;
    TextView falseLabel;
    LinearLayout option1Layout;
    LinearLayout option2Layout;
    LinearLayout gameLayout;
    LinearLayout backLayout;
    LinearLayout settingLayout;
    ImageView settingIcon;
    /**
     * These are parallel histories. Each Subtraction4 call appends one entry to the operand,
     * equation, answer and choice lists, and each first tap appends one entry to resultList;
     * gameOver passes them all to PassData.
     */
    ArrayList<String> firstOperands;
    ArrayList<String> secondOperands;
    ArrayList<String> equationList;

    ArrayList<String> choices;
    ArrayList<String> answerList;
    ArrayList<Boolean> resultList;
    String operator;
    /**
     * flipAnimation is loaded once in onCreate and replayed on gameLayout for every new question.
     */
    Animation flipAnimation;
    /**
     * settingSp supplies the saved level and the current profile id. onCreate creates it only when
     * it is still null.
     */
    public SharedPreference settingSp;

    /**
     * Plays the pop_in_low animation on the tapped view; onClick and the dialog's close and OK
     * buttons use it as tap feedback.
     */
    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * Shows a non-cancelable square dialog that toggles the custom number range and sets its
     * bounds with two seek bars. Moving a slider writes MyConstant.SUB_MIN or SUB_MAX at once, but
     * the checkbox state is stored only when OK is pressed.
     */
    private void dialogCustomize() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        int w = DisplayManager.getScreenWidth(this);
        // The side of the square is eight ninths of the screen width; a 1080 px wide screen gives
        // 1080 - 120 = 960 px.
        int height = w - (w / 9);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The flag is cleared right after show() so the dialog can receive input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(dialog);
        // Width and height are then replaced by the square side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.width = height;
        params.height = height;
        params.gravity = Gravity.CENTER;
        ConstraintLayout parent = (ConstraintLayout) dialog.findViewById(R.id.parent);
        parent.setLayoutParams(params);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.ch_custom);
        final SeekBar seekMin = (SeekBar) dialog.findViewById(R.id.seek_min);
        final SeekBar seekMax = (SeekBar) dialog.findViewById(R.id.seek_max);
        final TextView minimum = (TextView) dialog.findViewById(R.id.val_min);
        final TextView maximum = (TextView) dialog.findViewById(R.id.val_max);
        ImageView closeBtn = (ImageView) dialog.findViewById(R.id.close);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        TextView cust = (TextView) dialog.findViewById(R.id.txt_custom);
        TextView txt_min = (TextView) dialog.findViewById(R.id.title_min);
        TextView txt_max = (TextView) dialog.findViewById(R.id.title_max);
        cust.setTypeface(font);
        txt_min.setTypeface(font);
        txt_max.setTypeface(font);
        ok.setTypeface(font);
        maximum.setTypeface(font);
        minimum.setTypeface(font);
        // If custom mode is off when the dialog opens, the range controls start dimmed to half
        // opacity and disabled, matching what the checkbox listener does on untick.
        if (!MyConstant.SUB_CUSTOM) {
            seekMin.setAlpha(0.5f);
            seekMax.setAlpha(0.5f);
            minimum.setAlpha(0.5f);
            maximum.setAlpha(0.5f);
            txt_min.setAlpha(0.5f);
            txt_max.setAlpha(0.5f);
            seekMin.setEnabled(false);
            seekMax.setEnabled(false);
            minimum.setEnabled(false);
            maximum.setEnabled(false);
        }
        if (MyConstant.NIGHTMODE_SETTING) {
            parent.setBackgroundResource(R.drawable.night_home);
            ok.setBackgroundResource(R.drawable.night_btn);
        } else {
            parent.setBackgroundResource(R.drawable.subtraction);
            ok.setBackgroundResource(R.drawable.btn_bg5);
        }
        // This one-element array holds the pending checkbox state, which the anonymous listeners
        // can change because the array itself stays final. OK copies it into
        // MyConstant.SUB_CUSTOM, and close leaves MyConstant.SUB_CUSTOM as it was.
        final boolean[] array = {MyConstant.SUB_CUSTOM};
        checkBox.setChecked(MyConstant.SUB_CUSTOM);
        // Slider progress is the stored value divided by ten, so SUB_MAX 50 gives progress 5. A
        // stored 55 would also give progress 5 while the label still shows 55 until the slider
        // moves.
        seekMax.setProgress(MyConstant.SUB_MAX / 10);
        seekMin.setProgress(MyConstant.SUB_MIN / 10);
        maximum.setText(String.valueOf(MyConstant.SUB_MAX));
        minimum.setText(String.valueOf(MyConstant.SUB_MIN));
        // Each tap flips the pending state and dims or enables the range controls to match. The
        // final setChecked keeps the box in line with array[0].
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(1, 1);
                boolean[] zArr = array;
                if (zArr[0]) {
                    zArr[0] = false;
                    seekMin.setAlpha(0.5f);
                    seekMax.setAlpha(0.5f);
                    minimum.setAlpha(0.5f);
                    maximum.setAlpha(0.5f);
                    txt_min.setAlpha(0.5f);
                    txt_max.setAlpha(0.5f);
                    seekMin.setEnabled(false);
                    seekMax.setEnabled(false);
                    minimum.setEnabled(false);
                    maximum.setEnabled(false);
                } else {
                    zArr[0] = true;
                    seekMin.setAlpha(1.0f);
                    seekMax.setAlpha(1.0f);
                    minimum.setAlpha(1.0f);
                    maximum.setAlpha(1.0f);
                    txt_min.setAlpha(1.0f);
                    txt_max.setAlpha(1.0f);
                    seekMin.setEnabled(true);
                    seekMax.setEnabled(true);
                    minimum.setEnabled(true);
                    maximum.setEnabled(true);
                }
                checkBox.setChecked(array[0]);
            }
        });
        seekMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress maps to the value in steps of 10, so progress 7 sets SUB_MAX to 70. The
                // static field is updated immediately, even if the dialog is later closed without
                // OK.
                int value = i * 10;
                MyConstant.SUB_MAX = value;
                maximum.setText(String.valueOf(value));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the maximum is raised to at least progress 2 (value 20). setProgress
                // fires onProgressChanged again, which updates SUB_MAX and its label.
                if (seekBar.getProgress() <= 2) {
                    seekMax.setProgress(2);
                }
                // When the maximum does not exceed the minimum, the minimum is set to progress 1,
                // which is 10.
                if (MyConstant.SUB_MIN >= MyConstant.SUB_MAX) {
                    seekMin.setProgress(1);
                }
            }
        });
        seekMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int value = i * 10;
                MyConstant.SUB_MIN = value;
                minimum.setText(String.valueOf(value));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The minimum is held at progress 1 (value 10) or more. It falls back to 10
                // whenever it is not below the maximum, so minimum 60 with maximum 40 becomes 10.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
                if (MyConstant.SUB_MIN >= MyConstant.SUB_MAX) {
                    seekBar.setProgress(1);
                }
            }
        });
        // Closing dismisses the dialog and resets the icon from MyConstant.SUB_CUSTOM, which close
        // does not change. Any slider moves made in the dialog have already been written to
        // SUB_MIN and SUB_MAX.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubtractionGame5Activity.this.animateClicked(view);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                if (MyConstant.SUB_CUSTOM) {
                    SubtractionGame5Activity.this.settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    SubtractionGame5Activity.this.settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });
        // OK commits the pending custom flag and zeroes every counter. It then clears PassData,
        // replaces all history lists with new empty ones and starts a fresh question that uses the
        // new range.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubtractionGame5Activity.this.animateClicked(view);
                SoundManager.playSound(1, 1);
                MyConstant.SUB_CUSTOM = array[0];
                rightCount = 0;
                wrongCount = 0;
                answeredCount = 0;
                answeredThisRound = 0;
                questionIndex = 0;
                // questionIndex is 0 here, and Subtraction4 raises it to 1 for the first new
                // question.
                questionNoView.setText(String.valueOf(0));
                rightView.setText(String.valueOf(rightCount));
                wrongView.setText(String.valueOf(wrongCount));
                dialog.dismiss();
                passData.eraseData();
                firstOperands = new ArrayList<>();
                secondOperands = new ArrayList<>();
                equationList = new ArrayList<>();
                answerList = new ArrayList<>();
                choices = new ArrayList<>();
                resultList = new ArrayList<>();
                Subtraction4();
                if (MyConstant.SUB_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(8);
    }

    /**
     * Scans every stats row and returns column 3 of the last row that matches the same key isExist
     * uses. The loop never breaks, so later matches overwrite earlier ones, and the result is 0
     * when nothing matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        int correct = 0;
        Cursor res = this.dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                correct = res.getInt(3);
            }
        }
        res.close();
        return correct;
    }

    /**
     * Works like getCorrect but returns column 4, the stored wrong count, or 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int wrong = 0;
        Cursor res = this.dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                wrong = res.getInt(4);
            }
        }
        res.close();
        return wrong;
    }

    /**
     * Binds the screen's views and sets the bundled font on the text views. It registers this
     * activity as the click listener for both options and for the back and setting layouts, which
     * onClick tells apart by id. It must run after setContentView and before Subtraction4, which
     * uses these views.
     */
    private void initIds() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        this.backLayout = (LinearLayout) findViewById(R.id.bg_back);
        this.settingLayout = (LinearLayout) findViewById(R.id.bg_setting);
        this.rightView = (TextView) findViewById(R.id.right1);
        this.rightView.setTypeface(font);
        this.wrongView = (TextView) findViewById(R.id.wrong1);
        this.wrongView.setTypeface(font);
        this.questionNoView = (TextView) findViewById(R.id.qno);
        this.questionNoView.setTypeface(font);
        this.signView = (TextView) findViewById(R.id.sgn);
        this.signView.setTypeface(font);
        this.equalsView = (TextView) findViewById(R.id.eql);
        this.equalsView.setTypeface(font);
        this.questionView = (TextView) findViewById(R.id.question);
        this.questionView.setTypeface(font);
        // The total appears with a leading slash; with 10 questions it reads "/10".
        this.questionView.setText("/" + MyConstant.subtractionGameQns);
        this.firstNumberView = (TextView) findViewById(R.id.n1);
        this.firstNumberView.setTypeface(font);
        this.secondNumberView = (TextView) findViewById(R.id.n2);
        this.secondNumberView.setTypeface(font);
        this.answerView = (TextView) findViewById(R.id.ans);
        this.answerView.setTypeface(font);
        this.answerView.setPaintFlags(this.answerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.trueLabel = (TextView) findViewById(R.id.opt11);
        this.falseLabel = (TextView) findViewById(R.id.opt21);
        this.option1Layout = (LinearLayout) findViewById(R.id.opt1);
        this.option1Layout.setOnClickListener(this);
        this.option2Layout = (LinearLayout) findViewById(R.id.opt2);
        this.option2Layout.setOnClickListener(this);
        ImageView backIcon = (ImageView) findViewById(R.id.bck);
        this.backLayout.setOnClickListener(this);
        this.settingIcon = (ImageView) findViewById(R.id.setting);
        this.settingLayout.setOnClickListener(this);
        this.gameLayout = (LinearLayout) findViewById(R.id.ls5);
    }

    /**
     * A row matches on game id (column 0), profile id (1), difficulty (2), date string (5) and
     * game type (6). The scan stops at the first match.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = this.dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                res.close();
                return true;
            }
        }
        res.close();
        return false;
    }

    /**
     * There is one row per game id 3, level, profile, day and game type 1. This session's counts
     * are added to that row's totals, or a new row is created.
     */
    private void saveGameStats() {
        // The key uses the local date as yyyy-MM-dd, so all sessions played on the same day for
        // one level and profile add into one row.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (isExist(date, 3, MyConstant.getSetting, this.settingSp.getCurrentProfile(this), 1)) {
            int currentProfile = this.settingSp.getCurrentProfile(this);
            // The stored totals are read again and this session's counts are added; a row holding
            // 4 right and 1 wrong, plus 7 and 3 from this session, becomes 11 and 4.
            this.dbHelper.update_Stats(3, currentProfile, MyConstant.getSetting, getCorrect(date, 3, MyConstant.getSetting, this.settingSp.getCurrentProfile(this), 1) + this.rightCount, getWrong(date, 3, MyConstant.getSetting, this.settingSp.getCurrentProfile(this), 1) + this.wrongCount, date, 1);
            return;
        }
        this.dbHelper.insertData_stats(3, this.settingSp.getCurrentProfile(this), MyConstant.getSetting, this.rightCount, this.wrongCount, date, 1, 4);
    }

    /**
     * Loads a banner ad into the top ad container; onCreate calls it once after the first question
     * is shown.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) findViewById(R.id.adViewTop));
    }

    /**
     * Builds and shows the next question: it restyles the screen for night or day mode, draws the
     * operands, appends to the history lists and refreshes the counters.
     */
    public void Subtraction4() {
        this.gameLayout.startAnimation(this.flipAnimation);
        // A random color from the androidcolors array is drawn on every call but is used only in
        // day mode.
        int[] bg = getResources().getIntArray(R.array.androidcolors);
        int color = bg[new Random().nextInt(bg.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            this.gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            this.backLayout.setBackgroundResource(R.drawable.night_back_bg);
            this.settingLayout.setBackgroundResource(R.drawable.night_game_level);
            this.option1Layout.setBackgroundResource(R.drawable.night_option);
            this.option2Layout.setBackgroundResource(R.drawable.night_option);
            this.rightView.setTextColor(getResources().getColor(R.color.white));
            this.rightView.setBackgroundResource(R.drawable.night_point_green);
            this.wrongView.setTextColor(getResources().getColor(R.color.white));
            this.wrongView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            this.gameLayout.setBackgroundColor(color);
            this.backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            this.settingLayout.setBackgroundResource(R.drawable.bg_timer);
            this.option1Layout.setBackgroundResource(R.drawable.blue);
            this.option2Layout.setBackgroundResource(R.drawable.blue);
            this.rightView.setTextColor(getResources().getColor(R.color.white));
            this.rightView.setBackgroundResource(R.drawable.green1);
            this.wrongView.setTextColor(getResources().getColor(R.color.white));
            this.wrongView.setBackgroundResource(R.drawable.red1);
        }
        // Resetting answeredThisRound lets the first tap on the new question be scored. The
        // options are enabled again because the previous correct tap disabled them.
        this.answeredThisRound = 0;
        this.questionIndex++;
        this.trueLabel.setTextColor(-1);
        this.falseLabel.setTextColor(-1);
        this.option1Layout.setEnabled(true);
        this.option2Layout.setEnabled(true);
        Random randomNo = new Random();
        if (MyConstant.SUB_CUSTOM) {
            // nextInt(max - min) + min gives values from min to max - 1, so 10 and 50 give 10..49.
            // Random.nextInt needs a positive bound, so this relies on SUB_MAX being greater than
            // SUB_MIN.
            this.firstNumber = randomNo.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            this.secondNumber = randomNo.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            Log.d("CUSTOM_TEST", "min: " + MyConstant.SUB_MIN + " max: " + MyConstant.SUB_MAX);
        } else {
            // Level 0 draws 1..10, level 1 draws 1..30 and level 2 draws 50..999. Any other level
            // leaves firstNumber and secondNumber unchanged from the last question.
            int i = MyConstant.getSetting;
            if (i == 0) {
                this.firstNumber = randomNo.nextInt(10) + 1;
                this.secondNumber = randomNo.nextInt(10) + 1;
            } else if (i == 1) {
                this.firstNumber = randomNo.nextInt(30) + 1;
                this.secondNumber = randomNo.nextInt(30) + 1;
            } else if (i == 2) {
                this.firstNumber = randomNo.nextInt(950) + 50;
                this.secondNumber = randomNo.nextInt(950) + 50;
            }
        }
        // answerNum is 0..4, so the wrong candidate is 2 to 6 above the correct answer and can
        // never equal it.
        int answerNum = randomNo.nextInt(5);
        // The operands are ordered so the difference is never negative. Equal numbers take the
        // else branch and give 0. For 12 and 30 the else branch shows "30 - 12" with answer 18,
        // swapping which view gets which number.
        if (this.firstNumber > this.secondNumber) {
            this.correctAnswer = this.firstNumber - this.secondNumber;
            this.firstNumberView.setText(Integer.toString(this.firstNumber));
            this.secondNumberView.setText(Integer.toString(this.secondNumber));
            this.firstOperands.add("" + this.firstNumber);
            this.secondOperands.add("" + this.secondNumber);
            this.operator = "-";
            this.equationList.add(this.firstNumber + " - " + this.secondNumber);
            this.answerList.add("" + this.correctAnswer);
        } else {
            this.correctAnswer = this.secondNumber - this.firstNumber;
            this.secondNumberView.setText(Integer.toString(this.firstNumber));
            this.firstNumberView.setText(Integer.toString(this.secondNumber));
            this.firstOperands.add("" + this.secondNumber);
            this.secondOperands.add("" + this.firstNumber);
            this.operator = "-";
            this.equationList.add(this.secondNumber + " - " + this.firstNumber);
            this.answerList.add("" + this.correctAnswer);
        }
        // The correct answer and one wrong candidate are shuffled and the first is shown, so the
        // shown answer is correct about half the time. With correct answer 18 and answerNum 3, the
        // candidates are 18 and 23.
        ArrayList<Integer> answer = new ArrayList<>();
        answer.add(Integer.valueOf(this.correctAnswer));
        answer.add(Integer.valueOf(this.correctAnswer + answerNum + 2));
        Collections.shuffle(answer);
        this.chosenAnswer = answer.get(0).intValue();
        // choices records the answer that was displayed, not the option the player tapped;
        // resultList holds whether the first tap was right.
        this.choices.add("" + this.chosenAnswer);
        this.answerView.setText(Integer.toString(this.chosenAnswer));
        this.trueLabel.setText(R.string.true1);
        this.falseLabel.setText(R.string.false1);
        this.rightView.setText(Integer.toString(this.rightCount));
        this.wrongView.setText(Integer.toString(this.wrongCount));
        this.questionNoView.setText(Integer.toString(this.questionIndex));
    }

    /**
     * Saves the stats and copies the history lists and the operator into PassData. It then
     * finishes this activity and starts ResultActivity with the right and wrong counts as strings
     * and KEY_ACTIVITY marking this game.
     */
    public void gameOver() {
        String right = Integer.toString(this.rightCount);
        String wrong = Integer.toString(this.wrongCount);
        saveGameStats();
        this.passData.setEqu_1st(this.firstOperands);
        this.passData.setEqu_2nd(this.secondOperands);
        this.passData.set_Operator(this.operator);
        this.passData.setEqu_list(this.equationList);
        this.passData.setAns_list(this.answerList);
        this.passData.setChoice_list(this.choices);
        this.passData.setBool_list(this.resultList);
        this.passData.set_Ad_Game5(true);
        this.levelIntent = new Intent(this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", right);
        bundle.putString("wrong", wrong);
        bundle.putString("KEY_ACTIVITY", "SUBTRACTION_GAME_5");
        this.levelIntent.putExtras(bundle);
        finish();
        startActivity(this.levelIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onBackPressed() {
        this.levelIntent = new Intent(this, SubtractionActivity.class);
        startActivity(this.levelIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onClick(View view) {
        animateClicked(view);
        // Once every question has been answered, any tap, including back or setting, only opens
        // SubtractionActivity. This covers taps made during the 500 ms wait before gameOver runs.
        if (this.answeredCount == MyConstant.subtractionGameQns) {
            this.levelIntent = new Intent(this, SubtractionActivity.class);
            startActivity(this.levelIntent);
            return;
        }
        switch (view.getId()) {
            case R.id.bg_back:
                SoundManager.playSound(1, 1);
                this.levelIntent = new Intent(this, SubtractionActivity.class);
                startActivity(this.levelIntent);
                GMInterstitialFullAd.getInstance().loadInterFullAd(this);
                return;
            case R.id.bg_setting:
                SoundManager.playSound(1, 1);
                dialogCustomize();
                return;
            case R.id.opt1:
                // The first option stands for true and is right when the shown answer equals the
                // difference. answeredCount rises even after an earlier wrong tap, because the
                // question is now finished, but rightCount rises only if this was the first tap.
                if (this.chosenAnswer == this.correctAnswer) {
                    this.answeredCount++;
                    this.option1Layout.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    int i = this.answeredThisRound;
                    if (i == 0) {
                        this.answeredThisRound = i + 1;
                        this.rightCount++;
                        this.resultList.add(true);
                    }
                    // Both options are disabled so that further taps during the 500 ms delay
                    // cannot score the same question again.
                    this.option1Layout.setEnabled(false);
                    this.option2Layout.setEnabled(false);
                    this.rightView.setText(Integer.toString(this.rightCount));
                    this.wrongView.setText(Integer.toString(this.wrongCount));
                    this.questionNoView.setText(Integer.toString(this.questionIndex));
                    // After 500 ms on the main thread, the game ends if the required number of
                    // questions is done; otherwise the next question is built.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SubtractionGame5Activity.this.answeredCount == MyConstant.subtractionGameQns) {
                                SubtractionGame5Activity.this.gameOver();
                            } else {
                                SubtractionGame5Activity.this.Subtraction4();
                            }
                        }
                    }, 500);
                    return;
                } else if (this.answeredThisRound == 0) {
                    this.answeredThisRound++;
                    this.wrongCount++;
                    this.resultList.add(false);
                    this.rightView.setText(Integer.toString(this.rightCount));
                    this.wrongView.setText(Integer.toString(this.wrongCount));
                    this.questionNoView.setText(Integer.toString(this.questionIndex));
                    this.option1Layout.setBackgroundResource(R.drawable.red);
                    // Black marks the option the player got wrong.
                    this.trueLabel.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                    return;
                } else {
                    this.rightView.setText(Integer.toString(this.rightCount));
                    this.wrongView.setText(Integer.toString(this.wrongCount));
                    this.questionNoView.setText(Integer.toString(this.questionIndex));
                    this.option1Layout.setBackgroundResource(R.drawable.red);
                    this.trueLabel.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                    return;
                }
            case R.id.opt2:
                // The second option stands for false and is right when the shown answer differs
                // from the difference. As with the first option, only a first tap adds to
                // rightCount and resultList.
                if (this.chosenAnswer != this.correctAnswer) {
                    this.option2Layout.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    int i2 = this.answeredThisRound;
                    if (i2 == 0) {
                        this.answeredThisRound = i2 + 1;
                        this.rightCount++;
                        this.resultList.add(true);
                    }
                    this.answeredCount++;
                    int i3 = this.answeredThisRound;
                    if (i3 == 0) {
                        this.answeredThisRound = i3 + 1;
                        this.rightCount++;
                    }
                    this.option1Layout.setEnabled(false);
                    this.option2Layout.setEnabled(false);
                    this.rightView.setText(Integer.toString(this.rightCount));
                    this.wrongView.setText(Integer.toString(this.wrongCount));
                    this.questionNoView.setText(Integer.toString(this.questionIndex));
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SubtractionGame5Activity.this.answeredCount == MyConstant.subtractionGameQns) {
                                SubtractionGame5Activity.this.gameOver();
                            } else {
                                SubtractionGame5Activity.this.Subtraction4();
                            }
                        }
                    }, 500);
                    return;
                } else if (this.answeredThisRound == 0) {
                    this.answeredThisRound++;
                    this.wrongCount++;
                    this.resultList.add(false);
                    this.option2Layout.setBackgroundResource(R.drawable.red);
                    this.falseLabel.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                    this.rightView.setText(Integer.toString(this.rightCount));
                    this.wrongView.setText(Integer.toString(this.wrongCount));
                    this.questionNoView.setText(Integer.toString(this.questionIndex));
                    return;
                } else {
                    this.option2Layout.setBackgroundResource(R.drawable.red);
                    this.falseLabel.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                    this.rightView.setText(Integer.toString(this.rightCount));
                    this.wrongView.setText(Integer.toString(this.wrongCount));
                    this.questionNoView.setText(Integer.toString(this.questionIndex));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game5);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.dbHelper = new DataBaseHelper(this);
        this.passData = PassData.getInstance();
        // PassData is a shared instance, so it is cleared to drop anything left from an earlier
        // game before this game's lists are handed to it.
        this.passData.eraseData();
        // The lists are created before Subtraction4 runs, because it appends to them.
        this.firstOperands = new ArrayList<>();
        this.secondOperands = new ArrayList<>();
        this.equationList = new ArrayList<>();
        this.answerList = new ArrayList<>();
        this.choices = new ArrayList<>();
        this.resultList = new ArrayList<>();
        initIds();
        this.flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        if (this.settingSp == null) {
            this.settingSp = new SharedPreference("pref_name_save_setting_subtraction", "pref_key_save_setting_subtraction");
        }
        // The saved level goes into the static MyConstant.getSetting, which Subtraction4 uses to
        // choose the number range and saveGameStats uses as part of the row key.
        MyConstant.getSetting = this.settingSp.getSettingValueSubtraction(this);
        Subtraction4();
        // The settings icon shows the checked image when the custom range is active, the same rule
        // the dialog's buttons apply.
        if (MyConstant.SUB_CUSTOM) {
            this.settingIcon.setImageResource(R.drawable.setting_check);
        } else {
            this.settingIcon.setImageResource(R.drawable.setting);
        }
        setAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        // adLayout is never bound to a view
        if (SharedPreference.getBuyChoice(this) > 0 && this.adLayout != null) {
            this.adLayout.setVisibility(View.GONE);
        }
    }
}
