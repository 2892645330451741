/*
 * Stores received alerts in a single SQLite table, ALERT, keyed by a caller-supplied id with text
 * columns for title, description, url, time and date. The push message service adds rows, and
 * getAlert reads them newest-first by descending id.
 */
package com.dramedor.mitreso.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlertDbhelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "AlertDB";
    public static final int DATABASE_VERSION = 1;
    Context context;
    public AlertDbhelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // With id INTEGER PRIMARY KEY, the id becomes the rowid, so it must be unique, and a value
        // that cannot be stored as an integer fails the insert.
        db.execSQL("CREATE TABLE ALERT (id INTEGER PRIMARY KEY,title CHAR,desc CHAR,url CHAR,time CHAR,date CHAR);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored alert.
        db.execSQL("DROP TABLE IF EXISTS ALERT");
        onCreate(db);
    }
    public Cursor getAlert(){
        SQLiteDatabase db = getReadableDatabase();
        // The caller owns the returned cursor and must close it.
        Cursor c = db.rawQuery("SELECT * FROM ALERT ORDER BY id DESC", null);
        return c;
    }
    public void addMsg(String _id, String title, String desc, String url, String timestamp,String date) {

        ContentValues values = new ContentValues(2);
        values.put("id",_id);
        values.put("title",title);
        values.put("desc",desc);
        values.put("url",url);
        values.put("time",timestamp);
        values.put("date",date);
        SQLiteDatabase db = getWritableDatabase();
        // A duplicate id makes the insert fail. SQLiteDatabase.insert logs the error and returns
        // -1 rather than throwing, so the earlier row stays.
        db.insert("ALERT", null, values);

    }
    public  void deleteAll(){
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete ("ALERT",null,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public  void deleteSingleMsg(String _id){
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete ("ALERT","id=?",new String[]{_id});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
