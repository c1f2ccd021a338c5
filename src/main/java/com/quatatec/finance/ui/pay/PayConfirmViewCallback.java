/*
 * Supplies the factoring pay screen's layout and wires its views into the activity's public
 * fields. On init it binds the views and click handlers, sets the title, fills the local data,
 * shows the loading state and requests confirm info. A refresh repeats the request.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class PayConfirmViewCallback extends AbstractViewCallback {

    final FactoringPayConfirmActivity payActivity;

    PayConfirmViewCallback(FactoringPayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fixed_activity_factoring_payconfirm, null);
    }

    @Override
    public void onInit(View view) {
        // These fields must be set before initData, which writes to tvAmount, tvUserAgreement and
        // checkAgreement.
        payActivity.tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        payActivity.tvRemainAmount = (TextView) view.findViewById(R.id.tv_remain_amount);
        payActivity.checkAgreement = (CheckBox) view.findViewById(R.id.check_agreement);
        payActivity.tvUserAgreement = (TextView) view.findViewById(R.id.tv_user_agreement);
        // Both clickable views route to the activity's onClick, which tells them apart by view id.
        payActivity.tvUserAgreement.setOnClickListener(payActivity);
        payActivity.btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        payActivity.btnSubmit.setOnClickListener(payActivity);
        payActivity.tvPayTips = (TextView)view.findViewById(R.id.tv_pay_tips);

        payActivity.getBaseViewContainer().setTitleBarFlag(true);
        payActivity.getBaseViewContainer().setCenterTitle(payActivity.getString(R.string.fixed_pay_confirm));

        // 初始化数据
        payActivity.initData();
        // 显示加载中
        payActivity.getBaseViewContainer().showLoading();
        // 请求网络
        payActivity.requestConfirmInfo();
    }

    @Override
    public void onRefreshData(int containerType) {
        // Shows the loading view only when the container is not already refreshing; the request is
        // sent in both cases.
        if (!payActivity.getBaseViewContainer().isRefreshing()) {
            payActivity.getBaseViewContainer().showLoading();
        }
        payActivity.requestConfirmInfo();
    }
}
