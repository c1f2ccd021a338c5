/*
 * Builds the overlay for the account page tip: it inflates the mask layout, sizes the top mask so
 * it stops just above the fragment's money layout, and attaches a TipClickListener that gets the
 * mask and its bottom part.
 */
package com.quatatec.finance.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.FloatingViewProvider;

class TipMaskViewFactory implements FloatingViewProvider {
	/** 容器 **/
	final AccountPageFragment fragment;
	
	TipMaskViewFactory(AccountPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isOverlayEnabled() {
		return true;
	}

	@Override
	public View getView() {
		View maskView = LayoutInflater.from(fragment.mActivity).inflate(R.layout.layout_account_page_mask, null);
		int[] location = new int[2];
		fragment.moneyLayout.getLocationOnScreen(location); // 获取位置的位置
		// Subtracting the status bar turns a screen y into a window-relative height. For example,
		// a money layout at y=400 with a 60 px status bar gives a 325 px top mask, which ends 15
		// px above it.
		int topMaskHeight = location[1] - fragment.getStatusBarHeight() - 15;
		View topMask = maskView.findViewById(R.id.account_tip_mask_top); // 添加上半部分的遮罩
		LinearLayout.LayoutParams maskParams = (LinearLayout.LayoutParams) topMask.getLayoutParams();
		maskParams.height = topMaskHeight;
		topMask.setLayoutParams(maskParams);
		View bottomMask = maskView.findViewById(R.id.account_tip_mask_bottom);// 添加下半部分的遮罩
		maskView.setOnClickListener(new TipClickListener(this, maskView, bottomMask));
		return maskView;
	}
}
