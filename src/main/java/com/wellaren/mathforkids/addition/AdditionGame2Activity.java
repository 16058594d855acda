/*
 * Runs an addition quiz in which one operand of a sum is shown as "?" and the player picks it from
 * four option buttons. onCreate reads the difficulty from preferences and shows the first question
 * through Addition1, which hides the second operand, while Addition2 hides the first. onClick
 * scores only the first tap on each question, and after a correct tap it waits 500 ms and builds
 * the next question with Addition1 or Addition2, chosen by which option button held the answer.
 * Each question appends to parallel history lists. Once solvedCount reaches
 * MyConstant.additionGameQns, gameOver adds the totals to today's stats row in the database, hands
 * the lists to the PassData singleton and opens ResultActivity. The settings dialog can switch to
 * a custom number range, which restarts the round from question one.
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
import android.os.Looper;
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
 * This is the logical implementation of Addition Game Activity
 * Players have to find missing number using given options
 */

public class AdditionGame2Activity extends Activity implements View.OnClickListener{
    /**
     * Holds the slot last drawn by getRandomSlot and is overwritten on each call.
     */
    public static int random;
    /**
     * Index 0 to 3 of the option button that shows the correct answer for the current question: 0
     * is opt1, 1 is opt2, 2 is opt3 and 3 is opt4.
     */
    public static int myRandomNo;
    Intent intent;
    TextView rightView, wrongView, questionView, option1View, option2View, option3View, option4View,
            answerView, firstNumberView, secondNumberView;
    TextView questionNumberView, signView, equalsView;
    LinearLayout gameLayout;
    LinearLayout backLayout, settingLayout;
    DataBaseHelper dbHelper;
    ImageView settingIcon;
    Animation flipAnimation;
    PassData passData;
    /**
     * Per-question history. Addition1 and Addition2 each append once to firstOperands,
     * secondOperands, equationList, answerList and blankSecondFlags, so entry i of each list
     * describes question i+1.
     */
    ArrayList<String> firstOperands;
    ArrayList<String> secondOperands;
    ArrayList<String> equationList;
    ArrayList<String> answerList;
    /**
     * choiceList and correctList gain one entry per question, on its first tap only. The round
     * moves on only after the answer is tapped, so these lists stay aligned with the per-question
     * lists above.
     */
    ArrayList<String> choiceList;
    ArrayList<Boolean> correctList;
    /**
     * Gets false when Addition1 built the question and true when Addition2 did. The list is passed
     * to PassData.setBool_Var1st.
     */
    ArrayList<Boolean> blankSecondFlags;
    public SharedPreference settingSp;
    int firstNumber, secondNumber;
    /**
     * questionCount is the number shown for the current question, and solvedCount counts correct
     * taps and ends the round at MyConstant.additionGameQns. rightCount plus wrongCount equals the
     * number of questions tapped at least once.
     */
    int questionCount = 0, solvedCount = 0, rightCount = 0, wrongCount = 0;
    /**
     * Set by the first gameOver call so that later calls return at once, since several delayed
     * runnables and taps can each reach gameOver.
     */
    boolean gameOverDone;
    /**
     * 0 until the current question's first tap, then 1. Only that first tap changes rightCount or
     * wrongCount and the choice history. Addition1, Addition2 and the dialog's OK button reset it.
     */
    int answeredFlag;
    /**
     * Correct value for the current question as text, compared in onClick against the trimmed text
     * of the tapped option.
     */
    String answerText;
    /**
     * Set to "+" by each question builder and passed to PassData as the round's operator.
     */
    String operator;
    FrameLayout adLayout;
    RelativeLayout adViewTop;

    /**
     * Draws a slot from 0 to 3 with a new Random, stores it in the static random field and returns
     * it.
     */
    public static int getRandomSlot()
    {
        Random ran1 = new Random();
        random = ran1.nextInt(4);
        System.out.println("random--" + random);
        return random;
    }
    /**
     * Binds the views, gives their text the bundled font, and registers this activity as the click
     * listener for the back and setting layouts and the four options. The answer view is
     * underlined, and the total appears after "/" next to the running question number. This must
     * run before Addition1, which uses every view bound here and the flip animation.
     */
    private void initIds()
    {
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        backLayout = findViewById(R.id.bg_back);
        backLayout.setOnClickListener(this);
        settingLayout = findViewById(R.id.bg_setting);
        settingLayout.setOnClickListener(this);
        rightView =findViewById(R.id.right1);
        rightView.setTypeface(myTypeface);
        wrongView =findViewById(R.id.wrong1);
        wrongView.setTypeface(myTypeface);
        questionNumberView =findViewById(R.id.qno);
        questionNumberView.setTypeface(myTypeface);
        questionView =findViewById(R.id.question);
        questionView.setTypeface(myTypeface);
        questionView.setText("/" + MyConstant.additionGameQns);
        firstNumberView =findViewById(R.id.n1);
        firstNumberView.setTypeface(myTypeface);
        secondNumberView =findViewById(R.id.n2);
        secondNumberView.setTypeface(myTypeface);
        answerView =findViewById(R.id.ans);
        answerView.setTypeface(myTypeface);
        answerView.setPaintFlags(answerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        option1View =findViewById(R.id.opt1);
        option1View.setTypeface(myTypeface);
        option1View.setOnClickListener(this);
        option2View =findViewById(R.id.opt2);
        option2View.setTypeface(myTypeface);
        option2View.setOnClickListener(this);
        option3View =findViewById(R.id.opt3);
        option3View.setTypeface(myTypeface);
        option3View.setOnClickListener(this);
        option4View =findViewById(R.id.opt4);
        option4View.setTypeface(myTypeface);
        option4View.setOnClickListener(this);
        ImageView backIcon = findViewById(R.id.bck);
        settingIcon = findViewById(R.id.setting);
        signView =findViewById(R.id.sgn);
        signView.setTypeface(myTypeface);
        equalsView =findViewById(R.id.eql);
        equalsView.setTypeface(myTypeface);

        gameLayout =findViewById(R.id.l2);

        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);


    }

    /**
     * Builds a question of the form first + ? = sum, where the player must find secondNumber. It
     * restyles for night or day mode, resets the answered flag and the option buttons, draws the
     * operands for the current difficulty, fills the four options and appends the question to the
     * history lists.
     */
    public void Addition1()
    {
        gameLayout.startAnimation(flipAnimation);
        // In day mode the game area gets a random entry of the androidcolors array for each
        // question, and night mode uses fixed dark resources instead.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random ran3 = new Random();
        int randomColor = androidColors[ran3.nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING){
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
        }else {
            gameLayout.setBackgroundColor(randomColor);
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
        // A new question starts unanswered, and clearing the flag lets its first tap be scored.
        // The options are re-enabled and set back to white text because a correct tap disabled
        // them and a wrong tap turned one black.
        answeredFlag = 0;
        questionCount++;
        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);

        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        Random random = new Random();
        // The custom range draws from ADD_MIN to ADD_MAX - 1. For example, min 10 and max 50 give
        // nextInt(40) + 10, which is 10..49. Random.nextInt throws when ADD_MAX is not above
        // ADD_MIN. Easy gives 1..10, medium 1..30 and hard 50..999. If getSetting matches none of
        // the three types, the operands from the previous question are kept.
        if (MyConstant.ADD_CUSTOM) {
            firstNumber = random.nextInt(MyConstant.ADD_MAX - MyConstant.ADD_MIN) + MyConstant.ADD_MIN;
            secondNumber = random.nextInt(MyConstant.ADD_MAX - MyConstant.ADD_MIN) + MyConstant.ADD_MIN;
            Log.d("CUSTOM_TEST", "min: " + MyConstant.ADD_MIN + " max: " + MyConstant.ADD_MAX);
        }else if(MyConstant.getSetting == MyConstant.TYPE_EASY)
        {
            firstNumber = 	random.nextInt(10)+1;
            secondNumber = 	random.nextInt(10)+1;
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM)
        {
            firstNumber = 	random.nextInt(30)+1;
            secondNumber = 	random.nextInt(30)+1;
        }else if (MyConstant.getSetting == MyConstant.TYPE_HARD){
            firstNumber = 	random.nextInt(950)+50;//(max-min)+min
            secondNumber = 	random.nextInt(950)+50;
        }

        // The sum is shown as the result, and the hidden operand is the answer.
        int sum =firstNumber+secondNumber;
        int n1 ;
        int n2 ;
        int n3 ;

        //Suffling The Positions

        ArrayList<Integer> r=new ArrayList<>();
        // With custom range on, the pool is the hidden operand + 1 to + 19, so it never holds the
        // answer. Example: 7 + ? = 12 gives 6..24.
        if (MyConstant.ADD_CUSTOM) {
            for(int i=1;i<20;i++)
                r.add(secondNumber+i);
        }else if(MyConstant.getSetting == MyConstant.TYPE_EASY) {
            // Easy draws wrong options from a pool of 1..20, medium from 1..59 and hard from
            // 1..98.
            for(int i=1;i<21;i++)
                r.add(new Integer(i));
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            for(int i=1;i<60;i++)
                r.add(new Integer(i));
        }else if (MyConstant.getSetting == MyConstant.TYPE_HARD){
            for(int i=1;i<99;i++)
                r.add(new Integer(i));
        }

        // After shuffling, the first four entries become the wrong options n1 to n4. An entry
        // equal to the answer is shifted by 1, 4, 2 or 3 depending on its position. For example,
        // on easy with answer 5 and a shuffled pool starting 5, 12, 3, 9, this gives n1 = 6, n2 =
        // 12, n3 = 3 and n4 = 9.
        Collections.shuffle(r);
        if(r.get(0)!=secondNumber)
        {
            n1=r.get(0);
        }
        else {
            n1=r.get(0)+1;
        }

        if(r.get(1)!=secondNumber)
        {
            n2=r.get(1);
        }
        else {
            n2=r.get(1)+4;
        }

        if(r.get(2)!=secondNumber)
        {
            n3=r.get(2);
        }
        else {
            n3=r.get(2)+2;
        }

        int n4 ;
        if(r.get(3)!=secondNumber)
        {
            n4=r.get(3);
        }
        else {
            n4=r.get(3)+3;
        }

        // onClick compares each tapped option's text against this string.
        answerText= Integer.toString(secondNumber);//answer Store
        // Each branch puts the answer in the drawn slot and three of n1 to n4 in the other
        // buttons, so all four buttons are rewritten for every question. Slot 0 uses n1, n2 and
        // n3, slot 1 uses n1, n3 and n4, slot 2 uses n2, n3 and n4, and slot 3 uses n1, n2 and n4.
        myRandomNo=getRandomSlot();

        if(myRandomNo == 0){
            option1View.setText(answerText);
            option3View.setText(Integer.toString(n1));
            option2View.setText(Integer.toString(n2));
            option4View.setText(Integer.toString(n3));
        }
        if(myRandomNo == 1)
        {
            option2View.setText(answerText);
            option3View.setText(Integer.toString(n1));
            option1View.setText(Integer.toString(n4));
            option4View.setText(Integer.toString(n3));

        }
        if(myRandomNo == 2)
        {
            option3View.setText(answerText);
            option1View.setText(Integer.toString(n4));
            option2View.setText(Integer.toString(n2));
            option4View.setText(Integer.toString(n3));
        }
        if(myRandomNo == 3)
        {
            option4View.setText(answerText);
            option3View.setText(Integer.toString(n1));
            option2View.setText(Integer.toString(n2));
            option1View.setText(Integer.toString(n4));
        }
        //variables for swapping aa the place
        LinearLayout.LayoutParams layParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
        // The view showing "?" gets weight 1.2 against weight 1 for the visible operand. Addition2
        // swaps the two weights because it hides the other operand.
        LinearLayout.LayoutParams layParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.2f);
        firstNumberView.setLayoutParams(layParam1);
        secondNumberView.setLayoutParams(layParam2);

        firstNumberView.setText(Integer.toString(firstNumber));
        secondNumberView.setText("?");
        answerView.setText(Integer.toString(sum));
        // History is stored as strings. The equation holds both real operands rather than the "?".
        firstOperands.add(firstNumber+"");
        secondOperands.add(secondNumber+"");
        operator = "+";
        equationList.add(firstNumber + " + " + secondNumber);
        answerList.add(sum+"");
        // false marks a question built here, while Addition2 adds true.
        blankSecondFlags.add(false);

        // The score views are refreshed here, so counts changed by the previous tap show when the
        // next question appears.
        rightView.setText(Integer.toString(rightCount));
        wrongView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionCount));
    }

    /**
     * Builds a question of the form ? + second = sum, where the player must find firstNumber. It
     * follows the same steps as Addition1 with the two operands' roles swapped. It differs in its
     * custom and hard distractor pools.
     */
    public void Addition2()
    {
        gameLayout.startAnimation(flipAnimation);
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random ran3 = new Random();
        int randomColor = androidColors[ran3.nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING){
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
        }else {
            gameLayout.setBackgroundColor(randomColor);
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
        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);

        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        Random random = new Random();
        if (MyConstant.ADD_CUSTOM) {
            firstNumber = random.nextInt(MyConstant.ADD_MAX - MyConstant.ADD_MIN) + MyConstant.ADD_MIN;
            secondNumber = random.nextInt(MyConstant.ADD_MAX - MyConstant.ADD_MIN) + MyConstant.ADD_MIN;
            Log.d("CUSTOM_TEST", "min: " + MyConstant.ADD_MIN + " max: " + MyConstant.ADD_MAX);
        }else if(MyConstant.getSetting == MyConstant.TYPE_EASY)
        {
            firstNumber = 	random.nextInt(10)+1;
            secondNumber = 	random.nextInt(10)+1;
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM)
        {
            firstNumber = 	random.nextInt(30)+1;
            secondNumber = 	random.nextInt(30)+1;
        }else if (MyConstant.getSetting == MyConstant.TYPE_HARD){
            firstNumber = 	random.nextInt(950)+50;//(max-min)+min
            secondNumber = 	random.nextInt(950)+50;
        }

        int sum =firstNumber+secondNumber;

        int n1 ;
        int n2 ;
        int n3 ;

        //Suffling The Positions

        ArrayList<Integer> r=new ArrayList<Integer>();
        // The custom range draws wrong options from firstNumber + 1 to firstNumber + 19, so all of
        // them are above the answer. For example, ? + 8 = 15 gives 8..26.
        if (MyConstant.ADD_CUSTOM) {
            for(int i=1;i<20;i++)
                r.add(firstNumber+i);
        }else if(MyConstant.getSetting == MyConstant.TYPE_EASY) {
            // Easy and medium use the same fixed pools as Addition1.
            for(int i=1;i<21;i++)
                r.add(new Integer(i));
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            for(int i=1;i<60;i++)
                r.add(new Integer(i));
        }else if (MyConstant.getSetting == MyConstant.TYPE_HARD){
            // Hard draws wrong options from sum + 1 to sum + 19. The answer is below the sum, so
            // the equality checks below never shift these entries. For example, 120 + 300 = 420
            // gives 421..439.
            for(int i=1;i<20;i++)
                r.add(sum+i);
        }

        Collections.shuffle(r);
        if(r.get(0)!=firstNumber)
        {
            n1=r.get(0);
        }
        else {
            n1=r.get(0)+1;
        }

        if(r.get(1)!=firstNumber)
        {
            n2=r.get(1);
        }
        else {
            n2=r.get(1)+4;
        }

        if(r.get(2)!=firstNumber)
        {
            n3=r.get(2);
        }
        else {
            n3=r.get(2)+2;
        }

        int n4 ;
        if(r.get(3)!=firstNumber)
        {
            n4=r.get(3);
        }
        else {
            n4=r.get(3)+3;
        }

        // The hidden first operand is the answer here.
        answerText= Integer.toString(firstNumber);//answer Store
        myRandomNo = getRandomSlot();

        if(myRandomNo == 0){
            option1View.setText(answerText);
            option3View.setText(Integer.toString(n1));
            option2View.setText(Integer.toString(n2));
            option4View.setText(Integer.toString(n3));
        }
        if(myRandomNo == 1)
        {
            option2View.setText(answerText);
            option3View.setText(Integer.toString(n1));
            option1View.setText(Integer.toString(n4));
            option4View.setText(Integer.toString(n3));

        }
        if(myRandomNo == 2)
        {
            option3View.setText(answerText);
            option1View.setText(Integer.toString(n4));
            option2View.setText(Integer.toString(n2));
            option4View.setText(Integer.toString(n3));
        }
        if(myRandomNo == 3)
        {
            option4View.setText(answerText);
            option3View.setText(Integer.toString(n1));
            option2View.setText(Integer.toString(n2));
            option1View.setText(Integer.toString(n4));
        }
        //variables for swapping aa the place
        LinearLayout.LayoutParams layParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
        LinearLayout.LayoutParams layParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.2f);
        // Here firstNumberView holds the "?" and takes the wider weight of 1.2.
        firstNumberView.setLayoutParams(layParam2);
        secondNumberView.setLayoutParams(layParam1);

        secondNumberView.setText(Integer.toString(secondNumber));
        firstNumberView.setText("?");
        answerView.setText(Integer.toString(sum));

        firstOperands.add(firstNumber+"");
        secondOperands.add(secondNumber+"");
        operator = "+";
        equationList.add(firstNumber + " + " + secondNumber);
        answerList.add(sum+"");
        // true marks a question whose first operand was hidden.
        blankSecondFlags.add(true);

        rightView.setText(Integer.toString(rightCount));
        wrongView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionCount));
    }

    /**
     * Runs on every return to the screen, so the back button bar is hidden again after the
     * activity has been in the background. The ad frame is hidden when
     * SharedPreference.getBuyChoice is positive and adLayout is set.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (SharedPreference.getBuyChoice(this) > 0 && adLayout != null){
            adLayout.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_game2);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        dbHelper= new DataBaseHelper(this);

        // Clears any history left in the shared PassData by an earlier round before this round
        // starts.
        passData = PassData.getInstance();
        passData.eraseData();

        // These lists must exist before Addition1 runs, because it appends to them.
        firstOperands = new ArrayList<>();
        secondOperands = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        correctList = new ArrayList<>();
        blankSecondFlags = new ArrayList<>();

        initIds();
        // The difficulty is read from preferences into the shared MyConstant.getSetting before the
        // first question, because the question builders branch on it.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        MyConstant.getSetting =settingSp.getSettingValue(this);

        // The first question of a round hides the second operand.
        Addition1();
        setAd();

        // The setting icon shows the checked image while the custom range is on, and the dialog's
        // close and OK handlers keep it in step.
        if (MyConstant.ADD_CUSTOM){
            settingIcon.setImageResource(R.drawable.setting_check);
        }else {
            settingIcon.setImageResource(R.drawable.setting);
        }
    }

    /**
     * Plays the pop_in_low animation on the tapped view as feedback, loading the animation anew on
     * each tap.
     */
    private void animateClicked(View v){
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(myAnim);
    }

    @Override
    public void onClick(View v) {
        animateClicked(v);
        // Once the last question has been solved, any tap, including back or settings, only
        // schedules gameOver after 500 ms instead of doing its own action. gameOverDone keeps
        // repeated taps from ending the round twice.
        if(solvedCount==MyConstant.additionGameQns)
        {
            Handler delayGameOver = new Handler(Looper.getMainLooper());
            delayGameOver.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        }
        else {
            // The handler posts to the main looper, so the delayed next question runs on the UI
            // thread.
            Handler delayAddition = new Handler(Looper.getMainLooper());
            switch (v.getId()) {
                // Leaves for AdditionActivity without saving stats, as onBackPressed also does.
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    finish();
                    intent = new Intent(this, AdditionActivity.class);
                    startActivity(intent);
                    AdManager.getInstance().loadFullScreenVideoAd(this, null);
                    break;

                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);
                    dialogCustomize();
                    break;

                // A text comparison against answerText decides whether the tap is correct, so the
                // option text must stay unchanged between building a question and the tap.
                case R.id.opt1:
                    if(option1View.getText().toString().trim().equals(answerText))
                    {
                        // solvedCount rises on every correct tap, but rightCount rises only when
                        // that tap is the question's first. For example, a wrong tap followed by
                        // the right one adds 1 to wrongCount and 1 to solvedCount and leaves
                        // rightCount unchanged.
                        solvedCount++;
                        if(answeredFlag==0)
                        {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option1View.getText().toString().trim());
                            correctList.add(true);
                        }
                        option1View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // All options are disabled so that no further tap can score during the 500
                        // ms before the next question.
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);

                        delayAddition.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A correct tap on opt1 or opt3 leads to an Addition1 question,
                                // and one on opt2 or opt4 leads to Addition2. The answer's slot
                                // therefore picks the form of the next question.
                                if(solvedCount!=MyConstant.additionGameQns)
                                    Addition1();
                                else{
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    }
                    else
                    {
                        // A wrongly tapped button stays enabled and can be followed by more taps,
                        // but only the first tap on the question is recorded. The red look stays
                        // until the next question resets the buttons.
                        if(answeredFlag==0){
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option1View.getText().toString().trim());
                            correctList.add(false);
                        }
                        option1View.setBackgroundResource(R.drawable.red);
                        option1View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

                case R.id.opt2:
                    if(option2View.getText().toString().trim().equals(answerText))
                    {
                        solvedCount++;
                        if(answeredFlag==0)
                        {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option2View.getText().toString().trim());
                            correctList.add(true);
                        }
                        option2View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);

                        delayAddition.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // opt2 leads to an Addition2 question.
                                if(solvedCount!=MyConstant.additionGameQns)
                                    Addition2();
                                else{
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    }
                    else
                    {
                        if(answeredFlag==0){
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option2View.getText().toString().trim());
                            correctList.add(false);
                        }
                        option2View.setBackgroundResource(R.drawable.red);
                        option2View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

                case R.id.opt3:
                    if(option3View.getText().toString().trim().equals(answerText))
                    {
                        solvedCount++;
                        if(answeredFlag==0)
                        {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option3View.getText().toString().trim());
                            correctList.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option3View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        delayAddition.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // opt3 leads to an Addition1 question, as opt1 does.
                                if(solvedCount!=MyConstant.additionGameQns)
                                    Addition1();
                                else{
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    }
                    else
                    {
                        if(answeredFlag==0){
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option3View.getText().toString().trim());
                            correctList.add(false);
                        }
                        option3View.setBackgroundResource(R.drawable.red);
                        option3View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

                case R.id.opt4:
                    if(option4View.getText().toString().trim().equals(answerText))
                    {
                        solvedCount++;
                        if(answeredFlag==0)
                        {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option4View.getText().toString().trim());
                            correctList.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option4View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        delayAddition.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // opt4 leads to an Addition2 question, as opt2 does.
                                if(solvedCount!=MyConstant.additionGameQns)
                                    Addition2();
                                else{
                                    rightView.setText(Integer.toString(rightCount));
                                    wrongView.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    }
                    else
                    {
                        if(answeredFlag==0){
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option4View.getText().toString().trim());
                            correctList.add(false);
                        }
                        option4View.setBackgroundResource(R.drawable.red);
                        option4View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

            }
        }

    }

    /**
     * Shows a square dialog for turning the custom number range on or off and choosing its min and
     * max with two sliders in steps of 10. The sliders write ADD_MIN and ADD_MAX at once. The
     * checkbox state reaches ADD_CUSTOM only when OK is pressed, which also restarts the round.
     */
    private void dialogCustomize(){
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        DisplayManager.getScreenHeight(this);
        int screenWidth = DisplayManager.getScreenWidth(this);
        // The dialog side is the screen width less a ninth, used for both width and height. For
        // example, 1080 px gives 1080 - 120 = 960 px.
        int width = screenWidth - screenWidth / 9;

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so it can only be left through the close or OK button.
        dialog.setCancelable(false);
        // This flag is cleared right after show() at the end of this method, so the dialog takes
        // input focus only once it is on screen.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);

        RemoveBackButton.hideNavigationDialog(dialog);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.gravity = Gravity.CENTER;

        final ConstraintLayout parent = (ConstraintLayout) dialog.findViewById(R.id.parent);
        parent.setLayoutParams(layoutParams);

        final CheckBox chCustom = dialog.findViewById(R.id.ch_custom);
        final SeekBar seekMin = dialog.findViewById(R.id.seek_min);
        final SeekBar seekMax = dialog.findViewById(R.id.seek_max);
        final TextView valMin = dialog.findViewById(R.id.val_min);
        final TextView valMax = dialog.findViewById(R.id.val_max);
        final ImageView btnClose = dialog.findViewById(R.id.close);
        final Button btnOk = dialog.findViewById(R.id.ok);
        final TextView txtCustom = dialog.findViewById(R.id.txt_custom);
        final TextView titleMin = dialog.findViewById(R.id.title_min);
        final TextView titleMax = dialog.findViewById(R.id.title_max);

        txtCustom.setTypeface(myTypeface);
        titleMin.setTypeface(myTypeface);
        titleMax.setTypeface(myTypeface);
        btnOk.setTypeface(myTypeface);
        valMax.setTypeface(myTypeface);
        valMin.setTypeface(myTypeface);

        // With the custom range off, the sliders and their labels are dimmed and disabled.
        if (!MyConstant.ADD_CUSTOM){
            seekMin.setAlpha(0.5f);
            seekMax.setAlpha(0.5f);
            valMin.setAlpha(0.5f);
            valMax.setAlpha(0.5f);
            titleMin.setAlpha(0.5f);
            titleMax.setAlpha(0.5f);
            seekMin.setEnabled(false);
            seekMax.setEnabled(false);
            valMin.setEnabled(false);
            valMax.setEnabled(false);
        }
        if (MyConstant.NIGHTMODE_SETTING){
            parent.setBackgroundResource(R.drawable.night_home);
            btnOk.setBackgroundResource(R.drawable.night_btn);
        }else {
            parent.setBackgroundResource(R.drawable.subtraction);
            btnOk.setBackgroundResource(R.drawable.btn_bg5);
        }

        chCustom.setChecked(MyConstant.ADD_CUSTOM);
        // Slider progress is the value divided by 10 with integer division, so ADD_MAX 95 shows
        // progress 9. These calls run before the listeners are attached, so they do not write back
        // to MyConstant.
        seekMax.setProgress(MyConstant.ADD_MAX / 10);
        seekMin.setProgress(MyConstant.ADD_MIN / 10);
        valMax.setText(String.valueOf(MyConstant.ADD_MAX));
        valMin.setText(String.valueOf(MyConstant.ADD_MIN));

        // A one-element array holds the pending checkbox state, because the anonymous listeners
        // below can only capture final variables but must change this value.
        final boolean[] array = {MyConstant.ADD_CUSTOM};

        chCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                // Flips the pending state and dims or restores the sliders to match. setChecked
                // then re-applies the state so the box matches array[0].
                if (array[0]){
                    array[0] = false;
                    seekMin.setAlpha(0.5f);
                    seekMax.setAlpha(0.5f);
                    valMin.setAlpha(0.5f);
                    valMax.setAlpha(0.5f);
                    titleMin.setAlpha(0.5f);
                    titleMax.setAlpha(0.5f);
                    seekMin.setEnabled(false);
                    seekMax.setEnabled(false);
                    valMin.setEnabled(false);
                    valMax.setEnabled(false);
                }else {
                    array[0] = true;
                    seekMin.setAlpha(1f);
                    seekMax.setAlpha(1f);
                    valMin.setAlpha(1f);
                    valMax.setAlpha(1f);
                    titleMin.setAlpha(1f);
                    titleMax.setAlpha(1f);
                    seekMin.setEnabled(true);
                    seekMax.setEnabled(true);
                    valMin.setEnabled(true);
                    valMax.setEnabled(true);
                }

                chCustom.setChecked(array[0]);
            }
        });

        seekMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress maps to the value times 10, so 7 becomes 70, written straight to the
                // shared ADD_MAX. Changes made this way remain even when the dialog is left with
                // the close button.
                MyConstant.ADD_MAX = i*10;
                valMax.setText(String.valueOf(i*10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When a drag ends, max is held at progress 2 or more, meaning 20 or more. If min
                // is not below max, min is reset to progress 1, meaning 10. For example, dragging
                // max down to 30 while min is 40 resets min to 10.
                if(seekBar.getProgress()<=2)
                    seekMax.setProgress(2);
                if(MyConstant.ADD_MIN>=MyConstant.ADD_MAX)
                    seekMin.setProgress(1);
            }
        });
        seekMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                MyConstant.ADD_MIN = i*10;
                valMin.setText(String.valueOf(i*10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Min is held at 10 or more, and if it reaches max it drops back to 10. For
                // example, with max 50, dragging min to 60 resets it to 10.
                if(seekBar.getProgress()<=1)
                    seekBar.setProgress(1);
                if(MyConstant.ADD_MIN>=MyConstant.ADD_MAX)
                    seekBar.setProgress(1);
            }
        });

        // Close dismisses the dialog without touching ADD_CUSTOM or the round, and only refreshes
        // the icon.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                if (MyConstant.ADD_CUSTOM){
                    settingIcon.setImageResource(R.drawable.setting_check);
                }else {
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);

                // Only here does the checkbox state reach the shared ADD_CUSTOM flag.
                MyConstant.ADD_CUSTOM = array[0];

                // Applying the settings restarts the round, so the counters, the answered flag and
                // the score views go back to zero.
                rightCount = 0;
                wrongCount = 0;
                solvedCount = 0;
                answeredFlag = 0;
                questionCount = 0;
                questionNumberView.setText(String.valueOf(0));
                rightView.setText(String.valueOf(rightCount));
                wrongView.setText(String.valueOf(wrongCount));

                dialog.dismiss();

                passData.eraseData();

                // New list objects replace the history rather than clearing the old lists.
                firstOperands = new ArrayList<String>();
                secondOperands = new ArrayList<String>();
                equationList = new ArrayList<String>();
                answerList = new ArrayList<String>();
                choiceList = new ArrayList<String>();
                correctList = new ArrayList<Boolean>();
                blankSecondFlags = new ArrayList<Boolean>();
                // Addition1 raises questionCount to 1 and shows the first question under the new
                // range.
                Addition1();

                if (MyConstant.ADD_CUSTOM){
                    settingIcon.setImageResource(R.drawable.setting_check);
                }else {
                    settingIcon.setImageResource(R.drawable.setting);
                }

            }
        });

        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Ends the round: it saves today's stats, loads the history into PassData and opens
     * ResultActivity with the right and wrong counts.
     */
    public void gameOver()
    {
        // Several paths can call this, such as the delayed runnable and a tap on a finished round.
        // This check lets stats be saved and the result screen be opened only once.
        if (gameOverDone) return;
        gameOverDone = true;
        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);
        // Stats are saved before the activity leaves, while rightCount and wrongCount still hold
        // this round's totals.
        saveGameStats();

        passData.setEqu_1st(firstOperands);
        passData.setEqu_2nd(secondOperands);
        passData.set_Operator(operator);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(correctList);
        passData.set_Ad_Game2(true);
        passData.setBool_Var1st(blankSecondFlags);

        intent = new Intent(this,ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", right);
        bundle.putString("wrong", wrong);
        // The counts travel as strings under "right" and "wrong", together with a KEY_ACTIVITY
        // tag.
        bundle.putString("KEY_ACTIVITY", "ADDTITION_GAME_2");
        intent.putExtras(bundle);
        // This screen is finished before ResultActivity starts, so it is not left on the back
        // stack behind the results.
        finish();
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    private void saveGameStats(){

        // Today's date as yyyy-MM-dd, in the default locale and time zone, is part of the row key.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Rows are keyed by game id 1, difficulty, current profile and game type 0. An existing row
        // for today is updated with these counts added to its stored totals. Otherwise a new row is
        // inserted.
        if (isExist(currentDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(AdditionGame2Activity.this), 0)){//已经存在，需要update

            // The new totals are the stored counts plus this round's counts. For example, a stored
            // 7 right and 3 wrong plus a round of 10 right and 2 wrong gives 17 and 5.
            dbHelper.update_Stats(1, settingSp.getCurrentProfile(AdditionGame2Activity.this), MyConstant.getSetting, getCorrect(currentDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(AdditionGame2Activity.this), 0) + rightCount, getWrong(currentDate, 1, MyConstant.getSetting, settingSp.getCurrentProfile(AdditionGame2Activity.this), 0) + wrongCount
                    , currentDate, 0);
        }else {
            // A first round on this key today inserts this round's counts as they are.
            dbHelper.insertData_stats(1, settingSp.getCurrentProfile(AdditionGame2Activity.this), MyConstant.getSetting, rightCount, wrongCount, currentDate, 0, 2);
        }
    }

    //检查是否存在
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType){
        // Scans every stats row. Column 0 is game id, 1 profile id, 2 difficulty, 5 date and 6 game
        // type.
        boolean isExist = false;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()){//遍历数据库
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(6) == gameType){
                isExist = true;
                break;
            }
        }
        // The cursor is closed on both the found and the not-found paths.
        res.close();
        return isExist;
    }

    /**
     * Returns the correct count, from column 3, of the last row matching the same key that isExist
     * uses, or 0 when no row matches. It scans the whole table again.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType){
        int correct = 0;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()){//遍历数据库
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType){
                correct = res.getInt(3);
            }
        }
        res.close();
        return correct;
    }

    /**
     * Runs the same scan as getCorrect but returns column 4, the wrong count, or 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType){
        int wrong = 0;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()){//遍历数据库
            if (res.getInt(0) == gameId && res.getString(5).equals(date) && res.getInt(2) == difficulty && res.getInt(1) == profileId && res.getInt(1) == profileId && res.getInt(6) == gameType){
                wrong = res.getInt(4);
            }
        }
        res.close();
        return wrong;
    }

    /**
     * Back goes to AdditionActivity without calling super: it finishes this screen, opens that one
     * and requests a full-screen video ad. Stats for an unfinished round are not saved.
     */
    @Override
    public void onBackPressed(){
        finish();
        intent = new Intent(this, AdditionActivity.class);
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    /**
     * Loads a banner ad into the adViewTop container and is called once, from onCreate.
     */
    private void setAd(){
        adViewTop = findViewById(R.id.adViewTop);
        AdManager.getInstance().loadBannerAd(this, adViewTop);
    }
}
