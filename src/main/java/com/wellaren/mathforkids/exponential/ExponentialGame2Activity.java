/*
 * Runs one round-based exponent drill: three base and exponent pairs are drawn at random, the
 * child types each power on an on-screen digit keypad, and a Verify press marks each answer green
 * or red and tallies right and wrong counts. onCreate calls initialize first, which binds the
 * views, loads the saved difficulty into ExponentialGameType and applies night or day styling;
 * Exponential then draws the first round, and Next draws the following ones and clears the
 * answers. The answer fields, the selected field, the powers and the counts are fields shared by
 * onClick, the keypad helpers and verify. When the user leaves by back, the day's counts are
 * merged into the stats table before ExponentialActivity is started.
 */
package com.wellaren.mathforkids.exponential;

import static com.wellaren.mathforkids.constants.MyConstant.ExponentialGameType;
import static com.wellaren.mathforkids.constants.MyConstant.NIGHTMODE_SETTING;

import android.app.Activity;
import android.content.Intent;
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
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Acts as the single click listener for every key, answer field, clear, verify, next and back
 * view, and onClick dispatches on the view id.
 */
public class ExponentialGame2Activity extends Activity implements View.OnClickListener  {
    TextView key0Button,key1Button,key2Button,key3Button,key4Button,key5Button,key6Button,key7Button,key8Button,key9Button;
    TextView base1View,base2View,base3View ,exponent1View,exponent2View,exponent3View;
    TextView answer1View,answer2View,answer3View;
    TextView verifyButton,nextButton;;
    TextView equalsView,equals1View,equals2View;
    LinearLayout clearLayout;
    /**
     * The answer field that keypad digits and backspace act on. It stays null until the user taps
     * one of the three answer fields, so digits pressed before that are ignored.
     */
    View selectedView;
    LinearLayout backLayout,contentLayout;
    /**
     * Operands of the three rows; each power is its base raised to its exponent, computed by
     * getPow in Exponential.
     */
    int firstBase,secondBase,thirdBase;
    int firstExponent,secondExponent,thirdExponent;
    int firstPower,secondPower,thirdPower;
    String answer1Text,answer2Text,answer3Text ;
    /**
     * Parsed user answers, set in the verify case of onClick just before verify compares them with
     * the powers.
     */
    int userAnswer1, userAnswer2, userAnswer3 = 0 ;
    /**
     * True once the current round has been verified. Later verifies of the same round recolor the
     * fields but leave the counts alone; Next clears it.
     */
    boolean answered ;
    DataBaseHelper dbHelper ;
    /**
     * Per-session tallies. Each verified field adds one, so a first verify adds three in total;
     * saveGameStats merges them into the stored daily totals.
     */
    int correctCount,wrongCount;
    public SharedPreference settingSp ;
    FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before the content is set, since window features can't be added after
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exponential_game2);
        dbHelper = new DataBaseHelper(this);

            // Order matters: initialize binds the views and loads ExponentialGameType, and
            // Exponential needs both to draw the first round.
            initialize();
        correctCount=0;wrongCount=0;
        answered = false ;
        Exponential();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // A positive purchase choice read from preferences hides the banner container.
        if (SharedPreference.getBuyChoice(this) > 0) {
            adContainer.setVisibility(View.GONE);
        }
        // Called on each resume, not only in onCreate, so it is applied again whenever the screen
        // returns to the foreground.
        RemoveBackButton.hideBackButtonBar(this);
    }
    /**
     * Plays the pop-in animation on the given view; onClick uses it on every click.
     */
    private void animateClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    private void Exponential() {
        // Both action buttons start hidden each round. The answer watchers reveal Verify once all
        // three fields hold text, and verify reveals Next.
        nextButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
        //Background
        if(NIGHTMODE_SETTING){
            contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            verifyButton.setBackgroundResource(R.drawable.night_top_game);
            nextButton.setBackgroundResource(R.drawable.night_top_game);

        }else{
            contentLayout.setBackgroundResource(R.color.s1Color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            verifyButton.setBackgroundResource(R.drawable.layout_bg3);
            nextButton.setBackgroundResource(R.drawable.layout_bg4);

        }
        // Difficulty picks the base range: type 0 gives 1 to 7, type 1 gives 1 to 14, type 2 gives
        // 1 to 20, while exponents are always 1 to 4, since nextInt(n)+1 yields 1..n. Any other
        // type leaves the previous round's operands in place, which are all 0 before the first
        // round, so each power is then getPow(0, 0) = 1.
        Random rand = new Random();
        if (ExponentialGameType == 0 ){
            firstBase = rand.nextInt(7)+1;
            secondBase = rand.nextInt(7)+1;
            thirdBase = rand.nextInt(7)+1;

            firstExponent=rand.nextInt(4)+1;
            secondExponent=rand.nextInt(4)+1;
            thirdExponent=rand.nextInt(4)+1;
        }
        else if (ExponentialGameType == 1 ){
            firstBase = rand.nextInt(14)+1;
            secondBase = rand.nextInt(14)+1;
            thirdBase = rand.nextInt(14)+1;

            firstExponent=rand.nextInt(4)+1;
            secondExponent=rand.nextInt(4)+1;
            thirdExponent=rand.nextInt(4)+1;
        }
        else if (ExponentialGameType == 2 ){
            firstBase = rand.nextInt(20)+1;
            secondBase = rand.nextInt(20)+1;
            thirdBase = rand.nextInt(20)+1;

            firstExponent=rand.nextInt(4)+1;
            secondExponent=rand.nextInt(4)+1;
            thirdExponent=rand.nextInt(4)+1;
        }
        // The largest possible power is 20^4 = 160000. That is six digits, which matches the
        // six-character cap in setText.
        firstPower=getPow(firstBase, firstExponent);
        secondPower=getPow(secondBase, secondExponent);
        thirdPower =getPow(thirdBase, thirdExponent);

         String expectedAnswer1 = Integer.toString(firstPower);
         String expectedAnswer2 = Integer.toString(secondPower);
         String expectedAnswer3 = Integer.toString(thirdPower);

        // Only the bases and exponents are shown; the powers stay hidden for the child to enter.
        base1View.setText(Integer.toString(firstBase));
        base2View.setText(Integer.toString(secondBase));
        base3View.setText(Integer.toString(thirdBase));

        exponent1View.setText(Integer.toString(firstExponent));
        exponent2View.setText(Integer.toString(secondExponent));
        exponent3View.setText(Integer.toString(thirdExponent));

    }
    /**
     * Uses repeated multiplication, with exponent passes of product times base. So getPow(3, 4) =
     * 3*3*3*3 = 81, and an exponent of 0 or less returns 1.
     */
    private int getPow(int base,int exponent){
        int product=1;
        for(int i=0;i<exponent;i++){
            product=product*base;}
        return product;
    }

    private void initialize() {


        // One typeface is loaded from assets and shared by every numeric view and key.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        backLayout = findViewById(R.id.bg_back);
        equals1View = findViewById(R.id.eql1);
        equals1View.setTypeface(typeface);
        equals2View = findViewById(R.id.eql2);
        equals2View.setTypeface(typeface);
        equalsView = findViewById(R.id.eql);
        equalsView.setTypeface(typeface);
        base1View = findViewById(R.id.n1);
        base1View.setTypeface(typeface);
        base2View = findViewById(R.id.n2);
        base2View.setTypeface(typeface);
        base3View = findViewById(R.id.n3);
        base3View.setTypeface(typeface);
        exponent1View = findViewById(R.id.p1);
        exponent1View.setTypeface(typeface);
        exponent2View = findViewById(R.id.p2);
        exponent2View.setTypeface(typeface);
        exponent3View = findViewById(R.id.p3);
        exponent3View.setTypeface(typeface);

        answer1View = findViewById(R.id.ans1);
        answer1View.setTypeface(typeface);
        answer2View = findViewById(R.id.ans2);
        answer2View.setTypeface(typeface);
        answer3View = findViewById(R.id.ans3);
        answer3View.setTypeface(typeface);

        ImageView backButton = findViewById(R.id.bck);

        // The whole back layout, not the ImageView, gets the listener and reaches onBackPressed
        // through onClick.
        backLayout.setOnClickListener(this);


        verifyButton = findViewById(R.id.verify);
        verifyButton.setOnClickListener(this);

        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        contentLayout = findViewById(R.id.l4);


        final Animation flip = AnimationUtils.loadAnimation(this, R.anim.flip);


        nextButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);


        answer1View.setOnClickListener(this);
        answer2View.setOnClickListener(this);
        answer3View.setOnClickListener(this);


        key0Button = findViewById(R.id.key0);
        key0Button.setTypeface(typeface);
        key1Button = findViewById(R.id.key1);
        key1Button.setTypeface(typeface);
        key2Button = findViewById(R.id.key2);
        key2Button.setTypeface(typeface);
        key3Button = findViewById(R.id.key3);
        key3Button.setTypeface(typeface);
        key4Button = findViewById(R.id.key4);
        key4Button.setTypeface(typeface);
        key5Button = findViewById(R.id.key5);
        key5Button.setTypeface(typeface);
        key6Button = findViewById(R.id.key6);
        key6Button.setTypeface(typeface);
        key7Button = findViewById(R.id.key7);
        key7Button.setTypeface(typeface);
        key8Button = findViewById(R.id.key8);
        key8Button.setTypeface(typeface);
        key9Button = findViewById(R.id.key9);
        key9Button.setTypeface(typeface);


        clearLayout = findViewById(R.id.bg_clear);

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

        // The preferences object is created only if absent. The saved difficulty is then read into
        // the shared ExponentialGameType, which Exponential uses to choose ranges, so this must
        // run before the first round is drawn.
        if (null == settingSp)
            settingSp = new SharedPreference("pref_name_save_setting_exponential", "pref_key_save_setting_exponential");
        // Retrieve the saved choice setting
        ExponentialGameType = settingSp.getSettingExponential(this);
        // Three identical watchers, one per answer field: after any edit they show Verify only
        // when all three fields are non-empty, which is what lets the verify case in onClick parse
        // every field.
        answer1View.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text1 = answer1View.getText().toString();
                String text2 = answer2View.getText().toString();
                String text3 = answer3View.getText().toString();
                if(text1.equals("") || text2.equals("") ||  text3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                }
                else
                {
                    verifyButton.setVisibility(View.VISIBLE);
                }
            }
        });
        answer2View.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text1 = answer1View.getText().toString();
                String text2 = answer2View.getText().toString();
                String text3 = answer3View.getText().toString();
                if(text1.equals("") || text2.equals("") ||  text3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                }
                else
                {
                    verifyButton.setVisibility(View.VISIBLE);
                }
            }
        });
        answer3View.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text1 = answer1View.getText().toString();
                String text2 = answer2View.getText().toString();
                String text3 = answer3View.getText().toString();
                if(text1.equals("") || text2.equals("") ||  text3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                }
                else
                {
                    verifyButton.setVisibility(View.VISIBLE);
                }
            }
        });


         // White text is the neutral state. Verify later turns fields green or red, and selectView
         // or any key press turns them white again.
         answer1View.setTextColor(Color.WHITE);
         answer2View.setTextColor(Color.WHITE);
        answer3View.setTextColor(Color.WHITE);
        // In each mode the answer fields' color background is replaced a few lines below by a
        // drawable (night_btn at night, btn_bg6 by day), and that drawable is what shows.
        if(NIGHTMODE_SETTING){
            answer1View.setBackgroundResource(R.color.dark_grey);
            answer2View.setBackgroundResource(R.color.dark_grey);
            answer3View.setBackgroundResource(R.color.dark_grey);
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
            answer1View.setBackgroundResource(R.drawable.night_btn);
            answer2View.setBackgroundResource(R.drawable.night_btn);
            answer3View.setBackgroundResource(R.drawable.night_btn);
            clearLayout.setBackgroundResource(R.drawable.night_btn);


        }else{
             answer1View.setBackgroundResource(R.color.s1Color);
             answer2View.setBackgroundResource(R.color.s1Color);
            answer3View.setBackgroundResource(R.color.s1Color);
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
             answer1View.setBackgroundResource(R.drawable.btn_bg6);
             answer2View.setBackgroundResource(R.drawable.btn_bg6);
            answer3View.setBackgroundResource(R.drawable.btn_bg6);
            clearLayout.setBackgroundResource(R.drawable.btn_bg2);

        }
// The banner is requested once per creation, into the top ad view.
setAd();

    }
    /**
     * Loads a banner ad into the top ad view.
     */
    private void setAd() {
            GMBannerAd.getInstance().loadBannerAd(this,(RelativeLayout) findViewById(R.id.adViewTop));
    }

    @Override
    public void onBackPressed() {
        // Stats are saved before finishing so this session's counts reach the database. The menu
        // activity is started next, then an interstitial ad is requested.
        saveGameStats();

        Intent myIntent = new Intent(this, ExponentialActivity.class);
        this.finish();
        startActivity(myIntent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
        return;
    }




    /**
     * Appends one digit to the selected field unless it already holds six characters: "16000" plus
     * "0" gives "160000", and a seventh digit is dropped. Leading zeros are allowed, and
     * Integer.parseInt later reads "007" as 7.
     */
    private void setText(String value) {
        if(selectedView != null) {
            TextView selectedTextView = (TextView) selectedView;
            String currentText = selectedTextView.getText().toString();
            if (currentText.length() != 6) {
                selectedTextView.append(value);
                selectedTextView.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }
    /**
     * Trims the text, then drops its last character, and an empty field is left alone. The text
     * change fires the watchers, so emptying a field hides Verify.
     */
    private void backSpace() {
        if(selectedView != null) {
            TextView selectedTextView = (TextView) selectedView;
            String currentText = selectedTextView.getText().toString().trim();
            if (currentText.length() != 0) {
                selectedTextView.setText(currentText.substring(0, currentText.length() - 1));
                selectedTextView.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }
    /**
     * Highlights the tapped answer field. All three are reset to the normal background and white
     * text, then only this one gets selected_bg, so after a tap one field shows as selected and
     * takes keypad input.
     */
    private void selectView(View view) {

        SoundManager.playSound(6, 1);
        selectedView = view;
        answer1View.setTextColor(getResources().getColor(R.color.white));
        answer2View.setTextColor(getResources().getColor(R.color.white));
        answer3View.setTextColor(getResources().getColor(R.color.white));
        if(NIGHTMODE_SETTING){
             answer1View.setBackgroundResource(R.drawable.night_btn);
             answer2View.setBackgroundResource(R.drawable.night_btn);
            answer3View.setBackgroundResource(R.drawable.night_btn);

        }else{
             answer1View.setBackgroundResource(R.drawable.btn_bg6);
             answer2View.setBackgroundResource(R.drawable.btn_bg6);
            answer3View.setBackgroundResource(R.drawable.btn_bg6);

        }
        view.setBackgroundResource(R.drawable.selected_bg);

        TextView selectedTextView = (TextView) view;
        selectedTextView.setTextColor(getResources().getColor(R.color.white));

    }
    /**
     * Reads columns by position: 0 game ID, 1 profile ID, 2 difficulty, 5 date, 6 game type.
     * Every stats row is scanned until a match is found.
     */
    private boolean isExist(String date,int gameId, int difficulty, int profileId, int gameType) {
        // Each call runs a fresh query over every stats row, and the cursor is closed on both the
        // match and the no-match path.
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if ((res.getInt(0) == gameId) && (res.getString(5).equals(date)) &&
                    (res.getInt(2) == difficulty) &&(res.getInt(1) == profileId) &&
                    (res.getInt(6) == gameType)) {
                res.close();
                return true;
            }
        }
        res.close();
        return false;
    }
    /**
     * Uses the same row match as isExist and reads column 3 as the correct count. The loop does
     * not stop at a match, so the last matching row wins, and 0 is returned when none match.
     */
    private int getCorrect(String date,int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int correct=0;
        while (res.moveToNext()) {
            if ((res.getInt(0) == gameId) && (res.getString(5).equals(date)) &&
                    (res.getInt(2) == difficulty) &&(res.getInt(1) == profileId) &&
                    (res.getInt(1) == profileId) && (res.getInt(6) == gameType) )
            {
                correct = res.getInt(3);
            }
        }
        res.close();
        return correct;

    }
    /**
     * Uses the same match as getCorrect and reads column 4 as the wrong count. The last matching
     * row wins, and 0 is returned when none match.
     */
    private int getWrong(String date,int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int wrong=0;
        while (res.moveToNext()) {
            if ((res.getInt(0) == gameId) && (res.getString(5).equals(date)) &&
                    (res.getInt(2) == difficulty) &&(res.getInt(1) == profileId) &&
                    (res.getInt(1) == profileId) && (res.getInt(6) == gameType) )
            {
                wrong = res.getInt(4);
            }
        }
        res.close();
        return wrong;

    }
    /**
     * Stats are grouped per calendar day ("yyyy-MM-dd"), gameId 11, current profile, difficulty and
     * gameType 4. If today already has a row, this session's counts are added to its totals;
     * otherwise a new row is inserted. Within this class it is called only from onBackPressed, so
     * counts are stored only when leaving by back.
     */
    private void saveGameStats() {
        //Saving statistics
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The profile is read again for each call. Merged totals are stored as stored value plus
        // session count: a stored 5 correct plus 3 this session becomes 8.
        if (isExist(currentDateTime, 11, ExponentialGameType,
                settingSp.getCurrentProfile(this),4)) {
            dbHelper.update_Stats(11, settingSp.getCurrentProfile(this), ExponentialGameType,
                    getCorrect(currentDateTime, 11, ExponentialGameType,
                            settingSp.getCurrentProfile(this),4) + correctCount,
                    getWrong(currentDateTime, 11, ExponentialGameType,
                            settingSp.getCurrentProfile(this),4) + wrongCount, currentDateTime, 4);
        }
        else {
                // A new row starts from this session's counts alone. The trailing 3 is passed only
                // on insert, not to update_Stats.
                dbHelper.insertData_stats(11, settingSp.getCurrentProfile(this), ExponentialGameType, correctCount, wrongCount, currentDateTime, 4,3);


            }

    }


    @Override
    public void onClick(View view) {
        // Every click plays the pop animation and a sound before dispatch; clear and next play the
        // animation a second time.
        animateClicked(view);
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.bg_back:
                onBackPressed();
                return;
            case R.id.bg_clear:
                animateClicked(view);
                backSpace();
                return;
            case R.id.next:
                animateClicked(view);
                // Resets answered so the new round is counted, draws new operands, then clears the
                // fields. Clearing fires the watchers, which hide Verify again.
                answered = false;
                Exponential();
                answer1View.setText("");
                answer2View.setText("");
                answer3View.setText("");
                return;
            case R.id.verify:
                // Parsing relies on Verify being visible only when all three fields are non-empty,
                // and on the fields holding only keypad digits. Six digits fit well inside int
                // range.
                answer1Text = answer1View.getText().toString();
                userAnswer1 = Integer.parseInt(answer1Text);
                answer2Text = answer2View.getText().toString();
                userAnswer2 = Integer.parseInt(answer2Text);
                answer3Text = answer3View.getText().toString();
                userAnswer3 = Integer.parseInt(answer3Text);
                verify();
                return;
            // All three answer fields share selectView, and the tapped view itself becomes the
            // keypad target.
            case R.id.ans1:
                selectView(view);
                return;
            case R.id.ans2:
                selectView(view);
                return;
            case R.id.ans3:
                selectView(view);
                return;
            // Each digit key appends its own digit to the selected field through setText.
            case R.id.key0:
                setText("0");
                return;
            case R.id.key1:
                setText("1");
                return;
            case R.id.key2:
                setText("2");
                return;
            case R.id.key3:
                setText("3");
                return;
            case R.id.key4:
                setText("4");
                return;
            case R.id.key5:
                setText("5");
                return;
            case R.id.key6:
                setText("6");
                return;
            case R.id.key7:
                setText("7");
                return;
            case R.id.key8:
                setText("8");
                return;
            case R.id.key9:
                setText("9");
                return;
        }

    }
    /**
     * Each field is checked on its own, giving green and one correct or red and one wrong. Counts
     * change only on the first verify of a round: answers 8, 9, 10 against powers 8, 9, 16 add 2
     * correct and 1 wrong once. Verifying again after edits only recolors the fields.
     */
    private void verify() {
        //Manage correct or wrong answer
        if (userAnswer1 == firstPower) {
            if (!answered) {
                correctCount++;
            }

               answer1View.setTextColor(Color.GREEN);



        } else {
            if (!answered)
            {
                wrongCount++;
            }


               answer1View.setTextColor(Color.RED);

        }
        if (userAnswer2 == secondPower) {
            if (!answered) {
                correctCount++;
            }

                answer2View.setTextColor(Color.GREEN);


        } else {
            if (!answered)
            {
                wrongCount++;
            }


                answer2View.setTextColor(Color.RED);

        }
        if (userAnswer3 == thirdPower) {
            if (!answered) {
                correctCount++;
            }

                answer3View.setTextColor(Color.GREEN);


        } else {
            if (!answered)
            {
                wrongCount++;
            }

                answer3View.setTextColor(Color.RED);

        }
        // The success sound plays only when all three answers match; one wrong answer plays the
        // other sound.
        if(userAnswer1 == firstPower && userAnswer2 == secondPower && userAnswer3 == thirdPower )
        { SoundManager.playSound(2, 1); }
        else
        { SoundManager.playSound(3, 1); }
        // Set after scoring, so the counts above come only from the round's first verify; Next is
        // then offered.
        answered = true;

        nextButton.setVisibility(View.VISIBLE);




    }

}
