package com.veldara.photo.oncake.birthday.photoeditor.sticker_module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Cache of the sticker categories for offline use. Columns: 0 id, 1 small thumb, 2 big thumb,
 * 3 zip url, 4 name (unique; inserting a known name replaces its row).
 */
public class DataHelper extends SQLiteOpenHelper {

    private static final String TABLE = "sticker_category";

    public DataHelper(Context context) {
        super(context, "sticker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, small_thumb TEXT, big_thumb TEXT, zip_url TEXT, name TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All cached rows, oldest first.
     */
    public Cursor getcount() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "id");
    }

    public void Insert(String smallThumb, String bigThumb, String zipUrl, String name) {
        ContentValues values = new ContentValues();
        values.put("small_thumb", smallThumb);
        values.put("big_thumb", bigThumb);
        values.put("zip_url", zipUrl);
        values.put("name", name);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
