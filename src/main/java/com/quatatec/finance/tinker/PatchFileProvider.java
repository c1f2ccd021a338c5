/*
 * FileProvider subclass whose onCreate just defers to the parent.
 */
package com.quatatec.finance.tinker;

import android.support.v4.content.FileProvider;

public class PatchFileProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
