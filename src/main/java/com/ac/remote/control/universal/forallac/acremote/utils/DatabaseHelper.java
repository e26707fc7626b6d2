/*
 * Persists ordered lists of RemoteModel in one table, one row per item, each row tagged with its
 * list key and its index. saveRemotes deletes the key's rows and writes the new ones inside a
 * single transaction, so a failure midway leaves the previous list in place. getRemotes reads the
 * rows back sorted by index. Different keys share the table without affecting each other.
 */
package com.ac.remote.control.universal.forallac.acremote.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ac.remote.control.universal.forallac.acremote.model.RemoteModel;

import java.util.ArrayList;

/**
 * The app's SQLite database: the remote types list, kept between runs under a key.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "remotes.db";
    private static final String TABLE = "remotes";

    public DatabaseHelper(Context context) {
        // Version 1; onCreate builds the table the first time the database is opened.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // position keeps the list order, because SQLite guarantees no row order without ORDER BY.
        // available holds 0 or 1.
        db.execSQL("CREATE TABLE " + TABLE + " (list_key TEXT NOT NULL, position INTEGER NOT NULL, "
                + "title TEXT, type TEXT, image_name TEXT, available INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The list saved under the key, in its order; empty when none is saved. */
    public ArrayList<RemoteModel> getRemotes(String key) {
        ArrayList<RemoteModel> remotes = new ArrayList<>();
        // Column indexes 0 to 3 below follow this projection's order, and try-with-resources
        // closes the cursor. A key with no saved rows gives an empty list.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"title", "type", "image_name", "available"},
                "list_key = ?", new String[]{key}, null, null, "position")) {
            while (cursor.moveToNext()) {
                RemoteModel remote = new RemoteModel();
                remote.setTitle(cursor.getString(0));
                remote.setType(cursor.getString(1));
                remote.setImageName(cursor.getString(2));
                remote.setAvailable(cursor.getInt(3) != 0);
                remotes.add(remote);
            }
        }
        return remotes;
    }

    /** Replaces the list saved under the key. */
    public void saveRemotes(String key, ArrayList<RemoteModel> remotes) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, "list_key = ?", new String[]{key});
            for (int i = 0; i < remotes.size(); i++) {
                RemoteModel remote = remotes.get(i);
                ContentValues values = new ContentValues();
                values.put("list_key", key);
                // The item's index in the given list; getRemotes sorts by it.
                values.put("position", i);
                values.put("title", remote.getTitle());
                values.put("type", remote.getType());
                values.put("image_name", remote.getImageName());
                values.put("available", remote.isAvailable() ? 1 : 0);
                db.insert(TABLE, null, values);
            }
            // Without this mark, endTransaction rolls back, so an exception during the inserts
            // keeps the old list.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
