/*
 * Remembers, per account, whether money amounts are shown or hidden. It keeps this in a SQLite
 * table keyed by a hash of the account string and caps the table at the most recently saved
 * records. saveDisplayFlag hashes the key, then updates an existing row or inserts a new one, and
 * after an insert trims the oldest rows by last_date. isDisplayed hashes the key the same way and
 * reads the flag back, defaulting to shown. Each public call opens the database through
 * DatabaseHelper, closes it again in finally, and swallows any exception.
 */
package com.quatatec.finance.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.quatatec.finance.core.db.DatabaseHelper;
import com.quatatec.finance.tinker.BaseApplicationProxy;

/**
 * 功能：按账户保存金额显示/隐藏状态，最多保留最近的若干条记录.
 */
@NBSInstrumented
public class MoneyDisplayStore {
    private static final String TABLE_NAME = "t_money_display";
    private static final String COLUMN_ACCOUNT = "account";
    private static final String COLUMN_DISPLAY = "display";
    private static final String COLUMN_LAST_DATE = "last_date";
    /**
     * Upper bound on stored rows; after an insert, rows beyond this count are removed oldest
     * first.
     */
    private static final int MAX_RECORDS = 20;

    /**
     * 保存显示标记
     *
     * @param account   账户缓存Key
     * @param isDisplay 显示状态
     */
    public static void saveDisplayFlag(String account, boolean isDisplay) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        SQLiteDatabase db = null;
        Cursor c = null, c2 = null;
        try {
            db = DatabaseHelper.getDatabase(BaseApplicationProxy.getApplicationContext(), false);
            // The raw key is never stored; isDisplayed applies the same hash so that both methods
            // address the same row.
            account = DigestUtil.hashString(account);
            c = queryByAccount(db, account);
            long current = System.currentTimeMillis();
            int display = isDisplay ? 1 : 0;
            // Updating also refreshes last_date, so re-saving an account moves it away from
            // eviction; only a new row can raise the row count, so the trim runs only after an
            // insert.
            if (c != null && c.getCount() > 0) {
                // modify display flag
                updateRecord(db, account, display, current);
            } else {
                // add new record, then check all count
                if (insertRecord(db, account, display, current)) {
                    if (db instanceof SQLiteDatabase) {
                        // Ascending last_date puts the least recently saved rows first in the
                        // cursor, which is the order they are evicted in.
                        c2 = NBSSQLiteInstrumentation.query(db, TABLE_NAME, null, null, null, null, null, COLUMN_LAST_DATE + " ASC");
                    } else {
                        c2 = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_LAST_DATE + " ASC");
                    }
                    if (c2 != null && c2.getCount() > MAX_RECORDS) {
                        int deleted = 0;
                        c2.moveToFirst();
                        // Example: 21 rows after the insert gives needDeleted 1, so only the
                        // single oldest row is removed.
                        int needDeleted = c2.getCount() - MAX_RECORDS;
                        while (true) {
                            if (!c2.isAfterLast() && deleted < needDeleted) {
                                String acc = c2.getString(c2.getColumnIndex(COLUMN_ACCOUNT));
                                // The counter grows only on a successful delete; a failed delete
                                // just moves on to the next row, and the loop also stops at the
                                // end of the cursor.
                                if (deleteRecord(db, acc)) {
                                    deleted++;
                                }
                                c2.moveToNext();
                                continue;
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Any failure above is silently dropped, so cursors are closed and the database
            // released whatever happened.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (c2 != null && !c2.isClosed()) {
                c2.close();
            }
            DatabaseHelper.closeDatabase();
        }
    }

    /**
     * 获取显示状态
     *
     * @param account 账户缓存key
     * @return 显示或隐藏，首次默认显示
     */
    public static boolean isDisplayed(String account) {
        // Shown is the result for an empty key, an unknown account, or a failed read.
        boolean display = true;
        if (TextUtils.isEmpty(account)) {
            return display;
        }
        SQLiteDatabase db = null;
        Cursor c = null;
        account = DigestUtil.hashString(account);
        try {
            db = DatabaseHelper.getDatabase(BaseApplicationProxy.getApplicationContext(), true);
            c = queryByAccount(db, account);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // Any stored value other than 1 counts as hidden.
                display = c.getInt(c.getColumnIndex(COLUMN_DISPLAY)) == 1;
            }
        } catch (Exception e) {
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            DatabaseHelper.closeDatabase();
        }
        return display;
    }

    /**
     * add new record
     */
    private static boolean insertRecord(SQLiteDatabase db, String account, int display, long lastDate) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ACCOUNT, account);
        cv.put(COLUMN_DISPLAY, display);
        cv.put(COLUMN_LAST_DATE, lastDate);
        long r;
        if (db instanceof SQLiteDatabase) {
            r = NBSSQLiteInstrumentation.insert(db, TABLE_NAME, null, cv);
        } else {
            r = db.insert(TABLE_NAME, null, cv);
        }
        // Insert yields the new row ID, or -1 on error, so only a positive value means success.
        return r > 0;
    }

    /**
     * modify display flag
     */
    private static boolean updateRecord(SQLiteDatabase db, String account, int display, long lastDate) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_DISPLAY, display);
        cv.put(COLUMN_LAST_DATE, lastDate);
        long r;
        if (db instanceof SQLiteDatabase) {
            r = NBSSQLiteInstrumentation.update(db, TABLE_NAME, cv, COLUMN_ACCOUNT + "=?", new String[]{account});
        } else {
            r = db.update(TABLE_NAME, cv, COLUMN_ACCOUNT + "=?", new String[]{account});
        }
        // update returns the number of rows changed; zero means no row held this hashed account.
        return r > 0;
    }

    /**
     * query by account
     */
    private static Cursor queryByAccount(SQLiteDatabase db, String account) {
        Cursor c;
        if (db instanceof SQLiteDatabase) {
            c = NBSSQLiteInstrumentation.query(db, TABLE_NAME, null, COLUMN_ACCOUNT + "=?", new String[]{account}, null, null, null);
        } else {
            c = db.query(TABLE_NAME, null, COLUMN_ACCOUNT + "=?", new String[]{account}, null, null, null);
        }
        return c;
    }

    /**
     * delete record
     */
    private static boolean deleteRecord(SQLiteDatabase db, String account) {
        long r;
        if (db instanceof SQLiteDatabase) {
            r = NBSSQLiteInstrumentation.delete(db, TABLE_NAME, COLUMN_ACCOUNT + "=?", new String[]{account});
        } else {
            r = db.delete(TABLE_NAME, COLUMN_ACCOUNT + "=?", new String[]{account});
        }
        // Removes every row with this hashed account and reports whether at least one was deleted.
        return r > 0;
    }
}
