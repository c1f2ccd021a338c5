/*
 * Shows the outcome of a depository operation: recharge, withdraw, account opening, authorization,
 * or setting or changing the transaction password. ResultContentFragment binds the views, reads
 * the arguments, and either shows a pending state at once or starts a SyncRequester. That
 * request's onSuccess or onFailure updates the stored deposit status and then shows either the
 * server's result or a pending text built from local strings. Every finish path runs through
 * finishResult, which broadcasts recharge and withdraw outcomes before finishing the activity.
 */
package com.quatatec.finance.ui.user.deposit;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.api.model.DepositoryResult;
import com.quatatec.finance.core.depository.ResultListener;
import com.quatatec.finance.core.depository.SyncRequester;
import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.user.deposit.DepositResultActivity.DepositType;
import com.quatatec.finance.widget.CommonButton;

import java.util.HashMap;
import java.util.Map;

public class DepositResultFragment extends BaseFragment implements ResultListener {

  /**
   * Argument keys, set by DepositResultActivity.createFragment and read in
   * ResultContentFragment.onInit.
   */
  public static final String EXTRA_KEY_EVENT_TYPE = "KEY_EVENT_TYPE";
  public static final String EXTRA_KEY_OPERATION_ID = "KEY_OPERATION_ID";
  public static final String EXTRA_KEY_OPERATION_STATUS = "KEY_OPERATION_STATUS";
  /**
   * Extra key for the result value in the recharge and withdraw broadcast; the value is -1 when no
   * result arrived.
   */
  public static final String EXTRA_KEY_OF_AYN = "KEY_OF_AYN";

  /**
   * ResultContentFragment matches this status case-insensitively to skip the sync request and go
   * straight to the pending state.
   */
  public static final String STATUS_FAIL_LOCAL = "FAIL_LOCAL";

  /**
   * Values compared with DepositoryResult.result; this class checks only FAILURE.
   */
  public interface ResultStatus {
    int SUCCESS = 0;
    int PENDING = 1;
    int FAILURE = -1;
  }

  ImageView resultImage;
  TextView statusText;
  TextView detailText;
  CommonButton actionButton;

  /**
   * Filled by ResultContentFragment.onInit from the arguments, after bindViews and fetchStatusDesc
   * have run.
   */
  String eventType;
  String operationId;
  String operationStatus;

  private DepositoryResult depositResult;

  private DisplayImageOptions imageOptions;
  private SyncRequester depositTask;

  /**
   * Set asynchronously by ResultTitleCallback; until it arrives, detail text is formatted with an
   * empty string.
   */
  String statusDesc = "";

  /**
   * Created with the field, so createBaseViewCallback returns the same instance every time.
   */
  IBaseViewCallback viewCallback = new ResultContentFragment(this);

  void bindViews(final View parent) {
    resultImage = (ImageView) parent.findViewById(R.id.user_result_img);
    statusText = (TextView) parent.findViewById(R.id.user_result_status_des);
    detailText = (TextView) parent.findViewById(R.id.user_result_des);
    actionButton = (CommonButton) parent.findViewById(R.id.user_result_btn);
  }

  /**
   * Pending view built from local strings: title goes to the container, left to the status line
   * and right to the detail line, with a fixed waiting image. With showChargeResult false, the
   * detail and button become INVISIBLE and keep their space. Both the button and the right text
   * finish the page.
   */
  private void showOpenResult(boolean showChargeResult, String title, String left, String right) {
    getBaseViewContainer().showContent();
    if (showChargeResult) {
      detailText.setVisibility(View.VISIBLE);
      actionButton.setVisibility(View.VISIBLE);
      detailText.setText(right);
      actionButton.setText(R.string.user_open_result_btn_text);
      actionButton.setOnClickListener(new ResultNextClickListener());
    } else {
      detailText.setVisibility(View.INVISIBLE);
      actionButton.setVisibility(View.INVISIBLE);
    }
    getBaseViewContainer().setCenterTitle(title);
    getBaseViewContainer().setRightText(getString(R.string.user_result_compelet));
    getBaseViewContainer().getRightTextView().setOnClickListener(new ResultNextClickListener());
    resultImage.setImageResource(R.drawable.open_waiting);
    statusText.setText(left);
  }

  /**
   * Renders a server result with its title, icon and texts, and hides the left text view. For AUTH
   * the detail and button are made INVISIBLE; for every other type they are filled in and wired to
   * finish the page.
   */
  private void showResult(final DepositoryResult depositResult) {
    getBaseViewContainer().showContent();
    getBaseViewContainer().setCenterTitle(depositResult.title);
    getBaseViewContainer().setRightText(getString(R.string.user_result_compelet));
    getBaseViewContainer().getRightTextView().setOnClickListener(new ResultNextClickListener());
    getBaseViewContainer().getLeftTextView().setVisibility(View.GONE);

    // Options are rebuilt on each call, and the default drawable covers loading, an empty URL and
    // a load failure.
    initImageOptions();
    ImageLoader.getInstance().displayImage(depositResult.iconUrl, resultImage, imageOptions);

    // set statusText and detailText
    if (DepositType.TYPE_AUTH.equals(eventType)) {
      detailText.setVisibility(View.INVISIBLE);
      actionButton.setVisibility(View.INVISIBLE);
    } else {
      detailText.setText(depositResult.resultDetailText);
      actionButton.setText(depositResult.buttonText);
      actionButton.setOnClickListener(new ResultNextClickListener());
    }
    statusText.setText(depositResult.resultText);
  }

  /**
   * The answer lands in statusDesc through ResultTitleCallback.
   */
  final void fetchStatusDesc() {
    ServiceCallHolder.requestServiceCall(new ResultTitleCallback(this));
  }

  /**
   * AUTH shows only the title and status; every other type also shows the detail text and the
   * button.
   */
  final void showPendingState() {
    String title = getResultTitle();
    String message = getStatusMessage();
    String detail = getResultDetail();
    showOpenResult(!DepositType.TYPE_AUTH.equals(eventType), title, message, detail);
  }

  /**
   * Shows loading, then sends the sync request to the URL for eventType with this fragment as
   * listener, so the answer comes back through onSuccess or onFailure.
   */
  final void startDepositTask() {
    getBaseViewContainer().showLoading();
    String requestType = getRequestType();
    depositTask = new SyncRequester(mActivity);
    depositTask.setListener(this).withParams(buildRequestParams()).request(requestType);
  }

  /**
   * Only a non-empty id and status are sent, and the two password types also add opType. Example:
   * SET_TRANSACTION_PASSWORD with id T1 and a null status gives {txnId=T1, opType=setpwd}.
   */
  private Map<String, String> buildRequestParams() {
    Map<String, String> params = new HashMap<>();
    if (!TextUtils.isEmpty(operationId)) {
      params.put(KEY_TXN_ID, operationId);
    }
    if (!TextUtils.isEmpty(operationStatus)) {
      params.put(KEY_STATUS, operationStatus);
    }
    if (DepositType.TYPE_SET_PASSWORD.equals(eventType)) {
      params.put(KEY_OP_TYPE, OP_SET_PASSWORD);
    } else if (DepositType.TYPE_MODIFY_PASSWORD.equals(eventType)) {
      params.put(KEY_OP_TYPE, OP_CHANGE_PASSWORD);
    }
    return params;
  }

  private static final String KEY_TXN_ID = "txnId";
  private static final String KEY_STATUS = "status";
  private static final String KEY_OP_TYPE = "opType";
  private static final String OP_SET_PASSWORD = "setpwd";
  private static final String OP_CHANGE_PASSWORD = "changepwd";

  /**
   * An unknown eventType gives an empty title.
   */
  private String getResultTitle() {
    return DepositType.TYPE_OPENACCOUNT.equals(eventType) ? getString(R.string.user_charge_open_result)
        : DepositType.TYPE_AUTH.equals(eventType) ? getString(R.string.user_result_auth)
            : DepositType.TYPE_RECHARGE.equals(eventType) ? getString(R.string.user_result_charge)
                : DepositType.TYPE_WITHDRAW.equals(eventType) ? getString(R.string.user_result_cash)
                    : DepositType.TYPE_SET_PASSWORD.equals(eventType) ? getString(R.string.user_result_set_pwd)
                        : DepositType.TYPE_MODIFY_PASSWORD.equals(eventType) ? getString(R.string.user_result_upd_pwd) : "";
  }

  /**
   * Opening and both password types format user_default_desc with statusDesc. Recharge and
   * withdraw share the network timeout tip, AUTH gives empty text, and unknown types give null.
   */
  private String getResultDetail() {
    return DepositType.TYPE_OPENACCOUNT.equals(eventType) ? getString(R.string.user_default_desc,
        statusDesc)
        : DepositType.TYPE_AUTH.equals(eventType) ? ""
            : DepositType.TYPE_RECHARGE.equals(eventType) ? getString(R.string.user_out_time_tip_net)
                : DepositType.TYPE_WITHDRAW.equals(eventType) ? getString(R.string.user_out_time_tip_net)
                    : DepositType.TYPE_SET_PASSWORD.equals(eventType) ? getString(R.string.user_default_desc,
                        statusDesc)
                        : DepositType.TYPE_MODIFY_PASSWORD.equals(eventType) ? getString(R.string.user_default_desc, statusDesc) : null;
  }

  @NBSInstrumented
  public class ResultNextClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      NBSEventTraceEngine.onClickEventEnter(v, this);
      finishResult();
      NBSEventTraceEngine.onClickEventExit();
    }
  }

  /**
   * Only recharge and withdraw broadcast. The extra is depositResult.result, or -1 when no result
   * arrived, for example after onFailure.
   */
  private void sendResultBroadcast() {
    if (DepositType.TYPE_RECHARGE.equals(eventType)
        || DepositType.TYPE_WITHDRAW.equals(eventType)) {
      Intent intent = new Intent("com.quatatec.finance.ACTION_DEPOSIT_RECHARGE_SUCCESS");
      intent.putExtra(EXTRA_KEY_OF_AYN, depositResult == null ? -1 : depositResult.result);
      LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }
  }

  /**
   * For account opening with a result, the cached user info is patched locally: result 0 sets
   * depositOpenStatus to 1, -1 sets it to 2, and any other value leaves it. The info is saved back
   * in every case. Every other path, opening without a result included, refetches user info with a
   * null listener.
   */
  private void updateDepositStatus() {
    if (DepositType.TYPE_OPENACCOUNT.equals(eventType) && this.depositResult != null) {
      // 存管开户 可以本地更新用户开户状态
      if (depositResult.result == 0) {
        // 开户审核成功
        AccountManager.getInstance().getUserInfo2().depositOpenStatus = 1;
      } else if (depositResult.result == -1) {
        // 开户审核失败
        AccountManager.getInstance().getUserInfo2().depositOpenStatus = 2;
      }
      AccountManager.getInstance().setUserInfo(AccountManager.getInstance().getUserInfo2());
    } else {
      AccountManager.getInstance().fetchUserInfo(null);
    }
  }

  private void initImageOptions() {
    imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_result_default)
        .showImageForEmptyUri(R.drawable.user_result_default)
        .showImageOnFail(R.drawable.user_result_default)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
  }

  /**
   * An unknown eventType gives null.
   */
  public String getStatusMessage() {
    return DepositType.TYPE_OPENACCOUNT.equals(eventType) ? getString(R.string.user_open_have_apply)
        : DepositType.TYPE_AUTH.equals(eventType) ? getString(R.string.user_result_commit_auth)
            : DepositType.TYPE_RECHARGE.equals(eventType) ? getString(R.string.user_result_status_comfirm_charge)
                : DepositType.TYPE_WITHDRAW.equals(eventType) ? getString(R.string.user_result_status_comfirm_cash)
                    : DepositType.TYPE_SET_PASSWORD.equals(eventType) ? getString(R.string.user_result_status_comfirm_set)
                        : DepositType.TYPE_MODIFY_PASSWORD.equals(eventType) ? getString(R.string.user_result_status_comfirm_update) : null;
  }

  @Override
  public void onSuccess(DepositoryResult depositoryResult) {
    // Stored before updateDepositStatus runs, because that method reads the field.
    this.depositResult = depositoryResult;
    updateDepositStatus();

    // The result counts as incomplete when any of its three display texts is empty.
    boolean networkNotGood = TextUtils.isEmpty(depositoryResult.resultText)
        || TextUtils.isEmpty(depositoryResult.resultDetailText)
        || TextUtils.isEmpty(depositoryResult.buttonText);

    // Only a FAILURE result with incomplete texts falls back to the pending view. A FAILURE with
    // full texts, or any other result, is shown as the server sent it.
    if (this.depositResult != null
        && this.depositResult.result == ResultStatus.FAILURE
        && networkNotGood) {
      showPendingState();
    } else {
      showResult(depositoryResult);
    }
  }

  @Override
  public void onFailure(String errorMsg, int errorCode) {
    // depositResult may still be null here, in which case account opening takes the refetch path.
    updateDepositStatus();

    // Error code 257 shows the error text, with a tappable layout_error that retries the request;
    // any other code shows the pending state.
    if (257 == errorCode) {
      getBaseViewContainer().showError(errorMsg);
      getBaseViewContainer().setCenterTitle(getResultTitle());
      getBaseViewContainer().getRootView()
          .findViewById(R.id.layout_error)
          .setOnClickListener(new RetryClickListener(this));
    } else {
      showPendingState();
    }
  }

  /**
   * Both password types share one URL and differ only by opType in buildRequestParams; unknown
   * types give null.
   */
  public String getRequestType() {
    return DepositType.TYPE_RECHARGE.equals(eventType) ? AccountUrls.depositRechargeSyncUrl
        : DepositType.TYPE_WITHDRAW.equals(eventType) ? AccountUrls.depositWithdrawSyncUrl
            : DepositType.TYPE_SET_PASSWORD.equals(eventType) ? AccountUrls.depositTranspasswordSyncUrl
                : DepositType.TYPE_OPENACCOUNT.equals(eventType) ? AccountUrls.depositSyncUrl
                    : DepositType.TYPE_AUTH.equals(eventType) ? AccountUrls.depositAuthBidSyncUrl
                        : DepositType.TYPE_MODIFY_PASSWORD.equals(eventType) ? AccountUrls.depositTranspasswordSyncUrl : null;
  }

  /**
   * The broadcast goes out before the page finishes. A missing or failed result also selects page
   * target 300 for the next page.
   */
  public void finishResult() {
    // 发送返回值广播
    sendResultBroadcast();
    // Example: after onFailure depositResult is null, so tab 300 is selected before the activity
    // finishes.
    if (depositResult == null || ResultStatus.FAILURE == depositResult.result) {
      PageController.selectTab(300);
    }
    getActivity().finish();
  }

  @Override public IBaseViewCallback createBaseViewCallback() {
    return viewCallback;
  }

  /**
   * Detaching the listener and unregistering keep a late answer from reaching views that are
   * already gone.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    if (depositTask != null) {
      depositTask.setListener(null);
      depositTask.unregister();
    }
  }
}
