/*
 * Runs a fraction quiz: each question shows two fractions, and the player picks one of four
 * options, one of which is the result of getFractionAddResult for the shown pair. onCreate builds
 * the views and calls setQuestion, which fills the options. onClick sends option taps to
 * checkAnswer, which scores the first tap of a question and, once the right option is tapped,
 * waits 500 ms before loading the next question or calling gameOver. gameOver adds the session
 * counts to today's stats row, fills the shared PassData lists, and opens ResultActivity.
 * answeredCount, correctCount, wrongCount and the per-question lists are shared state that every
 * step reads or grows.
 */
package com.wellaren.mathforkids.fraction;

import android.annotation.SuppressLint;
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

public class FractionGame1Activity extends AppCompatActivity implements View.OnClickListener {

    DataBaseHelper dataBaseHelper;
    int questionNo = 0;
    /**
     * Set to 0 by setQuestion and raised to 1 by the first tap on a question, so only that first
     * tap adds to correctCount or wrongCount and to choiceList and correctFlags.
     */
    int answered;
    /**
     * Number of questions finished with a correct tap; a wrong tap does not raise it. The game
     * ends when it equals MyConstant.fractionGameQns.
     */
    int answeredCount = 0;
    int correctCount = 0;
    int wrongCount = 0;
    boolean gameEnded = false;
    /**
     * Holds the four option views; setQuestion shuffles it, so index 0 is a different screen
     * position on each question.
     */
    ArrayList<TextView> optionViews = new ArrayList<>();
    ConstraintLayout gameLayout, howLayout;
    LinearLayout backLayout, settingLayout;
    ImageView closeHowButton;
    TextView rightText, wrongText, totalText, questionNoText;
    TextView signText,equalsText,answerText;
    FractionTextView fraction1View,fraction2View,option1,option2,option3,option4;
    public static final String TAG = "FractionGame1Activity";
    Animation flipAnimation;
    public SharedPreference settingSp;

    /**
     * Numerator and denominator of the right answer for the current question; crossCheckAns
     * compares reduced option values against it.
     */
    int correctResult[];
    Intent resultIntent;
    PassData passData;

    /**
     * Each list gains one entry per question shown, except choiceList and correctFlags, which gain
     * one per question the player tapped. PassData receives all of them at game end.
     */
    ArrayList<String> firstEquations;
    ArrayList<String> secondEquations;
    String operatorSymbol;
    ArrayList<String> equationList;
    ArrayList<String> answerList;
    ArrayList<String> choiceList;
    ArrayList<Boolean> correctFlags;


    public static int myRandomNo;
    public static int random;

    FrameLayout frameContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_game1);

        dataBaseHelper = new DataBaseHelper(FractionGame1Activity.this);
        passData = PassData.getInstance();
        // Clears what PassData holds from earlier games, because gameOver only appends this
        // session's lists to the singleton.
        passData.eraseData();
        firstEquations = new ArrayList<>();
        secondEquations = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        correctFlags = new ArrayList<>();

        // Views must be bound before anything below uses them, since setUpMode and setQuestion set
        // their colours and text.
        initIds();
        flipAnimation= AnimationUtils.loadAnimation(this,R.anim.flip);
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");

        }
        MyConstant.getSetting = settingSp.getSettingFraction(this);
        setAd();



        // optionViews has to be filled before setQuestion, which shuffles it and writes options by
        // index.
        optionViews.clear();
        optionViews.add(option1);
        optionViews.add(option2);
        optionViews.add(option3);
        optionViews.add(option4);
        setQuestion();
        // Placed after setQuestion because setQuestion is what reads the question count from
        // preferences into MyConstant.fractionGameQns.
        totalText.setText("/"+ MyConstant.fractionGameQns);

    }

    private void initIds()
    {
        backLayout =  findViewById(R.id.bg_back);
        rightText =  findViewById(R.id.right1);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rightText.setTypeface(typeface);
        wrongText =  findViewById(R.id.wrong1);
        wrongText.setTypeface(typeface);

        questionNoText =  findViewById(R.id.qno);
        questionNoText.setTypeface(typeface);
        totalText =  findViewById(R.id.question);
        totalText.setTypeface(typeface);
        fraction1View = findViewById(R.id.n1);
        fraction1View.setTypeface(typeface);
        fraction2View = findViewById(R.id.n2);
        fraction2View.setTypeface(typeface);
        answerText = findViewById(R.id.ans);
        answerText.setTypeface(typeface);
        option1 = findViewById(R.id.opt1);
        option1.setOnClickListener(this);
        option1.setTypeface(typeface);
        option2 = findViewById(R.id.opt2);
        option2.setOnClickListener(this);
        option2.setTypeface(typeface);
        option3 = findViewById(R.id.opt3);
        option3.setOnClickListener(this);
        option3.setTypeface(typeface);
        option4 = findViewById(R.id.opt4);
        option4.setOnClickListener(this);
        option4.setTypeface(typeface);
        signText = findViewById(R.id.sgn);
        signText.setTypeface(typeface);
        equalsText = findViewById(R.id.eql);
        equalsText.setTypeface(typeface);
        ImageView settingImageView =  findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        gameLayout =  findViewById(R.id.l1);
        settingLayout =  findViewById(R.id.bg_setting);
        howLayout =  findViewById(R.id.howLay);
        ImageView setImage =  findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);
        closeHowButton =  findViewById(R.id.closeHow);
        closeHowButton.setOnClickListener(this);
    }


    @SuppressLint("SetTextI18n")
    private void setQuestion() {
      // Resets every option to white text and enabled, undoing the red or green state and the
      // disabling left by checkAnswer on the last question.
      gameLayout.startAnimation(flipAnimation);

        setUpMode();

        answered = 0;
        questionNo++;
        option1.setTextColor(Color.WHITE);
        option2.setTextColor(Color.WHITE);
        option3.setTextColor(Color.WHITE);
        option4.setTextColor(Color.WHITE);
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);

        MyConstant.fractionGameQns = settingSp.getQnoFraction(FractionGame1Activity.this);


        MyConstant.FractionGameType = settingSp.getSettingFraction(FractionGame1Activity.this);
        // The return value is ignored here; the question fractions are read later from this
        // generator's fractions field. The three generators that follow give the pairs whose
        // getFractionAddResult values fill the other three options.
        FractionsGenerator fractionsGenerator = new FractionsGenerator(MyConstant.FractionGameType);
        fractionsGenerator.generateFraction();

        FractionsGenerator fractionsGenerator1 = new FractionsGenerator(MyConstant.FractionGameType);

        int [][] oneFractions = fractionsGenerator1.generateFraction();

        FractionsGenerator fractionsGenerator2 = new FractionsGenerator(MyConstant.FractionGameType);
        int [][] twoFractions = fractionsGenerator2.generateFraction();

        FractionsGenerator fractionsGenerator4 = new FractionsGenerator(MyConstant.FractionGameType);
        int [][] threeFractions = fractionsGenerator4.generateFraction();


        CalFractions realCal1 = new CalFractions(oneFractions[0][0], oneFractions[0][1], oneFractions[1][0], oneFractions[1][1]);

        CalFractions realCal2 = new CalFractions(twoFractions[0][0], twoFractions[0][1], twoFractions[1][0], twoFractions[1][1]);
        CalFractions realCal3 = new CalFractions(threeFractions[0][0], threeFractions[0][1], threeFractions[1][0], threeFractions[1][1]);

        int[] ans1 = realCal1.getFractionAddResult();
        int[] ans2 = realCal2.getFractionAddResult();
        int[] ans3 = realCal3.getFractionAddResult();

        Log.d(TAG, "calFractions fun result : " + fractionsGenerator.fractions[0][0] + "/" + fractionsGenerator.fractions[0][1] + "  " + fractionsGenerator.fractions[1][0] + "/" + fractionsGenerator.fractions[1][1]);


        CalFractions calFractions = new CalFractions(fractionsGenerator.fractions[0][0], fractionsGenerator.fractions[0][1],
                fractionsGenerator.fractions[1][0], fractionsGenerator.fractions[1][1]);

        fraction1View.setText(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
        fraction2View.setText(fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);

        Log.e("Fraction1", fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
        Log.e("Fraction2", fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);

        // The numerator and denominator are joined with a newline in every stored and displayed
        // fraction string, so the result lists use the same form as the option text.
        firstEquations.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1]);
        secondEquations.add(fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);
        operatorSymbol = "+";
        equationList.add(fractionsGenerator.fractions[0][0] + "\n" + fractionsGenerator.fractions[0][1] + " + " + fractionsGenerator.fractions[1][0] + "\n" + fractionsGenerator.fractions[1][1]);


        // After the shuffle, index 0 gets the right answer with tag "1", which is how checkAnswer
        // tells it apart without any arithmetic.
        Collections.shuffle(optionViews);
        correctResult = calFractions.getFractionAddResult();
        optionViews.get(0).setText(calFractions.getFractionAddResult()[0] + "\n" + calFractions.getFractionAddResult()[1]);
        optionViews.get(0).setTag("1");
        answerList.add(calFractions.getFractionAddResult()[0] + "\n" + calFractions.getFractionAddResult()[1]);

        Log.e("FractionAn", calFractions.getFractionAddResult()[0] + "\n" + calFractions.getFractionAddResult()[1]);

        optionViews.get(1).setText(ans1[0] + "\n" + ans1[1]);
        // The other options get an empty tag plus numerator and denominator tags. A distractor can
        // still equal the right answer, and crossCheckAns uses those tags to accept it.
        optionViews.get(1).setTag("");
        optionViews.get(1).setTag(R.id.tag_first, String.valueOf(ans1[0]));
        optionViews.get(1).setTag(R.id.tag_second, String.valueOf(ans1[1]));

        optionViews.get(2).setText(ans2[0] + "\n" + ans2[1]);
        optionViews.get(2).setTag("");
        optionViews.get(2).setTag(R.id.tag_first, String.valueOf(ans2[0]));
        optionViews.get(2).setTag(R.id.tag_second, String.valueOf(ans2[1]));

        optionViews.get(3).setText(ans3[0] + "\n" + ans3[1]);
        optionViews.get(3).setTag("");
        optionViews.get(3).setTag(R.id.tag_first, String.valueOf(ans3[0]));
        optionViews.get(3).setTag(R.id.tag_second, String.valueOf(ans3[1]));


        rightText.setText(Integer.toString(correctCount));
        wrongText.setText(Integer.toString(wrongCount));
        questionNoText.setText(Integer.toString(questionNo));
    }

    /**
     * Picks a random colour from the androidcolors array on each question. Night mode ignores that
     * colour and uses fixed dark drawables instead.
     */
    private void setUpMode() {
        // random background color for the game layout
        int[] colors = getResources().getIntArray(R.array.androidcolors);
        Random rnd = new Random();
        int index = rnd.nextInt(colors.length);
        int mColor = colors[index];

        if (MyConstant.NIGHTMODE_SETTING) {

            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option2.setBackgroundResource(R.drawable.night_option);
            option1.setBackgroundResource(R.drawable.night_option);
            option3.setBackgroundResource(R.drawable.night_option);
            option4.setBackgroundResource(R.drawable.night_option);

            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.night_points_red);
        } else {
            gameLayout.setBackgroundColor(mColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option2.setBackgroundResource(R.drawable.orange);
            option1.setBackgroundResource(R.drawable.blue);
            option3.setBackgroundResource(R.drawable.yellow);
            option4.setBackgroundResource(R.drawable.purple);

            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.red1);
        }
    }

    /**
     * Euclid's algorithm by recursion; gcd(0, b) is b. Example: gcd(4, 6) calls gcd(2, 4), then
     * gcd(0, 2), which returns 2.
     */
    int gcd(int a, int b) {
        if (a == 0)
            return b;
        return gcd(b % a, a);
    }

    @Override
    public void onClick(View arg0) {
        // Every click plays the pop animation, including clicks on back and settings.
        animateClicked(arg0);

        // Once all questions are finished, any click only schedules gameOver and returns;
        // gameEnded stops a second run if the player taps again during the 500 ms.
        if(answeredCount ==MyConstant.fractionGameQns)
        {

            final Handler handler=new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    gameOver();
                }
            },500);


            return;
        }

        switch (arg0.getId())
        {

            case R.id.opt1:
            checkAnswer(option1);
            break;

            case R.id.opt2:
                checkAnswer(option2);
                break;
            case R.id.opt3:
                checkAnswer(option3);
                break;
            case R.id.opt4:
                checkAnswer(option4);
                break;
            case R.id.bg_back:
                // Back plays sound 1 and leaves through onBackPressed, which goes to
                // FractionActivity without saving stats.
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;
            case R.id.closeHow:
                SoundManager.playSound(1, 1);
                howLayout.setVisibility(View.GONE);
                break;
            case R.id.bg_setting:
                SoundManager.playSound(1, 1);
                howLayout.setVisibility(View.VISIBLE);
                break;

        }

    }

    private void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }


    private void checkAnswer(TextView option) {

        // A view tagged "1" is correct at once. Any other option is correct only if crossCheckAns
        // finds that its reduced value matches correctResult.
        if (!option.getTag().equals("1")) {

            if (!crossCheckAns(option)) {
                // A wrong tap marks the option red but leaves the question open and all options
                // enabled, so the player keeps trying. Only the first wrong tap is scored, and a
                // later correct tap then raises answeredCount but not correctCount.
                if (answered == 0)
                {
                    answered++;
                    wrongCount++;
                    choiceList.add(option.getText().toString().trim());
                    correctFlags.add(false);
                }
                option.setBackgroundResource(R.drawable.red);
                option.setTextColor(Color.BLACK);
                SoundManager.playSound(3, 1);

                return;
            }
            answeredCount++;
            if (answered == 0)
            {
                answered++;
                correctCount++;
                choiceList.add(option.getText().toString().trim());
                correctFlags.add(true);
            }
            option.setBackgroundResource(R.drawable.green);
            SoundManager.playSound(2, 1.0f);
        } else {
            answeredCount++;
            if (answered == 0)
            {
                answered++;
                correctCount++;
                choiceList.add(option.getText().toString().trim());
                correctFlags.add(true);
            }
            option.setBackgroundResource(R.drawable.green);
            SoundManager.playSound(2, 1.0f);
        }


        // Turning off all four options stops extra taps during the 500 ms delay; setQuestion turns
        // them back on.
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                // With MyConstant.fractionGameQns at 10, the tenth correct tap makes answeredCount
                // 10, so the scores are refreshed and gameOver runs instead of another question.
                if(answeredCount ==MyConstant.fractionGameQns)
                {
                    rightText.setText(Integer.toString(correctCount));
                    wrongText.setText(Integer.toString(wrongCount));



                    gameOver();
                    return;
                }
                setQuestion();

            }
        },500);
    }

    // an option also counts as correct when it reduces to the correct fraction
    private boolean crossCheckAns(TextView option) {
        int n1 = Integer.parseInt(option.getTag(R.id.tag_first).toString());
        int n2 = Integer.parseInt(option.getTag(R.id.tag_second).toString());
        int gcd = gcd(n1, n2);
        int n12 = n2 / gcd;
        int n13 = n1 / gcd;

        return (n13 == correctResult[0] && n12 == correctResult[1]);

    }

    public void gameOver() {
        // gameOver can be queued from both onClick and checkAnswer, so this flag makes sure stats
        // are saved and ResultActivity opens just once.
        if (gameEnded) {
            return;
        }
        gameEnded = true;


        String rightScoreStr = Integer.toString(correctCount);
        String wrongScoreStr = Integer.toString(wrongCount);


        // Stats are saved before the activity finishes, using this session's correctCount and
        // wrongCount.
        saveGameStats();

        passData.setEqu_1st(firstEquations);
        passData.setEqu_2nd(secondEquations);
        passData.set_Operator(operatorSymbol);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(correctFlags);
        // Marks the PassData contents as coming from this game, together with the KEY_ACTIVITY
        // value put in the bundle below.
        passData.set_Fraction_Game1(true);

        resultIntent = new Intent(FractionGame1Activity.this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right", rightScoreStr);
        b.putString("wrong", wrongScoreStr);
        b.putString("KEY_ACTIVITY", "FRACTION_GAME_1");

        resultIntent.putExtras(b);
        // Calling finish before startActivity takes the game screen off the back stack, so back
        // from the result screen does not return to a finished game.
        finish();
        startActivity(resultIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }
    /**
     * Scans every stats row. Columns 0, 1 and 2 are compared with the game, profile and level, 5
     * with the date, and 6 with gameType, while 3 and 4 hold the correct and wrong totals. If
     * several rows match, the last one wins. If none match, the result is 0.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dataBaseHelper.getAll_stats();
        int correct = 0;

        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty) {
                if ((cursor.getInt(1) == profileId) && (cursor.getInt(1) == profileId) && (cursor.getInt(6) == gameType)) {
                    correct = cursor.getInt(3);
                }
            }
        }
        cursor.close();
        return correct;
    }
    /**
     * Uses the same row matching as getCorrect but reads column 4, the wrong total. If several
     * rows match, the last one wins; if none match, the result is 0.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dataBaseHelper.getAll_stats();
        int wrong = 0;

        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty) {
                if ((cursor.getInt(1) == profileId) && (cursor.getInt(1) == profileId) && (cursor.getInt(6) == gameType)) {
                    wrong = cursor.getInt(4);
                }
            }
        }

        cursor.close();
        return wrong;
    }
    /**
     * Uses the same columns as getCorrect and getWrong but returns at the first matching row,
     * closing the cursor before it returns.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dataBaseHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty) {
                if ((cursor.getInt(1) == profileId) && (cursor.getInt(6) == gameType)) {

                    cursor.close();
                    return true;
                }
            }
        }
        cursor.close();
        return false;
    }
    private void saveGameStats() {

        // The date string has no time part, so every session on the same day, with the same
        // profile and level, adds to one row. The format follows the device's default locale and
        // time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(new Date());


        // Game id 13 and game type 6 must be the same in isExist, getCorrect, getWrong and the
        // write calls, or the lookup would miss the row written here. When the row exists, this
        // session's counts are added to its totals: stored 5 and 2 plus a session of 3 and 1 give
        // 8 and 3.
        if (isExist(formattedDate, 13, MyConstant.getSetting, settingSp.getCurrentProfile(FractionGame1Activity.this), 6)) {
            dataBaseHelper.update_Stats(13, settingSp.getCurrentProfile(FractionGame1Activity.this), MyConstant.getSetting, getCorrect(formattedDate, 13, MyConstant.getSetting, settingSp.getCurrentProfile(FractionGame1Activity.this), 6) + correctCount, getWrong(formattedDate, 13, MyConstant.getSetting, settingSp.getCurrentProfile(FractionGame1Activity.this), 6) + wrongCount, formattedDate, 6);
        } else {
            // With no row yet for today, a new one starts with only this session's counts.
            dataBaseHelper.insertData_stats(13, settingSp.getCurrentProfile(FractionGame1Activity.this), MyConstant.getSetting, correctCount, wrongCount, formattedDate, 6,  1);


        }



    }


    @Override
    public void onBackPressed() {

        finish();
        resultIntent= new Intent(FractionGame1Activity.this,FractionActivity.class);
        startActivity(resultIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }


    /**
     * Loads a banner ad into the adViewTop container; onCreate calls it once.
     */
    private void setAd()
    {

        RelativeLayout adContainerView = findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this,adContainerView);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the back button bar is hidden again after
        // the activity comes back to the foreground.
        RemoveBackButton.hideBackButtonBar(FractionGame1Activity.this);
    }
}
