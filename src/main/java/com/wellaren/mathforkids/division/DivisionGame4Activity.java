/*
 * Runs a division drill of three problems per round, each built so the quotient is a whole number,
 * with answers typed on an on-screen digit keypad. onCreate binds the views, reads the saved
 * difficulty into MyConstant.getSetting and calls Exam, which fills the three problems. Key
 * presses go through onClick to setText or backSpace on whichever answer view selectView last
 * marked. When all three answers hold text, the text watchers show the verify button, and verify
 * colours each answer and adds to correctCount and wrongCount. Those tallies carry across rounds
 * until onBackPressed merges them into the day's stats row through the database helper.
 */
package com.wellaren.mathforkids.division;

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
 * One click handler serves every key, answer box and button, and onClick dispatches on the clicked
 * view's id.
 */
public class DivisionGame4Activity extends Activity implements View.OnClickListener {

    //widgets
    FrameLayout adFrame;
    LinearLayout backLayout, clearLayout, gameLayout;

    TextView signView1, signView2, signView3, equalsView1, equalsView2, equalsView3, answerView1, answerView2, answerView3, verifyButton, nextButton, key0Button, key1Button, key2Button, key3Button, key4Button, key5Button, key6Button, key7Button, key8Button, key9Button, dividendView1, divisorView1, dividendView2, divisorView2, dividendView3, divisorView3;
    /**
     * The answer view that keypad input goes to. Only selectView sets it, from the ans1, ans2 or
     * ans3 clicks, so casting it to TextView holds; until the first answer is tapped it is null
     * and key presses do nothing.
     */
    View selectedView;

    //values
    int dividend1, divisor1;// Division numbers
    int dividend2, divisor2;// Division numbers
    int dividend3, divisor3;// Division numbers
    /**
     * Exam sets the expected quotients; the entered numbers are parsed from the answer views just
     * before verify compares them.
     */
    int enteredNumber1, enteredNumber2, enteredNumber3 = 0, expectedQuotient1, expectedQuotient2, expectedQuotient3;// Entered Number
    String enteredText1, enteredText2, enteredText3;
    /**
     * True after the first verify in a round, so checking again after edits recolours the answers
     * but does not count them twice; the next button clears it.
     */
    boolean answered; //answer given or not
    /**
     * Session tallies that carry across rounds; onBackPressed zeroes them after saving.
     */
    int correctCount, wrongCount;// correct and wrong count
    DataBaseHelper dbHelper;
    /**
     * Supplies the current profile and the stored division difficulty; onCreate creates it if it
     * is still null.
     */
    public SharedPreference settingSp;

    /**
     * Plays the small pop animation on the tapped view; the animation resource is loaded again on
     * every call.
     */
    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(DivisionGame4Activity.this,
                R.anim.pop_in_low));
    }

    /**
     * Removes the last digit of the selected answer and does nothing when no answer is selected or
     * its text is empty. Example: "125" becomes "12". The colour goes back to white, which clears
     * any green or red verdict left by verify.
     */
    private void backSpace() {
        //this is delete button, if if clicked inside activity this will perform
        //that function


        if (selectedView != null) {

            TextView backView = (TextView) selectedView;
            // The text is trimmed before it is measured and cut, so surrounding spaces never count
            // as the character removed.
            String text = backView.getText().toString().trim();
            if (text.length() != 0) {


                //removing last character from the textview
                backView.setText(text.substring(0, text.length() - 1));
                backView.setTextColor(getResources().getColor(R.color.white));


            }

        }

    }

    /**
     * Returns column 3 of the last row whose columns 0, 1, 2, 5 and 6 match the arguments, or 0
     * when none match.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        int correct = 0;
        while (cursor.moveToNext()) {

            // Every row is scanned and later matches overwrite earlier ones, so when rows repeat
            // the last one's count wins. Column roles follow the parameters they are compared
            // with: 0 game id, 1 profile, 2 difficulty, 5 date, 6 game type.
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {

                correct = cursor.getInt(3);
            }
        }
        cursor.close();
        return correct;
    }

    /**
     * Uses the same row search as getCorrect but returns column 4, the stored wrong count, of the
     * last matching row, or 0 when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        int wrong = 0;
        while (cursor.moveToNext()) {

            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {

                wrong = cursor.getInt(4);
            }
        }
        cursor.close();
        return wrong;
    }

    /**
     * Binds every view, applies the bundled font and registers this activity as click listener for
     * the keys, backspace, answer views, back, verify and next. It must run before setBg, Exam or
     * selectView, which all use these fields. The ids pair up as n11/n21 for problem one, n12/n22
     * for problem two and n1/n2 for problem three.
     */
    private void initIds() {


        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        backLayout = (LinearLayout) findViewById(R.id.bg_back);

        signView2 = (TextView) findViewById(R.id.sgn1);
        signView2.setTypeface(tf);

        equalsView2 = (TextView) findViewById(R.id.eql1);
        equalsView2.setTypeface(tf);

        signView3 = (TextView) findViewById(R.id.sgn2);
        signView3.setTypeface(tf);

        equalsView3 = (TextView) findViewById(R.id.eql2);
        equalsView3.setTypeface(tf);

        signView1 = (TextView) findViewById(R.id.sgn);
        signView1.setTypeface(tf);

        equalsView1 = (TextView) findViewById(R.id.eql);
        equalsView1.setTypeface(tf);

        dividendView1 = (TextView) findViewById(R.id.n11);
        dividendView1.setTypeface(tf);
        divisorView1 = (TextView) findViewById(R.id.n21);
        divisorView1.setTypeface(tf);

        dividendView2 = (TextView) findViewById(R.id.n12);
        dividendView2.setTypeface(tf);
        divisorView2 = (TextView) findViewById(R.id.n22);
        divisorView2.setTypeface(tf);

        dividendView3 = (TextView) findViewById(R.id.n1);
        dividendView3.setTypeface(tf);
        divisorView3 = (TextView) findViewById(R.id.n2);
        divisorView3.setTypeface(tf);

        answerView1 = (TextView) findViewById(R.id.ans1);
        answerView1.setTypeface(tf);
        // The "?" hint shows while an answer is empty.
        answerView1.setHint("?");

        answerView2 = (TextView) findViewById(R.id.ans2);
        answerView2.setTypeface(tf);
        answerView2.setHint("?");

        answerView3 = (TextView) findViewById(R.id.ans3);
        answerView3.setTypeface(tf);
        answerView3.setHint("?");

        clearLayout = (LinearLayout) findViewById(R.id.bg_clear);
        key0Button = (TextView) findViewById(R.id.key0);
        key0Button.setTypeface(tf);
        key1Button = (TextView) findViewById(R.id.key1);
        key1Button.setTypeface(tf);
        key2Button = (TextView) findViewById(R.id.key2);
        key2Button.setTypeface(tf);
        key3Button = (TextView) findViewById(R.id.key3);
        key3Button.setTypeface(tf);
        key4Button = (TextView) findViewById(R.id.key4);
        key4Button.setTypeface(tf);
        key5Button = (TextView) findViewById(R.id.key5);
        key5Button.setTypeface(tf);
        key6Button = (TextView) findViewById(R.id.key6);
        key6Button.setTypeface(tf);
        key7Button = (TextView) findViewById(R.id.key7);
        key7Button.setTypeface(tf);
        key8Button = (TextView) findViewById(R.id.key8);
        key8Button.setTypeface(tf);
        key9Button = (TextView) findViewById(R.id.key9);
        key9Button.setTypeface(tf);
        key0Button.setOnClickListener(this);
        key1Button.setOnClickListener(this);
        key2Button.setOnClickListener(this);
        key3Button.setOnClickListener(this);
        key4Button.setOnClickListener(this);
        key5Button.setOnClickListener(this);
        key6Button.setOnClickListener(this);
        key7Button.setOnClickListener(this);
        key8Button.setOnClickListener(this);
        key9Button.setOnClickListener(this);

        clearLayout.setOnClickListener(this);
        answerView1.setOnClickListener(this);
        answerView2.setOnClickListener(this);
        answerView3.setOnClickListener(this);

        ImageView back = (ImageView) findViewById(R.id.bck);

        backLayout.setOnClickListener(this);

        verifyButton = (TextView) findViewById(R.id.verify);
        verifyButton.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        gameLayout = (LinearLayout) findViewById(R.id.l4);
        Animation mAnimationFlip = AnimationUtils.loadAnimation(this, R.anim.flip);

        // Both buttons start hidden; the text watchers show verify, and verify shows next.
        nextButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);


    }

    /**
     * Returns true on the first row that matches all five keys; the cursor is closed on both exit
     * paths.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {

                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Merges this session's tallies into one row per profile, difficulty and day. If a row exists,
     * it gets its stored counts plus correctCount and wrongCount; otherwise a new row is inserted
     * with the session counts. Game id 2 and game type 3 are fixed for this screen. Example: a
     * stored 5 correct and 2 wrong plus a session of 3 and 1 gives 8 and 3.
     */
    private void saveGameStats() {
        // The date key is the local day in yyyy-MM-dd form, so every session on the same day adds
        // to the same row.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


        if (isExist(date, 2, MyConstant.getSetting, settingSp.getCurrentProfile(DivisionGame4Activity.this), 3)) {
            dbHelper.update_Stats(2, settingSp.getCurrentProfile(DivisionGame4Activity.this), MyConstant.getSetting, getCorrect(date, 2, MyConstant.getSetting, settingSp.getCurrentProfile(DivisionGame4Activity.this), 3) + correctCount, getWrong(date, 2, MyConstant.getSetting, settingSp.getCurrentProfile(DivisionGame4Activity.this), 3) + wrongCount, date, 3);

        } else {
            dbHelper.insertData_stats(2, settingSp.getCurrentProfile(DivisionGame4Activity.this), MyConstant.getSetting, correctCount, wrongCount, date, 3, 3);

        }
    }

    /**
     * Marks the tapped answer as the input target. All three answers are first reset to the
     * unselected background for the current theme, then the chosen one gets the selected
     * background. All answer texts turn white, which clears the verdict colours.
     */
    private void selectView(View view) {
        //this method will select the answer view only one textview will be selected.

        selectedView = view;

        answerView1.setTextColor(getResources().getColor(R.color.white));
        answerView2.setTextColor(getResources().getColor(R.color.white));
        answerView3.setTextColor(getResources().getColor(R.color.white));

        if (MyConstant.NIGHTMODE_SETTING == true) {
            answerView1.setBackgroundResource(R.drawable.night_btn);
            answerView2.setBackgroundResource(R.drawable.night_btn);
            answerView3.setBackgroundResource(R.drawable.night_btn);

        } else {
            answerView1.setBackgroundResource(R.drawable.btn_bg6);
            answerView2.setBackgroundResource(R.drawable.btn_bg6);
            answerView3.setBackgroundResource(R.drawable.btn_bg6);

        }

        //this is the one which got selected
        view.setBackgroundResource(R.drawable.selected_bg);
        ((TextView) view).setTextColor(getResources().getColor(R.color.white));


    }

    private void setAd() {

        // The banner ad is loaded into the adViewTop container.
        GMBannerAd.getInstance().loadBannerAd(DivisionGame4Activity.this, (RelativeLayout) findViewById(R.id.adViewTop));
    }

    /**
     * Applies night or day backgrounds to the game area, back control, verify and next buttons,
     * keypad, backspace and answer views. It also sets the answer text to white, which removes
     * green or red verdict colours from the previous round.
     */
    private void setBg() {

        answerView1.setTextColor(Color.WHITE);
        answerView2.setTextColor(Color.WHITE);
        answerView3.setTextColor(Color.WHITE);

        if (MyConstant.NIGHTMODE_SETTING == true) {


            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            verifyButton.setBackgroundResource(R.drawable.night_top_game);
            nextButton.setBackgroundResource(R.drawable.night_top_game);
            key0Button.setBackgroundResource(R.drawable.night_btn);
            key1Button.setBackgroundResource(R.drawable.night_btn);
            key2Button.setBackgroundResource(R.drawable.night_btn);
            key3Button.setBackgroundResource(R.drawable.night_btn);
            key4Button.setBackgroundResource(R.drawable.night_btn);
            key5Button.setBackgroundResource(R.drawable.night_btn);
            key6Button.setBackgroundResource(R.drawable.night_btn);
            key7Button.setBackgroundResource(R.drawable.night_btn);
            key8Button.setBackgroundResource(R.drawable.night_btn);
            key9Button.setBackgroundResource(R.drawable.night_btn);
            answerView1.setBackgroundResource(R.drawable.night_btn);
            answerView2.setBackgroundResource(R.drawable.night_btn);
            answerView3.setBackgroundResource(R.drawable.night_btn);
            clearLayout.setBackgroundResource(R.drawable.night_btn);


        } else {

            gameLayout.setBackgroundResource(R.color.s1Color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            verifyButton.setBackgroundResource(R.drawable.layout_bg3);
            nextButton.setBackgroundResource(R.drawable.layout_bg4);
            key0Button.setBackgroundResource(R.drawable.btn_bg2);
            key1Button.setBackgroundResource(R.drawable.btn_bg2);
            key2Button.setBackgroundResource(R.drawable.btn_bg2);
            key3Button.setBackgroundResource(R.drawable.btn_bg2);
            key4Button.setBackgroundResource(R.drawable.btn_bg2);
            key5Button.setBackgroundResource(R.drawable.btn_bg2);
            key6Button.setBackgroundResource(R.drawable.btn_bg2);
            key7Button.setBackgroundResource(R.drawable.btn_bg2);
            key8Button.setBackgroundResource(R.drawable.btn_bg2);
            key9Button.setBackgroundResource(R.drawable.btn_bg2);
            answerView1.setBackgroundResource(R.drawable.btn_bg6);
            answerView2.setBackgroundResource(R.drawable.btn_bg6);
            answerView3.setBackgroundResource(R.drawable.btn_bg6);
            clearLayout.setBackgroundResource(R.drawable.btn_bg2);

        }
    }

    /**
     * Appends one digit to the selected answer. Example: "12" plus "5" gives "125"; further keys
     * are then ignored because the length is 3, which also bounds what parseInt receives in
     * onClick. The colour goes back to white because an edited answer is no longer verified.
     */
    private void setText(String number) {
//this will just set text like appending it one after other


        if (selectedView != null) {
            TextView editView = (TextView) selectedView;
            String text = editView.getText().toString();
            if (text.length() != 3)  // this will limit the input text to 3 digits only
            {
                editView.append(number);
                editView.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Starts a round: it hides next and verify, applies the theme again and draws three problems.
     * Each divisor and a second factor come from the same range and are multiplied, so the
     * quotient is exactly that factor. The ranges are 1 to 10 for easy, 7 to 19 for medium and 11
     * to 30 for hard, giving dividends up to 100, 361 and 900. Example on medium: divisor 8 and
     * factor 12 give 96 ÷ 8 with quotient 12. The answer boxes are not cleared here; the next
     * handler clears them.
     */
    public void Exam() {

        nextButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
//here we will set the questions according to game status

        setBg();
        Random rand = new Random();
        // each dividend is a multiple of its divisor so the quotient is a whole number
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            divisor1 = rand.nextInt(10) + 1;

            dividend1 = rand.nextInt(10) + 1;
            dividend1 *= divisor1;
            divisor2 = rand.nextInt(10) + 1;

            dividend2 = rand.nextInt(10) + 1;
            dividend2 *= divisor2;
            divisor3 = rand.nextInt(10) + 1;

            dividend3 = rand.nextInt(10) + 1;
            dividend3 *= divisor3;

        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            divisor1 = rand.nextInt(13) + 7;

            dividend1 = rand.nextInt(13) + 7;
            dividend1 *= divisor1;
            divisor2 = rand.nextInt(13) + 7;

            dividend2 = rand.nextInt(13) + 7;
            dividend2 *= divisor2;
            divisor3 = rand.nextInt(13) + 7;

            dividend3 = rand.nextInt(13) + 7;
            dividend3 *= divisor3;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            divisor1 = rand.nextInt(20) + 11;

            dividend1 = rand.nextInt(20) + 11;
            dividend1 *= divisor1;
            divisor2 = rand.nextInt(20) + 11;

            dividend2 = rand.nextInt(20) + 11;
            dividend2 *= divisor2;
            divisor3 = rand.nextInt(20) + 11;

            dividend3 = rand.nextInt(20) + 11;
            dividend3 *= divisor3;
        }
        // This integer division is exact because each dividend was built as a multiple of its
        // divisor.
        expectedQuotient1 = dividend1 / divisor1;
        expectedQuotient2 = dividend2 / divisor2;
        expectedQuotient3 = dividend3 / divisor3;

        String text1 = Integer.toString(expectedQuotient1);
        String text2 = Integer.toString(expectedQuotient2);
        String text3 = Integer.toString(expectedQuotient3);


        dividendView1.setText(Integer.toString(dividend1));
        divisorView1.setText(Integer.toString(divisor1));
        dividendView2.setText(Integer.toString(dividend2));
        divisorView2.setText(Integer.toString(divisor2));
        dividendView3.setText(Integer.toString(dividend3));
        divisorView3.setText(Integer.toString(divisor3));


    }

    /**
     * Saves the tallies, then zeroes them so that a later save from this same instance adds only
     * answers given after this one. It then opens DivisionActivity and loads a full-screen
     * interstitial ad.
     */
    @Override
    public void onBackPressed() {
        //save stats before leaving the game

        saveGameStats();
        correctCount = 0;
        wrongCount = 0;

        Intent intent = new Intent(this, DivisionActivity.class);
        startActivity(intent);

        GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame4Activity.this);
    }

    @Override
    public void onClick(View view) {

        // The click sound plays for every click, including the back control.
        SoundManager.playSound(1, 1);
        switch (view.getId()) {

            case R.id.key0:
                animateClicked(view);
                setText("0");
                break;
            case R.id.key1:
                animateClicked(view);
                setText("1");
                break;
            case R.id.key2:
                animateClicked(view);
                setText("2");
                break;
            case R.id.key3:
                animateClicked(view);
                setText("3");
                break;
            case R.id.key4:
                animateClicked(view);
                setText("4");
                break;
            case R.id.key5:
                animateClicked(view);
                setText("5");
                break;
            case R.id.key6:
                animateClicked(view);
                setText("6");
                break;
            case R.id.key7:
                animateClicked(view);
                setText("7");
                break;
            case R.id.key8:
                animateClicked(view);
                setText("8");
                break;
            case R.id.key9:
                animateClicked(view);
                setText("9");
                break;
            case R.id.bg_clear:
                animateClicked(view);
                backSpace();
                break;
            case R.id.ans1:
            case R.id.ans2:
            case R.id.ans3:
                animateClicked(view);
                selectView(view);
                break;
            // parseInt receives digits only. The button is shown only when all three answers hold
            // text, and only the keypad writes to them, at most three digits each.
            case R.id.verify:
                animateClicked(view);

                //converting on whole entered number one time only
                enteredText1 = answerView1.getText().toString();

                enteredNumber1 = Integer.parseInt(enteredText1);

                enteredText2 = answerView2.getText().toString();

                enteredNumber2 = Integer.parseInt(enteredText2);

                enteredText3 = answerView3.getText().toString();

                enteredNumber3 = Integer.parseInt(enteredText3);

                verify();

                break;
            // Clears answered so that the new round is counted. Exam runs before the boxes are
            // cleared, and clearing them fires the text watchers, which keep verify hidden because
            // the boxes are empty. The selection stays on the same answer view, so typing
            // continues there.
            case R.id.next:
                animateClicked(view);
                //next button switch case

                answered = false;
                Exam();
                answerView1.setText("");
                answerView2.setText("");
                answerView3.setText("");
                break;
            // The on-screen back control takes the same save-and-leave path as the system back
            // key.
            case R.id.bg_back:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects window
     * features requested after the content is set. The difficulty has to be loaded into
     * MyConstant.getSetting before Exam, which picks its number ranges from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //
        // disable main title
        //
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_game4);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // init db

        dbHelper = new DataBaseHelper(this);

        initIds();

        if (settingSp == null)
            settingSp = new SharedPreference("pref_name_save_setting_division", "pref_key_save_setting_division");
        MyConstant.getSetting = settingSp.getSettingValueDivision(this);


        // Each answer view gets the same watcher, which shows verify only while all three answers
        // hold text. It hides verify again as soon as any answer becomes empty, for example after
        // a backspace.
        answerView1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i,
                                      int i1, int i2) {

                String text1 = answerView1.getText().toString();
                String text2 = answerView2.getText().toString();
                String text3 = answerView3.getText().toString();

                if (text1.equals("") == false && text2.equals("") == false && text3.equals("") == false) verifyButton.setVisibility(View.VISIBLE);
                else verifyButton.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        answerView2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i,
                                      int i1, int i2) {

                String text1 = answerView1.getText().toString();
                String text2 = answerView2.getText().toString();
                String text3 = answerView3.getText().toString();

                if (text1.equals("") == false && text2.equals("") == false && text3.equals("") == false) verifyButton.setVisibility(View.VISIBLE);
                else verifyButton.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        answerView3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i,
                                      int i1, int i2) {

                String text1 = answerView1.getText().toString();
                String text2 = answerView2.getText().toString();
                String text3 = answerView3.getText().toString();

                if (text1.equals("") == false && text2.equals("") == false && text3.equals("") == false) verifyButton.setVisibility(View.VISIBLE);
                else verifyButton.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The counters and answered start fresh each time this activity is created, before the
        // first round is drawn.
        wrongCount = 0;
        correctCount = 0;
        answered = false;
        Exam();

        answerView1.setTextColor(Color.WHITE);
        answerView2.setTextColor(Color.WHITE);
        answerView3.setTextColor(Color.WHITE);
        setBg();

        setAd();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The back button bar is hidden on every resume. The ad frame is hidden only when the
        // stored purchase choice is above 0 and the frame is not null.
        RemoveBackButton.hideBackButtonBar(DivisionGame4Activity.this);
        if (SharedPreference.getBuyChoice(DivisionGame4Activity.this) > 0 && adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Colours each answer green or red against its expected quotient. On the first check of a
     * round only, it adds one per answer to correctCount or wrongCount. Sound 2 plays when all
     * three are right and sound 3 otherwise. Example: entered 6, 5, 9 against 6, 5, 8 gives two
     * greens and one red, correct +2, wrong +1, and sound 3.
     */
    public void verify() {

        //here we will check the answer

        if (enteredNumber1 == expectedQuotient1) {

            if (answered == false) correctCount++;
            answerView1.setTextColor(Color.GREEN);

        } else {

            if (answered == false) wrongCount++;

            answerView1.setTextColor(Color.RED);
        }

        if (enteredNumber2 == expectedQuotient2) {

            if (answered == false) correctCount++;
            answerView2.setTextColor(Color.GREEN);

        } else {

            if (answered == false) wrongCount++;

            answerView2.setTextColor(Color.RED);
        }

        if (enteredNumber3 == expectedQuotient3) {

            if (answered == false) correctCount++;
            answerView3.setTextColor(Color.GREEN);

        } else {

            if (answered == false) wrongCount++;

            answerView3.setTextColor(Color.RED);
        }
        if (enteredNumber1 == expectedQuotient1 && enteredNumber2 == expectedQuotient2 && enteredNumber3 == expectedQuotient3)
            SoundManager.playSound(2, 1);
        else SoundManager.playSound(3, 1);
        // Set after the tally, so any further check in this round only recolours; the next button
        // is then shown to start a new round.
        answered = true;
        nextButton.setVisibility(View.VISIBLE);
    }

}
