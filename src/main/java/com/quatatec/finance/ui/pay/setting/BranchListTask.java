/*
 * Applies the branch-list response to BranchSettingActivity's view container. It either finishes
 * the activity, shows an error view, shows an empty view, or binds the list. firstLoad is set true
 * after any failure and false on an empty list, which decides whether a later refresh reloads.
 */
package com.quatatec.finance.ui.pay.setting;

import android.content.Context;

import com.quatatec.finance.core.api.model.BranchListResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * 开户行处理
 */
class BranchListTask extends ContextRunnable {
    // 开户行页面
    final BranchSettingActivity activity;
    final int code;
    final Object response;

    BranchListTask(BranchSettingActivity activity, Context context, int code, Object response) {
        super(context);
        this.activity = activity;
        this.code = code;
        this.response = response;
    }

    @Override
    public void postRun() {
        // A 200 status with a null response falls to the else branch, so getErrorMessage(200)
        // supplies the text.
        if (code == 200 && response != null) {

            Response mRes = (Response) response;
            if (mRes.code.equals("MF9999")){
                activity.finish();
                return;
            }
            if (!mRes.code.equals("M00000")) {
                activity.firstLoad = true;
                activity.getBaseViewContainer().showError(
                        activity.context.getResources().getString(
                                R.string.err_loading_tip));
                return;
            }

            // A null data field and an empty list both show the empty view; otherwise data must be
            // a BranchListResponse with a non-null list.
            if (mRes.data == null
                    || ((BranchListResponse) mRes.data).list.size() == 0) {
                activity.firstLoad = false;
                activity.getBaseViewContainer().showEmptyWithIcon(
                        activity.context.getResources().getString(
                                R.string.err_no_branch_tip), -1);
                return;
            }

            // Reached only for code M00000 with a non-empty list; firstLoad keeps whatever value
            // it had before.
            activity.bindBranches(((BranchListResponse) mRes.data));
            activity.bindListener();
            activity.getBaseViewContainer().showContent();
        } else {
            activity.firstLoad = true;
            String message = activity.getErrorMessage(code);
            activity.getBaseViewContainer().showError(message);
        }
    }
}
