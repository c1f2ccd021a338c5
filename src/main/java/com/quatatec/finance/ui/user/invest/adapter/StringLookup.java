package com.quatatec.finance.ui.user.invest.adapter;

import com.quatatec.finance.XNApplication;

/**
 * Formats an app string resource where no context is at hand.
 */
class StringLookup {

    static String getString(int resId, Object... formatArgs) {
        // Uses the application context, so no activity is held and strings follow the app's
        // current resources.
        return XNApplication.getAppContext().getString(resId, formatArgs);
    }
}
