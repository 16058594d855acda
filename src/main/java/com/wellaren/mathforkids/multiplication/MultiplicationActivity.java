/*
 * Menu screen for the multiplication games. onCreate binds the ten game tiles plus the back and
 * setting buttons to this activity as click listener. It then loads the saved difficulty and
 * question count into static MyConstant fields and applies the night or day theme. onClick gives
 * every tap an animation and a sound, then accepts at most one tap per second through the
 * clickable flag before starting the matching game or level screen. onResume repeats the
 * setting-image and theme steps.
 */
package com.wellaren.mathforkids.multiplication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.PassData;
import com.wellaren.mathforkids.util.MyLocale;

public class MultiplicationActivity extends Activity implements View.OnClickListener{

    private LinearLayout gamem1;
    private LinearLayout gamem2;
    private LinearLayout gamem3;
    private LinearLayout gamem4;
    private LinearLayout gamem5;
    private LinearLayout gamem6;
    private LinearLayout gamem7;
    private LinearLayout gamem8;
    private LinearLayout gamem9;
    private LinearLayout gamem10;

    public SharedPreference settingSp;
    private LinearLayout bg_back;
    private LinearLayout setting;
    private ImageView setimg;

    private LinearLayout newgame;
    private TextView  newtv;

    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10;

    private ImageView Back3;
    FrameLayout layout;
    Intent intent;
    /**
     * Gate for onClick: false for one second after an accepted tap; both writers run on the main
     * thread.
     */
    boolean clickable;
    PassData passData;
    MyLocale locale;

    private void Animate() {
        Animation pop = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        setimg.startAnimation(pop);
        pop.setDuration(600);
    }

    private void animateClicked(final View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * Example: a tap at 0 ms is handled and sets the flag false; a second tap at 500 ms still
     * animates and plays sound but returns early; from 1000 ms taps are handled again.
     */
    private void disableClick() {
        clickable = false;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 1000);
    }
    // Night Mode
    private void setBg() {
        // Night mode gives every tile the same night_home background; day mode gives each tile its
        // own drawable, with tiles 9 and 10 reusing the division and addition backgrounds.
        if(MyConstant.NIGHTMODE_SETTING)
        {
            layout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            gamem1.setBackgroundResource(R.drawable.night_home);
            gamem2.setBackgroundResource(R.drawable.night_home);
            gamem3.setBackgroundResource(R.drawable.night_home);
            gamem4.setBackgroundResource(R.drawable.night_home);
            gamem5.setBackgroundResource(R.drawable.night_home);
            gamem6.setBackgroundResource(R.drawable.night_home);
            gamem7.setBackgroundResource(R.drawable.night_home);
            gamem8.setBackgroundResource(R.drawable.night_home);
            gamem9.setBackgroundResource(R.drawable.night_home);
            gamem10.setBackgroundResource(R.drawable.night_home);
            bg_back.setBackgroundResource(R.drawable.night_back_bg);
            setting.setBackgroundResource(R.drawable.night_game_level);
        }
        else {
            layout.setBackgroundResource(R.drawable.bg_main);
            gamem1.setBackgroundResource(R.drawable.addition);
            gamem2.setBackgroundResource(R.drawable.subtraction);
            gamem3.setBackgroundResource(R.drawable.multiplication);
            gamem4.setBackgroundResource(R.drawable.division);
            gamem5.setBackgroundResource(R.drawable.testgame);
            gamem6.setBackgroundResource(R.drawable.playgame);
            gamem7.setBackgroundResource(R.drawable.bg_memory);
            gamem8.setBackgroundResource(R.drawable.exponential);
            gamem9.setBackgroundResource(R.drawable.division);
            gamem10.setBackgroundResource(R.drawable.addition);
            bg_back.setBackgroundResource(R.drawable.layout_bg_add);
            setting.setBackgroundResource(R.drawable.game_level);
        }
    }

    private void setSettingImgMultiplication() {
        // Stores the saved setting in the static MyConstant.getSetting, so code that reads that
        // field after this sees the same value.
        MyConstant.getSetting = settingSp.getSettingValueMultiplication(MultiplicationActivity.this);

        // A value matching none of the three constants leaves the image as it was.
        if(MyConstant.getSetting == MyConstant.TYPE_EASY)
        {
            setimg.setImageResource(R.drawable.setting1);
        }

        else if(MyConstant.getSetting==MyConstant.TYPE_MEDIUM)
        {
            setimg.setImageResource(R.drawable.setting2);
        }


        if(MyConstant.getSetting==MyConstant.TYPE_HARD)
        {
            setimg.setImageResource(R.drawable.setting3);
        }
    }

    /**
     * super.onBackPressed is not called, so the default finish does not happen. Instead showNewApp
     * is set and MainActivity is started, without the clear-top flag the back tile uses.
     */
    @Override
    public void onBackPressed() {
        MyConstant.showNewApp = true;
        intent = new Intent(MultiplicationActivity.this, com.wellaren.mathforkids.MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Animation, sound and the focus steps run before the clickable check, so even taps that
        // are then ignored give feedback.
        animateClicked(v);

        SoundManager.playSound(1, 1.0F);
        // Making the view focusable in touch mode only for the requestFocus call moves focus to it
        // while later taps still act as plain clicks instead of first taking focus.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);


        if(!clickable){
            return;
        }

        // Taps that reach here always start the one-second lock, including ids with no action such
        // as newgame.
        disableClick();

        switch (v.getId())
        {
            case R.id.bg_back :
                MyConstant.showNewApp = true;
                intent = new Intent(MultiplicationActivity.this, com.wellaren.mathforkids.MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are removed instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case  R.id.newgame:
                break;
            case  R.id.setting:
                intent = new Intent(MultiplicationActivity.this,MultiplicationGameLevel.class);

                startActivity(intent);
                break;
            // Tile ids and game classes are not in step: text_viewm opens game 4, text_viewm1 to
            // text_viewm3 open games 1 to 3, text_viewm4 to text_viewm8 open games 5 to 9, and
            // text_viewm9 opens the memory match game.
            case  R.id.text_viewm :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame4Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm1 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame1Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm2 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame2Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm3 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame3Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm4 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame5Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm5 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame6Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm6 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame7Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm7 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame8Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm8 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGame9Activity.class);
                startActivity(intent);
                break;
            case  R.id.text_viewm9 :
                intent = new Intent(MultiplicationActivity.this,MultiplicationGameMemoryMatchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        // Android requires window features to be requested before content is set, so this stays
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        locale = new MyLocale();

        clickable = true;
        passData = PassData.getInstance();
        // Resets the pass-call flag on the shared PassData instance each time this screen is
        // created.
        passData.setPass_Call(false);

        layout = (FrameLayout) findViewById(R.id.l1);
        bg_back = (LinearLayout) findViewById(R.id.bg_back);
        bg_back.setOnClickListener(this);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        newtv = (TextView) findViewById(R.id.newtv);

        setting = (LinearLayout) findViewById(R.id.setting);
        setting.setOnClickListener(this);

        gamem1 = (LinearLayout) findViewById(R.id.text_viewm);
        gamem1.setOnClickListener(this);

        gamem2 = (LinearLayout) findViewById(R.id.text_viewm1);
        gamem2.setOnClickListener(this);

        gamem3 = (LinearLayout) findViewById(R.id.text_viewm2);
        gamem3.setOnClickListener(this);

        gamem4 = (LinearLayout) findViewById(R.id.text_viewm3);
        gamem4.setOnClickListener(this);

        gamem5 = (LinearLayout) findViewById(R.id.text_viewm4);
        gamem5.setOnClickListener(this);

        gamem6 = (LinearLayout) findViewById(R.id.text_viewm5);
        gamem6.setOnClickListener(this);

        gamem7 = (LinearLayout) findViewById(R.id.text_viewm6);
        gamem7.setOnClickListener(this);

        gamem8 = (LinearLayout) findViewById(R.id.text_viewm7);
        gamem8.setOnClickListener(this);

        gamem9 = (LinearLayout) findViewById(R.id.text_viewm8);
        gamem9.setOnClickListener(this);

        gamem10 = (LinearLayout) findViewById(R.id.text_viewm9);
        gamem10.setOnClickListener(this);

        setimg = (ImageView) findViewById(R.id.setimg);
        Back3 = (ImageView) findViewById(R.id.back3);

        // The field is always null in a new activity, so the multiplication settings store is
        // always created here, and it must exist before the two reads below.
        if(settingSp == null)
        {
            settingSp = new SharedPreference("pref_name_save_setting_multiplication", "pref_key_save_setting_multiplication");
        }

        setSettingImgMultiplication();
        // Copies the saved question count into the static MyConstant.multiplicationGameQns.
        MyConstant.multiplicationGameQns = settingSp.getQnoMultiplication(MultiplicationActivity.this);

        setBg();
        Animate();
    }

    public void animateButtons(){

        // Flip order differs from tile order: text_viewm, then text_viewm6 and text_viewm8, then
        // the rest.
        int[] ids = {R.id.text_viewm, R.id.text_viewm6, R.id.text_viewm8,R.id.text_viewm1,R.id.text_viewm2,R.id.text_viewm3,R.id.text_viewm4,R.id.text_viewm5,R.id.text_viewm7,R.id.text_viewm9};

        int time = 1;

        for(int id: ids) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.flip);

            // Offsets grow by 200 ms per tile: the first tile starts after 200 ms and the tenth
            // after 2000 ms.
            anim.setStartOffset(time*200);

            // ids[time-1] is the same id the loop variable holds, since time starts at 1 and rises
            // once per pass.
            LinearLayout btn_replay = (LinearLayout) findViewById(ids[time-1]);

            btn_replay.startAnimation(anim);

            time++;

            // time reaches 9 after the eighth tile, so Animate runs on the last three passes,
            // three times in all.
            if(time >= 9) {
                Animate();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the setting image and theme on every return to the screen, not only at
        // creation, so values saved while another screen was in front are shown.
        setSettingImgMultiplication();
        setBg();

        RemoveBackButton.hideBackButtonBar(MultiplicationActivity.this);
    }
}
