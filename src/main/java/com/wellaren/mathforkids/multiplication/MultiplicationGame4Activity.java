/*
 * Shows one multiplication table at a time, as twelve rows of the form NxM=P, and lets the child
 * pick N from twelve number buttons. A range button toggles rangeMode between 1 and 2, which moves
 * the buttons and the table base between 1–12 and 13–24; every click path reads rangeMode to turn
 * a button into its factor. onCreate looks up the views, fills tvArr through addtextview, draws
 * the 1 table and loads a banner ad. onClick then rewrites the rows and, through ChangeColor,
 * recolours the screen and highlights the chosen button. Back navigation returns to
 * MultiplicationActivity and requests an interstitial ad.
 */
package com.wellaren.mathforkids.multiplication;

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

public class MultiplicationGame4Activity extends Activity implements View.OnClickListener {

    /**
     * Row views in display order: index k holds the row for multiplier k+1, so tableText is the 1x
     * row and table11Text is the 12x row. Every loop that writes rows indexes it with i - 1 for i
     * from 1 to 12, so it must hold exactly twelve entries in this order.
     */
    private ArrayList<TextView> tvArr;

    LinearLayout backLayout;
    TextView tableText;
    TextView table1Text;
    TextView table2Text;
    TextView table3Text;
    TextView table4Text;
    TextView table5Text;
    TextView table6Text;
    TextView table7Text;
    TextView table8Text;
    TextView table9Text;
    TextView table10Text;
    TextView table11Text;
    /**
     * The twelve number buttons plus the range toggle. changeRange relabels the twelve and
     * ChangeColor resets all of them before highlighting one, so each must be looked up in
     * onCreate before either method runs.
     */
    TextView no1Button, no2Button, no3Button, no4Button, no5Button, no6Button, no7Button, no8Button, no9Button, no10Button, no11Button,
            no12Button, rangeButton;
    /**
     * 1 means the buttons and table cover factors 1 to 12, and 2 means 13 to 24. The click
     * handlers add 12 to a button's position in mode 2, and changeRange flips between the two
     * values.
     */
    int rangeMode = 1;

    FrameLayout adContainer;
    LinearLayout outerLayout, innerLayout;
    /**
     * Reloaded from R.anim.flip in onCreate and on every number click, so each start uses a fresh
     * Animation instance.
     */
    Animation flipAnimation;

    /**
     * Restyles the whole screen and marks v as the selected button. In day mode both layouts get
     * one colour drawn at random from R.array.androidcolors; that array must not be empty, because
     * Random.nextInt(0) throws. In night mode the random colour is still drawn but unused, and
     * fixed dark resources are applied instead. All twelve buttons are reset to the base drawable
     * first and v is set last, so only v ends up with btn_bg5.
     */
    private void ChangeColor(View v) {
        int[] andriodColors = getResources().getIntArray(R.array.androidcolors);
        Random rand = new Random();

        // A new random index is drawn on every call, so the same colour can come up on consecutive
        // clicks.
        int randomAndroidColor = andriodColors[rand.nextInt(andriodColors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            outerLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            innerLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));

            backLayout.setBackgroundResource(R.drawable.night_back_bg);
            rangeButton.setBackgroundResource(R.drawable.night_game_level);
            no1Button.setBackgroundResource(R.drawable.night_btn);
            no2Button.setBackgroundResource(R.drawable.night_btn);
            no3Button.setBackgroundResource(R.drawable.night_btn);
            no4Button.setBackgroundResource(R.drawable.night_btn);
            no5Button.setBackgroundResource(R.drawable.night_btn);
            no6Button.setBackgroundResource(R.drawable.night_btn);
            no7Button.setBackgroundResource(R.drawable.night_btn);
            no8Button.setBackgroundResource(R.drawable.night_btn);
            no9Button.setBackgroundResource(R.drawable.night_btn);
            no10Button.setBackgroundResource(R.drawable.night_btn);
            no11Button.setBackgroundResource(R.drawable.night_btn);
            no12Button.setBackgroundResource(R.drawable.night_btn);
            v.setBackgroundResource(R.drawable.btn_bg5);
        } else {
            outerLayout.setBackgroundColor(randomAndroidColor);
            innerLayout.setBackgroundColor(randomAndroidColor);

            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
            rangeButton.setBackgroundResource(R.drawable.bg_timer);
            no1Button.setBackgroundResource(R.drawable.btn_bg4);
            no2Button.setBackgroundResource(R.drawable.btn_bg4);
            no3Button.setBackgroundResource(R.drawable.btn_bg4);
            no4Button.setBackgroundResource(R.drawable.btn_bg4);
            no5Button.setBackgroundResource(R.drawable.btn_bg4);
            no6Button.setBackgroundResource(R.drawable.btn_bg4);
            no7Button.setBackgroundResource(R.drawable.btn_bg4);
            no8Button.setBackgroundResource(R.drawable.btn_bg4);
            no9Button.setBackgroundResource(R.drawable.btn_bg4);
            no10Button.setBackgroundResource(R.drawable.btn_bg4);
            no11Button.setBackgroundResource(R.drawable.btn_bg4);
            no12Button.setBackgroundResource(R.drawable.btn_bg4);
            v.setBackgroundResource(R.drawable.btn_bg5);
        }
    }

    /**
     * Plays the pop_in_low animation on the tapped view as touch feedback. onClick calls it before
     * its switch, so back, range and number taps all get it.
     */
    private void animateClicked(View v) {
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(myanim);
    }

    /**
     * Toggles rangeMode and redraws for the first factor of the new range. The range button's
     * label names the range the next press will switch to. Example from mode 1: rangeMode becomes
     * 2, the label becomes "1-12", the rows read 13x1=13 through 13x12=156, and the buttons are
     * numbered 13 to 24. tvArr must already be filled.
     */
    private void changeRange() {
        int i, from;

        if (rangeMode != 1) {
            rangeMode = 1;
            rangeButton.setText("13-24");
            from = 1;
            for (i = 1; i <= 12; i++) {
                tvArr.get(i - 1).setText("1x" + i + "=" + (1 * i));
            }
        } else {
            rangeMode = 2;
            rangeButton.setText("1-12");
            from = 13;
            for (i = 1; i <= 12; i++) {
                tvArr.get(i - 1).setText("13x" + i + "=" + (13 * i));
            }
        }
        // from is post-incremented, so the buttons read from, from+1, ..., from+11 in order no1 to
        // no12.
        no1Button.setText(String.valueOf(from++));
        no2Button.setText(String.valueOf(from++));
        no3Button.setText(String.valueOf(from++));
        no4Button.setText(String.valueOf(from++));
        no5Button.setText(String.valueOf(from++));
        no6Button.setText(String.valueOf(from++));
        no7Button.setText(String.valueOf(from++));
        no8Button.setText(String.valueOf(from++));
        no9Button.setText(String.valueOf(from++));
        no10Button.setText(String.valueOf(from++));
        no11Button.setText(String.valueOf(from++));
        no12Button.setText(String.valueOf(from++));

    }


    /**
     * Loads a banner into the view with id adViewTop. The cast requires that view to be a
     * RelativeLayout in the layout; any other type throws ClassCastException.
     */
    private void setAd() {
        GMBannerAd.getInstance().loadBannerAd(this,(RelativeLayout) super.findViewById(R.id.adViewTop));
    }

    /**
     * Collects the row views into tvArr in display order. It reads the fields, so it must run
     * after onCreate has looked them all up, or the list would hold nulls. Calling it again
     * replaces the list.
     */
    public void addtextview() {
        tvArr = new ArrayList<TextView>();
        tvArr.add(tableText);
        tvArr.add(table1Text);
        tvArr.add(table2Text);
        tvArr.add(table3Text);
        tvArr.add(table4Text);
        tvArr.add(table5Text);
        tvArr.add(table6Text);
        tvArr.add(table7Text);
        tvArr.add(table8Text);
        tvArr.add(table9Text);
        tvArr.add(table10Text);
        tvArr.add(table11Text);
    }

    /**
     * Opens MultiplicationActivity and requests an interstitial ad, the same as tapping bg_back
     * but without the sound. super.onBackPressed is not called, so this activity is not finished
     * here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MultiplicationGame4Activity.this, MultiplicationActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(MultiplicationGame4Activity.this);
    }


    /**
     * Dispatches on the clicked view's id. Each number button picks its factor as its position (1
     * to 12) in mode 1, or that position plus 12 in mode 2. It then restyles through ChangeColor,
     * plays sound 2, flips innerLayout and rewrites all twelve rows. Example: no7 in mode 2 gives
     * 19, so the rows run 19x1=19 to 19x12=228.
     */
    @Override
    public void onClick(View v) {
        int number = 0;

        animateClicked(v);
        // Lets the tapped view take focus in touch mode, then turns that off again. A view left
        // focusable in touch mode would spend its next tap on gaining focus instead of firing a
        // click.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);

        switch (v.getId()) {
            case R.id.no1: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i;

                if (rangeMode == 2) {
                    number = 13;
                } else {
                    number = 1;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no2: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 14;
                } else {
                    number = 2;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no3: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 15;
                } else {
                    number = 3;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no4: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                // Set after ChangeColor, so a selected no4 shows green1 instead of btn_bg5. no5
                // does the same, while the other ten buttons keep btn_bg5 when selected.
                no4Button.setBackgroundResource(R.drawable.green1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;
                if (rangeMode == 2) {
                    number = 16;
                } else {
                    number = 4;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no5: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                no5Button.setBackgroundResource(R.drawable.green1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 17;
                } else {
                    number = 5;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no6: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 18;
                } else {
                    number = 6;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no7: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 19;
                } else {
                    number = 7;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no8: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 20;
                } else {
                    number = 8;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no9: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 21;
                } else {
                    number = 9;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no10: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 22;
                } else {
                    number = 10;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no11: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 23;
                } else {
                    number = 11;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;
            case R.id.no12: {
                ChangeColor(v);
                SoundManager.playSound(2, 1);
                flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
                innerLayout.startAnimation(flipAnimation);
                int i = 1;

                if (rangeMode == 2) {
                    number = 24;
                } else {
                    number = 12;
                }
                for (i = 1; i <= 12; i++) {
                    tvArr.get(i - 1).setText(number + "x" + i + "=" + (number * i));
                }
            }
            break;

            // Behaves like the system back key but plays sound 1 first.
            case R.id.bg_back: {
                SoundManager.playSound(1, 1);
                Intent intent = new Intent(MultiplicationGame4Activity.this, MultiplicationActivity.class);
                startActivity(intent);
                GMInterstitialFullAd.getInstance().loadInterFullAd(MultiplicationGame4Activity.this);
            }
            break;

            // After changeRange relabels the buttons, the table shows the first factor of the new
            // range, so no1Button is highlighted to match.
            case R.id.range:
                SoundManager.playSound(1, 1);
                changeRange();
                ChangeColor(no1Button);
                break;

            // Any other id gets only the pop animation and focus step above.
            default:
        }
    }

    /**
     * Builds the screen in a fixed order: the window feature is requested before setContentView,
     * as Android requires; then come the view lookups and listeners; then the first ChangeColor
     * call, which needs outerLayout, innerLayout, backLayout, rangeButton and all twelve buttons
     * already assigned; then tvArr and the initial 1 table; and last the banner ad. Orientation is
     * locked to portrait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multiplication_game4);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // One typeface loaded from assets is shared by every row, every number button and the
        // range label.
        Typeface numFont = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        // The back control is a LinearLayout with id bg_back; its clicks reach the bg_back case in
        // onClick.
        backLayout = (LinearLayout) findViewById(R.id.bg_back);

        tableText = (TextView) findViewById(R.id.table);
        tableText.setTypeface(numFont);

        table2Text = (TextView) findViewById(R.id.table2);
        table2Text.setTypeface(numFont);

        table3Text = (TextView) findViewById(R.id.table3);
        table3Text.setTypeface(numFont);

        table4Text = (TextView) findViewById(R.id.table4);
        table4Text.setTypeface(numFont);

        table5Text = (TextView) findViewById(R.id.table5);
        table5Text.setTypeface(numFont);

        table6Text = (TextView) findViewById(R.id.table6);
        table6Text.setTypeface(numFont);

        table7Text = (TextView) findViewById(R.id.table7);
        table7Text.setTypeface(numFont);

        table8Text = (TextView) findViewById(R.id.table8);
        table8Text.setTypeface(numFont);

        table9Text = (TextView) findViewById(R.id.table9);
        table9Text.setTypeface(numFont);

        table10Text = (TextView) findViewById(R.id.table10);
        table10Text.setTypeface(numFont);

        table11Text = (TextView) findViewById(R.id.table11);
        table11Text.setTypeface(numFont);

        no1Button = (TextView) findViewById(R.id.no1);
        no1Button.setOnClickListener(this);
        no1Button.setTypeface(numFont);
        no2Button = (TextView) findViewById(R.id.no2);
        no2Button.setOnClickListener(this);
        no2Button.setTypeface(numFont);
        no3Button = (TextView) findViewById(R.id.no3);
        no3Button.setOnClickListener(this);
        no3Button.setTypeface(numFont);
        no4Button = (TextView) findViewById(R.id.no4);
        no4Button.setOnClickListener(this);
        no4Button.setTypeface(numFont);
        no5Button = (TextView) findViewById(R.id.no5);
        no5Button.setOnClickListener(this);
        no5Button.setTypeface(numFont);
        no6Button = (TextView) findViewById(R.id.no6);
        no6Button.setOnClickListener(this);
        no6Button.setTypeface(numFont);
        no7Button = (TextView) findViewById(R.id.no7);
        no7Button.setOnClickListener(this);
        no7Button.setTypeface(numFont);
        no8Button = (TextView) findViewById(R.id.no8);
        no8Button.setOnClickListener(this);
        no8Button.setTypeface(numFont);
        no9Button = (TextView) findViewById(R.id.no9);
        no9Button.setOnClickListener(this);
        no9Button.setTypeface(numFont);
        no10Button = (TextView) findViewById(R.id.no10);
        no10Button.setOnClickListener(this);
        no10Button.setTypeface(numFont);
        no11Button = (TextView) findViewById(R.id.no11);
        no11Button.setOnClickListener(this);
        no11Button.setTypeface(numFont);
        no12Button = (TextView) findViewById(R.id.no12);
        no12Button.setOnClickListener(this);
        no12Button.setTypeface(numFont);

        table1Text = (TextView) findViewById(R.id.table1);
        table1Text.setTypeface(numFont);

        ImageView imageView1 = (ImageView) findViewById(R.id.bk);

        backLayout.setOnClickListener(this);

        outerLayout = (LinearLayout) findViewById(R.id.llm4);
        innerLayout = (LinearLayout) findViewById(R.id.lm4);

        rangeButton = (TextView) findViewById(R.id.range);
        rangeButton.setTypeface(numFont);
        rangeButton.setOnClickListener(this);
        // Gives the first styling with no1 highlighted, matching the 1 table drawn below.
        ChangeColor(no1Button);
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        outerLayout.startAnimation(flipAnimation);
        addtextview();

        // Reset to 1 so that the first press of the range button switches to 13–24, matching the
        // 1x rows written here.
        rangeMode = 1;
        for (int i = 1; i <= 12; i++) {
            tvArr.get(i - 1).setText("1x" + i + "=" + (1 * i));
        }
        setAd();
    }

    /**
     * On every resume, hides adContainer when SharedPreference.getBuyChoice returns a value above
     * zero, then calls RemoveBackButton.hideBackButtonBar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // adContainer is never assigned in this activity
        if (SharedPreference.getBuyChoice(this) > 0 && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        RemoveBackButton.hideBackButtonBar(this);
    }
}
