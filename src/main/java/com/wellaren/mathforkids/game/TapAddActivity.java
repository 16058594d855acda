/*
 * Runs a tap-to-add number game on a 6 by 8 grid of numbered cells, where the player selects cells
 * whose values add up to a target sum. Each round random cell values are generated as JSON, stored
 * through GameJson, read back into levelValues and written onto freshly built cells. A target is
 * then formed from a random subset of visible cells, and those cells are kept as the hint. A
 * matched selection hides its cells and picks a new target; once no visible cells remain, the
 * score rises and a new grid is built. A countdown timer leads to an extra-time dialog and then to
 * the result screen.
 */
package com.wellaren.mathforkids.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.util.GameJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares cell lists, flags and timers across UI callbacks that all run on the main thread.
 */
public class TapAddActivity extends BaseGameActivity implements View.OnClickListener {

    public static final String TAG = "Game_TapAddActivity";
    SharedPreference sharedPreference;
    /**
     * Grid size and score are set in init; score also picks the number range and how many cells
     * form a target.
     */
    int rowCount, columnCount, score;
    private LinearLayout l1, l2, l_pause, r_lay, bg_timer, bg_back, bg_level;
    private GridLayout cellGrid;
    private TextView tv_time, tv_score, best_score, tv_result, how_txt;
    private TextView tv_minute;
    private Timer _timer;
    /**
     * Set once a selection matches the target, so further taps cannot select cells until LoadNext
     * clears it.
     */
    private boolean additionmatched = false;
    private ImageView btn_back, btn_hint, how_btn, iv_play, iv_clock, iv_best_score, iv_score;
    private Typeface typeface;
    /**
     * Cell values read back from the stored JSON; PutTextViewInArray indexes this by cell
     * position, so it needs at least rows times columns entries.
     */
    public ArrayList<Integer> levelValues;
    /**
     * Every cell TextView in grid order; a non-null tag marks a cell as selected.
     */
    public ArrayList<TextView> textViews;
    /**
     * Visible cells, shuffled, from which the current target was drawn.
     */
    public ArrayList<TextView> visibleTextViews;
    /**
     * Cells whose values make up the current target; showHint highlights these.
     */
    public ArrayList<TextView> hinttextViews;
    FrameLayout frameLayout;

    CountDownTimer gameTimer, extraTimer;
    /**
     * Milliseconds passed to Timer; it is rebuilt from the seconds shown in tv_time whenever the
     * clock restarts after a pause or hint.
     */
    int timeLeft;
    /**
     * isResumed gates the game-over sound so it plays only while the activity is in the
     * foreground.
     */
    boolean isResumed = false, isGameOver;
    boolean hintRequested = false, howVisible, rewardGranted = false;
    /**
     * True until the first tap after a new target, so that tap replaces the instruction text in
     * how_txt.
     */
    private boolean startTap = false;

    /**
     * Adds up every selected cell and writes the running expression into how_txt; for example,
     * selecting 3 and 4 shows "3 + 4", and with a target of 7 the sum matches.
     */
    private void CheckAddResult() {

        int sum = 0;
        String str_sub = "";

        for (int i = 0; i < textViews.size(); i++) {
            if (textViews.get(i).getTag() != null) {
                sum = sum + Integer.valueOf(textViews.get(i).getText().toString());

                // The first selected value starts the expression; each later one is appended after
                // " + ".
                if (str_sub != "") {
                    str_sub = str_sub + " + " + textViews.get(i).getText().toString();
                } else {
                    str_sub = textViews.get(i).getText().toString();
                }

            }
        }

        how_txt.setText(str_sub);

        // On a match, LoadNext hides the selected cells and draws the next target before the
        // board-cleared check runs.
        if (sum == Integer.valueOf(tv_result.getText().toString())) {
            additionmatched = true;
            r_lay.setEnabled(false);
            SoundManager.playSound(2, 1.0f);
            LoadNext();
            // FindCellForQus refills visibleTextViews from the visible cells, so it is empty only
            // when every cell has been hidden, which ends the round.
            if (visibleTextViews.size() < 1) {
                score++;
                startNewRound();
                r_lay.setEnabled(false);
                tv_score.setText(score + "");
            }

            r_lay.setEnabled(true);

        }
    }

    /**
     * Builds 100 level objects, each mapping the keys "0" to rows times columns inclusive (49 keys
     * for a 6 by 8 grid) to random values. Values fall in 1 to 6 while score is under 5 and in 1
     * to 9 after that, so the board gets harder as the score rises. The JSON is then saved for
     * ParselevelJson to read back.
     */
    private void CreateLevelJson() {

        JSONObject jsonObj = new JSONObject();

        JSONArray mainArray = new JSONArray();

        try {
            for (int k = 0; k < 100; k++) {

                JSONObject jsonObj1 = new JSONObject();

                for (int j = 0; j <= (columnCount * rowCount); j++) {

                    if (score < 5) {
                        jsonObj1.put(String.valueOf(j), new Random().nextInt(6) + 1);
                    } else {
                        jsonObj1.put(String.valueOf(j), new Random().nextInt(9) + 1);
                    }

                }

                mainArray.put(jsonObj1);

            }

            jsonObj.put("Levels", mainArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = jsonObj.toString();
        System.out.println("jsonString: " + jsonString);
        GameJson.saveData(TapAddActivity.this, jsonString);
    }

    /**
     * Rebuilds the grid: resets the three cell lists, creates one cell per position, fills in
     * their values and picks the first target.
     */
    private void CreateViewsInGridLayout() {
        textViews = new ArrayList<>();
        hinttextViews = new ArrayList<>();
        visibleTextViews = new ArrayList<>();
        int cellCount = columnCount * rowCount, i, totalWidth;
        cellGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        cellGrid.setColumnCount(columnCount);
        cellGrid.setRowCount(rowCount);
        int width = DisplayManager.getScreenWidth(this);
        // The grid uses 80% of the screen width; for example, a width of 1080 gives 864, so each
        // cell is 144 pixels square.
        totalWidth = width - (width / 5);

        for (i = 0; i < cellCount; i++) {
            LinearLayout cellLayout = new LinearLayout(this);
            LinearLayout.LayoutParams cellLayoutParam = new LinearLayout.LayoutParams(Math.round(totalWidth / columnCount), Math.round(totalWidth / columnCount));
            cellLayoutParam.weight = 1;
            cellLayout.setLayoutParams(cellLayoutParam);
            cellLayout.setGravity(Gravity.CENTER);

            TextView textView = new TextView(this);
            int heightCell = totalWidth / columnCount;
            // The square TextView is a twelfth smaller than its cell to leave a gap; with 144
            // pixels, 144 - 12 = 132.
            int cell_height = Math.round(heightCell - (heightCell / 12));
            textView.setHeight(cell_height);
            textView.setWidth(cell_height);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize25));
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.night_btn);
            }

            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            // View.setForeground needs API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setForeground(getDrawable(outValue.resourceId));
            }
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTypeface(typeface);
            textView.setGravity(Gravity.CENTER);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playSound(1, 1.0f);
                    // Each cell routes its taps through TextViewClicked, which keeps the selection
                    // state in the view's tag.
                    TextViewClicked(textView);

                }
            });

            cellLayout.addView(textView);
            cellGrid.addView(cellLayout);
        }

        PutTextViewInArray();
    }

    /**
     * Shows the custom toast layout centered on screen; it is used when a reward ad fails to load.
     */
    private void CustomToast() {
        LayoutInflater li = getLayoutInflater();
        View vi = li.inflate(R.layout.custom_toast, null);

        Toast toast = new Toast(getApplicationContext());
        toast.setView(vi);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Picks a new target from the cells still visible. It shuffles them and takes the first count
     * of them: 2 to 5 cells with 6 columns while score is under 5, and 3 to 6 after that. Their
     * values are summed into tv_result, and the cells are kept in hinttextViews.
     */
    private void FindCellForQus() {
        tv_result.setText("");
        // visibleTextViews is appended to here, so callers must clear it first, as LoadNext does
        // and as a new grid does.
        for (int i = 0; i < textViews.size(); i++) {
            if (textViews.get(i).getVisibility() == View.VISIBLE) {
                visibleTextViews.add(textViews.get(i));
            }
        }

        Collections.shuffle(visibleTextViews);

        int count;
        if (score < 5) {
            count = new Random().nextInt(columnCount - 2) + 2;
        } else {
            count = new Random().nextInt(columnCount - 2) + 3;
        }

        // Near the end of a board fewer cells may remain than were drawn, so count is capped at
        // the number still visible.
        if (count > visibleTextViews.size())
            count = visibleTextViews.size();
        int sum2ndStr = 0;
        for (int i = 0; i < count; i++) {
            if (visibleTextViews.get(i).getVisibility() == View.VISIBLE) {
                sum2ndStr = sum2ndStr + Integer.valueOf(visibleTextViews.get(i).getText().toString());
                hinttextViews.add(visibleTextViews.get(i));
            }
        }

        // A sum of zero means no cells were left, so the target is left blank instead of being
        // shown.
        if (sum2ndStr > 0) {
            tv_result.setText(String.valueOf(sum2ndStr));
            Animation pop = AnimationUtils.loadAnimation(this, R.anim.pop_in);
            how_txt.setText(getString(R.string.howtap) + " " + String.valueOf(sum2ndStr));
            tv_result.startAnimation(pop);
            how_txt.startAnimation(pop);
            startTap = true;
        } else {
            tv_result.setText("");
        }
    }

    /**
     * Stops the clock, keeps the higher best score, and opens Result_GameActivity with score, best
     * and a source key before finishing this activity.
     */
    private void GameOver() {
        stopTimer();

        sharedPreference.getBestScoreClearboard(TapAddActivity.this);
        saveScoreSp();
        Intent resultActivity = new Intent(TapAddActivity.this, Result_GameActivity.class);
        Bundle gameBundle = new Bundle();
        gameBundle.putString("score", String.valueOf(score));
        gameBundle.putString("best", String.valueOf(sharedPreference.getBestScoreClearboard(this)));
        gameBundle.putString("KEY_ACTIVITY", "GAME_UNFILL_ACTIVITY");
        resultActivity.putExtras(gameBundle);
        startActivity(resultActivity);
        finish();

        // The sound plays only if the activity is still in the foreground.
        if (isResumed) {
            SoundManager.playSound(9, 1.0f);
        }

        GMInterstitialFullAd.getInstance().loadInterFullAd(this);

    }

    /**
     * Clears the matched selection: only the TextView is set GONE, while its cell layout stays in
     * the grid, and FindCellForQus skips GONE cells when it draws the next target.
     */
    private void LoadNext() {
        for (int i = 0; i < textViews.size(); i++) {
            if (textViews.get(i).getTag() != null) {
                textViews.get(i).setVisibility(View.GONE);
                textViews.get(i).setTag(null);

            }
        }

        additionmatched = false;
        hinttextViews.clear();
        visibleTextViews.clear();
        FindCellForQus();
    }

    /**
     * Reads the third level object, index 2, taking values in key order from "1" upward. Key "0"
     * is never read. A JSONException is logged and stops parsing, leaving levelValues with the
     * values added so far. A null string leaves levelValues unchanged.
     */
    private void ParselevelJson(String jsonString) {

        if (jsonString != null) {

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray levelArray = jsonObject.getJSONArray("Levels");
                levelValues = new ArrayList<Integer>();

                JSONObject object = levelArray.getJSONObject(2);
                int countval = 1;
                for (int i = 1; i <= object.length(); i++) {
                    String s = String.valueOf(countval);
                    String value = object.getString(s);
                    int valueInt = Integer.parseInt(value);

                    levelValues.add(valueInt);
                    countval++;

                }

            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
            }

        }
    }

    /**
     * Collects each cell's TextView, the only child of each cell layout, in grid order and labels
     * it with levelValues at the same index.
     */
    private void PutTextViewInArray() {
        Log.d(TAG, "LEVEL OBJ " + levelValues.size());
        for (int i = 0; i < (columnCount * rowCount); i++) {
            LinearLayout cellItem = (LinearLayout) cellGrid.getChildAt(i);
            TextView textViewItem = (TextView) cellItem.getChildAt(0);
            textViews.add(textViewItem);


            textViews.get(i).setText(String.valueOf(levelValues.get(i)));
        }

        FindCellForQus();

    }

    /**
     * Toggles a cell's selection using its tag and rechecks the sum after each change. Deselecting
     * is always allowed, but selecting is blocked while a match is being processed.
     */
    private void TextViewClicked(TextView clickedTxt) {

        if (startTap)
        {
            how_txt.setText(clickedTxt.getText().toString());
            startTap = false;
        }


        if (clickedTxt.getTag() != null) {
            clickedTxt.setBackgroundResource(R.drawable.night_btn);
            clickedTxt.setTextColor(getResources().getColor(R.color.white));
            clickedTxt.setTag(null);
            CheckAddResult();
        } else {

            if (additionmatched == false) {
                clickedTxt.setTag("slt");
                clickedTxt.setBackgroundResource(R.drawable.btn_bg5);
                clickedTxt.setTextColor(getResources().getColor(R.color.white));
                CheckAddResult();
            }
        }
    }

    /**
     * Counts down from time in 1 second steps and shows whole seconds left. For example,
     * startNewRound passes 201000 so the first tick shows 200. When the countdown ends, the
     * extra-time dialog opens.
     */
    private void Timer(int time) {
        gameTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText(String.valueOf((millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                extraTime();
            }
        }.start();
    }

    private void animateClick(View view) {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    /**
     * Offers extra time in a dialog that cannot be cancelled, with its own 5 second countdown that
     * ends the game if nobody acts. Close ends the game at once. OK either grants 20 seconds
     * directly when unlimited hints are owned, or requests a reward ad whose success goes through
     * showRewardedVdo.
     */
    private void extraTime() {
        if (extraTimer != null) {
            extraTimer.cancel();
            extraTimer = null;
        }
        Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus from the activity.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.game_time_dialog);
        RemoveBackButton.hideNavigationDialog(dialog);

        LinearLayout ll_root2 = dialog.findViewById(R.id.bg_dialog);
        LinearLayout ok = dialog.findViewById(R.id.ok);
        ImageView cancel = dialog.findViewById(R.id.close);

        Animation zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);

        extraTimer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The counter view is looked up on every tick and shows the dialog's remaining
                // seconds.
                TextView counter = dialog.findViewById(R.id.counter);
                counter.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (!TapAddActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                GameOver();
            }
        };

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (extraTimer != null) {
                    extraTimer.cancel();
                }
                extraTimer = null;
                GameOver();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreference.getValUnlimitedHint(TapAddActivity.this)) {
                    if (extraTimer != null) {
                        extraTimer.cancel();
                    }
                    extraTimer = null;
                    Timer(20000);
                    dialog.dismiss();
                } else {
                    // The countdown is cancelled before the ad loads, so the dialog stays open
                    // without a time limit until the ad succeeds or the player closes it.
                    if (extraTimer != null) {
                        extraTimer.cancel();
                    }
                    extraTimer = null;
                    GMRewardVideoAd.getInstance().loadRewardAd(TapAddActivity.this, new AdCallback() {
                        @Override
                        public void successful() {
                            showRewardedVdo();
                            dialog.dismiss();
                        }

                        @Override
                        public void error() {
                            // On ad failure the dialog stays up and only a toast is shown.
                            CustomToast();
                        }
                    });
                }
            }
        });

        // The dialog and its countdown start only if the game is not over and the activity is not
        // finishing.
        if (!isGameOver && !TapAddActivity.this.isFinishing()) {
            if (MyConstant.NIGHTMODE_SETTING) {
                ll_root2.setBackgroundResource(R.drawable.night_option);
                ok.setBackgroundResource(R.drawable.bg_wrong);

            } else {
                ll_root2.setBackgroundResource(R.drawable.blue);
                ok.setBackgroundResource(R.drawable.red1);
            }
            ok.setAnimation(zoomAnimation);
            rewardGranted = false;
            ok.setAnimation(zoomAnimation);
            dialog.show();
            extraTimer.start();
        }

    }

    /**
     * Sets the 6 by 8 grid and zero score and binds the views. It needs typeface to be loaded
     * first because tv_score and tv_time use it. The back, hint and how buttons route to this
     * activity's onClick.
     */
    private void init() {
        columnCount = 6;
        rowCount = 8;
        score = 0;
        cellGrid = (GridLayout) findViewById(R.id.gridLay);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setTypeface(typeface);
        cellGrid = (GridLayout) findViewById(R.id.gridLay);
        l_pause = (LinearLayout) findViewById(R.id.l_pause);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        btn_hint = (ImageView) findViewById(R.id.btn_hint);
        btn_back = (ImageView) findViewById(R.id.back);
        r_lay = (LinearLayout) findViewById(R.id.r_lay);
        bg_timer = (LinearLayout) findViewById(R.id.bg_timer);
        bg_level = (LinearLayout) findViewById(R.id.bg_level);
        bg_back = (LinearLayout) findViewById(R.id.bg_back);
        tv_result = (TextView) findViewById(R.id.tv_result);
        how_btn = (ImageView) findViewById(R.id.how_btn);
        tv_time = (TextView) findViewById(R.id.timer);
        tv_time.setTypeface(typeface);
        best_score = (TextView) findViewById(R.id.best_score);
        how_txt = (TextView) findViewById(R.id.how_txt);


        bg_back.setOnClickListener(this);
        btn_hint.setOnClickListener(this);
        how_btn.setOnClickListener(this);


    }

    /**
     * Arms the play button on the pause overlay. Tapping it restarts the clock from the seconds
     * still shown in tv_time, so "37" resumes as 37000 milliseconds.
     */
    private void resumeGame() {

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1.0f);
                l_pause.setVisibility(View.GONE);
                timeLeft = Integer.parseInt(tv_time.getText().toString());
                Timer(timeLeft * 1000);

            }
        });
    }

    /**
     * Writes the stored best score only when the current score is higher.
     */
    private void saveScoreSp() {
        int best = sharedPreference.getBestScoreClearboard(this);
        if (score > best) {
            sharedPreference.saveBestScoreClearboard(this, score);

        }

    }

    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * Day mode colours the screen and pause overlay with one random entry from the colour array.
     * Night mode uses fixed dark resources instead.
     */
    private void setBg() {
        int color[] = getResources().getIntArray(R.array.androidcolors_tapadd);
        int val = new Random().nextInt(color.length);
        val = color[val];
        if (MyConstant.NIGHTMODE_SETTING) {
            l1.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            l_pause.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            bg_timer.setBackgroundResource(R.drawable.night_game_level);
            bg_level.setBackgroundResource(R.drawable.night_top_game);
            bg_back.setBackgroundResource(R.drawable.night_back_bg);

        } else {
            l1.setBackgroundColor(val);
            l_pause.setBackgroundColor(val);
            bg_timer.setBackgroundResource(R.drawable.bg_timer);
            bg_back.setBackgroundResource(R.drawable.layout_bg_add);
            bg_level.setBackgroundResource(R.drawable.layout_bg3);
        }
    }

    /**
     * Marks the target's cells with a different background without selecting them, so their tags
     * are left unchanged.
     */
    private void showHint() {

        for (int i = 0; i < hinttextViews.size(); i++) {
            hinttextViews.get(i).setBackgroundResource(R.drawable.btn_bg2);
        }

    }

    /**
     * The timer is nulled after cancelling, so calling this again is harmless.
     */
    private void stopTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
    }

    /**
     * Starts a board. It generates and stores fresh levels at the difficulty set by the current
     * score, reads them back, resets the round flags, and rebuilds the grid before restarting the
     * 200 second clock. It runs at startup and whenever CheckAddResult finds the board cleared;
     * the score carries over.
     */
    void startNewRound() {
        CreateLevelJson();
        ParselevelJson(GameJson.getData(TapAddActivity.this));
        stopTimer();

        howVisible = true;
        isGameOver = false;
        rewardGranted = false;

        cellGrid.removeAllViews();

        CreateViewsInGridLayout();

        saveScoreSp();

        best_score.setText(getResources().getString(R.string.best) + " " + sharedPreference.getBestScoreClearboard(TapAddActivity.this));

        tv_time.setText("0");
        timeLeft = 201000;
        tv_time.setText("200");
        Timer(timeLeft);

        tv_score.setText(score + "");
    }

    /**
     * Stops both timers after leaving so neither can fire into the finished activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyConstant.showNewApp = true;
        stopTimer();
        if (extraTimer != null) {
            extraTimer.cancel();
            extraTimer = null;
        }
    }

    /**
     * Handles the back, hint and how buttons that init registered, each with a click animation and
     * sound.
     */
    @Override
    public void onClick(View v) {
        animateClick(v);

        SoundManager.playSound(1, 1.0f);
        switch (v.getId()) {
            case R.id.bg_back:
                onBackPressed();
                break;

            case R.id.btn_hint:
                // Owners of unlimited hints see the hint at once. Otherwise hintRequested tells
                // showRewardedVdo that the reward is a hint and not extra time.
                if (SharedPreference.getValUnlimitedHint(this)) {
                    showHint();
                } else {
                    hintRequested = true;
                    GMRewardVideoAd.getInstance().loadRewardAd(this, new AdCallback() {
                        @Override
                        public void successful() {
                            // The clock is stopped while the reward is handled; showRewardedVdo
                            // restarts it from the seconds shown.
                            stopTimer();
                            showRewardedVdo();
                        }

                        @Override
                        public void error() {
                            hintRequested = false;
                            CustomToast();
                        }
                    });
                }
                break;
            case R.id.how_btn:
                // INVISIBLE, not GONE, keeps the how text's space so the layout does not shift
                // when it is toggled.
                howVisible = !howVisible;
                if (howVisible) {
                    how_txt.setVisibility(View.VISIBLE);
                } else {
                    how_txt.setVisibility(View.INVISIBLE);
                }

                break;

        }
    }

    /**
     * Order matters: the layout must be set before init looks up views, typeface before init
     * applies it, and init before setBg and startNewRound use the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tap_add);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        if (sharedPreference == null)
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        init();
        setBg();
        startNewRound(); //start new round

        Load_Reward();
        setAd(); // load banner

    }

    /**
     * Shows the pause overlay and stops the clock; the remaining seconds stay in tv_time for
     * resumeGame to read.
     */
    @Override
    protected void onPause() {
        super.onPause();
        l_pause.setVisibility(View.VISIBLE);
        isResumed = false;
        stopTimer();
        if (extraTimer != null) {
            // The extra-time countdown is cancelled but kept, so onResume can start it again.
            extraTimer.cancel();
        }
    }

    /**
     * The game clock does not restart here; it waits for the play button armed by resumeGame. A
     * kept extra-time countdown restarts from its full 5 seconds, because CountDownTimer.start
     * begins again from the start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (extraTimer != null) {
            extraTimer.start();
        }
        resumeGame();
        RemoveBackButton.hideBackButtonBar(this);
    }

    private void Load_Reward() {
    }

    /**
     * Applies a granted reward. A pending hint is shown and the clock resumes from the seconds
     * displayed; otherwise the player gets 20 seconds of extra time. Either way, the pause overlay
     * is hidden and the reward flag is cleared afterwards.
     */
    public void showRewardedVdo() {
        rewardGranted = true;
        Load_Reward();
        if (rewardGranted) {
            if (hintRequested) {
                showHint();
                hintRequested = false;
                timeLeft = Integer.parseInt(tv_time.getText().toString());
                timeLeft = timeLeft * 1000;
                Timer(timeLeft);
            } else {
                Timer(20 * 1000);
            }

        } else {
            if (hintRequested) {
                timeLeft = Integer.parseInt(tv_time.getText().toString());
                timeLeft = timeLeft * 1000;
                Timer(timeLeft);
            } else {
                GameOver();
            }
        }
        l_pause.setVisibility(View.GONE);
        rewardGranted = false;
    }
}
