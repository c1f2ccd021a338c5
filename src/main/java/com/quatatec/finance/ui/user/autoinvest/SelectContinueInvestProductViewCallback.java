package com.quatatec.finance.ui.user.autoinvest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the product picker: its own layout in place of the title bar, with cancel and done
 * bound to the activity and the product list filled from the intent.
 */
class SelectContinueInvestProductViewCallback extends AbstractViewCallback {
    final SelectContinueInvestProductActivity activity;

    SelectContinueInvestProductViewCallback(SelectContinueInvestProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty stub replaces the standard title bar; the layout has its own cancel and done.
        return new ViewStub(activity);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not applied here.
        return inflater.inflate(R.layout.activity_select_continue_invest_product, null);
    }

    @Override
    public void onInit(View contentView) {
        // initListView runs after binding, so the bound fields are set by the time it runs.
        ButterKnife.bind(activity, contentView);
        activity.initListView(contentView);
    }
}
