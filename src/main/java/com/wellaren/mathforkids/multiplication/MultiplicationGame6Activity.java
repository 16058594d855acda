/*
 * Runs a true-or-false multiplication quiz. Each question shows a × b = c, where c is either the
 * product or the product plus 2 to 6, and the player taps True or False. onCreate clears PassData,
 * creates the per-question lists, binds the views and reads the difficulty, then calls
 * Multiplication4 for the first question. onClick counts only the first tap on each question and,
 * after a correct tap, waits 500 ms before calling Multiplication4 or gameOver. gameOver adds the
 * day's totals to the stats database and hands the lists to PassData for ResultActivity. The
 * settings dialog writes the custom range into static MyConstant fields and restarts the round.
 */
package com.wellaren.mathforkids.multiplication;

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
import java.util.List;
import java.util.Random;

/**
 * Implements OnClickListener itself, so one onClick handles the back, settings and both answer
 * buttons, telling them apart by view id.
 */
public class MultiplicationGame6Activity extends Activity implements View.OnClickListener {
    TextView trueOptionView, falseOptionView, questionNumberView, rightCountView, wrongCountView;
    TextView firstNumberView, secondNumberView, answerView, signView, equalsView, questionTotalView;
    DataBaseHelper dbHelper;
    /**
     * Parallel lists with one entry appended per generated question: both operands, the "a x b"
     * text, the correct product and the value shown to the player.
     */
    ArrayList<String> equation1stList, equation2ndList, equationList, answerList, choiceList;
    /**
     * Holds the result of the first tap on each question only, guarded by answeredFlag, so it has
     * one entry per answered question.
     */
    ArrayList<Boolean> boolList;
    String operator;
    PassData passData;
    Intent intent;


    LinearLayout option1Layout,option2Layout,loadingLayout,settingLayout,backLayout;
    ImageView settingIcon;
    Animation flipAnimation;
    FrameLayout adLayout;
    /**
     * shownAnswer is the value displayed after the equals sign; it equals correctAnswer on about
     * half the questions, and that decides which button is right.
     */
    int firstNumber, secondNumber,shownAnswer,correctAnswer;
    /**
     * Number of the current question shown on screen; Multiplication4 increments it before
     * displaying, so the first question shows 1.
     */
    int questionCount = 0;
    /**
     * Counts correct taps only, so the round ends after multiplicationGameQns questions have been
     * answered correctly, however many wrong taps came first.
     */
    int answeredCount = 0;
    /**
     * 0 until the first tap on the current question, then 1; Multiplication4 resets it, so later
     * taps on the same question never change the scores.
     */
    int answeredFlag;
    public SharedPreference settingSp;

    int rightCount = 0;
    int wrongCount = 0;




    /**
     * Plays a short pop animation on the tapped view as touch feedback; it is used for answer,
     * close and ok buttons.
     */
    private void animateClicked(View v) {
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.pop_in_low);
        v.startAnimation(animation);
    }


    /**
     * Builds and shows the custom-range dialog. The checkbox toggles custom mode, the two seek
     * bars set MUL_MIN and MUL_MAX, close only dismisses, and ok applies the mode and restarts the
     * round with a new first question.
     */
    private void dialogCustomize(){


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        int ScreenH = DisplayManager.getScreenHeight(this);
        int ScreenW = DisplayManager.getScreenWidth(this);
        // The dialog is a square sized from the screen width, for example 1080 px wide gives off =
        // 120 and a 960 × 960 dialog.
        int off = ScreenW/9;
        int setH = ScreenW - off;
        int setW = ScreenW - off;

        //dialog setting
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The dialog window is made not focusable before it is shown, and the flag is cleared
        // right after show() so the controls can take input again.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customize1);
        RemoveBackButton.hideNavigationDialog(dialog);

        //change size
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);

        mParams.width = setW;
        mParams.height = setH;
        mParams.gravity = Gravity.CENTER;
        final ConstraintLayout dg = dialog.findViewById(R.id.parent);
        dg.setLayoutParams(mParams);


        // cast XML file
        final CheckBox checkBox = dialog.findViewById(R.id.ch_custom);
        final SeekBar seek_min = dialog.findViewById(R.id.seek_min);
        final SeekBar seek_max = dialog.findViewById(R.id.seek_max);
        final TextView val_min = dialog.findViewById(R.id.val_min);
        final TextView val_max = dialog.findViewById(R.id.val_max);
        ImageView close = dialog.findViewById(R.id.close);
        Button ok = dialog.findViewById(R.id.ok);
        TextView txt_custom = dialog.findViewById(R.id.txt_custom);
        final TextView title_min = dialog.findViewById(R.id.title_min);
        final TextView title_max = dialog.findViewById(R.id.title_max);


        txt_custom.setTypeface(typeface);
        title_min.setTypeface(typeface);
        title_max.setTypeface(typeface);
        ok.setTypeface(typeface);
        val_max.setTypeface(typeface);
        val_min.setTypeface(typeface);



        //initialize UI
        if (MyConstant.MUL_CUSTOM == false){
            // With custom mode off, the range controls start dimmed and disabled, matching the
            // unchecked checkbox state set below.
            seek_min.setAlpha(0.5f);
            seek_max.setAlpha(0.5f);
            val_min.setAlpha(0.5f);
            val_max.setAlpha(0.5f);
            title_min.setAlpha(0.5f);
            title_max.setAlpha(0.5f);
            seek_min.setEnabled(false);
            seek_max.setEnabled(false);
            val_min.setEnabled(false);
            val_max.setEnabled(false);

        }

        //night mode
        if (MyConstant.NIGHTMODE_SETTING){
            dg.setBackgroundResource(R.drawable.night_home);
            ok.setBackgroundResource(R.drawable.night_btn);
        }else{
            dg.setBackgroundResource(R.drawable.subtraction);
            ok.setBackgroundResource(R.drawable.btn_bg5);
        }



        // The checkbox and seek bars start from the current static settings, so the dialog
        // reflects whatever range was last chosen.
        checkBox.setChecked(MyConstant.MUL_CUSTOM);

        seek_max.setProgress(MyConstant.MUL_MAX);
        seek_min.setProgress(MyConstant.MUL_MIN);

        val_max.setText(String.valueOf(MyConstant.MUL_MAX));
        val_min.setText(String.valueOf(MyConstant.MUL_MIN));


        //events

        final boolean[] checkedFlag = {MyConstant.MUL_CUSTOM};
        // customFlag is the same array as checkedFlag, so the ok handler reads whatever state the
        // checkbox clicks left behind.
        final boolean[] customFlag = checkedFlag;


        //custom check
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the local flag rather than MyConstant.MUL_CUSTOM, so the mode change
                // only takes effect if ok is pressed; close discards it.
                SoundManager.playSound(1, 1);
                if(checkedFlag[0]){
                    checkedFlag[0] = false;
                    seek_min.setAlpha(0.5f);
                    seek_max.setAlpha(0.5f);
                    val_min.setAlpha(0.5f);
                    val_max.setAlpha(0.5f);
                    title_min.setAlpha(0.5f);
                    title_max.setAlpha(0.5f);
                    seek_min.setEnabled(false);
                    seek_max.setEnabled(false);
                    val_min.setEnabled(false);
                    val_max.setEnabled(false);


                }else {
                    checkedFlag[0] = true;
                    seek_min.setAlpha(1f);
                    seek_max.setAlpha(1f);
                    val_min.setAlpha(1f);
                    val_max.setAlpha(1f);
                    title_min.setAlpha(1f);
                    title_max.setAlpha(1f);
                    seek_min.setEnabled(true);
                    seek_max.setEnabled(true);
                    val_min.setEnabled(true);
                    val_max.setEnabled(true);
                }
                checkBox.setChecked(checkedFlag[0]);
            }
        });



        //Seek bar click
        seek_max.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Every progress change is written straight into MyConstant.MUL_MAX, so the range
                // changes even if the dialog is later closed instead of confirmed.
                MyConstant.MUL_MAX = i;
                val_max.setText(String.valueOf(i));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Limits are applied only when a drag ends; setProgress calls onProgressChanged
                // again, which writes the adjusted value into MUL_MAX or MUL_MIN.
                if (seekBar.getProgress() <= 2){
                    seek_max.setProgress(2);
                }
                if (MyConstant.MUL_MIN >= MyConstant.MUL_MAX ){
                    seek_min.setProgress(1);
                }
            }

        });

        seek_min.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Writes into MyConstant.MUL_MIN on every change, like the max bar, so the value
                // persists even when the dialog is closed.
                MyConstant.MUL_MIN = i;
                val_min.setText(String.valueOf(i));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On drag end the minimum is raised to at least 1, and if it has reached the
                // maximum it drops back to 1; for example min 7 with max 5 becomes 1.
                if (seekBar.getProgress() <= 1){
                    seek_min.setProgress(1);
                }
                if (MyConstant.MUL_MIN >= MyConstant.MUL_MAX ){
                    seekBar.setProgress(1);
                }
            }
        });

        //click close
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                // Close only refreshes the settings icon from the stored mode; counters and the
                // current question stay as they were.
                if(MyConstant.MUL_CUSTOM){
                    settingIcon.setImageResource(R.drawable.setting_check);
                }else{
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });

        //click ok
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                SoundManager.playSound(1, 1);
                // OK starts a fresh round: counters, PassData and all answer lists are cleared
                // before Multiplication4 builds question 1 with the new range.
                MyConstant.MUL_CUSTOM = customFlag[0];
                rightCount = 0;
                wrongCount = 0;
                answeredCount = 0;
                answeredFlag = 0;
                questionCount = 0;

                questionNumberView.setText(String.valueOf(0));
                rightCountView.setText(String.valueOf(rightCount));
                wrongCountView.setText(String.valueOf(wrongCount));
                dialog.dismiss();

                // Recreated lists replace the old ones so the new round's results start empty;
                // Multiplication4 then appends question 1 to them.
                passData.eraseData();
                equation1stList = new ArrayList<>();
                equation2ndList = new ArrayList<>();
                equationList = new ArrayList<>();
                answerList = new ArrayList<>();
                choiceList = new ArrayList<>();
                boolList = new ArrayList<>();
                Multiplication4();
                if(MyConstant.MUL_CUSTOM){
                    settingIcon.setImageResource(R.drawable.setting_check);
                }else{
                    settingIcon.setImageResource(R.drawable.setting);
                }
            }
        });
        dialog.show();
        // show() must come before clearing the flag, since the flag exists only to cover the
        // moment the window appears.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Scans every stats row and returns the correct count (column 3) of the last row matching
     * game, date, difficulty, profile and game type, or 0 if none match.
     */
    private int getCorrect(String date,int gameId,int difficulty,int profileId,int gameType){
        int i = 0;
        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == (difficulty) && cursor.getInt(1) == (profileId) && cursor.getInt(1) == (profileId) && cursor.getInt(6) == (gameType)) {
                i = cursor.getInt(3);

            }
        }
        cursor.close();
        return i;
    }

    /**
     * Same scan as getCorrect but returns the wrong count from column 4; 0 when there is no
     * matching row.
     */
    private int getWrong(String date,int gameId,int difficulty,int profileId,int gameType){
        int i = 0;
        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == (difficulty) && cursor.getInt(1) == (profileId) && cursor.getInt(1) == (profileId) && cursor.getInt(6) == (gameType)) {
                i = cursor.getInt(4);

            }
        }
        cursor.close();
        return i;
    }

    private void initIds(){
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        backLayout = findViewById(R.id.bg_back);
        settingLayout = findViewById(R.id.bg_setting);

        rightCountView = findViewById(R.id.right1);
        rightCountView.setTypeface(typeface);
        wrongCountView = findViewById(R.id.wrong1);
        wrongCountView.setTypeface(typeface);
        questionNumberView = findViewById(R.id.qno);
        questionNumberView.setTypeface(typeface);
        signView = findViewById(R.id.sgn);
        signView.setTypeface(typeface);
        equalsView = findViewById(R.id.eql);
        equalsView.setTypeface(typeface);

        questionTotalView = findViewById(R.id.question);
        questionTotalView.setTypeface(typeface);
        questionTotalView.setText("/"+MyConstant.multiplicationGameQns);
        firstNumberView = findViewById(R.id.n1);
        firstNumberView.setTypeface(typeface);
        secondNumberView = findViewById(R.id.n2);
        secondNumberView.setTypeface(typeface);
        answerView = findViewById(R.id.ans);
        answerView.setTypeface(typeface);
        answerView.setPaintFlags(answerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        trueOptionView = findViewById(R.id.opt11);

        falseOptionView = findViewById(R.id.opt21);
        option1Layout = findViewById(R.id.opt1);
        option1Layout.setOnClickListener(this);
        option2Layout = findViewById(R.id.opt2);
        option2Layout.setOnClickListener(this);
        ImageView bck = findViewById(R.id.bck);
        backLayout.setOnClickListener(this);
        settingIcon = findViewById(R.id.setting);
        settingLayout.setOnClickListener(this);
        loadingLayout = findViewById(R.id.ld1);
        flipAnimation = AnimationUtils.loadAnimation(MultiplicationGame6Activity.this, R.anim.flip);

    }


    /**
     * Returns true at the first row matching game id, date, difficulty, profile and game type,
     * which saveGameStats uses to choose update or insert.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId,int gameType) {
        boolean status = false;
        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == (difficulty) && cursor.getInt(1) == (profileId) && cursor.getInt(6) == (gameType)) {
                status = true;
                break;
            }
        }
        cursor.close();
        return status;
    }

    /**
     * Keeps one stats row per day, profile and difficulty for this game: an existing row gets this
     * round added to it, otherwise a new row is inserted.
     */
    private void saveGameStats(){

        // The date string is both stored and compared against column 5, so the format must match
        // what earlier rows used.
        String data = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Update path adds to stored totals; for example 5 right stored plus 8 right this round
        // saves 13.
        if (isExist(data,3, MyConstant.getSetting, settingSp.getCurrentProfile(this),2)) {
            dbHelper.update_Stats(3,settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount+getCorrect(data,3,MyConstant.getSetting,settingSp.getCurrentProfile(this),2), wrongCount+ getWrong(data,3, MyConstant.getSetting, settingSp.getCurrentProfile(this),2), data,2);

        } else {
            dbHelper.insertData_stats(3, settingSp.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, data,2, 4);

        }
    }


    /**
     * Loads a banner ad into the adViewTop container once, from onCreate.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this,(RelativeLayout)this.findViewById(R.id.adViewTop));

    }

    /**
     * Prepares the next question: resets per-question state, picks the operands for the current
     * mode, builds one wrong answer, shows either the correct or the wrong product, and appends
     * the question to the result lists. Must run after initIds and after the lists are created.
     */
    public void Multiplication4() {

        loadingLayout.startAnimation(flipAnimation);
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // In day mode the loading panel gets a random colour from the androidcolors array on every
        // question; night mode uses a fixed dark grey.
        int randomColor = androidColors[new Random().nextInt(androidColors.length)];

        //night mode and random color
        if (MyConstant.NIGHTMODE_SETTING){
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            settingLayout.setBackgroundResource(R.drawable.night_game_level);
            option1Layout.setBackgroundResource(R.drawable.night_option);
            option2Layout.setBackgroundResource(R.drawable.night_option);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);

        }else{
            loadingLayout.setBackgroundColor(randomColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            settingLayout.setBackgroundResource(R.drawable.bg_timer);
            option1Layout.setBackgroundResource(R.drawable.blue);
            option2Layout.setBackgroundResource(R.drawable.blue);
            rightCountView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setTextColor(getResources().getColor(R.color.white));
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }


        // Clears the first-tap flag and re-enables both buttons, which the previous correct tap
        // had disabled.
        answeredFlag = 0;
        questionCount++;
        trueOptionView.setTextColor(Color.WHITE);
        falseOptionView.setTextColor(Color.WHITE);
        option1Layout.setEnabled(true);
        option2Layout.setEnabled(true);

        Random r = new Random();
        // option is 0 to 4, so the wrong answer below is always 2 to 6 above the product.
        int option = r.nextInt(5);


        //set Custom min and max
        int max_range1, max_range2, min_range1, min_range2;

        // max_range equals MUL_MAX, so operands run from MUL_MIN to MUL_MAX − 1; for example min 2
        // and max 9 gives nextInt(7) + 2, which is 2 to 8. nextInt needs a positive bound, so
        // MUL_MAX must be greater than MUL_MIN here.
        if (MyConstant.MUL_CUSTOM){
            min_range1 = MyConstant.MUL_MIN;
            max_range1 = min_range1 + (MyConstant.MUL_MAX - min_range1);

            min_range2 = MyConstant.MUL_MIN;
            max_range2 = min_range2 + (MyConstant.MUL_MAX - min_range2);

            firstNumber = r.nextInt(max_range1 - min_range1) + min_range1;
            secondNumber = r.nextInt(max_range2 - min_range2) + min_range2;

            Log.d("CUSTOM_TEST","min1: "+min_range1+" max1: "+max_range1+" min2: "+min_range2+" max2: "+max_range2);
        }else{

            if(MyConstant.getSetting == MyConstant.TYPE_EASY){
                // Easy draws both operands from 1 to 10.
                firstNumber = r.nextInt(10) + 1;
                secondNumber = r.nextInt(10) + 1;

            }else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM){
                // Medium pairs a first operand of 4 to 8 with a second of 11 to 98.
                firstNumber = r.nextInt(5)+4;
                secondNumber = r.nextInt(88) + 11;

            }else if (MyConstant.getSetting == MyConstant.TYPE_HARD){
                // Hard draws both operands from 11 to 31.
                firstNumber = r.nextInt(21)+11;
                secondNumber = r.nextInt(21)+ 11;
            }

        }

        correctAnswer = firstNumber * secondNumber;
        // For example 3 × 4 = 12 with option 1 gives a wrong answer of 15; the wrong value is
        // never below the product.
        int wrongAnswer = correctAnswer + (option + 2);

        List<Integer> newAnswer = new ArrayList<>();
        newAnswer.add(correctAnswer);
        newAnswer.add(wrongAnswer);
        // Shuffling two items and taking the first shows the correct product on roughly half the
        // questions.
        Collections.shuffle(newAnswer);
        shownAnswer = newAnswer.get(0);


        firstNumberView.setText(Integer.toString(firstNumber));
        secondNumberView.setText(Integer.toString(secondNumber));
        answerView.setText(Integer.toString(shownAnswer));


        // Each question is recorded as soon as it is shown, so these lists hold one entry per
        // displayed question, including one still unanswered.
        equation1stList.add(""+firstNumber);
        equation2ndList.add(""+secondNumber);
        operator = "x";
        equationList.add(firstNumber + " " + operator + " " + secondNumber);
        answerList.add(""+correctAnswer);
        choiceList.add(""+shownAnswer);


        trueOptionView.setText(R.string.true1);
        falseOptionView.setText(R.string.false1);

        rightCountView.setText(Integer.toString(rightCount));
        wrongCountView.setText(Integer.toString(wrongCount));
        questionNumberView.setText(Integer.toString(questionCount));
    }


    /**
     * Ends the round: saves stats, stores the lists in PassData, then finishes this activity and
     * opens ResultActivity with the right and wrong counts as strings plus a KEY_ACTIVITY tag
     * naming this game.
     */
    public void gameOver() {

        String rightScore = Integer.toString(rightCount);
        String wrongScore = Integer.toString(wrongCount);

        //save stats
        saveGameStats();
        //save on passdata
        passData.setEqu_1st(equation1stList);
        passData.setEqu_2nd(equation2ndList);
        passData.set_Operator(operator);
        passData.setEqu_list(equationList);
        passData.setAns_list(answerList);
        passData.setChoice_list(choiceList);
        passData.setBool_list(boolList);
        passData.set_Ad_Game5(true);



        intent = new Intent(this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right", rightScore);
        b.putString("wrong", wrongScore);
        b.putString("KEY_ACTIVITY","MULTIPLICATION_GAME_6");
        intent.putExtras(b);

        // finish() runs before startActivity, so this screen is removed from the back stack and
        // back from results does not return to a finished round.
        finish();
        startActivity(intent);

        GMInterstitialFullAd.getInstance().loadInterFullAd(MultiplicationGame6Activity.this);

    }


    /**
     * Does not call super, so back opens the multiplication menu and loads an interstitial instead
     * of simply finishing this activity.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(this, MultiplicationActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(MultiplicationGame6Activity.this);

    }

    @Override
    public void onClick(View v) {
        animateClicked(v);
        // Once the round is complete, any tap just opens the multiplication menu.
        if (answeredCount == MyConstant.multiplicationGameQns) {

            intent = new Intent(this, MultiplicationActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.bg_back:
                    // Back button
                    SoundManager.playSound(1, 1);
                    intent = new Intent(this, MultiplicationActivity.class);
                    startActivity(intent);
                    GMInterstitialFullAd.getInstance().loadInterFullAd(MultiplicationGame6Activity.this);
                    break;

                case (R.id.bg_setting):
                    SoundManager.playSound(1, 1);
                    dialogCustomize();
                    break;

                case R.id.opt1:
                    // opt1 is True: it is correct when the shown value is the real product.
                    if (shownAnswer == correctAnswer) {
                        answeredCount++;
                        option1Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);

                        // Only the first tap on a question scores; a correct tap after a wrong one
                        // still advances but adds no right count.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            boolList.add(true);
                        }
                        // Both buttons are disabled during the 500 ms delay so extra taps cannot
                        // score or advance twice.
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);

                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNumberView.setText(Integer.toString(questionCount));
                        // The delay leaves the green feedback visible before the next question or
                        // the result screen replaces it.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount == MyConstant.multiplicationGameQns) {
                                    gameOver();
                                }else{
                                    Multiplication4();
                                }
                            }
                        }, 500);


                    } else {
                        // A wrong tap leaves both buttons enabled, so the player must still tap
                        // the right one before the game moves on.
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            boolList.add(false);
                        }

                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNumberView.setText(Integer.toString(questionCount));

                        // Red background and black text mark the wrong choice until
                        // Multiplication4 resets the colours.
                        option1Layout.setBackgroundResource(R.drawable.red);
                        trueOptionView.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                    }

                    break;

                case R.id.opt2:
                    // opt2 is False: it is correct when the shown value is the offset wrong
                    // answer.
                    if (shownAnswer != correctAnswer) {
                        option2Layout.setBackgroundResource(R.drawable.green);
                        SoundManager.playSound(2, 1);
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;
                            boolList.add(true);
                        }
                        // answeredCount rises only on a correct tap, mirroring opt1, so the end
                        // check below sees the same count either way.
                        answeredCount++;
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            rightCount++;

                        }
                        option1Layout.setEnabled(false);
                        option2Layout.setEnabled(false);

                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNumberView.setText(Integer.toString(questionCount));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (answeredCount == MyConstant.multiplicationGameQns) {
                                    gameOver();
                                }else{
                                    Multiplication4();
                                }
                            }
                        }, 500);


                    } else {
                        if (answeredFlag == 0) {
                            answeredFlag++;
                            wrongCount++;
                            boolList.add(false);
                        }
                        option2Layout.setBackgroundResource(R.drawable.red);
                        falseOptionView.setTextColor(Color.BLACK);
                        SoundManager.playSound(3, 1);
                        rightCountView.setText(Integer.toString(rightCount));
                        wrongCountView.setText(Integer.toString(wrongCount));
                        questionNumberView.setText(Integer.toString(questionCount));

                    }


                    break;


                default:
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication_game6);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Initialize DatabaseHelper
        dbHelper = new DataBaseHelper(this);

        passData = PassData.getInstance();
        // The lists are created before Multiplication4 because it appends to them, and PassData is
        // cleared so results from an earlier round are not mixed in.
        passData.eraseData();
        equation1stList = new ArrayList<>();
        equation2ndList = new ArrayList<>();
        equationList = new ArrayList<>();
        answerList = new ArrayList<>();
        choiceList = new ArrayList<>();
        boolList = new ArrayList<>();
        // initIds must run before Multiplication4 because that method writes to the views it
        // binds.
        initIds();

        if (settingSp == null){
            settingSp = new SharedPreference("pref_name_save_setting_multiplication","pref_key_save_setting_multiplication");

        }
        // The difficulty is loaded before the first question because Multiplication4 picks operand
        // ranges from it.
        MyConstant.getSetting = settingSp.getSettingValueMultiplication(this);

        Multiplication4();


        //setting button icon
        if(MyConstant.MUL_CUSTOM){
            settingIcon.setImageResource(R.drawable.setting_check);
        }else{
            settingIcon.setImageResource(R.drawable.setting);
        }
        setAd();

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Hides the ad container when a purchase choice is stored and the container reference is
        // set.
        if (SharedPreference.getBuyChoice(this) > 0 && adLayout != null){
            adLayout.setVisibility(View.GONE);
        }
        // Re-applied on every resume so the hidden system bar stays hidden after returning from
        // another screen or dialog.
        RemoveBackButton.hideBackButtonBar(this);

    }


}
