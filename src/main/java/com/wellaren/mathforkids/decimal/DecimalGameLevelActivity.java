/*
 * Lets the player pick a difficulty and a question count for the decimal games and keeps both
 * choices stored. On creation it reads the saved difficulty and question count from
 * SharedPreference and copies them into static MyConstant fields, then ticks the matching
 * controls. Taps on the difficulty check boxes and the question-count radio buttons overwrite
 * those statics and save the new choice. A difficulty change is also written to DataBaseHelper for
 * the current profile. The back button only plays feedback and finishes, because every change is
 * already saved when it is tapped.
 */
package com.wellaren.mathforkids.decimal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

public class DecimalGameLevelActivity extends Activity implements  View.OnClickListener{
	/**
	 * These three check boxes work as one single choice of difficulty, but only because the
	 * handlers clear the other two boxes themselves; the widgets do not group each other.
	 */
	private CheckBox checkBoxA,checkBoxB,checkBoxC;
	private RadioButton rb10,rb20,rb30;
	Button backButton;
	DataBaseHelper dataBaseHelper;
	public SharedPreference settingSp;
	LinearLayout rootLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decimal_game_level);
		dataBaseHelper = new DataBaseHelper(this);
		rootLayout = (LinearLayout)findViewById(R.id.l1);
		
		rb10= (RadioButton)findViewById(R.id.ten);
		rb20 = (RadioButton)findViewById(R.id.twenty);
		rb30 = (RadioButton)findViewById(R.id.thirty);
		checkBoxA = (CheckBox)findViewById(R.id.checkBoxA);
		checkBoxB = (CheckBox)findViewById(R.id.checkBoxB);
		checkBoxC = (CheckBox)findViewById(R.id.checkBoxC);
		
		// The preferences object has to exist before setCheckBoxTick and setSelectedQno run, since
		// both read from it straight away.
		if(settingSp == null)
	        settingSp = new SharedPreference("pref_name_save_setting", "pref_key_save_setting");
		setCheckBoxTick();
		setSelectedQno();
		
		// The back button is looked up before setBg because setBg sets its background as well as
		// the root layout's.
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		setBg();
		
	}
	
	/**
	 * Picks the backgrounds from the global night-mode flag, and only once in onCreate, so a flag
	 * change made while this screen is open shows up only after it is recreated.
	 */
	private void setBg(){
		if (MyConstant.NIGHTMODE_SETTING) {
			rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			backButton.setBackgroundResource(R.drawable.night_btn);
		}else {
			rootLayout.setBackgroundResource(R.drawable.transparent);
			backButton.setBackgroundResource(R.drawable.btn_bg5);
		}
			
	}
	
	 /**
	  * Reads the saved decimal difficulty into the shared MyConstant.getSetting and ticks the one
	  * matching box; a value equal to none of the three types leaves the boxes in their layout
	  * state.
	  */
	 private void setCheckBoxTick() {
		 MyConstant.getSetting = settingSp.getSettingDecimal(this);
		 if(MyConstant.getSetting == MyConstant.TYPE_EASY){
			 checkBoxA.setChecked(true);
			 checkBoxB.setChecked(false);
			 checkBoxC.setChecked(false);
		 }
		 else if(MyConstant.getSetting == MyConstant.TYPE_MEDIUM){
			 checkBoxA.setChecked(false);
			 checkBoxB.setChecked(true);
			 checkBoxC.setChecked(false);
		 }
		 else  if(MyConstant.getSetting == MyConstant.TYPE_HARD){
			 checkBoxA.setChecked(false);
			 checkBoxB.setChecked(false);
			 checkBoxC.setChecked(true);
		 }
	 }
	 
	 /**
	  * Loads the saved decimal question count into MyConstant.decimalGameQns, which holds the
	  * value for the rest of the app, and checks the matching radio button; an unmatched count
	  * checks nothing.
	  */
	 private void setSelectedQno() {
			MyConstant.decimalGameQns = settingSp.getQnoDecimal(DecimalGameLevelActivity.this);
			if(MyConstant.decimalGameQns == MyConstant.MAX_QNO10){
				rb10.setChecked(true);
				rb20.setChecked(false);
				rb30.setChecked(false);
			}
			else if(MyConstant.decimalGameQns == MyConstant.MAX_QNO20)
			{
				rb10.setChecked(false);
				rb20.setChecked(true);
				rb30.setChecked(false);
			}
			else if(MyConstant.decimalGameQns == MyConstant.MAX_QNO30)
			{
				rb10.setChecked(false);
				rb20.setChecked(false);
				rb30.setChecked(true);
			}
		}
	 
	    /**
	     * Has the View-argument signature Android uses for layout onClick handlers, and nothing in
	     * this class registers it; it works out the chosen box from the view id.
	     */
	    public void onCheckboxClicked(View v) 
	    {
	    	// Any difficulty pick clears the custom flag, so the preset chosen here applies
	    	// instead of a custom setting.
	    	MyConstant.ADD_CUSTOM = false;
	    	SoundManager.playSound(1, 1.0f);
	        switch(v.getId())
	        {
	            case R.id.checkBoxA :
	            	checkBoxA.setChecked(true);
	            	checkBoxB.setChecked(false);
	            	checkBoxC.setChecked(false);
	                // Easy, medium and hard are saved as 0, 1 and 2, first to preferences and then
	                // to the database row of the profile stored as current.
	                MyConstant.DecimalGameType = 0;
	                settingSp.saveSettingDecimal(this, MyConstant.DecimalGameType);
	                dataBaseHelper.update_difficulty_Decimal(settingSp.getCurrentProfile(this), MyConstant.DecimalGameType);
	                break;

	            case R.id.checkBoxB :
	            	checkBoxB.setChecked(true);
	            	checkBoxC.setChecked(false);
	            	checkBoxA.setChecked(false);
	            	MyConstant.DecimalGameType = 1;
	            	settingSp.saveSettingDecimal(this, MyConstant.DecimalGameType);
	            	dataBaseHelper.update_difficulty_Decimal(settingSp.getCurrentProfile(this), MyConstant.DecimalGameType);
	                break;

	            case R.id.checkBoxC :
	            	checkBoxC.setChecked(true);
	            	checkBoxA.setChecked(false);
	            	checkBoxB.setChecked(false);
	            	MyConstant.DecimalGameType = 2;
	            	settingSp.saveSettingDecimal(this, MyConstant.DecimalGameType);
	            	dataBaseHelper.update_difficulty_Decimal(settingSp.getCurrentProfile(this), MyConstant.DecimalGameType);
	                break;
	        }
	    }
	
	/**
	 * Like onCheckboxClicked it is not registered in code; it rechecks all three buttons by hand
	 * and saves the matching MAX_QNO constant as the decimal question count.
	 */
	public void onSelect(View view){
		SoundManager.playSound(1, 1.0f);
		switch (view.getId()) {
		case R.id.ten:
			rb10.setChecked(true);
			rb20.setChecked(false);
			rb30.setChecked(false);
			MyConstant.decimalGameQns =MyConstant.MAX_QNO10;
			settingSp.saveQnoDecimal(this, MyConstant.decimalGameQns);
			break;
		case R.id.twenty:
			rb10.setChecked(false);
			rb20.setChecked(true);
			rb30.setChecked(false);
			MyConstant.decimalGameQns =MyConstant.MAX_QNO20;
			settingSp.saveQnoDecimal(this,MyConstant.decimalGameQns);
			break;
		case R.id.thirty:
			rb10.setChecked(false);
			rb20.setChecked(false);
			rb30.setChecked(true);
			MyConstant.decimalGameQns =MyConstant.MAX_QNO30;
			settingSp.saveQnoDecimal(this,MyConstant.decimalGameQns);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Plays the small pop-in animation on the tapped view as visual feedback.
	 */
	private void animateClicked(View view){
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(myFadeInAnimation);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			animateClicked(v);
            SoundManager.playSound(1, 1.0f);
			// Finish is called right after the animation starts, so the pop may barely show before
			// the screen closes.
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume rather than once in onCreate, so the bar is hidden again each time
        // the screen returns to the front.
        RemoveBackButton.hideBackButtonBar(this);
    }

}
