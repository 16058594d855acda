/*
 * Runs a true/false division quiz in which each round shows an exact division with either its real
 * quotient or a wrong one, and the player taps one of two options. Division4 builds a round and
 * appends it to parallel lists. onClick scores only the first tap of each round, and after a
 * correct tap it waits 500 ms, then builds the next round or calls gameOver. gameOver adds this
 * game's counts to today's stats row, hands the lists to the PassData singleton and opens
 * ResultActivity. A settings dialog edits the shared MyConstant custom-range fields and restarts
 * the count from zero.
 */
package com.wellaren.mathforkids.division;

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
import java.util.Random;

public class DivisionGame6Activity extends Activity implements View.OnClickListener {

    TextView questionText, rightText, wrongText, option1Text, option2Text, answerText, numberOneText, numberTwoText, equalText, signText, questionNoText;
    ImageView settingImage;
    FrameLayout adLayout;
    Animation flipAnimation;
    /**
     * questionCount is the number of rounds built and is shown as the current question.
     * answeredCount counts correct taps, one per round, and the game ends when it equals
     * divisionGameQns. answeredThisRound stays 0 until the first tap of a round, so only that tap
     * changes rightCount or wrongCount. choiceValue is the number shown as the answer, and
     * correctAnswer is the real quotient.
     */
    int questionCount = 0, correctAnswer, answeredCount = 0, choiceValue, rightCount = 0, wrongCount = 0, dividend, divisor, answeredThisRound;

    DataBaseHelper dbHelper;
    LinearLayout option1Layout, option2Layout, levelLayout, backLayout, settingLayout;
    /**
     * Parallel lists with one entry per round at the same index: dividend, divisor, equation text,
     * quotient and shown value. resultList gets one entry per round, added on that round's first
     * tap.
     */
    ArrayList<String> equFirstOperands, equSecondOperands, equationList, answerList, choiceList;
    String operatorSymbol;
    ArrayList<Boolean> resultList;

    PassData passData;

    Intent intent;

    /**
     * Created in onCreate only when still null.
     */
    public SharedPreference settingSp;

    /**
     * Plays the pop_in_low animation on the tapped view; every click in this activity and the
     * dialog's close button use it.
     */
    private void animateClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * Builds and shows the custom-range dialog. Seek bar moves write MyConstant.DIV_MIN and
     * DIV_MAX at once, while the checkbox state is committed to DIV_CUSTOM only by the ok button.
     */
    private void dialogCustomize() {

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        int screenHeight = DisplayManager.getScreenHeight(this);
        int screenWidth = DisplayManager.getScreenWidth(this);

        // The dialog is a square one ninth narrower than the screen; for a 1080 px wide screen,
        // 1080 - 120 = 960 px on each side.
        int dialogWidth = screenWidth - (screenWidth / 9);

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the close and ok buttons dismiss it.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        // The window is kept non-focusable while it is shown and the flag is cleared after show,
        // so the controls accept input afterwards.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setContentView(R.layout.dialog_customize1);

        RemoveBackButton.hideNavigationDialog(dialog);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        params.width = dialogWidth;
        params.height = dialogWidth;
        params.gravity = Gravity.CENTER;

        final ConstraintLayout layout = (ConstraintLayout) dialog.findViewById(R.id.parent);

        layout.setLayoutParams(params);

        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.ch_custom);
        final SeekBar seekMin = (SeekBar) dialog.findViewById(R.id.seek_min);
        final SeekBar seekMax = (SeekBar) dialog.findViewById(R.id.seek_max);
        final TextView valMin = (TextView) dialog.findViewById(R.id.val_min);
        final TextView valMax = (TextView) dialog.findViewById(R.id.val_max);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        final Button ok = (Button) dialog.findViewById(R.id.ok);
        final TextView txtCustom = (TextView) dialog.findViewById(R.id.txt_custom);
        final TextView maxTitle = (TextView) dialog.findViewById(R.id.title_max);
        final TextView minTitle = (TextView) dialog.findViewById(R.id.title_min);

        txtCustom.setTypeface(typeface);
        minTitle.setTypeface(typeface);
        maxTitle.setTypeface(typeface);
        ok.setTypeface(typeface);
        valMax.setTypeface(typeface);
        valMin.setTypeface(typeface);

        // With custom mode off, the range controls start dimmed to half alpha and disabled, the
        // same look the checkbox listener applies when it is unchecked.
        if (!MyConstant.DIV_CUSTOM) {
            seekMin.setAlpha((float) 0.5);
            seekMax.setAlpha((float) 0.5);
            valMin.setAlpha((float) 0.5);
            valMax.setAlpha((float) 0.5);
            minTitle.setAlpha((float) 0.5);
            maxTitle.setAlpha((float) 0.5);

            seekMin.setEnabled(false);
            seekMax.setEnabled(false);
            valMin.setEnabled(false);
            valMax.setEnabled(false);
        }

        if (MyConstant.NIGHTMODE_SETTING) {
            layout.setBackgroundResource(R.drawable.night_home);
            ok.setBackgroundResource(R.drawable.night_btn);
        } else {
            layout.setBackgroundResource(R.drawable.subtraction);
            ok.setBackgroundResource(R.drawable.btn_bg5);
        }

        // The controls start from the current shared values, so reopening the dialog shows the
        // last range.
        checkBox.setChecked(MyConstant.DIV_CUSTOM);
        seekMax.setProgress(MyConstant.DIV_MAX);
        seekMin.setProgress(MyConstant.DIV_MIN);
        valMax.setText(String.valueOf(MyConstant.DIV_MAX));
        valMin.setText(String.valueOf(MyConstant.DIV_MIN));

        // A one-element array lets the anonymous listeners change the pending flag. It is copied
        // to DIV_CUSTOM only in the ok handler, so closing the dialog discards a checkbox change.
        final boolean[] checkedValue = {MyConstant.DIV_CUSTOM};

        final View.OnClickListener checkedChangeListener;
        // Toggles the pending flag, dims or restores the range controls to match, and then forces
        // the checkbox to show the pending flag.
        checkBox.setOnClickListener(checkedChangeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                if (checkedValue[0]) {
                    checkedValue[0] = false;

                    seekMin.setAlpha((float) 0.5);
                    seekMax.setAlpha((float) 0.5);
                    valMin.setAlpha((float) 0.5);
                    valMax.setAlpha((float) 0.5);
                    minTitle.setAlpha((float) 0.5);
                    maxTitle.setAlpha((float) 0.5);

                    seekMin.setEnabled(false);
                    seekMax.setEnabled(false);
                    valMin.setEnabled(false);
                    valMax.setEnabled(false);
                } else {
                    checkedValue[0] = true;

                    seekMin.setAlpha(1);
                    seekMax.setAlpha(1);
                    valMin.setAlpha(1);
                    valMax.setAlpha(1);
                    minTitle.setAlpha(1);
                    maxTitle.setAlpha(1);

                    seekMin.setEnabled(true);
                    seekMax.setEnabled(true);
                    valMin.setEnabled(true);
                    valMax.setEnabled(true);
                }

                checkBox.setChecked(checkedValue[0]);
            }
        });

        seekMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes the shared maximum on every change, including programmatic setProgress
                // calls, so the value sticks even if the dialog is then closed.
                MyConstant.DIV_MAX = progress;

                valMax.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the maximum is raised to at least 2. If the minimum is now at or
                // above it, the minimum is reset to 1; for example, with min 5 and max dragged to
                // 3, min becomes 1 through its own change listener.
                if (seekBar.getProgress() <= 2) {
                    seekMax.setProgress(2);
                }
                if (MyConstant.DIV_MIN >= MyConstant.DIV_MAX) {
                    seekMin.setProgress(1);
                }
            }
        });

        seekMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Like the maximum, the shared minimum is updated on every change.
                MyConstant.DIV_MIN = progress;

                valMin.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the minimum is kept at least 1, and it falls back to 1 if it reached
                // the maximum; for example, dragging min to 8 with max 6 leaves min 1.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
                if (MyConstant.DIV_MIN >= MyConstant.DIV_MAX) {
                    seekBar.setProgress(1);
                }
            }
        });

        // Dismisses without committing the checkbox, then sets the settings icon from the
        // DIV_CUSTOM value already in effect.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();

                if (MyConstant.DIV_CUSTOM) {
                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the checkbox and restarts the game: every counter, the on-screen
                // numbers, PassData and all round lists are reset before a new round is built.
                MyConstant.DIV_CUSTOM = checkedValue[0];

                rightCount = 0;
                wrongCount = 0;
                answeredCount = 0;
                answeredThisRound = 0;
                questionCount = 0;
                questionNoText.setText((String.valueOf(0)));
                rightText.setText(String.valueOf(rightCount));
                wrongText.setText(String.valueOf(wrongCount));
                dialog.dismiss();
                passData.eraseData();
                equFirstOperands = new ArrayList<String>();
                equSecondOperands = new ArrayList<String>();
                equationList = new ArrayList<String>();
                answerList = new ArrayList<String>();
                choiceList = new ArrayList<String>();
                resultList = new ArrayList<Boolean>();
                // Division4 raises questionCount, so the first new question shows as 1.
                Division4();

                // The settings icon shows its checked image while custom mode is on.
                if (MyConstant.DIV_CUSTOM) {
                    settingImage.setImageResource(R.drawable.setting_check);
                } else {
                    settingImage.setImageResource(R.drawable.setting);
                }
            }
        });

        dialog.show();

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Scans every stats row and returns column 3 of the row matching game, date, difficulty,
     * profile and type, or 0 when none matches. The loop has no break, so the last matching row
     * wins.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {

        Cursor cs1 = dbHelper.getAll_stats();
        int value = 0;

        while (cs1.moveToNext()) {
            if (cs1.getInt(0) == gameId
                    && cs1.getString(5).equals(date)
                    && cs1.getInt(2) == difficulty
                    && cs1.getInt(1) == profileId
                    && cs1.getInt(1) == profileId
                    && cs1.getInt(6) == gameType) {
                value = cs1.getInt(3);
            }
        }
        // The cursor is closed before returning, after the full scan.
        cs1.close();

        return value;
    }

    /**
     * Same scan as getCorrect but returns column 4, or 0 when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {

        Cursor cs1 = dbHelper.getAll_stats();
        int value = 0;

        while (cs1.moveToNext()) {
            if (cs1.getInt(0) == gameId
                    && cs1.getString(5).equals(date)
                    && cs1.getInt(2) == difficulty
                    && cs1.getInt(1) == profileId
                    && cs1.getInt(1) == profileId
                    && cs1.getInt(6) == gameType) {
                value = cs1.getInt(4);
            }
        }
        cs1.close();

        return value;
    }

    /**
     * Looks up the game views, applies the bundled font, and routes both option layouts and the
     * settings layout to this activity's onClick. The back layout is wired in onCreate.
     */
    private void initIds() {
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        settingLayout = (LinearLayout) findViewById(R.id.bg_setting);

        signText = (TextView) findViewById(R.id.sgn);
        signText.setTypeface(typeface);
        equalText = (TextView) findViewById(R.id.eql);
        equalText.setTypeface(typeface);
        rightText = (TextView) findViewById(R.id.right1);
        rightText.setTypeface(typeface);
        wrongText = (TextView) findViewById(R.id.wrong1);
        wrongText.setTypeface(typeface);
        questionNoText = (TextView) findViewById(R.id.qno);
        questionNoText.setTypeface(typeface);
        questionText = (TextView) findViewById(R.id.question);
        questionText.setTypeface(typeface);
        // Shows the total as "/N" next to the current question number.
        questionText.setText("/" + MyConstant.divisionGameQns);
        numberOneText = (TextView) findViewById(R.id.n1);
        numberOneText.setTypeface(typeface);
        numberTwoText = (TextView) findViewById(R.id.n2);
        numberTwoText.setTypeface(typeface);
        answerText = (TextView) findViewById(R.id.ans);
        answerText.setTypeface(typeface);
        // ORs in the underline flag so the existing paint flags are kept.
        answerText.setPaintFlags(answerText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        option1Text = (TextView) findViewById(R.id.opt11);
        option2Text = (TextView) findViewById(R.id.opt21);
        option1Layout = (LinearLayout) findViewById(R.id.opt1);
        option1Layout.setOnClickListener(this);
        option2Layout = (LinearLayout) findViewById(R.id.opt2);
        option2Layout.setOnClickListener(this);
        settingImage = (ImageView) findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);
    }

    /**
     * Returns true when any stats row matches all five keys. saveGameStats uses it to choose
     * between update and insert.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {

        Cursor cs1 = dbHelper.getAll_stats();
        boolean value = false;

        while (cs1.moveToNext()) {
            if (cs1.getInt(0) == gameId
                    && cs1.getString(5).equals(date)
                    && cs1.getInt(2) == difficulty
                    && cs1.getInt(1) == profileId
                    && cs1.getInt(6) == gameType) {

                value = true;
            }
        }
        cs1.close();
        return value;
    }


    /**
     * Uses today's date, formatted as yyyy-MM-dd, as part of the row key. If a row exists, it is
     * updated with the stored counts plus this game's; for example, stored 7 right and 2 wrong
     * plus a 10/1 game gives 17/3. Otherwise a new row starts at this game's counts.
     */
    private void saveGameStats() {

        String formatter = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        Date date = new Date();
        String todayDate = sdf.format(date);

        if (isExist(todayDate, 3, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3)) {
            dbHelper.update_Stats(3, settingSp.getCurrentProfile(this), MyConstant.getSetting, getCorrect(todayDate, 3, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3) + rightCount, getWrong(todayDate, 3, MyConstant.getSetting, settingSp.getCurrentProfile(this), 3) + wrongCount, todayDate, 3);
        } else {
            dbHelper.insertData_stats(3, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, todayDate, 3, 4);
        }

    }

    /**
     * Loads a banner ad into the adViewTop container; the RelativeLayout here is a local variable.
     */
    private void setAd() {
        RelativeLayout adLayout = ((RelativeLayout) super.findViewById(R.id.adViewTop));
        GMBannerAd.getInstance().loadBannerAd(this, adLayout);
    }

    /**
     * Builds one round. Callers must set levelLayout, flipAnimation and the round lists first,
     * because the method uses them immediately.
     */
    public void Division4() {
        levelLayout.startAnimation(flipAnimation);
        final int[] colors = getResources().getIntArray(R.array.androidcolors);
        Random random = new Random();
        // The random palette color is used only in day mode; night mode uses a fixed dark grey.
        final int color = colors[random.nextInt(colors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            levelLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.night_points_red);
        } else {
            levelLayout.setBackgroundColor(color);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);
            rightText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setTextColor(getResources().getColor(R.color.white));
            wrongText.setBackgroundResource(R.drawable.red1);
        }

        // Resetting the per-round flag lets the first tap of the new round be scored, and
        // questionCount moves the displayed number on.
        answeredThisRound = 0;
        questionCount++;
        option1Text.setTextColor(Color.WHITE);
        option2Text.setTextColor(Color.WHITE);
        // Re-enables both options, which the previous correct tap disabled.
        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);
        random = new Random();
        // add is 0 to 4, so the wrong candidate is 2 to 6 above the quotient.
        int add = random.nextInt(5);

        if (MyConstant.DIV_CUSTOM) {
            // Custom mode draws both factors from DIV_MIN up to DIV_MAX - 1, since nextInt's bound
            // is exclusive and must be positive. For example, min 2 and max 5 give factors 2 to 4.
            dividend = random.nextInt(MyConstant.DIV_MAX - MyConstant.DIV_MIN) + MyConstant.DIV_MIN;

            divisor = random.nextInt(MyConstant.DIV_MAX - MyConstant.DIV_MIN) + MyConstant.DIV_MIN;

            // The dividend becomes a product of the divisor, so the division below is always
            // exact.
            dividend = divisor * dividend;

            Log.d("CUSTOM_TEST", "min1: " + MyConstant.DIV_MIN + " max1: " + MyConstant.DIV_MAX + " min2: " + MyConstant.DIV_MIN + " max2: " + MyConstant.DIV_MAX);
        } else {

            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                // Easy uses factors 1 to 10; for example, divisor 4 and factor 7 give 28 with
                // quotient 7. Medium uses 7 to 19, and hard uses 11 to 30.
                divisor = random.nextInt(10) + 1;
                dividend = random.nextInt(10) + 1;
                dividend = divisor * dividend;
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                divisor = random.nextInt(13) + 7;
                dividend = random.nextInt(13) + 7;
                dividend = divisor * dividend;
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                divisor = random.nextInt(20) + 11;
                dividend = random.nextInt(20) + 11;
                dividend = divisor * dividend;
            }
        }

        // Integer division gives back the second factor exactly.
        correctAnswer = dividend / divisor;
        // Each round appends to every list in the same order, keeping the indices aligned for the
        // result screen.
        equFirstOperands.add(dividend + "");
        equSecondOperands.add(divisor + "");

        // Stored once for PassData and matches the symbol used in the equation text below.
        operatorSymbol = "\u00F7";
        equationList.add(dividend + " " + "\u00F7" + " " + divisor);
        answerList.add(correctAnswer + "");
        // The two candidates are shuffled and the first is shown, so the displayed value is the
        // real quotient about half the time. For example, quotient 7 with add 3 gives choices 7
        // and 12.
        ArrayList<Integer> choices = new ArrayList<Integer>();
        choices.add(correctAnswer);
        choices.add(correctAnswer + (2 + add));
        Collections.shuffle(choices);
        choiceValue = choices.get(0);
        choiceList.add(choiceValue + "");
        numberOneText.setText(Integer.toString(dividend));
        numberTwoText.setText(Integer.toString(divisor));
        answerText.setText(Integer.toString(choiceValue));
        // The first option is the one judged right when the shown value equals the quotient, and
        // the second when it does not.
        option1Text.setText(R.string.true1);
        option2Text.setText(R.string.false1);
        rightText.setText(Integer.toString(rightCount));
        wrongText.setText(Integer.toString(wrongCount));
        questionNoText.setText(Integer.toString(questionCount));

    }

    /**
     * Without a call to super, Back opens DivisionActivity and loads an interstitial ad instead of
     * simply closing this screen.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(this, DivisionActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Once answeredCount reaches the total, for example during the 500 ms wait before gameOver,
     * any tap opens DivisionActivity instead of being handled.
     */
    @Override
    public void onClick(View view) {
        animateClicked(view);
        SoundManager.playSound(1, 1);
        if (answeredCount == MyConstant.divisionGameQns) {

            intent = new Intent(this, DivisionActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {

                case R.id.opt1:
                    // The first option is right when the shown value is the real quotient.
                    // answeredCount rises on every correct tap, but the score changes only if this
                    // is the round's first tap; for example, a wrong tap followed by a correct one
                    // records one wrong and still moves on.
                    if (choiceValue == correctAnswer) {
                        answeredCount++;
                        option1Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        if (answeredThisRound == 0) {
                            answeredThisRound++;
                            rightCount++;

                            resultList.add(true);
                        }
                        // Both options are disabled so no further taps are scored during the
                        // delay.
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);
                        rightText.setText(Integer.toString(rightCount));
                        wrongText.setText(Integer.toString(wrongCount));
                        questionNoText.setText(Integer.toString(questionCount));
                        // The 500 ms delay keeps the green feedback visible before the next round
                        // or the end of the game.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (answeredCount == MyConstant.divisionGameQns) {
                                    gameOver();
                                } else {
                                    Division4();
                                }
                            }
                        }, 500);
                    } else {
                        // On a wrong tap the options stay enabled so the player can retry, but
                        // only a first tap changes the score or resultList.
                        if (answeredThisRound == 0) {
                            answeredThisRound++;
                            wrongCount++;

                            resultList.add(false);
                        }
                        rightText.setText(Integer.toString(rightCount));
                        wrongText.setText(Integer.toString(wrongCount));
                        questionNoText.setText(Integer.toString(questionCount));
                        // The wrong option turns red with black text; Division4 resets the text
                        // color and background in the next round.
                        option1Layout.setBackgroundResource(R.drawable.red);
                        option1Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

                case R.id.opt2:
                    // The second option is right when the shown value is not the quotient.
                    if (choiceValue != correctAnswer) {
                        option2Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        if (answeredThisRound == 0) {
                            answeredThisRound++;
                            rightCount++;

                            resultList.add(true);
                        }
                        answeredCount++;
                        if (answeredThisRound == 0) {
                            answeredThisRound++;
                            rightCount++;
                        }
                        // Same flow as the first option: disable both options, refresh the
                        // counters, then build the next round or end the game after 500 ms.
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);
                        rightText.setText(Integer.toString(rightCount));
                        wrongText.setText(Integer.toString(wrongCount));
                        questionNoText.setText(Integer.toString(questionCount));
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (answeredCount == MyConstant.divisionGameQns) {
                                    gameOver();
                                } else {
                                    Division4();
                                }
                            }
                        }, 500);
                    } else {
                        // Mirrors the first option's wrong path: only the round's first tap is
                        // scored, and the buttons stay enabled.
                        if (answeredThisRound == 0) {
                            answeredThisRound++;
                            wrongCount++;

                            resultList.add(false);
                        }
                        option2Layout.setBackgroundResource(R.drawable.red);
                        option2Text.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        rightText.setText(Integer.toString(rightCount));
                        wrongText.setText(Integer.toString(wrongCount));
                        questionNoText.setText(Integer.toString(questionCount));
                    }
                    break;

                // Reached through the back layout listener set in onCreate; it opens
                // DivisionActivity and loads an interstitial ad.
                case R.id.bg_back:
                    intent = new Intent(this, DivisionActivity.class);
                    startActivity(intent);
                    GMInterstitialFullAd.getInstance().loadInterFullAd(this);
                    break;

                // Opening the settings dialog does not change the score; only its ok button resets
                // the game.
                case R.id.bg_setting:
                    dialogCustomize();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Saves stats before handing the round lists to PassData, then passes the right and wrong
     * counts as strings, along with an activity tag, to ResultActivity.
     */
    public void gameOver() {

        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);

        saveGameStats();

        passData.setEqu_1st(equFirstOperands);
        passData.setEqu_2nd(equSecondOperands);
        passData.set_Operator(operatorSymbol);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(resultList);
        passData.set_Ad_Game5(true);

        intent = new Intent(this, ResultActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("right", right);
        bundle.putString("wrong", wrong);
        bundle.putString("KEY_ACTIVITY", "DIVISION_GAME_6");
        intent.putExtras(bundle);
        // Finishing here removes the quiz from the back stack before the result screen starts.
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The window feature must be requested before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_division_game6);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        dbHelper = new DataBaseHelper(this);
        passData = PassData.getInstance();
        // Clears the shared PassData and creates fresh round lists, so a new game does not carry
        // entries from a previous one.
        passData.eraseData();

        equFirstOperands = new ArrayList<String>();
        equSecondOperands = new ArrayList<String>();
        equationList = new ArrayList<String>();
        answerList = new ArrayList<String>();
        choiceList = new ArrayList<String>();
        resultList = new ArrayList<Boolean>();

        // initIds must run before Division4, which writes to the views it finds.
        initIds();

        // A preference store specific to division settings supplies the saved difficulty.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_division", "pref_key_save_setting_division");
        }

        // getSetting picks the difficulty range in Division4 and the stats key in saveGameStats,
        // so it must be read before the first question is built.
        MyConstant.getSetting = settingSp.getSettingValueDivision(this);

        ImageView imageView = (ImageView) findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        // levelLayout and flipAnimation are used by Division4, so they must be set before it is
        // first called.
        levelLayout = (LinearLayout) findViewById(R.id.ld1);
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        // Builds the first round, so question 1 is on screen when the activity appears.
        Division4();

        // The settings icon reflects the current custom-mode flag.
        if (MyConstant.DIV_CUSTOM) {
            settingImage.setImageResource(R.drawable.setting_check);
        } else {
            settingImage.setImageResource(R.drawable.setting);
        }

        setAd();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The ad container is hidden only when a purchase choice above 0 is stored and the
        // container field is set.
        if (SharedPreference.getBuyChoice(this) > 0 && adLayout != null) {

            adLayout.setVisibility(View.GONE);

        }
        // Runs on every resume, so the bar stays hidden after returning from another screen.
        RemoveBackButton.hideBackButtonBar(this);

    }
}
