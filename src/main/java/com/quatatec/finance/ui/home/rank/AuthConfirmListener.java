/*
 * Listener for the agree button of that consent dialog; running it makes the host fragment start
 * requestAuth with "1".
 */
package com.quatatec.finance.ui.home.rank;

import com.quatatec.finance.utils.callback.Action;

class AuthConfirmListener implements Action {
    final FundHomeFragment host;

    AuthConfirmListener(FundHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.requestAuth("1");
    }
}
