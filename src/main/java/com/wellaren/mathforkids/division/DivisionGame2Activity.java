/*
 * Runs a multiple-choice division quiz. Each question shows dividend ÷ divisor = quotient with
 * either the divisor or the dividend replaced by "?", and the player taps one of four option
 * views. Division1 and Division2 each build a question, fill the options, place the correct answer
 * in a random slot and append the question to parallel history lists. onClick scores the first tap
 * on each question. After a correct tap and a 500 ms delay it builds the next question, or calls
 * gameOver once the set number is solved. gameOver adds the counts to the day's stats row, hands
 * the history lists to the shared PassData singleton and opens ResultActivity. Number ranges come
 * from static MyConstant settings, which dialogCustomize edits in place.
 */
package com.wellaren.mathforkids.division;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import java.util.List;
import java.util.Random;

/**
 * Every field is read and written on the main thread, including from the delayed runnables, which
 * are posted to the main looper.
 */
public class DivisionGame2Activity extends Activity implements View.OnClickListener {

    TextView rightText;
    TextView wrongText;
    TextView questionNoText;
    LinearLayout levelLayout;
    LinearLayout backLayout;
    LinearLayout settingLayout;
    TextView number1Text;
    TextView number2Text;
    int divisor;
    /**
     * During generation this briefly holds a random factor. After each builder finishes it holds
     * the product divisor × quotient, so it divides by divisor with no remainder.
     */
    int dividend;
    /**
     * Text of the correct option, compared by string equality with the trimmed text of the tapped
     * option view.
     */
    String correctAnswer;
    TextView answerText;
    TextView signText;
    TextView equalsText;
    TextView option1Text;
    TextView option2Text;
    TextView option3Text;
    TextView option4Text;
    /**
     * This is 0 until the first tap on the current question, then 1. Division1 and Division2 reset
     * it.
     */
    int answeredFlag;
    /**
     * Set by the first gameOver call so that any later call returns at once. A new instance of the
     * activity starts with it false.
     */
    boolean gameOverDone;

    /**
     * answeredCount counts questions solved with a correct tap and ends the game when it reaches
     * MyConstant.divisionGameQns. A correct tap disables all four options, so later taps on that
     * question are not delivered. questionCount counts questions built and feeds the question
     * number label.
     */
    int answeredCount = 0;
    int questionCount = 0;
    /**
     * These count only the first tap on each question, through answeredFlag. Together they equal
     * the number of questions that have received at least one tap.
     */
    int rightCount = 0;
    int wrongCount = 0;

    Intent nextIntent;
    /**
     * Shared singleton that carries this game's per-question history to ResultActivity.
     */
    PassData passData;
    TextView questionText;
    Animation flipAnimation;

    /**
     * Index 0 to 3 of the option view holding the correct answer for the current question. Each
     * builder sets it from getRandomSlot.
     */
    public static int myRandomNo;
    ImageView settingImage;
    DataBaseHelper dbHelper;
    /**
     * Division settings store. onCreate reads the difficulty from it into MyConstant.getSetting,
     * and saveGameStats reads the current profile from it.
     */
    public SharedPreference settingSp;

    /**
     * Each builder sets this to the division sign, and gameOver passes the last value to PassData.
     */
    String operatorSymbol;
    /**
     * The history lists grow in step. equ1stList, equ2ndList, equationList, answerList and
     * boolVar1stList each gain an entry when a question is built; choiceList and correctFlagList
     * gain one on that question's first tap. The ok button in the settings dialog replaces all of
     * them with new empty lists.
     */
    ArrayList<String> equ1stList;
    ArrayList<String> equ2ndList;
    ArrayList<String> equationList;
    ArrayList<String> answerList;
    ArrayList<String> choiceList;
    ArrayList<Boolean> correctFlagList;
    ArrayList<Boolean> boolVar1stList;

    /**
     * Holds the last value produced by getRandomSlot, which is also the value it returns.
     */
    public static int random;

    FrameLayout adFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_game2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dbHelper = new DataBaseHelper(this);

        // Clears any history left in the shared PassData by an earlier game before this one starts
        // recording.
        passData = PassData.getInstance();
        passData.eraseData();

        // The lists have to exist before Division1 runs below, because it appends to them.
        equ1stList = new ArrayList<>();
        equ2ndList = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        correctFlagList = new ArrayList<>();
        boolVar1stList = new ArrayList<>();

        // initIds binds the views and listeners that Division1 writes to, so it must come before
        // the first question is built.
        initIds();

        // The store is created only when nothing has set it yet. The difficulty read from it picks
        // the factor ranges when custom mode is off, and it always picks Division1's distractor
        // pool.
        if (settingSp == null)
            settingSp = new SharedPreference("pref_name_save_setting_division", "pref_key_save_setting_division");
        MyConstant.getSetting = settingSp.getSettingValueDivision(this);

        // The first question always hides the divisor. Later question types depend on which slot
        // held the correct answer.
        Division1();

        // The settings icon shows its checked variant while custom ranges are on. The close and ok
        // handlers of the settings dialog make the same choice again.
        if (MyConstant.DIV_CUSTOM) {
            settingImage.setImageResource(R.drawable.setting_check);
        } else {
            settingImage.setImageResource(R.drawable.setting);
        }

        // Starts loading the banner into the adViewTop layout.
        setAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreference.getBuyChoice(this) > 0) {
            adFrame.setVisibility(View.GONE);
        }
        // Hides the system navigation each time the activity returns to the foreground, not only
        // at creation.
        RemoveBackButton.hideBackButtonBar(DivisionGame2Activity.this);
    }

    /**
     * Builds a question whose answer is the divisor, so the screen shows dividend ÷ ? = quotient.
     * It restyles the screen, resets per-question state, draws the factors, picks three wrong
     * choices, places the correct one in a random slot and records the question. onCreate calls
     * it, the ok handler in the settings dialog calls it, and onClick posts it after a correct tap
     * in opt1 or opt3.
     */
    public void Division1() {

        // The flip animation on the question area marks the arrival of a new question.
        levelLayout.startAnimation(flipAnimation);
        Random mrandomcolor = new Random();
        // In day mode the question area gets a random entry from the androidcolors array. In night
        // mode it always gets dark grey, and every control switches to its night drawable.
        int[] mycolor = getResources().getIntArray(R.array.androidcolors);
        int randomcolor = mycolor[mrandomcolor.nextInt(mycolor.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            levelLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option2Text.setBackgroundResource(R.drawable.night_option);
            option1Text.setBackgroundResource(R.drawable.night_option);
            option3Text.setBackgroundResource(R.drawable.night_option);
            option4Text.setBackgroundResource(R.drawable.night_option);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.night_points_red);
        } else {
            levelLayout.setBackgroundColor(randomcolor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option2Text.setBackgroundResource(R.drawable.orange);
            option1Text.setBackgroundResource(R.drawable.blue);
            option3Text.setBackgroundResource(R.drawable.yellow);
            option4Text.setBackgroundResource(R.drawable.purple);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.red1);
        }
        // Resetting this makes the first tap on the new question the scored one. Text colors and
        // enabled states are restored because a wrong tap turns an option's text black and a
        // correct tap disables all four options.
        answeredFlag = 0;
        questionCount++;
        option1Text.setTextColor(Color.WHITE);
        option2Text.setTextColor(Color.WHITE);
        option3Text.setTextColor(Color.WHITE);
        option4Text.setTextColor(Color.WHITE);
        option1Text.setEnabled(true);
        option2Text.setEnabled(true);
        option3Text.setEnabled(true);
        option4Text.setEnabled(true);
        Random dividendNO = new Random();
        Random divisorNO = new Random();

        int min = 0;
        int max = 0;

        // Custom mode draws both factors from min to max - 1, because nextInt(max - min) returns 0
        // to max - min - 1. For example, min 2 and max 6 give factors 2 to 5, so draws of 4 and 3
        // yield 12 ÷ 4 = 3.
        if (MyConstant.DIV_CUSTOM) {
            min = MyConstant.DIV_MIN;
            max = MyConstant.DIV_MAX;
            dividend = min + dividendNO.nextInt(max - min);
            divisor = min + divisorNO.nextInt(max - min);
            // dividend becomes the product here, which makes the division exact; the drawn factor
            // is recovered below as the quotient.
            dividend = dividend * divisor;

            Log.d("CUSTOM_TEST", "min1: " + MyConstant.DIV_MIN + " max1: " + MyConstant.DIV_MAX + " min2: " + MyConstant.DIV_MIN + " max2: " + MyConstant.DIV_MAX);
        } else {
            // Preset factor ranges are 1 to 10 on easy, 7 to 19 on medium and 11 to 30 on hard.
            // For example, on easy a divisor of 6 and a factor of 7 give 42 ÷ 6 = 7.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                divisor = divisorNO.nextInt(10) + 1;
                dividend = dividendNO.nextInt(10) + 1;
                dividend = divisor * dividend;
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                divisor = divisorNO.nextInt(13) + 7;
                dividend = dividendNO.nextInt(13) + 7;
                dividend = divisor * dividend;
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                divisor = divisorNO.nextInt(20) + 11;
                dividend = dividendNO.nextInt(20) + 11;
                dividend = divisor * dividend;
            }
        }


        // addres is the quotient. It is shown after the equals sign and recorded as the question's
        // answer.
        int addres = dividend / divisor;
        List<Integer> mylist = new ArrayList<Integer>();

        // The wrong choices for the divisor come from a pool fixed by difficulty: 1 to 10, 7 to 20
        // or 11 to 30. This pool does not look at custom mode, so custom questions still take
        // their distractors from the difficulty range.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            for (int i = 1; i < 11; i++) {
                mylist.add(new Integer(i));
            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            for (int i = 7; i < 21; i++) {
                mylist.add(new Integer(i));
            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            for (int i = 11; i < 31; i++) {
                mylist.add(new Integer(i));
            }
        }
        // After the shuffle, only the first four entries are read. They are the candidate wrong
        // choices temp1 to temp4.
        Collections.shuffle(mylist); //shuffling here

        int temp1 = 0;
        int temp2 = 0;
        int temp3 = 0;
        int temp4 = 0;
        // A candidate equal to the divisor is moved by a fixed offset, 1, 4, 2 and 3 for the four
        // positions, so that it differs from the correct answer. For example, with divisor 5, a 5
        // drawn at position 1 becomes 9.
        if (mylist.get(0) != divisor) {
            temp1 = mylist.get(0);
        } else {
            temp1 = mylist.get(0) + 1;
        }

        if (mylist.get(1) != divisor) {
            temp2 = mylist.get(1);
        } else {
            temp2 = mylist.get(1) + 4;
        }

        if (mylist.get(2) != divisor) {
            temp3 = mylist.get(2);
        } else {
            temp3 = mylist.get(2) + 2;
        }

        if (mylist.get(3) != divisor) {
            temp4 = mylist.get(3);
        } else {
            temp4 = mylist.get(3) + 3;
        }


        correctAnswer = Integer.toString(divisor);

        // Each slot fills the other three views from a fixed set of three candidates, so one
        // candidate goes unused per question. For example, slot 2 puts the answer in opt3 and puts
        // temp4, temp2 and temp3 in opt1, opt2 and opt4.
        myRandomNo = getRandomSlot();
        if (myRandomNo == 0) {
            option1Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(temp1));
            option2Text.setText(Integer.toString(temp2));
            option4Text.setText(Integer.toString(temp3));
        }
        if (myRandomNo == 1) {
            option2Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(temp1));
            option1Text.setText(Integer.toString(temp4));
            option4Text.setText(Integer.toString(temp3));
        }
        if (myRandomNo == 2) {
            option3Text.setText(correctAnswer);
            option1Text.setText(Integer.toString(temp4));
            option2Text.setText(Integer.toString(temp2));
            option4Text.setText(Integer.toString(temp3));
        }
        if (myRandomNo == 3) {
            option4Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(temp1));
            option2Text.setText(Integer.toString(temp2));
            option1Text.setText(Integer.toString(temp4));
        }
        // number2Text holds the "?" here and gets the larger weight, 1.1 against 0.8. Division2
        // sets its own weights, so both views are reset on every question.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.8);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.1);
        number1Text.setLayoutParams(params);
        number2Text.setLayoutParams(params2);
        // The dividend appears on the left and the quotient after the equals sign; the player
        // supplies the divisor.
        number1Text.setText(Integer.toString(dividend));
        number2Text.setText("?");
        answerText.setText(Integer.toString(addres));

        //game details
        equ1stList.add("" + dividend);
        // History entries are written when the question is shown, before any tap. After the last
        // solved question the game ends without building another, so each list ends with one entry
        // per question.
        equ2ndList.add("" + divisor);
        // The operator is the same for every question, and only the last value written reaches
        // PassData.
        operatorSymbol = "\u00F7";
        equationList.add(dividend + " + " + divisor);
        answerList.add("" + addres);
        // false marks a question with the divisor hidden; Division2 adds true for a question with
        // the dividend hidden.
        boolVar1stList.add(false);

        // The counters are redrawn here because onClick changes the numbers without updating their
        // labels until the game ends.
        rightText.setText(Integer.toString(rightCount));
        wrongText.setText(Integer.toString(wrongCount));
        questionNoText.setText(Integer.toString(questionCount));
    }

    /**
     * Builds a question whose answer is the dividend, so the screen shows ? ÷ divisor = quotient.
     * Styling, per-question resets and factor ranges match Division1. It differs in the distractor
     * pool, the value the candidates are checked against, the correct answer, and which number
     * view holds the "?". onClick posts it after a correct tap in opt2 or opt4.
     */
    public void Division2() {

        levelLayout.startAnimation(flipAnimation);
        Random mrandomcolor = new Random();
        int[] mycolor = getResources().getIntArray(R.array.androidcolors);
        int randomcolor = mycolor[mrandomcolor.nextInt(mycolor.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            levelLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option2Text.setBackgroundResource(R.drawable.night_option);
            option1Text.setBackgroundResource(R.drawable.night_option);
            option3Text.setBackgroundResource(R.drawable.night_option);
            option4Text.setBackgroundResource(R.drawable.night_option);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.night_points_red);
        } else {
            levelLayout.setBackgroundColor(randomcolor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option2Text.setBackgroundResource(R.drawable.orange);
            option1Text.setBackgroundResource(R.drawable.blue);
            option3Text.setBackgroundResource(R.drawable.yellow);
            option4Text.setBackgroundResource(R.drawable.purple);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.red1);
        }
        answeredFlag = 0;
        questionCount++;
        option1Text.setTextColor(Color.WHITE);
        option2Text.setTextColor(Color.WHITE);
        option3Text.setTextColor(Color.WHITE);
        option4Text.setTextColor(Color.WHITE);
        option1Text.setEnabled(true);
        option2Text.setEnabled(true);
        option3Text.setEnabled(true);
        option4Text.setEnabled(true);
        Random dividendNO = new Random();
        Random divisorNO = new Random();

        int min = 0;
        int max = 0;

        // The factor draw is the same as in Division1, so on preset levels the dividend reaches
        // 100 on easy, 361 on medium and 900 on hard.
        if (MyConstant.DIV_CUSTOM) {
            min = MyConstant.DIV_MIN;
            max = MyConstant.DIV_MAX;
            dividend = min + dividendNO.nextInt(max - min);
            divisor = min + divisorNO.nextInt(max - min);
            dividend = dividend * divisor;

            Log.d("CUSTOM_TEST", "min1: " + MyConstant.DIV_MIN + " max1: " + MyConstant.DIV_MAX + " min2: " + MyConstant.DIV_MIN + " max2: " + MyConstant.DIV_MAX);
        } else {
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                divisor = divisorNO.nextInt(10) + 1;
                dividend = dividendNO.nextInt(10) + 1;
                dividend = divisor * dividend;
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                divisor = divisorNO.nextInt(13) + 7;
                dividend = dividendNO.nextInt(13) + 7;
                dividend = divisor * dividend;
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                divisor = divisorNO.nextInt(20) + 11;
                dividend = dividendNO.nextInt(20) + 11;
                dividend = divisor * dividend;
            }
        }


        // The quotient is shown here together with the divisor, and from these two the player
        // finds the dividend.
        int addres = dividend / divisor;

        List<Integer> mylist = new ArrayList<Integer>();

        // In custom mode the wrong choices are dividend + 1 to dividend + 10. Example: dividend 15
        // gives 16..25.
        if (MyConstant.DIV_CUSTOM) {
            for (int i = 1; i < 11; i++) {
                mylist.add(dividend + i);
            }
        } else {

            // The preset pools for the dividend are 1 to 10 on easy, 7 to 409 on medium and 11 to
            // 910 on hard.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                for (int i = 1; i < 11; i++) {
                    mylist.add(new Integer(i));
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                for (int i = 7; i < 410; i++) {
                    mylist.add(new Integer(i));
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                for (int i = 11; i < 911; i++) {
                    mylist.add(new Integer(i));
                }
            }
        }
        // As in Division1, only the first four shuffled entries are read as the candidate wrong
        // choices.
        Collections.shuffle(mylist); //shuffling here

        int temp1 = 0;
        int temp2 = 0;
        int temp3 = 0;
        int temp4 = 0;
        // Candidates are checked against the dividend here and moved by the same offsets 1, 4, 2
        // and 3. For example, with dividend 42, a 42 drawn at position 2 becomes 44.
        if (mylist.get(0) != dividend) {
            temp1 = mylist.get(0);
        } else {
            temp1 = mylist.get(0) + 1;
        }

        if (mylist.get(1) != dividend) {
            temp2 = mylist.get(1);
        } else {
            temp2 = mylist.get(1) + 4;
        }

        if (mylist.get(2) != dividend) {
            temp3 = mylist.get(2);
        } else {
            temp3 = mylist.get(2) + 2;
        }

        if (mylist.get(3) != dividend) {
            temp4 = mylist.get(3);
        } else {
            temp4 = mylist.get(3) + 3;
        }
        // The dividend is the correct answer, stored as text for the string comparison in onClick.
        correctAnswer = Integer.toString(dividend);

        // Slot placement uses the same table as Division1, so the candidate left out depends on
        // the slot in the same way.
        myRandomNo = getRandomSlot();
        if (myRandomNo == 0) {
            option1Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(temp1));
            option2Text.setText(Integer.toString(temp2));
            option4Text.setText(Integer.toString(temp3));
        }
        if (myRandomNo == 1) {
            option2Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(temp1));
            option1Text.setText(Integer.toString(temp4));
            option4Text.setText(Integer.toString(temp3));
        }
        if (myRandomNo == 2) {
            option3Text.setText(correctAnswer);
            option1Text.setText(Integer.toString(temp4));
            option2Text.setText(Integer.toString(temp2));
            option4Text.setText(Integer.toString(temp3));
        }
        if (myRandomNo == 3) {
            option4Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(temp1));
            option2Text.setText(Integer.toString(temp2));
            option1Text.setText(Integer.toString(temp4));
        }
        // Here number1Text holds the "?" and gets weight 1.2 against number2Text's weight of 1,
        // the reverse of the arrangement in Division1.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.2);

        number1Text.setLayoutParams(params);
        number2Text.setLayoutParams(params2);
        // The divisor and quotient are visible, and the "?" stands in the dividend's place on the
        // left.
        number2Text.setText(Integer.toString(divisor));
        number1Text.setText("?");
        answerText.setText(Integer.toString(addres));

        //game details
        equ1stList.add("" + dividend);
        equ2ndList.add("" + divisor);
        operatorSymbol = "\u00F7";
        equationList.add(dividend + " + " + divisor);
        answerList.add("" + addres);
        boolVar1stList.add(true);

        rightText.setText(Integer.toString(rightCount));
        wrongText.setText(Integer.toString(wrongCount));
        questionNoText.setText(Integer.toString(questionCount));
    }

    /**
     * Returns 0 to 3 with equal chance from a new Random each call, and also stores the result in
     * the static random field. Each builder keeps the value in myRandomNo to know which option
     * view holds the correct answer.
     */
    public static int getRandomSlot() {

        Random random1 = new Random();
        int i = random1.nextInt(4);
        System.out.println("random--" + i);
        random = i;
        return random;
    }

    /**
     * Binds every view that the builders and onClick use, applies the bundled font, and registers
     * this activity as the click listener for the four options and the back and settings areas.
     * onClick then dispatches by view id. It also loads the flip animation that each builder
     * plays.
     */
    private void initIds() {

        Typeface my_font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        settingLayout = (LinearLayout) findViewById(R.id.bg_setting);
        rightText = (TextView) findViewById(R.id.right1);
        rightText.setTypeface(my_font);
        wrongText = (TextView) findViewById(R.id.wrong1);
        wrongText.setTypeface(my_font);
        questionNoText = (TextView) findViewById(R.id.qno);
        questionNoText.setTypeface(my_font);
        questionText = (TextView) findViewById(R.id.question);
        questionText.setTypeface(my_font);
        // The total-question label is built once here from MyConstant.divisionGameQns and is not
        // changed later.
        questionText.setText("/" + MyConstant.divisionGameQns);
        number1Text = (TextView) findViewById(R.id.n1);
        number1Text.setTypeface(my_font);
        number2Text = (TextView) findViewById(R.id.n2);
        number2Text.setTypeface(my_font);
        answerText = (TextView) findViewById(R.id.ans);
        answerText.setTypeface(my_font);
        option1Text = (TextView) findViewById(R.id.opt1);
        option1Text.setTypeface(my_font);
        option1Text.setOnClickListener(this);
        option2Text = (TextView) findViewById(R.id.opt2);
        option2Text.setTypeface(my_font);
        option2Text.setOnClickListener(this);
        option3Text = (TextView) findViewById(R.id.opt3);
        option3Text.setTypeface(my_font);
        option3Text.setOnClickListener(this);
        option4Text = (TextView) findViewById(R.id.opt4);
        option4Text.setTypeface(my_font);
        option4Text.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        ImageView backImage = (ImageView) findViewById(R.id.bck);
        settingImage = (ImageView) findViewById(R.id.setting);
        signText = (TextView) findViewById(R.id.sgn);
        signText.setTypeface(my_font);
        equalsText = (TextView) findViewById(R.id.eql);
        equalsText.setTypeface(my_font);
        levelLayout = (LinearLayout) findViewById(R.id.ld2);

        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
    }

    /**
     * Plays the pop_in_low animation on the given view. It is used for every tap handled in
     * onClick and for the dialog's close and ok buttons.
     */
    private void animateClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * The back key opens DivisionActivity and starts loading an interstitial ad. super is not
     * called, so the default finishing of this activity does not run here.
     */
    @Override
    public void onBackPressed() {


        nextIntent = new Intent(DivisionGame2Activity.this, DivisionActivity.class);
        startActivity(nextIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame2Activity.this);
    }

    /**
     * Every tap first gets the press animation. Once the set number of questions is solved, any
     * tap on a listened view schedules gameOver after 500 ms and skips the switch. gameOverDone
     * keeps a repeated call from doing anything.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);
        if (answeredCount == MyConstant.divisionGameQns) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
            return;
        }
        // The opt1 and opt3 cases go on to a hidden-divisor question and the opt2 and opt4 cases
        // to a hidden-dividend one. The next question type therefore follows the slot that
        // getRandomSlot picked for the correct answer.
        switch (v.getId()) {
            // The back area does the same as the back key, after playing a click sound.
            case R.id.bg_back:

                SoundManager.playSound(1, 1);

                nextIntent = new Intent(DivisionGame2Activity.this, DivisionActivity.class);
                startActivity(nextIntent);
                GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame2Activity.this);
                break;
            // The settings area plays a click sound and opens the custom range dialog over the
            // running question.
            case R.id.bg_setting:
                SoundManager.playSound(1, 1);
                dialogCustomize();
                break;
            // On a correct tap, answeredCount rises and the option turns green. All four options
            // are disabled so no later tap on this question counts. The 500 ms delay lets the
            // green state and the sound show before the next question replaces the options.
            case R.id.opt1:
                if (option1Text.getText().toString().trim().equals(correctAnswer)) {
                    answeredCount++;
                    // A correct tap that follows a wrong one still advances the game. It is
                    // neither scored nor recorded, because answeredFlag is already 1.
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        rightCount++;
                        choiceList.add(option1Text.getText().toString().trim());
                        correctFlagList.add(true);
                    }
                    option1Text.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    option1Text.setEnabled(false);
                    option2Text.setEnabled(false);
                    option3Text.setEnabled(false);
                    option4Text.setEnabled(false);
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs inside the delayed runnable, so the last correct tap
                            // goes straight to the results instead of building another question.
                            if (answeredCount == MyConstant.divisionGameQns) {
                                rightText.setText(Integer.toString(rightCount));
                                wrongText.setText(Integer.toString(wrongCount));
                                gameOver();
                            } else {
                                Division1();
                            }

                        }
                    }, 500);
                } else {
                    // On a wrong tap, only the first tap on the question is scored and recorded.
                    // The option turns red with black text, but all options stay enabled so the
                    // player can keep trying until a correct tap.
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        wrongCount++;
                        choiceList.add(option1Text.getText().toString().trim());
                        correctFlagList.add(false);
                    }
                    option1Text.setBackgroundResource(R.drawable.red);
                    option1Text.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;
            // Same handling as opt1, except that a correct tap leads to a Division2 question.
            case R.id.opt2:
                if (option2Text.getText().toString().trim().equals(correctAnswer)) {
                    answeredCount++;
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        rightCount++;
                        choiceList.add(option2Text.getText().toString().trim());
                        correctFlagList.add(true);
                    }
                    option2Text.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    option1Text.setEnabled(false);
                    option2Text.setEnabled(false);
                    option3Text.setEnabled(false);
                    option4Text.setEnabled(false);
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (answeredCount == MyConstant.divisionGameQns) {
                                rightText.setText(Integer.toString(rightCount));
                                wrongText.setText(Integer.toString(wrongCount));
                                gameOver();
                            } else {
                                Division2();
                            }

                        }
                    }, 500);
                } else {
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        wrongCount++;
                        choiceList.add(option2Text.getText().toString().trim());
                        correctFlagList.add(false);
                    }
                    option2Text.setBackgroundResource(R.drawable.red);
                    option2Text.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;
            // Same handling as opt1, including a Division1 question after a correct tap. The
            // options are disabled before the green background is set.
            case R.id.opt3:
                if (option3Text.getText().toString().trim().equals(correctAnswer)) {
                    answeredCount++;
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        rightCount++;
                        choiceList.add(option3Text.getText().toString().trim());
                        correctFlagList.add(true);
                    }
                    option1Text.setEnabled(false);
                    option2Text.setEnabled(false);
                    option3Text.setEnabled(false);
                    option4Text.setEnabled(false);
                    option3Text.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (answeredCount == MyConstant.divisionGameQns) {
                                rightText.setText(Integer.toString(rightCount));
                                wrongText.setText(Integer.toString(wrongCount));
                                gameOver();
                            } else {
                                Division1();
                            }

                        }
                    }, 500);
                } else {
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        wrongCount++;
                        choiceList.add(option3Text.getText().toString().trim());
                        correctFlagList.add(false);
                    }
                    option3Text.setBackgroundResource(R.drawable.red);
                    option3Text.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;
            // Same handling as opt2, with a Division2 question after a correct tap.
            case R.id.opt4:
                if (option4Text.getText().toString().trim().equals(correctAnswer)) {
                    answeredCount++;
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        rightCount++;
                        choiceList.add(option4Text.getText().toString().trim());
                        correctFlagList.add(true);
                    }
                    option1Text.setEnabled(false);
                    option2Text.setEnabled(false);
                    option3Text.setEnabled(false);
                    option4Text.setEnabled(false);
                    option4Text.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (answeredCount == MyConstant.divisionGameQns) {
                                rightText.setText(Integer.toString(rightCount));
                                wrongText.setText(Integer.toString(wrongCount));
                                gameOver();
                            } else {
                                Division2();
                            }

                        }
                    }, 500);
                } else {
                    if (answeredFlag == 0) {
                        answeredFlag++;
                        wrongCount++;
                        choiceList.add(option4Text.getText().toString().trim());
                        correctFlagList.add(false);
                    }
                    option4Text.setBackgroundResource(R.drawable.red);
                    option4Text.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                }
                break;
        }
    }

    /**
     * Runs the end of the game once. It saves the day's stats, passes the history lists and
     * operator to PassData, and opens ResultActivity with the right and wrong counts as strings
     * plus DIVISION_GAME_2 under KEY_ACTIVITY.
     */
    public void gameOver() {
        if (gameOverDone) return;
        gameOverDone = true;
        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);
        // Stats are saved with this game's rightCount and wrongCount before the screen is left.
        saveGameStats();
        passData.setEqu_1st(equ1stList);
        passData.setEqu_2nd(equ2ndList);
        passData.set_Operator(operatorSymbol);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(correctFlagList);
        //here set ad
        passData.set_Ad_Game2(true);

        passData.setBool_Var1st(boolVar1stList);

        nextIntent = new Intent(DivisionGame2Activity.this, ResultActivity.class);
        Bundle extras = new Bundle();
        extras.putString("right", right);
        extras.putString("wrong", wrong);

        extras.putString("KEY_ACTIVITY", "DIVISION_GAME_2");

        nextIntent.putExtras(extras);
        // finish is called before starting ResultActivity, so this quiz screen is not left beneath
        // the results.
        finish();
        startActivity(nextIntent);
        // An interstitial ad starts loading after the results screen is requested.
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Shows the modal custom range dialog. The seek bars write MyConstant.DIV_MIN and DIV_MAX
     * while they move. The custom checkbox reaches MyConstant.DIV_CUSTOM only through ok. Close
     * therefore keeps any range the player moved but drops a pending checkbox change.
     */
    private void dialogCustomize() {

        Typeface my_font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        DisplayManager.getScreenHeight(this);
        int screenWidth = DisplayManager.getScreenWidth(this);

        // The dialog is a square one ninth smaller than the screen width. For example, a width of
        // 1080 gives 1080 - 120 = 960 pixels per side.
        int height = screenWidth - (screenWidth / 9);

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so the player leaves it through close or ok.
        dialog.setCancelable(false);
        // The dialog window starts without focus while the navigation is hidden for it. The flag
        // is cleared again right after show.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setContentView(R.layout.dialog_customize1);

        RemoveBackButton.hideNavigationDialog(dialog);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        params.width = height;
        params.height = height;
        params.gravity = Gravity.CENTER;

        final ConstraintLayout constraintLayout = (ConstraintLayout) dialog.findViewById(R.id.parent);
        constraintLayout.setLayoutParams(params);
        // set the custom dialog components - text, image and button
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.ch_custom);
        final SeekBar seekBar1 = (SeekBar) dialog.findViewById(R.id.seek_min);
        final SeekBar seekBar2 = (SeekBar) dialog.findViewById(R.id.seek_max);
        final TextView valMin = (TextView) dialog.findViewById(R.id.val_min);
        final TextView valMax = (TextView) dialog.findViewById(R.id.val_max);

        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        TextView txt_custom = (TextView) dialog.findViewById(R.id.txt_custom);
        final TextView txt_min = (TextView) dialog.findViewById(R.id.title_min);
        final TextView txt_max = (TextView) dialog.findViewById(R.id.title_max);


        txt_custom.setTypeface(my_font);
        txt_min.setTypeface(my_font);
        txt_max.setTypeface(my_font);
        ok.setTypeface(my_font);
        valMax.setTypeface(my_font);
        valMin.setTypeface(my_font);

        // While custom mode is off, the range controls are dimmed to half alpha and disabled. The
        // checkbox listener moves them between this state and full alpha.
        if (!MyConstant.DIV_CUSTOM) {
            seekBar1.setAlpha(0.5f);
            seekBar2.setAlpha(0.5f);
            valMin.setAlpha(0.5f);
            valMax.setAlpha(0.5f);
            txt_min.setAlpha(0.5f);
            txt_max.setAlpha(0.5f);
            seekBar1.setEnabled(false);
            seekBar2.setEnabled(false);
            valMin.setEnabled(false);
            valMax.setEnabled(false);
        }

        if (MyConstant.NIGHTMODE_SETTING) {
            //set images that are used in day and night mode
            constraintLayout.setBackgroundResource(R.drawable.night_home);
            ok.setBackgroundResource(R.drawable.night_btn);
        } else {
            constraintLayout.setBackgroundResource(R.drawable.subtraction);
            ok.setBackgroundResource(R.drawable.btn_bg5);
        }

        // The controls start from the current static values, so the bars show the last range even
        // when custom mode is off.
        checkBox.setChecked(MyConstant.DIV_CUSTOM);
        seekBar2.setProgress(MyConstant.DIV_MAX);
        seekBar1.setProgress(MyConstant.DIV_MIN);
        valMax.setText(String.valueOf(MyConstant.DIV_MAX));
        valMin.setText(String.valueOf(MyConstant.DIV_MIN));

        // This one-element array lets the anonymous listeners change the pending checkbox state.
        // The state is copied into MyConstant.DIV_CUSTOM only when ok is tapped.
        final boolean[] customFlag = {MyConstant.DIV_CUSTOM};
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);

                if (customFlag[0]) {
                    customFlag[0] = false;
                    seekBar1.setAlpha(0.5f);
                    seekBar2.setAlpha(0.5f);
                    valMin.setAlpha(0.5f);
                    valMax.setAlpha(0.5f);
                    txt_min.setAlpha(0.5f);
                    txt_max.setAlpha(0.5f);
                    seekBar1.setEnabled(false);
                    seekBar2.setEnabled(false);
                    valMin.setEnabled(false);
                    valMax.setEnabled(false);
                } else {
                    customFlag[0] = true;

                    seekBar1.setAlpha(1.0f);
                    seekBar2.setAlpha(1.0f);
                    valMin.setAlpha(1.0f);
                    valMax.setAlpha(1.0f);
                    txt_min.setAlpha(1.0f);
                    txt_max.setAlpha(1.0f);
                    seekBar1.setEnabled(true);
                    seekBar2.setEnabled(true);
                    valMin.setEnabled(true);
                    valMax.setEnabled(true);
                }

                // The box is set from customFlag after each toggle, so its check mark matches the
                // pending state.
                checkBox.setChecked(customFlag[0]);
            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The maximum is written on every progress change, including changes made from
                // code. It therefore applies to later questions even if the dialog is closed
                // without ok.
                MyConstant.DIV_MAX = progress;
                valMax.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the maximum is kept at 2 or more. If the minimum is at or above it,
                // the minimum bar is pulled back to 1, and its own listener then writes DIV_MIN.
                // For example, min 8 and max 5 at release leave min 1 and max 5.
                if (seekBar.getProgress() <= 2) {
                    seekBar2.setProgress(2);
                }
                if (MyConstant.DIV_MIN >= MyConstant.DIV_MAX) {
                    seekBar1.setProgress(1);
                }
            }
        });

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Like the maximum, the minimum is written on every change, so it applies to later
                // questions even if the dialog is closed without ok.
                MyConstant.DIV_MIN = progress;
                valMin.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the minimum is raised to at least 1. It is set back to 1 if it
                // reached or passed the maximum.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }

                if (MyConstant.DIV_MIN >= MyConstant.DIV_MAX) {
                    seekBar.setProgress(1);
                }
            }
        });


        // Close only dismisses the dialog and refreshes the icon. The question on screen, the
        // scores and the history lists stay as they are.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);

                SoundManager.playSound(1, 1);
                dialog.dismiss();

                if (MyConstant.DIV_CUSTOM) {

                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);
                }
            }
        });

        // if button is clicked, close the custom dialog and restart the game
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                // Ok commits the pending checkbox state before Division1 runs, so the new question
                // already uses the chosen mode. Every counter and the question label are then
                // zeroed, PassData is cleared and the history lists are replaced.
                MyConstant.DIV_CUSTOM = customFlag[0];
                rightCount = 0;
                wrongCount = 0;
                answeredCount = 0;
                answeredFlag = 0;
                questionCount = 0;
                questionNoText.setText(String.valueOf(0));
                rightText.setText(String.valueOf(rightCount));
                wrongText.setText(String.valueOf(wrongCount));
                dialog.dismiss();

                passData.eraseData();

                equ1stList = new ArrayList<>();
                equ2ndList = new ArrayList<>();
                equationList = new ArrayList<>();
                answerList = new ArrayList<>();
                choiceList = new ArrayList<>();
                correctFlagList = new ArrayList<>();
                boolVar1stList = new ArrayList<>();

                // Division1 raises questionCount from 0 to 1 and redraws all three counters for
                // the restarted game.
                Division1();

                if (MyConstant.DIV_CUSTOM) {

                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);
                }
            }
        });

        dialog.show();

        // Focus is allowed again now that the dialog is on screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Adds this game's counts to today's stats row for game id 1, game type 3, the current
     * difficulty and the current profile. If no such row exists, it inserts one. The key uses the
     * local date as yyyy-MM-dd, so games on the same day add up in one row. For example, a row
     * with 12 right and 3 wrong becomes 20 and 5 after a game of 8 right and 2 wrong.
     */
    private void saveGameStats() {
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = mdformat.format(new Date());

        // isExist, getCorrect and getWrong each scan the whole stats table with the same key
        // values.
        if (isExist(strDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3)) {

            dbHelper.update_Stats(1,
                    settingSp.getCurrentProfile(this),
                    MyConstant.getSetting,
                    getCorrect(strDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3) + rightCount,
                    getWrong(strDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3) + wrongCount,
                    strDate,
                    3
            );

        } else {

            // A new row starts from this game's counts alone.
            dbHelper.insertData_stats(1, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    rightCount,
                    wrongCount,
                    strDate, 3, 2);
        }
    }

    /**
     * Scans every stats row. Columns are read as 0 game id, 1 profile, 2 difficulty, 3 correct, 4
     * wrong, 5 date and 6 game type.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Stops at the first matching row, and the cursor is closed on both the match and no-match
        // paths.
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId &&
                    res.getString(5).equals(date) &&
                    res.getInt(2) == difficulty &&
                    res.getInt(1) == profileId &&
                    res.getInt(6) == gameType) {
                res.close();
                return true;
            }
        }
        res.close();
        return false;
    }

    /**
     * Returns the correct count, column 3, of the last matching row in cursor order, or 0 when no
     * row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {

        int correct = 0;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId &&
                    res.getString(5).equals(date) &&
                    res.getInt(2) == difficulty &&
                    res.getInt(1) == profileId &&
                    res.getInt(1) == profileId &&
                    res.getInt(6) == gameType) {
                correct = res.getInt(3);
            }
        }
        res.close();
        return correct;
    }

    /**
     * Same scan as getCorrect, but reads the wrong count from column 4; it returns 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {

        int wrongqns = 0;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId &&
                    res.getString(5).equals(date) &&
                    res.getInt(2) == difficulty &&
                    res.getInt(1) == profileId &&
                    res.getInt(1) == profileId &&
                    res.getInt(6) == gameType) {
                wrongqns = res.getInt(4);
            }
        }
        res.close();
        return wrongqns;
    }

    /**
     * Asks the GMBannerAd singleton to load a banner into the adViewTop RelativeLayout.
     */
    private void setAd() {

        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));

    }
}
