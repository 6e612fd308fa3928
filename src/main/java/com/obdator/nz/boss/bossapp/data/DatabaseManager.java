/*
 * Shares one SQLite connection between callers by counting opens and closes. The first get opens
 * the connection through the helper, and the matching last close closes it. Each method is
 * synchronized so the count stays consistent across threads.
 */
package com.obdator.nz.boss.bossapp.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库打开计数：多处共用一个连接，最后一个使用者关闭它
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final MyDatabaseHelper helper;
    private SQLiteDatabase database;
    private int openCounter;

    private DatabaseManager(MyDatabaseHelper helper) {
        this.helper = helper;
    }

    /** 没有打开的连接时换用传入的 helper */
    public static synchronized DatabaseManager getInstance(MyDatabaseHelper helper) {
        // The instance is replaced only while nothing is open. While any open is outstanding, the
        // existing instance and its helper are kept.
        if (instance == null || instance.openCounter == 0) {
            instance = new DatabaseManager(helper);
        }
        return instance;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        // Only the step from 0 to 1 opens the database. Later calls return the same object and
        // just raise the count, so each call needs a matching closeDatabase.
        if (openCounter++ == 0) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Extra closes at count 0 are ignored, so the count never goes negative.
        if (openCounter > 0 && --openCounter == 0) {
            database.close();
        }
    }
}
