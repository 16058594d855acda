/*
 * A times-table division drill for one fixed divisor. setUpGame builds twelve dividends for the
 * chosen level, fills a grid of twelve problem rows, and clears twelve answer boxes. The user taps
 * a box or uses shift to pick one, then types with an on-screen keypad that allows up to two
 * characters. A verify button appears once every box has text, and verify colours each answer
 * green or red. The first verify after each setup adds to session counts, and onBackPressed merges
 * those counts into today's stats row for this game. The level dialog opens at start, from the
 * level label, and after a fully correct verify, and each level choice rebuilds the grid.
 */
package com.wellaren.mathforkids.division;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * The same activity listens for clicks on the keypad, the answer boxes, the clear, shift, verify
 * and back controls, and the level label; onClick routes each one by view id.
 */
public class DivisionGame7Activity extends Activity implements View.OnClickListener {
    /**
     * Read by setUpGame to decide whether the twelve rows are shuffled. It is toggled only by the
     * checkbox in the level dialog and persists across level changes while the activity lives.
     */
    boolean shuffleEnabled = false;
    /**
     * Session totals that are never reset by setUpGame, so they build up over every level played
     * until saveGameStats adds them to the stored row on back press.
     */
    int correctCount;
    int wrongCount;
    /**
     * Index into answerViews of the box that has focus, from 0 to 11; changeView advances it and
     * an answer-box tap sets it directly.
     */
    int currentIndex;
    /**
     * Lets the shuffle checkbox rebuild the level the user is on without reopening the level
     * choice; it starts at 1 to match the setUpGame(1) call in onCreate.
     */
    int selectedLevel = 1;

    /**
     * Guards the counters so only the first verify after a setup counts; later verifies on the
     * same grid only recolour. setUpGame sets it back to false.
     */
    boolean answerChecked;

    FrameLayout frameLayout;
    LinearLayout backLayout, clearLayout, shiftLayout, rootLayout ,verifyLayout;

    /**
     * The twelve answer boxes in row order, built at the end of initIds. Position k here is the
     * index used by selectView, changeView and the ans cases in onClick.
     */
    TextView[] answerViews;
    /**
     * Target of keypad input and backspace; it stays null until the first selectView, and setText
     * and backSpace skip editing while it is null.
     */
    TextView selectedAnswer;
    Typeface typeface;
    TextView levelText;
    TextView verifyText;
    TextView number11Text ,number12Text;
    TextView number21Text,number22Text;
    TextView number31Text,number32Text;
    TextView number41Text,number42Text;
    TextView number51Text,number52Text;
    TextView number61Text,number62Text;
    TextView number71Text,number72Text;
    TextView number81Text,number82Text;
    TextView number91Text,number92Text;
    TextView number101Text,number102Text;
    TextView number111Text,number112Text;
    TextView number121Text,number122Text;
    TextView answer1Text, answer2Text, answer3Text, answer4Text, answer5Text, answer6Text, answer7Text, answer8Text, answer9Text,answer10Text, answer11Text, answer12Text;
    TextView key0Text, key1Text, key2Text,
            key3Text, key4Text, key5Text,
            key6Text, key7Text, key8Text, key9Text;
    TextView symbol11Text,symbol12Text, symbol21Text,symbol22Text,symbol31Text,symbol32Text, symbol41Text,symbol42Text,symbol51Text,symbol52Text;
    TextView symbol61Text,symbol62Text,symbol71Text,symbol72Text,symbol81Text,symbol82Text,symbol91Text,symbol92Text,symbol101Text,symbol102Text,symbol111Text,symbol112Text,symbol121Text,symbol122Text;

    /**
     * Twelve rows for the current level, rebuilt by setUpGame; verify reads only the divisor of
     * entry 0 from it and takes the dividends back from the displayed text.
     */
    ArrayList<Division_Nums> numberList = new ArrayList<>();
    private SharedPreference preference;
    private DataBaseHelper dbHelper;

    /**
     * Plays the pop_in_low animation on whatever view was clicked; onClick calls it for every
     * click before dispatching.
     */
    private void animateClicked(View view) {
        Animation anin = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(anin);
    }

    /**
     * Deletes one character from the selected box, then recomputes whether the verify button
     * should show, because removing a digit can leave a box empty again.
     */
    private void backSpace() {
        if (selectedAnswer != null) {
            // The text is trimmed before the last character is cut, so trailing spaces never count
            // as the character removed; an empty box is left as it is.
            String b = selectedAnswer.getText().toString().trim();
            if (b.length() == 0) {
            } else {
                String a = b.substring(0, b.length() - 1);
                selectedAnswer.setText(a);
                selectedAnswer.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // Unlike setText, this branch also hides the button, so verify can only be pressed while
        // all twelve boxes have text. For example, clearing the only digit of box 5 hides it until
        // box 5 is filled again.
        if (isEmpty()) {
            verifyLayout.setVisibility(View.INVISIBLE);
        } else {
            verifyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves focus to the next box in answerViews order and wraps around, so from index 11 the next
     * press of shift goes back to index 0.
     */
    private void changeView() {
        currentIndex++;
        if (currentIndex < answerViews.length) {
            selectView(currentIndex);
        } else {
            currentIndex = 0;
            selectView(currentIndex);

        }
    }

    /**
     * Scans every stats row, matching columns 0, 1, 2, 5 and 6 against game id, profile,
     * difficulty, date and game type, and reads column 3 as the correct count. If several rows match, the last
     * one wins. With no match the result is 0.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        int a = 0;
        Cursor data = dbHelper.getAll_stats();
        while (data.moveToNext()) {
            if ((data.getInt(0) == gameId) && (data.getString(5).equals(date)) && (data.getInt(2) == difficulty) && (data.getInt(1) == profileId) && (data.getInt(1) == profileId) && (data.getInt(6) == gameType)) {
                a = data.getInt(3);
            }
        }
        data.close();
        return a;
    }

    /**
     * Same row filter as getCorrect but returns column 4, the stored wrong count; with no matching
     * row it returns 0, and with several matches the last one scanned wins.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int a = 0;
        Cursor data = dbHelper.getAll_stats();
        while (data.moveToNext()) {
            if ((data.getInt(0) == gameId) && (data.getString(5).equals(date)) && (data.getInt(2) == difficulty) && (data.getInt(1) == profileId) && (data.getInt(1) == profileId) && (data.getInt(6) == gameType)) {
                a = data.getInt(4);
            }
        }
        data.close();
        return a;
    }

    /**
     * Binds every view from activity_division_game7, gives the text views the shared asset font,
     * and registers this activity as click listener. It must run before setUpUI, selectView and
     * setUpGame, which all use these fields.
     */
    private void initIds() {
        // Loaded once from the app's assets and applied to every label, answer box and key below.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rootLayout = (LinearLayout) findViewById(R.id.l);
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        verifyLayout = (LinearLayout) findViewById(R.id.verify);

        verifyText = (TextView) findViewById(R.id.txt_verify);
        verifyText.setTypeface(typeface);
         levelText = (TextView) findViewById(R.id.level);
        levelText.setTypeface(typeface);

        number11Text = (TextView) findViewById(R.id.no11);
        number11Text.setTypeface(typeface);
        number12Text = (TextView) findViewById(R.id.no12);
        number12Text.setTypeface(typeface);
        number21Text = (TextView) findViewById(R.id.no21);
        number21Text.setTypeface(typeface);
        number22Text = (TextView) findViewById(R.id.no22);
        number22Text.setTypeface(typeface);
        number31Text = (TextView) findViewById(R.id.no31);
        number31Text.setTypeface(typeface);
        number32Text = (TextView) findViewById(R.id.no32);
        number32Text.setTypeface(typeface);
        number41Text = (TextView) findViewById(R.id.no41);
        number41Text.setTypeface(typeface);
        number42Text = (TextView) findViewById(R.id.no42);
        number42Text.setTypeface(typeface);
        number51Text = (TextView) findViewById(R.id.no51);
        number51Text.setTypeface(typeface);
        number52Text = (TextView) findViewById(R.id.no52);
        number52Text.setTypeface(typeface);
        number61Text = (TextView) findViewById(R.id.no61);
        number61Text.setTypeface(typeface);
        number62Text = (TextView) findViewById(R.id.no62);
        number62Text.setTypeface(typeface);
        number71Text = (TextView) findViewById(R.id.no71);
        number71Text.setTypeface(typeface);
        number72Text = (TextView) findViewById(R.id.no72);
        number72Text.setTypeface(typeface);
        number81Text = (TextView) findViewById(R.id.no81);
        number81Text.setTypeface(typeface);
        number82Text = (TextView) findViewById(R.id.no82);
        number82Text.setTypeface(typeface);
        number91Text = (TextView) findViewById(R.id.no91);
        number91Text.setTypeface(typeface);
        number92Text = (TextView) findViewById(R.id.no92);
        number92Text.setTypeface(typeface);
        number101Text = (TextView) findViewById(R.id.no101);
        number101Text.setTypeface(typeface);
        number102Text = (TextView) findViewById(R.id.no102);
        number102Text.setTypeface(typeface);
        number111Text = (TextView) findViewById(R.id.no111);
        number111Text.setTypeface(typeface);
        number112Text = (TextView) findViewById(R.id.no112);
        number112Text.setTypeface(typeface);
        number121Text = (TextView) findViewById(R.id.no121);
        number121Text.setTypeface(typeface);
        number122Text = (TextView) findViewById(R.id.no122);
        number122Text.setTypeface(typeface);

        symbol11Text = (TextView) findViewById(R.id.sym11);
        symbol11Text.setTypeface(typeface);
        symbol12Text = (TextView) findViewById(R.id.sym12);
        symbol12Text.setTypeface(typeface);
        symbol21Text = (TextView) findViewById(R.id.sym21);
        symbol21Text.setTypeface(typeface);
        symbol22Text = (TextView) findViewById(R.id.sym22);
        symbol22Text.setTypeface(typeface);
        symbol31Text = (TextView) findViewById(R.id.sym31);
        symbol31Text.setTypeface(typeface);
        symbol32Text = (TextView) findViewById(R.id.sym32);
        symbol32Text.setTypeface(typeface);
        symbol41Text = (TextView) findViewById(R.id.sym41);
        symbol41Text.setTypeface(typeface);
        symbol42Text = (TextView) findViewById(R.id.sym42);
        symbol42Text.setTypeface(typeface);
        symbol51Text = (TextView) findViewById(R.id.sym51);
        symbol51Text.setTypeface(typeface);
        symbol52Text = (TextView) findViewById(R.id.sym52);
        symbol52Text.setTypeface(typeface);
        symbol61Text = (TextView) findViewById(R.id.sym61);
        symbol61Text.setTypeface(typeface);
        symbol62Text = (TextView) findViewById(R.id.sym62);
        symbol62Text.setTypeface(typeface);
        symbol71Text = (TextView) findViewById(R.id.sym71);
        symbol71Text.setTypeface(typeface);
        symbol72Text = (TextView) findViewById(R.id.sym72);
        symbol72Text.setTypeface(typeface);
        symbol81Text = (TextView) findViewById(R.id.sym81);
        symbol81Text.setTypeface(typeface);
        symbol82Text = (TextView) findViewById(R.id.sym82);
        symbol82Text.setTypeface(typeface);
        symbol91Text = (TextView) findViewById(R.id.sym91);
        symbol91Text.setTypeface(typeface);
        symbol92Text = (TextView) findViewById(R.id.sym92);
        symbol92Text.setTypeface(typeface);
        symbol101Text = (TextView) findViewById(R.id.sym101);
        symbol101Text.setTypeface(typeface);
        symbol102Text = (TextView) findViewById(R.id.sym102);
        symbol102Text.setTypeface(typeface);
        symbol111Text = (TextView) findViewById(R.id.sym111);
        symbol111Text.setTypeface(typeface);
        symbol112Text = (TextView) findViewById(R.id.sym112);
        symbol112Text.setTypeface(typeface);
        symbol121Text = (TextView) findViewById(R.id.sym121);
        symbol121Text.setTypeface(typeface);
        symbol122Text = (TextView) findViewById(R.id.sym122);
        symbol122Text.setTypeface(typeface);

        answer1Text = (TextView) findViewById(R.id.ans1);
        answer1Text.setTypeface(typeface);
        answer2Text = (TextView) findViewById(R.id.ans2);
        answer2Text.setTypeface(typeface);
        answer3Text = (TextView) findViewById(R.id.ans3);
        answer3Text.setTypeface(typeface);
        answer4Text = (TextView) findViewById(R.id.ans4);
        answer4Text.setTypeface(typeface);
        answer5Text = (TextView) findViewById(R.id.ans5);
        answer5Text.setTypeface(typeface);
        answer6Text = (TextView) findViewById(R.id.ans6);
       answer6Text.setTypeface(typeface);
        answer7Text = (TextView) findViewById(R.id.ans7);
        answer7Text.setTypeface(typeface);
        answer8Text = (TextView) findViewById(R.id.ans8);
        answer8Text.setTypeface(typeface);
        answer9Text = (TextView) findViewById(R.id.ans9);
        answer9Text.setTypeface(typeface);
        answer10Text = (TextView) findViewById(R.id.ans10);
        answer10Text.setTypeface(typeface);
        answer11Text = (TextView) findViewById(R.id.ans11);
        answer11Text.setTypeface(typeface);
        answer12Text = (TextView) findViewById(R.id.ans12);
        answer12Text.setTypeface(typeface);
        clearLayout = (LinearLayout) findViewById(R.id.bg_clear);
        shiftLayout = (LinearLayout) findViewById(R.id.bg_shift);

        key0Text = (TextView) findViewById(R.id.key0);
        key0Text.setTypeface(typeface);
        key1Text = (TextView) findViewById(R.id.key1);
        key1Text.setTypeface(typeface);
        key2Text = (TextView) findViewById(R.id.key2);
        key2Text.setTypeface(typeface);
        key3Text = (TextView) findViewById(R.id.key3);
        key3Text.setTypeface(typeface);
        key4Text = (TextView) findViewById(R.id.key4);
        key4Text.setTypeface(typeface);
        key5Text = (TextView) findViewById(R.id.key5);
        key5Text.setTypeface(typeface);
        key6Text = (TextView) findViewById(R.id.key6);
        key6Text.setTypeface(typeface);
        key7Text = (TextView) findViewById(R.id.key7);
        key7Text.setTypeface(typeface);
        key8Text = (TextView) findViewById(R.id.key8);
        key8Text.setTypeface(typeface);
        key9Text = (TextView) findViewById(R.id.key9);
        key9Text.setTypeface(typeface);

        key0Text.setOnClickListener(this);
        key1Text.setOnClickListener(this);
        key2Text.setOnClickListener(this);
        key3Text.setOnClickListener(this);
        key4Text.setOnClickListener(this);
        key5Text.setOnClickListener(this);
        key6Text.setOnClickListener(this);
        key7Text.setOnClickListener(this);
        key8Text.setOnClickListener(this);
        key9Text.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        shiftLayout.setOnClickListener(this);

        verifyLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        levelText.setOnClickListener(this);

        answer1Text.setOnClickListener(this);
        answer2Text.setOnClickListener(this);
        answer3Text.setOnClickListener(this);
        answer4Text.setOnClickListener(this);
        answer5Text.setOnClickListener(this);
        answer6Text.setOnClickListener(this);
        answer7Text.setOnClickListener(this);
        answer8Text.setOnClickListener(this);
        answer9Text.setOnClickListener(this);
        answer10Text.setOnClickListener(this);
        answer11Text.setOnClickListener(this);
        answer12Text.setOnClickListener(this);
        // The order in this array fixes the index to box mapping: index 0 is ans1 and index 11 is
        // ans12, matching the currentIndex values set in onClick.
        answerViews = new TextView[]{answer1Text, answer2Text, answer3Text, answer4Text, answer5Text, answer6Text, answer7Text, answer8Text, answer9Text, answer10Text, answer11Text, answer12Text};
    }

    /**
     * Returns true when at least one of the twelve answer boxes holds only whitespace or nothing,
     * after trimming each text.
     */
    private boolean isEmpty( ) {

        String a = answer1Text.getText().toString().trim();
        String b = answer2Text.getText().toString().trim();
        String c = answer3Text.getText().toString().trim();
        String d = answer4Text.getText().toString().trim();
        String e = answer5Text.getText().toString().trim();
        String f = answer6Text.getText().toString().trim();
        String g = answer7Text.getText().toString().trim();
        String h = answer8Text.getText().toString().trim();
        String i = answer9Text.getText().toString().trim();
        String j = answer10Text.getText().toString().trim();
        String k = answer11Text.getText().toString().trim();
        String l = answer12Text.getText().toString().trim();

        // A single empty box is enough for true, so the result is false only when all twelve boxes
        // have at least one non-space character.
        if (a.equals("") || b.equals("") || c.equals("") || d.equals("") || e.equals("") || f.equals("") || g.equals("") || h.equals("") || i.equals("") || j.equals("") || k.equals("") || l.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when at least one stats row has this game id, profile, difficulty, date and game type.
     * saveGameStats uses this to choose between update and insert.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        boolean a = false;
        Cursor data = dbHelper.getAll_stats();
        while (data.moveToNext()) {
            if ((data.getInt(0) == gameId) && (data.getString(5).equals(date)) && (data.getInt(2) == difficulty) && (data.getInt(1) == profileId) && (data.getInt(6) == gameType)) {
                a = true;
            }
        }
        data.close();
        return a;
    }

    /**
     * Builds and shows the non-cancelable level picker with twenty level buttons, a close button
     * and a shuffle checkbox, sized from the screen. It is shown from onCreate, from the level
     * label, and 500 ms after a fully correct verify.
     */
    private void levelDialog(){
        int screenHeight = DisplayManager.getScreenHeight(DivisionGame7Activity.this);
        int screenWidth = DisplayManager.getScreenWidth(DivisionGame7Activity.this);
        // The dialog width is the screen width less one ninth and the height is the screen height
        // less one quarter. For a 1080 by 1920 screen, a = 1080 - 120 = 960 and the height is 1920
        // - 480 = 1440.
        int a = screenWidth - (screenWidth / 9);
        int b = screenHeight / 4;
        FrameLayout.LayoutParams layoutParams;
        final Dialog dialog = new Dialog(DivisionGame7Activity.this,R.style.AlertDialogCustom);
        // The window is made non-focusable before show so that showing it does not disturb the
        // activity's hidden system bars, which are also hidden for the dialog by
        // hideNavigationDialog. The flag is cleared after show so the dialog can take focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // With cancel disabled, back and outside taps do not close it; only the close image or a
        // level button dismisses it, through clickListener.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.test_game_dialog);
        RemoveBackButton.hideNavigationDialog(dialog);

        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = a;
        layoutParams.height = (screenHeight - b);
        layoutParams.gravity = Gravity.CENTER;

        ConstraintLayout linearLayout = (ConstraintLayout) dialog.findViewById(R.id.bg_dialog);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        LinearLayout grid = (LinearLayout) dialog.findViewById(R.id.grid);
        linearLayout.setLayoutParams(layoutParams);

        // Each direct child of the grid gets a height of one third of the dialog width; for a =
        // 960 every child is 320 px tall.
        for (int k = 0; k < grid.getChildCount(); k++) {
            grid.getChildAt(k).getLayoutParams().height = (a / 3);
        }

        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.ch_shuffle);
        TextView one = (TextView) dialog.findViewById(R.id.one);
        TextView two = (TextView) dialog.findViewById(R.id.two);
        TextView three = (TextView) dialog.findViewById(R.id.three);
        TextView four = (TextView) dialog.findViewById(R.id.four);
        TextView five = (TextView) dialog.findViewById(R.id.five);
        TextView six = (TextView) dialog.findViewById(R.id.six);
        TextView seven = (TextView) dialog.findViewById(R.id.seven);
        TextView eight = (TextView) dialog.findViewById(R.id.eight);
        TextView nine = (TextView) dialog.findViewById(R.id.nine);
        TextView ten = (TextView) dialog.findViewById(R.id.ten);
        TextView eleven = (TextView) dialog.findViewById(R.id.eleven);
        TextView twelve = (TextView) dialog.findViewById(R.id.twelve);
        TextView thirteen = (TextView) dialog.findViewById(R.id.thirteen);
        TextView fourteen = (TextView) dialog.findViewById(R.id.fourteen);
        TextView fifteen = (TextView) dialog.findViewById(R.id.fifteen);
        TextView sixteen = (TextView) dialog.findViewById(R.id.sixteen);
        TextView seventeen = (TextView) dialog.findViewById(R.id.seventeen);
        TextView eighteen = (TextView) dialog.findViewById(R.id.eighteen);
        TextView nineteen = (TextView) dialog.findViewById(R.id.nineteen);
        TextView twenty = (TextView) dialog.findViewById(R.id.twenty);

        // Syncs the checkbox with the current shuffle state each time a new dialog is built, since
        // a fresh view would otherwise show its layout default.
        checkBox.setChecked(shuffleEnabled);

        // Night mode uses the night drawables for the dialog and every level button, and day mode
        // uses the blue background and btn_bg2. The flag is read when the dialog is built, so it
        // follows the setting at that moment.
        if (MyConstant.NIGHTMODE_SETTING) {
            linearLayout.setBackgroundResource(R.drawable.night_option);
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

        } else {
            linearLayout.setBackgroundResource(R.drawable.blue);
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

        // The toggle flips shuffleEnabled and at once rebuilds the current level with setUpGame.
        // That clears any typed answers and resets answerChecked, but leaves the dialog open.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shuffleEnabled) {
                    shuffleEnabled = false;
                } else {
                    shuffleEnabled = true;
                }
                // A CheckBox already flips its own state on click, so it is set back to
                // shuffleEnabled here to keep the box and the field from drifting apart.
                checkBox.setChecked(shuffleEnabled);
                setUpGame(selectedLevel);
            }
        });

        // Showing happens only after all listeners and sizes are set; the flag is cleared only
        // after show.
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Merges this session's counts into today's stats row for game id 7, type 3 and the current
     * difficulty setting and profile. When a matching row exists its stored counts are increased;
     * when none does, a new row is inserted.
     */
    private void saveGameStats(){
        // The date key is today's local date as yyyy-MM-dd; isExist, getCorrect and getWrong
        // compare column 5 to this exact string, so rows from other days are never merged.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String a = dateFormat.format(date);
        // The existence check and the reads below each scan the whole stats table, so an update
        // costs three full scans. The same profile, difficulty and type values must be passed to
        // all of them for the merge to hit the same row.
        boolean b = isExist(a,7,MyConstant.getSetting,preference.getCurrentProfile(DivisionGame7Activity.this),3);
        if(b){
            // The new totals are the stored counts plus the session counts. For example, with 20
            // correct and 4 wrong stored and a session of 12 correct and 0 wrong, the row becomes
            // 32 and 4.
            dbHelper.update_Stats(7,preference.getCurrentProfile(DivisionGame7Activity.this),MyConstant.getSetting,getCorrect(a,7,MyConstant.getSetting,preference.getCurrentProfile(DivisionGame7Activity.this),3)+correctCount,getWrong(a,7,MyConstant.getSetting,preference.getCurrentProfile(DivisionGame7Activity.this),3)+wrongCount,a,3);
        }else{
            // When no row matches, the session counts are written as the first values for today;
            // the last two arguments are passed to insertData_stats unchanged.
            dbHelper.insertData_stats(7,preference.getCurrentProfile(DivisionGame7Activity.this),MyConstant.getSetting,correctCount,wrongCount,a,3,5);
        }
    }

    /**
     * Makes the box at viewId the keypad target and plays sound 6. It repaints all twelve boxes
     * with white text and the normal background before marking the chosen one, so exactly one box
     * is highlighted.
     */
    private void selectView(int viewId) {
        Log.d("TESTING", ""+viewId);
        SoundManager.playSound(6, 1);
        // viewId must be from 0 to 11; onClick passes fixed indices and changeView wraps before
        // calling, so both stay in range.
        selectedAnswer = answerViews[viewId];
        // Resetting every colour to white also wipes the green and red marks from the last verify,
        // so selecting any box after verifying hides the results.
        answer1Text.setTextColor(getResources().getColor(R.color.white));
        answer2Text.setTextColor(getResources().getColor(R.color.white));
        answer3Text.setTextColor(getResources().getColor(R.color.white));
        answer4Text.setTextColor(getResources().getColor(R.color.white));
        answer5Text.setTextColor(getResources().getColor(R.color.white));
        answer6Text.setTextColor(getResources().getColor(R.color.white));
        answer7Text.setTextColor(getResources().getColor(R.color.white));
        answer8Text.setTextColor(getResources().getColor(R.color.white));
        answer9Text.setTextColor(getResources().getColor(R.color.white));
        answer10Text.setTextColor(getResources().getColor(R.color.white));
        answer11Text.setTextColor(getResources().getColor(R.color.white));
        answer12Text.setTextColor(getResources().getColor(R.color.white));

        // The normal background depends on night mode, matching what setUpUI applied at start, so
        // an unselected box looks the same as before it was ever selected.
        if (MyConstant.NIGHTMODE_SETTING) {
            answer1Text.setBackgroundResource(R.drawable.night_btn);
            answer2Text.setBackgroundResource(R.drawable.night_btn);
            answer3Text.setBackgroundResource(R.drawable.night_btn);
            answer4Text.setBackgroundResource(R.drawable.night_btn);
            answer5Text.setBackgroundResource(R.drawable.night_btn);
            answer6Text.setBackgroundResource(R.drawable.night_btn);
            answer7Text.setBackgroundResource(R.drawable.night_btn);
            answer8Text.setBackgroundResource(R.drawable.night_btn);
            answer9Text.setBackgroundResource(R.drawable.night_btn);
            answer10Text.setBackgroundResource(R.drawable.night_btn);
            answer11Text.setBackgroundResource(R.drawable.night_btn);
            answer12Text.setBackgroundResource(R.drawable.night_btn);

        } else {
            answer1Text.setBackgroundResource(R.drawable.btn_bg6);
            answer2Text.setBackgroundResource(R.drawable.btn_bg6);
            answer3Text.setBackgroundResource(R.drawable.btn_bg6);
            answer4Text.setBackgroundResource(R.drawable.btn_bg6);
            answer5Text.setBackgroundResource(R.drawable.btn_bg6);
            answer6Text.setBackgroundResource(R.drawable.btn_bg6);
            answer7Text.setBackgroundResource(R.drawable.btn_bg6);
            answer8Text.setBackgroundResource(R.drawable.btn_bg6);
            answer9Text.setBackgroundResource(R.drawable.btn_bg6);
            answer10Text.setBackgroundResource(R.drawable.btn_bg6);
            answer11Text.setBackgroundResource(R.drawable.btn_bg6);
            answer12Text.setBackgroundResource(R.drawable.btn_bg6);

        }
        // The highlight is applied after the reset loop; swapping the order would let the reset
        // overwrite it.
        selectedAnswer.setBackgroundResource(R.drawable.selected_bg);
        selectedAnswer.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Loads a banner into the adViewTop container through the GroMore helper; it is called last in
     * onCreate, after the game is set up.
     */
    private void setAd() {
        RelativeLayout adContainerView = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this,adContainerView);
    }

    /**
     * Appends one keypad digit to the selected box, up to two characters, and shows the verify
     * button once all twelve boxes have text.
     */
    private void setText(String text) {
        if (selectedAnswer != null) {
            // The cap uses the raw text length. At two characters further keys are ignored, so
            // changing a full answer takes a backspace first; for example "12" stays "12" when 3
            // is pressed.
            if(selectedAnswer.getText().toString().length() != 2){
                selectedAnswer.append(text);
                selectedAnswer.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // This only ever shows the button and never hides it; hiding happens in backSpace and
        // setUpGame.
        if (!isEmpty()) {
            verifyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the grid for a level: it resets the verify guard, shows the level, hides verify,
     * fills twelve rows from numberList, and blanks every answer. It does not change which box is
     * selected or its highlight.
     */
    private void setUpGame(int level){
       // Clearing the guard here makes the next verify count toward correctCount and wrongCount
       // again, once per new grid.
       answerChecked = false;
       levelText.setText(String.valueOf(level));
       verifyLayout.setVisibility(View.INVISIBLE);
       // removeAll of the list itself empties it, so the twelve new rows below never mix with the
       // previous level's rows.
       if(!numberList.isEmpty()){
           numberList.removeAll(numberList);
       }
       // Builds one row per multiplier 1 to 12 with the pair (i*level, level). For level 3 the
       // pairs are (3,3), (6,3) and so on up to (36,3).
       for(int i = 1;i<=12;i++){
           numberList.add(new Division_Nums(i*level,level));
       }
       // Only the row order changes when shuffling; all twelve multipliers are still present once
       // each.
       if(shuffleEnabled){
           Collections.shuffle(numberList);
       }
       // Every divisor label is set straight from level rather than from the list, so all twelve
       // rows show the same divisor.
       number12Text.setText(String.valueOf(level));
       number22Text.setText(String.valueOf(level));
       number32Text.setText(String.valueOf(level));
       number42Text.setText(String.valueOf(level));
       number52Text.setText(String.valueOf(level));
       number62Text.setText(String.valueOf(level));
       number72Text.setText(String.valueOf(level));
       number82Text.setText(String.valueOf(level));
       number92Text.setText(String.valueOf(level));
       number102Text.setText(String.valueOf(level));
       number112Text.setText(String.valueOf(level));
       number122Text.setText(String.valueOf(level));
       // Row k of the grid shows getNo1 of list entry k, so after a shuffle the rows appear in the
       // shuffled order while the divisor column stays the same.
       number11Text.setText(String.valueOf(numberList.get(0).getNo1()));
       number21Text.setText(String.valueOf(numberList.get(1).getNo1()));
       number31Text.setText(String.valueOf(numberList.get(2).getNo1()));
       number41Text.setText(String.valueOf(numberList.get(3).getNo1()));
       number51Text.setText(String.valueOf(numberList.get(4).getNo1()));
       number61Text.setText(String.valueOf(numberList.get(5).getNo1()));
       number71Text.setText(String.valueOf(numberList.get(6).getNo1()));
       number81Text.setText(String.valueOf(numberList.get(7).getNo1()));
       number91Text.setText(String.valueOf(numberList.get(8).getNo1()));
       number101Text.setText(String.valueOf(numberList.get(9).getNo1()));
       number111Text.setText(String.valueOf(numberList.get(10).getNo1()));
       number121Text.setText(String.valueOf(numberList.get(11).getNo1()));
       // Answers are blanked but their text colour is left unchanged, so red or green from a
       // previous verify stays until a digit is typed, backspace runs, or selectView resets it.
       answer1Text.setText("");
        answer2Text.setText("");
        answer3Text.setText("");
        answer4Text.setText("");
        answer5Text.setText("");
        answer6Text.setText("");
        answer7Text.setText("");
        answer8Text.setText("");
        answer9Text.setText("");
        answer10Text.setText("");
        answer11Text.setText("");
        answer12Text.setText("");
    }

    /**
     * Applies the night or day theme to the root, back, verify and level controls, the answer
     * boxes and the keypad. In day mode the root background is a random entry from the
     * androidcolors array.
     */
    private void setUpUI() {
        int[] androidColors = this.getResources().getIntArray(R.array.androidcolors);
        // The random pick runs in both modes but is used only in the day branch, so night mode
        // always has the dark_grey background.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(this.getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            verifyLayout.setBackgroundResource(R.drawable.night_top_game);
            levelText.setBackgroundResource(R.drawable.night_game_level);

            answer1Text.setBackgroundResource(R.drawable.night_btn);
            answer2Text.setBackgroundResource(R.drawable.night_btn);
            answer3Text.setBackgroundResource(R.drawable.night_btn);
            answer4Text.setBackgroundResource(R.drawable.night_btn);
            answer5Text.setBackgroundResource(R.drawable.night_btn);
            answer6Text.setBackgroundResource(R.drawable.night_btn);
            answer7Text.setBackgroundResource(R.drawable.night_btn);
            answer8Text.setBackgroundResource(R.drawable.night_btn);
            answer9Text.setBackgroundResource(R.drawable.night_btn);
            answer10Text.setBackgroundResource(R.drawable.night_btn);
            answer11Text.setBackgroundResource(R.drawable.night_btn);
            answer12Text.setBackgroundResource(R.drawable.night_btn);

            key0Text.setBackgroundResource(R.drawable.night_btn);
            key1Text.setBackgroundResource(R.drawable.night_btn);
            key2Text.setBackgroundResource(R.drawable.night_btn);
            key3Text.setBackgroundResource(R.drawable.night_btn);
            key4Text.setBackgroundResource(R.drawable.night_btn);
            key5Text.setBackgroundResource(R.drawable.night_btn);
            key6Text.setBackgroundResource(R.drawable.night_btn);
            key7Text.setBackgroundResource(R.drawable.night_btn);
            key8Text.setBackgroundResource(R.drawable.night_btn);
            key9Text.setBackgroundResource(R.drawable.night_btn);
            clearLayout.setBackgroundResource(R.drawable.night_btn);
            shiftLayout.setBackgroundResource(R.drawable.night_btn);

        } else {
            rootLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            verifyLayout.setBackgroundResource(R.drawable.newgamebutton);
            levelText.setBackgroundResource(R.drawable.bg_timer);

            answer1Text.setBackgroundResource(R.drawable.btn_bg6);
            answer2Text.setBackgroundResource(R.drawable.btn_bg6);
            answer3Text.setBackgroundResource(R.drawable.btn_bg6);
            answer4Text.setBackgroundResource(R.drawable.btn_bg6);
            answer5Text.setBackgroundResource(R.drawable.btn_bg6);
            answer6Text.setBackgroundResource(R.drawable.btn_bg6);
            answer7Text.setBackgroundResource(R.drawable.btn_bg6);
            answer8Text.setBackgroundResource(R.drawable.btn_bg6);
            answer9Text.setBackgroundResource(R.drawable.btn_bg6);
            answer10Text.setBackgroundResource(R.drawable.btn_bg6);
            answer11Text.setBackgroundResource(R.drawable.btn_bg6);
            answer12Text.setBackgroundResource(R.drawable.btn_bg6);

            key0Text.setBackgroundResource(R.drawable.btn_bg2);
            key1Text.setBackgroundResource(R.drawable.btn_bg2);
            key2Text.setBackgroundResource(R.drawable.btn_bg2);
            key3Text.setBackgroundResource(R.drawable.btn_bg2);
            key4Text.setBackgroundResource(R.drawable.btn_bg2);
            key5Text.setBackgroundResource(R.drawable.btn_bg2);
            key6Text.setBackgroundResource(R.drawable.btn_bg2);
            key7Text.setBackgroundResource(R.drawable.btn_bg2);
            key8Text.setBackgroundResource(R.drawable.btn_bg2);
            key9Text.setBackgroundResource(R.drawable.btn_bg2);
            clearLayout.setBackgroundResource(R.drawable.btn_bg2);
            shiftLayout.setBackgroundResource(R.drawable.btn_bg2);
        }
    }

    /**
     * Checks all twelve answers against integer division of each displayed dividend by the divisor
     * of list entry 0. It colours each box green or red and, on the first check after a setup,
     * adds each box to correctCount or wrongCount.
     */
    private void verify(){

        // One divisor serves all rows, taken from entry 0; this holds only because setUpGame gives
        // every entry the same second value.
        int no2 = numberList.get(0).getNo2();

        String a = answer1Text.getText().toString().trim();
        String b = answer2Text.getText().toString().trim();
        String c = answer3Text.getText().toString().trim();
        String d = answer4Text.getText().toString().trim();
        String e = answer5Text.getText().toString().trim();
        String f = answer6Text.getText().toString().trim();
        String g = answer7Text.getText().toString().trim();
        String h = answer8Text.getText().toString().trim();
        String i = answer9Text.getText().toString().trim();
        String j = answer10Text.getText().toString().trim();
        String k = answer11Text.getText().toString().trim();
        String l = answer12Text.getText().toString().trim();

        // Dividends are parsed from the grid labels, not from numberList, so the check matches
        // what the user sees even after a shuffle. For example, a row showing 24 with divisor 3
        // expects the answer 8.
        int first_no = Integer.parseInt(String.valueOf(number11Text.getText().toString().trim()));
        int first_a = first_no / no2;

        int sec_no = Integer.parseInt(String.valueOf(number21Text.getText().toString().trim()));
        int sec_a = sec_no / no2;

        int thi_no = Integer.parseInt(String.valueOf(number31Text.getText().toString().trim()));
        int thi_a = thi_no / no2;

        int fo_no = Integer.parseInt(String.valueOf(number41Text.getText().toString().trim()));
        int fo_a = fo_no / no2;

        int fif_no = Integer.parseInt(String.valueOf(number51Text.getText().toString().trim()));
        int fif_a = fif_no / no2;

        int six_no = Integer.parseInt(String.valueOf(number61Text.getText().toString().trim()));
        int six_a = six_no / no2;

        int sev_no = Integer.parseInt(String.valueOf(number71Text.getText().toString().trim()));
        int sev_a = sev_no / no2;

        int eig_no = Integer.parseInt(String.valueOf(number81Text.getText().toString().trim()));
        int eig_a = eig_no / no2;

        int ni_no = Integer.parseInt(String.valueOf(number91Text.getText().toString().trim()));
        int ni_a = ni_no / no2;

        int ten_no = Integer.parseInt(String.valueOf(number101Text.getText().toString().trim()));
        int ten_a = ten_no / no2;

        int ele_no = Integer.parseInt(String.valueOf(number111Text.getText().toString().trim()));
        int ele_a = ele_no / no2;

        int twe_no = Integer.parseInt(String.valueOf(number121Text.getText().toString().trim()));
        int twe_a = twe_no / no2;

        // Answers are compared as strings, so a typed "08" does not equal "8" and counts as wrong;
        // an empty box is always wrong.
        if(!a.equals("") && a.equals(String.valueOf(first_a).trim())){
            // With answerChecked still false every box adds exactly one to one of the two
            // counters, so one first verify adds twelve in total.
            if(!answerChecked){
                correctCount++;
            }
            answer1Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer1Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!b.equals("") && b.equals(String.valueOf(sec_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer2Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer2Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!c.equals("") && c.equals(String.valueOf(thi_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer3Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer3Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!d.equals("") && d.equals(String.valueOf(fo_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer4Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer4Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!e.equals("") && e.equals(String.valueOf(fif_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer5Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer5Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!f.equals("") && f.equals(String.valueOf(six_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer6Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer6Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!g.equals("") && g.equals(String.valueOf(sev_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer7Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer7Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!h.equals("") && h.equals(String.valueOf(eig_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer8Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer8Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!i.equals("") && i.equals(String.valueOf(ni_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer9Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer9Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!j.equals("") && j.equals(String.valueOf(ten_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer10Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer10Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!k.equals("") && k.equals(String.valueOf(ele_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer11Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer11Text.setTextColor(getResources().getColor(R.color.red));
        }

        if(!l.equals("") && l.equals(String.valueOf(twe_a).trim())){
            if(!answerChecked){
                correctCount++;
            }
            answer12Text.setTextColor(getResources().getColor(R.color.green));
        }else{
            if(!answerChecked){
                wrongCount++;
            }
            answer12Text.setTextColor(getResources().getColor(R.color.red));
        }

        // Set after all twelve boxes are scored, so a second verify on the same grid, for example
        // after fixing one answer, only recolours and adds nothing.
        answerChecked = true;

        // The full-success test compares all twelve strings again. Since an expected value is
        // never empty, an empty box already makes this false without a separate empty check.
        if(a.equals(String.valueOf(first_a).trim()) && b.equals(String.valueOf(sec_a).trim())&& c.equals(String.valueOf(thi_a).trim()) && d.equals(String.valueOf(fo_a).trim())&& e.equals(String.valueOf(fif_a).trim()) && f.equals(String.valueOf(six_a).trim())&&g.equals(String.valueOf(sev_a).trim()) && h.equals(String.valueOf(eig_a).trim())&& i.equals(String.valueOf(ni_a).trim()) && j.equals(String.valueOf(ten_a).trim())&& k.equals(String.valueOf(ele_a).trim()) && l.equals(String.valueOf(twe_a).trim())){
            SoundManager.playSound(2, 1);
            // The 500 ms delay lets the success sound and the green marks be seen before the level
            // dialog opens to pick the next level.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    levelDialog();
                }
            }, 500);
        }else{
            SoundManager.playSound(3, 1);
        }
    }

    /**
     * Saves the session stats, closes this activity, and returns to DivisionActivity, then asks
     * the interstitial helper to load an ad. The framework back behaviour is replaced by this
     * sequence.
     */
    @Override
    public void onBackPressed() {
        // Saving comes first because the counts live only in fields of this activity, which finish
        // ends.
        saveGameStats();
        finish();
        // A new DivisionActivity is started explicitly instead of relying on the back stack.
        startActivity(new Intent(DivisionGame7Activity.this, DivisionActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame7Activity.this);
    }

    /**
     * Every click gets the pop animation and sound 1 before being dispatched by view id; ids not
     * listed fall through the switch with no further action.
     */
    @Override
    public void onClick(View v) {
        // This runs for all listened views, including the back control, so the animation starts
        // even while the activity is about to close.
        animateClicked(v);
        SoundManager.playSound(1, 1);
        switch (v.getId()) {
            case R.id.bg_back:
                onBackPressed();
                break;
            // Each answer-box tap sets currentIndex to that box's position in answerViews, so a
            // following shift press continues from the tapped box.
            case R.id.ans1:
                currentIndex = 0;
                selectView(currentIndex);
                break;
            case R.id.ans2:
                currentIndex = 1;
                selectView(currentIndex);
                break;
            case R.id.ans3:
                currentIndex = 2;
                selectView(currentIndex);
                break;
            case R.id.ans4:
                currentIndex = 3;
                selectView(currentIndex);
                break;
            case R.id.ans5:
                currentIndex = 4;
                selectView(currentIndex);
                break;
            case R.id.ans6:
                currentIndex = 5;
                selectView(currentIndex);
                break;
            case R.id.ans7:
                currentIndex = 6;
                selectView(currentIndex);
                break;
            case R.id.ans8:
                currentIndex = 7;
                selectView(currentIndex);
                break;
            case R.id.ans9:
                currentIndex = 8;
                selectView(currentIndex);
                break;
            case R.id.ans10:
                currentIndex = 9;
                selectView(currentIndex);
                break;
            case R.id.ans11:
               currentIndex = 10;
                selectView(currentIndex);
                break;
            case R.id.ans12:
              currentIndex = 11;
                selectView(currentIndex);
                break;
            // Tapping the level label reopens the picker. Choosing a level there rebuilds the grid
            // and discards typed answers; close keeps them.
            case R.id.level:
                levelDialog();
                break;
            // The verify layout is visible only when all boxes have text, so verify runs only on a
            // complete grid.
            case R.id.verify:
                verify();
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
            // The clear control removes one character rather than the whole answer.
            case R.id.bg_clear:
                backSpace();
                break;
            // The shift control cycles focus through the twelve boxes in order, wrapping after the
            // last.
            case R.id.bg_shift:
                changeView();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_game7);
        // The preference helper is created only when absent and is later read by saveGameStats for
        // the current profile.
        if (preference == null) {
            preference = new SharedPreference("pref_name", "pref_key");
        }
        dbHelper = new DataBaseHelper(this);

        // The session starts with focus on the first box, zero counts and an unverified grid.
        currentIndex = 0;
        correctCount = 0;
        wrongCount = 0;
        answerChecked =false;

        // Order matters: initIds binds the views used by every later call, and selectView(0) needs
        // answerViews, which initIds fills.
        initIds();
        setUpUI();
        // Highlighting the first box before the grid is built gives keypad input a target as soon
        // as the user picks a level.
        selectView(currentIndex);
        // Level 1 is shown behind the dialog so the grid is never blank, and it matches the
        // initial selectedLevel.
        setUpGame(1);
        // The picker opens immediately so the user chooses a level first; closing it keeps level
        // 1.
        levelDialog();
        setAd();
    }

    /**
     * One listener instance per dialog button, each holding the same dialog so it can dismiss it
     * after acting. It is an inner class so it can set selectedLevel and call setUpGame on the
     * activity.
     */
    class clickListener implements View.OnClickListener {
        Dialog dialog;

        public clickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Plays the click sound, then maps the pressed button to a level. Each level case records
         * selectedLevel before rebuilding, so a later shuffle toggle rebuilds the same level.
         */
        @Override
        public void onClick(View v) {
            SoundManager.playSound(1, 1);
            switch (v.getId()) {
                // Each level case follows one pattern: store the level, rebuild the grid for it,
                // then dismiss; the numbers run from 1 to 20.
                case R.id.one:
                    selectedLevel = 1;
                    setUpGame(1);
                    dialog.dismiss();
                    break;
                case R.id.two:
                    selectedLevel = 2;
                    setUpGame(2);
                    dialog.dismiss();
                    break;
                case R.id.three:
                    selectedLevel = 3;
                    setUpGame(3);
                    dialog.dismiss();
                    break;
                case R.id.four:
                    selectedLevel = 4;
                    setUpGame(4);
                    dialog.dismiss();
                    break;
                case R.id.five:
                    selectedLevel = 5;
                    setUpGame(5);
                    dialog.dismiss();
                    break;
                case R.id.six:
                    selectedLevel = 6;
                    setUpGame(6);
                    dialog.dismiss();
                    break;
                case R.id.seven:
                    selectedLevel = 7;
                    setUpGame(7);
                    dialog.dismiss();
                    break;
                case R.id.eight:
                    selectedLevel = 8;
                    setUpGame(8);
                    dialog.dismiss();
                    break;
                case R.id.nine:
                    selectedLevel = 9;
                    setUpGame(9);
                    dialog.dismiss();
                    break;
                case R.id.ten:
                    selectedLevel = 10;
                    setUpGame(10);
                    dialog.dismiss();
                    break;
                case R.id.eleven:
                    selectedLevel = 11;
                    setUpGame(11);
                    dialog.dismiss();
                    break;
                case R.id.twelve:
                    selectedLevel = 12;
                    setUpGame(12);
                    dialog.dismiss();
                    break;
                case R.id.thirteen:
                    selectedLevel = 13;
                    setUpGame(13);
                    dialog.dismiss();
                    break;
                case R.id.fourteen:
                    selectedLevel = 14;
                    setUpGame(14);
                    dialog.dismiss();
                    break;
                case R.id.fifteen:
                    selectedLevel = 15;
                    setUpGame(15);
                    dialog.dismiss();
                    break;
                case R.id.sixteen:
                    selectedLevel = 16;
                    setUpGame(16);
                    dialog.dismiss();
                    break;
                case R.id.seventeen:
                    selectedLevel = 17;
                    setUpGame(17);
                    dialog.dismiss();
                    break;
                case R.id.eighteen:
                    selectedLevel = 18;
                    setUpGame(18);
                    dialog.dismiss();
                    break;
                case R.id.nineteen:
                    selectedLevel = 19;
                    setUpGame(19);
                    dialog.dismiss();
                    break;
                case R.id.twenty:
                    selectedLevel = 20;
                    setUpGame(20);
                    dialog.dismiss();
                    break;
                // Close only dismisses, leaving the current grid, typed answers and selected level
                // unchanged.
                case R.id.close:
                    dialog.dismiss();
                    break;

            }
        }
    }

    /**
     * The bars are hidden again on every resume, so they stay hidden after returning from another
     * screen or an ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(DivisionGame7Activity.this);
    }
}
