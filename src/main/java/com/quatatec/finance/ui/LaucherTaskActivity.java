/*
 * Serves as a pass-through entry screen: on creation it starts MainActivity in a new task and
 * finishes itself at once, with no login check and no action bar.
 */
package com.quatatec.finance.ui;

import android.os.Bundle;

public class LaucherTaskActivity extends XNBaseActivity{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        MainActivity.startMe(this);
        finish();

    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }
}
