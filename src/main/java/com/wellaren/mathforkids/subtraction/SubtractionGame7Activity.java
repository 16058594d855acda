/*
 * Runs a timed subtraction quiz. Each question shows two random numbers with the larger on top and
 * asks for their difference. The child fills the answer boxes from the keypad, rightmost box
 * first. Filling the last box triggers the check. A 20-second countdown, shown by ten bullets
 * going dark, counts an unanswered question as wrong. The counters `count`, `rightcounter`,
 * `wrongcounter` and `answerPending` are shared by the keypad path (`setText`, `checkAns`), the
 * timer path (`setTimer`) and `restartGame`. After `MyConstant.subtractionGameQns` questions,
 * `gameOver` adds the session totals to today's stats row and opens the result screen.
 */
package com.wellaren.mathforkids.subtraction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SubtractionGame7Activity extends Activity implements OnClickListener{
	/**
	 * Difficulty codes. Only `level1` is ever assigned to `level`, so the dialog always opens with
	 * the first box checked and stats are always saved under `level1`.
	 */
	private final int level1 = 1;
	private final int level2 = 2;
	private final int level3 = 3;
	private final int level4 = 4;
	
	private int level;
	/**
	 * One-based number of the question on screen. `onCreate` sets it to 1 and `restartGame`
	 * increments it before deciding whether another question follows.
	 */
	private int count = 0;
	private int rightcounter;
	private int wrongcounter;
	
	TextView firstNumberView;
	TextView secondNumberView;
	TextView signView;
	TextView countView;
	TextView maxCountView;
	TextView rightView;
	TextView wrongView;


	ImageView bullet1;
	ImageView bullet2;
	ImageView bullet3;
	ImageView bullet4;
	ImageView bullet5;
	ImageView bullet6;
	ImageView bullet7;
	ImageView bullet8;
	ImageView bullet9;
	ImageView bullet10;

	
	TextView digitKey0;
	TextView digitKey1;
	TextView digitKey2;
	TextView digitKey3;
	TextView digitKey4;
	TextView digitKey5;
	TextView digitKey6;
	TextView digitKey7;
	TextView digitKey8;
	TextView digitKey9;
	
	
	
	SharedPreference sharedPreference;
	
	
	/**
	 * The expected difference `a - b` for the current question; `checkAns` compares the typed
	 * digits against its decimal string.
	 */
	int answer;
	/**
	 * Digit count of each operand, from 3 to 5; `initGame` uses it to set the operand range.
	 */
	int maxDigits;

	LinearLayout answerLayout;
	LinearLayout backButtonLayout;
	LinearLayout mainLayout;
	LinearLayout gameBgLayout;

	Typeface typeface;

	DataBaseHelper dbHelper;
	boolean gameStarted = false;

	Timer timer;
	/**
	 * Static and bound to the main looper. Every `removeCallbacksAndMessages(null)` call on it
	 * drops all pending restart and timeout runnables, not just this screen's.
	 */
	static Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Seconds since the current question's countdown started. It survives `onPause` so `onResume`
	 * can resume the countdown where it stopped.
	 */
	int elapsedSeconds = 0;

	

	
	
	
	/**
	 * Answer box that receives the next keypad digit. It is null between questions, and keypad
	 * presses are ignored while it is null.
	 */
	private TextView selected_view;
	/**
	 * True until the current question has been scored once. Whichever comes first among the first
	 * full answer and the timeout moves a counter; later attempts change nothing.
	 */
	boolean answerPending ;
	
	
	FrameLayout adFrame;

	private void animateClicked(View view){
		view.startAnimation( AnimationUtils.loadAnimation(this, R.anim.pop_in_low) );
	}

	
	/**
	 * Builds the typed number from the non-blank boxes left to right and compares it with
	 * `answer`. A correct answer turns the boxes green and moves on through `restartGame`. A wrong
	 * answer turns them red and leaves the digits in place, so the child can tap a box and retype
	 * it, which runs this check again.
	 */
	private void checkAns() {
		StringBuilder a = new StringBuilder();
		int childCount = answerLayout.getChildCount();
		for (int i=0;i<childCount;i++){
			TextView view = (TextView) answerLayout.getChildAt(i);
			if (!view.getText().toString().trim().equals(""))
				a.append(view.getText().toString());
		}
		String ans = a.toString();
		int textColor;
		if (ans.equals(String.valueOf(answer))){
			textColor = getResources().getColor(R.color.green);
			// Example: answer 519 and a first entry of 518 add one to `wrongcounter` and clear
			// `answerPending`. A later 519 then turns green and advances without adding to
			// `rightcounter`.
			if (answerPending){
				rightcounter++;
				answerPending = false;
			}
			SoundManager.playSound(2, 1.0f);
			// Cancels any pending timeout so an answer given in the last half-second is not also
			// counted as a miss.
			uiHandler.removeCallbacksAndMessages(null);

			restartGame();
		}else{
			textColor = getResources().getColor(R.color.red);
			SoundManager.playSound(3, 1.0f);
			if (answerPending){
				wrongcounter++;
				answerPending = false;
			}


		}
		for (int i=0;i<childCount;i++){
			TextView view = (TextView) answerLayout.getChildAt(i);
			view.setTextColor(textColor);
		}

	}

	/**
	 * Totals are saved before `finish()`. The result screen receives the counts as strings plus a
	 * key naming this game, so it can tell which screen called it.
	 */
	private void gameOver() {
		int right = rightcounter;
		int wrong = wrongcounter;
		saveGameStats();
		
		Intent result = new Intent(this, ResultActivity.class);
		Bundle b = new Bundle();
		b.putString("right", String.valueOf(right));
		b.putString("wrong", String.valueOf(wrong));
		
		//caller activity
		b.putString("KEY_ACTIVITY", "SUBTRACTION_GAME_7");
		
		result.putExtras(b);
		finish();
		startActivity(result);
		GMInterstitialFullAd.getInstance().loadInterFullAd(this);
	}
	
	/**
	 * Scans every stats row and returns the correct-count column of the last row matching date,
	 * game, difficulty, profile and type, or 0 if none matches.
	 */
	private int getCorrect(String date,int gameId, int difficulty, int profileId,int gameType) {
		Cursor res1 = dbHelper.getAll_stats();
		int correct = 0;
		while (res1.moveToNext()) {
			if (res1.getInt(0) == gameId && res1.getString(5).equals(date)
					 && res1.getInt(2) == difficulty
					&& res1.getInt(1) == profileId
					&& res1.getInt(1) == profileId
					&& res1.getInt(6) == gameType) {
				correct = res1.getInt(3);
			}
		}
		res1.close();
		return correct;
	}

	/**
	 * Returns a number in `[max/10, max)`, meaning exactly the `log10(max)`-digit numbers.
	 * Example: max 1000 gives 100 to 999. `max` must be at least 10 so the bound passed to
	 * `nextInt` stays positive.
	 */
	private int getRandomNum(int max){
		Random rand = new Random();
		int min = max/10;
		return rand.nextInt((max - min)) + min;
	}

	/**
	 * Same scan as `getCorrect`, but returns the wrong-count column of the last matching row.
	 */
	private int getWrong(String date,int gameId, int difficulty, int profileId,int gameType) {
		Cursor res1 = dbHelper.getAll_stats();
		int wrong = 0;
		while (res1.moveToNext()) {
			if (res1.getInt(0) == gameId && res1.getString(5).equals(date)
					 && res1.getInt(2) == difficulty
					&& res1.getInt(1) == profileId
					&& res1.getInt(1) == profileId
					&& res1.getInt(6) == gameType) {
				wrong = res1.getInt(4);
			}
		}
		res1.close();
		return wrong;
	}


	/**
	 * Sets up a question. It resets the countdown seconds, refreshes the counters, draws the
	 * operands and builds one empty box per digit of the answer. It does not start the timer; its
	 * callers do that.
	 */
	private void initGame() {
		elapsedSeconds = 0;
		String rightTxt = rightcounter + "";
		String wrongTxt = wrongcounter + "";
		wrongView.setText(wrongTxt);
		rightView.setText(rightTxt);
		String countTxt = count + "";
		countView.setText(countTxt);

		int digits = maxDigits;
		// Example: `maxDigits` 4 gives `temp` 10000, so both operands fall between 1000 and 9999.
		int temp = (int) Math.pow(10, digits);
		int a = getRandomNum(temp);
		int b = getRandomNum(temp);

		// Swapping keeps `a >= b`, so the answer is never negative. It can be 0, which yields a
		// single box.
		if (a<b){
			int tmp = a;
			a = b;
			b = tmp;
		}

		answer = a - b;

		firstNumberView.setText(String.valueOf(a));
		secondNumberView.setText(String.valueOf(b));

		answerLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Converts the pixel dimension back to dp because `setTextSize` with one argument reads
		// its value as scaled pixels.
		float size = getResources().getDimension(R.dimen.Textsize70) / (getResources().getDisplayMetrics().density);

		// The answer length sets the box count. Example: 734 - 215 = 519 gives three boxes, so the
		// child never needs to type leading zeros.
		int noOfTxtView = String.valueOf(answer).length();
		for (int i = 0; i <noOfTxtView ; i++) {
			TextView textView = new TextView(this);
			textView.setLayoutParams(params);
			textView.setTextColor(getResources().getColor(R.color.white));
			textView.setTextSize(size);
			textView.setHint("?");
			textView.setHintTextColor(getResources().getColor(R.color.grey1));
			textView.setTypeface(typeface);
			textView.setOnClickListener(new clickListener());
			answerLayout.addView(textView);

		}
		// Selects the rightmost box so entry starts at the units digit.
		shift_to_Next();
	}


	private void initIds() {

		firstNumberView = (TextView) findViewById(R.id.num1);
		secondNumberView = (TextView) findViewById(R.id.num2);
		signView = (TextView) findViewById(R.id.sign);
		countView = (TextView) findViewById(R.id.count);
		maxCountView = (TextView) findViewById(R.id.max_count);

		rightView = (TextView) findViewById(R.id.right);
		wrongView = (TextView) findViewById(R.id.wrong);

		firstNumberView.setTypeface(typeface);
		secondNumberView.setTypeface(typeface);
		signView.setTypeface(typeface);
		countView.setTypeface(typeface);
		maxCountView.setTypeface(typeface);
		maxCountView.setText("/" + MyConstant.subtractionGameQns);
		rightView.setTypeface(typeface);
		wrongView.setTypeface(typeface);

		answerLayout = (LinearLayout) findViewById(R.id.l_ans);
		ImageView backBtn = (ImageView) findViewById(R.id.back);
		mainLayout = (LinearLayout) findViewById(R.id.l1);
		backButtonLayout = (LinearLayout) findViewById(R.id.bg_back);
		gameBgLayout = (LinearLayout) findViewById(R.id.game_bg);

		digitKey0 = (TextView) findViewById(R.id.key0);
		digitKey1 = (TextView) findViewById(R.id.key1);
		digitKey2 = (TextView) findViewById(R.id.key2);
		digitKey3 = (TextView) findViewById(R.id.key3);
		digitKey4 = (TextView) findViewById(R.id.key4);
		digitKey5 = (TextView) findViewById(R.id.key5);
		digitKey6 = (TextView) findViewById(R.id.key6);
		digitKey7 = (TextView) findViewById(R.id.key7);
		digitKey8 = (TextView) findViewById(R.id.key8);
		digitKey9 = (TextView) findViewById(R.id.key9);

		digitKey0.setTypeface(typeface);
		digitKey1.setTypeface(typeface);
		digitKey2.setTypeface(typeface);
		digitKey3.setTypeface(typeface);
		digitKey4.setTypeface(typeface);
		digitKey5.setTypeface(typeface);
		digitKey6.setTypeface(typeface);
		digitKey7.setTypeface(typeface);
		digitKey8.setTypeface(typeface);
		digitKey9.setTypeface(typeface);

		bullet1 = (ImageView) findViewById(R.id.i1);
		bullet2 = (ImageView) findViewById(R.id.i2);
		bullet3 = (ImageView) findViewById(R.id.i3);
		bullet4 = (ImageView) findViewById(R.id.i4);
		bullet5 = (ImageView) findViewById(R.id.i5);
		bullet6 = (ImageView) findViewById(R.id.i6);
		bullet7 = (ImageView) findViewById(R.id.i7);
		bullet8 = (ImageView) findViewById(R.id.i8);
		bullet9 = (ImageView) findViewById(R.id.i9);
		bullet10 = (ImageView) findViewById(R.id.i10);

		digitKey0.setOnClickListener(this);
		digitKey1.setOnClickListener(this);
		digitKey2.setOnClickListener(this);
		digitKey3.setOnClickListener(this);
		digitKey4.setOnClickListener(this);
		digitKey5.setOnClickListener(this);
		digitKey6.setOnClickListener(this);
		digitKey7.setOnClickListener(this);
		digitKey8.setOnClickListener(this);
		digitKey9.setOnClickListener(this);

		backButtonLayout.setOnClickListener(this);




	}

	/**
	 * Returns true if any answer box is still blank. `setText` checks the answer only when this is
	 * false.
	 */
	private boolean isEmpty() {
		int count = answerLayout.getChildCount();
		boolean result = false;
		for (int i = 0; i < count ; i++) {
			TextView ansFields = (TextView) answerLayout.getChildAt(i);
			if (ansFields.getText().toString().trim().equals("")){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Column order used by these queries: 0 game id, 1 profile id, 2 difficulty, 3 correct, 4
	 * wrong, 5 date, 6 game type.
	 */
	private boolean isExist(String date,int gameId, int difficulty, int profileId,int gameType) {
		Cursor res1 = dbHelper.getAll_stats();
		// Returns at the first matching row and closes the cursor on both paths.
		while (res1.moveToNext())
			if (res1.getInt(0) == gameId
					&& res1.getString(5).equals(date)
					&& res1.getInt(2) == difficulty
					&& res1.getInt(1) == profileId
					&& res1.getInt(6) == gameType) {
				res1.close();
				return true;
			}
		res1.close();
		return false;
	}

	/**
	 * Shows a non-cancelable dialog that picks the operand digit count; its checkboxes act as a
	 * single-choice group. Each choice regenerates the question behind the dialog right away. The
	 * countdown starts only when Start is pressed, and that also sets `gameStarted` so `onResume`
	 * may restart the timer.
	 */
	private void levelSetupDialog() {
		try {
			final Dialog dialog = new Dialog(this,R.style.AlertDialogCustom);
			dialog.setCancelable(false);
			// The dialog is made non-focusable while it is shown and the flag is cleared after
			// `show()`. The navigation bar can then be hidden before the dialog takes focus, and
			// the dialog still accepts touches afterwards.
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.setContentView(R.layout.levelsetup_dialog);
			RemoveBackButton.hideNavigationDialog(dialog);

			Button start = (Button) dialog.findViewById(R.id.start);
			start.setTypeface(typeface);

			LinearLayout dialogBg = (LinearLayout) dialog
					.findViewById(R.id.bg_dialog);
			if (MyConstant.NIGHTMODE_SETTING){
				dialogBg.setBackgroundResource(R.drawable.night_top_game);
				start.setBackgroundResource(R.drawable.night_btn);
			}	
			else{
				dialogBg.setBackgroundResource(R.drawable.newgamebutton);
				start.setBackgroundResource(R.drawable.btn_bg1);
			}

			final CheckBox checkBox1 = (CheckBox) dialog
					.findViewById(R.id.check1);
			final CheckBox checkBox2 = (CheckBox) dialog
					.findViewById(R.id.check2);
			final CheckBox checkBox3 = (CheckBox) dialog
					.findViewById(R.id.check3);
			final CheckBox checkBox4 = (CheckBox) dialog
					.findViewById(R.id.check4);
			
			checkBox1.setTypeface(typeface);
			checkBox2.setTypeface(typeface);
			checkBox3.setTypeface(typeface);
			checkBox4.setTypeface(typeface);
			// Any value other than the first three codes falls through to the fourth box.
			if (level == level1) {
				checkBox1.setChecked(true);
			} else if (level == level2) {
				checkBox2.setChecked(true);
			} else if (level == level3) {
				checkBox3.setChecked(true);
			}else{
				checkBox4.setChecked(true);
			}

			checkBox1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					SoundManager.playSound(1, 1.0f);
					checkBox1.setChecked(true);
					checkBox2.setChecked(false);
					checkBox3.setChecked(false);
					checkBox4.setChecked(false);

					// This choice picks a random width of 3, 4 or 5 digits, the same rule
					// `onCreate` uses.
					maxDigits = new Random().nextInt(3) + 3;
					initGame();
				}
			});

			checkBox2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					SoundManager.playSound(1, 1.0f);
					checkBox1.setChecked(false);
					checkBox2.setChecked(true);
					checkBox3.setChecked(false);
					checkBox4.setChecked(false);

					maxDigits = 3;
					initGame();

				}
			});

			checkBox3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					SoundManager.playSound(1, 1.0f);
					checkBox1.setChecked(false);
					checkBox2.setChecked(false);
					checkBox3.setChecked(true);
					checkBox4.setChecked(false);

					maxDigits = 4;
					initGame();

				}
			});
			
			checkBox4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					SoundManager.playSound(1, 1.0f);
					checkBox1.setChecked(false);
					checkBox2.setChecked(false);
					checkBox3.setChecked(false);
					checkBox4.setChecked(true);

					maxDigits = 5;
					initGame();

				}
			});


			start.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					SoundManager.playSound(1, 1.0f);
					dialog.dismiss();
					// Draws a fresh question, so the one generated while the dialog was open is
					// replaced. `initGame` zeroes `elapsedSeconds`, so the timer starts from 0.
					initGame();
					setTimer(elapsedSeconds);
					gameStarted = true;
				}
			});
			dialog.show();
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the current question: it stops the countdown, re-arms `answerPending` and advances
	 * `count`. After a 300 ms pause it either shows the next question or ends the game.
	 */
	private void restartGame() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Clears any queued timeout or earlier restart so only this one runnable remains
		// scheduled.
		uiHandler.removeCallbacksAndMessages(null);
		answerPending = true;
		// Until the next `initGame` selects a box, keypad presses during the 300 ms gap are
		// ignored.
		selected_view = null;
		count++;
		String rightTxt = rightcounter + "";
		String wrongTxt = wrongcounter + "";

		rightView.setText(rightTxt);
		wrongView.setText(wrongTxt);
		uiHandler.removeCallbacks(null);
		final Animation loadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.flip);
		uiHandler.removeCallbacksAndMessages(null);

		uiHandler.postDelayed(new Runnable() {
			public void run() {

				// `count` was already incremented. Example: with 10 questions, answering question
				// 10 makes `count` 11, so the game ends instead of showing an 11th question.
				if (count <= MyConstant.subtractionGameQns) {
					gameBgLayout.startAnimation(loadAnimation);
					bullet1.setBackgroundResource(R.drawable.bullet_select);
					bullet2.setBackgroundResource(R.drawable.bullet_select);
					bullet3.setBackgroundResource(R.drawable.bullet_select);
					bullet4.setBackgroundResource(R.drawable.bullet_select);
					bullet5.setBackgroundResource(R.drawable.bullet_select);
					bullet6.setBackgroundResource(R.drawable.bullet_select);
					bullet7.setBackgroundResource(R.drawable.bullet_select);
					bullet8.setBackgroundResource(R.drawable.bullet_select);
					bullet9.setBackgroundResource(R.drawable.bullet_select);
					bullet10.setBackgroundResource(R.drawable.bullet_select);
					
					
					initGame();
					setTimer(elapsedSeconds);
				} else {
					gameOver();
				}
			}
		}, 300L);

	}

	/**
	 * Keeps one row per day, game id 5, level1, profile and game type 1, adding this session's
	 * totals to any row already saved today.
	 */
	private void saveGameStats() {

		// Stats rows are keyed by calendar day in `yyyy-MM-dd` form, using the device's default
		// time zone.
		SimpleDateFormat sdfmt2 = new SimpleDateFormat("yyyy-MM-dd");
		Date dNow = new Date();
		String date = sdfmt2.format(dNow);
		if (isExist(date,5, level1,sharedPreference.getCurrentProfile(this),1)) {			
			dbHelper.update_Stats(5,sharedPreference.getCurrentProfile(this),level1, getCorrect(date, 5,
					level1,sharedPreference.getCurrentProfile(this),1) + rightcounter, getWrong(date,5, level1,
							sharedPreference.getCurrentProfile(this),1) + wrongcounter,date,1);
		} else {
			dbHelper.insertData_stats(5,sharedPreference.getCurrentProfile(this), level1, rightcounter,
					wrongcounter,date, 1,5);
		}
	}

	/**
	 * Enlarges the chosen box to 1.2x and resets every other box to normal size, so exactly one
	 * box looks selected.
	 */
	private void selectView(View view) {
		for (int i=0;i<answerLayout.getChildCount();i++){
			answerLayout.getChildAt(i).setScaleX(1.0f);
			answerLayout.getChildAt(i).setScaleY(1.0f);
		}
		view.setScaleX(1.2f);
		view.setScaleY(1.2f);
	}

	//load the top banner ad
	private void setAd(){
		RelativeLayout adContainerTop = (RelativeLayout)super.findViewById(R.id.adViewTop);
		GMBannerAd.getInstance().loadBannerAd(this,adContainerTop);
	}

	/**
	 * Writes the pressed digit into the selected box, then moves the selection to the next blank
	 * box to the left. Once no box is blank, it checks the answer. When no blank box remains, the
	 * selection stays put, so retyping after a wrong answer overwrites the same box.
	 */
	private void setText(String text){
		if (selected_view!=null){
			selected_view.setText(text);
			selected_view.setTextColor(getResources().getColor(R.color.white));
			shift_to_Next();
			if (!isEmpty())
				checkAns();
		}
	}


	/**
	 * Starts a one-second tick, first fired after one second. The tick runs on the UI thread
	 * because it changes views. Each even second darkens one bullet, from `bullet10` at 2 s down
	 * to `bullet1` at 20 s, and plays a tick sound.
	 */
	private void setTimer(int elapsedSeconds2) {
		this.elapsedSeconds = elapsedSeconds2;
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						elapsedSeconds++;

						// The first darkening also refreshes the counter labels.
						if (elapsedSeconds == 2) {
							String rightTxt = rightcounter + "";
							String wrongTxt = wrongcounter + "";
							String countTxt = count + "";
							rightView.setText(rightTxt);
							wrongView.setText(wrongTxt);
							countView.setText(countTxt);
							bullet10.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 4) {
							bullet9.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 6) {
							bullet8.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 8) {
							bullet7.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 10) {
							bullet6.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 12) {
							bullet5.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 14) {
							bullet4.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 16) {
							bullet3.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 18) {
							bullet2.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
						}
						if (elapsedSeconds == 20) {
							bullet1.setBackgroundResource(R.drawable.night_bullets);
							SoundManager.playSound(4, 1.0f);
							// At 20 seconds the timer cancels itself so no tick runs past the
							// deadline.
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							// Half a second after the last bullet, an unscored question counts as
							// wrong. A correct answer before then clears this runnable through
							// `removeCallbacksAndMessages`.
							uiHandler.postDelayed(new Runnable() {
								public void run() {
									SoundManager.playSound(3, 1.0f);

									if (answerPending) {
										wrongcounter++;
										answerPending = false;
									}

									// Here `count` has not been incremented yet, so `>=` ends the
									// game on the last question. `restartGame` would otherwise
									// increment it and reach the same outcome through its own
									// check.
									if (count >= MyConstant.subtractionGameQns ) {
										gameOver();
									} else {
										restartGame();
									}

								}
							}, 500L);
						}
					}
				});
			}
		};
		// Fixed-rate scheduling keeps ticks one second apart on average, even if one runs late.
		timer.scheduleAtFixedRate(task, 1000L, 1000L);
	}


	/**
	 * Applies either the night theme or the day theme. The day theme uses a background color
	 * picked at random from `R.array.androidcolors` each time the screen is created.
	 */
	private void setUpIUMode(){
		Resources resources = getResources();
		int[] myArray = resources.getIntArray(R.array.androidcolors);
		int rnd = new Random().nextInt(myArray.length);
		int getRandomColor = myArray[rnd];

		if (MyConstant.NIGHTMODE_SETTING){
			mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			backButtonLayout.setBackgroundResource(R.drawable.night_back_bg);
			rightView.setBackgroundResource(R.drawable.night_point_green);
			wrongView.setBackgroundResource(R.drawable.night_points_red);

			bullet1.setBackgroundResource(R.drawable.bullet);
			bullet2.setBackgroundResource(R.drawable.bullet);
			bullet3.setBackgroundResource(R.drawable.bullet);
			bullet4.setBackgroundResource(R.drawable.bullet);
			bullet5.setBackgroundResource(R.drawable.bullet);
			bullet6.setBackgroundResource(R.drawable.bullet);
			bullet7.setBackgroundResource(R.drawable.bullet);
			bullet8.setBackgroundResource(R.drawable.bullet);
			bullet9.setBackgroundResource(R.drawable.bullet);
			bullet10.setBackgroundResource(R.drawable.bullet);
			
			
			digitKey0.setBackgroundResource(R.drawable.night_btn);
			digitKey1.setBackgroundResource(R.drawable.night_btn);
			digitKey2.setBackgroundResource(R.drawable.night_btn);
			digitKey3.setBackgroundResource(R.drawable.night_btn);
			digitKey4.setBackgroundResource(R.drawable.night_btn);
			digitKey5.setBackgroundResource(R.drawable.night_btn);
			digitKey6.setBackgroundResource(R.drawable.night_btn);
			digitKey7.setBackgroundResource(R.drawable.night_btn);
			digitKey8.setBackgroundResource(R.drawable.night_btn);
			digitKey9.setBackgroundResource(R.drawable.night_btn);



		}else{
			mainLayout.setBackgroundColor(getRandomColor);
			backButtonLayout.setBackgroundResource(R.drawable.layout_bg_add);
			rightView.setBackgroundResource(R.drawable.green1);
			wrongView.setBackgroundResource(R.drawable.red1);

			bullet1.setBackgroundResource(R.drawable.bullet_select);
			bullet2.setBackgroundResource(R.drawable.bullet_select);
			bullet3.setBackgroundResource(R.drawable.bullet_select);
			bullet4.setBackgroundResource(R.drawable.bullet_select);
			bullet5.setBackgroundResource(R.drawable.bullet_select);
			bullet6.setBackgroundResource(R.drawable.bullet_select);
			bullet7.setBackgroundResource(R.drawable.bullet_select);
			bullet8.setBackgroundResource(R.drawable.bullet_select);
			bullet9.setBackgroundResource(R.drawable.bullet_select);
			bullet10.setBackgroundResource(R.drawable.bullet_select);


			digitKey0.setBackgroundResource(R.drawable.btn_bg2);
			digitKey1.setBackgroundResource(R.drawable.btn_bg2);
			digitKey2.setBackgroundResource(R.drawable.btn_bg2);
			digitKey3.setBackgroundResource(R.drawable.btn_bg2);
			digitKey4.setBackgroundResource(R.drawable.btn_bg2);
			digitKey5.setBackgroundResource(R.drawable.btn_bg2);
			digitKey6.setBackgroundResource(R.drawable.btn_bg2);
			digitKey7.setBackgroundResource(R.drawable.btn_bg2);
			digitKey8.setBackgroundResource(R.drawable.btn_bg2);
			digitKey9.setBackgroundResource(R.drawable.btn_bg2);


		}
	}


	private void shift_to_Next() {
		int size = answerLayout.getChildCount();
		// Walks from the last box toward the first, so digits fill right to left. Example: for
		// 519, pressing 9, 1, 5 gives 519. The test uses `equals("")` without trim, unlike
		// `isEmpty`.
		for (int i = size - 1 ; i >= 0 ; i--) {
			TextView ansFields = (TextView) answerLayout.getChildAt(i);
			String temp = ansFields.getText().toString();
			if (temp.equals("")){
				selected_view = ansFields;
				selectView(answerLayout.getChildAt(i));
				return;
			}
		}
	}

	/**
	 * Stops the timer and every pending handler runnable before leaving. This keeps a queued
	 * `restartGame` or timeout from running on the finished screen and saving stats.
	 */
	public void onBackPressed(){
		uiHandler.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		finish();
		startActivity(new Intent(this, SubtractionActivity.class));
		GMInterstitialFullAd.getInstance().loadInterFullAd(this);
	}

 
	/**
	 * Every press animates the key and plays a click. Digit keys feed `setText`, and the back area
	 * behaves like the system back action.
	 */
	public void onClick(View v) {
		animateClicked(v);
		SoundManager.playSound(1, 1.0f);
		switch (v.getId()) {
		case R.id.key0:
			setText("0");
			break;

		case R.id.key1:
			setText("1");

			break;

		case R.id.key2:
			setText("2");
			break;

		case R.id.key3:
			setText("3");
			break;

		case R.id.key4:
			setText("4");

			break;

		case R.id.key5:
			setText("5");

			break;

		case R.id.key6:
			setText("6");
			break;

		case R.id.key7:
			setText("7");
			break;

		case R.id.key8:
			setText("8");

			break;

		case R.id.key9:
			setText("9");

			break;

		case R.id.bg_back:
			onBackPressed();
			break;

		}
		
	}
	
	/**
	 * Tapping an answer box makes it the target for the next digit. This is how a child corrects a
	 * single digit after a wrong check.
	 */
	class clickListener implements OnClickListener {
		public void onClick(View v) 
		{
			selected_view = (TextView) v;
			selectView(v);
			SoundManager.playSound(6, 1.0f);

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subtraction_game7);
		
		// The preference helper supplies the current profile id that `saveGameStats` uses.
		if (sharedPreference == null) {
			sharedPreference = new SharedPreference("pref_name", "pref_key");
		}

		dbHelper = new DataBaseHelper(this);
		 // Opens on a random width of 3, 4 or 5 digits until the dialog picks one.
		 maxDigits = new Random().nextInt(3) + 3;
		level = level1;
		rightcounter = 0;
		wrongcounter = 0;
		count = 1;
		
		answerPending = true;



		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/ARLRDBD.TTF");

		initIds();

		setUpIUMode();


		// A question is drawn and shown behind the dialog, but the timer waits for Start.
		levelSetupDialog();
		initGame();


		setAd();

		
	}

	/**
	 * Marks that the screen was paused, so `onResume` can tell a return from a first start.
	 */
	boolean isPaused;
	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		// The task is cancelled on pause but `elapsedSeconds` is kept, so the countdown does not
		// run in the background.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();


		RemoveBackButton.hideBackButtonBar(this);
		if ( SharedPreference.getBuyChoice(this) > 0)
			adFrame.setVisibility(View.GONE);
		// Resumes only after Start was pressed. Example: a pause at 7 seconds resumes from 7, and
		// `bullet7` darkens one second later.
		if (isPaused && gameStarted) {
			setTimer(elapsedSeconds);
			isPaused = false;
		}


	}

}
