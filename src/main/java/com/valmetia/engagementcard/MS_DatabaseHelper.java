/*
 * Stores couple profiles in one SQLite table and gives the screens insert, read, update and delete
 * calls on it. The column constants name both the schema built in onCreate and the keys used by
 * values, so the create statement and every write agree. Reads hand back cursors for the caller to
 * close, and writes report success as a boolean or a row count.
 */
package com.valmetia.engagementcard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved profiles: a couple's names, date, time, title (VD_MESSAGE) and location.
 */
public class MS_DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Profile.db";
    public static final String TABLE_NAME = "profile_table";
    public static final String ID = "ID";
    public static final String NAME = "NAME";
    public static final String PRT_NAME = "PRT_NAME";
    public static final String DATE = "DATE";
    public static final String TIME = "TIME";
    public static final String VD_MESSAGE = "VD_MESSAGE";
    public static final String LOCATION = "LOCATION";

    public MS_DatabaseHelper(Context context) {
        // Schema version 1; raising this number makes SQLiteOpenHelper run onUpgrade on existing
        // installs.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NAME + " TEXT, " + PRT_NAME + " TEXT, " + DATE + " TEXT, " + TIME + " TEXT, "
                + VD_MESSAGE + " TEXT, " + LOCATION + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and rebuilds it empty, so every saved profile is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Builds the same six-column row for insert and update; ID is left out, so SQLite assigns it
     * on insert and keeps it on update.
     */
    private ContentValues values(String name, String prt_name, String date, String time, String vd_message, String location) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NAME, name);
        contentValues.put(PRT_NAME, prt_name);
        contentValues.put(DATE, date);
        contentValues.put(TIME, time);
        contentValues.put(VD_MESSAGE, vd_message);
        contentValues.put(LOCATION, location);
        return contentValues;
    }

    /** Returns whether the row was stored. */
    public boolean insertData(String name, String prt_name, String date, String time, String vd_message, String location) {
        // SQLiteDatabase.insert returns -1 on failure, otherwise the new row id.
        return getWritableDatabase().insert(TABLE_NAME, null, values(name, prt_name, date, time, vd_message, location)) != -1;
    }

    public Cursor getAllData() {
        // All rows in ascending ID order, which is the order they were added in, since
        // AUTOINCREMENT never reuses ids.
        return getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, ID);
    }

    public Cursor getData(int id) {
        // At most one row, as ID is the primary key; the cursor is empty if no row matches.
        return getReadableDatabase().query(TABLE_NAME, null, ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    /** Returns whether a row with that id was changed. */
    public boolean updateData(int id, String name, String prt_name, String date, String time, String vd_message, String location) {
        return getWritableDatabase().update(TABLE_NAME, values(name, prt_name, date, time, vd_message, location),
                ID + " = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Deletes every profile with that name. */
    public int deleteQuote(String name) {
        // Returns the number of rows removed, 0 when no profile has that name.
        return getWritableDatabase().delete(TABLE_NAME, NAME + " = ?", new String[]{name});
    }
}
