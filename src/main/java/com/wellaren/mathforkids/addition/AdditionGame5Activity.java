/*
 * A true-or-false addition drill in which each round shows two addends and a proposed sum, and the
 * player taps the first option to accept the sum or the second to reject it. Addition4 builds each
 * round from the difficulty setting or from a custom min/max range. onClick scores the tap, and
 * after a correct one it locks both options and, 500 ms later, either starts the next round or
 * calls gameOver. Only the first tap on a round changes the right/wrong counts and the per-round
 * result list, because answeredFlag blocks later taps. gameOver merges the counts into today's
 * stats row, hands the round lists to the PassData singleton and opens the result screen; the
 * settings dialog's OK button resets all of this and restarts.
 */
package com.wellaren.mathforkids.addition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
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
import java.util.Random;

public class AdditionGame5Activity extends Activity implements OnClickListener {

    DataBaseHelper dbHelper;
    /**
     * Round number on screen; Addition4 increments it before drawing, so the first round shows 1.
     */
    int questionCount = 0;
    TextView questionText, firstNumberText, secondNumberText, answerText;
    TextView rightText, wrongText;
    LinearLayout gameLayout, option1Layout, option2Layout;
    TextView option1Text, option2Text, questionNoText, signText, equalText;
    FrameLayout adLayout;
    int firstNumber, secondNumber;
    String operator;
    Intent intent;
    PassData passData;
    /**
     * Per-round records appended by Addition4 as each round is generated, and passed to PassData
     * in gameOver; boolList instead gets one entry on the first tap of each round, which keeps it
     * index-aligned because a round can only advance after a tap.
     */
    ArrayList<String> firstOperands, secondOperands, equationList, answerList, choiceList;
    ArrayList<Boolean> boolList;
    LinearLayout backLayout, settingLayout;
    /**
     * answeredCount counts rounds finished with a correct tap and ends the game when it reaches
     * additionGameQns; answeredFlag is 0 until the round's first tap; the tap is judged by whether
     * shownAnswer equals correctSum.
     */
    int answeredCount = 0, answeredFlag, rightCount = 0, wrongCount = 0, correctSum, shownAnswer;
    Animation flipAnimation;
    ImageView settingImage;
    /**
     * Preference store for saved settings; it supplies the difficulty read in onCreate and the
     * current profile id used when stats are saved.
     */
    public SharedPreference settingSp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this call
        // precedes the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_game5);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // The PassData singleton is shared across screens, so it is cleared here before this
        // game's rounds are recorded into it.
        passData.eraseData();
        firstOperands = new ArrayList<>();
        secondOperands = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        boolList = new ArrayList<>();
        // Views must be bound before Addition4 runs, because Addition4 writes into them
        // immediately.
        initIds();

        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        // The stored difficulty goes into MyConstant.getSetting before the first round, since
        // Addition4 picks the operand range from it.
        MyConstant.getSetting = settingSp.getSettingValue(AdditionGame5Activity.this);
        Addition4();

        // The setting icon shows a check mark while custom range mode is on.
        if (MyConstant.ADD_CUSTOM) {
            settingImage.setImageResource(R.drawable.setting_check);
        } else {
            settingImage.setImageResource(R.drawable.setting);
        }
        setAd();
    }

    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }


    /**
     * Builds the range settings dialog. A checkbox toggles custom mode, and two seek bars set
     * ADD_MIN and ADD_MAX in steps of 10. OK applies the checkbox and restarts the game, while
     * close only dismisses. The seek bars write the global range values as they move, so a changed
     * range persists even when the dialog is closed, and only the checkbox choice is dropped.
     */
    private void dialogCustomize() {
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        DisplayManager.getScreenHeight(this);
        int screenWidth1 = DisplayManager.getScreenWidth(this);
        // The dialog is square, with a side one ninth narrower than the screen: a 900 px wide
        // screen gives an 800 px dialog.
        final int dialogWidth = screenWidth1 - screenWidth1 / 9;

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The not-focusable flag is held while the dialog is built and shown, and cleared right
        // after show at the end of this method.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);

        RemoveBackButton.hideNavigationDialog(dialog);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutParams.width = dialogWidth;
        frameLayoutParams.height = dialogWidth;
        frameLayoutParams.gravity = Gravity.CENTER;

        final ConstraintLayout constraintLayout = dialog.findViewById(R.id.parent);
        constraintLayout.setLayoutParams(frameLayoutParams);

        final CheckBox custom = dialog.findViewById(R.id.ch_custom);
        final SeekBar min = dialog.findViewById(R.id.seek_min);
        final SeekBar max = dialog.findViewById(R.id.seek_max);
        final TextView valMin = dialog.findViewById(R.id.val_min);
        final TextView valMax = dialog.findViewById(R.id.val_max);

        ImageView close_button = dialog.findViewById(R.id.close);
        Button btn_ok = dialog.findViewById(R.id.ok);
        TextView txt_custom = dialog.findViewById(R.id.txt_custom);
        final TextView titleMin = dialog.findViewById(R.id.title_min);
        final TextView titleMax = dialog.findViewById(R.id.title_max);

        txt_custom.setTypeface(typeface);
        titleMin.setTypeface(typeface);
        titleMax.setTypeface(typeface);
        btn_ok.setTypeface(typeface);
        valMax.setTypeface(typeface);
        valMin.setTypeface(typeface);

        // When custom mode is off, the range controls start dimmed and disabled, matching the
        // checkbox toggle below.
        if (!MyConstant.ADD_CUSTOM) {
            min.setAlpha(0.5f);
            max.setAlpha(0.5f);
            valMin.setAlpha(0.5f);
            valMax.setAlpha(0.5f);
            titleMin.setAlpha(0.5f);
            titleMax.setAlpha(0.5f);
            min.setEnabled(false);
            max.setEnabled(false);
            valMin.setEnabled(false);
            valMax.setEnabled(false);
        }

        if (MyConstant.NIGHTMODE_SETTING) {
            constraintLayout.setBackgroundResource(R.drawable.night_home);
            btn_ok.setBackgroundResource(R.drawable.night_btn);

        } else {
            constraintLayout.setBackgroundResource(R.drawable.subtraction);
            btn_ok.setBackgroundResource(R.drawable.btn_bg5);
        }

        // Single-element array so the anonymous click listener can change it; the value stays
        // local to the dialog until OK copies it into ADD_CUSTOM.
        final boolean[] checked = {MyConstant.ADD_CUSTOM};
        custom.setChecked(checked[0]);

        // Seek bar progress is the range value divided by 10, so an ADD_MAX of 100 sets progress
        // 10.
        max.setProgress(MyConstant.ADD_MAX / 10);
        min.setProgress(MyConstant.ADD_MIN / 10);

        valMax.setText(String.valueOf(MyConstant.ADD_MAX));
        valMin.setText(String.valueOf(MyConstant.ADD_MIN));

        custom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the local checked state and the enabled look of all range
                // controls together, then forces the checkbox to show that state.
                SoundManager.playSound(1, 1);
                if (checked[0]) {
                    checked[0] = false;
                    min.setAlpha(0.5f);
                    max.setAlpha(0.5f);
                    valMin.setAlpha(0.5f);
                    valMax.setAlpha(0.5f);
                    titleMin.setAlpha(0.5f);
                    titleMax.setAlpha(0.5f);
                    min.setEnabled(false);
                    max.setEnabled(false);
                    valMin.setEnabled(false);
                    valMax.setEnabled(false);
                } else {
                    checked[0] = true;
                    min.setAlpha(1f);
                    max.setAlpha(1f);
                    valMin.setAlpha(1f);
                    valMax.setAlpha(1f);
                    titleMin.setAlpha(1f);
                    titleMax.setAlpha(1f);
                    min.setEnabled(true);
                    max.setEnabled(true);
                    valMin.setEnabled(true);
                    valMax.setEnabled(true);
                }

                custom.setChecked(checked[0]);
            }
        });

        max.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress i maps to value i*10, so progress 7 gives 70; the global is updated on
                // every change, not only on release.
                MyConstant.ADD_MAX = i * 10;
                valMax.setText(String.valueOf(MyConstant.ADD_MAX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the maximum is held at progress 2 or more (value 20 or more). If the
                // minimum is no longer below it, the minimum drops to 10: with a minimum of 50 and
                // the maximum released at 30, the minimum becomes 10.
                if (seekBar.getProgress() <= 2) {
                    max.setProgress(2);
                }
                if (MyConstant.ADD_MIN >= MyConstant.ADD_MAX) {
                    min.setProgress(1);
                }
            }
        });

        min.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same mapping as the maximum bar: progress i becomes ADD_MIN = i*10.
                MyConstant.ADD_MIN = i * 10;
                valMin.setText(String.valueOf(MyConstant.ADD_MIN));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the minimum is held at progress 1 or more (value 10), and it snaps
                // back to 10 if it reaches or passes the maximum; the setProgress call fires
                // onProgressChanged, which rewrites ADD_MIN.
                if (seekBar.getProgress() <= 1) {
                    min.setProgress(1);
                }
                if (MyConstant.ADD_MIN >= MyConstant.ADD_MAX) {
                    seekBar.setProgress(1);
                }
            }
        });

        close_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                // Closing does not copy checked[0], so the icon reflects the custom flag as it
                // stood before the dialog.
                if (MyConstant.ADD_CUSTOM) {
                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);
                }
            }
        });

        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                SoundManager.playSound(1, 1);
                // Commits the checkbox choice, then zeroes every counter and the on-screen scores
                // so the game restarts from round 1 under the new settings.
                MyConstant.ADD_CUSTOM = checked[0];
                rightCount = 0;
                wrongCount = 0;
                answeredCount = 0;
                answeredFlag = 0;
                questionCount = 0;
                questionNoText.setText(String.valueOf(questionCount));
                rightText.setText(String.valueOf(rightCount));
                wrongText.setText(String.valueOf(wrongCount));
                dialog.dismiss();
                passData.eraseData();

                // Fresh lists so the restarted game's results do not mix with rounds played before
                // the reset.
                firstOperands = new ArrayList<>();
                secondOperands = new ArrayList<>();
                equationList = new ArrayList<>();
                answerList = new ArrayList<>();
                choiceList = new ArrayList<>();
                boolList = new ArrayList<>();
                // Addition4 increments questionCount from 0, so the restarted game shows round 1.
                Addition4();
                if (MyConstant.ADD_CUSTOM) {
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
     * Scans every stats row and returns the correct count (column 3) of the last row matching
     * game id, date, difficulty, profile id and game type. Returns 0 when no row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        int correct = 0;

        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date)) {
                if (cursor.getInt(2) == difficulty && cursor.getInt(1) == profileId) {
                    if (cursor.getInt(1) == profileId)
                        if (cursor.getInt(6) == gameType)
                            correct = cursor.getInt(3);
                }
            }
        }
        cursor.close();
        return correct;
    }

    /**
     * Same scan as getCorrect, but it returns the wrong count from column 4 of the last matching
     * row, or 0 when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int wrong = 0;

        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date)) {
                if (cursor.getInt(2) == difficulty && cursor.getInt(1) == profileId) {
                    if (cursor.getInt(1) == profileId)
                        if (cursor.getInt(6) == gameType)
                            wrong = cursor.getInt(4);
                }
            }
        }
        cursor.close();
        return wrong;
    }

    /**
     * Binds the game views, applies the rounded font, and registers this activity as the click
     * handler for the back, setting and both option panels, which all go through onClick.
     */
    private void initIds() {
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        backLayout = findViewById(R.id.bg_back);
        backLayout.setOnClickListener(this);
        settingLayout = findViewById(R.id.bg_setting);
        settingLayout.setOnClickListener(this);

        rightText = findViewById(R.id.right1);
        rightText.setTypeface(typeface);

        wrongText = findViewById(R.id.wrong1);
        wrongText.setTypeface(typeface);

        questionNoText = findViewById(R.id.qno);
        questionNoText.setTypeface(typeface);

        signText = findViewById(R.id.sgn);
        signText.setTypeface(typeface);

        equalText = findViewById(R.id.eql);
        equalText.setTypeface(typeface);

        questionText = findViewById(R.id.question);
        questionText.setTypeface(typeface);
        // Shows the total as "/N" next to the round number, so with 10 questions the header reads
        // like 3/10.
        questionText.setText("/" + MyConstant.additionGameQns);

        firstNumberText = findViewById(R.id.n1);
        firstNumberText.setTypeface(typeface);

        secondNumberText = findViewById(R.id.n2);
        secondNumberText.setTypeface(typeface);

        answerText = findViewById(R.id.ans);
        answerText.setTypeface(typeface);
        // The proposed sum is underlined by adding the underline flag to the existing paint flags.
        answerText.setPaintFlags(answerText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        option2Text = findViewById(R.id.opt21);
        option1Text = findViewById(R.id.opt11);

        option1Layout = findViewById(R.id.opt1);
        option1Layout.setOnClickListener(this);

        option2Layout = findViewById(R.id.opt2);
        option2Layout.setOnClickListener(this);

        ImageView backButton = findViewById(R.id.bck);

        settingImage = findViewById(R.id.setting);
        gameLayout = findViewById(R.id.l5);
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
    }

    /**
     * True if any stats row matches game id, date, difficulty, profile id and game type.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        boolean isThere = false;
        Cursor cursor = dbHelper.getAll_stats();

        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId)
                if (cursor.getString(5).equals(date))
                    if (cursor.getInt(2) == difficulty && cursor.getInt(1) == profileId)
                        if (cursor.getInt(6) == gameType)
                            isThere = true;
        }
        cursor.close();
        return isThere;
    }

    /**
     * Adds this game's counts to today's row for game id 3, game type 0, the current difficulty and
     * profile, or inserts a new row. If today already holds 4 right and this game scored 7, the
     * stored value becomes 11.
     */
    private void saveGameStats() {
        // The date string must match the yyyy-MM-dd text in column 5 exactly, because isExist,
        // getCorrect and getWrong compare it with equals.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The profile id is read again for each lookup, and the running totals come from the same
        // row isExist found, so the update adds to it.
        if (isExist(currentDate, 3, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0))
            dbHelper.update_Stats(3, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    getCorrect(currentDate, 3, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0) + rightCount,
                    getWrong(currentDate, 3, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0) + wrongCount,
                    currentDate, 0);

        else
            dbHelper.insertData_stats(3, settingSp.getCurrentProfile(this), MyConstant.getSetting,
                    rightCount, wrongCount, currentDate, 0, 4);
    }

    @Override
    public void onClick(View view) {
        // The pop animation plays on every tap before anything is decided.
        animateClicked(view);


        // Once every question has been answered, any tap goes to the addition menu instead of
        // being handled as a game action.
        if (answeredCount == MyConstant.additionGameQns) {
            intent = new Intent(this, AdditionActivity.class);
            startActivity(intent);
        } else {

            switch (view.getId()) {
                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);
                    dialogCustomize();
                    break;

                case R.id.bg_back:

                    SoundManager.playSound(1, 1);

                    intent = new Intent(this, AdditionActivity.class);
                    startActivity(intent);
                    // Leaving through the header back button opens the addition menu and asks the
                    // ad manager for a full-screen video ad.
                    AdManager.getInstance().loadFullScreenVideoAd(this, null);
                    break;

                case R.id.opt2:
                    // The second option means "false": it is right when the shown answer is not the sum
                    if (shownAnswer != correctSum) {
                        // answeredCount advances only on a correct tap, so a round with a wrong
                        // first tap still needs a correct tap before the game can move on.
                        answeredCount++;
                        option2Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        // Only the round's first tap scores, so a correct tap after a wrong one
                        // adds nothing to rightCount.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            boolList.add(true);
                        }
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                        }
                        // Both options are locked until the next round re-enables them, so repeat
                        // taps during the delay cannot advance the game twice.
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);
                        rightText.setText(Integer.toString(rightCount));
                        wrongText.setText(Integer.toString(wrongCount));
                        questionNoText.setText(Integer.toString(questionCount));
                        // The 500 ms pause keeps the green feedback visible before the next round
                        // or the result screen replaces it.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount == MyConstant.additionGameQns)
                                    gameOver();
                                else
                                    Addition4();
                            }
                        }, 500);

                    } else {
                        // A wrong first tap is counted once; the options stay enabled, so the
                        // player must then tap the other option to finish the round.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            boolList.add(false);
                        }
                        option2Layout.setBackgroundResource(R.drawable.red);
                        option2Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        rightText.setText(Integer.toString(rightCount));
                        wrongText.setText(Integer.toString(wrongCount));
                        questionNoText.setText(Integer.toString(questionCount));
                    }
                    break;

                case R.id.opt1:
                    // The first option means "true": it is right only when the shown answer equals
                    // the real sum.
                    if (shownAnswer == correctSum) {
                        answeredCount++;
                        option1Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            boolList.add(true);
                        }
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);
                        rightText.setText(Integer.toString(rightCount));
                        wrongText.setText(Integer.toString(wrongCount));
                        questionNoText.setText(Integer.toString(questionCount));
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount == MyConstant.additionGameQns)
                                    gameOver();
                                else
                                    Addition4();
                            }
                        }, 500);

                    } else {
                        // Mirrors the wrong branch of the second option: counted once, feedback
                        // shown, options left enabled.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            boolList.add(false);
                        }
                        rightText.setText(Integer.toString(rightCount));
                        wrongText.setText(Integer.toString(wrongCount));
                        questionNoText.setText(Integer.toString(questionCount));
                        option1Layout.setBackgroundResource(R.drawable.red);
                        option1Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }

                    break;
            }
        }
    }

    /**
     * Starts a round: it resets the theme and option state, draws two operands, chooses whether to
     * show the real sum or a decoy, records the round in the lists and refreshes the scores. It
     * runs from onCreate, from the settings OK button and after each correct tap.
     */
    public void Addition4() {
        int color;

        gameLayout.startAnimation(flipAnimation);
        int[] colors = this.getResources().getIntArray(R.array.androidcolors);
        // A random colour from the colours array becomes the day-mode background; night mode
        // ignores it.
        int randomColor = colors[new Random().nextInt(colors.length)];
        color = randomColor;

        if (MyConstant.NIGHTMODE_SETTING) {
            gameLayout.setBackgroundColor(this.getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);
            rightText.setTextColor(this.getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setTextColor(this.getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.night_points_red);

        } else {
            gameLayout.setBackgroundColor(color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);
            rightText.setTextColor(this.getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setTextColor(this.getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.red1);
        }
        // Clearing answeredFlag lets this round's first tap score, and questionCount moves to the
        // new round number.
        answeredFlag = 0;
        questionCount++;
        // Text colours and enabled states are restored here because a wrong tap turns option text
        // black and a correct tap disables both options.
        option1Text.setTextColor(Color.WHITE);
        option2Text.setTextColor(Color.WHITE);

        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);

        Random r = new Random();

        if (MyConstant.ADD_CUSTOM) {
            // nextInt(max - min) + min gives a value from min to max - 1, so with a range of 10 to
            // 50 each operand falls in 10..49; ADD_MAX must exceed ADD_MIN, because nextInt needs
            // a positive bound.
            int randomInt = r.nextInt(MyConstant.ADD_MAX - MyConstant.ADD_MIN) + MyConstant.ADD_MIN;
            firstNumber = randomInt;
            int randomInt2 = r.nextInt(MyConstant.ADD_MAX - MyConstant.ADD_MIN) + MyConstant.ADD_MIN;
            secondNumber = randomInt2;

            Log.d("CUSTOM_TEST", "min: " + MyConstant.ADD_MIN + " max: " + MyConstant.ADD_MAX);
        } else {
            // Fixed ranges by difficulty: easy gives 1..10, medium 1..30 and hard 50..999 for each
            // operand.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                int randomInt = r.nextInt(10) + 1;
                firstNumber = randomInt;
                int randomInt2 = r.nextInt(10) + 1;
                secondNumber = randomInt2;
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                int randomInt = r.nextInt(30) + 1;
                firstNumber = randomInt;
                int randomInt2 = r.nextInt(30) + 1;
                secondNumber = randomInt2;
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                int randomInt = r.nextInt(950) + 50;
                firstNumber = randomInt;
                int randomInt2 = r.nextInt(950) + 50;
                secondNumber = randomInt2;
            }
        }
        correctSum = firstNumber + secondNumber;
        // The decoy is the sum plus 2 to 6, so it never equals the sum. Shuffling two items makes
        // either one equally likely to be shown: for 7 + 5 with inc 3 the player sees 12 or 17.
        int inc = r.nextInt(5);
        ArrayList<Integer> arr = new ArrayList<>();
        arr.add(correctSum);
        arr.add(correctSum + inc + 2);
        Collections.shuffle(arr);

        shownAnswer = arr.get(0);

        firstNumberText.setText(Integer.toString(firstNumber));
        secondNumberText.setText(Integer.toString(secondNumber));
        answerText.setText(Integer.toString(shownAnswer));

        // Rounds are recorded when they are generated, and a new round is generated only while
        // answers remain, so each entry belongs to a round the player answers.
        firstOperands.add("" + firstNumber);
        secondOperands.add("" + secondNumber);
        operator = "+";
        equationList.add(firstNumber + " " + operator + " " + secondNumber);
        answerList.add("" + correctSum);
        choiceList.add("" + shownAnswer);

        // The option labels are reset every round to the true and false strings.
        option1Text.setText(R.string.true1);
        option2Text.setText(R.string.false1);

        rightText.setText(Integer.toString(rightCount));
        wrongText.setText(Integer.toString(wrongCount));
        questionNoText.setText(Integer.toString(questionCount));
    }

    /**
     * Ends the game. It saves the stats first, copies the round lists, operator and ad flag into
     * PassData, then replaces this screen with the result screen, passing the counts and this
     * game's key as extras.
     */
    public void gameOver() {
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
        passData.set_Ad_Game5(true);
        intent = new Intent(this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right", right);
        b.putString("wrong", wrong);
        // KEY_ACTIVITY tells the result screen which game produced the data.
        b.putString("KEY_ACTIVITY", "ADDITION_GAME_5");
        intent.putExtras(b);
        // finish runs before startActivity, so this game is not left on the back stack behind the
        // result screen.
        finish();
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    /**
     * The system back key closes the game, opens the addition menu and requests a full-screen
     * video ad.
     */
    @Override
    public void onBackPressed() {
        finish();
        intent = new Intent(this, AdditionActivity.class);
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    /**
     * Loads a banner ad into the top container through the shared ad manager.
     */
    private void setAd() {
        RelativeLayout admob = findViewById(R.id.adViewTop);
        AdManager.getInstance().loadBannerAd(this, admob);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A positive purchase choice hides the ad container; the navigation bar is hidden on every
        // resume.
        if (SharedPreference.getBuyChoice(this) > 0) {
            adLayout.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);
    }
}
