/*
 * Shows a table of ten consecutive integers beside their squares, with three buttons choosing the
 * start: 1, 11 or 21. onCreate binds the views, draws the 1–10 table, highlights btn1 and loads a
 * banner ad. Each button tap first runs ChangeColor to reset all three buttons and highlight the
 * tapped one, then calculate(x) to fill the table. Outside night mode, both methods paint
 * rootLayout a random colour from the androidcolors array, so whichever runs last sets the visible
 * background. Going back always opens ExponentialActivity and requests an interstitial ad.
 */
package com.wellaren.mathforkids.exponential;

import android.app.Activity;
import android.content.Intent;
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

import java.util.Random;

public class SqRootGame1Activity extends Activity implements View.OnClickListener {
    /**
     * rootLayout takes the background colour, bgBackLayout is the tappable back control, and
     * tableBg is the container flipped on each redraw.
     */
    LinearLayout rootLayout, bgBackLayout, tableBg;
    Typeface typeface;
    Animation flipAnimation;
    FrameLayout adFrame;
    //btns
    private TextView btn1, btn2, btn3;
    //squares of the ten shown numbers
    private TextView no1, no2, no3, no4, no5, no6, no7, no8, no9, no10;
    //the ten shown numbers
    private TextView res1, res2, res3, res4, res5, res6, res7, res8, res9, res10;

    //setAd
    private void setAd() {
        // The banner is placed into the adViewTop container of the current layout.
        RelativeLayout adLayout = super.findViewById(R.id.adViewTop);
        GMBannerAd.getInstance().loadBannerAd(this, adLayout);
    }


    /**
     * All three buttons get their base drawable before btnView gets btn_bg5, so only the tapped
     * button stands out in either mode. The random pick uses nextInt(length), giving an index from
     * 0 to length minus 1; an empty colour array would throw.
     */
    private void ChangeColor(View btnView) {
        int randomAndroidColor;
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random randomColor = new Random();
        randomAndroidColor = androidColors[randomColor.nextInt(androidColors.length)];

        // In night mode the random colour is picked but not used; the background is always dark
        // grey.
        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            bgBackLayout.setBackgroundResource(R.drawable.night_back_bg);
            btn1.setBackgroundResource(R.drawable.night_btn);
            btn2.setBackgroundResource(R.drawable.night_btn);
            btn3.setBackgroundResource(R.drawable.night_btn);
            btnView.setBackgroundResource(R.drawable.btn_bg5);
        } else {
            rootLayout.setBackgroundColor(randomAndroidColor);
            bgBackLayout.setBackgroundResource(R.drawable.layout_bg_add);
            btn1.setBackgroundResource(R.drawable.btn_bg4);
            btn2.setBackgroundResource(R.drawable.btn_bg4);
            btn3.setBackgroundResource(R.drawable.btn_bg4);
            btnView.setBackgroundResource(R.drawable.btn_bg5);
        }

    }//ChangeColor()


    private void animateClicked(View view) {
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(anim1);
    }//animateClicked()


    //ge pow of no.
    private int getPow(int no, int pow) {
        // Multiplies by no, pow times, so a pow of zero or less returns 1. For example, getPow(7,
        // 2) goes 1 → 7 → 49. The largest call here is 30 squared, which is 900.
        int ans = 1;
        while (pow > 0) {
            ans = ans * no;
            pow--;
        }
        return ans;
    }

    /**
     * x is the first number of the table. For x = 11, res1 to res10 show 11 to 20, and no1 to no10
     * show 121 up to 400. Because the button taps call this after ChangeColor, its colour pick is
     * the one left on screen.
     */
    private void calculate(int x) {
        int randomAndroidColor;
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        Random randomColor = new Random();
        randomAndroidColor = androidColors[randomColor.nextInt(androidColors.length)];

        if (MyConstant.NIGHTMODE_SETTING) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        } else {
            rootLayout.setBackgroundColor(randomAndroidColor);
        }

        // A sound plays and the table container flips, marking the redraw before the text changes.
        SoundManager.playSound(2, 1);
        //tableHolder start anim
        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        tableBg.startAnimation(flipAnimation);
        //set text
        res1.setText(String.valueOf(x));
        res2.setText(String.valueOf(x + 1));
        res3.setText(String.valueOf(x + 2));
        res4.setText(String.valueOf(x + 3));
        res5.setText(String.valueOf(x + 4));
        res6.setText(String.valueOf(x + 5));
        res7.setText(String.valueOf(x + 6));
        res8.setText(String.valueOf(x + 7));
        res9.setText(String.valueOf(x + 8));
        res10.setText(String.valueOf(x + 9));
        //no1-no10
        no1.setText(String.valueOf(getPow(x, 2)));
        no2.setText(String.valueOf(getPow(x + 1, 2)));
        no3.setText(String.valueOf(getPow(x + 2, 2)));
        no4.setText(String.valueOf(getPow(x + 3, 2)));
        no5.setText(String.valueOf(getPow(x + 4, 2)));
        no6.setText(String.valueOf(getPow(x + 5, 2)));
        no7.setText(String.valueOf(getPow(x + 6, 2)));
        no8.setText(String.valueOf(getPow(x + 7, 2)));
        no9.setText(String.valueOf(getPow(x + 8, 2)));
        no10.setText(String.valueOf(getPow(x + 9, 2)));
    }//calculate()


    /**
     * Must run after setContentView and after typeface is created, since every bound text view
     * receives that font. The back control is bg_back, registered with the same click listener as
     * the three buttons.
     */
    private void intialize() {
        bgBackLayout = (LinearLayout) findViewById(R.id.bg_back);
        no1 = (TextView) findViewById(R.id.no1);
        no1.setTypeface(typeface);
        no2 = (TextView) findViewById(R.id.no2);
        no2.setTypeface(typeface);
        no3 = (TextView) findViewById(R.id.no3);
        no3.setTypeface(typeface);
        no4 = (TextView) findViewById(R.id.no4);
        no4.setTypeface(typeface);
        no5 = (TextView) findViewById(R.id.no5);
        no5.setTypeface(typeface);
        no6 = (TextView) findViewById(R.id.no6);
        no6.setTypeface(typeface);
        no7 = (TextView) findViewById(R.id.no7);
        no7.setTypeface(typeface);
        no8 = (TextView) findViewById(R.id.no8);
        no8.setTypeface(typeface);
        no9 = (TextView) findViewById(R.id.no9);
        no9.setTypeface(typeface);
        no10 = (TextView) findViewById(R.id.no10);
        no10.setTypeface(typeface);
        res1 = (TextView) findViewById(R.id.result1);
        res1.setTypeface(typeface);
        res2 = (TextView) findViewById(R.id.result2);
        res2.setTypeface(typeface);
        res3 = (TextView) findViewById(R.id.result3);
        res3.setTypeface(typeface);
        res4 = (TextView) findViewById(R.id.result4);
        res4.setTypeface(typeface);
        res5 = (TextView) findViewById(R.id.result5);
        res5.setTypeface(typeface);
        res6 = (TextView) findViewById(R.id.result6);
        res6.setTypeface(typeface);
        res7 = (TextView) findViewById(R.id.result7);
        res7.setTypeface(typeface);
        res8 = (TextView) findViewById(R.id.result8);
        res8.setTypeface(typeface);
        res9 = (TextView) findViewById(R.id.result9);
        res9.setTypeface(typeface);
        res10 = (TextView) findViewById(R.id.result10);
        res10.setTypeface(typeface);
        btn1 = (TextView) findViewById(R.id.btn1);
        btn1.setTypeface(typeface);
        btn2 = (TextView) findViewById(R.id.btn2);
        btn2.setTypeface(typeface);
        btn3 = (TextView) findViewById(R.id.btn3);
        btn3.setTypeface(typeface);
        ImageView back = (ImageView) findViewById(R.id.back);
        tableBg = (LinearLayout) findViewById(R.id.table_bg);
        rootLayout = findViewById(R.id.l1);
        bgBackLayout.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
    }//intialize

    @Override
    public void onClick(View view) {
        // The pop animation runs for every tapped view, including the back control, before the id
        // switch.
        animateClicked(view);
        switch (view.getId()) {
            case R.id.btn1: {
                ChangeColor(view);
                // Start values 1, 11 and 21 give the tables 1–10, 11–20 and 21–30.
                calculate(1);
                break;
            }
            case R.id.btn2: {
                ChangeColor(view);
                calculate(11);
                break;
            }
            case R.id.btn3: {
                ChangeColor(view);
                calculate(21);
                break;
            }

            // Routes through onBackPressed, so tapping this control and pressing the system back
            // button take the same path.
            case R.id.bg_back: {
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;
            }

        }


    }//onClick()

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent = new Intent(SqRootGame1Activity.this, ExponentialActivity.class);
        startActivity(intent);
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sq_root_game1);
        // The font is loaded before intialize, which applies it to all bound text views.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        intialize();
        // calculate runs before ChangeColor here, so ChangeColor's random colour is the final
        // background on first display, and btn1 shows as selected to match the 1–10 table.
        calculate(1);
        ChangeColor(btn1);
        setAd();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // adFrame is never bound to a view here, so guard against null
        if (SharedPreference.getBuyChoice(this) > 0 && adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }
        // The back button bar is hidden again on every resume.
        RemoveBackButton.hideBackButtonBar(this);
    }


}
