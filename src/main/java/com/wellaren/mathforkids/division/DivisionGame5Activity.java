/*
 * Shows a division-table screen where twelve number buttons each fill the same twelve rows with
 * the division facts for that divisor. onCreate binds every view, makes this activity the click
 * listener, draws the table for 1 and requests a banner ad. onClick then switches on the tapped
 * view's id to recolour the screen, play a sound, flip the results panel and rewrite the rows. The
 * rows are reached only through tvArr, which addtextview must fill after the table views are
 * found. Leaving by the back key or the back layout opens DivisionActivity and requests an
 * interstitial ad.
 */
package com.wellaren.mathforkids.division;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMBannerAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.Random;

public class DivisionGame5Activity extends Activity implements View.OnClickListener {
    /**
     * Twelve result rows; addtextview stores them in tvArr in the order table, table1 … table11,
     * so list index i-1 holds the fact whose quotient is i.
     */
    TextView table, table1, table2, table3, table4, table5, table6, table7, table8, table9, table10, table11;
    /**
     * The twelve divisor buttons; each sends its clicks to onClick, and ChangeColor resets all of
     * them before highlighting the tapped one.
     */
    TextView no1, no2, no3, no4, no5, no6, no7, no8, no9, no10, no11, no12;
    /**
     * bgBack is the back control and the screen background; llm4 and lm4 are the two panels
     * ChangeColor tints, and lm4 is the one flipped on each divisor tap.
     */
    LinearLayout bgBack, llm4, lm4;
    /**
     * Hidden in onResume once a purchase is recorded.
     */
    FrameLayout adContainer;
    /**
     * Holds the most recently loaded flip animation; each divisor tap loads a fresh one before
     * starting it.
     */
    Animation flipAnimation;
    /**
     * Row views in display order, filled by addtextview and indexed by every row-writing loop.
     */
    private ArrayList<TextView> tvArr;

    /**
     * In night mode, uses the night background and dark grey panels and ignores the random colour.
     * Otherwise both panels share one colour drawn at random from androidcolors, so two taps in a
     * row can give the same colour. All twelve buttons get the unselected drawable first and v is
     * set last, so v ends up as the only highlighted button.
     */
    private void ChangeColor(View v) {
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random r = new Random();
        // nextInt(length) returns an index from 0 to length-1; an empty colour array would make
        // nextInt throw IllegalArgumentException.
        int randomAndroidColor = androidColors[r.nextInt(androidColors.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            bgBack.setBackgroundResource(R.drawable.night_back_bg);
            llm4.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            lm4.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            no1.setBackgroundResource(R.drawable.night_btn);
            no2.setBackgroundResource(R.drawable.night_btn);
            no3.setBackgroundResource(R.drawable.night_btn);
            no4.setBackgroundResource(R.drawable.night_btn);
            no5.setBackgroundResource(R.drawable.night_btn);
            no6.setBackgroundResource(R.drawable.night_btn);
            no7.setBackgroundResource(R.drawable.night_btn);
            no8.setBackgroundResource(R.drawable.night_btn);
            no9.setBackgroundResource(R.drawable.night_btn);
            no10.setBackgroundResource(R.drawable.night_btn);
            no11.setBackgroundResource(R.drawable.night_btn);
            no12.setBackgroundResource(R.drawable.night_btn);
            v.setBackgroundResource(R.drawable.btn_bg5);
        } else {
            llm4.setBackgroundColor(randomAndroidColor);
            lm4.setBackgroundColor(randomAndroidColor);
            bgBack.setBackgroundResource(R.drawable.layout_bg_add);
            no1.setBackgroundResource(R.drawable.btn_bg4);
            no2.setBackgroundResource(R.drawable.btn_bg4);
            no3.setBackgroundResource(R.drawable.btn_bg4);
            no4.setBackgroundResource(R.drawable.btn_bg4);
            no5.setBackgroundResource(R.drawable.btn_bg4);
            no6.setBackgroundResource(R.drawable.btn_bg4);
            no7.setBackgroundResource(R.drawable.btn_bg4);
            no8.setBackgroundResource(R.drawable.btn_bg4);
            no9.setBackgroundResource(R.drawable.btn_bg4);
            no10.setBackgroundResource(R.drawable.btn_bg4);
            no11.setBackgroundResource(R.drawable.btn_bg4);
            no12.setBackgroundResource(R.drawable.btn_bg4);
            v.setBackgroundResource(R.drawable.btn_bg5);
        }

    }

    /**
     * Loads a new flip animation on each call, so a repeated tap restarts the animation on the
     * tapped view.
     */
    private void animateClicked(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.flip);
        v.startAnimation(anim);

    }

    //Method to load banner Ad
    private void setAd() {
            // Puts the banner into the adViewTop layout; called once, at the end of onCreate.
            GMBannerAd.getInstance().loadBannerAd(DivisionGame5Activity.this, (RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * Rebuilds the list on each call from the references the fields hold at that moment, so it
     * must run after every table field has been found.
     */
    public void addtextview() {
        tvArr = new ArrayList<TextView>();
        tvArr.add(table);
        tvArr.add(table1);
        tvArr.add(table2);
        tvArr.add(table3);
        tvArr.add(table4);
        tvArr.add(table5);
        tvArr.add(table6);
        tvArr.add(table7);
        tvArr.add(table8);
        tvArr.add(table9);
        tvArr.add(table10);
        tvArr.add(table11);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DivisionGame5Activity.this, DivisionActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame5Activity.this);
    }


    @Override
    public void onClick(View v) {
        animateClicked(v);
        // In touch mode a view that is focusable in touch mode takes focus on its first tap
        // instead of clicking; turning the flag on only while requesting focus moves focus to this
        // view and still lets later taps fire clicks.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);

        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random r = new Random();
        int randomAndroidColor = androidColors[r.nextInt(androidColors.length)];
        // Every divisor case runs the same steps in the same order: highlight with ChangeColor,
        // play sound 2, flip lm4, then rewrite all twelve rows.
        switch (v.getId()) {
            case R.id.no1:
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                // Runs after ChangeColor, so green1 replaces the btn_bg5 highlight; only the no1
                // and no3 cases do this, and the other buttons stay on btn_bg5.
                no1.setBackgroundResource(R.drawable.green1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    // Multiplication binds before concatenation, so the int product is built first
                    // and then joined with the division sign, the divisor and the quotient; for
                    // divisor 1, row 5 reads "5÷1=5".
                    tvArr.get(i - 1).setText(1 * i + "\u00F7" + "1=" + i);
                }
                break;
            case R.id.no2:
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(2 * i + "\u00F7" + "2=" + i);
                }
                break;
            case R.id.no3:
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                no3.setBackgroundResource(R.drawable.green1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                // For divisor 3, i = 12 writes "36÷3=12" into table11, the last row.
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(3 * i + "\u00F7" + "3=" + i);
                }
                break;
            case R.id.no4:
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(4 * i + "\u00F7" + "4=" + i);
                }
                break;
            case R.id.no5:
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(5 * i + "\u00F7" + "5=" + i);
                }
                break;
            case R.id.no6:
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(6 * i + "\u00F7" + "6=" + i);
                }
                break;
            case R.id.no7:
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(7 * i + "\u00F7" + "7=" + i);
                }
                break;
            case R.id.no8:
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(8 * i + "\u00F7" + "8=" + i);
                }
                break;
            case R.id.no9:
                ChangeColor(v);

                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(9 * i + "\u00F7" + "9=" + i);
                }
                break;
            case R.id.no10:
                ChangeColor(v);

                SoundManager.playSound(2, 1);

                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                // Two-digit divisors use the same pattern; for divisor 10, i = 7 writes "70÷10=7"
                // into table6.
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(10 * i + "\u00F7" + "10=" + i);
                }
                break;
            case R.id.no11:
                ChangeColor(v);

                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(11 * i + "\u00F7" + "11=" + i);
                }
                break;
            case R.id.no12:
                ChangeColor(v);

                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                lm4.startAnimation(flipAnimation);
                for (int i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(12 * i + "\u00F7" + "12=" + i);
                }
                break;
            // Plays sound 1 rather than the divisor sound 2, then falls through into default,
            // which only breaks.
            case R.id.bg_back:
                SoundManager.playSound(1, 1);
                Intent intent = new Intent(DivisionGame5Activity.this, DivisionActivity.class);
                startActivity(intent);
                GMInterstitialFullAd.getInstance().loadInterFullAd(DivisionGame5Activity.this);
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_game5);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The asset font is loaded once here and applied to every row and every button below.
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        //on click layout


        bgBack = (LinearLayout) findViewById(R.id.bg_back);
        table = (TextView) findViewById(R.id.table);
        table.setTypeface(tf1);
        table2 = (TextView) findViewById(R.id.table2);
        table2.setTypeface(tf1);
        table3 = (TextView) findViewById(R.id.table3);
        table3.setTypeface(tf1);
        table4 = (TextView) findViewById(R.id.table4);
        table4.setTypeface(tf1);
        table5 = (TextView) findViewById(R.id.table5);
        table5.setTypeface(tf1);
        table6 = (TextView) findViewById(R.id.table6);
        table6.setTypeface(tf1);
        table7 = (TextView) findViewById(R.id.table7);
        table7.setTypeface(tf1);
        table8 = (TextView) findViewById(R.id.table8);
        table8.setTypeface(tf1);
        table9 = (TextView) findViewById(R.id.table9);
        table9.setTypeface(tf1);
        table10 = (TextView) findViewById(R.id.table10);
        table10.setTypeface(tf1);
        table11 = (TextView) findViewById(R.id.table11);
        table11.setTypeface(tf1);
        no1 = (TextView) findViewById(R.id.no1);
        no1.setOnClickListener(this);
        no1.setTypeface(tf1);
        no2 = (TextView) findViewById(R.id.no2);
        no2.setOnClickListener(this);
        no2.setTypeface(tf1);
        no3 = (TextView) findViewById(R.id.no3);
        no3.setOnClickListener(this);
        no3.setTypeface(tf1);
        no4 = (TextView) findViewById(R.id.no4);
        no4.setOnClickListener(this);
        no4.setTypeface(tf1);
        no5 = (TextView) findViewById(R.id.no5);
        no5.setOnClickListener(this);
        no5.setTypeface(tf1);
        no6 = (TextView) findViewById(R.id.no6);
        no6.setOnClickListener(this);
        no6.setTypeface(tf1);
        no7 = (TextView) findViewById(R.id.no7);
        no7.setOnClickListener(this);
        no7.setTypeface(tf1);
        no8 = (TextView) findViewById(R.id.no8);
        no8.setOnClickListener(this);
        no8.setTypeface(tf1);
        no9 = (TextView) findViewById(R.id.no9);
        no9.setOnClickListener(this);
        no9.setTypeface(tf1);
        no10 = (TextView) findViewById(R.id.no10);
        no10.setOnClickListener(this);
        no10.setTypeface(tf1);
        no11 = (TextView) findViewById(R.id.no11);
        no11.setOnClickListener(this);
        no11.setTypeface(tf1);
        no12 = (TextView) findViewById(R.id.no12);
        no12.setOnClickListener(this);
        no12.setTypeface(tf1);
        // table1 is bound here, after the buttons, but still before addtextview reads it.
        table1 = (TextView) findViewById(R.id.table1);
        table1.setTypeface(tf1);
        ImageView bk = (ImageView) findViewById(R.id.bk);
        bgBack.setOnClickListener(this);
        llm4 = (LinearLayout) findViewById(R.id.llm4);
        lm4 = (LinearLayout) findViewById(R.id.lm4);
        // Needs llm4, lm4, bgBack and all twelve buttons to be bound, so it comes after them; it
        // marks divisor 1 as selected with btn_bg5, not the green1 a later tap on no1 gives.
        ChangeColor(no1);
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        // The opening flip runs on llm4, while divisor taps flip lm4.
        llm4.startAnimation(flipAnimation);
        // Must follow every table lookup above; called earlier, the list would hold whatever the
        // fields held before the lookups instead of the row views.
        addtextview();
        // Starts on the table for divisor 1 to match the button ChangeColor just highlighted, e.g.
        // the last row shows "12÷1=12".
        for (int i = 1; i <= 12; i++) {
            tvArr.get(i - 1).setText(1 * i + "\u00F7" + "1=" + i);
        }
        setAd();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a purchase recorded while the screen was in the background
        // takes effect on return.
        if (SharedPreference.getBuyChoice(DivisionGame5Activity.this) > 0) {
            adContainer.setVisibility(View.GONE);
        }
        // Re-applied on each resume, after the purchase check, each time the screen comes back to
        // the front.
        RemoveBackButton.hideBackButtonBar(this);
    }

}
