/*
 * Runs a memory-match game in which the player pairs multiplication expressions with their
 * products on a grid of face-down text cards. onCreate reads the difficulty into a shared static,
 * builds a three-column grid of 12 or 18 cards, attaches reveal listeners, and then deals a
 * shuffled deck into the cards by index. Each tap goes through handleClick, which records a first
 * and a second card, locks the grid, and after a delay compares the two cards' tags. A match pops
 * both cards out and hides them, and a mismatch shakes them and turns every card face-down again.
 * The firstCard and secondCard fields, together with the enabled state of every grid child, carry
 * the state between these delayed steps; once no card is visible, a new deck is dealt.
 */
package com.wellaren.mathforkids.multiplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.model.NumberModelClass;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;

public class MultiplicationGameMemoryMatchActivity extends Activity {
	LinearLayout backLayout, bestScoreLayout, timerLayout, contentLayout;
	GridLayout cardGrid;

	Typeface typeface;
	SharedPreference sharedPreference;

	int rowCount, columnCount;

	/**
	 * True means the next tap becomes firstCard; handleClick toggles it on each tap, and setUpGame
	 * resets it so every round starts on a first pick.
	 */
	boolean firstPickPending = true;
	boolean gameCompleted;
	/**
	 * Counts matched pairs across all rounds, since setUpGame does not reset it.
	 */
	int matchCount = 0;
	int roundCount = 0;

	/**
	 * The two cards of the current pick; checkCards does nothing while either is null, and both
	 * are cleared when the pop-out or the shake animation ends.
	 */
	TextView firstCard, secondCard;

	/**
	 * Rebuilt by loadList each round; entry i is dealt into grid child i, so it needs
	 * Child_Count() entries: 12 normally, 18 on hard.
	 */
	ArrayList<NumberModelClass> NumberModels;

	FrameLayout adFrame;

	@Override
	public void onBackPressed() {
		// Leaves this screen for MultiplicationActivity, then asks for an interstitial ad to load.
		finish();
		startActivity(new Intent(this, MultiplicationActivity.class));
		GMInterstitialFullAd.getInstance().loadInterFullAd(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the setting must be read before init sizes the grid, InitIds must find
		// cardGrid before children are added, and setBg can only attach listeners once those
		// children exist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_memory_match);

		typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

		if (sharedPreference == null)
			sharedPreference = new SharedPreference("pref_name", "pref_key");

		// This static is shared with other screens; grid size, card height, pair count and operand
		// ranges in this class all read it.
		MyConstant.getSetting = sharedPreference
				.getSettingValueMultiplication(MultiplicationGameMemoryMatchActivity.this);

		InitIds();
		init();
		setBg();

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SoundManager.playSound(1, 1);
				animateClicked(v);

				onBackPressed();
			}
		});

		setAd();
		setUpGame();
	}

	private void InitIds() {
		cardGrid = (GridLayout) findViewById(R.id.grid);
		ImageView cardImage = (ImageView) findViewById(R.id.back);

		backLayout = (LinearLayout) findViewById(R.id.bg_back);
		bestScoreLayout = (LinearLayout) findViewById(R.id.bg_best_score);
		timerLayout = (LinearLayout) findViewById(R.id.bg_timer);
		TextView textTimer = (TextView) findViewById(R.id.timer);
		contentLayout = (LinearLayout) findViewById(R.id.l1);

		// This screen shows neither a timer nor a best score.
		timerLayout.setVisibility(View.INVISIBLE);
		bestScoreLayout.setVisibility(View.INVISIBLE);
	}

	private void init() {

		// Hard gives 6 x 3 = 18 cards, which is 9 pairs; any other setting gives 4 x 3 = 12 cards,
		// which is 6 pairs, matching the pair counts in loadList.
		if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
			rowCount = 6;
			columnCount = 3;
		} else {
			rowCount = 4;
			columnCount = 3;
		}

		TextView[][] Tx = new TextView[rowCount][columnCount];

		CreateViewsInGridLayout();
	}

	private void setBg() {

		if (MyConstant.NIGHTMODE_SETTING) {

			contentLayout.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));

			// Listeners are attached once, here; each tap reveals the card with white text on a
			// face background before handleClick processes it.
			for (int i = 0; i < Child_Count(); i++) {

				cardGrid.getChildAt(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundManager.playSound(1, 1);

						TextView b = (TextView) v;
						b.setTextColor(Color.WHITE);
						b.setBackground(getResources().getDrawable(R.drawable.night_btn));
						handleClick((TextView) v);
					}
				});
			}

			backLayout.setBackgroundResource(R.drawable.night_back_bg);
			bestScoreLayout.setBackgroundResource(R.drawable.night_top_game);
			timerLayout.setBackgroundResource(R.drawable.night_game_level);

		} else {

			contentLayout.setBackgroundColor(getResources().getColor(
					R.color.white));

			for (int i = 0; i < Child_Count(); i++) {

				cardGrid.getChildAt(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundManager.playSound(1, 1);
						TextView b = (TextView) v;
						b.setTextColor(Color.WHITE);
						b.setBackground(getResources().getDrawable(R.drawable.btn_bg7));

						handleClick((TextView) v);
					}
				});
			}

			backLayout.setBackgroundResource(R.drawable.layout_bg_add);
			bestScoreLayout.setBackgroundResource(R.drawable.layout_bg3);
			timerLayout.setBackgroundResource(R.drawable.bg_timer);
		}

	}

	private void loadList() {

		NumberModels = new ArrayList<NumberModelClass>();

		// Each pair adds two entries built from the same operands, one showing the expression and
		// one showing the product; for example, x1 = 3 and y1 = 4 give "3 x 4" and "12".
		int x1 = GetRandomFirst();
		int y1 = GetRandomSecond();
		NumberModels.add(new NumberModelClass("" + x1 + " x " + y1, x1, y1,
				x1 * y1, x1 * y1));
		NumberModels.add(new NumberModelClass("" + x1 * y1, x1, y1, x1 * y1,
				x1 * y1));

		int x2 = GetRandomFirst();
		int y2 = GetRandomSecond();
		NumberModels.add(new NumberModelClass("" + x2 + " x " + y2, x2, y2,
				x2 * y2, x2 * y2));
		NumberModels.add(new NumberModelClass("" + x2 * y2, x2, y2, x2 * y2,
				x2 * y2));

		int x3 = GetRandomFirst();
		int y3 = GetRandomSecond();
		NumberModels.add(new NumberModelClass("" + x3 + " x " + y3, x3, y3,
				x3 * y3, x3 * y3));
		NumberModels.add(new NumberModelClass("" + x3 * y3, x3, y3, x3 * y3,
				x3 * y3));

		int x4 = GetRandomFirst();
		int y4 = GetRandomSecond();
		NumberModels.add(new NumberModelClass("" + x4 + " x " + y4, x4, y4,
				x4 * y4, x4 * y4));
		NumberModels.add(new NumberModelClass("" + x4 * y4, x4, y4, x4 * y4,
				x4 * y4));

		int x5 = GetRandomFirst();
		int y5 = GetRandomSecond();
		NumberModels.add(new NumberModelClass("" + x5 + " x " + y5, x5, y5,
				x5 * y5, x5 * y5));
		NumberModels.add(new NumberModelClass("" + x5 * y5, x5, y5, x5 * y5,
				x5 * y5));

		int x6 = GetRandomFirst();
		int y6 = GetRandomSecond();
		NumberModels.add(new NumberModelClass("" + x6 + " x " + y6, x6, y6,
				x6 * y6, x6 * y6));
		NumberModels.add(new NumberModelClass("" + x6 * y6, x6, y6, x6 * y6,
				x6 * y6));

		// hard level uses three more pairs
		if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

			int x7 = GetRandomFirst();
			int y7 = GetRandomSecond();
			NumberModels.add(new NumberModelClass("" + x7 + " x " + y7, x7,
					y7, x7 * y7, x7 * y7));
			NumberModels
					.add(new NumberModelClass("" + x7 * y7, x7, y7, x7 * y7,
							x7 * y7));

			int x8 = GetRandomFirst();
			int y8 = GetRandomSecond();
			NumberModels.add(new NumberModelClass("" + x8 + " x " + y8, x8,
					y8, x8 * y8, x8 * y8));
			NumberModels.add(new NumberModelClass("" + x8 * y8, x8, y8, x8
					* y8, x8 * y8));

			int x9 = GetRandomFirst();
			int y9 = GetRandomSecond();
			NumberModels.add(new NumberModelClass("" + x9 + " x " + y9, x9,
					y9, x9 * y9, x9 * y9));
			NumberModels.add(new NumberModelClass("" + x9 * y9, x9, y9, x9
					* y9, x9 * y9));

		}
	}

	/**
	 * The cast truncates, so easy gives 1..6, medium 5..11 and hard 10..19, and any other setting
	 * falls back to 1..6; for example, on hard, a random value of 0.95 gives 9.5 + 10 = 19.5,
	 * which becomes 19.
	 */
	private int GetRandomFirst() {

		if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
			return (int) (Math.random() * 6 + 1);

		} else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
			return (int) (Math.random() * 7 + 5);

		} else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
			return (int) (Math.random() * 10 + 10);

		} else {
			return (int) (Math.random() * 6 + 1);
		}

	}

	/**
	 * Uses the same ranges as GetRandomFirst but draws independently, so the two operands of a
	 * pair can differ.
	 */
	private int GetRandomSecond() {

		if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
			return (int) (Math.random() * 6 + 1);

		} else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
			return (int) (Math.random() * 7 + 5);

		} else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
			return (int) (Math.random() * 10 + 10);

		} else {
			return (int) (Math.random() * 6 + 1);
		}
	}

	/**
	 * Equals the number of children CreateViewsInGridLayout adds, and it bounds every loop over
	 * the grid.
	 */
	private int Child_Count() {
		return rowCount * columnCount;
	}

	/**
	 * Also makes visible and enabled any cards hidden in the previous round; transparent text
	 * keeps each dealt value hidden until a tap reveals it.
	 */
	private void setUpGame() {
		firstCard = null;
		secondCard = null;
		firstPickPending = true;

		loadList();
		Collections.shuffle(NumberModels);

		for (int i = 0; i < Child_Count(); i++) {

			TextView t = (TextView) cardGrid.getChildAt(i);
			t.setVisibility(View.VISIBLE);
			t.setEnabled(true);
			t.setText(NumberModels.get(i).getEqu());
			t.setTag(NumberModels.get(i).getTag());

			if (MyConstant.NIGHTMODE_SETTING) {

				t.setTextColor(Color.TRANSPARENT);
				t.setBackground(getResources().getDrawable(R.drawable.night_btn));

			} else {

				t.setTextColor(Color.TRANSPARENT);
				t.setBackground(getResources().getDrawable(R.drawable.btn_bg4));

			}

		}
	}

	/**
	 * Adds rowCount * columnCount cards, all sharing one LayoutParams object with equal margins on
	 * every side.
	 */
	private void CreateViewsInGridLayout() {

		int a = columnCount;
		int b = rowCount;

		cardGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);

		cardGrid.setColumnCount(columnCount);
		cardGrid.setRowCount(rowCount);

		int Width = (DisplayManager.getScreenWidth(this));

		int margin = Width / 10;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.setMargins(
				(int) getResources().getDimension(R.dimen.Textsize3a),
				(int) getResources().getDimension(R.dimen.Textsize3a),
				(int) getResources().getDimension(R.dimen.Textsize3a),
				(int) getResources().getDimension(R.dimen.Textsize3a));

		for (int i = 0; i < a * b; i++) {

			TextView t = new TextView(this);
			t.setLayoutParams(params);

			// The division is already an integer division; for example, a width of 1080 with a
			// margin of 108 gives 972 / 3 = 324, so cards are 334 wide and either 334 tall or, on
			// hard, 279 tall to fit six rows.
			int size = Math.round((Width - margin) / columnCount);

			if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
				t.setHeight(size - 45);
			} else {
				t.setHeight(size + 10);
			}

			t.setWidth(size + 10);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize10));
			t.setTextColor(Color.WHITE);
			t.setTypeface(typeface);

			Log.e("Size", "" + size);

			// This starting background is replaced per card by setUpGame when the deck is dealt.
			t.setBackgroundResource(R.drawable.squ_p_day);

			t.setGravity(Gravity.CENTER);

			cardGrid.addView(t);
		}
	}

	/**
	 * The listener callbacks are empty, so no step waits for the flip to finish.
	 */
	private void startCardFlipAnimation(final TextView t) {

		Animation animation = AnimationUtils.loadAnimation(
				MultiplicationGameMemoryMatchActivity.this, R.anim.flip);

		t.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

	}

	private void handleClick(TextView t) {

		// Disabling the card at once stops a second tap on the same card from counting as the
		// second pick.
		t.setEnabled(false);

		if (firstPickPending) {
			firstPickPending = false;
			firstCard = t;

			startCardFlipAnimation(firstCard);

		} else {
			firstPickPending = true;
			secondCard = t;

			startCardFlipAnimation(secondCard);

			// Locks the whole grid so no third card can be picked while the pair is being judged.
			disableAll();

			// The 300 ms delay lets the second card's flip play before the comparison runs.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					checkCards();
				}
			}, 300);

		}
	}

	private void checkCards() {

		if (firstCard != null && secondCard != null) {
			firstCard.setEnabled(false);
			secondCard.setEnabled(false);
			// Cards match only when their trimmed tag strings are equal.
			if (firstCard.getTag().toString().trim()
					.equals(secondCard.getTag().toString().trim())) {

				matchCount++;
				makeInVisible();

			} else {

				// On a mismatch the grid stays disabled for another second, so the player can see
				// both values before the shake.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						shakeItems();
					}
				}, 1000);

			}
		}
	}

	/**
	 * Both cards share one animation object, so its single listener fires the end steps once for
	 * the pair.
	 */
	private void makeInVisible() {

		disableAll();

		firstCard.clearAnimation();
		secondCard.clearAnimation();

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in);

		animation.setDuration(500);

		firstCard.startAnimation(animation);
		secondCard.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				SoundManager.playSound(2, 1);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				firstCard.setVisibility(View.INVISIBLE);
				secondCard.setVisibility(View.INVISIBLE);
				firstCard.setTextColor(Color.TRANSPARENT);
				secondCard.setTextColor(Color.TRANSPARENT);

				firstCard = null;
				secondCard = null;
				// enableAll also turns every remaining card face-down, so clearing the picks first
				// leaves nothing half-selected.
				enableAll();

				checkAllCards();
			}
		});

	}

	/**
	 * A round ends when no grid child is VISIBLE; the 500 ms here plus the 1100 ms in restart
	 * leave about 1.6 s before the new deck appears.
	 */
	private void checkAllCards() {

		boolean anyVisible = false;
		for (int i = 0; i < Child_Count(); i++) {
			if (cardGrid.getChildAt(i).getVisibility() == View.VISIBLE) {
				anyVisible = true;
				break;
			}
		}

		if (!anyVisible) {
			roundCount++;

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					gameCompleted = true;
					restart();
				}
			}, 500);
		}
	}

	private void disableAll() {
		for (int i = 0; i < Child_Count(); i++) {
			cardGrid.getChildAt(i).setEnabled(false);
		}
	}

	/**
	 * Besides re-enabling every card, it resets each card to transparent text on the face-down
	 * background for the current mode.
	 */
	private void enableAll() {
		for (int i = 0; i < Child_Count(); i++) {

			cardGrid.getChildAt(i).setEnabled(true);

			if (MyConstant.NIGHTMODE_SETTING) {

				((TextView) cardGrid.getChildAt(i)).setTextColor(Color.TRANSPARENT);
				((TextView) cardGrid.getChildAt(i)).setBackground(getResources().getDrawable(
						R.drawable.night_btn));

			} else {

				((TextView) cardGrid.getChildAt(i)).setTextColor(Color.TRANSPARENT);
				((TextView) cardGrid.getChildAt(i)).setBackground(getResources().getDrawable(
						R.drawable.btn_bg4));

			}

		}
	}

	/**
	 * The shared shake animation plays the mismatch sound at its start; the flip-back starts
	 * before the picks are nulled, because startCardFlipAnimation needs the card references.
	 */
	private void shakeItems() {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		firstCard.startAnimation(shake);
		secondCard.startAnimation(shake);

		shake.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				SoundManager.playSound(3, 1);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startCardFlipAnimation(firstCard);
				startCardFlipAnimation(secondCard);

				enableAll();

				firstCard = null;
				secondCard = null;
			}
		});

	}

	/**
	 * Shows an inflated custom layout as a short toast centred on the screen.
	 */
	private void CustomToast() {
		LayoutInflater inflater = getLayoutInflater();
		View toastLayout = inflater.inflate(R.layout.custom_toast,
				(ViewGroup) null);

		Toast toast = new Toast(getApplicationContext());
		toast.setView(toastLayout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Loads a banner ad into the adViewTop container.
	 */
	private void setAd() {

		RelativeLayout adView = (RelativeLayout) super
				.findViewById(R.id.adViewTop);

		GMBannerAd.getInstance().loadBannerAd(this, adView);

	}

	public void restart() {
		// Plays the sound at once, but delays the redeal by 1100 ms.
		SoundManager.playSound(2, 1);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				setUpGame();
			}
		}, 1100);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// hide ads
		if (SharedPreference.getBuyChoice(this) > 0 && adFrame != null) {
			adFrame.setVisibility(View.GONE);
		}

		// Runs on every resume, so the bar stays hidden after the app returns to the foreground.
		RemoveBackButton.hideBackButtonBar(this);
	}

	/**
	 * Plays a small pop animation on the tapped view as touch feedback.
	 */
	private void animateClicked(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.pop_in_low));
	}

}
