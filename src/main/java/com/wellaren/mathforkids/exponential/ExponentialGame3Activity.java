/*
 * Runs one round of an exponent quiz. Each question shows a base and an exponent with four answer
 * buttons, and the round's results are saved before moving on to the result screen. onCreate sets
 * up the history lists, initialize binds the views and reads the difficulty from settings, and
 * Exponential builds each question. onClick scores the first tap on each question, waits half a
 * second, then either builds the next question or calls gameOver. gameOver merges today's counts
 * into the stats database, passes the per-question history through PassData and starts
 * ResultActivity. The counters, the history lists and correctAnswer are shared fields that
 * Exponential, onClick and gameOver read and write in turn.
 */
package com.wellaren.mathforkids.exponential;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * One Activity acts as the click listener for all four option buttons and the back area, so
 * onClick tells them apart by view id.
 */
public class ExponentialGame3Activity extends Activity implements OnClickListener {

    public SharedPreference settingSp;
    TextView questionText, rightText, wrongText, questionNumberText, baseText, exponentText, answerText, equalsText,
            option1, option2, option3, option4;
    LinearLayout mainLayout, backgroundLayout;
    Animation flipAnimation;
    Intent resultIntent;
    DataBaseHelper dbHelper;
    /**
     * These are static, so they are shared by every instance of the class. getRandomNum writes
     * random, and Exponential copies the result into myRandomNo to choose which button holds the
     * correct answer.
     */
    public static int myRandomNo, random;
    PassData passData;
    /**
     * These lists grow in step, one entry per question. bases, exponents, equations and answers
     * get their entry in Exponential, while choices gets its entry on the first tap of that
     * question in onClick. gameOver passes all of them to PassData.
     */
    ArrayList<String> bases, exponents, equations, answers,
            choices;
    /**
     * Holds true or false for each question, set on the first tap only. Index i matches index i of
     * choices.
     */
    ArrayList<Boolean> correctFlags;
    /**
     * questionCount goes up each time a question is built and is shown on screen. answeredCount
     * goes up only on a correct tap, so it counts the questions that are finished.
     */
    int questionCount = 0;
    int answeredCount = 0;
    int rightCount = 0;
    int wrongCount = 0;
    String correctAnswer;
    /**
     * Set to 0 when a question is built and to 1 after its first tap. Only that first tap changes
     * rightCount, wrongCount, choices and correctFlags, so later retries on the same question do
     * not change the score.
     */
    int answered;
    FrameLayout adContainer;

    int base, exponent;
    /**
     * Makes gameOver run its body once. It can be reached both from the delayed correct-answer
     * callback and from a later click once all questions are answered.
     */
    private boolean gameEnded = false;

    /**
     * Builds the next question: it restyles the screen for night or day mode, picks the operands
     * for the current difficulty, computes the answer, makes three wrong options, and puts the
     * correct one on a random button. It also appends to bases, exponents, equations and answers,
     * so calling it once more than the questions answered would leave those lists longer than
     * choices.
     */
    private void Exponential() {
        mainLayout.startAnimation(flipAnimation);
        int[] androidcolors = getResources().getIntArray(R.array.androidcolors);
        Random randomColor = new Random();
        int randColor = androidcolors[randomColor.nextInt(androidcolors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backgroundLayout.setBackgroundResource(R.drawable.night_back_bg);
            option2.setBackgroundResource(R.drawable.night_option);
            option1.setBackgroundResource(R.drawable.night_option);
            option3.setBackgroundResource(R.drawable.night_option);
            option4.setBackgroundResource(R.drawable.night_option);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.night_points_red);
        } else {
            mainLayout.setBackgroundColor(randColor);
            backgroundLayout.setBackgroundResource(R.drawable.layout_bg_add);
            option2.setBackgroundResource(R.drawable.orange);
            option1.setBackgroundResource(R.drawable.blue);
            option3.setBackgroundResource(R.drawable.yellow);
            option4.setBackgroundResource(R.drawable.purple);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.red1);
        }
        // This resets the first-tap guard for the new question. The buttons are re-enabled below
        // because a correct tap on the last question disabled all four.
        answered = 0;
        questionCount++;
        // Set text color to white
        option1.setTextColor(Color.WHITE);
        option2.setTextColor(Color.WHITE);
        option3.setTextColor(Color.WHITE);
        option4.setTextColor(Color.WHITE);

        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);

        int answer = 0;
        // Random is used to select two random numbers
        Random r = new Random();


        // The operand ranges depend on difficulty. Type 0 uses bases 1 to 7, type 1 uses 1 to 14
        // and type 2 uses 1 to 20, and all types use exponents 1 to 4. The largest answer is 20^4
        // = 160000, which fits in an int.
        if (MyConstant.ExponentialGameType == 0) {
            base = r.nextInt(7) + 1;

            exponent = r.nextInt(4) + 1;

            System.out.print("valu..n1.." + base);
            System.out.print("valu..n2.." + exponent);

        } else if (MyConstant.ExponentialGameType == 1) {
            base = r.nextInt(14) + 1;

            exponent = r.nextInt(4) + 1;

        } else if (MyConstant.ExponentialGameType == 2) {
            base = r.nextInt(20) + 1;

            exponent = r.nextInt(4) + 1;
        }

        System.out.print("valu..n1.." + base);

        System.out.print("valu..n2.." + exponent);

        // For example, base 3 and exponent 4 give getPow(3, 4) = 81, which is stored as the string
        // "81" in answers and the equation "3 ^ 4" in equations.
        answer = getPow(base, exponent);
        bases.add(base + "");

        exponents
                .add(exponent + "");

        equations
                .add(base + " ^ " + exponent);
        answers.add(answer + "");

        // The wrong options are drawn from answer+1 to answer+50, so they are always larger than
        // the answer and never equal it. For answer 81 the pool is 82 to 131.
        ArrayList<Integer> tempList = new ArrayList<Integer>();
        if (MyConstant.ExponentialGameType == 0) {
            for (int i = 1; i <= 50; i++)
                tempList.add(answer + i);
        } else if (MyConstant.ExponentialGameType == 1) {
            for (int i = 1; i <= 50; i++)
                tempList.add(answer + i);
        } else if (MyConstant.ExponentialGameType == 2) {
            for (int i = 1; i <= 50; i++)
                tempList.add(answer + i);
        }

        // After the shuffle, the first four entries are distinct, so the three wrong options shown
        // on screen never repeat each other.
        Collections.shuffle(tempList);

        int first = tempList.get(0) != answer ? tempList.get(0)
                : answer + 2;

        int second = tempList.get(1) != answer ? tempList.get(1)
                : answer + 2;
        int third = tempList.get(2) != answer ? tempList.get(2)
                : answer + 2;
        int fourth = tempList.get(3) != answer ? tempList.get(3)
                : answer + 2;

        correctAnswer = Integer.toString(answer);
        // The slot is 0 to 3, one for each option button. Each branch below fills the other three
        // buttons with three of first, second, third and fourth. For example, slot 2 puts "81" on
        // option3 and fourth, second and third on option1, option2 and option4.
        myRandomNo = getRandomNum(4);

        if (myRandomNo == 0) {
            option1.setText(correctAnswer);
            option3.setText(Integer.toString(first));
            option2.setText(Integer.toString(second));
            option4.setText(Integer.toString(third));
        }
        if (myRandomNo == 1) {
            option2.setText(correctAnswer);
            option3.setText(Integer.toString(first));
            option1.setText(Integer.toString(fourth));
            option4.setText(Integer.toString(third));
        }
        if (myRandomNo == 2) {
            option3.setText(correctAnswer);
            option1.setText(Integer.toString(fourth));
            option2.setText(Integer.toString(second));
            option4.setText(Integer.toString(third));
        }
        if (myRandomNo == 3) {
            option4.setText(correctAnswer);
            option3.setText(Integer.toString(first));
            option2.setText(Integer.toString(second));
            option1.setText(Integer.toString(fourth));
        }

        // Show the question operands and the current scores
        baseText.setText(Integer.toString(base));
        exponentText.setText(Integer.toString(exponent));
        // The answer box shows "?" until the user picks an option. The score texts are refreshed
        // here so they match the counters after the previous question.
        answerText.setText("?");
        rightText.setText(Integer.toString(rightCount));
        wrongText.setText(Integer.toString(wrongCount));
        questionNumberText.setText(Integer.toString(questionCount));
    }

    /**
     * Plays the pop animation on whichever view was tapped, including the back area, before the
     * click is handled.
     */
    private void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));

    }

    /**
     * Sums nothing: it returns the correct count (column 3) from the last row matching gameId,
     * date, difficulty, profileId and gameType, or 0 if no row matches. Columns read are 0 game id,
     * 1 profile, 2 difficulty, 5 date, 6 game type.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        int number = 0;
        String time;
        int profile, type, game, quiz;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            game = res.getInt(0);
            profile = res.getInt(1);
            type = res.getInt(2);
            time = res.getString(5);
            quiz = res.getInt(6);
            // The loop does not stop at the first match, so when more than one row matches, the
            // value from the last one read is returned.
            if (game == gameId && time.equals(date) && type == difficulty) {
                if (profile == profileId && profile == profileId && quiz == gameType)
                    number = res.getInt(3);
            }
        }
        res.close();
        return number;
    }

    /**
     * Returns a value from 0 to num - 1 and also stores it in the static random field. With num =
     * 4 this is the index of the button that holds the correct answer.
     */
    public static int getRandomNum(int num) {
        Random generator = new Random();
        random = generator.nextInt(num);
        System.out.println("random--" + random);
        return random;
    }

    /**
     * Works like getCorrect, but returns column 4, the stored wrong count, from the last matching
     * row, or 0 when no row matches. saveGameStats adds this round's wrongCount to it.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int number = 0;
        String time;
        int profile, type, game, quiz;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            game = res.getInt(0);
            profile = res.getInt(1);
            type = res.getInt(2);
            time = res.getString(5);
            quiz = res.getInt(6);
            // The row must match all five keys, so the same day's stats for another profile,
            // difficulty or game type are never picked up.
            if (game == gameId && time.equals(date) && type == difficulty) {
                if (profile == profileId && profile == profileId && quiz == gameType)
                    number = res.getInt(4);
            }
        }
        res.close();
        return number;
    }

    /**
     * Binds every view and attaches this activity as their click listener. It also loads the flip
     * animation and reads the difficulty. onCreate must call it before Exponential, which uses the
     * views, flipAnimation and ExponentialGameType set here.
     */
    private void initialize() {
        backgroundLayout = (LinearLayout) super.findViewById(R.id.bg_back);
        rightText = (TextView) super.findViewById(R.id.right1);
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rightText.setTypeface(customFont);
        wrongText = (TextView) super.findViewById(R.id.wrong1);
        wrongText.setTypeface(customFont);
        questionNumberText = (TextView) super.findViewById(R.id.qno);
        questionNumberText.setTypeface(customFont);
        questionText = (TextView) super.findViewById(R.id.question);
        questionText.setTypeface(customFont);
        // Shows the total number of questions after a slash, so it reads as a fraction next to the
        // current number in questionNumberText.
        questionText.setText("/" + MyConstant.exponentialGameQns);
        baseText = (TextView) super.findViewById(R.id.n1);
        baseText.setTypeface(customFont);
        exponentText = (TextView) super.findViewById(R.id.n2);
        exponentText.setTypeface(customFont);
        answerText = (TextView) super.findViewById(R.id.ans);
        answerText.setTypeface(customFont);
        // Get the four options
        option1 = (TextView) super.findViewById(R.id.opt1);
        option1.setOnClickListener(this);
        option1.setTypeface(customFont);
        option2 = (TextView) super.findViewById(R.id.opt2);
        option2.setOnClickListener(this);
        option2.setTypeface(customFont);
        option3 = (TextView) super.findViewById(R.id.opt3);
        option3.setOnClickListener(this);
        option3.setTypeface(customFont);
        option4 = (TextView) super.findViewById(R.id.opt4);
        option4.setOnClickListener(this);
        option4.setTypeface(customFont);
        equalsText = (TextView) super.findViewById(R.id.eql);
        equalsText.setTypeface(customFont);
        ImageView callBack = (ImageView) super.findViewById(R.id.bck);
        // Taps on the back area reach onClick under the R.id.bg_back case, which plays a sound and
        // goes back.
        backgroundLayout.setOnClickListener(this);
        // Get the LinearLayout
        mainLayout = (LinearLayout) super.findViewById(R.id.l1);
        int[] androidcolors = getResources().getIntArray(R.array.androidcolors);
        Random randomColor = new Random();
        int randColor = androidcolors[randomColor.nextInt(androidcolors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        } else {
            mainLayout.setBackgroundColor(randColor);
        }

        // Exponential plays this animation on mainLayout each time a new question is shown.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

        // Hides the navigation bar in sticky immersive mode, so a swipe shows it only for a short
        // time.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // settings
        if (settingSp == null) {
            // The settings store is created only if it is not set yet. saveGameStats depends on it
            // being set here for getCurrentProfile.
            settingSp = new SharedPreference(
                    "pref_name_save_setting",
                    "pref_key_save_setting");
        }
        // The difficulty is read from settings into a shared static. Exponential uses it to choose
        // operand ranges, and saveGameStats uses it as the difficulty key.
        MyConstant.ExponentialGameType = settingSp.getSettingExponential(this);

        // 设置广告
        setAd();
    }

    /**
     * True when a stats row already exists for this gameId, date, difficulty, profileId and
     * gameType.
     * saveGameStats uses it to choose between update and insert.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // The scan returns as soon as the first matching row is found, and closes the cursor on
        // that path as well as after a full pass.
        String time;
        int profile, type, game, quiz;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            game = res.getInt(0);
            profile = res.getInt(1);
            type = res.getInt(2);
            time = res.getString(5);
            quiz = res.getInt(6);

            if (game == gameId && time.equals(date) && type == difficulty) {
                if (profile == profileId && quiz == gameType) {
                    res.close();
                    return true;
                }
            }
        }
        res.close();
        return false;
    }

    /**
     * Merges this round into today's stats row for this game and profile. If a row exists, it is
     * rewritten with the stored counts plus rightCount and wrongCount. Otherwise a new row starts
     * with just this round's counts. The game id 9 and game type 4 must be the same in the lookup,
     * the update and the insert, or the next round would not find this row.
     */
    private void saveGameStats() {

        // The day is the key for the row, so every round played on the same calendar day adds to
        // one row per profile and difficulty.
        String todayDate = (new SimpleDateFormat("yyyy-MM-dd"))
                .format(new Date());

        // Each call to isExist, getCorrect and getWrong scans the whole stats table, so one save
        // reads it up to three times.
        if (isExist(todayDate, 9,
                MyConstant.ExponentialGameType, settingSp.getCurrentProfile(this), 4)) {
            dbHelper.update_Stats(
                    9,
                    settingSp
                            .getCurrentProfile(this),
                    MyConstant.ExponentialGameType,
                    getCorrect(todayDate,
                            9,
                            MyConstant.ExponentialGameType,
                            settingSp.getCurrentProfile(this), 4)
                            + rightCount,
                    getWrong(todayDate,
                            9,
                            MyConstant.ExponentialGameType,
                            settingSp.getCurrentProfile(this), 4)
                            + wrongCount,
                    todayDate, 4);
        } else {
            // Here the game id 9 and type 4 are passed in the same places as in the update call,
            // and a further trailing argument is added.
            dbHelper.insertData_stats(9,
                    settingSp.getCurrentProfile(this),
                    MyConstant.ExponentialGameType,
                    rightCount, wrongCount, todayDate, 4, 4);
        }
    }

    /**
     * Loads a banner into the top ad layout. It is called once from initialize, after the content
     * view is set.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * When the game is over
     */
    public void gameOver() {
        // Both the delayed callback after the last correct answer and a click that comes in after
        // all questions are answered can reach this point. The flag lets only the first call save
        // stats and open the result screen.
        if (gameEnded) {
            return;
        }
        gameEnded = true;
        String rightAnswers = Integer.toString(rightCount);
        String wrongAnswers = Integer.toString(wrongCount);
        // Stats are saved before leaving, while rightCount and wrongCount still hold this round's
        // totals.
        saveGameStats();
        passData.setEqu_1st(bases);
        passData.setEqu_2nd(exponents);
        passData.setEqu_list(equations);
        passData.setAns_list(answers);
        passData.setChoice_list(choices);
        passData.setBool_list(correctFlags);
        // The history lists go through the shared PassData instance instead of the Intent. The
        // boolean flag and the KEY_ACTIVITY extra mark the data as coming from this game.
        passData.set_Expo_Game3(true);
        resultIntent = new Intent(this, ResultActivity.class);
        Bundle gameData = new Bundle();
        gameData.putString("right", rightAnswers);
        gameData.putString("wrong", wrongAnswers);
        gameData.putString("KEY_ACTIVITY", "EXPONENTIAL_GAME_3");
        resultIntent.putExtras(gameData);
        // This activity is finished and the result screen is started, so going back from the
        // results does not return to a finished round.
        finish();
        startActivity(resultIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. The exponential menu activity is then
        // started in its place, and an interstitial ad is requested.
        super.onBackPressed();
        finish();
        startActivity(new Intent(ExponentialGame3Activity.this, ExponentialActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onClick(View v) {

        // Once answeredCount reaches the number of questions, any later click, including the back
        // area, only schedules gameOver. The gameEnded flag stops it from running twice.
        animateClicked(v);
        if (answeredCount == MyConstant.exponentialGameQns) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);
            return;
        }
        switch (v.getId()) {
            case R.id.opt1:

                // Options are compared as strings with correctAnswer, which is the answer
                // formatted by Integer.toString. For example, tapping "81" when the answer is 81
                // matches.
                if (option1.getText().toString().equals(correctAnswer)) {
                    answeredCount++;
                    // Only the first tap on a question is scored. A wrong first tap followed by a
                    // correct tap counts as one wrong answer, and the correct tap still moves the
                    // game on through answeredCount.
                    if (answered == 0) {
                        answered++;
                        rightCount++;
                        choices.add(option1.getText()
                                .toString().trim());
                        correctFlags.add(true);
                    }
                    option1.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    // All four buttons are disabled so no more taps reach them during the
                    // half-second delay before the next question.
                    option1.setEnabled(false);
                    option2.setEnabled(false);
                    option3.setEnabled(false);
                    option4.setEnabled(false);
                    // After 500 ms, either the next question is built or, on the last question,
                    // the final scores are shown and gameOver runs. answeredCount was already
                    // increased, so the check counts this answer.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (answeredCount != MyConstant.exponentialGameQns) {
                                Exponential();
                            } else {
                                rightText.setText(Integer.toString(rightCount));
                                wrongText.setText(Integer.toString(wrongCount));
                                gameOver();
                            }
                        }
                    }, 500);
                } else {
                    // A wrong tap leaves the buttons enabled so the user can try again, but
                    // answeredCount is not increased and the question does not change.
                    if (answered == 0) {
                        answered++;
                        wrongCount++;
                        choices.add(option1.getText()
                                .toString().trim());
                        correctFlags
                                .add(false);
                    }
                    // The wrong button turns red with black text. Exponential resets the
                    // background and text color for the next question.
                    option1.setBackgroundResource(R.drawable.red);
                    option1.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;

            case R.id.opt2:
                if (option2.getText().toString().equals(correctAnswer)) {
                    answeredCount++;
                    if (answered == 0) {
                        answered++;
                        rightCount++;
                        choices.add(option2.getText()
                                .toString().trim());
                        correctFlags.add(true);
                    }
                    option2.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    option1.setEnabled(false);
                    option2.setEnabled(false);
                    option3.setEnabled(false);
                    option4.setEnabled(false);
                    // This branch works the same as the option1 branch for the second button. The
                    // delayed step runs the same next-question or gameOver check.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (answeredCount != MyConstant.exponentialGameQns) {
                                Exponential();
                            } else {
                                rightText.setText(Integer.toString(rightCount));
                                wrongText.setText(Integer.toString(wrongCount));
                                gameOver();
                            }
                        }
                    }, 500);

                } else {
                    if (answered == 0) {
                        answered++;
                        wrongCount++;
                        choices.add(option2.getText()
                                .toString().trim());
                        correctFlags
                                .add(false);
                    }
                    option2.setBackgroundResource(R.drawable.red);
                    option2.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;
            case R.id.opt3:
                if (option3.getText().toString().equals(correctAnswer)) {
                    answeredCount++;
                    if (answered == 0) {
                        answered++;
                        rightCount++;
                        choices.add(option3.getText()
                                .toString().trim());
                        correctFlags.add(true);
                    }
                    option1.setEnabled(false);
                    option2.setEnabled(false);
                    option3.setEnabled(false);
                    option4.setEnabled(false);
                    option3.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (answeredCount != MyConstant.exponentialGameQns) {
                                Exponential();
                            } else {
                                rightText.setText(Integer.toString(rightCount));
                                wrongText.setText(Integer.toString(wrongCount));
                                gameOver();
                            }
                        }
                    }, 500);

                } else {
                    if (answered == 0) {
                        answered++;
                        wrongCount++;
                        choices.add(option3.getText()
                                .toString().trim());
                        correctFlags
                                .add(false);
                    }
                    option3.setBackgroundResource(R.drawable.red);
                    option3.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;
            case R.id.opt4:
                if (option4.getText().toString().equals(correctAnswer)) {
                    answeredCount++;
                    if (answered == 0) {
                        answered++;
                        rightCount++;
                        choices.add(option4.getText()
                                .toString().trim());
                        correctFlags.add(true);
                    }
                    option1.setEnabled(false);
                    option2.setEnabled(false);
                    option3.setEnabled(false);
                    option4.setEnabled(false);
                    option4.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (answeredCount != MyConstant.exponentialGameQns) {
                                Exponential();
                            } else {
                                rightText.setText(Integer.toString(rightCount));
                                wrongText.setText(Integer.toString(wrongCount));
                                gameOver();
                            }
                        }
                    }, 500);
                } else {
                    if (answered == 0) {
                        answered++;
                        wrongCount++;
                        choices.add(option4.getText()
                                .toString().trim());
                        correctFlags
                                .add(false);
                    }
                    option4.setBackgroundResource(R.drawable.red);
                    option4.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;
            // The back area plays its own sound and then uses the same path as the system back
            // button.
            case R.id.bg_back:
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, or the title bar request has
        // no effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exponential_game3);

        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // PassData is cleared at the start of each round, so the result screen does not mix in
        // lists from an earlier game.
        passData.eraseData();
        // The lists are created before initialize and Exponential, because Exponential adds the
        // first question's data to them right away.
        bases = new ArrayList<String>();
        exponents = new ArrayList<String>();
        equations = new ArrayList<String>();
        answers = new ArrayList<String>();
        choices = new ArrayList<String>();
        correctFlags = new ArrayList<Boolean>();
        initialize();
        Exponential();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int buying = SharedPreference.getBuyChoice(ExponentialGame3Activity.this);
        if (buying > 0) {
            adContainer.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * @param n1 基数
     * @param n2 指数
     * @return n1 raised to the power n2
     */
    private int getPow(int n1, int n2) {
        // Multiplies n1 into the result n2 times, starting from 1. For example, getPow(3, 4) gives
        // 3, 9, 27, 81. An n2 of 0 or less returns 1.
        int n = 1;
        for (int i = 0; i < n2; i++) {
            n *= n1;
        }
        return n;
    }
}
