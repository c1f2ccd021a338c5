/*
 * Empty Runnable used as the post-login step; running it sends nothing.
 */
package com.quatatec.finance.core.api.test;

class AuthVerifyPlaceholder implements Runnable {
    final PayApiTest test;

    AuthVerifyPlaceholder(PayApiTest test) {
        this.test = test;
    }

    @Override
    public void run() {
    }
}
