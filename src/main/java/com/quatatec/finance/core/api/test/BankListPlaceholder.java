/*
 * Post-login step for the bank-list test; its run does nothing.
 */
package com.quatatec.finance.core.api.test;

class BankListPlaceholder implements Runnable {
	final PayApiTest test;
    
    BankListPlaceholder(PayApiTest test) {
		this.test = test;
	}
	@Override
	public void run() {
	}
}
