/*
 * Shows the end-of-game screen: the launching intent supplies a score, a best score and a game
 * key, and the key picks which stored best score is updated and shown. The screen also shows a
 * randomly picked cross-promotion item that opens a store page, and it shows or hides an ad
 * placeholder from a saved flag and the build channel. It then applies night or day colors. All
 * buttons go through one click handler that is throttled for one second. Restart reuses the game
 * key to relaunch the matching game, while exit and back open GameActivity.
 */
package com.wellaren.mathforkids.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.moreapps.AdItem;
import com.wellaren.libhaitapangolinutisdk.moreapps.MoreApps;
import com.wellaren.libhaitapangolinutisdk.utils.RedirectUtil;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.new2048.Pro2048Activity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RedirectManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.util.MyLocale;

import java.util.Random;

/**
 * Implementing OnClickListener lets initIds register this one instance on every button and layout,
 * so onClick tells the sources apart by view id.
 */
public class Result_GameActivity extends BaseGameActivity implements OnClickListener {
	
	/**
	 * Game key read from the "KEY_ACTIVITY" extra. saveBestScore and Restart both branch on it,
	 * and a key neither recognises leaves the score texts unchanged and restarts nothing.
	 */
	String activityName;
	TextView titleText,currentScoreText, bestScoreText, correctCountText, wrongCountText, rankTitleText, rankText;
	LinearLayout rootLayout;
	LinearLayout facebookLayout;
	LinearLayout rateLayout;
	LinearLayout shareLayout;
	Button restartButton, exitButton;
	Intent gameIntent;
	MyLocale locale;

	FrameLayout crownLayout;
	
	/**
	 * Numeric strings from the extras, read with Integer.parseInt, so a missing or non-numeric
	 * value throws NumberFormatException. best is replaced by score when a record is set, and
	 * shareScore sends whichever value it ends up holding.
	 */
	public String score, best; 
	Animation slideAnimation;
	
	public static String FACEBOOK_URL = "https://social.example/mathappsstudio";
	public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
	private static final String TAG = "Leaderboard_Testing";
		
	/**
	 * Gate for click actions: disableClick clears it and a main-thread callback sets it again
	 * after 1000 ms.
	 */
	boolean clickEnabled;
	/**
	 * Store of each game's best score, which saveBestScore both writes and reads back for display.
	 */
	SharedPreference scorePrefs;
	SharedPreference neverShowPrefs;;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_game);
		if(scorePrefs==null) {
			scorePrefs = new SharedPreference("pref_name", "pref_key");
		}
		if(neverShowPrefs==null) {
			neverShowPrefs = new SharedPreference("pref_name_nevershow", "pref_key_nevershow");
		}

		// The ad flag counts as on only when the saved value is "1", and an absent value defaults
		// to "0". GONE removes the placeholder from layout rather than leaving an empty gap.
		boolean ad = SharedPreferencesUtil.getData("ad", "0").equals("1");
		String channel = GameSDKConfig.getCHANNEL();
		findViewById(R.id.fl_adplaceholder).setVisibility((ad && ("oppo".equals(channel) || "vivo".equals(channel))) ? View.VISIBLE : View.GONE);
		Random random = new Random();
        ImageView imageView = (ImageView) findViewById(R.id.picture);
        Button button = (Button) findViewById(R.id.button);

        // nextInt(size) gives an index from 0 to size-1, and an empty list makes nextInt throw
        // IllegalArgumentException. The final item is captured by both listeners below, so the
        // picture and the button open the same link.
        final AdItem adItem = MoreApps.AD_ITEMS.get(random.nextInt(MoreApps.AD_ITEMS.size()));
        imageView.setImageResource(adItem.getPicture());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RedirectUtil.showAppInStore(Result_GameActivity.this, adItem.getLink());
            }
        });
		
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RedirectUtil.showAppInStore(Result_GameActivity.this, adItem.getLink());
			}
		});
		
		clickEnabled = true;

		// The views must be looked up before saveBestScore and setBg, because both write straight
		// into those fields.
		initIds();
		
		// getExtras returns null when the intent carries no extras, so the launching game must
		// always put score, best and KEY_ACTIVITY.
		Bundle extras = getIntent().getExtras();
	    score = extras.getString("score");
	    best = extras.getString("best");
	    activityName = extras.getString("KEY_ACTIVITY");
	    saveBestScore();
	    
		// Runs only when the stored purchase choice is 0.
		if(SharedPreference.getBuyChoice(this)==0) {
			loadingAdds();
		}

		setBg();
	}
	
	public void loadingAdds() {
	}

	private void initIds() {
		rootLayout=(LinearLayout)findViewById(R.id.l1);
		facebookLayout=(LinearLayout)findViewById(R.id.bg_fb);
		rateLayout=(LinearLayout)findViewById(R.id.bg_rate);
		shareLayout=(LinearLayout)findViewById(R.id.bg_share);
		ImageView settingview = (ImageView)findViewById(R.id.image);
		ImageView facebookIcon=(ImageView) findViewById(R.id.facebook);
		facebookLayout.setOnClickListener(this);
		ImageView rateIcon=(ImageView) findViewById(R.id.rate);
		rateLayout.setOnClickListener(this);
		ImageView shareIcon=(ImageView) findViewById(R.id.share);
		shareLayout.setOnClickListener(this);
		
		
		titleText=(TextView)findViewById(R.id.text);
		currentScoreText=(TextView)findViewById(R.id.rt);
		bestScoreText=(TextView)findViewById(R.id.wr);
		correctCountText=(TextView)findViewById(R.id.crct);
		wrongCountText=(TextView)findViewById(R.id.wrng);
		rankTitleText=(TextView)findViewById(R.id.rank_title);
		rankText=(TextView)findViewById(R.id.rank);
		restartButton=(Button)findViewById(R.id.restart);
		restartButton.setOnClickListener(this);
		exitButton=(Button)findViewById(R.id.exit);
		exitButton.setOnClickListener(this);
		
		// OR-ing the underline flag into the current flags keeps any paint flags already set.
		titleText.setPaintFlags(titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		titleText.setText(R.string.score);
		// One Animation instance is started on all four score views, so they slide in together.
		slideAnimation = AnimationUtils.loadAnimation(Result_GameActivity.this, R.anim.slide_right);
		correctCountText.startAnimation(slideAnimation);
		wrongCountText.startAnimation(slideAnimation);
		currentScoreText.startAnimation(slideAnimation);
		bestScoreText.startAnimation(slideAnimation);
		
		crownLayout = (FrameLayout)findViewById(R.id.bg_crown);
		crownLayout.setOnClickListener(this);
	}
	/**
	 * For most keys a higher score wins: for example score 80 with best 55 stores 80. The text
	 * then shows the value read back from storage rather than the best extra.
	 */
	private void saveBestScore() {
		if(activityName.equals("GAME_MEMORY_MATCH_ACTIVITY")) {
			if (Integer.parseInt(score)>Integer.parseInt(best)) {
				best=score;
				scorePrefs.saveBestScoreMemoryMatch(this, Integer.parseInt(best));
			}
			currentScoreText.setText(score);
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScoreMemoryMatch(this)));
		}
		else  if(activityName.equals("GAME_MATCH_ACTIVITY")) {
			if (Integer.parseInt(score)>Integer.parseInt(best)) {
				best=score;
				scorePrefs.saveBestScoreMatch(this, Integer.parseInt(best));
			}
			currentScoreText.setText(score);
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScoreMatch(this)));
			
		}
		else  if(activityName.equals("GAME_PUZZLE_ACTIVITY")) {
			if (Integer.parseInt(score)>Integer.parseInt(best)) {
				best=score;
				scorePrefs.saveBestScorePuzzle(this, Integer.parseInt(best));
			}
			currentScoreText.setText(score);
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScorePuzzle(this)));
			
		}
		else  if(activityName.equals("GAME_PUZZLE15_ACTIVITY")) {
			// lower is better here
			if (Integer.parseInt(score)<Integer.parseInt(best) || scorePrefs.getBestScorePuzzle15(this)<=0) {
				// The second condition also saves when no positive best is stored yet. For
				// example, stored 0 with score 120 and best 90 still stores 120.
				best=score;
				scorePrefs.saveBestScorePuzzle15(this, Integer.parseInt(best));
			}
			currentScoreText.setText(score);
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScorePuzzle15(this)));
			
		}
		else  if(activityName.equals("GAME_SUDOKU_ACTIVITY")) {
			// A sudoku time is written only while the stored best is zero or below, so once a
			// positive time is stored it is kept as is.
			if (scorePrefs.getBestScoreSudoku(this)<=0 ) {
				best=score;
				scorePrefs.saveBestScoreSudoku(this, Integer.parseInt(best));
			}
			// score is a time in seconds, shown as m:ss
			int min = Integer.parseInt(score)/60;
			int secs = Integer.parseInt(score)%60;
			// Seconds below 10 get a leading zero: 125 gives min 2, secs 5 and shows "2:05", while
			// 130 shows "2:10".
			if(secs<10) {
				currentScoreText.setText(min+":"+"0"+secs);	
			}
			else {
				currentScoreText.setText(min+":"+(secs));
			}
			
			// The stored best time is formatted the same way. It is read twice because both
			// division and remainder need it.
			int min2 = (scorePrefs.getBestScoreSudoku(this))/60;
			int secs2 = (scorePrefs.getBestScoreSudoku(this))%60;
			if(secs2<10) {
				bestScoreText.setText(min2+":"+"0"+secs2);
			}
			else {
				bestScoreText.setText(min2+":"+(secs2));
			}
			
		}
		else  if(activityName.equals("MIX_ACTIVITY")) {
			// The mixed game only displays its stored best, and nothing here writes it.
			currentScoreText.setText(score);
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScoreMix(this)));
			
		}
		else if(activityName.equals("GAME_MEMORY_ACTIVITY")) {
			// As with puzzle15, a stored best of zero or below is always overwritten, even when
			// the score does not beat the best extra.
			if (Integer.parseInt(score.toString())>Integer.parseInt(best) || scorePrefs.getBestScoreMemory(this)<=0) {
				best=score;
				scorePrefs.saveBestScoreMemory(this, Integer.parseInt(best));
			}
			currentScoreText.setText(score);
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScoreMemory(this)));
		}
                else  if(activityName.equals("GAME_CALCULATOR_ACTIVITY")) {
			if (Integer.parseInt(score)>Integer.parseInt(best) ) {
				best=score;
				scorePrefs.saveBestScoreCalculator(this, Integer.parseInt(best));
			}
			currentScoreText.setText(score);
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScoreCalculator(this)));
			
		}
		else if(activityName.equals("GAME_UNFILL_ACTIVITY")) {
			if (Integer.parseInt(score.toString())>Integer.parseInt(best) || scorePrefs.getBestScoreClearboard(this)<=0) {
				best=score;
				scorePrefs.saveBestScoreClearboard(this, Integer.parseInt(best));
			}
			currentScoreText.setText(String.valueOf(score));
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScoreClearboard(this)));
		}
		else if(activityName.equals("GAME_PRO2048_ACTIVITY")) {
			if (Integer.parseInt(score.toString())>Integer.parseInt(best) || scorePrefs.getBestScorePro2048(this)<=0) {
				best=score;
				scorePrefs.saveBestScorePro2048(this, Integer.parseInt(best));
			}
			currentScoreText.setText(String.valueOf(score));
			bestScoreText.setText(String.valueOf(scorePrefs.getBestScorePro2048(this)));
		}
				
	}
	  
    /**
     * The night flag is a static constant read once per creation, so toggling it later does not
     * restyle this screen until it is created again.
     */
    private void setBg() {
        if(MyConstant.NIGHTMODE_SETTING) {
        	rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey)		);
        	restartButton.setBackgroundResource(R.drawable.night_option);
        	exitButton.setBackgroundResource(R.drawable.night_option);
        	facebookLayout.setBackgroundResource(R.drawable.night_btn);
        	rateLayout.setBackgroundResource(R.drawable.night_btn);
        	shareLayout.setBackgroundResource(R.drawable.night_btn);
            crownLayout.setBackgroundResource(R.drawable.night_btn);
        	
        	titleText.setTextColor(getResources().getColor(R.color.white));
        	correctCountText.setTextColor(getResources().getColor(R.color.white));
        	wrongCountText.setTextColor(getResources().getColor(R.color.white));
        	currentScoreText.setTextColor(getResources().getColor(R.color.white));
        	bestScoreText.setTextColor(getResources().getColor(R.color.white));
        	rankTitleText.setTextColor(getResources().getColor(R.color.white));
        	rankText.setTextColor(getResources().getColor(R.color.white));
        }
        else {
        	rootLayout.setBackgroundResource(R.drawable.bg_main);
        	restartButton.setBackgroundResource(R.drawable.blue);
        	exitButton.setBackgroundResource(R.drawable.purple);
        	facebookLayout.setBackgroundResource(R.drawable.btn_bg5);
        	rateLayout.setBackgroundResource(R.drawable.btn_bg2);
        	shareLayout.setBackgroundResource(R.drawable.btn_bg3);
            crownLayout.setBackgroundResource(R.drawable.btn_bg1);

        	titleText.setTextColor(getResources().getColor(R.color.transparent_black));
        	correctCountText.setTextColor(getResources().getColor(R.color.transparent_black));
        	wrongCountText.setTextColor(getResources().getColor(R.color.transparent_black));
        	currentScoreText.setTextColor(getResources().getColor(R.color.transparent_black));
        	bestScoreText.setTextColor(getResources().getColor(R.color.transparent_black));
        	rankTitleText.setTextColor(getResources().getColor(R.color.transparent_black));
        	rankText.setTextColor(getResources().getColor(R.color.transparent_black));
        }
        
    }
	
	@Override 
	public void onBackPressed() {
		// The default back handling finishes this activity, and GameActivity is then started so
		// that back leads to the game menu.
		super.onBackPressed();
		gameIntent= new Intent(Result_GameActivity.this, GameActivity.class);
		startActivity(gameIntent);
    }
	
	@Override
	public void onClick(View view) {
		// The pop animation and sound play on every tap, even while clicks are disabled; only the
		// actions below are gated.
		animateClicked(view);
		    
		    // Making the view focusable in touch mode just long enough to request focus moves
		    // focus onto the tapped view, and the flag is cleared again afterwards.
		    view.setFocusableInTouchMode(true);
		    view.requestFocus();
		    view.setFocusableInTouchMode(false);
		    	
		    SoundManager.playSound(1,1.0F);
		    if(clickEnabled) {
		      // Disabling happens before the action, so a second tap within 1000 ms, such as a
		      // double tap on restart, launches nothing.
		      disableClick();
		      switch (view.getId()) {
		        case R.id.bg_fb: {
		          RedirectManager.openFacebookURl(this);
		          break;
		        }
		        case R.id.bg_rate: {
		                RedirectManager.rateUs(this);
		          break;
		        }
		        case R.id.bg_share: {
		            shareScore(Result_GameActivity.this);
		          break;
		        }
		        case R.id.bg_crown: {
		            showLeaderBoard();
		              loadRank();
		          break;
		        }
		        case R.id.restart: {
		                // finish does not end the activity at once, so Restart can still start the
		                // next game from here, and the result screen leaves the back stack.
		                finish();
		                Restart();
		          break;
		        }
		        case R.id.exit: {
		                finish();
		                gameIntent= new Intent(Result_GameActivity.this, GameActivity.class);
		            startActivity(gameIntent);
		
		          break;
		        }
		        default:
		      	    break;
	
	}
	
	
	}
	}
	/** Shares the best score as plain text. */
		public void shareScore(Context context) {
			context.getPackageName();
			Intent intent = new Intent();
			 intent.setAction(Intent.ACTION_SEND);
			 intent.putExtra(Intent.EXTRA_SUBJECT, "Math Game");
			 // The text carries best after saveBestScore has run, so a new record is what gets
			 // shared.
			 intent.putExtra(Intent.EXTRA_TEXT, "My Best Score in math game"+best);
			 intent.setType("text/plain");
			 context.startActivity(intent);
		}
		
		/**
		 * Uses the same keys as saveBestScore, each mapped to its game activity. With an unknown
		 * key no game starts and the screen simply closes, because finish was already called.
		 */
		private void Restart() {
			if(activityName.equals("GAME_PUZZLE_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, Game_puzzle_Activity.class));
			}
			else if(activityName.equals("GAME_MATCH_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, Game_match_Activity.class));
			}
			else if(activityName.equals("GAME_MEMORY_MATCH_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, Game_MemoryMatchActivity.class));
			}
			else if(activityName.equals("GAME_PUZZLE15_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, Game_Puzzle15_Activity.class));
			}
			else if(activityName.equals("GAME_SUDOKU_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, Game_sudoku_Activity.class));
			}
			else if(activityName.equals("MIX_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, Game_mix_Activity.class));		
			}
			else if(activityName.equals("GAME_MEMORY_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, Game_Memory_Activity.class));
			}
			else if(activityName.equals("GAME_CALCULATOR_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, GameFastCalculatorActivity.class));
			}
			else if(activityName.equals("GAME_UNFILL_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, TapAddActivity.class));
			}
			else if(activityName.equals("GAME_PRO2048_ACTIVITY")) {
				startActivity(new Intent(Result_GameActivity.this, Pro2048Activity.class));
			}
		} 
		
		/** Rank */
		private void loadRank() {
		}
		
	private void animateClicked(View view) {
		// A fresh animation is loaded for each tap, so views tapped close together animate
		// independently.
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
	}
	/**
	 * Clears the gate and posts a main-looper callback that restores it after 1000 ms, so the flag
	 * is only touched on the UI thread. A callback still pending when the activity closes runs
	 * anyway and only sets the field.
	 */
	private void disableClick() {
		clickEnabled = false;
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new Runnable() {
		    public void run() {
		    	clickEnabled = true;
		    }
		};
	  
	  
	  // The delay is 1000 ms, measured from this tap, so each accepted tap opens a new one-second
	  // window.
	  handler.postDelayed(runnable, 1000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only the first, so the rank reload and bar
		// hiding are reapplied after other apps or dialogs cover the screen.
		loadRank();
		RemoveBackButton.hideBackButtonBar(this);
	}
	
	private void showLeaderBoard(){
	}
}
