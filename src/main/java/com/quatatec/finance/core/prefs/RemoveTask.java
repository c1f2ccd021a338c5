/*
 * Runnable that removes one key from a SecurePrefs store with a synchronous commit; any exception
 * is caught and ignored.
 */
package com.quatatec.finance.core.prefs;

class RemoveTask implements Runnable {
    final SecurePrefs owner;
    final String key;

    RemoveTask(SecurePrefs owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            owner.prefs.edit().remove(key).commit();
        } catch (Exception e) {
        }
    }
}
