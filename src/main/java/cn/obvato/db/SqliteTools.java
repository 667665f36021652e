/*
 * Opens the jsw_yjff.db database through DatebaseHelper and deletes quality records by code. Each
 * call opens a writable connection and closes it right after.
 */
package cn.obvato.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SqliteTools {
    DatebaseHelper dbhelp;
    SQLiteDatabase database;

    public SqliteTools(Context context) {
        dbhelp = new DatebaseHelper(context, "jsw_yjff.db", null,
                1);
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        if (database != null)
            database.close();
    }
    /**
     * 删除一条质量问题
     */
    public boolean deleteZhiLiangSimple(String code) {
        boolean isdelete = false;
        database = dbhelp.getWritableDatabase();
        if (database != null) {
            String sql = "delete from zhiliangselect where code=?";
            Object[] bindArgs = {code};
            database.execSQL(sql, bindArgs);
            closeDatabase();
            // True means the DELETE ran, even when no row had that code; SQL errors from execSQL
            // propagate instead of returning false.
            isdelete = true;
        }
        return isdelete;
    }

}
