/*
 * Inflates the purchase result layout and hands its views to the activity's public fields, with
 * the activity as click handler. It then sets the title and binds the data.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

class PurchaseResultViewCallback extends AbstractViewCallback {

    final PurchaseResultActivity resultActivity;

    PurchaseResultViewCallback(PurchaseResultActivity resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fixed_activity_fix_project_purchase_result, null);
    }

    @Override
    public void onInit(View view) {
        // All fields are set before bindResult, which reads itemButton, tvAmount, tvPurchaseResult
        // and btnSubmit; calling it earlier would hit null fields.
        resultActivity.tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        resultActivity.tvPurchaseResult = (TextView) view.findViewById(R.id.tv_purchase_result);
        resultActivity.itemButton = (DualIconTxtView) view.findViewById(R.id.btn_item);
        // Both buttons route to the activity's onClick, which tells them apart by view id.
        resultActivity.itemButton.setOnClickListener(resultActivity);
        resultActivity.btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        resultActivity.btnSubmit.setOnClickListener(resultActivity);

        // 标题
        resultActivity.showTitle();
        // 绑定数据
        resultActivity.bindResult();
    }
}
