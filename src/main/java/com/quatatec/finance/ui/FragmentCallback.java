/*
 * When a module fragment's view is created, calls its page callback's onPageShow and then
 * onPageHide straight away.
 */
package com.quatatec.finance.ui;

import android.support.v4.app.Fragment;

class FragmentCallback implements BaseFragment.ModuleLifeCycleListener {
    final MainFragment fragHome;

    FragmentCallback(MainFragment fragHome) {
        this.fragHome = fragHome;
    }

    @Override
    public void onViewCreated(Fragment fragment) {
        // Throws ClassCastException if the fragment is not an XNBaseFragment.
        XNBaseFragment bf = (XNBaseFragment) fragment;
        bf.getModulePageCallback().onPageShow();
        bf.getModulePageCallback().onPageHide();
    }
}
