/*
 * Runs a multiplication quiz screen that shows three problems at once, answered by tapping an
 * answer box and then typing digits on an on-screen keypad. onCreate builds the views, watches the
 * three answer boxes to show the verify button, and starts the first round with Exam. onClick
 * sends keypad digits into the selected box, and verify scores a round only once through the
 * answered flag. The correctCount and wrongCount totals build up over rounds until onBackPressed
 * merges them into today's stats row through DataBaseHelper. Difficulty is read from the static
 * MyConstant.getSetting, which Exam and saveGameStats share.
 */
package com.wellaren.mathforkids.multiplication;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
 * The activity is the click listener for every keypad key, answer box, clear, back, verify and
 * next view registered in initIds, so onClick is the single place where taps are dispatched.
 */
public class MultiplicationGame5Activity extends Activity implements OnClickListener {
    TextView verifyButton;
    TextView nextButton;

    LinearLayout contentLayout;
    LinearLayout backLayout;
    LinearLayout clearLayout;

    /**
     * Raw text of the three answer boxes, captured only when verify is tapped and then parsed into
     * answer1Value..answer3Value.
     */
    String answer1Text;
    String answer2Text;
    String answer3Text;

    /**
     * Correct products for the current round, recomputed by each Exam call and compared in verify.
     */
    int expected1;
    int expected2;
    int expected3;

    /**
     * Pair N makes up problem N; pairs 1 and 2 show in the factor views, and pair 3 shows in
     * operand1View and operand2View.
     */
    int leftOperand1;
    int rightOperand1;
    int leftOperand2;
    int rightOperand2;
    int leftOperand3;
    int rightOperand3;

    /**
     * Answer box that keypad digits and backspace act on; it stays null until the first tap on an
     * answer box, so keys and clear do nothing before then.
     */
    View selectedView;

    /**
     * Running totals over every round played since the screen opened or since the last back press;
     * saveGameStats adds them to the stored row.
     */
    int correctCount;
    int wrongCount;
    DataBaseHelper dataBaseHelper;

    /**
     * factor11View shows leftOperand1, factor21View rightOperand1, factor12View leftOperand2 and
     * factor22View rightOperand2.
     */
    TextView factor11View;
    TextView factor21View;
    TextView factor12View;
    TextView factor22View;
    TextView operand1View;
    TextView operand2View;

    TextView signView;

    TextView sign1View;
    TextView sign2View;

    TextView equalsView;
    TextView equals1View;
    TextView equals2View;

    TextView key0Button;
    TextView key1Button;
    TextView key2Button;
    TextView key3Button;
    TextView key4Button;
    TextView key5Button;
    TextView key6Button;
    TextView key7Button;
    TextView key8Button;
    TextView key9Button;

    public SharedPreference settingSp;

    int answer1Value;
    int answer2Value;

    TextView answer1View;
    int answer3Value = 0;
    TextView answer2View;
    TextView answer3View;

    /**
     * True once the current round has been verified, so that tapping verify again does not count
     * the round twice; the next button resets it.
     */
    boolean answered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android needs window features to be requested before any content is set, so this comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication_game5);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dataBaseHelper = new DataBaseHelper(this);
        // Views must be bound before the text watchers below are attached, because the watchers
        // and Exam dereference the answer views and the buttons.
        initIds();
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_multiplication",
                    "pref_key_save_setting_multiplication");
        }
        // Stores the saved multiplication difficulty in the static setting that Exam uses for
        // operand ranges and saveGameStats uses as the row key.
        MyConstant.getSetting = settingSp.getSettingValueMultiplication(this);
        // All three watchers apply the same rule: verify is visible only while every answer box
        // holds text. So verify never parses an empty string, and because keys only append digits,
        // each box holds one to three digits.
        answer1View.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String a1 = answer1View.getText().toString();
                String a2 = answer2View.getText().toString();
                String a3 = answer3View.getText().toString();
                if (a1.equals("") || a2.equals("") || a3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                } else {
                    verifyButton.setVisibility(View.VISIBLE);
                }

            }
        });
        answer2View.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String a1 = answer1View.getText().toString();
                String a2 = answer2View.getText().toString();
                String a3 = answer3View.getText().toString();
                if (a1.equals("") || a2.equals("") || a3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                } else {
                    verifyButton.setVisibility(View.VISIBLE);
                }

            }
        });
        answer3View.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String a1 = answer1View.getText().toString();
                String a2 = answer2View.getText().toString();
                String a3 = answer3View.getText().toString();
                if (a1.equals("") || a2.equals("") || a3.equals("")) {
                    verifyButton.setVisibility(View.GONE);
                } else {
                    verifyButton.setVisibility(View.VISIBLE);
                }

            }
        });
        // Start the session with zero totals and an unverified round before the first problems are
        // drawn.
        correctCount = 0;
        wrongCount = 0;
        answered = false;
        Exam();
        setAd();
    }

    /**
     * Hides next and verify, resets the box colours, then draws six operands. Easy gives 1–10 on
     * both sides; medium gives 4–8 times 11–98; hard gives 11–30 on both sides. The largest
     * products are 100, 8×98=784 and 30×30=900, so every answer fits the three-digit limit in
     * setText. If the setting matches no branch, the operands keep their previous values.
     */
    public void Exam() {
        nextButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
        setBg();
        Random random = new Random();
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            leftOperand1 = random.nextInt(10) + 1;
            rightOperand1 = random.nextInt(10) + 1;
            leftOperand2 = random.nextInt(10) + 1;
            rightOperand2 = random.nextInt(10) + 1;
            leftOperand3 = random.nextInt(10) + 1;
            rightOperand3 = random.nextInt(10) + 1;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            leftOperand1 = random.nextInt(5) + 4;
            rightOperand1 = random.nextInt(88) + 11;
            leftOperand2 = random.nextInt(5) + 4;
            rightOperand2 = random.nextInt(88) + 11;
            leftOperand3 = random.nextInt(5) + 4;
            rightOperand3 = random.nextInt(88) + 11;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            leftOperand1 = random.nextInt(20) + 11;
            rightOperand1 = random.nextInt(20) + 11;
            leftOperand2 = random.nextInt(20) + 11;
            rightOperand2 = random.nextInt(20) + 11;
            leftOperand3 = random.nextInt(20) + 11;
            rightOperand3 = random.nextInt(20) + 11;
        }

        // Products are computed once per round; verify compares the parsed answers against these
        // values.
        expected1 = leftOperand1 * rightOperand1;
        expected2 = leftOperand2 * rightOperand2;
        expected3 = leftOperand3 * rightOperand3;

        String firstEx = Integer.toString(expected1);
        String secondEx = Integer.toString(expected2);
        String thirdEx = Integer.toString(expected3);

        // The first pair goes to the n11/n21 views, the second to n12/n22 and the third to n1/n2.
        factor11View.setText(Integer.toString(leftOperand1));
        factor21View.setText(Integer.toString(rightOperand1));
        factor12View.setText(Integer.toString(leftOperand2));
        factor22View.setText(Integer.toString(rightOperand2));
        operand1View.setText(Integer.toString(leftOperand3));
        operand2View.setText(Integer.toString(rightOperand3));
    }

    @Override
    public void onBackPressed() {
        saveGameStats();
        correctCount = 0;
        wrongCount = 0;
        Intent intent = new Intent(this, MultiplicationActivity.class);
        startActivity(intent);
        // gọi quảng cáo tại đây
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Every tap first plays the pop animation and sound 1, then branches on the view id. The back
     * layout goes through onBackPressed, so leaving by that button also saves stats.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);
        SoundManager.playSound(1, 1);
        switch (v.getId()) {
            case R.id.bg_back:
                onBackPressed();
                break;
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
            case R.id.bg_clear:
                backSpace();
                break;
            // Tapping any answer box makes it the input target for later key and clear taps.
            case R.id.ans1:
                selectView(v);
                break;
            case R.id.ans2:
                selectView(v);
                break;
            case R.id.ans3:
                selectView(v);
                break;
            // Reached only while verify is visible, which the watchers allow only when all three
            // boxes are non-empty.
            case R.id.verify:
                answer1Text = answer1View.getText().toString();
                answer1Value = Integer.parseInt(answer1Text);
                answer2Text = answer2View.getText().toString();
                answer2Value = Integer.parseInt(answer2Text);
                answer3Text = answer3View.getText().toString();
                answer3Value = Integer.parseInt(answer3Text);
                verify();
                break;
            // answered is cleared before the new round. Clearing the boxes fires the watchers,
            // which keep verify hidden until all three are filled again.
            case R.id.next:
                answered = false;
                Exam();
                answer1View.setText("");
                answer2View.setText("");
                answer3View.setText("");
                break;
        }
    }

    /**
     * Drops the last character of the selected box's trimmed text, for example "392" becomes "39";
     * an empty box is left alone. The text goes back to white so the green or red marking from
     * verify does not carry over.
     */
    private void backSpace() {
        if (selectedView != null) {
            TextView alreadyView = (TextView)selectedView;
            String curentVal = alreadyView.getText().toString().trim();
            if (curentVal.length() != 0) {
                String newVal = curentVal.substring(0, curentVal.length() - 1);
                alreadyView.setText(newVal);
                alreadyView.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * Resets all three boxes to white text and the unselected background for the current
     * night-mode setting, then gives only the tapped box the selected background, so exactly one
     * box is highlighted.
     */
    private void selectView(View v) {
        SoundManager.playSound(6, 1);
        selectedView = v;
        answer1View.setTextColor(getResources().getColor(R.color.white));
        answer2View.setTextColor(getResources().getColor(R.color.white));
        answer3View.setTextColor(getResources().getColor(R.color.white));
        if (MyConstant.NIGHTMODE_SETTING) {
            answer1View.setBackgroundResource(R.drawable.night_btn);
            answer2View.setBackgroundResource(R.drawable.night_btn);
            answer3View.setBackgroundResource(R.drawable.night_btn);
        } else {
            answer1View.setBackgroundResource(R.drawable.btn_bg6);
            answer2View.setBackgroundResource(R.drawable.btn_bg6);
            answer3View.setBackgroundResource(R.drawable.btn_bg6);
        }
        v.setBackgroundResource(R.drawable.selected_bg);
        TextView selectedTv = (TextView)v;
        selectedTv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Appends a digit only while the box holds fewer than three characters. For example, "39" plus
     * "2" gives "392", and any later digits are ignored until backspace is used. The colour is
     * reset to white after each accepted digit.
     */
    private void setText(String newVal) {
        if (selectedView != null) {
            TextView alreadyView = (TextView)selectedView;
            String currentVal = alreadyView.getText().toString();
            // answers are limited to three digits
            if (currentVal.length() != 3) {
                alreadyView.append(newVal);
                alreadyView.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }

    /**
     * The pop_in_low animation is loaded again on each tap and played on the tapped view.
     */
    private void animateClicked(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(MultiplicationGame5Activity.this,
                R.anim.pop_in_low);
        v.startAnimation(myAnim);

    }

    /**
     * Loads the font from assets once, applies it to every label, key and answer box, and
     * registers this activity as their click listener. Next and verify start hidden until the
     * boxes are filled and checked.
     */
    private void initIds() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        backLayout = (LinearLayout)findViewById(R.id.bg_back);

        sign1View = (TextView)findViewById(R.id.sgn1);
        sign1View.setTypeface(typeface);
        equals1View = (TextView)findViewById(R.id.eql1);
        equals1View.setTypeface(typeface);
        sign2View = (TextView)findViewById(R.id.sgn2);
        sign2View.setTypeface(typeface);
        equals2View = (TextView)findViewById(R.id.eql2);
        equals2View.setTypeface(typeface);
        signView = (TextView)findViewById(R.id.sgn);
        signView.setTypeface(typeface);
        equalsView = (TextView)findViewById(R.id.eql);
        equalsView.setTypeface(typeface);

        factor11View = (TextView)findViewById(R.id.n11);
        factor11View.setTypeface(typeface);
        factor21View = (TextView)findViewById(R.id.n21);
        factor21View.setTypeface(typeface);

        factor12View = (TextView)findViewById(R.id.n12);
        factor12View.setTypeface(typeface);
        factor22View = (TextView)findViewById(R.id.n22);
        factor22View.setTypeface(typeface);

        operand1View = (TextView)findViewById(R.id.n1);
        operand1View.setTypeface(typeface);
        operand2View = (TextView)findViewById(R.id.n2);
        operand2View.setTypeface(typeface);

        answer1View = (TextView)findViewById(R.id.ans1);
        answer1View.setTypeface(typeface);
        answer1View.setHint("?");
        answer2View = (TextView)findViewById(R.id.ans2);
        answer2View.setTypeface(typeface);
        answer2View.setHint("?");
        answer3View = (TextView)findViewById(R.id.ans3);
        answer3View.setTypeface(typeface);
        answer3View.setHint("?");

        clearLayout = (LinearLayout)findViewById(R.id.bg_clear);
        key0Button = (TextView)findViewById(R.id.key0);
        key0Button.setTypeface(typeface);
        key1Button = (TextView)findViewById(R.id.key1);
        key1Button.setTypeface(typeface);
        key2Button = (TextView)findViewById(R.id.key2);
        key2Button.setTypeface(typeface);
        key3Button = (TextView)findViewById(R.id.key3);
        key3Button.setTypeface(typeface);
        key4Button = (TextView)findViewById(R.id.key4);
        key4Button.setTypeface(typeface);
        key5Button = (TextView)findViewById(R.id.key5);
        key5Button.setTypeface(typeface);
        key6Button = (TextView)findViewById(R.id.key6);
        key6Button.setTypeface(typeface);
        key7Button = (TextView)findViewById(R.id.key7);
        key7Button.setTypeface(typeface);
        key8Button = (TextView)findViewById(R.id.key8);
        key8Button.setTypeface(typeface);
        key9Button = (TextView)findViewById(R.id.key9);
        key9Button.setTypeface(typeface);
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
        answer1View.setOnClickListener(this);
        answer2View.setOnClickListener(this);
        answer3View.setOnClickListener(this);
        ImageView bck = (ImageView)findViewById(R.id.bck);

        backLayout.setOnClickListener(this);
        verifyButton = (TextView)findViewById(R.id.verify);
        verifyButton.setOnClickListener(this);
        nextButton = (TextView)findViewById(R.id.next);

        nextButton.setOnClickListener(this);
        contentLayout = (LinearLayout)findViewById(R.id.l4);
        Animation profileIn = AnimationUtils.loadAnimation(MultiplicationGame5Activity.this,
                R.anim.flip);
        nextButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
    }

    /**
     * Colours each box green when it matches its product and red otherwise. Counts change only on
     * the first verify of a round, so each round adds exactly three to correct plus wrong. For
     * example, answers right, right, wrong add 2 correct and 1 wrong and play sound 3; sound 2
     * plays only when all three are right.
     */
    public void verify() {
        if (answer1Value == expected1) {
            if (answered == false)
                correctCount++;
            answer1View.setTextColor(Color.GREEN);
        } else {
            if (answered == false)
                wrongCount++;
            answer1View.setTextColor(Color.RED);
        }
        if (answer2Value == expected2) {
            if (answered == false)
                correctCount++;
            answer2View.setTextColor(Color.GREEN);
        } else {
            if (answered == false)
                wrongCount++;
            answer2View.setTextColor(Color.RED);
        }
        if (answer3Value == expected3) {
            if (answered == false)
                correctCount++;
            answer3View.setTextColor(Color.GREEN);
        } else {
            if (answered == false)
                wrongCount++;
            answer3View.setTextColor(Color.RED);
        }
        if (answer1Value == expected1 && answer2Value == expected2 && answer3Value == expected3) {
            SoundManager.playSound(2, 1);
        } else {
            SoundManager.playSound(3, 1);
        }
        // Marking the round as answered lets the player correct the boxes and verify again to see
        // the colours without changing the totals.
        answered = true;
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the answer text to white and applies either the night-mode or the day backgrounds to
     * the content, back button, verify, next, keypad, answer boxes and clear button.
     */
    private void setBg() {

        answer1View.setTextColor(Color.WHITE);
        answer2View.setTextColor(Color.WHITE);
        answer3View.setTextColor(Color.WHITE);
        if (MyConstant.NIGHTMODE_SETTING) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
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
            answer1View.setBackgroundResource(R.drawable.night_btn);
            answer2View.setBackgroundResource(R.drawable.night_btn);
            answer3View.setBackgroundResource(R.drawable.night_btn);
            clearLayout.setBackgroundResource(R.drawable.night_btn);
        } else {
            contentLayout.setBackgroundResource(R.color.s1Color);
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
            answer1View.setBackgroundResource(R.drawable.btn_bg6);
            answer2View.setBackgroundResource(R.drawable.btn_bg6);
            answer3View.setBackgroundResource(R.drawable.btn_bg6);
            clearLayout.setBackgroundResource(R.drawable.btn_bg2);
        }
    }

    /**
     * Columns are read by position: 0 game id, 1 profile, 2 difficulty, 3 correct, 4 wrong, 5
     * date, 6 game type. When several rows match, the last one wins. Returns 0
     * when none match.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Each call scans the whole stats table; saveGameStats calls this scan, getWrong and
        // isExist in turn on a single save.
        Cursor c2 = dataBaseHelper.getAll_stats();
        int s = 0;
        while (c2.moveToNext()) {
            if (c2.getInt(0) == gameId && c2.getString(5).equals(date) &&
                    c2.getInt(2) == difficulty && c2.getInt(1) == profileId && c2.getInt(1) == profileId && c2.getInt(6) == gameType) {
                s = c2.getInt(3);
            }
        }
        c2.close();
        return s;
    }

    /**
     * Matches rows the same way as getCorrect but returns column 4, the wrong count, from the last
     * matching row, or 0 when none match.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor c2 = dataBaseHelper.getAll_stats();
        int s = 0;
        while (c2.moveToNext()) {
            if (c2.getInt(0) == gameId && c2.getString(5).equals(date) &&
                    c2.getInt(2) == difficulty && c2.getInt(1) == profileId && c2.getInt(1) == profileId && c2.getInt(6) == gameType) {

                s = c2.getInt(4);
            }
        }
        c2.close();
        return s;
    }

    /**
     * Uses the same row key as getCorrect and returns on the first match, closing the cursor on
     * both the early-return and the fall-through path.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor c = dataBaseHelper.getAll_stats();
        while (c.moveToNext()) {
            if (c.getInt(0) == gameId && c.getString(5).equals(date) &&
                    c.getInt(2) == difficulty && c.getInt(1) == profileId && c.getInt(6) == gameType) {
                c.close();
                return true;
            }
        }
        c.close();
        return false;
    }

    /**
     * A row is keyed by game id 2, current profile, difficulty, date and game type 2. If that row
     * exists, its stored counts are increased by this session's totals, for example stored 10/4
     * plus session 5/1 becomes 15/5. Otherwise a new row is inserted with the session totals
     * alone.
     */
    private void saveGameStats() {

        Date d = new Date();
        // The date is formatted as year-month-day so it can be compared as an exact string with
        // column 5 of the stored rows.
        String curentDate = new SimpleDateFormat("yyyy-MM-dd").format(d);
        if (isExist(curentDate, 2, MyConstant.getSetting, settingSp.getCurrentProfile(this), 2)) {
            dataBaseHelper.update_Stats(
                    2,
                    settingSp.getCurrentProfile(this),
                    MyConstant.getSetting,
                    getCorrect(curentDate, 2, MyConstant.getSetting,
                            settingSp.getCurrentProfile(this), 2) + correctCount,
                    getWrong(curentDate, 2, MyConstant.getSetting, settingSp.getCurrentProfile(this),
                            2) + wrongCount, curentDate, 2);

        } else {
            dataBaseHelper.insertData_stats(2,
                    settingSp.getCurrentProfile(this), MyConstant.getSetting, correctCount,
                    wrongCount, curentDate, 2, 3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Loads a banner ad into the adViewTop container from the layout.
     */
    private void setAd() {
        RelativeLayout viewTop = (RelativeLayout) findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(MultiplicationGame5Activity.this, viewTop);
    }

}
