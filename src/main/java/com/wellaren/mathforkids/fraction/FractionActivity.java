/*
 * Shows the fraction menu screen, where six game tiles, a back tile and a setting tile all route
 * taps through this class's onClick. onCreate binds the views, builds the saved-setting preference
 * reader, and copies the difficulty and question count into static MyConstant fields for the game
 * screens. Each tap plays an animation and a sound, then opens the matching activity unless
 * another tap was accepted within the last second. onResume redraws the difficulty icon and the
 * night or day backgrounds, so changes made on the level screen show when the user returns.
 */
package com.wellaren.mathforkids.fraction;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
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

public class FractionActivity extends Activity implements View.OnClickListener {
	Intent intent;
	public SharedPreference settingSp; 
	private LinearLayout newgame,game1, game2 ,game3, game4 ,setting, game5, game6;
	private ImageView setimg,Back1;
	private FrameLayout l1;
	private LinearLayout bg_back;
	private TextView tv1, tv2, tv3, tv4,tv5, tv6, tv7, tv8, newtv,tv9,tv10;
	private LinearLayout game7, game8,game9, game10;
	/**
	 * Turned false by disableClick for one second after an accepted tap, so a quick second tap on
	 * any tile starts no second activity.
	 */
	boolean clickEnabled;
	PassData passData;
	MyLocale locale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this line has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fraction);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		locale = new MyLocale();

		clickEnabled = true;
		passData = PassData.getInstance();
		passData.setPass_Call(false);

		l1 =  (FrameLayout)findViewById(R.id.l1);
		bg_back = (LinearLayout)findViewById(R.id.bg_back);
		bg_back.setOnClickListener(this);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);

		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);

		setting = (LinearLayout)findViewById(R.id.setting);

		setting.setOnClickListener(this);

		game1=(LinearLayout)findViewById(R.id.text_viewa);
		game1.setOnClickListener(this);

		game2=(LinearLayout)findViewById(R.id.text_viewa1);
		game2.setOnClickListener(this);

		game3=(LinearLayout)findViewById(R.id.text_viewa2);
		game3.setOnClickListener(this);

		game4=(LinearLayout)findViewById(R.id.text_viewa3);
		game4.setOnClickListener(this);

		game5=(LinearLayout)findViewById(R.id.text_viewa4);
		game5.setOnClickListener(this);

		game6=(LinearLayout)findViewById(R.id.text_viewa5);
		game6.setOnClickListener(this);
		
		Back1 = (ImageView) findViewById(R.id.back1);
		setimg = (ImageView)findViewById(R.id.setimg);
		
		// The field has no initializer, so on creation this always builds the reader for the
		// saved-setting store before it is first used.
		if(settingSp == null){
        	settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
        }
		// Needs both settingSp and setimg to be assigned already; setBg likewise needs every tile
		// view found above.
		setSettingImg();
		MyConstant.fractionGameQns = settingSp.getQnoFraction(FractionActivity.this);
		setBg();
	}

	@Override
	public void onClick(View v) {
		animateClicked(v);

		v.setFocusableInTouchMode(true);
		v.requestFocus();
		v.setFocusableInTouchMode(false);

		SoundManager.playSound(1, 1.0f);

		// The animation and sound above run before this check, so even ignored taps give feedback;
		// only the navigation is debounced.
		if(!clickEnabled) return;
		disableClick();

		switch(v.getId()){
		case R.id.bg_back:
			MyConstant.showNewApp = true;
			intent = new Intent(FractionActivity.this, MainActivity.class);
			// If MainActivity is already in the task, the activities above it, including this one,
			// are closed instead of stacking a new copy; onBackPressed starts it without this
			// flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			break;
			
		case R.id.setting:
			intent = new Intent(FractionActivity.this, FractionGameLevelActivity.class);
			this.startActivity(intent);
			break;

		case R.id.text_viewa:
			intent = new Intent(FractionActivity.this, FractionGame1Activity.class);
			this.startActivity(intent);
			break;

		case R.id.text_viewa1:
			intent = new Intent(FractionActivity.this, FractionGame2Activity.class);
			this.startActivity(intent);
			break;

		case R.id.text_viewa2:
			intent = new Intent(FractionActivity.this, FractionGame3Activity.class);
			this.startActivity(intent);
			break;

		case R.id.text_viewa3:
			intent = new Intent(FractionActivity.this, FractionGame4Activity.class);
			this.startActivity(intent);
			break;

		case R.id.text_viewa4:
			// The fifth tile (text_viewa4, drawn as testgame) opens FractionGame6Activity, while
			// the sixth (text_viewa5, playgame) opens FractionGame5Activity.
			intent = new Intent(FractionActivity.this, FractionGame6Activity.class);
			this.startActivity(intent);
			break;
	
		case R.id.text_viewa5:
			intent = new Intent(FractionActivity.this, FractionGame5Activity.class);
			this.startActivity(intent);
			break;

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		
		setSettingImg();
		setBg();
		
		RemoveBackButton.hideBackButtonBar(FractionActivity.this);
		
	}

	// disable click if double click
	private void disableClick(){
		clickEnabled = false;
		// A Handler built without a looper binds to the current thread's looper, here the UI
		// thread, so the flag is reset on that thread about 1000 ms later.
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				clickEnabled = true;
			}
		};
		handler.postDelayed(r, 1000);
	}

	// Animate on Click button
	private void animateClicked(View v){
		Animation animation = AnimationUtils.loadAnimation(FractionActivity.this, R.anim.pop_in_low);

		v.startAnimation(animation);
	}

	private void Animate(){

		Animation animation = AnimationUtils.loadAnimation(FractionActivity.this, R.anim.pop_out);
		setimg.startAnimation(animation);
		animation.setDuration(600);
	}
    
    /**
     * Flips the first four tiles one after another and pops the setting icon while they run.
     */
    public void animateButtons(){
		//animation
		int btnIds[] = {R.id.text_viewa,R.id.text_viewa1,R.id.text_viewa2,R.id.text_viewa3};
		int delay = 1;
		for(int i = 0; i< btnIds.length; i++){
			int id = btnIds[i];
			Animation tadd = AnimationUtils.loadAnimation(FractionActivity.this, R.anim.flip);
			// delay is 1 to 4 across the passes, giving start offsets of 200, 400, 600 and 800 ms;
			// after the increment, btnIds[delay - 2] is the same element as btnIds[i].
			tadd.setStartOffset(200 * delay);
			delay++;
			LinearLayout tView = (LinearLayout) findViewById(btnIds[delay - 2]);
			tView.startAnimation(tadd);
			// delay is at least 3 from the second pass on, so Animate restarts the pop_out on
			// setimg in three of the four passes.
			if(delay >= 3) {
				Animate(); }
		}

	}
	private void setBg(){
		// Night mode gives all six tiles the same night_home drawable, while day mode gives each
		// tile its own image.
		if(MyConstant.NIGHTMODE_SETTING){
			l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			game1.setBackgroundResource(R.drawable.night_home);
			game2.setBackgroundResource(R.drawable.night_home);
			game3.setBackgroundResource(R.drawable.night_home);
			game4.setBackgroundResource(R.drawable.night_home);
			game5.setBackgroundResource(R.drawable.night_home);
			game6.setBackgroundResource(R.drawable.night_home);
			bg_back.setBackgroundResource(R.drawable.night_back_bg);
			setting.setBackgroundResource(R.drawable.night_game_level);
			
		} else{
			
			l1.setBackgroundResource(R.drawable.bg_main);
			game1.setBackgroundResource(R.drawable.addition);
			game2.setBackgroundResource(R.drawable.subtraction);
			game3.setBackgroundResource(R.drawable.multiplication);
			game4.setBackgroundResource(R.drawable.division);

			game5.setBackgroundResource(R.drawable.testgame);
			game6.setBackgroundResource(R.drawable.playgame);
			bg_back.setBackgroundResource(R.drawable.layout_bg_add);
			setting.setBackgroundResource(R.drawable.game_level);
		}

	}
	
	private void setSettingImg(){
		// The value is stored in a static MyConstant field, so other classes read the difficulty
		// that was loaded here; a value matching none of the three types leaves the current icon
		// unchanged.
		MyConstant.getSetting = settingSp.getSettingFraction(FractionActivity.this);
		if( MyConstant.getSetting == MyConstant.TYPE_EASY){
			setimg.setImageResource(R.drawable.setting1);

		}else if( MyConstant.getSetting == MyConstant.TYPE_MEDIUM){
			setimg.setImageResource(R.drawable.setting2);

		}if (MyConstant.getSetting == MyConstant.TYPE_HARD){
			setimg.setImageResource(R.drawable.setting3);

		}
	}

	@Override
	public void onBackPressed() {

		// super is not called, so this activity is not finished; MainActivity starts on top of it
		// and this screen stays in the back stack.
		MyConstant.showNewApp = true;
		intent = new Intent(FractionActivity.this, MainActivity.class);
		this.startActivity(intent);
	}

}
