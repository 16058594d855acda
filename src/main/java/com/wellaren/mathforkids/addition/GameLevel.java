/*
 * Lets the player pick the addition game's difficulty with three mutually exclusive check boxes
 * and its question count with three radio buttons, and saves each choice. onCreate binds the
 * views, makes a SharedPreference if none was set, then loads the stored difficulty and count into
 * static MyConstant fields and ticks the matching controls. onCheckboxClicked and onSelect write
 * each tap back to preferences and MyConstant, and a difficulty change is also written through
 * DataBaseHelper for the current profile. The back button closes the screen.
 */
package com.wellaren.mathforkids.addition;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * Only the back button is registered as this listener in this class; onCheckboxClicked and
 * onSelect are not registered here and branch on the id of the View they receive.
 */
public class GameLevel extends Activity implements OnClickListener {
	LinearLayout rootLayout;

	Button backButton;
	/**
	 * Public, and onCreate creates it only when it is still null, so a value assigned before
	 * onCreate is kept.
	 */
	public SharedPreference settingSp;

	private CheckBox checkBoxA, checkBoxB, checkBoxC;
	DataBaseHelper dataBaseHelper;
	private RadioButton rb10, rb20, rb30;

	/**
	 * Loads a fresh animation on each call, so repeated taps restart it on the tapped view.
	 */
	private void animateClicked(View v) {
		Animation pop_animation = AnimationUtils.loadAnimation(this,
				R.anim.pop_in_low);
		v.startAnimation(pop_animation);
	}

	/**
	 * Needs rootLayout and backButton already bound, which is why onCreate calls it last; it runs
	 * only from onCreate, so a change to the night flag shows only when the screen is created
	 * again.
	 */
	private void setBg() {
		if (MyConstant.NIGHTMODE_SETTING) {
			rootLayout.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));
			backButton.setBackgroundResource(R.drawable.night_btn);
		} else {
			rootLayout.setBackgroundResource(R.drawable.transparent);
			backButton.setBackgroundResource(R.drawable.btn_bg5);
		}
	}

	private void setCheckBoxTick() {
		// Stored in the shared static field, so other code reading MyConstant.getSetting sees the
		// saved difficulty on the 0 easy, 1 medium, 2 hard scale.
		MyConstant.getSetting = settingSp.getSettingValue(GameLevel.this);
		// A stored value outside 0 to 2 matches no branch and leaves the boxes as the layout set
		// them.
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

	private void setSelectedQno() {
		// Same pattern for the question count: only 10, 20 or 30 tick a button, and any other
		// stored number leaves the radios unchanged.
		MyConstant.additionGameQns = settingSp.getQnoAddition(GameLevel.this);
		if (MyConstant.additionGameQns == MyConstant.MAX_QNO10) {
			rb10.setChecked(true);
			rb20.setChecked(false);
			rb30.setChecked(false);
		} else if (MyConstant.additionGameQns == MyConstant.MAX_QNO20) {
			rb10.setChecked(false);
			rb20.setChecked(true);
			rb30.setChecked(false);
		} else if (MyConstant.additionGameQns == MyConstant.MAX_QNO30) {
			rb10.setChecked(false);
			rb20.setChecked(false);
			rb30.setChecked(true);
		}
	}

	/**
	 * Check boxes have no group, so each case ticks one box and clears the other two by hand;
	 * tapping the ticked box ticks it again, so one box stays chosen.
	 */
	public void onCheckboxClicked(View view) {
		// Every call turns off the custom addition range and plays the sound, even for an id that
		// matches no case.
		MyConstant.ADD_CUSTOM = false;
		SoundManager.playSound(1, 1);
		switch (view.getId()) {
		case R.id.checkBoxA:

			checkBoxA.setChecked(true);
			checkBoxB.setChecked(false);
			checkBoxC.setChecked(false);
			// The assignment inside the argument sets additionGameType to 0 (TYPE_EASY) before
			// saveSetting runs, and the database call then reads that field, so both store the
			// same value; cases B and C do the same with 1 and 2.
			settingSp.saveSetting(GameLevel.this,
					MyConstant.additionGameType = 0);
			// The row to update is chosen by the profile that preferences report as current.
			dataBaseHelper.update_Difficulty_Add(settingSp
					.getCurrentProfile(GameLevel.this),
					MyConstant.additionGameType);

			break;

		case R.id.checkBoxB:

			checkBoxB.setChecked(true);
			checkBoxC.setChecked(false);
			checkBoxA.setChecked(false);
			settingSp.saveSetting(GameLevel.this,
					MyConstant.additionGameType = 1);
			dataBaseHelper.update_Difficulty_Add(settingSp
					.getCurrentProfile(GameLevel.this),
					MyConstant.additionGameType);

			break;

		case R.id.checkBoxC:

			checkBoxC.setChecked(true);
			checkBoxA.setChecked(false);
			checkBoxB.setChecked(false);
			settingSp.saveSetting(GameLevel.this,
					MyConstant.additionGameType = 2);
			dataBaseHelper.update_Difficulty_Add(settingSp
					.getCurrentProfile(GameLevel.this),
					MyConstant.additionGameType);

			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only R.id.back is handled; a click with any other id does nothing.
		switch (v.getId()) {

		case R.id.back:
			animateClicked(v);
			SoundManager.playSound(1, 1);
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_level);

		// A new helper is made on each onCreate and kept for the difficulty click handler.
		dataBaseHelper = new DataBaseHelper(this);

		rootLayout = (LinearLayout) findViewById(R.id.l1);

		rb10 = (RadioButton) findViewById(R.id.ten);
		rb20 = (RadioButton) findViewById(R.id.twenty);
		rb30 = (RadioButton) findViewById(R.id.thirty);

		checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
		checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
		checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);

		if (settingSp == null) {
			settingSp = new SharedPreference("pref_name_save_setting",
					"pref_key_save_setting");
		}
		// Must follow the findViewById calls and the settingSp setup, since both methods read
		// preferences through settingSp and tick the bound views.
		setCheckBoxTick();
		setSelectedQno();

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		setBg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the bar is hidden again each time the screen
		// resumes.
		RemoveBackButton.hideBackButtonBar(GameLevel.this);

	}

	/**
	 * Unlike difficulty, the question count is saved only to preferences and
	 * MyConstant.additionGameQns, with no database write; tapping twenty, for example, stores 20
	 * in both.
	 */
	public void onSelect(View view) {
		SoundManager.playSound(1, 1);
		switch (view.getId()) {
		case R.id.ten:
			rb10.setChecked(true);
			rb20.setChecked(false);
			rb30.setChecked(false);
			settingSp.saveQnoAddition(GameLevel.this,
					MyConstant.additionGameQns = MyConstant.MAX_QNO10);
			break;
		case R.id.twenty:
			rb10.setChecked(false);
			rb20.setChecked(true);
			rb30.setChecked(false);
			settingSp.saveQnoAddition(GameLevel.this,
					MyConstant.additionGameQns = MyConstant.MAX_QNO20);
			break;
		case R.id.thirty:
			rb10.setChecked(false);
			rb20.setChecked(false);
			rb30.setChecked(true);
			settingSp.saveQnoAddition(GameLevel.this,
					MyConstant.additionGameQns = MyConstant.MAX_QNO30);
			break;
		default:
			break;
		}
	}
}
