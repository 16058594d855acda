/*
 * Runs one round of a division quiz. The saved difficulty sets the grid size and the number range,
 * and one equation is built for each tile of a square grid. The tiles are labelled with the
 * answers, and then the question order is shuffled. Each question slides in, and the tapped tile
 * is checked against the current equation. A right tap slides the question out and moves on, while
 * the answersEnabled flag blocks taps during the slide. After the last question the session's
 * counts are added to today's stats row and passed to the result screen.
 */
package com.wellaren.mathforkids.division;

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

public class DivisionGame9Activity extends AppCompatActivity {
    /**
     * Counts questions whose first tap was wrong; each question adds at most one.
     */
    int wrongCount;
    /**
     * Counts questions answered right with no wrong tap before it.
     */
    int rightCount;
    TextView rightText;
    TextView wrongText;
    TextView equationText;
    /**
     * Built by loadEquations, then shuffled at the end of setUpGrid, so tile order and question
     * order differ.
     */
    ArrayList<Equation> equations = new ArrayList<>();
    GridLayout answerGrid;
    /**
     * Index into equations of the question on screen; it advances only when the slide-out
     * animation ends.
     */
    int questionIndex;
    DataBaseHelper dbHelper;
    SharedPreference sharedPref;
    LinearLayout rootLayout;
    LinearLayout backLayout;
    FrameLayout adLayout;
    /**
     * Set by the first wrong tap on a question and cleared in loadQuestion, so later wrong taps
     * add nothing and a later right tap is not counted as right.
     */
    boolean answeredWrong = false;
    /**
     * Read by each tile's click listener; false from a right answer until the next question has
     * finished sliding in.
     */
    boolean answersEnabled = true;

    @Override
    public void onBackPressed() {
        // finish is called before the division menu opens, so this screen leaves the back stack.
        finish();
        startActivity(new Intent(this, DivisionActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Called once the last question's slide-out ends. It saves stats first, then hands the counts
     * to ResultActivity as strings under "right" and "wrong", with a key naming this game.
     */
    private void GameOver() {
        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);

        saveGameStats();

        Intent resultsIntent = new Intent(this, ResultActivity.class);

        Bundle b = new Bundle();
        b.putString("right", right);
        b.putString("wrong", wrong);
        b.putString("KEY_ACTIVITY", "DIVISION_GAME_9");
        resultsIntent.putExtras(b);

        DivisionGame9Activity.this.finish();
        startActivity(resultsIntent);

        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    private void animateClicked(View clicked) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        clicked.startAnimation(anim);
    }

    /**
     * The tapped tile's text is always an answer written by setUpGrid, so parseInt gets a number.
     * Two equations can share an answer, so any tile showing the right number counts as right.
     */
    private void checkAns(View answer) {
        TextView ansTV = (TextView) answer;
        String ans = ansTV.getText().toString().trim();
        int ansInt = Integer.parseInt(ans);

        if (ansInt == equations.get(questionIndex).getAns()) {
            // right
            for (int i = 0; i < answerGrid.getChildCount(); i++) {
                LinearLayout layout = (LinearLayout) answerGrid.getChildAt(i);
                View textView = layout.getChildAt(0);
                if (MyConstant.NIGHTMODE_SETTING) {
                    textView.setBackgroundResource(R.drawable.night_btn);
                } else {
                    textView.setBackgroundResource(R.drawable.btn_bg4);
                }
            }

            if (!answeredWrong) {
                rightCount++;
            }

            // Blocks further taps until loadQuestion's slide-in ends, so a quick second tap can't
            // be counted during the slide-out.
            disableAll();

            rightAns();

            // The used tile stays in the grid but is disabled and faded, so its answer can't be
            // tapped again.
            answer.setEnabled(false);
            answer.setAlpha(.3f);

        } else {
            // wrong
            SoundManager.playSound(3, 1);
            // Only the first wrong tap on a question raises wrongCount; for example, three wrong
            // taps and then the right one give wrong +1 and right +0.
            if (!answeredWrong) {
                answeredWrong = true;
                wrongCount++;
            }
            if (MyConstant.NIGHTMODE_SETTING) {
                answer.setBackgroundResource(R.drawable.wrong_ans);
            } else {
                answer.setBackgroundResource(R.drawable.bg_wrong);
            }

        }
        // Both counters are redrawn after every tap, right or wrong.
        rightText.setText(String.valueOf(rightCount));
        wrongText.setText(String.valueOf(wrongCount));
    }

    private void disableAll() {
        answersEnabled = false;
    }

    private void enableAll() {
        answersEnabled = true;
    }

    /**
     * Scans every stats row, and the last row matching all keys wins. Returns 0 when none match.
     * The code reads column 0 as game id, 1 as profile id, 2 as difficulty, 3 as correct, 4 as
     * wrong, 5 as date and 6 as game type.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int correct = 0;

        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(1) == profileId) {
                                if (res.getInt(6) == gameType) {
                                    correct = res.getInt(3);
                                }
                            }
                        }
                    }
                }

            }
        }
        res.close();
        return correct;
    }

    /**
     * Same scan as getCorrect but reads column 4; the last matching row wins, and 0 is returned
     * when no row matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        int wrong = 0;

        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(1) == profileId) {
                                if (res.getInt(6) == gameType) {
                                    wrong = res.getInt(4);
                                }
                            }
                        }
                    }
                }

            }
        }
        res.close();
        return wrong;
    }

    private void initIds() {
        rootLayout = (LinearLayout) findViewById(R.id.l1);
        backLayout = (LinearLayout) findViewById(R.id.bg_back);
        answerGrid = (GridLayout) findViewById(R.id.grid);
        equationText = (TextView) findViewById(R.id.equation);
        rightText = (TextView) findViewById(R.id.right);
        wrongText = (TextView) findViewById(R.id.wrong);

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
        // In day mode the background is a random entry of the androidcolors array, so it can
        // differ each time the screen opens.
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random rnd = new Random();
        int randomAndroidColor = androidColors[rnd.nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            equationText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.night_point_green);
            wrongText.setBackgroundResource(R.drawable.night_points_red);

        } else {
            rootLayout.setBackgroundColor(randomAndroidColor);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            equationText.setTextColor(getResources().getColor(R.color.white));
            rightText.setBackgroundResource(R.drawable.green1);
            wrongText.setBackgroundResource(R.drawable.red1);
        }
    }

    /**
     * True when any stats row has the same game id, date, difficulty, profile id and game type,
     * read from the same columns as getCorrect.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor res = dbHelper.getAll_stats();
        boolean isExist = false;

        while (res.moveToNext()) {
            if (res.getInt(0) == gameId) {
                if (res.getString(5).equals(date)) {
                    if (res.getInt(2) == difficulty) {
                        if (res.getInt(1) == profileId) {
                            if (res.getInt(6) == gameType) {
                                isExist = true;
                            }
                        }
                    }
                }

            }
        }
        res.close();
        return isExist;
    }

    /**
     * Adds level squared equations, one per grid tile. The question shows ans × num divided by
     * num, so the answer is always a whole number. Easy uses 1–9 for both values, medium 7–19 and
     * hard 11–30; for example, easy ans 4 and num 7 give "28 ÷ 7" with answer 4.
     */
    private void loadEquations(int level) {
        equations.clear();

        Random rnd = new Random();

        // setUpGame passes level 3, 4 or 5, giving 9, 16 or 25 questions.
        for (int i = 0; i < level * level; i++) {
            int ans;
            int num;

            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                ans = rnd.nextInt(9) + 1;
                num = rnd.nextInt(9) + 1;
                equations.add(new Equation((ans * num) + " \u00F7 " + num, ans));
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                ans = rnd.nextInt(13) + 7;
                num = rnd.nextInt(13) + 7;
                equations.add(new Equation((ans * num) + " \u00F7 " + num, ans));
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                ans = rnd.nextInt(20) + 11;
                num = rnd.nextInt(20) + 11;
                equations.add(new Equation((ans * num) + " ÷ " + num, ans));
            }

        }
    }

    private void loadQuestion() {
        // Cleared for each new question so that its first wrong tap counts again.
        answeredWrong = false;

        // Slides the equation in from 2000 px to the right over 700 ms. The text is set when the
        // slide starts, and taps are re-enabled when it ends.
        TranslateAnimation animate = new TranslateAnimation(2000, 0, 0, 0);
        animate.setDuration(700);
        equationText.startAnimation(animate);
        // Attached right after startAnimation, before the next frame draws, so the start callback
        // still fires.
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                equationText.setVisibility(View.VISIBLE);
                equationText.setText(equations.get(questionIndex).getQuestion());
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

    private void rightAns() {
        SoundManager.playSound(2, 1);
        // Slides the equation 2000 px off to the left over 700 ms; only when that ends does the
        // index advance, so the next question or GameOver waits for the exit.
        TranslateAnimation animate = new TranslateAnimation(0, -2000, 0, 0);
        animate.setDuration(700);
        equationText.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                equationText.setVisibility(View.INVISIBLE);
                questionIndex++;
                // Once the index passes the last equation the round ends; for example, easy ends
                // after the ninth right answer.
                if (questionIndex < equations.size()) {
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
     * Keys the stats row by today's date as yyyy-MM-dd, game id 8, the current difficulty, the
     * current profile and game type 3. An existing row gets the session counts added to its stored
     * totals; for example, 5 stored right plus 7 now gives 12. Otherwise a new row holds the
     * session counts alone.
     */
    private void saveGameStats() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dateToday = sdf.format(date);
        if (isExist(dateToday, 8, MyConstant.getSetting, sharedPref.getCurrentProfile(this), 3)) {
            dbHelper.update_Stats(8, sharedPref.getCurrentProfile(this), MyConstant.getSetting, rightCount + getCorrect(dateToday, 8, MyConstant.getSetting, sharedPref.getCurrentProfile(this), 3),
                    wrongCount + getWrong(dateToday, 8, MyConstant.getSetting, sharedPref.getCurrentProfile(this), 3), dateToday, 3);
        } else {
            dbHelper.insertData_stats(8, sharedPref.getCurrentProfile(this), MyConstant.getSetting, rightCount, wrongCount, dateToday, 3, 7);
        }
    }

    private void setAd() {
        // The banner goes into the top ad container of this layout.
        final RelativeLayout top_relative = (RelativeLayout) super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, top_relative);

    }

    /**
     * Difficulty picks the grid size: easy 3, medium 4, hard 5. equations must be filled before
     * setUpGrid, which reads them to label the tiles. Any exception during setup returns to the
     * division menu through onBackPressed.
     */
    private void setUpGame() {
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
        } catch (Exception e) {
            onBackPressed();
        }
    }

    /**
     * Builds level × level tiles and labels tile j with the answer of equation j. It then shuffles
     * equations so that the question order does not follow the tile layout.
     */
    private void setUpGrid(int level) {

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        int screenW = DisplayManager.getScreenWidth(this);
        // Each cell is a square of screen width divided by level, and the tile inside is 1/15
        // smaller; for example, 1080 px wide at level 3 gives 360 px cells and 336 px tiles.
        int itemW = screenW / level;
        answerGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        answerGrid.setRowCount(level);
        answerGrid.setColumnCount(level);
        // Clears old tiles so that a second call does not stack a new grid onto the old one.
        answerGrid.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemW, itemW);
        layoutParams.weight = 1;
        int j = 0;
        for (int y = 0; y < level * level; y++) {
            final LinearLayout main = new LinearLayout(this);
            main.setLayoutParams(layoutParams);
            main.setGravity(Gravity.CENTER);
            TextView item = new TextView(this);

            if (MyConstant.NIGHTMODE_SETTING) {
                item.setBackgroundResource(R.drawable.night_btn);
            } else {
                item.setBackgroundResource(R.drawable.btn_bg4);
            }

            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            // View.setForeground exists only from API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                item.setForeground(getDrawable(outValue.resourceId));
            }
            item.setText(String.valueOf(equations.get(j).getAns()));
            item.setTextColor(getResources().getColor(R.color.white));
            item.setTypeface(font);
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                // getDimension returns pixels; dividing by density turns the value back into its
                // dp number, which setTextSize then reads as sp.
                item.setTextSize(getResources().getDimension(R.dimen.TextSize) / getResources().getDisplayMetrics().density);
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                item.setTextSize(getResources().getDimension(R.dimen.Textsize30) / getResources().getDisplayMetrics().density);

            } else {
                item.setTextSize(getResources().getDimension(R.dimen.Textsize25) / getResources().getDisplayMetrics().density);
            }
            item.setGravity(Gravity.CENTER);
            int dim = itemW - itemW / 15;
            item.setHeight(dim);
            item.setWidth(dim);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (answersEnabled) {
                        checkAns(view);
                    }
                }
            });
            main.addView(item);
            answerGrid.addView(main);
            j++;
        }

        Collections.shuffle(equations);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_game9);

        if (sharedPref == null) {
            sharedPref = new SharedPreference("pref_name", "pref_key");
        }
        dbHelper = new DataBaseHelper(this);
        // Difficulty is loaded into the shared static before setUpGame, which reads it to size the
        // round.
        MyConstant.getSetting = sharedPref.getSettingValueDivision(this);

        // Views are looked up first because initMode and setUpGame draw into them.
        initIds();
        initMode();
        setUpGame();
        setAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        int mChoiceOfBuy = SharedPreference.getBuyChoice(this);
        if (mChoiceOfBuy > 0 && adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }

    }
}
