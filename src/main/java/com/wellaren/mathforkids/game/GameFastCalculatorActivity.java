/*
 * Runs a timed mental-arithmetic round. Nine random multi-step equations are generated, and their
 * answers fill a 3x3 grid of buttons. Each equation then slides in for the player to tap its
 * answer. A java.util.Timer ticks every three seconds and marks ten bullet images one by one;
 * after ten ticks an extra-time dialog either restarts the countdown or sends the score to the
 * result screen. After the last correct answer the level rises, the score doubles and setUpGame
 * starts a new 3-2-1 countdown and grid. The flags answered, answeredWrong, inputEnabled and
 * isPaused are shared by click handlers, animation listeners and timer ticks, and they keep these
 * steps in order.
 */
package com.wellaren.mathforkids.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.model.Equation;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles the back, pause and play clicks itself; answer buttons get their own listeners in
 * setUpGrid.
 */
public class GameFastCalculatorActivity extends BaseGameActivity implements OnClickListener {

    /**
     * questionIndex points into equations at the equation on screen, loadingCount holds the digit
     * shown on the ready overlay, level appears only there, and score is passed to the result
     * screen.
     */
    int questionIndex, loadingCount, level, score;
    TextView countText, equationText, scoreText, levelText, levelCountText;
    ConstraintLayout readyLayout;
    LinearLayout pauseButtonLayout, backLayout, pauseLayout, mainLayout;
    GridLayout gridLayout;
    /**
     * answeredWrong records a wrong tap on the current question, so the penalty is taken once and
     * the later correct tap earns nothing; inputEnabled gates answer taps; rewardReceived decides
     * in showRewardedVdo whether play resumes.
     */
    boolean answeredWrong, inputEnabled, rewardReceived;
    /**
     * Set by a correct tap and cleared once the next equation has slid in; Extra_time shows no
     * dialog while it is set.
     */
    boolean answered;
    /**
     * Set by the pause button, onPause and onBackPressed; a question that finishes sliding in does
     * not start the timer while it is set.
     */
    private boolean isPaused;
    /**
     * Ten tick markers: the first tick marks bullet10 and the tenth marks bullet1, and initMode
     * puts all of them back to their unmarked look.
     */
    ImageView bullet1, bullet2, bullet3, bullet4, bullet5, bullet6, bullet7, bullet8, bullet9, bullet10;
    ImageView pauseButton, playButton;
    /**
     * Five-second countdown of the extra-time dialog; Game_over cancels it and sets it to null.
     */
    CountDownTimer extraTimeCountdown;
    /**
     * A cancelled Timer cannot schedule again, so each start builds a new one, and each stop
     * cancels it and sets it to null so that later null checks skip it.
     */
    Timer bulletTimer;
    SharedPreference preferences;
    Typeface typeface;
    FrameLayout removeAdsLayout;

    Handler handler;
    /**
     * Despite the name, this counts timer ticks, each three seconds apart, from 0 to 10; pausing
     * keeps the value so the countdown resumes where it stopped.
     */
    int elapsedSeconds;

	/**
	 * Filled with dimension² equations by loadEquations and shuffled by setUpGrid, so the question
	 * order differs from the grid order of the answers.
	 */
	ArrayList<Equation> equations;

	/**
	 * Shown when the rewarded video fails to load: a short toast with a custom layout, centred on
	 * screen.
	 */
	private void CustomToast() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) null);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Offers extra time once the ten ticks are used up. Closing the dialog or letting its
	 * five-second countdown run out ends the game; the ok button restarts the countdown through a
	 * rewarded video or, with unlimited hints, at once.
	 */
	private void Extra_time() {
		final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so back or outside taps cannot dismiss it without a choice.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.game_time_dialog);
		LinearLayout bg = (LinearLayout)dialog.findViewById(R.id.bg_dialog);
		final LinearLayout buy1 = (LinearLayout)dialog.findViewById(R.id.ok);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
		extraTimeCountdown = new CountDownTimer(5000, 1000) {
			public void onFinish() {
				dialog.dismiss();
				Game_over();
			}

			// The listeners are attached in onTick, which CountDownTimer also calls as soon as it
			// starts, so both buttons respond from the first second; each later tick only
			// reattaches them. The counter uses integer division, so 4999 ms left shows 4.
			@Override
			public void onTick(long millisUntilFinished) {
				((TextView) dialog.findViewById(R.id.counter)).setText(String.valueOf(millisUntilFinished / 1000));
				((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						Game_over();
					}
				});

				buy1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Extra time costs a rewarded video unless unlimited hints were bought; then
						// it is granted at once.
						if (!SharedPreference.getValUnlimitedHint(GameFastCalculatorActivity.this)) {
							// The countdown is stopped before the ad loads, so its onFinish cannot
							// end the game while the video loads or plays.
							if (extraTimeCountdown != null) {
								extraTimeCountdown.cancel();
							}
							// On success, showRewardedVdo restarts the tick countdown and the
							// dialog closes; on failure, the toast is shown.
							GMRewardVideoAd.getInstance().loadRewardAd(GameFastCalculatorActivity.this, new AdCallback() {
								@Override
								public void successful() {
									showRewardedVdo();
									dialog.dismiss();
								}
								@Override
								public void error() {
									CustomToast();
								}
							});
						} else {
							if (extraTimeCountdown != null) {
								extraTimeCountdown.cancel();
							}
							// With unlimited hints the extra time costs nothing: initMode clears
							// the bullets and the countdown restarts from zero ticks.
							initMode();
							elapsedSeconds = 0;
							setTimer(0);
							dialog.dismiss();
						}
					}
				});
			}
		};
		// A tick can still land during the 700 ms slide-out after a correct tap, before rightAns
		// stops the timer, so no dialog appears once the question is answered or while the
		// activity is finishing.
		if (!this.answered && !isFinishing()) {
			this.rewardReceived = false;
			if (MyConstant.NIGHTMODE_SETTING) {
				bg.setBackgroundResource(R.drawable.night_option);
				buy1.setBackgroundResource(R.drawable.bg_wrong);
			} else {
				bg.setBackgroundResource(R.drawable.blue);
				buy1.setBackgroundResource(R.drawable.red1);
			}
			buy1.setAnimation(animation);
			dialog.show();
			extraTimeCountdown.start();
		}
	}

    /**
     * Stops both timers so that no tick or dialog countdown fires after the screen closes. Then it
     * passes the score, the stored best score and the KEY_ACTIVITY tag to the result screen and
     * loads a full-screen interstitial.
     */
    private void Game_over() {
        if (extraTimeCountdown != null) {
            extraTimeCountdown.cancel();
            extraTimeCountdown = null;
        }
        if (bulletTimer != null) {
            bulletTimer.cancel();
            bulletTimer = null;
        }
        Intent intent = new Intent(this, Result_GameActivity.class);
        Bundle b = new Bundle();
        b.putString("score", String.valueOf(this.score));
        b.putString("best", String.valueOf(this.preferences.getBestScoreCalculator(this)));
        b.putString("KEY_ACTIVITY", "GAME_CALCULATOR_ACTIVITY");
        intent.putExtras(b);
        // finish removes this screen, so pressing back on the result screen does not return to a
        // dead game.
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(GameFastCalculatorActivity.this);
    }

    private void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * Parses the tapped button's label back to an int and compares it with the current equation's
     * answer; two equations may share an answer, and then either matching button counts. Example:
     * at score 5, a wrong tap makes 4, a second wrong tap keeps 4, and the correct tap adds
     * nothing, leaving 4; a correct first tap would have made 6.
     */
    private void checkAns(View v) {
        int ans = Integer.parseInt(((TextView) v).getText().toString().trim());
        if (ans == this.equations.get(this.questionIndex).getAns()) {
            // Each grid cell is a LinearLayout whose first child is the answer button; resetting
            // every background clears the red marks left by wrong taps on this question.
            for (int i = 0; i < this.gridLayout.getChildCount(); i++) {
                View child = ((LinearLayout) this.gridLayout.getChildAt(i)).getChildAt(0);
                if (MyConstant.NIGHTMODE_SETTING) {
                    child.setBackgroundResource(R.drawable.night_btn);
                } else {
                    child.setBackgroundResource(R.drawable.btn_bg4);
                }
            }
            if (!this.answeredWrong) {
                this.score++;
            }
            this.answered = true;
            // The used answer stays disabled and faded for the rest of the level, since only
            // showLoading rebuilds the grid.
            v.setEnabled(false);
            v.setAlpha(0.3f);
            rightAns();
            // Blocks further taps during the slide-out; loadQuestion enables input again when the
            // next equation has arrived.
            disableAll();
        } else {
            SoundManager.playSound(3, 1.0f);
            if (!this.answeredWrong) {
                this.answeredWrong = true;
                // The score never drops below zero.
                if (this.score > 0) {
                    this.score--;
                }
            }
            if (MyConstant.NIGHTMODE_SETTING) {
                v.setBackgroundResource(R.drawable.wrong_ans2);
            } else {
                v.setBackgroundResource(R.drawable.bg_wrong);
            }
        }
        this.scoreText.setText(String.valueOf(this.score));
    }

    private void disableAll() {
        this.inputEnabled = false;
    }

    private void enableAll() {
        this.inputEnabled = true;
    }

    /**
     * Binds the views and sets the shared font; it must run before initMode, which colours these
     * views.
     */
    private void initIds() {
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        this.mainLayout = (LinearLayout) findViewById(R.id.l1);
        this.readyLayout = (ConstraintLayout) findViewById(R.id.lay_ready);
        this.pauseLayout = (LinearLayout) findViewById(R.id.pause_lay);
        this.pauseButtonLayout = (LinearLayout) findViewById(R.id.bg_pause);
        this.backLayout = (LinearLayout) findViewById(R.id.bg_back);
        this.gridLayout = (GridLayout) findViewById(R.id.grid);
        this.equationText = (TextView) findViewById(R.id.equation);
        this.equationText.setTypeface(this.typeface);
        this.scoreText = (TextView) findViewById(R.id.score);
        this.scoreText.setTypeface(this.typeface);
        this.pauseButton = (ImageView) findViewById(R.id.pause);
        this.playButton = (ImageView) findViewById(R.id.play);
        this.levelCountText = (TextView) findViewById(R.id.level_count);
        this.levelCountText.setTypeface(this.typeface);
        this.levelText = (TextView) findViewById(R.id.txt_level);
        this.levelText.setTypeface(this.typeface);
        this.countText = (TextView) findViewById(R.id.count);
        this.countText.setTypeface(this.typeface);

        this.levelCountText.setTypeface(this.typeface);
        this.bullet1 = (ImageView) findViewById(R.id.i1);
        this.bullet2 = (ImageView) findViewById(R.id.i2);
        this.bullet3 = (ImageView) findViewById(R.id.i3);
        this.bullet4 = (ImageView) findViewById(R.id.i4);
        this.bullet5 = (ImageView) findViewById(R.id.i5);
        this.bullet6 = (ImageView) findViewById(R.id.i6);
        this.bullet7 = (ImageView) findViewById(R.id.i7);
        this.bullet8 = (ImageView) findViewById(R.id.i8);
        this.bullet9 = (ImageView) findViewById(R.id.i9);
        this.bullet10 = (ImageView) findViewById(R.id.i10);
        // Only back, pause and play go through onClick.
        this.backLayout.setOnClickListener(this);
        this.pauseButtonLayout.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
    }

    /**
     * Restyles the screen for the current theme and resets all ten bullets; it runs whenever the
     * tick count restarts from zero. In day mode the main and pause backgrounds take one random
     * colour from the androidcolors array, so each question may bring a new colour; night mode
     * returns early with fixed dark styling.
     */
    private void initMode() {
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        int randomColor = androidColors[new Random().nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            this.mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            this.pauseLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            this.backLayout.setBackgroundResource(R.drawable.night_back_bg);
            this.equationText.setTextColor(getResources().getColor(R.color.white));
            this.scoreText.setBackgroundResource(R.drawable.night_top_game);
            this.pauseButtonLayout.setBackgroundResource(R.drawable.night_game_level);
            this.bullet1.setBackgroundResource(R.drawable.bullet);
            this.bullet2.setBackgroundResource(R.drawable.bullet);
            this.bullet3.setBackgroundResource(R.drawable.bullet);
            this.bullet4.setBackgroundResource(R.drawable.bullet);
            this.bullet5.setBackgroundResource(R.drawable.bullet);
            this.bullet6.setBackgroundResource(R.drawable.bullet);
            this.bullet7.setBackgroundResource(R.drawable.bullet);
            this.bullet8.setBackgroundResource(R.drawable.bullet);
            this.bullet9.setBackgroundResource(R.drawable.bullet);
            this.bullet10.setBackgroundResource(R.drawable.bullet);
            return;
        }
        this.mainLayout.setBackgroundColor(randomColor);
        this.pauseLayout.setBackgroundColor(randomColor);
        this.backLayout.setBackgroundResource(R.drawable.layout_bg_add);
        this.equationText.setTextColor(getResources().getColor(R.color.white));
        this.scoreText.setBackgroundResource(R.drawable.newgamebutton);
        this.pauseButtonLayout.setBackgroundResource(R.drawable.bg_timer);
        this.bullet1.setBackgroundResource(R.drawable.bullet_select);
        this.bullet2.setBackgroundResource(R.drawable.bullet_select);
        this.bullet3.setBackgroundResource(R.drawable.bullet_select);
        this.bullet4.setBackgroundResource(R.drawable.bullet_select);
        this.bullet5.setBackgroundResource(R.drawable.bullet_select);
        this.bullet6.setBackgroundResource(R.drawable.bullet_select);
        this.bullet7.setBackgroundResource(R.drawable.bullet_select);
        this.bullet8.setBackgroundResource(R.drawable.bullet_select);
        this.bullet9.setBackgroundResource(R.drawable.bullet_select);
        this.bullet10.setBackgroundResource(R.drawable.bullet_select);
    }

    /**
     * Builds size*size equations, each taking one of four forms with equal chance. A subtracted
     * term larger than the running total is replaced by rd.nextInt(total), which lies in
     * 0..total-1, so answers are never negative. The total is at least 2, so nextInt never
     * receives zero.
     */
    private void loadEquations(int size) {
        this.equations.clear();
        Random rd = new Random();
        for (int i = 0; i < size * size; i++) {
            int op = rd.nextInt(4);
            switch (op) {
                case 0:
                    int a = rd.nextInt(99) + 1;
                    int b = rd.nextInt(99) + 1;
                    int c = rd.nextInt(9) + 1;
                    int d = rd.nextInt(99) + 1;
                    // Example: a=3, b=4, c=2 give 14; d=50 is too large, so it is redrawn in
                    // 0..13, say 5, and the answer is 9.
                    int ans = (a + b) * c;
                    if (d > ans) {
                        d = rd.nextInt(ans);
                    }
                    Equation equation = new Equation("((" + a + " + " + b + ") x " + c + ") - " + d, ans - d);
                    this.equations.add(equation);
                    break;
                case 1:
                    // The dividend is built as a multiple of b, so the division is exact: tmp=3
                    // and b=6 give 24 ÷ 6 = 4, and with c=10 and d=2 the answer is (4+10)*2 = 28.
                    // Here ans holds the dividend, not the result.
                    int tmp = rd.nextInt(9);
                    b = rd.nextInt(9) + 1;
                    ans = (tmp + 1) * b;
                    c = rd.nextInt(99) + 1;
                    d = rd.nextInt(9) + 1;
                    equation = new Equation("((" + ans + " \u00f7 " + b + ") + " + c + ") x " + d, ((ans / b) + c) * d);
                    this.equations.add(equation);
                    break;
                case 2:
                    a = rd.nextInt(99) + 1;
                    b = rd.nextInt(99) + 1;
                    c = rd.nextInt(99) + 1;
                    d = rd.nextInt(99) + 1;
                    // Example: 10+20+30 = 60; d=75 is too large and is redrawn in 0..59.
                    ans = (a + b) + c;
                    if (d > ans) {
                        d = rd.nextInt(ans);
                    }
                    equation = new Equation("(" + a + " + " + b + " + " + c + ") - " + d, ans - d);
                    this.equations.add(equation);
                    break;
                case 3:
                    a = rd.nextInt(99) + 1;
                    b = rd.nextInt(99) + 1;
                    c = rd.nextInt(99) + 1;
                    // Example: 40+5 = 45, c=30 stays, e=3, and the answer is (45-30)*3 = 45.
                    ans = a + b;
                    if (c > ans) {
                        c = rd.nextInt(ans);
                    }
                    int e = rd.nextInt(9) + 1;
                    equation = new Equation("((" + a + " + " + b + ") - " + c + ") x " + e, (ans - c) * e);
                    this.equations.add(equation);
                    break;
            }
        }
    }

    /**
     * Slides the current equation in from 2000 px to the right over 700 ms. The text is set when
     * the slide starts; only at its end are the per-question flags cleared, input enabled and the
     * tick timer started from elapsedSeconds.
     */
    private void loadQuestion() {
        TranslateAnimation right = new TranslateAnimation(2000.0f, 0.0f, 0.0f, 0.0f);
        right.setDuration(700);
        this.equationText.startAnimation(right);
        right.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
                equationText.setVisibility(View.VISIBLE);
                equationText.setText(GameFastCalculatorActivity.this.equations.get(GameFastCalculatorActivity.this.questionIndex).getQuestion());
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                answered = false;
                answeredWrong = false;
                enableAll();
                // A pause during the slide-in leaves the timer off; play or onResume starts it
                // later.
                if (!isPaused) {
                    setTimer(elapsedSeconds);
                }
            }
        });
    }

    /**
     * Plays the correct-answer sound and slides the equation out to the left; the next step waits
     * for the slide to end.
     */
    private void rightAns() {
        SoundManager.playSound(2, 1.0f);
        TranslateAnimation left = new TranslateAnimation(0.0f, -2000.0f, 0.0f, 0.0f);
        left.setDuration(700);
        this.equationText.startAnimation(left);
        left.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                equationText.setVisibility(View.INVISIBLE);
                questionIndex++;
                // The timer keeps running through the 700 ms slide-out and is stopped only here.
                if (bulletTimer != null) {
                    bulletTimer.cancel();
                    bulletTimer = null;
                }
                // While questions remain, the tick count restarts, the bullets and colours reset
                // and the next equation comes in.
                if (questionIndex < equations.size()) {
                    elapsedSeconds = 0;
                    initMode();
                    loadQuestion();
                    return;
                }
                // Level complete: the score doubles, so nine first-try answers from 0 give 9 and
                // then 18, and a new best is saved before the next countdown.
                level++;
                score *= 2;
                scoreText.setText(String.valueOf(score));
                if (score > preferences.getBestScoreCalculator(GameFastCalculatorActivity.this)) {
                    preferences.saveBestScoreCalculator(GameFastCalculatorActivity.this, score);
                }
                setUpGame();
            }
        });
    }

    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(GameFastCalculatorActivity.this, (RelativeLayout) findViewById(R.id.adViewTop));
    }

    /**
     * Starts a fresh tick timer with time ticks already used. The first tick comes 3 s after the
     * call and then one every 3 s, so a full countdown marks bullet10 at 3 s and bullet1 at 30 s
     * and then opens Extra_time. Resuming with time=4 (bullets 10 to 7 marked) marks bullet6 three
     * seconds later; any partial interval spent before a pause is lost.
     */
    private void setTimer(int time) {
        if(bulletTimer != null) {
            bulletTimer.cancel();
            bulletTimer = null;
        }
        this.elapsedSeconds = time;
        bulletTimer = new Timer();
        bulletTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so each tick is posted to the UI
                // thread, where the bullet views, elapsedSeconds and bulletTimer are changed.
                runOnUiThread(new Runnable() {
                    public void run() {
                        elapsedSeconds++;
                        if (elapsedSeconds == 1) {
                            bullet10.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 2) {
                            bullet9.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 3) {
                            bullet8.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 4) {
                            bullet7.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 5) {
                            bullet6.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 6) {
                            bullet5.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 7) {
                            bullet4.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 8) {
                            bullet3.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 9) {
                            bullet2.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                        }
                        if (elapsedSeconds == 10) {
                            bullet1.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1.0f);
                            // The timer stops before the dialog so that no eleventh tick follows;
                            // the extra-time choice decides whether it restarts.
                            if (bulletTimer != null) {
                                bulletTimer.cancel();
                                bulletTimer = null;
                            }
                            Extra_time();
                        }
                    }
                });
            }
        }, 3000, 3000);
    }

    /**
     * Resets the per-level state, keeping score and level, and starts the 3-2-1 countdown that
     * builds the next grid.
     */
    private void setUpGame() {
        this.questionIndex = 0;
        this.elapsedSeconds = 0;
        this.loadingCount = 3;
        showLoading();
    }

    /**
     * Builds dimension² square cells, each one dimension-th of the screen width, labelled with the
     * equations' answers in their generated order. It needs at least dimension² equations already
     * loaded. The shuffle at the end sets the question order, so an answer's grid position says
     * nothing about when it is asked.
     */
    private void setUpGrid(int dimension) {
        int screenWidth = DisplayManager.getScreenWidth(this) / dimension;
        this.gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        this.gridLayout.setRowCount(dimension);
        this.gridLayout.setColumnCount(dimension);
        this.gridLayout.removeAllViews();
        // One LayoutParams object is shared by every cell.
        LayoutParams layoutParams = new LayoutParams(screenWidth, screenWidth);
        layoutParams.weight = 1.0f;
        int equationIndex = 0;
        for (int i = 0; i < dimension * dimension; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            TextView button = new TextView(this);
            if (MyConstant.NIGHTMODE_SETTING) {
                button.setBackgroundResource(R.drawable.night_btn);
            } else {
                button.setBackgroundResource(R.drawable.btn_bg4);
            }
            // Resolves the theme's borderless ripple; View.setForeground exists only from API 23,
            // so older devices show no ripple.
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.setForeground(getDrawable(outValue.resourceId));
            }
            button.setText(String.valueOf(this.equations.get(equationIndex).getAns()));
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTypeface(this.typeface);
            // getDimension returns pixels; dividing by density gives a density-independent value
            // for setTextSize, which takes scaled pixels by default.
            button.setTextSize(getResources().getDimension(R.dimen.Textsize30) / getResources().getDisplayMetrics().density);
            button.setGravity(Gravity.CENTER);
            // Leaves a margin of one fifteenth of the cell: on a 1080 px wide screen a cell is 360
            // px and the button 336 px.
            int dim = screenWidth - (screenWidth / 15);
            button.setHeight(dim);
            button.setWidth(dim);
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // Taps are ignored from a correct tap until the next equation has slid in.
                    if (GameFastCalculatorActivity.this.inputEnabled) {
                        GameFastCalculatorActivity.this.checkAns(view);
                    }
                }
            });

            linearLayout.addView(button);
            this.gridLayout.addView(linearLayout);
            equationIndex++;
        }
        Collections.shuffle(this.equations);
    }

    /**
     * Shows the ready overlay with the level and animates the current digit over 1500 ms. Each end
     * decrements loadingCount and calls showLoading again, so 3, 2, 1 take about 4.5 s; at zero
     * the overlay hides and the level is built.
     */
    private void showLoading() {
        this.readyLayout.setVisibility(View.VISIBLE);
        this.levelCountText.setText(String.valueOf(this.level));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        animation.setDuration(1500);
        this.countText.startAnimation(animation);
        animation.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
                countText.setText(String.valueOf(loadingCount));
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                loadingCount--;
                if (loadingCount > 0) {
                    showLoading();
                    return;
                }
                readyLayout.setVisibility(View.GONE);
                // The equations must exist before setUpGrid reads their answers, and loadQuestion
                // needs the shuffled list that setUpGrid leaves behind.
                loadEquations(3);
                setUpGrid(3);
                loadQuestion();
            }
        });
    }

    /**
     * Keeps a higher score as the best, stops the tick timer and clears the handler queue, then
     * replaces this screen with GameActivity and loads an interstitial. isPaused is set so that a
     * slide-in ending afterwards does not start a new timer.
     */
    public void onBackPressed() {
        if (this.score > this.preferences.getBestScoreCalculator(this)) {
            this.preferences.saveBestScoreCalculator(this, this.score);
        }
        this.isPaused = true;
        if (this.bulletTimer != null) {
            this.bulletTimer.cancel();
            this.bulletTimer = null;
        }
        this.handler.removeCallbacksAndMessages(null);
        finish();
        startActivity(new Intent(this, GameActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(GameFastCalculatorActivity.this);
    }

    /**
     * Each click plays the click sound and a pop animation before acting on the view id.
     */
    public void onClick(View view) {
        SoundManager.playSound(1, 1.0f);
        animateClicked(view);
        switch (view.getId()) {
            case R.id.bg_back:
                onBackPressed();
                return;
            case R.id.bg_pause:
                // Pausing stops the timer but keeps elapsedSeconds, so play resumes from the same
                // tick count.
                this.isPaused = true;
                this.pauseButton.setVisibility(View.INVISIBLE);
                this.pauseLayout.setVisibility(View.VISIBLE);
                if (this.bulletTimer != null) {
                    this.bulletTimer.cancel();
                    this.bulletTimer = null;
                    return;
                }
                return;
            case R.id.play:
                this.pauseLayout.setVisibility(View.GONE);
                this.pauseButton.setVisibility(View.VISIBLE);
                this.isPaused = false;
                setTimer(this.elapsedSeconds);
                return;
            default:
                return;
        }
    }

    /**
     * The fields are reset before super.onCreate, and requestWindowFeature must come before
     * setContentView adds the content. After that the order matters: initIds binds the views that
     * initMode styles, and setUpGame starts the countdown that generates the first grid.
     */
    protected void onCreate(Bundle savedInstanceState) {
        this.equations = new ArrayList<>();
        this.handler = new Handler();
        this.elapsedSeconds = 0;
        this.inputEnabled = true;
        this.rewardReceived = false;
        this.answered = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_fast_calculator);
        // Hides the navigation bar in sticky immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (this.preferences == null) {
            this.preferences = new SharedPreference("pref_name", "pref_key");
        }
        this.answered = false;
        this.level = 1;
        this.score = 0;
        this.answeredWrong = false;
        this.rewardReceived = false;
        this.isPaused = false;
        this.inputEnabled = true;
        initIds();
        initMode();
        setUpGame();
        Load_Reward();
        setAd();
    }

    /**
     * Leaving the screen stops the ticks, and elapsedSeconds is kept for onResume.
     */
    protected void onPause() {
        super.onPause();
        this.isPaused = true;
        if (this.bulletTimer != null) {
            this.bulletTimer.cancel();
            this.bulletTimer = null;
        }
    }

    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        // Restarts the ticks only after a lifecycle pause; if the player paused with the button,
        // the pause overlay is visible and the timer waits for play.
        if (this.isPaused && this.pauseLayout.getVisibility() != View.VISIBLE) {
            setTimer(this.elapsedSeconds);
            this.isPaused = false;
        }
        if (SharedPreference.getBuyChoice(GameFastCalculatorActivity.this) > 0) {
            removeAdsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called once the rewarded ad has loaded. rewardReceived is set just before the check, so it
     * hides the pause overlay, resets the bullets and colours and restarts the countdown from zero
     * ticks.
     */
    public void showRewardedVdo() {
        this.rewardReceived = true;
        Load_Reward();
	    if (this.rewardReceived) {
		    this.pauseLayout.setVisibility(View.GONE);
		    initMode();
		    this.elapsedSeconds = 0;
		    setTimer(0);
		    return;
	    }
	    Game_over();
    }

	private void Load_Reward() {

	}
}
