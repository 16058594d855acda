/*
 * Wraps Android SharedPreferences so the rest of the app can save and read small values without
 * building editors itself: settings, question counts, best scores, levels, names and on/off flags.
 * Nearly every method opens a private preferences file named by one of the constants below, writes
 * or reads one key in it, and on reads returns a fixed default when the key is absent. Writes go
 * through Editor.apply, which updates the in-memory copy at once and flushes to disk in the
 * background, so a later read in the same process already sees the new value. The constructor's
 * name and key pair is used only by the generic save, getValue, removeValue and
 * clearSharedPreference methods. The fixed-purpose methods ignore that pair, and the static ones
 * need no instance at all.
 */
package com.wellaren.mathforkids;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each constant file name is paired with a key, and a value can only be read back through the same
 * pair it was written with. Reading a different file name or key gives that getter's default, not
 * an error. Android keeps one SharedPreferences object per file name within a process, so separate
 * instances of this class opening the same name see the same data.
 */
public class SharedPreference {

    //common
    public static final String PREFS_NAME_LEADERBOARD = "pref_name_leaderboard";
    public static final String PREFS_KEY_LEADERBOARD = "pref_key_leaderboard";

    /**
     * Holds the same string as PREFS_NAME_LEADERBOARD, so the sync flag and the leaderboard flag
     * sit in one file under different keys. Clearing that file by name removes both flags.
     */
    public static final String PREFS_NAME_DATASYNC = "pref_name_leaderboard";
    public static final String PREFS_KEY_DATASYNC = "pref_key_datasync";




    //key using this shared preferences
    public String PREFS_NAME = "";
    public String PREFS_KEY = "";
    public static final String PREFS_NAME_AL = "pref_name";
    public static final String PREFS_KEY_AL = "pref_key";
    public static final String PREFS_NAME_SAVE_SETTING = "pref_name_save_setting";
    public static final String PREFS_KEY_SAVE_SETTING = "pref_key_save_setting";
    /**
     * The decimal and fraction pairs are instance constants rather than static ones, so they can
     * only be reached through an object. Their values are fixed, so every instance opens the same
     * files whatever was passed to the constructor.
     */
    private final String PREFS_NAME_SAVE_SETTING_DECIMAL = "pref_name_save_setting_decimal";
    public final String PREFS_KEY_SAVE_SETTING_DECIMAL = "pref_key_save_setting_decimal";
    private final String PREFS_NAME_SAVE_SETTING_FRACTION = "pref_name_save_setting_fraction";
    public final String PREFS_KEY_SAVE_SETTING_FRACTION = "pref_key_save_setting_fraction";
    public static final String PREFS_NAME_SAVE_SETTING_EXPONENTIAL = "pref_name_save_setting_exponential";
    public static final String PREFS_KEY_SAVE_SETTING_EXPONENTIAL = "pref_key_save_setting_exponential";

    public static final String PREFS_NAME_AGE = "pref_name_age";
    public static final String PREFS_KEY_AGE = "pref_key_age";

    public static final String PREFS_NAME_SAVE_SETTING_SUBTRACTION = "pref_name_save_setting_subtraction";
    public static final String PREFS_KEY_SAVE_SETTING_SUBTRACTION = "pref_key_save_setting_subtraction";

    public static final String PREFS_NAME_SAVE_SETTING_MULTIPLICATION = "pref_name_save_setting_multiplication";
    public static final String PREFS_KEY_SAVE_SETTING_MULTIPLICATION = "pref_key_save_setting_multiplication";
    public static final String PREFS_NAME_SAVE_SETTING_DIVISION = "pref_name_save_setting_division";
    public static final String PREFS_KEY_SAVE_SETTING_DIVISION = "pref_key_save_setting_division";

    /**
     * Per-operation question-count files. Their getters default to 10 rather than 0, so a fresh
     * install starts with ten questions; addition uses the PREFS_NAME_SAVE_QNO pair further down.
     */
    public static final String PREFS_NAME_SAVE_QNO_SUBTRACTION = "pref_name_save_qno_subtraction";
    public static final String PREFS_KEY_SAVE_QNO_SUBTRACTION = "pref_key_save_qno_subtraction";
    public static final String PREFS_NAME_SAVE_QNO_DIVISION = "pref_name_save_qno_division";
    public static final String PREFS_KEY_SAVE_QNO_DIVISION = "pref_key_save_qno_division";
    public static final String PREFS_NAME_SAVE_QNO_MULTIPLICATION = "pref_name_save_qno_multiplication";
    public static final String PREFS_KEY_SAVE_QNO_MULTIPLICATION = "pref_key_save_qno_multiplication";
    public static final String PREFS_NAME_SAVE_QNO_FRACTION = "pref_name_save_qno_fraction";
    public static final String PREFS_KEY_SAVE_QNO_FRACTION = "pref_key_save_qno_fraction";
    public static final String PREFS_NAME_SAVE_QNO_DECIMAL = "pref_name_save_qno_decimal";
    public static final String PREFS_KEY_SAVE_QNO_DECIMAL = "pref_key_save_qno_decimal";
    public static final String PREFS_NAME_SAVE_QNO_EXPONENTIAL = "pref_name_save_qno_exponential";
    public static final String PREFS_KEY_SAVE_QNO_EXPONENTIAL = "pref_key_save_qno_exponential";

    public static final String PREFS_NAME_MYNAME = "pref_name_myname";
    public static final String PREFS_KEY_MYNAME = "pref_key_myname";

    public static final String PREFS_NAME_LANG = "pref_name_lang";
    public static final String PREFS_KEY_LANG = "pref_key_lang";

    public static final String PREFS_NAME_BESTSCORE_MULTIPLAYER = "pref_name_bestscore_multiplayer";
    public static final String PREFS_KEY_BESTSCORE_MULTIPLAYER = "pref_key_bestscore_multiplayer";

    public static final String PREFS_NAME_SAVE_QNO = "pref_name_save_qno";
    public static final String PREFS_KEY_SAVE_QNO = "pref_key_save_qno";

    public static final String PREFS_NAME_COMPLETED_LEVELS = "pref_name_completedlevel";
    public static final String PREFS_KEY_COMPLETED_LEVELS = "pref_key_completedlevel";

    public static final String PREFS_NAME_MULTIPLAYER_ROOM = "pref_name_multiplayer_room";
    public static final String PREFS_KEY_MULTIPLAYER_ROOM = "pref_key_multiplayer_room";

    public static final String PREFS_NAME_ISSHOWNEWAPP = "pref_name_isshownewapp";
    public static final String PREFS_KEY_ISSHOWNEWAPP = "pref_key_isshownewapp";

    /**
     * The ad-free accessors pass PREFS_NAME_ADFREE as both the file name and the key. Any other
     * code reading this flag directly must use that same string as the key, because
     * PREFS_KEY_ADFREE is not the key they write.
     */
    public static final String PREFS_NAME_ADFREE = "pref_name_adfree";
    public static final String PREFS_KEY_ADFREE = "pref_key_adfree";

    //level
    public static final String PREF_NAME_LEVEL_MATHPIECES = "level_name_mathpieces";
    public static final String PREF_KEY_LEVEL_MATHPIECES = "level_key_mathpieces";
    public static final String PREF_NAME_BEST_SCORE_CLIEAR_BOARD = "best_score_name_clearboard";
    public static final String PREF_KEY_BEST_SCORE_CLIEAR_BOARD = "best_score_key_clearboard";
    public static final String PREF_NAME_BEST_SCORE_MATCH = "best_score_name_match";
    public static final String PREF_KEY_BEST_SCORE_MATCH = "best_score_key_match";
    public static final String PREF_NAME_BEST_SCORE_CALCULATOR = "best_score_name_calculator";
    public static final String PREF_KEY_BEST_SCORE_CALCULATOR = "best_score_key_calculator";
    public static final String PREF_NAME_BEST_SCORE_PUZZLE = "best_score_name_puzzle";
    public static final String PREF_KEY_BEST_SCORE_PUZZLE = "best_score_key_puzzle";
    public static final String PREF_NAME_BEST_SCORE_MEMORY = "best_score_name_memory";
    public static final String PREF_KEY_BEST_SCORE_MEMORY = "best_score_key_memory";
    public static final String PREF_NAME_BEST_SCORE_MEMORY_MATCH = "best_score_name_memory_match";
    public static final String PREF_KEY_BEST_SCORE_MEMORY_MATCH = "best_score_key_memory_match";
    public static final String PREF_NAME_BEST_SCORE_PUZZLE15 = "best_score_name_puzzle15";
    public static final String PREF_KEY_BEST_SCORE_PUZZLE15 = "best_score_key_puzzle15";
    public static final String PREF_NAME_BEST_SCORE_SUDOKU = "best_score_name_sudoku";
    public static final String PREF_KEY_BEST_SCORE_SUDOKU = "best_score_key_sudoku";
    public static final String PREF_NAME_BEST_SCORE_MIX = "best_score_name_mix";
    public static final String PREF_KEY_BEST_SCORE_MIX = "best_score_key_mix";

    public static final String PREF_NAME_BEST_SCORE_PRO2048 = "level_name_pro2048";
    public static final String PREF_KEY_BEST_SCORE_PRO2048 = "level_key_pro2048";
    public static final String PREFS_NAME_LEVEL_RANDOM_NUMBER = "pref_name_save_random_number";
    public static final String PREFS_KEY_LEVEL_RANDOM_NUMBER = "pref_key_save_random_number";

    public static final String PREFS_NAME_NS = "pref_name_nevershow";
    public static final String PREFS_KEY_NS = "pref_key_nevershow";

    //Dung chung
    public static final String PREF_NAME_MUSIC = "name_music";
    public static final String PREF_KEY_MUSIC = "key_music";
    public static final String PREF_NAME_SOUND = "name_sound";
    public static final String PREF_KEY_SOUND = "key_sound";
    public static final String PREF_NAME_NIGHTMODE = "name_color";
    public static final String PREF_KEY_NIGHTMODE = "key_color";
    public static final String PREF_NAME_USER_PROFILE = "name_user_profile";
    public static final String PREF_KEY_USER_PROFILE = "name_key_profile";
    public static final String PREF_NAME_PROFILE_CREATOR = "name_profile_creator";
    public static final String PREF_KEY_PROFILE_CREATOR = "key_profile_creator";
    /**
     * The key and the file name hold the same string, so the email is stored in a file named by
     * that string under an identically named key.
     */
    public static final String PREF_KEY_PLAYER_EMAIL = "pref_name_email";
    public static final String PREF_NAME_PLAYER_EMAIL = "pref_name_email";
    //first time
    public static final String PREF_NAME_FIRST_TIME = "first_time_name";
    public static final String PREF_KEY_FIRST_TIME = "first_time_key";
    //buy choice
    private final static String PREF_NAME_BUYCHOISE = "SCORE";
    private final static String PREF_KEY_BUYCHOISE = "BUY";
    //unlimited hint choice
    private final static String PREF_NAME_UNLIMITED_HINT = "NAME_HINT";
    private final static String PREF_KEY_UNLIMITED_HINT = "KEY_HINT";


    /**
     * Reassigned from the application context on every call of setDialogNoShow and
     * getDialogNoShow, so no value carries over between calls.
     */
    private SharedPreferences sharedPrefisShow;

    /**
     * The given file name and key are used only by save, getValue, removeValue and
     * clearSharedPreference. Callers that use only the fixed-purpose methods can pass any strings.
     */
    public SharedPreference(String key_name, String key) {
        PREFS_NAME = key_name;
        PREFS_KEY = key;
    }

    /**
     * Removes every key in the file named PREFS_NAME, not only PREFS_KEY. Values written there
     * through other name/key pairs that share this file name are lost as well.
     */
    public void clearSharedPreference(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Deletes only PREFS_KEY from the file; afterwards getValue returns its default 0 again.
     */
    public void removeValue(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(PREFS_KEY);
        editor.apply();
    }

    /**
     * Writes an int under PREFS_KEY. Any earlier value under that key is replaced, even one of
     * another type, so a later getBoolean or getString on the same key would then fail.
     */
    public void save(Context ctx, int value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY, value);
        editor.apply();
    }


    /**
     * Returns 0 when nothing is stored, so a saved 0 and a missing key look the same to the
     * caller. getInt throws ClassCastException if a non-int value sits under this key.
     */
    public int getValue(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY, 0);
    }

    /**
     * Uses the application context from MyApplication rather than a caller-supplied one, so the
     * flag can be set from anywhere. If that lookup throws NullPointerException, the trace is
     * printed, nothing is written and the caller gets no error.
     */
    public void setDialogNoShow(boolean val) {
        try {
            sharedPrefisShow = MyApplication.getAppContext().getSharedPreferences(SharedPreference.PREFS_NAME_ISSHOWNEWAPP, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefisShow.edit();
            editor.putBoolean(PREFS_KEY_ISSHOWNEWAPP, val);
            editor.apply();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at false and keeps it if the key is missing or a NullPointerException is caught. The
     * catch is silent, so a failed lookup cannot be told apart from a stored false.
     */
    public boolean getDialogNoShow() {
        boolean b = false;
        try {
            sharedPrefisShow = MyApplication.getAppContext().getSharedPreferences(SharedPreference.PREFS_NAME_ISSHOWNEWAPP, Context.MODE_PRIVATE);
            b = sharedPrefisShow.getBoolean(PREFS_KEY_ISSHOWNEWAPP, false);
        } catch (NullPointerException e) {
        }
        return b;
    }

//COMMON

    public void saveAccessLeaderBoard(Context ctx, boolean value) {
        // Writes the leaderboard flag into the file it shares with the sync flag. The sync flag's
        // key is different, so it is left unchanged.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_LEADERBOARD,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFS_KEY_LEADERBOARD, value);
        editor.apply();
    }

    /**
     * The default is true: before anything is saved, leaderboard access reads as allowed.
     */
    public boolean getAccessLeaderBoard(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_LEADERBOARD,
                Context.MODE_PRIVATE);
        return settings.getBoolean(PREFS_KEY_LEADERBOARD, true);
    }

    public void saveStatu_issSynced(Context ctx, boolean value) {
        // Stores the sync status in the same file as the leaderboard flag, under
        // PREFS_KEY_DATASYNC.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_DATASYNC,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFS_KEY_DATASYNC, value);
        editor.apply();
    }

    /**
     * Returns false when nothing has been saved, so a fresh install reports its data as not yet
     * synced.
     */
    public boolean getStatus_isSynced(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_DATASYNC,
                Context.MODE_PRIVATE);
        return settings.getBoolean(PREFS_KEY_DATASYNC, false);
    }

    public void saveSettingSound(Context ctx, boolean isSound) {
        // Stores the sound switch in its own file; getSettingSound reads the same file and key.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_SOUND,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_KEY_SOUND, isSound);
        editor.apply();
    }

    /**
     * Defaults to true, so sound is on until the user turns it off.
     */
    public boolean getSettingSound(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_SOUND,
                Context.MODE_PRIVATE);
        return settings.getBoolean(PREF_KEY_SOUND, true);
    }

    public void saveSettingMusic(Context ctx, boolean isMusic) {
        // Stores the music switch separately from sound, so each can be toggled on its own.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_MUSIC,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_KEY_MUSIC, isMusic);
        editor.apply();
    }

    /**
     * Defaults to true, so music plays on first launch.
     */
    public boolean getSettingMusic(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_MUSIC,
                Context.MODE_PRIVATE);
        return settings.getBoolean(PREF_KEY_MUSIC, true);
    }

    public void saveSettingNIghtMode(Context ctx, boolean isNight) {
        // Writes into the file named by PREF_NAME_NIGHTMODE under PREF_KEY_NIGHTMODE, the same
        // pair the getter reads.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_NIGHTMODE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_KEY_NIGHTMODE, isNight);
        editor.apply();
    }

    /**
     * Defaults to false, so the app starts in day mode until true is saved.
     */
    public boolean getSettingNightMode(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_NIGHTMODE,
                Context.MODE_PRIVATE);
        return settings.getBoolean(PREF_KEY_NIGHTMODE, false);
    }

    public void saveSettingFirstTime(Context ctx, boolean isFirstTime) {
        // Save false after the first-launch handling has run; otherwise getSettingFirstTime keeps
        // returning true on every start.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_FIRST_TIME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_KEY_FIRST_TIME, isFirstTime);
        editor.apply();
    }

    /**
     * True when the key has never been written. For example, a new install returns true, and after
     * saveSettingFirstTime(ctx, false) it returns false.
     */
    public boolean getSettingFirstTime(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_FIRST_TIME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(PREF_KEY_FIRST_TIME, true);
    }

    public void saveCurrentProfile(Context ctx, int value) {
        // Stores the current profile as an int index or id; no range check is made here.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_USER_PROFILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_USER_PROFILE, value);
        editor.apply();
    }

    /**
     * Returns 0 when no profile was saved, so profile 0 is the starting one.
     */
    public int getCurrentProfile(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_USER_PROFILE,
                Context.MODE_PRIVATE);
        return settings.getInt(PREF_KEY_USER_PROFILE, 0);
    }

    public void saveShowProfileCreator(Context ctx, boolean value) {
        // Stores whether the profile creator should appear. Its getter defaults to true, so it
        // shows until false is saved.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_PROFILE_CREATOR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_KEY_PROFILE_CREATOR, value);
        editor.apply();
    }

    /**
     * Returns true on a fresh install, so the creator is shown until false is saved.
     */
    public boolean getShowProfileCreator(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_PROFILE_CREATOR,
                Context.MODE_PRIVATE);
        return settings.getBoolean(PREF_KEY_PROFILE_CREATOR, true);
    }


    public void saveSetting(Context ctx, int value) {
        // A general setting int in its own file, separate from the per-operation setting files
        // below.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_SETTING, value);
        editor.apply();
    }

    /**
     * Returns 0 when absent, so callers should treat 0 as the starting choice.
     */
    public int getSettingValue(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFS_NAME_SAVE_SETTING, Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_SAVE_SETTING, 0);
    }

    public void saveSettingAge(Context ctx, int value) {
        // Stores the age setting as an int; nothing here limits its range.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_AGE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_AGE, value);
        editor.apply();
    }

    /**
     * Unlike most getters here, the fallback is 1, not 0, so a user who never picked an age reads
     * as 1.
     */
    public int getSettingAge(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFS_NAME_AGE, Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_AGE, 1);
    }

    /**
     * Save last user decimal number array number into shared preference
     *
     * @param ctx   calling context
     * @param value array number
     */
    public void saveSettingDecimal(Context ctx, int value) {
        // Opened through the instance constant, so this works on any instance whatever name and
        // key the constructor received.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_DECIMAL,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_SETTING_DECIMAL, value);
        editor.apply();
    }

    /**
     * Get last user decimal array number
     *
     * @param ctx calling context
     * @return array number from last play
     */
    public int getSettingDecimal(Context ctx) {
        // Returns 0 when no decimal setting was saved.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_DECIMAL,
                Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_SAVE_SETTING_DECIMAL, 0);
    }

    /**
     * Save the multiplayer room ID to the preference
     *
     * @param ctx calling context
     * @param id  room ID
     */
    public void saveMultiplayerRoom(Context ctx, String id) {
        // Passing null as the id removes the key, which is standard Editor.putString behaviour,
        // after which the getter falls back to its default.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_MULTIPLAYER_ROOM,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFS_KEY_MULTIPLAYER_ROOM, id);
        editor.apply();
    }

    /**
     * Get last multiplayer room id
     *
     * @param ctx calling context
     * @return the room ID
     */
    public String getMultiplayerRoom(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_MULTIPLAYER_ROOM,
                Context.MODE_PRIVATE);

        // Falls back to the empty default when no ID was saved, so callers test for emptiness
        // rather than for null.
        return settings.getString(PREFS_KEY_MULTIPLAYER_ROOM, "");
    }

    /**
     * Get the multiplayer best score
     *
     * @param ctx calling context
     * @return best score
     */
    public int getMultiplayerBestScore(Context ctx) {
        // Returns 0 before any multiplayer score has been saved.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_BESTSCORE_MULTIPLAYER,
                Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_BESTSCORE_MULTIPLAYER, 0);
    }

    /**
     * Save the multiplayer best score into shared preference
     *
     * @param ctx   calling context
     * @param value best score
     */
    public void saveMultiplayerBestScore(Context ctx, int value) {
        // Overwrites the stored score with whatever is passed; no comparison is made here, so a
        // caller that wants to keep the highest score must compare before saving.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_BESTSCORE_MULTIPLAYER,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_BESTSCORE_MULTIPLAYER, value);
        editor.apply();
    }

    public void saveSettingFraction(Context ctx, int value) {
        // The fraction setting lives in its own file, so saving it leaves the decimal and other
        // operation settings untouched.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_FRACTION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_SETTING_FRACTION, value);
        editor.apply();
    }

    /**
     * Returns 0 when nothing has been saved.
     */
    public int getSettingFraction(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_FRACTION,
                Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_SAVE_SETTING_FRACTION, 0);
    }

    public void saveSettingExponential(Context ctx, int value) {
        // Stores the exponential setting, which its getter reads back with a default of 0.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_EXPONENTIAL,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_SETTING_EXPONENTIAL, value);
        editor.apply();
    }

    /**
     * Returns 0 until saveSettingExponential has run.
     */
    public int getSettingExponential(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_EXPONENTIAL,
                Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_SAVE_SETTING_EXPONENTIAL, 0);
    }

    public void saveSettingDivision(Context ctx, int value) {
        // The division setting is kept apart from multiplication and subtraction, so each
        // operation remembers its own choice.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_DIVISION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_SETTING_DIVISION, value);
        editor.apply();
    }

    /**
     * Returns 0 for a fresh install.
     */
    public int getSettingValueDivision(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFS_NAME_SAVE_SETTING_DIVISION, Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_SAVE_SETTING_DIVISION, 0);
    }

    public void saveSettingMultiplication(Context ctx, int value) {
        // Writes the multiplication setting under its own file and key.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_MULTIPLICATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_SETTING_MULTIPLICATION, value);
        editor.apply();
    }

    /**
     * Returns 0 until a value has been saved.
     */
    public int getSettingValueMultiplication(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFS_NAME_SAVE_SETTING_MULTIPLICATION, Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_SAVE_SETTING_MULTIPLICATION, 0);
    }

    public void saveSettingSubtraction(Context ctx, int value) {
        // Writes the subtraction setting under its own file and key.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_SETTING_SUBTRACTION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_SETTING_SUBTRACTION, value);
        editor.apply();
    }

    /**
     * Returns 0 until a value has been saved.
     */
    public int getSettingValueSubtraction(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFS_NAME_SAVE_SETTING_SUBTRACTION, Context.MODE_PRIVATE);
        return settings.getInt(PREFS_KEY_SAVE_SETTING_SUBTRACTION, 0);
    }

    /**
     * Save bool into shared preference
     *
     * @param ctx   calling context
     * @param value adfree value
     */
    public void saveBoolean(Context ctx, boolean value) {
        // File name and key are both PREFS_NAME_ADFREE here, matching getValueBool. Changing one
        // side without the other would make the stored flag unreadable.
        SharedPreferences settings = ctx.getSharedPreferences(SharedPreference.PREFS_NAME_ADFREE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key is the file-name constant, the same one getValueBool reads.
        editor.putBoolean(PREFS_NAME_ADFREE, value);
        editor.apply();
    }

    /**
     * Get last game adfree value
     *
     * @param ctx calling context
     * @return bool adfree value from last play
     */
    public boolean getValueBool(Context ctx) {
        // Reads with the same string as file and key as saveBoolean, so the pair round-trips.
        SharedPreferences settings = ctx.getSharedPreferences(SharedPreference.PREFS_NAME_ADFREE,
                Context.MODE_PRIVATE);
        // Returns false when nothing has been saved, so ads are treated as on until true is
        // stored.
        return settings.getBoolean(PREFS_NAME_ADFREE, false);
    }

    /**
     * Save last user subtraction number into shared preference
     *
     * @param ctx   calling context
     * @param value number value
     */
    public void saveQnoSubtraction(Context ctx, int value) {
        // Overwrites any earlier count; no check is made that the value is positive.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_SUBTRACTION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_QNO_SUBTRACTION, value);
        editor.apply();
    }

    /**
     * Get last user subtraction number
     *
     * @param ctx calling context
     * @return number from last play
     */
    public int getQnoSubtraction(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_SUBTRACTION,
                Context.MODE_PRIVATE);
        // Defaults to 10 rather than 0. For example, a new install returns 10, and after
        // saveQnoSubtraction(ctx, 20) it returns 20.
        return settings.getInt(PREFS_KEY_SAVE_QNO_SUBTRACTION, 10);
    }

    /**
     * Save last user division number value into shared preferences
     *
     * @param ctx   calling context
     * @param value number value
     */
    public void saveQnoDivision(Context ctx, int value) {
        // Stores the division question count in its own file.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_DIVISION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_QNO_DIVISION, value);
        editor.apply();
    }

    /**
     * Get last user division number
     *
     * @param ctx calling context
     * @return number from last play
     */
    public int getQnoDivision(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_DIVISION,
                Context.MODE_PRIVATE);
        // Defaults to 10 when nothing has been saved.
        return settings.getInt(PREFS_KEY_SAVE_QNO_DIVISION, 10);
    }

    /**
     * Save last user addition number into shared preference
     *
     * @param ctx   calling context
     * @param value number value
     */
    public void saveQnoAddition(Context ctx, int value) {
        // Addition uses the plain PREFS_NAME_SAVE_QNO pair, without an operation suffix.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_QNO, value);
        editor.apply();
    }

    /**
     * Get last user addition number
     *
     * @param ctx calling context
     * @return number from last play
     */
    public int getQnoAddition(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO,
                Context.MODE_PRIVATE);
        // Defaults to 10, the same as the other question counts.
        return settings.getInt(PREFS_KEY_SAVE_QNO, 10);
    }

    /**
     * Save last user multiplication number value into shared preferences
     *
     * @param ctx   calling context
     * @param value number value
     */
    public void saveQnoMultiplication(Context ctx, int value) {
        // Stores the multiplication question count in its own file.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_MULTIPLICATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_QNO_MULTIPLICATION, value);
        editor.apply();
    }

    /**
     * Get last user multiplication number
     *
     * @param ctx calling context
     * @return number from last play
     */
    public int getQnoMultiplication(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_MULTIPLICATION,
                Context.MODE_PRIVATE);
        // Defaults to 10 when nothing has been saved.
        return settings.getInt(PREFS_KEY_SAVE_QNO_MULTIPLICATION, 10);
    }

    /**
     * Save last user fraction number into shared preference
     *
     * @param ctx   calling context
     * @param value number value
     */
    public void saveQnoFraction(Context ctx, int value) {
        // Stores the fraction question count in its own file.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_FRACTION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_QNO_FRACTION, value);
        editor.apply();
    }

    /**
     * Get last user fraction number
     *
     * @param ctx calling context
     * @return number from last play
     */
    public int getQnoFraction(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_FRACTION,
                Context.MODE_PRIVATE);
        // Defaults to 10 when nothing has been saved.
        return settings.getInt(PREFS_KEY_SAVE_QNO_FRACTION, 10);
    }

    /**
     * Save last user decimal number value into shared preferences
     *
     * @param ctx   calling context
     * @param value number value
     */
    public void saveQnoDecimal(Context ctx, int value) {
        // The question-count file is separate from the decimal setting file, so saving one leaves
        // the other.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_DECIMAL,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_QNO_DECIMAL, value);
        editor.apply();
    }

    /**
     * Get last user decimal number
     *
     * @param ctx calling context
     * @return number from last play
     */
    public int getQnoDecimal(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_DECIMAL,
                Context.MODE_PRIVATE);
        // Defaults to 10 when nothing has been saved.
        return settings.getInt(PREFS_KEY_SAVE_QNO_DECIMAL, 10);
    }

    /**
     * Save last user exponential number value into shared preferences
     *
     * @param ctx   calling context
     * @param value number value
     */
    public void saveQnoExponential(Context ctx, int value) {
        // Stores the exponential question count in its own file.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_EXPONENTIAL,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_SAVE_QNO_EXPONENTIAL, value);
        editor.apply();
    }

    /**
     * Get last user exponential number
     *
     * @param ctx calling context
     * @return number from last play
     */
    public int getQnoExponential(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_SAVE_QNO_EXPONENTIAL,
                Context.MODE_PRIVATE);
        // Defaults to 10, matching the other question-count getters.
        return settings.getInt(PREFS_KEY_SAVE_QNO_EXPONENTIAL, 10);
    }

    /**
     * Save last user completed level into shared preferences
     *
     * @param ctx   calling context
     * @param value completed level
     */
    public void saveCompletedLevel(Context ctx, int value) {
        // Replaces the stored level with the given value; a lower value overwrites a higher one,
        // so callers must compare first if progress should only grow.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_COMPLETED_LEVELS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_COMPLETED_LEVELS, value);
        editor.apply();
    }

    /**
     * Get last completed level
     *
     * @param ctx calling context
     * @return complete level
     */
    public int getCompletedLevel(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_COMPLETED_LEVELS,
                Context.MODE_PRIVATE);
        // Returns 0 when no level has been completed yet.
        return settings.getInt(PREFS_KEY_COMPLETED_LEVELS, 0);
    }

    /**
     * Save last user name into shared preferences
     *
     * @param ctx   calling context
     * @param value my name string
     */
    public void saveMyName(Context ctx, String value) {
        // Passing null removes the key, after which getMyName returns its default.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_MYNAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFS_KEY_MYNAME, value);
        editor.apply();
    }

    /**
     * Get last user name
     *
     * @param ctx calling context
     * @return my name from last play
     */
    public String getMyName(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_MYNAME,
                Context.MODE_PRIVATE);
        // Returns the empty default until a name is saved.
        return settings.getString(PREFS_KEY_MYNAME, "");
    }

    /**
     * Save last user email
     *
     * @param context calling context
     * @param email   player email
     */
    public void savePlayerEmail(Context context, String email) {
        // File name and key are the same string, and getPlayerEmail uses the same pair.
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME_PLAYER_EMAIL,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_KEY_PLAYER_EMAIL, email);
        editor.apply();
    }

    /**
     * Get last user email
     *
     * @param context calling context
     * @return my email from last play
     */
    public String getPlayerEmail(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME_PLAYER_EMAIL,
                Context.MODE_PRIVATE);
        // Returns the empty default when no email was saved.
        return settings.getString(PREF_KEY_PLAYER_EMAIL, "");
    }

    public void saveLevelMathpieces(Context context, int value) {
        // The mathpieces level is stored under the level_ prefixed pair.
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME_LEVEL_MATHPIECES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_LEVEL_MATHPIECES, value);
        editor.apply();
    }

    public int getLevelMathpieces(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME_LEVEL_MATHPIECES, Context.MODE_PRIVATE);
        // Returns 0 before any level has been saved.
        return settings.getInt(PREF_KEY_LEVEL_MATHPIECES, 0);
    }

    /**
     * Save clear board best score into shared preference
     *
     * @param ctx   calling context
     * @param value best score
     */
    public void saveBestScoreClearboard(Context ctx, int value) {
        // Overwrites the stored value without comparing it to the previous best.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_CLIEAR_BOARD,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_CLIEAR_BOARD, value);
        editor.apply();
    }

    /**
     * Get clear board best score
     *
     * @param ctx calling context
     * @return best score
     */
    public int getBestScoreClearboard(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_CLIEAR_BOARD,
                Context.MODE_PRIVATE);
        // Returns 0 before any score has been saved.
        return settings.getInt(PREF_KEY_BEST_SCORE_CLIEAR_BOARD, 0);
    }

    public void saveBestScoreMatch(Context ctx, int value) {
        // Each best-score setter replaces the old value unconditionally; keeping a maximum is left
        // to the caller.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_MATCH,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_MATCH, value);
        editor.apply();
    }

    public int getBestScoreMatch(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_MATCH,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_MATCH, 0);
    }

    public void saveBestScoreCalculator(Context ctx, int value) {
        // Writes the calculator best score to its own file and key.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_CALCULATOR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_CALCULATOR, value);
        editor.apply();
    }

    public int getBestScoreCalculator(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_CALCULATOR,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_CALCULATOR, 0);
    }

    public void saveBestScorePuzzle(Context ctx, int value) {
        // The puzzle and puzzle15 scores use different files, so each keeps its own record.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_PUZZLE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_PUZZLE, value);
        editor.apply();
    }

    public int getBestScorePuzzle(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_PUZZLE,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_PUZZLE, 0);
    }

    public void saveBestScoreMemory(Context ctx, int value) {
        // Kept separate from the memory-match score, so the two never overwrite each other.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_MEMORY, value);
        editor.apply();
    }

    public int getBestScoreMemory(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_MEMORY,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_MEMORY, 0);
    }

    public void saveBestScoreMemoryMatch(Context ctx, int value) {
        // Writes the memory-match best score under its own pair.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_MEMORY_MATCH,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_MEMORY_MATCH, value);
        editor.apply();
    }

    public int getBestScoreMemoryMatch(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_MEMORY_MATCH,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_MEMORY_MATCH, 0);
    }

    public void saveBestScorePuzzle15(Context ctx, int value) {
        // Writes the puzzle15 best score under its own pair.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_PUZZLE15,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_PUZZLE15, value);
        editor.apply();
    }

    public int getBestScorePuzzle15(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_PUZZLE15,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_PUZZLE15, 0);
    }

    public void saveBestScoreSudoku(Context ctx, int value) {
        // Writes the sudoku best score; no ordering rule is applied here.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_SUDOKU,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_SUDOKU, value);
        editor.apply();
    }

    public int getBestScoreSudoku(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_SUDOKU,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_SUDOKU, 0);
    }

    public void saveBestScoreMix(Context ctx, int value) {
        // Writes the mix best score under its own pair.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_MIX,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_MIX, value);
        editor.apply();
    }

    public int getBestScoreMix(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_MIX,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_MIX, 0);
    }

    public void saveBestScorePro2048(Context ctx, int value) {
        // Uses the pair whose strings carry the level_ prefix; the getter reads the same pair.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_PRO2048,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BEST_SCORE_PRO2048, value);
        editor.apply();
    }

    public int getBestScorePro2048(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BEST_SCORE_PRO2048,
                Context.MODE_PRIVATE);
        // Returns 0 before the first saved score.
        return settings.getInt(PREF_KEY_BEST_SCORE_PRO2048, 0);
    }

    public void saveLevelRandomGame(Context ctx, int value) {
        // Stores the random-number level in its own file.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_LEVEL_RANDOM_NUMBER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY_LEVEL_RANDOM_NUMBER, value);
        editor.apply();
    }

    public int getLevelRandomGame(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_LEVEL_RANDOM_NUMBER, Context.MODE_PRIVATE);
        // Returns 0 when no level has been stored.
        return settings.getInt(PREFS_KEY_LEVEL_RANDOM_NUMBER, 0);
    }

    public static int getBuyChoice(Context ctx) {
        // Static, so it can be called without an instance; it uses the private buy-choice pair.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BUYCHOISE,
                Context.MODE_PRIVATE);
        // Returns 0 when no choice has been saved.
        return settings.getInt(PREF_KEY_BUYCHOISE, 0);
    }

    public static void setBuyChoice(Context ctx, int value) {
        // Overwrites the stored choice; getBuyChoice reads it back from the same private pair.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_BUYCHOISE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_KEY_BUYCHOISE, value);
        editor.apply();
    }

    public static boolean getValUnlimitedHint(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_UNLIMITED_HINT,
                Context.MODE_PRIVATE);
        // Returns false until true is saved, so unlimited hints start off.
        return settings.getBoolean(PREF_KEY_UNLIMITED_HINT, false);
    }

    public static void setValUnlimitedHint(Context ctx, boolean value) {
        // Static setter matching getValUnlimitedHint; it writes to the private hint pair only.
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME_UNLIMITED_HINT,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_KEY_UNLIMITED_HINT, value);
        editor.apply();
    }
}
