/*
 * Runs a timed addition quiz: each question shows two random numbers with the chosen number of
 * digits, and the player fills one answer box per digit of the sum from an on-screen keypad,
 * working from the rightmost box leftward. onCreate builds the views, generates a first question
 * behind a level dialog, and the dialog's Start button starts a one-second Timer whose ticks
 * darken ten bullets and, at twenty seconds, count the question as wrong. Filling every box calls
 * checkAns; a correct sum or a timeout moves on through restartGame or gameOver, and gameOver adds
 * the session's totals to a per-day database row and opens ResultActivity. The counters,
 * elapsedSeconds, awaitingAnswer and selected_view are shared by click handlers, timer ticks and
 * posted runnables, all of which run on the main thread.
 */
package com.wellaren.mathforkids.addition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AdditionGame7Activity extends Activity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity; removeCallbacksAndMessages(null)
     * on it drops every runnable this class has posted, such as pending question changes and
     * timeout handling.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    TextView num1Text;
    TextView num2Text;
    TextView signText;
    TextView countText;
    TextView maxCountText;
    TextView rightText;
    TextView wrongText;
    LinearLayout answerLayout;
    LinearLayout backLayout;
    LinearLayout mainLayout;
    FrameLayout adContainer;
    LinearLayout gameBgLayout;
    TextView digitKey0;
    TextView digitKey1;
    TextView digitKey2;
    TextView digitKey3;
    TextView digitKey4;
    TextView digitKey5;
    TextView digitKey6;
    TextView digitKey7;
    TextView digitKey8;
    TextView digitKey9;
    ImageView bullet1;
    ImageView bullet2;
    ImageView bullet3;
    ImageView bullet4;
    ImageView bullet5;
    ImageView bullet6;
    ImageView bullet7;
    ImageView bullet8;
    ImageView bullet9;
    ImageView bullet10;
    /**
     * Non-null only while a question's countdown runs; onPause, onBackPressed, restartGame and the
     * twentieth tick cancel it and set it back to null.
     */
    Timer timer;
    Typeface typeface;
    SharedPreference sharedPreference;
    DataBaseHelper dbHelper;

    /**
     * The answer box that the next keypad digit goes into; null between restartGame and the next
     * initGame, so keypad presses in that 300 ms gap are ignored by setText.
     */
    private TextView selected_view;
    /**
     * Digits per operand, from 3 to 5, chosen by the level dialog; initGame reads it to build each
     * question.
     */
    int digits;
    /**
     * Right and wrong totals for the whole session; saveGameStats adds them onto any stored totals
     * for the day.
     */
    private int rightcounter;
    private int wrongcounter;
    /**
     * Sum of the current two operands, computed before they are swapped for display.
     */
    int answer;
    /**
     * One-based number of the current question; restartGame increments it and gameOver follows
     * once it exceeds MyConstant.additionGameQns.
     */
    private int count;
    /**
     * Set by onPause so onResume knows to restart the countdown from the saved elapsedSeconds.
     */
    private boolean isPaused;
    private final int level1 = 1;
    private final int level2 = 2;
    private final int level3 = 3;
    private final int level4 = 4;
    /**
     * Only ever set to level1 in this class, so the dialog opens with the first checkbox checked.
     */
    private int level;
    /**
     * True until the current question has been scored once; checkAns and the timeout clear it, so
     * a question adds to at most one counter even if the player retypes.
     */
    boolean awaitingAnswer;
    /**
     * Becomes true only when Start is pressed, so returning from a pause before that does not
     * start a countdown.
     */
    boolean gameStarted = false;
    /**
     * Seconds counted by the current question's timer; kept across pauses so onResume can continue
     * the countdown where it stopped.
     */
    int elapsedSeconds = 0;

    private void animateClicked(View button) {
        // Loaded on every click, so each tap gets its own short pop animation.
        Animation animClick = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        button.startAnimation(animClick);
    }

    @Override
    public void onBackPressed() {
        // Clearing posted runnables and the timer first stops a delayed restartGame or gameOver
        // from firing after this screen has finished.
        mainHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
        // Returns to the addition menu rather than whatever screen lies underneath in the back
        // stack.
        startActivity(new Intent(this, AdditionActivity.class));
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    private void checkAns() {
        // Joins the digits of all non-blank boxes left to right; e.g. boxes 1,1,9,8 give "1198",
        // which matches an answer of 1198.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < answerLayout.getChildCount(); i++) {
            TextView textView = (TextView) answerLayout.getChildAt(i);
            if (!textView.getText().toString().trim().equals("")) {
                builder.append(textView.getText().toString());
            }
        }
        int newColor;
        if (builder.toString().equals(String.valueOf(answer))) {

            newColor = getResources().getColor(R.color.green);
            // Counts only the first judgement of a question; after a wrong attempt a later correct
            // entry still advances but adds nothing to rightcounter.
            if (awaitingAnswer) {
                rightcounter++;
                awaitingAnswer = false;
            }
            SoundManager.playSound(2, 1.0f);
            // restartGame defers the next question by 300 ms, so the green colour applied below
            // stays visible briefly.
            restartGame();
        } else {
            newColor = getResources().getColor(R.color.red);
            if (awaitingAnswer) {
                wrongcounter++;
                awaitingAnswer = false;
            }
            // A wrong sum keeps the same question; the boxes stay red until a digit is retyped and
            // the countdown continues.
            SoundManager.playSound(3, 1.0f);
        }
        // Colours every box to show the verdict; setText resets a box to white when it is
        // overwritten.
        for (int i = 0; i < answerLayout.getChildCount(); i++) {
            ((TextView) answerLayout.getChildAt(i)).setTextColor(newColor);
        }
    }

    private void gameOver() {
        // Keeps the totals to pass to ResultActivity, sent as strings together with an activity
        // key.
        int rightcount = rightcounter;
        int wrongcount = wrongcounter;
        saveGameStats();
        Intent intent = new Intent(this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", String.valueOf(rightcount));
        bundle.putString("wrong", String.valueOf(wrongcount));
        bundle.putString("KEY_ACTIVITY", "ADDITION_GAME_7");
        intent.putExtras(bundle);
        // Finishes before starting the result screen so back from there does not return to this
        // finished game.
        finish();
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    /**
     * Returns column 3 of the last row matching the date, game id, difficulty, profile id and
     * game type, or 0 if nothing matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Walks the whole stats cursor in memory; the matching rules are the same as in isExist
        // and getWrong.
        Cursor cursor = dbHelper.getAll_stats();
        int correct = 0;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty && cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                correct = cursor.getInt(3);
            }
        }
        cursor.close();
        return correct;
    }

    /**
     * Returns a number with exactly the digit count of maxno minus one; e.g. maxno 1000 gives
     * range 100 and nextInt(900) + 100, so 100 to 999.
     */
    private int getRandomNum(int maxno) {
        Random random = new Random();
        int range = maxno / 10;
        return (random.nextInt(maxno - range) + range);
    }

    /**
     * Returns column 4 of the last row matching the date, game id, difficulty, profile id and game
     * type, or 0 when nothing matches, since the loop never breaks.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        int wrong = 0;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty && cursor.getInt(1) == profileId && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                wrong = cursor.getInt(4);
            }
        }
        cursor.close();
        return wrong;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is dropped rather than paused; elapsedSeconds keeps the count so onResume can
        // start a new one from the same point.
        isPaused = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        // Hides the ad container when the stored buy choice is positive, and only if the container
        // has been set.
        if (SharedPreference.getBuyChoice(AdditionGame7Activity.this) > 0 && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        // Resumes only a started game that was actually paused, by starting a fresh timer from the
        // saved elapsed seconds.
        if (isPaused && gameStarted) {
            setTimer(elapsedSeconds);
            isPaused = false;
        }
    }

    private void initGame() {
        // Every question starts its countdown from zero; the caller starts the timer itself.
        elapsedSeconds = 0;
        wrongText.setText(String.valueOf(wrongcounter));
        rightText.setText(String.valueOf(rightcounter));
        countText.setText(String.valueOf(count));

        // 10 raised to the digit count, e.g. 4 digits gives 10000, so operands range from 1000 to
        // 9999.
        int maxno = (int) Math.pow(10, digits);
        int num1 = getRandomNum(maxno);
        int num2 = getRandomNum(maxno);
        // Computed before the swap, so the order shown on screen does not change the answer.
        answer = num1 + num2;

        int swapnum;
        // Puts the larger number on top, as in written column addition.
        if (num1 < num2) {
            swapnum = num1;
            num1 = num2;
            num2 = swapnum;
        }
        num1Text.setText(String.valueOf(num1));
        num2Text.setText(String.valueOf(num2));

        // Decides how many boxes to show; e.g. 100 + 100 = 200 needs 3 boxes and 999 + 999 = 1998
        // needs 4.
        int anslength = String.valueOf(answer).length();

        // Old boxes are dropped each question.
        answerLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < anslength; i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setTextColor(getResources().getColor(R.color.white));
            // getDimension returns pixels while setTextSize expects scaled units, so dividing by
            // density undoes the scaling; e.g. 140 px on a density 2 screen passes 70.
            tv.setTextSize(getResources().getDimension(R.dimen.Textsize70) / getResources().getDisplayMetrics().density);
            tv.setHint("?");
            tv.setHintTextColor(getResources().getColor(R.color.grey1));
            tv.setTypeface(typeface);
            // Lets the player tap any box to choose where the next digit goes.
            tv.setOnClickListener(new clickListener());
            answerLayout.addView(tv);
        }
        // Selects the rightmost box so entry starts from the units digit.
        shift_to_Next();
    }

    private void initIds() {
        // Must run before setUpIUMode and initGame, which use these views.
        num1Text = findViewById(R.id.num1);
        num2Text = findViewById(R.id.num2);
        signText = findViewById(R.id.sign);
        countText = findViewById(R.id.count);
        maxCountText = findViewById(R.id.max_count);
        rightText = findViewById(R.id.right);
        wrongText = findViewById(R.id.wrong);

        num1Text.setTypeface(typeface);
        num2Text.setTypeface(typeface);
        signText.setTypeface(typeface);
        countText.setTypeface(typeface);
        maxCountText.setTypeface(typeface);
        // Shows the question limit next to the current question number.
        maxCountText.setText("/" + MyConstant.additionGameQns);
        rightText.setTypeface(typeface);
        wrongText.setTypeface(typeface);

        answerLayout = findViewById(R.id.l_ans);
        mainLayout = findViewById(R.id.l1);
        backLayout = findViewById(R.id.bg_back);
        backLayout.setOnClickListener(this);
        gameBgLayout = findViewById(R.id.game_bg);
        ImageView back = findViewById(R.id.back);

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
        bullet1 = findViewById(R.id.i1);
        bullet2 = findViewById(R.id.i2);
        bullet3 = findViewById(R.id.i3);
        bullet4 = findViewById(R.id.i4);
        bullet5 = findViewById(R.id.i5);
        bullet6 = findViewById(R.id.i6);
        bullet7 = findViewById(R.id.i7);
        bullet8 = findViewById(R.id.i8);
        bullet9 = findViewById(R.id.i9);
        bullet10 = findViewById(R.id.i10);

        // Digit keys share this activity's onClick, which maps each id to its digit.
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
    }

    /**
     * True when any box is blank after trimming; with no boxes it returns false, though each
     * question has at least one box.
     */
    private boolean isEmpty() {
        for (int i = 0; i < answerLayout.getChildCount(); i++) {
            TextView textView = (TextView) answerLayout.getChildAt(i);
            if (textView.getText().toString().trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for today's row for this game id, difficulty, profile id and game type. The lookup must
     * use the same column layout as getCorrect and getWrong.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Returns as soon as one row matches, closing the cursor on both exits.
        Cursor cursor = dbHelper.getAll_stats();
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId && cursor.getString(5).equals(date) && cursor.getInt(2) == difficulty && cursor.getInt(1) == profileId && cursor.getInt(6) == gameType) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature is called before the content view is set, as Android requires for
        // window features.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_game7);
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }
        dbHelper = new DataBaseHelper(this);
        // nextInt(3) + 3 gives 3, 4 or 5 digits, the same range the first level checkbox uses.
        digits = new Random().nextInt(3) + 3;
        level = level1;
        rightcounter = 0;
        wrongcounter = 0;
        count = 1;
        awaitingAnswer = true;
        isPaused = false;
        // Loaded before initIds because that method applies it to every text view it finds.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        initIds();
        setUpIUMode();
        // Only shows the dialog; the first question is built right after and stays untimed until
        // Start is pressed.
        levelSetupDialog();
        initGame();
        setAd();
    }

    private void levelSetupDialog() {
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // Not cancelable, so Start is the only way out and the countdown cannot be skipped.
            dialog.setCancelable(false);
            // The window is kept non-focusable while it is shown, then the flag is cleared after
            // show so the dialog can take focus again.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setContentView(R.layout.levelsetup_dialog);
            RemoveBackButton.hideNavigationDialog(dialog);
            Button start = dialog.findViewById(R.id.start);
            start.setTypeface(typeface);
            LinearLayout linear = dialog.findViewById(R.id.bg_dialog);
            if (MyConstant.NIGHTMODE_SETTING) {
                linear.setBackgroundResource(R.drawable.night_top_game);
                start.setBackgroundResource(R.drawable.night_btn);
            } else {
                linear.setBackgroundResource(R.drawable.newgamebutton);
                start.setBackgroundResource(R.drawable.btn_bg1);
            }
            final CheckBox check1 = dialog.findViewById(R.id.check1);
            final CheckBox check2 = dialog.findViewById(R.id.check2);
            final CheckBox check3 = dialog.findViewById(R.id.check3);
            final CheckBox check4 = dialog.findViewById(R.id.check4);
            check1.setTypeface(typeface);
            check2.setTypeface(typeface);
            check3.setTypeface(typeface);
            check4.setTypeface(typeface);
            if (level == level1) {
                check1.setChecked(true);
            } else if (level == level2) {
                check2.setChecked(true);
            } else if (level == level3) {
                check3.setChecked(true);
            } else {
                check4.setChecked(true);
            }
            // Each checkbox acts as one choice of a radio group by unchecking the other three,
            // then builds a new question with its digit count so the preview matches.
            check1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(1, 1);
                    check1.setChecked(true);
                    check2.setChecked(false);
                    check3.setChecked(false);
                    check4.setChecked(false);
                    digits = new Random().nextInt(3) + 3;
                    initGame();
                }
            });

            check2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(1, 1);
                    check1.setChecked(false);
                    check2.setChecked(true);
                    check3.setChecked(false);
                    check4.setChecked(false);
                    digits = 3;
                    initGame();
                }
            });

            check3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(1, 1);
                    check1.setChecked(false);
                    check2.setChecked(false);
                    check3.setChecked(true);
                    check4.setChecked(false);
                    digits = 4;
                    initGame();
                }
            });

            check4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(1, 1);
                    check1.setChecked(false);
                    check2.setChecked(false);
                    check3.setChecked(false);
                    check4.setChecked(true);
                    digits = 5;
                    initGame();
                }
            });
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(1, 1);
                    dialog.dismiss();
                    // Builds a fresh question before the countdown starts, so the first timed
                    // question is new rather than the one previewed behind the dialog.
                    initGame();
                    // elapsedSeconds is 0 here, since initGame has just reset it.
                    setTimer(elapsedSeconds);
                    gameStarted = true;
                }
            });
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including the back button, gets the pop animation and click sound before
        // dispatching.
        animateClicked(v);
        SoundManager.playSound(1, 1.0f);
        switch (v.getId()) {
            case R.id.bg_back:
                onBackPressed();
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
        }
    }

    private void restartGame() {
        // Stops the current countdown first so no further tick can darken bullets or fire a second
        // timeout for the question just finished.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops earlier posted runnables so only the one posted below moves the game on.
        mainHandler.removeCallbacksAndMessages(null);
        awaitingAnswer = true;
        selected_view = null;
        // Incremented before the check below; e.g. when the last question is answered, count
        // becomes limit + 1 and the runnable calls gameOver.
        count++;
        rightText.setText(String.valueOf(rightcounter));
        wrongText.setText(String.valueOf(wrongcounter));
        mainHandler.removeCallbacks(null);
        final Animation flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        // This delay is posted on mainHandler, so leaving the screen through onBackPressed
        // cancels it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (count <= MyConstant.additionGameQns) {
                    // Flips the game area as the new question appears.
                    gameBgLayout.startAnimation(flipAnimation);
                    // Restores every bullet to its undarkened drawable and picks a new background
                    // colour before the next question.
                    setUpIUMode();
                    initGame();
                    setTimer(elapsedSeconds);
                } else {
                    gameOver();
                }
            }
        }, 300);
    }

    private void saveGameStats() {
        // Stats are kept per calendar day, keyed by this formatted date string.
        String date = new SimpleDateFormat("yyyy-MM-dd").format((new Date()));
        // The game id, difficulty and game type passed here must match the values used in
        // update_Stats and insertData_stats below, or the row will never be found again.
        if (isExist(date, 5, 1, sharedPreference.getCurrentProfile(this), 0)) {
            // Adds this session's counts onto the day's stored totals; when no row exists yet, a
            // new row is inserted with just this session's counts.
            dbHelper.update_Stats(5, sharedPreference.getCurrentProfile(this), 1, getCorrect(date, 5, 1, sharedPreference.getCurrentProfile(this), 0) + rightcounter, getWrong(date, 5, 1, sharedPreference.getCurrentProfile(this), 0) + wrongcounter, date, 0);
        } else {
            dbHelper.insertData_stats(5, sharedPreference.getCurrentProfile(this), 1, rightcounter, wrongcounter, date, 0, 6);
        }
    }

    private void selectView(View view) {
        // Resets every box to normal size so only one box is enlarged at a time.
        for (int i = 0; i < answerLayout.getChildCount(); i++) {
            answerLayout.getChildAt(i).setScaleX(1);
            answerLayout.getChildAt(i).setScaleY(1);
        }
        view.setScaleX(1.2f);
        view.setScaleY(1.2f);
    }

    private void setAd() {
        AdManager.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    private void setText(String string) {
        // Ignored when no box is selected, such as during the pause between questions.
        if (selected_view != null) {
            selected_view.setText(string);
            selected_view.setTextColor(getResources().getColor(R.color.white));
            // Moves the selection to the next empty box to the left; when none is left the
            // selection stays on the box just filled, so another key press overwrites it and
            // rechecks.
            shift_to_Next();
            // The answer is judged only once every box holds a digit.
            if (!isEmpty()) {
                checkAns();
            }
        }
    }

    // Ticks once per second; every second tick darkens one bullet, and at 20 the question counts as wrong.
    private void setTimer(final int current_elapsedSeconds) {
        // Stores the starting count so the tick checks below continue from a resumed value instead
        // of from zero.
        elapsedSeconds = current_elapsedSeconds;
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so each tick hops to the UI thread before
                // touching views or shared counters.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        elapsedSeconds++;
                        // The first darkening tick also refreshes the score and question labels.
                        if (elapsedSeconds == 2) {
                            rightText.setText(String.valueOf(rightcounter));
                            wrongText.setText(String.valueOf(wrongcounter));
                            countText.setText(String.valueOf(count));
                            bullet10.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 4) {
                            bullet9.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 6) {
                            bullet8.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 8) {
                            bullet7.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 10) {
                            bullet6.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 12) {
                            bullet5.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 14) {
                            bullet4.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 16) {
                            bullet3.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 18) {
                            bullet2.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);
                        }
                        if (elapsedSeconds == 20) {
                            bullet1.setBackgroundResource(R.drawable.night_bullets);
                            SoundManager.playSound(4, 1);

                            // Cancels from inside its own task so no further ticks run after the
                            // timeout.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // Waits 500 ms so the last bullet and tick sound show before the
                            // question is judged.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoundManager.playSound(3, 1.0f);
                                    // A question already answered wrongly is not counted twice.
                                    if (awaitingAnswer) {
                                        wrongcounter++;
                                        awaitingAnswer = false;
                                    }
                                    // On the last question a timeout ends the game directly
                                    // instead of going through restartGame.
                                    if (count >= MyConstant.additionGameQns) {
                                        gameOver();
                                    } else {
                                        restartGame();
                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        };
        // First tick after one second, then one every second, so bullet1 darkens 20 seconds after
        // start.
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }

    private void setUpIUMode() {
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // Chosen on every call, so in day mode each question can get a different background.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        // Night mode uses fixed drawables, while day mode uses the random colour and light
        // drawables; both reset all ten bullets, undoing any the timer darkened.
        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setBackgroundResource(R.drawable.night_points_red);
            bullet1.setBackgroundResource(R.drawable.bullet);
            bullet2.setBackgroundResource(R.drawable.bullet);
            bullet3.setBackgroundResource(R.drawable.bullet);
            bullet4.setBackgroundResource(R.drawable.bullet);
            bullet5.setBackgroundResource(R.drawable.bullet);
            bullet6.setBackgroundResource(R.drawable.bullet);
            bullet7.setBackgroundResource(R.drawable.bullet);
            bullet8.setBackgroundResource(R.drawable.bullet);
            bullet9.setBackgroundResource(R.drawable.bullet);
            bullet10.setBackgroundResource(R.drawable.bullet);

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
        } else {
            mainLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setBackgroundResource(R.drawable.red1);
            bullet1.setBackgroundResource(R.drawable.bullet_select);
            bullet2.setBackgroundResource(R.drawable.bullet_select);
            bullet3.setBackgroundResource(R.drawable.bullet_select);
            bullet4.setBackgroundResource(R.drawable.bullet_select);
            bullet5.setBackgroundResource(R.drawable.bullet_select);
            bullet6.setBackgroundResource(R.drawable.bullet_select);
            bullet7.setBackgroundResource(R.drawable.bullet_select);
            bullet8.setBackgroundResource(R.drawable.bullet_select);
            bullet9.setBackgroundResource(R.drawable.bullet_select);
            bullet10.setBackgroundResource(R.drawable.bullet_select);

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

    private void shift_to_Next() {
        // Scans from the rightmost box leftward and selects the first one whose text is exactly
        // empty, matching the order of column addition; e.g. with boxes 1,_,9,8 it selects the
        // second box.
        for (int i = answerLayout.getChildCount() - 1; i >= 0; i--) {
            TextView textView = (TextView) answerLayout.getChildAt(i);
            if (textView.getText().toString().equals("")) {
                selected_view = textView;
                selectView(answerLayout.getChildAt(i));
                break;
            }
        }
    }

    /**
     * Attached to each answer box by initGame; selects the tapped box without changing its text.
     */
    class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selected_view = (TextView) v;
            selectView(v);
            SoundManager.playSound(6, 1.0f);
        }
    }

}
