/*
 * Runs one timed round of a medium equation puzzle: six random numbers fill a grid, and the player
 * types five results with an on-screen keypad. The start button calls checklevel, which maps
 * MyConstant.clickedLevel to one of four sign patterns, fills the numbers, stores the five
 * expected results and starts a countdown. onPause cancels the countdown and keeps the shown
 * seconds in pausedTime, so the start button can later resume it. A hint fills the first wrong or
 * empty answer, either directly or after a rewarded ad. When time runs out, a five-second dialog
 * offers extra time in the same two ways, and a fully correct submit opens the result screen.
 */
package com.wellaren.mathforkids.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.Random;

/**
 * Listens for clicks itself, and onClick dispatches on the view id: keypad digits, the answer
 * fields, hint, clear, submit, start and back all come through this one listener.
 */
public class GameEquationsMedium extends Activity implements OnClickListener {
 
	Typeface typeface;
	LinearLayout backLayout;
	/**
	 * Milliseconds still left when the countdown was last paused; startTimer(pausedTime) resumes
	 * from it after a pause or a rewarded ad.
	 */
	public int pausedTime;
	FrameLayout adContainer;
	/**
	 * extraTimePending marks a reward requested from the time-up dialog, and hintPending marks one
	 * requested for a hint; showRewardedVdo reads the pair to decide what the reward grants.
	 * paused tells the start button to resume rather than load a new question.
	 */
	boolean extraTimePending , hintPending, paused;
	TextView timerText, answer1, answer2, answer3, answer4, answer5,
			levelText;
	LinearLayout equationLayout, clearLayout, hintLayout, submitLayout,
			levelLayout, timerLayout, pauseLayout;
	CountDownTimer gameTimer, extraTimeTimer;
	ImageView startButton, clearButton, submitButton;;
	TextView sign11, sign12, sign21, sign22, sign3, sign4,sign5,
			equal1, equal2, equal3, equal4, equal5,
			num13, num12, num11, num21, num22, num23;
	TextView key0Button,key1Button,key2Button ,key3Button,key4Button,
			key5Button,key6Button,key7Button,key8Button,key9Button;
	/**
	 * The answer field that keypad digits and backspace act on; it stays null until the player
	 * taps an answer, and until then key presses change nothing.
	 */
	View selectedView;
	/**
	 * Correct values for the five answer fields, set by the loadNums methods and compared against
	 * the typed text by checkAns, is_resultOk and setHint.
	 */
	int expectedAns1, expectedAns2,expectedAns3,expectedAns4,expectedAns5;

	/**
	 * Shows the custom_toast layout centred for a short time; used when a rewarded ad fails to
	 * load.
	 */
	private void CustomToast() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast, null);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Plays the small pop animation on whatever view was clicked; onClick calls it first for every
	 * click.
	 */
	private void animateClicked(View view) {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.pop_in_low);
		view.startAnimation(animation);
	}

	/**
	 * Removes the last character of the selected answer and resets its colour, which clears a red
	 * or green mark left by checkAns. An empty field is left alone.
	 */
	private void backSpace() {
		if (selectedView != null) {
			TextView v = (TextView) selectedView;
			String str = v.getText().toString().trim();
			int length = str.length();
			if (length != 0) {
				v.setText(str.substring(0, length - 1));
				v.setTextColor(getResources().getColor(R.color.white));
				// Deleting a digit can leave a field empty, so the submit button may need hiding
				// again.
				check_if_empty();
			}
		}

	}

	/**
	 * Marks each non-empty answer green with the correct_ans background when it equals its
	 * expected value, otherwise red with wrong_ans; empty answers keep their look. It only colours
	 * the fields, and is_resultOk decides whether the round ends.
	 */
	private void checkAns() {
		if(!answer1.getText().toString().equals("")) {

			if (expectedAns1 == Integer.parseInt(answer1.getText().toString().trim())) {
				answer1.setBackgroundResource(R.drawable.correct_ans);
				answer1.setTextColor(getResources().getColor(R.color.colorGreen));
			} else {
				answer1.setBackgroundResource(R.drawable.wrong_ans);
				answer1.setTextColor(getResources().getColor(R.color.red));
			}
		}
		if(!answer2.getText().toString().equals("")) {

			if (expectedAns2 == Integer.parseInt(answer2.getText().toString().trim())) {
				answer2.setBackgroundResource(R.drawable.correct_ans);
				answer2.setTextColor(getResources().getColor(R.color.colorGreen));
			} else {
				answer2.setBackgroundResource(R.drawable.wrong_ans);
				answer2.setTextColor(getResources().getColor(R.color.red));
			}
		}
		if(!answer3.getText().toString().equals("")) {

			if (expectedAns3 == Integer.parseInt(answer3.getText().toString().trim())) {
				answer3.setBackgroundResource(R.drawable.correct_ans);
				answer3.setTextColor(getResources().getColor(R.color.colorGreen));
			} else {
				answer3.setBackgroundResource(R.drawable.wrong_ans);
				answer3.setTextColor(getResources().getColor(R.color.red));
			}
		}
		if(!answer4.getText().toString().equals("")) {

			if (expectedAns4 == Integer.parseInt(answer4.getText().toString().trim())) {
				answer4.setBackgroundResource(R.drawable.correct_ans);
				answer4.setTextColor(getResources().getColor(R.color.colorGreen));
			} else {
				answer4.setBackgroundResource(R.drawable.wrong_ans);
				answer4.setTextColor(getResources().getColor(R.color.red));
			}
		}
		if(!answer5.getText().toString().equals("")) {

			if (expectedAns5 == Integer.parseInt(answer5.getText().toString().trim())) {
				answer5.setBackgroundResource(R.drawable.correct_ans);
				answer5.setTextColor(getResources().getColor(R.color.colorGreen));
			} else {
				answer5.setBackgroundResource(R.drawable.wrong_ans);
				answer5.setTextColor(getResources().getColor(R.color.red));
			}
		}
	}

	/**
	 * Shows the submit layout only when all five answers hold text, and hides it otherwise. Every
	 * path that changes an answer calls this, so submit can be reached only with five filled
	 * fields.
	 */
	private void check_if_empty() {
		if (!answer1.getText().toString().equals("") && !answer2.getText().toString().equals(""))
		{
			if (!answer3.getText().toString().equals("") && !answer4.getText().toString().equals(""))
			{
				if (!answer5.getText().toString().equals("")) {
					submitLayout.setVisibility(View.VISIBLE);
					return;
				}
			}
		}

		submitLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Opened by the game timer's onFinish. It shows a non-cancellable dialog with a five-second
	 * countdown; letting it run out or pressing close leaves for the levels screen, and the play
	 * button grants MyConstant.EXTRA_TIME either at once or after a rewarded ad.
	 */
	private void extraTime() {


		final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.game_time_dialog);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.bg_dialog);
		final LinearLayout play = (LinearLayout) dialog.findViewById(R.id.ok);

		Animation animation1 = AnimationUtils.loadAnimation(this,
				R.anim.zoomin_zoomout_coloringbook);

		// 5000 ms with a 1000 ms tick, so the counter shows whole seconds left, counting down from
		// 4 or 5 to 0.
		extraTimeTimer = new CountDownTimer(5000, 1000) {
			public void onTick(long millisUntilFinished) {
				((TextView) dialog.findViewById(R.id.counter)).setText(String.valueOf(millisUntilFinished / 1000));


				((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new OnClickListener() {

					// Close cancels the dialog countdown before onBackPressed so that its onFinish
					// cannot run a second exit after this one.
					public void onClick(View v) {
						dialog.dismiss();
						finish();
						if (extraTimeTimer != null) {
							extraTimeTimer.cancel();
							extraTimeTimer = null;
						}
						onBackPressed();
					}
				});
				play.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// Stopping the dialog countdown here keeps its onFinish from sending the
						// player away while the extra time or the ad is being handled.
						if (extraTimeTimer != null) {

							extraTimeTimer.cancel();
							extraTimeTimer = null;
						}

						// With unlimited hints enabled, the extra time is granted without an ad.
						if (SharedPreference.getValUnlimitedHint(GameEquationsMedium.this)) {
							startTimer(MyConstant.EXTRA_TIME);
							dialog.dismiss();
						}else{
							// Both flags are set, so showRewardedVdo takes its extra-time branch
							// and starts EXTRA_TIME instead of resuming pausedTime.
							extraTimePending = true;
							hintPending = true;
							GMRewardVideoAd.getInstance().loadRewardAd(GameEquationsMedium.this, new AdCallback() {
								@Override
								public void successful() {
									dialog.dismiss();
									showRewardedVdo();
								}
								@Override
								public void error() {
								CustomToast();
								}
							});
						}



					}
				});
			}

			// No choice was made within five seconds, so the dialog closes and the round ends via
			// onBackPressed.
			public void onFinish() {

				dialog.dismiss();
				onBackPressed();

			}
		};
		// Nothing is shown and the dialog countdown is not started when the activity is already
		// finishing, for example after the player left while the last second ran out.
		if (isFinishing())
			return;
		else {
			if (MyConstant.NIGHTMODE_SETTING) {
				layout.setBackgroundResource(R.drawable.night_option);
				play.setBackgroundResource(R.drawable.bg_wrong);
			} else {
				layout.setBackgroundResource(R.drawable.blue);
				play.setBackgroundResource(R.drawable.red1);
			}
			play.setAnimation(animation1);
			dialog.show();
			extraTimeTimer.start();
		}
	}

	/**
	 * Ends a solved round. It stops the countdown so onFinish cannot open the extra-time dialog,
	 * hides submit, and starts loading an interstitial ad. It then waits 300 ms on the main thread
	 * before opening Result_Game2Activity with KEY_ACTIVITY set to EQUATION and finishing this
	 * screen.
	 */
	private void gameOver() {
		if (gameTimer != null) {
			gameTimer.cancel();
			gameTimer = null;
		}
		submitLayout.setVisibility(View.INVISIBLE);


		GMInterstitialFullAd.getInstance().loadInterFullAd(GameEquationsMedium.this);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			public void run() {

				Intent intent = new Intent(GameEquationsMedium.this,Result_Game2Activity.class).putExtra(
						"KEY_ACTIVITY", "EQUATION");
				finish();
				startActivity(intent);
			}
		},300);
	}

	/**
	 * Returns a value from 1 to num inclusive, since Random.nextInt(num) gives 0 to num-1; num
	 * must be positive. Callers use getrandomNum(79) + 20 to get 21 to 99.
	 */
	private int getrandomNum(int num) {
		Random r = new Random();
		return r.nextInt(num) + 1;
	}

	/**
	 * Looks up every view, applies the shared typeface and routes all clicks to onClick. It must
	 * run after typeface is created and before setBg, which styles these views.
	 */
	private void initIds() {
		Animation animation1 = AnimationUtils.loadAnimation(this,
				R.anim.zoomin_zoomout_low);

		pauseLayout = (LinearLayout) findViewById(R.id.pause);
		// The pause overlay starts visible, so the round does not begin until the start button is
		// pressed.
		pauseLayout.setVisibility(View.VISIBLE);
		startButton = (ImageView) findViewById(R.id.btn_start);
		startButton.startAnimation(animation1);

		ImageView backButton = (ImageView) findViewById(R.id.back);
		backLayout = (LinearLayout) findViewById(R.id.bg_back);
		timerLayout = (LinearLayout) findViewById(R.id.bg_timer);
		levelLayout = (LinearLayout) findViewById(R.id.bg_level);
		equationLayout = (LinearLayout) findViewById(R.id.l1);
		clearLayout = (LinearLayout) findViewById(R.id.bg_clear);
		hintLayout = (LinearLayout) findViewById(R.id.bg_hint);
		submitLayout = (LinearLayout) findViewById(R.id.bg_submit);

		timerText = (TextView) findViewById(R.id.timer);
		timerText.setTypeface(typeface);
		levelText = (TextView) findViewById(R.id.levels);
		levelText.setTypeface(typeface);
		key0Button = (TextView) findViewById(R.id.key0);
		key0Button.setTypeface(typeface);
		key1Button = (TextView) findViewById(R.id.key1);
		key1Button.setTypeface(typeface);
		key2Button = (TextView) findViewById(R.id.key2);
		key2Button.setTypeface(typeface);
		key3Button = (TextView) findViewById(R.id.key3);
		key3Button.setTypeface(typeface);
		key4Button = (TextView) findViewById(R.id.key4);
		key4Button.setTypeface(typeface);
		key5Button = (TextView) findViewById(R.id.key5);
		key5Button.setTypeface(typeface);
		key6Button = (TextView) findViewById(R.id.key6);
		key6Button.setTypeface(typeface);
		key7Button = (TextView) findViewById(R.id.key7);
		key7Button.setTypeface(typeface);
		key8Button = (TextView) findViewById(R.id.key8);
		key8Button.setTypeface(typeface);
		key9Button = (TextView) findViewById(R.id.key9);
		key9Button.setTypeface(typeface);

		clearButton = (ImageView) findViewById(R.id.clear);
		ImageView hintButton = (ImageView) findViewById(R.id.hint);
		submitButton = (ImageView) findViewById(R.id.submit);

		num11 = (TextView) findViewById(R.id.num11);
		num12 = (TextView) findViewById(R.id.num12);
		num13 = (TextView) findViewById(R.id.num13);
		num21 = (TextView) findViewById(R.id.num21);
		num22 = (TextView) findViewById(R.id.num22);
		num23 = (TextView) findViewById(R.id.num23);

		answer1 = (TextView) findViewById(R.id.ans1);
		answer1.setTypeface(typeface);
		answer2 = (TextView) findViewById(R.id.ans2);
		answer2.setTypeface(typeface);
		answer3 = (TextView) findViewById(R.id.ans3);
		answer3.setTypeface(typeface);
		answer4 = (TextView) findViewById(R.id.ans4);
		answer4.setTypeface(typeface);
		answer5 = (TextView) findViewById(R.id.ans5);
		answer5.setTypeface(typeface);

		sign11 = (TextView) findViewById(R.id.sgn11);
		sign11.setTypeface(typeface);
		sign12 = (TextView) findViewById(R.id.sgn12);
		sign12.setTypeface(typeface);
		sign21 = (TextView) findViewById(R.id.sgn21);
		sign21.setTypeface(typeface);
		sign22 = (TextView) findViewById(R.id.sgn22);
		sign22.setTypeface(typeface);
		sign3 = (TextView) findViewById(R.id.sgn3);
		sign3.setTypeface(typeface);
		sign4 = (TextView) findViewById(R.id.sgn4);
		sign4.setTypeface(typeface);
		sign5 = (TextView) findViewById(R.id.sgn5);
		sign5.setTypeface(typeface);

		equal1 = (TextView) findViewById(R.id.equal1);
		equal1.setTypeface(typeface);
		equal2 = (TextView) findViewById(R.id.equal2);
		equal2.setTypeface(typeface);
		equal3 = (TextView) findViewById(R.id.equal3);
		equal3.setTypeface(typeface);
		equal4 = (TextView) findViewById(R.id.equal4);
		equal4.setTypeface(typeface);
		equal5 = (TextView) findViewById(R.id.equal5);
		equal5.setTypeface(typeface);


		startButton.setOnClickListener(this);
		key0Button.setOnClickListener(this);
		key1Button.setOnClickListener(this);
		key2Button.setOnClickListener(this);
		key3Button.setOnClickListener(this);
		key4Button.setOnClickListener(this);
		key5Button.setOnClickListener(this);
		key6Button.setOnClickListener(this);
		key7Button.setOnClickListener(this);
		key8Button.setOnClickListener(this);
		key9Button.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// The hint listener is on the surrounding layout, so onClick matches it as R.id.bg_hint.
		hintLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		answer1.setOnClickListener(this);
		answer2.setOnClickListener(this);
		answer3.setOnClickListener(this);
		answer4.setOnClickListener(this);
		answer5.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Returns true only when all five typed answers equal their expected values. Integer.parseInt
	 * needs each field to hold digits, which the submit button's visibility rule provides.
	 */
	private boolean is_resultOk() {
		int parseInt1 = Integer.parseInt(answer1.getText().toString().trim().trim());
		int parseInt2 = Integer.parseInt(answer2.getText().toString().trim().trim());
		int parseInt3 = Integer.parseInt(answer3.getText().toString().trim().trim());
		int parseInt4 = Integer.parseInt(answer4.getText().toString().trim().trim());
		int parseInt5 = Integer.parseInt(answer5.getText().toString().trim().trim());
		if (parseInt1 == expectedAns1){
			if (parseInt2 == expectedAns2) {
				if (parseInt3 == expectedAns3)
				{
					if(parseInt4 == expectedAns4) {
						if(parseInt5 == expectedAns5) {
							return true;
						}
					}
				}
			}
		}
		return false;

	}

	/**
	 * Pattern 1 has two sums of three numbers and three differences. num11 to num13 lie in 21 to
	 * 99, and each num2x lies in 1 to its num1x, so every difference is 0 to 98. Example: 50, 30,
	 * 40 over 10, 5, 20 gives 120, 35, 40, 25 and 20.
	 */
	private void loadNums1() {
		int rndnum11, rndnum12, rndnum13, rndnum21, rndnum22, rndnum23;
		rndnum11 = getrandomNum(79) + 20;
		rndnum12 = getrandomNum(79) + 20;
		rndnum13 = getrandomNum(79) + 20;

		rndnum21 = getrandomNum(rndnum11);
		rndnum22 = getrandomNum(rndnum12);
		rndnum23 = getrandomNum(rndnum13);

		num11.setText(String.valueOf(rndnum11));
		num12.setText(String.valueOf(rndnum12));
		num13.setText(String.valueOf(rndnum13));

		num21.setText(String.valueOf(rndnum21));
		num22.setText(String.valueOf(rndnum22));
		num23.setText(String.valueOf(rndnum23));

		// A row sum reaches at most 297, which still fits the three-digit limit that setText puts
		// on input.
		expectedAns1 = rndnum11 + rndnum12 +rndnum13;
		expectedAns2 = rndnum21 + rndnum22 +rndnum23;
		expectedAns3 = rndnum11 - rndnum21;
		expectedAns4 = rndnum12 - rndnum22;
		expectedAns5 = rndnum13 - rndnum23;

	}
	/**
	 * Pattern 2 has rows of the form a + b - c, one column difference and two column sums. Each
	 * row's c is capped so the row result is not negative.
	 */
	private void loadNums2() {

		int rndnum11, rndnum12, rndnum13, rndnum21, rndnum22, rndnum23;

		rndnum11 = getrandomNum(79) + 20;
		rndnum12 = getrandomNum(99);

		rndnum21 = getrandomNum(rndnum11);
		rndnum22 = getrandomNum(rndnum12);
		rndnum13 = rndnum11+rndnum12;
		// When num11 + num12 exceeds 100, num13 is drawn from 21 to 99, leaving a row result of at
		// least 2; otherwise num13 is at most the sum. Example: 60 + 50 = 110, so num13 might be
		// 70, giving 40.
		if (rndnum13 > 100){
			rndnum13 = getrandomNum(79) + 20;
		}else {
			rndnum13 = getrandomNum(rndnum13);
		}
		rndnum23 = rndnum21+rndnum22;
		// Because num21 ≤ num11 and num22 ≤ num12, this sum never exceeds the first row's sum, and
		// the same cap keeps answer 2 at zero or above.
		if (rndnum23 > 100){
			rndnum23 = getrandomNum(79) + 20;
		}else {
			rndnum23 = getrandomNum(rndnum23);
		}

		num11.setText(String.valueOf(rndnum11));
		num12.setText(String.valueOf(rndnum12));
		num13.setText(String.valueOf(rndnum13));

		num21.setText(String.valueOf(rndnum21));
		num22.setText(String.valueOf(rndnum22));
		num23.setText(String.valueOf(rndnum23));

		expectedAns1 = rndnum11 + rndnum12 - rndnum13;
		expectedAns2 = rndnum21 + rndnum22 - rndnum23;
		expectedAns3 = rndnum11 - rndnum21;
		expectedAns4 = rndnum12 + rndnum22;
		expectedAns5 = rndnum13 + rndnum23;
	}

	/**
	 * Pattern 3 has rows of the form a - b + c, two column sums and one column difference. num12 ≤
	 * num11 and num22 ≤ num21, so each row result is at least 1.
	 */
	private void loadNums3() {

		int rndnum11, rndnum12, rndnum13, rndnum21, rndnum22, rndnum23;

		rndnum11 = getrandomNum(99);
		rndnum12 = getrandomNum(rndnum11);
		rndnum21 = getrandomNum(99);
		rndnum22 = getrandomNum(rndnum21);
		rndnum13 = rndnum11+rndnum12;
		if (rndnum13 > 100) {
			rndnum13 = getrandomNum(79) + 20;
		}else{
			rndnum13 = getrandomNum(rndnum13);
		}
		rndnum23 = rndnum21+rndnum22;
		// num23 is capped by num13 as well as by num21 + num22, so answer 5, num13 - num23, is
		// never negative. Example: with num13 = 30 and num21 + num22 = 50, num23 is drawn from 1
		// to 30.
		if (rndnum13 < rndnum23) {
			rndnum23 = getrandomNum(rndnum13);
		}else{
			rndnum23 = getrandomNum(rndnum23);
		}

		num11.setText(String.valueOf(rndnum11));
		num12.setText(String.valueOf(rndnum12));
		num13.setText(String.valueOf(rndnum13));

		num21.setText(String.valueOf(rndnum21));
		num22.setText(String.valueOf(rndnum22));
		num23.setText(String.valueOf(rndnum23));

		expectedAns1 = rndnum11 - rndnum12 + rndnum13;
		expectedAns2 = rndnum21 - rndnum22 + rndnum23;
		expectedAns3 = rndnum11 + rndnum21;
		expectedAns4 = rndnum12 + rndnum22;
		expectedAns5 = rndnum13 - rndnum23;

	}

	/**
	 * Pattern 4 uses the same signs as pattern 3. num11 and num21 lie in 21 to 99, each second
	 * number is at most the first in its row, and num13 and num23 are free in 1 to 99.
	 */
	private void loadNums4() {

		int rndnum11, rndnum12, rndnum13, rndnum21, rndnum22, rndnum23, temp;

		rndnum11 = getrandomNum(79) + 20;
		rndnum12 = getrandomNum(rndnum11);
		rndnum13 = getrandomNum(99);
		rndnum21 = getrandomNum(79) + 20;
		rndnum22 = getrandomNum(rndnum21);
		rndnum23 = getrandomNum(99);
		// Swapping puts the larger of the two third-column numbers on top, so the column
		// difference num13 - num23 is never negative.
		if (rndnum13<rndnum23){
			temp=rndnum13;
			rndnum13=rndnum23;
			rndnum23=temp;
		}

		num11.setText(String.valueOf(rndnum11));
		num12.setText(String.valueOf(rndnum12));
		num13.setText(String.valueOf(rndnum13));

		num21.setText(String.valueOf(rndnum21));
		num22.setText(String.valueOf(rndnum22));
		num23.setText(String.valueOf(rndnum23));

		expectedAns1 = rndnum11 - rndnum12 + rndnum13;
		expectedAns2 = rndnum21 - rndnum22 + rndnum23;
		expectedAns3 = rndnum11 + rndnum21;
		expectedAns4 = rndnum12 + rndnum22;
		expectedAns5 = rndnum13 - rndnum23;

	}
	/**
	 * Makes the tapped answer the input target. It resets all five answers to white on the blank
	 * background, which also clears the checkAns marks, and then highlights the chosen one.
	 */
	private void selectView(View arg2) {
		SoundManager.playSound(6, 1);
		selectedView = arg2;
		answer1.setTextColor(getResources().getColor(R.color.white));
		answer2.setTextColor(getResources().getColor(R.color.white));
		answer3.setTextColor(getResources().getColor(R.color.white));
		answer4.setTextColor(getResources().getColor(R.color.white));
		answer5.setTextColor(getResources().getColor(R.color.white));
		answer1.setBackgroundResource(R.drawable.blank_bg);
		answer2.setBackgroundResource(R.drawable.blank_bg);
		answer3.setBackgroundResource(R.drawable.blank_bg);
		answer4.setBackgroundResource(R.drawable.blank_bg);
		answer5.setBackgroundResource(R.drawable.blank_bg);
		arg2.setBackgroundResource(R.drawable.selected_bg);
		((TextView) arg2).setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Night mode uses fixed dark drawables; otherwise the equation area gets a random colour from
	 * the androidcolors array, so it can change each time the screen is created.
	 */
	private void setBg() {
		int[] androidColors = getResources().getIntArray(R.array.androidcolors);
		Random num = new Random();
		int randomColor = androidColors[num.nextInt(androidColors.length)];
		if(MyConstant.NIGHTMODE_SETTING) {
			equationLayout.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));
			key0Button.setBackgroundResource(R.drawable.night_btn);
			key1Button.setBackgroundResource(R.drawable.night_btn);
			key2Button.setBackgroundResource(R.drawable.night_btn);
			key3Button.setBackgroundResource(R.drawable.night_btn);
			key4Button.setBackgroundResource(R.drawable.night_btn);
			key5Button.setBackgroundResource(R.drawable.night_btn);
			key6Button.setBackgroundResource(R.drawable.night_btn);
			key7Button.setBackgroundResource(R.drawable.night_btn);
			key8Button.setBackgroundResource(R.drawable.night_btn);
			key9Button.setBackgroundResource(R.drawable.night_btn);
			backLayout.setBackgroundResource(R.drawable.night_back_bg);
			levelLayout.setBackgroundResource(R.drawable.night_top_game);
			timerLayout.setBackgroundResource(R.drawable.night_game_level);
			hintLayout.setBackgroundResource(R.drawable.night_btn);
			clearLayout.setBackgroundResource(R.drawable.night_btn);
			submitLayout.setBackgroundResource(R.drawable.night_btn);
		}else {
			equationLayout.setBackgroundColor(randomColor);
			key0Button.setBackgroundResource(R.drawable.btn_bg2);
			key1Button.setBackgroundResource(R.drawable.btn_bg2);
			key2Button.setBackgroundResource(R.drawable.btn_bg2);
			key3Button.setBackgroundResource(R.drawable.btn_bg2);
			key4Button.setBackgroundResource(R.drawable.btn_bg2);
			key5Button.setBackgroundResource(R.drawable.btn_bg2);
			key6Button.setBackgroundResource(R.drawable.btn_bg2);
			key7Button.setBackgroundResource(R.drawable.btn_bg2);
			key8Button.setBackgroundResource(R.drawable.btn_bg2);
			key9Button.setBackgroundResource(R.drawable.btn_bg2);
			backLayout.setBackgroundResource(R.drawable.layout_bg_add);
			levelLayout.setBackgroundResource(R.drawable.layout_bg3);
			timerLayout.setBackgroundResource(R.drawable.bg_timer);
			hintLayout.setBackgroundResource(R.drawable.btn_bg2);
			clearLayout.setBackgroundResource(R.drawable.btn_bg2);
			submitLayout.setBackgroundResource(R.drawable.btn_bg5);
		}
	}

	/**
	 * Checks answers in order 1 to 5 and fills the first one that is empty or whose text differs
	 * from its expected value, then rechecks submit visibility. When all five already match, only
	 * the sound plays.
	 */
	private void setHint() {
		Animation animZoomIn_out = AnimationUtils.loadAnimation(this,
				R.anim.pop_out);
		SoundManager.playSound(5, 1);

		if (!answer1.getText().toString().equals("")) {
			// The match is a text comparison, so a typed value such as "07" counts as wrong
			// against 7 and gets replaced.
			if (answer1.getText().toString().equals(String.valueOf(expectedAns1))) {
				if (!answer2.getText().toString().equals("")) {
					if (answer2.getText().toString().equals(String.valueOf(expectedAns2))) {

						if (!answer3.getText().toString().equals("")) {
							if (answer3.getText().toString().equals(String.valueOf(expectedAns3))) {

								if (!answer4.getText().toString().equals("")) {
									if (answer4.getText().toString().equals(String.valueOf(expectedAns4))) {
										if(!answer5.getText().toString().equals("")) {
											if(answer5.getText().toString().equals(String.valueOf(expectedAns5))){
											}else{
												answer5.setText(String.valueOf(expectedAns5));
												answer5.startAnimation(animZoomIn_out);
												check_if_empty();
												return;
											}
										}else {
											answer5.setText(String.valueOf(expectedAns5));
											answer5.startAnimation(animZoomIn_out);
											check_if_empty();
											return;
										}
									} else {
										answer4.setText(String.valueOf(expectedAns4));
										answer4.startAnimation(animZoomIn_out);
										check_if_empty();
										return;
									}
								} else{
									answer4.setText(String.valueOf(expectedAns4));
									answer4.startAnimation(animZoomIn_out);
									check_if_empty();
									return;
								}
							} else {
								answer3.setText(String.valueOf(expectedAns3));
								answer3.startAnimation(animZoomIn_out);
								check_if_empty();
								return;
							}
						} else{
							answer3.setText(String.valueOf(expectedAns3));
							answer3.startAnimation(animZoomIn_out);
							check_if_empty();
							return;
						}

					} else{
						answer2.setText(String.valueOf(expectedAns2));
						answer2.startAnimation(animZoomIn_out);
						check_if_empty();
						return;
					}
				} else{
					answer2.setText(String.valueOf(expectedAns2));
					answer2.startAnimation(animZoomIn_out);
					check_if_empty();
				}

			} else{
				answer1.setText(String.valueOf(expectedAns1));
				answer1.startAnimation(animZoomIn_out);
				check_if_empty();
			}
		} else{
			answer1.setText(String.valueOf(expectedAns1));
			answer1.startAnimation(animZoomIn_out);
			check_if_empty();
		}
	}

	/**
	 * Appends a digit to the selected answer unless it already holds three characters. A hinted
	 * value of three digits therefore blocks further typing until backspace is used.
	 */
	private void setText(String digit) {
		SoundManager.playSound(6, 1);
		if (selectedView != null) {
			TextView v = (TextView) selectedView;
			if (v.getText().toString().length() != 3) {
				v.append(digit);
				v.setTextColor(getResources().getColor(R.color.white));
				check_if_empty();
			}
		}
	}
	/**
	 * Levels 11 to 20 share four question patterns: 11, 15 and 19 use pattern 1; 12, 16 and 20 use
	 * pattern 2; 13 and 17 use pattern 3; 14 and 18 use pattern 4. Any other level loads nothing
	 * and starts no timer.
	 */
	public void checklevel() {
		switch (MyConstant.clickedLevel) {
			case 11:
			case 15:
			case 19:
				loadQuestions(1);
				break;
			case 12:
			case 16:
			case 20:
				loadQuestions(2);
				break;
			case 13:
			case 17:
				loadQuestions(3);
				break;
			case 14:
			case 18:
				loadQuestions(4);
				break;
		}
	}

	/**
	 * Starts a fresh question: resets the level label, submit visibility, the pending hint flag
	 * and the expected answers, then starts the full MyConstant.MEDIUM_MAX_TIME countdown. After
	 * that it writes the seven sign labels for the pattern and fills the numbers.
	 */
	public void loadQuestions(int fromLevel) {
		levelText.setText(String.valueOf(MyConstant.clickedLevel));
		submitLayout.setVisibility(View.INVISIBLE);
		hintPending = false;
		expectedAns1 = 0 ;
		expectedAns2 = 0 ;
		expectedAns3 = 0 ;
		expectedAns4 = 0 ;
		expectedAns5 = 0 ;
		startTimer(MyConstant.MEDIUM_MAX_TIME);

			// Patterns 3 and 4 share the same signs and differ only in how loadNums3 and loadNums4
			// draw their numbers.
			if (fromLevel == 1){
				sign11.setText("+");
				sign12.setText("+");
				sign21.setText("+");
				sign22.setText("+");
				sign3.setText("-");
				sign4.setText("-");
				sign5.setText("-");
				loadNums1();
			}else if (fromLevel == 2){
				sign11.setText("+");
				sign12.setText("-");
				sign21.setText("+");
				sign22.setText("-");
				sign3.setText("-");
				sign4.setText("+");
				sign5.setText("+");
				loadNums2();
			}else if (fromLevel == 3){
				sign11.setText("-");
				sign12.setText("+");
				sign21.setText("-");
				sign22.setText("+");
				sign3.setText("+");
				sign4.setText("+");
				sign5.setText("-");
				loadNums3();
			}else if (fromLevel == 4){
				sign11.setText("-");
				sign12.setText("+");
				sign21.setText("-");
				sign22.setText("+");
				sign3.setText("+");
				sign4.setText("+");
				sign5.setText("-");
				loadNums4();
			}

	}

	/**
	 * Does not call super; this activity finishes once the levels screen is opened. Cancelling the
	 * timer first stops a later onFinish from opening the extra-time dialog.
	 */
	@Override
	public void onBackPressed() {
		if (gameTimer != null) {
			gameTimer.cancel();
			gameTimer = null;
		}
		startActivity(new Intent(this, Game_equation_levels_Activity.class));
		finish();
	}
	@Override
	public void onClick(View v) {
		animateClicked(v);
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
			case R.id.bg_hint:
				SoundManager.playSound(1, 1);
				// Hints are ignored while the pause overlay covers the puzzle.
				if (pauseLayout.getVisibility() == View.VISIBLE) {

				} else {
					if (SharedPreference.getValUnlimitedHint(GameEquationsMedium.this)) {
						setHint();
					}else{
					// Only hintPending is set, so after the ad showRewardedVdo fills a hint and
					// resumes from pausedTime.
					hintPending = true;
					GMRewardVideoAd.getInstance().loadRewardAd(GameEquationsMedium.this, new AdCallback() {
						@Override
						public void successful() {
							// The countdown is paused before the ad so the remaining seconds are
							// kept in pausedTime for the resume.
							pauseTimer();
							showRewardedVdo();
						}
						@Override
						public void error() {
							CustomToast();
						}
					});
					}
				}
				break;
			case R.id.submit:
				SoundManager.playSound(1, 1);
				checkAns();
				// checkAns runs first so the player sees which answers are wrong even when the
				// round is not over.
				if (is_resultOk()) {
					gameOver();
				}
				break;
			case R.id.btn_start:
				SoundManager.playSound(1, 1);
				// paused is set by onPause only when time remained, so the first press, or a press
				// after a pause with zero time left, loads a new question instead of resuming.
				if (paused) {
					//countdowntimer is resumed
					startTimer(pausedTime);
					paused=false;
				} else {
					//countdowntimer is start
					checklevel();
				}
				// The overlay is hidden in both cases, which also re-enables the hint button.
				pauseLayout.setVisibility(View.GONE);
				break;
			case R.id.bg_back:
				SoundManager.playSound(1, 1);
				onBackPressed();
				break;
			case R.id.ans1:
			case R.id.ans2:
			case R.id.ans3:
			case R.id.ans4:
			case R.id.ans5:
				selectView(v);
				break;
			case R.id.clear:
				SoundManager.playSound(6, 1);
				backSpace();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_equations_medium);
		// The typeface must exist before initIds, which applies it to the labels and keys.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
		paused = false;

		Load_Reward();
		initIds();
		setBg();
		setAd();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Saves the remaining time and shows the overlay, so returning to the screen needs a start
		// press to continue.
		pauseTimer();
		if (pausedTime!=0) {
			//countdowntimer is Paused
			paused = true;
		}
		pauseLayout.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		RemoveBackButton.hideBackButtonBar(this);
		// A positive purchase choice from SharedPreference hides the ad container.
		if(SharedPreference.getBuyChoice(this) > 0)
		{
			adContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancels the countdown and converts the seconds shown in timerText into milliseconds.
	 * Example: "42" becomes 42000. timerText must hold an integer at this point.
	 */
	public void pauseTimer(){
		if (gameTimer!=null) {
			gameTimer.cancel();
			gameTimer = null;
		}
		//remaining seconds shown on the timer, in milliseconds
		pausedTime = Integer.parseInt(timerText.getText().toString())*1000;
	}

	/**
	 * Grants the reward according to the two flags. A hint alone fills a hint and resumes from
	 * pausedTime; neither flag just resumes; both flags give MyConstant.EXTRA_TIME;
	 * extraTimePending alone opens the levels screen. In every case the pause overlay is hidden.
	 */
	public void showRewardedVdo() {
		if (!extraTimePending) {
			if (hintPending){
				setHint();
				startTimer(pausedTime);
				hintPending = false;
			}
			else
				startTimer(pausedTime);
		} else {
			if (hintPending){
				startTimer(MyConstant.EXTRA_TIME);
				extraTimePending = false;
			}else
			startActivity(new Intent(GameEquationsMedium.this, Game_equation_levels_Activity.class));
		}
		pauseLayout.setVisibility(View.GONE);
		Load_Reward();

	}
	/**
	 * Each call builds and starts a new CountDownTimer with 1000 ms ticks that shows whole seconds
	 * left. Its onFinish opens the extra-time dialog, so callers cancel the old gameTimer first
	 * when it must not fire.
	 */
	public void startTimer(int pausedTime){
		gameTimer = new CountDownTimer(pausedTime, 1000) {
			public void onTick(long millisUntilFinished) {
				timerText.setText(String.valueOf(millisUntilFinished / 1000));
			}

			public void onFinish() {
				timerText.setText("0");
				extraTime();
			}
		}.start();
	}

	private void setAd() {

	}
	private void Load_Reward(){

	}

}
