/*
 * Runs a ten-round, two-player addition quiz on one portrait screen. Both players see the same
 * sum, and each has a set of four answer buttons. onCreate looks up the views, copies the stored
 * difficulty into MyConstant.getSetting and calls Addition1, which builds the sum and three wrong
 * options and puts the correct one at the same random position in both button sets. onClick scores
 * each tap: a player's score moves by at most one point per round, up on a first correct tap and
 * down on a first wrong one. A correct tap by either player locks all eight buttons, and one
 * second later the code either starts the next round through Addition1 or, after the tenth correct
 * answer, calls gameOver to pass both scores to Result_2PlayerActivity.
 */
package com.wellaren.mathforkids.addition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.Result_2PlayerActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

// This is 2 player For Addition


public class AdditionGame3Activity extends Activity implements OnClickListener {


    /**
     * random keeps the last value drawn by getRandomSlot, and myRandomNo keeps the slot chosen for
     * the current round. Both are static, so every instance of this screen shares them.
     */
    public static int random, myRandomNo;

    /**
     * Question and score views for both halves of the screen. Player 1 uses firstOperandView1,
     * secondOperandView1, answerView1 and rightCountView1 (ids n1, n2, ans, right1), and player 2
     * uses the views ending in 2 (ids n11, n21, ans1, right11). Addition1 writes the same operands
     * into both halves every round. The sign and equals views only get the font.
     */
    TextView rightCountView1, firstOperandView1, secondOperandView1, signView, signView1, equalsView1, equalsView, answerView1,
            firstOperandView2, secondOperandView2, answerView2;

    /**
     * Text form of the current round's result, set by Addition1 before the option texts are
     * placed. onClick compares each tapped button's trimmed text with it using equals, so it must
     * have the same format as the Integer.toString text on the buttons, for example "17".
     */
    String correctAnswer;

    /**
     * Question area. Each round starts the flip animation on it, and Addition1 recolours its
     * background every round.
     */
    LinearLayout contentLayout;

    RelativeLayout adViewTop;

    FrameLayout adFrame;
    /**
     * Ten round markers. initIds gives all of them the plain bullet drawable, and Addition1
     * switches the one matching roundCount to a selected drawable. Marks therefore build up across
     * the game and are only cleared when a new screen runs initIds.
     */
    ImageView bulletView1, bulletView2, bulletView3, bulletView4, bulletView5, bulletView6, bulletView7, bulletView8, bulletView9,
            bulletView10;
    TextView rightCountView2;
    /**
     * Answer buttons. option1 to option4 score for player 1 (score1), and option11, option21,
     * option31 and option41 score for player 2 (score2). Buttons in the same position in the two
     * sets always show the same number, so the slot Addition1 picks applies to both players at
     * once.
     */
    TextView option1, option2, option3, option4, option11, option21, option31, option41;
    /**
     * Reused for each screen change this activity makes: the result screen at game end, the
     * addition menu on back, and the menu on taps after the game has ended.
     */
    Intent intent;
    /**
     * Loaded once in initIds and restarted on contentLayout at the start of every round. Addition1
     * therefore needs initIds to have run first.
     */
    Animation flipAnimation;
    /**
     * Operands of the current sum. Because these are fields, they keep the previous round's values
     * if no difficulty branch in Addition1 matches.
     */
    int firstNumber, secondNumber;
    /**
     * Preferences wrapper. onCreate creates it when it is still null and uses it once to read the
     * difficulty.
     */
    public SharedPreference settingSp;
    /**
     * Per-round flags, one per player, that Addition1 resets to 0. A player's first tap in a round
     * sets the flag to 1 and moves that player's score by one, and later taps by the same player
     * in that round leave the score alone. Example: player 1 taps a wrong answer, so score1 goes
     * from 0 to -1, then taps the right one, and score1 stays -1 even though the round ends.
     */
    int scoredThisRound1, scoredThisRound2;
    /**
     * Number of rounds started, raised at the top of Addition1. Only the values 1 to 10 match a
     * bullet to mark.
     */
    int roundCount = 0;
    /**
     * Number of correct answers from either player. Each correct answer ends a round, so this is
     * also the count of finished rounds. At 10 the delayed task calls gameOver, and any later
     * click goes to the addition menu.
     */
    int answeredCount = 0;
    /**
     * Running scores, both starting at 0. A wrong first tap can push a score below 0. gameOver
     * sends both to the result screen as strings.
     */
    int score1 = 0, score2 = 0;

    //ONCLICK ANIMATION
    private void animateClicked(View button) {
        // Plays the pop_in_low animation on the tapped view. onClick calls this before any
        // scoring, so right and wrong taps get the same motion, and the animation is loaded again
        // on every tap.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        button.startAnimation(shake);
    }

    /**
     * Draws the position, 0 to 3, that will hold the correct answer in the next round. It also
     * stores the value in the static random field before returning it.
     */
    public static int getRandomSlot() {
        Random random1 = new Random();
        // nextInt(4) returns 0, 1, 2 or 3, one value for each of the four placement blocks in
        // Addition1.
        random = random1.nextInt(4);
        // Writes the drawn slot to standard output. On Android this goes to the system log.
        System.out.println("random--"+random);
        return random;
    }

    //INIT IDs for TextViews & ImageViews
    @SuppressLint("NewApi")
    private void initIds() {
        // Loads one font from the app's assets and applies it to every text view the game shows.
        // initIds needs the layout to be inflated first, because every findViewById here depends
        // on it. It must also run before Addition1, which uses these fields without null checks.
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");
        rightCountView1 =  (TextView) findViewById(R.id.right1);
        rightCountView1.setTypeface(type);

        firstOperandView1 = (TextView) findViewById(R.id.n1);
        firstOperandView1.setTypeface(type);

        secondOperandView1 = (TextView) findViewById(R.id.n2);
        secondOperandView1.setTypeface(type);

        answerView1 = (TextView) findViewById(R.id.ans);
        answerView1.setTypeface(type);

        option1 = (TextView) findViewById(R.id.opt1);
        option1.setTypeface(type);
        // Each answer button sends its taps to this activity's onClick, which tells the buttons
        // apart by view id.
        option1.setOnClickListener(this);

        option2 = (TextView) findViewById(R.id.opt2);
        option2.setTypeface(type);
        option2.setOnClickListener(this);

        option3 = (TextView) findViewById(R.id.opt3);
        option3.setTypeface(type);
        option3.setOnClickListener(this);

        option4 = (TextView) findViewById(R.id.opt4);
        option4.setTypeface(type);
        option4.setOnClickListener(this);

        // The ten bullet images are looked up here, and the lines below give them all the plain
        // drawable. Addition1 later marks one per round.
        bulletView1 = findViewById(R.id.i1);

        bulletView2 = findViewById(R.id.i2);
        bulletView3 = findViewById(R.id.i3);
        bulletView4 = findViewById(R.id.i4);
        bulletView5 = findViewById(R.id.i5);
        bulletView6 = findViewById(R.id.i6);
        bulletView7 =findViewById(R.id.i7);
        bulletView8 = findViewById(R.id.i8);
        bulletView9 = findViewById(R.id.i9);
        bulletView10 = findViewById(R.id.i10);

        // Every marker starts plain. Nothing else in the screen sets a bullet back to this
        // drawable, so marks from earlier rounds stay visible.
        bulletView1.setBackgroundResource(R.drawable.bullet);
        bulletView2.setBackgroundResource(R.drawable.bullet);
        bulletView3.setBackgroundResource(R.drawable.bullet);
        bulletView4.setBackgroundResource(R.drawable.bullet);
        bulletView5.setBackgroundResource(R.drawable.bullet);
        bulletView6.setBackgroundResource(R.drawable.bullet);
        bulletView7.setBackgroundResource(R.drawable.bullet);
        bulletView8.setBackgroundResource(R.drawable.bullet);
        bulletView9.setBackgroundResource(R.drawable.bullet);
        bulletView10.setBackgroundResource(R.drawable.bullet);

        // Player 2's half mirrors player 1's views, with ids ending in 1 instead of the plain ids.
        rightCountView2 =  (TextView) findViewById(R.id.right11);
        rightCountView2.setTypeface(type);

        firstOperandView2 = (TextView) findViewById(R.id.n11);
        firstOperandView2.setTypeface(type);

        secondOperandView2 = (TextView) findViewById(R.id.n21);
        secondOperandView2.setTypeface(type);

        answerView2 = (TextView) findViewById(R.id.ans1);
        answerView2.setTypeface(type);

        option11 = (TextView) findViewById(R.id.opt11);
        option11.setTypeface(type);
        option11.setOnClickListener(this);

        option21 = (TextView) findViewById(R.id.opt21);
        option21.setTypeface(type);
        option21.setOnClickListener(this);

        option31 = (TextView) findViewById(R.id.opt31);
        option31.setTypeface(type);
        option31.setOnClickListener(this);

        option41 = (TextView) findViewById(R.id.opt41);
        option41.setTypeface(type);
        option41.setOnClickListener(this);

        signView1 = (TextView) findViewById(R.id.sgn1);
        signView1.setTypeface(type);
        equalsView1 = (TextView) findViewById(R.id.eql1);
        equalsView1.setTypeface(type);

        // Starts player 1's score box at 100 pixels wide, the width onClick uses for a score of 0.
        // LayoutParams.width is a raw pixel count, not scaled by screen density.
        ViewGroup.LayoutParams params1 = rightCountView1.getLayoutParams();
        params1.width = 100;
        rightCountView1.setLayoutParams(params1);

        signView = (TextView) findViewById(R.id.sgn);
        signView.setTypeface(type);
        equalsView = (TextView) findViewById(R.id.eql);
        equalsView.setTypeface(type);


        // Player 2's score box gets the same 100-pixel starting width.
        ViewGroup.LayoutParams params2 = rightCountView2.getLayoutParams();
        params2.width = 100;
        rightCountView2.setLayoutParams(params2);

        // Question area that Addition1 flips and recolours each round.
        contentLayout = (LinearLayout) findViewById(R.id.l3);

        // Loaded once and reused for every round's flip.
        flipAnimation  = AnimationUtils.loadAnimation(AdditionGame3Activity.this, R.anim.flip);
    }

    /**
     * Loads a banner ad into the adViewTop container through the shared AdManager instance.
     * onCreate calls this after the first round has been drawn.
     */
    private void setAd() {
        RelativeLayout relativeLayoutTop =  super.findViewById(R.id.adViewTop);
        AdManager.getInstance().loadBannerAd(AdditionGame3Activity.this,relativeLayoutTop);
    }

    //START NEW ROUND
    @SuppressLint({"WrongConstant", "ObsoleteSdkInt"})
    public void Addition1() {

        // Each round begins by flipping the question area so both players can see the sum has
        // changed. This uses the animation that initIds loaded.
        contentLayout.startAnimation(flipAnimation);

        // Day-mode background colour, drawn at random from the androidcolors resource array each
        // round. nextInt(length) covers every index, and an empty array would make nextInt throw.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);

        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];

        // Night mode paints the area dark grey and gives all eight buttons and both score boxes
        // the night drawable. Either branch replaces every background, which also clears the green
        // or red mark that onClick left on a button in the previous round.
        if (MyConstant.NIGHTMODE_SETTING){
            contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            option2.setBackgroundResource(R.drawable.night_option);
            option1.setBackgroundResource(R.drawable.night_option);
            option3.setBackgroundResource(R.drawable.night_option);
            option4.setBackgroundResource(R.drawable.night_option);
            option21.setBackgroundResource(R.drawable.night_option);
            option11.setBackgroundResource(R.drawable.night_option);
            option31.setBackgroundResource(R.drawable.night_option);
            option41.setBackgroundResource(R.drawable.night_option);
            rightCountView1.setBackgroundResource(R.drawable.night_option);
            rightCountView2.setBackgroundResource(R.drawable.night_option);
        } else {
            contentLayout.setBackgroundColor(randomAndroidColor);
            // Day mode gives each button position a fixed colour that is the same for both
            // players: first blue, second orange, third yellow, fourth purple.
            option2.setBackgroundResource(R.drawable.orange);
            option1.setBackgroundResource(R.drawable.blue);
            option3.setBackgroundResource(R.drawable.yellow);
            option4.setBackgroundResource(R.drawable.purple);
            option21.setBackgroundResource(R.drawable.orange);
            option11.setBackgroundResource(R.drawable.blue);
            option31.setBackgroundResource(R.drawable.yellow);
            option41.setBackgroundResource(R.drawable.purple);
            rightCountView1.setBackgroundResource(R.drawable.green1);
            rightCountView2.setBackgroundResource(R.drawable.green1);
        }


        // Opens the new round for scoring, so each player may again move their score once.
        scoredThisRound1 = 0;
        scoredThisRound2 = 0;

        // All four wrong candidates are filled from the shuffled list below, but only three of
        // them appear on screen in any round.
        int optionIncorrectAnswer4;
        int optionIncorrectAnswer1;
        int optionIncorrectAnswer2;
        int optionIncorrectAnswer3;

        // The count is raised before the bullets are checked. The first call from onCreate
        // therefore marks bullet 1 and the tenth call marks bullet 10, and any call past 10
        // matches no bullet.
        roundCount++;

        // Only the bullet for the current round changes. Earlier bullets keep their selected
        // drawable, so after round 4 the first four are marked.
        if (MyConstant.NIGHTMODE_SETTING) {
            if (roundCount == 1) {
                bulletView1.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  2) {
                bulletView2.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  3) {
                bulletView3.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  4) {
                bulletView4.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  5) {
                bulletView5.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  6) {
                bulletView6.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  7) {
                bulletView7.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  8) {
                bulletView8.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  9) {
                bulletView9.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount ==  10) {
                bulletView10.setBackgroundResource(R.drawable.night_bullets);
            }
        }else {
            if (roundCount == 1) {
                bulletView1.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  2) {
                bulletView2.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  3) {
                bulletView3.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  4) {
                bulletView4.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  5) {
                bulletView5.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  6) {
                bulletView6.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  7) {
                bulletView7.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  8) {
                bulletView8.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  9) {
                bulletView9.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount ==  10) {
                bulletView10.setBackgroundResource(R.drawable.bullet_select);
            }
        }

        // A wrong tap turns that button's text black in onClick, and setting all eight back to
        // white removes that mark for the new round.
        option1.setTextColor(Color.WHITE);
        option2.setTextColor(Color.WHITE);
        option3.setTextColor(Color.WHITE);
        option4.setTextColor(Color.WHITE);
        option11.setTextColor(Color.WHITE);
        option21.setTextColor(Color.WHITE);
        option31.setTextColor(Color.WHITE);
        option41.setTextColor(Color.WHITE);

        // A correct tap disables all eight buttons, and this is the only place they are enabled
        // again.
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);
        option11.setEnabled(true);
        option21.setEnabled(true);
        option31.setEnabled(true);
        option41.setEnabled(true);


        //GENERATE RANDOM FIRST & SECOND OPERANDS (getSetting=0, 1 or 2 selects the number range)
        Random r = new Random();
        // Easy draws each operand from 1 to 10 (nextInt(10) gives 0 to 9, plus 1), so the sum runs
        // from 2 to 20.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            firstNumber = r.nextInt(11 - 1) + 1;
            secondNumber = r.nextInt(11 - 1) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            // Medium draws each operand from 1 to 30 (nextInt(30) plus 1), so the sum runs from 2
            // to 60.
            firstNumber = r.nextInt(31 - 1) + 1;
            secondNumber = r.nextInt(31 - 1) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            // Hard draws each operand from 50 to 999 (nextInt(950) plus 50), so the sum runs from
            // 100 to 1998, well inside int range.
            firstNumber = r.nextInt(1000 - 50) + 50;
            secondNumber = r.nextInt(1000 - 50) + 50;
        }

        // This local int hides the String field of the same name. The field receives the text form
        // further down, and the lines in between use this number.
        int correctAnswer = firstNumber + secondNumber;


        //OPTIONS RANDOMIZER AND CORRECT OPTION GENERATOR AND ASIGNEMENTS
        ArrayList<Integer> incorrectAnswerList = new ArrayList<Integer>();

        //SETTING 0 OPTIONS (option range: 1-20)
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            // Easy candidates are every number from 1 to 20. That covers every possible easy sum,
            // so the correct answer is always in the list and may be drawn as a wrong option.
            for (int i = 1; i < (10 + 10) + 1; i++) {
                incorrectAnswerList.add(new Integer(i));
            }

            //SETTING 1 OPTIONS (option range: 1-59)
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            // Medium candidates are 1 to 59. Medium sums run up to 60, so the correct answer is in
            // the list unless the sum is exactly 60 (30 plus 30).
            for (int i = 1; i < 60; i++) {
                incorrectAnswerList.add(new Integer(i));
            }

            //SETTING 2 OPTIONS, CREATES 19 VALUES THAT ARE HIGHER THAN THE CORRECT ANSWER
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            // Hard candidates are the 19 numbers just above the sum, so none can equal it and the
            // replacement branches below never run on hard. Example: a sum of 120 gives candidates
            // 121 to 139, and after the shuffle the first four become the wrong options.
            for (int i = 1; i < 20; i++) {
                incorrectAnswerList.add(new Integer(correctAnswer + i));
            }
        }

        //SHUFFLE THE COLLECTION; ITS FIRST FOUR ENTRIES BECOME THE WRONG OPTIONS
        Collections.shuffle(incorrectAnswerList);

        //MAKES SURE THE FIRST WRONG OPTION IS NOT EQUAL TO THE CORRECT ANSWER
        if (incorrectAnswerList.get(0).intValue() != correctAnswer) {
            // The first four shuffled candidates become wrong options 1 to 4.
            // MyConstant.getSetting must equal one of the three difficulty types. With any other
            // value the list stays empty and the first get call throws IndexOutOfBoundsException.
            optionIncorrectAnswer1 = incorrectAnswerList.get(0).intValue();
        } else {
            //REPLACE A VALUE EQUAL TO THE CORRECT ANSWER WITH CORRECT ANSWER + 2
            optionIncorrectAnswer1 = (correctAnswer + 2);
        }

        //SAME CHECK FOR THE SECOND WRONG OPTION
        if (incorrectAnswerList.get(1).intValue() != correctAnswer) {
            optionIncorrectAnswer2 = incorrectAnswerList.get(1).intValue();
        } else {

            // Example on easy: with a sum of 7, a drawn 7 becomes 9, and a drawn 12 is used
            // unchanged. Each candidate is checked on its own against the sum, not against the
            // other options.
            optionIncorrectAnswer2 = (correctAnswer + 2);
        }

        //SAME CHECK FOR THE THIRD WRONG OPTION
        if (incorrectAnswerList.get(2).intValue() != correctAnswer) {
            optionIncorrectAnswer3 = incorrectAnswerList.get(2).intValue();
        } else {
            optionIncorrectAnswer3 = (correctAnswer + 2);
        }

        //SAME CHECK FOR THE FOURTH WRONG OPTION
        if (incorrectAnswerList.get(3).intValue() != correctAnswer) {
            // Wrong option 4 appears only when the correct answer lands in slot 1, 2 or 3. Slot 0
            // shows options 1, 2 and 3.
            optionIncorrectAnswer4 = incorrectAnswerList.get(3).intValue();
        } else {
            optionIncorrectAnswer4 = (correctAnswer + 2);
        }
        /** ASSIGN CORRECT ANSWER TO CORRECTANSWER VAR
         * THIS WILL BE COMPARED WITH THE TEXT OF THE OPTION THE PLAYER PRESSES
         * */
        this.correctAnswer = Integer.toString(correctAnswer);

        // Picks which button pair holds the correct answer, 0 for the first through 3 for the
        // fourth. The value is written to a static field that every instance of this screen
        // shares.
        this.myRandomNo = getRandomSlot();

        if (myRandomNo == 0) {
            //RANDOMLY DISPLAY OPTION ON 4 OPTIONBUTTONS
            String option = Integer.toString(correctAnswer);
            // Slot 0: the first buttons get the sum, the third get wrong option 1, the second get
            // wrong option 2 and the fourth get wrong option 3. Each placement writes the same
            // text to the player 1 button and its player 2 twin, so both players always see the
            // same layout.
            option1.setText(option);
            option11.setText(option);
            option = Integer.toString(optionIncorrectAnswer1);
            option3.setText(option);
            option31.setText(option);
            option = Integer.toString(optionIncorrectAnswer2);
            option2.setText(option);
            option21.setText(option);
            option = Integer.toString(optionIncorrectAnswer3);
            option4.setText(option);
            option41.setText(option);
        }
        if (myRandomNo == 1) {
            // Slot 1: the second buttons get the sum and the first take wrong option 4. The third
            // and fourth keep wrong options 1 and 3, as in slot 0.
            String option = Integer.toString(correctAnswer);
            option2.setText(option);
            option21.setText(option);
            option= Integer.toString(optionIncorrectAnswer1);
            option3.setText(option);
            option31.setText(option);
            option= Integer.toString(optionIncorrectAnswer4);
            option1.setText(option);
            option11.setText(option);
            option= Integer.toString(optionIncorrectAnswer3);
            option4.setText(option);
            option41.setText(option);
        }
        if (myRandomNo == 2) {
            // Slot 2: the third buttons get the sum, the first take wrong option 4, the second
            // take wrong option 2 and the fourth take wrong option 3.
            String option = Integer.toString(correctAnswer);
            option3.setText(option);
            option31.setText(option);
            option= Integer.toString(optionIncorrectAnswer4);
            option1.setText(option);
            option11.setText(option);
            option= Integer.toString(optionIncorrectAnswer2);
            option2.setText(option);
            option21.setText(option);
            option= Integer.toString(optionIncorrectAnswer3);
            option4.setText(option);
            option41.setText(option);
        }
        if (myRandomNo == 3) {
            // Slot 3: the fourth buttons get the sum, the third take wrong option 1, the second
            // take wrong option 2 and the first take wrong option 4.
            String option = Integer.toString(correctAnswer);
            option4.setText(option);
            option41.setText(option);
            option = Integer.toString(optionIncorrectAnswer1);
            option3.setText(option);
            option31.setText(option);
            option = Integer.toString(optionIncorrectAnswer2);
            option2.setText(option);
            option21.setText(option);
            option = Integer.toString(optionIncorrectAnswer4);
            option1.setText(option);
            option11.setText(option);
        }


        String firstOperand;
        // Both halves show the same operands, written as plain decimal text.
        firstOperand = Integer.toString(firstNumber);
        firstOperandView1.setText(firstOperand);
        firstOperandView2.setText(firstOperand);

        String secondOperand;
        secondOperand = Integer.toString(secondNumber);
        secondOperandView1.setText(secondOperand);
        secondOperandView2.setText(secondOperand);

        // Both answer boxes reset to a question mark, and no code in this screen fills them with
        // the result.
        answerView1.setText("?");
        answerView2.setText("?");
        // Score texts are refreshed so each round shows the totals carried over, including a
        // negative score. The box widths are not recalculated here.
        rightCountView1.setText(Integer.toString(score1));
        rightCountView2.setText(Integer.toString(score2));
    }
    /**
     * Ends the game after the tenth correct answer. It puts both scores as strings under the keys
     * right and right1 and marks the source as ADDITION_GAME_3. It then closes this screen, opens
     * the two-player result screen and asks AdManager for a full-screen video ad.
     */
    public void gameOver(){
        String score1String = Integer.toString(score1);
        String score2String = Integer.toString(score2);

        intent = new Intent(this, Result_2PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right",score1String );
        bundle.putString("right1",score2String );
        bundle.putString("KEY_ACTIVITY", "ADDITION_GAME_3");
        intent.putExtras(bundle);
        // finish only marks this activity to close once the current call returns. startActivity on
        // the next line still works with it as the context, and back from the result screen will
        // not reopen the finished game.
        finish();
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(AdditionGame3Activity.this,null);
    }
    //BACK TO ADDITION MENU FROM GAME
    @Override
    public void onBackPressed() {
        // Back opens the addition menu and asks for a full-screen video ad. Neither
        // super.onBackPressed nor finish is called, so this activity stays in the back stack under
        // the menu with its scores and round state unchanged.
        intent = new Intent(AdditionGame3Activity.this,AdditionActivity.class);
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(AdditionGame3Activity.this,null);

    }


    /**
     * Handles taps on all eight answer buttons. Each case compares one button's text with
     * correctAnswer. A correct answer adds to the ten-answer total, changes that player's score
     * once per round, turns the button green, plays sound 2, disables all eight buttons and
     * schedules the next step after 1000 ms. A wrong answer changes the score once per round,
     * turns the button red with black text and plays sound 3, and leaves the buttons enabled so
     * the player can try again.
     */
    @Override
    public void onClick(final View view) {
        // Runs before the scoring, so every handled tap animates, whether it is right or wrong.
        animateClicked(view);

        // answeredCount reaches 10 only with the tenth correct answer. Taps are scored until then,
        // and after that any tap is sent to the addition menu instead.
        if (answeredCount != 10) {

            switch (view.getId()) {
                case R.id.opt1:
                    //USER GOT CORRECT ANSWER
                    if (option1.getText().toString().trim().equals(correctAnswer)) {
                        // The total is raised before the delayed task is posted, so that task sees
                        // the new count. The tenth correct answer from either player ends the
                        // game, however the answers are split between them.
                        answeredCount++;

                        // Only the first tap in a round counts. If player 1 already tapped a wrong
                        // button this round, the flag is already 1 and this correct tap earns no
                        // point, though it still ends the round.
                        if (scoredThisRound1 == 0) {
                            scoredThisRound1++;
                            score1++;
                        }
                        option1.setBackgroundResource(R.drawable.green);
                        // In this screen, SoundManager sound 2 plays for every correct tap and
                        // sound 3 for every wrong one.
                        SoundManager.playSound(2, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView1.setText(Integer.toString(score1));
                        // The score box grows 30 pixels per point, width = 100 + 30 × score: 0
                        // gives 100, 3 gives 190 and 10 gives 400. A score cannot pass 10, because
                        // only ten correct answers are counted per game. A negative score matches
                        // no branch and keeps the previous width.
                        if (score1 == 0) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 100;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 1) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 130;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 2) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 160;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 3) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 190;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 4) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 220;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 5) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 250;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 6) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 280;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 7) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 310;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 8) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 340;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 9) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 370;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 10) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 400;
                            rightCountView1.setLayoutParams(params);
                        }

                        // Both players' buttons are disabled in the same click that scored, so the
                        // other player cannot answer this round while the next one is pending.
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        option11.setEnabled(false);
                        option21.setEnabled(false);
                        option31.setEnabled(false);
                        option41.setEnabled(false);
                        // Waits one second on the main thread so the green button stays visible.
                        // Then it either starts the next round or, if this was the tenth correct
                        // answer, ends the game. The condition reads answeredCount when the task
                        // runs, not when it was posted.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Addition1();
                                } else {
                                    // Refreshes player 1's score text once more just before
                                    // gameOver moves to the result screen.
                                    rightCountView1.setText(Integer.toString(score1));
                                    gameOver();
                                }
                            }
                        }, 1000);
                    }

                    //USER GOT INCORRECT ANSWER
                    else {
                        // A wrong first tap costs player 1 a point and uses up the round's one
                        // score change. The score can go below zero, for example from 0 to -1.
                        if (scoredThisRound1 == 0) {
                            scoredThisRound1++;
                            score1--;
                        }
                        // Only the tapped button is marked. The other buttons stay enabled so
                        // player 1 can keep trying, but no further tap this round changes score1.
                        option1.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        option1.setTextColor(Color.BLACK);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView1.setText(Integer.toString(score1));
                        // Same width rule as for a correct answer. After a drop to -1 no branch
                        // matches, so the box keeps its last width.
                        if (score1 == 0) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 100;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 1) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 130;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 2) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 160;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 3) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 190;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 4) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 220;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 5) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 250;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 6) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 280;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 7) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 310;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 8) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 340;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 9) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 370;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 10) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 400;
                            rightCountView1.setLayoutParams(params);
                        }
                    }
                    break;
                //-------

                case R.id.opt11:
                    //USER GOT CORRECT ANSWER
                    if (option11.getText().toString().trim().equals(correctAnswer)) {
                        // Player 2's first button follows the same flow as player 1's, but uses
                        // score2, scoredThisRound2 and rightCountView2.
                        answeredCount++;

                        // Player 2 has a separate flag, so player 1's taps earlier in the round do
                        // not affect whether this tap scores.
                        if (scoredThisRound2 == 0) {
                            scoredThisRound2++;
                            score2++;
                        }
                        option11.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView2.setText(Integer.toString(score2));
                        // Player 2's box uses the same 100 + 30 × score width, so 5 points gives
                        // 250 pixels.
                        if (score2 == 0) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 100;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 1) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 130;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 2) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 160;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 3) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 190;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 4) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 220;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 5) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 250;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 6) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 280;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 7) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 310;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 8) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 340;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 9) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 370;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 10) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 400;
                            rightCountView2.setLayoutParams(params);
                        }

                        // All eight buttons are disabled, player 2's set first, which closes the
                        // round for both players.
                        option11.setEnabled(false);
                        option21.setEnabled(false);
                        option31.setEnabled(false);
                        option41.setEnabled(false);

                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        // After 1000 ms the next round starts, or after the tenth correct answer
                        // the result screen opens with both scores.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Addition1();
                                } else {
                                    rightCountView2.setText(Integer.toString(score2));
                                    gameOver();
                                }
                            }
                        }, 1000);
                    }

                    //USER GOT INCORRECT ANSWER
                    else {
                        // A wrong first tap by player 2 lowers score2 by one and fixes score2 for
                        // the rest of the round.
                        if (scoredThisRound2 == 0) {
                            scoredThisRound2++;
                            score2--;
                        }
                        // The red background and black text stay until Addition1 resets the
                        // backgrounds and text colours for the next round.
                        option11.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        option11.setTextColor(Color.BLACK);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView2.setText(Integer.toString(score2));
                        // Scores 0 to 10 set widths from 100 to 400 in steps of 30, and lower
                        // scores keep the last width.
                        if (score2 == 0) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 100;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 1) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 130;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 2) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 160;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 3) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 190;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 4) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 220;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 5) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 250;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 6) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 280;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 7) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 310;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 8) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 340;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 9) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 370;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 10) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 400;
                            rightCountView2.setLayoutParams(params);
                        }
                    }
                    break;
                //-------

                case R.id.opt2:
                    //USER GOT CORRECT ANSWER
                    if (option2.getText().toString().trim().equals(correctAnswer)) {
                        // Player 1's second button follows the same flow as the first, with
                        // option2 as the tapped button.
                        answeredCount++;

                        if (scoredThisRound1 == 0) {
                            scoredThisRound1++;
                            score1++;
                        }
                        option2.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView1.setText(Integer.toString(score1));
                        // Width steps for player 1, for example a score of 7 gives 310 pixels.
                        if (score1 == 0) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 100;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 1) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 130;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 2) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 160;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 3) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 190;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 4) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 220;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 5) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 250;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 6) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 280;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 7) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 310;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 8) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 340;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 9) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 370;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 10) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 400;
                            rightCountView1.setLayoutParams(params);
                        }

                        // All eight buttons stay locked until Addition1 runs after the delay.
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        option21.setEnabled(false);
                        option11.setEnabled(false);
                        option31.setEnabled(false);
                        option41.setEnabled(false);

                        // The delayed task checks answeredCount one second later, when it actually
                        // runs.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Addition1();
                                } else {
                                    rightCountView1.setText(Integer.toString(score1));
                                    gameOver();
                                }
                            }
                        }, 1000);
                    }

                    //USER GOT INCORRECT ANSWER
                    else {
                        // Same one-time penalty as on the first button: for example, score1 drops
                        // from 4 to 3, and later taps this round change nothing.
                        if (scoredThisRound1 == 0) {
                            scoredThisRound1++;
                            score1--;
                        }
                        option2.setBackgroundResource(R.drawable.red);
                        option2.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView1.setText(Integer.toString(score1));
                        // After a drop from 4 to 3, this chain sets 190 pixels.
                        if (score1 == 0) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 100;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 1) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 130;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 2) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 160;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 3) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 190;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 4) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 220;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 5) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 250;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 6) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 280;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 7) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 310;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 8) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 340;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 9) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 370;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 10) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 400;
                            rightCountView1.setLayoutParams(params);
                        }
                    }
                    break;
                //-------

                case R.id.opt21:
                    //USER GOT CORRECT ANSWER
                    if (option21.getText().toString().trim().equals(correctAnswer)) {
                        // Player 2's second button, scored against score2.
                        answeredCount++;

                        if (scoredThisRound2 == 0) {
                            scoredThisRound2++;
                            score2++;
                        }
                        option21.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView2.setText(Integer.toString(score2));
                        // Example: player 2's third point widens rightCountView2 to 190 pixels.
                        if (score2 == 0) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 100;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 1) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 130;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 2) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 160;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 3) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 190;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 4) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 220;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 5) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 250;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 6) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 280;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 7) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 310;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 8) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 340;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 9) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 370;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 10) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 400;
                            rightCountView2.setLayoutParams(params);
                        }

                        // Both sets are disabled so neither player can answer again this round.
                        option11.setEnabled(false);
                        option21.setEnabled(false);
                        option31.setEnabled(false);
                        option41.setEnabled(false);

                        option2.setEnabled(false);
                        option1.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Addition1();
                                } else {
                                    rightCountView2.setText(Integer.toString(score2));
                                    gameOver();
                                }
                            }
                        }, 1000);
                    }

                    //USER GOT INCORRECT ANSWER
                    else {
                        // A wrong tap on player 2's second button costs one point, once per round.
                        if (scoredThisRound2 == 0) {
                            scoredThisRound2++;
                            score2--;
                        }
                        option21.setBackgroundResource(R.drawable.red);
                        option21.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView2.setText(Integer.toString(score2));
                        // Widths follow 100 + 30 × score2, and a score of -1 or below keeps the
                        // last width.
                        if (score2 == 0) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 100;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 1) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 130;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 2) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 160;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 3) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 190;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 4) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 220;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 5) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 250;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 6) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 280;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 7) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 310;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 8) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 340;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 9) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 370;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 10) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 400;
                            rightCountView2.setLayoutParams(params);
                        }
                    }
                    break;
                //-------

                case R.id.opt3:
                    //USER GOT CORRECT ANSWER
                    if (option3.getText().toString().trim().equals(correctAnswer)) {
                        // Player 1's third button. Unlike the first two cases, the buttons are
                        // disabled before the colour, sound and width changes. All of this runs
                        // within one click, so the player sees the same result either way.
                        answeredCount++;

                        if (scoredThisRound1 == 0) {
                            scoredThisRound1++;
                            score1++;
                        }

                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);

                        option31.setEnabled(false);
                        option11.setEnabled(false);
                        option21.setEnabled(false);
                        option41.setEnabled(false);

                        option3.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView1.setText(Integer.toString(score1));
                        // Example: a correct first tap that takes score1 from 8 to 9 sets 370
                        // pixels.
                        if (score1 == 0) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 100;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 1) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 130;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 2) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 160;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 3) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 190;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 4) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 220;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 5) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 250;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 6) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 280;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 7) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 310;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 8) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 340;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 9) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 370;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 10) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 400;
                            rightCountView1.setLayoutParams(params);
                        }

                        // After one second the next round starts, or gameOver runs on the tenth
                        // correct answer.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Addition1();
                                } else {
                                    rightCountView1.setText(Integer.toString(score1));
                                    gameOver();
                                }
                            }
                        }, 1000);
                    }

                    //USER GOT INCORRECT ANSWER
                    else {
                        // A wrong first tap on the third button costs one point, and the buttons
                        // stay enabled.
                        if (scoredThisRound1 == 0) {
                            scoredThisRound1++;
                            score1--;
                        }
                        option3.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        option3.setTextColor(Color.BLACK);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView1.setText(Integer.toString(score1));
                        // Same width chain as above, applied to the lowered score.
                        if (score1 == 0) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 100;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 1) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 130;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 2) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 160;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 3) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 190;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 4) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 220;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 5) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 250;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 6) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 280;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 7) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 310;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 8) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 340;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 9) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 370;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 10) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 400;
                            rightCountView1.setLayoutParams(params);
                        }
                    }
                    break;
                //-------

                case R.id.opt31:
                    //USER GOT CORRECT ANSWER
                    if (option31.getText().toString().trim().equals(correctAnswer)) {
                        // Player 2's third button. Player 2's buttons are disabled first, and
                        // player 1's only after the width update, still within this click.
                        answeredCount++;

                        if (scoredThisRound2 == 0) {
                            scoredThisRound2++;
                            score2++;
                        }

                        option11.setEnabled(false);
                        option21.setEnabled(false);
                        option31.setEnabled(false);
                        option41.setEnabled(false);

                        option31.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView2.setText(Integer.toString(score2));
                        // Example: score2 at 10 gives the widest box, 400 pixels. That is the
                        // highest reachable score, since only ten correct answers are counted per
                        // game.
                        if (score2 == 0) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 100;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 1) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 130;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 2) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 160;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 3) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 190;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 4) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 220;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 5) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 250;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 6) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 280;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 7) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 310;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 8) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 340;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 9) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 370;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 10) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 400;
                            rightCountView2.setLayoutParams(params);
                        }

                        // Player 1's buttons are disabled too, which closes the whole round.
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);


                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Addition1();
                                } else {
                                    rightCountView2.setText(Integer.toString(score2));
                                    gameOver();
                                }
                            }
                        }, 1000);
                    }

                    //USER GOT INCORRECT ANSWER
                    else {
                        // Player 2's penalty for the third button, once per round.
                        if (scoredThisRound2 == 0) {
                            scoredThisRound2++;
                            score2--;
                        }
                        option31.setBackgroundResource(R.drawable.red);
                        option31.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView2.setText(Integer.toString(score2));
                        // The width follows the lowered score2.
                        if (score2 == 0) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 100;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 1) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 130;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 2) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 160;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 3) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 190;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 4) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 220;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 5) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 250;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 6) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 280;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 7) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 310;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 8) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 340;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 9) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 370;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 10) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 400;
                            rightCountView2.setLayoutParams(params);
                        }
                    }
                    break;
                //-------

                case R.id.opt4:
                    //USER GOT CORRECT ANSWER
                    if (option4.getText().toString().trim().equals(correctAnswer)) {
                        // Player 1's fourth button, the last player 1 case.
                        answeredCount++;

                        if (scoredThisRound1 == 0) {
                            scoredThisRound1++;
                            score1++;
                        }

                        // The buttons are disabled before the feedback, as in the third button
                        // case.
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);

                        option41.setEnabled(false);
                        option11.setEnabled(false);
                        option21.setEnabled(false);
                        option31.setEnabled(false);

                        option4.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView1.setText(Integer.toString(score1));
                        // Example: a score1 of 2 gives 160 pixels.
                        if (score1 == 0) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 100;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 1) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 130;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 2) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 160;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 3) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 190;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 4) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 220;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 5) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 250;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 6) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 280;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 7) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 310;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 8) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 340;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 9) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 370;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 10) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 400;
                            rightCountView1.setLayoutParams(params);
                        }

                        // Hands off after 1000 ms, as every correct case does.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Addition1();
                                } else {
                                    rightCountView1.setText(Integer.toString(score1));
                                    gameOver();
                                }
                            }
                        }, 1000);
                    }

                    //USER GOT INCORRECT ANSWER
                    else {
                        // A wrong tap on the fourth button costs player 1 one point, once per
                        // round.
                        if (scoredThisRound1 == 0) {
                            scoredThisRound1++;
                            score1--;
                        }
                        option4.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        option4.setTextColor(Color.BLACK);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView1.setText(Integer.toString(score1));
                        // The width follows the lowered score1.
                        if (score1 == 0) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 100;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 1) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 130;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 2) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 160;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 3) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 190;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 4) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 220;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 5) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 250;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 6) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 280;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 7) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 310;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 8) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 340;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 9) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 370;
                            rightCountView1.setLayoutParams(params);
                        }
                        if (score1 == 10) {
                            ViewGroup.LayoutParams params = rightCountView1.getLayoutParams();
                            params.width = 400;
                            rightCountView1.setLayoutParams(params);
                        }
                    }
                    break;
                //-------

                case R.id.opt41:
                    //USER GOT CORRECT ANSWER
                    if (option41.getText().toString().trim().equals(correctAnswer)) {
                        // Player 2's fourth button, the last case. The flow matches the other
                        // correct cases.
                        answeredCount++;

                        if (scoredThisRound2 == 0) {
                            scoredThisRound2++;
                            score2++;
                        }

                        // Both button sets are disabled before the feedback.
                        option11.setEnabled(false);
                        option21.setEnabled(false);
                        option31.setEnabled(false);
                        option41.setEnabled(false);

                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                        option4.setEnabled(false);

                        option41.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView2.setText(Integer.toString(score2));
                        // Example: a score2 of 6 gives 280 pixels.
                        if (score2 == 0) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 100;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 1) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 130;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 2) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 160;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 3) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 190;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 4) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 220;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 5) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 250;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 6) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 280;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 7) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 310;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 8) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 340;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 9) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 370;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 10) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 400;
                            rightCountView2.setLayoutParams(params);
                        }

                        // The next round or gameOver follows after 1000 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Addition1();
                                } else {
                                    rightCountView2.setText(Integer.toString(score2));
                                    gameOver();
                                }
                            }
                        }, 1000);
                    }

                    //USER GOT INCORRECT ANSWER
                    else {
                        // A wrong tap on the fourth button lowers score2 once per round.
                        if (scoredThisRound2 == 0) {
                            scoredThisRound2++;
                            score2--;
                        }
                        option41.setBackgroundResource(R.drawable.red);
                        option41.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        // UPDATE SCORE VALUE TEXTVIEW -----

                        rightCountView2.setText(Integer.toString(score2));
                        // The width follows the lowered score2.
                        if (score2 == 0) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 100;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 1) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 130;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 2) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 160;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 3) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 190;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 4) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 220;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 5) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 250;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 6) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 280;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 7) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 310;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 8) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 340;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 9) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 370;
                            rightCountView2.setLayoutParams(params);
                        }
                        if (score2 == 10) {
                            ViewGroup.LayoutParams params = rightCountView2.getLayoutParams();
                            params.width = 400;
                            rightCountView2.setLayoutParams(params);
                        }
                    }
                    break;


            }

        } else {
            // Runs only once ten correct answers have been counted. The tap opens the addition
            // menu instead of scoring, and this activity is not finished here.
            intent = new Intent(AdditionGame3Activity.this, AdditionActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Builds the screen in a fixed order: window feature, layout and orientation, views,
     * difficulty, first round, then the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run before setContentView, because the platform throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addition_game3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Creates a DataBaseHelper with this activity as its context and does not keep a reference
        // to it.
        new DataBaseHelper(this);

        //INIT IDs
        initIds();

        // On a new activity the field always starts null, so the wrapper is built here on every
        // launch.
        if(settingSp == null){
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        // The stored difficulty is copied into the static MyConstant.getSetting before Addition1
        // runs, because Addition1 reads it to choose the operand and option ranges. Reading it
        // later would build the first round from whatever value the static field held before.
        MyConstant.getSetting = settingSp.getSettingValue(this);

        // Draws the first round straight away, which marks bullet 1.
        Addition1();
        // The banner loads only after the first round is on screen.
        setAd();
    }


    /**
     * Each time the screen is resumed, this hides adFrame when getBuyChoice is above 0, then calls
     * RemoveBackButton.hideBackButtonBar with this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // adFrame is never looked up in this screen, so it may be null
        if(SharedPreference.getBuyChoice(this) > 0 && adFrame != null){
            adFrame.setVisibility(View.GONE);
        }

        RemoveBackButton.hideBackButtonBar(this);
    }
}
