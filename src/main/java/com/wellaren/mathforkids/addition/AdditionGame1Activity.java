/*
 * Runs a four-choice addition quiz for children. Each question takes two operands from a range
 * picked by the stored difficulty or by a custom min/max, and shows their sum among three
 * distractors. onCreate prepares the lists and views and then calls Addition1. Each tap goes
 * through onClick, which scores only the first tap of a question and, 500 ms after a correct tap,
 * calls Addition1 again or calls gameOver once count reaches MyConstant.additionGameQns. gameOver
 * adds the round's tallies to today's stats row, hands the per-question lists to the PassData
 * singleton and opens ResultActivity. The settings dialog writes the custom range into static
 * MyConstant fields and restarts the round from question one.
 */
package com.wellaren.mathforkids.addition;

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
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import java.util.List;
import java.util.Random;

/**
 * One onClick method handles the back button, the settings button and all four answer options,
 * told apart by view id.
 */
public class AdditionGame1Activity extends Activity implements OnClickListener {

    /**
     * Set by getRandomSlot on every call and shared by all instances, since it is static.
     */
    public static int random;
    /**
     * Slot 0 to 3 that holds the correct answer for the current question; being static, it is
     * shared by every instance, like random.
     */
    public static int myRandomNo = 0;
    /**
     * Decimal text of n1 + n2, compared with an option's trimmed text to decide whether a tap is
     * right.
     */
    String correctAnswer;
    ImageView settingIcon;
    TextView equalsView;
    TextView firstNumberView;
    TextView secondNumberView;
    TextView answerView;
    TextView option1View;
    TextView option2View;
    TextView option3View;
    TextView option4View;
    TextView wrongView;
    TextView rightView;
    TextView signView;
    TextView questionText;
    TextView questionNo;
    int n1;
    int n2;
    /**
     * Number of correct taps in the round. Once per question at most, because all options are
     * disabled after a correct tap. The round ends when it equals MyConstant.additionGameQns.
     */
    int count = 0;
    /**
     * Set on the first gameOver call so that a second call, from the delayed runnable or from a
     * late tap, returns at once.
     */
    boolean gameOverDone;
    /**
     * Number of questions shown so far, raised by each Addition1 call and shown on screen; unlike
     * count it also covers the current, unanswered question.
     */
    int qno = 0;
    Intent intent;
    // 0 until the first answer of the current question has been recorded
    int answer_flag;
    /**
     * Always "+" here; handed to PassData with the equation lists.
     */
    String operator;
    public SharedPreference settingSp;
    LinearLayout l1;
    LinearLayout backLayout;
    LinearLayout ll_setting;
    DataBaseHelper db;
    /**
     * Parallel per-question records for the result screen: equ_first, equ_second, equ_list and
     * ans_list gain one entry per Addition1 call, while choice_list and bool_list gain one entry
     * per question at its first tap.
     */
    ArrayList<Boolean> bool_list;
    PassData passData;
    ArrayList<String> equ_list;
    ArrayList<String> ans_list;
    ArrayList<String> choice_list;

    RelativeLayout adViewTop;
    FrameLayout adContainer;
    /**
     * Flip animation loaded in onCreate and played on l1 at the start of every question.
     */
    Animation anim;

    /**
     * Loads the pop animation afresh on each call and plays it on the tapped view.
     */
    private void animateClicked(View clickeditem) {
        Animation anim_click = AnimationUtils.loadAnimation(this,
                R.anim.pop_in_low);
        clickeditem.startAnimation(anim_click);
    }

    // *************************** Dialog Customize**********************

    private void dialogCustomize() {
        // Builds and shows the custom range dialog: a checkbox turns custom mode on or off, and
        // two sliders set ADD_MIN and ADD_MAX in steps of 10. The checkbox state is applied only
        // by OK, but slider moves write MyConstant at once, so closing keeps them too.
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/ARLRDBD.TTF");
        DisplayManager.getScreenHeight(this);
        int w = DisplayManager.getScreenWidth(this);
        // Takes one ninth off the screen width and uses it for both sides of the dialog, e.g.
        // width 1080 gives 1080 - 120 = 960, a 960 by 960 box.
        int z = w -= w / 9;
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(dialog);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        params.width = z;
        params.height = z;
        params.gravity = Gravity.CENTER;
        ConstraintLayout parent = dialog.findViewById(R.id.parent);
        parent.setLayoutParams(params);
        final CheckBox ch_custom = dialog.findViewById(R.id.ch_custom);
        final SeekBar seek_min = dialog.findViewById(R.id.seek_min);
        final SeekBar seek_max = dialog.findViewById(R.id.seek_max);
        final TextView val_min = dialog.findViewById(R.id.val_min);
        final TextView val_max = dialog.findViewById(R.id.val_max);
        final ImageView close_custom = dialog.findViewById(R.id.close);
        final Button btn = dialog.findViewById(R.id.ok);
        final TextView txt_custom = dialog.findViewById(R.id.txt_custom);
        final TextView txt_min = dialog.findViewById(R.id.title_min);
        final TextView txt_max = dialog.findViewById(R.id.title_max);
        txt_custom.setTypeface(tf);
        txt_min.setTypeface(tf);
        txt_max.setTypeface(tf);
        btn.setTypeface(tf);
        val_max.setTypeface(tf);
        val_min.setTypeface(tf);
        // With custom mode off, the range controls open dimmed and disabled, matching the
        // unchecked box.
        if (!MyConstant.ADD_CUSTOM) {
            seek_min.setAlpha(0.5f);
            seek_max.setAlpha(0.5f);
            val_min.setAlpha(0.5f);
            val_max.setAlpha(0.5f);
            txt_min.setAlpha(0.5f);
            txt_max.setAlpha(0.5f);
            seek_min.setEnabled(false);
            seek_max.setEnabled(false);
            val_min.setEnabled(false);
            val_max.setEnabled(false);
        }
        if (MyConstant.NIGHTMODE_SETTING) {
            parent.setBackgroundResource(R.drawable.night_home);
            btn.setBackgroundResource(R.drawable.night_btn);
        } else {
            parent.setBackgroundResource(R.drawable.subtraction);
            btn.setBackgroundResource(R.drawable.btn_bg5);
        }
        ch_custom.setChecked(MyConstant.ADD_CUSTOM);
        // Slider progress is the value divided by 10, e.g. ADD_MAX 50 gives progress 5, and
        // onProgressChanged multiplies it back.
        seek_max.setProgress(MyConstant.ADD_MAX / 10);
        seek_min.setProgress(MyConstant.ADD_MIN / 10);
        val_max.setText(String.valueOf(MyConstant.ADD_MAX));
        val_min.setText(String.valueOf(MyConstant.ADD_MIN));
        // One-element array so the anonymous listeners can change it; it holds the pending
        // checkbox state, which only OK copies into ADD_CUSTOM.
        final boolean[] holder = new boolean[]{MyConstant.ADD_CUSTOM};
        ch_custom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                // Each tap flips the pending state and dims and disables the range controls, or
                // restores them, to match.
                if (holder[0]) {
                    holder[0] = false;
                    seek_min.setAlpha(0.5f);
                    seek_max.setAlpha(0.5f);
                    val_min.setAlpha(0.5f);
                    val_max.setAlpha(0.5f);
                    txt_min.setAlpha(0.5f);
                    txt_max.setAlpha(0.5f);
                    seek_min.setEnabled(false);
                    seek_max.setEnabled(false);
                    val_min.setEnabled(false);
                    val_max.setEnabled(false);
                } else {
                    holder[0] = true;
                    seek_min.setAlpha(1.0f);
                    seek_max.setAlpha(1.0f);
                    val_min.setAlpha(1.0f);
                    val_max.setAlpha(1.0f);
                    txt_min.setAlpha(1.0f);
                    txt_max.setAlpha(1.0f);
                    seek_min.setEnabled(true);
                    seek_max.setEnabled(true);
                    val_min.setEnabled(true);
                    val_max.setEnabled(true);
                }
                // Keeps the checkbox in step with holder rather than with its own toggling.
                ch_custom.setChecked(holder[0]);
            }
        });
        seek_max
                .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // When the drag ends, the maximum is held at progress 2 or more, i.e. at
                        // least 20.
                        if (seekBar.getProgress() <= 2) {
                            seek_max.setProgress(2);
                        }
                        // If the minimum now meets or passes the maximum, the minimum is reset to
                        // progress 1, i.e. 10; e.g. min 50 with max 20 becomes min 10.
                        if (MyConstant.ADD_MIN >= MyConstant.ADD_MAX) {
                            seek_min.setProgress(1);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Every progress change, from the user or from setProgress, updates the
                        // shared ADD_MAX and its label at once.
                        MyConstant.ADD_MAX = progress * 10;
                        val_max.setText(String.valueOf(MyConstant.ADD_MAX));
                    }
                });
        seek_min
                .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // When the drag ends, the minimum is held at progress 1 or more, i.e. at
                        // least 10.
                        if (seekBar.getProgress() <= 1) {
                            seekBar.setProgress(1);
                        }
                        // If the new minimum meets or passes the maximum, it drops back to 10;
                        // e.g. min 60 with max 40 becomes min 10.
                        if (MyConstant.ADD_MIN >= MyConstant.ADD_MAX) {
                            seekBar.setProgress(1);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Writes the shared ADD_MIN at once, just as the max slider does for
                        // ADD_MAX.
                        MyConstant.ADD_MIN = progress * 10;
                        val_min.setText(String.valueOf(MyConstant.ADD_MIN));
                    }
                });
        // Close drops the pending checkbox state, but slider changes already written to MyConstant
        // remain; the icon shows the ADD_CUSTOM that is still in force.
        close_custom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                if (MyConstant.ADD_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else
                    settingIcon.setImageResource(R.drawable.setting);
            }
        });
        // OK applies the checkbox and restarts the round: counters, question number and answer
        // flag go to zero, PassData is erased and every list is replaced before Addition1 builds
        // question one, since qno goes from 0 to 1.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                MyConstant.ADD_CUSTOM = holder[0];
                rightcount = 0;
                wrongcount = 0;
                count = 0;
                answer_flag = 0;
                qno = 0;
                questionNo.setText(String.valueOf(0));
                rightView.setText(String.valueOf(rightcount));
                wrongView.setText(String.valueOf(wrongcount));
                dialog.dismiss();
                passData.eraseData();
                equ_first = new ArrayList<String>();
                equ_second = new ArrayList<String>();
                equ_list = new ArrayList<String>();
                ans_list = new ArrayList<String>();
                choice_list = new ArrayList<String>();
                bool_list = new ArrayList<Boolean>();
                Addition1();
                if (MyConstant.ADD_CUSTOM) {
                    settingIcon.setImageResource(R.drawable.setting_check);
                } else
                    settingIcon.setImageResource(R.drawable.setting);
            }
        });
        dialog.show();
        // Gives the shown dialog its focus back so its controls take input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Returns column 3 of the last stats row whose columns 0, 5, 2, 1 and 6 match gameId, date,
     * difficulty, profileId and gameType. Returns 0 when no row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {

        int correct = 0;
        Cursor res = db.getAll_stats();
        // Scans every stats row and does not stop at a match, so a later matching row overrides an
        // earlier one.
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(1) == profileId) {
                                if (res.getInt(6) == gameType) {

                                    correct = res.getInt(3);

                                }

                            }

                        }

                    }

                }
            }
        }

        res.close();
        return correct;
    }

    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {

        // Same scan as getCorrect but reads column 4, the wrong count; 0 when no row matches.
        int wrong = 0;
        Cursor res = db.getAll_stats();
        while (res.moveToNext()) {

            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(1) == profileId) {
                                if (res.getInt(6) == gameType) {
                                    wrong = res.getInt(4);

                                }

                            }

                        }

                    }

                }
            }
        }

        res.close();
        return wrong;
    }

    // Random slot (0-3) for the correct answer

    public static int getRandomSlot() {
        Random generator = new Random();
        random = generator.nextInt(4);
        System.out.println("random--" + random);
        return random;

    }

    private void initIds() {

        backLayout = findViewById(R.id.bg_back);
        backLayout.setOnClickListener(this);
        rightView = (TextView) findViewById(R.id.right1);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rightView.setTypeface(tf);
        wrongView = (TextView) findViewById(R.id.wrong1);
        wrongView.setTypeface(tf);
        questionNo = (TextView) findViewById(R.id.qno);
        questionNo.setTypeface(tf);
        questionText = (TextView) findViewById(R.id.question);
        questionText.setTypeface(tf);
        firstNumberView = (TextView) findViewById(R.id.n1);
        secondNumberView = (TextView) findViewById(R.id.n2);
        answerView = (TextView) findViewById(R.id.ans);
        firstNumberView.setTypeface(tf);
        secondNumberView.setTypeface(tf);
        answerView.setTypeface(tf);
        option1View = (TextView) findViewById(R.id.opt1);
        option1View.setOnClickListener(this);
        option1View.setTypeface(tf);
        option2View = (TextView) findViewById(R.id.opt2);
        option2View.setOnClickListener(this);
        option2View.setTypeface(tf);
        option3View = (TextView) findViewById(R.id.opt3);
        option3View.setOnClickListener(this);
        option3View.setTypeface(tf);
        option4View = (TextView) findViewById(R.id.opt4);
        option4View.setOnClickListener(this);
        option4View.setTypeface(tf);

        signView = (TextView) findViewById(R.id.sgn);
        signView.setTypeface(tf);
        equalsView = (TextView) findViewById(R.id.eql);
        equalsView.setTypeface(tf);
        ImageView bck = findViewById(R.id.bck);
        l1 = findViewById(R.id.l1);
        ll_setting = findViewById(R.id.bg_setting);
        ll_setting.setOnClickListener(this);
        settingIcon = findViewById(R.id.setting);

    }


    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Stops at the first row that matches all five keys and closes the cursor on both exits.
        Cursor res = db.getAll_stats();
        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(6) == gameType) {

                                res.close();
                                return true;

                            }

                        }

                    }

                }
            }
        }
        res.close();
        return false;

    }

    private void saveGameStats() {
        // Stats are keyed by the day as yyyy-MM-dd, formatted in the default locale, together with
        // game id 0, difficulty, current profile and game type 0.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = df.format(new Date());

        // If today's row exists, the round is added to the stored totals, e.g. 7 right stored plus
        // 8 this round is written as 15; otherwise a new row is inserted with this round's counts.
        // Each helper opens its own cursor, so an update scans the table three times.
        if (isExist(todayDate, 0, MyConstant.getSetting, settingSp.getCurrentProfile(AdditionGame1Activity.this), 0)) {

            db.update_Stats(0, settingSp.getCurrentProfile(AdditionGame1Activity.this),
                    MyConstant.getSetting, getCorrect(todayDate, 0, MyConstant.getSetting, settingSp.getCurrentProfile(AdditionGame1Activity.this), 0) + rightcount,
                    getWrong(todayDate, 0, MyConstant.getSetting, settingSp.getCurrentProfile(AdditionGame1Activity.this), 0) + wrongcount, todayDate, 0);
        } else {
            db.insertData_stats(0, settingSp.getCurrentProfile(AdditionGame1Activity.this),
                    MyConstant.getSetting, rightcount, wrongcount, todayDate, 0, 1);

        }
    }

    private void setAd() {
        // Loads a banner into the adViewTop layout through the shared AdManager instance.
        AdManager.getInstance().loadBannerAd(this, adViewTop);
    }

    private void setUpMode() {
        // A new random colour is drawn on each call but used only by day mode. Because Addition1
        // calls this method for every question, it also restores the option backgrounds that
        // onClick turned green or red.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        int randomColor = androidColors[new Random().nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            ll_setting.setBackgroundResource(R.drawable.night_game_level);
            option2View.setBackgroundResource(R.drawable.night_option);
            option1View.setBackgroundResource(R.drawable.night_option);
            option3View.setBackgroundResource(R.drawable.night_option);
            option4View.setBackgroundResource(R.drawable.night_option);
            rightView.setTextColor(getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.drawable.night_point_green);
            wrongView.setTextColor(getResources().getColor(R.color.white));
            wrongView.setBackgroundResource(R.drawable.night_points_red);


        } else {
            l1.setBackgroundColor(randomColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            ll_setting.setBackgroundResource(R.drawable.bg_timer);
            option2View.setBackgroundResource(R.drawable.orange);
            option1View.setBackgroundResource(R.drawable.blue);
            option3View.setBackgroundResource(R.drawable.yellow);
            option4View.setBackgroundResource(R.drawable.purple);
            rightView.setTextColor(getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.drawable.green1);
            wrongView.setTextColor(getResources().getColor(R.color.white));
            wrongView.setBackgroundResource(R.drawable.red1);
        }

    }

    int rightcount = 0;
    int wrongcount = 0;
    ArrayList<String> equ_first;
    ArrayList<String> equ_second;

    public void Addition1() {
        // Builds one question: resets per-question state, picks operands, records the equation,
        // picks distractors, places the correct answer in a random slot and refreshes the labels.
        l1.startAnimation(anim);
        setUpMode();
        answer_flag = 0;
        qno++;
        option1View.setTextColor(Color.WHITE);
        option2View.setTextColor(Color.WHITE);
        option3View.setTextColor(Color.WHITE);
        option4View.setTextColor(Color.WHITE);
        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);
        Random generator = new Random();

        int ans;

        // Custom range gives operands from ADD_MIN up to ADD_MAX - 1, e.g. 10 to 49 for min 10 and
        // max 50; nextInt needs a positive bound, so ADD_MAX must exceed ADD_MIN.
        if (MyConstant.ADD_CUSTOM) {
            n1 = generator.nextInt((MyConstant.ADD_MAX - MyConstant.ADD_MIN))
                    + MyConstant.ADD_MIN;
            n2 = generator.nextInt((MyConstant.ADD_MAX - MyConstant.ADD_MIN))
                    + MyConstant.ADD_MIN;
            Log.d("CUSTOM_TEST", "min: " + MyConstant.ADD_MIN + " max: " + MyConstant.ADD_MAX);
        } else if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            n1 = generator.nextInt(10) + 1;
            n2 = generator.nextInt(10) + 1;
            System.out.println("valu..n1.." + n1);
            System.out.println("valu..n2.." + n2);
        }
        else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

            n1 = generator.nextInt(30) + 1;
            n2 = generator.nextInt(30) + 1;
        }
        else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            n1 = generator.nextInt(950) + 50;
            n2 = generator.nextInt(950) + 50;
        }
        System.out.println("valu..n1.." + n1);
        System.out.println("valu..n2.." + n2);
        // The sum is stored as text in ans_list, and its operands and equation go into the
        // parallel lists, one entry per question.
        ans = n1 + n2;
        equ_first.add("" + n1);
        equ_second.add("" + n2);
        operator = "+";

        String equation = n1 + " + " + n2;
        equ_list.add(equation);
        ans_list.add("" + ans);

        List list = new ArrayList();

        // Custom and hard use the 19 values ans + 1 to ans + 19 as distractors, so none equals the
        // sum. Easy uses 1 to 20 and medium 1 to 59, which can include it.
        if (MyConstant.ADD_CUSTOM) {
            for (int i = 1; i < 20; i++) {
                list.add(ans + i);
            }
        } else if (MyConstant.getSetting == MyConstant.TYPE_EASY){
            for (int i = 1; i < 21; i++) {
                list.add(new Integer(i));
            }
        }
        else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM){
            for (int i = 1; i < 60; i++) {
                list.add(new Integer(i));
            }
        }
        else if (MyConstant.getSetting == MyConstant.TYPE_HARD){
            for (int i = 1; i < 20; i++) {
                list.add(ans + i);
            }
        }

        // After shuffling, the first four values are the distractors.
        Collections.shuffle(list);

        int a1 = (int) list.get(0);
        int a2 = (int) list.get(1);
        int a3 = (int) list.get(2);
        int a4 = (int) list.get(3);
        // A distractor equal to the sum is moved two higher, e.g. easy with ans 7 and a2 drawn as
        // 7 shows 9 instead.
        if (a1 == ans)
            a1 = ans + 2;
        if (a2 == ans)
            a2 = ans + 2;
        if (a3 == ans)
            a3 = ans + 2;
        if (a4 == ans)
            a4 = ans + 2;

        correctAnswer = Integer.toString(ans);
        // The correct answer goes in the drawn slot and three of a1 to a4 fill the rest; e.g. slot
        // 2 puts the sum in option 3, a4 in option 1, a2 in option 2 and a3 in option 4.
        myRandomNo = getRandomSlot();
        if (myRandomNo == 0) {
            option1View.setText(correctAnswer);
            option3View.setText(Integer.toString(a1));
            option2View.setText(Integer.toString(a2));
            option4View.setText(Integer.toString(a3));
        }
        if (myRandomNo == 1) {
            option2View.setText(correctAnswer);
            option3View.setText(Integer.toString(a1));
            option1View.setText(Integer.toString(a4));
            option4View.setText(Integer.toString(a3));

        }
        if (myRandomNo == 2) {

            option3View.setText(correctAnswer);
            option1View.setText(Integer.toString(a4));
            option2View.setText(Integer.toString(a2));
            option4View.setText(Integer.toString(a3));
        }
        if (myRandomNo == 3) {
            option4View.setText(correctAnswer);
            option3View.setText(Integer.toString(a1));
            option2View.setText(Integer.toString(a2));
            option1View.setText(Integer.toString(a4));
        }


        // Shows the operands, a "?" in place of the answer and the current counts and question
        // number.
        firstNumberView.setText(Integer.toString(n1));
        secondNumberView.setText(Integer.toString(n2));
        answerView.setText("?");
        rightView.setText(Integer.toString(rightcount));
        wrongView.setText(Integer.toString(wrongcount));
        questionNo.setText(Integer.toString(qno));
    }

    public void gameOver() {

        // Runs at most once per activity instance, even if several taps or delayed runnables reach
        // it.
        if (gameOverDone) return;
        gameOverDone = true;
        final String strRight = Integer.toString(rightcount);
        final String strWrong = Integer.toString(wrongcount);
        // Today's stats are saved before the screen is left, so the result screen and later visits
        // see this round.
        saveGameStats();
        for (int i = 0; i < equ_list.size(); i++)
            Log.e("BeforeResult g1", equ_list.get(i));
        // The per-question lists go to the PassData singleton for the result screen, which is what
        // the eraseData calls in onCreate and on OK clear.
        passData.setEqu_1st(equ_first);
        passData.setEqu_2nd(equ_second);
        passData.set_Operator(operator);
        passData.setEqu_list(equ_list);
        passData.setAns_list(ans_list);
        passData.setChoice_list(choice_list);
        passData.setBool_list(bool_list);

        // Right and wrong counts travel as strings, with KEY_ACTIVITY telling ResultActivity which
        // game it came from.
        intent = new Intent(this, ResultActivity.class);

        Bundle extras = new Bundle();

        extras.putString("right", strRight);
        extras.putString("wrong", strWrong);
        extras.putString("KEY_ACTIVITY",
                "ADDITION_GAME_1");
        intent.putExtras(extras);
        // This activity finishes before ResultActivity starts, so back from the results does not
        // return to this round; a full-screen video ad is then requested.
        finish();
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    @Override
    public void onBackPressed() {
        // Back leaves for AdditionActivity with a new intent and saves no stats for the round.
        finish();
        intent = new Intent(this, AdditionActivity.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {

        animateClicked(v);
        // Once every question has been answered, any tap here, even on back or settings, only
        // schedules gameOver after 500 ms, and gameOverDone stops a repeat.
        if (count == MyConstant.additionGameQns) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }}, 500);
        } else
            switch (v.getId()) {
                case R.id.bg_back:
                    SoundManager.playSound(1, 1);
                    onBackPressed();
                    break;
                case R.id.bg_setting:
                    SoundManager.playSound(1, 1);
                    dialogCustomize();
                    break;

                case R.id.opt1:
                    // An option is right when its trimmed text equals correctAnswer.
                    if (option1View.getText().toString().trim().equals(correctAnswer)) {
                        // count rises on every correct tap, so a question answered wrong first and
                        // right later still moves the round on.
                        count++;
                        // Only the first tap of a question is scored; e.g. a wrong tap then the
                        // right one gives wrongcount + 1, records the wrong value in choice_list
                        // and stores false in bool_list.
                        if (answer_flag == 0) {
                            answer_flag++;
                            rightcount++;
                            choice_list.add(option1View.getText().toString().trim());
                            bool_list.add(true);
                        }
                        option1View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        // All options are disabled during the 500 ms pause so that no further tap
                        // counts the same question twice.
                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);

                        // After the pause, either the next question is built or, on the last one,
                        // the counters are refreshed and the game ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (count != MyConstant.additionGameQns) {
                                    Addition1();
                                } else {
                                    rightView.setText(Integer.toString(rightcount));
                                    wrongView.setText(Integer.toString(wrongcount));
                                    gameOver();


                                }
                            }
                        }, 500);


                    } else {

                        // A wrong option turns red with black text and stays enabled, so the child
                        // can keep trying until the right one is found.
                        if (answer_flag == 0) {
                            answer_flag++;
                            wrongcount++;
                            choice_list.add(option1View.getText().toString().trim());
                            bool_list.add(false);

                        }
                        option1View.setBackgroundResource(R.drawable.red);
                        option1View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                    }

                    break;
                // Same scoring as option 1, applied to option 2.
                case R.id.opt2:
                    if (option2View.getText().toString().trim().equals(correctAnswer)) {
                        count++;
                        if (answer_flag == 0) {
                            answer_flag++;
                            rightcount++;
                            choice_list.add(option2View.getText().toString().trim());
                            bool_list.add(true);

                        }
                        option2View.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        option1View.setEnabled(false);
                        option2View.setEnabled(false);
                        option3View.setEnabled(false);
                        option4View.setEnabled(false);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (count != MyConstant.additionGameQns) {
                                    Addition1();
                                } else {
                                    rightView.setText(Integer.toString(rightcount));
                                    wrongView.setText(Integer.toString(wrongcount));
                                    gameOver();


                                }
                            }
                        }, 500);


                    } else {
                        if (answer_flag == 0) {
                            answer_flag++;
                            wrongcount++;
                            choice_list.add(option2View.getText().toString().trim());
                            bool_list.add(false);

                        }
                        option2View.setBackgroundResource(R.drawable.red);
                        option2View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                    }
                    break;
                // Same scoring as option 1, applied to option 3; the main-looper handler posts to
                // the same thread as the no-argument one, since clicks arrive on the main thread.
                case R.id.opt3:
                    if (option3View.getText().toString().trim().equals(correctAnswer)) {
                        count++;
                        if (answer_flag == 0) {
                            answer_flag++;
                            rightcount++;
                            choice_list.add(option3View.getText().toString().trim());
                            bool_list.add(true);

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
                                if (count != MyConstant.additionGameQns) {
                                    Addition1();
                                } else {
                                    rightView.setText(Integer.toString(rightcount));
                                    wrongView.setText(Integer.toString(wrongcount));
                                    gameOver();


                                }
                            }
                        }, 500);


                    } else {
                        if (answer_flag == 0) {
                            answer_flag++;
                            wrongcount++;
                            choice_list.add(option3View.getText().toString().trim());
                            bool_list.add(false);

                        }
                        option3View.setBackgroundResource(R.drawable.red);
                        option3View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);

                    }
                    break;

                // Same scoring as option 1, applied to option 4.
                case R.id.opt4:
                    if (option4View.getText().toString().trim().equals(correctAnswer)) {
                        count++;
                        if (answer_flag == 0) {
                            answer_flag++;
                            rightcount++;
                            choice_list.add(option4View.getText().toString().trim());
                            bool_list.add(true);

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
                                if (count != MyConstant.additionGameQns) {
                                    Addition1();
                                } else {
                                    rightView.setText(Integer.toString(rightcount));
                                    wrongView.setText(Integer.toString(wrongcount));
                                    gameOver();


                                }
                            }
                        }, 500);
                    } else {
                        if (answer_flag == 0) {
                            answer_flag++;
                            wrongcount++;
                            choice_list.add(option4View.getText().toString().trim());
                            bool_list.add(false);

                        }

                        option4View.setBackgroundResource(R.drawable.red);
                        option4View.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }
                    break;

            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_game1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        adViewTop = (RelativeLayout) super.findViewById(R.id.adViewTop);
        db = new DataBaseHelper(this);
        // *****************************PassData starts here**********************
        passData = PassData.getInstance();
        // Clears any data left in the PassData singleton by an earlier round before fresh lists
        // are made.
        passData.eraseData();
        equ_first = new ArrayList<String>();
        equ_second = new ArrayList<String>();
        equ_list = new ArrayList<String>();
        ans_list = new ArrayList<String>();
        choice_list = new ArrayList<String>();
        bool_list = new ArrayList<Boolean>();

        // *****************************PassData ends here**********************
        initIds();
        anim = AnimationUtils.loadAnimation(this, R.anim.flip);
        // The preference helper is created only when the field is still null.
        if (settingSp == null) {
            settingSp = new SharedPreference(
                    "pref_name_save_setting",
                    "pref_key_save_setting");
        }
        MyConstant.getSetting = settingSp
                .getSettingValue(AdditionGame1Activity.this);

        Addition1();
        /************** Set Ad_View **********************/
        setAd();
        // Shows the total number of questions next to the current question number.
        questionText.setText("/" + MyConstant.additionGameQns);

        // The settings icon shows a check while custom mode is on.
        if (MyConstant.ADD_CUSTOM){
            settingIcon.setImageResource(R.drawable.setting_check);
        }else
            settingIcon.setImageResource(R.drawable.setting);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the ad container when the stored purchase choice is above zero, and only if the
        // container has been set.
        if (SharedPreference.getBuyChoice(this) > 0 && adContainer != null){
            adContainer.setVisibility(View.GONE);
        }
        // The navigation bar is hidden again on every resume, since returning to the screen can
        // show it.
        RemoveBackButton.hideBackButtonBar(this);


    }

}
