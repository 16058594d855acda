/*
 * Runs a fraction subtraction quiz: each round shows two fractions, puts the correct difference
 * and three other fraction differences on four shuffled option buttons, and counts only the first
 * tap of each round as right or wrong. setQuestion builds a round, onClick sends option taps to
 * checkAnswer, and a correct tap schedules the next round after 500 ms, or gameOver once
 * answeredCount reaches the configured question total. gameOver adds this session's counts to the
 * day's stats row, hands the per-question lists to the shared PassData object and opens
 * ResultActivity. The counters, the option tags and correctResult are shared state that
 * setQuestion resets and checkAnswer reads.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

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

public class FractionGame2Activity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "FractionGame2Activity";
    public static int random, myRandomNo;

    Intent intent;
    Animation flipAnimation;
    LinearLayout backLayout,settingLayout; ConstraintLayout gameLayout,howLayout;
    FractionTextView num1View,num2View,option1View, option2View, option3View, option4View;
    TextView questionView,answerView,rightView,wrongView,qnoView,signView,equalView;
    ImageView closeHowView;

    DataBaseHelper dbHelper;

    /**
     * Incremented at the start of each setQuestion, so it is the 1-based number of the round on
     * screen; it is separate from answeredCount, which rises only when a round is solved.
     */
    int questionNo = 0;
    /**
     * Compared with MyConstant.fractionGameQns in onClick and in checkAnswer's delayed task to
     * decide when the game ends.
     */
    int answeredCount = 0;
    int rightCount = 0;
    int wrongCount = 0;

    /**
     * Numerator at index 0 and denominator at index 1 of the correct difference for the current
     * round; crossCheckAns compares reduced options against it.
     */
    int[] correctResult;

    /**
     * Holds the four option views in shuffled order; after setQuestion, index 0 always carries the
     * correct answer and the tag "1".
     */
    ArrayList<TextView> optionViews = new ArrayList<>();

    public SharedPreference settingSp;
    PassData passData;
    /**
     * equ1stList, equ2ndList, equationList and answerList each gain one entry per round in
     * setQuestion; choiceList and boolList gain one entry per round on its first tap, so all six
     * stay index-aligned by round.
     */
    ArrayList<String> equ1stList,equ2ndList,equationList,answerList,choiceList;
    ArrayList<Boolean> boolList ;
    String operator;

    FrameLayout contentFrame;

    int answeredFlag; //for each question, only tapping once is counted

    /**
     * Set by the first gameOver call so later delayed calls, from onClick or checkAnswer, return
     * at once instead of saving stats and opening results twice.
     */
    boolean gameEnded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_game2);

        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // PassData is obtained through getInstance and is cleared here so lists left from an
        // earlier game do not mix with this one's.
        passData.eraseData();
        equ1stList = new ArrayList<>() ;
        equ2ndList = new ArrayList<>() ;
        equationList = new ArrayList<>() ;
        answerList = new ArrayList<>() ;
        choiceList = new ArrayList<>() ;
        boolList = new ArrayList<>() ;

        initIds();

        flipAnimation = AnimationUtils.loadAnimation(this,R.anim.flip);

        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }

        MyConstant.getSetting = settingSp.getSettingFraction(this);

        setAd();
        // The list is filled before setQuestion, which shuffles it and writes the options through
        // it.
        optionViews.clear();
        optionViews.add(option1View);
        optionViews.add(option2View);
        optionViews.add(option3View);
        optionViews.add(option4View);

        setQuestion();

        // Runs after setQuestion because setQuestion loads MyConstant.fractionGameQns from
        // preferences; the total appears as "/N" beside the question number.
        questionView.setText("/" + MyConstant.fractionGameQns);
    }

    private void initIds() {
        backLayout = findViewById(R.id.bg_back);
        rightView  = findViewById(R.id.right1);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF" );
        rightView.setTypeface(myCustomFont);
        wrongView   = findViewById(R.id.wrong1);
        wrongView.setTypeface(myCustomFont);
        qnoView     = findViewById(R.id.qno);
        qnoView.setTypeface(myCustomFont);
        questionView = findViewById(R.id.question);
        questionView.setTypeface(myCustomFont);
        num1View     = findViewById(R.id.n1);
        num1View.setTypeface(myCustomFont);
        num2View     = findViewById(R.id.n2);
        num2View.setTypeface(myCustomFont);
        answerView   = findViewById(R.id.ans);
        answerView.setTypeface(myCustomFont);
        option1View   = findViewById(R.id.opt1);
        option1View.setOnClickListener(this);
        option1View.setTypeface(myCustomFont);
        option2View   = findViewById(R.id.opt2);
        option2View.setOnClickListener(this);
        option2View.setTypeface(myCustomFont);
        option3View   = findViewById(R.id.opt3);
        option3View.setOnClickListener(this);
        option3View.setTypeface(myCustomFont);
        option4View   = findViewById(R.id.opt4);
        option4View.setOnClickListener(this);
        option4View.setTypeface(myCustomFont);
        signView = findViewById(R.id.sgn);
        signView.setTypeface(myCustomFont);
        equalView = findViewById(R.id.eql);
        equalView.setTypeface(myCustomFont);
        ImageView backView = findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        gameLayout  = findViewById(R.id.l1);
        settingLayout  = findViewById(R.id.bg_setting);
        howLayout  = findViewById(R.id.howLay);
        ImageView settingView      = findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);
        closeHowView =  findViewById(R.id.closeHow);
        closeHowView.setOnClickListener(this);
    }

    /**
     * Called once per round from setQuestion; besides applying the theme, it resets the option
     * backgrounds that checkAnswer turned green or red in the last round.
     */
    private void setUpMode(){
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // In day mode the game background gets a randomly picked colour from the androidcolors
        // array each round.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];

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

        } else{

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

    }

    private void animateClicked(View view){
        Animation clickAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(clickAnimation);
    }

    /**
     * Loads a banner into the adViewTop container.
     */
    private void setAd() {
        GMBannerAd bannerAd = GMBannerAd.getInstance();
        RelativeLayout rightLayout = (RelativeLayout) super.findViewById(R.id.adViewTop);
        bannerAd.loadBannerAd(this,rightLayout);
    }

    public void gameOver() {

        if (gameEnded) {
            return;
        }
        gameEnded = true;

        // Captured as strings because they are passed to ResultActivity as bundle string extras.
        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);

        // Stats are written before the screen is left; the session's counts are added to any row
        // already stored for today.
        saveGameStats();

        passData.setEqu_1st(equ1stList);
        passData.setEqu_2nd(equ2ndList);
        passData.set_Operator(operator);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);
        passData.set_Fraction_Game1(true);

        intent = new Intent(FractionGame2Activity.this, ResultActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("right", right);
        bundle.putString("wrong", wrong);
        bundle.putString("KEY_ACTIVITY", "FRACTION_GAME_2");
        intent.putExtras(bundle);
        // The game finishes itself and then starts the result screen, so going back from results
        // does not return to a finished game.
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);

    }

    /**
     * Scans every stats row and matches column 0 on gameId, 1 on profileId, 2 on difficulty, 5 on
     * the date string and 6 on gameType; it closes the cursor on both return paths.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();

        while (res.moveToNext()) {
            if ((res.getInt(0) == gameId) && res.getString(5).equals(date) && (res.getInt(2) == difficulty) && (res.getInt(1) == profileId) && res.getInt(6) == gameType) {

                res.close();
                return true;
            }
        }

        res.close();
        return false;
    }

    /**
     * Read-modify-write on one row per day: for example, if today's row holds 5 correct and 2
     * wrong and this game scored 7 and 3, the row is updated to 12 and 5; otherwise a new row is
     * inserted with this game's counts.
     */
    private void saveGameStats() {

        // The yyyy-MM-dd string groups stats by calendar day and must match the value stored in
        // column 5 for isExist to find the row.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String date = s.format(new Date());

        if (isExist(date, 14, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6)) {

            int correct = getCorrect(date, 14, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6);
            int wrong = getWrong(date, 14, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6);

            correct += rightCount;
            wrong += wrongCount;

            dbHelper.update_Stats(14, settingSp.getCurrentProfile(this), MyConstant.getSetting, correct, wrong, date, 6);

        } else {

            dbHelper.insertData_stats(14, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, date, 6, 1);
        }
    }

    /**
     * Returns column 3 of the last matching row, or 0 if none match; getWrong works the same way
     * on column 4.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {

        Cursor res = dbHelper.getAll_stats();

        int correct = 0;

        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && (res.getInt(1) == profileId) && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                correct = res.getInt(3);
            }
        }
        res.close();
        return correct;
    }

    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {

        Cursor res = dbHelper.getAll_stats();

        int wrong = 0;

        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && (res.getInt(1) == profileId) && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                wrong = res.getInt(4);
            }
        }
        res.close();
        return wrong;
    }

    /**
     * Builds one round: it resets per-round state, makes one fraction pair for the question and
     * three more pairs whose differences become the other options, then writes everything to the
     * views and the result lists.
     */
    private void setQuestion() {

        gameLayout.startAnimation(flipAnimation);
        setUpMode();
        // Reset so the first tap of the new round is the one that gets counted.
        answeredFlag = 0;
        questionNo++;

        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);

        // Options are re-enabled here because checkAnswer disables all four after a correct tap.
        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        // Both settings are read again each round, so the question total and game type come from
        // the stored preferences.
        MyConstant.fractionGameQns = settingSp.getQnoFraction(this);

        MyConstant.FractionGameType = settingSp.getSettingFraction(this);

        FractionsGenerator fGenerator = new FractionsGenerator(MyConstant.FractionGameType);
        fGenerator.generateFraction();

        int num[][] = new int[2][2];
        FractionsGenerator fGenerator0 = new FractionsGenerator(MyConstant.FractionGameType);

        int num1[][] = fGenerator0.generateFraction();
        num = new int[2][2];
        FractionsGenerator fGenerator1 = new FractionsGenerator(MyConstant.FractionGameType);

        int num2[][] = fGenerator1.generateFraction();
        num = new int[2][2];
        FractionsGenerator fGenerator2 = new FractionsGenerator(MyConstant.FractionGameType);

        int num3[][] = fGenerator2.generateFraction();
        // for options
        int n1[] = new CalFractions(num1[0][0], num1[0][1], num1[1][0], num1[1][1]).getFractionSubResult();
        int n2[] = new CalFractions(num2[0][0], num2[0][1], num2[1][0], num2[1][1]).getFractionSubResult();
        int n3[] = new CalFractions(num3[0][0], num3[0][1], num3[1][0], num3[1][1]).getFractionSubResult();

        Log.d(TAG, "calFractions fun result : " + fGenerator.fractions[0][0] + "/" + fGenerator.fractions[0][1]
                + "  " + fGenerator.fractions[1][0] + "/" + fGenerator.fractions[1][1]);
        CalFractions cFraction = new CalFractions(fGenerator.fractions[0][0], fGenerator.fractions[0][1], fGenerator.fractions[1][0], fGenerator.fractions[1][1]);
        //1st and 2nd fraction
        num1View.setText(fGenerator.fractions[0][0] + "\n" + fGenerator.fractions[0][1]);
        num2View.setText(fGenerator.fractions[1][0] + "\n" + fGenerator.fractions[1][1]);

        equ1stList.add(fGenerator.fractions[0][0] + "\n" + fGenerator.fractions[0][1]) ;
        equ2ndList.add(fGenerator.fractions[1][0] + "\n" + fGenerator.fractions[1][1]);
        operator = "-" ;
        equationList.add(fGenerator.fractions[0][0] + "\n" + fGenerator.fractions[0][1] + " - " + fGenerator.fractions[1][0] + "\n" + fGenerator.fractions[1][1]);


        // Shuffling the view list moves the correct answer to a random button while the code below
        // can always write it at index 0.
        Collections.shuffle(optionViews);

        // finds the correct result
        correctResult = cFraction.getFractionSubResult();

        optionViews.get(0).setText(correctResult[0] + "\n" + correctResult[1]);
        // Every other option is set to "" below, which clears a "1" left on that button by an
        // earlier round.
        optionViews.get(0).setTag("1");  //correct one is tagged "1"
        answerList.add(correctResult[0] + "\n" + correctResult[1]);

        optionViews.get(1).setText(n1[0] + "\n" + n1[1]);
        optionViews.get(1).setTag("");   //other choices are tagged ""
        // The raw numerator and denominator are kept as tags so crossCheckAns can reduce the
        // option without parsing its text.
        optionViews.get(1).setTag(R.id.tag_first, n1[0] + "");
        optionViews.get(1).setTag(R.id.tag_second, n1[1] + "");
        optionViews.get(2).setText(n2[0] + "\n" + n2[1]);
        optionViews.get(2).setTag("");
        optionViews.get(2).setTag(R.id.tag_first, n2[0] + "");
        optionViews.get(2).setTag(R.id.tag_second, n2[1] + "");
        optionViews.get(3).setText(n3[0] + "\n" + n3[1]);
        optionViews.get(3).setTag("");
        optionViews.get(3).setTag(R.id.tag_first, n3[0] + "");
        optionViews.get(3).setTag(R.id.tag_second, n3[1] + "");


        rightView.setText(Integer.toString(rightCount));
        wrongView.setText(Integer.toString(wrongCount));
        qnoView.setText(Integer.toString(questionNo));
    }


    /**
     * Finishes the game and returns to FractionActivity without saving stats, then loads an
     * interstitial ad.
     */
    @Override
    public void onBackPressed() {
        finish();
        intent = new Intent(FractionGame2Activity.this, FractionActivity.class);

        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Each tap plays the pop animation before it is handled.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);

        // Runs before the switch, so once every question has been answered any tap, including back
        // or settings, only schedules gameOver; gameEnded stops repeated taps from running it
        // twice.
        if (answeredCount == MyConstant.fractionGameQns) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    gameOver();
                }
            }, 500);
            return;
        }

        switch (v.getId()) {
            case R.id.bg_back:
                SoundManager.playSound(1, 1);
                onBackPressed();

                break;
            case R.id.bg_setting:
                SoundManager.playSound(1, 1);
                howLayout.setVisibility(View.VISIBLE);

                break;

            case R.id.closeHow:
                SoundManager.playSound(1, 1);
                howLayout.setVisibility(View.GONE);

                break;

            case R.id.opt1:
                checkAnswer(option1View);
                break;
            case R.id.opt2:
                checkAnswer(option2View);
                break;
            case R.id.opt3:
                checkAnswer(option3View);
                break;
            case R.id.opt4:
                checkAnswer(option4View);
                break;

        }
    }

    /**
     * The first tap of a round decides whether it counts as right or wrong and what goes into
     * choiceList and boolList; a wrong tap leaves the round open, so the player keeps trying until
     * a correct option is chosen.
     */
    private void checkAnswer(TextView clickedView) {

        // The "1" tag catches the option built from correctResult; crossCheckAns also accepts a
        // distractor whose value equals it after reduction.
        if (clickedView.getTag().equals("1") || crossCheckAns(clickedView)) {

            // Rises once per solved round, since all options are disabled right after, even when
            // the correct tap came after wrong ones.
            answeredCount++;

            if (answeredFlag == 0) {
                answeredFlag++;
                rightCount++;
                choiceList.add(clickedView.getText().toString().trim());
                boolList.add(true);
            }
            clickedView.setBackgroundResource(R.drawable.green);
            SoundManager.playSound(2, 1);
            // Disabling all four options blocks further taps during the 500 ms before the next
            // round is drawn.
            option1View.setEnabled(false);
            option2View.setEnabled(false);
            option3View.setEnabled(false);
            option4View.setEnabled(false);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    // Checked inside the delayed task so the last correct answer still shows green
                    // briefly before the result screen opens.
                    if (answeredCount != MyConstant.fractionGameQns) {
                        setQuestion();
                    } else {
                        rightView.setText(Integer.toString(rightCount));
                        wrongView.setText(Integer.toString(wrongCount));
                        gameOver();
                    }
                }
            }, 500);

        } else {

            // If a wrong tap was the first of the round, the round is recorded as wrong and a
            // later correct tap adds nothing to rightCount.
            if (answeredFlag == 0) {
                answeredFlag++;
                wrongCount++;
                choiceList.add(clickedView.getText().toString().trim());
                boolList.add(false);
            }
            clickedView.setBackgroundResource(R.drawable.red);
            clickedView.setTextColor(Color.BLACK);
            SoundManager.playSound(3, 1);
        }
    }

    // an option counts as correct if it reduces to the correct result
    private boolean crossCheckAns(TextView clickedView) {

        // Only distractors have these tags set in the current round; the tag "1" check in
        // checkAnswer runs first and short-circuits for the correct option.
        int first = Integer.parseInt(clickedView.getTag(R.id.tag_first).toString());
        int second = Integer.parseInt(clickedView.getTag(R.id.tag_second).toString());

        // Dividing both parts by their greatest common divisor gives the reduced form, so an
        // option of 4/6 matches a correct result of 2/3.
        int gcd = gcd(first, second);

        first = first / gcd;
        second = second / gcd;

        return (first == correctResult[0] && second == correctResult[1]);
    }

    /**
     * Euclid's algorithm by recursion: gcd(4, 6) calls gcd(2, 4), then gcd(0, 2), which returns 2;
     * when the first argument is 0 the second is returned, so 0/5 reduces to 0/1.
     */
    int gcd(int a, int b)   //gcd(first, second)
    {
        // base case
        if (a == 0)
            return b;
        return gcd(b % a, a);
    }



}
