/*
 * Runs a memory arithmetic game in which each round flashes a starting digit and then a chain of
 * operations, hides them behind a "?", and asks the player to pick the running total from four
 * options before a 15-second timer ends. startGame resets the round and calls Game, which picks
 * the next item and adds it to questionHistory and expectedAnswer. Animate's fade-out callback
 * then either calls Game again or, once questionIndex reaches questionCount, fills the options and
 * starts the timer. A correct pick raises level and starts a new round after a short delay. A
 * wrong pick or an expired timer leads to game_over, though an expired timer first offers a
 * rewarded extra-time dialog. Rewarded ads can also remove a wrong option or replay the round's
 * items, pausing the countdown and resuming it from remainingTime.
 */
package com.wellaren.mathforkids.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Game_Memory_Activity extends BaseGameActivity implements View.OnClickListener {

    TextView optionOne, optionTwo, optionThree, optionFour, timerText, levelText, numberText;
    LinearLayout gameLayout, optionsLayout, answerLayout, backLayout, equationLayout, hintLayout, timerLayout, levelLayout, startLayout;
    CountDownTimer gameTimer, extraTimeTimer;
    /**
     * expectedAnswer is the running total of the shown items and stays at zero or above, because
     * subtraction is capped at the current total and factors run from 0 to 5. questionIndex counts
     * items shown in the current round, and a round shows questionCount + 1 items (indices 0 to
     * questionCount). remainingTime is in milliseconds.
     */
    int expectedAnswer, questionIndex, questionCount, level, remainingTime;
    ArrayList<Integer> candidateAnswers;
    /**
     * Holds the text of each item shown this round, such as "4", "+3", "-2" or "x5", so
     * showQuestion can replay them in order.
     */
    ArrayList<String> questionHistory;
    /**
     * answeredCorrectly keeps an expiring timer from opening the extra-time dialog during the 700
     * ms before the next round. timerPaused makes the start button resume the countdown instead of
     * starting a new round. extraTimeRequested makes showRewardedVdo grant extra time instead of a
     * hint or a replay.
     */
    boolean answeredCorrectly = false, timerPaused = false, extraTimeRequested = false;
    SharedPreference preference;
    ImageView startButton;
    FrameLayout adLayout;
    Typeface typeface;
    /**
     * Either "HINT" or "EQUATION"; selects what showRewardedVdo does after an ad that was not for
     * extra time.
     */
    String rewardMode;
    private int rewardCount;
    private boolean isRewarded;

    /**
     * Binds views, applies the shared font and routes every tappable view to onClick; typeface
     * must be created before this runs. The answer and option areas start hidden and only appear
     * once a round has finished showing its items.
     */
    private void initIds() {
        optionsLayout = findViewById(R.id.gameOpt);
        answerLayout = findViewById(R.id.answer);
        optionOne = findViewById(R.id.opt1);
        optionOne.setTypeface(typeface);
        optionTwo = findViewById(R.id.opt2);
        optionTwo.setTypeface(typeface);
        optionThree = findViewById(R.id.opt3);
        optionThree.setTypeface(typeface);
        optionFour = findViewById(R.id.opt4);
        optionFour.setTypeface(typeface);
        backLayout = findViewById(R.id.bg_back);
        gameLayout = findViewById(R.id.bg_game);
        timerLayout = findViewById(R.id.bg_timer);
        levelLayout = findViewById(R.id.bg_level);
        ImageView back = findViewById(R.id.back);
        equationLayout = findViewById(R.id.bg_equation);
        hintLayout = findViewById(R.id.bg_hint);
        timerText = findViewById(R.id.timer);
        timerText.setTypeface(typeface);
        levelText = findViewById(R.id.levels);
        levelText.setTypeface(typeface);
        answerLayout.setVisibility(View.INVISIBLE);
        optionsLayout.setVisibility(View.INVISIBLE);
        numberText = findViewById(R.id.num);
        numberText.setTypeface(typeface);
        startLayout = findViewById(R.id.bg_start);
        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        optionFour.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        equationLayout.setOnClickListener(this);
        hintLayout.setOnClickListener(this);
    }

    private void setAd() {
        RelativeLayout adContainerView = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, adContainerView);
    }


    /**
     * Night mode uses fixed dark drawables; otherwise the game background is one colour picked at
     * random from the androidcolors array, and each option gets its own coloured drawable.
     */
    private void setBg() {
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random rand = new Random();
        int randomColor = androidColors[rand.nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            gameLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            timerLayout.setBackgroundResource(R.drawable.night_game_level);
            levelLayout.setBackgroundResource(R.drawable.night_top_game);
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            equationLayout.setBackgroundResource(R.drawable.night_btn);
            hintLayout.setBackgroundResource(R.drawable.night_btn);
            optionTwo.setBackgroundResource(R.drawable.night_option);
            optionOne.setBackgroundResource(R.drawable.night_option);
            optionThree.setBackgroundResource(R.drawable.night_option);
            optionFour.setBackgroundResource(R.drawable.night_option);
            numberText.setTextColor(getResources().getColor(R.color.white));
        } else {
            gameLayout.setBackgroundColor(randomColor);
            timerLayout.setBackgroundResource(R.drawable.bg_timer);
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            levelLayout.setBackgroundResource(R.drawable.layout_bg3);
            equationLayout.setBackgroundResource(R.drawable.btn_bg3);
            hintLayout.setBackgroundResource(R.drawable.btn_bg2);
            optionTwo.setBackgroundResource(R.drawable.orange);
            optionOne.setBackgroundResource(R.drawable.blue);
            optionThree.setBackgroundResource(R.drawable.yellow);
            optionFour.setBackgroundResource(R.drawable.purple);
            numberText.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Cancelling the countdown first keeps its onFinish from opening the extra-time dialog after
     * the screen has closed; the player is then sent back to GameActivity and an interstitial ad
     * is loaded.
     */
    @Override
    public void onBackPressed() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        preference.getBestScoreMemory(this);
        finish();
        startActivity(new Intent(this, GameActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_memory);
        if (preference == null) {
            preference = new SharedPreference("best_score_name_memory", "best_score_key_memory");
        }
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        candidateAnswers = new ArrayList<>();
        questionHistory = new ArrayList<>();
        questionIndex = 0;
        expectedAnswer = 0;
        // A value of two gives the first round three items (indices 0 to 2); Game resets it from
        // the level for each later item.
        questionCount = 2;
        level = 1;
        initIds();
        Load_Reward();
        // The start layout covers the game until the start button is tapped, which calls
        // startGame.
        startLayout.setVisibility(View.VISIBLE);
        setBg();
        setAd();
    }

    private void Load_Reward() {


    }

    /**
     * Pausing stores the displayed seconds in remainingTime and shows the start layout. Only a
     * nonzero remainder marks the timer as paused. If the pause comes while items are still being
     * shown, the timer text is "0", so the start button begins a fresh round instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseTimer();
        startLayout.setVisibility(View.VISIBLE);
        if (remainingTime != 0) timerPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        if (SharedPreference.getBuyChoice(this) > 0)
            adLayout.setVisibility(View.GONE);
    }

    private void Extra_time() {
        Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.game_time_dialog);
        LinearLayout dialog_bg = dialog.findViewById(R.id.bg_dialog);
        LinearLayout ok = dialog.findViewById(R.id.ok);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        extraTimeTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView textView = dialog.findViewById(R.id.counter);
                textView.setText(String.valueOf(millisUntilFinished / 1000));

                ImageView CloseDialogue = dialog.findViewById(R.id.close);
                CloseDialogue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (extraTimeTimer != null) extraTimeTimer.cancel();
                        game_over();
                    }
                });

                // Tapping ok stops the 5-second countdown before the ad loads, so the dialog no
                // longer ends the game by itself. If the ad succeeds, showRewardedVdo grants the
                // extra time.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (extraTimeTimer != null) extraTimeTimer.cancel();
                        extraTimeRequested = true;
                        GMRewardVideoAd.getInstance().loadRewardAd(Game_Memory_Activity.this, new AdCallback() {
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
                });
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                game_over();
            }
        };

        // The dialog appears only if the player has not already answered correctly and the
        // activity is not finishing; otherwise the countdown is built but never started.
        if (!answeredCorrectly && !isFinishing()) {
            isRewarded = false;


            if (MyConstant.NIGHTMODE_SETTING) {
                dialog_bg.setBackgroundResource(R.drawable.night_option);
                ok.setBackgroundResource(R.drawable.bg_wrong);
            } else {
                dialog_bg.setBackgroundResource(R.drawable.blue);
                ok.setBackgroundResource(R.drawable.red1);
            }
            ok.setAnimation(anim);
            dialog.show();
            extraTimeTimer.start();
        }
    }

    /**
     * Shows the custom toast layout, centred and short, when a reward ad fails to load.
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

    @Override
    public void onClick(View view) {
        animateClicked(view);
        switch (view.getId()) {
            case R.id.btn_start:
                animateClicked(view);
                startLayout.setVisibility(View.GONE);
                // After onPause, the countdown resumes from the stored remainder; otherwise a new
                // round begins at the current level.
                if (timerPaused) {
                    timer(remainingTime);
                    timerPaused = false;
                } else startGame();
                break;
            case R.id.opt1:
                // Option texts are written by setAnswer from int values, so parsing one gives the
                // number the player chose.
                checkAns(Integer.parseInt(optionOne.getText().toString()), view);
                break;
            case R.id.opt2:
                checkAns(Integer.parseInt(optionTwo.getText().toString()), view);
                break;
            case R.id.opt3:
                checkAns(Integer.parseInt(optionThree.getText().toString()), view);
                break;
            case R.id.opt4:
                checkAns(Integer.parseInt(optionFour.getText().toString()), view);
                break;
            case R.id.bg_back:
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;
            case R.id.bg_hint:
                animateClicked(view);
                SoundManager.playSound(1, 1);
                // rewardMode is set before loading because showRewardedVdo reads it later. When
                // the ad succeeds, the timer is paused first so remainingTime holds the seconds
                // left.
                rewardMode = "HINT";

                GMRewardVideoAd.getInstance().loadRewardAd(Game_Memory_Activity.this, new AdCallback() {
                    @Override
                    public void successful() {
                        pauseTimer();
                        showRewardedVdo();
                    }

                    @Override
                    public void error() {
                        CustomToast();
                    }
                });

                break;

            case R.id.bg_equation:
                animateClicked(view);
                SoundManager.playSound(1, 1);
                // Resetting the index makes showQuestion replay the round from its first item.
                questionIndex = 0;
                rewardMode = "EQUATION";

                GMRewardVideoAd.getInstance().loadRewardAd(Game_Memory_Activity.this, new AdCallback() {
                    @Override
                    public void successful() {
                        pauseTimer();
                        showRewardedVdo();
                    }

                    @Override
                    public void error() {
                        CustomToast();
                    }
                });


                break;
            default:
                break;
        }
    }

    private void animateClicked(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(animation);
    }

    /**
     * Disables all four options first so a second tap cannot be scored while the result animates;
     * restartGame enables them again. A match sets answeredCorrectly, raises the level and hides
     * the chosen option when its pop-in ends. Any other value shakes the view and ends the game.
     */
    private void checkAns(final int n, final View v) {
        optionOne.setEnabled(false);
        optionTwo.setEnabled(false);
        optionThree.setEnabled(false);
        optionFour.setEnabled(false);
        if (n == expectedAnswer) {
            answeredCorrectly = true;
            SoundManager.playSound(2, 1);
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in);
            v.startAnimation(animation);
            restartGame();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            SoundManager.playSound(3, 1);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            v.startAnimation(shake);
            game_over();
        }
    }

    /**
     * Stops the countdown, then after one second opens Result_GameActivity with the score, the
     * stored best score and an activity key. It then finishes this screen and loads an
     * interstitial ad. The score is level - 1, the number of rounds won, so losing in the first
     * round reports 0.
     */
    private void game_over() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        preference.getBestScoreMemory(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent ii = new Intent(Game_Memory_Activity.this, Result_GameActivity.class);
                Bundle b = new Bundle();
                int heart = level - 1;
                b.putString("score", String.valueOf(heart));
                int returnBestScore = preference.getBestScoreMemory(Game_Memory_Activity.this);
                b.putString("best", String.valueOf(returnBestScore));
                b.putString("KEY_ACTIVITY", "GAME_MEMORY_ACTIVITY");
                ii.putExtras(b);
                finish();
                startActivity(ii);
                GMInterstitialFullAd.getInstance().loadInterFullAd(Game_Memory_Activity.this);
            }
        }, 1000);

    }

    private void restartGame() {
        // Raises level by exactly one. The 700 ms delay lets the correct option's pop-in play
        // before startGame resets the views and answeredCorrectly is cleared.
        level = ++level;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startGame();
                optionOne.setEnabled(true);
                optionTwo.setEnabled(true);
                optionThree.setEnabled(true);
                optionFour.setEnabled(true);
                answeredCorrectly = false;
            }
        }, 700);

    }

    /**
     * Adds the next item to the round. The first item is a digit from 0 to 8 that starts the
     * total, and each later item is an operation whose kind depends on the level. Levels 1 to 10
     * choose addition or subtraction with three items per round, and levels 11 to 20 do the same
     * with four items. From level 21 multiplication is possible too. Up to level 20 a zero total
     * always gets addition; from level 21 it gets addition or multiplication.
     */
    private void Game() {
        int symbol, val = 0;
        final int num = getRandomNumber(9);
        if (questionIndex == 0) {
            numberText.setText(String.valueOf(num));
            questionHistory.add(String.valueOf(num));
            expectedAnswer += num;
            Log.d("Nums", String.valueOf(num));
            Animate(numberText);
        } else {
            if (level <= 10) {
                symbol = getRandomNumber(2);
                questionCount = 2;
                val = (expectedAnswer == 0) ? 0 : symbol;
            } else if (level > 10 && level <= 20) {
                symbol = getRandomNumber(2);
                questionCount = 3;
                val = (expectedAnswer == 0) ? 0 : symbol;
            } else {
                symbol = getRandomNumber(3);
                questionCount = 3;
                // with a zero total, choose between addition and multiplication
                val = (expectedAnswer == 0) ? (getRandomNumber(2) == 1 ? 2 : 0) : symbol;
            }
            switch (val) {
                case 0:
                    numberText.setText("+" + num);
                    questionHistory.add("+" + num);
                    expectedAnswer += num;
                    Animate(numberText);
                    break;
                case 1:
                    // Subtraction never takes the total below zero. If the digit is larger than
                    // the total, a smaller amount from 0 to total - 1 is drawn instead; for
                    // example, a total of 3 and a digit of 7 shows -0, -1 or -2.
                    if (expectedAnswer >= num || expectedAnswer == 0) {
                        numberText.setText("-" + num);
                        questionHistory.add("-" + num);
                        expectedAnswer -= num;
                        Animate(numberText);
                    } else {
                        int newSubNum = getRandomNumber(expectedAnswer);
                        numberText.setText("-" + newSubNum);
                        questionHistory.add("-" + newSubNum);
                        expectedAnswer -= newSubNum;
                        Animate(numberText);
                    }
                    break;
                case 2:
                    // The factor runs from 0 to 5, so the total can drop to 0 or grow up to
                    // fivefold; for example, 7 x 5 gives 35.
                    final int factor = getRandomNumber(6);
                    numberText.setText("x" + factor);
                    questionHistory.add("x" + factor);
                    expectedAnswer = expectedAnswer * factor;
                    Animate(numberText);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Resets per-round state (history, index, total, reward count) and stops any running timer
     * before Game shows the first item. All four options are made visible again because hints and
     * correct answers may have hidden them.
     */
    private void startGame() {
        optionOne.setVisibility(View.VISIBLE);
        optionTwo.setVisibility(View.VISIBLE);
        optionThree.setVisibility(View.VISIBLE);
        optionFour.setVisibility(View.VISIBLE);
        levelText.setText(String.valueOf(level));
        if (!questionHistory.isEmpty()) {
            questionHistory.removeAll(questionHistory);
        }
        questionIndex = 0;
        expectedAnswer = 0;
        rewardCount = 0;
        isRewarded = false;
        numberText.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.INVISIBLE);
        optionsLayout.setVisibility(View.INVISIBLE);
        // Because the text is set to "0", a pauseTimer call before the answer phase stores a
        // remainingTime of 0.
        timerText.setText("0");
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        Game();
    }

    /**
     * Counts down from time milliseconds, showing whole seconds. If it ends without a correct
     * answer, it opens the extra-time dialog.
     */
    private void timer(int time) {
        gameTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timerText.setText("0");
                if (!answeredCorrectly) {
                    Extra_time();
                }
            }
        }.start();

    }

    /**
     * Returns a value from 0 to n - 1. Random.nextInt throws IllegalArgumentException when n is
     * not positive, so subtraction only draws from a nonzero total.
     */
    private int getRandomNumber(int n) {
        Random random = new Random();
        return random.nextInt(n);
    }

    /**
     * Distractors are expectedAnswer + 1 to expectedAnswer + 9, shuffled, and three of them are
     * used, so every wrong option is larger than the answer; for example, a total of 5 draws
     * distractors from 6 to 14. The answer goes into option one, two or three at random, and
     * option four always shows a distractor.
     */
    private void setAnswer() {
        if (candidateAnswers.size() != 0) {
            candidateAnswers.removeAll(candidateAnswers);
        }
        for (int j = 1; j <= 9; j++) {
            candidateAnswers.add(expectedAnswer + j);
        }
        Collections.shuffle(candidateAnswers);
        Random rand = new Random();
        final int rand_int = rand.nextInt(3);
        switch (rand_int) {
            case 0:
                optionOne.setText(String.valueOf(expectedAnswer));
                optionTwo.setText(String.valueOf(candidateAnswers.get(0)));
                optionThree.setText(String.valueOf(candidateAnswers.get(1)));
                optionFour.setText(String.valueOf(candidateAnswers.get(2)));
                break;
            case 1:
                optionOne.setText(String.valueOf(candidateAnswers.get(0)));
                optionTwo.setText(String.valueOf(expectedAnswer));
                optionThree.setText(String.valueOf(candidateAnswers.get(1)));
                optionFour.setText(String.valueOf(candidateAnswers.get(2)));
                break;
            case 2:
                optionOne.setText(String.valueOf(candidateAnswers.get(0)));
                optionTwo.setText(String.valueOf(candidateAnswers.get(1)));
                optionThree.setText(String.valueOf(expectedAnswer));
                optionFour.setText(String.valueOf(candidateAnswers.get(2)));
                break;
            default:
                break;
        }
    }

    private void pauseTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        // The resume point is the displayed whole seconds, so fractions are lost; a display of 7
        // stores 7000 ms.
        remainingTime = Integer.parseInt(timerText.getText().toString()) * 1000;
    }

    private void showHint() {
        // Nothing to hint while the round's items are still being shown.
        if (optionsLayout.getVisibility() != View.VISIBLE) return;
        // Resumes the countdown from remainingTime, then hides the first visible option that is
        // not the answer. Each hint removes one wrong choice, so three hints leave only the
        // answer.
        timer(remainingTime);
        TextView[] options = {optionOne, optionTwo, optionThree, optionFour};
        for (TextView option : options) {
            final int optionValue = Integer.parseInt(option.getText().toString());
            final boolean isOptionAnswer = (optionValue == expectedAnswer);
            if (!isOptionAnswer && option.getVisibility() == View.VISIBLE) {
                option.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    /**
     * Replays questionHistory from questionIndex through questionCount, one item per fade-out.
     * Each animation end advances the index and calls this method again. After the last item it
     * shows "?" and resumes the countdown from remainingTime.
     */
    private void showQuestion() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        if (questionIndex <= questionCount) {
            SoundManager.playSound(6, 1);
            numberText.setText(questionHistory.get(questionIndex));
            numberText.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    questionIndex += 1;
                    showQuestion();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            SoundManager.playSound(6, 1);
            numberText.setText("?");
            timer(remainingTime);
        }
    }

    /**
     * Applies the reward after an ad. When extraTimeRequested is set, the flag is cleared and a
     * MyConstant.EXTRA_TIME countdown starts. Otherwise, while rewardCount is at most 2, the hint
     * or replay chosen by rewardMode runs after 500 ms; past that, the countdown simply resumes.
     * The start layout is hidden in every case.
     */
    public void showRewardedVdo() {
        final boolean isReadyToShow = true;
        isRewarded = true;
        if (extraTimeRequested) {
            extraTimeRequested = false;
            if (isReadyToShow) {
                timer(MyConstant.EXTRA_TIME);
            } else {
                game_over();
            }
        } else {
            if (isReadyToShow && rewardCount <= 2) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardMode.equals("HINT")) {
                            showHint();
                        } else if (rewardMode.equals("EQUATION")) {
                            showQuestion();
                        }
                        isRewarded = false;
                    }
                }, 500);
                Load_Reward();
            } else {
                timer(remainingTime);
            }
        }
        startLayout.setVisibility(View.GONE);
    }

    /**
     * Drives the item sequence. When the fade-out ends and questionIndex equals questionCount, the
     * options appear with a 15-second timer; otherwise the index advances and Game shows the next
     * item. With questionCount 2, items at indices 0, 1 and 2 are shown before the question mark.
     */
    private void Animate(final TextView view) {
        SoundManager.playSound(6, 1);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (questionIndex == questionCount) {
                    SoundManager.playSound(6, 1);
                    view.setText("?");
                    setAnswer();
                    answerLayout.setVisibility(View.VISIBLE);
                    optionsLayout.setVisibility(View.VISIBLE);
                    timer(15000);
                } else {
                    questionIndex += 1;
                    Game();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
