package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quatatec.finance.core.api.model.ProjectInvestResponse;

/**
 * Opens the invest result page after a successful purchase; the page answers the caller's
 * requestCode when it closes.
 */
public class InvestNavigator {

    /**
     * The activity-transfer (reward) dialog shown after an investment, its context and the
     * investment it answers; its pieces (RewardDialogClickListener, InvestDialogKeyListener and the
     * two button listeners) read them.
     */
    Context context;
    Dialog transferDialog;
    ProjectInvestResponse investResponse;

    /** The dialog's first button: the same as its button 17 (join flag 0). */
    void onFirstButtonClick(View view) {
        // investResponse and transferDialog are read at tap time, so they must be set before the
        // dialog is shown; a null response throws.
        new RewardDialogClickListener(this, investResponse.activityTransfer).onClick(transferDialog, 17);
    }

    /** The dialog's second button: the same as its button 18 (join flag 1, opens the reward page). */
    void onSecondButtonClick(View view) {
        // A new listener is made on each tap from the current response, the same as for the first
        // button.
        new RewardDialogClickListener(this, investResponse.activityTransfer).onClick(transferDialog, 18);
    }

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
        // Only forwards to startInvestResult with the same arguments, so either name gives the
        // same result page.
        startInvestResult(activity, id, type, typeName, show, response, isProgress, tzdbFlag, tzdbJoinDesc, requestCode);
    }
}
