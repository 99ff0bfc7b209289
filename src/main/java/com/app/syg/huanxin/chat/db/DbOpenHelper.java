/*
 * Opens the app's SQLite file syg_chat.db at version 1. When the file has no database yet, it
 * creates the invitation table, taking its table and column names from InviteMessgeDao's
 * constants.
 */
package com.app.syg.huanxin.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database, created on first use.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this number with the stored version to decide whether to call
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Column id auto-increments, and time is INTEGER so that a long timestamp fits.
     */
    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + InviteMessgeDao.TABLE_NAME + " ("
            + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
            + InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER); ";

    public DbOpenHelper(Context context) {
        super(context, "syg_chat.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
