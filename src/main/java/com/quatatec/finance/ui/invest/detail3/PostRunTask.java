/*
 * Runs the delayed first refresh of the page that is current when its view is created. It records
 * the page in the host's pageInitialized so the scroll listener does not refresh it again. It then
 * makes the page current, which calls onPageShow.
 */
package com.quatatec.finance.ui.invest.detail3;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.utils.ContextRunnable;

class PostRunTask extends ContextRunnable {

    final BaseTabFragment.FragmentCreatedListener owner;
    final Fragment fragment;

    PostRunTask(BaseTabFragment.FragmentCreatedListener owner, Context context, Fragment fragment) {
        super(context);
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void postRun() {
        owner.host.pageInitialized.put(fragment.hashCode(), true);
        BaseFragment pageFragment = (BaseFragment) fragment;
        if (pageFragment.getModulePageCallback() != null) {
            pageFragment.getModulePageCallback().onPageRefresh();
        }
        owner.host.switchCurrentPage(pageFragment);
    }
}
