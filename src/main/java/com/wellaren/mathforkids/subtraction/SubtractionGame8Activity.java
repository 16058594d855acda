/*
 * Runs a subtraction puzzle: a random minuend, subtrahend and their difference appear in three
 * rows of single-digit cells, and some digits are replaced by "?" for the player to fill in.
 * onCreate finds and styles the views, builds the first puzzle with initGame and opens the level
 * dialog, whose choice sets digitCount and rebuilds the puzzle. Tapping a "?" cell stores it in
 * selected_view, and a digit key writes into it. Once no "?" remains, checkAns compares the rows
 * with the stored numbers, counting only the first check of each puzzle. Leaving through back adds
 * the session counts to the stats table through DataBaseHelper and opens SubtractionActivity.
 */
package com.wellaren.mathforkids.subtraction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * Also acts as the click listener for the digit keys and the back and level layouts; cells with a
 * hidden digit use the inner clickListener instead.
 */
public class SubtractionGame8Activity extends Activity implements OnClickListener {
    // Digit keys

    TextView digitKey0;
    TextView digitKey1;
    TextView signLabel;
    TextView digitKey2;
    TextView digitKey3;
    TextView digitKey4;
    TextView digitKey5;
    TextView digitKey6;
    TextView digitKey7;
    TextView digitKey8;
    TextView digitKey9;
    // Other View Elements
    LinearLayout questionLayout;
    // Layout Pack that contains Question Frames
    LinearLayout firstNumberRow;
    LinearLayout secondNumberRow;
    LinearLayout answerRow;
    LinearLayout gameBackground;
    /**
     * Holds the three number rows in display order (minuend, subtrahend, difference); filled once
     * in initIds, so it must be created before that call, and scanned by isEmpty and selectView.
     */
    ArrayList<LinearLayout> answerRows;
    LinearLayout mainLayout;
    LinearLayout backLayout;
    LinearLayout levelLayout;
    /**
     * Loaded in onCreate before initIds applies it to the keys; the dialog widgets and the cells
     * built later in initGame use it too.
     */
    Typeface typeface;
    /**
     * Used only to read and write the stats table when the player leaves.
     */
    DataBaseHelper dbHelper;
    SharedPreference sharedPreference;

    /**
     * Checked for null in onResume before it is hidden.
     */
    FrameLayout bannerContainer;
    // Variables Needed
    private int level;
    /**
     * Level ids 1 to 4 match the four dialog check boxes; level decides which box starts checked
     * when the dialog opens.
     */
    private final int level1 = 1;
    private final int level2 = 2;
    private final int level3 = 3;
    private final int level4 = 4;
    /**
     * Length in digits of every row, from 3 to 5; fixed by levels 2 to 4 and drawn at random for
     * level 1.
     */
    int digitCount;
    /**
     * Set by initGame so that minuend >= subtrahend, and both have exactly digitCount digits.
     */
    int minuend;
    int subtrahend;

    /**
     * Equals minuend - subtrahend, so it is never negative; it may have fewer digits than
     * digitCount, and initGame pads it with zeros for display.
     */
    int difference;
    /**
     * Last tapped hidden cell, which the digit keys write into; it stays null until the first tap.
     */
    private TextView selected_view;
    /**
     * Session tallies that saveGameStats adds to today's stored row; each puzzle adds to at most
     * one of them.
     */
    int correctCount;
    int wrongCount;
    /**
     * True after the first check of the current puzzle, so later attempts on it are not counted
     * again; initGame clears it.
     */
    boolean answered;

    /**
     * Order matters here: requestWindowFeature must come before setContentView, typeface and
     * answerRows must exist before initIds uses them, and setUpUI and initGame need the views that
     * initIds finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game8);
        // Init SharedPreference
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }

        dbHelper = new DataBaseHelper(this);
        // Init Font for TextViews
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/ARLRDBD.TTF");

        answerRows = new ArrayList<>();

        // Random digit count
        digitCount = new Random().nextInt(3) + 3;
        // Level
        level = level1;
        // Init Other IDs
        initIds();
        // Adjust UI
        setUpUI();
        // Init game
        correctCount = 0;
        wrongCount = 0;
        answered = false;
        initGame();
        levelSetupDialog();
        // Set Ad
        setAd();
    }

    // Level Selection Dialog
    private void levelSetupDialog() {
        // An exception while building or showing the dialog is only printed, so the game stays on
        // screen without a level dialog.
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);

            // The window is non-focusable while show() runs and the flag is cleared right after,
            // so the dialog appears without taking focus first and then becomes focusable.
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );

            dialog.setContentView(R.layout.levelsetup_dialog);
            RemoveBackButton.hideNavigationDialog(dialog);
            // Start button
            Button start = (Button) dialog.findViewById(R.id.start);
            start.setTypeface(typeface);
            // Dialog backgroud layout
            LinearLayout bgLayout = (LinearLayout) dialog.findViewById(R.id.bg_dialog);

            if (MyConstant.NIGHTMODE_SETTING) {
                bgLayout.setBackgroundResource(R.drawable.night_top_game);
                start.setBackgroundResource(R.drawable.night_btn);
            } else {
                bgLayout.setBackgroundResource(R.drawable.newgamebutton);
                start.setBackgroundResource(R.drawable.btn_bg1);
            }
            // Check boxes
            final CheckBox checkBox1 = (CheckBox) dialog.findViewById(R.id.check1);

            final CheckBox checkBox2 = (CheckBox) dialog.findViewById(R.id.check2);

            final CheckBox checkBox3 = (CheckBox) dialog.findViewById(R.id.check3);

            final CheckBox checkBox4 = (CheckBox) dialog.findViewById(R.id.check4);
            // Set font for all TextViews
            checkBox1.setTypeface(typeface);
            checkBox2.setTypeface(typeface);
            checkBox3.setTypeface(typeface);
            checkBox4.setTypeface(typeface);
            // Set checked level
            if (level == level1) {
                checkBox1.setChecked(true);
            } else {
                if (level == level2) {
                    checkBox2.setChecked(true);
                } else if (level == level3) {
                    checkBox3.setChecked(true);
                } else {
                    checkBox4.setChecked(true);
                }
            }
            // The four boxes act as one radio group. Each click checks its own box, unchecks the
            // others, sets digitCount and level, and rebuilds the puzzle behind the dialog at
            // once; the counts are not touched for the puzzle being replaced.
            checkBox1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play sound
                    SoundManager.playSound(1, 1);
                    // Check state
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    // Random digit count from 3 to 5
                    digitCount = new Random().nextInt(3) + 3;
                    // Level 1 draws the length again, so choosing it again can change the digit
                    // count: nextInt(3)+3 gives 3, 4 or 5.
                    level = level1;
                    // Set numbers
                    initGame();
                }
            });
            checkBox2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play sound
                    SoundManager.playSound(1, 1);
                    // Check state
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    // Set to 3
                    digitCount = 3;
                    level = level2;
                    // Set numbers
                    initGame();
                }
            });
            checkBox3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play sound
                    SoundManager.playSound(1, 1);
                    // Check state
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(true);
                    checkBox4.setChecked(false);
                    // Set to 4
                    digitCount = 4;
                    level = level3;
                    // Set numbers
                    initGame();
                }
            });
            checkBox4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play sound
                    SoundManager.playSound(1, 1);
                    // Check state
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(true);
                    // Set to 5
                    digitCount = 5;
                    level = level4;
                    // Set numbers
                    initGame();
                }
            });
            // Start button

            start.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play sound
                    SoundManager.playSound(1, 1);
                    // Only closes the dialog; the last box click already rebuilt the puzzle.
                    dialog.dismiss();
                }
            });

            dialog.show();
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Set Ad
    private void setAd() {
        // The banner is loaded into the view with id adViewTop, so that view must be a
        // RelativeLayout or the cast fails.
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    // Set Background for Views
    private void setUpUI() {
        // Set main background
        Random random = new Random();
        // One color is drawn from the androidcolors array for the day background. The draw happens
        // even in night mode, and the array must be non-empty because nextInt needs a positive
        // bound.
        int[] colors = getResources().getIntArray(R.array.androidcolors);
        int colorToApply = colors[random.nextInt(colors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            // Background
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));

            // Other Views
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            levelLayout.setBackgroundResource(R.drawable.night_game_level);

            // No Key
            digitKey0.setBackgroundResource(R.drawable.night_btn);
            digitKey1.setBackgroundResource(R.drawable.night_btn);
            digitKey2.setBackgroundResource(R.drawable.night_btn);
            digitKey3.setBackgroundResource(R.drawable.night_btn);
            digitKey4.setBackgroundResource(R.drawable.night_btn);
            digitKey5.setBackgroundResource(R.drawable.night_btn);
            digitKey6.setBackgroundResource(R.drawable.night_btn);
            digitKey7.setBackgroundResource(R.drawable.night_btn);
            digitKey8.setBackgroundResource(R.drawable.night_btn);
            digitKey9.setBackgroundResource(R.drawable.night_btn);
        } else {
            mainLayout.setBackgroundColor(colorToApply);

            // Other Views
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            levelLayout.setBackgroundResource(R.drawable.bg_timer);

            // No Key
            digitKey0.setBackgroundResource(R.drawable.btn_bg2);
            digitKey1.setBackgroundResource(R.drawable.btn_bg2);
            digitKey2.setBackgroundResource(R.drawable.btn_bg2);
            digitKey3.setBackgroundResource(R.drawable.btn_bg2);
            digitKey4.setBackgroundResource(R.drawable.btn_bg2);
            digitKey5.setBackgroundResource(R.drawable.btn_bg2);
            digitKey6.setBackgroundResource(R.drawable.btn_bg2);
            digitKey7.setBackgroundResource(R.drawable.btn_bg2);
            digitKey8.setBackgroundResource(R.drawable.btn_bg2);
            digitKey9.setBackgroundResource(R.drawable.btn_bg2);
        }
    }

    // Initialize other View IDs
    private void initIds() {
        // Init background
        mainLayout = (LinearLayout) findViewById(R.id.l1);
        // The back and level ImageViews are looked up, but clicks are taken by their surrounding
        // layouts, bg_back and bg_level.
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        levelLayout = (LinearLayout) findViewById(R.id.bg_level);
        gameBackground = (LinearLayout) findViewById(R.id.game_bg);
        // Back button
        ImageView backButton = (ImageView) findViewById(R.id.back);
        // Level button
        ImageView levelButton = (ImageView) findViewById(R.id.level);

        // Init Attributes
        firstNumberRow = (LinearLayout) findViewById(R.id.l_num1);
        secondNumberRow = (LinearLayout) findViewById(R.id.l_num2);
        answerRow = (LinearLayout) findViewById(R.id.l_ans);
        questionLayout = (LinearLayout) findViewById(R.id.bg_question);
        digitKey0 = (TextView) findViewById(R.id.key0);
        digitKey0.setTypeface(typeface);
        digitKey1 = (TextView) findViewById(R.id.key1);
        digitKey1.setTypeface(typeface);
        digitKey2 = (TextView) findViewById(R.id.key2);
        digitKey2.setTypeface(typeface);
        digitKey3 = (TextView) findViewById(R.id.key3);
        digitKey3.setTypeface(typeface);
        digitKey4 = (TextView) findViewById(R.id.key4);
        digitKey4.setTypeface(typeface);
        digitKey5 = (TextView) findViewById(R.id.key5);
        digitKey5.setTypeface(typeface);
        digitKey6 = (TextView) findViewById(R.id.key6);
        digitKey6.setTypeface(typeface);
        digitKey7 = (TextView) findViewById(R.id.key7);
        digitKey7.setTypeface(typeface);
        digitKey8 = (TextView) findViewById(R.id.key8);
        digitKey8.setTypeface(typeface);
        digitKey9 = (TextView) findViewById(R.id.key9);
        digitKey9.setTypeface(typeface);
        signLabel = (TextView) findViewById(R.id.sign);
        signLabel.setTypeface(typeface);

        // The activity itself handles these clicks, and onClick tells them apart by view id.
        backLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        digitKey0.setOnClickListener(this);
        digitKey1.setOnClickListener(this);
        digitKey2.setOnClickListener(this);
        digitKey3.setOnClickListener(this);
        digitKey4.setOnClickListener(this);
        digitKey5.setOnClickListener(this);
        digitKey6.setOnClickListener(this);
        digitKey7.setOnClickListener(this);
        digitKey8.setOnClickListener(this);
        digitKey9.setOnClickListener(this);
        // Add all rows to Arraylist
        answerRows.add(firstNumberRow);
        answerRows.add(secondNumberRow);
        answerRows.add(answerRow);
    }

    /**
     * Every click first pops the view and plays sound 1. Digit keys then feed setText, bg_back
     * leaves the screen and bg_level reopens the dialog; the ids are distinct, so at most one
     * branch acts per click.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);
        // Play sound
        SoundManager.playSound(1, 1);
        switch (v.getId()) {
            case R.id.key0:
                setText("0");
                break;
            case R.id.key1:
                setText("1");
                break;
            case R.id.key2:
                setText("2");
                break;
            case R.id.key3:
                setText("3");
                break;
            case R.id.key4:
                setText("4");
                break;
            case R.id.key5:
                setText("5");
                break;
            case R.id.key6:
                setText("6");
                break;
            case R.id.key7:
                setText("7");
                break;
            case R.id.key8:
                setText("8");
                break;
            case R.id.key9:
                setText("9");
                break;
        }
        // If back button is pressed
        if (v.getId() == R.id.bg_back) {
            onBackPressed();
        } else {
            if (v.getId() == R.id.bg_level) {
                levelSetupDialog();
            }
        }
    }

    // Set flag for true if empty field still exists
    private boolean isEmpty() {
        // Returns true if any cell in any row still shows "?". The break leaves only the inner
        // loop, so later rows are still scanned, but the flag cannot go back to false. Every child
        // must be a TextView, which initGame ensures.
        boolean flag = false;
        for (int i = 0; i < answerRows.size(); i++) {
            for (int o = 0; o < answerRows.get(i).getChildCount(); o++) {
                if (((TextView) answerRows.get(i).getChildAt(o)).getText().toString().equals("?")) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;

    }

    /**
     * Called from setText only when no "?" is left, so every cell holds a digit and each row
     * parses to an int. Rows are read left to right and joined: cells 0, 1 and 4 give "014", which
     * parses to 14 and so matches a difference of 14 that was padded for display.
     */
    private void checkAns() {
        // Get Inputed Minuend from first row
        StringBuilder minuendString = new StringBuilder();
        for (int i = 0; i < firstNumberRow.getChildCount(); i++) {
            TextView tmp = (TextView) firstNumberRow.getChildAt(i);
            minuendString.append(tmp.getText().toString().trim());
        }
        // Get Inputed Subtrahend from second row
        StringBuilder subtrahendString = new StringBuilder();
        for (int i = 0; i < secondNumberRow.getChildCount(); i++) {
            TextView tmp = (TextView) secondNumberRow.getChildAt(i);
            subtrahendString.append(tmp.getText().toString().trim());
        }
        // Get Inputed Difference
        StringBuilder differenceString = new StringBuilder();
        for (int i = 0; i < answerRow.getChildCount(); i++) {
            TextView tmp = (TextView) answerRow.getChildAt(i);
            differenceString.append(tmp.getText().toString().trim());
        }
        // Success needs all three rows to equal the stored numbers, so a different filling that
        // also subtracts correctly is counted as wrong.
        int minuendInt = Integer.parseInt(String.valueOf(minuendString));
        int subtrahendInt = Integer.parseInt(String.valueOf(subtrahendString));
        int differenceInt = Integer.parseInt(String.valueOf(differenceString));
        // Check with stored value
        if (minuendInt == minuend && subtrahendInt == subtrahend && differenceInt == difference) {
            // If true play CELEBRATION SOUND

            SoundManager.playSound(2, 1);
            // A correct first try adds to correctCount; a correct answer after a wrong one just
            // moves on to the next puzzle.
            if (!answered) {
                correctCount++;
            }
            restartGame();
        } else {
            // If false play FAIL SOUND

            SoundManager.playSound(3, 1);
            // A wrong answer shakes the question and keeps the puzzle. The player can overwrite
            // cells, and each further digit press re-checks, since no "?" remains.
            questionLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            if (!answered) {
                wrongCount++;
            }
        }
        // Set after either branch; restartGame's delayed task clears it again for the next puzzle.
        answered = true;

    }

    // Restart game and create new set of numbers
    private void restartGame() {
        // Create flip animation
        final Animation flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        // Set new numbers after 0.3s
        final Handler handler = new Handler(Looper.getMainLooper());
        // The new puzzle appears 300 ms later on the main thread, together with the flip animation
        // on the game background; until then the solved puzzle stays on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameBackground.startAnimation(flipAnimation);
                answered = false;
                initGame();
            }
        }, 300);
    }

    // Random Number and set up UI
    private void initGame() {
        // Rebuilds the numbers and all three rows from scratch, so onCreate, the level boxes and
        // restartGame can all call it; answered is reset so the new puzzle gets counted.
        answered = false;
        // Random
        int maxNumber = (int) Math.pow(10, digitCount);
        // maxNumber is 10^digitCount, for example 1000 for 3 digits, so getRandomNum gives both
        // numbers in 100..999. The swap keeps the minuend the larger of the two, so the difference
        // is never negative.
        minuend = getRandomNum(maxNumber);
        subtrahend = getRandomNum(maxNumber);
        if (minuend < subtrahend) {
            int tmp = minuend;
            minuend = subtrahend;
            subtrahend = tmp;
        }
        difference = minuend - subtrahend;

        // Get random hide
        StringBuilder minuendG = new StringBuilder(String.valueOf(minuend));
        StringBuilder subtrahendG = new StringBuilder(String.valueOf(subtrahend));
        StringBuilder differenceG = new StringBuilder(String.valueOf(difference));
        // Left-pads the difference with zeros to digitCount, so all three rows have the same
        // length and their columns line up; for example, 512 - 498 = 14 shows as "014".
        if (differenceG.length() < digitCount) {
            String tempString = "";
            int addDigit = digitCount - differenceG.length();
            for (int i = 0; i < addDigit; i++) {
                tempString = tempString + "0";
            }
            differenceG = new StringBuilder(tempString + difference);
        }
        // Number of hidden digit
        int differentDigitCount = digitCount;
        // Set up random
        int hiddenMinuend = 0;
        int hiddenSubtrahend = 0;
        int hiddenDifference;
        Random random = new Random();

        // Hide minuend digit
        hiddenMinuend = random.nextInt(differentDigitCount);
        // Exactly digitCount cells are hidden, split across the rows. The minuend gets nextInt(n),
        // the subtrahend nextInt(r) of the r left over, and the difference the rest, which is at
        // least 1. For n=3: nextInt(3)=1 leaves 2, then nextInt(2)=0 leaves 2, so the rows hide 1,
        // 0 and 2 digits.
        differentDigitCount = differentDigitCount - hiddenMinuend;
        // Hide subtrahend digit
        if (differentDigitCount >= 0) {
            // The remaining count is at least 1 at this point, so nextInt gets a positive bound.
            hiddenSubtrahend = random.nextInt(differentDigitCount);
            differentDigitCount = differentDigitCount - hiddenSubtrahend;
        }
        // Hide difference digit
        hiddenDifference = differentDigitCount;

        // Get random index from 0 to digitCount
        ArrayList<Integer> indexes = getShuffledPositions(digitCount);

        // Index counter
        int x = 0;

        // Hide digit of minuend at random position
        for (int i = 0; i < hiddenMinuend; i++) {
            // All three rows take positions in order from one shuffled list, so each column index
            // is hidden in exactly one row, and x never runs past the list's digitCount entries.
            // With indexes [2,0,1] and a split of 1, 0, 2, the minuend hides position 2 and the
            // difference hides positions 0 and 1.
            minuendG.setCharAt(indexes.get(x), '?');
            x++;
        }

        // Hide digit of subtrahend at random position
        for (int i = 0; i < hiddenSubtrahend; i++) {
            subtrahendG.setCharAt(indexes.get(x), '?');
            x++;
        }

        // Hide digit of difference at random position
        for (int i = 0; i < hiddenDifference; i++) {
            differenceG.setCharAt(indexes.get(x), '?');
            x++;
        }
        // Display
        Log.d("STRING_TEST", minuend + " : " + subtrahend + " : " + difference);
        Log.d("STRING_TEST", minuendG + " : " + subtrahendG + " : " + differenceG);
        // Set number to layouts
        LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // One LayoutParams with 5-pixel side margins is shared by every cell in the three rows.
        mParams.setMargins(5, 0, 5, 0);
        // Each row is emptied and refilled with one TextView per character of its display string.
        firstNumberRow.removeAllViews();
        for (int i = 0; i < minuendG.length(); i++) {
            TextView tmp = new TextView(this);
            tmp.setLayoutParams(mParams);
            tmp.setTextColor(getResources().getColor(R.color.white));
            // getDimension returns pixels; dividing by density turns that back into a dp value,
            // which setTextSize(float) then applies in sp.
            tmp.setTextSize(
                    getResources().getDimension(R.dimen.Textsize70) / getResources().getDisplayMetrics().density);
            tmp.setText(String.valueOf(minuendG.charAt(i)));
            tmp.setHintTextColor(getResources().getColor(R.color.grey1));
            tmp.setTypeface(typeface);
            // Hidden cells get a clickListener so they can be selected, plus an underline and grey
            // text; shown digits are white, have their paint flags cleared and get no listener.
            if (String.valueOf(minuendG.charAt(i)).trim().equals("?")) {
                tmp.setOnClickListener(new clickListener());
                tmp.setPaintFlags(tmp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tmp.setTextColor(getResources().getColor(R.color.grey1));
            } else {
                tmp.setPaintFlags(0);
                tmp.setTextColor(getResources().getColor(R.color.white));
            }
            firstNumberRow.addView(tmp);
        }
        secondNumberRow.removeAllViews();
        for (int i = 0; i < subtrahendG.length(); i++) {
            TextView tmp = new TextView(this);
            tmp.setLayoutParams(mParams);
            tmp.setTextColor(getResources().getColor(R.color.white));
            tmp.setTextSize(
                    getResources().getDimension(R.dimen.Textsize70) / getResources().getDisplayMetrics().density);
            tmp.setText(String.valueOf(subtrahendG.charAt(i)));
            tmp.setTypeface(typeface);
            if (String.valueOf(subtrahendG.charAt(i)).trim().equals("?")) {
                tmp.setOnClickListener(new clickListener());
                tmp.setPaintFlags(tmp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tmp.setTextColor(getResources().getColor(R.color.grey1));
            } else {
                tmp.setPaintFlags(0);
                tmp.setTextColor(getResources().getColor(R.color.white));
            }
            secondNumberRow.addView(tmp);
        }
        // By the split above, this row always contains at least one hidden cell.
        answerRow.removeAllViews();
        for (int i = 0; i < differenceG.length(); i++) {
            TextView tmp = new TextView(this);
            tmp.setLayoutParams(mParams);
            tmp.setTextColor(getResources().getColor(R.color.white));
            tmp.setTextSize(
                    getResources().getDimension(R.dimen.Textsize70) / getResources().getDisplayMetrics().density);
            tmp.setText(String.valueOf(differenceG.charAt(i)));
            tmp.setTypeface(typeface);
            if (String.valueOf(differenceG.charAt(i)).trim().equals("?")) {
                tmp.setOnClickListener(new clickListener());
                tmp.setPaintFlags(tmp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tmp.setTextColor(getResources().getColor(R.color.grey1));
            } else {
                tmp.setPaintFlags(0);
                tmp.setTextColor(getResources().getColor(R.color.white));
            }
            answerRow.addView(tmp);
        }
    }

    /**
     * Replaces the default back behaviour: it saves the session counts, closes this screen, opens
     * SubtractionActivity and starts loading an interstitial ad. The bg_back layout also comes
     * through here.
     */
    @Override
    public void onBackPressed() {
        saveGameStats();
        finish();
        startActivity(new Intent(this, SubtractionActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Each time the screen resumes, this calls RemoveBackButton.hideBackButtonBar, and it hides
     * the banner container, when one is set, if the stored buy choice is positive.
     */
    @Override
    protected void onResume() {
        super.onResume();

        RemoveBackButton.hideBackButtonBar(this);

        if (SharedPreference.getBuyChoice(this) > 0) {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    // Animation when clicked
    private void animateClicked(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(animation);
    }

    /**
     * Attached only to hidden cells in initGame; a tap makes that cell the target of the next
     * digit key and plays sound 6.
     */
    class clickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // set selected view to click
            selected_view = (TextView) v;
            // highlight the selected digit
            selectView(v);

            SoundManager.playSound(6, 1);

        }
    }

    // Reset scale of all digits and enlarge the selected one
    private void selectView(View v) {
        // Resets every cell in all three rows to scale 1 before enlarging the tapped one to 1.2,
        // so at most one cell looks selected.
        for (int i = 0; i < answerRows.size(); i++) {
            for (int o = 0; o < answerRows.get(i).getChildCount(); o++) {
                TextView tmp = (TextView) answerRows.get(i).getChildAt(o);
                // set default state
                tmp.setScaleX(1f);
                tmp.setScaleY(1f);
            }
        }
        v.setScaleX(1.2f);
        v.setScaleY(1.2f);
    }

    // Set Text into selected TextView and check the answer when all fields are filled
    private void setText(String string) {
        // Writing a digit replaces the "?" and turns the cell white, but the cell keeps its
        // underline and listener, so it can be selected again and overwritten. Once nothing is
        // empty, the board is checked after every key press, even with no cell selected.
        if (selected_view != null) {
            selected_view.setText(string);
            selected_view.setTextColor(getResources().getColor(R.color.white));
        }
        if (!isEmpty()) {
            checkAns();
        }
    }

    /**
     * Returns a value in [max/10, max-1]. For max 1000, start is 100 and bound 900, giving
     * 100..999, so a power of ten yields numbers with exactly as many digits as it has zeros. max
     * must be at least 1 for nextInt to get a positive bound.
     */
    private int getRandomNum(int max) {
        Random random = new Random();
        int start = max / 10;
        int bound = max - start;
        return random.nextInt(bound) + start;
    }

    /**
     * Columns as read here: 0 game id, 1 profile id, 2 difficulty, 3 correct, 4 wrong, 5 date, 6
     * game type.
     * Every row is scanned and the last match wins. Returns 0 when nothing matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Reads the whole stats table on each call, and the cursor is closed after the scan.
        int correct = 0;
        Cursor c = dbHelper.getAll_stats();
        while (c.moveToNext()) {
            if (c.getInt(0) == gameId
                && c.getString(5).equals(date)
                && c.getInt(2) == difficulty
                && c.getInt(1) == profileId
                && c.getInt(1) == profileId
                && c.getInt(6) == gameType) {
                correct = c.getInt(3);
            }
        }
        c.close();
        return correct;
    }

    /**
     * Matches rows the same way as getCorrect but reads column 4, the wrong count. The last
     * matching row wins, and 0 is returned when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int wrong = 0;
        Cursor c = dbHelper.getAll_stats();
        while (c.moveToNext()) {
            if (c.getInt(0) == gameId
                && c.getString(5).equals(date)
                && c.getInt(2) == difficulty
                && c.getInt(1) == profileId
                && c.getInt(1) == profileId
                && c.getInt(6) == gameType) {
                wrong = c.getInt(4);
            }
        }
        c.close();
        return wrong;
    }

    /**
     * Stops at the first row with the same game id, date, difficulty, profile and game type, and
     * closes the cursor on both the early return and the final one.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor c = dbHelper.getAll_stats();
        while (c.moveToNext()) {
            if (c.getInt(0) == gameId
                && c.getString(5).equals(date)
                && c.getInt(2) == difficulty
                && c.getInt(1) == profileId
                && c.getInt(6) == gameType) {
                c.close();
                return true;
            }
        }
        c.close();
        return false;

    }

    /**
     * Adds this session's counts to today's row for the current profile, matched on game id 6,
     * difficulty 2 and game type 1. A new row is inserted when none exists yet.
     */
    private void saveGameStats() {
        // The date is formatted as yyyy-MM-dd in the default locale and must equal the stored date
        // text for a row to match. For example, a stored row with 3 correct and 1 wrong plus a
        // session of 2 and 1 is updated to 5 and 2.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new Date());
        if (isExist(date, 6, 2, sharedPreference
            .getCurrentProfile(this), 1)) {
            dbHelper.update_Stats(6, sharedPreference
                    .getCurrentProfile(this), 2,
                getCorrect(date, 6, 2, sharedPreference.getCurrentProfile(this), 1)
                        + correctCount,
                getWrong(date, 6, 2, sharedPreference.getCurrentProfile(this), 1) + wrongCount,
                date, 1);
        } else {
            dbHelper.insertData_stats(6, sharedPreference
                    .getCurrentProfile(this), 2, correctCount, wrongCount, date, 1, 1);
        }

    }

    /**
     * Returns 0..digitCount-1 in random order, for example [2,0,3,1] for 4; initGame uses the
     * entries in order as character positions.
     */
    private ArrayList<Integer> getShuffledPositions(int digitCount) {
        ArrayList<Integer> listIndex = new ArrayList<Integer>();
        for (int i = 0; i < digitCount; i++) {
            listIndex.add(i);
        }
        Collections.shuffle(listIndex);
        return listIndex;
    }
}
