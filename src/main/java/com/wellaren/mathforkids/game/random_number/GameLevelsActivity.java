/*
 * Shows the level picker of the random number game. onCreate loads level data from a JSON asset
 * with Gson and sizes the title from the screen height. init then wires the back and help buttons
 * and a 150-item LevelsAdapter. The adapter's callback records the chosen level in MyConstant and
 * opens RandomGameActivity when that level is unlocked. The back button and system back both
 * return to GameActivity, and the help button opens a near full-screen instructions dialog.
 */
package com.wellaren.mathforkids.game.random_number;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.GameActivity;
import com.wellaren.mathforkids.mediaplayer.MyMediaPlayer;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;

public class GameLevelsActivity extends AppCompatActivity implements View.OnClickListener {
  public static final String TAG = "GameLevelsActivity";
  private RecyclerView rv_level;
  private LevelsAdapter levelsAdapter;
  private ImageView  iv_back, iv_tutorial;
  private boolean isClicked = false;
  /**
   * isActivityStarted is set when this screen navigates away itself, so onPause marks it paused
   * only otherwise; onResume clears both.
   */
  private boolean isActivityPaused = false, isActivityStarted = false;
  private MyMediaPlayer mediaPlayer;
  private RelativeLayout progressLayout;
  ConstraintLayout bg;
  LinearLayout bg_back, bg_tutorial;
  SharedPreference sharedPreference;

  Gson gson;
  /**
   * Stays true unless the JSON asset parsed into a non-null AllGames.
   */
  boolean areGamesEmpty = true;
  AllGames allGames;
  ArrayList<RandomNumber> randomGameLevels;

  private void animateClicked(View v) {
    Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in_low);
    v.startAnimation(blinkAnimation);
  }

  private void dialogHelp() {

    int h = DisplayManager.getScreenHeight(this);
    int w = DisplayManager.getScreenWidth(this);
    // The dialog takes the screen minus a ninth of its width and an eighth of its height: 1080 x
    // 1920 gives 960 x 1680.
    int hei_dis = h/8;
    int wid_dis = w/9;
    Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(false);
    // The not-focusable flag is set before show() and cleared right after it, so the window is
    // first shown without taking focus.
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

   dialog.setContentView(R.layout.dialog_help_random_num);
    RemoveBackButton.hideNavigationDialog(dialog);

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    params.width = w - wid_dis;
            params.height = h - hei_dis;
    params.gravity = Gravity.CENTER;

    ConstraintLayout layout_dialog = (ConstraintLayout) dialog.findViewById(R.id.bg_dialog);
    layout_dialog.setLayoutParams(params);
    ImageView closeDialog = (ImageView) dialog.findViewById(R.id.close);
    if (MyConstant.NIGHTMODE_SETTING) {
      layout_dialog.setBackgroundResource(R.drawable.night_home);

    }
    else {

      layout_dialog.setBackgroundResource(R.drawable.exponential);

    }

    closeDialog.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        animateClicked(v);
        SoundManager.playSound(1, 1);

        dialog.dismiss();
      }
    });

    dialog.show();
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }

  /**
   * Must run after onCreate assigns bg_back and bg_tutorial, since it attaches this activity as
   * their click listener.
   */
  private void init() {
    rv_level = findViewById(R.id.rv_level);
    progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
    iv_back = findViewById(R.id.back);
    bg_back.setOnClickListener(this);
    iv_tutorial = findViewById(R.id.tutorial);
    bg_tutorial.setOnClickListener(this);
    levelsAdapter = new LevelsAdapter(this, 150, new LevelClicked() {
      @Override public void onlevelClicked(int position) {

        SoundManager.playSound(1, 1);
        // Positions are zero-based while MyConstant.LEVEL counts from 1, so tapping the third item
        // stores LEVEL_POS 2 and LEVEL 3.
        MyConstant.LEVEL_POS = position;
        MyConstant.LEVEL = position + 1;
        // only unlocked levels can be opened
        if (sharedPreference.getLevelRandomGame(GameLevelsActivity.this) >= position) {

          // A locked level still updates the two MyConstant values but opens nothing.
          finish();
          startActivity(new Intent(GameLevelsActivity.this, RandomGameActivity.class));

        }
      }
    }
    );
    rv_level.setAdapter(levelsAdapter);
    progressLayout.setVisibility(View.GONE);
  }

  private void initMode() {
    if (MyConstant.NIGHTMODE_SETTING) {
      bg.setBackgroundColor(getResources().getColor(R.color.dark_grey));
      bg_back.setBackgroundResource(R.drawable.night_back_bg);
      bg_tutorial.setBackgroundResource(R.drawable.night_game_level);
    }
    else {
      bg.setBackgroundColor(getResources().getColor(R.color.white));
      bg_back.setBackgroundResource(R.drawable.layout_bg_add);
      bg_tutorial.setBackgroundResource(R.drawable.bg_timer);
    }
  }

  /**
   * Marks that another screen is starting first, so the following onPause does not flag this one
   * as paused.
   */
  @Override public void onBackPressed() {
    isActivityStarted = true;
    finish();
    startActivity(new Intent(GameLevelsActivity.this, GameActivity.class));
  }

  /**
   * Both buttons animate and play a sound before their action; other ids only get that feedback.
   */
  @Override public void onClick(View v) {
    animateClicked(v);
    SoundManager.playSound(1, 1);

    int id = v.getId();
    if (id == R.id.bg_back) {
      onBackPressed();
    }
    else if (id == R.id.bg_tutorial) {
      dialogHelp();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Requested before setContentView, which Android requires for window features.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_levels);

    if (sharedPreference == null) {
      sharedPreference = new SharedPreference("pref_name", "pref_key");
    }
    mediaPlayer = new MyMediaPlayer(this);
    TextView lvl_txt = (TextView) findViewById(R.id.txt_lvl);
    bg = (ConstraintLayout) findViewById(R.id.levelBg);
    bg_back = (LinearLayout) findViewById(R.id.bg_back);
    bg_tutorial = (LinearLayout) findViewById(R.id.bg_tutorial);

    gson = new Gson();
    readJSONData();

    int height = DisplayManager.getScreenHeight(this);

    // Title text is a 24th of the screen height in pixels, for example 80 px on a 1920-pixel
    // screen.
    lvl_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 24);

    init();

    initMode();
  }

  @Override protected void onPause() {
    super.onPause();
    if (!isActivityStarted) {

      isActivityPaused = true;
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Clears all three flags so each return to the screen starts fresh.
    isClicked = false;
    isActivityPaused = false;
    isActivityStarted = false;
    RemoveBackButton.hideBackButtonBar(this);
  }

  /**
   * RnJson.readJSONFromAsset is called twice, once to test for null and once to parse. Any
   * exception, including a Gson parse failure, is logged and shown as a short toast, and
   * areGamesEmpty is left unchanged.
   */
  public void readJSONData() {

    try {
      gson = new Gson();

      if (RnJson.readJSONFromAsset(this) != null) {
        allGames = null;
        allGames = gson.fromJson(RnJson.readJSONFromAsset(this), AllGames.class);
        if (allGames != null) {
          areGamesEmpty = false;
          randomGameLevels = allGames.getRandomGameLevels();
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      Log.d("dsds", e.getMessage() + " print");
      Toast.makeText(this, "Error Occurs", Toast.LENGTH_SHORT).show();

      Log.d("ERROR_OCCURS", e.toString());
    }
  }

  /**
   * Centres the message on screen and within its text line; this relies on the toast view being a
   * LinearLayout whose first child is the text.
   */
  public void showMessage(String msg) {

    Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
    LinearLayout toastLayout = (LinearLayout) toast.getView();
    TextView toastTV = (TextView) toastLayout.getChildAt(0);
    if (toastTV != null) {

      toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    toast.setGravity(Gravity.CENTER,0,0);
    toast.show();
  }
}
