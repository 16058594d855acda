/*
 * Runs a three-question addition drill with an on-screen keypad and saves per-day scores. Exam
 * draws six random operands for the stored difficulty, shows them as three pairs and keeps the
 * three expected sums. Tapping an answer field makes it selectedView; the keypad and clear button
 * then edit only that field. Text watchers show the verify button once all three fields are
 * filled. verify colours each field and counts it as right or wrong, next starts a new round, and
 * back adds the session counts into the stats table before opening the addition menu.
 */
package com.wellaren.mathforkids.addition;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AdditionGame4Activity extends Activity implements View.OnClickListener{

	/**
	 * Read only in onResume, where it is hidden if it is non-null and a purchase choice above zero
	 * is stored.
	 */
	FrameLayout adLayout;

	public SharedPreference settingSp;

	/**
	 * Pairs (operand1, operand2), (operand3, operand4) and (operand5, operand6) give expectedSum1,
	 * expectedSum2 and expectedSum3. They are shown in n11/n21, n12/n22 and n1/n2.
	 */
	int operand1, operand2, operand3, operand4, operand5, operand6;
	int expectedSum1, expectedSum2, expectedSum3;

	TextView operandView1, operandView2;
	TextView equalsView1;
	TextView signView1;

	TextView operandView3, operandView4;
	TextView equalsView2;
	TextView signView2;

	TextView operandView5, operandView6;
	TextView equalsView;
	TextView signView;

	/**
	 * Hold the typed answers for sums 1, 2 and 3 in that order; verify parses each one against the
	 * matching expectedSum.
	 */
	TextView answerView1, answerView2, answerView3;

	TextView nextButton;
	TextView verifyButton;

	TextView keyButton0, keyButton1, keyButton2, keyButton3,
	keyButton4, keyButton5, keyButton6, keyButton7, keyButton8,
	keyButton9;

	int answer1, answer2, answer3;
	/**
	 * Set true by the first verify in a round, so later verifies only recolour the fields and add
	 * nothing to the counts; next clears it.
	 */
	boolean answered = false;
	/**
	 * The answer field that keypad and clear input go to. It stays null until a field is tapped,
	 * so keys do nothing before then. It keeps pointing to the same field across rounds.
	 */
	View selectedView;
	LinearLayout clearLayout;
	LinearLayout mainLayout, backLayout;

	/**
	 * Session totals counted per field, not per round: a round with two right answers and one
	 * wrong adds 2 and 1. They are zeroed after saving on back.
	 */
	int correctCount, wrongCount;

	DataBaseHelper dbHelper;

	String typedAnswer1, typedAnswer2, typedAnswer3;

	private void animateClicked(View v){
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
		v.startAnimation(anim);	
	}

	/**
	 * An empty field returns early. Removing the last digit fires the field's watcher, which hides
	 * verify if the field is now empty, and resets the colour left over from verify.
	 */
	private void backSpace() {
		if (null != selectedView) {
			TextView answerTV = (TextView) selectedView;
			String textTyped = answerTV.getText().toString().trim();
			if (textTyped.length() == 0)
				return;
			textTyped = textTyped.substring(0, textTyped.length() - 1);
			answerTV.setText(textTyped);
			answerTV.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Scans every stats row and returns the correct count of the last row matching game id, date,
	 * difficulty, profile id and game type. Returns 0 when nothing matches. Column layout as read
	 * here: 0 game id, 1 profile id, 2 difficulty, 3 correct, 4 wrong, 5 date, 6 game type.
	 */
	private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType){

		Cursor data = dbHelper.getAll_stats();
		int correct = 0;

		while(data.moveToNext()){
			if(data.getInt(0) == gameId && data.getString(5).equals(date) && data.getInt(2) == difficulty && data.getInt(1) == profileId && data.getInt(1) == profileId && data.getInt(6) == gameType){
				correct = data.getInt(3);
			}
		}
		data.close();

		return correct;
	}
	/**
	 * Same scan and match as getCorrect, but returns column 4 (wrong count) of the last matching
	 * row, or 0.
	 */
	private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType){

		Cursor data = dbHelper.getAll_stats();
		int wrong = 0;

		while(data.moveToNext()){
			if(data.getInt(0) == gameId && data.getString(5).equals(date) && data.getInt(2) == difficulty && data.getInt(1) == profileId && data.getInt(1) == profileId && data.getInt(6) == gameType){
				wrong = data.getInt(4);
			}
		}
		data.close();

		return wrong;
	}

	private void initIds() {
		// The font is loaded from assets once and applied to every digit-showing view.
		Typeface type_regular = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

		backLayout = (LinearLayout) findViewById(R.id.bg_back);
		backLayout.setOnClickListener(this);

		operandView1 = (TextView) findViewById(R.id.n11);
		operandView1.setTypeface(type_regular);
		operandView2 = (TextView) findViewById(R.id.n21);
		operandView2.setTypeface(type_regular);

		operandView3 = (TextView) findViewById(R.id.n12);
		operandView3.setTypeface(type_regular);
		operandView4 = (TextView) findViewById(R.id.n22);
		operandView4.setTypeface(type_regular);

		operandView5 = (TextView) findViewById(R.id.n1);
		operandView5.setTypeface(type_regular);
		operandView6 = (TextView) findViewById(R.id.n2);
		operandView6.setTypeface(type_regular);

		answerView1 = (TextView) findViewById(R.id.ans1);
		answerView1.setTypeface(type_regular);
		answerView1.setHint("?");
		answerView2 = (TextView) findViewById(R.id.ans2);
		answerView2.setTypeface(type_regular);
		answerView2.setHint("?");
		answerView3 = (TextView) findViewById(R.id.ans3);
		answerView3.setTypeface(type_regular);
		answerView3.setHint("?");

		clearLayout = (LinearLayout) findViewById(R.id.bg_clear);

		keyButton0 = (TextView) findViewById(R.id.key0);
		keyButton0.setTypeface(type_regular);
		keyButton1 = (TextView) findViewById(R.id.key1);
		keyButton1.setTypeface(type_regular);
		keyButton2 = (TextView) findViewById(R.id.key2);
		keyButton2.setTypeface(type_regular);
		keyButton3 = (TextView) findViewById(R.id.key3);
		keyButton3.setTypeface(type_regular);
		keyButton4 = (TextView) findViewById(R.id.key4);
		keyButton4.setTypeface(type_regular);
		keyButton5 = (TextView) findViewById(R.id.key5);
		keyButton5.setTypeface(type_regular);
		keyButton6 = (TextView) findViewById(R.id.key6);
		keyButton6.setTypeface(type_regular);
		keyButton7 = (TextView) findViewById(R.id.key7);
		keyButton7.setTypeface(type_regular);
		keyButton8 = (TextView) findViewById(R.id.key8);
		keyButton8.setTypeface(type_regular);
		keyButton9 = (TextView) findViewById(R.id.key9);
		keyButton9.setTypeface(type_regular);

		keyButton0.setOnClickListener(this);
		keyButton1.setOnClickListener(this);
		keyButton2.setOnClickListener(this);
		keyButton3.setOnClickListener(this);
		keyButton4.setOnClickListener(this);
		keyButton5.setOnClickListener(this);
		keyButton6.setOnClickListener(this);
		keyButton7.setOnClickListener(this);
		keyButton8.setOnClickListener(this);
		keyButton9.setOnClickListener(this);

		clearLayout.setOnClickListener(this);
		answerView1.setOnClickListener(this);
		answerView2.setOnClickListener(this);
		answerView3.setOnClickListener(this);

		@SuppressWarnings("unused")
		ImageView imgBack = (ImageView) findViewById(R.id.bck);

		verifyButton = (TextView) findViewById(R.id.verify);
		verifyButton.setOnClickListener(this);

		nextButton = (TextView) findViewById(R.id.next);
		nextButton.setOnClickListener(this);

		signView1 = (TextView) findViewById(R.id.sgn1);
		signView1.setTypeface(type_regular);
		equalsView1 = (TextView) findViewById(R.id.eql1);
		equalsView1.setTypeface(type_regular);

		signView2 = (TextView) findViewById(R.id.sgn2);
		signView2.setTypeface(type_regular);
		equalsView2 = (TextView) findViewById(R.id.eql2);
		equalsView2.setTypeface(type_regular);

		signView = (TextView) findViewById(R.id.sgn);
		signView.setTypeface(type_regular);
		equalsView = (TextView) findViewById(R.id.eql);
		equalsView.setTypeface(type_regular);

		mainLayout = (LinearLayout) findViewById(R.id.l4);
		@SuppressWarnings("unused")
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.flip);
		// Both buttons start hidden: the text watchers reveal verify, and verify reveals next.
		nextButton.setVisibility(View.GONE);
		verifyButton.setVisibility(View.GONE);

	}
	/**
	 * Returns true if any stats row matches the date, game id, difficulty, profile id and game
	 * type. The update branch of saveGameStats relies on it to know that getCorrect and getWrong
	 * will find a row.
	 */
	private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType){
		boolean exist = false;
		Cursor data = dbHelper.getAll_stats();

		while(data.moveToNext()){
			if(data.getInt(0) == gameId && data.getString(5).equals(date) && data.getInt(2) == difficulty && data.getInt(1) == profileId && data.getInt(6) == gameType){
				exist = true;
			}
		}

		data.close();
		return exist;
	}
	
	/**
	 * The date string keys rows by local calendar day, so a session running past midnight is saved
	 * under the day back is pressed. Game id 2 and game type 0 identify this screen in the stats
	 * table.
	 */
	private void saveGameStats() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = df.format(new Date());

		// With an existing row, the session counts are added to the stored totals: stored 5
		// correct and 2 wrong plus a session of 3 and 1 saves 8 and 3. Otherwise a new row starts
		// from the session counts.
		if(isExist(formattedDate, 2, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0)){
			dbHelper.update_Stats(2, settingSp.getCurrentProfile(this), MyConstant.getSetting, getCorrect(formattedDate, 2, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0)+correctCount, getWrong(formattedDate, 2, MyConstant.getSetting, settingSp.getCurrentProfile(this), 0)+wrongCount, formattedDate, 0);
		}else{
			dbHelper.insertData_stats(2, settingSp.getCurrentProfile(this), MyConstant.getSetting, correctCount, wrongCount, formattedDate, 0, 3);
		}

	}

	/**
	 * Resets all three fields to the unselected background for the current theme, then highlights
	 * only the tapped one. Repeated taps on the same field are harmless.
	 */
	private void selectView(View view) {
		SoundManager.playSound(6, 1);
		selectedView = view;
		answerView1.setTextColor(getResources().getColor(R.color.white));
		answerView2.setTextColor(getResources().getColor(R.color.white));
		answerView3.setTextColor(getResources().getColor(R.color.white));

		if(MyConstant.NIGHTMODE_SETTING){
			answerView1.setBackgroundResource(R.drawable.night_btn);
			answerView2.setBackgroundResource(R.drawable.night_btn);
			answerView3.setBackgroundResource(R.drawable.night_btn);
		}else{
			answerView1.setBackgroundResource(R.drawable.btn_bg6);
			answerView2.setBackgroundResource(R.drawable.btn_bg6);
			answerView3.setBackgroundResource(R.drawable.btn_bg6);
		}

		view.setBackgroundResource(R.drawable.selected_bg);
		((TextView) view).setTextColor(getResources().getColor(R.color.white));
	}
	private void setAd(){
		AdManager adManager = AdManager.getInstance();
		RelativeLayout adBannerLayout = (RelativeLayout) findViewById(R.id.adViewTop);
		adManager.loadBannerAd(this, adBannerLayout);
	}

	/**
	 * Called at the start of every round, so it also removes the green and red colours that verify
	 * put on the answer fields.
	 */
	private void setBg() {
		answerView1.setTextColor(Color.WHITE);
		answerView2.setTextColor(Color.WHITE);
		answerView3.setTextColor(Color.WHITE);
		if(MyConstant.NIGHTMODE_SETTING){	
			mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			backLayout.setBackgroundResource(R.drawable.night_back_bg);
			verifyButton.setBackgroundResource(R.drawable.night_top_game);
			nextButton.setBackgroundResource(R.drawable.night_top_game);
			keyButton0.setBackgroundResource(R.drawable.night_btn);
			keyButton1.setBackgroundResource(R.drawable.night_btn);
			keyButton2.setBackgroundResource(R.drawable.night_btn);
			keyButton3.setBackgroundResource(R.drawable.night_btn);
			keyButton4.setBackgroundResource(R.drawable.night_btn);
			keyButton5.setBackgroundResource(R.drawable.night_btn);
			keyButton6.setBackgroundResource(R.drawable.night_btn);
			keyButton7.setBackgroundResource(R.drawable.night_btn);
			keyButton8.setBackgroundResource(R.drawable.night_btn);
			keyButton9.setBackgroundResource(R.drawable.night_btn);
			answerView1.setBackgroundResource(R.drawable.night_btn);
			answerView2.setBackgroundResource(R.drawable.night_btn);
			answerView3.setBackgroundResource(R.drawable.night_btn);
			clearLayout.setBackgroundResource(R.drawable.night_btn);
		}else{
			mainLayout.setBackgroundResource(R.color.s1Color);
			backLayout.setBackgroundResource(R.drawable.layout_bg_add);
			verifyButton.setBackgroundResource(R.drawable.layout_bg3);
			nextButton.setBackgroundResource(R.drawable.layout_bg4);
			keyButton0.setBackgroundResource(R.drawable.btn_bg2);
			keyButton1.setBackgroundResource(R.drawable.btn_bg2);
			keyButton2.setBackgroundResource(R.drawable.btn_bg2);
			keyButton3.setBackgroundResource(R.drawable.btn_bg2);
			keyButton4.setBackgroundResource(R.drawable.btn_bg2);
			keyButton5.setBackgroundResource(R.drawable.btn_bg2);
			keyButton6.setBackgroundResource(R.drawable.btn_bg2);
			keyButton7.setBackgroundResource(R.drawable.btn_bg2);
			keyButton8.setBackgroundResource(R.drawable.btn_bg2);
			keyButton9.setBackgroundResource(R.drawable.btn_bg2);
			answerView1.setBackgroundResource(R.drawable.btn_bg2);
			answerView2.setBackgroundResource(R.drawable.btn_bg2);
			answerView3.setBackgroundResource(R.drawable.btn_bg2);
			clearLayout.setBackgroundResource(R.drawable.btn_bg2);
		}

	}

	/**
	 * Digits append only while the field holds fewer than four characters. The largest possible
	 * sum, 999 + 999 = 1998, still fits.
	 */
	private void setText(String text) {
		if (null != selectedView) {
			TextView answerTV = (TextView) selectedView;
			String textTyped = answerTV.getText().toString();
			// answers are limited to four digits
			if (textTyped.length() != 4) {
				answerTV.append(text);
				answerTV.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * Operand ranges are easy 1–10, medium 1–30 and hard 50–999 (nextInt(950) gives 0–949, plus
	 * 50). If getSetting matches none of these, the operands keep their previous values.
	 */
	public void Exam(){
		nextButton.setVisibility(View.GONE);
		verifyButton.setVisibility(View.GONE);
		setBg();
		Random r = new Random();
		if(MyConstant.getSetting == MyConstant.TYPE_EASY){
			operand1 = r.nextInt(10) + 1;
			operand2 = r.nextInt(10) + 1;
			operand3 = r.nextInt(10) + 1;
			operand4 = r.nextInt(10) + 1;
			operand5 = r.nextInt(10) + 1;
			operand6 = r.nextInt(10) + 1;

		}else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM){
			operand1 = r.nextInt(30) + 1;
			operand2 = r.nextInt(30) + 1;
			operand3 = r.nextInt(30) + 1;
			operand4 = r.nextInt(30) + 1;
			operand5 = r.nextInt(30) + 1;
			operand6 = r.nextInt(30) + 1;

		}else if(MyConstant.getSetting == MyConstant.TYPE_HARD){
			operand1 = r.nextInt(950) + 50;
			operand2 = r.nextInt(950) + 50;
			operand3 = r.nextInt(950) + 50;
			operand4 = r.nextInt(950) + 50;
			operand5 = r.nextInt(950) + 50;
			operand6 = r.nextInt(950) + 50;
		}

		// Example: an easy draw of 4 and 7 shows "4" and "7" and expects 11 in the first answer
		// field.
		expectedSum1 = operand1 + operand2;
		expectedSum2 = operand3 + operand4;
		expectedSum3 = operand5 + operand6;

		String textOperand1 = Integer.toString(expectedSum1);
		String textOperand2 = Integer.toString(expectedSum2);
		String textOperand3 = Integer.toString(expectedSum3);

		operandView1.setText(Integer.toString(operand1));
		operandView2.setText(Integer.toString(operand2));

		operandView3.setText(Integer.toString(operand3));
		operandView4.setText(Integer.toString(operand4));

		operandView5.setText(Integer.toString(operand5));
		operandView6.setText(Integer.toString(operand6));

	}

	/**
	 * Saves before zeroing the counters, so a second back press cannot add the same session twice.
	 * super.onBackPressed is not called, so this screen is not finished here; the addition menu is
	 * started instead.
	 */
	@Override
	public void onBackPressed() {
		saveGameStats();
		correctCount = wrongCount = 0;
		startActivity(new Intent(AdditionGame4Activity.this, AdditionActivity.class));
		AdManager adManager = AdManager.getInstance();
		adManager.loadFullScreenVideoAd(AdditionGame4Activity.this,null);
	}

	@Override
	public void onClick(View view) {
		// The click sound plays for every handled view. Answer fields play a second sound through
		// selectView.
		SoundManager.playSound(1, 1);
		switch (view.getId()) {
		case R.id.bg_clear:
			animateClicked(view);
			backSpace();
			break;

		case R.id.bg_back:
			onBackPressed();
			break;

		case R.id.ans1:
		case R.id.ans2:
		case R.id.ans3:
			animateClicked(view);
			selectView(view);
			break;

		case R.id.key0:
			animateClicked(view);
			setText("0");
			break;
		case R.id.key1:
			animateClicked(view);
			setText("1");
			break;
		case R.id.key2:
			animateClicked(view);
			setText("2");
			break;
		case R.id.key3:
			animateClicked(view);
			setText("3");
			break;
		case R.id.key4:
			animateClicked(view);
			setText("4");
			break;
		case R.id.key5:
			animateClicked(view);
			setText("5");
			break;
		case R.id.key6:
			animateClicked(view);
			setText("6");
			break;
		case R.id.key7:
			animateClicked(view);
			setText("7");
			break;
		case R.id.key8:
			animateClicked(view);
			setText("8");
			break;
		case R.id.key9:
			animateClicked(view);
			setText("9");
			break;

		// Verify is visible only when all three fields are non-empty, and only digit keys add
		// text. So each parse reads one to four digits.
		case R.id.verify:
			animateClicked(view);
			typedAnswer1 = answerView1.getText().toString();
			answer1 = Integer.parseInt(typedAnswer1);
			typedAnswer2 = answerView2.getText().toString();
			answer2 = Integer.parseInt(typedAnswer2);
			typedAnswer3 = answerView3.getText().toString();
			answer3 = Integer.parseInt(typedAnswer3);
			verify();
			break;

		// Clearing answered before Exam lets the new round count. Clearing the fields afterwards
		// fires the watchers, which keep verify hidden until all three are filled again.
		case R.id.next:
			animateClicked(view);
			answered = false;
			Exam();
			answerView1.setText("");
			answerView2.setText("");
			answerView3.setText("");
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the platform rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addition_game4);
		// this will disable landscape orientation
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		dbHelper = new DataBaseHelper(this);
		initIds();
		// The preference must exist before getSettingValue runs. The difficulty it loads must be
		// set before Exam, which picks operand ranges from MyConstant.getSetting.
		if(settingSp == null){
			settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
		}
		MyConstant.getSetting = settingSp.getSettingValue(this);
		// show the verify button only when all answer fields are filled
		answerView1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// All three watchers run the same check on all three fields, so typing in any
				// field re-checks the whole set and shows verify only when none is empty.
				String answerValue1 = answerView1.getText().toString();
				String answerValue2 = answerView2.getText().toString();
				String answerValue3 = answerView3.getText().toString();

				if ((answerValue1.equals("")) || ((answerValue2.equals("")) || (answerValue3.equals(""))))
					verifyButton.setVisibility(View.GONE);
				else
					verifyButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// show the verify button only when all answer fields are filled
		answerView2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String answerValue1 = answerView1.getText().toString();
				String answerValue2 = answerView2.getText().toString();
				String answerValue3 = answerView3.getText().toString();

				if ((answerValue1.equals("")) || ((answerValue2.equals("")) || (answerValue3.equals(""))))
					verifyButton.setVisibility(View.GONE);
				else
					verifyButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// show the verify button only when all answer fields are filled
		answerView3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String answerValue1 = answerView1.getText().toString();
				String answerValue2 = answerView2.getText().toString();
				String answerValue3 = answerView3.getText().toString();

				if ((answerValue1.equals("")) || ((answerValue2.equals("")) || (answerValue3.equals(""))))
					verifyButton.setVisibility(View.GONE);
				else
					verifyButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The first round is generated only after the difficulty has been loaded and the counters
		// zeroed.
		correctCount = wrongCount = 0;
		answered = false;
		Exam();
		
		setAd();
	}

	@Override
	public void onResume(){
		super.onResume();

		// The system bar is hidden again on every resume, since it can come back while the screen
		// is in the background.
		RemoveBackButton.hideBackButtonBar(this);

		if (SharedPreference.getBuyChoice(this) > 0 && adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Scores each field on its own: green with correct +1 on a match, red with wrong +1 otherwise.
	 * Counts change only on the first verify of the round. Example: answers 11, 9 and 15 against
	 * sums 11, 10 and 15 give 2 correct and 1 wrong.
	 */
	public void verify() {

		if (answer1 == expectedSum1) {
			if (!answered)
				correctCount += 1;
			answerView1.setTextColor(Color.GREEN);
		} else {
			if (!answered)
				wrongCount += 1;
			answerView1.setTextColor(Color.RED);
		}
		if (answer2 == expectedSum2) {
			if (!answered)
				correctCount += 1;
			answerView2.setTextColor(Color.GREEN);
		} else {
			if (!answered)
				wrongCount += 1;
			answerView2.setTextColor(Color.RED);
		}
		if (answer3 == expectedSum3) {
			if (!answered)
				correctCount += 1;
			answerView3.setTextColor(Color.GREEN);
		} else {
			if (!answered)
				wrongCount += 1;
			answerView3.setTextColor(Color.RED);
		}

		// Sound 2 plays only when all three answers match; any miss plays sound 3.
		if (answer1 == expectedSum1 && answer2 == expectedSum2 && answer3 == expectedSum3) 
			SoundManager.playSound(2, 1);
		else 
			SoundManager.playSound(3, 1);

		// Next appears only after a verify, and setting answered here stops re-verifying from
		// changing the counts.
		nextButton.setVisibility(View.VISIBLE);
		answered = true;
	}

}
