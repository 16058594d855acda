/*
 * Runs a four-choice multiplication quiz. Multiplication1 draws two operands from the custom range
 * or the saved level, puts the product in a random one of four option views, fills the others from
 * a shuffled pool and records the question in history lists. onClick scores only the first tap on
 * each question and moves on 500 ms after a correct tap. It calls gameOver once the count of
 * questions finished with a correct tap reaches MyConstant.multiplicationGameQns. gameOver adds
 * the session totals to today's stats row, hands the history to the shared PassData and opens
 * ResultActivity, while the settings dialog edits the range in MyConstant and restarts the
 * session.
 */
package com.wellaren.mathforkids.multiplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MultiplicationGame1Activity extends Activity implements View.OnClickListener {

    /**
     * Hidden in onResume when SharedPreference.getBuyChoice returns a value above 0.
     */
    FrameLayout adContainer;
    /**
     * Per-question flag: 0 until the first tap on the current question is scored, then 1, and
     * Multiplication1 sets it back to 0.
     */
    int answered;
    /**
     * Correct product of each generated question as text, in question order.
     */
    ArrayList<String> answerList;
    TextView answerView;
    LinearLayout mainLayout;
    LinearLayout settingLayout;
    LinearLayout backLayout;
    TextView equalsView;
    Animation flipAnimation;
    ArrayList<Boolean> boolList;
    int firstNumber;
    /**
     * firstOperands, secondOperands, equationList and answerList each gain one entry per generated
     * question. choiceList and boolList gain one per scored first tap. gameOver passes all six to
     * PassData.
     */
    ArrayList<String> firstOperands;
    /**
     * Product of the current question as decimal text; onClick compares each option's trimmed text
     * against it.
     */
    String correctAnswer;
    /**
     * Counts questions finished with a correct tap, whether or not that tap was scored as right;
     * the game ends when it equals MyConstant.multiplicationGameQns.
     */
    int questionsAnswered;
    /**
     * Set by the first gameOver call so that later delayed calls return at once.
     */
    boolean gameOverDone;
    public SharedPreference settingSp;
    TextView number1View;
    TextView number2View;
    ArrayList<String> choiceList;
    int rightCount;
    TextView rightCountView;
    int secondNumber;
    ArrayList<String> secondOperands;
    TextView signView;
    String operator;
    ImageView settingImage;
    DataBaseHelper dbHelper;
    /**
     * Slot 0..3 holding the correct answer for the current question, copied from getRandomSlot.
     */
    public static int myRandomNo;
    Intent intent;
    PassData passData;
    /**
     * Number shown for the current question; Multiplication1 increments it once per new question.
     */
    int questionCount;
    TextView questionNumberView;
    TextView questionView;
    ArrayList<String> equationList;
    /**
     * Last value drawn by getRandomSlot; inside Multiplication1 the name is shadowed by the local
     * Random also called random.
     */
    public static int random;
    TextView option1View, option2View, option3View, option4View;
    int wrongCount;
    TextView wrongCountView;

    /**
     * Counters start at 0; the history lists, views and preferences are set up later in onCreate.
     */
    public MultiplicationGame1Activity() {
        questionCount = 0;
        questionsAnswered = 0;
        rightCount = 0;
        wrongCount = 0;
    }

    /**
     * Plays the pop_in_low animation on the tapped view; onClick runs it for every tap, and the
     * dialog's close and OK buttons run it too.
     */
    private void animateClicked(View view) {
        Animation pop = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(pop);
    }

    /**
     * Shows a square dialog that can't be cancelled, for the custom multiplication range. The
     * checkbox only toggles a pending copy of the custom flag, and the seek bars write
     * MyConstant.MUL_MIN and MUL_MAX directly as they move. OK commits the flag and restarts the
     * session, while close just dismisses and refreshes the setting icon.
     */
    private void dialogCustomize() {
        Typeface customTypeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        DisplayManager.getScreenHeight(this);
        int screenWidth = DisplayManager.getScreenWidth(this);
        // The dialog's side is the screen width minus a ninth of it, using integer division: on a
        // 1080-pixel screen, 1080 - 120 = 960 pixels for both width and height.
        int dialogSize = screenWidth - screenWidth / 9;
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps don't close the dialog; only the close and OK buttons
        // dismiss it.
        dialog.setCancelable(false);

        // The window is non-focusable while it is shown and the flag is cleared right after show,
        // so after that the dialog takes touch and key input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(dialog);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = dialogSize;
        layoutParams.height = dialogSize;
        layoutParams.gravity = Gravity.CENTER;

        final ConstraintLayout parent = (ConstraintLayout) dialog.findViewById(R.id.parent);
        parent.setLayoutParams(layoutParams);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.ch_custom);
        final SeekBar seekBar1 = (SeekBar) dialog.findViewById(R.id.seek_min);
        final SeekBar seekBar2 = (SeekBar) dialog.findViewById(R.id.seek_max);
        final TextView valMin = (TextView) dialog.findViewById(R.id.val_min);
        final TextView valMax = (TextView) dialog.findViewById(R.id.val_max);
        ImageView closePopup = (ImageView) dialog.findViewById(R.id.close);
        final Button ok = (Button) dialog.findViewById(R.id.ok);
        TextView txtCustom = (TextView) dialog.findViewById(R.id.txt_custom);
        TextView txtMin = (TextView) dialog.findViewById(R.id.title_min);
        TextView txtMax = (TextView) dialog.findViewById(R.id.title_max);
        txtCustom.setTypeface(customTypeface);
        txtMin.setTypeface(customTypeface);
        txtMax.setTypeface(customTypeface);
        ok.setTypeface(customTypeface);
        valMax.setTypeface(customTypeface);
        valMin.setTypeface(customTypeface);


        // With the custom range off, the range controls start dimmed to half opacity and disabled,
        // the same state the checkbox handler sets when switching off.
        if (!MyConstant.MUL_CUSTOM) {
            seekBar1.setAlpha(0.5f);
            seekBar2.setAlpha(0.5f);
            valMin.setAlpha(0.5f);
            valMax.setAlpha(0.5f);
            txtMin.setAlpha(0.5f);
            txtMax.setAlpha(0.5f);
            seekBar1.setEnabled(false);
            seekBar2.setEnabled(false);
            valMin.setEnabled(false);
            valMax.setEnabled(false);
        }

        if (MyConstant.NIGHTMODE_SETTING) {
            parent.setBackgroundResource(R.drawable.night_home);
            ok.setBackgroundResource(R.drawable.night_btn);
        } else {
            parent.setBackgroundResource(R.drawable.subtraction);
            ok.setBackgroundResource(R.drawable.btn_bg5);
        }

        // Controls start from the current MyConstant values, so reopening the dialog shows the
        // last range even when custom mode is off.
        checkBox.setChecked(MyConstant.MUL_CUSTOM);
        seekBar2.setProgress(MyConstant.MUL_MAX);
        seekBar1.setProgress(MyConstant.MUL_MIN);
        valMax.setText(String.valueOf(MyConstant.MUL_MAX));
        valMin.setText(String.valueOf(MyConstant.MUL_MIN));


        // One-element array so the anonymous listeners can change the pending flag. It starts at
        // MyConstant.MUL_CUSTOM and is copied back only by OK.
        final boolean[] customState = {MyConstant.MUL_CUSTOM};
        View.OnClickListener clickListener;

        checkBox.setOnClickListener(clickListener = new View.OnClickListener() {
            // Flips the pending flag and dims or restores the range controls to match. The
            // checkbox is then set from customState, so its check mark always agrees with the
            // pending flag.
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                if (customState[0]) {
                    customState[0] = false;
                    seekBar1.setAlpha(0.5f);
                    seekBar2.setAlpha(0.5f);
                    valMin.setAlpha(0.5f);
                    valMax.setAlpha(0.5f);
                    txtMin.setAlpha(0.5f);
                    txtMax.setAlpha(0.5f);
                    seekBar1.setEnabled(false);
                    seekBar2.setEnabled(false);
                    valMin.setEnabled(false);
                    valMax.setEnabled(false);
                } else {
                    customState[0] = true;
                    seekBar1.setAlpha(1f);
                    seekBar2.setAlpha(1f);
                    valMin.setAlpha(1f);
                    valMax.setAlpha(1f);
                    txtMin.setAlpha(1f);
                    txtMax.setAlpha(1f);
                    seekBar1.setEnabled(true);
                    seekBar2.setEnabled(true);
                    valMin.setEnabled(true);
                    valMax.setEnabled(true);
                }
                checkBox.setChecked(customState[0]);
            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes MUL_MAX on every change, including changes made by setProgress. The new
                // maximum therefore applies even if the dialog is closed without OK.
                MyConstant.MUL_MAX = progress;
                valMax.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release a maximum of 2 or less is raised to 2. If the minimum is then not
                // below the maximum, the minimum bar is set to 1, and its change listener writes
                // MUL_MIN = 1; for example, min 7 and max 5 become min 1 and max 5.
                if (seekBar.getProgress() <= 2) {
                    seekBar2.setProgress(2);
                }
                if (MyConstant.MUL_MIN >= MyConstant.MUL_MAX) {
                    seekBar1.setProgress(1);
                }
            }
        });
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Like the maximum bar, writes MUL_MIN at once on every change, including
                // setProgress calls made in the release handlers.
                MyConstant.MUL_MIN = progress;
                valMin.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the minimum is raised to at least 1, and a minimum not below the
                // maximum is reset to 1, so Multiplication1 gets a positive range.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
                if (MyConstant.MUL_MIN >= MyConstant.MUL_MAX) {
                    seekBar.setProgress(1);
                }
            }
        });


        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                SoundManager.playSound(1, 1);


                // Closing leaves MyConstant.MUL_CUSTOM unchanged, so the icon shows the old flag,
                // although any range the seek bars already wrote stays in MyConstant.
                dialog.dismiss();
                if (MyConstant.MUL_CUSTOM) {
                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);

                }

            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                SoundManager.playSound(1, 1);

                // Commits the pending flag, then clears the counts and PassData so the session
                // restarts under the new setting.
                MyConstant.MUL_CUSTOM = customState[0];
                wrongCount = 0;
                rightCount = 0;
                questionsAnswered = 0;
                answered = 0;
                // Multiplication1 increments questionCount before showing it, so resetting to 0 makes
                // the first new question show as 1.
                questionCount = 0;
                passData.eraseData();
                questionNumberView.setText(String.valueOf(questionCount));
                rightCountView.setText(String.valueOf(rightCount));
                wrongCountView.setText(String.valueOf(wrongCount));
                dialog.dismiss();

                // Fresh history lists replace the old ones, so the result screen only lists
                // questions from the restarted session.
                passData.eraseData();
                firstOperands = new ArrayList<>();
                secondOperands = new ArrayList<>();
                equationList = new ArrayList<>();
                answerList = new ArrayList<>();
                choiceList = new ArrayList<>();
                boolList = new ArrayList<>();
                Multiplication1();
                if (MyConstant.MUL_CUSTOM) {
                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);

                }

            }
        });

        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Scans every stats row and returns column 3 of the last row that matches; it reads column 0
     * as game id, 1 as profile, 2 as difficulty, 5 as date text and 6 as game type. Returns 0 when
     * no row matches, and closes the cursor before returning.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor allData = dbHelper.getAll_stats();
        int correct = 0;
        while (allData.moveToNext()) {
            if (allData.getInt(0) == gameId && allData.getString(5).equals(date) && allData.getInt(2) == difficulty && allData.getInt(1) == profileId && allData.getInt(1) == profileId && allData.getInt(6) == gameType) {
                correct = allData.getInt(3);
            }
        }
        allData.close();
        return correct;
    }

    /**
     * Returns 0..3 and also stores it in the static field random; Multiplication1 uses it to choose the
     * slot for the correct answer.
     */
    public static int getRandomSlot() {
        Random rand = new Random();
        random = rand.nextInt(4);
        System.out.println("random--" + random);
        return random;
    }

    /**
     * Same scan and matching as getCorrect, but returns column 4, the stored wrong count, or 0
     * when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor all_stats = dbHelper.getAll_stats();
        int wrong = 0;
        while (all_stats.moveToNext()) {
            if (all_stats.getInt(0) == gameId && all_stats.getString(5).equals(date) && all_stats.getInt(2) == difficulty && all_stats.getInt(1) == profileId && all_stats.getInt(1) == profileId && all_stats.getInt(6) == gameType) {
                wrong = all_stats.getInt(4);
            }
        }
        all_stats.close();
        return wrong;
    }

    /**
     * Binds the game views and sets the asset font on them. Registers this activity as click
     * listener for back, setting and the four options, and loads the flip animation that
     * Multiplication1 plays on each question.
     */
    private void initIds() {
        rightCountView = (TextView) findViewById(R.id.right1);
        Typeface custom_font = Typeface.createFromAsset(this.getAssets(), "fonts/ARLRDBD.TTF");
        rightCountView.setTypeface(custom_font);
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        backLayout.setOnClickListener(this);
        settingLayout = (LinearLayout) findViewById(R.id.bg_setting);
        settingLayout.setOnClickListener(this);
        wrongCountView = (TextView) findViewById(R.id.wrong1);
        wrongCountView.setTypeface(custom_font);
        questionNumberView = (TextView) findViewById(R.id.qno);
        questionNumberView.setTypeface(custom_font);
        questionView = (TextView) findViewById(R.id.question);
        questionView.setTypeface(custom_font);
        // Shows the total number of questions after a slash, beside the current question number.
        questionView.setText("/" + MyConstant.multiplicationGameQns);
        number1View = (TextView) findViewById(R.id.n1);
        number1View.setTypeface(custom_font);
        number2View = (TextView) findViewById(R.id.n2);
        number2View.setTypeface(custom_font);
        answerView = (TextView) findViewById(R.id.ans);
        answerView.setTypeface(custom_font);

        option1View = (TextView) findViewById(R.id.opt1);
        option1View.setOnClickListener(this);
        option1View.setTypeface(custom_font);
        option2View = (TextView) findViewById(R.id.opt2);
        option2View.setOnClickListener(this);
        option2View.setTypeface(custom_font);
        option3View = (TextView) findViewById(R.id.opt3);
        option3View.setOnClickListener(this);
        option3View.setTypeface(custom_font);
        option4View = (TextView) findViewById(R.id.opt4);
        option4View.setOnClickListener(this);
        option4View.setTypeface(custom_font);
        signView = (TextView) findViewById(R.id.sgn);
        signView.setTypeface(custom_font);
        equalsView = (TextView) findViewById(R.id.eql);
        equalsView.setTypeface(custom_font);
        ImageView backImage = (ImageView) findViewById(R.id.bck);
        settingImage = (ImageView) findViewById(R.id.setting);
        mainLayout = (LinearLayout) findViewById(R.id.lm1);
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
    }

    /**
     * True if at least one stats row matches the same date, game id, difficulty, profile and game
     * type that getCorrect and getWrong look up.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        boolean z;
        Cursor all_stats = dbHelper.getAll_stats();
        z = false;
        while (all_stats.moveToNext()) {
            if (all_stats.getInt(0) == gameId && all_stats.getString(5).equals(date) && all_stats.getInt(2) == difficulty && all_stats.getInt(1) == profileId && all_stats.getInt(6) == gameType) {
                z = true;
            }
        }
        all_stats.close();
        return z;
    }

    /**
     * Adds this session's totals to today's row for game id 0 and game type 2 at the current level
     * and profile, or inserts a new row when none exists. For example, a stored 5 right and 2
     * wrong plus a session of 8 right and 1 wrong is written back as 13 right and 3 wrong.
     */
    private void saveGameStats() {
        boolean isExist;
        // Today's local date as yyyy-MM-dd, the same text the rows are matched against in column
        // 5.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        isExist = isExist(format, 0, MyConstant.getSetting, settingSp.getCurrentProfile(this), 2);
        if (isExist) {
            dbHelper.update_Stats(0, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount + getCorrect(format, 0, MyConstant.getSetting, settingSp.getCurrentProfile(this), 2), wrongCount + getWrong(format, 0, MyConstant.getSetting, settingSp.getCurrentProfile(this), 2), format, 2);
            return;
        }
        // A new row carries the session counts unchanged, with a trailing 1 passed to
        // insertData_stats.
        dbHelper.insertData_stats(0, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, format, 2, 1);
    }

    /**
     * Loads a banner ad into the adViewTop container.
     */
    private void setAd() {
        RelativeLayout rlContainer= (RelativeLayout) super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this,rlContainer);

    }

    /**
     * Builds and shows the next question. It restyles the screen for day or night mode, resets the
     * per-question state, draws operands, appends the question to the history lists, picks three
     * distractors and fills the four options around a random slot for the correct product.
     */
    public void Multiplication1() {
        mainLayout.startAnimation(flipAnimation);
        final Random random = new Random();
        // In day mode each question gets a random background colour from the androidcolors array;
        // night mode uses fixed dark resources.
        int[] androidColors = this.getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = androidColors[random.nextInt(androidColors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option2View.setBackgroundResource(R.drawable.night_option);
            option1View.setBackgroundResource(R.drawable.night_option);
            option3View.setBackgroundResource(R.drawable.night_option);
            option4View.setBackgroundResource(R.drawable.night_option);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            mainLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option2View.setBackgroundResource(R.drawable.orange);
            option1View.setBackgroundResource(R.drawable.blue);
            option3View.setBackgroundResource(R.drawable.yellow);
            option4View.setBackgroundResource(R.drawable.purple);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }


        // answered goes back to 0 so the next first tap is scored. The options are re-enabled and
        // their text reset to white, since a correct tap disabled them and wrong taps turned their
        // text black.
        answered = 0;
        questionCount++;
        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);
        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);


        if (MyConstant.MUL_CUSTOM) {
            // Custom range: nextInt(max - min) + min gives min up to max - 1, so both operands
            // stay below MUL_MAX. With min 2 and max 6, each operand is one of 2, 3, 4 or 5.
            firstNumber = random.nextInt(MyConstant.MUL_MAX - MyConstant.MUL_MIN) + MyConstant.MUL_MIN;
            secondNumber = random.nextInt(MyConstant.MUL_MAX - MyConstant.MUL_MIN) + MyConstant.MUL_MIN;
            Log.d("CUSTOM_TEST", "min1: " + MyConstant.MUL_MIN + " max1: " + MyConstant.MUL_MAX);
        } else {
            // Preset levels: easy draws 1..10 for both operands, medium draws 4..8 for the first
            // and 11..98 for the second, and hard draws 11..30 for both. If getSetting matches
            // none of them, the operands keep their previous values.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                firstNumber = random.nextInt(10) + 1;
                secondNumber = random.nextInt(10) + 1;
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                firstNumber = random.nextInt(5) + 4;
                secondNumber = random.nextInt(88) + 11;
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                firstNumber = random.nextInt(20) + 11;
                secondNumber = random.nextInt(20) + 11;
            }
        }

        // Largest preset products are 10 x 10 = 100 at easy, 8 x 98 = 784 at medium and 30 x 30 =
        // 900 at hard.
        int answer = firstNumber * secondNumber;

        firstOperands.add("" + firstNumber);
        secondOperands.add("" + secondNumber);
        operator = "x";
        equationList.add("" + firstNumber + " x " + secondNumber);
        answerList.add("" + answer);

        // Distractor pool: in custom mode the nine values answer + 1 to answer + 9. Otherwise it
        // holds every integer from 1 to 100 at easy, 891 at medium or 960 at hard. After the
        // shuffle, the first four entries become candidates.
        List<Integer> listOptions = new ArrayList<Integer>();
        if (MyConstant.MUL_CUSTOM) {
            for (int i = 1; i < 10; i++) {
                listOptions.add(answer + i);
            }
        } else {
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                for (int i = 1; i < 101; i++) {
                    listOptions.add(new Integer(i));
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                for (int i = 1; i < 892; i++) {
                    listOptions.add(new Integer(i));
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                for (int i = 1; i < 961; i++) {
                    listOptions.add(new Integer(i));
                }
            }
        }

        Collections.shuffle(listOptions);

        int opt1 = (listOptions.get(0));
        int opt2 = (listOptions.get(1));
        int opt3 = (listOptions.get(2));
        int opt4 = (listOptions.get(3));


        // A preset pool can contain the product itself, so any candidate equal to it becomes
        // answer + 2, and the correct text then appears only in its own slot. The custom pool
        // starts at answer + 1, so these checks never fire there.
        if (opt1 == answer) {
            opt1 = answer + +2;
        }
        if (opt2 == answer) {
            opt2 = answer + +2;
        }
        if (opt3 == answer) {
            opt3 = answer + +2;
        }
        if (opt4 == answer) {
            opt4 = answer + +2;
        }
        correctAnswer = Integer.toString(answer);

        // Layout by slot: for 0, views 2, 3 and 4 get opt2, opt1 and opt3; for 1, views 1, 3 and 4
        // get opt4, opt1 and opt3; for 2, views 1, 2 and 4 get opt4, opt2 and opt3; for 3, views
        // 1, 2 and 3 get opt4, opt2 and opt1. Exactly one branch runs, so each view gets its text
        // once.
        myRandomNo = getRandomSlot();
        if (myRandomNo == 0) {
            option1View.setText(correctAnswer);
            option3View.setText(Integer.toString(opt1));
            option2View.setText(Integer.toString(opt2));
            option4View.setText(Integer.toString(opt3));
        }
        if (myRandomNo == 1) {
            option2View.setText(correctAnswer);
            option3View.setText(Integer.toString(opt1));
            option1View.setText(Integer.toString(opt4));
            option4View.setText(Integer.toString(opt3));
        }
        if (myRandomNo == 2) {
            option3View.setText(correctAnswer);
            option1View.setText(Integer.toString(opt4));
            option2View.setText(Integer.toString(opt2));
            option4View.setText(Integer.toString(opt3));
        }
        if (myRandomNo == 3) {
            option4View.setText(correctAnswer);
            option3View.setText(Integer.toString(opt1));
            option2View.setText(Integer.toString(opt2));
            option1View.setText(Integer.toString(opt4));
        }
        // Operands, the question-mark placeholder and the running counters are redrawn for the new
        // question.
        number1View.setText(Integer.toString(firstNumber));
        number2View.setText(Integer.toString(secondNumber));
        answerView.setText("?");
        rightCountView.setText(Integer.toString(rightCount));
        wrongCountView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionCount));
    }

    /**
     * Ends the session: saves stats and copies the history lists and operator into PassData. It
     * then finishes this activity and opens ResultActivity with the right and wrong counts as
     * strings and KEY_ACTIVITY set to MULTIPLICATION_GAME_1, and loads an interstitial ad last.
     */
    public void gameOver() {

        // gameOver can be reached from several delayed runnables, both the one after the last
        // correct tap and any tap made after the last question. The flag lets only the first call
        // save stats and navigate.
        if (gameOverDone) return;
        gameOverDone = true;
        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);
        saveGameStats();
        passData.setEqu_1st(firstOperands);
        passData.setEqu_2nd(secondOperands);
        passData.set_Operator(operator);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);
        intent = new Intent(MultiplicationGame1Activity.this,
                ResultActivity.class);
        Bundle extras = new Bundle();
        extras.putString("right", right);
        extras.putString("wrong", wrong);
        extras.putString("KEY_ACTIVITY", "MULTIPLICATION_GAME_1");
        intent.putExtras(extras);
        MultiplicationGame1Activity.this.finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Opens MultiplicationActivity and loads an interstitial without calling super, so a back
     * press neither finishes this activity nor saves stats.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(MultiplicationGame1Activity.this, MultiplicationActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Handles every registered view. Once questionsAnswered has reached the question total, any
     * tap only schedules gameOver after 500 ms. Otherwise a correct option tap finishes the
     * question, locks all four options and, after 500 ms, shows the next question or ends the
     * game; a wrong tap marks that option and leaves the options enabled so the player can try
     * again.
     */
    @Override
    public void onClick(final View view) {
        animateClicked(view);
        if (questionsAnswered == MyConstant.multiplicationGameQns) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        } else {
            switch (view.getId()) {
                // The back button starts MultiplicationActivity the same way onBackPressed does,
                // without finishing this activity.
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);

                    intent = new Intent(MultiplicationGame1Activity.this, MultiplicationActivity.class);
                    startActivity(intent);
                    GMInterstitialFullAd.getInstance().loadInterFullAd(this);
                    break;
                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);
                    // Opens the custom range dialog; the session only restarts if the player
                    // presses OK there.
                    dialogCustomize();
                    break;
                case R.id.opt1:
                    if (option1View.getText().toString().trim().equals(correctAnswer)) {
                        // questionsAnswered rises on every correct tap, but rightCount only when
                        // this is the first tap on the question. A question first answered wrong
                        // still advances the game without adding to the right count.
                        questionsAnswered++;
                        if (answered == 0) {
                            answered++;
                            rightCount++;
                            choiceList.add(option1View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // All four options are disabled, so no further tap can score or advance
                        // this question during the 500 ms before the next one.
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                // The counters are redrawn here before gameOver, because
                                // Multiplication1, which normally redraws them, isn't called after
                                // the last question.
                                if (questionsAnswered != MyConstant.multiplicationGameQns) {
                                    Multiplication1();
                                } else {
                                    rightCountView.setText(Integer.toString(rightCount));
                                    wrongCountView.setText(Integer.toString(wrongCount));

                                    gameOver();

                                }


                            }
                        }, 500);
                    } else {
                        // Only the first tap on a question is scored and recorded, because
                        // answered is reset only by Multiplication1. A wrong first tap followed by the
                        // right one counts as wrong, and choiceList and boolList get exactly one
                        // entry per question.
                        if (answered == 0) {
                            answered++;
                            wrongCount++;
                            choiceList.add(option1View.getText().toString().trim());
                            boolList.add(false);
                        }
                        // A wrong option turns red with black text and stays enabled; the next
                        // Multiplication1 resets its colours.
                        option1View.setBackgroundResource(R.drawable.red);
                        option1View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                    }
                    break;
                case R.id.opt2:
                    // Same flow as the first option, applied to the second option view.
                    if (option2View.getText().toString().trim().equals(correctAnswer)) {
                        questionsAnswered++;
                        if (answered == 0) {
                            answered++;
                            rightCount++;
                            choiceList.add(option2View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option2View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                if (questionsAnswered != MyConstant.multiplicationGameQns) {
                                    Multiplication1();
                                } else {
                                    rightCountView.setText(Integer.toString(rightCount));
                                    wrongCountView.setText(Integer.toString(wrongCount));

                                    gameOver();

                                }


                            }
                        }, 500);
                    } else {
                        if (answered == 0) {
                            answered++;
                            wrongCount++;
                            choiceList.add(option2View.getText().toString().trim());
                            boolList.add(false);
                        }
                        option2View.setBackgroundResource(R.drawable.red);
                        option2View.setTextColor(Color.BLACK);

                        SoundManager.playSound(3, 1);

                    }
                    break;
                case R.id.opt3:
                    // Same flow as the first option, applied to the third option view; the options
                    // are locked before its background turns green.
                    if (option3View.getText().toString().trim().equals(correctAnswer)) {
                        questionsAnswered++;

                        if (answered == 0) {
                            answered++;
                            rightCount++;
                            choiceList.add(option3View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option3View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (questionsAnswered != MyConstant.multiplicationGameQns) {
                                    Multiplication1();
                                } else {
                                    rightCountView.setText(Integer.toString(rightCount));
                                    wrongCountView.setText(Integer.toString(wrongCount));

                                    gameOver();

                                }


                            }
                        }, 500);
                    } else {
                        if (answered == 0) {
                            answered++;
                            wrongCount++;
                            choiceList.add(option3View.getText().toString().trim());
                            boolList.add(false);
                        }
                        option3View.setBackgroundResource(R.drawable.red);
                        option3View.setTextColor(Color.BLACK);

                        SoundManager.playSound(3, 1);

                    }
                    break;
                case R.id.opt4:
                    // Same flow as the first option, applied to the fourth option view.
                    if (option4View.getText().toString().trim().equals(correctAnswer)) {
                        questionsAnswered++;

                        if (answered == 0) {
                            answered++;
                            rightCount++;
                            choiceList.add(option4View.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);
                        option4View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (questionsAnswered != MyConstant.multiplicationGameQns) {
                                    Multiplication1();
                                } else {
                                    rightCountView.setText(Integer.toString(rightCount));
                                    wrongCountView.setText(Integer.toString(wrongCount));

                                    gameOver();

                                }


                            }
                        }, 500);
                    } else {
                        if (answered == 0) {
                            answered++;
                            wrongCount++;
                            choiceList.add(option4View.getText().toString().trim());
                            boolList.add(false);
                        }
                        option4View.setBackgroundResource(R.drawable.red);
                        option4View.setTextColor(Color.BLACK);

                        SoundManager.playSound(3, 1);

                    }
                    break;

            }
        }

    }

    /**
     * Builds the portrait game screen without a title bar and opens the stats database. It clears
     * the shared PassData so no earlier game's history reaches the result screen, then shows the
     * first question, sets the setting icon from MyConstant.MUL_CUSTOM and loads the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication_game1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        passData.eraseData();
        // The history lists must exist before Multiplication1 appends the first question to them.
        firstOperands = new ArrayList<>();
        secondOperands = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        boolList = new ArrayList<>();


        // Views are bound before Multiplication1, which writes to them.
        initIds();

        // The preference holder is created once with the multiplication name and key, and the
        // saved level is read from it below.
        if (settingSp == null) {
            this.settingSp = new SharedPreference("pref_name_save_setting_multiplication", "pref_key_save_setting_multiplication");
        }
        // The level is read into MyConstant.getSetting before the first question, because
        // Multiplication1 and saveGameStats both key on it.
        MyConstant.getSetting = this.settingSp.getSettingValueMultiplication(this);
        Multiplication1();
        // The setting icon shows a check mark while the custom range is active.
        if (MyConstant.MUL_CUSTOM) {
            settingImage.setImageResource(R.drawable.setting_check);
        } else {
            settingImage.setImageResource(R.drawable.setting);

        }
        setAd();

    }

    /**
     * On each resume the ad container is hidden when the buy choice is above 0, and the system
     * back bar is hidden again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreference.getBuyChoice(this) > 0) {
            adContainer.setVisibility(View.GONE);
        }

        RemoveBackButton.hideBackButtonBar(this);
    }
}
