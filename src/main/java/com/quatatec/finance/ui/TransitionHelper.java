package com.quatatec.finance.ui;

/**
 * Lets any screen switch the main screen's module page, and tells which module page is showing.
 * Without a callback set (no main screen) a switch does nothing.
 */
public class TransitionHelper {

    public interface Callback {

        void onShowModulePage(int moduleId, boolean animation);
    }

    /**
     * Static, so it holds one main screen at a time; setting null detaches it and turns switches
     * into no-ops.
     */
    private static Callback callback;

    private static int currentModuleId = -1;

    public static void setCallback(Callback c) {
        callback = c;
    }

    public static void showModulePage(int moduleId, boolean animation) {
        if (callback != null) {
            callback.onShowModulePage(moduleId, animation);
        }
    }

    /**
     * The module page the main screen shows, -1 before it shows one.
     */
    public static int getCurrentModuleId() {
        return currentModuleId;
    }

    /**
     * Package-private: only classes in this package report which page shows.
     */
    static void setCurrentModuleId(int moduleId) {
        currentModuleId = moduleId;
    }
}
