/*
 * Static front for tab selection that forwards each call to a single registered listener. Until
 * setListener runs, selections are ignored, getSelectedTab returns -1 and isBackHandled returns
 * false. setListener is package-private, so only classes in this package can register.
 */
package com.quatatec.finance.ui;

public class PageController {

    public interface PageControllerListener {

        int getCurrentIndex();

        void selectPage(int pageIndex);

        void selectPageAnimated(int pageIndex, boolean animated);

        boolean isBackHandled();
    }

    private PageController() {
    }

    public static int getSelectedTab() {
        return listener == null ? -1 : listener.getCurrentIndex();
    }

    public static void selectTab(int pageIndex) {
        if (listener != null)
            listener.selectPage(pageIndex);
    }

    public static void selectTabAnimated(int pageIndex, boolean animated) {
        if (listener != null)
            listener.selectPageAnimated(pageIndex, animated);
    }

    /**
     * Replaces any earlier listener; passing null turns every call back into its default.
     */
    static void setListener(PageControllerListener listener) {
        PageController.listener = listener;
    }

    private static PageControllerListener listener = null;

    public static boolean isBackHandled() {
        return listener == null ? false : listener.isBackHandled();
    }
}
