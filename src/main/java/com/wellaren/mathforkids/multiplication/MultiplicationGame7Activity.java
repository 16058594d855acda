/*
 * Runs one multiplication-table drill. Twelve rows pair the chosen level with the multipliers 1 to
 * 12, in order or shuffled, and the child types each product with an on-screen keypad into
 * whichever answer field is selected. onCreate wires the views in initIds, themes them in setUpUI,
 * lays out level 1 in setUpGame and then opens the level dialog, whose buttons and shuffle box
 * call setUpGame again. verify parses the level label and each multiplier label, colours every
 * field green or red, and adds to the session counters only on the first check of a round; a fully
 * correct board reopens the level dialog. Leaving through back merges those counters into today's
 * row in the stats database, then opens MultiplicationActivity.
 */
package com.wellaren.mathforkids.multiplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * Every keypad key, answer field, clear, shift, verify, level and back view is handled by this
 * activity's own onClick. The level dialog's buttons use the inner clickListener instead, and both
 * paths lead into setUpGame to rebuild the board.
 */
public class MultiplicationGame7Activity extends Activity implements View.OnClickListener {



    /**
     * currentIndex is the position in answerViews of the field that receives keypad input;
     * changeView advances it and onClick sets it on a tap. correctCount and wrongCount add up
     * across every round played while this screen is open, and only saveGameStats writes them out.
     */
    int currentIndex,correctCount,wrongCount;
    /**
     * Set by the first verify of a round and cleared by setUpGame, so later verifies in the same
     * round recolour fields without counting them again.
     */
    boolean answerChecked;
    LinearLayout panelLayout,backLayout,verifyLayout,clearLayout,shiftLayout;
    /**
     * setText and backSpace act on selectedView. In each row N, numberLabelN1 shows the level and
     * numberLabelN2 the multiplier; the operator labels only receive the font here. Each digit key
     * appends its digit to selectedView.
     */
    TextView selectedView,levelText,verifyText,answerField1,answerField2,answerField3,answerField4,answerField5,answerField6,answerField7,answerField8,answerField9,answerField10,answerField11,answerField12,
    numberLabel11,numberLabel12,numberLabel21,numberLabel22,numberLabel31,numberLabel32,numberLabel41,numberLabel42,numberLabel51,numberLabel52,numberLabel61,
    numberLabel62,numberLabel71,numberLabel72,numberLabel81,numberLabel82,numberLabel91,numberLabel92,numberLabel101,numberLabel102,numberLabel111,numberLabel112,
    numberLabel121,numberLabel122,operatorLabel11,operatorLabel12,operatorLabel21,operatorLabel22,operatorLabel31,operatorLabel32,operatorLabel41,operatorLabel42,
    operatorLabel51,operatorLabel52,operatorLabel61,operatorLabel62,operatorLabel71,operatorLabel72,operatorLabel81,operatorLabel82,operatorLabel91,operatorLabel92,
    operatorLabel101,operatorLabel102,operatorLabel111,operatorLabel112,operatorLabel121,operatorLabel122,digitKey0,digitKey1,digitKey2,digitKey3,digitKey4,digitKey5,
    digitKey6,digitKey7,digitKey8,digitKey9;

    /**
     * Hidden in onResume once SharedPreference.getBuyChoice reports a positive value.
     */
    FrameLayout adContainer;

    /**
     * setUpGame reads this to choose shuffled or ordered multipliers. It persists between dialog
     * openings, so the checkbox reopens in the same state.
     */
    boolean shuffleEnabled = false;

    /**
     * Level last picked in the dialog, which the shuffle checkbox uses to rebuild the board. It
     * starts at 1 to match the setUpGame(1) call in onCreate.
     */
    int selectedLevel = 1;

    /**
     * The twelve multiplier labels, added in row order by initIds. Collections.shuffle reorders
     * this list, which is how the values 1 to 12 end up in random rows.
     */
    ArrayList<TextView> optionViews = new ArrayList<>();
    /**
     * Answer fields in row order, so index i belongs to row i + 1; selectView, changeView and
     * currentIndex all rely on that mapping.
     */
    TextView[] answerViews;
    Typeface fontTypeface ;
    SharedPreference preferences;
    DataBaseHelper dbHelper;

    // on back button click
    @Override
    public void onBackPressed() {
        // Stats are saved before finishing because this is the only call to saveGameStats. The
        // on-screen back view reaches it through onClick as well, so both exits record the
        // session.
        saveGameStats();
        finish();
        // A new MultiplicationActivity is started as the next screen once this one finishes.
        Intent intent = new Intent(this, MultiplicationActivity.class);
        startActivity(intent);

        // An interstitial is loaded through the shared ad singleton as the screen is left.
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // It has to be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Every id looked up in initIds must exist in this layout; findViewById returns null for a
        // missing id, and the setTypeface call right after it would then throw.
        setContentView(R.layout.activity_multiplication_game7);

        // Creates the preference helper with fixed name and key strings; its getCurrentProfile
        // later supplies the profile id for the stats rows.
        if (preferences == null) {
            preferences = new SharedPreference("pref_name", "pref_key");
        }
        dbHelper = new DataBaseHelper(this);
        // The counters start at zero for each new activity instance; nothing restores them from
        // savedInstanceState.
        currentIndex =0;
        correctCount=0;
        wrongCount=0;
        answerChecked=false;

        // initIds must run first, because setUpUI, selectView and setUpGame all use the views and
        // the answerViews array it fills.
        initIds();
        setUpUI();

        // Highlights the first answer field so keypad input has a target before any field is
        // tapped; currentIndex is already 0 to match.
        selectView(0);
        // The board is filled for level 1 underneath, then the non-cancelable level dialog opens
        // on top. Closing it without picking a level leaves level 1 in place.
        setUpGame(1);
        levelDialog();


        // The banner load is requested once per creation, not on each resume.
        setAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A positive buy choice hides the ad container on every resume; the null check skips the
        // call when no container view is held.
        if (SharedPreference.getBuyChoice(this) > 0 && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        // System bar hiding is reapplied on every resume, not only once at creation.
        RemoveBackButton.hideBackButtonBar(this);

    }

    private void initIds()
    {
        // The asset font is loaded once and shared by all the labels, fields and keys below.
        fontTypeface = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");
        ImageView back = findViewById(R.id.back);
        panelLayout = findViewById(R.id.l);
        backLayout = findViewById(R.id.bg_back);
        verifyLayout = findViewById(R.id.verify);
        verifyText = findViewById(R.id.txt_verify);
        verifyText.setTypeface(fontTypeface);
        levelText = findViewById(R.id.level);
        levelText.setTypeface(fontTypeface);
        numberLabel11 = findViewById(R.id.no11);
        numberLabel11.setTypeface(fontTypeface);
        numberLabel12 = findViewById(R.id.no12);
        numberLabel12.setTypeface(fontTypeface);
        numberLabel21 = findViewById(R.id.no21);
        numberLabel21.setTypeface(fontTypeface);
        numberLabel22 = findViewById(R.id.no22);
        numberLabel22.setTypeface(fontTypeface);
        numberLabel31 = findViewById(R.id.no31);
        numberLabel31.setTypeface(fontTypeface);
        numberLabel32 = findViewById(R.id.no32);
        numberLabel32.setTypeface(fontTypeface);
        numberLabel41 = findViewById(R.id.no41);
        numberLabel41.setTypeface(fontTypeface);
        numberLabel42 = findViewById(R.id.no42);
        numberLabel42.setTypeface(fontTypeface);
        numberLabel51 = findViewById(R.id.no51);
        numberLabel51.setTypeface(fontTypeface);
        numberLabel52 = findViewById(R.id.no52);
        numberLabel52.setTypeface(fontTypeface);
        numberLabel61 = findViewById(R.id.no61);
        numberLabel61.setTypeface(fontTypeface);
        numberLabel62 = findViewById(R.id.no62);
        numberLabel62.setTypeface(fontTypeface);
        numberLabel71 = findViewById(R.id.no71);
        numberLabel71.setTypeface(fontTypeface);
        numberLabel72 = findViewById(R.id.no72);
        numberLabel72.setTypeface(fontTypeface);
        numberLabel81 = findViewById(R.id.no81);
        numberLabel81.setTypeface(fontTypeface);
        numberLabel82 = findViewById(R.id.no82);
        numberLabel82.setTypeface(fontTypeface);
        numberLabel91 = findViewById(R.id.no91);
        numberLabel91.setTypeface(fontTypeface);
        numberLabel92 = findViewById(R.id.no92);
        numberLabel92.setTypeface(fontTypeface);
        numberLabel101 = findViewById(R.id.no101);
        numberLabel101.setTypeface(fontTypeface);
        numberLabel102 = findViewById(R.id.no102);
        numberLabel102.setTypeface(fontTypeface);
        numberLabel111 = findViewById(R.id.no111);
        numberLabel111.setTypeface(fontTypeface);
        numberLabel112 = findViewById(R.id.no112);
        numberLabel112.setTypeface(fontTypeface);
        numberLabel121 = findViewById(R.id.no121);
        numberLabel121.setTypeface(fontTypeface);
        numberLabel122 = findViewById(R.id.no122);
        numberLabel122.setTypeface(fontTypeface);
        operatorLabel11 = findViewById(R.id.sym11);
        operatorLabel11.setTypeface(fontTypeface);
        operatorLabel12 = findViewById(R.id.sym12);
        operatorLabel12.setTypeface(fontTypeface);
        operatorLabel21 = findViewById(R.id.sym21);
        operatorLabel21.setTypeface(fontTypeface);
        operatorLabel22 = findViewById(R.id.sym22);
        operatorLabel22.setTypeface(fontTypeface);
        operatorLabel31 = findViewById(R.id.sym31);
        operatorLabel31.setTypeface(fontTypeface);
        operatorLabel32 = findViewById(R.id.sym32);
        operatorLabel32.setTypeface(fontTypeface);
        operatorLabel41 = findViewById(R.id.sym41);
        operatorLabel41.setTypeface(fontTypeface);
        operatorLabel42 = findViewById(R.id.sym42);
        operatorLabel42.setTypeface(fontTypeface);
        operatorLabel51 = findViewById(R.id.sym51);
        operatorLabel51.setTypeface(fontTypeface);
        operatorLabel52 = findViewById(R.id.sym52);
        operatorLabel52.setTypeface(fontTypeface);
        operatorLabel61 = findViewById(R.id.sym61);
        operatorLabel61.setTypeface(fontTypeface);
        operatorLabel62 = findViewById(R.id.sym62);
        operatorLabel62.setTypeface(fontTypeface);
        operatorLabel71 = findViewById(R.id.sym71);
        operatorLabel71.setTypeface(fontTypeface);
        operatorLabel72 = findViewById(R.id.sym72);
        operatorLabel72.setTypeface(fontTypeface);
        operatorLabel81 = findViewById(R.id.sym81);
        operatorLabel81.setTypeface(fontTypeface);
        operatorLabel82 = findViewById(R.id.sym82);
        operatorLabel82.setTypeface(fontTypeface);
        operatorLabel91 = findViewById(R.id.sym91);
        operatorLabel91.setTypeface(fontTypeface);
        operatorLabel92 = findViewById(R.id.sym92);
        operatorLabel92.setTypeface(fontTypeface);
        operatorLabel101 = findViewById(R.id.sym101);
        operatorLabel101.setTypeface(fontTypeface);
        operatorLabel102 = findViewById(R.id.sym102);
        operatorLabel102.setTypeface(fontTypeface);
        operatorLabel111 = findViewById(R.id.sym111);
        operatorLabel111.setTypeface(fontTypeface);
        operatorLabel112 = findViewById(R.id.sym112);
        operatorLabel112.setTypeface(fontTypeface);
        operatorLabel121 = findViewById(R.id.sym121);
        operatorLabel121.setTypeface(fontTypeface);
        operatorLabel122 = findViewById(R.id.sym122);
        operatorLabel122.setTypeface(fontTypeface);
        answerField1 = findViewById(R.id.ans1);
        answerField1.setTypeface(fontTypeface);
        answerField2 = findViewById(R.id.ans2);
        answerField2.setTypeface(fontTypeface);
        answerField3 = findViewById(R.id.ans3);
        answerField3.setTypeface(fontTypeface);
        answerField4 = findViewById(R.id.ans4);
        answerField4.setTypeface(fontTypeface);
        answerField5 = findViewById(R.id.ans5);
        answerField5.setTypeface(fontTypeface);
        answerField6 = findViewById(R.id.ans6);
        answerField6.setTypeface(fontTypeface);
        answerField7 = findViewById(R.id.ans7);
        answerField7.setTypeface(fontTypeface);
        answerField8 = findViewById(R.id.ans8);
        answerField8.setTypeface(fontTypeface);
        answerField9 = findViewById(R.id.ans9);
        answerField9.setTypeface(fontTypeface);
        answerField10 = findViewById(R.id.ans10);
        answerField10.setTypeface(fontTypeface);
        answerField11 = findViewById(R.id.ans11);
        answerField11.setTypeface(fontTypeface);
        answerField12 = findViewById(R.id.ans12);
        answerField12.setTypeface(fontTypeface);
        // Clear and shift are layouts rather than TextViews, so they are themed and clickable but
        // get no font.
        clearLayout = findViewById(R.id.bg_clear);
        shiftLayout = findViewById(R.id.bg_shift);
        digitKey0 = findViewById(R.id.key0);
        digitKey0.setTypeface(fontTypeface);
        digitKey1 = findViewById(R.id.key1);
        digitKey1.setTypeface(fontTypeface);
        digitKey2 = findViewById(R.id.key2);
        digitKey2.setTypeface(fontTypeface);
        digitKey3 = findViewById(R.id.key3);
        digitKey3.setTypeface(fontTypeface);
        digitKey4 = findViewById(R.id.key4);
        digitKey4.setTypeface(fontTypeface);
        digitKey5 = findViewById(R.id.key5);
        digitKey5.setTypeface(fontTypeface);
        digitKey6 = findViewById(R.id.key6);
        digitKey6.setTypeface(fontTypeface);
        digitKey7 = findViewById(R.id.key7);
        digitKey7.setTypeface(fontTypeface);
        digitKey8 = findViewById(R.id.key8);
        digitKey8.setTypeface(fontTypeface);
        digitKey9 = findViewById(R.id.key9);
        digitKey9.setTypeface(fontTypeface);

        // All keys, fields and controls share this activity's onClick, which dispatches on the
        // view id.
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
        shiftLayout.setOnClickListener(this);
        verifyLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        levelText.setOnClickListener(this);
        answerField1.setOnClickListener(this);
        answerField2.setOnClickListener(this);
        answerField3.setOnClickListener(this);
        answerField4.setOnClickListener(this);
        answerField5.setOnClickListener(this);
        answerField6.setOnClickListener(this);
        answerField7.setOnClickListener(this);
        answerField8.setOnClickListener(this);
        answerField9.setOnClickListener(this);
        answerField10.setOnClickListener(this);
        answerField11.setOnClickListener(this);
        answerField12.setOnClickListener(this);

        // The array order defines the index-to-row mapping that currentIndex uses, so it must stay
        // in row order.
        answerViews = new TextView[]{answerField1, answerField2, answerField3, answerField4, answerField5,
                answerField6, answerField7, answerField8, answerField9, answerField10, answerField11, answerField12};

        // Only the second number of each row goes in this list; the first numbers always show the
        // level and are never shuffled.
        optionViews.add(numberLabel12);
        optionViews.add(numberLabel22);
        optionViews.add(numberLabel32);
        optionViews.add(numberLabel42);
        optionViews.add(numberLabel52);
        optionViews.add(numberLabel62);
        optionViews.add(numberLabel72);
        optionViews.add(numberLabel82);
        optionViews.add(numberLabel92);
        optionViews.add(numberLabel102);
        optionViews.add(numberLabel112);
        optionViews.add(numberLabel122);

    }



    private void selectView(int i)
    {
        // Plays sound 6 on every selection, including the automatic one from onCreate and each
        // shift step.
        SoundManager.playSound(6, 1);
        // Only the field is recorded here. Callers keep currentIndex in step themselves, as
        // onClick and changeView do.
        selectedView = answerViews[i];

        // Resetting every field to white also wipes the green and red marks left by verify.
        // Tapping or shifting to any field after a check therefore clears all the result colours.
        answerField1.setTextColor(getResources().getColor(R.color.white));
        answerField2.setTextColor(getResources().getColor(R.color.white));
        answerField3.setTextColor(getResources().getColor(R.color.white));
        answerField4.setTextColor(getResources().getColor(R.color.white));
        answerField5.setTextColor(getResources().getColor(R.color.white));
        answerField6.setTextColor(getResources().getColor(R.color.white));
        answerField7.setTextColor(getResources().getColor(R.color.white));
        answerField8.setTextColor(getResources().getColor(R.color.white));
        answerField9.setTextColor(getResources().getColor(R.color.white));
        answerField10.setTextColor(getResources().getColor(R.color.white));
        answerField11.setTextColor(getResources().getColor(R.color.white));
        answerField12.setTextColor(getResources().getColor(R.color.white));

        // Backgrounds follow the night-mode flag, matching what setUpUI applied, so afterwards
        // only the selected field looks different.
        if(MyConstant.NIGHTMODE_SETTING)
        {

            answerField1.setBackgroundResource(R.drawable.night_btn);
            answerField2.setBackgroundResource(R.drawable.night_btn);
            answerField3.setBackgroundResource(R.drawable.night_btn);
            answerField4.setBackgroundResource(R.drawable.night_btn);
            answerField5.setBackgroundResource(R.drawable.night_btn);
            answerField6.setBackgroundResource(R.drawable.night_btn);
            answerField7.setBackgroundResource(R.drawable.night_btn);
            answerField8.setBackgroundResource(R.drawable.night_btn);
            answerField9.setBackgroundResource(R.drawable.night_btn);
            answerField10.setBackgroundResource(R.drawable.night_btn);
            answerField11.setBackgroundResource(R.drawable.night_btn);
            answerField12.setBackgroundResource(R.drawable.night_btn);

        }
        else {
            answerField1.setBackgroundResource(R.drawable.btn_bg6);
            answerField2.setBackgroundResource(R.drawable.btn_bg6);
            answerField3.setBackgroundResource(R.drawable.btn_bg6);
            answerField4.setBackgroundResource(R.drawable.btn_bg6);
            answerField5.setBackgroundResource(R.drawable.btn_bg6);
            answerField6.setBackgroundResource(R.drawable.btn_bg6);
            answerField7.setBackgroundResource(R.drawable.btn_bg6);
            answerField8.setBackgroundResource(R.drawable.btn_bg6);
            answerField9.setBackgroundResource(R.drawable.btn_bg6);
            answerField10.setBackgroundResource(R.drawable.btn_bg6);
            answerField11.setBackgroundResource(R.drawable.btn_bg6);
            answerField12.setBackgroundResource(R.drawable.btn_bg6);
        }

        // The highlight is applied last so it overrides the theme background just set on the same
        // field.
        selectedView.setBackgroundResource(R.drawable.selected_bg);
        selectedView.setTextColor(getResources().getColor(R.color.white));
    }

    private void changeView()
    {
        // Advances with wrap-around. From index 10 it moves to 11; from 11 the increment gives 12,
        // which equals answerViews.length, so the index goes back to 0.
        currentIndex ++;
        if(currentIndex < answerViews.length)
            selectView(currentIndex);
        else {
            currentIndex = 0;
            selectView(currentIndex);
        }
    }

    private void backSpace()
    {
        // selectedView is set in onCreate before any click can arrive, so this check only matters
        // if that order changes.
        if(selectedView!=null)
        {
            // A field holding "63" becomes "6". An empty field stays empty and is not recoloured.
            String oldValue = selectedView.getText().toString().trim();
            if(oldValue.length()!=0) {
                selectedView.setText(oldValue.substring(0, oldValue.length() - 1));
                // White replaces any green or red from verify, since the edited value has not been
                // checked.
                selectedView.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // Deleting can empty a field, so the verify button is hidden whenever any field is blank
        // and shown once all twelve hold text.
        if(hasEmptyField()) {
            verifyLayout.setVisibility(View.INVISIBLE);
        }
        else{
            verifyLayout.setVisibility(View.VISIBLE);
        }

    }

    private void setText(String text)
    {

        if(selectedView!=null)
        {
            // Input is capped at three characters, enough for the largest product 20 x 12 = 240.
            // With "240" already in the field, further keys are ignored; since only one digit is
            // appended at a time, the length never passes three.
            if(selectedView.getText().toString().length()!=3){
                selectedView.append(text);
                selectedView.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // This only shows the button: appending never empties a field, so hiding is left to
        // backSpace and setUpGame.
        if(!hasEmptyField()) {
            verifyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setUpUI()
    {
        // A random colour from the androidcolors array is drawn on every call, but only the day
        // theme uses it for the panel.
        Random rand = new Random();

        int [] androidColors = getResources().getIntArray(R.array.androidcolors);
        // nextInt(length) gives an index from 0 to length - 1, so any colour in the array can be
        // chosen.
        int randAndroidColor = androidColors[rand.nextInt(androidColors.length)];







        // Night mode gives every view a fixed night drawable; the day branch uses the drawn colour
        // and the regular drawables.
        if(MyConstant.NIGHTMODE_SETTING)
        {
            panelLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            verifyLayout.setBackgroundResource(R.drawable.night_top_game);
            levelText.setBackgroundResource(R.drawable.night_game_level);
            answerField1.setBackgroundResource(R.drawable.night_btn);
            answerField2.setBackgroundResource(R.drawable.night_btn);
            answerField3.setBackgroundResource(R.drawable.night_btn);
            answerField4.setBackgroundResource(R.drawable.night_btn);
            answerField5.setBackgroundResource(R.drawable.night_btn);
            answerField6.setBackgroundResource(R.drawable.night_btn);
            answerField7.setBackgroundResource(R.drawable.night_btn);
            answerField8.setBackgroundResource(R.drawable.night_btn);
            answerField9.setBackgroundResource(R.drawable.night_btn);
            answerField10.setBackgroundResource(R.drawable.night_btn);
            answerField11.setBackgroundResource(R.drawable.night_btn);
            answerField12.setBackgroundResource(R.drawable.night_btn);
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
            clearLayout.setBackgroundResource(R.drawable.night_btn);
            shiftLayout.setBackgroundResource(R.drawable.night_btn);

        }
        else {

            // In the day theme the panel gets a different random colour each time the activity is
            // created.
            panelLayout.setBackgroundColor(randAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            verifyLayout.setBackgroundResource(R.drawable.newgamebutton);
            levelText.setBackgroundResource(R.drawable.bg_timer);

            answerField1.setBackgroundResource(R.drawable.btn_bg6);
            answerField2.setBackgroundResource(R.drawable.btn_bg6);
            answerField3.setBackgroundResource(R.drawable.btn_bg6);
            answerField4.setBackgroundResource(R.drawable.btn_bg6);
            answerField5.setBackgroundResource(R.drawable.btn_bg6);
            answerField6.setBackgroundResource(R.drawable.btn_bg6);
            answerField7.setBackgroundResource(R.drawable.btn_bg6);
            answerField8.setBackgroundResource(R.drawable.btn_bg6);
            answerField9.setBackgroundResource(R.drawable.btn_bg6);
            answerField10.setBackgroundResource(R.drawable.btn_bg6);
            answerField11.setBackgroundResource(R.drawable.btn_bg6);
            answerField12.setBackgroundResource(R.drawable.btn_bg6);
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
            clearLayout.setBackgroundResource(R.drawable.btn_bg2);
            shiftLayout.setBackgroundResource(R.drawable.btn_bg2);
        }

    }

    private void setUpGame(int level)
    {
        // Clearing answerChecked makes the next verify count toward correctCount and wrongCount
        // again.
        answerChecked = false;
        // verify parses this label as the level to multiply by, so it must be set together with
        // the first-number labels.
        levelText.setText(String.valueOf(level));
        // The verify button stays hidden until setText sees all twelve fields filled.
        verifyLayout.setVisibility(View.INVISIBLE);
        numberLabel11.setText(String.valueOf(level));
        numberLabel21.setText(String.valueOf(level));
        numberLabel31.setText(String.valueOf(level));
        numberLabel41.setText(String.valueOf(level));
        numberLabel51.setText(String.valueOf(level));
        numberLabel61.setText(String.valueOf(level));
        numberLabel71.setText(String.valueOf(level));
        numberLabel81.setText(String.valueOf(level));
        numberLabel91.setText(String.valueOf(level));
        numberLabel101.setText(String.valueOf(level));
        numberLabel111.setText(String.valueOf(level));
        numberLabel121.setText(String.valueOf(level));
        // With shuffle on, the reordered list receives 1 to 12 in its new order. If the shuffle
        // put numberLabel52 first, row 5 shows 1. Each value still appears in exactly one row.
        if(shuffleEnabled) {
            // Collections.shuffle permutes the shared list in place, so each later shuffled setup
            // starts from the previous order and reshuffles it.
            Collections.shuffle(optionViews);

            int value = 1;
            for (int i = 0; i < optionViews.size(); i++) {
                TextView optionView = optionViews.get(i);
                optionView.setText(String.valueOf(value));
                value++;
            }
        }
        else {
            // Without shuffle, row N shows multiplier N, giving the plain table order.
            numberLabel12.setText(String.valueOf(1));
            numberLabel22.setText(String.valueOf(2));
            numberLabel32.setText(String.valueOf(3));
            numberLabel42.setText(String.valueOf(4));
            numberLabel52.setText(String.valueOf(5));
            numberLabel62.setText(String.valueOf(6));
            numberLabel72.setText(String.valueOf(7));
            numberLabel82.setText(String.valueOf(8));
            numberLabel92.setText(String.valueOf(9));
            numberLabel102.setText(String.valueOf(10));
            numberLabel112.setText(String.valueOf(11));
            numberLabel122.setText(String.valueOf(12));
        }

        // Answers are cleared, but the selection and currentIndex stay where they were, so typing
        // continues in the last selected field.
        answerField1.setText("");
        answerField2.setText("");
        answerField3.setText("");
        answerField4.setText("");
        answerField5.setText("");
        answerField6.setText("");
        answerField7.setText("");
        answerField8.setText("");
        answerField9.setText("");
        answerField10.setText("");
        answerField11.setText("");
        answerField12.setText("");

    }

    /**
     * Returns true when at least one answer field is blank after trimming, not only when all are
     * blank.
     */
    private boolean hasEmptyField()
    {
        // setText and backSpace use this result to decide whether the verify button is visible.
        String ansField1 = answerField1.getText().toString().trim();
        String ansField2 = answerField2.getText().toString().trim();
        String ansField3= answerField3.getText().toString().trim();
        String ansField4 = answerField4.getText().toString().trim();
        String ansField5 = answerField5.getText().toString().trim();
        String ansField6 = answerField6.getText().toString().trim();
        String ansField7 = answerField7.getText().toString().trim();
        String ansField8 = answerField8.getText().toString().trim();
        String ansField9 = answerField9.getText().toString().trim();
        String ansField10 = answerField10.getText().toString().trim();
        String ansField11 = answerField11.getText().toString().trim();
        String ansField12 = answerField12.getText().toString().trim();
        return ansField1.equals("") || ansField2.equals("") || ansField3.equals("") || ansField4.equals("")
                || ansField5.equals("") || ansField6.equals("") || ansField7.equals("") || ansField8.equals("") ||
                ansField9.equals("") || ansField10.equals("") || ansField11.equals("") || ansField12.equals("");
    }

    private void verify()
    {
        // The level value is read from the level label that setUpGame sets, not from
        // selectedLevel.
        int levelValue = Integer.parseInt(levelText.getText().toString().trim());

        // Fields are trimmed before comparison, although keypad input never adds spaces.
        String ansField1 = answerField1.getText().toString().trim();
        String ansField2 = answerField2.getText().toString().trim();
        String ansField3= answerField3.getText().toString().trim();
        String ansField4 = answerField4.getText().toString().trim();
        String ansField5 = answerField5.getText().toString().trim();
        String ansField6 = answerField6.getText().toString().trim();
        String ansField7 = answerField7.getText().toString().trim();
        String ansField8 = answerField8.getText().toString().trim();
        String ansField9 = answerField9.getText().toString().trim();
        String ansField10 = answerField10.getText().toString().trim();
        String ansField11 = answerField11.getText().toString().trim();
        String ansField12 = answerField12.getText().toString().trim();
        // Each multiplier is parsed from its row label, which setUpGame fills with a number from 1
        // to 12 before any verify can run.
        String operandLabel1 = numberLabel12.getText().toString();
        int number1 = Integer.parseInt(operandLabel1);

        String operandLabel2 = numberLabel22.getText().toString();
        int number2 = Integer.parseInt(operandLabel2);

        String operandLabel3 = numberLabel32.getText().toString();
        int number3 = Integer.parseInt(operandLabel3);

        String operandLabel4 = numberLabel42.getText().toString();
        int number4 = Integer.parseInt(operandLabel4);

        String operandLabel5 = numberLabel52.getText().toString();
        int number5 = Integer.parseInt(operandLabel5);

        String operandLabel6 = numberLabel62.getText().toString();
        int number6 = Integer.parseInt(operandLabel6);

        String operandLabel7 = numberLabel72.getText().toString();
        int number7 = Integer.parseInt(operandLabel7);

        String operandLabel8 = numberLabel82.getText().toString();
        int number8 = Integer.parseInt(operandLabel8);

        String operandLabel9 = numberLabel92.getText().toString();
        int number9 = Integer.parseInt(operandLabel9);

        String operandLabel10 = numberLabel102.getText().toString();
        int number10 = Integer.parseInt(operandLabel10);

        String operandLabel11 = numberLabel112.getText().toString();
        int number11 = Integer.parseInt(operandLabel11);

        String operandLabel12 = numberLabel122.getText().toString();
        int number12 = Integer.parseInt(operandLabel12);



        // For level 7 and a row labelled 9 the expected product is 63. With shuffle on, the row's
        // label, not its position, decides the product.
        int answer1 = number1 * levelValue;
        int answer2 = number2 * levelValue;
        int answer3 = number3 * levelValue;
        int answer4 = number4 * levelValue;
        int answer5 = number5 * levelValue;
        int answer6 = number6 * levelValue;
        int answer7 = number7 * levelValue;
        int answer8 = number8 * levelValue;
        int answer9 = number9 * levelValue;
        int answer10 = number10 * levelValue;
        int answer11 = number11 * levelValue;
        int answer12 = number12 * levelValue;

        // The comparison is on strings, so a field holding "063" is marked red even though it
        // equals 63 as a number. An empty field also falls into the red branch.
        if(!ansField1.equals("") && ansField1.equals(String.valueOf(answer1).trim()))
        {
            // Counting happens only while answerChecked is false. A first check with 10 right and
            // 2 wrong adds 10 and 2; a second check after fixing those two adds nothing.
            if(!answerChecked) {
                correctCount++;
            }
            // Green marks a field whose text matches its product exactly.
            answerField1.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField1.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField2.equals("") && ansField2.equals(String.valueOf(answer2).trim()))
        {
            if(!answerChecked) {
                correctCount++;
            }
            answerField2.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField2.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField3.equals("") && ansField3.equals(String.valueOf(answer3).trim()))
        {
            if(!answerChecked) {
                correctCount++;
            }
            answerField3.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField3.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField4.equals("") && ansField4.equals(String.valueOf(answer4).trim())) {
            if(!answerChecked) {
                correctCount++;
            }
            answerField4.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField4.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField5.equals("") && ansField5.equals(String.valueOf(answer5).trim())) {
            if(!answerChecked) {
                correctCount++;
            }
            answerField5.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField5.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField6.equals("") && ansField6.equals(String.valueOf(answer6).trim())) {
            if(!answerChecked) {
                correctCount++;
            }
            answerField6.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField6.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField7.equals("") && ansField7.equals(String.valueOf(answer7).trim()))
        {
            if(!answerChecked) {
                correctCount++;
            }
            answerField7.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField7.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField8.equals("") && ansField8.equals(String.valueOf(answer8).trim())) {
            if(!answerChecked) {
                correctCount++;
            }
            answerField8.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField8.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField9.equals("") && ansField9.equals(String.valueOf(answer9).trim())) {
            if(!answerChecked) {
                correctCount++;
            }
            answerField9.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField9.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField10.equals("") && ansField10.equals(String.valueOf(answer10).trim())) {
            if(!answerChecked) {
                correctCount++;
            }
            answerField10.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField10.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField11.equals("") && ansField11.equals(String.valueOf(answer11).trim())) {
            if(!answerChecked) {
                correctCount++;
            }
            answerField11.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField11.setTextColor(getResources().getColor(R.color.red));
        }

        if(!ansField12.equals("") && ansField12.equals(String.valueOf(answer12).trim())) {
            if(!answerChecked) {
                correctCount++;
            }
            answerField12.setTextColor(getResources().getColor(R.color.green));
        }
        else {
            if(!answerChecked){
                wrongCount++;
            }
            answerField12.setTextColor(getResources().getColor(R.color.red));
        }
        // Set only after all twelve fields are scored, so the whole first check counts and nothing
        // after it does until setUpGame clears the flag.
        answerChecked=true;


        // The board counts as solved only if all twelve strings match their products exactly, the
        // same test as the per-field checks.
        if(ansField1.equals(String.valueOf(answer1).trim()) && ansField2.equals(String.valueOf(answer2).trim())
                && ansField3.equals(String.valueOf(answer3).trim()) && ansField4.equals(String.valueOf(answer4).trim())
                && ansField5.equals(String.valueOf(answer5).trim()) && ansField6.equals(String.valueOf(answer6).trim())
                && ansField7.equals(String.valueOf(answer7).trim()) && ansField8.equals(String.valueOf(answer8).trim())
                && ansField9.equals(String.valueOf(answer9).trim()) && ansField10.equals(String.valueOf(answer10).trim())
                && ansField11.equals(String.valueOf(answer11).trim()) && ansField12.equals(String.valueOf(answer12).trim()))

        {
            // Sound 2 plays at once, and the level dialog follows 500 ms later, so the green marks
            // stay visible briefly before the next level is chosen.
            SoundManager.playSound(2, 1.0F);
            // The Handler is bound to the main looper, so levelDialog runs on the UI thread after
            // the delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    levelDialog();
                }
            }, 500);

        }
        else {
            // Any mismatched field plays sound 3 and leaves the board open for correction;
            // corrected answers recolour on the next verify but are not counted.
            SoundManager.playSound(3, 1.0F);

        }


    }

    private void levelDialog()
    {
        // The dialog takes the screen size minus a ninth of the width and a quarter of the height.
        // On a 1080 x 1920 screen that gives 960 x 1440, and each grid row gets 960 / 3 = 320
        // pixels of height.
        int h = DisplayManager.getScreenHeight(this);
        int w = DisplayManager.getScreenWidth(this);
        w = w - w / 9;
        h = h - h / 4;
        // A new dialog is built on every call, so its views and listeners belong to that one
        // opening only.
        final Dialog dialog = new Dialog(MultiplicationGame7Activity.this, R.style.AlertDialogCustom);
        // The window is added as non-focusable while hideNavigationDialog applies and show runs.
        // The flag is cleared after show so the dialog then takes focus and input normally.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Not cancelable: it closes only through the close image or a level button, both handled
        // by clickListener.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.test_game_dialog);
        RemoveBackButton.hideNavigationDialog(dialog);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = w;
        params.height = h;
        params.gravity = Gravity.CENTER;


        // The root is resized to the computed width and height and centred through these params.
        ConstraintLayout diloglayout = dialog.findViewById(R.id.bg_dialog);
        ImageView close = dialog.findViewById(R.id.close);
        LinearLayout gridLayout = dialog.findViewById(R.id.grid);
        diloglayout.setLayoutParams(params);
        for (int i = 0; i <gridLayout.getChildCount() ; i++) {
            // The grid's children are the rows of level buttons. Their height follows the dialog
            // width, so the buttons scale with the screen.
            gridLayout.getChildAt(i).getLayoutParams().height = w / 3;
        }

        CheckBox shuffle = dialog.findViewById(R.id.ch_shuffle);
        TextView one = dialog.findViewById(R.id.one);
        TextView two = dialog.findViewById(R.id.two);
        TextView three = dialog.findViewById(R.id.three);
        TextView four = dialog.findViewById(R.id.four);
        TextView five = dialog.findViewById(R.id.five);
        TextView six = dialog.findViewById(R.id.six);
        TextView seven = dialog.findViewById(R.id.seven);
        TextView eight = dialog.findViewById(R.id.eight);
        TextView nine = dialog.findViewById(R.id.nine);
        TextView ten = dialog.findViewById(R.id.ten);
        TextView eleven = dialog.findViewById(R.id.eleven);
        TextView twelve = dialog.findViewById(R.id.twelve);
        TextView thirteen = dialog.findViewById(R.id.thirteen);
        TextView fourteen = dialog.findViewById(R.id.fourteen);
        TextView fifteen = dialog.findViewById(R.id.fifteen);
        TextView sixteen = dialog.findViewById(R.id.sixteen);
        TextView seventeen = dialog.findViewById(R.id.seventeen);
        TextView eighteen = dialog.findViewById(R.id.eighteen);
        TextView nineteen = dialog.findViewById(R.id.nineteen);
        TextView twenty = dialog.findViewById(R.id.twenty);

        // The checkbox mirrors the stored shuffle choice each time the dialog opens.
        shuffle.setChecked(shuffleEnabled);

        // Dialog backgrounds follow the same night-mode flag as the game board.
        if(MyConstant.NIGHTMODE_SETTING)
        {
            diloglayout.setBackgroundResource(R.drawable.night_option);
            one.setBackgroundResource(R.drawable.night_btn);
            two.setBackgroundResource(R.drawable.night_btn);
            three.setBackgroundResource(R.drawable.night_btn);
            four.setBackgroundResource(R.drawable.night_btn);
            five.setBackgroundResource(R.drawable.night_btn);
            six.setBackgroundResource(R.drawable.night_btn);
            seven.setBackgroundResource(R.drawable.night_btn);
            eight.setBackgroundResource(R.drawable.night_btn);
            nine.setBackgroundResource(R.drawable.night_btn);
            ten.setBackgroundResource(R.drawable.night_btn);
            eleven.setBackgroundResource(R.drawable.night_btn);
            twelve.setBackgroundResource(R.drawable.night_btn);
            thirteen.setBackgroundResource(R.drawable.night_btn);
            fourteen.setBackgroundResource(R.drawable.night_btn);
            fifteen.setBackgroundResource(R.drawable.night_btn);
            sixteen.setBackgroundResource(R.drawable.night_btn);
            seventeen.setBackgroundResource(R.drawable.night_btn);
            eighteen.setBackgroundResource(R.drawable.night_btn);
            nineteen.setBackgroundResource(R.drawable.night_btn);
            twenty.setBackgroundResource(R.drawable.night_btn);



        }else{
            diloglayout.setBackgroundResource(R.drawable.blue);
            one.setBackgroundResource(R.drawable.btn_bg2);
            two.setBackgroundResource(R.drawable.btn_bg2);
            three.setBackgroundResource(R.drawable.btn_bg2);
            four.setBackgroundResource(R.drawable.btn_bg2);
            five.setBackgroundResource(R.drawable.btn_bg2);
            six.setBackgroundResource(R.drawable.btn_bg2);
            seven.setBackgroundResource(R.drawable.btn_bg2);
            eight.setBackgroundResource(R.drawable.btn_bg2);
            nine.setBackgroundResource(R.drawable.btn_bg2);
            ten.setBackgroundResource(R.drawable.btn_bg2);
            eleven.setBackgroundResource(R.drawable.btn_bg2);
            twelve.setBackgroundResource(R.drawable.btn_bg2);
            thirteen.setBackgroundResource(R.drawable.btn_bg2);
            fourteen.setBackgroundResource(R.drawable.btn_bg2);
            fifteen.setBackgroundResource(R.drawable.btn_bg2);
            sixteen.setBackgroundResource(R.drawable.btn_bg2);
            seventeen.setBackgroundResource(R.drawable.btn_bg2);
            eighteen.setBackgroundResource(R.drawable.btn_bg2);
            nineteen.setBackgroundResource(R.drawable.btn_bg2);
            twenty.setBackgroundResource(R.drawable.btn_bg2);
        }

        // Each button gets its own clickListener bound to this dialog, so a level pick or close
        // dismisses this dialog instance.
        close.setOnClickListener(new clickListener(dialog));
        one.setOnClickListener(new clickListener(dialog));
        two.setOnClickListener(new clickListener(dialog));
        three.setOnClickListener(new clickListener(dialog));
        four.setOnClickListener(new clickListener(dialog));
        five.setOnClickListener(new clickListener(dialog));
        six.setOnClickListener(new clickListener(dialog));
        seven.setOnClickListener(new clickListener(dialog));
        eight.setOnClickListener(new clickListener(dialog));
        nine.setOnClickListener(new clickListener(dialog));
        ten.setOnClickListener(new clickListener(dialog));
        eleven.setOnClickListener(new clickListener(dialog));
        twelve.setOnClickListener(new clickListener(dialog));
        thirteen.setOnClickListener(new clickListener(dialog));
        fourteen.setOnClickListener(new clickListener(dialog));
        fifteen.setOnClickListener(new clickListener(dialog));
        sixteen.setOnClickListener(new clickListener(dialog));
        seventeen.setOnClickListener(new clickListener(dialog));
        eighteen.setOnClickListener(new clickListener(dialog));
        nineteen.setOnClickListener(new clickListener(dialog));
        twenty.setOnClickListener(new clickListener(dialog));


        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped and the board rebuilt at once. Toggling shuffle therefore
                // clears any typed answers and resets answerChecked, while the dialog stays open.
                if (MultiplicationGame7Activity.this.shuffleEnabled) {
                    MultiplicationGame7Activity.this.shuffleEnabled = false;
                } else {
                    MultiplicationGame7Activity.this.shuffleEnabled = true;
                }
                // setChecked brings the box back in line with the flipped field.
                shuffle.setChecked(MultiplicationGame7Activity.this.shuffleEnabled);
                MultiplicationGame7Activity.this.setUpGame(MultiplicationGame7Activity.this.selectedLevel);
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


    }

    @Override
    public void onClick(View v)
    {
        // Every handled view, including answer fields and back, gets the pop animation and sound 1
        // before dispatch; tapping a field also plays selectView's own sound.
        animateClicked(v);
        SoundManager.playSound(1,1.0f);
        // Dispatch is on the view id, so each key's digit and each field's index are tied to
        // resource ids, not to view order.
        switch (v.getId())
        {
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
            // Only reachable while the verify view is visible, which setText and backSpace allow
            // only when no field is blank; an invisible view receives no clicks.
            case R.id.verify:
                verify();
                break;
            // Tapping the level label reopens the dialog mid-round; picking a level there restarts
            // the board.
            case R.id.level:
                levelDialog();
                break;
            case R.id.ans1:
                // Each field tap sets currentIndex and the selection together, so a later shift
                // continues from the tapped field.
                currentIndex =0;
                selectView(0);
                break;
            case R.id.ans2:
                currentIndex =1;
                selectView(1);
                break;
            case R.id.ans3:
                currentIndex =2;
                selectView(2);
                break;
            case R.id.ans4:
                currentIndex =3;
                selectView(3);
                break;
            case R.id.ans5:
                currentIndex =4;
                selectView(4);
                break;
            case R.id.ans6:
                currentIndex =5;
                selectView(5);
                break;
            case R.id.ans7:
                currentIndex =6;
                selectView(6);
                break;
            case R.id.ans8:
                currentIndex =7;
                selectView(7);
                break;
            case R.id.ans9:
                currentIndex =8;
                selectView(8);
                break;
            case R.id.ans10:
                currentIndex =9;
                selectView(9);
                break;
            case R.id.ans11:
                currentIndex =10;
                selectView(10);
                break;
            case R.id.ans12:
                currentIndex =11;
                selectView(11);
                break;
            // Clear deletes one character from the selected field; shift moves the selection to
            // the next row and wraps after row 12.
            case R.id.bg_clear:
                backSpace();
                break;
            case R.id.bg_shift:
                changeView();
                break;
            // The on-screen back goes through onBackPressed, so stats are saved the same way as
            // for the system back.
            case R.id.bg_back:
                onBackPressed();
                break;
        }
    }

    //Animation for views.
    private void animateClicked(View view){
        // The animation is loaded anew on every click and started on the clicked view.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * Handles clicks in the level dialog. As an inner class it can set selectedLevel and call
     * setUpGame on the activity directly.
     */
    class clickListener implements View.OnClickListener
    {
        /**
         * The dialog that created this listener; it is dismissed after a close or a level pick.
         */
        Dialog dialog;
        public clickListener(Dialog dialog)
        {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Sound 1 plays for every dialog button, including close.
            SoundManager.playSound(1, 1.0F);
            switch (v.getId()) {
                // Close dismisses without touching the board, so the current round and its answers
                // remain.
                case R.id.close:
                    dialog.dismiss();
                    break;
                case R.id.one:
                    // selectedLevel is stored before setUpGame so a later shuffle toggle rebuilds
                    // with the same level. The dialog closes only after the board is rebuilt.
                    selectedLevel = 1;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.two:
                    selectedLevel = 2;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.three:
                    selectedLevel = 3;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.four:
                    selectedLevel = 4;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.five:
                    selectedLevel = 5;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.six:
                    selectedLevel = 6;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.seven:
                    selectedLevel = 7;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.eight:
                    selectedLevel = 8;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.nine:
                    selectedLevel = 9;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.ten:
                    selectedLevel = 10;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.eleven:
                    selectedLevel = 11;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.twelve:
                    selectedLevel = 12;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.thirteen:
                    selectedLevel = 13;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.fourteen:
                    selectedLevel = 14;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.fifteen:
                    selectedLevel = 15;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.sixteen:
                    selectedLevel = 16;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.seventeen:
                    selectedLevel = 17;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.eighteen:
                    selectedLevel = 18;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.nineteen:
                    selectedLevel = 19;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
                case R.id.twenty:
                    selectedLevel = 20;
                    setUpGame(selectedLevel);
                    dialog.dismiss();
                    break;
            }

        }
    }



    //-----------------------------------------Record Data---------------------------------------------------------------

    private void saveGameStats()
    {
        //here take current date
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Stats rows are keyed by this date string, the game id 7, MyConstant.getSetting, the
        // current profile and the type 2. If today's row exists, its stored counts are read back
        // and the session counts added: stored 30 right and 4 wrong plus 10 and 2 this session
        // become 40 and 6. Otherwise a new row holds just the session counts. SimpleDateFormat
        // uses the default time zone, so the day boundary follows local time.
        String currentDate = format.format(new Date());
        //check whether a record already exists
        if (isExist(currentDate, 7, MyConstant.getSetting, preferences.getCurrentProfile(this), 2)) {
            //update Data if available
            dbHelper.update_Stats(7, preferences.getCurrentProfile(this), MyConstant.getSetting,
                    getCorrect(currentDate, 7, MyConstant.getSetting, preferences.getCurrentProfile(this), 2) + correctCount,
                    getWrong(currentDate, 7, MyConstant.getSetting, preferences.getCurrentProfile(this), 2) + wrongCount,
                    currentDate, 2);
        } else {
            // insert Data if not available
            dbHelper.insertData_stats(7, preferences.getCurrentProfile(this), MyConstant.getSetting, correctCount, wrongCount, currentDate, 2, 5);


        }
    }

    /**
     * Scans every stats row and reads its columns by index: 0 game, 1 profile, 2 level, 5 date and
     * 6 type. The first row matching all five keys returns true.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // getAll_stats hands back a cursor over the whole table, so matching happens in this loop
        // rather than in the query.
        Cursor cu = dbHelper.getAll_stats();
        while (cu.moveToNext()) {
            int game = cu.getInt(0);
            int profile = cu.getInt(1);
            int level = cu.getInt(2);
            int table = cu.getInt(6);
            if (game == gameId && cu.getString(5).equals(date) && level == difficulty && profile == profileId && table == gameType) {
                // The cursor is closed before the early return as well as after the loop, so it is
                // released on both exits.
                cu.close();
                return true;
            }
        }
        cu.close();
        return false;
    }

    /**
     * Same full scan as isExist, but the loop does not stop at a match. When several rows match,
     * the count from the last one is returned, and no match gives 0.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cu = dbHelper.getAll_stats();
        int correct = 0;
        while (cu.moveToNext()) {
            int game = cu.getInt(0);
            int profile = cu.getInt(1);
            int level = cu.getInt(2);
            int table = cu.getInt(6);
            if (game == gameId && cu.getString(5).equals(date) && level == difficulty && profile == profileId && profile == profileId && table == gameType) {
                // Column 3 holds the correct count of the matching row.
                correct = cu.getInt(3);
            }
        }
        cu.close();
        return correct;
    }

    /**
     * Works like getCorrect but reads the wrong count from column 4, again giving 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cu = dbHelper.getAll_stats();
        int wrong = 0;
        while (cu.moveToNext()) {
            int game = cu.getInt(0);
            int profile = cu.getInt(1);
            int level = cu.getInt(2);
            int table = cu.getInt(6);
            if (game == gameId && cu.getString(5).equals(date) && level == difficulty && profile == profileId && profile == profileId && table == gameType) {
                wrong = cu.getInt(4);
            }
        }
        cu.close();
        return wrong;
    }



    /**
     * The banner goes into the adViewTop view; the cast requires that view to be a RelativeLayout
     * in this layout, otherwise a ClassCastException is thrown.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) findViewById(R.id.adViewTop));
    }

}
