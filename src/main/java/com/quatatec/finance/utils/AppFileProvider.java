/*
 * A FileProvider subclass whose onCreate only defers to the library's own setup.
 */
package com.quatatec.finance.utils;

import android.support.v4.content.FileProvider;

/**
 * 自定义FileProvider.
 */
public class AppFileProvider extends FileProvider{
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
