/*
 * Shows three perfect squares and has the player type each square root with an on-screen digit
 * keypad, then scores the answers and keeps session totals. Every tap goes through one onClick
 * dispatcher: tapping an answer box makes it the target for digit and backspace keys, verify
 * compares the parsed entries with the stored bases, and next draws a new round. The fields shared
 * by these steps are the target box, the three bases, the correct and wrong counters and the
 * answered flag. Leaving the screen adds the session counters to today's stats row in the database
 * and returns to the exponential menu.
 */
package com.wellaren.mathforkids.exponential;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own click listener, so every key, answer box and button shares the single
 * onClick switch below.
 */
public  class SqRootGame2Activity extends Activity implements
		View.OnClickListener {

	TextView  sign1Text, sign2Text,sign3Text;
	TextView  square1Text, square2Text,square3Text;
	TextView  equals1Text,equals2Text, equals3Text;
	TextView answer1View, answer2View, answer3View;
	/**
	 * Raw strings read from the three answer boxes when verify is pressed; they are parsed into
	 * the matching answerNValue fields.
	 */
	String answer1Text, answer2Text, answer3Text;


	TextView key0View, key1View, key2View, key3View, key4View, key5View, key6View,
			key7View, key8View, key9View;
	TextView verifyButton, nextButton;

	LinearLayout gameLayout,backLayout, clearLayout;
	/**
	 * Answer box that receives keypad input; it stays null until the first box is tapped, so digit
	 * and backspace keys do nothing before then.
	 */
	View selectedView;

	/**
	 * Squares shown to the player; each is the square of the base with the same number.
	 */
	int square1, square2,square3;
	/**
	 * Bases drawn each round; these are the expected answers that verify compares against.
	 */
	int base1,base2,base3;
	int answer1Value,answer2Value,answer3Value=0;
	/**
	 * Session totals, counted per answer box over all rounds and added to the stored daily stats
	 * when the screen is left.
	 */
	int correctCount, wrongCount;
	/**
	 * True once the current round has been verified, so pressing verify again recolours the boxes
	 * without counting the same answers twice.
	 */
	boolean answered;
	public SharedPreference settingSp;
	DataBaseHelper dbHelper;
	FrameLayout adFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, which is why
		// it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sq_root_game2);
		dbHelper = new DataBaseHelper(this);
		// Must run before SqRoot, which uses the views found here and reads the game type that
		// initialize loads from settings.
		initialize();
		correctCount = 0;
		wrongCount = 0;
		answered = false;
		SqRoot();


		setAd();

	}

	@Override
	protected void onResume() {
		super.onResume();
		int choice = SharedPreference.getBuyChoice(this);
		if (choice > 0){
			adFrame.setVisibility(View.GONE);
		}
		RemoveBackButton.hideBackButtonBar(this);
	}


	private void initialize() {

		// Font face
		Typeface font2 = Typeface.createFromAsset(getAssets(),
				"fonts/ARLRDBD.TTF");

		backLayout = (LinearLayout) this.findViewById(R.id.bg_back);
		verifyButton = (TextView) this.findViewById(R.id.verify);
		nextButton = (TextView) this.findViewById(R.id.next);

		square1Text = (TextView) this.findViewById(R.id.n1);
		square1Text.setTypeface(font2);
		square2Text = (TextView) this.findViewById(R.id.n2);
		square2Text.setTypeface(font2);
		square3Text = (TextView) this.findViewById(R.id.n3);
		square3Text.setTypeface(font2);

		sign1Text = (TextView) this.findViewById(R.id.sgn1);
		sign1Text.setTypeface(font2);
		sign2Text = (TextView) this.findViewById(R.id.sgn2);
		sign2Text.setTypeface(font2);
		sign3Text = (TextView) this.findViewById(R.id.sgn3);
		sign3Text.setTypeface(font2);
		equals1Text = (TextView) this.findViewById(R.id.eql1);
		equals1Text.setTypeface(font2);
		equals2Text = (TextView) this.findViewById(R.id.eql2);
		equals2Text.setTypeface(font2);
		equals3Text = (TextView) this.findViewById(R.id.eql3);
		equals3Text.setTypeface(font2);


		answer1View = (TextView) this.findViewById(R.id.ans1);
		answer1View.setTypeface(font2);
		answer2View = (TextView) this.findViewById(R.id.ans2);
		answer2View.setTypeface(font2);
		answer3View = (TextView) this.findViewById(R.id.ans3);
		answer3View.setTypeface(font2);

		ImageView backImage = (ImageView) this.findViewById(R.id.bck);

		backLayout.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		gameLayout = (LinearLayout) this.findViewById(R.id.l4);
		AnimationUtils.loadAnimation(this, R.anim.flip);

		nextButton.setVisibility(View.GONE);
		verifyButton.setVisibility(View.GONE);

		answer1View.setOnClickListener(this);
		answer2View.setOnClickListener(this);
		answer3View.setOnClickListener(this);

		//Digits
		key0View = (TextView) this.findViewById(R.id.key0);
		key0View.setTypeface(font2);
		key1View = (TextView) this.findViewById(R.id.key1);
		key1View.setTypeface(font2);
		key2View = (TextView) this.findViewById(R.id.key2);
		key2View.setTypeface(font2);
		key3View = (TextView) this.findViewById(R.id.key3);
		key3View.setTypeface(font2);
		key4View = (TextView) this.findViewById(R.id.key4);
		key4View.setTypeface(font2);
		key5View = (TextView) this.findViewById(R.id.key5);
		key5View.setTypeface(font2);
		key6View = (TextView) this.findViewById(R.id.key6);
		key6View.setTypeface(font2);
		key7View = (TextView) this.findViewById(R.id.key7);
		key7View.setTypeface(font2);
		key8View = (TextView) this.findViewById(R.id.key8);
		key8View.setTypeface(font2);
		key9View = (TextView) this.findViewById(R.id.key9);
		key9View.setTypeface(font2);

		clearLayout = (LinearLayout) this.findViewById(R.id.bg_clear);

		key0View.setOnClickListener(this);
		key1View.setOnClickListener(this);
		key2View.setOnClickListener(this);
		key3View.setOnClickListener(this);
		key4View.setOnClickListener(this);
		key5View.setOnClickListener(this);
		key6View.setOnClickListener(this);
		key7View.setOnClickListener(this);
		key8View.setOnClickListener(this);
		key9View.setOnClickListener(this);


		clearLayout.setOnClickListener(this);

		// Settings are created on first use; the same object later supplies the current profile id
		// when stats are saved.
		if (settingSp == null) {
			settingSp = new SharedPreference("pref_name_save_setting_multiplication",
					"pref_key_save_setting_multiplication");
		}
		// The game type chosen in settings picks the range of bases in SqRoot and is stored as the
		// difficulty in the stats table.
		MyConstant.ExponentialGameType = settingSp
				.getSettingExponential(this);

		// Verify is shown only while all three boxes hold text. The same check is attached to each
		// box, so an edit to any of them re-evaluates it; for example "4", "" and "9" keep verify
		// hidden.
		answer1View.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String answer1Value = answer1View.getText().toString();
				String answer2Value = answer2View.getText().toString();
				String answer3Value = answer3View.getText().toString();

				if (answer1Value.equals("")||answer2Value.equals("")||answer3Value.equals("") ) {
					verifyButton.setVisibility(View.GONE);
				} else
					verifyButton.setVisibility(View.VISIBLE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});


		answer2View.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String answer1Value = answer1View.getText().toString();
				String answer2Value = answer2View.getText().toString();
				String answer3Value = answer3View.getText().toString();

				if (answer1Value.equals("")||answer2Value.equals("")||answer3Value.equals("") ) {
					verifyButton.setVisibility(View.GONE);
				} else
					verifyButton.setVisibility(View.VISIBLE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});


		answer3View.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String answer1Value = answer1View.getText().toString();
				String answer2Value = answer2View.getText().toString();
				String answer3Value = answer3View.getText().toString();

				if (answer1Value.equals("")||answer2Value.equals("")||answer3Value.equals("") ) {
					verifyButton.setVisibility(View.GONE);
				} else
					verifyButton.setVisibility(View.VISIBLE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// Boxes start in white; verify later turns them green or red.
		answer1View.setTextColor(Color.WHITE);
		answer2View.setTextColor(Color.WHITE);
		answer3View.setTextColor(Color.WHITE);

		// Night mode swaps every key, answer box and the backspace key to the night drawables; the
		// colour set just above is then replaced by the drawable.
		if (MyConstant.NIGHTMODE_SETTING) {
			answer1View.setBackgroundResource(R.color.dark_grey);
			answer2View.setBackgroundResource(R.color.dark_grey);
			answer3View.setBackgroundResource(R.color.dark_grey);

			key0View.setBackgroundResource(R.drawable.night_btn);
			key1View.setBackgroundResource(R.drawable.night_btn);
			key2View.setBackgroundResource(R.drawable.night_btn);
			key3View.setBackgroundResource(R.drawable.night_btn);
			key4View.setBackgroundResource(R.drawable.night_btn);
			key5View.setBackgroundResource(R.drawable.night_btn);
			key6View.setBackgroundResource(R.drawable.night_btn);
			key7View.setBackgroundResource(R.drawable.night_btn);
			key8View.setBackgroundResource(R.drawable.night_btn);
			key9View.setBackgroundResource(R.drawable.night_btn);
			answer1View.setBackgroundResource(R.drawable.night_btn);
			answer2View.setBackgroundResource(R.drawable.night_btn);
			answer3View.setBackgroundResource(R.drawable.night_btn);
			clearLayout.setBackgroundResource(R.drawable.night_btn);

		} else {
			answer1View.setBackgroundResource(R.color.s1Color);
			answer2View.setBackgroundResource(R.color.s1Color);
			answer3View.setBackgroundResource(R.color.s1Color);

			key0View.setBackgroundResource(R.drawable.btn_bg2);
			key1View.setBackgroundResource(R.drawable.btn_bg2);
			key2View.setBackgroundResource(R.drawable.btn_bg2);
			key3View.setBackgroundResource(R.drawable.btn_bg2);
			key4View.setBackgroundResource(R.drawable.btn_bg2);
			key5View.setBackgroundResource(R.drawable.btn_bg2);
			key6View.setBackgroundResource(R.drawable.btn_bg2);
			key7View.setBackgroundResource(R.drawable.btn_bg2);
			key8View.setBackgroundResource(R.drawable.btn_bg2);
			key9View.setBackgroundResource(R.drawable.btn_bg2);
			answer1View.setBackgroundResource(R.drawable.btn_bg6);
			answer2View.setBackgroundResource(R.drawable.btn_bg6);
			answer3View.setBackgroundResource(R.drawable.btn_bg6);
			clearLayout.setBackgroundResource(R.drawable.btn_bg2);
		}



	}

	private void animateClicked(View v) {
		Animation popInAnim = AnimationUtils.loadAnimation(this,
				R.anim.pop_in_low);
		v.startAnimation(popInAnim);
	}

	/**
	 * Each tap is animated and plays sound 1 before the switch decides what the view does.
	 */
	public void onClick(View v) {

		animateClicked(v);
		SoundManager.playSound(1, 1);

		switch (v.getId()) {

			case R.id.bg_back:
				onBackPressed();
				break;

			case R.id.ans1:
				selectView(v);
				break;

			case R.id.ans2:
				selectView(v);
				break;

			case R.id.ans3:
				selectView(v);
				break;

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


			// Backspace key
			case R.id.bg_clear:
				animateClicked(v);
				backSpace();
				break;

			// Verify button
			case R.id.verify:
				// All three boxes hold text here, because the watchers hide verify otherwise, and
				// the keypad only appends digits, so each string is one to three digits.
				answer1Text = answer1View.getText().toString();
				answer1Value = Integer.parseInt(answer1Text);

				answer2Text = answer2View.getText().toString();
				answer2Value = Integer.parseInt(answer2Text);

				answer3Text = answer3View.getText().toString();
				answer3Value = Integer.parseInt(answer3Text);

				verify();
				break;

			// Next button
			case R.id.next:
				animateClicked(v);
				// Clearing answered lets the next verify count again; emptying the boxes fires the
				// watchers, which hide verify until all three are filled.
				answered = false;
				SqRoot();

				answer1View.setText("");
				answer2View.setText("");
				answer3View.setText("");
				break;

		}
	}

	// Check the answer
	private void verify() {

		// Each box is scored on its own, and the counters move only on the first verify of a
		// round. For example, with bases 3, 7 and 12 and entries 3, 8 and 12, correctCount gains
		// 2, wrongCount gains 1, and only the second box turns red.
		if (answer1Value == base1) {
			if (!answered)
				correctCount++;
			answer1View.setTextColor(Color.GREEN);

		} else {
			if (!answered)
				wrongCount++;
			answer1View.setTextColor(Color.RED);
		}

		if (answer2Value == base2) {
			if (!answered)
				correctCount++;
			answer2View.setTextColor(Color.GREEN);

		} else {
			if (!answered)
				wrongCount++;
			answer2View.setTextColor(Color.RED);
		}

		if (answer3Value == base3) {
			if (!answered)
				correctCount++;
			answer3View.setTextColor(Color.GREEN);

		} else {
			if (!answered)
				wrongCount++;
			answer3View.setTextColor(Color.RED);
		}

		// The success sound plays only when all three answers match; one or more misses plays
		// sound 3.
		if (answer1Value == base1&&answer2Value == base2&&answer3Value == base3) {
			SoundManager.playSound(2, 1);
		} else {
			SoundManager.playSound(3, 1);

		}

		// Locks the counters for this round and offers the next round.
		answered = true;
		nextButton.setVisibility(View.VISIBLE);
	}

	private void selectView(View v) {
		SoundManager.playSound(6, 1);

		// Later key taps write into this box until another box is tapped.
		selectedView = v;

		// Every box is reset to white text and the default background before the tapped one is
		// highlighted, which also removes any green or red verdict colours from the last verify.
		answer1View.setTextColor(getResources().getColor(R.color.white));
		answer2View.setTextColor(getResources().getColor(R.color.white));
		answer3View.setTextColor(getResources().getColor(R.color.white));

		if (MyConstant.NIGHTMODE_SETTING) {
			answer1View.setBackgroundResource(R.drawable.night_btn);
			answer2View.setBackgroundResource(R.drawable.night_btn);
			answer3View.setBackgroundResource(R.drawable.night_btn);
		} else {
			answer1View.setBackgroundResource(R.drawable.btn_bg6);
			answer2View.setBackgroundResource(R.drawable.btn_bg6);
			answer3View.setBackgroundResource(R.drawable.btn_bg6);
		}
		v.setBackgroundResource(R.drawable.selected_bg);
		((TextView) v).setTextColor(getResources().getColor(R.color.white));
	}

	// Set text on selected view
	private void setText(String text) {

		// Entries are capped at three characters; for example, "12" followed by 5 gives "125", and
		// further digits are ignored. The largest possible root is 30, so the cap leaves room.
		if (selectedView != null) {
			TextView textView = (TextView) selectedView;
			if(textView.getText().toString().length()==3)
				return;
			textView.append(text);
			// Editing a box clears its verdict colour back to white.
			textView.setTextColor(getResources().getColor(R.color.white));
		}

	}

	// BackSpace
	private void backSpace() {

		if (selectedView != null) {
			TextView textView = (TextView) selectedView;
			// The text is trimmed, then its last character is dropped; for example, "125" becomes
			// "12", and an empty box is left alone.
			String tempText = textView.getText().toString().trim();

			if (tempText.length() == 0) {
				return;
			}
			textView.setText(tempText.substring(0, tempText.length() - 1));
			textView.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onBackPressed() {

		// Stats are written before the activity finishes, so this session's counts are kept even
		// if the player leaves mid-round. The menu is then started and an interstitial ad is
		// loaded.
		saveGameStats();
		Intent intent = new Intent(this, ExponentialActivity.class);
		finish();
		startActivity(intent);
		GMInterstitialFullAd.getInstance().loadInterFullAd(this);
	}

	private int getPow(int x, int p){
		// Multiplies x by itself p times starting from 1, so p = 0 gives 1; getPow(12, 2) = 144.
		// The largest square here is 30 × 30 = 900, well inside int range.
		int y = 1;
		for(int i = 0; i<p; i++){
			y *= x;
		}
		return y;
	}

	// Generate the squares whose roots are to be found
	private void SqRoot() {

		// Both buttons start hidden each round: verify reappears when all boxes are filled and
		// next after verifying.
		nextButton.setVisibility(View.GONE);
		verifyButton.setVisibility(View.GONE);

		if (MyConstant.NIGHTMODE_SETTING) {
			gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			backLayout.setBackgroundResource(R.drawable.night_back_bg);
			verifyButton.setBackgroundResource(R.drawable.night_top_game);
			nextButton.setBackgroundResource(R.drawable.night_top_game);
		} else {
			gameLayout.setBackgroundResource(R.color.s1Color);
			backLayout.setBackgroundResource(R.drawable.layout_bg_add);
			verifyButton.setBackgroundResource(R.drawable.layout_bg3);
			nextButton.setBackgroundResource(R.drawable.layout_bg4);
		}

		Random generator = new Random();

		//Generate bases
		if(MyConstant.ExponentialGameType==0) {
			base1 = generator.nextInt(10) + 1;
			base2 = generator.nextInt(10) + 1;
			base3 = generator.nextInt(10) + 1;
		}
		else if(MyConstant.ExponentialGameType==1) {
			base1 = generator.nextInt(20) + 1;
			base2 = generator.nextInt(20) + 1;
			base3 = generator.nextInt(20) + 1;
		}
		else if(MyConstant.ExponentialGameType==2) {
			base1 = generator.nextInt(30) + 1;
			base2 = generator.nextInt(30) + 1;
			base3 = generator.nextInt(30) + 1;
		}

		//Calculate squares
		square1 = getPow(base1,2);
		square2 = getPow(base2,2);
		square3 = getPow(base3,2);

		//display
		String baseString1 = Integer.toString(base1);
		String baseString2 = Integer.toString(base2);
		String baseString3 = Integer.toString(base3);
		// Only the squares are displayed; the bases stay hidden as the expected answers.
		square1Text.setText(Integer.toString(square1));
		square2Text.setText(Integer.toString(square2));
		square3Text.setText(Integer.toString(square3));

	}

	/* Ad */

	private void setAd() {
		// The banner ad is loaded into the layout with id adViewTop.
		RelativeLayout adLayout = (RelativeLayout) super.findViewById(R.id.adViewTop);
		GMBannerAd.getInstance().loadBannerAd(this, adLayout);
	}

	/* DB */
	private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType ) {

		// Scans every stats row and stops at the first one that matches on game id, date,
		// difficulty, profile and game type. The column positions used here are 0 for game id, 1
		// for profile, 2 for difficulty, 5 for date and 6 for game type.
		boolean isExist = false;

		Cursor cursor = dbHelper.getAll_stats();

		while (cursor.moveToNext()) {

			int prevGameId = cursor.getInt(0);
			String prevDate = cursor.getString(5);
			int prevDifficulty = cursor.getInt(2);
			int prevProfile = cursor.getInt(1);
			int prevGameType = cursor.getInt(6);

			if (prevGameId == gameId &&
					prevDate.equals(date) &&
					prevDifficulty == difficulty &&
					prevProfile == profileId &&
					prevGameType == gameType) {

				isExist = true;
				break;
			}
		}

		// The cursor is closed on both the match and no-match paths before returning.
		cursor.close();
		return isExist;

	}

	/**
	 * Returns the correct count from column 3 of a matching row, or 0 if none matches. There is no
	 * break, so if several rows match, the last one read wins.
	 */
	private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {

		int correct = 0;

		Cursor cursor = dbHelper.getAll_stats();

		while (cursor.moveToNext()) {

			int prevGameId = cursor.getInt(0);
			String prevDate = cursor.getString(5);
			int prevDifficulty = cursor.getInt(2);
			int prevProfile = cursor.getInt(1);
			int prevGameType = cursor.getInt(6);

			if (prevGameId == gameId &&
					prevDate.equals(date) &&
					prevDifficulty == difficulty &&
					prevProfile == profileId &&
					prevProfile == profileId &&
					prevGameType == gameType) {

				correct = cursor.getInt(3);
			}

		}

		cursor.close();
		return correct;

	}

	/**
	 * Same matching as getCorrect, but reads the wrong count from column 4; it returns 0 when no
	 * row matches.
	 */
	private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {

		int wrong = 0;

		Cursor cursor = dbHelper.getAll_stats();

		while (cursor.moveToNext()) {

			int prevGameId = cursor.getInt(0);
			String prevDate = cursor.getString(5);
			int prevDifficulty = cursor.getInt(2);
			int prevProfile = cursor.getInt(1);
			int prevGameType = cursor.getInt(6);

			if (prevGameId == gameId &&
					prevDate.equals(date) &&
					prevDifficulty == difficulty &&
					prevProfile == profileId &&
					prevProfile == profileId &&
					prevGameType == gameType) {

				wrong = cursor.getInt(4);
			}

		}

		cursor.close();
		return wrong;

	}

	private void saveGameStats() {

		// The date is formatted as year-month-day, so all sessions on one calendar day for the
		// same game, difficulty, profile and type add up in a single row.
		String currentDateString = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date());

		// Fixed keys that identify this game's rows; status is only written when a new row is
		// inserted.
		int game_id = 12;
		int status = 1;
		int gameType = 4;

		// When today's row exists, it is rewritten with the stored counts plus this session's
		// counts; for example, stored 10 correct and 2 wrong plus a session of 3 and 1 becomes 13
		// and 3. Otherwise a new row is inserted with the session counts alone.
		if (isExist(currentDateString, game_id, MyConstant.ExponentialGameType, settingSp.getCurrentProfile(this), gameType)) {

			dbHelper.update_Stats(game_id,
					settingSp.getCurrentProfile(this),
					MyConstant.ExponentialGameType,
					getCorrect(currentDateString, game_id, MyConstant.ExponentialGameType, settingSp.getCurrentProfile(this), gameType)
							+ correctCount,
					getWrong(currentDateString, game_id, MyConstant.ExponentialGameType, settingSp.getCurrentProfile(this), gameType)
							+ wrongCount, currentDateString, gameType);

		} else {

			dbHelper.insertData_stats(game_id, settingSp.getCurrentProfile(this),
					MyConstant.ExponentialGameType, correctCount, wrongCount, currentDateString, gameType, status);

		}

	}


}
