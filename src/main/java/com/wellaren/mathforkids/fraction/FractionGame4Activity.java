/*
 * Runs a multiple-choice fraction division quiz. setQuestion builds a random pair of fractions,
 * puts their quotient on one of four shuffled option views tagged "1", and fills the other three
 * with sums of other random fraction pairs. onClick sends option taps to checkAnswer, which scores
 * only the first tap on each question, records it for the result screen, and after a correct tap
 * waits 500 ms before the next question or gameOver. gameOver adds the session's counts to today's
 * stats row, hands the per-question lists to the PassData singleton and opens ResultActivity.
 * onCreate must create those lists before the first setQuestion appends to them.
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
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class FractionGame4Activity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "FractionGame2Activity";
    FrameLayout frameLayout;
    LinearLayout questionLayout, backLayout,settingLayout;
    Animation flipAnimation;
    TextView rightView, wrongView, questionView, qnoView, answerView, signView, equalView;
    FractionTextView fraction1View, fraction2View;
    FractionTextView option1View, option2View, option3View, option4View;
    Intent resultIntent;
    /**
     * 1-based number shown in qnoView, raised at the start of each setQuestion.
     */
    int questionIndex = 0;
    /**
     * answered is a per-question flag: 0 until the first tap, then 1, so later taps on the same
     * question change no counts or lists. answeredCount counts questions finished with a correct
     * tap; reaching MyConstant.fractionGameQns ends the game.
     */
    int answered, answeredCount = 0;
    /**
     * Stops gameOver from running twice, for example once from checkAnswer's delayed task and once
     * from onClick's delayed task.
     */
    boolean gameEnded = false;
    int correctCount = 0;
    int wrongCount = 0;
    public static int random;
    public static int myRandomNo;
    public SharedPreference settingSp;
    /**
     * The four option views, shuffled each question so that index 0, which always receives the
     * quotient, lands at a random screen position.
     */
    ArrayList<TextView> optionViews = new ArrayList<>();
    /**
     * firstFractions, secondFractions, equations and answers gain one entry per setQuestion.
     * choices and correctFlags gain one entry per question, on its first tap. All six are passed
     * to PassData in gameOver.
     */
    ArrayList<String> firstFractions, secondFractions;
    String operator;
    ArrayList<String> equations;
    ArrayList<String> answers;
    ArrayList<String> choices;
    ArrayList<Boolean> correctFlags;
    /**
     * Quotient of the current question as {numerator, denominator}, compared against by
     * crossCheckAns.
     */
    int[] divResult;
    DataBaseHelper dbHelper;
    PassData passData;


    private void animateClicked(View view) {
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(myanim);
    }


    /**
     * Tag "1" marks the view holding the computed quotient. Any other view goes to crossCheckAns,
     * which still accepts a distractor equal to that quotient once reduced. A correct tap disables
     * all options and advances after 500 ms. A wrong tap leaves the options enabled, so the child
     * can try again, but only the first tap is scored.
     */
    private void checkAnswer(TextView view) {
        if (view.getTag().equals("1")) {
            answeredCount++;
            // A wrong first tap followed by a right one gives wrongCount +1 and leaves
            // correctCount unchanged. answeredCount still rises, so the game still advances.
            if (answered == 0) {
                answered = ++answered;
                correctCount = ++correctCount;
                choices.add(view.getText().toString().trim());
                correctFlags.add(true);
            }
            view.setBackgroundResource(R.drawable.green);
            SoundManager.playSound(2, 1);
            // Disabling all four options during the 500 ms delay stops a second correct tap from
            // raising answeredCount twice. setQuestion enables them again.
            option2View.setEnabled(false);
            option3View.setEnabled(false);
            option4View.setEnabled(false);
            option1View.setEnabled(false);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the delay, either the next question is built, or the final counts are
                    // shown and the game ends.
                    if (answeredCount != MyConstant.fractionGameQns) {
                        setQuestion();
                    } else {
                        rightView.setText(Integer.toString(correctCount));
                        wrongView.setText(Integer.toString(wrongCount));
                        gameOver();
                    }
                }
            }, 500);
        } else {
            // Only views tagged "" reach this point, and setQuestion gives each of them tag_first
            // and tag_second in the same pass, so the parse in crossCheckAns has values to read.
            if (crossCheckAns(view)) {
                answeredCount++;
                if (answered == 0) {
                    answered = ++answered;
                    correctCount = ++correctCount;
                    choices.add(view.getText().toString().trim());
                    correctFlags.add(true);
                }
                view.setBackgroundResource(R.drawable.green);
                SoundManager.playSound(2, 1);
                option2View.setEnabled(false);
                option3View.setEnabled(false);
                option4View.setEnabled(false);
                option1View.setEnabled(false);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (answeredCount != MyConstant.fractionGameQns) {
                            setQuestion();
                        } else {
                            rightView.setText(Integer.toString(correctCount));
                            wrongView.setText(Integer.toString(wrongCount));
                            gameOver();
                        }
                    }
                }, 500);
            } else {
                // A wrong answer is recorded once, turns red and plays a different sound. There is
                // no delay and no disabling.
                if (answered == 0) {
                    answered = ++answered;
                    wrongCount = ++wrongCount;
                    choices.add(view.getText().toString().trim());
                    correctFlags.add(false);
                }
                view.setBackgroundResource(R.drawable.red);
                // Black text on the red background. setQuestion resets it to white for the next
                // question.
                view.setTextColor(Color.BLACK);
                SoundManager.playSound(3, 1);//RED STRIKES
            }

        }

    }

    // accepts an option that reduces to the same fraction as the correct answer
    private boolean crossCheckAns(TextView view) {
        // Reduces the distractor by its gcd and then compares it with divResult as stored. For
        // example, a sum of 4/6 has gcd 2, reduces to 2/3, and matches if divResult is {2, 3}.
        int num1 = Integer.parseInt(view.getTag(R.id.tag_first).toString());
        int den1 = Integer.parseInt(view.getTag(R.id.tag_second).toString());
        int r = gcd(num1, den1);
        den1 = den1 / r;
        num1 = num1 / r;
        if (num1 == divResult[0] && den1 == divResult[1]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans every stats row and keeps column 3 of the last row matching gameId, date, difficulty,
     * profileId and gameType. Returns 0 when none matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Reads the stats rows as column 0 game id, 1 profile, 2 difficulty, 3 correct, 4 wrong, 5
        // date and 6 game type.
        Cursor res = dbHelper.getAll_stats();
        int correct = 0;
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId && res.getInt(1) == profileId) {
                            if (res.getInt(6) == gameType) {
                                correct = res.getInt(3);
                            }
                        }
                    }
                }

            }

        }
        // The cursor is closed whether or not a row matched.
        res.close();
        return correct;

    }

    /**
     * Same filters as getCorrect, but returns column 4 of the last matching row, or 0.
     * saveGameStats adds this value to wrongCount.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int wrong = 0;
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId && res.getInt(1) == profileId) {
                            if (res.getInt(6) == gameType) {
                                wrong = res.getInt(4);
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
     * Finds every view, applies one asset font to the text views, and makes this activity the
     * click listener for the four options and for the back and setting layouts. It must run before
     * setUpMode and setQuestion, which use these fields.
     */
    private void initIds() {
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        rightView = (TextView) findViewById(R.id.right1);//initialise all views
        // The font is loaded once and shared by all the views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rightView.setTypeface(typeface);
        wrongView = (TextView) findViewById(R.id.wrong1);
        wrongView.setTypeface(typeface);
        qnoView = (TextView) findViewById(R.id.qno);
        qnoView.setTypeface(typeface);
        questionView = (TextView) findViewById(R.id.question);
        questionView.setTypeface(typeface);
        fraction1View = (FractionTextView) findViewById(R.id.n1);
        fraction1View.setTypeface(typeface);
        fraction2View = (FractionTextView) findViewById(R.id.n2);
        fraction2View.setTypeface(typeface);
        answerView = (TextView) findViewById(R.id.ans);
        answerView.setTypeface(typeface);
        option1View = (FractionTextView) findViewById(R.id.opt1);
        option1View.setOnClickListener(this);
        option1View.setTypeface(typeface);
        option2View = (FractionTextView) findViewById(R.id.opt2);
        option2View.setOnClickListener(this);
        option2View.setTypeface(typeface);
        option3View = (FractionTextView) findViewById(R.id.opt3);
        option3View.setOnClickListener(this);
        option3View.setTypeface(typeface);
        option4View = (FractionTextView) findViewById(R.id.opt4);
        option4View.setOnClickListener(this);
        option4View.setTypeface(typeface);
        signView = (TextView) findViewById(R.id.sgn);
        signView.setTypeface(typeface);
        equalView = (TextView) findViewById(R.id.eql);
        equalView.setTypeface(typeface);
        ImageView backNavView = (ImageView) findViewById(R.id.bck);
        backLayout.setOnClickListener(this);

        questionLayout = (LinearLayout) findViewById(R.id.l1);
        settingLayout = (LinearLayout) findViewById(R.id.bg_setting);
        ImageView settingImage = (ImageView) findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);
    }

    /**
     * Same row filter as getCorrect and getWrong, but stops at the first match. The cursor is
     * closed on both return paths.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(6) == gameType) {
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
     * Stats are kept per calendar day. When today's row for this game, difficulty, profile and
     * type already exists, the session's counts are added to it. For example, stored 5 right and 2
     * wrong plus a session of 8 and 1 writes 13 and 3. Otherwise a new row is inserted.
     */
    private void saveGameStats() {
        SimpleDateFormat sdf;
        // The yyyy-MM-dd string is the date key compared with column 5 in isExist, getCorrect and
        // getWrong.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = sdf.format(new Date());
        // The same gameId and gameType go to the lookups and to the write, so both address the
        // same row.
        int gameId = 16;
        int gameType = 6;
        // Difficulty comes from MyConstant.getSetting, set in onCreate, not from the per-question
        // FractionGameType.
        if (isExist(currentDateandTime, gameId, MyConstant.getSetting, settingSp.getCurrentProfile(this), gameType)) {
            dbHelper.update_Stats(gameId, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    getCorrect(currentDateandTime, gameId, MyConstant.getSetting, settingSp.getCurrentProfile(this), gameType) + correctCount,
                    getWrong(currentDateandTime, gameId, MyConstant.getSetting, settingSp.getCurrentProfile(this), gameType) + wrongCount, currentDateandTime, gameType);
        } else {
            dbHelper.insertData_stats(gameId, settingSp.getCurrentProfile(this), MyConstant.getSetting, correctCount, wrongCount, currentDateandTime, gameType, 1);
        }
    }

    /**
     * Loads the banner ad into the adViewTop container.
     */
    private void setAd() {

        GMBannerAd.getInstance().loadBannerAd(this,super.findViewById(R.id.adViewTop));

    }


    private void setQuestion() {

        // Flip animation on the question area for each new question.
        questionLayout.startAnimation(flipAnimation);

        // Resets every option background, which also clears the green or red feedback left by the
        // last answer.
        setUpMode();

        // Clearing the flag lets the first tap on this question be scored.
        answered = 0;
        questionIndex = ++questionIndex;
        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);
        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        //get no. of questions set in Game Level
        MyConstant.fractionGameQns = settingSp.getQnoFraction(this);
        // Question count and difficulty are read from preferences again on each question.
        MyConstant.FractionGameType = settingSp.getSettingFraction(this);
        // objFrac1 is the question pair. Its fractions field is read directly afterwards; the
        // value returned by generateFraction is not kept.
        FractionsGenerator objFrac1 = new FractionsGenerator(MyConstant.FractionGameType);
        objFrac1.generateFraction();
        int[][] fraction1 = new int[2][2];
        // Three more random pairs whose sums become the distractors. A sum can happen to equal the
        // quotient, which is why crossCheckAns exists.
        int[][] fraction2 = new FractionsGenerator(MyConstant.FractionGameType).generateFraction();
        int[][] fraction3 = new int[2][2];
        int[][] fraction4 = new FractionsGenerator(MyConstant.FractionGameType).generateFraction();
        int[][] fraction5 = new int[2][2];
        int[][] fraction6 = new FractionsGenerator(MyConstant.FractionGameType).generateFraction();
        CalFractions objFrac2 = new CalFractions(fraction2[0][0], fraction2[0][1], fraction2[1][0], fraction2[1][1]);
        CalFractions objFrac3 = new CalFractions(fraction4[0][0], fraction4[0][1], fraction4[1][0], fraction4[1][1]);
        CalFractions objFrac4 = new CalFractions(fraction6[0][0], fraction6[0][1], fraction6[1][0], fraction6[1][1]);
        int[] res1 = objFrac2.getFractionAddResult();
        int[] res2 = objFrac3.getFractionAddResult();
        int[] res3 = objFrac4.getFractionAddResult();
        Log.d(TAG, "calFractions fun result : " + objFrac1.fractions[0][0] + "/" + objFrac1.fractions[0][1] +
                "  " + objFrac1.fractions[1][0] + "/" + objFrac1.fractions[1][1]);
        CalFractions objFrac5 = new CalFractions(objFrac1.fractions[0][0], objFrac1.fractions[0][1], objFrac1.fractions[1][0], objFrac1.fractions[1][1]);
        fraction1View.setText(objFrac1.fractions[0][0] + "\n" + objFrac1.fractions[0][1]);//get random fractions and set it on question text
        fraction2View.setText(objFrac1.fractions[1][0] + "\n" + objFrac1.fractions[1][1]);
        // Fractions are stored as numerator, newline, denominator, the form FractionTextView draws
        // with a bar.
        firstFractions.add(objFrac1.fractions[0][0] + "\n" + objFrac1.fractions[0][1]);
        secondFractions.add(objFrac1.fractions[1][0] + "\n" + objFrac1.fractions[1][1]);
        operator = "÷";
        equations.add(objFrac1.fractions[0][0] + "\n" + objFrac1.fractions[0][1] + " ÷ " + objFrac1.fractions[1][0] + "\n" + objFrac1.fractions[1][1]);
        // The shuffle must happen before the options are filled, so the fixed index 0 falls at a
        // random screen position.
        Collections.shuffle(optionViews);//get the result of dividing the above fractions
        divResult = objFrac5.getFractionDivResult();


        optionViews.get(0).setText(divResult[0] + "\n" + divResult[1]);
        // Only the quotient view gets tag "1". It is not given tag_first or tag_second, since
        // checkAnswer never cross-checks it.
        optionViews.get(0).setTag("1");
        answers.add(divResult[0] + "\n" + divResult[1]);

        optionViews.get(1).setText(res1[0] + "\n" + res1[1]);
        // Resets a "1" tag that this view may still hold from an earlier shuffle.
        optionViews.get(1).setTag("");
        // Numerator and denominator are kept as strings for crossCheckAns to parse.
        optionViews.get(1).setTag(R.id.tag_first, "" + res1[0]);
        optionViews.get(1).setTag(R.id.tag_second, "" + res1[1]);

        optionViews.get(2).setText(res2[0] + "\n" + res2[1]);
        optionViews.get(2).setTag("");
        optionViews.get(2).setTag(R.id.tag_first, "" + res2[0]);
        optionViews.get(2).setTag(R.id.tag_second, "" + res2[1]);

        optionViews.get(3).setText(res3[0] + "\n" + res3[1]);
        optionViews.get(3).setTag("");
        optionViews.get(3).setTag(R.id.tag_first, "" + res3[0]);
        optionViews.get(3).setTag(R.id.tag_second, "" + res3[1]);
        // Refreshes the score and question number shown for the new question.
        rightView.setText(Integer.toString(correctCount));
        wrongView.setText(Integer.toString(wrongCount));
        qnoView.setText(Integer.toString(questionIndex));
    }


    /**
     * In day mode the question area gets a colour picked at random from R.array.androidcolors on
     * each question. Night mode uses fixed dark resources.
     */
    private void setUpMode() {
        int[] colors = getResources().getIntArray(R.array.androidcolors);
        int backColor = colors[new Random().nextInt(colors.length)];//background color
        if (MyConstant.NIGHTMODE_SETTING) { // night mode
            questionLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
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
        } else { //day mode
            questionLayout.setBackgroundColor(backColor);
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
     * Euclid's algorithm. gcd(4, 6) calls gcd(2, 4), then gcd(0, 2), and returns 2. A zero first
     * argument returns the second.
     */
    int gcd(int a, int b) {
        if (a == 0)
            return b;
        else
            return gcd(b % a, a);
    }


    /**
     * In order, it saves stats, copies the history lists and operator into PassData, then replaces
     * this screen with ResultActivity. The counts go as strings, and KEY_ACTIVITY names this game.
     */
    public void gameOver() {
        if (gameEnded) {
            return;
        }
        gameEnded = true;

        String right = Integer.toString(correctCount);
        String wrong = Integer.toString(wrongCount);

        saveGameStats();
        passData.setEqu_1st(firstFractions);
        passData.setEqu_2nd(secondFractions);
        passData.set_Operator(operator);
        passData.setEqu_list(equations);
        passData.setAns_list(answers);
        passData.setChoice_list(choices);
        passData.setBool_list(correctFlags);
        passData.set_Fraction_Game1(true);

        resultIntent = new Intent(this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", right);
        bundle.putString("wrong", wrong);
        bundle.putString("KEY_ACTIVITY", "FRACTION_GAME_4");
        resultIntent.putExtras(bundle);
        finish();
        startActivity(resultIntent);
        // An interstitial ad is loaded as the result screen opens.
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);

    }

    /**
     * Returns to FractionActivity instead of the previous screen and finishes this one. No stats
     * are saved on this path.
     */
    @Override
    public void onBackPressed() {
        finish();
        resultIntent = new Intent(this, FractionActivity.class);
        startActivity(resultIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onClick(View v) {
        animateClicked(v);
        // Once the question target is reached, any tap just schedules gameOver after 500 ms. The
        // gameEnded flag absorbs repeats.
        if (answeredCount == MyConstant.fractionGameQns) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);

        } else {
            switch (v.getId()) {
                case R.id.opt4:
                    checkAnswer(option4View);
                    break;
                case R.id.opt3:
                    checkAnswer(option3View);
                    break;
                case R.id.opt2:
                    checkAnswer(option2View);
                    break;
                case R.id.opt1:
                    checkAnswer(option1View);
                    break;
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    onBackPressed();
                    break;
                // The setting area only plays a sound here.
                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_game4);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears whatever an earlier game left in the shared PassData.
        passData.eraseData();
        firstFractions = new ArrayList<>();
        secondFractions = new ArrayList<>();
        equations = new ArrayList<>();
        answers = new ArrayList<>();
        choices = new ArrayList<>();
        correctFlags = new ArrayList<>();
        initIds();


        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);


        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }

        // Difficulty used as the stats key in saveGameStats.
        MyConstant.getSetting = settingSp.getSettingFraction(this);

        setAd();

        // The list is rebuilt from scratch, and its order is then changed by each question's
        // shuffle.
        optionViews.clear();
        optionViews.add(option1View);
        optionViews.add(option2View);
        optionViews.add(option3View);
        optionViews.add(option4View);


            setQuestion();
            // Must follow setQuestion, which reloads MyConstant.fractionGameQns from preferences.
            // The view shows "/N" next to the question number.
            questionView.setText("/" + MyConstant.fractionGameQns);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The system navigation bar is hidden again on every resume.
        RemoveBackButton.hideBackButtonBar(this);
    }


}
