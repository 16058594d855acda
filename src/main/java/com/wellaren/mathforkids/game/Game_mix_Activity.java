/*
 * Runs a mixed-arithmetic quiz screen. Each round picks one of four operations at random and fills
 * in two operands, a "?" answer slot and four tappable options, one of which holds the correct
 * result. Game() resets the option views and dispatches to addition(), substraction(),
 * multiplication() or division(), which all share the operand, answer and score fields. onClick
 * scores only the first tap of each round through answeredFlag, and after a correct tap it posts
 * nextLevelRunnable to start the next round 500 ms later. Leaving through back or the done layout
 * turns the score into correct minus wrong, clamped at zero, saves it as the best when higher, and
 * opens another activity while an interstitial ad loads.
 */
package com.wellaren.mathforkids.game;

import android.content.Intent;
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
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Game_mix_Activity extends BaseGameActivity implements View.OnClickListener{
    /**
     * Index, from 0 to 3, of the option slot that holds the correct answer in the current round;
     * each operation method rewrites it.
     */
    public static int myRandomNo;
    int operand1;
    int operand2;
    Typeface typeface;
    TextView bestScoreText, rightScoreText, wrongScoreText, signText, equalsText;
    TextView firstNumberText, secondNumberText, answerText;
    TextView option1,option2,option3,option4;
    int operation;
    /**
     * roundCount grows once per Game() call. answeredCount grows on each correct tap, and the
     * value 999 ends the session. correctScore and wrongScore each grow at most once per round.
     */
    int roundCount=0,answeredCount=0,correctScore = 0,wrongScore = 0;
    /**
     * Decimal text of the current correct result; onClick compares each option's text against it
     * with equals.
     */
    String answer;
    Intent resultIntent;
    LinearLayout gameLayout, backLayout,placeholderLayout, doneLayout;
    FrameLayout adContainer;
    Animation flipAnimation;
    public static int random;
    /**
     * Stays 0 until the first option tap of a round and then becomes 1, so only that first tap
     * changes correctScore or wrongScore; Game() sets it back to 0.
     */
    int answeredFlag;
    public SharedPreference settingSp;

    /**
     * Both operands are drawn from 1..30, so the sum is between 2 and 60. Distractors come from a
     * shuffled pool of 1..59, so a sum of 60 can never collide with a pool value.
     */
    private void addition() {
        int n1 =Game_mix_Activity.this.operand1 = getRandom(30)+1;
        int n2 =Game_mix_Activity.this.operand2 = getRandom(30)+1;
        System.out.print("valu..n1.."+n1);
        System.out.print("valu..n2.."+n2);
        int answer = n1+n2;
        // The pool holds distinct values, so at most one of the first four entries can equal the
        // answer, and entry 4 is then known to differ from it.
        List<Integer> rndNumber=new ArrayList<>();
        for(int rn=1;rn<60;rn++)
        {
            rndNumber.add(rn);
        }
        Collections.shuffle(rndNumber);
        int no1,no2,no3,no4;
        // A pool value equal to the answer is replaced by the fifth pool value, so that slot never
        // shows the correct value a second time nor repeats another slot.
        if(rndNumber.get(0)!=answer)
            no1=rndNumber.get(0);
        else
            no1=rndNumber.get(4);
        if(rndNumber.get(1)!=answer)
            no2=rndNumber.get(1);
        else
            no2=rndNumber.get(4);
        if(rndNumber.get(2)!=answer)
            no3=rndNumber.get(2);
        else
            no3=rndNumber.get(4);
        if(rndNumber.get(3)!=answer)
            no4=rndNumber.get(3);
        else
            no4=rndNumber.get(4);
        this.answer=Integer.toString(answer);
        // Each distractor has a fixed slot: no4 goes to option1, no2 to option2, no1 to option3
        // and no3 to option4. Each branch writes the answer into one slot and fills the other
        // three, leaving out the distractor that owns the answer's slot. For example, myRandomNo 2
        // puts the answer in option3, so no1 goes unused.
        myRandomNo = getRandom(4);

        if(myRandomNo==0)
        {
            option1.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option2.setText(Integer.toString(no2));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==1)
        {
            option2.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option1.setText(Integer.toString(no4));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==2)
        {
            option3.setText(this.answer);
            option1.setText(Integer.toString(no4));
            option2.setText(Integer.toString(no2));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==3)
        {
            option4.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option2.setText(Integer.toString(no2));
            option1.setText(Integer.toString(no4));
        }
        firstNumberText.setText(Integer.toString(n1));
        secondNumberText.setText(Integer.toString(n2));
        answerText.setText("?");

        // Refreshes the score badges on every new round, so the tally from the previous round's
        // tap shows once the next question appears.
        rightScoreText.setText(Integer.toString(correctScore));
        wrongScoreText.setText(Integer.toString(wrongScore));
        String score=Integer.toString(roundCount);
    }

    /**
     * Loads the pop_in_low animation again on each call and plays it on the tapped view as touch
     * feedback.
     */
    private void animateClicked(View view){
        Animation scale = AnimationUtils.loadAnimation(Game_mix_Activity.this,R.anim.pop_in_low);
        view.startAnimation(scale);
    }

    private void division() {
        // Both factors are drawn from 7..19, since getRandom(13) yields 0..12.
        this.operand2 = getRandom(13)+7;
        this.operand1 = getRandom(13)+7;
        // the dividend is built as a product so the quotient is always whole
        operand1 =operand1*operand2;
        // The quotient equals the original operand1, between 7 and 19. For example, operand2 9 and
        // operand1 12 give the dividend 108 and the answer 12.
        int answer = operand1/operand2;
        List<Integer> rndNumber=new ArrayList<>();
        // The pool covers 7..20, which matches the range of possible quotients, so distractors
        // look plausible next to the real answer.
        for(int rn=7;rn<21;rn++)
        {
            rndNumber.add(new Integer(rn));
        }
        Collections.shuffle(rndNumber);
        int no1,no2,no3,no4;
        if(rndNumber.get(0)!=answer)
            no1=rndNumber.get(0);
        else
            no1=rndNumber.get(4);
        if(rndNumber.get(1)!=answer)
            no2=rndNumber.get(1);
        else
            no2=rndNumber.get(4);
        if(rndNumber.get(2)!=answer)
            no3=rndNumber.get(2);
        else
            no3=rndNumber.get(4);
        if(rndNumber.get(3)!=answer)
            no4=rndNumber.get(3);
        else
            no4=rndNumber.get(4);

        this.answer=Integer.toString(answer);
        myRandomNo = getRandom(4);

        if(myRandomNo==0)
        {
            option1.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option2.setText(Integer.toString(no2));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==1)
        {
            option2.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option1.setText(Integer.toString(no4));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==2)
        {
            option3.setText(this.answer);
            option1.setText(Integer.toString(no4));
            option2.setText(Integer.toString(no2));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==3)
        {
            option4.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option2.setText(Integer.toString(no2));
            option1.setText(Integer.toString(no4));
        }

        firstNumberText.setText(Integer.toString(operand1));
        secondNumberText.setText(Integer.toString(operand2));
        answerText.setText("?");

        rightScoreText.setText(Integer.toString(correctScore));
        wrongScoreText.setText(Integer.toString(wrongScore));
        String score=Integer.toString(roundCount);
    }

    /**
     * Starts a round: plays the flip animation, restyles the board, resets the per-round state,
     * then lets one operation method set the operands and options. It is called once from onCreate
     * and after each correct tap from nextLevelRunnable.
     */
    private void Game() {

        gameLayout.startAnimation(flipAnimation);

        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // One color is picked at random from the androidcolors resource array on every round, but
        // it is used only when night mode is off.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];

        // Backgrounds are reapplied for every option each round. This clears the green or red
        // backgrounds that onClick set on tapped options in the previous round.
        if(MyConstant.NIGHTMODE_SETTING){
            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            doneLayout.setBackgroundResource(R.drawable.night_game_level);
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            option2.setBackgroundResource(R.drawable.night_option);
            option1.setBackgroundResource(R.drawable.night_option);
            option3.setBackgroundResource(R.drawable.night_option);
            option4.setBackgroundResource(R.drawable.night_option);
            rightScoreText.setTextColor(getResources().getColor(R.color.white));
            rightScoreText.setBackgroundResource(R.drawable.night_point_green);
            wrongScoreText.setTextColor(getResources().getColor(R.color.white));
            wrongScoreText.setBackgroundResource(R.drawable.night_points_red);
        }else {
            gameLayout.setBackgroundColor(randomAndroidColor);
            doneLayout.setBackgroundResource(R.drawable.bg_timer);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            option2.setBackgroundResource(R.drawable.orange);
            option1.setBackgroundResource(R.drawable.blue);
            option3.setBackgroundResource(R.drawable.yellow);
            option4.setBackgroundResource(R.drawable.purple);
            rightScoreText.setTextColor(getResources().getColor(R.color.white));
            rightScoreText.setBackgroundResource(R.drawable.green1);
            wrongScoreText.setTextColor(getResources().getColor(R.color.white));
            wrongScoreText.setBackgroundResource(R.drawable.red1);
        }

        // Text color and enabled state are reset here because a wrong tap turns an option's text
        // black, and a correct tap disables all four options.
        answeredFlag=0;
        roundCount++;
        option1.setTextColor(Color.WHITE);
        option2.setTextColor(Color.WHITE);
        option3.setTextColor(Color.WHITE);
        option4.setTextColor(Color.WHITE);
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);
        // getRandom(4) + 1 gives 1..4: 1 is addition, 2 subtraction, 3 multiplication and 4
        // division.
        operation = getRandom(4) + 1;
        if (operation == 1) {
            signText.setText("+");
            addition();
        } else if (operation == 2) {
            signText.setText("-");
            substraction();

        } else if (operation == 3) {
            signText.setText("x");
            multiplication();

        } else if(operation == 4) {
            signText.setText("\u00f7");
            division();
        }else  {
            signText.setText("+");//for addition
            addition();
        }
    }

        /**
         * Returns a value from 0 to range - 1, using a new Random for each call; range must be
         * positive or nextInt throws.
         */
        private int getRandom(int range) {
        Random rand = new Random();
        return rand.nextInt(range);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature is requested before setContentView, because Android rejects
        // window features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_mix);

        // The typeface must be loaded before initializeID(), which applies it to the text views.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        // Load the Animation
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

        // The preference helper has to exist before the best score is read here and before either
        // exit path saves it.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_division", "pref_key_save_setting_division");
        }
        // Views have to be bound before Game(), because every operation method writes into them.
        initializeID();

        String result = String.valueOf(settingSp.getBestScoreMix(this));
        bestScoreText.setText(result);
        Game();
        setAd();
    }

    /**
     * Looks up the board views, applies the rounded typeface, and registers this activity as the
     * click listener for the four options, the back layout and the done layout, so that onClick
     * sees all of them.
     */
    private void initializeID() {

        doneLayout = (LinearLayout) findViewById(R.id.done);
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        rightScoreText = (TextView) findViewById(R.id.right1);
        rightScoreText.setTypeface(typeface);
        wrongScoreText = (TextView) findViewById(R.id.wrong1);
        wrongScoreText.setTypeface(typeface);
        bestScoreText = (TextView) findViewById(R.id.best_score);
        firstNumberText = (TextView) findViewById(R.id.n1);
        firstNumberText.setTypeface(typeface);
        secondNumberText = (TextView) findViewById(R.id.n2);
        secondNumberText.setTypeface(typeface);
        answerText = (TextView) findViewById(R.id.ans);
        answerText.setTypeface(typeface);
        option1 = (TextView) findViewById(R.id.opt1);
        option1.setOnClickListener(this);
        option1.setTypeface(typeface);
        option2 = (TextView) findViewById(R.id.opt2);
        option2.setOnClickListener(this);
        option2.setTypeface(typeface);
        option3 = (TextView) findViewById(R.id.opt3);
        option3.setOnClickListener(this);
        option3.setTypeface(typeface);
        option4 = (TextView) findViewById(R.id.opt4);
        option4.setOnClickListener(this);
        option4.setTypeface(typeface);
        signText = (TextView) findViewById(R.id.sgn);
        signText.setTypeface(typeface);
        equalsText = (TextView) findViewById(R.id.eql);
        equalsText.setTypeface(typeface);
        ImageView returnback = (ImageView) findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);

    gameLayout = (LinearLayout) findViewById(R.id.ld1);

    }

    /**
     * The first factor is drawn from 4..8 and the second from 11..98, so products range from 44 to
     * 784, all inside the 1..891 distractor pool.
     */
    private void multiplication() {

       this.operand1 = getRandom(5)+4;
       this.operand2 = getRandom(88)+11;
        int answer = operand1*operand2;
        List<Integer> rndNumber=new ArrayList<>();
        for(int rn=1;rn<892;rn++)
        {
            rndNumber.add(new Integer(rn));
        }
        Collections.shuffle(rndNumber);
        int no1,no2,no3,no4;
        // When a pool value equals the product, answer + 2 is used instead. For example, 6 × 25 =
        // 150 with 150 drawn at index 1 makes no2 equal 152.
        if(rndNumber.get(0)!=answer)
            no1=rndNumber.get(0);
        else
            no1=answer+2;
        if(rndNumber.get(1)!=answer)
            no2=rndNumber.get(1);
        else
            no2=answer+2;
        if(rndNumber.get(2)!=answer)
            no3=rndNumber.get(2);
        else
            no3=answer+2;
        if(rndNumber.get(3)!=answer)
            no4=rndNumber.get(3);
        else
            no4=answer+2;

        this.answer=Integer.toString(answer);
        myRandomNo = getRandom(4);

        if(myRandomNo==0)
        {
            option1.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option2.setText(Integer.toString(no2));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==1)
        {
            option2.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option1.setText(Integer.toString(no4));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==2)
        {
            option3.setText(this.answer);
            option1.setText(Integer.toString(no4));
            option2.setText(Integer.toString(no2));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==3)
        {
            option4.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option2.setText(Integer.toString(no2));
            option1.setText(Integer.toString(no4));
        }

        firstNumberText.setText(Integer.toString(operand1));
        secondNumberText.setText(Integer.toString(operand2));
        answerText.setText("?");

        rightScoreText.setText(Integer.toString(correctScore));
        wrongScoreText.setText(Integer.toString(wrongScore));
        String score=Integer.toString(roundCount);
    }
    /**
     * Loads a banner ad into the adViewTop RelativeLayout through the shared GMBannerAd instance.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * Both operands are drawn from 1..30. Equal operands take the else branch and give an answer
     * of 0, which the 1..30 distractor pool never contains.
     */
    private void substraction() {
        int answer;
        this.operand1 = getRandom(30)+1;
        this.operand2 = getRandom(30)+1;
        if(operand1>operand2){
            answer = operand1-operand2;
            firstNumberText.setText(Integer.toString(operand1));
            secondNumberText.setText(Integer.toString(operand2));
        }
        else { // larger number goes first so the answer is never negative
            answer = operand2-operand1;
            secondNumberText.setText(Integer.toString(operand1));
            firstNumberText.setText(Integer.toString(operand2));
        }
        List<Integer> rndNumber=new ArrayList<>();
        for(int rn=1;rn<31;rn++)
        {
            rndNumber.add(rn);
        }
        Collections.shuffle(rndNumber);
        int no1,no2,no3,no4;
        // A pool value equal to the difference is replaced by answer + 2. For example, a
        // difference of 5 drawn at index 0 makes no1 equal 7.
        if(rndNumber.get(0)!=answer)
            no1=rndNumber.get(0);
        else
            no1=answer+2;
        if(rndNumber.get(1)!=answer)
            no2=rndNumber.get(1);
        else
            no2=answer+2;
        if(rndNumber.get(2)!=answer)
            no3=rndNumber.get(2);
        else
            no3=answer+2;
        if(rndNumber.get(3)!=answer)
            no4=rndNumber.get(3);
        else
            no4=answer+2;
        this.answer=Integer.toString(answer);
        myRandomNo = getRandom(4);

        if(myRandomNo==0)
        {
            option1.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option2.setText(Integer.toString(no2));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==1)
        {
            option2.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option1.setText(Integer.toString(no4));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==2)
        {
            option3.setText(this.answer);
            option1.setText(Integer.toString(no4));
            option2.setText(Integer.toString(no2));
            option4.setText(Integer.toString(no3));
        }
        if(myRandomNo==3)
        {
            option4.setText(this.answer);
            option3.setText(Integer.toString(no1));
            option2.setText(Integer.toString(no2));
            option1.setText(Integer.toString(no4));
        }
        answerText.setText("?");
        rightScoreText.setText(Integer.toString(correctScore));
        wrongScoreText.setText(Integer.toString(wrongScore));
        String score=Integer.toString(roundCount);
    }

    /**
     * Before returning to GameActivity, the session score is saved as the best when it is higher.
     * For example, 7 right and 9 wrong give -2, which is clamped to 0 and can never beat a stored
     * best.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        int result = correctScore - wrongScore;
        if(result < 0){
            result = 0;
        }
        int i = settingSp.getBestScoreMix(this);
        if(result > i){
            settingSp.saveBestScoreMix(this, result);
        }
        // The current screen is finished before GameActivity starts, so back navigation does not
        // come back to this quiz; an interstitial then loads for that next screen.
        finish();
        resultIntent = new Intent(this, GameActivity.class);
        startActivity(resultIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }
    /**
     * Handles every tap on the board. A correct option locks the board and advances after 500 ms.
     * A wrong option is marked red but stays enabled, so the player can keep trying. Only the
     * first tap of a round changes the score: a wrong tap followed by a right one adds one to
     * wrongScore and nothing to correctScore.
     */
    @Override
    public void onClick(View v) {

        animateClicked(v);
        // Once 999 correct answers have been given, any further tap skips the switch and opens the
        // results after 500 ms.
        if(answeredCount == 999){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAlertDialogButtonClicked();
                }
            }, 500);
            return;
        }

        switch (v.getId()) {
            case R.id.bg_back:
                // Sound id 1 is played for the back layout; ids 2 and 3 below go with correct and
                // wrong answers.
                SoundManager.playSound(1, 1.0f);
                onBackPressed();
                break;

            case R.id.done:
                animateClicked(v);
                showAlertDialogButtonClicked();
                break;

            case R.id.opt1:
                // The option's displayed text is compared with the answer string, so a distractor
                // that shows the same number would count as correct too.
                if (option1.getText().toString().equals(answer)) {
                    answeredCount++;
                    if (answeredFlag==0) {
                        answeredFlag = answeredFlag + 1;
                        correctScore++;
                    }
                    option1.setBackgroundResource(R.drawable.green);

                    SoundManager.playSound(2, 1.0f);
                    // All four options are disabled so that no further taps can score during the
                    // 500 ms before the next round starts.
                    option1.setEnabled(false);
                    option2.setEnabled(false);
                    option3.setEnabled(false);
                    option4.setEnabled(false);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(nextLevelRunnable, 500);

                }else{
                    if(answeredFlag==0){
                        answeredFlag=answeredFlag+1;
                        wrongScore++;
                    }
                    option1.setBackgroundResource(R.drawable.red);
                    option1.setTextColor(Color.BLACK);

                    SoundManager.playSound(3, 1.0f);
                }
                break;

            case R.id.opt2:
                if (option2.getText().toString().equals(answer)) {
                    answeredCount++;
                    if (answeredFlag==0) {
                        answeredFlag = answeredFlag + 1;
                        correctScore++;
                    }

                    option2.setBackgroundResource(R.drawable.green);

                    SoundManager.playSound(2, 1.0f);
                    option1.setEnabled(false);
                    option2.setEnabled(false);
                    option3.setEnabled(false);
                    option4.setEnabled(false);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(nextLevelRunnable, 500);
                }else {
                    if (answeredFlag == 0) {
                        answeredFlag = answeredFlag + 1;
                        wrongScore++;
                    }
                    option2.setBackgroundResource(R.drawable.red);
                    option2.setTextColor(Color.BLACK);

                    SoundManager.playSound(3, 1.0f);
                }
                break;

            case R.id.opt3:
                if (option3.getText().toString().equals(answer)) {
                    answeredCount++;
                    if (answeredFlag == 0) {
                        answeredFlag = answeredFlag + 1;
                        correctScore++;
                    }
                    option1.setEnabled(false);
                    option2.setEnabled(false);
                    option3.setEnabled(false);
                    option4.setEnabled(false);

                    option3.setBackgroundResource(R.drawable.green);

                    SoundManager.playSound(2, 1.0f);


                    // This handler is created without an explicit looper, so it uses the current
                    // thread's looper; click callbacks run on the main thread, so the delayed
                    // round starts there just as in the other cases.
                    new Handler().postDelayed(nextLevelRunnable, 500);
                }  else {
                    if (answeredFlag == 0) {
                        answeredFlag = answeredFlag + 1;
                        wrongScore++;
                    }
                    option3.setBackgroundResource(R.drawable.red);
                    option3.setTextColor(Color.BLACK);

                    SoundManager.playSound(3, 1.0f);
                }
                break;

            case R.id.opt4:
                if (option4.getText().toString().equals(answer)) {
                    answeredCount++;
                    if (answeredFlag==0) {
                        answeredFlag = answeredFlag + 1;
                        correctScore++;
                    }
                    option1.setEnabled(false);
                    option2.setEnabled(false);
                    option3.setEnabled(false);
                    option4.setEnabled(false);
                    option4.setBackgroundResource(R.drawable.green);

                    SoundManager.playSound(2, 1.0f);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(nextLevelRunnable, 500);

                }else {
                    if(answeredFlag==0){
                        answeredFlag=answeredFlag+1;
                        wrongScore++;
                    }
                    option4.setBackgroundResource(R.drawable.red);
                    option4.setTextColor(Color.BLACK);

                    SoundManager.playSound(3, 1.0f);
                }
                break;
        }

    }

    /**
     * Runs 500 ms after a correct tap. It starts the next round unless answeredCount has reached
     * exactly 999, in which case it refreshes the score badges and opens the results.
     */
    private Runnable nextLevelRunnable = new Runnable() {
        @Override
        public void run() {

            if(answeredCount != 999){
                Game();
            } else {
                rightScoreText.setText(Integer.toString(correctScore));
                wrongScoreText.setText(Integer.toString(wrongScore));
                showAlertDialogButtonClicked();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // A positive purchase choice stored in SharedPreference hides the ad container. The
        // back-button bar is hidden again on every resume, so it stays hidden after returning from
        // other screens.
        int temp = SharedPreference.getBuyChoice(this);
        if (temp > 0)
            adContainer.setVisibility(View.GONE);
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Shows no dialog. It saves the best score the same way onBackPressed does, then opens
     * Result_GameActivity with three string extras: the clamped score, the stored best, and
     * KEY_ACTIVITY set to MIX_ACTIVITY.
     */
    public void showAlertDialogButtonClicked()
    {
        String right= Integer.toString(correctScore);
        String wrong = Integer.toString(wrongScore);
        int result = correctScore - wrongScore;
        if(result < 0) result = 0;
        int i = settingSp.getBestScoreMix(this);
        if(result > i){
            settingSp.saveBestScoreMix(this, result);
        }
        resultIntent = new Intent(this, Result_GameActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("score",String.valueOf(result));
        // The best score is read again after the possible save, so the extra reflects this
        // session's result when it set a new best.
        bundle.putString("best",String.valueOf(settingSp.getBestScoreMix(this)));
        bundle.putString("KEY_ACTIVITY","MIX_ACTIVITY");
        resultIntent.putExtras(bundle);
        finish();
        startActivity(resultIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }
}
