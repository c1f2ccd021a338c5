package com.quatatec.finance.ui.pay.setting;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.BranchListResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.NetworkUtils;

/**
 * 支行列表结果处理
 */
class BranchResultRunnable extends ContextRunnable {

    final SelectBranchActivity activity;
    final int code;
    final Object result;

    BranchResultRunnable(SelectBranchActivity activity, Context context, int code, Object result) {
        super(context);
        this.activity = activity;
        this.code = code;
        this.result = result;
    }

    @Override
    public void postRun() {
        if (code == 200 && result != null) {
            Response response = (Response) result;
            // MF9999 closes the page outright.
            if ("MF9999".equals(response.code)) {
                activity.finish();
                return;
            }
            // Any failure is shown with the reload tip and leaves firstLoad set, so a refresh
            // loads again.
            if (!"M00000".equals(response.code)) {
                activity.firstLoad = true;
                activity.getContentDelegate().showError(activity.getString(R.string.err_loading_tip));
                return;
            }
            // An empty or missing list clears firstLoad, so it is shown as final and a refresh
            // does not load again.
            if (response.data == null || ((BranchListResponse) response.data).list.size() == 0) {
                activity.firstLoad = false;
                activity.getContentDelegate().showEmptyWithIcon(
                        activity.getString(R.string.err_no_branch_tip), -1);
                return;
            }
            // The list is filled before the listeners and the content view are set up.
            SelectBranchActivity.showBranchesFrom(activity, (BranchListResponse) response.data);
            activity.initListener();
            activity.getContentDelegate().showContent();
        } else {
            // The failure leaves firstLoad set. Offline gives the network tip; a 200 with a null
            // result gives the data tip; otherwise the loading tip.
            activity.firstLoad = true;
            if (!NetworkUtils.isNetworkConnected(activity)) {
                activity.getContentDelegate().showError(activity.getString(R.string.err_net_tip));
            } else {
                activity.getContentDelegate().showError(activity.getString(code == 200
                        ? R.string.err_data_null : R.string.err_loading_tip));
            }
        }
    }
}
