/*
 * Submits tax information through FundApi behind a non-cancellable loading dialog, and reports the
 * outcome to an optional Boolean callback. The submitting flag blocks a second submit until
 * onSubmitResponse runs. The helper does not subscribe to replies itself, so the owner must
 * forward each TaxSubmitEvent to onSubmitResponse. The given tag travels on the event so the owner
 * can match replies.
 */
package com.quatatec.finance.ui.bank;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.quatatec.finance.core.api.FundApi;
import com.quatatec.finance.core.api.model.FundTaxModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.callback.Consumer;
import com.quatatec.finance.widget.LoadingDialog;

public class FundTaxSubmitHelper {

	private Activity activity;
	private ProgressDialog progressDialog;

	private Consumer<Boolean> callback;

	private boolean submitting;

	public FundTaxSubmitHelper(Activity activity) {
		this.activity = activity;
	}

	public void submit(FundTaxModel model, Object tag) {
		// A submit is ignored while another is in flight or once the activity is finishing.
		if (!submitting && !activity.isFinishing()) {
			submitting = true;
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(activity, activity.getString(R.string.loading_comit));
				progressDialog.setCancelable(false);
				progressDialog.show();
				ApiFormTypes.TaxSubmitEvent event = new ApiFormTypes.TaxSubmitEvent();
				// The caller's tag is set on the event so the owner can tell its own replies
				// apart.
				event.tag = tag;
				ResponseEventDispatcher<ApiFormTypes.TaxSubmitEvent> dispatcher = new ResponseEventDispatcher<ApiFormTypes.TaxSubmitEvent>(event);
				FundApi.addTaxInfo(model, dispatcher);
			}
		}
	}

	public void onSubmitResponse(ApiFormTypes.TaxSubmitEvent event) {
		// Clears the in-flight flag and the dialog before examining the reply, so a new submit is
		// possible whatever the outcome.
		submitting = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		int state = event.state;
		Response response = (Response) event.result;
		// Success requires a non-null reply that reports success. Otherwise any error text is
		// toasted and the callback gets false.
		if (response != null && response.isSuccess()) {
			if (callback != null) {
				callback.accept(true);
			}
		} else {
			String message = ErrorMessageUtils.buildErrorMessage(activity, state, event.result, true);
			if (!TextUtils.isEmpty(message)) {
				ToastUtils.showToast(message, activity);
			}
			if (callback != null) {
				callback.accept(false);
			}
		}
	}

	/**
	 * The callback may be left unset; results are then only reflected by the dialog and any error
	 * toast.
	 */
	public void setCallback(Consumer<Boolean> callback) {
		this.callback = callback;
	}

}
