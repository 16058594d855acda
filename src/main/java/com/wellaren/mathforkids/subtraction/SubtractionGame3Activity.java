/*
 * Runs a two-player subtraction quiz on one portrait screen. The top and bottom halves show the
 * same question and the same four choices, and each half keeps its own score. onCreate binds the
 * views, loads the stored difficulty into MyConstant.getSetting and calls Subtraction1.
 * Subtraction1 builds a question, puts the correct answer in a random one of four positions and
 * lights the next progress bullet. onClick checks each tapped choice against the shared answer
 * string and changes that player's score at most once per round. After a correct tap it disables
 * every choice and posts a one-second callback that starts the next round or, after ten correct
 * answers, calls gameOver to pass both scores to the result screen.
 */
package com.wellaren.mathforkids.subtraction;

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
 * The activity is its own View.OnClickListener. onCreate registers it on the eight choice views,
 * and onClick tells them apart by view id: opt1 to opt4 are the top row and opt11 to opt41 the
 * bottom row. Other views have no listener and do not react to taps.
 */
public class SubtractionGame3Activity extends Activity implements
        View.OnClickListener {

    /**
     * Top player's half: the score badge, the two operand cells, the answer cell and the four
     * choice cells. Subtraction1 writes the same text to each of these and to its bottom twin, so
     * both players always see the same question.
     */
    TextView scoreTop;
    TextView operand1Top;
    TextView operand2Top;
    TextView answerTop;
    TextView optionTop1;
    TextView optionTop2;
    TextView optionTop3;
    TextView optionTop4;

    /**
     * Bottom player's mirror of the top views, bound to ids ending in 1 (right11, n11, n21, ans1,
     * opt11 to opt41). Each bottom choice shows the same number as the top choice in the same
     * position, so a position holds the right answer in both rows or in neither.
     */
    TextView scoreBottom;
    TextView operand1Bottom;
    TextView operand2Bottom;
    TextView answerBottom;
    TextView optionBottom1;
    TextView optionBottom2;
    TextView optionBottom3;
    TextView optionBottom4;

    /**
     * Ten progress markers, one per round. onCreate sets all of them to the plain bullet drawable.
     * Subtraction1 switches only the one whose number equals roundCount, so lit bullets pile up
     * from left to right as the rounds go by and none is ever switched back.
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
     * Read only in onResume, where it is hidden when a positive buy choice is stored and the
     * reference is not null.
     */
    FrameLayout adLayout;

    /**
     * Counts questions shown. Incremented only in Subtraction1 and used to pick the bullet to mark.
     */
    int roundCount = 0;
    /**
     * 0 until the top player's first tap in a round, then 1. Reset in Subtraction1.
     */
    int topAnswered;
    /**
     * Bottom player's twin of topAnswered: 0 until the bottom player's first tap in the current
     * round, then 1 until Subtraction1 clears it. Only that first tap changes bottomScore, by +1
     * if right or -1 if wrong, and the top player's taps never touch it.
     */
    int bottomAnswered;
    /**
     * Counts correct taps from either player over the whole game. A correct tap ends the round, so
     * this equals the number of finished rounds. The delayed callbacks compare it with 10 to
     * choose between another Subtraction1 and gameOver, and onClick stops scoring once it reaches
     * 10.
     */
    int questionsAnswered = 0;
    /**
     * Bound to sgn and eql. Like signTop and equalsTop below, these only get the font in onCreate,
     * and no other method of this class reads or changes them.
     */
    TextView sign;
    TextView equals;

    TextView signTop;
    TextView equalsTop;

    /**
     * Shared by all navigation in this class. gameOver, onBackPressed and the late-tap branch of
     * onClick each replace it with a new Intent just before starting it, so it never carries
     * extras from one use to the next.
     */
    Intent intent;
    /**
     * These are set in Subtraction1 from the current difficulty and keep their last values between
     * rounds.
     */
    int firstNumber, secondNumber;
    /**
     * Root layout ls3. At the start of each round it replays flipAnimation and gets a new
     * background: a random palette colour by day, or dark grey in night mode.
     */
    LinearLayout rootLayout;
    /**
     * The correct result of the current question as decimal text, written by Subtraction1 and read
     * by every case in onClick. A choice counts as right only when its trimmed text equals this
     * string exactly, which holds because both are made with Integer.toString.
     */
    String answer;

    /**
     * Loaded once in onCreate from R.anim.flip and restarted on rootLayout at the start of each
     * Subtraction1. The same Animation instance is reused for every round.
     */
    Animation flipAnimation;

    /**
     * Running scores, one per player, starting at 0. A right first tap in a round adds 1 and a
     * wrong first tap takes 1 away, so a score can go below zero. gameOver converts both to
     * strings for the result screen.
     */
    int topScore = 0, bottomScore = 0;

    /**
     * Public, and created in onCreate only while it is still null. Its getSettingValueSubtraction
     * result becomes the difficulty that Subtraction1 reads in every round.
     */
    public SharedPreference settingSp;

    /**
     * Plays the pop_in_low animation on the tapped view. onClick calls it before any answer check,
     * so right and wrong taps give the same feedback, and a new Animation is loaded from resources
     * on each tap.
     */
    private void animateClicked(final View v) {

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);

        v.startAnimation(anim);

    }

    /**
     * Get one of four answer view randomly to align a specific answer string at that choosed -
     * answer-view.
     */

    public static int random;

    /**
     * Picks the position that gets the correct answer. nextInt(4) returns 0 to 3, where 0 means
     * opt1/opt11 and 3 means opt4/opt41. The value is also stored in the static field random and
     * printed to standard output. A new Random is created on every call, and only Subtraction1
     * calls this method.
     */
    public static int getRandomSlot() {

        Random myRandom = new Random();

        random = myRandom.nextInt(4);
        System.out.println("random--" + random);

        return random;
    }

    /**
     * This is static and holds the slot chosen for the current question, overwritten at each
     * Subtraction1 call.
     */
    public static int myRandomNo;


    /**
     * Loads a banner through GMBannerAd into the RelativeLayout with id adViewTop. It is called
     * once, at the end of onCreate, after the first question is already on screen.
     */
    private void setAd() {

        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * Builds one question and shows it on both halves. It resets the colours, backgrounds and
     * enabled state left by the last round and lights the next bullet. It then draws two operands
     * for the current difficulty, makes three distractors from a shuffled candidate list and
     * writes the answer into the slot from getRandomSlot. It never ends the game itself; the
     * callbacks in onClick decide that.
     */
    public void Subtraction1() {

        // startAnimation does not block, so everything below runs at once and the new question is
        // set while the flip animation plays.
        rootLayout.startAnimation(flipAnimation);
        // A palette colour is drawn every round, even in night mode where it goes unused.
        // nextInt(length) gives an index from 0 to length - 1, so each entry of
        // R.array.androidcolors can be picked.
        int[] androidColors = this.getResources().getIntArray(R.array.androidcolors);
        int randomiser = new Random().nextInt(androidColors.length);
        int color = androidColors[randomiser];

        // Night mode comes from the static flag MyConstant.NIGHTMODE_SETTING and is read again
        // each round. Both branches reset all eight choices and both score badges, which also
        // clears any red or green highlight from the round before.
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            optionTop2.setBackgroundResource(R.drawable.night_option);
            optionTop1.setBackgroundResource(R.drawable.night_option);
            optionTop3.setBackgroundResource(R.drawable.night_option);
            optionTop4.setBackgroundResource(R.drawable.night_option);
            optionBottom2.setBackgroundResource(R.drawable.night_option);
            optionBottom1.setBackgroundResource(R.drawable.night_option);
            optionBottom3.setBackgroundResource(R.drawable.night_option);
            optionBottom4.setBackgroundResource(R.drawable.night_option);
            scoreTop.setBackgroundResource(R.drawable.night_option);
            scoreBottom.setBackgroundResource(R.drawable.night_option);
        } else {
            // By day each position has a fixed colour in both halves: blue for position 1, orange
            // for 2, yellow for 3 and purple for 4. This does not depend on which number lands in
            // that position.
            rootLayout.setBackgroundColor(color);
            optionTop2.setBackgroundResource(R.drawable.orange);
            optionTop1.setBackgroundResource(R.drawable.blue);
            optionTop3.setBackgroundResource(R.drawable.yellow);
            optionTop4.setBackgroundResource(R.drawable.purple);
            optionBottom2.setBackgroundResource(R.drawable.orange);
            optionBottom1.setBackgroundResource(R.drawable.blue);
            optionBottom3.setBackgroundResource(R.drawable.yellow);
            optionBottom4.setBackgroundResource(R.drawable.purple);
            scoreTop.setBackgroundResource(R.drawable.green1);
            scoreBottom.setBackgroundResource(R.drawable.green1);
        }
        // Clearing both flags lets each player's first tap in the new round count again. Without
        // this, a player who tapped in any earlier round could never gain or lose points again.
        topAnswered = 0;
        bottomAnswered = 0;

        // Subtraction1 runs once from onCreate and then only after a correct tap while
        // questionsAnswered is below 10. After each call roundCount equals questionsAnswered + 1,
        // so it runs from 1 to 10 and each bullet lights exactly once.
        roundCount++;

        // Each bullet's drawable depends on the night flag at the moment that bullet is lit.
        // Example: after the fourth call, bullets 1 to 4 carry the lit drawable and 5 to 10 still
        // show the plain one from onCreate.
        if (MyConstant.NIGHTMODE_SETTING) {
            if (roundCount == 1) {
                bullet1.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount == 2) {
                bullet2.setBackgroundResource(R.drawable.night_bullets);
            }

            if (roundCount == 3) {
                bullet3.setBackgroundResource(R.drawable.night_bullets);
            }

            if (roundCount == 4) {
                bullet4.setBackgroundResource(R.drawable.night_bullets);
            }

            if (roundCount == 5) {
                bullet5.setBackgroundResource(R.drawable.night_bullets);
            }

            if (roundCount == 6) {
                bullet6.setBackgroundResource(R.drawable.night_bullets);
            }

            if (roundCount == 7) {
                bullet7.setBackgroundResource(R.drawable.night_bullets);
            }

            if (roundCount == 8) {
                bullet8.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount == 9) {
                bullet9.setBackgroundResource(R.drawable.night_bullets);
            }
            if (roundCount == 10) {
                bullet10.setBackgroundResource(R.drawable.night_bullets);
            }
        } else {
            // Same one-bullet-per-round mapping as the night branch, using the bullet_select
            // drawable.
            if (roundCount == 1) {
                bullet1.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount == 2) {
                bullet2.setBackgroundResource(R.drawable.bullet_select);
            }

            if (roundCount == 3) {
                bullet3.setBackgroundResource(R.drawable.bullet_select);
            }

            if (roundCount == 4) {
                bullet4.setBackgroundResource(R.drawable.bullet_select);
            }

            if (roundCount == 5) {
                bullet5.setBackgroundResource(R.drawable.bullet_select);
            }

            if (roundCount == 6) {
                bullet6.setBackgroundResource(R.drawable.bullet_select);
            }

            if (roundCount == 7) {
                bullet7.setBackgroundResource(R.drawable.bullet_select);
            }

            if (roundCount == 8) {
                bullet8.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount == 9) {
                bullet9.setBackgroundResource(R.drawable.bullet_select);
            }
            if (roundCount == 10) {
                bullet10.setBackgroundResource(R.drawable.bullet_select);
            }
        }
        // A wrong tap turns that choice's text black, so all eight are set back to white for the
        // new round.
        optionTop1.setTextColor(Color.WHITE);
        optionTop2.setTextColor(Color.WHITE);
        optionTop3.setTextColor(Color.WHITE);
        optionTop4.setTextColor(Color.WHITE);
        optionBottom1.setTextColor(Color.WHITE);
        optionBottom2.setTextColor(Color.WHITE);
        optionBottom3.setTextColor(Color.WHITE);
        optionBottom4.setTextColor(Color.WHITE);
        // These lines undo the disabling done after a correct tap in onClick. Without them no
        // choice could be tapped after the first round and the game would stall.
        optionTop1.setEnabled(true);
        optionTop2.setEnabled(true);
        optionTop3.setEnabled(true);
        optionTop4.setEnabled(true);
        optionBottom1.setEnabled(true);
        optionBottom2.setEnabled(true);
        optionBottom3.setEnabled(true);
        optionBottom4.setEnabled(true);
        // Inside this method the local Random hides the static int field of the same name, so the
        // calls below use this generator and not that field.
        Random random = new Random();
        // Both operands are drawn separately. Easy gives 1 to 10 and medium gives 1 to 30. Hard
        // gives 50 to 999, because nextInt(950) returns 0 to 949 and 50 is added. If getSetting
        // matches none of the three constants, the operands keep the previous round's values, or 0
        // before the first round.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

            firstNumber = random.nextInt(10) + 1;
            secondNumber = random.nextInt(10) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

            firstNumber = random.nextInt(30) + 1;
            secondNumber = random.nextInt(30) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

            firstNumber = random.nextInt(950) + 50;
            secondNumber = random.nextInt(950) + 50;

        }

        int correctAnswer;

        // The larger operand always goes in the first operand views, so correctAnswer is never
        // negative. Example: firstNumber 3 and secondNumber 8 take the else branch, which gives
        // correctAnswer 5 with 8 shown first and 3 second. Equal operands also take the else
        // branch and give 0.
        if (firstNumber > secondNumber) {
            correctAnswer = firstNumber - secondNumber;

            operand1Top.setText(Integer.toString(firstNumber));

            operand1Bottom.setText(Integer.toString(firstNumber));
            operand2Top.setText(Integer.toString(secondNumber));

            operand2Bottom.setText(Integer.toString(secondNumber));
        } else {
            correctAnswer = secondNumber - firstNumber;
            operand2Top.setText(Integer.toString(firstNumber));

            operand2Bottom.setText(Integer.toString(firstNumber));
            operand1Top.setText(Integer.toString(secondNumber));

            operand1Bottom.setText(Integer.toString(secondNumber));
        }

        // randomNumber holds the fourth distractor. Only slots 1, 2 and 3 place it.
        int randomNumber;
        // Candidate pool for distractors. Easy uses 1 to 10 and medium uses 1 to 30, which overlap
        // the possible differences (0 to 9 and 0 to 29), so a candidate can equal the answer. Hard
        // uses correctAnswer + 1 to correctAnswer + 10. Example: hard with correctAnswer 120 gives
        // 121 to 130.
        ArrayList<Integer> runningArray = new ArrayList<>();

        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            for (int c = 1; c < 11; c++) {

                runningArray.add(new Integer(c));

            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {


            for (int c = 1; c < 31; c++) {

                runningArray.add(new Integer(c));

            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {


            // The offsets start at 1, so no hard candidate equals correctAnswer and the + 2
            // fallback below is never used in hard mode. Every hard distractor is larger than the
            // answer.
            for (int c = 1; c < 11; c++) {

                runningArray.add(Integer.valueOf(correctAnswer + c));


            }
        }
        // After the shuffle, the first four entries become the distractors. Each branch adds at
        // least ten entries, so get(0) to get(3) are in range. If no branch matched, the list
        // stays empty and get(0) throws IndexOutOfBoundsException.
        Collections.shuffle(runningArray);

        int secondAnswer, thirdAnswer, fourthAnswer;
        // A candidate equal to the answer is replaced by correctAnswer + 2, so the right value is
        // not offered twice. Example: easy with correctAnswer 4 and a shuffled list starting 4, 7,
        // 1, 9 gives secondAnswer 6, thirdAnswer 7, fourthAnswer 1 and randomNumber 9.
        if (runningArray.get(0).intValue() != correctAnswer) {
            secondAnswer = runningArray.get(0).intValue();
        } else {
            secondAnswer = correctAnswer + 2;
        }
        if (runningArray.get(1).intValue() != correctAnswer) {
            thirdAnswer = runningArray.get(1).intValue();
        } else {
            thirdAnswer = correctAnswer + 2;
        }
        if (runningArray.get(2).intValue() != correctAnswer) {
            fourthAnswer = runningArray.get(2).intValue();
        } else {
            fourthAnswer = correctAnswer + 2;
        }
        // Same replacement rule as the three checks above. Here the Integer from the list is
        // unboxed automatically instead of through intValue().
        if (runningArray.get(3).intValue() != correctAnswer) {
            randomNumber = runningArray.get(3);
        } else {
            randomNumber = correctAnswer + 2;
        }

        // Kept as text because onClick compares it with the text of the tapped choice, not with a
        // number.
        answer = Integer.toString(correctAnswer);
        // The chosen slot is also kept in the static myRandomNo. Only the four if blocks below
        // read it, and exactly one of them matches, because getRandomSlot returns 0 to 3.
        myRandomNo = getRandomSlot();

        // Each slot writes all four positions in both halves: the answer plus three of the four
        // distractors. Slot 0 leaves out randomNumber, slot 1 leaves out thirdAnswer, slot 2
        // secondAnswer and slot 3 fourthAnswer. With the example values above, slot 0 shows 4, 7,
        // 6, 1 in positions 1 to 4.
        if (myRandomNo == 0) {
            optionTop1.setText(answer);

            optionBottom1.setText(answer);

            optionTop2.setText(Integer.toString(thirdAnswer));

            optionBottom2.setText(Integer.toString(thirdAnswer));

            optionTop3.setText(Integer.toString(secondAnswer));

            optionBottom3.setText(Integer.toString(secondAnswer));

            optionTop4.setText(Integer.toString(fourthAnswer));

            optionBottom4.setText(Integer.toString(fourthAnswer));

        }
        // The choosed answer is aligned at opt2 view

        if (myRandomNo == 1) {
            // With the same example values, slot 1 shows 9, 4, 6, 1 in positions 1 to 4, putting
            // the answer 4 in the second position of both rows.
            optionTop2.setText(answer);

            optionBottom2.setText(answer);

            optionTop3.setText(Integer.toString(secondAnswer));

            optionBottom3.setText(Integer.toString(secondAnswer));

            optionTop1.setText(Integer.toString(randomNumber));

            optionBottom1.setText(Integer.toString(randomNumber));

            optionTop4.setText(Integer.toString(fourthAnswer));

            optionBottom4.setText(Integer.toString(fourthAnswer));

        }
        // The choosed answwer is aligned at opt3 view
        if (myRandomNo == 2) {
            // With the same example values, slot 2 shows 9, 7, 4, 1 in positions 1 to 4, putting
            // the answer in the third position.
            optionTop3.setText(answer);

            optionBottom3.setText(answer);

            optionTop1.setText(Integer.toString(randomNumber));

            optionBottom1.setText(Integer.toString(randomNumber));

            optionTop2.setText(Integer.toString(thirdAnswer));

            optionBottom2.setText(Integer.toString(thirdAnswer));

            optionTop4.setText(Integer.toString(fourthAnswer));

            optionBottom4.setText(Integer.toString(fourthAnswer));

        }
        // The above answer is aligned at opt4 view
        if (myRandomNo == 3) {
            // With the same example values, slot 3 shows 9, 7, 6, 4 in positions 1 to 4, putting
            // the answer last.
            optionTop4.setText(answer);

            optionBottom4.setText(answer);

            optionTop3.setText(Integer.toString(secondAnswer));

            optionBottom3.setText(Integer.toString(secondAnswer));

            optionTop2.setText(Integer.toString(thirdAnswer));

            optionBottom2.setText(Integer.toString(thirdAnswer));

            optionTop1.setText(Integer.toString(randomNumber));

            optionBottom1.setText(Integer.toString(randomNumber));

        }
        // This class only ever writes "?" to the answer cells. The result is shown only by the
        // green highlight on the tapped choice.
        answerTop.setText("?");
        answerBottom.setText("?");
        // Score text is refreshed every round, but the badge widths keep whatever onClick last
        // set, since this method does not touch the layout params.
        scoreTop.setText(Integer.toString(topScore));
        scoreBottom.setText(Integer.toString(bottomScore));
    }

    /**
     * Ends the game. Both scores are stored as strings under the keys right (top) and right1
     * (bottom), and KEY_ACTIVITY is set to SUBTRACTION_GAME_3. These go into an Intent for
     * Result_2PlayerActivity. Only the one-second callbacks in onClick call this, once
     * questionsAnswered has reached 10.
     */
    public void gameOver() {

        String topPlayerRights = Integer.toString(topScore);
        String bottomPlayerRights = Integer.toString(bottomScore);

        intent = new Intent(SubtractionGame3Activity.this,
                Result_2PlayerActivity.class);
        Bundle resultdata = new Bundle();
        resultdata.putString("right", topPlayerRights);
        resultdata.putString("right1", bottomPlayerRights);
        resultdata.putString("KEY_ACTIVITY", "SUBTRACTION_GAME_3");
        intent.putExtras(resultdata);
        // The activity is finished before the result screen starts, so Back from the result screen
        // does not come back to this finished quiz. An interstitial load is then requested with
        // this activity as context.
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    // Opens the subtraction menu instead of closing this screen
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so this activity is not finished here. The menu
        // starts on top of it, and an interstitial load is requested just as in gameOver.
        intent = new Intent(SubtractionGame3Activity.this,
                SubtractionActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Handles a tap on any of the eight choices. A right tap counts a question and scores +1 only
     * if it is that player's first tap this round. It then turns the choice green, plays sound 2,
     * resizes the badge, disables all eight choices and schedules the next step after 1000 ms. A
     * wrong tap scores -1 only if it is the first, turns the choice red with black text, plays
     * sound 3 and leaves every choice enabled for more tries.
     */
    @Override
    public void onClick(View view) {
        animateClicked(view);
        // Scoring is skipped once ten correct taps are counted. A tap that still arrives then goes
        // to the branch at the end and opens the subtraction menu instead.
        if (questionsAnswered != 10) {
            switch (view.getId()) {
                // Top row, position 1. The top player's four cases differ only in which view they
                // test and highlight, and in the order of some steps.
                case R.id.opt1:

                    if (optionTop1.getText().toString().trim().equals(answer)) {
                        // questionsAnswered goes up on every correct tap, even one after a wrong
                        // first tap that scored nothing, because any correct tap ends the round.
                        questionsAnswered++;

                        // Example: a wrong tap then a right tap in one round leaves topScore 1
                        // lower overall. The wrong tap sets topAnswered to 1, so the right tap
                        // finds it already set and adds nothing.
                        if (topAnswered == 0) {
                            topAnswered++;
                            topScore++;

                        }
                        // The green background stays through the one-second pause and is reset by
                        // the next Subtraction1.
                        optionTop1.setBackgroundResource(R.drawable.green);
                        // Sound id 2 plays for right taps and id 3 for wrong taps in every case.
                        SoundManager.playSound(2, 1);

                        scoreTop.setText(Integer.toString(topScore));
                        // The badge width is 100 + 30 × score for scores 0 to 10; for example,
                        // score 4 gives 220 and score 10 gives 400. For a negative score no branch
                        // matches, so the badge keeps its last width.
                        if (topScore == 0) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 100;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 1) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 130;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 2) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 160;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 3) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 190;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 4) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 220;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 5) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 250;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 6) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 280;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 7) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 310;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 8) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 340;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 9) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 370;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 10) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 400;
                            scoreTop.setLayoutParams(params);
                        }
                        // All eight choices in both halves are disabled, so neither player can tap
                        // during the one-second pause. This keeps questionsAnswered and the scores
                        // from changing again before the next round.
                        optionTop1.setEnabled(false);
                        optionTop2.setEnabled(false);
                        optionTop3.setEnabled(false);
                        optionTop4.setEnabled(false);
                        optionBottom1.setEnabled(false);
                        optionBottom2.setEnabled(false);
                        optionBottom3.setEnabled(false);
                        optionBottom4.setEnabled(false);
                        // The callback runs on the main thread after 1000 ms and reads
                        // questionsAnswered at that moment. Below 10 it starts the next round. At
                        // 10 it updates the score text and calls gameOver.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (questionsAnswered != 10)
                                    Subtraction1();
                                else {
                                    // The score text already holds this value from the tap; it is
                                    // written once more just before leaving the screen.
                                    scoreTop.setText(Integer.toString(topScore));
                                    gameOver();
                                }

                            }
                        }, 1000);

                    } else {

                        // Only the first tap of the round costs a point. Later wrong taps still
                        // change the colour and play the sound, but leave topScore alone.
                        if (topAnswered == 0) {
                            topAnswered++;
                            topScore--;
                        }
                        // The red background stays until the next Subtraction1 resets all option
                        // backgrounds.
                        optionTop1.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        // The black text stays until Subtraction1 sets every option back to white.
                        optionTop1.setTextColor(Color.BLACK);
                        // The badge uses the same width table after a loss. A drop from 3 to 2
                        // shrinks it from 190 to 160, while a drop from 0 to -1 matches no branch
                        // and leaves the width at 100.
                        scoreTop.setText(Integer.toString(topScore));
                        if (topScore == 0) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 100;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 1) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 130;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 2) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 160;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 3) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 190;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 4) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 220;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 5) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 250;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 6) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 280;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 7) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 310;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 8) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 340;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 9) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 370;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 10) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 400;
                            scoreTop.setLayoutParams(params);
                        }
                    }

                    break;
                // Top row, position 2: the same steps as position 1. The choices are disabled
                // after the badge update here, which changes nothing, since no other tap can be
                // handled in between.
                case R.id.opt2:
                    if (optionTop2.getText().toString().trim().equals(answer)) {
                        questionsAnswered++;

                        if (topAnswered == 0) {
                            topAnswered++;
                            topScore++;

                        }
                        // Green marks only this choice. The other three keep their colours until
                        // Subtraction1 resets every background.
                        optionTop2.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        scoreTop.setText(Integer.toString(topScore));
                        if (topScore == 0) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 100;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 1) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 130;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 2) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 160;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 3) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 190;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 4) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 220;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 5) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 250;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 6) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 280;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 7) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 310;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 8) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 340;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 9) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 370;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 10) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 400;
                            scoreTop.setLayoutParams(params);
                        }
                        optionTop1.setEnabled(false);
                        optionTop2.setEnabled(false);
                        optionTop3.setEnabled(false);
                        optionTop4.setEnabled(false);
                        optionBottom2.setEnabled(false);
                        optionBottom1.setEnabled(false);
                        optionBottom3.setEnabled(false);
                        optionBottom4.setEnabled(false);
                        // A new main-looper Handler is used for each correct tap and no reference
                        // to it is kept, so nothing in this class removes the posted callback.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (questionsAnswered != 10)
                                    Subtraction1();
                                else {

                                    scoreTop.setText(Integer.toString(topScore));
                                    gameOver();
                                }
                            }
                        }, 1000);

                    } else {

                        // Wrong tap on position 2. Here the red background and black text come
                        // before the sound; in the opt1 case the sound comes between them. The
                        // order makes no visible difference.
                        if (topAnswered == 0) {
                            topAnswered++;
                            topScore--;
                        }
                        optionTop2.setBackgroundResource(R.drawable.red);
                        optionTop2.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        scoreTop.setText(Integer.toString(topScore));
                        if (topScore == 0) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 100;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 1) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 130;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 2) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 160;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 3) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 190;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 4) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 220;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 5) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 250;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 6) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 280;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 7) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 310;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 8) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 340;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 9) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 370;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 10) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 400;
                            scoreTop.setLayoutParams(params);
                        }
                    }

                    break;
                // Top row, position 3. Unlike positions 1 and 2, all eight choices are disabled
                // before the green highlight and the sound, so input is blocked before any
                // feedback starts.
                case R.id.opt3:
                    if (optionTop3.getText().toString().trim().equals(answer)) {
                        questionsAnswered++;
                        if (topAnswered == 0) {
                            topAnswered++;
                            topScore++;
                        }
                        optionTop1.setEnabled(false);
                        optionTop2.setEnabled(false);
                        optionTop3.setEnabled(false);
                        optionTop4.setEnabled(false);
                        optionBottom3.setEnabled(false);
                        optionBottom1.setEnabled(false);
                        optionBottom2.setEnabled(false);
                        optionBottom4.setEnabled(false);
                        optionTop3.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        scoreTop.setText(Integer.toString(topScore));
                        if (topScore == 0) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 100;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 1) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 130;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 2) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 160;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 3) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 190;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 4) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 220;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 5) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 250;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 6) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 280;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 7) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 310;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 8) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 340;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 9) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 370;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 10) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 400;
                            scoreTop.setLayoutParams(params);
                        }

                        // Same delayed round-end check as the other cases. By now the choices are
                        // disabled, so questionsAnswered cannot change before the callback reads
                        // it.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (questionsAnswered != 10)
                                    Subtraction1();
                                else {

                                    scoreTop.setText(Integer.toString(topScore));
                                    gameOver();
                                }
                            }
                        }, 1000);

                    } else {

                        // Wrong tap on position 3, following the opt1 order: red background, then
                        // sound, then black text.
                        if (topAnswered == 0) {
                            topAnswered++;
                            topScore--;
                        }
                        optionTop3.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        optionTop3.setTextColor(Color.BLACK);
                        scoreTop.setText(Integer.toString(topScore));
                        if (topScore == 0) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 100;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 1) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 130;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 2) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 160;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 3) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 190;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 4) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 220;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 5) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 250;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 6) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 280;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 7) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 310;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 8) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 340;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 9) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 370;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 10) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 400;
                            scoreTop.setLayoutParams(params);
                        }
                    }

                    break;
                // Top row, position 4. Like position 3, it disables all eight choices first and
                // then shows the green highlight.
                case R.id.opt4:
                    if (optionTop4.getText().toString().trim().equals(answer)) {
                        questionsAnswered++;

                        if (topAnswered == 0) {
                            topAnswered++;
                            topScore++;

                        }
                        optionTop1.setEnabled(false);
                        optionTop2.setEnabled(false);
                        optionTop3.setEnabled(false);
                        optionTop4.setEnabled(false);
                        optionBottom4.setEnabled(false);
                        optionBottom1.setEnabled(false);
                        optionBottom2.setEnabled(false);
                        optionBottom3.setEnabled(false);
                        optionTop4.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        scoreTop.setText(Integer.toString(topScore));
                        if (topScore == 0) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 100;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 1) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 130;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 2) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 160;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 3) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 190;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 4) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 220;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 5) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 250;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 6) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 280;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 7) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 310;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 8) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 340;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 9) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 370;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 10) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 400;
                            scoreTop.setLayoutParams(params);
                        }
                        // The callback checks the shared count, so a correct answer in either row
                        // can be the one that reaches 10 and ends the game.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (questionsAnswered != 10)
                                    Subtraction1();
                                else {

                                    scoreTop.setText(Integer.toString(topScore));
                                    gameOver();
                                }
                            }
                        }, 1000);

                    } else {

                        // Wrong tap on position 4. The first-tap rule costs at most one point per
                        // round, however many wrong choices the top player tries.
                        if (topAnswered == 0) {
                            topAnswered++;
                            topScore--;
                        }
                        optionTop4.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        optionTop4.setTextColor(Color.BLACK);
                        scoreTop.setText(Integer.toString(topScore));
                        if (topScore == 0) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 100;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 1) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 130;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 2) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 160;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 3) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 190;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 4) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 220;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 5) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 250;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 6) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 280;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 7) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 310;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 8) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 340;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 9) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 370;
                            scoreTop.setLayoutParams(params);
                        }
                        if (topScore == 10) {
                            ViewGroup.LayoutParams params = scoreTop.getLayoutParams();
                            params.width = 400;
                            scoreTop.setLayoutParams(params);
                        }
                    }

                    break;

                // Bottom row, position 1. It uses bottomAnswered, bottomScore and scoreBottom, but
                // the shared questionsAnswered and answer, so either player's correct tap ends the
                // round for both.
                case R.id.opt11:
                    if (optionBottom1.getText().toString().trim()
                            .equals(answer)) {
                        questionsAnswered++;
                        // The bottom player's first tap is counted on its own. Example: the top
                        // player taps wrong and then the bottom player taps right; topScore drops
                        // by 1 and bottomScore rises by 1 in the same round.
                        if (bottomAnswered == 0) {
                            bottomAnswered++;
                            bottomScore++;

                        }
                        optionBottom1.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        scoreBottom.setText(Integer.toString(bottomScore));
                        // The same width table as the top badge, 100 + 30 × bottomScore for 0 to
                        // 10; for example, bottomScore 7 gives 310.
                        if (bottomScore == 0) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 100;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 1) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 130;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 2) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 160;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 3) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 190;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 4) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 220;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 5) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 250;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 6) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 280;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 7) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 310;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 8) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 340;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 9) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 370;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 10) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 400;
                            scoreBottom.setLayoutParams(params);
                        }
                        // The bottom choices are disabled first, then the top ones. All eight are
                        // disabled before the callback is posted.
                        optionBottom1.setEnabled(false);
                        optionBottom2.setEnabled(false);
                        optionBottom3.setEnabled(false);
                        optionBottom4.setEnabled(false);
                        optionTop1.setEnabled(false);
                        optionTop2.setEnabled(false);
                        optionTop3.setEnabled(false);
                        optionTop4.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (questionsAnswered != 10)
                                    Subtraction1();
                                else {

                                    // Only the bottom badge text is refreshed here. The top badge
                                    // already shows its final score from earlier taps.
                                    scoreBottom.setText(Integer
                                            .toString(bottomScore));
                                    gameOver();
                                }

                            }
                        }, 1000);

                    } else {

                        // Wrong first tap by the bottom player. It lowers bottomScore once, and
                        // the choices stay enabled for more tries.
                        if (bottomAnswered == 0) {
                            bottomAnswered++;
                            bottomScore--;
                        }
                        optionBottom1.setBackgroundResource(R.drawable.red);
                        SoundManager.playSound(3, 1);
                        optionBottom1.setTextColor(Color.BLACK);
                        scoreBottom.setText(Integer.toString(bottomScore));
                        if (bottomScore == 0) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 100;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 1) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 130;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 2) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 160;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 3) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 190;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 4) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 220;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 5) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 250;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 6) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 280;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 7) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 310;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 8) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 340;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 9) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 370;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 10) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 400;
                            scoreBottom.setLayoutParams(params);
                        }
                    }
                    break;
                // Bottom row, position 2: the same steps as bottom position 1, with the top
                // choices disabled in a slightly different order.
                case R.id.opt21:
                    if (optionBottom2.getText().toString().trim()
                            .equals(answer)) {
                        questionsAnswered++;

                        if (bottomAnswered == 0) {
                            bottomAnswered++;
                            bottomScore++;

                        }
                        optionBottom2.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // The badge shows the new score before its width is changed; both happen
                        // in this one call, so the badge updates in a single pass.
                        scoreBottom.setText(Integer.toString(bottomScore));
                        if (bottomScore == 0) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 100;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 1) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 130;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 2) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 160;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 3) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 190;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 4) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 220;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 5) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 250;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 6) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 280;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 7) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 310;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 8) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 340;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 9) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 370;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 10) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 400;
                            scoreBottom.setLayoutParams(params);
                        }
                        optionBottom1.setEnabled(false);
                        optionBottom2.setEnabled(false);
                        optionBottom3.setEnabled(false);
                        optionBottom4.setEnabled(false);
                        optionTop2.setEnabled(false);
                        optionTop1.setEnabled(false);
                        optionTop3.setEnabled(false);
                        optionTop4.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (questionsAnswered != 10)
                                    Subtraction1();
                                else {

                                    scoreBottom.setText(Integer
                                            .toString(bottomScore));
                                    gameOver();
                                }

                            }
                        }, 1000);

                    } else {

                        // Wrong tap on bottom position 2. The red background and black text are
                        // set before the sound, as in top position 2.
                        if (bottomAnswered == 0) {
                            bottomAnswered++;
                            bottomScore--;
                        }
                        optionBottom2.setBackgroundResource(R.drawable.red);
                        optionBottom2.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        scoreBottom.setText(Integer.toString(bottomScore));
                        if (bottomScore == 0) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 100;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 1) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 130;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 2) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 160;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 3) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 190;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 4) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 220;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 5) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 250;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 6) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 280;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 7) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 310;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 8) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 340;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 9) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 370;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 10) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 400;
                            scoreBottom.setLayoutParams(params);
                        }
                    }
                    break;
                // Bottom row, position 3. The bottom four choices are disabled before the
                // highlight, and the top four only after the width update. All eight are still
                // disabled before the callback is posted, and no other tap can run between the two
                // steps.
                case R.id.opt31:
                    if (optionBottom3.getText().toString().trim()
                            .equals(answer)) {
                        questionsAnswered++;
                        if (bottomAnswered == 0) {
                            bottomAnswered++;
                            bottomScore++;
                        }
                        // Only the bottom row is disabled at this point; the top row follows after
                        // the badge update.
                        optionBottom1.setEnabled(false);
                        optionBottom2.setEnabled(false);
                        optionBottom3.setEnabled(false);
                        optionBottom4.setEnabled(false);
                        optionBottom3.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        scoreBottom.setText(Integer.toString(bottomScore));
                        if (bottomScore == 0) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 100;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 1) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 130;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 2) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 160;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 3) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 190;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 4) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 220;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 5) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 250;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 6) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 280;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 7) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 310;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 8) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 340;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 9) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 370;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 10) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 400;
                            scoreBottom.setLayoutParams(params);
                        }
                        optionTop1.setEnabled(false);
                        optionTop2.setEnabled(false);
                        optionTop3.setEnabled(false);
                        optionTop4.setEnabled(false);
                        // Same delayed round-end step as the other correct cases. At 10 it
                        // refreshes the bottom badge text and calls gameOver.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (questionsAnswered != 10)
                                    Subtraction1();
                                else {
                                    scoreBottom.setText(Integer
                                            .toString(bottomScore));
                                    gameOver();
                                }

                            }
                        }, 1000);

                    } else {

                        // Wrong first tap on bottom position 3 takes one point from bottomScore.
                        // Later wrong taps in this round only recolour the choice and play the
                        // sound.
                        if (bottomAnswered == 0) {
                            bottomAnswered++;
                            bottomScore--;
                        }
                        optionBottom3.setBackgroundResource(R.drawable.red);
                        optionBottom3.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        scoreBottom.setText(Integer.toString(bottomScore));
                        if (bottomScore == 0) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 100;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 1) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 130;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 2) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 160;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 3) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 190;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 4) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 220;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 5) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 250;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 6) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 280;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 7) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 310;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 8) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 340;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 9) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 370;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 10) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 400;
                            scoreBottom.setLayoutParams(params);
                        }
                    }
                    break;
                // Bottom row, position 4. It disables all eight choices before the highlight, the
                // same order as top positions 3 and 4.
                case R.id.opt41:
                    if (optionBottom4.getText().toString().trim()
                            .equals(answer)) {
                        questionsAnswered++;
                        if (bottomAnswered == 0) {
                            bottomAnswered++;
                            bottomScore++;
                        }
                        optionBottom1.setEnabled(false);
                        optionBottom2.setEnabled(false);
                        optionBottom3.setEnabled(false);
                        optionBottom4.setEnabled(false);
                        optionTop1.setEnabled(false);
                        optionTop2.setEnabled(false);
                        optionTop3.setEnabled(false);
                        optionTop4.setEnabled(false);
                        optionBottom4.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        scoreBottom.setText(Integer.toString(bottomScore));
                        if (bottomScore == 0) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 100;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 1) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 130;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 2) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 160;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 3) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 190;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 4) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 220;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 5) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 250;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 6) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 280;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 7) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 310;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 8) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 340;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 9) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 370;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 10) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 400;
                            scoreBottom.setLayoutParams(params);
                        }
                        // After this callback, the next Subtraction1 clears the green background,
                        // re-enables all choices and resets both answered flags.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (questionsAnswered != 10)
                                    Subtraction1();
                                else {

                                    scoreBottom.setText(Integer
                                            .toString(bottomScore));
                                    gameOver();
                                }

                            }
                        }, 1000);

                    } else {

                        // Wrong tap on bottom position 4. Its red background and black text stay
                        // until Subtraction1 starts the next round.
                        if (bottomAnswered == 0) {
                            bottomAnswered++;
                            bottomScore--;
                        }
                        optionBottom4.setBackgroundResource(R.drawable.red);
                        optionBottom4.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        scoreBottom.setText(Integer.toString(bottomScore));
                        if (bottomScore == 0) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 100;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 1) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 130;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 2) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 160;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 3) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 190;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 4) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 220;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 5) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 250;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 6) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 280;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 7) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 310;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 8) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 340;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 9) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 370;
                            scoreBottom.setLayoutParams(params);
                        }
                        if (bottomScore == 10) {
                            ViewGroup.LayoutParams params = scoreBottom.getLayoutParams();
                            params.width = 400;
                            scoreBottom.setLayoutParams(params);
                        }
                    }
                    break;

            }
        } else {
            // This activity is not finished here, so the quiz stays in the back stack under the
            // menu that opens.
            intent = new Intent(SubtractionGame3Activity.this,
                    SubtractionActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Sets up the screen and starts the first round. It binds and styles every view, makes this
     * class the click listener for the eight choices, sets both badges to the score-0 width, loads
     * the flip animation and the difficulty, and then calls Subtraction1 followed by setAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, because Android does not accept
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game3);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // One Typeface instance, loaded from the assets folder, is shared by every text view
        // below.
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/ARLRDBD.TTF");
        scoreTop = (TextView) findViewById(R.id.right1);
        scoreTop.setTypeface(font);
        operand1Top = (TextView) findViewById(R.id.n1);
        operand1Top.setTypeface(font);
        operand2Top = (TextView) findViewById(R.id.n2);
        operand2Top.setTypeface(font);
        answerTop = (TextView) findViewById(R.id.ans);
        answerTop.setTypeface(font);
        optionTop1 = (TextView) findViewById(R.id.opt1);
        optionTop1.setTypeface(font);
        // Registering this activity on each choice view is what sends its taps to onClick. The
        // operand, answer, sign and score views get no listener.
        optionTop1.setOnClickListener(this);
        optionTop2 = (TextView) findViewById(R.id.opt2);
        optionTop2.setTypeface(font);
        optionTop2.setOnClickListener(this);
        optionTop3 = (TextView) findViewById(R.id.opt3);
        optionTop3.setTypeface(font);
        optionTop3.setOnClickListener(this);
        optionTop4 = (TextView) findViewById(R.id.opt4);
        optionTop4.setTypeface(font);
        optionTop4.setOnClickListener(this);

        // All ten bullets start plain. The Subtraction1 call at the end of onCreate lights bullet1
        // for the first round.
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

        // The bottom score badge and the bottom operand, answer and choice views are bound and
        // styled the same way as their top twins.
        scoreBottom = (TextView) findViewById(R.id.right11);
        scoreBottom.setTypeface(font);
        operand1Bottom = (TextView) findViewById(R.id.n11);
        operand1Bottom.setTypeface(font);
        operand2Bottom = (TextView) findViewById(R.id.n21);
        operand2Bottom.setTypeface(font);
        answerBottom = (TextView) findViewById(R.id.ans1);
        answerBottom.setTypeface(font);
        optionBottom1 = (TextView) findViewById(R.id.opt11);
        optionBottom1.setTypeface(font);
        optionBottom1.setOnClickListener(this);
        optionBottom2 = (TextView) findViewById(R.id.opt21);
        optionBottom2.setTypeface(font);
        optionBottom2.setOnClickListener(this);
        optionBottom3 = (TextView) findViewById(R.id.opt31);
        optionBottom3.setTypeface(font);
        optionBottom3.setOnClickListener(this);
        optionBottom4 = (TextView) findViewById(R.id.opt41);
        optionBottom4.setTypeface(font);
        optionBottom4.setOnClickListener(this);
        // Bound to sgn1 and eql1. Like sign and equals, they only get the font and are not changed
        // later.
        signTop = (TextView) findViewById(R.id.sgn1);
        signTop.setTypeface(font);
        equalsTop = (TextView) findViewById(R.id.eql1);
        equalsTop.setTypeface(font);

        // Both badges start at width 100, which is the width onClick's table gives for a score of
        // 0.
        ViewGroup.LayoutParams paramsTop = scoreTop.getLayoutParams();
        paramsTop.width = 100;
        scoreTop.setLayoutParams(paramsTop);

        sign = (TextView) findViewById(R.id.sgn);
        sign.setTypeface(font);
        equals = (TextView) findViewById(R.id.eql);
        equals.setTypeface(font);
        ViewGroup.LayoutParams paramsBottom = scoreBottom.getLayoutParams();
        paramsBottom.width = 100;
        scoreBottom.setLayoutParams(paramsBottom);


        // rootLayout must be bound before Subtraction1, which animates it and sets its background.
        rootLayout = (LinearLayout) findViewById(R.id.ls3);

        // flipAnimation must be loaded before Subtraction1, which starts it on rootLayout at the
        // beginning of every round.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

        // The SharedPreference is built with a fixed file name and key for the subtraction
        // setting.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_subtraction", "pref_key_save_setting_subtraction");
        }

        // The difficulty is stored in the static MyConstant.getSetting, which Subtraction1 reads
        // every round. It must be set before the first Subtraction1 call below.
        MyConstant.getSetting = settingSp.getSettingValueSubtraction(this);
        // Subtraction1 uses the views, rootLayout and flipAnimation bound above, so it must stay
        // after them.
        Subtraction1();
        // The banner is requested only after the first question is built, so setup of the game
        // does not wait on the ad call.
        setAd();
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back to the foreground, including right after onCreate.
        super.onResume();
        // adLayout is never bound to a view in this screen
        if (SharedPreference.getBuyChoice(this) > 0 && adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
        // hideBackButtonBar is called with this activity on every resume, so it runs again after
        // each return to the screen.
        RemoveBackButton.hideBackButtonBar(this);
    }
}
