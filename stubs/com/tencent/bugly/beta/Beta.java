// Stand-in for the Tencent Bugly Beta (upgrade/hotfix) SDK (not served): settings are kept, no patch or update is fetched.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {

    public static boolean enableHotfix;

    public static boolean canAutoDownloadPatch;

    public static boolean canAutoPatch;

    public static boolean canNotifyUserRestart;

    public static BetaPatchListener betaPatchListener;

    /**
     * Does nothing here; Bugly's installs Tinker.
     */
    public static void installTinker(Object applicationLike) {
    }

    public static void unInit() {
    }
}
