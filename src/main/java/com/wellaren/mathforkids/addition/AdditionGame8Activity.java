/*
 * Runs an addition puzzle in which some digits of two addends and their sum are hidden, and the
 * player fills each blank from an on-screen keypad. onCreate binds and styles the views, builds
 * the first puzzle with initGame and opens the level dialog. Tapping a blank selects it, and a key
 * press writes a digit into it. Once no '?' remains, checkAns parses all three rows and compares
 * them with the stored numbers: a correct answer schedules a new puzzle through restartGame, and a
 * wrong one shakes the question and leaves the digits editable. Only the first complete attempt at
 * each puzzle is counted, and the session totals are merged into the per-day stats table when the
 * player leaves with back.
 */
package com.wellaren.mathforkids.addition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class AdditionGame8Activity extends Activity implements OnClickListener {
	/**
	 * The two addends and their sum for the current puzzle; initGame keeps firstNumber not below
	 * secondNumber, and checkAns compares the typed rows against these three values.
	 */
	int firstNumber,secondNumber,sumNumber;
	SharedPreference preferences;
	Typeface typeface;
	 
	/**
	 * Number of digits in each addend, 3 to 5; it is also the number of blanks hidden in each
	 * puzzle.
	 */
	int digitCount;
	/**
	 * The blank cell tapped last. Keypad presses write into it until another blank is tapped, so
	 * pressing a second key overwrites the same cell.
	 */
	private TextView selected_view;
	LinearLayout questionLayout,numberLayout1,numberLayout2;
	/**
	 * Holds the first addend, second addend and sum rows; isEmpty and selectView walk every cell
	 * of all three.
	 */
	ArrayList<LinearLayout> answerRows;
	LinearLayout answerLayout;
	LinearLayout rootLayout,gameBackground,backButtonLayout,levelButtonLayout;

	DataBaseHelper dbHelper;
	 FrameLayout adContainer;
	TextView digitKey0,digitKey1,digitKey2,digitKey3,digitKey4,digitKey5,digitKey6,digitKey7,digitKey8,digitKey9,signLabel;
	/**
	 * Chosen difficulty: level1 means a random digit count, while level2 to level4 mean 3, 4 and 5
	 * digits.
	 */
	private int level ;
	private final int level1=1;
	private final int level2=2;
	private final int level3=3;
	private final int level4=4;
	/**
	 * Set after the first complete attempt at a puzzle so that retries of the same puzzle don't
	 * change correctCount or wrongCount; initGame clears it for each new puzzle.
	 */
	boolean alreadyScored;
	/**
	 * Session totals since onCreate, added to the stored day totals by saveGameStats.
	 */
	int correctCount,wrongCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addition_game8);

		if(preferences==null)
			preferences = new SharedPreference("pref_name","pref_key");

		dbHelper = new DataBaseHelper(this);

		typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");


		answerRows = new ArrayList<>();
		// 3 + nextInt(3) gives 3, 4 or 5 digits for the default random level.
		digitCount = 3+new Random().nextInt(3);
		level = level1;

		initIds();
		setUpUI();
		
		correctCount=0;
		wrongCount=0;
		alreadyScored=false;
		initGame();
		// The level dialog opens over the first puzzle, and picking a level there replaces that
		// puzzle right away.
		levelSetupDialog();
		setAd();
	}




	@Override
	protected void onResume() {
		super.onResume();
		RemoveBackButton.hideBackButtonBar(this);

		// if premium is bought
		if(SharedPreference.getBuyChoice(this)>0 && adContainer!=null){
			adContainer.setVisibility(View.GONE);
		}
	}
	@Override
	public void onBackPressed() {
		// Stats are written before finishing so that this session's counts reach the database;
		// then the menu activity is started and a full-screen video ad is requested.
		saveGameStats();
		finish();
		startActivity(new Intent(AdditionGame8Activity.this, AdditionActivity.class));
		AdManager.getInstance().loadFullScreenVideoAd(this, null);	}
	private void initIds() {
		rootLayout = findViewById(R.id.l1);
		backButtonLayout = findViewById(R.id.bg_back);
		backButtonLayout.setOnClickListener(this);
		levelButtonLayout = findViewById(R.id.bg_level);
		levelButtonLayout.setOnClickListener(this);
		gameBackground = findViewById(R.id.game_bg);
		ImageView backButton = findViewById(R.id.back);
		ImageView levelButton = findViewById(R.id.level);
		
		
		numberLayout1 = findViewById(R.id.l_num1);
		
		numberLayout2 = findViewById(R.id.l_num2);
		
		answerLayout = findViewById(R.id.l_ans);
		
		
		questionLayout = findViewById(R.id.bg_question);
		
		digitKey0 = findViewById(R.id.key0);
		digitKey0.setTypeface(typeface);
		digitKey1 = findViewById(R.id.key1);
		digitKey1.setTypeface(typeface);
		digitKey2 = findViewById(R.id.key2);
		digitKey2.setTypeface(typeface);
		digitKey3 = findViewById(R.id.key3);
		digitKey3.setTypeface(typeface);
		digitKey4 = findViewById(R.id.key4);
		digitKey4.setTypeface(typeface);
		digitKey5 = findViewById(R.id.key5);
		digitKey5.setTypeface(typeface);
		digitKey6 = findViewById(R.id.key6);
		digitKey6.setTypeface(typeface);
		digitKey7 = findViewById(R.id.key7);
		digitKey7.setTypeface(typeface);
		digitKey8 = findViewById(R.id.key8);
		digitKey8.setTypeface(typeface);
		digitKey9 = findViewById(R.id.key9);
		digitKey9.setTypeface(typeface);
		
		signLabel = findViewById(R.id.sign);
		signLabel.setTypeface(typeface);
		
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
		answerRows.add(numberLayout1);
		answerRows.add(numberLayout2);
		answerRows.add(answerLayout);
	}
	private void setUpUI() {
		//set random background color
		int[] androidColors = getResources().getIntArray(R.array.androidcolors);
		// The random color is drawn every time but is applied only in day mode.
		int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
		if(MyConstant.NIGHTMODE_SETTING){
			rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			backButtonLayout.setBackgroundResource(R.drawable.night_back_bg);
			levelButtonLayout.setBackgroundResource(R.drawable.night_game_level);

			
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
			rootLayout.setBackgroundColor(randomAndroidColor);
			backButtonLayout.setBackgroundResource(R.drawable.layout_bg_add);
			levelButtonLayout.setBackgroundResource(R.drawable.bg_timer);
			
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
	/**
	 * Handles the back and level buttons and the ten keypad keys. Blank cells carry the separate
	 * clickListener, so tapping a blank never reaches this method.
	 */
	@Override
	public void onClick(View view) {
		//animate view clicked
		animateClicked(view);
		//play sound
		SoundManager.playSound(1, 1);

		int id = view.getId();
		if (id == R.id.bg_back) {
			onBackPressed();

		} else if (id == R.id.bg_level) {
			levelSetupDialog();
		}
		
		else if (id == R.id.key1) {
			setText("1");
		}
		
		else if (id == R.id.key2) {
			setText("2");
		}
		
		else if (id == R.id.key3) {
			setText("3");
		}
		
		else if (id == R.id.key4) {
			setText("4");
		}
		
		else if (id == R.id.key5) {
			setText("5");
		}
		
		else if (id == R.id.key6) {
			setText("6");
		}
		
		else if (id == R.id.key7) {
			setText("7");
		}
		
		else if (id == R.id.key8) {
			setText("8");
		}
		
		else if (id == R.id.key9) {
			setText("9");
		}
		
		else if (id == R.id.key0) {
			setText("0");
		}
		
		
		
	}
	
	/**
	 * Writes the key's digit into the selected blank and turns it white. Whenever no '?' is left
	 * after the write, the whole answer is checked, so after a wrong answer every further key
	 * press triggers another check.
	 */
	private void setText(String num) {
		if(selected_view!=null){
			selected_view.setText(num);
			selected_view.setTextColor(getResources().getColor(R.color.white));
		}
		if(!isEmpty()){
			checkAns();
		}
		
	}
	/**
	 * True while any cell in the three rows still shows '?', meaning some blank has not been
	 * filled yet.
	 */
	private boolean isEmpty() {
		for(int i=0;i<answerRows.size();i++){
			for(int j=0;j<answerRows.get(i).getChildCount();j++){
				String str = ((TextView)answerRows.get(i).getChildAt(j)).getText().toString();
				if(str.equals("?")){
					return true;
				}
				
			}
		}
		return false;
	}
	/**
	 * Rebuilds each row's number by joining its cell texts and parsing the result. For example,
	 * rows 4 5 7, 1 2 8 and 5 8 5 count as correct when firstNumber is 457, secondNumber is 128
	 * and sumNumber is 585.
	 */
	private void checkAns() {
		StringBuilder strBuilder1 = new StringBuilder();
		StringBuilder strBuilder2 = new StringBuilder();
		StringBuilder strBuilder3 = new StringBuilder();
		
		for(int i=0;i<numberLayout1.getChildCount();i++) {
			String str = ((TextView)numberLayout1.getChildAt(i)).getText().toString().trim();
			
			strBuilder1.append(str);
		 }
		
		for(int i=0;i<numberLayout2.getChildCount();i++) {
			String str = ((TextView)numberLayout2.getChildAt(i)).getText().toString().trim();
			
			strBuilder2.append(str);
		
		 }
		
		for(int i=0;i<answerLayout.getChildCount();i++) {
			String str = ((TextView)answerLayout.getChildAt(i)).getText().toString().trim();
			
			strBuilder3.append(str);
		 }
		
		// All three rows must equal the generated numbers exactly; forming some other valid sum is
		// not enough.
		if(Integer.parseInt(String.valueOf(strBuilder1))==firstNumber && Integer.parseInt(String.valueOf(strBuilder2))==secondNumber  &&  Integer.parseInt(String.valueOf(strBuilder3))==sumNumber  ){
			SoundManager.playSound(2, 1);
			//correct answer
			if(!alreadyScored){
				correctCount++;	
			}
			
			// restartGame waits before building the next puzzle, so the solved puzzle stays on
			// screen briefly.
			restartGame();
		
		}else{
			SoundManager.playSound(3, 1);
			//wrong answer
			questionLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			if(!alreadyScored){
				wrongCount++;	
				
			}
			Log.d("STRING_TEST",strBuilder1+" : "+firstNumber+"  "+strBuilder2+" : "+secondNumber+"  "+strBuilder3+" : "+sumNumber);
		}
		// Set after either result, so only the first complete attempt at a puzzle is scored.
		alreadyScored=true;
	}
	
	/**
	 * Attached only to '?' cells by initGame; it records the tapped cell as the keypad target and
	 * enlarges it.
	 */
	class clickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			selected_view= (TextView) v;
			selectView(v);
			SoundManager.playSound(6, 1);
		}
	}
		
	private void animateClicked(View view) {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
		view.startAnimation(anim);
	}
	
	/**
	 * Resets every cell in the three rows to normal scale first, so only one cell looks selected
	 * at a time, then scales the given view up by 20 percent.
	 */
	private void selectView(View view) {
		for(int i=0;i<answerRows.size();i++){
			for(int j=0;j<answerRows.get(i).getChildCount();j++){
				TextView tv = (TextView) answerRows.get(i).getChildAt(j);
				tv.setScaleX(1f);
				tv.setScaleY(1f);
			}
		}
		view.setScaleX(1.2f);
		view.setScaleY(1.2f);
		
	}

	private void levelSetupDialog() {
		final Dialog dialog = new Dialog(AdditionGame8Activity.this,R.style.AlertDialogCustom);
		// The window is kept not focusable while it is shown, a common way to show a dialog
		// without bringing the system bars back; the flag is cleared after show so the checkboxes
		// and button can take input.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.setContentView(R.layout.levelsetup_dialog);	
		RemoveBackButton.hideNavigationDialog(dialog);
		Button start = dialog.findViewById(R.id.start);
		start.setTypeface(typeface);
		LinearLayout dialogBackground = dialog.findViewById(R.id.bg_dialog);
		
		if(MyConstant.NIGHTMODE_SETTING){
			dialogBackground.setBackgroundResource(R.drawable.night_top_game);
			start.setBackgroundResource(R.drawable.night_btn);
			
		}else{
			dialogBackground.setBackgroundResource(R.drawable.newgamebutton);
			start.setBackgroundResource(R.drawable.btn_bg1);
		}
		final CheckBox checkBox1 = dialog.findViewById(R.id.check1);
		final CheckBox checkBox2 = dialog.findViewById(R.id.check2);
		final CheckBox checkBox3 = dialog.findViewById(R.id.check3);
		final CheckBox checkBox4 = dialog.findViewById(R.id.check4);
		
		
		checkBox1.setTypeface(typeface);
		checkBox2.setTypeface(typeface);
		checkBox3.setTypeface(typeface);
		checkBox4.setTypeface(typeface);
		
		// Pre-checks the box for the current level; any value other than 1 to 3 falls through to
		// the fourth box.
		if(level==level1){
			checkBox1.setChecked(true);
		}else if(level==level2){
			checkBox2.setChecked(true);
		}else if(level==level3){
			checkBox3.setChecked(true);
		}else{
			checkBox4.setChecked(true);
		}
		
		// The four boxes act as one radio group. Each listener checks only its own box, sets level
		// and digitCount, and builds a new puzzle at once, while the dialog is still open.
		checkBox1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playSound(1, 1);
				checkBox1.setChecked(true);
				checkBox2.setChecked(false);
				checkBox3.setChecked(false);
				checkBox4.setChecked(false);
				// random
				level = level1;
				// The random level draws a fresh 3 to 5 digit count only when it is picked; later
				// puzzles from restartGame keep that count.
				digitCount = 3+new Random().nextInt(3);
				initGame();
			}
		});
		
		checkBox2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playSound(1, 1);
				checkBox1.setChecked(false);
				checkBox2.setChecked(true);
				checkBox3.setChecked(false);
				checkBox4.setChecked(false);
				//set digit count
				level = level2;
				 digitCount = 3;
				initGame();
			}
		});
		
		checkBox3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playSound(1, 1);
				checkBox1.setChecked(false);
				checkBox2.setChecked(false);
				checkBox3.setChecked(true);
				checkBox4.setChecked(false);
				//set digit count
				level = level3;
				 digitCount = 4;
				initGame();
			}
		});
		
		checkBox4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playSound(1, 1);
				checkBox1.setChecked(false);
				checkBox2.setChecked(false);
				checkBox3.setChecked(false);
				checkBox4.setChecked(true);
				//set digit count
				level = level4;
				digitCount = 5;
				initGame();
			}
		});
		
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				animateClicked(v);

				SoundManager.playSound(1, 1);
				// Start only closes the dialog, because the puzzle was already built by initGame.
				dialog.dismiss();
			}
		});
		
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
	

	
	private void initGame() {
		// Also cleared here so that a puzzle rebuilt from the level dialog is scored afresh.
		alreadyScored=false;
		// The upper bound is 10^digitCount; getRandomNum turns it into a number with exactly
		// digitCount digits.
		int randomNum = (int) Math.pow(10, digitCount);
		firstNumber = getRandomNum(randomNum);
		secondNumber = getRandomNum(randomNum);
		
		if (firstNumber < secondNumber) {
			int temp = firstNumber;
			firstNumber = secondNumber;
			secondNumber = temp;
		}
		// The sum can have one more digit than the addends when there is a final carry, for
		// example 999 + 999 = 1998.
		sumNumber = firstNumber + secondNumber;
		
		StringBuilder strBuilder1 = new StringBuilder(String.valueOf(firstNumber));
		StringBuilder strBuilder2 = new StringBuilder(String.valueOf(secondNumber));
		StringBuilder strBuilder3 = new StringBuilder(String.valueOf(sumNumber));
		
		Random rand = new Random();
		
		
		 // Splits digitCount blanks among the three rows. x1 is 0 to digitCount-1, x2 is 0 to
		 // digitCount-x1-1, and x3 takes the rest, so the sum always has at least one blank and
		 // x1+x2+x3 equals digitCount. Example with 3 digits: x1 = 1, x2 = 0, x3 = 2.
		 int x1 = rand.nextInt(digitCount);
		 int x2 = rand.nextInt(digitCount-x1 );
		 int x3 = (digitCount - (x1+x2));
		 //generate random index
		 ArrayList<Integer> list = getShuffledPositions(digitCount);
		 int index=0;
		for(int i=0;i<x1;i++){
			strBuilder1.setCharAt(list.get(index), '?');
			index++;
		}
		for(int i=0;i<x2;i++){
			strBuilder2.setCharAt(list.get(index), '?');
			index++;
		}
		for(int i=0;i<x3;i++){
			// When the sum has the extra carry digit, the index is shifted by one so it points at
			// the same column as in the addends, and the leading carry digit is never hidden.
			// Example: for 457 + 628 = 1085, index 0 blanks the 0, not the 1.
			if(strBuilder3.length()>digitCount){
				strBuilder3.setCharAt(list.get(index)+1, '?');
			}else{
				strBuilder3.setCharAt(list.get(index), '?');
			}
			index++;
		}
		Log.d("STRING_TEST",firstNumber+" : "+secondNumber+" : "+sumNumber);
		Log.d("STRING_TEST",strBuilder1+" : "+strBuilder2+" : "+strBuilder3);
		
		//Question1
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		p.setMargins(5, 0, 5, 0);
		// Old cells are removed so that each puzzle rebuilds its rows from scratch.
		numberLayout1.removeAllViews();
		int length = strBuilder1.length();
		for (int i = 0; i < length; i++){
			TextView tv = new TextView(this);
			tv.setLayoutParams(p);
			tv.setTextColor(getResources().getColor(R.color.white));
			// The dimension comes back in pixels; dividing by density turns it into a dp number,
			// which setTextSize then takes as scaled pixels.
			tv.setTextSize(getResources().getDimension(R.dimen.Textsize70)/getResources().getDisplayMetrics().density);
			tv.setText(String.valueOf(strBuilder1.charAt(i)));
			tv.setHintTextColor(getResources().getColor(R.color.grey1));

			tv.setTypeface(typeface);
			
			// Blank cells are clickable, underlined and grey. Given digits get no listener, so
			// they can't be selected or edited.
			if(String.valueOf(strBuilder1.charAt(i)).trim().equals("?")){
				tv.setOnClickListener(new clickListener());
				
				tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
				tv.setTextColor(getResources().getColor(R.color.grey1));
			}else{
				// Paint flags are reset to 0 so that given digits carry no underline.
				tv.setPaintFlags(0);
				tv.setTextColor(getResources().getColor(R.color.white));
			}
			
			numberLayout1.addView(tv);
		}
		
		//Question2
		numberLayout2.removeAllViews();
		int length2 = strBuilder2.length();
		for (int i = 0; i < length2; i++){
			TextView tv = new TextView(this);
			tv.setLayoutParams(p);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setTextSize(getResources().getDimension(R.dimen.Textsize70)/getResources().getDisplayMetrics().density);
			tv.setText(String.valueOf(strBuilder2.charAt(i)));
			
			tv.setTypeface(typeface);
			
			
			if(String.valueOf(strBuilder2.charAt(i)).trim().equals("?")){
				tv.setOnClickListener(new clickListener());
				
				tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
				tv.setTextColor(getResources().getColor(R.color.grey1));
			}else{
				tv.setPaintFlags(0);
				tv.setTextColor(getResources().getColor(R.color.white));
			}
			
			numberLayout2.addView(tv);
		}
		
		//Answer
		answerLayout.removeAllViews();
		int length3 = strBuilder3.length();
		for (int i = 0; i < length3; i++){
			TextView tv = new TextView(this);
			tv.setLayoutParams(p);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setTextSize(getResources().getDimension(R.dimen.Textsize70)/getResources().getDisplayMetrics().density);
			tv.setText(String.valueOf(strBuilder3.charAt(i)));
			
			tv.setTypeface(typeface);
			
			
			if(String.valueOf(strBuilder3.charAt(i)).trim().equals("?")){
				tv.setOnClickListener(new clickListener());
				
				tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
				tv.setTextColor(getResources().getColor(R.color.grey1));
			}else{
				tv.setPaintFlags(0);
				tv.setTextColor(getResources().getColor(R.color.white));
			}
			
			answerLayout.addView(tv);
		}
		
	}
	
	// get position list randomly  
	private ArrayList<Integer> getShuffledPositions(int n) {
		// Returns 0 to n-1 in random order; initGame consumes the list front to back as blank
		// positions.
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			numbers.add(i);
		}
		Collections.shuffle(numbers);
		return numbers;
	}
	
	private void restartGame() {
		final Animation flip = AnimationUtils.loadAnimation(this, R.anim.flip);
		final Handler h = new Handler(Looper.getMainLooper());
		// Runs on the main looper after 300 ms, playing the flip animation on the game background
		// while initGame replaces the rows.
		h.postDelayed(new Runnable() {
			

			@Override
			public void run() {
				gameBackground.startAnimation(flip);
				alreadyScored=false;
				initGame();
			}
		}, 300);
	}
	
	/**
	 * The parameter is the upper bound 10^digits, not a digit count. The result lies in [bound/10,
	 * bound), so the leading digit is never 0; for example, bound 1000 gives lastDigit 100 and
	 * nextInt(900)+100, a value from 100 to 999.
	 */
	private int getRandomNum(int digitCount) {
		int lastDigit = digitCount/10;
		Random rand = new Random();
		int randomNum = rand.nextInt(digitCount-lastDigit);
		return randomNum+lastDigit;
	}
	
	
	
	
	
	/**
	 * Totals are added to the existing row for today and the current profile. They are always
	 * stored under game id 6, difficulty level2 and game type 0, whatever digit count was chosen.
	 */
	private void saveGameStats() {
		// Day key in yyyy-MM-dd form, taken in the device's default time zone and compared against
		// column 5 by the read helpers.
		String stringDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		//	getStats of current game and profile
		 
		if(isExist(stringDate,6, level2,preferences.getCurrentProfile(AdditionGame8Activity.this), 0)){
			// Stored totals plus this session's counts are written back through update_Stats, so
			// the stored row keeps a running total for the day.
			int prevCorrect =getCorrect(stringDate,6,level2,preferences.getCurrentProfile(AdditionGame8Activity.this), 0)+correctCount;
			int prevWrong = getWrong(stringDate,6,level2,preferences.getCurrentProfile(AdditionGame8Activity.this), 0)+wrongCount;
			dbHelper.update_Stats(6,preferences.getCurrentProfile(AdditionGame8Activity.this), level2, prevCorrect, prevWrong, stringDate, 0);
			}else{
			dbHelper.insertData_stats(6,preferences.getCurrentProfile(AdditionGame8Activity.this), level2, correctCount,wrongCount, stringDate, 0, 1);
		}		
	}

	/**
	 * Columns read: 0 is game id, 1 is profile id, 2 is difficulty, 3 is correct, 5 is date and 6
	 * is game type. If several rows match, the last one wins. It returns 0 when none match.
	 */
	private int getCorrect(String date, int gameId, int difficulty, int profileId,
			int gameType) {
		int correct=0;
		// Reads every row and filters in Java rather than in the query.
		Cursor cursor = dbHelper.getAll_stats();
	    while(cursor.moveToNext()) {	    	
		    	if(cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty &&
		    			cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) ==gameType){
		    		correct=cursor.getInt(3);	    		
		    	}		    	
	    }
	    cursor.close();
	    return correct;  
	}
	private int getWrong(String date, int gameId, int difficulty, int profileId,
			int gameType) {
		int wrong=0;
		Cursor cursor = dbHelper.getAll_stats();
	    while(cursor.moveToNext()) {	    	
		    	if(cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty &&
		    			cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) ==gameType){
		    		// Column 4 holds the wrong count; as in getCorrect, the last matching row wins
		    		// and 0 is returned when none match.
		    		wrong=cursor.getInt(4);	    		
		    	}		    	
	    }
	    cursor.close();
	    return wrong;  
	}
	
	/**
	 * True if at least one row has the same game id, profile id, difficulty, date and game type,
	 * which decides between update and insert.
	 */
	private boolean isExist(String date, int gameId, int difficulty, int profileId,
			int gameType) {
		boolean b = false;
		Cursor cursor = dbHelper.getAll_stats();
	    while(cursor.moveToNext()) {	    	
		    	if(cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty && 
		    			cursor.getInt(1) == profileId && cursor.getInt(6) ==gameType){
		    		b=true;
		    	}		    	
	    }
	    cursor.close();
	    return b;  
	}
	

	/**
	 * Loads a banner into the adViewTop view through the shared AdManager.
	 */
	private void setAd() {
		// Create an ad.
		AdManager.getInstance().loadBannerAd(this, findViewById(R.id.adViewTop));
	}
}
