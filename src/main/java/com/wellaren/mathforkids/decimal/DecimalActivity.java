/*
 * Decimal section's menu screen: four game tiles, a level-setting tile and a back tile, all routed
 * through one click handler. onCreate reads the saved decimal difficulty and question count from
 * preferences into static MyConstant fields, styles the views by the static night-mode flag and
 * runs the entry animations. A click plays feedback, then, if clicks are unlocked, locks them for
 * one second and opens the matching screen. onResume repeats the difficulty-image and background
 * setup, so a level chosen on the level screen shows on return.
 */
package com.wellaren.mathforkids.decimal;

import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.mathforkids.MainActivity;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.PassData;
import com.wellaren.mathforkids.util.MyLocale;

public class DecimalActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Cleared in onCreate and reset by a main-looper callback one second after each accepted
     * click; it gates only navigation in onClick.
     */
    MyLocale locale;
    Intent intent;
    boolean clickEnabled;
    private LinearLayout setting, bg_back, game1, game2, game3, game4;
    private TextView tv1, tv2, tv3, tv4;
    private FrameLayout l1;
    private ImageView setimg, Back1;
    public SharedPreference settingSp;
    PassData passData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal);

        locale = new MyLocale();
        clickEnabled = true;
        passData = PassData.getInstance();
        // Resets a flag on the shared PassData singleton each time this screen is created.
        passData.setPass_Call(false);

        l1 = findViewById(R.id.l1);

        bg_back = findViewById(R.id.bg_back);
        bg_back.setOnClickListener(this);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);

        setting = findViewById(R.id.setting);
        game1 = findViewById(R.id.text_viewa);
        game2 = findViewById(R.id.text_viewa1);
        game3 = findViewById(R.id.text_viewa2);
        game4 = findViewById(R.id.text_viewa3);
        setting.setOnClickListener(this);

        game1.setOnClickListener(this);
        game2.setOnClickListener(this);
        game3.setOnClickListener(this);
        game4.setOnClickListener(this);

        Back1 = findViewById(R.id.back1);

        setimg = findViewById(R.id.setimg);

        if (settingSp == null){
            settingSp = new SharedPreference("pref_name_save_setting","pref_key_save_setting");
        }
        // setSettingImg reads the difficulty before setBg runs.
        setSettingImg();
        MyConstant.decimalGameQns = settingSp.getQnoDecimal(this);
        setBg();

        animateButtons();
    }

    /**
     * Tiles flip in a stagger: the counter starts at 1 and each pass offsets by counter times 200
     * ms, giving 200, 400, 600 and 800 ms for the four tiles.
     */
    public void animateButtons() {
        final int[] animationDelay = {1};
        int[] items = {R.id.text_viewa, R.id.text_viewa1, R.id.text_viewa2, R.id.text_viewa3};
        for (int anItem : items) {
            Animation roateYAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
            roateYAnimation.setStartOffset(animationDelay[0] * (200));
            // Indexes items by counter minus one, which walks the same order as anItem.
            findViewById(items[animationDelay[0] - 1]).startAnimation(roateYAnimation);
            animationDelay[0]++;
            // The counter is checked after its increment, so it reaches 3 on the second pass and
            // Animate runs on the second, third and fourth passes.
            if(animationDelay[0] >= 3){
                Animate();
            }
        }
    }

    private void Animate(){
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        setimg.startAnimation(animation);
        // The duration of 600 ms is set on the animation object after startAnimation is called.
        animation.setDuration(600);
    }

    private void animateClicked(View view){
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * Locks navigation for 1000 ms; the Runnable runs on the main thread, the same thread that
     * reads clickEnabled in onClick.
     */
    private void disableClick() {
        clickEnabled = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // enable after delay
                clickEnabled = true;
            }
        }, 1000);
    }

    private void setBg() {
        // Night mode gives all four game tiles one shared drawable and a flat colour behind them;
        // day mode gives each tile its own drawable.
        if (MyConstant.NIGHTMODE_SETTING) {
            l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            game1.setBackgroundResource(R.drawable.night_home);
            game2.setBackgroundResource(R.drawable.night_home);
            game3.setBackgroundResource(R.drawable.night_home);
            game4.setBackgroundResource(R.drawable.night_home);
            bg_back.setBackgroundResource(R.drawable.night_back_bg);
            setting.setBackgroundResource(R.drawable.night_game_level);
        }else {
            l1.setBackgroundResource(R.drawable.bg_main);
            game1.setBackgroundResource(R.drawable.addition);
            game2.setBackgroundResource(R.drawable.subtraction);
            game3.setBackgroundResource(R.drawable.multiplication);
            game4.setBackgroundResource(R.drawable.division);
            bg_back.setBackgroundResource(R.drawable.division);
            setting.setBackgroundResource(R.drawable.game_level);
        }
    }

    /**
     * Stores the saved decimal difficulty in the static MyConstant.getSetting and shows the
     * matching image; a value equal to none of the three types leaves the image as it was.
     */
    private void setSettingImg(){

        MyConstant.getSetting = settingSp.getSettingDecimal(this);

        if(MyConstant.getSetting == MyConstant.TYPE_EASY) {

            setimg.setImageResource(R.drawable.setting1);

        }else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

            setimg.setImageResource(R.drawable.setting2);

        }if(MyConstant.getSetting == MyConstant.TYPE_HARD){

            setimg.setImageResource(R.drawable.setting3);
        }

    }

    @Override
    public void onBackPressed() {
        MyConstant.showNewApp = true;
        intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    @Override
    public void onClick(View view) {
        // Animation, focus and sound run on every tap, even while navigation is locked.
        animateClicked(view);
       // Focus is taken and focusable-in-touch-mode is turned off again right away, so the view
       // can take focus this time only.
       view.setFocusableInTouchMode(true);
       view.requestFocus();
       view.setFocusableInTouchMode(false);
        SoundManager.playSound(1,1);

                // A second tap within a second of an accepted one only animates and plays sound.
                if (clickEnabled) {
                    disableClick();
                    switch (view.getId()){
                        case R.id.text_viewa:
                            intent = new Intent(this, DecimalGame1Activity.class);
                            startActivity(intent);
                            break;
                        case R.id.text_viewa1:
                            intent = new Intent(this, DecimalGame2Activity.class);
                            startActivity(intent);
                            break;
                        case R.id.text_viewa2:
                            intent = new Intent(this, DecimalGame3Activity.class);
                            startActivity(intent);
                            break;
                        case R.id.text_viewa3:
                            intent = new Intent(this, DecimalGame4Activity.class);
                            startActivity(intent);
                            break;
                        case R.id.setting:
                            intent = new Intent(this, DecimalGameLevelActivity.class);
                            startActivity(intent);
                            break;
                        // The back tile shares the hardware back path, so both set the same flag
                        // and return to MainActivity in the same way.
                        case R.id.bg_back:
                            onBackPressed();
                            break;
                    }
                }
    }

    @Override
    public void onResume() {
        super.onResume();
        setSettingImg();
        setBg();
        // Runs on every resume, after the difficulty image and backgrounds are refreshed.
        RemoveBackButton.hideBackButtonBar(this);
    }

}
