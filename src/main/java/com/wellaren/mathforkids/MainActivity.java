/*
 * Runs the home screen of a math practice app. It loads saved sound, music, night-mode, age and
 * profile settings into MyConstant statics. It builds a grid of topic tiles that open the
 * addition, subtraction, multiplication, division, exponential, decimal, fraction and games
 * screens, and it plays looping background music tied to the activity lifecycle. On the first
 * launch it shows a loading overlay for two seconds, then an age dialog that sets every topic's
 * difficulty; later launches may ask for a profile name, which DataBaseHelper stores. A launch
 * counter drives a rate dialog, taps that open screens are debounced for one second, and a static
 * context field lets other code reach the running instance.
 */
package com.wellaren.mathforkids;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellaren.libhaitapangolinutisdk.GameSDK;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.moreapps.MoreAppsActivity;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.mathforkids.addition.AdditionActivity;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.decimal.DecimalActivity;
import com.wellaren.mathforkids.division.DivisionActivity;
import com.wellaren.mathforkids.exponential.ExponentialActivity;
import com.wellaren.mathforkids.fraction.FractionActivity;
import com.wellaren.mathforkids.game.GameActivity;
import com.wellaren.mathforkids.mediaplayer.MyMediaPlayer;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.multiplication.MultiplicationActivity;
import com.wellaren.mathforkids.subtraction.SubtractionActivity;
import com.wellaren.mathforkids.tools.RedirectManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.DataBaseHelper;
import com.wellaren.mathforkids.userStats.PassData;
import com.wellaren.mathforkids.util.MyLocale;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnLongClickListener, View.OnClickListener {
    /**
     * Holds the most recently created MainActivity, assigned in onCreate; getInstance casts it
     * back, so it is null until the first onCreate runs.
     */
    public static Context context;

    public static boolean removeAds;


    public Dialog purchaseDialog;

    /**
     * Shared across instances and created lazily in onCreate only when still null. It holds the
     * launch counter, the settings, the first-run flag and the current profile id.
     */
    public static SharedPreference sharedPreference;

    /**
     * Created lazily like sharedPreference, but under its own preference name and key so its value
     * stays apart from the launch counter.
     */
    public static SharedPreference sharedPreference_isShowNewApp;

    private MediaPlayer mp;
    public static boolean mute;

    private FrameLayout Addition, Subtraction, Multiplication, Division, decimal, fraction, games, squre_root;
    /**
     * Gate for onClick navigation. disableClick clears it and a delayed task sets it back after
     * 1000 ms, so quick repeated taps open at most one screen per second.
     */
    private boolean clickable;
    private Intent intent;


    private ImageView bg_add, bg_sub, bg_mul, bg_div, bg_expo, bg_deci, bg_ga, bg_fra;

    // For RateUs Pop-up
    public static SharedPreference sharedPreference_never;

    private ImageView facebook;

    private ImageView user;

    private ImageView langSetting;

    private ImageView settings;

    private ImageView btnMoreApps;

    private ImageView btnShare;

    FrameLayout loadingLayout;
    private MediaPlayer mp_welcome;

    /**
     * Request code that onActivityResult compares against; a result for any other code is ignored
     * there.
     */
    private final int UPDATE_REQUEST_CODE = 1111;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private int length = 0;

    /**
     * Set to false on each onCreate and to true once showRateAppDialog opens the dialog.
     */
    public boolean isRateDialogeShow = false;

    private SharedPreferences sharedPrefisShow;

    private ImageView tva, tva1, tva2, tva3, tva4, tva5;

    private ImageView removeAdsButton;

    SharedPreferences scorePrefs;


    Intent launchIntent;


    private LinearLayout moreGames;

    public static Boolean isBuy = false;

    MediaPlayer musicPlayer;


    private Locale myLocale;
    LinearLayout userLayout, adFreeLayout, languageLayout, moreAppsLayout, settingsLayout, rateLayout;
    Resources resources;

    ConstraintLayout mainLayout;


    public Boolean isProblem = false;

    DataBaseHelper dataBaseHelper;

    private String blockCharacterSet = "~#^|$%&*!";

    Typeface typeface;

    PassData passData;

    MyMediaPlayer soundPlayer;

    /**
     * Only results for UPDATE_REQUEST_CODE are looked at. A result code other than RESULT_OK is
     * logged and nothing else happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("MAIN_TAG", "Update flow failed! Result code: " + resultCode);
            }
        }
    }


    private void checkforUpdate() {
    }

    /**
     * Chooses backgrounds from the static night-mode flag. Night mode gives all eight tiles the
     * same night_home drawable and the main layout a flat dark grey colour, while day mode gives
     * each tile its own drawable. Only the user, settings and rate layouts in the top bar are
     * restyled. It must run after initIds, because every view it touches is looked up there.
     */
    private void SetBg() {
        if (MyConstant.NIGHTMODE_SETTING) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            bg_add.setBackgroundResource(R.drawable.night_home);
            bg_sub.setBackgroundResource(R.drawable.night_home);
            bg_mul.setBackgroundResource(R.drawable.night_home);
            bg_div.setBackgroundResource(R.drawable.night_home);
            bg_expo.setBackgroundResource(R.drawable.night_home);
            bg_deci.setBackgroundResource(R.drawable.night_home);
            bg_ga.setBackgroundResource(R.drawable.night_home);
            bg_fra.setBackgroundResource(R.drawable.night_home);

            userLayout.setBackgroundResource(R.drawable.night_top_game);
            settingsLayout.setBackgroundResource(R.drawable.night_top_game);
            rateLayout.setBackgroundResource(R.drawable.night_top_game);
        } else {
            mainLayout.setBackgroundResource(R.drawable.bg_main);

            bg_add.setBackgroundResource(R.drawable.addition);
            bg_sub.setBackgroundResource(R.drawable.subtraction);
            bg_mul.setBackgroundResource(R.drawable.multiplication);
            bg_div.setBackgroundResource(R.drawable.division);
            bg_expo.setBackgroundResource(R.drawable.exponential);
            bg_deci.setBackgroundResource(R.drawable.game_bg);
            bg_ga.setBackgroundResource(R.drawable.btn_gamesbg);
            bg_fra.setBackgroundResource(R.drawable.testgame);

            userLayout.setBackgroundResource(R.drawable.layout_bg);
            settingsLayout.setBackgroundResource(R.drawable.layout_bg2);
            rateLayout.setBackgroundResource(R.drawable.layout_bg4);
        }
    }

    /**
     * Returns whatever the static context field last held, cast to MainActivity.
     */
    public static MainActivity getInstance() {
        return (MainActivity) context;
    }

    MyLocale localeHelper;


    /**
     * Plays the pop_in_low scale animation on the tapped view; onClick calls it before any other
     * step.
     */
    private void animateClicked(View v) {


        Animation animButtonScale = AnimationUtils.loadAnimation
                (this, R.anim.pop_in_low);

        v.startAnimation(animButtonScale);
    }

    /**
     * The order of steps matters here: the shared preference objects must exist before settings
     * are read, setContentView must run before any findViewById, and initIds must run before SetBg
     * and before the first-run handler touches loadingLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBaseHelper = new DataBaseHelper(this);

        // Gives the ad and game SDK configuration this activity before
        // GameSDK.getInstance().checkPrivacy() runs further down.
        GameSDKConfig.setActivity(this);

        passData = PassData.getInstance();
        passData.setPass_Call(false);


        // Publishes this instance for getInstance and for loadLocale, which passes the static
        // context to setAppLocale.
        context = this;

        isRateDialogeShow = false;

        clickable = true;

        resources = getResources();


        soundPlayer = new MyMediaPlayer(this);

        seReciverForPushNotification();

        // Each SharedPreference is built only once per process; an activity recreated later reuses
        // the instances already held in the static fields.
        if (sharedPreference_isShowNewApp == null) {
            sharedPreference_isShowNewApp = new SharedPreference("pref_name_isshownewapp", "pref_key_isshownewapp");
        }
        if (sharedPreference_never == null) {
            sharedPreference_never = new SharedPreference("pref_name_nevershow", "pref_key_nevershow");
        }

        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }

        // Copies the saved settings into MyConstant statics, which SetBg and startMainMusic read
        // later in this method.
        MyConstant.SOUND_SETTING = sharedPreference.getSettingSound(this);
        MyConstant.MUSIC_SETTING = sharedPreference.getSettingMusic(this);
        MyConstant.NIGHTMODE_SETTING = sharedPreference.getSettingNightMode(this);
        MyConstant.val_age = sharedPreference.getSettingAge(this);

        // requestWindowFeature has to be called before setContentView, because Android rejects
        // window features requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        updateTTF();

        // Sets up the SoundManager singleton and loads its sounds. onClick later plays sound 1
        // through it.
        SoundManager.getInstance();
        SoundManager.initSounds(MainActivity.this);
        SoundManager.loadSounds();

        animateButtons();

        // Looks up every view and attaches the click listeners; loadingLayout, the tile
        // backgrounds and the top-bar layouts are all null before this call.
        initIds();


        // Creates the music player here so that startMainMusic, a few steps later, has a player to
        // start.
        instializeMusic();
        // Hides any soft keyboard that is open for this window.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


        // First launch: the loading overlay stays visible for 2000 ms on the main looper. After
        // that, either the first-run flag is cleared straight away when the unlimited-hint
        // purchase flag is set, or the age dialog is shown, and that dialog clears the flag
        // itself.
        if (sharedPreference.getSettingFirstTime(this)) {

            loadingLayout.setVisibility(View.VISIBLE);


            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    loadingLayout.setVisibility(View.GONE);

                    // This local shadows the static isBuy field; the value is read fresh from
                    // SharedPreference and is not stored anywhere.
                    boolean isBuy = SharedPreference.getValUnlimitedHint(MainActivity.this);
                    if (isBuy) {
                        sharedPreference.saveSettingFirstTime(getApplicationContext(), false);
                        // Saves the age that was loaded from preferences at the top of onCreate,
                        // since on this path no age is picked.
                        sharedPreference.saveSettingAge(MainActivity.this, MyConstant.val_age);
                        sharedPreference.saveSettingFirstTime(MainActivity.this, false);
                    } else {
                        ShowDialog_first_time();

                    }
                }

            }, 2000);


        } else {

            // On later launches the profile dialog appears only while the saved
            // show-profile-creator flag is true; dialogUserProfile clears that flag once a profile
            // is saved.
            if (sharedPreference.getShowProfileCreator(this)) {
                dialogUserProfile();
            }
        }

        // Runs on every onCreate, so each activity creation bumps the launch counter once.
        checkForRatePopUp();
        GameSDK.getInstance().checkPrivacy();
        startMainMusic();

        SetBg();

        checkforUpdate();

        // Reads the saved profile id into MyConstant, where dialogUserProfile also writes it when
        // a new profile is created.
        MyConstant.SELECTED_PROFILE = sharedPreference.getCurrentProfile(this);

    }




    /**
     * The dialog cannot be cancelled, so one of the three age buttons must be tapped to close it.
     * The chosen age is applied to MyConstant and to the seven per-topic settings through
     * setUpGameLevel, then stored, and the first-run flag is cleared so the dialog does not come
     * back.
     */
    private void ShowDialog_first_time() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.dialog_first_time);
        dialog.setCancelable(false);
        View.OnClickListener ageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The age group sets every topic's difficulty: toddler easy, kid medium, adult hard.
                int age = v.getId() == R.id.btn_toddler ? MyConstant.AGE_TODDLER
                        : v.getId() == R.id.btn_kid ? MyConstant.AGE_KID : MyConstant.AGE_ADULT;
                setUpGameLevel(age);
                MyConstant.val_age = age;
                sharedPreference.saveSettingAge(MainActivity.this, age);
                sharedPreference.saveSettingFirstTime(MainActivity.this, false);
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.btn_toddler).setOnClickListener(ageListener);
        dialog.findViewById(R.id.btn_kid).setOnClickListener(ageListener);
        dialog.findViewById(R.id.btn_adult).setOnClickListener(ageListener);
        dialog.show();
    }

    private void updateTTF() {
    }


    private static void updateTTF(String lang) {
    }


    /**
     * The dialog stays open until a name is accepted. An empty or taken name sets an error on the
     * text field and returns without dismissing.
     */
    private void dialogUserProfile() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.dialog_user_profile);
        final EditText nameText = dialog.findViewById(R.id.et_name);
        dialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim means a name made only of spaces becomes empty and is refused.
                String name = nameText.getText().toString().trim();
                Cursor users = dataBaseHelper.getAll_user();
                // The new profile id is the current row count: with two stored users, the new one
                // gets id 2. The cursor is closed before isNameInUse opens a second one.
                int id = users.getCount();
                users.close();
                if (name.isEmpty() || isNameInUse(name, id)) {
                    nameText.setError(getString(R.string.profile_name_refused));
                    return;
                }
                Context ctx = MainActivity.this;
                // The row stores the current age plus the seven per-topic difficulty values read
                // from SharedPreference, in the order the arguments are listed.
                dataBaseHelper.insertData_user(name, id, String.valueOf(MyConstant.val_age), "", 0,
                        sharedPreference.getSettingValue(ctx), sharedPreference.getSettingValueSubtraction(ctx),
                        sharedPreference.getSettingValueMultiplication(ctx), sharedPreference.getSettingValueDivision(ctx),
                        sharedPreference.getSettingExponential(ctx), sharedPreference.getSettingDecimal(ctx),
                        sharedPreference.getSettingFraction(ctx));
                // Saves the new id as the current profile and mirrors it in MyConstant, then turns
                // off the profile-creator flag so onCreate will not show this dialog again.
                sharedPreference.saveCurrentProfile(ctx, id);
                MyConstant.SELECTED_PROFILE = id;
                sharedPreference.saveShowProfileCreator(ctx, false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void dialogProfileChooser() {

    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that maps
     * to false; any package it can find gives true.
     */
    public static boolean isPackageExisted(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Scans every user row, with column 0 as the name and column 1 as the id. A matching name
     * counts as in use only when it belongs to a different id, so a row that shares both the name
     * and the id is accepted. An empty table returns false right away.
     */
    private boolean isNameInUse(String name, int id) {
        Cursor cursr = dataBaseHelper.getAll_user();
        String user;
        int uId;
        if (cursr.getCount() == 0) {
            cursr.close();
            return false;
        } else {
            // Returns at the first conflict, closing the cursor on that path; if no conflict is
            // found, the cursor is closed after the loop.
            while (cursr.moveToNext()) {
                user = cursr.getString(0);
                Log.d("USER_PROFILE", "name: " + user);
                if (user.equals(name)) {
                    // same name is only a conflict when it belongs to another user
                    uId = cursr.getInt(1);
                    if (uId != id) {
                        cursr.close();
                        return true;
                    }
                }

            }
            cursr.close();
            return false;
        }
    }


    /**
     * Looks for the row whose column 1 equals the id and returns its column 2 string. It returns
     * null when the table is empty or when no row matches.
     */
    private String isUserExist(int id) {


        Cursor cursr = dataBaseHelper.getAll_user();

        if (cursr.getCount() == 0) {

            return null;
        } else {
            while (cursr.moveToNext()) {
                int uId = cursr.getInt(1);
                Log.d("USER_PROFILE", "isUserExist: " + uId);
                if (uId == id) {
                    return cursr.getString(2);
                }

            }
            return null;

        }
    }


    private void seReciverForPushNotification() {
        resources = MainActivity.this.getResources();
    }


    /**
     * Reads the int stored under "CODE" in the private "SCORE" preferences, with 0 as the default
     * when nothing has been saved.
     */
    public int getPromoteCode() {
        scorePrefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        int code = scorePrefs.getInt("CODE", 0);
        return code;
    }

    /**
     * Starts only when a player exists, is not already playing, and the music setting is on.
     * Looping is set again on each start so the track repeats.
     */
    public void startMainMusic() {
        if (musicPlayer != null && !musicPlayer.isPlaying() && MyConstant.MUSIC_SETTING) {
            musicPlayer.setLooping(true);
            musicPlayer.start();
        }
    }

    /**
     * Safe to call at any time: it does nothing when the player is null or already paused.
     */
    public void pauseMainMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying()) musicPlayer.pause();
    }

    /**
     * MediaPlayer.create can return null. In that case the next call throws, the exception is
     * swallowed, and musicPlayer stays null, which the null checks in startMainMusic and
     * pauseMainMusic then skip.
     */
    private void instializeMusic() {
        try {
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music);
            musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            musicPlayer.prepare();

        } catch (Exception ex) {

        }
    }


    /**
     * Runs again each time the screen returns to the front. It restarts the music, replays the
     * tile flip animations and reapplies backgrounds, so a night-mode flag changed on another
     * screen shows up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);

        startMainMusic();

        animateButtons();

        SetBg();

        // The same receiver is registered for both actions; onPause removes it with a single
        // unregister call.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    /**
     * Writes the code under "CODE" in the "SCORE" preferences that getPromoteCode reads. apply
     * saves in the background without blocking the caller.
     */
    public void setPromoteCode(int code) {
        scorePrefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = scorePrefs.edit();
        editor.putInt("CODE", code);
        editor.apply();
    }


    /**
     * Unregisters the receiver that onResume registered, so each pause undoes one resume, and then
     * pauses the music.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
        pauseMainMusic();
    }

    /**
     * Back does not close this screen. It stops the current sound and opens CustomDialog with
     * CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        soundPlayer.StopMp();

        launchIntent = new Intent(this, CustomDialog.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(launchIntent);
    }


    /**
     * onCreate locks portrait, but each configuration change picks the orientation again:
     * landscape when isXLargeScreen is true, portrait otherwise.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isXLargeScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Masks out the screen-size bits and compares them with 3, which is SCREENLAYOUT_SIZE_LARGE;
     * it returns true for both large and extra-large layouts.
     */
    public static boolean isXLargeScreen(Context context) {
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3);
    }

    /**
     * Only a long press on the ad-free layout leads anywhere, to dialogPurchase. Returning true
     * consumes every long press, so the normal click does not follow it.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.bg_adfree) {
            dialogPurchase();
        }
        return true;
    }

    private void dialogPurchase() {

    }

    /**
     * Sends a plain-text ACTION_SEND intent whose text is a store link built from this app's own
     * package name. It calls startActivity directly, without a chooser wrapped around the intent.
     */
    public static void shareApp(Context context) {

        final String appPackageName = context.getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Kids Color and Shapes With Coloring Book");
        String sendMessage = "Try this awesome Math game: https://play.google.com/store/apps/details?id=" + appPackageName;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sendMessage);
        sharingIntent.setType("text/plain");
        context.startActivity(sharingIntent);
    }

    /**
     * Sets the process default locale and updates the given context's resources. The new
     * Configuration is copied from this activity's resources field, with only its locale replaced.
     */
    protected void setAppLocale(Context context, String language) {

        System.out.print("..language....tst...2.." + language);

        myLocale = new Locale(language);

        System.out.print("..language....tst..3.." + language);
        Locale.setDefault(myLocale);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Copying the configuration keeps all its other fields, such as screen and font settings,
        // while the locale is swapped.
        Configuration conf = new Configuration(this.resources.getConfiguration());
        conf.locale = myLocale;

        System.out.print("..language....tst..4.." + language);

        resources.updateConfiguration(conf, dm);
        System.out.print("..language....tst..5.." + language);

    }


    /**
     * Reads the saved language from "CommonPrefs", using an empty default, and applies it through
     * setAppLocale with the static context before calling updateTTF.
     */
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String language = prefs.getString("Language", "");
        System.out.print("..language....tst..1.." + language);
        setAppLocale(context, language);
        updateTTF(language);

    }





    /**
     * The animation, the focus change and the click sound happen on every tap, but navigation only
     * happens while clickable is true. A tap whose id has no case below, such as the user or rate
     * layout, gets only the animation and sound, although it still starts the one-second lock.
     */
    @Override
    public void onClick(View v) {

        animateClicked(v);
        // Makes the view focusable just long enough to take focus, then turns that off again so a
        // later tap is not spent on focusing.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        soundPlayer.StopMp();
        SoundManager.playSound(1, 1);
        if (clickable) {
            disableClick();

            // Addition, subtraction, multiplication and division are started with CLEAR_TOP and
            // stored in launchIntent. The other screens are started with a fresh intent that has
            // no flags.
            switch (v.getId()) {
                case R.id.addition:
                    launchIntent = new Intent(this, AdditionActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(launchIntent);
                    break;
                case R.id.bg_set:
                    this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    break;
                case R.id.bg_more:
                    this.startActivity(new Intent(MainActivity.this, MoreAppsActivity.class));
                    break;

                case R.id.subtraction:
                    launchIntent = new Intent(this, SubtractionActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(launchIntent);
                    break;
                case R.id.multiplication:
                    launchIntent = new Intent(this, MultiplicationActivity.class);

                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(launchIntent);
                    break;
                case R.id.division:
                    launchIntent = new Intent(this, DivisionActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(launchIntent);
                    break;
                case R.id.decimal:
                    launchIntent = new Intent(this, DecimalActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(launchIntent);
                    break;
                case R.id.square_root:
                    this.startActivity(new Intent(this, ExponentialActivity.class));
                    break;
                case R.id.fraction:
                    this.startActivity(new Intent(this, FractionActivity.class));
                    break;
                case R.id.games:
                    this.startActivity(new Intent(this, GameActivity.class));
                    break;


            }

        }
    }

    /**
     * Starts the flip animation on the eight tiles one after another. Tile i begins after (i + 1)
     * × 200 ms, so addition starts at 200 ms and fraction, the last one, at 1600 ms.
     */
    public void animateButtons() {
        int[] iids = {R.id.addition, R.id.subtraction, R.id.multiplication, R.id.division, R.id.square_root, R.id.decimal, R.id.games, R.id.fraction};

        int total = 8;

        int start = 1;
        for (int i = 0; i < total; i++) {
            int iid = iids[i];
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.flip);
            // start runs from 1 to 8, so iids[start - 1] is the same tile as iids[i].
            anim.setStartOffset(start * 200);
            this.findViewById(iids[start - 1]).startAnimation(anim);
            start += 1;
        }
    }

    /**
     * Looks up all views and attaches this activity as their click listener. The ad-free layout
     * also gets the long-click listener.
     */
    private void initIds() {

        loadingLayout = findViewById(R.id.loading);

        user = findViewById(R.id.user);
        tva = findViewById(R.id.text_view_id);
        tva1 = findViewById(R.id.text_view_id1);
        tva2 = findViewById(R.id.text_view_id2);
        tva3 = findViewById(R.id.text_view_id3);
        tva4 = findViewById(R.id.text_view_id4);
        tva5 = findViewById(R.id.text_view_id5);


        Animation anim;

        anim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_low);
        tva5.setAnimation(anim);


        bg_add = findViewById(R.id.add);
        bg_sub = findViewById(R.id.sub);
        bg_mul = findViewById(R.id.mul);
        bg_div = findViewById(R.id.div);
        bg_expo = findViewById(R.id.expo);
        bg_deci = findViewById(R.id.dec);
        bg_ga = findViewById(R.id.gam);
        bg_fra = findViewById(R.id.fra);

        userLayout = findViewById(R.id.bg_user);
        userLayout.setOnClickListener(this);
        settingsLayout = findViewById(R.id.bg_set);
        settingsLayout.setOnClickListener(this);
        adFreeLayout = findViewById(R.id.bg_adfree);
        adFreeLayout.setOnClickListener(this);
        adFreeLayout.setOnLongClickListener(this);
        languageLayout = findViewById(R.id.bg_lang);
        languageLayout.setOnClickListener(this);
        moreAppsLayout = findViewById(R.id.bg_more);
        moreAppsLayout.setOnClickListener(this);

        mainLayout = findViewById(R.id.l1);
        Addition = findViewById(R.id.addition);
        Subtraction = findViewById(R.id.subtraction);
        Multiplication = findViewById(R.id.multiplication);
        Division = findViewById(R.id.division);
        squre_root = findViewById(R.id.square_root);
        decimal = findViewById(R.id.decimal);
        games = findViewById(R.id.games);
        moreGames = findViewById(R.id.bg_more);

        // The games tile is visible only when the stored "ad" value is exactly "1"; with the
        // default "0" it stays hidden.
        boolean isShowNewApp = SharedPreferencesUtil.getData("ad", "0").equals("1");

        GameSDKConfig.getCHANNEL();

        // moreGames and moreAppsLayout refer to the same bg_more view, so hiding it here also
        // hides the more-apps button that got a click listener above.
        moreGames.setVisibility(View.GONE);
        games.setVisibility(isShowNewApp ? View.VISIBLE : View.GONE);
        fraction = findViewById(R.id.fraction);
        btnMoreApps = findViewById(R.id.btnMoreApps);
        settings = findViewById(R.id.settings);
        ImageView rateButton = findViewById(R.id.btnRate);
        rateLayout = findViewById(R.id.bg_rate);
        removeAdsButton = findViewById(R.id.btnRemoveAds);
        langSetting = findViewById(R.id.languageSetting);

        rateLayout.setOnClickListener(this);
        fraction.setOnClickListener(this);
        games.setOnClickListener(this);
        decimal.setOnClickListener(this);
        squre_root.setOnClickListener(this);
        Division.setOnClickListener(this);
        Multiplication.setOnClickListener(this);
        Subtraction.setOnClickListener(this);
        Addition.setOnClickListener(this);

    }

    /**
     * Rate now opens the store through RedirectManager, Never saves 1 in sharedPreference_never,
     * and Later only closes the dialog. Every button dismisses it.
     */
    private void showRateAppDialog() {
        isRateDialogeShow = true;
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.dialog_rate_app);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_rate_now) {
                    RedirectManager.rateUs(MainActivity.this);
                } else if (v.getId() == R.id.btn_never) {
                    sharedPreference_never.save(MainActivity.this, 1);
                }
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.btn_rate_now).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_later).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_never).setOnClickListener(listener);
        dialog.show();
    }

    private void checkForRatePopUp() {

        int session_of_appUsed = sharedPreference.getValue(this);
        sharedPreference.save(this, session_of_appUsed + 1);

        // The counter is read before it is incremented. If the stored count is 3, it is saved as 4
        // and the dialog shows; at 4 or 5 it does not, and at 6 it shows again. A stored 0 never
        // shows it, and once Never has saved 1, it never shows again.
        if (sharedPreference_never.getValue(this) == 0 && session_of_appUsed % 3 == 0 && session_of_appUsed != 0) {
            showRateAppDialog();
        }

    }


    private void rateUsDialog() {

    }

    private void langAnalytics() {

    }

    /**
     * Levels 1, 2 and 3 set all seven topic types to 0, 1 and 2. Any other level leaves the
     * MyConstant values as they were, but the saves below still run and store those values.
     */
    private void setUpGameLevel(int level) {
        switch (level) {

            case 1:
                MyConstant.additionGameType = 0;
                MyConstant.divisionGameType = 0;
                MyConstant.multiplicationGameType = 0;
                MyConstant.ExponentialGameType = 0;
                MyConstant.subtractionGameType = 0;
                MyConstant.DecimalGameType = 0;
                MyConstant.FractionGameType = 0;
                break;
            case 2:
                MyConstant.additionGameType = 1;
                MyConstant.divisionGameType = 1;
                MyConstant.multiplicationGameType = 1;
                MyConstant.ExponentialGameType = 1;
                MyConstant.subtractionGameType = 1;
                MyConstant.DecimalGameType = 1;
                MyConstant.FractionGameType = 1;

                break;
            case 3:
                MyConstant.additionGameType = 2;
                MyConstant.divisionGameType = 2;
                MyConstant.multiplicationGameType = 2;
                MyConstant.ExponentialGameType = 2;
                MyConstant.subtractionGameType = 2;
                MyConstant.DecimalGameType = 2;
                MyConstant.FractionGameType = 2;
                break;
        }

        // Saves each topic's type so the values outlive the process; onCreate does not read them
        // back into MyConstant, but dialogUserProfile copies them into a new profile row.
        sharedPreference.saveSetting(this, MyConstant.additionGameType);
        sharedPreference.saveSettingSubtraction(this, MyConstant.subtractionGameType);
        sharedPreference.saveSettingMultiplication(this, MyConstant.multiplicationGameType);
        sharedPreference.saveSettingDivision(this, MyConstant.divisionGameType);
        sharedPreference.saveSettingExponential(this, MyConstant.ExponentialGameType);
        sharedPreference.saveSettingDecimal(this, MyConstant.DecimalGameType);
        sharedPreference.saveSettingFraction(this, MyConstant.FractionGameType);

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Stops the current sound and pauses the music whenever the screen is no longer visible;
     * onResume starts the music again.
     */
    @Override
    public void onStop() {
        super.onStop();
        soundPlayer.StopMp();
        pauseMainMusic();

    }

    @Override
    public void onDestroy() {
        soundPlayer.StopMp();
        // Releasing and nulling the player makes the null checks in startMainMusic and
        // pauseMainMusic skip it after destruction.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        super.onDestroy();

    }


    /**
     * Clears clickable at once and sets it back after 1000 ms on the main looper. A second call
     * within that time posts another reset, and each reset sets the flag back to true.
     */
    private void disableClick() {
        clickable = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 1000);
    }


    /**
     * Maps "toddler", "teen" and "adult" to 0, 1 and 2 for all seven topics, but only in
     * SharedPreference; the MyConstant fields are left unchanged. Any other string saves nothing.
     */
    private void changeDifficulty(String type) {

        // toddler = 0, teen = 1, adult = 2

        if (type.equals("toddler")) {
            sharedPreference.saveSetting(this, 0);
            sharedPreference.saveSettingSubtraction(this, 0);
            sharedPreference.saveSettingMultiplication(this, 0);
            sharedPreference.saveSettingDivision(this, 0);
            sharedPreference.saveSettingExponential(this, 0);
            sharedPreference.saveSettingFraction(this, 0);
            sharedPreference.saveSettingDecimal(this, 0);
        } else if (type.equals("teen")) {
            sharedPreference.saveSetting(this, 1);
            sharedPreference.saveSettingSubtraction(this, 1);
            sharedPreference.saveSettingMultiplication(this, 1);
            sharedPreference.saveSettingDivision(this, 1);
            sharedPreference.saveSettingExponential(this, 1);
            sharedPreference.saveSettingFraction(this, 1);
            sharedPreference.saveSettingDecimal(this, 1);
        } else if (type.equals("adult")) {
            sharedPreference.saveSetting(this, 2);
            sharedPreference.saveSettingSubtraction(this, 2);
            sharedPreference.saveSettingMultiplication(this, 2);
            sharedPreference.saveSettingDivision(this, 2);
            sharedPreference.saveSettingExponential(this, 2);
            sharedPreference.saveSettingFraction(this, 2);
            sharedPreference.saveSettingDecimal(this, 2);
        }
    }


}
