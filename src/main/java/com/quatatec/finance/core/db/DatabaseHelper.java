package com.quatatec.finance.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库。t_cache 保存接口缓存（见 ApiCacheController），t_money_display 保存各账户金额显示/隐藏状态（见 MoneyDisplayStore）。
 * getDatabase 与 closeDatabase 成对调用：最后一个使用者关闭时才真正关闭数据库。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "xn_finance.db";
    /**
     * Raising this runs onUpgrade, which drops both tables, so cached replies and money-display
     * settings are lost.
     */
    private static final int DB_VERSION = 2;

    private static DatabaseHelper helper;
    private static SQLiteDatabase database;
    private static int openCount = 0;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_cache ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "c_key TEXT, "
                + "c_value TEXT, "
                + "c_type INTEGER, "
                + "c_date INTEGER)");
        // Cache lookups go by c_key; the index is not unique, so one key can hold several rows.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_cache_key ON t_cache (c_key)");
        // account is UNIQUE, which allows one row per account; a second plain insert for the same
        // account fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_money_display ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "account TEXT UNIQUE, "
                + "display INTEGER, "
                + "last_date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS t_cache");
        db.execSQL("DROP TABLE IF EXISTS t_money_display");
        onCreate(db);
    }

    /**
     * @param readOnly true 时以只读方式打开
     */
    public static synchronized SQLiteDatabase getDatabase(Context context, boolean readOnly) {
        if (helper == null) {
            // Uses the application context so the static helper does not hold on to an activity.
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        // All callers share one handle, and readOnly only matters when that handle is being
        // opened.
        if (database == null || !database.isOpen()) {
            database = readOnly ? helper.getReadableDatabase() : helper.getWritableDatabase();
        }
        openCount++;
        return database;
    }

    public static synchronized void closeDatabase() {
        // Extra calls to closeDatabase never push the count below zero.
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
