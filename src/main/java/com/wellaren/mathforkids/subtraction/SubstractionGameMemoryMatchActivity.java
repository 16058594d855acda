/*
 * Runs a subtraction memory-match game on a grid of face-down TextView cards. The cards hold
 * shuffled pairs, each made of an expression card "a - b" and a card showing its difference.
 * onCreate reads the difficulty into MyConstant.getSetting, builds the grid, wires the click
 * listeners and deals the cards. A tap reveals a card; the second tap of a pair locks the board,
 * and after a delay the pair is either removed (equal tags) or shaken and turned back. The fields
 * firstCard, secondCard and firstPick carry the pick state between click, Handler and animation
 * callbacks, and once no card is visible a new board is dealt with fresh numbers.
 */
package com.wellaren.mathforkids.subtraction;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.model.NumberModelClass;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;

public class SubstractionGameMemoryMatchActivity extends Activity {
    /**
     * Set by init before the grid is built; with rowCount it gives Child_Count, which every loop
     * over the grid's children relies on.
     */
    int columnCount;
    GridLayout cardGrid;
    LinearLayout backLayout, bestScoreLayout, timerLayout, contentLayout;
    Typeface typeface;
    /**
     * Gives 12 for the 3 x 4 board and 18 for the hard 3 x 6 board; it must equal
     * numberCards.size() or setUpGame indexes past the deck.
     */
    private int Child_Count() {
        return columnCount * rowCount;
    }
    SharedPreference sharedPreference;
    /**
     * The two cards of the current pick, set by handleClick and set back to null once the match or
     * mismatch animation ends.
     */
    TextView firstCard, secondCard;
    int rowCount;
    /**
     * firstPick is true while waiting for the first card of a pair; allMatched is set only after a
     * board has been cleared.
     */
    boolean allMatched, firstPick = true;

    ArrayList<NumberModelClass> numberCards;
    /**
     * matchCount counts matched pairs and roundCount counts cleared boards; setUpGame resets
     * neither.
     */
    int matchCount = 0, roundCount = 0;

    /**
     * Adds Child_Count blank TextViews to the grid, all sharing one margin LayoutParams object;
     * setUpGame gives them text and tags later.
     */
    private void CreateViewsInGridLayout() {
        int column = columnCount;
        int row = rowCount;
        cardGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        cardGrid.setColumnCount(columnCount);
        cardGrid.setRowCount(columnCount);
        int screenWidth = DisplayManager.getScreenWidth(this);
        // A tenth of the screen width is held back, and the rest is shared among the columns.
        int padding_in_dp = screenWidth / 10;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) this.getResources().getDimension(R.dimen.Textsize3a),
                (int) this.getResources().getDimension(R.dimen.Textsize3a),
                (int) this.getResources().getDimension(R.dimen.Textsize3a),
                (int) this.getResources().getDimension(R.dimen.Textsize3a));

        for (int i = 0; i < column * row; i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(params);
            // Example: a 1080 px wide screen leaves 972 px, so size is 324 and cards are 334 x
            // 334, or 334 wide by 279 high on hard, which has six rows instead of four. The
            // division is integer, so Math.round receives an already whole number.
            int size = Math.round((screenWidth - padding_in_dp) / columnCount);
            if (MyConstant.getSetting==MyConstant.TYPE_HARD){
                textView.setHeight(size - 45);
            }else {
                textView.setHeight(size + 10);
            }
            textView.setWidth(size + 10);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.Textsize10));
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(typeface);
            Log.e("Size", "" + size);
            textView.setBackgroundResource(R.drawable.squ_p_day);
            textView.setGravity(Gravity.CENTER);
            cardGrid.addView(textView);
        }
    }

    /**
     * Shows the custom_toast layout, centred, for the short duration.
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
     * Picks one operand by difficulty. Easy and any unknown setting give 1 to 20 inclusive. Medium
     * gives 20 to 59 and hard gives 40 to 98, because those branches omit the +1 and so never
     * reach EndNumber. Example: on hard, Math.random() of 0.999 gives (int) 58.94 + 40 = 98.
     */
    private int GetRandomFirst() {
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            int StartNumber = 1;
            int EndNumber = 20;
            int randomNumber = (int) (Math.random() * (EndNumber - StartNumber + 1)) + StartNumber;
            return randomNumber;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            int StartNumber = 20;
            int EndNumber = 60;
            int randomNumber = (int) (Math.random() * (EndNumber - StartNumber)) + StartNumber;
            return randomNumber;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            int StartNumber = 40;
            int EndNumber = 99;
            int randomNumber = (int) (Math.random() * (EndNumber - StartNumber)) + StartNumber;
            return randomNumber;
        } else {
            int StartNumber = 1;
            int EndNumber = 20;
            int randomNumber = (int) (Math.random() * (EndNumber - StartNumber + 1)) + StartNumber;
            return randomNumber;
        }
    }

    /**
     * Uses the same ranges as GetRandomFirst; it is called separately so that each operand is
     * drawn on its own.
     */
    private int GetRandomSecond() {
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            int StartNumber = 1;
            int EndNumber = 20;
            int randomNumber = (int) (Math.random() * (EndNumber - StartNumber + 1)) + StartNumber;
            return randomNumber;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            int StartNumber = 20;
            int EndNumber = 60;
            int randomNumber = (int) (Math.random() * (EndNumber - StartNumber)) + StartNumber;
            return randomNumber;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            int StartNumber = 40;
            int EndNumber = 99;
            int randomNumber = (int) (Math.random() * (EndNumber - StartNumber)) + StartNumber;
            return randomNumber;
        } else {
            int StartNumber = 1;
            int EndNumber = 20;
            int randomNumber = (int) (Math.random() * (EndNumber - StartNumber + 1)) + StartNumber;
            return randomNumber;
        }
    }

    /**
     * Looks up the views from activity_game_memory_match, so it must run after setContentView. The
     * best-score and timer panels are hidden here but are still styled by setBg.
     */
    private void InitIds() {
        cardGrid = findViewById(R.id.grid);
        ImageView back = findViewById(R.id.back);
        backLayout = findViewById(R.id.bg_back);
        bestScoreLayout = findViewById(R.id.bg_best_score);
        timerLayout = findViewById(R.id.bg_timer);
        TextView timerText = findViewById(R.id.timer);
        contentLayout = findViewById(R.id.l1);
        bestScoreLayout.setVisibility(View.INVISIBLE);
        timerLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Plays the pop_in_low animation on the tapped back button.
     */
    private void animateClicked(View v) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(myAnim);
    }

    /**
     * Ends a board once every card is invisible. isAll becomes true as soon as any visible card is
     * found, so a new round starts only when none remain. Then, after 500 ms, restart deals again,
     * and restart itself waits another 1100 ms.
     */
    private void checkAllCards() {
        boolean isAll = false;
        for (int i = 0; i < Child_Count(); i++) {
            if (cardGrid.getChildAt(i).getVisibility() == View.VISIBLE) {
                isAll = true;
                break;
            }
        }
       if (!isAll) {
            roundCount++;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    allMatched = true;
                    restart();
                }

            }, 500);
        }
    }

    /**
     * Runs 300 ms after the second pick. Two cards match when their tags, compared as trimmed
     * strings, are equal. In loadList both cards of a pair get the same constructor numbers and
     * differ only in their shown text.
     */
    private void checkCards() {
        if (firstCard != null && secondCard != null) {
            // Both picked cards stay disabled while the result animation runs.
            firstCard.setEnabled(false);
            secondCard.setEnabled(false);
            if (firstCard.getTag().toString().trim().equals(secondCard.getTag().toString().trim())) {
                matchCount++;
                makeInVisible();
            } else {
                // not match, lets flip them back
                Handler handler = new Handler(Looper.getMainLooper());
                // A wrong pair stays face up for one second before shakeItems turns it back.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shakeItems();

                    }
                }, 1000);
            }
        }
    }

    /**
     * Locks every card, including removed ones, so no third tap lands while a pair is being
     * checked.
     */
    private void disableAll() {
        for (int i = 0; i < Child_Count(); i++) {
            cardGrid.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Unlocks every card and turns all faces down again, by making the text transparent and
     * restoring the card-back drawable for the current mode. Removed cards are reset too but stay
     * invisible.
     */
    private void enableAll() {
        for (int i = 0; i < Child_Count(); i++) {
            cardGrid.getChildAt(i).setEnabled(true);
            if (MyConstant.NIGHTMODE_SETTING) {
                ((TextView) cardGrid.getChildAt(i)).setTextColor(Color.TRANSPARENT);
                ((TextView) cardGrid.getChildAt(i)).setBackground(getResources().getDrawable(R.drawable.night_btn));
            } else {
                ((TextView) cardGrid.getChildAt(i)).setTextColor(Color.TRANSPARENT);
                ((TextView) cardGrid.getChildAt(i)).setBackground(getResources().getDrawable(R.drawable.btn_bg4));
            }
        }
    }

    /**
     * Records a tap. The card is disabled at once, so a second tap on the same card cannot count
     * as its own pair. firstPick alternates, so every second tap completes a pair.
     */
    private void handleClick(final View v) {
        v.setEnabled(false);
        if (firstPick) {
            firstPick = false;
            firstCard = (TextView) v;
            startCardFlipAnimation(firstCard);
        } else {
            firstPick = true;
            secondCard = (TextView) v;
            startCardFlipAnimation(secondCard);
            // The whole board is locked before the delayed check, so no other card can be picked
            // until makeInVisible or shakeItems calls enableAll.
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
     * Board size depends on the difficulty already stored in MyConstant.getSetting, which is why
     * onCreate sets that first. Hard uses 3 columns by 6 rows and the others 3 by 4; loadList must
     * make rows x columns / 2 pairs to fill it.
     */
    private void init() {
        if (MyConstant.getSetting==MyConstant.TYPE_HARD){
            columnCount = 3;
            rowCount = 6;
        }else {
            columnCount = 3;
            rowCount = 4;
        }

        TextView[][] boardBox = new TextView[rowCount][columnCount];
        CreateViewsInGridLayout();
    }

    /**
     * Builds the deck as pairs. For each pair two operands are drawn, the larger is put first so
     * the difference is never negative, and two cards are added: the expression text and the
     * difference text. Example: 7 and 15 give "15 - 7" and "8". Equal operands take the else
     * branch and give "x - x" and "0". Six pairs fill 12 cards, and hard adds three more for 18.
     */
    private void loadList() {
        numberCards = new ArrayList<NumberModelClass>();

        int first = GetRandomFirst();
        int second = GetRandomSecond();
        if (first > second) {
            numberCards.add(new NumberModelClass(first + " - " + second, first, second, first - second, first - second));
            numberCards.add(new NumberModelClass(first - second + "", first, second, first - second, first - second));
        } else {
            numberCards.add(new NumberModelClass(second + " - " + first, second, first, second - first, second - first));
            numberCards.add(new NumberModelClass(second - first + "", second, first, second - first, second - first));
        }

        int first1 = GetRandomFirst();
        int second1 = GetRandomSecond();
        if (first1 > second1) {
            numberCards.add(new NumberModelClass(first1 + " - " + second1, first1, second1, first1 - second1, first1 - second1));
            numberCards.add(new NumberModelClass(first1 - second1 + "", first1, second1, first1 - second1, first1 - second1));
        } else {
            numberCards.add(new NumberModelClass(second1 + " - " + first1, second1, first1, second1 - first1, second1 - first1));
            numberCards.add(new NumberModelClass(second1 - first1 + "", second1, first1, second1 - first1, second1 - first1));
        }

        int first2 = GetRandomFirst();
        int second2 = GetRandomSecond();
        if (first2 > second2) {
            numberCards.add(new NumberModelClass(first2 + " - " + second2, first2, second2, first2 - second2, first2 - second2));
            numberCards.add(new NumberModelClass(first2 - second2 + "", first2, second2, first2 - second2, first2 - second2));
        } else {
            numberCards.add(new NumberModelClass(second2 + " - " + first2, second2, first2, second2 - first2, second2 - first2));
            numberCards.add(new NumberModelClass(second2 - first2 + "", second2, first2, second2 - first2, second2 - first2));
        }

        int first3 = GetRandomFirst();
        int second3 = GetRandomSecond();
        if (first3 > second3) {
            numberCards.add(new NumberModelClass(first3 + " - " + second3, first3, second3, first3 - second3, first3 - second3));
            numberCards.add(new NumberModelClass(first3 - second3 + "", first3, second3, first3 - second3, first3 - second3));
        } else {
            numberCards.add(new NumberModelClass(second3 + " - " + first3, second3, first3, second3 - first3, second3 - first3));
            numberCards.add(new NumberModelClass(second3 - first3 + "", second3, first3, second3 - first3, second3 - first3));
        }

        int first4 = GetRandomFirst();
        int second4 = GetRandomSecond();
        if (first4 > second4) {
            numberCards.add(new NumberModelClass(first4 + " - " + second4, first4, second4, first4 - second4, first4 - second4));
            numberCards.add(new NumberModelClass(first4 - second4 + "", first4, second4, first4 - second4, first4 - second4));
        } else {
            numberCards.add(new NumberModelClass(second4 + " - " + first4, second4, first4, second4 - first4, second4 - first4));
            numberCards.add(new NumberModelClass(second4 - first4 + "", second4, first4, second4 - first4, second4 - first4));
        }

        int first5 = GetRandomFirst();
        int second5 = GetRandomSecond();
        if (first5 > second5) {
            numberCards.add(new NumberModelClass(first5 + " - " + second5, first5, second5, first5 - second5, first5 - second5));
            numberCards.add(new NumberModelClass(first5 - second5 + "", first5, second5, first5 - second5, first5 - second5));
        } else {
            numberCards.add(new NumberModelClass(second5 + " - " + first5, second5, first5, second5 - first5, second5 - first5));
            numberCards.add(new NumberModelClass(second5 - first5 + "", second5, first5, second5 - first5, second5 - first5));
        }

        // These three extra pairs must stay in step with the hard board's 3 x 6 size set in init.
        if (MyConstant.getSetting==MyConstant.TYPE_HARD){
            int first7 = GetRandomFirst();
            int second7 = GetRandomSecond();
            if (first7 > second7) {
                numberCards.add(new NumberModelClass(first7 + " - " + second7, first7, second7, first7 - second7, first7 - second7));
                numberCards.add(new NumberModelClass(first7 - second7 + "", first7, second7, first7 - second7, first7 - second7));
            } else {
                numberCards.add(new NumberModelClass(second7 + " - " + first7, second7, first7, second7 - first7, second7 - first7));
                numberCards.add(new NumberModelClass(second7 - first7 + "", second7, first7, second7 - first7, second7 - first7));
            }

            int first8 = GetRandomFirst();
            int second8 = GetRandomSecond();
            if (first8 > second8) {
                numberCards.add(new NumberModelClass(first8 + " - " + second8, first8, second8, first8 - second8, first8 - second8));
                numberCards.add(new NumberModelClass(first8 - second8 + "", first8, second8, first8 - second8, first8 - second8));
            } else {
                numberCards.add(new NumberModelClass(second8 + " - " + first8, second8, first8, second8 - first8, second8 - first8));
                numberCards.add(new NumberModelClass(second8 - first8 + "", second8, first8, second8 - first8, second8 - first8));
            }

            int first9 = GetRandomFirst();
            int second9 = GetRandomSecond();
            if (first9 > second9) {
                numberCards.add(new NumberModelClass(first9 + " - " + second9, first9, second9, first9 - second9, first9 - second9));
                numberCards.add(new NumberModelClass(first9 - second9 + "", first9, second9, first9 - second9, first9 - second9));
            } else {
                numberCards.add(new NumberModelClass(second9 + " - " + first9, second9, first9, second9 - first9, second9 - first9));
                numberCards.add(new NumberModelClass(second9 - first9 + "", second9, first9, second9 - first9, second9 - first9));
            }
        }
    }

    /**
     * Removes a matched pair. The board is locked, one pop_in Animation of 500 ms drives both
     * cards, and sound 2 plays when it starts.
     */
    private void makeInVisible() {
        disableAll();

        firstCard.clearAnimation();
        secondCard.clearAnimation();
        final Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        animation1.setDuration(500);
        firstCard.startAnimation(animation1);
        secondCard.startAnimation(animation1);


        // The listener is attached after startAnimation, but the animation only begins on the next
        // drawn frame, so its start callback still fires.
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                SoundManager.playSound(2, 1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden cards stay in the grid so child indexes remain valid, and checkAllCards
                // treats them as gone. The pick is cleared before enableAll and checkAllCards so
                // that the next tap starts a fresh pair.
                firstCard.setVisibility(View.INVISIBLE);
                secondCard.setVisibility(View.INVISIBLE);
                firstCard.setTextColor(Color.TRANSPARENT);
                secondCard.setTextColor(Color.TRANSPARENT);
                firstCard = null;
                secondCard = null;
                enableAll();
                checkAllCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sets the background colour and panel drawables for night or day mode and installs the card
     * click listeners. It needs the grid built by init first, since it walks Child_Count children.
     * Each listener plays sound 1, reveals the card by making its text white on a face-up
     * drawable, then passes the card to handleClick.
     */
    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            for (int i = 0; i < Child_Count(); i++) {
                cardGrid.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playSound(1, 1);
                        ((TextView) v).setTextColor(Color.WHITE);
                        ((TextView) v).setBackground(getResources().getDrawable(R.drawable.night_btn));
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
                cardGrid.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playSound(1, 1);
                        ((TextView) v).setTextColor(Color.WHITE);
                        ((TextView) v).setBackground(getResources().getDrawable(R.drawable.btn_bg7));

                        handleClick(v);
                    }
                });
            }
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            bestScoreLayout.setBackgroundResource(R.drawable.layout_bg3);
            timerLayout.setBackgroundResource(R.drawable.bg_timer);
        }
    }

    /**
     * Deals a new board. It resets the pick state, builds and shuffles a fresh deck, and puts deck
     * card i onto grid child i, visible, enabled and face down. It runs at start and again through
     * restart after each cleared board.
     */
    private void setUpGame() {
        firstCard = null;
        secondCard = null;
        firstPick = true;

        loadList();
        Collections.shuffle(numberCards);
        for (int i = 0; i < Child_Count(); i++) {
            TextView button = (TextView) cardGrid.getChildAt(i);
            button.setVisibility(View.VISIBLE);
            button.setEnabled(true);
            button.setText(numberCards.get(i).getEqu());
            // The tag set here is the value checkCards compares to find a match.
            button.setTag(Integer.valueOf(numberCards.get(i).getTag()));
            if (MyConstant.NIGHTMODE_SETTING) {
                button.setTextColor(Color.TRANSPARENT);
                button.setBackground(getResources().getDrawable(R.drawable.night_btn));
            } else {
                button.setTextColor(Color.TRANSPARENT);
                button.setBackground(getResources().getDrawable(R.drawable.btn_bg4));
            }
        }

    }

    /**
     * Turns a wrong pair back. Sound 3 plays as the shake starts; when it ends, both cards flip,
     * enableAll hides every face again, and the pick is cleared.
     */
    private void shakeItems() {
        final Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        firstCard.startAnimation(animShake);
        secondCard.startAnimation(animShake);
        animShake.setAnimationListener(new Animation.AnimationListener() {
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
     * Plays the flip animation on one card; its listener callbacks are empty, so nothing waits for
     * the flip to end.
     */
    private void startCardFlipAnimation(final TextView cardView) {
        Animation mCardBackAnim = AnimationUtils.loadAnimation(this, R.anim.flip);
        cardView.startAnimation(mCardBackAnim);
        mCardBackAnim.setAnimationListener(new Animation.AnimationListener() {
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
     * Leaves the game by closing this activity and opening SubtractionActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, SubtractionActivity.class));
    }

    /**
     * Order matters here. The difficulty is read from preferences into MyConstant.getSetting
     * before init sizes the board and before loadList picks number ranges. InitIds, init, setBg
     * and setUpGame then run in that order, because each uses views or children set up by the
     * steps before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_memory_match);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }

        MyConstant.getSetting = sharedPreference.getSettingValueSubtraction(this);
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

        setUpGame();

        // Loads a banner ad into the adViewTop container after the first board is dealt.
        GMBannerAd.getInstance().loadBannerAd(this, (RelativeLayout) super.findViewById(R.id.adViewTop));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hideBackButtonBar is called on every resume, not only when the activity is created.
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Plays sound 2, then deals a new board after 1100 ms.
     */
    public void restart() {
        SoundManager.playSound(2, 1);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpGame();
            }
        }, 1100);
    }
}
