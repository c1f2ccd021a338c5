package com.quatatec.finance.core.support;

/**
 * Keeps the electronic-signature prompt from coming up while it is paused; the user broadcast
 * receiver pauses it once a login has succeeded.
 */
public class SignatureDialogManager {

    private static final SignatureDialogManager instance = new SignatureDialogManager();

    private boolean paused;

    private SignatureDialogManager() {
    }

    public static SignatureDialogManager getInstance() {
        return instance;
    }

    public void pause() {
        // Nothing in this class sets it back to false, so a pause lasts as long as the process.
        paused = true;
    }
}
