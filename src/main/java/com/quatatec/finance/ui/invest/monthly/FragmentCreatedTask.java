package com.quatatec.finance.ui.invest.monthly;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Starts the page whose view was just created as the current one: its first show refreshes it,
 * then it is switched to, as an idle scroll would do.
 */
class FragmentCreatedTask extends ContextRunnable {
    final LoadTabPageFragment.FragmentCreatedListener owner;
    final Fragment fragment;

    FragmentCreatedTask(LoadTabPageFragment.FragmentCreatedListener owner, Context context, Fragment fragment) {
        super(context);
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void postRun() {
        LoadTabPageFragment outer = owner.outer;
        XNBaseFragment page = (XNBaseFragment) fragment;
        if (!outer.initializedPages.containsKey(page.hashCode())) {
            outer.initializedPages.put(page.hashCode(), true);
            if (page.getModulePageCallback() != null) {
                page.getModulePageCallback().onPageRefresh();
            }
        }
        outer.switchFragment(page);
    }
}
