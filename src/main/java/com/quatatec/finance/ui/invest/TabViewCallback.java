package com.quatatec.finance.ui.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds TransferClassifyProductFragment's page: the sort tabs above the transfer product list.
 */
class TabViewCallback extends AbstractViewCallback {

    final TransferClassifyProductFragment fragment;

    TabViewCallback(TransferClassifyProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_product_transfer, null);
        // Binds the fragment's tab views here, before onInit calls initTabs.
        ButterKnife.bind(fragment, contentView);
        return contentView;
    }

    @Override
    public View onCreateTitle(ViewGroup parentView) {
        // An empty ViewStub takes no space, so this page shows no title bar of its own.
        return new ViewStub(fragment.activity);
    }

    @Override
    public void onInit(View contentView) {
        fragment.initTabs();
        fragment.productFragment = new ProductTransferFragment("default", null);
        // The list fragment is given this fragment's arguments.
        fragment.productFragment.setArguments(fragment.getArguments());
        fragment.getChildFragmentManager().beginTransaction()
                .add(R.id.layout_content, fragment.productFragment).commit();
    }
}
