/*
 * Lets the player choose the subtraction difficulty and the number of questions, and saves each
 * choice as soon as it is tapped. onCreate reads both saved settings into MyConstant and ticks the
 * matching checkbox and radio button. onCheckboxClicked and onSelect keep one item of each group
 * checked by hand, save the new value through settingSp and copy it into a static MyConstant
 * field. A difficulty change is also passed to dbHelper.update_Difficulty_Sub for the current
 * profile.
 */
package com.wellaren.mathforkids.subtraction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

public class SubtractionGameLevel extends Activity implements View.OnClickListener {

    /**
     * Used as three mutually exclusive options; the code unchecks the others itself.
     */
    private CheckBox checkBoxA, checkBoxB, checkBoxC;
    private RadioButton rb10, rb20, rb30;
    LinearLayout rootLayout;
    Button backButton;
    DataBaseHelper dbHelper;
    /**
     * Public, and created in onCreate only while it is still null.
     */
    public SharedPreference settingSp;

    private void animateClicked(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(myAnim);
    }

    /**
     * Must run after rootLayout and backButton have been found.
     */
    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backButton.setBackgroundResource(R.drawable.night_btn);
        } else {
            rootLayout.setBackgroundResource(R.drawable.transparent);
            backButton.setBackgroundResource(R.drawable.btn_bg5);
        }
    }

    /**
     * Loads the saved difficulty into MyConstant.getSetting and shows it on the boxes. A value
     * matching none of the three types leaves the boxes as the layout set them.
     */
    private void setCheckBoxTick() {
        MyConstant.getSetting = settingSp.getSettingValueSubtraction(SubtractionGameLevel.this);
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            checkBoxA.setChecked(true);
            checkBoxB.setChecked(false);
            checkBoxC.setChecked(false);
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            checkBoxA.setChecked(false);
            checkBoxB.setChecked(true);
            checkBoxC.setChecked(false);
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            checkBoxA.setChecked(false);
            checkBoxB.setChecked(false);
            checkBoxC.setChecked(true);
        }
    }

    /**
     * Same pattern for question count: the saved value goes into MyConstant.subtractionGameQns and
     * the matching radio button is ticked.
     */
    private void setSelectedQno() {
        MyConstant.subtractionGameQns = settingSp.getQnoSubtraction(SubtractionGameLevel.this);
        if (MyConstant.subtractionGameQns == MyConstant.MAX_QNO10) {
            rb10.setChecked(true);
            rb20.setChecked(false);
            rb30.setChecked(false);
        } else if (MyConstant.subtractionGameQns == MyConstant.MAX_QNO20) {
            rb10.setChecked(false);
            rb20.setChecked(true);
            rb30.setChecked(false);
        } else if (MyConstant.subtractionGameQns == MyConstant.MAX_QNO30) {
            rb10.setChecked(false);
            rb20.setChecked(false);
            rb30.setChecked(true);
        }
    }

    /**
     * Has the public void (View) shape that android:onClick handlers use, since nothing in this
     * class registers it. A CheckBox flips its own state before the click handler runs, so
     * re-tapping the ticked box would untick it; checking the tapped box again restores it.
     * Choosing a preset clears MyConstant.SUB_CUSTOM.
     */
    public void onCheckboxClicked(View view) {
        MyConstant.SUB_CUSTOM = false;
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.checkBoxA:
                checkBoxA.setChecked(true);
                checkBoxB.setChecked(false);
                checkBoxC.setChecked(false);
                // The assignment inside the argument sets MyConstant.subtractionGameType and saves
                // the same value: 0, 1 or 2 for the three boxes.
                settingSp.saveSettingSubtraction(SubtractionGameLevel.this, MyConstant.subtractionGameType = 0);
                // The same difficulty is also stored for the current profile through the database
                // helper.
                dbHelper.update_Difficulty_Sub(settingSp.getCurrentProfile(SubtractionGameLevel.this), MyConstant.subtractionGameType);
                break;
            case R.id.checkBoxB:
                checkBoxB.setChecked(true);
                checkBoxC.setChecked(false);
                checkBoxA.setChecked(false);
                settingSp.saveSettingSubtraction(SubtractionGameLevel.this, MyConstant.subtractionGameType = 1);
                dbHelper.update_Difficulty_Sub(settingSp.getCurrentProfile(SubtractionGameLevel.this), MyConstant.subtractionGameType);
                break;
            case R.id.checkBoxC:
                checkBoxC.setChecked(true);
                checkBoxA.setChecked(false);
                checkBoxB.setChecked(false);
                settingSp.saveSettingSubtraction(SubtractionGameLevel.this, MyConstant.subtractionGameType = 2);
                dbHelper.update_Difficulty_Sub(settingSp.getCurrentProfile(SubtractionGameLevel.this), MyConstant.subtractionGameType);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                animateClicked(view);
                SoundManager.playSound(1, 1);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game_level);
        dbHelper = new DataBaseHelper(this);
        rootLayout = findViewById(R.id.l1);
        rb10 = findViewById(R.id.ten);
        rb20 = findViewById(R.id.twenty);
        rb30 = findViewById(R.id.thirty);

        checkBoxA = findViewById(R.id.checkBoxA);
        checkBoxB = findViewById(R.id.checkBoxB);
        checkBoxC = findViewById(R.id.checkBoxC);

        // Created before setCheckBoxTick and setSelectedQno, which read the saved values from it.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_subtraction", "pref_key_save_setting_subtraction");
        }

        setCheckBoxTick();
        setSelectedQno();

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        setBg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Works like onCheckboxClicked for question count: it ticks the tapped button, clears the
     * others, and stores the chosen MAX_QNO value in MyConstant.subtractionGameQns and settingSp.
     * Unlike difficulty, the count is not written to the database.
     */
    public void onSelect(View v) {
        SoundManager.playSound(1, 1);
        switch (v.getId()) {
            case R.id.ten:
                rb10.setChecked(true);
                rb20.setChecked(false);
                rb30.setChecked(false);
                settingSp.saveQnoSubtraction(SubtractionGameLevel.this, MyConstant.subtractionGameQns = MyConstant.MAX_QNO10);
                break;
            case R.id.twenty:
                rb10.setChecked(false);
                rb20.setChecked(true);
                rb30.setChecked(false);
                settingSp.saveQnoSubtraction(SubtractionGameLevel.this, MyConstant.subtractionGameQns = MyConstant.MAX_QNO20);
                break;
            case R.id.thirty:
                rb10.setChecked(false);
                rb20.setChecked(false);
                rb30.setChecked(true);
                settingSp.saveQnoSubtraction(SubtractionGameLevel.this, MyConstant.subtractionGameQns = MyConstant.MAX_QNO30);
                break;
        }
    }
}
