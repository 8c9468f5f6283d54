/*
 * Stores one row per finished focus session in a single SQLite table and answers statistics
 * questions over it. insertData writes a row holding a label, a session time, a finished-pomodoro
 * count and date parts kept as text. Each reader opens the same database through the helper,
 * filters by exact equality on some of those text columns, and either sums a numeric column or
 * reads one value. Callers must therefore pass year, month, week and day in the same text form
 * used at insert time, or nothing matches. Only insertData and updateSessionLabelById change rows,
 * and getAllData hands its open cursor to the caller.
 */
package com.melveRen.focustime;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The column-name constants must spell the same names as the hard-coded create statement in
 * onCreate, because queries build their selections from the constants while the table is built
 * from that literal string.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Name of the database file the helper creates on first open and reopens afterwards.
     */
    public static final String DATABASE_NAME = "timer_database.db";
    public static final String TABLE_NAME = "focused_time_stats";
    public static final String COL1_ID = "ID";
    public static final String COL2_LABEL = "LABEL";
    public static final String COL3_SESSION_TIME = "SESSION_TIME";
    public static final String COL4_FINISHED_POMODAROS = "POMODARO_FINISHED";
    public static final String COL5_DAY_OF_WEEK = "DAY_OF_WEEK";
    public static final String COL6_MONTH = "MONTH";
    public static final String COL7_DAY_OF_MONTH = "DAY_OF_MONTH";
    public static final String COL8_YEAR = "YEAR";
    public static final String COL9_TIME_OF_COMPLETION = "TIME_OF_COMPLETION";
    public static final String COL10_WEEK_OF_MONTH = "WEEK_OF_MONTH";

    /**
     * Passes schema version 1 and a null cursor factory; raising the version makes the helper call
     * onUpgrade on the next open.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the first getWritableDatabase call finds no database file. The date
        // parts are TEXT, so every date filter below is a string comparison, while SESSION_TIME
        // and POMODARO_FINISHED are INTEGER and are summed. AUTOINCREMENT gives the first stored
        // row ID 1 and never reuses an ID, which getAppInstalledyear and getAppInstalledMonth
        // depend on.
        db.execSQL("create table focused_time_stats (ID INTEGER PRIMARY KEY AUTOINCREMENT,LABEL TEXT,SESSION_TIME INTEGER,POMODARO_FINISHED INTEGER,DAY_OF_WEEK TEXT,MONTH TEXT,DAY_OF_MONTH TEXT,YEAR TEXT,TIME_OF_COMPLETION TEXT,WEEK_OF_MONTH TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating discards every stored session, so any version bump loses all
        // history recorded so far.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }


    /**
     * Returns true when the row was stored; SQLiteDatabase.insert reports failure by returning -1
     * rather than throwing. ID is left out so SQLite assigns the next one. The value passed as
     * weekofyear is stored in WEEK_OF_MONTH, the column the week filters below compare against.
     */
    public boolean insertData(String label, int seconds, int finishedPomodaros, String dayofweek, String monthofyear, String dayofmonth, String year, String timeofcompletion,String weekofyear) {
        // The helper caches the open database, so this and the later getWritableDatabase calls
        // reuse one connection; none of the methods closes it.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2_LABEL, label);
        contentValues.put(COL3_SESSION_TIME, seconds);
        contentValues.put(COL4_FINISHED_POMODAROS, finishedPomodaros);
        contentValues.put(COL5_DAY_OF_WEEK, dayofweek);
        contentValues.put(COL6_MONTH, monthofyear);
        contentValues.put(COL7_DAY_OF_MONTH, dayofmonth);
        contentValues.put(COL8_YEAR, year);
        contentValues.put(COL9_TIME_OF_COMPLETION, timeofcompletion);
        contentValues.put(COL10_WEEK_OF_MONTH, weekofyear);

        long result = db.insert(TABLE_NAME,null ,contentValues);
        return result != -1;
    }

    /**
     * Adds SESSION_TIME over every row, so an empty table gives 0 and rows of 1500 and 300 give
     * 1800. The running total is an int, so the overall sum has to stay below Integer.MAX_VALUE.
     */
    public int getLifeTimeSessiontime(){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};

        // With no selection the query returns the single requested column for all rows, and the
        // loop reads it row by row.
        Cursor cursor = db.query(TABLE_NAME,columns,null,null,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }

    /**
     * year is bound to the placeholder and compared as text, so "2024" does not match a stored "
     * 2024" or "24".
     */
    public int getYearSessiontime(String year){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL8_YEAR+" =? ";
        String[] selectionArgs = {year};

        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * A row counts only when both year and month equal the stored text, so the month must be
     * passed in the same form insertData received.
     */
    public int getMonthSessiontime(String year,String month){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL8_YEAR+" =? AND "+COL6_MONTH+" =? ";
        String[]  selectionArgs = {year,month};

        Cursor cursor = db.query(TABLE_NAME,columns,selection, selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * A week is identified by year, month and the WEEK_OF_MONTH text together, so the same week
     * number in two months gives two separate totals.
     */
    public int getWeekSessiontime(String year,String month, String week){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL10_WEEK_OF_MONTH+" =? ";
        String[]  selectionArgs = {year,month,week};

        Cursor cursor = db.query(TABLE_NAME,columns,selection, selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * This overload also requires the week text to match, so a row for the right day but stored
     * with a different week value is left out.
     */
    public int gettodaySessiontime(String year,String month, String week,String day){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL10_WEEK_OF_MONTH+" =? AND "+COL7_DAY_OF_MONTH+" =? ";
        String[]  selectionArgs = {year,month,week,day};

        Cursor cursor = db.query(TABLE_NAME,columns,selection, selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * Java picks this overload by argument count; with three arguments the week column is not
     * checked, and rows match on year, month and day alone.
     */
    public int gettodaySessiontime(String year,String month, String day){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL7_DAY_OF_MONTH+" =? ";
        String[]  selectionArgs = {year,month,day};

        Cursor cursor = db.query(TABLE_NAME,columns,selection, selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }

    /**
     * Same pattern as the session-time sums but over POMODARO_FINISHED, adding each row's count:
     * rows holding 2 and 1 give 3.
     */
    public int getLifeTimePomodaroSessions(){
        int pomodaros = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        Cursor cursor = db.query(TABLE_NAME,columns,null,null,null,null,null);
        while (cursor.moveToNext()){
            pomodaros += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return pomodaros;
    }
    /**
     * Adds the pomodoro counts of rows whose YEAR text equals the argument; 0 when none match.
     */
    public int getYearPomodaroSessions(String year){
        int pomodaros = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL8_YEAR+" =? ";
        String[] selectionArgs = {year};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()){
            pomodaros += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return pomodaros;
    }
    /**
     * Both year and month must match the stored text for a row's count to be added.
     */
    public int getMonthPomodaroSessions(String year,String month){
        int pomodaros = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL8_YEAR+" =? AND "+COL6_MONTH+" =? ";
        String[]  selectionArgs = {year,month};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()){
            pomodaros += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return pomodaros;
    }
    /**
     * Matches year, month and WEEK_OF_MONTH together, the same filter getWeekSessiontime uses.
     */
    public int getWeekPomodaroSessions(String year,String month,String week){
        int pomodaros = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL10_WEEK_OF_MONTH+" =? ";
        String[]  selectionArgs = {year,month,week};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()){
            pomodaros += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return pomodaros;
    }
    /**
     * Unlike the three-argument gettodaySessiontime, this requires all four parts including the
     * week, and there is no overload here without it.
     */
    public int gettodayPomodaroSessions(String year,String month,String week,String day){
        int pomodaros = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL10_WEEK_OF_MONTH+" =? AND "+COL7_DAY_OF_MONTH+" =? ";
        String[]  selectionArgs = {year,month,week,day};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()){
            pomodaros += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return pomodaros;
    }

    /**
     * Filters only on DAY_OF_WEEK, so the total spans every year and month; the argument must
     * equal the stored text exactly, case included, since SQLite compares TEXT with binary
     * collation by default.
     */
    public int getTotalWeekdaySessionTime(String weekday){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL5_DAY_OF_WEEK+" =? ";
        String[]  selectionArgs = {weekday};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()){
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * Same weekday filter as getTotalWeekdaySessionTime, adding POMODARO_FINISHED instead of
     * SESSION_TIME.
     */
    public int getTotalWeekdaySessions(String weekday){
        int pomodaros = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL5_DAY_OF_WEEK+" =? ";
        String[]  selectionArgs = {weekday};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()){
            pomodaros += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return pomodaros;
    }

    /**
     * Returns 24 counters indexed by the hour of TIME_OF_COMPLETION, and each row adds exactly one
     * to its hour whatever its POMODARO_FINISHED value is, so the counters count rows.
     */
    public int[] getTotalSessionsinHour(){
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS,COL9_TIME_OF_COMPLETION};

        Cursor cursor = db.query(TABLE_NAME,columns,null,null,null,null,null);
        int[] sessionHourArray = new int[24];
        while (cursor.moveToNext()){
            // Every stored time must hold an integer hour from 0 to 23 before its first colon. For
            // "14:05", indexOf gives 2, substring keeps "14" and counter 14 goes up by one. A time
            // with no colon makes indexOf return -1 and substring throw, non-digits make parseInt
            // throw NumberFormatException, and an hour of 24 or more throws
            // ArrayIndexOutOfBoundsException.
            String time = cursor.getString(cursor.getColumnIndex(COL9_TIME_OF_COMPLETION));
            int whereisthecolon = time.indexOf(":");
            time = time.substring(0,whereisthecolon);
            int hour =Integer.parseInt(time);
            sessionHourArray[hour]++;
        }
        cursor.close();
        return sessionHourArray;
    }

    /**
     * Label matching is exact and case-sensitive, so rows stored under a different spelling of a
     * label are summed separately.
     */
    public int getLabelTotalSessiontime(String label){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL2_LABEL+" =? ";
        String[] selectionArgs = {label};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * Narrows the label total to rows whose YEAR text also matches.
     */
    public int getLabelyearSessiontime(String label,String year){
        int totalSessiontime = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL2_LABEL+" =? AND "+COL8_YEAR+" =? ";
        String[] selectionArgs = {label,year};
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * Requires label, year and month to match together.
     */
    public int getLabelMonthSessiontime(String label, String year, String month){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL2_LABEL+" =? AND "+COL8_YEAR+" =? AND "+COL6_MONTH+" =? ";
        String[] selectionArgs = {label,year,month};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * Adds the WEEK_OF_MONTH filter to the label, year and month filter.
     */
    public int getLabelWeekSessiontime(String label, String year, String month, String week){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL2_LABEL+" =? AND "+COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL10_WEEK_OF_MONTH+" =?";
        String[] selectionArgs = {label,year,month,week};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }
    /**
     * Filters on label, year, month and day of month without the week, whereas getLabelDaySessions
     * also requires the week.
     */
    public int getLabelDaySessiontime(String label, String year, String month, String day){
        int totalSessiontime = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME};
        String selection = COL2_LABEL+" =? AND "+COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL7_DAY_OF_MONTH+" =? ";
        String[] selectionArgs = {label,year,month,day};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessiontime += cursor.getInt(cursor.getColumnIndex(COL3_SESSION_TIME));
        }
        cursor.close();
        return totalSessiontime;
    }

    /**
     * Same label filter as getLabelTotalSessiontime but adds POMODARO_FINISHED counts.
     */
    public int getLabelTotalSessions(String label){
        int totalSessions = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL2_LABEL+" =? ";
        String[] selectionArgs = {label};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessions += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return totalSessions;
    }
    /**
     * Adds pomodoro counts for rows matching both label and year.
     */
    public int getLabelyearSessions(String label,String year){
        int totalSessions = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL2_LABEL+" =? AND "+COL8_YEAR+" =? ";
        String[] selectionArgs = {label,year};
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessions += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return totalSessions;
    }
    /**
     * Adds pomodoro counts for rows matching label, year and month.
     */
    public int getLabelMonthSessions(String label, String year, String month){
        int totalSessions = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL2_LABEL+" =? AND "+COL8_YEAR+" =? AND "+COL6_MONTH+" =? ";
        String[] selectionArgs = {label,year,month};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessions += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return totalSessions;
    }
    /**
     * Adds pomodoro counts for rows matching label, year, month and week.
     */
    public int getLabelWeekSessions(String label, String year, String month, String week){
        int totalSessions = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL2_LABEL+" =? AND "+COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL10_WEEK_OF_MONTH+" =?";
        String[] selectionArgs = {label,year,month,week};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessions += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return totalSessions;
    }
    /**
     * Needs all five parts to match, so callers must also pass the week text that was stored for
     * that day.
     */
    public int getLabelDaySessions(String label, String year, String month,String week, String day){
        int totalSessions = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL4_FINISHED_POMODAROS};
        String selection = COL2_LABEL+" =? AND "+COL8_YEAR+" =? AND "+COL6_MONTH+" =? AND "+COL10_WEEK_OF_MONTH+" =? AND "+COL7_DAY_OF_MONTH+" =? ";
        String[] selectionArgs = {label,year,month,week,day};
        Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,null);
        while (cursor.moveToNext()) {
            totalSessions += cursor.getInt(cursor.getColumnIndex(COL4_FINISHED_POMODAROS));
        }
        cursor.close();
        return totalSessions;
    }

    /**
     * Reads the YEAR of the row with ID 1, the first row ever inserted under AUTOINCREMENT. That
     * row must exist: with an empty table moveToNext returns false and reading the cursor throws
     * CursorIndexOutOfBoundsException.
     */
    public String getAppInstalledyear(){
        SQLiteDatabase db = this.getWritableDatabase();
        String[] column = {COL8_YEAR};
        String selection = COL1_ID+" =? ";
        String[] selectionArgs = {"1"};
        Cursor cursor = db.query(TABLE_NAME,column,selection, selectionArgs,null,null,null);
        cursor.moveToNext();
        String year = cursor.getString(cursor.getColumnIndex(COL8_YEAR));
        cursor.close();
        return year;
    }

    /**
     * Same lookup as getAppInstalledyear but returns the MONTH text of row 1, with the same
     * requirement that the row exists.
     */
    public String getAppInstalledMonth(){
        SQLiteDatabase db = this.getWritableDatabase();
        String[] column = {COL6_MONTH};
        String selection = COL1_ID+" =? ";
        String[] selectionArgs = {"1"};
        Cursor cursor = db.query(TABLE_NAME,column,selection, selectionArgs,null,null,null);
        cursor.moveToNext();
        String month = cursor.getString(cursor.getColumnIndex(COL6_MONTH));
        cursor.close();
        return month;
    }

    /**
     * Builds one bar-separated string: ID, session time, short date, completion time. For ID 4
     * with SESSION_TIME 1500, DAY_OF_WEEK Tuesday and MONTH March it begins 4|1500|Tue, then the
     * day of month, Mar, the year, a bar and the stored time. When no row has that ID the loop
     * never runs and only "4|" comes back.
     */
    public String getSessionSummaryByID(int id){
        StringBuilder summary = new StringBuilder(id+"|");
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL3_SESSION_TIME,COL5_DAY_OF_WEEK,COL7_DAY_OF_MONTH,COL6_MONTH,COL8_YEAR,COL9_TIME_OF_COMPLETION};
        String selection = COL1_ID+" =? ";
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query(TABLE_NAME,columns,selection, selectionArgs,null,null,null);
        while (cursor.moveToNext()){
            // These hold column positions in the cursor, not values; the values are read in the
            // append chain below.
            int minutes = cursor.getColumnIndex(COL3_SESSION_TIME);
            int dayofweek = cursor.getColumnIndex(COL5_DAY_OF_WEEK);
            int dayofmonth = cursor.getColumnIndex(COL7_DAY_OF_MONTH);
            int month = cursor.getColumnIndex(COL6_MONTH);
            int year = cursor.getColumnIndex(COL8_YEAR);
            int time = cursor.getColumnIndex(COL9_TIME_OF_COMPLETION);
            // getString on the INTEGER column returns the number as text. Both DAY_OF_WEEK and
            // MONTH need at least three characters, or substring(0,3) throws
            // StringIndexOutOfBoundsException.
            summary.append(cursor.getString(minutes)).append("|").append(cursor.getString(dayofweek).substring(0,3)).append(", ").append(cursor.getString(dayofmonth)).append(" ").append(cursor.getString(month).substring(0,3)).append(" ").append(cursor.getString(year)).append("|").append(cursor.getString(time));
        }
        cursor.close();
        return summary.toString();
    }

    /**
     * Returns the stored label for the ID, or the empty string when no row matches; since ID is
     * the primary key at most one row is read.
     */
    public String getSessionLabelNameByID(int id){
        String labelName = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {COL2_LABEL};
        String selection = COL1_ID+" =? ";
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs,null,null,null);
        while (cursor.moveToNext()){
            int label = cursor.getColumnIndex(COL2_LABEL);
            labelName = cursor.getString(label);
        }
        cursor.close();
        return labelName;
    }

    /**
     * Returns the number of rows changed, which is 1 when the ID exists and 0 when it does not; no
     * other column is touched.
     */
    public int updateSessionLabelById(int id, String label){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2_LABEL, label);
        return db.update(TABLE_NAME, contentValues, "ID=?", new String[] {Integer.toString(id)});
    }

    /**
     * Returns an open cursor over every column and row. Unlike the other methods it does not close
     * it, so the caller owns the cursor and must close it.
     */
    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from "+TABLE_NAME, null);
    }

}
