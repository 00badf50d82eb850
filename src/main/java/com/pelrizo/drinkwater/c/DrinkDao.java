/*
 * Reads, inserts and deletes rows in the three tables DrinkDbHelper creates: added drinks, water
 * entries and timed drinking entries. Each record type maps field by field onto its table's TEXT
 * columns, and each list method turns the rows back into records. Every method opens the shared
 * database through the helper's counted openReadable or openWritable, then calls closeDatabase in
 * a finally block. The handle therefore closes only once no other call still holds it. Errors are
 * caught and at most logged, so callers see no exception, and a failed read returns whatever rows
 * were collected before the failure.
 */
package com.pelrizo.drinkwater.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrizo.drinkwater.MyApp;

import java.util.ArrayList;
import java.util.List;

public class DrinkDao {

    /**
     * Always the single helper from getInstance, shared by every DrinkDao.
     */
    DrinkDbHelper dbHelper;

    public DrinkDao(Context context) {
        // A null context is replaced by MyApp.getContext() before the helper is fetched.
        if (context == null) {
            context = MyApp.getContext();
        }
        dbHelper = DrinkDbHelper.getInstance(context);
    }

    /**
     * Deletes every today row of this type; failures are only logged.
     */
    public void deleteTodayAction(String type) {
        try {
            // Opening inside the try means a failed open still reaches finally, which takes back
            // the user count that openWritable raised before it threw.
            SQLiteDatabase database = dbHelper.openWritable();
            database.delete(DrinkDbHelper.TABLE_TODAY, DrinkDbHelper.ToDay.TYPE + "=?", new String[]{type});
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Deletes every water row whose timeString column equals the given string; if none match,
     * nothing changes.
     */
    public void deleteWaterAction(String timeString) {
        try {
            SQLiteDatabase database = dbHelper.openWritable();
            database.delete(DrinkDbHelper.TABLE_WATER_ACTION, DrinkDbHelper.WaterAction.TIME_STRING + "=?", new String[]{timeString});
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Matches on the time column, not timeString, so every timed row with that time value is
     * removed.
     */
    public void deleteTimedayAction(String timeString) {
        try {
            SQLiteDatabase database = dbHelper.openWritable();
            database.delete(DrinkDbHelper.TABLE_TIME_DAY_ACTION, DrinkDbHelper.TimeDayAction.TIME + "=?", new String[]{timeString});
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    public void insertToday(DrinkRecord drinkRecord) {
        SQLiteDatabase database = dbHelper.openWritable();
        try {
            ContentValues value = new ContentValues();
            value.put(DrinkDbHelper.ToDay.NAME, drinkRecord.getName());
            value.put(DrinkDbHelper.ToDay.TYPE, drinkRecord.getType());
            value.put(DrinkDbHelper.ToDay.ML, drinkRecord.getAmount());
            // _id is left out so SQLite assigns the next autoincrement key.
            database.insert(DrinkDbHelper.TABLE_TODAY, null, value);
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    public void insertWater(WaterRecord waterRecord) {
        SQLiteDatabase database = dbHelper.openWritable();
        try {
            ContentValues value = new ContentValues();
            // The record's date goes into the timeString column and its status into the type
            // column; getWaterActions reads them back in that same order.
            value.put(DrinkDbHelper.WaterAction.TIME, waterRecord.getTime());
            value.put(DrinkDbHelper.WaterAction.TIME_STRING, waterRecord.getDate());
            value.put(DrinkDbHelper.WaterAction.SIZE, waterRecord.getAmount());
            value.put(DrinkDbHelper.WaterAction.TYPE, waterRecord.getStatus());
            database.insert(DrinkDbHelper.TABLE_WATER_ACTION, null, value);
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    public void insertTimeday(TimeTipRecord timeTipRecord) {
        SQLiteDatabase database = dbHelper.openWritable();
        try {
            ContentValues value = new ContentValues();
            value.put(DrinkDbHelper.TimeDayAction.TIME, timeTipRecord.getTime());
            // Four string fields map one-to-one onto the timed table's columns, in the order
            // getTimedayActions later passes them to the TimeTipRecord constructor.
            value.put(DrinkDbHelper.TimeDayAction.TIME_STRING, timeTipRecord.getTimeString());
            value.put(DrinkDbHelper.TimeDayAction.TIME_SHOW, timeTipRecord.getTimeShow());
            value.put(DrinkDbHelper.TimeDayAction.TIME_GOOD, timeTipRecord.getTimeGood());
            database.insert(DrinkDbHelper.TABLE_TIME_DAY_ACTION, null, value);
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    public List<DrinkRecord> getTodayActions() {
        SQLiteDatabase database = dbHelper.openReadable();
        List<DrinkRecord> list = new ArrayList<>();
        try {
            // Reads all columns with no filter and no ORDER BY, so rows arrive in whatever order
            // SQLite returns them.
            Cursor cursor = database.query(DrinkDbHelper.TABLE_TODAY, null, null, null, null, null, null, null);
            // moveToNext starts from before the first row, so each row is visited once; with zero
            // rows the loop ends at once and the list stays empty.
            while (cursor.getCount() > 0 && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                // Copying the row into ContentValues lets columns be read by name rather than by
                // index.
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // Every value column is TEXT, so each field, the amount included, is read back as
                // a String.
                list.add(new DrinkRecord(values.getAsString(DrinkDbHelper.ToDay.NAME),
                        values.getAsString(DrinkDbHelper.ToDay.TYPE)
                        , values.getAsString(DrinkDbHelper.ToDay.ML)));
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            dbHelper.closeDatabase();
        }
        return list;
    }

    public List<WaterRecord> getWaterActions() {
        SQLiteDatabase database = dbHelper.openReadable();
        List<WaterRecord> list = new ArrayList<>();
        try {
            Cursor cursor = database.query(DrinkDbHelper.TABLE_WATER_ACTION, null, null, null, null, null, null, null);
            while (cursor.getCount() > 0 && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // Arguments follow the insert mapping: time, the date from timeString, the amount
                // from size, the status from type.
                list.add(new WaterRecord(values.getAsString(DrinkDbHelper.WaterAction.TIME),
                        values.getAsString(DrinkDbHelper.WaterAction.TIME_STRING),
                        values.getAsString(DrinkDbHelper.WaterAction.SIZE),
                        values.getAsString(DrinkDbHelper.WaterAction.TYPE)
                ));
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            dbHelper.closeDatabase();
        }
        return list;
    }

    public List<TimeTipRecord> getTimedayActions() {
        SQLiteDatabase database = dbHelper.openReadable();
        List<TimeTipRecord> list = new ArrayList<>();
        try {
            Cursor cursor = database.query(DrinkDbHelper.TABLE_TIME_DAY_ACTION, null, null, null, null, null, null, null);
            while (cursor.getCount() > 0 && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                list.add(new TimeTipRecord(values.getAsString(DrinkDbHelper.TimeDayAction.TIME),
                        values.getAsString(DrinkDbHelper.TimeDayAction.TIME_STRING),
                        values.getAsString(DrinkDbHelper.TimeDayAction.TIME_SHOW),
                        values.getAsString(DrinkDbHelper.TimeDayAction.TIME_GOOD)));
            }
            cursor.close();
        } catch (Exception e) {
            // Unlike the other two readers, this one logs its failure before returning the rows
            // gathered so far.
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
        return list;
    }
}
