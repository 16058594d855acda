/*
 * Shows the score screen after a game. It reads the right and wrong counts and a game key from the
 * launching intent, styles its views for night or day mode, and can open an overlay listing the
 * played equations from PassData. The score, social, answer and close controls share one onClick,
 * which plays a pop animation and a sound and then acts only while a 500 ms click gate is open.
 * Restart reopens the game matching the key, and Exit opens that game's section screen. The
 * buttons clear PassData before either step, but the back key goes straight to Exit.
 */
package com.wellaren.mathforkids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.moreapps.AdItem;
import com.wellaren.libhaitapangolinutisdk.moreapps.MoreApps;
import com.wellaren.libhaitapangolinutisdk.utils.RedirectUtil;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.mathforkids.addition.AdditionActivity;
import com.wellaren.mathforkids.addition.AdditionGame1Activity;
import com.wellaren.mathforkids.addition.AdditionGame2Activity;
import com.wellaren.mathforkids.addition.AdditionGame5Activity;
import com.wellaren.mathforkids.addition.AdditionGame6Activity;
import com.wellaren.mathforkids.addition.AdditionGame7Activity;
import com.wellaren.mathforkids.addition.AdditionGame9Activity;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.decimal.DecimalActivity;
import com.wellaren.mathforkids.decimal.DecimalGame1Activity;
import com.wellaren.mathforkids.decimal.DecimalGame2Activity;
import com.wellaren.mathforkids.decimal.DecimalGame3Activity;
import com.wellaren.mathforkids.decimal.DecimalGame4Activity;
import com.wellaren.mathforkids.division.DivisionActivity;
import com.wellaren.mathforkids.division.DivisionGame1Activity;
import com.wellaren.mathforkids.division.DivisionGame2Activity;
import com.wellaren.mathforkids.division.DivisionGame6Activity;
import com.wellaren.mathforkids.division.DivisionGame8Activity;
import com.wellaren.mathforkids.division.DivisionGame9Activity;
import com.wellaren.mathforkids.exponential.ExponentialActivity;
import com.wellaren.mathforkids.exponential.ExponentialGame3Activity;
import com.wellaren.mathforkids.exponential.SqRootGame3Activity;
import com.wellaren.mathforkids.fraction.FractionActivity;
import com.wellaren.mathforkids.fraction.FractionGame1Activity;
import com.wellaren.mathforkids.fraction.FractionGame2Activity;
import com.wellaren.mathforkids.fraction.FractionGame3Activity;
import com.wellaren.mathforkids.fraction.FractionGame4Activity;
import com.wellaren.mathforkids.fraction.FractionGame5Activity;
import com.wellaren.mathforkids.fraction.FractionGame6Activity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.multiplication.MultiplicationActivity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame1Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame2Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame6Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame8Activity;
import com.wellaren.mathforkids.multiplication.MultiplicationGame9Activity;
import com.wellaren.mathforkids.subtraction.SubtractionActivity;
import com.wellaren.mathforkids.subtraction.SubtractionGame1Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame2Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame5Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame6Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame7Activity;
import com.wellaren.mathforkids.subtraction.SubtractionGame9Activity;
import com.wellaren.mathforkids.tools.RedirectManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.PassData;
import com.wellaren.mathforkids.util.MyLocale;

import java.util.Random;

public class ResultActivity extends Activity implements View.OnClickListener {




    TextView equationText1,equationText2;


    LinearLayout rootLayout,facebookLayout,rateLayout,shareLayout;

    /**
     * Click gate for onClick: disableClick sets it to false and a main-thread callback sets it
     * back to true 500 ms later, so a double tap runs its action once.
     */
    boolean clickable;

    public static String FACEBOOK_URL = "https://www.social.example/sample-studio-page";
    public static String FACEBOOK_PAGE_ID = "FACEBOOK_PAGE_ID_PLACEHOLDER";

    Animation slideAnimation;

    Button restartButton,exitButton;
    TextView scoreTitle,rightCount,wrongCount,wrongLabel,correctLabel;

    /**
     * Read from the "KEY_ACTIVITY" extra, and the only input Exit and Restart use to choose where
     * to go next.
     */
    String gameKey;

    SharedPreference prefs;
    MyLocale locale;

    ImageView crossIcon;
    ConstraintLayout dataScreen,backgroundLayout,answerLayout;

    RecyclerView resultList;
    ResultDataAdapter adapter;

    ResultDataFracAdapter fracAdapter;

    PassData passData;
    Typeface typeface;

    /**
     * super is not called, so back does not finish this screen here. It only opens the section
     * screen through Exit, and PassData is not erased on this path.
     */
    @Override
    public void onBackPressed() {

        Exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before the content view is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result);
        locale = new MyLocale();
        if (prefs == null) {
            prefs = new SharedPreference("pref_name_nevershow", "pref_key_nevershow");
        }
        // The ad placeholder shows only when the stored "ad" value is "1" (default "0") and the
        // SDK channel is "oppo" or "vivo". Otherwise it is GONE and takes no space.
        String buyString = SharedPreferencesUtil.getData("ad", "0");
        boolean visible = buyString.equals("1");
        String channel = GameSDKConfig.getCHANNEL();
        if (visible && ("oppo".equals(channel) || "vivo".equals(channel))) {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        }
        Random random = new Random();
        ImageView picture = (ImageView) this.findViewById(R.id.picture);
        Button button = (Button) this.findViewById(R.id.button);
        // AD_ITEMS must not be empty, since nextInt(0) throws. The picture and the button both
        // open the store page of this one random item.
        final AdItem adItem = MoreApps.AD_ITEMS.get(random.nextInt(MoreApps.AD_ITEMS.size()));
        picture.setImageResource(adItem.getPicture());
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedirectUtil.showAppInStore(ResultActivity.this, adItem.getLink());
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedirectUtil.showAppInStore(ResultActivity.this, adItem.getLink());
            }
        });
        // The gate starts open so the first tap works at once.
        clickable=true;

        answerLayout = findViewById(R.id.ans);
        resultList = findViewById(R.id.recyclerview);
        dataScreen =findViewById(R.id.layout_result_data_screen);

        backgroundLayout = findViewById(R.id.bg);

        crossIcon = findViewById(R.id.iv_cross);
        equationText1 = findViewById(R.id.tv_eq1);
        equationText2 = findViewById(R.id.tv_eq2);


        // The answer overlay stays hidden until AnswerView shows it, and the cross icon hides it
        // again.
        dataScreen.setVisibility(View.GONE);

        passData = PassData.getInstance();
        // The answer button appears only when PassData reports its flag set. INVISIBLE, unlike
        // GONE, keeps its space in the layout.
        if(passData.getPass_Call()){
            answerLayout.setVisibility(View.VISIBLE);
            answerLayout.setEnabled(true);
        }else{
            answerLayout.setVisibility(View.INVISIBLE);
            answerLayout.setEnabled(false);
        }


        rootLayout=findViewById(R.id.l1);
        facebookLayout=findViewById(R.id.bg_fb);
        rateLayout=findViewById(R.id.bg_rate);
        shareLayout=findViewById(R.id.bg_share);


        ImageView img=findViewById(R.id.image);
        ImageView fb=findViewById(R.id.facebook);
        facebookLayout.setOnClickListener(this);

        ImageView rate=findViewById(R.id.rate);
        rateLayout.setOnClickListener(this);

        ImageView share=findViewById(R.id.share);
        shareLayout.setOnClickListener(this);



        scoreTitle=findViewById(R.id.text);
        rightCount=findViewById(R.id.rt);
        wrongLabel=findViewById(R.id.wr);
        correctLabel=findViewById(R.id.crct);
        wrongCount=findViewById(R.id.wrng);
        restartButton=findViewById(R.id.restart);
        restartButton.setOnClickListener(this);

        exitButton=findViewById(R.id.exit);
        exitButton.setOnClickListener(this);

        scoreTitle.setPaintFlags(scoreTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        scoreTitle.setText(R.string.score);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        rightCount.setTypeface(typeface);
        wrongLabel.setTypeface(typeface);
        correctLabel.setTypeface(typeface);
        wrongCount.setTypeface(typeface);

        restartButton.setTypeface(typeface);
        exitButton.setTypeface(typeface);

        slideAnimation= AnimationUtils.loadAnimation(this, R.anim.slide_right);

        answerLayout.setOnClickListener(this);

        crossIcon.setOnClickListener(this);


        Intent in = getIntent();
        Bundle b = in.getExtras();

        // The "right" extra goes to the rt view and the "wrong" extra to the wr view. gameKey
        // drives all later navigation.
        String right = b.getString("right");
        String wrong = b.getString("wrong");
        gameKey=b.getString("KEY_ACTIVITY");

        rightCount.setText(right);
        wrongLabel.setText(wrong);


        // The ad-loading hook runs only when the stored buy choice is 0.
        if (SharedPreference.getBuyChoice(this) == 0) {
            loadingAdds();
        }

        // setBg restyles every view looked up above, so it must run after all the findViewById
        // calls.
        setBg();


        getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    }

    /**
     * Runs on every return to the screen, so the back-button bar is hidden again after the screen
     * comes back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();

        RemoveBackButton.hideBackButtonBar(this);
    }


    public void loadingAdds() {

    }


    /**
     * The animation, focus pulse and sound run on every tap, even while the gate is closed. Only
     * the switch below is skipped then.
     */
    @Override
    public void onClick(View v) {


        animateClicked(v);
        // The view briefly becomes focusable in touch mode so requestFocus can move focus to it,
        // then focusability is turned off again so later taps are not taken as focus changes.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        SoundManager.playSound(1,1.0f);

        if (clickable){
            // Closing the gate before the action means a second tap within 500 ms cannot, for
            // example, launch Restart twice.
            disableClick();
            switch (v.getId())
            {
                case R.id.ans:
                    AnswerView();
                    break;
                case R.id.restart:
                    // Restart and exit clear the stored results and the answer flag before
                    // leaving, so the next result screen starts without them. finish() only
                    // schedules closing, so the startActivity calls made afterwards in Restart or
                    // Exit still run from this context.
                    passData.eraseData();
                    passData.setPass_Call(false);
                    finish();
                    Restart();
                    break;
                case R.id.exit:
                    passData.eraseData();
                    passData.setPass_Call(false);
                    finish();
                    Exit();
                    break;
                case R.id.bg_fb:
                    RedirectManager.openFacebookURl(this);
                    break;
                case R.id.bg_rate:
                    RedirectManager.rateUs(this);
                    break;
                case R.id.bg_share:
                    shareScore(this);
                    break;
                // Hides the overlay but leaves its adapter attached. Opening it again through
                // AnswerView builds a fresh adapter.
                case R.id.iv_cross:
                    dataScreen.setVisibility(View.GONE);
                    break;
            }

        }


    }

    /**
     * Maps a game key to its section screen. For example, "DIVISION_GAME_8" opens
     * DivisionActivity, and "SQROOT_GAME_3" opens ExponentialActivity along with
     * "EXPONENTIAL_GAME_3". A key not listed in any group starts nothing.
     */
    private void Exit() {

        // The addition group matches the key "ADDTITION_GAME_2" exactly as spelled, the same
        // spelling Restart checks, so the game must send this exact string.
        if(gameKey.equals("ADDITION_GAME_1") || gameKey.equals("ADDTITION_GAME_2") || gameKey.equals("ADDITION_GAME_5") || gameKey.equals("ADDITION_GAME_6") ||
                gameKey.equals("ADDITION_GAME_7") || gameKey.equals("ADDITION_GAME_9") || gameKey.equals("ADDITION_GAME_NEW"))
        {
            startActivity(new Intent(ResultActivity.this, AdditionActivity.class));
        }
        else if(gameKey.equals("SUBTRACTION_GAME_1") || gameKey.equals("SUBTRACTION_GAME_2") || gameKey.equals("SUBTRACTION_GAME_5") || gameKey.equals("SUBTRACTION_GAME_6")
                || gameKey.equals("SUBTRACTION_GAME_7") || gameKey.equals("SUBTRACTION_GAME_9") || gameKey.equals("SUBTRACTION_GAME_NEW"))
        {
            startActivity(new Intent(ResultActivity.this, SubtractionActivity.class));

        }
        else if(gameKey.equals("MULTIPLICATION_GAME_1") || gameKey.equals("MULTIPLICATION_GAME_2") || gameKey.equals("MULTIPLICATION_GAME_6") || gameKey.equals("MULTIPLICATION_GAME_8") ||
                gameKey.equals("MULTIPLICATION_GAME_9") || gameKey.equals("MULTIPLICATION_GAME_NEW"))
        {
         startActivity(new Intent(ResultActivity.this, MultiplicationActivity.class));

        }
        else if((gameKey.equals("DIVISION_GAME_1") || gameKey.equals("DIVISION_GAME_2") || gameKey.equals("DIVISION_GAME_6") || gameKey.equals("DIVISION_GAME_8")
                || gameKey.equals("DIVISION_GAME_9") || gameKey.equals("DIVISION_GAME_NEW")))
        {
            startActivity(new Intent(ResultActivity.this, DivisionActivity.class));

        }
        else if(gameKey.equals("EXPONENTIAL_GAME_3") || gameKey.equals("SQROOT_GAME_3"))
        {
            startActivity(new Intent(ResultActivity.this, ExponentialActivity.class));
        }
        else if(gameKey.equals("DECIMAL_GAME_1") || gameKey.equals("DECIMAL_GAME_2") || gameKey.equals("DECIMAL_GAME_3") || gameKey.equals("DECIMAL_GAME_4"))
        {
            startActivity(new Intent(ResultActivity.this, DecimalActivity.class));
        }
        else if(gameKey.equals("FRACTION_GAME_1") || gameKey.equals("FRACTION_GAME_2")|| gameKey.equals("FRACTION_GAME_3") || gameKey.equals("FRACTION_GAME_4") || gameKey.equals("FRACTION_GAME_5")
                || gameKey.equals("FRACTION_GAME_6"))
        {
            startActivity(new Intent(ResultActivity.this, FractionActivity.class));
        }

    }



    /**
     * Maps a game key one-to-one to the game activity that produced it, so the same game starts
     * again. The checks run in order and stop at the first match.
     */
    private void Restart() {


        if(gameKey.equals("ADDITION_GAME_1"))
        {
            startActivity(new Intent(ResultActivity.this, AdditionGame1Activity.class));
        }
        else if(gameKey.equals("ADDTITION_GAME_2"))
        {
            startActivity(new Intent(ResultActivity.this, AdditionGame2Activity.class));
        }
        else if(gameKey.equals("ADDITION_GAME_5"))
        {
            startActivity(new Intent(ResultActivity.this, AdditionGame5Activity.class));
        }
        else if(gameKey.equals("ADDITION_GAME_6"))
        {
            startActivity(new Intent(ResultActivity.this, AdditionGame6Activity.class));
        }
        else if(gameKey.equals("ADDITION_GAME_7"))
        {
            startActivity(new Intent(ResultActivity.this, AdditionGame7Activity.class));

        }
        else if(gameKey.equals("ADDITION_GAME_9"))
        {
            startActivity(new Intent(ResultActivity.this, AdditionGame9Activity.class));
        }
        else if(gameKey.equals("ADDITION_GAME_NEW"))
        {

        }
        else if(gameKey.equals("SUBTRACTION_GAME_1"))
        {
            startActivity(new Intent(ResultActivity.this, SubtractionGame1Activity.class));
        }
        else if(gameKey.equals("SUBTRACTION_GAME_2"))
        {
            startActivity(new Intent(ResultActivity.this, SubtractionGame2Activity.class));
        }
        else if(gameKey.equals("SUBTRACTION_GAME_5"))
        {
            startActivity(new Intent(ResultActivity.this, SubtractionGame5Activity.class));
        }
        else if(gameKey.equals("SUBTRACTION_GAME_6"))
        {
            startActivity(new Intent(ResultActivity.this, SubtractionGame6Activity.class));
        }
        else if(gameKey.equals("SUBTRACTION_GAME_7"))
        {
            startActivity(new Intent(ResultActivity.this, SubtractionGame7Activity.class));
        }
        else if(gameKey.equals("SUBTRACTION_GAME_9"))
        {
            startActivity(new Intent(ResultActivity.this, SubtractionGame9Activity.class));
        }
        else if(gameKey.equals("SUBTRACTION_GAME_NEW"))
        {

        }
        else if(gameKey.equals("MULTIPLICATION_GAME_1"))
        {
            startActivity(new Intent(ResultActivity.this, MultiplicationGame1Activity.class));
        }
        else if(gameKey.equals("MULTIPLICATION_GAME_2"))
        {
            startActivity(new Intent(ResultActivity.this, MultiplicationGame2Activity.class));
        }
        else if(gameKey.equals("MULTIPLICATION_GAME_6"))
        {
            startActivity(new Intent(ResultActivity.this, MultiplicationGame6Activity.class));
        }
        else if(gameKey.equals("MULTIPLICATION_GAME_8"))
        {
            startActivity(new Intent(ResultActivity.this, MultiplicationGame8Activity.class));
        }
        else if(gameKey.equals("MULTIPLICATION_GAME_9"))
        {
            startActivity(new Intent(ResultActivity.this, MultiplicationGame9Activity.class));
        }
        else if(gameKey.equals("MULTIPLICATION_GAME_NEW"))
        {

        }
        else if(gameKey.equals("DIVISION_GAME_1"))
        {
            startActivity(new Intent(ResultActivity.this, DivisionGame1Activity.class));
        }
        else if(gameKey.equals("DIVISION_GAME_2"))
        {
            startActivity(new Intent(ResultActivity.this, DivisionGame2Activity.class));
        }
        else if(gameKey.equals("DIVISION_GAME_6"))
        {
            startActivity(new Intent(ResultActivity.this, DivisionGame6Activity.class));
        }
        else if(gameKey.equals("DIVISION_GAME_8"))
        {
            startActivity(new Intent(ResultActivity.this, DivisionGame8Activity.class));
        }
        else if(gameKey.equals("DIVISION_GAME_9"))
        {
            startActivity(new Intent(ResultActivity.this, DivisionGame9Activity.class));
        }
        else if(gameKey.equals("DIVISION_GAME_NEW"))
        {

        }
        else if(gameKey.equals("EXPONENTIAL_GAME_3"))
        {
            startActivity(new Intent(ResultActivity.this, ExponentialGame3Activity.class));
        }
        else if(gameKey.equals("SQROOT_GAME_3"))
        {
            startActivity(new Intent(ResultActivity.this, SqRootGame3Activity.class));
        }
        else if(gameKey.equals("DECIMAL_GAME_1"))
        {
            startActivity(new Intent(ResultActivity.this, DecimalGame1Activity.class));
        }
        else if(gameKey.equals("DECIMAL_GAME_2"))
        {
            startActivity(new Intent(ResultActivity.this, DecimalGame2Activity.class));
        }
        else if(gameKey.equals("DECIMAL_GAME_3"))
        {
            startActivity(new Intent(ResultActivity.this, DecimalGame3Activity.class));
        }
        else if(gameKey.equals("DECIMAL_GAME_4"))
        {
            startActivity(new Intent(ResultActivity.this, DecimalGame4Activity.class));
        }
        else if(gameKey.equals("FRACTION_GAME_1"))
        {
            startActivity(new Intent(ResultActivity.this, FractionGame1Activity.class));
        }
        else if(gameKey.equals("FRACTION_GAME_2"))
        {
            startActivity(new Intent(ResultActivity.this, FractionGame2Activity.class));
        }
        else if(gameKey.equals("FRACTION_GAME_3"))
        {
            startActivity(new Intent(ResultActivity.this, FractionGame3Activity.class));
        }
        else if(gameKey.equals("FRACTION_GAME_4"))
        {
            startActivity(new Intent(ResultActivity.this, FractionGame4Activity.class));
        }
        else if(gameKey.equals("FRACTION_GAME_5"))
        {
            startActivity(new Intent(ResultActivity.this, FractionGame5Activity.class));
        }
        else if(gameKey.equals("FRACTION_GAME_6"))
        {
            startActivity(new Intent(ResultActivity.this, FractionGame6Activity.class));
        }

    }


    /**
     * A new animation is loaded on each tap, so taps on different views do not share one
     * animation's state.
     */
    private void animateClicked(View v) {

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(myAnim);
    }

    /**
     * The re-enable callback is posted to the main looper, so clickable is only ever written on
     * the UI thread. Each call posts its own callback, and none is cancelled.
     */
    private void disableClick() {

        clickable =false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {

                clickable=true;

            }

        }, 500);
    }



    //setting background according to mode

    private void setBg() {

        // The mode is read from a static constant when the screen is created. Both branches style
        // the same fifteen views: night uses a dark grey root, night drawables and white text, and
        // day uses per-button drawables and transparent_black text. Because every view is set in
        // both branches, nothing from the other mode remains.
        if (MyConstant.NIGHTMODE_SETTING)
        {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            restartButton.setBackgroundResource(R.drawable.night_option);
            exitButton.setBackgroundResource(R.drawable.night_option);

            facebookLayout.setBackgroundResource(R.drawable.night_btn);
            rateLayout.setBackgroundResource(R.drawable.night_btn);
            shareLayout.setBackgroundResource(R.drawable.night_btn);
            answerLayout.setBackgroundResource(R.drawable.night_btn);
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.night_btn));

            scoreTitle.setTextColor(getResources().getColor(R.color.white));
            correctLabel.setTextColor(getResources().getColor(R.color.white));
            wrongCount.setTextColor(getResources().getColor(R.color.white));
            rightCount.setTextColor(getResources().getColor(R.color.white));
            wrongLabel.setTextColor(getResources().getColor(R.color.white));
            equationText1.setTextColor(getResources().getColor(R.color.white));
            equationText2.setTextColor(getResources().getColor(R.color.white));




        }
        else
        {
            rootLayout.setBackgroundResource( R.drawable.bg_main);


            restartButton.setBackgroundResource(R.drawable.blue);
            exitButton.setBackgroundResource(R.drawable.purple);
            facebookLayout.setBackgroundResource(R.drawable.btn_bg5);
            rateLayout.setBackgroundResource(R.drawable.btn_bg2);
            shareLayout.setBackgroundResource(R.drawable.btn_bg3);
            answerLayout.setBackgroundResource(R.drawable.btn_bg5);
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.custom_bg));
            scoreTitle.setTextColor(getResources().getColor(R.color.transparent_black));
            correctLabel.setTextColor(getResources().getColor(R.color.transparent_black));
            wrongCount.setTextColor(getResources().getColor(R.color.transparent_black));
            rightCount.setTextColor(getResources().getColor(R.color.transparent_black));
            wrongLabel.setTextColor(getResources().getColor(R.color.transparent_black));
            equationText1.setTextColor(getResources().getColor(R.color.transparent_black));
            equationText2.setTextColor(getResources().getColor(R.color.transparent_black));

        }

    }


    /**
     * Fills the overlay list from passData and shows it. The fraction adapter is used when
     * get_Fraction_Game1 is true, and the general one otherwise. Each call loads the font again
     * and replaces the adapter.
     */
    public void AnswerView() {

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        if (passData.get_Fraction_Game1()){

            fracAdapter = new ResultDataFracAdapter(this,passData,typeface);
            // setHasFixedSize tells RecyclerView that adapter changes will not resize the list
            // itself, so it can skip a full relayout.
            resultList.setHasFixedSize(true);
            resultList.setLayoutManager(new LinearLayoutManager(this));
            resultList.setAdapter(fracAdapter);

        }else {
            adapter = new ResultDataAdapter(this,passData,typeface);
            resultList.setHasFixedSize(true);
            resultList.setLayoutManager(new LinearLayoutManager(this));
            resultList.setAdapter(adapter);

        }

        // The overlay becomes visible only after the adapter is attached, so it never shows an
        // empty list from a previous state.
        dataScreen.setVisibility(View.VISIBLE);
        // Each stored equation string is logged at error level under "ResultAdd", one entry per
        // item in getEqu_list.
        for (int i =0;i<passData.getEqu_list().size();i++)
        {
            Log.e("ResultAdd",passData.getEqu_list().get(i));
        }


    }


    /**
     * Static so any Context can share. It builds a store link from the running package name and
     * sends it as plain text through ACTION_SEND.
     */
    public static void shareScore(Context context)
    {
        String link = "https://play.google.com/store/apps/details?id="+context.getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Math Game");
        intent.putExtra(Intent.EXTRA_TEXT,"Try this awesome Math game: "+ link);
        intent.setType("text/plain");
        // No chooser is wrapped around the intent, so the system resolves it directly. If no
        // installed app accepts ACTION_SEND with text/plain, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }

}
