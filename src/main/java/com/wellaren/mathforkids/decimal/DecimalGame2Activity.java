/*
 * Runs a multiple-choice quiz on subtracting decimals, with one question on screen at a time and
 * four tappable options. onCreate sets up the views, the per-game lists and the difficulty, then
 * calls Addition1 to build the first question. Addition1 draws two operands, shows the larger one
 * first, rounds the difference and places it among three distractors. onClick scores only the
 * first tap on each question, and a correct tap moves on to the next question after 500 ms. Once
 * decimalGameQns questions are solved, gameOver saves the day's totals, hands the lists to
 * PassData and opens ResultActivity.
 */
package com.wellaren.mathforkids.decimal;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Handles all four option views and the back layout itself through onClick; the activity keeps all
 * game state in its fields.
 */
public class DecimalGame2Activity extends AppCompatActivity implements View.OnClickListener {
    /*Textview*/
    TextView option1, option2, option3, option4;
    TextView questionText, num1Text, num2Text, answerText;
    TextView rightCountText, wrongCountText, questionNoText;
    TextView signText;
    /*Intent*/
    Intent intent;
    /*Layout*/
    LinearLayout mainLayout, backLayout, settingLayout;
    FrameLayout adFrame;
    /*data*/
    public static int myRandomNo;
    public static int random;
    /**
     * questionCount is the number shown on screen and rises on every Addition1 call; answeredCount
     * counts questions solved correctly and ends the game at decimalGameQns; correctCount and
     * wrongCount score only the first tap on each question.
     */
    int questionCount = 0, answeredCount = 0, correctCount = 0, wrongCount = 0;
    DataBaseHelper dbHelper;
    PassData passData;
    /**
     * Per-game lists for the result screen: Addition1 appends to the operand, equation and answer
     * lists once per question, while onClick appends to choices and correctFlags only on the first
     * tap.
     */
    ArrayList<String> firstOperands, secondOperands, equations, answers, choices;
    ArrayList<Boolean> correctFlags;
    String operator;
    /**
     * Raw operands of the current question before they are ordered; Addition1 overwrites them only
     * when the difficulty matches one of its three branches.
     */
    double operandX, operandY;
    /**
     * Displayed text of the right answer; each tap is judged by exact string equality with an
     * option's trimmed text, so its padding has to match the option text.
     */
    String correctAnswer;
    /**
     * Animation variables
     */
    Animation flipAnim;
    /**
     * Gives visual feedback on every tap, including the back layout, before the tap is handled.
     */
    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }
    /*Day record function*/
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Scans every stats row, because matching happens in Java rather than in a query; the
        // columns read are 0 game, 1 profile, 2 difficulty, 5 date and 6 game type.
        Cursor res = dbHelper.getAll_stats();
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
     * Returns column 3 of the last row that matches, or 0 when no row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        int correct = 0;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                correct = res.getInt(3);
            }
        }
        res.close();
        return correct;
    }
    /**
     * Same scan as getCorrect but returns column 4, the stored wrong count, with 0 when nothing
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int wrong = 0;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                wrong = res.getInt(4);
            }
        }
        res.close();
        return wrong;
    }
    /**
     * Keeps one row per day, profile and difficulty for game 14 of type 5: an existing row has
     * this game's counts added to its stored totals, otherwise a new row starts with them.
     */
    private void saveGameStats() {
        // The date string uses the device's default time zone, so a day's row is keyed by local
        // calendar day, for example "2-digit month and day with a four-digit year".
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (isExist(date, 14, MyConstant.getSetting, settingSp.getCurrentProfile(this), 5)) {
            dbHelper.update_Stats(14, settingSp.getCurrentProfile(this), MyConstant.getSetting, getCorrect(date, 14, MyConstant.getSetting, settingSp.getCurrentProfile(this), 5) + correctCount, getWrong(date, 14, MyConstant.getSetting, settingSp.getCurrentProfile(this), 5) + wrongCount, date, 5);
        } else {
            dbHelper.insertData_stats(14, settingSp.getCurrentProfile(this), MyConstant.getSetting, correctCount, wrongCount, date, 5, 1);
        }
    }
    /**
     * Parses a decimal string, accepting a comma as the decimal separator
     */
    private Double stringToDouble(String value) {
        double number = 0;
        try {
            if (value.indexOf(",") != -1)
                value = value.replace(",",".");
            number = Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            Addition1();
            return 0d;
        }
        return number;
    }
    /**
     * Returns a value in [min, max) rounded to two decimals; for example, min 1, max 30 and
     * nextDouble 0.5 give 1 + 29 * 0.5 = 15.5, which formats as "15,50" and parses back to 15.5.
     */
    private double getRandomDoubleNum(int min, int max) {
        Random r = new Random();
        double randomValue = 0;
        double interval = max - min;
        if(!Double.valueOf(interval).isInfinite()) {
            randomValue = min + interval * r.nextDouble();
        }
        // DecimalFormat rounds half-even by default, so a draw just under max such as 29.996 can
        // round up to 30.00.
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
        df.setDecimalFormatSymbols(symbols);
        return stringToDouble(df.format(randomValue));
    }
    /**
     * One-decimal version used on easy, where 1 to 10 with nextDouble 0.33 gives 1 + 9 * 0.33 =
     * 3.97, which formats as "4,0" and returns 4.0.
     */
    private double getRandomDoubleNumEasy(int min, int max) {
        try {
            Random r = new Random();
            double randomValue = 0;
            double interval = max - min;
            if(!Double.valueOf(interval).isInfinite()) {
                randomValue = min + interval * r.nextDouble();
            }
            DecimalFormat df = new DecimalFormat("0.0");
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
            df.setDecimalFormatSymbols(symbols);
            double result = stringToDouble(df.format(randomValue));
            Log.d("RANDOM_DOUBLE", "getRandomDoubleNum: " + result);
            return result;
        }catch (NumberFormatException e) {
            return 5.7;
        }
    }
    /**
     * Draws 0, 1, 2 or 3 and also stores it in the static field random.
     */
    public static int getRandomSlot(){
        Random rand = new Random();
        random = rand.nextInt(4);
        System.out.println("random--"+random);
        return random;
    }
    /**
     * Every text view gets the same asset font; only the four options and the back layout get this
     * activity as click listener, and the back image view is looked up but not wired.
     */
    private void initIds() {
        backLayout = findViewById(R.id.bg_back);
        rightCountText = (TextView) findViewById(R.id.right1);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rightCountText.setTypeface(face);
        wrongCountText = (TextView) findViewById(R.id.wrong1);
        wrongCountText.setTypeface(face);
        questionNoText = findViewById(R.id.qno);
        questionNoText.setTypeface(face);
        questionText = findViewById(R.id.question);
        questionText.setTypeface(face);
        num1Text = findViewById(R.id.n1);
        num1Text.setTypeface(face);
        num2Text = findViewById(R.id.n2);
        num2Text.setTypeface(face);
        answerText = findViewById(R.id.ans);
        answerText.setTypeface(face);
        option1 = findViewById(R.id.opt1);
        option1.setOnClickListener(this);
        option1.setTypeface(face);
        option2 = findViewById(R.id.opt2);
        option2.setOnClickListener(this);
        option2.setTypeface(face);
        option3 = findViewById(R.id.opt3);
        option3.setOnClickListener(this);
        option3.setTypeface(face);
        option4 = findViewById(R.id.opt4);
        option4.setOnClickListener(this);
        option4.setTypeface(face);
        signText = findViewById(R.id.sgn);
        signText.setTypeface(face);

        ImageView backButton = findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        mainLayout = findViewById(R.id.l1);
        settingLayout = findViewById(R.id.bg_setting);
    }
    /**
     * Builds and shows the next question: it resets the option views, applies the night or day
     * theme, draws operands for the difficulty, records the equation and shows the answer among
     * distractors. onCreate and each delayed correct-answer callback call it.
     */
    public void Addition1() {
        mainLayout.startAnimation(flipAnim);
        int[] color_arr = getResources().getIntArray(R.array.androidcolors);
        // Day mode paints the main layout with a random entry from the color array resource each
        // question.
        int color = color_arr[new Random().nextInt(color_arr.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option2.setBackgroundResource(R.drawable.night_option);
            option1.setBackgroundResource(R.drawable.night_option);
            option3.setBackgroundResource(R.drawable.night_option);
            option4.setBackgroundResource(R.drawable.night_option);
            rightCountText.setTextColor(getResources().getColor(R.color.white));
            rightCountText.setBackgroundResource(R.drawable.night_point_green);
            wrongCountText.setTextColor(getResources().getColor(R.color.white));
            wrongCountText.setBackgroundResource(R.drawable.night_points_red);
        } else {
            mainLayout.setBackgroundColor(color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option2.setBackgroundResource(R.drawable.orange);
            option1.setBackgroundResource(R.drawable.blue);
            option3.setBackgroundResource(R.drawable.yellow);
            option4.setBackgroundResource(R.drawable.purple);
            rightCountText.setTextColor(getResources().getColor(R.color.white));
            rightCountText.setBackgroundResource(R.drawable.green1);
            wrongCountText.setTextColor(getResources().getColor(R.color.white));
            wrongCountText.setBackgroundResource(R.drawable.red1);
        }
        // Reopens first-tap scoring for the new question; onClick counts a tap only while this is
        // 0.
        answeredFlag = 0;
        questionCount ++;
        // Clears the black text and disabled state that the last question's taps may have left on
        // the options.
        option1.setTextColor(Color.WHITE);
        option2.setTextColor(Color.WHITE);
        option3.setTextColor(Color.WHITE);
        option4.setTextColor(Color.WHITE);
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);


        // Easy draws one-decimal operands in 1 to 10, medium two-decimal ones in 1 to 30 and hard
        // two-decimal ones in 50 to 950.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            operandX = getRandomDoubleNumEasy(1,10);
            operandY = getRandomDoubleNumEasy(1,10);
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            operandX = getRandomDoubleNum(1,30);
            operandY = getRandomDoubleNum(1,30);
        } else if(MyConstant.getSetting == MyConstant.TYPE_HARD) {
            operandX = getRandomDoubleNum(50,950);
            operandY = getRandomDoubleNum(50,950);
        }
        double answer;
        // Always subtracts the smaller operand from the larger, so the answer is never negative;
        // equal operands go to the else branch and give 0.
        if (operandX > operandY) {
            answer = operandX - operandY;
            String num1 = String.valueOf(operandX);;
            // Medium and hard show two decimals, but String.valueOf(4.5) is "4.5"; the one digit
            // after the point gets a "0" appended, giving "4.50".
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                String sub_num1 = num1.substring(num1.indexOf(".") + 1);
                if (sub_num1.length() == 1) {
                    num1 += "0";
                }
            }
            num1Text.setText(num1);

            String num2 = String.valueOf(operandY);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                String sub_num2 = num2.substring(num2.indexOf(".") + 1);
                if (sub_num2.length() == 1) {
                    num2 += "0";
                }
            }
            num2Text.setText(num2);
            firstOperands.add("" + operandX);
            secondOperands.add("" + operandY);
            operator = "-";
            equations.add(operandX + " - " + operandY);
        } else {
            answer = operandY - operandX;
            String num1 = String.valueOf(operandX);;
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                String sub_num1 = num1.substring(num1.indexOf(".") + 1);
                Log.d("DECIMAL_NUM", "num1: "+ num1 + " sub_num1: " + sub_num1);
                if (sub_num1.length() == 1) {
                    num1 += "0";
                }
            }
            num2Text.setText(num1); // the larger operand is always shown first

            String num2 = String.valueOf(operandY);
            if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
                String sub_num2 = num2.substring(num2.indexOf(".") + 1);
                Log.d("DECIMAL_NUM", "num1: "+ num2 + " sub_num1: " + sub_num2);
                if (sub_num2.length() == 1) {
                    num2 += "0";
                }
            }
            num1Text.setText(num2);
            firstOperands.add("" + operandY);
            secondOperands.add("" + operandX);
            operator = "-";
            equations.add(operandY + " - " + operandX);
        }

        // The answer is rounded to the same number of decimals as the operands, which removes
        // floating-point noise such as 7.3 - 2.1 = 5.199999999999999 becoming 5.2.
        DecimalFormat df = null;
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) df = new DecimalFormat("0.0");
        else df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
        df.setDecimalFormatSymbols(symbols);
        answer = stringToDouble(df.format(answer));
        answers.add("" + answer);
        // Distractor pool. Levels 0 and 1 use whole numbers from 1 to 10 or 1 to 30, each plus a
        // two-decimal fraction in [0, 1). Level 2 uses answer - 5 through answer + 5 without the
        // answer itself.
        ArrayList<Double> choice_list = new ArrayList<>();
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            for (int i = 1; i < 11; i++) {
                double random_0_1 = getRandomDoubleNum(0, 1);
                choice_list.add(i + random_0_1);
            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            for (int i = 1; i < 31; i++) {
                double random_0_1 = getRandomDoubleNum(0, 1);
                choice_list.add(i + random_0_1);
            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            for (int i = 1; i < 11; i++) {
                choice_list.add(answer + (i < 6 ? i - 6 : i - 5));
            }
        }
        // Shuffling means the first four pool entries used below are a random pick; every pool has
        // at least ten entries, so get(0) to get(3) exist.
        Collections.shuffle(choice_list);
        double opt1, opt2, opt3, opt4;
        // A distractor that rounds to the answer is replaced with answer + 2, which keeps the
        // correct value from appearing twice.
        opt1 = (stringToDouble(df.format(choice_list.get(0))) != answer) ? choice_list.get(0) : (answer + 2);
        opt2 = (stringToDouble(df.format(choice_list.get(1))) != answer) ? choice_list.get(1) : (answer + 2);
        opt3 = (stringToDouble(df.format(choice_list.get(2))) != answer) ? choice_list.get(2) : (answer + 2);;
        opt4 = (stringToDouble(df.format(choice_list.get(3))) != answer) ? choice_list.get(3) : (answer + 2);;
        // String.valueOf of the rounded answer is padded the same way as the operands, so a hard
        // answer of 12.5 is shown and matched as "12.50".
        correctAnswer = String.valueOf(answer);
        if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
            String sub_correct = correctAnswer.substring(correctAnswer.indexOf(".") + 1);
            if (sub_correct.length() == 1) {
                correctAnswer += "0";
            }
        }
        // Rounds each distractor to the difficulty's decimals; these are shown through
        // String.valueOf without padding, so 4.5 appears as "4.5".
        opt1 = stringToDouble(df.format(opt1));
        opt2 = stringToDouble(df.format(opt2));
        opt3 = stringToDouble(df.format(opt3));
        opt4 = stringToDouble(df.format(opt4));

        /**
         * place the correct answer on a random option
         */
        myRandomNo = getRandomSlot();
        if(myRandomNo == 0){
            option1.setText(correctAnswer);
            option3.setText(String.valueOf(opt1));
            option2.setText(String.valueOf(opt2));
            option4.setText(String.valueOf(opt3));
        }
        if(myRandomNo == 1){
            option2.setText(correctAnswer);
            option3.setText(String.valueOf(opt1));
            option1.setText(String.valueOf(opt4));
            option4.setText(String.valueOf(opt3));
        }
        if(myRandomNo == 2){
            option3.setText(correctAnswer);
            option1.setText(String.valueOf(opt4));
            option2.setText(String.valueOf(opt2));
            option4.setText(String.valueOf(opt3));
        }
        if(myRandomNo == 3){
            option4.setText(correctAnswer);
            option3.setText(String.valueOf(opt1));
            option2.setText(String.valueOf(opt2));
            option1.setText(String.valueOf(opt4));
        }
        // Resets the answer box and refreshes the score and question-number labels for the new
        // question.
        answerText.setText("?");
        rightCountText.setText(Integer.toString(correctCount));
        wrongCountText.setText(Integer.toString(wrongCount));
        questionNoText.setText(Integer.toString(questionCount));
    }
    /**
     * Loads a banner into the top ad container once, from onCreate.
     */
    private void setAd() {
        AdManager.getInstance().loadBannerAd(this, (RelativeLayout) findViewById(R.id.adViewTop));
    }

    /**
     * Can be scheduled from more than one delayed callback, so gameOverDone makes sure stats are
     * saved and ResultActivity is started only once per game.
     */
    public void gameOver() {
        if (gameOverDone) return;
        gameOverDone = true;
        String correct = Integer.toString(correctCount);
        String wrong = Integer.toString(wrongCount);
        saveGameStats();
        // Hands the per-question lists to the PassData singleton for the result screen; operator
        // is always "-" here.
        passData.setEqu_1st(firstOperands);
        passData.setEqu_2nd(secondOperands);
        passData.set_Operator(operator);
        passData.setEqu_list(equations);
        passData.setAns_list(answers);
        passData.setChoice_list(choices);
        passData.setBool_list(correctFlags);

        // ResultActivity gets both scores as strings plus a tag that names this game.
        intent = new Intent(DecimalGame2Activity.this, ResultActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("right", correct);
        bundle.putString("wrong", wrong);
        bundle.putString("KEY_ACTIVITY", "DECIMAL_GAME_2");
        intent.putExtras(bundle);
        // Finishing before starting the result screen removes this activity from the back stack,
        // so back from results does not return here.
        finish();
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(DecimalGame2Activity.this, null);
    }
    @Override
    public void onBackPressed() {
        finish();
        intent = new Intent(this, DecimalActivity.class);
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(DecimalGame2Activity.this, null);
    }
    /**
     * 0 until the first tap on the current question is scored, then 1; Addition1 resets it.
     */
    int answeredFlag;
    /**
     * Set by the first gameOver call so that later calls return at once.
     */
    boolean gameOverDone;
    @Override
    public void onClick(final View v) {
        animateClicked(v);
        // Once every question is solved, any further click, including on the back layout, only
        // schedules gameOver.
        if (answeredCount == MyConstant.decimalGameQns) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        } else {
            switch (v.getId()) {
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    onBackPressed();
                    break;
                case R.id.opt1:
                    String userOne = option1.getText().toString().trim();
                    if (userOne.equals(correctAnswer)) {
                        // answeredCount rises on the correct tap even after earlier wrong taps, so
                        // it counts solved questions while correctCount counts only first-try
                        // successes.
                        answeredCount ++;
                        if (answeredFlag == 0) {
                            answeredFlag += 1;
                            correctCount++;
                            choices.add(option1.getText().toString().trim());
                            correctFlags.add(true);
                        }
                        option1.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // Disabling all options during the 500 ms delay stops a second tap from
                        // raising answeredCount again before the next question is built.
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Builds the next question, or on the last one refreshes the
                                // scores and ends the game.
                                if (answeredCount != MyConstant.decimalGameQns) {
                                    Addition1();
                                }else {
                                    rightCountText.setText(Integer.toString(correctCount));
                                    wrongCountText.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        },500);
                    } else {
                        // Scored only when this is the first tap on the question; later wrong taps
                        // just replay the red highlight and sound.
                        if (answeredFlag == 0) {
                            answeredFlag += 1;
                            wrongCount++;
                            choices.add(option1.getText().toString().trim());
                            correctFlags.add(false);
                        }
                        option1.setBackgroundResource(R.drawable.red);
                        // Black text on red marks this option as already tried; Addition1 turns it
                        // white again.
                        option1.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;
                // Same scoring and flow as opt1, for the second option.
                case R.id.opt2:
                    String userTwo = option2.getText().toString().trim();
                    if (userTwo.equals(correctAnswer)) {
                        answeredCount ++;
                        if (answeredFlag == 0){
                            answeredFlag += 1;
                            correctCount++;
                            choices.add(option2.getText().toString().trim());
                            correctFlags.add(true);
                        }
                        option2.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        // This Handler is bound to the calling thread's looper, which for a click
                        // is the main thread, as it is for the opt1 and opt4 handlers.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.decimalGameQns) {
                                    Addition1();
                                }else {
                                    rightCountText.setText(Integer.toString(correctCount));
                                    wrongCountText.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }

                        },500);
                    } else {
                        if (answeredFlag == 0){
                            answeredFlag += 1;
                            wrongCount++;
                            choices.add(option2.getText().toString().trim());
                            correctFlags.add(false);
                        }
                        option2.setBackgroundResource(R.drawable.red);
                        option2.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;
                // Same scoring and flow as opt1, for the third option.
                case R.id.opt3:
                    String userThree = option3.getText().toString().trim();
                    if (userThree.equals(correctAnswer)) {
                        answeredCount ++;
                        if (answeredFlag == 0){
                            answeredFlag += 1;
                            correctCount++;
                            choices.add(option3.getText().toString().trim());
                            correctFlags.add(true);
                        }
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        option3.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.decimalGameQns) {
                                    Addition1();
                                }else {
                                    rightCountText.setText(Integer.toString(correctCount));
                                    wrongCountText.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        },500);
                    } else {
                        if (answeredFlag == 0){
                            answeredFlag += 1;
                            wrongCount++;
                            choices.add(option3.getText().toString().trim());
                            correctFlags.add(false);
                        }
                        option3.setBackgroundResource(R.drawable.red);
                        option3.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;
                // Same scoring and flow as opt1, for the fourth option.
                case R.id.opt4:
                    String userFour = option4.getText().toString().trim();
                    if (userFour.equals(correctAnswer)) {
                        answeredCount ++;
                        if (answeredFlag == 0){
                            answeredFlag += 1;
                            correctCount++;
                            choices.add(option4.getText().toString().trim());
                            correctFlags.add(true);
                        }
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        option4.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.decimalGameQns) {
                                    Addition1();
                                }else {
                                    rightCountText.setText(Integer.toString(correctCount));
                                    wrongCountText.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        if (answeredFlag == 0){
                            answeredFlag += 1;
                            wrongCount++;
                            choices.add(option4.getText().toString().trim());
                            correctFlags.add(false);
                        }
                        option4.setBackgroundResource(R.drawable.red);
                        option4.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Stores the saved difficulty and profile; onCreate creates it when it is null and
     * saveGameStats reads the current profile from it.
     */
    public SharedPreference settingSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_game2);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears the singleton's data from any earlier game before this game's lists are filled.
        passData.eraseData();
        // The lists have to exist before Addition1, which appends the first question to them.
        firstOperands = new ArrayList<>();
        secondOperands = new ArrayList<>();
        equations = new ArrayList<>();
        answers = new ArrayList<>();
        choices = new ArrayList<>();
        correctFlags = new ArrayList<>();
        initIds();
        // Loaded before Addition1, which starts this animation on the main layout for every
        // question.
        flipAnim = AnimationUtils.loadAnimation(this, R.anim.flip);
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        // Difficulty is read before the first question, because Addition1 chooses operand ranges
        // and decimal places from it.
        MyConstant.getSetting = settingSp.getSettingDecimal(this);
        Addition1();
        setAd();
        // questionText shows only the total, as "/" followed by decimalGameQns, beside the running
        // question number.
        String quest_text = "/" + MyConstant.decimalGameQns;
        questionText.setText(quest_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the system back button bar each time the activity returns to the foreground.
        RemoveBackButton.hideBackButtonBar(this);
        // Hides the ad container when the stored purchase choice is positive and the container has
        // been set.
        if (SharedPreference.getBuyChoice(this) > 0){
            if (adFrame != null) {
                adFrame.setVisibility(View.GONE);
            }
        }
    }
}
