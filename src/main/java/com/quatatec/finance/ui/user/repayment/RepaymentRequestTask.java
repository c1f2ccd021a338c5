/*
 * Builds the cache key for one month's request on the executor thread, marks it as the fragment's
 * pending request and starts the ResponseCache fetch with a callback bound to that key.
 */
package com.quatatec.finance.ui.user.repayment;

import com.quatatec.finance.core.support.ResponseCache;
import com.quatatec.finance.core.user.AccountManager;

class RepaymentRequestTask implements Runnable {
        final int year;
        final int month;
        final boolean forceRefresh;
        final RepaymentCalendarFragment fragment;

        public RepaymentRequestTask(RepaymentCalendarFragment f, int year, int month, boolean forceRefresh) {
            this.fragment = f;
            this.year = year;
            this.month = month;
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void run() {
            ResponseCache.CacheKey requestParams = new ResponseCache.CacheKey();
            // The key packs the user name, the year and the 1-based month into endpoint, method
            // and version; version is later compared with the selected month.
            requestParams.endpoint = AccountManager.getInstance().getUserName();
            requestParams.method = year;
            requestParams.version = month;

            // Only the response of the latest request is handled
            fragment.pendingRequest = requestParams;
            ResponseCache.getInstance().fetch(requestParams, fragment.new RepaymentResponseCallback(requestParams),
                    forceRefresh);
        }
    }
