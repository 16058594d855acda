/*
 * Shows a table of the first four powers of a number from 1 to 20, picked with twenty number
 * buttons. onCreate loads the font, binds the views, shows the table for 1 with the first button
 * highlighted, and loads a banner ad. Each number tap runs calculate, which plays a sound, flips
 * the table and refills its cells, and then ChangeColor, which resets all twenty buttons and marks
 * the tapped one. Back reopens the exponent menu and requests an interstitial ad. onResume hides
 * the ad container when a purchase has been recorded.
 */
package com.wellaren.mathforkids.exponential;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.Random;

public class ExponentialGame1Activity extends Activity implements View.OnClickListener {

	LinearLayout backgroundLayout, tableBg;
	Animation flipAnimation;
	/**
	 * Loaded from assets in onCreate before initalizeIds applies it to every cell and button.
	 * Swapping those two calls would leave the default typeface everywhere.
	 */
	Typeface font;
	/**
	 * Row k, for k from 1 to 4, shows base noK, exponent powK and result resK, so the table reads
	 * n^1 through n^4.
	 */
	private TextView no1, no2, no3, no4, pow1, pow2, pow3, pow4, res1, res2, res3, res4;
	private TextView arr1, arr2, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, btn13, btn14, btn15, btn16, btn17, btn18, btn19, btn20;
	LinearLayout backButtonLayout;

	FrameLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exponential_game1);
		font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

		initalizeIds();

		// Opens in the same state as a tap on btn1, table for 1 with btn1 highlighted, but without
		// the press animation.
		calculate(1);
		ChangeColor(btn1);

		setAd();

	}

	private void setAd(){

		// The banner goes into the view with id adViewTop, and the cast requires that view to be a
		// RelativeLayout.
		GMBannerAd.getInstance().loadBannerAd(
				ExponentialGame1Activity.this,
				(RelativeLayout) findViewById(R.id.adViewTop));

	}

	/**
	 * Resets all twenty buttons to the plain background for the current mode and then highlights
	 * only btnView, so exactly one button is marked after each call. In day mode the screen
	 * background also takes a random entry of androidcolors on every call; in night mode it stays
	 * dark grey.
	 */
	private void ChangeColor(View btnView) {
		int[] color = this.getResources().getIntArray(R.array.androidcolors);

		Random rand = new Random();
		// nextInt(color.length) returns an index from 0 to length - 1, and throws if the array is
		// empty.
		int value = rand.nextInt(color.length);

		if (MyConstant.NIGHTMODE_SETTING) {

			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			backButtonLayout.setBackgroundResource(R.drawable.night_back_bg);
			
			btn1.setBackgroundResource(R.drawable.night_btn);
			btn2.setBackgroundResource(R.drawable.night_btn);
			btn3.setBackgroundResource(R.drawable.night_btn);
			btn4.setBackgroundResource(R.drawable.night_btn);
			btn5.setBackgroundResource(R.drawable.night_btn);
			btn6.setBackgroundResource(R.drawable.night_btn);
			btn7.setBackgroundResource(R.drawable.night_btn);
			btn8.setBackgroundResource(R.drawable.night_btn);
			btn9.setBackgroundResource(R.drawable.night_btn);
			btn10.setBackgroundResource(R.drawable.night_btn);
			btn11.setBackgroundResource(R.drawable.night_btn);
			btn12.setBackgroundResource(R.drawable.night_btn);
			btn13.setBackgroundResource(R.drawable.night_btn);
			btn14.setBackgroundResource(R.drawable.night_btn);
			btn15.setBackgroundResource(R.drawable.night_btn);
			btn16.setBackgroundResource(R.drawable.night_btn);
			btn17.setBackgroundResource(R.drawable.night_btn);
			btn18.setBackgroundResource(R.drawable.night_btn);
			btn19.setBackgroundResource(R.drawable.night_btn);
			btn20.setBackgroundResource(R.drawable.night_btn);
			
			// The highlight drawable is the same in both modes; only the unselected buttons
			// differ.
			btnView.setBackgroundResource(R.drawable.btn_bg5);
			
		} else {
			
			backgroundLayout.setBackgroundColor(color[value]);
			backButtonLayout.setBackgroundResource(R.drawable.layout_bg_add);
			btn1.setBackgroundResource(R.drawable.btn_bg4);
			btn2.setBackgroundResource(R.drawable.btn_bg4);
			btn3.setBackgroundResource(R.drawable.btn_bg4);
			btn4.setBackgroundResource(R.drawable.btn_bg4);
			btn5.setBackgroundResource(R.drawable.btn_bg4);
			btn6.setBackgroundResource(R.drawable.btn_bg4);
			btn7.setBackgroundResource(R.drawable.btn_bg4);
			btn8.setBackgroundResource(R.drawable.btn_bg4);
			btn9.setBackgroundResource(R.drawable.btn_bg4);
			btn10.setBackgroundResource(R.drawable.btn_bg4);
			btn11.setBackgroundResource(R.drawable.btn_bg4);
			btn12.setBackgroundResource(R.drawable.btn_bg4);
			btn13.setBackgroundResource(R.drawable.btn_bg4);
			btn14.setBackgroundResource(R.drawable.btn_bg4);
			btn15.setBackgroundResource(R.drawable.btn_bg4);
			btn16.setBackgroundResource(R.drawable.btn_bg4);
			btn17.setBackgroundResource(R.drawable.btn_bg4);
			btn18.setBackgroundResource(R.drawable.btn_bg4);
			btn19.setBackgroundResource(R.drawable.btn_bg4);
			btn20.setBackgroundResource(R.drawable.btn_bg4);
			
			btnView.setBackgroundResource(R.drawable.btn_bg5);
			
		}
		
	}

	/**
	 * The exponent cells hold the fixed texts 1 to 4, and each result uses getPow with the same
	 * exponents, so the two only match while both lists agree. Example: no = 3 gives 3, 9, 27, 81.
	 */
	private void calculate(int no) {
		// Sound 2 plays on every refresh, including the first one from onCreate.
		SoundManager.playSound(2, 1.f);
		flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
		// The flip runs on the whole table, so all four rows change together.
		tableBg.startAnimation(flipAnimation);

		no1.setText(String.valueOf(no));
		no2.setText(String.valueOf(no));
		no3.setText(String.valueOf(no));
		no4.setText(String.valueOf(no));

		pow1.setText(String.valueOf("1"));
		pow2.setText(String.valueOf("2"));
		pow3.setText(String.valueOf("3"));
		pow4.setText(String.valueOf("4"));

		res1.setText(String.valueOf(getPow(no, 1)));
		res2.setText(String.valueOf(getPow(no, 2)));
		res3.setText(String.valueOf(getPow(no, 3)));
		res4.setText(String.valueOf(getPow(no, 4)));

	}

	/**
	 * Multiplies base into 1 a total of power times, so a power of 0 or less returns 1. The
	 * largest value used here is 20^4 = 160000, well inside int range; larger bases or powers
	 * would overflow without any error.
	 */
	private int getPow(int base, int power) {
		int result = 1;
		for (int i = 0; i < power; i++) {
			result = result * base;
		}
		return result;
	}

	/**
	 * Binds the twelve table cells and twenty buttons, applying font to each, and registers this
	 * activity as click listener on the back layout and all twenty buttons. font must already be
	 * loaded.
	 */
	private void initalizeIds() {

		backButtonLayout = (LinearLayout) findViewById(R.id.bg_back);

		no1 = (TextView) findViewById(R.id.no1);
		no1.setTypeface(font);
		no2 = (TextView) findViewById(R.id.no2);
		no2.setTypeface(font);
		no3 = (TextView) findViewById(R.id.no3);
		no3.setTypeface(font);
		no4 = (TextView) findViewById(R.id.no4);
		no4.setTypeface(font);
		pow1 = (TextView) findViewById(R.id.pow1);
		pow1.setTypeface(font);
		pow2 = (TextView) findViewById(R.id.pow2);
		pow2.setTypeface(font);
		pow3 = (TextView) findViewById(R.id.pow3);
		pow3.setTypeface(font);
		pow4 = (TextView) findViewById(R.id.pow4);
		pow4.setTypeface(font);
		res1 = (TextView) findViewById(R.id.result1);
		res1.setTypeface(font);
		res2 = (TextView) findViewById(R.id.result2);
		res2.setTypeface(font);
		res3 = (TextView) findViewById(R.id.result3);
		res3.setTypeface(font);
		res4 = (TextView) findViewById(R.id.result4);
		res4.setTypeface(font);
		btn1 = (TextView) findViewById(R.id.btn1);
		btn1.setTypeface(font);
		btn2 = (TextView) findViewById(R.id.btn2);
		btn2.setTypeface(font);
		btn3 = (TextView) findViewById(R.id.btn3);
		btn3.setTypeface(font);
		btn4 = (TextView) findViewById(R.id.btn4);
		btn4.setTypeface(font);
		btn5 = (TextView) findViewById(R.id.btn5);
		btn5.setTypeface(font);
		btn6 = (TextView) findViewById(R.id.btn6);
		btn6.setTypeface(font);
		btn7 = (TextView) findViewById(R.id.btn7);
		btn7.setTypeface(font);
		btn8 = (TextView) findViewById(R.id.btn8);
		btn8.setTypeface(font);
		btn9 = (TextView) findViewById(R.id.btn9);
		btn9.setTypeface(font);
		btn10 = (TextView) findViewById(R.id.btn10);
		btn10.setTypeface(font);
		btn11 = (TextView) findViewById(R.id.btn11);
		btn11.setTypeface(font);
		btn12 = (TextView) findViewById(R.id.btn12);
		btn12.setTypeface(font);
		btn13 = (TextView) findViewById(R.id.btn13);
		btn13.setTypeface(font);
		btn14 = (TextView) findViewById(R.id.btn14);
		btn14.setTypeface(font);
		btn15 = (TextView) findViewById(R.id.btn15);
		btn15.setTypeface(font);
		btn16 = (TextView) findViewById(R.id.btn16);
		btn16.setTypeface(font);
		btn17 = (TextView) findViewById(R.id.btn17);
		btn17.setTypeface(font);
		btn18 = (TextView) findViewById(R.id.btn18);
		btn18.setTypeface(font);
		btn19 = (TextView) findViewById(R.id.btn19);
		btn19.setTypeface(font);
		btn20 = (TextView) findViewById(R.id.btn20);
		btn20.setTypeface(font);

		ImageView btn1img = (ImageView) findViewById(R.id.back);

		// tableBg and backgroundLayout are bound here because calculate and ChangeColor use them
		// right after this method in onCreate.
		tableBg = (LinearLayout) findViewById(R.id.table_bg);
		backgroundLayout = (LinearLayout) findViewById(R.id.l1);

		backButtonLayout.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		btn10.setOnClickListener(this);
		btn11.setOnClickListener(this);
		btn12.setOnClickListener(this);
		btn13.setOnClickListener(this);
		btn14.setOnClickListener(this);
		btn15.setOnClickListener(this);
		btn16.setOnClickListener(this);
		btn17.setOnClickListener(this);
		btn18.setOnClickListener(this);
		btn19.setOnClickListener(this);
		btn20.setOnClickListener(this);

		int[] color = this.getResources().getIntArray(R.array.androidcolors);

		Random rand = new Random();
		int value = rand.nextInt(color.length);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity by default. The explicit finish and
		// the start of ExponentialActivity then bring up the menu.
		super.onBackPressed();
		finish();
		Intent in = new Intent(ExponentialGame1Activity.this, ExponentialActivity.class);
		startActivity(in);

		// The interstitial request comes last and uses this finishing activity as its context.
		GMInterstitialFullAd.getInstance().loadInterFullAd(this);

	}

	@Override
	public void onClick(View v) {
		// Every registered view, including the back layout, gets the press animation first.
		animateClicked(v);
		switch (v.getId()) {
		case R.id.bg_back:
			// Only back plays the click sound here; number taps get sound 2 from calculate
			// instead.
			playClickSound();
			onBackPressed();
			break;
		// Button k shows the table for k. ChangeColor runs after calculate so the highlight moves
		// to the tapped button.
		case R.id.btn1:
			calculate(1);
			ChangeColor(v);
			break;
		case R.id.btn2:
			calculate(2);
			ChangeColor(v);
			break;
		case R.id.btn3:
			calculate(3);
			ChangeColor(v);
			break;
		case R.id.btn4:
			calculate(4);
			ChangeColor(v);
			break;
		case R.id.btn5:
			calculate(5);
			ChangeColor(v);
			break;
		case R.id.btn6:
			calculate(6);
			ChangeColor(v);
			break;
		case R.id.btn7:
			calculate(7);
			ChangeColor(v);
			break;
		case R.id.btn8:
			calculate(8);
			ChangeColor(v);
			break;
		case R.id.btn9:
			calculate(9);
			ChangeColor(v);
			break;
		case R.id.btn10:
			calculate(10);
			ChangeColor(v);
			break;
		case R.id.btn11:
			calculate(11);
			ChangeColor(v);
			break;
		case R.id.btn12:
			calculate(12);
			ChangeColor(v);
			break;
		case R.id.btn13:
			calculate(13);
			ChangeColor(v);
			break;
		case R.id.btn14:
			calculate(14);
			ChangeColor(v);
			break;
		case R.id.btn15:
			calculate(15);
			ChangeColor(v);
			break;
		case R.id.btn16:
			calculate(16);
			ChangeColor(v);
			break;
		case R.id.btn17:
			calculate(17);
			ChangeColor(v);
			break;
		case R.id.btn18:
			calculate(18);
			ChangeColor(v);
			break;
		case R.id.btn19:
			calculate(19);
			ChangeColor(v);
			break;
		case R.id.btn20:
			calculate(20);
			ChangeColor(v);
			break;
		// Every view given this listener is handled above, so this branch is not reached from
		// those views. It would show the table for 1 without moving the highlight.
		default:
			calculate(1);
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

	@Override
	protected void onResume() {
		super.onResume();

		// the ad container is never looked up, so it may still be null here
		if (com.wellaren.mathforkids.SharedPreference.getBuyChoice(this) > 0 && adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
		// Repeated on every resume, so the bar stays hidden after returning to this screen.
		RemoveBackButton.hideBackButtonBar(ExponentialGame1Activity.this);
		
	}
}
