package com.quatatec.finance.ui.other;

import com.quatatec.finance.ui.XNBaseFragment;

/**
 * What the splash/guide page reports to its host: the skip and open buttons, and its view being
 * created.
 */
public interface FragmentCallbacks {

    /**
     * Called from the skip button.
     */
    void onSkip();

    /**
     * Called from the open button.
     */
    void onOpen();

    /**
     * Set on the page through XNBaseFragment.setOnFragmentLifeCycleListener.
     */
    interface ViewCreatedListener extends XNBaseFragment.ModuleLifeCycleListener {
    }
}
