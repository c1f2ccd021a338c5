/*
 * Post-login step for the SMS-code test; its run does nothing.
 */
package com.quatatec.finance.core.api.test;

class SmsCodePlaceholder implements Runnable {
    final SmsCodeTest test;

    SmsCodePlaceholder(SmsCodeTest test) {
        this.test = test;
    }

    @Override
    public void run() {
    }
}
