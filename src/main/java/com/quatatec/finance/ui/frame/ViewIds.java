package com.quatatec.finance.ui.frame;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out view ids that do not clash with the ids aapt generates (those start at 0x7f000000).
 */
public class ViewIds {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateViewId() {
        for (;;) {
            final int result = nextId.get();
            int newValue = result + 1;
            // wrap before the aapt range
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            // Another thread moved the counter first; retry with the fresh value.
            if (nextId.compareAndSet(result, newValue)) {
                // Ids run from 1 to 0x00FFFFFF and then start again at 1, so ids repeat after a
                // wrap.
                return result;
            }
        }
    }
}
