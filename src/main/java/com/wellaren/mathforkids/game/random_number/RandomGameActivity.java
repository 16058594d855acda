/*
 * Runs one level of a number puzzle in which the player chains up to six two-operand equations,
 * tapping number and operator buttons, until a row's result equals the level's target number.
 * readJSONData loads all levels with Gson, and startGame picks the one at MyConstant.LEVEL_POS,
 * builds the keypad and fills in its labels. Each tap goes through showEquationTwo, which fills
 * the current row's slots, computes the row with calResult and hands the result to completeEqTwo,
 * which carries it into the first slot of the next row. undoActionTwo walks this back slot by
 * slot, reloading an earlier row when needed; tempVars, results and trackEqNo are the shared state
 * these methods keep in step. Hints open in a dialog, either freely or after a rewarded video, and
 * reaching the target saves progress and opens the result screen.
 */
package com.wellaren.mathforkids.game.random_number;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.Result_Game2Activity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Random;

public class RandomGameActivity extends AppCompatActivity implements View.OnClickListener  {

    ConstraintLayout l1;
    LinearLayout bg_back, bg_hint, bg_undo;
    ImageView iv_back, undoBtn, hintBtn;
    TextView levelNo, randomNumber;
    FrameLayout adContainerView;
    Toast toast;
    Typeface typeface;

    Gson gson;
    AllGames allGames;
    boolean areGamesEmpty = true;
    ArrayList<RandomNumber> randomGameLevels;
    SharedPreference sharedPreference;
    GridLayout bottomGrid;
    /**
     * Allocated in init with one entry per level number and filled by createButtons in grid order.
     */
    TextView[] gameNumberViews;//contain only set of 0-9 numbers
    /**
     * Filled by createButtons; init then labels its four entries, in grid order, with plus, minus,
     * times and divide.
     */
    TextView[] operatorViews;//contain only set of + - × ÷
    /**
     * Set by gameOver; once true, showEquationTwo ignores taps and undoActionTwo does nothing.
     */
    boolean isLevelCompleted = false;
    TextView tempTextView;

    /**
     * Slots of the row being edited: first operand, operator, second operand, then "=" and the
     * result, which only the undo reload fills. An empty string marks a slot still to fill.
     */
    String[] tempVars = {"","","","",""};
    /**
     * One entry per finished row, in order, so its size is the number of rows already computed and
     * its last entry is the value the next row starts from.
     */
    ArrayList<Integer> results = new ArrayList<>();

    int width;
    int height;
    /**
     * Target number of the level, compared with each row result in completeEqTwo.
     */
    int randomNo = 0;
    int maxHints = 0;
    /**
     * Cells per keypad row, equal to half the number count plus two operator cells.
     */
    int column = 0;
    int optionNumbers = 0;
    /**
     * Number of equation rows usable in this level, from one to six, set in startGame.
     */
    int max=0;
    /**
     * Index into eqViews of the row currently being edited.
     */
    int trackEqNo = 0;
    /**
     * Vertical pixels left for the equation rows after the keypad, computed in createButtons.
     */
    int eqSpace = 0;

    /**
     * Inner LinearLayout of each of the six row containers, in order. Each holds five
     * RelativeLayout cells whose child 0 is the TextView with the value and child 1 is an
     * ImageView shown on the slot expected next.
     */
    ArrayList<LinearLayout> eqViews = new ArrayList<>();
    ArrayList<String> tempHints;

    //firstEqView
    RelativeLayout firstEqView;
    //secondEqView
    RelativeLayout secondEqView;
    //thirdEqView
    RelativeLayout thirdEqView;
    //fourthEqView
    RelativeLayout fourthEqView;
    //fifthEqView
    RelativeLayout fifthEqView;
    //sixthEqView
    RelativeLayout sixthEqView;

    /**
     * Shows the wrong-answer toast at the top of the screen, with the layout's image hidden, the
     * wrong_txt string and the second background. It replaces the toast field on every call.
     */
    private void CustomToast() {

        LayoutInflater inflater = getLayoutInflater();

        View view1 = inflater.inflate(R.layout.custom_toast, null);

        toast = new Toast(getApplicationContext());

        toast.setView(view1);

        ImageView image = (ImageView) view1.findViewById(R.id.customToastImage);

        image.setVisibility(View.GONE);

        TextView text = (TextView) view1.findViewById(R.id.customToastText);

        text.setText(getString(R.string.wrong_txt));
        text.setTypeface(typeface);
        LinearLayout bg = (LinearLayout) view1.findViewById(R.id.toast_bg);

        bg.setBackgroundResource(R.drawable.custom_toast_bg2);

        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.TOP, 0, 0);

        if (toast != null) toast.show();

    }

    /**
     * Shows the same toast layout centred, keeping the layout's own text and image. It is used
     * when the rewarded video fails to load.
     */
    private void CustomToast_Vdo() {

        LayoutInflater inflater = getLayoutInflater();

        View view1 = inflater.inflate(R.layout.custom_toast, null);

        toast = new Toast(getApplicationContext());

        toast.setView(view1);

        TextView text = (TextView) view1.findViewById(R.id.customToastText);

        text.setTypeface(typeface);

        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);

        if (toast != null) toast.show();

    }

    /**
     * Plays the pop animation shortened to 100 ms, and does nothing when the context or view is
     * null.
     */
    public static void animateClick(final View v, Context cxt) {
        if (cxt != null && v != null) {
            Animation click = AnimationUtils.loadAnimation(cxt, R.anim.pop_in_low);
            click.setDuration(100);
            v.startAnimation(click);
        }
    }

    /**
     * Same animation as animateClick, but it keeps the duration defined in the animation resource.
     */
    private void animateClicked(View view) {
        Animation click = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(click);
    }

    /**
     * Needs column and both view arrays to be set beforehand, as init does. Its column*2 cells
     * fill two rows of column cells each, and it also sizes the target text and every equation
     * cell from the same screen measurements.
     */
    private void createButtons() {
        bottomGrid.setColumnCount(column);
        bottomGrid.setRowCount(column * 2);
        bottomGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        bottomGrid.removeAllViews();
        int maxHeight = DisplayManager.getScreenHeight(this);
        int maxWidth = DisplayManager.getScreenWidth(this);
        // Worked example for a 1080x1920 screen: height 1920-96 = 1824 and width 1080-10 = 1070,
        // giving a ratio of about 1.70.
        height = maxHeight - maxHeight / 20;
        width = maxWidth - maxWidth / 100;
        float ratio =  height / (float) width;
        // Wider screens, with a ratio under 1.4, lose a quarter of both sides. Tall screens lose a
        // quarter of the width only when there are four columns, so 1070 becomes 803 in the
        // example above.
        if (ratio < 1.4) {
            width = width - width / 4;
            height = height - height / 4;
        } else {
            if (column == 4) {
                width = width - width / 4;
            }
        }
        // Integer division; 803/4 gives 200 px square cells and a keypad 400 px high.
        int gridWH = width / column;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomGrid.getLayoutParams();
        if (column != 0) {
            layoutParams.height = Math.round(gridWH * 2);
        }
        layoutParams.width = Math.round(width);
        int gameCounter = 0;
        int operatorCounter = 0;
        // In each grid row the first column-2 cells hold numbers and the last two hold operators.
        // With column 4, numbers sit at 0, 1, 4, 5 and operators at 2, 3, 6, 7, so there are
        // 2*(column-2) number cells and always four operators.
        for (int i = 0; i < column * 2; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(Math.round(gridWH), Math.round(gridWH));
            linearLayoutParams.weight = 1;
            linearLayout.setLayoutParams(linearLayoutParams);
            TextView btn_insert = new TextView(this);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(Math.round(gridWH), Math.round(gridWH));
            btnParams.weight = 1;
            btn_insert.setLayoutParams(btnParams);
            btn_insert.setTextColor(getResources().getColor(R.color.white));
            btn_insert.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 16f);
            btn_insert.setGravity(Gravity.CENTER);
            btn_insert.setTypeface(typeface);
            btn_insert.setTag(null);
            int textY = gridWH / 14;
            btn_insert.setPadding(0, 0, 0, textY);
            // Cell ids start at 20, one per cell index.
            btn_insert.setId(i + 20);
            if (i >= 0 && i < column - 2) {
                gameNumberViews[gameCounter] = btn_insert;
                gameCounter++;
            } else if (i >= column && i < (column * 2 - 2)) {
                gameNumberViews[gameCounter] = btn_insert;
                gameCounter++;
            } else {
                operatorViews[operatorCounter] = btn_insert;
                operatorCounter++;
            }
            // This later size replaces the one set above.
            btn_insert.setTextSize(TypedValue.COMPLEX_UNIT_PX, gridWH / 3f);
            if (MyConstant.NIGHTMODE_SETTING) {
                btn_insert.setBackgroundResource(R.drawable.night_btn);
            } else {
                btn_insert.setBackgroundResource(R.drawable.btn_bg4);
            }
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btn_insert.setForeground(getDrawable(outValue.resourceId));
            }
            btn_insert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClicked(v);
                    SoundManager.playSound(1, 1.0f);
                    // Reads the label at tap time, so the text assigned later by init and
                    // startGame is what gets passed in.
                    showEquationTwo(btn_insert.getText().toString());
                }
            });
            linearLayout.addView(btn_insert);
            bottomGrid.addView(linearLayout);
        }
        // Example: 1824 - 228 - 400 = 1196 px for the rows, giving cells of 1196/6 = 199 px,
        // padding of 24 px and a text size of about 62 px.
        eqSpace = (height - height / 8 - gridWH * 2);
        int buttonTexts = height / 16;
        ((ConstraintLayout.LayoutParams) randomNumber.getLayoutParams()).height = buttonTexts;
        randomNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTexts);
        int buttonEqWH = eqSpace / 6;
        int buttonPad = buttonEqWH / 8;
        firstEqView.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        secondEqView.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        thirdEqView.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        fourthEqView.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        fifthEqView.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        sixthEqView.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        float randomTextSize = buttonEqWH / 3.2f;
        // Applies the padding, text size and font to every cell of all six rows, visible or not.
        for (int i = 0; i < eqViews.size(); i++) {
            LinearLayout equLay = eqViews.get(i);
            for (int j = 0; j < equLay.getChildCount(); j++) {
                RelativeLayout equGrid = (RelativeLayout) equLay.getChildAt(j);
                equGrid.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
                TextView rand = (TextView) equGrid.getChildAt(0);
                rand.setTextSize(TypedValue.COMPLEX_UNIT_PX, randomTextSize);
                rand.setTypeface(typeface);
            }
        }
    }

    /**
     * Shows the hint list in a square dialog whose side is the screen width minus a ninth, so 1080
     * gives 960 px. It can't be cancelled and only closes with its own button.
     */
    private void dialogHint() {
        int maxHeight = DisplayManager.getScreenHeight(this);
        int maxWidth = DisplayManager.getScreenWidth(this);
        int dialogWH = maxWidth - maxWidth / 9;
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The window is kept not focusable while it is shown, together with hideNavigationDialog,
        // and gains focus only after show.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.hint_dialog);
        RemoveBackButton.hideNavigationDialog(dialog);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = dialogWH;
        params.height = dialogWH;
        params.gravity = Gravity.CENTER;
        ConstraintLayout bg_layout = dialog.findViewById(R.id.parent);
        bg_layout.setLayoutParams(params);
        RecyclerView hintListView = dialog.findViewById(R.id.hint_list_view);
        ImageView closeDialogBtn = dialog.findViewById(R.id.close_dialog);
        if (MyConstant.NIGHTMODE_SETTING) {
            bg_layout.setBackgroundResource(R.drawable.night_btn);
        } else {
            bg_layout.setBackgroundResource(R.drawable.btn_bg4);
        }
        hintListView.setHasFixedSize(true);
        hintListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the level's full hint list and a quarter of the dialog side, 240 px in
        // the example.
        HintAdapter hintAdapter = new HintAdapter(RandomGameActivity.this, tempHints, dialogWH / 4);
        hintListView.setAdapter(hintAdapter);
        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1.0f);
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private boolean clickable = true;

    /**
     * Blocks the hint button for one second after a failed reward load, resetting the flag on the
     * main looper; only the hint branch of onClick reads it.
     */
    private void disableClick() {
        clickable = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 1000);
    }

    /**
     * Called when a row result equals the target. It saves progress, may load an interstitial and
     * replaces this screen with the result screen.
     */
    private void gameOver() {
        SoundManager.playSound(2, 1.0f);
        isLevelCompleted = true;
        int level = MyConstant.LEVEL_POS + 1;
        // LEVEL_POS indexes the level list, so LEVEL_POS+1 is the level reached. It is stored only
        // when higher than the saved value, so replaying an earlier level never lowers progress.
        if (level > sharedPreference.getLevelRandomGame(this)) {
            sharedPreference.saveLevelRandomGame(this, MyConstant.LEVEL_POS + 1);
        }
        int r = MyConstant.LEVEL;
        // Up to level 10 only odd levels load an interstitial (level 3 does, level 4 does not);
        // every level above 10 loads one.
        if (r <= 10) {
            if (r % 2 != 0) {
                GMInterstitialFullAd.getInstance().loadInterFullAd(this);
            }
        } else {
            GMInterstitialFullAd.getInstance().loadInterFullAd(this);
        }
        Intent intent = new Intent(this, Result_Game2Activity.class);
        intent.putExtra("KEY_ACTIVITY", "RANDOM_NUMBER");
        finish();
        startActivity(intent);
    }

    /**
     * Uses views bound in init, so it must run after startGame. A random colour is picked every
     * time but is used only outside night mode.
     */
    private void initMode() {
        int[] colors = getResources().getIntArray(R.array.androidcolors);
        Random r = new Random();
        int randomColor = colors[r.nextInt(colors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            l1.setBackgroundColor(this.getResources().getColor(R.color.dark_grey));
            bg_back.setBackgroundResource(R.drawable.night_back_bg);
            bg_undo.setBackgroundResource(R.drawable.night_top_game);
            bg_hint.setBackgroundResource(R.drawable.night_top_game);
            levelNo.setBackgroundResource(R.drawable.night_game_level);
        } else {
            l1.setBackgroundColor(randomColor);
            bg_back.setBackgroundResource(R.drawable.layout_bg_add);
            bg_undo.setBackgroundResource(R.drawable.newgamebutton);
            bg_hint.setBackgroundResource(R.drawable.layout_bg3);
            levelNo.setBackgroundResource(R.drawable.bg_timer);
        }
    }

    /**
     * Example: numbers {3,5,7,2} give optionNumbers 4 and column 4. With maxHints 2, max becomes
     * 3, so three rows are shown.
     */
    private void startGame() {
        RandomNumber randomNumber = randomGameLevels.get(MyConstant.LEVEL_POS);
        if (randomNumber != null) {
            int[] gameNumbers = randomNumber.getNumbers();
            max = randomNumber.getMaxHints();
            // maxHints of 4 allows six rows and any other value allows one more than maxHints.
            // There are only six row views, so max must stay at most 6 for the loop below.
            if(max ==4){max += 2;}else{max +=1;}
            optionNumbers = gameNumbers.length;
            // Must be computed before init, which allocates gameNumberViews from optionNumbers and
            // lays out the keypad from column.
            column = (optionNumbers / 2) + 2;
            init();
            for (int i = 0; i < max; i++) {
                eqViews.get(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < gameNumbers.length; i++) {
                gameNumberViews[i].setText("" + gameNumbers[i]);
            }
            this.randomNo = randomNumber.getRandomNumber();
            this.tempHints = randomNumber.getHints();
            this.maxHints = randomNumber.getMaxHints();
            this.randomNumber.setText("" + randomNo);
            levelNo.setText("" + MyConstant.LEVEL);
        }
        // A new level starts with numbers enabled and operators disabled, because slot 0 expects
        // an operand.
        enableNumbers();
        disableOperators();
    }

    /**
     * Slots 0 and 2 are parsed as int, so both must hold numeric text or a NumberFormatException
     * is thrown; an operator other than the four gives 0. Subtraction can go negative, as 3-5 =
     * -2, and that value is then carried into the next row.
     */
    public int calResult(String[] temp) {
        int result = 0;
        int val1 = Integer.parseInt(temp[0]);
        int val2 = Integer.parseInt(temp[2]);
        String operator = temp[1];

        switch (operator) {
            case "+":
                result = val1 + val2;
                break;
            case "-":
                result = val1 - val2;
                break;
            case "\u00d7":
                result = val1 * val2;
                break;
            case "\u00f7":
                // Division yields 0 when the dividend is smaller or the divisor is 0, and
                // otherwise truncates: 7 divided by 2 gives 3, while 2 divided by 7 gives 0.
                if (val1 < val2 || val2 == 0) {
                    result = 0;
                } else {
                    result = val1 / val2;
                }
                break;
        }
        return result;
    }

    /**
     * Accepts an operator only at slot 1, and any other text only at slots 0 or 2.
     */
    public boolean checkInput(String val, int pos) {
        switch (val) {
            case "+":
            case "-":
            case "\u00d7":
            case "\u00f7":
                if (pos == 1) {
                    return true;
                }
                break;
            default:
                if (pos != 1) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Receives each finished row's result. A match with the target ends the level; otherwise it
     * either signals that all rows are used or prepares the next row.
     */
    public void completeEqTwo(int result) {
        if (result == this.randomNo) {
            gameOver();
        } else if (this.results != null && this.results.size() > 0) {
            // Every usable row is finished without reaching the target: play the error sound, show
            // the wrong toast and pulse the undo button, because only undo can free a row.
            if (this.results.size() == max) {
                SoundManager.playSound(3, 1.0f);
                CustomToast();
                ImageView TutorialBtn_Node = findViewById(R.id.undo_btn);
                Animation animationZoom = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
                TutorialBtn_Node.startAnimation(animationZoom);
            } else if (this.results.size() < max) {
                // A newly finished row leaves its values in tempVars, so they are cleared before
                // the next row is set up.
                if (this.results.size() > trackEqNo) {
                    for (int i = 0; i < tempVars.length; i++) {
                        tempVars[i] = "";
                    }
                }
                // The next row's index equals the count of finished rows; e.g. after the first
                // row, results has size 1 and row 1 becomes current.
                trackEqNo = this.results.size();
                LinearLayout linearLayout = eqViews.get(trackEqNo);
                // The last result becomes the next row's first operand, and the marker moves to
                // its operator slot with operators enabled.
                tempVars[0] = "" + this.results.get(results.size() - 1);
                ((TextView) ((RelativeLayout) linearLayout.getChildAt(0)).getChildAt(0)).setText(tempVars[0]);
                ((ImageView) ((RelativeLayout) linearLayout.getChildAt(1)).getChildAt(1)).setVisibility(View.VISIBLE);
                enableOperators();
                disableNumbers();
            }
        }
    }

    /**
     * Each of these four helpers skips a null array; disabled buttons are dimmed to half alpha and
     * enabled ones restored to full.
     */
    public void disableNumbers() {
        if (gameNumberViews != null) {
            for (TextView btn : gameNumberViews) {
                btn.setEnabled(false);
                btn.setAlpha(0.5f);
            }
        }
    }

    public void disableOperators() {
        if (operatorViews != null) {
            for (TextView btn : operatorViews) {
                btn.setEnabled(false);
                btn.setAlpha(0.5f);
            }
        }
    }

    public void enableNumbers() {
        if (gameNumberViews != null) {
            for (TextView btn : gameNumberViews) {
                btn.setEnabled(true);
                btn.setAlpha(1.0f);
            }
        }
    }

    public void enableOperators() {
        if (operatorViews != null) {
            for (TextView btn : operatorViews) {
                btn.setEnabled(true);
                btn.setAlpha(1.0f);
            }
        }
    }

    /**
     * Copies each temp entry into fill at the same index and returns fill, which must be at least
     * as long as temp.
     */
    public String[] generateEq(String[] temp, String[] fill) {
        for (int i = 0; i < temp.length; i++) {
            fill[i] = temp[i];
        }
        return fill;
    }

    /**
     * Also writes result as text into tempVars[0] before copying; if fill is tempVars and temp is
     * not empty, the copy overwrites that slot.
     */
    public String[] generateEq(String[] temp, String[] fill, int result) {
        tempVars[0] = "" + result;
        for (int i = 0; i < temp.length; i++) {
            fill[i] = temp[i];
        }
        return fill;
    }

    /**
     * Each call appends six more entries to eqViews, so it is meant to run once per activity, as
     * startGame does.
     */
    public void init() {

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        l1 = findViewById(R.id.l1);

        bg_back = findViewById(R.id.bg_back);

        bg_hint = findViewById(R.id.bg_hint);

        bg_undo = findViewById(R.id.bg_undo);

        iv_back = findViewById(R.id.back);

        bottomGrid = findViewById(R.id.bottom_grid);

        randomNumber = findViewById(R.id.game_random_number);

        levelNo = findViewById(R.id.level_no);

        undoBtn = findViewById(R.id.undo_btn);

        hintBtn = findViewById(R.id.hint_btn);

        firstEqView = findViewById(R.id.first_eq);
        secondEqView = findViewById(R.id.second_eq);
        thirdEqView = findViewById(R.id.third_eq);
        fourthEqView = findViewById(R.id.fourth_eq);
        fifthEqView = findViewById(R.id.fifth_eq);
        sixthEqView = findViewById(R.id.sixth_eq);


        randomNumber.setTypeface(typeface);
        levelNo.setTypeface(typeface);


        // Each row container's first child is the LinearLayout that holds the five cells.
        eqViews.add((LinearLayout) firstEqView.getChildAt(0));
        eqViews.add((LinearLayout) secondEqView.getChildAt(0));
        eqViews.add((LinearLayout) thirdEqView.getChildAt(0));
        eqViews.add((LinearLayout) fourthEqView.getChildAt(0));
        eqViews.add((LinearLayout) fifthEqView.getChildAt(0));
        eqViews.add((LinearLayout) sixthEqView.getChildAt(0));

        gameNumberViews = new TextView[optionNumbers];
        operatorViews = new TextView[4];
        // createButtons fills operatorViews, so the operator labels can only be set after it.
        createButtons();
        operatorViews[0].setText("+");
        operatorViews[1].setText("-");
        operatorViews[2].setText("\u00d7");
        operatorViews[3].setText("\u00f7");

        bg_undo.setOnClickListener(this);
        bg_hint.setOnClickListener(this);
        bg_back.setOnClickListener(this);


    }

    /**
     * True only for the four operator symbols that the operator buttons carry.
     */
    public boolean isOperator(String var) {
        boolean check = false;
        switch (var) {
            case "+":
            case "-":
            case "\u00d7":
            case "\u00f7":
                check = true;
                break;
        }
        return check;
    }

    /**
     * Clears the toast reference and returns to the level list, finishing this screen.
     */
    @Override
    public void onBackPressed() {
        toast = null;
        finish();
        startActivity(new Intent(this, GameLevelsActivity.class));
    }

    @Override
    public void onClick(View view) {
        animateClicked(view);
        SoundManager.playSound(1, 1.0f);
        switch (view.getId()) {
            case R.id.bg_back:
                onBackPressed();
                break;
            case R.id.bg_undo:
                undoActionTwo();
                break;
            case R.id.bg_hint:
                // Unlimited hints or an already reached hint limit open the dialog at once.
                // Otherwise a rewarded video must load first, and a failed load blocks the button
                // for one second.
                if (clickable) {
                    if (SharedPreference.getValUnlimitedHint(this)) {
                        showNewHint();
                    } else if (MyConstant.HINT_CLICKED_TIMES >= maxHints) {
                        showNewHint();
                    } else {
                        // Marks that the next successful reward should unlock a new hint in
                        // showRewardedVdo.
                        isRewarded = true;
                        GMRewardVideoAd.getInstance().loadRewardAd(this,  new AdCallback() {
                            @Override
                            public void successful() {
                                showRewardedVdo();
                            }

                            @Override
                            public void error() {
                                disableClick();
                                CustomToast_Vdo();
                            }
                        });
                    }
                }
                break;
        }

    }

    /**
     * The order matters: the level list must be read before startGame indexes it, and initMode
     * needs the views that init binds inside startGame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_game);
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }
        // The hint counter is static, so it is reset here to count the hints for this level only.
        MyConstant.HINT_CLICKED_TIMES = 0;
        readJSONData();

        Load_Reward();
        isRewarded = false;
        startGame();
        initMode();
        setAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    private void Load_Reward() {
    }

    private void setAd() {
    }

    boolean isRewarded = false;

    /**
     * Parses the asset JSON into AllGames. On failure the exception is only logged and
     * randomGameLevels stays null.
     */
    public void readJSONData() {
        try {
            gson = new Gson();
            // The asset is read twice, once for the null check and once for parsing.
            if (RnJson.readJSONFromAsset(this) != null) {
                allGames = null;
                allGames = gson.fromJson(RnJson.readJSONFromAsset(this), AllGames.class);
                if (allGames != null) {
                    areGamesEmpty = false;
                    randomGameLevels = allGames.getRandomGameLevels();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dsds", e.getMessage() + " print");
            Log.d("ERROR_OCCURS", e.toString());
        }
    }

    /**
     * Places one tapped value into the first empty slot of the current row and returns true only
     * when that value is a number that was accepted.
     */
    public boolean showEquationTwo(String val) {
        boolean hasNumber = false;
        LinearLayout linearLayout;
        if (isLevelCompleted) {
            hasNumber = false;
        } else {
            if (results != null && results.size() > 0) {
                // All rows are used: the tap is rejected with the error sound until undo frees a
                // row.
                if (results.size() == max) {
                    SoundManager.playSound(3, 1.0f);
                    return false;
                } else if (this.results.size() < max) {
                    if (this.results.size() > trackEqNo) {
                        for (int i = 0; i < tempVars.length; i++) {
                            tempVars[i] = "";
                        }
                    }
                    trackEqNo = this.results.size();
                }
            }
            linearLayout = eqViews.get(trackEqNo);

            // Only the first three slots take input; "=" and the result are written when slot 2
            // fills.
            for (int i = 0; i < 3; i++) {
                boolean setVal = false;
                if (tempVars[i].equals("")) {
                    setVal = true;
                }
                if (setVal) {
                    // A value that doesn't fit the slot, such as a number at slot 1, is rejected
                    // by the else branch below.
                    hasNumber = checkInput(val, i);
                    if (hasNumber) {
                        tempVars[i] = val;
                        tempTextView = (TextView) ((RelativeLayout) linearLayout.getChildAt(2)).getChildAt(0);
                        // The cells are updated only while the row's third cell is still blank, so
                        // a row that already shows its second operand keeps its display.
                        if (tempTextView.getText().equals("")) {
                            ((TextView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(0)).setText(tempVars[i]);
                            if (i + 1 <= 2) {
                                ((ImageView) ((RelativeLayout) linearLayout.getChildAt(i + 1)).getChildAt(1)).setVisibility(View.VISIBLE);
                                ((ImageView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(1)).setVisibility(View.GONE);
                            }
                            // After the first operand the operator buttons take over; after the
                            // operator, numbers do.
                            if (i + 1 == 1) {
                                enableOperators();
                                disableNumbers();
                            } else {
                                enableNumbers();
                                disableOperators();
                            }
                        }
                        // Filling slot 2 completes the row: its result is stored, shown after "="
                        // and then passed to completeEqTwo.
                        if (i >= 2) {
                            int result = calResult(tempVars);
                            results.add(result);
                            if (results != null && results.size() > 0) {
                                if (eqViews.size() > 0) {
                                    ((ImageView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(1)).setVisibility(View.GONE);
                                    int lastIndex = results.size() - 1;
                                    ((TextView) ((RelativeLayout) linearLayout.getChildAt(3)).getChildAt(0)).setText("=");
                                    ((TextView) ((RelativeLayout) linearLayout.getChildAt(4)).getChildAt(0)).setText("" + results.get(lastIndex));
                                    completeEqTwo(results.get(lastIndex));
                                }
                            } else {
                                SoundManager.playSound(4, 1.0f);
                                return false;
                            }
                        }
                        hasNumber = !isOperator(tempVars[i]);
                        break;
                    } else {
                        // If an operator is tapped while slot 0 is empty and an earlier result
                        // exists, that result fills slot 0 and the operator fills slot 1.
                        if (results != null && results.size() > 0) {
                            if (i == 0) {
                                if (isOperator(val)) {
                                    tempVars[i] = "" + results.get(results.size() - 1);
                                    tempVars[i + 1] = val;
                                    ((TextView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(0)).setText(tempVars[i]);
                                    ((TextView) ((RelativeLayout) linearLayout.getChildAt(i + 1)).getChildAt(0)).setText(tempVars[i + 1]);
                                }
                            }
                        }
                        hasNumber = false;
                        break;
                    }
                }
            }
        }
        return hasNumber;
    }

    /**
     * Increments the shared counter but never past maxHints, then opens the dialog. With maxHints
     * 3 and the counter at 3, it stays 3.
     */
    public void showNewHint() {
        if (tempHints != null) {
            if (MyConstant.HINT_CLICKED_TIMES + 1 <= maxHints) {
                MyConstant.HINT_CLICKED_TIMES += 1;
            }
            dialogHint();
        }
    }

    /**
     * Reopens the dialog without changing the counter.
     */
    public void showOldHint() {
        if (tempHints != null) {
            dialogHint();
        }
    }

    /**
     * Runs when the reward loads. isRewarded is set just before loading, so a reward tied to that
     * request unlocks a new hint and resets the flag; otherwise the hints already unlocked are
     * shown again, if any.
     */
    public void showRewardedVdo() {
        Load_Reward();
        if (isRewarded) {
            isRewarded = false;
            showNewHint();
        } else {
            if (MyConstant.HINT_CLICKED_TIMES != 0) {
                showOldHint();
            }
        }
    }

    /**
     * Scans the current row's first three slots from the right and undoes the last filled one.
     * Example: after row 0 "3+4=7", row 1 starts with 7. The first undo clears that 7 and steps
     * back to row 0; the second clears 4, "=" and 7 and drops the result.
     */
    public void undoActionTwo() {
        if (!isLevelCompleted) {
            LinearLayout linearLayout = eqViews.get(trackEqNo);
            for (int i = 2; i >= 0; i--) {
                RelativeLayout container = (RelativeLayout) linearLayout.getChildAt(i);
                TextView temp = (TextView) container.getChildAt(0);
                if (!temp.getText().equals("")) {
                    // The whole row was computed: its result is removed, its last three cells are
                    // cleared and input returns to the second operand.
                    if (i == 2) {
                        if (results != null && results.size() > 0) {
                            results.remove(results.size() - 1);
                        }
                        int tempEqNo = trackEqNo;
                        ((TextView) ((RelativeLayout) linearLayout.getChildAt(4)).getChildAt(0)).setText("");
                        ((TextView) ((RelativeLayout) linearLayout.getChildAt(3)).getChildAt(0)).setText("");
                        ((TextView) ((RelativeLayout) linearLayout.getChildAt(2)).getChildAt(0)).setText("");
                        ((ImageView) ((RelativeLayout) linearLayout.getChildAt(2)).getChildAt(1)).setVisibility(View.VISIBLE);
                        // The next row's first-slot marker is hidden only when that row exists
                        // within max, which is not the case when the last usable row is undone.
                        if (tempEqNo + 1 < max) {
                            LinearLayout layout = eqViews.get(tempEqNo + 1);
                            RelativeLayout re = (RelativeLayout) layout.getChildAt(0);
                            ((ImageView) re.getChildAt(1)).setVisibility(View.GONE);
                        }
                        tempVars[4] = "";
                        tempVars[3] = "";
                        tempVars[2] = "";
                        enableNumbers();
                        disableOperators();
                        break;
                    } else if (i == 1) {
                        ((TextView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(0)).setText("");
                        ((ImageView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(1)).setVisibility(View.VISIBLE);
                        ((ImageView) ((RelativeLayout) linearLayout.getChildAt(i + 1)).getChildAt(1)).setVisibility(View.GONE);
                        // Undoing the operator clears it, moves the marker back to slot 1 and
                        // returns to operator input.
                        tempVars[i] = "";
                        enableOperators();
                        disableNumbers();
                        break;
                    } else {
                        ((TextView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(0)).setText("");
                        ((ImageView) ((RelativeLayout) linearLayout.getChildAt(i)).getChildAt(1)).setVisibility(View.VISIBLE);
                        ((ImageView) ((RelativeLayout) linearLayout.getChildAt(i + 1)).getChildAt(1)).setVisibility(View.GONE);
                        // Undoing the first operand of row 0 clears all of tempVars; on a later
                        // row it steps back to the row before.
                        tempVars[i] = "";
                        if (trackEqNo <= 0) {
                            for (int j = 0; j < tempVars.length; j++) {
                                tempVars[j] = "";
                            }
                        } else {
                            // step back to the previous equation and reload its values
                            int lastEqNo = trackEqNo - 1;
                            trackEqNo = lastEqNo;
                            linearLayout = eqViews.get(lastEqNo);
                            // All five cells of the previous row, including "=" and the result,
                            // are copied into tempVars, so that row counts as finished and the
                            // next undo clears its second operand.
                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                RelativeLayout re = (RelativeLayout) linearLayout.getChildAt(j);
                                TextView name = (TextView) re.getChildAt(0);
                                tempVars[j] = "" + name.getText().toString();
                            }
                        }
                        enableNumbers();
                        disableOperators();
                        break;
                    }
                }
            }
        }
    }
}
