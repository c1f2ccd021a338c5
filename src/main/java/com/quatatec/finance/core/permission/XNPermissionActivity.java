/*
 * Base activity that asks for runtime permissions and routes the outcome to runWhenGranted or
 * runWhenDenied. requestPermissions3 either takes the granted path at once or hands off to
 * PermissionsUtils. That class's dispatchPermissionResult then calls back into
 * onAllPermissionsGranted or onPermissionsDenied, and a return from the settings screen is
 * rechecked in onActivityResult using the stored permission list.
 */
package com.quatatec.finance.core.permission;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.quatatec.finance.core.R;
import com.quatatec.finance.ui.XNBaseActivity;

import java.util.List;

/**
 * 申请系统权限的activity基类
 */
public abstract class XNPermissionActivity extends XNBaseActivity implements PermissionsUtils.PermissionCallbacks {
	/**
	 * Last requested set; it stays null until requestPermissions3 runs, so onActivityResult
	 * ignores settings results that come before any request.
	 */
	private String[] permissions;

	/**
	 * 申请系统权限相关
	 */
	public void requestPermissions3(int resId, String... perms) {
		this.permissions = perms;
		//先检查是否已授权过
		if (PermissionsUtils.hasPermissions(this, perms)) {
			getActivityClassName();
			return;
		}
		// Uses request code 7 with OK/Cancel rationale buttons; below API 23 hasPermissions always
		// returns true, so this line is only reached on M and later.
		PermissionsUtils.requestPermissions2(this, getString(resId), 7, perms);
	}

	private void getActivityClassName() {
		try {
			// Any exception thrown by runWhenGranted is caught and dropped here, so it never
			// reaches the caller.
			runWhenGranted();
		} catch (final Exception e) {
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionsUtils.dispatchPermissionResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PermissionsUtils.REQUEST_CODE_SETTINGS && permissions != null) {
			//先检查是否已授权过
			if (PermissionsUtils.hasPermissions(this, permissions)) {
				getActivityClassName();
				return;
			} else {
				runWhenDenied();
			}
		}
	}

	@Override
	public void onPermissionsGranted(final int requestCode, final List<String> perms) {

	}

	@Override
	public void onAllPermissionsGranted() {
		getActivityClassName();
	}

	@Override
	public void onPermissionsDenied(final int requestCode, final List<String> perms) {
		//提醒开启权限
		boolean denied = PermissionsUtils.showRationaleDialog(this, getString(R.string.common_perm_tip), R.string.common_setting,
				R.string.common_cancel, new ActivitySettingsRedirectListener(this), perms);

		// False means every denied permission can still show a rationale, so no settings dialog
		// appeared and the denied path runs at once.
		if (!denied) {
			runWhenDenied();
		}
	}

	/**
	 * 当权限都同意的时候执行
	 */
	abstract protected void runWhenGranted();

	/**
	 * 当权限不同意的时候执行
	 */
	abstract protected void runWhenDenied();
}
