/*
 * Persists named JSON payloads in one SQLite table and hands them back in batches of up to 50 of
 * the oldest rows. addJSON inserts a row stamped with the current time in milliseconds and returns
 * the new row count or a negative code. generateDataString returns the batch together with the _id
 * of the last row read, which a caller can pass to cleanupEvents(String) to delete everything up
 * to that row; cleanupEvents(long) drops rows by age instead. The read and write methods close the
 * helper in finally, so each call reopens the database, and an SQLiteException on a write path
 * deletes the database file so that the next open recreates it through onCreate.
 */
package com.bradalin.inspire.clientservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bradalin.inspire.common.ACConfig;
import com.bradalin.inspire.common.ACDbMsg;
import com.bradalin.inspire.common.ACDbObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ACDbAdapter {
    public static final String KEY_DATA = "data";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_NAME = "name";

    /**
     * Return codes for addJSON are negative so that they can never be mistaken for a row count,
     * which is zero or more.
     */
    public static final int DB_OUT_OF_MEMORY_ERROR = -2;
    public static final int DB_UPDATE_ERROR = -1;
    public static final int DB_UNDEFINED_CODE = -3;

    private static final String TAG = "ACDbAdapter";

    public static final String TABLE_NAME = "events";

    private final DatabaseHelper mDb;

    private static final String DATABASE_NAME = "ACAnalysis";
    private static final int DATABASE_VERSION = 1;

    /**
     * Indexing created_at serves the ORDER BY in generateDataString and the time-based delete in
     * cleanupEvents(long).
     */
    private static final String EVENTS_TIME_INDEX =
            "CREATE INDEX IF NOT EXISTS time_idx ON " + ACDbAdapter.TABLE_NAME + " (" + KEY_CREATED_AT + ");";

    /**
     * AUTOINCREMENT keeps _id values rising and never reused, which is what lets
     * cleanupEvents(String) delete a sent batch with a single "_id <=" bound.
     */
    private static final String CREATE_EVENTS_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" + "_id" +
                    " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME +
                    " STRING NOT NULL, " + KEY_DATA +
                    " STRING NOT NULL, " + KEY_CREATED_AT +
                    " INTEGER NOT NULL" + ");";

    public ACDbAdapter(Context context) {
        this(context, DATABASE_NAME);
    }

    public ACDbAdapter(Context context, String dbName) {
        mDb = new DatabaseHelper(context, dbName);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final File mDatabaseFile;
        private final ACConfig config;

        DatabaseHelper(Context context, String dbName) {
            super(context, dbName, null, DATABASE_VERSION);
            // Kept so that the size check and the file deletion can work without opening the
            // database.
            mDatabaseFile = context.getDatabasePath(dbName);
            config = ACConfig.getInstance(context);
        }

        /**
         * Deletes the file and then closes the helper, so the next getWritableDatabase call builds
         * a fresh table through onCreate.
         */
        public void deleteDatabase() {
            mDatabaseFile.delete();
            close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Logging happens only when the config mode is 0.
            if (config.getMode() == 0) {
                Log.v(TAG, "Creating DB");
            }
            db.execSQL(CREATE_EVENTS_TABLE);
            db.execSQL(EVENTS_TIME_INDEX);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (config.getMode() == 0) {
                Log.v(TAG, "Upgrading app, replacing DB");
            }
            // An upgrade keeps no stored rows; the table is dropped and rebuilt empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL(CREATE_EVENTS_TABLE);
            db.execSQL(EVENTS_TIME_INDEX);
        }

        /**
         * Returns true when there is no file yet; otherwise the larger of usable space and the
         * configured minimum must be at least the file size, e.g. usable 1 MB and minimum 20 MB
         * against a 30 MB file gives 20 < 30, so false.
         */
        public boolean belowMemThreshold() {
            if (mDatabaseFile.exists()) {
                return Math.max(mDatabaseFile.getUsableSpace(), config.getMinimumDatabaseLimit()) >= mDatabaseFile.length();
            }
            return true;
        }
    }

    public int addJSON(ACDbObject object) {
        Cursor c = null;
        // Starts as the out-of-memory code so that the early return below reports it.
        int count = DB_OUT_OF_MEMORY_ERROR;

        if (!mDb.belowMemThreshold()) {
            Log.e(TAG, "There is not enough space left on the device to store QueryEngine data, so data was discarded");
            return count;
        }

        // Switched to the update-error code before the write, so any failure inside the try
        // returns -1.
        count = DB_UPDATE_ERROR;
        try {
            SQLiteDatabase db = mDb.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(KEY_NAME, object.getName());
            cv.put(KEY_DATA, object.getJsonObject().toString());
            cv.put(KEY_CREATED_AT, System.currentTimeMillis());
            db.insert(TABLE_NAME, null, cv);
            // The count is taken after the insert, so it includes the new row.
            c = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME, null);
            c.moveToFirst();
            count = c.getInt(0);
        } catch (SQLiteException e) {
            Log.e(TAG, "Could not add data to table " + TABLE_NAME + ". Re-initializing database.", e);
            // The cursor is closed before the file is deleted and then set to null so that finally
            // does not close it a second time.
            if (c != null) {
                c.close();
                c = null;
            }
            mDb.deleteDatabase();
        } finally {
            if (c != null) {
                c.close();
            }
            mDb.close();
        }

        return count;
    }


    /**
     * last_id is meant to be the id that generateDataString returned; every row up to and
     * including it is removed.
     */
    public void cleanupEvents(String last_id) {
        try {
            SQLiteDatabase db = mDb.getWritableDatabase();
            db.delete(TABLE_NAME, "_id <= " + last_id, null);
        } catch (SQLiteException e) {
            Log.e(TAG, "Could not clean sent records from " + TABLE_NAME + ". Re-initializing database.", e);
            mDb.deleteDatabase();
        } finally {
            mDb.close();
        }
    }


    /**
     * time is in milliseconds, the same unit addJSON stores in created_at.
     */
    public void cleanupEvents(long time) {
        try {
            SQLiteDatabase db = mDb.getWritableDatabase();
            db.delete(TABLE_NAME, "created_at <= " + time, null);
        } catch (SQLiteException e) {
            Log.e(TAG, "Could not clean timed-out QueryEngine records from " + TABLE_NAME + ". Re-initializing database.", e);
            mDb.deleteDatabase();
        } finally {
            mDb.close();
        }
    }

    public void deleteDB() {
        mDb.deleteDatabase();
    }

    public ACDbMsg generateDataString() {
        // Ascending order returns the oldest rows first, so each batch sends events in the order
        // they were recorded.
        String order = "ASC";
        Cursor c = null;
        String last_id = null;
        List<ACDbObject> msgList = new ArrayList<ACDbObject>();
        try{
            SQLiteDatabase db = mDb.getReadableDatabase();
            c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_CREATED_AT + " " + order + " LIMIT 50", null);

            while (c.moveToNext()) {
                // The last row's id is taken even when that row's JSON fails to parse, so a
                // cleanup by this id also removes skipped malformed rows.
                if (c.isLast()) {
                    last_id = c.getString(c.getColumnIndex("_id"));
                }
                String name = c.getString(c.getColumnIndex(KEY_NAME));
                try{
                    JSONObject j = new JSONObject(c.getString(c.getColumnIndex(KEY_DATA)));
                    ACDbObject o = new ACDbObject(name, j);
                    msgList.add(o);
                }catch (JSONException e){
                    // rows with malformed data are skipped
                }
            }
            // Returns null both for an empty table and for a batch whose rows were all malformed.
            if (last_id != null && msgList.size() > 0){
                return new ACDbMsg(last_id, msgList);
            }else{
                return null;
            }

        } catch (SQLiteException e) {
            Log.e(TAG, "Could not pull records for QueryEngine out of database " + TABLE_NAME + ". Waiting to send.", e);
        } finally {
            mDb.close();
            if (c != null) {
                c.close();
            }
        }
        return null;
    }
}
