/*
 * Runs a two-player division quiz on one portrait screen. Two panels show the same problem and the
 * same four answer options, and each player taps on their own panel. Division1 builds each
 * question: numbers for the current level, shuffled wrong answers, a random slot for the right
 * one, and the progress bullet. onClick scores taps, where each player's first tap on a question
 * is worth +1 if right and -1 if wrong. A right tap from either panel freezes both panels, and one
 * second later the main thread either builds the next question or, after ten right answers, sends
 * both scores to the result screen.
 */
package com.wellaren.mathforkids.division;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellaren.mathforkids.Result_2PlayerActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Implements View.OnClickListener itself, so onCreate registers this activity on all eight option
 * views and one onClick method handles every tap. The views come in pairs: a name ending in 1, or
 * 11, 21, 31 or 41 for the options and rightText11, is the second player's copy of the first
 * player's view. Division1 writes the same text into both copies of each pair. The game state is
 * held in plain instance fields that Division1, onClick and the delayed runnables read and write,
 * all on the main thread. onCreate starts from the field defaults: no questions built, both scores
 * 0.
 */
public class DivisionGame3Activity extends Activity implements View.OnClickListener {

    /**
     * Counts questions ended by a right tap from either player. Each right tap adds one, and the
     * disabling of all eight options that follows stops a second increment for the same question.
     * onClick and the delayed runnables compare it with != 10, so the game stops at exactly ten
     * and the value must not step past 10.
     */
    int answeredCount = 0;
    /**
     * Slot of the current right answer, 0 to 3, in the order opt1..opt4 on the first panel and
     * opt11..opt41 on the second. It is static, so every instance of this class shares one value
     * and other classes can read it. onClick does not use it; it judges taps by comparing text
     * with answerValue.
     */
    public static int myRandomNo;
    /**
     * Last value drawn by getRandomSlot. It is static and public like myRandomNo, and each call
     * overwrites it.
     */
    public static int random;

    /**
     * First player's score. Each question changes it by at most one: +1 if the player's first tap
     * on that question is right, -1 if that first tap is wrong. Over a ten-question game it
     * therefore ranges from -10 to 10 and can be negative.
     */
    int score1 = 0;
    /**
     * Second player's score, kept by the same first-tap rule through answered2. Only the
     * opt11..opt41 cases in onClick change it.
     */
    int score2 = 0;
    /**
     * Shows score1. onClick sets its width in pixels from the score: 100 at 0, plus 30 per point,
     * up to 400 at 10.
     */
    TextView rightText1;
    TextView firstNumberText;
    TextView secondNumberText;
    /**
     * Placeholder for the quotient. Division1 sets it to "?" for every question.
     */
    TextView answerText;
    /**
     * First player's four option views, in slot order. Division1 fills their text and colours, and
     * onClick tells them apart by view id.
     */
    TextView option1Text;
    TextView option2Text;
    TextView option3Text;
    TextView option4Text;
    /**
     * Shows score2, with the same width rule as rightText1.
     */
    TextView rightText11;
    TextView firstNumberText1;
    TextView secondNumberText1;
    TextView answerText1;
    /**
     * Second player's options, paired with option1Text and option2Text. Division1 gives each pair
     * the same text, so a slot holds the same number on both panels.
     */
    TextView option11Text;
    TextView option21Text;

    /**
     * signText and equalsText, with their second-panel copies, only receive the custom font in
     * onCreate. Their text comes from the layout.
     */
    TextView signText;
    TextView equalsText;

    TextView option31Text;
    TextView option41Text;
    TextView signText1;
    TextView equalsText1;

    /**
     * Per-question flags, 0 until that player's first tap on the current question and 1 after it.
     * Division1 clears them.
     */
    int answered1 = 0;
    int answered2 = 0;


    /**
     * Right quotient as decimal text, set by Division1. onClick decides whether a tap is right by
     * string equality between this value and the tapped option's trimmed text, not by slot index.
     * Whatever number an option displays is what gets judged.
     */
    String answerValue;
    /**
     * Ten progress markers, one per question. Division1 marks the marker whose number equals
     * questionIndex, using the night or the day drawable.
     */
    ImageView bullet1;
    ImageView bullet2;
    ImageView bullet3;
    ImageView bullet4;
    ImageView bullet5;
    ImageView bullet6;
    ImageView bullet7;
    ImageView bullet8;
    ImageView bullet9;
    ImageView bullet10;

    /**
     * Container around the problem. Division1 plays flipAnimation on it and resets its background
     * for every question.
     */
    LinearLayout questionLayout;
    /**
     * Loaded once in onCreate and restarted on the same object by every Division1 call.
     */
    Animation flipAnimation;

    /**
     * Divisor of the current problem. Division1 builds product as divisor times a whole quotient,
     * so product / divisor has no remainder and gives the right answer.
     */
    int divisor;
    int product;
    /**
     * Reused for every screen change: back, the end-of-game tap and the result screen. Each use
     * overwrites it.
     */
    Intent intent;
    /**
     * Number of questions built so far. Division1 increments it before marking the bullets, so the
     * first question has index 1 and marks bullet1.
     */
    int questionIndex = 0;
    /**
     * Preference store for the division level. onCreate creates it only if the field is still
     * null, then reads the level through it.
     */
    public SharedPreference settingSp;
    FrameLayout adLayout;


    /**
     * Plays the pop_in_low animation on the tapped view. onClick calls this first, so every tap
     * animates, including taps that arrive after the game has ended. The animation is loaded from
     * resources on each call, unlike flipAnimation, which is loaded once.
     */
    private void animateClicked(View clickedButton) {
        Animation animButtonClick = AnimationUtils.loadAnimation(this,
                R.anim.pop_in_low);
        clickedButton.startAnimation(animButtonClick);
    }

    // Picks which of the four option slots holds the correct answer.
    public static int getRandomSlot() {
        // A new Random is created on each call. nextInt(4) returns 0, 1, 2 or 3 with equal chance,
        // one value per option slot.
        Random rand = new Random();
      random = rand.nextInt(4);
        // Prints the slot to standard output on every call. On Android this output goes to the
        // device log.
        System.out.println("random--" + random);
        // Division1 uses the returned value to place the answer.
        return random;
    }

    /**
     * Loads the banner ad into the view with id adViewTop. The cast requires that view to be a
     * RelativeLayout in activity_division_game3; otherwise it throws ClassCastException.
     * super.findViewById gives the same result as findViewById here, because this class does not
     * override it. onCreate calls this once, after the first question is on screen.
     */
    private void setAd(){
        GMBannerAd.getInstance().loadBannerAd(DivisionGame3Activity.this,(RelativeLayout) super.findViewById(R.id.adViewTop));
    }


    /**
     * Builds and shows the next question on both panels and resets the per-question state. The
     * steps run in this order: animate and recolour the question area, clear both answered flags,
     * advance questionIndex and mark its bullet, restore white text and enable all options, draw
     * the numbers for the level, pick the wrong answers, place the right answer in a random slot,
     * and write the problem and scores to both panels. onCreate calls it for the first question,
     * and the delayed runnable in onClick calls it after each right tap while fewer than ten
     * answers are in.
     */
    public void Division1() {
        questionLayout.startAnimation(flipAnimation);
        // Picks a random entry from the androidcolors integer array. Only day mode uses it, as the
        // question area's background.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random randomGenerator = new Random();
        int randomColor = androidColors[randomGenerator.nextInt(androidColors.length)];
        // Night mode gives every option and both score labels the single night_option drawable.
        // Day mode gives each slot a fixed colour on both panels (opt1 blue, opt2 orange, opt3
        // yellow, opt4 purple) and green1 to both scores. Either branch also replaces any green or
        // red drawable that onClick put on a tapped option for the previous question.
        if (MyConstant.NIGHTMODE_SETTING) {
            questionLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            option2Text.setBackgroundResource(R.drawable.night_option);
            option1Text.setBackgroundResource(R.drawable.night_option);
            option3Text.setBackgroundResource(R.drawable.night_option);
            option4Text.setBackgroundResource(R.drawable.night_option);
            option21Text.setBackgroundResource(R.drawable.night_option);
            option11Text.setBackgroundResource(R.drawable.night_option);
            option31Text.setBackgroundResource(R.drawable.night_option);
            option41Text.setBackgroundResource(R.drawable.night_option);

            rightText1.setBackgroundResource(R.drawable.night_option);
            rightText11.setBackgroundResource(R.drawable.night_option);
        } else {
            // In day mode the question area gets a new random colour every question. In night mode
            // it stays dark_grey.
            questionLayout.setBackgroundColor(randomColor);
            option2Text.setBackgroundResource(R.drawable.orange);
            option1Text.setBackgroundResource(R.drawable.blue);
            option3Text.setBackgroundResource(R.drawable.yellow);
            option4Text.setBackgroundResource(R.drawable.purple);


            option21Text.setBackgroundResource(R.drawable.orange);
            option11Text.setBackgroundResource(R.drawable.blue);
            option31Text.setBackgroundResource(R.drawable.yellow);
            option41Text.setBackgroundResource(R.drawable.purple);


            // The score labels are repainted here as well. Neither label is recoloured by onClick,
            // so this only matters when the mode differs from the one used on the previous
            // question.
            rightText1.setBackgroundResource(R.drawable.green1);
            rightText11.setBackgroundResource(R.drawable.green1);
        }

        // Both flags are cleared here, before any tap on the new question can arrive. This is what
        // lets each player's first tap on the new question change their score again.
        answered1 = 0;
        answered2 = 0;
        // Incremented before the bullet marking below, so question n marks bullet n. A value above
        // 10 matches no branch and marks nothing.
        questionIndex++;

        // Only the current question's bullet is set. Earlier bullets keep the drawable they got on
        // their own turn, so the row fills from bullet1 onward as the game goes on.
        if (MyConstant.NIGHTMODE_SETTING) {
            if (questionIndex == 1) {
                bullet1.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 2) {
                bullet2.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 3) {
                bullet3.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 4) {
                bullet4.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 5) {
                bullet5.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 6) {
                bullet6.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 7) {
                bullet7.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 8) {
                bullet8.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 9) {
                bullet9.setBackgroundResource(R.drawable.night_bullets);
            }
            if (questionIndex == 10) {
                bullet10.setBackgroundResource(R.drawable.night_bullets);
            }
        } else {
            // Day mode marks the bullet with bullet_select. onCreate gives every bullet the plain
            // bullet drawable at the start.
            if (questionIndex == 1) {
                bullet1.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 2) {
                bullet2.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 3) {
                bullet3.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 4) {
                bullet4.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 5) {
                bullet5.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 6) {
                bullet6.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 7) {
                bullet7.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 8) {
                bullet8.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 9) {
                bullet9.setBackgroundResource(R.drawable.bullet_select);
            }
            if (questionIndex == 10) {
                bullet10.setBackgroundResource(R.drawable.bullet_select);
            }
        }


        // onClick turns a wrong option's text black. Resetting all eight options to white here
        // undoes that for the new question.
        option1Text.setTextColor(Color.WHITE);
        option2Text.setTextColor(Color.WHITE);
        option3Text.setTextColor(Color.WHITE);
        option4Text.setTextColor(Color.WHITE);

        option11Text.setTextColor(Color.WHITE);
        option21Text.setTextColor(Color.WHITE);
        option31Text.setTextColor(Color.WHITE);
        option41Text.setTextColor(Color.WHITE);


        // Re-enables every option on both panels after a right tap disabled them all. Without this
        // the new question could not be answered, because onClick has no other path that turns the
        // options back on.
        option1Text.setEnabled(true);
        option2Text.setEnabled(true);
        option3Text.setEnabled(true);
        option4Text.setEnabled(true);


        option11Text.setEnabled(true);
        option21Text.setEnabled(true);
        option31Text.setEnabled(true);
        option41Text.setEnabled(true);

        Random rand = new Random();

        // Draws the divisor first and then the quotient, and multiplies them, so the product
        // always divides evenly. Easy gives divisor and quotient in 1..10. Medium gives 7..19,
        // since nextInt(13) is 0..12 plus 7. Example for medium: draws of 5 and then 2 give
        // divisor 12, quotient 9 and product 108.
        if( MyConstant.getSetting==MyConstant.TYPE_EASY){
         divisor = rand.nextInt(10) + 1;
         product = divisor * (rand.nextInt(10)+1);
              }
        else if( MyConstant.getSetting==MyConstant.TYPE_MEDIUM){
            divisor = rand.nextInt(13)+7;
            product = divisor * (rand.nextInt(13)+7);
        }
        else if( MyConstant.getSetting==MyConstant.TYPE_HARD){
            // Hard gives divisor and quotient in 11..30, since nextInt(20) is 0..19 plus 11.
            // Example: draws of 0 and 19 give divisor 11, quotient 30 and product 330, the largest
            // quotient this level can produce.
            divisor = rand.nextInt(20)+11;
            product = divisor * (rand.nextInt(20)+11);
        }

        // sum holds the quotient, the right answer. For divisor 12 and product 108, integer
        // division gives exactly 9.
        int sum = product / divisor;

        // Builds the pool of wrong answers for the level: easy 1..10 (10 values), medium 7..20 (14
        // values), hard 11..30 (20 values). Each pool covers every quotient its level can produce,
        // so the right answer is in the pool and may be drawn.
        ArrayList<Integer> randomNums = new ArrayList<Integer>();
        if( MyConstant.getSetting==MyConstant.TYPE_EASY){
        for (int i = 1; i < 11; i++) {
            randomNums.add(new Integer(i));
        }
        }
        else if( MyConstant.getSetting==MyConstant.TYPE_MEDIUM) {
            // The medium pool runs to 20, one past the largest medium quotient of 19.
            for (int i = 7; i < 21; i++) {
                randomNums.add(new Integer(i));
            }
        }
        else if( MyConstant.getSetting==MyConstant.TYPE_HARD) {
            // The hard pool matches the hard quotient range exactly, 11 through 30.
            for (int i = 11; i < 31; i++) {
                randomNums.add(new Integer(i));
            }
        }


        // Shuffling and then taking the first four entries gives four distinct pool values in
        // random order. Because the values are distinct, at most one of the four can equal the
        // right answer.
        Collections.shuffle(randomNums);

        // A drawn value equal to the right answer is replaced by answer + 2. Example for easy with
        // answer 7 and a shuffled start of 3, 7, 5, 1: option1 = 3, option2 = 9, option3 = 5,
        // option4 = 1. The replacement can lie outside the pool; an easy answer of 10 gives 12.
        int option1 = (randomNums.get(0) != sum) ? randomNums.get(0) : sum + 2;

        int option2 = (randomNums.get(1) != sum) ? randomNums.get(1) : sum + 2;

        int option3 = (randomNums.get(2) != sum) ? randomNums.get(2) : sum + 2;

        int option4 = (randomNums.get(3) != sum) ? randomNums.get(3) : sum + 2;

        answerValue = Integer.toString(sum);
        // The slot index is 0..3. It is stored in the static myRandomNo, and getRandomSlot also
        // writes the same value to the static random.
        myRandomNo = getRandomSlot();

        // Each slot case writes the right answer into that slot on both panels and fills the other
        // three slots from the wrong answers. Only three of the four are shown per question. Slot
        // 0: opt3 gets option1, opt2 gets option2, opt4 gets option3, and option4 is not shown.
        // Continuing the easy example (answer 7; option1 3, option2 9, option3 5, option4 1), the
        // options read opt1 7, opt2 9, opt3 3, opt4 5.
        if (myRandomNo == 0) {
            option1Text.setText(answerValue);
            option11Text.setText(answerValue);
            option3Text.setText(Integer.toString(option1));
            option31Text.setText(Integer.toString(option1));


            option2Text.setText(Integer.toString(option2));
            option21Text.setText(Integer.toString(option2));

            option4Text.setText(Integer.toString(option3));
            option41Text.setText(Integer.toString(option3));
        }

        // Slot 1: opt1 gets option4, opt3 gets option1, opt4 gets option3, and option2 is not
        // shown. With the example values the options read opt1 1, opt2 7, opt3 3, opt4 5.
        if (myRandomNo == 1) {
            option2Text.setText(answerValue);
            option21Text.setText(answerValue);
            option3Text.setText(Integer.toString(option1));
            option31Text.setText(Integer.toString(option1));


            option1Text.setText(Integer.toString(option4));
            option11Text.setText(Integer.toString(option4));

            option4Text.setText(Integer.toString(option3));
            option41Text.setText(Integer.toString(option3));
        }

        // Slot 2: opt1 gets option4, opt2 gets option2, opt4 gets option3, and option1 is not
        // shown. With the example values the options read opt1 1, opt2 9, opt3 7, opt4 5.
        if (myRandomNo == 2) {
            option3Text.setText(answerValue);
            option31Text.setText(answerValue);
            option1Text.setText(Integer.toString(option4));
            option11Text.setText(Integer.toString(option4));


            option2Text.setText(Integer.toString(option2));
            option21Text.setText(Integer.toString(option2));

            option4Text.setText(Integer.toString(option3));
            option41Text.setText(Integer.toString(option3));
        }
        // Slot 3: opt1 gets option4, opt2 gets option2, opt3 gets option1, and option3 is not
        // shown. The four if blocks cover every value getRandomSlot can return, so exactly one of
        // them runs per question.
        if (myRandomNo == 3) {
            option4Text.setText(answerValue);
            option41Text.setText(answerValue);

            option3Text.setText(Integer.toString(option1));
            option31Text.setText(Integer.toString(option1));

            option2Text.setText(Integer.toString(option2));
            option21Text.setText(Integer.toString(option2));

            option1Text.setText(Integer.toString(option4));
            option11Text.setText(Integer.toString(option4));

        }

        // Both panels receive the same problem text. The second panel mirrors the first rather
        // than showing a separate problem.
        firstNumberText.setText(Integer.toString(product));
        firstNumberText1.setText(Integer.toString(product));
        secondNumberText.setText(Integer.toString(divisor));
        secondNumberText1.setText(Integer.toString(divisor));
        // Both answer fields reset to "?" for each question.
        answerText.setText("?");
        answerText1.setText("?");
        // The score text is redrawn for each question. The label widths stay as onClick last set
        // them.
        rightText1.setText(Integer.toString(score1));
        rightText11.setText(Integer.toString(score2));
    }

    /**
     * Does not call super, so the default back handling, which finishes this activity, is skipped.
     * Instead it starts DivisionActivity and asks the interstitial ad helper to load with this
     * activity as context.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(this, DivisionActivity.class);
        startActivity(intent);
        // The interstitial is requested after startActivity has been called, so the ad load and
        // the switch to DivisionActivity are both in progress together.
        GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame3Activity.this);

    }

    /**
     * One handler for all eight options. The opt1..opt4 cases score the first player through
     * answered1, score1 and rightText1; the opt11..opt41 cases do the same for the second player
     * through answered2, score2 and rightText11. Every case follows one pattern: compare the
     * option's trimmed text with answerValue. On a match it counts the question, awards a point on
     * the player's first tap, paints the option green, freezes all options and schedules the next
     * step. Otherwise it deducts a point on a first tap and paints the option red.
     */
    @Override
    public void onClick(View v) {
        // Animates the tapped view before any check, so taps that reach this method after the game
        // is over are animated too.
        animateClicked(v);
        // Scoring runs only while fewer than ten questions have been answered. From ten on, the
        // else branch at the end of the method navigates away instead.
        if (answeredCount != 10)
            switch (v.getId()) {
                // opt1 holds the right answer when myRandomNo is 0; for every other slot it shows
                // option4.
                case R.id.opt1:
                    // trim() removes spaces around the displayed number before the string
                    // comparison with the quotient that Division1 wrote.
                    if (option1Text.getText().toString().trim().equals(answerValue)) {
                        // Incremented on every right tap in this branch. Disabling all options
                        // below is what limits it to one increment per question.
                        answeredCount++;
                        // If this player already tapped wrong on the same question, the flag is
                        // set and a later right tap adds nothing, so the earlier -1 stands.
                        // Example: a wrong tap and then a right tap on one question leaves score1
                        // one lower than before that question.
                        if(answered1==0){
                            answered1++;
                            score1++;
                        }
                        // Only the tapped option turns green. The same slot on the other panel
                        // keeps its colour.
                        option1Text.setBackgroundResource(R.drawable.green);
                        // Sound 2 plays for a right tap and sound 3 for a wrong one. The second
                        // argument is 1 in every call here.
                        SoundManager.playSound(2, 1);
                        rightText1.setText(Integer.toString(score1));
                        // Widens the score label in steps of 30 pixels: width = 100 + 30 × score
                        // for scores 0 to 10, so a score of 4 gives 220. LayoutParams.width is in
                        // pixels. A negative score matches no branch and keeps whatever width was
                        // last set.
                        if(score1==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        // A correct answer disables all eight options, on both panels, for the
                        // one-second pause. This stops a second correct tap from bumping
                        // answeredCount again and queueing another next-question call for the same
                        // question. Division1 enables them again.
                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        option11Text.setEnabled(false);
                        option21Text.setEnabled(false);
                        option31Text.setEnabled(false);
                        option41Text.setEnabled(false);

                        // The Handler posts to the main looper, so the runnable runs on the UI
                        // thread and may change views. The 1000 ms delay keeps the green answer
                        // visible before the screen changes.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // answeredCount is read when the runnable runs, one second after
                                // the tap. The tenth right answer goes to the result screen
                                // instead of building an eleventh question.
                                if (answeredCount != 10) {
                                    Division1();
                                } else {
                                    // Refreshes the score text before leaving. Every option is
                                    // disabled during the delay, so the value cannot have changed
                                    // since the tap.
                                    rightText1.setText(Integer.toString(score1));
                                    showAlertDialogButtonClicked();
                                }

                            }
                        }, 1000);

                    } else {
                        // Only the first tap on a question costs a point. Further wrong taps by
                        // the same player on that question only repaint and replay the sound.
                        // Example: starting from 0, two wrong taps leave score1 at -1.
                        if(answered1==0){
                            answered1++;
                            score1--;
                        }
                        // The wrong option stays enabled and can be tapped again. The other panel
                        // is untouched, so the second player can still answer this question.
                        option1Text.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        // Black text stays readable on the red background. Division1 sets all
                        // options back to white text and their normal backgrounds for the next
                        // question.
                        option1Text.setTextColor(Color.BLACK);


                        // The score and width update run after a wrong tap too, because the first
                        // wrong tap lowers score1. A score that has dropped below zero leaves the
                        // width unchanged.
                        rightText1.setText(Integer.toString(score1));
                        if(score1==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText1.setLayoutParams(paramsLabel);
                        }

                    }
                    break;
                // Same steps as the opt1 case, for the first player's second slot.
                case R.id.opt2:
                    // opt2 holds the right answer when myRandomNo is 1; for slots 0, 2 and 3 it
                    // shows option2.
                    if (option2Text.getText().toString().trim().equals(answerValue)) {
                        answeredCount++;
                        if(answered1==0){
                            answered1++;
                            score1++;
                        }
                        // Green marks the right answer on this panel only, until Division1
                        // restores the slot's normal drawable.
                        option2Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        rightText1.setText(Integer.toString(score1));
                        if(score1==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        option21Text.setEnabled(false);
                        option11Text.setEnabled(false);
                        option31Text.setEnabled(false);
                        option41Text.setEnabled(false);

                        // The delayed runnable is posted after every option is disabled, so no
                        // second right tap can post another one for this question.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (answeredCount != 10) {
                                    Division1();
                                } else {
                     rightText1.setText(Integer.toString(score1));

                                    showAlertDialogButtonClicked();
                                }

                            }
                        }, 1000);

                    } else {
                        // Same first-tap rule as the opt1 wrong branch. answered1 is shared by all
                        // four of this player's options, so one wrong tap anywhere on the panel
                        // uses up the player's scoring chance for the question.
                        if(answered1==0){
                            answered1++;
                            score1--;
                        }
                        // Red background and black text are applied together here, before the
                        // sound. All of this runs in one call on the UI thread, so the order makes
                        // no visible difference.
                        option2Text.setBackgroundResource(R.drawable.red);
                        option2Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                        rightText1.setText(Integer.toString(score1));
                        if(score1==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                    }
                    break;
                // opt3 holds the right answer when myRandomNo is 2; for the other slots it shows
                // option1. This case disables the options before painting green. Since everything
                // runs in one UI-thread call, the player sees the same result as in the opt1 case.
                case R.id.opt3:
                    if (option3Text.getText().toString().trim().equals(answerValue)) {
                        answeredCount++;
                        if(answered1==0){
                            answered1++;
                            score1++;
                        }
                        // All eight options are disabled right after the point is counted, before
                        // any view or sound work, and before the runnable is posted.
                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        option31Text.setEnabled(false);
                        option11Text.setEnabled(false);
                        option21Text.setEnabled(false);
                        option41Text.setEnabled(false);

                        option3Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        rightText1.setText(Integer.toString(score1));
                        if(score1==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        // Same one-second delay and end check as the other right-answer branches.
                        // Each branch posts its own runnable.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (answeredCount != 10) {
                                    Division1();
                                } else {

                                    rightText1.setText(Integer.toString(score1));

                                    showAlertDialogButtonClicked();
                                }

                            }
                        }, 1000);

                    } else {
                        // A wrong tap on opt3 follows the same rule: a point is lost only on the
                        // player's first tap on this question.
                        if(answered1==0){
                            answered1++;
                            score1--;
                        }
                        option3Text.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        option3Text.setTextColor(Color.BLACK);


                        rightText1.setText(Integer.toString(score1));
                        if(score1==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                    }
                    break;
                // opt4 holds the right answer when myRandomNo is 3; for the other slots it shows
                // option3. The steps match the opt3 case, with disabling done before the green
                // paint.
                case R.id.opt4:
                    if (option4Text.getText().toString().trim().equals(answerValue)) {
                        answeredCount++;
                        if(answered1==0){
                            answered1++;
                            score1++;
                        }
                        // The first player's options are disabled first, then the second player's,
                        // so all eight are off before the runnable is posted.
                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        option41Text.setEnabled(false);
                        option11Text.setEnabled(false);
                        option21Text.setEnabled(false);
                        option31Text.setEnabled(false);

                        option4Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        rightText1.setText(Integer.toString(score1));
                        if(score1==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (answeredCount != 10) {
                                    Division1();
                                } else {

                                    rightText1.setText(Integer.toString(score1));
                                    showAlertDialogButtonClicked();
                                }

                            }
                        }, 1000);

                    } else {
                        // The first wrong tap on this slot lowers score1 by one. After that the
                        // flag blocks any further change for this question.
                        if(answered1==0){
                            answered1++;
                            score1--;
                        }
                        option4Text.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        option4Text.setTextColor(Color.BLACK);
                        rightText1.setText(Integer.toString(score1));
                        if(score1==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                        if(score1==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText1.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText1.setLayoutParams(paramsLabel);
                        }
                    }
                    break;

                // The second player's first slot, holding the right answer when myRandomNo is 0.
                // It uses answered2, score2 and rightText11 instead of the first player's fields.
                // answeredCount is shared, so a right tap from either panel ends the question for
                // both.
                case R.id.opt11:
                    if (option11Text.getText().toString().trim().equals(answerValue)) {
                        answeredCount++;
                        // The two answered flags are separate, so one player's tap never blocks
                        // the other's scoring on the same question. Both players can each gain or
                        // lose a point on one question.
                        if(answered2==0){
                            answered2++;
                            score2++;
                        }
                        option11Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        rightText11.setText(Integer.toString(score2));
                        // Same 100 + 30 × score width table as the first player's label, applied
                        // to rightText11. A score of 10 gives 400 pixels.
                        if(score2==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        // This panel is disabled first, then the first player's panel. Both must
                        // be off so the other player cannot add a second right answer to a
                        // question that is already over.
                        option11Text.setEnabled(false);
                        option21Text.setEnabled(false);
                        option31Text.setEnabled(false);
                        option41Text.setEnabled(false);

                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (answeredCount != 10) {
                                    Division1();
                                } else {
                                    // Only the second player's label is refreshed here, since this
                                    // tap could only have changed score2. rightText1 keeps the
                                    // text it already shows.
                                    rightText11.setText(Integer.toString(score2));

                                    showAlertDialogButtonClicked();
                                }

                            }
                        }, 1000);

                    } else {
                        // A wrong tap on the second panel deducts from score2 only. The first
                        // player's panel stays fully usable.
                        if(answered2==0){
                            answered2++;
                            score2--;
                        }
                        // Red and black stay on this option until Division1 redraws it for the
                        // next question.
                        option11Text.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        option11Text.setTextColor(Color.BLACK);
                        rightText11.setText(Integer.toString(score2));

                        if(score2==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                    }
                    break;
                // opt21 holds the right answer when myRandomNo is 1; otherwise it shows option2.
                // The steps mirror the opt11 case.
                case R.id.opt21:
                    if (option21Text.getText().toString().trim().equals(answerValue)) {
                        answeredCount++;
                        if(answered2==0){
                            answered2++;
                            score2++;
                        }
                        // The tapped option turns green while the first player's opt2 keeps its
                        // colour, though it shows the same number.
                        option21Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        rightText11.setText(Integer.toString(score2));
                        if(score2==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        // All eight options stay disabled until Division1 runs after the delay, or
                        // for good once the tenth answer is in.
                        option11Text.setEnabled(false);
                        option21Text.setEnabled(false);
                        option31Text.setEnabled(false);
                        option41Text.setEnabled(false);

                        option2Text.setEnabled(false);
                        option1Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Division1();
                                } else {
                                    rightText11.setText(Integer.toString(score2));
                                    showAlertDialogButtonClicked();
                                }

                            }
                        }, 1000);

                    } else {

                        // As with every wrong branch, only the player's first tap on this question
                        // changes score2.
                        if(answered2==0){
                            answered2++;
                            score2--;
                        }
                        // The red background and black text stay until Division1 redraws the
                        // options.
                        option21Text.setBackgroundResource(R.drawable.red);
                        option21Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                        rightText11.setText(Integer.toString(score2));

                        if(score2==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                    }
                    break;
                // opt31 holds the right answer when myRandomNo is 2; otherwise it shows option1.
                case R.id.opt31:
                    if (option31Text.getText().toString().trim().equals(answerValue)) {
                        answeredCount++;
                        if(answered2==0){
                            answered2++;
                            score2++;
                        }
                        // This case disables its own panel before painting and the first player's
                        // panel after the score update. All eight options are off before the
                        // runnable is posted.
                        option11Text.setEnabled(false);
                        option21Text.setEnabled(false);
                        option31Text.setEnabled(false);
                        option41Text.setEnabled(false);

                        option31Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        rightText11.setText(Integer.toString(score2));
                        if(score2==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        // Disabling the first player's panel here completes the freeze. The
                        // runnable below is posted only after this.
                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (answeredCount != 10) {
                                    Division1();
                                } else {
                                    rightText11.setText(Integer.toString(score2));
                                    showAlertDialogButtonClicked();
                                }

                            }
                        }, 1000);

                    } else {
                        if(answered2==0){
                            answered2++;
                            score2--;
                        }
                        // Same red-and-black marking as the other wrong branches. It stays until
                        // Division1 runs.
                        option31Text.setBackgroundResource(R.drawable.red);
                        option31Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                        rightText11.setText(Integer.toString(score2));
                        if(score2==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                    }
                    break;
                // opt41 holds the right answer when myRandomNo is 3; otherwise it shows option3.
                // Both panels are disabled before the green paint.
                case R.id.opt41:
                    if (option41Text.getText().toString().trim().equals(answerValue)) {
                        answeredCount++;
                        if(answered2==0){
                            answered2++;
                            score2++;
                        }
                        // All eight options are disabled before the view and score updates, as in
                        // the opt4 case.
                        option11Text.setEnabled(false);
                        option21Text.setEnabled(false);
                        option31Text.setEnabled(false);
                        option41Text.setEnabled(false);

                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);


                        // The green paint and sound follow the disabling. This ordering has no
                        // visible effect, since the whole handler runs in one UI-thread call.
                        option41Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        rightText11.setText(Integer.toString(score2));
                        if(score2==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != 10) {
                                    Division1();
                                } else {
                                    rightText11.setText(Integer.toString(score2));
                                    showAlertDialogButtonClicked();
                                }

                            }
                        }, 1000);

                    } else {
                        if(answered2==0){
                            answered2++;
                            score2--;
                        }
                        // A wrong opt41 tap marks only this option. The right answer is not
                        // revealed to either player at this point.
                        option41Text.setBackgroundResource(R.drawable.red);
                        option41Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                        rightText11.setText(Integer.toString(score2));
                        if(score2==0) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 100;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==1) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 130;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==2) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 160;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==3) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 190;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==4) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 220;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==5) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 250;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==6) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 280;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==7) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 310;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==8) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 340;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==9) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 370;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                        if(score2==10) {
                            ViewGroup.LayoutParams paramsLabel = rightText11.getLayoutParams();
                            paramsLabel.width = 400;
                            rightText11.setLayoutParams(paramsLabel);
                        }
                    }
                    break;
            }
        else {

            // Reached only for a tap that arrives once answeredCount is 10. It opens
            // DivisionActivity and leaves both scores untouched.
            intent = new Intent(this, DivisionActivity.class);
startActivity(intent);
        }
    }

    /**
     * Sets up the screen in this order: window feature, layout, orientation, font and views,
     * initial widths, level, first question, then the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is added with setContentView, or Android
        // throws. Here it runs even before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_game3);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The font is loaded from assets once and applied to each text view below. createFromAsset
        // throws a RuntimeException if the asset is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/ARLRDBD.TTF");



        rightText1 = (TextView) findViewById(R.id.right1);
        rightText1.setTypeface(typeface);
        firstNumberText = (TextView) findViewById(R.id.n1);
        firstNumberText.setTypeface(typeface);
        secondNumberText = (TextView) findViewById(R.id.n2);
        secondNumberText.setTypeface(typeface);
        answerText = (TextView) findViewById(R.id.ans);
        answerText.setTypeface(typeface);
        // Each option gets this activity as its click listener. onClick tells the options apart by
        // view id.
        option1Text = (TextView) findViewById(R.id.opt1);
        option1Text.setTypeface(typeface);
        option1Text.setOnClickListener(this);
        option2Text = (TextView) findViewById(R.id.opt2);
        option2Text.setTypeface(typeface);
        option2Text.setOnClickListener(this);
        option3Text = (TextView) findViewById(R.id.opt3);
        option3Text.setTypeface(typeface);
        option3Text.setOnClickListener(this);
        option4Text = (TextView) findViewById(R.id.opt4);
        option4Text.setTypeface(typeface);
        option4Text.setOnClickListener(this);

        // Looked up here so Division1 can mark them. The ids i1 to i10 must exist in the layout,
        // or the first setBackgroundResource call below throws NullPointerException.
        bullet1 = (ImageView) findViewById(R.id.i1);
        bullet2 = (ImageView) findViewById(R.id.i2);
        bullet3 = (ImageView) findViewById(R.id.i3);
        bullet4 = (ImageView) findViewById(R.id.i4);
        bullet5 = (ImageView) findViewById(R.id.i5);
        bullet6 = (ImageView) findViewById(R.id.i6);
        bullet7 = (ImageView) findViewById(R.id.i7);
        bullet8 = (ImageView) findViewById(R.id.i8);
        bullet9 = (ImageView) findViewById(R.id.i9);
        bullet10 = (ImageView) findViewById(R.id.i10);

        // Every bullet starts unmarked. Division1 marks them one at a time as questions are built.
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

        // The second player's views are looked up the same way, with ids ending in 1 or 11, and
        // each option gets the same click listener.
        rightText11 = (TextView) findViewById(R.id.right11);
        rightText11.setTypeface(typeface);
        firstNumberText1 = (TextView) findViewById(R.id.n11);
        firstNumberText1.setTypeface(typeface);
        secondNumberText1 = (TextView) findViewById(R.id.n21);
        secondNumberText1.setTypeface(typeface);
        answerText1 = (TextView) findViewById(R.id.ans1);
        answerText1.setTypeface(typeface);
        option11Text = (TextView) findViewById(R.id.opt11);
        option11Text.setTypeface(typeface);
        option11Text.setOnClickListener(this);
        option21Text = (TextView) findViewById(R.id.opt21);
        option21Text.setTypeface(typeface);
        option21Text.setOnClickListener(this);
        option31Text = (TextView) findViewById(R.id.opt31);
        option31Text.setTypeface(typeface);
        option31Text.setOnClickListener(this);
        option41Text = (TextView) findViewById(R.id.opt41);
        option41Text.setTypeface(typeface);
        option41Text.setOnClickListener(this);


        // Only the font is set on these views here; their text comes from the layout.
        signText1 = (TextView) findViewById(R.id.sgn1);
        signText1.setTypeface(typeface);
        equalsText1 = (TextView) findViewById(R.id.eql1);
        equalsText1.setTypeface(typeface);


        // Both score labels start at 100 pixels wide, the width onClick uses for a score of 0.
        ViewGroup.LayoutParams paramsLabel1 = rightText1.getLayoutParams();
        paramsLabel1.width = 100;
        rightText1.setLayoutParams(paramsLabel1);
        signText = (TextView) findViewById(R.id.sgn);
        signText.setTypeface(typeface);
        equalsText = (TextView) findViewById(R.id.eql);
        equalsText.setTypeface(typeface);


        ViewGroup.LayoutParams paramsLabel11 = rightText11.getLayoutParams();
        paramsLabel11.width = 100;
        rightText11.setLayoutParams(paramsLabel11);


        // Must be looked up before Division1 runs, since Division1 starts the flip animation on
        // this layout and sets its background.
        questionLayout = (LinearLayout) findViewById(R.id.ld3);
        // The flip animation is loaded once and reused for every question in Division1.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

        // Created only while the field is null. The two strings are passed as the preference name
        // and key for the stored division level.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_division","pref_key_save_setting_division");
        }
        // The level must be loaded before the first Division1 call, since Division1 branches on
        // MyConstant.getSetting for both the numbers and the distractor pool.
        MyConstant.getSetting = settingSp.getSettingValueDivision(this);

        // Builds the first question here. Later questions come from the delayed runnable in
        // onClick.
        Division1();

        // The banner is requested only after the first question is on screen.
        setAd();

    }

    /**
     * Runs on every return to the foreground, after onCreate and after coming back from another
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(SharedPreference.getBuyChoice(this)>0 && adLayout != null){
            adLayout.setVisibility(View.GONE);
        }

        // Called on each resume, not only in onCreate, so the hiding is applied again every time
        // the activity returns.
        RemoveBackButton.hideBackButtonBar(this);


    }

    /**
     * Shows no dialog. It starts Result_2PlayerActivity with both scores as decimal strings under
     * "right" and "right1" and the tag "DIVISION_GAME_3" under "KEY_ACTIVITY". Scores can be
     * negative, for example "-3". This activity is not finished here.
     */
    public void showAlertDialogButtonClicked() {
        String right = Integer.toString(score1);
        String right1 = Integer.toString(score2);
        // The delayed runnable in onClick calls this only once ten right answers are in, and
        // always from the main thread.
        intent = new Intent(this, Result_2PlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("right", right);
        extras.putString("right1", right1);
        extras.putString("KEY_ACTIVITY", "DIVISION_GAME_3");
        intent.putExtras(extras);
        // The extras Bundle is attached with putExtras before the start, so the result screen
        // receives all three strings.
        startActivity(intent);
    }


}
