/*
 * Stores translation history rows in a local SQLite table and offers insert, delete-one,
 * delete-all and read-all operations. getInstance lazily creates one shared helper under a
 * class-level lock. Each operation obtains the database through the helper. Schema changes are
 * handled by dropping and recreating the table.
 */
package com.talnotia.cameratranslator.Controller.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnotia.cameratranslator.Models.History;

import java.util.ArrayList;

public class History_Helper extends SQLiteOpenHelper {
    public static History_Helper instance = null;

    public static synchronized History_Helper getInstance(Context context) {
        if (instance == null){
            instance = new History_Helper(context);
        }
        return instance;
    }

    public History_Helper(Context context) {
        // Version 1; raising it triggers onUpgrade, which drops all stored history.
        super(context, "translate_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_history " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " in_code TEXT NOT NULL," +
                " in_text TEXT NOT NULL," +
                " out_code TEXT NOT NULL," +
                " out_text TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_history");
        onCreate(db);
    }

    public long insert(History obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("in_code",obj.getInCode());
        values.put("in_text",obj.getInText());
        values.put("out_code",obj.getOutCode());
        values.put("out_text",obj.getOutText());
        // Returns the new row id, or -1 if the insert failed.
        return db.insert("tbl_history", null, values);
    }

    public boolean delete(History obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches by id only; returns true when at least one row was removed.
        return db.delete("tbl_history", "id=?", new String[]{obj.getId() + ""}) > 0;
    }

    public int deleteAll(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row; the return value is the number of rows deleted.
        return db.delete("tbl_history", null, null);
    }

    public ArrayList<History> getAll() {
        ArrayList<History> arr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_history", null);
        // On an empty table the cursor is already after the last row, so an empty list is
        // returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are read by position, which relies on SELECT * returning them in the order
            // onCreate defined.
            int id = cursor.getInt(0);
            String inCode = cursor.getString(1);
            String inText = cursor.getString(2);
            String outCode = cursor.getString(3);
            String outText = cursor.getString(4);

            History obj = new History(id,inCode,inText,outCode,outText);
            arr.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return arr;
    }
}
