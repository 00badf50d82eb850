/*
 * Defines the three tables of water.db and hands one shared SQLite handle to every caller.
 * getInstance builds a single helper. openReadable and openWritable raise a user count and reuse
 * the open handle, and closeDatabase lowers the count and closes the handle only when it reaches
 * zero. Each open must therefore be matched by exactly one closeDatabase. The nested interfaces
 * hold the column names that both the table definitions and DrinkDao use.
 */
package com.pelrizo.drinkwater.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DrinkDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "water.db";
    public static final String TABLE_TODAY = "today_action";// 添加的饮品
    public static final String TABLE_WATER_ACTION = "water_action";
    public static final String TABLE_TIME_DAY_ACTION = "timeday_action";

    /**
     * Passed to SQLiteOpenHelper; a higher value would send existing databases through onUpgrade.
     */
    private static final int VERSION = 1;

    public DrinkDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * The one handle shared by all open calls; it is null until the first open and again after the
     * last close.
     */
    private SQLiteDatabase database = null;
    private static DrinkDbHelper instance = null;
    private static final Object lock = new Object();
    // How many calls hold the shared handle now; pages read it from several threads at once.
    private int users = 0;

    public static DrinkDbHelper getInstance(Context context) {
        // The outer check skips locking once the helper exists, and the inner check under the lock
        // stops two threads from each creating one. Any context passed after the first call is
        // ignored.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DrinkDbHelper(context);
                }
            }
        }
        return instance;
    }

    // Closes only the database handed out by openReadable/openWritable, once its last user is done.
    public synchronized void closeDatabase() {
        // Example: two opens raise users to 2. The first close drops it to 1 and returns; the
        // second drops it to 0 and closes the handle.
        if (--users > 0) {
            return;
        }
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

    public synchronized SQLiteDatabase openReadable() {
        users++;
        // Reopens only when no handle exists or it was closed; an open handle is returned
        // whichever method first opened it.
        if (database == null || !database.isOpen()) {
            database = instance.getReadableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase openWritable() {
        users++;
        // A handle first opened by openReadable is likewise returned here as it is.
        if (database == null || !database.isOpen()) {
            database = instance.getWritableDatabase();
        }
        return database;
    }

    /**
     * Runs when water.db does not exist yet. Each table is dropped and then created, with an
     * autoincrement _id and TEXT for every other column.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 添加的饮品
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TODAY + ";");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TODAY + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + ToDay.NAME + " TEXT,"
                + ToDay.TYPE + " TEXT,"
                + ToDay.ML + " TEXT"
                + ");");

        // 饮用水记录
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WATER_ACTION + ";");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WATER_ACTION + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + WaterAction.TIME + " TEXT,"
                + WaterAction.TIME_STRING + " TEXT,"
                + WaterAction.SIZE + " TEXT,"
                + WaterAction.TYPE + " TEXT"
                + ");");

        // 准时饮用水
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIME_DAY_ACTION + ";");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TIME_DAY_ACTION + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + TimeDayAction.TIME + " TEXT,"
                + TimeDayAction.TIME_STRING + " TEXT,"
                + TimeDayAction.TIME_SHOW + " TEXT,"
                + TimeDayAction.TIME_GOOD + " TEXT"
                + ");");
    }

    /**
     * Column names for the added-drinks table; "type" also names a WaterAction column, but each
     * lives in its own table.
     */
    public static interface ToDay {
        String NAME = "name";
        String TYPE = "type";
        String ML = "ml";
    }

    public static interface WaterAction {
        String TIME = "time";
        String TIME_STRING = "timeString";
        String SIZE = "size";
        String TYPE = "type";
    }

    /**
     * TIME and TIME_STRING reuse the WaterAction column names, but in a separate table.
     */
    public static interface TimeDayAction {
        String TIME = "time";
        String TIME_STRING = "timeString";
        String TIME_SHOW = "timeShow";
        String TIME_GOOD = "timeGood";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
