/*
 * Builds SortableProductFragment's views. It inflates activity_product_transfer, binds that layout
 * into the fragment and returns an empty ViewStub as the title. In onInit it sets up the tabs
 * first, then adds a SortedInvestListFragment into transefer_layout_content. That child gets the
 * fragment's arguments with ORDER_BY "default" and DIRECTION "" added.
 */
package com.quatatec.finance.ui.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class SortableProductViewCallback extends AbstractViewCallback {

    final SortableProductFragment fragment;

    SortableProductViewCallback(SortableProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Inflated without a parent. The caller attaches the returned view.
        View contentView = inflater.inflate(R.layout.activity_product_transfer, null);
        this.fragment.bindViews(contentView);
        return contentView;
    }

	@Override
	public View onCreateTitle(ViewGroup parentView) {
		return new ViewStub(this.fragment.hostActivity);
	}

	@Override
	public void onInit(View contentView) {
        // 初始化
        this.fragment.setupTabs();

        this.fragment.listFragment = new SortedInvestListFragment();
        // The fragment's own argument Bundle is reused, so its extra keys reach the list fragment
        // too. A new Bundle is created only when none was set.
        Bundle arguments = this.fragment.getArguments();
        if (null == arguments) {
            arguments = new Bundle();
        }
        arguments.putString("ORDER_BY", "default");
        arguments.putString("DIRECTION", "");
        this.fragment.listFragment.setArguments(arguments);
        this.fragment.getChildFragmentManager().beginTransaction().add(R.id.transefer_layout_content, this.fragment.listFragment).commit();
    }
}
