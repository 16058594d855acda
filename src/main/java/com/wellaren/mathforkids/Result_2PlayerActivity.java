/*
 * Shows the outcome of a two-player round and sends the players onward. onCreate reads the two
 * counts and the name of the calling game from the launching intent's extras, fills the result
 * labels, wires the buttons to onClick, and then styles the screen for the current night-mode
 * flag. Exit and Restart both branch on that stored game name, opening either that game's menu or
 * the same game again. A shared clickEnabled flag, cleared by disableClick and restored a second
 * later, keeps a burst of taps from starting several screens or share sheets.
 */
package com.wellaren.mathforkids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.moreapps.AdItem;
import com.wellaren.libhaitapangolinutisdk.moreapps.MoreApps;
import com.wellaren.libhaitapangolinutisdk.utils.RedirectUtil;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.mathforkids.addition.AdditionActivity;
import com.wellaren.mathforkids.addition.AdditionGame3Activity;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.decimal.DecimalActivity;
import com.wellaren.mathforkids.decimal.DecimalGame3Activity;
import com.wellaren.mathforkids.division.DivisionActivity;
import com.wellaren.mathforkids.division.DivisionGame3Activity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.multiplication.MultiplicationActivity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame3Activity;
import com.wellaren.mathforkids.subtraction.SubtractionActivity;
import com.wellaren.mathforkids.subtraction.SubtractionGame3Activity;
import com.wellaren.mathforkids.tools.RedirectManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.util.MyLocale;

import java.util.Random;

public class Result_2PlayerActivity extends Activity
		implements View.OnClickListener{
    public static String FACEBOOK_URL = "https://www.facebook.com/examplepage";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    


	/**
	 * True when a tap may run its action. onCreate sets it, disableClick clears it, and a delayed
	 * task on the main thread sets it back.
	 */
	boolean clickEnabled;
	Intent intent;

	Animation hide;

	SharedPreference preference;
	TextView scoreText, wrongText, wrongText1, rightText, correctText1;

	Button exitButton, restartButton;
	/**
	 * Name of the game that opened this screen, taken from the KEY_ACTIVITY extra. Exit and
	 * Restart compare it with five fixed names.
	 */
	String activityName;

	MyLocale myLocale;

	LinearLayout rootLayout,facebookButton,rateButton,shareButton;
	
	/**
	 * Opens the menu for the game named in activityName; for example, DIVISION_GAME_3 leads to
	 * DivisionActivity. A name that matches none of the five branches starts nothing.
	 */
	private void Exit() {

		if (activityName.equals("ADDITION_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					AdditionActivity.class));
		else if (activityName.equals("SUBTRACTION_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					SubtractionActivity.class));

		else if (activityName
				.equals("MULTIPLICATION_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					MultiplicationActivity.class));
		else if (activityName
				.equals("DIVISION_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					DivisionActivity.class));
		else if (activityName
				.equals("DECIMAL_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					DecimalActivity.class));
	}

	/**
	 * Starts a new round of the same game by mapping activityName to its game activity, such as
	 * ADDITION_GAME_3 to AdditionGame3Activity. Names that match no branch start nothing.
	 */
	private void Restart() {
		if (activityName.equals("ADDITION_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					AdditionGame3Activity.class));
		else if (activityName.equals("SUBTRACTION_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					SubtractionGame3Activity.class));
		else if (activityName
				.equals("MULTIPLICATION_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					MultiplicationGame3Activity.class));
		else if (activityName
				.equals("DIVISION_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					DivisionGame3Activity.class));
		else if (activityName
				.equals("DECIMAL_GAME_3"))
			startActivity(new Intent(Result_2PlayerActivity.this,
					DecimalGame3Activity.class));

		
	}

	private void animateClicked(View clickedButton) {

		clickedButton.startAnimation(AnimationUtils.loadAnimation(
					Result_2PlayerActivity.this, R.anim.pop_in_low));
	}

	/**
	 * Locks taps for 1000 ms, and the reset runs through the main looper, so the flag is only read
	 * and written on the main thread. A tap at 0 ms runs its action, a tap at 600 ms only animates
	 * and plays the sound, and a tap at 1100 ms runs again.
	 */
	private void disableClick() {
		clickEnabled = false;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				clickEnabled = true;

			}
		}, 1000);
	}

	/**
	 * Styles the background, the five buttons and the five labels for the night-mode flag held in
	 * MyConstant. It reads the view fields, so it must run after onCreate has looked them up,
	 * which is why onCreate calls it last.
	 */
	private void setBg(){
		
		if(MyConstant.NIGHTMODE_SETTING){
			
			rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
			
			restartButton.setBackgroundResource(R.drawable.night_option);
			exitButton.setBackgroundResource(R.drawable.night_option);
			
			
			facebookButton.setBackgroundResource(R.drawable.night_btn);
			rateButton.setBackgroundResource(R.drawable.night_btn);
			shareButton.setBackgroundResource(R.drawable.night_btn);
			
			
			scoreText.setTextColor(getResources().getColor(R.color.white));
			correctText1.setTextColor(getResources().getColor(R.color.white));
			wrongText1.setTextColor(getResources().getColor(R.color.white));
			rightText.setTextColor(getResources().getColor(R.color.white));
			wrongText.setTextColor(getResources().getColor(R.color.white));
			
		}else{
			rootLayout.setBackgroundResource(R.drawable.bg_main);
			
			restartButton.setBackgroundResource(R.drawable.blue);
			exitButton.setBackgroundResource(R.drawable.purple);
			
			facebookButton.setBackgroundResource(R.drawable.btn_bg5);
			rateButton.setBackgroundResource(R.drawable.btn_bg2);
			shareButton.setBackgroundResource(R.drawable.btn_bg3);
			
			scoreText.setTextColor(getResources().getColor(R.color.transparent_black));
			correctText1.setTextColor(getResources().getColor(R.color.transparent_black));
			wrongText1.setTextColor(getResources().getColor(R.color.transparent_black));
			rightText.setTextColor(getResources().getColor(R.color.transparent_black));
			wrongText.setTextColor(getResources().getColor(R.color.transparent_black));
			
			
			}
	}

	/**
	 * Sends a plain-text share with a fixed subject and a store link built from this app's package
	 * name, handing it to whatever app the system picks for ACTION_SEND.
	 */
	public  static  void shareScore(Context context){

		String appPackageName = context.getPackageName()  ;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Math Game");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome Math game: https://play.google.com/store/apps/details?id=" + appPackageName);
		sendIntent.setType("text/plain");
		context.startActivity(sendIntent);


	}

	@Override
	public void onBackPressed() {
		// Back opens the menu of the game that led here, as exit does. It does not call super, so
		// this screen is not finished.
		Exit();

	}

	@Override
	public void onClick(View clickedButton) {
		animateClicked(clickedButton);
		// Gives the tapped view focus, then turns focusable-in-touch-mode off again so later taps
		// on it still count as clicks instead of being spent on gaining focus.
		clickedButton.setFocusableInTouchMode(true);
		clickedButton.requestFocus();
		clickedButton.setFocusableInTouchMode(false);
		 SoundManager.playSound(1, 1F);
		// The pop animation and the sound above play for every tap; only the action waits for the
		// lock.
		if (clickEnabled){
			disableClick();
			switch (clickedButton.getId()) {
			case R.id.bg_fb:
				RedirectManager.openFacebookURl(Result_2PlayerActivity.this);
				break;
			case R.id.bg_rate:
				RedirectManager.rateUs(Result_2PlayerActivity.this);
				break;
			case R.id.bg_share:
				shareScore(Result_2PlayerActivity.this);
				break;
			case R.id.exit:
				Exit();
				break;
			case R.id.restart:
				Restart();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request must come before setContentView, because window features are fixed
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_2player);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		myLocale = new MyLocale();

		if (preference == null)
			preference = new SharedPreference("pref_name_nevershow",
					"pref_key_nevershow");
		
		

		
		// The ad placeholder is shown only when ads are enabled on the oppo or vivo channel
		boolean canShowAd = SharedPreferencesUtil.getData("ad", "0").equals("1");
		String channel = GameSDKConfig.getCHANNEL();

		if (canShowAd && ("oppo".equals(channel)||"vivo".equals(channel))) {
			findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
		}

        Random random = new Random();
        ImageView picture = findViewById(R.id.picture);
        Button button = findViewById(R.id.button);
        // Picks one promoted app at random for both the picture and the button beside it. The list
        // must not be empty, since nextInt(0) throws.
        final AdItem adItem = MoreApps.AD_ITEMS.get(random.nextInt(MoreApps.AD_ITEMS.size()));
        picture.setImageResource(adItem.getPicture());
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedirectUtil.showAppInStore(Result_2PlayerActivity.this, adItem.getLink());
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedirectUtil.showAppInStore(Result_2PlayerActivity.this, adItem.getLink());
            }
        });


		clickEnabled = true;


        rootLayout = (LinearLayout)findViewById(R.id.l1);

        facebookButton = (LinearLayout)findViewById(R.id.bg_fb);
		rateButton = (LinearLayout)findViewById(R.id.bg_rate);
		shareButton = (LinearLayout)findViewById(R.id.bg_share);
		
		ImageView gameIcon = (ImageView) findViewById(R.id.image);
		ImageView facebookIcon = (ImageView) findViewById(R.id.facebook);
		facebookButton.setOnClickListener(this);
		ImageView rateIcon = (ImageView) findViewById(R.id.rate);
		rateButton.setOnClickListener(this);
		ImageView shareIcon = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		
		
		
		
		

		scoreText = (TextView) findViewById(R.id.text);

		rightText = (TextView) findViewById(R.id.rt);
		wrongText = (TextView) findViewById(R.id.wr);
		correctText1 = (TextView) findViewById(R.id.crct1);
		wrongText1 = (TextView) findViewById(R.id.wrng1);

		restartButton = (Button) findViewById(R.id.restart);
		restartButton.setOnClickListener(this);
		exitButton = (Button) findViewById(R.id.exit);
		exitButton.setOnClickListener(this);

		// Underlines the score heading by adding the underline bit to its existing paint flags,
		// which keeps any flags already set.
		scoreText.setPaintFlags(scoreText.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		scoreText.setText(R.string.score);
		hide = AnimationUtils.loadAnimation(Result_2PlayerActivity.this,
				R.anim.slide_right);
		
		// The result values and the game name come only from the extras of the launching intent.
		Bundle bundle = getIntent().getExtras();
		
		String right = bundle.getString("right");
		// The second count is read from the key right1 and shown in wrongText.
		String wrong =  bundle.getString("right1");
		activityName =  bundle.getString("KEY_ACTIVITY");
		
		rightText.setText(right);
		wrongText.setText(wrong);

		if (SharedPreference.getBuyChoice(this) == 0)

			loadingAdds();
		
		setBg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		RemoveBackButton.hideBackButtonBar(this);
	}

	public void loadingAdds()
	{
	}
}
