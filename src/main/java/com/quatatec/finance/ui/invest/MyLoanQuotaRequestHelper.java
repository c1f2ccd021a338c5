/*
 * Checks a user's investable quota for a product before the caller's action goes on.
 * requestLoanQuota handles supported product types by registering on EventBus, showing a loading
 * dialog and calling InvestApi.fetchLoanQuotaTip with a MyLoanQuotaEvent tagged with requestTag.
 * For unsupported types it skips the check and notifies the callback at once.
 * processMyLoanQuotaData receives the event on the main thread and clears the in-flight flag. It
 * then toasts an error, shows a tip dialog when a limit or risk flag is set, or calls
 * callback.onAction. The owner calls release to leave EventBus.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.LoanQuotaTipInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.model.InvestEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.support.EventBusHelper;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.io.Serializable;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 个人投资额度获取 */
public class MyLoanQuotaRequestHelper {

	/**
	 * Button ids passed to every dialog. The labels differ by branch: in the over-risk
	 * TRANSFER/COMMON dialog, button 1 reads re-evaluate and button 2 reads continue lending.
	 */
	private static final int BTN_ID_CANCEL = 1;//取消
	private static final int BTN_ID_RE_EVALUATE = 2;//重新评测

	/**
	 * Set when a request is sent and cleared when any MyLoanQuotaEvent arrives, whatever its tag.
	 * A call made while it is set is ignored.
	 */
	private boolean isRequesting;
	Activity activity;
	/**
	 * Only events with this tag are handled, so helpers with different tags can share the event
	 * type.
	 */
	private String requestTag;
	private InvestPageCallback callback;
	private LoadingHelper loadingHelper;
	/**
	 * Non-null only while the helper is registered on EventBus.
	 */
	private EventBusHelper eventBusManager;

	public MyLoanQuotaRequestHelper(Activity activity, InvestPageCallback callback, String requestTag, LoadingHelper loadingHelper) {

		this.activity = activity;
		this.callback = callback;
		this.requestTag = requestTag;
		this.loadingHelper = loadingHelper;
	}

	/**
	 * Calls onAction only when a callback was given. A null callback makes this a no-op.
	 */
	final void notifyCallback() {
		if (this.callback != null) {
			this.callback.onAction();
		}
	}

	/**************************** 投资额度查询相关 start ****************************/

	/**
	 * 获取可投额度
	 *
	 * @param productType    产品类型
	 * @param productId      产品id
	 * @param productVersion 产品版本号
	 */
	public void requestLoanQuota(String productType, String productId, String productVersion) {
		// Passes a null questionnaire URL.
		requestLoanQuota(productType, productId, productVersion, null);
	}

	/**
	 * 获取可投额度
	 *
	 * @param productType        产品类型
	 * @param productId          产品id
	 * @param productVersion     产品版本号
	 * @param assessQuestionUrl  问卷页面h5的地址
	 */
	public void requestLoanQuota(String productType, String productId, String productVersion, String assessQuestionUrl) {
		// Unsupported types, including null, skip the quota check. The loading dialog is dismissed
		// and the callback runs at once, so the caller goes on.
		if (isSupportedProduct(productType)) {
			// A second call while a request is in flight is dropped, and the callback is not
			// notified for it.
			if (!this.isRequesting) {
				this.isRequesting = true;
				this.registerEventBus(); // 注册EventBus
				this.showLoading();
				InvestEvents.MyLoanQuotaEvent ev = new InvestEvents.MyLoanQuotaEvent();
				ev.tag = this.requestTag;
				ResponseEventDispatcher _dispatcher = new ResponseEventDispatcher(ev);
				// LoanParams travels with the dispatcher and comes back as ev.data. It gives the
				// dialogs the product type and the questionnaire URL.
				_dispatcher.setData(new LoanParams(productType, assessQuestionUrl));
				InvestApi.fetchLoanQuotaTip(productId, productVersion, _dispatcher);
			}
		} else {
			this.dismissLoading();
			this.notifyCallback();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processMyLoanQuotaData(InvestEvents.MyLoanQuotaEvent ev) {
		// Cleared and loading dismissed before the tag check, so an event for another tag also
		// allows new requests.
		isRequesting = false;
		this.dismissLoading();
		if (requestTag.equals(ev.tag)) {
			Object object = ev.result;
			Request request = ev.request;
			int state = ev.state;
			// A finished request is ignored here; the flag and loading were already reset above.
			if (!request.isFinished()) {
					// A non-empty formatted text is treated as the error and shown as a toast. The
					// response payload is read only when that text is empty.
					String errorTips = CommonUtils.getFormattedText(activity, state, object);
					if (!TextUtils.isEmpty(errorTips)) {
						ToastUtils.showToast(errorTips, activity);
					} else {
						Response response = (Response) object;
						LoanParams data = (LoanParams) ev.data;
						LoanQuotaTipInfo item = (LoanQuotaTipInfo) response.data;
						// If either flag is set, a dialog replaces the callback. From then on,
						// what happens depends on the dialog's listener.
						if (item.overLimitation || item.overRisk) {
							//显示弹窗
							showTipDialog(data, item);
						} else {
							//继续执行
							this.notifyCallback();
						}
					}
			}
		}
	}

	/**
	 * 显示弹窗的内容
	 */
	private void showTipDialog(LoanParams loanParams, LoanQuotaTipInfo item) {
		// overLimitation is checked first, so when both flags are set only the limit dialog is
		// shown.
		LoanQuotaTipInfo.ToolTip tip = item.tooltip;
		if (item.overLimitation) {
			// Types in this list get an HTML message with a link, built from prefix, link,
			// agreementName and suffix, and use LoanParamsDialogListener. Others, such as
			// "DURATION", get the plain text prefix + agreementName + suffix and use
			// LoanCancelDialogListener.
			if (Arrays.asList("AXN", "MRN", "TRANSFER", "COMMON", "ROOKIE", "MEMBER", "PERSONAL", "AXNPH", "YXN", "YXN_MEMBER",
					"YXN_ROOKIE", "YXN_PERSONAL").contains(loanParams.productType)) {
				Spanned spanned = Html.fromHtml(activity.getString(R.string.dialog_agreement_content, tip.prefix, tip.link, tip.agreementName, tip.suffix));
				// Links in the message are coloured ui_I and open through WebLinkOpener.
				Spannable span = TextSpanUtils.applyLinksWithColor(spanned, new WebLinkOpener(activity), R.color.ui_I);
				DialogHelper.Builder builder = new DialogHelper.Builder()
						.setBtnId1(BTN_ID_CANCEL).setBtn1(activity.getString(R.string.cancel_loan))
						.setBtnId2(BTN_ID_RE_EVALUATE).setBtn2(activity.getString(R.string.re_evaluate))
						.setSpannedMsg(span).setTitle(item.title);
				builder.setOnClickListener(new LoanParamsDialogListener(this, loanParams));
				DialogHelper.showDialog(activity, builder);
			} else {
				//投资上限弹窗
				DialogHelper.Builder builder = new DialogHelper.Builder()
						.setBtnId1(BTN_ID_CANCEL).setBtn1(activity.getString(R.string.cancel_buy))
						.setBtnId2(BTN_ID_RE_EVALUATE).setBtn2(activity.getString(R.string.continue_buy))
						.setMsg(tip.prefix + tip.agreementName + tip.suffix).setTitle(item.title);
				builder.setOnClickListener(new LoanCancelDialogListener(this));
				DialogHelper.showDialog(activity, builder);
			}
		} else if (item.overRisk) {
			// Only TRANSFER and COMMON get the linked message and LoanAssessDialogListener here.
			// Every other over-risk type gets plain text and LoanRetryDialogListener.
			if (Arrays.asList("TRANSFER", "COMMON").contains(loanParams.productType)) {
				Spanned spanned = Html.fromHtml(activity.getString(R.string.dialog_agreement_content, tip.prefix, tip.link, tip.agreementName, tip.suffix));
				Spannable span = TextSpanUtils.applyLinksWithColor(spanned, new WebLinkOpener(activity), R.color.ui_I);
				DialogHelper.Builder builder = new DialogHelper.Builder()
						.setBtnId1(BTN_ID_CANCEL).setBtn1(activity.getString(R.string.re_evaluate))
						.setBtnId2(BTN_ID_RE_EVALUATE).setBtn2(activity.getString(R.string.continue_lend))
						.setSpannedMsg(span).setTitle(item.title);
				builder.setOnClickListener(new LoanAssessDialogListener(this, loanParams));
				DialogHelper.showDialog(activity, builder);
			} else {
				DialogHelper.Builder builder = new DialogHelper.Builder()
						.setBtnId1(BTN_ID_CANCEL).setBtn1(activity.getString(R.string.cancel_buy))
						.setBtnId2(BTN_ID_RE_EVALUATE).setBtn2(activity.getString(R.string.continue_buy))
						.setMsg(tip.prefix + tip.agreementName + tip.suffix).setTitle(item.title);
				builder.setOnClickListener(new LoanRetryDialogListener(this));
				DialogHelper.showDialog(activity, builder);
			}
		}
	}


	/**************************** 投资额度查询相关 end ****************************/


	// 是否是支持检验的产品类型
	private boolean isSupportedProduct(String productType) {
		// Each check calls equals on the literal, so a null productType returns false rather than
		// throwing.
		return "AXN".equals(productType) || "COMMON".equals(productType) || "MRN".equals(productType) || "DURATION".equals(productType) || "TRANSFER".equals(productType)
				|| "ROOKIE".equals(productType) || "MEMBER".equals(productType) || "PERSONAL".equals(productType)|| "AXNPH".equals(productType) || "YXN".equals(productType)
				|| "YXN_MEMBER".equals(productType)|| "YXN_ROOKIE".equals(productType)|| "YXN_PERSONAL".equals(productType) ;
	}

	private void registerEventBus() {
		// Registers at most once per subscription. The reference is set here and cleared in
		// unregisterEventBus.
		if (null == this.eventBusManager) {
			this.eventBusManager = EventBusHelper.create();
			this.eventBusManager.setEnabled(true);
			this.eventBusManager.register(this);
		}
	}

	private void unregisterEventBus() {
		if (this.eventBusManager != null) {
			// The reference is dropped after unregistering, so a later request registers again.
			this.eventBusManager.unregister(this);
			this.eventBusManager = null;
		}
	}

	private void showLoading() {
		// Shown only while the activity is alive and no loading dialog is already open, so
		// repeated calls do not stack dialogs.
		if (this.activity != null && !this.activity.isFinishing() && !this.loadingHelper.isDialogShowing()) {
			this.loadingHelper.showDialog(this.activity, false, this.activity.getString(R.string.loading_comit));
		}
	}

	private void dismissLoading() {
		// Skipped when the activity is finishing.
		if (this.loadingHelper != null && this.activity != null && !this.activity.isFinishing()) {
			this.loadingHelper.dismissDialog();
		}
	}

	/**
	 * Stops EventBus delivery. It does not dismiss the loading dialog or reset isRequesting.
	 */
	public void release() {
		this.unregisterEventBus(); // 注销EventBus
	}

	/**
	 * Serializable carrier that goes out with the request and comes back as ev.data. It decides
	 * which dialog is shown and is handed to some of the dialog listeners.
	 */
	public static class LoanParams implements Serializable{
		public String productType;
		public String assessQuestionUrl;
		public LoanParams(String productType, String assessQuestionUrl){
			this.productType = productType;
			this.assessQuestionUrl = assessQuestionUrl;
		}
	}
}
