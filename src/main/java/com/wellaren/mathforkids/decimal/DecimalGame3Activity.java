/*
 * Runs a two-player quiz on adding and subtracting decimals, with one question, sign and set of
 * four answer options mirrored on a top half and a bottom half of the screen, ending after ten
 * correctly answered questions. onCreate wires the views, stores the saved difficulty in
 * MyConstant.getSetting and calls setQuestions, which picks Addition1 or Subtraction at random.
 * Both draw operands for the difficulty, round the result through a German-symbol DecimalFormat
 * and stringToDouble, choose distractors, and write the answer into one of four random slots for
 * both players. onClick compares the tapped option's text with correctAnswer, changes that
 * player's score only on the first tap of a question, and after a correct tap locks every option
 * and, one second later, builds the next question or calls gameOver. Counters, scores,
 * per-question answered flags and the answer string live in fields shared by these methods, and
 * gameOver passes both scores to the two-player result screen.
 */
package com.wellaren.mathforkids.decimal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.Result_2PlayerActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the single click listener for all eight option views: initIds registers it on the top
 * ids opt1 to opt4 and the bottom ids opt11 to opt41, and onClick tells them apart by view id.
 * Question state lives in instance fields, while the answer slot index and the last slot draw are
 * static, so they are shared by every instance of the class.
 */
public class DecimalGame3Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Incremented at the start of each Addition1 or Subtraction call and used only to choose which
     * progress bullet to highlight; values above 10 highlight nothing. Nothing in this class
     * resets it, so each game relies on a fresh activity instance starting it at 0.
     */
    int questionCount = 0;
    /**
     * Number of questions answered correctly by either player. A correct tap locks all eight
     * options, so it rises by one per question; when it reaches 10 the delayed callback in onClick
     * calls gameOver instead of setQuestions, and a tap arriving after that opens DecimalActivity
     * instead of being scored.
     */
    int answeredCount = 0;
    /**
     * String.valueOf of the rounded answer, for example "12.5" or "7.0". onClick compares the
     * trimmed option text with it using equals, so the answer slot must show exactly this string,
     * which both question methods ensure by writing this same string into that slot.
     */
    String correctAnswer;
    /**
     * Top-half question and option views; each has a bottom-half twin, and every question writes
     * identical text into both so the two players face the same question.
     */
    TextView topFirstOperand;
    TextView topSecondOperand;
    TextView topOption1;
    TextView topOption2;
    TextView topOption3;
    TextView topOption4;
    TextView bottomFirstOperand;
    TextView bottomSecondOperand;
    TextView bottomOption1;
    TextView bottomOption2;
    TextView bottomOption3;
    TextView bottomOption4;
    /**
     * Ten progress dots, set to the plain bullet drawable in initIds and switched to the selected
     * drawable one at a time as questionCount reaches 1 through 10; bullet10 is declared out of
     * order but is still the dot for question ten.
     */
    ImageView bullet1;
    ImageView bullet10;
    ImageView bullet2;
    ImageView bullet3;
    ImageView bullet4;
    ImageView bullet5;
    ImageView bullet6;
    ImageView bullet7;
    ImageView bullet8;
    ImageView bullet9;
    /**
     * Score labels whose width is recomputed after each scored tap: 100 at a score of 0 plus 30
     * per point, up to 400 at a score of 10.
     */
    TextView topScoreView;
    TextView bottomScoreView;
    /**
     * Running score per player: plus one for a correct first tap on a question, minus one for a
     * wrong first tap, unchanged for any later tap on the same question. It can fall below zero,
     * for example a wrong first tap at score 0 gives -1.
     */
    int topCorrect = 0;
    int bottomCorrect = 0;
    /**
     * Operator labels for the two halves; Addition1 writes "+" and Subtraction writes "-" into
     * both.
     */
    TextView topSign;
    TextView bottomSign;
    /**
     * Reused by gameOver, onBackPressed and the after-game branch of onClick; each of them assigns
     * a fresh Intent before starting it.
     */
    Intent intent;
    /**
     * Container of the question; it replays flipAnimation and gets a new background on every
     * question.
     */
    LinearLayout questionLayout;
    /**
     * Operands of the current question, set by Addition1 or Subtraction from the random helpers
     * and already rounded to one decimal on easy and two on medium and hard. Subtraction swaps
     * them so firstNumber is never smaller than secondNumber, and both are shown as text once the
     * options are placed.
     */
    double firstNumber;     // first number
    double secondNumber;    // second number
    /**
     * Loaded once in initIds and replayed on questionLayout at the start of every question.
     */
    Animation flipAnimation;
    /**
     * Set to 0 when a question is built and to 1 on that player's first tap, correct or wrong, so
     * only the first tap changes the player's score. A later correct tap still counts toward
     * answeredCount and moves the game on.
     */
    int topAnswered;
    int bottomAnswered;
    FrameLayout adLayout;
    /**
     * Static copy of the last value drawn by getRandomSlot, always 0 to 3.
     */
    public static int random;
    /**
     * Static index of the slot holding the answer for the current question: 0 puts it in opt1 and
     * opt11, 3 in opt4 and opt41.
     */
    public static int myRandomNo;
    /**
     * Created in onCreate only when still null and then used to read the saved decimal difficulty.
     */
    public SharedPreference settingSp;


    /**
     * Loads the pop_in_low animation anew on every tap and plays it on the tapped view; onClick
     * calls it before any check, so correct, wrong and after-game taps all animate the same way.
     */
    private void animateClicked(View view) {
        //animate the clicked view
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(myAnim);
    }

    /**
     * Starts a new question by choosing the operation with equal odds. Called from onCreate for
     * the first question, from the delayed callback in onClick after each correct tap until ten
     * are answered, and from stringToDouble when a parse fails.
     */
    private void setQuestions() {
        Random r = new Random();
        // nextInt(2) yields 0 or 1, so 1 selects subtraction and 0 addition, each half of the time
        // on average.
        int sign = r.nextInt(2);
        if (sign == 1) {
            Subtraction();
        } else {
            Addition1();
        }
    }

    /**
     * Returns 0 to 3, which Addition1 and Subtraction store in myRandomNo to decide which of the
     * four slots receives the answer; the value is also kept in the static field random and
     * printed to standard output.
     */
    public static int getRandomSlot() {
        Random r = new Random();
        random = r.nextInt(4);
        System.out.println("random--" + random);
        return random;
    }

    /**
     * Loads a banner into the RelativeLayout with id adViewTop from the inflated layout, so it
     * must run after setContentView; onCreate calls it last, after the first question is already
     * built.
     */
    private void setAd() {
        //banner
        RelativeLayout container = (RelativeLayout) super.findViewById(R.id.adViewTop);
        AdManager.getInstance().loadBannerAd(this, container);
    }

    //parses a number that may use a comma as decimal separator
    private Double stringToDouble(String s) {
        // Reads text produced by this class's German-symbol DecimalFormat instances back into a
        // double. Their patterns write a comma as decimal separator and use no grouping, so
        // swapping the comma for a point is enough: "7,3" becomes "7.3" and parses to 7.3. A
        // pattern with grouping would add points as thousands separators, and the swapped text
        // would then no longer parse.
        try {
            // Text that already uses a point, such as "7.3", passes through unchanged; a
            // comma-free string skips the replace entirely.
            String normalized = s.indexOf(",") != -1 ? s.replace(",", ".") : s;
            // trim drops surrounding whitespace before parsing, so " 7.3 " still gives 7.3.
            return Double.parseDouble(normalized.trim());
        } catch (NumberFormatException e) {
            // On a parse failure it builds a whole new question through setQuestions and then
            // returns 0.0, and the caller continues with that value.
            setQuestions();
            return 0.0;
        }
    }

    /**
     * Builds one addition question end to end: resets styling, answered flags and enabled state,
     * advances the progress bullets, draws two operands for the difficulty in
     * MyConstant.getSetting, computes the rounded sum, picks three distractors, places the answer
     * in a random slot for both players and shows operands and scores. Each step overwrites what
     * the previous question left, such as the red, green and black-text changes from onClick, so
     * nothing else has to clear them between questions.
     */
    public void Addition1() {
        // Both halves get the same sign so the two players read the same expression.
        topSign.setText("+");
        bottomSign.setText("+");
        //animation for question change
        questionLayout.startAnimation(flipAnimation);
        // Used only to pick the background color index; the color is drawn in both modes but
        // applied only in day mode.
        Random random1 = new Random();
        //get andoid colors
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        //set layout background to random color
        int randomAndroidColor = androidColors[random1.nextInt(androidColors.length)];
        // MyConstant.NIGHTMODE_SETTING is read on every question, so a change shows from the next
        // question on. Night mode uses a fixed dark grey question background and one shared option
        // drawable; day mode gives each slot position its own color drawable and the question area
        // a random color from the androidcolors array.
        if (MyConstant.NIGHTMODE_SETTING) {
            questionLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            topOption2.setBackgroundResource(R.drawable.night_option);
            topOption1.setBackgroundResource(R.drawable.night_option);
            topOption3.setBackgroundResource(R.drawable.night_option);
            topOption4.setBackgroundResource(R.drawable.night_option);
            bottomOption2.setBackgroundResource(R.drawable.night_option);
            bottomOption1.setBackgroundResource(R.drawable.night_option);
            bottomOption3.setBackgroundResource(R.drawable.night_option);
            bottomOption4.setBackgroundResource(R.drawable.night_option);
            topScoreView.setBackgroundResource(R.drawable.night_option);
            bottomScoreView.setBackgroundResource(R.drawable.night_option);
        } else {
            // The index is drawn uniformly each time, so the same color can appear on two
            // questions in a row.
            questionLayout.setBackgroundColor(randomAndroidColor);
            topOption2.setBackgroundResource(R.drawable.orange);
            topOption1.setBackgroundResource(R.drawable.blue);
            topOption3.setBackgroundResource(R.drawable.yellow);
            topOption4.setBackgroundResource(R.drawable.purple);
            bottomOption2.setBackgroundResource(R.drawable.orange);
            bottomOption1.setBackgroundResource(R.drawable.blue);
            bottomOption3.setBackgroundResource(R.drawable.yellow);
            bottomOption4.setBackgroundResource(R.drawable.purple);
            // Score backgrounds are reset too, although onClick only changes their text and width.
            topScoreView.setBackgroundResource(R.drawable.green1);
            bottomScoreView.setBackgroundResource(R.drawable.green1);
        }

        //tracks whether each player has already answered this question
        topAnswered = 0;
        // Both flags are cleared before the options are enabled again; if either stayed at 1, that
        // player's first tap on the new question would not change the score.
        bottomAnswered = 0;
        // question count for progressbar
        questionCount++;
        // questionCount was just incremented, so on the first call it is 1 and bullet1 lights up.
        // Earlier bullets keep their highlight because nothing switches them back, at most one
        // branch matches per call, and none matches once questionCount passes 10.
        if (MyConstant.NIGHTMODE_SETTING) {
            if (questionCount == 1) {
                bullet1.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 2) {
                bullet2.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 3) {
                bullet3.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 4) {
                bullet4.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 5) {
                bullet5.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 6) {
                bullet6.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 7) {
                bullet7.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 8) {
                bullet8.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 9) {
                bullet9.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 10) {
                bullet10.setBackgroundResource(R.drawable.night_bullets);
            }
        } else {
            // Day mode follows the same one-bullet-per-question rule with the bullet_select
            // drawable.
            if (questionCount == 1) {
                bullet1.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 2) {
                bullet2.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 3) {
                bullet3.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 4) {
                bullet4.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 5) {
                bullet5.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 6) {
                bullet6.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 7) {
                bullet7.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 8) {
                bullet8.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 9) {
                bullet9.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 10) {
                bullet10.setBackgroundResource(R.drawable.bullet_select);
            }
        }
        //set up textcolor to white
        topOption1.setTextColor(Color.WHITE);
        // Restores white text on every option, undoing the black text onClick sets on a wrongly
        // tapped option.
        topOption2.setTextColor(Color.WHITE);
        topOption3.setTextColor(Color.WHITE);
        topOption4.setTextColor(Color.WHITE);
        bottomOption1.setTextColor(Color.WHITE);
        bottomOption2.setTextColor(Color.WHITE);
        bottomOption3.setTextColor(Color.WHITE);
        bottomOption4.setTextColor(Color.WHITE);
        //set option button to enabled
        topOption1.setEnabled(true);
        // Re-enables every option, which onClick disables after a correct tap; wrong taps disable
        // nothing, so a player can keep trying on the same question.
        topOption2.setEnabled(true);
        topOption3.setEnabled(true);
        topOption4.setEnabled(true);
        bottomOption1.setEnabled(true);
        bottomOption2.setEnabled(true);
        bottomOption3.setEnabled(true);
        bottomOption4.setEnabled(true);

        //generating first number and second number

        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            // Easy operands come from 1.0 to 10.0 with one decimal, for example 3.7.
            firstNumber = getRandomDoubleNumEasy(1, 10);
            secondNumber = getRandomDoubleNumEasy(1, 10);
        }
        else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            // Medium operands come from 1.00 to 30.00 with two decimals; as doubles they may print
            // with one decimal, for example 15.5, which the padding near the end of this method
            // handles.
            firstNumber = getRandomDoubleNum(1, 30);
            secondNumber = getRandomDoubleNum(1, 30);
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_HARD)
        {
            // Hard operands come from 50.00 to 950.00, so sums range from 100.00 to 1900.00.
            firstNumber = getRandomDoubleNum(50, 950);
            secondNumber = getRandomDoubleNum(50, 950);
        }

        //calculate the answer
        //PART 1

        double firstOperand = firstNumber;
        // The sum uses these local copies, while the operand text shown later is built from the
        // fields.
        double secondOperand = secondNumber;

        // The rounding pattern matches the operands' precision: one decimal on easy and two on
        // medium and hard, so the rounded sum has the same number of decimal places as its inputs.
        DecimalFormat df;
        if(MyConstant.getSetting == MyConstant.TYPE_EASY)
        {
            df = new DecimalFormat("0.0");
        }
        else {
            df = new DecimalFormat("0.00");
        }
        //Set Germany as your locale
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
        // With German symbols the formatter writes a comma as decimal separator, which is why
        // every formatted value goes through stringToDouble rather than straight into
        // Double.parseDouble.
        df.setDecimalFormatSymbols(symbols);

        // Adding doubles can leave a binary tail: 1.1 + 2.2 gives 3.3000000000000003.
        double tempAns = firstOperand + secondOperand;
        // Formatting to the pattern and parsing back strips that tail, so "3,3" becomes 3.3 and
        // String.valueOf later yields "3.3". DecimalFormat rounds half-even by default, which only
        // matters for values lying exactly halfway between two steps.
        double calculatedAns = stringToDouble(df.format(tempAns));

        //PART 2
        //generating random options
        ArrayList<Double> possibleOptionsList = new ArrayList<>();
        // The four option fields hold raw picks from the shuffled list before rounding; answer
        // becomes the rounded sum.
        double firstOption;
        double secondOption;
        double thirdOption;
        double fourthOption;
        double answer;

        // The list is filled only for the three known difficulties, so MyConstant.getSetting must
        // hold one of them; the four get calls below need at least four entries, and the branches
        // supply 20, 59 or 19.
        if(MyConstant.getSetting == MyConstant.TYPE_EASY) {
            // Easy candidates are i plus a two-decimal value from 0.00 to 1.00 for i from 1 to 20,
            // so after one-decimal rounding they span 1.0 to 21.0, around the possible sums 2.0 to
            // 20.0.
            for (int i = 1; i < 21; i++) {
                possibleOptionsList.add(i + getRandomDoubleNum(0, 1));
            }
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM)
        {
            // Medium candidates follow the same scheme for i from 1 to 59, spanning 1.00 to 60.00
            // around sums of 2.00 to 60.00.
            for (int i = 1; i < 60; i++) {
                possibleOptionsList.add(i + getRandomDoubleNum(0, 1));
            }
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_HARD)
        {
            // On level 2 the distractors are the answer minus 9 through 1 and plus 1 through 10.
            // For example, 512.34 gives 503.34 to 522.34 without 512.34 itself. None equals the
            // answer, so the collision fallback below never fires on this level.
            for (int i = 1; i < 20; i++) {
                // Because the offsets are whole numbers, every candidate keeps the answer's
                // decimal digits once rounded, so all options share the same fraction, for example
                // .34.
                possibleOptionsList.add(calculatedAns + (i < 10 ? i - 10 : i - 9));
            }
        }

        // Shuffling turns the first four entries into a random pick of four distinct list
        // positions; the remaining entries are ignored.
        Collections.shuffle(possibleOptionsList);
        // The Double from the list is unboxed, so this is a numeric comparison, not a reference
        // comparison. A shuffled entry that rounds to the answer is replaced by answer + 2, which
        // cannot equal the answer. For example, with answer 7.3 a clashing entry becomes 9.3.
        if (stringToDouble(df.format(possibleOptionsList.get(0))) != calculatedAns) {
            firstOption = possibleOptionsList.get(0);
        } else {
            firstOption = calculatedAns + 2;
        }
        if (stringToDouble(df.format(possibleOptionsList.get(1))) != calculatedAns) {
            secondOption = possibleOptionsList.get(1);
        } else {
            secondOption = calculatedAns + 2;
        }

        if (stringToDouble(df.format(possibleOptionsList.get(2))) != calculatedAns) {
            thirdOption = possibleOptionsList.get(2);
        } else {
            thirdOption = calculatedAns + 2;
        }

        if (stringToDouble(df.format(possibleOptionsList.get(3))) != calculatedAns) {
            fourthOption = possibleOptionsList.get(3);
        } else {
            fourthOption = calculatedAns + 2;
        }

        // The picks are rounded to the question's pattern and reordered: option1 comes from the
        // fourth pick, option2 from the second, option3 from the first and option4 from the third.
        // Option n is only ever shown in slot n, so the option matching the answer's slot is left
        // unused.
        double option1 = stringToDouble(df.format(fourthOption));
        double option2 = stringToDouble(df.format(secondOption));
        double option3 = stringToDouble(df.format(firstOption));
        double option4 = stringToDouble(df.format(thirdOption));

        // answer is the rounded sum, and its String form is both the text in the answer slot and
        // the string onClick compares taps against.
        answer = calculatedAns;
        String answerAsString = String.valueOf(answer);
        correctAnswer = answerAsString;

        //generate random number
        myRandomNo = getRandomSlot();

        // Exactly one of these four blocks runs, since getRandomSlot returns 0 to 3. With 0 the
        // first slot shows the answer and option1 goes unused; each block writes the same text to
        // top and bottom so both layouts match.
        if (myRandomNo == 0) {
            topOption1.setText(answerAsString);
            bottomOption1.setText(answerAsString);

            String op3 = String.valueOf(option3);
            topOption3.setText(op3);
            bottomOption3.setText(op3);

            String op2 = String.valueOf(option2);
            topOption2.setText(op2);
            bottomOption2.setText(op2);

            String op4 = String.valueOf(option4);
            topOption4.setText(op4);
            bottomOption4.setText(op4);

        }
        // With 1 the second slot shows the answer, and slots 1, 3 and 4 show option1, option3 and
        // option4.
        if (myRandomNo == 1) {
            topOption2.setText(answerAsString);
            bottomOption2.setText(answerAsString);

            String op3 = String.valueOf(option3);
            topOption3.setText(op3);
            bottomOption3.setText(op3);

            String op1 = String.valueOf(option1);
            topOption1.setText(op1);
            bottomOption1.setText(op1);

            String op4 = String.valueOf(option4);
            topOption4.setText(op4);
            bottomOption4.setText(op4);
        }
        // With 2 the third slot shows the answer and option3 goes unused.
        if (myRandomNo == 2) {
            topOption3.setText(answerAsString);
            bottomOption3.setText(answerAsString);

            String op1 = String.valueOf(option1);
            topOption1.setText(op1);
            bottomOption1.setText(op1);

            String op2 = String.valueOf(option2);
            topOption2.setText(op2);
            bottomOption2.setText(op2);

            String op4 = String.valueOf(option4);
            topOption4.setText(op4);
            bottomOption4.setText(op4);
        }
        // With 3 the fourth slot shows the answer and option4 goes unused.
        if (myRandomNo == 3) {
            topOption4.setText(answerAsString);
            bottomOption4.setText(answerAsString);

            String op3 = String.valueOf(option3);
            topOption3.setText(op3);
            bottomOption3.setText(op3);

            String op2 = String.valueOf(option2);
            topOption2.setText(op2);
            bottomOption2.setText(op2);

            String op1 = String.valueOf(option1);
            topOption1.setText(op1);
            bottomOption1.setText(op1);
        }

        // On medium and hard a value such as 15.5 or 15.0 prints with a single digit after the
        // point, so a "0" is appended to show 15.50 or 15.00, while 15.25 is left as it is. Easy
        // operands have one decimal and are never padded.
        String a = String.valueOf(firstNumber);
        // For operands in these ranges String.valueOf of a double contains a point, so the
        // substring after it is just the fractional digits.
        if(MyConstant.getSetting != MyConstant.TYPE_EASY && a.substring(a.indexOf(".") + 1).length() == 1)
        {
            a = a + "0";
        }

        //PART 3
        topFirstOperand.setText(a);
        bottomFirstOperand.setText(a);
        // The second operand gets the same padding rule.
        String b = String.valueOf(secondNumber);
        if(MyConstant.getSetting != MyConstant.TYPE_EASY && b.substring(b.indexOf(".") + 1).length() == 1)
        {
            b = b + "0";
        }
        topSecondOperand.setText(b);
        bottomSecondOperand.setText(b);

        // Scores are rewritten on every question as plain integers, so a negative score shows with
        // its minus sign.
        topScoreView.setText(Integer.toString(topCorrect));
        bottomScoreView.setText(Integer.toString(bottomCorrect));

    }

    /**
     * Builds a subtraction question the same way as Addition1 with two differences: after drawing
     * the operands it swaps them when the first is smaller, so the shown difference is never
     * negative, and the rounded result is the difference instead of the sum. Styling, slot
     * placement and operand padding repeat the same steps on the same fields, so a change to one
     * question method usually needs the same change in the other.
     */
    public void Subtraction() {
        // Both halves show the minus sign.
        topSign.setText("-");
        bottomSign.setText("-");
        //animation for question change
        questionLayout.startAnimation(flipAnimation);
        // Used only for the background color index, as in Addition1.
        Random random1 = new Random();
        //get andoid colors
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        //set layout background to random color
        int randomAndroidColor = androidColors[random1.nextInt(androidColors.length)];
        // Same night and day styling as in Addition1, reapplied here because each question method
        // resets all visual state itself.
        if (MyConstant.NIGHTMODE_SETTING) {
            questionLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            topOption2.setBackgroundResource(R.drawable.night_option);
            topOption1.setBackgroundResource(R.drawable.night_option);
            topOption3.setBackgroundResource(R.drawable.night_option);
            topOption4.setBackgroundResource(R.drawable.night_option);
            bottomOption2.setBackgroundResource(R.drawable.night_option);
            bottomOption1.setBackgroundResource(R.drawable.night_option);
            bottomOption3.setBackgroundResource(R.drawable.night_option);
            bottomOption4.setBackgroundResource(R.drawable.night_option);
            topScoreView.setBackgroundResource(R.drawable.night_option);
            bottomScoreView.setBackgroundResource(R.drawable.night_option);
        } else {
            questionLayout.setBackgroundColor(randomAndroidColor);
            topOption2.setBackgroundResource(R.drawable.orange);
            topOption1.setBackgroundResource(R.drawable.blue);
            topOption3.setBackgroundResource(R.drawable.yellow);
            topOption4.setBackgroundResource(R.drawable.purple);
            bottomOption2.setBackgroundResource(R.drawable.orange);
            bottomOption1.setBackgroundResource(R.drawable.blue);
            bottomOption3.setBackgroundResource(R.drawable.yellow);
            bottomOption4.setBackgroundResource(R.drawable.purple);
            topScoreView.setBackgroundResource(R.drawable.green1);
            bottomScoreView.setBackgroundResource(R.drawable.green1);
        }

        //tracks whether each player has already answered this question
        topAnswered = 0;
        // Both answered flags are cleared before any option is re-enabled, so each player's next
        // first tap scores again.
        bottomAnswered = 0;
        // question count for progressbar
        questionCount++;
        // questionCount is shared by both operations, so any mix of additions and subtractions
        // still lights the bullets in order from 1 to 10.
        if (MyConstant.NIGHTMODE_SETTING) {
            if (questionCount == 1) {
                bullet1.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 2) {
                bullet2.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 3) {
                bullet3.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 4) {
                bullet4.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 5) {
                bullet5.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 6) {
                bullet6.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 7) {
                bullet7.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 8) {
                bullet8.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 9) {
                bullet9.setBackgroundResource(R.drawable.night_bullets);
            }

            if (questionCount == 10) {
                bullet10.setBackgroundResource(R.drawable.night_bullets);
            }
        } else {
            if (questionCount == 1) {
                bullet1.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 2) {
                bullet2.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 3) {
                bullet3.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 4) {
                bullet4.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 5) {
                bullet5.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 6) {
                bullet6.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 7) {
                bullet7.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 8) {
                bullet8.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 9) {
                bullet9.setBackgroundResource(R.drawable.bullet_select);
            }

            if (questionCount == 10) {
                bullet10.setBackgroundResource(R.drawable.bullet_select);
            }
        }

        //set up textcolor to white
        topOption1.setTextColor(Color.WHITE);
        // White text is restored here as well, undoing a wrong tap's black text.
        topOption2.setTextColor(Color.WHITE);
        topOption3.setTextColor(Color.WHITE);
        topOption4.setTextColor(Color.WHITE);
        bottomOption1.setTextColor(Color.WHITE);
        bottomOption2.setTextColor(Color.WHITE);
        bottomOption3.setTextColor(Color.WHITE);
        bottomOption4.setTextColor(Color.WHITE);
        //set option button to enabled
        topOption1.setEnabled(true);
        // Every option is enabled again for the new question.
        topOption2.setEnabled(true);
        topOption3.setEnabled(true);
        topOption4.setEnabled(true);
        bottomOption1.setEnabled(true);
        bottomOption2.setEnabled(true);
        bottomOption3.setEnabled(true);
        bottomOption4.setEnabled(true);

        //generating first number and second number
        Random r1 = new Random();

        // Operand ranges per difficulty match Addition1: 1.0 to 10.0 on easy, 1.00 to 30.00 on
        // medium, 50.00 to 950.00 on hard.
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            firstNumber = getRandomDoubleNumEasy(1, 10);
            secondNumber = getRandomDoubleNumEasy(1, 10);
        }
        else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            firstNumber = getRandomDoubleNum(1, 30);
            secondNumber = getRandomDoubleNum(1, 30);
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_HARD)
        {
            firstNumber = getRandomDoubleNum(50, 950);
            secondNumber = getRandomDoubleNum(50, 950);
        }

        // Copies are taken before the swap so neither value is overwritten and lost.
        double tmp1 = firstNumber;
        double tmp2 = secondNumber;
        // Puts the larger value first: drawing 3.4 then 7.9 shows 7.9 - 3.4. Equal values stay as
        // they are and give 0.0.
        if (firstNumber < secondNumber) {
            firstNumber = tmp2;
            secondNumber = tmp1;
        }
        //calculate the answer
        //PART 1

        double firstOperand = firstNumber;
        double secondOperand = secondNumber;

        // One decimal on easy and two otherwise, matching the operands.
        DecimalFormat df;
        if(MyConstant.getSetting == MyConstant.TYPE_EASY)
        {
            df = new DecimalFormat("0.0");
        }
        else {
            df = new DecimalFormat("0.00");
        }
        //Set Germany as your locale
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
        // German symbols again mean a comma in the formatted text, which stringToDouble converts.
        df.setDecimalFormatSymbols(symbols);

        // Subtracting doubles can leave a binary tail too, as 0.3 - 0.1 gives 0.19999999999999998;
        // the format-and-parse round trip turns such a value into the rounded one. Differences
        // range from 0.0 up to 9.0 on easy, 29.00 on medium and 900.00 on hard.
        double calculatedAns = stringToDouble(df.format(firstOperand - secondOperand));

        //PART 2
        //generating random options
        ArrayList<Double> possibleOptionsList = new ArrayList<>();
        double firstOption;
        double secondOption;
        double thirdOption;
        double fourthOption;
        double answer;

        // Easy and medium candidates use the same ranges as for addition, 1.0 to 21.0 and 1.00 to
        // 60.00, drawn without regard to the difference.
        if(MyConstant.getSetting == MyConstant.TYPE_EASY) {
            for (int i = 1; i < 21; i++) {
                possibleOptionsList.add(i + getRandomDoubleNum(0, 1));
            }
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM)
        {
            for (int i = 1; i < 60; i++) {
                possibleOptionsList.add(i + getRandomDoubleNum(0, 1));
            }
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_HARD)
        {
            // Hard candidates are built around the difference exactly as Addition1 builds them
            // around the sum.
            for (int i = 1; i < 20; i++) {
                possibleOptionsList.add(calculatedAns + (i < 10 ? i - 10 : i - 9));
            }
        }

        // Only the first four shuffled entries are used.
        Collections.shuffle(possibleOptionsList);
        // Same collision rule as in Addition1: an entry that rounds to the answer becomes answer + 2.
        if (stringToDouble(df.format(possibleOptionsList.get(0))) != calculatedAns) {
            firstOption = possibleOptionsList.get(0);
        } else {
            firstOption = calculatedAns + 2;
        }
        if (stringToDouble(df.format(possibleOptionsList.get(1))) != calculatedAns) {
            secondOption = possibleOptionsList.get(1);
        } else {
            secondOption = calculatedAns + 2;
        }

        if (stringToDouble(df.format(possibleOptionsList.get(2))) != calculatedAns) {
            thirdOption = possibleOptionsList.get(2);
        } else {
            thirdOption = calculatedAns + 2;
        }

        if (stringToDouble(df.format(possibleOptionsList.get(3))) != calculatedAns) {
            fourthOption = possibleOptionsList.get(3);
        } else {
            fourthOption = calculatedAns + 2;
        }

        // Same reordering of picks into option1 to option4 as in Addition1; the option matching
        // the answer's slot goes unused.
        double option1 = stringToDouble(df.format(fourthOption));
        double option2 = stringToDouble(df.format(secondOption));
        double option3 = stringToDouble(df.format(firstOption));
        double option4 = stringToDouble(df.format(thirdOption));
        // The rounded difference becomes the answer, and its String form is what onClick will
        // match.
        answer = calculatedAns;
        String answerAsString = String.valueOf(answer);
        correctAnswer = answerAsString;

        //generate random number
        myRandomNo = getRandomSlot();

        // One of these four blocks runs for the slot index 0 to 3, writing the answer and the
        // other three options identically to both halves.
        if (myRandomNo == 0) {
            topOption1.setText(answerAsString);
            bottomOption1.setText(answerAsString);

            String op3 = String.valueOf(option3);
            topOption3.setText(op3);
            bottomOption3.setText(op3);

            String op2 = String.valueOf(option2);
            topOption2.setText(op2);
            bottomOption2.setText(op2);

            String op4 = String.valueOf(option4);
            topOption4.setText(op4);
            bottomOption4.setText(op4);

        }
        // Answer in the second slot; option2 goes unused.
        if (myRandomNo == 1) {
            topOption2.setText(answerAsString);
            bottomOption2.setText(answerAsString);

            String op3 = String.valueOf(option3);
            topOption3.setText(op3);
            bottomOption3.setText(op3);

            String op1 = String.valueOf(option1);
            topOption1.setText(op1);
            bottomOption1.setText(op1);

            String op4 = String.valueOf(option4);
            topOption4.setText(op4);
            bottomOption4.setText(op4);
        }
        // Answer in the third slot; option3 goes unused.
        if (myRandomNo == 2) {
            topOption3.setText(answerAsString);
            bottomOption3.setText(answerAsString);

            String op1 = String.valueOf(option1);
            topOption1.setText(op1);
            bottomOption1.setText(op1);

            String op2 = String.valueOf(option2);
            topOption2.setText(op2);
            bottomOption2.setText(op2);

            String op4 = String.valueOf(option4);
            topOption4.setText(op4);
            bottomOption4.setText(op4);
        }
        // Answer in the fourth slot; option4 goes unused.
        if (myRandomNo == 3) {
            topOption4.setText(answerAsString);
            bottomOption4.setText(answerAsString);

            String op3 = String.valueOf(option3);
            topOption3.setText(op3);
            bottomOption3.setText(op3);

            String op2 = String.valueOf(option2);
            topOption2.setText(op2);
            bottomOption2.setText(op2);

            String op1 = String.valueOf(option1);
            topOption1.setText(op1);
            bottomOption1.setText(op1);
        }


        // Same padding as Addition1: on medium and hard a single fractional digit gets a "0"
        // appended, so 12.0 shows as 12.00.
        String a = String.valueOf(firstNumber);
        if(MyConstant.getSetting != MyConstant.TYPE_EASY && a.substring(a.indexOf(".") + 1).length() == 1)
        {
            a = a + "0";
        }
        //PART 3
        topFirstOperand.setText(a);
        bottomFirstOperand.setText(a);
        // After the swap, secondNumber is the smaller value and is padded the same way.
        String b = String.valueOf(secondNumber);
        if(MyConstant.getSetting != MyConstant.TYPE_EASY && b.substring(b.indexOf(".") + 1).length() == 1)
        {
            b = b + "0";
        }
        topSecondOperand.setText(b);
        bottomSecondOperand.setText(b);


        // Scores are refreshed for the new question.
        topScoreView.setText(Integer.toString(topCorrect));
        bottomScoreView.setText(Integer.toString(bottomCorrect));


    }

    //to proceed to game over screen
    public void gameOver() {
        // Reached only from the delayed callback in onClick once answeredCount is 10. Scores
        // travel as strings, the top score under "right" and the bottom under "right1", with
        // KEY_ACTIVITY set to DECIMAL_GAME_3 in the same bundle.
        String topScr = Integer.toString(topCorrect);
        String bottomScr = Integer.toString(bottomCorrect);

        intent = new Intent(this, Result_2PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", topScr);
        bundle.putString("right1", bottomScr);
        bundle.putString("KEY_ACTIVITY", "DECIMAL_GAME_3");
        intent.putExtras(bundle);
        // finish only marks this activity to close once the current callback returns, so the
        // startActivity after it still runs and the quiz is not kept underneath the result screen.
        finish();
        startActivity(intent);
        // A full-screen video ad is requested with a null listener after the result screen has
        // been started.
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    /**
     * Starts DecimalActivity and requests a full-screen video ad. super.onBackPressed is not
     * called, so the default back handling, which would finish this activity, does not run here.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(this, DecimalActivity.class);
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    //to initialise the all views
    private void initIds() {
        //Use Custom Typeface for the app
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        //textview right1 which holds the score of top
        topScoreView = findViewById(R.id.right1);
        // Every label and option gets the same typeface, loaded once from the app's assets at the
        // start of initIds.
        topScoreView.setTypeface(typeface);

        //textview n1 which is initialised with firstnumber
        topFirstOperand = findViewById(R.id.n1);
        topFirstOperand.setTypeface(typeface);

        //textview n2 which is initialised with secondnumber
        topSecondOperand = findViewById(R.id.n2);
        topSecondOperand.setTypeface(typeface);

        //textview opt1 which holds an answer option
        topOption1 = findViewById(R.id.opt1);
        topOption1.setTypeface(typeface);
        // Top options report taps to this activity, and onClick tells them apart by these ids.
        topOption1.setOnClickListener(this);

        //textview opt2 which holds an answer option
        topOption2 = findViewById(R.id.opt2);
        topOption2.setTypeface(typeface);
        topOption2.setOnClickListener(this);

        //textview opt3 which holds an answer option
        topOption3 = findViewById(R.id.opt3);
        topOption3.setTypeface(typeface);
        topOption3.setOnClickListener(this);

        //textview opt4 which holds an answer option
        topOption4 = findViewById(R.id.opt4);
        topOption4.setTypeface(typeface);
        topOption4.setOnClickListener(this);

        //bullets
        bullet1 = findViewById(R.id.i1);
        // Dot ids i1 to i10 map in order to bullet1 to bullet10.
        bullet2 = findViewById(R.id.i2);
        bullet3 = findViewById(R.id.i3);
        bullet4 = findViewById(R.id.i4);
        bullet5 = findViewById(R.id.i5);
        bullet6 = findViewById(R.id.i6);
        bullet7 = findViewById(R.id.i7);
        bullet8 = findViewById(R.id.i8);
        bullet9 = findViewById(R.id.i9);
        bullet10 = findViewById(R.id.i10);

        // All ten dots start plain; the question methods switch them to a selected drawable and
        // never back.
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


        //textview right11 which holds score of bottom
        bottomScoreView = findViewById(R.id.right11);
        bottomScoreView.setTypeface(typeface);

        //textview n11 which is initialised with first number
        bottomFirstOperand = findViewById(R.id.n11);
        bottomFirstOperand.setTypeface(typeface);

        //textview n21 which is initialised with second number
        bottomSecondOperand = findViewById(R.id.n21);
        bottomSecondOperand.setTypeface(typeface);

        //textview opt11 which holds an answer option
        bottomOption1 = findViewById(R.id.opt11);
        bottomOption1.setTypeface(typeface);
        // Bottom options use the same listener; their ids opt11 to opt41 select the bottom cases
        // in onClick.
        bottomOption1.setOnClickListener(this);

        //textview opt21 which holds an answer option
        bottomOption2 = findViewById(R.id.opt21);
        bottomOption2.setTypeface(typeface);
        bottomOption2.setOnClickListener(this);

        //textview opt31 which holds an answer option
        bottomOption3 = findViewById(R.id.opt31);
        bottomOption3.setTypeface(typeface);
        bottomOption3.setOnClickListener(this);

        //textview opt41 which holds an answer option
        bottomOption4 = findViewById(R.id.opt41);
        bottomOption4.setTypeface(typeface);
        bottomOption4.setOnClickListener(this);

        //textview sign which is initialised with the question operator sign +,-
        bottomSign = findViewById(R.id.sgn1);
        bottomSign.setTypeface(typeface);
        //to center the scoreview
        ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
        // The starting width of 100 equals the width onClick assigns at a score of 0, so the label
        // starts the same size it returns to at 0.
        layoutParams.width = 100;
        topScoreView.setLayoutParams(layoutParams);

        //textview sign which is initialised with the question operator sign +,-
        topSign = findViewById(R.id.sgn);
        topSign.setTypeface(typeface);
        //to center the scoreview
        ViewGroup.LayoutParams layoutParam = bottomScoreView.getLayoutParams();
        // The bottom score label starts at the same width of 100.
        layoutParam.width = 100;
        bottomScoreView.setLayoutParams(layoutParam);


        //layout which holds the question
        questionLayout = (LinearLayout) findViewById(R.id.l3);

        // Must be loaded here, since setQuestions plays it on questionLayout when onCreate builds
        // the first question.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

    }


    // gets random double between min and max
    private double getRandomDoubleNum(int min, int max) {
        // Draws x uniformly from min up to but not including max, rounds it to two decimals with
        // German symbols and parses it back, so the result has at most two decimal places.
        // Rounding can reach max itself: with min 1 and max 30, a draw of 29.998 formats as
        // "30,00" and returns 30.0. Medium and hard operands use this method, and so do the option
        // candidates with min 0 and max 1.
        double x = 0;
        Random rand = new Random();
        double diff = max- min;
        if(!Double.valueOf(diff).isInfinite())
            x = min+diff*rand.nextDouble();
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
        df.setDecimalFormatSymbols(symbols);
        String formattedStringNumber = df.format(x).trim();
        // The parsed double prints without trailing zeros, for example 15.5 for "15,50", which is
        // why the question methods pad operand text with a zero.
        double doubleValue = stringToDouble(formattedStringNumber);
        return doubleValue;
    }

    /**
     * Same draw as getRandomDoubleNum but rounded to one decimal: 3.74 formats as "3,7" and
     * returns 3.7. Easy operands come only from this method. If a NumberFormatException reaches
     * the catch, the fixed value 4.7 is returned in place of a random one.
     */
    private double getRandomDoubleNumEasy(int min, int max) {
        try {
            double x = 0;
            Random rand = new Random();
            double diff = max - min;
            if (!Double.valueOf(diff).isInfinite())
                x = min + diff * rand.nextDouble();
            DecimalFormat df = new DecimalFormat("0.0");
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.GERMAN);
            df.setDecimalFormatSymbols(symbols);
            String formattedStringNumber = df.format(x);
            double doubleValue = stringToDouble(formattedStringNumber);
            // Logs each drawn easy value under the tag RANDOM_DOUBLE.
            Log.d("RANDOM_DOUBLE", "getRandomDoubleNum: " + doubleValue);
            return doubleValue;
        } catch (NumberFormatException e) {
            return 4.7;
        }
    }

    //to check correct answer
    @Override
    public void onClick(View v) {

        // Scores a tap on one of the eight options. The top cases opt1 to opt4 change only
        // topAnswered, topCorrect and topScoreView, the bottom cases opt11 to opt41 only their
        // bottom counterparts, while answeredCount is shared by both. A tap is correct when the
        // option's trimmed text equals correctAnswer. The tap animation runs before any check, so
        // it plays even once the game is over.
        animateClicked(v);
        // Once answeredCount reaches 10, a tap that still gets here opens DecimalActivity instead
        // of being scored.
        if (!(answeredCount == 10)) {
            // Options are identified by view id, so these case ids must match the ids registered
            // in initIds.
            switch (v.getId()) {
                case R.id.opt1:
                     {
                        // The text is read back from the view, so the check uses exactly what was
                        // displayed; trim strips any surrounding whitespace.
                        String a = topOption1.getText().toString().trim();
                        if (a.equals(correctAnswer)) {
                            // The question counts as answered whoever tapped first; the correct
                            // tap always ends the question for both players.
                            answeredCount += 1;
                            // Only a first tap scores: if top already tapped wrong on this
                            // question, topAnswered is 1 and the correct tap adds nothing. For
                            // example, from a score of 3, wrong then right leaves 2, while a first
                            // correct tap gives 4.
                            if (topAnswered == 0) {
                                topAnswered++;
                                topCorrect++;
                            }
                            // The green highlight stays until the next question method resets the
                            // option backgrounds.
                            topOption1.setBackgroundResource(R.drawable.green);
                            // Sound 2 is played for a correct tap and sound 3 for a wrong one.
                            SoundManager.playSound(2, 1);
                            topScoreView.setText(Integer.toString(topCorrect));
                            // Widens the score label by 30 per point, from 100 at 0 to 400 at 10;
                            // a score of 4 gives 220. At most one branch matches, and scores below
                            // 0 or above 10 match none and keep the current width.
                            if (topCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                topScoreView.setLayoutParams(layoutParams);
                            }


                            // Locks all eight options so neither player can tap again until the
                            // next question re-enables them; this keeps answeredCount to one
                            // increment per question.
                            topOption1.setEnabled(false);
                            topOption2.setEnabled(false);
                            topOption3.setEnabled(false);
                            topOption4.setEnabled(false);
                            bottomOption1.setEnabled(false);
                            bottomOption2.setEnabled(false);
                            bottomOption3.setEnabled(false);
                            bottomOption4.setEnabled(false);
                            // Waits 1000 ms so the green highlight stays visible. new Handler()
                            // without an argument binds to the current thread's looper, which for
                            // a click callback is the main thread, the same looper the other cases
                            // pass explicitly.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // answeredCount is read when the callback runs, one second
                                    // after the tap.
                                    if (!(answeredCount == 10)) {
                                        setQuestions();
                                    } else {
                                        // The top score text is written once more before leaving
                                        // for the result screen.
                                        topScoreView.setText(Integer.toString(topCorrect));
                                        gameOver();
                                    }
                                }
                            }, 1000);
                        } else {
                            // A wrong first tap costs a point and marks top as having answered, so
                            // any further tap on this question, right or wrong, leaves topCorrect
                            // alone.
                            if (topAnswered == 0) {
                                topAnswered++;
                                topCorrect--;
                            }
                            // The option stays enabled, so top may try again, and the bottom
                            // player can still score on this question.
                            topOption1.setBackgroundResource(R.drawable.red);
                            SoundManager.playSound(3, 1);
                            // Black text on the red option; the next question resets it to white.
                            topOption1.setTextColor(Color.BLACK);
                            topScoreView.setText(Integer.toString(topCorrect));

                            // Same width ladder after a decrease; at -1 no branch matches and the
                            // label keeps its width.
                            if (topCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                topScoreView.setLayoutParams(layoutParams);
                            }

                        }
                    }
                    break;
                // Second top slot, with the same scoring, locking and delayed hand-off as opt1.
                case R.id.opt2:
                        {
                        String a = topOption2.getText().toString().trim();

                        // The comparison is plain string equality against the stored answer text.
                        if (a.equals(correctAnswer)) {
                            answeredCount += 1;
                            if (topAnswered == 0) {
                                topAnswered++;
                                topCorrect++;
                            }
                            topOption2.setBackgroundResource(R.drawable.green);
                            SoundManager.playSound(2, 1);
                            topScoreView.setText(Integer.toString(topCorrect));
                            if (topCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                topScoreView.setLayoutParams(layoutParams);
                            }

                            // All eight options are locked after a correct tap here too.
                            topOption1.setEnabled(false);
                            topOption2.setEnabled(false);
                            topOption3.setEnabled(false);
                            topOption4.setEnabled(false);
                            bottomOption2.setEnabled(false);
                            bottomOption1.setEnabled(false);
                            bottomOption3.setEnabled(false);
                            bottomOption4.setEnabled(false);
                            // The handler is bound explicitly to the main looper; the runnable
                            // does the same as in opt1.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(answeredCount == 10)) {
                                        setQuestions();
                                    } else {
                                        topScoreView.setText(Integer.toString(topCorrect));
                                        gameOver();
                                    }
                                }
                            }, 1000);
                        } else {

                            // A wrong first tap by top costs a point; later taps on this question
                            // leave the score unchanged.
                            if (topAnswered == 0) {
                                topAnswered++;
                                topCorrect--;
                            }
                            topOption2.setBackgroundResource(R.drawable.red);
                            topOption2.setTextColor(Color.BLACK);
                            SoundManager.playSound(3, 1);
                            topScoreView.setText(Integer.toString(topCorrect));

                            if (topCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                topScoreView.setLayoutParams(layoutParams);
                            }

                        }
                    }
                    break;
                // Third top slot. Here the options are locked before the highlight and score
                // update, which behaves the same because all of it runs in one click callback on
                // the main thread.
                case R.id.opt3:
                         {
                        String a = topOption3.getText().toString().trim();

                        if (a.equals(correctAnswer)) {
                            answeredCount += 1;
                            // Only top's first tap on this question adds the point.
                            if (topAnswered == 0) {
                                topAnswered++;
                                topCorrect++;

                            }
                            topOption1.setEnabled(false);
                            topOption2.setEnabled(false);
                            topOption3.setEnabled(false);
                            topOption4.setEnabled(false);
                            bottomOption3.setEnabled(false);
                            bottomOption1.setEnabled(false);
                            bottomOption2.setEnabled(false);
                            bottomOption4.setEnabled(false);
                            topOption3.setBackgroundResource(R.drawable.green);
                            SoundManager.playSound(2, 1);
                            topScoreView.setText(Integer.toString(topCorrect));

                            if (topCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            // After the 1000 ms pause the next question is built, or gameOver runs
                            // after the tenth.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(answeredCount == 10)) {
                                        setQuestions();
                                    } else {
                                        topScoreView.setText(Integer.toString(topCorrect));
                                        gameOver();
                                    }
                                }
                            }, 1000);
                        } else {
                            // A wrong first tap lowers topCorrect by one and blocks any change for
                            // the rest of this question.
                            if (topAnswered == 0) {
                                topAnswered++;
                                topCorrect--;
                            }
                            topOption3.setBackgroundResource(R.drawable.red);
                            SoundManager.playSound(3, 1);
                            topOption3.setTextColor(Color.BLACK);
                            topScoreView.setText(Integer.toString(topCorrect));

                            if (topCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    break;
                // Fourth top slot, with all options locked before the highlight, as in opt3.
                case R.id.opt4:
                         {
                        String a = topOption4.getText().toString().trim();

                        if (a.equals(correctAnswer)) {
                            answeredCount += 1;
                            if (topAnswered == 0) {
                                topAnswered++;
                                topCorrect++;
                            }
                            topOption1.setEnabled(false);
                            topOption2.setEnabled(false);
                            topOption3.setEnabled(false);
                            topOption4.setEnabled(false);
                            bottomOption4.setEnabled(false);
                            bottomOption1.setEnabled(false);
                            bottomOption2.setEnabled(false);
                            bottomOption3.setEnabled(false);
                            topOption4.setBackgroundResource(R.drawable.green);
                            SoundManager.playSound(2, 1);
                            topScoreView.setText(Integer.toString(topCorrect));

                            if (topCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            // Same delayed choice between the next question and gameOver.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(answeredCount == 10)) {
                                        setQuestions();
                                    } else {
                                        topScoreView.setText(Integer.toString(topCorrect));
                                        gameOver();
                                    }
                                }
                            }, 1000);
                        } else {
                            // Wrong first tap on the fourth slot costs top one point.
                            if (topAnswered == 0) {
                                topAnswered++;
                                topCorrect--;
                            }
                            topOption4.setBackgroundResource(R.drawable.red);
                            SoundManager.playSound(3, 1);
                            topOption4.setTextColor(Color.BLACK);
                            topScoreView.setText(Integer.toString(topCorrect));
                            if (topCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                topScoreView.setLayoutParams(layoutParams);

                            }
                            if (topCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                            if (topCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = topScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                topScoreView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    break;
                /**bottom button's set of instructions**/
                case R.id.opt11:
                         {
                        // Bottom player's first slot: mirrors the top cases but uses
                        // bottomAnswered, bottomCorrect and bottomScoreView. answeredCount is
                        // shared, so the first correct tap by either player ends the question for
                        // both.
                        String a = bottomOption1.getText().toString().trim();
                        if (a.equals(correctAnswer)) {
                            answeredCount += 1;
                            // Only bottom's first tap on this question changes bottomCorrect.
                            if (bottomAnswered == 0) {
                                bottomAnswered++;
                                bottomCorrect++;
                            }
                            bottomOption1.setBackgroundResource(R.drawable.green);
                            SoundManager.playSound(2, 1);
                            bottomScoreView.setText(Integer.toString(bottomCorrect));

                            // The bottom label uses the same widths: 100 plus 30 per point from 0
                            // to 10, no change outside that range.
                            if (bottomCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            // Bottom options are locked together with the top ones, so the top
                            // player cannot answer this question afterwards.
                            bottomOption1.setEnabled(false);
                            bottomOption2.setEnabled(false);
                            bottomOption3.setEnabled(false);
                            bottomOption4.setEnabled(false);
                            topOption1.setEnabled(false);
                            topOption2.setEnabled(false);
                            topOption3.setEnabled(false);
                            topOption4.setEnabled(false);
                            // After 1000 ms the next question is built, or gameOver runs once ten
                            // are answered.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(answeredCount == 10)) {
                                        setQuestions();
                                    } else {
                                        // The bottom score text is written once more before
                                        // gameOver.
                                        bottomScoreView.setText(Integer.toString(bottomCorrect));
                                        gameOver();
                                    }
                                }
                            }, 1000);
                        } else {
                            // A wrong first tap costs bottom one point and marks bottom as having
                            // answered this question.
                            if (bottomAnswered == 0) {
                                bottomAnswered++;
                                bottomCorrect--;
                            }
                            // Red highlight with black text; the option stays tappable for another
                            // try.
                            bottomOption1.setBackgroundResource(R.drawable.red);
                            SoundManager.playSound(3, 1);
                            bottomOption1.setTextColor(Color.BLACK);
                            bottomScoreView.setText(Integer.toString(bottomCorrect));

                            if (bottomCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }

                        }
                    }
                    break;
                // Bottom player's second slot, same logic as opt11.
                case R.id.opt21:
                         {
                        String a = bottomOption2.getText().toString().trim();
                        if (a.equals(correctAnswer)) {
                            answeredCount += 1;
                            if (bottomAnswered == 0) {
                                bottomAnswered++;
                                bottomCorrect++;
                            }
                            bottomOption2.setBackgroundResource(R.drawable.green);
                            SoundManager.playSound(2, 1);
                            bottomScoreView.setText(Integer.toString(bottomCorrect));

                            if (bottomCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            bottomOption1.setEnabled(false);
                            bottomOption2.setEnabled(false);
                            bottomOption3.setEnabled(false);
                            bottomOption4.setEnabled(false);
                            topOption2.setEnabled(false);
                            topOption1.setEnabled(false);
                            topOption3.setEnabled(false);
                            topOption4.setEnabled(false);
                            // Same delayed hand-off as the other correct branches.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(answeredCount == 10)) {
                                        setQuestions();
                                    } else {
                                        bottomScoreView.setText(Integer.toString(bottomCorrect));
                                        gameOver();
                                    }
                                }
                            }, 1000);
                        } else {
                            // Wrong first tap on the second bottom slot costs bottom one point.
                            if (bottomAnswered == 0) {
                                bottomAnswered++;
                                bottomCorrect--;
                            }
                            bottomOption2.setBackgroundResource(R.drawable.red);
                            bottomOption2.setTextColor(Color.BLACK);
                            SoundManager.playSound(3, 1);
                            bottomScoreView.setText(Integer.toString(bottomCorrect));

                            if (bottomCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    break;
                // Bottom player's third slot. The bottom options are locked first and the top four
                // only after the width update; both happen in the same callback, so the top player
                // cannot tap in between.
                case R.id.opt31:
                         {
                        String a = bottomOption3.getText().toString().trim();
                        if (a.equals(correctAnswer)) {
                            answeredCount += 1;
                            if (bottomAnswered == 0) {
                                bottomAnswered++;
                                bottomCorrect++;
                            }
                            bottomOption1.setEnabled(false);
                            bottomOption2.setEnabled(false);
                            bottomOption3.setEnabled(false);
                            bottomOption4.setEnabled(false);
                            bottomOption3.setBackgroundResource(R.drawable.green);
                            SoundManager.playSound(2, 1);
                            bottomScoreView.setText(Integer.toString(bottomCorrect));

                            if (bottomCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            // Locks the top options, completing the lock of all eight.
                            topOption1.setEnabled(false);
                            topOption2.setEnabled(false);
                            topOption3.setEnabled(false);
                            topOption4.setEnabled(false);
                            // After 1000 ms the next question is built, or gameOver runs once ten
                            // are answered.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(answeredCount == 10)) {
                                        setQuestions();
                                    } else {
                                        bottomScoreView.setText(Integer.toString(bottomCorrect));
                                        gameOver();
                                    }
                                }
                            }, 1000);
                        } else {
                            // Wrong first tap on the third bottom slot costs bottom one point.
                            if (bottomAnswered == 0) {
                                bottomAnswered++;
                                bottomCorrect--;
                            }
                            bottomOption3.setBackgroundResource(R.drawable.red);
                            bottomOption3.setTextColor(Color.BLACK);
                            SoundManager.playSound(3, 1);
                            bottomScoreView.setText(Integer.toString(bottomCorrect));

                            if (bottomCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    break;
                // Bottom player's fourth slot, locking all eight options before the highlight.
                case R.id.opt41:
                         {
                        String a = bottomOption4.getText().toString().trim();
                        if (a.equals(correctAnswer)) {
                            answeredCount += 1;
                            if (bottomAnswered == 0) {
                                bottomAnswered++;
                                bottomCorrect++;
                            }
                            bottomOption1.setEnabled(false);
                            bottomOption2.setEnabled(false);
                            bottomOption3.setEnabled(false);
                            bottomOption4.setEnabled(false);
                            topOption1.setEnabled(false);
                            topOption2.setEnabled(false);
                            topOption3.setEnabled(false);
                            topOption4.setEnabled(false);
                            bottomOption4.setBackgroundResource(R.drawable.green);
                            SoundManager.playSound(2, 1);
                            bottomScoreView.setText(Integer.toString(bottomCorrect));

                            if (bottomCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            // Same delayed hand-off as the other correct branches.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(answeredCount == 10)) {
                                        setQuestions();
                                    } else {
                                        bottomScoreView.setText(Integer.toString(bottomCorrect));
                                        gameOver();
                                    }
                                }
                            }, 1000);
                        } else {
                            // Wrong first tap on the fourth bottom slot costs bottom one point.
                            if (bottomAnswered == 0) {
                                bottomAnswered++;
                                bottomCorrect--;
                            }
                            bottomOption4.setBackgroundResource(R.drawable.red);
                            bottomOption4.setTextColor(Color.BLACK);
                            SoundManager.playSound(3, 1);
                            bottomScoreView.setText(Integer.toString(bottomCorrect));

                            if (bottomCorrect == 0) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 100;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 1) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 130;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 2) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 160;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 3) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 190;
                                bottomScoreView.setLayoutParams(layoutParams);

                            }
                            if (bottomCorrect == 4) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 220;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 5) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 250;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 6) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 280;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 7) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 310;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 8) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 340;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 9) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 370;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                            if (bottomCorrect == 10) {
                                ViewGroup.LayoutParams layoutParams = bottomScoreView.getLayoutParams();
                                layoutParams.width = 400;
                                bottomScoreView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    break;
            }
        } else {
            // After the game a tap that still reaches here opens DecimalActivity; no ad is
            // requested on this path.
            intent = new Intent(this, DecimalActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Order matters: the no-title window feature is requested before content is set, initIds needs
     * the inflated layout, the difficulty must be in MyConstant.getSetting before setQuestions
     * reads it, and the first question uses the views and flip animation set up by initIds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Hide App Bar Here
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_game3);
        initIds();
        // The preference helper is created with fixed preference and key names;
        // getSettingDecimal's result goes into the static MyConstant.getSetting, which both
        // question methods branch on for operand ranges, rounding and candidates.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        MyConstant.getSetting = settingSp.getSettingDecimal(this);
        // Builds the first question before the banner ad is requested.
        setQuestions();
        setAd();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the ad check and the back-button hiding are
        // applied again each time the quiz comes back into view.
        super.onResume();
        //Check whether support RemoveAd upgrade is purchased
        if (SharedPreference.getBuyChoice(this)>0) {
            adLayout.setVisibility(View.GONE);
        }
        //Remove Back Button Here
        RemoveBackButton.hideBackButtonBar(this);
    }
}
