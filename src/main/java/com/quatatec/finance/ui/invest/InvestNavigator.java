package com.quatatec.finance.ui.invest;

import android.app.Activity;

import com.quatatec.finance.core.api.model.ProjectInvestResponse;

/**
 * Opens the invest result page after a successful purchase; the page answers the caller's
 * requestCode when it closes.
 */
public class InvestNavigator {

    public static void start(Activity activity, String id, String type, String typeName, boolean show,
                             ProjectInvestResponse response, int requestCode) {
        ProjectInvestResultSuccessActivity.start(activity, id, type, typeName, show, response, requestCode);
    }

    /**
     * isProgress is passed on as the page's progress extra. The result page shows no treasure
     * (tzdb) part, so tzdbFlag and tzdbJoinDesc are not passed on.
     */
    public static void startInvestResult(Activity activity, String id, String type, String typeName, boolean show,
                                         ProjectInvestResponse response, boolean isProgress, boolean tzdbFlag,
                                         String tzdbJoinDesc, int requestCode) {
        ProjectInvestResultSuccessActivity.startWithProgress(activity, id, type, typeName, show, response,
                isProgress, requestCode);
    }

    public static void startResultPage(Activity activity, String id, String type, String typeName, boolean show,
                                       ProjectInvestResponse response, boolean isProgress, boolean tzdbFlag,
                                       String tzdbJoinDesc, int requestCode) {
        startInvestResult(activity, id, type, typeName, show, response, isProgress, tzdbFlag, tzdbJoinDesc, requestCode);
    }
}
