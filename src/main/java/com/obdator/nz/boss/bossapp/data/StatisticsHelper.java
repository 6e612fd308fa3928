/*
 * Stores per-user behaviour records in one SQLite table and reads them back. Each instance builds
 * its own database helper and passes it to DatabaseManager. insertData and queryAllData open the
 * database through that manager and release it with closeDatabase in a finally block. deleteData
 * instead opens and closes a writable database straight from the helper.
 */
package com.obdator.nz.boss.bossapp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdator.nz.boss.bossapp.model.BehaviorData;

import java.util.ArrayList;
import java.util.List;

public class StatisticsHelper {
    private DatabaseManager mDatabaseManager;
    private MyDatabaseHelper dbhelper;

    private static final String TABLE_NAME = "Statistics_Table";
    private final String COLUMN_TID = "tid";
    private final String COLUMN_FID = "fid";
    private final String COLUMN_UID = "uid";
    private final String COLUMN_BD = "bd";
    private final String COLUMN_ED = "ed";
    private final String ID = "id";
    private final String COLUMN_OPERATIONDESCRIPTION = "operationDescription";
    private final String COLUMN_USERNAME = "userName";
    /**
     * IF NOT EXISTS makes running this statement again harmless; id is the TEXT primary key, and
     * every other column is TEXT as well.
     */
    public static String sql_StatisticsTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (id TEXT PRIMARY KEY,userName TEXT, tid TEXT" +
            ", fid TEXT" +
            ",operationDescription TEXT" +
            ",uid TEXT" +
            ", bd TEXT" +
            ",ed TEXT" +
            " )";

    public StatisticsHelper(Context context) {
        // dbhelper is an instance field that is still null at this point, so every new
        // StatisticsHelper creates its own MyDatabaseHelper.
        if (dbhelper == null) {
            dbhelper = new MyDatabaseHelper(context);
        }
        mDatabaseManager = DatabaseManager.getInstance(dbhelper);
    }


    public void insertData(String userName, BehaviorData data) {
        SQLiteDatabase mSQLiteDatabase = mDatabaseManager.getReadableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_USERNAME, userName);
            cv.put(COLUMN_TID, data.getTid());
            cv.put(COLUMN_FID, data.getFid());
            cv.put(COLUMN_UID, data.getUid());
            cv.put(COLUMN_OPERATIONDESCRIPTION, data.getOperationDescription());
            cv.put(COLUMN_BD, data.getBd());
            cv.put(COLUMN_ED, data.getEd());

            // replace inserts the row, or, when it clashes with an existing row on a unique key,
            // deletes that row and writes this one.
            mSQLiteDatabase.replace(TABLE_NAME, null, cv);
        } catch (Exception e) {
            Log.e("sqlitdata", "isExistTabValus  error");
        } finally {
            mDatabaseManager.closeDatabase();
        }
    }
    //查询userName的所有数据
    public List<BehaviorData> queryAllData( String userName) {
        SQLiteDatabase mSQLiteDatabase = mDatabaseManager.getReadableDatabase();
        List<BehaviorData> behaviorDatas = new ArrayList<>();
        Cursor c = null;
        try {
            // The user name is bound as a selection argument instead of being pasted into the SQL,
            // so quotes in it cannot break the query.
            c = mSQLiteDatabase.query(TABLE_NAME, null, COLUMN_USERNAME+"=?", new String[]{userName}, null, null, null);
            while (c.moveToNext()) {
                BehaviorData data = new BehaviorData();
                String userVou = c.getString(c.getColumnIndex(COLUMN_USERNAME));
                data.setUid(c.getString(c.getColumnIndex(COLUMN_UID)));
                data.setTid(c.getString(c.getColumnIndex(COLUMN_TID)));
                data.setFid(c.getString(c.getColumnIndex(COLUMN_FID)));
                data.setBd(c.getString(c.getColumnIndex(COLUMN_BD)));
                data.setEd(c.getString(c.getColumnIndex(COLUMN_ED)));
                behaviorDatas.add(data);
            }
        } catch (Exception e) {
            Log.e("sqlitdata", "isExistTabValus  error");
        } finally {
            // The cursor is closed before the database is released, since reading a cursor needs
            // its database open.
            if (c != null) {
                c.close();
            }
            mDatabaseManager.closeDatabase();
        }
        return behaviorDatas;
    }


    public void updateData() {
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_UID, "I'm here!");
        db.update(TABLE_NAME, cv, "productName=?", new String[]{"A"});
        db.close();
    }

    public void deleteData(String userName) {
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // Removes every row for this user name; a name with no rows deletes nothing.
        db.delete(TABLE_NAME, COLUMN_USERNAME+"=?", new String[]{userName});
        db.close();
    }
}
