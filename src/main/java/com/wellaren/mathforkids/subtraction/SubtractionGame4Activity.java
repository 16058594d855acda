/*
 * Runs a subtraction drill screen that shows three problems at once, takes answers from an
 * on-screen digit keypad, and keeps per-day correct and wrong totals in a stats table. onCreate
 * binds the views in initIds, stores the difficulty in the shared MyConstant.getSetting, attaches
 * watchers that reveal the verify button only when all three answer fields hold text, and then
 * calls Exam to deal the first round. Keypad taps pass through onClick to setText or backSpace,
 * which edit whichever answer field selectView last marked. verify scores the round, and the
 * answered flag keeps it from being scored twice. Pressing back runs saveGameStats, which merges
 * the session counts into the row that isExist, getCorrect and getWrong find by date, profile,
 * difficulty and game type.
 */
package com.wellaren.mathforkids.subtraction;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Covers deprecated calls such as getResources().getColor(int), which color the answer fields and
 * the panel.
 */
@SuppressWarnings("deprecation")
public class SubtractionGame4Activity extends Activity implements View.OnClickListener {

    /**
     * Starts null, is created in onCreate, and is read again in saveGameStats for the current
     * profile id.
     */
    public SharedPreference settingSp;
    DataBaseHelper dataBaseHelper;
    FrameLayout bannerFrame;
    /*
     * Game state
     */
    int operand1, operand2, operand3, operand4, operand5, operand6;
    /**
     * Expected results of the three problems, never negative because Exam always subtracts the
     * smaller operand from the larger.
     */
    int difference1, difference2, difference3;
    String answerText1, answerText2, answerText3;
    /**
     * Parsed answers, set in onClick just before verify compares them against the differences.
     */
    int typedAnswer1, typedAnswer2, typedAnswer3;
    /**
     * Each pair shows the larger operand first; pair three is bound to ids n1 and n2, while pairs
     * one and two use n11/n21 and n12/n22.
     */
    TextView firstNumber1, secondNumber1;
    TextView firstNumber2, secondNumber2;
    TextView firstNumber3, secondNumber3;
    TextView operatorSign, operatorSign1, operatorSign2;
    TextView equalsSign, equalsSign1, equalsSign2;
    TextView answerField1, answerField2, answerField3;
    TextView verifyButton, nextButton;

    LinearLayout backLayout;
    LinearLayout clearLayout;
    LinearLayout panelLayout;

    /**
     * Answer field that keypad input goes to; while it is null, digit and clear taps change
     * nothing.
     */
    View selectedView;
    TextView digitKey0, digitKey1, digitKey2, digitKey3, digitKey4,
            digitKey5, digitKey6, digitKey7, digitKey8, digitKey9;
    /**
     * Session tallies, zeroed in onCreate and again after each save on back; the first verify of a
     * round adds three in total across the two.
     */
    int correctCount, wrongCount;
    /**
     * True once the current round has been verified; later verifies only recolor the fields, and
     * the next button resets it to false.
     */
    boolean answered;


    /**
     * Scans every stats row and returns column 3 (correct) of the last row that matches on game
     * id, date, difficulty, profile id and game type. Returns 0 when nothing matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {

        // The loop does not stop at a match, so if two rows share the key, the count from the
        // later row is returned.
        int correct = 0;

        // Reads the whole stats table and filters in Java; the comparisons assume columns 0 to 6
        // are game id, profile id, difficulty, correct, wrong, date and game type.
        Cursor cursor = dataBaseHelper.getAll_stats();
        while (cursor.moveToNext()) {
            // The date is matched as a string with equals, so it must be in exactly the form
            // saveGameStats writes, such as yyyy-MM-dd.
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date)
                    && cursor.getInt(2) == difficulty &&
                    cursor.getInt(1) == profileId &&
                    cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                correct = cursor.getInt(3);
            }
        }
        // Closed after the full scan, before the count is returned.
        cursor.close();
        return correct;
    }

    /**
     * Same scan and key as getCorrect, but returns column 4, the wrong count, of the last matching
     * row, or 0 when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {

        int wrong = 0;
        Cursor cursor = dataBaseHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date)
                    && cursor.getInt(2) == difficulty &&
                    cursor.getInt(1) == profileId &&
                    cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                wrong = cursor.getInt(4);
            }
        }

        cursor.close();
        return wrong;
    }

    /**
     * Binds every view, applies the bundled font, and registers this activity as click listener
     * for the keys, answer fields, clear, back, verify and next. It must run before Exam and
     * setBg, which use these fields without null checks.
     */
    private void initIds() {
        Typeface typeFace = Typeface.createFromAsset(getAssets(),
                "fonts/ARLRDBD.TTF");

        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        operatorSign1 = (TextView) findViewById(R.id.sgn1);
        operatorSign1.setTypeface(typeFace);
        equalsSign1 = (TextView) findViewById(R.id.eql1);
        equalsSign1.setTypeface(typeFace);
        operatorSign2 = (TextView) findViewById(R.id.sgn2);
        operatorSign2.setTypeface(typeFace);

        equalsSign2 = (TextView) findViewById(R.id.eql2);
        equalsSign2.setTypeface(typeFace);

        operatorSign = (TextView) findViewById(R.id.sgn);
        operatorSign.setTypeface(typeFace);
        equalsSign = (TextView) findViewById(R.id.eql);
        equalsSign.setTypeface(typeFace);

        firstNumber1 = (TextView) findViewById(R.id.n11);
        firstNumber1.setTypeface(typeFace);
        secondNumber1 = (TextView) findViewById(R.id.n21);
        secondNumber1.setTypeface(typeFace);

        firstNumber2 = (TextView) findViewById(R.id.n12);
        firstNumber2.setTypeface(typeFace);
        secondNumber2 = (TextView) findViewById(R.id.n22);
        secondNumber2.setTypeface(typeFace);

        firstNumber3 = (TextView) findViewById(R.id.n1);
        firstNumber3.setTypeface(typeFace);
        secondNumber3 = (TextView) findViewById(R.id.n2);
        secondNumber3.setTypeface(typeFace);

        answerField1 = (TextView) findViewById(R.id.ans1);
        answerField1.setTypeface(typeFace);
        // The hint shows while a field is empty, the same state the text watchers treat as
        // unanswered.
        answerField1.setHint("?");

        answerField2 = (TextView) findViewById(R.id.ans2);
        answerField2.setTypeface(typeFace);
        answerField2.setHint("?");

        answerField3 = (TextView) findViewById(R.id.ans3);
        answerField3.setTypeface(typeFace);
        answerField3.setHint("?");

        clearLayout = (LinearLayout) findViewById(R.id.bg_clear);

        digitKey0 = (TextView) findViewById(R.id.key0);
        digitKey0.setTypeface(typeFace);

        digitKey1 = (TextView) findViewById(R.id.key1);
        digitKey1.setTypeface(typeFace);
        digitKey2 = (TextView) findViewById(R.id.key2);
        digitKey2.setTypeface(typeFace);
        digitKey3 = (TextView) findViewById(R.id.key3);
        digitKey3.setTypeface(typeFace);
        digitKey4 = (TextView) findViewById(R.id.key4);
        digitKey4.setTypeface(typeFace);
        digitKey5 = (TextView) findViewById(R.id.key5);
        digitKey5.setTypeface(typeFace);
        digitKey6 = (TextView) findViewById(R.id.key6);
        digitKey6.setTypeface(typeFace);
        digitKey7 = (TextView) findViewById(R.id.key7);
        digitKey7.setTypeface(typeFace);
        digitKey8 = (TextView) findViewById(R.id.key8);
        digitKey8.setTypeface(typeFace);
        digitKey9 = (TextView) findViewById(R.id.key9);
        digitKey9.setTypeface(typeFace);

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

        clearLayout.setOnClickListener(this);
        answerField1.setOnClickListener(this);
        answerField2.setOnClickListener(this);
        answerField3.setOnClickListener(this);

        // The image itself gets no listener; back taps are caught by backLayout, which contains
        // it.
        ImageView back_btn = (ImageView) findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        verifyButton = (TextView) findViewById(R.id.verify);
        verifyButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        // The panel whose background setBg switches between night and day.
        panelLayout = (LinearLayout) findViewById(R.id.l4);
        // Both action buttons start hidden: the watchers reveal verify and a verify tap reveals
        // next.
        nextButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
    }

    /**
     * Uses the same key as getCorrect and getWrong but returns at the first match, closing the
     * cursor on both return paths.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {

        Cursor cursor = dataBaseHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date)
                    && cursor.getInt(2) == difficulty &&
                    cursor.getInt(1) == profileId
                    && cursor.getInt(6) == gameType) {
                cursor.close();
                return true;
            }
        }

        cursor.close();
        return false;
    }

    @Override
    public void onClick(View v) {
        animateClicked(v);

        SoundManager.playSound(1, 1);
        switch (v.getId()) {

            case R.id.bg_back:
                onBackPressed();
                break;
            case R.id.ans1:
                selectView(v);
                break;

            case R.id.ans2:
                selectView(v);
                break;
            case R.id.ans3:
                selectView(v);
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

            case R.id.key0:
                setText("0");
                break;
            // Verify is visible only while all three fields are non-empty, and fields only ever
            // hold keypad digits, at most four, so each parseInt gets a digit string; for example
            // "0123" parses to 123.
            case R.id.verify:
                nextButton.setVisibility(View.VISIBLE);
                answerText1 = answerField1.getText().toString();
                typedAnswer1 = Integer.parseInt(answerText1);
                answerText2 = answerField2.getText().toString();
                typedAnswer2 = Integer.parseInt(answerText2);
                answerText3 = answerField3.getText().toString();
                typedAnswer3 = Integer.parseInt(answerText3);
                verify();
                break;
            // answered is cleared before Exam so the new round is scored; emptying the fields
            // fires the watchers, which keep verify hidden.
            case R.id.next:
                answered = false;
                Exam();
                answerField1.setText("");
                answerField2.setText("");
                answerField3.setText("");
                break;

            // The clear key deletes one character rather than the whole field.
            case R.id.bg_clear:
                backSpace();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game4);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /*
         * database helper
         */
        dataBaseHelper = new DataBaseHelper(this);
        /*
         * find all ids to go further
         */
        initIds();
        // The field is public and starts null, so on a fresh instance the settings store is
        // created here.
        if (settingSp == null) {

            settingSp = new SharedPreference("pref_name_save_setting_subtraction",
                    "pref_key_save_setting_subtraction");
        }
        // Read once here; Exam and saveGameStats both use this shared value, so it must be set
        // before the Exam call below.
        MyConstant.getSetting = settingSp.getSettingValueSubtraction(this);
        // Each of the three identical watchers reads all three fields, so an edit in any field
        // re-checks the whole set; verify shows only when none is empty.
        answerField1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String answerText1 = answerField1.getText().toString();
                String answerText2 = answerField2.getText().toString();
                String answerText3 = answerField3.getText().toString();
                if (answerText1.equals("") || answerText2.equals("") || answerText3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                } else {
                    verifyButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        answerField2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String answerText1 = answerField1.getText().toString();
                String answerText2 = answerField2.getText().toString();
                String answerText3 = answerField3.getText().toString();
                if (answerText1.equals("") || answerText2.equals("") || answerText3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                } else {
                    verifyButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        answerField3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String answerText1 = answerField1.getText().toString();
                String answerText2 = answerField2.getText().toString();
                String answerText3 = answerField3.getText().toString();
                if (answerText1.equals("") || answerText2.equals("") || answerText3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                } else {
                    verifyButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Counts start at zero and answered is false, so the first verify of the first round is
        // scored.
        correctCount = 0;
        wrongCount = 0;
        answered = false; // nothing has been submitted initially
        Exam();

        // The banner goes into the adViewTop container from the layout.
        setAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only after onCreate.
        RemoveBackButton.hideBackButtonBar(this);
        // the banner frame is never looked up, so it may be null here
        if (SharedPreference.getBuyChoice(this) > 0 && bannerFrame != null) {
            bannerFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Deals a new round: hides both buttons, restores colors through setBg, draws six operands for
     * the current difficulty, then pairs them larger over smaller and stores each difference. If
     * the setting matches none of the three levels, the operands keep their earlier values, which
     * are 0 on the first round.
     */
    public void Exam() {
        verifyButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        setBg();
        Random r = new Random();

        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            // nextInt(10) + 1 gives 1 to 10; medium gives 1 to 30; hard gives nextInt(950) + 50,
            // that is 50 to 999, so a hard difference is at most 949.
            operand1 = r.nextInt(10) + 1;
            operand2 = r.nextInt(10) + 1;
            operand3 = r.nextInt(10) + 1;
            operand4 = r.nextInt(10) + 1;
            operand5 = r.nextInt(10) + 1;
            operand6 = r.nextInt(10) + 1;

        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            operand1 = r.nextInt(30) + 1;
            operand2 = r.nextInt(30) + 1;
            operand3 = r.nextInt(30) + 1;
            operand4 = r.nextInt(30) + 1;
            operand5 = r.nextInt(30) + 1;
            operand6 = r.nextInt(30) + 1;

        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            operand1 = r.nextInt(950) + 50;
            operand2 = r.nextInt(950) + 50;
            operand3 = r.nextInt(950) + 50;
            operand4 = r.nextInt(950) + 50;
            operand5 = r.nextInt(950) + 50;
            operand6 = r.nextInt(950) + 50;

        }
        // Example: operand1 = 3 and operand2 = 8 take the else branch, showing 8 over 3 with
        // difference1 = 5; equal operands also take the else branch and give 0.
        if (operand1 > operand2) {
            difference1 = operand1 - operand2;
            firstNumber1.setText(Integer.toString(operand1));
            secondNumber1.setText(Integer.toString(operand2));
        } else {
            difference1 = operand2 - operand1;
            firstNumber1.setText(Integer.toString(operand2));
            secondNumber1.setText(Integer.toString(operand1));
        }

        if (operand3 > operand4) {
            difference2 = operand3 - operand4;
            firstNumber2.setText(Integer.toString(operand3));
            secondNumber2.setText(Integer.toString(operand4));
        } else {
            difference2 = operand4 - operand3;
            firstNumber2.setText(Integer.toString(operand4));
            secondNumber2.setText(Integer.toString(operand3));
        }
        if (operand5 > operand6) {
            difference3 = operand5 - operand6;
            firstNumber3.setText(Integer.toString(operand5));
            secondNumber3.setText(Integer.toString(operand6));
        } else {
            difference3 = operand6 - operand5;
            firstNumber3.setText(Integer.toString(operand6));
            secondNumber3.setText(Integer.toString(operand5));
        }
        Integer.toString(difference1);
        Integer.toString(difference2);
        Integer.toString(difference3);
    }

    /**
     * Loads the pop_in_low animation afresh for each tap and plays it on the tapped view.
     */
    private void animateClicked(View view) {
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this,
                R.anim.pop_in_low);
        view.startAnimation(hyperspaceJump);
    }

    /**
     * Remembers the tapped field as the input target, resets all three answer fields to the normal
     * drawable for the current mode, then marks only the chosen one, so at most one field looks
     * selected.
     */
    private void selectView(View viewToSelect) {
        SoundManager.playSound(6, 1);
        this.selectedView = viewToSelect;

        answerField1.setTextColor(getResources().getColor(R.color.white));
        answerField2.setTextColor(getResources().getColor(R.color.white));
        answerField3.setTextColor(getResources().getColor(R.color.white));
        if (MyConstant.NIGHTMODE_SETTING) {
            answerField1.setBackgroundResource(R.drawable.night_btn);

            answerField2.setBackgroundResource(R.drawable.night_btn);
            answerField3.setBackgroundResource(R.drawable.night_btn);
        } else {
            answerField1.setBackgroundResource(R.drawable.btn_bg6);

            answerField2.setBackgroundResource(R.drawable.btn_bg6);

            answerField3.setBackgroundResource(R.drawable.btn_bg6);
        }
        // Set after the reset so it overrides the normal background on the chosen field only.
        viewToSelect.setBackgroundResource(R.drawable.selected_bg);
        ((TextView) viewToSelect).setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Appends one digit to the selected field and stops at four characters, so "1234" followed by
     * 5 stays "1234". Setting the color back to white clears any green or red that verify left on
     * an edited field.
     */
    private void setText(String t) {
        if (selectedView != null) {

            TextView selectedTextView = (TextView) selectedView;
            if (selectedTextView.getText().toString().length() == 4)
                return;

            selectedTextView.append(t);
            selectedTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setAd() {
        // The cast requires adViewTop to be a RelativeLayout in the layout.
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) findViewById(R.id.adViewTop));
    }

    /**
     * Sets answer text back to white and gives the panel, buttons, keys and fields their night or
     * day backgrounds. MyConstant.NIGHTMODE_SETTING is read on every call, so a change of mode
     * shows at the next round.
     */
    private void setBg() {
        answerField1.setTextColor(Color.WHITE);
        answerField2.setTextColor(Color.WHITE);
        answerField3.setTextColor(Color.WHITE);

        if (MyConstant.NIGHTMODE_SETTING) {

            panelLayout.setBackgroundColor(getResources().getColor(
                    R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            verifyButton.setBackgroundResource(R.drawable.night_top_game);
            nextButton.setBackgroundResource(R.drawable.night_top_game);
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
            answerField1.setBackgroundResource(R.drawable.night_btn);
            answerField2.setBackgroundResource(R.drawable.night_btn);
            answerField3.setBackgroundResource(R.drawable.night_btn);
            clearLayout.setBackgroundResource(R.drawable.night_btn);

        } else {
            panelLayout.setBackgroundResource(R.color.s1Color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            verifyButton.setBackgroundResource(R.drawable.layout_bg3);
            nextButton.setBackgroundResource(R.drawable.layout_bg4);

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
            answerField1.setBackgroundResource(R.drawable.btn_bg6);
            answerField2.setBackgroundResource(R.drawable.btn_bg6);
            answerField3.setBackgroundResource(R.drawable.btn_bg6);
            clearLayout.setBackgroundResource(R.drawable.btn_bg2);

        }
    }

    /**
     * Removes the last character of the selected field after trimming; an empty field is left as
     * it is. For example "42" becomes "4".
     */
    private void backSpace() {
        if (selectedView != null) {
            TextView selectedTextView = (TextView) selectedView;
            String text = selectedTextView.getText().toString().trim();
            if (text.length() == 0)
                return;
            selectedTextView.setText(text.substring(0, text.length() - 1));
            selectedTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Adds this session's counts to today's row for game 2, keyed by date, profile, level setting
     * and game type 1. A new row is inserted only when none exists for that key.
     */
    private void saveGameStats() {
        // Formatted with the default time zone as yyyy-MM-dd, the same form that isExist,
        // getCorrect and getWrong compare with equals.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        // The key is game id 2 and game type 1 with the current difficulty and profile; the answer
        // decides update or insert.
        if (isExist(currentDate, 2, MyConstant.getSetting,
                settingSp.getCurrentProfile(SubtractionGame4Activity.this), 1)) {

            // Writes the stored totals plus this session's; for example 7 stored correct and 3
            // this session gives 10. The correct and wrong totals each come from a separate full
            // scan.
            dataBaseHelper.update_Stats(
                    2,
                    settingSp.getCurrentProfile(SubtractionGame4Activity.this),
                    MyConstant.getSetting,
                    getCorrect(currentDate, 2, MyConstant.getSetting,
                            settingSp.getCurrentProfile(SubtractionGame4Activity.this), 1) + correctCount,
                    getWrong(currentDate, 2, MyConstant.getSetting,
                            settingSp.getCurrentProfile(SubtractionGame4Activity.this), 1) + wrongCount, currentDate,
                    1);
        } else {
            // The first save of the day for this key starts the row at this session's counts.
            dataBaseHelper.insertData_stats(
                    2,
                    settingSp.getCurrentProfile(SubtractionGame4Activity.this),
                    MyConstant.getSetting, correctCount, wrongCount, currentDate,
                    1, 3);
        }
    }

    /**
     * Saves first and then zeroes the counts, so a second back press adds nothing more for the
     * same answers. It then opens SubtractionActivity and loads an interstitial ad.
     */
    @Override
    public void onBackPressed() {
        saveGameStats();
        correctCount = 0;
        wrongCount = 0;
        Intent addition_menu = new Intent(SubtractionGame4Activity.this,
                SubtractionActivity.class);
        startActivity(addition_menu);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Colors each field green or red and scores all three results once per round. Example: typed
     * 5, 9, 4 against differences 5, 9, 3 adds 2 correct and 1 wrong and plays sound 3; a second
     * verify of that round only recolors the fields and plays the sound again.
     */
    public void verify() {
        if (typedAnswer1 == difference1) {
            if (!answered)
                ++correctCount;
            answerField1.setTextColor(Color.GREEN);
        } else {
            if (!answered)
                ++wrongCount;
            answerField1.setTextColor(Color.RED);
        }
        if (typedAnswer2 == difference2) {
            if (!answered)
                ++correctCount;
            answerField2.setTextColor(Color.GREEN);
        } else {
            if (!answered)
                ++wrongCount;
            answerField2.setTextColor(Color.RED);
        }
        if (typedAnswer3 == difference3) {
            if (!answered)
                ++correctCount;
            answerField3.setTextColor(Color.GREEN);
        } else {
            if (!answered)
                ++wrongCount;
            answerField3.setTextColor(Color.RED);
        }
        // Sound 2 plays only when all three answers are right; any wrong answer gives sound 3.
        if (typedAnswer1 == difference1 && typedAnswer2 == difference2 && typedAnswer3 == difference3) {
            SoundManager.playSound(2, 1);
        } else {
            SoundManager.playSound(3, 1);
        }
        // Set last, so all three results of the round are counted before the guard takes effect.
        answered = true;
    }
}
