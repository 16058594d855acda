/*
 * Menu for the division section with ten game tiles plus a settings tile and a back tile, all
 * handled by one click listener. A tap plays feedback and then uses the clickEnabled flag to
 * ignore further taps for one second, so a double tap cannot open two screens. The tapped id
 * chooses which activity to start. Difficulty and question count are read from SharedPreference
 * into static MyConstant fields, and onResume redraws the difficulty badge and the day or night
 * backgrounds each time the menu returns to the front.
 */
package com.wellaren.mathforkids.division;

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

public class DivisionActivity extends Activity implements View.OnClickListener {
	Intent intent;
	private FrameLayout l1;
	private LinearLayout gamed1, gamed2, gamed3, gamed4, gamed5, gamed6,
			gamed7, gamed8, gamed9, gamed10, bg_back, setting,
			newgame;
	PassData passData;
	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, newtv;
	private ImageView Back4,setimg;
	MyLocale locale;
	/**
	 * True while taps are accepted; disableClick sets it to false and a delayed task on the main
	 * looper sets it back to true.
	 */
	boolean clickEnabled;
	public SharedPreference settingSp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_division);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		locale = new MyLocale();
		clickEnabled = true;
		passData = PassData.getInstance();
		// Each time the menu is created it clears the pass-call flag on the shared PassData
		// singleton.
		passData.setPass_Call(false);

		l1 = (FrameLayout) findViewById(R.id.l1);
		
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

		gamed1 = (LinearLayout) findViewById(R.id.text_viewd);
		gamed2 = (LinearLayout) findViewById(R.id.text_viewd1);
		gamed3 = (LinearLayout) findViewById(R.id.text_viewd2);
		gamed4 = (LinearLayout) findViewById(R.id.text_viewd3);
		gamed5 = (LinearLayout) findViewById(R.id.text_viewd4);
		gamed6 = (LinearLayout) findViewById(R.id.text_viewd5);
		gamed7 = (LinearLayout) findViewById(R.id.text_viewd6);
		gamed8 = (LinearLayout) findViewById(R.id.text_viewd7);
		gamed9 = (LinearLayout) findViewById(R.id.text_viewd8);
		gamed10 = (LinearLayout) findViewById(R.id.text_viewd9);

		gamed1.setOnClickListener(this);
		gamed2.setOnClickListener(this);
		gamed3.setOnClickListener(this);
		gamed4.setOnClickListener(this);
		gamed5.setOnClickListener(this);
		gamed6.setOnClickListener(this);
		gamed7.setOnClickListener(this);
		gamed8.setOnClickListener(this);
		gamed9.setOnClickListener(this);
		gamed10.setOnClickListener(this);

		Back4 = (ImageView) findViewById(R.id.back4);
		setimg = (ImageView) findViewById(R.id.setimg);

		// Created before setSettingImg and the question-count read, which both use it.
		if (settingSp == null)
            settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
		setSettingImg();
		// Stores the saved division question count in a static field so the game screens started
		// from here can read it.
		MyConstant.divisionGameQns = settingSp.getQnoDivision(this);
		setBg();
	}

	@Override
	public void onBackPressed() {
		// Back does not simply pop the stack: it raises the showNewApp flag, starts MainActivity,
		// and then finishes this screen.
		MyConstant.showNewApp=true;
		intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		// Passing zero for both animations turns off the transition between the two screens.
		overridePendingTransition(0, 0);
	}

	/**
	 * Flips the ten tiles one after another; textViews[count - 1] is textViews[i], since count
	 * always runs one ahead of i.
	 */
	public void animateButtons() {
		int[] textViews = { R.id.text_viewd, R.id.text_viewd1, R.id.text_viewd2,
				R.id.text_viewd3, R.id.text_viewd4, R.id.text_viewd5, R.id.text_viewd6 ,R.id.text_viewd7 ,R.id.text_viewd8, R.id.text_viewd9};
		int count = 1;
		for (int i = 0; i < 10; i++) {
			int id = textViews[i];
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.flip);
			// The start offset grows by 200 ms per tile: the first tile starts at 200 ms and the
			// tenth at 2000 ms.
			animation.setStartOffset(count * 200);
			LinearLayout textView = (LinearLayout) findViewById(textViews[count - 1]);
			textView.startAnimation(animation);
			count++;
			// Once count has reached 9, Animate also pops the settings badge near the end of the
			// sequence.
			if (count >= 9) {
				Animate();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The pop animation and the click sound play before the clickEnabled test, so a tap that
		// is ignored still gives feedback.
		animateClicked(v);
		SoundManager.playSound(1, 1.0f);
		// Making the view focusable in touch mode just long enough to request focus moves focus
		// onto the tapped tile and then turns that mode off again.
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		v.setFocusableInTouchMode(false);
		
		if (clickEnabled) {
			// Taps are locked before the target screen starts, so a second tap within one second
			// does nothing.
			disableClick();
			// The tile ids do not follow the class numbers: text_viewd opens game 5, text_viewd4
			// opens game 4, text_viewd5 to text_viewd8 open games 6 to 9, and text_viewd9 opens
			// memory match.
			switch (v.getId()) {
			
			case R.id.bg_back:
				onBackPressed();
				break;

			case R.id.setting:
				intent = new Intent(this, DivisionGameLevel.class);
				startActivity(intent);
				break;

			case R.id.text_viewd:
				intent = new Intent(this, DivisionGame5Activity.class);
				startActivity(intent);
				break;

			case R.id.text_viewd3:
				intent = new Intent(this, DivisionGame3Activity.class);
				startActivity(intent);
				break;

			case R.id.text_viewd2:
				intent = new Intent(this, DivisionGame2Activity.class);
				startActivity(intent);
				break;

			case R.id.text_viewd1:
				intent = new Intent(this, DivisionGame1Activity.class);
				startActivity(intent);

				break;

			case R.id.text_viewd4:
				intent = new Intent(this, DivisionGame4Activity.class);
				startActivity(intent);
				break;

			case R.id.text_viewd5:
				intent = new Intent(this, DivisionGame6Activity.class);
				startActivity(intent);
				break;

			case R.id.text_viewd6:
				intent = new Intent(this, DivisionGame7Activity.class);
				startActivity(intent);
				break;
				
			case R.id.text_viewd7:
				intent = new Intent(this, DivisionGame8Activity.class);
				startActivity(intent);
				break;
				
			case R.id.text_viewd8:
				intent = new Intent(this, DivisionGame9Activity.class);
				startActivity(intent);
				break;
				
			case R.id.text_viewd9:
				intent = new Intent(this, DivisionGameMemoryMatchActivity.class);
				startActivity(intent);
				break;
				
			case R.id.newgame:
				
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Plays the pop-out animation on the difficulty badge image.
	 */
	private void Animate() {
		Animation a = AnimationUtils.loadAnimation(DivisionActivity.this,
				R.anim.pop_out);
		setimg.startAnimation(a);
		a.setDuration(600);
	}

	private void animateClicked(View view) {
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pop_in_low);
		view.startAnimation(myFadeInAnimation);
	}

	/**
	 * Shuts off clicks and sets them back on 1000 ms later through the main looper, so
	 * clickEnabled is changed only on the UI thread.
	 */
	private void disableClick() {
		clickEnabled = false;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				clickEnabled = true;
			}
		}, 1000);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setSettingImg();
		setBg();
		RemoveBackButton.hideBackButtonBar(this);
	}

	
	/**
	 * In night mode every tile gets the same night background; in day mode each tile gets its own
	 * drawable, and some drawables are used for more than one tile.
	 */
	private void setBg() {
		if (MyConstant.NIGHTMODE_SETTING) {
			l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			gamed1.setBackgroundResource(R.drawable.night_home);
			gamed2.setBackgroundResource(R.drawable.night_home);
			gamed3.setBackgroundResource(R.drawable.night_home);
			gamed4.setBackgroundResource(R.drawable.night_home);
			gamed5.setBackgroundResource(R.drawable.night_home);
			gamed6.setBackgroundResource(R.drawable.night_home);
			gamed7.setBackgroundResource(R.drawable.night_home);
			gamed8.setBackgroundResource(R.drawable.night_home);
			gamed9.setBackgroundResource(R.drawable.night_home);
			gamed10.setBackgroundResource(R.drawable.night_home);
			bg_back.setBackgroundResource(R.drawable.night_back_bg);
			
			setting.setBackgroundResource(R.drawable.night_game_level);
		}else{
			l1.setBackgroundResource(R.drawable.bg_main);
			gamed1.setBackgroundResource(R.drawable.addition);
			gamed2.setBackgroundResource(R.drawable.subtraction);
			gamed3.setBackgroundResource(R.drawable.multiplication);
			gamed4.setBackgroundResource(R.drawable.division);
			
			gamed5.setBackgroundResource(R.drawable.testgame);
			gamed6.setBackgroundResource(R.drawable.playgame);
			gamed7.setBackgroundResource(R.drawable.bg_memory);
			gamed8.setBackgroundResource(R.drawable.exponential);
			gamed9.setBackgroundResource(R.drawable.division);
			gamed10.setBackgroundResource(R.drawable.addition);
			
			bg_back.setBackgroundResource(R.drawable.layout_bg_add);
			
			setting.setBackgroundResource(R.drawable.game_level);
		}
		
	}
	
	/**
	 * Reads the saved division difficulty into the shared MyConstant.getSetting and shows the
	 * badge for easy, medium or hard; any other value keeps the image already shown.
	 */
	private void setSettingImg() {
		MyConstant.getSetting = settingSp.getSettingValueDivision(this);
		if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
			setimg.setImageResource(R.drawable.setting1);
		} else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
			setimg.setImageResource(R.drawable.setting2);
		}
		if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
			setimg.setImageResource(R.drawable.setting3);
		}
	}
}
