/*
 * Callback contract that reports a progress value together with its maximum.
 */
package com.quatatec.finance.ui.invest.current;

public interface OnProgressListener {
    void onProgress(int current, int max);
}
