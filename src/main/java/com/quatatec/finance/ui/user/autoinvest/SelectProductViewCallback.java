/*
 * Supplies the selection screen's views to the base view framework: an empty ViewStub in place of
 * a title bar and the product-list layout as content. Its onInit passes the inflated content view
 * to the activity's bindViews, so the widgets are wired only after inflation.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class SelectProductViewCallback extends AbstractViewCallback {

    final SelectProductActivity selectActivity;

    SelectProductViewCallback(SelectProductActivity act){
        super();
        this.selectActivity = act;
    }

    @Override
    public View onCreateTitle(ViewGroup parentView) {
        return new ViewStub(selectActivity.mActivity);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInsanceState) {
        // With a null root, the layout's own root layout parameters are not applied here;
        // attaching it is left to the caller.
        View contentView = inflater.inflate(R.layout.activity_select_continue_invest_product, null);

        return contentView;
    }


    @Override
    public void onInit(View contentView) {
        selectActivity.bindViews(contentView);
    }
}
