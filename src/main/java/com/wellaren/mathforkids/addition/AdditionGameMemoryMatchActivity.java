/*
 * Runs a memory-match addition game on a grid of face-down text cards: half show an equation such
 * as "7 + 5" and half show an answer, and the player flips two at a time looking for cards with
 * equal tags. onCreate reads the difficulty, builds the grid (12 cards, or 18 on hard), attaches a
 * click listener to each card in setBg and deals the cards with setUpGame. The second tap locks
 * the grid, and delayed main-thread callbacks then hide a matched pair or shake and re-hide a
 * mismatched one. When no card is left visible, a new round is dealt. The fields firstCard,
 * secondCard and isFirstCard hold the current selection across all these callbacks.
 */
package com.wellaren.mathforkids.addition;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.model.NumberModelClass;
import com.wellaren.mathforkids.tools.DisplayManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AdditionGameMemoryMatchActivity extends Activity {

    /**
     * The first card revealed in the current attempt; set back to null once the pair is resolved
     * or a new round is dealt.
     */
    TextView firstCard;
    TextView secondCard;


    /**
     * True while waiting for the first card of a pair; handleClick toggles it on every accepted
     * tap.
     */
    boolean isFirstCard = true;
    SharedPreference preference;
    /**
     * Counts matched pairs; setUpGame does not reset it, so it keeps growing across rounds.
     */
    int matchCount = 0;
    int roundCount = 0;
    boolean gameCompleted;
    int columns;
    int rows;
    GridLayout cardGrid;

    


    /**
     * Builds one TextView per grid cell. Each cell is sized from the screen width minus a tenth,
     * split over the columns; for example, a width of 1080 gives padding 108 and (1080 - 108) / 3
     * = 324, so cards are 334 wide and 334 tall, or 279 tall on hard to fit six rows. The division
     * is integer, so Math.round has nothing to round. init must set rows and columns first,
     * otherwise Child_Count is 0 and no cards are made.
     */
    private void CreateViewsInGridLayout() {
        int chids = Child_Count();
        cardGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        cardGrid.setColumnCount(columns);
        cardGrid.setRowCount(columns);
        int w = DisplayManager.getScreenWidth((Activity) this);

        int layoutPadding = w/10;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The same dimension resource is used as the margin on all four sides of every card.
        layoutParams.setMargins((int) this.getResources().getDimension(R.dimen.Textsize3a),(int) this.getResources().getDimension(R.dimen.Textsize3a),(int) this.getResources().getDimension(R.dimen.Textsize3a),(int) this.getResources().getDimension(R.dimen.Textsize3a));
        for (int i = 0; i <chids; i++) {
            TextView tv = new TextView(this);

            tv.setLayoutParams(layoutParams);
            int height = Math.round((w - layoutPadding) / columns);
            int height1 = height;
            if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
                tv.setHeight(height1-45);
            }
            else
            {
                tv.setHeight(height1+10);
            }

            tv.setWidth(height1+10);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.Textsize10));

            tv.setTextColor(Color.WHITE);
            tv.setTypeface(typeface);

            Log.e("Size",""+height1);
            tv.setBackgroundResource(R.drawable.squ_p_day);
            tv.setGravity(Gravity.CENTER);
            cardGrid.addView(tv);
        }
    }

    /**
     * Card count for the current layout: 3 x 4 = 12, or 3 x 6 = 18 on hard. setBg, setUpGame and
     * the enable, disable and scan loops all rely on it matching the number of children created.
     */
    private int Child_Count() {
        return  columns * rows;
    }

    LinearLayout backLayout, bestScoreLayout, timerLayout,mainLayout;
    Typeface typeface;

    /**
     * Binds the views the game touches later. The best-score and timer panels stay in the layout
     * but are hidden, because this game shows neither.
     */
    private void InitIds(){

        cardGrid =findViewById(R.id.grid);
        ImageView back = findViewById(R.id.back);
        backLayout = findViewById(R.id.bg_back);
        bestScoreLayout = findViewById(R.id.bg_best_score);
        timerLayout = findViewById(R.id.bg_timer);
        TextView timer = findViewById(R.id.timer);
        mainLayout = findViewById(R.id.l1);
        bestScoreLayout.setVisibility(View.INVISIBLE);
        timerLayout.setVisibility(View.INVISIBLE);



    }
    private void CustomToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    private void animateClicked(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(AdditionGameMemoryMatchActivity.this, R.anim.pop_in_low);
        v.startAnimation(myAnim);
    }

    /**
     * Loads a banner ad into the top ad container through the shared AdManager.
     */
    private void setAd() {

        RelativeLayout adView = (RelativeLayout)super.findViewById(R.id.adViewTop);

        AdManager.getInstance().loadBannerAd(this, adView);
    }

    FrameLayout adFrame;


    /**
     * Picks the first addend from a range set by difficulty: 1 + 20 * [0,1) truncates to 1..20 on
     * easy, 20..59 on medium and 40..98 on hard. Any other setting falls back to the easy range.
     * For example, nextDouble() = 0.5 on medium gives 20 + 20 = 40.
     */
    private int GetRandomFirst() {
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {
            Random r = new Random();

            double randomValue = 1 + (20) * r.nextDouble();

            int random = (int) randomValue;
            return random;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            Random r = new Random();

            double randomValue = 20 + (40) * r.nextDouble();

            int random = (int) randomValue;
            return random;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            Random r = new Random();

            double randomValue = 40 + (59) * r.nextDouble();

            int random = (int) randomValue;
            return random;
        }
        Random r = new Random();

        double randomValue = 1 + (20) * r.nextDouble();

        int random = (int) randomValue;
        return random;
    }

    /**
     * Uses the same ranges as GetRandomFirst, so both addends on hard fall in 40..98 and a sum can
     * be up to 196.
     */
    private int GetRandomSecond() {
        if (MyConstant.getSetting == MyConstant.TYPE_EASY) {

            Random r = new Random();

            double randomValue = 1 + (20) * r.nextDouble();

            int random = (int) randomValue;
            return random;
        } else if (MyConstant.getSetting == MyConstant.TYPE_MEDIUM) {
            Random r = new Random();

            double randomValue = 20 + (40) * r.nextDouble();

            int random = (int) randomValue;
            return random;
        } else if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            Random r = new Random();

            double randomValue = 40 + (59) * r.nextDouble();

            int random = (int) randomValue;
            return random;
        }
        Random r = new Random();

        double randomValue = 1 + (20) * r.nextDouble();

        int random = (int) randomValue;
        return random;
    }

    ArrayList<NumberModelClass> numberList;

    // Each pair is an equation card and its sum card, both carrying the same sum as tag.
    private void loadList() {
        numberList = new ArrayList<>();

        int first1 = GetRandomFirst();
        int second1 = GetRandomSecond();
        numberList.add(new NumberModelClass(first1 + " + " + second1,first1,second1,first1+second1,first1+second1));
        numberList.add(new NumberModelClass((first1 + second1) + "",first1,second1,first1+second1,first1+second1));

        int first2 = GetRandomFirst();
        int second2 = GetRandomSecond();
        numberList.add(new NumberModelClass(first2 + " + " + second2,first2,second2,first2+second2,first2+second2));
        numberList.add(new NumberModelClass((first2+second2) + "",first2,second2,first2+second2,first2+second2));

        int first3 = GetRandomFirst();
        int second3 = GetRandomSecond();
        numberList.add(new NumberModelClass(first3 + " + " + second3,first3,second3,first3+second3,first3+second3));
        numberList.add(new NumberModelClass((first3+second3) + "",first3,second3,first3+second3,first3+second3));

        int first4 = GetRandomFirst();
        int second4 = GetRandomSecond();
        numberList.add(new NumberModelClass(first4 + " + " + second4,first4,second4,first4+second4,first4+second4));
        numberList.add(new NumberModelClass((first4+second4) + "",first4,second4,first4+second4,first4+second4));

        int first5 = GetRandomFirst();
        int second5 = GetRandomSecond();
        numberList.add(new NumberModelClass(first5 + " + " + second5,first5,second5,first5+second5,first5+second5));
        numberList.add(new NumberModelClass((first5+second5) + "",first5,second5,first5+second5,first5+second5));

        int first6 = GetRandomFirst();
        int second6 = GetRandomSecond();
        numberList.add(new NumberModelClass(first6 + " + " + second6,first6,second6,first6+second6,first6+second6));
        numberList.add(new NumberModelClass((first6+second6) + "",first6,second6,first6+second6,first6+second6));

        // The extra three pairs must stay tied to the same condition that gives hard mode 6 rows,
        // or setUpGame would read past the end of the list.
        if (MyConstant.getSetting == MyConstant.TYPE_HARD) {

            int first7 = GetRandomFirst();
            int second7 = GetRandomSecond();
            numberList.add(new NumberModelClass(first7 + " + " + second7,first7,second7,first7+second7,first7+second7));
            numberList.add(new NumberModelClass((first7+second7) + "",first7,second7,first7+second7,first7+second7));

            int first8 = GetRandomFirst();
            int second8 = GetRandomSecond();
            numberList.add(new NumberModelClass(first8 + " + " + second8,first8,second8,first8+second8,first8+second8));
            numberList.add(new NumberModelClass((first8+second8) + "",first8,second8,first8+second8,first8+second8));

            int first9 = GetRandomFirst();
            int second9 = GetRandomSecond();
            numberList.add(new NumberModelClass(first9 + " + " + second9,first9,second9,first9+second9,first9+second9));
            numberList.add(new NumberModelClass((first9+second9) + "",first9,second9,first9+second9,first9+second9));
        }
    }

    /**
     * Chooses the grid shape from the difficulty and then creates the card views. It must run
     * before setBg and setUpGame, which both walk the created children.
     */
    private void init() {

        if (MyConstant.getSetting == MyConstant.TYPE_HARD) {
            rows = 6;
            columns = 3;
        } else {
            rows = 4;
            columns = 3;
        }

        TextView[][] grid = new TextView[rows][columns];
        CreateViewsInGridLayout();
    }


    /**
     * Applies night or day colours and attaches a click listener to every card. A tap plays a
     * sound, shows the hidden text by turning it white (setUpGame left it transparent) and swaps
     * in the face-up background before handleClick records the selection.
     */
    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {

            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            // The night and day loops differ only in the face-up drawable, so any change to the
            // click handling has to be made in both.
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

            mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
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
     * The order matters here: the difficulty is read before init and setUpGame because both branch
     * on it, and the cards are created before setBg attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_memory_match);

        typeface = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");

        if (preference == null) {
            preference = new SharedPreference("pref_name", "pref_key");
        }
        // Stores the saved difficulty in the global setting that every difficulty check in this
        // activity reads.
        MyConstant.getSetting = preference.getSettingValue(this);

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
    /**
     * Leaves the game by finishing this activity, opening AdditionActivity and requesting a
     * full-screen video ad.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, AdditionActivity.class));
        AdManager.getInstance().loadFullScreenVideoAd(this, null);
    }
    /**
     * Disables the tapped card first so the same card cannot be picked again as the second of the
     * pair. On the second card the whole grid is disabled, so no third tap can land during the 300
     * ms wait before checkCards, or during the longer wait after a mismatch.
     */
    private void handleClick(View v) {
        v.setEnabled(false);

        if (isFirstCard) {
            isFirstCard = false;
            firstCard = (TextView) v;
            startCardFlipAnimation(firstCard);

        } else {
            isFirstCard = true;
            secondCard = (TextView) v;
            startCardFlipAnimation(secondCard);
            disableAll();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkCards();
                }
            }, 300);
        }

    }

    /**
     * Plays the flip animation on a card; the listener callbacks are empty, so nothing waits for
     * the flip to finish.
     */
    private void startCardFlipAnimation(TextView view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flip);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On every resume, hides the ad frame when a positive purchase choice is stored and the frame
     * exists, then hides the system back button bar again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int buy = SharedPreference.getBuyChoice(this);
        if (buy > 0 && adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Compares the trimmed tags of the two selected cards. A match removes the pair at once, while
     * a mismatch waits one second so the player can read both values before they shake and flip
     * back. The null check skips the comparison if either selection has already been cleared.
     */
    private void checkCards() {

        if (firstCard != null && secondCard != null) {
            firstCard.setEnabled(false);
            secondCard.setEnabled(false);
            if (firstCard.getTag().toString().trim().equals(secondCard.getTag().toString().trim())) {
                matchCount++;
                makeInVisible();

            } else {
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
     * Plays a 500 ms pop animation on both matched cards, then hides them. Setting them to
     * INVISIBLE rather than GONE keeps their slots, so the rest of the grid does not shift. The
     * selection is cleared before enableAll and checkAllCards so the next tap starts a new pair.
     */
    private void makeInVisible() {
        disableAll();
        firstCard.clearAnimation();
        secondCard.clearAnimation();
        Animation bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        bounceAnimation.setDuration(500);
        firstCard.startAnimation(bounceAnimation);
        secondCard.startAnimation(bounceAnimation);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                // enableAll also resets every card to transparent text and the face-down
                // background, which hides any value still showing.
                enableAll();
                checkAllCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The round is over only when no child is VISIBLE. Each round that finishes adds one to
     * roundCount and triggers restart after 500 ms.
     */
    private void checkAllCards() {
        boolean isAllInVisible = true;
        for (int i = 0; i < Child_Count(); i++) {
            if (cardGrid.getChildAt(i).getVisibility() == View.VISIBLE) {
                isAllInVisible = false;
                break;
            }
        }
        if (isAllInVisible) {
            roundCount++;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameCompleted = true;
                    restart();
                }
            }, 500);
        }
    }

    /**
     * Plays the round-complete sound and deals a new set 1100 ms later, so the next round appears
     * about 1.6 s after the last pair is matched.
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
     * Clears the selection, generates new pairs and shuffles them across the existing cards. Text
     * is set to transparent instead of being left empty, so revealing a card only needs a colour
     * change. numberList must hold at least Child_Count entries; loadList guarantees exactly that.
     */
    private void setUpGame() {
        firstCard = null;
        secondCard = null;
        isFirstCard = true;
        loadList();
        Collections.shuffle(numberList);
        for (int i = 0; i < Child_Count(); i++) {
            TextView v = (TextView) cardGrid.getChildAt(i);
            v.setVisibility(View.VISIBLE);
            v.setEnabled(true);
            v.setText(numberList.get(i).getEqu());
            v.setTag(numberList.get(i).getTag());
            if (MyConstant.NIGHTMODE_SETTING) {
                v.setTextColor(Color.TRANSPARENT);
                v.setBackground(getResources().getDrawable(R.drawable.night_btn));
            } else {
                v.setTextColor(Color.TRANSPARENT);
                v.setBackground(getResources().getDrawable(R.drawable.btn_bg4));
            }
        }
    }

    /**
     * Locks every card, including hidden ones, while a pair is being checked.
     */
    private void disableAll() {
        for (int i = 0; i < Child_Count(); i++) {
            cardGrid.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Unlocks every card and turns all of them face down again. This runs after every resolved
     * pair, so matched cards that are already invisible are reset too.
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
     * Signals a mismatch with a shake and sound 3. When the shake ends, the cards are flipped
     * back, the grid is unlocked and face down again, and the selection is cleared so the next tap
     * counts as a new first card.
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
}
