/*
 * Lets the player choose the multiplication difficulty and the number of questions. Each group
 * acts as a single choice: a tap ticks one option and clears the others, stores the choice in a
 * static MyConstant field and saves it to preferences. A difficulty choice is also written to the
 * database for the current profile. onCreate reads the saved values back to tick the matching
 * options, then sets up the back button and colours.
 */
package com.wellaren.mathforkids.multiplication;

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

public class MultiplicationGameLevel extends Activity implements View.OnClickListener {
    private RadioButton rb10, rb20, rb30;
    private CheckBox checkBoxA, checkBoxB, checkBoxC;
    Button backButton;
    LinearLayout rootLayout;
    public SharedPreference settingSp;
    DataBaseHelper dbHelper;

    private void animateClicked(View v) {
        // load the animation
        Animation animation1 = AnimationUtils.loadAnimation(this,
                R.anim.pop_in_low);
        // apply animation to button
        v.startAnimation(animation1);
    }

    /**
     * Public with a single View argument, the form a layout onClick attribute calls. Any view
     * other than box A or B falls to the default branch and selects type 2. Every pick here turns
     * MUL_CUSTOM off.
     */
    public void onCheckboxClicked(View view) {
        MyConstant.MUL_CUSTOM = false;
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.checkBoxA:
                checkBoxA.setChecked(true);
                checkBoxB.setChecked(false);
                checkBoxC.setChecked(false);
                MyConstant.multiplicationGameType = 0;
                settingSp.saveSettingMultiplication(this, MyConstant.multiplicationGameType);
                dbHelper.update_Difficulty_Mul(settingSp.getCurrentProfile(this), MyConstant.multiplicationGameType);
                break;
            case R.id.checkBoxB:
                checkBoxB.setChecked(true);
                checkBoxC.setChecked(false);
                checkBoxA.setChecked(false);
                MyConstant.multiplicationGameType = 1;
                settingSp.saveSettingMultiplication(this, MyConstant.multiplicationGameType);
                dbHelper.update_Difficulty_Mul(settingSp.getCurrentProfile(this), MyConstant.multiplicationGameType);
                break;
            default:
                checkBoxC.setChecked(true);
                checkBoxA.setChecked(false);
                checkBoxB.setChecked(false);
                MyConstant.multiplicationGameType = 2;
                settingSp.saveSettingMultiplication(this, MyConstant.multiplicationGameType);
                dbHelper.update_Difficulty_Mul(settingSp.getCurrentProfile(this), MyConstant.multiplicationGameType);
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
        setContentView(R.layout.activity_multiplication_game_level);
        //Initialize
        dbHelper = new DataBaseHelper(this);
        rootLayout = findViewById(R.id.l1);
        rb10 = findViewById(R.id.ten);
        rb20 = findViewById(R.id.twenty);
        rb30 = findViewById(R.id.thirty);
        checkBoxA = findViewById(R.id.checkBoxA);
        checkBoxB = findViewById(R.id.checkBoxB);
        checkBoxC = findViewById(R.id.checkBoxC);

        //Setup Everything
        if (settingSp == null) {
            // Must exist before setCheckBoxTick and setSelectedQno, which read the saved values
            // through it.
            settingSp = new SharedPreference("pref_name_save_setting_multiplication", "pref_key_save_setting_multiplication");
        }
        setCheckBoxTick();
        setSelectedQno();
        // Looked up before setBg, which paints this button.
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
     * The buttons are checked and cleared by hand, which keeps them exclusive whatever the layout
     * groups them under. The chosen MAX_QNO constant is saved at once.
     */
    public void onSelect(View view) {
        SoundManager.playSound(1, 1);
        switch (view.getId()) {
            case R.id.ten:
                rb10.setChecked(true);
                rb20.setChecked(false);
                rb30.setChecked(false);
                MyConstant.multiplicationGameQns = MyConstant.MAX_QNO10;
                settingSp.saveQnoMultiplication(this, MyConstant.multiplicationGameQns);
                break;
            case R.id.twenty:
                rb10.setChecked(false);
                rb20.setChecked(true);
                rb30.setChecked(false);
                MyConstant.multiplicationGameQns = MyConstant.MAX_QNO20;
                settingSp.saveQnoMultiplication(this, MyConstant.multiplicationGameQns);
                break;
            case R.id.thirty:
                rb10.setChecked(false);
                rb20.setChecked(false);
                rb30.setChecked(true);
                MyConstant.multiplicationGameQns = MyConstant.MAX_QNO30;
                settingSp.saveQnoMultiplication(this, MyConstant.multiplicationGameQns);
                break;
        }
    }

    /**
     * Night mode gives a dark grey root and a night-style button; otherwise the root is
     * transparent and the button uses btn_bg5.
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
     * Also loads the saved difficulty into MyConstant.getSetting as a side effect. A stored value
     * matching none of the three types leaves the boxes as the layout set them.
     */
    private void setCheckBoxTick() {
        // get current settings
        MyConstant.getSetting = settingSp.getSettingValueMultiplication(this);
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
     * Also loads the saved question count into MyConstant.multiplicationGameQns. A value matching
     * none of the three MAX_QNO constants leaves all three buttons as the layout set them.
     */
    private void setSelectedQno() {
        MyConstant.multiplicationGameQns = settingSp.getQnoMultiplication(this);
        if (MyConstant.multiplicationGameQns == MyConstant.MAX_QNO10) {
            rb10.setChecked(true);
            rb20.setChecked(false);
            rb30.setChecked(false);
        } else if (MyConstant.multiplicationGameQns == MyConstant.MAX_QNO20) {
            rb10.setChecked(false);
            rb20.setChecked(true);
            rb30.setChecked(false);
        } else if (MyConstant.multiplicationGameQns == MyConstant.MAX_QNO30) {
            rb10.setChecked(false);
            rb20.setChecked(false);
            rb30.setChecked(true);
        }
    }
}
