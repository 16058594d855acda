/*
 * Menu screen that lists ten tile buttons, each opening a separate game screen, plus a back button
 * and a difficulty button. onCreate binds the views first, then reads the saved difficulty and
 * question count into MyConstant static fields, paints day or night backgrounds and preloads a
 * full-screen video ad. onResume repeats the difficulty icon and background steps, so a change
 * made on the GameLevel screen shows when the user returns. Clicks go through one handler that
 * always plays feedback but navigates only while the clickEnabled gate is open, which closes for
 * one second after each accepted tap.
 */
package com.wellaren.mathforkids.addition;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.PassData;
import com.wellaren.mathforkids.util.MyLocale;

public class AdditionActivity extends Activity implements View.OnClickListener {
    /**
     * Preference helper for the difficulty setting; onCreate creates it only when still null, and
     * setSettingImg reads through it.
     */
    public SharedPreference settingSp;
    Intent intent;
    PassData passData;
    /**
     * Debounce gate read by onClick; true lets a tap navigate, and disableClick holds it false for
     * one second.
     */
    boolean clickEnabled;
    private LinearLayout newgame, game1, game2, game3, game4, game5, game6, game7, game8, game9, game10, bg_back, setting;
    private ScrollView scrollView;
    private ImageView Back1, setimg;
    private TextView newtv, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
    private FrameLayout l1;

    MyLocale myLocale;

    /**
     * Plays the pop-out animation on the difficulty icon; animateButtons calls it near the end of
     * its stagger loop.
     */
    private void Animate() {
        Animation pop = AnimationUtils.loadAnimation(AdditionActivity.this, R.anim.pop_out);
        setimg.startAnimation(pop);
        pop.setDuration(600);
    }
    private void animateClicked(View v) {
        // Animate the zooming of button.
        Animation pop_in_soft = AnimationUtils.loadAnimation(AdditionActivity.this, R.anim.pop_in_low);
        v.startAnimation(pop_in_soft);
    }

    /**
     * Closes the click gate and reopens it 1000 ms later on the main looper, so a burst of taps
     * within a second starts at most one screen.
     */
    private void disableClick() {
        clickEnabled = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }

    /**********************
     * Initialize UI
     ******************************/
    private void initIds() {
        l1 = findViewById(R.id.l1);
        bg_back = findViewById(R.id.bg_back);
        bg_back.setOnClickListener(this);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);
        tv10 = findViewById(R.id.tv10);

        newtv = findViewById(R.id.newtv);

        setting = findViewById(R.id.setting);
        setting.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        game1 = findViewById(R.id.text_viewa);
        game2 = findViewById(R.id.text_viewa1);
        game3 = findViewById(R.id.text_viewa2);
        game4 = findViewById(R.id.text_viewa3);
        game5 = findViewById(R.id.text_viewa4);
        game6 = findViewById(R.id.text_viewa5);
        game7 = findViewById(R.id.text_viewa6);
        game8 = findViewById(R.id.text_viewa7);
        game9 = findViewById(R.id.text_viewa8);
        game10 = findViewById(R.id.text_viewa9);
        Back1 = findViewById(R.id.back1);
        setimg = findViewById(R.id.setimg);


        game1.setOnClickListener(this);
        game2.setOnClickListener(this);
        game3.setOnClickListener(this);
        game4.setOnClickListener(this);
        game5.setOnClickListener(this);
        game6.setOnClickListener(this);
        game7.setOnClickListener(this);
        game8.setOnClickListener(this);
        game9.setOnClickListener(this);
        game10.setOnClickListener(this);


    }

    /**
     * Night mode gives every tile the same night_home drawable and the root a flat dark grey
     * colour, while day mode gives each tile its own drawable and the root an image; both branches
     * also restyle the back and setting buttons.
     */
    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {
            l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            game1.setBackgroundResource(R.drawable.night_home);
            game2.setBackgroundResource(R.drawable.night_home);
            game3.setBackgroundResource(R.drawable.night_home);
            game4.setBackgroundResource(R.drawable.night_home);
            game5.setBackgroundResource(R.drawable.night_home);
            game6.setBackgroundResource(R.drawable.night_home);
            game7.setBackgroundResource(R.drawable.night_home);
            game8.setBackgroundResource(R.drawable.night_home);
            game9.setBackgroundResource(R.drawable.night_home);
            game10.setBackgroundResource(R.drawable.night_home);

            bg_back.setBackgroundResource(R.drawable.night_back_bg);

            setting.setBackgroundResource(R.drawable.night_game_level);
        }else {
            l1.setBackgroundResource(R.drawable.bg_main);
            game1.setBackgroundResource(R.drawable.addition);
            game2.setBackgroundResource(R.drawable.subtraction);
            game3.setBackgroundResource(R.drawable.multiplication);
            game4.setBackgroundResource(R.drawable.division);
            game5.setBackgroundResource(R.drawable.testgame);
            game6.setBackgroundResource(R.drawable.playgame);
            game7.setBackgroundResource(R.drawable.bg_memory);
            game8.setBackgroundResource(R.drawable.exponential);
            game9.setBackgroundResource(R.drawable.division);
            game10.setBackgroundResource(R.drawable.addition);
            bg_back.setBackgroundResource(R.drawable.division);
            setting.setBackgroundResource(R.drawable.game_level);
        }
    }

    /**
     * Copies the stored difficulty into MyConstant.getSetting and shows the matching icon; a value
     * that is not easy, medium or hard leaves the current icon unchanged.
     */
    private void setSettingImg() {
        MyConstant.getSetting = settingSp.getSettingValue(AdditionActivity.this);
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            setimg.setImageResource(R.drawable.setting1);
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            setimg.setImageResource(R.drawable.setting2);
        }
        if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            setimg.setImageResource(R.drawable.setting3);
        }
    }

    // Button Grid Animation
    public void animateButtons() {
        // Only nine ids are listed here, so the tenth tile takes no part in this animation.
        final int[] buttonIds = { R.id.text_viewa, R.id.text_viewa1, R.id.text_viewa2, R.id.text_viewa3,
                R.id.text_viewa4, R.id.text_viewa5, R.id.text_viewa6, R.id.text_viewa7,R.id.text_viewa8
        };
        // offset runs from 1 to 9 in step with i, so buttonIds[offset - 1] is the same view as
        // buttonIds[i] and start delays rise from 200 ms to 1800 ms.
        int offset = 1;
        for (int i = 0; i < 9; ++i) {
            int buttonId = buttonIds[i];
            Animation zoomAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.flip);
            zoomAnimation.setStartOffset(offset * 200);
            LinearLayout button = (LinearLayout) findViewById(buttonIds[offset - 1]);
            button.startAnimation(zoomAnimation);
            offset += 1;
            // After the increment offset is 8, 9 and then 10 on the last three passes, so Animate
            // is triggered three times, on i = 6, 7 and 8.
            if (offset >= 8) {
                Animate();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the static showNewApp flag before returning, so the main screen sees it when it
        // starts.
        MyConstant.showNewApp = true;
        intent = new Intent(AdditionActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        // Passing 0 for both animations removes the transition when this screen closes.
        overridePendingTransition(0, 0);

    }

    @Override
    public void onClick(View v) {
        // this is the callback method which will be called when the images is clicked.
        animateClicked(v);
        // Lets the tapped view take focus, then turns focus-in-touch-mode off again so the next
        // tap on it is handled as a click rather than only moving focus.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        SoundManager.playSound(1, 1);
        if (clickEnabled) {
            // Closing the gate before starting the next screen keeps a quick double tap from
            // launching two copies of it.
            disableClick();
            switch (v.getId()) {

                case R.id.bg_back:
                    onBackPressed();
                    break;
                case R.id.newgame: {

                    break;
                }
                // Opens the difficulty screen; onResume then refreshes the icon and backgrounds on
                // return.
                case R.id.setting: {
                    intent = new Intent(AdditionActivity.this, GameLevel.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa: {
                    intent = new Intent(AdditionActivity.this,AdditionGame1Activity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa1: {
                    intent = new Intent(AdditionActivity.this,AdditionGame2Activity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa2: {
                    intent = new Intent(AdditionActivity.this,AdditionGame3Activity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa3: {
                    intent = new Intent(AdditionActivity.this,AdditionGame4Activity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa4: {
                    intent = new Intent(AdditionActivity.this,AdditionGame5Activity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa5: {
                    intent = new Intent(AdditionActivity.this,AdditionGame6Activity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa6: {
                    intent = new Intent(AdditionActivity.this,AdditionGame7Activity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa7: {
                    intent = new Intent(AdditionActivity.this,AdditionGame8Activity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.text_viewa8: {
                    intent = new Intent(AdditionActivity.this,AdditionGame9Activity.class);
                    startActivity(intent);
                    break;
                }
                // The tenth tile opens the memory match game instead of a numbered game screen.
                case R.id.text_viewa9: {
                    intent = new Intent(AdditionActivity.this,AdditionGameMemoryMatchActivity.class);
                    startActivity(intent);
                    break;
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The gate starts open so the first tap after the screen appears is accepted.
        clickEnabled = true;
        myLocale = new MyLocale();
        passData = PassData.getInstance();
        // Resets the shared PassData flag each time this menu is created; onResume resets it again
        // on every return.
        passData.setPass_Call(false);
        // Views must be bound here before setSettingImg and setBg, which use them.
        initIds();
        if (settingSp == null) {
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
        setSettingImg();
        // Loads the saved number of addition questions into a static field that other screens can
        // read.
        MyConstant.additionGameQns = settingSp.getQnoAddition(AdditionActivity.this);
        setBg();
        // Starts loading a full-screen video ad with no listener, so nothing here reacts when
        // loading ends.
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the setting and repaints the screen on each resume, since the difficulty or
        // night mode may have changed while another screen was in front.
        setSettingImg();
        setBg();
        RemoveBackButton.hideBackButtonBar(this);
        passData.setPass_Call(false);
    }
}
