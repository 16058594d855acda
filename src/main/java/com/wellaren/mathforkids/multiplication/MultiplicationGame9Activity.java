/*
 * Runs a grid quiz where the child taps the tile whose number answers the equation shown above the
 * grid. setUpGame builds an n-by-n list of random equations for the saved difficulty. setUpGrid
 * then makes one answer tile per equation and shuffles the list, so the order of questions differs
 * from the tile layout. loadQuestion slides the current equation in, checkAns scores each tap, and
 * rightAns slides the equation out and moves currentIndex on until the list is used up. GameOver
 * then adds the counts to today's stats row and opens the result screen.
 */
package com.wellaren.mathforkids.multiplication;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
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

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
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

public class MultiplicationGame9Activity extends AppCompatActivity {

    LinearLayout rootLayout, backLayout;
    GridLayout gridLayout;
    TextView equationView, rightCountView, wrongCountView;
    /**
     * currentIndex points into equations at the question on screen. Each question adds to at most
     * one of rightCount and wrongCount.
     */
    int rightCount, wrongCount, currentIndex;

    /**
     * Holds n*n equations. Once setUpGrid has shuffled it, list order is the order questions are
     * asked, not the order of the tiles.
     */
    ArrayList<Equation> equations = new ArrayList<Equation>();
    FrameLayout adLayout;

    SharedPreference preference;
    DataBaseHelper dbHelper;

    /**
     * answered turns true at the first wrong tap on a question, so later taps on that question can
     * no longer add a right. inputEnabled gates tile clicks while the equation is sliding.
     */
    boolean answered = false, inputEnabled = false;

    /**
     * Closes this screen, reopens the multiplication menu, then asks the ad library to load a
     * full-screen ad. setUpGame also calls this when setup throws.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MultiplicationActivity.class);
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Stats are saved before finish so this round's counts reach the database. The result screen
     * receives the counts as strings plus a tag naming this game.
     */
    private void GameOver() {
        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);
        saveGameStats();
        Intent i = new Intent(this, ResultActivity.class);
        Bundle b = new Bundle();
        b.putString("right",right);
        b.putString("wrong",wrong);
        b.putString("KEY_ACTIVITY", "MULTIPLICATION_GAME_9");
        i.putExtras(b);
        finish();
        startActivity(i);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Plays the pop_in_low animation on the tapped view; here it is used for the back layout.
     */
    private void animateClicked(View v) {
        // load the animation
        Animation animation1 = AnimationUtils.loadAnimation(this,
                R.anim.pop_in_low);
        // apply animation to button
        v.startAnimation(animation1);
    }

    /**
     * Compares the tapped tile's number with the current equation's answer, so any tile with an
     * equal value counts: 12 fits both 2 x 6 and 3 x 4. A right tap resets all tile backgrounds,
     * blocks input, slides the equation out, and fades the tile and turns it off. A wrong tap
     * plays a sound and paints only that tile as wrong.
     */
    private void checkAns(View view) {
        TextView clickedTile;
        clickedTile = (TextView) view;
        int ansClicked = Integer.parseInt(clickedTile.getText()
                .toString().trim());

        if (ansClicked == equations.get(currentIndex).getAns()) { // if answer is correct
            // change color of other buttons and remove border

            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) gridLayout.getChildAt(i);
                View textView = linearLayout.getChildAt(0);
                if (MyConstant.NIGHTMODE_SETTING) {
                    textView.setBackgroundResource(R.drawable.night_btn);
                } else {
                    textView.setBackgroundResource(R.drawable.btn_bg4);
                }
            }

            // A question missed once scores as wrong only, even if it is solved afterwards.
            if (!answered) {
                rightCount++;
            }
            // Input stays off until the next question has finished sliding in, so taps during the
            // exit slide are dropped.
            disableAll();
            rightAns();

            // The tile's answer has been used, so it leaves play. Other tiles with the same value
            // stay tappable.
            view.setEnabled(false);
            view.setAlpha(0.3f);

        } else { // if answer is wrong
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
        // Both labels refresh on every tap, right or wrong.
        rightCountView.setText(String.valueOf(rightCount));
        wrongCountView.setText(String.valueOf(wrongCount));
    }

    /**
     * Only the flag changes; the tiles stay clickable, and their listener checks inputEnabled
     * before scoring.
     */
    private void disableAll() {
        inputEnabled = false;
    }

    private void enableAll() {
        inputEnabled = true;
    }

    /**
     * Column indices as read here: 0 game id, 1 profile, 2 difficulty, 3 correct, 4 wrong, 5
     * date, 6 game type. If several rows match, the last one wins. Returns 0 when none match.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        int count = 0;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId
                    && cursor.getString(5).equals(date)
                    && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId
                    && cursor.getInt(1) == profileId
                    && cursor.getInt(6) == gameType) {
                count = cursor.getInt(3);
            }
        }
        cursor.close();
        return count;
    }

    /**
     * Matches rows the same way getCorrect does but reads the wrong count from column 4. The last
     * matching row wins, and the result is 0 when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        int count = 0;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId
                    && cursor.getString(5).equals(date)
                    && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId
                    && cursor.getInt(1) == profileId
                    && cursor.getInt(6) == gameType) {
                count = cursor.getInt(4);
            }
        }
        cursor.close();
        return count;
    }

    private void initIds() {
        rootLayout = findViewById(R.id.l1);
        backLayout = findViewById(R.id.bg_back);
        gridLayout = findViewById(R.id.grid);
        equationView = findViewById(R.id.equation);
        rightCountView = findViewById(R.id.right);
        wrongCountView = findViewById(R.id.wrong);

        // The back layout plays a click animation and sound, then goes through the same path as
        // the system back key.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                SoundManager.playSound(1, 1);
                onBackPressed();
            }
        });
    }


    /**
     * Night mode uses fixed dark resources. Otherwise the background gets one colour drawn at
     * random from the androidcolors array each time the screen is created.
     */
    private void initMode() {

        Resources resources = getResources();
        int[] colors = resources.getIntArray(R.array.androidcolors);
        Random rand = new Random();
        int index = rand.nextInt(colors.length);
        int randomColor = colors[index];

        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            equationView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            rootLayout.setBackgroundColor(randomColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            equationView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }
    }

    /**
     * Scans the stats rows and stops at the first one that matches game, date, difficulty, profile
     * and game type. saveGameStats uses the result to choose between update and insert.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor cursor = dbHelper.getAll_stats();
        boolean isExist = false;
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == gameId
                    && cursor.getString(5).equals(date)
                    && cursor.getInt(2) == difficulty
                    && cursor.getInt(1) == profileId
                    && cursor.getInt(6) == gameType) {
                isExist = true;
                break;
            }
        }
        cursor.close();
        return isExist;
    }

    /**
     * Builds n*n equations, one per tile, from MyConstant.getSetting; a setting matching none of
     * the three types leaves the list empty. Easy gives a x b with both factors from 1 to 9, so
     * answers run from 1 to 81.
     */
    private void loadEquations(int n) {
        equations.clear();
        Random rand = new Random();
        for (int i = 0; i < (n * n); i++) {

            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

                int first = rand.nextInt(9) + 1;
                int second = rand.nextInt(9) + 1;
                equations.add(new Equation(first + " x " + second, first * second));

            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

                // Medium picks two or three single-digit factors with even odds, for example 4 x 7
                // x 9 = 252, so answers can reach 729.
                int what = rand.nextInt(2);
                switch (what) {
                    case 0: {
                        int first = rand.nextInt(9) + 1;
                        int second = rand.nextInt(9) + 1;
                        equations.add(new Equation(first + " x " + second, first * second));
                    }
                    break;
                    case 1: {
                        int first = rand.nextInt(9) + 1;
                        int second = rand.nextInt(9) + 1;
                        int third = rand.nextInt(9) + 1;
                        equations.add(new Equation(first + " x " + second + " x " + third, first * second * third));
                    }
                    break;
                }

            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

                int what = rand.nextInt(2);
                switch (what) {
                    case 0: {
                        int first = rand.nextInt(9) + 1;
                        // nextInt(89) + 10 yields 10 to 98, so this form can give, for example, 7
                        // x 98 = 686.
                        int second = rand.nextInt(89) + 10;
                        equations.add(new Equation(first + " x " + second, first * second));
                    }
                    break;
                    case 1: {
                        // With three factors, hard answers reach 98 x 9 x 9 = 7938.
                        int first = rand.nextInt(89) + 10;
                        int second = rand.nextInt(9) + 1;
                        int third = rand.nextInt(9) + 1;
                        equations.add(new Equation(first + " x " + second + " x " + third, first * second * third));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Slides the equation in from 2000 px to the right over 700 ms. The text is set when the slide
     * starts, and input returns only when it ends.
     */
    private void loadQuestion() {
        // prepare for new question
        answered = false;

        // slide the equation in from the right
        TranslateAnimation pushRight = new TranslateAnimation(2000, 0, 0, 0);
        pushRight.setDuration(700);
        equationView.startAnimation(pushRight);
        pushRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                equationView.setVisibility(View.VISIBLE);
                // Reads currentIndex when the slide starts, after rightAns has already advanced
                // it.
                equationView.setText(equations.get(currentIndex).getQuestion());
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
     * Plays the success sound and slides the equation 2000 px to the left. Only when that slide
     * ends does currentIndex advance, which either chains the next loadQuestion or ends the game
     * once the index reaches the list size.
     */
    private void rightAns() {
        SoundManager.playSound(2, 1);
        // push equation to left and make it disappear
        TranslateAnimation pushLeft = new TranslateAnimation(0, -2000, 0, 0);
        pushLeft.setDuration(700);
        equationView.startAnimation(pushLeft);
        pushLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                equationView.setVisibility(View.INVISIBLE);
                currentIndex++;
                if (currentIndex < equations.size()) {
                    loadQuestion();
                } else {
                    GameOver();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Keeps one stats row per day for game 8, game type 2, the current difficulty and the current
     * profile, with the date formatted as yyyy-MM-dd in the device's time zone. An existing row
     * has this round added to it: 5 right already stored plus 9 now gives 14.
     */
    private void saveGameStats() {
        //save stats
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = new Date();
        String date = simpleDateFormat.format(dt);

        //check if data exist or not
        if (isExist(date, 8, MyConstant.getSetting, preference.getCurrentProfile(this), 2)) {
            // if it exist then update
            dbHelper.update_Stats(8, preference.getCurrentProfile(this),
                    MyConstant.getSetting,
                    getCorrect(date, 8, MyConstant.getSetting, preference.getCurrentProfile(this), 2) + rightCount,
                    getWrong(date, 8, MyConstant.getSetting, preference.getCurrentProfile(this), 2) + wrongCount, date, 2);
        } else {
            // No row exists for today yet, so this round's counts become the stored totals.
            dbHelper.insertData_stats(8,
                    preference.getCurrentProfile(this),
                    MyConstant.getSetting,
                    rightCount,
                    wrongCount, date, 2, 7);
        }
    }

    /**
     * Loads a banner into the top container through the ad library's shared instance.
     */
    private void setAd() {
        RelativeLayout bannerTopContainer = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, bannerTopContainer);
    }

    /**
     * Grid size follows difficulty: 3, 4 or 5 tiles per row, giving 9, 16 or 25 questions.
     * Equations must be loaded before setUpGrid, which reads them. Any exception here sends the
     * player back to the menu.
     */
    private void setUpGame() {
        try {
            currentIndex = 0;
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
        } catch (Exception e){
            onBackPressed();
        }
    }

    /**
     * Builds n*n square tiles sized from the screen width. For example, 1080 px / 3 gives 360 px
     * cells and 360 - 24 = 336 px tiles. Each tile is labelled with the answer of the equation at
     * the same index.
     */
    private void setUpGrid(int n) {
        final Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/ARLRDBD.TTF");

        int size = DisplayManager.getScreenWidth(this) / n;

        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(n);
        gridLayout.removeAllViews();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
        param.weight = 1;

        int indexAnswers = 0;
        for (int i = 0; i < n * n; i++) {

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(param);
            linearLayout.setGravity(Gravity.CENTER);

            final TextView textView = new TextView(this);
            if (MyConstant.NIGHTMODE_SETTING) {
                textView.setBackgroundResource(R.drawable.night_btn);
            } else {
                textView.setBackgroundResource(R.drawable.btn_bg4);
            }

            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            // View.setForeground exists only from API 23, so older devices get tiles without the
            // borderless ripple.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                textView.setForeground(getDrawable(outValue.resourceId));
            }

            textView.setText(String.valueOf(equations.get(indexAnswers).getAns()));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTypeface(typeface);

            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                // getDimension returns pixels. Dividing by density gives the dp figure, which
                // setTextSize reads as sp by default.
                textView.setTextSize(getResources().getDimension(R.dimen.TextSize) / getResources().getDisplayMetrics().density);
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                textView.setTextSize(getResources().getDimension(R.dimen.Textsize30) / getResources().getDisplayMetrics().density);
            } else {
                textView.setTextSize(getResources().getDimension(R.dimen.Textsize25) / getResources().getDisplayMetrics().density);
            }
            textView.setGravity(Gravity.CENTER);

            textView.setHeight(size - size / 15);
            textView.setWidth(size - size / 15);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps still arrive while the equation slides; this flag drops them.
                    if (inputEnabled) {
                        checkAns(view);
                    }
                }
            });
            linearLayout.addView(textView);
            gridLayout.addView(linearLayout);
            indexAnswers++;
        }

        // Shuffling after the tiles are labelled keeps the tile layout fixed while making the
        // question order random. Tiles hold only values, so no link to list positions is lost.
        Collections.shuffle(equations);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView installs the window decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication_game9);
        //Initialize
        if (preference == null) {
            preference = new SharedPreference("pref_name", "pref_key");
        }
        // The database helper and the difficulty loaded into MyConstant.getSetting must be ready
        // before setUpGame, which reads that setting and later saves stats.
        dbHelper = new DataBaseHelper(this);
        //Get settings value
        MyConstant.getSetting = preference.getSettingValueMultiplication(this);
        // initialising ids
        initIds();
        // enabling
        inputEnabled = true;
        // initialising background
        initMode();
        //set First question
        setUpGame();
        //Set Ad
        setAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreference.getBuyChoice(this) > 0) {
            adLayout.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);
    }
}
