/*
 * Opens the SQLite database file cdi.db at schema version 2, creates the cache table from
 * CDIDataSync.createTableSql, and wraps insert-or-replace, query, update and delete calls. Where
 * clauses are passed as raw strings with no bound arguments, so values must already be escaped by
 * callers.
 */
package com.cyvivia.cdiaapp.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

/**
 * CDISQLHelper manages a SQLite database for storing offline CDIDataSync objects
 */
public class CDISQLHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cdi.db";
    /**
     * Raising this number runs onUpgrade, which drops the table, so every cached row is discarded
     * and the table is rebuilt empty.
     */
    public static final int SCHEMA = 2;

    public CDISQLHelper(Context context) {
        super(context, DATABASE_NAME, null, CDISQLHelper.SCHEMA);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CDIDataSync.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CDIDataSync.TABLE);
        onCreate(db);
    }

    public long add(ContentValues values, String table) {

        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            // With the UNIQUE(my_id, my_type) constraint, an existing row for the same pair is
            // deleted and the new one is inserted; the result is the new row id, or -1 on failure.
            return db.insertWithOnConflict(table, null, values,
              SQLiteDatabase.CONFLICT_REPLACE);
        }
        return 0;

    }

    public Cursor get(String table, String[] columns, String selection) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);

        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            String[] colCopy = new String[columns.length];
            System.arraycopy(columns, 0, colCopy, 0, columns.length);
            // The caller's first column is discarded in favour of the row id alias; working on a
            // copy leaves the caller's array unchanged.
            colCopy[0] = "ROWID AS _id";
            // Rows come back in row id order, and a replaced row gets a new row id, so it moves to
            // the end.
            return builder.query(db, colCopy, selection, null,
              null, null, "_id");
        }
        return null;

    }

    public Cursor get(String table, String[] columns, String selection, String orderBy) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);

        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            String[] colCopy = new String[columns.length];
            System.arraycopy(columns, 0, colCopy, 0, columns.length);
            colCopy[0] = "ROWID AS _id";
            return builder.query(db, colCopy, selection, null,
              null, null, orderBy);
        }
        return null;

    }

    public Cursor get(String table, String[] columns, String selection, String orderBy, String limit) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);

        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            String[] colCopy = new String[columns.length];
            System.arraycopy(columns, 0, colCopy, 0, columns.length);
            colCopy[0] = "ROWID AS _id";
            // limit is an SQL LIMIT string such as "10".
            return builder.query(db, colCopy, selection, null,
              null, null, orderBy, limit);
        }
        return null;

    }


    public int update(ContentValues values, String table, String where) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        if (db != null) {
            // where is passed with null arguments, so it must already be escaped, as callers do
            // with sqlEscapeString.
            count = db.update(table, values, where, null);
        }
        return count;
    }

    public int delete(String table, String where) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        if (db != null) {
            // A null where deletes every row in the table.
            count = db.delete(table, where, null);
        }
        return count;
    }

}
