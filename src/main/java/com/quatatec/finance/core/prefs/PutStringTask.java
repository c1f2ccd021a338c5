/*
 * Runnable that performs SecurePrefs.putEncryptedString on whichever thread runs it; the boolean
 * result of that write is discarded.
 */
package com.quatatec.finance.core.prefs;

class PutStringTask implements Runnable {
    final SecurePrefs owner;
    final String key;
    final String value;

    PutStringTask(SecurePrefs owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        owner.putEncryptedString(key, value);
    }
}
