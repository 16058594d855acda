/*
 * Runs a timed true-or-false quiz on fraction arithmetic: each round shows two generated
 * fractions, a random operator and a proposed result, and the player taps True or False.
 * setQuestion builds a round, tags whichever option is right with "1" and starts setTimer, whose
 * one-second ticks mark ten bullets and, at the tenth, count an unanswered round as wrong and move
 * on. onClick scores only the first tap of a round, guarded by answeredFlag, and a correct tap
 * advances after a short delay through the shared main-thread handler. Every round appends to
 * parallel lists that gameOver hands to the PassData singleton, along with a per-day stats row in
 * the database, before opening ResultActivity. Pausing cancels the timer and resuming restarts it
 * from the saved tick count.
 */
package com.wellaren.mathforkids.fraction;

import android.content.Intent;
import android.content.res.Resources;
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
 * Acts as the click listener for both answer options and for the back and settings backgrounds;
 * game state lives in fields that onCreate sets up per session and setQuestion resets per round.
 */
public class FractionGame5Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loaded once in initIds and replayed on the question card at the start of each round.
     */
    Animation flipAnimation;
    FractionTextView firstFractionView, secondFractionView, answerFractionView;
    TextView questionlabel;
    TextView rightlabel, wronglabel, qnolabel;
    TextView symbollabel;
    TextView op1, op2;
    /**
     * Set by setWrongAns to whether the last drawn candidate matched the correct result, which
     * forces another draw.
     */
    boolean crossChecked;

    /**
     * Drives the ten-second countdown; replaced on every setTimer call and set to null once
     * cancelled, so other paths can test whether one is running.
     */
    Timer timer;
    int timerDelay, timerPeriod;
    /**
     * 0 until the first tap of the current round, then 1; tap scoring and the timeout both check
     * it, so a round adds at most one right or wrong.
     */
    int answeredFlag;
    int elapsedTicks;// Counts number of ticks/seconds
    /**
     * Raised when the round's first tap is wrong and cleared again by setQuestion.
     */
    public boolean isFalse = false;
    /**
     * 1-based number of the current round once setQuestion increments it; compared with
     * MyConstant.fractionGameQns to decide when the game ends.
     */
    int questionIndex = 0;
    /**
     * Incremented on each correct tap.
     */
    int trueClicks = 0;
    /**
     * Static and bound to the main looper, so its delayed runnables run on the UI thread;
     * removeCallbacksAndMessages(null) drops every pending timer start, timeout and advance in one
     * call.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onPause so onResume knows to restart the countdown.
     */
    private boolean isPaused;
    DataBaseHelper dbHelper;
    /**
     * Numerator and denominator of the current round's true result, as returned by CalFractions.
     */
    int[] correctAns;
    Intent myIntent;

    /**
     * Per-round records handed to PassData at game end: both operands, the operator, the full
     * equation, the true result and the result actually shown; fractions are kept as numerator and
     * denominator joined by a newline.
     */
    ArrayList<String> first_equations, second_equations, equations_list, answer_list, choice_list, operator_Strlist;
    /**
     * One entry per scored round: true for a correct first tap, false for a wrong first tap or a
     * timeout.
     */
    ArrayList<Boolean> correct_Strlist;

    /**
     * Session totals, shown in the score labels and added to the day's stats row by saveGameStats.
     */
    int right, wrong;

    /**
     * Ten countdown bullets; the timer marks them from i10 down to i1, one per second.
     */
    ImageView i1, i2, i3, i4, i5, i6, i7, i8, i9, i10;

    FrameLayout adLayout;
    /**
     * Created on first use in onCreate; supplies the fraction setting, the number of rounds and
     * the current profile.
     */
    public SharedPreference settingSp;
    PassData wd;

    LinearLayout bg_back, bg_setting;
    ImageView setting;

    LinearLayout option1, option2;
    LinearLayout layout6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before setContentView, since Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_game5);

        dbHelper = new DataBaseHelper(this);

        wd = PassData.getInstance();
        // Clears whatever a previous game left in the shared PassData singleton before this
        // session fills it again.
        wd.eraseData();

        first_equations = new ArrayList<>();
        second_equations = new ArrayList<>();
        equations_list = new ArrayList<>();
        answer_list = new ArrayList<>();
        choice_list = new ArrayList<>();
        correct_Strlist = new ArrayList<>();
        operator_Strlist = new ArrayList<>();


        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }

        // The same fraction setting is read into getSetting, used as the difficulty key of the
        // stats row, and into FractionGameType, passed to FractionsGenerator.
        MyConstant.getSetting = settingSp.getSettingFraction(this);

        isPaused = false;

        MyConstant.FractionGameType = settingSp.getSettingFraction(this);
        // Number of rounds in this game; initIds shows it after the slash beside the round
        // counter.
        MyConstant.fractionGameQns = settingSp.getQnoFraction(this);

        // initIds must come first, because setQuestion uses the views, bullets and flip animation
        // it looks up.
        initIds();
        setQuestion();

        // The settings icon shows its checked variant when MyConstant.ADD_CUSTOM is set.
        if (MyConstant.ADD_CUSTOM) {
            setting.setImageResource(R.drawable.setting_check);
        } else {
            setting.setImageResource(R.drawable.setting);
        }
        setAd();
    }

    /**
     * Looks up and styles every view, wires clicks on both options and on the back and settings
     * backgrounds (not the icons inside them), and loads the flip animation.
     */
    private void initIds() {

        // Loads the bundled font once and applies it to every label and fraction view.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/ARLRDBD.TTF");

        bg_back = findViewById(R.id.bg_back);
        bg_setting = findViewById(R.id.bg_setting);

        rightlabel = (TextView) findViewById(R.id.right1);
        rightlabel.setTypeface(tf);
        wronglabel = (TextView) findViewById(R.id.wrong1);
        wronglabel.setTypeface(tf);
        qnolabel = (TextView) findViewById(R.id.qno);
        qnolabel.setTypeface(tf);
        symbollabel = (TextView) findViewById(R.id.sgn);
        symbollabel.setTypeface(tf);
        questionlabel = (TextView) findViewById(R.id.question);
        questionlabel.setTypeface(tf);
        questionlabel.setText("/" + MyConstant.fractionGameQns);
        firstFractionView = (FractionTextView) findViewById(R.id.n1);
        firstFractionView.setTypeface(tf);
        secondFractionView = (FractionTextView) findViewById(R.id.n2);
        secondFractionView.setTypeface(tf);
        answerFractionView = (FractionTextView) findViewById(R.id.ans);
        answerFractionView.setTypeface(tf);

        op1 = (TextView) findViewById(R.id.opt11);
        op2 = (TextView) findViewById(R.id.opt21);
        option1 = (LinearLayout) findViewById(R.id.opt1);
        option1.setOnClickListener(this);

        option2 = (LinearLayout) findViewById(R.id.opt2);
        option2.setOnClickListener(this);


        ImageView back = (ImageView) findViewById(R.id.bck);
        bg_back.setOnClickListener(this);

        setting = (ImageView) findViewById(R.id.setting);
        bg_setting.setOnClickListener(this);

        layout6 = (LinearLayout) findViewById(R.id.l6);

        i1 = (ImageView) findViewById(R.id.i1);
        i2 = (ImageView) findViewById(R.id.i2);
        i3 = (ImageView) findViewById(R.id.i3);
        i4 = (ImageView) findViewById(R.id.i4);
        i5 = (ImageView) findViewById(R.id.i5);
        i6 = (ImageView) findViewById(R.id.i6);
        i7 = (ImageView) findViewById(R.id.i7);
        i8 = (ImageView) findViewById(R.id.i8);
        i9 = (ImageView) findViewById(R.id.i9);
        i10 = (ImageView) findViewById(R.id.i10);

        // Bullets start in the day-mode look; setQuestion resets them again for the active theme
        // every round.
        i1.setBackgroundResource(R.drawable.bullet_select);
        i2.setBackgroundResource(R.drawable.bullet_select);
        i3.setBackgroundResource(R.drawable.bullet_select);
        i4.setBackgroundResource(R.drawable.bullet_select);
        i5.setBackgroundResource(R.drawable.bullet_select);
        i6.setBackgroundResource(R.drawable.bullet_select);
        i7.setBackgroundResource(R.drawable.bullet_select);
        i8.setBackgroundResource(R.drawable.bullet_select);
        i9.setBackgroundResource(R.drawable.bullet_select);
        i10.setBackgroundResource(R.drawable.bullet_select);


        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

    }

    /**
     * Merges this session into the stats table, keyed by date, game id 2, difficulty, profile and
     * game type 6. If today's row exists its stored counts are added to right and wrong, so 4
     * right and 2 wrong stored plus a session of 7 and 3 are written back as 11 and 5; otherwise a
     * new row is inserted with the session counts alone.
     */
    private void saveGameStats() {

        String date_time;
        Date date = new Date();
        // Date-only key, so all sessions on the same calendar day land in one row.
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        date_time = simple.format(date);
        if (isExist(date_time, 2, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6)) {
            dbHelper.update_Stats(2, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    getCorrect(date_time,
                            2, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6) + right,
                    getWrong(date_time,
                            2, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6) + wrong, date_time, 6);
        } else {
            dbHelper.insertData_stats(2, settingSp.getCurrentProfile(this),
                    MyConstant.getSetting, right, wrong, date_time, 6, 5);

        }

    }

    /**
     * Scans every stats row and reports whether any matches all five keys; column 0 holds the game
     * id, 1 the profile, 2 the difficulty, 5 the date and 6 the game type. The cursor is closed
     * after the full scan.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        int child_game_id, child_setting_id, child_profile_id, child_game_type;
        String c_date;
        boolean isTrue = false;
        Cursor childdata1 = dbHelper.getAll_stats();
        while (childdata1.moveToNext()) {
            child_game_id = childdata1.getInt(0);
            c_date = childdata1.getString(5);
            child_setting_id = childdata1.getInt(2);
            child_profile_id = childdata1.getInt(1);
            child_game_type = childdata1.getInt(6);

            if (child_game_id == gameId && c_date.equals(date) && child_setting_id == difficulty
                    && child_profile_id == profileId && (child_game_type == gameType)) {
                isTrue = true;
            }
        }
        childdata1.close();
        return isTrue;
    }

    /**
     * Same scan as isExist, returning column 3 (the correct count) of the last matching row, or 0
     * when no row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {

        String c_date;
        int child_game_id, child_setting_id, child_profile_id, child_game_type, child_corr = 0;

        Cursor childdata2 = dbHelper.getAll_stats();
        while (childdata2.moveToNext()) {
            child_game_id = childdata2.getInt(0);
            c_date = childdata2.getString(5);
            child_setting_id = childdata2.getInt(2);
            child_profile_id = childdata2.getInt(1);
            child_game_type = childdata2.getInt(6);

            if (child_game_id == gameId && c_date.equals(date) && child_setting_id == difficulty &&
                    child_profile_id == profileId && child_profile_id == profileId && child_game_type == gameType) {

                child_corr = childdata2.getInt(3);

            }
        }
        childdata2.close();
        return child_corr;
    }

    /**
     * Same scan again, returning column 4 (the wrong count) of the last matching row, or 0 when no
     * row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        String c_date;
        int child_game_id, child_setting_id, child_profile_id, child_game_type, child_wrong = 0;
        Cursor childdata3 = dbHelper.getAll_stats();
        while (childdata3.moveToNext()) {
            child_game_id = childdata3.getInt(0);
            c_date = childdata3.getString(5);
            child_setting_id = childdata3.getInt(2);
            child_profile_id = childdata3.getInt(1);
            child_game_type = childdata3.getInt(6);

            if (child_game_id == gameId && c_date.equals(date) && child_setting_id == difficulty &&
                    child_profile_id == profileId && child_profile_id == profileId && child_game_type == gameType) {

                child_wrong = childdata3.getInt(4);

            }
        }
        childdata3.close();
        return child_wrong;
    }

    /**
     * Loads the banner into the adViewTop container through the shared GMBannerAd instance.
     */
    private void setAd() {
        GMBannerAd mBannerManager = GMBannerAd.getInstance();
        mBannerManager.loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * Starts a new round: resets the tick count, flags and bullets, restyles the card for the
     * theme, generates operands and operator, chooses whether the true or a false result is shown,
     * and starts the countdown.
     */
    private void setQuestion() {
        elapsedTicks = 0;
        isFalse = false;
        // Drops any pending timeout or advance runnable from the previous round, so a stale one
        // cannot skip past this round.
        mainHandler.removeCallbacksAndMessages(null);

        if (MyConstant.NIGHTMODE_SETTING) {
            i1.setBackgroundResource(R.drawable.bullet);
            i2.setBackgroundResource(R.drawable.bullet);
            i3.setBackgroundResource(R.drawable.bullet);
            i4.setBackgroundResource(R.drawable.bullet);
            i5.setBackgroundResource(R.drawable.bullet);
            i6.setBackgroundResource(R.drawable.bullet);
            i7.setBackgroundResource(R.drawable.bullet);
            i8.setBackgroundResource(R.drawable.bullet);
            i9.setBackgroundResource(R.drawable.bullet);
            i10.setBackgroundResource(R.drawable.bullet);
        } else {
            i1.setBackgroundResource(R.drawable.bullet_select);
            i2.setBackgroundResource(R.drawable.bullet_select);
            i3.setBackgroundResource(R.drawable.bullet_select);
            i4.setBackgroundResource(R.drawable.bullet_select);
            i5.setBackgroundResource(R.drawable.bullet_select);
            i6.setBackgroundResource(R.drawable.bullet_select);
            i7.setBackgroundResource(R.drawable.bullet_select);
            i8.setBackgroundResource(R.drawable.bullet_select);
            i9.setBackgroundResource(R.drawable.bullet_select);
            i10.setBackgroundResource(R.drawable.bullet_select);
        }
        layout6.startAnimation(flipAnimation);
        Resources res = getResources();
        int[] androidColors = res.getIntArray(R.array.androidcolors);
        Random rand = new Random();
        // A random entry of the androidcolors array; used as the card background only in day mode.
        int randomColor = androidColors[rand.nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            layout6.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            bg_back.setBackgroundResource(R.drawable.night_back_bg);
            bg_setting.setBackgroundResource(R.drawable.night_game_level);
            option1.setBackgroundResource(R.drawable.night_option);
            option2.setBackgroundResource(R.drawable.night_option);
            rightlabel.setTextColor(getResources().getColor(R.color.white));
            rightlabel.setBackgroundResource(R.drawable.night_point_green);
            wronglabel.setTextColor(getResources().getColor(R.color.white));
            wronglabel.setBackgroundResource(R.drawable.night_points_red);
        } else {
            layout6.setBackgroundColor(randomColor);
            bg_back.setBackgroundResource(R.drawable.layout_bg_add);
            bg_setting.setBackgroundResource(R.drawable.bg_timer);
            option1.setBackgroundResource(R.drawable.blue);
            option2.setBackgroundResource(R.drawable.blue);
            rightlabel.setTextColor(getResources().getColor(R.color.white));
            rightlabel.setBackgroundResource(R.drawable.green1);
            wronglabel.setTextColor(getResources().getColor(R.color.white));
            wronglabel.setBackgroundResource(R.drawable.red1);
        }
        // Reset so the first tap of the new round is the one that is scored.
        answeredFlag = 0;
        // Incremented before display, so the first round shows 1 and the last shows
        // fractionGameQns.
        questionIndex++;
        op1.setTextColor(Color.WHITE);
        op2.setTextColor(Color.WHITE);
        // Re-enables both options, which a correct tap in the previous round disabled.
        option1.setEnabled(true);
        option2.setEnabled(true);

        timerDelay = 1000;
        timerPeriod = 1000; //Timer fires every sec
        // fractions[0] and fractions[1] hold numerator and denominator of the two operands; the
        // same values feed the display, the records and CalFractions.
        FractionsGenerator fractionsGenerator = new FractionsGenerator(MyConstant.FractionGameType);
        fractionsGenerator.generateFraction();
        CalFractions calculator = new CalFractions(
                fractionsGenerator.fractions[0][0], fractionsGenerator.fractions[0][1],
                fractionsGenerator.fractions[1][0], fractionsGenerator.fractions[1][1]);

        firstFractionView.setText(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
        secondFractionView.setText(fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
        // Each per-round list gets one entry here or in the switch below, so index i of every list
        // describes round i + 1.
        first_equations.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
        second_equations.add(fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
        Random r1 = new Random();

        Log.e("Fraction1", fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
        Log.e("Fraction2", fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
        // nextInt(5) yields 0 to 4; 1 to 4 pick add, subtract, multiply and divide, and 0 falls to
        // default, so multiplication comes up for two of the five values.
        int result1 = r1.nextInt(5);
        switch (result1) {
            case 1:
                symbollabel.setText(R.string.plus);
                correctAns = calculator.getFractionAddResult();
                operator_Strlist.add("+");
                equations_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]+ " + "  + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
                break;
            case 2:
                symbollabel.setText(R.string.minus);
                correctAns = calculator.getFractionSubResult();
                operator_Strlist.add("-");
                equations_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + " - "  + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
                break;
            case 3:
                symbollabel.setText(R.string.multiply);
                correctAns = calculator.getFractionMulResult();
                operator_Strlist.add("x");
                equations_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + " x "  + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);

                break;
            case 4:
                symbollabel.setText(R.string.divide);
                correctAns = calculator.getFractionDivResult();
                operator_Strlist.add("÷");
                equations_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]+ "÷" + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);

                break;
            default:
                symbollabel.setText(R.string.multiply);
                correctAns = calculator.getFractionMulResult();
                operator_Strlist.add("x");
                equations_list.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + "x" + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
                break;
        }

        // Stores the true result whatever the player is shown.
        answer_list.add(correctAns[0]+ "\n"+correctAns[1]);
        Random randno = new Random();
        // nextInt(3) yields 0 to 2: 0 and 1 show the true result with True as the right option, 2
        // shows a false result with False as the right option, so a true statement appears two
        // times in three.
        int ranno = randno.nextInt(3);
        switch (ranno) {
            case 1:

                answerFractionView.setText(correctAns[0] + "\n" + correctAns[1]);
                // Tag "1" marks the option whose tap counts as correct; onClick compares each
                // tapped option's tag against it.
                op1.setTag("1");
                op2.setTag("");
                choice_list.add(correctAns[0] + "\n" + correctAns[1]);
                break;
            case 2:

                setWrongAns();
                op1.setTag("");
                op2.setTag("1");
                break;
            default:

                answerFractionView.setText(correctAns[0] + "\n" + correctAns[1]);
                op1.setTag("1");
                op2.setTag("");
                choice_list.add(correctAns[0] + "\n" + correctAns[1]);
                break;
        }

        op1.setText(R.string.true1);
        op2.setText(R.string.false1);

        rightlabel.setText(Integer.toString(right));
        wronglabel.setText(Integer.toString(wrong));
        qnolabel.setText(Integer.toString(questionIndex));


        System.out.print("Addition4call");


        // The first round waits 700 ms before the countdown starts; later rounds start it at once
        // with elapsedTicks just reset to 0.
        if (questionIndex == 1) {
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
     * Draws a candidate from a FractionsGenerator built with 1, retrying by recursion while
     * crossCheckAns reports a match with correctAns, then shows the accepted candidate and records
     * it in choice_list.
     */
    private void setWrongAns() {
        int[][] wrongFractions = new int[1][1];
        FractionsGenerator fg = new FractionsGenerator(1);
        wrongFractions = fg.generateFraction();
        //Check whether the wrong answer is correct
        crossChecked = crossCheckAns(wrongFractions);

        if (crossChecked) {
            setWrongAns();
        } else {
            answerFractionView.setText(wrongFractions[0][0] + "\n" + wrongFractions[0][1]);
            choice_list.add(wrongFractions[0][0] + "\n" + wrongFractions[0][1]);
        }

    }

    /**
     * Reduces the candidate by its gcd and returns true when the reduced numerator equals
     * correctAns[0] or the reduced denominator equals correctAns[1]. Example: 4/6 reduces to 2/3;
     * against a correct 2/5 the numerators match, so it returns true and setWrongAns draws again.
     */
    private boolean crossCheckAns(int[][] ans) {
        boolean same;
        int simplifyR_n, simplifyR_d, gcf;
        gcf = gcd(ans[0][0], ans[0][1]);
        simplifyR_d = ans[0][1] / gcf;
        simplifyR_n = ans[0][0] / gcf;

        same = (simplifyR_n == correctAns[0] || simplifyR_d == correctAns[1]);
        return same;
    }

    /**
     * Euclid's algorithm by recursion: gcd(4, 6) calls gcd(2, 4), then gcd(0, 2), which returns 2.
     * A zero first argument returns the second one as it is.
     */
    int gcd(int a, int b) {

        if (a == 0)
            return b;
        return gcd(b % a, a);

    }

    /**
     * Restarts the countdown at the given tick count, cancelling any earlier Timer first so only
     * one runs. Ticks fire on the Timer's own thread, so each one moves its work to the UI thread
     * with runOnUiThread.
     */
    private void setTimer(int ticks) {

        // Keeps scheduleAtFixedRate from rejecting a negative delay or a non-positive period.
        if (timerDelay <= 0) timerDelay = 1;
        if (timerPeriod <= 0) timerPeriod = 1;

        elapsedTicks = ticks;

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tick n marks bullet i(11 - n) and plays the tick sound; after a resume,
                        // counting continues from the saved value and bullets marked earlier stay
                        // marked.
                        elapsedTicks++;

                        if (elapsedTicks == 1) {
                            i10.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 2) {
                            i9.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 3) {
                            i8.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 4) {
                            i7.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 5) {
                            i6.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 6) {
                            i5.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 7) {
                            i4.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 8) {
                            i3.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedTicks == 9) {
                            i2.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        // Tick 10 is the last: the timer is cancelled so no eleventh tick runs,
                        // and the round ends half a second later.
                        if (elapsedTicks == 10) {
                            i1.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                            if (timer != null) {

                                timer.cancel();
                                timer = null;
                            }
                            // Time is up: an unanswered question counts as wrong
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoundManager.playSound(3, 1);
                                    // answeredFlag is set by the first tap of this question.
                                    // That tap is already counted and recorded, so a timeout
                                    // then adds nothing.
                                    if (answeredFlag == 0) {
                                        wrong++;
                                        correct_Strlist.add(false);
                                    }

                                    // questionIndex already counts this round, so the game ends
                                    // once it reaches fractionGameQns.
                                    if (questionIndex >= MyConstant.fractionGameQns) {
                                        gameOver();
                                    } else {
                                        setQuestion();

                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        }, this.timerDelay, this.timerPeriod);
    }

    /**
     * Clears pending runnables, writes the stats row, fills PassData with the session lists and
     * flags, then finishes and opens ResultActivity with the right and wrong counts and the key
     * FRACTION_GAME_5, and requests an interstitial.
     */
    public void gameOver() {
        mainHandler.removeCallbacksAndMessages(null);
        String RIGHT = Integer.toString(right);
        String WRONG = Integer.toString(wrong);

        saveGameStats();

        wd.setEqu_1st(first_equations);
        wd.setEqu_2nd(second_equations);
        wd.setOperator_list(operator_Strlist);
        wd.setEqu_list(equations_list); //Store equations list
        wd.setAns_list(answer_list);
        wd.setChoice_list(choice_list);
        wd.setBool_list(correct_Strlist);
        wd.set_Fraction_Game5(true);
        wd.set_Fraction_Game1(true);

        // finish only schedules the activity's end, so the rest of this method still runs and the
        // result screen is started.
        finish();
        myIntent = new Intent(this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", RIGHT);
        bundle.putString("wrong", WRONG);
        bundle.putString("KEY_ACTIVITY", "FRACTION_GAME_5");
        myIntent.putExtras(bundle);
        startActivity(myIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Stops the countdown and every pending runnable, so no timeout or advance fires after
     * leaving, then returns to FractionActivity and requests an interstitial.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        finish();
        myIntent = new Intent(this, FractionActivity.class);
        startActivity(myIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    private void animateClicked(View inView) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        inView.startAnimation(animation);
    }

    /**
     * Both options follow one pattern: the first tap of a round sets answeredFlag, adds to right
     * or wrong and appends one correct_Strlist entry, and later taps only recolour. A correct tap
     * disables both options and advances 400 ms later; a wrong tap marks the option red but leaves
     * both enabled, so the round stays until a correct tap or the timeout ends it.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);
        // questionIndex equals fractionGameQns + 1 only past the last round; a tap then opens
        // FractionActivity instead of scoring.
        if (questionIndex == MyConstant.fractionGameQns + 1) {
            myIntent = new Intent(this, FractionActivity.class);
            startActivity(myIntent);
        } else {
            switch (v.getId()) {
                case R.id.opt1:
                    if (op1.getTag().equals("1")) {
                        trueClicks++;
                        option1.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            right++;
                            correct_Strlist.add(true);
                        }
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        rightlabel.setText(Integer.toString(right));
                        wronglabel.setText(Integer.toString(wrong));
                        qnolabel.setText(Integer.toString(questionIndex));

                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same test as questionIndex >= fractionGameQns: the last round
                                // ends the game, otherwise the countdown is stopped and the next
                                // round set up.
                                if (questionIndex > MyConstant.fractionGameQns - 1) {
                                    gameOver();
                                } else {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    mainHandler.removeCallbacksAndMessages(null);
                                    setQuestion();
                                }
                            }
                        }, 400);
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrong++;
                            isFalse = true;
                            correct_Strlist.add(false);
                        }
                        rightlabel.setText(Integer.toString(right));
                        wronglabel.setText(Integer.toString(wrong));
                        qnolabel.setText(Integer.toString(questionIndex));
                        option1.setBackgroundResource(R.drawable.red);
                        // Black text on the red background marks the option that was tapped
                        // wrongly.
                        op1.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;
                case R.id.opt2:
                    if (op2.getTag().equals("1")) {
                        option2.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            right++;
                            correct_Strlist.add(true);
                        }
                        trueClicks++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            right++;
                        }

                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        rightlabel.setText(Integer.toString(right));
                        wronglabel.setText(Integer.toString(wrong));
                        qnolabel.setText(Integer.toString(questionIndex));
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (questionIndex > MyConstant.fractionGameQns - 1) {
                                    gameOver();
                                } else {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    mainHandler.removeCallbacksAndMessages(null);
                                    setQuestion();
                                }
                            }
                        }, 400);
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrong++;
                            isFalse = true;
                            correct_Strlist.add(false);
                        }
                        option2.setBackgroundResource(R.drawable.red);
                        op2.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        rightlabel.setText(Integer.toString(right));
                        wronglabel.setText(Integer.toString(wrong));
                        qnolabel.setText(Integer.toString(questionIndex));
                    }
                    break;
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    onBackPressed();
                    break;
                // The settings background only plays the click sound.
                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);

            }
        }

    }


    /**
     * Cancelling the Timer stops ticks while the activity is hidden; elapsedTicks keeps the count
     * already reached.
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
        //Start the paused timer
        if (SharedPreference.getBuyChoice(FractionGame5Activity.this) > 0 && adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }

        // Restarts the countdown from the saved tick count: a round paused at tick 4 continues
        // with tick 5 one second after resuming.
        if (isPaused) {
            setTimer(elapsedTicks);
            isPaused = false;
        }
        RemoveBackButton.hideBackButtonBar(this);
    }
}
