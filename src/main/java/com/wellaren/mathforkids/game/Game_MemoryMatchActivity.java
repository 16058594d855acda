/*
 * Runs a timed memory-match arithmetic game in which twelve hidden cards in a 3 by 4 grid hold
 * arithmetic questions and their answers, and the player flips two at a time to find cards whose
 * tags are equal. onCreate builds the grid, attaches the card click listeners, deals a shuffled
 * set of six pairs and starts a countdown. Each card click goes through handleClick, then
 * checkCards, then either makeInVisible or shakeItems. When every card is hidden, restart deals a
 * new round with ten seconds less time, down to a 40 second floor, and adds the remaining seconds
 * times a growing multiplier to the score. When the countdown runs out, a five-second dialog
 * offers more time, through a stored unlimited-hint setting or a rewarded video ad, before
 * Game_over sends the score to the result screen.
 */
package com.wellaren.mathforkids.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.wellaren.mathforkids.model.NumberModelClass;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;

public class Game_MemoryMatchActivity extends BaseGameActivity implements View.OnClickListener {

    /**
     * extraTimeTimer drives the five-second extra-time dialog and gameTimer drives the round
     * countdown; both are cancelled and set to null by Game_over, and gameTimer is also cancelled
     * on pause, on back and before each new round.
     */
    CountDownTimer extraTimeTimer, gameTimer;
    SharedPreference preference;
    GridLayout gridLayout;
    ArrayList<NumberModelClass> cards;
    int rowCount, columnCount;
    Typeface typeface;
    LinearLayout timerLayout, bestScoreLayout, mainLayout, backLayout, pauseLayout;
    ImageView restartButton;
    /**
     * Holds the first revealed card of the current pick; it is null again after a match or
     * mismatch has been handled.
     */
    TextView firstCard;
    TextView secondCard;
    TextView timerText, bestScoreText;
    /**
     * Round length in milliseconds: 120000 at start, then lowered by restart after each finished
     * round.
     */
    int timeLimit;
    /**
     * True while the next card click is the first card of a pair; handleClick toggles it on every
     * click.
     */
    boolean isFirstPick = true;
    FrameLayout adContainer;
    int score = 0;
    /**
     * extraTimeCounting is true only while the extra-time countdown runs, so onPause and onResume
     * know whether to stop and restart it; roundComplete stops Extra_time from opening its dialog
     * once the grid has been cleared.
     */
    boolean extraTimeGranted, roundComplete, extraTimeCounting;
	/**
	 * Incremented on each matched pair.
	 */
	int matchCount = 0;
    /**
     * Score factor for remaining seconds; restart raises it by one before scoring, so the first
     * finished round counts seconds times 1, the second times 2, and so on.
     */
    int multiplier = 0;
    int timeLeft;

    /**
     * Number of grid cells, 3 x 4 = 12 once init has run; every loop over grid children uses it,
     * so the grid must hold at least this many children and loadList must supply at least this
     * many cards.
     */
    private int Child_Count() {
        return columnCount * rowCount;
    }

    /**
     * Adds one square TextView per cell; all cells share the same LayoutParams object and get the
     * same size and margins.
     */
    private void CreateViewsInGridLayout() {
        int columnOrder = columnCount;
        int rowOrder = rowCount;
        int n = 0;
        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gridLayout.setColumnCount(columnCount);
        gridLayout.setRowCount(columnCount);
        // A tenth of the screen width is kept back before the width is split among the columns.
        int screen_size = DisplayManager.getScreenWidth(this);
        int margin = screen_size / 10;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins((int) getResources().getDimension(R.dimen.Textsize3a), (int) getResources().getDimension(R.dimen.Textsize3a), (int) getResources().getDimension(R.dimen.Textsize3a), (int) getResources().getDimension(R.dimen.Textsize3a));
        for (; n < columnOrder * rowOrder; n++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(p);
            // Integer division happens before Math.round; for example, a 1080 px wide screen keeps
            // back 108, so 972 / 3 = 324 and each cell is set to 334 px square.
            int size = (Math.round((screen_size - margin) / columnCount));
            textView.setHeight(size + 10);
            textView.setWidth(size + 10);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize10));
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(typeface);
            Log.e("Size", "" + size);
            textView.setBackgroundResource(R.drawable.squ_p_day);
            textView.setGravity(Gravity.CENTER);
            gridLayout.addView(textView);
        }
    }

    /**
     * Shows the custom toast layout in the middle of the screen; used when the rewarded ad fails
     * to load.
     */
    private void CustomToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Opens a non-cancelable dialog with a five-second countdown when the round timer ends.
     * Closing it, or letting the countdown finish, ends the game. Pressing OK either restarts the
     * round timer at once, when the unlimited-hint setting is on, or loads a rewarded video ad
     * first.
     */
    private void Extra_time() {
        final Dialog dialog = new Dialog(this,
                R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.game_time_dialog);
        final LinearLayout bg_dialog = dialog
                .findViewById(R.id.bg_dialog);
        final LinearLayout ok = dialog
                .findViewById(R.id.ok);
        Animation animZoomIn = AnimationUtils.loadAnimation(this,
                R.anim.zoomin_zoomout_coloringbook);

        // Counts down 5000 ms in one-second ticks; the dialog shows the remaining whole seconds,
        // for example 4 when 4300 ms are left.
        extraTimeTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                final TextView counter = dialog.findViewById(R.id.counter);
                counter.setText(String.valueOf(millisUntilFinished / 1000));

                ImageView close = dialog.findViewById(R.id.close);

                // The close and OK listeners are attached inside onTick, so they are set again on
                // every tick and only after the first tick has run.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                        Game_over();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Both branches cancel the countdown before anything else, so onFinish
                        // cannot end the game while the player takes the extra time.
                        if (SharedPreference.getValUnlimitedHint(Game_MemoryMatchActivity.this)) {
                            if (extraTimeTimer != null) {
                                extraTimeTimer.cancel();
                            }
                            extraTimeCounting = false;
                            dialog.dismiss();
                            timer();
                        } else {
                            if (extraTimeTimer != null) {
                                extraTimeTimer.cancel();
                            }
                            extraTimeCounting = false;

                            // The dialog is dismissed only after the ad loads and showRewardedVdo
                            // has run; on an ad error it stays open and only the toast appears.
                            GMRewardVideoAd.getInstance().loadRewardAd(Game_MemoryMatchActivity.this, new AdCallback() {
                                @Override
                                public void successful() {
                                    showRewardedVdo();
                                    dialog.dismiss();
                                }

                                @Override
                                public void error() {
                                    CustomToast();
                                }
                            });
                        }

                    }
                });
            }

            // Countdown ran out without a choice, so the game ends with the score so far.
            public void onFinish() {

                dialog.dismiss();
                Game_over();

            }
        };


        // No dialog is shown once the grid has been cleared or the activity is closing, and the
        // countdown and extraTimeCounting start only when the dialog is shown.
        if (!roundComplete && !isFinishing()) {

            extraTimeGranted = false;

            if (MyConstant.NIGHTMODE_SETTING) {
                bg_dialog
                        .setBackgroundResource(R.drawable.night_option);
                ok.setBackgroundResource(R.drawable.bg_wrong);
            } else {
                bg_dialog
                        .setBackgroundResource(R.drawable.blue);
                ok.setBackgroundResource(R.drawable.red1);
            }
            ok.setAnimation(animZoomIn);
            dialog.show();
            extraTimeTimer.start();
            extraTimeCounting = true;
        }

    }

    /**
     * Ends the game: it adds the final score, stops both timers so neither can fire after the
     * activity closes, and passes score, stored best and a source key to Result_GameActivity as
     * strings.
     */
    private void Game_over() {
        // Runs first because calc_score parses the timer text, which is reset to "0" just below.
        calc_score();

        if (extraTimeTimer != null) {
            extraTimeTimer.cancel();
            extraTimeTimer = null;
        }

        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }

        timerText.setText("0");

        Intent intent = new Intent(this, Result_GameActivity.class);
        Bundle extras = new Bundle();
        extras.putString("score", String.valueOf(score));
        extras.putString("best", String.valueOf(preference.getBestScoreMemoryMatch(this)));
        extras.putString("KEY_ACTIVITY", "GAME_MEMORY_MATCH_ACTIVITY");
        intent.putExtras(extras);
        // The activity finishes before the result screen starts, so going back from the results
        // does not return to this game.
        finish();
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(Game_MemoryMatchActivity.this);
    }

    /**
     * Math.random() is in [0, 1), so value * 10 + 1 is in [1, 11) and the cast gives 1 to 10; for
     * example 0.37 gives 4.7, which becomes 4.
     */
    private int GetRandomFirst() {
        double randomDouble = Math.random();
        randomDouble = randomDouble * 10 + 1;
        return (int) randomDouble;
    }

    /**
     * Same 1 to 10 range as GetRandomFirst.
     */
    private int GetRandomSecond() {
        double randomDouble = Math.random();
        randomDouble = randomDouble * 10 + 1;
        return (int) randomDouble;
    }

    /**
     * Looks up the header views and registers this activity as click listener for the back and
     * restart controls; it must run before setBg, which styles these layouts.
     */
    private void InitIds() {

        gridLayout = findViewById(R.id.grid);
        backLayout = findViewById(R.id.bg_back);
        backLayout.setOnClickListener(this);
        timerText = findViewById(R.id.timer);
        bestScoreText = findViewById(R.id.best_score);
        timerLayout = findViewById(R.id.bg_timer);
        pauseLayout = findViewById(R.id.pause);
        restartButton = findViewById(R.id.btn_restart);
        bestScoreLayout = findViewById(R.id.bg_best_score);
        mainLayout = findViewById(R.id.l1);
        restartButton.setOnClickListener(this);
        bestScoreText.setTypeface(typeface);
    }

    /**
     * Plays the small pop animation on a tapped control.
     */
    private void animateClicked(View view) {
        Animation zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(zoomInAnim);
    }

    /**
     * Adds the remaining seconds shown on the timer, times the multiplier, to the score, shows the
     * score in the best-score view and saves it when it beats the stored best. For example, 35
     * seconds at multiplier 2 adds 70.
     */
    private void calc_score() {
        // Parses the timer text, which holds only digits because onTick and Game_over are the only
        // code that writes it.
        timeLeft = Integer.parseInt(timerText.getText().toString());

        score = score + (timeLeft * multiplier);
        bestScoreText.setText(score + "");

        int best = preference.getBestScoreMemoryMatch(this);

        if (best < score) {
            preference.saveBestScoreMemoryMatch(this, score);
        }
    }

    /**
     * Looks for any card that is still visible; when none is left, the round is marked complete
     * and, after 500 ms, a new round starts through restart.
     */
    private void checkAllCards() {

        boolean visible = false;
        for (int i = 0; i < Child_Count(); i++) {
            View child;
            child = gridLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {

                visible = true;
                break;
            }
        }
        if (!visible) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    roundComplete = true;
                    restart();
                }
            }, 500);

        }

    }

    /**
     * Compares the two picked cards by their trimmed tag strings. A match hides both cards; a
     * mismatch waits one second so both faces stay readable and then shakes them.
     */
    private void checkCards() {
        // Guards against a delayed call arriving after the pick has already been reset.
        if (firstCard == null || secondCard == null) return;

        // Keeps both cards from being clicked while the match or mismatch animation plays.
        firstCard.setEnabled(false);
        secondCard.setEnabled(false);

        if (firstCard.getTag().toString().trim().equals(secondCard.getTag().toString().trim())) {
			matchCount++;
            makeInVisible();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shakeItems();
                }
            }, 1000);
        }
    }

    /**
     * Blocks every card, including already-hidden ones, while two cards are being resolved.
     */
    private void disableAll() {
        for (int i = 0; i < Child_Count(); i++) {
            View child;
            child = gridLayout.getChildAt(i);
            child.setEnabled(false);
        }
    }

    /**
     * Re-enables every card and turns them all face down again, with transparent text and the
     * back-side drawable for the current day or night mode.
     */
    private void enableAll() {
        for (int i = 0; i < Child_Count(); i++) {
            View child;
            child = gridLayout.getChildAt(i);
            child.setEnabled(true);

            if (MyConstant.NIGHTMODE_SETTING){
                ((TextView) gridLayout.getChildAt(i)).setTextColor(Color.TRANSPARENT);
                ((TextView) gridLayout.getChildAt(i)).setBackground(getResources().getDrawable(R.drawable.night_btn));
            } else {
                ((TextView) gridLayout.getChildAt(i)).setTextColor(Color.TRANSPARENT);
                ((TextView) gridLayout.getChildAt(i)).setBackground(getResources().getDrawable(R.drawable.btn_bg4));
            }
        }
    }

    /**
     * Records a click as the first or second card of a pair. After the second card every card is
     * blocked, and the comparison waits 300 ms so the flip animation can start first.
     */
    private void handleClick(View view) {
        // Disabling the clicked card stops the same card from being picked as both halves of a
        // pair.
        view.setEnabled(false);

        if (isFirstPick) {
            isFirstPick = false;
            firstCard = (TextView) view;
            startCardFlipAnimation(firstCard);
        } else {
            isFirstPick = true;
            secondCard = (TextView) view;
            startCardFlipAnimation(secondCard);

            disableAll();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkCards();
                }
            }, 300);
        }
    }

    /**
     * Fixes the grid at 3 columns by 4 rows before the cells are created; Child_Count depends on
     * these values.
     */
    private void init() {
        columnCount = 3;
        rowCount = 4;
        TextView[][] txt = new TextView[rowCount][columnCount];
        CreateViewsInGridLayout();
    }

    /**
     * Builds twelve cards as six pairs, each a question card and an answer card, from fresh random
     * operands between 1 and 10: two products, one difference, two quotients and one sum.
     */
    private void loadList() {
        cards = new ArrayList<>();

        int n1 = GetRandomFirst();
        int n2 = GetRandomSecond();

        cards.add(new NumberModelClass((n1 + " x " + n2), n1, n2, (n1 * n2), (n1 * n2)));
        cards.add(new NumberModelClass((n1 * n2) + "", n1, n2, (n1 * n2), (n1 * n2)));

        n1 = GetRandomFirst();
        n2 = GetRandomSecond();

        cards.add(new NumberModelClass((n1 + " x " + n2), n1, n2, (n1 * n2), (n1 * n2)));
        cards.add(new NumberModelClass((n1 * n2) + "", n1, n2, (n1 * n2), (n1 * n2)));

        n1 = GetRandomFirst();
        n2 = GetRandomSecond();
        // The larger operand goes first, so the difference is never negative; equal operands give
        // "n - n" with answer 0.
        if (n1 > n2) {
            cards.add(new NumberModelClass((n1 + " - " + n2), n1, n2, (n1 - n2), (n1 - n2)));
            cards.add(new NumberModelClass((n1 - n2) + "", n1, n2, (n1 - n2), (n1 - n2)));
        } else {
            cards.add(new NumberModelClass((n2 + " - " + n1), n2, n1, (n2 - n1), (n2 - n1)));
            cards.add(new NumberModelClass((n2 - n1) + "", n2, n1, (n2 - n1), (n2 - n1)));
        }

        n1 = GetRandomFirst();
        n2 = GetRandomSecond();

        // The dividend is built as n1 * n2, so the quotient is always exact; for example n1 = 3
        // and n2 = 7 show "21 ÷ 7" with answer card "3".
        cards.add(new NumberModelClass(((n1 * n2) + " ÷ " + n2), n1, n2, (n1 * n2) / n2, (n1 * n2) / n2));
        cards.add(new NumberModelClass(n1 + "", n1, n2, (n1 * n2) / n2, (n1 * n2) / n2));

        // dividend of the division pair, reused by the addition answer card below
        int dividend = n1 * n2;

        n1 = GetRandomFirst();
        n2 = GetRandomSecond();

        cards.add(new NumberModelClass((n1 + " + " + n2), n1, n2, n1 + n2, n1 + n2));
        // The answer card shows n1 + n2 like its question, but it is built with the division
        // pair's dividend as first operand and dividend + n2 as fourth value, while its last value
        // matches the question card's.
        cards.add(new NumberModelClass((n1 + n2) + "", dividend, n2, dividend + n2, n1 + n2));

        n1 = GetRandomFirst();
        n2 = GetRandomSecond();

        cards.add(new NumberModelClass(((n1 * n2) + " ÷ " + n2), n1, n2, (n1 * n2) / n2, (n1 * n2) / n2));
        cards.add(new NumberModelClass(n1 + "", n1, n2, (n1 * n2) / n2, (n1 * n2) / n2));

    }

    /**
     * Pops the matched pair out over 500 ms, then hides both cards and frees the pick. Only after
     * that does it check whether the round is over.
     */
    private void makeInVisible() {

        // All cards stay blocked until the animation ends, so a new pick cannot start while
        // firstCard and secondCard are still in use.
        disableAll();
        firstCard.clearAnimation();
        secondCard.clearAnimation();

        Animation animPopOut = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        animPopOut.setDuration(500);
        firstCard.startAnimation(animPopOut);
        secondCard.startAnimation(animPopOut);
        animPopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                SoundManager.playSound(2, 1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                firstCard.setVisibility(View.INVISIBLE);
                secondCard.setVisibility(View.INVISIBLE);
                firstCard.setTextColor(Color.TRANSPARENT);
                secondCard.setTextColor(Color.TRANSPARENT);
                firstCard = null;
                secondCard = null;
                // enableAll turns every card face down again, so no face stays showing after a
                // match.
                enableAll();
                checkAllCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Loads the banner ad into the top ad view.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, findViewById(R.id.adViewTop));
    }

    /**
     * Sets day or night backgrounds and attaches the card click listeners. Each listener plays the
     * click sound and reveals the card by turning its text white before handleClick records the
     * pick. It must run after init, because it walks the grid children.
     */
    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {

            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            for (int i = 0; i < Child_Count(); i++) {

                gridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        SoundManager.playSound(1, 1);
                        ((TextView) view).setTextColor(Color.WHITE);
                        ((TextView) view).setBackground(getResources().getDrawable(R.drawable.night_btn));

                        handleClick(view);
                    }
                });

            }

            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            bestScoreLayout.setBackgroundResource(R.drawable.night_top_game);
            timerLayout.setBackgroundResource(R.drawable.night_game_level);

        } else {

            mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            for (int i = 0; i < Child_Count(); i++) {

                gridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        SoundManager.playSound(1, 1);
                        ((TextView) view).setTextColor(Color.WHITE);
                        ((TextView) view).setBackground(getResources().getDrawable(R.drawable.btn_bg7));

                        handleClick(view);
                    }
                });

            }

            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            bestScoreLayout.setBackgroundResource(R.drawable.layout_bg3);
            timerLayout.setBackgroundResource(R.drawable.bg_timer);
        }
    }

    /**
     * Starts a round: it hides the pause overlay, resets the round flags and pick state, starts
     * the countdown with the given limit in milliseconds, and deals a freshly shuffled set of
     * cards face down.
     */
    private void setUpGame(int timer) {

        pauseLayout.setVisibility(View.GONE);

        roundComplete = false;
        extraTimeGranted = false;
        timeLimit = timer;
        // timer() reads timeLimit, so timeLimit must be set on the line above first.
        timer();
        firstCard = null;
        secondCard = null;
        isFirstPick = true;

        loadList();
        Collections.shuffle(cards);
        // Card i of the shuffled list goes to grid cell i, which needs at least Child_Count cards.
        for (int i = 0; i < Child_Count(); i++) {
            TextView btn;
            btn = (TextView) gridLayout.getChildAt(i);
            btn.setVisibility(View.VISIBLE);
            btn.setEnabled(true);
            btn.setText(cards.get(i).getEqu());
            btn.setTag(cards.get(i).getTag());

            // Transparent text hides the question or answer until the card is clicked.
            if (MyConstant.NIGHTMODE_SETTING){
                btn.setTextColor(Color.TRANSPARENT);
                btn.setBackground(getResources().getDrawable(R.drawable.night_btn));
            } else {
                btn.setTextColor(Color.TRANSPARENT);
                btn.setBackground(getResources().getDrawable(R.drawable.btn_bg4));
            }

            // Adds the theme's borderless ripple as a foreground; View.setForeground exists only
            // from API 23, hence the version check.
            TypedValue value = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btn.setForeground(getDrawable(value.resourceId));
            }


        }
    }

    /**
     * Shakes the mismatched pair with the error sound. When the shake ends, it flips both cards
     * back, turns all cards face down and clears the pick.
     */
    private void shakeItems() {
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
        firstCard.startAnimation(shakeAnim);
        secondCard.startAnimation(shakeAnim);
        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                SoundManager.playSound(3, 1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startCardFlipAnimation(firstCard);
                startCardFlipAnimation(secondCard);
                enableAll();
                firstCard = null;
                secondCard = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the flip animation on one card; its listener takes no action.
     */
    private void startCardFlipAnimation(TextView view) {

        Animation flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        view.startAnimation(flipAnimation);

        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Starts a new countdown of timeLimit milliseconds, writing the remaining whole seconds to the
     * timer text each second and opening the extra-time dialog when it ends.
     */
    private void timer() {

        gameTimer = new CountDownTimer(timeLimit, 1000) {
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            public void onFinish() {
                Extra_time();
            }
        }.start();
    }

    /**
     * Stops the round timer so it cannot fire after the activity closes, then returns to
     * GameActivity and loads an interstitial ad.
     */
    @Override
    public void onBackPressed() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }

        finish();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(Game_MemoryMatchActivity.this);
    }

    /**
     * Handles the header controls; card clicks use their own listeners from setBg.
     */
    @Override
    public void onClick(View v) {
        SoundManager.playSound(1, 1);
        switch (v.getId()) {
            case R.id.bg_back:
                animateClicked(v);
                onBackPressed();
                break;
            // Redeals at the current time limit; score and multiplier are left as they are.
            case R.id.btn_restart:
                setUpGame(timeLimit);
                break;
        }
    }

    /**
     * Setup order matters: views are looked up, the grid is built, listeners are attached, and
     * only then is the first 120-second round dealt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_memory_match);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        if (preference == null) {
            preference = new SharedPreference("pref_name", "pref_key");
        }

		InitIds();
        init();
        setBg();
        bestScoreText.setText("0");
        Load_Reward();
        setUpGame(120000);
        setAd();
    }

    /**
     * Shows the pause overlay and stops the round timer, and the extra-time countdown if it is
     * running, so neither ends the game while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseLayout.setVisibility(View.VISIBLE);

        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }

        if (extraTimeCounting && extraTimeTimer != null) {
            extraTimeTimer.cancel();
        }
    }

    /**
     * The round timer is not restarted here, so the pause overlay stays until setUpGame or
     * showRewardedVdo hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (SharedPreference.getBuyChoice(this) > 0 && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        RemoveBackButton.hideBackButtonBar(this);

        // CountDownTimer.start begins again from the full 5000 ms, so a paused extra-time
        // countdown restarts at 5 seconds.
        if (extraTimeCounting && extraTimeTimer != null) {
            extraTimeTimer.start();
        }
    }

    /**
     * Starts the next round 1100 ms after the clear sound. The limit drops by 10 seconds each
     * round down to a 40 second floor: 120000 becomes 110000, and 50000 becomes 40000, which then
     * stays.
     */
    public void restart() {

        SoundManager.playSound(2, 1);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {

                if (gameTimer != null) {
                    gameTimer.cancel();
                    gameTimer = null;
                }

                if (timeLimit > 40000) {
                    timeLimit -= 10000;
                } else {
                    timeLimit = 40000;
                }
                setUpGame(timeLimit);
                // The multiplier rises before scoring, so the round just finished already counts
                // at the new factor.
                multiplier++;
                calc_score();
            }
        }, 1100);
    }

    /**
     * Has an empty body; it is called from onCreate and showRewardedVdo.
     */
    private void Load_Reward() {
    }

    /**
     * Called after the rewarded ad loads; it hides the pause overlay and starts a new countdown of
     * the current timeLimit.
     */
    public void showRewardedVdo() {

        extraTimeGranted = true;
        Load_Reward();

        if (extraTimeGranted) {
            pauseLayout.setVisibility(View.GONE);
            timer();
        } else {
            Game_over();
        }
    }

}
