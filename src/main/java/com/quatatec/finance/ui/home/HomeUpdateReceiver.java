/*
 * On any broadcast, posts a HomeUpdateTask to the fragment's handler, so clearing the unread marks
 * runs on that handler's thread rather than inside onReceive.
 */
package com.quatatec.finance.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者
 *
 */
class HomeUpdateReceiver extends BroadcastReceiver {
    final HomePageFragment fragment;

    HomeUpdateReceiver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.handler.post(new HomeUpdateTask(this, fragment.mActivity));
    }
}
