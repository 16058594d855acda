/*
 * Shows and saves the division settings: three checkboxes act as one exclusive difficulty choice,
 * and three radio buttons set the question count. On creation the saved values are read into
 * MyConstant static fields, and the matching box or button is ticked. Each tap ticks only the
 * chosen control and stores the value in preferences; a difficulty tap also stores it in the
 * database under the current profile. The back button only closes the screen.
 */
package com.wellaren.mathforkids.division;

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

public class DivisionGameLevel extends Activity implements View.OnClickListener {
    /**
     * Boxes A, B and C stand for easy, medium and hard; each handler unticks the other two, so
     * only one stays ticked.
     */
    private CheckBox checkBoxA, checkBoxB, checkBoxC;
    private RadioButton rb10, rb20, rb30;
    public SharedPreference settingSp;
    Button backButton;
    LinearLayout rootLayout;
    DataBaseHelper dbHelper;

    private void animateClicked(View clicked) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        clicked.startAnimation(anim);
    }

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
     * Reloads the saved difficulty into the shared static before ticking; a value matching none of
     * the three types leaves the boxes as the layout set them.
     */
    private void setCheckBoxTick() {
        MyConstant.getSetting = settingSp.getSettingValueDivision(this);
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
     * Same pattern for the question count: MAX_QNO10, MAX_QNO20 or MAX_QNO30 ticks rb10, rb20 or
     * rb30, and any other saved value ticks none.
     */
    private void setSelectedQno() {
        MyConstant.divisionGameQns= settingSp.getQnoDivision(this);
        if (MyConstant.divisionGameQns == MyConstant.MAX_QNO10) {
            rb10.setChecked(true);
            rb20.setChecked(false);
            rb30.setChecked(false);
        } else if (MyConstant.divisionGameQns == MyConstant.MAX_QNO20) {
            rb10.setChecked(false);
            rb20.setChecked(true);
            rb30.setChecked(false);
        } else if (MyConstant.divisionGameQns == MyConstant.MAX_QNO30) {
            rb10.setChecked(false);
            rb20.setChecked(false);
            rb30.setChecked(true);
        }
    }

    /**
     * Public with a View parameter, the signature a layout onClick attribute needs. Any difficulty
     * tap clears DIV_CUSTOM, then stores 0, 1 or 2 for box A, B or C in both preferences and the
     * profile's database row.
     */
    public void onCheckboxClicked(View view) {
        MyConstant.DIV_CUSTOM = false;
        SoundManager.playSound(1, 1);

        switch (view.getId()) {
            case R.id.checkBoxA:
                {
                    checkBoxA.setChecked(true);
                    checkBoxB.setChecked(false);
                    checkBoxC.setChecked(false);
                    // Only divisionGameType changes here; getSetting keeps its loaded value until
                    // setCheckBoxTick or a game screen reads the saved value again.
                    MyConstant.divisionGameType = 0;
                    settingSp.saveSettingDivision(this, MyConstant.divisionGameType);
                    dbHelper.update_Difficulty_Div(settingSp.getCurrentProfile(this), MyConstant.divisionGameType);
                }
                break;

            case R.id.checkBoxB:
                {
                    checkBoxB.setChecked(true);
                    checkBoxC.setChecked(false);
                    checkBoxA.setChecked(false);
                    MyConstant.divisionGameType = 1;
                    settingSp.saveSettingDivision(this, MyConstant.divisionGameType);
                    dbHelper.update_Difficulty_Div(settingSp.getCurrentProfile(this), MyConstant.divisionGameType);
                }
                break;

            case R.id.checkBoxC:
                {
                    checkBoxC.setChecked(true);
                    checkBoxA.setChecked(false);
                    checkBoxB.setChecked(false);
                    MyConstant.divisionGameType = 2;
                    settingSp.saveSettingDivision(this, MyConstant.divisionGameType);
                    dbHelper.update_Difficulty_Div(settingSp.getCurrentProfile(this), MyConstant.divisionGameType);
                }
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
        setContentView(R.layout.activity_decimal_game_level);

        dbHelper = new DataBaseHelper(this);
        rootLayout = (LinearLayout) findViewById(R.id.l1);
        rb10 = (RadioButton) findViewById(R.id.ten);
        rb20 = (RadioButton) findViewById(R.id.twenty);
        rb30 = (RadioButton) findViewById(R.id.thirty);
        checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
        checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
        checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);

        // Built once per instance; its names select the preference store that holds the division
        // settings.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting_division", "pref_key_save_setting_division");
        }
        // settingSp must exist before these two calls, which read from it.
        setCheckBoxTick();
        setSelectedQno();
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // Runs after backButton is found, since setBg styles it.
        setBg();

    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Question-count picker wired the same way as onCheckboxClicked. It ticks the chosen radio
     * button, unticks the others, and saves only to preferences, not to the database.
     */
    public void onSelect(View view) {
        SoundManager.playSound(1, 1);

        switch (view.getId()) {
            case R.id.ten:
                rb10.setChecked(true);
                rb20.setChecked(false);
                rb30.setChecked(false);
                MyConstant.divisionGameQns = MyConstant.MAX_QNO10;
                settingSp.saveQnoDivision(this,MyConstant.divisionGameQns);
                break;
            case R.id.thirty:
                rb10.setChecked(false);
                rb20.setChecked(false);
                rb30.setChecked(true);
                MyConstant.divisionGameQns = MyConstant.MAX_QNO30;
                settingSp.saveQnoDivision(this,MyConstant.divisionGameQns);
                break;
            case R.id.twenty:
                rb10.setChecked(false);
                rb20.setChecked(true);
                rb30.setChecked(false);
                MyConstant.divisionGameQns = MyConstant.MAX_QNO20;
                settingSp.saveQnoDivision(this,MyConstant.divisionGameQns);
                break;

        }
    }
}
