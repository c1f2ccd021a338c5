/*
 * Handles the suffix response on the account page, passing its elements to setCouponNumbers when
 * there are any.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SuffixBean;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.utils.ContextRunnable;

class SuffixResultTask extends ContextRunnable{
    final BankCardEvents.BankCall129 callback;
    final AccountPageFragment fragment;
    SuffixResultTask(AccountPageFragment fragment, Context context, BankCardEvents.BankCall129 suffixEvent) {
        super(context);
        this.fragment = fragment;
        callback = suffixEvent;
    }

    @Override
    public void postRun() {
        // The flag is cleared first, even for a null callback, so another request can start.
        fragment.suffixRequested = false;
        if (callback != null) {
            Response response = (Response) callback.result;
            // A null response, null data, or a null or empty elements list leaves the coupon
            // numbers as they were.
            if (response != null && response.data != null
                    && ((SuffixBean) response.data).elements != null
                    && !((SuffixBean) response.data).elements.isEmpty())
                fragment.setCouponNumbers(((SuffixBean) response.data).elements);
        }
    }
}
