/*
 * Shows the menu for squares and square roots. Six tiles open the learn, play and practice screens
 * for each topic, a setting tile opens the setting screen, and a back tile returns to the main
 * screen. onCreate builds the preference store and binds the views, then copies the saved game
 * type and question count into static fields of MyConstant. onResume repeats the game type and
 * background steps, so changes made elsewhere show when this screen returns. Every tap goes
 * through onClick, which always animates, but it navigates only while clickEnabled is true, and
 * each accepted tap closes that gate for one second.
 */
package com.wellaren.mathforkids.exponential;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class ExponentialActivity extends Activity implements View.OnClickListener{

	LinearLayout learnExponential, learnRoot, playExponential, playRoot, practiceExponential, practiceRoot, settingButton;
	TextView label1, squaredLabel1, rootLabel1, label2, squaredLabel2, rootLabel2;
	private LinearLayout l1,bg_back;
	Typeface font;
	ImageView settingImage;

	/**
	 * Preference store for this menu's setting, created in onCreate with a fixed name and key
	 * pair. Both setSettingImgExponential and the question count read go through it, so it must
	 * exist before either call.
	 */
	public SharedPreference settingSp;
	PassData passData;
	MyLocale locale;
	/**
	 * Gate for navigation taps. onCreate sets it to true, and disableClick clears it and restores
	 * it 1000 ms later, so a quick double tap starts only one screen.
	 */
	boolean clickEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView adds content, otherwise the
		// window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exponential);
		locale = new MyLocale();
		clickEnabled = true;
		passData = PassData.getInstance();
		passData.setPass_Call(false);

		if (settingSp == null) {
			settingSp = new SharedPreference("pref_name_save_setting_exponential", "pref_key_save_setting_exponential");
		}

		// initialize must run before the next two calls, because they write into settingImage and
		// the tiles that it looks up.
		initialize();
		setSettingImgExponential();

		// The saved question count is copied into the static field each time this screen is
		// created.
		MyConstant.exponentialGameQns = settingSp.getQnoExponential(this);

		setBg();
	}

	/**
	 * Looks up every view, registers this activity as click listener on all eight tappable
	 * layouts, and decorates the squared and root labels.
	 */
	private void initialize() {

		l1 = (LinearLayout) findViewById(R.id.l1);
		bg_back = (LinearLayout) findViewById(R.id.bg_back);
		bg_back.setOnClickListener(this);

		label1 = (TextView) findViewById(R.id.tv1);
		label1.setTypeface(font);
		label2 = (TextView) findViewById(R.id.tv2);
		label2.setTypeface(font);
		squaredLabel1 = (TextView) findViewById(R.id.tv3);
		squaredLabel1.setTypeface(font);
		rootLabel1 = (TextView) findViewById(R.id.tv4);
		rootLabel1.setTypeface(font);
		squaredLabel2 = (TextView) findViewById(R.id.tv5);
		squaredLabel2.setTypeface(font);
		rootLabel2 = (TextView) findViewById(R.id.tv6);
		rootLabel2.setTypeface(font);

		// The squared labels get a superscript two appended, and the root labels get a radical
		// sign in front of a string resource.
		squaredLabel1.append("\u00B2");
		rootLabel1.setText("\u221A" + getString(R.string.addgame5));
		squaredLabel2.append("\u00B2");
		rootLabel2.setText("\u221A" + getString(R.string.addgame1));

		learnExponential = (LinearLayout) findViewById(R.id.learn_exponential);
		playExponential = (LinearLayout) findViewById(R.id.play_exponential);
		practiceExponential = (LinearLayout) findViewById(R.id.practice_exponential);
		learnRoot = (LinearLayout) findViewById(R.id.learn_root);
		playRoot = (LinearLayout) findViewById(R.id.play_root);
		practiceRoot = (LinearLayout) findViewById(R.id.practice_root);

		settingImage = (ImageView) findViewById(R.id.setimg);
        settingButton = (LinearLayout) findViewById(R.id.setting);
        settingButton.setOnClickListener(this);
        settingImage = (ImageView) findViewById(R.id.setimg);

		ImageView btn1img = (ImageView) findViewById(R.id.back1);

		learnExponential.setOnClickListener(this);
		playExponential.setOnClickListener(this);
		practiceExponential.setOnClickListener(this);
		learnRoot.setOnClickListener(this);
		playRoot.setOnClickListener(this);
		practiceRoot.setOnClickListener(this);

	}

	/**
	 * Picks one of two drawable sets from the global night mode flag. Because onResume calls it
	 * too, a mode switch made elsewhere is applied when this screen comes back to the front.
	 */
	private void setBg() {

		if (MyConstant.NIGHTMODE_SETTING) {
			l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			learnExponential.setBackgroundResource(R.drawable.night_home);
			learnRoot.setBackgroundResource(R.drawable.night_home);
			playExponential.setBackgroundResource(R.drawable.night_home);
			playRoot.setBackgroundResource(R.drawable.night_home);
			practiceExponential.setBackgroundResource(R.drawable.night_home);
			practiceRoot.setBackgroundResource(R.drawable.night_home);
			bg_back.setBackgroundResource(R.drawable.night_back_bg);

			settingButton.setBackgroundResource(R.drawable.night_game_level);
		} else {
			l1.setBackgroundResource(R.drawable.bg_main);
			learnExponential.setBackgroundResource(R.drawable.addition);
			learnRoot.setBackgroundResource(R.drawable.subtraction);
			playExponential.setBackgroundResource(R.drawable.multiplication);
			playRoot.setBackgroundResource(R.drawable.division);
			practiceExponential.setBackgroundResource(R.drawable.testgame);
			practiceRoot.setBackgroundResource(R.drawable.playgame);
			bg_back.setBackgroundResource(R.drawable.layout_bg_add);

			settingButton.setBackgroundResource(R.drawable.game_level);
		}

	}

	private void Animate() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_out);
		settingImage.startAnimation(animation);
		animation.setDuration(600);
	}

	@Override
	public void onBackPressed() {
		// Sets the global showNewApp flag, then replaces this screen with a new MainActivity.
		// overridePendingTransition(0, 0) after finish turns off the switch animation.
		MyConstant.showNewApp = true;
		Intent intent = new Intent(ExponentialActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	/*---------------flips the menu buttons one after another------------*/
	public void animateButtons() {
		// Each tile gets its own flip animation, delayed 200 ms more than the one before. Before
		// the increment i runs 1 to 6, so the offsets are 200, 400, up to 1200 ms. After the
		// increment, IDS[i - 2] is the same element as IDS[idSize].
		int[] IDS = { R.id.learn_exponential, R.id.learn_root, R.id.play_exponential, R.id.play_root, R.id.practice_exponential, R.id.practice_root };
		int i = 1;
		for (int idSize = 0; idSize < IDS.length; idSize++) {
			int ID = IDS[idSize];
			Animation itemAnim = AnimationUtils.loadAnimation(this, R.anim.flip);
			itemAnim.setStartOffset((i++) * 200);
			LinearLayout item = (LinearLayout) findViewById(IDS[i - 2]);
			item.startAnimation(itemAnim);
			// After the increment i equals idSize + 2, so this test holds for the fourth, fifth
			// and sixth tile. Animate is therefore started on the setting icon on each of those
			// three passes.
			if (i >= 5) {

				Animate();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every tap gets the press animation, whether or not it then navigates.
		animateClicked(v);
		switch (v.getId()) {
		case R.id.learn_root:
		case R.id.learn_exponential:
		case R.id.play_root:
		case R.id.play_exponential:
		case R.id.practice_root:
		case R.id.practice_exponential:
		case R.id.setting:
		case R.id.bg_back:
			// The sound plays even while clicks are disabled; only the screen switch is held back.
			playClickSound();
			if (clickEnabled) {
				// The gate closes before the new screen starts, so taps during the next second
				// only animate and play the sound.
				disableClick();
				switch (v.getId()) {
				case R.id.learn_root:
					Intent in1 = new Intent(this, SqRootGame1Activity.class);
					startActivity(in1);
					break;
				case R.id.learn_exponential:
					Intent in2 = new Intent(this, ExponentialGame1Activity.class);
					startActivity(in2);
					break;
				case R.id.play_root:
					Intent in3 = new Intent(this, SqRootGame2Activity.class);
					startActivity(in3);
					break;
				case R.id.play_exponential:
					Intent in4 = new Intent(this, ExponentialGame2Activity.class);
					startActivity(in4);
					break;
				case R.id.practice_root:
					Intent in5 = new Intent(this, SqRootGame3Activity.class);
					startActivity(in5);
					break;
				case R.id.practice_exponential:
					Intent in6 = new Intent(this, ExponentialGame3Activity.class);
					startActivity(in6);
					break;
				case R.id.setting:
					Intent in7 = new Intent(this, ExponentialSettingActivity.class);
					startActivity(in7);
					break;
				case R.id.bg_back:
					// The back tile reuses onBackPressed, so the showNewApp flag and the
					// MainActivity switch apply to it as well.
					onBackPressed();
					break;

				default:
					break;
				}
			}
			break;
		default:
			playClickSound();
			break;
		}
	}

	private void animateClicked(View btn) {
		Animation btnClicked = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
		btn.startAnimation(btnClicked);
	}

	private void playClickSound() {
		SoundManager.playSound(1, 1.f);
	}

	private void disableClick(){
        clickEnabled = false;
        // The handler is bound to the main looper, so the flag is reset on the UI thread, the same
        // thread that reads it in onClick.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSettingImgExponential();
        setBg();
		// Runs on every resume, so the bar is hidden again after coming back from any screen
		// opened here.
		RemoveBackButton.hideBackButtonBar(ExponentialActivity.this);
	}

	/**
	 * Maps saved type 0, 1 or 2 to one of three setting images. Any other value leaves the current
	 * image in place, while the raw value is still stored in MyConstant.ExponentialGameType.
	 */
	private void setSettingImgExponential() {
		MyConstant.ExponentialGameType = settingSp.getSettingExponential(this);
		if (MyConstant.ExponentialGameType == 0) {
			settingImage.setImageResource(R.drawable.setting1);
		} else if (MyConstant.ExponentialGameType == 1) {
			settingImage.setImageResource(R.drawable.setting2);
		}
		if (MyConstant.ExponentialGameType == 2) {
			settingImage.setImageResource(R.drawable.setting3);
		}
	}
}
