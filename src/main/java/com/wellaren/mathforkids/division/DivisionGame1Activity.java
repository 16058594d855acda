/*
 * Runs one round of a division quiz in which the child picks the quotient of two numbers from four
 * buttons. Each dividend is built as the divisor times the quotient, so the answer is always a
 * whole number. onCreate prepares storage and views, loads the saved difficulty into
 * MyConstant.getSetting and calls Division1, which draws the numbers, fills the buttons and
 * appends the question to the review lists. onClick scores only the first tap on each question;
 * after a correct tap it waits 500 ms, then calls Division1 again, or gameOver once answeredCount
 * reaches MyConstant.divisionGameQns. gameOver adds the round's totals to today's stats row, hands
 * the review lists to the PassData singleton and opens ResultActivity.
 */
package com.wellaren.mathforkids.division;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for the four option views and the back and settings bars, all of
 * which are routed through onClick.
 */
public class DivisionGame1Activity extends Activity implements
		View.OnClickListener {
	/**
	 * Written by getRandomSlot on every call, so it always holds the last slot index drawn, from 0
	 * to 3.
	 */
	public static int random;
	/**
	 * Slot holding the correct answer for the current question: 0 to 3 map to option1 to option4.
	 */
	public static int myRandomNo;
	/**
	 * Question counter shown in qnoText; Division1 increments it before display, so the first
	 * question shows 1.
	 */
	int questionNumber = 0;
	/**
	 * Counts questions finished by a correct tap, even one that came after a wrong tap; reaching
	 * MyConstant.divisionGameQns ends the round.
	 */
	int answeredCount = 0;
	/**
	 * 0 until the first tap on the current question and 1 afterwards, so only that first tap is
	 * scored and recorded; Division1 sets it back to 0.
	 */
	int answeredFlag;
	/**
	 * Set by the first gameOver call so later delayed calls return at once and results are saved
	 * only once.
	 */
	boolean gameOverDone;
	/**
	 * Counts questions whose first tap was correct; wrongCount counts questions whose first tap
	 * was wrong.
	 */
	int rightCount = 0;
	int wrongCount = 0;
	/**
	 * Operands of the current question; Division1 sets dividend to divisor times the quotient.
	 */
	int dividend;
	int divisor;
	TextView questionText, dividendText, divisorText, answerText, option1,
			option2, option3, option4, rightText, wrongText, qnoText, signText,
			equalText;
	/**
	 * Quotient as text, compared with each option's trimmed text to judge a tap.
	 */
	String answer;
	String operator;
	FrameLayout adLayout;
	Intent intent;
	Animation flipAnimation;
	LinearLayout boardLayout;
	LinearLayout backLayout;
	LinearLayout settingLayout;
	ImageView settingIcon;
	/**
	 * Review lists: equ1stList, equ2ndList, equList and ansList get one entry per generated
	 * question, while choiceList and boolList get one entry per first tap.
	 */
	ArrayList<String> equ1stList;
	ArrayList<String> equ2ndList;
	ArrayList<String> equList;
	ArrayList<String> ansList;
	ArrayList<String> choiceList;
	ArrayList<Boolean> boolList;
	DataBaseHelper dbHelper;
	PassData passData;
	/**
	 * For save data shared preference
	 */
	public SharedPreference settingSp;

	/**
	 * Plays the pop_in_low animation on the tapped view as visual feedback.
	 */
	private void animateClicked(View v) {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.pop_in_low);
		v.startAnimation(animation);
	}

	/**
	 * Shows the custom-range dialog. The checkbox state is held locally and copied to
	 * MyConstant.DIV_CUSTOM only on OK, while the seek bars write MyConstant.DIV_MIN and DIV_MAX
	 * live as they move. OK restarts the round with fresh counters and lists; closing keeps the
	 * round but updates the settings icon.
	 */
	private void dialogCustomize() {

		// fonts customization
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/ARLRDBD.TTF");

		final int screenHeight = DisplayManager.getScreenHeight(this);
		int screenWidth = DisplayManager.getScreenWidth(this);
        // Side of the square dialog: screen width minus a ninth, for example 1080 - 120 = 960 px.
        int screenSize = screenWidth - screenWidth / 9;

		// One-element array so the anonymous listeners below can change this local flag, which a
		// plain final boolean would not allow.
		final boolean[] DIV_CUSTOM = new boolean[1];
		DIV_CUSTOM[0] = MyConstant.DIV_CUSTOM;

		Dialog dialog = new Dialog(DivisionGame1Activity.this,
				R.style.AlertDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		// The window is marked not focusable before show and the flag is cleared after show, so it
		// takes input only once it is already on screen.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.setContentView(R.layout.dialog_customize1);
		RemoveBackButton.hideNavigationDialog(dialog);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.width = screenSize;
		params.height = screenSize;
		params.gravity = Gravity.CENTER;

		final ConstraintLayout parent = (ConstraintLayout) dialog
				.findViewById(R.id.parent);
		parent.setLayoutParams(params);

		final CheckBox checkCustom = (CheckBox) dialog
				.findViewById(R.id.ch_custom);
		final SeekBar seekMin = (SeekBar) dialog.findViewById(R.id.seek_min);
		final SeekBar seekMax = (SeekBar) dialog.findViewById(R.id.seek_max);
		final TextView valMin = (TextView) dialog.findViewById(R.id.val_min);
		final TextView valMax = (TextView) dialog.findViewById(R.id.val_max);
		ImageView imgClose = (ImageView) dialog.findViewById(R.id.close);
		Button btnOk = (Button) dialog.findViewById(R.id.ok);
		final TextView txtCustom = (TextView) dialog.findViewById(R.id.txt_custom);
		final TextView txtTitleMin = (TextView) dialog
				.findViewById(R.id.title_min);
		final TextView txtTitleMax = (TextView) dialog
				.findViewById(R.id.title_max);

		txtCustom.setTypeface(typeface);
		txtTitleMin.setTypeface(typeface);
		txtTitleMax.setTypeface(typeface);
		btnOk.setTypeface(typeface);
		valMax.setTypeface(typeface);
		valMin.setTypeface(typeface);

		// With custom mode off, the range controls are dimmed and disabled, matching the state the
		// checkbox listener sets.
		if (!MyConstant.DIV_CUSTOM) {
			seekMin.setAlpha(0.5f);
			seekMax.setAlpha(0.5f);
			valMin.setAlpha(0.5f);
			valMax.setAlpha(0.5f);
			txtTitleMin.setAlpha(0.5f);
			txtTitleMax.setAlpha(0.5f);

			seekMin.setEnabled(false);
			seekMax.setEnabled(false);
			valMin.setEnabled(false);
			valMax.setEnabled(false);
		}

        if (MyConstant.NIGHTMODE_SETTING) {
			parent.setBackgroundResource(R.drawable.night_home);
			btnOk.setBackgroundResource(R.drawable.night_btn);
		} else {
			parent.setBackgroundResource(R.drawable.subtraction);
			btnOk.setBackgroundResource(R.drawable.btn_bg5);
		}

		// The controls start from the current MyConstant values, so earlier slider moves carry
		// over.
		checkCustom.setChecked(MyConstant.DIV_CUSTOM);
		seekMax.setProgress(MyConstant.DIV_MAX);
		seekMin.setProgress(MyConstant.DIV_MIN);

		valMax.setText(String.valueOf(MyConstant.DIV_MAX));
		valMin.setText(String.valueOf(MyConstant.DIV_MIN));

		checkCustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // SoundManager id 1 is the plain click sound used for every button here; ids 2 and
                // 3 follow right and wrong answers in onClick.
                SoundManager.playSound(1,1);

				// Toggles the local flag and dims or restores the range controls to match.
				if (DIV_CUSTOM[0]) {
					DIV_CUSTOM[0] = false;
					seekMin.setAlpha(0.5f);
					seekMax.setAlpha(0.5f);
					valMin.setAlpha(0.5f);
					valMax.setAlpha(0.5f);
					txtTitleMin.setAlpha(0.5f);
					txtTitleMax.setAlpha(0.5f);

					seekMin.setEnabled(false);
					seekMax.setEnabled(false);
					valMin.setEnabled(false);
					valMax.setEnabled(false);
				} else {
					DIV_CUSTOM[0] = true;
					seekMin.setAlpha(1.0f);
					seekMax.setAlpha(1.0f);
					valMin.setAlpha(1.0f);
					valMax.setAlpha(1.0f);
					txtTitleMin.setAlpha(1.0f);
					txtTitleMax.setAlpha(1.0f);

					seekMin.setEnabled(true);
					seekMax.setEnabled(true);
					valMin.setEnabled(true);
					valMax.setEnabled(true);
				}
				// Forces the checkbox to the local flag, because the CheckBox has already toggled
				// itself on click.
				checkCustom.setChecked(DIV_CUSTOM[0]);

			}
		});

		seekMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Writes straight to MyConstant, so a move counts even if the dialog is then
				// closed without OK.
				MyConstant.DIV_MAX = progress;
				valMax.setText(String.valueOf(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seek) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seek) {
				// Keeps the maximum at 2 or above after dragging; setProgress calls
				// onProgressChanged again, which updates DIV_MAX and its label.
				if (seek.getProgress() <= 2) {
					seekMax.setProgress(2);
				}
				// If the minimum is no longer below the maximum, the minimum drops to 1; for
				// example, min 8 and max 5 gives min 1.
				if (MyConstant.DIV_MIN >= MyConstant.DIV_MAX) {
					seekMin.setProgress(1);
				}
			}
		});

		seekMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				MyConstant.DIV_MIN = progress;
				valMin.setText(String.valueOf(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seek) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seek) {
				// Keeps the minimum at 1 or above, and resets it to 1 if it reached the maximum,
				// so DIV_MIN stays below DIV_MAX after each drag.
				if (seek.getProgress() <= 1) {
					seek.setProgress(1);
				}
				if (MyConstant.DIV_MIN >= MyConstant.DIV_MAX) {
					seek.setProgress(1);
				}
			}
		});

		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1,1);

				// Close keeps the current round and counters; only the icon shows whether custom
				// mode is on.
				dialog.dismiss();

				if (MyConstant.DIV_CUSTOM)
					settingIcon.setImageResource(R.drawable.setting_check);
				else
					settingIcon.setImageResource(R.drawable.setting);
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1,1);

				// Commits the checkbox choice; Division1 reads MyConstant.DIV_CUSTOM when it
				// builds the next question.
				MyConstant.DIV_CUSTOM = DIV_CUSTOM[0];
				rightCount = 0;
				wrongCount = 0;
				answeredCount = 0;
				answeredFlag = 0;
				// Division1 increments this, so the new round shows question 1.
				questionNumber = 0;
				qnoText.setText(String.valueOf(0));
				rightText.setText(String.valueOf(rightCount));
				wrongText.setText(String.valueOf(wrongCount));

				// The round restarts in place: counters and labels are reset first, then the
				// review data is wiped and fresh lists are created before Division1 adds the first
				// new question.
				dialog.dismiss();

				// For PassData
				passData.eraseData();
				equ1stList = new ArrayList<String>();
				equ2ndList = new ArrayList<String>();
				equList = new ArrayList<String>();
				ansList = new ArrayList<String>();
				choiceList = new ArrayList<String>();
				boolList = new ArrayList<Boolean>();

				Division1();
				if (MyConstant.DIV_CUSTOM)
					settingIcon.setImageResource(R.drawable.setting_check);
				else
					settingIcon.setImageResource(R.drawable.setting);
			}
		});

		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * Returns the correct total stored for the given game id, date, difficulty, profile and game
	 * type, or 0 when no row matches. It reads columns 0 to 6 as game id, profile, difficulty,
	 * correct, wrong, date and game type.
	 */
	private int getCorrect(String date, int gameId, int difficulty,
			int profileId, int gameType) {
		int correct = 0;
		int row = 0;
		int profile = 0;
		int setting = 0;
		int game = 0;
		String mDate = "";
		Cursor data = dbHelper.getAll_stats();
		// Scans every stats row; if several rows match, the last one wins.
		while (data.moveToNext()) {
			row = data.getInt(0);
			profile = data.getInt(1);
			setting = data.getInt(2);
			mDate = data.getString(5);
			game = data.getInt(6);
			if (row == gameId && mDate.equals(date)
					&& setting == difficulty && profile == profileId
					&& profile == profileId && game == gameType) {
				correct = data.getInt(3);
			}
		}
		data.close();
		return correct;
	}

	/**
	 * Draws a slot index from 0 to 3 for the correct answer.
	 */
	public static int getRandomSlot() {
		// A new Random is created on each call; the result is also kept in the static field
		// random.
		Random random2 = new Random();
		random = random2.nextInt(4);
		System.out.println("random--" + random);
		return random;
	}

	/**
	 * Same scan as getCorrect but returns column 4, the wrong total, or 0 when no row matches.
	 */
	private int getWrong(String date, int gameId, int difficulty,
			int profileId, int gameType) {
		int wrong = 0;
		int row = 0;
		int profile = 0;
		int setting = 0;
		int game = 0;
		String mDate = "";
		Cursor data = dbHelper.getAll_stats();
		while (data.moveToNext()) {
			row = data.getInt(0);
			profile = data.getInt(1);
			setting = data.getInt(2);
			mDate = data.getString(5);
			game = data.getInt(6);
			if (row == gameId && mDate.equals(date)
					&& setting == difficulty && profile == profileId
					&& profile == profileId && game == gameType) {
				wrong = data.getInt(4);
			}
		}
		data.close();
		return wrong;
	}

	/**
	 * Looks up the views, applies the rounded font, wires the option and bar clicks to onClick and
	 * loads the flip animation. It must run before Division1, which writes to these fields.
	 */
	private void initIds() {
		// fonts customization
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/ARLRDBD.TTF");

		backLayout = (LinearLayout) findViewById(R.id.bg_back);
		settingLayout = (LinearLayout) findViewById(R.id.bg_setting);

		rightText = (TextView) findViewById(R.id.right1);
		rightText.setTypeface(typeface);
		wrongText = (TextView) findViewById(R.id.wrong1);
		wrongText.setTypeface(typeface);

		qnoText = (TextView) findViewById(R.id.qno);
		qnoText.setTypeface(typeface);
		questionText = (TextView) findViewById(R.id.question);
		questionText.setTypeface(typeface);
		// Shows the question total as the denominator next to the current question number.
		questionText.setText("/" + MyConstant.divisionGameQns);

		dividendText = (TextView) findViewById(R.id.n1);
		dividendText.setTypeface(typeface);
		divisorText = (TextView) findViewById(R.id.n2);
		divisorText.setTypeface(typeface);
		answerText = (TextView) findViewById(R.id.ans);
		answerText.setTypeface(typeface);

		option1 = (TextView) findViewById(R.id.opt1);
		option2 = (TextView) findViewById(R.id.opt2);
		option3 = (TextView) findViewById(R.id.opt3);
		option4 = (TextView) findViewById(R.id.opt4);

		option1.setOnClickListener(this);
		option1.setTypeface(typeface);
		option2.setOnClickListener(this);
		option2.setTypeface(typeface);
		option3.setOnClickListener(this);
		option3.setTypeface(typeface);
		option4.setOnClickListener(this);
		option4.setTypeface(typeface);

		signText = (TextView) findViewById(R.id.sgn);
		signText.setTypeface(typeface);
		equalText = (TextView) findViewById(R.id.eql);
		equalText.setTypeface(typeface);

		ImageView back = (ImageView) findViewById(R.id.bck);
		backLayout.setOnClickListener(this);
		settingIcon = (ImageView) findViewById(R.id.setting);
		settingLayout.setOnClickListener(this);

		boardLayout = (LinearLayout) findViewById(R.id.ld1);
		flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
	}

	/**
	 * Reports whether a stats row already exists for the key; it stops at the first match and
	 * closes the cursor on both return paths.
	 */
	private boolean isExist(String date, int gameId, int difficulty,
			int profileId, int gameType) {
		int row = 0;
		int profile = 0;
		int setting = 0;
		int game = 0;
		String mDate = "";
		Cursor data = dbHelper.getAll_stats();
		while (data.moveToNext()) {
			row = data.getInt(0);
			profile = data.getInt(1);
			setting = data.getInt(2);
			mDate = data.getString(5);
			game = data.getInt(6);
			if (row == gameId && mDate.equals(date)
					&& setting == difficulty && profile == profileId
					&& game == gameType) {
				data.close();
				return true;
			}
		}

		data.close();
		return false;
	}

	/**
	 * Adds this round to today's stats for game id 0 and game type 3 under the current difficulty
	 * and profile. For example, an existing row of 5 correct and 2 wrong plus a round of 8 and 2
	 * becomes 13 and 4.
	 */
	private void saveGameStats() {
		// The date is the day key, so each calendar day gets its own row.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		if (isExist(date, 0, MyConstant.getSetting,
				settingSp.getCurrentProfile(this), 3)) {
			dbHelper.update_Stats(0, settingSp.getCurrentProfile(this),
					MyConstant.getSetting,
					getCorrect(date, 0, MyConstant.getSetting,
							settingSp.getCurrentProfile(this), 3)
							+ rightCount,
					getWrong(date, 0, MyConstant.getSetting,
							settingSp.getCurrentProfile(this), 3) + wrongCount,
					date, 3);
		} else {
			// No row for today yet, so the round's counts start a new one.
			dbHelper.insertData_stats(0, settingSp.getCurrentProfile(this),
					MyConstant.getSetting, rightCount, wrongCount, date, 3, 1);
		}
	}

	/**
	 * Loads the banner ad into the top RelativeLayout.
	 */
	private void setAd() {
		GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout)findViewById(R.id.adViewTop));
	}

	/**
	 * Builds and shows the next question. It restyles the board for the theme, re-enables the
	 * buttons, draws operands, fills one random slot with the answer and the other three with
	 * distractors, and appends the question to the review lists.
	 */
	public void Division1() {

		boardLayout.startAnimation(flipAnimation);

		// In day mode the board gets a random color from the androidcolors array for each
		// question; night mode uses dark grey.
		int[] androidColors = getResources().getIntArray(
				R.array.androidcolors);
		int randomAndroidColor = androidColors[new Random()
				.nextInt(androidColors.length)];

		if (MyConstant.NIGHTMODE_SETTING) {
			boardLayout
					.setBackgroundColor(getResources().getColor(R.color.dark_grey));

			backLayout.setBackgroundResource(R.drawable.night_back_bg);
			settingLayout.setBackgroundResource(R.drawable.night_game_level);
			
			option2.setBackgroundResource(R.drawable.night_option);
			option1.setBackgroundResource(R.drawable.night_option);
			option3.setBackgroundResource(R.drawable.night_option);
			option4.setBackgroundResource(R.drawable.night_option);

			rightText.setTextColor(getResources().getColor(R.color.white));
			rightText.setBackgroundResource(R.drawable.night_point_green);
			wrongText.setTextColor(getResources().getColor(R.color.white));
			wrongText.setBackgroundResource(R.drawable.night_points_red);
			
		} else {
			boardLayout.setBackgroundColor(randomAndroidColor);

			backLayout.setBackgroundResource(R.drawable.layout_bg_add);
			settingLayout.setBackgroundResource(R.drawable.bg_timer);

			option2.setBackgroundResource(R.drawable.orange);
			option1.setBackgroundResource(R.drawable.blue);
			option3.setBackgroundResource(R.drawable.yellow);
			option4.setBackgroundResource(R.drawable.purple);

			rightText.setTextColor(getResources().getColor(R.color.white));
			rightText.setBackgroundResource(R.drawable.green1);
			wrongText.setTextColor(getResources().getColor(R.color.white));
			wrongText.setBackgroundResource(R.drawable.red1);
		
		}

		// Resets the per-question tap flag and the text color, since a wrong tap turns that
		// option's text black.
		answeredFlag = 0;
		questionNumber++;
		option1.setTextColor(Color.WHITE);
		option2.setTextColor(Color.WHITE);
		option3.setTextColor(Color.WHITE);
		option4.setTextColor(Color.WHITE);

		// Options were disabled after the last correct tap, so they are enabled again here.
		option1.setEnabled(true);
		option2.setEnabled(true);
		option3.setEnabled(true);
		option4.setEnabled(true);

		Random rand = new Random();
		List<Integer> myList;
		
		// Custom mode draws both the divisor and the quotient from DIV_MIN to DIV_MAX minus 1. For
		// example, min 2 and max 6 give 2 to 5, so quotient 3 and divisor 5 give dividend 15.
		if(MyConstant.DIV_CUSTOM) {
			dividend = rand.nextInt(MyConstant.DIV_MAX - MyConstant.DIV_MIN) + MyConstant.DIV_MIN;
			divisor = rand.nextInt(MyConstant.DIV_MAX - MyConstant.DIV_MIN) + MyConstant.DIV_MIN;
			// Making the dividend a product keeps the division exact, so ans below has no
			// remainder.
			dividend = dividend * divisor;
			Log.d("CUSTOM_TEST", "min1: "+MyConstant.DIV_MIN+" max1: "+ MyConstant.DIV_MAX+" min2: "+MyConstant.DIV_MIN+" max2: "+MyConstant.DIV_MAX);
		} else {
			// Easy draws the divisor and quotient from 1 to 10, giving at most 100 ÷ 10.
			if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
				divisor = rand.nextInt(10) + 1;
				dividend = rand.nextInt(10) + 1;
				dividend = divisor * dividend;
			} else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
				// Medium draws from 7 to 19; hard below draws from 11 to 30.
				divisor = rand.nextInt(13) + 7;
				dividend = rand.nextInt(13) + 7;
				dividend = divisor * dividend;
			} else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
				divisor = rand.nextInt(20) + 11;
				dividend = rand.nextInt(20) + 11;
				dividend = divisor * dividend;
				System.out.print("valuen1..." + dividend);
				System.out.print("valuen2..." + divisor);
	
			}
		}
		// Equals the drawn quotient, since the dividend is an exact multiple of the divisor.
		int ans = dividend / divisor;

		equ1stList.add(dividend + "");
		equ2ndList.add(divisor + "");
		operator = "÷";
		equList.add(dividend + " " + "÷" + " " + divisor);
		ansList.add(ans + "");
		// generate random values to show buttons
		myList = new ArrayList<Integer>();
		// The distractor pool follows the difficulty even in custom mode: 1 to 10 for easy, 7 to
		// 20 for medium, 11 to 30 for hard.
		if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
			for (int i = 1; i < 11; i++) {
				myList.add(new Integer(i));
			}

		} else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

			for (int i = 7; i < 21; i++) {
				myList.add(new Integer(i));
			}
		} else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

			for (int i = 11; i < 31; i++) {
				myList.add(new Integer(i));
			}
		}

		// After the shuffle, the first four distinct pool values are candidate distractors.
		Collections.shuffle(myList);
		int value1 = myList.get(0);
		int value2 = myList.get(1);
		int value3 = myList.get(2);
		int value4 = myList.get(3);

		// A candidate equal to the answer becomes ans + 2; since the pool values are distinct, at
		// most one of the four is replaced.
		if (myList.get(0) == ans) {
			value1 = ans + 2;
		}
		if (myList.get(1) == ans) {
			value2 = ans + 2;
		}
		if (myList.get(2) == ans) {
			value3 = ans + 2;
		}
		if (myList.get(3) == ans) {
			value4 = ans + 2;
		}

		answer = Integer.toString(ans);

		// Each slot case fills three buttons from three of value1 to value4. For example, with ans
		// 7 and shuffled values 3, 7, 10, 5, value2 becomes 9; slot 2 gives option1 5, option2 9,
		// option3 7 and option4 10.
		myRandomNo = getRandomSlot();
		if (myRandomNo == 0) {
			option1.setText(answer);
			option3.setText(Integer.toString(value1));
			option2.setText(Integer.toString(value2));
			option4.setText(Integer.toString(value3));
		}
		if (myRandomNo == 1) {
			option2.setText(answer);
			option3.setText(Integer.toString(value1));
			option1.setText(Integer.toString(value4));
			option4.setText(Integer.toString(value3));
		}
		if (myRandomNo == 2) {
			option3.setText(answer);
			option1.setText(Integer.toString(value4));
			option2.setText(Integer.toString(value2));
			option4.setText(Integer.toString(value3));
		}
		if (myRandomNo == 3) {
			option4.setText(answer);
			option3.setText(Integer.toString(value1));
			option2.setText(Integer.toString(value2));
			option1.setText(Integer.toString(value4));
		}

		dividendText.setText(Integer.toString(dividend));
		divisorText.setText(Integer.toString(divisor));

		answerText.setText("?");
		rightText.setText(Integer.toString(rightCount));
		wrongText.setText(Integer.toString(wrongCount));
		qnoText.setText(Integer.toString(questionNumber));

	}

	/**
	 * Ends the round once. It saves stats, copies the review lists and operator into the PassData
	 * singleton, opens ResultActivity with the right and wrong counts as strings and KEY_ACTIVITY
	 * DIVISION_GAME_1, then loads an interstitial ad.
	 */
	public void gameOver() {
		if (gameOverDone) return;
		gameOverDone = true;
		String right = Integer.toString(rightCount);
		String wrong = Integer.toString(wrongCount);
		saveGameStats();
		// For PassData
		passData.setEqu_1st(equ1stList);
		passData.setEqu_2nd(equ2ndList);
		passData.set_Operator(operator);
		passData.setEqu_list(equList);
		passData.setAns_list(ansList);
		passData.setChoice_list(choiceList);
		passData.setBool_list(boolList);

		intent = new Intent(DivisionGame1Activity.this, ResultActivity.class);
		Bundle b = new Bundle();
		b.putString("right", right);
		b.putString("wrong", wrong);
		b.putString("KEY_ACTIVITY", "DIVISION_GAME_1");
		intent.putExtras(b);
		// This activity is finished before the result screen starts, so going back from results
		// does not return to this finished round.
		finish();
		startActivity(intent);
		GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame1Activity.this);
	}

	/**
	 * Does not call super; instead of the default finish it opens DivisionActivity and loads an
	 * interstitial ad.
	 */
	@Override
	public void onBackPressed() {
		intent = new Intent(DivisionGame1Activity.this, DivisionActivity.class);
		startActivity(intent);
		GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame1Activity.this);
	}

	/**
	 * Handles every tap. Once all questions are answered, any tap only schedules gameOver after
	 * 500 ms. Otherwise it handles the back bar, the settings bar or one of the four options.
	 */
	@Override
	public void onClick(View v) {
		animateClicked(v);
		// Catches taps made after the final answer; gameOverDone keeps repeated taps from running
		// gameOver twice.
		if (answeredCount == MyConstant.divisionGameQns) {
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameOver();
				}
			}, 500);
		} else {

			switch (v.getId()) {
			case R.id.bg_back:
                SoundManager.playSound(1,1);
				intent = new Intent(DivisionGame1Activity.this,
						DivisionActivity.class);
				startActivity(intent);
				GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame1Activity.this);
				break;
			case R.id.bg_setting:
                SoundManager.playSound(1,1);
				dialogCustomize();
				break;

			case R.id.opt1:
				// Judged by text equality with answer, so whichever slot holds the answer counts
				// as correct.
				if (option1.getText().toString().trim().equals(answer)) {

					// A correct tap always finishes the question, even if a wrong tap came first;
					// in that case answeredFlag is already 1, so rightCount stays the same and the
					// question counts as wrong.
					answeredCount++;
					if (answeredFlag == 0) {
						answeredFlag++;
						rightCount++;
						choiceList.add(option1.getText().toString().trim());
						boolList.add(true);
					}
					option1.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2,1);

					// All four options are disabled so no further taps register during the 500 ms
					// delay before the next question.
					option1.setEnabled(false);
					option2.setEnabled(false);
					option3.setEnabled(false);
					option4.setEnabled(false);

                    final Handler handler2 = new Handler(Looper.getMainLooper());
					handler2.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The count is checked again after the delay, so the final correct
							// answer leads to gameOver instead of a new question.
							if (answeredCount == MyConstant.divisionGameQns) {

								rightText.setText(Integer.toString(rightCount));
								wrongText.setText(Integer.toString(wrongCount));

								gameOver();
							} else {
								Division1();
							}
						}
					}, 500);

				} else {

					// Only a first wrong tap is scored; the options stay enabled so the child can
					// keep trying until right.
					if (answeredFlag == 0) {
						answeredFlag++;
						wrongCount++;
						choiceList.add(option1.getText().toString().trim());
						boolList.add(false);
					}
					// Marks the wrong choice red with black text; Division1 restores the theme
					// background and white text.
					option1.setBackgroundResource(R.drawable.red);
					option1.setTextColor(Color.BLACK);
					SoundManager.playSound(3,1);

				}

				break;
			case R.id.opt2:
				// Same scoring and delay flow as opt1, applied to the second button.
				if (option2.getText().toString().trim().equals(answer)) {

					answeredCount++;
					if (answeredFlag == 0) {
						answeredFlag++;
						rightCount++;
						choiceList.add(option2.getText().toString().trim());
						boolList.add(true);
					}
					option2.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2,1);

					option1.setEnabled(false);
					option2.setEnabled(false);
					option3.setEnabled(false);
					option4.setEnabled(false);

                    final Handler handler2 = new Handler(Looper.getMainLooper());
					handler2.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (answeredCount == MyConstant.divisionGameQns) {

								rightText.setText(Integer.toString(rightCount));
								wrongText.setText(Integer.toString(wrongCount));

								gameOver();
							} else {
								Division1();
							}
						}
					}, 500);

				} else {

					if (answeredFlag == 0) {
						answeredFlag++;
						wrongCount++;
						choiceList.add(option2.getText().toString().trim());
						boolList.add(false);
					}
					option2.setBackgroundResource(R.drawable.red);
					option2.setTextColor(Color.BLACK);
					SoundManager.playSound(3,1);

				}
				break;
			case R.id.opt3:
				// Same flow as opt1 for the third button; here the buttons are disabled before the
				// green background is set, which changes nothing visible.
				if (option3.getText().toString().trim().equals(answer)) {

					answeredCount++;
					if (answeredFlag == 0) {
						answeredFlag++;
						rightCount++;
						choiceList.add(option3.getText().toString().trim());
						boolList.add(true);
					}
					option1.setEnabled(false);
					option2.setEnabled(false);
					option3.setEnabled(false);
					option4.setEnabled(false);
					option3.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2,1);

                    final Handler handler2 = new Handler(Looper.getMainLooper());
					handler2.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (answeredCount == MyConstant.divisionGameQns) {

								rightText.setText(Integer.toString(rightCount));
								wrongText.setText(Integer.toString(wrongCount));

								gameOver();
							} else {
								Division1();
							}
						}
					}, 500);

				} else {

					if (answeredFlag == 0) {
						answeredFlag++;
						wrongCount++;
						choiceList.add(option3.getText().toString().trim());
						boolList.add(false);
					}
					option3.setBackgroundResource(R.drawable.red);
					option3.setTextColor(Color.BLACK);
					SoundManager.playSound(3,1);

				}
				break;
			case R.id.opt4:
				// Same flow as opt1 for the fourth button.
				if (option4.getText().toString().trim().equals(answer)) {

					answeredCount++;
					if (answeredFlag == 0) {
						answeredFlag++;
						rightCount++;
						choiceList.add(option4.getText().toString().trim());
						boolList.add(true);
					}
					option1.setEnabled(false);
					option2.setEnabled(false);
					option3.setEnabled(false);
					option4.setEnabled(false);
					option4.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2,1);

                    final Handler handler2 = new Handler(Looper.getMainLooper());
					handler2.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (answeredCount == MyConstant.divisionGameQns) {

								rightText.setText(Integer.toString(rightCount));
								wrongText.setText(Integer.toString(wrongCount));

								gameOver();
							} else {
								Division1();
							}
						}
					}, 500);

				} else {

					if (answeredFlag == 0) {
						answeredFlag++;
						wrongCount++;
						choiceList.add(option4.getText().toString().trim());
						boolList.add(false);
					}
					option4.setBackgroundResource(R.drawable.red);
					option4.setTextColor(Color.BLACK);
					SoundManager.playSound(3,1);

				}
				break;
			}
		}

	}

	/**
	 * Sets up the screen in order: window and layout, database helper, cleared review data with
	 * new lists, views, preferences and difficulty, then the first question, the settings icon and
	 * the banner ad.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_division_game1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		dbHelper = new DataBaseHelper(this);

		// for passData
		passData = PassData.getInstance();
		// Clears any review data left in the shared PassData instance by an earlier round before
		// new lists are filled.
		passData.eraseData();
		equ1stList = new ArrayList<String>();
		equ2ndList = new ArrayList<String>();
		equList = new ArrayList<String>();
		ansList = new ArrayList<String>();
		choiceList = new ArrayList<String>();
		boolList = new ArrayList<Boolean>();

		// Views are bound before the difficulty is read and before Division1, which uses them.
		initIds();

		// for get value from Shared Preference
		if (settingSp == null) {
			settingSp = new SharedPreference(
					"pref_name_save_setting_division",
					"pref_key_save_setting_division");
		}

		// for get setting number from Shared Preference
		MyConstant.getSetting = settingSp.getSettingValueDivision(this);

		// Runs after MyConstant.getSetting is loaded, because the operand ranges and distractor
		// pool depend on it.
		Division1();

		// for custom dialog
		if (MyConstant.DIV_CUSTOM)
			settingIcon.setImageResource(R.drawable.setting_check);
		else
			settingIcon.setImageResource(R.drawable.setting);

		// The banner ad is requested last, after the game screen is ready.
		setAd();
	}

	/**
	 * Runs on every return to the foreground, so the bar hiding below is applied again each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		int valueBuyApp = SharedPreference.getBuyChoice(this);
		if (valueBuyApp > 0 && adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}

		
		// Hides the system navigation bar again, since it can come back while the activity is in
		// the background.
		RemoveBackButton.hideBackButtonBar(this);
	}
}
