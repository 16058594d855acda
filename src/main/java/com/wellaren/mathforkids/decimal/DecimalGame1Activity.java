/*
 * Runs a multiple-choice quiz on adding two decimals. Each round draws two random operands for the
 * current difficulty, then shows their sum's slot among four options, and only the first tap on a
 * question is scored. onCreate clears the shared PassData holder, builds the per-game history
 * lists, reads the difficulty into MyConstant.getSetting and calls Addition1 for the first
 * question. onClick compares the tapped text with correctAnswer. After a correct tap it waits 500
 * ms and then either calls Addition1 again or calls gameOver, which saves daily stats, hands the
 * history to PassData and opens ResultActivity.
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

public class DecimalGame1Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index of the option view that holds the correct answer, from 0 to 3, set by getRandomSlot.
     * Both fields are static, so every instance of this screen shares them.
     */
    public static int random, myRandomNo;
    /**
     * Raised once per question shown, including the first one from onCreate, and displayed in
     * qnoView.
     */
    int questionCount = 0;
    /**
     * Counts only correct taps, so a question the player misses does not advance the game. When it
     * equals MyConstant.decimalGameQns, the game ends.
     */
    int answeredCount = 0;
    /**
     * Stays 0 until the first tap on the current question and is reset by Addition1. It lets only
     * that first tap change rightCount or wrongCount or add to the history lists.
     */
    int answeredFlag;
    /**
     * Set on the first gameOver call, so later delayed calls return at once and do not save stats
     * or open the result screen twice.
     */
    boolean gameOverDone;
    int rightCount = 0, wrongCount = 0;
    double operand1;
    double operand2;
    String operator;
    public SharedPreference settingSp;
    /**
     * Text of the right answer, formatted exactly as it is written into its option view. onClick
     * matches strings, not numbers, so the two must stay identical.
     */
    String correctAnswer;
    /**
     * The equation and answer lists gain one entry per question shown. choiceList and boolList
     * gain one entry per question the player tapped at least once.
     */
    ArrayList<String> equ1stList, equ2ndList, equList, ansList, choiceList;
    ArrayList<Boolean> boolList;
    PassData passData;
    DataBaseHelper dbHelper;

    LinearLayout backLayout, contentLayout, settingLayout;
    FrameLayout adLayout;
    TextView rightView, wrongView, qnoView, answerView, questionView, numView1, numView2, option1View, option2View, option3View, option4View, signView;
    Animation flipAnim;
    Intent intent;

    /**
     * nextInt(3 + 1) returns 0, 1, 2 or 3, one value for each of the four option views.
     */
    public static int getRandomSlot() {
        Random ran = new Random();
        random=ran.nextInt(3 + 1);
        System.out.println("random--"+random);
        return random;
    }
    /**
     * Scans every stats row and returns column 3 (the correct count) of the last row whose game
     * id, profile, difficulty, date and type columns all match, or 0 if none matches.
     */
    private int getCorrect(String date, int gameId, int difficulty,
                           int profileId, int gameType) {
        int correctInt = 0;
        Cursor all_user;
        all_user = dbHelper.getAll_stats();
        while (all_user.moveToNext()) {
            if (all_user.getInt(0) == gameId && all_user.getString(5).equals(date)
                    && all_user.getInt(2) == difficulty
                    && all_user.getInt(1) == profileId
                    && all_user.getInt(1) == profileId
                    && all_user.getInt(6) == gameType
                    ) {
                correctInt = all_user.getInt(3);
            }
        }
        all_user.close();
        return correctInt;
    }
    /**
     * Same row match as getCorrect, but returns column 4, the stored wrong count, or 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty,
                         int profileId, int gameType) {
        int wrongInt = 0;
        Cursor all_user;
        all_user = dbHelper.getAll_stats();
        while (all_user.moveToNext()) {
            if (all_user.getInt(0) == gameId && all_user.getString(5).equals(date)
                    && all_user.getInt(2) == difficulty
                    && all_user.getInt(1) == profileId
                    && all_user.getInt(1) == profileId
                    && all_user.getInt(6) == gameType
                    ) {
                wrongInt = all_user.getInt(4);
            }
        }
        all_user.close();
        return wrongInt;
    }
    // To show ripple animation when button clicked
    private void animateClicked(View view) {
        Animation buttonAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(buttonAnim);
    }
    // To initialize the ids of view components in the ui
    private void initIds() {
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        rightView = (TextView) findViewById(R.id.right1);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rightView.setTypeface(typeface);
        wrongView = (TextView) findViewById(R.id.wrong1);
        wrongView.setTypeface(typeface);
        qnoView = (TextView) findViewById(R.id.qno);
        qnoView.setTypeface(typeface);
        questionView = (TextView) findViewById(R.id.question);
        questionView.setTypeface(typeface);
        numView1 = (TextView) findViewById(R.id.n1);
        numView1.setTypeface(typeface);
        numView2 = (TextView) findViewById(R.id.n2);
        numView2.setTypeface(typeface);
        answerView = (TextView) findViewById(R.id.ans);
        answerView.setTypeface(typeface);
        option1View = (TextView) findViewById(R.id.opt1);
        option1View.setOnClickListener(this);
        option1View.setTypeface(typeface);
        option2View = (TextView) findViewById(R.id.opt2);
        option2View.setOnClickListener(this);
        option2View.setTypeface(typeface);
        option3View = (TextView) findViewById(R.id.opt3);
        option3View.setOnClickListener(this);
        option3View.setTypeface(typeface);
        option4View = (TextView) findViewById(R.id.opt4);
        option4View.setOnClickListener(this);
        option4View.setTypeface(typeface);
        signView = (TextView) findViewById(R.id.sgn);
        signView.setTypeface(typeface);
        ImageView back = (ImageView) findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.l1);
        settingLayout = (LinearLayout) findViewById(R.id.bg_setting);
    }
    // To save game statistics after finishing the game
    private void saveGameStats() {
        // The day key as yyyy-MM-dd. isExist, getCorrect and getWrong compare column 5 against
        // this same string, so the format must stay the same in all of them.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int game_id = 13;
        int category = 5;
        // If today's row for this game, profile and difficulty exists, the stored counts plus this
        // game's counts are written back. For example, stored 7 right plus rightCount 3 gives 10.
        // Otherwise a new row is inserted with this game's counts alone.
        if (isExist(date, game_id, MyConstant.getSetting, settingSp.getCurrentProfile(this), category)) {
            dbHelper.update_Stats(game_id, settingSp.getCurrentProfile(this), MyConstant.getSetting, getCorrect(date, game_id, MyConstant.getSetting, settingSp.getCurrentProfile(this), category) + rightCount,
                    getWrong(date, game_id, MyConstant.getSetting, settingSp.getCurrentProfile(this), category) + wrongCount,
                    date, category);
        } else {
            dbHelper.insertData_stats(game_id, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, date,category,1);
        }
    }
    // To check given statistics exist in the database already
    private boolean isExist(String date, int gameId, int difficulty,
                            int profileId, int gameType) {
        // Stops at the first matching row and closes the cursor before returning true. It returns
        // false after a full scan with no match.
        Cursor all_user = dbHelper.getAll_stats();
        while (all_user.moveToNext()) {
            if (all_user.getInt(0) == gameId && all_user.getString(5).equals(date)
                    && all_user.getInt(2) == difficulty
                    && all_user.getInt(1) == profileId
                    && all_user.getInt(6) == gameType
                    ) {
                all_user.close();
                return true;
            }
        }
        all_user.close();
        return false;
    }
    // To load and set banner ad
    private void setAd() {
        // The banner goes into the RelativeLayout with id adViewTop, looked up through the
        // superclass findViewById.
        AdManager.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }
    // To set background colour and other view components colour on day/night mode
    // and randomly chosen background colour on day mode
    private void setUpMode() {
        // A new random colour is picked on every call. Addition1 calls this method for each
        // question, so the day-mode background changes from one question to the next.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];

        // Night mode uses fixed dark drawables. Day mode uses the random colour and a separate
        // drawable for each option.
        if (MyConstant.NIGHTMODE_SETTING) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);

            option2View.setBackgroundResource(R.drawable.night_option);
            option1View.setBackgroundResource(R.drawable.night_option);
            option3View.setBackgroundResource(R.drawable.night_option);
            option4View.setBackgroundResource(R.drawable.night_option);
            rightView.setTextColor(getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.drawable.night_point_green);
            wrongView.setTextColor(getResources().getColor(R.color.white));
            wrongView.setBackgroundResource(R.drawable.night_points_red);
        }
        else {
            contentLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);

            option2View.setBackgroundResource(R.drawable.orange);
            option1View.setBackgroundResource(R.drawable.blue);
            option3View.setBackgroundResource(R.drawable.yellow);
            option4View.setBackgroundResource(R.drawable.purple);
            rightView.setTextColor(getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.drawable.green1);
            wrongView.setTextColor(getResources().getColor(R.color.white));
            wrongView.setBackgroundResource(R.drawable.red1);
        }
    }
    /**
     * Draws a uniform value in [min, max) and rounds it to two decimals. The German symbols make
     * DecimalFormat write a comma, and stringToDouble turns it back into a number. Example with 1
     * and 30: nextDouble 0.5 gives 15.5, formatted "15,50", returned as 15.5. Rounding can reach
     * max, as in 29.996 giving "30,00", which is 30.0.
     */
    private double getRandomDoubleNum(int min,int max) {
        double d;
        Random ran = new Random();
        double  range = max - min;
        if (Double.valueOf(range).isInfinite()){
            d= 0.00;
        }else {
            double scaled = ran.nextDouble() * range;
            d = scaled + min;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
        decimalFormat.setDecimalFormatSymbols(symbols);
        String doubleNum = decimalFormat.format(d);
        double doubleNumInDouble = stringToDouble(doubleNum);

        Log.d("RANDOM_DOUBLE", "getRandomDoubleNum: "+doubleNumInDouble);
        return doubleNumInDouble;
    }
    /**
     * Same draw as getRandomDoubleNum but rounded to one decimal. For example, 4.37 is formatted
     * as "4,4" and returned as 4.4.
     */
    private double getRandomDoubleNumEasy(int min,int max) {
        try {
            double d;
            Random ran = new Random();
            double range = max - min;
            if (Double.valueOf(range).isInfinite()) {
                d = 0.0;
            } else {
                double scaled = ran.nextDouble() * range;
                d = scaled + min;
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
            decimalFormat.setDecimalFormatSymbols(symbols);
            String doubleNum = decimalFormat.format(d);
            double doubleNumInDouble = stringToDouble(doubleNum);

            Log.d("RANDOM_DOUBLE", "getRandomDoubleNum: " + doubleNumInDouble);
            return doubleNumInDouble;
        }
        catch (NumberFormatException ex){
            return 5.1;
        }
    }
    private Double stringToDouble(String num) {
        try {
            // DecimalFormat with German symbols writes a comma as the decimal separator, which
            // Double.parseDouble would reject. The comma is swapped for a dot first.
            if (num.indexOf(",") != -1) {
                num = num.replace(",", ".");
            }
            String doubleStringNoSpaces = num.trim();
            return Double.parseDouble(doubleStringNoSpaces);
        }
        catch (NumberFormatException ex) {
            Addition1();
            return 0.0;
        }
    }

    // To set up the UI for day/night mode and generate the next equation and options
    public void Addition1() {
        // Each new question restarts the flip animation on the content area.
        contentLayout.startAnimation(flipAnim);
        // calling function to set  uI (background colurs) based on day/night mode
        setUpMode();
        // Clearing the flag makes the first tap on the new question count again.
        answeredFlag = 0;
        questionCount++;
        // Setting all textViews colour of options to white for new question
        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);
        // Enabling all textViews of options
        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        Random random = new Random();
        // Easy draws operands from [1, 10) with one decimal, medium from [1, 30) and hard from
        // [50, 950) with two decimals. If getSetting matches none of these, the operands keep
        // their previous values.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            operand1 = getRandomDoubleNumEasy(1, 10);
            operand2 = getRandomDoubleNumEasy(1, 10);
            System.out.print("valu..n1.." + operand1);
            System.out.print("valu..n2.." + operand2);
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            operand1 = getRandomDoubleNum(1, 30);
            operand2 = getRandomDoubleNum(1, 30);
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            operand1 = getRandomDoubleNum(50, 950);
            operand2 = getRandomDoubleNum(50, 950);
        }
        System.out.print("valu..n1.." + operand1);
        System.out.print("valu..n2.." + operand2);
        double num1 = operand1;
        double num2 = operand2;

        // Operands are stored through Double.toString, so 15.5 goes into the history as "15.5",
        // not the padded "15.50" shown on screen.
        equ1stList.add("" + num1);
        equ2ndList.add("" + num2);
        operator = "+";
        equList.add("" + num1 + " + " + num2);

        // The sum is rounded to the operands' precision, which removes floating-point noise. For
        // example, on medium, 0.1 + 0.2 = 0.30000000000000004 is formatted "0,30" and parsed as
        // 0.3.
        DecimalFormat decimalFormat;
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            decimalFormat = new DecimalFormat("0.0");
        } else {
            decimalFormat = new DecimalFormat("0.00");
        }
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
        decimalFormat.setDecimalFormatSymbols(symbols);
        String answer = decimalFormat.format((num1 + num2));
        Double answerD = stringToDouble(answer);
        ansList.add("" + answerD);

        ArrayList<Double> mNumList = new ArrayList<Double>();
        // Wrong-answer pool. Settings 0 and 1 use i plus a random two-decimal fraction, with 20
        // and 59 values. Setting 2 uses answer - 9 through answer + 10 without the answer itself,
        // so every pool value differs from the answer by a whole number.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            for (int i = 1; i < 21; i++) {
                mNumList.add(i + getRandomDoubleNum(0, 1));
            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            for (int i = 1; i < 60; i++) {
                mNumList.add(i + getRandomDoubleNum(0, 1));
            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            for (int i = 1; i < 20; i++) {
                mNumList.add(answerD + (i < 10 ? i - 10 : i - 9));
            }
        }
        // After the shuffle, the first four entries are the candidates. Any candidate that rounds
        // to the answer is replaced by answer + 2.
        Collections.shuffle(mNumList);
        double ansInt = answerD;
        // Each candidate is compared only after rounding to display precision, so on easy a pool
        // value of 12.34 ("12,3") counts as equal to an answer of 12.3.
        double optionInt1 = stringToDouble(decimalFormat.format(mNumList.get(0))) != ansInt ? mNumList.get(0) : ansInt + 2;
        double optionInt2 = stringToDouble(decimalFormat.format(mNumList.get(1))) != ansInt ? mNumList.get(1) : ansInt + 2;
        double optionInt3 = stringToDouble(decimalFormat.format(mNumList.get(2))) != ansInt ? mNumList.get(2) : ansInt + 2;
        double optionInt4 = stringToDouble(decimalFormat.format(mNumList.get(3))) != ansInt ? mNumList.get(3) : ansInt + 2;
        // The final option values are also rounded to display precision. On easy the pool has two
        // decimals from getRandomDoubleNum, so 7.48 is shown as 7.5.
        optionInt1 = stringToDouble(decimalFormat.format(optionInt1));
        optionInt2 = stringToDouble(decimalFormat.format(optionInt2));
        optionInt3 = stringToDouble(decimalFormat.format(optionInt3));
        optionInt4 = stringToDouble(decimalFormat.format(optionInt4));
        // correctAnswer comes from Double.toString, and the same string is later written into the
        // chosen option view, so the later text match always finds it.
        correctAnswer = String.valueOf(answerD);
        if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
            // Takes the digits after the dot. For example, 23.1 gives "1", length 1, so
            // correctAnswer becomes "23.10", matching two-decimal display on medium and hard.
            String sub_num1 = correctAnswer.substring(correctAnswer.indexOf(".") + 1);
            if (sub_num1.length() == 1) {
                correctAnswer = correctAnswer + "0";
            }
        }
        // Options are randomly set to textViews
        myRandomNo = getRandomSlot();
        if(myRandomNo == 0) {
            option1View.setText("" + correctAnswer);
            option3View.setText("" + optionInt1);
            option2View.setText("" + optionInt2);
            option4View.setText("" + optionInt3);
        }
        if(myRandomNo == 1) {
            option2View.setText("" + correctAnswer);
            option3View.setText("" + optionInt1);
            option1View.setText("" + optionInt4);
            option4View.setText("" + optionInt3);
        }
        if(myRandomNo == 2){
            option3View.setText("" + correctAnswer);
            option1View.setText("" + optionInt4);
            option2View.setText("" + optionInt2);
            option4View.setText("" + optionInt3);
        }
        if(myRandomNo == 3) {
            option4View.setText("" + correctAnswer);
            option3View.setText("" + optionInt1);
            option2View.setText("" + optionInt2);
            option1View.setText("" + optionInt4);
        }
        String n1 = String.valueOf(num1);
        String n2 = String.valueOf(num2);
        String getSubNum1 = "";
        String getSubNum2 = "";
        // Same one-digit padding as for correctAnswer, so on medium and hard an operand such as
        // 7.5 is shown as "7.50". Easy operands always have one decimal and are shown unpadded.
        if (MyConstant.getSetting != MyConstant.TYPE_EASY) {
            getSubNum1 = n1.substring(n1.indexOf(".") + 1);
            Log.d("DECIMAL_NUM", "num1: " + n1 + " sub_num1: " + getSubNum1);
            if (getSubNum1.length() == 1) {
                n1 = n1 + "0";
            }

            getSubNum2 = n2.substring(n2.indexOf(".") + 1);
            Log.d("DECIMAL_NUM", "num2: " + n2 + " sub_num2: " + getSubNum2);
            if (getSubNum2.length() == 1) {
                n2 = n2 + "0";
            }
        }
        // Numbers in question and score counters
        numView1.setText(n1);
        numView2.setText(n2);
        answerView.setText("?");
        // The score and question counters are refreshed here, because onClick changes the counts
        // without updating these views except on the final question.
        rightView.setText(Integer.toString(rightCount));
        wrongView.setText(Integer.toString(wrongCount));
        qnoView.setText(Integer.toString(questionCount));


    }
    // To call another activity to show results if game is over
    public void gameOver() {
        // Two delayed gameOver calls can be pending, one from the last correct tap and one from
        // any tap after answeredCount reached the limit. This guard lets only the first one act.
        if (gameOverDone) return;
        gameOverDone = true;
        String rightString = Integer.toString(rightCount);
        String wrongString = Integer.toString(wrongCount);
        // Stats are saved before the activity finishes, while dbHelper and the counts are still at
        // hand.
        saveGameStats();

        // PassData is a shared instance. ResultActivity can read these lists from it after this
        // screen is gone, and onCreate erases it at the start of the next game.
        passData.setEqu_1st(equ1stList);
        passData.setEqu_2nd(equ2ndList);
        passData.set_Operator(operator);
        passData.setEqu_list(equList);
        passData.setAns_list(ansList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);
        intent = new Intent(this, ResultActivity.class);
        Bundle extras = new Bundle();
        extras.putString("right", rightString);
        extras.putString("wrong", wrongString);
        // Tells the result screen which game the counts came from.
        extras.putString("KEY_ACTIVITY", "DECIMAL_GAME_1");
        intent.putExtras(extras);
        // Finishing first removes this screen from the back stack, so leaving the results does not
        // return to a finished game.
        finish();
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this,null);
    }
    @Override
    public void onBackPressed() {
        // Back leaves the game without saving stats, opens DecimalActivity and requests a
        // full-screen video ad.
        finish();
        intent = new Intent(this, DecimalActivity.class);
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this,null);
    }
    @Override
    public void onClick(View view) {
        animateClicked(view);
        // Once the required number of questions has been answered, any tap, the back layout
        // included, schedules gameOver after 500 ms instead of being handled normally.
        if (answeredCount == MyConstant.decimalGameQns) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        } else {
            switch (view.getId()) {
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    onBackPressed();
                    break;
                case R.id.opt1:
                    // The option text is matched as a string against correctAnswer, so formatting
                    // differences such as "15.5" versus "15.50" decide the result.
                    String ansText = option1View.getText().toString().trim();
                    if (ansText.equals(correctAnswer)) {
                        // Raised on every correct tap. All options are disabled right after, so
                        // this happens at most once per question.
                        answeredCount++;
                        // Only the first tap scores. Tapping wrong then right adds 1 to
                        // wrongCount, leaves rightCount unchanged and still advances
                        // answeredCount.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option1View.getText().toString().trim());
                            boolList.add(true);
                        }

                        // Disabling every option stops a second correct tap from raising
                        // answeredCount again during the 500 ms delay.
                        option1View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        // The delay keeps the green highlight visible. Then either the next
                        // question is built, or the final counters are shown and gameOver runs.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.decimalGameQns) {
                                    Addition1();
                                } else {
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                        break;
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option1View.getText().toString().trim());
                            boolList.add(false);
                        }
                        // A wrong option turns red with black text while the others stay enabled,
                        // so the player can keep trying. Addition1 restores backgrounds and white
                        // text for the next question.
                        option1View.setBackgroundResource(R.drawable.red);
                        option1View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        break;
                    }
                // Same handling as the first option, applied to the second option view.
                case R.id.opt2:
                    String ansText2 = option2View.getText().toString().trim();
                    if (ansText2.equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option2View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option2View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.decimalGameQns) {
                                    Addition1();

                                } else {
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();

                                }
                            }
                        }, 500);
                        break;
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option2View.getText().toString().trim());
                            boolList.add(false);
                        }
                        option2View.setBackgroundResource(R.drawable.red);
                        option2View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        break;
                    }
                // Same handling as the first option, but here the options are disabled before the
                // green highlight is set.
                case R.id.opt3:
                    String ansText3 = option3View.getText().toString().trim();
                    if (ansText3.equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option3View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option3View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.decimalGameQns) {
                                    Addition1();

                                } else {
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();

                                }
                            }
                        }, 500);
                        break;
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option3View.getText().toString().trim());
                            boolList.add(false);
                        }
                        option3View.setBackgroundResource(R.drawable.red);
                        option3View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        break;
                    }
                // Same handling as the third option, applied to the fourth option view.
                case R.id.opt4:
                    String ansText4 = option4View.getText().toString().trim();
                    if (ansText4.equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option4View.getText().toString().trim());
                            boolList.add(true);
                        }

                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option4View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.decimalGameQns) {
                                    Addition1();

                                } else {
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();

                                }
                            }
                        }, 500);
                        break;
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option4View.getText().toString().trim());
                            boolList.add(false);
                        }
                        option4View.setBackgroundResource(R.drawable.red);
                        option4View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        break;
                    }
                // Any other clicked view is ignored.
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_game1);

        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears the previous game's history from the shared PassData instance before this game
        // records its own.
        passData.eraseData();

        equ1stList = new ArrayList<>();
        equ2ndList = new ArrayList<>();
        equList = new ArrayList<>();
        ansList = new ArrayList<>();
        choiceList = new ArrayList<>();
        boolList = new ArrayList<>();

        // Views must exist before Addition1 builds the first question.
        initIds();

        flipAnim = AnimationUtils.loadAnimation(this, R.anim.flip);
        if (settingSp == null) {
            settingSp = new SharedPreference(
                    "pref_name_save_setting",
                    "pref_key_save_setting");
        }
        // Difficulty is stored in the static MyConstant.getSetting, which Addition1, saveGameStats
        // and the stats lookups all read.
        MyConstant.getSetting = settingSp.getSettingDecimal(this);

        Addition1();
        setAd();
        // Shows the total beside the current question number, for example "/10" if decimalGameQns
        // is 10.
        questionView.setText("/" + MyConstant.decimalGameQns);
    }
    @Override
    protected void onResume() {
        super.onResume();

        if (SharedPreference.getBuyChoice(this) > 0) {
            adLayout.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);
    }
}
