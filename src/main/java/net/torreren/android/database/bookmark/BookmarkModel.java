/*
 * Keeps bookmarks in a SQLite table of title and URL, created on the first database open. The URL
 * column is unique, so a repeated URL adds no row.
 */
package net.torreren.android.database.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The bookmarks, kept in SQLite.
 */
public final class BookmarkModel extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bookmarks.db";
    private static final String TABLE_NAME = "bookmarks";

    public BookmarkModel(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT UNIQUE NOT NULL)");
    }

    /**
     * The helper is built with version 1. Raising the version calls this method, and its empty
     * body leaves the table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a bookmark; a URL already stored is not added again.
     */
    public void addBookmark(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // With CONFLICT_IGNORE, a duplicate URL makes the insert return -1 and keeps the first
        // row, title included; the open helper reuses the database it opened.
        getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }
}
