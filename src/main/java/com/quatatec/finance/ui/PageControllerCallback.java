package com.quatatec.finance.ui;

/**
 * Connects the static PageController to this MainFragment instance.
 */
class PageControllerCallback implements PageController.PageControllerListener {
    final MainFragment fragHome;

    PageControllerCallback(MainFragment fragHome) {
        this.fragHome = fragHome;
    }

    @Override
    public int getCurrentIndex() {
        // -1 until the fragment shows a module page
        return TransitionHelper.getCurrentModuleId();
    }

    @Override
    public void selectPage(int pageIndex) {
        // This path never animates.
        selectPageAnimated(pageIndex, false);
    }

    @Override
    public void selectPageAnimated(int pageIndex, boolean transition) {
        // Skips the switch when the fragment is detached or its activity is finishing.
        if (fragHome.getActivity() == null || fragHome.getActivity().isFinishing()) {
            return;
        }

        fragHome.showModulePage(pageIndex, transition);
    }

    @Override
    public boolean isBackHandled() {
        // A missing or finishing activity counts as handled, so the back press goes no further.
        // Otherwise the host must be a MainActivity, or the cast throws.
        return fragHome.getActivity() == null || fragHome.getActivity().isFinishing()
                || ((MainActivity) fragHome.getActivity()).handleBackPressed();
    }
}
