/*
 * Menu screen that shows the math games as tappable tiles, plus a ViewFlipper that flips
 * automatically and can be swiped when no purchase is recorded. onCreate loads the layout, creates
 * the SharedPreference helper, binds the views in initialize and styles them in setBg. It then
 * either hides the flipper or starts it. onResume repeats the styling and the best-score refresh
 * so that changes made on other screens show on return. Taps go through onClick, which starts a
 * game activity; one tile instead opens a dialog whose easy, medium and hard buttons store a level
 * in MyConstant.gameType before launching Game_sudoku_Activity.
 */
package com.wellaren.mathforkids.game;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.mathpieces.MathPiecesLevelsActivity;
import com.wellaren.mathforkids.game.new2048.Pro2048Activity;
import com.wellaren.mathforkids.game.random_number.GameLevelsActivity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.util.MyLocale;

public class GameActivity extends BaseGameActivity implements View.OnClickListener {
    private ViewFlipper viewFlipper;
    private LinearLayout bg_game1;
    private LinearLayout bg_game2;
    private LinearLayout bg_game3;
    private LinearLayout bg_game4;
    private LinearLayout bg_game5;
    private LinearLayout bg_game6;
    private LinearLayout bg_game7;
    private LinearLayout bg_game8;
    private LinearLayout bg_game9;
    private LinearLayout bg_game10;
    private LinearLayout bg_game11;
    private LinearLayout bg_game12;
    private LinearLayout bg_game14;
    private LinearLayout bg_game15;
    private LinearLayout btn_mul;
    private LinearLayout bg_back;
    private LinearLayout bg_leaderbord;
    private LinearLayout namebg;
    private TextView tv_my_name;
    private TextView tv_mul_game_name;
    private TextView tv_mul_best;
    /**
     * Root view whose background colour setBg switches between dark grey and white.
     */
    ConstraintLayout rootLayout;
    /**
     * Its second-to-last child gets a bottom margin whenever the flipper is hidden.
     */
    LinearLayout gameContainer;

    /**
     * Created in onCreate only while still null. initialize and onResume read the player name and
     * the multiplayer best score through it.
     */
    SharedPreference sharedPreference;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private TextView tv11;
    private TextView tv12;
    private TextView tv13;
    private TextView tv14;
    private TextView tv15;
    Typeface typeface;
    /**
     * X position recorded on ACTION_DOWN and compared on ACTION_UP to tell the swipe direction.
     */
    private float initialX;


    private boolean isMultiplayer = false;

    MyLocale myLocale;

    /**
     * Plays the pop_in_low animation on the tapped view. onClick runs this for every tap before
     * routing it.
     */
    private void animateClicked(View v) {
        int animation = R.anim.pop_in_low;
        Animation anim = AnimationUtils.loadAnimation(this, animation);
        v.startAnimation(anim);
    }

    private void dialogLevel() {
        int heightScreen = DisplayManager.getScreenHeight(this);
        int widthScreen = DisplayManager.getScreenWidth(this);
        // The dialog size comes from the screen width. On a 1080-pixel-wide screen, wDialog = 1080
        // - 120 = 960, lePixel = 192 and hDialog = 768, so the height is four fifths of the width.
        int wDialog = widthScreen - (widthScreen / 9);
        int lePixel = (wDialog / 5);
        int hDialog = wDialog - lePixel;
        final Dialog dialog;
        dialog = new Dialog(this, R.style.AlertDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can't be cancelled, so only a level choice or the close icon dismisses it.
        dialog.setCancelable(false);
        // Not-focusable is set before show() so it is in effect as the window appears. It is
        // cleared right after show() further down so the dialog can take focus again.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_level);
        RemoveBackButton.hideNavigationDialog(dialog);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        lp.width = wDialog;
        lp.height = hDialog;
        lp.gravity = Gravity.CENTER;
        FrameLayout bg = (FrameLayout) dialog.findViewById(R.id.bg_dialog);
        bg.setLayoutParams(lp);

        final TextView easy = (TextView) dialog.findViewById(R.id.easy);
        TextView medium = (TextView) dialog.findViewById(R.id.medium);
        TextView hard = (TextView) dialog.findViewById(R.id.hard);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        // Reads the static MyConstant.NIGHTMODE_SETTING, not the stored preference that setBg
        // uses. The frame gets night_btn in both branches; only the three level buttons differ.
        if (MyConstant.NIGHTMODE_SETTING) {
            bg.setBackgroundResource(R.drawable.night_btn);
            easy.setBackgroundResource(R.drawable.night_btn);
            medium.setBackgroundResource(R.drawable.night_btn);
            hard.setBackgroundResource(R.drawable.night_btn);
        } else {
            bg.setBackgroundResource(R.drawable.night_btn);
            easy.setBackgroundResource(R.drawable.btn_bg1);
            medium.setBackgroundResource(R.drawable.btn_bg2);
            hard.setBackgroundResource(R.drawable.btn_bg3);
        }

        easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                // Each level button dismisses the dialog and passes the level through the static
                // MyConstant.gameType (1 easy, 2 medium, 3 hard) rather than an Intent extra. The
                // value is set before the activity is started.
                MyConstant.gameType = 1;
                Intent intent = new Intent(GameActivity.this, Game_sudoku_Activity.class);
                startActivity(intent);
            }
        });

        medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                MyConstant.gameType = 2;
                Intent intent = new Intent(GameActivity.this, Game_sudoku_Activity.class);
                startActivity(intent);
            }
        });

        hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                dialog.dismiss();
                MyConstant.gameType = 3;
                Intent intent = new Intent(GameActivity.this, Game_sudoku_Activity.class);
                startActivity(intent);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Clearing the flag only after show() keeps the not-focusable state limited to the moment
        // the window appears.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Must run after setContentView and after sharedPreference exists, because it looks views up
     * in the loaded layout and reads the name and best score. setBg, startAdFlip and onTouchEvent
     * all depend on the fields it assigns.
     */
    private void initialize() {
        rootLayout = findViewById(R.id.l1);
        bg_back = (LinearLayout) findViewById(R.id.bg_back);
        bg_back.setOnClickListener(this);

        gameContainer = findViewById(R.id.game_container);

        bg_game1 = (LinearLayout) findViewById(R.id.bg_game1);
        bg_game2 = (LinearLayout) findViewById(R.id.bg_game2);
        bg_game3 = (LinearLayout) findViewById(R.id.bg_game3);
        bg_game4 = (LinearLayout) findViewById(R.id.bg_game4);
        bg_game5 = (LinearLayout) findViewById(R.id.bg_game5);
        bg_game6 = (LinearLayout) findViewById(R.id.bg_game6);
        bg_game7 = (LinearLayout) findViewById(R.id.bg_game7);
        bg_game8 = (LinearLayout) findViewById(R.id.bg_game8);
        bg_game9 = (LinearLayout) findViewById(R.id.bg_game9);
        bg_game10 = (LinearLayout) findViewById(R.id.bg_game10);
        bg_game11 = (LinearLayout) findViewById(R.id.bg_game11);
        bg_game12 = (LinearLayout) findViewById(R.id.bg_game12);
        bg_game14 = (LinearLayout) findViewById(R.id.bg_game14);
        bg_game15 = (LinearLayout) findViewById(R.id.bg_game15);
        btn_mul = (LinearLayout) findViewById(R.id.btn_mul);

        tv_my_name = (TextView) findViewById(R.id.tv_my_name);

        tv_my_name.setTypeface(typeface);
        tv_mul_game_name = (TextView) findViewById(R.id.tv_mul_game_name);
        tv_mul_game_name.setTypeface(typeface);
        tv_mul_best = (TextView) findViewById(R.id.tv_mul_best);
        tv_mul_best.setTypeface(typeface);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setTypeface(typeface);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setTypeface(typeface);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv3.setTypeface(typeface);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv4.setTypeface(typeface);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv5.setTypeface(typeface);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv6.setTypeface(typeface);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv7.setTypeface(typeface);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv8.setTypeface(typeface);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv9.setTypeface(typeface);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv10.setTypeface(typeface);
        tv11 = (TextView) findViewById(R.id.tv11);
        tv11.setTypeface(typeface);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv12.setTypeface(typeface);
        tv14 = (TextView) findViewById(R.id.tv14);
        tv14.setTypeface(typeface);
        tv15 = (TextView) findViewById(R.id.tv15);
        tv15.setTypeface(typeface);

        ImageView back = (ImageView) findViewById(R.id.back);
        ImageView leaderBoard = (ImageView) findViewById(R.id.leader_board);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        // Every tile and btn_mul share this activity as their listener, so onClick tells them
        // apart by view id.
        bg_game1.setOnClickListener(this);
        bg_game2.setOnClickListener(this);
        bg_game3.setOnClickListener(this);
        bg_game4.setOnClickListener(this);
        bg_game5.setOnClickListener(this);
        bg_game6.setOnClickListener(this);
        bg_game7.setOnClickListener(this);
        bg_game8.setOnClickListener(this);
        bg_game9.setOnClickListener(this);
        bg_game10.setOnClickListener(this);
        bg_game11.setOnClickListener(this);
        bg_game12.setOnClickListener(this);
        bg_game14.setOnClickListener(this);
        bg_game15.setOnClickListener(this);
        btn_mul.setOnClickListener(this);

        tv_my_name.setText(sharedPreference.getMyName(this));
        // The best score is shown as the localized "best" label followed by the stored multiplayer
        // score. onResume rewrites it the same way.
        tv_mul_best.setText(getString(R.string.best) + ": " + sharedPreference.getMultiplayerBestScore(this));
    }

    /**
     * Night mode gives every tile the same night_home drawable. Day mode gives each tile its own
     * drawable, though some tiles share one. This runs from both onCreate and onResume, so a
     * setting changed elsewhere applies on return.
     */
    private void setBg() {
        if (sharedPreference.getSettingNightMode(this)) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            bg_game1.setBackgroundResource(R.drawable.night_home);
            bg_game2.setBackgroundResource(R.drawable.night_home);
            bg_game3.setBackgroundResource(R.drawable.night_home);
            bg_game4.setBackgroundResource(R.drawable.night_home);
            bg_game5.setBackgroundResource(R.drawable.night_home);
            bg_game6.setBackgroundResource(R.drawable.night_home);
            bg_game7.setBackgroundResource(R.drawable.night_home);
            bg_game8.setBackgroundResource(R.drawable.night_home);
            bg_game9.setBackgroundResource(R.drawable.night_home);
            bg_game10.setBackgroundResource(R.drawable.night_home);
            bg_game11.setBackgroundResource(R.drawable.night_home);
            bg_game12.setBackgroundResource(R.drawable.night_home);
            bg_game14.setBackgroundResource(R.drawable.night_home);
            bg_game15.setBackgroundResource(R.drawable.night_home);
            btn_mul.setBackgroundResource(R.drawable.night_home);
            bg_back.setBackgroundResource(R.drawable.night_back_bg);
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            bg_game1.setBackgroundResource(R.drawable.addition);
            bg_game2.setBackgroundResource(R.drawable.multiplication);
            bg_game3.setBackgroundResource(R.drawable.division);
            bg_game4.setBackgroundResource(R.drawable.playgame);
            bg_game5.setBackgroundResource(R.drawable.subtraction);
            bg_game6.setBackgroundResource(R.drawable.testgame);
            bg_game7.setBackgroundResource(R.drawable.bg_memory);
            bg_game8.setBackgroundResource(R.drawable.exponential);
            bg_game9.setBackgroundResource(R.drawable.multiplication);
            bg_game10.setBackgroundResource(R.drawable.subtraction);
            bg_game11.setBackgroundResource(R.drawable.division);
            bg_game12.setBackgroundResource(R.drawable.addition);
            bg_game14.setBackgroundResource(R.drawable.testgame);
            bg_game15.setBackgroundResource(R.drawable.playgame);
            btn_mul.setBackgroundResource(R.drawable.exponential);
            bg_back.setBackgroundResource(R.drawable.layout_bg_add);
        }

        String languageToLoad;
        // The language comes from the "CommonPrefs" file. When it is unset or "en", tv15 is
        // labelled Recall; otherwise tv15 keeps the text from the layout.
        SharedPreferences sharedpreferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        languageToLoad = sharedpreferences.getString("Language", "");
        if (languageToLoad.equals("") || languageToLoad.equals("en")) {
            tv15.setText("Recall");
        }
    }

    /**
     * Flips only when the flipper has children. It then changes view every 4000 ms, with the new
     * view entering from the right and the old one leaving to the left.
     */
    private void startAdFlip() {
        if (viewFlipper.getChildCount() > 0) {
            viewFlipper.setAutoStart(true);
            viewFlipper.setFlipInterval(4000);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.in_from_right));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.out_from_left));

            // Start flipping
            viewFlipper.startFlipping();
        } else {
            // With nothing to show, the flipper is removed from the layout. The second-to-last
            // child of gameContainer gets a bottom margin of the Textsize80 dimension, the same
            // adjustment onCreate makes when a purchase is recorded.
            viewFlipper.setVisibility(View.GONE);
            View view = gameContainer.getChildAt(gameContainer.getChildCount() - 2);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.Textsize80));
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Halts the automatic flipping started by startAdFlip.
     */
    private void stopAdFlip() {
        viewFlipper.stopFlipping();
    }

    private void loadFlipperItem() {
    }

    /**
     * Staggers a flip animation across nine tiles in the listed order. Offsets grow by 100 ms, so
     * the first tile starts at 100 ms and the ninth at 900 ms. Only indexes 0 to 8 of the array
     * are filled, and the loop reads exactly those.
     */
    public void animateButtons() {
        int id[] = new int[11];
        id[0] = R.id.bg_game1;//addition
        id[1] = R.id.bg_game5;//subtraction
        id[2] = R.id.bg_game2;//multiplication
        id[3] = R.id.bg_game3;//division
        id[4] = R.id.bg_game6;//test mind
        id[5] = R.id.bg_game4;//play mind
        id[6] = R.id.bg_game7;//memory game
        id[7] = R.id.bg_game8;//exponential
        id[8] = R.id.bg_game9;//multiplication


        int count = 1;
        for (int i = 0; i < 9; i++) {
            int delay = 100;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.flip);
            animation.setStartOffset(delay * count);
            // count runs from 1 to 9, so id[count - 1] walks indexes 0 to 8.
            findViewById(id[count - 1]).startAnimation(animation);
            count++;
        }

    }

    @Override
    public void onBackPressed() {
        // Also reached from the back tile through onClick, so both paths close this screen the
        // same way.
        super.onBackPressed();
        finish();

    }

    @Override
    public void onClick(View v) {
        // Every tap gets the pop animation and sound before routing, including btn_mul, whose case
        // opens nothing.
        animateClicked(v);
        SoundManager.playSound(1, 1);
        switch (v.getId()) {
            case R.id.bg_back:
                onBackPressed();
                break;
            case R.id.bg_game1:
                // bg_game1 and bg_game14 both launch Pro2048Activity.
                startActivity(new Intent(this, Pro2048Activity.class));
                break;
            case R.id.bg_game2:
                startActivity(new Intent(this, Game_puzzle_Activity.class));
                break;
            case R.id.bg_game3:
                startActivity(new Intent(this, Game_match_Activity.class));
                break;
            case R.id.bg_game4:
                startActivity(new Intent(this, Game_mix_Activity.class));
                break;
            case R.id.bg_game5:
                // bg_game5 opens the level dialog instead of starting a screen directly.
                dialogLevel();
                break;
            case R.id.bg_game6:
                startActivity(new Intent(this, Game_Puzzle15_Activity.class));
                break;
            case R.id.bg_game7:
                startActivity(new Intent(this, Game_Memory_Activity.class));
                break;
            case R.id.bg_game8:
                startActivity(new Intent(this, Game_equation_levels_Activity.class));
                break;
            case R.id.bg_game9:
                startActivity(new Intent(this, GameFastCalculatorActivity.class));
                break;
            case R.id.bg_game10:
                startActivity(new Intent(this, GameLevelsActivity.class));
                break;
            case R.id.bg_game11:
                startActivity(new Intent(this, TapAddActivity.class));
                break;
            case R.id.bg_game12:
                startActivity(new Intent(this, MathPiecesLevelsActivity.class));
                break;
            case R.id.bg_game14:
                startActivity(new Intent(this, Pro2048Activity.class));
                break;
            case R.id.bg_game15:
                startActivity(new Intent(this, Game_MemoryMatchActivity.class));
                break;
            case R.id.btn_mul:
                return;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        myLocale = new MyLocale();

        // Only created when null, so an instance that is already present is kept.
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }
        // initialize must come before setBg, because setBg styles the views that initialize binds.
        initialize();
        setBg();

        // A positive buy choice hides the flipper and applies the same bottom margin as the empty
        // case in startAdFlip. Otherwise the flipper is set up and started.
        if (SharedPreference.getBuyChoice(this) > 0) {
            viewFlipper.setVisibility(View.GONE);
            View view = gameContainer.getChildAt(gameContainer.getChildCount() - 2);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.Textsize80));
            view.setLayoutParams(layoutParams);
        } else {
            loadFlipperItem();
            startAdFlip();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);

        // The best score and the background are refreshed on every return, picking up results and
        // settings changed on other screens.
        tv_mul_best.setText(getString(R.string.best) + ": " + sharedPreference.getMultiplayerBestScore(this));
        setBg();
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        // Receives only the touches that no child view consumed, and always returns false.
        switch (touchevent.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                initialX = touchevent.getX();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // initialX greater than the release X means the finger moved left, which shows the
                // next child. Any other release, including one at the same X, shows the previous
                // child.
                if (initialX > touchevent.getX()) {
                    // A leftward swipe is ignored while child 1 is shown.
                    if (viewFlipper.getDisplayedChild() == 1) {
                        break;
                    }

                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.in_from_right));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.out_from_left));

                    // Show the next screen
                    viewFlipper.showNext();
                } else {
                    // A rightward swipe is ignored while child 0 is shown.
                    if (viewFlipper.getDisplayedChild() == 0)
                        break;

                    // Next screen comes in from left.
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.in_from_left));
                    // Current screen goes out from right.
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.out_from_right));

                    // Display previous screen
                    viewFlipper.showPrevious();
                }
                break;
            }
        }
        return false;
    }

}
