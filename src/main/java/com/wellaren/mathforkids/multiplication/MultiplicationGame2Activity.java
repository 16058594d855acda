/*
 * Runs a four-choice multiplication quiz in which each question shows a product and one factor,
 * and the player picks the hidden factor. onCreate resets the shared PassData and the per-question
 * lists, reads the difficulty, and calls Multiplication1. After that, each correct tap in onClick
 * schedules either Multiplication1 (hidden second factor) or Multiplication2 (hidden first factor)
 * 500 ms later, until answeredCount reaches MyConstant.multiplicationGameQns. Scores, counters and
 * the per-question lists are fields shared by these methods, and only the first tap on each
 * question is scored. gameOver then adds the scores to the day's stats row in the database, hands
 * the lists to PassData and opens ResultActivity, while a settings dialog edits the custom range
 * in MyConstant and restarts the quiz.
 */
package com.wellaren.mathforkids.multiplication;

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
import android.view.ViewGroup;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own click listener: initIds registers it on the four option views and on the
 * back and setting layouts, so every tap on these arrives in onClick and is told apart by view id.
 */
public class MultiplicationGame2Activity extends Activity implements View.OnClickListener {
    /**
     * Zero until the first tap on the current question. That tap sets it to 1 and is the only tap
     * that changes rightScore or wrongScore or appends to choices and resultFlags.
     * Multiplication1, Multiplication2 and the dialog's OK button reset it to zero.
     */
    int answeredThisRound;
    DataBaseHelper dbHelper;
    String operator;
    PassData passData;
    /**
     * Parallel per-question lists. firstNumbers, secondNumbers, equations and answers get one
     * entry when a question is built, and choices and resultFlags get one on that question's first
     * tap. Since a question only advances on a correct tap, all six lists have the same length and
     * matching indexes after each finished question.
     */
    ArrayList<String> firstNumbers;
    ArrayList<String> secondNumbers;
    ArrayList<String> equations;
    ArrayList<String> answers;
    ArrayList<String> choices;
    ArrayList<Boolean> resultFlags;
    /**
     * One entry per question: false when the second factor was hidden (Multiplication1), true when the
     * first was (Multiplication2).
     */
    ArrayList<Boolean> questionOrderFlags;
    TextView rightView;
    TextView wrongView;
    TextView questionNumberView;
    TextView questionText;
    TextView firstNumberText;
    TextView secondNumberText;
    TextView operatorSignView;
    TextView equalsSignView;
    TextView answerText;
    TextView option1;
    TextView option2;
    TextView option3;
    TextView option4;
    ImageView settingIcon;
    /**
     * Hidden factor as a decimal string. onClick compares each tapped option's trimmed text
     * against it with equals, so the comparison is on text, not on numbers.
     */
    String answer;
    Intent intent;
    LinearLayout gameLayout;
    LinearLayout backLayout;
    LinearLayout settingLayout;
    FrameLayout adContainer;
    Animation flipAnimation;
    int firstOperand;
    int secondOperand;
    /**
     * questionCount counts questions shown and is what the question-number label displays.
     * answeredCount counts correct taps, that is finished questions, and the game ends when it
     * equals MyConstant.multiplicationGameQns.
     */
    int questionCount = 0;
    int answeredCount = 0;
    /**
     * Set by the first gameOver call so that later calls, such as a second delayed post from
     * onClick, return at once without saving stats twice.
     */
    boolean gameOverDone;
    int rightScore = 0;
    int wrongScore = 0;
    /**
     * Written by getRandomSlot. It is static, so every instance shares it.
     */
    public static int random;
    /**
     * Slot 0 to 3 of the correct option for the current question, as returned by getRandomSlot. It
     * is static like random, so it is shared across instances.
     */
    public static int myRandomNo;
    /**
     * Preferences holder for the multiplication settings. onCreate creates it when still null, and
     * it supplies both the difficulty and the current profile id used by saveGameStats.
     */
    public SharedPreference settingSp;


    /**
     * Loads the pop animation anew on each call and plays it on the given view; used for option,
     * back and setting taps and for the dialog's close and OK buttons.
     */
    private void animateClicked(View view){
        Animation animPop = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animPop);
    }

    /**
     * Looks up every view once, applies the bundled rounded font to the text views and wires the
     * click listeners. onCreate must call it before the first Multiplication1, which reads and
     * writes all of these fields.
     */
    private void initIds() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        backLayout = findViewById(R.id.bg_back);
        settingLayout = findViewById(R.id.bg_setting);

        rightView = findViewById(R.id.right1);
        rightView.setTypeface(typeface);

        wrongView = findViewById(R.id.wrong1);
        wrongView.setTypeface(typeface);

        questionNumberView = findViewById(R.id.qno);
        questionNumberView.setTypeface(typeface);

        questionText = findViewById(R.id.question);
        questionText.setTypeface(typeface);
        // Shows the total after the question number; for example, with multiplicationGameQns at 10
        // this label reads "/10".
        questionText.setText("/" + MyConstant.multiplicationGameQns);

        firstNumberText = findViewById(R.id.n1);
        firstNumberText.setTypeface(typeface);

        secondNumberText = findViewById(R.id.n2);
        secondNumberText.setTypeface(typeface);

        answerText = findViewById(R.id.ans);
        answerText.setTypeface(typeface);
        // OR-ing the underline bit into the current paint flags adds the underline while keeping
        // any flags already set.
        answerText.setPaintFlags(answerText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        option1 = findViewById(R.id.opt1);
        option1.setTypeface(typeface);
        option1.setOnClickListener(this);

        option2 = findViewById(R.id.opt2);
        option2.setTypeface(typeface);
        option2.setOnClickListener(this);


        option3 = findViewById(R.id.opt3);
        option3.setTypeface(typeface);
        option3.setOnClickListener(this);

        option4 = findViewById(R.id.opt4);
        option4.setTypeface(typeface);
        option4.setOnClickListener(this);

        ImageView backIcon = findViewById(R.id.bck);
        // The listener goes on the surrounding layout rather than the icon, so onClick sees
        // R.id.bg_back; the same holds for bg_setting below.
        backLayout.setOnClickListener(this);

        settingIcon = findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);

        operatorSignView = findViewById(R.id.sgn);
        operatorSignView.setTypeface(typeface);

        equalsSignView = findViewById(R.id.eql);
        equalsSignView.setTypeface(typeface);

        gameLayout = findViewById(R.id.lm2);

        // Loaded once here and restarted on gameLayout at the start of every question.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
    }

    /**
     * nextInt(2 + 2) is nextInt(4), so the slot is 0, 1, 2 or 3 with equal chance, and each of the
     * four slot branches in Multiplication1 and Multiplication2 handles exactly one of these
     * values. A new Random is made on each call, and the static field random is overwritten before
     * it is returned.
     */
    public static int getRandomSlot() {
        Random random1 = new Random();
        random = random1.nextInt(2 + 2);
        System.out.println("random--" + random);
        return random;
    }

    public void Multiplication1() {

        // Each new question restarts the flip animation on the whole game layout.
        gameLayout.startAnimation(flipAnimation);

        // A day-mode background color is drawn at random from the color array on every question;
        // night mode ignores it and uses dark grey.
        int[] colors = getResources().getIntArray(R.array.androidcolors);
        Random rand = new Random();
        int color = colors[rand.nextInt(colors.length)];

        // Setting every option background here also clears the green or red left on options by the
        // previous question's taps.
        if (MyConstant.NIGHTMODE_SETTING) {
            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option2.setBackgroundResource(R.drawable.night_option);
            option1.setBackgroundResource(R.drawable.night_option);
            option3.setBackgroundResource(R.drawable.night_option);
            option4.setBackgroundResource(R.drawable.night_option);
            rightView.setTextColor(getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.drawable.night_point_green);
            wrongView.setTextColor(getResources().getColor(R.color.white));
            wrongView.setBackgroundResource(R.drawable.night_points_red);

        } else {
            gameLayout.setBackgroundColor(color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option2.setBackgroundResource(R.drawable.orange);
            option1.setBackgroundResource(R.drawable.blue);
            option3.setBackgroundResource(R.drawable.yellow);
            option4.setBackgroundResource(R.drawable.purple);
            rightView.setTextColor(getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.drawable.green1);
            wrongView.setTextColor(getResources().getColor(R.color.white));
            wrongView.setBackgroundResource(R.drawable.red1);
        }

        // Reopens scoring for the new question, so its first tap is recorded.
        answeredThisRound = 0;

        questionCount++;

        // A wrong tap turns an option's text black and a correct tap disables all four options, so
        // both states are undone here before the new numbers appear.
        option1.setTextColor(Color.WHITE);
        option2.setTextColor(Color.WHITE);
        option3.setTextColor(Color.WHITE);
        option4.setTextColor(Color.WHITE);

        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);

        Random random = new Random();
        if (MyConstant.MUL_CUSTOM) {
            // Custom mode draws each factor from MUL_MIN up to MUL_MAX - 1, since nextInt excludes
            // its bound: with MUL_MIN 2 and MUL_MAX 9, nextInt(7) + 2 gives 2 to 8. nextInt throws
            // IllegalArgumentException unless MUL_MAX is greater than MUL_MIN, the order that the
            // dialog's seek-bar stop handlers restore on release.
            firstOperand = random.nextInt(MyConstant.MUL_MAX - MyConstant.MUL_MIN) + MyConstant.MUL_MIN;
            secondOperand = random.nextInt(MyConstant.MUL_MAX - MyConstant.MUL_MIN) + MyConstant.MUL_MIN;
            Log.d("CUSTOM_TEST", "min1: " + MyConstant.MUL_MIN + " max1: " + MyConstant.MUL_MAX +
                    " min2: " + MyConstant.MUL_MIN + " max2: " + MyConstant.MUL_MAX);
        } else {
            // Preset ranges: easy draws both factors from 1 to 10; medium draws the first from 4
            // to 8 and the second from 11 to 98; hard draws both from 11 to 31.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                firstOperand = random.nextInt(10) + 1;
                secondOperand = random.nextInt(10) + 1;
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                firstOperand = random.nextInt(5) + 4;
                secondOperand = random.nextInt(88) + 11;
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                firstOperand = random.nextInt(21) + 11;
                secondOperand = random.nextInt(21) + 11;
            }
        }

        // The product is shown in full on the right of the equals sign, and the player supplies
        // the missing factor, so answerValue itself is never one of the options.
        int answerValue = firstOperand * secondOperand;
        ArrayList<Integer> candidates = new ArrayList<>();
        // Distractor pool. Custom mode uses the hidden factor + 1 to + 9; the presets use 1..10,
        // 1..98 and 1..30. With custom off and no setting matched, the pool stays empty and
        // candidates.get(0) throws IndexOutOfBoundsException, so getSetting must then be 0, 1 or
        // 2.
        if (MyConstant.MUL_CUSTOM) {
            // Offsets 1 to 9 make every custom candidate larger than the hidden factor, so the
            // replacement branches below never fire in custom mode.
            for (int i = 1; i < 10; ++i) candidates.add(secondOperand + i);
        } else {
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

                for (int i = 1; i < 11; i++) {
                    candidates.add(new Integer(i));
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

                for (int i = 1; i < 99; i++) {
                    candidates.add(new Integer(i));
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

                for (int i = 1; i < 31; i++) {
                    candidates.add(new Integer(i));
                }
            }
        }
        // After the shuffle, the first four entries are four different random values from the
        // pool.
        Collections.shuffle(candidates);

        // Each of the first four shuffled candidates becomes a distractor, and one equal to the
        // hidden factor is moved off it by a fixed offset of 1, 4, 2 or 3 by position. The
        // comparison with the int factor unboxes the Integer, so it compares values. Example: easy
        // setting, hidden factor 7, candidates starting 7, 3, 10, 1 give wrongAnswers 8 and then
        // 3, 10 and 1 unchanged.
        int wrongAnswers = 0, wrongAnswers1 = 0, wrongAnswers2 = 0, wrongAnswers3 = 0;

        if (candidates.get(0) != secondOperand) {
            wrongAnswers = (int) candidates.get(0);

        } else {
            wrongAnswers = (int) candidates.get(0) + 1;

        }
        if (candidates.get(1) != secondOperand) {
            wrongAnswers1 = (int) candidates.get(1);

        } else {
            wrongAnswers1 = (int) candidates.get(1) + 4;

        }
        if (candidates.get(2) != secondOperand) {
            wrongAnswers2 = (int) candidates.get(2);

        } else {
            wrongAnswers2 = (int) candidates.get(2) + 2;

        }
        if (candidates.get(3) != secondOperand) {
            wrongAnswers3 = (int) candidates.get(3);

        } else {
            wrongAnswers3 = (int) candidates.get(3) + 3;

        }

        // The answer is the second factor because this method hides the second cell.
        answer = Integer.toString(secondOperand);

        // Each branch puts the answer in one slot and fills the other three from the four
        // distractors, so one distractor is left out per slot: slot 0 skips wrongAnswers3, slot 1
        // skips wrongAnswers1, slot 2 skips wrongAnswers, and slot 3 skips wrongAnswers2.
        myRandomNo = getRandomSlot();

        if (myRandomNo == 0) {
            option1.setText(answer);
            option3.setText(Integer.toString(wrongAnswers));
            option2.setText(Integer.toString(wrongAnswers1));
            option4.setText(Integer.toString(wrongAnswers2));
        }
        if (myRandomNo == 1) {
            option2.setText(answer);
            option3.setText(Integer.toString(wrongAnswers));
            option1.setText(Integer.toString(wrongAnswers3));
            option4.setText(Integer.toString(wrongAnswers2));
        }
        if (myRandomNo == 2) {
            option3.setText(answer);
            option1.setText(Integer.toString(wrongAnswers3));
            option2.setText(Integer.toString(wrongAnswers1));
            option4.setText(Integer.toString(wrongAnswers2));
        }
        if (myRandomNo == 3) {
            option4.setText(answer);
            option3.setText(Integer.toString(wrongAnswers));
            option2.setText(Integer.toString(wrongAnswers1));
            option1.setText(Integer.toString(wrongAnswers3));
        }

        // The cell showing "?" gets weight 1.2 and the shown factor 1.0. Multiplication2 swaps these
        // params because there the first factor is hidden.
        LinearLayout.LayoutParams firstNumParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams secondNumParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.2f);
        firstNumberText.setLayoutParams(firstNumParam);
        secondNumberText.setLayoutParams(secondNumParam);

        // The first factor and the product stay visible, and the second factor's cell shows "?".
        firstNumberText.setText(Integer.toString(firstOperand));
        secondNumberText.setText("?");
        answerText.setText(Integer.toString(answerValue));

        // Appended before any tap, so the index of this question in these lists matches the entry
        // that its first tap will later append to choices and resultFlags.
        firstNumbers.add("" + firstOperand);
        secondNumbers.add("" + secondOperand);
        operator = "x";
        equations.add(firstOperand + " + " + secondOperand);
        answers.add("" + answerValue);

        // false marks a hidden second factor for this question; gameOver hands the whole list to
        // PassData through setBool_Var1st.
        questionOrderFlags.add(false);

        // Refreshes both score labels and shows the new question number, which is 1 on the first
        // call after onCreate or after the dialog's OK.
        rightView.setText(Integer.toString(rightScore));
        wrongView.setText(Integer.toString(wrongScore));
        questionNumberView.setText(Integer.toString(questionCount));

    }

    /**
     * Mirror of Multiplication1 that hides the first factor: the second factor and the product are
     * shown, and the answer is firstOperand. Only the distractor check, the label weights and the
     * order flag differ.
     */
    public void Multiplication2() {
        // Same per-question reset as Multiplication1: flip animation, day or night colors, the
        // scoring gate, option text colors and enabled state.
        gameLayout.startAnimation(flipAnimation);

        int[] colors = getResources().getIntArray(R.array.androidcolors);
        Random rand = new Random();
        int color = colors[rand.nextInt(colors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option2.setBackgroundResource(R.drawable.night_option);
            option1.setBackgroundResource(R.drawable.night_option);
            option3.setBackgroundResource(R.drawable.night_option);
            option4.setBackgroundResource(R.drawable.night_option);
            rightView.setTextColor(getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.drawable.night_point_green);
            wrongView.setTextColor(getResources().getColor(R.color.white));
            wrongView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            gameLayout.setBackgroundColor(color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option2.setBackgroundResource(R.drawable.orange);
            option1.setBackgroundResource(R.drawable.blue);
            option3.setBackgroundResource(R.drawable.yellow);
            option4.setBackgroundResource(R.drawable.purple);
            rightView.setTextColor(getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.drawable.green1);
            wrongView.setTextColor(getResources().getColor(R.color.white));
            wrongView.setBackgroundResource(R.drawable.red1);
        }

        answeredThisRound = 0;

        questionCount++;

        option1.setTextColor(Color.WHITE);
        option2.setTextColor(Color.WHITE);
        option3.setTextColor(Color.WHITE);
        option4.setTextColor(Color.WHITE);

        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);

        Random random = new Random();
        // Factor ranges are the same as in Multiplication1; only which of the two is hidden
        // differs.
        if (MyConstant.MUL_CUSTOM) {
            firstOperand = random.nextInt(MyConstant.MUL_MAX - MyConstant.MUL_MIN) + MyConstant.MUL_MIN;
            secondOperand = random.nextInt(MyConstant.MUL_MAX - MyConstant.MUL_MIN) + MyConstant.MUL_MIN;
            Log.d("CUSTOM_TEST", "min1: " + MyConstant.MUL_MIN + " max1: " + MyConstant.MUL_MAX +
                    " min2: " + MyConstant.MUL_MIN + " max2: " + MyConstant.MUL_MAX);
        } else {
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                firstOperand = random.nextInt(10) + 1;
                secondOperand = random.nextInt(10) + 1;
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                firstOperand = random.nextInt(5) + 4;
                secondOperand = random.nextInt(88) + 11;
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                firstOperand = random.nextInt(21) + 11;
                secondOperand = random.nextInt(21) + 11;
            }
        }

        int answerValue = firstOperand * secondOperand;
        ArrayList<Integer> candidates = new ArrayList<>();
        if (MyConstant.MUL_CUSTOM) {
            // The custom pool is the first factor + 1 to + 9 here, since the first factor is the
            // hidden one, so no custom candidate ever equals the answer.
            for (int i = 1; i < 10; ++i) candidates.add(firstOperand + i);
        } else {
            // Preset pools are the same as in Multiplication1; for medium, 1 to 98 also covers the
            // hidden first factor's range of 4 to 8.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

                for (int i = 1; i < 11; i++) {
                    candidates.add(new Integer(i));
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

                for (int i = 1; i < 99; i++) {
                    candidates.add(new Integer(i));
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

                for (int i = 1; i < 31; i++) {
                    candidates.add(new Integer(i));
                }
            }
        }
        Collections.shuffle(candidates);

        int wrongAnswers = 0, wrongAnswers1 = 0, wrongAnswers2 = 0, wrongAnswers3 = 0;

        // Same distinct-draw rule as in Multiplication1, checked against the hidden first factor.
        if (candidates.get(0) != firstOperand) {
            wrongAnswers = (int) candidates.get(0);

        } else {
            wrongAnswers = (int) candidates.get(0) + 1;

        }
        if (candidates.get(1) != firstOperand) {
            wrongAnswers1 = (int) candidates.get(1);

        } else {
            wrongAnswers1 = (int) candidates.get(1) + 4;

        }
        if (candidates.get(2) != firstOperand) {
            wrongAnswers2 = (int) candidates.get(2);

        } else {
            wrongAnswers2 = (int) candidates.get(2) + 2;

        }
        if (candidates.get(3) != firstOperand) {
            wrongAnswers3 = (int) candidates.get(3);

        } else {
            wrongAnswers3 = (int) candidates.get(3) + 3;

        }

        // The answer is the first factor, matching the "?" that is put in the first cell below.
        answer = Integer.toString(firstOperand);

        // Slot layout and the distractor left out per slot are the same as in Multiplication1.
        myRandomNo = getRandomSlot();

        if (myRandomNo == 0) {
            option1.setText(answer);
            option3.setText(Integer.toString(wrongAnswers));
            option2.setText(Integer.toString(wrongAnswers1));
            option4.setText(Integer.toString(wrongAnswers2));
        }
        if (myRandomNo == 1) {
            option2.setText(answer);
            option3.setText(Integer.toString(wrongAnswers));
            option1.setText(Integer.toString(wrongAnswers3));
            option4.setText(Integer.toString(wrongAnswers2));
        }
        if (myRandomNo == 2) {
            option3.setText(answer);
            option1.setText(Integer.toString(wrongAnswers3));
            option2.setText(Integer.toString(wrongAnswers1));
            option4.setText(Integer.toString(wrongAnswers2));
        }
        if (myRandomNo == 3) {
            option4.setText(answer);
            option3.setText(Integer.toString(wrongAnswers));
            option2.setText(Integer.toString(wrongAnswers1));
            option1.setText(Integer.toString(wrongAnswers3));
        }

        LinearLayout.LayoutParams firstNumParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams secondNumParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.2f);
        // Swapped relative to Multiplication1 so the "?" cell, now the first one, keeps the 1.2 weight.
        firstNumberText.setLayoutParams(secondNumParam);
        secondNumberText.setLayoutParams(firstNumParam);

        // The second factor and the product stay visible, and the first factor's cell shows "?".
        secondNumberText.setText(Integer.toString(secondOperand));
        firstNumberText.setText("?");
        answerText.setText(Integer.toString(answerValue));

        // Both factors are stored in their usual order; only the questionOrderFlags entry, true
        // here, tells which one was hidden.
        firstNumbers.add("" + firstOperand);
        secondNumbers.add("" + secondOperand);
        operator = "x";
        equations.add(firstOperand + " + " + secondOperand);
        answers.add("" + answerValue);

        questionOrderFlags.add(true);

        rightView.setText(Integer.toString(rightScore));
        wrongView.setText(Integer.toString(wrongScore));
        questionNumberView.setText(Integer.toString(questionCount));
    }


    /**
     * Asks the GroMore banner wrapper to load a banner into the adViewTop layout; onCreate calls
     * it last, after the first question is built.
     */
    private void setAd() {
        RelativeLayout adContainerView = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, adContainerView);
    }

    /**
     * Every tap first plays the pop animation. Once answeredCount equals the question total, any
     * tap only schedules gameOver, which the gameOverDone guard runs at most once; otherwise the
     * view id picks the action.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);

        // This path covers taps that arrive after the last correct answer, while that answer's own
        // delayed gameOver may still be pending.
        if (answeredCount == MyConstant.multiplicationGameQns) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        } else {

            switch (v.getId()) {
                // Opens the multiplication menu and loads a full-screen interstitial; unlike
                // gameOver, this path neither saves stats nor calls finish.
                case R.id.bg_back:
                    SoundManager.playSound(1, (float) 1.0);
                    intent = new Intent(this, MultiplicationActivity.class);
                    startActivity(intent);
                    GMInterstitialFullAd.getInstance().loadInterFullAd(this);
                    break;

                case R.id.bg_setting:
                    SoundManager.playSound(1, (float) 1.0);
                    dialogCustomize();
                    break;

                case R.id.opt1:
                    // A correct tap always adds to answeredCount but adds to rightScore only when
                    // it is the question's first tap. After a wrong first tap the question still
                    // advances on the correct one, but stays scored as wrong.
                    if (option1.getText().toString().trim().equals(answer)) {
                        answeredCount++;
                        if(answeredThisRound == 0) {
                            answeredThisRound++;
                            rightScore++;
                            choices.add(option1.getText().toString().trim());
                            resultFlags.add(true);
                        }

                        // All four options are disabled, so no further option tap reaches this
                        // code before the next question re-enables them.
                        option1.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, (float) 1.0);
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        // The delay lets the green highlight and sound play before the view
                        // changes. Options 1 and 3 lead to Multiplication1 and options 2 and 4 to
                        // Multiplication2, so the slot tapped decides which factor is hidden next.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again when the post runs; if this was the last question,
                                // the score labels are refreshed and gameOver runs instead of a
                                // new question being built.
                                if (answeredCount != MyConstant.multiplicationGameQns) {
                                    Multiplication1();
                                } else {
                                    rightView.setText(Integer.toString(rightScore));
                                    wrongView.setText(Integer.toString(wrongScore));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        // A wrong tap leaves the options enabled so the player can try again, and
                        // only the question's first tap adds to wrongScore and the lists. Example:
                        // a wrong tap then a right one gives wrongScore + 1, rightScore unchanged
                        // and one false entry in resultFlags.
                        if(answeredThisRound == 0) {
                            answeredThisRound++;
                            wrongScore++;
                            choices.add(option1.getText().toString().trim());
                            resultFlags.add(false);
                        }
                        option1.setBackgroundResource(R.drawable.red);
                        option1.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, (float) 1.0);
                    }

                    break;
                // Same handling as option 1, but a correct tap here leads to Multiplication2,
                // hiding the first factor next.
                case R.id.opt2:
                    if (option2.getText().toString().trim().equals(answer)) {
                        answeredCount++;
                        if(answeredThisRound == 0) {
                            answeredThisRound++;
                            rightScore++;
                            choices.add(option2.getText().toString().trim());
                            resultFlags.add(true);
                        }
                        option2.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, (float) 1.0);
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.multiplicationGameQns) {
                                    Multiplication2();
                                } else {
                                    rightView.setText(Integer.toString(rightScore));
                                    wrongView.setText(Integer.toString(wrongScore));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        if(answeredThisRound == 0) {
                            answeredThisRound++;
                            wrongScore++;
                            choices.add(option2.getText().toString().trim());
                            resultFlags.add(false);
                        }
                        option2.setBackgroundResource(R.drawable.red);
                        option2.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, (float) 1.0);
                    }

                    break;
                // Same as option 1, leading to Multiplication1, except the options are disabled
                // before the green highlight is set.
                case R.id.opt3:
                    if (option3.getText().toString().trim().equals(answer)) {
                        answeredCount++;

                        if(answeredThisRound == 0) {
                            answeredThisRound++;
                            rightScore++;
                            choices.add(option3.getText().toString().trim());
                            resultFlags.add(true);
                        }
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        option3.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, (float) 1.0);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.multiplicationGameQns) {
                                    Multiplication1();
                                } else {
                                    rightView.setText(Integer.toString(rightScore));
                                    wrongView.setText(Integer.toString(wrongScore));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        if(answeredThisRound == 0) {
                            answeredThisRound++;
                            wrongScore++;
                            choices.add(option3.getText().toString().trim());
                            resultFlags.add(false);
                        }
                        option3.setBackgroundResource(R.drawable.red);
                        option3.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, (float) 1.0);
                    }

                    break;
                // Same as option 2: a correct tap leads to Multiplication2.
                case R.id.opt4:
                    if (option4.getText().toString().trim().equals(answer)) {
                        answeredCount++;
                        if(answeredThisRound == 0) {
                            answeredThisRound++;
                            rightScore++;
                            choices.add(option4.getText().toString().trim());
                            resultFlags.add(true);
                        }
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        option4.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, (float) 1.0);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.multiplicationGameQns) {
                                    Multiplication2();
                                } else {
                                    rightView.setText(Integer.toString(rightScore));
                                    wrongView.setText(Integer.toString(wrongScore));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        if(answeredThisRound == 0) {
                            answeredThisRound++;
                            wrongScore++;
                            choices.add(option4.getText().toString().trim());
                            resultFlags.add(false);
                        }
                        option4.setBackgroundResource(R.drawable.red);
                        option4.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, (float) 1.0);
                    }

                    break;
            }
        }
    }

    /**
     * Builds the custom-range dialog. The seek bars write MyConstant.MUL_MIN and MUL_MAX as soon
     * as they move, while the checkbox is applied to MUL_CUSTOM only by OK, which also restarts
     * the quiz; close just dismisses and updates the settings icon.
     */
    private void dialogCustomize() {
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        // The height result is discarded; only the width is used to size the dialog.
        DisplayManager.getScreenHeight(MultiplicationGame2Activity.this);
        int width = DisplayManager.getScreenWidth(MultiplicationGame2Activity.this);
        // The dialog is a square of eight ninths of the screen width; for example, 1080 px wide
        // gives 1080 - 120 = 960 px on each side.
        int size = width - (width / 9);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through the close icon or the OK button.
        dialog.setCancelable(false);
        // The window is kept unfocusable while the dialog is shown, and the flag is cleared right
        // after show at the end of this method.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);

        RemoveBackButton.hideNavigationDialog(dialog);

        android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        params.width = size;
        params.height = size;
        params.gravity = Gravity.CENTER;
        ConstraintLayout parent = dialog.findViewById(R.id.parent);
        parent.setLayoutParams(params);


        CheckBox checkBox = dialog.findViewById(R.id.ch_custom);
        SeekBar minSeekBar = dialog.findViewById(R.id.seek_min);
        SeekBar maxSeekBar = dialog.findViewById(R.id.seek_max);
        TextView minValueText = dialog.findViewById(R.id.val_min);
        TextView maxValueText = dialog.findViewById(R.id.val_max);
        ImageView closeIcon = dialog.findViewById(R.id.close);
        Button buttonOk = dialog.findViewById(R.id.ok);
        TextView textCustom = dialog.findViewById(R.id.txt_custom);
        TextView minValueTitle = dialog.findViewById(R.id.title_min);
        TextView maxValueTitle = dialog.findViewById(R.id.title_max);


        textCustom.setTypeface(myTypeface);
        minValueTitle.setTypeface(myTypeface);
        maxValueTitle.setTypeface(myTypeface);
        buttonOk.setTypeface(myTypeface);
        maxValueText.setTypeface(myTypeface);
        minValueText.setTypeface(myTypeface);


        // With custom mode off, the range controls are dimmed to half alpha and disabled; the
        // checkbox handler below toggles the same set of views.
        if (!MyConstant.MUL_CUSTOM) {
            minSeekBar.setAlpha(0.5f);
            maxSeekBar.setAlpha(0.5f);
            minValueText.setAlpha(0.5f);
            maxValueText.setAlpha(0.5f);
            minValueTitle.setAlpha(0.5f);
            maxValueTitle.setAlpha(0.5f);

            minSeekBar.setEnabled(false);
            maxSeekBar.setEnabled(false);
            minValueText.setEnabled(false);
            maxValueText.setEnabled(false);
        }
        if(MyConstant.NIGHTMODE_SETTING){
            parent.setBackgroundResource(R.drawable.night_home);
            buttonOk.setBackgroundResource(R.drawable.night_btn);
        }else{
            parent.setBackgroundResource(R.drawable.subtraction);
            buttonOk.setBackgroundResource(R.drawable.btn_bg5);
        }
        checkBox.setChecked(MyConstant.MUL_CUSTOM);

        // Listeners are not attached yet, so these setProgress calls only draw the stored range
        // and write nothing back to MyConstant.
        maxSeekBar.setProgress(MyConstant.MUL_MAX);
        minSeekBar.setProgress(MyConstant.MUL_MIN);

        maxValueText.setText(String.valueOf(MyConstant.MUL_MAX));
        minValueText.setText(String.valueOf(MyConstant.MUL_MIN));

        // A one-element array lets the anonymous listeners change the pending custom flag;
        // MUL_CUSTOM itself changes only when OK is pressed.
        final boolean[] value = {MyConstant.MUL_CUSTOM};

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, (float) 1.0);
                // The handler flips value[0] and then sets the checkbox to it, so the box always
                // shows the pending flag rather than its own toggled state.
                if (value[0]) {
                    value[0] = false;
                    minSeekBar.setAlpha(0.5f);
                    maxSeekBar.setAlpha(0.5f);
                    minValueText.setAlpha(0.5f);
                    maxValueText.setAlpha(0.5f);
                    minValueTitle.setAlpha(0.5f);
                    maxValueTitle.setAlpha(0.5f);

                    minSeekBar.setEnabled(false);
                    maxSeekBar.setEnabled(false);
                    minValueText.setEnabled(false);
                    maxValueText.setEnabled(false);
                } else {
                    value[0] = true;
                    minSeekBar.setAlpha(1.0f);
                    maxSeekBar.setAlpha(1.0f);
                    minValueText.setAlpha(1.0f);
                    maxValueText.setAlpha(1.0f);
                    minValueTitle.setAlpha(1.0f);
                    maxValueTitle.setAlpha(1.0f);

                    minSeekBar.setEnabled(true);
                    maxSeekBar.setEnabled(true);
                    minValueText.setEnabled(true);
                    maxValueText.setEnabled(true);
                }
                checkBox.setChecked(value[0]);
            }

        });
        maxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Written on every move, so the new range is in effect even if the dialog is later
                // closed without OK.
                MyConstant.MUL_MAX = progress;
                maxValueText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the max bar is kept at 2 or above. If MUL_MIN >= MUL_MAX, the
                // min bar is set to 1.
                if (seekBar.getProgress() <= 2) {
                    maxSeekBar.setProgress(2);
                }
                // Example: MUL_MIN 5 with the max bar released at 3 resets the min bar to 1, whose
                // callback writes MUL_MIN 1, so custom factors then come from 1 to 2.
                if (MyConstant.MUL_MIN >= MyConstant.MUL_MAX)
                    minSeekBar.setProgress(1);
            }
        });
        minSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Written on every move, like the max bar, so the range changes before OK is
                // pressed.
                MyConstant.MUL_MIN = progress;
                minValueText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The min bar is kept at 1 or above on release, and is reset to 1 when it reaches
                // or passes MUL_MAX; for example, with MUL_MAX 6, releasing the min bar at 6 gives
                // MUL_MIN 1.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
                if (MyConstant.MUL_MIN >= MyConstant.MUL_MAX)
                    seekBar.setProgress(1);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, (float) 1.0);
                dialog.dismiss();
                // Close leaves MUL_CUSTOM as it was, so the icon reflects the stored flag, not the
                // checkbox.
                if (MyConstant.MUL_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, (float) 1.0);
                // Applies the checkbox, resets scores, counters, PassData and the lists, and then
                // builds a fresh first question using the new range.
                MyConstant.MUL_CUSTOM = value[0];
                rightScore = 0;
                wrongScore = 0;
                answeredCount = 0;
                answeredThisRound = 0;
                // Multiplication1 increments this back to 1 for the first new question.
                questionCount = 0;
                questionNumberView.setText(String.valueOf(0));
                rightView.setText(String.valueOf(rightScore));
                wrongView.setText(String.valueOf(wrongScore));
                dialog.dismiss();

                // Fresh lists are assigned here, so the questions answered before OK are not sent
                // to the result screen.
                passData.eraseData();
                firstNumbers = new ArrayList<>();
                secondNumbers = new ArrayList<>();
                equations = new ArrayList<>();
                answers = new ArrayList<>();
                choices = new ArrayList<>();
                resultFlags = new ArrayList<>();
                questionOrderFlags = new ArrayList<>();
                // The restarted quiz always begins with a hidden second factor, as in onCreate.
                Multiplication1();

                if (MyConstant.MUL_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    settingIcon.setImageResource(R.drawable.setting);
                }

            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Adds this session's scores to today's stats row for game id 1, game type 2, the current
     * difficulty and the current profile, or inserts a new row when none matches. Example: a
     * stored row with 7 correct and 2 wrong plus a session of 3 and 1 is updated to 10 and 3.
     */
    private void saveGameStats(){
        Date currentTime = Calendar.getInstance().getTime();
        // The date key is in year-month-day form from the device clock; it must match column 5
        // exactly for isExist, getCorrect and getWrong to find the row.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dateFormat.format(currentTime);

        if (isExist(currentDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 2)) {
            dbHelper.update_Stats(1, settingSp.getCurrentProfile(this), MyConstant.getSetting, getCorrect(currentDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 2) + rightScore,
                    getWrong(currentDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 2) + wrongScore, currentDate, 2);
        }else{
            dbHelper.insertData_stats(1, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightScore, wrongScore, currentDate, 2, 2);
        }
    }

    /**
     * Scans every stats row. Columns as read here: 0 game id, 1 profile, 2 difficulty, 3
     * correct, 4 wrong, 5 date, 6 game type. Returns true on the first match.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType){
        boolean flag = false;
        Cursor data = dbHelper.getAll_stats();
        while (data.moveToNext()){
            if(data.getInt(0) == gameId && data.getString(5).equals(date)
                    && data.getInt(2) == difficulty && data.getInt(1) == profileId
                    && data.getInt(6) == gameType){
                flag = true;
                break;
            }
        }
        data.close();
        return flag;
    }
    /**
     * Scans every row with the same match as isExist but without stopping at the first hit, so it
     * returns column 3 of the last matching row, or 0 when none matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType){
        int correct = 0;
        Cursor data = dbHelper.getAll_stats();
        while (data.moveToNext()){
            if(data.getInt(0) == gameId && data.getString(5).equals(date)
                    && data.getInt(2) == difficulty && data.getInt(1) == profileId
                    && data.getInt(1) == profileId
                    && data.getInt(6) == gameType){
                correct = data.getInt(3);
            }
        }
        data.close();
        return correct;
    }
    /**
     * Same scan as getCorrect, returning column 4 of the last matching row, or 0 when none
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType){
        int wrong = 0;
        Cursor data = dbHelper.getAll_stats();
        while (data.moveToNext()){
            if(data.getInt(0) == gameId && data.getString(5).equals(date)
                    && data.getInt(2) == difficulty && data.getInt(1) == profileId
                    && data.getInt(1) == profileId
                    && data.getInt(6) == gameType){
                wrong = data.getInt(4);
            }
        }
        data.close();
        return wrong;
    }
    /**
     * Runs once per activity: saves the stats, copies the lists and the operator into the PassData
     * singleton, then opens ResultActivity with both scores as strings plus a key naming this
     * game, and loads an interstitial.
     */
    public void gameOver() {
        if (gameOverDone) return;
        gameOverDone = true;
        String scoreRight = Integer.toString(rightScore);
        String scoreWrong = Integer.toString(wrongScore);
        // Stats are saved before anything else, using rightScore and wrongScore as they stand at
        // this moment.
        saveGameStats();
        passData.setEqu_1st(firstNumbers);
        passData.setEqu_2nd(secondNumbers);
        passData.set_Operator(operator);
        passData.setEqu_list(equations);
        passData.setAns_list(answers);
        passData.setChoice_list(choices);
        passData.setBool_list(resultFlags);
        passData.set_Ad_Game2(true);
        passData.setBool_Var1st(questionOrderFlags);
        intent = new Intent(MultiplicationGame2Activity.this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", scoreRight);
        bundle.putString("wrong", scoreWrong);
        bundle.putString("KEY_ACTIVITY", "MULTIPLICATION_GAME_2");

        intent.putExtras(bundle);
        // finish only marks the activity to close, so startActivity still runs and this screen
        // does not stay in the back stack behind the result screen.
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Overrides the default so back opens the multiplication menu and loads an interstitial; super
     * is not called, so this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(this, MultiplicationActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before setContentView, as Android requires for window
        // features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication_game2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // PassData and the lists are set up before Multiplication1, which appends to the lists.
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        passData.eraseData();
        firstNumbers = new ArrayList<>();
        secondNumbers = new ArrayList<>();
        equations = new ArrayList<>();
        answers = new ArrayList<>();
        choices = new ArrayList<>();
        resultFlags = new ArrayList<>();
        questionOrderFlags = new ArrayList<>();

        initIds();
        // Made only if still null, using this game's preference file and key names.
        if(settingSp == null){
            settingSp = new SharedPreference("pref_name_save_setting_multiplication", "pref_key_save_setting_multiplication");
        }
        // The setting is read before Multiplication1 because it picks the factor ranges.
        MyConstant.getSetting = settingSp.getSettingValueMultiplication(this);
        Multiplication1();
        // The settings icon shows a check mark while custom mode is on; the dialog's close and OK
        // handlers set it the same way.
        if (MyConstant.MUL_CUSTOM) {
            settingIcon.setImageResource(R.drawable.setting_check);
        } else {
            settingIcon.setImageResource(R.drawable.setting);
        }

        setAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the system back bar again on every resume, including returns from other screens.
        RemoveBackButton.hideBackButtonBar(this);
        if (SharedPreference.getBuyChoice(this) > 0){
            adContainer.setVisibility(View.GONE);
        }
    }
}
