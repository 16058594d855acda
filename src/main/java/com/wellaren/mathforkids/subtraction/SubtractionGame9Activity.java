/*
 * Runs one round of a subtraction matching game: a square grid of tiles holds every answer, and
 * the player taps the tile that matches the equation shown. onCreate reads the difficulty into
 * MyConstant.getSetting. setUpGame then builds 9, 16 or 25 equations, lays out one tile per answer
 * and shuffles the question order. loadQuestion slides an equation in and re-enables input, and
 * checkAns scores each tap. On a match, rightAns slides the equation out and advances
 * questionIndex until GameOver adds the counts to today's stats row and opens the result screen.
 * The inputEnabled flag drops taps while an equation is animating.
 */
package com.wellaren.mathforkids.subtraction;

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

public class SubtractionGame9Activity extends AppCompatActivity {

    LinearLayout rootLayout, backLayout;
    GridLayout gridLayout;
    FrameLayout adContainer;
    TextView equationView, rightCountView, wrongCountView;
    /**
     * Holds difficulty squared equations. setUpGrid labels the tiles in generation order and then
     * shuffles this list, so the questions come in a different order from the tiles.
     */
    ArrayList<Equation> equations = new ArrayList();
    /**
     * Set by the first wrong tap on the current question and cleared by loadQuestion. Each
     * question therefore adds to either rightCount or wrongCount, never to both.
     */
    boolean answered = false;
    /**
     * questionIndex points into equations. rightCount counts questions whose first tap was
     * correct.
     */
    int questionIndex, rightCount;
    int wrongCount;
    /**
     * Cleared on a right answer and set again only once the next equation has finished sliding in,
     * so taps during either animation are ignored.
     */
    boolean inputEnabled = true;
    SharedPreference preferences;
    DataBaseHelper dbHelper;


    /**
     * Saves the stats first so this round's counts are added to today's row, then passes the
     * counts as strings under "right" and "wrong", with KEY_ACTIVITY naming this game.
     */
    private void GameOver() {
        String right = Integer.toString(rightCount);
        String wrong = Integer.toString(wrongCount);
        saveGameStats();
        Intent i = new Intent(this, ResultActivity.class);
        Bundle bn = new Bundle();
        bn.putString("right", right);
        bn.putString("wrong", wrong);
        bn.putString("KEY_ACTIVITY", "SUBTRACTION_GAME_9");
        i.putExtras(bn);
        finish();
        startActivity(i);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    private void animateClicked(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(myAnim);
    }

    /**
     * Reads the tapped tile's number and compares it with the current answer. Any tile showing
     * that value counts, so two equations with the same answer can use either tile. The tiles hold
     * exactly the answers, and each right tap disables one of them, so an enabled tile with the
     * current answer always remains.
     */
    private void checkAns(View v) {
        TextView txt = (TextView) v;
        int input = Integer.parseInt(txt.getText().toString().trim());

        if (input == equations.get(questionIndex).getAns()) {
            //remove colored background of wrong ans
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                // Relies on setUpGrid's layout: each grid child is a wrapper LinearLayout whose
                // first child is the tile.
                LinearLayout l1 = (LinearLayout) gridLayout.getChildAt(i);
                View v1 = l1.getChildAt(0);
                if (MyConstant.NIGHTMODE_SETTING)
                    v1.setBackgroundResource(R.drawable.night_btn);
                else
                    v1.setBackgroundResource(R.drawable.btn_bg4);
            }
            //right ans!!
            if (!answered)
                rightCount++;
            // Input stays off until loadQuestion's slide-in ends, so a second tap cannot score
            // during the exit animation.
            disableAll();
            rightAns();
            // The used tile is disabled and dimmed, so it gets no clicks for later questions.
            v.setEnabled(false);
            v.setAlpha(Float.parseFloat("0.3"));

        } else {
            // Only the first miss on a question is counted. Further wrong taps just mark that tile
            // again.
            if (!answered) {
                answered = true;
                wrongCount++;
            }
            SoundManager.playSound(3, 1);
            // The wrong mark stays on the tile until the next right answer repaints every tile.
            if (MyConstant.NIGHTMODE_SETTING)
                v.setBackgroundResource(R.drawable.wrong_ans);
            else
                v.setBackgroundResource(R.drawable.bg_wrong);
        }
        rightCountView.setText(String.valueOf(rightCount));
        wrongCountView.setText(String.valueOf(wrongCount));
    }

    private void disableAll() {
        inputEnabled = false;
    }

    private void enableAll() {
        inputEnabled = true;
    }

    /**
     * Scans every stats row; the last match wins, and 0 is returned when none match. Columns: 0
     * game id, 1 profile id, 2 difficulty, 3 correct, 4 wrong, 5 date, 6 game type.
     */
    private int getCorrect(String date, int gameId, int difficulty, int profileId, int gameType) {
        int correct = 0;
        Cursor c5 = dbHelper.getAll_stats();
        while (c5.moveToNext()) {
            if (c5.getInt(0) == gameId && c5.getString(5).equals(date) && c5.getInt(2) == difficulty && c5.getInt(1) == profileId && c5.getInt(1) == profileId && c5.getInt(6) == gameType) {
                correct = c5.getInt(3);
            }
        }
        c5.close();
        return correct;
    }

    /**
     * Same scan as getCorrect, but returns column 4, the stored wrong count, or 0 when no row
     * matches.
     */
    private int getWrong(String date, int gameId, int difficulty, int profileId, int gameType) {
        int wrong = 0;
        Cursor c5 = dbHelper.getAll_stats();
        while (c5.moveToNext()) {
            if (c5.getInt(0) == gameId && c5.getString(5).equals(date) && c5.getInt(2) == difficulty && c5.getInt(1) == profileId && c5.getInt(1) == profileId && c5.getInt(6) == gameType) {
                wrong = c5.getInt(4);
            }
        }
        c5.close();
        return wrong;
    }

    /**
     * Must run before initMode and setUpGame, which use these views.
     */
    private void initIds() {
        rootLayout = findViewById(R.id.l1);
        backLayout = findViewById(R.id.bg_back);
        gridLayout = findViewById(R.id.grid);
        equationView = findViewById(R.id.equation);
        rightCountView = findViewById(R.id.right);
        wrongCountView = findViewById(R.id.wrong);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClicked(v);
                SoundManager.playSound(1, 1);
                // Routes through onBackPressed so the on-screen back button leads to the same
                // screen as the system one.
                onBackPressed();
            }
        });
    }

    private void initMode() {

        int[] rainbow = getResources().getIntArray(R.array.androidcolors);
        // Outside night mode the background is a random entry of the androidcolors array, picked
        // again each time the screen is created.
        int rColor = rainbow[new Random().nextInt(rainbow.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));

            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            equationView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.night_point_green);
            wrongCountView.setBackgroundResource(R.drawable.night_points_red);
        } else {
            rootLayout.setBackgroundColor(rColor);

            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            equationView.setTextColor(getResources().getColor(R.color.white));
            rightCountView.setBackgroundResource(R.drawable.green1);
            wrongCountView.setBackgroundResource(R.drawable.red1);
        }
    }

    /**
     * Stops at the first row that matches game id, date, difficulty, profile and game type, and
     * closes the cursor on both exits.
     */
    private boolean isExist(String date, int gameId, int difficulty, int profileId, int gameType) {
        Cursor c5 = dbHelper.getAll_stats();
        while (c5.moveToNext()) {
            if (c5.getInt(0) == gameId && c5.getString(5).equals(date) && c5.getInt(2) == difficulty && c5.getInt(1) == profileId && c5.getInt(6) == gameType) {
                c5.close();
                return true;
            }
        }
        c5.close();
        return false;
    }

    /**
     * Builds difficulty times difficulty equations (3 gives 9) at the level in
     * MyConstant.getSetting, and only the three listed types add any. Operands are swapped so the
     * first is the larger, which keeps every answer at zero or above.
     */
    private void loadEquations(int difficulty) {
        equations.clear();
        Random rand = new Random();

        for (int i = 0; i < difficulty * difficulty; i++) {
            if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
                // Operands are 1 to 10, so answers are 0 to 9. For example, 3 and 8 become 8 - 3 =
                // 5.
                int x = rand.nextInt(10) + 1;
                int y = rand.nextInt(10) + 1;
                if (x < y) {
                    int temp = x;
                    x = y;
                    y = temp;
                }
                //x>y

                equations.add(new Equation(x + " - " + y, x - y));
            } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
                // Chooses a plain difference or a chained one with equal odds.
                int choice = rand.nextInt(2);
                switch (choice) {
                    case 0:
                        // x is 10 to 29 and y is 1 to 30. After the swap the answer is at most 28,
                        // from 29 - 1.
                        int x = rand.nextInt(20) + 10;
                        int y = rand.nextInt(30) + 1;
                        if (x < y) {
                            int temp = x;
                            x = y;
                            y = temp;
                        }
                        //x>y
                        equations.add(new Equation(x + " - " + y, x - y));
                        break;
                    case 1:
                        int a = rand.nextInt(20) + 10;
                        int b = rand.nextInt(30) + 1;
                        if (a < b) {
                            int temp = a;
                            a = b;
                            b = temp;
                        } else if (a == b) {
                            a = a + b;
                        }
                        int c = a - b;

                        // d is 1 to c, so the answer c - d is 0 to c - 1. For example, (25 - 7) -
                        // 4 has c = 18 and answer 14.
                        int d = rand.nextInt(c) + 1;
                        equations.add(new Equation("(" + a + " - " + b + ")" + " - " + d, (c - d)));
                        break;
                }
            } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                int choice = rand.nextInt(2);
                switch (choice) {
                    case 0:
                        // Both operands are 50 to 999, so after the swap the answer is 0 to 949.
                        int x = rand.nextInt(950) + 50;
                        int y = rand.nextInt(950) + 50;
                        if (x < y) {
                            int temp = x;
                            x = y;
                            y = temp;
                        }
                        //x>y
                        equations.add(new Equation(x + " - " + y, x - y));
                        break;
                    case 1:
                        int a = rand.nextInt(850) + 50;
                        int b = rand.nextInt(950) + 50;
                        if (a < b) {
                            int temp = a;
                            a = b;
                            b = temp;
                        } else if (a == b) {
                            int ad = rand.nextInt(50) + 1;
                            a = a + ad;
                        }
                        int c = a - b;
                        int d = rand.nextInt(c) + 1;
                        equations.add(new Equation("(" + a + " - " + b + ")" + " - " + d, (c - d)));
                        break;
                }
            }
        }
    }

    /**
     * Clears the answered flag, then slides the equation in from 2000 px to the right over 700 ms.
     * The text is set when the animation starts, and input is enabled only when it ends.
     */
    private void loadQuestion() {
        answered = false;
        TranslateAnimation p = new TranslateAnimation(2000, 0, 0, 0);
        p.setDuration(700);
        equationView.startAnimation(p);
        p.setAnimationListener(new Animation.AnimationListener() {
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
     * Plays the right-answer sound and slides the equation 2000 px left over 700 ms. Only when
     * that ends does it hide the view, advance questionIndex and either load the next question or
     * call GameOver after the last one.
     */
    private void rightAns() {
        SoundManager.playSound(2, 1);
        TranslateAnimation p = new TranslateAnimation(0, -2000, 0, 0);
        p.setDuration(700);
        equationView.startAnimation(p);
        p.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //hide old equation
                equationView.setVisibility(View.INVISIBLE);
                //move on to the next equation
                questionIndex++;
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
     * Merges this round into today's stats row, keyed by date (yyyy-MM-dd), game id 8, game type
     * 1, difficulty and current profile. If the row exists, this round's counts are added to the
     * stored ones: stored 5 right and 2 wrong plus 7 and 2 gives 12 and 4. Otherwise a new row is
     * inserted with this round's counts.
     */
    private void saveGameStats() {
        String date_Text;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date_Text = sdf.format(new Date());
        int gameId = 8;
        int gameType = 1;
        int diff = MyConstant.getSetting;

        if (isExist(date_Text, gameId, diff, preferences.getCurrentProfile(SubtractionGame9Activity.this), gameType)) {
            dbHelper.update_Stats(gameId, preferences.getCurrentProfile(SubtractionGame9Activity.this), diff, getCorrect(date_Text, gameId, diff, preferences.getCurrentProfile(SubtractionGame9Activity.this), gameType) + rightCount, getWrong(date_Text, gameId, diff, preferences.getCurrentProfile(SubtractionGame9Activity.this), gameType) + wrongCount, date_Text, gameType);
        } else {
            dbHelper.insertData_stats(gameId, preferences.getCurrentProfile(SubtractionGame9Activity.this), diff, rightCount, wrongCount, date_Text, gameType, 7);
        }
    }

    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) findViewById(R.id.adViewTop));
    }

    /**
     * Resets questionIndex and builds a 3, 4 or 5 wide game for easy, medium or hard.
     * loadEquations must come before setUpGrid because the tiles read the equations.
     */
    private void setUpGame() {
        questionIndex = 0;
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            //easy
            loadEquations(3);
            setUpGrid(3);
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            //medium
            loadEquations(4);
            setUpGrid(4);
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            //hard
            loadEquations(5);
            setUpGrid(5);
        }
        loadQuestion();
    }

    /**
     * Fills a w by w grid with one wrapper and tile per equation, labels tile j with equation j's
     * answer, and then shuffles equations so the question order no longer follows the tiles.
     */
    private void setUpGrid(int w) {

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        int js = DisplayManager.getScreenWidth(this) / w;
        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gridLayout.setRowCount(w);
        gridLayout.setColumnCount(w);
        // Clears earlier tiles so a rebuild does not append to them.
        gridLayout.removeAllViews();

        // One params object is shared by every wrapper, each cell being a square of width js.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(js, js);
        llp.weight = 1;

        for (int i = 0, j = 0; i < w * w; i++) {
            LinearLayout l1 = new LinearLayout(this);
            l1.setLayoutParams(llp);
            l1.setGravity(Gravity.CENTER);

            TextView size4 = new TextView(this);
            if (MyConstant.NIGHTMODE_SETTING)
                size4.setBackgroundResource(R.drawable.night_btn);
            else
                size4.setBackgroundResource(R.drawable.btn_bg4);

            //ripple effect
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            // View.setForeground needs API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                size4.setForeground(this.getDrawable(outValue.resourceId));
            }
            //ripple end

            size4.setText(String.valueOf(equations.get(j).getAns()));
            size4.setTextColor(getResources().getColor(R.color.white));
            size4.setTypeface(font);
            // getDimension returns pixels while setTextSize(float) takes sp, so dividing by
            // density passes the dimension's dp value.
            if (MyConstant.getSetting == MyConstant.TYPE_EASY)
                size4.setTextSize(getResources().getDimension(R.dimen.TextSize) / getResources().getDisplayMetrics().density);
            else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM)
                size4.setTextSize(getResources().getDimension(R.dimen.Textsize30) / getResources().getDisplayMetrics().density);
            else
                size4.setTextSize(getResources().getDimension(R.dimen.Textsize25) / getResources().getDisplayMetrics().density);
            size4.setGravity(Gravity.CENTER);

            // Each cell takes an equal share of the screen width, less a fifteenth as a gap. For
            // example, 1080 px at w = 3 gives js = 360 and a 336 px tile.
            int x = js / 15;
            size4.setHeight(js - x);
            size4.setWidth(js - x);

            size4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made while inputEnabled is false are dropped, not queued.
                    if (inputEnabled)
                        checkAns(v);
                }
            });
            j++;
            l1.addView(size4);
            gridLayout.addView(l1);
        }
        // Must follow the labelling loop, which reads equations by index j in generation order.
        Collections.shuffle(equations);
    }

    /**
     * Finishes and starts SubtractionActivity directly instead of going back through the activity
     * stack, then loads a full-screen ad.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, SubtractionActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(SubtractionGame9Activity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtraction_game9);
        if (preferences == null) {
            preferences = new SharedPreference("pref_name", "pref_key");
        }
        dbHelper = new DataBaseHelper(this);

        // The difficulty must be in MyConstant.getSetting before setUpGame, which reads it for the
        // equation count, number ranges and grid size.
        MyConstant.getSetting = preferences.getSettingValueSubtraction(SubtractionGame9Activity.this);
        initIds();

        inputEnabled = true;
        initMode();
        setUpGame();
        setAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        // A positive buy choice hides the ad area.
        if (SharedPreference.getBuyChoice(this) > 0 ) {
            adContainer.setVisibility(View.GONE);
        }
    }
}
