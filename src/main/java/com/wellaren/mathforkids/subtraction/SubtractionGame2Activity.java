/*
 * Runs a one-screen subtraction quiz in which one operand of first - second = result is hidden and
 * the child taps the matching value among four options. onCreate binds the views, reads the saved
 * level into MyConstant.getSetting and draws the first question. From then on, onClick checks each
 * tap against answerText, records the first tap of each question, and after a correct tap waits
 * 500 ms before drawing the next question or ending the round. gameOver writes the day's totals to
 * the stats database, hands the question history to the PassData singleton and opens
 * ResultActivity. The settings dialog writes the custom range straight into MyConstant, and its OK
 * button restarts the round.
 */
package com.wellaren.mathforkids.subtraction;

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
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * Subtraction quiz where one operand is hidden and the child picks it from four options. Subtraction1
 * builds first - ? = result and Subtraction2 builds ? - second = result. A correct tap on option 1 or
 * 3 leads to Subtraction1, and on option 2 or 4 to Subtraction2. A round ends once
 * MyConstant.subtractionGameQns questions have been answered correctly.
 */
public class SubtractionGame2Activity extends Activity implements View.OnClickListener {
    /**
     * 0 until the current question gets its first tap, then 1. Only that first tap changes
     * rightCount or wrongCount and adds to the choice history, so tapping a wrong option and then
     * the right one counts as wrong.
     */
    int answeredFlag;
    /**
     * Text of the hidden operand for the current question. onClick compares each option's trimmed
     * text with it to decide right or wrong.
     */
    String answerText;
    FrameLayout adContainer;
    /**
     * Number of questions drawn so far, shown in questionNumberView. Each Subtraction1 or
     * Subtraction2 call adds one.
     */
    int questionCount = 0;
    /**
     * Counts correct taps. A correct tap disables all four options, so this rises at most once per
     * question and ends the round when it reaches MyConstant.subtractionGameQns.
     */
    int answeredCount = 0;
    /**
     * Set by the first gameOver call, so the delayed calls queued from onClick cannot save stats
     * or open the result screen twice.
     */
    boolean gameOverDone;
    /**
     * rightCount and wrongCount count questions by their first tap, so together they equal the
     * number of questions tapped.
     */
    int rightCount = 0;
    int wrongCount = 0;
    TextView totalView;
    DataBaseHelper dbHelper;
    LinearLayout backLayout;
    LinearLayout settingLayout;
    TextView questionNumberView;
    TextView rightView;
    TextView wrongView;
    TextView firstNumberView;
    TextView secondNumberView;
    TextView option1View;
    TextView option2View;
    TextView option3View;
    TextView option4View;
    TextView answerView;
    TextView equalsView;
    TextView signView;
    int firstNumber;
    int secondNumber;
    Intent intent;
    LinearLayout gameLayout;
    Animation flipAnimation;
    PassData passData;
    /**
     * firstNumbers, secondNumbers, equations, answers and unknownInFirst each get one entry per
     * drawn question, in draw order. gameOver hands them to PassData.
     */
    ArrayList<String> firstNumbers;
    ArrayList<String> secondNumbers;
    String operator;
    ArrayList<String> equations;
    ArrayList<String> answers;
    /**
     * choices and choiceCorrectness get one entry per question, from its first tap only, so they
     * line up with the per-question lists.
     */
    ArrayList<String> choices;
    ArrayList<Boolean> choiceCorrectness;
    ArrayList<Boolean> unknownInFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        dbHelper = new DataBaseHelper(this);

        passData = PassData.getInstance();
        // Clears results held in the PassData singleton from an earlier round before this round's
        // lists are created.
        passData.eraseData();
        firstNumbers = new ArrayList<>();
        secondNumbers = new ArrayList<>();
        equations = new ArrayList<>();
        answers = new ArrayList<>();
        choices = new ArrayList<>();
        choiceCorrectness = new ArrayList<>();
        unknownInFirst = new ArrayList<>();

        // Views must be bound before Subtraction1 fills them. settingImage is also assigned here
        // before onCreate sets its icon.
        initIds();


        // settingSp is a public field, so it is created here only if nothing has set it yet.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_subtraction", "pref_key_save_setting_subtraction");
        }
        // The level is read before the first question because Subtraction1 takes its number ranges
        // from it.
        MyConstant.getSetting = settingSp.getSettingValueSubtraction(this);
        Subtraction1();

        // Shows the checked settings icon while the custom range is on. The dialog's close and OK
        // buttons refresh it the same way.
        if (MyConstant.SUB_CUSTOM) {
            settingImage.setImageResource(R.drawable.setting_check);
        } else settingImage.setImageResource(R.drawable.setting);

        // The banner loads after the first question is drawn.
        setAd();
    }

    private void initIds() {
        // Loads the font from assets and sets it on every number view, so all of them share one
        // typeface.
        String fontPath = "fonts/ARLRDBD.TTF";
        Typeface arlrdbd_tf = Typeface.createFromAsset(getAssets(), fontPath);

        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        settingLayout = (LinearLayout) findViewById(R.id.bg_setting);

        rightView = (TextView) findViewById(R.id.right1);
        rightView.setTypeface(arlrdbd_tf);
        wrongView = (TextView) findViewById(R.id.wrong1);
        wrongView.setTypeface(arlrdbd_tf);
        questionNumberView = (TextView) findViewById(R.id.qno);
        questionNumberView.setTypeface(arlrdbd_tf);

        totalView = (TextView) findViewById(R.id.question);
        totalView.setTypeface(arlrdbd_tf);
        // Shows the round length after the current question number, for example "/10" for a length
        // of 10.
        totalView.setText("/" + MyConstant.subtractionGameQns);

        firstNumberView = (TextView) findViewById(R.id.n1);
        firstNumberView.setTypeface(arlrdbd_tf);
        secondNumberView = (TextView) findViewById(R.id.n2);
        secondNumberView.setTypeface(arlrdbd_tf);
        answerView = (TextView) findViewById(R.id.ans);
        answerView.setTypeface(arlrdbd_tf);
        option1View = (TextView) findViewById(R.id.opt1);
        option1View.setTypeface(arlrdbd_tf);
        option1View.setOnClickListener(this);
        option2View = (TextView) findViewById(R.id.opt2);
        option2View.setTypeface(arlrdbd_tf);
        option2View.setOnClickListener(this);
        option3View = (TextView) findViewById(R.id.opt3);
        option3View.setTypeface(arlrdbd_tf);
        option3View.setOnClickListener(this);
        option4View = (TextView) findViewById(R.id.opt4);
        option4View.setTypeface(arlrdbd_tf);
        option4View.setOnClickListener(this);

        ImageView backImage = (ImageView) findViewById(R.id.bck);
        // The click listener sits on the whole back and settings layouts, not on their images, so
        // onClick switches on the layout ids.
        backLayout.setOnClickListener(this);

        settingImage = (ImageView) findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);

        signView = (TextView) findViewById(R.id.sgn);
        signView.setTypeface(arlrdbd_tf);
        equalsView = (TextView) findViewById(R.id.eql);
        equalsView.setTypeface(arlrdbd_tf);

        gameLayout = (LinearLayout) findViewById(R.id.ls2);
        // Loaded once and restarted on gameLayout at the start of each question.
        flipAnimation = AnimationUtils.loadAnimation(SubtractionGame2Activity.this, R.anim.flip);
    }

    /**
     * Static, so they are shared by every instance of this activity. myRandomNo holds the slot of
     * the correct option for the current question.
     */
    public static int random, myRandomNo;

    /**
     * Picks the correct option's slot, 0 to 3 with equal chance, stores it in the static random
     * field and returns it.
     */
    public static int getRandomSlot() {
        Random r = new Random();
        random = r.nextInt(4);
        System.out.println("random--" + random);
        return random;
    }

    /**
     * Draws a first - ? = result question. It picks two numbers for the level, orders them so the
     * difference is not negative, fills the four options and adds the question to the history
     * lists.
     */
    public void Subtraction1() {
        // The same flipAnimation object is restarted for each question.
        gameLayout.startAnimation(flipAnimation);
        Random rnd = new Random();
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // One color from R.array.androidcolors, chosen at random on every question. It is used
        // only when night mode is off.
        int randomAndroidColor = androidColors[rnd.nextInt(androidColors.length)];

        // Both branches set every option background, which also clears the red or green left on an
        // option by the last question.
        if (MyConstant.NIGHTMODE_SETTING) {
            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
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
        } else {
            gameLayout.setBackgroundColor(randomAndroidColor);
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

        // Opens the new question to first-tap scoring.
        answeredFlag = 0;
        questionCount++;
        // -1 is the int for opaque white (0xFFFFFFFF), which undoes the black text set on options
        // tapped wrong.
        option1View.setTextColor(-1);
        option2View.setTextColor(-1);
        option3View.setTextColor(-1);
        option4View.setTextColor(-1);

        // The options were disabled by the correct tap that led here, so they are enabled again.
        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        Random random = new Random();
        // The custom range draws from SUB_MIN up to SUB_MAX - 1. For example, 10 and 50 give 10 to
        // 49. It needs SUB_MAX greater than SUB_MIN, because Random.nextInt throws for a bound of
        // zero or less.
        if (MyConstant.SUB_CUSTOM) {
            firstNumber = random.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            secondNumber = random.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            Log.d("CUSTOM_TEST", "min: " + MyConstant.SUB_MIN + " max: " + MyConstant.SUB_MAX);
        } else if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            firstNumber = random.nextInt(10) + 1;
            secondNumber = random.nextInt(10) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            firstNumber = random.nextInt(30) + 1;
            secondNumber = random.nextInt(30) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            // nextInt(950) + 50 gives 50 to 999.
            firstNumber = random.nextInt(999 - 49) + 50;
            secondNumber = random.nextInt(999 - 49) + 50;
        }

        int result, firstNumberTmp, secondNumberTmp;
        // Puts the larger number first so the result is never negative. For example, 3 and 7 swap
        // to 7 - ? = 4 with answer 3. Equal numbers give a result of 0.
        if (firstNumber > secondNumber) {
            result = firstNumber - secondNumber;
        } else {
            result = secondNumber - firstNumber;
            firstNumberTmp = firstNumber;
            secondNumberTmp = secondNumber;

            firstNumber = secondNumberTmp;
            secondNumber = firstNumberTmp;
        }

        // Pool of candidate wrong answers. For custom and hard it holds result through result + 10
        // (11 values). For easy it holds 1 to 10 and for medium 1 to 30.
        ArrayList<Integer> wrongAns = new ArrayList<>();
        if (MyConstant.SUB_CUSTOM) {
            for (int i = 0; i < 11; i++) {
                wrongAns.add(result + i);
            }
        } else {
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                for (int i = 1; i < 11; i++)
                    wrongAns.add(new Integer(i));
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                for (int i = 1; i < 31; i++)
                    wrongAns.add(new Integer(i));
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                for (int i = 0; i < 11; i++) {
                    wrongAns.add(result + i);
                }
            }
        }
        // After the shuffle, the first four entries become the four wrong-answer candidates.
        Collections.shuffle(wrongAns);
        int wrongans1 = 0, wrongans2 = 0, wrongans3 = 0, wrongans4 = 0;
        // A candidate equal to the answer, secondNumber, is shifted by +1, +4, +2 or +3 by
        // position. For example, if the answer is 3 and entry 1 is 3, wrongans2 becomes 7.
        if (wrongAns.get(0) != secondNumber) wrongans1 = wrongAns.get(0);
        else wrongans1 = wrongAns.get(0) + 1;
        if (wrongAns.get(1) != secondNumber) wrongans2 = wrongAns.get(1);
        else wrongans2 = wrongAns.get(1) + 4;
        if (wrongAns.get(2) != secondNumber) wrongans3 = wrongAns.get(2);
        else wrongans3 = wrongAns.get(2) + 2;
        if (wrongAns.get(3) != secondNumber) wrongans4 = wrongAns.get(3);
        else wrongans4 = wrongAns.get(3) + 3;
        answerText = Integer.toString(secondNumber);

        // Each slot case writes the answer into its own option and three of the four wrong values
        // into the others. Slot 0 uses wrong values 1, 2 and 3, slot 1 uses 1, 3 and 4, slot 2
        // uses 2, 3 and 4, and slot 3 uses 1, 2 and 4.
        myRandomNo = getRandomSlot();

        if (myRandomNo == 0) {
            option1View.setText(answerText);
            option3View.setText(Integer.toString(wrongans1));
            option2View.setText(Integer.toString(wrongans2));
            option4View.setText(Integer.toString(wrongans3));
        }

        if (myRandomNo == 1) {
            option2View.setText(answerText);
            option3View.setText(Integer.toString(wrongans1));
            option1View.setText(Integer.toString(wrongans4));
            option4View.setText(Integer.toString(wrongans3));
        }

        if (myRandomNo == 2) {
            option3View.setText(answerText);
            option1View.setText(Integer.toString(wrongans4));
            option2View.setText(Integer.toString(wrongans2));
            option4View.setText(Integer.toString(wrongans3));
        }
        if (myRandomNo == 3) {
            option4View.setText(answerText);
            option3View.setText(Integer.toString(wrongans1));
            option2View.setText(Integer.toString(wrongans2));
            option1View.setText(Integer.toString(wrongans4));
        }
        // The hidden operand's view gets weight 1.2 and the shown one 1.0. Here "?" is in
        // secondNumberView, and Subtraction2 swaps the two.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f);

        firstNumberView.setLayoutParams(params1);
        secondNumberView.setLayoutParams(params);

        firstNumberView.setText(Integer.toString(firstNumber));
        secondNumberView.setText("?");
        answerView.setText(Integer.toString(result));
        // Stored after the swap, so firstNumbers always holds the larger operand.
        firstNumbers.add(firstNumber + "");
        secondNumbers.add(secondNumber + "");
        operator = "-";
        equations.add(firstNumber + " + " + secondNumber);
        answers.add(result + "");
        // false marks that the hidden operand was the second one. Subtraction2 stores true.
        unknownInFirst.add(false);
        rightView.setText(Integer.toString(rightCount));
        wrongView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionCount));
    }

    /**
     * Same as Subtraction1 but for ? - second = result. The first (larger) operand is the answer.
     */
    public void Subtraction2() {
        gameLayout.startAnimation(flipAnimation);
        Random rnd = new Random();
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = androidColors[rnd.nextInt(androidColors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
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
        } else {
            gameLayout.setBackgroundColor(randomAndroidColor);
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

        answeredFlag = 0;
        questionCount++;
        option1View.setTextColor(-1);
        option2View.setTextColor(-1);
        option3View.setTextColor(-1);
        option4View.setTextColor(-1);

        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        Random random = new Random();
        if (MyConstant.SUB_CUSTOM) {
            firstNumber = random.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            secondNumber = random.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            Log.d("CUSTOM_TEST", "min: " + MyConstant.SUB_MIN + " max: " + MyConstant.SUB_MAX);
        } else if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            firstNumber = random.nextInt(10) + 1;
            secondNumber = random.nextInt(10) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            firstNumber = random.nextInt(30) + 1;
            secondNumber = random.nextInt(30) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            firstNumber = random.nextInt(999 - 49) + 50;
            secondNumber = random.nextInt(999 - 49) + 50;
        }

        int result, firstNumberTmp, secondNumberTmp;
        if (firstNumber > secondNumber) {
            result = firstNumber - secondNumber;
        } else {
            result = secondNumber - firstNumber;
            firstNumberTmp = firstNumber;
            secondNumberTmp = secondNumber;

            firstNumber = secondNumberTmp;
            secondNumber = firstNumberTmp;
        }

        ArrayList<Integer> wrongAns = new ArrayList<>();
        if (MyConstant.SUB_CUSTOM) {
            // Unlike Subtraction1, the custom and hard pools here start at result + 1, giving 10
            // values.
            for (int i = 1; i < 11; i++) {
                wrongAns.add(result + i);
            }
        } else {
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                for (int i = 1; i < 11; i++)
                    wrongAns.add(new Integer(i));
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                for (int i = 1; i < 31; i++)
                    wrongAns.add(new Integer(i));
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                for (int i = 1; i < 11; i++) {
                    wrongAns.add(result + i);
                }
            }
        }
        Collections.shuffle(wrongAns);
        int wrongans1 = 0, wrongans2 = 0, wrongans3 = 0, wrongans4 = 0;
        // Same shifting as in Subtraction1, but checked against firstNumber, the answer of this form.
        if (wrongAns.get(0) != firstNumber) wrongans1 = wrongAns.get(0);
        else wrongans1 = wrongAns.get(0) + 1;
        if (wrongAns.get(1) != firstNumber) wrongans2 = wrongAns.get(1);
        else wrongans2 = wrongAns.get(1) + 4;
        if (wrongAns.get(2) != firstNumber) wrongans3 = wrongAns.get(2);
        else wrongans3 = wrongAns.get(2) + 2;
        if (wrongAns.get(3) != firstNumber) wrongans4 = wrongAns.get(3);
        else wrongans4 = wrongAns.get(3) + 3;
        // The hidden operand in this form is the larger number. For example, 7 - 3 = 4 shows ? - 3
        // = 4 with answer 7.
        answerText = Integer.toString(firstNumber);

        myRandomNo = getRandomSlot();
        if (myRandomNo == 0) {
            option1View.setText(answerText);
            option3View.setText(Integer.toString(wrongans1));
            option2View.setText(Integer.toString(wrongans2));
            option4View.setText(Integer.toString(wrongans3));
        }

        if (myRandomNo == 1) {
            option2View.setText(answerText);
            option3View.setText(Integer.toString(wrongans1));
            option1View.setText(Integer.toString(wrongans4));
            option4View.setText(Integer.toString(wrongans3));
        }

        if (myRandomNo == 2) {
            option3View.setText(answerText);
            option1View.setText(Integer.toString(wrongans4));
            option2View.setText(Integer.toString(wrongans2));
            option4View.setText(Integer.toString(wrongans3));
        }
        if (myRandomNo == 3) {
            option4View.setText(answerText);
            option3View.setText(Integer.toString(wrongans1));
            option2View.setText(Integer.toString(wrongans2));
            option1View.setText(Integer.toString(wrongans4));
        }
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f);

        // Weights are swapped from Subtraction1, so the wider view again holds the "?".
        firstNumberView.setLayoutParams(params);
        secondNumberView.setLayoutParams(params1);

        secondNumberView.setText(Integer.toString(secondNumber));
        firstNumberView.setText("?");
        answerView.setText(Integer.toString(result));
        firstNumbers.add(firstNumber + "");
        secondNumbers.add(secondNumber + "");
        operator = "-";
        equations.add(firstNumber + " + " + secondNumber);
        answers.add(result + "");
        // true marks that the first operand was hidden.
        unknownInFirst.add(true);
        rightView.setText(Integer.toString(rightCount));
        wrongView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionCount));
    }

    /**
     * Plays a short pop animation on any tapped view, option or button, and loads the animation
     * fresh on each tap.
     */
    private void animateClicked(View view) {
        Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(myAnimation);
    }

    /**
     * Builds and shows the dialog that turns the custom number range on or off and sets its limits
     * in steps of 10.
     */
    private void dialogCustomize() {
        String fontPath = "fonts/ARLRDBD.TTF";
        Typeface arlrdbd_tf = Typeface.createFromAsset(getAssets(), fontPath);

        int width = DisplayManager.getScreenWidth(SubtractionGame2Activity.this);
        // The dialog is a square of the screen width minus one ninth. For example, 1080 px gives
        // 1080 - 120 = 960 px per side.
        int dialogSize = width - (width / 9);
        Dialog dialog = new Dialog(SubtractionGame2Activity.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The window is made not focusable while it is built and shown. The flag is cleared right
        // after show.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);

        // Hides the navigation bar on the dialog's window, using the same helper module as
        // onResume.
        RemoveBackButton.hideNavigationDialog(dialog);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = dialogSize;
        layoutParams.height = dialogSize;
        layoutParams.gravity = Gravity.CENTER;

        ConstraintLayout dialog_parent = (ConstraintLayout) dialog.findViewById(R.id.parent);
        dialog_parent.setLayoutParams(layoutParams);


        CheckBox ch_custom = (CheckBox) dialog.findViewById(R.id.ch_custom);
        SeekBar seek_min = (SeekBar) dialog.findViewById(R.id.seek_min);
        SeekBar seek_max = (SeekBar) dialog.findViewById(R.id.seek_max);
        TextView val_min = (TextView) dialog.findViewById(R.id.val_min);
        TextView val_max = (TextView) dialog.findViewById(R.id.val_max);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        Button ok = (Button) dialog.findViewById(R.id.ok);

        TextView txt_custom = (TextView) dialog.findViewById(R.id.txt_custom);
        TextView title_min = (TextView) dialog.findViewById(R.id.title_min);
        TextView title_max = (TextView) dialog.findViewById(R.id.title_max);

        txt_custom.setTypeface(arlrdbd_tf);
        title_min.setTypeface(arlrdbd_tf);
        title_max.setTypeface(arlrdbd_tf);

        ok.setTypeface(arlrdbd_tf);
        val_max.setTypeface(arlrdbd_tf);
        val_min.setTypeface(arlrdbd_tf);

        // With the custom range off, the sliders, values and titles start dimmed to half alpha and
        // disabled. Otherwise they keep their layout state.
        if (MyConstant.SUB_CUSTOM) {
        } else {
            seek_min.setAlpha(0.5f);
            seek_max.setAlpha(0.5f);
            val_min.setAlpha(0.5f);
            val_max.setAlpha(0.5f);
            title_min.setAlpha(0.5f);
            title_max.setAlpha(0.5f);
            seek_min.setEnabled(false);
            seek_max.setEnabled(false);
            val_min.setEnabled(false);
            val_max.setEnabled(false);
        }

        if (MyConstant.NIGHTMODE_SETTING) {
            dialog_parent.setBackgroundResource(R.drawable.night_home);
            ok.setBackgroundResource(R.drawable.night_btn);
        } else {
            dialog_parent.setBackgroundResource((R.drawable.subtraction));
            ok.setBackgroundResource((R.drawable.btn_bg5));
        }

        // Each slider step is 10. For example, SUB_MAX 100 starts seek_max at 10, and SUB_MIN 15
        // starts seek_min at 1 (integer division).
        ch_custom.setChecked(MyConstant.SUB_CUSTOM);
        seek_max.setProgress(MyConstant.SUB_MAX / 10);
        seek_min.setProgress(MyConstant.SUB_MIN / 10);
        val_max.setText(String.valueOf(MyConstant.SUB_MAX));
        val_min.setText(String.valueOf(MyConstant.SUB_MIN));

        // A one-element array, so the anonymous listeners can change the pending choice; Java lets
        // them capture only effectively final locals. MyConstant.SUB_CUSTOM changes only when OK
        // is pressed.
        boolean[] selectedCustom = {MyConstant.SUB_CUSTOM};

        // Flips the pending choice, dims or restores the range controls, and sets the checkbox to
        // match the pending choice.
        ch_custom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SoundManager.playSound(1, 1);
                if (selectedCustom[0]) {
                    selectedCustom[0] = false;
                    seek_min.setAlpha(0.5f);
                    seek_max.setAlpha(0.5f);
                    val_min.setAlpha(0.5f);
                    val_max.setAlpha(0.5f);
                    title_min.setAlpha(0.5f);
                    title_max.setAlpha(0.5f);
                    seek_min.setEnabled(false);
                    seek_max.setEnabled(false);
                    val_min.setEnabled(false);
                    val_max.setEnabled(false);
                } else {
                    selectedCustom[0] = true;
                    seek_min.setAlpha(1.0f);
                    seek_max.setAlpha(1.0f);
                    val_min.setAlpha(1.0f);
                    val_max.setAlpha(1.0f);
                    title_min.setAlpha(1.0f);
                    title_max.setAlpha(1.0f);
                    seek_min.setEnabled(true);
                    seek_max.setEnabled(true);
                    val_min.setEnabled(true);
                    val_max.setEnabled(true);
                }
                ch_custom.setChecked(selectedCustom[0]);
            }
        });

        // Writes SUB_MAX = progress × 10 into MyConstant on every change, before OK is pressed, so
        // close does not undo it. A setProgress call from code also comes through here.
        seek_max.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MyConstant.SUB_MAX = progress * 10;
                val_max.setText(String.valueOf(MyConstant.SUB_MAX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at 2 or below snaps the slider back to 2, so SUB_MAX cannot end below
                // 20.
                if (seekBar.getProgress() <= 2) {
                    seek_max.setProgress(2);
                }
                // If min is not below the new max, min goes back to step 1. For example, max 20
                // with min 30 resets min to 10.
                if (MyConstant.SUB_MIN >= MyConstant.SUB_MAX) {
                    seek_min.setProgress(1);
                }
            }
        });


        // Writes SUB_MIN = progress × 10 into MyConstant at once, in the same way as the max
        // slider.
        seek_min.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MyConstant.SUB_MIN = progress * 10;
                val_min.setText(String.valueOf(MyConstant.SUB_MIN));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Keeps SUB_MIN at 10 or more by snapping a release at 0 or 1 to step 1.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
                // If min is dragged to max or above, it drops back to 10. For example, max 40 with
                // min 60 gives min 10.
                if (MyConstant.SUB_MIN >= MyConstant.SUB_MAX) {
                    seekBar.setProgress(1);
                }
            }
        });


        // Close leaves SUB_CUSTOM as it was and only refreshes the icon, but slider changes
        // already written to MyConstant stay.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                if (MyConstant.SUB_CUSTOM) settingImage.setImageResource(R.drawable.setting_check);
                else settingImage.setImageResource(R.drawable.setting);
            }
        });

        // OK keeps the slider values already in MyConstant and draws a new first question at once.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                // OK applies the checkbox and restarts the round. Counters and history are cleared
                // before Subtraction1, which moves questionCount from 0 to 1.
                MyConstant.SUB_CUSTOM = selectedCustom[0];
                rightCount = 0;
                wrongCount = 0;
                answeredCount = 0;
                answeredFlag = 0;
                questionCount = 0;
                questionNumberView.setText(String.valueOf(0));
                rightView.setText(String.valueOf(rightCount));
                wrongView.setText(String.valueOf(wrongCount));
                dialog.dismiss();

                passData.eraseData();
                firstNumbers = new ArrayList<>();
                secondNumbers = new ArrayList<>();
                equations = new ArrayList<>();
                answers = new ArrayList<>();
                choices = new ArrayList<>();
                choiceCorrectness = new ArrayList<>();
                unknownInFirst = new ArrayList<>();
                Subtraction1();
                if (MyConstant.SUB_CUSTOM) settingImage.setImageResource(R.drawable.setting_check);
                else settingImage.setImageResource(R.drawable.setting);
            }
        });
        dialog.show();
        // Clears the flag set before show, so the shown dialog takes focus and input again.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void onBackPressed() {
        intent = new Intent(SubtractionGame2Activity.this, SubtractionActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Ends the round once. It saves the day's stats, passes the history to PassData, replaces this
     * activity with ResultActivity and loads an interstitial ad.
     */
    public void gameOver() {
        if (gameOverDone) return;
        gameOverDone = true;
        String showAnsweredPoint = Integer.toString(rightCount);
        String showWrongPoint = Integer.toString(wrongCount);
        // Stats are saved before the counts go into the bundle, so the stored and displayed counts
        // match.
        saveGameStats();
        passData.setEqu_1st(firstNumbers);
        passData.setEqu_2nd(secondNumbers);
        passData.set_Operator(operator);
        passData.setEqu_list(equations);
        passData.setAns_list(answers);
        passData.setChoice_list(choices);
        passData.setBool_list(choiceCorrectness);
        passData.set_Ad_Game2(true);

        // Per-question flags telling ResultActivity which operand was hidden, in the same order as
        // the other lists.
        passData.setBool_Var1st(unknownInFirst);

        intent = new Intent(SubtractionGame2Activity.this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", showAnsweredPoint);
        bundle.putString("wrong", showWrongPoint);
        bundle.putString("KEY_ACTIVITY", "SUBTRACTION_GAME_2");
        intent.putExtras(bundle);

        // finish() runs before startActivity, so this activity closes as the result screen opens.
        // ResultActivity gets the counts as strings under "right" and "wrong", and the game under
        // "KEY_ACTIVITY".
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onClick(View view) {
        animateClicked(view);
        // Once the round's correct taps are reached, any tap, back and settings included, only
        // queues gameOver after 500 ms. gameOverDone keeps it from running twice.
        if (answeredCount == MyConstant.subtractionGameQns) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        } else {
            switch (view.getId()) {
                // Opens the subtraction menu without finishing this activity, the same as
                // onBackPressed.
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    intent = new Intent(SubtractionGame2Activity.this, SubtractionActivity.class);

                    startActivity(intent);
                    GMInterstitialFullAd.getInstance().loadInterFullAd(this);
                    break;

                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);
                    dialogCustomize();
                    break;

                // A correct tap counts toward the round even if an earlier tap on this question
                // was wrong, but rightCount rises only when it is the first tap.
                case R.id.opt1:
                    if (option1View.getText().toString().trim().equals(answerText)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choices.add(option1View.getText().toString().trim());
                            choiceCorrectness.add(true);
                        }
                        option1View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // All options are disabled at once, so no second correct tap can raise
                        // answeredCount before the next question is drawn.
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        final Handler handler1 = new Handler(Looper.getMainLooper());
                        // The 500 ms delay lets the green option and sound show before the next
                        // question flips in. Option 1 leads to Subtraction1.
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.subtractionGameQns) {
                                    Subtraction1();
                                } else {
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        // A wrong tap leaves the options enabled so the child can try again. Only
                        // the first tap is scored and recorded.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choices.add(option1View.getText().toString().trim());
                            choiceCorrectness.add(false);
                        }
                        option1View.setBackgroundResource(R.drawable.red);
                        // Black, shown on the red background.
                        option1View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

                case R.id.opt2:
                    if (option2View.getText().toString().trim().equals(answerText)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choices.add(option2View.getText().toString().trim());
                            choiceCorrectness.add(true);
                        }
                        option2View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        final Handler handler2 = new Handler(Looper.getMainLooper());
                        // Option 2 leads to Subtraction2.
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.subtractionGameQns) {
                                    Subtraction2();
                                } else {
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choices.add(option2View.getText().toString().trim());
                            choiceCorrectness.add(false);
                        }
                        option2View.setBackgroundResource(R.drawable.red);
                        option2View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

                // Same handling as option 1. A correct tap here also leads to Subtraction1.
                case R.id.opt3:
                    if (option3View.getText().toString().trim().equals(answerText)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choices.add(option3View.getText().toString().trim());
                            choiceCorrectness.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option3View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // The counts are written to the views before gameOver, so the last answer
                        // shows in the header while the result screen opens.
                        final Handler handler3 = new Handler(Looper.getMainLooper());
                        handler3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.subtractionGameQns) {
                                    Subtraction1();
                                } else {
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choices.add(option3View.getText().toString().trim());
                            choiceCorrectness.add(false);
                        }
                        option3View.setBackgroundResource(R.drawable.red);
                        option3View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

                // Same handling as option 2. A correct tap here also leads to Subtraction2.
                case R.id.opt4:
                    if (option4View.getText().toString().trim().equals(answerText)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choices.add(option4View.getText().toString().trim());
                            choiceCorrectness.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option4View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // After 500 ms, draws a Subtraction2 question, or ends the round if the
                        // correct taps have reached the round length.
                        final Handler handler4 = new Handler(Looper.getMainLooper());
                        handler4.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.subtractionGameQns) {
                                    Subtraction2();
                                } else {
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choices.add(option4View.getText().toString().trim());
                            choiceCorrectness.add(false);
                        }
                        option4View.setBackgroundResource(R.drawable.red);
                        option4View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
            }
        }
    }

    /**
     * Columns as read here are 0 game id, 1 profile id, 2 difficulty, 3 correct, 4 wrong, 5 date
     * and 6 game type. Returns true when a row for this date, game id, difficulty, profile id and
     * game type exists.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();


        // Scans every stats row, because all five fields have to match and getAll_stats returns
        // the whole table.
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(6) == gameType) {
                                // The cursor is closed before the early return as well as after
                                // the loop.
                                res.close();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        res.close();
        return false;
    }

    /**
     * Returns column 3 of the last row matching all five fields, or 0 when no row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int correct = 0;
        // The loop keeps going after a match, so a later matching row overwrites an earlier value.
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(1) == profileId) {
                                if (res.getInt(6) == gameType) {
                                    correct = res.getInt(3);
                                }
                            }
                        }
                    }
                }
            }
        }
        res.close();
        return correct;
    }

    /**
     * Returns column 4, the stored wrong count, of the last matching row, or 0 when none matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int wrong = 0;
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(1) == profileId) {
                                if (res.getInt(6) == gameType) {
                                    wrong = res.getInt(4);
                                }
                            }
                        }
                    }
                }
            }
        }
        res.close();
        return wrong;
    }

    /**
     * Adds this round's counts to today's row for game id 1, the current level, the current
     * profile and game type 1, or inserts a new row if none exists yet.
     */
    private void saveGameStats() {
        // The date is a "yyyy-MM-dd" string. It has to match the stored column 5 text exactly for
        // isExist to find the row.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date());
        // Adds to the stored totals. For example, 5 right and 2 wrong stored plus a round of 8 and
        // 1 gives 13 and 3.
        if (isExist(date, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 1)) {
            dbHelper.update_Stats(1, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    getCorrect(date, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 1) + rightCount,
                    getWrong(date, 1, MyConstant.getSetting, settingSp.getCurrentProfile(this), 1) + wrongCount,
                    date, 1);
        }
        else {
            // The first round of the day stores this round's counts as they are.
            dbHelper.insertData_stats(1, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount,
                    wrongCount,
                    date, 1, 2);
        }
    }

    /**
     * Holds the subtraction setting store. onCreate creates it only when it is null, and
     * saveGameStats reads the current profile from it.
     */
    public SharedPreference settingSp;
    /**
     * Assigned in initIds. Shows setting_check while the custom range is on and setting otherwise.
     */
    ImageView settingImage;

    /**
     * Loads a banner ad into the adViewTop layout.
     */
    private void setAd() {
        RelativeLayout adLayout = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, adLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the buy choice each time the activity comes back to the front.
        int buy = SharedPreference.getBuyChoice(this);
        // the ad container is never bound to a view
        if (buy > 0 && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        // Hides the system back bar on every resume, after returning from a dialog or another
        // screen.
        RemoveBackButton.hideBackButtonBar(this);
    }
}
