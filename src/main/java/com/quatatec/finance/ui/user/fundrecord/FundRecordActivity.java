/*
 * Login-required screen that sets the fund-record title and hosts FundRecordContianerFragment as
 * its only content, which holds all filter state.
 */
package com.quatatec.finance.ui.user.fundrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/** 资金明细 */
public class FundRecordActivity extends BaseFrameActivity {
	
	/**
	 * Uses a plain intent with no extras, so every launch starts with the fragment's default
	 * filters.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, FundRecordActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.FRA_title));
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	public Fragment createFragment() {
		return new FundRecordContianerFragment();
	}
}
