/*
 * Keeps player data in a local SQLite database with two tables. user_profile holds one row per
 * profile with its name, age group, email, picture and seven difficulty levels. game_stats holds
 * correct and wrong counts per game. The helper creates the tables on first open and upgrades
 * older schemas. Its read methods return raw cursors, and its insert and update methods report
 * success as a boolean.
 */
package com.wellaren.mathforkids.userStats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Stats.db";
    public static final String TABLE_USER = "user_profile";
    /**
     * Column names of user_profile in table order. USER_COL6 to USER_COL12 each hold one
     * difficulty level, and the last of them is added by onUpgrade for existing databases.
     */
    public static final String USER_COL1 = "USER_NAME";
    public static final String USER_COL2 = "PROFILE_ID";
    public static final String USER_COL3 = "AGE_GROUP";
    public static final String USER_COL4 = "EMAIL";
    public static final String USER_COL5 = "PICTURE";
    public static final String USER_COL6 = "ADD_DIFFICULTY";
    public static final String USER_COL7 = "SUB_DIFFICULTY";
    public static final String USER_COL8 = "MUL_DIFFICULTY";
    public static final String USER_COL9 = "DIV_DIFFICULTY";
    public static final String USER_COL10 = "EXPO_DIFFICULTY";
    public static final String USER_COL11 = "DECI_DIFFICULTY";
    public static final String USER_COL12 = "FRAC_DIFFICULTY";
    public static final String TABLE_STATS = "game_stats";
    public static final String STATS_COL_1 = "GAME_ID";
    public static final String STATS_COL_2 = "PROFILE_ID";
    public static final String STATS_COL_3 = "DIFFICULTY";
    public static final String STATS_COL_4 = "CORRECT";
    public static final String STATS_COL_5 = "WRONG";
    public static final String STATS_COL_6 = "DATE";
    public static final String STATS_COL_7 = "GAME_TYPE";
    public static final String STATS_COL_8 = "GAME_INDEX";


    public DataBaseHelper(Context context) {
        // Schema version 3. When an installed database has a lower version, SQLiteOpenHelper calls
        // onUpgrade on the next getWritableDatabase.
        super(context, DATABASE_NAME, null, 3);
    }

    /**
     * called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     * */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // game_stats has no primary key or unique constraint, so identical rows can be stored side
        // by side.
        db.execSQL("CREATE TABLE " + TABLE_STATS + "(" + STATS_COL_1 + " INTEGER ," + STATS_COL_2 + " INTEGER," +
                STATS_COL_3 + " INTEGER," + STATS_COL_4 + " INTEGER," + STATS_COL_5 + " INTEGER," +
                STATS_COL_6 + " VARCHAR(100)," + STATS_COL_7 + " INTEGER," + STATS_COL_8 + " INTEGER)" );

        // PROFILE_ID is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias, so
        // inserting a second profile with an existing id fails.
        db.execSQL("CREATE TABLE " + TABLE_USER +
                "(" + USER_COL1 + " VARCHAR(100)," + USER_COL2 + " INTEGER " + " PRIMARY KEY," + USER_COL3 + " VARCHAR(100)," +
                USER_COL4 + " VARCHAR(150)," + USER_COL5 + " INTEGER," + USER_COL6 + " INTEGER," + USER_COL7 + " INTEGER," +
                USER_COL8 + " INTEGER," + USER_COL9 + " INTEGER," + USER_COL10 + " INTEGER," + USER_COL11 + " INTEGER," + USER_COL12 + " INTEGER)" );
    }

    /**
     * Called when the database needs to be upgraded; adds the fraction
     * difficulty column to the user table.
     * oldVersion = old db version
     * newVersion = current db version
     * */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion<=oldVersion) return;

        // An upgrade from any lower version runs this same ALTER. The empty catch lets the upgrade
        // finish when the ALTER fails, for example because FRAC_DIFFICULTY is already there.
        try { db.execSQL("ALTER TABLE "+TABLE_USER+" ADD COLUMN "+USER_COL12+" INTEGER"); } catch (Exception e) {}
    }

    /**
     * Returns every stats row, unsorted, in a cursor that the caller owns and must close.
     */
    public Cursor getAll_stats(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+ TABLE_STATS, null);
        return res;
    }

    public Cursor getStatsBetweenDate(String startDate, String endDate){
        SQLiteDatabase db = this.getWritableDatabase();
        // DATE is stored as text, so BETWEEN compares strings and includes both bounds. The bounds
        // only select a time range when dates are written in a fixed, zero-padded year-month-day
        // form whose text order matches time order.
        Cursor res = db.rawQuery("SELECT * FROM "+ TABLE_STATS + " WHERE DATE BETWEEN ?  AND ?", new String[] { startDate, endDate});
        return res;
    }

    public Cursor getAll_user(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+ TABLE_USER, null);
        return res;
    }

    public boolean insertData_stats(int gid, int pid, int diff, int correct, int wrong, String date, int gametype, int index){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(STATS_COL_1,gid);
        cv.put(STATS_COL_2,pid);
        cv.put(STATS_COL_3,diff);
        cv.put(STATS_COL_4,correct);
        cv.put(STATS_COL_5,wrong);
        cv.put(STATS_COL_6,date);
        cv.put(STATS_COL_7,gametype);
        cv.put(STATS_COL_8,index);
        // insert returns the new rowid, or -1 when the insert fails, so the result is true for any
        // stored row.
        long result = db.insert(TABLE_STATS, null, cv );
        return result != -1;
    }

    public boolean update_Stats(int gid, int pid, int diff, int correct, int wrong, String date, int gametype){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(STATS_COL_1,gid);
        cv.put(STATS_COL_2,pid);
        cv.put(STATS_COL_3,diff);
        cv.put(STATS_COL_4,correct);
        cv.put(STATS_COL_5,wrong);
        cv.put(STATS_COL_6,date);
        cv.put(STATS_COL_7,gametype);
        // Matches rows on game id, date, difficulty, profile and game type, then rewrites those
        // columns together with CORRECT and WRONG; GAME_INDEX is left as it was. The numbers are
        // bound as strings, and INTEGER column affinity makes them compare as numbers, so 5
        // matches '5'.
        int result = db.update(TABLE_STATS, cv , "GAME_ID = ? AND DATE = ? AND DIFFICULTY = ? AND PROFILE_ID = ? AND GAME_TYPE = ? ", new String[]{ String.valueOf(gid),
                                                                                        date, String.valueOf(diff),String.valueOf(pid), String.valueOf(gametype)});
        // update returns how many rows changed. Since game_stats has no key, several rows can
        // match, and 0 means no matching game was stored.
        return result != 0;
    }

    public boolean insertData_user(String uname, int pid, String agegroup, String email, int pic, int add, int sub, int mul, int div, int expo, int deci, int frac){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL1,uname);
        cv.put(USER_COL2,pid);
        cv.put(USER_COL3,agegroup);
        cv.put(USER_COL4,email);
        cv.put(USER_COL5,pic);
        cv.put(USER_COL6,add);
        cv.put(USER_COL7,sub);
        cv.put(USER_COL8,mul);
        cv.put(USER_COL9,div);
        cv.put(USER_COL10,expo);
        cv.put(USER_COL11,deci);
        cv.put(USER_COL12,frac);
        // Returns false when pid already belongs to another profile.
        long result = db.insert(TABLE_USER, null, cv );
        return result != -1;
    }

    /**
     * Rewrites the profile's name, age group, email and picture, leaving its difficulty columns
     * untouched. pid is written into PROFILE_ID and also used as the filter, so the id does not
     * change.
     */
    public boolean update_user(String uname, String pid, String agegroup, String email, int pic){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL1,uname);
        cv.put(USER_COL2,pid);
        cv.put(USER_COL3,agegroup);
        cv.put(USER_COL4,email);
        cv.put(USER_COL5,pic);
        int result = db.update(TABLE_USER, cv , "PROFILE_ID = ?", new String[]{ pid });
        return result != 0;
    }

    /**
     * Writes one level into ADD_DIFFICULTY for the given profile, and the six methods below do the
     * same for the other difficulty columns. Returns false when no profile has that id.
     */
    public boolean update_Difficulty_Add(int id, int level){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL6,level);
        int result = db.update(TABLE_USER, cv , "PROFILE_ID = ? ", new String[]{ String.valueOf(id) });
        return result != 0;
    }

    public boolean update_Difficulty_Sub(int id, int level){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL7,level);
        int result = db.update(TABLE_USER, cv , "PROFILE_ID = ? ", new String[]{ String.valueOf(id) });
        return result != 0;
    }

    public boolean update_Difficulty_Mul(int id, int level){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL8,level);
        int result = db.update(TABLE_USER, cv , "PROFILE_ID = ? ", new String[]{ String.valueOf(id) });
        return result != 0;
    }

    public boolean update_Difficulty_Div(int id, int level){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL9,level);
        int result = db.update(TABLE_USER, cv , "PROFILE_ID = ? ", new String[]{ String.valueOf(id) });
        return result != 0;
    }

    public boolean update_Difficulty_Expo(int id, int level){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL10,level);
        int result = db.update(TABLE_USER, cv , "PROFILE_ID = ? ", new String[]{ String.valueOf(id) });
        return result != 0;
    }

    public boolean update_difficulty_Decimal(int id, int level){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL11,level);
        int result = db.update(TABLE_USER, cv , "PROFILE_ID = ? ", new String[]{ String.valueOf(id) });
        return result != 0;
    }

    /**
     * FRAC_DIFFICULTY comes from onCreate for new databases or from onUpgrade for older ones.
     */
    public boolean update_difficulty_Fraction(int id, int level){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(USER_COL12,level);
        int result = db.update(TABLE_USER, cv , "PROFILE_ID = ? ", new String[]{ String.valueOf(id) });
        return result != 0;
    }
}
