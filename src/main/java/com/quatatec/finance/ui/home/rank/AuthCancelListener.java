/*
 * Listener for the first button of the query-all-funds consent dialog; running it takes no action
 * on the host.
 */
package com.quatatec.finance.ui.home.rank;

import com.quatatec.finance.utils.callback.Action;

class AuthCancelListener implements Action {
    final FundHomeFragment host;

    AuthCancelListener(FundHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
    }
}
