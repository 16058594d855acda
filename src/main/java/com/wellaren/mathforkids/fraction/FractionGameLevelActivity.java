/*
 * Settings screen for the fraction games, holding a difficulty choice (three checkboxes used as
 * one choice) and a question count of 10, 20 or 30 (radio buttons). onCreate reads the stored
 * values into the controls through setCheckBoxTick and setSelectedQno. onCheckboxClicked and
 * onSelect take the tapped view and save a change both to SharedPreference and to MyConstant
 * statics, which the game screens read. A difficulty change is also written to the database for
 * the current profile.
 */
package com.wellaren.mathforkids.fraction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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

public class FractionGameLevelActivity extends Activity implements View.OnClickListener {
    Button backButton;
    LinearLayout levelLayout;
    private RadioButton rb10, rb20, rb30;
    private CheckBox checkBoxA, checkBoxB, checkBoxC;
    public SharedPreference settingSp;
    DataBaseHelper dbHelper;


    private void animateClicked(View view) {
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(myanim);
    }

    /**
     * Night mode gives the layout a dark grey colour; day mode uses a transparent drawable. The
     * back button is restyled to match.
     */
    private void setBg() {

        if (MyConstant.NIGHTMODE_SETTING) { // night mode

            levelLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backButton.setBackgroundResource(R.drawable.night_btn);
        } else { //day mode

            levelLayout.setBackgroundResource(R.drawable.transparent);
            backButton.setBackgroundResource(R.drawable.btn_bg5);

        }
    }


    /**
     * Ticks the box that matches the stored difficulty. A value other than the three TYPE
     * constants leaves the boxes as they were inflated.
     */
    private void setCheckBoxTick() {
        MyConstant.getSetting = settingSp.getSettingFraction(this);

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
     * Checks the radio button that matches the stored question count. Any other value leaves all
     * three as inflated.
     */
    private void setSelectedQno(){
        MyConstant.fractionGameQns=settingSp.getQnoFraction(this);
        if(MyConstant.fractionGameQns==MyConstant.MAX_QNO10){
            rb10.setChecked(true);
            rb20.setChecked(false);
            rb30.setChecked(false);
        }else if(MyConstant.fractionGameQns==MyConstant.MAX_QNO20){
            rb10.setChecked(false);
            rb20.setChecked(true);
            rb30.setChecked(false);
        }else if(MyConstant.fractionGameQns==MyConstant.MAX_QNO30){
            rb10.setChecked(false);
            rb20.setChecked(false);
            rb30.setChecked(true);
        }

    }

    public void onCheckboxClicked(View view) {
          // MyConstant.ADD_CUSTOM is cleared on every difficulty tap.
          MyConstant.ADD_CUSTOM = false;
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.checkBoxA:

                // Checking the tapped box again undoes the toggle the tap itself made, so a box
                // can't be unticked. Unticking the other two keeps exactly one selected.
                checkBoxA.setChecked(true);
                checkBoxB.setChecked(false);
                checkBoxC.setChecked(false);
                // Stored as the literal 0, 1 or 2. setCheckBoxTick reads the value back by
                // comparing it to TYPE_EASY, TYPE_MEDIUM and TYPE_HARD.
                MyConstant.FractionGameType = 0;
                settingSp.saveSettingFraction(this, MyConstant.FractionGameType);
                // Difficulty is also stored per profile in the database.
                dbHelper.update_difficulty_Fraction(settingSp.getCurrentProfile(this), MyConstant.FractionGameType);
                break;
            case R.id.checkBoxB:

                checkBoxB.setChecked(true);
                checkBoxC.setChecked(false);
                checkBoxA.setChecked(false);
                MyConstant.FractionGameType = 1;
                settingSp.saveSettingFraction(this, MyConstant.FractionGameType);
                dbHelper.update_difficulty_Fraction(settingSp.getCurrentProfile(this), MyConstant.FractionGameType);
                break;
            case R.id.checkBoxC:
                checkBoxC.setChecked(true);
                checkBoxA.setChecked(false);
                checkBoxB.setChecked(false);
                MyConstant.FractionGameType = 2;
                settingSp.saveSettingFraction(this, MyConstant.FractionGameType);
                dbHelper.update_difficulty_Fraction(settingSp.getCurrentProfile(this),MyConstant.FractionGameType);
                break;
        }
    }
    /**
     * Each button sets the checked state of all three itself, then saves the matching MAX_QNO
     * value to the static and to preferences.
     */
    public void onSelect(View view) {
        SoundManager.playSound(1,1);
        switch (view.getId()) {
            case R.id.ten:
                rb10.setChecked(true);
                rb20.setChecked(false);
                rb30.setChecked(false);
                MyConstant.fractionGameQns=MyConstant.MAX_QNO10;
                settingSp.saveQnoFraction(this,MyConstant.fractionGameQns);
                break;
            case R.id.twenty:
                rb10.setChecked(false);
                rb20.setChecked(true);
                rb30.setChecked(false);
                MyConstant.fractionGameQns=MyConstant.MAX_QNO20;
                settingSp.saveQnoFraction(this,MyConstant.fractionGameQns);
                break;
            case R.id.thirty:
                rb10.setChecked(false);
                rb20.setChecked(false);
                rb30.setChecked(true);
                MyConstant.fractionGameQns=MyConstant.MAX_QNO30;
                settingSp.saveQnoFraction(this,MyConstant.fractionGameQns);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view this activity registers as a listener.
        switch (v.getId()) {

            case R.id.back:
                animateClicked(v);
                SoundManager.playSound(1,1);
                finish();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraction_game_level);
        dbHelper= new DataBaseHelper(this);

        levelLayout = (LinearLayout) findViewById(R.id.l1);
        rb10 = (RadioButton) findViewById(R.id.ten);
        rb20 = (RadioButton) findViewById(R.id.twenty);
        rb30 = (RadioButton) findViewById(R.id.thirty);

        // difficulty checkboxes
        checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
        checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
        checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);
        // settingSp must exist before setCheckBoxTick and setSelectedQno read from it.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        setCheckBoxTick();
        setSelectedQno();

        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // setBg has to run after backButton is found, because it restyles that button.
        setBg();
    }






    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }
}
