/*
 * Builds a screen holding a 4 by 4 grid of empty square text cells under a score panel that shows
 * the saved best score. onCreate loads the font. init then finds the layout views, fills the grid
 * with cells and applies day or night backgrounds. onResume hides the navigation bar each time the
 * screen returns.
 */
package com.wellaren.mathforkids.game.oddeven;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Random;

public class GameOddEvenActivity extends AppCompatActivity {

    public static final String TAG = "MainActivity";
    GridLayout gridLayout;
    Typeface typeface;
    ConstraintLayout rootLayout;
    LinearLayout scoreLayout;
    int columnCount, rowCount;
    private Random rand = new Random();
    SharedPreference sharedPreference;
    TextView scoreText;
    LinearLayout backLayout, timerLayout;
    public ArrayList<TextView> textViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_odd_even);
        // Created once per instance; init reads the best score through it.
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        init();
    }

    private void init() {
        columnCount = 4;
        rowCount = 4;
        gridLayout = (GridLayout) findViewById(R.id.gridLay);
        RelativeLayout relLay = (RelativeLayout) findViewById(R.id.r_lay);
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        scoreLayout = (LinearLayout) findViewById(R.id.bg_score);
        timerLayout = (LinearLayout) findViewById(R.id.bg_timer);
        rootLayout = (ConstraintLayout) findViewById(R.id.l1);
        scoreText = (TextView) findViewById(R.id.tv_score);
        scoreText.setTypeface(typeface);
        scoreText.setText(String.valueOf(sharedPreference.getBestScorePuzzle15(this)));
        CreateViewsInGridLayout();
        // Must follow CreateViewsInGridLayout, because initMode restyles the cells that method
        // adds.
        initMode();
    }

    /**
     * Each grid child is a LinearLayout whose only child is a TextView; initMode relies on that
     * shape when it casts them.
     */
    private void CreateViewsInGridLayout() {
        // Clearing first keeps a repeated call from doubling the cells.
        gridLayout.removeAllViews();
        int columns = columnCount;
        int rows = rowCount;
        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gridLayout.setColumnCount(columnCount);
        gridLayout.setRowCount(columnCount);

        int width = DisplayManager.getScreenWidth(this);

        // Leaves a tenth of the screen width as margin: on a 1080-pixel screen the grid gets 972
        // pixels, so each cell is 972 / 4 = 243 pixels square.
        width = width - (width/10);
        for (int i = 0; i < rows * columns; i++) {

            // each cell is a square layout wrapping a single text view
            LinearLayout linearLayout = new LinearLayout(this);
            // Integer division happens before Math.round, so any remainder pixels are dropped.
            LinearLayout.LayoutParams linLayoutParamsForLinearLayout = new
                    LinearLayout.LayoutParams(Math.round(width / columnCount), Math.round(width / columnCount));
            linLayoutParamsForLinearLayout.weight = 1;

            linearLayout.setLayoutParams(linLayoutParamsForLinearLayout);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding(5, 5, 5, 5);

            TextView textView = new TextView(this);
            // The text view is 20 pixels smaller than its cell, 223 pixels in the 1080 example,
            // leaving room for the 5-pixel padding.
            textView.setHeight(Math.round(width / columnCount) - 20);
            textView.setWidth(Math.round(width / columnCount) - 20);
            textView.setTextSize(25);
            textView.setTextColor(getResources().getColor(R.color.blackgray));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setBackgroundResource(R.drawable.squ_p_day);
            textView.setGravity(Gravity.CENTER);
            linearLayout.addView(textView); // add text view into its cell layout
            gridLayout.addView(linearLayout); // and add the cell layout to the grid layout
        }
        PutTextViewInArray();
    }

    private void PutTextViewInArray() {
    }

    private void initMode() {
        // Night mode swaps the root, grid, timer, back and score backgrounds and gives each cell
        // the night button drawable; day mode applies the light set.
        if (MyConstant.NIGHTMODE_SETTING) {
            gridLayout.setBackgroundResource(R.drawable.blank_bg1);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            timerLayout.setBackgroundResource(R.drawable.night_game_level);
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            scoreLayout.setBackgroundResource(R.drawable.night_top_game);

            // Cast assumes the cell structure built by CreateViewsInGridLayout.
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                ((TextView) ((LinearLayout)gridLayout.getChildAt(i)).getChildAt(0)).setBackgroundResource(R.drawable.night_btn);
            }

        }
        else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            gridLayout.setBackgroundResource(R.drawable.blank_bg2);
            timerLayout.setBackgroundResource(R.drawable.bg_timer);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            scoreLayout.setBackgroundResource(R.drawable.layout_bg3);

            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                ((TextView) ((LinearLayout)gridLayout.getChildAt(i)).getChildAt(0)).setBackgroundResource(R.drawable.btn_bg6);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the bar is hidden again whenever the
        // screen returns.
        RemoveBackButton.hideBackButtonBar(this);
    }
}
