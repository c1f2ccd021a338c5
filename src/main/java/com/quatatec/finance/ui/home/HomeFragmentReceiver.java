/*
 * Turns any broadcast it receives into a tag update posted under the fragment's TAG; the intent's
 * action and extras are not read.
 */
package com.quatatec.finance.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.core.span.AppTipEvents;

/**
 * 广播接收
 *
 */
class HomeFragmentReceiver extends BroadcastReceiver {
    final HomePageFragment fragment;

    HomeFragmentReceiver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppTipEvents.postTagUpdate(fragment.TAG);
    }
}
