/*
 * Runs a timed true-or-false addition quiz. Each question shows a sum with a proposed answer, and
 * the player taps one of two options to say whether that answer is right. Addition4 builds each
 * question and records it in parallel history lists. setTimer drives a ten-step countdown on a
 * background Timer that lights bullets on the UI thread and counts a miss when it runs out.
 * onClick scores taps and posts the next question after a short delay. The fields questionCount,
 * answered and bulletCount are shared by these paths, and both the static uiHandler and the timer
 * are cleared whenever the screen leaves or the round restarts.
 */
package com.wellaren.mathforkids.addition;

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
import android.util.DisplayMetrics;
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

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AdditionGame6Activity extends Activity implements View.OnClickListener {

    /**
     * Set by onPause and checked by onResume, so the countdown restarts only after a real pause
     * and not on the first resume that follows onCreate.
     */
    private boolean isPaused;
    FrameLayout adLayout;
    public SharedPreference settingSp;
    /**
     * Delay before the first countdown tick and the gap between ticks, in milliseconds, chosen per
     * difficulty in Addition4. Ten ticks make up the time allowed for one question, for example 10
     * × 1000 ms ≈ 10 s on easy or 10 × 800 ms ≈ 8 s on medium and hard.
     */
    int timerInitialDelay;
    int timerPeriod;
    TextView questionNumberView;
    TextView questionView;
    TextView number1View;
    TextView number2View;
    TextView answerView;
    TextView optionTrueView;
    TextView optionFalseView;
    TextView rightCountView;
    TextView wrongCountView;
    LinearLayout mainLayout;
    LinearLayout backLayout;
    LinearLayout settingLayout;
    LinearLayout option1Layout;
    LinearLayout option2Layout;
    TextView signView;
    TextView equalsView;
    ImageView bullet1View;
    ImageView bullet2View;
    ImageView bullet3View;
    ImageView bullet4View;
    ImageView bullet5View;
    ImageView bullet6View;
    ImageView bullet7View;
    ImageView bullet8View;
    ImageView bullet9View;
    ImageView bullet10View;
    DataBaseHelper dbHelper;
    ImageView settingIcon;
    /**
     * Static, so every instance of this screen shares it. The calls to
     * removeCallbacksAndMessages(null) drop any pending start, next-question or timeout runnable
     * on it, including ones posted by an earlier instance.
     */
    static Handler uiHandler = new Handler();
    /**
     * Parallel per-question history, handed to PassData in gameOver. Index i of firstNumbers,
     * secondNumbers, equations, sums and choices describes question i+1, while results gets an
     * entry when a question is first scored by a tap or a timeout.
     */
    ArrayList<String> firstNumbers;
    ArrayList<String> secondNumbers;
    ArrayList<String> equations;
    ArrayList<String> sums;
    ArrayList<String> choices;
    ArrayList<Boolean> results;
    PassData passData;
    String operator;
    Intent intent;
    Timer timer;
    Animation flipAnimation;
    public boolean isFalse = false;
    /**
     * One-based number of the question on screen. Addition4 increments it before showing the
     * question, so it equals the number of questions built in this round.
     */
    int questionCount = 0;
    int firstNumber;
    int secondNumber;
    int sum;
    /**
     * Incremented on every tap of the correct option, including a tap that follows a wrong first
     * tap on the same question.
     */
    int correctClicks = 0;
    /**
     * The value printed after the equals sign, which is either the true sum or a larger
     * distractor.
     */
    int shownAnswer;
    /**
     * Zero until the first scoring event for the current question and one after it. It guards
     * rightCount, wrongCount and results so that only the first tap or the timeout is counted.
     */
    int answered;
    int rightCount = 0;
    int wrongCount = 0;
    /**
     * Number of countdown ticks already shown for this question, from 0 to 10. It is kept across a
     * pause and across the settings dialog, so the countdown resumes where it stopped.
     */
    int bulletCount = 0;

    /**
     * The window feature is requested before super.onCreate and setContentView, because Android
     * only accepts such features before content is added. After that, the history is reset, the
     * views are bound, the saved difficulty is loaded and the first question is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_game6);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears whatever an earlier round left in the PassData singleton, so the result screen
        // only sees this round's history.
        passData.eraseData();
        firstNumbers = new ArrayList<String>();
        secondNumbers = new ArrayList<String>();
        equations = new ArrayList<String>();
        sums = new ArrayList<String>();
        choices = new ArrayList<String>();
        results = new ArrayList<Boolean>();


        // Must run before Addition4, which reads the bound views without null checks.
        initIds();
        System.out.println("Addition4call");
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting",
                    "pref_key_save_setting");
        }

        // Addition4 reads MyConstant.getSetting to pick the number range and tick speed, so the
        // setting has to be loaded before the first question is built.
        MyConstant.getSetting = settingSp.getSettingValue(this);
        isPaused = false;
        Addition4();


        // The settings icon shows a check mark while the custom range is active. The dialog's
        // Close and OK handlers repeat the same choice.
        if (MyConstant.ADD_CUSTOM) {
            settingIcon.setImageResource(R.drawable.setting_check);
        } else {
            settingIcon.setImageResource(R.drawable.setting);
        }

        setAd();
    }

    private void setAd() {

        // The banner is loaded into the RelativeLayout with id adViewTop from this screen's
        // layout.
        AdManager.getInstance()
                .loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * Binds every view the game touches and applies the bundled font from assets. It registers
     * this activity as the click listener for the back, settings and two option layouts, so all
     * four arrive in onClick and are told apart by view id.
     */
    private void initIds() {

        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/ARLRDBD.TTF");

        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        backLayout.setOnClickListener(this);
        settingLayout = (LinearLayout) findViewById(R.id.bg_setting);
        settingLayout.setOnClickListener(this);

        rightCountView = (TextView) findViewById(R.id.right1);
        rightCountView.setTypeface(tf);
        wrongCountView = (TextView) findViewById(R.id.wrong1);
        wrongCountView.setTypeface(tf);
        questionNumberView = (TextView) findViewById(R.id.qno);
        questionNumberView.setTypeface(tf);
        signView = (TextView) findViewById(R.id.sgn);
        signView.setTypeface(tf);
        equalsView = (TextView) findViewById(R.id.eql);
        equalsView.setTypeface(tf);

        questionView = (TextView) findViewById(R.id.question);
        questionView.setTypeface(tf);
        // Only the total appears here as "/N". questionNumberView beside it holds the current
        // number, so together they read as current over total.
        questionView.setText("/" + MyConstant.additionGameQns);
        number1View = (TextView) findViewById(R.id.n1);
        number1View.setTypeface(tf);
        number2View = (TextView) findViewById(R.id.n2);
        number2View.setTypeface(tf);
        answerView = (TextView) findViewById(R.id.ans);
        answerView.setTypeface(tf);
        // The underline flag is ORed onto the existing paint flags so that the flags already set
        // are kept.
        answerView.setPaintFlags(answerView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        optionTrueView = (TextView) findViewById(R.id.opt11);
        optionFalseView = (TextView) findViewById(R.id.opt21);
        option1Layout = (LinearLayout) findViewById(R.id.opt1);
        option1Layout.setOnClickListener(this);
        option2Layout = (LinearLayout) findViewById(R.id.opt2);
        option2Layout.setOnClickListener(this);

        ImageView imageView = (ImageView) findViewById(R.id.bck);

        settingIcon = (ImageView) findViewById(R.id.setting);

        mainLayout = (LinearLayout) findViewById(R.id.l6);
        bullet1View = (ImageView) findViewById(R.id.i1);
        bullet2View = (ImageView) findViewById(R.id.i2);
        bullet3View = (ImageView) findViewById(R.id.i3);
        bullet4View = (ImageView) findViewById(R.id.i4);
        bullet5View = (ImageView) findViewById(R.id.i5);
        bullet6View = (ImageView) findViewById(R.id.i6);
        bullet7View = (ImageView) findViewById(R.id.i7);
        bullet8View = (ImageView) findViewById(R.id.i8);
        bullet9View = (ImageView) findViewById(R.id.i9);
        bullet10View = (ImageView) findViewById(R.id.i10);
        // Every bullet starts unlit. Addition4 sets them again for the current theme before each
        // countdown.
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
        // Loaded once and replayed on mainLayout for every new question.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
    }

    /**
     * Builds and shows one question, then starts its countdown. It is called from onCreate, after
     * a correct tap, after a timeout and from the settings dialog's OK. The steps are: clear
     * pending handler work, reset bullets and theme colours, pick two numbers by difficulty, offer
     * either the true sum or a distractor, record the question, and start setTimer.
     */
    public void Addition4() {
        bulletCount = 0;
        isFalse = false;
        // Drops any runnable still queued from the previous question, such as a timeout or a
        // next-question post, so it cannot fire into this one.
        uiHandler.removeCallbacksAndMessages(null);

        // All ten bullets go back to the unlit drawable for the current theme. setTimer later
        // swaps them to the lit drawable one at a time.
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

        mainLayout.startAnimation(flipAnimation);
        int[] androidColors = getResources().getIntArray(
                R.array.androidcolors);
        // Day mode paints the main area with a colour picked at random from the androidcolors
        // array, so the background can change with every question.
        int randomAndroidColor = androidColors[new Random()
                .nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(
                    R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);
            rightCountView.setTextColor(getResources()
                    .getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setTextColor(getResources()
                    .getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            mainLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }
        // Both are updated before anything is shown, so the very first call displays question 1
        // with nothing scored yet.
        answered = 0;
        questionCount++;
        optionTrueView.setTextColor(Color.WHITE);
        optionFalseView.setTextColor(Color.WHITE);
        // Both options are re-enabled here because a correct tap disables both of them.
        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);

        Random random = new Random();
        int randomNumber;
        // In custom mode, nextInt(ADD_MAX - ADD_MIN) + ADD_MIN yields ADD_MIN up to ADD_MAX - 1,
        // for example 10 to 49 for a range of 10 to 50. nextInt needs a positive bound, so ADD_MAX
        // must stay above ADD_MIN, which the dialog's stop-tracking handlers push toward.
        if (MyConstant.ADD_CUSTOM) {
            timerInitialDelay = 1000;
            timerPeriod = 1000;
            firstNumber = random.nextInt(MyConstant.ADD_MAX - MyConstant.ADD_MIN) + MyConstant.ADD_MIN;
            secondNumber = random.nextInt(MyConstant.ADD_MAX - MyConstant.ADD_MIN) + MyConstant.ADD_MIN;

            Log.d("CUSTOM_TEST", "min: " + MyConstant.ADD_MIN + " max: " + MyConstant.ADD_MAX);

        } else if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            timerInitialDelay = 1000;
            timerPeriod = 1000;
            // Easy uses 1 to 10 with one-second ticks.
            firstNumber = random.nextInt(10) + 1;
            secondNumber = random.nextInt(10) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            timerInitialDelay = 800;
            timerPeriod = 800;
            // Medium uses 1 to 30 with 800 ms ticks.
            firstNumber = random.nextInt(30) + 1;
            secondNumber = random.nextInt(30) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            timerInitialDelay = 800;
            timerPeriod = 800;
            // Hard uses nextInt(950) + 50, which gives 50 to 999, with 800 ms ticks. If getSetting
            // matches none of the three levels, the numbers and timing keep their previous values.
            firstNumber = random.nextInt(950) + 50;
            secondNumber = random.nextInt(950) + 50;
        }

        // A value from 0 to 4, so the distractor is 2 to 6 above the true sum.
        randomNumber = random.nextInt(5);
        // The larger number is always shown on the top line. For draws of 4 and 9, number1View
        // shows 9 and number2View shows 4, and the sum is 13 in either branch.
        if (firstNumber > secondNumber) {
            sum = firstNumber + secondNumber;
            number1View.setText(Integer.toString(firstNumber));
            number2View.setText(Integer.toString(secondNumber));
        } else {
            sum = firstNumber + secondNumber;
            number2View.setText(Integer.toString(firstNumber));
            number1View.setText(Integer.toString(secondNumber));
        }

        // With sum 13 and randomNumber 3 the candidates are {13, 18}, and the shuffle decides
        // which one is at index 0. Each is shown about half the time, and the distractor is always
        // above the sum, never below it.
        ArrayList<Integer> ansValues = new ArrayList<Integer>();
        ansValues.add(sum);
        ansValues.add(sum + (randomNumber + 2));
        Collections.shuffle(ansValues);
        // The statement is true only when shownAnswer equals sum, and the two option handlers
        // compare against that.
        shownAnswer = ansValues.get(0);
        answerView.setText(Integer.toString(shownAnswer));

        // Records the numbers in the order they were drawn, not the order shown. Draws of 4 and 9
        // are stored as "4 + 9" even though the screen shows 9 over 4.
        firstNumbers.add("" + firstNumber);
        secondNumbers.add("" + secondNumber);
        operator = "+";
        equations.add(firstNumber + " + " + secondNumber);
        sums.add("" + sum);
        choices.add("" + shownAnswer);

        optionTrueView.setText(R.string.true1);
        optionFalseView.setText(R.string.false1);

        rightCountView.setText(Integer.toString(rightCount));
        wrongCountView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionCount));

        System.out.print("Addition4call");

        // Start chạy
        if (questionCount == 1) {
            // The first question of a round waits 700 ms before its countdown starts, while later
            // questions start it at once. bulletCount is 0 here because Addition4 reset it.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTimer(bulletCount);
                }
            }, 700);
        }

        // Các câu sau
        else {
            setTimer(bulletCount);
        }
    }

    /**
     * Ends the round. It stops pending handler work, saves the day's totals, copies the history
     * lists into the PassData singleton, finishes this screen, opens ResultActivity with the right
     * and wrong counts as strings plus the KEY_ACTIVITY tag, and requests a full-screen video ad.
     */
    public void gameOver() {
        uiHandler.removeCallbacksAndMessages(null);
        String rightCountString = Integer.toString(rightCount);
        String wrongCountString = Integer.toString(wrongCount);


        // Runs before navigation so that the stored totals include this round.
        saveGameStats();

        // GÁN DATA
        passData.setEqu_1st(firstNumbers);
        // PassData receives references to the history lists, which ResultActivity can then read.
        passData.setEqu_2nd(secondNumbers);
        passData.set_Operator(operator);
        passData.setEqu_list(equations);
        passData.setAns_list(sums);
        passData.setChoice_list(choices);
        passData.setBool_list(results);

        passData.set_Ad_Game5(true);

        // finish() only schedules the close, so the intent and the ad call below still run with
        // this activity as their context.
        finish();

        intent = new Intent(AdditionGame6Activity.this, ResultActivity.class);
        Bundle addBundle = new Bundle();
        addBundle.putString("right", rightCountString);
        addBundle.putString("wrong", wrongCountString);
        addBundle.putString("KEY_ACTIVITY", "ADDITION_GAME_6");
        intent.putExtras(addBundle);
        startActivity(intent);

        AdManager.getInstance()
                .loadFullScreenVideoAd(this, null);
    }

    /**
     * Replaces the default back behaviour, since super is not called. The timer and every posted
     * runnable are stopped first so that no later tick or timeout can call Addition4 or gameOver
     * once the screen is gone. After that it returns to AdditionActivity and requests an ad.
     */
    @Override
    public void onBackPressed() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
        finish();
        intent = new Intent(AdditionGame6Activity.this, AdditionActivity.class);
        startActivity(intent);

        AdManager.getInstance()
                .loadFullScreenVideoAd(this, null);
    }

    /**
     * Handles back, settings and the two answer options. opt1 says "true" and is right when
     * shownAnswer equals sum, while opt2 says "false" and is right when they differ. A right tap
     * marks the option green, disables both and, after 400 ms, ends the game or moves on. A wrong
     * tap marks it red and counts one miss but leaves both options enabled and the countdown
     * running.
     */
    @Override
    public void onClick(View v) {

        animateClicked(v);
        // When questionCount equals additionGameQns + 1, any tap only opens AdditionActivity, and
        // nothing is scored or dispatched by view id.
        if (questionCount == MyConstant.additionGameQns + 1) {
            intent = new Intent(AdditionGame6Activity.this, AdditionActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    onBackPressed();
                    break;

                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);
                    dialogCustomize();
                    break;

                case R.id.opt1:

                    // For example, with sum 13 and 13 shown, "true" is the right answer.
                    if (shownAnswer == sum) {
                        correctClicks++;

                        option1Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // Only the first scoring event of a question adds a point. If the player
                        // tapped wrong first, this later right tap still advances but adds nothing
                        // to rightCount or results.
                        if (answered == 0) {
                            answered++;
                            rightCount++;
                            results.add(true);
                        }
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);

                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));

                        questionNumberView.setText(Integer.toString(questionCount));

                        uiHandler.postDelayed(new Runnable() {
                            public void run() {

                                // questionCount includes the current question, so a value above
                                // additionGameQns - 1 means the last question was just answered.
                                // With ten questions, answering question 10 calls gameOver.
                                if (questionCount > (MyConstant.additionGameQns - 1)) {
                                    gameOver();
                                } else {
                                    if (timer != null) {

                                        // The countdown is cancelled before Addition4 so that
                                        // setTimer starts exactly one fresh timer for the next
                                        // question.
                                        timer.cancel();
                                        timer = null;
                                    }
                                    uiHandler.removeCallbacksAndMessages(null);
                                    Addition4();
                                }
                            }
                        }, 400);
                        break;
                    } else {
                        // A wrong first tap counts a miss and sets isFalse. Later taps on the same
                        // question change only the colours and the sound.
                        if (answered == 0) {
                            answered++;

                            wrongCount++;
                            isFalse = true;
                            results.add(false);
                        }
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));

                        questionNumberView.setText(Integer.toString(questionCount));

                        // The text turns black so that it stays readable on the red background.
                        option1Layout.setBackgroundResource(R.drawable.red);
                        optionTrueView.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        break;
                    }

                case R.id.opt2:
                    // "false" is right when a distractor is shown, for example 18 for sum 13.
                    if (shownAnswer != sum) {

                        option2Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        if (answered == 0) {
                            answered++;

                            rightCount++;
                            results.add(true);
                        }

                        correctClicks++;
                        if (answered == 0) {
                            answered++;

                            rightCount++;
                        }
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);

                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));

                        questionNumberView.setText(Integer.toString(questionCount));

                        // Same delayed step as for a right "true" tap, which ends the game on the
                        // last question and otherwise starts the next one.
                        uiHandler.postDelayed(new Runnable() {
                            public void run() {

                                if (questionCount > (MyConstant.additionGameQns - 1)) {
                                    gameOver();
                                } else {
                                    if (timer != null) {


                                        timer.cancel();
                                        timer = null;
                                    }
                                    uiHandler.removeCallbacksAndMessages(null);
                                    Addition4();
                                }
                            }
                        }, 400);
                        break;
                    } else {
                        // A wrong "false" tap follows the same once-per-question rule as the wrong
                        // "true" tap above.
                        if (answered == 0) {
                            answered++;

                            wrongCount++;
                            isFalse = true;
                            results.add(false);
                        }
                        option2Layout.setBackgroundResource(R.drawable.red);
                        optionFalseView.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));

                        questionNumberView.setText(Integer.toString(questionCount));

                        break;
                    }

                default:
                    break;
            }
        }
    }

    /**
     * Plays the pop_in_low animation on the tapped view, loading a new Animation on each call.
     */
    private void animateClicked(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(anim);
    }

    //------------------------
    // Save ket qua
    //------------------------
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // This does a linear scan over all stats rows. Columns as read here: 0 game id, 1 profile
        // id, 2 difficulty, 5 date, 6 game type.
        Cursor crs = dbHelper.getAll_stats();
        boolean f = false;
        while (crs.moveToNext()) {
            if (crs.getInt(0) == gameId && crs.getString(5).equals(date)
                    && crs.getInt(2) == difficulty && crs.getInt(1) == profileId && crs.getInt(6) == gameType) {
                // Stops at the first matching row, because only existence matters here.
                f = true;
                break;

            }
        }
        // The cursor is closed on both the found and not-found paths before returning.
        crs.close();
        return f;
    }

    /**
     * Scans with the same match rule as isExist and returns column 3, the stored correct count, of
     * the last matching row, or 0 when no row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor crs = dbHelper.getAll_stats();
        int correct = 0;
        while (crs.moveToNext()) {
            if (crs.getInt(0) == gameId && crs.getString(5).equals(date)
                    && crs.getInt(2) == difficulty && crs.getInt(1) == profileId && crs.getInt(1) == profileId && crs.getInt(6) == gameType) {
                correct = crs.getInt(3);
            }
        }
        crs.close();
        return correct;
    }

    /**
     * Works like getCorrect but returns column 4, the stored wrong count, or 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor crs = dbHelper.getAll_stats();
        int wrong = 0;
        while (crs.moveToNext()) {
            if (crs.getInt(0) == gameId && crs.getString(5).equals(date)
                    && crs.getInt(2) == difficulty && crs.getInt(1) == profileId && crs.getInt(1) == profileId && crs.getInt(6) == gameType) {
                wrong = crs.getInt(4);
            }
        }
        crs.close();
        return wrong;
    }

    //------------------------
    // setting dialog
    //------------------------
    private void dialogCustomize() {

        // Opening the dialog pauses the countdown by cancelling the timer. bulletCount keeps its
        // value, so Close resumes from the same bullet while OK restarts the whole round.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/ARLRDBD.TTF");

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        int width = display.widthPixels;
        // The dialog side is the screen width minus a ninth, for example 1080 − 120 = 960 px, and
        // it is used for both width and height to make a centred square.
        int dWidth = width - (width / 9);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot dismiss the dialog, so it is left only through
        // Close or OK, and each of those restarts timing.
        dialog.setCancelable(false);
        // The not-focusable flag is set before show and cleared once the dialog is showing, after
        // which the dialog can take input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(dialog);

        final FrameLayout.LayoutParams rLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rLayout.width = dWidth;
        rLayout.height = dWidth;
        rLayout.gravity = Gravity.CENTER;


        ConstraintLayout parent = (ConstraintLayout) dialog.findViewById(R.id.parent);
        parent.setLayoutParams(rLayout);

        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.ch_custom);
        final SeekBar seekMin = (SeekBar) dialog.findViewById(R.id.seek_min);
        final SeekBar seekMax = (SeekBar) dialog.findViewById(R.id.seek_max);
        final TextView valMin = (TextView) dialog.findViewById(R.id.val_min);
        final TextView valMax = (TextView) dialog.findViewById(R.id.val_max);
        final ImageView close = (ImageView) dialog.findViewById(R.id.close);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        TextView txtCustom = (TextView) dialog.findViewById(R.id.txt_custom);
        TextView txtMin = (TextView) dialog.findViewById(R.id.title_min);
        TextView txtMax = (TextView) dialog.findViewById(R.id.title_max);

        txtCustom.setTypeface(tf);
        txtMin.setTypeface(tf);
        txtMax.setTypeface(tf);
        ok.setTypeface(tf);
        valMax.setTypeface(tf);
        valMin.setTypeface(tf);

        // While custom mode is off, the range controls are shown at half opacity and disabled.
        if (!MyConstant.ADD_CUSTOM) {
            seekMin.setAlpha((float) 0.5);
            seekMax.setAlpha((float) 0.5);
            valMin.setAlpha((float) 0.5);
            valMax.setAlpha((float) 0.5);
            txtMin.setAlpha((float) 0.5);
            txtMax.setAlpha((float) 0.5);
            seekMin.setEnabled(false);
            seekMax.setEnabled(false);
            valMin.setEnabled(false);
            valMax.setEnabled(false);
        }

        if (MyConstant.NIGHTMODE_SETTING) {
            parent.setBackgroundResource(R.drawable.night_home);
            ok.setBackgroundResource(R.drawable.night_btn);
        } else {
            parent.setBackgroundResource(R.drawable.subtraction);
            ok.setBackgroundResource(R.drawable.btn_bg5);
        }

        checkBox.setChecked(MyConstant.ADD_CUSTOM);
        // A seek bar's progress is the value divided by 10, so ADD_MAX 50 becomes progress 5.
        // These calls run before the listeners are attached, so they do not write back into
        // MyConstant.
        seekMax.setProgress(MyConstant.ADD_MAX / 10);
        seekMin.setProgress(MyConstant.ADD_MIN / 10);
        valMax.setText(String.valueOf(MyConstant.ADD_MAX));
        valMin.setText(String.valueOf(MyConstant.ADD_MIN));
        // A one-element array lets the anonymous listener change the pending choice. ADD_CUSTOM is
        // only copied from it on OK, so Close discards a change to the checkbox.
        final boolean[] bc = new boolean[]{MyConstant.ADD_CUSTOM};
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SoundManager.playSound(1, 1);

                if (bc[0]) {
                    bc[0] = false;
                    seekMin.setAlpha((float) 0.5);
                    seekMax.setAlpha((float) 0.5);
                    valMin.setAlpha((float) 0.5);
                    valMax.setAlpha((float) 0.5);
                    txtMin.setAlpha((float) 0.5);
                    txtMax.setAlpha((float) 0.5);
                    seekMin.setEnabled(false);
                    seekMax.setEnabled(false);
                    valMin.setEnabled(false);
                    valMax.setEnabled(false);
                } else {
                    bc[0] = true;
                    seekMin.setAlpha((float) 1);
                    seekMax.setAlpha((float) 1);
                    valMin.setAlpha((float) 1);
                    valMax.setAlpha((float) 1);
                    txtMin.setAlpha((float) 1);
                    txtMax.setAlpha((float) 1);
                    seekMin.setEnabled(true);
                    seekMax.setEnabled(true);
                    valMin.setEnabled(true);
                    valMax.setEnabled(true);
                }
                // Sets the box again from bc[0] so that its checked state matches the pending
                // choice.
                checkBox.setChecked(bc[0]);
            }
        });

        seekMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each move writes straight into MyConstant.ADD_MAX as progress × 10, so progress
                // 7 gives 70. A new range therefore stays in effect even when the dialog is left
                // with Close instead of OK.
                MyConstant.ADD_MAX = i * 10;
                valMax.setText(String.valueOf(MyConstant.ADD_MAX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Releasing the max bar at progress 2 or below snaps it to 2, which is ADD_MAX 20.
                // If the minimum is then not below the maximum, the min bar is reset to progress
                // 1, so min 40 and max 30 turn into min 10.
                if (seekBar.getProgress() <= 2) {
                    seekMax.setProgress(2);
                }

                if (MyConstant.ADD_MIN >= MyConstant.ADD_MAX) {
                    seekMin.setProgress(1);
                }
            }
        });

        seekMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                MyConstant.ADD_MIN = i * 10;
                valMin.setText(String.valueOf(MyConstant.ADD_MIN));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The minimum is held at progress 1 or more, which is 10. Releasing it at or above
                // the current maximum also snaps it back to 10.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }

                if (MyConstant.ADD_MIN >= MyConstant.ADD_MAX) {
                    seekBar.setProgress(1);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                // Close resumes the paused countdown from bulletCount and leaves the score and
                // ADD_CUSTOM as they were.
                setTimer(bulletCount);
                if (MyConstant.ADD_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                // OK commits the custom flag, zeroes every counter, clears PassData and replaces
                // the history lists before Addition4 starts a fresh round. Because questionCount
                // becomes 1 again, that first countdown waits 700 ms.
                MyConstant.ADD_CUSTOM = bc[0];
                rightCount = 0;
                wrongCount = 0;
                correctClicks = 0;
                answered = 0;
                questionCount = 0;
                questionNumberView.setText(String.valueOf(0));
                rightCountView.setText(String.valueOf(rightCount));
                wrongCountView.setText(String.valueOf(wrongCount));
                dialog.dismiss();

                passData.eraseData();
                firstNumbers = new ArrayList<String>();
                secondNumbers = new ArrayList<String>();
                equations = new ArrayList<String>();
                sums = new ArrayList<String>();
                choices = new ArrayList<String>();
                results = new ArrayList<Boolean>();
                Addition4();

                if (MyConstant.ADD_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else {
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    //------------------------
    // Save kq vao DB
    //------------------------
    private void saveGameStats() {

        // The date is formatted as yyyy-MM-dd in the device's default time zone, and isExist
        // compares it as a string against column 5.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(c);
        // Stats are kept under game id 4 and game type 0, one row per day, profile and difficulty.
        // A second round on the same day adds to that row instead of inserting.
        if (isExist(date, 4, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0)) {
            // Stored totals are added to this round's counts. A stored row with 6 right and 2
            // wrong plus a round with 8 right and 2 wrong becomes 14 and 4, and each helper call
            // rescans the whole table.
            dbHelper.update_Stats(4, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    rightCount + getCorrect(date, 4, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0),
                    wrongCount + getWrong(date, 4, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0),
                    date, 0);
        } else {
            dbHelper.insertData_stats(4, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    rightCount, wrongCount,
                    date, 0, 5);
        }
    }

    /**
     * Starts the countdown with fillCount bullets already lit. Any earlier timer is cancelled so
     * only one is ever ticking. Ticks run on the Timer's background thread, so each one moves to
     * the UI thread through runOnUiThread before it touches views. Tick n lights bullet 11 − n, so
     * resuming with fillCount 4 continues at tick 5, which lights bullet6.
     */
    private void setTimer(int fillCount) {
        // scheduleAtFixedRate rejects a period of zero or less and a negative delay, so both are
        // raised to at least 1 ms.
        if (timerInitialDelay <= 0) {
            timerInitialDelay = 1;
        }
        if (timerPeriod <= 0) {
            timerPeriod = 1;
        }
        bulletCount = fillCount;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // The counter is only changed on the UI thread, the same thread that reads
                        // it in Addition4 and the dialog handlers.
                        bulletCount++;
                        if (bulletCount == 1) {
                            bullet10View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 2) {
                            bullet9View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 3) {
                            bullet8View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 4) {
                            bullet7View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 5) {
                            bullet6View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 6) {
                            bullet5View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 7) {
                            bullet4View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 8) {
                            bullet3View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 9) {
                            bullet2View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }

                        if (bulletCount == 10) {

                            bullet1View.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                            // On the tenth tick the timer stops itself, and the timeout is handled
                            // 500 ms later through the handler, so a pending timeout is cleared by
                            // removeCallbacksAndMessages like any other post.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            uiHandler.postDelayed(new Runnable() {
                                public void run() {
                                    SoundManager.playSound(3, 1);

                                    // A timeout counts as wrong unless a tap already scored this
                                    // question.
                                    if (answered == 0) {
                                        wrongCount++;
                                        results.add(false);
                                    }

                                    // After the last question times out the round ends, and
                                    // otherwise the next question is built.
                                    if (questionCount >= MyConstant.additionGameQns) {
                                        gameOver();
                                    } else {
                                        Addition4();
                                    }
                                }

                            }, 500);
                        }
                    }
                });
            }
        }, timerInitialDelay, timerPeriod);
    }

    /**
     * Cancelling the timer stops ticks and sounds while the screen is hidden. bulletCount is kept
     * so that onResume can continue the countdown.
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
        RemoveBackButton.hideBackButtonBar(this);
        if (SharedPreference.getBuyChoice(this) > 0) {
            adLayout.setVisibility(View.GONE);
        }

        // Resumes from the bullet where the pause stopped the countdown. The flag is cleared so a
        // later resume does not start a second timer.
        if (isPaused) {
            setTimer(bulletCount);
            isPaused = false;
        }
    }
}
