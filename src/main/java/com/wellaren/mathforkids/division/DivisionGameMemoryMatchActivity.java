/*
 * Runs a memory-match division game on a grid of face-down cards. Each pair is an equation card
 * such as "28 ÷ 4" and a card with its quotient, and the player turns up two cards at a time.
 * onCreate reads the difficulty, sizes the grid, attaches click listeners and deals the cards.
 * Each click goes through handleClick to checkCards, which either removes the pair through
 * makeInVisible or shakes both cards and turns them back through shakeItems. The fields firstCard,
 * secondCard and firstPick hold the turn in progress, and each step is delayed on the main thread
 * so its animation can finish first.
 */
package com.wellaren.mathforkids.division;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.model.NumberModelClass;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;

public class DivisionGameMemoryMatchActivity extends Activity {

    GridLayout gridLayout;

    /**
     * The two cards of the current turn. Both are set back to null after a match or a mismatch so
     * that the next turn starts clean.
     */
    TextView firstCard, secondCard;

    /**
     * True when the next click is the first card of a turn. handleClick flips it on every click.
     */
    boolean firstPick = true;
    /**
     * Card models for the round, one per grid cell, rebuilt by loadList for each round.
     */
    ArrayList<NumberModelClass> cards;
    int matchCount = 0;
    LinearLayout backLayout, bestScoreLayout, timerLayout, contentLayout;

    /**
     * Columns and rows chosen by init. Their product is the number of cells that every loop over
     * the grid walks.
     */
    int gridWidth, gridHeight;

    Typeface typeface;

    SharedPreference sharedPreference;

    boolean restartRequested;
    /**
     * Raised by checkAllCards each time the board is cleared.
     */
    int completedRounds = 0;

    // Screen shown again
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreference.getBuyChoice(this)>0){
            adLayout.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);




    }


    FrameLayout adLayout;


    /**
     * Easy and medium give 3 × 4 = 12 cells; hard gives 3 × 6 = 18.
     */
    private int Child_Count() {
        return gridWidth * gridHeight;
    }

    // Create view in grid layout
    private void CreateViewsInGridLayout() {
        int count = Child_Count();


        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gridLayout.setColumnCount(gridWidth);
        gridLayout.setRowCount(gridHeight);

        // Card size is derived from the screen width
        int screenHeight = DisplayManager.getScreenWidth(this);
        // One tenth of the width is kept out of the card area; on a 1080 px wide screen this is
        // 108.
        int buttonHeight = screenHeight / 10;

        // One params object is shared by every card, so all cards get the same Textsize3a margin
        // on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) getResources().getDimension(R.dimen.Textsize3a), (int) getResources().getDimension(R.dimen.Textsize3a), (int) getResources().getDimension(R.dimen.Textsize3a), (int) getResources().getDimension(R.dimen.Textsize3a));
        for (int i = 0; i < count; i++) {

            TextView btn = new TextView(DivisionGameMemoryMatchActivity.this);
            btn.setLayoutParams(params);
           // The width left over is split across the columns with integer division, so Math.round
           // changes nothing: (1080 − 108) / 3 = 324.
           int size= Math.round((screenHeight -buttonHeight)/gridWidth);
            // Hard mode has six rows instead of four, so its cards are shorter. A size of 324
            // gives a height of 279 on hard and 334 otherwise, and a width of 334 in both.
            if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                btn.setHeight(size -45);
            }else{
                btn.setHeight(size+10);
            }
            btn.setWidth( size +10);

            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize10));
            btn.setTextColor(Color.WHITE);

            btn.setTypeface(typeface);
            Log.e("Size", String.valueOf(size));

            btn.setBackgroundResource(R.drawable.squ_p_day);
            btn.setGravity(Gravity.CENTER);

            gridLayout.addView(btn);

        }


    }


    private void CustomToast() {
        // create a toast
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());

        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Picks the quotient of a pair, which is also the number shown on the answer card. Easy gives
     * 1 to 4, medium 5 to 8 and hard 6 to 8.
     */
    private int GetRandomFirst() {

        int rand = 9;

        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

            rand = (int) ((Math.random() * (4)) + 1);
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

            rand = (int) ((Math.random() * (4)) + 5);
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

            rand = (int) ((Math.random() * (3)) + 6);

        } else {
            // For any other setting, Math.random() * 5 − 1 lies in [−1, 4) and the cast truncates
            // toward zero. Both (−1, 0) and [0, 1) become 0, so the result is 1 to 4, with 1 about
            // twice as likely as each other value.
            rand = (int) ((Math.random() * 5) - 1) + 1;
        }

        return rand;
    }

    /**
     * Picks the divisor: easy gives 1 to 4, medium 3 to 6 and hard 8 to 10. No branch returns less
     * than 1, so loadList never divides by zero.
     */
    private int GetRandomSecond() {
        int rand = 9;
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

            rand = (int) ((Math.random() * (4)) + 1);
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {

            rand = (int) ((Math.random() * (4)) + 3);
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

            rand = (int) ((Math.random() * (3)) + 8);

        } else {
            rand = (int) ((Math.random() * 5) - 1) + 1;
        }

        return rand;
    }


    /**
     * Looks up the layout views and hides the best-score and timer panels on this screen.
     */
    private void InitIds() {

        gridLayout = findViewById(R.id.grid);
        ImageView back = findViewById(R.id.back);
        backLayout = findViewById(R.id.bg_back);
        bestScoreLayout = findViewById(R.id.bg_best_score);
        timerLayout = findViewById(R.id.bg_timer);
        TextView timer = findViewById(R.id.timer);
        contentLayout = findViewById(R.id.l1);

        bestScoreLayout.setVisibility(View.INVISIBLE);
        timerLayout.setVisibility(View.INVISIBLE);
    }

    private void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));

    }


    /**
     * Ends the round once no grid child is visible. Matched cards are made INVISIBLE rather than
     * removed, so the grid keeps its cell count and setUpGame reuses the same views.
     */
    private void checkAllCards() {

        boolean check = false;

        for (int i = 0; i < Child_Count(); i++) {

            if (gridLayout.getChildAt(i).getVisibility() == View.VISIBLE) {

                check = true;
                break;

            }

        }


        if (!check) {

            // All cards are cleared, count the round and restart
            completedRounds++;

            // This 500 ms wait is followed by the 1100 ms delay in restart, so the new board
            // appears about 1.6 s after the last pop-in ends.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartRequested = true;
                    restart();
                }
            }, 500);
        }

    }

    /**
     * Runs 300 ms after the second pick. Both cards are disabled so they cannot be picked again
     * while the result plays. The pair matches when the trimmed string forms of their tags are
     * equal.
     */
    private void checkCards() {


        if (firstCard != null && secondCard != null) {

            firstCard.setEnabled(false);
            secondCard.setEnabled(false);

            if (firstCard.getTag().toString().trim().equals(secondCard.getTag().toString().trim())) {

                matchCount++;
                makeInVisible();
            } else {


                // The 1000 ms pause keeps the mismatched pair face up so the player can read both
                // cards before they shake and turn back.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shakeItems();
                    }
                }, 1000);

            }

        }

    }


    /**
     * Locks every cell during the check, so a third card cannot be picked while two are being
     * compared.
     */
    private void disableAll() {

        for (int i = 0; i < Child_Count(); i++) {

            gridLayout.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Re-enables every cell and turns every card face down by making its text transparent and
     * restoring the hidden-card background for the current mode. Cells of matched pairs stay
     * INVISIBLE, and invisible views get no touch events, so enabling them does not make them
     * pickable.
     */
    private void enableAll() {


        for (int i = 0; i < Child_Count(); i++) {

            gridLayout.getChildAt(i).setEnabled(true);

            if (MyConstant.NIGHTMODE_SETTING) {
                ((TextView) gridLayout.getChildAt(i)).setTextColor(Color.TRANSPARENT);
                ((TextView) gridLayout.getChildAt(i)).setBackground(getResources().getDrawable(R.drawable.night_btn));


            } else {

                ((TextView) gridLayout.getChildAt(i)).setTextColor(Color.TRANSPARENT);
                ((TextView) gridLayout.getChildAt(i)).setBackground(getResources().getDrawable(R.drawable.btn_bg4));


            }

        }
    }

    // Flips the picked card; the second pick triggers the match check
    private void handleClick(View v) {
        // Disabling the picked card stops a second tap on the same card from counting as its own
        // pair.
        v.setEnabled(false);

        if (firstPick) {
            firstPick = false;
            firstCard = (TextView) v;
            startCardFlipAnimation(firstCard);
        } else {
            firstPick = true;
            secondCard = (TextView) v;
            startCardFlipAnimation(secondCard);

            // All cells stay disabled until makeInVisible or shakeItems calls enableAll.
            disableAll();

            // Handler() binds to the looper of the calling thread, and a click arrives on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    checkCards();

                }
            }, 300);
        }
    }

    // This sets the grid size and creates all the views
    private void init() {

        // Hard uses 3 × 6 = 18 cells and every other setting uses 3 × 4 = 12. These counts must
        // equal the number of cards loadList adds (18 and 12), because setUpGame reads one card
        // per cell.
        if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            gridWidth = 3;
            gridHeight = 6;

        } else {
            gridWidth = 3;
            gridHeight = 4;

        }
        TextView[][] textView = new TextView[gridHeight][gridWidth];
        // Must run before setBg and setUpGame, because both of them reach the cells by index.
        CreateViewsInGridLayout();

    }

    // This loads the list of division cards
    private void loadList() {
        cards = new ArrayList<>();
        int num1 = 0, num2 = 5;

        num1 = GetRandomFirst();
        num2 = GetRandomSecond();
        int res = 0;

        // res is built by multiplication so that the division is exact. For example, num1 = 7 and
        // num2 = 4 give res = 28, the equation card "28 ÷ 4" and the answer card "7", and res /
        // num2 is 7 again.
        res = num1 * num2;
        // Each pair is an equation card followed by its answer card, both built from the same
        // numbers. The match check compares their tags.
        cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
        cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));

        num1 = GetRandomFirst();
        num2 = GetRandomSecond();
        res = num1 * num2;
        cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
        cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));

        num1 = GetRandomFirst();
        num2 = GetRandomSecond();
        res = num1 * num2;
        cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
        cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));

        num1 = GetRandomFirst();
        num2 = GetRandomSecond();
        res = num1 * num2;
        cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
        cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));

        num1 = GetRandomFirst();
        num2 = GetRandomSecond();
        res = num1 * num2;
        cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
        cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));

        num1 = GetRandomFirst();
        num2 = GetRandomSecond();
        res = num1 * num2;
        cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
        cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));

        // Hard adds three more pairs, making 18 cards for its 18 cells; other settings stop at 12.
        if (MyConstant.getSetting == MyConstant.TYPE_HARD) {


            num1 = GetRandomFirst();
            num2 = GetRandomSecond();
            res = num1 * num2;
            cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
            cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));

            num1 = GetRandomFirst();
            num2 = GetRandomSecond();
            res = num1 * num2;
            cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
            cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));

            num1 = GetRandomFirst();
            num2 = GetRandomSecond();
            res = num1 * num2;
            cards.add(new NumberModelClass(res + " " + "÷" + " " + num2, num1, num2, res / num2, res / num2));
            cards.add(new NumberModelClass(num1 + "", num1, num2, res / num2, res / num2));


        }

    }

    // This sets the background
    private void setBg() {
        // Must run after init has created the cells, because it attaches a click listener to each
        // one. The listeners are attached once and stay in place for every later round.
        if (MyConstant.NIGHTMODE_SETTING) {

            contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));

            for (int i = 0; i < Child_Count(); i++) {

                gridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SoundManager.playSound(1, 1);
                        TextView btn = (TextView) v;

                        // Clicking reveals the card by making its text white and giving it the
                        // face-up background before handleClick records the pick.
                        btn.setTextColor(Color.WHITE);
                        btn.setBackground(getResources().getDrawable(R.drawable.night_btn));
                        handleClick(v);


                    }
                });

            }


            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            bestScoreLayout.setBackgroundResource(R.drawable.night_top_game);
            timerLayout.setBackgroundResource(R.drawable.night_game_level);


        } else {

            contentLayout.setBackgroundColor(getResources().getColor(R.color.white));

            for (int i = 0; i < Child_Count(); i++) {

                gridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SoundManager.playSound(1, 1);

                        TextView btn = (TextView) v;

                        btn.setTextColor(Color.WHITE);
                        btn.setBackground(getResources().getDrawable(R.drawable.btn_bg7));
                        handleClick(v);
                    }

                });

            }


            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            bestScoreLayout.setBackgroundResource(R.drawable.layout_bg3);
            timerLayout.setBackgroundResource(R.drawable.bg_timer);

        }
    }

    // This makes the cards invisible if the two cards match
    private void makeInVisible() {

        // Keeps the board locked while the pop-in plays.
        disableAll();

        firstCard.clearAnimation();
        secondCard.clearAnimation();

        // One Animation instance drives both cards, and its listener runs the end-of-turn steps.
        Animation pop_in = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        pop_in.setDuration(500);

        firstCard.startAnimation(pop_in);
        secondCard.startAnimation(pop_in);

        pop_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                SoundManager.playSound(2, 1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the cell's space in the grid, so the other cards do not shift.
                firstCard.setVisibility(View.INVISIBLE);
                secondCard.setVisibility(View.INVISIBLE);
                firstCard.setTextColor(Color.TRANSPARENT);
                secondCard.setTextColor(Color.TRANSPARENT);

                // Cleared before enableAll so that the next click starts a new turn.
                firstCard = null;
                secondCard = null;
                enableAll();

                // Runs only after the pair is hidden, so the last match leaves no visible cell and
                // starts the next round.
                checkAllCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    // This deals a new shuffled set of cards onto the grid
    private void setUpGame() {
        firstCard = null;
        secondCard = null;
        firstPick = true;

        // New numbers are drawn every round, and the shuffle then mixes equation and answer cards
        // across the cells.
        loadList();

        Collections.shuffle(cards);

        // Reads cards.get(i) for each cell, so cards must hold at least Child_Count() entries.
        for (int i = 0; i < Child_Count(); i++) {

            TextView view = (TextView) gridLayout.getChildAt(i);
            // Shows again the cells that matches hid in the previous round.
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
            view.setText(cards.get(i).getEqu());
            view.setTag(cards.get(i).getTag());

            if (MyConstant.NIGHTMODE_SETTING) {
                view.setTextColor(Color.TRANSPARENT);
                view.setBackground(getResources().getDrawable(R.drawable.night_btn));

            } else {
                view.setTextColor(Color.TRANSPARENT);
                view.setBackground(getResources().getDrawable(R.drawable.btn_bg4));

            }
        }

    }

    /**
     * Plays the mismatch animation. When it ends, both cards flip back and enableAll hides their
     * text. The card fields are cleared last because the flip calls still need them.
     */
    private void shakeItems() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        firstCard.startAnimation(shake);
        secondCard.startAnimation(shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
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
     * Plays the flip animation on one card. Its listener does nothing at any stage.
     */
    private void startCardFlipAnimation(final TextView view) {

        Animation cardFlipAnim = AnimationUtils.loadAnimation(this, R.anim.flip);
        view.startAnimation(cardFlipAnim);

        cardFlipAnim.setAnimationListener(new Animation.AnimationListener() {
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
     * Plays a sound, then deals a new board 1100 ms later on the main thread.
     */
    public void restart() {
        SoundManager.playSound(2, 1);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpGame();
            }
        }, 1100);
    }

    /**
     * Leaves this screen for DivisionActivity and starts loading the interstitial ad. The back
     * panel's click listener also calls this.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, DivisionActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_memory_match);
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/ARLRDBD.TTF");
        if (sharedPreference == null)
            sharedPreference = new SharedPreference("pref_name", "pref_key");


        // The difficulty is stored in the shared MyConstant.getSetting, which the random pickers,
        // the grid sizing and loadList all read.
        MyConstant.getSetting = sharedPreference.getSettingValueDivision(this);

        // Order matters here: views are looked up, cells are created and listeners attached, and
        // only then is a round dealt.
        InitIds();

        init();

        setBg();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                animateClicked(v);

                onBackPressed();
            }
        });
        setAd();
        setUpGame();
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * Loads a banner ad into the adViewTop container.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));


    }
}
