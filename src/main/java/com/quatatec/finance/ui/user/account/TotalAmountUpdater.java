/*
 * Posted by TotalAmountFragment once a response has data. It reads the payload as
 * UserAccountEarningsInfo and writes the formatted total, the optional title and the items into
 * the fragment's header and adapter.
 */
package com.quatatec.finance.ui.user.account;

import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserAccountEarningsInfo;
import com.quatatec.finance.utils.FormatUtils;

class TotalAmountUpdater implements Runnable{

    final TotalAmountFragment fragment;
    final Response response;

    TotalAmountUpdater(TotalAmountFragment fragment,Response response){
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        fragment.totalAmountText.setText(fragment.mActivity.getString(
                R.string.user_monthly_remain_amount,
                FormatUtils.formatSignedCurrency(true, ((UserAccountEarningsInfo) response.data).totalEarnings, true,false)));
        // An empty title leaves the default label set in initListView.
        if (!TextUtils.isEmpty(((UserAccountEarningsInfo) response.data).totalEarningsTitle)) {
            fragment.unitText.setText(((UserAccountEarningsInfo) response.data).totalEarningsTitle);
        }
        // setDataList redraws the list with the new items.
        fragment.adapter.setDataList(((UserAccountEarningsInfo) response.data).items);
    }
}
