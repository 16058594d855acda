/*
 * Shows the subtraction menu: a grid of tiles, each of which opens one subtraction game, plus a
 * settings tile and a back tile. onCreate finds the views, registers this activity as their click
 * listener, and loads the stored difficulty and question count into static MyConstant fields.
 * onClick plays feedback, then runs only while clickEnabled is true; disableClick clears that flag
 * for one second, so a double tap cannot start two screens. onResume repeats the settings image,
 * the background and the bar hiding, so changes made in other screens show on return.
 */
package com.wellaren.mathforkids.subtraction;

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

/**
 * One listener, onClick, serves every tile, and it branches on the view id.
 */
public class SubtractionActivity extends Activity implements View.OnClickListener
{
    /**
     * Each gamesN field holds the view with id text_views(N-1), and game10 holds text_views9, the
     * memory-match tile.
     */
    private LinearLayout games1, games2, games3, games4, games5, games6, newgame,game10;
    private LinearLayout bg_back, setting, games8, games9, games7;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
    private TextView newtv;
    private ImageView Back2, setimg;
    Intent intent;
    PassData passData;
    private FrameLayout l1;

    //Language
    MyLocale locale;

    public SharedPreference settingSp;

    /**
     * Gate for onClick: it is set true in onCreate, and each handled click sets it false for 1000
     * ms.
     */
    boolean clickEnabled;

    /**
     * Picks one of three setting images from the stored difficulty, which is also written into the
     * shared MyConstant.getSetting; a value other than easy, medium or hard leaves the image as it
     * was.
     */
    private void setSettingImgSub()
    {
        MyConstant.getSetting = settingSp.getSettingValueSubtraction(this);
        if (MyConstant.getSetting == MyConstant.TYPE_EASY)
            setimg.setImageResource(R.drawable.setting1);
        else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM)
            setimg.setImageResource(R.drawable.setting2);
        if (MyConstant.getSetting == MyConstant.TYPE_HARD)
            setimg.setImageResource(R.drawable.setting3);
    }

    /**
     * Runs the flip animation on the first nine ids only, because the loop stops at i = 8;
     * ids[offset-1] is the same view as ids[i].
     */
    public void animateButtons()
    {
        int ids[] = {R.id.text_views, R.id.text_views1, R.id.text_views2, R.id.text_views3, R.id.text_views4, R.id.text_views5,
                R.id.text_views6, R.id.text_views7, R.id.text_views8 , R.id.text_views9};
        int offset = 1;
        for(int i=0;i<9;i++)
        {
            int id = ids[i];
            Animation am = AnimationUtils.loadAnimation(this, R.anim.flip);
            // The starts are staggered 200 ms apart: offset 1 starts at 200 ms, and offset 9
            // starts at 1800 ms.
            am.setStartOffset(200*offset);
            LinearLayout tv = (LinearLayout)this.findViewById(ids[offset-1]);
            tv.startAnimation(am);
            offset++;
            // offset is raised before this test, so it reads 8, 9 and 10 on the last three passes,
            // and Animate is called on each of them.
            if(offset>=8)
                Animate();
        }
    }


    @Override
    public void onBackPressed()
    {
            // This does not call super. Like the on-screen back button, it opens MainActivity
            // with CLEAR_TOP, so the screens above an existing MainActivity are closed.
            MyConstant.showNewApp=true;
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        // The pop animation and the click sound run before the gate is checked, so even an ignored
        // tap gives feedback.
        animateClicked(v);
        SoundManager.playSound(1,1);
        // The view is made focusable in touch mode only long enough to take focus, then set back,
        // so focus moves to the tapped tile without that tile staying focusable.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);

        if(!clickEnabled)
            return;

        // The gate closes before the new screen starts, so a second tap within one second returns
        // early above.
        disableClick();

        switch (v.getId())
        {
            case R.id.text_views:

                intent = new Intent(this, SubtractionGame1Activity.class);
                startActivity(intent);

                break;
            case R.id.text_views1:

                intent = new Intent(this, SubtractionGame2Activity.class);
                startActivity(intent);

                break;
            case R.id.text_views2:

                intent = new Intent(this, SubtractionGame3Activity.class);
                startActivity(intent);

                break;
            case R.id.text_views3:

                intent = new Intent(this, SubtractionGame4Activity.class);
                startActivity(intent);

                break;
            // This is the memory-match tile, held in game10.
            case R.id.text_views9:

                intent = new Intent(this, SubstractionGameMemoryMatchActivity.class);
                startActivity(intent);

                break;
            case R.id.text_views4:

                intent = new Intent(this, SubtractionGame5Activity.class);
                startActivity(intent);

                break;
            case R.id.text_views5:

                intent = new Intent(this,SubtractionGame6Activity.class);
                startActivity(intent);

                break;
            case R.id.text_views6:
            	
				intent = new Intent(this,SubtractionGame7Activity.class);
                startActivity(intent);
				
				break;
            case R.id.text_views7:
                
            	intent = new Intent(this,SubtractionGame8Activity.class);
                startActivity(intent);
                
                break;
            case R.id.text_views8:
                
            	intent = new Intent(this,SubtractionGame9Activity.class);
                startActivity(intent);
                
                break;
            // This case starts nothing, although the one-second lockout from disableClick has
            // already begun.
            case R.id.newgame:

                break;
            case R.id.setting:

                // The level screen can change the difficulty; onResume redraws the setting image
                // when the user returns.
                intent = new Intent(this,SubtractionGameLevel.class);
                startActivity(intent);

                break;
            case R.id.bg_back:



                // These steps match onBackPressed: showNewApp is set, then MainActivity is opened
                // with CLEAR_TOP.
                MyConstant.showNewApp=true;
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;

        }
    }

    private void animateClicked(View view)
    {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    private void disableClick()
    {
        clickEnabled = false;
        // The Runnable is posted to the main looper, so the reset happens on the UI thread, the
        // same thread that reads the flag in onClick.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        clickEnabled = true;

                    }
                }
                , 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must be called before setContentView; called after it, Android
        // throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Clicks start enabled; after that, only disableClick and its delayed Runnable change the
        // flag.
        clickEnabled = true;

        locale = new MyLocale();


        // Each time this menu is created, it sets the pass-call flag on the shared PassData
        // singleton to false.
        passData = PassData.getInstance();
        passData.setPass_Call(false);

        l1 = (FrameLayout) findViewById(R.id.l1);
        /* Setting the Back Layout */
        bg_back = (LinearLayout) this.findViewById(R.id.bg_back);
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

        games1 = (LinearLayout) findViewById(R.id.text_views);
        games1.setOnClickListener(this);
        games2 = (LinearLayout) findViewById(R.id.text_views1);
        games2.setOnClickListener(this);
        games3 = (LinearLayout) findViewById(R.id.text_views2);
        games3.setOnClickListener(this);
        games4 = (LinearLayout) findViewById(R.id.text_views3);
        games4.setOnClickListener(this);
        //game10 for memory match game
        game10 = (LinearLayout) findViewById(R.id.text_views9);
        game10.setOnClickListener(this);
        games6 = (LinearLayout) findViewById(R.id.text_views5);
        games6.setOnClickListener(this);
        games7 = (LinearLayout) findViewById(R.id.text_views6);
        games7.setOnClickListener(this);
        games8 = (LinearLayout) findViewById(R.id.text_views7);
        games8.setOnClickListener(this);
        games9 = (LinearLayout) findViewById(R.id.text_views8);
        games9.setOnClickListener(this);

        games5 = (LinearLayout) findViewById(R.id.text_views4);
        games5.setOnClickListener(this);
        

        Back2 = (ImageView) findViewById(R.id.back2);
        setimg = (ImageView) findViewById(R.id.setimg);

        // The preference helper is created only when the field is still null, with name and key
        // strings that belong to subtraction.
        if (settingSp == null)
            settingSp = new SharedPreference(
                    "pref_name_save_setting_subtraction",
                    "pref_key_save_setting_subtraction");
        // This must come after settingSp is set, because setSettingImgSub reads through it.
        setSettingImgSub();
        // The stored question count goes into the static MyConstant.subtractionGameQns, where code
        // outside this class can read it.
        MyConstant.subtractionGameQns = settingSp.getQnoSubtraction(this);

        setBg();


    }

    /**
     * In night mode, every game tile gets the same night_home background and the root gets a flat
     * dark grey. In day mode, each tile gets its own drawable. onCreate and onResume both call
     * this, so a night-mode change made elsewhere shows when the user comes back.
     */
    private void setBg()
    {
        if (MyConstant.NIGHTMODE_SETTING)
        {
            l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            games1.setBackgroundResource(R.drawable.night_home);
            games2.setBackgroundResource(R.drawable.night_home);
            games3.setBackgroundResource(R.drawable.night_home);
            games4.setBackgroundResource(R.drawable.night_home);
            games5.setBackgroundResource(R.drawable.night_home);
            games6.setBackgroundResource(R.drawable.night_home);
            games7.setBackgroundResource(R.drawable.night_home);
            games8.setBackgroundResource(R.drawable.night_home);
            games9.setBackgroundResource(R.drawable.night_home);
            game10.setBackgroundResource(R.drawable.night_home);

            bg_back.setBackgroundResource(R.drawable.night_back_bg);
            setting.setBackgroundResource(R.drawable.night_game_level);
        }
        else
        {
            l1.setBackgroundResource(R.drawable.bg_main);
            games1.setBackgroundResource(R.drawable.addition);
            games2.setBackgroundResource(R.drawable.subtraction);
            games3.setBackgroundResource(R.drawable.multiplication);
            games4.setBackgroundResource(R.drawable.division);
            games5.setBackgroundResource(R.drawable.testgame);
            games6.setBackgroundResource(R.drawable.playgame);
            games7.setBackgroundResource(R.drawable.bg_memory);
            games8.setBackgroundResource(R.drawable.exponential);
            games9.setBackgroundResource(R.drawable.division);
            game10.setBackgroundResource(R.drawable.addition);

            bg_back.setBackgroundResource(R.drawable.layout_bg_add);
            setting.setBackgroundResource(R.drawable.game_level);
        }
    }
    /**
     * Plays pop_out on the setting image, with its duration set to 600 ms.
     */
    private void Animate()
    {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        setimg.startAnimation(myAnim);
        myAnim.setDuration(600);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The difficulty is read again from preferences because SubtractionGameLevel may have
        // changed it while this screen was paused.
        setSettingImgSub();
        setBg();
        // This runs on every resume, not only in onCreate, so the back-button bar is hidden again
        // each time the menu returns to the front.
        RemoveBackButton.hideBackButtonBar(this);

    }
}
