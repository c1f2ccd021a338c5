package com.quatatec.finance.ui.bank;

import android.app.Activity;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.callback.Consumer;

/**
 * On a successful submit, shows a toast and finishes with RESULT_OK; on failure it
 * leaves the screen open.
 */
class TaxResultListener implements Consumer<Boolean> {
    final FundTaxActivity activity;

    TaxResultListener(FundTaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean status) {
        // Unboxing a null status would throw.
        if (status) {
            ToastUtil.showToast(activity.getString(R.string.commitsuccess));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
