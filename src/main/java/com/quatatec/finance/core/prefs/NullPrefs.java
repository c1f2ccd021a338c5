/*
 * A PreferenceStore whose store name is null and whose getKey returns null for every id, since its
 * switch holds only a default branch.
 */
package com.quatatec.finance.core.prefs;

import com.quatatec.finance.utils.PreferenceStore;

public class NullPrefs extends PreferenceStore {

    @Override
    protected String getPreferenceName() {
        return null;
    }

    @Override
    protected String getKey(int key) {
        String k = null;
        switch (key) {
            default:
                k = null;
                break;
        }
        return k;
    }



}
