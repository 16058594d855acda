/*
 * Runs a timed true-or-false fraction quiz: each round shows two generated fractions, an operator
 * and a proposed result, and the child taps true or false before a ten-step bullet countdown runs
 * out. setQuestion builds a round and starts the countdown through setTimer. A tap in onClick, or
 * the end of the countdown, scores the round once, guarded by answeredFlag, then calls setQuestion
 * again or gameOver. Every round appends to the history lists and boolList, which gameOver hands
 * to PassData before opening ResultActivity. gameOver also merges the session's right and wrong
 * totals into the stats table, adding them to any row already stored for today's date, profile and
 * setting.
 */
package com.wellaren.mathforkids.fraction;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as click listener for both answer options and for the back and setting layouts. Round
 * state lives in the fields below and is changed on the main thread, since timer ticks are
 * forwarded there with runOnUiThread.
 */
public class FractionGame6Activity extends AppCompatActivity implements View.OnClickListener {

    TextView right1, wrong1, tq_qno, per_sgn, t5_question, optText1, optText2;
    FractionTextView t7_ans, eqn1st, eqn2nd;
    LinearLayout opt1, opt2;
    LinearLayout textLayout,bgBackLayout,bgSettingLayout;
    /**
     * Set by onPause and read by onResume, so the countdown is restarted only after it was
     * actually stopped.
     */
    private boolean isPaused;

    ImageView bullet1, bullet2, bullet3, bullet4, bullet5, bullet6, bullet7, bullet8, bullet9, bullet10, settingIcon;

    PassData passData;
    /**
     * Per-round history, one entry appended per question (choice_list in setQuestion or
     * setWrongAns) and later handed to PassData in gameOver; numerator and denominator are joined
     * with a newline, the same form the FractionTextView fields are given.
     */
    ArrayList<String> equ_1st,equ_2nd,operator_list,equ_list,ans_list,choice_list;
    /**
     * One entry per finished question: TRUE for a right first tap, FALSE for a wrong first tap or
     * for a timeout with no tap.
     */
    ArrayList<Boolean> boolList;

    /*
     ************************************************ Database-sql ********************************
     */
    DataBaseHelper dbHelper;
    public SharedPreference settingSp;
    /**
     * Raised by a wrong first tap and cleared at the start of every question.
     */
    public boolean isFalse = false;

    /**
     * answeredFlag is 0 until the first tap of a question and 1 after, so only that tap scores;
     * tickCount is the number of countdown steps already shown and survives a pause; initialDelay
     * and tickPeriod are the timer's milliseconds, both set to 1000 per question.
     */
    int qnoCount = 0, clickCount = 0, rightCount = 0, wrongCount = 0, answeredFlag,tickCount=0,initialDelay,tickPeriod;

    Intent nextIntent;
    /**
     * Result of the latest crossCheckAns call; true means the candidate wrong answer was rejected.
     */
    boolean crossCheckFailed;
    /**
     * Null whenever no countdown is running; the paths that stop it cancel it and set it to null,
     * so later null checks skip the cancel.
     */
    Timer questionTimer;
    /**
     * Correct answer of the current round, numerator at index 0 and denominator at index 1, filled
     * by the operator switch in setQuestion and compared against in crossCheckAns.
     */
    int fractionResult[];
    /**
     * Static and bound to the main looper, so the delayed transitions it runs touch views on the
     * UI thread; it is shared by every instance of this class.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    Animation flipAnimation;
    FrameLayout frameLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fraction_game6);
        dbHelper = new DataBaseHelper(this);
        if (settingSp == null)
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        // The fraction setting is read twice: once into getSetting, used as the difficulty key for
        // the stats table, and again below into FractionGameType, which is passed to
        // FractionsGenerator.
        MyConstant.getSetting = settingSp.getSettingFraction(this);

        passData = PassData.getInstance();
        // Clears the previous game's result data before this game starts collecting its own.
        passData.eraseData();

        equ_1st= new ArrayList<>();
        equ_2nd = new ArrayList<>();
        equ_list= new ArrayList<>();
        ans_list= new ArrayList<>();
        choice_list= new ArrayList<>();
        boolList= new ArrayList<>();
        operator_list= new ArrayList<>();

        isPaused = false;

        MyConstant.FractionGameType = settingSp.getSettingFraction(this);
        // Total number of questions; it bounds qnoCount and is shown as the "/N" suffix next to
        // the question number.
        MyConstant.fractionGameQns = settingSp.getQnoFraction(this);

        initIds();
        // initIds must run first, because setQuestion writes to the views and starts the first
        // countdown.
        setQuestion();
        if (MyConstant.ADD_CUSTOM)
            settingIcon.setImageResource(R.drawable.setting_check);
        else
            settingIcon.setImageResource(R.drawable.setting);

        setAd();

    } // oncreate close

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        // Restarting from the saved tickCount continues the countdown where it stopped instead of
        // granting a fresh ten steps. Example: paused after 4 bullets were marked, the next tick
        // after resume marks bullet 6.
        if (isPaused) {
            setTimer(tickCount);
            isPaused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops ticks while the screen is hidden; tickCount keeps its value for
        // onResume.
        isPaused = true;
        if (questionTimer != null) {
            questionTimer.cancel();
            questionTimer = null;
        }
    }

    private void setAd() {
        // Loads a banner ad into the top container view.
        GMBannerAd.getInstance().loadBannerAd(this, super.findViewById(R.id.adViewTop));
    }

    /**
     * Looks up the views, applies the bundled font to the score, question and fraction texts, and
     * wires this activity as click listener. The back and setting clicks are taken on the
     * surrounding layouts, not on the icon views.
     */
    private void initIds() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        bgBackLayout = findViewById(R.id.bg_back);
        bgSettingLayout = findViewById(R.id.bg_setting);

        right1 = findViewById(R.id.right1);
        right1.setTypeface(tf);

        wrong1 = findViewById(R.id.wrong1);
        wrong1.setTypeface(tf);

        tq_qno = findViewById(R.id.qno);
        tq_qno.setTypeface(tf);

        per_sgn = findViewById(R.id.sgn);
        per_sgn.setTypeface(tf);

        t5_question = findViewById(R.id.question);
        t5_question.setTypeface(tf);
        // The total is fixed for the game, so the suffix is set once here while tq_qno changes
        // each round.
        t5_question.setText("/" + MyConstant.fractionGameQns);

        eqn1st = findViewById(R.id.n1);
        eqn1st.setTypeface(tf);

        eqn2nd = findViewById(R.id.n2);
        eqn2nd.setTypeface(tf);

        t7_ans = findViewById(R.id.ans);
        t7_ans.setTypeface(tf);

        optText1 = findViewById(R.id.opt11);
        optText2 = findViewById(R.id.opt21);

        opt1 = findViewById(R.id.opt1);
        opt1.setOnClickListener(this);

        opt2 = findViewById(R.id.opt2);
        opt2.setOnClickListener(this);

        ImageView backView = findViewById(R.id.bck);
        bgBackLayout.setOnClickListener(this);

        settingIcon = findViewById(R.id.setting);
        bgSettingLayout.setOnClickListener(this);

        textLayout = findViewById(R.id.l6);

        // ===========================================bullet
        bullet1 = findViewById(R.id.i1);
        bullet2 = findViewById(R.id.i2);
        bullet3 = findViewById(R.id.i3);
        bullet4 = findViewById(R.id.i4);
        bullet5 = findViewById(R.id.i5);
        bullet6 = findViewById(R.id.i6);
        bullet7 = findViewById(R.id.i7);
        bullet8 = findViewById(R.id.i8);
        bullet9 = findViewById(R.id.i9);
        bullet10 = findViewById(R.id.i10);

        // --------------------------------bullet background
        bullet1.setBackgroundResource(R.drawable.bullet_select);
        bullet2.setBackgroundResource(R.drawable.bullet_select);
        bullet3.setBackgroundResource(R.drawable.bullet_select);
        bullet4.setBackgroundResource(R.drawable.bullet_select);
        bullet5.setBackgroundResource(R.drawable.bullet_select);
        bullet6.setBackgroundResource(R.drawable.bullet_select);
        bullet7.setBackgroundResource(R.drawable.bullet_select);
        bullet8.setBackgroundResource(R.drawable.bullet_select);
        bullet9.setBackgroundResource(R.drawable.bullet_select);
        bullet10.setBackgroundResource(R.drawable.bullet_select);


        // Loaded once and replayed on the text area at the start of every question.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

    } // initIds close

    /**
     * Loads a fresh pop animation for each tap and plays it on the tapped view.
     */
    private void animateClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * Builds one round: resets per-question state, restyles the screen for the current mode,
     * generates two fractions and a random operator, computes the correct result, decides whether
     * the shown result is right or wrong, tags the options and starts a new countdown. Each call
     * appends exactly one entry to equ_1st, equ_2nd, operator_list, equ_list, ans_list and
     * choice_list.
     */
    private void setQuestion() {

        tickCount = 0;
        isFalse = false;

        // Drops any pending delayed transition from the previous round so it cannot advance the
        // game a second time.
        mainHandler.removeCallbacksAndMessages(null);

        // Bullets go back to their unmarked look each round; the timer then marks them one by one.
        if (MyConstant.NIGHTMODE_SETTING) {
            bullet1.setBackgroundResource(R.drawable.bullet);
            bullet2.setBackgroundResource(R.drawable.bullet);
            bullet3.setBackgroundResource(R.drawable.bullet);
            bullet4.setBackgroundResource(R.drawable.bullet);
            bullet5.setBackgroundResource(R.drawable.bullet);
            bullet6.setBackgroundResource(R.drawable.bullet);
            bullet7.setBackgroundResource(R.drawable.bullet);
            bullet8.setBackgroundResource(R.drawable.bullet);
            bullet9.setBackgroundResource(R.drawable.bullet);
            bullet10.setBackgroundResource(R.drawable.bullet);
        } else {
            bullet1.setBackgroundResource(R.drawable.bullet_select);
            bullet2.setBackgroundResource(R.drawable.bullet_select);
            bullet3.setBackgroundResource(R.drawable.bullet_select);
            bullet4.setBackgroundResource(R.drawable.bullet_select);
            bullet5.setBackgroundResource(R.drawable.bullet_select);
            bullet6.setBackgroundResource(R.drawable.bullet_select);
            bullet7.setBackgroundResource(R.drawable.bullet_select);
            bullet8.setBackgroundResource(R.drawable.bullet_select);
            bullet9.setBackgroundResource(R.drawable.bullet_select);
            bullet10.setBackgroundResource(R.drawable.bullet_select);
        }

        // Random RGB color
        textLayout.startAnimation(flipAnimation);
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // Picks a uniform index into the color array; the color is used only outside night mode.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            textLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            bgBackLayout.setBackgroundResource(R.drawable.night_back_bg);
            bgSettingLayout.setBackgroundResource(R.drawable.night_game_level);
            opt1.setBackgroundResource(R.drawable.night_option);
            opt2.setBackgroundResource(R.drawable.night_option);
            right1.setTextColor(getResources().getColor(R.color.white));
            right1.setBackgroundResource(R.drawable.night_point_green);
            wrong1.setTextColor(getResources().getColor(R.color.white));
            wrong1.setBackgroundResource(R.drawable.night_points_red);
        } else {
            textLayout.setBackgroundColor(randomAndroidColor);
            bgBackLayout.setBackgroundResource(R.drawable.layout_bg_add);
            bgSettingLayout.setBackgroundResource(R.drawable.bg_timer);
            opt1.setBackgroundResource(R.drawable.blue);
            opt2.setBackgroundResource(R.drawable.blue);
            right1.setTextColor(getResources().getColor(R.color.white));
            right1.setBackgroundResource(R.drawable.green1);
            wrong1.setTextColor(getResources().getColor(R.color.white));
            wrong1.setBackgroundResource(R.drawable.red1);
        }
        // Random RGB color

        answeredFlag = 0;
        // qnoCount becomes the 1-based number of the round being shown, so during the last round
        // it equals fractionGameQns.
        qnoCount += 1;
        optText1.setTextColor(Color.WHITE);
        optText2.setTextColor(Color.WHITE);
        // Re-enables the options that a correct tap disabled in the previous round.
        opt1.setEnabled(true);
        opt2.setEnabled(true);

        initialDelay = 1000;
        tickPeriod = 1000;

        FractionsGenerator fractionsGenerator = new FractionsGenerator(MyConstant.FractionGameType);
        fractionsGenerator.generateFraction();
        // The generator's first row is the first fraction and its second row the second, each as
        // numerator then denominator; CalFractions receives them in that order.
        CalFractions calFractions = new CalFractions(fractionsGenerator.fractions[0][0],
                fractionsGenerator.fractions[0][1], fractionsGenerator.fractions[1][0],
                fractionsGenerator.fractions[1][1]);

        eqn1st.setText(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
        eqn2nd.setText(fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);

                    equ_1st.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
                    equ_2nd.add(fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);

                    Log.e("Fraction1", fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
                    Log.e("Fraction2", fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);

        Random randObj = new Random();
        // nextInt(5) yields 0 to 4; 1 to 4 map to plus, minus, multiply and divide, and 0 falls to
        // default, which also multiplies, so multiplication comes up for two of the five values.
        int rand = randObj.nextInt(5);

        switch (rand) {
            case 1:
                per_sgn.setText(R.string.plus);
                fractionResult = calFractions.getFractionAddResult();
                operator_list.add("+");
                equ_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + " + " + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
                break;
            case 2:
                per_sgn.setText(R.string.minus);
                fractionResult = calFractions.getFractionSubResult();
                operator_list.add("-");
                equ_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + " - " + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
                break;
            case 3:
                per_sgn.setText(R.string.multiply);
                fractionResult = calFractions.getFractionMulResult();
                operator_list.add("x");
                equ_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + " x " + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
                break;
            case 4:
                per_sgn.setText(R.string.divide);
                fractionResult = calFractions.getFractionDivResult();
                operator_list.add("÷");
                equ_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + "÷" + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
                break;
            default:
                per_sgn.setText(R.string.multiply);
                fractionResult = calFractions.getFractionMulResult();
                operator_list.add("x");
                equ_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + "x" + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
                break;
        }

                    // Stores the correct answer whatever is shown, so the result screen can set it
                    // beside the shown choice.
                    ans_list.add(fractionResult[0] + "\n" + fractionResult[1]);
        Log.d("Mix ", "ANS - " + fractionResult[0] + "/" + fractionResult[1]);


        Random random = new Random();
        // nextInt(3) gives 0, 1 or 2. For 0 and 1 the correct result is shown and the first option
        // (true) is tagged "1"; for 2 a wrong fraction is shown and the second option (false) is
        // tagged "1". So two rounds in three show the right answer.
        switch (random.nextInt(3)) {
            case 1:
                t7_ans.setText(fractionResult[0] + "" + "\n" + fractionResult[1]);
                optText1.setTag("1");
                optText2.setTag("");
                choice_list.add(fractionResult[0] + "\n" + fractionResult[1]);
                break;
            case 2:
                setWrongAns();
                optText1.setTag("");
                optText2.setTag("1");
                break;
            default:
                t7_ans.setText(fractionResult[0] + "" + "\n" + fractionResult[1]);
                optText1.setTag("1");
                optText2.setTag("");
                choice_list.add(fractionResult[0] + "\n" + fractionResult[1]);
                break;
        }

        // The options always read true then false; only the tags set above decide which one is
        // correct.
        optText1.setText(R.string.true1);
        optText2.setText(R.string.false1);
        right1.setText(Integer.toString(rightCount));
        wrong1.setText(Integer.toString(wrongCount));
        tq_qno.setText(Integer.toString(qnoCount));

        System.out.print("Addition4call");
        // tickCount was reset to 0 at the top, so each new round gets a full countdown.
        setTimer(tickCount);

    } // setQuestion close

    /**
     * Starts or restarts the countdown at startTick: after initialDelay ms and then every
     * tickPeriod ms a tick runs on the UI thread and marks one bullet, from bullet10 down to
     * bullet1, with a sound. At tick 10 the timer stops and, 500 ms later, an unanswered question
     * is scored wrong and the game moves on. With both values at 1000, tick 10 falls at 10 s and
     * the transition at 10.5 s.
     */
    private void setTimer(int startTick) {

        // Timer.scheduleAtFixedRate throws for a negative delay or a non-positive period, so both
        // are clamped to at least 1 ms.
        if (initialDelay <= 0) {
            initialDelay = 1;
        }
        if (tickPeriod <= 0) {
            tickPeriod = 1;
        }

        tickCount = startTick;

        // Cancels a running timer before replacing it, so two timers never advance the same
        // counter.
        if (questionTimer != null) {
            questionTimer.cancel();
        }
        questionTimer = new Timer();
        questionTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // A TimerTask runs on the timer's background thread, while views and the counters
                // must be changed on the UI thread.
                FractionGame6Activity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // The counter is incremented once per tick here; the later checks compare
                        // the already incremented value.
                        if (++tickCount == 1) {
                            bullet10.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 2) {
                            bullet9.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 3) {
                            bullet8.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 4) {
                            bullet7.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 5) {
                            bullet6.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 6) {
                            bullet5.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 7) {
                            bullet4.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 8) {
                            bullet3.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 9) {
                            bullet2.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (tickCount == 10) {
                            bullet1.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                            // Stopping here means there is no tick 11, so the transition below is
                            // posted once per countdown.
                            if (questionTimer != null) {
                                questionTimer.cancel();
                                questionTimer = null;
                            }
                            mainHandler.postDelayed(new Runnable() {


                                @Override
                                public void run() {

                                    // Plays the same sound as a wrong tap, whether or not the
                                    // question was answered.
                                    SoundManager.playSound(3, 1);
                                    // answeredFlag is set by the first tap of this question.
                                    // That tap is already counted and recorded, so a timeout
                                    // then adds nothing.
                                    if (answeredFlag == 0) {
                                        wrongCount++;
                                        boolList.add(Boolean.FALSE);
                                    }

                                    // Same end test as after a correct tap: the round just scored
                                    // was the last one when qnoCount has reached the total.
                                    if (qnoCount >= MyConstant.fractionGameQns) {
                                        gameOver();
                                    } else {
                                        setQuestion();
                                    }
                                } // run method close

                            }, 500);

                        }

                    } // run method close
                }); // runOnUiThread close
            } // run method close
        }, initialDelay, tickPeriod);

    } // setTimer close

    /**
     * Produces a fraction to show as a false answer. A candidate from the first row of
     * FractionsGenerator(1) that crossCheckAns rejects is redrawn by a recursive call until its
     * reduced numerator and denominator both differ from the correct result; only the accepted
     * candidate is shown and stored in choice_list.
     */
    private void setWrongAns() {
        int resultFrac[][] = new int[1][1];
        FractionsGenerator fractionsGenerator = new FractionsGenerator(1);
        resultFrac = fractionsGenerator.generateFraction();
        crossCheckFailed = crossCheckAns(resultFrac);
        if (crossCheckFailed == true) {
            setWrongAns();
        } else {
            t7_ans.setText(resultFrac[0][0] + "" + "\n" + resultFrac[0][1]);
            choice_list.add(resultFrac[0][0] + "\n" + resultFrac[0][1]);
        }
    } // setWrongAns close

    /*
     * True when the reduced fraction shares its numerator or denominator with the correct answer
     */
    private boolean crossCheckAns(int[][] fractions) {
        // Example: candidate 4/6 has gcd 2 and reduces to 2/3; against a correct 2/5 the
        // numerators match, so true is returned and setWrongAns draws again.
        int n1, n2, n1_dummy, n2_dummy, gcdResult;
        n1 = fractions[0][0];
        n2 = fractions[0][1];
        gcdResult = gcd(n1, n2);

        n2_dummy = n2 / gcdResult;
        n1_dummy = n1 / gcdResult;

        if (n1_dummy == fractionResult[0] || n2_dummy == fractionResult[1])
            return true;
        else
            return false;
    }

    /**
     * Euclid's algorithm by recursion on the remainder. Example: gcd(4, 6) calls gcd(2, 4), then
     * gcd(0, 2), which returns 2.
     */
    int gcd(int n1, int n2) {
        if (n1 == 0)
            return n2;
        return gcd(n2 % n1, n1);
    }

    /**
     * Dispatches taps. The first tap of a question decides its score through answeredFlag. A wrong
     * tap marks that option red but leaves both enabled, so the child can then tap the right one,
     * which turns green and advances without changing the counts.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);

        // Only when qnoCount is one past the total does a tap go to the fraction menu instead of
        // being handled below.
        if (qnoCount == MyConstant.fractionGameQns + 1) {
            nextIntent = new Intent(this, FractionActivity.class);
            startActivity(nextIntent);
            return;
        }

        switch (v.getId()) {

            case R.id.bg_setting:
                SoundManager.playSound(1, 1);
                break;

            case R.id.bg_back:
                SoundManager.playSound(1, 1);
                // onBackPressed finishes this screen and opens the fraction menu.
                onBackPressed();
                break;

            case R.id.opt1: {

                // The tag set in setQuestion, not the option's label, decides whether this option
                // is the correct one.
                if (optText1.getTag().equals("1")) {

                    /*
                     ************************************************ TAG Value
                     ********************************
                     */

                    clickCount = clickCount + 1;
                    opt1.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);
                    if (answeredFlag == 0) {
                        ++answeredFlag;
                        rightCount = rightCount + 1;
                        boolList.add(Boolean.TRUE);
                    }

                    // Disabling both options stops further taps during the 400 ms before the next
                    // round.
                    opt1.setEnabled(false);
                    opt2.setEnabled(false);
                    right1.setText(Integer.toString(rightCount));
                    wrong1.setText(Integer.toString(wrongCount));
                    tq_qno.setText(Integer.toString(qnoCount));

                    // The short delay lets the green highlight and sound be seen before the screen
                    // changes.
                    mainHandler.postDelayed(new Runnable() {


                        @Override
                        public void run() {

                            // qnoCount > total - 1 equals qnoCount >= total, so the game ends
                            // after the last round.
                            if (qnoCount > MyConstant.fractionGameQns - 1) {
                                gameOver();
                            } else {
                                // Stops the running countdown so its tick-10 transition cannot
                                // also fire for this round.
                                if (questionTimer != null) {
                                    questionTimer.cancel();
                                    questionTimer = null;
                                }
                                mainHandler.removeCallbacksAndMessages(null);
                                setQuestion();
                            }
                        }

                    }, 400);
                } // tag iff close

                else { // tag else
                    // A wrong tap is scored only if nothing was tapped yet; the options stay
                    // enabled, so the countdown keeps running and a later correct tap can still
                    // advance the game.
                    if (answeredFlag == 0) {
                        ++answeredFlag;
                        wrongCount = wrongCount + 1;
                        isFalse = true;
                        boolList.add(Boolean.FALSE);
                    }
                    right1.setText(Integer.toString(rightCount));
                    wrong1.setText(Integer.toString(wrongCount));
                    tq_qno.setText(Integer.toString(qnoCount));
                    opt1.setBackgroundResource(R.drawable.red);
                    optText1.setTextColor(Color.BLACK);

                    SoundManager.playSound(3, 1);
                } // else close

            }
            break;

            case R.id.opt2: {
                if (optText2.getTag().equals("1")) {
                    opt2.setBackgroundResource(R.drawable.green);
                    SoundManager.playSound(2, 1);

                    // The first correct tap scores; answeredFlag is 1 afterwards, so the second
                    // check below adds nothing.
                    if (answeredFlag == 0) {
                        ++answeredFlag;
                        rightCount = rightCount + 1;
                        boolList.add(Boolean.TRUE);
                    }

                    clickCount = clickCount + 1;

                    if (answeredFlag == 0) {
                        ++answeredFlag;
                        rightCount = rightCount + 1;
                    }

                    opt1.setEnabled(false);
                    opt2.setEnabled(false);
                    right1.setText(Integer.toString(rightCount));
                    wrong1.setText(Integer.toString(wrongCount));
                    tq_qno.setText(Integer.toString(qnoCount));

                    mainHandler.postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            if (qnoCount > MyConstant.fractionGameQns - 1) {
                                gameOver();
                            } else {
                                if (questionTimer != null) {
                                    questionTimer.cancel();
                                    questionTimer = null;
                                }

                                mainHandler.removeCallbacksAndMessages(null);
                                setQuestion();
                            }
                        }


                    }, 400);
                } // tag iff close

                else { // tag else
                    if (answeredFlag == 0) {
                        ++answeredFlag;
                        wrongCount = wrongCount + 1;
                        isFalse = true;
                        boolList.add(Boolean.FALSE);
                    }
                    opt2.setBackgroundResource(R.drawable.red);
                    optText2.setTextColor(Color.BLACK);
                    SoundManager.playSound(3, 1);
                    right1.setText(Integer.toString(rightCount));
                    wrong1.setText(Integer.toString(wrongCount));
                    tq_qno.setText(Integer.toString(qnoCount));
                }

            }
            break;
            default:
                break;
        } // switch close
    } // onclick close

    /**
     * Ends the game: clears pending transitions, saves stats, hands the round history and flags to
     * PassData, finishes this screen and opens ResultActivity with the totals as strings and the
     * "FRACTION_GAME_6" key.
     */
    public void gameOver() {

        mainHandler.removeCallbacksAndMessages(null);
        // The totals are turned into strings for the result bundle before anything else runs.
        final String right = Integer.toString(rightCount);
        final String wrong = Integer.toString(wrongCount);

        // Stats are written before the screen is finished and left.
        saveGameStats();

        passData.setEqu_1st(equ_1st);
        passData.setEqu_2nd(equ_2nd);
        passData.setOperator_list(operator_list);
        passData.setEqu_list(equ_list);
        passData.setAns_list(ans_list);
        passData.setChoice_list(choice_list);
        passData.setBool_list(boolList);
        passData.set_Fraction_Game5(true);
        passData.set_Fraction_Game1(true);
        finish();
        nextIntent = new Intent(this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right", right);
        b.putString("wrong", wrong);
        b.putString("KEY_ACTIVITY", "FRACTION_GAME_6");
        nextIntent.putExtras(b);
        startActivity(nextIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(FractionGame6Activity.this);
    }

    // ====================game stats==========================
    private void saveGameStats() {

        // Adds this session's right and wrong counts to today's stats row for game 6 and the
        // current profile and setting, or inserts a new row when none exists. The date key is
        // day-level, so all games played on one day add up in one row. Example: a stored 7 right
        // and 3 wrong plus a session of 8 and 2 becomes 15 and 5.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date());

        // if exist in db
        // ========================== == Enter Data into =======
        // Table==================================================================================================

        if (isExist(date, 6, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6)) {
            dbHelper.update_Stats(
                    6,
                    settingSp.getCurrentProfile(this),
                    MyConstant.getSetting,
                    getCorrect(date, 6, MyConstant.getSetting,
                            settingSp.getCurrentProfile(this), 6) + rightCount,
                    getWrong(date, 6, MyConstant.getSetting,
                            settingSp.getCurrentProfile(this), 6) + wrongCount, date, 6);

        } else {
            // if not exist
            dbHelper.insertData_stats(6, settingSp.getCurrentProfile(this),
                    MyConstant.getSetting, rightCount, wrongCount, date, 6, 1);
        }

    } // function end

    // whether a stats row already exists for this date, game, setting and profile
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Scans every stats row; by the indices used, column 0 is the game id, 1 the profile, 2
        // the difficulty, 5 the date and 6 the game type. Returns true on the first match, after
        // closing the cursor.
        Cursor c = dbHelper.getAll_stats();
        while (c.moveToNext()) {
            if (c.getInt(0) == gameId && c.getString(5).equals(date) && c.getInt(2) == difficulty
                    && c.getInt(1) == profileId && c.getInt(6) == gameType) {
                c.close();
                return true;
            }
        }
        c.close();
        return false;
    }

    // to get correct answers count from the stats table
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        int correctpoints = 0;
        // Keeps scanning after a match, so with several matching rows the last one's column 3
        // wins; returns 0 when no row matches.
        Cursor c = dbHelper.getAll_stats();
        while (c.moveToNext()) {
            if (c.getInt(0) == gameId && c.getString(5).equals(date) && c.getInt(2) == difficulty
                    && c.getInt(1) == profileId && c.getInt(1) == profileId && c.getInt(6) == gameType) {
                correctpoints = c.getInt(3);
            }
        }
        c.close();
        return correctpoints;

    }

    // to get wrong answers count from the stats table
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int wrongpoints = 0;
        // Same scan as getCorrect, but reads column 4, the stored wrong count; 0 when no row
        // matches.
        Cursor c = dbHelper.getAll_stats();
        while (c.moveToNext()) {
            if (c.getInt(0) == gameId && c.getString(5).equals(date) && c.getInt(2) == difficulty
                    && c.getInt(1) == profileId && c.getInt(1) == profileId && c.getInt(6) == gameType) {
                wrongpoints = c.getInt(4);
            }
        }
        c.close();
        return wrongpoints;

    }

    // ==================================================================================
    @Override
    public void onBackPressed() {
        // Finishes this screen and opens the fraction menu; the countdown is stopped in onPause as
        // the screen leaves.
        finish();
        nextIntent = new Intent(this, FractionActivity.class);
        startActivity(nextIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(FractionGame6Activity.this);
    }

} // Main close
