/*
 * Supplies CombineFinancialFragment's base view parts: an error view inflated from
 * R.layout.error_view through the fragment's activity, no content view of its own, and no extra
 * setup in onInit.
 */
package com.quatatec.finance.ui.financial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class CombineFinancialViewCallback extends AbstractViewCallback {

    final CombineFinancialFragment fragment;

    CombineFinancialViewCallback(CombineFinancialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createErrorView(ViewGroup container) {
        // With a null root the layout's root params are not applied; the container that adds the
        // view supplies them.
        return LayoutInflater.from(fragment.mActivity).inflate(R.layout.error_view, null);
    }

    @Override
    public void onInit(View contentView) {
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
