/*
 * A multiple-choice square-root quiz screen: each round picks a whole number from a range set by
 * the stored difficulty, shows its square under a root sign, and places the number on one of four
 * option views beside three larger wrong numbers. onCreate prepares the record lists, initialize
 * binds views and reads the difficulty, and SqRoot builds every round. onClick checks the tapped
 * option, scores only the first tap of a round, and after a correct tap waits half a second before
 * building the next round or calling gameOver. gameOver merges the session into today's stats row,
 * hands the round records to the PassData singleton and opens ResultActivity.
 */
package com.wellaren.mathforkids.exponential;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * The activity is its own click listener for the four option views and the back layout. All quiz
 * state sits in instance fields that are changed only from click callbacks and runnables posted to
 * the main looper, so no two updates overlap.
 */
public class SqRootGame3Activity extends Activity implements View.OnClickListener {

    LinearLayout backLayout;
    TextView questionTotalView, questionNumberView;
    TextView numberView;
    TextView sqrtSignView;
    TextView equalsView;
    TextView answerView;
    TextView option1View, option2View, option3View, option4View;
    TextView rightCountView, wrongCountView;

    LinearLayout rootLayout;
    Animation flipAnimation;

    Intent resultIntent;
    /**
     * Set on the first gameOver call so that any later delayed call, such as one posted by a tap
     * after the last question, returns at once instead of saving stats or opening the result
     * screen a second time.
     */
    boolean gameEnded = false;

    /**
     * questionCount rises once per built round and is shown as the current question number;
     * answeredCount rises on each correct tap, which is what ends a round, and reaching
     * MyConstant.exponentialGameQns ends the game.
     */
    int questionCount = 0, answeredCount = 0;
    /**
     * Each round adds to exactly one of these, decided by the first tap of that round.
     */
    int rightCount = 0, wrongCount = 0;
    /**
     * Decimal text of the root, compared with the trimmed text of the tapped option.
     */
    String correctAnswer;

    /**
     * Reset to 0 by SqRoot and set to 1 by the first tap of a round; it stops later taps in the
     * same round from scoring or adding records.
     */
    int answeredInRound;
    /**
     * The square of the chosen root, shown as the number under the root sign.
     */
    int currentSquare;

    DataBaseHelper dbHelper;

    FrameLayout adContainer;

    /**
     * Created in initialize when still null; it supplies the stored difficulty and the current
     * profile id used by saveGameStats.
     */
    public SharedPreference settingSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android only accepts a window feature request before content is added, so this call must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sq_root_game3);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears the shared singleton so the result screen cannot see records left from an earlier
        // game.
        passData.eraseData();

        // The lists must exist before SqRoot runs, because it appends the first round's records
        // straight away.
        equationFirstList = new ArrayList<String>();
        equationSecondList = new ArrayList<String>();
        equationList = new ArrayList<String>();
        answerList = new ArrayList<String>();
        choiceList = new ArrayList<String>();
        boolList = new ArrayList<Boolean>();

        // initialize must run before SqRoot: it binds the views SqRoot writes to and sets
        // MyConstant.ExponentialGameType, which picks the range of roots.
        initialize();
        SqRoot();
        setAd();
    }

    private void initialize() {

        backLayout = findViewById(R.id.bg_back);
        questionTotalView = findViewById(R.id.question);
        questionNumberView = findViewById(R.id.qno);
        rightCountView = findViewById(R.id.right1);
        wrongCountView = findViewById(R.id.wrong1);

        String path = "fonts/ARLRDBD.TTF";
        // The font is loaded from assets once and applied to every text view below.
        Typeface myFont = Typeface.createFromAsset(getAssets(), path);
        rightCountView.setTypeface(myFont);
        wrongCountView.setTypeface(myFont);
        questionNumberView.setTypeface(myFont);
        questionTotalView.setTypeface(myFont);
        // Shows the total question count after a slash, next to the current question number.
        questionTotalView.setText("/" + MyConstant.exponentialGameQns);

        numberView = findViewById(R.id.n1);
        numberView.setTypeface(myFont);

        sqrtSignView = findViewById(R.id.sq_sgn);
        sqrtSignView.setTypeface(myFont);

        answerView = findViewById(R.id.ans);
        answerView.setTypeface(myFont);

        option1View = findViewById(R.id.opt1);
        option1View.setOnClickListener(this);
        option1View.setTypeface(myFont);

        option2View = findViewById(R.id.opt2);
        option2View.setOnClickListener(this);
        option2View.setTypeface(myFont);

        option3View = findViewById(R.id.opt3);
        option3View.setOnClickListener(this);
        option3View.setTypeface(myFont);

        option4View = findViewById(R.id.opt4);
        option4View.setOnClickListener(this);
        option4View.setTypeface(myFont);

        equalsView = findViewById(R.id.eql);
        equalsView.setTypeface(myFont);

        ImageView backImageView = findViewById(R.id.bck);

        // Taps on the back layout go through onClick to its bg_back case.
        backLayout.setOnClickListener(this);

        rootLayout = findViewById(R.id.l1);
        Resources res = getResources();
        int[] color = res.getIntArray(R.array.androidcolors);
        Random random = new Random();
        int randColor = color[random.nextInt(color.length)];
        // Night mode forces a dark grey background; otherwise one colour from the androidcolors
        // array is picked at random.
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));

        } else
            rootLayout.setBackgroundColor(randColor);

        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

        // The stored difficulty is copied into the static MyConstant.ExponentialGameType, which
        // SqRoot and saveGameStats read later.
        if (settingSp == null)
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        MyConstant.ExponentialGameType = settingSp.getSettingExponential(this);
    }

    PassData passData;

    /**
     * equationFirstList, equationSecondList, equationList and answerList get one entry per SqRoot
     * call; choiceList and boolList get one entry per round on its first tap. A game ends only
     * after a correct tap in its last round, so at gameOver all six lists hold one entry per
     * round.
     */
    ArrayList<String> equationFirstList, equationSecondList,
            equationList, answerList, choiceList;

    ArrayList<Boolean> boolList;
    /**
     * Set to the square-root sign each round and passed to the result screen in gameOver.
     */
    String operatorSymbol;

    /**
     * Builds one round: restyles the screen, resets per-round state, picks the root, records it,
     * fills the four options and refreshes the counters.
     */
    private void SqRoot() {

        // The flip animation plays on every new round, the first one included.
        rootLayout.startAnimation(flipAnimation);

        Resources res = getResources();
        int[] color = res.getIntArray(R.array.androidcolors);
        Random random = new Random();
        int randColor = color[random.nextInt(color.length)];
        int value1;
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            option2View.setBackgroundResource(R.drawable.night_option);
            option1View.setBackgroundResource(R.drawable.night_option);
            option3View.setBackgroundResource(R.drawable.night_option);
            option4View.setBackgroundResource(R.drawable.night_option);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            rootLayout.setBackgroundColor(randColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            option2View.setBackgroundResource(R.drawable.orange);
            option1View.setBackgroundResource(R.drawable.blue);
            option3View.setBackgroundResource(R.drawable.yellow);
            option4View.setBackgroundResource(R.drawable.purple);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }

        // Per-round reset: scoring is open again, text goes back to white after a wrong tap turned
        // it black, and options disabled by the previous correct tap are enabled again.
        answeredInRound = 0;
        questionCount++;
        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);

        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        // Stays 1 if the game type is not 0, 1 or 2. For type 1, nextInt(20) gives 0 to 19, so the
        // root runs from 1 to 20; type 0 gives 1 to 10 and type 2 gives 1 to 30.
        int posNo = 1;

        Random rand2 = new Random();
        if (MyConstant.ExponentialGameType == 0) {
            value1 = rand2.nextInt(10);
            posNo = 1 + value1;
        } else if (MyConstant.ExponentialGameType == 1) {
            value1 = rand2.nextInt(20);
            posNo = 1 + value1;
        } else if (MyConstant.ExponentialGameType == 2) {
            value1 = rand2.nextInt(30);
            posNo = 1 + value1;
        }

        // For a root of 7 this is 1 * 7 * 7 = 49; the largest root, 30, gives 900, far below int
        // overflow.
        currentSquare = getPow(posNo, 2);
        // The first part holds the square, the second part is left empty and the full entry reads
        // as the root sign followed by the square.
        equationFirstList.add(currentSquare + "");
        equationSecondList.add("");
        operatorSymbol = "\u221A";
        equationList.add("\u221A" + currentSquare);

        answerList.add(posNo + "");

        int num1, num2, num3;

        // Wrong choices are taken from the 15 numbers just above the answer
        ArrayList<Integer> num = new ArrayList<>();

        // Each branch adds the same values, posNo + 1 through posNo + 15; for a root of 7 that is
        // 8 to 22.
        if (MyConstant.ExponentialGameType == 0) {

            for (int j = 1; j <= 15; j++) {
                num.add(posNo + j);
            }

        } else if (MyConstant.ExponentialGameType == 1) {
            for (int j = 1; j <= 15; j++) {
                num.add(posNo + j);
            }

        } else if (MyConstant.ExponentialGameType == 2) {
            for (int j = 1; j <= 15; j++) {
                num.add(posNo + j);
            }

        }

        // After the shuffle the first four entries are four distinct numbers, all larger than the
        // answer. The posNo + 2 fallbacks below are taken only when an entry equals the answer.
        Collections.shuffle(num);

        if (num.get(0) != posNo) {
            num1 = num.get(0);
        } else {
            num1 = posNo + 2;
        }

        if (num.get(1) != posNo) {
            num2 = num.get(1);
        } else {
            num2 = posNo + 2;
        }
        if (num.get(2) != posNo) {
            num3 = num.get(2);
        } else {
            num3 = posNo + 2;
        }

        int num4;

        if (num.get(3) != posNo) {
            num4 = num.get(3);
        } else {
            num4 = posNo + 2;
        }

        correctAnswer = Integer.toString(posNo);
        // Picks slot 0 to 3 for the correct answer. The other three slots get three of num1 to
        // num4 in a fixed pattern per slot, and each pattern uses three different numbers, so the
        // four options never repeat a value.
        myRandomNo = getRandomNum(4);
        if (myRandomNo == 0) {

            option1View.setText(correctAnswer);

            option3View.setText(Integer.toString(num1));

            option2View.setText(Integer.toString(num2));

            option4View.setText(Integer.toString(num3));

        }

        if (myRandomNo == 1) {

            option2View.setText(correctAnswer);

            option3View.setText(Integer.toString(num1));

            option1View.setText(Integer.toString(num4));

            option4View.setText(Integer.toString(num3));

        }
        if (myRandomNo == 2) {

            option3View.setText(correctAnswer);

            option1View.setText(Integer.toString(num4));

            option2View.setText(Integer.toString(num2));

            option4View.setText(Integer.toString(num3));

        }

        if (myRandomNo == 3) {

            option4View.setText(correctAnswer);

            option3View.setText(Integer.toString(num1));

            option2View.setText(Integer.toString(num2));

            option1View.setText(Integer.toString(num4));
        }
        // Only the square is shown; the answer field holds a question mark until the player
        // chooses.
        numberView.setText(Integer.toString(currentSquare));

        answerView.setText("?");

        rightCountView.setText(Integer.toString(rightCount));

        wrongCountView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionCount));

    }

    /**
     * Static, so these fields are shared by every instance; getRandomNum overwrites random on each
     * call and SqRoot stores its result in myRandomNo.
     */
    public static int random, myRandomNo;

    /**
     * Returns a value from 0 to n - 1 and prints it to standard output; n must be positive, or
     * Random.nextInt throws IllegalArgumentException.
     */
    public static int getRandomNum(int n) {
        Random randn = new Random();
        random = randn.nextInt(n);
        System.out.println("random--" + random);
        return random;
    }

    /**
     * Loads the pop_in_low animation fresh on each tap and plays it on the tapped view.
     */
    private void animateClicked(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(myAnim);
    }

    /**
     * Walks every stats row and matches columns by index: 0 against the game id, 5 against the
     * date, 2 against the difficulty, 1 against the profile and 6 against the game type. It stops
     * at the first match and closes the cursor before returning.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        Boolean ex = false;
        while (res.moveToNext()) {

            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty) {
                if (res.getInt(1) == profileId && res.getInt(6) == gameType) {
                    ex = true;
                    break;
                }
            }
        }
        res.close();
        return ex;
    }

    /**
     * Applies the same row match as isExist and returns column 3 of the last matching row, or 0
     * when no row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int correct = 0;
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty) {
                if (res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                    correct = res.getInt(3);
                }
            }
        }

        res.close();
        return correct;
    }

    /**
     * Applies the same row match and returns column 4 of the last matching row, or 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int wrong = 0;
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty) {
                if (res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType) {
                    wrong = res.getInt(4);
                }
            }
        }
        res.close();
        return wrong;

    }

    private void saveGameStats() {
        // The date uses the default-locale yyyy-MM-dd text, so all games played on one day with
        // the same profile and difficulty add into a single row.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Stats rows are keyed by today's date string, game id 10, the game type, the current
        // profile and type id 4. An existing row gets this session's counts added to it; otherwise
        // a new row is inserted with just this session's counts.
        if (isExist(date, 10, MyConstant.ExponentialGameType, settingSp.getCurrentProfile(this), 4)) {
            // Example: a stored row with 5 right and 2 wrong, plus a session of 8 right and 1
            // wrong, is rewritten as 13 and 3.
            int correct = getCorrect(date, 10, MyConstant.ExponentialGameType, settingSp.getCurrentProfile(this), 4);
            int wrong = getWrong(date, 10, MyConstant.ExponentialGameType, settingSp.getCurrentProfile(this), 4);
            dbHelper.update_Stats(10, settingSp.getCurrentProfile(this),
                    MyConstant.ExponentialGameType,
                    correct + rightCount,
                    wrong + wrongCount,
                    date, 4);
        } else {

            dbHelper.insertData_stats(10, settingSp.getCurrentProfile(this),
                    MyConstant.ExponentialGameType,
                    rightCount, wrongCount, date, 4,
                    2);

        }
    }

    /**
     * Loads a banner ad into the adViewTop layout; it is called once, after the first round is
     * built.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }


    /**
     * Ends the quiz: saves stats, passes the round records to the result screen and starts it; the
     * gameEnded flag makes every call after the first do nothing.
     */
    public void gameOver() {

        if (gameEnded) {
            return;
        }
        gameEnded = true;
        String numberOfRight = Integer.toString(rightCount);
        String numberOfWrong = Integer.toString(wrongCount);

        // Save stats
        saveGameStats();

        // The result screen reads these records from the singleton; the other values travel in the
        // intent bundle below.
        passData.setEqu_1st(equationFirstList);
        passData.setEqu_2nd(equationSecondList);
        passData.setEqu_list(equationList);
        passData.set_Operator(operatorSymbol);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);

        // Both this flag and the KEY_ACTIVITY extra mark this game as the source of the results.
        passData.set_SqRoot_Game3(true);
        resultIntent = new Intent(this, ResultActivity.class);
        Bundle options = new Bundle();
        options.putString("right", numberOfRight);
        options.putString("wrong", numberOfWrong);
        options.putString("KEY_ACTIVITY", "SQROOT_GAME_3");

        resultIntent.putExtras(options);
        // Finishing first removes the quiz from the back stack, so pressing back on the result
        // screen does not return to a finished game.
        finish();
        startActivity(resultIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; the exponential menu is then started
        // explicitly, and an interstitial ad is loaded.
        super.onBackPressed();
        Intent intent = new Intent(this, ExponentialActivity.class);
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Every tap first plays the pop animation, whether it is scored or not.
     */
    @Override
    public void onClick(View view) {
        animateClicked(view);

        // Once every question is answered, any further tap only schedules gameOver, which the
        // gameEnded flag limits to one run.
        if (answeredCount == MyConstant.exponentialGameQns) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        } else {

            switch (view.getId()) {
                case R.id.opt1:
                    if (option1View.getText().toString().trim().equals(correctAnswer)) {
                        // Counted on every correct tap, even when the round's first tap was wrong,
                        // because only a correct tap ends a round.
                        answeredCount++;
                        if (answeredInRound == 0) {
                            answeredInRound++;
                            rightCount++;
                            choiceList.add(option1View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1.0f);
                        // Disabling all four options stops extra taps during the delay from
                        // counting this round again or scheduling a second next round.
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        // The half-second delay keeps the green highlight visible and lets the
                        // sound play before the next round replaces it.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Example: with 10 questions, the tenth correct tap makes
                                // answeredCount 10, so the counters are refreshed here, because
                                // SqRoot will not run again, and gameOver is called.
                                if (answeredCount != MyConstant.exponentialGameQns) {
                                    SqRoot();
                                } else {
                                    rightCountView.setText(Integer.toString(rightCount));

                                    wrongCountView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);

                    } else {
                        // A wrong tap scores only if it is the round's first tap. The options stay
                        // enabled, so the player can keep trying until a correct tap ends the
                        // round.
                        if (answeredInRound == 0) {
                            answeredInRound++;
                            wrongCount++;
                            choiceList.add(option1View.getText().toString().trim());
                            boolList.add(false);

                        }
                        option1View.setBackgroundResource(R.drawable.red);
                        // Black text stands out on the red background; SqRoot sets it back to
                        // white for the next round.
                        option1View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                    }
                    break;

                // Same handling as the first option, applied to option2View.
                case R.id.opt2:
                    if (option2View.getText().toString().trim().equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredInRound == 0) {
                            answeredInRound++;
                            rightCount++;
                            choiceList.add(option2View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option2View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1.0f);
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (answeredCount != MyConstant.exponentialGameQns) {
                                    SqRoot();
                                } else {
                                    rightCountView.setText(Integer.toString(rightCount));

                                    wrongCountView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);

                    } else {
                        if (answeredInRound == 0) {
                            answeredInRound++;
                            wrongCount++;
                            choiceList.add(option2View.getText().toString().trim());
                            boolList.add(false);

                        }
                        option2View.setBackgroundResource(R.drawable.red);
                        option2View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                    }
                    break;
                // Same handling as the first option; here the options are disabled before the
                // highlight, and the order does not matter because both steps run on the main
                // thread.
                case R.id.opt3:
                    if (option3View.getText().toString().trim().equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredInRound == 0) {
                            answeredInRound++;
                            rightCount++;
                            choiceList.add(option3View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option3View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1.0f);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (answeredCount != MyConstant.exponentialGameQns) {
                                    SqRoot();
                                } else {
                                    rightCountView.setText(Integer.toString(rightCount));

                                    wrongCountView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);

                    } else {
                        if (answeredInRound == 0) {
                            answeredInRound++;
                            wrongCount++;
                            choiceList.add(option3View.getText().toString().trim());
                            boolList.add(false);
                        }
                        option3View.setBackgroundResource(R.drawable.red);
                        option3View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                    }
                    break;
                // Same handling as the first option, applied to option4View.
                case R.id.opt4:
                    if (option4View.getText().toString().trim().equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredInRound == 0) {
                            answeredInRound++;
                            rightCount++;
                            choiceList.add(option4View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option4View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1.0f);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (answeredCount != MyConstant.exponentialGameQns) {
                                    SqRoot();
                                } else {
                                    rightCountView.setText(Integer.toString(rightCount));

                                    wrongCountView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);

                    } else {
                        if (answeredInRound == 0) {
                            answeredInRound++;
                            wrongCount++;
                            choiceList.add(option4View.getText().toString().trim());
                            boolList.add(false);
                        }
                        option4View.setBackgroundResource(R.drawable.red);
                        option4View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                    }
                    break;
                // The back layout plays its sound and then takes the same path as the system back
                // button.
                case R.id.bg_back:
                    SoundManager.playSound(1, 1.0f);
                    onBackPressed();
                    break;

            }
        }
    }

    /**
     * Multiplies x into 1 exactly y times: getPow(7, 2) gives 1 * 7 * 7 = 49, and a y of 0 or less
     * gives 1.
     */
    private int getPow(int x, int y) {
        int pow = 1;

        for (int i = 0; i < y; i++) {
            pow = pow * x;
        }
        return pow;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When a purchase is recorded, meaning getBuyChoice is above 0, and an ad container has
        // been set, the container is hidden.
        if (SharedPreference.getBuyChoice(this) > 0 && adContainer != null) {

            adContainer.setVisibility(View.GONE);


        }

        // Runs on every resume, so the back button bar is hidden again each time the screen
        // returns to the foreground.
        RemoveBackButton.hideBackButtonBar(this);

    }

}
