package com.quatatec.finance.ui.home.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Timer;

/**
 * A {@link android.text.TextWatcher} that reports a change only after the text has not changed
 * for {@link #DELAY_MILLIS} milliseconds.
 * <p/>
 * Abstract method: {@link #onTextSettled()}.
 */
public abstract class DelayedTextWatcher implements TextWatcher {

    private static final int DELAY_MILLIS = 500;
    private final TextView textView;

    public DelayedTextWatcher(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit cancels the pending timer and schedules a fresh one, so only the last edit within
     * DELAY_MILLIS fires onTextSettled. A cancelled Timer cannot be reused, which is why a new one
     * is created each time.
     */
    @Override
    public void afterTextChanged(Editable s) {
        timer.cancel();
        timer = new Timer();
        timer.schedule(new SettleTask(this), DELAY_MILLIS);
    }

    /**
     * Called on the timer thread once the text has settled.
     */
    public abstract void onTextSettled();

    /**
     * Starts as a live Timer so the first afterTextChanged has something to cancel.
     */
    private Timer timer = new Timer();
}
