/*
 * Opens the app's local SQLite file at schema version 1 and creates the statistics table from the
 * SQL string kept in StatisticsHelper.
 */
package com.obdator.nz.boss.bossapp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：行为统计表
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "bossapp.db";
    private static final int DB_VERSION = 1;

    public MyDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created.
        db.execSQL(StatisticsHelper.sql_StatisticsTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the same create statement when the version increases; nothing is dropped first.
        db.execSQL(StatisticsHelper.sql_StatisticsTable);
    }
}
