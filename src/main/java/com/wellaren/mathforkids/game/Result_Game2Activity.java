/*
 * Shows the end-of-level screen for three games, picked by the KEY_ACTIVITY intent extra: the
 * equation game, math pieces, and, for any other value, the random-number game. onCreate reads
 * that key, records progress in SharedPreference, fills the level label and decides whether Next
 * is shown. Taps then go through onClick, which accepts one per second and routes to nextLevel,
 * restartGame or the home activity. Level numbers live in static MyConstant and MPConstant fields
 * shared with the game activities, so when this class bumps them decides which level the next
 * screen gets.
 */
package com.wellaren.mathforkids.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.moreapps.AdItem;
import com.wellaren.libhaitapangolinutisdk.moreapps.MoreApps;
import com.wellaren.libhaitapangolinutisdk.utils.RedirectUtil;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.mathpieces.Game_MathPieces_Activity;
import com.wellaren.mathforkids.game.mathpieces.MPConstant;
import com.wellaren.mathforkids.game.random_number.RandomGameActivity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RedirectManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.util.MyLocale;

import java.util.Random;

public class Result_Game2Activity extends BaseGameActivity implements View.OnClickListener {

  public static String FACEBOOK_URL = "https://www.facebook.com/examplestudio";
  public static String FACEBOOK_PAGE_ID = "000000000000000";

  LinearLayout rootLayout, fbLayout, rateLayout, shareLayout, restartLayout, nextLayout, exitLayout;
  ImageView next;
  FrameLayout crownLayout;
  Animation slideAnimation;
  Intent launchIntent;
  Typeface typeface;
  SharedPreference prefs;
  TextView mainText, txtLevels, levelsText, rankText, rankTitle;
  /**
   * Taken from the KEY_ACTIVITY extra: EQUATION and GAME_MATHPIECES pick their games, and every
   * other value falls through to the random-number game.
   */
  String activityKey;
  /**
   * Gate for onClick: it is false for one second after each accepted tap, and disableClick's
   * delayed task sets it back to true.
   */
  boolean clickEnabled;
  private static final String TAG = "Leaderboard_Testing";
  public String score;
  /**
   * Text of the level label, captured at the end of onCreate and sent by shareScore.
   */
  public String best;
  MyLocale locale;
  SharedPreference neverShowPrefs;

  private void animateClicked(View view) {
    Animation animation = AnimationUtils.loadAnimation(Result_Game2Activity.this,
        R.anim.pop_in_low);
    view.startAnimation(animation);
  }

  private void disableClick() {
    clickEnabled = false;
    // The task is posted to the main looper, so the reset runs on the UI thread that reads the
    // flag.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        clickEnabled = true;
      }
    }, 1000);
  }

  private void nextLevel() {
    // The completed level was already saved in onCreate, so here the equation game is only opened
    // with clickedLevel one higher.
    if (activityKey.equals("EQUATION")) {
      MyConstant.clickedLevel++;
      startActivity(new Intent(Result_Game2Activity.this, Game_Equation_Activity.class));

    } else if (activityKey.equals("GAME_MATHPIECES")) {
      // onCreate already moved LEVEL_POS and LEVEL on to the next level.
      // The saved level is only ever raised, never lowered, by this check.
      if (MPConstant.LEVEL_POS > prefs.getLevelMathpieces(Result_Game2Activity.this)) {
        prefs.saveLevelMathpieces(Result_Game2Activity.this, MPConstant.LEVEL_POS);
      }

      startActivity(new Intent(Result_Game2Activity.this, Game_MathPieces_Activity.class));

    } else {
      // Unlike math pieces, the random game moves LEVEL_POS on only when Next is tapped. Example:
      // LEVEL_POS 7 becomes 8 and LEVEL becomes 9, and the saved level is only ever raised.
      MyConstant.LEVEL_POS ++;
      MyConstant.LEVEL = MyConstant.LEVEL_POS;
      MyConstant.LEVEL = MyConstant.LEVEL + 1;
      if (MyConstant.LEVEL_POS > prefs.getLevelRandomGame(Result_Game2Activity.this)) {
        prefs.saveLevelRandomGame(Result_Game2Activity.this, MyConstant.LEVEL_POS);
      }

      startActivity(new Intent(Result_Game2Activity.this, RandomGameActivity.class));
    }
  }

  private void restartGame() {
    // The equation and random branches need no rewind, because onCreate leaves their level fields
    // unchanged.
    if (activityKey.equals("EQUATION")) {
      startActivity(new Intent(Result_Game2Activity.this, Game_Equation_Activity.class));
    } else if (activityKey.equals("GAME_MATHPIECES")) {
      // onCreate moved LEVEL_POS and LEVEL on; step back to the level just played.
      MPConstant.LEVEL_POS--;
      // Example: the screen shows 5 because LEVEL_POS 4 was played, onCreate raised it to 5, and
      // this steps it back to 4 with LEVEL 5.
      MPConstant.LEVEL = MPConstant.LEVEL_POS + 1;
      startActivity(new Intent(Result_Game2Activity.this, Game_MathPieces_Activity.class));
    } else {
      startActivity(new Intent(Result_Game2Activity.this, RandomGameActivity.class));
    }
  }

  private void setBg() {
    // Must run after onCreate has looked up every view it touches. Night mode uses a flat dark
    // colour with white text, and day mode uses drawables with translucent black text.
    if (MyConstant.NIGHTMODE_SETTING) {
      rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));

      restartLayout.setBackgroundResource(R.drawable.night_option);

      fbLayout.setBackgroundResource(R.drawable.night_btn);
      rateLayout.setBackgroundResource(R.drawable.night_btn);
      shareLayout.setBackgroundResource(R.drawable.night_btn);
      restartLayout.setBackgroundResource(R.drawable.night_option);
      nextLayout.setBackgroundResource(R.drawable.night_option);
      exitLayout.setBackgroundResource(R.drawable.night_option);
      crownLayout.setBackgroundResource(R.drawable.night_btn);

      mainText.setTextColor(getResources().getColor(R.color.white));
      txtLevels.setTextColor(getResources().getColor(R.color.white));
      levelsText.setTextColor(getResources().getColor(R.color.white));
      rankTitle.setTextColor(getResources().getColor(R.color.white));
      rankText.setTextColor(getResources().getColor(R.color.white));

    } else {

      rootLayout.setBackgroundResource(R.drawable.bg_main);

      restartLayout.setBackgroundResource(R.drawable.purple);
      exitLayout.setBackgroundResource(R.drawable.red);
      nextLayout.setBackgroundResource(R.drawable.blue);

      fbLayout.setBackgroundResource(R.drawable.btn_bg5);
      rateLayout.setBackgroundResource(R.drawable.btn_bg2);
      shareLayout.setBackgroundResource(R.drawable.btn_bg3);
      restartLayout.setBackgroundResource(R.drawable.purple);
      nextLayout.setBackgroundResource(R.drawable.blue);
      exitLayout.setBackgroundResource(R.drawable.red);
      crownLayout.setBackgroundResource(R.drawable.btn_bg1);

      mainText.setTextColor(getResources().getColor(R.color.transparent_black));
      txtLevels.setTextColor(getResources().getColor(R.color.transparent_black));
      levelsText.setTextColor(getResources().getColor(R.color.transparent_black));
      rankTitle.setTextColor(getResources().getColor(R.color.transparent_black));
      rankText.setTextColor(getResources().getColor(R.color.transparent_black));

    }
  }

  @Override
  public void onBackPressed() {
    // super finishes this screen, then the home activity is started in its place.
    super.onBackPressed();

    launchIntent = new Intent(Result_Game2Activity.this, GameActivity.class);
    startActivity(launchIntent);
  }

  @Override
  public void onClick(View v) {


    animateClicked(v);
    // Android gives focus to a view in touch mode only if it is focusable in touch mode, so the
    // flag is raised just for requestFocus and dropped again.
    v.setFocusableInTouchMode(true);
    v.requestFocus();
    v.setFocusableInTouchMode(false);

    SoundManager.playSound(1, 1f);

    // Animation, focus and sound run before this gate, so they happen on every tap, even during
    // the one-second lockout.
    if (clickEnabled) {
      disableClick();
      switch (v.getId()) {
        case R.id.bg_fb:
          RedirectManager.openFacebookURl(Result_Game2Activity.this);
          break;

        case R.id.bg_rate:
          RedirectManager.rateUs(Result_Game2Activity.this);
          break;

        case R.id.bg_share:
          shareScore(Result_Game2Activity.this);
          break;

        case R.id.next:
          // finish comes first so this result screen leaves the back stack, while the next screen
          // is still started from it.
          finish();
          nextLevel();
          break;

        case R.id.bg_restart:
          finish();
          restartGame();

          break;

        case R.id.bg_exit:
          // onCreate already moved the math-pieces progress on.
          finish();
          launchIntent = new Intent(Result_Game2Activity.this, GameActivity.class);
          startActivity(launchIntent);
          break;

        case R.id.bg_crown:
          showLeaderBoard();
          loadRank();
          break;

      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature must be called before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_result_game2);

    // prefs holds the level progress that is read and raised below.
    if (prefs == null) {
      prefs = new SharedPreference("pref_name", "pref_key");
    }
    if (neverShowPrefs == null) {
      neverShowPrefs = new SharedPreference("pref_name_nevershow", "pref_key_nevershow");
    }

    // The ad placeholder is shown only when the stored "ad" value is "1" and the build channel is
    // one of two named channels; with the default "0" it stays gone.
    boolean adFlag = SharedPreferencesUtil.getData("ad", "0").equals("1");
    String channel = GameSDKConfig.getCHANNEL();

    findViewById(R.id.fl_adplaceholder).setVisibility(adFlag && ("oppo".equals(channel)||"vivo".equals(channel))? View.VISIBLE:View.GONE);
    Random random = new Random();
    ImageView adImage = (ImageView) findViewById(R.id.picture);
    Button installButton = (Button)findViewById(R.id.button);
    // A promoted app is picked at random each time the screen is created. AD_ITEMS must not be
    // empty, since nextInt(0) throws. The image and the install button both open that app's store
    // page.
    final AdItem adItem = MoreApps.AD_ITEMS.get(random.nextInt(MoreApps.AD_ITEMS.size()));
    adImage.setImageResource(adItem.getPicture());
    adImage.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        RedirectUtil.showAppInStore(Result_Game2Activity.this, adItem.getLink());
      }
    });
    installButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        RedirectUtil.showAppInStore(Result_Game2Activity.this, adItem.getLink());
      }
    });

    // Clicks are allowed from the start; only disableClick closes the gate, after a tap is
    // accepted.
    clickEnabled = true;

    rootLayout = (LinearLayout) findViewById(R.id.l1);

    fbLayout = (LinearLayout) findViewById(R.id.bg_fb);
    rateLayout = (LinearLayout) findViewById(R.id.bg_rate);
    shareLayout = (LinearLayout) findViewById(R.id.bg_share);
    restartLayout = (LinearLayout) findViewById(R.id.bg_restart);
    nextLayout = (LinearLayout) findViewById(R.id.bg_next);
    exitLayout = (LinearLayout) findViewById(R.id.bg_exit);

    ImageView fb = (ImageView) findViewById(R.id.facebook);
    fbLayout.setOnClickListener(this);

    ImageView rate = (ImageView) findViewById(R.id.rate);
    rateLayout.setOnClickListener(this);

    ImageView share = (ImageView) findViewById(R.id.share);
    shareLayout.setOnClickListener(this);

    mainText = (TextView) findViewById(R.id.text);
    mainText.setTypeface(typeface);

    txtLevels = (TextView) findViewById(R.id.txt_levels);
    txtLevels.setTypeface(typeface);

    levelsText = (TextView) findViewById(R.id.levels);
    levelsText.setTypeface(typeface);

    rankText = (TextView) findViewById(R.id.rank);
    rankText.setTypeface(typeface);

    rankTitle = (TextView) findViewById(R.id.rank_title);
    rankTitle.setTypeface(typeface);

    crownLayout = (FrameLayout) findViewById(R.id.bg_crown);
    crownLayout.setOnClickListener(this);

    ImageView restart = (ImageView) findViewById(R.id.restart);
    restartLayout.setOnClickListener(this);

    next = (ImageView) findViewById(R.id.next);
    next.setOnClickListener(this);

    ImageView exit = (ImageView) findViewById(R.id.exit);
    exitLayout.setOnClickListener(this);


    // Underlines the heading by adding the underline bit to its existing paint flags.
    mainText.setPaintFlags(mainText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    slideAnimation = AnimationUtils.loadAnimation(Result_Game2Activity.this, R.anim.slide_right);

    txtLevels.startAnimation(slideAnimation);
    levelsText.startAnimation(slideAnimation);

    // Ads load only when the stored purchase choice is 0.
    if (SharedPreference.getBuyChoice(Result_Game2Activity.this) == 0) {
      loadingAdds();
    }

    setBg();

    Bundle extras = getIntent().getExtras();
    // The extra must be present: a missing bundle or key makes the equals calls below throw.
    activityKey = extras.getString("KEY_ACTIVITY");

    // Example: finishing equation level 12 with 10 saved stores 12, while finishing level 8 keeps
    // 10. Above level 500 nothing is saved and Next is hidden.
    if (activityKey.equals("EQUATION")) {
      // Equation activity
      if (MyConstant.clickedLevel <= 500) {
        if (MyConstant.clickedLevel > prefs.getCompletedLevel(Result_Game2Activity.this)) {
          prefs.saveCompletedLevel(Result_Game2Activity.this, MyConstant.clickedLevel);
        }
      } else {
        nextLayout.setVisibility(View.INVISIBLE);
      }
      Toast.makeText(this, prefs.getCompletedLevel(Result_Game2Activity.this) + "", Toast.LENGTH_SHORT).show();
      levelsText.setText(String.valueOf(MyConstant.clickedLevel));
    } else if (activityKey.equals("GAME_MATHPIECES")) {
      // math pieces
      levelsText.setText(String.valueOf(savedInstanceState == null
          ? MPConstant.LEVEL_POS + 1 : MPConstant.LEVEL_POS));
      // LEVEL_POS is 0-based and the screen shows the played level. On first creation the
      // increment happens after the text is set, and the new value is what gets saved.
      if (savedInstanceState == null) {
        // Example: after playing LEVEL_POS 4 the label shows 5, then LEVEL_POS becomes 5 and LEVEL
        // 6. When the screen is recreated with saved state, the fields were already raised, so the
        // label shows LEVEL_POS as it is and nothing is bumped twice.
        MPConstant.LEVEL_POS++;
        MPConstant.LEVEL = MPConstant.LEVEL_POS;
        MPConstant.LEVEL = MPConstant.LEVEL + 1;
      }

      if (MPConstant.LEVEL_POS > prefs.getLevelMathpieces(Result_Game2Activity.this)) {
        prefs.saveLevelMathpieces(Result_Game2Activity.this, MPConstant.LEVEL_POS);
      }

      // LEVEL_POS has already moved on, so LEVEL_POS + 1 is the 1-based level Next would open, and
      // Next shows only while that is below 100.
      if (MPConstant.LEVEL_POS + 1 < 100) {
        nextLayout.setVisibility(View.VISIBLE);
      } else {
        nextLayout.setVisibility(View.INVISIBLE);
      }
    } else {
      // random game activity
      levelsText.setText(String.valueOf(MyConstant.LEVEL_POS + 1));
      // Here LEVEL_POS is still the level just played, so Next shows after levels 1 to 149 and
      // hides after level 150.
      if (MyConstant.LEVEL_POS + 1 < 150) {
        nextLayout.setVisibility(View.VISIBLE);
      } else {
        nextLayout.setVisibility(View.INVISIBLE);
      }
    }
    // Every branch above sets the label, so best always holds the number on screen.
    best = levelsText.getText().toString();

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs every time the screen comes back to the foreground, not only after creation.
    loadRank();
    RemoveBackButton.hideBackButtonBar(this);
  }

  private void loadRank() {

  }

  /**
   * Sends the level shown (kept in best) as plain text through ACTION_SEND, and the system picks
   * the receiving app.
   */
  public void shareScore(Context context)
  {
    context.getPackageName();
    Intent sharingIntent = new Intent();
    sharingIntent.setAction(Intent.ACTION_SEND);
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Math Game");
    // best is appended directly after the fixed sentence.
    sharingIntent.putExtra(Intent.EXTRA_TEXT, "My Best Score in math game"
            + best);
    sharingIntent.setType("text/plain");
    context.startActivity(sharingIntent);

  }

  public void loadingAdds() {

  }

  private void showLeaderBoard() {
  }

}
