/*
 * Creates the local SQLite schema. When the database file is first created, onCreate runs two
 * CREATE TABLE statements: anquanselect for safety query records and zhiliangselect for quality
 * query records, with every column declared as varchar text. onUpgrade is empty, so opening with a
 * higher version leaves existing tables unchanged.
 */
package cn.obvato.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatebaseHelper extends SQLiteOpenHelper {
    //安全查询
    private static final String headff = "CREATE TABLE anquanselect (code varchar(50), name varchar(100),editTime varchar(100),ckarea varchar(50),checkdepartment varchar(50),checkunit varchar(50), isproblem varchar(50),checkLevel varchar(50),type varchar(50),isleasing varchar(50),limitdate varchar(50), issigndoc varchar(50),employeeId varchar(50),employeeIdname varchar(50),prolem varchar(50),description varchar(500),personnel varchar(50), annex varchar(50),projectid varchar(50),imageurl varchar(200))";
    //质量查询
    private static final String headzl = "CREATE TABLE zhiliangselect (code varchar(50), name varchar(100),isproblem varchar(50),issigndoc varchar(50),recRespon varchar(50),endTime varchar(50),limitdate varchar(50),editTime varchar(50),employeeId varchar(50),employeeIdname varchar(50),checkMan varchar(500),prolem varchar(50), annex varchar(50),projectid varchar(50),imageurl varchar(200))";
    public DatebaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory cursor, int version) {
        super(context, name, cursor, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created only here, and SQLiteOpenHelper calls this once, when the
        // database file does not yet exist.
        db.execSQL(headff);
        db.execSQL(headzl);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
