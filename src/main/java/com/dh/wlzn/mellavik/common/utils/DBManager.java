/*
 * Holds a read-only SQLite handle to a database copied out of a raw resource. openDatabase must
 * run first, because getDatabase and getCityName both use the handle it sets.
 */
package com.dh.wlzn.mellavik.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Opens a database shipped as a raw resource (the area table of R.raw.city: id, pid, value),
 * copying it to the app's databases on first use.
 */
public class DBManager {

    private final Context context;
    private final String name;
    private final int rawId;
    private SQLiteDatabase database;

    public DBManager(Context context, String name, int rawId) {
        this.context = context;
        this.name = name;
        this.rawId = rawId;
    }

    public void openDatabase() {
        File file = context.getDatabasePath(name);
        // The copy happens only when the file is absent, so a changed raw resource never replaces
        // an earlier copy.
        if (!file.exists()) {
            try {
                // The databases directory may not exist yet on a fresh install.
                file.getParentFile().mkdirs();
                InputStream in = context.getResources().openRawResource(rawId);
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // A partly written file is removed so the next call copies again instead of
                // opening a broken database.
                file.delete();
                throw new RuntimeException(e);
            }
        }
        // The database is opened read-only, so any write made through getDatabase fails.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** The name of the area with this id, or null. */
    public String getCityName(int id) {
        String value = null;
        Cursor cursor = database.rawQuery("select value from area where id=?", new String[]{String.valueOf(id)});
        // Only the first matching row is read; when nothing matches, value stays null.
        if (cursor.moveToNext()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }
}
