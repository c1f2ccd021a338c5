/*
 * Final step of the about-raiders chain: posted to the fragment's handler, it opens WebActivity in
 * postRun, titled with the about_raiders string, at the URL read from config.
 */
package com.quatatec.finance.ui.awards;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.ContextRunnable;

class TzdbInfoWebRunnable extends ContextRunnable {
    final AboutRaidersLoadRunnable parent;
    final String tzdbInfoUrl;

    TzdbInfoWebRunnable(final AboutRaidersLoadRunnable parent, Context context, String tzdbInfoUrl) {
        super(context);
        this.parent = parent;
        this.tzdbInfoUrl = tzdbInfoUrl;
    }

    @Override
    public void postRun() {
        // The activity is fetched again through the parent chain at run time instead of using the
        // context given to the constructor.
        WebActivity.startMe(parent.parent.fragment.getActivity(), parent.parent.fragment.getString(R.string.about_raiders), tzdbInfoUrl);
    }
}
