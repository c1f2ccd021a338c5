/*
 * Hosts UserInvestCurrentRecordGroupFragment as its whole content for one product. The product id,
 * type and name arrive as intent extras under the public keys below. It is opened for a result and
 * shows no title bar.
 */
package com.quatatec.finance.ui.user.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 项目记录入口
 */
public class UserCurrentProjectRecordActivity extends BaseFrameActivity {
	
	private final String TAG = UserCurrentProjectRecordActivity.class.getSimpleName();
	
	/**
	 * Public so the hosted fragment can read the extras with the same keys.
	 */
	public static final String EXTRA_PRODUCT_ID = "productId";
	public static final String EXTRA_PRODUCT_TYPE = "productType";
	public static final String EXTRA_PRODUCT_NAME = "productName";
	
	/**
	 * Despite its name, resultCode is passed to startActivityForResult as the request code, so the
	 * caller's onActivityResult receives it.
	 */
	public static void start(Activity act, String productId, String productType, String productName, int resultCode) {
		Intent intent = new Intent();
		intent.setClass(act, UserCurrentProjectRecordActivity.class);
		
		intent.putExtra(EXTRA_PRODUCT_ID, productId);
		intent.putExtra(EXTRA_PRODUCT_TYPE, productType);
		intent.putExtra(EXTRA_PRODUCT_NAME, productName);
		
		act.startActivityForResult(intent, resultCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public Fragment createFragment() {
		return new UserInvestCurrentRecordGroupFragment();
	}
	
	/**
	 * Overrides the base class's up-navigation flag to enable it.
	 */
	protected boolean isHomeAsUpEnabled() {
		return true;
	}
	
	@Override
	protected View createTitleBar() {
		// 现在的这个界面不需要Titlebar了
		return null;
	}
	
}
