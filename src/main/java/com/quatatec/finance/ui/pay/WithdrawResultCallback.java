/*
 * Runs after a withdraw request completes and turns the request's state and response into feedback
 * on the password page. It always clears the requesting flag and the loading indicator first, then
 * branches on state. State 2 shows a retry toast when the type is 1000; otherwise it shows a
 * dialog built from the stored service result and finishes. State 200 with a result reads the
 * response code, state 4 does nothing, and any other state shows a network error toast.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.http.api.request.WithdrawRequest;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

class WithdrawResultCallback extends ContextRunnable {
	final WithdrawRequest request;
	final WithdrawPasswordActivity activity;

	WithdrawResultCallback(WithdrawPasswordActivity withdrawpadctivity1,
						   Context context, WithdrawRequest request) {
		super(context);
		activity = withdrawpadctivity1;
		this.request = request;
	}

	public void postRun() {
		// The flag is reset before branching, so every outcome leaves the page out of its
		// requesting state.
		activity.requesting = false;
		activity.dismissLoading();
		if (request.state == 4) {
			// state 4 needs no handling here
		} else if (request.state == 2) {
			if (request.type == 1000) {
				ToastUtil.showToast(activity.context.getResources().getString(
						R.string.err_loading_retry_tip2), activity.context);
			} else {
				activity.showResultDialog(
						activity.getString(R.string.withdraw_uncheck_tip,
								activity.serviceResult), 2, null, null);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		} else if (request.state == 200 && request.result != null) {
			// 网络正常

			Response result = (Response) request.result;
			// Three codes have fixed handling: one finishes the page, one shows the transaction
			// password error toast, and one is ignored. Every other code goes to the success
			// check.
			if (result.code.equals("MF9999")) {
				activity.finish();

			} else if (result.code.equals("MB1002")) {
				ToastUtil.showToast(activity.context.getResources().getString(
						R.string.err_tranpass_tip), activity.context);
			} else if (result.code.equals("MF9998")) {

			} else {
				if (!result.isSuccess()) {
					ToastUtil.showToast(
							TextUtils.isEmpty(result.message) ? activity
									.getString(R.string.common_unknow_error)
									: result.message, activity);
				} else {
					// 提现成功。 关闭当前页面，回到上一个页面。
					activity.clearPassword();
					// Loads the tip config stored under this type to get the caption for the time
					// section of the success dialog.
					XNAppTipConfigBean xnTipBean = (XNAppTipConfigBean) ConfigStore
							.findByType(65537).load();
					activity.showResultDialog(
							activity.getString(R.string.withdraw_success_tip),
							0, activity.getString(R.string.withdraw_time_title), xnTipBean.withdrawCaption);
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}

			}
		} else {
			ToastUtil.showToast(activity.context.getResources().getString(
					R.string.err_net_tip), activity.context);
		}
	}
}
