/*
 * Runs a settings panel that toggles music, sound effects and night mode, and links to feedback
 * and the privacy policy. onCreate creates the preference store, looks up the views and sizes the
 * panel. It then copies each stored setting into its static flag in MyConstant and onto its
 * switch. The music and sound switches save through onClick, while the night-mode switch saves
 * through onCheckedChanged and restyles the background at once. Back and the close button both
 * leave through finishAcivity, and a one-second click lock held in clickEnabled limits how often
 * the other buttons can act.
 */
package com.wellaren.mathforkids;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wellaren.libhaitapangolinutisdk.activity.FeedbackActivity;
import com.wellaren.libhaitapangolinutisdk.activity.PrivacyPolicyActivity;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RedirectManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

public class SettingsActivity extends FragmentActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static String FACEBOOK_URL = "https://www.facebook.com/examplepage";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    
	TextView musicTextView;
	TextView soundTextView;


	LinearLayout rootLayout,menuLayout,shareLayout,moreAppsLayout,facebookLayout,rateLayout;
	
	


	Switch musicSwitch,soundSwitch,colorSwitch;
	
	SharedPreference preference;
	ImageView closeButton;


	TextView titleTextView;

	boolean clickEnabled;
	TextView colorTextView;
	
	private void animateClicked(View clickedButton){
		clickedButton.startAnimation(AnimationUtils.loadAnimation(
					SettingsActivity.this, R.anim.pop_in_low));
	}
	
	/**
	 * Sizes the panel as a square one ninth narrower than the screen, using integer division. With
	 * a 1080 px wide screen, 1080 - 120 gives 960 by 960; with 1000 px, 1000 - 111 gives 889.
	 */
	private void calculateSize() {
		DisplayManager
				.getScreenHeight(SettingsActivity.this);
		int screenWidth = DisplayManager
				.getScreenWidth(SettingsActivity.this);

		int dialogWidth = screenWidth - (screenWidth / 9);
		int dialogHeight = dialogWidth;

		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		dialogParams.gravity = Gravity.CENTER;
		dialogParams.height = dialogHeight;
		dialogParams.width = dialogWidth;
		menuLayout.setLayoutParams(dialogParams);
	}
	
	/**
	 * Clears clickEnabled and restores it 1000 ms later on the main looper. Music and sound taps
	 * also call this, so they lock the other buttons for that second.
	 */
	private void disableClick() {
		clickEnabled = false;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				clickEnabled = true;

			}
		}, 1000);
	}
	
	/**
	 * Back and the close button both exit here, so showNewApp is set before the activity ends on
	 * either path.
	 */
	private void finishAcivity(){
		MyConstant.showNewApp = true;
		finish();
	}

	private void initIds(){
		
		rootLayout = (LinearLayout) findViewById(R.id.l1);
		menuLayout= (LinearLayout) findViewById(R.id.bg_menu);
		

		titleTextView = (TextView) findViewById(R.id.textView);
		musicTextView = (TextView) findViewById(R.id.tv_music);
		soundTextView = (TextView) findViewById(R.id.tv_sound);
		colorTextView = (TextView) findViewById(R.id.tv_colors);
		closeButton = (ImageView) findViewById(R.id.close);
		
		ImageView shareIcon = (ImageView) findViewById(R.id.share);
		ImageView moreAppsIcon = (ImageView) findViewById(R.id.moreApps);

		
		ImageView facebookIcon = (ImageView) findViewById(R.id.facebook);

		
		ImageView rateIcon = (ImageView) findViewById(R.id.rate);


		musicSwitch = (Switch) findViewById(R.id.switch_music);
		soundSwitch = (Switch) findViewById(R.id.switch_sound);
		colorSwitch = (Switch) findViewById(R.id.switch_color);
		
        closeButton.setOnClickListener(this);
		soundSwitch.setOnClickListener(this);
		musicSwitch.setOnClickListener(this);
		// Night mode listens for checked changes rather than clicks, so setChecked calls made in
		// code also reach onCheckedChanged.
		colorSwitch.setOnCheckedChangeListener(this);

		findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
			}
		});
		findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingsActivity.this, PrivacyPolicyActivity.class));
			}
		});

	}


	private void setBG() {


		if (MyConstant.NIGHTMODE_SETTING) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));

		} else {

			rootLayout.setBackgroundResource(R.drawable.transparent);

		}

	}

	/**
	 * Maps gameSize 1, 2 or 3 to type 0, 1 or 2 for all five games at once. Any other value leaves
	 * the types unchanged, but still saves it as the age setting and saves the current types.
	 */
	private void setUpGameLevel(int gameSize){
		switch (gameSize){
		case 1:
			MyConstant.additionGameType = 0;
			MyConstant.divisionGameType = 0;
			MyConstant.multiplicationGameType  = 0;
			MyConstant.ExponentialGameType = 0;
			MyConstant.subtractionGameType = 0;
			break;
		case 2:
			MyConstant.additionGameType = 1;
			MyConstant.divisionGameType = 1;
			MyConstant.multiplicationGameType  = 1;
			MyConstant.ExponentialGameType = 1;
			MyConstant.subtractionGameType = 1;
			
			break;
		case 3:
			MyConstant.additionGameType = 2;
			MyConstant.divisionGameType = 2;
			MyConstant.multiplicationGameType  = 2;
			MyConstant.ExponentialGameType = 2;
			MyConstant.subtractionGameType = 2;
			
			break;
		
		}
		
		preference.saveSettingAge(SettingsActivity.this, gameSize);
		preference.saveSetting(SettingsActivity.this, MyConstant.additionGameType);
		preference.saveSettingSubtraction(SettingsActivity.this, MyConstant.subtractionGameType);
		preference.saveSettingMultiplication(SettingsActivity.this, MyConstant.multiplicationGameType);
		preference.saveSettingDivision(SettingsActivity.this, MyConstant.divisionGameType);
		preference.saveSettingExponential(SettingsActivity.this, MyConstant.ExponentialGameType);

	}

	/**
	 * Because initIds registers the change listener first, checking the switch here runs
	 * onCheckedChanged, which saves the same value again and calls setBG. A switch whose state
	 * does not change fires nothing, so onCreate also calls setBG on its own.
	 */
	private void setvalueColor(){
		MyConstant.NIGHTMODE_SETTING = preference.getSettingNightMode(SettingsActivity.this);
		if(MyConstant.NIGHTMODE_SETTING){
			colorSwitch.setChecked(true);
		}else{
			colorSwitch.setChecked(false);
		}
	}
	
	/**
	 * Loads the stored music choice into the shared flag and shows it on the switch. The switch
	 * has only a click listener, so this saves nothing.
	 */
	private void setvalueMusic(){
		MyConstant.MUSIC_SETTING = preference
				.getSettingMusic(SettingsActivity.this);
		
		if(MyConstant.MUSIC_SETTING){
			musicSwitch.setChecked(true);
		}else{
			musicSwitch.setChecked(false);
		}
	}

	private void setvalueSound(){
		MyConstant.SOUND_SETTING = preference
				.getSettingSound(SettingsActivity.this);
		
		if(MyConstant.SOUND_SETTING){
			soundSwitch.setChecked(true);
		}else{
			soundSwitch.setChecked(false);
		}
	}

	public static void shareApp(Context context){
		String appPackageName = context.getPackageName()  ;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Math Game");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome Math game: https://play.google.com/store/apps/details?id=" + appPackageName);
		sendIntent.setType("text/plain");
		context.startActivity(sendIntent);
	}

	@Override
	public void onBackPressed() {
		finishAcivity();
	}

	/**
	 * Reads the switch's current state, stores it in the shared flag and in preferences, then
	 * restyles the background so the change shows at once.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
			case R.id.switch_color:
				if (colorSwitch.isChecked()) {
					MyConstant.NIGHTMODE_SETTING = true;
				} else {
					MyConstant.NIGHTMODE_SETTING = false;
				}
				preference.saveSettingNIghtMode(SettingsActivity.this, MyConstant.NIGHTMODE_SETTING);
				setBG();

				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View clickedButton) {
		// The animation and sound play on every tap. Only the action below is skipped while clicks
		// are locked, except for the music and sound switches, which always save their state.
		animateClicked(clickedButton);
		SoundManager.playSound(1, 1F);
		if(clickEnabled || clickedButton == musicSwitch || clickedButton == soundSwitch){
			disableClick();
			switch(clickedButton.getId()){
			case R.id.bg_fb:
				RedirectManager.openFacebookURl(SettingsActivity.this);
				break;
			case R.id.bg_more:
				RedirectManager.moreApps(SettingsActivity.this);
				break;
			case R.id.bg_rate:
				RedirectManager.rateUs(SettingsActivity.this);
				break;
			case R.id.bg_share:
				shareApp(SettingsActivity.this);
				break;
			case R.id.close:
				finishAcivity();
				break;

			case R.id.switch_music:
				// Click listeners run after the switch has toggled, so isChecked already holds the
				// new state.
				if (musicSwitch.isChecked()) {
					MyConstant.MUSIC_SETTING = true;
				} else {
					MyConstant.MUSIC_SETTING = false;

				}
				preference.saveSettingMusic(SettingsActivity.this,
						MyConstant.MUSIC_SETTING);
				break;
				
			case R.id.switch_sound:
				if (soundSwitch.isChecked()) {
					MyConstant.SOUND_SETTING = true;
				} else {
					MyConstant.SOUND_SETTING = false;

				}
				preference.saveSettingSound(SettingsActivity.this,
						MyConstant.SOUND_SETTING);
				break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		

		// The store must exist before the setvalue methods read from it and before any listener
		// saves through it.
		if (preference == null)
			preference = new SharedPreference("name_sound", "key_sound");
		

		clickEnabled = true;

		// initIds must run first, because calculateSize and the setvalue methods use the views it
		// finds.
		initIds();
		calculateSize();
		setvalueMusic();
		setvalueSound();
		setvalueColor();

		
		setBG();

	}

	@Override
	protected void onResume() {
		// This runs on every resume, so it is applied again after returning from the feedback or
		// privacy screens.
		super.onResume();
		
		RemoveBackButton.hideBackButtonBar(this);
	}
}
