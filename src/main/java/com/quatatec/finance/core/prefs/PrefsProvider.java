package com.quatatec.finance.core.prefs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Provider through which other processes of the app reach the preference process; each call
 * method is answered by its handler ("pid": the provider's process id under "key_result").
 */
public class PrefsProvider extends ContentProvider {

    public static final String METHOD_PID = "pid";

    interface CallHandler {
        Bundle onCall(@Nullable String callingPkg, @Nullable Bundle args);
    }

    private final Map<String, CallHandler> handlers = new HashMap<String, CallHandler>();

    @Override
    public boolean onCreate() {
        handlers.put(METHOD_PID, new PidResultProvider(this));
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        CallHandler handler = handlers.get(method);
        if (handler == null) {
            return null;
        }
        return handler.onCall(getCallingPackage(), extras);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
