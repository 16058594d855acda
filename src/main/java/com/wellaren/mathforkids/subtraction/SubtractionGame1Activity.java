/*
 * Runs a four-option subtraction quiz on Android. Each question draws two numbers and shows the
 * larger minus the smaller. The correct answer goes into one of four option slots at random, and
 * the other three hold distractors. onCreate clears the shared PassData, creates the history
 * lists, looks up the views and reads the saved level, then calls Subtraction1 for the first
 * question. Each correct tap posts a 500 ms callback that either builds the next question or, once
 * answeredCount reaches MyConstant.subtractionGameQns, calls gameOver. gameOver adds the round's
 * totals to today's stats row, hands the per-question lists to PassData and opens ResultActivity.
 * A settings dialog writes a custom min/max range into MyConstant and restarts the round.
 */
package com.wellaren.mathforkids.subtraction;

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
import android.view.ViewGroup;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SubtractionGame1Activity extends Activity implements View.OnClickListener {
    FrameLayout adLayout;
    /**
     * equFirstList, equSecondList, equList and ansList each gain one entry per question in
     * Subtraction1. choiceList and boolList gain one entry per question only on that question's
     * first tap. All six are handed to PassData in gameOver.
     */
    ArrayList<String> equFirstList;
    ArrayList<String> equSecondList;
    ArrayList<String> equList;
    ArrayList<String> ansList;
    ArrayList<String> choiceList;
    ArrayList<Boolean> boolList;
    /**
     * Set to "-" in Subtraction1 and passed to PassData as the operator for the whole round.
     */
    String operator;
    PassData passData;
    /**
     * String form of the current answer; onClick compares it with the trimmed text of the tapped
     * option.
     */
    String correctAnswer;
    Intent intent;
    TextView questionText, answerText, num1Text, num2Text, option1Text, option2Text, option3Text, option4Text, rightText, wrongText, questionNoText, signText, equalsText;
    LinearLayout listLayout;
    LinearLayout backLayout;
    LinearLayout settingLayout;
    int firstNumber;
    int secondNumber;
    /**
     * answeredCount counts questions answered correctly and decides when the game ends.
     * answeredFlag is 0 until the first tap on the current question and is reset by Subtraction1,
     * so only that first tap changes rightCount or wrongCount.
     */
    int questionCount = 0, answeredCount = 0, rightCount = 0, wrongCount = 0, answeredFlag;
    /**
     * Set on the first gameOver call so later calls return at once, even when several delayed
     * callbacks reach it.
     */
    boolean gameOverDone;
    ImageView settingImage;
    /**
     * Both hold the slot index 0 to 3 from the most recent getRandomSlot call. Being static, they
     * are shared by every instance of the activity.
     */
    public static int random, myRandomNo;
    /**
     * Created in onCreate only when still null; used there to read the saved level and in
     * saveGameStats to read the current profile.
     */
    public SharedPreference settingSp;
    Animation flipAnimation;
    DataBaseHelper dbHelper;

    /**
     * Builds and shows the custom-range dialog. Each seek bar maps progress p to the value p * 10
     * and writes it straight into MyConstant.SUB_MIN or SUB_MAX as it moves, so the range is
     * stored even when the dialog is closed with the close icon. The custom on/off choice is held
     * in spinnerFlag and is copied to MyConstant.SUB_CUSTOM only when OK is pressed, which also
     * restarts the round.
     */
    private void dialogCustomize() {
        int width, height, setWidth;
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        height = DisplayManager.getScreenHeight(this);
        width = DisplayManager.getScreenWidth(this);
        // Integer division keeps the dialog at about eight ninths of the screen width; for
        // example, 1080 gives 1080 - 120 = 960. The same value is used for both width and height,
        // so the content is square.
        setWidth = width - (width / 9);

        Dialog setTimeDialog = new Dialog(this, R.style.AlertDialogCustom);
        setTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTimeDialog.setCancelable(false);
        // The window is made non-focusable before the navigation bars are hidden and before show.
        // The flag is cleared after show so the dialog window can take focus again.
        setTimeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setTimeDialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(setTimeDialog);
        FrameLayout.LayoutParams newWidth = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        newWidth.width = setWidth;
        newWidth.height = setWidth;
        newWidth.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        ConstraintLayout pLayout = setTimeDialog.findViewById(R.id.parent);
        pLayout.setLayoutParams(newWidth);
        CheckBox customCheck = setTimeDialog.findViewById(R.id.ch_custom);
        SeekBar minSeek = setTimeDialog.findViewById(R.id.seek_min);
        SeekBar maxSeek = setTimeDialog.findViewById(R.id.seek_max);
        TextView minVal = setTimeDialog.findViewById(R.id.val_min);
        TextView maxVal = setTimeDialog.findViewById(R.id.val_max);
        ImageView closeImg = setTimeDialog.findViewById(R.id.close);
        Button okButton = setTimeDialog.findViewById(R.id.ok);
        TextView customTitle = setTimeDialog.findViewById(R.id.txt_custom);
        TextView minTitle = setTimeDialog.findViewById(R.id.title_min);
        TextView maxTitle = setTimeDialog.findViewById(R.id.title_max);

        customTitle.setTypeface(font);
        minTitle.setTypeface(font);
        maxTitle.setTypeface(font);
        okButton.setTypeface(font);
        maxVal.setTypeface(font);
        minVal.setTypeface(font);

        // With custom mode off, the range controls start dimmed to half alpha and disabled, the
        // same state the checkbox's off branch applies.
        if (!MyConstant.SUB_CUSTOM) {
            minSeek.setAlpha(0.5f);
            maxSeek.setAlpha(0.5f);
            minVal.setAlpha(0.5f);
            maxVal.setAlpha(0.5f);
            minTitle.setAlpha(0.5f);
            maxTitle.setAlpha(0.5f);
            minSeek.setEnabled(false);
            maxSeek.setEnabled(false);
            minVal.setEnabled(false);
            maxVal.setEnabled(false);
        }
        if (MyConstant.NIGHTMODE_SETTING) {
            pLayout.setBackgroundResource(R.drawable.night_home);
            okButton.setBackgroundResource(R.drawable.night_btn);
        } else {
            pLayout.setBackgroundResource(R.drawable.subtraction);
            okButton.setBackgroundResource(R.drawable.btn_bg5);
        }
        customCheck.setChecked(MyConstant.SUB_CUSTOM);
        // Progress is the stored value divided by 10, so SUB_MAX 50 sets progress 5. Integer
        // division drops any remainder that is not a multiple of 10.
        maxSeek.setProgress(MyConstant.SUB_MAX / 10);
        minSeek.setProgress(MyConstant.SUB_MIN / 10);
        maxVal.setText(String.valueOf(MyConstant.SUB_MAX));
        minVal.setText(String.valueOf(MyConstant.SUB_MIN));
        // A one-element array lets the anonymous listener change the flag, because a captured
        // local must be effectively final. It starts from the stored setting.
        final boolean[] spinnerFlag = {MyConstant.SUB_CUSTOM};
        customCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1.0f);
                // Each click flips spinnerFlag and applies the matching dimmed or active state.
                // setChecked afterwards keeps the box in step with the flag.
                if (spinnerFlag[0]) {
                    spinnerFlag[0] = false;
                    minSeek.setAlpha(0.5f);
                    maxSeek.setAlpha(0.5f);
                    minVal.setAlpha(0.5f);
                    maxVal.setAlpha(0.5f);
                    minTitle.setAlpha(0.5f);
                    maxTitle.setAlpha(0.5f);
                    minSeek.setEnabled(false);
                    maxSeek.setEnabled(false);
                    minVal.setEnabled(false);
                    maxVal.setEnabled(false);
                } else {
                    spinnerFlag[0] = true;
                    minSeek.setAlpha(1.0f);
                    maxSeek.setAlpha(1.0f);
                    minVal.setAlpha(1.0f);
                    maxVal.setAlpha(1.0f);
                    minTitle.setAlpha(1.0f);
                    maxTitle.setAlpha(1.0f);
                    minSeek.setEnabled(true);
                    maxSeek.setEnabled(true);
                    minVal.setEnabled(true);
                    maxVal.setEnabled(true);
                }
                customCheck.setChecked(spinnerFlag[0]);
            }
        });

        maxSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic setProgress calls as well as user drags, so the snaps in
                // onStopTrackingTouch also update MyConstant.SUB_MAX and its label.
                MyConstant.SUB_MAX = progress * 10;
                maxVal.setText(String.valueOf(MyConstant.SUB_MAX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 2 or less snaps to 2, a maximum of 20; if the minimum has reached the
                // maximum, the minimum bar is put at 1, a value of 10.
                if (seekBar.getProgress() <= 2) {
                    maxSeek.setProgress(2);
                }
                if (MyConstant.SUB_MIN >= MyConstant.SUB_MAX) {
                    minSeek.setProgress(1);
                }
            }
        });

        minSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Like the maximum bar, each change to this bar is written to MyConstant.SUB_MIN
                // at once.
                MyConstant.SUB_MIN = progress * 10;
                minVal.setText(String.valueOf(MyConstant.SUB_MIN));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 0 or 1 snaps to 1, a minimum of 10. If the minimum has reached or
                // passed the maximum, it is also pulled back to 10; for example, with a maximum of
                // 30, dragging the minimum to 40 resets it to 10.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
                if (MyConstant.SUB_MIN >= MyConstant.SUB_MAX) {
                    seekBar.setProgress(1);
                }
            }
        });

        // Closing discards only an unconfirmed checkbox change, since seek-bar values are already
        // stored. The settings icon is then redrawn from the stored SUB_CUSTOM.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1.0f);
                setTimeDialog.dismiss();
                if (MyConstant.SUB_CUSTOM) {
                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1.0f);
                // Commits the checkbox choice that Subtraction1 reads next.
                MyConstant.SUB_CUSTOM = spinnerFlag[0];
                rightCount = 0;
                wrongCount = 0;
                answeredCount = 0;
                answeredFlag = 0;
                // questionCount is set to 0 because Subtraction1 adds one, so the new round shows
                // question 1.
                questionCount = 0;
                questionNoText.setText(String.valueOf(questionCount));
                rightText.setText(String.valueOf(rightCount));
                wrongText.setText(String.valueOf(wrongCount));
                setTimeDialog.dismiss();
                // Clears PassData and replaces every history list, so the restarted round's
                // results hold only its own questions.
                passData.eraseData();
                equFirstList = new ArrayList<>();
                equSecondList = new ArrayList<>();
                equList = new ArrayList<>();
                ansList = new ArrayList<>();
                choiceList = new ArrayList<>();
                boolList = new ArrayList<>();
                // Builds question 1 of the new round using the range just confirmed.
                Subtraction1();
                if (MyConstant.SUB_CUSTOM) {
                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);
                }
            }
        });

        setTimeDialog.show();
        setTimeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Plays the pop_in_low animation on the tapped view as click feedback.
     */
    private void animateClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * Adds this round's totals to the row for today, the current profile and level, with game id 0
     * and game type 1; e.g. 5 stored right plus 3 now gives 8. A new row is inserted when none
     * matches.
     */
    private void saveGameStats() {
        // The date is a day-level key, so every round played on the same day, profile and level
        // adds to one stats row.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date());
        if (isExist(date, 0, MyConstant.getSetting, settingSp.getCurrentProfile(SubtractionGame1Activity.this), 1)) {
            dbHelper.update_Stats(0, settingSp.getCurrentProfile(SubtractionGame1Activity.this), MyConstant.getSetting, getCorrect(date, 0, MyConstant.getSetting, settingSp.getCurrentProfile(SubtractionGame1Activity.this), 1) + rightCount,
                    getWrong(date, 0, MyConstant.getSetting, settingSp.getCurrentProfile(SubtractionGame1Activity.this), 1) + wrongCount, date, 1);
        } else {
            dbHelper.insertData_stats(0, settingSp.getCurrentProfile(SubtractionGame1Activity.this), MyConstant.getSetting, rightCount, wrongCount, date, 1, 1);
        }
    }

    /**
     * Scans every stats row; by this code column 0 is the game id, 1 the profile id, 2 the
     * difficulty, 3 the right count, 4 the wrong count, 5 the date and 6 the game type.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            // Returns at the first matching row and closes the cursor before leaving.
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Scans every row and keeps the right count (column 3) of the last row matching all keys.
     * Returns 0 when none match.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor data = dbHelper.getAll_stats();
        int correct = 0;
        while (data.moveToNext()) {
            if (data.getInt(0) == gameId && data.getString(5).equals(date) && data.getInt(2) == difficulty && data.getInt(1) == profileId && data.getInt(1) == profileId && data.getInt(6) == gameType) {
                correct = data.getInt(3);
            }
        }
        data.close();
        return correct;
    }

    /**
     * Same scan as getCorrect but reads the wrong count from column 4. Returns 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor data = dbHelper.getAll_stats();
        int wrong = 0;
        while (data.moveToNext()) {
            if (data.getInt(0) == gameId && data.getString(5).equals(date) && data.getInt(2) == difficulty && data.getInt(1) == profileId && data.getInt(1) == profileId && data.getInt(6) == gameType) {
                wrong = data.getInt(4);
            }
        }
        data.close();
        return wrong;
    }

    /**
     * Asks the banner ad helper to load a banner into the adViewTop container.
     */
    private void setAd() {
        RelativeLayout adContainer = findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, adContainer);
    }

    /**
     * Opens SubtractionActivity and requests an interstitial ad. super.onBackPressed is not
     * called, so the default back behaviour of finishing this activity does not run here.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(SubtractionGame1Activity.this, SubtractionActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Looks up the game views and applies the rounded font. It registers this activity as the
     * click listener for the four options and for the back and settings areas, which onClick tells
     * apart by view id.
     */
    private void initIds() {
        rightText = findViewById(R.id.right1);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        backLayout = findViewById(R.id.bg_back);
        settingLayout = findViewById(R.id.bg_setting);
        rightText.setTypeface(font);
        wrongText = findViewById(R.id.wrong1);
        wrongText.setTypeface(font);
        questionNoText = findViewById(R.id.qno);
        questionNoText.setTypeface(font);
        questionText = findViewById(R.id.question);
        // Shows the question total as "/N", for example "/10" when subtractionGameQns is 10.
        // questionNoText carries the current number.
        questionText.setText("/" + MyConstant.subtractionGameQns);
        questionText.setTypeface(font);
        num1Text = findViewById(R.id.n1);
        num1Text.setTypeface(font);
        num2Text = findViewById(R.id.n2);
        num2Text.setTypeface(font);
        answerText = findViewById(R.id.ans);
        answerText.setTypeface(font);
        option1Text = findViewById(R.id.opt1);
        option1Text.setOnClickListener(this);
        option1Text.setTypeface(font);
        option2Text = findViewById(R.id.opt2);
        option2Text.setOnClickListener(this);
        option2Text.setTypeface(font);
        option3Text = findViewById(R.id.opt3);
        option3Text.setOnClickListener(this);
        option3Text.setTypeface(font);
        option4Text = findViewById(R.id.opt4);
        option4Text.setOnClickListener(this);
        option4Text.setTypeface(font);
        signText = findViewById(R.id.sgn);
        signText.setTypeface(font);
        equalsText = findViewById(R.id.eql);
        equalsText.setTypeface(font);
        ImageView mBackBtn = findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        settingImage = findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);
        listLayout = findViewById(R.id.ls1);
        // Loaded once here and replayed on the question card by every Subtraction1 call.
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
    }

    /**
     * Returns a uniformly chosen slot from 0 to 3, stores it in the static random field and prints
     * it to standard output.
     */
    public static int getRandomSlot() {
        random = new Random().nextInt(4);
        System.out.println("random--" + random);
        return random;
    }

    /**
     * Shows the next question. It restyles the card for night or day mode, increments
     * questionCount, resets answeredFlag and re-enables the options. It then draws two numbers,
     * records larger minus smaller in the history lists and fills the four options.
     */
    public void Subtraction1() {
        listLayout.startAnimation(flipAnimation);
        int color;

        int[] androidBgArray = getResources().getIntArray(R.array.androidcolors);

        // Day mode gives each question a background colour picked at random from the androidcolors
        // array.
        int randomColor = androidBgArray[new Random().nextInt(androidBgArray.length)];

        color = randomColor;
        if (MyConstant.NIGHTMODE_SETTING) {
            listLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option2Text.setBackgroundResource(R.drawable.night_option);
            option1Text.setBackgroundResource(R.drawable.night_option);
            option3Text.setBackgroundResource(R.drawable.night_option);
            option4Text.setBackgroundResource(R.drawable.night_option);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.night_points_red);
        } else {
            listLayout.setBackgroundColor(color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option2Text.setBackgroundResource(R.drawable.orange);
            option1Text.setBackgroundResource(R.drawable.blue);
            option3Text.setBackgroundResource(R.drawable.yellow);
            option4Text.setBackgroundResource(R.drawable.purple);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.red1);
        }
        // Resetting the flag lets the first tap on this question be recorded.
        answeredFlag = 0;
        questionCount++;
        // Restores the white text and enabled state that the previous question's taps changed.
        // Option backgrounds were already reset in the mode branch above.
        option1Text.setTextColor(Color.WHITE);
        option2Text.setTextColor(Color.WHITE);
        option3Text.setTextColor(Color.WHITE);
        option4Text.setTextColor(Color.WHITE);
        option1Text.setEnabled(true);
        option2Text.setEnabled(true);
        option3Text.setEnabled(true);
        option4Text.setEnabled(true);
        Random random = new Random();
        if (MyConstant.SUB_CUSTOM) {
            // nextInt(max - min) + min gives values from min to max - 1; for example, min 10 and
            // max 50 give 10 to 49. Random.nextInt throws when its bound is not positive, so
            // SUB_MAX must exceed SUB_MIN.
            firstNumber = random.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            secondNumber = random.nextInt(MyConstant.SUB_MAX - MyConstant.SUB_MIN) + MyConstant.SUB_MIN;
            Log.d("CUSTOM_TEST", "min: " + MyConstant.SUB_MIN + " max: " + MyConstant.SUB_MAX);
        } else {
            // Easy draws 1 to 10, medium 1 to 30 and hard 50 to 999. If getSetting matches none of
            // these levels, both fields keep the previous question's numbers.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {    // Level 1
                firstNumber = random.nextInt(10) + 1;
                secondNumber = random.nextInt(10) + 1;
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {  //Level 2
                firstNumber = random.nextInt(30) + 1;
                secondNumber = random.nextInt(30) + 1;
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {  //Level 3
                firstNumber = random.nextInt(950) + 50;
                secondNumber = random.nextInt(950) + 50;
            }
        }

        int answer;
        // The larger number is always shown first, so the answer is never negative. Equal numbers
        // take the else branch and give 0. For example, 7 and 12 display as 12 - 7 with answer 5.
        if (firstNumber > secondNumber) {
            answer = firstNumber - secondNumber;
            num1Text.setText(Integer.toString(firstNumber));
            num2Text.setText(Integer.toString(secondNumber));
            equFirstList.add(firstNumber + "");
            equSecondList.add(secondNumber + "");
            operator = "-";
            equList.add(firstNumber + " - " + secondNumber);
            ansList.add(answer + "");
        } else {
            answer = secondNumber - firstNumber;
            num2Text.setText(Integer.toString(firstNumber));
            num1Text.setText(Integer.toString(secondNumber));
            equFirstList.add(secondNumber + "");
            equSecondList.add(firstNumber + "");
            operator = "-";
            equList.add(secondNumber + " - " + firstNumber);
            ansList.add(answer + "");
        }

        // Custom and hard modes fill the candidates with answer + 1 to answer + 10, so none equals
        // the answer. Easy uses 1 to 10 and medium 1 to 30 whatever the answer is.
        List<Integer> myList = new ArrayList<Integer>();
        if (MyConstant.SUB_CUSTOM) {
            for (int i = 1; i < 11; i++) {
                myList.add(answer + i);
            }
        } else {
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                for (int i = 1; i < 11; i++) {
                    myList.add(i);
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                for (int i = 1; i < 31; i++) {
                    myList.add(i);
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                for (int i = 1; i < 11; i++) {
                    myList.add(answer + i);
                }
            }
        }

        // The four distractors are the first four entries in list order: 1, 2, 3, 4 for easy and
        // medium, and answer + 1 to answer + 4 for custom and hard.
        int wrongAnswer1 = myList.get(0);
        int wrongAnswer2 = myList.get(1);
        int wrongAnswer3 = myList.get(2);
        int wrongAnswer4 = myList.get(3);
        Collections.shuffle(myList);

        // A distractor equal to the answer is replaced with answer + 2. For example, on easy with
        // answer 3, wrongAnswer3 goes from 3 to 5.
        if (wrongAnswer1 == answer) {
            wrongAnswer1 = answer + 2;
        }
        if (wrongAnswer2 == answer) {
            wrongAnswer2 = answer + 2;
        }
        if (wrongAnswer3 == answer) {
            wrongAnswer3 = answer + 2;
        }
        if (wrongAnswer4 == answer) {
            wrongAnswer4 = answer + 2;
        }
        correctAnswer = Integer.toString(answer);
        myRandomNo = getRandomSlot();

        // The slot decides which option shows the answer, and each case fills the other three
        // options with three of the four distractors. For example, slot 1 puts the answer in
        // option 2, wrongAnswer1 in option 3, wrongAnswer4 in option 1 and wrongAnswer3 in option
        // 4.
        if (myRandomNo == 0) {
            option1Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(wrongAnswer1));
            option2Text.setText(Integer.toString(wrongAnswer2));
            option4Text.setText(Integer.toString(wrongAnswer3));

        }
        if (myRandomNo == 1) {
            option2Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(wrongAnswer1));
            option1Text.setText(Integer.toString(wrongAnswer4));
            option4Text.setText(Integer.toString(wrongAnswer3));


        }
        if (myRandomNo == 2) {
            option3Text.setText(correctAnswer);
            option1Text.setText(Integer.toString(wrongAnswer4));
            option2Text.setText(Integer.toString(wrongAnswer2));
            option4Text.setText(Integer.toString(wrongAnswer3));
        }
        if (myRandomNo == 3) {
            option4Text.setText(correctAnswer);
            option3Text.setText(Integer.toString(wrongAnswer1));
            option2Text.setText(Integer.toString(wrongAnswer2));
            option1Text.setText(Integer.toString(wrongAnswer4));
        }
        // The answer box shows "?" until the next question, and the counters and question number
        // are refreshed.
        answerText.setText("?");
        rightText.setText(Integer.toString(rightCount));
        wrongText.setText(Integer.toString(wrongCount));
        questionNoText.setText(Integer.toString(questionCount));
    }

    /**
     * Handles taps on the four options and on the back and settings areas. The four option cases
     * follow one pattern. A correct tap increments answeredCount, turns the option green, plays
     * sound 2, disables all options and, after 500 ms, shows the next question or ends the game. A
     * wrong tap turns the option red with black text and plays sound 3; the options stay enabled
     * so another choice can be tried.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);
        // Once every question has been answered, any tap, including back or settings, schedules
        // gameOver after 500 ms instead of running the switch. gameOverDone keeps gameOver from
        // running twice.
        if (answeredCount == MyConstant.subtractionGameQns) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);

        } else {
            switch (v.getId()) {
                case R.id.opt1:
                    if (option1Text.getText().toString().trim().equals(correctAnswer)) {
                        // Advances on every correct tap, even one made after a wrong first tap. So
                        // a question first answered wrong is counted wrong but still moves the
                        // game on.
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option1Text.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1.0f);

                        // All options are disabled during the 500 ms delay so a second tap cannot
                        // count the same question again or start a second Subtraction1.
                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked after the increment, so the last correct answer shows
                                // the final counts and ends the game instead of building another
                                // question.
                                if (answeredCount != MyConstant.subtractionGameQns) {
                                    Subtraction1();
                                } else {
                                    rightText.setText(Integer.toString(rightCount));
                                    wrongText.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        // Only a wrong first tap is recorded. Later wrong taps on the same
                        // question change only the colours and sound.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option1Text.getText().toString().trim());
                            boolList.add(false);
                        }
                        option1Text.setBackgroundResource(R.drawable.red);
                        option1Text.setTextColor(Color.BLACK);

                        SoundManager.playSound(3, 1.0f);
                    }
                    break;
                case R.id.opt2:
                    // Same handling as the first option, applied to option 2.
                    if (option2Text.getText().toString().trim().equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option2Text.getText().toString().trim());
                            boolList.add(true);
                        }
                        option2Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1.0f);

                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.subtractionGameQns) {
                                    Subtraction1();
                                } else {
                                    rightText.setText(Integer.toString(rightCount));
                                    wrongText.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);

                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option2Text.getText().toString().trim());
                            boolList.add(false);
                        }
                        option2Text.setBackgroundResource(R.drawable.red);
                        option2Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                    }
                    break;
                case R.id.opt3:
                    // Same handling as the first option, applied to option 3. Disabling the
                    // options before setting the green background changes nothing, since both
                    // happen before the delayed callback.
                    if (option3Text.getText().toString().trim().equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option3Text.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);

                        option3Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1.0f);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.subtractionGameQns) {
                                    Subtraction1();
                                } else {
                                    rightText.setText(Integer.toString(rightCount));
                                    wrongText.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);

                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option3Text.getText().toString().trim());
                            boolList.add(false);
                        }
                        option3Text.setBackgroundResource(R.drawable.red);
                        option3Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                    }
                    break;
                case R.id.opt4:
                    // Same handling as the first option, applied to option 4.
                    if (option4Text.getText().toString().trim().equals(correctAnswer)) {
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            choiceList.add(option4Text.getText().toString().trim());
                            boolList.add(true);
                        }
                        option1Text.setEnabled(false);
                        option2Text.setEnabled(false);
                        option3Text.setEnabled(false);
                        option4Text.setEnabled(false);
                        option4Text.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1.0f);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount != MyConstant.subtractionGameQns) {
                                    Subtraction1();
                                } else {
                                    rightText.setText(Integer.toString(rightCount));
                                    wrongText.setText(Integer.toString(wrongCount));
                                    gameOver();
                                }
                            }
                        }, 500);
                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            choiceList.add(option4Text.getText().toString().trim());
                            boolList.add(false);
                        }
                        option4Text.setBackgroundResource(R.drawable.red);
                        option4Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1.0f);
                    }
                    break;
                // Matches the system back handling: opens SubtractionActivity and requests an
                // interstitial ad.
                case R.id.bg_back:
                    SoundManager.playSound(1, 1.0f);
                    intent = new Intent(SubtractionGame1Activity.this, SubtractionActivity.class);
                    startActivity(intent);
                    GMInterstitialFullAd.getInstance().loadInterFullAd(this);
                    break;
                // Opens the custom-range dialog, whose OK button restarts the round.
                case R.id.bg_setting:
                    SoundManager.playSound(1, 1.0f);
                    dialogCustomize();
                    break;

            }
        }
    }

    /**
     * Ends the round once. It saves the stats, hands the history lists to PassData, and opens
     * ResultActivity with the right and wrong counts as strings.
     */
    public void gameOver() {
        if (gameOverDone) return;
        gameOverDone = true;
        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);
        // Stats are saved while rightCount and wrongCount still hold this round's totals.
        saveGameStats();
        passData.setEqu_1st(equFirstList);
        passData.setEqu_2nd(equSecondList);
        passData.set_Operator(operator);
        passData.setEqu_list(equList);
        passData.setAns_list(ansList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);
        intent = new Intent(SubtractionGame1Activity.this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right", right);
        b.putString("wrong", wrong);
        // Identifies this game in the extras passed to ResultActivity.
        b.putString("KEY_ACTIVITY", "SUBTRACTION_GAME_1");
        intent.putExtras(b);
        // Finishing before starting ResultActivity removes this activity from the back stack, so
        // going back from the results does not return to this game.
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dbHelper = new DataBaseHelper(SubtractionGame1Activity.this);
        passData = PassData.getInstance();
        // Clears the shared singleton so results from an earlier game are not carried into this
        // one.
        passData.eraseData();
        // The lists must exist before Subtraction1, which appends one entry to each per question.
        equFirstList = new ArrayList<>();
        equSecondList = new ArrayList<>();
        equList = new ArrayList<>();
        ansList = new ArrayList<>();
        choiceList = new ArrayList<>();
        boolList = new ArrayList<>();
        // Views are looked up before Subtraction1, which writes to them.
        initIds();

        // The preference must exist before the saved level is read into MyConstant.getSetting,
        // which Subtraction1 uses to pick the number range.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_subtraction", "pref_key_save_setting_subtraction");
        }
        MyConstant.getSetting = settingSp.getSettingValueSubtraction(SubtractionGame1Activity.this);
        Subtraction1();

        // The settings icon shows a check mark while custom mode is on.
        if (MyConstant.SUB_CUSTOM) {
            settingImage.setImageResource(R.drawable.setting_check);
        } else {
            settingImage.setImageResource(R.drawable.setting);
        }
        setAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the stored purchase choice is above zero, the ad layout is hidden. The check runs
        // on every resume.
        int numAds = SharedPreference.getBuyChoice(this);

        if (numAds > 0) {
            adLayout.setVisibility(View.GONE);
        }

        // The navigation bar is hidden again each time the activity comes to the foreground.
        RemoveBackButton.hideBackButtonBar(this);
    }

}
