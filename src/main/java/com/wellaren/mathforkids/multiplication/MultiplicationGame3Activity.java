/*
 * Runs a two-player multiplication quiz on one portrait screen. The top half uses optionText1–4
 * and the bottom half uses optionText11–41, and both halves show the same factors and the same
 * four answers in matching slots. onCreate binds the views, copies the saved difficulty into
 * MyConstant.getSetting and calls Multiplication1, which draws a question and resets the
 * per-question state. onClick scores each tap: a side's first tap on a question gains or loses one
 * point. A correct tap locks all eight options and, one second later, posts either the next
 * question or gameOver, which passes both scores to the result screen in a Bundle.
 */
package com.wellaren.mathforkids.multiplication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellaren.mathforkids.Result_2PlayerActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * This activity is the click listener for all eight option views, so onClick tells the two halves
 * apart only by view id. Each Multiplication1 call rebuilds the per-question state: correctAnswer,
 * topAnswered and bottomAnswered. The match-wide counters roundCount, questionsDone, topScore and
 * bottomScore belong to this instance and only ever move forward or change by one in this class.
 */
public class MultiplicationGame3Activity extends Activity implements View.OnClickListener {

	/*** Number-working variables ***/
	int factor1, factor2, topAnswered, bottomAnswered;
	/**
	 * Decimal text of factor1 * factor2, set by Multiplication1. onClick counts a tap as correct
	 * only when the tapped view's text equals this string, so the options must be written in the
	 * same Integer.toString form.
	 */
	String correctAnswer;

	/*** On-screen display variables ***/
	TextView topScoreText, optionText1, optionText2, optionText3,
			optionText4, factorText1, factorText2, answerText,topSignText, topEqualsText,
			bottomScoreText, optionText11, optionText21,bottomSignText,bottomEqualsText,
			optionText31, optionText41, bottomFactorText1, bottomFactorText2, bottomAnswerText;
	/**
	 * Loaded once in onCreate from R.anim.flip and replayed on layoutMain at the start of every
	 * Multiplication1 call, so each new question comes in with the same transition.
	 */
	Animation flipAnimation;

	/**
	 * Root game layout, found as R.id.lm3. Multiplication1 repaints its background for every
	 * question: dark grey in night mode, otherwise a random entry of R.array.androidcolors.
	 */
	LinearLayout layoutMain;
	/**
	 * Read only in onResume, and only behind a null check, so no ad container is touched while it
	 * is null.
	 */
	FrameLayout adLayout;
	/*** Control variables ***/
	int roundCount = 0, questionsDone = 0, topScore = 0, bottomScore = 0;

	/**
	 * Static, so shared by every instance of this class. myRandomNo holds the slot of the current
	 * correct answer, and random holds the last value from getRandomSlot.
	 */
	public static int myRandomNo;
	public static int random;

	/*** Bullets ***/
	ImageView bullet1, bullet2, bullet3, bullet4, bullet5, bullet6, bullet7,
			bullet8, bullet9, bullet10;

	/**
	 * Shared by every way out of this screen. gameOver, onBackPressed and the after-game branch of
	 * onClick each overwrite it just before calling startActivity.
	 */
	Intent nextIntent;
	/**
	 * Preference wrapper for the multiplication difficulty. onCreate creates it with fixed name
	 * and key strings and reads it once to fill MyConstant.getSetting.
	 */
	public SharedPreference settingSp;

	/**
	 * Returns 0 to 3 from a fresh Random, also stores it in the static field random and prints it
	 * to standard output. Multiplication1 uses the result as the slot of the correct answer: 0 is
	 * optionText1/11, 1 is optionText2/21, 2 is optionText3/31 and 3 is optionText4/41.
	 */
	public static int getRandomSlot() {
		Random rand = new Random();
		random = rand.nextInt(4);
		System.out.println("random--" + random);
		return random;
	}

	/**
	 * Plays pop_in_low on whichever option was tapped, right or wrong. onClick calls it before any
	 * scoring, so the animation does not depend on the outcome.
	 */
	private void animateClicked(View optionClicked) {
		Animation animation = AnimationUtils
				.loadAnimation(this, R.anim.pop_in_low);
		optionClicked.startAnimation(animation);
	}

	/*** Code for the actual display and gameplay ***/
	public void Multiplication1() {

		// Builds one question. It is called from onCreate and from the delayed runnables in
		// onClick. It restyles the screen, clears the per-side answer flags, advances roundCount
		// and its bullet, and picks factors and wrong answers by difficulty. It then puts the
		// correct answer in a random slot mirrored on both halves and shows '?' plus the current
		// scores. It reads MyConstant.NIGHTMODE_SETTING and MyConstant.getSetting on every call,
		// so a change to either takes effect from the next question.
		layoutMain.startAnimation(flipAnimation);

		// to randomly choose a color to set on the background
		final Random myRandom = new Random();
		// R.array.androidcolors must not be empty, because nextInt(0) throws
		// IllegalArgumentException. The color is drawn again on every call, so in day mode the
		// background can change each round.
		Resources resources = getResources();
		int[] colorsArray = resources.getIntArray(R.array.androidcolors);
		int randomColor = colorsArray[myRandom.nextInt(colorsArray.length)];

		// Night mode gives all eight options and both score boxes the night_option drawable. Day
		// mode gives each slot its own color, with top and bottom copies matching: slot 1 blue,
		// slot 2 orange, slot 3 yellow, slot 4 purple. Setting these backgrounds also clears the
		// green or red left on options by the previous question's taps.
		if (MyConstant.NIGHTMODE_SETTING) {
			layoutMain.setBackgroundColor(getResources()
					.getColor(R.color.dark_grey));
			optionText2.setBackgroundResource(R.drawable.night_option);
			optionText1.setBackgroundResource(R.drawable.night_option);
			optionText3.setBackgroundResource(R.drawable.night_option);
			optionText4.setBackgroundResource(R.drawable.night_option);
			optionText21.setBackgroundResource(R.drawable.night_option);
			optionText11.setBackgroundResource(R.drawable.night_option);
			optionText31.setBackgroundResource(R.drawable.night_option);
			optionText41.setBackgroundResource(R.drawable.night_option);
			topScoreText.setBackgroundResource(R.drawable.night_option);
			bottomScoreText.setBackgroundResource(R.drawable.night_option);
		} else {
			layoutMain.setBackgroundColor(randomColor);
			optionText2.setBackgroundResource(R.drawable.orange);
			optionText1.setBackgroundResource(R.drawable.blue);
			optionText3.setBackgroundResource(R.drawable.yellow);
			optionText4.setBackgroundResource(R.drawable.purple);
			optionText21.setBackgroundResource(R.drawable.orange);
			optionText11.setBackgroundResource(R.drawable.blue);
			optionText31.setBackgroundResource(R.drawable.yellow);
			optionText41.setBackgroundResource(R.drawable.purple);
			topScoreText.setBackgroundResource(R.drawable.green1);
			bottomScoreText.setBackgroundResource(R.drawable.green1);
		}

		// Clearing these flags re-arms scoring. Each side gains or loses a point only on its first
		// tap of a question, and onClick sets its flag to 1 on that tap. Example: top taps a wrong
		// answer (topScore 3 becomes 2, flag 1), then the right one; questionsDone still rises but
		// topScore stays 2.
		topAnswered = 0;
		bottomAnswered = 0;

		// Adjust and display the bullets according to the number of rounds
		// played
		roundCount++;
		// roundCount is the 1-based number of the question now being built. Only the bullet whose
		// index equals it is restyled, and earlier bullets keep their highlight from earlier
		// calls, so after round 4 bullets 1 to 4 are marked. A value above 10 matches no branch
		// and changes no bullet. Night mode uses night_bullets and day mode uses bullet_select.
		if (MyConstant.NIGHTMODE_SETTING) {
			if (roundCount == 1) {
				bullet1.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 2) {
				bullet2.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 3) {
				bullet3.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 4) {
				bullet4.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 5) {
				bullet5.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 6) {
				bullet6.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 7) {
				bullet7.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 8) {
				bullet8.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 9) {
				bullet9.setBackgroundResource(R.drawable.night_bullets);
			}
			if (roundCount == 10) {
				bullet10.setBackgroundResource(R.drawable.night_bullets);
			}

		} else {
			if (roundCount == 1) {
				bullet1.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 2) {
				bullet2.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 3) {
				bullet3.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 4) {
				bullet4.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 5) {
				bullet5.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 6) {
				bullet6.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 7) {
				bullet7.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 8) {
				bullet8.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 9) {
				bullet9.setBackgroundResource(R.drawable.bullet_select);
			}
			if (roundCount == 10) {
				bullet10.setBackgroundResource(R.drawable.bullet_select);
			}
		}

		// Reset colors on text views
		optionText1.setTextColor(Color.WHITE);
		// A wrong tap in onClick turns the tapped option's text black on either half, so all eight
		// options are set back to white here, not only the top four.
		optionText2.setTextColor(Color.WHITE);
		optionText3.setTextColor(Color.WHITE);
		optionText4.setTextColor(Color.WHITE);
		optionText11.setTextColor(Color.WHITE);
		optionText21.setTextColor(Color.WHITE);
		optionText31.setTextColor(Color.WHITE);
		optionText41.setTextColor(Color.WHITE);
		
		// Re-enable options after disabling them on answering the previous
		// question
		optionText1.setEnabled(true);
		// Every correct tap in onClick disables all eight options, so without this the new
		// question could not be answered. Wrong taps disable nothing, which lets both sides keep
		// tapping until one of them is right.
		optionText2.setEnabled(true);
		optionText3.setEnabled(true);
		optionText4.setEnabled(true);
		optionText11.setEnabled(true);
		optionText21.setEnabled(true);
		optionText31.setEnabled(true);
		optionText41.setEnabled(true);	

		// Factor ranges by difficulty, where nextInt(n) gives 0 to n-1. Easy draws both factors
		// from 1..10. Medium draws factor1 from 4..8 and factor2 from 11..98. Hard draws both from
		// 11..31. Example: medium with draws 2 and 30 gives 6 × 41 = 246. If getSetting matches
		// none of the three types, the factors keep their previous values, or 0 before the first
		// question.
		Random randNmbr = new Random();
		if(MyConstant.getSetting == MyConstant.TYPE_EASY )
        {
			factor1 = randNmbr.nextInt(10) +1; // Generate first number
			factor2 = randNmbr.nextInt(10) +1; // Generate second number
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM )
        {
        	factor1 = randNmbr.nextInt(5) + 4; // Generate first number
			factor2 = randNmbr.nextInt(88) + 11; // Generate second number
        }
        else if(MyConstant.getSetting == MyConstant.TYPE_HARD)
        {
        	factor1 = randNmbr.nextInt(21) + 11; // Generate first number
			factor2 = randNmbr.nextInt(21) + 11; // Generate second number
        }
		
		// int is wide enough here: the largest product the ranges above allow is 31 × 31 = 961.
		int product = factor1 * factor2;

		// to generate more numbers apart from the correct answer
        int randAttempt1,randAttempt2,randAttempt3,randAttempt4;
            // Wrong answers come from a shuffled list of the distinct integers 1..100 (easy),
            // 1..891 (medium) or 1..960 (hard). Taking its first four entries gives four values
            // that differ from each other. getSetting must be one of the three types, or the list
            // stays empty and allInts.get(0) throws IndexOutOfBoundsException.
            List<Integer> allInts = new ArrayList<Integer>();
            if(MyConstant.getSetting == MyConstant.TYPE_EASY )
            {
            	for(int i = 1 ; i < 101; i++)
                {
            		allInts.add(new Integer(i));
                }
            }
            else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM )
            {
            	for(int i = 1 ; i < 892; i++)
                {
            		allInts.add(new Integer(i));
                }
            }
            else if(MyConstant.getSetting == MyConstant.TYPE_HARD)
            {
            	for(int i = 1 ; i < 961; i++)
                {
            		allInts.add(new Integer(i));
                }
            }
            // The whole list is reordered, but only indices 0 to 3 are read, so a pick can be any
            // value in the pool with equal chance.
            Collections.shuffle(allInts);
            randAttempt1 = allInts.get(0);
            // Because the list holds distinct values, at most one of the four picks can equal the
            // product. A match is replaced by product + 2. For example, with product 42 and
            // allInts.get(0) == 42, randAttempt1 becomes 44.
            if(randAttempt1 == product)// equals the correct answer, so shift it
            {
            	randAttempt1 = product + 2;
            }
            randAttempt2 = allInts.get(1);
            if(randAttempt2 == product)// equals the correct answer, so shift it
            {
            	randAttempt2 = product + 2;
            }
            randAttempt3 = allInts.get(2);
            if(randAttempt3 == product)// equals the correct answer, so shift it
            {
            	randAttempt3 = product + 2;
            }
            randAttempt4 = allInts.get(3);
            if(randAttempt4 == product)// equals the correct answer, so shift it
            {
            	randAttempt4 = product + 2;
            }
        
		// set the auto-generated answer as a string
		correctAnswer = Integer.toString(product);

		// have the correct answer appear on a random place
		myRandomNo = getRandomSlot();

		// Each slot writes the correct answer and three wrong ones. The top view and its bottom
		// twin (optionTextN and optionTextN1) always get the same string, so both players see
		// identical options. Which pick is left out depends on the slot: slot 0 skips
		// randAttempt4, slot 1 skips randAttempt2, slot 2 skips randAttempt1 and slot 3 skips
		// randAttempt3.
		if (myRandomNo == 0) {
			optionText1.setText(correctAnswer);
			optionText11.setText(correctAnswer);

			String incorrectAnswer1 = Integer.toString(randAttempt1);
			optionText3.setText(incorrectAnswer1);
			optionText31.setText(incorrectAnswer1);

			String incorrectAnswer2 = Integer
					.toString(randAttempt2);
			optionText2.setText(incorrectAnswer2);
			optionText21.setText(incorrectAnswer2);

			String incorrectAnswer3 = Integer
					.toString(randAttempt3);
			optionText4.setText(incorrectAnswer3);
			optionText41.setText(incorrectAnswer3);
		}

		// Example for slot 1 with product 42 and picks 17, 80, 5 and 63 (randAttempt1 to 4):
		// optionText2/21 show 42, optionText3/31 show 17, optionText1/11 show 63 and
		// optionText4/41 show 5.
		if (myRandomNo == 1) {
			optionText2.setText(correctAnswer);
			optionText21.setText(correctAnswer);

			String incorrectAnswer1 = Integer.toString(randAttempt1);
			optionText3.setText(incorrectAnswer1);
			optionText31.setText(incorrectAnswer1);

			String incorrectAnswer2 = Integer.toString(randAttempt4);
			optionText1.setText(incorrectAnswer2);
			optionText11.setText(incorrectAnswer2);

			String incorrectAnswer3 = Integer.toString(randAttempt3);
			optionText4.setText(incorrectAnswer3);
			optionText41.setText(incorrectAnswer3);
		}

		if (myRandomNo == 2) {
			optionText3.setText(correctAnswer);
			optionText31.setText(correctAnswer);

			String incorrectAnswer1 = Integer.toString(randAttempt4);
			optionText1.setText(incorrectAnswer1);
			optionText11.setText(incorrectAnswer1);

			String incorrectAnswer2 = Integer.toString(randAttempt2);
			optionText2.setText(incorrectAnswer2);
			optionText21.setText(incorrectAnswer2);

			String incorrectAnswer3 = Integer.toString(randAttempt3);
			optionText4.setText(incorrectAnswer3);
			optionText41.setText(incorrectAnswer3);
		}

		if (myRandomNo == 3) {
			optionText4.setText(correctAnswer);
			optionText41.setText(correctAnswer);

			String incorrectAnswer1 = Integer
					.toString(randAttempt1);
			optionText3.setText(incorrectAnswer1);
			optionText31.setText(incorrectAnswer1);

			String incorrectAnswer2 = Integer
					.toString(randAttempt2);
			optionText2.setText(incorrectAnswer2);
			optionText21.setText(incorrectAnswer2);

			String incorrectAnswer3 = Integer.toString(randAttempt4);
			optionText1.setText(incorrectAnswer3);
			optionText11.setText(incorrectAnswer3);
		}

		// display the factors
		String topFactor = Integer.toString(factor1);
		// Both halves get the same two factors. The answer boxes show '?' because the product
		// appears only among the options.
		factorText1.setText(topFactor);
		bottomFactorText1.setText(topFactor);
		String bottomFactor = Integer.toString(factor2);
		factorText2.setText(bottomFactor);
		bottomFactorText2.setText(bottomFactor);

		// set hidden answer
		answerText.setText("?");
		bottomAnswerText.setText("?");

		// display the current score
		topScoreText.setText(Integer.toString(topScore));
		// Scores are shown again for each question, but their box widths are not touched here;
		// they keep whatever width onCreate or the last onClick gave them.
		bottomScoreText.setText(Integer.toString(bottomScore));
		
	}

	/**
	 * Called only from the delayed runnables in onClick once questionsDone reaches 10. Both scores
	 * are passed as strings, plus a KEY_ACTIVITY value that tells the result screen which game
	 * sent them.
	 */
	public void gameOver() {

		// to move to the result screen

		String topNewAssignedScore1 = Integer.toString(topScore);

		String bottomNewAssignedScore1 = Integer.toString(bottomScore);

		nextIntent = new Intent(MultiplicationGame3Activity.this,
				Result_2PlayerActivity.class);
		Bundle b2 = new Bundle();
		// "right" carries the top player's score and "right1" the bottom player's;
		// Result_2PlayerActivity must read these same keys.
		b2.putString("right", topNewAssignedScore1);
		b2.putString("right1", bottomNewAssignedScore1);
		b2.putString("KEY_ACTIVITY", "MULTIPLICATION_GAME_3");
		nextIntent.putExtras(b2);

		// finish() only schedules this screen to close, so the startActivity call after it still
		// launches the result screen from this activity. The interstitial load is requested last,
		// with this activity as its context.
		finish();
		startActivity(nextIntent);

		// gromore full screen video ads
		GMInterstitialFullAd.getInstance().loadInterFullAd(this);
	}

    /**
     * Replaces the default back handling. super.onBackPressed is not called, so this screen is not
     * finished here. Instead it starts MultiplicationActivity and requests the full-screen ad. The
     * game's counters and scores stay as they are in this instance.
     */
    @Override
    public void onBackPressed() {
        nextIntent = new Intent(this, MultiplicationActivity.class);
        startActivity(nextIntent);
        // gromore full screen video ads
		GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

	// function that changes questions according to the options' click, plays
	// sounds according to the results
	@Override
	public void onClick(View view) {

		// The top cases (opt1..opt4) touch topAnswered, topScore and topScoreText; the bottom
		// cases (opt11..opt41) touch the bottom fields. Every case follows one pattern. On a
		// correct tap it counts the question, scores once per side, paints green, locks all
		// options and schedules the next step. On a wrong tap it deducts once per side and paints
		// red with black text, leaving the options enabled.
		animateClicked(view);

		// questionsDone rises only on correct taps, by either player. Each correct tap locks all
		// eight options until Multiplication1 re-enables them, so it rises by at most one per
		// question. When onClick runs with it at 10, the else branch sends the tap to
		// MultiplicationActivity instead of scoring.
		if (questionsDone != 10) {
			switch (view.getId()) {
			case R.id.opt1:
				// if clicked answer is the same string as the correct answer
				// string...
				if (optionText1.getText().toString().trim().equals(correctAnswer)) {
					// increment the number of questions done and add a point
					questionsDone++;
					// A correct first tap gives top a point, e.g. topScore 5 becomes 6. If top had
					// already tapped wrong on this question, the flag is 1, so the question ends
					// without a point.
					if (topAnswered == 0) {
						topAnswered++;
						topScore++;
					}

					optionText1.setBackgroundResource(R.drawable.green);
					// playSound(2, 1) is the call used for every correct tap and playSound(3, 1)
					// for every wrong tap, on both halves.
					SoundManager.playSound(2, 1);

					// display the new score
					topScoreText.setText(Integer.toString(topScore));
					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = topScoreText.getLayoutParams();
					// Score box width in pixels follows 100 + 30 × score for scores 0 to 10, so a
					// score of 4 gives 220 and a score of 10 gives 400. Any other score, including
					// a negative one after wrong taps, matches no branch and leaves the previous
					// width in place. The same table is repeated in every case below for the side
					// that was tapped.
					if (topScore == 0) {
						lp.width = 100;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 1) {
						lp.width = 130;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 2) {
						lp.width = 160;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 3) {
						lp.width = 190;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 4) {
						lp.width = 220;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 5) {
						lp.width = 250;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 6) {
						lp.width = 280;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 7) {
						lp.width = 310;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 8) {
						lp.width = 340;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 9) {
						lp.width = 370;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 10) {
						lp.width = 400;
						topScoreText.setLayoutParams(lp);
					}

					// All eight options are disabled, on both halves, so neither player can answer
					// again while the green highlight shows. Multiplication1 turns them back on for the
					// next question.
					optionText1.setEnabled(false);
					optionText2.setEnabled(false);
					optionText3.setEnabled(false);
					optionText4.setEnabled(false);
					optionText11.setEnabled(false);
					optionText21.setEnabled(false);
					optionText31.setEnabled(false);
					optionText41.setEnabled(false);

					
					// The Handler is bound to the main looper, so the runnable runs on the UI
					// thread about 1000 ms later and the green highlight stays on screen for that
					// second. questionsDone is read when the runnable runs, not when it is posted;
					// the tenth correct tap therefore leads to gameOver instead of a new question.
					final Handler handler = new Handler(Looper.getMainLooper());
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (questionsDone != 10) {
								Multiplication1();
							} else {
								// The top score box is refreshed once more just before leaving for
								// the result screen.
								topScoreText.setText(Integer.toString(topScore));
								gameOver();
							}
						}
					};
					handler.postDelayed(runnable,1000);
				}// if correct answer is not clicked
				else {

					// A wrong tap costs a point only on this side's first tap of the question. The
					// options stay enabled, so either player can still find the right answer.
					// topScore can drop below zero: a first wrong tap at 0 gives -1.
					if (topAnswered == 0) {
						topAnswered++;
						topScore--;
					}

					optionText1.setBackgroundResource(R.drawable.red);
					SoundManager.playSound(3, 1);
					// Black text on the red drawable marks the wrong choice until Multiplication1
					// restores the white text and the slot color.
					optionText1.setTextColor(Color.BLACK);
					topScoreText.setText(Integer.toString(topScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = topScoreText.getLayoutParams();
					if (topScore == 0) {
						lp.width = 100;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 1) {
						lp.width = 130;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 2) {
						lp.width = 160;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 3) {
						lp.width = 190;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 4) {
						lp.width = 220;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 5) {
						lp.width = 250;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 6) {
						lp.width = 280;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 7) {
						lp.width = 310;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 8) {
						lp.width = 340;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 9) {
						lp.width = 370;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 10) {
						lp.width = 400;
						topScoreText.setLayoutParams(lp);
					}
				}
				break;

			// Bottom counterpart of opt1. It reads optionText11 and updates bottomAnswered,
			// bottomScore and bottomScoreText. A correct tap here also locks the four top options,
			// so the top player cannot score on a question the bottom player has already answered.
			case R.id.opt11:
				// if clicked answer is the same string as the correct answer
				// string...
				if (optionText11.getText().toString().trim().equals(correctAnswer)) {
					// increment the number of questions done
					questionsDone++;

					if (bottomAnswered == 0) {
						bottomAnswered++;
						bottomScore++;
					}

					optionText11.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2, 1);
					// display the new score
					bottomScoreText.setText(Integer.toString(bottomScore));
					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = bottomScoreText
							.getLayoutParams();
					// Same width table as the top side, applied to bottomScoreText; for example,
					// bottomScore 7 gives 310.
					if (bottomScore == 0) {
						lp.width = 100;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 1) {
						lp.width = 130;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 2) {
						lp.width = 160;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 3) {
						lp.width = 190;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 4) {
						lp.width = 220;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 5) {
						lp.width = 250;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 6) {
						lp.width = 280;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 7) {
						lp.width = 310;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 8) {
						lp.width = 340;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 9) {
						lp.width = 370;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 10) {
						lp.width = 400;
						bottomScoreText.setLayoutParams(lp);
					}
					optionText11.setEnabled(false);
					optionText21.setEnabled(false);
					optionText31.setEnabled(false);
					optionText41.setEnabled(false);
					optionText1.setEnabled(false);
					optionText2.setEnabled(false);
					optionText3.setEnabled(false);
					optionText4.setEnabled(false);
					
					final Handler handler = new Handler(Looper.getMainLooper());
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (questionsDone != 10) {
								Multiplication1();
							} else {
								bottomScoreText.setText(Integer.toString(bottomScore));
								gameOver();
							}
						}
					};
					handler.postDelayed(runnable,1000);
				}// if correct answer is not clicked
				else {

					// Bottom-side penalty, applied once per question through bottomAnswered, which
					// Multiplication1 clears. The score is lowered before it is displayed, so the
					// box shows the new value at once.
					if (bottomAnswered == 0) {
						bottomAnswered++;
						bottomScore--;
					}

					optionText11.setBackgroundResource(R.drawable.red);
					SoundManager.playSound(3, 1);
					optionText11.setTextColor(Color.BLACK);
					bottomScoreText.setText(Integer.toString(bottomScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp1 = bottomScoreText
							.getLayoutParams();
					if (bottomScore == 0) {
						lp1.width = 100;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 1) {
						lp1.width = 130;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 2) {
						lp1.width = 160;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 3) {
						lp1.width = 190;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 4) {
						lp1.width = 220;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 5) {
						lp1.width = 250;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 6) {
						lp1.width = 280;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 7) {
						lp1.width = 310;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 8) {
						lp1.width = 340;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 9) {
						lp1.width = 370;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 10) {
						lp1.width = 400;
						bottomScoreText.setLayoutParams(lp1);
					}
				}
				break;

			// Second top slot. It holds the correct answer when Multiplication1 drew myRandomNo ==
			// 1.
			case R.id.opt2:
				// if clicked answer is the same string as the correct answer
				// string...
				if (optionText2.getText().toString().equals(correctAnswer)) {
					// increment the number of questions done and add a point
					questionsDone++;
					if (topAnswered == 0) {
						topAnswered++;
						topScore++;
					}

					optionText2.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2, 1);
					// display the new score
					topScoreText.setText(Integer.toString(topScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = topScoreText.getLayoutParams();
					if (topScore == 0) {
						lp.width = 100;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 1) {
						lp.width = 130;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 2) {
						lp.width = 160;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 3) {
						lp.width = 190;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 4) {
						lp.width = 220;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 5) {
						lp.width = 250;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 6) {
						lp.width = 280;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 7) {
						lp.width = 310;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 8) {
						lp.width = 340;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 9) {
						lp.width = 370;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 10) {
						lp.width = 400;
						topScoreText.setLayoutParams(lp);
					}
					optionText1.setEnabled(false);
					optionText2.setEnabled(false);
					optionText3.setEnabled(false);
					optionText4.setEnabled(false);
					optionText21.setEnabled(false);
					optionText11.setEnabled(false);
					optionText31.setEnabled(false);
					optionText41.setEnabled(false);
					final Handler handler = new Handler(Looper.getMainLooper());
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (questionsDone != 10) {
								Multiplication1();
							} else {
								topScoreText.setText(Integer.toString(topScore));
								gameOver();
							}
						}
					};
					handler.postDelayed(runnable,1000);
				}// if correct answer is not clicked
				else {

					if (topAnswered == 0) {
						topAnswered++;
						topScore--;
					}

					optionText2.setBackgroundResource(R.drawable.red);
					optionText2.setTextColor(Color.BLACK);
					SoundManager.playSound(3, 1);
					// display the new score
					topScoreText.setText(Integer.toString(topScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = topScoreText.getLayoutParams();
					if (topScore == 0) {
						lp.width = 100;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 1) {
						lp.width = 130;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 2) {
						lp.width = 160;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 3) {
						lp.width = 190;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 4) {
						lp.width = 220;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 5) {
						lp.width = 250;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 6) {
						lp.width = 280;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 7) {
						lp.width = 310;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 8) {
						lp.width = 340;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 9) {
						lp.width = 370;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 10) {
						lp.width = 400;
						topScoreText.setLayoutParams(lp);
					}
				}
				break;

			// Bottom twin of opt2. It holds the same text, so it is correct exactly when opt2 is.
			case R.id.opt21:
				// if clicked answer is the same string as the correct answer
				// string...
				if (optionText21.getText().toString().trim().equals(correctAnswer)) {
					// increment the number of questions done
					questionsDone++;

					if (bottomAnswered == 0) {
						bottomAnswered++;
						bottomScore++;
					}

					optionText21.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2, 1);
					// display the new score
					bottomScoreText.setText(Integer.toString(bottomScore));
					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = bottomScoreText
							.getLayoutParams();
					if (bottomScore == 0) {
						lp.width = 100;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 1) {
						lp.width = 130;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 2) {
						lp.width = 160;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 3) {
						lp.width = 190;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 4) {
						lp.width = 220;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 5) {
						lp.width = 250;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 6) {
						lp.width = 280;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 7) {
						lp.width = 310;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 8) {
						lp.width = 340;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 9) {
						lp.width = 370;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 10) {
						lp.width = 400;
						bottomScoreText.setLayoutParams(lp);
					}
					optionText11.setEnabled(false);
					optionText21.setEnabled(false);
					optionText31.setEnabled(false);
					optionText41.setEnabled(false);
					optionText2.setEnabled(false);
					optionText1.setEnabled(false);
					optionText3.setEnabled(false);
					optionText4.setEnabled(false);
					final Handler handler = new Handler(Looper.getMainLooper());
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (questionsDone != 10) {
								Multiplication1();
							} else {
								bottomScoreText.setText(Integer.toString(bottomScore));
								gameOver();
							}
						}
					};
					handler.postDelayed(runnable,1000);
				}// if correct answer is not clicked
				else {

					if (bottomAnswered == 0) {
						bottomAnswered++;
						bottomScore--;
					}

					optionText21.setBackgroundResource(R.drawable.red);
					optionText21.setTextColor(Color.BLACK);
					SoundManager.playSound(3, 1);
					bottomScoreText.setText(Integer.toString(bottomScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp1 = bottomScoreText
							.getLayoutParams();
					if (bottomScore == 0) {
						lp1.width = 100;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 1) {
						lp1.width = 130;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 2) {
						lp1.width = 160;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 3) {
						lp1.width = 190;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 4) {
						lp1.width = 220;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 5) {
						lp1.width = 250;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 6) {
						lp1.width = 280;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 7) {
						lp1.width = 310;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 8) {
						lp1.width = 340;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 9) {
						lp1.width = 370;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 10) {
						lp1.width = 400;
						bottomScoreText.setLayoutParams(lp1);
					}

				}
				break;

			// Third top slot, correct when myRandomNo == 2. Here the options are locked before the
			// green background and sound, where opt1 and opt2 lock them afterwards. No other click
			// is handled until onClick returns, so the order makes no visible difference.
			case R.id.opt3:
				// if clicked answer is the same string as the correct answer
				// string...
				if (optionText3.getText().toString().equals(correctAnswer)) {
					// increment the number of questions done and add a point
					questionsDone++;
					if (topAnswered == 0) {
						topAnswered++;
						topScore++;
					}
					optionText1.setEnabled(false);
					optionText2.setEnabled(false);
					optionText3.setEnabled(false);
					optionText4.setEnabled(false);
					optionText31.setEnabled(false);
					optionText11.setEnabled(false);
					optionText21.setEnabled(false);
					optionText41.setEnabled(false);
					optionText3.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2, 1);
					// display the new score
					topScoreText.setText(Integer.toString(topScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = topScoreText.getLayoutParams();
					if (topScore == 0) {
						lp.width = 100;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 1) {
						lp.width = 130;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 2) {
						lp.width = 160;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 3) {
						lp.width = 190;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 4) {
						lp.width = 220;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 5) {
						lp.width = 250;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 6) {
						lp.width = 280;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 7) {
						lp.width = 310;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 8) {
						lp.width = 340;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 9) {
						lp.width = 370;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 10) {
						lp.width = 400;
						topScoreText.setLayoutParams(lp);
					}
					final Handler handler = new Handler(Looper.getMainLooper());
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (questionsDone != 10) {
								Multiplication1();
							} else {
								topScoreText.setText(Integer.toString(topScore));
								gameOver();
							}
						}
					};
					handler.postDelayed(runnable,1000);
				}// if correct answer is not clicked
				else {

					if (topAnswered == 0) {
						topAnswered++;
						topScore--;
					}

					optionText3.setBackgroundResource(R.drawable.red);
					SoundManager.playSound(3, 1);
					optionText3.setTextColor(Color.BLACK);
					topScoreText.setText(Integer.toString(topScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = topScoreText.getLayoutParams();
					if (topScore == 0) {
						lp.width = 100;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 1) {
						lp.width = 130;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 2) {
						lp.width = 160;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 3) {
						lp.width = 190;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 4) {
						lp.width = 220;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 5) {
						lp.width = 250;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 6) {
						lp.width = 280;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 7) {
						lp.width = 310;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 8) {
						lp.width = 340;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 9) {
						lp.width = 370;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 10) {
						lp.width = 400;
						topScoreText.setLayoutParams(lp);
					}
				}
				break;

			// Bottom twin of opt3. On a correct tap it disables the four bottom options first and
			// the four top ones after the width update. All eight are disabled before onClick
			// returns, so the result matches the other correct cases.
			case R.id.opt31:
				// if clicked answer is the same string as the correct answer
				// string...
				if (optionText31.getText().toString().trim().equals(correctAnswer)) {
					// increment the number of questions done and add a point
					questionsDone++;
					if (bottomAnswered == 0) {
						bottomAnswered++;
						bottomScore++;
					}
					optionText11.setEnabled(false);
					optionText21.setEnabled(false);
					optionText31.setEnabled(false);
					optionText41.setEnabled(false);
					optionText31.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2, 1);
					// display the new score
					bottomScoreText.setText(Integer.toString(bottomScore));
					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = bottomScoreText.getLayoutParams();
					if (bottomScore == 0) {
						lp.width = 100;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 1) {
						lp.width = 130;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 2) {
						lp.width = 160;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 3) {
						lp.width = 190;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 4) {
						lp.width = 220;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 5) {
						lp.width = 250;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 6) {
						lp.width = 280;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 7) {
						lp.width = 310;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 8) {
						lp.width = 340;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 9) {
						lp.width = 370;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 10) {
						lp.width = 400;
						bottomScoreText.setLayoutParams(lp);
					}
					optionText1.setEnabled(false);
					optionText2.setEnabled(false);
					optionText3.setEnabled(false);
					optionText4.setEnabled(false);
					final Handler handler = new Handler(Looper.getMainLooper());
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (questionsDone != 10) {
								Multiplication1();
							} else {
								bottomScoreText.setText(Integer.toString(bottomScore));
								gameOver();
							}
						}
					};
					handler.postDelayed(runnable,1000);
				}// if correct answer is not clicked
				else {

					if (bottomAnswered == 0) {
						bottomAnswered++;
						bottomScore--;
					}

					optionText31.setBackgroundResource(R.drawable.red);
					optionText31.setTextColor(Color.BLACK);
					SoundManager.playSound(3, 1);
					bottomScoreText.setText(Integer.toString(bottomScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp1 = bottomScoreText
							.getLayoutParams();
					if (bottomScore == 0) {
						lp1.width = 100;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 1) {
						lp1.width = 130;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 2) {
						lp1.width = 160;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 3) {
						lp1.width = 190;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 4) {
						lp1.width = 220;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 5) {
						lp1.width = 250;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 6) {
						lp1.width = 280;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 7) {
						lp1.width = 310;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 8) {
						lp1.width = 340;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 9) {
						lp1.width = 370;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 10) {
						lp1.width = 400;
						bottomScoreText.setLayoutParams(lp1);
					}
				}
				break;

			// Fourth top slot, correct when myRandomNo == 3.
			case R.id.opt4:
				// if clicked answer is the same string as the correct answer
				// string...
				if (optionText4.getText().toString().trim().equals(correctAnswer)) {
					// increment the number of questions done and add a point
					questionsDone++;
					if (topAnswered == 0) {
						topAnswered++;
						topScore++;
					}
					optionText1.setEnabled(false);
					optionText2.setEnabled(false);
					optionText3.setEnabled(false);
					optionText4.setEnabled(false);
					optionText41.setEnabled(false);
					optionText11.setEnabled(false);
					optionText21.setEnabled(false);
					optionText31.setEnabled(false);
					optionText4.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2, 1);
					// display the new score
					topScoreText.setText(Integer.toString(topScore));
					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = topScoreText.getLayoutParams();
					if (topScore == 0) {
						lp.width = 100;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 1) {
						lp.width = 130;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 2) {
						lp.width = 160;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 3) {
						lp.width = 190;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 4) {
						lp.width = 220;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 5) {
						lp.width = 250;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 6) {
						lp.width = 280;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 7) {
						lp.width = 310;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 8) {
						lp.width = 340;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 9) {
						lp.width = 370;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 10) {
						lp.width = 400;
						topScoreText.setLayoutParams(lp);
					}
					final Handler handler = new Handler(Looper.getMainLooper());
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (questionsDone != 10) {
								Multiplication1();
							} else {
								topScoreText.setText(Integer.toString(topScore));
								gameOver();
							}
						}
					};
					handler.postDelayed(runnable,1000);
				}// if correct answer is not clicked
				else {

					if (topAnswered == 0) {
						topAnswered++;
						topScore--;
					}

					optionText4.setBackgroundResource(R.drawable.red);
					SoundManager.playSound(3, 1);
					optionText4.setTextColor(Color.BLACK);
					topScoreText.setText(Integer.toString(topScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = topScoreText.getLayoutParams();
					if (topScore == 0) {
						lp.width = 100;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 1) {
						lp.width = 130;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 2) {
						lp.width = 160;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 3) {
						lp.width = 190;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 4) {
						lp.width = 220;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 5) {
						lp.width = 250;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 6) {
						lp.width = 280;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 7) {
						lp.width = 310;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 8) {
						lp.width = 340;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 9) {
						lp.width = 370;
						topScoreText.setLayoutParams(lp);
					}
					if (topScore == 10) {
						lp.width = 400;
						topScoreText.setLayoutParams(lp);
					}
				}
				break;
			// Bottom twin of opt4 and the last option case; its handling matches opt11.
			case R.id.opt41:
				// if clicked answer is the same string as the correct answer
				// string...
				if (optionText41.getText().toString().trim().equals(correctAnswer)) {
					// increment the number of questions done
					questionsDone++;
					if (bottomAnswered == 0) {
						bottomAnswered++;
						bottomScore++;
					}
					optionText11.setEnabled(false);
					optionText21.setEnabled(false);
					optionText31.setEnabled(false);
					optionText41.setEnabled(false);
					optionText1.setEnabled(false);
					optionText2.setEnabled(false);
					optionText3.setEnabled(false);
					optionText4.setEnabled(false);
					optionText41.setBackgroundResource(R.drawable.green);
					SoundManager.playSound(2, 1);
					// display the new score
					bottomScoreText.setText(Integer.toString(bottomScore));
					// increase the width of the score text view
					final ViewGroup.LayoutParams lp = bottomScoreText
							.getLayoutParams();
					if (bottomScore == 0) {
						lp.width = 100;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 1) {
						lp.width = 130;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 2) {
						lp.width = 160;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 3) {
						lp.width = 190;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 4) {
						lp.width = 220;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 5) {
						lp.width = 250;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 6) {
						lp.width = 280;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 7) {
						lp.width = 310;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 8) {
						lp.width = 340;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 9) {
						lp.width = 370;
						bottomScoreText.setLayoutParams(lp);
					}
					if (bottomScore == 10) {
						lp.width = 400;
						bottomScoreText.setLayoutParams(lp);
					}
					final Handler handler = new Handler(Looper.getMainLooper());
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (questionsDone != 10) {
								Multiplication1();
							} else {
								bottomScoreText.setText(Integer.toString(bottomScore));
								gameOver();
							}
						}
					};
					handler.postDelayed(runnable,1000);
				}// if correct answer is not clicked
				else {

					if (bottomAnswered == 0) {
						bottomAnswered++;
						bottomScore--;
					}

					optionText41.setBackgroundResource(R.drawable.red);
					optionText41.setTextColor(Color.BLACK);
					SoundManager.playSound(3, 1);
					bottomScoreText.setText(Integer.toString(bottomScore));

					// increase the width of the score text view
					final ViewGroup.LayoutParams lp1 = bottomScoreText
							.getLayoutParams();
					if (bottomScore == 0) {
						lp1.width = 100;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 1) {
						lp1.width = 130;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 2) {
						lp1.width = 160;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 3) {
						lp1.width = 190;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 4) {
						lp1.width = 220;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 5) {
						lp1.width = 250;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 6) {
						lp1.width = 280;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 7) {
						lp1.width = 310;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 8) {
						lp1.width = 340;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 9) {
						lp1.width = 370;
						bottomScoreText.setLayoutParams(lp1);
					}
					if (bottomScore == 10) {
						lp1.width = 400;
						bottomScoreText.setLayoutParams(lp1);
					}
				}
				break;
			// No other view registers this listener in onCreate, so other ids do not occur in
			// practice and are ignored.
			default:
				break;
			}
		} else {
			// Reached when a tap arrives after ten correct answers. It leaves for
			// MultiplicationActivity and leaves questionsDone and both scores unchanged.
			nextIntent = new Intent(MultiplicationGame3Activity.this,
					MultiplicationActivity.class);
			startActivity(nextIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException. FEATURE_NO_TITLE removes the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiplication_game3);
		// to set the layout in PORTRAIT MODE
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// One typeface is loaded from the app assets and applied to every text view found below,
		// so the factors, options, signs and scores on both halves match.
		Typeface typeface = Typeface.createFromAsset(
				this.getAssets(), "fonts/ARLRDBD.TTF");

		// topScore
		topScoreText = (TextView) findViewById(R.id.right1);
		topScoreText.setTypeface(typeface);

		factorText1 = (TextView) findViewById(R.id.n1);
		factorText1.setTypeface(typeface);

		factorText2 = (TextView) findViewById(R.id.n2);
		factorText2.setTypeface(typeface);

		answerText = (TextView) findViewById(R.id.ans);
		answerText.setTypeface(typeface);

		// Each option view gets this activity as its click listener. onClick routes by view id:
		// opt1..opt4 for the top player and opt11..opt41 for the bottom player.
		optionText1 = (TextView) findViewById(R.id.opt1);
		optionText1.setTypeface(typeface);
		optionText1.setOnClickListener(this);

		optionText2 = (TextView) findViewById(R.id.opt2);
		optionText2.setTypeface(typeface);
		optionText2.setOnClickListener(this);

		optionText3 = (TextView) findViewById(R.id.opt3);
		optionText3.setTypeface(typeface);
		optionText3.setOnClickListener(this);

		optionText4 = (TextView) findViewById(R.id.opt4);
		optionText4.setTypeface(typeface);
		optionText4.setOnClickListener(this);

		// REFERENCING THE BULLETS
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

		// All ten bullets start in the plain bullet style. Multiplication1 highlights one more
		// each round, starting with bullet1 from the call at the end of onCreate.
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

		// The bottom half has its own score, factor, answer and option views; Multiplication1
		// fills them with the same text as their top twins.
		bottomScoreText = (TextView) findViewById(R.id.right11);
		bottomScoreText.setTypeface(typeface);

		bottomFactorText1 = (TextView) findViewById(R.id.n11);
		bottomFactorText1.setTypeface(typeface);

		bottomFactorText2 = (TextView) findViewById(R.id.n21);
		bottomFactorText2.setTypeface(typeface);

		bottomAnswerText = (TextView) findViewById(R.id.ans1);
		bottomAnswerText.setTypeface(typeface);

		optionText11 = (TextView) findViewById(R.id.opt11);
		optionText11.setTypeface(typeface);
		optionText11.setOnClickListener(this);

		optionText21 = (TextView) findViewById(R.id.opt21);
		optionText21.setTypeface(typeface);
		optionText21.setOnClickListener(this);

		optionText31 = (TextView) findViewById(R.id.opt31);
		optionText31.setTypeface(typeface);
		optionText31.setOnClickListener(this);

		optionText41 = (TextView) findViewById(R.id.opt41);
		optionText41.setTypeface(typeface);
		optionText41.setOnClickListener(this);
		
		// The sign and equals views are only given the typeface; nothing in this class changes
		// their text.
		bottomSignText = (TextView) findViewById(R.id.sgn1);
		bottomSignText.setTypeface(typeface);

		bottomEqualsText = (TextView) findViewById(R.id.eql1);
		bottomEqualsText.setTypeface(typeface);
		
		// Both score boxes start 100 pixels wide, the width onClick gives a score of 0, which
		// matches the starting scores.
		final ViewGroup.LayoutParams lp4 = topScoreText.getLayoutParams();
		lp4.width = 100;
		topScoreText.setLayoutParams(lp4);
		
		topSignText = (TextView) findViewById(R.id.sgn);
		topSignText.setTypeface(typeface);

		topEqualsText = (TextView) findViewById(R.id.eql);
		topEqualsText.setTypeface(typeface);

		final ViewGroup.LayoutParams lp5 = bottomScoreText.getLayoutParams();
		lp5.width = 100;
		bottomScoreText.setLayoutParams(lp5);
	
		// layout whose background color changes every round
		layoutMain = (LinearLayout) findViewById(R.id.lm3);

		// Animation going from one question to the other
		flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

		// The wrapper is created once per instance, with fixed preference name and key strings,
		// before the setting is read.
		if (settingSp == null) {
			settingSp = new SharedPreference(
					"pref_name_save_setting_multiplication",
					"pref_key_save_setting_multiplication");
		}	
		// This must run before Multiplication1, which reads getSetting to pick number ranges and the
		// distractor pool.
		MyConstant.getSetting = settingSp.getSettingValueMultiplication(this);
		// Builds the first question; every later question comes from the delayed runnables in
		// onClick.
		Multiplication1();

		// The banner load starts only after the first question is built.
		setAd();
	}

	/**
	 * Loads the banner into R.id.adViewTop. The cast requires that view to be a RelativeLayout in
	 * activity_multiplication_game3, or a ClassCastException is thrown.
	 */
	private void setAd() {
		GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) findViewById(R.id.adViewTop));
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs on every resume, not only the first, so RemoveBackButton.hideBackButtonBar is
		// applied again whenever the screen returns to the foreground.
		RemoveBackButton.hideBackButtonBar(this);

		// adLayout is never assigned in this screen
		if (SharedPreference.getBuyChoice(this) > 0 && adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}	
}
