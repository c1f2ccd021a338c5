/*
 * Runs the main fragment's startup in a fixed order. It hands the modules to the menu, builds the
 * tab pages from the same list, selects the home tab, and then passes the launching intent's data
 * URI to handleDeepLink.
 */
package com.quatatec.finance.ui;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class InitDataTask extends ContextRunnable {
    final MainFragment fragHome;

    InitDataTask(MainFragment fragHome, Context context) {
        super(context);

        this.fragHome = fragHome;
    }

    @Override
    public void postRun() {
        fragHome.menuFragment.setModules(fragHome.modules);

        fragHome.resolveTabPages(fragHome.modules);
        // Home is selected before the deep link is processed. Intent.getData() is null when the
        // activity was started without a URI.
        PageController.selectTab(PageRegistry.PAGE_HOME);

        fragHome.handleDeepLink(fragHome.getActivity().getIntent().getData());
    }
}
