/*
 * An addition drill: it builds one random sum per tile of a square grid (3, 4 or 5 tiles a side by
 * difficulty), puts every sum's answer on a tile, then asks the shuffled sums one at a time until
 * each has been answered by tapping a matching tile. Control runs onCreate → setUpGame →
 * loadEquations then setUpGrid → loadQuestion, and each tap goes checkAns → rightAns →
 * loadQuestion again or gameOver. The methods share the equations list, questionIndex, the
 * answered flag, the clickEnabled gate and the two counters. setUpGrid must run after
 * loadEquations because it reads the list before shuffling it. gameOver merges the counts into
 * today's stats row and opens the result screen.
 */
package com.wellaren.mathforkids.addition;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.ResultActivity;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.model.Equation;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class AdditionGame9Activity extends AppCompatActivity {

    LinearLayout rootLayout, backLayout;
    TextView equationView, rightCountView, wrongCountView;
    GridLayout answerGrid;

    /**
     * Filled by loadEquations, read in generation order by setUpGrid to label tiles, then
     * shuffled; questionIndex points into the shuffled order.
     */
    ArrayList<Equation> equations = new ArrayList<>();
    DataBaseHelper dbHelper;
    FrameLayout adContainer;
    SharedPreference preferences;

    /**
     * Each question adds to exactly one counter: right only if its first tap was correct, wrong if
     * any earlier tap missed. questionIndex runs from 0 up to equations.size().
     */
    int wrongCount, rightCount, questionIndex;
    /**
     * Set by the first wrong tap on the current question so later taps on it add nothing;
     * loadQuestion clears it for each new question.
     */
    boolean answered = false;
    /**
     * Gate read by every tile's click listener; cleared while the solved sum slides out and set
     * again when the next one has slid in, so taps during animations are ignored.
     */
    boolean clickEnabled = true;

    private void animateClicked(View view) {
        Animation ani =  AnimationUtils.loadAnimation(AdditionGame9Activity.this, R.anim.pop_in_low);
        view.startAnimation(ani);
    }

    /**
     * Returns column 3 (correct count) of the last stats row that matches game id, date,
     * difficulty, profile id and game type. Returns 0 when no row matches.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        // Columns used by the lookups here: 0 game id, 1 profile id, 2 difficulty, 3 correct, 4
        // wrong, 5 date string, 6 game type.
        Cursor res = dbHelper.getAll_stats();
        int correct = 0;
        // No break, so if several rows match, the last one scanned supplies the value.
        while (res.moveToNext()) {
            if ((res.getInt(0) == gameId) && (res.getString(5).equals(date)) && (res.getInt(2) == difficulty) && (res.getInt(1) == profileId) && (res.getInt(1) == profileId) && (res.getInt(6) == gameType)) {
                correct = res.getInt(3);
            }

        }

        res.close();
        return correct;
    }
    /**
     * True as soon as one row matches game id, date, difficulty, profile and game type; false on
     * an empty table.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        boolean b = false;
        Cursor res = dbHelper.getAll_stats();
        while (res.moveToNext()) {
            if ((res.getInt(0) == gameId) && (res.getString(5).equals(date)) && (res.getInt(2) == difficulty) && (res.getInt(1) == profileId) && (res.getInt(6) == gameType)) {
                b = true;
                break;
            }
        }
        res.close();
        return b;
    }

    /**
     * Loads a banner into the top ad container of this layout.
     */
    private void setAd(){
        RelativeLayout adTop=findViewById(R.id.adViewTop);
        AdManager.getInstance().loadBannerAd(this, adTop);
    }

    /**
     * Only flips the gate; the tile views themselves stay enabled.
     */
    private void disableAll(){
        clickEnabled = false;
    }

    private void enableAll(){
        clickEnabled = true;
    }

    /**
     * Parses the tapped tile's label, which setUpGrid set from an answer value, and compares it
     * with the current question's answer. Equal sums give equal labels, so any tile showing the
     * right number counts: for 3 + 4 and 5 + 2, either tile labelled 7 solves either sum.
     */
    private void checkAns(View view) {


        TextView selected = (TextView) view;
        String optionStr = selected.getText().toString().trim();
        int ans = Integer.parseInt(optionStr);

        if (ans == equations.get(questionIndex).getAns()) {

            // Restores the normal background on every tile, clearing red marks left by earlier
            // wrong taps on this question.
            for (int j = 0; j < answerGrid.getChildCount(); j++) {
                LinearLayout cont2 = (LinearLayout) answerGrid.getChildAt(j);
                View btn = cont2.getChildAt(0);

                if (MyConstant.NIGHTMODE_SETTING) btn.setBackgroundResource(R.drawable.night_btn);
                else btn.setBackgroundResource(R.drawable.btn_bg4);
            }

            if (!answered) rightCount++;

            // The gate is closed before the exit animation starts, so a second tap cannot call
            // rightAns twice for the same question.
            disableAll();
            rightAns();
            // The used tile is dimmed and disabled, so each tile can solve only one question.
            view.setEnabled(false);
            view.setAlpha(0.3f);

        } else {
            // A wrong tap only marks the tile red; the question stays until a correct tile is
            // tapped.
            SoundManager.playSound(3, 1);
            if (!answered) {
                answered = true;
                wrongCount++;
            }
            if (MyConstant.NIGHTMODE_SETTING) {
                view.setBackgroundResource(R.drawable.wrong_ans);
            } else {
                view.setBackgroundResource(R.drawable.bg_wrong);
            }

        }

        // Both labels are refreshed after every tap, right or wrong.
        rightCountView.setText(String.valueOf(rightCount));
        wrongCountView.setText(String.valueOf(wrongCount));
    }

    /**
     * Stats are saved before the activity finishes; the counts travel to ResultActivity as strings
     * with a key naming this game.
     */
    private void gameOver() {

        String rightCt = Integer.toString(rightCount);
        String wrongCt = Integer.toString(wrongCount);

        saveGameStats();

        Intent intent = new Intent(AdditionGame9Activity.this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("right", rightCt);
        bundle.putString("wrong", wrongCt);
        bundle.putString("KEY_ACTIVITY", "ADDITION_GAME_9");
        intent.putExtras(bundle);
        finish();
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }


    /**
     * Binds the views used by initMode and checkAns, so it must run before them; the back control
     * plays a sound and leaves through onBackPressed.
     */
    private void initIds() {

        rootLayout    =  findViewById(R.id.l1);
        backLayout    =  findViewById(R.id.bg_back);

        answerGrid    =  findViewById(R.id.grid);

        equationView  =  findViewById(R.id.equation);
        rightCountView   =  findViewById(R.id.right);
        wrongCountView   =  findViewById(R.id.wrong);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);

                SoundManager.playSound(1, 1);
                onBackPressed();
            }
        });
    }

    private void initMode() {

        // A random colour from the array is picked on every start but used only in day mode.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];


        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            equationView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);

        } else {

            rootLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            equationView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }
    }

    /**
     * Makes size*size sums, one per tile. Easy: two or three terms of 1–9 (totals 2–27). Medium:
     * three or four terms of 1–50 (3–200). Hard: four or five terms of 1–100 (4–500). Each
     * iteration picks the term count with nextInt(2).
     */
    private void loadEquations( int size) {

        // Clearing keeps the list size equal to the tile count if setup runs again.
        equations.clear();

        Random random = new Random();

        for (int i = 0; i < size*size; i++ ) {
            // The difficulty is read on every iteration; a value matching none of the three adds
            // nothing for that iteration.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

                int opid = random.nextInt(2);

                switch (opid) {
                    case 0:
                        int num1 = random.nextInt(9) + 1;
                        int num2 = random.nextInt(9) + 1;
                        String plus = String.valueOf(num1) + " + " + String.valueOf(num2);
                        equations.add(new Equation(plus, num1 + num2));
                        break;
                    case 1:
                        int num3 = random.nextInt(9) + 1;
                        int num4 = random.nextInt(9) + 1;
                        int num5 = random.nextInt(9) + 1;
                        String result = String.valueOf(num3) + " + " + String.valueOf(num4) + " + " +  String.valueOf(num5);
                        equations.add(new Equation(result, num3 + num4 + num5));
                        break;
                }

            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

                int opId = random.nextInt(2);

                switch (opId) {
                    case 0:

                        int num1 = random.nextInt(50) + 1;
                        int num2 = random.nextInt(50) + 1;
                        int num3 = random.nextInt(50) + 1;

                        String result = String.valueOf(num1) + " + " + String.valueOf(num2) + " + " +  String.valueOf(num3);
                        equations.add(new Equation(result, num1 + num2 + num3));
                        break;

                    case 1:

                        int num4 = random.nextInt(50) + 1;
                        int num5 = random.nextInt(50) + 1;
                        int num6 = random.nextInt(50) + 1;
                        int num7 = random.nextInt(50) + 1;

                        String result1 = String.valueOf(num4) + " + " + String.valueOf(num5) + " + " +  String.valueOf(num6) + " + " +  String.valueOf(num7);
                        equations.add(new Equation(result1, num4 + num5 + num6 + num7));
                        break;
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

                int opId1 = random.nextInt(2);

                switch (opId1) {
                    case 0:

                        int num1 = random.nextInt(100) + 1;
                        int num2 = random.nextInt(100) + 1;
                        int num3 = random.nextInt(100) + 1;
                        int num4 = random.nextInt(100) + 1;

                        String result = String.valueOf(num1) + " + " +  String.valueOf(num2) + " + " +  String.valueOf(num3) + " + " + String.valueOf(num4);
                        equations.add(new Equation(result, num1 + num2 + num3 + num4));
                        break;

                    case 1:

                         int num5 = random.nextInt(100) + 1;
                         int num6 = random.nextInt(100) + 1;
                         int num7 = random.nextInt(100) + 1;
                         int num8 = random.nextInt(100) + 1;
                         int num9 = random.nextInt(100) + 1;

                        String result1 = String.valueOf(num5) + " + " + String.valueOf(num6) + " + " +  String.valueOf(num7) + " + " + String.valueOf(num8) + " + " + String.valueOf(num9);
                        equations.add(new Equation(result1, num5 + num6 + num7 + num8 + num9));
                        break;
                }
            }
        }
    }

    /**
     * Slides the sum in from 2000 px right to its place over 700 ms; its text is set when the
     * slide starts and taps are re-enabled only when it ends.
     */
    private void loadQuestion() {
        answered = false;

        TranslateAnimation ani = new TranslateAnimation(2000, 0, 0, 0);
        ani.setDuration(700);
        equationView.startAnimation(ani);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                equationView.setVisibility(View.VISIBLE);
                equationView.setText(equations.get(questionIndex).getQuestion());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enableAll();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Plays the success sound and slides the sum 2000 px left; when the slide ends it hides the
     * sum and moves to the next question, ending the game after the last. Example: hard has 25
     * sums, so gameOver runs once questionIndex reaches 25.
     */
    private void rightAns() {

        SoundManager.playSound(2, 1);
        TranslateAnimation ani = new TranslateAnimation(0, -2000, 0, 0);
        ani.setDuration(700);
        equationView.startAnimation(ani);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                equationView.setVisibility(View.INVISIBLE);
                questionIndex++;

                if (questionIndex < equations.size())
                    loadQuestion();
                else {
                    gameOver();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same scan as getCorrect but returns column 4, the wrong count, or 0 when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId,  int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int wrong = 0;
        while (res.moveToNext()) {
            if ((res.getInt(0) == gameId) && (res.getString(5).equals(date)) && (res.getInt(2) == difficulty) && (res.getInt(1) == profileId) && (res.getInt(1) == profileId) && (res.getInt(6) == gameType)) {
                wrong = res.getInt(4);
            }

        }
        res.close();
        return wrong;
    }

    /**
     * Builds size*size tiles, each a square whose side is the screen width divided by size.
     * Example: 1080 px wide at size 4 gives 270 px cells and 252 px labels (270 minus 270/15 =
     * 18).
     */
    private void setUpGrid(int size) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        int itemWidth = DisplayManager.getScreenWidth(this) / size;

        answerGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        answerGrid.setRowCount(size);
        answerGrid.setColumnCount(size);

        // Old tiles are removed first so a repeated setup does not stack grids.
        answerGrid.removeAllViews();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        param.weight = 1;


        int equationsIndex = 0;

        for (int i = 0; i < size*size; i++) {

            LinearLayout child = new LinearLayout(AdditionGame9Activity.this);
            child.setLayoutParams(param);
            child.setGravity(Gravity.CENTER);


            TextView item = new TextView(AdditionGame9Activity.this);
            if (MyConstant.NIGHTMODE_SETTING)   item.setBackgroundResource(R.drawable.night_btn);
            else item.setBackgroundResource(R.drawable.btn_bg4);

            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            // The borderless ripple is set as foreground only on API 23 and above, where
            // setForeground exists for plain views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                item.setForeground(getDrawable(outValue.resourceId));
            }
            // equationsIndex always equals i, so tile i shows the answer of sum i before the
            // shuffle below.
            item.setText(String.valueOf(equations.get(equationsIndex).getAns()));
            item.setTextColor(getResources().getColor(R.color.white));
            item.setTypeface(typeface);

            // The dimension comes back in pixels; dividing by density turns it into the scaled
            // units setTextSize expects. Larger grids use the smaller sizes named in the dimens.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY)  item.setTextSize((getResources().getDimension(R.dimen.TextSize)) / getResources().getDisplayMetrics().density);
            else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) item.setTextSize((getResources().getDimension(R.dimen.Textsize30)) / getResources().getDisplayMetrics().density);
            else item.setTextSize((getResources().getDimension(R.dimen.Textsize25)) / getResources().getDisplayMetrics().density);

            item.setGravity(Gravity.CENTER);
            item.setHeight(itemWidth - itemWidth / 15);
            item.setWidth(itemWidth - itemWidth / 15);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped while the gate is closed rather than disabling each tile.
                    if (clickEnabled) checkAns(view);
                }
            });

            child.addView(item);
            answerGrid.addView(child);

            equationsIndex++;
        }
        // Answers are laid out in generation order, then the questions are shuffled
        Collections.shuffle(equations);
    }

    /**
     * Stats are keyed by calendar day in yyyy-MM-dd form, so games on the same day, profile and
     * difficulty add up. Example: a row with 10 right and 2 wrong plus a game of 8 and 1 is
     * updated to 18 and 3.
     */
    private void saveGameStats() {
        Date c = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(c);

        // 8 is the game id stored in column 0 for this screen. gameType is always 0 here.
        int addGame = 8;
        int gameType = 0;
        // profileId and setting are used only for the existence check; the calls below read the
        // profile and difficulty again.
        int profileId = preferences.getCurrentProfile(this);
        int setting = MyConstant.getSetting;

        if (isExist(date, addGame, setting, profileId, gameType)) {
            dbHelper.update_Stats(addGame, preferences.getCurrentProfile(this), MyConstant.getSetting, getCorrect(date, addGame, MyConstant.getSetting, preferences.getCurrentProfile(this), gameType) + rightCount, getWrong(date, addGame, MyConstant.getSetting, preferences.getCurrentProfile(this), gameType) + wrongCount, date, gameType);
        } else {
            // With no row for today a new one is inserted holding just this game's counts.
            dbHelper.insertData_stats(addGame, preferences.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, date, gameType, addGame);
        }
    }

    /**
     * Resets the index and builds the sums and tiles with 3, 4 or 5 per side by difficulty. Any
     * exception thrown while setting up leaves the screen through onBackPressed.
     */
    private void setUpGame(){
        try {
            questionIndex = 0;

            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                loadEquations(3);
                setUpGrid(3);
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                loadEquations(4);
                setUpGrid(4);
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                loadEquations(5);
                setUpGrid(5);
            }

            loadQuestion();
        } catch (Exception e) { onBackPressed(); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_game9);

        if (preferences == null) {preferences = new SharedPreference("pref_name", "pref_key"); }
        dbHelper = new DataBaseHelper(this);

        // The stored difficulty is copied into the shared MyConstant field that loadEquations,
        // setUpGrid, setUpGame and saveGameStats read.
        MyConstant.getSetting = preferences.getSettingValue(this);

        clickEnabled = true;

        // Views are bound before initMode styles them and setUpGame fills the grid.
        initIds();
        initMode();
        setUpGame();
        setAd();
    }

    /**
     * super is not called; the screen finishes, opens AdditionActivity and requests a full-screen
     * video ad, and the in-game back control uses the same path.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(AdditionGame9Activity.this, AdditionActivity.class);
        startActivity(intent);
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A buy-choice value above zero hides the ad container; the navigation bar is hidden on
        // every resume.
        if (SharedPreference.getBuyChoice(this) > 0) adContainer.setVisibility(View.GONE);
        RemoveBackButton.hideBackButtonBar(this);
    }
}
