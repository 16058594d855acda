/*
 * Runs a multiple-choice quiz on multiplying two fractions, with one round per question until the
 * configured count is answered. setQuestion builds each round: it draws a fraction pair, puts
 * their product on a randomly chosen option view tagged "1", and fills the other three with sums
 * of unrelated random pairs. onClick passes taps to checkAnswer, which scores only the first pick
 * of a round, lets a wrong pick be retried, and after a correct pick waits 500 ms before the next
 * round or gameOver. gameOver adds the session's right and wrong counts to today's stats row,
 * hands the per-question lists to the shared PassData and opens ResultActivity.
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

public class FractionGame3Activity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "FractionGame2Activity";
    /**
     * The per-question lists grow in step: setQuestion appends to firstFractions, secondFractions,
     * equationList and answerList, while checkAnswer appends one entry per round to choiceList and
     * boolList.
     */
    ArrayList<String> firstFractions;
    ArrayList<String> secondFractions;
    String operator;
    ArrayList<String> equationList;
    ArrayList<String> answerList;
    ArrayList<String> choiceList;
    ArrayList<Boolean> boolList;
    TextView questionView, answerView, rightView, wrongView, qnoView, signView, equalView;
    /**
     * The option views show text as numerator, newline, denominator, so one view draws one
     * fraction.
     */
    FractionTextView fraction1View, fraction2View, option1View, option2View, option3View, option4View;

    ImageView closeHowView;
    PassData passData;
    Intent intent;
    public static int random;
    LinearLayout backLayout, settingLayout;
    ConstraintLayout mainLayout, howLayout;

    Animation flipAnimation;
    int qnoCount = 0, answeredCount = 0, rightCount = 0, wrongCount = 0;
    DataBaseHelper dbHelper;
    public static int myRandomNo;
    public SharedPreference settingSp;
    FrameLayout frameLayout;
    /**
     * Holds the four option views in a fixed set that setQuestion shuffles each round, so list
     * slot 0, which gets the correct product, lands on a random button.
     */
    ArrayList<TextView> optionViews = new ArrayList<>();
    /**
     * Set to 0 at the start of each round and to 1 after the first tap on an option, so only that
     * first pick changes rightCount or wrongCount and adds to choiceList and boolList.
     */
    int answered;
    /**
     * Makes gameOver run its body only once, even when both a delayed checkAnswer runnable and an
     * extra tap in onClick schedule it.
     */
    boolean gameEnded = false;
    /**
     * The current round's product as {numerator, denominator}; crossCheckAns compares reduced
     * distractors against it.
     */
    int[] mulResult;

    /**
     * Finishes this screen and returns to the fraction menu, then asks the shared interstitial ad
     * to load.
     */
    @Override
    public void onBackPressed() {
        finish();
        intent = new Intent(this, FractionActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_game3);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears the PassData singleton so that a previous session's lists do not reach this
        // game's result screen.
        passData.eraseData();
        firstFractions = new ArrayList<>();
        secondFractions = new ArrayList<>();
        equationList = new ArrayList<String>();
        answerList = new ArrayList<String>();
        choiceList = new ArrayList<String>();
        boolList = new ArrayList<Boolean>();
        initIds();
        flipAnimation = AnimationUtils.loadAnimation(FractionGame3Activity.this, R.anim.flip);
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        // Stores the fraction difficulty setting, which saveGameStats later uses as part of the
        // stats row key.
        MyConstant.getSetting = settingSp.getSettingFraction(this);
        setAd();

        optionViews.clear();
        optionViews.add(option1View);
        optionViews.add(option2View);
        optionViews.add(option3View);
        optionViews.add(option4View);

        // Must run before the next line, because setQuestion is what loads
        // MyConstant.fractionGameQns from the preferences.
        setQuestion();

        questionView.setText("/" + MyConstant.fractionGameQns);
    }

    @Override
    public void onClick(View view) {
        //add click effect to each button view
        animateClicked(view);

        // Once the last question has been answered, any tap (including back or help) only
        // schedules gameOver; the gameEnded flag stops a second run.
        if (answeredCount == MyConstant.fractionGameQns) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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

    }

    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * A tap counts as correct if the view carries the "1" tag or if crossCheckAns finds that its
     * reduced value equals the product. Correct taps disable all four options, so answeredCount
     * rises once per round. Wrong taps mark the view red, leave the options enabled for another
     * try and return before the delayed step, so the round does not advance.
     */
    private void checkAnswer(TextView optionView) {
        if (optionView.getTag().equals("1")) {

            answeredCount = answeredCount + 1;
            if (answered == 0) {
                answered = answered + 1;
                rightCount = rightCount + 1;
                choiceList.add(optionView.getText().toString().trim());
                boolList.add(true);
            }
            optionView.setBackgroundResource(R.drawable.green);
            SoundManager.playSound(2, 1);
            option1View.setEnabled(false);
            option2View.setEnabled(false);
            option3View.setEnabled(false);
            option4View.setEnabled(false);
        } else if (crossCheckAns(optionView)) {
            answeredCount = answeredCount + 1;
            if (answered == 0) {
                answered = answered + 1;
                rightCount = rightCount + 1;
                choiceList.add(optionView.getText().toString().trim());
                boolList.add(true);
            }
            optionView.setBackgroundResource(R.drawable.green);
            SoundManager.playSound(2, 1);
            option1View.setEnabled(false);
            option2View.setEnabled(false);
            option3View.setEnabled(false);
            option4View.setEnabled(false);
        } else {

            if (answered == 0) {
                answered = answered + 1;
                wrongCount = wrongCount + 1;
                choiceList.add(optionView.getText().toString().trim());
                boolList.add(false);
            }
            optionView.setBackgroundResource(R.drawable.red);
            optionView.setTextColor(Color.BLACK);
            SoundManager.playSound(3, 1);
            return;
        }

        // The 500 ms delay keeps the green highlight and sound visible before setQuestion replaces
        // the options or gameOver leaves the screen.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (answeredCount != MyConstant.fractionGameQns) {
                    setQuestion();
                } else {
                    rightView.setText(Integer.toString(rightCount));
                    wrongView.setText(Integer.toString(wrongCount));
                    gameOver();
                }
            }

        }, 500);
    }

    /**
     * Accepts a distractor sum that turns out to match the product once reduced.
     */
    private boolean crossCheckAns(TextView optionView) {
        // Reads the distractor's raw sum from its view tags and divides both parts by their gcd.
        // Example: tags 4 and 6 give gcd 2 and the value 2/3, which is accepted when mulResult is
        // {2, 3}.
        boolean isRightAns = false;
        int first = Integer.parseInt(optionView.getTag(R.id.tag_first).toString());
        int second = Integer.parseInt(optionView.getTag(R.id.tag_second).toString());

        //get origin value
        int gcd = gcd(first, second);
        int ogSec = second / gcd;
        int ogFirst = first / gcd;

        if (ogFirst == mulResult[0] && ogSec == mulResult[1]) {
            isRightAns = true;
        }
        return isRightAns;
    }

    /**
     * Euclid's algorithm by recursion: gcd(4, 6) calls gcd(2, 4), then gcd(0, 2), and returns 2.
     * With a = 0 it returns b directly, so gcd(0, 5) is 5.
     */
    int gcd(int a, int b) {
        if (a == 0)
            return b;
        return gcd(b % a, a);
    }

    private void initIds() {
        backLayout = findViewById(R.id.bg_back);
        rightView = findViewById(R.id.right1);
        // The font is loaded from assets once and applied to every text view that shows numbers.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rightView.setTypeface(typeface);
        wrongView = findViewById(R.id.wrong1);
        wrongView.setTypeface(typeface);
        qnoView = findViewById(R.id.qno);
        qnoView.setTypeface(typeface);
        questionView = findViewById(R.id.question);
        questionView.setTypeface(typeface);
        fraction1View = findViewById(R.id.n1);
        fraction1View.setTypeface(typeface);
        fraction2View = findViewById(R.id.n2);
        fraction2View.setTypeface(typeface);
        answerView = findViewById(R.id.ans);
        answerView.setTypeface(typeface);
        option1View = findViewById(R.id.opt1);
        // Each option, the back layout, the help button and its close icon all send taps to this
        // activity's onClick, which tells them apart by view id.
        option1View.setOnClickListener(this);
        option1View.setTypeface(typeface);
        option2View = findViewById(R.id.opt2);
        option2View.setOnClickListener(this);
        option2View.setTypeface(typeface);
        option3View = findViewById(R.id.opt3);
        option3View.setOnClickListener(this);
        option3View.setTypeface(typeface);
        option4View = findViewById(R.id.opt4);
        option4View.setOnClickListener(this);
        option4View.setTypeface(typeface);
        signView = findViewById(R.id.sgn);
        signView.setTypeface(typeface);
        equalView = findViewById(R.id.eql);
        equalView.setTypeface(typeface);
        ImageView backImage = findViewById(R.id.bck);

        backLayout.setOnClickListener(this);
        mainLayout = findViewById(R.id.l1);
        settingLayout = findViewById(R.id.bg_setting);
        howLayout = findViewById(R.id.howLay);
        ImageView settingImage = findViewById(R.id.setting);

        settingLayout.setOnClickListener(this);
        closeHowView = findViewById(R.id.closeHow);
        closeHowView.setOnClickListener(this);
    }

    /**
     * Advances to the next round. setUpMode resets all option backgrounds, which clears the last
     * round's green or red, and the text colour goes back to white after a red mark set it to
     * black.
     */
    private void setQuestion() {
        mainLayout.startAnimation(flipAnimation);
        setUpMode();

        answered = 0;
        qnoCount = qnoCount + 1;

        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);

        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        // The question count and game type are read from preferences again on every round, so
        // onClick and checkAnswer compare answeredCount against the stored value.
        MyConstant.fractionGameQns = settingSp.getQnoFraction(this);
        MyConstant.FractionGameType = settingSp.getSettingFraction(this);

        //generate questions
        FractionsGenerator fg = new FractionsGenerator(MyConstant.FractionGameType);
        // fg supplies the question pair through its fractions field, and r1, r2 and r3 come from
        // three more generators that are used only for distractor sums.
        fg.generateFraction();
        int[][] fractions1 = new int[2][2];
        FractionsGenerator fG1 = new FractionsGenerator(MyConstant.FractionGameType);
        int[][] r1 = fG1.generateFraction(); //return generated fractions

        int[][] fractions2 = new int[2][2];
        FractionsGenerator fG2 = new FractionsGenerator(MyConstant.FractionGameType);
        int[][] r2 = fG2.generateFraction(); //return generated fractions

        int[][] fractions3 = new int[2][2];
        FractionsGenerator fG3 = new FractionsGenerator(MyConstant.FractionGameType);
        int[][] r3 = fG3.generateFraction(); //return generated fractions

        // Each distractor is the sum of an unrelated random pair, in the [fraction][numerator,
        // denominator] layout that the question display also uses.
        CalFractions fractionsAddOff4 =new CalFractions(r1[0][0],r1[0][1],r1[1][0],r1[1][1]);
        int[] add1 = fractionsAddOff4.getFractionAddResult();

        CalFractions fractionsAddOff5 =new CalFractions(r2[0][0],r2[0][1],r2[1][0],r2[1][1]);
        int[] add2 = fractionsAddOff5.getFractionAddResult();

        CalFractions fractionsAddOff6 =new CalFractions(r3[0][0],r3[0][1],r3[1][0],r3[1][1]);
        int[] add3 = fractionsAddOff6.getFractionAddResult();


        Log.d(TAG, "calFractions fun result : " + fg.fractions[0][0] + "/" + fg.fractions[0][1] + "  " + fg.fractions[1][0] + "/" + fg.fractions[1][1]);

        CalFractions fractionsAddOff1 = new CalFractions(fg.fractions[0][0], fg.fractions[0][1], fg.fractions[1][0], fg.fractions[1][1]);

        fraction1View.setText(fg.fractions[0][0] + "\n" + fg.fractions[0][1]);
        fraction2View.setText(fg.fractions[1][0] + "\n" + fg.fractions[1][1]);

        //save values to passData class to view when click equations
        firstFractions.add(fg.fractions[0][0] + "\n" + fg.fractions[0][1]);
        secondFractions.add(fg.fractions[1][0] + "\n" + fg.fractions[1][1]);
        operator = "x";
        equationList.add(fg.fractions[0][0] + "\n" + fg.fractions[0][1] + " x " + fg.fractions[1][0] + "\n" + fg.fractions[1][1]);

        // Shuffling first means the fixed slot order below puts the correct product and the three
        // sums onto random buttons.
        Collections.shuffle(optionViews);

        mulResult = fractionsAddOff1.getFractionMulResult();
        optionViews.get(0).setText(mulResult[0] +
                "\n" + mulResult[1]);
        // The "1" tag marks the correct option, and checkAnswer tests it before anything else.
        optionViews.get(0).setTag("1");
        answerList.add(mulResult[0] + "\n" + mulResult[1]);

        optionViews.get(1).setText(add1[0] + "\n" + add1[1]);
        // Distractors get an empty main tag plus the raw sum parts under tag_first and tag_second,
        // which crossCheckAns parses back into integers.
        optionViews.get(1).setTag("");
        optionViews.get(1).setTag(R.id.tag_first, "" + add1[0]);
        optionViews.get(1).setTag(R.id.tag_second, "" + add1[1]);
        optionViews.get(2).setText(add2[0] + "\n" + add2[1]);
        optionViews.get(2).setTag("");
        optionViews.get(2).setTag(R.id.tag_first, "" + add2[0]);
        optionViews.get(2).setTag(R.id.tag_second, "" + add2[1]);
        optionViews.get(3).setText(add3[0] + "\n" + add3[1]);
        optionViews.get(3).setTag("");
        optionViews.get(3).setTag(R.id.tag_first, "" + add3[0]);
        optionViews.get(3).setTag(R.id.tag_second, "" + add3[1]);


        rightView.setText(Integer.toString(rightCount));
        wrongView.setText(Integer.toString(wrongCount));
        qnoView.setText(Integer.toString(qnoCount));
    }

    /**
     * Picks one random colour from the androidcolors array for the background in day mode. Night
     * mode uses fixed dark resources instead. Both branches reset the option backgrounds each
     * round.
     */
    private void setUpMode() {
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // Converting to String and back with Integer.valueOf yields the same int colour value.
        String myColor = String.valueOf(androidColors[new Random().nextInt(androidColors.length)]);
        int myNewColor = Integer.valueOf(myColor);

        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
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
            mainLayout.setBackgroundColor(myNewColor);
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
     * Writes the stats before filling PassData, then finishes this activity, starts ResultActivity
     * with the counts as strings and the "FRACTION_GAME_3" key, and asks for an interstitial ad.
     */
    public void gameOver() {
        if (gameEnded) {
            return;
        }
        gameEnded = true;
        String r = Integer.toString(rightCount);
        String w = Integer.toString(wrongCount);


        saveGameStats();

        passData.setEqu_1st(firstFractions);
        passData.setEqu_2nd(secondFractions);
        passData.set_Operator(operator);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);
        // Sets the same PassData flag that the name Fraction_Game1 suggests, even though this is
        // the multiplication game.
        passData.set_Fraction_Game1(true);

        intent = new Intent(this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right", r);
        b.putString("wrong", w);
        b.putString("KEY_ACTIVITY", "FRACTION_GAME_3");

        intent.putExtras(b);
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Returns the wrong count stored under the given key, or 0 when no row matches. The cursor is
     * closed after the full scan.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int wrong = 0;
        Cursor res = dbHelper.getAll_stats();

        while (res.moveToNext()) {
            // Columns as read here: 0 gameId, 1 profileId, 2 difficulty, 3 correct, 4 wrong, 5 date,
            // 6 gameType. Every row is scanned, and the last matching row wins.
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                wrong = res.getInt(4);
            }
        }
        res.close();
        return wrong;
    }

    /**
     * Works like getWrong but returns column 3, the correct count, from the last matching row, or
     * 0 when none matches.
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
     * Stops at the first row that matches date, game id, difficulty, profile and game type,
     * closing the cursor on both return paths.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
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
     * Keeps one row per day by keying on the yyyy-MM-dd date, game id 15, game type 6, difficulty
     * and profile. An existing row gets this session's counts added to its stored ones; for
     * example, 3 stored correct plus 5 now are written as 8. Otherwise a new row is inserted with
     * this session's counts.
     */
    private void saveGameStats() {
        String myDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        if (isExist(myDate, 15, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6)) {
            dbHelper.update_Stats(15,
                    settingSp.getCurrentProfile(this),
                    MyConstant.getSetting,
                    rightCount + getCorrect(myDate, 15, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6),
                    wrongCount + getWrong(myDate, 15, MyConstant.getSetting, settingSp.getCurrentProfile(this), 6),
                    myDate,
                    6);
        } else {
            dbHelper.insertData_stats(
                    15,
                    settingSp.getCurrentProfile(this),
                    MyConstant.getSetting,
                    rightCount,
                    wrongCount,
                    myDate,
                    6, 1);
        }
    }

    /**
     * Loads the banner ad into the adViewTop container of this layout.
     */
    private void setAd() {
        RelativeLayout adContainerLayout = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, adContainerLayout);
    }

    @Override
    protected void onResume() {
        // Hides the system back button bar again each time the screen returns to the foreground.
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }


}
