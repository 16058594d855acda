/*
 * Settings screen for the exponential game, covering difficulty (three checkboxes) and question
 * count (three radio buttons). On creation it reads both saved values from a SharedPreference
 * store, copies them into the static MyConstant fields and ticks the matching controls. Taps go
 * through onCheckboxClicked and onSelect, which keep exactly one control of each group ticked,
 * update the static field and save it. Difficulty changes are also written to DataBaseHelper for
 * the current profile. settingSp and dbHelper are created in onCreate, so they must exist before
 * any handler runs.
 */
package com.wellaren.mathforkids.exponential;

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

public class ExponentialSettingActivity extends Activity implements android.view.View.OnClickListener {
    private RadioButton rb10, rb20, rb30;
    private CheckBox checkBoxA, checkBoxB,checkBoxC;
    /**
     * Public and only created in onCreate when still null, so an instance assigned earlier is
     * kept.
     */
    public SharedPreference settingSp;
    Button backButton;
    LinearLayout rootLayout;
    DataBaseHelper dbHelper;

    /**
     * Plays the pop_in_low animation on the tapped view as visual feedback.
     */
    private void animateClicked(View view) {
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(anim1);
    }

    /**
     * Needs rootLayout and backButton already bound, which is why onCreate calls it last. Night
     * mode gives a fixed dark grey; otherwise the transparent drawable is used.
     */
    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backButton.setBackgroundResource(R.drawable.night_btn);
        } else {
            rootLayout.setBackgroundResource(R.drawable.transparent);
            backButton.setBackgroundResource(R.drawable.btn_bg5);
        }
    }//setBg()

    /**
     * Stored values 0, 1 and 2 map to checkboxes A, B and C; for example, a stored 1 leaves only B
     * ticked. Any other value leaves all three in their layout state. The read value also replaces
     * MyConstant.ExponentialGameType.
     */
    private void setCheckBoxTick() {
        MyConstant.ExponentialGameType = settingSp.getSettingExponential(this);
        if (MyConstant.ExponentialGameType == 0) {
            checkBoxA.setChecked(true);
            checkBoxB.setChecked(false);
            checkBoxC.setChecked(false);
        } else if(MyConstant.ExponentialGameType == 1) {
            checkBoxA.setChecked(false);
            checkBoxB.setChecked(true);
            checkBoxC.setChecked(false);
        }else if(MyConstant.ExponentialGameType == 2) {
            checkBoxA.setChecked(false);
            checkBoxB.setChecked(false);
            checkBoxC.setChecked(true);
        }
    }//setCheckBoxTick()

    /**
     * Same scheme for the question count, matched against MAX_QNO10, MAX_QNO20 and MAX_QNO30. Any
     * other stored value leaves the radio buttons untouched.
     */
    private void setSelectedQno() {
        MyConstant.exponentialGameQns = settingSp.getQnoExponential(this);
        if (MyConstant.exponentialGameQns == MyConstant.MAX_QNO10) {
            rb10.setChecked(true);
            rb20.setChecked(false);
            rb30.setChecked(false);
        } else if (MyConstant.exponentialGameQns == MyConstant.MAX_QNO20) {
            rb10.setChecked(false);
            rb20.setChecked(true);
            rb30.setChecked(false);
        } else if (MyConstant.exponentialGameQns == MyConstant.MAX_QNO30) {
            rb10.setChecked(false);
            rb20.setChecked(false);
            rb30.setChecked(true);
        }
    }//setSelectedQno()

    /**
     * Switches on the tapped view's id. A CheckBox toggles itself when tapped, so each branch sets
     * the tapped box back to true. Tapping an already ticked box therefore leaves it ticked, and
     * the other two are cleared. The static field is set first, then saved to preferences, then to
     * the database row of the current profile.
     */
    public void onCheckboxClicked(View view) {
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.checkBoxA: {
                checkBoxA.setChecked(true);
                checkBoxB.setChecked(false);
                checkBoxC.setChecked(false);
                MyConstant.ExponentialGameType = 0;
                settingSp.saveSettingExponential(ExponentialSettingActivity.this, MyConstant.ExponentialGameType);
                // The profile key comes from settingSp, so the database row follows whichever
                // profile the preferences mark as current.
                dbHelper.update_Difficulty_Expo(settingSp.getCurrentProfile(this), MyConstant.ExponentialGameType);
                break;
            }
            case R.id.checkBoxB: {
                checkBoxB.setChecked(true);
                checkBoxC.setChecked(false);
                checkBoxA.setChecked(false);
                MyConstant.ExponentialGameType = 1;
                settingSp.saveSettingExponential(ExponentialSettingActivity.this, MyConstant.ExponentialGameType);
                dbHelper.update_Difficulty_Expo(settingSp.getCurrentProfile(this),MyConstant.ExponentialGameType);
                break;
            }
            case R.id.checkBoxC: {
                checkBoxC.setChecked(true);
                checkBoxA.setChecked(false);
                checkBoxB.setChecked(false);
                MyConstant.ExponentialGameType = 2;
                settingSp.saveSettingExponential(ExponentialSettingActivity.this, MyConstant.ExponentialGameType);
                dbHelper.update_Difficulty_Expo(settingSp.getCurrentProfile(this), MyConstant.ExponentialGameType);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                animateClicked(view);
                SoundManager.playSound(1, 1);
                finish();
                break;
            }
        }
    }//onClick()

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exponential_setting);
        dbHelper = new DataBaseHelper(ExponentialSettingActivity.this);
        rootLayout = findViewById(R.id.l1);
        rb10 = (RadioButton) findViewById(R.id.ten);
        rb20 = (RadioButton) findViewById(R.id.twenty);
        rb30 = (RadioButton) findViewById(R.id.thirty);

        checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
        checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
        checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);

        // Both the preference file name and the key are fixed strings. Reading and writing
        // elsewhere must use the same pair to see these values.
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        // Runs after all six controls are bound, since both helpers tick them.
        setCheckBoxTick();
        setSelectedQno();
        backButton =  findViewById(R.id.back);
        backButton.setOnClickListener(this);
        setBg();

    }//onCreate

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }//onResume()


    /**
     * Handles the three count radio buttons. Tapping "twenty", for example, sets
     * exponentialGameQns to MAX_QNO20 and saves it. Unlike a difficulty change, this writes only
     * to preferences, not to the database.
     */
    public void onSelect(View view) {
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.ten:
                rb10.setChecked(true);
                rb20.setChecked(false);
                rb30.setChecked(false);
                MyConstant.exponentialGameQns = MyConstant.MAX_QNO10;
                settingSp.saveQnoExponential(this, MyConstant.exponentialGameQns);
                break;
            case R.id.twenty:
                rb10.setChecked(false);
                rb20.setChecked(true);
                rb30.setChecked(false);
                MyConstant.exponentialGameQns = MyConstant.MAX_QNO20;
                settingSp.saveQnoExponential(this, MyConstant.exponentialGameQns);
                break;
            case R.id.thirty:
                rb10.setChecked(false);
                rb20.setChecked(false);
                rb30.setChecked(true);
                MyConstant.exponentialGameQns = MyConstant.MAX_QNO30;
                settingSp.saveQnoExponential(this, MyConstant.exponentialGameQns);
                break;
        }
    }


}
