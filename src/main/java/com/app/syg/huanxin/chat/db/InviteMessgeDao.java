/*
 * Reads all rows of the invitation table through its own DbOpenHelper and maps each row to an
 * InviteMessage.
 */
package com.app.syg.huanxin.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the invitation messages table.
 */
public class InviteMessgeDao {
    /**
     * Package-private so that DbOpenHelper builds the table from the same names the query reads.
     */
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_STATUS = "status";
    static final String COLUMN_NAME_TIME = "time";

    private final DbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = new DbOpenHelper(context);
    }

    /**
     * The invitation messages, newest first.
     */
    public synchronized List<InviteMessage> getMessagesList() {
        // Opening runs DbOpenHelper.onCreate first if the database file does not exist yet.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        // Returns rows newest first by time; an empty table yields an empty list.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by " + COLUMN_NAME_TIME + " desc", null);
        while (cursor.moveToNext()) {
            InviteMessage msg = new InviteMessage();
            // Columns are looked up by name, so the column order from select * does not matter.
            msg.id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
            msg.from = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM));
            msg.reason = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON));
            msg.status = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS));
            msg.time = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME));
            msgs.add(msg);
        }
        cursor.close();
        // The helper is closed after every read; synchronized keeps two calls on one DAO from
        // closing the database under each other.
        dbHelper.close();
        return msgs;
    }
}
