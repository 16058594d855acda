/*
 * Holds app-wide state as public static fields, next to fixed constants for difficulty, ages,
 * question counts and time limits, plus one helper that applies a saved language. Non-final fields
 * such as additionGameType, getSetting and NIGHTMODE_SETTING are written and read by screens like
 * GameLevel, so they act as one process-wide store that returns to its initial values when the
 * process restarts.
 */
package com.wellaren.mathforkids.constants;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class MyConstant {

	

	/**
	 * These identifiers are plain non-final strings, so any code can reassign them at run time.
	 */
	public static String interstitialAd_conrolled_id = "YOUR_INTERSTITIAL_CONTROLLED_AD_UNIT_ID";
	public static String interstitialAd_kid = "YOUR_INTERSTITIAL_KID_AD_UNIT_ID";
	public static String interstitialAd = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    public static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static String rewarded_video_id = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
	public static String rewarded_video_id_kid = "YOUR_REWARDED_VIDEO_KID_AD_UNIT_ID";
	/**
	 * Without an initializer these flags start false, and the uninitialised int fields start at 0,
	 * until code assigns them.
	 */
	public static boolean SOUND_SETTING;
	public static boolean NIGHTMODE_SETTING;
	public static boolean MUSIC_SETTING;
	public static int val_age;
    

	/**
	 * Age levels run 1 to 3; nothing in this class limits val_age to that range.
	 */
	public static final int AGE_TODDLER =1;
	public static final int AGE_KID =2;
	public static final int AGE_ADULT =3;


	public static boolean OnMulGame = true;
	public static int MinPlayer = 3;
	public static String MyPlayerID = "";
	public static String MyRooomID = "";
	// Add, Sub, Mul, Div customization
	public static boolean ADD_CUSTOM;
	public static boolean SUB_CUSTOM;
	public static boolean MUL_CUSTOM;
	public static boolean DIV_CUSTOM;

    /**
     * Difficulty fields use the TYPE_ scale (0 easy, 1 medium, 2 hard), which GameLevel writes
     * into additionGameType.
     */
    public static int additionGameType, subtractionGameType, multiplicationGameType, divisionGameType, FractionGameType, DecimalGameType, ExponentialGameType;
    /**
     * GameLevel writes only 10, 20 or 30 into additionGameQns.
     */
    public static int additionGameQns, subtractionGameQns, multiplicationGameQns, divisionGameQns, fractionGameQns, decimalGameQns, exponentialGameQns;

	public static final boolean SOUND_OFF = false;
	public static final boolean SOUND_ON = true;
	
	public static final boolean MUSIC_OFF = false;
	public static final boolean MUSIC_ON = true;
	
	public static final boolean NIGHTMODE_OFF = false;
	public static final boolean NIGHTMODE_ON = true;
	
	//Profile Activity Values
	public static boolean showProfileDialog;
	public static int[] avatars = {2131230864, 2131230865, 2131230866, 2131230867, 2131230868, 2131230869, 
		   2131230870, 2131230871, 2131230872, 2131230873, 2131230874};
	public static int[] badge = {2131230880, 2131230881, 2131230882,
	                             2131230883, 2131230884, 2131230879};
	public static boolean showProfileChooser = false;
	public static int SELECTED_PROFILE;
	public static boolean showNewApp;
	public static boolean updateChecked = false;
	public static boolean showInterstial;

	public static int clickedLevel;
	public static int completedLevels;
	public static int HINT_CLICKED_TIMES = 0;
	
	public static int LEVEL = 0;
	public static int LEVEL_POS = 1;
	public static int gameType;
	/**
	 * Holds the difficulty GameLevel last loaded from preferences, on the TYPE_ scale.
	 */
	public static int getSetting;
	
	/**
	 * This scale runs 1 to 3, one above TYPE_EASY to TYPE_HARD (0 to 2), so converting between the
	 * two means adding or subtracting 1.
	 */
	public static final int GAME_TYPE_EASY = 1;
	public static final int GAME_TYPE_MEDIUM = 2;
	public static final int GAME_TYPE_HARD = 3;
	
	// For Custom Add ,Sub ,Mul ,Div
	public static int ADD_MIN = 10;
	public static int ADD_MAX = 20;
	public static int SUB_MIN = 10;
	public static int SUB_MAX = 20;
	public static int MUL_MIN = 1;
	public static int MUL_MAX = 2;
	public static int DIV_MIN = 1;
	public static int DIV_MAX = 2;
	
	
	public static final int TYPE_EASY = 0;
	public static final int TYPE_MEDIUM = 1;
	public static final int TYPE_HARD = 2;
	
	//Game Time
	public static int EXTRA_TIME = 20 * 1000;
	/**
	 * Each time is seconds times 1000: easy gives 45000, medium 45000 + 15000 = 60000, hard 60000
	 * + 80000 = 140000.
	 */
	public static int EASY_MAX_TIME = 45 * 1000;
	/**
	 * Computed once during class initialisation from EASY_MAX_TIME, which is declared above it; a
	 * later change to EASY_MAX_TIME does not update this value or HARD_MAX_TIME.
	 */
	public static int MEDIUM_MAX_TIME = EASY_MAX_TIME + 15 * 1000;
	public static int HARD_MAX_TIME = MEDIUM_MAX_TIME + 80 * 1000;
	
	
	//Pro2048 Game
	public static int GRID_SIZE = 4;
	public static boolean PRO2048EASY;
	public static int GameTime = 60;
	
	//Max Question Values
	public static final int MAX_QNO10 = 10;
	public static final int MAX_QNO20 = 20;
	public static final int MAX_QNO30 = 30;

	//Firebase Events
	public static final String FIREBASE_EVENT_EASY ="game_easy";
	public static final String FIREBASE_EVENT_MEDIUM ="game_medium";
	public static final String FIREBASE_EVENT_HARD ="game_hard";

	/**
	 * Reads the Language entry from the language preferences file, sets it as the JVM default
	 * locale and applies it to the base context's resources.
	 */
	public static void setLocale(Activity activity) {
		String language = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("Language","");
		Locale locale = new Locale(language);
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		Locale.setDefault(locale);
		// Below API 17 the copied configuration does not get the new locale, so there only
		// Locale.setDefault takes effect.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			config.setLocale(locale);
		// Text already loaded keeps the old language; only later lookups through these resources
		// see the update.
		activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
	}

}
