/*
 * Deferred work posted by ViewCreatedListener for the tab at the pager's current item: it marks
 * the fragment as initialized, sends onPageRefresh, then makes it the host's current fragment,
 * which sends onPageShow.
 */
package com.quatatec.finance.ui.frame;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.Logger;

class DelayedFragmentTask extends ContextRunnable {
    final BaseTabFragment.ViewCreatedListener owner;
    final Fragment fragment;

    DelayedFragmentTask(BaseTabFragment.ViewCreatedListener owner, Context context, Fragment fragment) {
        super(context);
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void postRun() {
        // 此次相当于手动触发viewpager的动作
        Logger.d(owner.outer.TAG, "life_mIsInitRecordMap.containsKey(currentFragment.hashCode():" + owner.outer.initializedFragments.containsKey(fragment.hashCode()));
        // Recorded before onPageRefresh, so a later idle scroll on the same fragment will not send
        // onPageRefresh again.
        owner.outer.initializedFragments.put(fragment.hashCode(), true);
        // The cast holds for fragments from TabPageAdapter.getItem, the only ones given this
        // listener.
        BaseFragment currentFragment = (BaseFragment) fragment;
        // Unlike the scroll path, no map check is made here, so each view creation of the current
        // tab sends onPageRefresh again.
        if (currentFragment.getModulePageCallback() != null) {
            currentFragment.getModulePageCallback().onPageRefresh();
        }

        owner.outer.onFragmentSelected(currentFragment);
    }
}
