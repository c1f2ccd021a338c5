/*
 * Stores API response text in an SQLite table keyed by a short hash of the request's resolved URL,
 * and replays it later to that request's callback. saveDateAsCache writes a row: it updates the
 * row for the key and inserts one only when no row matched. loadCache and responseCache read that
 * text, re-parse it with the request's own parser and deliver it with an "isCache" header, which
 * isCache later recognizes. clearOldCache trims rows of the TYPE_OLD category, and clearAll
 * empties the table. Each public database method opens the database through DatabaseHelper and
 * closes it before it returns.
 */
package com.quatatec.finance.utils.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.db.DatabaseHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.DigestUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.helper.cache.CacheManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@NBSInstrumented
public class ApiCacheController implements CacheManager {
    private final String TAG = ApiCacheController.class.getSimpleName();

    private final String COLUMN_KEY = "c_key";
    private final String COLUMN_VALUE = "c_value";
    private final String COLUMN_TYPE = "c_type";
    private final String COLUMN_DATE = "c_date";
    private final String COLUMN_ID = "_id";

    private final String TABLE_NAME = "t_cache";

    /**
     * Number of newest rows of one type that deleteByType keeps; it also serves as the offset in
     * that method's limit clause.
     */
    private final int MAX_ROWS = 50;
    private final String TRUE_VALUE = "true";
    /**
     * Used by every database method except loadCache, which takes its context as a parameter.
     */
    private Context appContext;

    /**
     * Values stored in c_type. saveDateAsCache stores the request's retry count as the type and
     * maps negatives to TYPE_DEFAULT, so a retry count of 1 lands in the TYPE_OLD group that
     * clearOldCache trims.
     */
    public final int TYPE_DEFAULT = 0;
    public final int TYPE_OLD = 1;

    /**
     * 构造函数需要传入Context
     */
    public ApiCacheController(Context context) {
        appContext = context;
    }

    /**
     * 根据type删除表t_cache中的数据，只保留最新的MAX_ROWS条
     */
    private void deleteByType(SQLiteDatabase db, int type) {
        Cursor cursor = null;
        String[] baseColumns = new String[]{COLUMN_ID};
        // The type is an int, so it can be concatenated directly into the clause.
        String whereClause = COLUMN_TYPE + "=" + type;
        if (db instanceof SQLiteDatabase) {
            // Ordering by _id descending with limit "50,1" skips the 50 highest ids of this type
            // and returns the 51st. With 50 or fewer rows the cursor is empty and nothing is
            // deleted.
            cursor = NBSSQLiteInstrumentation.query(db, TABLE_NAME
                    , baseColumns, whereClause,
                    null, null, null, COLUMN_ID + " DESC", MAX_ROWS + ",1");
        } else {
            cursor = db.query(TABLE_NAME, baseColumns, whereClause, null, null, null,
                    COLUMN_ID + " DESC", MAX_ROWS + ",1");
        }
        if (cursor.moveToFirst()) {
            int cid = cursor.getInt(0);
            // Example: with 60 rows of this type and ids 1 to 60, the query returns 10, so ids 1
            // to 10 are deleted and ids 11 to 60 remain.
            whereClause = COLUMN_TYPE + "=" + type + " and " + COLUMN_ID + "<=" + cid;
            int num = 0;
            if (db instanceof SQLiteDatabase) {
                num = NBSSQLiteInstrumentation.delete(db,
                        TABLE_NAME,
                        whereClause,
                        null);
            } else {
                num = db.delete(TABLE_NAME, whereClause, null);
            }
            Logger.info(TAG, "clearOldCache type:" + type + ",delete count:" + num);
        }
        // Closed on both paths, whether or not a row was found.
        cursor.close();
    }

    /**
     * A null where clause deletes every cached row, whatever its type.
     */
    public void clearAll() {
        SQLiteDatabase db = DatabaseHelper.getDatabase(appContext, false);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, TABLE_NAME,
                    null,
                    null);
        } else {
            db.delete(TABLE_NAME, null, null);
        }
        DatabaseHelper.closeDatabase();
    }

    /**
     * 从数据库里加载本地缓存，并给出回调
     *
     * @param request  请求对象
     * @param listener 回调函数
     */
    public void loadCache(Context context, Request request, ResponseCallback listener) {
        // Without a listener there is nowhere to deliver the data, so the database is never
        // opened.
        if (listener == null)
            return;
        String url = request.resolveUrl();
        // Uses the same key derivation as saveDateAsCache, so a request that resolves to the same
        // URL finds the row saved for it.
        String urlKey = DigestUtil.shortHash(url);
        SQLiteDatabase db = DatabaseHelper.getDatabase(context, false);

        String[] columns = new String[]{COLUMN_VALUE};
        String where = COLUMN_KEY + "=" + "'" + urlKey + "'";
        Cursor cursor = null;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query(db, TABLE_NAME, columns, where, null, null, null, null);
        } else {
            cursor = db.query(TABLE_NAME, columns, where, null, null, null, null);
        }
        // Only the first matching row is read. saveDateAsCache updates an existing key in place,
        // so this class keeps one row per key.
        if (cursor.moveToFirst()) {
            String jsonData = cursor.getString(0);
            Logger.info(TAG, "responseCache url:" + url + ",jsonData:" + jsonData);
            // An empty or null stored value produces no callback.
            if (!TextUtils.isEmpty(jsonData)) {
                // "result" carries the raw stored text, and "isCache" marks the delivery so that
                // isCache(headers) returns true for it.
                Map<String, String> headers = new ConcurrentHashMap<>();
                headers.put("result", jsonData);
                headers.put("isCache", TRUE_VALUE);
                try {
                    Object result = request.getParser().parse(jsonData);
                    listener.onResponse(request.getUrl(), 200, result, request.getStatusCode(), request, headers);
                } catch (Exception e) {
                    // A parse or callback failure is printed and swallowed, and the cursor and
                    // database are still closed below.
                    e.printStackTrace();
                }
            }
        }

        // The listener has already run at this point, so it is called while the database is still
        // open.
        cursor.close();
        DatabaseHelper.closeDatabase();
    }

    /**
     * 删除旧的请求缓存
     */
    public void clearOldCache() {
        Logger.info(TAG, "clearOldCache 删除旧的缓存");
        try {
            SQLiteDatabase db = DatabaseHelper.getDatabase(appContext, false);
            // Only TYPE_OLD rows are trimmed here; rows of other types are not touched.
            deleteByType(db, TYPE_OLD);
            DatabaseHelper.closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是缓存数据
     */
    public boolean isCache(Map<String, String> headers) {
        // Null headers are treated as live data, not as cache.
        if (headers == null)
            return false;
        String result = headers.get("isCache");
        // With the constant first, a missing "isCache" entry gives false instead of throwing.
        return TRUE_VALUE.equals(result);
    }

    public void responseCache(Request request) {
        try {
            // Delivers to the callback stored on the request. Any exception is printed and
            // swallowed.
            loadCache(appContext, request, request.getCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存请求数据
     *
     * @param result  服务器数据
     * @param request 请求对象
     * @param headers 头部信息
     */
    public void saveDateAsCache(Object result, Request request, Map<String, String> headers) {
        if (result != null && request != null) {
            // The result must be a Response; any other object makes this cast throw.
            Response response = (Response) result;
            // Failed responses are never written, so every stored entry comes from a successful
            // response.
            if (!response.isSuccess()) {
                Logger.info(TAG, "saveDateAsCache response error:" + response.message);
                return;
            }

            int type = request.getRetryCount();
            if (type < 0)
                type = TYPE_DEFAULT;
            String url = request.resolveUrl();
            String urlKey = DigestUtil.shortHash(url);
            // The raw "result" header text is stored, not the parsed object, and loadCache
            // re-parses it. headers must be non-null here.
            String jsonValue = headers.get("result");
            ContentValues values = new ContentValues(3);
            values.put(COLUMN_KEY, urlKey);
            values.put(COLUMN_VALUE, jsonValue);
            values.put(COLUMN_TYPE, type);
            // The save time goes into c_date, which no method in this class reads.
            values.put(COLUMN_DATE, System.currentTimeMillis());
            int rowNum = 0;
            long rowId = 0;
            SQLiteDatabase db = DatabaseHelper.getDatabase(appContext, false);
            // Update first, then insert, works as an upsert on urlKey. The first save for a URL
            // updates 0 rows and inserts a row; later saves overwrite that row's value, type and
            // date.
            String where = COLUMN_KEY + "='" + urlKey + "'";
            if (db instanceof SQLiteDatabase) {
                rowNum = NBSSQLiteInstrumentation.update(db, TABLE_NAME, values, where, null);
            } else {
                rowNum = db.update(TABLE_NAME, values, where, null);
            }
            Logger.info(TAG, "saveDateAsCache rowNum:" + rowNum);
            if (rowNum == 0) {
                if (db instanceof SQLiteDatabase) {
                    rowId = NBSSQLiteInstrumentation.insert(db, TABLE_NAME, null, values);
                } else {
                    rowId = db.insert(TABLE_NAME, null, values);
                }
                Logger.info(TAG, "saveDateAsCache id:" + rowId);
            }
            DatabaseHelper.closeDatabase();
        } else {
            Logger.info(TAG, "saveDateAsCache result is null");
        }
    }
}
