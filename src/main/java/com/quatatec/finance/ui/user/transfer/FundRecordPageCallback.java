/*
 * Passes tab-page events to a FundRecordFragment: refreshing the page, or showing it before its
 * adapter exists, loads page 1; the other methods return fixed values or do nothing.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.ui.frame.ModulePageCallback;

class FundRecordPageCallback implements ModulePageCallback {

	final FundRecordFragment fragment;

	FundRecordPageCallback(FundRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public String getPageTitle() {
		return null;
	}

	@Override
	public int getPageType() {
		return 0;
	}

	@Override
	public void onPageHide() {

	}

	@Override
	public void onPageRefresh() {
		fragment.loadData(1);
	}

	@Override
	public void setPageIndex(int state) {

	}

	@Override
	public int getPageIndex() {
		return 0;
	}

	@Override
	public void onPageShow() {
		// Loads only while the adapter has not been created and no request is in flight, so
		// showing the page again does not re-request.
		if( fragment.recordAdapter == null && !fragment.isRequesting() ) {
			fragment.getBaseViewContainer().showLoading();
			fragment.loadData(1);
		}
	}

	@Override
	public void onPageSelected(int pageIndex) {

	}
}
